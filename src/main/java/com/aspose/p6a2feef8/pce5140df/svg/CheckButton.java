/*
 * Renders a check button as an interactive control plus an optional drawn outline. build runs
 * first and picks the control type: a radio button named after the nearest exclusion group above
 * the element, otherwise a check box. draw then finds the owning field, marks the control checked
 * when the field's value equals the text of its items, places it, and registers it with the render
 * context. After that it shifts drawPoint for the field's margin and, if a visible border child
 * exists, adds a round or square outline. The control is created only in build, so draw without a
 * prior build adds no control.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.render.xfa.Context;
import com.aspose.render.xfa.ContainerElement;
import com.aspose.render.xfa.Drawable;
import com.aspose.render.xfa.Element;
import com.aspose.render.xfa.RenderContext;
import com.aspose.render.xfa.Visitor;
import com.aspose.render.xfa.dom.DomNode;
import com.aspose.slides.platform.arrays.Convert;
import com.aspose.slides.platform.arrays.Strings;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.platform.arrays.xml.XmlNode;
import com.aspose.slides.platform.render.TypeHelper;
import com.aspose.slides.render.paint.Color;
import com.aspose.slides.render.paint.PathSet;
import com.aspose.slides.render.paint.Pen;
import com.aspose.slides.render.paint.SolidBrush;
import com.aspose.slides.render.shapes.BezierSegment;
import com.aspose.slides.render.shapes.CheckBoxShape;
import com.aspose.slides.render.shapes.PathFigure;
import com.aspose.slides.render.shapes.PathShape;
import com.aspose.slides.render.shapes.RadioButtonShape;
import com.aspose.slides.render.shapes.Shape;
import com.aspose.slides.render.shapes.ShapeGroup;

/** 
 <b>&lt;checkButton&gt; element</b>
 
 <b><i>attributes</i></b>
-------------------------------------------------------------------------------------------------------------
{@code allowNeutral}
-------------------------------------------------------------------------------------------------------------
{@code mark}
-------------------------------------------------------------------------------------------------------------
{@code shape}

 A value of 1 draws a round button, any other value a square one.
-------------------------------------------------------------------------------------------------------------
{@code size}

 The size of the button, 10 by default.
-------------------------------------------------------------------------------------------------------------
 */
public class CheckButton extends ContainerElement implements Drawable
{
    /**
     * Holds the control built in build; draw positions, checks and registers it, and leaves it
     * untouched if it is still null.
     */
    private Shape drawing;

    public  CheckButton()
    {
        AttributeHelper.addEnum(this, "mark", TypeHelper.box(MarkValue.DEFAULT));
        AttributeHelper.addEnum(this, "shape", TypeHelper.box(ShapeValue.DEFAULT));
        AttributeHelper.addMeasure(this, "size", 10.0f);
        AttributeHelper.addString(this, "allowNeutral", "");
        AttributeHelper.addString(this, "use", "");
        AttributeHelper.addString(this, "usehref", "");
    }

    /**        
     Accepts a visitor.
     */
    @Override
    public void accept(Visitor visitor)
    {
        visitor.enterCheckButton(this);

        super.accept(visitor);

        visitor.leaveCheckButton(this);
    }

    /**
     Returns the nearest exclusion group among the node and its ancestors, or null.
     */
    private ExclGroup findAncestor(DomNode node)
    {
        if (node == null)
        {
            return null;
        }

        ExclGroup target = TypeHelper.castAs(node, ExclGroup.class);
        if (target != null)
        {
            return target;
        }

        // The search recurses up the parent chain and ends at the first exclusion group or at a
        // null parent.
        return findAncestor(node.getParent());
    }

    @Override
    public  void build(Context context, XmlNode contextNode)
    {
        super.build(context, contextNode);

        // Buttons inside an exclusion group become radio buttons sharing the group's name.
        ExclGroup excl = findAncestor(getParent());
        if (excl != null)
        {
            drawing = new RadioButtonShape(PointF.EMPTY.copy(), "", getSize());
            // The group name is the exclusion group's hash code as a string, so every button built
            // under the same group instance gets the same name.
            drawing.setGroupName(Convert.intToString(excl.hashCode()));
        }
        else
        {
            // With no exclusion group above it, the button becomes an independent check box of the
            // same size.
            drawing = new CheckBoxShape(PointF.EMPTY.copy(),
                    "", getSize());
        }
    }

