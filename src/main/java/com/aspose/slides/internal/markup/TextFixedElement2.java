/*
 * Reads an element with a tri-state "text:fixed" flag and its text content, and writes both back.
 * After parseFlag handles the attribute, an empty element ends the constructor at once. Otherwise
 * the reader is walked until read() fails or a node of type 15 carries the starting local name.
 * Along the way every child element is skipped and text values are appended. write emits the flag
 * only when it is not -1, and the text only when it is non-null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlwriter.MarkupWriter;

public class TextFixedElement2 extends XmlElement
{
    private byte fixed;
    private String text;


    public TextFixedElement2(final XmlReaderBase reader)
    {
        init();
        readAttributes(reader, new AttributeHandler()
        {

            @Override
            public boolean handle(String name, String value)
            {
                switch (nameMatcher.indexOf(name))
                {
                    case 0:
                        fixed = parseFlag(value);
                        return true;
                    default:
                        return false;
                }
            }
        }
        );
        if (reader.isEmptyElement())
        {
            return;
        }
        // Saved first, since getLocalName reports whatever node the reader sits on after each
        // read().
        String startName = reader.getLocalName();
        boolean skipElement = false;
        // Collects the text content; child elements are skipped.
        do
        {
            // After reader.skip() the reader is already on the next node, so skipElement stops
            // this pass from calling read() and losing that node. At end of file read() is still
            // called, so the loop can end.
            if ((!skipElement || reader.isEndOfFile()) && !reader.read()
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
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13
                    || reader.getNodeType() == 14)
            {
                // Node types 3, 13 and 14 contribute their values in document order, so text on
                // either side of a skipped child is joined directly.
                text = StringHelper.concat(text, reader.getValue());
            }
        }
        while (true);
    }


    public TextFixedElement2()
    {
        init();
    }


    private void init()
    {
        // -1 means the flag was absent; write then leaves the attribute out.
        fixed = (byte)-1;
    }


    private static final StringSwitchMap nameMatcher;



    @Override
    public void write(String namespace, MarkupWriter writer, String name)
    {
        writer.writeStartElement(namespace, name, null);
        if (fixed != -1)
        {
            // Example: a parsed 1 is written as "true", and 0 or any other value except -1 as
            // "false".
            writer.writeAttribute("text:fixed", fixed != 1 ? "false" : "true");
        }
        if (text != null)
        {
            writer.writeString(text);
        }
        writer.writeEndElement();
    }


    static 
    {
        nameMatcher = new StringSwitchMap("text:fixed");
    }
}
