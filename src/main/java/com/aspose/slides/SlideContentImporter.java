/*
 * Builds slide content from extracted page elements: text runs become text boxes with formatted
 * portions, raster images become cropped picture frames, vector paths are drawn into bitmaps and
 * added as pictures, and groups of ruled rows become tables with bordered, bullet-aware cells.
 * Each public add method works on its own and places shapes in slide coordinates. When the page
 * rotation is 90 or 270, axes are swapped against the box height. Image and pattern data are
 * written to memory streams and reloaded as bitmaps, with any soft mask merged in as alpha. Table
 * building carries a pending text buffer, current paragraph and bullet column through the cell
 * scan, so continuation lines merge into one bullet paragraph before it is written to a cell.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.FontStyle;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.drawing2d.GradientStops;
import com.aspose.slides.internal.drawing2d.LinearGradientBrush;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.PathGradientBrush;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.fonts.FontNameParser;
import com.aspose.slides.internal.pdf.Rectangle2;
import com.aspose.slides.internal.imagecodec.MaskedImage;
import com.aspose.slides.internal.imagecodec.SoftMask;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.opentype.FontCache;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.fonts.EffectStack;
import com.aspose.slides.internal.fonts.FontSet;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.fonts.PaintStyle;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.settings.GraphicsSettings;
import com.aspose.slides.internal.text.TextBuffer;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Enums;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

/**
 * Stateless helpers: every member is static, and the only state between steps is passed as
 * arguments or through the single-element arrays used by the table scan.
 */
class SlideContentImporter
{
    /**
     * Adds one auto shape sized from the blend bounds of the text, then fills it with a single
     * paragraph holding one portion per font set, in item order. Example: blend at x 100, y 200,
     * width 50, height 12 gives y = 200 - 12 - 5.4 = 182.6, width 78.8 and height 19.2, placed at
     * x 96.04 when the page is not rotated.
     */
    public static void addTextBoxWithPortions(ISlide slide, EffectStack text, float pageRotation, Rectangle2 box,
        Dictionary<String, FontDataWrapper> fontList)
    {
        // The box sits above the baseline by the text height plus a fixed 5.4 gap; the width adds
        // 28.8 and the height adds the two 3.6 margins set on the text frame below.
        float y = text.blend().getY() - text.blend().getHeight() - 5.3999996f;
        float width = text.blend().getWidth() + 28.8f;
        float height = text.blend().getHeight() + 3.6f + 3.6f;

        // Only a negative blend width or height can make these negative; in that case nothing is
        // added to the slide.
        if (width < 0 || height < 0)
            return;

        // For a quarter turn, x is measured from the box height and y comes from the text x, and
        // width and height are passed swapped. Example: box height 540 and y 182.6 give x = 540 -
        // 182.6 - 14.4 = 343.
        IAutoShape autoshape =
            SlideContentImporter.isQuarterTurn(pageRotation)
                ? slide.getShapes()
                    .addAutoShape(5, box.getHeight() - y - 14.4f, text.blend().getX() - 18f,
                        height, width)
                : slide.getShapes()
                    .addAutoShape(5, text.blend().getX() - 3.96f, y, width, height);

        // The fill type of the shape and of its outline are set to 0, and the outline width to
        // zero, before any text is added.
        autoshape.getFillFormat().setFillType((byte) 0);
        autoshape.getLineFormat().getFillFormat().setFillType((byte) 0);
        autoshape.getLineFormat().setWidth(0.0);

        autoshape.getTextFrame().getTextFrameFormat().setMarginBottom(3.6f);
        autoshape.getTextFrame().getTextFrameFormat().setMarginTop(3.6f);
        autoshape.getTextFrame().getTextFrameFormat().setMarginRight(3.6f);
        autoshape.getTextFrame().getTextFrameFormat().setMarginLeft(3.6f);

        // A fresh paragraph is used, and any portions it starts with are cleared so that only the
        // portions built below remain.
        Paragraph paragraph = new Paragraph();
        paragraph.getPortions().clear();
        paragraph.getParagraphFormat().setMarginLeft(0);
        paragraph.getParagraphFormat().setMarginRight(0);

        for (FontSet fontSet : text.getItems())
        {
            // createPortion already sets text, size, strike, underline, bold, italic, color and a
            // Latin font from the style name; the steps below may replace the fonts.
            IPortion portion = createPortion(fontSet);

            // style flags: 1 bold, 2 italic, 4 underline, 8 strikeout
            int fontStyle;
            // Only one flag is chosen, by priority: strikeout wins over underline, which wins over
            // heavy weight, which wins over letter spacing. The value is used only for the font
            // cache lookup in the else branch.
            if (fontSet.isCrossedOut())
                fontStyle = 8;
            else if (fontSet.isUnderlined())
                fontStyle = 4;
            else if (fontSet.hasHeavyWeight())
                fontStyle = 1;
            else if (fontSet.hasLetterSpacing())
                fontStyle = 2;
            else
                fontStyle = 0;

            // An embedded font listed under the exact family name takes priority over any
            // installed font, and it is applied to the East Asian, Latin and symbol slots alike.
            if (fontList.containsKey(fontSet.getFontFamily()))
            {
                FontDataWrapper fontDataWrapper = fontList.get_Item(fontSet.getFontFamily());
                portion.getPortionFormat().setEastAsianFont(fontDataWrapper.getFontData());
                portion.getPortionFormat().setLatinFont(fontDataWrapper.getFontData());
                portion.getPortionFormat().setSymbolFont(fontDataWrapper.getFontData());
                // Each key in the EOT map is a style value; bold or italic is set only when the
                // family name matches the FontStyle name of that key, and key 3 sets both.
                for (KeyValuePair<Integer, Integer> data : fontDataWrapper.getEotDataMap())
                {
                    if (
                        Strings.matches(fontSet.getFontFamily(),
                            Enums.getName(FontStyle.class, data.getKey().intValue())))
                    {
                        if (data.getKey().intValue() == 1)
                            portion.getPortionFormat().setFontBold((byte) 1);

                        if (data.getKey().intValue() == 2)
                            portion.getPortionFormat().setFontItalic((byte) 1);

                        if (data.getKey().intValue() == 3)
                        {
                            portion.getPortionFormat().setFontItalic((byte) 1);
                            portion.getPortionFormat().setFontBold((byte) 1);
                        }
                    }
                }
            }
            else
            {

                // The parser returns the font name and writes the face part into the one-element
                // array; only the returned name is used here.
                String[] faceName = new String[] {null};
                String fontName = FontNameParser.parse(fontSet.resolveFontStyleName(), faceName);

                // When the cache has no font for this name and style, the Latin font set by
                // createPortion is kept unchanged.
                OpenTypeFont font = FontCache.getInstance().findFont(fontName, fontStyle);
                if (font != null)
                {
                    // If any character of the portion text has no glyph in the found font, a
                    // configured fallback replaces the Latin font; otherwise the parsed name is
                    // used.
                    if (!canRenderWithFont(font, fontSet.getName()))
                    {
                        portion.getPortionFormat().setLatinFont(resolveFallbackFont(
                            (Presentation) slide.getPresentation(), portion.getPortionFormat().getLatinFont()));
                    }
                    else
                    {
                        portion.getPortionFormat().setLatinFont(new FontData(fontName));
                    }
                }
            }

            paragraph.getPortions().add(portion);
        }

        // Any existing paragraphs of the new shape are removed, so the frame ends up with exactly
        // the one built paragraph.
        autoshape.getTextFrame().getParagraphs().clear();
        autoshape.getTextFrame().getParagraphs().add(paragraph);
    }

