/*
 * Models a line element whose only child tag is an edge, and draws it as a path into a shape tree.
 * accept brackets the child traversal with beginLine and endLine. layout reads the edge child and
 * stops when there is none or it is invisible; otherwise it builds a path with the edge thickness
 * and adds it to the parent node.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.common.internal.TypeHelper;
import com.aspose.slides.internal.drawing.Path;
import com.aspose.slides.internal.drawing.PathBuilder;
import com.aspose.slides.internal.drawing.ShapeNode;
import com.aspose.slides.internal.geometry.Segment;
import com.aspose.slides.internal.geometry.SegmentType;

public class Line extends ElementWithUse
{
    public Line()
    {
        super();
        // hand is boxed from Hand.DEFAULT and slope is stored as the backslash character; neither
        // is read elsewhere in this class.
        Attributes.setAttribute(this, "hand", TypeHelper.box(Hand.DEFAULT));
        Attributes.setAttribute(this, "slope", '\\');
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginLine(this);
        super.accept(visitor);
        visitor.endLine(this);
    }

    @Override
    public Element newInstance()
    {
        return new Line();
    }

    public static String getTagName()
    {
        return "line";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        return new String[] { EdgeElement.getTagName() };
    }

    // Draws the line from the position's origin to the offset point, using the edge's thickness.
    public void layout(ShapeNode parent, PointF position, DrawContext drawContext) {
        EdgeElement edge = TypeHelper.cast(getChild(EdgeElement.getTagName()), EdgeElement.class);

        // When the edge child is missing or marked INVISIBLE, layout returns without adding
        // anything to parent.
        if (edge == null || edge.getPresence().equals(Presence.INVISIBLE))
            return;

        Path path = new Path(new Segment(SegmentType.LINE, edge.getThickness()));
        PathBuilder pathBuilder = new PathBuilder();

        path.render(pathBuilder);

        // The end point is the position shifted by the draw context offsets; position (10, 20)
        // with offset (5, 0) ends at (15, 20).
        pathBuilder.drawLine(position.getOrigin(), new PointF(position.getX() + drawContext.getOffsetX(), position.getY() +
                drawContext.getOffsetY()));

        parent.add(path);
    }
}
