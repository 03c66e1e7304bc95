/*
 * Wraps at most one ctrlPr child. The reading constructor walks the children through readChildren
 * and builds a CtrlPr from the reader when a child is named ctrlPr. addControlProps creates one in
 * code, and writeTo writes it back under the m prefix whatever prefix this element uses.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyIndex;
import com.aspose.slides.internal.output.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class OdfControlPropertiesHolder extends XmlElement {

    private CtrlPr controlProps;

    private final static KeyIndex ELEMENT_KEYS = new KeyIndex("ctrlPr");

    public OdfControlPropertiesHolder(final XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean onChild(XmlReaderBase current) {
                // A repeated ctrlPr child overwrites the earlier one, so only the last one read is
                // kept.
                switch (ELEMENT_KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        controlProps = new CtrlPr(reader);
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

    }

    public OdfControlPropertiesHolder() {
    }

    @Override
    public void writeTo(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (controlProps != null) {
            controlProps.writeTo("m", writer, "ctrlPr");
        }

        writer.writeEndElement();
    }

    /**
     * Throws when a CtrlPr is already held, whether it was read from input or added earlier, which
     * keeps the single-child rule.
     */
    public final CtrlPr addControlProps() {
        if (controlProps != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");

        controlProps = new CtrlPr();
        return controlProps;
    }

    public final CtrlPr getControlProps() {
        return controlProps;
    }

}
