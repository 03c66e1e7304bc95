/*
 * Draws the XObject named by an operator's first operand, resolved through the resources on top of
 * the shared stack. Images are not drawn here: their placement rectangle, rotation and flip flags
 * are worked out from the current matrix and the page transform and handed to the image collector.
 * Forms are rendered recursively by the child renderer between beginShape and endShape, with the
 * form's own resources pushed while they render. Transparency groups also save the current state
 * as the group state and reset colour, alpha, blend and dash before rendering, and names that
 * resolve to anything else are ignored.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.blending.BlendMode;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.FloatPoint;
import com.aspose.slides.internal.drawing.FloatRect;
import com.aspose.slides.internal.drawing.FloatSize;
import com.aspose.slides.internal.geometry.GraphicsPath;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.graphics.ContentRenderer;
import com.aspose.slides.internal.graphics.GraphicsContext;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.internal.graphics.PageTransform;
import com.aspose.slides.internal.model.BoundingBox;
import com.aspose.slides.internal.model.Resources;
import com.aspose.slides.internal.output.ImageCollector;
import com.aspose.slides.internal.output.OutputSink;
import com.aspose.slides.internal.pdfobjects.PdfArray;
import com.aspose.slides.internal.pdfobjects.PdfDictionary;
import com.aspose.slides.internal.pdfobjects.PdfName;
import com.aspose.slides.internal.pdfobjects.PdfObject;
import com.aspose.slides.internal.stroke.DashPattern;
import com.aspose.slides.internal.util.TypeUtils;
import com.aspose.slides.internal.xobjects.FormXObject;
import com.aspose.slides.internal.xobjects.ImageXObject;
import com.aspose.slides.internal.xobjects.TransparencyGroup;
import com.aspose.slides.internal.xobjects.XObject;
import com.aspose.slides.ms.System.MathHelper;

public class ShapeDrawer implements DrawOperation {
	private GraphicsContext context;
	private final Stack<Resources> stateStack;
	private final PageTransform transform;
	/**
	 * Receives each image placement instead of the image being drawn directly.
	 */
	private final ImageCollector textDrawer;
	/**
	 * Only its path is read, and it is passed along with each image placement.
	 */
	private final OutputSink options;
	private final ContentRenderer childRenderer;

	public ShapeDrawer(GraphicsContext context, Stack<Resources> stateStack, PageTransform transform, ImageCollector textDrawer, OutputSink options, ContentRenderer childRenderer) {
		this.context = context;
		this.stateStack = stateStack;
		this.transform = transform;
		this.textDrawer = textDrawer;
		this.options = options;
		this.childRenderer = childRenderer;
	}

	@Override
	public final void execute(PdfOperator operator, List<PdfObject> operands) {
		PdfName name = (PdfName)operands.get_Item(0);
		XObject xObject = stateStack.peek().getXObject(name);
		if (TypeUtils.is(xObject, ImageXObject.class)) {
			drawLabel(name, TypeUtils.as(xObject, ImageXObject.class));
		} else if (TypeUtils.is(xObject, FormXObject.class)) {
			FormXObject form = TypeUtils.as(xObject, FormXObject.class);
			if (TypeUtils.is(form, TransparencyGroup.class)) {
				drawFilledShape(TypeUtils.as(form, TransparencyGroup.class));
			} else {
				drawGroup(form);
			}
		}
	}

	private void drawFilledShape(TransparencyGroup group) {
		// Saved as the group state that ChartRenderer passes to the sink during nested draws; it
		// is cleared to null once the group has been rendered.
		context.setState(context.current());
		context.beginShape();
		PdfDictionary dictionary = group.getDictionary();
		Matrix matrix = MatrixUtils.toMatrix(dictionary.get(PdfName.MATRIX));
		GraphicsState clone = context.current();
		if (matrix != null) {
			// The form's Matrix entry is combined with the current matrix and the result is
			// installed through setFillPattern; without that entry the current matrix is left as
			// it is.
			matrix.transform(clone.getMatrix(), 1);
			clone.setFillPattern(matrix);
		}
		// Contents of a transparency group start from fixed defaults whatever the outer state
		// held: normal blending, full fill and stroke opacity, no dash, and black fill and stroke.
		clone.setBlendMode(BlendMode.NORMAL);
		clone.setFillAlpha(1.0f);
		clone.setStrokeAlpha(1.0f);
		clone.setDashPattern((DashPattern) null);
		clone.setStrokeColor(Color.BLACK.getColor());
		clone.setFillColor(Color.BLACK.getColor());
		context.setCurrent(clone);
		PdfArray bbox = TypeUtils.as(dictionary.get(PdfName.BBOX), PdfArray.class);
		if (bbox != null) {
			BoundingBox box = new BoundingBox(bbox);
			float left = box.getLeft();
			float bottom = box.getBottom();
			float right = box.getRight();
			float top = box.getTop();
			// Each BBox corner is mapped through the current matrix, which at this point already
			// reflects the form matrix.
			FloatPoint bottomLeft = MatrixUtils.transformPoint(left, bottom, context.current().getMatrix()).getPoint();
			FloatPoint bottomRight = MatrixUtils.transformPoint(right, bottom, context.current().getMatrix()).getPoint();
			FloatPoint topRight = MatrixUtils.transformPoint(right, top, context.current().getMatrix()).getPoint();
			FloatPoint topLeft = MatrixUtils.transformPoint(left, top, context.current().getMatrix()).getPoint();
			GraphicsPath path = new GraphicsPath();
			path.setPoints(new FloatPoint[]{new FloatPoint(bottomLeft.getX(), bottomLeft.getY()), new FloatPoint(bottomRight.getX(), bottomRight.getY()), new FloatPoint(topRight.getX(), topRight.getY()), new FloatPoint(topLeft.getX(), topLeft.getY())});
			path.close();
		}
		Resources resources = group.getResources();
		if (resources != null) {
			// Pushed so resource lookups during the nested render resolve against the form's
			// resources, then popped to restore the enclosing ones.
			stateStack.push(resources);
			childRenderer.render(dictionary);
			stateStack.pop();
		} else {
			// A form without its own resources reads those of the enclosing content.
			childRenderer.render(dictionary);
		}
		context.endShape();
		context.setState(null);
	}

	private void drawGroup(FormXObject form) {
		// Unlike drawFilledShape, plain forms keep the outer colours, alpha and blend mode and set
		// no group state.
		context.beginShape();
		PdfDictionary dictionary = form.getDictionary();
		Matrix matrix = MatrixUtils.toMatrix(dictionary.get(PdfName.MATRIX));
		if (matrix != null) {
			GraphicsState clone = context.current();
			matrix.transform(clone.getMatrix(), 1);
			clone.setFillPattern(matrix);
			context.setCurrent(clone);
		}
		PdfArray bbox = TypeUtils.as(dictionary.get(PdfName.BBOX), PdfArray.class);
		if (bbox != null) {
			BoundingBox box = new BoundingBox(bbox);
			float left = box.getLeft();
			float bottom = box.getBottom();
			float right = box.getRight();
			float top = box.getTop();
			FloatPoint bottomLeft = MatrixUtils.transformPoint(left, bottom, context.current().getMatrix()).getPoint();
			FloatPoint bottomRight = MatrixUtils.transformPoint(right, bottom, context.current().getMatrix()).getPoint();
			FloatPoint topRight = MatrixUtils.transformPoint(right, top, context.current().getMatrix()).getPoint();
			FloatPoint topLeft = MatrixUtils.transformPoint(left, top, context.current().getMatrix()).getPoint();
			GraphicsPath path = new GraphicsPath();
			path.setPoints(new FloatPoint[]{new FloatPoint(bottomLeft.getX(), bottomLeft.getY()), new FloatPoint(bottomRight.getX(), bottomRight.getY()), new FloatPoint(topRight.getX(), topRight.getY()), new FloatPoint(topLeft.getX(), topLeft.getY())});
			path.close();
		}
		Resources resources = form.getResources();
		if (resources != null) {
			stateStack.push(resources);
			childRenderer.render(dictionary);
			stateStack.pop();
		} else {
			childRenderer.render(dictionary);
		}
		context.endShape();
	}

	private void drawLabel(PdfName name, ImageXObject image) {
		Matrix matrix = context.current().getMatrix();
		float scaleX = MatrixUtils.getScaleX(matrix);
		float scaleY = MatrixUtils.getScaleY(matrix);
		float[] elements = matrix.getElements();
		// Recover the rotation angle from the matrix elements, correcting the quadrant by their signs.
		float angle = (float) MathHelper.acos(elements[0] / scaleX);
		// acos yields only 0 to pi, so these sign tests pick the other half of the circle. They
		// negate the angle when the second element is negative and the third positive, and use pi
		// when both scales are negative. Otherwise they subtract pi, or take pi minus the angle,
		// when the first or fourth element is negative.
		if (elements[1] < 0.0f && elements[2] > 0.0f) {
			angle = -angle;
		} else if (scaleX < 0.0f && scaleY < 0.0f) {
			angle = 3.1415927f;
		} else if (elements[0] < 0.0f && elements[1] > 0.0f && elements[2] > 0.0f) {
			angle -= 3.1415927f;
		} else if (elements[0] < 0.0f && elements[1] < 0.0f && elements[2] < 0.0f) {
			angle = 3.1415927f - angle;
		} else if (elements[3] < 0.0f && elements[1] > 0.0f && elements[2] > 0.0f) {
			angle -= 3.1415927f;
		} else if (elements[3] < 0.0f && elements[1] < 0.0f && elements[2] < 0.0f) {
			angle = 3.1415927f - angle;
		}
		// Copied so the current state's matrix stays unchanged; the copy is then combined with the
		// page transform.
		Matrix rotated = matrix.copy();
		rotated.transform(MatrixUtils.toMatrix(transform.getTransform()), 1);
		// The unit square's centre is mapped to device space and the copy is rotated about it by
		// the angle in degrees, e.g. pi/2 radians gives 90.
		FloatPoint[] center = {new FloatPoint(0.5f, 0.5f)};
		rotated.transform(center);
		rotated.transform((float)((angle * 180.0f) / 3.141592653589793d), center[0].getPoint().getPoint(), 1);
		// Opposite unit-square corners give the placement. For example, if they map to (10,50) and
		// (30,20), flipX is false and flipY is true, the origin is (10,20) and the size is 20 by
		// 30.
		FloatPoint[] corners = {new FloatPoint(0.0f, 1.0f), new FloatPoint(1.0f, 0.0f)};
		rotated.transform(corners);
		boolean flipX = corners[1].getX() < corners[0].getX();
		boolean flipY = corners[1].getY() < corners[0].getY();
		FloatPoint origin = new FloatPoint(MathHelper.min(corners[1].getX(), corners[0].getX()), MathHelper.min(corners[1].getY(), corners[0].getY()));
		FloatSize size = new FloatSize(MathHelper.abs(corners[1].getX() - corners[0].getX()), MathHelper.abs(corners[1].getY() - corners[0].getY()));
		FloatRect bounds = new FloatRect(origin.getPoint(), size.getSize());
		// The collector receives the opposite angle in degrees, e.g. pi/2 gives -90.
		float rotation = (float)(((-angle) * 180.0f) / 3.141592653589793d);
		String imageName = name.getValue();
		this.textDrawer.add(imageName, image, bounds.getRect(), rotation, this.options.getPath(), flipX, flipY);
	}
}