    /**
     * Exact comparison: only 90 and 270 count, so values such as -90 or 450 are treated as
     * unrotated.
     */
    public static boolean isQuarterTurn(double pageRotation)
    {
        return pageRotation == 90D || pageRotation == 270d;
    }

    /**
     * Returns false at the first character whose cmap glyph equals the font's missing glyph. Empty
     * text returns true because the loop never runs.
     */
    private static boolean canRenderWithFont(OpenTypeFont font, String text)
    {
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            if (font.getCmap().getGlyph(ch).equals(font.getCmap().getMissingGlyph()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Picks a fallback by font category: categories 0 and 2 use the default regular font from load
     * options, 1 uses the default Asian font, and any other category, or absent load options,
     * leaves the name empty. The result is the fallback only if the fonts manager can find it;
     * otherwise the original font data is returned, so the result is never null for non-null
     * input.
     */
    private static IFontData resolveFallbackFont(Presentation presentation, IFontData fontData)
    {
        IFontData result = null;

        int fc = FontList.getFontCategory(fontData.getFontName());
        LoadOptions loadOptions = presentation.getLoadOptions();
        String fontName = null;
        if (loadOptions != null)
            switch (fc)
            {
                case 0:
                    fontName = loadOptions.getDefaultRegularFont();
                    break;
                case 1:
                    fontName = loadOptions.getDefaultAsianFont();
                    break;
                case 2:
                    fontName = loadOptions.getDefaultRegularFont();
                    break;
            }

        if (Strings.isNullOrEmpty(fontName))
        {
            // default when no fallback font is configured
            fontName = "Times New Roman";
        }

        FontData fd = new FontData(fontName);
        FontsManager fontsManager = TypeHelper.asType(presentation.getFontsManager(), FontsManager.class);
        // If the presentation's fonts manager is not a FontsManager, the lookup is skipped and the
        // fallback is treated as not found.
        boolean d = fontsManager != null && fontsManager.lookupFont(fd).isFound();

        if (d)
        {
            result = fd;
        }

        if (result == null)
        {
            // keep the original font when the fallback is unavailable
            result = fontData;
        }

        return result;
    }

    /**
     * Builds a portion whose text is the font set name and whose format mirrors the set's flags;
     * each flag is set independently, unlike the single-priority style value in
     * addTextBoxWithPortions.
     */
    private static IPortion createPortion(FontSet fontSet)
    {
        IPortion portion = new Portion(fontSet.getName());
        portion.getPortionFormat().setLatinFont(new FontData(fontSet.resolveFontStyleName()));
        portion.getPortionFormat().setFontHeight(fontSet.getSize());
        portion.getPortionFormat().setStrikethroughType(
            fontSet.isCrossedOut() ? (byte) 1 : (byte) 0);
        portion.getPortionFormat().setFontUnderline(
            fontSet.isUnderlined() ? (byte) 2 : (byte) 0);
        portion.getPortionFormat()
            .setFontBold(fontSet.hasHeavyWeight() ? (byte) 1 : (byte) 0);

        portion.getPortionFormat()
            .setFontItalic(fontSet.hasLetterSpacing() ? (byte) 1 : (byte) 0);
        // The fill type is set before the color is written through the solid fill color, which is
        // cast to ColorFormat to take the packed value.
        portion.getPortionFormat().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) portion
            .getPortionFormat()
            .getFillFormat()
            .getSolidFillColor())
            .setColorValue(fontSet.getFillColor().toValue());
        return portion;
    }

    /**
     * Places one image as a picture frame. The shader is written to a stream and read back as a
     * bitmap; if that stream is empty, nothing is added. All three stream and bitmap objects are
     * disposed in nested finally blocks, innermost first.
     */
    public static void addImageShape(ISlide slide, PaintStyle image, float pageRotation, Rectangle2 box)
    {
        MemoryStream memoryStream = new MemoryStream();
        try
        {
            image.getShader().save(memoryStream);
            memoryStream.flush();
            byte[] dataArray = memoryStream.toArray();

            if (memoryStream.getLength() > 0)
            {
                MemoryStream stream = new MemoryStream(dataArray);
                try
                {
                    Bitmap imageStream = new Bitmap(stream);
                    try
                    {
                        IPPImage ppImage;
                        SoftMask shaderImage = image.getShader().getSoftMask();

                        // A soft mask is merged in as alpha only when the shader is not already a
                        // MaskedImage; otherwise the bitmap is added as it is.
                        if (!TypeHelper.isOfType(image.getShader(), MaskedImage.class) && shaderImage != null)
                            ppImage = resolveImage(slide, shaderImage, imageStream);
                        else
                            ppImage = ((ImageCollection) slide.getPresentation().getImages()).addBitmap(imageStream);

                        // The frame starts as the bounds of the image color; it may be transformed
                        // in place below, which is what makes it differ from frameSrc when the
                        // crop offsets are computed.
                        RectangleF frame = image.getColor().getBounds();

                        if (image.getPath() != null)
                        {
                            // the clip path is not applied
                        }

                        // The page rotation is added to the value stored as opacity, and that sum
                        // is also the last argument of both ShapeFrame constructors below.
                        image.setOpacity(image.getOpacity() + pageRotation);
                        // The bounds are transformed only when that sum, rounded and converted to
                        // an int, is nonzero.
                        if (TypeHelper.convertToInt(Double.valueOf(MathHelper.round(image.getOpacity())), 14) != 0)
                            image.getColor().transform(frame);

                        // The frame is added with the unrotated bounds first and then replaced by
                        // setFrame, which holds the final position.
                        IPictureFrame shape = slide.getShapes().addPictureFrame(5, frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), ppImage);
                        // For a quarter turn, the frame keeps its width and height and is shifted
                        // by half their difference. Example: box height 540 and frame (100, 50,
                        // 200, 100) give x = 540 - 100 - 50 - 50 = 340 and y = 100 + 50 = 150.
                        shape.setFrame(
                            isQuarterTurn(pageRotation)
                                ? new ShapeFrame(
                                    box.getHeight() - frame.getHeight() - frame.getY()
                                        - (frame.getWidth() - frame.getHeight()) / 2,
                                    frame.getX()
                                        + (frame.getWidth() - frame.getHeight()) / 2,
                                    frame.getWidth(), frame.getHeight(), image.isVisible() ? (byte) 1 : (byte) 0,
                                    image.isEnabled() ? (byte) 1 : (byte) 0, image.getOpacity())
                                : new ShapeFrame(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(),
                                    image.isVisible() ? (byte) 1 : (byte) 0,
                                    image.isEnabled() ? (byte) 1 : (byte) 0, image.getOpacity())
                        );

                        PictureFillFormat pictureFill = (PictureFillFormat) shape.getPictureFormat();

                        // Fresh bounds are read again so the crop compares the untransformed
                        // source with the placed frame.
                        RectangleF frameSrc = image.getColor().getBounds();

                        Offset2 offset = new Offset2();
                        // Each crop side is the gap between the source and frame edges as a share
                        // of the source size, times 100. Example: source top 20, frame top 10 and
                        // source height 200 give cropTop 5.
                        offset.cropTop = ((frameSrc.getTop() - frame.getTop()) / (float) frameSrc.getHeight()) * 100;
                        offset.cropBottom = ((frame.getBottom() - frameSrc.getBottom()) / (float) frameSrc.getHeight()) * 100;
                        offset.cropLeft = ((frameSrc.getLeft() - frame.getLeft()) / (float) frameSrc.getWidth()) * 100;
                        offset.cropRight = ((frame.getRight() - frameSrc.getRight()) / (float) frameSrc.getWidth()) * 100;
                        pictureFill.setCropOffsets(offset.toCropValues());
                    }
                    finally
                    {
                        imageStream.dispose();
                    }
                }
                finally
                {
                    stream.dispose();
                }
            }
        }
        finally
        {
            memoryStream.dispose();
        }
    }

