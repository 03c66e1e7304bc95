/*
 * Holds one positioned run of text with its font, fill brush, border pen, measured size and
 * drawing metadata, and works out where a line of text starts inside a layout rectangle. Setting
 * the brush or pen also derives a plain fill or back colour from it. The colour-based constructors
 * rely on this by wrapping their colours in a SolidBrush and a Pen. Position and size are copied
 * into objects the run owns.
 */
package com.aspose.slides.internal.text;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.paint.ArrangeResult;
import com.aspose.slides.internal.paint.Brush;
import com.aspose.slides.internal.paint.Pen;
import com.aspose.slides.internal.paint.SolidBrush;
import com.aspose.slides.internal.render.RenderColor;
import com.aspose.slides.internal.render.RenderFont;

public class TextRun extends TextElement implements IStyledText {
    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean value) {
        locked = value;
    }

    public final RenderFont getFont() {
        return font;
    }

    public final RenderColor getColor() {
        return color;
    }

    public final Brush getSource() {
        return source;
    }

    public final void setSource(Brush value) {
        source = value;
        if (source != null) {
            // Brush type 0 is treated as a SolidBrush and its colour is kept. Any other type, or
            // no brush, leaves color as RenderColor.EMPTY.
            color = source.getBrushType() == 0 ? ((SolidBrush) source).getColor() : RenderColor.EMPTY;
        } else {
            color = RenderColor.EMPTY;
        }
    }

    public final RenderColor getBackColor() {
        return backColor;
    }

    public final Pen getBorder() {
        return border;
    }

    public final void setBorder(Pen value) {
        border = value;
        // A null pen sets backColor to EMPTY, and a pen with a solid brush supplies that brush's
        // colour. Any other brush type gives EMPTY, while a pen with no brush leaves backColor as
        // it was.
        if (border == null)
            backColor = RenderColor.EMPTY;
        else if (border.getBrush() != null)
            backColor = border.getBrush().getBrushType() == 0 ? ((SolidBrush) border.getBrush())
                    .getColor() : RenderColor.EMPTY;
    }

    public final float getSpacing() {
        return spacing;
    }

    public final PointF getPosition() {
        return position;
    }

    public final void setPosition(PointF value) {
        // Copies into the run's own point, so later changes to the caller's object do not move the
        // run.
        value.copyTo(position);
    }

    public String getText() {
        return text;
    }

    @Override
    public final ArrangeResult getEffect() {
        return effect;
    }

    public final void setEffect(ArrangeResult value) {
        effect = value;
    }

    @Override
    public final LayoutBox getLayout() {
        return layout;
    }

    public final PointF getBounds() {
        return new PointF(getLeft(), getBaseline());
    }

    public final SizeF getSize() {
        return size;
    }

    public final void setSize(SizeF value) {
        value.copyTo(size);
    }

    public final float getBaseline() {
        // Position Y minus the font ascent: for Y 100 and ascent 12 this gives 88.
        return position.getY() - font.getAscent();
    }

    public final float getLeft() {
        return position.getX();
    }

    public final Decoration getDecoration() {
        return decoration;
    }

    public final void setDecoration(Decoration value) {
        decoration = value;
    }

    public final float getHeight() {
        return height;
    }

    public final RectangleF getGlyphBox() {
        // The top-left corner is (getLeft(), getBaseline()) and the extent is the stored size, not
        // height.
        return new RectangleF(getLeft(), getBaseline(), getSize().getWidth(),
                getSize().getHeight());
    }

    public final Object getTag() {
        return tag;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final Clip getClip() {
        return clip;
    }

    public final void setClip(Clip value) {
        clip = value;
    }

    public final float[] getDashes() {
        return dashes;
    }

    public final void setDashes(float[] value) {
        dashes = value;
    }

    public final void setLineIndex(int value) {
        lineIndex = value;
    }

    private boolean locked;
    private final RenderFont font;
    /**
     * Derived by setSource from the brush. backColor below is derived the same way by setBorder
     * from the pen.
     */
    private RenderColor color;
    private Brush source;
    private RenderColor backColor;
    private Pen border;
    private float spacing;
    /**
     * Each run starts with its own copies of the empty point and size, so copyTo in the setters
     * writes only into this run.
     */
    private PointF position = PointF.EMPTY.copy();
    private SizeF size = SizeF.EMPTY.copy();
    private String text;
    private int index;
    private String label;
    private ArrangeResult effect;
    private LayoutBox layout;
    private Decoration decoration;
    /**
     * Declared final along with font, so reset leaves both in place.
     */
    private final float height;
    private Object tag;
    private Clip clip;
    private float[] dashes;
    private int lineIndex;

    public TextRun(RenderFont font, RenderColor color, RenderColor backColor, PointF position, String text, SizeF size, float height) {
        // The default spacing is 0.5.
        this(font, color, backColor, 0.5f, position.copy(), text, size.copy(), height);
    }

    public TextRun(RenderFont font, RenderColor color, RenderColor backColor, PointF position, String text, SizeF size, float height, float[] dashes) {
        this(font, color, backColor, 0.5f, position.copy(), text, size.copy(), height, dashes);
    }

    public TextRun(RenderFont font, Brush source, Pen border, PointF position, String text, SizeF size, float height) {
        this(font, source, border, 0.5f, position.copy(), text, size.copy(), height);
    }

    public TextRun(RenderFont font, Brush source, Pen border, float spacing, PointF position, String text, SizeF size, float height) {
        this(font, source, border, spacing, position.copy(), text, size.copy(), height, null);
    }

    public TextRun(RenderFont font, Brush source, Pen border, float spacing, PointF position, String text, SizeF size, float height, float[] dashes) {
        // Font and text are required, while the brush, pen and dashes may be null.
        if (font == null)
            throw new ArgumentNullException("font");

        if (text == null)
            throw new ArgumentNullException("text");

        this.font = font;
        setSource(source);
        setBorder(border);
        this.spacing = spacing;
        // Copied again into the run's own objects, so the run never shares the caller's point or
        // size.
        position.copyTo(this.position);
        this.text = text;
        size.copyTo(this.size);
        this.height = height;
        this.dashes = dashes;
    }

    public TextRun(RenderFont font, RenderColor color, RenderColor backColor, float spacing, PointF position, String text, SizeF size, float height) {
        this(font, color, backColor, spacing, position.copy(), text, size.copy(), height, null);
    }

    public TextRun(RenderFont font, RenderColor color, RenderColor backColor, float spacing, PointF position, String text, SizeF size, float height, float[] dashes) {
        // Colours are wrapped in a SolidBrush and a Pen, so setSource and setBorder derive color
        // and backColor the same way as for the brush constructors.
        this(font, new SolidBrush(color), new Pen(backColor), spacing, position.copy(), text, size.copy(), height, dashes);

    }

    public static PointF arrange(String text, RenderFont font, RectangleF bounds, StringFormat format, int index, int count) {
        // Measures the whole string as one line. x comes from the horizontal alignment, and y
        // comes from the line alignment for line index out of count; y includes the ascent.
        final float width = font.measureWidth(text);

        float x = alignX(bounds.getX(), bounds.getWidth(), width, format);
        float y = computeSpacing(bounds.getY(), bounds.getHeight(), font, format, index, count);

        return new PointF(x, y);
    }

    public void reset() {
        // Clears reference fields only. Font, height, spacing, index, lineIndex and locked are
        // kept, while position and size become null.
        tag = null;
        color = null;
        source = null;
        backColor = null;
        border = null;
        position = null;
        size = null;
        text = null;
        label = null;
        effect = null;
        layout = null;
        decoration = null;
        clip = null;
        dashes = null;
    }

    private static float alignX(float absLeft, float absWidth, float width, StringFormat format) {
        float result = absLeft;
        // Bit 1 of the format flags marks right-to-left, which swaps the near and far edges.
        boolean rightToLeft = (format.getFormatFlags() & 1) != 0;

        // Alignment 0 is near, 1 is centre and 2 is far, and any other value keeps the left edge.
        // Centring 40 units of text in a box at 10 that is 100 wide gives 10 + 30 = 40.
        switch (format.getAlignment()) {
        case 0:
            if (rightToLeft)
                result += absWidth - width;
            break;
        case 1:
            result += (absWidth - width) / 2;
            break;
        case 2:
            if (!rightToLeft)
                result += absWidth - width;
            break;
        }

        return result;
    }

    private static float computeSpacing(float top, float height, RenderFont font, StringFormat format, int index, int count) {
        // Every case starts from top plus ascent, and an unknown line alignment returns just that
        // value.
        float result = top + font.getAscent();
        float textHeight = font.getTextHeight();
        float lineHeight = font.getAscent() + font.getDescent();

        switch (format.getLineAlignment()) {
        case 0:
            // Top alignment stacks lines one ascent plus descent apart.
            result += index * lineHeight;
            break;
        case 1: {
            if (count % 2 == 0)
                result += (height - count * textHeight) / (count + 1) * (index + 1) + textHeight * index;
            else {
                int half = count / 2;
                result += (height - textHeight) / 2
                        + (index < half ? -(lineHeight * (half - index)) : (index > half ? lineHeight * (index - half) : 0));
            }
            break;
        }
        case 2:
            // Bottom alignment puts the last line (index count - 1) at height minus textHeight,
            // and each earlier line one line height higher.
            result += height - textHeight - lineHeight * (count - index - 1);
            break;
        }

        return result;
    }

}
