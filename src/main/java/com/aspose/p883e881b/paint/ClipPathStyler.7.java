/*
 * Turns SVG paint and style values into brushes, fill modes and stroke settings on drawing paths,
 * and builds cubic Bezier outlines for circle and ellipse elements. applyUrlPaint resolves a
 * "url(#id)" paint against the shared definitions table and builds a linear gradient brush, an
 * image brush for a radial gradient, or child shapes for a pattern. Any other paint value becomes
 * a solid brush. applyStyleProperty handles one style name and value at a time, writing either to
 * the path or to a StyleState, and sends paint values to applyUrlPaint. Gradient, pattern and href
 * targets must already be in definitions, because an id that is not found there leaves the path
 * unchanged.
 */
package com.aspose.p883e881b.paint;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.graphics.model.Color;
import com.aspose.slides.graphics.model.GradientStop;
import com.aspose.slides.graphics.model.LinearGradientBrush;
import com.aspose.slides.graphics.model.SolidBrush;
import com.aspose.slides.graphics.shapes.BezierBuilder;
import com.aspose.slides.graphics.shapes.BezierSegment;
import com.aspose.slides.graphics.shapes.Path;
import com.aspose.slides.graphics.shapes.PathGeometry;
import com.aspose.slides.graphics.shapes.ShapeNode;
import com.aspose.slides.graphics.svg.ColorTranslator;
import com.aspose.slides.graphics.svg.MatrixUtil;
import com.aspose.slides.system.graphics.TypeHelper;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.pa5e0ff62.arrays.MathHelper;
import com.aspose.slides.system.paint.NumberUtil;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.svg.model.SvgElement;
import com.aspose.svg.model.paint.BezierCurve;

import java.util.Iterator;

public class ClipPathStyler {
    /**
     * Static and mutable, so a change is seen by every instance.
     */
    public static float defaultFontSize = 10.0f;
    /**
     * Every name sits between two commas, including the first and last, and x and y each appear
     * twice.
     */
    private static String presentationAttributeNames = ",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    /**
     * Maps an element id to its SvgElement. applyUrlPaint looks up both the id inside "url(#id)"
     * and the id inside a gradient's xlink:href here.
     */
    private Hashtable definitions = new Hashtable();
    private int counter = 0;
    private static final String ALIGN_X_MAX_Y_MAX = "xMaxYMax";


