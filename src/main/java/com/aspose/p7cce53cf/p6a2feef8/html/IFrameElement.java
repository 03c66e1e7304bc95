package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;iframe&gt; element.
 */
public class IFrameElement extends HtmlElement
{
    /**
     * The handler assigned to the element.
     */
    private HtmlDocument handler;

    /**
     * Constructs IFrame element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public IFrameElement(Document document, Container container)
    {
        // The handler is not set here, so getHandler returns null until setHandler is called.
        super(document, container);
    }

    /**
     * Gets the value of "align" attribute.
     */
    public String getAlign()
    {
        // Every string getter in this class passes "" as the default, so a missing attribute and
        // an attribute present with an empty value read the same. Values come back as stored and
        // are not parsed, so height and width may hold text such as "100" or "50%".
        return getAttribute(HtmlAttributes.ALIGN, "");
    }

    /**
     * Sets the value of "align" attribute.
     */
    public void setAlign(String value)
    {
        // The value is passed on without any check.
        setAttribute(HtmlAttributes.ALIGN, value);
    }

    /**
     * Gets the value of "frameborder" attribute.
     */
    public String getFrameborder()
    {
        return getAttribute(HtmlAttributes.FRAMEBORDER, "");
    }

    /**
     * Sets the value of "frameborder" attribute.
     */
    public void setFrameborder(String value)
    {
        setAttribute(HtmlAttributes.FRAMEBORDER, value);
    }

    /**
     * Gets the value of "height" attribute.
     */
    public String getHeight()
    {
        return getAttribute(HtmlAttributes.HEIGHT, "");
    }

    /**
     * Sets the value of "height" attribute.
     */
    public void setHeight(String value)
    {
        setAttribute(HtmlAttributes.HEIGHT, value);
    }

    /**
     * Gets the value of "longdesc" attribute.
     */
    public String getLongdesc()
    {
        return getAttribute(HtmlAttributes.LONGDESC, "");
    }

    /**
     * Sets the value of "longdesc" attribute.
     */
    public void setLongdesc(String value)
    {
        setAttribute(HtmlAttributes.LONGDESC, value);
    }

    /**
     * Gets the value of "marginheight" attribute.
     */
    public String getMarginheight()
    {
        return getAttribute(HtmlAttributes.MARGINHEIGHT, "");
    }

    /**
     * Sets the value of "marginheight" attribute.
     */
    public void setMarginheight(String value)
    {
        setAttribute(HtmlAttributes.MARGINHEIGHT, value);
    }

    /**
     * Gets the value of "marginwidth" attribute.
     */
    public String getMarginwidth()
    {
        return getAttribute(HtmlAttributes.MARGINWIDTH, "");
    }

    /**
     * Sets the value of "marginwidth" attribute.
     */
    public void setMarginwidth(String value)
    {
        setAttribute(HtmlAttributes.MARGINWIDTH, value);
    }

    /**
     * Gets the value of "name" attribute.
     */
    public String getName()
    {
        return getAttribute(HtmlAttributes.NAME, "");
    }

    /**
     * Sets the value of "name" attribute.
     */
    public void setName(String value)
    {
        setAttribute(HtmlAttributes.NAME, value);
    }

    /**
     * Gets the value of "scrolling" attribute.
     */
    public String getScrolling()
    {
        return getAttribute(HtmlAttributes.SCROLLING, "");
    }

    /**
     * Sets the value of "scrolling" attribute.
     */
    public void setScrolling(String value)
    {
        setAttribute(HtmlAttributes.SCROLLING, value);
    }

    /**
     * Gets the value of "src" attribute.
     */
    public String getSrc()
    {
        return getAttribute(HtmlAttributes.SRC, "");
    }

    /**
     * Sets the value of "src" attribute.
     */
    public void setSrc(String value)
    {
        setAttribute(HtmlAttributes.SRC, value);
    }

    /**
     * Gets the value of "width" attribute.
     */
    public String getWidth()
    {
        return getAttribute(HtmlAttributes.WIDTH, "");
    }

    /**
     * Sets the value of "width" attribute.
     */
    public void setWidth(String value)
    {
        setAttribute(HtmlAttributes.WIDTH, value);
    }

    /**
     * Gets the handler.
     */
    public HtmlDocument getHandler()
    {
        // Null until setHandler has been called, because the constructor leaves it unset.
        return handler;
    }

    /**
     * Sets the handler.
     */
    public void setHandler(HtmlDocument handler)
    {
        this.handler = handler;
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // Only visitIFrame is called, and the element's children are not walked here. Elements
        // such as label, by contrast, bracket visitChildren with start and end calls.
        visitor.visitIFrame(this);
    }
}
