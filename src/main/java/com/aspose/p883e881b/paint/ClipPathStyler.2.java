/*
 * Converts a parsed SVG element tree into a tree of ShapeNode objects for drawing. applyViewport
 * sizes the draw context from the root svg element's width, height and viewBox, then walks the
 * children. Along the way it expands use and tref references from the definitions table, records
 * clipPath and defs elements, and passes every other element to processElement, which dispatches
 * on the tag and recurses. All methods share the id tables and the activeReferences set, which
 * stops a reference cycle from being followed a second time. Filter elements are handled in two
 * passes: named results are recorded first, then inputs are drawn through drawImage in counter
 * order.
 */
package com.aspose.p883e881b.paint;

import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.svgreader.dom.SvgDocument;
import com.aspose.svgreader.dom.SvgElement;
import com.aspose.svgreader.dom.geometry.BezierCurve;
import com.aspose.slides.drawing.shapes.Geometry;
import com.aspose.slides.drawing.shapes.GeometryConverter;
import com.aspose.slides.drawing.shapes.Path;
import com.aspose.slides.drawing.shapes.ShapeNode;
import com.aspose.slides.drawing.util.MatrixUtil;
import com.aspose.slides.drawing.transform.PathSet;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.globalization.CultureInfo;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.DrawContext;

import java.util.HashSet;

/**
 * Holds state that lasts across one whole walk. A use, tref or xlink:href resolves only if its
 * target id was registered in definitions before the reference is reached, either earlier in the
 * walk or through a defs element.
 */
public class ClipPathStyler {
    private static String presentationAttributeNames = ",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";

    /**
     * Maps an id, with any '#' removed, to its element. The first element seen with a given id
     * wins, because processElement adds an id only when it is absent.
     */
    private Hashtable definitions = new Hashtable();
    private Hashtable defsElements = new Hashtable();

    /**
     * Keyed by the clipPath element's id attribute value. Elements stored here are recorded, not
     * drawn, during the walk.
     */
    private Hashtable clipPaths = new Hashtable();
    /**
     * Maps a filter primitive's result name to its element. A later primitive with the same result
     * name replaces the earlier one because set_Item is used.
     */
    private Hashtable filterResults = new Hashtable();
    private PaintState paintState = new PaintState();
    /**
     * Ids currently being expanded. Set.add returns false for an id already present, so a use or
     * reference that leads back to itself is not expanded again.
     */
    private HashSet<String> activeReferences = new HashSet<String>();

    /**
     * Increases by one for each filter input drawn. Its value before the increment becomes the in2
     * element's filterOrder.
     */
    private int counter = 0;
    /**
     * minX and minY hold the third and fourth viewBox numbers, which are passed to
     * createViewBoxMatrix after the two origin values.
     */
    private float minX = 0;
    private float minY = 0;

    /**
     * Reset to zero before updateTextPosition runs in processElement's index 11 branch.
     */
    private float baseline = 0f;