    /**
     * Draws one vector path into a bitmap and adds it as a picture. Stroked paths, and filled
     * paths whose line color alpha is zero and which are not even-odd, are skipped.
     */
    public static void addRenderedShape(ISlide slide, GraphicsPath vectorItem, float pageRotation, Rectangle2 box)
    {
        if (vectorItem.isStroked() || (vectorItem.isFilled() && (vectorItem.getLineColor().getA() & 0xFF) == 0
                && !vectorItem.isEvenOdd()))
            return;

        // The one-pixel border is added to both bitmap dimensions and to the picture frame size,
        // so the float bounds, truncated to ints, still fit.
        int border = 1;
        // The bounds are built before the transform below, so they keep the path's original page
        // position used for placement.
        RectangleF bounds = vectorItem.build().getBounds().toRectangleF();
        Bitmap img = new Bitmap(
            TypeHelper.convertToInt(Float.valueOf(bounds.getWidth()), 13) + border,
            TypeHelper.convertToInt(Float.valueOf(bounds.getHeight()), 13) + border,
            2498570);
        try
        {
            Graphics render = Graphics.fromImage(img);
            try
            {
                // The bitmap is cleared to transparent before drawing, so pixels the path does not
                // cover stay transparent in the picture.
                SlideContentImporter.configureRenderer(render);

                Matrix m = new Matrix();
                // Translating by the negative origin moves the path to the bitmap's top-left;
                // later calls to build use the moved geometry.
                m.translate(-bounds.getX(), -bounds.getY());
                vectorItem.applyTransform(m);

                if (vectorItem.isFilled())
                    SlideContentImporter.applyFillBrush(vectorItem, render, vectorItem.build());

                // Even-odd paths also get an outline drawn after any fill, so the stroke lies on
                // top.
                if (vectorItem.isEvenOdd())
                    SlideContentImporter.drawTextOutline(vectorItem, render, vectorItem.build());

                IPPImage ppImage = ((ImageCollection) slide.getPresentation().getImages()).addBitmap(img);

                // For a quarter turn, x is measured from the box height, y takes the original x,
                // and width and height swap. Example: box height 540 and bounds (10, 20, 100, 50)
                // give x 470, y 10, width 51 and height 101.
                IPictureFrame shape = isQuarterTurn(pageRotation)
                        ? slide.getShapes()
                                .addPictureFrame(5,
                                        box.getHeight() - bounds.getY() - bounds.getHeight(), bounds.getX(),
                                        bounds.getHeight() + border, bounds.getWidth() + border, ppImage)
                        : slide.getShapes().addPictureFrame(5, bounds.getX(),
                                bounds.getY(), bounds.getWidth() + border, bounds.getHeight() + border, ppImage);
            }
            finally
            {
                render.dispose();
            }
        }
        finally
        {
            img.dispose();
        }
    }

