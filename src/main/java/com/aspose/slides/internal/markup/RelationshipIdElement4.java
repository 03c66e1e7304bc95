/*
 * Carries a relationship id read from r:id and writes it back on an empty element, declaring the r
 * prefix for the relationships namespace when the stream has no prefix bound to it yet. The id can
 * also be read and replaced through the getter and setter between reading and writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;

public class RelationshipIdElement4 extends XmlElement {
    private String relationshipId;
    private static final StringSwitchMap attributeKey = new StringSwitchMap("r:id");

    public RelationshipIdElement4(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeKey.indexOf(name)) {
                    case 0:
                        RelationshipIdElement4.this.relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public RelationshipIdElement4() {
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String localName) {
        stream.writeStartElement(prefix, localName, null);
        // The declaration must follow writeStartElement and precede r:id so the prefixed attribute
        // has a bound namespace; if a prefix is already bound, no extra xmlns:r is written.
        if (stream.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            stream.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        stream.writeAttribute("r:id", this.relationshipId);
        stream.writeEndElement();
    }

    public final String getRelationshipId() {
        return this.relationshipId;
    }

    public final void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }
}
