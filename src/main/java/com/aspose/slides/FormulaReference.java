/*
 * Parses a formula string through the chart's data workbook and passes the resulting list to a
 * binder, which first populates the chart data and then refreshes it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;

class FormulaReference {
    private String formula;
    private IChartData chartData;

    FormulaReference(String formula, IChartData chartData) {
        com.aspose.slides.internal.diagnostics.Debug.assertWithMessage(chartData != null, "Argument chartData can't be null");
        com.aspose.slides.internal.diagnostics.Debug.assertWithMessage(!com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(formula), "Argument formula can't be empty");
        this.formula = formula;
        this.chartData = chartData;
    }

    final void bindFormula(CellValueBinder cellValueBinder) {
        // An empty parse result counts as a malformed formula, so ArgumentException is thrown
        // before the binder is touched.
        List formula = ((ChartDataWorkbook) chartData.getChartDataWorkbook()).parseFormula(this.formula);
        if (formula.size() == 0) {
            throw new ArgumentException("Formula has incorrect format", "formula");
        }
        cellValueBinder.populateChartData(formula, chartData);
        cellValueBinder.refreshChartData(formula, chartData);
    }
}
