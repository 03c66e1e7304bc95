/*
 * Holds a spokes count read from the spokes attribute through parseUnsignedInt and kept in a long.
 * Both constructors default it to 4 through initDefaults. writeTo leaves the attribute out while
 * the low 32 bits equal 4, so the default is never written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xmlio.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class SpokesElement extends XmlElement {
    //region Attributes

    private long spokes;
    public final long getSpokes() {
        return this.spokes;
    }

    public final void setSpokes(long value) {
        this.spokes = value;
    }

    //endregion

    public SpokesElement(XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_KEYS.indexOf(name)) {
                    case 0:
                        // A missing attribute leaves the default of 4 from initDefaults.
                        spokes = parseUnsignedInt(value);
                        return true;
                }
                return false;
            }
        });

        readChildren(reader);
    }

    public SpokesElement() {

        initDefaults();
    }

    private void initDefaults() {
        spokes = 4;
    }

    @Override
    public void writeTo(final String nsUri, final MarkupWriter writer, String name) {
        writer.writeStartElement(nsUri, name, null);
        // Masking with 0xFFFFFFFF compares only the low 32 bits. For example, a value of
        // 4294967300 set through setSpokes (2^32 plus 4) also counts as the default and is not
        // written.
        if (((spokes & 0xFFFFFFFFL) != 4))
        {
            // When the attribute is written, formatLong emits the full long value, not just the
            // masked bits.
            writer.writeAttribute("spokes", XmlValueConverter.formatLong(spokes));
        }
        writer.writeEndElement();
    }

    private static final StringSwitchMap ATTR_KEYS = new StringSwitchMap(
        "spokes"
    );
}
