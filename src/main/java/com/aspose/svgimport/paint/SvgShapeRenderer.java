/*
 * Converts parsed SVG shape elements (rectangles, paths, ellipses, polygons or polylines, and
 * images) into scene Path and ImageNode children of a ShapeNode. Each draw method builds geometry
 * from the element's attributes, may flip y values against the drawing context height, and
 * attaches a clip path, a transform and style. The text of a transform attribute is turned by
 * parseTransform into numbered steps, which createTransformMatrix then replays in index order.
 * Every draw method catches its errors and drops them, so a bad element yields no output or
 * partial output instead of an exception. Each helper call receives ctx.copy() rather than the
 * caller's context.
 */
package com.aspose.svgimport.paint;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.render.geometry.TransformMatrix;
import com.aspose.slides.render.scene.BezierCurve;
import com.aspose.slides.render.scene.CurveSegment;
import com.aspose.slides.render.scene.ImageNode;
import com.aspose.slides.render.scene.Path;
import com.aspose.slides.render.scene.PathGeometry;
import com.aspose.slides.render.scene.PolyLineSegment;
import com.aspose.slides.render.scene.ShapeNode;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.pa5e0ff62.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.runtime.arrays.Units;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.runtime.arrays.io.MemoryStream;
import com.aspose.svgimport.dom.SvgElement;
import com.aspose.svgimport.dom.shapes.ArcHelper;

public class SvgShapeRenderer {
    /**
     * Public, static and not final, so any code can change this shared value for every renderer.
     */
    public static float DEFAULT_FONT_SIZE = 10.0f;
    /**
     * The list starts and ends with a comma, so each attribute name sits between two commas.
     */
    private static String presentationAttributeNames = ",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    /**
     * drawImage uses this loader to fetch the bytes named by an image's xlink:href attribute.
     */
    private ResourceLoader resourceLoader = new DefaultResourceLoader();

    /**
     * Reads eight floats in order as start point, first control point, second control point and
     * end point, so data must hold at least eight values.
     */
    private BezierCurve createQuadrilateral(float[] data) {
        BezierCurve result = new BezierCurve();
        result.setStartPoint(new PointF(data[0], data[1]));
        result.setFirstControlPoint(new PointF(data[2], data[3]));
        result.setSecondControlPoint(new PointF(data[4], data[5]));
        result.setEndPoint(new PointF(data[6], data[7]));
        return result;
    }