    /**
     * For each row group, builds a table from the spacing of its ruling lines, then scans every
     * cell against all stored cells to fill text. The extra pass at i equal to the row count only
     * flushes bullet text still pending from the last row.
     */
    public static void addTables(ISlide slide, IGenericList<RowResult> rows)
    {
        for (RowResult row : rows)
        {
            double[] deltaRows = computeRowHeights(row);
            double[] deltaColumns = computeColumnWidths(row);

            ITable table = addTable2(slide, row.getX(), row.getY(), deltaColumns, deltaRows);

            Paragraph par = new Paragraph();
            par.getParagraphFormat().getBullet().setType((byte) 1);
            par.getParagraphFormat().getBullet().setChar(LineGridBuilder.bullet);

            // The left margin that a default bullet paragraph gets is measured once per table and
            // added to each bullet's x offset to find where continuation text starts.
            float beginMargin = measureParagraphMargin(par, table, 0, 0);

            Paragraph currParagraph = null;

            TextBuffer previousText = new TextBuffer();
            // The bullet column survives across rows; it is set only when a bullet cell is found,
            // so a pending flush uses the column of the last bullet seen.
            int scol = 0;
            for (int i = 0; i <= table.getRows().size(); i++)
            {
                // Text still pending when a row ends is written into the previous row at the
                // bullet column before the next row begins.
                if (previousText.length() > 0
                        && currParagraph != null)
                {
                    currParagraph.setText(previousText.toString());
                    table.getRows().get_Item(i - 1).get_Item(scol).getTextFrame().getParagraphs().add(currParagraph);
                    // Formatting is read from the same row (i - 1) that receives the text.
                    int p = i - 1;
                    currParagraph.getParagraphFormat().getBullet().applyDefaultParagraphIndentsShifts();
                    applyBulletFormatting(currParagraph, row, p, scol);
                    previousText.setLength(0);
                }

                if (i == table.getRows().size())
                    break;

                // The paragraph and buffer are reset at each row start; the flush just above must
                // come first, or the pending text would be lost.
                currParagraph = null;
                previousText.setLength(0);
                for (int j = 0; j < table.getRows().get_Item(i).size(); j++)
                {
                    // Borders are set for each cell before its text, independently of whether any
                    // stored cell matches.
                    applyCellBorders(table, i, j, row);

                    // Bullet mode and bullet position are reset for each column, while the current
                    // paragraph and pending text carry over to later columns of the same row.
                    boolean cellIsBullet = false;
                    float bulletPos = 0;
                    for (KeyValuePair<SlotKey, EffectStack> kv : row.getCells())
                    {
                        // Single-element arrays let processBulletCell update the column, paragraph
                        // and bullet position, which are copied back after each call.
                        int[] colRef = {scol};
                        Paragraph[] cellRef = {currParagraph};
                        float[] posRef = {bulletPos};
                        cellIsBullet = processBulletCell(kv.getKey(), i, j, row, cellIsBullet, previousText, table, beginMargin, colRef, cellRef, posRef);
                        scol = colRef[0];
                        currParagraph = cellRef[0];
                        bulletPos = posRef[0];
                    }
                }
            }
        }
    }

