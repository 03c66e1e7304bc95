/*
 * Turns SVG length strings into float user units, and applies clip paths and paint styles from SVG
 * elements to drawing Path objects. convertLengthInViewport splits a value into a number and a
 * unit and scales the number by a factor chosen per unit. It caches most results by their source
 * text in elementsByTag, and scales percentages by the viewport. buildClipPath looks up the ids in
 * an element's clip-path attribute in clipPaths and merges the found node's child shapes into one
 * Path. applyStyle gathers style entries and attributes into a PaintProperties through
 * applyStyleProperty, then sets the brush alpha and the stroke pen on the path.
 */
package com.aspose.p883e881b.paint;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.drawing.paths.Path;
import com.aspose.slides.drawing.paths.ShapeNode;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.pa5e0ff62.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.runtime.system.MathUtils;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.globalization.CultureInfo;

import java.util.Iterator;

public class ClipPathStyler {

    public static float defaultFontSize = 10;
    /**
     * Clip-path nodes keyed by id; buildClipPath only reads this table and skips any id that is
     * not in it.
     */
    private Hashtable clipPaths = new Hashtable();
    private int counter = 0;

    /**
     * width of the fallback viewport used when the given viewport is empty
     */
    private float minX=0;

    /**
     * height of the fallback viewport used when the given viewport is empty
     */
    private float minY=0;

    private ArrayList shapeElementNames = new ArrayList(DotNetArray.wrap(new String[] { "path", "circle", "rect",
            "ellipse", "polygon" }));

    /**
     * Converts against a copy of DrawContext.DEFAULT, so percentages on x, y, width, height or xy
     * scale by that context and not by a caller's viewport.
     */
    public float convertLength(String value, String attName, com.aspose.svg.dom.SvgElement elem) {
        return convertLengthInViewport(value, attName, elem, DrawContext.DEFAULT.copy());
    }

