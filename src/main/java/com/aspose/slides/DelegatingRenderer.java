/*
 * Adapts a RenderContext onto a StrokeOptions target. Most calls go straight to the target, with
 * RectD and RectF arguments converted through toNative() and PointI and PointF arguments through
 * intValue() on the way. Subclasses supply the four lifecycle methods (beginRender, createCanvas,
 * endRender, resetState) and must make sure target is set before anything else is called. The
 * TextSize-returning measure methods differ from the rest: each takes the shared RenderLock, calls
 * the target again after a MarkupException, and writes the target's answer into a fresh TextSize.
 * A RenderState is kept here for the caller and is never handed to the target.
 */
package com.aspose.slides;

import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.platform.arrays.UnsupportedContextException;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.Brush;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.platform.arrays.drawing.Mask;
import com.aspose.slides.platform.arrays.drawing.Paint;
import com.aspose.slides.internal.arrays.drawing.Pen;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.platform.arrays.drawing.PointI;
import com.aspose.slides.platform.arrays.drawing.RectD;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.platform.arrays.drawing.TextFormat;
import com.aspose.slides.platform.arrays.drawing.TextSize;
import com.aspose.slides.platform.arrays.drawing.TextStyle;
import com.aspose.slides.platform.arrays.drawing.glyphs.Glyph;
import com.aspose.slides.platform.arrays.drawing.glyphs.GlyphRun;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.util.ExceptionHandler;
import com.aspose.slides.util.RenderLock;
import java.awt.geom.NoninvertibleTransformException;

/**
 * Abstract because the lifecycle methods are left to subclasses. The two drawDelegate methods also
 * rely on the other context being an instance of this class, so that its target can be unwrapped.
 */
abstract class DelegatingRenderer implements RenderContext {
	/**
	 * Receiver of nearly every forwarded call. It stays null when the no-argument constructor is
	 * used, so a subclass must assign it before any forwarding method runs, or that method throws
	 * NullPointerException on the dereference.
	 */
	protected StrokeOptions target = null;
	/**
	 * Held only for getState and setState. No other method in this class reads it, so changing it
	 * has no effect on what reaches the target.
	 */
	protected RenderState state = null;

	/**
	 * Leaves target null; see that field for the precondition this creates.
	 */
	public DelegatingRenderer() {

	}

	/**
	 * The given object is stored as is and used for all later forwarding. Null is accepted here
	 * and only fails once a forwarding method is called.
	 */
	public DelegatingRenderer(StrokeOptions target) {
		this.target = target;
	}

	@Override
	public RenderState getState() {
		// Returns the reference last passed to setState, or null if setState was never called.
		return this.state;
	}

	@Override
	public void setState(RenderState state) {
		// Plain assignment with no check, so null is accepted and replaces any earlier state.
		this.state = state;
	}

	/**
	 * Public so that drawDelegate and drawDelegateAt on another instance can reach this instance's
	 * target instead of the wrapper itself.
	 */
	public StrokeOptions getTarget() {
		return this.target;
	}

	/**
	 * One of the four members not forwarded; each concrete subclass decides what starting a render
	 * means for its target.
	 */
	@Override
	public abstract void beginRender();

	@Override
	public abstract Bitmap createCanvas();

	@Override
	public void applyStyle(BrushSource style) {
		// The style is converted with toNative() before the target sees it, so a null style fails
		// here with NullPointerException rather than inside the target.
		this.target.applyStyle(style.toNative());
	}

	@Override
	public abstract void endRender();

	@Override
	public abstract void resetState();

	@Override
	public void drawLineSegment(Pen objectA, RectD pointA, float floatA, float floatB) {
		// Pattern for the rectangle-taking methods: the RectD goes through toNative() and the two
		// floats pass unchanged.
		this.target.drawLineSegment(objectA, pointA.toNative(), floatA, floatB);
	}

	@Override
	public void drawArcSegment(Pen objectA, RectF arcA, float floatA, float floatB) {
		this.target.drawArcSegment(objectA, arcA.toNative(), floatA, floatB);
	}

	@Override
	public void drawRectInt(Pen objectA, int intA, int intB, int intC, int intD, int intE, int intF) {
		this.target.drawRectInt(objectA, intA, intB, intC, intD, intE, intF);
	}

	@Override
	public void drawRectFloat(Pen objectA, float floatA, float floatB, float floatC, float floatD, float floatE, float floatF) {
		this.target.drawRectFloat(objectA, floatA, floatB, floatC, floatD, floatE, floatF);
	}

