/*
 * Reads and writes a reference element with optional text:ref-name and text:reference-format
 * attributes plus its text content. After the attributes the constructor walks the children itself
 * instead of skipping them: it joins every text, whitespace and significant-whitespace node into
 * content, skips each child element's whole subtree, and stops at the end tag whose local name
 * matches the element. writeElement emits each attribute only when set, then the collected text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ReferenceElement3 extends XmlElement
{
    private String refName;
    /**
     * 0 is the default and means the attribute is absent; other values come from
     * ReferenceFormatConverter.parseFormat.
     */
    private int format;
    /**
     * Remains null when the element is empty or has no text nodes.
     */
    private String content;

    private static final AttributeNames attrNames = new AttributeNames("text:ref-name"/*0*/, "text:reference-format"/*1*/);

    public ReferenceElement3(final XmlReaderBase reader)
    {
        resetFormat();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*text:ref-name*/
                        refName = attrValue;
                        return true;

                    case 1: /*text:reference-format*/
                        format = ReferenceFormatConverter.parseFormat(attrValue);
                        return true;

                    default:
                        return false;
                    }
                }
            });
        // An empty element has no children and no end tag, so reading on would consume nodes that
        // belong to the parent.
        if (reader.isEmptyElement())
            return;

        // Kept so the loop can recognise this element's own end tag.
        String endName = reader.getLocalName();
        boolean skipNodes = false;
        // skipNodes is true right after skipSubtree, which already leaves the reader on the next
        // node; the loop then tests that node without calling read, unless the end of file was
        // reached.
        while ((skipNodes && !reader.isEndOfFile()) || reader.read())
        {
            // 15: end element
            if (reader.getNodeType() == 15 && StringExtensions.isEqual(reader.getLocalName(), endName))
            {
                break;
            }
            skipNodes = false;
            // 1: element
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped and only
                // direct text is kept: text "a", a child element holding "b", then text "c" gives
                // content "ac".
                switch (attrNames.indexOf(reader.getLocalName()))
                {
                default:
                    reader.skipSubtree();
                    skipNodes = true;
                    continue;
                }
            }
            // 3: text, 13: whitespace, 14: significant whitespace
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
            {
                content = StringExtensions.concat(content, reader.getValue());
            }
        }
    }

    public ReferenceElement3()
    {
        resetFormat();
    }

    private void resetFormat()
    {
        format = 0;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (refName != null)
        {
            writer.writeAttribute("text:ref-name", refName);
        }
        if (format != 0)
        {
            writer.writeAttribute("text:reference-format", ReferenceFormatConverter.formatFormat(format));
        }
        if (content != null)
        {
            writer.writeContent(content);
        }
        writer.writeEndElement();
    }
}
