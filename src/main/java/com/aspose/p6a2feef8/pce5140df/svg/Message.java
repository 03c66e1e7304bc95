/*
 * Represents a message element whose only reported child tag is text, written as a literal rather
 * than taken from a class's getTagName. It stores the use and usehref references, both empty by
 * default, and accept wraps child traversal between beginMessage and endMessage.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;

public class Message extends ElementWithUse
{
    public Message()
    {
        super();
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginMessage(this);
        super.accept(visitor);
        visitor.endMessage(this);
    }

    @Override
    public Element newInstance()
    {
        return new Message();
    }

    public static String getTagName()
    {
        return "message";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        return new String[] { "text" };
    }
}
