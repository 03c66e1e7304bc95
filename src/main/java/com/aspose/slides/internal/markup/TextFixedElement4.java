/*
 * Models an element with an optional text:fixed attribute and free text content. Reading parses
 * the attribute into a three-state byte, then walks the child nodes by hand. Nested elements are
 * skipped, and text and whitespace nodes are joined into extraText. Writing restores the attribute
 * if it was set and writes the collected text as one text node.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextFixedElement4 extends XmlElement {
    
    /**
     * -1 means the attribute is absent; 1 writes true, and any other value writes false.
     */
    private byte fixedFlag;
    private String extraText;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (fixedFlag != -1){
            writer.writeAttribute("text:fixed", fixedFlag == 1 ? "true" : "false");
        }
        if(extraText != null) {
            writer.writeText(extraText);
        }
        writer.writeEndElement();
    }
    
    
    private final static StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("text:fixed");
    }
    
    /**
     *  Initializes a new {@code TextFixedElement4} instance.
     *
     *  @param reader Source for deserialization.
     */
    public TextFixedElement4(XmlReaderBase reader) {
        resetFixedFlag();
        forEachAttribute(reader, (key, value) -> {
            switch (tagLookup.indexOf(key)) {
                case 0:
                    // Replaces the -1 set by resetFixedFlag just before, so the attribute is
                    // emitted again on write.
                    fixedFlag = parseBoolean(value);
                    return true;
                default:
                    return false;
            }
        });
        // A self-closing element has no content, so extraText stays null.
        if (reader.isEmptyElement())
            return;
        String endName = reader.getLocalName();
        boolean checked = false;
        
        // checked means skip already moved the reader to the next node, so that node is examined
        // here without calling read again.
        while ((checked && !reader.isEndOfFile()) || reader.read()) {
            checked = false;
            // node types: 15 end element, 1 element, 3 text, 13 whitespace, 14 significant whitespace
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), endName))
                break;
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every nested element is skipped with
                // its subtree and adds no text.
                switch (tagLookup.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        checked = true;
                        break;
                
                }
            } else if (reader.getNodeType() == 3 || reader.getNodeType() == 14 || reader.getNodeType() == 13) {
                // Pieces are appended in document order, so text a, then a skipped child, then
                // text b end up adjacent as ab.
                extraText = StringHelper.concat(extraText, reader.getValue());
            }
        }
    }
    
    /**
     *  Initializes a new {@code TextFixedElement4} instance with default values.
     */
    public TextFixedElement4() {
        resetFixedFlag();
    }
    
    private void resetFixedFlag() {
        fixedFlag = -1;
    }
}
