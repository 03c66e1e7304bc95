/*
 * Holds an int for the "m:val" attribute and converts it in both directions through IntFormatter
 * instead of XmlConvert. Write always emits "m:val", even for the default 0. The table holds the
 * prefixed string "m:val", so whether an attribute matches depends on the name that the base
 * parser passes to the handler.
 */
package com.aspose.slides.internal.markup;

public class MathIntValElement extends com.aspose.slides.internal.markup.XmlElement {
    private int value;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public MathIntValElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        resetValue();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*m:val*/:
                        // The qualifier MathIntValElement.this is needed because the handler's
                        // String parameter named value hides the field.
                        MathIntValElement.this.value = IntFormatter.parse(value);
                        return true;

                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public MathIntValElement() {
        resetValue();
    }

    private void resetValue() {
        value = 0;
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("m:val", IntFormatter.format(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("m:val");
    }
}