	@Override
	public void drawBezierInt(Pen objectA, PointI pointA, PointI pointB, PointI pointC, PointI pointD) {
		// Pattern for the point-taking methods: each PointI or PointF is reduced by intValue()
		// before forwarding, so the target never receives the wrapper objects themselves.
		this.target.drawBezierInt(objectA, pointA.intValue(), pointB.intValue(), pointC.intValue(), pointD.intValue());
	}

	@Override
	public void drawBezierFloat(Pen objectA, PointF pointF0, PointF pointF1, PointF pointF2, PointF pointF3) {
		this.target.drawBezierFloat(objectA, pointF0.intValue(), pointF1.intValue(), pointF2.intValue(), pointF3.intValue());
	}

	@Override
	public void drawCurveFloat(Pen objectA, float floatA0, float floatA1, float floatA2, float floatA3, float floatA4, float floatA5, float floatA6, float floatA7) {
		this.target.drawCurveFloat(objectA, floatA0, floatA1, floatA2, floatA3, floatA4, floatA5, floatA6, floatA7);
	}

	@Override
	public void fillPolygonInt(Pen objectA, PointI[] pointsA) {
		// Arrays, by contrast, are passed through without conversion, so the target receives the
		// caller's own array object and whatever elements it holds, nulls included.
		this.target.fillPolygonInt(objectA, pointsA);
	}

	@Override
	public void fillPolygonFloat(Pen objectA, PointF[] pointFsA) {
		this.target.fillPolygonFloat(objectA, pointFsA);
	}

	@Override
	public void drawPolylineInt(Pen objectA, PointI[] pointsA) {
		this.target.drawPolylineInt(objectA, pointsA);
	}

	@Override
	public void drawPolylineFloat(Pen objectA, PointF[] pointFsA) {
		this.target.drawPolylineFloat(objectA, pointFsA);
	}

	@Override
	public void drawPolygonInt(Pen objectA, PointI[] pointsA) {
		this.target.drawPolygonInt(objectA, pointsA);
	}

	@Override
	public void drawPolygonFloat(Pen objectA, PointF[] pointFsA) {
		this.target.drawPolygonFloat(objectA, pointFsA);
	}

	@Override
	public void clipRect(Pen objectA, int intA, int intB, int intC, int intD) {
		this.target.clipRect(objectA, intA, intB, intC, intD);
	}

	@Override
	public void clipRectFloat(Pen objectA, float floatA, float floatB, float floatC, float floatD) {
		this.target.clipRectFloat(objectA, floatA, floatB, floatC, floatD);
	}

	/**
	 * Same conversion as drawLineSegment: only the RectD is converted, and the pen and both floats
	 * keep their positions.
	 */
	@Override
	public void setOrigin(Pen pen, RectD pointA, float floatA, float floatB) {
		this.target.setOrigin(pen, pointA.toNative(), floatA, floatB);
	}

	@Override
	public void setOriginD(Pen objectA, RectF pointFA, float floatA, float floatB) {
		this.target.setOriginD(objectA, pointFA.toNative(), floatA, floatB);
	}

	@Override
	public void transformInt(Pen objectA, int intA, int intB, int intC, int intD, int intE, int intF) {
		this.target.transformInt(objectA, intA, intB, intC, intD, intE, intF);
	}

	@Override
	public void transformFloat(Pen objectA, float floatA, float floatB, float floatC, float floatD, float floatE, float floatF) {
		this.target.transformFloat(objectA, floatA, floatB, floatC, floatD, floatE, floatF);
	}

	@Override
	public void setRegion(Pen objectA, PointI[] pointsA) {
		this.target.setRegion(objectA, pointsA);
	}

	@Override
	public void setRegionFloat(Pen objectA, PointF[] pointFsA) {
		this.target.setRegionFloat(objectA, pointFsA);
	}

	@Override
	public void clipPathInt(Pen objectA, PointI[] pointsA) {
		this.target.clipPathInt(objectA, pointsA);
	}

	@Override
	public void clipPathFloat(Pen objectA, PointF[] pointFsA) {
		this.target.clipPathFloat(objectA, pointFsA);
	}

	@Override
	public void fillShapeInt(Pen objectA, PointI[] pointsA, float floatA) {
		this.target.fillShapeInt(objectA, pointsA, floatA);
	}

	@Override
	public void fillShapeFloat(Pen objectA, PointF[] pointFsA, float floatA) {
		this.target.fillShapeFloat(objectA, pointFsA, floatA);
	}

