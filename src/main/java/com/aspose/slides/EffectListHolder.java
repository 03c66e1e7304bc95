/*
 * Keeps one target element for a text frame format. Each change through setTarget or
 * copyTargetFrom increments a version counter and calls invalidate on the format when it is a
 * PVIObject.
 */
package com.aspose.slides;

/**
 * Holds a target element and counts its changes.
 */
class EffectListHolder extends EffectBase {

    private com.aspose.slides.internal.markup.ChartPartHost target;
    private ITextFrameFormat format;
    private long version;

    EffectListHolder(ITextFrameFormat format) {
        this.format = format;
    }

    final com.aspose.slides.internal.markup.ChartPartHost getTarget() {
        return target;
    }
    final void setTarget(com.aspose.slides.internal.markup.ChartPartHost value) {
        target = value;
        notifyChanged();
    }

    /**
     * When the source holder has no target, this holder keeps its current target, but the version
     * still advances.
     */
    final void copyTargetFrom(EffectListHolder holder) {
        if (holder.target != null)
            target = holder.target.deepCopy();
        notifyChanged();
    }

    final boolean hasTarget() {
        return target != null;
    }

    private void notifyChanged() {
        version += 1;
        if (format instanceof PVIObject)
            ((PVIObject) format).invalidate();
    }

    final long getVersion() {
        return version;
    }
}
