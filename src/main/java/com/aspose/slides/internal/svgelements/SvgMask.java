/*
 * Models an SVG mask element whose geometry attributes are read from the attribute map on each
 * call, with fixed defaults as fallback, and resolves that region to Bounds against a viewport.
 */
package com.aspose.slides.internal.svgelements;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.svgdom.BoundedElement;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgenums.UnitTypes;
import com.aspose.slides.internal.svgtypes.SvgLength;
import com.aspose.slides.internal.svgutil.LengthResolver;

public final class SvgMask extends SvgElement implements BoundedElement {
    public final int getMaskUnits() {
        // The defaults here, objectBoundingBox, and below, userSpaceOnUse, are the SVG defaults
        // for maskUnits and maskContentUnits.
        return UnitTypes.parse(attributes.getOrDefault("maskUnits", "objectBoundingBox"));
    }

    public final int getMaskContentUnits() {
        return UnitTypes.parse(attributes.getOrDefault("maskContentUnits", "userSpaceOnUse"));
    }

    public final SvgLength getX() {
        // Falls back to -10 percent, so with all defaults the region spans -10 to 110 percent: the
        // default x plus the default 120 percent width.
        return SvgLength.parse(attributes.get(""), SvgLength.fromPercent(-10.0F));
    }

    public final SvgLength getY() {
        return SvgLength.parse(attributes.get(""), SvgLength.fromPercent(-10.0F));
    }

    public final SvgLength getWidth() {
        return SvgLength.parse(attributes.get("width"), SvgLength.fromPercent(120.0F));
    }

    public final SvgLength getHeight() {
        return SvgLength.parse(attributes.get("height"), SvgLength.fromPercent(120.0F));
    }

    public SvgMask() {
        tagName = "mask";
    }

    @Override
    public final Bounds calculateBounds(LengthResolver lengthResolver, PointF2 viewport) {
        PointF2 viewportBox = viewport.getViewport();
        // An empty viewport returns Bounds.EMPTY at once, so no length is resolved against a
        // zero-sized box.
        if (viewportBox.isEmpty()) {
            return Bounds.EMPTY;
        }

        float x = lengthResolver.resolve(getX(), "", this, viewportBox.getViewport());
        float y = lengthResolver.resolve(getY(), "", this, viewportBox.getViewport());
        float width = lengthResolver.resolve(getWidth(), "width", this, viewportBox.getViewport());
        float height = lengthResolver.resolve(getHeight(), "height", this, viewportBox.getViewport());

        return new Bounds(x, y, width, height);
    }
}
