/*
 * Represents a lockDocument element that holds a single type attribute, defaulted from
 * RequirementType.DEFAULT. It extends plain Element, and accept makes one visitLockDocument call
 * without visiting children itself, unlike the elements that use begin and end calls.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.slides.common.internal.TypeHelper;

public class LockDocument extends Element
{
    public LockDocument()
    {
        super();

        Attributes.setAttribute(this, "type", TypeHelper.box(RequirementType.DEFAULT));
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitLockDocument(this);
    }

    @Override
    public Element newInstance()
    {
        return new LockDocument();
    }

    public static String getTagName()
    {
        return "lockDocument";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
