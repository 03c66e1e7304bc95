/*
 * Holds the resolved value of eight visual effects, where a null field means that effect is
 * absent. getEffectiveFor chooses the inherited base for an EffectFormat from the kind of its
 * parent: a theme effect style, a base placeholder, a text frame's default portion format, a
 * chart-style-derived theme style, or a shared empty instance. copyAndLoad first copies that base
 * and then overlays the effects set directly on the owner. refreshGroupEffect swaps in the parent
 * group's effects while a grouped shape has none of its own, and restores the base-plus-direct
 * result when that stops being true. Effect objects are shared by reference between instances;
 * they are not cloned.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;

/**
 * Effective (resolved) effect data for one EffectFormat owner. It is compared field by field in
 * isEffectiveEqual and copied by reference in copyFrom.
 */
final class EffectiveEffectFormat
	extends EffectiveDataBase3<EffectFormat, EffectiveEffectFormat>
	implements IEffectFormatEffectiveData {

	/**
	 * Each of the eight effect fields is null when that effect is absent; isNoEffects relies on
	 * this.
	 */
	BlurEffectiveData blurEffect;
	FillOverlayEffectiveData fillOverlayEffect;
	GlowEffectiveDataImpl glowEffect;
	InnerShadowEffectiveImpl innerShadowEffect;
	ShadowEffectSource outerShadowEffect;
	PresetShadowEffectiveData presetShadowEffect;
	ReflectionEffectiveDataWrapper reflectionEffect;
	SoftEdgeEffectData softEdgeEffect;

	/**
	 * Both constructors start with every effect null, which is the no-effects state.
	 */
	EffectiveEffectFormat(EffectFormat owner) {
		super(owner);
		clearFields();
	}

	EffectiveEffectFormat(EffectiveSource parent) {
		super(parent);
		clearFields();
	}

	private void clearFields() {
		this.blurEffect = null;
		this.fillOverlayEffect = null;
		this.glowEffect = null;
		this.innerShadowEffect = null;
		this.outerShadowEffect = null;
		this.presetShadowEffect = null;
		this.reflectionEffect = null;
		this.softEdgeEffect = null;
	}

	/**
	 * Returns all eight effects to null. groupEffect is left untouched, so the next
	 * refreshGroupEffect still compares against the group effect it saw last.
	 */
	final void reset() {
		this.blurEffect = null;
		this.fillOverlayEffect = null;
		this.glowEffect = null;
		this.innerShadowEffect = null;
		this.outerShadowEffect = null;
		this.presetShadowEffect = null;
		this.reflectionEffect = null;
		this.softEdgeEffect = null;
	}

	/**
	 * True only when all eight fields are null. The shared emptyEffects instance always satisfies
	 * this.
	 */
	@Override
	public final boolean isNoEffects() {
		return blurEffect == null && fillOverlayEffect == null && glowEffect == null && innerShadowEffect == null && outerShadowEffect == null
			&& presetShadowEffect == null && reflectionEffect == null && softEdgeEffect == null;
	}

	@Override
	public final IBlurEffectiveData getBlurEffect() {
		return blurEffect;
	}

	@Override
	public final IFillOverlayEffectiveData getFillOverlayEffect() {
		return fillOverlayEffect;
	}

	@Override
	public final IGlowEffectiveData getGlowEffect() {
		return glowEffect;
	}

	@Override
	public final IInnerShadowEffectiveData getInnerShadowEffect() {
		return innerShadowEffect;
	}

	@Override
	public final IOuterShadowEffectiveData getOuterShadowEffect() {
		return outerShadowEffect;
	}

	@Override
	public final IPresetShadowEffectiveData getPresetShadowEffect() {
		return presetShadowEffect;
	}

	@Override
	public final IReflectionEffectiveData getReflectionEffect() {
		return reflectionEffect;
	}

	@Override
	public final ISoftEdgeEffectiveData getSoftEdgeEffect() {
		return softEdgeEffect;
	}

	/**
	 * Resolves the base effects the owner inherits by testing the parent type in a fixed order:
	 * Shape, FormatScheme, Portion, ChartSeries. Any other parent type throws. Every "nothing to
	 * inherit" outcome returns the single shared emptyEffects instance.
	 */
	static EffectiveEffectFormat getEffectiveFor(EffectFormat fmt) {
		IPresentationComponent parent = fmt.getParent_IPresentationComponent();
		if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(parent, Shape.class)) {
			Shape shape = (Shape) parent;
			// A geometry shape with a shape style takes the theme effect style at the style's
			// effect-style index. It falls back to empty when no theme is found or the theme has
			// no style at that index.
			if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(shape, GeometryShape.class)
				&& ((GeometryShape) shape).getShapeStyle() != null) {
				IShapeStyle style = ((GeometryShape) shape).getShapeStyle();
				EffectiveTheme theme = (EffectiveTheme) findThemeable((PresentationChild) fmt).createThemeEffective();
				if (theme != null) {
					EffectiveEffectFormat effectiveFormat = theme.getEffectStyle(style.getEffectStyleIndex());
					return effectiveFormat != null ? effectiveFormat : emptyEffects;
				} else {
					return emptyEffects;
				}
			} else {
				// Shapes without a usable style inherit the effective effects of their base
				// placeholder, or nothing when there is no placeholder.
				Shape basePlaceholder = (Shape) shape.getBasePlaceholder();
				return basePlaceholder != null ? basePlaceholder.getEffectFormatImpl().getEffectiveData() : emptyEffects;
			}

		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(parent, FormatScheme.class)) {
			return emptyEffects;
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(parent, Portion.class)) {
			Portion port = (Portion) parent;
			// A portion that is not attached to anything inherits nothing. Otherwise it inherits
			// the effect format of its text frame's default portion format.
			if (port.getParent_Immediate() == null) {
				return emptyEffects;
			}

			return (EffectiveEffectFormat) port.getParentParagraphInternal().getParentTextFrameInternal().getTextStyleData().defaultPortionFormat.getEffectFormat();
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(parent, ChartSeries.class)) {
			ChartSeries chartSeries = com.aspose.slides.internal.types.TypeHelper.tryCast(parent, ChartSeries.class);

			// A series whose type value is 32 inherits no effects.
			if (chartSeries.getType() == 32) {
				return emptyEffects;
			}

			// Only doughnut, pie, column and bar series continue; all other chart types inherit
			// nothing.
			if (!ChartTypeCharacterizer.isChartTypeDoughnut(chartSeries.getType())
				&& !ChartTypeCharacterizer.isChartTypePie(chartSeries.getType())
				&& !ChartTypeCharacterizer.isChartTypeColumn(chartSeries.getType())
				&& !ChartTypeCharacterizer.isChartTypeBar(chartSeries.getType())) {
				return emptyEffects;
			}

			// Chart styles 32 through 39 inclusive inherit no effects.
			if (chartSeries.getChart().getStyle() >= 32 && chartSeries.getChart().getStyle() <= 39) {
				return emptyEffects;
			}

			EffectiveTheme theme = (EffectiveTheme) findThemeable((PresentationChild) fmt).createThemeEffective();

			// Theme effect style index derived from the chart style number.
			long idx = (((((chartSeries.getChart().getStyle() + 1) & 0xffffffffL) / 9) & 0xffffffffL) % 3) & 0xffffffffL;

			// When no theme is found, control falls through to the final return of emptyEffects.
			if (theme != null) {
				EffectiveEffectFormat effectiveFormat = theme.getEffectStyle(idx);
				return effectiveFormat != null ? effectiveFormat : emptyEffects;
			}

		} else {
			throw new com.aspose.slides.exceptions.NotImplementedException();
		}

		return emptyEffects;
	}

	/**
	 * Builds an ownerless instance with every effect null. It is used only to initialise the
	 * shared emptyEffects.
	 */
	private static EffectiveEffectFormat createEmpty() {
		EffectiveEffectFormat res = new EffectiveEffectFormat((EffectFormat) null);
		res.blurEffect = null;
		res.fillOverlayEffect = null;
		res.glowEffect = null;
		res.innerShadowEffect = null;
		res.outerShadowEffect = null;
		res.presetShadowEffect = null;
		res.reflectionEffect = null;
		res.softEdgeEffect = null;
		return res;
	}

	/**
	 * One instance is shared by every fallback return of getEffectiveFor, so any change made to it
	 * would appear in all of those lookups.
	 */
	private static final EffectiveEffectFormat emptyEffects = createEmpty();

	/**
	 * The argument must actually be an EffectiveEffectFormat, or the cast throws
	 * ClassCastException. All eight references are copied, so both instances then point at the
	 * same effect objects.
	 */
	final void copyFrom(CellFormatBase theme) {
		EffectiveEffectFormat param = (EffectiveEffectFormat) theme;
		this.blurEffect = param.blurEffect;
		this.fillOverlayEffect = param.fillOverlayEffect;
		this.glowEffect = param.glowEffect;
		this.innerShadowEffect = param.innerShadowEffect;
		this.outerShadowEffect = param.outerShadowEffect;
		this.presetShadowEffect = param.presetShadowEffect;
		this.reflectionEffect = param.reflectionEffect;
		this.softEdgeEffect = param.softEdgeEffect;
	}

	/**
	 * The order matters. The base is copied first so that loadFrom can overwrite it with the
	 * owner's directly set effects.
	 */
	@Override
	void copyAndLoad(CellFormatBase baseFormat, EffectFormat direct) {
		copyFrom(baseFormat);
		loadFrom(direct);
	}

	/**
	 * When the direct format reports no effects, the copied base values are kept. When it reports
	 * any effect, all eight fields are replaced, and an effect missing from the direct format
	 * becomes null. For example, a direct format with only a glow clears an inherited blur.
	 */
	final void loadFrom(EffectFormat theme) {
		if (theme.hasEffects()) {
			this.blurEffect = theme.getBlurEffect() == null
				? null
				: (BlurEffectiveData) ((ImageTransformable) theme.getBlurEffect()).getEffective();
			this.fillOverlayEffect = theme.getFillOverlayEffect() == null
				? null
				: (FillOverlayEffectiveData) ((ImageTransformable) theme.getFillOverlayEffect()).getEffective();
			this.glowEffect = theme.getGlowEffect() == null
				? null
				: (GlowEffectiveDataImpl) ((ImageTransformable) theme.getGlowEffect()).getEffective();
			this.innerShadowEffect = theme.getInnerShadowEffect() == null
				? null
				: (InnerShadowEffectiveImpl) ((ImageTransformable) theme.getInnerShadowEffect()).getEffective();
			this.outerShadowEffect = theme.getOuterShadowEffect() == null
				? null
				: (ShadowEffectSource) ((ImageTransformable) theme.getOuterShadowEffect()).getEffective();
			this.presetShadowEffect = theme.getPresetShadowEffect() == null
				? null
				: (PresetShadowEffectiveData) ((ImageTransformable) theme.getPresetShadowEffect()).getEffective();
			this.reflectionEffect = theme.getReflectionEffect() == null
				? null
				: (ReflectionEffectiveDataWrapper) ((ImageTransformable) theme.getReflectionEffect()).getEffective();
			this.softEdgeEffect = theme.getSoftEdgeEffect() == null
				? null
				: (SoftEdgeEffectData) ((ImageTransformable) theme.getSoftEdgeEffect()).getEffective();
		}
	}

	/**
	 * Passes the slide and color key only to the fill overlay, glow, inner shadow, outer shadow
	 * and preset shadow effects. Blur, reflection and soft edge are not called here.
	 */
	@Override
	void applyTo(IBaseSlide slide, ColorKey clrKey) {
		if (fillOverlayEffect != null) {
			fillOverlayEffect.applyTo(slide, clrKey);
		}
		if (glowEffect != null) {
			glowEffect.applyTo(slide, clrKey);
		}
		if (innerShadowEffect != null) {
			innerShadowEffect.applyTo(slide, clrKey);
		}
		if (outerShadowEffect != null) {
			outerShadowEffect.applyTo(slide, clrKey);
		}
		if (presetShadowEffect != null) {
			presetShadowEffect.applyTo(slide, clrKey);
		}
	}

	/**
	 * The parent group's effective effects seen at the last refreshGroupEffect call, or null. It
	 * is used to detect when the group effect appears, changes or goes away.
	 */
	private EffectiveEffectFormat groupEffect;

	// Effects of the parent group, used when a grouped shape has none of its own.
	private EffectiveEffectFormat findGroupEffect() {
		// Returns the group's effects only when all of these hold: the owner belongs to a shape,
		// that shape is grouped, the shape has no effects of its own, it has a parent group shape,
		// and that group's effective effects are not empty.
		Shape sh = com.aspose.slides.internal.types.TypeHelper.tryCast(getOwner().getParent_IPresentationComponent(), Shape.class);

		if (sh == null || !sh.isGrouped() || !sh.getEffectFormat().isNoEffects() || sh.getParentGroupShape() == null) {
			return null;
		}

		EffectiveEffectFormat effective = ((EffectFormat) sh.getParentGroupShape().getEffectFormat()).getEffectiveData();

		if (effective.isNoEffects()) {
			return null;
		}

		return effective;
	}

	/**
	 * Three cases are handled. If a group effect exists and a refresh is forced, none was seen
	 * before, or its version differs when compared as unsigned 32-bit values, it is copied in. If
	 * the group effect has disappeared, the owner's own base and direct effects are resolved
	 * again. Otherwise nothing changes. The newly found group effect is stored in every case, and
	 * the return value reports whether the fields were replaced.
	 */
	@Override
	boolean refreshGroupEffect(boolean force) {
		boolean changed = false;

		EffectiveEffectFormat newGroupEffect = findGroupEffect();

		if (newGroupEffect != null
			&& (force || groupEffect == null || ((newGroupEffect.getVersion() & 0xffffffffL) != (groupEffect.getVersion()
			& 0xffffffffL)))) {
			copyFrom(newGroupEffect);
			changed = true;
		} else if (newGroupEffect == null && groupEffect != null) {
			copyAndLoad(getEffectiveFor(getOwner()), getOwner());
			changed = true;
		}

		groupEffect = newGroupEffect;

		return changed;
	}

	/**
	 * A null argument gives false and the same reference gives true. Otherwise the eight effects
	 * are compared pairwise with MathUtil.objectsEqual.
	 */
	@Override
	boolean isEffectiveEqual(EffectiveEffectFormat eff) {
		if (eff == null) {
			return false;
		}

		if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, eff)) {
			return true;
		}

		return MathUtil.objectsEqual(blurEffect, eff.blurEffect)
			&& MathUtil.objectsEqual(fillOverlayEffect, eff.fillOverlayEffect)
			&& MathUtil.objectsEqual(glowEffect, eff.glowEffect)
			&& MathUtil.objectsEqual(innerShadowEffect, eff.innerShadowEffect)
			&& MathUtil.objectsEqual(outerShadowEffect, eff.outerShadowEffect)
			&& MathUtil.objectsEqual(presetShadowEffect, eff.presetShadowEffect)
			&& MathUtil.objectsEqual(reflectionEffect, eff.reflectionEffect)
			&& MathUtil.objectsEqual(softEdgeEffect, eff.softEdgeEffect);

	}

	/**
	 * With null data the new instance keeps every effect null. Otherwise it shares data's effect
	 * references through copyFrom.
	 */
	static EffectiveEffectFormat create(EffectFormat parent, EffectiveEffectFormat data) {
		EffectiveEffectFormat res = new EffectiveEffectFormat(parent);
		if (data != null) {
			res.copyFrom(data);
		}
		return res;
	}
}