    /**
     * The context is passed as a one-element array so that the width and height set here stay
     * visible to the caller and to the recursive calls made below, which receive the same array.
     */
    private void applyViewport(SvgElement element, ShapeNode headNode, DrawContext[] context) {
        // A MarkupException thrown anywhere in this method is caught and dropped, which silently
        // skips the remaining children at this level.
        try {
            if ("svg".equals(element.tagName)) {
                // Width only grows: the declared width is taken only when it exceeds the current
                // one. For example, a current 300 with width="500" becomes 500, while width="200"
                // keeps 300. A width of zero or less with no larger attribute falls back to the
                // document default.
                if (element.attributes.containsKey("width") && convertLength(element.attributes.get_Item("width").toString(), "width", element) > context[0].getWidth())
                    context[0].setWidth(convertLength(element.attributes.get_Item("width").toString(), "width", element));
                else if (context[0].getWidth() <= 0) context[0].setWidth(SvgDocument.DEFAULT_WIDTH);

                // The height follows the same grow-only rule and default as the width above.
                if (element.attributes.containsKey("height") && convertLength(element.attributes.get_Item("height").toString(), "height", element) > context[0].getHeight())
                    context[0].setHeight(convertLength(element.attributes.get_Item("height").toString(), "height", element));
                else if (context[0].getHeight() <= 0) context[0].setHeight(SvgDocument.DEFAULT_HEIGHT);

                if (element.attributes.containsKey("viewBox")) {
                    String method = "xMidYMid";
                    if (element.attributes.contains("preserveAspectRatio"))
                        method = (String) element.attributes.get_Item("preserveAspectRatio");
                    // The viewBox is split on spaces and commas, and it is applied only when
                    // exactly four tokens result.
                    String[] parts = StringHelper.split((String) element.attributes.get_Item("viewBox").toString(), (String[]) new String[]{" ", ","}, 1);
                    if (DotNetArray.wrap(parts).getLength() == 4) {
                        // The first two values are truncated to whole numbers by the int cast, so
                        // "10.7" becomes 10.
                        float viewX = (int) convertLength(parts[0], "", element);
                        float viewY = (int) convertLength(parts[1], "", element);
                        // These two values are parsed with the invariant culture, so the decimal
                        // separator does not depend on the machine's locale.
                        minX = MathHelper.toFloat(TextUtil.parse(parts[2], CultureInfo.getInvariantCulture()));
                        minY = MathHelper.toFloat(TextUtil.parse(parts[3], CultureInfo.getInvariantCulture()));
                        PathSet matrix = createViewBoxMatrix(new float[]{viewX, viewY, minX, minY}, context[0].getWidth(), context[0].getHeight(), method);
                        // A transform is created when the node has none. The viewBox matrix is
                        // then multiplied into the existing transform rather than replacing it.
                        if (headNode.getTransform() == null)
                            headNode.setTransform(new PathSet());
                        headNode.getTransform().multiply(matrix, 1);
                    }
                }

                // The inline style is parsed only while styles is still empty, so a second visit
                // to the same element adds nothing. Within one style string, the first occurrence
                // of a key wins.
                if (element.attributes.containsKey("style") && element.styles.size() == 0) {
                    String[] parts = StringHelper.split((String) normalizeStyle(element.attributes.get_Item("style").toString()), (String[]) new String[]{";"}, 1);
                    for (String part : parts) {
                        String[] keyVal = StringHelper.splitAt((String) part, (char) ':');
                        if (!element.styles.containsKey(StringHelper.trim(keyVal[0])))
                            element.styles.addItem(StringHelper.trim(keyVal[0]), (Object) StringHelper.trim(keyVal[1]));
                    }
                    if (element.styles.containsKey("position") && "absolute".equals(element.styles.get_Item("position").toString())) {
                        if (element.styles.containsKey("left")) {
                            convertLength(element.styles.get_Item("left").toString(), "left", element);
                        }

                        if (element.styles.containsKey("top")) {
                            convertLength(element.styles.get_Item("top").toString(), "top", element);
                        }
                    }
                }
            }

            int idx = 0;
            for (int i = 0; i < element.children.size(); i++) {
                // flag marks a child built from a use expansion and is passed to processElement as
                // inheritStroke. expandedId remembers which id was expanded so that it can be
                // tracked.
                boolean flag = false;
                String expandedId = null;
                SvgElement child = (SvgElement) element.children.get_Item(i);

                // Pattern children are skipped entirely, together with their subtrees.
                if (!"pattern".equals(child.tagName)) {
                    // Hidden or collapsed children are skipped along with everything beneath them.
                    if (child.attributes.containsKey("visibility") && ("hidden".equals(TextUtil.asString(child.attributes.get_Item("visibility"))) || "collapse".equals(TextUtil.asString(child.attributes.get_Item("visibility")))))
                        continue;

                    // A use is expanded only when its href, with '#' stripped, names a known
                    // definition that is not already being expanded.
                    if ("use".equals(child.tagName) && child.attributes.containsKey("xlink:href") && definitions.containsKey(StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", ""))
                            && !activeReferences.contains(StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", ""))) {
                        String id = StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", "");
                        expandedId = id;
                        SvgElement instance = (SvgElement) ((SvgElement) definitions.get_Item(id)).copy();

                        // A rect taken from a definition gets x and y of 0 when they are missing.
                        if ("rect".equals(instance.tagName) && !instance.attributes.containsKey("x"))
                            instance.attributes.addItem("x", 0);
                        if ("rect".equals(instance.tagName) && !instance.attributes.containsKey("y"))
                            instance.attributes.addItem("y", 0);

                        // The definition instance is appended as the last child of the use
                        // element.
                        child.children.addItem(child.children.size(), (Object) instance);

                        float dx = 0, dy = 0;

                        // The use element's width and height are saved as bounding-box values
                        // unless those are already present.
                        if (child.attributes.containsKey("width") && !child.attributes.containsKey("bounding-box-width"))
                            child.attributes.addItem("bounding-box-width", child.attributes.get_Item("width").toString());
                        if (child.attributes.containsKey("height") && !child.attributes.containsKey("bounding-box-height"))
                            child.attributes.addItem("bounding-box-height", child.attributes.get_Item("height").toString());

                        if (child.attributes.containsKey("x")) dx = convertLength(child.attributes.get_Item("x").toString(), "", element);
                        if (child.attributes.containsKey("y")) dy = convertLength(child.attributes.get_Item("y").toString(), "", element);

                        // The use element's x and y become a translate appended after any existing
                        // transform. For example, transform "scale(2)" with x=10 and y=5 gets a
                        // translate by 10 and 5 added at the end. Nothing is added when both are
                        // zero.
                        if (dx != 0 || dy != 0) {
                            String tval = StringHelper.concat(
                                    (String)
                                            " translate(", (Object) FloatFormatter.format(dx, (CultureInfo) CultureInfo.getInvariantCulture()), (Object) " ", (Object) FloatFormatter.format(dy, (CultureInfo) CultureInfo.getInvariantCulture()), (Object) ")");

                            if (child.attributes.containsKey("transform"))
                                child.attributes.set_Item("transform", child.attributes.get_Item("transform") + tval);
                            else
                                child.attributes.addItem("transform", (Object) tval);
                        }

                        // Merges the use element's attributes into the instance. x and y are
                        // skipped because they are already in the transform. fill and stroke from
                        // the use replace the definition's values. Any other attribute only fills
                        // a gap, so a definition's own opacity is kept over the use element's
                        // opacity.
                        for (DictionaryEntry attr : (Iterable<DictionaryEntry>) child.attributes) {
                            if ("x".equals(attr.getKey().toString()) || "y".equals(attr.getKey().toString()))
                                continue;
                            if ("fill".equals(attr.getKey().toString()) && instance.attributes.containsKey(attr.getKey().toString()))
                                instance.attributes.removeItem(attr.getKey().toString());
                            if ("stroke".equals(attr.getKey().toString()) && instance.attributes.containsKey(attr.getKey().toString()))
                                instance.attributes.removeItem(attr.getKey().toString());
                            if (!instance.attributes.containsKey(attr.getKey().toString()))
                                instance.attributes.addItem(attr.getKey().toString(), attr.getValue().toString());
                        }

                        // The instance now stands in for the use element, so the use element
                        // itself is never dispatched.
                        child = instance;
                        flag = true;

                        inheritAttributes(child, context[0].copy(), true);
                    }

                    // A tref is expanded the same way: it takes a copy of its definition, fills in
                    // missing attributes from the tref except xlink:href, then fills in from an
                    // enclosing text element.
                    if ("tref".equals(child.tagName) && child.attributes.containsKey("xlink:href") && definitions.containsKey(StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", ""))
                            && !activeReferences.contains(StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", ""))) {
                        String id = StringHelper.replace((String) child.attributes.get_Item("xlink:href").toString(), "#", "");
                        expandedId = id;
                        SvgElement instance = (SvgElement) ((SvgElement) definitions.get_Item(id)).copy();

                        for (DictionaryEntry attr : (Iterable<DictionaryEntry>) child.attributes) {
                            if (!instance.attributes.containsKey(attr.getKey()) && !"xlink:href".equals(attr.getKey().toString()))
                                instance.attributes.addItem(attr.getKey().toString(), attr.getValue().toString());
                        }
                        if ("text".equals(child.parent.tagName)) {
                            for (DictionaryEntry attr : (Iterable<DictionaryEntry>) child.parent.attributes) {
                                if (!instance.attributes.containsKey(attr.getKey()) && !"xlink:href".equals(attr.getKey().toString()))
                                    instance.attributes.addItem(attr.getKey().toString(), attr.getValue().toString());
                            }
                        }
                        inheritAttributes(instance, context[0].copy(), true);

                        child = instance;
                    }

                    // Accepts both "clipPath" and its lowercase form. Clip paths are recorded by
                    // id, defs are collected, style children are skipped, and everything else is
                    // drawn.
                    if ("clipPath".equals(child.tagName) || StringHelper.areEqual((String) child.tagName, (String) StringHelper.toLower("clipPath")))
                        clipPaths.addItem(child.attributes.get_Item("id"), (Object) child);
                    else if ("defs".equals(child.tagName))
                        collectDefinitions(child);
                    else if ("style".equals(child.tagName))
                        continue;
                    else {
                        // headNode is saved so that a clip holder created for a group applies only
                        // to this child. It is restored after the child is processed.
                        ShapeNode saveNode = headNode;

                        // A group with a clip-path gets a new holder node that carries the built
                        // clip, and the group's content goes beneath it. The group's transform is
                        // applied to the clip so that the clip moves with the content.
                        if ((child.attributes.containsKey("clip-path")) && ("g".equals(child.tagName))) {
                            ShapeNode clipHolder = new ShapeNode();
                            clipHolder.setClip(buildClipPath(context[0].copy(), child));
                            headNode.addChild(clipHolder);
                            if (clipHolder.getClip() != null && child.attributes.containsKey("transform"))
                                clipHolder.getClip().transform(MatrixUtil.toMatrix(createTransformMatrix((String) child.attributes.get_Item("transform").toString(), context[0].copy())));
                            headNode = clipHolder;
                        }

                        // The id is tracked only when add succeeded. The finally block removes it
                        // even on an exception, so a later sibling that uses the same id can still
                        // expand.
                        boolean tracked = expandedId != null && activeReferences.add(expandedId);
                        try {
                            // Draws the child itself, then recurses into the child's own children
                            // with the same shared context array.
                            processElement(child, (ShapeNode) headNode, (DrawContext) context[0].copy(), flag, true);

                            applyViewport(child, (ShapeNode) headNode, (DrawContext[]) context);
                        } finally {
                            if (tracked)
                                activeReferences.remove(expandedId);
                        }

                        headNode = saveNode;
                    }
                }
            }
        } catch (MarkupException ex) {
        }
    }

    /**
     * Returns steps points on a cubic curve whose eight values are start, two control points and
     * end, taken at t = i/(steps-1). With steps of 3, t is 0, 0.5 and 1. With two or more steps,
     * the first and last points are the curve's end points.
     */
    public static PointF[] sampleBezier(float[] data, int steps) {
        PointF[] result = new PointF[steps];
        for (int i = 0; i < steps; i++) {
            result[i] = BezierCurve.pointAt(new PointF(data[0], data[1]), new PointF(data[2], data[3]), new PointF(data[4], data[5]), new PointF(data[6], data[7]), (float) i / (float) (steps - 1))
                    .toPoint();
        }
        return result;
    }

    /**
     * Grows bounds in place so that it covers the point, and returns the same object. For example,
     * bounds (0,0,10,10) and point (15,-5) give width 15, then y -5 and height 15.
     */
    private RectF expandBounds(PointF point, RectF bounds) {
        if (point.getX() > bounds.getX()) {
            float delta = point.getX() - bounds.getX();
            if (delta > bounds.getWidth())
                bounds.setWidth(delta);
        }
        if (point.getY() > bounds.getY()) {
            float delta = point.getY() - bounds.getY();
            if (delta > bounds.getHeight())
                bounds.setHeight(delta);
        }

        if (point.getX() < bounds.getX()) {
            float delta = bounds.getX() - point.getX();
            bounds.setX(bounds.getX() - delta);
            bounds.setWidth(bounds.getWidth() + delta);
        }
        if (point.getY() < bounds.getY()) {
            float delta = bounds.getY() - point.getY();
            bounds.setY(bounds.getY() - delta);
            bounds.setHeight(bounds.getHeight() + delta);
        }

        return bounds;
    }

    /**
     * Measures a geometry through a new GeometryConverter on each call.
     */
    private static RectF createBounds(Geometry geom) {
        return new GeometryConverter().getBounds(geom);
    }

    private RectF computeBounds(SvgElement element, DrawContext context) {
        RectF cached = new RectF();

        // The tag's position in elementKinds selects which shape builder to measure. Indexes 3 and
        // 4 both use buildPolygon with true. A tag not at indexes 0 to 5 yields an empty RectF.
        switch (elementKinds.indexOf(element.tagName)) {
            case 0:
                Path circleForBounds = new Path();
                circleForBounds.addFigure(buildCirclePath(element, true, context.copy()));
                RectF circleBounds = createBounds(circleForBounds);
                cached.assign(circleBounds.getRectangle().copy());
                break;
            case 1:
                Path ellipseForBounds = new Path();
                ellipseForBounds.addFigure(buildEllipsePath(element, context.copy()));
                RectF ellipseBounds = createBounds(ellipseForBounds);
                cached.assign(ellipseBounds.getRectangle().copy());
                break;
            case 2:
                RectF pathBounds = createBounds(parsePath(element, context.copy(), false));
                cached.assign(pathBounds.getRectangle().copy());
                break;
            case 3:
                RectF polygonBounds = createBounds(buildPolygon(element, context.copy(), true));
                cached.assign(polygonBounds.getRectangle().copy());
                break;
            case 4:
                RectF polylineBounds = createBounds(buildPolygon(element, context.copy(), true));
                cached.assign(polylineBounds.getRectangle().copy());
                break;
            case 5:
                RectF rectBounds = createBounds(buildRectPath(element, context.copy(), true));
                cached.assign(rectBounds.getRectangle().copy());
                break;
            default:
                break;
        }

        return cached;
    }

    /**
     * Returns false only when the inline style has a media key whose value contains none of "all",
     * "print" or "screen". Because the test is by substring, "screen and color" passes. An element
     * without a style always applies.
     */
    private boolean isMediaApplicable(SvgElement element) {
        if (!element.attributes.containsKey("style")) return true;
        String[] parts = StringHelper.split((String) element.attributes.get_Item("style").toString(), (String[]) new String[]{";"}, 1);
        for (String segment : parts) {
            String[] kv = StringHelper.split((String) segment, (String[]) new String[]{":"}, 1);
            String key = StringHelper.trim(kv[0]);
            String val = "";
            // A style segment without a colon yields an empty value.
            if (DotNetArray.wrap(kv).getLength() > 1)
                val = StringHelper.trim(kv[1]);
            if ("media".equals(key)) {
                if (!StringHelper.contains(val, "all") && !StringHelper.contains(val, "print") && !StringHelper.contains(val, "screen"))
                    return false;
            }
        }
        return true;
    }

    /**
     * Draws one element under currentNode, using a copy from the context for each call.
     * inheritStroke reaches only the index 0 branch and inheritFill only the index 5 branch.
     */
    private void processElement(SvgElement elementNode, ShapeNode currentNode, DrawContext ctx,
                                boolean inheritStroke, boolean inheritFill) {
        try {
            // The id is registered before the media check, so an element that is skipped for its
            // media can still be referenced later.
            if (elementNode.attributes.containsKey("id")) {
                String rawId = StringHelper.replace((String) elementNode.attributes.get_Item("id").toString(), "#", "");
                if (!definitions.containsKey(rawId))
                    definitions.addItem(rawId, (Object) elementNode);
            }

            if (!this.isMediaApplicable(elementNode))
                return;

            // Dispatches on the tag's position in elementKinds. A tag not found there falls to the
            // default branch and draws nothing.
            switch (elementKinds.indexOf(elementNode.tagName)) {
                case 0: {
                    drawPath(elementNode, (ShapeNode) currentNode, (DrawContext) ctx.copy(), inheritStroke);
                    break;
                }
                case 1: {
                    drawEllipse(elementNode, currentNode, (DrawContext) ctx.copy());
                    break;
                }
                case 2: {
                    addPath(elementNode, (ShapeNode) currentNode, (DrawContext) ctx.copy(), true);
                    break;
                }
                case 3: {
                    drawPolygon(elementNode, currentNode, (DrawContext) ctx.copy(), true);
                    break;
                }
                case 4: {
                    drawPolygon(elementNode, currentNode, (DrawContext) ctx.copy(), false);
                    break;
                }
                case 5: {
                    Hashtable attrs = elementNode.inheritedAttributes;
                    // An inherited stroke-width of "-1" is replaced by "1" before the rect is
                    // drawn.
                    if (attrs.containsKey("stroke-width") && "-1".equals(attrs.get_Item("stroke-width"))) {
                        attrs.removeItem("stroke-width");
                        attrs.addItem("stroke-width", "1");
                    }
                    drawRect(elementNode, currentNode, (DrawContext) ctx.copy(), inheritFill);
                    break;
                }
                case 6: {
                    this.handleIgnored(elementNode);
                    break;
                }
                case 7: {
                    drawImage(elementNode, currentNode, (DrawContext) ctx.copy());
                    break;
                }
                case 8: {
                    drawLine(elementNode, currentNode, (DrawContext) ctx.copy());
                    break;
                }
                case 9: {
                    checkRequiredExtensions(elementNode);
                    break;
                }
                case 10: {
                    // The parent's tag picks the text renderer. The two checks are independent,
                    // and any other parent draws nothing.
                    if ("text".equals(elementNode.parent.tagName) || "altGlyph".equals(elementNode.parent.tagName))
                        renderText(elementNode, currentNode, (DrawContext) ctx.copy());
                    if ("tspan".equals(elementNode.parent.tagName))
                        renderPlainText(elementNode, currentNode, (DrawContext) ctx.copy());
                    break;
                }
                case 11: {
                    baseline = 0.0f;
                    updateTextPosition((SvgElement) elementNode, (DrawContext) ctx.copy());
                    break;
                }
                case 12: {
                    renderGlyphReference((SvgElement) elementNode, currentNode, (DrawContext) ctx.copy());
                    break;
                }
                case 13: {
                    processReferences((SvgElement) elementNode, currentNode, (DrawContext) ctx.copy(), true);
                    break;
                }
                // Recurses into every child with the same node and the same inherit flags.
                case 14: {
                    for (DictionaryEntry child : (Iterable<DictionaryEntry>) elementNode.children) {
                        processElement((SvgElement) child.getValue(), currentNode, (DrawContext) ctx.copy(), inheritStroke, inheritFill);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (MarkupException ex) {
        }
    }

    /**
     * Copies each named attribute only when the source has it and the target lacks it, so existing
     * target values are never overwritten.
     */
    private void copyAttributes(SvgElement source, SvgElement target, String[] names) {
        for (String name : names) {
            if (source.attributes.containsKey(name) && !target.attributes.containsKey(name))
                target.attributes.addItem(name, source.attributes.get_Item(name));
        }
    }

    /**
     * The first pass records every named result before anything is drawn, so a primitive can take
     * as input a result listed after it. feImage results inherit the filter's x, y, width and
     * height when they do not set their own.
     */
    private void applyFilterGraph(SvgElement filter, ShapeNode node, DrawContext ctx) {
        for (int i = 0; i < filter.children.size(); ++i) {
            SvgElement child = (SvgElement) filter.children.get_Item(i);
            if (child.attributes.containsKey("result")) {
                if ("feImage".equals(child.tagName))
                    copyAttributes(filter, child, new String[]{"x", "y", "width", "height"});
                filterResults.set_Item(child.attributes.get_Item("result"), (Object) child);
            }
        }

        // The second pass runs only the children whose tag is at index 15 of elementKinds, and
        // feeds each one's inputs into node.
        for (int i = 0; i < filter.children.size(); ++i) {
            SvgElement child = (SvgElement) filter.children.get_Item(i);
            switch (elementKinds.indexOf(child.tagName)) {
                case 15: {
                    this.applyFilterInputs(child, node, (DrawContext) ctx.copy());
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The in input is drawn first using the current counter value. The in2 input then gets that
     * value, already incremented, as its filterOrder. A mode on the primitive is added to each
     * cached input before it is drawn.
     */
    private void applyFilterInputs(SvgElement node, ShapeNode container, DrawContext ctx) {
        if (node.attributes.containsKey("in") && filterResults.containsKey(node.attributes.get_Item("in"))) {
            SvgElement cached = (SvgElement) filterResults.get_Item(node.attributes.get_Item("in").toString());
            if (node.attributes.containsKey("mode")) {
                cached.attributes.addItem("mode", node.attributes.get_Item("mode").toString());
            }
            counter++;

            drawImage(cached, container, (DrawContext) ctx.copy());
        }

        if (node.attributes.containsKey("in2") && filterResults.containsKey(node.attributes.get_Item("in2"))) {
            SvgElement cached2 = (SvgElement) filterResults.get_Item(node.attributes.get_Item("in2").toString());
            if (node.attributes.containsKey("mode")) {
                cached2.attributes.addItem("mode", node.attributes.get_Item("mode").toString());
            }
            cached2.filterOrder = counter;
            counter++;

            drawImage(cached2, container, (DrawContext) ctx.copy());
        }
    }


    /**
     * Draws the definition named by xlink:href under targetNode, guarded by activeReferences so
     * that a reference reaching its own id stops. It then applies the filter named by the filter
     * attribute.
     */
    public void processReferences(SvgElement node, ShapeNode targetNode, DrawContext drawCtx,
                                  boolean parseUnits) {
        try {
            // The id defaults to an empty string, which ends up in the definitions lookup when
            // xlink:href is absent.
            String refId = "";
            if (node.attributes.containsKey("xlink:href"))
                refId = StringHelper.replace((String) node.attributes.get_Item("xlink:href").toString(), "#", "");
            if (definitions.containsKey(refId) && activeReferences.add(refId)) {
                try {
                    processElement((SvgElement) definitions.get_Item(refId), (ShapeNode) targetNode, (DrawContext) drawCtx.copy(), false, true);
                } finally {
                    activeReferences.remove(refId);
                }
            }
            // The filter id is taken out of the attribute by extractFilterId and looked up in
            // definitions. Any exception thrown here or above is caught and dropped, which ends
            // only this call.
            if (node.attributes.containsKey("filter")) {
                String filtId = extractFilterId((String) node.attributes.get_Item("filter").toString());
                SvgElement filterElem = (SvgElement) definitions.get_Item(filtId);
                applyFilterGraph(filterElem, targetNode, (DrawContext) drawCtx.copy());
            }
        } catch (Exception ex) {
        }
    }

}
