/*
 * Moves position, size, rotation and flip values between shape objects and ShapeLayout or
 * GroupTransform elements. applyGroupTransform reads a group transform into the group's format
 * state and child size, and copyCoordinates reads a layout into caller-supplied holders. Both
 * applyShapeFrame overloads write a shape's frame into a layout only when silent is true or
 * hasNonDefaultTransform finds a set value. applyFrameGeometry does that writing and turns a
 * non-positive width into a horizontal flip.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawingml.GroupTransform;
import com.aspose.slides.internal.markup.PosElement;
import com.aspose.slides.internal.drawingml.ShapeLayout;
import com.aspose.slides.internal.drawingml.SizeElement;
import com.aspose.slides.internal.functions.Func;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;

class ShapeTransformUtil {

	public static void applyGroupTransform(GroupShape group, GroupTransform groupTransform) {
		ThreeDFormatState threeDFormat = group.getFormatState();
		// A missing offset or child extent leaves zeros instead of failing.
		double offX = 0.0, offY = 0.0;
		if (groupTransform.getOffset() != null) {
			offX = groupTransform.getOffset().getX();
			offY = groupTransform.getOffset().getY();
		}

		double extX = 0.0, extY = 0.0;
		if (groupTransform.getChildExtent() != null) {
			extX = groupTransform.getChildExtent().getWidth();
			extY = groupTransform.getChildExtent().getHeight();
		}

		// Flips become bytes, 1 for set and 0 otherwise, as setAlignment takes them.
		final int flipH = groupTransform.isFlipH() ? 1 : 0;
		final int flipV = groupTransform.isFlipV() ? 1 : 0;

		threeDFormat.setPosition(new GeometryHolder(offX, offY));
		group.setChildSize(extX, extY);
		threeDFormat.setAlignment(groupTransform.getRotation(), (byte) flipH, (byte) flipV);
	}

	// Copies offset, extent, rotation and flips from a transform element
	public static void copyCoordinates(ShapeLayout elem, GeometryHolder[] offset, GeometryHolder[] extent,
                                      TransformHolder[] transform) {

		// Copy offset coordinates if present
		GeometryHolder.helper.reset(offset[0]);
		// offset[0] and extent[0] must already be non-null because they are reset and filled in
		// place, whereas transform[0] is always replaced by a new holder.
		if (elem.findOffset() != null) {
			offset[0].x = elem.findOffset().getX();
			offset[0].y = elem.findOffset().getY();
		}

		// Copy extent coordinates if present
		GeometryHolder.helper.reset(extent[0]);
		if (elem.findExtent() != null) {
			extent[0].x = elem.findExtent().getWidth();
			extent[0].y = elem.findExtent().getHeight();
		}

		// Store rotation and flip flags
		transform[0] = new TransformHolder();
		transform[0].rotation = elem.getRotation();
		transform[0].flipH = elem.isFlipH();
		transform[0].flipV = elem.isFlipV();
	}

	// Checks whether the shape has any non-default position, offset or transform values
	private static boolean hasNonDefaultTransform(Shape shape) {
		ThreeDFormatState threeDFormat = shape.getFormatState();
		GeometryHolder geomOffset = shape.getGeometry().getOffset();

		// NaN marks an unset position, geometry offset or depth, and -1 an unset alignment; any
		// one set value makes this true.
		return !DoubleHelper.isNaN(threeDFormat.getPosition().x)
				|| !DoubleHelper.isNaN(threeDFormat.getPosition().y)
				|| !DoubleHelper.isNaN(geomOffset.x) || !DoubleHelper.isNaN(geomOffset.y)
				|| !DoubleHelper.isNaN(threeDFormat.getDepth())
				|| threeDFormat.getHorizontalAlign() != -1
				|| threeDFormat.getVerticalAlign() != -1;
	}

	public static void applyShapeFrame(Shape shape, Func<ShapeLayout> transform, boolean silent) {
		// The supplier is invoked only after this check passes, so no layout element is fetched
		// for a shape that is skipped.
		if (!silent && !hasNonDefaultTransform(shape))
			return;

		applyShapeFrame(shape, transform.invoke(), silent);
	}

	// Writes the shape frame into the transform element when forced or when the shape has non-default values
	public static void applyShapeFrame(Shape shape, ShapeLayout transform, boolean silent) {
		if (!silent && !hasNonDefaultTransform(shape))
			return;

		applyFrameGeometry(shape.getFrameHolder().getFrame(), transform);
	}

	// Copies frame position, size, rotation and flips into the transform element; NaN values become zero
	public static void applyFrameGeometry(IShapeFrame frame, ShapeLayout transform) {
		PosElement off = transform.getOffset();
		// Offsets are capped from above at a fixed maximum; nothing bounds them from below, so
		// negative offsets pass through.
		off.setX(MathHelper.min(169093.2005511811,
				DoubleHelper.isNaN(frame.getX()) ? 0.0 : frame.getX()));
		off.setY(MathHelper.min(169093.2005511811,
				DoubleHelper.isNaN(frame.getY()) ? 0.0 : frame.getY()));
		SizeElement ext = transform.getExtent();
		ext.setWidth(DoubleHelper
				.isNaN(frame.getWidth()) ? 0.0 : frame.getWidth());
		ext.setHeight(DoubleHelper
				.isNaN(frame.getHeight()) ? 0.0 : frame.getHeight());
		transform.setRotation(FloatHelper
				.isNaN(frame.getRotation()) ? 0f : frame.getRotation());
		// Only a stored flip of 1 counts as flipped; any other value clears the flag.
		transform.setFlipH(frame.getFlipH() == 1);
		transform.setFlipV(frame.getFlipV() == 1);

		// This runs after the flips are written, so a width that is zero or negative can still set
		// flipH.
		normalizeFlippedWidth(transform, off, ext);
	}

	private static void normalizeFlippedWidth(ShapeLayout transform, PosElement off, SizeElement ext) {
		// Only a positive width returns early; a width of exactly zero still sets flipH, with
		// offset and width unchanged.
		if (ext.getWidth() > 0.0)
			return;

		// Example: x 100 with width -40 becomes x 60 with width 40 and flipH set, covering the
		// same span.
		off.setX(off.getX() + ext.getWidth());
		ext.setWidth(MathHelper.abs(ext.getWidth()));
		transform.setFlipH(true);
	}
}
