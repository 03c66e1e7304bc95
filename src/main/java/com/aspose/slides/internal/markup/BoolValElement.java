/*
 * Holds a boolean that defaults to true and always writes it as a "val" attribute of "1" or "0".
 * The reading constructor walks the attributes itself instead of calling parseAttributes and
 * matches each name against the table. It then steps the reader forward with moveNext before
 * readElementBody handles the element's content.
 */
package com.aspose.slides.internal.markup;

public final class BoolValElement extends com.aspose.slides.internal.markup.XmlElement {
    private boolean value = true;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    BoolValElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        this();
        String namespaceUri = reader.getNamespaceUri();
        while (reader.moveToNextAttribute()) {
            if ("".equals(reader.getPrefix())) {
                continue;
            }
            // When the attribute's prefix resolves to the element's own namespace URI, the local
            // name is looked up; otherwise the full qualified name is used.
            switch (attributeNames.indexOf(com.aspose.slides.ms.System.Strings.same(reader.getAtomizedName(reader.getPrefix()), namespaceUri) ? reader.getLocalName() : reader.getName())) {
                case 0 /*val*/:
                    value = com.aspose.slides.ms.System.Xml.XmlConvert.parseBool(reader.getValue());
                    continue;

                // Any attribute name outside the table stops parsing with an exception.
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.Strings.concat(new String[]{}));
            }
        }
        reader.moveNext();
        readElementBody(reader);
    }

    BoolValElement() {
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // False is written explicitly as "0", because an element without the attribute would read
        // back as the default true.
        writer.writeAttribute("val", value ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("val");
    }
}
