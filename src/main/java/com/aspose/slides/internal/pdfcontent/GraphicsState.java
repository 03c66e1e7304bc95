/*
 * Mutable bundle of drawing settings (transform, brushes, pens, line and dash settings, matrix,
 * opacity and alpha values, blend and clip modes, colors, font and scaling) used as the current
 * state while drawing. The constructor fills in defaults, and copy produces a separate state that
 * GraphicsStateStack pushes and swaps on save. Matrix and both ArgbColor values are copied on
 * every get and set, so changes to a returned object never reach the state. Other reference fields
 * are shared between a state and its copies, except the transform, which copy duplicates.
 */
package com.aspose.slides.internal.pdfcontent;

import com.aspose.slides.internal.geometry.Transform;
import com.aspose.slides.internal.fonts.AxialGradient;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.fonts.RadialGradient;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.colors.Brush;
import com.aspose.slides.internal.colors.ColorSpace2;
import com.aspose.slides.internal.colors.ColorSpaces;
import com.aspose.slides.internal.colormanagement.ColorConverter;
import com.aspose.slides.internal.colormanagement.ColorValue;
import com.aspose.slides.internal.colormanagement.RenderIntent;
import com.aspose.slides.internal.gradients.GradientSpec;
import com.aspose.slides.internal.effects.ShadowSpec;
import com.aspose.slides.internal.drawing.ArgbColor;

public class GraphicsState {
    /**
     * The constructor leaves this null, and copy calls copy on it, so a state needs a transform
     * before copy is called, as GraphicsStateStack provides.
     */
    private Transform transform;
    private GraphicsPath strokeBrush;
    private Brush fillBrush;
    private Brush textBrush;
    private ColorSpace2 strokePen;
    private ColorSpace2 fillPen;
    private float lineWidth;
    /**
     * Stored and returned as the same array, so editing it in place affects every state that
     * shares it, copies included.
     */
    private float[] dashPattern;
    /**
     * Never exposed directly: getMatrix and setMatrix copy it, so this object belongs to this
     * state alone.
     */
    private Matrix matrix = new Matrix();
    private float opacity;
    private int blendMode;
    private int clipMode;
    private float miterLimit;
    private GradientSpec gradient;
    private int renderHint;
    private boolean antialias;
    private RenderIntent colorSpace;
    private ShadowSpec shadow;
    private float strokeAlpha;
    private float fillAlpha;
    private boolean smooth;
    private boolean visible;
    private boolean clipped;
    private double rotation;
    private CosObject font;
    private double scaleX;
    private double scaleY;
    private String tag;
    /**
     * Starts as a new ArgbColor; GraphicsStateStack replaces it with ArgbColor.defaultColor() in
     * its initial state.
     */
    private ArgbColor strokeColor = new ArgbColor();
    private AxialGradient clipPath;
    private RadialGradient stroke;
    private RasterImage effects;
    private ArgbColor fillColor = new ArgbColor();

    public final Transform getTransform() {
        return this.transform;
    }

    public final void setTransform(Transform value) {
        this.transform = value;
    }

    public final GraphicsPath getStrokeBrush() {
        return this.strokeBrush;
    }

    public final void setStrokeBrush(GraphicsPath value) {
        this.strokeBrush = value;
    }

    public final Brush getFillBrush() {
        return this.fillBrush;
    }

    public final void setFillBrush(Brush value) {
        this.fillBrush = value;
    }

    public final Brush getTextBrush() {
        return this.textBrush;
    }

    public final void setTextBrush(Brush value) {
        this.textBrush = value;
    }

    public final ColorSpace2 getStrokePen() {
        return this.strokePen;
    }

    public final void setStrokePen(ColorSpace2 value) {
        this.strokePen = value;
    }

    public final ColorSpace2 getFillPen() {
        return this.fillPen;
    }

