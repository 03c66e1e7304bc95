/*
 * Measures and draws one run of math text. The constructor normalizes the text, changes the
 * caller's ScriptState size for escapement and compact mode, picks the pixel font size, splits the
 * text into MathRunEntry runs and snapshots the state into scriptState. createLayout measures each
 * run with font and glyph metrics and stores a font, position and baseline in each entry's layout,
 * and sets baselineOffset. render reads those values, so it gives correct output only after
 * createLayout. A run made of a lone "&" is a space placeholder that takes no width and draws
 * nothing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.fonts.FontFile;
import com.aspose.slides.internal.fonts.Glyph;
import com.aspose.slides.internal.runtime.ObjectFactory;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.Delegate;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * getMathText casts element to MathematicalText, so the box must wrap one.
 */
class MathRunPortion extends MathBox2 {
    /**
     * Normalized text, taken from the element's value when the argument is null or empty, with the
     * last U+2061 mark before '(' dropped.
     */
    public final String linearText;
    /**
     * Pixel size: the default size for a fixed-size parent, otherwise the adjusted state size;
     * layoutRun converts it to points with 72/96.
     */
    public final float fontSize;
    /**
     * fontSize divided by 96, for example 0.25 for a 24-pixel font; measureWidth subtracts 5 times
     * it when a dot precedes trailing white space.
     */
    public final float scaledSize;
    /**
     * When set, createLayout uses 65% of the font size as the gap between spaced runs.
     */
    public final boolean scriptStyle;
    /**
     * Passed to layoutRuns as fontStyle: 2 turns off all gaps, and 0 drops the trailing gap of the
     * first run.
     */
    public final int baseStyle;
    private boolean spacePlaceholder;
    /**
     * Nonzero only for a nonzero escapement: minus one hundredth of size times escapement.
     */
    private float escapementOffset = 0;
    /**
     * Copied from escapementOffset in createLayout and added to every run's y in render.
     */
    private float baselineOffset = 0;
    /**
     * Filled by MathRunEntry.splitRuns; layoutRun replaces each entry's layout.
     */
    private final List<MathRunEntry> entries = new List<MathRunEntry>();
    /**
     * Set for fixed-size parents; makes measureWidth return the plain measured width with no
     * surrogate or trailing-space handling.
     */
    private boolean fixedFontSize;
    /**
     * Snapshot of the constructor's state after every size and scale change; layoutRun reads its
     * xScale and yScale.
     */
    ScriptState scriptState = new ScriptState();

    /**
     * The passed state is changed in place: escapement and compact mode change its size, and a
     * fixed-size parent sets both scales to 1, so the caller sees these changes.
     */
    MathRunPortion(MathematicalText mathText, MathContext context, ScriptState state, String linearText) {
        super(mathText, context);
        IPortionFormat format = mathText.getFormat();
        String text = StringHelper.isNullOrEmpty(linearText) ? mathText.getValue() : linearText;

        if (!StringHelper.isNullOrEmpty(text)) {
            text = TextNormalizer.normalize(text, MathematicalText.getStyleCode(format));
            // the last function-application mark (U+2061) that precedes '(' is removed
            TextBuilder sb = null;
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);

                if (ch == '\u2061' && i + 1 < text.length() && text.charAt(i + 1) == '(') {
                    sb = new TextBuilder(text.length());

                    if (i > 0)
                        sb.appendRange(text, 0, i);
                } else if (sb != null)
                    sb.append(text.charAt(i));
            }

