/*
 * Reads the text:style-name attribute of an element into a field, skips all of the element's
 * children, and writes the element back with only that attribute.
 */
package com.aspose.slides.internal.markup;

public class StyleNameParser extends XmlElement {
    private String styleName;
    private static final com.aspose.slides.internal.util.StringSwitchMap attributeKeys = new com.aspose.slides.internal.util.StringSwitchMap("text:style-name");
    /**
     * Other attributes are refused by the handler and not stored; skipElement then moves the
     * reader past every child so the caller resumes after this element.
     */
    public StyleNameParser(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
        forEachAttribute(r, new AttributeHandler() {
            @Override
            public boolean handle(String str, String str2) {
                switch (attributeKeys.indexOf(str)) {
                    case 0:
                        styleName = str2;
                        return true;
                    default:
                        return false;
                }
            }
        });
        skipElement(r);
    }
    /**
     * Leaves styleName null, and writeElement passes that null as the attribute value.
     */
    public StyleNameParser() {
    }
    @Override
    public void writeElement(String prefix,  com.aspose.slides.internal.colorparser.SignatureStream stream, String name)

    {
        stream.writeStartElement(prefix, name, null);
        stream.writeAttribute("text:style-name", styleName);
        stream.writeEndElement();
    }
}