    @Override
    public Element newInstance()
    {
        return new CheckButton();
    }

    public static String getTagName()
    {
        return "checkButton";
    }

    public float getSize()
    {
        // The size attribute is unboxed as a float; it was registered with a default of 10 in the
        // constructor.
        return TypeHelper.unboxAs(getAttribute("size").getValue(), float.class).floatValue();
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public void draw(ShapeGroup parentDrawing, ShapeGroup extraDrawing,
                     RenderContext renderContext, PointF drawPoint, DrawContext drawBounds)
    {
        // Without a field found from the parent, nothing at all is drawn or registered, not even
        // parentDrawing.
        Field field = LayoutHelper.findLayoutData(getParent());
        if (field == null)
        {
            return;
        }

        // The button counts as checked only when the field has an items child whose text child
        // equals the field value; for example, text "1" and value "1" give checked, while a null
        // field value leaves it unchecked.
        boolean isChecked = false;
        Items valueEx = TypeHelper.castAs(field.getChild(Items.getTagName()), Items.class);
        if (valueEx != null)
        {
            Text textNode = TypeHelper.castAs(valueEx.getChild("text"), Text.class);

            if (textNode != null && field.getValue() != null)
            {
                String text = textNode.getValue();
                if (Strings.areEqual(text, field.getValue()))
                {
                    isChecked = true;
                }
            }
        }

        if (drawing != null)
        {
            // The control takes the incoming point before the margin code below moves drawPoint,
            // so it sits at the unadjusted position while the outline uses the adjusted one.
            drawPoint.copyTo(drawing.getLocation());
            drawing.addTo(parentDrawing);

            // Set Checked.
            CheckBoxShape circle = TypeHelper.castAs(drawing, CheckBoxShape.class);

            if (circle != null)
            {
                circle.setChecked(isChecked);
            }
            else
            {
                RadioButtonShape diamond = TypeHelper.castAs(drawing, RadioButtonShape.class);

                if (diamond != null)
                {
                    diamond.setChecked(isChecked);
                }
            }

            renderContext.addControl(drawing);
        }

        Margin margin = TypeHelper.castAs(field.getChild(Margin.getTagName()), Margin.class);
        if (margin != null)
        {
            // cur keeps the original point because drawPoint itself is modified below, which also
            // moves the caller's point object.
            PointF cur = drawPoint.copy();

            // The X position changes only on overflow: with width 8, insets 1 and 1 and size 10,
            // 12 exceeds 8, so x becomes the original x + 8 - 1 - 10, three units to the left.
            if (margin.getLeftInset() + getSize() + margin.getRightInset() > drawBounds.getWidth())
            {
                drawPoint.setX(cur.getX() + drawBounds.getWidth() - margin.getRightInset() - getSize());
            }

            // Y always moves down by the top inset, but if top inset + size + bottom inset exceeds
            // the height, y is reset from the original point to height - bottom inset - size,
            // replacing that shift.
            drawPoint.setY(drawPoint.getY() + margin.getTopInset());
            if (margin.getTopInset() + getSize() + margin.getBottomInset() > drawBounds.getHeight())
            {
                drawPoint.setY(cur.getY() + drawBounds.getHeight() - margin.getBottomInset() - getSize());
            }
        }

        // The outline is added only when a border child exists and its presence is neither hidden
        // nor invisible.
        Border fillBrush = TypeHelper.castAs(getChild(Border.getTagName()), Border.class);
        if (fillBrush != null &&
                !fillBrush.getPresence().equals(PresenceValue.HIDDEN) &&
                !fillBrush.getPresence().equals(PresenceValue.INVISIBLE))
        {
            ShapeValue markerStyle = (ShapeValue) getAttribute("shape").getValue();

            switch (markerStyle.intValue())
            {
                case 1:
                    // Shape value 1 gives a circle inscribed in the size-by-size box; with size 10
                    // at (x, y) the centre is (x + 5, y + 5) and the radius is 5.
                    drawCircle(drawPoint.getX() + getSize() / TypeHelper.castNumber(2, 9), drawPoint.getY() + getSize() / TypeHelper.castNumber(2, 9),
                            getSize() / TypeHelper.castNumber(2, 9), parentDrawing, false);
                    break;

                default:
                    // Every other shape value gives a closed square of side size at drawPoint,
                    // stroked with a black pen 0.5 wide.
                    PathShape circle13 = new PathShape(new Pen(Color.BLACK, 0.5f));
                    PathFigure c14
                            = new PathFigure();
                    circle13.addFigure(c14);
                    c14.addRectangle(new RectF(drawPoint.copy(),
                            new DrawContext(getSize(), getSize())));
                    c14.setClosed(true);

                    parentDrawing.add(circle13);
                    break;
            }
        }

        // parentDrawing is registered even when no control or outline was added; extraDrawing is
        // registered only when present.
        renderContext.addDrawing(parentDrawing);
        if (extraDrawing != null)
        {
            renderContext.addDrawing(extraDrawing);
        }
    }

    @Override
    public String[] getChildNames()
    {
        // Border, extras and margin are the child tags accepted here.
        return new String[] {Border.getTagName(), Extras.getElementName(), Margin.getTagName()};
    }

    /**
     Adds a circle outline of the given radius around (centerX, centerY), built from four Bezier arcs.
     */
    public static void drawCircle(float centerX, float centerY, float radius, ShapeGroup parentShape, boolean fill)
    {
        // The transform's six values give unit scale and an offset of (centerX, centerY), so the
        // four arcs below are built around the origin.
        PathShape drawing = new PathShape(new Pen(Color.BLACK, 0.5f));
        drawing.setTransform(new PathSet(1.0f, 0.0f, 0.0f, 1.0f, centerX, centerY));

        PathFigure geometry = new PathFigure();
        geometry.setClosed(true);
        drawing.addFigure(geometry);

        float x0, x1, y0, y1;
        // kappa is the standard factor for approximating a quarter circle with a cubic Bezier;
        // control points lie radius * kappa along each tangent.
        float kappa = 0.55228f;

        // First arc runs from (0, radius) to (radius, 0); with radius 5 that is (0, 5) to (5, 0),
        // with control points (2.76, 5) and (5, 2.76).
        x0 = 0;
        y0 = 0 + radius;
        x1 = 0 + radius;
        y1 = 0;
        geometry.addSegment(new BezierSegment(new PointF(x0, y0),
                new PointF(x0 + radius * kappa, y0), new PointF(x1, y1 + radius * kappa),
                new PointF(x1, y1)));

        // Each arc starts where the previous one ended; this one goes from (radius, 0) to (0,
        // -radius).
        x0 = x1;
        y0 = y1;
        x1 = 0;
        y1 = y1 - radius;
        geometry.addSegment(new BezierSegment(new PointF(x0, y0),
                new PointF(x0, y0 - radius * kappa), new PointF(x1 + radius * kappa, y1),
                new PointF(x1, y1)));

        // Third arc goes from (0, -radius) to (-radius, 0).
        x0 = x1;
        y0 = y1;
        x1 = x1 - radius;
        y1 = 0;
        geometry.addSegment(new BezierSegment(new PointF(x0, y0),
                new PointF(x0 - radius * kappa, y0), new PointF(x1, y1 - radius * kappa),
                new PointF(x1, y1)));

        // Fourth arc goes from (-radius, 0) back to (0, radius), closing the circle where it
        // began.
        x0 = x1;
        y0 = y1;
        x1 = 0;
        y1 = y1 + radius;
        geometry.addSegment(new BezierSegment(new PointF(x0, y0),
                new PointF(x0, y0 + radius * kappa), new PointF(x1 - radius * kappa, y1),
                new PointF(x1, y1)));

        // The outline is always drawn; fill adds a solid black interior on top of it.
        if (fill)
        {
            drawing.setFill(new SolidBrush(Color.BLACK));
        }

        parentShape.add(drawing);
    }
}
