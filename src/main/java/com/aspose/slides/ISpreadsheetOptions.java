/*
 * Two get/set settings for chart workbooks: whether to recover them from the chart cache, and a
 * preferred Locale.
 */
package com.aspose.slides;

import java.util.Locale;

/**
 * Options for the workbooks of charts.
 */
public interface ISpreadsheetOptions
{
	boolean getRecoverWorkbookFromChartCache();

	void setRecoverWorkbookFromChartCache(boolean value);

	Locale getPreferredCulture();

	void setPreferredCulture(Locale value);
}
