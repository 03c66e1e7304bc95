package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.Locale;

/**
 * Represents the mode in which a Workbook object is opened.
 */
public class SpreadsheetOptions implements ISpreadsheetOptions {
	/**
	 * The locale is converted from the stored culture.
	 */
	@Override
	public final Locale getPreferredCulture() {
		return com.aspose.slides.internal.globalization.CultureInfo.toLocale(getCulture());
	}

	private boolean recoverWorkbookFromChartCache = false;
	/**
	 * The culture defaults to en-US.
	 */
	private com.aspose.slides.internal.globalization.CultureInfo culture = new com.aspose.slides.internal.globalization.CultureInfo("en-US");

	com.aspose.slides.internal.globalization.CultureInfo getCulture() {
		return this.culture;
	}

	/**
	 * The null check applies to the culture converted from the locale.
	 */
	@Override
	public final void setPreferredCulture(Locale value) {
		setCulture(com.aspose.slides.internal.globalization.CultureInfo.fromLocale(value));
	}

	void setCulture(com.aspose.slides.internal.globalization.CultureInfo value) {
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		this.culture = value;
	}

	/**
	 * If this property is true then the Workbook will try to recover embedded xlsx from chart cache.
	 * <p>
	 * Default value is false.
	 *
	 * @return Flag
	 */
	@Override
	public final boolean getRecoverWorkbookFromChartCache() {
		return recoverWorkbookFromChartCache;
	}

	/**
	 * If this property is true then the Workbook will try to recover embedded xlsx from chart cache.
	 * <p>
	 * Default value is false.
	 *
	 * @param value - Flag.
	 */
	@Override
	public final void setRecoverWorkbookFromChartCache(boolean value) {
		recoverWorkbookFromChartCache = value;
	}

}
