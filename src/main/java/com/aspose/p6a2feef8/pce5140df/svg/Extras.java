/*
 * Represents an extras container. accept visits the element, then its children through the base
 * class, then calls endExtras. getChildTags allows typed value tags, exData, signature and nested
 * extras.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.xfa.Visitor;

public class Extras extends com.aspose.forms.xfa.ContainerElement
{
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitExtras(this);
        super.accept(visitor);
        visitor.endExtras(this);
    }

    public Extras()
    {
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
    }

    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new Extras();
    }

    public static String getElementName()
    {
        return "extras";
    }

    @Override
    public String getName()
    {
        return getElementName();
    }

    @Override
    public String[] getChildTags()
    {
        // A new array is built on each call, and extras appears in its own list, so extras can
        // nest.
        String[] tags = {"boolean", "date", "dateTime", "decimal", "exData", Extras.getElementName(), "float", Signature.getElementName(), "integer", "text", "time"};
        return tags;
    }
}
