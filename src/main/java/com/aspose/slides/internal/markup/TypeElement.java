/*
 * Holds one integer type code, converted from and to its text form by TypeValues, and writes it as
 * the w:type attribute of an otherwise empty element. The code defaults to 0 when no matching
 * attribute is read. save always writes the attribute, formatting whatever code is stored.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TypeElement extends XmlElement {
    
    private int type;
    
    public TypeElement(XmlReaderBase reader) {
        
         this.reset();
        
        this.readAttributes(reader, new XmlElement.AttributeHandler() {         
            @Override
            public boolean handle(java.lang.String name, java.lang.String value) {
                switch (TypeElement.attributeKeys.indexOf(name)) {
                    case 0:                         
                        // The text-to-code mapping lives entirely in TypeValues.parse, and save
                        // uses TypeValues.format for the reverse, so the two must stay in step for
                        // a value to round-trip.
                        TypeElement.this.type = TypeValues.parse(value);                        
                        return true;
                        
                    default:
                        return false;
                }
            }
        });        
        this.readContent(reader);
    }
    
    public TypeElement() {
        
         this.reset();
    }
    
    private void reset() {
          
        this.type = 0;
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String value) {
        
        writer.writeStartElement(name, value,  null);        
        writer.writeAttributeString("w:type", TypeValues.format(this.type));
        writer.writeEndElement();
    }
    private static final StringSwitchMap attributeKeys = 
        new StringSwitchMap(
            "w_Type");

}