    public final void setFillPen(ColorSpace2 value) {
        this.fillPen = value;
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    public final void setLineWidth(float value) {
        this.lineWidth = value;
    }

    public final float[] getDashPattern() {
        return this.dashPattern;
    }

    public final void setDashPattern(float[] value) {
        this.dashPattern = value;
    }

    /**
     * Returns a fresh copy; to change the state's matrix, modify the copy and pass it to
     * setMatrix.
     */
    public final Matrix getMatrix() {
        return this.matrix.copy();
    }

    /**
     * Keeps a copy of value, so later changes by the caller are not seen; null throws
     * NullPointerException.
     */
    public final void setMatrix(Matrix value) {
        this.matrix = value.copy();
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }

    public final int getBlendMode() {
        return this.blendMode;
    }

    public final void setBlendMode(int value) {
        this.blendMode = value;
    }

    public final int getClipMode() {
        return this.clipMode;
    }

    public final void setClipMode(int value) {
        this.clipMode = value;
    }

    public final float getMiterLimit() {
        return this.miterLimit;
    }

    public final void setMiterLimit(float value) {
        this.miterLimit = value;
    }

    public final GradientSpec getGradient() {
        return this.gradient;
    }

    public final void setGradient(GradientSpec value) {
        this.gradient = value;
    }

    public final int getRenderHint() {
        return this.renderHint;
    }

    public final void setRenderHint(int value) {
        this.renderHint = value;
    }

    public final boolean isAntialias() {
        return this.antialias;
    }

    public final void setAntialias(boolean value) {
        this.antialias = value;
    }

    public final RenderIntent getColorSpace() {
        return this.colorSpace;
    }

    public final void setColorSpace(RenderIntent value) {
        this.colorSpace = value;
    }

    public final ShadowSpec getShadow() {
        return this.shadow;
    }

    public final void setShadow(ShadowSpec value) {
        this.shadow = value;
    }

    public final float getStrokeAlpha() {
        return this.strokeAlpha;
    }

    public final void setStrokeAlpha(float value) {
        this.strokeAlpha = value;
    }

    public final float getFillAlpha() {
        return this.fillAlpha;
    }

    public final void setFillAlpha(float value) {
        this.fillAlpha = value;
    }

    /**
     * Passes the render intent and the fill alpha to ColorConverter.convert and returns its
     * result; nothing is cached, so each call converts anew.
     */
    public final ColorValue getEffectiveColor() {
        return ColorConverter.convert(getColorSpace(), getFillAlpha());
    }

    public final boolean isSmooth() {
        return this.smooth;
    }

    public final void setSmooth(boolean value) {
        this.smooth = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final boolean isClipped() {
        return this.clipped;
    }

    public final void setClipped(boolean value) {
        this.clipped = value;
    }

    public final double getRotation() {
        return this.rotation;
    }

    public final void setRotation(double value) {
        this.rotation = value;
    }

    public final CosObject getFont() {
        return this.font;
    }

    public final void setFont(CosObject value) {
        this.font = value;
    }

    public final double getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(double value) {
        this.scaleX = value;
    }

    public final double getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(double value) {
        this.scaleY = value;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String value) {
        this.tag = value;
    }

    /**
     * Returns a copy, so callers may change it without altering this state.
     */
    public final ArgbColor getStrokeColor() {
        return this.strokeColor.copy();
    }

    /**
     * Keeps a copy of value; null throws NullPointerException.
     */
    public final void setStrokeColor(ArgbColor value) {
        this.strokeColor = value.copy();
    }

    public final AxialGradient getClipPath() {
        return this.clipPath;
    }

    public final void setClipPath(AxialGradient value) {
        this.clipPath = value;
    }

    public final RadialGradient getStroke() {
        return this.stroke;
    }

    public final void setStroke(RadialGradient value) {
        this.stroke = value;
    }

    public final RasterImage getEffects() {
        return this.effects;
    }

    public final void setEffects(RasterImage value) {
        this.effects = value;
    }

    /**
     * Like the stroke color, the fill color is returned as a copy, and setFillColor keeps a copy
     * of its argument.
     */
    public final ArgbColor getFillColor() {
        return this.fillColor.copy();
    }

    public final void setFillColor(ArgbColor value) {
        this.fillColor = value.copy();
    }

    /**
     * Builds a new state through the setters. Matrix, both colors and the transform end up as
     * separate objects, while brushes, pens, dash pattern, gradient, shadow, clip path, stroke,
     * effects, font and render intent are the same references as in this state.
     */
    public final GraphicsState copy() {
        GraphicsState b = new GraphicsState();
        b.setStrokeAlpha(this.getStrokeAlpha());
        b.setSmooth(this.isSmooth());
        b.setColorSpace(this.getColorSpace());
        b.setStrokeBrush(this.getStrokeBrush());
        b.setLineWidth(this.getLineWidth());
        b.setDashPattern(this.getDashPattern());
        b.setStrokeColor(this.getStrokeColor().copy());
        b.setTag(this.getTag());
        b.setEffects(this.getEffects());
        b.setClipPath(this.getClipPath());
        b.setStroke(this.getStroke());
        b.setScaleX(this.getScaleX());
        b.setBlendMode(this.getBlendMode());
        b.setFillColor(this.getFillColor().copy());
        b.setGradient(this.getGradient());
        b.setClipMode(this.getClipMode());
        b.setOpacity(this.getOpacity());
        b.setMiterLimit(this.getMiterLimit());
        b.setFillAlpha(this.getFillAlpha());
        b.setTextBrush(this.getTextBrush());
        b.setFillPen(this.getFillPen());
        b.setClipped(this.isClipped());
        b.setVisible(this.isVisible());
        b.setRotation(this.getRotation());
        b.setRenderHint(this.getRenderHint());
        b.setScaleY(this.getScaleY());
        b.setShadow(this.getShadow());
        b.setAntialias(this.isAntialias());
        b.setFillBrush(this.getFillBrush());
        b.setStrokePen(this.getStrokePen());
        b.setMatrix(this.getMatrix().copy());
        b.setFont(this.getFont());
        // Throws NullPointerException if this state's transform is still null.
        b.setTransform(this.getTransform().copy());
        return b;
    }

    /**
     * Defaults: line width 0, null dash pattern, font and transform, ColorSpaces.DEFAULT for both
     * pens, RenderIntent.DEFAULT, opacity 1, miter limit 10, both alphas 255, rotation 0, scaleX 1
     * and scaleY 0, and every boolean false.
     */
    public GraphicsState() {
        // Each new state gets its own Brush objects here; only copy makes states share brushes.
        setFillBrush(new Brush());
        setTextBrush(new Brush());
        // Both pens refer to the same ColorSpaces.DEFAULT instance.
        setStrokePen(ColorSpaces.DEFAULT);
        setFillPen(ColorSpaces.DEFAULT);
        setMatrix(new Matrix());
        setOpacity(1);
        setMiterLimit(10);
        // Each new state gets its own GradientSpec, but copy shares the gradient object.
        setGradient(new GradientSpec());
        setAntialias(false);
        setColorSpace(RenderIntent.DEFAULT);
        setStrokeAlpha(255);
        setFillAlpha(255);
        setSmooth(false);
        setVisible(false);
        setClipped(false);
        setRotation(0);
        setFont(null);
        setScaleX(1);
        setScaleY(0);
    }
}
