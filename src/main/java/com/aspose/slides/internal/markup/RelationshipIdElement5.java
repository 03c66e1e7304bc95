/*
 * Reads one attribute value as a relationship id, passes over the element's content, and writes
 * the id back on an empty element. Before writing the id it adds the namespace declaration it
 * needs, but only when the stream has no prefix in scope for that namespace.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RelationshipIdElement5 extends XmlElement
{
    /**
     * Null until read or set; the no-argument constructor leaves it null.
     */
    private String relationshipId;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("");

    public RelationshipIdElement5(XmlReaderBase reader)
    {
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String qname, String value)
            {
                switch (attributeNames.indexOf(qname))
                {
                    case 0:
                        relationshipId = value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public RelationshipIdElement5()
    {
    }

    public final String getRelationshipId()
    {
        return relationshipId;
    }

    public final void setRelationshipId(String value)
    {
        relationshipId = value;
    }

    @Override
    public void writeElement(String elementName, SignatureStream ss, String prefix)
    {
        ss.writeStartElement(elementName, prefix, null);

        // Declare the relationships namespace if it is not in scope yet
        if (ss.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            ss.writePrefixedAttribute("", "", null,  "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

        ss.writeAttributeString("", relationshipId);

        ss.writeEndElement();
    }
}
