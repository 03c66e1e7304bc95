/*
 * Copies a chart plot area's formatting and layout between the plot area object and its markup
 * element data, in both directions. writePlotArea reads the element's shape properties and layout
 * into the plot area. It turns off automatic layout once X, Y, width and height are all numbers.
 * writePlotAreaWithDelegates writes the format and layout out through providers that create the
 * markup children when they are invoked. Both paths finish by carrying layout extensions across.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.ValueProvider;
import com.aspose.slides.internal.markup.LayoutData;
import com.aspose.slides.internal.markup.PlotAreaElementData;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.ms.System.Doubles;

class PlotAreaWriter {
    public static void writePlotArea(IChartPlotArea plotArea, PlotAreaElementData plotAreaElementData, ChartContext context) {
        if (plotAreaElementData == null)
            throw new com.aspose.slides.exceptions.Exception("plotAreaElementData must not be null.");

        ShapePropertiesWriter.readFormat(plotArea.getFormat(), plotAreaElementData.getShapeProperties(), context);

        ChartElementLayout layout = ((ChartPlotArea) plotArea).getElementLayout();
        LayoutWriter.readLayout(layout, plotAreaElementData.getLayout());
        // If any of the four values is NaN, autoLayout keeps its current value, so a partial
        // layout never turns off automatic placement.
        if (!Doubles.isNaN(layout.getWidth())
                && !Doubles.isNaN(layout.getHeight())
                && !Doubles.isNaN(layout.getX())
                && !Doubles.isNaN(layout.getY())) {
            ((ChartPlotArea) plotArea).autoLayout = false;
        }

        layout.setExtensions(plotAreaElementData.getExtensions());
    }

    public static void writePlotAreaWithDelegates(IChartPlotArea plotArea, final PlotAreaElementData plotAreaElementData, DocumentContext context) {
        ShapePropertiesWriter.writeFormat(plotArea.getFormat(), new ValueProvider() {

            @Override
            public String getDelegateId() {
                // The id starts with the element's identity hash, so it depends on which element
                // object this provider wraps.
                return System.identityHashCode(plotAreaElementData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddSpPr()";
            }

            public ShapeProperties getShapeProperties() {
                // This runs only when the provider is invoked, so shape properties are added to
                // the element only if the format writer asks for them.
                return plotAreaElementData.addShapeProperties();
            }

            @Override
            public Object invoke() {
                return getShapeProperties();
            }
        }, context, null, false);

        ChartElementLayout layout = ((ChartPlotArea) plotArea).getElementLayout();
        LayoutWriter.writeLayout(layout, new ValueProvider() {

            @Override
            public String getDelegateId() {
                return System.identityHashCode(plotAreaElementData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_PlotAreaElementData.AddLayout()";
            }

            public LayoutData getLayout() {
                return plotAreaElementData.addLayout();
            }

            @Override
            public Object invoke() {
                return getLayout();
            }
        });

        // This is the reverse of the read path: extensions held on the layout are copied back onto
        // the element.
        plotAreaElementData.setExtensions(layout.getExtensions());
    }
}
