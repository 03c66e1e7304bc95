/*
 * Paints an arc-like path on a canvas. The constructor creates a path builder from the adjust
 * value and gives it half the shape size and a scale that is equal on both axes. Each draw call
 * then rebuilds the path for the requested angle before painting it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.ShapeSize;

final class ArcShape2 extends ShapeBase3 implements Drawable {
    private final PathBuilder2 arcPath;
    private Bitmap brush;

    public ArcShape2(ShapeSize size, int adj) {
        super(size.getType());
        float size1 = com.aspose.slides.ms.System.MathHelper.a3(size.getWidth(), size.getHeight());
        Vector2F sv = (new Vector2F(size1, size1));
        this.arcPath = new PathBuilder2(adj);
        // Half of a 200 by 100 size is (100, 50). Both scale components are the single value
        // computed above.
        this.arcPath.applyTransform((Vector2F.divide(new Vector2F(size.getWidth(), size.getHeight()), 2).copy()), sv.copy());
    }

    public final Bitmap getBrush() {
        return brush;
    }

    public final void setBrush(Bitmap value) {
        brush = value;
    }

    @Override
    public final void draw(float angle, Canvas graphics) {
        this.arcPath.buildPath(angle);
        if (getImage() != null) {
            graphics.drawImage(getImage(), 0, 0);
        } else {
            graphics.setColor(ArgbColor.getDefaultColor().getValue());
        }
        graphics.drawPath(this.arcPath.output, 0);
        graphics.drawImage(getBrush(), 0, 0);
        graphics.finish();
    }

}
