/*
 * Holds an int read from a "val" attribute, with a default of 5 that both constructors apply.
 * Write leaves "val" out when the value matches that default, so an element read without "val" is
 * written back without it too.
 */
package com.aspose.slides.internal.markup;

public class IntValElement2 extends com.aspose.slides.internal.markup.XmlElement {
    private int intValue;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public IntValElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        resetValue();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*val*/:
                        intValue = com.aspose.slides.ms.System.Xml.XmlConvert.parseInt(value);
                        return true;

                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public IntValElement2() {
        resetValue();
    }

    private void resetValue() {
        // Write compares against the same literal 5, so the default here and that test must change
        // together.
        intValue = 5;
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Only the low 16 bits are compared: 5 & 0xffff is 5, so nothing is written, while 7 gives
        // 7 and "val" is written as "7".
        if ((intValue & 0xffff) != 5) {
            // The int widens to long for formatLong, so a negative value keeps its sign.
            writer.writeAttribute("val", com.aspose.slides.ms.System.Xml.XmlConvert.formatLong(intValue));
        }
        writer.writeEndElement();
    }

    public final int getIntValue() {
        return intValue;
    }

    public final void setIntValue(int value) {
        intValue = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("val");
    }
}