    /**
     * Returns an empty path that is never marked closed unless all four of x, y, width and height
     * are present. Otherwise it traces the outline as four straight edges, or as edges joined by
     * corner arcs when rx or ry is given.
     */
    private PathGeometry buildRectPath(SvgElement element, DrawContext ctx, boolean invert) {
        PathGeometry geometry = new PathGeometry();
        element.prepare();
        if (!element.attributes.containsKey("x") || !element.attributes.containsKey("y") || !element.attributes.containsKey("width") || !element.attributes.containsKey("height")) {
            return geometry;
        }

        float x = convertLength(element.attributes.get_Item("x").toString(), "x", element);
        float y = convertLength(element.attributes.get_Item("y").toString(), "y", element);
        float boxWidth = 0.0f;
        float boxHeight = 0.0f;
        float parentWidth = ctx.getWidth();
        float parentHeight = ctx.getHeight();
        if (element.attributes.containsKey("bounding-box-width")) {
            boxWidth = convertLength(element.attributes.get_Item("bounding-box-width").toString(), "", element);
        }
        if (element.attributes.containsKey("bounding-box-height")) {
            boxHeight = convertLength(element.attributes.get_Item("bounding-box-height").toString(), "", element);
        }
        float width = convertLength(element.attributes.get_Item("width").toString(), "width", element);
        float height = convertLength(element.attributes.get_Item("height").toString(), "height", element);
        // right and bottom are computed from the raw attributes before any flip, so the later
        // inversion moves y and bottom together. For example, with height 100, y=10 and height
        // attribute 20, y becomes 90 and bottom 30 becomes 70.
        float right = convertLength(element.attributes.get_Item("x").toString(), "x", element) + width;
        float bottom = convertLength(element.attributes.get_Item("y").toString(), "y", element) + height;
        if (invert) {
            y = difference(y, ctx.getHeight());
            bottom = difference(bottom, ctx.getHeight());
        }

        if (!element.attributes.containsKey("rx") && !element.attributes.containsKey("ry")) {
            // The edges run down the left side, across the bottom, up the right side and back
            // along the top, so the end of each segment meets the start of the next.
            geometry.addSegment(new PolyLineSegment(new float[] {x, y, x, bottom}));
            geometry.addSegment(new PolyLineSegment(new float[] {x, bottom, right, bottom}));
            geometry.addSegment(new PolyLineSegment(new float[] {right, bottom, right, y}));
            geometry.addSegment(new PolyLineSegment(new float[] {right, y, x, y}));
        } else {
            float rx = 0.0f;
            float ry = 0.0f;
            if (element.attributes.containsKey("rx")) {
                rx = convertLength(element.attributes.get_Item("rx").toString(), "rx", element);
            }
            if (element.attributes.containsKey("ry")) {
                ry = convertLength(element.attributes.get_Item("ry").toString(), "ry", element);
            }
            // When only one radius is given it is used for both, so rx=5 alone gives a 5 by 5
            // corner.
            if (!element.attributes.containsKey("rx")) {
                rx = ry;
            }
            if (!element.attributes.containsKey("ry")) {
                ry = rx;
            }

            // Rounded rectangle: straight edges joined by one arc quarter per corner
            geometry.addSegment(new PolyLineSegment(new float[] {x, y - ry, x, bottom + ry}));
            // createArcCurves is given a box of 2*rx by 2*ry placed at this corner. Only the list
            // item for this corner (index 0 here, then 1, 2 and 3 for the next corners) is turned
            // into a Bezier segment.
            ArrayList li = ArcHelper.createArcCurves(x, bottom, rx * 2, ry * 2);
            geometry.addSegment(new CurveSegment(createQuadrilateral((float[]) li.get_Item(0)).toArray()));
            geometry.addSegment(new PolyLineSegment(new float[] {x + rx, bottom, right - rx, bottom}));
            li = ArcHelper.createArcCurves(right - rx * 2, bottom, rx * 2, ry * 2);
            geometry.addSegment(new CurveSegment(createQuadrilateral((float[]) li.get_Item(1)).toArray()));
            geometry.addSegment(new PolyLineSegment(new float[] {right, bottom + ry, right, y - ry}));
            li = ArcHelper.createArcCurves(right - rx * 2, y - ry * 2, rx * 2, ry * 2);
            geometry.addSegment(new CurveSegment(createQuadrilateral((float[]) li.get_Item(2)).toArray()));
            geometry.addSegment(new PolyLineSegment(new float[] {right - rx, y, x + rx, y}));
            li = ArcHelper.createArcCurves(x, y - ry * 2, rx * 2, ry * 2);
            geometry.addSegment(new CurveSegment(createQuadrilateral((float[]) li.get_Item(3)).toArray()));
        }

        geometry.setClosed(true);
        // The transform is applied to the geometry itself, so the returned geometry is already
        // transformed.
        if (element.attributes.containsKey("transform")) {
            applyTransform(element, geometry, ctx.copy());
        }

        return geometry;
    }

