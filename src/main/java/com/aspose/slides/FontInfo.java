/*
 * Chart size metrics tied to a font of the default theme family at a given size. Each float getter
 * scales a fixed raw constant through the inherited toSize, so the results grow with the font. The
 * row and column counts are the exception and stay fixed.
 */
package com.aspose.slides;

class FontInfo extends ChartMetricsBase {
    public FontInfo(float size) {
        // The style argument 3 is passed unchanged to the font constructor.
        super(new com.aspose.slides.internal.drawing.Font(ChartTheme.getDefault().getFontFamily(), size, 3));
    }

    public final float getGapWidth() {
        return toSize(1200);
    }

    public final float getBarHeight() {
        return toSize(1070);
    }

    /**
     * Line width, marker size, outer margin and border width all use 133, so they stay equal at
     * any font size.
     */
    public final float getLineWidth() {
        return toSize(133);
    }

    public final float getMarkerSize() {
        return toSize(133);
    }

    public final float getAxisSpacing() {
        return toSize(585);
    }

    public final float getOuterMargin() {
        return toSize(133);
    }

    public final float getTitleOffset() {
        return toSize(800);
    }

    public final float getLegendWidth() {
        return toSize(750);
    }

    public final float getTickLength() {
        return toSize(239);
    }

    public final float getLegendHeight() {
        return toSize(750);
    }

    public final float getFontSize() {
        return toSize(85);
    }

    /**
     * Row and column counts do not depend on the font size.
     */
    public final int getRowCount() {
        return 68;
    }

    public final int getColumnCount() {
        return 80;
    }

    public final float getDataOffset() {
        return toSize(418);
    }

    public final float getPlotInset() {
        return toSize(760);
    }

    public final float getLabelSpacing() {
        return toSize(320);
    }

    public final float getBorderWidth() {
        return toSize(133);
    }

    public final float getPadding() {
        return toSize(166);
    }

    /**
     * A static helper that does not use the instance font. It multiplies by 0.22, so 100 becomes
     * 22.
     */
    public static float toPoints(float size) {
        return size * 0.22F;
    }
}
