/*
 * Holds a val attribute and an optional lang attribute, and writes lang only when it is non-empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class LanguageValue extends XmlElement {
    private String lang;

    /**
     * This field has no default and no setter here. It is written on every call, even when it is
     * still null because no val attribute was read.
     */
    private String val;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap( "lang", "val");

    public LanguageValue(XmlReaderBase reader) {
        // lang is set to the empty string before reading, so a missing lang attribute makes
        // writeElement skip it.
        initLang();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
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

    public LanguageValue() {
        initLang();
    }

    private void initLang() {
        lang = "";
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        if (!"".equals(lang)) {
            writer.writeAttribute("lang", this.lang);
        }
        writer.writeAttribute("val", this.val);
        writer.writeEndElement();
    }
}
