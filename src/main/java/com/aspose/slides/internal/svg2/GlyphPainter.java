/*
 * Draws text one character at a time as SVG path elements built from glyph outlines. drawCharacter
 * gets the glyph, the current scale and the character width from the inherited measurer methods,
 * and passes the glyph to renderGlyph. renderGlyph builds a path whose d is the outline and whose
 * transform chains the node's own transform, a translate to the position, an optional rotate, a
 * y-flipping scale and an optional orientation rotate. It then hands the path to the shared
 * SvgWriter for the output target.
 */
package com.aspose.slides.internal.svg2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.fonts.Glyph;
import com.aspose.slides.internal.globalization.CultureProvider;
import com.aspose.slides.internal.numbers.NumberFormatter;
import com.aspose.slides.internal.output.OutputTarget;
import com.aspose.slides.internal.render.GraphicsState;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.svgdom.AttributeMap;
import com.aspose.slides.internal.svgdom.Node2;
import com.aspose.slides.internal.svgmodel.SvgElement;
import com.aspose.slides.internal.textstyle.AbstractTextMeasurer;
import com.aspose.slides.internal.svgtext.FontSource;
import com.aspose.slides.internal.textstyle.TextStyle;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.ms.System.FloatFormatter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.ValueFormatter;

import java.util.Iterator;

public class GlyphPainter extends AbstractTextMeasurer {
    private final SvgWriter writer;
    /**
     * Turns a glyph-orientation-horizontal value into an angle, which is negated before it is
     * written as a rotate.
     */
    private final LengthResolver glyphOrientation;

    private FontSource fallbackFont = null;
    private TextStyle fallbackStyle = null;
    private final OutputTarget target;

    public GlyphPainter(OutputTarget target, SvgWriter writer, LengthResolver glyphOrientation, FontSource fallbackFont, TextStyle fallbackStyle) {
        super(fallbackFont, fallbackStyle);
        this.target = target;
        this.writer = writer;
        this.glyphOrientation = glyphOrientation;
    }

    @Override
    public float drawCharacter(Node2 node, char ch, float x, float y, float angle, GraphicsState g) {
        // The graphics state is copied here, and again before writing, so the caller's state is
        // not passed on directly; the width returned comes from the measurer, not from the path.
        renderGlyph(node, getGlyph(ch), x, y, angle, getScale(), target, g.copy());
        return getCharWidth(ch);
    }

    // Emits the glyph outline as an SVG path element, transformed to its position and size
    private void renderGlyph(Node2 node, Glyph glyph, float x, float y, float angle, float fontsize, OutputTarget target, GraphicsState g) {
        // Position and font size are multiplied by the unit scale before formatting, so with scale
        // 2 and x 10 the path gets translate(20,...).
        float scale = LengthResolver.getUnitScale();
        x = x * scale;
        y = y * scale;

        fontsize = fontsize * scale;

        Dictionary attrs = new Dictionary<>();

        attrs.addItem("d", glyph.getPathData());

        String transform = StringHelper.EMPTY;

        // The node's transform comes first, so in SVG the glyph is scaled, then rotated, then
        // translated, and only then given the node's transform.
        if (node.attributes.contains("transform"))
            transform = StringHelper.concat(transform, node.attributes.get("transform"));

        transform = StringHelper.concat(transform, StringHelper.concatAll(new String[]{" translate(", ValueFormatter.format(Float.valueOf(x), CultureProvider.getInvariantCulture()), ",", ValueFormatter.format(Float.valueOf(y), CultureProvider.getInvariantCulture()), ")"}));

        // Only the presence of rotate is checked; the angle written is the argument, not the
        // attribute value.
        if (node.attributes.contains("rotate"))
            transform = StringHelper.concat(transform, StringHelper.concatAll(new String[]{" rotate(", NumberFormatter.formatFloat(angle), ")"}));

        String size = ValueFormatter.format(Float.valueOf(fontsize), CultureProvider.getInvariantCulture());
        // The same size fills both slots, so 12 gives " scale(12,-12)", which flips the outline
        // vertically.
        transform = StringHelper.concat(transform, StringHelper.format(" scale({0},-{0})", new Object[]{size}));

        if (node.parent.attributes.contains("glyph-orientation-horizontal")) {
            float orientation = glyphOrientation.resolve(node.parent.attributes.get("glyph-orientation-horizontal"), StringHelper.EMPTY, node);
            transform = StringHelper.concat(transform, StringHelper.concatAll(new String[]{" rotate(", FloatFormatter.toText(orientation * -1.0F), ")"}));
        }

        attrs.addItem("transform", transform);

        Iterator iterator = node.attributes.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                // Attributes already set (d, transform) are skipped so they are not overwritten,
                // and rotate is dropped because it is already folded into the transform.
                if (!attrs.containsKey(entry.getKey()) && !"rotate".equals(entry.getKey()))
                    attrs.addItem(StringHelper.copyOf((String) entry.getKey()), StringHelper.copyOf((String) entry.getValue()));
            }
        } finally {
            // Disposal sits in finally so it runs even if copying an attribute throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        SvgElement pathNode = new SvgElement("path", new AttributeMap(attrs), null);
        writer.write(pathNode, target, g.copy());
    }
}
