/*
 * Keeps the visual effects of a shape (blur, glow, fill overlay, inner, outer and preset shadow,
 * reflection and soft edge) as optional objects, along with a no-effects flag and a change
 * counter. Effects arrive one at a time through the setters, or all at once through load() from an
 * EffectFormat or through loadEffective() from resolved effective data. reset() and clear() empty
 * every slot. computeVersion() adds the state's own counter to the counters of the effects that
 * are present. The paths that can drop effects (a setter given null, reset, clear, load and
 * loadEffective) first fold effect counters into the own counter, so emptying a slot does not
 * lower the total. equals() compares the slots with any IEffectFormat.
 */
package com.aspose.slides;

import com.aspose.slides.internal.casting.TypeCast;

final class EffectFormatState {
    private Blur blur;
    private Glow glow;
    private FillOverlay fillOverlay;
    private InnerShadow innerShadow;
    private OuterShadow outerShadow;
    private PresetShadow presetShadow;
    private Reflection reflection;
    private SoftEdge softEdge;
    /**
     * Set to true only by clear() or by load() of a defined EffectFormat that reports no effects.
     * When true, it makes isEffective() true even though every slot is null.
     */
    private boolean noEffects;
    /**
     * Parent passed to every effect object that load() or loadEffective() creates; it is fixed at
     * construction.
     */
    private ChartGroupParent spFullPath;
    /**
     * The state's own counter, which excludes the effect objects' counters. computeVersion() reads
     * it together with them. The 4294967295L masks keep every sum within 32 unsigned bits.
     */
    private long version;

    /**
     * Starts with every slot null and noEffects false, so isEmpty() is true and isEffective() is
     * false until something is set.
     */
    EffectFormatState(ChartGroupParent chartGroupParent) {
        this.spFullPath = chartGroupParent;
        this.noEffects = false;
    }

    public final IBlur getBlur() {
        return this.blur;
    }

    public final void setBlur(IBlur value) {
        // When a present blur is being removed, its counter is folded into the own counter before
        // the slot is nulled, and then the own counter is bumped. Example: own 5 and blur 3 give a
        // total of 8. setBlur(null) makes own 8, then 9, and the total becomes 9. Replacing one
        // blur with another skips the fold.
        if (value == null && this.blur != null) {
            this.version = (this.version & 4294967295L) + (this.blur.getVersion() & 4294967295L) & 4294967295L;
        }
        // The cast means an IBlur that is not a Blur throws ClassCastException. The other seven
        // setters use the same cast and the same fold-then-bump pattern.
        this.blur = (Blur) value;
        incrementVersion();
    }

    public final IGlow getGlow() {
        return this.glow;
    }

    public final void setGlow(IGlow value) {
        if (value == null && this.glow != null) {
            this.version = (this.version & 4294967295L) + (this.glow.getVersion() & 4294967295L) & 4294967295L;
        }
        this.glow = (Glow) value;
        incrementVersion();
    }

    public final IFillOverlay getFillOverlay() {
        return this.fillOverlay;
    }

    public final void setFillOverlay(IFillOverlay value) {
        if (value == null && this.fillOverlay != null) {
            this.version = (this.version & 4294967295L) + (this.fillOverlay.getVersion() & 4294967295L) & 4294967295L;
        }
        this.fillOverlay = (FillOverlay) value;
        incrementVersion();
    }

    public final IInnerShadow getInnerShadow() {
        return this.innerShadow;
    }

    public final void setInnerShadow(IInnerShadow value) {
        if (value == null && this.innerShadow != null) {
            this.version = (this.version & 4294967295L) + (this.innerShadow.getVersion() & 4294967295L) & 4294967295L;
        }
        this.innerShadow = (InnerShadow) value;
        incrementVersion();
    }

    public final IOuterShadow getOuterShadow() {
        return this.outerShadow;
    }

    public final void setOuterShadow(IOuterShadow value) {
        if (value == null && this.outerShadow != null) {
            this.version = (this.version & 4294967295L) + (this.outerShadow.getVersion() & 4294967295L) & 4294967295L;
        }
        this.outerShadow = (OuterShadow) value;
        incrementVersion();
    }