    /**
     * Handles one stored cell for the table position (i, j). Stored keys are one-based, so only
     * the key with row i + 1 and column j + 1 acts; every other key returns the bullet flag
     * unchanged. The first item's name must be non-empty, since its first character is read.
     */
    private static boolean processBulletCell(SlotKey key, int i, int j, RowResult row,
                                             boolean cellIsBullet, TextBuffer previousText,
                                             ITable table, float beginMargin,
                                             int[] scol, Paragraph[] currParagraph, float[] bulletPos)
    {
        if (key.getRow() == i + 1 && key.getColumn() == j + 1)
        {
            if (Strings.toCharArray(row.getCells().get_Item(key).getItems()[0].getName())[0]
                == LineGridBuilder.bullet)
            {
                // A bullet starts a new bullet paragraph: pending text of the previous bullet is
                // first flushed into this cell, then the new paragraph waits for its text in the
                // buffer.
                cellIsBullet = true;
                scol[0] = j;
                if (previousText.length() > 0
                    && currParagraph[0] != null)
                {
                    flushBulletParagraph(currParagraph[0], previousText, table, i, j, row);
                }

                currParagraph[0] = new Paragraph();
                currParagraph[0].getParagraphFormat().getBullet().setType((byte) 1);
                currParagraph[0].getParagraphFormat().getBullet().setChar(LineGridBuilder.bullet);
                // The continuation threshold is the bullet's x offset plus the measured bullet
                // margin.
                bulletPos[0] = row.getCells().get_Item(key).getItems()[0].getAccumulator().getOffsetX()
                        + beginMargin;
            }
            else
            {
                if (cellIsBullet)
                {
                    // text close to the bullet position continues the bullet item
                    if (MathHelper.abs(row.getCells().get_Item(key).getItems()[0].getAccumulator().getOffsetX()
                        - bulletPos[0])
                            < 10.0f)
                    {
                        // Example: bullet offset 40 and margin 20 give position 60; text at 65
                        // differs by 5, under 10, so it is appended to the pending bullet text,
                        // while text at 80 differs by 20 and becomes a plain paragraph.
                        previousText.append(row.getCells().get_Item(key).getItems()[0].getName());
                    }
                    else
                    {
                        if (previousText.length() > 0)
                        {
                            flushBulletParagraph(currParagraph[0], previousText, table, i, j, row);
                        }
                        // Text far from the bullet ends bullet mode: pending text is flushed, and
                        // this text gets its own paragraph in the cell.
                        currParagraph[0] = createCellParagraph(row, key, table, i, j);
                        applyBulletFormatting(currParagraph[0], row, i, j);
                        cellIsBullet = false;
                    }
                }
                else
                {
                    // Outside bullet mode, each matching stored cell becomes its own paragraph in
                    // the cell, formatted from that cell's first item.
                    currParagraph[0] = createCellParagraph(row, key, table, i, j);
                    applyBulletFormatting(currParagraph[0], row, i, j);
                }
            }
        }
        return cellIsBullet;
    }

