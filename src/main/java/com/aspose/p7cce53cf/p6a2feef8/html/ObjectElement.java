package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;object&gt; element.
 */
public class ObjectElement extends HtmlElement
{
    /**
     * The handler assigned to the element.
     */
    private HtmlDocument handler;

    /**
     * Constructs Object element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public ObjectElement(Document document, Container container)
    {
        // The handler is left null here until setHandler is called.
        super(document, container);
    }

    /**
     * Gets the form instance this element belongs to.
     */
    public FormElement getDelegate()
    {

        // The form is whatever getAncestor finds for FormElement, and the object stores no form of
        // its own.
        FormElement form = getAncestor(FormElement.class);
        return form;
    }

    /**
     * Gets the value of "code" attribute.
     */
    public String getCode()
    {
        // Like every string getter in this class, this one uses "" as the default, so an absent
        // attribute and an empty one read the same.
        return getAttribute(HtmlAttributes.CODE, "");
    }

    /**
     * Sets the value of "code" attribute.
     */
    public void setCode(String value)
    {
        setAttribute(HtmlAttributes.CODE, value);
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
     * Gets the value of "archive" attribute.
     */
    public String getArchive()
    {
        return getAttribute(HtmlAttributes.ARCHIVE, "");
    }

    /**
     * Sets the value of "archive" attribute.
     */
    public void setArchive(String value)
    {
        setAttribute(HtmlAttributes.ARCHIVE, value);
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
     * Gets the value of "codebase" attribute.
     */
    public String getCodebase()
    {
        return getAttribute(HtmlAttributes.CODEBASE, "");
    }

    /**
     * Sets the value of "codebase" attribute.
     */
    public void setCodebase(String value)
    {
        setAttribute(HtmlAttributes.CODEBASE, value);
    }

    /**
     * Gets the value of "codetype" attribute.
     */
    public String getCodetype()
    {
        return getAttribute(HtmlAttributes.CODETYPE, "");
    }

    /**
     * Sets the value of "codetype" attribute.
     */
    public void setCodetype(String value)
    {
        setAttribute(HtmlAttributes.CODETYPE, value);
    }

    /**
     * Gets the value of "classid" attribute.
     */
    public String getClassid()
    {
        return getAttribute(HtmlAttributes.CLASSID, "");
    }

    /**
     * Sets the value of "classid" attribute.
     */
    public void setClassid(String value)
    {
        setAttribute(HtmlAttributes.CLASSID, value);
    }

    /**
     * Gets the value of "data" attribute.
     */
    public String getData()
    {
        return getAttribute(HtmlAttributes.DATA, "");
    }

    /**
     * Sets the value of "data" attribute.
     */
    public void setData(String value)
    {
        setAttribute(HtmlAttributes.DATA, value);
    }

    /**
     * Tells if the "declare" attribute is set.
     */
    public boolean isDeclare()
    {
        // Only presence counts, because just the name reaches hasAttribute.
        return hasAttribute(HtmlAttributes.DECLARE);
    }

    /**
     * Sets the value of "declare" attribute.
     */
    public void setDeclare(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.DECLARE, value);
    }

    /**
     * Gets the value of "height" attribute.
     */
    public String getHeight()
    {
        // height and width stay plain strings here, whereas ImgElement parses them as floats. A
        // value such as "50%" passes through unchanged.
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
     * Gets the value of "hspace" attribute.
     * Defaults to 0.
     */
    public int getHspace()
    {
        // hspace and vspace read as int with default 0 when absent.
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
     * Gets the value of "standby" attribute.
     */
    public String getStandby()
    {
        return getAttribute(HtmlAttributes.STANDBY, "");
    }

    /**
     * Sets the value of "standby" attribute.
     */
    public void setStandby(String value)
    {
        setAttribute(HtmlAttributes.STANDBY, value);
    }

    /**
     * Gets the value of "tabindex" attribute.
     */
    public int getTabindex()
    {
        // An absent tabindex reads as 0, the same as tabindex="0".
        return getIntAttribute(HtmlAttributes.TABINDEX, 0);
    }

    /**
     * Sets the value of "tabindex" attribute.
     */
    public void setTabindex(int value)
    {
        setIntAttribute(HtmlAttributes.TABINDEX, value);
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
        // Null until setHandler has been called.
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
        // The boolean returned by visitObjectStart decides the walk: true skips the children and
        // false visits them. visitObjectEnd runs either way, so start and end calls always come in
        // pairs.
        if (!visitor.visitObjectStart(this))
        {
            visitChildren(visitor);
        }

        visitor.visitObjectEnd(this);
    }
}
