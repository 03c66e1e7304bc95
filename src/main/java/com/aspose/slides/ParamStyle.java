/*
 * Holds an optional background and outline BorderFormat plus an enabled switch, and turns them
 * into widths and pens. The enabled switch does three things: it makes getScaledWidth return zero
 * when off, it picks the spacing factor, and it picks the line cap of both pens. Only when the
 * style is enabled and has a visible background of positive width is the outline drawn as one wide
 * pen whose compound array keeps a band of it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Pen;

class ParamStyle {
    private boolean enabled;

    private BorderFormat backgroundFormat;

    public final BorderFormat getBackgroundFormat() {
        return this.backgroundFormat;
    }

    public final void setBackgroundFormat(BorderFormat value) {
        this.backgroundFormat = value;
    }

    private BorderFormat outlineFormat;

    public final BorderFormat getOutlineFormat() {
        return this.outlineFormat;
    }

    public final void setOutlineFormat(BorderFormat value) {
        this.outlineFormat = value;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final boolean hasVisibleItem() {
        return ((getBackgroundFormat() != null) && getBackgroundFormat().isVisible())
                || ((getOutlineFormat() != null) && getOutlineFormat().isVisible());
    }

    public final float getWidth() {
        return getScaledWidth(1);
    }

    /**
     * Returns 0 when disabled. Otherwise only a visible background adds width, scaled by factor,
     * and the outline never counts; for example, background width 4 and factor 2 give 8.
     */
    public final float getScaledWidth(float factor) {
        if (!getEnabled()) {
            return 0F;
        }

        float wbx = 0F;
        if ((getBackgroundFormat() != null) && getBackgroundFormat().isVisible()) {
            wbx += (float) getBackgroundFormat().getWidth() * factor;
        }

        return wbx;
    }

    private float getSpacingFactor() {
        // Gives 1.5 when enabled and 0.6666667 otherwise; createOutlineRun uses it to scale
        // outline widths.
        return getEnabled() ? 1.5F : 0.6666667F;
    }

    /**
     * Returns null when there is no visible background. Otherwise the pen width is multiplied by
     * resolution, and the cap is 0 when enabled and 2 when not.
     */
    public final Pen createBackgroundRun(float resolution) {
        Pen back = null;

        if ((getBackgroundFormat() != null) && getBackgroundFormat().isVisible()) {
            back = getBackgroundFormat().createPen(72);
            back.setWidth(back.getWidth() * resolution);
            back.setLineCap(getEnabled() ? 0 : 2);
        }

        return back;
    }

    /**
     * Returns null when the outline is missing or not visible.
     */
    public final Pen createOutlineRun(float resolution) {
        Pen back = null;

        if ((getOutlineFormat() != null) && getOutlineFormat().isVisible()) {
            if (getEnabled() && (getBackgroundFormat() != null)
                    && getBackgroundFormat().isVisible() && getBackgroundFormat().getWidth() > 0) {
                // Here getSpacingFactor is always 1.5, because this branch requires enabled. For
                // example, background 4 and outline 2 give an outline of 3, a pen width of 7 *
                // resolution and a compound fraction of 3 / 7, about 0.43.
                float outLineWidth = (float) getOutlineFormat().getWidth()
                        * getSpacingFactor();
                back = getOutlineFormat().createPen(72);
                // The pen spans background and outline; the compound array keeps only the outline band.
                back.setWidth(((float) getBackgroundFormat().getWidth()
                        + outLineWidth) * resolution);
                outLineWidth = (float) (outLineWidth / (getBackgroundFormat().getWidth() + outLineWidth));
                back.setCompoundArray(new float[] { 0, outLineWidth });
                back.setLineCap(getEnabled() ? 0 : 2);
            } else {
                // Reached when the style is disabled or has no visible background of positive
                // width. The width is scaled by resolution and by 1.5 or 0.6666667, depending on
                // enabled.
                back = getOutlineFormat().createPen(72);
                back.setWidth(back.getWidth() * (resolution * getSpacingFactor()));
                back.setLineCap(getEnabled() ? 0 : 2);
            }
        }

        return back;
    }
}
