/*
 * Keeps an r:id value and writes it as the element's only attribute. Writing checks whether the
 * relationships namespace already has a prefix on the writer and, if not, declares it as r on this
 * element before the attribute, so the r: prefix resolves.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RelationIdElement extends XmlElement
{
    /**
     * Set only when an r:id attribute is read.
     */
    private String rid;

    private static final AttributeNames attrNames = new AttributeNames("r:id");

    public RelationIdElement(final XmlReaderBase reader)
    {
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*r:id*/
                        rid = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public RelationIdElement()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        // The check follows writeStartElement so any declaration attaches to this element; when an
        // ancestor already binds the URI, nothing is declared.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            writer.writeNamespace("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", rid);
        writer.writeEndElement();
    }
}
