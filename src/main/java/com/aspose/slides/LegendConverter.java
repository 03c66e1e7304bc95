/*
 * Converts chart legend settings between the XML LegendElement and the chart model in both
 * directions. apply reads XML into the model, and extract writes the model back. The XML position
 * and alignment together map onto the model's single position value. Format and text properties go
 * through ShapePropertiesWriter and TextFormatWriter, while alignment and extension lists are kept
 * in the legend's LegendSettings.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.delegates.ObjectProvider;
import com.aspose.slides.internal.xml.LegendElement;
import com.aspose.slides.internal.xml.ShapePropertiesElement;
import com.aspose.slides.internal.xml.TextBodyElement;

class LegendConverter {
    /**
     * A null legendData turns the legend off; in that case nothing else is read.
     */
    public static void apply(IChart chart, LegendElement legendData, ChartContext context) {
        if (legendData == null) {
            chart.setLegend(false);
        } else {
            chart.setLegend(true);
            LegendSettings dataLegend = ((Legend) chart.getLegend()).getSettings();
            ILegend cfLegend = chart.getLegend();
            cfLegend.setOverlay(legendData.getOverlay());
            // XML positions map to the model as 1→1, 2→3 and 4→0. XML 3 becomes 4 when alignment
            // is 1 and 2 otherwise. Any other value throws NotImplementedException.
            switch (legendData.getPosition()) {
                case 1:
                    cfLegend.setPosition(1);
                    break;
                case 2:
                    cfLegend.setPosition(3);
                    break;
                case 3:
                    if (legendData.getAlignment() == 1) {
                        cfLegend.setPosition(4);
                    } else {
                        cfLegend.setPosition(2);
                    }
                    break;
                case 4:
                    cfLegend.setPosition(0);
                    break;
                default:
                    throw new NotImplementedException();
            }
            ShapePropertiesWriter.readFormat(cfLegend.getFormat(), legendData.getShapeProperties(), context);
            TextFormatWriter.readTextFormat(cfLegend.getTextFormat(), legendData.getTextProperties(), context);
            dataLegend.setAlignment(legendData.getAlignment());
            dataLegend.setExtensionList(legendData.getExtensionList());
        }
    }

    /**
     * The chart's legend must be a Legend, because its settings are reached through a cast.
     */
    public static void extract(IChart chart,
                               LegendElement legendData,
                               ExportContext context) {

        LegendSettings dataLegend = ((Legend) chart.getLegend()).getSettings();
        ILegend cfLegend = chart.getLegend();
        // The provider creates the shape properties element only when the writer invokes it, and
        // its id combines legendData's identity hash with a fixed suffix.
        ShapePropertiesWriter.writeFormat(cfLegend.getFormat(),
                new ObjectProvider() {
                    @Override
                    public String getDelegateId() {
                        return String.format("%d%s", System.identityHashCode(legendData),
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddSpPr()");
                    }

                    public ShapePropertiesElement getShapeProperties() {
                        return legendData.getOrCreateShapeProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getShapeProperties();
                    }
                }, context, null, false);
        // Text properties use the same lazy provider pattern with a separate suffix, so the two
        // ids stay distinct for the same legendData.
        TextFormatWriter.writeTextFormat(cfLegend.getTextFormat(),
                (new ObjectProvider() {
                            @Override
                            public String getDelegateId() {
                                return String.format("%d%s", System.identityHashCode(legendData),
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddTxPr()");
                            }

                            public TextBodyElement getTxBody() {
                                return legendData.getOrCreateTextProperties();
                            }

                            @Override
                            public Object invoke() {
                                return getTxBody();
                            }
                        }),
                context);
        // Alignment is written before the position switch so that model position 4 can override it
        // below.
        legendData.setAlignment(dataLegend.getAlignment());
        legendData.setOverlay(cfLegend.getOverlay());
        // Model positions map to XML as 0→4, 1→1, 2→3 and 3→2. Model 4 becomes XML 3 with
        // alignment 1, which apply turns back into 4. Other values leave the XML position as it
        // was.
        switch (cfLegend.getPosition()) {
            case 0:
                legendData.setPosition(4);
                break;
            case 1:
                legendData.setPosition(1);
                break;
            case 2:
                legendData.setPosition(3);
                break;
            case 3:
                legendData.setPosition(2);
                break;
            case 4:
                legendData.setPosition(3);
                legendData.setAlignment(1);
                break;
            default:
                break;
        }
        legendData.setExtensionList(dataLegend.getExtensionList());
    }
}
