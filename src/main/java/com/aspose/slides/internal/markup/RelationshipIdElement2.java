/*
 * Reads a relationship id from an attribute in a fixed namespace and writes it back on an element
 * in a fixed chart namespace. parse records the element's local name and lets readRelationship
 * scan the attributes. Then, for a non-empty element, it skips child elements until read() fails
 * or a node of type 15 with that name is reached. write ignores its namespace argument. It
 * declares the relationship namespace when the writer has no prefix bound to it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public final class RelationshipIdElement2 extends XmlElement
{
    private void parse(XmlReaderBase reader)
    {
        // Read before readRelationship moves the reader onto attributes, so the name belongs to
        // the element itself.
        String startName = reader.getLocalName();
        readRelationship(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean skipElement = false;
        // Child elements are skipped.
        do
        {
            // When skipElement is set, skip() has already advanced the reader, so read() is not
            // called again unless the reader is at end of file.
            if ((skipElement == false || reader.isEndOfFile()) && reader.read() == false
                    || reader.getNodeType() == 15
                    && StringHelper.areEqual(reader.getLocalName(), startName))
            {
                break;
            }
            skipElement = false;
            if (reader.getNodeType() == 1)
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    default:
                        reader.skip();
                        skipElement = true;
                        continue;
                }
            }
        }
        while (true);
    }


    private void readRelationship(XmlReaderBase reader)
    {
        String name = "";
boolean isExists = false;
        label0:
        while (reader.moveNextAttribute())
        {
            // Only prefixed attributes are examined; unprefixed ones are passed over.
            name = reader.getPrefix();
            if (!"".equals(name))
            {
                switch (nameMatcher.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // The local name alone is not enough: the attribute counts only if its
                        // namespace URI equals the fixed relationships URI, whatever prefix it
                        // uses.
                        name = reader.getNamespaceUri();
                        isExists = "http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(name);
                        break;
                    default:
                        continue label0;
                }
                // With several qualifying attributes the last one wins, since each overwrites
                // relationshipId.
                if (isExists)
                {
                    relationshipId = reader.getValue();
                }
            }
        }
        reader.moveNext();
    }


    public RelationshipIdElement2(XmlReaderBase reader)
    {
        parse(reader);
    }


    public RelationshipIdElement2()
    {
    }


    private String relationshipId;
    private static final StringSwitchMap nameMatcher = new StringSwitchMap("");


    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement("", name, "http://schemas.openxmlformats.org/drawingml/2006/chart");
        // The namespace is declared here only when no prefix is bound to it yet, which avoids a
        // second declaration when an enclosing element already has one.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeQualifiedAttribute("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("", relationshipId);
        writer.writeEndElement();
    }


    public final String getRelationshipId()
    {
        // Null if no qualifying attribute was found or none was set.
        return relationshipId;
    }


    public final void setRelationshipId(String tmp)
    {
        relationshipId = tmp;
    }

}
