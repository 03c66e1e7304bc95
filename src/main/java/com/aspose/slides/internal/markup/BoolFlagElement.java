/*
 * Holds one boolean taken from a "val" attribute and writes it back as an element with no content.
 * The reading constructor resets the flag to false, passes each attribute to the anonymous handler
 * through parseAttributes, and then reads the element body. On write, the attribute is emitted
 * only when the flag is true.
 */
package com.aspose.slides.internal.markup;

public class BoolFlagElement extends com.aspose.slides.internal.markup.XmlElement {
    private boolean value;

    /**
     * Maps attribute names to the case indices used in the handler, where index 0 is "val".
     */
    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public BoolFlagElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        resetValue();
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*val*/:
                        BoolFlagElement.this.value = com.aspose.slides.ms.System.Xml.XmlConvert.parseBool(value);
                        return true;

                }
                // Returning false reports that this element did not take the attribute.
                return false;
            }
        });
        readElementBody(reader);
    }

    public BoolFlagElement() {
        resetValue();
    }

    private void resetValue() {
        value = false;
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A false flag is left out, so inside this branch the written value is always "1".
        if (value) {
            writer.writeAttribute("val", value ? "1" : "0");
        }
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("val");
    }
}
