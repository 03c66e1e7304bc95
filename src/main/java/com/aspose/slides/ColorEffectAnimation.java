/*
 * Animates a shape's solid fill or line colour toward targetColor. The effect's single property,
 * "style.color" or "stroke.color", picks the fill or the line colour format. The first setProgress
 * call saves the effective colour and sets the fill type to 1. Each call then writes a blend of
 * the saved colour and targetColor. reset restores the saved colour and does nothing before that
 * first call.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;

final class ColorEffectAnimation extends EffectBehavior implements IColorValueReceiver {
    public static boolean isColorEffect(ColorEffect effect) {
        // Exactly one property is required, because the constructor reads property 0 without
        // checking.
        if (effect.getProperties().size() == 1) {
            String target = effect.getProperties().get_Item(0).getValue();
            if ("style.color".equals(target) || "stroke.color".equals(target)) {
                return true;
            }
        }
        return false;
    }

    public ColorEffectAnimation(IShape shape, ColorEffect effect) {
        super(effect, shape.getSlide());
        this.shape = shape;
        this.strokeTarget = "stroke.color".equals(effect.getProperties().get_Item(0).getValue());
        if (this.strokeTarget) {
            this.colorFormat = this.shape.getLineFormat().getFillFormat().getSolidFillColor();
        } else {
            this.colorFormat = this.shape.getFillFormat().getSolidFillColor();
        }
    }

    @Override
    public final void setProgress(float progress) {
        // Saving here rather than in the constructor captures the colour in effect at the first
        // progress step.
        if (this.needsInit) {
            this.needsInit = false;
            if (this.strokeTarget) {
                ((EffectiveLineFillData) this.shape.getLineFormat().getEffective().getFillFormat()).getSolidColor().copyTo(this.colorBuffer);
                this.shape.getLineFormat().getFillFormat().setFillType((byte) 1);
            } else {
                ((SolidFillFormat) this.shape.getFillFormat().getEffective()).getSolidColor().copyTo(this.colorBuffer);
                this.shape.getFillFormat().setFillType((byte) 1);
            }
        }

        // blend from the shape's original colour towards the effect colour
        ((ColorFormat) this.colorFormat).setColorValue(interpolateColor(this.colorBuffer.cloneColor(), targetColor.cloneColor(), progress).cloneColor());
    }

    @Override
    public final void reset() {
        // the shape's colour is saved on the first progress step; before that there is nothing to undo
        if (!this.needsInit)
            ((ColorFormat) this.colorFormat).setColorValue(this.colorBuffer.cloneColor());
    }

    /**
     * Cleared by the first setProgress; reset uses it to tell whether colorBuffer holds a saved
     * colour.
     */
    private boolean needsInit = true;
    private final boolean strokeTarget;
    private final IColorFormat colorFormat;
    private ArgbColor colorBuffer = new ArgbColor();

    public final IShape shape;
}
