/*
 * Container for a single traversal step with an operation attribute, defaulting to
 * TraverseOperation.DEFAULT. It accepts Extras and Script children, and its visitor visits wrap
 * the children between visit and endVisit.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ContainerElement;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.Visitor;
import com.aspose.slides.runtime.lang.TypeHelper;

public class Traverse extends ContainerElement
{
	public Traverse()
	{
		AttributeDefaults.addEnum(this, "operation", TypeHelper.getEnumValue(TraverseOperation.DEFAULT));
	}

    @Override
    public void accept(Visitor iv) {
        iv.visit(this);
        super.accept(iv);
        iv.endVisit(this);
    }

    @Override
    public Element newInstance() {
        return new Traverse();
    }
    
    @Override
    public String[] getChildTags() {
        return new String[] { Extras.tagName(), Script.tagName() };
    }

    public static String tagName()
	{
		return "traverse";
	}
	
	@Override
	public String getName()
	{
		return tagName();
	}
}
