/*
 * Carries one optional name attribute. The reading constructor stores the raw string, and
 * readChildren then consumes the element body. writeTo emits the attribute only when a value was
 * read, so an element without it is written without it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NameElement3 extends XmlElement {
    //region Attributes

    private String name;

    //endregion

    public NameElement3(XmlReaderBase reader) {

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String valueOrPrefix) {
                // Only name is matched. Any other attribute returns false and is not stored.
                switch (ATTR_KEYS.indexOf(localName)) {
                    case 0:
                        name = valueOrPrefix;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader);
    }

    public NameElement3() {

    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // this.name is the field, while the parameter name is the element's tag name. The two must
        // stay distinct when editing this method.
        if (this.name != null)
        {
            writer.writeAttribute("name", this.name);
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "name"
    );
}