    public final IPresetShadow getPresetShadow() {
        return this.presetShadow;
    }

    public final void setPresetShadow(IPresetShadow value) {
        if (value == null && this.presetShadow != null) {
            this.version = (this.version & 4294967295L) + (this.presetShadow.getVersion() & 4294967295L) & 4294967295L;
        }
        this.presetShadow = (PresetShadow) value;
        incrementVersion();
    }

    public final IReflection getReflection() {
        return this.reflection;
    }

    public final void setReflection(IReflection value) {
        if (value == null && this.reflection != null) {
            this.version = (this.version & 4294967295L) + (this.reflection.getVersion() & 4294967295L) & 4294967295L;
        }
        this.reflection = (Reflection) value;
        incrementVersion();
    }

    public final ISoftEdge getSoftEdge() {
        return this.softEdge;
    }

    public final void setSoftEdge(ISoftEdge value) {
        if (value == null && this.softEdge != null) {
            this.version = (this.version & 4294967295L) + (this.softEdge.getVersion() & 4294967295L) & 4294967295L;
        }
        this.softEdge = (SoftEdge) value;
        incrementVersion();
    }

    /**
     * Empty means all eight slots are null; the noEffects flag plays no part here.
     */
    public final boolean isEmpty() {
        return allEffectsNull();
    }

    /**
     * Checks the slots in a fixed order; any single present effect makes the result false.
     */
    final boolean allEffectsNull() {
        return this.blur == null && this.fillOverlay == null && this.glow == null && this.innerShadow == null && this.outerShadow == null && this.presetShadow == null && this.reflection == null && this.softEdge == null;
    }

    private void incrementVersion() {
        this.version++;
    }

    /**
     * Effective when any effect is present, or when noEffects is set as after clear(). A fresh or
     * reset state is not effective.
     */
    public final boolean isEffective() {
        return !isEmpty() || this.noEffects;
    }

    /**
     * Writes straight into the current blur without a null check, so a blur must already be set or
     * a NullPointerException follows. The own counter is not touched here.
     */
    public final void setBlurParams(double d, boolean z) {
        this.blur.setRadius(d);
        this.blur.setGrow(z);
    }

    final void reset() {
        // Folds the total and bumps it before nulling the slots, so the discarded effects'
        // counters live on in the own counter. noEffects goes back to false, which leaves the
        // state not effective.
        this.version = computeVersion();
        incrementVersion();
        this.blur = null;
        this.fillOverlay = null;
        this.glow = null;
        this.innerShadow = null;
        this.outerShadow = null;
        this.presetShadow = null;
        this.reflection = null;
        this.softEdge = null;
        this.noEffects = false;
    }

