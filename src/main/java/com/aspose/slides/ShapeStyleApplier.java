/*
 * Transfers formatting from a style element onto shape formats. Each public method looks up a
 * named property group (graphic, drawing-page, paragraph or text properties) among the style's
 * properties and hands it to GraphicPropertiesMapper or TextPropertiesMapper, skipping any group
 * that is absent. The line, fill, effect and picture methods reject null arguments with
 * ArgumentNullException, while applyParagraphStyle tolerates a null paragraph or text frame format
 * and skips the steps that need it. Picture styles are handled here directly: a clip becomes crop
 * offsets, opacity becomes an alpha effect, and mirror keywords set the frame's flips.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Helper class for applying style elements to shape formats.
 */

class ShapeStyleApplier {
    /**
     * Applies line and fill styles to the specified objects.
     * @param lineFormat The line format to apply the style to.
     * @param fillFormat The fill format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyLineAndFillStyle(ILineFormat lineFormat, IFillFormat fillFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        if (lineFormat == null) {
            throw new ArgumentNullException("lineFormat");
        }

        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }

        if (style == null) {
            throw new ArgumentNullException("style");
        }

        // A null result means the style has no graphic properties, and both formats are then left
        // untouched.
        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null) {
            GraphicPropertiesMapper.applyLineAndFill(lineFormat, fillFormat, graphicProperties, context);
        }
    }

    /**
     * Applies line styles to the specified object.
     * @param lineFormat The line format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyLineStyle(ILineFormat lineFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        if (lineFormat == null) {
            throw new ArgumentNullException("lineFormat");
        }

        if (style == null) {
            throw new ArgumentNullException("style");
        }

        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class,"graphic-properties", style.getProperties());
        if (graphicProperties != null) {
            GraphicPropertiesMapper.applyLine(lineFormat, graphicProperties, context);
        }
    }

    /**
     * Applies fill styles to the specified object.
     * @param fillFormat The fill format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyFillStyle(IFillFormat fillFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        if (fillFormat == null) {
            throw new ArgumentNullException("fillFormat");
        }

        if (style == null) {
            throw new ArgumentNullException("style");
        }

        // Graphic properties are applied first and drawing-page properties second, both on the
        // same fill format.
        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null) {
            GraphicPropertiesMapper.applyFill(fillFormat, graphicProperties, context);
        }

        com.aspose.slides.internal.markup.DrawingPageProperties drawingPageProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.DrawingPageProperties.class, "drawing-page-properties", style.getProperties());
        if (drawingPageProperties != null) {
            GraphicPropertiesMapper.applyDrawingPage(fillFormat, drawingPageProperties, context);
            // Only a fill whose immediate parent is a Background, whose own parent is a
            // LayoutSlide, also drives that layout's show-master-shapes flag, which becomes true
            // whenever backgroundObjectsVisible is nonzero. The cast means fillFormat must be a
            // FillFormat once drawing-page properties are present.
            if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(((FillFormat) fillFormat).getParent_Immediate(), Background.class) &&
                com.aspose.slides.internal.types.TypeHelper.isInstanceOf(((FillFormat) fillFormat).getParent_Immediate().getParent_Immediate(), LayoutSlide.class)) {
                ((LayoutSlide) ((FillFormat) fillFormat).getParent_Immediate().getParent_Immediate()).setShowMasterShapes(
                    drawingPageProperties.getBackgroundObjectsVisible() != 0);
            }
        }
    }

    /**
     * Applies effect styles to the specified object.
     * @param effectFormat The effect format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyEffectStyle(IEffectFormat effectFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        if (effectFormat == null) {
            throw new ArgumentNullException("effectFormat");
        }

        if (style == null) {
            throw new ArgumentNullException("style");
        }

        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null) {
            GraphicPropertiesMapper.applyEffect(effectFormat, graphicProperties, context);
        }
    }

    /**
     * Applies paragraph styles to the specified paragraph format.
     * @param paragraphFormat The paragraph format to apply the style to.
     * @param textFrameFormat The text frame format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyParagraphStyle(ParagraphFormat paragraphFormat, TextFrameFormat textFrameFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        // There are no null checks here: style must be non-null, while either format may be null
        // and only its own steps are skipped.
        com.aspose.slides.internal.markup.ParagraphProperties paragraphProperies = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.ParagraphProperties.class, "paragraph-properties", style.getProperties());
        if (paragraphProperies != null) {
            if (paragraphFormat != null) {
                TextPropertiesMapper.applyParagraph(paragraphFormat, paragraphProperies, context);
            }

            if (textFrameFormat != null) {
                TextPropertiesMapper.applyTextFrame(textFrameFormat, paragraphProperies, context);
            }
        }

        // Graphic properties only affect the text frame, so they are ignored when textFrameFormat
        // is null.
        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null && textFrameFormat != null) {
            TextPropertiesMapper.applyGraphic(textFrameFormat, graphicProperties, context);
        }

        com.aspose.slides.internal.markup.TextProperties textProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.TextProperties.class, "text-properties", style.getProperties());
        if (textProperties != null) {
            if (textFrameFormat != null) {
                // The text frame's default paragraph format is styled before the given paragraph
                // format, and both receive the same text properties.
                applyParagraphTextStyle((ParagraphFormat)textFrameFormat.getTextStyle().getDefaultParagraphFormat(), textProperties, context);
            }

            if (paragraphFormat != null) {
                applyParagraphTextStyle(paragraphFormat, textProperties, context);
            }
        }
    }

    /**
     * Applies portion styles (text styles) to the specified portion format.
     * @param portionFormat The portion format to apply the style to.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyPortionStyle(PortionFormat portionFormat, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        // No checks are made here; the whole call goes to PortionFormatApplier.
        PortionFormatApplier.applyStyleElement(portionFormat, style, context);
    }

    /**
     * Applies picture styles to a specified picture frame.
     * @param pictureFrame The picture frame to apply the style to.
     * @param pictureStyle The picture style element; not used.
     * @param style The style element containing the formatting information.
     * @param context The context holder.
     */
    public static void applyPictureStyle(PictureFrame pictureFrame, com.aspose.slides.internal.markup.PictureStyleElement pictureStyle, com.aspose.slides.internal.markup.StyleElement style, SlideContextHolder context) {
        if (pictureFrame == null) {
            throw new ArgumentNullException("pictureFrame");
        }

        if (style == null) {
            throw new ArgumentNullException("style");
        }

        com.aspose.slides.internal.markup.GraphicProperties graphicProperties = com.aspose.slides.CssValueParser.findNamedObject(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null) {

            // A clip becomes crop offsets only when it has text, parses to non-empty insets, and
            // the picture's image is a PPImage.
            if (com.aspose.slides.CssValueParser.hasText(graphicProperties.getClip())) {
                InsetParser insets = new InsetParser(graphicProperties.getClip());
                if (!insets.isEmpty()) {
                    PictureFillFormat fillFormat = (PictureFillFormat)pictureFrame.getPictureFormat();

                    // A linked picture that has no loaded image is first loaded from its link
                    // path, so that its pixel size and DPI are available below.
                    if (fillFormat.getPicture().getImage() == null && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(fillFormat.getPicture().getLinkPathLong())) {
                        fillFormat.getPicture().setImage((((ImageCollection)fillFormat.getPicture().getPresentation().getImages()).loadLinkedImage(pictureFrame.getPictureFormat().getPicture().getLinkPathLong(), null)));
                    }

                    PPImage image = com.aspose.slides.internal.types.TypeHelper.safeCast(fillFormat.getPicture().getImage(), PPImage.class);
                    if (image != null) {
                        // Dividing the pixel size by the DPI gives the image size in inches, which
                        // is used below to turn clip lengths into crop values.
                        com.aspose.slides.internal.drawing.Rectangle2 oringal = new com.aspose.slides.internal.drawing.Rectangle2(0, 0, image.getWidth(), image.getHeight());
                        com.aspose.slides.internal.drawing.Rectangle2 insetBounds = insetBounds(oringal.copy(), insets).copy();
                        com.aspose.slides.internal.drawing.PointF2 res = new com.aspose.slides.internal.drawing.PointF2(image.getWidth() / image.getDpi().getX(), image.getHeight() / image.getDpi().getY());

                        // The crop is applied only when the inset rectangle is non-empty and no
                        // larger than the image in either direction.
                        if (oringal.getHeight() >= insetBounds.getHeight() && oringal.getWidth() >= insetBounds.getWidth() && insetBounds.getHeight() > 0 && insetBounds.getWidth() > 0) {
                            // The offset is filled as left=fourth, top=first, right=second and
                            // bottom=third, matching how insetBounds places the rectangle.
                            Offset2 realCrop = Offset2.scale(
                                new Offset2((float)insets.getFourthMeasure(), (float)insets.getFirstMeasure(), (float)insets.getSecondMeasure(), (float)insets.getThirdMeasure()), 100).copy();

                            // Each side is divided by the image size along its axis, multiplied by
                            // 2.54 when the measure is not flagged as inches. For a 1000 px, 100
                            // DPI image (10 inches), a 1-inch left clip gives 100 / 10 = 10, and a
                            // 2.54 non-inch clip gives 254 / 25.4 = 10.
                            realCrop.left /= res.getX() * (insets.isFourthInches() ? 1 : 2.54f);
                            realCrop.top /= res.getY() * (insets.isFirstInches() ? 1 : 2.54f);
                            realCrop.right /= res.getX() * (insets.isSecondInches() ? 1 : 2.54f);
                            realCrop.bottom /= res.getY() * (insets.isThirdInches() ? 1 : 2.54f);

                            fillFormat.setCropOffsets(realCrop.copy());
                        }
                    }
                }
            }

            if (com.aspose.slides.CssValueParser.hasText(graphicProperties.getOpacity())) {
                // The parsed opacity integer is passed unchanged as the alpha modulation amount.
                int alpha = com.aspose.slides.CssValueParser.parseInt(graphicProperties.getOpacity());
                pictureFrame.pictureFormat.getPicture().getImageTransform().addAlphaModulateFixedEffect(alpha);
            }

            if (com.aspose.slides.CssValueParser.hasText(graphicProperties.getMirror())) {
                // -1 means the mirror value says nothing about that axis, and such an axis never
                // triggers a frame change on its own.
                int flipH = -1;
                int flipV = -1;

                if (com.aspose.slides.ms.System.StringHelper.areEqual("none", graphicProperties.getMirror())) {
                    flipH = 0;
                    flipV = 0;
                } else {
                    // -1 - unknown, 0 - odd slide, 1 - even slide
                    int slideNumberMod2 = -1;
                    ISlide slide = com.aspose.slides.internal.types.TypeHelper.<ISlide>safeCast(pictureFrame.getSlide(), ISlide.class);
                    if (slide != null) {
                        slideNumberMod2 = slide.getSlideNumber() % 2 == 0
                            ? 1
                            : 0;

                    }

                    // Tokens are split on spaces and commas and applied in order. "horizontal" and
                    // "vertical" also set the other axis to 0 if it is still unknown, so
                    // "horizontal vertical" ends with both flips at 1.
                    for (String v : com.aspose.slides.ms.System.StringHelper.split(graphicProperties.getMirror(), ' ', ',')) {
                        if (com.aspose.slides.ms.System.StringHelper.areEqual("horizontal", v)) {
                            flipH = 1;

                            if (flipV == -1) {
                                flipV = 0;
                            }
                        } else if (com.aspose.slides.ms.System.StringHelper.areEqual("vertical", v)) {
                            flipV = 1;

                            if (flipH == -1) {
                                flipH = 0;
                            }
                        } else if ((com.aspose.slides.ms.System.StringHelper.areEqual("horizontal-on-odd", v) && slideNumberMod2 == 0) ||
                            (com.aspose.slides.ms.System.StringHelper.areEqual("horizontal-on-even", v) && slideNumberMod2 == 1)) {
                            flipH = 1;
                        }

                        // Other values are ignored
                    }
                }

                // A new ShapeFrame is built only when a known flip differs from the current one;
                // it keeps the frame's position, size and rotation.
                IShapeFrame frame = pictureFrame.getFrame();
                if (((flipH != -1) && frame.getFlipH() != flipH) ||
                    ((flipV != -1) && frame.getFlipV() != flipV)) {

                    pictureFrame.setFrame(new ShapeFrame(frame.getX(), frame.getY(),
                        frame.getWidth(), frame.getHeight(), (byte)flipH, (byte)flipV, frame.getRotation()));
                }
            }
        }
    }