    /**
     * Returns without changing anything when value starts with "url(#" but the id is not in
     * definitions. A linearGradient or radialGradient sets the path brush, while a pattern adds a
     * new child node to shape and leaves the brush alone.
     */
    public void applyUrlPaint(Path path, SvgElement element, String value, DrawContext ctx, ShapeNode shape) {
        if (StringHelper.startsWith(value, "url(#")) {
            String id = extractFilterId(value);
            if (definitions.containsKey(id)) {
                SvgElement svgElement = (SvgElement)definitions.get_Item(id);
                if ("linearGradient".equals(svgElement.tagName)) {
                    // Inherit the stops of the referenced gradient.
                    if (svgElement.attributes.containsKey("xlink:href")) {
                        // The base gradient's children are inserted at positions 0, 1, 2 and so on
                        // into svgElement itself, so the inherited stops come before its own stops
                        // here and on every later lookup of the same id.
                        String hrefId = extractFilterId(svgElement.attributes.get_Item("xlink:href").toString());
                        if (definitions.containsKey(hrefId)) {
                            SvgElement baseGradient = (SvgElement)definitions.get_Item(hrefId);
                            for (int i = 0; i < baseGradient.children.size(); i++) {
                                svgElement.children.addItem(i, (SvgElement)baseGradient.children.get_Item(i));
                            }
                        }
                    }
                    // Collects stops in child order and skips any child that is not a stop
                    // element.
                    List list = new List<>();
                    for (int i2 = 0; i2 < svgElement.children.size(); i2++) {
                        if ("stop".equals(((SvgElement)svgElement.children.get_Item(TypeHelper.toIndex(i2))).tagName)) {
                            SvgElement stop = (SvgElement)svgElement.children.get_Item(TypeHelper.toIndex(i2));
                            Color stopColor = Color.fromArgb(parseColor(stop.attributes.get_Item("stop-color").toString()).toArgb());
                            if (stop.attributes.contains("stop-opacity")) {
                                // Multiplies the color's alpha by stop-opacity. For example, alpha
                                // 255 with opacity 0.5 gives 127.5, which is then narrowed to a
                                // byte. The color channels are kept.
                                stopColor = new Color(TypeHelper.toByte(Short.valueOf(TypeHelper.toShort(Float.valueOf(TypeHelper.toFloat(Integer.valueOf(stopColor.getA()), 9) * TypeHelper.toFloat(TextUtil.parseDouble(stop.attributes.get_Item("stop-opacity").toString(), CultureInfo.getInvariantCulture()), 15)), 13)), 7), stopColor.getR(), stopColor.getG(), stopColor.getB());
                            }
                            // The offset is parsed with the invariant culture, so a decimal point
                            // is always '.', as in "0.5".
                            list.addItem(new GradientStop(stopColor, TypeHelper.toFloat(TextUtil.parseDouble(stop.attributes.get_Item("offset").toString(), CultureInfo.getInvariantCulture()), 15)));
                        }
                    }
                    // A gradient with no stop children sets no brush, so the path keeps whatever
                    // brush it had.
                    if (list.size() > 0) {
                        PointF startPoint = new PointF();
                        PointF endPoint = new PointF();
                        RectF bounds = createBounds(path).copy();
                        // The x1, y1, x2 and y2 values are used only when all four are present,
                        // and they are taken as plain numbers without scaling to the bounds.
                        // Otherwise the gradient runs horizontally from the left to the right edge
                        // of the bounds at y = 0.
                        if (svgElement.attributes.contains("x1") && svgElement.attributes.contains("x2") && svgElement.attributes.contains("y1") && svgElement.attributes.contains("y2")) {
                            float valueX1 = TypeHelper.toFloat(TextUtil.toDouble(svgElement.attributes.get_Item("x1"), CultureInfo.getInvariantCulture()), 15);
                            float valueY1 = TypeHelper.toFloat(TextUtil.toDouble(svgElement.attributes.get_Item("y1"), CultureInfo.getInvariantCulture()), 15);
                            float valueX2 = TypeHelper.toFloat(TextUtil.toDouble(svgElement.attributes.get_Item("x2"), CultureInfo.getInvariantCulture()), 15);
                            float valueY2 = TypeHelper.toFloat(TextUtil.toDouble(svgElement.attributes.get_Item("y2"), CultureInfo.getInvariantCulture()), 15);
                            startPoint = new PointF(valueX1, valueY1);
                            endPoint = new PointF(valueX2, valueY2);
                        } else {
                            startPoint = new PointF(bounds.getLeft(), TypeHelper.toFloat(Integer.valueOf(0), 9));
                            endPoint = new PointF(bounds.getRight(), TypeHelper.toFloat(Integer.valueOf(0), 9));
                        }
                        // Avoid a degenerate gradient rectangle.
                        RectF adjustedBounds = bounds.copy();
                        // For example, a horizontal line with bounds height 0 gets height 0.01.
                        // The width is handled the same way.
                        if (FloatFormatter.areEqual(adjustedBounds.getHeight(), 0.0f)) {
                            adjustedBounds.setHeight(adjustedBounds.getHeight() + 0.01f);
                        }
                        if (FloatFormatter.areEqual(adjustedBounds.getWidth(), 0.0f)) {
                            adjustedBounds.setWidth(adjustedBounds.getWidth() + 0.01f);
                        }
                        // The constructor takes only the first and last stop colors. The full stop
                        // array set just below supplies every color in between.
                        LinearGradientBrush gradientBrush = new LinearGradientBrush(startPoint.toPoint(), endPoint.toPoint(), ((GradientStop)list.get_Item(0)).getColor(), ((GradientStop)list.get_Item(list.size() - 1)).getColor());
                        gradientBrush.setRectangle(adjustedBounds.copy());
                        gradientBrush.setStops((GradientStop[])list.toArray(new GradientStop[0]));
                        gradientBrush.setWrapMode(1);
                        if (svgElement.attributes.contains("gradientTransform")) {
                            // The transform string is parsed against a copy of the draw context
                            // and converted into the brush's matrix type.
                            gradientBrush.setTransform(MatrixUtil.convert(createTransformMatrix(svgElement.attributes.get_Item("gradientTransform").toString(), ctx.copy())));
                        }
                        path.setBrush(gradientBrush);
                    }
                }
                // This is a separate if rather than an else if, so a linearGradient is also tested
                // here. It fails this test and the pattern test below.
                if ("radialGradient".equals(svgElement.tagName)) {
                    if (svgElement.attributes.containsKey("xlink:href")) {
                        String hrefId = extractFilterId(svgElement.attributes.get_Item("xlink:href").toString());
                        if (definitions.containsKey(hrefId)) {
                            SvgElement baseGradient = (SvgElement)definitions.get_Item(hrefId);
                            for (int i3 = 0; i3 < baseGradient.children.size(); i3++) {
                                svgElement.children.addItem(i3, (SvgElement)baseGradient.children.get_Item(i3));
                            }
                        }
                    }
                    // By default the center is at 50 percent of the bounds, and the radius uses
                    // the same horizontal measure as centerX (flag false). centerY uses flag true.
                    RectF bounds = createBounds(path).copy();
                    float centerX = percentOf(bounds.copy(), 50.0f, false);
                    float centerY = percentOf(bounds.copy(), 50.0f, true);
                    float radius = percentOf(bounds.copy(), 50.0f, false);
                    // The focus defaults to 0,0 and not to the center, so a gradient without fx
                    // and fy uses the origin.
                    float focusX = 0.0f;
                    float focusY = 0.0f;
                    if (svgElement.attributes.containsKey("cx")) {
                        // Each attribute that is present replaces its default. The value is
                        // converted against the referencing element and the bounds' context, with
                        // axis "x", "y" or, for r, "xy".
                        centerX = convertLengthInViewport(svgElement.attributes.get_Item("cx").toString(), "x", element, bounds.getContext().copy());
                    }
                    if (svgElement.attributes.containsKey("cy")) {
                        centerY = convertLengthInViewport(svgElement.attributes.get_Item("cy").toString(), "y", element, bounds.getContext().copy());
                    }
                    if (svgElement.attributes.containsKey("fx")) {
                        focusX = convertLengthInViewport(svgElement.attributes.get_Item("fx").toString(), "x", element, bounds.getContext().copy());
                    }
                    if (svgElement.attributes.containsKey("fy")) {
                        focusY = convertLengthInViewport(svgElement.attributes.get_Item("fy").toString(), "y", element, bounds.getContext().copy());
                    }
                    if (svgElement.attributes.containsKey("r")) {
                        radius = convertLengthInViewport(svgElement.attributes.get_Item("r").toString(), "xy", element, bounds.getContext().copy());
                    }
                    ArrayList stopColors = new ArrayList();
                    ArrayList stopOffsets = new ArrayList();
                    for (int i4 = 0; i4 < svgElement.children.size(); i4++) {
                        if ("stop".equals(((SvgElement)svgElement.children.get_Item(i4)).tagName)) {
                            // A stop without stop-color or stop-opacity keeps the defaults of a
                            // new BrushSource.
                            BrushSource sourceColor = new BrushSource();
                            SvgElement stop = (SvgElement)svgElement.children.get_Item(i4);
                            // An offset is recorded only when it contains '%'. The sign is removed
                            // and the number is converted with percentOf on the bounds, so "25%"
                            // passes 25. Stops with plain offsets add a color but no offset, so
                            // stopOffsets can be shorter than stopColors.
                            if (stop.attributes.containsKey("offset") && StringHelper.contains(stop.attributes.get_Item("offset").toString(), "%")) {
                                stopOffsets.addItem(percentOf(bounds.copy(), MathHelper.toFloat(TextUtil.parseNumber(StringHelper.replace(stop.attributes.get_Item("offset").toString(), "%", ""))), false));
                            }
                            if (stop.attributes.containsKey("stop-color")) {
                                parseColor(stop.attributes.get_Item("stop-color").toString()).copyTo(sourceColor.color);
                            }
                            if (stop.attributes.containsKey("stop-opacity")) {
                                sourceColor.opacity = MathHelper.toFloat(TextUtil.parseNumber(stop.attributes.get_Item("stop-opacity").toString()));
                            }
                            stopColors.addItem(sourceColor);
                        }
                    }
                    // Only the colors are reversed, so the last stop's color comes first while the
                    // offsets keep document order.
                    stopColors.reverse();
                    // Builds the arc path from the center, radius and focus, with the bounds width
                    // as the last argument, and renders it into an image brush that covers the
                    // bounds.
                    path.setBrush(renderToImage(createArcPath(centerX, centerY, radius, focusX, focusY, 1.0f,
                            (BrushSource[])DotNetArray.unwrap(stopColors.toArray(TypeHelper.createArray(BrushSource.class))),
                            (float[])DotNetArray.unwrap(stopOffsets.toArray(TypeHelper.createArray(float.class))),
                            bounds.getWidth()), bounds.copy(), 1.0f));
                } else if ("pattern".equals(svgElement.tagName) && definitions.containsKey(id)) {
                    // Each child of the pattern is drawn into one new ShapeNode, which is then
                    // attached under the caller's shape.
                    ShapeNode shapeNode = new ShapeNode();
                    Iterator it = svgElement.children.iterator();
                    while (it.hasNext()) {
                        processElement((SvgElement)((DictionaryEntry)it.next()).getValue(), shapeNode, ctx.copy(), false, true);
                    }
                    shape.addChild(shapeNode);
                }
            }
        } else {
            // Any paint that is not a url reference, such as a color name or hex value, becomes a
            // solid brush through parseColor.
            path.setBrush(new SolidBrush(ColorTranslator.fromArgb(parseColor(value).toArgb())));
        }
    }


