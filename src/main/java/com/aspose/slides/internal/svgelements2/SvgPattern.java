/*
 * Models an SVG pattern element. Each getter for units, the tile rectangle, viewBox and
 * patternTransform reads this element's attribute first and asks referencedPattern when it is
 * absent, so values inherit along a chain of patterns. resolveHref builds that chain from
 * xlink:href links and must run before the getters if inherited values are wanted; until then the
 * link is null and only local values and defaults apply. getTransformMatrix turns the effective
 * patternTransform into a matrix.
 */
package com.aspose.slides.internal.svgelements2;

import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.runtime.TypeCast;
import com.aspose.slides.internal.svgenums.SvgUnits;
import com.aspose.slides.internal.svgrender.HrefHelper;
import com.aspose.slides.internal.svgrender.SvgDocument;
import com.aspose.slides.internal.svgrender.SvgRenderContext;
import com.aspose.slides.internal.svgrender.TransformParser;
import com.aspose.slides.internal.svgutil.ViewBox;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class SvgPattern extends com.aspose.slides.internal.svgdom.SvgElement {
    /**
     * Next pattern in the href chain. It stays null until resolveHref or the setter fills it, and
     * the getters consult it only for attributes missing on this element.
     */
    private SvgPattern referencedPattern = null;

    public SvgPattern() {
        tagName = "pattern";
    }

    public final int getPatternUnits() {
        if (!attributes.contains("patternUnits") && getReferencedPattern() != null) {
            return getReferencedPattern().getPatternUnits();
        }
        // patternUnits defaults to "objectBoundingBox", while patternContentUnits below defaults
        // to "userSpaceOnUse".
        return SvgUnits.parse(attributes.get("patternUnits", "objectBoundingBox"));
    }

    public final void setPatternUnits(int value) {
        attributes.set("patternUnits", SvgUnits.format(value));
    }

    public final int getPatternContentUnits() {
        if (!attributes.contains("patternContentUnits") && getReferencedPattern() != null) {
            return getReferencedPattern().getPatternContentUnits();
        }
        return SvgUnits.parse(attributes.get("patternContentUnits", "userSpaceOnUse"));
    }

    public final com.aspose.slides.internal.svgutil.Length getX() {
        if (!attributes.contains("x") && getReferencedPattern() != null) {
            return getReferencedPattern().getX();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("x"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setX(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("x", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getY() {
        if (!attributes.contains("y") && getReferencedPattern() != null) {
            return getReferencedPattern().getY();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("y"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setY(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("y", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getWidth() {
        if (!attributes.contains("width") && getReferencedPattern() != null) {
            return getReferencedPattern().getWidth();
        }
        // Width and height default to 0 when neither this pattern nor any pattern in its chain
        // sets them.
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("width"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setWidth(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("width", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getHeight() {
        if (!attributes.contains("height") && getReferencedPattern() != null) {
            return getReferencedPattern().getHeight();
        }
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("height"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final void setHeight(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("height", value.toString());
    }

    public final ViewBox getViewBox() {
        if (!attributes.contains("viewBox") && getReferencedPattern() != null) {
            return getReferencedPattern().getViewBox();
        }
        return ViewBox.parse(attributes.get("viewBox"));
    }

    public final String getPatternTransform() {
        if (!attributes.contains("patternTransform") && getReferencedPattern() != null) {
            return getReferencedPattern().getPatternTransform();
        }
        // Returns null when no pattern in the chain defines a transform, and getTransformMatrix
        // then returns an identity matrix.
        return attributes.get("patternTransform");
    }

    public final void setPatternTransform(String value) {
        attributes.set("patternTransform", value);
    }

    public final SvgPattern getReferencedPattern() {
        return referencedPattern;
    }

    public final void setReferencedPattern(SvgPattern referencedPattern) {
        this.referencedPattern = referencedPattern;
    }

    // Follows the xlink:href chain so that unset attributes are taken from the referenced pattern.
    public final void resolveHref(SvgDocument document) {
        // The set compares by object identity, so a cycle is detected even if patterns compared
        // equal by value.
        Set<SvgPattern> visited = Collections.newSetFromMap(new IdentityHashMap<SvgPattern, Boolean>());
        visited.add(this);
        SvgPattern current = this;
        // Every pattern along the chain gets its link set, not only this one, so later getters on
        // intermediate patterns also inherit.
        while (current.attributes.contains("xlink:href")) {
            SvgPattern target = TypeCast.tryCast(document.getElementById(HrefHelper.extractId(current.attributes.get("xlink:href"))), SvgPattern.class);
            // A target already visited marks a cycle and the link is cut by storing null. Example:
            // A links to B and B links back to A, which leaves A pointing at B and B pointing at
            // null. An id that is not found, or that names something other than a pattern, also
            // ends the chain.
            if (target != null && !visited.add(target)) {
                target = null;
            }
            current.setReferencedPattern(target);
            if (target == null) {
                break;
            }
            current = target;
        }
    }

    public final Matrix getTransformMatrix(SvgRenderContext context, SizeF size) {
        Matrix matrix = new Matrix();
        // The transform text is read through the chain, parsed with the given size and multiplied
        // into a fresh identity matrix.
        if (getPatternTransform() != null) {
            matrix.multiply(new TransformParser(context).parse(getPatternTransform(), size.copy()));
        }
        return matrix;
    }
}
