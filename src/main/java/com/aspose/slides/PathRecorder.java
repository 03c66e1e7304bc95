/*
 * Records drawing calls as entries instead of rasterizing them: addPath and addText each append a
 * path with its fill and stroke to one ordered list, which getEntries hands back as an array.
 * addText also keeps its glyph path, placed bounds and text parameters in three parallel lists
 * that share indexes, read through getPaths, getLayouts and getTextParams. addImage and the three
 * picture-drawing methods throw NotImplementedException.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.FontMetrics;
import com.aspose.slides.internal.drawing.GlyphMetrics;
import com.aspose.slides.internal.drawing.Picture;
import com.aspose.slides.internal.geometry.MatrixConverter;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.paths.TextLine;

class PathRecorder extends GraphicsSurface {
    private List<PathEntry> paths;

    private List<TextLine> renderedPaths;
    private List<Bounds> layouts;
    private List<TextParam> textParams;

    public PathRecorder(int width, int height, float dpiX, float dpiY) {
        super(width, height, dpiX, dpiY);
        setArrangeResult(new ArrangeResult());
        renderedPaths = new List<TextLine>();
        layouts = new List<Bounds>();
        textParams = new List<TextParam>();
        paths = new List<PathEntry>();
    }

    @Override
    public void addPath(TextLine path, BorderFormat stroke, PageBackground style) {
        // A copy of the style is kept only when its fill type is non-zero, and a copy of the
        // stroke only when the stroke is enabled.
        PageBackground providedStyle = null;
        if (style != null && style.getFillType() != 0) {
            providedStyle = style.copy();
        }
        BorderFormat providedStroke = null;
        if (stroke != null && stroke.isEnabled()) {
            providedStroke = stroke.copy();
        }

        if (path == null || path.getPointCount() <= 0 || providedStyle == null && stroke == null) {
            return;
        }

        final TextLine original = path;
        // The recorded path is a clone, transformed by textColor when that is set; original keeps
        // the untransformed input.
        path = (TextLine) path.deepClone();

        if (textColor != null) {
            path.transform(MatrixConverter.toPathMatrix(textColor));
        }

        // An open path whose stroke has a start or end arrow is split into up to three entries:
        // level and chisel filled with the stroke as a fill, and center stroked. The one-element
        // arrays carry the two outer pieces back from splitLineEnds.
        if (providedStroke != null
                && (stroke.getStartArrow() != 0 || stroke.getEndArrow() != 0)
                && !isClosed(original)) {
            TextLine level = null;
            TextLine chisel = null;
            TextLine center = null;
            TextLine cropLevel[] = { level };
            TextLine cropChisel[] = { chisel };
            center = splitLineEnds(original, stroke, cropLevel, cropChisel);
            level = cropLevel[0];
            chisel = cropChisel[0];

            // Arrow flags are cleared on the copy so the stroked center piece is not given arrows
            // again, and nothing else is recorded for this call.
            providedStroke.setStartArrow((byte) 0);
            providedStroke.setEndArrow((byte) 0);

            if (level != null) {
                paths.addItem(new PathEntry(level, providedStroke.asFill(), null));
            }
            if (chisel != null) {
                paths.addItem(new PathEntry(chisel, providedStroke.asFill(), null));
            }
            if (center != null) {
                paths.addItem(new PathEntry(center, null, providedStroke));
            }
            return;
        }
        paths.addItem(new PathEntry(path, providedStyle, providedStroke));
    }

    @Override
    public void addText(String lines, Bounds bounds, TextParam textParam) {
        FontMetrics fontMetrics = textParam.getFontData().getMetrics();
        int weight = fontMetrics.getStyle();
        GlyphMetrics glyphMetrics = fontMetrics.getGlyphMetrics();

        float fontSize = textParam.getFontSize();

        // Ascent over em height, times the font size in page units, gives the text height above
        // the baseline; ascent 1854, em 2048 and size 12 give about 10.86.
        int ansender = glyphMetrics.getAscent(weight);
        int upem = glyphMetrics.getEmHeight(weight);

        float textHeight = (float) ansender / (float) upem * fontMetrics.getSize(pageUnit);

        // Baseline shift is a percentage of the font size: size 20 with shift 30 gives 6. The
        // caller's bounds are moved up by the text height plus that offset.
        float offset = (fontSize * textParam.getBaselineShift() / 100);
        bounds.setY(bounds.getY() - (textHeight + offset));

        // Any shifted run, up or down, is drawn at 66% of its size, so 20 becomes 13.2.
        if (textParam.getBaselineShift() != 0) {
            fontSize *= .66f;
        }

        final TextLine path = new TextLine();
        path.addString(lines, fontMetrics.getGlyphMetrics(), weight, fontSize, bounds.toRectangle().copy(),
                textFormat);

        // When textColor is set, both the glyph path and the caller's bounds are mapped through
        // it, so the stored layout matches the transformed path.
        if (textColor != null) {
            path.transform(MatrixConverter.toPathMatrix(textColor));
            textColor.transformBounds(bounds.copy()).copyTo(bounds);
        }
        // These three lists grow together, one item per addText call, so index i refers to the
        // same run in each.
        renderedPaths.addItem(path);
        layouts.addItem(bounds.copy());
        textParams.addItem(textParam);
        final PathEntry e = new PathEntry(path, textParam.getFill(),
                textParam.getStroke());
        paths.addItem(e);
    }

    @Override
    public void addImage(IPPImage image, Bounds bounds, Bounds crop, ImageOptions options) {
        throw new NotImplementedException();
    }

    /**
     * Holds only glyph paths from addText; paths from addPath appear only in getEntries.
     */
    public final List<TextLine> getPaths() {
        return renderedPaths;
    }

    public final List<Bounds> getLayouts() {
        return layouts;
    }

    @Override
    Bounds createLayout() {
        return new Bounds();
    }

    @Override
    void resetLayout(Bounds layout) {

    }

    public final List<TextParam> getTextParams() {
        return textParams;
    }

    public final PathEntry[] getEntries() {
        return paths.toArray(new PathEntry[0]);
    }

    @Override
    public void drawPictureAt(Picture context, int startX, int startY) {
        throw new NotImplementedException();
    }

    @Override
    public void drawPictureScaled(Picture context, int startX, int startY, int endX, int endY) {
        throw new NotImplementedException();
    }

    @Override
    public void drawPictureScaledF(Picture context, float startX, float startY, float endX,
            float endY) {
        throw new NotImplementedException();
    }

    static class PathEntry {
        private TextLine path;

        public final TextLine getPath() {
            return path;
        }

        private void setPath(TextLine value) {
            path = value;
        }

        private PageBackground style;

        public final PageBackground getStyle() {
            return style;
        }

        private void setStyle(PageBackground value) {
            style = value;
        }

        private BorderFormat stroke;

        public final BorderFormat getStroke() {
            return stroke;
        }

        private void setStroke(BorderFormat value) {
            stroke = value;
        }

        public PathEntry(TextLine path, PageBackground style, BorderFormat stroke) {
            // Style and stroke may be null; the path may not.
            if (path == null) {
                throw new ArgumentNullException("path");
            }
            setPath(path);
            setStyle(style);
            setStroke(stroke);
        }
    }
}
