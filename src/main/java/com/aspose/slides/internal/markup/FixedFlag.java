/*
 * Reads an element with an optional boolean-like fixed attribute plus text content, and writes
 * both back. The constructor reads the attributes first. For a non-empty element it then walks the
 * reader node by node up to the end tag with the same local name. Along the way it appends
 * text-bearing node values to content and skips any child element. fixed uses (byte)255 to mean
 * "not given", so write emits the attribute only when it was read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.StringUtil;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class FixedFlag extends XmlElement
{
    public FixedFlag(final XmlReaderBase reader)
    {
        initFixed();
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        fixed = XmlElement.parseByte(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        // An empty element has no content or end tag to scan, so reading stops here and content
        // stays null.
        if (reader.isEmptyElement())
            return;
        // The start element's name is captured before the reader moves on; the loop stops only on
        // the end element with this name.
        String name = reader.getLocalName();
        // Collect text content up to the matching end element (15), skipping child elements
        boolean ff = false;
        // skipElement already leaves the reader on the next node, so ff makes this check reuse
        // that node instead of calling read(), which would drop it. isEof stops the loop at end of
        // input.
        while ((ff && !reader.isEof()) || reader.read())
        {
            ff = false;
            if ((15 == reader.getNodeType() && StringUtil.equals(reader.getLocalName(), name)))
                break;
            switch (reader.getNodeType())
            {
                case 1:
                {
                    // This switch has no cases, so every child element goes to default and is
                    // skipped whole, together with its text.
                    switch (keys.indexOf(reader.getLocalName()))
                    {
                        default:
                            reader.skipElement();
                            ff = true;
                            break;
                    }

                    break;
                }
                case 3:
                case 13:
                case 14:
                {
                    // Successive text nodes are appended in document order, so text split around a
                    // skipped child is joined into one string.
                    content = StringUtil.concat(content, reader.getValue());
                    break;
                }
            }
        }
    }

    public FixedFlag()
    {
        initFixed();
    }

    private void initFixed()
    {
        // 255 is the unset marker and is never written out.
        fixed = (byte)255;
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        if (fixed != (byte)255)
            writer.attribute("text:fixed", fixed == (byte)1 ? "true" : "false");
        if (content != null)
            writer.content(content);
        writer.endElement();
    }

    private byte fixed;
    private String content;
    private static final KeyTable keys = new KeyTable("text:fixed");
}
