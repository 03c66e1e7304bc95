/*
 * Turns SVG node styling into drawing operations on the renderer's canvas. inlineStyles walks a
 * node tree and copies each node's style entries into its children. renderFill, renderStroke and
 * drawMarkers turn a node's fill, stroke, dash and marker properties into brushes and pens. A
 * paint of the form url(#...) is looked up in the renderer's resources and turned into a gradient,
 * pattern or image brush by resolvePaint, or else into a solid color taken from the rest of the
 * string. createClipGroup merges clip-path, clip rect and mask settings into one ShapeGroup,
 * switching the renderer's length useFlag and restoring it in finally blocks.
 */
package com.aspose.slides.internal.svgrendering;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.ClipState;
import com.aspose.slides.internal.css.StyleRule;
import com.aspose.slides.internal.css.StyleNode;
import com.aspose.slides.internal.css.StyleSheet;
import com.aspose.slides.internal.css.MatchedRule;
import com.aspose.slides.internal.graphics.Pen;
import com.aspose.slides.internal.graphics.TextureBrush;
import com.aspose.slides.internal.graphics.SolidBrush;
import com.aspose.slides.internal.brushes.Brush;
import com.aspose.slides.internal.runtime.OptionIndex;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.svgdom.Node2;
import com.aspose.slides.internal.svgdom.StyledNode;
import com.aspose.slides.internal.svgdom.ElementContext;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RenderState;
import com.aspose.slides.internal.drawing.ShapeGroup;
import com.aspose.slides.internal.svgutil.ClassStyleWriter;
import com.aspose.slides.internal.svgutils.MatrixHelper;
import com.aspose.slides.internal.svgutil.SvgUtils;
import com.aspose.slides.internal.collections.ArrayUtil;
import com.aspose.slides.internal.svgpaint.MarkerDefinition;
import com.aspose.slides.internal.svgpaint.GradientDefinition;
import com.aspose.slides.internal.svgpaint.PatternDefinition;
import com.aspose.slides.internal.svgpaint.ImageDefinition;
import com.aspose.slides.internal.svgmasking.ClipPathElement;
import com.aspose.slides.internal.svgmasking.MaskElement;
import com.aspose.slides.internal.svgelements.TextElement;
import com.aspose.slides.internal.svgelements.ImageElement;
import com.aspose.slides.internal.renderer.SvgRenderer;
import com.aspose.slides.internal.svgvalues.ColorParser;
import com.aspose.slides.internal.svgvalues.LengthParser;
import com.aspose.slides.internal.svgvalues.LengthValue;
import com.aspose.slides.internal.svgvalues.NumberList;
import com.aspose.slides.internal.regex.RegexHelper;
import com.aspose.slides.internal.svgenums.FillRuleParser;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Has no instance state: every method is static, and callers pass in the renderer, path, render
 * state and node.
 */
public class SvgStyleHelper
{
    /**
     * Uses isInlineDrawing false, so text, clip-path and image elements, and everything under
     * them, are left as they are.
     */
    public static void inlineStyles(Node2 node) {
        inlineStyles(node, false);
    }

