/*
 * Holds one float read from a "val" attribute, which is parsed as a double and then narrowed to
 * float. Both constructors start from NaN, so an element without "val" keeps NaN. Write always
 * emits "val" through XmlConvert.formatFloat, and that includes NaN.
 */
package com.aspose.slides.internal.markup;

public class FloatValElement extends com.aspose.slides.internal.markup.XmlElement {
    private float floatValue;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public FloatValElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        resetValue();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*val*/:
                        // The cast to float can lose precision, and a parsed value beyond float
                        // range, such as 1e40, becomes infinity.
                        floatValue = (float) parseDouble(value);
                        return true;

                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public FloatValElement() {
        resetValue();
    }

    private void resetValue() {
        // NaN marks that no value was read, so test it with Float.isNaN: in Java, NaN is never
        // equal to itself, even under ==.
        floatValue = Float.NaN;
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("val", com.aspose.slides.ms.System.Xml.XmlConvert.formatFloat(floatValue));
        writer.writeEndElement();
    }

    public final float getFloatValue() {
        return floatValue;
    }

    public final void setFloatValue(float value) {
        floatValue = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("val");
    }
}
