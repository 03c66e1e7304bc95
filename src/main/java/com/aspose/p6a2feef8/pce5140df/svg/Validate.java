/*
 * Validation settings container with separate formatTest, nullTest and scriptTest mode attributes,
 * plus use and usehref references. It accepts Extras, Message, Picture and Script children and
 * brackets their visits between visit and endVisit.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ContainerElement;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.Visitor;
import com.aspose.slides.runtime.lang.TypeHelper;

public class Validate extends ContainerElement
{
	public Validate()
	{
		// Each of the three tests gets its own default constant from ValidationMode.
		AttributeDefaults.addEnum(this, "formatTest", TypeHelper.getEnumValue(ValidationMode.FORMAT_TEST_DEFAULT));		
		AttributeDefaults.addEnum(this, "nullTest", TypeHelper.getEnumValue(ValidationMode.NULL_TEST_DEFAULT));
		AttributeDefaults.addEnum(this, "scriptTest", TypeHelper.getEnumValue(ValidationMode.SCRIPT_TEST_DEFAULT));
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
        return new Validate();
    }

    @Override
    public String[] getChildTags() {
        return new String[] { Extras.tagName(), Message.tagName(), Picture.tagName(), Script.tagName() };
    }
	
    public static String tagName()
	{
		return "validate";
	}
	
	@Override
	public String getName() 
	{
		return tagName();
	}
}
