/*
 * Reads a boolean from a val attribute and writes it back as "1" or "0" inside a p14 element bound
 * to the PowerPoint 2010 namespace, whatever prefix the caller passes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReader;

public class BooleanValueElement2 extends XmlElement {
    /**
     * False when the attribute is missing or the no-argument constructor is used. This class has
     * no setter, so only the reading constructor changes it.
     */
    private boolean enabled;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("val");

    public BooleanValueElement2(final XmlReader reader) {
        parseAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (BooleanValueElement2.nameMatcher.indexOf(name)) {
                    case 0:
                        BooleanValueElement2.this.enabled = XmlConvert.toBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(reader);
    }

    public BooleanValueElement2() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is ignored here: p14 and its namespace URI are fixed, and only
        // localName comes from the caller.
        writer.writeStartElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        writer.writeAttribute("val", enabled ? "1" : "0");
        writer.writeEndElement();
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
