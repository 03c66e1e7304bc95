/*
 * Holds a length in points that is read from and written to the z attribute, which carries EMUs.
 * Reading divides by 12700. Writing multiplies back, rounds to a whole number, and leaves the
 * attribute out when the length is 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.MathHelper;

public class LengthElement extends XmlElement {
    public LengthElement(final XmlReaderBase reader) {
        resetLength();

        forEachAttribute(reader, (name, value) -> {
            switch (KEY.indexOf(name)) {
                // Example: z="25400" gives 25400 / 12700.0 = 2.0 points. The division is done in
                // double, so z="6350" keeps 0.5 instead of truncating to 0.
                case 0: {
                    // stored in EMUs, kept in points
                    this.length = XmlConvert.parseLong(value) / 12700.0;
                    return true;
                }
                default:
                    return false;
            }
        });
        skipElement(reader);
    }

    public LengthElement() {
        resetLength();
    }

    /**
     * Sets 0 before parsing, so an element without z reads as a zero length.
     */
    private void resetLength() {
        length = 0;
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            // A zero length writes no z attribute, and that reads back as 0. Example: 1.5 points
            // gives 1.5 * 12700 = 19050, which is written as z.
            if (length != 0) {
                writer.writeAttributeString("z", XmlConvert.formatDouble(
                        TypeHelper.unboxValue(Double.valueOf(MathHelper.round(length * 12700.0)), 14)));
            }
        }
        writer.writeEndElement();
    }

    public final double getLength() {
        return length;
    }

    public final void setLength(double value) {
        length = value;
    }

    private double length;

    private static final NameTable KEY = new NameTable("z");
}
