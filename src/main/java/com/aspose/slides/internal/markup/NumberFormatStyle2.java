/*
 * Parses an element with an optional number-format string, an optional tri-state letter-sync flag
 * and any text content, then writes all three back, leaving out the ones that are unset. The
 * reading constructor reads attributes first. For a non-empty element it then gathers text and
 * whitespace nodes up to the end element whose local name equals this element's, skipping each
 * child element and its subtree.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NumberFormatStyle2 extends XmlElement
{
    private String numFormat;

    /**
     * -1 marks unset; writeElement maps 1 to true and every other value to false.
     */
    private byte letterSync;

    /**
     * Null means no text was found; several text or whitespace nodes are joined in document order
     * into one string.
     */
    private String textContent;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("style:num-format", "style:num-letter-sync");

    public NumberFormatStyle2(XmlReaderBase reader)
    {
        resetLetterSync();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String qname, String value)
            {
                switch (attributeNames.indexOf(qname))
                {
                    case 0:
                        numFormat = value;
                        return true;
                    case 1:
                        letterSync = parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        if (reader.isEmptyElement())
            return;

        // Collect the text content up to the matching end element, skipping child elements
        String localName = reader.getLocalName();
        boolean skipRead = false;
        // The condition short-circuits: after reader.skip() the reader already sits on the next
        // node, so skipRead avoids an extra read() that would step past it, and the isEof check
        // stops the loop if the skip hit the end.
        while (skipRead && !reader.isEof() || reader.read())
        {
            skipRead = false;
            if (reader.getNodeType() == 15) // end element
            {
                if (StringHelper.areEqual(reader.getLocalName(), localName))
                    break;
            }
            else
            {
                if (reader.getNodeType() == 1) // element
                {
                    // The switch has only a default case, so every child element is skipped
                    // whatever its name.
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skip();
                            skipRead = true;
                            continue;
                    }
                }

                // text, whitespace, significant whitespace
                if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
                {
                    continue;
                }

                textContent = StringHelper.concat(textContent, reader.getValue());
            }
        }
    }

    public NumberFormatStyle2()
    {
        resetLetterSync();
    }

    private void resetLetterSync()
    {
        letterSync = -1;
    }

    @Override
    public void writeElement(String elementName, SignatureStream ss, String prefix)
    {
        ss.writeStartElement(elementName, prefix, null);

        if (numFormat != null)
            ss.writeAttributeString("style:num-format", numFormat);

        if (letterSync != -1)
            ss.writeAttributeString("style:num-letter-sync", letterSync == 1 ? "true" : "false");

        if (textContent != null)
            ss.writeString(textContent);

        ss.writeEndElement();
    }
}
