/*
 * Holds two string attributes, lang and val, read from an element and written back. lang defaults
 * to the empty string, while val stays null until an attribute sets it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;

public class LanguageElement extends XmlElement {
    private String lang;
    private String val;


    public LanguageElement(final XmlReaderBase reader) {
        init();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(attributeKeys.indexOf(name)) {
                    case 0:
                        lang = value;
                        return true;
                    case 1:
                        val = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readContent(reader);
    }


    public LanguageElement() {
        init();
    }


    private void init() {
        lang = "";
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // An empty lang omits the attribute, and this includes the default when no lang was read.
        // An explicitly empty lang attribute is therefore not preserved on write.
        if (!"".equals(lang)) {
            writer.writeAttributeString("lang", lang);
        }
        // val is written unconditionally, even when no val attribute was read.
        writer.writeAttributeString("val", val);
        writer.writeEndElement();
    }


    private static final StringSwitchMap attributeKeys = new StringSwitchMap(
        "lang",
        "val");
}
