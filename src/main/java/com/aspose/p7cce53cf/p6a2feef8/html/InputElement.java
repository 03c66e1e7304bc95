package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.p7cce53cf.p6a2feef8.HtmlElement;
import com.aspose.p7cce53cf.p6a2feef8.HtmlNodeVisitor;
import com.aspose.markup.model.base.Container;
import com.aspose.markup.model.base.Document;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.core.ElementKindMap;

/**
 * Represents the &lt;input&gt; element.
 */
public class InputElement extends HtmlElement
{
    /**
     * Whether the checked state has been cached.
     */
    private boolean checkedLoaded;
    /**
     * Whether the value has been cached.
     */
    private boolean valueLoaded;

    /**
     * Cached checked state of the input element.
     */
    private boolean checked;
    /**
     * Cached value of the input element.
     */
    private String value;

    /**
     * Known input types; their order gives the kind numbers used in accept.
     */
    private static final ElementKindMap INPUT_TYPES = new ElementKindMap(
        "checkbox", "button", "file", "color", "date", "datetime", "datetime-local", "email", "hidden", "image", "month",
        "number", "password", "radio", "range", "reset", "search", "submit", "tel", "text", "time", "url", "week");

    /**
     * Constructs Input element.
     * @param document The owner document.
     * @param container The container holding all contents of the elements.
     */
    public InputElement(Document document, Container container)
    {
        super(document, container);
    }

    /**
     * Takes a one-time snapshot of the "value" attribute. Once valueLoaded is true, later
     * attribute changes no longer reach getCachedValue.
     */
    private void loadValue()
    {
        if (valueLoaded)
        {
            return;
        }

        value = getValue();

        valueLoaded = true;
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
        // The snapshot must be taken before the attribute is overwritten, so the cache keeps the
        // value the element had before its first setValue. For example, with value="a",
        // setValue("b") leaves getValue() at "b" but getCachedValue() at "a".
        loadValue();

        setAttribute(HtmlAttributes.VALUE, value);
    }

    /**
     * This is the same one-time snapshot as loadValue, applied to the checked state.
     */
    private void loadChecked()
    {
        if (checkedLoaded)
        {
            return;
        }

        checked = isChecked();

        checkedLoaded = true;
    }

    /**
     * Tells if the "checked" attribute is set.
     */
    public boolean isChecked()
    {
        return hasAttribute(HtmlAttributes.CHECKED);
    }

    /**
     * Sets the value of "checked" attribute.
     */
    public void setChecked(boolean value)
    {
        // The snapshot is taken before the write, as in setValue. On an element without checked,
        // setChecked(true) makes isChecked() true while isCheckedValue() stays false.
        loadChecked();

        setBooleanAttribute(HtmlAttributes.CHECKED, value);
    }

    /**
     * Gets the form instance where the current field is located.
     */
    public FormElement getDelegate()
    {

        FormElement form = getAncestor(FormElement.class);

        return form;
    }

    /**
     * Gets the value of "accept" attribute.
     */
    public String getAccept()
    {
        return getAttribute(HtmlAttributes.ACCEPT, "");
    }

