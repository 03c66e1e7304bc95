/*
 * Represents an oids element, a container whose sole reported child tag is oid, with a type
 * attribute defaulted from RequirementType.DEFAULT. accept calls beginOids, then the inherited
 * traversal of its oid children, then endOids, so a visitor sees each oid between that pair.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class Oids extends ElementWithUse
{
    public Oids()
    {
        super();
        Attributes.setAttribute(this, "type", TypeHelper.box(RequirementType.DEFAULT));
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginOids(this);
        super.accept(visitor);
        visitor.endOids(this);
    }

    @Override
    public Element newInstance()
    {
        return new Oids();
    }

    public static String getTagName()
    {
        return "oids";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        return new String[] { Oid.getTagName() };
    }
}
