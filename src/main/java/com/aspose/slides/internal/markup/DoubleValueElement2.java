/*
 * Holds one double read from the val attribute of an element and writes it back as that single
 * attribute. The value starts as NaN and stays NaN when the attribute is missing. Reading parses
 * the attributes first and then lets readContent consume the rest of the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class DoubleValueElement2 extends XmlElement {
    
    /**
     * NaN marks a value that was never read, but nothing checks for it, so save writes whatever is
     * stored, NaN included.
     */
    private double value;
    
    public DoubleValueElement2(XmlReaderBase reader) {
        
         this.reset();
        
        this.readAttributes(reader, new XmlElement.AttributeHandler() {         
            @Override
            public boolean handle(java.lang.String name, java.lang.String value) {
                // Only the key at index 0 is consumed here; returning false reports any other
                // attribute as not handled by this element.
                switch (DoubleValueElement2.attributeKeys.indexOf(name)) {
                    case 0:                         
                        DoubleValueElement2.this.value = XmlElement.parseDouble(value);                        
                        return true;
                        
                    default:
                        return false;
                }
            }
        });        
        this.readContent(reader);
    }
    
    public DoubleValueElement2() {
        
         this.reset();
    }
    
    private void reset() {
          
        this.value = Double.NaN;
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String elementValue) {
        
        writer.writeStartElement(name, elementValue,  null);        
        writer.writeAttributeString("val", XmlConvert.toString(this.value));
        writer.writeEndElement();
    }
    private static final StringSwitchMap attributeKeys = 
        new StringSwitchMap(
            "val");

}
