/*
 * Holds an int carried in the val attribute, converted by ValEnumConverter in both directions.
 * initVal sets it to zero in both constructors before parsing. writeTo always emits val, so an
 * element that lacked the attribute gains one with whatever ValEnumConverter.format makes of zero.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ValEnumElement extends XmlElement {
    //region Attributes

    private int val;

    //endregion

    public ValEnumElement(XmlReaderBase reader) {

        initVal();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String valueOrPrefix) {
                switch (ATTR_KEYS.indexOf(localName)) {
                    case 0:
                        // Only val is recognised. Other attribute names return false and leave the
                        // field at zero.
                        val = ValEnumConverter.parse(valueOrPrefix);
                        return true;
                }
                return false;
            }
        });

        // Called after attributes, because attributes are readable only while the reader is on the
        // start tag.
        readChildren(reader);
    }

    public ValEnumElement() {

        initVal();
    }

    private void initVal() {
        val = 0;
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // Written unconditionally, with no comparison against the zero default.
        writer.writeAttribute("val", ValEnumConverter.format(val));
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "val"
    );
}
