/*
 * Turns SVG-style drawing data into path objects. It handles single cubic or quadratic curve
 * segments, elliptical arc segments cut into per-quadrant Bézier pieces, point tables, line
 * elements, and text drawn glyph by glyph as generated path elements. buildPath writes each
 * segment's computed coordinates into that segment's points list, and a later call reads them back
 * through its previous argument to build smooth-curve control points, so segments must be
 * processed in path order. Arc and line code pass y values through difference with the draw
 * context height, and relative curve commands subtract their y offsets from the current point.
 */
package com.aspose.p883e881b.paint;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.drawing.paths.Path;
import com.aspose.slides.drawing.paths.PathBuilder;
import com.aspose.slides.drawing.paths.PathCommand;
import com.aspose.slides.drawing.paths.PathData;
import com.aspose.slides.drawing.paths.ShapeNode;
import com.aspose.slides.drawing.paths.ShapePath;
import com.aspose.slides.ms.arrays.CharKeys;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.ms.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.svgrender.dom.SvgElement;
import com.aspose.svgrender.dom.geometry.BezierCurve;
import com.aspose.svgrender.glyphs.DefaultGlyphTable;
import com.aspose.svgrender.glyphs.Glyph;
import com.aspose.svgrender.glyphs.GlyphTable;

/**
 * Groups the segment, arc, line and glyph converters; the shown methods share no instance fields,
 * only helpers such as difference, convertLength, applyStyle and renderElement.
 */
public class ClipPathStyler {

