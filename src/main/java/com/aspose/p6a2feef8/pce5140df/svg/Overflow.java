/*
 * Represents an overflow element with leader, target and trailer attributes plus use and usehref,
 * each an empty string by default. It extends plain Element, does not override getChildTags, and
 * accept makes one visitOverflow call.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;

public class Overflow extends Element
{
    public Overflow()
    {
        super();
        Attributes.setAttribute(this, "leader", "");
        Attributes.setAttribute(this, "target", "");
        Attributes.setAttribute(this, "trailer", "");
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitOverflow(this);
    }

    @Override
    public Element newInstance()
    {
        return new Overflow();
    }

    public static String getTagName()
    {
        return "overflow";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
