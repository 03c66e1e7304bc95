package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;

/**
 * Represents the &lt;option&gt; element.
 */
public class OptionElement extends HtmlElement
{
    /**
     * Whether the selected state has been cached.
     */
    private boolean selectedLoaded;
    /**
     * Cached option element selected value.
     */
    private boolean selectedValue;

    /**
     * Constructs Option element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public OptionElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Gets the delegate instance of the element.
     */
    public FormElement getDelegate()
    {

        // The form is whatever getAncestor finds for FormElement.
        FormElement form = getAncestor(FormElement.class);

        return form;
    }

    /**
     * Tells if the "selected" attribute is set.
     */
    public boolean isSelected()
    {
        return hasAttribute(HtmlAttributes.SELECTED);
    }

    /**
     * Sets the "selected" attribute.
     */
    public void setSelected(boolean value)
    {
        // The selected state is captured before the attribute changes, so isSelectedValue keeps
        // the state from before the first setSelected. For example, on an option that has
        // selected, setSelected(false) makes isSelected() false while isSelectedValue() stays
        // true.
        loadSelected();
        setBooleanAttribute(HtmlAttributes.SELECTED, value);
    }

    /**
     * Caches the value of "selected" attribute.
     */
    private void loadSelected()
    {
        // This runs only once. Afterwards only setSelectedValue changes the cached state.
        if (selectedLoaded)
        {
            return;
        }

        selectedValue = isSelected();

        selectedLoaded = true;
    }

    /**
     * Gets the text.
     */
    public String getText()
    {
        // The text comes from the element's inner text, not from the label or value attribute.
        return getInnerText();
    }

    /**
     * Gets the option index; always 0.
     */
    public int getIndex()
    {
        return 0;
    }

    /**
     * Tells if attribute "disabled" is set.
     */
    public boolean isDisabled()
    {
        return hasAttribute(HtmlAttributes.DISABLED);
    }

    /**
     * Sets the value of disabled attribute.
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
     * Tells if the cached value of "selected" attribute is true.
     */
    public boolean isSelectedValue()
    {
        loadSelected();
        return selectedValue;
    }

    /**
     * Sets the cached value of "selected" attribute.
     */
    public void setSelectedValue(boolean selectedValue)
    {
        this.selectedValue = selectedValue;
        // Marking the state as loaded keeps a later loadSelected from replacing it with the
        // attribute.
        this.selectedLoaded = true;
    }

    /**
     * Gets the value of "value" attribute.
     */
    public String getValue()
    {
        return getAttribute(HtmlAttributes.VALUE, "");
    }

    /**
     * Sets the value of "value" attribute.
     */
    public void setValue(String value)
    {
        setAttribute(HtmlAttributes.VALUE, value);
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // Children are visited between visitOptionStart and visitOptionEnd.
        visitor.visitOptionStart(this);
        visitChildren(visitor);
        visitor.visitOptionEnd(this);
    }
}
