/*
 * Represents an oid element carrying only the use and usehref references, both empty by default.
 * It extends plain Element, and accept makes a single visitOid call; Oids lists this tag as its
 * only child.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;

public class Oid extends Element
{
    public Oid()
    {
        super();
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitOid(this);
    }

    @Override
    public Element newInstance()
    {
        return new Oid();
    }

    public static String getTagName()
    {
        return "oid";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