    /**
     * Convert a length (with units) to user unit.
     */
    public float convertLengthInViewport(String value, String attName, com.aspose.svg.dom.SvgElement elem,
            DrawContext viewport) {
            // Numbers are parsed with the en-US culture, so the decimal separator does not depend
            // on the system locale.
            CultureInfo info = new CultureInfo("en-US");
        float userunit = 0;
        // The key is only the text and the lookup comes before any viewport scaling, so a hit
        // returns the same number whatever attName, element or viewport is passed.
        try {
            // converted values are cached by their source text
            if (elementsByTag.containsKey(value))
                return ((java.lang.Float)elementsByTag.get_Item(value)).floatValue();

            String unit = "";
            String out = value;
            // Example "10mm": suffix "mm" does not parse, so the unit is "mm" and out is "10". For
            // "12.5" the suffix ".5" loses its dot, "5" parses, and the whole text stays the
            // number.
            if (value.length() >= 3) {
                String suffix = StringHelper.substring(value, value.length() - 2, 2);
                float[] parsed = {0.0F};
                // a two-character suffix that is not a number is taken as the unit
                boolean cannot = !FloatFormatter.tryParse(StringHelper.stripChar(suffix, '.'), parsed);
                if (cannot) {
                    unit = StringHelper.substring(value, value.length() - 2, 2);
                    out = StringHelper.substring(value, 0, value.length() - 2);
                }
            }
            // This overrides the two-character guess. For "50%" the suffix "0%" fails to parse and
            // first gives the unit "0%" with out "5"; this step corrects it to the unit "%" with
            // out "50".
            if (StringHelper.endsWith(value, "%")) {
                unit = StringHelper.substring(value, value.length() - 1, 1);
                out = StringHelper.substring(value, 0, value.length() - 1);
            }
            // The unit's index in elementKindMap picks the factor. Any index not listed falls to
            // default, which parses the whole original value rather than out.
            switch ((elementKindMap.indexOf(unit))) {
            case 78:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * ((float)0.75);
                elementsByTag.addItem(value, userunit);
                break;
            case 79:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info));
                elementsByTag.addItem(value, userunit);
                break;
            case 80: {
                float percentMultiplier = 1;
                // Unless font-size itself is being converted, the element's font-size is converted
                // first by a recursive call and used as the multiplier. With no element, or no
                // font-size, the multiplier stays 1.
                if (!"font-size".equals(attName) && elem != null && elem.attributes.contains("font-size"))
                    percentMultiplier = convertLength(elem.attributes.get_Item("font-size").toString(), "font-size", elem);
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * percentMultiplier;
                // not cached, since the result depends on the element's font size
                break;
            }
            case 81:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) / ((float)4.30554);
                elementsByTag.addItem(value, userunit);
                break;
            case 82:
                // not cached
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info));
                break;
            case 83:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * ((float)0.75);
                elementsByTag.addItem(value, userunit);
                break;
            case 84:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * (72);
                elementsByTag.addItem(value, userunit);
                break;
            case 85:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * ((float)28.346);
                elementsByTag.addItem(value, userunit);
                break;
            case 86:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * ((float)2.8346);
                elementsByTag.addItem(value, userunit);
                break;
            case 87:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(out, info)) * (12);
                elementsByTag.addItem(value, userunit);
                break;
            default:
                userunit = MathHelper.toFloat(TextUtil.parseDouble(value, info));
                elementsByTag.addItem(value, userunit);
                break;
            }


            // An empty viewport is replaced by one of minX by minY. Both are 0 as initialised, and
            // then any scaled percentage becomes 0.
            DrawContext context;
            if (viewport.isEmpty())
                context = new DrawContext(minX, minY);
            else
                context = viewport.copy();
            // Only attribute names in the three lists are scaled, and the lists share no names, so
            // at most one factor applies. Example: 50 on "x" with width 200 gives 50 × 200 / 100 =
            // 100.
            if (StringHelper.endsWith(value, "%")) {
                if (horizontalAttributes.contains(attName))
                    userunit *= context.getWidth() / 100.0F;
                if (verticalAttributes.contains(attName))
                    userunit *= context.getHeight() / 100.0F;
                // Example: a 300 by 400 viewport has a diagonal of 500, divided by √2 ≈ 353.55, so
                // a value of 10 becomes about 35.36.
                if (diagonalAttributes.contains(attName))
                    userunit *= (float) (MathUtils.sqrt(context.getWidth() * context.getWidth()
                            + context.getHeight() * context.getHeight()) / MathUtils.sqrt(2.0)) / 100.0F;
            }
        } catch (MarkupException e) {
            // A MarkupException raised anywhere in the conversion makes the result 0.
            return 0;
        }

        return userunit;
    }

    /**
     * Builds one Path from the shapes of the clip-path node that the element references. Returns
     * null when there is no clip-path attribute, no listed id is found, or no child shape is
     * added.
     */
    public Path buildClipPath(DrawContext viewport, com.aspose.svg.dom.SvgElement element) {
        Path clippath = null;
        // Tags whose geometry attributes are rescaled when the clip path uses bounding-box units.
        ArrayList shapes = new ArrayList(DotNetArray.wrap(new String[] { "circle",
                        "ellipse", "path", "polygon", "rect" }));
        if (element.attributes.containsKey("clip-path")){
            String[] filters = StringHelper.split(element.attributes.get_Item("clip-path").toString(), new String[] {";"},
                    1);
            for (String filter : filters) {
                // Each id found in clipPaths starts a new Path, so when several listed ids match,
                // only the shapes of the last match are returned.
                String id = extractFilterId(filter);
                if (clipPaths.containsKey(id)) {
                    com.aspose.svg.dom.SvgElement clipPathNode =
                            (com.aspose.svg.dom.SvgElement)clipPaths.get_Item(id);
                    boolean bbox_clipping = false;
                    if (clipPathNode.attributes.containsKey("clipPathUnits")) {
                        // Only the exact text objectBoundingBox turns on scaling; any other value,
                        // or none, leaves the shapes as written.
                        bbox_clipping = ("objectBoundingBox".equals(clipPathNode.attributes.get_Item("clipPathUnits").toString()));
                    }
                    RectF bbox = new RectF();

                    if (bbox_clipping) {
                        // Bounds are computed only when needed; otherwise bbox stays an empty
                        // RectF.
                        computeBounds(element, viewport.copy()).copyTo(bbox);
                    }

                    clippath = new Path();
                    Iterator iter = clipPathNode.children.iterator();
                    while (iter.hasNext()) {
                        // Children are kept as dictionary entries, and the element is the entry's
                        // value.
                        com.aspose.svg.dom.SvgElement node = (com.aspose.svg.dom.SvgElement)((DictionaryEntry)iter.next()).getValue();

                        // shapes in bounding-box units are scaled to the clipped element's bounds
                        if (bbox_clipping && shapes.contains(node.tagName)) {
                            // The node goes in a one-element array so that scaleGeometryAttributes
                            // can hand back a replacement, which is read back from slot 0.
                            com.aspose.svg.dom.SvgElement[] elemtmp = new com.aspose.svg.dom.SvgElement[] {node};
                            scaleGeometryAttributes(elemtmp, bbox.copy());
                            node = elemtmp[0];
                        }

                        // The tag's index in elementKindMap picks the shape builder. Index 4 and
                        // any other index add nothing.
                        switch ((elementKindMap.indexOf(node.tagName))) {
                        case 0:
                            clippath.add(buildCirclePath(node, true, viewport.copy()));
                            break;
                        case 1:
                            clippath.add(buildEllipsePath(node, viewport.copy()));
                            break;
                        case 2:
                            clippath.add(parsePath(node, viewport.copy(), true));
                            break;
                        case 3:
                            clippath.add(buildPolygon(node, viewport.copy(), true));
                            break;
                        case 5:
                            clippath.add(buildRectPath(node, viewport.copy(), true));
                            break;
                        default:
                            break;
                        }

                    }

                }
            }
        }
        if (element.attributes.containsKey("view-clip-id")){

        }

        if (clippath != null && clippath.getCount() != 0)
            return clippath;
        else
            return null;
    }

    /**
     * Collects paint settings from the inline style and then from every attribute, then turns the
     * collected opacities and stroke settings into brush alpha and a pen on the path.
     */
    public void applyStyle(Path path, com.aspose.svg.dom.SvgElement element,
            DrawContext viewport, ShapeNode shapeNode) {
        try {
            PaintProperties fp = new PaintProperties();
            if (element.attributes.containsKey("style")) {
                // Style entries are separated by semicolons, line breaks or tabs, so a style
                // written over several lines splits the same way.
                String[] css = StringHelper.split(element.attributes.get_Item("style").toString(), new String[] {";",
                        "\r", "\n", "\t" }, 1);
                for (String str : css) {
                    // Skips pieces without a colon, such as the blank text after a trailing
                    // semicolon.
                    if (str.indexOf(':') < 0)
                        continue;
                    applyStyleProperty(StringHelper.trim(StringHelper.splitOnChar(str, ':')[0]),
                            StringHelper.trim(StringHelper.splitOnChar(str, ':')[1]), path, element,
                            viewport.copy(), fp, shapeNode);
                }
            }

            // Attributes are applied after the style entries, with the same PaintProperties. The
            // style attribute itself also comes through this loop.
            for (DictionaryEntry pres : (Iterable<DictionaryEntry>) element.attributes)
                applyStyleProperty(StringHelper.trim(pres.getKey().toString()),
                        StringHelper.trim(pres.getValue().toString()), path, element,
                        viewport.copy(), fp, shapeNode);

            // A fill opacity of 0 counts as unset and leaves the brush alone. Example: alpha 255
            // with opacity 0.5 gives (int)127.5 = 127.
            if (fp.fillOpacity != 0)
                if (path.getBrush() != null
                        && path.getBrush() instanceof com.aspose.slides.drawing.painting.SolidBrush) {
                    com.aspose.slides.drawing.painting.SolidBrush pth = (com.aspose.slides.drawing.painting.SolidBrush)path
                            .getBrush();
                    pth.setColor(new com.aspose.slides.drawing.painting.Color(
                            (int)(pth.getColor().getA() * fp.fillOpacity), pth.getColor().getR(),
                            pth.getColor().getG(), pth.getColor().getB()));
                }
            if (fp.hasStroke) {
                com.aspose.slides.drawing.painting.Color strokeColor = fp.strokeColor;

                // A stroke opacity of 0 is also treated as unset, and then the stroke colour keeps
                // its own alpha.
                if (fp.strokeOpacity != 0.0f)
                    strokeColor = new com.aspose.slides.drawing.painting.Color(
                            (int)(fp.strokeColor.getA() * fp.strokeOpacity), fp.strokeColor.getR(),
                            fp.strokeColor.getG(), fp.strokeColor.getB());

                // The scale's sign is dropped. Example: width 2 with scale -1.5 gives a 3-unit
                // pen.
                com.aspose.slides.drawing.painting.StrokePen Pen = new com.aspose.slides.drawing.painting.StrokePen(strokeColor, fp.strokeWidth *
                        MathUtils.abs(fp.strokeScale));

                // A dash pattern is set only when it has at least two entries.
                if (DotNetArray.wrapFloats(fp.dashArray).getLength() > 1) Pen.setDashPattern(fp.dashArray);
                // -1 marks a miter limit, line cap or line join that was never set, and the pen
                // keeps its default for it.
                if (fp.miterLimit != -1.0f) Pen.setMiterLimit(fp.miterLimit);
                if (fp.lineCap != -1) {
                    // The dash cap maps 1 to 0 and keeps 2 and 3; any other value gives 0.
                    switch ((fp.lineCap)) {

                    case 1:
                        Pen.setDashCap(0);
                        break;
                    case 2:
                        Pen.setDashCap(2);
                        break;
                    case 3:
                        Pen.setDashCap(3);
                        break;
                    default:
                        Pen.setDashCap(0);
                        break;
                    }

                    // Start and end caps take the raw lineCap value, not the mapped dash cap.
                    Pen.setStartCap(fp.lineCap);
                    Pen.setEndCap(fp.lineCap);
                }
                if (fp.lineJoin != -1) {
                    // Swaps the values 1 and 2 and keeps 0; any other value keeps the pen's
                    // default join.
                    switch ((fp.lineJoin)) {
                    case 0:
                        Pen.setLineJoin(0);
                        break;
                    case 2:
                        Pen.setLineJoin(1);
                        break;
                    case 1:
                        Pen.setLineJoin(2);
                        break;
                    }
                }
                path.setPen(Pen);
            }
            if (!element.attributes.containsKey("fill") && shapeElementNames.contains(element.tagName))
                {
                com.aspose.slides.drawing.painting.Color sc = com.aspose.slides.drawing.painting.Color.Black;

                boolean flag = true;
            }
        } catch (MarkupException ex) {
        }

    }

    /**
     * Cache of converted lengths keyed by their source text, kept for the life of this instance.
     */
    private Hashtable elementsByTag = new Hashtable();
    /**
     * Attribute names whose percentages scale by the viewport width.
     */
    private ArrayList horizontalAttributes = new ArrayList(
            DotNetArray.wrap(new String[] { "x", "width" }));
    private ArrayList verticalAttributes = new ArrayList(
            DotNetArray.wrap(new String[] { "y", "height" }));
    /**
     * Attribute names whose percentages scale by the normalised viewport diagonal.
     */
    private ArrayList diagonalAttributes = new ArrayList(
            DotNetArray.wrap(new String[] { "xy" }));

    /**
     * Splits the text on spaces and commas and converts each piece into a float in user units.
     */
    public float[] parseFloatList(String temp, Path g, DrawContext ctx) {
        String[] part = StringHelper.split(temp, new String[] { " ", "," }, 1);
        float[] result;
        // A list that is exactly the word null yields an empty array.
        if (DotNetArray.wrap(part).getLength() == 1 && "null".equals(part[0]))
            result = new float[0];
        else {
            result = new float[DotNetArray.wrap(part).getLength()];
            for (int i = 0; i < DotNetArray.wrap(part).getLength(); i++)
                result[i] = (MathHelper.toFloat(TextUtil.toDouble(convertLength(part[i], "", null))));
        }
        return result;
    }

}
