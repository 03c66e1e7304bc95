/*
 * Carries four style-name strings, for table and text styles and their paragraph styles, read from
 * attributes of one element and written back onto it. Reading fills only the fields whose
 * attributes are present; writing emits all four in a fixed order, the table pair first, then the
 * text pair. Only the table and text style names have getters.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleAttributes extends XmlElement {
   
    public StyleAttributes(final XmlReaderBase reader) {

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    // Each case number is the position of the name in ATTRIBUTE_NAMES, so the
                    // switch and that list must keep the same order.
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

    public StyleAttributes() {
        
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);

        // All four attributes are written even when some were never read, in which case the field
        // passed is null.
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
     * The order here fixes the switch cases: 0 table style, 1 table paragraph style, 2 text style,
     * 3 text paragraph style.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES = new StringSwitchMap(
        "table:style-name",
        "table:paragraph-style-name",
        "text:style-name",
        "text:paragraph-style-name");
}
