/*
 * Reads and writes an element that wraps one change-info child. The reading constructor walks the
 * child elements and builds a ChangeInfo2 from the child whose local name matches. writeElement
 * opens the element, hands the nested content to ChangeInfo2, then closes the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChangeInfoContainer extends XmlElement
{
    /**
     * Set by the reading constructor only when a matching child appears, and filled with a default
     * ChangeInfo2 by the no-argument constructor; writeElement calls it without a null check, so
     * it must be non-null by then.
     */
    private ChangeInfo2 changeInfo;

    private static final StringSwitchMap attributeNames = new StringSwitchMap("change-info");

    public ChangeInfoContainer(XmlReaderBase reader)
    {
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase r)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        changeInfo = new ChangeInfo2(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ChangeInfoContainer()
    {
        changeInfo = new ChangeInfo2();
    }

    @Override
    public void writeElement(String elementName, SignatureStream ss, String prefix)
    {
        ss.writeStartElement(elementName, prefix, null);

        changeInfo.writeElement("office", ss, "change-info");

        ss.writeEndElement();
    }
}
