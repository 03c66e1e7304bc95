package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;optgroup&gt; element.
 */
public class OptgroupElement extends HtmlElement
{
    /**
     * Constructs Optgroup element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public OptgroupElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Tells if the attribute "disabled" is set.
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
     * Gets the value of "label" attribute.
     */
    public String getLabel()
    {
        return getAttribute(HtmlAttributes.LABEL, "");
    }

    /**
     * Sets the value of "label" attribute.
     */
    public void setLabel(String value)
    {
        setAttribute(HtmlAttributes.LABEL, value);
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // There is no start or end callback for optgroup, so a visitor sees the contained options
        // as if the group were absent. The group's disabled and label attributes are not reported
        // through this walk.
        visitChildren(visitor);
    }
}