	@Override
	public void fillRegionFloat(Pen objectA, PointF[] pointFsA, int intA, int intB) {
		this.target.fillRegionFloat(objectA, pointFsA, intA, intB);
	}

	@Override
	public void fillAreaInt(Pen objectA, PointI[] pointsA, int intA, int intB, float floatA) {
		this.target.fillAreaInt(objectA, pointsA, intA, intB, floatA);
	}

	@Override
	public void fillAreaFloat(Pen objectA, PointF[] pointFsA, int intA, int intB, float floatA) {
		this.target.fillAreaFloat(objectA, pointFsA, intA, intB, floatA);
	}

	@Override
	public void drawPointBc(Pen objectA, RectD pointA) {
		this.target.drawPointBc(objectA, pointA.toNative());
	}

	@Override
	public void drawPointBd(Pen objectA, RectF pointA) {
		this.target.drawPointBd(objectA, pointA.toNative());
	}

	@Override
	public void drawRectSpan(Pen pen, int intA, int intB, int intC, int intD) {
		this.target.drawRectSpan(pen, intA, intB, intC, intD);
	}

	@Override
	public void drawRectSpanFloat(Pen objectA, float floatA, float floatB, float floatC, float floatD) {
		this.target.drawRectSpanFloat(objectA, floatA, floatB, floatC, floatD);
	}

	/**
	 * The Mask methods follow the same rules as the Pen methods: points by intValue(), rectangles
	 * by toNative(), plain numbers unchanged.
	 */
	@Override
	public void drawMaskInt(Mask objectA, PointI pointA) {
		this.target.drawMaskInt(objectA, pointA.intValue());
	}

	@Override
	public void drawMaskFloat(Mask objectA, PointF pointA) {
		this.target.drawMaskFloat(objectA, pointA.intValue());
	}

	@Override
	public void drawMaskPoint(Mask objectA, RectD pointA) {
		this.target.drawMaskPoint(objectA, pointA.toNative());
	}

	@Override
	public void drawMaskPointD(Mask objectA, RectF pointA) {
		this.target.drawMaskPointD(objectA, pointA.toNative());
	}

	@Override
	public void drawMaskOffset(Mask objectA, int intA, int intB) {
		this.target.drawMaskOffset(objectA, intA, intB);
	}

	@Override
	public void drawMaskOffsetFloat(Mask objectA, float floatA, float floatB) {
		this.target.drawMaskOffsetFloat(objectA, floatA, floatB);
	}

	@Override
	public void drawMaskRect(Mask objectA, int intA, int intB, int intC, int intD) {
		this.target.drawMaskRect(objectA, intA, intB, intC, intD);
	}

	@Override
	public void drawMaskRectFloat(Mask objectA, float floatA, float floatB, float floatC, float floatD) {
		this.target.drawMaskRectFloat(objectA, floatA, floatB, floatC, floatD);
	}

	@Override
	public void drawMaskPath(Mask objectA, RectD pointA, float floatA, float floatB, float floatC, float floatD, int intA) {
		this.target.drawMaskPath(objectA, pointA.toNative(), floatA, floatB, floatC, floatD, intA);
	}

	@Override
	public void drawMaskCurve(Mask objectA, RectD pointA, int intA, int intB, int intC, int intD, int intE) {
		this.target.drawMaskCurve(objectA, pointA.toNative(), intA, intB, intC, intD, intE);
	}

	@Override
	public void drawMaskLine(Mask objectA, RectD pointA, RectD pointB, int intA) {
		this.target.drawMaskLine(objectA, pointA.toNative(), pointB.toNative(), intA);
	}

	@Override
	public void drawMaskLineD(Mask objectA, RectF pointA, RectF pointB, int intA) {
		this.target.drawMaskLineD(objectA, pointA.toNative(), pointB.toNative(), intA);
	}

	@Override
	public void drawLinkInt(Pen objectA, PointI pointA, PointI pointB) {
		this.target.drawLinkInt(objectA, pointA.intValue(), pointB.intValue());
	}

	@Override
	public void drawLinkFloat(Pen objectA, PointF pointA, PointF pointB) {
		this.target.drawLinkFloat(objectA, pointA.intValue(), pointB.intValue());
	}

	/**
	 * Glyph objects are forwarded as they are, with no conversion.
	 */
	@Override
	public void drawObject(Pen objectA, Glyph glyphsA) {
		this.target.drawObject(objectA, glyphsA);
	}

