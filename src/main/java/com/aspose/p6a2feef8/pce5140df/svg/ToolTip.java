/*
 * Tooltip element with use and usehref reference attributes. Its visitor visit has no matching
 * endVisit, and loading reads the element's text before the base load.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.XmlLoader;
import com.aspose.slides.runtime.arrays.xml.XmlNode;

public class ToolTip extends Element
{
	public ToolTip()
	{
		AttributeDefaults.addString(this, "use", "");
		AttributeDefaults.addString(this, "usehref", "");
	}
	
    @Override
    public void accept(Visitor iv) {
              iv.visit(this); 
    }

	@Override
	public void load(XmlLoader sl, XmlNode element) {
    	sl.readText(element);
        super.load(sl, element);
    }
    
    @Override
    public Element newInstance() {
        return new ToolTip();
    }
    
    public static String tagName()
	{
		return "toolTip";
	}
    
    @Override
    public String getName()
	{
		return tagName();
	}
}
