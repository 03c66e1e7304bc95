/*
 * Turns each shape element's GraphicsPath into a ColorEntry of type bytes and points, in which
 * straight lines become randomly bent cubic curves. convertElements walks the path types. It sends
 * start points to buildLineSegment, lines to buildSmoothCurve and Bezier runs to
 * buildBezierSegment, then appends each result to the element's entry. buildSmoothCurve cuts long
 * lines into pieces whose control points come from computeControlPoints, and every random draw
 * goes through nextScaledFloat on the caller's Random. Each builder maps its points against rect
 * through GeometryHelper.convertPoints with an identity Matrix.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.FloatPoint;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.geometry.GeometryHelper;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Random;

class CurveConverter
{
    /**
     * Returns one entry per element, in the same order. Each entry's width and height are the rect
     * size times 12700, and the entry is stroked only when the element's stroke source is 1.
     */
    public static ColorEntry[] convertElements(
            Random rnd,
            RectangleF rect,
            ShapeElement[] elements,
            int dist)
    {
        ColorEntry[] ces = new ColorEntry[elements.length];
        // conMul is the base piece length for buildSmoothCurve and also picks divisors further on.
        // dist 2 gives 45, dist 1 gives the rect height cast to int plus one, and any other dist
        // gives 35. A height that yields 35 or 45 therefore gets the same divisors as those fixed
        // values.
        int conMul = dist == 1
                ? (TypeHelper.castToInt(Float.valueOf(rect.getHeight()), 13) + 1)
                : (dist == 2 ? 45 : 35);

        for (int e = 0; e < elements.length; e++)
        {
            ColorEntry ce = new ColorEntry();
            GraphicsPath data = elements[e].getPath();
            FloatPoint last = FloatPoint.EMPTY.deepClone();
            // i indexes type bytes and h indexes points, and the two advance together. last keeps
            // the current figure's start point, which only a type 0 byte sets, for use by the
            // closing curve.
            for (int i = 0, h = 0; i < data.getPathTypes().length; )
            {
                // The low three bits hold the point type; higher bits such as 0x80 are flags that
                // are checked separately.
                int type = (data.getPathTypes()[i] & 0xFF) & 0x7;
                if (type == 0)
                {
                    ColorEntry temp = buildLineSegment(
                            data.getPathPoints()[h].deepClone(),
                            rect.deepClone());
                    ce.append(temp.getTypes(), temp.getPoints());
                    data.getPathPoints()[h].copyTo(last);
                }
                if (type == 1)
                {
                    // A line is bent from the previous point, so a type 1 byte needs a point
                    // before it.
                    ColorEntry temp = buildSmoothCurve(
                            rnd,
                            data.getPathPoints()[h - 1].deepClone(),
                            data.getPathPoints()[h].deepClone(),
                            rect.deepClone(),
                            conMul);
                    ce.append(temp.getTypes(), temp.getPoints());
                }
                if (type == 3)
                {
                    ColorEntry temp = buildBezierSegment(
                            new FloatPoint[]
                                    {
                                            data.getPathPoints()[h - 1],
                                            data.getPathPoints()[h],
                                            data.getPathPoints()[h + 1],
                                            data.getPathPoints()[h + 2]
                                    },
                            rect.deepClone(),
                            conMul);
                    ce.append(temp.getTypes(), temp.getPoints());
                    // These two extra steps plus the increment below consume the three Bezier
                    // points and leave i on the last one, where the close flag is tested.
                    i += 2;
                    h += 2;
                }
                // A set 0x80 bit closes the figure back to its start point.
                if (((data.getPathTypes()[i] & 0xFF) & 0x80) != 0)
                {
                    ColorEntry temp = buildSmoothCurve(
                            rnd,
                            data.getPathPoints()[h].deepClone(),
                            last.deepClone(),
                            rect.deepClone(),
                            conMul);
                    ce.append(temp.getTypes(), temp.getPoints());
                    // A 0 type byte with no points follows the closing curve to end the figure in
                    // the entry.
                    ce.append(new byte[] { 0 }, null);
                }
                i++;
                h++;
            }
            ce.setWidth(TypeHelper.convertToInt(Float.valueOf(rect.getWidth() * 12700.0F), 13));
            ce.setHeight(TypeHelper.convertToInt(Float.valueOf(rect.getHeight() * 12700.0F), 13));
            ce.setStroked(elements[e].getStrokeSource() == 1);
            ces[e] = ce;
        }
        return ces;
    }

    /**
     * Emits one point under type byte 0x01 and no curve; convertElements uses it for start points.
     */
    private static ColorEntry buildLineSegment(FloatPoint end, RectangleF rect)
    {
        List<Byte> types = new List<Byte>();
        List<FloatPoint> verts = new List<FloatPoint>();
        types.addItem((byte)0x01);
        verts.addItem(end.deepClone());
        List pts = GeometryHelper.convertPoints(verts.toArray(new FloatPoint[0]), rect.deepClone(), new Matrix());
        return new ColorEntry(types, pts);
    }

    /**
     * Emits one 0x05 byte and three points (two controls and an end) per piece, with each piece
     * about 0.8 to 1 times conMul long. Example: len 100 and seg 40 give div 2.5, cast to 2, so
     * the first piece ends halfway. That leaves 50, and a new seg of 36 gives a ratio under 2, so
     * the final curve runs to end.
     */
    private static ColorEntry buildSmoothCurve(Random rnd, FloatPoint start, FloatPoint end, RectangleF rect, int conMul)
    {
        FloatPoint[] startCont = null;
        FloatPoint[] endCont = null;
        List<Byte> types = new List<Byte>();
        List<FloatPoint> verts = new List<FloatPoint>();
        float len = GeometryHelper.distance(start.deepClone(), end.deepClone());
        float seg = conMul * nextScaledFloat(rnd, 0.8f, 1f);
        // The loop runs only while two pieces fit, which keeps the int cast of div at least 2, so
        // the division never divides by zero. start is this call's own clone and is moved forward
        // as each piece is emitted.
        while (len / seg >= 2)
        {
            float div = len / seg;
            FloatPoint mid = new FloatPoint(
                    start.getX() + (end.getX() - start.getX()) / TypeHelper.castToInt(Float.valueOf(div), 13),
                    start.getY() + (end.getY() - start.getY()) / TypeHelper.castToInt(Float.valueOf(div), 13));
            endCont = computeControlPoints(rnd, start.deepClone(), mid.deepClone(), conMul);
            // Later pieces mirror the previous second control point through the joint, so
            // neighbouring curves meet with a continuous tangent.
            if (startCont != null)
            {
                endCont[0] = new FloatPoint(
                        start.getX() + (start.getX() - startCont[1].getX()),
                        start.getY() + (start.getY() - startCont[1].getY()));
            }
            verts.addItem(endCont[0].deepClone());
            verts.addItem(endCont[1].deepClone());
            verts.addItem(mid.deepClone());
            mid.copyTo(start);
            types.addItem((byte)0x05);
            startCont = endCont;
            len = GeometryHelper.distance(start.deepClone(), end.deepClone());
            seg = conMul * nextScaledFloat(rnd, 0.8f, 1f);
        }
        // The last piece always ends exactly at end, including for short lines where the loop
        // never ran.
        endCont = computeControlPoints(rnd, start.deepClone(), end.deepClone(), conMul);
        if (startCont != null)
        {
            endCont[0] = new FloatPoint(
                    start.getX() + (start.getX() - startCont[1].getX()),
                    start.getY() + (start.getY() - startCont[1].getY()));
        }
        verts.addItem(endCont[0].deepClone());
        verts.addItem(endCont[1].deepClone());
        verts.addItem(end.deepClone());
        types.addItem((byte)0x05);
        List pts = GeometryHelper.convertPoints(verts.toArray(new FloatPoint[0]), rect.deepClone(), new Matrix());
        return new ColorEntry(types, pts);
    }

    /**
     * elements holds the previous point followed by the three Bezier points, and dist is conMul.
     * The first control point moves by plus dx and minus dy, and the second by minus dx and plus
     * dy. Here dx and dy are the absolute gaps to the neighbouring point divided by basDis.
     * Example: p0 (0,0), p1 (30,60) and basDis 10 give (33,54).
     */
    private static ColorEntry buildBezierSegment(FloatPoint[] elements, RectangleF rect, int dist)
    {
        List<Byte> types = new List<Byte>();
        List<FloatPoint> verts = new List<FloatPoint>();
        types.addItem((byte)0x05);
        float basDis = 10;
        if (dist == 35)
        {
            basDis = 6;
        }
        else if (dist == 45)
        {
            basDis = 8;
        }
        float disX = MathUtils.abs(elements[1].getX() - elements[0].getX()) / basDis;
        float disY = MathUtils.abs(elements[1].getY() - elements[0].getY()) / basDis;
        verts.addItem(new FloatPoint(
                elements[1].getX() + disX,
                elements[1].getY() - disY));
        disX = MathUtils.abs(elements[3].getX() - elements[2].getX()) / basDis;
        disY = MathUtils.abs(elements[3].getY() - elements[2].getY()) / basDis;
        verts.addItem(new FloatPoint(
                elements[2].getX() - disX,
                elements[2].getY() + disY));
        verts.addItem(elements[3].deepClone());
        List pts = GeometryHelper.convertPoints(verts.toArray(new FloatPoint[0]), rect.deepClone(), new Matrix());
        return new ColorEntry(types, pts);
    }

    /**
     * Each control point sits a random fraction of the chord in from its own end, one over a value
     * drawn from 2 to 5. It is then shifted by the PointF that GeometryHelper.normalOffset returns
     * for its own random offset. Offsets span at least -12 to 12, widening to a tenth of the
     * chord, or a 25th when conMul is 45; a 200-unit chord with divisor 10 allows -20 to 20.
     */
    private static FloatPoint[] computeControlPoints(Random rnd, FloatPoint start, FloatPoint end, int conMul)
    {
        FloatPoint[] endCont = (FloatPoint[])ArrayHelper.toJavaArray(
                ArrayHelper.createInstance(TypeHelper.typeOf(FloatPoint.class), 2));
        float minBenderDisX = 2, maxBenderDisX = 5;
        float disX = nextScaledFloat(rnd, minBenderDisX, maxBenderDisX);
        float endX = (end.getX() - start.getX()) / MathUtils.abs(disX);
        float endY = (end.getY() - start.getY()) / MathUtils.abs(disX);
        float basDis = 10;
        if (conMul == 45)
        {
            basDis = 25;
        }
        float disY = GeometryHelper.distance(start.deepClone(), end.deepClone()) / basDis;
        float offset = nextScaledFloat(rnd, MathUtils.min(-disY, -12f), MathUtils.max(disY, 12f));
        PointF p = GeometryHelper.normalOffset(start.deepClone(), end.deepClone(), offset).deepClone();
        FloatPoint.add(new FloatPoint(
                start.getX() + endX,
                start.getY() + endY), p)
                .copyTo(endCont[0]);
        offset = nextScaledFloat(rnd, MathUtils.min(-disY, -12f), MathUtils.max(disY, 12f));
        GeometryHelper.normalOffset(start.deepClone(), end.deepClone(), offset)
                .copyTo(p);
        FloatPoint.add(new FloatPoint(
                end.getX() - endX,
                end.getY() - endY), p)
                .copyTo(endCont[1]);
        return endCont;
    }

    /**
     * Scales both bounds by 10000, rounds them to ints, draws with rnd.next between them and
     * divides back, which gives four decimal places. For example, 0.8 and 1 become 8000 and 10000.
     */
    static float nextScaledFloat(Random rnd, float min, float max)
    {
        return (float)rnd.next(
                TypeHelper.castToInt(Double.valueOf(MathUtils.round(min * 10000.0)), 14),
                TypeHelper.castToInt(Double.valueOf(MathUtils.round(max * 10000.0)), 14))
                / 10000;
    }
}
