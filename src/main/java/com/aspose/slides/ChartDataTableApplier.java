/*
 * Copies chart data-table settings between a markup data-table element and a chart, in both
 * directions. applyDataTable reads a parsed element into the chart and turns the table on or off.
 * applyLazyDataTable writes the chart's table settings back into an element. Both hand fill/line
 * formatting to ShapePropertiesWriter and text formatting to TextFormatWriter. They also move the
 * extension list through the DataTable implementation's extension data.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.DataTableElement;

class ChartDataTableApplier {
    public static void applyDataTable(IChart chart, DataTableElement table, ChartContext chartContext) {
        // A missing element means the chart has no data table, so the flag is cleared and nothing
        // else is read.
        if (table == null) {
            chart.setDataTable(false);
            return;
        }

        chart.setDataTable(true);

        final IDataTable chartDataTable = chart.getChartDataTable();
        // Each border or key flag is copied only when its attribute is present, so absent
        // attributes leave the chart's current values untouched.
        if (table.getShowHorzBorder() != null) {
            chartDataTable.setBorderHorizontal(table.getShowHorzBorder().getVal());
        }
        if (table.getShowVertBorder() != null) {
            chartDataTable.setBorderVertical(table.getShowVertBorder().getVal());
        }
        if (table.getShowOutline() != null) {
            chartDataTable.setBorderOutline(table.getShowOutline().getVal());
        }
        if (table.getShowKeys() != null) {
            chartDataTable.setShowLegendKey(table.getShowKeys().getVal());
        }

        ShapePropertiesWriter.applyChartFormat(chartDataTable.getFormat(), table.getSpPr(), chartContext);
        TextFormatWriter.applyTextFormat(chartDataTable.getTextFormat(), table.getTxPr(), chartContext);

        ((DataTable)chartDataTable).getExtensionData().load(table.getExtLst());
    }

    public static void applyLazyDataTable(IChart chart, final com.aspose.slides.internal.delegates.Func<DataTableElement> lazyTable, DocumentContext documentContext) {
        // The element factory is invoked only after this check, so no element is produced for a
        // chart without a data table.
        if (!chart.hasDataTable())
            return;

        final DataTableElement table = lazyTable.invoke();

        final IDataTable chartDataTable = chart.getChartDataTable();
        // All four flags are written on every call, whatever their values.
        table.addShowHorzBorder().setVal(chartDataTable.hasBorderHorizontal());
        table.addShowVertBorder().setVal(chartDataTable.hasBorderVertical());
        table.addShowOutline().setVal(chartDataTable.hasBorderOutline());
        table.addShowKeys().setVal(chartDataTable.getShowLegendKey());

        // The spPr child is created only when the delegate is invoked. Its id joins the table's
        // identity hash with a fixed suffix, so delegates for different table elements get
        // different ids.
        ShapePropertiesWriter.applyLazyChartFormat(chartDataTable.getFormat(), new com.aspose.slides.internal.delegates.Func() {
            public final com.aspose.slides.internal.markup.ShapeProperties getShapeProperties() {
                return table.addSpPr();
            }
            @Override
            public final String getDelegateId() {
                return System.identityHashCode(table) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddSpPr()";
            }
            @Override
            public final Object invoke() {
                return getShapeProperties();
            }
        }, documentContext, null, false);
        TextFormatWriter.applyLazyTextFormat(chartDataTable.getTextFormat(), new com.aspose.slides.internal.delegates.Func() {
            public final com.aspose.slides.internal.markup.TxBodyElement getTextBody() {
                return table.addTxPr();
            }
            @Override
            public final String getDelegateId() {
                return System.identityHashCode(table) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddTxPr()";
            }
            @Override
            public final Object invoke() {
                return getTextBody();
            }
        }, documentContext);

        // The extension list is saved last and replaces whatever list the element held.
        table.setExtLst(((DataTable)chartDataTable).getExtensionData().save());
    }
}