    final void load(EffectFormat effectFormat) {
        // Same fold and bump as reset(). Each slot below is then updated in place on its existing
        // object, created with spFullPath as parent, or nulled when the source lacks that effect.
        this.version = computeVersion();
        incrementVersion();
        if (effectFormat.getBlurEffect() != null) {
            if (this.blur == null) {
                // A new Blur is built only when none exists, so an existing object and its own
                // counter carry over from load to load.
                this.blur = new Blur(this.spFullPath);
            }
            this.blur.setRadius(effectFormat.getBlurEffect().getRadius());
            this.blur.setGrow(effectFormat.getBlurEffect().getGrow());
        } else {
            this.blur = null;
        }
        if (effectFormat.getFillOverlayEffect() != null) {
            if (this.fillOverlay == null) {
                this.fillOverlay = new FillOverlay(this.spFullPath);
            }
            this.fillOverlay.setBlend(effectFormat.getFillOverlayEffect().getBlend());
            ((FillFormat) this.fillOverlay.getFillFormat()).copyFrom(effectFormat.getFillOverlayEffect().getFillFormat());
        } else {
            this.fillOverlay = null;
        }
        if (effectFormat.getGlowEffect() != null) {
            if (this.glow == null) {
                this.glow = new Glow(this.spFullPath);
            }
            this.glow.setRadius(effectFormat.getGlowEffect().getRadius());
            ((ColorFormat) this.glow.getColor()).copyFrom((ColorFormat) effectFormat.getGlowEffect().getColor());
        } else {
            this.glow = null;
        }
        if (effectFormat.getInnerShadowEffect() != null) {
            if (this.innerShadow == null) {
                this.innerShadow = new InnerShadow(this.spFullPath);
            }
            this.innerShadow.setBlurRadius(effectFormat.getInnerShadowEffect().getBlurRadius());
            this.innerShadow.setDirection(effectFormat.getInnerShadowEffect().getDirection());
            this.innerShadow.setDistance(effectFormat.getInnerShadowEffect().getDistance());
            ((ColorFormat) this.innerShadow.getShadowColor()).copyFrom((ColorFormat) effectFormat.getInnerShadowEffect().getShadowColor());
        } else {
            this.innerShadow = null;
        }
        if (effectFormat.getOuterShadowEffect() != null) {
            if (this.outerShadow == null) {
                this.outerShadow = new OuterShadow(this.spFullPath);
            }
            this.outerShadow.setBlurRadius(effectFormat.getOuterShadowEffect().getBlurRadius());
            this.outerShadow.setDirection(effectFormat.getOuterShadowEffect().getDirection());
            this.outerShadow.setDistance(effectFormat.getOuterShadowEffect().getDistance());
            this.outerShadow.setRectangleAlign(effectFormat.getOuterShadowEffect().getRectangleAlign());
            this.outerShadow.setRotateShadowWithShape(effectFormat.getOuterShadowEffect().getRotateShadowWithShape());
            this.outerShadow.setScaleHorizontal(effectFormat.getOuterShadowEffect().getScaleHorizontal());
            this.outerShadow.setScaleVertical(effectFormat.getOuterShadowEffect().getScaleVertical());
            ((ColorFormat) this.outerShadow.getShadowColor()).copyFrom((ColorFormat) effectFormat.getOuterShadowEffect().getShadowColor());
            this.outerShadow.setSkewHorizontal(effectFormat.getOuterShadowEffect().getSkewHorizontal());
            this.outerShadow.setSkewVertical(effectFormat.getOuterShadowEffect().getSkewVertical());
        } else {
            this.outerShadow = null;
        }
        if (effectFormat.getPresetShadowEffect() != null) {
            if (this.presetShadow == null) {
                this.presetShadow = new PresetShadow(this.spFullPath);
            }
            this.presetShadow.setDirection(effectFormat.getPresetShadowEffect().getDirection());
            this.presetShadow.setDistance(effectFormat.getPresetShadowEffect().getDistance());
            this.presetShadow.setPreset(effectFormat.getPresetShadowEffect().getPreset());
            ((ColorFormat) this.presetShadow.getShadowColor()).copyFrom((ColorFormat) effectFormat.getPresetShadowEffect().getShadowColor());
        } else {
            this.presetShadow = null;
        }
        if (effectFormat.getReflectionEffect() != null) {
            if (this.reflection == null) {
                this.reflection = new Reflection(this.spFullPath);
            }
            this.reflection.setBlurRadius(effectFormat.getReflectionEffect().getBlurRadius());
            this.reflection.setDirection(effectFormat.getReflectionEffect().getDirection());
            this.reflection.setDistance(effectFormat.getReflectionEffect().getDistance());
            this.reflection.setEndPosAlpha(effectFormat.getReflectionEffect().getEndPosAlpha());
            this.reflection.setEndReflectionOpacity(effectFormat.getReflectionEffect().getEndReflectionOpacity());
            this.reflection.setFadeDirection(effectFormat.getReflectionEffect().getFadeDirection());
            this.reflection.setRectangleAlign(effectFormat.getReflectionEffect().getRectangleAlign());
            this.reflection.setRotateShadowWithShape(effectFormat.getReflectionEffect().getRotateShadowWithShape());
            this.reflection.setScaleHorizontal(effectFormat.getReflectionEffect().getScaleHorizontal());
            this.reflection.setScaleVertical(effectFormat.getReflectionEffect().getScaleVertical());
            this.reflection.setSkewHorizontal(effectFormat.getReflectionEffect().getSkewHorizontal());
            this.reflection.setSkewVertical(effectFormat.getReflectionEffect().getSkewVertical());
            this.reflection.setStartPosAlpha(effectFormat.getReflectionEffect().getStartPosAlpha());
            this.reflection.setStartReflectionOpacity(effectFormat.getReflectionEffect().getStartReflectionOpacity());
        } else {
            this.reflection = null;
        }
        if (effectFormat.getSoftEdgeEffect() != null) {
            if (this.softEdge == null) {
                this.softEdge = new SoftEdge(this.spFullPath);
            }
            this.softEdge.setRadius(effectFormat.getSoftEdgeEffect().getRadius());
        } else {
            this.softEdge = null;
        }
        // An undefined source sets the flag to false, and a defined source with no effects sets it
        // to true. A defined source that has effects leaves the flag as it was, so a true value
        // left by an earlier clear() can remain.
        if (!effectFormat.isDefined()) {
            this.noEffects = false;
        } else if (effectFormat.isNoEffects()) {
            this.noEffects = true;
        }
    }

