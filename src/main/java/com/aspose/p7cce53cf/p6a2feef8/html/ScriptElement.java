package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;script&gt; element.
 */
public class ScriptElement extends HtmlElement
{
    /**
     * Constructs Script element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public ScriptElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Gets the text contained in the script.
     */
    public String getText()
    {
        // The script body is the element's inner text, not an attribute.
        return getInnerText();
    }

    /**
     * Sets the text within the script.
     */
    public void setText(String value)
    {
        setInnerText(value);
    }

    /**
     * Gets the for attribute.
     */
    public String getHtmlfor()
    {
        return getAttribute(HtmlAttributes.HTMLFOR, "");
    }

    /**
     * Sets the value of "for" attribute.
     */
    public void setHtmlfor(String value)
    {
        setAttribute(HtmlAttributes.HTMLFOR, value);
    }

    /**
     * Gets the event attribute.
     */
    public String getEvent()
    {
        return getAttribute(HtmlAttributes.EVENT, "");
    }

    /**
     * Sets the event attribute.
     */
    public void setEvent(String value)
    {
        setAttribute(HtmlAttributes.EVENT, value);
    }

    /**
     * Gets the value of "charset" attribute.
     */
    public String getCharset()
    {
        return getAttribute(HtmlAttributes.CHARSET, "");
    }

    /**
     * Sets the value of "charset" attribute.
     */
    public void setCharset(String value)
    {
        setAttribute(HtmlAttributes.CHARSET, value);
    }

    /**
     * Tells if the "defer" attribute is set.
     */
    public boolean isDefer()
    {
        // Only presence counts, so defer="false" still reads as set.
        return hasAttribute(HtmlAttributes.DEFER);
    }

    /**
     * Sets the value of "defer" attribute.
     */
    public void setDefer(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.DEFER, value);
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
     * Gets the value of "type" attribute.
     */
    public String getType()
    {
        // When no type attribute is present this returns "text/javascript" instead of "", unlike
        // the other string getters here.
        return getAttribute(HtmlAttributes.TYPE, "text/javascript");
    }

    /**
     * Sets the value of the "type" attribute.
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
        // Only visitScript is called, and the script's child nodes are not walked.
        visitor.visitScript(this);
    }
}
