/*
 * Wraps an optional EntryList read from an "extLst" child and writes it back as "cx:extLst" inside
 * this element. Each extLst child replaces the previous one, so only the last one read is kept.
 * When no list has been read or set, only the empty wrapper element is written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;

public class ExtensionListHolder extends XmlElement
{
    private EntryList extensionList;

    public ExtensionListHolder(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase cursor)
            {
                // Index 0 is "extLst"; other children return false and are not kept.
                switch (extLstName.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            // Overwrites any list read earlier from a previous extLst child.
                            extensionList = new EntryList(reader);
                            return true;
                        }

                    default:
                        {
                            return false;
                        }

                }
            }

        });
    }

    public ExtensionListHolder()
    {
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // A null list means no child is written.
        if (extensionList != null)
            extensionList.writeElement("cx", writer, "extLst");

        writer.writeEndElement();
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap extLstName = new com.aspose.slides.internal.util.StringSwitchMap("extLst");

    public final void setExtensionList(EntryList value)
    {
        extensionList = value;
    }

    public final EntryList getExtensionList()
    {
        return extensionList;
    }
}
