package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;label&gt; element.
 */
public class LabelElement extends HtmlElement
{
    /**
     * Constructs Label element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public LabelElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Gets the delegate instance of the element.
     */
    public FormElement getDelegate()
    {

        // The form is whatever getAncestor finds for FormElement, since the label holds no form
        // reference of its own.
        FormElement form = getAncestor(FormElement.class);

        return form;
    }

    /**
     * Gets the value of "accesskey" attribute.
     */
    public String getAccesskey()
    {
        return getAttribute(HtmlAttributes.ACCESSKEY, "");
    }

    /**
     * Sets the value of "accesskey" attribute.
     */
    public void setAccesskey(String value)
    {
        setAttribute(HtmlAttributes.ACCESSKEY, value);
    }

    /**
     * Gets the value of "for" attribute.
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
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // Children are visited between visitLabelStart and visitLabelEnd, so a visitor sees the
        // label content inside that pair.
        visitor.visitLabelStart(this);
        visitChildren(visitor);
        visitor.visitLabelEnd(this);
    }
}
