/*
 * Measures and renders chart text in two ways. One builds a temporary AutoShape text box with
 * createTextShape and either renders it onto the context canvas or lays it out to read its bounds.
 * The other measures strings directly on a Graphics made from a 1x1 Bitmap. The size methods
 * choose their case by the absolute angle: 0 measures in place, 90 swaps the layout area's width
 * and height, and any other angle measures the string from a point and passes it to
 * clampRotatedSize. Overloads that take a Size convert it to SizeF and delegate, and each call
 * makes its own devices, so no state is shared between calls.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Brushes;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.internal.rendering.RenderState;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.Environment;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MsDouble;
import com.aspose.slides.ms.System.MsFloat;
import com.aspose.slides.ms.System.MsMath;
import com.aspose.slides.ms.System.MsString;

import java.util.Iterator;

class TextMeasurer {
    /**
     * Builds a text shape, places it in the slot according to the angle, and renders it onto the
     * context canvas. The switch uses the absolute angle, so -90 also takes the quarter-turn case,
     * while the rotation is always set to -angleDeg.
     */
    public static void placeRotatedShape(RectangleF slotRectangle, String text, int angleDeg,
                                         Font font, Color textColor,
                                         int anchor, int alignment, ChartContext2 rendererContext) {
        AutoShape shape = createTextShape(text, font, textColor.copy(), anchor, alignment, rendererContext);
        switch (MsMath.abs(angleDeg)) {
            case 0:
                shape.setX(slotRectangle.getX());
                shape.setY(slotRectangle.getY());
                shape.setWidth(slotRectangle.getWidth());
                shape.setHeight(slotRectangle.getHeight());
                break;
            case 90:
                shape.setRotation(-angleDeg);
                PointF slotCenter = new PointF(slotRectangle.getX() + slotRectangle.getWidth() / 2, slotRectangle.getY() + slotRectangle.getHeight() / 2);
                // The unrotated box swaps the slot's width and height and shares its center, so a
                // quarter-turn makes it cover the slot. Example: a slot at (10,20) sized 100x40
                // has center (60,40), giving a box at (40,-10) sized 40x100.
                RectangleF shapeRect = new RectangleF(slotCenter.getX() - slotRectangle.getHeight() / 2, slotCenter.getY() - slotRectangle.getWidth() / 2, slotRectangle.getHeight(), slotRectangle.getWidth());
                shape.setX(shapeRect.getX());
                shape.setY(shapeRect.getY());
                shape.setWidth(shapeRect.getWidth());
                shape.setHeight(shapeRect.getHeight());
                break;
            // For any angle other than 0 or 90, the slot rectangle is used unchanged and only the
            // rotation is added.
            default:
                shape.setX(slotRectangle.getX());
                shape.setY(slotRectangle.getY());
                shape.setWidth(slotRectangle.getWidth());
                shape.setHeight(slotRectangle.getHeight());
                shape.setRotation(-angleDeg);
                break;
        }
        // Render the shape, then restore the canvas state it may have changed
        RenderState prevFonts = rendererContext.getCanvas().getState();
        shape.getShapeRenderer().render(rendererContext.getCanvas(), rendererContext.getRenderOptions(), InterruptionToken.getNone());
        rendererContext.getCanvas().setState(prevFonts);
    }

    /**
     * Lays the text out in a real text frame sized from size and returns the rounded-up extent of
     * the paragraph rectangles after rotating them by angleDeg. The text is black and uses
     * alignment 2.
     */
    public static Size measureTextSize(String text, float angleDeg, Font font, int anchor, ChartContext2 rendererContext, SizeF size) {
        if (font == null) {
            throw new ArgumentNullException("font");
        }

        if (rendererContext == null) {
            throw new ArgumentNullException("renderContext");
        }
        AutoShape shape = createTextShape(text, font, Color.Black.copy(), anchor, 2, rendererContext);

        // A NaN angle is measured as horizontal text, so the box is not swapped and the rotation
        // is zero.
        if (MsDouble.isNaN(angleDeg)) {
            angleDeg = 0;
        }

        // At 90 or -90 the frame's box is transposed. Example: size 200x50 gives a frame 50 wide
        // and 200 tall.
        shape.setWidth(MsMath.abs(angleDeg) == 90 ? size.getHeight() : size.getWidth());
        shape.setHeight(MsMath.abs(angleDeg) == 90 ? size.getWidth() : size.getHeight());
        shape.setRotation(-angleDeg);
        // Refreshes the frame layout after the box size and rotation are set, so that the
        // paragraph rectangles read next match that box.
        TextLayoutHelper.updateFrameBounds(shape.getTextFrameInternal().layout);
        PathPoints matrix = new PathPoints(PointMath.fromBounds(TextLayoutHelper.getParagraphRects(shape.getTextFrameInternal().layout)).copy());
        matrix.rotate(angleDeg);
        // Each dimension is rounded up with ceiling before the integer cast, so a rotated width of
        // 12.1 becomes 13.
        return new Size(Operators.castToInt32(MsMath.ceiling((double) matrix.getWidth()), 14), Operators.castToInt32(MsMath.ceiling((double) matrix.getHeight()), 14));
    }

    /**
     * Creates an AutoShape under the context's parent holding the text, then fills each
     * paragraph's formatting from font and textColor. Every paragraph gets the anchor as its
     * alignment and a solid fill in the text color. Font family, size, bold, italic, underline and
     * font alignment are set only where the format still holds the unset marker (null, NaN or -1),
     * so values that are already present take priority. The alignment argument is not read here.
     */
    public static AutoShape createTextShape(String text, Font font, Color textColor, int anchor, int alignment, ChartContext2 rendererContext) {
        AutoShape shape = new AutoShape(rendererContext.getParent());
        shape.setShapeType(5);
        // Trailing characters found in the platform newline are trimmed in any mix. With "\r\n" as
        // the newline, "A\n\r\n" becomes "A", so no empty last paragraph is created.
        shape.addTextFrame(MsString.trimEnd(text, MsString.toCharArray(Environment.getNewLine())));
        // Only the family name goes into FontData; size and style come from the separate Font
        // fields below.
        FontData fontData = new FontData(font.getFontFamily().getName());
        Color finalTextColor = textColor.copy();

        Iterator iter = shape.getTextFrame().getParagraphs().iterator();
        try {
            while (iter.hasNext()) {
                IParagraph paragraph = (IParagraph) iter.next();
                paragraph.getParagraphFormat().setAlignment(anchor);

                if (paragraph.getParagraphFormat().getBullet().getType() == -1) {
                    paragraph.getParagraphFormat().getBullet().setType((byte) 0);
                }

                IPortionFormat portionFormat = paragraph.getParagraphFormat().getDefaultPortionFormat();
                // The fill is overwritten on every paragraph, unlike the other properties, and
                // each paragraph receives its own copy of the color.
                portionFormat.getFillFormat().setFillType((byte) 1);
                ((ColorFormat) portionFormat.getFillFormat().getSolidFillColor()).setColorInternal(finalTextColor.copy());

                if (portionFormat.getLatinFont() == null) {
                    portionFormat.setLatinFont(fontData);
                }
                if (portionFormat.getEastAsianFont() == null) {
                    portionFormat.setEastAsianFont(fontData);
                }
                if (MsFloat.isNaN(portionFormat.getFontHeight())) {
                    portionFormat.setFontHeight(font.getSize());
                }
                if (portionFormat.getFontBold() == -1) {
                    portionFormat.setFontBold(font.isBold() ? (byte) 1 : (byte) 0);
                }
                if (portionFormat.getFontItalic() == -1) {
                    portionFormat.setFontItalic(font.isItalic() ? (byte) 1 : (byte) 0);
                }

                if (portionFormat.getFontUnderline() == -1) {
                    portionFormat.setFontUnderline(font.isUnderline() ? (byte) 2 : (byte) 0);
                }
                IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
                // The alignment was just set from anchor, so this fallback to 1 applies only when
                // anchor itself is -1.
                if (paragraphFormat.getAlignment() == -1) {
                    paragraphFormat.setAlignment(1);
                }
                if (paragraphFormat.getFontAlignment() == -1) {
                    paragraphFormat.setFontAlignment(2);
                }
            }
        } finally {
            // The iterator is disposed in finally, even if formatting a paragraph throws, but only
            // when it implements IDisposable.
            if (Operators.is(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }

        TextFrameFormat textFrameForMat = (TextFrameFormat) shape.getTextFrameInternal().getTextFrameFormat();
        // Replaces the frame margins with a copy that uses Insets.Empty, so the layout uses that
        // inset value instead of the frame's own.
        textFrameForMat.setMargins(textFrameForMat.getMargins().withInsets(Insets.Empty.copy()).copy());
        return shape;
    }

    /**
     * Converts the integer size to SizeF and delegates.
     */
    public static Size measureTextSizeArranged(String text, int angleDeg, Font font, Size size, int anchor, int alignment) {
        return measureTextSizeArranged(text, angleDeg, font, new SizeF(size.getWidth(), size.getHeight()).copy(), anchor, alignment);
    }

    /**
     * Delegates with needsAutoSize false, so at angle 0 the box can be widened to fit the widest
     * line.
     */
    public static Size measureTextSizeArranged(String text, int angleDeg, Font font, SizeF size, int anchor, int alignment) {
        return measureTextSizeArranged(text, angleDeg, font, size.copy(), anchor, alignment, false);
    }

    /**
     * Measures text arranged in a box of the given size, choosing the method by the absolute
     * angle. At 0 the layout width is at least the widest line unless needsAutoSize is set. At 90
     * the area is transposed and measured in pixels, and the result is swapped back. Other angles
     * go through clampRotatedSize.
     */
    public static Size measureTextSizeArranged(String text, int angleDeg, Font font, SizeF size, int anchor, int alignment, boolean needsAutoSize) {
        if (MsString.endsWith(text, "\n")) {
            text = MsString.concat(text, "");
        }

        switch (MsMath.abs(angleDeg)) {
            case 0:
                float maxLineWidth = measureMaxLineWidth(text, font, true);
                SizeF minSize = new SizeF();
                // Example: if the widest line is 180 and size is 150x40, the area becomes 180x40;
                // if the widest line is 120, it stays 150x40.
                if (maxLineWidth < size.getWidth() || needsAutoSize) {
                    size.copyTo(minSize);
                } else {
                    minSize = new SizeF(maxLineWidth, size.getHeight());
                }
                return measureRotatedTextBox(text, 0, font, minSize.copy(), anchor, alignment);
            case 90:
                // The transposed dimensions are cast to int before measuring, so fractional parts
                // of the area are dropped.
                Size sizeArranged = measureTextBoundsAlignedInt(text, font, new SizeF(Operators.castToInt32(size.getHeight(), 13), Operators.castToInt32(size.getWidth(), 13)), anchor, alignment).copy();
                return new Size(sizeArranged.getHeight(), sizeArranged.getWidth());
            default:
                // Measures from a point rather than in a box, so no layout width constrains the
                // text, and then the rotated bounding box is fitted into size.
                return clampRotatedSize(Graphics.fromImage(new Bitmap(1, 1)).measureString(text, font, new PointF(0, 0), new StringFormat(StringFormat.getGenericTypographic())).copy().copy(), size.copy(), MsMath.abs(angleDeg));
        }
    }

    /**
     * Float counterpart of measureTextSizeArranged. At 0 it measures in size with the aligned
     * typographic format. At 90 or -90 it measures in the transposed, int-cast area and returns
     * that result without swapping width and height back.
     */
    public static SizeF measureTextBoundsArranged(String text, int angleDeg, Font font, SizeF size, int anchor, int alignment) {
        if (MsString.endsWith(text, "\n")) {
            text = MsString.concat(text, "");
        }

        SizeF textSize = measureTextBoundsAligned(text, font, size.copy(), anchor, alignment).copy();
        switch (MsMath.abs(angleDeg)) {
            case 0:
                return textSize;
            case 90:
                return measureTextBoundsAligned(text, font, new SizeF(Operators.castToInt32(size.getHeight(), 13), Operators.castToInt32(size.getWidth(), 13)), anchor, alignment).copy();
            default:
                return Size.toSizeF(clampRotatedSize(Graphics.fromImage(new Bitmap(1, 1)).measureString(text, font, new PointF(0, 0), new StringFormat(StringFormat.getGenericTypographic())).copy().copy(), size.copy(), MsMath.abs(angleDeg)));
        }
    }

    /**
     * Uses a default StringFormat rather than the typographic one. The anchor sets horizontal
     * alignment and alignment sets line alignment, both through mapOrientationToAnchor, and each
     * result dimension goes through MathHelper.toInt.
     */
    private static Size measureTextBoundsAlignedInt(String text, Font font, SizeF layoutArea, int anchor, int alignment) {
        Graphics device = Graphics.fromImage(new Bitmap(1, 1));
        StringFormat format = new StringFormat();
        format.setAlignment(mapOrientationToAnchor(anchor));
        format.setLineAlignment(mapOrientationToAnchor(alignment));
        SizeF layoutSize = device.measureString(text, font, layoutArea.copy(), format).copy();
        int pixelWidth = MathHelper.toInt(layoutSize.getWidth());
        int pixelHeight = MathHelper.toInt(layoutSize.getHeight());
        return new Size(pixelWidth, pixelHeight);
    }

    private static SizeF measureTextBoundsAligned(String text, Font font, SizeF size, int anchor, int alignment) {
        return measureTextBoundsAligned(text, font, size.copy(), anchor, alignment, StringFormat.getGenericTypographic());
    }

    /**
     * Alignment is set on a new StringFormat built from options, not on options itself, so the
     * shared typographic format passed in by the overload is left as it was.
     */
    private static SizeF measureTextBoundsAligned(String text, Font font, SizeF size, int anchor, int alignment, StringFormat options) {
        Graphics device = Graphics.fromImage(new Bitmap(1, 1));
        StringFormat format = new StringFormat(options);
        format.setAlignment(mapOrientationToAnchor(anchor));
        format.setLineAlignment(mapOrientationToAnchor(alignment));
        return device.measureString(text, font, size.copy(), format).copy();
    }

    // Bounding box of the rotated size, scaled down proportionally to fit into maxSize
    private static Size clampRotatedSize(SizeF staticSize, SizeF spaceSize, int rotation) {
        // The angle is reduced with % 90 and made non-negative, and the box is the bounding box of
        // a w x h rectangle rotated by that angle. Example: 100x20 at 30 degrees gives about 96.6
        // by 67.3.
        double rad = MsMath.abs(rotation % 90) / 180.0 * Math.PI;
        double widthRot = staticSize.getWidth() * MsMath.cos(rad) + staticSize.getHeight() * MsMath.sin(rad);
        double heightRot = staticSize.getWidth() * MsMath.sin(rad) + staticSize.getHeight() * MsMath.cos(rad);

        // If too wide, both dimensions scale together so the width equals the space width.
        // Continuing the example in an 80x50 space, the box becomes 80 by about 55.75.
        if (widthRot > spaceSize.getWidth()) {
            heightRot = spaceSize.getWidth() * heightRot / widthRot;
            widthRot = spaceSize.getWidth();
        }

        // The height check runs on the already scaled values, so both limits hold and the aspect
        // ratio is kept. The example ends at about 71.75 by 50, before MathHelper.toInt.
        if (heightRot > spaceSize.getHeight()) {
            widthRot = spaceSize.getHeight() * widthRot / heightRot;
            heightRot = spaceSize.getHeight();
        }

        return new Size(MathHelper.toInt(widthRot), MathHelper.toInt(heightRot));
    }

    /**
     * Unconstrained measurement with the device's default format, with each dimension passed
     * through MathHelper.toInt.
     */
    static Size measureTextPixelSize(String text, Font font) {
        SizeF layoutSize = Graphics.fromImage(new Bitmap(1, 1)).measureString(text, font).copy();
        int pixelWidth = MathHelper.toInt(layoutSize.getWidth());
        int pixelHeight = MathHelper.toInt(layoutSize.getHeight());
        return new Size(pixelWidth, pixelHeight);
    }

    /**
     * Converts the integer size to SizeF and delegates.
     */
    public static Size measureRotatedText(String text, int angleDeg, Font font, Size size, int anchor, int alignment) {
        return measureRotatedTextBox(text, angleDeg, font, new SizeF(size.getWidth(), size.getHeight()).copy(), anchor, alignment);
    }

    /**
     * Uses the same angle cases as measureTextSizeArranged, but 0 and 90 measure through
     * measureTextWithSpacing, which sets tab stops. At 90 the area is transposed and the result is
     * swapped back.
     */
    public static Size measureRotatedTextBox(String text, int angleDeg, Font font, SizeF size, int anchor, int alignment) {
        switch (MsMath.abs(angleDeg)) {
            case 0:
                return measureTextWithSpacing(text, font, size.copy(), anchor, alignment).copy();
            case 90:
                Size sizeArranged = measureTextWithSpacing(text, font, new SizeF(Operators.castToInt32(size.getHeight(), 13), Operators.castToInt32(size.getWidth(), 13)), anchor, alignment).copy();
                return new Size(sizeArranged.getHeight(), sizeArranged.getWidth());
            default:
                return clampRotatedSize(Graphics.fromImage(new Bitmap(1, 1)).measureString(text, font, new PointF(0, 0), new StringFormat(StringFormat.getGenericTypographic())).copy().copy(), size.copy(), MsMath.abs(angleDeg));
        }
    }

    /**
     * Typographic measurement with tab stops starting at offset 0 and spaced 100 units apart,
     * aligned through mapOrientationToAnchor.
     */
    private static Size measureTextWithSpacing(String text, Font font, SizeF size, int anchor, int alignment) {
        Graphics device = Graphics.fromImage(new Bitmap(1, 1));
        StringFormat format = new StringFormat(StringFormat.getGenericTypographic());
        format.setTabStops(0, new float[]{100});
        format.setAlignment(mapOrientationToAnchor(anchor));
        format.setLineAlignment(mapOrientationToAnchor(alignment));
        SizeF layoutSize = device.measureString(text, font, size.copy(), format).copy();
        return new Size(MathHelper.toInt(layoutSize.getWidth()), MathHelper.toInt(layoutSize.getHeight()));
    }

    /**
     * A width limit of Integer.MAX_VALUE keeps lines from wrapping on width. The result holds
     * values passed through MathHelper.toInt, even though it is returned as a SizeF.
     */
    public static SizeF measureMaxTextSize(String text, Font font) {
        SizeF layoutSize = Graphics.fromImage(new Bitmap(1, 1)).measureString(text, font, Integer.MAX_VALUE, new StringFormat(StringFormat.getGenericTypographic())).copy();
        return new SizeF(MathHelper.toInt(layoutSize.getWidth()), MathHelper.toInt(layoutSize.getHeight()));
    }

    /**
     * Converts the integer size to SizeF and delegates to measureWrappedText.
     */
    public static SizeF measureTextForSize(String text, Font font, Size size) {
        return measureWrappedText(text, font, new SizeF(size.getWidth(), size.getHeight()).copy());
    }

    /**
     * Measures text and tightens the width to the inked pixels. Null or empty text gives zero
     * width and one line height. When the regex tests pass, the text is measured within
     * constraintSize and then drawn on a small bitmap to remove blank columns on the right.
     * Otherwise it is measured from the origin and, if it is a single line, given a width derived
     * from two further recursive measurements.
     */
    public static SizeF measureWrappedText(String text, Font font, SizeF constraintSize) {
        Graphics device = Graphics.fromImage(new Bitmap(1, 1));
        SizeF size = new SizeF(constraintSize.getWidth(), constraintSize.getHeight());
        int lineMinHeight = MathHelper.toInt(font.getHeight(device));
        if (text == null || text.length() == 0) {
            return new SizeF(0, lineMinHeight);
        }

        final Regex allowed = new Regex("");
        final Regex denied = new Regex("");

        if (allowed.isMatch(text) || (!denied.isMatch(text) && !denied.isMatch(MsString.substring(text, text.length() - 1)))) {
            StringFormat format = new StringFormat(StringFormat.getGenericTypographic());
            format.setFormatFlags(format.getFormatFlags() | 0x800);
            SizeF layoutSize = device.measureString(text, font, size.copy(), format).copy();
            boolean txtInserted = false;
            // A height under 1.5 line heights means the text measured as a single line. The text
            // is then altered, the width is widened by one line height, and the text is measured
            // again with the inked column later searched on one row.
            if (layoutSize.getHeight() < lineMinHeight * 1.5f) {
                text = MsString.concat(text, "");
                size.setWidth(size.getWidth() + lineMinHeight);
                device.measureString(text, font, size.copy(), format).copyTo(layoutSize);
                txtInserted = true;
            }
            int pixelHeight = MathHelper.toInt(layoutSize.getHeight());
            // A measured size under 1 pixel in either dimension is returned as is, without
            // drawing.
            if (pixelHeight < 1 || layoutSize.getWidth() < 1) {
                return layoutSize;
            }
            // The bitmap covers only the rightmost tenth of the measured width, at least 10
            // pixels. Example: a width of 57.4 gives 10 columns.
            int pixelWidth = Operators.castToInt32(layoutSize.getWidth() * 0.1, 14);
            if (pixelWidth < 10) {
                pixelWidth = 10;
            }
            // Draw the text right-aligned on a white bitmap and scan from the right for the last inked column
            Bitmap bitmapBounds = new Bitmap(pixelWidth, pixelHeight);
            Graphics bitmapDevice = Graphics.fromImage(bitmapBounds);
            float width = MathHelper.toInt(layoutSize.getWidth());
            if (!txtInserted) {
                bitmapDevice.clear(Color.getWhite().copy());
                // The layout rectangle starts pixelWidth - width to the left, so the text's right
                // edge lands on the bitmap's right edge and only its trailing strip is drawn.
                RectangleF rect = new RectangleF(pixelWidth - width, 0, width, pixelHeight);
                bitmapDevice.drawString(text, font, Brushes.getBlack(), rect.copy(), format);
                int i;
                // Scans columns from the right, taking one off width for each. The first column
                // with a pixel whose blue byte is not 0xFF adds that one back and stops. Example:
                // if toInt gives 57 and the three rightmost columns are blank, the result is 54.
                // If no column has ink, the width ends reduced by pixelWidth.
                for (i = pixelWidth - 1; i >= 0; i--) {
                    width -= 1;
                    int j = 0;
                    for (; j < pixelHeight; j++) {
                        if ((bitmapBounds.getPixel(i, j).toArgb() & 255) != 0xff) {
                            break;
                        }
                    }

                    if (j < pixelHeight) {
                        width += 1;
                        break;
                    }
                }
            } else {
                bitmapDevice.clear(Color.getWhite().copy());
                bitmapDevice.drawString(text, font, Brushes.getBlack(), pixelWidth - width, 0, format);
                // Only the row at half a line height is tested, and the first inked column is
                // subtracted too, unlike the first branch.
                for (int i = pixelWidth - 1; i >= 0; i--) {
                    width -= 1;
                    if ((bitmapBounds.getPixel(i, lineMinHeight / 2).toArgb() & 255) != 0xFF) {
                        break;
                    }
                }
            }

            if (bitmapBounds != null) {
                bitmapBounds.dispose();
            }
            if (bitmapDevice != null) {
                bitmapDevice.dispose();
            }

            return new SizeF(width, pixelHeight);
        }
        // Fallback measurement from the origin. Results taller than 1.5 line heights are returned
        // as measured.
        SizeF layoutSize = device.measureString(text, font, new PointF(0, 0), new StringFormat(2048)).copy();
        if (layoutSize.getHeight() > lineMinHeight * 1.5f) {
            return layoutSize;
        }
        String string1 = "";
        String string2 = MsString.concat(new String[]{});
        SizeF bounds = new SizeF(Integer.MAX_VALUE, Integer.MAX_VALUE);
        SizeF layoutSizeWithoutSurroundingSpaces = measureWrappedText(string1, font, bounds.copy()).copy();
        SizeF layoutSizeWithSurroundingSpaces = measureWrappedText(string2, font, bounds.copy()).copy();
        // The width is the second measurement minus twice the first when that is positive.
        // Otherwise it is a fifth of the line height, so a line height of 15 gives 3.
        float width = layoutSizeWithSurroundingSpaces.getWidth() - 2 * layoutSizeWithoutSurroundingSpaces.getWidth() > 0 ? layoutSizeWithSurroundingSpaces.getWidth() - 2 * layoutSizeWithoutSurroundingSpaces.getWidth() : lineMinHeight / 5f;
        return new SizeF(width, layoutSize.getHeight());
    }

    /**
     * Maps values to StringFormat alignments: 1 gives 1, 7 or 9 give 0, 0 or 8 give 2, and any
     * other value gives 1.
     */
    public static int mapOrientationToAnchor(int anchor) {
        if (anchor == 1) {
            return 1;
        }

        if (anchor == 7
                || anchor == 9) {
            return 0;
        }

        if (anchor == 0 || anchor == 8) {
            return 2;
        }

        return 1;
    }

    /**
     * Splits the text with the regex and returns the largest width among the pieces, or 0 when
     * none is positive. With measureAsTextBox each piece is measured through measureMaxTextSize
     * (typographic, no wrapping, rounded); otherwise it uses the device's default unconstrained
     * measurement.
     */
    public static float measureMaxLineWidth(String text, Font font, boolean measureAsTextBox) {
        String[] lines = new Regex("").split(text);
        float maxWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            SizeF lineSize = new SizeF();
            if (measureAsTextBox) {
                measureMaxTextSize(lines[i], font).copyTo(lineSize);
            } else {
                Graphics.fromImage(new Bitmap(1, 1))
                        .measureString(lines[i], font)
                        .copyTo(lineSize);
            }

            if (lineSize.getWidth() > maxWidth) {
                maxWidth = lineSize.getWidth();
            }
        }

        return maxWidth;
    }

    /**
     * Returns how much the default pixel measurement exceeds the tightened measureWrappedText
     * result under an unlimited constraint. Example: 60x18 against 54x18 gives 6x0.
     */
    public static SizeF measureMarginDelta(String text, Font font) {
        Size constraintSize = new Size(Integer.MAX_VALUE, Integer.MAX_VALUE);
        Size textSize = measureTextPixelSize(text, font).copy();
        SizeF wrappedTextSize = measureTextForSize(text, font, constraintSize.copy()).copy();
        return new SizeF(textSize.getWidth() - wrappedTextSize.getWidth(), textSize.getHeight() - wrappedTextSize.getHeight());
    }

    /**
     * Line height of the font on a 1x1 bitmap device, passed through MathHelper.toInt.
     */
    public static int measureFontHeight(Font font) {
        return MathHelper.toInt(font.getHeight(Graphics.fromImage(new Bitmap(1, 1))));
    }

    /**
     * Builds a shape at the origin, lays out its frame, and reads the text block size before the
     * switch sets the shape's width and height. Case 0 returns that size as read, 90 returns it
     * swapped, and other angles clamp it into availableWidth, whose width and height are both
     * used. The angle is converted to int without abs, so -90 takes the default case.
     */
    static SizeF measureShapeFit(String text, Font font, ChartContext2 rendererContext, SizeF availableWidth, float angleDeg) {
        AutoShape shape = createTextShape(text, font, Color.Black.copy(), 1, 2, rendererContext);
        shape.setX(0);
        shape.setY(0);
        TextFrame textFrame = Operators.as(shape.getTextFrame(), TextFrame.class);
        TextLayoutHelper.updateFrameBounds(textFrame.layout);
        ArgbColor integralTextSize = textFrame.layout.getTextBlock().getSize();
        switch (Operators.castToInt32(angleDeg, 13)) {
            case 0:
                // Chooses the box like measureTextSizeArranged does at angle 0, without the
                // needsAutoSize option: the available width, widened to the widest line when that
                // line does not fit.
                float maxLineWidth = measureMaxLineWidth(text, font, true);
                SizeF minSize = new SizeF();
                if (maxLineWidth < availableWidth.getWidth()) {
                    availableWidth.copyTo(minSize);
                } else {
                    minSize = new SizeF(maxLineWidth, availableWidth.getHeight());
                }

                shape.setWidth(minSize.getWidth());
                shape.setHeight(minSize.getHeight());
                return new SizeF(integralTextSize.width, integralTextSize.height);
            case 90:
                shape.setHeight(availableWidth.getWidth());
                shape.setWidth(availableWidth.getHeight());
                return new SizeF(integralTextSize.height, integralTextSize.width);
            default:
                shape.setWidth(availableWidth.getWidth());
                shape.setHeight(availableWidth.getHeight());
                return Size.toSizeF(clampRotatedSize(new SizeF(integralTextSize.width, integralTextSize.height).copy(), availableWidth.copy(), Operators.castToInt32(angleDeg, 13)));
        }
    }
}
