/*
 * Builds a rotated black-and-white linear gradient that an ICustomEffect render call paints onto a
 * Graphics. The constructor converts the radian angle to degrees and measures the bounding box of
 * the object size after rotation. It then creates a brush over a rectangle three boxes long and
 * prepares a matrix that rotates about the object's centre. render applies that matrix, shifts
 * left, fills and resets the transform. dispose releases the brush, so it belongs after the last
 * render.
 */
package com.aspose.slides;

class ReflectionRenderer2 implements ICustomEffect {

    private com.aspose.slides.internal.drawing2d.LinearGradientBrush gradientBrush;
    private com.aspose.slides.internal.drawing2d.Matrix transform;
    private com.aspose.slides.internal.drawing.RectangleF offset = new com.aspose.slides.internal.drawing.RectangleF();
    private com.aspose.slides.internal.drawing.SizeF size = new com.aspose.slides.internal.drawing.SizeF();

    /**
     An ICustomEffect constructor.
     @param size Object to render size.
     @param offset The angle of light rays, in radians.
     @param lightAngleRadians Whether the gradient colors are swapped.
     */
    public ReflectionRenderer2(com.aspose.slides.internal.drawing.Size size, double offset, boolean lightAngleRadians) {
        transform = new com.aspose.slides.internal.drawing2d.Matrix();
        // The offset argument is read as radians and turned into degrees for the matrix rotation
        // calls; PI/2 gives 90.
        float ratio = (float)(offset / Math.PI * 180);
        // this.size becomes the axis-aligned box that encloses the object after rotation, which is
        // the area the gradient has to cover.
        computeRotatedBounds(com.aspose.slides.internal.drawing.Size.toSizeF(size).clone(), ratio).copyTo(this.size);

        // Set up the gradient.
        com.aspose.slides.internal.drawing.Color right = com.aspose.slides.internal.drawing.Color.getWhite().clone();
        com.aspose.slides.internal.drawing.Color left = com.aspose.slides.internal.drawing.Color.getBlack().clone();

        // When the flag is true the two colours trade places, so the gradient runs from black to
        // white instead of white to black.
        if (lightAngleRadians) {
            // swapColors works through one-element arrays, so the swapped values are copied back
            // into right and left afterwards.
            com.aspose.slides.internal.drawing.Color[]tempVar = new com.aspose.slides.internal.drawing.Color[]{right};
            com.aspose.slides.internal.drawing.Color[]tempVar2 = new com.aspose.slides.internal.drawing.Color[]{left};
            com.aspose.slides.internal.colorparser.MathUtil.swapColors(tempVar, tempVar2);
            tempVar[0].copyTo(right);
            tempVar2[0].copyTo(left);
        }

        com.aspose.slides.internal.drawing2d.ColorBlend blend = new com.aspose.slides.internal.drawing2d.ColorBlend(4);
        blend.setColors(new com.aspose.slides.internal.drawing.Color[]{right, right, left, left});
        // The colour stays solid over the first and last thirds and blends only across the middle
        // third.
        blend.setPositions(new float[]{0.0f,0.33333334f,0.6666667f,1.0f});
        // gradSize is this.size added three times, so both sides are tripled: a rotated box of
        // 40x20 gives a 120x60 gradient rectangle.
        com.aspose.slides.internal.drawing.SizeF gradSize = com.aspose.slides.internal.drawing.SizeF.add(this.size, this.size);
        gradSize = com.aspose.slides.internal.drawing.SizeF.add(gradSize, this.size);
        gradSize = gradSize.clone();

        gradientBrush = com.aspose.slides.internal.drawing2d.LinearGradientBrush.create(
                new com.aspose.slides.internal.drawing.RectangleF(com.aspose.slides.internal.drawing.PointF.EMPTY.clone(), gradSize.clone()),
                right, left, 0);
        gradientBrush.setInterpolationColors(blend);
        // The fill rectangle equals the brush rectangle, so the three-part gradient spans it
        // exactly once.
        this.offset = new com.aspose.slides.internal.drawing.RectangleF(com.aspose.slides.internal.drawing.PointF.EMPTY.clone(), gradSize.clone());
        // The centre comes from the unrotated size argument, not from the rotated bounds in
        // this.size.
        com.aspose.slides.internal.drawing.PointF center = new com.aspose.slides.internal.drawing.PointF(0.5f * size.getWidth(),0.5f * size.getHeight());
        // Set up the transformation to rotate the one-dimensional gradient.
        transform.reset();
        // The rotation pivots on the object centre. The translate then shifts by the gap between
        // that centre and the centre of the rotated box: a 100x50 object at 90 degrees has bounds
        // 50x100 and centre (50,25), giving a shift of (+25,-25).
        transform.rotateAt(ratio, center.clone(), 0);
        transform.translate(-(this.size.getWidth() / 2f - center.getX()), -(this.size.getHeight() / 2f - center.getY()), 0);
    }

