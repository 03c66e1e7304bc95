/*
 * Base class for shape fills that track a frame's centre, rotation, flip flags and scale. The
 * one-argument constructor copies the centre and bounds from the context frame with rotation zero;
 * the two-argument one chains to it, takes the text style and can then read rotation and flips.
 * Centre and scale are returned as live objects.
 */
package com.aspose.slides;

import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF;

abstract class RotatedShapeBase extends PageBackground {
    protected TextLine style;

    // center
    private PointF center = new PointF();

    // rotation
    private float rotation;

    // is horizontally flipped
    private boolean flipH;

    // is vertically flipped
    private boolean flipV;

    // current scale
    protected Bounds scale = new Bounds();

    /**
     * Chains first so centre and scale are set before rotation data is read.
     */
    protected RotatedShapeBase(FillContext context, boolean initRotationData) {
        this(context);

        style = context.style;

        if (initRotationData) {
            final IShapeFrame frame = context.frame;
            // A zero frame rotation leaves 0; otherwise the sign is reversed, so 30 becomes -30.
            if (!com.aspose.slides.ms.System.FloatUtils.isZero(frame.getRotation()))
                rotation = -(frame.getRotation());

            // A flip counts only when its flag equals exactly 1.
            flipH = (frame.getFlipH() == 1);
            flipV = (frame.getFlipV() == 1);

            // Exactly one flip reverses the sign again: 30 with only flipH gives -30, then 30.
            // Both flips keep -30.
            if (flipH ^ flipV)
                rotation = -rotation;
        }
    }

    protected RotatedShapeBase(FillContext context) {
        super(context);

        rotation = 0f;
        center = new PointF(context.frame.getCenterX(), context.frame.getCenterY());

        // The cast requires the frame to be a ShapeFrame; the bounds are copied into this object's
        // own Bounds instance.
        Bounds bounds = ((ShapeFrame) context.frame).getBounds();
        bounds.copyTo(scale);
    }

    public final PointF getCenter() {
        return center;
    }

    public final float getRotation() {
        return rotation;
    }

    public final boolean isFlipH() {
        return flipH;
    }

    public final boolean isFlipV() {
        return flipV;
    }

    // current scale
    public final Bounds getScale() {
        return scale;
    }

    /**
     * Stores scale in passed structure
     */
    public final void copyScaleTo(Bounds result) {
        scale.copyTo(result);
    }

    /**
     * Replaces zero scale factors with 1.
     */
    public final void resetZeroScale() {
        // Exact comparison, so tiny nonzero factors stay. Example: X 0 and Y 2 become 1 and 2,
        // changed in place and seen by getScale callers.
        if (scale.getScaleX() == 0)
            scale.setScaleX(1);
        if (scale.getScaleY() == 0)
            scale.setScaleY(1);
    }
}
