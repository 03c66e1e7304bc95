/*
 * Stores one float from the val attribute, scaled down by 1000 for plain numbers and taken as is
 * for percentages, and writes it back multiplied by 1000 and rounded. Both constructors start the
 * value at NaN, so an element without val keeps NaN.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValueTransform extends XmlElement {
    public ValueTransform(XmlReaderBase reader) {
        resetValue();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (valKey.indexOf(name)) {
                    case 0: {
                        // A trailing '%' marks a percentage; otherwise the value is in thousandths
                        if (value.charAt(value.length() - 1) == '%') {
                            // For "50%" the text "50" gives 50.0, the same number that "50000"
                            // gives below, so both forms are written back as "50000".
                            String percentText = StringExtensions.substring(value, 0, value.length() - 1);
                            ValueTransform.this.value = (float) XmlConvert.toDouble(percentText);
                        } else {
                            // Parsed as a 64-bit integer, then divided in float arithmetic:
                            // "12345" becomes 12.345; fractional text such as "1.5" does not parse
                            // as an integer and throws.
                            ValueTransform.this.value = XmlConvert.toInt64(value) / 1000.0F;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public ValueTransform() {
        resetValue();
    }

    private static final DictionaryInt valKey = new DictionaryInt("val");

    private float value;

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        // When the stream's emptyValue flag is set, the stored number is ignored.
        if (stream.emptyValue) {
            stream.writeAttribute("val", StringExtensions.concat(new String[]{}));
        } else {
            // Scaling back: 12.345 times 1000 rounds to 12345 before it is converted and
            // formatted.
            stream.writeAttribute("val", XmlConvert.toString(TypeHelper.convert(
                    Double.valueOf(MathHelper.round(value * 1000.0F)), 14)));
        }
        stream.writeEndElement();
    }

    private void resetValue() {
        // NaN marks an unset value; test for it with Float.isNaN, since NaN is not equal to
        // itself.
        value = Float.NaN;
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }
}