            // sb stays null when no mark precedes '(', so the text is kept as is.
            if (sb != null)
                text = sb.toString();
        }

        this.linearText = text;

        // A NaN or zero escapement leaves size and offset alone. Example: size 20 and escapement
        // 30 give an offset of -6 and a size of 13.32.
        if (!FloatHelper.isNaN(format.getEscapement()) && format.getEscapement() != 0) {
            escapementOffset = -0.01f * state.size * format.getEscapement();
            state.size *= 0.666f;
        }

        // This reads charAt(0), so it is skipped when the text is empty.
        if (state.compact && !StringHelper.isNullOrEmpty(text)) {
            // A leading letter or digit keeps at least 64% of the default size: with default 20,
            // size 10 becomes 12.8. Any other first character scales size by 0.86, so 20 becomes
            // 17.2.
            if (CharHelper.isDigit(text.charAt(0)) || CharHelper.isLetter(text.charAt(0))) {
                if ((state.size / getContext().defaultSize) < 0.64)
                    state.size = getContext().defaultSize * 0.64f;
            } else
                state.size *= 0.86f;
        }

        // A fixed-size parent ignores the size computed above, but the escapement offset still
        // applies.
        if (getMathText().getParentElement().hasFixedSize()) {
            fontSize = getContext().defaultSize;
            state.xScale = state.yScale = 1;
            fixedFontSize = true;
        } else {
            fontSize = state.size;
        }

        baseStyle = state.baseStyle;
        scaledSize = fontSize / 96;
        scriptStyle = state.scriptStyle;
        MathRunEntry.splitRuns(this.linearText, entries);

        // A lone "&" run makes layoutRuns return an empty extent and render return early.
        if (entries.size() == 1 && "&".equals(entries.get_Item(0).text)) {
            setSpacePlaceholder(true);
        }

        // Done last so the snapshot holds the final size and scales.
        state.copyTo(scriptState);
    }

    public final boolean isSpacePlaceholder() {
        return spacePlaceholder;
    }

    public final void setSpacePlaceholder(boolean value) {
        spacePlaceholder = value;
    }

    public final MathematicalText getMathText() {
        return (MathematicalText) element;
    }

    /**
     * Lays out all runs and packs the result into a FillState: paint holds the merged extent's
     * width and top, and opacity holds the total advance including gaps.
     */
    @Override
    protected FillState createLayout(ColorSpaceUtil point) {
        // The gap between spaced runs: 65% of the font size in script style, passed through
        // FontInfo.normalizeSize.
        float scaledFontSize = FontInfo.normalizeSize(scriptStyle ? fontSize * 0.65f : fontSize);
        float fontSize = (float) (this.fontSize * 72 / 96);
        LayoutParams layoutParams = new LayoutParams();

        // New empty markers on each call; here they are only copied, compared and hashed by
        // LayoutParams.
        layoutParams.minPoint = new PortionMarker() {
        };

        layoutParams.maxPoint = new PortionMarker() {
        };

        layoutParams.gap = scaledFontSize;
        layoutParams.scale = scaledSize;

        // Passing copies keeps layoutRuns from changing this call's parameters.
        EffectParameters size = layoutRuns(entries, layoutParams.copy(), baseStyle).copy();
        TextExtent textPoint = size.points.copy();
        baselineOffset = escapementOffset;

        float verticalAlign = size.amount;
        BoxRect bbox = new BoxRect();
        bbox.width = textPoint.width;
        bbox.top = textPoint.top;

        FillState fs = new FillState();
        fs.paint = bbox;
        fs.opacity = verticalAlign;
        return fs;
    }

    /**
     * Draws each run at the x and y that layoutRun and layoutRuns stored, moved down by
     * baselineOffset plus the run's baseline kept in rotation.
     */
    @Override
    public void render(PaintKey key) {
        Brush fmt = getFontFormat();
        PageRenderTarget target = key.paintKey;

        if (isSpacePlaceholder())
            return;

        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                MathRunEntry _entry = (MathRunEntry)iterator.next();
                TextStyleState state = _entry.layout.copy();

                ColorSpaceUtil from = state.position.copy();
                TextParam.FontArgs fontArgs = new TextParam.FontArgs();
                fontArgs.Name = state.fill.getName();
                // Point size to pixels, for example 12 pt to 16.
                fontArgs.Height = state.fill.getSizeInPoints() * 4 / 3.0f;

                TextParam param = new TextParam(getContext().device, 72, fontArgs.Clone());
                // Any brush other than a SolidBrush makes this cast throw ClassCastException.
                param.setColor(((SolidBrush) fmt).getColor().toArgb());

                RectangleF dest = new RectangleF(from.x, baselineOffset + from.y + state.rotation, 0, 0);

                // An ideographic space is drawn as an ordinary space; measureWidth already added
                // its extra width.
                if ("\u3000".equals(_entry.text))
                    target.drawString(" ", dest.getLocation(), param);
                else
                    target.drawString(_entry.text, dest.getLocation(), param);
            }
        } finally {
            if (Operators.canCast(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * The format must be a PortionFormat or the cast throws; the context's brushProvider turns it
     * into a brush.
     */
    final Brush getFontFormat() {
        PortionFormat format = (PortionFormat) getMathText().getFormat();
        return getContext().brushProvider.invoke(format);
    }

    static {
        // Tells the runtime how to make TextExtent instances; layoutRuns relies on it when it
        // allocates its per-run size array.
        Operators.registerFactory(TextExtent.class, new ObjectFactory() {
            public TextExtent newInstance() {
                return new TextExtent();
            }

            @Override
            public Object create() {
                return newInstance();
            }
        });
    }

    /**
     * Places runs left to right: each starts at the advance so far, gaps go around spaced runs and
     * all extents merge into one. Returns the total advance in amount and the merged extent in
     * points; no runs or a placeholder give amount 0 and the starting extent.
     */
    private EffectParameters layoutRuns(IGenericList<MathRunEntry> runs, LayoutParams layoutParams, int fontStyle) {
        TextExtent startPoint = new TextExtent();
        startPoint.width = 0;
        startPoint.top = 0;
        startPoint.bottom = -Float.MAX_VALUE;

        EffectParameters result = new EffectParameters();
        result.amount = 0;
        result.points = startPoint;

        if (runs.size() == 0 || isSpacePlaceholder()) {
            return result;
        }

        MathRunEntry entry = null;
        Bitmap bitmap = null;
        Graphics gr = null;

        try {
            // The 2x2 bitmap only supplies a Graphics for measuring; both are disposed in finally.
            bitmap = new Bitmap(2, 2);
            gr = Graphics.fromImage(bitmap);
            if (runs.size() > 1) {
                // elements are created through the factory registered in the static block
                TextExtent[] runsSizes = (TextExtent[]) ArrayHelper.toJavaArray(
                        ArrayHelper.createInstance(Operators.typeOf(TextExtent.class), runs.size()));
                result.amount = 0;

                for (int i = 0; i < runs.size(); i++) {
                    MathRunEntry run = runs.get_Item(i);
                    EffectParameters runLayout = layoutRun(gr, run, layoutParams.copy()).copy();

                    // Set after layoutRun, which replaces run.layout with a new object.
                    run.layout.position.x = result.amount;
                    runLayout.points.copyTo(runsSizes[i]);
                    result.amount += runLayout.amount;

                    result.points.merge(runLayout.points.copy()).copyTo(result.points);

                    // A minus as the first run loses its spacing when there is no previous box or
                    // the previous box is a portion whose text is "=".
                    if (i == 0 && "\u2212".equals(run.text) && (previous == null || Operators.isType(previous, MathRunPortion.class) && "=".equals(((MathRunPortion) previous).linearText)))
                        run.spaced = false;

                    // Example with widths 10, 5 and 10, gap 2, fontStyle 0 and only the middle run
                    // spaced: x positions are 0, 12 and 19, and the total is 29, since the middle
                    // run gets a gap before and after.
                    if (run.spaced && fontStyle != 2) {
                        if (i > 0) {
                            run.layout.position.x += layoutParams.gap;
                            result.amount += layoutParams.gap;
                        }
                        // The last run never gets a trailing gap, and the first run gets one only
                        // when fontStyle is not 0.
                        if (i + 1 < runs.size() && run.spaced && (i != 0 || fontStyle != 0)) {
                            result.amount += layoutParams.gap;
                        }
                    }
                }

                // Moves each run down by how much the merged extent's width exceeds that run's own
                // extent width.
                for (int i = 0; i < runs.size(); i++) {
                    entry = runs.get_Item(i);
                    entry.layout.position.y += result.points.width - runsSizes[i].width;
                }
            } else {
                // A single run keeps x at 0 and gets no gaps; its layout result is returned
                // unchanged.
                if (runs.size() > 0) {
                    layoutRun(gr, runs.get_Item(0), layoutParams.copy()).copy().copyTo(result);
                }
            }

        }  finally {
            if (gr != null) {
                gr.dispose();
            }
            if (bitmap != null) {
                bitmap.dispose();
            }
        }

        return result;
    }

    /**
     * Measures one run: builds a scaled font, resolves its font file, merges glyph metrics into an
     * extent and stores font, size, position and baseline in run.layout. Returns the measured
     * width as amount.
     */
    private EffectParameters layoutRun(Graphics graphics, MathRunEntry run, LayoutParams layoutParams) {
        TextExtent startPoint = new TextExtent();
        startPoint.width = 0;
        startPoint.top = 0;
        startPoint.bottom = -Float.MAX_VALUE;

        // Pixel size to points: 24 gives 18.
        float scale = fontSize * 72.0f / 96.0f;
        // Style 1 runs use xScale, or 1 when their trimmed text starts with a letter; other styles
        // use yScale. At 18 points and yScale 0.7, a style 0 run gets a 12.6-point font.
        float yScale = scriptState.xScale;

        if (run.style == 1) {
            String firstChar = StringHelper.trim(run.text);

            if (firstChar.length() > 0 && CharHelper.isLetterAt(firstChar, 0)) {
                yScale = 1;
            }
        }

        float height = run.style == 1 ? yScale : scriptState.yScale;
        Font font = getContext().createFont(getMathText(), run.style, scale * height);
        FontFile fontEx = getContext().fontResolver.invoke(font.getName());

        // Throws ArgumentException when the resolver finds no font file for the font's name.
        if (fontEx == null)
            throw new ArgumentException("The required font \"Cambria Math\" was not found.");

        float width = measureWidth(graphics, run.text, font, layoutParams.gap, layoutParams.scale, fixedFontSize);
        // Design units per pixel, with unitsPerEm read as unsigned: 2048 units at 18 pt (24 px)
        // give about 85.33, so metrics divided by it are in pixels.
        float designUnits = (float) (fontEx.getHeader().getUnitsPerEm() & 0xffffffffL) / (font.getSize() * 4 / 3.0f);
        // Family ascent in pixels, kept as the run's baseline.
        float baseline = font.getFontFamily().getAscent(font.getStyle()) / designUnits;

        Iterator i = new TextElements(run.text).iterator();
        try {
            while (i.hasNext()) {
                TextElement ch = (TextElement)i.next();
                // Uses the first glyph index of each text element; every glyph's extent merges
                // into startPoint.
                Glyph gl = fontEx.getGlyph(fontEx.getGlyphIndices(ch.getValue().toString())[0]);

                TextExtent gmPoint = new TextExtent();
                gmPoint.width = (float) (gl.getMetrics().getAdvance() / designUnits);
                gmPoint.top = -(float) (gl.getMetrics().getBearing() / designUnits);
                gmPoint.bottom = (float) (gl.getMetrics().getAdvance() / designUnits) - baseline;

                startPoint.merge(gmPoint.copy()).copyTo(startPoint);
            }
        }  finally {
            if (Operators.canCast(i, IDisposable.class)) {
                ((IDisposable)i).dispose();
            }
        }

        run.layout = new TextStyleState();
        run.layout.fill = font;
        // size pairs the measured string width with the extent height, while lineWidth keeps the
        // extent's glyph-advance width.
        run.layout.size = new ColorSpaceUtil(width, startPoint.getHeight());
        run.layout.lineWidth = startPoint.width;
        run.layout.position = new ColorSpaceUtil(0, startPoint.bottom);
        // render adds this to y when drawing the run.
        run.layout.rotation = baseline;

        EffectParameters result = new EffectParameters();
        result.amount = width;
        startPoint.copyTo(result.points);

        return result;
    }

    /**
     * Returns the typographic width of run, then widens it for trailing white space; overridePitch
     * returns the plain measurement at once.
     */
    private static float measureWidth(Graphics gr, String run, Font font, float justification, float scale, boolean overridePitch) {
        StringFormat tf = new StringFormat(StringFormat.getGenericTypographic());
        float contentWidth;

        if (overridePitch) {
            tf.setFormatFlags(tf.getFormatFlags() | 2048);
            contentWidth = gr.measureString(run, font, new PointF(0, 0), tf).getWidth();
            return contentWidth;
        }

        contentWidth = gr.measureString(run, font, new PointF(0, 0), tf).getWidth();

        // Any surrogate replaces the measurement with the Java AWT string-bounds width of the
        // whole run.
        for (int j = 0; j < run.length(); j++) {
            if (Character.isSurrogate(run.charAt(j))) {
                contentWidth = (float) Font.toJavaFont(font).getStringBounds(run, gr.getGraphics2D().getFontRenderContext()).getWidth();
                break;
            }
        }

        // trailing white space widens the run
        for (int j = run.length() - 1; j >= 0; j--) {
            if (CharHelper.isWhiteSpaceAt(run, j)) {
                // Each trailing white-space character adds one justification when the width is not
                // positive, or when the run is longer than one character and the character is not
                // a no-break space (160). Example: "a " measuring 10 with justification 3 gives
                // 13.
                if (contentWidth <= 0f || (run.length() > 1 && run.charAt(j) != 160)) {
                    contentWidth += justification;
                }

                // A lone U+3000 adds two more justifications on top of that.
                if ("\u3000".equals(run)) {
                    contentWidth += 2 * justification;
                }
            } else {
                // A dot followed by trailing white space subtracts 5 times scale: "x. " with scale
                // 0.25 gains one justification and loses 1.25.
                if (j < run.length() - 1 && run.charAt(j) == '.') {
                    contentWidth += -5.0f * scale;
                }

                break;
            }
        }

        return contentWidth;
    }

    /**
     * Value-type parameters for layoutRuns and layoutRun; copy is shallow, so markers are shared
     * while gap and scale are separate per copy.
     */
    private static class LayoutParams extends Struct {
        public PortionMarker minPoint;
        public PortionMarker maxPoint;
        public float gap;
        public float scale;

        public LayoutParams() {
        }

        @Override
        public void CloneTo(Object _clone) {
            copyTo((LayoutParams) _clone);
        }

        public void copyTo(LayoutParams clone) {
            clone.minPoint = minPoint;
            clone.maxPoint = maxPoint;
            clone.gap = gap;
            clone.scale = scale;
        }

        public LayoutParams copy() {
            LayoutParams clone;
            clone = new LayoutParams();
            copyTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return copy();
        }

        @Override
        public Object Clone() {
            return copy();
        }

        /**
         * Floats are compared with ==, so a NaN gap or scale makes two otherwise equal structs
         * unequal; equals still returns true for the same reference before reaching this.
         */
        private boolean sameAs(LayoutParams toCompare) {
            return ObjectHelper.areEqual(toCompare.minPoint, minPoint) && ObjectHelper.areEqual(toCompare.maxPoint, maxPoint) && toCompare.gap == gap && toCompare.scale == scale;
        }

        /**
         * Hashes the same four fields that sameAs compares.
         */
        @Override
        public int hashCode() {
            return HashHelper.combine(minPoint, maxPoint, gap, scale);
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj))
                return false;
            if (ObjectHelper.referenceEquals(this, obj))
                return true;
            if (!(obj instanceof LayoutParams))
                return false;
            return sameAs((LayoutParams) obj);
        }
    }

    /**
     * Has no members; createLayout only makes empty anonymous subclasses.
     */
    private abstract static class PortionMarker extends Delegate {
    }
}
