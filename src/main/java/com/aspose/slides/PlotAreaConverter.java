/*
 * Moves plot area layout data between the XML PlotAreaElement and the chart's ChartPlotArea in
 * both directions. apply copies axes and extension lists into the PlotAreaLayout and reads the
 * surface format when a plot surface exists. extract writes the same fields back, always creates a
 * plot surface, and passes the format writer a provider that creates shape properties only on
 * demand.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.ObjectProvider;
import com.aspose.slides.internal.xml.ChartSpaceElement;
import com.aspose.slides.internal.xml.PlotAreaElement;
import com.aspose.slides.internal.xml.ShapePropertiesElement;

class PlotAreaConverter {
    /**
     * Marks the plot area as initialized before anything is copied.
     */
    public static void apply(IChartPlotArea plotArea, PlotAreaElement pa, ChartContext context) {
        ((ChartPlotArea) plotArea).initialized = true;
        PlotAreaLayout cfLayout = ((ChartPlotArea) plotArea).getPlotAreaLayout();
        cfLayout.setAxes(pa.getAxes());
        cfLayout.setRegionExtensionList(pa.getPlotAreaRegion().getExtensionList());
        cfLayout.setExtensionList(pa.getExtensionList());
        // Without a plot surface, the surface extension list and the format are left untouched.
        if (pa.getPlotAreaRegion().getPlotSurface() != null) {
            cfLayout.setSurfaceExtensionList(pa.getPlotAreaRegion().getPlotSurface().getExtensionList());
            ShapePropertiesWriter.readFormat(plotArea.getFormat(), pa.getPlotAreaRegion().getPlotSurface().getShapeProperties(), context);
        }
    }

    public static void extract(IChartPlotArea plotArea,
                               ChartSpaceElement plotAreaData,
                               ChartSerializationContext chartSerializationContext) {
        // The chart space must already contain a chart with a plot area, because neither is
        // created here.
        PlotAreaElement pa = plotAreaData.getChart().getPlotArea();
        PlotAreaLayout cfLayout = ((ChartPlotArea) plotArea).getPlotAreaLayout();
        pa.setExtensionList(cfLayout.getExtensionList());
        pa.setAxes(cfLayout.getAxes());
        pa.getPlotAreaRegion().setExtensionList(cfLayout.getRegionExtensionList());
        // The surface is created before it is used here and by the provider below; both read it
        // through getPlotSurface.
        pa.getPlotAreaRegion().createPlotSurface();
        pa.getPlotAreaRegion().getPlotSurface().setExtensionList(cfLayout.getSurfaceExtensionList());

        // The provider's id combines the surface's identity hash with a fixed suffix, and invoking
        // it creates the shape properties element if needed.
        ShapePropertiesWriter.writeFormat(plotArea.getFormat(), new ObjectProvider() {

            @Override
            public String getDelegateId() {
                return String.format("%d%s", System.identityHashCode(pa.getPlotAreaRegion().getPlotSurface()), "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotSurfaceElementData.AddSpPr()");
            }
            public ShapePropertiesElement getShapeProperties() {
                return pa.getPlotAreaRegion().getPlotSurface().getOrCreateShapeProperties();
            }

            @Override
            public Object invoke() {
                return getShapeProperties();
            }
        }, chartSerializationContext.getPartContext().getExportContext(), null, false);
    }
}