    /**
     * Like load(), this folds the total first, but it never changes the no-effects flag; the
     * counter is bumped once at the end. Colours are taken as resolved values through
     * implementation casts. The effective data must therefore be those concrete types, or a
     * ClassCastException follows.
     */
    final void loadEffective(IEffectFormatEffectiveData iEffectFormatEffectiveData) {
        this.version = computeVersion();
        // Slots are handled in the same order, and with the same keep, create or null rule, as in
        // load().
        if (iEffectFormatEffectiveData.getBlurEffect() != null) {
            if (this.blur == null) {
                this.blur = new Blur(this.spFullPath);
            }
            this.blur.setRadius(iEffectFormatEffectiveData.getBlurEffect().getRadius());
            this.blur.setGrow(iEffectFormatEffectiveData.getBlurEffect().getGrow());
        } else {
            this.blur = null;
        }
        if (iEffectFormatEffectiveData.getFillOverlayEffect() != null) {
            if (this.fillOverlay == null) {
                this.fillOverlay = new FillOverlay(this.spFullPath);
            }
            this.fillOverlay.setBlend(iEffectFormatEffectiveData.getFillOverlayEffect().getBlend());
            ((FillFormat) this.fillOverlay.getFillFormat()).copyFrom(iEffectFormatEffectiveData.getFillOverlayEffect().getFillFormat());
        } else {
            this.fillOverlay = null;
        }
        if (iEffectFormatEffectiveData.getGlowEffect() != null) {
            if (this.glow == null) {
                this.glow = new Glow(this.spFullPath);
            }
            this.glow.setRadius(iEffectFormatEffectiveData.getGlowEffect().getRadius());
            ((ColorFormat) this.glow.getColor()).assignColor(((GlowEffectiveDataImpl) iEffectFormatEffectiveData.getGlowEffect()).getColorValue().toColor());
        } else {
            this.glow = null;
        }
        if (iEffectFormatEffectiveData.getInnerShadowEffect() != null) {
            if (this.innerShadow == null) {
                this.innerShadow = new InnerShadow(this.spFullPath);
            }
            this.innerShadow.setBlurRadius(iEffectFormatEffectiveData.getInnerShadowEffect().getBlurRadius());
            this.innerShadow.setDirection(iEffectFormatEffectiveData.getInnerShadowEffect().getDirection());
            this.innerShadow.setDistance(iEffectFormatEffectiveData.getInnerShadowEffect().getDistance());
            ((ColorFormat) this.innerShadow.getShadowColor()).assignColor(((InnerShadowEffectiveImpl) iEffectFormatEffectiveData.getInnerShadowEffect()).getColorValue().toColor());
        } else {
            this.innerShadow = null;
        }
        if (iEffectFormatEffectiveData.getOuterShadowEffect() != null) {
            if (this.outerShadow == null) {
                this.outerShadow = new OuterShadow(this.spFullPath);
            }
            this.outerShadow.setBlurRadius(iEffectFormatEffectiveData.getOuterShadowEffect().getBlurRadius());
            this.outerShadow.setDirection(iEffectFormatEffectiveData.getOuterShadowEffect().getDirection());
            this.outerShadow.setDistance(iEffectFormatEffectiveData.getOuterShadowEffect().getDistance());
            this.outerShadow.setRectangleAlign(iEffectFormatEffectiveData.getOuterShadowEffect().getRectangleAlign());
            this.outerShadow.setRotateShadowWithShape(iEffectFormatEffectiveData.getOuterShadowEffect().getRotateShadowWithShape());
            this.outerShadow.setScaleHorizontal(iEffectFormatEffectiveData.getOuterShadowEffect().getScaleHorizontal());
            this.outerShadow.setScaleVertical(iEffectFormatEffectiveData.getOuterShadowEffect().getScaleVertical());
            ((ColorFormat) this.outerShadow.getShadowColor()).assignColor(((ShadowEffectSource) iEffectFormatEffectiveData.getOuterShadowEffect()).getColorValue().toColor());
            this.outerShadow.setSkewHorizontal(iEffectFormatEffectiveData.getOuterShadowEffect().getSkewHorizontal());
            this.outerShadow.setSkewVertical(iEffectFormatEffectiveData.getOuterShadowEffect().getSkewVertical());
        } else {
            this.outerShadow = null;
        }
        if (iEffectFormatEffectiveData.getPresetShadowEffect() != null) {
            if (this.presetShadow == null) {
                this.presetShadow = new PresetShadow(this.spFullPath);
            }
            this.presetShadow.setDirection(iEffectFormatEffectiveData.getPresetShadowEffect().getDirection());
            this.presetShadow.setDistance(iEffectFormatEffectiveData.getPresetShadowEffect().getDistance());
            this.presetShadow.setPreset(iEffectFormatEffectiveData.getPresetShadowEffect().getPreset());
            ((ColorFormat) this.presetShadow.getShadowColor()).assignColor(((PresetShadowEffectiveData) iEffectFormatEffectiveData.getPresetShadowEffect()).getNativeColor().toColor());
        } else {
            this.presetShadow = null;
        }
        if (iEffectFormatEffectiveData.getReflectionEffect() != null) {
            if (this.reflection == null) {
                this.reflection = new Reflection(this.spFullPath);
            }
            this.reflection.setBlurRadius(iEffectFormatEffectiveData.getReflectionEffect().getBlurRadius());
            this.reflection.setDirection(iEffectFormatEffectiveData.getReflectionEffect().getDirection());
            this.reflection.setDistance(iEffectFormatEffectiveData.getReflectionEffect().getDistance());
            this.reflection.setEndPosAlpha(iEffectFormatEffectiveData.getReflectionEffect().getEndPosAlpha());
            this.reflection.setEndReflectionOpacity(iEffectFormatEffectiveData.getReflectionEffect().getEndReflectionOpacity());
            this.reflection.setFadeDirection(iEffectFormatEffectiveData.getReflectionEffect().getFadeDirection());
            this.reflection.setRectangleAlign(iEffectFormatEffectiveData.getReflectionEffect().getRectangleAlign());
            this.reflection.setRotateShadowWithShape(iEffectFormatEffectiveData.getReflectionEffect().getRotateShadowWithShape());
            this.reflection.setScaleHorizontal(iEffectFormatEffectiveData.getReflectionEffect().getScaleHorizontal());
            this.reflection.setScaleVertical(iEffectFormatEffectiveData.getReflectionEffect().getScaleVertical());
            this.reflection.setSkewHorizontal(iEffectFormatEffectiveData.getReflectionEffect().getSkewHorizontal());
            this.reflection.setSkewVertical(iEffectFormatEffectiveData.getReflectionEffect().getSkewVertical());
            this.reflection.setStartPosAlpha(iEffectFormatEffectiveData.getReflectionEffect().getStartPosAlpha());
            this.reflection.setStartReflectionOpacity(iEffectFormatEffectiveData.getReflectionEffect().getStartReflectionOpacity());
        } else {
            this.reflection = null;
        }
        if (iEffectFormatEffectiveData.getSoftEdgeEffect() != null) {
            if (this.softEdge == null) {
                this.softEdge = new SoftEdge(this.spFullPath);
            }
            this.softEdge.setRadius(iEffectFormatEffectiveData.getSoftEdgeEffect().getRadius());
        } else {
            this.softEdge = null;
        }
        incrementVersion();
    }