    /**
     * Builds one four-point ShapePath for segments[0] starting at (x, y): commands 9/10 are cubic,
     * 11/12 smooth cubic, 13/14 quadratic and 15/16 smooth quadratic, the even code of each pair
     * being relative. As a side effect it appends the segment's coordinates to segments[0].points
     * for use by the next segment.
     */
    private ShapePath buildPath(SvgElement element, PathSegment[] segments, PathSegment previous, boolean transformed, float x, float y) {
        PointF reflectPoint;
        // Holds start, first control, second control and end as x,y pairs; it stays all zero when
        // the command is outside 9 to 16, giving a path of four origin points.
        float[] curves = new float[8];
        ArrayList smoothC_Commands = new ArrayList(DotNetArray.wrap(new int[]{9, 10, 11, 12}));
        ArrayList smoothQ_Commands = new ArrayList(DotNetArray.wrap(new int[]{13, 14, 15, 16}));
        if (segments[0].command == 9 || segments[0].command == 10) {
            curves[0] = x;
            curves[1] = y;
            if (segments[0].command == 10) {
                // Relative offsets add to x but subtract from y; with (x, y) = (10, 20) and first
                // args (1, 2) the first control point is (11, 18).
                curves[2] = x + ((Float) segments[0].args.get_Item(0)).floatValue();
                curves[3] = y - ((Float) segments[0].args.get_Item(1)).floatValue();
                curves[4] = x + ((Float) segments[0].args.get_Item(2)).floatValue();
                curves[5] = y - ((Float) segments[0].args.get_Item(3)).floatValue();
                curves[6] = x + ((Float) segments[0].args.get_Item(4)).floatValue();
                curves[7] = y - ((Float) segments[0].args.get_Item(5)).floatValue();
            } else {
                curves[2] = ((Float) segments[0].args.get_Item(0)).floatValue();
                curves[3] = ((Float) segments[0].args.get_Item(1)).floatValue();
                curves[4] = ((Float) segments[0].args.get_Item(2)).floatValue();
                curves[5] = ((Float) segments[0].args.get_Item(3)).floatValue();
                curves[6] = ((Float) segments[0].args.get_Item(4)).floatValue();
                curves[7] = ((Float) segments[0].args.get_Item(5)).floatValue();
            }
            // All eight cubic values are recorded, so a following smooth cubic finds this
            // segment's second control point at size-4/size-3 and its end at size-2/size-1.
            for (float curve : curves) {
                segments[0].points.addItem(segments[0].points.size(), curve);
            }
        } else if (segments[0].command == 11 || segments[0].command == 12) {
            // Only a preceding cubic or smooth cubic gives a reflected first control point;
            // otherwise the first control point coincides with the current point.
            if (smoothC_Commands.contains(previous.command)) {
                curves[0] = x;
                curves[1] = y;
                // Mirrors the previous second control point through the previous end point; a
                // control point of (4, 4) with an end of (6, 5) gives (8, 6).
                reflectPoint = reflectPoint(new PointF(((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 4))).floatValue(), ((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 3))).floatValue()), new PointF(((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 2))).floatValue(), ((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 1))).floatValue())).copy();
                curves[2] = reflectPoint.getX();
                curves[3] = reflectPoint.getY();
            } else {
                curves[0] = x;
                curves[1] = y;
                curves[2] = x;
                curves[3] = y;
            }
            if (segments[0].command == 12) {
                curves[4] = x + ((Float) segments[0].args.get_Item(0)).floatValue();
                curves[5] = y - ((Float) segments[0].args.get_Item(1)).floatValue();
                curves[6] = x + ((Float) segments[0].args.get_Item(2)).floatValue();
                curves[7] = y - ((Float) segments[0].args.get_Item(3)).floatValue();
            } else {
                curves[4] = ((Float) segments[0].args.get_Item(0)).floatValue();
                curves[5] = ((Float) segments[0].args.get_Item(1)).floatValue();
                curves[6] = ((Float) segments[0].args.get_Item(2)).floatValue();
                curves[7] = ((Float) segments[0].args.get_Item(3)).floatValue();
            }
            for (float curve2 : curves) {
                segments[0].points.addItem(segments[0].points.size(), curve2);
            }
        } else if (segments[0].command == 13 || segments[0].command == 14) {
            // Quadratic data is start, control and end, six values in all.
            float[] arr = new float[6];
            arr[0] = x;
            arr[1] = y;
            if (segments[0].command == 14) {
                arr[2] = x + ((Float) segments[0].args.get_Item(0)).floatValue();
                arr[3] = y - ((Float) segments[0].args.get_Item(1)).floatValue();
                arr[4] = x + ((Float) segments[0].args.get_Item(2)).floatValue();
                arr[5] = y - ((Float) segments[0].args.get_Item(3)).floatValue();
            } else {
                arr[2] = ((Float) segments[0].args.get_Item(0)).floatValue();
                arr[3] = ((Float) segments[0].args.get_Item(1)).floatValue();
                arr[4] = ((Float) segments[0].args.get_Item(2)).floatValue();
                arr[5] = ((Float) segments[0].args.get_Item(3)).floatValue();
            }
            // The drawn curve uses the cubic form from BezierCurve.toCubic, but the six quadratic
            // values are what gets recorded, so size-4/size-3 later addresses the quadratic
            // control point.
            curves = BezierCurve.toCubic(arr);
            for (float curve3 : arr) {
                segments[0].points.addItem(segments[0].points.size(), curve3);
            }
        } else if (segments[0].command == 15 || segments[0].command == 16) {
            float[] arr2 = new float[6];
            // The reflection mirrors the previous quadratic control point through the current
            // point (x, y), not through the previous segment's stored end.
            if (smoothQ_Commands.contains(previous.command)) {
                arr2[0] = x;
                arr2[1] = y;
                reflectPoint = new PointF();
                reflectPoint(new PointF(((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 4))).floatValue(), ((Float) previous.points.get_Item(Integer.valueOf(previous.points.size() - 3))).floatValue()), new PointF(x, y)).copyTo(reflectPoint);
                arr2[2] = reflectPoint.getX();
                arr2[3] = reflectPoint.getY();
            } else {
                arr2[0] = x;
                arr2[1] = y;
                arr2[2] = x;
                arr2[3] = y;
            }
            if (segments[0].command == 16) {
                arr2[4] = x + ((Float) segments[0].args.get_Item(0)).floatValue();
                arr2[5] = y - ((Float) segments[0].args.get_Item(1)).floatValue();
            } else {
                arr2[4] = ((Float) segments[0].args.get_Item(0)).floatValue();
                arr2[5] = ((Float) segments[0].args.get_Item(1)).floatValue();
            }
            curves = BezierCurve.toCubic(arr2);
            for (float curve4 : arr2) {
                segments[0].points.addItem(segments[0].points.size(), curve4);
            }
        }
        // The four points are passed in order to moveTo, lineTo, curveTo and endPoint, so curves
        // must always hold a full cubic layout by this point.
        PathBuilder pathData2 = new PathBuilder();
        pathData2.moveTo(new PointF(curves[0], curves[1]));
        pathData2.lineTo(new PointF(curves[2], curves[3]));
        pathData2.curveTo(new PointF(curves[4], curves[5]));
        pathData2.endPoint(new PointF(curves[6], curves[7]));
        return new ShapePath(pathData2.build());
    }

    /**
     * Both edges count as inside, so a point on the horizontal or vertical line through the centre
     * belongs to two neighbouring quadrants.
     */
    private static boolean containsPoint(float x, float y, Quadrant q) {
        boolean containsX = x >= q.x && x <= q.x + q.width;
        boolean containsY = y >= q.y && y <= q.y + q.height;
        return containsX && containsY;
    }

    /**
     * Approximates an arc from (previousX, previousY) to the end point in args 5 and 6 by building
     * the whole ellipse as four quadrant curves, keeping the quadrants the arc passes through and
     * trimming the first and last at the start and end points. Arg 0 and arg 1 are the radii; args
     * 3 and 4 are only compared with 1.
     */
    public ArrayList arcToSegments(SvgElement element, PathSegment[] segments, PathSegment previous, DrawContext context, boolean transformed, float previousX, float previousY) {
        // The start y is converted through difference with the context height, so it lies in the
        // same y space as the end point arguments.
        float lastY = difference(previousY, context.getHeight());
        ArrayList curves = new ArrayList();
        float rx = ((Float) segments[0].args.get_Item(4)).floatValue();
        float ry = ((Float) segments[0].args.get_Item(3)).floatValue();
        float deltaX = (((Float) segments[0].args.get_Item(5)).floatValue() - previousX) / 2.0f;
        float deltaY = (((Float) segments[0].args.get_Item(6)).floatValue() - lastY) / 2.0f;
        // Half the distance between start and end; from (0, 0) to (6, 8) this gives 5, with the
        // centre at the midpoint (3, 4).
        float radius2 = (float) MathHelper.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        float radius = radius2;
        float cx = previousX + deltaX;
        float cy = lastY + deltaY;
        // The start and origin copies keep the chord midpoint after cx and cy are moved, as the
        // pivot of the mirroring steps below.
        float startX = cx;
        float startY = cy;
        float originX = cx;
        float originY = cy;
        // When either requested radius exceeds the half-chord, the centre moves off the chord to a
        // point at distance arg 0 from both ends.
        if (radius2 < ((Float) segments[0].args.get_Item(0)).floatValue() || radius < ((Float) segments[0].args.get_Item(1)).floatValue()) {
            float rx2 = ((Float) segments[0].args.get_Item(0)).floatValue();
            float ry2 = ((Float) segments[0].args.get_Item(1)).floatValue();
            float midX = previousX + ((((Float) segments[0].args.get_Item(5)).floatValue() - previousX) / 2.0f);
            float midY = lastY + ((((Float) segments[0].args.get_Item(6)).floatValue() - lastY) / 2.0f);
            // This is the distance from the midpoint to the end, i.e. the half-chord again, and
            // depth is how far the centre lies from the midpoint along the perpendicular.
            float chord = (float) MathHelper.sqrt(MathHelper.pow(midX - ((Float) segments[0].args.get_Item(5)).floatValue(), 2.0d) + MathHelper.pow(midY - ((Float) segments[0].args.get_Item(6)).floatValue(), 2.0d));
            float depth = (float) MathHelper.sqrt(MathHelper.pow(rx2, 2.0d) - MathHelper.pow(chord, 2.0d));
            float endX = ((Float) segments[0].args.get_Item(5)).floatValue();
            float endY = ((Float) segments[0].args.get_Item(6)).floatValue();
            // Intersect the line through the chord midpoint with the circle of radius "depth" around it
            float halfChordNx = (endX - midX) / (endY - midY);
            // The perpendicular through the midpoint is written as y = baseX - halfChordNx * x; a,
            // b and c are the quadratic in x from substituting it into the circle of radius depth.
            float baseX = halfChordNx * midX + midY;
            float a = (halfChordNx * halfChordNx) + 1.0f;
            float b = 2.0f * midY * halfChordNx - 2.0f * midX - 2.0f * halfChordNx * baseX;
            float c = midX * midX - 2.0f * midY * baseX + midY * midY + baseX * baseX - depth * depth;
            float rootX;
            // The sign of the square root picks one of the two intersections, chosen by whether
            // the end lies below or above the midpoint in y.
            if (endY >= midY) {
                rootX = (b * -1.0f + (float) MathHelper.sqrt(b * b - 4.0f * a * c)) / (2.0f * a);
            } else {
                rootX = (b * -1.0f - (float) MathHelper.sqrt(b * b - 4.0f * a * c)) / (2.0f * a);
            }
            float rootY = baseX - halfChordNx * rootX;
            // A horizontal chord makes the slope a division by zero, so the centre is set
            // directly; from (0, 0) to (10, 0) with arg 0 = 13, depth is sqrt(169 - 25) = 12 and
            // the centre becomes (5, -12).
            if (endY == midY) {
                rootX = midX;
                rootY = endX >= midX ? midY - depth : midY + depth;
            }
            cx = rootX;
            cy = rootY;
            // Mirrors the centre through the chord midpoint, to the other intersection.
            if (rx == 1.0f) {
                cx += (originX - cx) * 2.0f;
                cy += (originY - cy) * 2.0f;
            }
            radius2 = rx2;
            radius = ry2;
        }
        // A second mirroring through the same midpoint; when both flags equal 1 the two cancel for
        // a recomputed centre.
        if (ry == 1.0f) {
            cx -= (cx - startX) * 2.0f;
            cy -= (cy - startY) * 2.0f;
        }
        // The sample count used for trimming; sample index i corresponds to curve parameter i /
        // 10000.
        float rangeMax = 10000.0f;
        ArrayList arcCurves = BezierCurve.ellipseCurves(cx - radius2, cy - radius, radius2 * 2.0f, radius * 2.0f);
        // Quadrants run clockwise from the top-left (lower x, lower y), and each takes the
        // matching entry of the list returned by ellipseCurves.
        Quadrant[] quadrants = {new Quadrant(cx - radius2, cy - radius, radius2, radius), new Quadrant(cx, cy - radius, radius2, radius), new Quadrant(cx, cy, radius2, radius), new Quadrant(cx - radius2, cy, radius2, radius)};
        for (int i = 0; i < 4; i++) {
            quadrants[i].points = (float[]) arcCurves.get_Item(i);
            // A quadrant holding the start, the end or both is marked visible, with flags
            // recording which of the two it holds.
            if (containsPoint(previousX, lastY, quadrants[i]) && containsPoint(((Float) segments[0].args.get_Item(5)).floatValue(), ((Float) segments[0].args.get_Item(6)).floatValue(), quadrants[i])) {
                quadrants[i].endInside = true;
                quadrants[i].startInside = true;
                quadrants[i].visible = true;
            } else if (containsPoint(previousX, lastY, quadrants[i])) {
                quadrants[i].startInside = true;
                quadrants[i].visible = true;
            } else if (containsPoint(((Float) segments[0].args.get_Item(5)).floatValue(), ((Float) segments[0].args.get_Item(6)).floatValue(), quadrants[i])) {
                quadrants[i].endInside = true;
                quadrants[i].visible = true;
            }
        }
        // A quadrant lying between the start and end quadrants is drawn as well
        for (int i2 = 0; i2 < 4; i2++) {
            // Neighbours wrap around, so quadrant 0 sits between 3 and 1. Quadrants are updated in
            // place in index order, so one made visible here can make a later one visible.
            int i3 = i2 > 0 ? i2 - 1 : 3;
            int i4 = i2 < 3 ? i2 + 1 : 0;
            if (quadrants[i3].visible && quadrants[i4].visible && !quadrants[i3].endInside && !quadrants[i4].startInside) {
                quadrants[i2].visible = true;
            }
        }
        for (int i5 = 0; i5 < 4; i5++) {
            if (quadrants[i5].visible) {
                // Sampled points are used only to locate the closest sample to the start or end
                // point.
                PointF[] splitSegment = sampleBezier(quadrants[i5].points, (int) rangeMax);
                if (quadrants[i5].startInside) {
                    PointF start = new PointF(previousX, lastY);
                    PointF min = new PointF(splitSegment[0].getX(), splitSegment[0].getY());
                    int minIndex = -1;
                    for (int j = 1; j < DotNetArray.wrap(splitSegment).getLength(); j++) {
                        // A sample replaces the current best only if it is strictly closer on both
                        // axes at once; a sample closer in one axis only is passed over.
                        if (MathHelper.abs(min.getX() - start.getX()) > MathHelper.abs(splitSegment[j].getX() - start.getX()) && MathHelper.abs(min.getY() - start.getY()) > MathHelper.abs(splitSegment[j].getY() - start.getY())) {
                            min.setX(splitSegment[j].getX());
                            min.setY(splitSegment[j].getY());
                            minIndex = j;
                        }
                    }
                    // When no sample is closer than the first one, the quadrant is kept untrimmed
                    // at its start.
                    if (minIndex != -1) {
                        // A best sample at index 2500 splits the curve at parameter 0.25.
                        quadrants[i5].points = BezierCurve.splitAt(quadrants[i5].points, minIndex / rangeMax, false);
                        // Resampling makes the end search run on the curve already trimmed at the
                        // start.
                        splitSegment = sampleBezier(quadrants[i5].points, (int) rangeMax);
                    }
                }
                if (quadrants[i5].endInside) {
                    PointF start2 = new PointF(((Float) segments[0].args.get_Item(Integer.valueOf(5))).floatValue(), ((Float) segments[0].args.get_Item(Integer.valueOf(6))).floatValue());
                    PointF min2 = new PointF(splitSegment[0].getX(), splitSegment[0].getY());
                    int minIndex2 = -1;
                    for (int j2 = 1; j2 < DotNetArray.wrap(splitSegment).getLength(); j2++) {
                        if (MathHelper.abs(min2.getX() - start2.getX()) > MathHelper.abs(splitSegment[j2].getX() - start2.getX()) && MathHelper.abs(min2.getY() - start2.getY()) > MathHelper.abs(splitSegment[j2].getY() - start2.getY())) {
                            min2.setX(splitSegment[j2].getX());
                            min2.setY(splitSegment[j2].getY());
                            minIndex2 = j2;
                        }
                    }
                    // If the end cannot be located, the quadrant adds no curve.
                    if (minIndex2 == -1) {
                        continue;
                    } else {
                        // The end split uses the index found on the possibly trimmed curve, so its
                        // parameter is relative to that shortened piece.
                        quadrants[i5].points = BezierCurve.splitAt(quadrants[i5].points, minIndex2 / rangeMax, true);
                    }
                }
                // Odd indices are the y values of the four Bézier points, converted back with
                // difference against the context height.
                quadrants[i5].points[1] = difference(quadrants[i5].points[1], context.getHeight());
                quadrants[i5].points[3] = difference(quadrants[i5].points[3], context.getHeight());
                quadrants[i5].points[5] = difference(quadrants[i5].points[5], context.getHeight());
                quadrants[i5].points[7] = difference(quadrants[i5].points[7], context.getHeight());
                // This test always passes, since this branch runs only for visible quadrants.
                if (quadrants[i5].visible) {
                    curves.addItem(quadrants[i5].points);
                }
            }
        }
        // With flag arg 4 equal to 1 and exactly three pieces, the list is rotated left by one, so
        // [a, b, c] becomes [b, c, a].
        if (rx == 1.0f && curves.size() == 3) {
            float[] savedReference = (float[]) curves.get_Item(0);
            curves.set_Item(0, curves.get_Item(1));
            curves.set_Item(1, curves.get_Item(2));
            curves.set_Item(2, savedReference);
        }
        return curves;
    }

    /**
     * Returns the point mirrored through point, i.e. 2 * point - center; center (1, 2) and point
     * (3, 3) give (5, 4).
     */
    private PointF reflectPoint(PointF center, PointF point) {
        PointF newPoint = new PointF();
        newPoint.setX(point.getX() + (point.getX() - center.getX()));
        newPoint.setY(point.getY() + (point.getY() - center.getY()));
        return newPoint;
    }

    /**
     * Copies a Hashtable of Float values into a flat array for PathData.
     */
    private PathData buildPolyData(SvgElement element, Hashtable pointList, boolean transformed) {
        float[] points = new float[pointList.size()];
        int index = 0;
        // Values are looked up by integer keys 0 to size - 1, so the table must use exactly those
        // keys.
        for (int i = 0; i < pointList.size(); i++) {
            points[i] = ((Float) pointList.get_Item(i)).floatValue();
        }
        return new PathData(points);
    }

    /**
     * Draws text by creating one path element per character from the glyph table and rendering it,
     * placing glyphs left to right from (x, y).
     */
    public void drawGlyphs(SvgElement child, ShapeNode context, String text, float x, float y, TextStyle textStyle, DrawContext dcEx) {
        // The default glyph table is created and loaded on every call.
        GlyphTable table = new DefaultGlyphTable();
        ((DefaultGlyphTable) table).load();
        float posX = 0.0f;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            // Characters with no glyph get a path element with no d attribute, but still advance
            // the pen by their measured width.
            SvgElement elem = new SvgElement("path", new Hashtable(), child);
            if (table.glyphs.containsKey(CharKeys.toKey(character))) {
                elem.attributes.addItem("d", ((Glyph) table.glyphs.get_Item(CharKeys.toKey(character))).pathData);
            }
            // The x offset adds the running width posX, so each glyph is translated to its own
            // position.
            String transform = StringHelper.concat(StringHelper.concat(StringHelper.concat("scale(", 0.01f, ", -1)"), " rotate(180)"),
                    StringHelper.concat(" translate(", FloatFormatter.format(x + posX), ",", FloatFormatter.format(y), ")"));
            elem.attributes.addItem("transform", transform);
            renderElement(elem, context, dcEx.getNested(), false);
            // The advance comes from measureCharWidth with the text style, not from the glyph
            // data.
            posX += measureCharWidth(character, textStyle);
        }
    }

    /**
     * Builds a one-command path from the x1, y1, x2 and y2 attributes, applies transform, clip and
     * style, and appends it to context.
     */
    public void drawLine(SvgElement element, ShapeNode context, DrawContext dc) {
        try {
            Path path = new Path();
            float[] points = new float[4];
            // Only attributes whose names look up to 53 to 56 fill the array; a missing coordinate
            // stays 0.
            for (DictionaryEntry entry : (Iterable<DictionaryEntry>) element.attributes) {
                switch (knownElementNames.lookup(entry.getKey().toString())) {
                    case 53:
                        points[0] = convertLength(element.attributes.get_Item("x1").toString(), "x1", element);
                        break;
                    case 54:
                        // Y coordinates go through difference with the draw context height, as
                        // elsewhere in this class.
                        points[1] = difference(convertLength(element.attributes.get_Item("y1").toString(), "y1", element), dc.getHeight());
                        break;
                    case 55:
                        points[2] = convertLength(element.attributes.get_Item("x2").toString(), "x2", element);
                        break;
                    case 56:
                        points[3] = difference(convertLength(element.attributes.get_Item("y2").toString(), "y2", element), dc.getHeight());
                        break;
                    default:
                        break;
                }
            }
            // The four values are the start and end points, in the order x1, y1, x2, y2.
            PathData lineData = new PathData(points);
            PathCommand primitive = new PathCommand();
            primitive.setData(lineData);
            path.add(primitive);
            if (element.attributes.containsKey("transform")) {
                applyTransform(element, path, dc.getNested());
            }
            // Either attribute triggers clipping, built from a nested draw context.
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClip(buildClipPath(dc.getNested(), element));
            }
            // Style is applied after transform and clip, just before the path is appended.
            applyStyle(path, element, dc.getNested(), context);
            context.append(path);
        } catch (MarkupException ignored) {
        }
    }

    /**
     * Reads requiredExtensions, or an empty string when it is absent, and passes it to
     * knownElementNames.lookup.
     */
    public void checkRequiredExtensions(SvgElement element) {
        try {
            String key = "";
            if (element.attributes.containsKey("requiredExtensions")) {
                key = element.attributes.get_Item("requiredExtensions").toString();
            }
            // Only the default branch exists, so lookup's result leads to no action and a
            // MarkupException from it is caught and ignored.
            switch (knownElementNames.lookup(key)) {
                default:
                    break;
            }
        } catch (MarkupException ignored) {
        }
    }

}
