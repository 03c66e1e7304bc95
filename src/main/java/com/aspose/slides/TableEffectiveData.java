/*
 * Resolves a table's effective transparency and fill from its own format and its table style.
 * applyFormat takes the fill from the table's own fill format. When a style format exists, it
 * applies the style list only if the style fill is undefined, and then applies the style fill.
 * hasEffects reports whether the style fill, the style list or an applied fill carries effects.
 */
package com.aspose.slides;

class TableEffectiveData extends EffectiveDataBase2<TableFormat, TableEffectiveData> implements ITableFormatEffectiveData {
	/**
	 * One shared instance is built with no format. getEmpty returns it for any argument, so all
	 * callers receive the same object.
	 */
	private static final TableEffectiveData empty = createEmpty();
	TableEffectiveData(TableFormat tableFormat) {
		super(tableFormat);
	}

	@Override
	public final float getTransparency() {
		// A NaN transparency on the format reads as 0.
		return !com.aspose.slides.ms.System.FloatHelper.isNaN(getFormat().getTransparency()) ? getFormat().getTransparency() : 0;
	}

	private static TableEffectiveData createEmpty() {
		TableEffectiveData data = new TableEffectiveData(null);
		initialize(data);
		return data;
	}

	static TableEffectiveData getEmpty(TableFormat currentFormat) {
		return empty;
	}

	@Override
	void applyFormat(CellFormatBase cellFormat, TableFormat tableFormat) {
		applyBase(cellFormat);

		getFillData().setFillFormat((FillFormat)tableFormat.getTable().getTableFormat().getFillFormat());

		PresentationChildComponent format = tableFormat.getTable().getTableStyleFormat();

		if (format != null)
		{
			if (!isFillDefined(format.getFillFormat()))
				applyStyle(getFormat(), getFillData(), format.getShapeContainer().getStyleList());
            applyFill(format.getFillFormat());

		}

	}

	static boolean hasEffects(TableFormat tableFormat)
	{
		PresentationChildComponent format = tableFormat.getTable().getTableStyleFormat();

		if (format != null)
		{
			boolean hasEffects = hasFillEffect(tableFormat, format.getFillFormat());

			if (!hasEffects)
				hasEffects = hasStyleEffect(tableFormat, format.getShapeContainer().getStyleList());

            boolean hasAppliedFill = hasAppliedFillEffect(tableFormat, format.getFillFormat());

            // Applied fill effects count even when neither the style fill nor the style list
            // reports effects. A table with no style format never has effects.
            return hasEffects || hasAppliedFill;
		}

		return false;
	}
}