    /**
     * Any exception from parsing is caught and ignored, so a bad value leaves the path and state
     * as they were up to the point of failure.
     */
    private void applyStyleProperty(String name, String value, Path targetPath, SvgElement element, DrawContext ctx, StyleState state, ShapeNode shapeNode) {
        try {
            // Every call sets fill mode 1 first. Only the branch that tests "winding" and
            // "evenodd" changes it, to 1 or 0 respectively.
            targetPath.setFillMode(1);
            switch (elementKinds.lookup(name)) {
                case 62:
                    // A value of "none" leaves the current brush on the path.
                    if (!"none".equals(value)) {
                        applyUrlPaint(targetPath, element, value, ctx.copy(), shapeNode);
                    }
                    break;
                case 63:
                    state.opacity = TypeHelper.toFloat(TextUtil.parseDouble(value, CultureInfo.getInvariantCulture()), 15);
                    break;
                case 64:
                    if ("winding".equals(value)) {
                        targetPath.setFillMode(1);
                    } else if ("evenodd".equals(value)) {
                        targetPath.setFillMode(0);
                    }
                    break;
                case 66:
                    if (!"none".equals(value)) {
                        // Setting "none" only clears the stroked flag and keeps the previous
                        // stroke color.
                        state.stroked = true;
                        state.strokeColor = ColorTranslator.fromArgb(parseColor(value).toArgb());
                    } else {
                        state.stroked = false;
                    }
                    break;
                case 67:
                    state.dashPattern = parseFloatList(value, targetPath, ctx.copy());
                    break;
                case 68:
                    // The width is converted with an empty axis and then normalized before it is
                    // stored.
                    state.strokeWidth = (float) NumberUtil.normalize(convertLength(value, "", element));
                    break;
                case 69:
                    state.textAnchor = parseTextAnchor(value);
                    break;
                case 70:
                    state.textDirection = parseTextDirection(value);
                    break;
                case 71:
                    state.miterLimit = convertLength(value, "", element);
                    break;
                case 72:
                    // The dash offset is converted on the "xy" axis, while the miter limit above
                    // uses an empty axis.
                    state.dashOffset = convertLength(value, "xy", element);
                    break;
            }
            // A scale in the element's transform also scales its style values.
            if (element.attributes.containsKey("transform") && StringHelper.contains(element.attributes.get_Item("transform").toString(), "scale")) {
                Hashtable transfroms = parseTransform(element.attributes.get_Item("transform").toString(), ctx.copy());
                float weight = 1.0f;
                // Walks the parsed steps from last to first. For the matching step kind it takes
                // the smaller of the first two values and multiplies them together. For example,
                // steps (2,3) and (4,5) give min 4 and then min 2, so the weight is 8.
                for (int i = transfroms.size() - 1; i >= 0; i--) {
                    String kind = ((TransformStep)transfroms.get_Item(i)).name;
                    float[] values = ((TransformStep)transfroms.get_Item(i)).values;
                    switch (elementKinds.lookup(kind)) {
                        case 31:
                            float value2 = values[0];
                            if (values[1] < value2) {
                                value2 = values[1];
                            }
                            if (weight == 1.0f) {
                                weight = value2;
                            } else {
                                weight *= value2;
                            }
                            break;
                    }
                }
                // When the transform has no "scale" text, state.scale keeps its previous value.
                state.scale = weight;
            }
        } catch (Exception ex) {
            // Malformed style values are ignored.
        }
    }


