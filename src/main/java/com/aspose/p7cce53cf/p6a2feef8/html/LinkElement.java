package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;

/**
 * Represents the &lt;link&gt; element.
 */
public class LinkElement extends HtmlElement
{
    /**
     * Constructs Link element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public LinkElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Tells if the "disabled" attribute is set.
     */
    public boolean isDisabled()
    {
        return hasAttribute(HtmlAttributes.DISABLED);
    }

    /**
     * Sets the value of "disabled" attribute.
     */
    public void setDisabled(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.DISABLED, value);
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
     * Gets the value of "href" attribute, with "&amp;amp;" turned into "&amp;".
     */
    public String getHref()
    {
        // Because "" is the default, a missing href comes back as an empty string.
        String retVal = getAttribute(HtmlAttributes.HREF, "");

        if (retVal != null)
        {
            // Only the escaped ampersand is turned back, and other entities such as "&lt;" stay as
            // they are. For example, "a.css?x=1&amp;y=2" reads back as "a.css?x=1&y=2".
            if (StringHelper.indexOf(retVal, "&amp;") != -1)
            {
                retVal = StringHelper.replace(retVal, "&amp;", "&");
            }
        }

        return retVal;
    }

    /**
     * Sets the value of "href" attribute.
     */
    public void setHref(String value)
    {
        // The value is stored as given, and the unescaping happens only on read. So setting
        // "&amp;" and reading it back gives "&".
        setAttribute(HtmlAttributes.HREF, value);
    }

    /**
     * Gets the value of "hreflang" attribute.
     */
    public String getHreflang()
    {
        return getAttribute(HtmlAttributes.HREFLANG, "");
    }

    /**
     * Sets the value of "hreflang" attribute.
     */
    public void setHreflang(String value)
    {
        setAttribute(HtmlAttributes.HREFLANG, value);
    }

    /**
     * Gets the value of "media" attribute.
     */
    public String getMedia()
    {
        return getAttribute(HtmlAttributes.MEDIA, "");
    }

    /**
     * Sets the value of "media" attribute.
     */
    public void setMedia(String value)
    {
        setAttribute(HtmlAttributes.MEDIA, value);
    }

    /**
     * Gets the value of "rel" attribute.
     */
    public String getRel()
    {
        return getAttribute(HtmlAttributes.REL, "");
    }

    /**
     * Sets the value of "rel" attribute.
     */
    public void setRel(String value)
    {
        setAttribute(HtmlAttributes.REL, value);
    }

    /**
     * Gets the value of "rev" attribute.
     */
    public String getRev()
    {
        return getAttribute(HtmlAttributes.REV, "");
    }

    /**
     * Sets the value of "rev" attribute.
     */
    public void setRev(String value)
    {
        setAttribute(HtmlAttributes.REV, value);
    }

    /**
     * Gets the value of "target" attribute.
     */
    public String getTarget()
    {
        return getAttribute(HtmlAttributes.TARGET, "");
    }

    /**
     * Sets the value of "target" attribute.
     */
    public void setTarget(String value)
    {
        setAttribute(HtmlAttributes.TARGET, value);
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
    }
}