    /**
     * Colors and widths come from the ruling lines around the cell: row line i for the top, i + 1
     * for the bottom, column line j for the left, j + 1 for the right. The lists need one more
     * entry than there are rows or columns.
     */
    private static void applyCellBorders(ITable table, int i, int j, RowResult row)
    {
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderTop().getFillFormat()
            .setFillType((byte) 1);
        ((ColorFormat) table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderTop()
            .getFillFormat().getSolidFillColor()).setColorValue(row.getRowLines().get_Item((i)).getFillColor().toValue());
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderTop()
            .setWidth(row.getRowLines().get_Item((i)).getLineWidth());

        // The cell background uses the line color of the top row line, while the borders use each
        // line's fill color.
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getFillFormat()
            .setFillType((byte) 1);
        ((ColorFormat) table.getRows().get_Item(i).get_Item(j).getCellFormat().getFillFormat()
            .getSolidFillColor()).setColorValue(row.getRowLines().get_Item((i)).getLineColor().toValue());

        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderBottom()
            .getFillFormat().setFillType((byte) 1);
        ((ColorFormat) table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderBottom()
            .getFillFormat().getSolidFillColor()).setColorValue(row.getRowLines().get_Item((i + 1))
                .getFillColor().toValue());
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderBottom()
            .setWidth(row.getRowLines().get_Item((i + 1)).getLineWidth());

        table.getRows().get_Item(i).get_Item(j).getCellFormat()
            .getBorderLeft().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) table.getRows().get_Item(i).get_Item(j).getCellFormat()
            .getBorderLeft().getFillFormat().getSolidFillColor()).setColorValue(row.getColumnLines().get_Item(j)
                .getFillColor().toValue());
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderLeft()
            .setWidth(row.getColumnLines().get_Item(j).getLineWidth());

        table.getRows().get_Item(i).get_Item(j).getCellFormat()
            .getBorderRight().getFillFormat().setFillType((byte) 1);
        ((ColorFormat) table.getRows().get_Item(i).get_Item(j).getCellFormat()
            .getBorderRight().getFillFormat().getSolidFillColor()).setColorValue(row.getColumnLines().get_Item((j + 1))
                .getFillColor().toValue());
        table.getRows().get_Item(i).get_Item(j).getCellFormat().getBorderRight()
            .setWidth(row.getColumnLines().get_Item((j + 1)).getLineWidth());
    }

    private static double[] computeRowHeights(RowResult row)
    {
        double[] deltaRows = new double[row.getRowLines().size() - 1];
        float prevPos = row.getRowLines().get_Item(0).build().getPoints()[1].getY();
        for (int i = 0; i < deltaRows.length; i++)
        {
            deltaRows[i] = row.getRowLines().get_Item((i + 1)).build().getPoints()[1].getY()
                - prevPos;
            prevPos = row.getRowLines().get_Item((i + 1)).build().getPoints()[1].getY();
        }
        return deltaRows;
    }

    /**
     * Widths are gaps between the x values of point 1 of consecutive column lines; lines at x 50,
     * 110 and 200 give widths 60 and 90.
     */
    private static double[] computeColumnWidths(RowResult row)
    {
        double[] deltaColumns = new double[row.getColumnLines().size() - 1];
        float prevPos = row.getColumnLines().get_Item(0).build().getPoints()[1].getX();
        for (int i = 0; i < deltaColumns.length; i++)
        {
            deltaColumns[i] = row.getColumnLines().get_Item((i + 1)).build().getPoints()[1].getX()
                - prevPos;
            prevPos = row.getColumnLines().get_Item((i + 1)).build().getPoints()[1].getX();
        }
        return deltaColumns;
    }

    private static ITable addTable2(ISlide slide, float x, float y, double[] deltaColumns, double[] deltaRows)
    {
        return slide.getShapes().addTable(x, y, deltaColumns, deltaRows);
    }

    /**
     * The masked bitmap is added to the image collection and then disposed once the call returns,
     * including on failure.
     */
    private static IPPImage resolveImage(ISlide slide, SoftMask shaderImage,
        Bitmap imageStream)
    {
        Bitmap maskedPicture = applyColorMask(shaderImage, imageStream);
        try
        {
            return ((ImageCollection) slide.getPresentation().getImages()).addBitmap(maskedPicture);
        }
        finally
        {
            maskedPicture.dispose();
        }
    }

    /**
     * Builds a new bitmap of the source size where each pixel keeps the source color and takes its
     * alpha from the mask. Samples are one byte per pixel in row-major order of the mask width.
     * Example: width 4 and pixel (1, 2) read sample 9. The mask must not be larger than the image,
     * and pixels outside the mask stay as the new bitmap starts.
     */
    private static Bitmap applyColorMask(SoftMask shaderImage,
        Bitmap imageStream)
    {
        int nWidth = shaderImage.getWidth();
        int nHeight = shaderImage.getHeight();
        byte[] bitmap = shaderImage.getSamples().toByteArray();

        Bitmap dstImage = new Bitmap(imageStream.getWidth(), imageStream.getHeight(),
            2498570);

        // the mask samples become the alpha channel of each pixel
        for (int w = 0; w < nWidth; w++)
        {
            for (int h = 0; h < nHeight; h++)
            {
                Color color = imageStream.getPixel(w, h).toColor();
                int alpha = bitmap[w + h * nWidth] & 0xFF;

                color = Color.fromArgb(alpha, color.getR() & 0xFF,
                    color.getG() & 0xFF, color.getB() & 0xFF).toColor();
                dstImage.setPixel(w, h, color.toValue());
            }
        }
        return dstImage;
    }

    /**
     * Chooses one brush in priority order, axial gradient, radial gradient, pattern, then solid
     * color, fills the path with it and disposes it.
     */
    private static void applyFillBrush(GraphicsPath docItem, Graphics render,
        TextLine line)
    {
        Brush brush;
        if (docItem.getAxialGradient() != null)
        {
            GradientStops stops = new GradientStops();
            stops.setColors(docItem.getAxialGradient().getColors());
            stops.setPositions(docItem.getAxialGradient().getPositions());
            // Both end colors are empty because the gradient stops set next provide every color.
            brush = new LinearGradientBrush(docItem.getAxialGradient().getStartPoint().toPointF(),
                docItem.getAxialGradient().getEndPoint().toPointF(), Color.getEmpty().toValue(),
                Color.getEmpty().toValue());
            ((LinearGradientBrush) brush).setGradientStops(stops);
        }
        else if (docItem.getRadialGradient() != null)
        {
            // renderPictureImage returns null when the pattern writes no data; the null check in
            // the finally block below covers that case.
            brush = createPathFromGeometry(docItem);
        }
        else if (docItem.getPattern() != null)
        {
            brush = renderPictureImage(docItem);
        }
        else
        {
            // The solid color takes its alpha from the line color, unless a transparency state
            // replaces it; the compositing mode is set on the renderer and stays set for later
            // drawing on it.
            int alpha = docItem.getLineColor().getA() & 0xFF;
            if (docItem.getTransparency() != null)
            {
                render.setCompositing(docItem.getTransparency().getAlphaState().getCompositing());
                alpha = TypeHelper.convertToInt(docItem.getTransparency().getAlphaState().getAlpha(), 13);
            }

            Color color = Color.fromArgb(alpha, docItem.getLineColor().getR() & 0xFF,
                docItem.getLineColor().getG() & 0xFF, docItem.getLineColor().getB() & 0xFF).toColor();

            brush = new SolidBrush(color.toValue());
        }

        try
        {
            render.fillPath(brush, line);
        }
        finally
        {
            if (brush != null)
                brush.dispose();
        }
    }

    /**
     * The brush area is the circle of the gradient radius around its center, with the focus point
     * as the brush center.
     */
    private static PathGradientBrush createPathFromGeometry(GraphicsPath docItem)
    {
        PathGradientBrush brush;
        TextLine pathGeom = new TextLine();
        try
        {
            float cx = docItem.getRadialGradient().getCenter().getX();
            float cy = docItem.getRadialGradient().getCenter().getY();
            float radius = docItem.getRadialGradient().getRadius();
            // The ellipse's bounding square starts at the center minus the radius, so a center of
            // (50, 50) and radius 20 give a 40 by 40 square at (30, 30).
            pathGeom.addEllipse(cx - radius, cy - radius,
                2 * radius, 2 * radius);
            Color[] stopsColor = (Color[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Color.class), docItem
                .getRadialGradient().getStopColors().length));
            // stop colors are copied in reverse order
            for (int i = 0; i < docItem.getRadialGradient().getStopColors().length; i++)
                docItem.getRadialGradient().getStopColors()[docItem.getRadialGradient()
                        .getStopColors().length
                        - 1 - i]
                    .copyTo(stopsColor[i]);
            // Only the colors are reversed; the positions are passed in their original order.
            // Example: colors a, b, c become c, b, a.
            GradientStops stops = new GradientStops();
            stops.setColors(stopsColor);
            stops.setPositions(docItem.getRadialGradient().getPositions());
            brush = new PathGradientBrush(pathGeom
            );
            brush.setCenterPoint(docItem.getRadialGradient().getFocusPoint().toPointF());
            brush.setGradientStops(stops);
        }
        finally
        {
            if (pathGeom != null)
                pathGeom.dispose();
        }
        return brush;
    }

    /**
     * Returns a texture brush of the pattern scaled to the path bounds, with the soft mask applied
     * as alpha when present, or null when the pattern writes no data.
     */
    private static TextureBrush renderPictureImage(GraphicsPath docItem)
    {
        TextureBrush brush = null;

        RectangleF bounds = docItem.build().getBounds().toRectangleF();

        // The sizes are the bounds converted to ints; a zero size is raised to 1 later in
        // renderScaledImage.
        Size size = new Size(
            TypeHelper.convertToInt(bounds.getWidth(), 13),
            TypeHelper.convertToInt(bounds.getHeight(), 13)
        );

        MemoryStream memoryStream = new MemoryStream();
        try
        {
            docItem.getPattern().save(memoryStream);
            memoryStream.flush();
            byte[] dataArray = memoryStream.toArray();

            if (memoryStream.getLength() > 0)
            {
                MemoryStream stream = new MemoryStream(dataArray);
                try
                {
                    Bitmap imageStream = new Bitmap(stream);
                    try
                    {
                        SoftMask patternImage = docItem.getPattern().getSoftMask();

                        TextureBrush bitmap;

                        if (patternImage != null)
                        {
                            Bitmap maskedPicture = applyColorMask(patternImage, imageStream);
                            try
                            {
                                // A copy is passed because renderScaledImage may change zero
                                // dimensions in place.
                                bitmap = renderScaledImage(maskedPicture, size.copy());
                            }
                            finally
                            {
                                maskedPicture.dispose();
                            }
                        }
                        else
                        {
                            bitmap = renderScaledImage(imageStream, size.copy());
                        }

                        brush = bitmap;
                    }
                    finally
                    {
                        imageStream.dispose();
                    }
                }
                finally
                {
                    stream.dispose();
                }
            }
        }
        finally
        {
            memoryStream.dispose();
        }
        return brush;
    }

    /**
     * Stretches the image into a new bitmap of the given size with high-quality settings and wraps
     * the result in a texture brush. A zero width or height becomes 1, so the bitmap can be
     * created.
     */
    private static TextureBrush renderScaledImage(Bitmap img, Size size)
    {
        if (size.getWidth() == 0)
            size.setWidth(1);
        if (size.getHeight() == 0)
            size.setHeight(1);

        RectangleF dstRect = new RectangleF(0, 0, size.getWidth(), size.getHeight());

        Bitmap bitmap = new Bitmap(size.getWidth(),
            size.getHeight(), img.getPixelFormat());
        try
        {
            // For these pixel formats, drawing happens on a new bitmap made from the target, and
            // the brush wraps that bitmap; for other formats it wraps the target bitmap itself.
            if (img.getPixelFormat() == 196865 || img.getPixelFormat() == 197634
                || img.getPixelFormat() == 198659 || img.getPixelFormat() == 0
                || img.getPixelFormat() == 0 || img.getPixelFormat() == 397319
                || img.getPixelFormat() == 1052676)
            {
                // these formats are drawn on a copy of the target bitmap
                Bitmap image = new Bitmap(bitmap
                );
                Graphics render = Graphics.fromImage(image);
                try
                {
                    render.setInterpolationMode(7);
                    render.setSmoothingMode(2);
                    render.setPixelOffsetMode(2);
                    render.drawImage(img, dstRect.toRectangle());
                    return new TextureBrush(image, 4);
                }
                finally
                {
                    render.dispose();
                }
            }
            Graphics render = Graphics.fromImage(bitmap);
            try
            {
                render.setInterpolationMode(7);
                render.setSmoothingMode(2);
                render.setPixelOffsetMode(2);
                render.drawImage(img, dstRect.toRectangle());
                return new TextureBrush(bitmap, 4);
            }
            finally
            {
                render.dispose();
            }
        }
        finally
        {
            bitmap.dispose();
        }
    }

    /**
     * Sets interpolation, smoothing and pixel offset modes, and a text rendering hint only when
     * antialiasing is enabled in the global settings, then clears to transparent.
     */
    private static void configureRenderer(Graphics render)
    {
        render.setInterpolationMode(6);
        if (GraphicsSettings.isAntialiasingEnabled())
        {
            render.setTextRenderingHint(2);
        }
        render.setSmoothingMode(2);
        render.setPixelOffsetMode(4);
        render.clear(Color.getTransparent().toValue());
    }

    /**
     * Strokes the path with a pen in the fill color; its alpha is replaced by the transparency
     * state when one is present, which also sets the renderer's compositing.
     */
    private static void drawTextOutline(GraphicsPath docItem, Graphics render,
        TextLine line)
    {
        int alpha = docItem.getFillColor().getA() & 0xFF;
        if (docItem.getTransparency() != null)
        {
            render.setCompositing(docItem.getTransparency().getAlphaState().getCompositing());
            alpha = TypeHelper.convertToInt(docItem.getTransparency().getAlphaState().getAlpha(), 13);
        }

        Color color = Color.fromArgb(alpha,
            docItem.getFillColor().getR() & 0xFF,
            docItem.getFillColor().getG() & 0xFF,
            docItem.getFillColor().getB() & 0xFF
        ).toColor();
        float ratio = MatrixUtils.getScaleX(docItem.getMatrix());
        float ratio2 = MatrixUtils.getScaleY(docItem.getMatrix());
        // The pen width is scaled by the larger of the two matrix scales. Example: width 2 with
        // scales 1.5 and 0.5 gives 3.
        float widthRender = docItem.getLineWidth() * MathHelper.max(ratio, ratio2);
        Pen st = new Pen(color.toValue(), widthRender);
        try
        {
            // The dash style, miter limit and dash pattern are set only when the color mode is 1,
            // while the dash offset, join and caps are always set.
            if (docItem.getColorMode() == 1)
            {
                st.setDashStyle(docItem.getColorMode());
                st.setMiterLimit(docItem.getMiterLimit());
                st.setDashPattern(docItem.getDashPattern());
            }
            st.setDashOffset(docItem.getDashPhase());
            st.setLineJoin(docItem.getLineJoin());

            st.setLineCaps(docItem.getFillMode(), docItem.getFillMode(),
                docItem.getLineCap());
            render.drawPath(st, line);
        }
        finally
        {
            st.dispose();
        }
    }

    /**
     * Puts the first item's name of the stored cell into a new paragraph and appends it to cell
     * (i, j); formatting is applied by the caller.
     */
    private static Paragraph createCellParagraph(RowResult row, SlotKey key,
        ITable table, int i, int j)
    {
        Paragraph currParagraph;
        currParagraph = new Paragraph();
        currParagraph.setText(
            row.getCells().get_Item(key).getItems()[0].getName());

        table.getRows().get_Item(i).get_Item(j).getTextFrame()
            .getParagraphs().add(currParagraph);
        return currParagraph;
    }

    /**
     * Writes the pending buffer into the paragraph, adds it to cell (i, j), applies bullet indents
     * and cell formatting, then empties the buffer so later text starts a new item.
     */
    private static void flushBulletParagraph(Paragraph currParagraph,
        TextBuffer previousText, ITable table, int i, int j, RowResult row)
    {
        currParagraph.setText(previousText.toString());
        table.getRows().get_Item(i).get_Item(j).getTextFrame()
            .getParagraphs().add(currParagraph);
        // The paragraph is added to the cell before the default indents are applied, the same
        // order measureParagraphMargin uses.
        currParagraph.getParagraphFormat().getBullet().applyDefaultParagraphIndentsShifts();
        applyBulletFormatting(currParagraph, row, i, j);
        previousText.setLength(0);
    }

    /**
     * Measures the left margin that default bullet indents give a paragraph in cell (0, 0), then
     * removes it, so the cell is left as it was.
     */
    private static float measureParagraphMargin(Paragraph par,
        ITable table, int i, int j)
    {
        // the paragraph is added only temporarily to read its resulting indent
        table.getRows().get_Item(i).get_Item(j).getTextFrame()
            .getParagraphs().add(par);
        par.getParagraphFormat().getBullet().applyDefaultParagraphIndentsShifts();
        float beginMargin = par.getParagraphFormat().getMarginLeft();
        table.getRows().get_Item(i).get_Item(j).getTextFrame()
            .getParagraphs().remove(par);
        return beginMargin;
    }

    /**
     * Copies size, color, bold and italic from the first item of stored cell (i + 1, j + 1, index
     * 0) onto the paragraph's first portion. That stored cell must exist and the paragraph must
     * already have a portion.
     */
    private static void applyBulletFormatting(Paragraph currParagraph,
        RowResult row, int i, int j)
    {
        SlotKey sk = new SlotKey();
        sk.setRow(i + 1);
        sk.setColumn(j + 1);
        sk.setIndex(0);
        // Each format value is looked up with its own key built the same way, so all four values
        // come from the same stored cell.
        currParagraph.getPortions().get_Item(0).getPortionFormat().setFontHeight(
            row.getCells().get_Item(sk).getItems()[0].getSize());

        currParagraph.getPortions().get_Item(0).getPortionFormat().getFillFormat()
            .setFillType((byte) 1);
        SlotKey sk1 = new SlotKey();
        sk1.setRow(i + 1);
        sk1.setColumn(j + 1);
        sk1.setIndex(0);
        ((ColorFormat) currParagraph.getPortions().get_Item(0).getPortionFormat().getFillFormat()
            .getSolidFillColor()).setColorValue(row.getCells().get_Item(sk1).getItems()[0].getFillColor()
                .toValue());

        SlotKey sk2 = new SlotKey();
        sk2.setRow(i + 1);
        sk2.setColumn(j + 1);
        sk2.setIndex(0);
        currParagraph.getPortions().get_Item(0).getPortionFormat()
            .setFontBold(row.getCells().get_Item(sk2).getItems()[0].hasHeavyWeight()
                ?
                (byte) 1
                :
                (byte) 0);

        SlotKey sk3 = new SlotKey();
        sk3.setRow(i + 1);
        sk3.setColumn(j + 1);
        sk3.setIndex(0);
        currParagraph.getPortions().get_Item(0).getPortionFormat()
            .setFontItalic(row.getCells().get_Item(sk3).getItems()[0].hasLetterSpacing()
                ?
                (byte) 1
                :
                (byte) 0);
    }
}