    /**
     * The one-element array acts as an in-and-out parameter. Its attributes are replaced by a new
     * table holding only x, cx, r and width multiplied by rectF's width, and y, cy and height
     * multiplied by its height. All other attributes are dropped. For example, x = 0.25 with width
     * 400 becomes 100. Each value must parse as a plain number in the invariant culture.
     */
    private void scaleGeometryAttributes(SvgElement[] element, RectF rectF) {
        ArrayList horizontalKeys = new ArrayList(DotNetArray.wrap(new String[] { "x", "cx", "r", "width" }));
        ArrayList verticalKeys = new ArrayList(DotNetArray.wrap(new String[] { "y", "cy", "height" }));
        Hashtable hashtable = new Hashtable();
        Iterator it = element[0].attributes.iterator();
        while (it.hasNext()) {
            DictionaryEntry dictionaryEntry = (DictionaryEntry)it.next();
            if (horizontalKeys.contains(dictionaryEntry.getKey().toString()) || verticalKeys.contains(dictionaryEntry.getKey().toString())) {
                float value = MathHelper.toFloat(TextUtil.parseDouble(dictionaryEntry.getValue().toString(), CultureInfo.getInvariantCulture()));
                if (horizontalKeys.contains(dictionaryEntry.getKey().toString())) {
                    value *= rectF.getWidth();
                }
                if (verticalKeys.contains(dictionaryEntry.getKey().toString())) {
                    value *= rectF.getHeight();
                }
                hashtable.addItem(dictionaryEntry.getKey().toString(), value);
            }
        }
        element[0].attributes = hashtable;
    }


