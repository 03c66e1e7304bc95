/*
 * Wraps an HTML element and exposes its title, lang, dir, class and style attributes, plus one
 * attribute with an empty name, as string properties that fall back to an empty string when the
 * attribute is absent. Typed reads go through findAttribute and then parseAttribute, which
 * converts the text to the requested class and falls back to the caller's default on any failure.
 * The typed setters turn int, float and boolean values into text before storing them with
 * setAttribute. The node-set helpers hand this element to NodeListFactory.
 */
package com.aspose.slides.internal.elementattrs;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.internal.dom.XmlAttribute;
import com.aspose.slides.internal.globalization.FormatProvider;
import com.aspose.slides.internal.html.FontEntry;
import com.aspose.slides.internal.dom.HtmlElement;
import com.aspose.slides.internal.html.NodeListFactory;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.interop.Operators;
import com.aspose.slides.internal.regex.Match;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.TypeHelper;

public class ElementAttributes extends HtmlElement {
    public ElementAttributes(XmlExternalId externalId, XmlDocument2 document) {
        super(externalId, document);
    }

    public final String getContent() {
        return getAttributeValue("", StringHelper.EMPTY);
    }

    public final void setContent(String value) {
        setAttribute("", value);
    }

    public final String getTitle() {
        return getAttributeValue("title", StringHelper.EMPTY);
    }

    public final void setTitle(String value) {
        setAttribute("title", value);
    }

    public final String getLang() {
        return getAttributeValue("lang", StringHelper.EMPTY);
    }

    public final void setLang(String value) {
        setAttribute("lang", value);
    }

    public final String getDir() {
        return getAttributeValue("dir", StringHelper.EMPTY);
    }

    public final void setDir(String value) {
        setAttribute("dir", value);
    }

    public final String getCssClass() {
        return getAttributeValue("class", StringHelper.EMPTY);
    }

    public final void setCssClass(String value) {
        setAttribute("class", value);
    }

    public final String getStyle() {
        return getAttributeValue("style", StringHelper.EMPTY);
    }

    public final void setStyle(String value) {
        setAttribute("style", value);
    }

    /**
     * Returns defaultValue in two cases: findAttribute yields null, or the text cannot be
     * converted to the requested type.
     */
    protected final <T> T getAttribute(String name, T defaultValue, final Class<T> type) {
        String value = findAttribute(name);
        return (value != null) ? parseAttribute(value, defaultValue, type) : defaultValue;
    }

    // Parses only the part of the attribute value matched by the pattern
    protected final <T> T getAttributeParsed(String name, T defaultValue, Class<T> type, String pattern) {
        String value = findAttribute(name);

        if (value != null) {
            // The pattern is compiled on every call, and only the first match is converted; for
            // example, pattern "\d+" on "12px" passes "12" on for an Integer result, while no
            // match returns defaultValue.
            Match match = new Regex(pattern).match(value);

            if (match.isSuccess()) {
                return parseAttribute(match.getValue(), defaultValue, type);
            }
        }

        return defaultValue;
    }

    /**
     * Converts by the type code of the requested class. Any RuntimeException thrown during
     * conversion, such as a format error, is swallowed and the default is returned, so callers
     * never see parse exceptions.
     */
    private <T> T parseAttribute(String value, T defaultValue, final Class<T> type) {
        try {
            return (T) ConvertHelper.changeType(value, TypeHelper.getTypeCode(Operators.typeOf(type)), EMPTY);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    protected final void setIntAttribute(String name, int value) {
        setAttribute(name, Int32Helper.format(value));
    }

    protected final void setFloatAttribute(String name, float value) {
        setAttribute(name, SingleHelper.format(value));
    }

    /**
     * Always stores the lowercase literals "true" or "false", whatever the locale.
     */
    protected final void setBooleanAttribute2(String name, boolean value) {
        setAttribute(name, value ? "true" : "false");
    }

    /**
     * Unlike the typed getters, this reads through getAttributes().getNamedItem. It returns
     * defaultValue both when the attribute is missing and when the attribute exists but its value
     * is null.
     */
    protected final String getAttributeValue(String name, String defaultValue) {
        XmlAttribute attribute = getAttributes().getNamedItem(name);

        if (attribute != null) {
            String value = attribute.getValue();
            if (value != null) {
                return value;
            }
        }

        return defaultValue;
    }

    protected final FontEntry createNodeSet(IGenericEnumerable<String> names) {
        return NodeListFactory.create(this, names);
    }

    protected final FontEntry createNodeSetByName(String name) {
        return NodeListFactory.create(this, name);
    }

    /**
     * One shared format provider, passed to every conversion in parseAttribute.
     */
    private static final FormatProvider EMPTY = new FormatProvider("");
}
