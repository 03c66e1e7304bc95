/*
 * Describes an exObject container element. The constructor gives six string attributes empty
 * defaults. accept places the visit of the children between visitExObject and endExObject.
 * getChildTags lists the tags allowed beneath it, including exObject itself, so objects can nest.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.xfa.Visitor;

public class ExObject extends com.aspose.forms.xfa.ContainerElement
{
    public ExObject()
    {
        Attributes.setString(this, "archive", "");
        Attributes.setString(this, "classId", "");
        Attributes.setString(this, "codeBase", "");
        Attributes.setString(this, "codeType", "");
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
    }
    
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitExObject(this);
        super.accept(visitor);
        visitor.endExObject(this);
    }
    
    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new ExObject();
    }
    
    public static String getElementName()
    {
        return "exObject";
    }
    
    @Override
    public String getName()
    {
        return getElementName();
    }
    
    @Override
    public String[] getChildTags()
    {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        String[] tags = {Extras.getElementName(), "boolean", "date", "dateTime", "decimal", "exData", ExObject.getElementName(), "float", Signature.getElementName(), "integer", "text", "time"};
        return tags;
    }
}
