/*
 * Holds a background style's fill, effect, style color and its theme and style references, plus a
 * byte type, starting at -1, that decides which of them count in equality. setType and
 * setStyleIndex bump a private counter, and getVersion adds that counter to the fill, effect and
 * style color versions, so a change made through any of them changes the sum. equals compares the
 * theme key, the style reference fields, the type and the effect format for every type. It then
 * compares the style color and index for type 0, or the fill format for type 1.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.types.TypeHelper;

final class BackgroundStyleData {
	/**
	 * A value of -1 matches neither case of the switch in equals, so an unset type compares only
	 * the shared fields.
	 */
	private byte type = -1;
	private final ColorFormat styleColor;
	private final StyleRef styleRef;
	private long version;
	private final ThemeRef themeRef;

	FillFormat fillFormat;
	EffectFormat effectFormat;
	private final ChartGroupParent parent;

	BackgroundStyleData(ChartGroupParent parent, FillFormat fillFormat, EffectFormat effectFormat, ColorFormat styleColor, ThemeRef themeRef, StyleRef styleRef) {
		this.parent = parent;
		this.fillFormat = fillFormat;
		this.effectFormat = effectFormat;
		this.styleColor = styleColor;
		this.themeRef = themeRef;
		this.styleRef = styleRef;
	}

	public final byte getType() {
		return type;
	}

	public final void setType(byte value) {
		this.type = value;
		bumpVersion();
	}

	public final IFillFormat getFillFormat() {
		return this.fillFormat;
	}

	public final IEffectFormat getEffectFormat() {
		return this.effectFormat;
	}

	public final IColorFormat getStyleColor() {
		return this.styleColor;
	}

	/**
	 * The stored index carries a 1000 offset: a stored 1005 gives 1005 % 1000 = 5, and the masks
	 * keep the arithmetic unsigned.
	 */
	public final int getStyleIndex() {
		return (int) ((getStyleRef().getIndex() & 0xFFFFFFFFL) % 1000L & 0xFFFFFFFFL & 0xFFFFL);
	}

	public final void setStyleIndex(int value) {
		// Zero is stored as 0 rather than 1000, so it reads back as 0; any other value keeps only
		// its low 16 bits before the offset, e.g. 5 is stored as 1005.
		if ((value & 0xFFFF) == 0)
			getStyleRef().setIndex(0L);
		else
			getStyleRef().setIndex(1000 + (value & 0xFFFF) & 0xFFFFFFFFL);
		bumpVersion();
	}

	final StyleRef getStyleRef() {
		return styleRef;
	}

	final ThemeRef getThemeRef() {
		return themeRef;
	}

	final long getVersion() {
		// Each term and each partial sum is masked to 32 bits, so the total wraps as an unsigned
		// int instead of carrying into the long's upper bits.
		return (((version & 0xFFFFFFFFL) + (fillFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
				+ (effectFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL)
				+ (styleColor.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
	}

	private void bumpVersion() {
		this.version++;
	}

	@Override
	public boolean equals(Object obj) {
		BackgroundStyleData that = TypeHelper.as(obj, BackgroundStyleData.class);
		if (that == null) {
			return false;
		}

		if (!getThemeRef().getKey().equals(that.getThemeRef().getKey())) {
			return false;
		}

		if (getStyleRef().getKind() != that.getStyleRef().getKind()
				|| (getStyleRef().getIndex() & 0xFFFFFFFFL) != (that.getStyleRef().getIndex() & 0xFFFFFFFFL)
				|| getStyleRef().getColorValue() != that.getStyleRef().getColorValue()) {
			return false;
		}

		if (!MathUtil.equalFloats((float) getType(), (float) that.getType())) {
			return false;
		}

		if (!MathUtil.equalObjects(getEffectFormat(), that.getEffectFormat())) {
			return false;
		}

		switch (getType()) {
		case 0:
			if (!MathUtil.equalObjects(getStyleColor(), that.getStyleColor())) {
				return false;
			}

			if (!MathUtil.equalFloats((float) (getStyleIndex() & 0xFFFF),
					(float) (that.getStyleIndex() & 0xFFFF))) {
				return false;
			}

			break;
		case 1:
			if (!MathUtil.equalObjects(getFillFormat(), that.getFillFormat())) {
				return false;
			}

			break;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();

		return hashCode;
	}
}