	@Override
	public void drawPointsArray(Pen objectA, RectD[] pointsA) {
		this.target.drawPointsArray(objectA, pointsA);
	}

	@Override
	public void drawPointsArrayD(Pen objectA, RectF[] pointsA) {
		this.target.drawPointsArrayD(objectA, pointsA);
	}

	@Override
	public void drawStringFloat(String stringA, TextFormat objectA, Brush unitA, PointF pointA) {
		// Only the position argument is converted; the string, format and brush reach the target
		// as given.
		this.target.drawStringFloat(stringA, objectA, unitA, pointA.intValue());
	}

	@Override
	public void drawStringPoint(String stringA, TextFormat objectA, Brush unitA, RectF pointA) {
		this.target.drawStringPoint(stringA, objectA, unitA, pointA.toNative());
	}

	@Override
	public void drawStringAtCorner(String stringA, TextFormat objectA, Brush unitA, RectD pointA) {
		// Rebuilds the rectangle as a RectF from the RectD's x, y, width and height and calls this
		// class's own drawStringPoint rather than the target. A subclass that overrides
		// drawStringPoint therefore also sees corner calls. For example, a RectD at (10, 20) sized
		// 100 by 30 arrives there as a RectF with the same four values.
		this.drawStringPoint(stringA, objectA, unitA, new RectF(pointA.getX(), pointA.getY(), pointA.getWidth(), pointA.getHeight()).toNative());
	}

	@Override
	public void drawStringStyled(String stringA, TextFormat objectA, Brush unitA, PointF pointA, TextStyle stringFormatA) {
		this.target.drawStringStyled(stringA, objectA, unitA, pointA.intValue(), stringFormatA);
	}

	@Override
	public void drawStringStyledPoint(String stringA, TextFormat objectA, Brush unitA, RectF pointA, TextStyle stringFormatA) {
		this.target.drawStringStyledPoint(stringA, objectA, unitA, pointA.toNative(), stringFormatA);
	}

	@Override
	public void drawStringStyledCorner(String stringA, TextFormat objectA, Brush unitA, RectD pointA, TextStyle stringFormatA) {
		// Same rebuild as drawStringAtCorner, routed through drawStringStyledPoint so the style
		// argument travels with it.
		this.drawStringStyledPoint(stringA, objectA, unitA, new RectF(pointA.getX(), pointA.getY(), pointA.getWidth(), pointA.getHeight()).toNative(), stringFormatA);
	}

	@Override
	public void drawTextAt(String stringA, TextFormat objectA, Brush unitA, float floatA, float floatB) {
		this.target.drawTextAt(stringA, objectA, unitA, floatA, floatB);
	}

	@Override
	public void drawTextStyled(String stringA, TextFormat objectA, Brush unitA, float floatA, float floatB, TextStyle stringFormatA) {
		this.target.drawTextStyled(stringA, objectA, unitA, floatA, floatB, stringFormatA);
	}

	@Override
	public void fillShape(RectD pointA) {
		// Single-argument fill with the same rectangle conversion; there is no Pen or Brush here,
		// so what the target fills with comes from its own state.
		this.target.fillShape(pointA.toNative());
	}

	@Override
	public void fillBrush(Paint objectA) {
		this.target.fillBrush(objectA);
	}

	@Override
	public void drawGlyphs(Brush glyphA, PointI[] pointsA) {
		this.target.drawGlyphs(glyphA, pointsA);
	}

	@Override
	public void drawGlyphsFloat(Brush glyphA, PointF[] pointsA) {
		this.target.drawGlyphsFloat(glyphA, pointsA);
	}

	@Override
	public void drawGlyphsOffset(Brush glyphA, PointI[] pointsA, int intA) {
		this.target.drawGlyphsOffset(glyphA, pointsA, intA);
	}

	@Override
	public void drawGlyphsOffsetFloat(Brush glyphA, PointF[] pointsA, int intA) {
		this.target.drawGlyphsOffsetFloat(glyphA, pointsA, intA);
	}

	@Override
	public void drawGlyphsScaled(Brush glyphA, PointI[] pointsA, int intA, float floatA) {
		this.target.drawGlyphsScaled(glyphA, pointsA, intA, floatA);
	}

	@Override
	public void drawGlyphsScaledFloat(Brush glyphA, PointF[] pointsA, int intA, float floatA) {
		this.target.drawGlyphsScaledFloat(glyphA, pointsA, intA, floatA);
	}