    @Override
    public final void dispose() {
        // Frees the brush; render uses it, so render must not run after this.
        gradientBrush.dispose();
    }

    /**
     Renders the object.
     @param scale The rendering's scale.
     @param renderer Source object renderer.
     */
    @Override
    public final void render(float scale, com.aspose.slides.internal.drawing.Graphics renderer) {
        // The stored rotation is combined with whatever transform the graphics already holds.
        renderer.multiplyTransform(transform, 0);
        // Moves the fill left by twice the rotated width times scale: with scale 1 and a width of
        // 40, the 120-wide rectangle runs from -80 to 40.
        renderer.translateTransform(-scale * (size.getWidth() + size.getWidth()), 0f, 0);
        renderer.fillRectangle(gradientBrush, offset.clone());
        // This leaves the graphics with the identity transform, not the one it had before the
        // call, so a caller that relies on an earlier transform has to set it again.
        renderer.resetTransform();
    }

    /**
     Computes the bounds of a rotated rectangle.
     @param size The size of the unrotated rectangle.
     @param angleDegrees The angle of the rotation.
     @return Returns the bounds of a rotated rectangle.
     */
    private static com.aspose.slides.internal.drawing.SizeF computeRotatedBounds(com.aspose.slides.internal.drawing.SizeF size, float angleDegrees) {
        // Works on a copy so the caller's size is left unchanged; halving places the rectangle's
        // corners symmetrically around the origin.
        com.aspose.slides.internal.drawing.SizeF s = size.clone();
        s.setWidth(s.getWidth() / 2f);
        s.setHeight(s.getHeight() / 2f);

        com.aspose.slides.internal.drawing.PointF[] corners = {
            new com.aspose.slides.internal.drawing.PointF(-s.getWidth(), -s.getHeight()),
            new com.aspose.slides.internal.drawing.PointF(s.getWidth(), -s.getHeight()),
            new com.aspose.slides.internal.drawing.PointF(s.getWidth(), s.getHeight()),
            new com.aspose.slides.internal.drawing.PointF(-s.getWidth(), s.getHeight())
        };
        com.aspose.slides.internal.drawing2d.Matrix rotMatrix = new com.aspose.slides.internal.drawing2d.Matrix();
        rotMatrix.reset();
        rotMatrix.rotate(angleDegrees);
        // The four corners are rotated about the origin and their extents give the bounds; a
        // 100x50 box at 90 degrees gives 50x100.
        rotMatrix.transformPoints(corners);

        // min and max start at the extreme float values so that the first corner replaces both.
        com.aspose.slides.internal.drawing.PointF min = new com.aspose.slides.internal.drawing.PointF(Float.MAX_VALUE, Float.MAX_VALUE);
        com.aspose.slides.internal.drawing.PointF max = new com.aspose.slides.internal.drawing.PointF(-3.4028235E38F, -3.4028235E38F);
    
        for (int c = 0; c < corners.length; c += 1) {
            com.aspose.slides.internal.drawing.PointF pt = corners[c].clone();
            min.setX(com.aspose.slides.ms.System.MathHelper.min(min.getX(), pt.getX()));
            min.setY(com.aspose.slides.ms.System.MathHelper.min(min.getY(), pt.getY()));
            max.setX(com.aspose.slides.ms.System.MathHelper.max(max.getX(), pt.getX()));
            max.setY(com.aspose.slides.ms.System.MathHelper.max(max.getY(), pt.getY()));
        }
        return new com.aspose.slides.internal.drawing.SizeF(max.getX() - min.getX(), max.getY() - min.getY());
    }

}
