/*
 * Represents a medium element. Its short and long attributes are read as float side lengths, and
 * its orientation attribute is returned as an Orientation. The constructor seeds every attribute,
 * with both sides at 0f, and accept makes one visitMedium call without child traversal.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.slides.common.internal.TypeHelper;

public class Medium extends Element
{
    public Medium()
    {
        super();
        Attributes.setAttribute(this, "imagingBBox", "");
        Attributes.setAttribute(this, "long", 0f);
        Attributes.setAttribute(this, "orientation", TypeHelper.box(Orientation.DEFAULT));
        Attributes.setAttribute(this, "short", 0f);
        Attributes.setAttribute(this, "stock", "");
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    public float getShortSide()
    {
        return TypeHelper.convert(getAttribute("short").getValue(), float.class);
    }

    public float getLongSide()
    {
        return TypeHelper.convert(getAttribute("long").getValue(), float.class);
    }

    public Orientation getOrientation()
    {
        // Class.cast throws ClassCastException when the stored value is not an Orientation,
        // whereas the side getters convert their values with TypeHelper.
        return Orientation.class.cast(getAttribute("orientation").getValue());
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitMedium(this);
    }

    @Override
    public Element newInstance()
    {
        return new Medium();
    }

    public static String getTagName()
    {
        return "medium";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