    /**
     * Works depth first. A node's entries are written into its direct children before recursing,
     * so a child's map already holds the parent's values when its turn comes, and values cascade
     * down the whole tree. The style and class attributes are expanded into name/value
     * declarations rather than copied as literal entries.
     */
    public static void inlineStyles(Node2 node, boolean isInlineDrawing) {

        //These elements keep their own styling.
        if (!isInlineDrawing && (TypeHelper.isInstanceOf(node, TextElement.class)
                || TypeHelper.isInstanceOf(node, ClipPathElement.class)
                || TypeHelper.isInstanceOf(node, ImageElement.class))) {
            // Returning here also skips the recursion at the end, so no descendant of these
            // elements is processed unless isInlineDrawing is true.
            return;
        }

        //Process color property values for 'currentColor'
        for (String prop : new String[]{"fill", "stroke", "stop-color", "flood-color", "lighting-color"}) {
            // The node's own color entry replaces currentColor, and black is used when there is
            // none; for example fill=currentColor with color=red becomes fill=red.
            if (node.styles.containsKey(prop) && "currentColor".equals(node.styles.get( prop))) {
                node.styles.put( prop, node.styles.containsKey("color") ? node.styles.get("color") : "black");
            }
        }

        // setInheritedStyle writes only into the children's maps, so this node's map is not
        // changed while it is being iterated.
        Iterator<KeyValuePair<String, String>> iterator = node.styles.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> i = iterator.next();
                String key = i.getKey();
                String value = i.getValue();

                // The test does not depend on the current entry, so either every entry of every
                // node is processed or every one is skipped, depending on how matchKey compares
                // with the string built here.
                if (!ArrayUtil.stringEquals(matchKey, StringHelper.concat(new String[]{}), true)) {
                    continue;
                }

                if ("style".equals(i.getKey()) || "class".equals(i.getKey())) {
                    String s = "";
                    if ("style".equals(i.getKey())) {
                        s = i.getValue();
                    } else if ("class".equals(i.getKey())) {
                        // A class attribute becomes declaration text through ClassStyleWriter, and
                        // that text is then handled exactly like an inline style value.
                        ClassStyleWriter csw = new ClassStyleWriter();
                        s = csw.convertClassAttribute(i.getValue());
                    }
                    String[] styles = StringHelper.split(s, new String[]{}, 1);
                    for (String s1 : styles) {
                        // A declaration that does not split into at least a name and a value is
                        // dropped silently; names and values are trimmed so surrounding whitespace
                        // does not end up in the child's keys.
                        String[] attr = StringHelper.split(s1, new String[]{}, 1);
                        if (attr.length >= 2) {
                            setInheritedStyle(node, StringHelper.trim(attr[0]), StringHelper.trim(attr[1]));
                        }
                    }
                } else {

                    // Every other entry is passed down as it is, whether or not the property is
                    // one that CSS inherits.
                    setInheritedStyle(node, key, value);

                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Recursion happens only after this node's values have reached its children, which is what
        // lets a value travel more than one level.
        Iterator<KeyValuePair<String, Node2>> children = node.getChildren().iterator();
        try {
            while (children.hasNext()) {
                inlineStyles(children.next().getValue(), isInlineDrawing);
            }
        } finally {
            if (TypeHelper.implementsType(children, IDisposable.class)) {
                ((IDisposable) children).dispose();
            }
        }

    }

    /**
     * Sets name=value on each direct child unless the child already has its own value that is not
     * "inherit". For example, a parent fill of red turns a child's fill=inherit into red but
     * leaves a child's fill=blue alone. Grandchildren get the value later, when inlineStyles
     * recurses into the child.
     */
    public static void setInheritedStyle(Node2 node, String name, String value) {
        Iterator<KeyValuePair<String, Node2>> iterator = node.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, Node2> item = iterator.next();
                if (item.getValue().styles.containsKey(name)
                        && !StringHelper.equals("inherit", item.getValue().styles.get(name), (short) 3)) {
                    continue;
                }

                item.getValue().styles.put( name, value);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Shared key that inlineStyles compares before it handles any style entry.
     */
    private static final String matchKey = StringHelper.concat(new String[]{});

    /**
     * stroke-linejoin names looked up by applyStroke: index 0 gives start cap style 1, index 1
     * gives 2, and any other result, including miter or an unknown name, gives 3.
     */
    private static final OptionIndex defaultLineJoin = new OptionIndex("bevel", "round");

    /**
     * A path with no points is never added to the group. When the node has a reference, a
     * transform resolved against the nested state is set on the path before it is added.
     */
    public static void appendPathTransform(ShapeGroup group, TextLine p, SvgRenderer renderer, Node2 node, RenderState state) {
        if (p.getCount() > 0) {
            if (node.hasReference()) {
                p.setTransform(renderer.getTransforms().resolveTransform(node.getReference(), state.getNested()));
            }

            group.add(p);
        }
    }

    /**
     * Returns the bodies of the style rules that match the class. The list comes back empty when
     * there is no class name, when an id is present or when there is no stylesheet, so an element
     * with an id gets no class rules here. A body is added once for each matching pair of class
     * name and selector, so the same body can appear several times.
     */
    public static List<MatchedRule> selectCssRules(StyleSheet style, String className, String id) {
        List<MatchedRule> matchedRules = new List<>();

        if (StringHelper.isNullOrEmpty(className) || !StringHelper.isNullOrEmpty(id) || style == null) {
            return matchedRules;
        }

        String[] substrings = StringHelper.split(StringHelper.trim(className), ' ');
        Iterator<StyleNode> iterator = style.getRules().iterator();
        try {
            while (iterator.hasNext()) {
                StyleNode i = iterator.next();
                StyleRule rule = TypeHelper.asType(i, StyleRule.class);
                // Skips stylesheet entries that are not StyleRule instances, and rules that have
                // no body.
                if (rule == null || rule.getBody() == null) {
                    continue;
                }

                // Comma-separated selectors in one rule are tried one by one against every class
                // name.
                String[] selectors = StringHelper.split(StringHelper.trim(rule.getSelector()), ',');
                for (String str : substrings) {
                    for (String selector : selectors) {
                        if (StringHelper.equalsOrdinal(StringHelper.concat(new String[]{}), StringHelper.trim(selector))) {
                            matchedRules.addItem(new MatchedRule(rule.getBody()));
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return matchedRules;
    }

    /**
     * Applies matched CSS rules first: these may stop all drawing or override the node's
     * marker-start and marker-end. It then fills and strokes the path and draws start, mid and end
     * markers. Marker URLs are resolved through the renderer's resources, and only
     * MarkerDefinition results are used.
     */
    public static void drawMarkers(SvgRenderer renderer, TextLine p, Node2 node, RenderState state) {
        StyledNode styledNode = TypeHelper.asType(node, StyledNode.class);
        List<MatchedRule> matchedRules = selectCssRules(renderer.getDocument().getStyleSheet(), styledNode.getClassName(), styledNode.getStyleId());

        Iterator<MatchedRule> iterator = matchedRules.iterator();
        try {
            while (iterator.hasNext()) {
                MatchedRule matchedRule = iterator.next();
                // Returning from inside the try still disposes the iterator in finally; nothing is
                // drawn at all, not even the fill or stroke below.
                if (StringHelper.equals("hidden", matchedRule.getVisibility(), (short) 3) || StringHelper.equals("collapse", matchedRule.getVisibility(), (short) 3)) {
                    return;
                }

                if (StringHelper.equals("none", matchedRule.getDisplay(), (short) 3)) {
                    return;
                }

                // Later matching rules overwrite values set by earlier ones, so the last rule that
                // sets a marker wins.
                if (!StringHelper.isNullOrEmpty(matchedRule.getMarkerStart())) {
                    styledNode.setMarkerStart(matchedRule.getMarkerStart());
                }

                if (!StringHelper.isNullOrEmpty(matchedRule.getMarkerEnd())) {
                    styledNode.setMarkerEnd(matchedRule.getMarkerEnd());
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Fill comes before stroke so the stroke is painted over it; markers come after both so
        // they sit on top.
        renderFill(renderer, p, state.getNested(), node);
        renderStroke(renderer, p, state.getNested(), node);

        int count = p.getCount();

        // An empty path gets no markers, although fill and stroke have already run for it.
        if (styledNode == null || count <= 0) {
            return;
        }

        byte[] typeArray = p.getFlags();
        PointF[] pointsArray = p.getPoints();

        MarkerDefinition markerStart = TypeHelper.asType(renderer.getResources().findResource(SvgUtils.extractUrl(styledNode.getMarkerStart()), false), MarkerDefinition.class);
        MarkerDefinition markerMid = TypeHelper.asType(renderer.getResources().findResource(SvgUtils.extractUrl(styledNode.getMarkerMid()), false), MarkerDefinition.class);
        MarkerDefinition markerEnd = TypeHelper.asType(renderer.getResources().findResource(SvgUtils.extractUrl(styledNode.getMarkerEnd()), false), MarkerDefinition.class);

        // The start marker points along the first segment, from point 0 to point 1; a path with a
        // single point gets angle 0.
        if (markerStart != null) {
            PointF pt = pointsArray[0].getPointF();
            double angle = 0;

            if (count >= 2) {
                PointF pt1 = pointsArray[1].getPointF();
                angle = angleBetween(pt.getPointF(), pt1.getPointF());
            }

            MarkerRenderer.drawMarker(renderer, state.getNested(), styledNode, markerStart, pointsArray[0].getPointF(), angle);
        }

        if (markerMid != null) {
            int counter = 0;
            // Only interior points are visited, because the first and last points get their own
            // markers.
            for (int i = 1; i < count - 1; ++i) {
                // Every third point of a curve segment gets a marker
                if (((typeArray[i] & 0xff) != 3) || (++counter >= 3)) {
                    counter = 0;
                    PointF ptPrev = pointsArray[i - 1].getPointF();
                    PointF ptNext = pointsArray[i + 1].getPointF();
                    PointF ptCurr = pointsArray[i].getPointF();

                    // Bisects the incoming and outgoing directions by averaging them; for example,
                    // an incoming 0° and an outgoing 90° give 45°.
                    double angle = (angleBetween(ptPrev.getPointF(), ptCurr.getPointF()) + angleBetween(ptCurr.getPointF(), ptNext.getPointF()))
                            / 2;

                    MarkerRenderer.drawMarker(renderer, state.getNested(), styledNode, markerMid, ptCurr.getPointF(), angle);
                }
            }
        }

        // The end marker points along the last segment, from point count-2 to the last point.
        if (markerEnd != null) {
            PointF pt = pointsArray[count - 1].getPointF();
            double angle = 0;

            if (p.getCount() >= 2) {
                PointF pt1 = pointsArray[count - 2].getPointF();
                angle = angleBetween(pt1.getPointF(), pt.getPointF());
            }

            MarkerRenderer.drawMarker(renderer, state.getNested(), styledNode, markerEnd, pt.getPointF(), angle);
        }
    }

    /**
     * Direction from p1 to p2 in degrees, computed as atan2(dy, dx) converted from radians; for
     * example (0,0) to (1,1) gives atan2(1,1)=π/4, which is 45.
     */
    public static double angleBetween(PointF p1, PointF p2) {
        float dx = p2.getX() - p1.getX();

        return MathHelper.atan2(p2.getY() - p1.getY(), dx) * 180.0 / Math.PI;
    }

    public static void renderStroke(SvgRenderer renderer, TextLine p, RenderState state, Node2 node) {
        // The cast throws ClassCastException when the node is not a StyledNode.
        StyledNode styledNode = (StyledNode) node;

        float width = renderer.getLengths().resolve(styledNode.getStrokeWidthRaw(), "", node, state.getNested());
        // Nothing is drawn when the stroke has no content or its resolved width is zero or
        // negative.
        if (!SvgUtils.hasContent(styledNode.getStroke()) || width <= 0) {
            return;
        }

        String strStroke = styledNode.getStroke();
        float opacity = styledNode.getStrokeOpacity();
        Pen pen = null;

        if (StringHelper.startsWith(strStroke, "url(#")) {
            // includeStroke is true, so a pattern resolved here paints through applyStroke rather
            // than fillPath.
            Brush brush = resolvePaint(renderer, p, state.getNested(), styledNode, opacity, strStroke, true);

            if (brush == null) {
                brush = colorFromString(strStroke, opacity);
            }

            // A null brush, meaning an unresolved reference with no fallback color, leaves pen
            // null, and applyStroke then returns without drawing.
            pen = brush != null ? new Pen(brush) : null;
        } else {
            ArgbColor cp = ColorParser.parse(strStroke).getColor().toArgb();
            // The alpha comes from 255 × stroke-opacity, so an opacity of 0.5 gives 127.5 before
            // conversion to an integer.
            pen = new Pen(ArgbColor.fromArgb(TypeHelper.convert(Float.valueOf(255f * opacity), 13), cp.toArgb()).toArgb());
        }

        applyStroke(renderer, pen, p, state.getNested(), styledNode);
    }

    /**
     * Sets up the pen from the node's line cap kind, dash array and stroke-linejoin. A zero-size
     * path is replaced by a filled box for cap kinds 1 and 2. The path is then stroked, with the
     * canvas state saved before and restored after.
     */
    private static void applyStroke(SvgRenderer renderer, Pen pen, TextLine p, RenderState state, StyledNode styledNode) {
        if (pen == null) {
            return;
        }

        float strokeWidth = renderer.getLengths().resolve(styledNode.getStrokeWidthRaw(), "", styledNode, state.getNested());

        if (!(strokeWidth > 0)) {
            return;
        }
        // The value stored with setDashOffset starts as the stroke width; the scale checks near
        // the end read it back and compare it with the transform's scale.
        pen.setDashOffset(strokeWidth);

        // A path counts as zero-size when it has points but its bounds have no width and no
        // height, that is, when all its points coincide.
        boolean isZeroPath = p.getBounds().getWidth() <= 0 && p.getBounds().getHeight() <= 0 && p.getCount() > 0;

        switch (styledNode.getLineCapKind()) {
            case 1:
                pen.setLineJoin(2);
                pen.setDashStyle(2);
                pen.setAlignment(2);

                // A zero-size path would give no visible stroke, so a box of strokeWidth ×
                // strokeWidth centred on the first point is filled instead and the method returns.
                // For example, point (10,10) with width 4 gives a box from (8,8) of size 4×4.
                if (isZeroPath) {
                    TextLine path = new TextLine();
                    try {
                        PointF[] points = p.getPoints();

                        path.setRectangle(points[0].getX() - strokeWidth / 2f, points[0].getY() - strokeWidth / 2f, strokeWidth, strokeWidth);

                        renderer.getCanvas().fillPath(pen.getBrush(), path);
                    } finally {
                        path.dispose();
                    }
                    return;
                }

                break;

            case 2:
                pen.setLineJoin(1);
                pen.setDashStyle(1);

                if (isZeroPath) {
                    TextLine path = new TextLine();
                    try {
                        PointF[] points = p.getPoints();

                        path.setBounds(new Bounds(
                                points[0].getX() - strokeWidth / 2f,
                                points[0].getY() - strokeWidth / 2f,
                                strokeWidth,
                                strokeWidth));

                        renderer.getCanvas().fillPath(pen.getBrush(), path);
                    } finally {
                        path.dispose();
                    }
                    return;
                }

                break;

        }

        NumberList dashArray = styledNode.getDashArray();
        if (!NumberList.isEmpty(dashArray)) {
            List<Float> result = new List<>();

            // Join 2 is the value that cap kind 1 sets above; it decides whether zero dashes are
            // kept and which clean-up path runs below.
            boolean bevelOutline = pen.getLineJoin() == 2;

            for (LengthValue item : dashArray) {
                // Dash lengths are expressed in stroke widths; for example, 6 with a width of 2
                // becomes 3. A value that is not positive becomes 0.01 unless bevelOutline is set.
                float val = renderer.getLengths().resolve(item, "", styledNode, state.getNested()) / strokeWidth;
                result.addItem(val > 0 || bevelOutline ? val : 0.01f);
            }

            // An odd-length list is doubled by appending a copy of itself, so [3,1,2] becomes
            // [3,1,2,3,1,2].
            if ((result.size() % 2) != 0) {
                result.addRange(ArrayExtensions.toList(ArrayExtensions.fromJava((Object) result.toArray(new Float[0]))));
            }

            //first check contains only zeros
            boolean containNonPositive = false;
            // containNonPositive becomes true once an even-index (dash) entry exceeds
            // Float.MIN_VALUE; if no dash entry does, the method returns without stroking
            // anything.
            if (!bevelOutline) {
                for (int i = 0; i < result.size(); i++) {
                    if ((i + 1) % 2 != 0 && result.get_Item(i) > Float.MIN_VALUE) {
                        containNonPositive = true;
                        break;
                    }
                }
                if (!containNonPositive) {
                    return;
                }
            } else {
                result = normalizeDashArray(result, pen);
            }

            // If any entry is still exactly 0, no dash pattern is set and the path is stroked
            // solid. For example, a normalized gap of 0.5 becomes -0.5 and is clamped to 0.
            if (!result.containsItem(0.0f)) {
                pen.setDashPattern(ArrayUtil.toFloatArray(result));
                float dashOffset = renderer.getLengths().resolve(styledNode.getDashOffsetRaw(), "", styledNode, state.getNested());

                // The miter limit grows by the dash offset measured in stroke widths; an offset of
                // 4 with a width of 2 adds 2.
                pen.setMiterLimit(pen.getMiterLimit() + dashOffset / strokeWidth);
            }
        }

        // A missing stroke-linejoin counts as miter; the name is lowercased before the lookup so
        // case does not matter.
        switch (defaultLineJoin.indexOf(StringHelper.toLowerInvariant(styledNode.styles.getOrDefault("stroke-linejoin", "miter")))) {
            case 0:
                pen.setStartCapStyle(1);
                break;

            case 1:
                pen.setStartCapStyle(2);
                break;

            default:
                pen.setStartCapStyle(3);
                // In the fallback branch the pen width comes from stroke-miterlimit, which
                // defaults to "4", and 4.0 is passed as parseFloat's fallback.
                pen.setWidth(LengthParser.parseFloat(styledNode.styles.getOrDefault("stroke-miterlimit", "4"), 4.0F));
                break;
        }

        // The scale is read from the saved state, and the finally block restores it even when
        // strokePath throws.
        ClipState fcState = renderer.getCanvas().saveState();
        try {

            float[] m = MatrixHelper.getScale(fcState);
            float mx = m[0];
            float my = m[1];

            //Re-adjust a value of at most 1 when the transform scales up
            if (pen.getDashOffset() <= 1
                    && (mx > 1 || my > 1)) {
                pen.setDashOffset(pen.getDashOffset() + 0.01f);
            }

            // For a solid brush, when the value times the scale is below 1 on both axes, alpha is
            // multiplied by value × mx. For example, alpha 255 with a value of 0.5 and mx 1 gives
            // about 127.
            if (pen.getDashOffset() * mx < 1 && pen.getDashOffset() * my < 1 && TypeHelper.isInstanceOf(pen.getBrush(), SolidBrush.class)) {
                ArgbColor color = pen.getColor().toArgb();
                pen.setColor(ArgbColor.fromArgb(TypeHelper.convert(Float.valueOf((color.getAlpha() & 0xFF) * pen.getDashOffset() * mx), 13), color.toArgb()).toArgb());
            }
            renderer.getCanvas().strokePath(pen, p);
        } finally {
            renderer.getCanvas().restoreState(fcState);
        }
    }

    /**
     * Used only for bevel outlines. With more than three entries and at least one zero, zero gaps
     * are merged: dashes and gaps accumulate until a positive gap closes the pair. Each dash then
     * grows by 1 and each gap shrinks by 1. For example, [2,0,3,1] merges to [5,1] and ends as [6,
     * Float.MIN_VALUE].
     */
    private static List<Float> normalizeDashArray(List<Float> source, Pen pen) {
        List<Float> result = new List<>();
        if (source.size() > 3 && source.containsItem(0f)) {
            float spaseAcc = 0;
            float dashAcc = 0;

            for (int i = 0; i < source.size(); i++) {
                if ((i + 1) % 2 != 0) {
                    dashAcc += source.get_Item(i);
                } else {
                    spaseAcc += source.get_Item(i);
                    if (source.get_Item(i) > 0) {
                        result.addItem(dashAcc);
                        result.addItem(spaseAcc);
                        dashAcc = 0;
                        spaseAcc = 0;
                    } else if (dashAcc > 0 && i == source.size() - 1 && ((float) result.get_Item(0)) == 0) {
                        result.set_Item(0, dashAcc);
                        pen.setMiterLimit(dashAcc);
                    }
                }
            }
        } else {
            result.addRange(source);
        }

        for (int i = 0; i < result.size(); i++) {
            if (i % 2 == 0) {
                result.set_Item(i, result.get_Item(i) + 1f);
            } else {
                float val = result.get_Item(i) - 1f;
                // A gap of exactly 0 becomes Float.MIN_VALUE so that applyStroke's zero check
                // still applies the pattern; a negative gap becomes 0, which makes applyStroke
                // stroke the path solid.
                val = val != 0f ? val : Float.MIN_VALUE;
                result.set_Item(i, val < 0 ? 0 : val);
            }
        }

        return result;
    }

    /**
     * Fills the path when the node has a fill. url(#...) fills go through resolvePaint, with a
     * fallback color from the rest of the string; a plain color becomes a solid brush whose alpha
     * is 255 × fill-opacity. The cast throws when the node is not a StyledNode.
     */
    public static void renderFill(SvgRenderer renderer, TextLine p, RenderState state, Node2 node) {
        StyledNode styledNode = (StyledNode) node;

        if (!styledNode.hasFill()) {
            return;
        }

        // The fill rule is set before any filling, so pattern fills done inside resolvePaint use
        // it too.
        p.setFillRule(FillRuleParser.parse(node.getFillRule()));

        String fill = styledNode.getFill();
        float opacity = styledNode.getFillOpacity();
        Brush brush = null;

        if (StringHelper.startsWith(fill, "url(#")) {
            brush = resolvePaint(renderer, p, state.getNested(), (StyledNode) node, opacity, fill, false);
            if (brush == null) {
                brush = colorFromString(fill, opacity);
            }
        } else {
            ArgbColor cp = ColorParser.parse(fill).getColor().toArgb();

            brush = new SolidBrush(ArgbColor.fromArgb(TypeHelper.convert(Float.valueOf(255f * opacity), 13), cp.toArgb()).toArgb());
        }

        if (brush != null) {
            renderer.getCanvas().fillPath(brush, p);
        }
    }

    private static Brush colorFromString(String fill, float opacity) {
        // The non-greedy pattern removes each url(...) up to its first ')', so "url(#g) red"
        // leaves " red", which is then parsed as red.
        String fillStr = RegexHelper.replace(fill, "url\\(.*?\\)", "");

        if (StringHelper.isNullOrEmpty(StringHelper.trim(fillStr))) {
            // Returns null when only whitespace remains, so callers draw nothing for that paint.
            return null;
        }

        ArgbColor cp = ColorParser.parse(fillStr).getColor().toArgb();

        return new SolidBrush(ArgbColor.fromArgb(TypeHelper.convert(Float.valueOf(255f * opacity), 13), cp.toArgb()).toArgb());
    }

    /**
     * Resolves a url(#id) paint into a gradient, pattern or image brush, and returns null for any
     * other resource. For a pattern with patternUnits 0, it also paints straight away: it fills or
     * strokes with a solid color taken from the texture's first color, inside a copied group with
     * the pattern's output path added. The caller then paints again with the returned brush.
     */
    private static Brush resolvePaint(SvgRenderer renderer, TextLine p, RenderState state, StyledNode node, float opacity, String fill, boolean includeStroke) {
        Brush brush = null;
        String id = SvgUtils.extractUrl(fill);
        Node2 obj = renderer.getResources().findResource(id);

        // The path's bounds act as the object bounding box that every brush type is sized against.
        Bounds bound = p.getBounds().toRectF();

        if (TypeHelper.isInstanceOf(obj, GradientDefinition.class)) {
            brush = ((GradientDefinition) obj).createBrush(node, renderer.getResources(), renderer.getLengths(), bound.toRectF(), new Bounds(new PointF(0, 0), state.getNested()), opacity);
        } else if (TypeHelper.isInstanceOf(obj, PatternDefinition.class)) {
            // One-element array that receives the path produced by the pattern's createBrush.
            TextLine[] outPath = new TextLine[]{null};
            brush = ((PatternDefinition) obj).createBrush(node, renderer.getResources(), renderer.getLengths(), bound.toRectF(), new Bounds(new PointF(0, 0), state.getNested()), opacity, outPath);

            TextLine pathOut = outPath[0];

            if (brush != null && ((PatternDefinition) obj).getPatternUnits() == 0) {

                ShapeGroup currentGroup = renderer.getCanvas().getCurrentGroup();
                try {

                    // Throws ClassCastException if the pattern returns a brush that is not a
                    // TextureBrush.
                    ArgbColor col = ((TextureBrush) brush).getImage().getColors()[0].toArgb();
                    SolidBrush solidBrush = new SolidBrush(col.toArgb());
                    try {

                        // The current group is copied, so the original is left unchanged; the
                        // outer finally puts it back even when painting fails.
                        ShapeGroup currentGroupNew = currentGroup.copy();

                        currentGroupNew.addLine(pathOut);

                        renderer.getCanvas().setCurrentGroup(currentGroupNew);


                        if (includeStroke) {
                            Pen pn = new Pen(solidBrush);
                            applyStroke(renderer, pn, p, state.getNested(), node);
                        } else {
                            renderer.getCanvas().fillPath(solidBrush, p);
                        }
                    } finally {
                        solidBrush.dispose();
                    }
                } finally {
                    renderer.getCanvas().setCurrentGroup(currentGroup);
                }
            }
        } else if (TypeHelper.isInstanceOf(obj, ImageDefinition.class)) {
            brush = ImagePaintHelper.createBrush((ImageDefinition) obj, renderer, node, bound.toRectF(), new Bounds(new PointF(0, 0), state.getNested()), opacity);
        }

        return brush;
    }

    // Returns the group to add as a nested group inside a ShapeGroup, or null
    public static ShapeGroup createClipGroup(
            SvgRenderer inSvg,
            ElementContext inContext,
            RenderState inState, Node2 node) {
        // Order is clip-path, then clip rect, then mask. Later groups become children of the first
        // non-null group, so the clip-path group, when present, holds the others. Returns null
        // when the node has none of the three.
        ShapeGroup outMaskGroup = null;

        // applyClipPath calls back into this method for the clip-path element itself, so clip
        // paths that carry their own clipping nest recursively.
        outMaskGroup = applyClipPath(inSvg, inContext, inState.getNested(), node);

        ShapeGroup outAddingGroup = applyClipRect(inSvg, inContext, inState.getNested(), node);
        if (outAddingGroup != null) {
            if (outMaskGroup != null) {
                outMaskGroup.add(outAddingGroup);
            } else {
                outMaskGroup = outAddingGroup;
            }
        }

        outAddingGroup = applyMask(inSvg, inContext, inState.getNested(), node);

        if (outAddingGroup != null) {
            if (outMaskGroup != null) {
                outMaskGroup.add(outAddingGroup);
            } else {
                outMaskGroup = outAddingGroup;
            }
        }

        return outMaskGroup;
    }

    /**
     * The whole mask string is passed to findResource, without extractUrl. The result is null when
     * there is no mask, when the value does not start with url(#, or when the resource is not a
     * MaskElement.
     */
    public static MaskElement getMask(SvgRenderer inviSvgRender, Node2 node) {
        MaskElement outMask = null;
        String mask = node.styles.get("mask");

        if (!StringHelper.isNullOrEmpty(mask)) {
            if (StringHelper.startsWith(mask, "url(#")) {
                outMask = TypeHelper.asType(inviSvgRender.getResources().findResource(mask), MaskElement.class);
            }
        }

        return outMask;
    }

    /**
     * Renders the mask's content into an unbounded group, then limits it to the mask's resolved
     * framing rectangle. When either units value is 1, the element's own bounds supply the
     * coordinate frame. useFlag follows the content units while the content renders and is put
     * back in finally.
     */
    private static ShapeGroup applyMask(SvgRenderer svg, ElementContext context, RenderState state, Node2 node) {
        MaskElement mask = getMask(svg, node);

        if (mask == null) {
            return null;
        }

        ShapeGroup maskGroup = new ShapeGroup();

        maskGroup.makeInfinite();

        Bounds objectBounds = Bounds.DEFAULT.toRectF();
        RenderState objectStateNested = RenderState.DEFAULT.getNested();

        // Object bounds are filled in from the element's style only when either units value is 1;
        // otherwise they stay a copy of Bounds.DEFAULT.
        if ((mask.getUnits() == 1 || mask.getContentUnits() == 1)) {
            context.getStyle(svg.getLengths(), state.getNested()).setBounds(objectBounds);
            objectBounds.getState().setNested(objectStateNested);
        }

        // Units 0 resolve the framing rectangle against the caller's state, and any other value
        // resolves it against the object state.
        RenderState totalDestination = ((mask.getUnits() == 0) ? state : objectStateNested).getNested();

        Bounds framingRect = mask.resolve(svg.getLengths(), totalDestination.getNested()).toRectF();

        // Saved so that the finally block restores it even if rendering the content throws; nested
        // clip and mask calls each restore their own value.
        int pastFlags = svg.getLengths().useFlag;

        try {
            svg.getLengths().useFlag =
                    (mask.getContentUnits() == 0) ? 0 : 1;

            RenderState totalUnits = ((mask.getContentUnits() == 0) ? state : objectStateNested).getNested().getNested();

            svg.renderClipContent(mask, totalUnits, maskGroup);

            // With units 1, the group's clip is offset to the object bounds' left and top.
            if ((mask.getUnits() == 1)) {
                ClipState state2 = new ClipState();
                state2.setRect(objectBounds.getLeft(), objectBounds.getTop());
                maskGroup.setClip(state2);
            }

            maskGroup.setClipPath(framingRect.toRectF());

        } finally {
            svg.getLengths().useFlag = pastFlags;
        }

        return maskGroup;
    }

    /**
     * Handles only url(#...) values, and returns null for any other form or for a resource that is
     * not a ClipPathElement. The clip content renders into an unbounded group; a referenced
     * transform and, for object-bound clip paths, the object bounds' origin are set as its clip. A
     * nested clip group of the clip-path element is added as a child.
     */
    private static ShapeGroup applyClipPath(SvgRenderer svg, ElementContext inContext, RenderState inState, Node2 node) {
        // style="clip-path:url(#CLIP1);"
        String clip = node.styles.get("clip-path");
        if (StringHelper.isNullOrEmpty(clip)) {
            return null;
        }

        if (StringHelper.startsWith(clip, "url(#")) {
            ClipPathElement clipPath = TypeHelper.asType(
                    svg.getResources().findResource(clip),
                    ClipPathElement.class);

            if (clipPath == null) {
                return null;
            }

            RenderState childState = inState.getNested();

            Bounds objectBounds = Bounds.DEFAULT.toRectF();
            // Object bounds are needed only for object-bound clip paths; otherwise they stay a
            // copy of Bounds.DEFAULT.
            if (clipPath.isObjectBound()) {
                inContext.getStyle(svg.getLengths(), inState.getNested()).setBounds(objectBounds);
                objectBounds.getState().setNested(childState);
            }

            ShapeGroup outGroup = new ShapeGroup();

            outGroup.makeInfinite();

            int pastFlag = svg.getLengths().useFlag;

            try {
                // Built before useFlag is switched, so the nested clip group resolves lengths with
                // the caller's flag.
                ShapeGroup clippedChildGroup = createClipGroup(svg, inContext, inState.getNested(), clipPath);

                svg.getLengths().useFlag =
                        clipPath.isObjectBound() ? 1 : 0;

                svg.renderClipContent(clipPath, childState.getNested(), outGroup);

                if (clipPath.hasReference()) {
                    outGroup.setClip(svg.getTransforms().resolveTransform(clipPath.getReference(), childState.getNested()));
                }

                if (clipPath.isObjectBound()) {
                    ClipState state2 = new ClipState();
                    state2.setRect(objectBounds.getLeft(), objectBounds.getTop());
                    outGroup.setClip(state2);
                }

                if (clippedChildGroup != null) {
                    outGroup.add(clippedChildGroup);

                }

            } finally {
                svg.getLengths().useFlag = pastFlag;
            }

            return outGroup;
        }

        return null;
    }

    /**
     * Parses clip:rect(top right bottom left) and needs exactly four values. It shrinks the
     * element's bounds: for example, bounds (0,0,200,100) with rect(10 20 30 40) give x=40, y=10,
     * width 200-60=140 and height 100-40=60. Any other form, or any other count of values, returns
     * null.
     */
    private static ShapeGroup applyClipRect(SvgRenderer svg, ElementContext inContext, RenderState inState, Node2 node) {
        // style="clip:rect(0px 100px auto 0px);"

        String clip = node.styles.get("clip");
        if (StringHelper.isNullOrEmpty(clip)) {
            return null;
        }

        if (StringHelper.startsWith(clip, "rect(")) {
            int idx = StringHelper.indexOf(clip, '(');
            // Takes the text between the first '(' and the first ')' as a start and a length; in
            // "rect(1 2 3 4)" that is start 5 and length 12-4-1=7, giving "1 2 3 4".
            String coord = StringHelper.substring(clip, idx + 1, StringHelper.indexOf(clip, ')') - idx - 1);
            List<Float> values = new List<>();

            for (String number : StringHelper.split(coord, new String[]{}, 1)) {
                values.addItem(LengthParser.toFloat(number));
            }

            if (values.size() == 4) {
                Bounds bounds = inContext.getStyle(svg.getLengths(), inState.getNested()).toRectF();

                // shape expects top, right, bottom and left values (i.e. in clockwise order starting from the top)
                bounds = new Bounds(bounds.getX() + values.get_Item(3), bounds.getY() + values.get_Item(0),
                        bounds.getWidth() - (values.get_Item(3) + values.get_Item(1)),
                        bounds.getHeight() - (values.get_Item(2) + values.get_Item(0)));

                return new ShapeGroup(bounds.toRectF());
            }
        }
        return null;
    }
}
