/*
 * Holds at most one CtrlPr child and writes it inside the element only when it is present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ControlProperties extends XmlElement {
    private CtrlPr ctrlPr;

    private static final StringSwitchMap ctrlPrKey = new StringSwitchMap( "");

    /**
     * During reading, a repeated matching child simply replaces the earlier one; only createCtrlPr
     * rejects a second instance.
     */
    public ControlProperties(XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase xmlReader) {
                switch (ctrlPrKey.indexOf(reader.getLocalName())) {
                    case 0:
                        ctrlPr = new CtrlPr(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ControlProperties() {
    }

    @Override
    public void writeElement(String name, MarkupWriter writer, String ns) {
        writer.writeStartElement(name, ns, null);
        // A default-constructed instance with no createCtrlPr call writes an empty element.
        if (ctrlPr != null) {
            ctrlPr.writeElement("", writer, "");
        }
        writer.writeEndElement();
    }

    /**
     * Throws if a CtrlPr already exists, whether it was read or created, so callers that are
     * unsure must check getCtrlPr first.
     */
    public final CtrlPr createCtrlPr() {
        if (ctrlPr != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
        }
        ctrlPr = new CtrlPr();
        return ctrlPr;
    }

    public final CtrlPr getCtrlPr() {
        return ctrlPr;
    }
}
