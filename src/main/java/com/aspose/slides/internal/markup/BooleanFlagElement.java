/*
 * Keeps one boolean flag, parsed from a single attribute with XmlValueConverter.toBoolean, and
 * writes it back. Both constructors start from false through resetEnabled, so a missing attribute
 * means false. writeElement emits the attribute only when the flag is true, so false and absent
 * look the same after a round trip.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class BooleanFlagElement extends XmlElement {

    private boolean enabled;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap("");

    public BooleanFlagElement(XmlReaderBase reader) {
        // Sets the default first; the attribute handler may then overwrite it.
        resetEnabled();

        readAttributes(reader, new XmlElement.AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch (attributeKeys.indexOf(name)) {
                    case 0: {
                        enabled = XmlValueConverter.toBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        readContent(reader);
    }

    public BooleanFlagElement() {
        resetEnabled();
    }

    private void resetEnabled() {
        enabled = false;
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        // Inside this branch enabled is true, so the written value is always 1; a false flag
        // writes no attribute at all.
        if (enabled) {
            writer.writeAttribute("", enabled ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

}