    /**
     * Writes text properties onto the paragraph's default portion format; each property is applied
     * only when it has text, except bold.
     */
    public static void applyParagraphTextStyle(IParagraphFormat paragraphFormat, com.aspose.slides.internal.markup.TextProperties textProperties, SlideContextHolder context) {
        if (paragraphFormat == null) {
            throw new ArgumentNullException("paragraphFormat");
        }

        if (textProperties == null) {
            throw new ArgumentNullException("textProperties");
        }

        if (CssValueParser.hasText(textProperties.getColor())) {
            // Any color makes the default portion's fill solid before the opaque color is set.
            paragraphFormat.getDefaultPortionFormat().getFillFormat().setFillType(FillType.Solid);
            ((ColorFormat)paragraphFormat.getDefaultPortionFormat().getFillFormat().getSolidFillColor()).setArgbColor(
                CssValueParser.parseOpaqueColor(textProperties.getColor()).copy());
        }

        if (CssValueParser.hasText(textProperties.getFontName())) {
            String fontName = com.aspose.slides.ms.System.StringHelper.replace(textProperties.getFontName(), "", "");

            paragraphFormat.getDefaultPortionFormat().setLatinFont(new FontData(fontName));
            // The font cache is queried with fixed style and size arguments only to learn whether
            // the font is a symbol font. If it is, the font also becomes the symbol font;
            // otherwise the symbol font is reset to the default.
            if (com.aspose.slides.internal.types.TypeHelper.safeCast(context.getContext().getPresentation(), Presentation.class).getFontCache().getFont(fontName,
                (byte)2, 0, 18.0f, 0, false).isSymbol()) {
                paragraphFormat.getDefaultPortionFormat().setSymbolFont(new FontData(fontName));
            } else {
                paragraphFormat.getDefaultPortionFormat().setSymbolFont(DefaultFonts.DEFAULT_FONT);
            }
        }

        if (CssValueParser.hasText(textProperties.getFontNameAsian())) {
            paragraphFormat.getDefaultPortionFormat().setEastAsianFont(new FontData(com.aspose.slides.ms.System.StringHelper.replace(textProperties.getFontNameAsian(), "", "")));
        }

        if (CssValueParser.hasText(textProperties.getFontNameComplex())) {
            paragraphFormat.getDefaultPortionFormat().setComplexScriptFont(new FontData(com.aspose.slides.ms.System.StringHelper.replace(textProperties.getFontNameComplex(), "", "")));
        }

        if (CssValueParser.hasText(textProperties.getTextPosition())) {

            paragraphFormat.getDefaultPortionFormat().setEscapement(CssValueParser.parseBaselineShift(textProperties.getTextPosition()));
        }

        if (CssValueParser.hasText(textProperties.getFontSize())) {
            paragraphFormat.getDefaultPortionFormat().setFontHeight((float)CssValueParser.parseFontSize(textProperties.getFontSize()));
        }

        if (CssValueParser.hasText(textProperties.getLetterSpacing())) {
            // The keyword "normal" means zero spacing; any other value is parsed as a unit length.
            if (com.aspose.slides.ms.System.StringHelper.areEqual("normal", textProperties.getLetterSpacing())) {
                paragraphFormat.getDefaultPortionFormat().setSpacing(0);
            } else {
                paragraphFormat.getDefaultPortionFormat().setSpacing((float)CssValueParser.parseUnitValue(textProperties.getLetterSpacing()));
            }
        }

        // This lookup runs on every call, even when no weight was given, so bold always takes
        // whatever BOLD_BY_WEIGHT yields for the current weight value.
        paragraphFormat.getDefaultPortionFormat().setFontBold(FontWeightMap.BOLD_BY_WEIGHT.get_Item(textProperties.getFontWeight()).byteValue());
    }

    private static com.aspose.slides.internal.drawing.Rectangle2 insetBounds(com.aspose.slides.internal.drawing.Rectangle2 bounds, InsetParser insets) {

        // x and y come from the fourth and first measures, and the size shrinks by the opposite
        // pairs. A 100×80 image with insets 10, 5, 10, 5 (first to fourth) gives (5, 10, 90, 60).
        return new com.aspose.slides.internal.drawing.Rectangle2(
            com.aspose.slides.internal.types.TypeHelper.castToInt32(insets.getFourthMeasure(), 14),
            com.aspose.slides.internal.types.TypeHelper.castToInt32(insets.getFirstMeasure(), 14),
            com.aspose.slides.internal.types.TypeHelper.castToInt32(bounds.getWidth() - (insets.getSecondMeasure() + insets.getFourthMeasure()), 14),
            com.aspose.slides.internal.types.TypeHelper.castToInt32(bounds.getHeight() - (insets.getFirstMeasure() + insets.getThirdMeasure()), 14));
    }
}
