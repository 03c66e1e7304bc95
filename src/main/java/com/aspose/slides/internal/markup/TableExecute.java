/*
 * Holds one boolean flag read from the table:execute attribute, defaulting to true. On save the
 * attribute is written only when the flag is false. An element that carried an explicit true is
 * therefore written back without the attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TableExecute extends XmlElement {
    
    /**
     * Stays true unless the attribute is present and XmlConvert.toBoolean parses it as false.
     */
    private boolean execute;
    
    public TableExecute(XmlReaderBase reader) {
        
         this.reset();
        
        this.readAttributes(reader, new XmlElement.AttributeHandler() {         
            @Override
            public boolean handle(java.lang.String name, java.lang.String value) {
                switch (TableExecute.attributeKeys.indexOf(name)) {
                    case 0:
                        TableExecute.this.execute = XmlConvert.toBoolean(value);
                        return true;
                           
                    default:
                        return false;
                }
            }
        });        
        this.readContent(reader);
    }
    
    public TableExecute() {
        
         this.reset();
    }
    
    private void reset() {
          
        this.execute = true;
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String value) {
        
        writer.writeStartElement(name, value,  null);        
        // This branch is reached only when the flag is false, so the conditional expression below
        // always yields "false".
        if (this.execute != true) {            
            writer.writeAttributeString("table:execute", this.execute == true ? "true" : "false");
        }
        writer.writeEndElement();
    }
    private static final StringSwitchMap attributeKeys = 
        new StringSwitchMap(
            "table:execute");

}
