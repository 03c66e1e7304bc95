/*
 * Represents a measurable page area element and lists the page content it reports as children. The
 * constructor seeds page numbering and selection attributes, and accept wraps child traversal
 * between beginPageArea and endPageArea.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.internal.dom.Measurable;
import com.aspose.slides.common.internal.TypeHelper;

public class PageArea extends ElementWithUse implements Measurable {
    public PageArea() {
        super();

        Attributes.setAttribute(this, "blankOrNotBlank", TypeHelper.box(BlankOrNotBlank.DEFAULT));
        // Numbering is on by default and starts at 1; blankOrNotBlank, oddOrEven and pagePosition
        // are boxed from each type's DEFAULT.
        Attributes.setAttribute(this, "initialNumber", 1);
        Attributes.setAttribute(this, "numbered", true);
        Attributes.setAttribute(this, "oddOrEven", TypeHelper.box(OddOrEven.DEFAULT));
        Attributes.setAttribute(this, "pagePosition", TypeHelper.box(PagePosition.DEFAULT));
        Attributes.setAttribute(this, "relevant", "");
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.beginPageArea(this);
        super.accept(visitor);
        visitor.endPageArea(this);
    }

    @Override
    public Element newInstance() {
        return new PageArea();
    }

    public static String getTagName() {
        return "pageArea";
    }

    @Override
    public String getName() {
        return getTagName();
    }

    @Override
    public String[] getChildTags() {
        // Mixes class accessors with the literals draw, exclGroup, field and subform; medium,
        // occur and area appear here, so a page area reports them as children.
        return new String[] { Bind.getTagName(), Extras.getElementName(), Medium.getTagName(), Occur.getTagName(), Area2.getTagName(),
        Align.getTagName(), "draw", "exclGroup", "field", "subform"};
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.DEFAULT;
    }
}
