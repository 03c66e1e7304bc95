/*
 * Models an exclGroup container that takes part in layout and drawing through the Drawable and
 * Geometry interfaces. Its value lives in a child element named field and is read and written
 * through that child. Position, size limits, column span, layout and anchor type come from
 * attributes given defaults in the constructor, converted on every read. The group reports an
 * empty draw context and ignores resizing. draw builds one shape node holding an optional
 * rectangle and an optional border, then hands it to the render context.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.runtime.lang.TypeHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.graphics.scene.ShapeNode;
import com.aspose.forms.xfa.Visitor;

public class ExclGroup extends com.aspose.forms.xfa.ContainerElement implements com.aspose.forms.xfa.Drawable, com.aspose.forms.xfa.Geometry
{
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitExclGroup(this);
        super.accept(visitor);
        visitor.endExclGroup(this);
    }
    
    public ExclGroup()
    {
        Attributes.setEnum(this, "access", TypeHelper.box(Access.DEFAULT));
        Attributes.setString(this, "accessKey", "");
        Attributes.setEnum(this, "anchorType", TypeHelper.box(AnchorType.DEFAULT));
        Attributes.setInt(this, "colSpan", 1);
        Attributes.setEnum(this, "layout", TypeHelper.box(LayoutType.DEFAULT));
        Attributes.setFloat(this, "maxH", 0f);
        Attributes.setFloat(this, "maxW", 0f);
        Attributes.setFloat(this, "minH", 0f);
        Attributes.setFloat(this, "minW", 0f);
        Attributes.setEnum(this, "presence", TypeHelper.box(Presence.DEFAULT));
        Attributes.setString(this, "relevant", "");
        Attributes.setFloat(this, "w", 0f);
        Attributes.setFloat(this, "x", 0f);
        Attributes.setFloat(this, "y", 0f);
        Attributes.setFloat(this, "h", 0f);
    }
    
    public String getValue()
    {
        // Returns the value of the child under the field tag. A missing child and a null value
        // both give an empty string, so callers never get null here.
        Field child = (Field)TypeHelper.cast(this.getChildren().getChild("field"), Field.class);
        if (child != null && child.getValue() != null)
        {
            return child.getValue();
        }
        return "";
    }
    
    public void setValue(String value)
    {
        // Writes only when a field child exists. Otherwise the call
        // changes nothing.
        Field child = (Field)TypeHelper.cast(this.getChildren().getChild("field"), Field.class);
        if (child != null)
        {
            child.setValue(value);
        }
    }
    
    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new ExclGroup();
    }
    
    @Override
    public String getName()
    {
        return "exclGroup";
    }
    
    @Override
    public String[] getChildTags()
    {
        // The child tags mix names from helper methods with the literal field, which getValue and
        // setValue rely on.
        String[] tags = {Assist.elementName(), Index.getElementName(), Option.getElementName(), Time.getElementName(), Upload.getElementName(), Choice.getElementName(), Extras.getElementName(), Margin.getTagName(), Para.elementName(), Traversal.tagName(), Validate.tagName(), Text.getElementName(), Group.getElementName(), "field", SetProperty.elementName(), ValueControl.tagName()};
        return tags;
    }
    @Override
    public LayoutType getLayout() {
        return (LayoutType)this.getAttribute("layout").getValue();
    }
    @Override
    public Margin getMargin()
    {
        // When no margin child exists, a new default Margin is returned without being added to the
        // children, so changes made to it are not kept.
        Margin child = (Margin)TypeHelper.cast(this.getChild(Margin.getTagName()), Margin.class);
        if (child == null)
        {
            child = new Margin();
        }
        return child;
    }
    
    @Override
    public AnchorType getAnchorType()
    {
        return (AnchorType)this.getAttribute("anchorType").getValue();
    }
    
    @Override
    public float getX()
    {
        // Each geometry getter converts the stored attribute on every call, so values set through
        // the attributes are seen at once.
        return TypeHelper.<Float>convert(getAttribute("x").getValue(), float.class);
    }
    
    @Override
    public float getY()
    {
        return TypeHelper.<Float>convert(getAttribute("y").getValue(), float.class);
    }
    
    @Override
    public float getHeight()
    {
        return TypeHelper.<Float>convert(getAttribute("h").getValue(), float.class);
    }
    
    @Override
    public float getWidth()
    {
        return TypeHelper.<Float>convert(getAttribute("w").getValue(), float.class);
    }
    
    @Override
    public float getMinHeight()
    {
        return TypeHelper.<Float>convert(getAttribute("minH").getValue(), float.class);
    }
    
    @Override
    public float getMaxHeight()
    {
        return TypeHelper.<Float>convert(getAttribute("maxH").getValue(), float.class);
    }
    
    @Override
    public float getMinWidth()
    {
        return TypeHelper.<Float>convert(getAttribute("minW").getValue(), float.class);
    }
    
    @Override
    public float getMaxWidth()
    {
        return TypeHelper.<Float>convert(getAttribute("maxW").getValue(), float.class);
    }
    
    @Override
    public int getColSpan()
    {
        return TypeHelper.<Integer>convert(getAttribute("colSpan").getValue(), int.class);
    }
    
    @Override
    public DrawContext getContext()
    {
        // The group keeps no layout of its own: it reports DrawContext.EMPTY, and setSize below
        // leaves it unchanged.
        return DrawContext.EMPTY;
    }
    
    @Override
    public void setSize(DrawContext context)
    {
    }
    
    @Override
    public void draw(com.aspose.forms.xfa.RenderContext context, PointF origin, DrawContext canvas)
    {
        // A rectangle placed directly on the group wins; one inside the value child is looked for
        // only when it is absent.
        Rectangle2 rect = (Rectangle2)TypeHelper.cast(getChild(Rectangle2.elementName()), Rectangle2.class);
        ShapeNode shapeNode = new ShapeNode();
        if (rect == null)
        {
            ValueControl valueControl = (ValueControl)TypeHelper.cast(getChild(ValueControl.tagName()), ValueControl.class);
            if (valueControl != null)
            {
                rect = (Rectangle2)TypeHelper.cast(valueControl.getChildren().getChild(Rectangle2.elementName()), Rectangle2.class);
            }
        }
        if (rect != null)
        {
            // The rectangle is drawn at the origin's offset onto the canvas of the given draw
            // context.
            rect.draw(shapeNode, origin.getOffset(), canvas.getCanvas());
        }
        Option hint = (Option)TypeHelper.cast(getChild(Option.getElementName()), Option.class);
        if (hint != null)
        {
            // The border from an option child is applied to the same shape node after the
            // rectangle.
            hint.applyBorder(shapeNode, origin.getOffset(), canvas.getCanvas());
        }
        // The shape node is added even when neither a rectangle nor an option child was found, in
        // which case it is empty.
        context.addShape(shapeNode);
    }
    
    public static final String EXCL_GROUP = "exclGroup";
}
