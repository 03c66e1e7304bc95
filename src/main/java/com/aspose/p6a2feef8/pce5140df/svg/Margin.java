/*
 * Represents a margin element holding four inset attributes, which the typed getters return as
 * floats. accept wraps child traversal between beginMargin and endMargin, and getName reports the
 * tag margin.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class Margin extends ElementWithUse
{
    public Margin()
    {
        super();

        // All four insets start at 0f, so a margin with no values set yields zero on every side;
        // each getter converts the stored value with TypeHelper.convert.
        Attributes.setAttribute(this, "bottomInset", 0f);
        Attributes.setAttribute(this, "leftInset", 0f);
        Attributes.setAttribute(this, "rightInset", 0f);
        Attributes.setAttribute(this, "topInset", 0f);
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginMargin(this);
        super.accept(visitor);
        visitor.endMargin(this);
    }

    @Override
    public Element newInstance()
    {
        return new Margin();
    }

    public static String getTagName()
    {
        return "margin";
    }

    public float getBottomInset() {
        // Each inset getter reads the same key that the constructor wrote, so adding an inset
        // means adding both a default and a getter.
        return TypeHelper.convert(getAttribute("bottomInset").getValue(), float.class);
    }

    public float getLeftInset() {
        return TypeHelper.convert(getAttribute("leftInset").getValue(), float.class);
    }

    public float getRightInset() {
        return TypeHelper.convert(getAttribute("rightInset").getValue(), float.class);
    }

    public float getTopInset() {
        return TypeHelper.convert(getAttribute("topInset").getValue(), float.class);
    }

    @Override
    public String getName() {
        return getTagName();
    }

    @Override
    public String[] getChildTags() {
        return new String[] { Extras.getElementName() };
    }
}
