/*
 * Replaces an auto shape's geometry with one taken from a path or polygon element. Both public
 * methods reject null arguments with ArgumentNullException and clear the geometry through
 * resetGeometry. Each then stores the element's path or points text, with a width and height from
 * its view box, as the shape's color entries.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.elements.PathElementData;
import com.aspose.slides.internal.elements.PolygonElementData;
import com.aspose.slides.ms.System.NumberConvert;
import com.aspose.slides.ms.System.StringHelper;

/// Fills an auto shape's geometry from path or polygon element data.
class ShapePathWriter {
    public static void setPathElement(AutoShape auto, PathElementData element, StyleContext context) {
        if (auto == null) throw new ArgumentNullException("autoShape");
        if (element == null) throw new ArgumentNullException("pathElementData");
        resetGeometry(auto);
        String path = element.getPath();
        int[] x1 = new int[] { 0 };
        int[] y1 = new int[] { 0 };
        int[] x2 = new int[] { 0 };
        int[] y2 = new int[] { 0 };
        // The view box is parsed into four ints; the entry's width is x2 - x1 and its height y1 -
        // y2, so x1 0, y1 0, x2 100, y2 50 give 100 and -50. Dividing by 1 leaves the value
        // unchanged.
        StyleUtils.parseIntQuad(element.getViewBox(), x1, y1, x2, y2);
        List<ColorEntry> op = new List<>();
        // An empty path leaves the list empty, so the geometry gets an empty array in place of the
        // null that resetGeometry set.
        if (path.length() > 0) {
            op.addItem(new ColorEntry(StringHelper.trim(path), NumberConvert.toLong(((x2[0] - x1[0]) / 1)), NumberConvert.toLong(((y1[0] - y2[0]) / 1))));
        }
        auto.getGeometryData().setColorEntries(op.toArray(new ColorEntry[0]));
    }
    public static void setPolygonElement(AutoShape auto, PolygonElementData element) {
        if (auto == null) throw new ArgumentNullException("autoShape");
        if (element == null) throw new ArgumentNullException("polygonElementData");
        resetGeometry(auto);
        List<ColorEntry> op = new List<>();
        int[] x1 = new int[] { 0 };
        int[] y1 = new int[] { 0 };
        int[] x2 = new int[] { 0 };
        int[] y2 = new int[] { 0 };
        StyleUtils.parseIntQuad(element.getViewBox(), x1, y1, x2, y2);
        // Unlike the path variant, a polygon always gets exactly one entry, with no check on its
        // points text.
        op.addItem(new ColorEntry(StyleUtils.getStringValue(element.getPoints()),
                                 NumberConvert.toLong(NumberConvert.toLong((x2[0] - x1[0]) / 1)),
                                 NumberConvert.toLong((y1[0] - y2[0]) / 1)));
        auto.getGeometryData().setColorEntries(op.toArray(new ColorEntry[0]));
    }
    /**
     * Sets the preset type to 0 and the settings to GeometrySettings.DEFAULT. Theme and paragraph
     * entries become empty arrays and the remaining lists null; the callers then set the color
     * entries.
     */
    private static void resetGeometry(AutoShape auto) {
        auto.getGeometryData().setPresetType(0);
        auto.getGeometryData().setThemeEntries(new ThemeEntry[0]);
        auto.getGeometryData().setColorRecords((ColorRecord[]) null);
        auto.getGeometryData().setSettings(GeometrySettings.DEFAULT);
        auto.getGeometryData().setParagraphEntries(new ParagraphEntry[0]);
        auto.getGeometryData().setColorEntries((ColorEntry[]) null);
        auto.getGeometryData().setRangeEntries((RangeEntry[]) null);
        auto.getGeometryData().setSecondaryRangeEntries((RangeEntry[]) null);
    }
}
