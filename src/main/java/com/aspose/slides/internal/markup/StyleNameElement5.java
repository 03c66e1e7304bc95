/*
 * Represents an element whose only content is an optional text:style-name attribute. Reading
 * copies that attribute and discards any children. Writing emits the attribute only when a name
 * was set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleNameElement5 extends XmlElement {
    
    /**
     * Null means no attribute was read or set, and writeElement then writes an empty element.
     */
    private String styleName;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        writer.writeEndElement();
    }
    
    
    private final static StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("text:style-name");
    }
    
    /**
     *  Initializes a new {@code StyleNameElement5} instance.
     *
     *  @param reader Source for deserialization.
     */
    public StyleNameElement5(XmlReaderBase reader) {
        forEachAttribute(reader, (key, value) -> {
            // Keys are compared against the full qualified name text:style-name; other attributes
            // return false.
            switch (tagLookup.indexOf(key)) {
                case 0:
                    styleName = value;
                    return true;
                default:
                    return false;
            }
        });
        // Runs after the attributes, so any children are consumed and the reader leaves this
        // element.
        skipElement(reader);
    }
    
    /**
     *  Initializes a new {@code StyleNameElement5} instance with default values.
     */
    public StyleNameElement5() {
    }
    
}