    /**
     * Builds the rectangle, styles it and then adds it to node. The clip path is set after the
     * path is added, so an exception while building the clip leaves an unclipped rectangle in
     * node.
     */
    public void drawRect(SvgElement element, ShapeNode node, DrawContext ctx, boolean invert) {
        try {
            float width = 1.0f;
            PathGeometry geometry = buildRectPath(element, ctx.copy(), invert);
            Path path = new Path();
            path.addGeometry(geometry);
            applyStyle(path, element, ctx.copy(), node);
            node.addChild(path);
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClipPath(buildClipPath(ctx.copy(), element));
            }
        } catch (MarkupException ex) {
        }
    }

    /**
     * Does nothing, so an element sent here adds no node.
     */
    public void handleIgnored(SvgElement element) {
    }

    /**
     * Returns y2 - y1 and is used to flip a y value against a height. For example, difference(10,
     * 100) is 90.
     */
    public float difference(float y1, float y2) {
        return y2 - y1;
    }

    /**
     * The path is added to node before its geometry, clip, transform and style are set. A
     * MarkupException partway through therefore leaves a partly built path in node.
     */
    public void drawPath(SvgElement element, ShapeNode node, DrawContext ctx, boolean invert) {
        try {
            Path path = new Path();
            node.addChild(path);
            path.addGeometry(buildCirclePath(element, invert, ctx.copy()));
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClipPath(buildClipPath(ctx.copy(), element));
            }

            if (element.attributes.containsKey("transform")) {
                applyTransform(element, path, ctx.copy());
            }

            applyStyle(path, element, ctx.copy(), node);
        } catch (MarkupException ex) {
        }
    }

    // Maps a viewBox onto the target size, aligned as preserveAspectRatio asks
    public static TransformMatrix createViewBoxMatrix(float[] viewBox, float canvasWidth, float canvasHeight, String preserveAspectRatio) {
        TransformMatrix matrix = new TransformMatrix();
        // The aspect ratio of the viewBox is compared with that of the canvas to decide which axis
        // sets the uniform scale. viewBox[3] and canvasHeight must be nonzero for these ratios to
        // be finite.
        float ratio = viewBox[2] / viewBox[3];
        float canvasRatio = canvasWidth / canvasHeight;
        // With "none" each axis is scaled on its own, so the viewBox fills the canvas and its
        // aspect ratio is not kept.
        if ("none".equals(preserveAspectRatio)) {
            float scaleX = canvasWidth / viewBox[2];
            float scaleY = canvasHeight / viewBox[3];
            matrix.scale(scaleX, scaleY);
            matrix.translate(-viewBox[0], -viewBox[1]);
        } else if (ratio < canvasRatio) {
            // The viewBox is relatively narrower than the canvas, so height sets the scale and the
            // horizontal slack is placed by the alignment kind. One group of kinds keeps the left
            // edge, the next group shifts by half the slack, and any other kind shifts by the full
            // slack.
            float scale = canvasHeight / viewBox[3];
            matrix.scale(scale, scale);
            switch (knownElementNames.getKind(preserveAspectRatio)) {
                case 16:
                case 17:
                case 18:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 19:
                case 20:
                case 21:
                    matrix.translate(-viewBox[0] - (viewBox[2] - canvasWidth * viewBox[3] / canvasHeight) / 2, -viewBox[1]);
                    break;
                default:
                    matrix.translate(-viewBox[0] - (viewBox[2] - canvasWidth * viewBox[3] / canvasHeight), -viewBox[1]);
                    break;
            }
        } else {
            // Width sets the scale here, and the vertical slack is placed the same way. For
            // example, a viewBox of 0 0 100 50 on a 100 by 100 canvas gives scale 1. The
            // half-slack case then translates y by -(50 - 100)/2 = 25, which centers the content.
            float scale = canvasWidth / viewBox[2];
            matrix.scale(scale, scale);
            switch (knownElementNames.getKind(preserveAspectRatio)) {
                case 16:
                case 19:
                case 22:
                    matrix.translate(-viewBox[0], -viewBox[1]);
                    break;
                case 17:
                case 20:
                case 23:
                    matrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - canvasHeight * viewBox[2] / canvasWidth) / 2);
                    break;
                default:
                    matrix.translate(-viewBox[0], -viewBox[1] - (viewBox[3] - canvasHeight * viewBox[2] / canvasWidth));
                    break;
            }
        }
        return matrix;
    }

    public void drawImage(SvgElement element, ShapeNode node, DrawContext ctx) {
        try {
            float x = 0.0f;
            float y = 0.0f;
            float width = 0.0f;
            float height = 0.0f;
            byte[] data = new byte[0];
            // Only the attributes present on the element are visited, so any missing one keeps its
            // default of 0, or of empty data for the image bytes.
            for (Object oAttrib : element.attributes) {
                switch (knownElementNames.getKind(((DictionaryEntry)oAttrib).getKey().toString())) {
                    case 24:
                        x = convertLength(element.attributes.get_Item("x").toString(), "x", element);
                        break;
                    case 25:
                        y = convertLength(element.attributes.get_Item("y").toString(), "y", element);
                        break;
                    case 26:
                        width = convertLength(element.attributes.get_Item("width").toString(), "width", element);
                        break;
                    case 27:
                        height = convertLength(element.attributes.get_Item("height").toString(), "height", element);
                        break;
                    case 28:
                        // The image bytes come from whatever the loader returns for the href text.
                        // A failed load is caught below, and node is left unchanged.
                        data = resourceLoader.load(this, new ImageSource(element.attributes.get_Item("xlink:href").toString())).getData();
                        break;
                }
            }

            // With no bytes, nothing is added. The image group is added to node only as the last
            // step, so any exception before that point leaves node as it was.
            if (DotNetArray.wrap(data).getLength() > 0) {
                ShapeNode imageGroup = new ShapeNode();
                // Flips the y axis so the image is drawn upright
                imageGroup.setTransform(new TransformMatrix(1,0,0,-1,0,ctx.getHeight()));
                float imageWidth = 0.0f;
                float imageHeight = 0.0f;
                float[] widthRef = new float[1];
                widthRef[0] = imageWidth;
                float[] heightRef = new float[1];
                heightRef[0] = imageHeight;
                // Single-element arrays act as out parameters for the decoded pixel width and
                // height.
                readImageSize(data, widthRef, heightRef);
                imageWidth = widthRef[0];
                imageHeight = heightRef[0];
                DrawContext imageCtx = new DrawContext(imageWidth, imageHeight);
                float[] viewBox = new float[] {0, 0, imageWidth, imageHeight};
                // The canvas size is the element's width and height resolved against the context
                // size.
                float canvasWidth = Units.resolvePercent(width, ctx.getWidth());
                float canvasHeight = Units.resolvePercent(height, ctx.getHeight());
                // Defaults to centered alignment when the element has no preserveAspectRatio
                // attribute.
                String preserveAspectRatio = "xMidYMid";
                if (element.attributes.contains("preserveAspectRatio")) {
                    preserveAspectRatio = (String) element.attributes.get_Item("preserveAspectRatio");
                }

                // The image's own pixel size serves as the viewBox, so the matrix fits the whole
                // image into the canvas.
                TransformMatrix matrix = createViewBoxMatrix(viewBox, canvasWidth, canvasHeight, preserveAspectRatio);
                RectF rect = new RectF(0, 0, imageCtx.getWidth(), imageCtx.getHeight());
                // rect starts as the image's pixel bounds. After this call it supplies the origin
                // and size used for the ImageNode, and the origin is then offset by x and y.
                matrix.transform(rect.toMatrix()).clipTo(rect);
                imageGroup.addChild(new ImageNode(new PointF(x + rect.getX(), y + rect.getY()), rect.getSize().copy(), data));
                node.addChild(imageGroup);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Decodes the bytes into a Bitmap only to read its size, and disposes of the bitmap in finally
     * even if reading the size throws.
     */
    private static void readImageSize(byte[] data, float[] widthRef, float[] heightRef) {
        Bitmap imag = new Bitmap(new MemoryStream(data));
        try {
            widthRef[0] = imag.getWidth();
            heightRef[0] = imag.getHeight();
        } finally {
            if (imag != null) imag.dispose();
        }
    }

    /**
     * Unlike drawPath, the ellipse is added to node only after clip, transform and style succeed,
     * so a MarkupException drops the whole shape.
     */
    public void drawEllipse(SvgElement element, ShapeNode node, DrawContext ctx) {
        try {
            Path path = new Path();
            path.addGeometry(buildEllipsePath(element, ctx.copy()));
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                path.setClipPath(buildClipPath(ctx.copy(), element));
            }
            if (element.attributes.containsKey("transform")) {
                applyTransform(element, path, ctx.copy());
            }

            applyStyle(path, element, ctx.copy(), node);
            node.addChild(path);
        } catch (MarkupException ex) {
        }
    }

    /**
     * Splits the points attribute on commas and spaces, then converts each token to a length. When
     * isClosed is true, two extra slots hold a copy of the first point so the line returns to its
     * start.
     */
    private float[] parsePoints(DrawContext ctx, SvgElement element, boolean isClosed, boolean invert) {
        float[] results = new float[0];
        String[] coords = StringHelper.split(TextUtil.asString(element.attributes.get_Item("points")), new String[] {",", " "}, 1);
        if (isClosed) {
            // For example, "0,0 10,0 10,10" gives six values; closed, that becomes eight values
            // ending in 0,0.
            results = new float[DotNetArray.wrap(coords).getLength() + 2];
        } else {
            results = new float[DotNetArray.wrap(coords).getLength()];
        }

        int index = 0;
        // Coordinates alternate x, y; only y values are inverted
        boolean side = false;
        for (String item : coords) {
            if (!side) {
                results[index] = convertLength(StringHelper.trim(item), "", element);
                side = true;
            } else {
                if (invert) {
                    // With invert, a y value of 10 in a context 100 high becomes 90.
                    results[index] = difference(convertLength(StringHelper.trim(item), "", element), ctx.getHeight());
                } else {
                    results[index] = convertLength(StringHelper.trim(item), "", element);
                }

                side = false;
            }

            index++;
        }

        // index now equals the number of parsed values, which are the two reserved slots at the
        // end of the array.
        if (isClosed) {
            results[index] = results[0];
            results[index + 1] = results[1];
        }

        return results;
    }

    /**
     * Polygon points are always read with invert set to true, so their y values are flipped
     * against the context height.
     */
    private Path buildPolygon(SvgElement element, DrawContext ctx, boolean closed) {
        float[] points = parsePoints(ctx.copy(), element, closed, true);
        Path path = new Path();
        PathGeometry geometry = new PathGeometry();
        geometry.addSegment(new PolyLineSegment(points));
        path.addGeometry(geometry);
        if (element.attributes.containsKey("transform")) {
            applyTransform(element, path, ctx.copy());
        }

        return path;
    }

    /**
     * closed decides whether the outline returns to its first point, which is the only difference
     * between a polygon and a polyline here.
     */
    public void drawPolygon(SvgElement element, ShapeNode node, DrawContext ctx, boolean closed) {
        try {
            Path poly = buildPolygon(element, ctx.copy(), closed);
            if (element.attributes.containsKey("clip-path") || element.attributes.containsKey("view-clip-id")) {
                poly.setClipPath(buildClipPath(ctx.copy(), element));
            }

            applyStyle(poly, element, ctx.copy(), node);
            node.addChild(poly);
        } catch (MarkupException ex) {
        }
    }

    // Splits a transform attribute into ordered steps keyed by their position
    public Hashtable parseTransform(String transValue, DrawContext ctx) {
        Hashtable transforms = new Hashtable();
        // Splitting on the function names leaves only the argument lists, such as "(10,20) " and
        // "(2)". Each name is then recovered from the text in front of its arguments.
        String[] transformFunctions = StringHelper.split(transValue, new String[] {"rotate", "translate", "scale", "shear", "skew", "matrix"} , 1);
        int index = 0;
        int pos = 0;
        for (int j = 0; j < DotNetArray.wrap(transformFunctions).getLength(); j++) {
            String function = transformFunctions[j];
            if (StringHelper.trim(function).length() != 0) {
                // For "translate(10,20) scale(2)", the list "(2)" starts at index 22. Walking back
                // stops at the space at 16, so the text from 16 to 22, once trimmed, gives
                // "scale".
                int start = StringHelper.indexOf(transValue, function);
                // Walk back to the separator before the function name
                for (int i = start; i >= 0; i--) {
                    pos = i;
                    if (transValue.charAt(i) == ' ' || transValue.charAt(i) == ',' || transValue.charAt(i) == ')') {
                        break;
                    }
                }

                String function_name = StringHelper.replace(StringHelper.replace(StringHelper.trim(StringHelper.substring(transValue, pos, start - pos)), "(", ""), ")", "");
                String function_value = StringHelper.trim(StringHelper.replace(StringHelper.replace(function, "(", ""), ")", ""));
                // Arguments of translate and matrix go through convertLength so they can carry
                // units; the other functions' arguments are parsed as plain invariant-culture
                // numbers.
                boolean asNumber = !("translate".equals(function_name) || "matrix".equals(function_name));

                String[] spaceTokens = StringHelper.split(function_value, new String[] {",", " "}, 1);
                if (DotNetArray.wrap(spaceTokens).getLength() <= 2) {
                    float v1 = asNumber ? MathHelper.toFloat(TextUtil.parseNumber(spaceTokens[0], CultureInfo.getInvariantCulture())) : convertLength(spaceTokens[0], "", null);
                    float v2 = 0.0f;
                    if (DotNetArray.wrap(spaceTokens).getLength() > 1) {
                        v2 = asNumber ? MathHelper.toFloat(TextUtil.parseNumber(spaceTokens[1], CultureInfo.getInvariantCulture())) : convertLength(spaceTokens[1], "", null);
                    } else {
                        // With one argument the second value copies the first, so scale(2) becomes
                        // 2, 2; for translate it stays 0.
                        v2 = "translate".equals(function_name) ? 0.0f : v1;
                    }

                    // Keys are consecutive integers from 0, and createTransformMatrix relies on
                    // this when it reads the steps back by index.
                    transforms.addItem(index, new TransformStep(function_name, new float[] {v1, v2}));
                } else if (DotNetArray.wrap(spaceTokens).getLength() == 3 && "rotate".equals(function_name)) {
                    // Rotation about a point: translate there, rotate, translate back
                    transforms.addItem(index, new TransformStep("translate", new float[] {convertLength(spaceTokens[1], "", null), convertLength(spaceTokens[2], "", null)}));
                    transforms.addItem(index + 1, new TransformStep("rotate", new float[] {MathHelper.toFloat(TextUtil.parseNumber(spaceTokens[0], CultureInfo.getInvariantCulture()))}));
                    transforms.addItem(index + 2, new TransformStep("translate",
                        new float[] {convertLength(spaceTokens[1], "", null) * -1, convertLength(spaceTokens[2], "", null) * -1}));
                    // This form uses three keys, so index skips past the two extra ones before the
                    // shared increment below.
                    index = index + 2;
                } else if ("matrix".equals(function_name)) {
                    // Only items 0, 3, 4 and 5 of a matrix are used, as a translation by (e, f)
                    // followed by a scale by (a, d). The two steps use two keys, hence the extra
                    // increment.
                    transforms.addItem(index, new TransformStep("translate", new float[] {convertLength(spaceTokens[4], "", null), convertLength(spaceTokens[5], "", null)}));
                    transforms.addItem(index + 1, new TransformStep("scale", new float[] {MathHelper.toFloat(TextUtil.parseNumber(spaceTokens[0],
                            CultureInfo.getInvariantCulture())), MathHelper.toFloat(TextUtil.parseNumber(spaceTokens[3], CultureInfo.getInvariantCulture()))}));
                    index++;
                }

                index++;
            }
        }

        return transforms;
    }

    /**
     * Replays the parsed steps in key order and returns an identity Matrix if a MarkupException is
     * thrown.
     */
    public Matrix createTransformMatrix(String transValue, DrawContext ctx) {
        try {
            Matrix matrix = new Matrix();
            Hashtable transforms = parseTransform(transValue, ctx.copy());
            int i = 0;
            // The loop reads keys 0 to size-1 and needs the consecutive keys produced by
            // parseTransform. A step whose kind matches no case adds nothing.
            for (; i < transforms.size(); i++) {
                TransformStep curInstruction = (TransformStep)transforms.get_Item(i);
                String key = curInstruction.name;
                float[] value = curInstruction.values;
                switch (knownElementNames.getKind(key)) {
                    case 29:
                        if (DotNetArray.wrap(value).getLength() <= 2) {
                            // The rotation is wrapped between shifts by the context height and its
                            // angle is negated, so it turns about the bottom-left corner in the
                            // y-flipped space.
                            matrix.translate(0, ctx.getHeight());
                            matrix.rotate(value[0] * -1);
                            matrix.translate(0, -ctx.getHeight());
                        }
                        break;
                    case 30:
                        matrix.translate(0, ctx.getHeight());
                        // Negating the y offset keeps the move consistent with the flipped y axis.
                        // For example, with a height of 100, a step of (10, 20) nets out to a
                        // translation of (10, -20).
                        matrix.translate(value[0], value[1] * -1);
                        matrix.translate(0, -ctx.getHeight());
                        break;
                    case 31:
                        matrix.translate(0, ctx.getHeight());
                        // The scale is wrapped between shifts by the height, so it is taken about
                        // the bottom edge rather than the top.
                        matrix.scale(value[0], value[1]);
                        matrix.translate(0, -ctx.getHeight());
                        break;
                    case 32:
                        matrix.skew(value[0], value[1]);
                        break;
                    case 33:
                        // Angles in degrees are turned into skew factors with their tangent, so 45
                        // degrees gives tan(pi/4) = 1.
                        matrix.skew((float)Units.tan(value[0] / 180 * Math.PI), (float)Units.tan(value[1] / 180 * Math.PI));
                        break;
                }
            }

            return matrix;
        } catch (MarkupException ex) {
            return new Matrix();
        }
    }
}
