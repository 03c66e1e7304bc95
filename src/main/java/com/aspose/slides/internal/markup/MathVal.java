/*
 * Stores one integer converted from an m:val attribute through MathValueConverter and writes it
 * back through the same converter. Zero acts as the unset state: both constructors set it, and
 * writeElement leaves the attribute out for it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MathVal extends XmlElement {
   
    public MathVal(final XmlReaderBase reader) {

        initDefaults();

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    // The key in MVAL_NAME includes the m: prefix, so case 0 is reached only when
                    // readAttributes passes the name in that prefixed form.
                    switch (MVAL_NAME.indexOf(name)) {
                        case 0: {
                            MathVal.this.value = MathValueConverter.parse(value);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });

        readContent(reader);
    }

    public MathVal() {
        initDefaults();
    }

    private void initDefaults() {
        value = 0;
    }

    public final int getValue() {
        return value;
    }
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // A stored 0 writes no attribute, so reading such an element again yields 0 through
        // initDefaults.
        if (value != 0) {
            writer.writeAttributeString("m:val", MathValueConverter.format(value));
        }

        writer.writeEndElement();
    }

    private int value;

    private static final StringSwitchMap MVAL_NAME = new StringSwitchMap("m:val");
}
