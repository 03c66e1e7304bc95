/*
 * Container element for traversal settings. It lists Extras and Traverse as child tags and
 * brackets its children's visits between visit and endVisit calls. It declares use and usehref
 * reference attributes.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ContainerElement;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.Visitor;

public class Traversal extends ContainerElement
{
	public Traversal()
	{
		AttributeDefaults.addString(this, "use", "");
		AttributeDefaults.addString(this, "usehref", "");
	}
	
    @Override
    public void accept(Visitor iv) {
            iv.visit(this);  
            super.accept(iv);
            iv.endVisit(this);
    }

    @Override
    public Element newInstance() {
        return new Traversal();
    }
    
    @Override
    public String[] getChildTags() {
        return new String[] { Extras.tagName(), Traverse.tagName() };
    }
    
    public static String tagName()
	{
		return "traversal";
	}
    
    @Override
    public String getName()
	{
		return tagName();
	}
}
