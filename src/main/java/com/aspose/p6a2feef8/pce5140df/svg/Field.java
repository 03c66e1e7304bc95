/*
 * Models a form field that both holds a value and lays itself out for drawing. Its value lives in
 * a value child, or failing that an items child, and setValue creates the value child when it is
 * missing. A ParagraphLayout bound to the field supplies its draw context; refresh and setSize
 * reset that layout and run it again, and draw renders it unless the field is hidden. The field
 * also keeps a separate list filled by addChild, apart from the base class's tag children. After
 * each setValue, every Field in that list is refreshed and every DrawElement recomputes its
 * bounds.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.runtime.lang.TypeHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.forms.xfa.ContainerElement;
import com.aspose.forms.xfa.Visitor;
import com.aspose.core.layout.ParagraphLayout;
import com.aspose.forms.xfa.ElementFactory;

public class Field extends com.aspose.forms.xfa.ContainerElement implements com.aspose.forms.xfa.Drawable, com.aspose.forms.xfa.svg.Host
{
    @Override
    public Object clone()
    {
        // The copy gets its own ParagraphLayout bound to itself, so it never lays out through the
        // source's layout. Its child list is a new list that holds the same child objects as the
        // source's.
        Field field = (Field)super.clone();
        field.binding = new ParagraphLayout(field);
        field.children = new List<ContainerElement>();
        for (ContainerElement child : children)
        {
            field.children.addItem(child);
        }
        return field;
    }
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitField(this);
        super.accept(visitor);
        visitor.endField(this);
    }

    public Field()
    {
        // The layout is created first and bound to this instance, before any attribute defaults
        // are registered.
        this.binding = new ParagraphLayout(this);
        Attributes.setEnum(this, "access", TypeHelper.box(Access.DEFAULT));
        Attributes.setString(this, "accessKey", "");
        Attributes.setEnum(this, "anchorType", TypeHelper.box(AnchorType.DEFAULT));
        Attributes.setInt(this, "colSpan", 1);
        Attributes.setFloat(this, "h", 0f);
        Attributes.setFloat(this, "w", 0f);
        Attributes.setFloat(this, "x", 0f);
        Attributes.setFloat(this, "y", 0f);
        Attributes.setFloat(this, "maxH", 0f);
        Attributes.setFloat(this, "maxW", 0f);
        Attributes.setFloat(this, "minH", 0f);
        Attributes.setFloat(this, "minW", 0f);
        Attributes.setEnum(this, "presence", TypeHelper.box(Presence.DEFAULT));
        Attributes.setString(this, "relevant", "");
        Attributes.setFloat(this, "rotate", 0f);
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
    }

    public Access getAccess()
    {
        return (Access)this.getAttribute("access").getValue();
    }
    
    public Presence getPresence()
    {
        return (Presence)this.getAttribute("presence").getValue();
    }

    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new Field();
    }
    
    @Override
    public String getName()
    {
        return "field";
    }
    
    @Override
    public String[] getChildTags()
    {
        String[] tags = {Assist.elementName(), Index.getElementName(), 
                        Option.getElementName(), Time.getElementName(), Upload.getElementName(), Choice.getElementName(), Extras.getElementName(), 
                        Boolean.getElementName(), Date.getElementName(), Items.getElementName(), Number.getElementName(), Margin.getTagName(), 
                        Para.elementName(), Traversal.tagName(), UiControl.tagName(), Validate.tagName(), Decimal.getElementName(), 
                        Text.getElementName() , Group.getElementName(), SetProperty.elementName(), ValueControl.tagName()};
        return tags;
    }
    
    @Override
    public Margin getMargin()
    {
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
        return binding.layout();
    }

    public DrawContext refresh()
    {
        // reset comes before layout, so the context returned comes from a freshly reset binding;
        // setValue reaches this method through refreshChildren.
        binding.reset();
        return binding.layout();
    }

    @Override
    public void setSize(DrawContext context)
    {
        // The new width and height are written into the w and h attributes, then the layout is
        // reset and getContext runs it again; the context that call returns is not kept.
        getAttribute("w").setValue(TypeHelper.box(context.getWidth()));
        getAttribute("h").setValue(TypeHelper.box(context.getHeight()));
        binding.reset();
        getContext();
    }
    
    @Override
    public void draw(com.aspose.forms.xfa.RenderContext context, PointF origin, DrawContext canvas)
    {
        // Hidden fields draw nothing; every other presence value draws the layout at the origin's
        // offset onto the canvas.
        if(getPresence().equals(Presence.HIDDEN))
        {
            return;
        }
        binding.renderPortion(context, origin.getOffset(), canvas.getCanvas());
    }

    public String getValue()
    {
        // A value child takes priority. An items child counts only when it has at least one child,
        // and with neither the result is null.
        ValueControl valueChild = (ValueControl)TypeHelper.cast(this.getChildren().getChild("value"), ValueControl.class);
        if(valueChild != null)
        {
            return valueChild.getValue();
        }

        Items itemsChild = (Items)TypeHelper.cast(this.getChildren().getChild("items"), Items.class);
        if(itemsChild != null && itemsChild.getChildren().size() > 0)
        {
            return itemsChild.getValue();
        }
        return null;
    }
    
    public void setValue(String value)
    {
        ValueControl valueChild = (ValueControl)TypeHelper.cast(this.getChildren().getChild("value"), ValueControl.class);
        if (valueChild == null)
        {
            // Without a value child, one is made through the element factory. It is given this
            // field as parent, initialised and added to the tag children before the value is set.
            valueChild = (ValueControl)ElementFactory.getInstance().getElement(ValueControl.tagName()).newInstance();
            valueChild.setParent(this);
            valueChild.initValue();
            this.getChildren().add(valueChild);
        }
        valueChild.setValue(value);

        // The refresh runs over the private children list, not over getChildren(), so only
        // elements added through addChild or copied by clone are refreshed.
        refreshChildren(children);
    }
    
    public static void refreshChildren(List<ContainerElement> children)
    {
        // Fields get a full reset and layout, DrawElements recompute their bounds, and any other
        // element is skipped.
        for(ContainerElement child:children)
        {
            Field field = (Field)TypeHelper.cast(child, Field.class);
            if(field != null)
            {
                field.refresh();
            }
            else
            {
                DrawElement drawElement = (DrawElement)TypeHelper.cast(child, DrawElement.class);
                if(drawElement != null)
                {
                    drawElement.computeBounds();
                }
            }
        }
    }

    @Override
    public void addChild(com.aspose.forms.xfa.ContainerElement child) 
    {
        // Adding the same child twice has no effect because of the containsItem check.
        if (!children.containsItem(child))
        {
            children.addItem(child);
        }
    }

    @Override
    public String getText()
    {
        // Gives the field's value, which is null when the field has neither a value child nor a
        // non-empty items child.
        return this.getValue();
    }

    public Subform getSubform()
    {
        // Walks up the parent chain and returns the nearest Subform ancestor, or null when the
        // chain ends without one.
        com.aspose.forms.xfa.tree.Ancestor ancestor = this.getParent();
        while(ancestor != null)
        {
            if(TypeHelper.is(ancestor, Subform.class))
            {
                return (Subform)ancestor;
            }
            ancestor = ancestor.getParent();
        }
        return null;
    }

    private ParagraphLayout binding;
    /**
     * Elements registered through addChild. This list is separate from the tag children, and it is
     * the list that setValue refreshes.
     */
    private List<ContainerElement> children = new List<ContainerElement>();
    public static final String FIELD = "field";
}
