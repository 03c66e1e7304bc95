/*
 * Wraps a single blip child. The reading constructor parses it when a matching child tag appears,
 * and writeElement emits the wrapper element with the blip nested inside.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BlipReference extends XmlElement {
    private Blip blip;

    private static final StringSwitchMap elementKey = new StringSwitchMap( "blip");

    public BlipReference(XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (elementKey.indexOf(reader.getLocalName())) {
                    case 0:
                        blip = new Blip(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Creating the Blip here lets writeElement dereference blip. The reading constructor sets it
     * only when a blip child is found.
     */
    public BlipReference() {
        blip = new Blip();
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        blip.writeElement("", writer, "blip");
        writer.writeEndElement();
    }

    public final Blip getBlip() {
        return blip;
    }
}
