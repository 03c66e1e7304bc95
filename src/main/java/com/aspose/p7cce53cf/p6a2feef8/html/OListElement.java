package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;ol&gt; element.
 */
public class OListElement extends HtmlElement
{
    /**
     * Constructs OList element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public OListElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Tells if the "compact" attribute is set.
     */
    public boolean isCompact()
    {
        // Only presence counts, so compact="false" still reads as set.
        return hasAttribute(HtmlAttributes.COMPACT);
    }

    /**
     * Sets the value of "compact" attribute.
     */
    public void setCompact(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.COMPACT, value);
    }

    /**
     * Gets the value of "start" attribute.
     */
    public int getStart()
    {
        // An absent start reads as 0, which cannot be told apart from start="0".
        return getIntAttribute(HtmlAttributes.START, 0);
    }

    /**
     * Sets the value of "start" attribute.
     */
    public void setStart(int value)
    {
        setIntAttribute(HtmlAttributes.START, value);
    }

    /**
     * Gets the value of "type" attribute.
     */
    public String getType()
    {
        return getAttribute(HtmlAttributes.TYPE, "");
    }

    /**
     * Sets the value of "type" attribute.
     */
    public void setType(String value)
    {
        setAttribute(HtmlAttributes.TYPE, value);
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // Children are visited between the start and end calls, so list items are seen inside the
        // open list.
        visitor.visitOListStart(this);
        visitChildren(visitor);
        visitor.visitOListEnd(this);
    }
}