    /**
     * An attribute that is missing stays 0, so a circle without r yields a zero-radius outline. cy
     * is passed through difference with the context height.
     */
    private PathGeometry buildCirclePath(SvgElement element, boolean transform, DrawContext ctx) {
        float cx = 0.0f;
        float cy = 0.0f;
        float r = 0.0f;
        Iterator it = element.attributes.iterator();
        while (it.hasNext()) {
            DictionaryEntry entry = (DictionaryEntry)it.next();
            switch (elementKinds.lookup(entry.getKey().toString())) {
                case 73:
                    cx = convertLength(element.attributes.get_Item("cx").toString(), "cx", element);
                    break;
                case 74:
                    cy = difference(convertLength(element.attributes.get_Item("cy").toString(), "cy", element), ctx.getHeight());
                    break;
                case 75:
                    r = convertLength(element.attributes.get_Item("r").toString(), "r", element);
                    break;
            }
        }
        // Each entry holds eight floats: the start point, the first control point, the second
        // control point and the end point. Each entry becomes its own BezierSegment.
        ArrayList arrayList = BezierCurve.circle(r, cx, cy);
        PathGeometry pathGeometry = new PathGeometry();
        for (int i = 0; i < arrayList.size(); i++) {
            float[] coordinates = (float[]) arrayList.get_Item(i);
            BezierBuilder figure = new BezierBuilder();
            figure.setStart(new PointF(coordinates[0], coordinates[1]));
            figure.setFirstControl(new PointF(coordinates[2], coordinates[3]));
            figure.setSecondControl(new PointF(coordinates[4], coordinates[5]));
            figure.setEnd(new PointF(coordinates[6], coordinates[7]));
            pathGeometry.addSegment(new BezierSegment(figure.build()));
        }
        return pathGeometry;
    }


    private PathGeometry buildEllipsePath(SvgElement element, DrawContext ctx) {
        // The element is normalized before its attributes are read, so the loop sees the
        // normalized set.
        element.normalize();
        float cx = 0.0f;
        float cy = 0.0f;
        float rx = 0.0f;
        float ry = 0.0f;
        Iterator it = element.attributes.iterator();
        while (it.hasNext()) {
            DictionaryEntry entry = (DictionaryEntry)it.next();
            switch (elementKinds.lookup(entry.getKey().toString())) {
                case 73:
                    cx = convertLength(element.attributes.get_Item("cx").toString(), "cx", element);
                    break;
                case 74:
                    cy = difference(convertLength(element.attributes.get_Item("cy").toString(), "cy", element), ctx.getHeight());
                    break;
                case 76:
                    rx = convertLength(element.attributes.get_Item("rx").toString(), "rx", element);
                    break;
                case 77:
                    ry = convertLength(element.attributes.get_Item("ry").toString(), "ry", element);
                    break;
            }
        }
        // Converts center and radii into a bounding box. For example, cx 50 with rx 20 gives left
        // 30 and width 40, and y is handled the same way with cy and ry.
        ArrayList arrayList = BezierCurve.ellipse(cx - rx, cy - ry, rx * 2.0f, ry * 2.0f);
        PathGeometry pathGeometry = new PathGeometry();
        for (int i = 0; i < arrayList.size(); i++) {
            //Adding new sub path.
            float[] coordinates = (float[]) arrayList.get_Item(i);

            // The same eight-float layout as in buildCirclePath is used: start, two control points
            // and end.
            BezierBuilder figure = new BezierBuilder();
            figure.setStart(new PointF(coordinates[0], coordinates[1]));
            figure.setFirstControl(new PointF(coordinates[2], coordinates[3]));
            figure.setSecondControl(new PointF(coordinates[4], coordinates[5]));
            figure.setEnd(new PointF(coordinates[6], coordinates[7]));
            pathGeometry.addSegment(new BezierSegment(figure.build()));
        }
        return pathGeometry;
    }


}
