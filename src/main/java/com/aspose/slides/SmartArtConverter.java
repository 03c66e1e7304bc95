/*
 * Converts parsed diagram markup into SmartArt nodes and into the shapes of a group.
 * convertSmartArt clears the SmartArt's nodes and builds the node tree, which is shaped by the
 * data node's level. NodeBuilder matches each diagram point to a markup element by name and adds a
 * SmartArt node for it. convertGroupShapes maps each child element from the group's child
 * coordinate space onto the group frame through a shared Transform, and creates one auto shape per
 * element. Both paths use the number after the first two characters of an element name:
 * applyZOrder stores it as a shape id, and buildNode looks for shapes with that id to copy their
 * text into nodes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CurveElement;
import com.aspose.slides.internal.markup.DiagramData;
import com.aspose.slides.internal.markup.DiagramNode;
import com.aspose.slides.internal.markup.DiagramPoint;
import com.aspose.slides.internal.markup.DiagramPointCollection;
import com.aspose.slides.internal.markup.ElementBase;
import com.aspose.slides.internal.markup.LineElement;
import com.aspose.slides.internal.markup.PictureElement;
import com.aspose.slides.internal.markup.PolylineElement;
import com.aspose.slides.internal.markup.RectElement;
import com.aspose.slides.internal.markup.ShapeTypeElement;
import com.aspose.slides.internal.util.Casts;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Enumerables;
import com.aspose.slides.ms.System.Floats;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Longs;
import com.aspose.slides.ms.System.Maths;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

class SmartArtConverter
{
    /**
     * The case labels in this class are positions in this key list, as returned by indexOf for a
     * child entry's name.
     */
    private static final StringSwitchMap SHAPE_TYPE_KEYS = new StringSwitchMap("", "curve", "image", "line", "oval", "polyline", "rect", "roundrect", "shape");

    /**
     * Does nothing unless the data node has a "diagram" child; the existing nodes are replaced
     * only if that diagram also has a point list.
     */
    public static void convertSmartArt(ISmartArt smartArt, DiagramNode dataNode, IShapeCollection shapes)
    {
        DiagramData diagram = (DiagramData)dataNode.findChild("diagram");
        if (diagram != null)
        {
            // Layout types 1 and 3 mark the SmartArt as reversed; every other layout type clears
            // the flag.
            smartArt.setReversed(diagram.getLayoutType() == 1 || diagram.getLayoutType() == 3);
            if (diagram.getPointList() != null)
            {
                // Always removing item 0 empties the collection without skipping entries, so only
                // converted nodes remain afterwards.
                while (smartArt.getNodes().size() > 0)
                    smartArt.getNodes().removeNode(smartArt.getNodes().get_Item(0));
                List<ElementBase> allNodeShapes = collectNodes(dataNode);
                DiagramPointCollection points = diagram.getPointList();
                // Levels 2 and 3 build a single tree: the first point whose id equals its parent
                // id is the root, and the other points hang beneath it by parent id.
                if (dataNode.getLevel() == 2 || dataNode.getLevel() == 3)
                {
                    NodeBuilder root = null;
                    for (DiagramPoint p : points.getPoints())
                    {
                        if (Strings.areEqual(p.getId(), p.getParentId()))
                        {
                            root = new NodeBuilder(null, p, allNodeShapes);
                            root.addChildren(points, allNodeShapes);
                            break;
                        }
                    }
                    if (root != null) 
                        root.buildNode(smartArt.getNodes(), shapes);
                }
                else if (dataNode.getLevel() == 4)
                {
                    // Level 4 builds a chain of top-level nodes without children: first the
                    // self-parented point, then repeatedly the point whose parent id is the
                    // previous point's id. For example, A(parent A), B(parent A), C(parent B) give
                    // the roots A, B, C in that order.
                    List<NodeBuilder> roots = new List<NodeBuilder>();
                    // Each point taken is removed from this copy, so the chain can visit a point
                    // at most once and ends within the list's size.
                    List<DiagramPoint> remaining = new List<DiagramPoint>(Enumerables.asEnumerable(points.getPoints()));
                    DiagramPoint r1 = takeMatchingPoint(remaining, false, null);
                    if (r1 != null)
                    {
                        roots.addItem(new NodeBuilder(null, r1, allNodeShapes));
                        for (DiagramPoint p2 = takeMatchingPoint(remaining, true, r1.getId());
                             p2 != null; p2 = takeMatchingPoint(remaining, true, p2.getId()))
                        {
                            roots.addItem(new NodeBuilder(null, p2, allNodeShapes));
                        }
                    }
                    Iterator rootIterator = roots.iterator();
                    try
                    {
                        while (rootIterator.hasNext())
                            ((NodeBuilder)rootIterator.next()).buildNode(smartArt.getNodes(), shapes);
                    }
                    finally
                    {
                        // Iterators are disposed in finally blocks whenever they implement
                        // IDisposable, so enumeration resources are released even if building
                        // throws.
                        if (Casts.isInstance(rootIterator, IDisposable.class))
                            ((IDisposable)rootIterator).dispose();
                    }
                }
                else if (dataNode.getLevel() == 6 || dataNode.getLevel() == 7)
                {
                    // Levels 6 and 7 add every point except self-parented ones as a flat list of
                    // nodes.
                    for (DiagramPoint p : points.getPoints())
                    {
                        if (!Strings.areEqual(p.getId(), p.getParentId()))
                            new NodeBuilder(null, p, allNodeShapes).buildNode(smartArt.getNodes(), shapes);
                    }
                }
                else
                {
                    // Any other level adds every point, self-parented ones included, as a flat
                    // list.
                    for (DiagramPoint p : points.getPoints())
                        new NodeBuilder(null, p, allNodeShapes).buildNode(smartArt.getNodes(), shapes);
                }
            }
        }
    }

    /**
     * Removes and returns the first point that matches, or returns null. With a null id it takes a
     * self-parented point; otherwise it matches the parent id when byParentId is set and the point
     * id when it is not.
     */
    private static DiagramPoint takeMatchingPoint(List<DiagramPoint> points, boolean byParentId, String id)
    {
        for (int i = 0; i < points.size(); i++)
        {
            DiagramPoint p = points.get_Item(i);
            if (id == null && Strings.areEqual(p.getParentId(), p.getId()))
            {
                points.removeAt(i);
                return p;
            }
            else if (byParentId)
            {
                if (Strings.areEqual(p.getParentId(), id))
                {
                    points.removeAt(i);
                    return p;
                }
            }
            else
            {
                if (Strings.areEqual(p.getId(), id))
                {
                    points.removeAt(i);
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * A null node or a level outside 2 to 7 yields 78; for example, level 4 yields 114.
     */
    public static int getNodeSize(DiagramNode data)
    {
        int nodeSize = 78;
        if (data != null)
        {
            switch (data.getLevel())
            {
                case 2:  nodeSize = 78;  break;
                case 3:  nodeSize = 17;  break;
                case 4:  nodeSize = 114; break;
                case 5:  nodeSize = 16;  break;
                case 6:  nodeSize = 20;  break;
                case 7:  nodeSize = 18;  break;
            }
        }
        return nodeSize;
    }

    /**
     * Keeps, in document order, the child elements whose names appear in the key list; cases 0 to
     * 8 cover all nine keys.
     */
    private static List<ElementBase> collectNodes(DiagramNode dataNode)
    {
        List<ElementBase> nodes = new List<ElementBase>();
        Iterator entries = dataNode.getChildren().iterator();
        try
        {
            while (entries.hasNext())
            {
                ChildEntry entry = (ChildEntry)entries.next();
                switch (SHAPE_TYPE_KEYS.indexOf(entry.getName()))
                {
                    case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8:
                        nodes.addItem((ElementBase)entry.getElement());
                        break;
                }
            }
        }
        finally
        {
            if (Casts.isInstance(entries, IDisposable.class))
                ((IDisposable)entries).dispose();
        }
        return nodes;
    }

    /* ========================= Group shapes ========================= */

    public static void convertGroupShapes(IGroupShape newGroup, DiagramNode groupData,
                                          IGenericEnumerable<DiagramNode> availableNodes,
                                          ChartContext chartContext)
    {
        // The scale is the group frame size divided by the child coordinate size, with 1000 used
        // per axis when the list doesn't parse to exactly two values. For example, a width of 500
        // with a coordinate width of 1000 gives 0.5.
        long[] childCoordSize = VmlGeometryParser.parseLongList(groupData.getDataStyleName(), 10000);
        float scaledWidth = newGroup.getRawFrame().getWidth()
            / (childCoordSize.length == 2 ? childCoordSize[0] : 1000);
        float scaledHeight = newGroup.getRawFrame().getHeight()
            / (childCoordSize.length == 2 ? childCoordSize[1] : 1000);

        // The offset moves the child origin onto the frame corner: a frame x of 100, an origin x
        // of 200 and a scale of 0.5 give an offset of 0, so a child at x 200 maps to 200 × 0.5 + 0
        // = 100.
        long[] childCoordOrigin = VmlGeometryParser.parseLongList(groupData.getContent(), 0);
        float xdiff = newGroup.getRawFrame().getX()
            - (childCoordOrigin.length == 2 ? childCoordOrigin[0] : 0) * scaledWidth;
        float ydiff = newGroup.getRawFrame().getY()
            - (childCoordOrigin.length == 2 ? childCoordOrigin[1] : 0) * scaledHeight;

        Transform transform = new Transform(xdiff, ydiff, scaledWidth, scaledHeight);
        // Shape types are gathered from all available nodes so that picture-based elements can
        // reference a shape type defined outside this group.
        Dictionary<String, ShapeTypeElement> shapeTypes = buildShapeTypeMap(availableNodes);

        ShapeCollection shapeCollection = (ShapeCollection)newGroup.getShapes();
        Iterator entries = groupData.getChildren().iterator();
        try
        {
            while (entries.hasNext())
            {
                ChildEntry entry = (ChildEntry)entries.next();
                // Each key position chooses the element cast and the builder used; entries whose
                // names match none of the cases add no shape.
                switch (SHAPE_TYPE_KEYS.indexOf(entry.getName()))
                {
                    case 0: case 1: case 2: case 5:
                        addRectShape((RectElement)entry.getElement(), shapeCollection, transform, chartContext);
                        break;
                    case 3:
                        addLineShape((LineElement)entry.getElement(), shapeCollection, transform, chartContext);
                        break;
                    case 4:
                        addPolylineShape((PolylineElement)entry.getElement(), shapeCollection, transform, chartContext);
                        break;
                    case 6:
                        addRectShape((RectElement)entry.getElement(), shapeCollection, transform, chartContext);
                        break;
                    case 7:
                        addCurveShape((CurveElement)entry.getElement(), shapeCollection, transform, chartContext);
                        break;
                    case 8:
                        addPictureShape((PictureElement)entry.getElement(), shapeCollection,
                            transform, chartContext, shapeTypes);
                        break;
                }
            }
        }
        finally
        {
            if (Casts.isInstance(entries, IDisposable.class))
                ((IDisposable)entries).dispose();
        }
    }

    private static void addLineShape(LineElement head, ShapeCollection shapeCollection,
                                     Transform transform, ChartContext chartContext)
    {
        // The shape is added before the endpoints are checked, so if either endpoint doesn't parse
        // to two numbers it stays in the collection with only its type set.
        AutoShape shape = shapeCollection.createAutoShape();
        shape.setShapeType(1);

        long[] from = VmlGeometryParser.parseLongList(head.getFrom(), 10);
        long[] to = VmlGeometryParser.parseLongList(head.getTo(), 10);

        if (from.length == 2 && to.length == 2)
        {
            // The frame is the bounding box of the two endpoints, and the direction of the line is
            // kept in the flip flags instead.
            float left = Maths.min(from[0], to[0]);
            float right = Maths.max(from[0], to[0]);
            float top = Maths.min(from[1], to[1]);
            float bottom = Maths.max(from[1], to[1]);

            ShapeFrame frameData = ShapeStyleParser.parseFrame(head.getStyleName());

            // A line drawn right to left or bottom to top is flipped on that axis; for example,
            // from (10,0) to (0,5) gives flipH 1 and flipV 0. A flip given in the style overrides
            // this unless it is -1.
            byte flipH = (byte)(from[0] > to[0] ? 1 : 0);
            byte flipV = (byte)(from[1] > to[1] ? 1 : 0);
            if (frameData.getFlipH() != -1)
                flipH = frameData.getFlipH();
            if (frameData.getFlipV() != -1)
                flipV = frameData.getFlipV();

            FrameTransform transformX = shape.getFrameTransform();

            // Sizes only scale, while positions also take the group offset, matching the mapping
            // applyTransform uses for unrotated shapes.
            double widthCm = (right - left) * transform.scaleX;
            double heightCm = (bottom - top) * transform.scaleY;
            float leftCm = left * transform.scaleX + transform.offsetX;
            float topCm = top * transform.scaleY + transform.offsetY;

            transformX.setPosition(new Coordinate(leftCm, topCm));
            shape.setFrameSize(widthCm, heightCm);
            transformX.setRotationAndFlip(0, flipH, flipV);

            FillLineStyles.applyStyle(shape.getFillFormat(), shape.getLineFormat(), head, chartContext);
            applyZOrder(shape, head);
            doubleConnectorWidth(shape);
        }
    }

    private static void addRectShape(RectElement head, ShapeCollection shapeCollection,
                                     Transform transform, ChartContext chartContext)
    {
        // The shape type numbers passed here by the three wrappers are fixed per element kind;
        // addShape also gives each shape an empty text frame.
        addShape(5, head, shapeCollection, transform, chartContext);
    }

    private static void addCurveShape(CurveElement head, ShapeCollection shapeCollection,
                                      Transform transform, ChartContext chartContext)
    {
        addShape(26, head, shapeCollection, transform, chartContext);
    }

    private static void addPolylineShape(PolylineElement head, ShapeCollection shapeCollection,
                                         Transform transform, ChartContext chartContext)
    {
        addShape(35, head, shapeCollection, transform, chartContext);
    }

    private static void addPictureShape(PictureElement head, ShapeCollection shapeCollection,
                                        Transform transform, ChartContext chartContext,
                                        Dictionary<String, ShapeTypeElement> shapeTypes)
    {
        AutoShape shape = shapeCollection.createAutoShape();
        applyTransform(shape, head, transform);

        ShapeTypeElement shapeType = null;
        String typeRef = head.getTypeRef();
        // The first character of the type reference is dropped before the lookup by shape-type id;
        // with no match, shapeType stays null and the geometry and styles get no shape-type input.
        if (typeRef != null && typeRef.length() > 0)
            typeRef = Strings.substring(typeRef, 1);
        if (shapeTypes.containsKey(typeRef))
            shapeType = shapeTypes.get_Item(typeRef);

        VmlGeometryParser.applyGeometry(shape, head, shapeType);
        FillLineStyles.applyStyleWithOverrides(shape.getFillFormat(), shape.getLineFormat(), head, shapeType, chartContext);
        ShapeEffects.apply(shape, head, chartContext);
        applyZOrder(shape, head);
        // The line is doubled only for connector shape types; other shapes keep the width from
        // their style.
        doubleConnectorWidth(shape);
    }

    private static AutoShape addShape(int type, ElementBase head, ShapeCollection shapeCollection,
                                      Transform transform, ChartContext chartContext)
    {
        AutoShape shape = shapeCollection.createAutoShape();
        shape.setShapeType(type);
        // A text frame is created with one empty paragraph so that the paragraph-format call below
        // has item 0 to work on.
        shape.addTextFrame("");
        ((TextFrame)shape.getTextFrame()).properties.setMode((byte)0);
        shape.getTextFrame().getTextFrameFormat().setAnchoringType((byte)1);
        shape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(1);

        applyTransform(shape, head, transform);
        FillLineStyles.applyStyle(shape.getFillFormat(), shape.getLineFormat(), head, chartContext);
        ShapeEffects.apply(shape, head, chartContext);
        applyZOrder(shape, head);

        return shape;
    }

    private static void applyZOrder(Shape shape, ElementBase head)
    {
        // Despite the method's name, the number parsed from the element name becomes the shape id,
        // and only when parsing succeeds; this id is what NodeBuilder.buildNode later looks up.
        long index = 0;
        {
            long[] tmpIntOrderZ = new long[1];
            boolean boolOrderId = tryParseSuffixLong(head.getName(), tmpIntOrderZ);
            index = tmpIntOrderZ[0];
            if (boolOrderId)
                shape.getNonVisualProps().setShapeId(index);
        }
    }

    private static void doubleConnectorWidth(GeometryShape shape)
    {
        if (Connector.connectorShapeTypes.containsKey(shape.getShapeType()))
            shape.getLineFormat().setWidth(shape.getLineFormat().getWidth() * 2.0);
    }

    // Parses the number that follows the first two characters of the value.
    public static boolean tryParseSuffixLong(String value, long[] result)
    {
        // The result is reset to 0 first, so a failed or skipped parse always leaves 0; null,
        // empty or two-character values return false, and "xx17" yields 17.
        result[0] = 0;
        if (!Strings.isNullOrEmpty(value) && value.length() > 2)
        {
            String numberPart = Strings.substring(value, 2);
            return Longs.tryParse(numberPart, result);
        }
        return false;
    }

    private static void applyTransform(Shape newShape, ElementBase head, Transform transform)
    {
        ShapeFrame frameData = ShapeStyleParser.parseFrame(head.getStyleName());
        float left = frameData.getX();
        float top = frameData.getY();
        float width = frameData.getWidth();
        float height = frameData.getHeight();
        float rotation = frameData.getRotation();
        byte flipH = frameData.getFlipH();
        byte flipV = frameData.getFlipV();

        float leftCm, topCm, widthCm, heightCm;

        // A NaN rotation, or any angle other than ±270, uses the plain scale and offset mapping.
        if (Floats.isNaN(rotation) || Maths.abs(rotation) != 270)
        {
            leftCm = left * transform.scaleX + transform.offsetX;
            topCm = top * transform.scaleY + transform.offsetY;
            widthCm = width * transform.scaleX;
            heightCm = height * transform.scaleY;
        }
        else
        {
            // A 270 degree rotation swaps the axes: keep the centre and scale each side by the other axis.
            float cx = (left + width / 2.0f) * transform.scaleX + transform.offsetX;
            float cy = (top + height / 2.0f) * transform.scaleY + transform.offsetY;

            // Worked example: left 0, top 0, width 100, height 50, scaleX 2, scaleY 1 and no
            // offset give a centre of (100, 25), a size of 100 × 100, and a top-left of (50, −25).
            widthCm = width * transform.scaleY;
            heightCm = height * transform.scaleX;
            leftCm = cx - widthCm / 2.0f;
            topCm = cy - heightCm / 2.0f;

            // The flips are swapped along with the axes, so they stay attached to the same visual
            // side.
            byte temp = flipH;
            flipH = flipV;
            flipV = temp;
        }

        FrameTransform transformX = newShape.getFrameTransform();
        transformX.setPosition(new Coordinate(leftCm, topCm));
        newShape.setFrameSize(widthCm, heightCm);
        transformX.setRotationAndFlip(rotation, flipH, flipV);
    }

    private static Dictionary<String, ShapeTypeElement> buildShapeTypeMap(
        IGenericEnumerable<DiagramNode> availableNodes)
    {
        Dictionary<String, ShapeTypeElement> result = new Dictionary<String, ShapeTypeElement>();
        Iterator nodes = availableNodes.iterator();
        try
        {
            while (nodes.hasNext())
            {
                Iterator entries = ((DiagramNode)nodes.next()).getChildren().iterator();
                try
                {
                    while (entries.hasNext())
                    {
                        ChildEntry entry = (ChildEntry)entries.next();
                        // Only "shapetype" children are kept, keyed by their id across all nodes,
                        // for addPictureShape to resolve type references.
                        if ("shapetype".equals(entry.getName()))
                        {
                            ShapeTypeElement head = (ShapeTypeElement)entry.getElement();
                            result.addItem(head.getId(), head);
                        }
                    }
                }
                finally
                {
                    if (Casts.isInstance(entries, IDisposable.class))
                        ((IDisposable)entries).dispose();
                }
            }
        }
        finally
        {
            if (Casts.isInstance(nodes, IDisposable.class))
                ((IDisposable)nodes).dispose();
        }
        return result;
    }

    /* ========================= Inner classes ========================= */

    private static class NodeBuilder
    {
        /**
         * The diagram point this builder represents; its id also links it to its children through
         * their parent ids.
         */
        private final DiagramPoint point;
        private final List<NodeBuilder> children;
        /**
         * The markup element whose name equals the point id minus its first character; it stays
         * null when none matches, and buildNode then skips the point.
         */
        private ElementBase data;

        public final DiagramPoint getPoint()
        {
            return point;
        }

        public NodeBuilder(NodeBuilder parent, DiagramPoint p, IGenericEnumerable<ElementBase> list)
        {
            this.point = p;
            this.children = new List<NodeBuilder>();
            Iterator elements = list.iterator();
            try
            {
                while (elements.hasNext())
                {
                    ElementBase n = (ElementBase)elements.next();
                    // The first matching element wins if several share that name.
                    if (Strings.areEqual(n.getName(), Strings.substring(p.getId(), 1)))
                    {
                        data = n;
                        break;
                    }
                }
            }
            finally
            {
                if (Casts.isInstance(elements, IDisposable.class))
                    ((IDisposable)elements).dispose();
            }
        }

        /**
         * Builds the subtree depth first: every other point whose parent id is this point's id
         * becomes a child, and its own children are found the same way.
         */
        public final void addChildren(DiagramPointCollection pointCollection, IGenericEnumerable<ElementBase> list)
        {
            for (DiagramPoint p : pointCollection.getPoints())
            {
                // The identity check keeps a self-parented root from adding itself as its own
                // child.
                if (getPoint() != p)
                {
                    if (Strings.areEqual(p.getParentId(), getPoint().getId()))
                    {
                        NodeBuilder child = new NodeBuilder(this, p, list);
                        children.addItem(child);
                        child.addChildren(pointCollection, list);
                    }
                }
            }
        }

        public final void buildNode(ISmartArtNodeCollection container, IShapeCollection shapeList)
        {
            // A point without a matched element adds nothing, and neither does any of its
            // descendants.
            if (data != null)
            {
                ISmartArtNode newNode = container.addNode();

                long index = 0;
                {
                    long[] tmpIntOrderZ = new long[1];
                    // The number after the first two characters of the element name is compared
                    // with shape ids, so a shape whose id was set by applyZOrder supplies the
                    // text.
                    boolean boolOrderId = tryParseSuffixLong(data.getName(), tmpIntOrderZ);
                    index = tmpIntOrderZ[0];
                    if (boolOrderId)
                    {
                        Iterator shapeIterator = shapeList.iterator();
                        try
                        {
                            while (shapeIterator.hasNext())
                            {
                                AutoShape autoShape = Casts.tryCast((IShape)shapeIterator.next(), AutoShape.class);
                                // Every matching auto shape with non-empty text overwrites the
                                // node text, so the last one in the collection wins.
                                if (autoShape != null && autoShape.getNonVisualData().getShapeId() == index
                                    && autoShape.getExistingTextFrame() != null
                                    && !Strings.areEqual(autoShape.getExistingTextFrame().getText(), Strings.EMPTY))
                                {
                                    newNode.getTextFrame().setText(autoShape.getExistingTextFrame().getText());
                                }
                            }
                        }
                        finally
                        {
                            if (Casts.isInstance(shapeIterator, IDisposable.class))
                                ((IDisposable)shapeIterator).dispose();
                        }
                    }
                }

                // The element index and display type are copied into the node's assistant flag and
                // its organization chart layout.
                newNode.setAssistant(data.getIndex() == 2);
                newNode.setOrganizationChartLayout(getOrgChartLayout());

                Iterator childIterator = children.iterator();
                try
                {
                    // Children are built under the new node's child collection, so the SmartArt
                    // node tree mirrors the builder tree.
                    while (childIterator.hasNext())
                        ((NodeBuilder)childIterator.next()).buildNode(newNode.getChildNodes(), shapeList);
                }
                finally
                {
                    if (Casts.isInstance(childIterator, IDisposable.class))
                        ((IDisposable)childIterator).dispose();
                }
            }
        }

        private int getOrgChartLayout()
        {
            // Display types 1, 2 and 3 map to layouts 2, 4 and 3; any other value, including 0,
            // maps to 1.
            switch (data.getDisplayType())
            {
                case 1: return 2;
                case 2: return 4;
                case 3: return 3;
                default: return 1;
            }
        }
    }

    /**
     * Maps child coordinates x and y to x × scaleX + offsetX and y × scaleY + offsetY; the values
     * are final and shared by every shape in one group conversion.
     */
    private static class Transform
    {
        public final float offsetX;
        public final float offsetY;
        public final float scaleX;
        public final float scaleY;

        public Transform(float offsetX, float offsetY, float scaleX, float scaleY)
        {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

}
