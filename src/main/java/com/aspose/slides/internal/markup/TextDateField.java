/*
 * Reads a date field element and writes it back: three attributes (a fixed flag, a data style name
 * and a date value) plus the character data lying directly inside it. Each attribute has an unset
 * marker (-1, null or defaultDate), so save emits only the attributes that were read or set. Child
 * elements are skipped whole, so only text placed directly in this element is kept.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextDateField extends XmlElement {
    
    /**
     * -1 means unset; any other value is written, with 1 giving "true" and every other value
     * "false".
     */
    private byte fixed;
    
    private java.lang.String dataStyleName;
    
    private DateTime dateValue = new DateTime();
    
    private java.lang.String text;
    
    /**
     * Shared sentinel equal to DateTime.MinValue; a dateValue still equal to it counts as absent
     * on save.
     */
    public static final DateTime defaultDate = DateTime.MinValue.copy();
    
    public TextDateField(XmlReaderBase reader) {
        
         this.reset();
        
        this.readAttributes(reader, new XmlElement.AttributeHandler() {         
            @Override
            public boolean handle(java.lang.String name, java.lang.String value) {
                switch (TextDateField.attributeKeys.indexOf(name)) {
                    case 0:                         
                        TextDateField.this.fixed = XmlElement.parseFlag(value);                        
                        return true;
                    case 1:                         
                        TextDateField.this.dataStyleName = value;                        
                        return true;
                    case 2:
                        // Parsed with the invariant culture and copied into the existing dateValue
                        // instance instead of assigning a new object to the field.
                        DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
                        return true;
                    default:
                        return false;
                }
            }
        });
        
        // A self-closing element has no content or end tag to walk, so reading stops after the
        // attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        
        java.lang.String endName = reader.getLocalName();
        
        // set after skip(), which already leaves the reader on the next node
        boolean skipRead = false;        
        // After skip() the reader already stands on the next node, so read() is not called again
        // on that pass. Otherwise read() advances, and the loop ends once it returns false.
        while ((skipRead == true && reader.isEndOfFile() == false) || reader.read()) {
            // The loop stops only at an end tag whose local name matches this element's; end tags
            // with other names are passed over.
            if (reader.getNodeType() == 15 /*end element*/
                && com.aspose.slides.ms.System.Strings.equals(reader.getLocalName(), endName)) {
                break;
            }
            
            skipRead = false;
            
            if (reader.getNodeType() == 1 /*start element*/) {
                // The switch has only a default branch, so every child element is skipped along
                // with its content, whatever its name.
                switch (TextDateField.attributeKeys.indexOf(reader.getLocalName())) {
                    
                    default:
                        reader.skip();                        
                        skipRead = true;                        
                        continue;
                }
            }            
            // The value of each node of type 3, 13 or 14 is appended to text, so several runs
            // separated by skipped children are joined in order.
            if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {                
                this.text = com.aspose.slides.ms.System.Strings.concat(this.text, reader.getValue());
            }            
        }
    }
    
    public TextDateField() {
        
         this.reset();
    }
    
    private void reset() {
          
        this.fixed = -1;          
        // Copies the sentinel into the field's own instance, which is the same instance the
        // date-value attribute is later copied into.
        defaultDate.copyTo(this.dateValue);
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String value) {
        
        writer.writeStartElement(name, value,  null);        
        if (this.fixed != -1) {            
            writer.writeAttributeString("text:fixed", this.fixed == 1 ? "true" : "false");
        }        
        if (this.dataStyleName != null) {            
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }        
        if (DateTime.notEquals(this.dateValue, defaultDate)) {            
            writer.writeAttributeString("text:date-value", XmlConvert.toString(this.dateValue.copy(),  ""));
        }        
        if (this.text != null) {            
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
    private static final StringSwitchMap attributeKeys = 
        new StringSwitchMap(
            "text:fixed",
            "style:data-style-name",
            "text:date-value");

}
