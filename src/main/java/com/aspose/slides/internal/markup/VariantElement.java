/*
 * Holds one typed value taken from the child elements of a variant: a nested variant, a vector, an
 * int, a float, a double, a string or a date. Each is kept as a ChildEntry with a name and
 * content. Reading picks the branch by the position of the child's local name in typeNames and
 * skips unsupported kinds whole. save dispatches on the position of the stored entry's name, and
 * createValue builds an empty entry for callers who fill a variant in code. Only one value is
 * held, and createValue refuses to replace it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class VariantElement extends XmlElement {
    
    /**
     * Null until a supported child is read or createValue runs; while it is null, save writes only
     * the wrapper element.
     */
    private ChildEntry value;
    
    public VariantElement(XmlReaderBase reader) {
        
        // A self-closing element has no children, so value stays null.
        if (reader.isEmptyElement()) {
            return;
        }
        
        java.lang.String name = reader.getLocalName();
        
        // set after skip(), which already leaves the reader on the next node
        boolean skipRead = false;        
        // After skip() the reader is already on the next node, so the condition avoids an extra
        // read() that would step over that node.
        while ((skipRead == true && reader.isEndOfFile() == false) || reader.read()) {
            if (reader.getNodeType() == 15 /*end element*/
                && com.aspose.slides.ms.System.Strings.equals(reader.getLocalName(), name)) {
                break;
            }
            
            skipRead = false;
            
            if (reader.getNodeType() == 1 /*start element*/) {
                // The case number is the index of the child's local name in typeNames. A later
                // supported child overwrites the value set by an earlier one, so the last one
                // wins.
                la: switch (typeNames.indexOf(reader.getLocalName())) {
                 case 0:                
                	 // The nested constructor consumes the child up to its own end tag and leaves
                	 // the reader there, so the next read() moves to the following node without
                	 // skipRead being set.
                	 this.value = new ChildEntry("variant", new VariantElement(reader));
                	 break la;
                 case 1:                
                	 this.value = new ChildEntry("vector", new Vector(reader));
                	 break la;
                 case 2:                
                	 // Unsupported kinds are dropped: skip() passes over the whole child, and
                	 // skipRead stops the loop from reading once more.
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 3:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 4:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 5:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 6:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 7:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 8:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 9:
                	 // Moves onto the child's content node and takes its text, assuming the child
                	 // holds a text node. The child's end tag is passed over by the next pass of
                	 // the loop, which stops on it only if its local name equals this element's.
                	 reader.read();
                	 
                	 this.value = new ChildEntry("", XmlConvert.toInt32(reader.getValue()));                
                	 break la;
                 case 10:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 11:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 12:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 13:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 14:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 15:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 16:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 17:
                	 reader.read();
                	 
                	 // The text is parsed as a double and then narrowed to float, so precision
                	 // beyond float is lost; for example, 0.1 is stored as the nearest float.
                	 this.value = new ChildEntry("", (float)this.parseDouble(reader.getValue()));                
                	 break la;
                 case 18:
                	 reader.read();
                	 
                	 this.value = new ChildEntry("", this.parseDouble(reader.getValue()));                
                	 break la;
                 case 19:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 20:
                	 reader.read();                
                	 // The raw text is stored with no conversion; indexes 20 and 21 behave the
                	 // same here and in save.
                	 this.value = new ChildEntry("", reader.getValue());                
                	 break la;
                 case 21:
                	 reader.read();                
                	 this.value = new ChildEntry("", reader.getValue());                
                	 break la;
                 case 22:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 23:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 24:
                	 reader.read();
                	 
                	 // Parsed with the invariant culture and stored under the name filetime, which
                	 // is the typeNames entry at index 24, so save finds this branch again.
                	 this.value = new ChildEntry("filetime", DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copy());                
                	 break la;
                 case 25:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 26:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 27:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 28:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 29:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 30:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 31:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 32:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 33:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 case 34:                
                	 reader.skip();
                	 skipRead = true;
                	 break la;
                 // Names not found in typeNames are skipped the same way as the unsupported kinds.
                 default:
                     reader.skip();                 
                     skipRead = true;
                    
                }
            }            
        }
    }
    
    public VariantElement() {
        
    }
    
    @Override
    public void save(java.lang.String name, XmlWriter writer, java.lang.String elementValue) {
        
        writer.writeStartElement(name, elementValue, null);
        if (this.value != null) {
            // The lookup uses the stored entry name, not the content's type; entries named
            // variant, vector and filetime resolve to indexes 0, 1 and 24.
            switch (typeNames.indexOf(this.value.getName())) {
             case 0:
                 ((VariantElement)this.value.getContent()).save("", writer, this.value.getName());
                 break;
             case 1:
                 ((Vector)this.value.getContent()).save("", writer, this.value.getName());
                 break;
             case 9:
                 // TypeHelper.cast unboxes the content to the primitive it was read as, so the
                 // written text comes from the matching XmlConvert overload.
                 this.writeElement("", writer, "", XmlConvert.toString(TypeHelper.cast(this.value.getContent(), Integer.TYPE).intValue()), false);
                 break;
             case 17:
                 this.writeElement("", writer, "", XmlConvert.toString(TypeHelper.cast(this.value.getContent(), Float.TYPE).floatValue()), false);
                 break;
             case 18:
                 this.writeElement("", writer, "", XmlConvert.toString(TypeHelper.cast(this.value.getContent(), Double.TYPE).doubleValue()), false);
                 break;
             case 20:
                 this.writeElement("", writer, "", (java.lang.String)this.value.getContent(), false);
                 break;
             case 21:
                 this.writeElement("", writer, "", (java.lang.String)this.value.getContent(), false);
                 break;
             case 24:
                 this.writeElement("", writer, "filetime", XmlConvert.toString(TypeHelper.cast(this.value.getContent(), DateTime.class).copy(), ""), false);
                 break;
             // Any other index writes nothing between the start and end tags.
             default:
                
                break;
            }
        }        
        writer.writeEndElement();
    }
    
    /**
     * Starts a new value of the kind named by typeName and returns the entry so the caller can
     * fill it, looking the name up in typeNames as for a child element. Throws if a value is
     * already present, so a variant's kind can be set only once, and throws for any kind the
     * switch does not build.
     */
    public final ChildEntry createValue(java.lang.String typeName) {
        if (this.value != null) {
            throw new com.aspose.slides.exceptions.Exception("Variant already is initialized.");
        }
        
        switch (VariantElement.typeNames.indexOf(typeName)) {
            case 0:
            	this.value = new ChildEntry("variant", new VariantElement());
            	break;
            case 1:                
            	this.value = new ChildEntry("vector", new Vector());
            	break;
            case 9:                
            	// Numeric kinds start at their type's default from TypeHelper.defaultValue, and
            	// string kinds start at the empty string.
            	this.value = new ChildEntry("", (Integer)TypeHelper.defaultValue(Integer.TYPE));
            	break;
            case 17:                
            	this.value = new ChildEntry("", (Float)TypeHelper.defaultValue(Float.TYPE));
            	break;
            case 18:                
            	this.value = new ChildEntry("", (Double)TypeHelper.defaultValue(Double.TYPE));
            	break;
            case 20:                
            	this.value = new ChildEntry("",  com.aspose.slides.ms.System.Strings.Empty);
            	break;
            case 21:                
            	this.value = new ChildEntry("",  com.aspose.slides.ms.System.Strings.Empty);
            	break;
            case 24:            	
            	// A new DateTime is stored under the name filetime, so save later formats it
            	// through index 24.
            	this.value = new ChildEntry("filetime", new DateTime());
            	break; 
            default:
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.Strings.concat(new java.lang.String[] { }));
        }
        
        return this.value;
    }
    
    public final ChildEntry getValue() {
        return this.value;
    }
    /**
     * Positions in this list are the case numbers used by the constructor, save and createValue,
     * so inserting or reordering entries changes which branch every name reaches.
     */
    private static final StringSwitchMap typeNames = 
        new StringSwitchMap(
            "variant",
            "vector",
            "array",
            "blob",
            "oblob",
            "empty",
            "null",
            "",
            "",
            "",
            "",
            "int",
            "",
            "",
            "",
            "",
            "uint",
            "",
            "",
            "decimal",
            "",
            "",
            "",
            "date",
            "filetime",
            "bool",
            "",
            "error",
            "stream",
            "ostream",
            "storage",
            "ostorage",
            "vstream",
            "clsid",
            "");

}
