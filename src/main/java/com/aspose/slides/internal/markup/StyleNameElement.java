/*
 * Holds up to four style-name attributes as plain strings, two under the table prefix and two
 * under the text prefix. The reading constructor stores each recognized attribute by its index in
 * attributeKeys, then leaves the rest of the element to readContent. The no-argument constructor
 * leaves all four fields null. writeElement passes every field to writeAttribute in a fixed order,
 * and only the table and text style names have getters.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleNameElement extends XmlElement {

    private String tableStyleName;

    private String tableParagraphStyleName;

    private String textStyleName;

    private String textParagraphStyleName;

    /**
     * The index order here, 0 to 3, must match the cases in the attribute handler, or values land
     * in the wrong fields.
     */
    private static final StringSwitchMap attributeKeys = new StringSwitchMap("table:style-name",
            "table:paragraph-style-name",
            "text:style-name",
            "text:paragraph-style-name");

    public StyleNameElement(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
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
                    default:
                        return false;
                }
            }
        });

        // Called only after the attributes are stored; nothing else from the element is kept.
        readContent(reader);
    }

    public StyleNameElement() {
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // All four fields go to writeAttribute whether or not they were read, so a field that was
        // never set reaches the writer as null.
        writer.writeAttribute("table:style-name", tableStyleName);
        writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
        writer.writeAttribute("text:style-name", textStyleName);
        writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);

        writer.writeEndElement();
    }

    public final String getTableStyleName() {
        return tableStyleName;
    }

    public final String getTextStyleName() {
        return textStyleName;
    }

}
