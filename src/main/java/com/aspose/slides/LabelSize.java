/*
 * Pairs a width and height, kept by RenderContext, with an x/y offset, and derives resized or
 * squared copies that stay centred on the original box.
 */
package com.aspose.slides;

class LabelSize extends RenderContext {
    private final float offsetX;

    public final float getOffsetX() {
        return offsetX;
    }

    private final float offsetY;

    public final float getOffsetY() {
        return offsetY;
    }

    public LabelSize(float width, float height, float offsetX, float offsetY) {
        super(width, height);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final LabelSize withSize(float width, float height) {
        // Half the size change moves the offset so the centre stays put: a box 10 wide at x 0
        // resized to 6 wide gets x 2.
        return new LabelSize(width, height, getOffsetX() + (getWidth() - width) / 2,
                getOffsetY() + (getHeight() - height) / 2);
    }

    public final LabelSize toSquare()
    {
        float d = com.aspose.slides.ms.System.MathHelper.min(getWidth(), getHeight());
        return withSize(d, d);
    }
}
