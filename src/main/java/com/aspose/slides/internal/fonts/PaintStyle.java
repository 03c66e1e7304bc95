/*
 * Holds the settings of one paint layer. Opacity, visibility and an enabled flag can be changed
 * later, while the name, shader image, Bounds value, z-index and GraphicsPath are fixed at
 * construction.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.imagecodec.RasterImage;

public class PaintStyle {
    private float opacity;
    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    private boolean visible;
    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    private boolean enabled;
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private String name;
    /**
     * The name is stored but has no getter.
     */
    private void setName(String value) {
        name = value;
    }

    private RasterImage shader;
    public final RasterImage getShader() {
        return shader;
    }

    private void setShader(RasterImage value) {
        shader = value;
    }

    /**
     * This Bounds value is copied when stored and on each read, so a returned value can be changed
     * without affecting the style.
     */
    private Bounds color = new Bounds();
    public final Bounds getColor() {
        return color.copy();
    }

    private void setColor(Bounds value) {
        color = value.copy();
    }

    private int zIndex;
    public final int getZIndex() {
        return zIndex;
    }

    private void setZIndex(int value) {
        zIndex = value;
    }

    /**
     * The path is kept by reference, so later changes to it show through getPath.
     */
    private GraphicsPath path;
    public final GraphicsPath getPath() {
        return path;
    }

    private void setPath(GraphicsPath value) {
        path = value;
    }

    public PaintStyle(String name, RasterImage shader, Bounds color, int zIndex, GraphicsPath path) {
        setName(name);
        setShader(shader);
        setColor(color.copy());
        setZIndex(zIndex);
        setPath(path);
    }
}
