/*
 * Reads a gradient stop's offset, colour and opacity as parsed values. Offset and opacity are
 * clamped to [0, 1]. Colour and opacity resolve "inherit" by walking up the ancestors for the
 * first usable value, and "currentColor" uses the parent's color attribute.
 */
package com.aspose.slides.internal.svgelements2;

import com.aspose.slides.internal.svgdom.SvgNode;
import com.aspose.slides.internal.svgutil.SvgNumber;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class SvgStop extends com.aspose.slides.internal.svgdom.SvgElement {
    public SvgStop() {
        tagName = "stop";
    }

    // Offset as a fraction clamped to [0, 1]; percentages are divided by 100.
    public final float getOffset() {
        float result = 0.0F;
        float offset;
        // The trimmed text is used only for the percent test. trimEnd strips the trailing '%'
        // before parsing. Examples: "50%" gives 0.5, "1.5" clamps to 1 and "-20%" clamps to 0.
        if (StringHelper.endsWith(StringHelper.trim(attributes.get("offset")), "%")) {
            offset = SvgNumber.parseFloat(StringHelper.trimEnd(attributes.get("offset"), new char[]{'%'})) / 100.0F;
        } else {
            offset = SvgNumber.parseFloat(attributes.get("offset"));
        }
        return MathHelper.min(1.0F, MathHelper.max(0.0F, offset));
    }

    public final void setOffset(float value) {
        attributes.set("offset", SvgNumber.format(value));
    }

    public final com.aspose.slides.internal.svgutil.SvgColor getStopColor() {
        if ("inherit".equals(attributes.get("stop-color"))) {
            // Takes the nearest ancestor whose stop-color is neither empty nor "inherit". If none
            // exists, control falls through and the literal "inherit" text is parsed below.
            for (SvgNode node = getParent(); node != null; node = node.getParent()) {
                if (!StringHelper.isNullOrEmpty(node.attributes.get("stop-color")) && !"inherit".equals(node.attributes.get("stop-color"))) {
                    return com.aspose.slides.internal.svgutil.SvgColor.parse(node.attributes.get("stop-color"));
                }
            }
        }
        // "currentColor" reads the color attribute of the direct parent only, not of further
        // ancestors. A missing stop-color gives "black".
        return com.aspose.slides.internal.svgutil.SvgColor.parse("currentColor".equals(attributes.get("stop-color")) ? getParent().attributes.get("color")
                : attributes.get("stop-color", "black"));
    }

    public final void setStopColor(com.aspose.slides.internal.svgutil.SvgColor value) {
        attributes.set("stop-color", value.toString());
    }

    public final float getStopOpacity() {
        float opacity = 1.0F;
        // An absent stop-opacity means fully opaque, 1.
        if (!hasStopOpacity()) {
            return opacity;
        }
        if ("inherit".equals(attributes.get("stop-opacity"))) {
            // If no ancestor has a usable value, opacity keeps its starting value of 1.
            for (SvgNode node = getParent(); node != null; node = node.getParent()) {
                if (!StringHelper.isNullOrEmpty(node.attributes.get("stop-opacity")) && !"inherit".equals(node.attributes.get("stop-opacity"))) {
                    opacity = SvgNumber.parseFloat(node.attributes.get("stop-opacity"));
                    break;
                }
            }
        } else {
            opacity = SvgNumber.parseFloat(attributes.get("stop-opacity"));
        }
        // Clamps to [0, 1]; a value of 1.4 becomes 1.
        return MathHelper.min(1.0F, MathHelper.max(0.0F, opacity));
    }

    public final void setStopOpacity(float value) {
        attributes.set("stop-opacity", SvgNumber.format(value));
    }

    public final boolean hasStopOpacity() {
        return attributes.get("stop-opacity") != null;
    }
}
