/*
 * Copies chart trendline settings between the markup element data and an ITrendline.
 * applyTrendlineData reads the element into the trendline, setting each optional value only when
 * it is present. It also parks the label's layout, number format, shape properties and extension
 * list in the trendline's TrendlineState. exportTrendlineData writes the trendline back, creating
 * child elements through Func factories and restoring those parked label parts, so they survive a
 * read and write. Both methods cast to Trendline to reach that shared state.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ChartTextElement;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.TrendlineElementData;
import com.aspose.slides.internal.markup.TxBodyElement;
import com.aspose.slides.ms.System.DoubleExtensions;

class TrendlineConverter {

    /**
     * Null data is a no-op. Name, format and type are always written, while a missing optional
     * element keeps the trendline's current value rather than resetting it.
     */
    public static void applyTrendlineData(ITrendline trendline, TrendlineElementData data, ChartContext context) {
        if (data == null) {
            return;
        }

        // The cast requires a Trendline instance; any other ITrendline throws ClassCastException.
        final TrendlineState stateData = ((Trendline) trendline).getTrendlineState();

        trendline.setTrendlineName(data.getName());

        ShapePropertiesWriter.importFormat(trendline.getFormat(), data.getShapeProperties(),
                context);

        trendline.setTrendlineType(data.getType().getValue());

        if (data.getOrder() != null) {
            trendline.setOrder(data.getOrder().getValue());
        }
        if (data.getPeriod() != null) {
            trendline.setPeriod(data.getPeriod().getValue());
        }
        if (data.getForward() != null) {
            trendline.setForward(data.getForward().getValue());
        }
        if (data.getBackward() != null) {
            trendline.setBackward(data.getBackward().getValue());
        }
        if (data.getIntercept() != null) {
            trendline.setIntercept(data.getIntercept().getValue());
        }
        if (data.getRSquared() != null) {
            trendline.setDisplayRSquaredValue(data.getRSquared().getValue());
        }
        if (data.getEquation() != null) {
            trendline.setDisplayEquation(data.getEquation().getValue());
        }

        // Label text goes through TextBodyWriter, and the remaining label parts are stored as they
        // are for export to write back.
        if (data.getLabel() != null) {
            TextBodyWriter.importText(trendline, data.getLabel().getText(), data.getLabel().getTextProperties(), context);

            stateData.setLayout(data.getLabel().getLayout());
            stateData.setNumberFormat(data.getLabel().getNumberFormat());
            stateData.setShapeProperties(data.getLabel().getShapeProperties());
            stateData.setExtensionList(data.getLabel().getExtensionList());
        }

        // Keeps the element's state data on the trendline for exportTrendlineData to write back.
        stateData.setStateData(data.getStateData());
    }

    /**
     * A null trendline is a no-op; trendlineData must be non-null, as it is written to
     * unconditionally.
     */
    public static void exportTrendlineData(ITrendline trendline, TrendlineElementData trendlineData, DocumentContext context) {
        if (trendline == null) {
            return;
        }

        final TrendlineState stateData = ((Trendline) trendline).getTrendlineState();

        trendlineData.setName(trendline.getTrendlineName());

        // The spPr element is added only when the writer invokes this factory.
        ShapePropertiesWriter.exportFormat(
                trendline.getFormat(),
                new Func() {
                    @Override
                    public String getDelegateId() {
                        // The id joins trendlineData's identity hash with a fixed method name,
                        // tying each factory to its data object.
                        return System.identityHashCode(trendlineData)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineElementData.AddSpPr()";
                    }

                    public ShapeProperties getValue() {
                        return trendlineData.addShapeProperties();
                    }

                    @Override
                    public Object invoke() {
                        return getValue();
                    }
                },
                context,
                null,
                false
        );

        trendlineData.getType().setValue(trendline.getTrendlineType());

        // Order is written only for polynomial trendlines and period only for moving averages,
        // whatever values the trendline holds.
        if (trendline.getTrendlineType() == TrendlineType.Polynomial) {
            trendlineData.addOrder().setValue(trendline.getOrder());
        }

        if (trendline.getTrendlineType() == TrendlineType.MovingAverage) {
            trendlineData.addPeriod().setValue(trendline.getPeriod());
        }

        // NaN marks an unset forward, backward or intercept, which is then left out.
        if (!DoubleExtensions.isNaN(trendline.getForward())) {
            trendlineData.addForward().setValue(trendline.getForward());
        }

        if (!DoubleExtensions.isNaN(trendline.getBackward())) {
            trendlineData.addBackward().setValue(trendline.getBackward());
        }

        if (!DoubleExtensions.isNaN(trendline.getIntercept())) {
            trendlineData.addIntercept().setValue(trendline.getIntercept());
        }

        // Both display flags are always written, even when false.
        trendlineData.addRSquared().setValue(trendline.getDisplayRSquaredValue());
        trendlineData.addEquation().setValue(trendline.getDisplayEquation());

        // A label is written when the text frame has at least one paragraph, the text format has
        // formatting, or any stored label part exists.
        if (trendline.getTextFrameForOverriding() != null && trendline.getTextFrameForOverriding().getParagraphs().getCount() != 0
                || TextFormatWriter.hasFormatting(trendline.getTextFormat()) || stateData.getLayout() != null || stateData.getNumberFormat() != null
                || stateData.getShapeProperties() != null || stateData.getExtensionList() != null) {
            // prepareLabel must run first, because the factories below and the setters after the
            // export call getLabel().
            trendlineData.prepareLabel();

            TextBodyWriter.exportText(trendline,
                    new Func() {
                        @Override
                        public String getDelegateId() {
                            // These two factories are keyed by the label's identity hash, not the
                            // trendline data's.
                            return System.identityHashCode(trendlineData.getLabel())
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTx()";
                        }

                        public ChartTextElement getValue() {
                            return trendlineData.getLabel().addText();
                        }

                        @Override
                        public Object invoke() {
                            return getValue();
                        }
                    },
                    new Func() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(trendlineData.getLabel())
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_TrendlineLblElementData.AddTxPr()";
                        }

                        public TxBodyElement getValue() {
                            return trendlineData.getLabel().addTextProperties();
                        }

                        @Override
                        public Object invoke() {
                            return getValue();
                        }
                    }, context);

            // Puts back the label parts stored by applyTrendlineData, including nulls when none
            // were stored.
            trendlineData.getLabel().setLayout(stateData.getLayout());
            trendlineData.getLabel().setNumberFormat(stateData.getNumberFormat());
            trendlineData.getLabel().setShapeProperties(stateData.getShapeProperties());
            trendlineData.getLabel().setExtensionList(stateData.getExtensionList());
        }

        // State data returns to the element as it was stored on import.
        trendlineData.setStateData(stateData.getStateData());
    }
}
