/*
 * Reads the table and text style names and their paragraph style names from attributes of one
 * element and writes all four back onto it. Each field is filled only when its attribute appears
 * while reading, and writing always emits the four in the same order, table pair before text pair.
 * Getters expose the table and text style names, while the paragraph style names are used only
 * when writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleAttributesAlt extends XmlElement {
   
    public StyleAttributesAlt(final XmlReaderBase reader) {

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    // The case numbers come from the positions in ATTRIBUTE_NAMES, so reordering
                    // that list without the switch would store values in the wrong fields.
                    switch (ATTRIBUTE_NAMES.indexOf(name)) {
                        case 0: {
                            tableStyleName = value;
                            return true;
                        }

                        case 1: {
                            tableParagraphStyleName = value;
                            return true;
                        }

                        case 2: {
                            textStyleName = value;
                            return true;
                        }

                        case 3: {
                            textParagraphStyleName = value;
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });

        readContent(reader);
    }

    public StyleAttributesAlt() {
        
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // Attributes that were never read are still written, with a null field passed to the
        // writer.
        writer.writeAttributeString("table:style-name", tableStyleName);
        writer.writeAttributeString("table:paragraph-style-name", tableParagraphStyleName);

        writer.writeAttributeString("text:style-name", textStyleName);
        writer.writeAttributeString("text:paragraph-style-name", textParagraphStyleName);

        writer.writeEndElement();
    }

    public final String getTableStyleName() {
        return tableStyleName;
    }

        private String tableStyleName;

    public final String getTextStyleName() {
        return textStyleName;
    }

        private String textStyleName;

    private String tableParagraphStyleName;

    private String textParagraphStyleName;

    /**
     * Positions 0 to 3 here match the cases for table style, table paragraph style, text style and
     * text paragraph style.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
        "table:style-name",
        "table:paragraph-style-name",
        "text:style-name",
        "text:paragraph-style-name");
}
