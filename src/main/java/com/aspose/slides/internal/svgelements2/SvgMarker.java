/*
 * Exposes the attributes of an SVG marker element as typed getters and setters over the element's
 * attribute map. Each read parses the stored text and each write stores formatted text. Defaults
 * are 0 for refX and refY, 3 for the marker width and height, "0" for orient and "strokeWidth" for
 * markerUnits. Unlike patterns and gradients, nothing here is inherited through a referenced
 * element.
 */
package com.aspose.slides.internal.svgelements2;

import com.aspose.slides.internal.svgutil.ViewBox;

public class SvgMarker extends com.aspose.slides.internal.svgdom.SvgElement {
    public SvgMarker() {
        tagName = "marker";
    }

    public final com.aspose.slides.internal.svgutil.Length getRefX() {
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("refX"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final com.aspose.slides.internal.svgutil.Length getRefY() {
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("refY"), com.aspose.slides.internal.svgutil.Length.ofNumber(0.0F));
    }

    public final com.aspose.slides.internal.svgutil.Length getMarkerWidth() {
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("markerWidth"), com.aspose.slides.internal.svgutil.Length.ofNumber(3.0F));
    }

    public final void setMarkerWidth(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("markerWidth", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.Length getMarkerHeight() {
        return com.aspose.slides.internal.svgutil.Length.parse(attributes.get("markerHeight"), com.aspose.slides.internal.svgutil.Length.ofNumber(3.0F));
    }

    public final void setMarkerHeight(com.aspose.slides.internal.svgutil.Length value) {
        attributes.set("markerHeight", value.toString());
    }

    public final String getOrient() {
        return attributes.get("orient", "0");
    }

    public final void setOrient(String value) {
        attributes.set("orient", value);
    }

    public final String getMarkerUnits() {
        return attributes.get("markerUnits", "strokeWidth");
    }

    public final void setMarkerUnits(String value) {
        attributes.set("markerUnits", value);
    }

    /**
     * True also when markerUnits is absent, because the default is "strokeWidth". Any other text
     * gives false, since the comparison is exact.
     */
    public final boolean isStrokeWidth() {
        return "strokeWidth".equals(getMarkerUnits());
    }

    public final ViewBox getViewBox() {
        // No default is supplied here; the raw attribute value, absent or not, goes straight to
        // ViewBox.parse, and the same holds for preserveAspectRatio below.
        return ViewBox.parse(attributes.get("viewBox"));
    }

    public final void setViewBox(ViewBox value) {
        attributes.set("viewBox", value.toString());
    }

    public final com.aspose.slides.internal.svgutil.AspectRatio getPreserveAspectRatio() {
        return com.aspose.slides.internal.svgutil.AspectRatio.parse(attributes.get("preserveAspectRatio"));
    }
}
