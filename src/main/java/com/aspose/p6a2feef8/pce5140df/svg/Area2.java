/*
 * Defines an area element that groups child content at an x, y offset and takes part in placement
 * and measurement. The constructor seeds default attributes, and getX, getY and getColSpan read
 * them back through TypeHelper conversion. accept wraps the inherited child traversal between the
 * visitor's begin and end calls for this element. Size, limit, margin and placement queries return
 * fixed values rather than reading attributes.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.internal.dom.Measurable;
import com.aspose.internal.dom.Placeable;
import com.aspose.internal.dom.RenderContext;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.common.internal.TypeHelper;

public class Area2 extends ElementWithUse implements Placeable, Measurable
{
    public Area2()
    {
        super();
        // Defaults are colSpan 1, x and y 0 as floats, and empty strings for the rest; getX, getY
        // and getColSpan read these same keys, so renaming one here means changing its getter too.
        Attributes.setAttribute(this, "colSpan", 1);
        Attributes.setAttribute(this, "relevant", "");
        Attributes.setAttribute(this, "x", 0f);
        Attributes.setAttribute(this, "y", 0f);
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        // The visitor gets beginArea2 before super.accept visits the children and endArea2 after
        // them, so it can keep per-area state across the children.
        visitor.beginArea2(this);
        super.accept(visitor);
        visitor.endArea2(this);
    }

    @Override
    public Element newInstance()
    {
        return new Area2();
    }

    public static String getTagName()
    {
        return "area";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        // Some child tag names come from each class's getTagName and others are literals, so
        // renaming a tag means updating both kinds of entry.
        return new String[] { Bind.getTagName(), Extras.getElementName(), Area2.getTagName(), "draw", ExObject.getElementName(), "exclGroup", "field", "subform", Text.getTagName() };
    }

    @Override
    public ElementKind getKind() {
        return ElementKind.DEFAULT;
    }

    @Override
    public Margin getMargin() {
        // Each call returns a new Margin, whose four insets all start at 0.
        return new Margin();
    }

    @Override
    public Placement getPlacement() {
        return Placement.DEFAULT;
    }

    @Override
    public float getX() {
        return TypeHelper.convert(getAttribute("x").getValue(), float.class);
    }

    @Override
    public float getY() {
        return TypeHelper.convert(getAttribute("y").getValue(), float.class);
    }

    @Override
    public float getWidth() {
        return 0;
    }

    public void setWidth(float value) {
    }

    @Override
    public float getHeight() {
        return 0;
    }

    public void setHeight(float value) {
    }

    @Override
    public float getMinWidth() {
        return 0;
    }

    @Override
    public float getMinHeight() {
        return 0;
    }

    @Override
    public float getMaxWidth() {
        return 0;
    }

    @Override
    public float getMaxHeight() {
        return 0;
    }

    @Override
    public int getColSpan() {
        // Converts the stored value to an int; it is 1 unless the attribute was changed after
        // construction.
        return TypeHelper.convert(getAttribute("colSpan").getValue(), int.class);
    }

    @Override
    public DrawContext getDrawContext() {
        return DrawContext.DEFAULT;
    }

    @Override
    public void setDrawContext(DrawContext value) {
    }

    @Override
    public void layoutBounds(RenderContext renderContext, PointF position, DrawContext drawContext) {

    }
}
