/*
 * Lays out text portions inside a rectangle and draws the words. layout() runs the stages in a
 * fixed order. splitItems cuts portions into word, whitespace and line-break items and measures
 * them. breakLines gives each item a position, wrapping at the right edge. alignLines and
 * alignVertically then shift words, and alignBaselines lines up words of different heights before
 * each word is drawn. All stages edit one shared items list, read the Graphics and fallback line
 * height that layout stores first, and find line boundaries only from changes in item tops, which
 * is why the baseline step runs last.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.BrushWrapper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.RenderOptions;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.internal.arrays.drawing.TextHint;
import com.aspose.slides.internal.arrays.drawing.TextStyle;
import com.aspose.slides.internal.text.regex.MatchCollection;
import com.aspose.slides.internal.text.regex.Regex;

class TextLineLayout
{
    /**
     * Used for every measurement and for drawing; it stays null until layout() assigns it, so
     * measureText, splitToFit and measureFontHeight only work during a layout call.
     */
    private Graphics measurer;
    /**
     * Its left and right edges limit line wrapping, and its width and height feed the horizontal
     * and vertical alignment offsets.
     */
    private RectF bounds;
    /**
     * Line alignment 0 leaves words where wrapping put them, 1 centres each line and any other
     * value pushes lines right; vertical alignment 0 keeps the top position, 2 pushes the block to
     * the bottom and any other value centres it.
     */
    private TextAlignmentOptions alignment;
    /**
     * Only used to measure "A" for the fallback line height; each portion carries its own style
     * for its own measurements.
     */
    private TextStyle style;
    /**
     * Fallback advance used when a line wraps or ends before any word has set a height, and for
     * blank lines in vertical alignment; it is the height of "A" in style times heightScale.
     */
    private float lineHeight;
    /**
     * Every measured width is multiplied by this, and every measured height by heightScale below;
     * both are 1 when the four-argument constructor is used.
     */
    private float widthScale;
    private float heightScale;

    /**
     * Delegates with both scales set to 1, so measured text sizes are used unchanged.
     */
    public TextLineLayout(RectF bounds, TextAlignmentOptions alignment, TextLineCollection lines, TextStyle style)
    {
        this(bounds.copy(), alignment, lines, style, 1, 1);
    }

    public TextLineLayout(RectF bounds, TextAlignmentOptions alignment, TextLineCollection lines, TextStyle style, float widthScale, float heightScale)
    {
        bounds.attach(this.bounds = new RectF());
        this.alignment = alignment;
        // Later stages cast every entry to TextPortion, so each collected line must be a
        // TextPortion at run time or layout throws ClassCastException.
        items  = new List<LayoutItem>();
        for (int index = 0; index < lines.getCount(); index ++)
            items.addItem(lines.get(index));
        this.style = style;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
    }

    /**
     * Returns before doing anything when bounds has zero or negative width or height. Otherwise
     * the stages run in this order: split and measure, break lines, horizontal shift, vertical
     * shift, baseline shift, draw. The two alignment steps and alignBaselines each detect a new
     * line only by a change in a word's top. alignBaselines moves tops within a line, so it must
     * come after them.
     */
    public void layout(Graphics graphics)
    {
        if (!isBoundsValid())
            return;
        // Stored before splitItems because every measuring helper reads this field rather than
        // taking a Graphics argument.
        measurer = graphics;

        // For example, "A" measuring 18 high with heightScale 1.5 gives a fallback line height of
        // 27.
        lineHeight = measurer.measure("A", style).getHeight() * heightScale;
        // A null or empty list lays out and draws nothing.
        if ( (items != null) && (items.size() > 0) )
        {
            RenderOptions options = new RenderOptions();
            options.setHorizontal(alignment.getLineAlignment());
            options.setVertical(alignment.getVerticalAlignment());

            // Splitting and measuring must precede breakLines, which reads each item's size to
            // decide wrapping.
            splitItems(items);
            // Vertical alignment 0 applies no vertical shift, so tops stay where breakLines placed
            // them, starting at the bounds top.
            if (alignment.getVerticalAlignment() == 0)
            {
                if (alignment.getLineAlignment() == 0)
                {
                    breakLines(items);
                    alignBaselines(items);
                }
                else if (alignment.getLineAlignment() == 1)
                {
                    breakLines(items);
                    alignLines(items, true);
                    alignBaselines(items);
                }
                else
                {
                    breakLines(items);
                    alignLines(items, false);
                    alignBaselines(items);
                }
            }
            else if (alignment.getVerticalAlignment() == 2)
            {
                if (alignment.getLineAlignment() == 0)
                {
                    breakLines(items);
                    alignVertically(items, false);
                    alignBaselines(items);
                }
                else if (alignment.getLineAlignment() == 1)
                {
                    breakLines(items);
                    alignLines(items, true);
                    alignVertically(items, false);
                    alignBaselines(items);
                }
                else
                {
                    breakLines(items);
                    alignLines(items, false);
                    alignVertically(items, false);
                    alignBaselines(items);
                }
            }
            else
            {
                if (alignment.getLineAlignment() == 0)
                {
                    breakLines(items);
                    alignVertically(items, true);
                    alignBaselines(items);
                }
                else if (alignment.getLineAlignment() == 1)
                {
                    breakLines(items);
                    alignLines(items, true);
                    alignVertically(items, true);
                    alignBaselines(items);
                }
                else
                {
                    breakLines(items);
                    alignLines(items, false);
                    alignVertically(items, true);
                    alignBaselines(items);
                }
            }

            // Only word items are drawn; whitespace and line-break items only influence positions.
            for (LayoutItem layoutItem : items)
            {
                TextPortion item = (TextPortion)layoutItem;
                if (item.getKind() == 2)
                {
                    TextStyle currentTextPortionStyle = item.getStyle();
                    // Font-face metrics are in font units and are scaled by the rounded font size
                    // over units per em. For example, with a size of 20 and 1000 units per em, an
                    // ascent of 800, a descent of 200 and a height of 1150 give 16, 4 and 23, so
                    // inlineAddition is 23 - 16 - 4 = 3.
                    float fontAscent = (measureFontHeight(currentTextPortionStyle) *
                                        currentTextPortionStyle.getFontFace().getAscent(currentTextPortionStyle.getGlyphId())) /
                                currentTextPortionStyle.getFontFace().getUnitsPerEm(currentTextPortionStyle.getGlyphId());
                    float fontDescent = (measureFontHeight(currentTextPortionStyle) *
                                         currentTextPortionStyle.getFontFace().getDescent(currentTextPortionStyle.getGlyphId())) /
                                currentTextPortionStyle.getFontFace().getUnitsPerEm(currentTextPortionStyle.getGlyphId());
                    float fontLineHeight = (measureFontHeight(currentTextPortionStyle) *
                                            currentTextPortionStyle.getFontFace().getHeight(currentTextPortionStyle.getGlyphId())) /
                                currentTextPortionStyle.getFontFace().getUnitsPerEm(currentTextPortionStyle.getGlyphId());

                    float inlineAddition = fontLineHeight - fontAscent - fontDescent;

                    // The word's stored x is moved left by inlineAddition before drawing, so its
                    // bounds stay changed after layout returns.
                    item.bounds.setX(item.bounds.getX() - inlineAddition);
                    RenderOptions itemOptions = new RenderOptions(RenderOptions.defaultFlags());
                    // Drawn with default render flags into a copy of the item's frame, using the
                    // portion's own brush and style.
                    measurer.drawString(item.getText(), item.getStyle(), new BrushWrapper(item.getFormat().getBrush()), item.bounds.getFrame().copy(), itemOptions);
                }
            }

        }
    }

    /**
     * Valid only when both width and height are strictly positive.
     */
    private boolean isBoundsValid()
    {
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0)
            return false;

        return true;
    }

    // Item kinds: 0 = line break, 1 = whitespace, 2 = word
    private void splitItems(List<LayoutItem> items)
    {
        // Three passes over the shared list. The first splits on newlines, the second splits on
        // whitespace runs and the third measures every item. Pieces are inserted before the
        // portion they came from, which is then removed, so the list keeps text order.
        Regex regex;
        String[] split;

        // Pass one: "ab\ncd" splits into ["ab","cd"]. This inserts word "ab", one break item with
        // empty text, then word "cd", and removes the original.
        regex = new Regex("\\n");
        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            split = regex.split(item.getText());

            // A portion with no newline is left in place with its existing kind and text.
            if (split.length > 1)
            {
                for (int subindex = 0; subindex < split.length; subindex++)
                {
                    // Empty pieces produce no word item, so consecutive newlines yield only break
                    // items. "ab\n\ncd" gives ["ab","","cd"]: word, break, break, word.
                    if (!"".equals(split[subindex]))
                    {
                        items.insertItem(index, new TextPortion(split[subindex], item.getStyle(), item.getFormat().getBrush(), 2));
                        index++;
                    }
                    else if ("".equals(split[subindex]) && subindex == split.length - 1)
                        break;

                    // A break item goes between each pair of pieces, never after the last.
                    if (subindex != split.length - 1)
                    {
                        items.insertItem(index, new TextPortion("", item.getStyle(), item.getFormat().getBrush(), 0));
                        index++;
                    }
                }
                // The insertions have pushed the original portion to index. Removing it and
                // stepping back lets the loop resume at the next original portion without
                // revisiting the inserted pieces.
                items.removeAt(index);
                index--;
            }
        }

        // Pass two: "ab  cd" matches "  " at index 2. This gives word "ab", whitespace item "  "
        // of kind 1 and word "cd", then the original is removed.
        regex = new Regex("(\\s){1,}");
        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            MatchCollection matches = regex.match(item.getText());

            if (matches.getCount() > 0)
            {
                int startpos = 0;
                for (int subindex = 0; subindex < matches.getCount(); subindex++)
                {
                    // Text before a match becomes a word only when non-empty, so leading
                    // whitespace produces no empty word item.
                    if (matches.get(subindex).getIndex() > startpos)
                    {
                        String value = StringHelper.substring(item.getText(), startpos, matches.get(subindex).getIndex() - startpos);
                        items.insertItem(index, new TextPortion(value, item.getStyle(), item.getFormat().getBrush(), 2));
                        index++;
                    }
                    items.insertItem(index, new TextPortion(matches.get(subindex).getValue(), item.getStyle(), item.getFormat().getBrush(), 1));
                    index++;
                    // startpos moves past the matched run, so the next word starts right after it.
                    startpos = matches.get(subindex).getIndex() + matches.get(subindex).getValue().length();
                    // Text after the last match becomes a word only if some remains, so trailing
                    // whitespace produces no empty word item.
                    if (subindex == matches.getCount() - 1 && startpos <= item.getText().length() - 1)
                    {
                        String value = StringHelper.substring(item.getText(), startpos, item.getText().length() - startpos);
                        items.insertItem(index, new TextPortion(value, item.getStyle(), item.getFormat().getBrush(), 2));
                        index++;
                    }
                }
                items.removeAt(index);
                index--;
            }
        }

        new RenderOptions().setFlags(2048);

        // Pass three: each item's size is the unwrapped measurement multiplied by widthScale and
        // heightScale and becomes item.size, which breakLines reads.
        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            if (item.getKind() != 0)
            {
                DrawContext size = measureText(item.getText(), item.getStyle()).copy();
                size.setWidth(size.getWidth() * widthScale);
                size.setHeight(size.getHeight() * heightScale);
                size.assign(item.size);
            }
            else
            {
                // Break items have no text, so "A" is measured in their style. An empty line thus
                // gets one text-line height in that style.
                DrawContext size = measureText("A", item.getStyle()).copy();
                size.setWidth(size.getWidth() * widthScale);
                size.setHeight(size.getHeight() * heightScale);
                size.assign(item.size);
            }
        }
    }

    /**
     * Returns the longest prefix whose scaled width fits in width, and the rest. For "hello" at
     * width 12 with each letter 5 wide, "he" is 10 and "hel" is 15, so it returns ["he","llo"].
     * One measurement is made per prefix length until one overflows.
     */
    private String[] splitToFit(String item, float width, TextStyle style)
    {
        // Null or empty input gives two empty parts.
        if (item == null || item.length() < 1)
            return new String[] {"", ""};

        String[] retval = new String[2];

        // A single character is returned whole even when it is wider than width, so callers get a
        // non-empty first part for it.
        if (item.length() == 1)
            return new String[] {item, ""};

        for (int symbolCount = 1; symbolCount <= item.length(); symbolCount ++)
        {
            String part = StringHelper.substring(item, 0, symbolCount);
            DrawContext size = measureText(part, style).copy();
            // width is in layout units, so the raw measurement is scaled by widthScale before
            // comparing.
            if (size.getWidth() * widthScale > width)
            {
                // When even the first character overflows, the first part is empty; only the
                // no-whitespace branch of breakLines replaces that with a one-character piece.
                retval[0] = StringHelper.substring(item, 0, symbolCount - 1);
                retval[1] = StringHelper.substringFrom(item, symbolCount - 1);
                break;
            }
        }

        return retval;
    }

    /**
     * Measures inside an effectively unbounded box, so the text is measured on one line rather
     * than wrapped at the layout width. The result is not scaled; callers apply widthScale and
     * heightScale themselves.
     */
    private DrawContext measureText(String item, TextStyle style)
    {
        DrawContext size = measureFitted(measurer, item, style, new DrawContext(2.1474836E09F, 2.1474836E09F)).copy();
        return size;
    }

    /**
     * Returns a text size whose width is trimmed by rendering into a small bitmap.
     * Whitespace-ending text is measured by padding instead. layout is only used, as a copy, by
     * the wrapped-measure calls, and its width is widened in place when the "|" marker is added.
     */
    public static DrawContext measureFitted(Graphics graphics, String text, TextStyle style, DrawContext layout)
    {
        // The font size rounded to a whole number serves as the height for empty text, as the
        // one-line threshold (1.5 times it) and in the fallbacks below.
        int height = (int)MathHelper.roundValue(graphics.getTextMetrics().getFontSize(style));

        DrawContext size;

        // Null or empty text measures as zero width and one font size high.
        if (text == null || text.length() == 0)
        {
            return new DrawContext(0, height);
        }
        else
        {
            Regex space = new Regex("^\\s{1,}$");
            // Catches text that is all whitespace or whose last character is whitespace, so "ab "
            // also takes this path.
            if (space.isMatch(text) || space.isMatch(StringHelper.substringFrom(text, text.length() - 1)))
            {
                size = graphics.measureLine(text, style, new PointF(0, 0), new RenderOptions(2048)).copy();
                // A measurement taller than 1.5 font sizes is returned from measureLine unchanged.
                if (size.getHeight() > height * 1.5f)
                    return size;
                else
                {
                    // Whitespace width is taken as the extra width it adds between padding text
                    String a = "aaaaaaaaaa";
                    // The whitespace width is the padded text's width minus two padding widths.
                    // The recursive calls end because both padded strings end in 'a' and skip this
                    // branch.
                    String b = a + text + a;
                    DrawContext origin = new DrawContext(2.1474836E09F, 2.1474836E09F);
                    DrawContext addon = measureFitted(graphics, a, style, origin.copy()).copy();
                    DrawContext full = measureFitted(graphics, b, style, origin.copy()).copy();
                    // If the difference is not positive, the width falls back to a fifth of the
                    // font size: 4 for a size of 20.
                    float width = (full.getWidth() - addon.getWidth() * 2 > 0) ? full.getWidth() - addon.getWidth() * 2 : height / 5.0f;
                    return new DrawContext(width, size.getHeight());
                }
            }

            // From here the text does not end in whitespace. The default flags are ORed with
            // 0x800, the same value passed as 2048 to measureLine above.
            RenderOptions options = new RenderOptions(RenderOptions.defaultFlags());
            options.setFlags(options.getFlags() | 0x800);
            size = graphics.measureWrapped(text, style, layout.copy(), options).copy();

            boolean selfadded = false;
            // A measurement under 1.5 font sizes is taken as one line. A "|" marker is appended
            // and the box is widened by one font size before measuring again, and selfadded
            // selects the marker-aware scan below.
            if (size.getHeight() < height * 1.5f)
            {
                selfadded = true;
                text += "|";
                layout.setWidth(layout.getWidth() + height);
                size = graphics.measureWrapped(text, style, layout.copy(), options).copy();
            }

            // A measured height or width under 1 is returned as is, before any bitmap is created.
            int imageHeight = (int)MathHelper.roundValue(size.getHeight());
            if (imageHeight < 1 || size.getWidth() < 1)
            {
                return size;
            }

            // The bitmap is a tenth of the measured width, with a minimum of 10 pixels: width 200
            // gives 20 columns and width 60 gives 10.
            int imageWidth = (int)(size.getWidth() * 0.1);
            if (imageWidth < 10) imageWidth = 10;

            Bitmap image = new Bitmap(imageWidth, imageHeight);
            StrokeOptions stroke = StrokeOptions.create(image);

            // Render right-aligned into a narrow bitmap and scan columns from the right to trim blank space
            float width = (int)MathHelper.roundValue(size.getWidth());
            // Without the marker, every row of each column is checked from the right. Width drops
            // by one per blank column, and the ++ undoes the drop for the first inked column, so
            // width ends at the rightmost inked column.
            if (!selfadded)
            {
                stroke.setBrush(BrushSource.black().getBrush());
                // The text is drawn with its right end at the bitmap's right edge. Its x is
                // negative for wide text, so at most imageWidth columns can be trimmed.
                RectF origin = new RectF(imageWidth - width, 0, width, imageHeight);
                stroke.drawText(text, style, TextHint.defaultHint(), origin.copy(), options);
                for (int x = imageWidth - 1; x >= 0; x--)
                {
                    width --;
                    int y;
                    // A pixel counts as blank while its low byte is 0xFF.
                    for (y = 0; y < imageHeight && (image.getPixel(x, y).getValue() & 0xff) == 0xFF; y++)
                    {
                    }
                    if (y < imageHeight)
                    {
                        width ++;
                        break;
                    }
                }
            }
            else
            {
                stroke.setBrush(BrushSource.black().getBrush());
                // With the marker, only the row at half the font size is checked. The decrement is
                // not undone, so the first column from the right that is not blank there is
                // counted off as well.
                stroke.drawTextAt(text, style, TextHint.defaultHint(), imageWidth - width, 0, options);
                for (int x = imageWidth - 1; x >= 0; x--)
                {
                    width --;
                    if ((image.getPixel(x, height / 2).getValue() & 0xff) != 0xFF)
                        break;
                }
            }

            // The bitmap and the stroke options are both released before returning.
            if (image != null)
                image.dispose();
            if (stroke != null)
                stroke.dispose();
            // The height returned is the rounded measured height, not the font size.
            return new DrawContext(width, imageHeight);
        }
    }

    /**
     * Assigns bounds to every item by moving a cursor left to right, top to bottom. A line's
     * advance is the tallest item placed on it, or the fallback line height when none was. Words
     * too wide for the remaining space are split, with the prefix inserted before the original
     * item; the list grows during the loop and the remainder is handled on a later iteration.
     */
    private void breakLines(List<LayoutItem> items)
    {
        // The cursor starts at the bounds frame point. The local lineHeight, which hides the
        // field, tracks the tallest item on the current line; -Float.MAX_VALUE means none yet.
        PointF cursor = bounds.getFrame().copy();
        float lineHeight = -Float.MAX_VALUE;
        float leftWidth;

        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            // Remaining width is recomputed for each item from the current cursor x.
            leftWidth = bounds.getRight() - cursor.getX();

            if (item.getKind() == 0)
            {
                // A break spans the full bounds width at the cursor row, then sends the cursor to
                // the left edge of the next row.
                item.bounds = new RectF(bounds.getX(), cursor.getY(), bounds.getWidth(), item.size.getHeight());
                cursor.setX(bounds.getFrame().getX());
                // On a line with nothing measured yet, the advance is the break's own height from
                // its "A" measurement, so blank lines take their style's height.
                cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? item.size.getHeight() : lineHeight));
                lineHeight = -Float.MAX_VALUE;
            }
            else if (item.getKind() == 1)
            {
                if (item.size.getWidth() < leftWidth)
                {
                    item.bounds.setOrigin(cursor.copy());
                    item.bounds.setSize(item.size.copy());
                    cursor.setX(cursor.getX() + item.size.getWidth());
                }
                else
                {
                    item.size.setWidth(leftWidth);
                    item.bounds.setOrigin(cursor.copy());
                    item.bounds.setSize(item.size.copy());

                    cursor.setX(bounds.getX());
                    cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                    lineHeight = -Float.MAX_VALUE;
                }
            }
            else if (item.getKind() == 2)
            {
                TextPortion prevItem = null;
                TextPortion nextItem = null;

                if (index > 0)
                    prevItem = (TextPortion)items.get_Item(index - 1);
                if (index + 1 < items.size())
                    nextItem = (TextPortion)items.get_Item(index + 1);

                // For a word after whitespace, the run of directly adjacent word items, such as
                // touching portions in different styles, is measured so the run wraps as one unit.
                if (prevItem != null && prevItem.getKind() == 1)
                {
                    if (item.size.getWidth() <= leftWidth)
                    {
                        float wordsLength = item.size.getWidth();
                        int indexEnd;
                        // The run stops at the first non-word item or once the sum exceeds the
                        // remaining width.
                        for (indexEnd = index + 1; indexEnd < items.size(); indexEnd++)
                        {
                            nextItem = (TextPortion)items.get_Item(indexEnd);
                            if (nextItem.getKind() != 2)
                                break;

                            wordsLength += nextItem.size.getWidth();
                            if (wordsLength > leftWidth)
                                break;
                        }

                        // The run fits, so all its words are placed. index-- undoes the loop's own
                        // increment so the next iteration starts at indexEnd.
                        if (wordsLength < leftWidth)
                        {
                            for (; index < indexEnd; index++)
                            {
                                item = (TextPortion) items.get_Item(index);
                                item.bounds.setOrigin(cursor.copy());
                                item.bounds.setSize(item.size.copy());
                                if (lineHeight < item.size.getHeight())
                                    lineHeight = item.size.getHeight();
                                cursor.setX(cursor.getX() + item.size.getWidth());
                            }
                            index --;
                        }
                        else if (wordsLength == leftWidth)
                        {
                            for (; index < indexEnd; index++)
                            {
                                nextItem = (TextPortion)items.get_Item(index);
                                nextItem.bounds.setOrigin(cursor.copy());
                                nextItem.bounds.setSize(nextItem.size.copy());
                                if (lineHeight < nextItem.size.getHeight())
                                    lineHeight = nextItem.size.getHeight();
                                cursor.setX(cursor.getX() + nextItem.size.getWidth());
                            }
                            index --;

                            cursor.setY(cursor.getY() + nextItem.size.getHeight());
                            lineHeight = -Float.MAX_VALUE;
                        }
                        else
                        {
                            // The run is too long. Widths are subtracted word by word, and the
                            // first word that overflows either moves to a new line or is split.
                            if (leftWidth == bounds.getRight() - cursor.getX())
                            {
                                for (; index < indexEnd; index++)
                                {
                                    item = (TextPortion) items.get_Item(index);
                                    leftWidth -= item.size.getWidth();

                                    if (leftWidth < 0)
                                    {
                                        // Not at the left edge: the cursor moves down, and index--
                                        // before break brings the loop back to the same word,
                                        // which is retried on the new line.
                                        if (cursor.getX() != bounds.getX())
                                        {
                                            cursor.setX(bounds.getX());
                                            cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                                            lineHeight = -Float.MAX_VALUE;
                                            index--;
                                            break;
                                        }
                                        else
                                        {
                                            // At the left edge the whole bounds width is
                                            // available, so the word is split to that width and
                                            // its prefix is inserted before it.
                                            String[] splitted = splitToFit(item.getText(), bounds.getWidth(), item.getStyle());
                                            TextPortion split = new TextPortion(splitted[0], item.getStyle(), item.getFormat().getBrush(), 2);
                                            split.bounds = new RectF(cursor.copy(), new DrawContext(leftWidth, item.size.getHeight()));
                                            split.bounds.getSize().assign(split.size);
                                            items.insertItem(index, split);

                                            item.setText(splitted[1]);
                                            DrawContext size = measureText(item.getText(), item.getStyle()).copy();
                                            size.setWidth(size.getWidth() * widthScale);
                                            size.setHeight(size.getHeight() * heightScale);
                                            size.assign(item.size);

                                            if (lineHeight < item.size.getHeight())
                                                lineHeight = item.size.getHeight();

                                            cursor.setX(bounds.getX());
                                            cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                                            lineHeight = -Float.MAX_VALUE;
                                        }
                                    }

                                    item.bounds.setOrigin(cursor.copy());
                                    item.bounds.setSize(item.size.copy());
                                    if (lineHeight < item.size.getHeight())
                                        lineHeight = item.size.getHeight();
                                    cursor.setX(cursor.getX() + item.size.getWidth());
                                }
                            } else
                            {
                                cursor.setX(bounds.getX());
                                cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                                lineHeight = -Float.MAX_VALUE;
                                index--;
                            }
                        }
                    }
                    else
                    {
                        // A word after whitespace that alone is wider than the remaining space
                        // first starts a new line, with that line's height seeded by the word's
                        // height.
                        cursor.setX(bounds.getX());
                        cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                        lineHeight = item.size.getHeight();

                        leftWidth = bounds.getRight() - cursor.getX();

                        // On the new line the word is placed if narrower, placed and followed by
                        // another line advance if exactly as wide, or otherwise split.
                        if (item.size.getWidth() < leftWidth)
                        {
                            item.bounds.setOrigin(cursor.copy());
                            item.bounds.setSize(item.size.copy());
                            cursor.setX(cursor.getX() + item.size.getWidth());
                        }
                        else if (item.size.getWidth() == leftWidth)
                        {
                            item.bounds.setOrigin(cursor.copy());
                            item.bounds.setSize(item.size.copy());
                            cursor.setX(bounds.getX());
                            cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                            lineHeight = -Float.MAX_VALUE;
                        }
                        else
                        {
                            // The prefix piece is sized to the remaining width and the word's
                            // height, and the remainder is measured again. The remainder now sits
                            // one slot later and is handled on the next iteration, on the
                            // following line.
                            String[] splitted = splitToFit(item.getText(), leftWidth, item.getStyle());
                            TextPortion split = new TextPortion(splitted[0], item.getStyle(), item.getFormat().getBrush(), 2);
                            split.bounds = new RectF(cursor.copy(), new DrawContext(leftWidth, item.size.getHeight()));
                            split.bounds.getSize().assign(split.size);
                            items.insertItem(index, split);

                            item.setText(splitted[1]);
                            DrawContext size = measureText(item.getText(), item.getStyle()).copy();
                            size.setWidth(size.getWidth() * widthScale);
                            size.setHeight(size.getHeight() * heightScale);
                            size.assign(item.size);

                            if (lineHeight < item.size.getHeight())
                                lineHeight = item.size.getHeight();

                            cursor.setX(bounds.getX());
                            cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                            lineHeight = -Float.MAX_VALUE;
                        }
                    }
                }
                else
                {
                    // A word with no whitespace before it, because it is first, follows a break or
                    // follows another word, continues at the cursor on the current line.
                    if (item.size.getWidth() < leftWidth)
                    {
                        item.bounds.setOrigin(cursor.copy());
                        item.bounds.setSize(item.size.copy());
                        if (lineHeight < item.size.getHeight())
                            lineHeight = item.size.getHeight();
                        cursor.setX(cursor.getX() + item.size.getWidth());
                    }
                    else if (item.size.getWidth() == leftWidth)
                    {
                        item.bounds.setOrigin(cursor.copy());
                        item.bounds.setSize(item.size.copy());

                        if (lineHeight < item.size.getHeight())
                            lineHeight = item.size.getHeight();

                        // On an exact fit the cursor drops a line but its x is not reset here.
                        cursor.setX(cursor.getX() + item.size.getWidth());
                        cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));

                        lineHeight = -Float.MAX_VALUE;
                    }
                    else
                    {
                        // The word is split to the remaining width. For example, with 30 left and
                        // "abcdefgh" 80 wide, a prefix such as "abcd" stays on this line and
                        // "efgh" becomes the remaining item.
                        String[] splitted = splitToFit(item.getText(), leftWidth, item.getStyle());
                        // If nothing fits even at the left edge, the first character is taken
                        // anyway, so every split makes progress and the loop cannot stall on an
                        // empty piece.
                        if ("".equals(splitted[0]) && cursor.getX() == bounds.getX())
                            splitted = new String[] {StringHelper.substring(item.getText(), 0, 1), StringHelper.substringFrom(item.getText(), 1)};
                        TextPortion split = new TextPortion(splitted[0], item.getStyle(), item.getFormat().getBrush(), 2);
                        split.bounds = new RectF(cursor.copy(), new DrawContext(leftWidth, item.size.getHeight()));
                        split.bounds.getSize().assign(split.size);
                        // Inserting at index shifts the original item to index+1. The loop's next
                        // step then treats the remainder as a word following a word, on the new
                        // line.
                        items.insertItem(index, split);

                        item.setText(splitted[1]);
                        DrawContext size = measureText(item.getText(), item.getStyle()).copy();
                        size.setWidth(size.getWidth() * widthScale);
                        size.setHeight(size.getHeight() * heightScale);
                        size.assign(item.size);

                        if (lineHeight < item.size.getHeight())
                            lineHeight = item.size.getHeight();

                        cursor.setX(bounds.getX());
                        cursor.setY(cursor.getY() + (lineHeight == -Float.MAX_VALUE ? this.lineHeight : lineHeight));
                        lineHeight = -Float.MAX_VALUE;
                    }
                }
            }
        }
    }

    /**
     * Shifts words right by the unused width of their line: half of it when centring, all of it
     * otherwise. A new line is detected when an item's top exceeds the previous top, which relies
     * on breakLines giving every item of a line the same top.
     */
    private void alignLines(List<LayoutItem> items, boolean center)
    {
        int lineBegin = 0;
        float prevTop = Float.MAX_VALUE;
        float space = 0;

        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            // Break items add no width and never start a new line here.
            if (item.getKind() == 0)
                continue;

            // prevTop starts at Float.MAX_VALUE, so the first item never counts as a line start.
            if (item.bounds.getTop() > prevTop)
            {
                // Trailing whitespace of the finished line is taken out of its width, stopping at
                // the last word. The first item of the line is never subtracted.
                for (int indexBack = index - 1; indexBack > lineBegin; indexBack--)
                {
                    TextPortion backItem = (TextPortion)items.get_Item(indexBack);
                    if (backItem.getKind() == 2)
                        break;

                    if (backItem.getKind() == 1)
                        space -= backItem.size.getWidth();
                }

                float left;
                // Example with bounds width 200 and a line of word 50, space 10, word 60 and
                // trailing space 10: the width is 130 - 10 = 120, so centring adds 40 and right
                // alignment adds 80.
                if (center)
                    left = (bounds.getWidth() - space) / 2;
                else
                    left = bounds.getWidth() - space;

                for (int indexAdvance = lineBegin; indexAdvance < index; indexAdvance++)
                {
                    TextPortion advance = (TextPortion)items.get_Item(indexAdvance);
                    // Only words move; whitespace and break bounds keep their x.
                    if (advance.getKind() == 2)
                        advance.bounds.setX(advance.bounds.getX() + (float)(left));
                }

                space = 0;
                lineBegin = index;
            }

            space += item.size.getWidth();
            prevTop = item.bounds.getTop();
        }

        // The last line has no following line start, so it is finished after the loop in the same
        // way.
        for (int indexBack = items.size() - 1; indexBack > lineBegin; indexBack--)
        {
            TextPortion backItem = (TextPortion)items.get_Item(indexBack);
            if (backItem.getKind() == 2)
                break;

            if (backItem.getKind() == 1)
                space -= backItem.size.getWidth();
        }

        float left;
        if (center)
            left = (bounds.getWidth() - space) / 2;
        else
            left = bounds.getWidth() - space;

        for (int indexAdvance = lineBegin; indexAdvance < items.size(); indexAdvance++)
        {
            TextPortion advance = (TextPortion)items.get_Item(indexAdvance);
            if (advance.getKind() == 2)
                advance.bounds.setX(advance.bounds.getX() + (float)(left));
        }
    }

    /**
     * Within each line of words, moves every word other than the tallest by the same baseline
     * formula. The tallest word's style supplies the ascent and inline addition used as the
     * reference. A line whose words all share one height is left untouched.
     */
    private void alignBaselines(List<LayoutItem> items)
    {
        int lineBegin = 0;
        float prevTop = Float.MAX_VALUE;
        // The smallest and largest word heights on the current line; when they are equal, no shift
        // is needed.
        float minHeight = Float.MAX_VALUE, maxHeight = -Float.MAX_VALUE;
        TextPortion lastItem = null;

        for (int index = 0; index < items.size(); index++)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            if (item.getKind() == 2)
            {
                if (item.bounds.getTop() > prevTop)
                {
                    // lastItem is the first word on the line to reach the maximum height, and its
                    // style is the reference.
                    if (minHeight != maxHeight)
                    {
                        TextStyle style = lastItem.getStyle();

                        float fontAscent = (measureFontHeight(style) *
                                        style.getFontFace().getAscent(style.getGlyphId())) /
                                style.getFontFace().getUnitsPerEm(style.getGlyphId());
                        float fontDescent = (measureFontHeight(style) *
                                             style.getFontFace().getDescent(style.getGlyphId())) /
                                style.getFontFace().getUnitsPerEm(style.getGlyphId());
                        float fontLineHeight = (measureFontHeight(style) *
                                                style.getFontFace().getHeight(style.getGlyphId())) /
                                style.getFontFace().getUnitsPerEm(style.getGlyphId());
                        float inlineAddition = fontLineHeight - fontAscent - fontDescent;

                        for (int indexBack = lineBegin; indexBack < index; indexBack++)
                        {
                            TextPortion backItem = (TextPortion)items.get_Item(indexBack);
                            if (backItem.getKind() != 2)
                                continue;

                            if (backItem == lastItem)
                                continue;
                            style = backItem.getStyle();

                            float currentFontLineHeight = measureFontHeight(style);

                            float currentFontDescent = (currentFontLineHeight *
                                                        style.getFontFace().getDescent(style.getGlyphId())) /
                                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
                            float currentFontAscent = (currentFontLineHeight *
                                                       style.getFontFace().getAscent(style.getGlyphId())) /
                                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
                            float currentFontHeight = (currentFontLineHeight *
                                                       style.getFontFace().getHeight(style.getGlyphId())) /
                                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
                            float currentFontInlineAddition = currentFontHeight - currentFontAscent - currentFontDescent;

                            // Each other word's top moves by (reference ascent - own ascent -
                            // reference inlineAddition) * heightScale. For example, a reference
                            // ascent of 16 with addition 3 and an own ascent of 8 moves it down 5
                            // * heightScale.
                            backItem.bounds.setTop(backItem.bounds.getTop() + (fontAscent - currentFontAscent - inlineAddition) * heightScale);
                        }
                    }

                    lineBegin = index;
                    minHeight = Float.MAX_VALUE;
                    maxHeight = -Float.MAX_VALUE;
                }

                // prevTop takes the word's top before any shift, since shifts are only applied to
                // earlier lines.
                prevTop = item.bounds.getTop();
                if (item.size.getHeight() < minHeight)
                    minHeight = item.size.getHeight();
                if (item.size.getHeight() > maxHeight)
                {
                    maxHeight = item.size.getHeight();
                    lastItem = item;
                }
            }
        }

        // The last line is handled after the loop. The extra checks skip the shift when the list
        // held no words at all.
        if (minHeight != maxHeight && minHeight != Float.MAX_VALUE && maxHeight != -Float.MAX_VALUE && lastItem != null)
        {
            TextStyle style = lastItem.getStyle();

            float fontLineHeight = measureFontHeight(style);

            float fontAscent = (fontLineHeight *
                            style.getFontFace().getAscent(style.getGlyphId())) /
                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
            float fontDescent = (fontLineHeight *
                                 style.getFontFace().getDescent(style.getGlyphId())) /
                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
            float fontHeight = (fontLineHeight *
                                         style.getFontFace().getHeight(style.getGlyphId())) /
                    style.getFontFace().getUnitsPerEm(style.getGlyphId());
            float inlineAddition = fontHeight - fontAscent - fontDescent;

            for (int indexBack = lineBegin; indexBack < items.size(); indexBack++)
            {
                TextPortion backItem = (TextPortion)items.get_Item(indexBack);
                if (backItem.getKind() != 2)
                    continue;

                if (backItem == lastItem)
                    continue;

                style = backItem.getStyle();

                float currentFontLineHeight = measureFontHeight(style);

                float currentFontDescent = (currentFontLineHeight *
                                            style.getFontFace().getDescent(style.getGlyphId())) /
                        style.getFontFace().getUnitsPerEm(style.getGlyphId());
                float currentFontAscent = (currentFontLineHeight *
                                           style.getFontFace().getAscent(style.getGlyphId())) /
                        style.getFontFace().getUnitsPerEm(style.getGlyphId());
                float currentFontHeight = (currentFontLineHeight *
                                    style.getFontFace().getHeight(style.getGlyphId())) /
                        style.getFontFace().getUnitsPerEm(style.getGlyphId());
                float currentFontInlineAddition = currentFontHeight - currentFontAscent - currentFontDescent;

                backItem.bounds.setTop(backItem.bounds.getTop() + (fontAscent - currentFontAscent - inlineAddition) * heightScale);
            }
        }
    }

    /**
     * Walks the list backwards, adding up line heights into freeSpace, which ends up holding the
     * total text height. Then every word's top is moved by the unused height: half of it when
     * centring, all of it otherwise. For example, with a bounds height of 100 and lines of 20 and
     * 25, centring adds 27.5 and bottom alignment adds 55.
     */
    private void alignVertically(List<LayoutItem> items, boolean center)
    {
        float lineHeight = -Float.MAX_VALUE;
        float prevTop = -Float.MAX_VALUE;
        float freeSpace = 0;

        for (int index = items.size() - 1; index >= 0; index--)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            if (item.getKind() == 0)
            {
                // For a break followed by a word, the height of that word line is added. For a
                // break followed by anything else, such as another break, the fallback line height
                // is added. A break that ends the list adds nothing.
                if (index < items.size() - 1)
                    if (((TextPortion)items.get_Item(index + 1)).getKind() == 2)
                        freeSpace += lineHeight;
                    else
                        freeSpace += this.lineHeight;

                lineHeight = -Float.MAX_VALUE;
                prevTop = -Float.MAX_VALUE;
                continue;
            }
            else if (item.getKind() == 2)
            {

                // Within a stretch between breaks, a smaller top means an earlier wrapped line has
                // begun, so the finished line's height is added.
                if (item.bounds.getTop() < prevTop)
                {
                    freeSpace += lineHeight;
                    lineHeight = -Float.MAX_VALUE;
                }
                prevTop = item.bounds.getTop();
                if (item.size.getHeight() > lineHeight)
                    lineHeight = item.size.getHeight();
            }
            else if (item.getKind() == 1)
            {

            }
        }

        // The topmost line has no break or top change before it, so its height is added here.
        if (lineHeight != -Float.MAX_VALUE)
            freeSpace += lineHeight;

        float top;
        if (center)
        {
            TextPortion firstItem = (TextPortion)items.get_Item(0);
            TextPortion lastItem = (TextPortion)items.get_Item(items.size() - 1);
            top = (bounds.getHeight() - freeSpace) / 2;
        }
        else
            top = (bounds.getHeight() - freeSpace);

        // Every word gets the same offset, so the relative positions from earlier stages are kept.
        for (int index = items.size() - 1; index >= 0; index--)
        {
            TextPortion item = (TextPortion)items.get_Item(index);
            if (item.getKind() == 2)
                item.bounds.setTop(item.bounds.getTop() + top);
        }
    }

    /**
     * The style's font size, rounded to a whole number. It scales font-unit metrics (ascent,
     * descent, height divided by units per em) into layout units.
     */
    private float measureFontHeight(TextStyle style) {
        return (int)MathHelper.roundValue(measurer.getTextMetrics().getFontSize(style));
    }

    /**
     * The working list shared by all stages. splitItems and breakLines insert and remove entries,
     * and the other stages read and adjust each item's size and bounds.
     */
    private List<LayoutItem> items;
}
