/*
 * Holds a single time value read as the text content of its XML element, with use and usehref
 * reference attributes. ValueControl treats children named time as this type when reading or
 * writing the value as a string.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.XmlLoader;
import com.aspose.slides.runtime.arrays.xml.XmlNode;

public class TimeField extends Element
{
	private String value;
	
	public String getValue()
	{
		return value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public TimeField()
	{
		AttributeDefaults.addString(this, "use", "");
		AttributeDefaults.addString(this, "usehref", "");
	}
	
    @Override
    public void accept(Visitor iv) {
          	iv.visit(this);  
    }
    
    @Override
    public Object clone() {
		TimeField result = (TimeField)super.clone();
		// The text value is carried into the clone explicitly, on top of whatever the base clone
		// copies.
		result.value = value;
		return result;
	}

    @Override
    public void load(XmlLoader sl, XmlNode element) {
    	// The text is read before the base load handles the rest of the element.
    	value = sl.readText(element);
        super.load(sl, element);
    }
    
    @Override
    public Element newInstance() {
        return new TimeField();
    }
	
    public static final String TIME_TAG = "time";
	
    @Override
    public String getName() {
		return TIME_TAG;
	}
    
    public String getUse()
    {
    	return (String)getAttribute("use").getValue();
    }
    
    public void setUse(String val)
    {
    	getAttribute("use").setValue(val);
    }
	
	public String getUseHref()
    {
		return (String)getAttribute("usehref").getValue();
    }
    
    public void setUseHref(String val)
    {
    	getAttribute("usehref").setValue(val);
    }
}
