/*
 * Turns path figures into SWF shape edges on a GeometryWriter: beginFigure resets the per-figure
 * flags, the visit methods emit moves, straight edges and curves, and endFigure closes the figure
 * or draws any dash segments collected for it. Undashed segments go straight to the output as
 * integer coordinates, the first point as an absolute move and the rest as deltas from the
 * output's current position. Dashed segments are instead sampled into points, then thinned and
 * drawn as separate short lines in endFigure.
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.ConvertUtils;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.text.BezierSegment;
import com.aspose.slides.internal.text.Figure;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.internal.text.PathVisitor;
import com.aspose.slides.internal.text.PointPair;
import com.aspose.slides.internal.text.PolylineSegment;
import com.aspose.slides.internal.text.TextElement;
import com.aspose.slides.ms.System.ArrayFunctions;
import com.aspose.slides.ms.System.MathFunctions;

/// <summary>
///     Writes path figures as SWF shape geometry.
/// </summary>
public class PathWriter extends PathVisitor {
	/// <summary>
	///     The output.
	/// </summary>
	private final GeometryWriter output;
	/**
	 * First point of the current figure, kept so that a closed figure can draw its last edge back
	 * to it.
	 */
	private PointF currentPoint = PointF.EMPTY.copy();
	/**
	 * Samples from dashed segments; it is filled only by addCurve and read in endFigure.
	 */
	private List<PointF> points = new List<PointF>();
	/**
	 * Pen width of the last dashed segment, used to scale the dash pattern into drawing units.
	 */
	private double scale;
	private float[] dashArray;
	private boolean startPending;
	/**
	 * True for closed figures; dashing of polylines is skipped for them.
	 */
	private boolean clipped;

	/**
	 * Builds its own GeometryWriter over the export context.
	 */
	public PathWriter(ExportContext s) {
		this(new GeometryWriter(s));
	}

	public PathWriter(GeometryWriter output) {
		this.output = output;
	}

	/**
	 * Sends a layout box to the base visitor's TextElement handling.
	 */
	public final void visitBox(LayoutBox e) {
		this.visit((TextElement) e);
	}

	@Override
	public void beginFigure(Figure r) {
		// The next undashed segment begins with a move to its start point and stores that point in
		// currentPoint.
		startPending = true;
		clipped = r.isClosed();
	}

	@Override
	public void endFigure(Figure r) {
		if (r.isClosed()) {
			// Closes the outline with an edge from the output's current position back to the
			// stored start point.
			lineToCurrent();
		}

		if (points.size() > 0) {
			// Multiplies each dash length by the pen width; for example, a pattern of {3, 1} with
			// width 2 gives {6, 2}.
			float[] tempArray = new float[dashArray.length];
			for (int j = 0; j < dashArray.length; j++) {
				tempArray[j] = dashArray[j] * (float) scale;
			}

			// Drop points closer to each other than the dash length
			for (int i = 0; i < (points.size() - 1); i++) {
				// Dash lengths are used in turn, one per surviving point.
				double dl1 = tempArray[i % tempArray.length];

				for (int j = i + 1; j < points.size(); j++) {
					if (MathFunctions.pow(points.get_Item(j).getX() - points.get_Item(i).getX(), 2D) + MathFunctions.pow(points.get_Item(j).getY() - points.get_Item(i).getY(), 2D) < (dl1 * dl1)) {
						// Decrementing j keeps it on the point that moved into the removed slot.
						points.removeAt(j--);
					} else {
						break;
					}
				}
			}

			for (int i = 0; i < points.size() - 1; i++) {
				if ((i % 2) == 0) {
					// Each pass takes two points, a move to the first and a line to the second,
					// and the index moves forward by two, so the gap between pairs stays undrawn.
					moveTo(points.get_Item(i++).copy());
					lineTo(points.get_Item(i).copy());
				}
			}
		}
	}

	@Override
	public void visitPolyline(PolylineSegment u) {
		if (u.getPoints().size() <= 0) {
			return;
		}

		// A missing pen counts as dash style 0, which takes the undashed branch.
		if (((((LayoutBox) u.getFigure().getElement()).getPen() == null ? 0 : ((LayoutBox) u.getFigure().getElement()).getPen().getDashStyle())) != 0 && !clipped) {
			scale = ((LayoutBox) u.getFigure().getElement()).getPen().getWidth();
			dashArray = ((LayoutBox) u.getFigure().getElement()).getPen().getDashPattern();

			for (int i = 0; i < (u.getPoints().size() - 1); i++) {
				// Each pair becomes a cubic whose first two and last two control points are equal,
				// so the samples lie on a straight line; the index moves forward by two per pass.
				addCurve(new PointF[] {(PointF) u.getPoints().get_Item(i), (PointF) u.getPoints().get_Item(i++), (PointF) u.getPoints().get_Item(i), (PointF) u.getPoints().get_Item(i)});
			}
		} else {
			if (startPending) {
				((PointF) u.getPoints().get_Item(0)).copyTo(currentPoint);
				moveTo(currentPoint.copy());
				startPending = false;
			}

			for (int i = 0; i < u.getPoints().size(); i++) {
				// The first point equals the move target, so lineTo drops it as a zero-length
				// edge.
				lineTo(((PointF) u.getPoints().get_Item(i)).copy().copy());
			}
		}
	}

	@Override
	public void visitBezier(BezierSegment b) {
		if (((((LayoutBox) b.getFigure().getElement()).getPen() == null ? 0 : ((LayoutBox) b.getFigure().getElement()).getPen().getDashStyle())) != 0) {
			scale = ((LayoutBox) b.getFigure().getElement()).getPen().getWidth();
			dashArray = ((LayoutBox) b.getFigure().getElement()).getPen().getDashPattern();
			addCurve(new PointF[] {b.getCurve().getStart(), b.getCurve().getControl1(), b.getCurve().getControl2(), b.getCurve().getEnd()});
		} else {
			if (startPending) {
				b.getCurve().getStart().copyTo(currentPoint);
				moveTo(currentPoint.copy());
				startPending = false;
			} else {
				// Joins the end of the previous segment to this curve's start with a straight
				// edge.
				lineTo(b.getCurve().getStart().copy());
			}

			for (PointPair l : b.getCurve().getPointPairs()) {
				// Each pair gives a control point and an anchor point of one quadratic edge.
				cubicTo(l.getFirst().copy(), l.getSecond().copy());
			}
		}
	}

	/**
	 * Samples the cubic twice: 41 points to estimate its length, then about three samples per unit
	 * of length. A chord length of 9 gives castToInt32(10) * 3 = 30 steps, or 31 points.
	 */
	private void addCurve(PointF[] controls) {
		final int STEPS = 40;

		// Create imprecise polygon first
		List<PointF> imprecise = new List<PointF>();
		float dt = (float) 1.0 / STEPS;
		float t = 0.0f;

		// Evaluate values
		for (int i = 0; i <= STEPS; i++) {
			imprecise.addItem(evalBezier(controls, t).copy());
			t += dt;
		}

		// Calculate polygon path
		double pathLength = 0;
		for (int i = 0; i < imprecise.size() - 1; i++) {
			pathLength += MathFunctions.sqrt(MathFunctions.pow(imprecise.get_Item(i + 1).getX() - imprecise.get_Item(i).getX(), 2D) + MathFunctions.pow(imprecise.get_Item(i + 1).getY() - imprecise.get_Item(i).getY(), 2D));
		}

		// The length is at least 0, so precision is at least 3 and dt stays finite.
		int precision = (int) (Operators.castToInt32(pathLength + 1, 14) * 3);
		dt = (float) 1.0 / precision;
		t = 0;
		imprecise.clear();

		// Evaluate values
		for (int i = 0; i <= precision; i++) {
			imprecise.addItem(evalBezier(controls, t).copy());
			t += dt;
		}

		// Append the evaluated points
		points.addRange(ArrayFunctions.toEnumerable(imprecise.toArray(new PointF[] {})));
	}

	private PointF evalBezier(PointF[] controls, float t) {
		// Cubic Bernstein weights; at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
		float m0 = (1 - t) * (1 - t) * (1 - t);
		float m1 = (1 - t) * (1 - t) * 3 * t;
		float m2 = (1 - t) * t * 3 * t;
		float m3 = t * t * t;

		float evalX = m0 * controls[0].getX() + m1 * controls[1].getX() + m2 * controls[2].getX() + m3 * controls[3].getX();
		float evalY = m0 * controls[0].getY() + m1 * controls[1].getY() + m2 * controls[2].getY() + m3 * controls[3].getY();

		return new PointF(evalX, evalY);
	}

	private void moveTo(PointF u) {
		output.moveTo(ConvertUtils.toInt(u.getX()), ConvertUtils.toInt(u.getY()));
	}

	/**
	 * Converts the target to integer deltas from the output's current position.
	 */
	private void lineTo(PointF u) {
		int deltaX = ConvertUtils.toInt(u.getX()) - output.getCurrentX();
		int deltaY = ConvertUtils.toInt(u.getY()) - output.getCurrentY();

		// drop vertexes that repeat
		if (deltaX == 0 && deltaY == 0) {
			return;
		}

		output.lineTo(deltaX, deltaY);
	}

	private void cubicTo(PointF u, PointF u2) {
		int controlDeltaX = ConvertUtils.toInt(u.getX()) - output.getCurrentX();
		int controlDeltaY = ConvertUtils.toInt(u.getY()) - output.getCurrentY();
		int directionDeltaX = ConvertUtils.toInt(u2.getX()) - ConvertUtils.toInt(u.getX());
		int directionDeltaY = ConvertUtils.toInt(u2.getY()) - ConvertUtils.toInt(u.getY());

		// The control delta is taken from the current position and the anchor delta from the
		// control point.
		output.curveTo(controlDeltaX, controlDeltaY, directionDeltaX, directionDeltaY);
	}

	private void lineToCurrent() {
		// Unlike lineTo, this emits the edge even when both deltas are zero.
		output.lineTo(ConvertUtils.toInt(currentPoint.getX()) - output.getCurrentX(), ConvertUtils.toInt(currentPoint.getY()) - output.getCurrentY());
	}
}
