/*
 * Holds an int carried in the val attribute, parsed and formatted with ValIntConverter and exposed
 * through getVal and setVal. Both constructors set it to zero through initDefaults before any
 * attribute is read. writeTo always emits val, so an element read without the attribute is written
 * with whatever ValIntConverter.format makes of zero.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValIntElement extends XmlElement {
    //region Attributes

    private int val;
    public final int getVal() {
        return this.val;
    }

    public final void setVal(int value) {
        this.val = value;
    }

    //endregion

    public ValIntElement(XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (ATTR_KEYS.indexOf(localName)) {
                    case 0:
                        // When val is absent, the field keeps the zero from initDefaults.
                        val = ValIntConverter.parse(value);
                        return true;
                }
                return false;
            }
        });

        // Follows the attribute pass, because attributes must be taken while the reader is on the
        // start tag.
        readChildren(reader);
    }

    public ValIntElement() {

        initDefaults();
    }

    private void initDefaults() {
        val = 0;
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // Emitted on every write, regardless of the value.
        writer.writeAttribute("val", ValIntConverter.format(val));
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "val"
    );
}
