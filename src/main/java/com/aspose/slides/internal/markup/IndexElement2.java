/*
 * Holds one long read from an "idx" attribute and always writes it back as "idx". There is no
 * reset step, so an element without "idx", or one built with the no-argument constructor, keeps
 * Java's default of 0 and writes "idx" as "0".
 */
package com.aspose.slides.internal.markup;

public class IndexElement2 extends com.aspose.slides.internal.markup.XmlElement {
    private long index;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public IndexElement2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0 /*idx*/:
                        // The index is kept as a long, so values beyond int range survive a read
                        // and write round trip.
                        index = parseLong(value);
                        return true;

                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public IndexElement2() {
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("idx", com.aspose.slides.ms.System.Xml.XmlConvert.formatLong(index));
        writer.writeEndElement();
    }

    public final long getIndex() {
        return index;
    }

    public final void setIndex(long value) {
        index = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("idx");
    }

}
