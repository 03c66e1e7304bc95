package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;img&gt; element.
 */
public class ImgElement extends HtmlElement
{
    /**
     * Constructs IMG element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public ImgElement(Document document, Container container)
    {
        super(document, container);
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
     * Gets the value of "align" attribute.
     */
    public String getAlign()
    {
        return getAttribute(HtmlAttributes.ALIGN, "");
    }

    /**
     * Sets the value of "align" attribute.
     */
    public void setAlign(String value)
    {
        setAttribute(HtmlAttributes.ALIGN, value);
    }

    /**
     * Gets the value of "alt" attribute.
     */
    public String getAlt()
    {
        return getAttribute(HtmlAttributes.ALT, "");
    }

    /**
     * Sets the value of "alt" attribute.
     */
    public void setAlt(String value)
    {
        setAttribute(HtmlAttributes.ALT, value);
    }

    /**
     * Gets the value of "border" attribute.
     */
    public String getBorder()
    {
        return getAttribute(HtmlAttributes.BORDER, "");
    }

    /**
     * Sets the value of "border" attribute.
     */
    public void setBorder(String value)
    {
        setAttribute(HtmlAttributes.BORDER, value);
    }

    /**
     * Gets the value of "height" attribute.
     */
    public float getHeight()
    {
        // The pattern and the default 0.0 are handed to getFloatAttribute, which decides how a
        // missing or non-matching value is read. The pattern is digits with an optional fraction,
        // such as "120" or "12.5".
        return getFloatAttribute(HtmlAttributes.HEIGHT, 0.0f, "\\d+(.\\d+)?");
    }

    /**
     * Sets the value of "height" attribute.
     */
    public void setHeight(float value)
    {
        // The setter takes a float, so a value such as "50%" cannot be written through this class.
        setFloatAttribute(HtmlAttributes.HEIGHT, value);
    }

    /**
     * Gets the value of "hspace" attribute.
     * Defaults to 0.
     */
    public int getHspace()
    {
        // hspace and vspace are read as int with default 0, while border and align stay strings.
        return getIntAttribute(HtmlAttributes.HSPACE, 0);
    }

    /**
     * Sets the value of "hspace" attribute.
     */
    public void setHspace(int value)
    {
        setIntAttribute(HtmlAttributes.HSPACE, value);
    }

    /**
     * Tells if the "ismap" attribute is specified.
     */
    public boolean isMap()
    {
        // Only presence counts, because hasAttribute receives just the name. Any ismap attribute,
        // even ismap="false", gives true.
        return hasAttribute(HtmlAttributes.ISMAP);
    }

    /**
     * Sets the value of "ismap" attribute.
     */
    public void setMap(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.ISMAP, value);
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
     * Gets the value of "usemap" attribute.
     */
    public String getUsemap()
    {
        return getAttribute(HtmlAttributes.USEMAP, "");
    }

    /**
     * Sets the value of "usemap" attribute.
     */
    public void setUsemap(String value)
    {
        setAttribute(HtmlAttributes.USEMAP, value);
    }

    /**
     * Gets the value of "vspace" attribute.
     * Defaults to 0.
     */
    public int getVspace()
    {
        return getIntAttribute(HtmlAttributes.VSPACE, 0);
    }

    /**
     * Sets the value of "vspace" attribute.
     */
    public void setVspace(int value)
    {
        setIntAttribute(HtmlAttributes.VSPACE, value);
    }

    /**
     * Gets the value of "width" attribute.
     */
    public float getWidth()
    {
        // Width uses the same pattern as height but an int default of 0 through a different
        // helper, so changing one getter does not change the other.
        return getFloatAttributeWithIntDefault(HtmlAttributes.WIDTH, 0, "\\d+(.\\d+)?");
    }

    /**
     * Sets the value of "width" attribute.
     */
    public void setWidth(float value)
    {
        setFloatAttribute(HtmlAttributes.WIDTH, value);
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // Only visitImg is called, and children are not walked here.
        visitor.visitImg(this);
    }
}
