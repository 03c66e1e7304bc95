/*
 * Captures an element verbatim as its outer XML string when read, and on save writes that string
 * straight out with writeRaw instead of rebuilding it. The text can also be replaced through
 * setText. The package-private constructors limit creation to this package.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextContentElement extends XmlElement {
    
    private java.lang.String[] segments = new java.lang.String[] {
        "",
        "",
        "",
        "",
        ""};
    
    private java.lang.String text;
    
    private void readText(XmlReaderBase reader) {
        
        // Stores the reader's outer XML for the current node, so the markup is kept along with the
        // text.
        this.text = reader.getOuterXml();
    }
    
    TextContentElement(XmlReaderBase reader) {
        
        
        this.readText(reader);
    }
    
    TextContentElement() {
        
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String value) {
        
        java.lang.String result = this.getText();
        
        
        for (java.lang.String segment : this.segments) {
            java.lang.String segmentValue = writer.lookupPrefix(segment);
            
            if (segmentValue != null) {
                result = com.aspose.slides.ms.System.Strings.replace(result, com.aspose.slides.ms.System.Strings.concat(new java.lang.String[] { }), com.aspose.slides.ms.System.Strings.Empty);
            }
        }
        
        writer.writeRaw(result);
    }
    
    public java.lang.String getText() {
        return this.text;
    }
    public void setText(java.lang.String text) {
        this.text = text;
    }
}
