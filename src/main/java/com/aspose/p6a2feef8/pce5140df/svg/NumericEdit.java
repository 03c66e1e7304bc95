/*
 * Represents a numeric edit field. At build time it creates an editor when layout data can be
 * found for its owner; at render time it draws that editor and registers it with the render
 * context. The editor field is the state shared by the two steps, so build must run before render
 * for the editor to appear. Children are rendered whether or not an editor exists.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Buildable;
import com.aspose.internal.dom.Builder;
import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.internal.dom.RenderContext;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.common.arrays.xml.XmlNode;
import com.aspose.slides.common.internal.TypeHelper;
import com.aspose.slides.internal.drawing.Editor;
import com.aspose.slides.internal.drawing.ShapeNode;

public class NumericEdit extends ElementWithUse implements Buildable {
    /**
     * Stays null until build finds layout data; render checks it before use.
     */
    private Editor editor;

    public NumericEdit() {
        super();

        Attributes.setAttribute(this, "hScrollPolicy", TypeHelper.box(ScrollPolicy.DEFAULT));
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.beginNumericEdit(this);
        super.accept(visitor);
        visitor.endNumericEdit(this);
    }

    // Creates the editor only when layout data is found; it is editable unless access forbids it.
    @Override
    public void build(Builder builder, XmlNode container) {
        Field field = TextEdit.findLayoutData(getOwner());

        if (field != null) {
            // The editor starts at the origin of PointF.ZERO, with empty text and the default draw
            // style.
            editor = new Editor(PointF.ZERO.getOrigin(), "", DrawContext.DEFAULT.getStyle(), true);
            // The editor is editable unless the field's access is READ_ONLY, PROTECTED or
            // NON_INTERACTIVE.
            editor.setEditable(!field.getAccess().equals(Access.READ_ONLY) && !field.getAccess().equals(Access.PROTECTED) && !field.getAccess().equals(Access.NON_INTERACTIVE));
        }

        // The inherited build runs after the editor step, whether or not a field was found.
        super.build(builder, container);
    }

    @Override
    public Element newInstance() {
        return new NumericEdit();
    }

    public static String getTagName() {
        return "numericEdit";
    }

    @Override
    public String getName() {
        return getTagName();
    }

    @Override
    public String[] getChildTags() {
        return new String[] { Border.getTagName(), Calculate.getTagName(), Extras.getElementName(), Margin.getTagName() };
    }

    @Override
    public void render(ShapeNode parent, ShapeNode content, RenderContext renderContext, PointF position, DrawContext drawContext) {
        // With an editor, the draw context index comes from its colSpan and the position's y from
        // its y. The editor is then drawn into parent and added to the render context.
        if (editor != null) {
            drawContext.setIndex(editor.getColSpan());
            position.setY(editor.getY());

            editor.render(parent);
            renderContext.addEditor(editor);
        }

        renderContext.renderChildren(parent);
    }
}
