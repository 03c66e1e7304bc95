/*
 * Reads a date field element's three attributes and text body, and writes them back, omitting
 * attributes still at their defaults. Both constructors call initDefaults first, so the unset
 * markers that writeTo compares against are in place before parsed attributes overwrite them. Text
 * and whitespace nodes in the body are joined into extraContent, and child elements are skipped.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.Cultures;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.DateTimeValue;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class DateFieldElement extends XmlElement {
    /**
     * Tri-state: -1 means the attribute was absent. On write, 1 becomes true and any other value
     * becomes false.
     */
    private byte fixed;

    private String dataStyleName;

    /**
     * Holds DEFAULT_DATE until an attribute is parsed. writeTo emits the date only when it differs
     * from that default.
     */
    private DateTimeValue dateValue = new DateTimeValue();

    // text collected from the element body
    private String extraContent;

    public static final DateTimeValue DEFAULT_DATE = DateTimeValue.DEFAULT_VALUE.copy();

    public DateFieldElement(XmlReaderBase reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String valueOrPrefix) {
                switch (ATTR_KEYS.indexOf(localName)) {
                    case 0:
                        fixed = parseBoolByte(valueOrPrefix);
                        return true;
                    case 1:
                        dataStyleName = valueOrPrefix;
                        return true;
                    case 2:
                        // Parsed with the invariant culture and copied into the existing dateValue
                        // instance rather than replacing the reference.
                        DateTimeValue.parse(valueOrPrefix, Cultures.getInvariant(), 16).copyTo(dateValue);
                        return true;
                }
                return false;
            }
        });
        // An empty element has no body, so only its attributes are taken.
        if (reader.isEmptyElement()) return;
        String rootName = reader.getLocalName();
        boolean emptyNext = false;
        // after a skipped child the reader already sits on the next node
        while ((emptyNext && !reader.isEof()) || reader.read()) {
            emptyNext = false;
            switch (reader.getNodeType()) {
                case 15: // end element
                {
                    if (StringHelper.areEqual(reader.getLocalName(), rootName))
                        return;
                }
                    break;
                case 1: // element
                    // No child names have a case, so every child element goes to default and is
                    // skipped.
                    switch (ATTR_KEYS.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            emptyNext = true;
                            break;
                    }
                    break;
                case 3:
                case 13:
                case 14: // text content
                    // Successive text and whitespace nodes are appended in document order into one
                    // string.
                    extraContent = StringHelper.concat(extraContent, reader.getValue());
                    break;
            }
        }
    }

    public DateFieldElement() {
        initDefaults();
    }

    private void initDefaults() {
        // -1 marks fixed as unset so that writeTo leaves the attribute out.
        fixed = -1;

        DEFAULT_DATE.copyTo(dateValue);
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        if (fixed != -1)
        {
            // Only the exact value 1 writes true. For example, a stored 0 or 2 both write false.
            writer.writeAttribute("text:fixed", ((fixed == 1) ? "true" : "false"));
        }
        if (dataStyleName != null)
        {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }
        if (DateTimeValue.notEquals(dateValue, DEFAULT_DATE))
        {
            writer.writeAttribute("text:date-value", XmlValueConverter.formatDateTime(dateValue.copy(), ""));
        }
        if (extraContent != null)
        {
            writer.writeString(extraContent);
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "text:fixed",
        "style:data-style-name",
        "text:date-value"
    );
}
