/*
 * Writes a chart's display-units label into a serialization context, in one of two ways. The eager
 * method copies the layout, shape properties and text body from an existing data object. The lazy
 * method runs only when the context is already marked present. It gets the data object from a
 * factory and gives each writer a small function that adds the matching child part to that object
 * when invoked. Both methods handle the parts in the same order: layout, shape properties, then
 * text.
 */
package com.aspose.slides;

import com.aspose.slides.internal.chartdata.DispUnitsLabelElementData;
import com.aspose.slides.internal.chartdata.LayoutData;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.chartdata.TextElement;
import com.aspose.slides.internal.markup.TxBodyElement;
import com.aspose.slides.internal.delegates.Func;

class DispUnitsLabelWriter {
    /**
     * A null label returns at once and leaves the context's present flag untouched. Otherwise the
     * flag is set before any child part is written.
     */
    public static void writeDispUnitsLabel(SerializationContext context, DispUnitsLabelElementData dispUnitsLabel, ChartContext chartContext) {
        if (dispUnitsLabel == null) {
            return;
        }

        // The lazy writer below reads this same flag to decide whether to build the label again.
        context.setPresent(true);

        LayoutWriter.writeLayout(context.getLayout(), dispUnitsLabel.getLayout());
        ShapePropertiesWriter.writeShapeProperties(context.getShapeProperties(), dispUnitsLabel.getShapeProperties(), chartContext);
        TextBodyWriter.writeTextBody(context, dispUnitsLabel.getTx(), dispUnitsLabel.getTxPr(), chartContext);
    }

    /**
     * Does nothing unless the context is flagged present. The factory is invoked only once, and
     * all four delegates share the single object it returns.
     */
    public static void writeDispUnitsLabelLazy(SerializationContext context, Func<DispUnitsLabelElementData> factory, ExportContext exportContext) {
        if (context.isPresent()) {
            // The id joins the identity hash of the captured object with fixed text, so ids differ
            // both per target object and per child part.
            final class DelegateImpl24 implements Func {
                final DispUnitsLabelElementData disp;

                DelegateImpl24(DispUnitsLabelElementData disp) {
                    this.disp = disp;
                }

                @Override
                public String getDelegateId() {
                    return java.lang.System.identityHashCode(disp) +
                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddLayout()";
                }

                public LayoutData getLayout() {
                    return disp.addLayout();
                }

                /**
                 * Each call adds a layout to the captured object instead of returning an existing
                 * one.
                 */
                public Object invoke() {
                    return getLayout();
                }
            }

            // The factory is called only after the presence check, so it never runs for an absent
            // label.
            DispUnitsLabelElementData _disp = factory.invoke();
            LayoutWriter.writeLayoutLazy(context.getLayout(), new DelegateImpl24(_disp));

            final class DelegateImpl25 implements Func {
                final DispUnitsLabelElementData disp;

                DelegateImpl25(DispUnitsLabelElementData disp) {
                    this.disp = disp;
                }

                @Override
                public String getDelegateId() {
                    return java.lang.System.identityHashCode(disp) +
                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddSpPr()";
                }

                public ShapeProperties getShapeProperties() {
                    return disp.addShapeProperties();
                }

                public Object invoke() {
                    return getShapeProperties();
                }
            }

            // Shape properties are written after the layout, keeping the order of the eager
            // method.
            ShapePropertiesWriter.writeShapePropertiesLazy(context.getShapeProperties(), new DelegateImpl25(_disp), exportContext, context, false);

            final class DelegateImpl26 implements Func {
                final DispUnitsLabelElementData disp;

                DelegateImpl26(DispUnitsLabelElementData disp) {
                    this.disp = disp;
                }

                @Override
                public String getDelegateId() {
                    return java.lang.System.identityHashCode(disp) +
                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTx()";
                }

                public TextElement getTx() {
                    return disp.addTx();
                }

                public Object invoke() {
                    return getTx();
                }
            }

            // Pairs with DelegateImpl26: one adds the text element and this one adds the
            // text-properties body.
            final class DelegateImpl27 implements Func {
                final DispUnitsLabelElementData disp;

                DelegateImpl27(DispUnitsLabelElementData disp) {
                    this.disp = disp;
                }

                @Override
                public String getDelegateId() {
                    return java.lang.System.identityHashCode(disp) +
                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DispUnitsLblElementData.AddTxPr()";
                }

                public TxBodyElement getTxPr() {
                    return disp.addTxPr();
                }

                public Object invoke() {
                    return getTxPr();
                }
            }
            // The text and text-properties delegates go in together, because the text body writer
            // handles both.
            TextBodyWriter.writeTextBodyLazy(context, new DelegateImpl26(_disp), new DelegateImpl27(_disp), exportContext);
        }
    }
}
