/*
 * Represents a linear element that stores a type attribute, defaulted from LinearType.DEFAULT,
 * along with the use and usehref references. accept calls beginLinear, then the inherited
 * traversal of children, then endLinear. getChildTags reports the accept and extras tags.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class Linear extends ElementWithUse
{
    public Linear()
    {
        super();

        Attributes.setAttribute(this, "type", TypeHelper.box(LinearType.DEFAULT));
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginLinear(this);
        super.accept(visitor);
        visitor.endLinear(this);

    }

    @Override
    public String[] getChildTags()
    {
        return new String[] { Accept.getTagName(), Extras.getElementName() };
    }

    @Override
    public Element newInstance()
    {
        return new Linear();
    }

    public static String getTagName()
    {
        return "linear";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
