/*
 * Represents a page set element with a relation attribute, defaulted from PageRelation.DEFAULT,
 * and the use and usehref references. accept wraps child traversal between beginPageSet and
 * endPageSet.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class PageSet extends ElementWithUse
{
    public PageSet()
    {
        super();

        Attributes.setAttribute(this, "relation", TypeHelper.box(PageRelation.DEFAULT));
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginPageSet(this);
        super.accept(visitor);
        visitor.endPageSet(this);
    }

    @Override
    public Element newInstance()
    {
        return new PageSet();
    }

    public static String getTagName()
    {
        return "pageSet";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        // The final entry is this class's own tag, so a page set lists page sets, alongside page
        // areas, among its children.
        return new String[] { Extras.getElementName(), Occur.getTagName(), PageArea.getTagName(), getTagName() };
    }
}
