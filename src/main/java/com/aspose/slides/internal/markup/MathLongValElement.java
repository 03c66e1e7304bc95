/*
 * Holds a long for the "m:val" attribute, read with the base class's parseLong and written with
 * XmlConvert.formatLong. There is no reset step, so a missing attribute or the no-argument
 * constructor leaves the value at 0. Write still emits that 0 as "m:val".
 */
package com.aspose.slides.internal.markup;

public class MathLongValElement extends com.aspose.slides.internal.markup.XmlElement {
    private long value;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public MathLongValElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*m:val*/:
                        // The qualifier MathLongValElement.this assigns the field, because a bare
                        // value here would name the handler's String parameter.
                        MathLongValElement.this.value = parseLong(value);
                        return true;

                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public MathLongValElement() {
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("m:val", com.aspose.slides.ms.System.Xml.XmlConvert.formatLong(value));
        writer.writeEndElement();
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("m:val");
    }

}
