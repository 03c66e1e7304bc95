/*
 * Draws pre-rendered images into a chart render context, either straight onto the context's
 * graphics or, when transformed, into an off-screen bitmap that flush then draws back onto the
 * context. The bitmap is sized by scale times the pixel scale read from the context's current
 * transform. The expected order is construct, draw any number of times, then flush once; in
 * transformed mode flush disposes the bitmap and its canvas.
 */
package com.aspose.slides;

class ShapeDrawer
{
    private ChartRenderContext shape;
    private boolean transformed;
    private final float scale;
    private final float pixelScale;
    /**
     * Fixed at 1.
     */
    private final float unitScale = 1.0f;
    private com.aspose.slides.internal.drawing.TextRange bitmap;
    private com.aspose.slides.internal.drawing.Canvas graphics;

    public ShapeDrawer(ChartRenderContext shape, float scale, boolean transformed)
    {
        this.scale = scale;
        setTransformed(transformed);

        // The first element of the transform matrix is taken as the pixel scale; with no transform
        // it is 1.
        this.pixelScale = (shape.getGraphics().getTransform() != null) ? shape.getGraphics().getTransform().getMatrix().getElements()[0] : 1.0f;

        // The bitmap covers the bounds from the origin at full scale: with scale 2, pixel scale
        // 1.5, x 10 and width 90, it is ceil(3 × 100) = 300 pixels wide.
        if(transformed)
        {
            // Draws into an off-screen bitmap first; the second argument of castToInt names the boxed source type.
            final float fullScale = this.scale * pixelScale;
            this.bitmap = new com.aspose.slides.internal.drawing.TextRange(
                com.aspose.slides.internal.types.TypeHelper.castToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling((double)(fullScale * (shape.getBounds().getX() + shape.getBounds().getWidth())))), 14),
                com.aspose.slides.internal.types.TypeHelper.castToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.ceiling((double)(fullScale * (shape.getBounds().getY() + shape.getBounds().getHeight())))), 14),
                2498570);
            graphics = com.aspose.slides.internal.drawing.Canvas.fromImage(bitmap);
            graphics.setInterpolationMode(4);
        }

        setShape(shape);
    }

    /**
     * The image is centered on position, with its top-left corner truncated to whole units:
     * position (50, 40) and size (20, 10) give corner (40, 35), which in transformed mode becomes
     * (80, 70) at size 40 × 20 when scale is 2.
     */
    public final void draw(com.aspose.slides.internal.drawing.Graphics graphics, com.aspose.slides.internal.raster.Vector2 position, com.aspose.slides.internal.raster.GridSize size, float scale)
    {
        if(isTransformed())
        {
            this.graphics.drawImage(graphics,
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(position.getX() - size.getWidth() / 2.0f), 13) * scale,
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(position.getY() - size.getHeight() / 2.0f), 13) * scale,
                size.getWidth() * scale, size.getHeight() * scale);
        }
        else
        {
            getShape().getGraphics().drawImage(graphics,
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(position.getX() - size.getWidth() / 2.0f), 13),
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(position.getY() - size.getHeight() / 2.0f), 13),
                size.getWidth(), size.getHeight());
        }
    }

    /**
     * The bitmap is drawn back at its size divided by the full scale, so 300 pixels at full scale
     * 3 cover 100 units of the context.
     */
    public final void flush()
    {
        if(isTransformed())
        {
            final float fullScale = this.scale * pixelScale;
            getShape().getGraphics().drawImage(bitmap, 0, 0,
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(bitmap.getWidth() / fullScale), 13),
                com.aspose.slides.internal.types.TypeHelper.castToInt(Float.valueOf(bitmap.getHeight() / fullScale), 13));
            this.graphics.dispose();
            this.bitmap.dispose();
        }
    }

    public final ChartRenderContext getShape()
    {
        return shape;
    }

    private void setShape(ChartRenderContext value)
    {
        shape = value;
    }

    public final boolean isTransformed()
    {
        return transformed;
    }

    private void setTransformed(boolean value)
    {
        transformed = value;
    }

    public final float getScale()
    {
        return scale;
    }

    public final float getPixelScale()
    {
        return pixelScale;
    }

    public final float getUnitScale()
    {
        return unitScale;
    }
}
