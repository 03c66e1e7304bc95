/*
 * Represents an occur element holding initial, max and min counts, each 1 by default, with getMax
 * and setMax giving typed access to max. accept wraps child traversal between beginOccur and
 * endOccur.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class Occur extends ElementWithUse
{
    public Occur()
    {
        super();

        // The three counts are stored as boxed integers; only max has a typed getter and setter
        // here.
        Attributes.setAttribute(this, "initial", 1);
        Attributes.setAttribute(this, "max", 1);
        Attributes.setAttribute(this, "min", 1);
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginOccur(this);
        super.accept(visitor);
        visitor.endOccur(this);
    }

    @Override
    public Element newInstance()
    {
        return new Occur();
    }

    public static String getTagName()
    {
        return "occur";
    }

    public int getMax() {
        return TypeHelper.convert(getAttribute("max").getValue(), int.class);
    }

    public void setMax(int value)
    {
        // setMax boxes the int before storing it, and getMax converts the boxed value back; for
        // example, setMax(3) followed by getMax() returns 3.
        getAttribute("max").setValue(TypeHelper.box(value));
    }

    @Override
    public String getName() {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        return new String[] { Extras.getElementName() };
    }
}