	@Override
	public void drawGlyphPoint(Brush glyphA, RectD pointA) {
		this.target.drawGlyphPoint(glyphA, pointA.toNative());
	}

	@Override
	public void drawGlyphPointD(Brush glyphA, RectF pointA) {
		this.target.drawGlyphPointD(glyphA, pointA.toNative());
	}

	@Override
	public void drawGlyphRect(Brush glyphA, int intA, int intB, int intC, int intD) {
		this.target.drawGlyphRect(glyphA, intA, intB, intC, intD);
	}

	@Override
	public void drawGlyphRectFloat(Brush glyphA, float floatA, float floatB, float floatC, float floatD) {
		this.target.drawGlyphRectFloat(glyphA, floatA, floatB, floatC, floatD);
	}

	@Override
	public void drawGlyphObject(Brush glyphA, Glyph glyphsA) {
		this.target.drawGlyphObject(glyphA, glyphsA);
	}

	@Override
	public void drawGlyphOrigin(Brush glyphA, RectD pointA, float floatA, float floatB) {
		this.target.drawGlyphOrigin(glyphA, pointA.toNative(), floatA, floatB);
	}

	@Override
	public void drawGlyphTransform(Brush glyphA, int intA, int intB, int intC, int intD, int intE, int intF) {
		this.target.drawGlyphTransform(glyphA, intA, intB, intC, intD, intE, intF);
	}

	@Override
	public void drawGlyphTransformFloat(Brush glyphA, float floatA0, float floatA1, float floatA2, float floatA3, float floatA4, float floatA5) {
		this.target.drawGlyphTransformFloat(glyphA, floatA0, floatA1, floatA2, floatA3, floatA4, floatA5);
	}

	@Override
	public void drawGlyphPoints(Brush glyphA, RectD[] pointsA) {
		this.target.drawGlyphPoints(glyphA, pointsA);
	}

	@Override
	public void drawGlyphPointsD(Brush glyphA, RectF[] pointsA) {
		this.target.drawGlyphPointsD(glyphA, pointsA);
	}

	@Override
	public void drawGlyphBrush(Brush glyphA, Paint objectA) {
		this.target.drawGlyphBrush(glyphA, objectA);
	}

	@Override
	public void clipGlyphs(Brush glyphA, PointI[] pointsA) {
		this.target.clipGlyphs(glyphA, pointsA);
	}

	@Override
	public void clipGlyphsFloat(Brush glyphA, PointF[] pointsA) {
		this.target.clipGlyphsFloat(glyphA, pointsA);
	}

	@Override
	public void clipGlyphsOffset(Brush glyphA, PointI[] pointsA, int intA) {
		this.target.clipGlyphsOffset(glyphA, pointsA, intA);
	}

	@Override
	public void clipGlyphsOffsetFloat(Brush glyphA, PointF[] pointsA, int intA) {
		this.target.clipGlyphsOffsetFloat(glyphA, pointsA, intA);
	}

	@Override
	public void clipGlyphPoint(Brush glyphA, RectD pointA) {
		this.target.clipGlyphPoint(glyphA, pointA.toNative());
	}

	@Override
	public void clipGlyphPointD(Brush glyphA, RectF pointA) {
		this.target.clipGlyphPointD(glyphA, pointA.toNative());
	}

	@Override
	public void clipGlyphRect(Brush glyphA, int intA, int intB, int intC, int intD) {
		this.target.clipGlyphRect(glyphA, intA, intB, intC, intD);
	}

	@Override
	public void clipGlyphRectFloat(Brush glyphA, float floatA, float floatB, float floatC, float floatD) {
		this.target.clipGlyphRectFloat(glyphA, floatA, floatB, floatC, floatD);
	}

	@Override
	public BrushSource applyHint(BrushSource style) {
		// The target's returned value is handed back unchanged; only the argument is converted.
		return this.target.applyHint(style.toNative());
	}

	@Override
	public void setPointBc(RectD pointA) {
		this.target.setPointBc(pointA.toNative());
	}

	@Override
	public void setBrush(Paint objectA) {
		this.target.setBrush(objectA);
	}

	@Override
	public boolean containsPoint(PointI pointA) {
		// Containment queries return the target's answer directly, with the same point and
		// rectangle conversions as the drawing methods.
		return this.target.containsPoint(pointA.intValue());
	}

	@Override
	public boolean containsPointF(PointF pointA) {
		return this.target.containsPointF(pointA.intValue());
	}

