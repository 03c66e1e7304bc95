/*
 * Represents an execute element that has no children. The constructor gives connection, use and
 * usehref string defaults and gives executeType and runAt their DEFAULT constants. accept calls
 * only visitExecute, with no closing end call of the kind the container elements make.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.runtime.lang.TypeHelper;
import com.aspose.forms.xfa.Visitor;

public class Execute extends com.aspose.forms.xfa.Element
{
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitExecute(this);
    }

    public Execute()
    {
        Attributes.setString(this, "connection", "");
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
        Attributes.setEnum(this, "executeType", TypeHelper.box(ExecuteType.DEFAULT));
        Attributes.setEnum(this, "runAt", TypeHelper.box(RunAt.DEFAULT));
    }

    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new Execute();
    }

    public static String getElementName()
    {
        return "execute";
    }

    @Override
    public String getName()
    {
        return getElementName();
    }
}
