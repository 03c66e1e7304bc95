/*
 * Moves shape effect settings between effect formats and the shape's drawing property records.
 * When reading, applyEffects applies each effect from the shape's properties to an effect format
 * and then settles the shadow last, as none, a preset or an outer shadow. When writing,
 * applyShapeStyleEffects handles shapes without explicit effects by taking the theme effect style
 * the shape style points at, and saveShapeEffects handles shapes with explicit effects. Both
 * writers set the shadow flags, call the per-effect writers, and finally put numeric property 512
 * with value 2 when record 521, 524, 522 or 523 is present.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherDgContainerRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.escher.EscherShadowFlags;
import com.aspose.slides.internal.metafile4.RecordCollection;
import com.aspose.slides.internal.runtime.TypeHelper;

class ShapeEffectsHelper {
    /**
     * Nothing is applied unless the shape's properties hold record 575 as a shadow flags record.
     */
    static void applyEffects(IEffectFormat effects, ShapeState shapeState) {
        EscherContainerRecord shapeContainer = shapeState.getShapeContainer();
        EscherDgContainerRecord dgContainer = shapeContainer.getDgContainer();
        // Without a drawing container, an empty collection stands in for the records; the effect
        // helpers still receive the null container.
        RecordCollection records = dgContainer != null ? dgContainer.getProperties() : new RecordCollection();
        EscherShadowFlags shadowSettings = TypeHelper.as(records.getRecord(575), EscherShadowFlags.class);
        if (shadowSettings == null) {
            return;
        }

        // The non-shadow effects are applied first; the shadow decision comes last because it
        // depends on both the flags and the effects already set.
        BlurEffectHelper.applyBlur(effects.getBlurEffect(), dgContainer, shapeState);
        FillOverlayEffectHelper.applyFillOverlay(effects.getFillOverlayEffect(), dgContainer, shapeState);
        GlowEffectHelper.applyGlow(effects.getGlowEffect(), dgContainer, shapeState);
        InnerShadowHelper.applyInnerShadow(effects.getInnerShadowEffect(), dgContainer, shapeState);
        ReflectionEffectHelper.applyReflection(effects.getReflectionEffect(), dgContainer, shapeState);
        SoftEdgeEffectHelper.applySoftEdge(effects.getSoftEdgeEffect(), dgContainer, shapeState);

        // The effect format is reset to no effects only when the shadow is neither on nor obscured
        // and the format reports no effects. Otherwise a preset shadow takes precedence over an
        // outer shadow.
        if (!shadowSettings.isShadowOn() && !shadowSettings.isObscured() && effects.isNoEffects()) {
            ((EffectFormat) effects).applyNoEffects();
        } else {
            // check preset shadow
            if (PresetShadowHelper.hasPresetShadow(dgContainer))
                PresetShadowHelper.applyPresetShadow(effects, shapeContainer);
            else
                OuterShadowHelper.applyOuterShadow(effects, shapeState);
        }
    }

    /**
     * Runs only when the export context has no explicit effect settings, the shape is a
     * GeometryShape with a shape style, and that style's effect index finds an effect style in the
     * effective theme of the slide.
     */
    static void applyShapeStyleEffects(ShapeExportContext exportContext) {
        if (exportContext.hasEffectSettings()) {
            return;
        }

        GeometryShape shape = TypeHelper.as(exportContext.getShape(), GeometryShape.class);
        if (shape == null) {
            return;
        }
        ExportSettings exportSettings = exportContext.getSlideContext().getSlide();
        IShapeStyle style = shape.getShapeStyle();
        if (style == null) {
            return;
        }
        EffectiveTheme theme = (EffectiveTheme) exportSettings.getSlide().createThemeEffective();
        EffectStyle effectStyle = null;
        // The index is read as an unsigned 32-bit value, so 0 means the style references no effect
        // style.
        if ((style.getEffectStyleIndex() & 4294967295L) > 0) {
            effectStyle = theme.getEffectStyle(style.getEffectStyleIndex());
        }
        if (effectStyle == null) {
            return;
        }

        RecordCollection records = exportContext.getShapeContainer().getDgContainer().getProperties();

        // The shadow flags record is created and stored when it is missing, so the changes below
        // always land in the collection.
        EscherShadowFlags shadowSettings = TypeHelper.as(records.getRecord(575), EscherShadowFlags.class);
        if (shadowSettings == null) {
            shadowSettings = new EscherShadowFlags();
            records.putRecord(shadowSettings);
        }
        // A theme style with no effects marks the shadow defined but off. Otherwise the shadow is
        // marked on and obscured, and the three shadow kinds are written.
        if (effectStyle.isNoEffects()) {
            shadowSettings.setDefined(true);
            shadowSettings.setShadowOn(false);
            shadowSettings.setObscured(false);
        } else {
            shadowSettings.setDefined(true);
            shadowSettings.setShadowOn(true);
            shadowSettings.setObscured(true);

            InnerShadowHelper.writeInnerShadow(effectStyle.getInnerShadowEffect(), exportContext);
            OuterShadowHelper.writeOuterShadow(effectStyle.getOuterShadowEffect(), exportContext);
            PresetShadowHelper.writePresetShadow(effectStyle.getPresetShadowEffect(), exportContext);
        }

        // The remaining effects are written in both branches.
        BlurEffectHelper.writeBlur(effectStyle.getBlurEffect(), exportContext);
        FillOverlayEffectHelper.writeFillOverlay(effectStyle.getFillOverlayEffect(), exportContext);
        GlowEffectHelper.writeGlow(effectStyle.getGlowEffect(), exportContext);
        ReflectionEffectHelper.writeReflection(effectStyle.getReflectionEffect(), exportContext);
        SoftEdgeEffectHelper.writeSoftEdge(effectStyle.getSoftEdgeEffect(), exportContext);

        // Only the first record found in this order is checked, and each present case writes the
        // same property 512 = 2.
        if (records.containsRecord(521)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(524)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(522)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(523)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        }
    }

    /**
     * Runs only when the export context has explicit effect settings, and builds a fresh shadow
     * flags record rather than reading an existing one.
     */
    static void saveShapeEffects(ShapeExportContext exportContext) {
        if (!exportContext.hasEffectSettings()) {
            return;
        }

        IEffectFormat format = exportContext.getEffectFormat();
        RecordCollection records = exportContext.getShapeContainer().getDgContainer().getProperties();
        EscherShadowFlags shadowSettings = new EscherShadowFlags();

        // The shadow is turned off only when no-effects was set explicitly; an implicit empty
        // format still gets the shadow on and the shadow writers called.
        if (((EffectFormat) format).isExplicitlySet() && format.isNoEffects()) {
            shadowSettings.setDefined(true);
            shadowSettings.setShadowOn(false);
            shadowSettings.setObscured(false);
        } else {
            shadowSettings.setDefined(true);
            shadowSettings.setShadowOn(true);
            shadowSettings.setObscured(true);

            InnerShadowHelper.writeInnerShadow(format.getInnerShadowEffect(), exportContext);
            OuterShadowHelper.writeOuterShadow(format.getOuterShadowEffect(), exportContext);
            PresetShadowHelper.writePresetShadow(format.getPresetShadowEffect(), exportContext);
        }

        // The flags record is put after the shadow writers have run and before the other effect
        // writers.
        records.putRecord(shadowSettings);

        BlurEffectHelper.writeBlur(format.getBlurEffect(), exportContext);
        FillOverlayEffectHelper.writeFillOverlay(format.getFillOverlayEffect(), exportContext);
        GlowEffectHelper.writeGlow(format.getGlowEffect(), exportContext);
        ReflectionEffectHelper.writeReflection(format.getReflectionEffect(), exportContext);
        SoftEdgeEffectHelper.writeSoftEdge(format.getSoftEdgeEffect(), exportContext);

        if (records.containsRecord(521)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(524)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(522)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        } else if (records.containsRecord(523)) {
            records.putRecord(new EscherNumericProperty(512, 2L));
        }
    }
}
