/*
 * Carries four style-name references, a table one and a text one, each with a paragraph variant,
 * read from attributes and written back in a fixed order. The reader constructor maps each
 * recognized attribute name to its field by its position in keys and stores the raw value, then
 * calls readEnd. Unrecognized attributes return false. Fields whose attribute is absent stay null.
 * Only the table and text style names have getters; the paragraph variants are kept only for
 * writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class StyleNames extends XmlElement
{
    public StyleNames(XmlReaderBase reader)
    {
        readAttributes(reader, new XmlElement.AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // The case numbers follow the order of the names in keys, so adding or reordering
                // a key means renumbering these cases to match.
                switch (keys.indexOf(name))
                {
                    case 0:
                    {
                        tableStyleName = value;
                        return true;
                    }
                    case 1:
                    {
                        tableParagraphStyleName = value;
                        return true;
                    }
                    case 2:
                    {
                        textStyleName = value;
                        return true;
                    }
                    case 3:
                    {
                        textParagraphStyleName = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readEnd(reader);
    }

    public StyleNames()
    {
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // All four attributes are passed to the writer in this order whether or not each was read,
        // so an unread field reaches writer.attribute as null.
        writer.attribute("table:style-name", tableStyleName);
        writer.attribute("table:paragraph-style-name", tableParagraphStyleName);
        writer.attribute("text:style-name", textStyleName);
        writer.attribute("text:paragraph-style-name", textParagraphStyleName);
        writer.endElement();
    }

    public final String getTableStyleName()
    {
        return tableStyleName;
    }

    public final String getTextStyleName()
    {
        return textStyleName;
    }

    private String tableStyleName;
    private String tableParagraphStyleName;
    private String textStyleName;
    private String textParagraphStyleName;
    private static final KeyTable keys = new KeyTable("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");
}
