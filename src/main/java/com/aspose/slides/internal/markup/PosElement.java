/*
 * Holds x and y offsets that are read from and written to the "x" and "y" attributes of a
 * DrawingML element. Reading divides each integer attribute by 12700 to get the stored double.
 * Writing multiplies by 12700, rounds and formats the result, so a value with a finer fraction
 * than 1/12700 does not survive the round trip exactly.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PosElement extends XmlElement {

    private double xOffset;
    private double yOffset;

    /**
     * Index 0 is "x" and index 1 is "y"; the switch below depends on this order.
     */
    private static final StringSwitchMap offsetKeys = new StringSwitchMap("x", "y");

    public PosElement(XmlReaderBase reader) {
        initialize();

        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {

                switch (offsetKeys.indexOf(localName)) {
                    case 0:
                        // For example, x="25400" gives an xOffset of 2.0, and x="6350" gives 0.5.
                        xOffset = XmlConvert.toInt64(value) / 12700.0;
                        return true;
                    case 1:
                        yOffset = XmlConvert.toInt64(value) / 12700.0;
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public PosElement() {
        initialize();
    }

    private void initialize() {
        // Both offsets start as NaN, which marks them as unset until an attribute or a setter
        // supplies a value.
        xOffset = Double.NaN;
        yOffset = Double.NaN;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        // If the DrawingML namespace is not bound to the prefix "a", the namespace URI is passed
        // to the writer; otherwise null is passed and the existing binding is reused.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, localName, null);

        // For example, an xOffset of 1.5 becomes 1.5 × 12700 = 19050, which is rounded before it
        // is converted and written.
        writer.writeAttributeString("x", XmlConvert.toString(TypeHelper.convert(Double.valueOf(MathHelper.round(xOffset * 12700.0)), 14)));
        writer.writeAttributeString("y", XmlConvert.toString(TypeHelper.convert(Double.valueOf(MathHelper.round(yOffset * 12700.0)), 14)));
        writer.writeEndElement();
    }

    public final double getXOffset() {
        return xOffset;
    }

    public final void setXOffset(double value) {
        xOffset = value;
    }

    public final double getYOffset() {
        return yOffset;
    }

    public final void setYOffset(double value) {
        yOffset = value;
    }
}
