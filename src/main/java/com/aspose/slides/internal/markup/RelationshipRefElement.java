/*
 * Carries one relationship id string between the reader and the writer. Write emits the id only
 * when it is set. Before that, it checks whether the writer already has a prefix for the
 * relationships namespace URI and declares the namespace when lookupPrefix returns null.
 */
package com.aspose.slides.internal.markup;

public class RelationshipRefElement extends com.aspose.slides.internal.markup.XmlElement {
    /**
     * Stays null until a matching attribute is read or setRelationshipId is called.
     */
    private String relationshipId;

    private static final com.aspose.slides.internal.util.NameTable attributeNames;

    public RelationshipRefElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        relationshipId = value;
                        return true;
                }
                return false;
            }
        });
        readElementBody(reader);
    }

    public RelationshipRefElement() {
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // A null id produces an empty element, while an empty string is not null and still goes
        // through the namespace check and the attribute write.
        if (relationshipId != null) {
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespace("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttribute("", relationshipId);
        }
        writer.writeEndElement();
    }

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
        relationshipId = value;
    }

    static {
        attributeNames = new com.aspose.slides.internal.util.NameTable("");
    }

}