	@Override
	public boolean containsRect(RectD pointA) {
		return this.target.containsRect(pointA.toNative());
	}

	@Override
	public boolean containsRectF(RectF pointA) {
		return this.target.containsRectF(pointA.toNative());
	}

	@Override
	public boolean containsXY(int intA, int intB) {
		return this.target.containsXY(intA, intB);
	}

	@Override
	public boolean containsXYFloat(float floatA, float floatB) {
		return this.target.containsXYFloat(floatA, floatB);
	}

	@Override
	public boolean containsArea(int intA, int intB, int intC, int intD) {
		return this.target.containsArea(intA, intB, intC, intD);
	}

	@Override
	public boolean containsAreaFloat(float floatA, float floatB, float floatC, float floatD) {
		return this.target.containsAreaFloat(floatA, floatB, floatC, floatD);
	}

	@Override
	public Paint[] measureRegions(String stringA, TextFormat objectA, RectF pointA, TextStyle stringFormatA) {
		// Not guarded by RenderLock and not repeated on failure, unlike the measure methods below;
		// an exception from the target propagates at once.
		return this.target.measureRegions(stringA, objectA, pointA.toNative(), stringFormatA);
	}

	// Each measurement is retried up to three times before the failure is rethrown.
	@Override
	public TextSize measureText(String stringA, TextFormat objectA) {
		// Allocated before taking the lock and filled only by an attempt that succeeds, through
		// copyTo.
		TextSize result = new TextSize();
		// The lock from RenderLock.getLock() is taken by each of the seven TextSize-returning
		// measure methods here. It is held across every attempt, so other threads waiting on it
		// wait until all attempts finish.
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			// Counts attempts 0, 1 and 2. A MarkupException on attempt 0 or 1 raises the count and
			// loops, and the one on attempt 2 is rethrown, so the target is called at most three
			// times.
			while (attempt < 3) {
				try {
					// Only MarkupException is caught. Any other exception from the target or from
					// copyTo leaves the loop and the lock immediately, with no further attempt.
					this.target.measureText(stringA, objectA).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					// Skips the break so that the loop condition decides whether another attempt
					// happens.
					continue;
				}
				// Reached only after a call that did not throw; it leaves the loop so a success is
				// never repeated.
				break;
			}
			// Returning inside the synchronized block still releases the lock on the way out.
			return result;
		}
	}

	@Override
	public TextSize measureTextBounded(String stringA, TextFormat objectA, TextSize sizeA) {
		TextSize result = new TextSize();
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// A fresh sizeA.copy() is made on each attempt, so the target never receives
					// sizeA itself. A new attempt starts from the caller's values even if the
					// previous one altered the object it was given.
					this.target.measureTextBounded(stringA, objectA, sizeA.copy()).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public TextSize measureTextWidth(String stringA, TextFormat objectA, int intA) {
		TextSize result = new TextSize();
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// The int argument is forwarded unchanged; locking and repeated attempts
					// behave as in measureText.
					this.target.measureTextWidth(stringA, objectA, intA).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public TextSize measureTextAt(String stringA, TextFormat objectA, PointF pointA, TextStyle stringFormatA) {
		TextSize result = new TextSize();
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// The position is reduced with intValue() inside the loop, so it is evaluated
					// again on each attempt.
					this.target.measureTextAt(stringA, objectA, pointA.intValue(), stringFormatA).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public TextSize measureTextBoundedStyled(String stringA, TextFormat objectA, TextSize sizeA, TextStyle stringFormatA) {
		TextSize result = new TextSize();
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// Combines the per-attempt size copy of measureTextBounded with the style
					// argument; the attempt limit is the same three calls.
					this.target.measureTextBoundedStyled(stringA, objectA, sizeA.copy(), stringFormatA).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public TextSize measureTextWidthStyled(String stringA, TextFormat objectA, int intA, TextStyle stringFormatA) {
		TextSize result = new TextSize();
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// Width-limited variant with style; the int and the style reach the target
					// unchanged on every attempt.
					this.target.measureTextWidthStyled(stringA, objectA, intA, stringFormatA).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public TextSize measureTextFitted(String stringA, TextFormat objectA, TextSize sizeA, TextStyle stringFormatA, int[] countsA, int[] countsB) {
		TextSize result = new TextSize();
		// Both output arrays must be non-null with at least one element, or this line throws
		// before the lock is taken. Their first slots are zeroed once here, not between attempts.
		countsA[0] = 0;
		countsB[0] = 0;
		synchronized (RenderLock.getLock()) {
			int attempt = 0;
			while (attempt < 3) {
				try {
					// Unlike sizeA, the two count arrays are passed directly, so any values the
					// target writes into them reach the caller, including writes from an attempt
					// that later threw.
					this.target.measureTextFitted(stringA, objectA, sizeA.copy(), stringFormatA, countsA, countsB).copyTo(result);
				} catch (MarkupException exception) {
					if (attempt == 2) {
						throw exception;
					}
					attempt++;
					continue;
				}
				break;
			}
			return result;
		}
	}

	@Override
	public void setOffset(float floatA, float floatB) {
		// The plain setters and transforms from here on forward numbers unchanged and keep nothing
		// in this class, so reading a value back depends on the target's own getters.
		this.target.setOffset(floatA, floatB);
	}

	@Override
	public void setSize(int intA, int intB) {
		this.target.setSize(intA, intB);
	}

	@Override
	public void setOffsetAt(float floatA, float floatB, int intA) {
		this.target.setOffsetAt(floatA, floatB, intA);
	}

	@Override
	public void setIntA(int intA) {
		this.target.setIntA(intA);
	}

	@Override
	public void setAo(Matrix objectA) {
		// The Matrix is forwarded as the same object the caller passed, with no conversion.
		this.target.setAo(objectA);
	}

	@Override
	public void translate(float floatA, float floatB) {
		this.target.translate(floatA, floatB);
	}

	@Override
	public void drawPolyInt(int intA, int intB, PointI[] pointsA) {
		this.target.drawPolyInt(intA, intB, pointsA);
	}

	@Override
	public void drawPolyFloat(int intA, int intB, PointF[] pointFsA) {
		this.target.drawPolyFloat(intA, intB, pointFsA);
	}

	@Override
	public void setScale(float floatA, float floatB) {
		this.target.setScale(floatA, floatB);
	}

	@Override
	public void drawPathInt(Pen objectA, PointI[] pointsA, float floatA, int intA) {
		// Path drawing forwards the array, the float and the int in the order received; no point
		// conversion is applied to array elements.
		this.target.drawPathInt(objectA, pointsA, floatA, intA);
	}

	@Override
	public void drawPathFloat(Pen objectA, PointF[] pointFsA, float floatA, int intA) {
		this.target.drawPathFloat(objectA, pointFsA, floatA, intA);
	}

	@Override
	public void flushAll() {
		// Flushing and ending paint are forwarded too; this class does not track whether rendering
		// has begun or ended.
		this.target.flushAll();
	}

	@Override
	public void flushBuffer() {
		this.target.flushBuffer();
	}

	@Override
	public void endPaint() {
		this.target.endPaint();
	}

	@Override
	public void setIntB(int intA) {
		this.target.setIntB(intA);
	}

	@Override
	public void setBrushObject(Paint objectA) {
		this.target.setBrushObject(objectA);
	}

	@Override
	public Paint getBrush() {
		// Returns whatever Paint the target holds; nothing is cached here.
		return this.target.getBrush();
	}

	@Override
	public void setIntC(int intA) {
		this.target.setIntC(intA);
	}

	@Override
	public void setPenPointD(RectF pointA) {
		this.target.setPenPointD(pointA.toNative());
	}

	@Override
	public void setIntD(int intA) {
		this.target.setIntD(intA);
	}

	@Override
	public void drawXAt(Glyph glyphA, int intA) {
		this.target.drawXAt(glyphA, intA);
	}

	@Override
	public void drawAoAt(Matrix objectA, int intA) {
		this.target.drawAoAt(objectA, intA);
	}

	@Override
	public void drawAo(Matrix objectA) {
		this.target.drawAo(objectA);
	}

	@Override
	public void drawAb(GlyphRun objectA) {
		// GlyphRun objects pass through untouched, as do the Glyph and Matrix arguments of the
		// neighbouring methods.
		this.target.drawAb(objectA);
	}

	@Override
	public void setAlpha(float floatA) {
		this.target.setAlpha(floatA);
	}

	@Override
	public void setAlphaAt(float floatA, int intA) {
		this.target.setAlphaAt(floatA, intA);
	}

	@Override
	public GlyphRun flushAllRun() {
		return this.target.flushAllRun();
	}

	@Override
	public void translateAt(float floatA, float floatB, int intA) {
		this.target.translateAt(floatA, floatB, intA);
	}

	@Override
	public void drawX(Glyph glyphA) {
		this.target.drawX(glyphA);
	}

	@Override
	public void drawDelegate(RenderContext contextA) {
		// The argument must itself be a DelegatingRenderer so that its target can be unwrapped and
		// passed to this target. Any other RenderContext, and also null (for which instanceof is
		// false), ends in UnsupportedContextException.
		if (contextA instanceof DelegatingRenderer)
			this.target.drawDelegate(((DelegatingRenderer) contextA).getTarget());
		else
			throw new UnsupportedContextException();
	}

	@Override
	public void setPointD(RectF pointA) {
		this.target.setPointD(pointA.toNative());
	}

	@Override
	public void drawDelegateAt(RenderContext contextA, int intA) {
		// Same unwrapping rule as drawDelegate, with the int forwarded unchanged.
		if (contextA instanceof DelegatingRenderer)
			this.target.drawDelegateAt(((DelegatingRenderer) contextA).getTarget(), intA);
		else
			throw new UnsupportedContextException();
	}

	@Override
	public void setPointBcAt(RectD pointA, int intA) {
		this.target.setPointBcAt(pointA.toNative(), intA);
	}

	@Override
	public void setPointDAt(RectF pointA, int intA) {
		this.target.setPointDAt(pointA.toNative(), intA);
	}

	@Override
	public void setPointAt(Paint objectA, int intA) {
		// Paint arguments are forwarded as objects; only RectD and RectF arguments elsewhere get
		// toNative().
		this.target.setPointAt(objectA, intA);
	}

	@Override
	public void setRegionAt(Pen objectA, int intA, int intB, int intC, int intD) {
		this.target.setRegionAt(objectA, intA, intB, intC, intD);
	}

	@Override
	public void setRegionFloatAt(Pen objectA, float floatA, float floatB, float floatC, float floatD) {
		this.target.setRegionFloatAt(objectA, floatA, floatB, floatC, floatD);
	}

	@Override
	public void setColor(Pen objectA, RectD pointA) {
		this.target.setColor(objectA, pointA.toNative());
	}

	@Override
	public void setPoint(RectD pointA) {
		this.target.setPoint(pointA.toNative());
	}

	@Override
	public RectF getPoint() {
		// Getters return the target's value directly, so a caller sees target state, not anything
		// held by this wrapper.
		return this.target.getPoint();
	}

	@Override
	public float getFloatA() {
		return this.target.getFloatA();
	}

	@Override
	public float getFloatB() {
		return this.target.getFloatB();
	}

	@Override
	public boolean isFlagA() {
		return this.target.isFlagA();
	}

	@Override
	public boolean isFlagB() {
		// Only NoninvertibleTransformException is caught here; other exceptions from the target
		// propagate.
		try {
			return this.target.isFlagB();
		} catch (NoninvertibleTransformException exception) {
			// A non-invertible transform is reported and treated as true.
			ExceptionHandler.handle(exception);
			// Reached only if ExceptionHandler.handle returns normally; if it throws instead, that
			// exception propagates and no value is returned.
			return true;
		}
	}

	@Override
	public int getIntA() {
		return this.target.getIntA();
	}

	@Override
	public void setIntF(int intA) {
		this.target.setIntF(intA);
	}

	@Override
	public float getFloatC() {
		return this.target.getFloatC();
	}

	@Override
	public void setFloatB(float floatA) {
		this.target.setFloatB(floatA);
	}

	/**
	 * Returns the target's PointI directly, without the intValue() reduction that is applied to
	 * PointI values passed in.
	 */
	@Override
	public PointI getBa() {
		return this.target.getBa();
	}

	@Override
	public void setBaAt(PointI pointA) {
		// Takes the point wrapper but forwards only its intValue(), like the other PointI methods.
		this.target.setBaAt(pointA.intValue());
	}

	@Override
	public int getIntB() {
		return this.target.getIntB();
	}

	@Override
	public int getIntC() {
		return this.target.getIntC();
	}

	@Override
	public void setIntG(int intA) {
		this.target.setIntG(intA);
	}

	@Override
	public Matrix getAo() {
		// The Matrix returned comes straight from the target; no copy or cache is kept here.
		return this.target.getAo();
	}

	@Override
	public RectF getBd() {
		return this.target.getBd();
	}

	@Override
	public int getIntD() {
		return this.target.getIntD();
	}

	@Override
	public int getIntE() {
		// Like the other int getters, this returns the target's value with no check or conversion.
		return this.target.getIntE();
	}

}
