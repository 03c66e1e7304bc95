/*
 * Turns SmartArt connector layouts into drawing geometry. Arc connectors become preset shapes
 * whose adjustment values come from the arc angles and the arrow head and shaft sizes. Straight
 * connectors become preset arrows, or a plain shape, sized along their line.
 * computeConnectorPoints matches edges of the source and destination node frames to route a
 * polyline through the slot. buildPathGeometry writes such points, shifted by an offset, into a
 * custom geometry made of one path: a move followed by line segments. computeBoundingBox gives the
 * box around a point list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CustomGeometry;
import com.aspose.slides.internal.markup.ItemHolder;
import com.aspose.slides.internal.markup.LineTo;
import com.aspose.slides.internal.markup.PathItem;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.MathHelper;

class SmartArtGeometry {

    /**
     * Sets shape type 89 and writes the arc's start and end angles into adjustments 0 and 1; the
     * bounds are a square one diameter wide, placed at the arc's X and Y.
     */
    public static Bounds applyAdjustmentsFromAngles(SmartArtShape shape, ArcSegment arc) {
        shape.setShapeTypeInternal(89);
        shape.getAdjustments().get_Item(0).setAngleValue((float) arc.getStartAngle());
        shape.getAdjustments().get_Item(1).setAngleValue((float) arc.getEndAngle());
        return new Bounds(new Coordinate(arc.getX(), arc.getY()), arc.getDiameter(), arc.getDiameter());
    }

    /**
     * The helper that runs depends on both which arrow is present and the arc direction, so a lone
     * end arrow on a clockwise arc and a lone start arrow on a counter-clockwise arc both go
     * through applyArcEnd. Each helper gets its own copy because it changes that arc in place,
     * which leaves the caller's arc untouched. The four flag combinations are all covered, so
     * arcClone is always overwritten before the bounds are built from it.
     */
    public static Bounds buildArcGeometry(SmartArtShape shape, ArcSegment arc, ArrowParameters parms) {
        ArcSegment arcClone = arc.copy();
        if (!parms.hasStartArrow() && parms.hasEndArrow()) {
            if (arc.isClockwise()) {
                applyArcEnd(shape, arc.copy(), parms).copyTo(arcClone);
            } else {
                applyArcStart(shape, arc.copy(), parms).copyTo(arcClone);
            }
        } else if (parms.hasStartArrow() && !parms.hasEndArrow()) {
            if (arc.isClockwise()) {
                applyArcStart(shape, arc.copy(), parms).copyTo(arcClone);
            } else {
                applyArcEnd(shape, arc.copy(), parms).copyTo(arcClone);
            }
        } else if (parms.hasStartArrow() && parms.hasEndArrow()) {
            applyArcSpan(shape, arc.copy(), parms).copyTo(arcClone);
        }
        // With no arrows, adjustment 2 is the full shaft width relative to the radius, scaled by
        // 50000: a half shaft of 5 on radius 100 gives 10/100*50000 = 5000.
        if (!parms.hasStartArrow() && !parms.hasEndArrow()) {
            shape.setShapeTypeInternal(41);
            shape.getAdjustments().get_Item(0).setAngleValue((float) arc.getStartAngle());
            shape.getAdjustments().get_Item(1).setAngleValue((float) arc.getEndAngle());
            shape.getAdjustments().get_Item(2).setRawValue(
                TypeHelper.toInt64(parms.getHalfShaftWidth() * 2 / arc.getRadius() * 50000, 14));
            // Bounds use the radius grown by half the shaft width: with a radius of 100 and a half
            // shaft of 5, the diameter becomes 210.
            arc.withRadius(arc.getRadius() + parms.getHalfShaftWidth()).copyTo(arcClone);
        }
        return new Bounds(new Coordinate(arcClone.getX(), arcClone.getY()), arcClone.getDiameter(),
            arcClone.getDiameter());
    }

    /**
     * Type 65 variant: the head length is turned into degrees of arc, and the elbow angle is the
     * end angle moved back by that amount (end 90, head 20 degrees gives 70). Adjustment 3 takes
     * the start angle. The arc passed in is changed and returned, so callers must pass a copy.
     */
    private static ArcSegment applyArcStart(SmartArtShape shape, ArcSegment arc, ArrowParameters parms) {
        shape.setShapeTypeInternal(65);
        double dStart = arc.arcLengthToDegrees(parms.getHeadLength());
        double dElbow1 = CoordinateTransform.normalizeAngle(arc.getEndAngle() - dStart);
        // The radius grows by half the head width before the ratios are taken, so both ratios use
        // the enlarged radius: radius 90, half head 10 and half shaft 4 give 8/100*50000 = 4000
        // and 10/100*50000 = 5000.
        arc.withRadius(arc.getRadius() + parms.getHalfHeadWidth()).copyTo(arc);
        double ratioTailLen = parms.getHalfShaftWidth() * 2 / arc.getRadius();
        double ratioHeadLen = parms.getHalfHeadWidth() / arc.getRadius();
        shape.getAdjustments().get_Item(0).setRawValue(TypeHelper.toInt64(ratioTailLen * 50000, 14));
        shape.getAdjustments().get_Item(1).setAngleValue((float) dStart);
        shape.getAdjustments().get_Item(2).setAngleValue((float) dElbow1);
        shape.getAdjustments().get_Item(3).setAngleValue((float) arc.getStartAngle());
        shape.getAdjustments().get_Item(4).setRawValue(TypeHelper.toInt64(ratioHeadLen * 50000, 14));
        return arc;
    }

    /**
     * Mirrors applyArcStart with type 66: the elbow is the start angle moved forward by the head's
     * degrees, and adjustment 3 takes the end angle.
     */
    private static ArcSegment applyArcEnd(SmartArtShape shape, ArcSegment arc, ArrowParameters parms) {
        shape.setShapeTypeInternal(66);
        double dStart = arc.arcLengthToDegrees(parms.getHeadLength());
        double dElbow1 = CoordinateTransform.normalizeAngle(arc.getStartAngle() + dStart);
        arc.withRadius(arc.getRadius() + parms.getHalfHeadWidth()).copyTo(arc);
        double ratioTailLen = parms.getHalfShaftWidth() * 2 / arc.getRadius();
        double ratioHeadLen = parms.getHalfHeadWidth() / arc.getRadius();
        shape.getAdjustments().get_Item(0).setRawValue(TypeHelper.toInt64(ratioTailLen * 50000, 14));
        shape.getAdjustments().get_Item(1).setAngleValue((float) dStart);
        shape.getAdjustments().get_Item(2).setAngleValue((float) dElbow1);
        shape.getAdjustments().get_Item(3).setAngleValue((float) arc.getEndAngle());
        shape.getAdjustments().get_Item(4).setRawValue(TypeHelper.toInt64(ratioHeadLen * 50000, 14));
        return arc;
    }

    /**
     * Type 67 variant for arrows at both ends: it computes one elbow back from the end and one
     * forward from the start, and adjustment 3 holds the second elbow instead of an arc angle.
     */
    private static ArcSegment applyArcSpan(SmartArtShape shape, ArcSegment arc, ArrowParameters parms) {
        shape.setShapeTypeInternal(67);
        double dStart = arc.arcLengthToDegrees(parms.getHeadLength());
        double dElbow1 = CoordinateTransform.normalizeAngle(arc.getEndAngle() - dStart);
        double dElbow2 = CoordinateTransform.normalizeAngle(arc.getStartAngle() + dStart);
        arc.withRadius(arc.getRadius() + parms.getHalfHeadWidth()).copyTo(arc);
        double ratioTailLen = parms.getHalfShaftWidth() * 2 / arc.getRadius();
        double ratioHeadLen = parms.getHalfHeadWidth() / arc.getRadius();
        shape.getAdjustments().get_Item(0).setRawValue(TypeHelper.toInt64(ratioTailLen * 50000, 14));
        shape.getAdjustments().get_Item(1).setAngleValue((float) dStart);
        shape.getAdjustments().get_Item(2).setAngleValue((float) dElbow1);
        shape.getAdjustments().get_Item(3).setAngleValue((float) dElbow2);
        shape.getAdjustments().get_Item(4).setRawValue(TypeHelper.toInt64(ratioHeadLen * 50000, 14));
        return arc;
    }

    /**
     * Type 1 with zero height; the width is the diagonal of the box spanned by the start and end
     * points, less both offsets (diagonal 50 with offsets 5 and 5 gives 40).
     */
    public static Bounds computeShapeBounds(SmartArtShape shape, ArrowParameters parms) {
        shape.setShapeTypeInternal(1);
        double w = new Bounds(parms.getStartPoint().copy(), parms.getEndPoint().copy()).getDiagonal()
                   - parms.getStartOffset() - parms.getEndOffset();
        double h = 0;
        return new Bounds(computeTextRect(parms).copy(), w, h);
    }

    /**
     * norm is the length along the line after the offsets, and ortho is the full head width. In
     * the no-arrow case (type 5), ortho becomes the full shaft width and no adjustments are
     * written.
     */
    public static Bounds buildShapeGeometry(SmartArtShape shape, ArrowParameters parms) {
        double norm = parms.getLine().getDiagonal() - parms.getStartOffset() - parms.getEndOffset();
        double ortho = parms.getHalfHeadWidth() * 2;
        if (parms.hasStartArrow() && parms.hasEndArrow()) {
            shape.setShapeTypeInternal(51);
        } else if (!parms.hasStartArrow() && parms.hasEndArrow()) {
            shape.setShapeTypeInternal(44);
        } else if (parms.hasStartArrow() && !parms.hasEndArrow()) {
            shape.setShapeTypeInternal(45);
        } else {
            shape.setShapeTypeInternal(5);
            ortho = parms.getHalfShaftWidth() * 2;
        }
        // Adjustment 0 is the shaft-to-head width ratio scaled by 100000 (half shaft 3, half head
        // 6 gives 50000). Adjustment 1 is the head length over the smaller of norm and ortho (head
        // 12, norm 100, ortho 12 gives 100000).
        if (shape.getShapeType() != 5) {
            shape.getAdjustments().get_Item(0).
                setRawValue(TypeHelper.toInt64(parms.getHalfShaftWidth() / parms.getHalfHeadWidth() * 100000, 14));
            shape.getAdjustments().get_Item(1).
                setRawValue(
                    TypeHelper.toInt64(
                        (parms.getHeadLength() / MathHelper.min(norm, ortho)) * 100000, 14));
        }
        return new Bounds(computeTextRect(parms).copy(), norm, ortho);
    }

    private static Coordinate computeTextRect(ArrowParameters parms) {
        // shrink the line by the start and end offsets along its direction and take the center
        Bounds slot = parms.getLine().normalized();
        Coordinate dtext = slot.getDirection().copy();
        // p1 moves the first corner by the start offset against the direction and p2 moves the
        // second corner by the end offset along it, so equal offsets keep the center at the line's
        // center, while unequal ones shift it by half their difference along the direction.
        Coordinate p1 = new Coordinate(slot.getLeft() - dtext.x * parms.getStartOffset(),
            slot.getTop() - dtext.y * parms.getStartOffset());
        Coordinate p2 = new Coordinate(slot.getRight() + dtext.x * parms.getEndOffset(),
            slot.getBottom() + dtext.y * parms.getEndOffset());
        return new Bounds(p1.copy(), p2.copy()).getCenter();
    }

    /**
     * Needs at least one point, since points[0] starts the path. Every point is made relative to
     * offset, so point (15, 20) with offset (10, 10) becomes (5, 10) before scaling.
     */
    public static void buildPathGeometry(GeometryShape shape, Coordinate offset,
                                         Coordinate[] points) {
        CustomGeometry custom = new CustomGeometry();
        custom.getPathList().addPath();
        // Index 0 is the path just added, because the geometry was created empty above.
        PathItem pathItem = custom.getPathList().getPaths()[0];
        addMoveTo(pathItem, new Coordinate(points[0].x - offset.x, points[0].y - offset.y));
        for (int i = 1; i < points.length; i++) {
            addLineTo(pathItem, new Coordinate(points[i].x - offset.x, points[i].y - offset.y));
        }
        setCustomGeometry(shape, custom);
    }

    /**
     * Returns two, three or four points: the slot's left-top, then any inner points, then its
     * right-bottom. The first pass looks for a pair of opposite edges where the source edge faces
     * the destination node, which gives an elbow with two inner points. The second pass looks for
     * a single corner point. If neither finds a pair, the line stays straight.
     */
    public static Coordinate[] computeConnectorPoints(NodeContext nodeCtx, Bounds relSlot,
                                                      LayoutNode srcNode, LayoutNode dstNode, int flip) {
        BytePair srcEdge = new BytePair();
        BytePair dstEdge = new BytePair();
        Bounds boundSrc = srcNode.getFrame().normalized();
        Bounds boundDst = dstNode.getFrame().normalized();

        // Edge directions are taken at the slot's start point for the source frame and at its end
        // point for the destination; each pair is an x and a y component that is compared with 1,
        // 0 and -1.
        List<BytePair> edges1 = boundSrc.getEdgeDirections(relSlot.getLeft(), relSlot.getTop());
        List<BytePair> edges2 = boundDst.getEdgeDirections(relSlot.getRight(), relSlot.getBottom());

        boolean success = false;
        boolean elbow = false;
        for (int f1 = 0; f1 < edges1.size() && !success; ++f1) {
            BytePair edgeA = edges1.get_Item(f1).copy();
            for (int f2 = 0; f2 < edges2.size(); ++f2) {
                BytePair edgeB = edges2.get_Item(f2).copy();
                int x = edgeA.getFirst() + edgeB.getFirst();
                int y = edgeA.getSecond() + edgeB.getSecond();
                // only opposite edges whose source edge faces the destination node are taken
                if (x != 0 || y != 0 ||
                    (edgeA.getFirst() != 1 || !(srcNode.getX() < dstNode.getX())) &&
                    (edgeA.getFirst() != -1 || !(srcNode.getX() > dstNode.getX())) &&
                    (edgeA.getSecond() != 1 || !(srcNode.getY() < dstNode.getY())) &&
                    (edgeA.getSecond() != -1 || !(srcNode.getY() > dstNode.getY()))) {
                    continue;
                }
                edgeA.copyTo(srcEdge);
                edgeB.copyTo(dstEdge);
                success = true;
                elbow = true;
                // This exits only the inner loop; the outer loop then stops on its !success test.
                break;
            }
        }

        if (!success) {
            for (int f1 = 0; f1 < edges1.size() && !success; ++f1) {
                BytePair edgeA = edges1.get_Item(f1).copy();
                for (int f2 = 0; f2 < edges2.size(); ++f2) {
                    BytePair edgeB = edges2.get_Item(f2).copy();
                    // u and s come from the end lying further right or further down, and v and t
                    // from the other end. On a tie both come from the destination, so u - v or s -
                    // t is 0 and that pair cannot match.
                    byte u = (relSlot.getLeft() > relSlot.getRight()) ?
                        edgeA.getFirst() : edgeB.getFirst();
                    byte v = (relSlot.getLeft() < relSlot.getRight()) ?
                        edgeA.getFirst() : edgeB.getFirst();
                    byte s = (relSlot.getTop() > relSlot.getBottom()) ?
                        edgeA.getSecond() : edgeB.getSecond();
                    byte t = (relSlot.getTop() < relSlot.getBottom()) ?
                        edgeA.getSecond() : edgeB.getSecond();
                    if (u - v == -1 && s - t == -1) {
                        edgeA.copyTo(srcEdge);
                        edgeB.copyTo(dstEdge);
                        success = true;
                        break;
                    }
                }
            }
        }

        // Capacity 4 is the most points the elbow case produces.
        List<Coordinate> lineCoords = new List<Coordinate>(4);
        lineCoords.addItem(new Coordinate(relSlot.getLeft(), relSlot.getTop()));
        if (success) {
            if (elbow) {
                // The inner offsets default to half the slot size. Flip 1 uses increm near the
                // source and the slot size minus increm near the destination, and flip 2 swaps
                // these.
                Coordinate inside1 =
                    new Coordinate(relSlot.getWidth() / 2, relSlot.getHeight() / 2);
                Coordinate inside2 =
                    new Coordinate(relSlot.getWidth() / 2, relSlot.getHeight() / 2);
                double increm = nodeCtx.getOffset(4);
                if (flip == 1) {
                    inside1 = new Coordinate(increm, increm);
                    inside2 = new Coordinate(relSlot.getWidth() - increm,
                                             relSlot.getHeight() - increm);
                } else if (flip == 2) {
                    inside1 = new Coordinate(relSlot.getWidth() - increm,
                                             relSlot.getHeight() - increm);
                    inside2 = new Coordinate(increm, increm);
                }
                // With the slot at 0,0, 100 wide and 60 high, a source edge of (1, 0) and a
                // destination edge of (-1, 0), the default offsets give (50, 0) and (50, 60).
                lineCoords.addItem(new Coordinate(relSlot.getLeft() + inside1.x * srcEdge.getFirst(),
                                                relSlot.getTop() + inside1.y * srcEdge.getSecond()));
                lineCoords.addItem(
                    new Coordinate(relSlot.getRight() + inside2.x * dstEdge.getFirst(),
                                   relSlot.getBottom() + inside2.y * dstEdge.getSecond()));
            } else {
                // A single corner is the start point moved by the full slot size along the source
                // edge: edge (1, 0) on that slot gives (100, 0).
                lineCoords.addItem(
                    new Coordinate(relSlot.getLeft() + relSlot.getWidth() * srcEdge.getFirst(),
                               relSlot.getTop() + relSlot.getHeight() * srcEdge.getSecond()));
            }
        }
        lineCoords.addItem(new Coordinate(relSlot.getRight(), relSlot.getBottom()));
        return lineCoords.toArray(new Coordinate[0]);
    }

    /**
     * Fewer than two points yield a default Bounds. The extremes start at the opposite limits, so
     * the first point sets all four.
     */
    public static Bounds computeBoundingBox(Coordinate[] coords) {
        if (coords.length > 1) {
            double x1 = -Double.MAX_VALUE;
            double y1 = -Double.MAX_VALUE;
            double x0 = Double.MAX_VALUE;
            double y0 = Double.MAX_VALUE;
            for (Coordinate ln : coords) {
                x0 = MathHelper.min(x0, ln.x);
                y0 = MathHelper.min(y0, ln.y);
                x1 = MathHelper.max(x1, ln.x);
                y1 = MathHelper.max(y1, ln.y);
            }
            return new Bounds(new Coordinate(x0, y0), new Coordinate(x1, y1));
        }
        return new Bounds();
    }

    /**
     * Wraps the geometry as a "custGeom" child of fresh shape properties and applies them to the
     * shape.
     */
    private static void setCustomGeometry(GeometryShape shape, CustomGeometry custom) {
        ShapeProperties props = new ShapeProperties();
        props.setGeometry(new ChildEntry("custGeom", custom));
        GeometryShapeHelper.applyShapeProperties(shape, props);
    }

    /**
     * Each coordinate is multiplied by 12700, converted to a long and written with the invariant
     * culture, so the text does not depend on the locale; x 2.5 becomes 31750.
     */
    private static void addMoveTo(PathItem parent, Coordinate point) {
        ItemHolder moveTo = new ItemHolder();
        moveTo.getPoint().setX(
            ConvertHelper.toString(
                TypeHelper.toInt64(Double.valueOf(12700 * point.x), 14),
                CultureInfo.getInvariantCulture()));
        moveTo.getPoint().setY(
            ConvertHelper.toString(
                TypeHelper.toInt64(Double.valueOf(12700 * point.y), 14),
                CultureInfo.getInvariantCulture()));
        parent.addChild(new ChildEntry("moveTo", moveTo));
    }

    /**
     * Same conversion as addMoveTo, but the point is added as an "lnTo" child.
     */
    private static void addLineTo(PathItem parent, Coordinate point) {
        LineTo lineTo = new LineTo();
        lineTo.getPoint().setX(
            ConvertHelper.toString(
                TypeHelper.toInt64(Double.valueOf(12700 * point.x), 14),
                CultureInfo.getInvariantCulture()));
        lineTo.getPoint().setY(
            ConvertHelper.toString(
                TypeHelper.toInt64(Double.valueOf(12700 * point.y), 14),
                CultureInfo.getInvariantCulture()));
        parent.addChild(new ChildEntry("lnTo", lineTo));
    }
}
