/*
 * Stores an "option" attribute as an int code through OptionConverter and writes it back through
 * the same converter as an empty element. reset sets the code to 0 for both constructors, and the
 * accessors let callers replace it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OptionElement extends XmlElement {
    public OptionElement(XmlReaderBase reader) {
        reset();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                int key = nameKey.indexOf(name);
                switch (key) {
                case 0:
                    // Only the name at index 0, "option", is consumed; the handler returns false
                    // for any other attribute name.
                    OptionElement.this.option = OptionConverter.parse(value);
                    return true;
                }
                return false;
            }
        });
        readChildren(reader);
    }

    public OptionElement() {
        reset();
    }

    private void reset() {
        option = 0;
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        writer.writeStartElement(element, elementNS, (String) null);
        // The attribute is written even when the code is still the reset value 0.
        writer.writeAttribute("option", OptionConverter.format(option));
        writer.writeEndElement();
    }

    public final int getOption() {
        return option;
    }

    public final void setOption(int value) {
        option = value;
    }

    private int option;

    private static final NameMap nameKey = new NameMap("option");
}
