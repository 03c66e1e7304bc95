/*
 * Holds an int that HyperlinkFormatter parses from, and formats back to, the m:val attribute. Both
 * constructors set val to zero through initDefaults before any parsing. writeTo emits m:val
 * unconditionally, so the attribute appears even when the input lacked it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MathIntValElement2 extends XmlElement {
    //region Attributes

    private int val;
    public final int getVal() {
        return this.val;
    }

    public final void setVal(int value) {
        this.val = value;
    }

    //endregion

    public MathIntValElement2(XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        // A missing m:val attribute leaves the zero set by initDefaults.
                        val = HyperlinkFormatter.parse(value);
                        return true;
                }
                return false;
            }
        });

        // Called after the attributes so the reader moves past the element body only once they
        // have been taken.
        readChildren(reader);
    }

    public MathIntValElement2() {

        initDefaults();
    }

    private void initDefaults() {
        val = 0;
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // Always written, even when val is still the default zero.
        writer.writeAttribute("m:val", HyperlinkFormatter.format(val));
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "m:val"
    );
}
