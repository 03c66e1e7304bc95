/*
 * Classifies DOM elements for layout, either by tag name or by the numeric display value of their
 * computed style. Tag checks compare the tag name through StringHelper.equals with a fixed
 * comparison mode. Headings are the exception: the tag is lowercased and looked up in a static
 * list of h1–h6. Display checks cast the element to StyledElement.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.dom.Element;
import com.aspose.slides.internal.style.StyledElement;
import com.aspose.slides.ms.System.StringHelper;

class HtmlTagChecker {
    // Check if element is replaced element
    public static boolean isReplacedElement(Element element) {
        return StringHelper.equals(element.getTagName(), "img", (short) 3)
                || StringHelper.equals(element.getTagName(), "svg", (short) 3)
                || StringHelper.equals(element.getTagName(), "canvas", (short) 3);
    }

    // The checks below compare the element's computed display type code
    public static boolean isTableCell(Element element) {
        // Throws ClassCastException when the element is not a StyledElement, and the same holds
        // for each display check below.
        return((StyledElement)element).getComputedStyle().getDisplay().getValue() == 6;
    }

    public static boolean isTableRow(Element element) {
        return((StyledElement)element).getComputedStyle().getDisplay().getValue() == 14;
    }

    public static boolean isNoneType(Element element) {
        return((StyledElement)element).getComputedStyle().getDisplay().getValue() == 0;
    }

    public static boolean isInlineLike(Element element) {
        int type = ((StyledElement)element).getComputedStyle().getDisplay().getValue();
        // Code 14 also satisfies isTableRow, and codes 1 and 2 also satisfy isBlockType, so one
        // element can pass several of these checks.
        return type == 1 || type == 14 || type == 2;
    }

    // Check if element is a body element
    public static boolean isBodyElement(Element element) {
        return StringHelper.equals(element.getTagName(), "body", (short) 3);
    }

    // Check if element has center tag
    public static boolean isCenterElement(Element element) {
        return StringHelper.equals(element.getTagName(), "center", (short) 3);
    }

    // Check if element is a heading element
    private final static List<String> headingTags = new List<String>();
    static {
        // Filled once when the class loads; isHeadingElement only reads it.
        headingTags.addItem("h1");
        headingTags.addItem("h2");
        headingTags.addItem("h3");
        headingTags.addItem("h4");
        headingTags.addItem("h5");
        headingTags.addItem("h6");
    }

    public static boolean isHeadingElement(Element element) {
        // Lowercasing first lets "H3" match the lowercase entries in headingTags.
        String tagName = StringHelper.toLower(element.getTagName());
        return headingTags.containsItem(tagName);
    }

    public static boolean isBlockType(Element element){
        int type = ((StyledElement)element).getComputedStyle().getDisplay().getValue();
        // Accepts the same codes 1 and 2 as isInlineLike, but not 14.
        return type == 1 || type == 2;
    }
}
