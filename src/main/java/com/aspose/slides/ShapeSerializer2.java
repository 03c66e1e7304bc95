/*
 * Moves axis units label data between a markup element and a serialization context.
 * writeShapeData() passes the element's shape properties and text body, together with the
 * context's format and text format, to their writers. It then stores the element's text and
 * extension data in the context's label data. writeShapeDataLazy() goes the other way and writes
 * only when the context reports changes.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.AxisUnitsLabelElementData;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.TxBodyElement;

class ShapeSerializer2 {
    public static void writeShapeData(SerializationContext context, AxisUnitsLabelElementData shapeData, final ShapeContext shapeContext) {
        ShapePropertiesWriter.applyShapeProperties(context.getFormat(), shapeData.getShapeProperties(), shapeContext);
        TextFormatWriter.applyTextFormat(context.getTextFormat(), shapeData.getTextBody(), shapeContext);
        context.getLabelData().setTextData(shapeData.getTextData());
        context.getLabelData().setExtensionData(shapeData.getExtensionData());
    }

    public static void writeShapeDataLazy(final SerializationContext context, Func<AxisUnitsLabelElementData> shapeDataSource, DocumentContext documentContext) {
        // Without changes the data source is never invoked, so no element is fetched or created.
        if (context.hasChanges()) {
            final AxisUnitsLabelElementData data = shapeDataSource.invoke();
            // The factories add spPr or txPr to the data only when a writer invokes them. Each
            // delegate id joins the identity hash of this data element to a fixed text, which ties
            // the id to this element.
            ShapePropertiesWriter.applyLazyShapeProperties(context.getFormat(), new Func<ShapeProperties>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddSpPr()";
                }

                @Override
                public ShapeProperties invoke() {
                    return data.addShapeProperties();
                }
            }, documentContext, context, false);
            TextFormatWriter.applyLazyTextFormat(context.getTextFormat(), new Func<TxBodyElement>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddTxPr()";
                }

                @Override
                public TxBodyElement invoke() {
                    return data.addTextBody();
                }
            }, documentContext);
            // Text and extension data are copied back last, after both writers have run.
            data.setTextData(context.getLabelData().getTextData());
            data.setExtensionData(context.getLabelData().getExtensionData());
        }
    }
}