    /**
     * Sets the value of "accept" attribute.
     */
    public void setAccept(String value)
    {
        setAttribute(HtmlAttributes.ACCEPT, value);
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
     * Gets the cached checked state.
     */
    public boolean isCheckedValue()
    {
        loadChecked();
        return checked;
    }

    /**
     * Sets the cached checked state.
     */
    public void setCheckedValue(boolean checked)
    {
        this.checked = checked;
        // Marking the state as loaded stops a later loadChecked from replacing it with the
        // attribute's presence.
        this.checkedLoaded = true;
    }

    /**
     * Tells if attribute "disabled" is set.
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
     * Gets the value of "maxlength" attribute.
     */
    public int getMaxlength()
    {
        // When maxlength is absent, the default is 32767, the largest short value. The setter
        // writes through setIntAttribute instead.
        return getShortAttribute(HtmlAttributes.MAXLENGTH, (short)32767);
    }

    /**
     * Sets the value of "maxlength" attribute.
     */
    public void setMaxlength(int value)
    {
        setIntAttribute(HtmlAttributes.MAXLENGTH, value);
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
     * Tells if the "readonly" attribute is set.
     */
    public boolean isReadonly()
    {
        return hasAttribute(HtmlAttributes.READONLY);
    }

    /**
     * Sets the value of "readonly" attribute.
     */
    public void setReadonly(boolean value)
    {
        setBooleanAttribute(HtmlAttributes.READONLY, value);
    }

    /**
     * Gets the value of "size" attribute.
     * Defaults to 20.
     */
    public int getSize()
    {
        // When size is absent, it reads as 20.
        return getIntAttribute(HtmlAttributes.SIZE, 20);
    }

    /**
     * Sets the value of "size" attribute.
     */
    public void setSize(int value)
    {
        setIntAttribute(HtmlAttributes.SIZE, value);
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
     * Gets the cached value.
     */
    public String getCachedValue()
    {
        loadValue();
        return value;
    }

    /**
     * Sets the cached value.
     */
    public void setCachedValue(String value)
    {
        this.value = value;
        // Marking the value as loaded stops a later loadValue from replacing it with the
        // attribute.
        valueLoaded = true;
    }

    public void doNothing()
    {
    }

    public void doNothing2()
    {
    }

    public void doNothing3()
    {
    }

    public void doNothing4()
    {
    }

    /**
     * Accepts the specified HTML node visitor.
     * @param visitor The HTML node visitor.
     */
    @Override
    public void accept(HtmlNodeVisitor visitor)
    {
        // The type is lower-cased before lookup, so "CHECKBOX" dispatches like "checkbox". Each
        // case number is the position of the type in INPUT_TYPES counted from 0, so inserting or
        // reordering names in that list shifts every later case.
        switch (INPUT_TYPES.getElementKind(StringHelper.toLower(getType())))
        {
            case 0: //"checkbox"
                visitor.visitCheckboxInput(this);
                break;

            // button and file share one visitor method, and so do reset and submit below.
            case 1: //"button"
            case 2: //"file"
                visitor.visitButtonLikeInput(this);
                break;

            case 3: //"color"
                visitor.visitColorInput(this);
                break;

            case 4: //"date"
                visitor.visitDateInput(this);
                break;

            case 5: //"datetime"
                visitor.visitDatetimeInput(this);
                break;

            case 6: //"datetime-local"
                visitor.visitDatetimeLocalInput(this);
                break;

            case 7: //"email"
                visitor.visitEmailInput(this);
                break;

            case 10: //"month"
                visitor.visitMonthInput(this);
                break;

            case 11: //"number"
                visitor.visitNumberInput(this);
                break;

            // password is handed to the same visitor method as text.
            case 12: //"password"
                visitor.visitTextLikeInput(this);
                break;

            case 13: //"radio"
                visitor.visitRadioInput(this);
                break;

            case 14: //"range"
                visitor.visitRangeInput(this);
                break;

            case 15: //"reset"
                visitor.visitButtonLikeInput(this);
                break;

            case 16: //"search"
                visitor.visitSearchInput(this);
                break;

            case 17: //"submit"
                visitor.visitButtonLikeInput(this);
                break;

            case 18: //"tel"
                visitor.visitTelInput(this);
                break;

            case 19: //"text"
                visitor.visitTextLikeInput(this);
                break;

            case 20: //"time"
                visitor.visitTimeInput(this);
                break;

            case 21: //"url"
                visitor.visitUrlInput(this);
                break;

            case 22: //"week"
                visitor.visitWeekInput(this);
                break;

            // 8 (hidden) and 9 (image) make no visitor call at all.
            case 8: //"hidden"
            case 9: //"image"
                break;

            // A missing, empty or unrecognised type is the default text state.
            default:
                visitor.visitTextLikeInput(this);
                break;
        }
    }
}
