/*
 * Reads four margin values from element attributes and divides each stored integer by 12700. On
 * save it multiplies them back, rounds them and writes them in the same fixed order. The four keys
 * in attributeKeys map by position to top, left, bottom and right, and save emits the attributes
 * in that order too. A margin missing from the input stays NaN.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class PageMargins extends XmlElement {
    
    /**
     * Margins are kept in the divided unit; for example, an attribute value of 25400 is stored as
     * 2.0.
     */
    private double top;
    
    private double left;
    
    private double bottom;
    
    private double right;
    
    public PageMargins(XmlReaderBase reader) {
        
         this.reset();
        
        this.readAttributes(reader, new XmlElement.AttributeHandler() {         
            @Override
            public boolean handle(java.lang.String name, java.lang.String value) {
                switch (PageMargins.attributeKeys.indexOf(name)) {
                    case 0:                         
                        // The integer is divided by 12700.0 in floating point, so 6350 becomes 0.5
                        // instead of being truncated to 0.
                        PageMargins.this.top = XmlConvert.toInt64(value) / 12700.0;                        
                        return true;
                    case 1:                         
                        PageMargins.this.left = XmlConvert.toInt64(value) / 12700.0;                        
                        return true;
                    case 2:                         
                        PageMargins.this.bottom = XmlConvert.toInt64(value) / 12700.0;                        
                        return true;
                    case 3:                         
                        PageMargins.this.right = XmlConvert.toInt64(value) / 12700.0;                        
                        return true;
                    default:
                        return false;
                }
            }
        });        
        this.readContent(reader);
    }
    
    public PageMargins() {
        
         this.reset();
    }
    
    private void reset() {
          
        // Each margin starts as NaN so that an absent attribute can be told apart from zero, yet
        // save does not test for it and still writes all four attributes.
        this.top = Double.NaN;          
        this.left = Double.NaN;          
        this.bottom = Double.NaN;          
        this.right = Double.NaN;
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String value) {
        
        writer.writeStartElement(name, value,  null);        
        // The margin is multiplied back by 12700 and rounded before conversion, so 2.0 becomes
        // 25400 again and rounding absorbs small floating-point error from the earlier division.
        writer.writeAttributeString("", XmlConvert.toString(TypeHelper.convert(MathUtils.round(this.top * 12700), 14)));        
        writer.writeAttributeString("", XmlConvert.toString(TypeHelper.convert(MathUtils.round(this.left * 12700), 14)));        
        writer.writeAttributeString("", XmlConvert.toString(TypeHelper.convert(MathUtils.round(this.bottom * 12700), 14)));        
        writer.writeAttributeString("", XmlConvert.toString(TypeHelper.convert(MathUtils.round(this.right * 12700), 14)));
        writer.writeEndElement();
    }
    
    private static final StringSwitchMap attributeKeys = 
        new StringSwitchMap(
            "",
            "",
            "",
            "");

}