    final void clear() {
        // Empties every slot but sets noEffects, so afterwards isEmpty() and isEffective() are
        // both true.
        clear(true);
    }

    /**
     * The current total is folded in first, as in reset(), so the removed effects cannot make
     * computeVersion() fall back to an earlier value.
     */
    private void clear(boolean noEffects) {
        this.version = computeVersion();
        this.blur = null;
        this.fillOverlay = null;
        this.glow = null;
        this.innerShadow = null;
        this.outerShadow = null;
        this.presetShadow = null;
        this.reflection = null;
        this.softEdge = null;
        this.noEffects = noEffects;
        incrementVersion();
    }

    // Sums the own version and the versions of all present effects, modulo 2^32.
    final long computeVersion() {
        // Wrap-around example: an own counter of 4294967295 plus a blur at 2 gives (4294967295 +
        // 2) & 4294967295 = 1. Absent slots add 0.
        return ((((((((this.version & 4294967295L) + ((this.blur != null ? this.blur.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.fillOverlay != null ? this.fillOverlay.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.glow != null ? this.glow.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.innerShadow != null ? this.innerShadow.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.outerShadow != null ? this.outerShadow.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.presetShadow != null ? this.presetShadow.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.reflection != null ? this.reflection.getVersion() : 0L) & 4294967295L) & 4294967295L)
                + ((this.softEdge != null ? this.softEdge.getVersion() : 0L) & 4294967295L) & 4294967295L;
    }

    @Override
    public boolean equals(Object obj) {
        // When obj does not convert to IEffectFormat, the result is Object's identity comparison.
        IEffectFormat iEffectFormat = TypeCast.as(obj, IEffectFormat.class);
        if (iEffectFormat == null) {
            return super.equals(obj);
        }
        // Each slot matches when both sides lack the effect, or when this side's effect equals the
        // other's. noEffects and the counters play no part.
        return (this.blur == null && iEffectFormat.getBlurEffect() == null || this.blur != null && this.blur.equals(iEffectFormat.getBlurEffect())) && (this.fillOverlay == null && iEffectFormat.getFillOverlayEffect() == null || this.fillOverlay != null && this.fillOverlay.equals(iEffectFormat.getFillOverlayEffect())) && ((this.glow == null && iEffectFormat.getGlowEffect() == null) || (this.glow != null && this.glow.equals(iEffectFormat.getGlowEffect()))) && (this.innerShadow == null && iEffectFormat.getInnerShadowEffect() == null || this.innerShadow != null && this.innerShadow.equals(iEffectFormat.getInnerShadowEffect())) && (this.outerShadow == null && iEffectFormat.getOuterShadowEffect() == null || this.outerShadow != null && this.outerShadow.equals(iEffectFormat.getOuterShadowEffect())) && (this.presetShadow == null && iEffectFormat.getPresetShadowEffect() == null || this.presetShadow != null && this.presetShadow.equals(iEffectFormat.getPresetShadowEffect())) && (this.reflection == null && iEffectFormat.getReflectionEffect() == null || this.reflection != null && this.reflection.equals(iEffectFormat.getReflectionEffect())) && (this.softEdge == null && iEffectFormat.getSoftEdgeEffect() == null || this.softEdge != null && this.softEdge.equals(iEffectFormat.getSoftEdgeEffect()));
    }

    @Override
    public int hashCode() {
        // Object's identity hash, which does not change as effects are set or cleared.
        return super.hashCode();
    }
}
