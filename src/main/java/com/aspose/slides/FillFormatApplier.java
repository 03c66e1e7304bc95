/*
 * Copies fill settings from graphic, page and table-cell property models onto an IFillFormat,
 * choosing the fill type from each model's fill kind or fields. Each public entry point first
 * rejects a null target or a null source, then branches on the model. Solid colours go through
 * applySolidFill, which sets the colour and an optional opacity transform. Picture, gradient and
 * pattern details are passed on to their serializer or mapper, together with the slide context
 * needed to resolve them.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.xmlmodel.GraphicProperties;
import com.aspose.slides.internal.xmlmodel.PagePropertiesContent;
import com.aspose.slides.internal.xmlmodel.TableCellPropertiesContent;
import com.aspose.slides.ms.System.StringHelper;

class FillFormatApplier {
    public static void applyGraphicFill(IFillFormat fillFormat, GraphicProperties graphicFillProperties, SlideContextHolder context) {
        if (fillFormat == null)
            throw new ArgumentNullException("fillFormat");

        if (graphicFillProperties == null)
            throw new ArgumentNullException("graphicProperties");

        // Any fill kind outside 0 to 5 throws ArgumentOutOfRangeException. The target is left as
        // it was when this happens.
        switch (graphicFillProperties.getFillKind()) {
            case 1:
                fillFormat.setFillType((byte)0);
                break;
            // Kind 0 applies a solid fill only when fill colour text is present and the target's
            // current fill type is -1 or 1. Every other current type is left untouched.
            case 0:
                if (CssValueParser.hasText(graphicFillProperties.getFillColor())) {
                    switch (fillFormat.getFillType()) {
                        case -1:
                        case 1:
                            applySolidFill(fillFormat, graphicFillProperties.getFillColor(), graphicFillProperties.getFillOpacity());
                            break;
                    }
                }
                break;
            case 2:
                // Unlike kind 0, kind 2 applies the solid fill without first checking that the
                // colour text is present.
                applySolidFill(fillFormat, graphicFillProperties.getFillColor(), graphicFillProperties.getFillOpacity());
                break;
            case 3:
                // The fill type and the rotate-with-shape flag are set before deserializing, so
                // the picture settings land on a fill that has already been switched over.
                fillFormat.setFillType((byte)4);
                fillFormat.setRotateWithShape((byte)0);
                PictureFillFormatSerializer.deserializePictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), new PictureFillSourceAdapter(graphicFillProperties), context);
                break;
            case 4:
                // Without a gradient name, kind 4 changes nothing on the target.
                if (CssValueParser.hasText(graphicFillProperties.getFillGradientName())) {
                    fillFormat.setFillType((byte)2);
                    fillFormat.setRotateWithShape((byte)0);
                    GradientFillMapper.applyGradient((GradientFormat)fillFormat.getGradientFormat(), graphicFillProperties.getFillGradientName(), graphicFillProperties.getGradientAngle(), context);
                }
                break;
            case 5:
                fillFormat.setFillType((byte)3);
                PatternFormatMapper.applyPattern((PatternFormat)fillFormat.getPatternFormat(), graphicFillProperties, context);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public static void applyPageFill(IFillFormat fillFormat, PagePropertiesContent pagePropertiesContent, SlideContextHolder context) {
        if (fillFormat == null)
            throw new ArgumentNullException("fillFormat");

        if (pagePropertiesContent == null)
            throw new ArgumentNullException("pagePropertiesContent");

        // Page fill kinds other than 2, 3 and 4 fall through and leave the fill unchanged; unlike
        // the graphic path, they do not throw.
        switch (pagePropertiesContent.getFillKind()) {
            case 2:
                applySolidFill(fillFormat, pagePropertiesContent.getFillColor(), pagePropertiesContent.getFillOpacity());
                break;
            case 3:
                // An image name with text gives a picture fill, and a name equal to the empty
                // string sets fill type 0. Any other name without text leaves the fill as it was.
                if (CssValueParser.hasText(pagePropertiesContent.getFillImageName())) {
                    fillFormat.setFillType((byte)4);
                    PictureFillFormatSerializer.deserializePictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), new PictureFillSourceAdapter(pagePropertiesContent), context);
                }
                else if (StringHelper.areEqual(pagePropertiesContent.getFillImageName(), StringHelper.Empty))
                    fillFormat.setFillType((byte)0);
                break;
            case 4:
                // Unlike the graphic path, the page gradient is applied without checking that a
                // gradient name is present.
                fillFormat.setFillType((byte)2);
                fillFormat.setRotateWithShape((byte)0);
                GradientFillMapper.applyGradient((GradientFormat)fillFormat.getGradientFormat(), pagePropertiesContent.getFillGradientName(), pagePropertiesContent.getGradientAngle(), context);
        }
    }

    public static void applyTableCellFill(IFillFormat fillFormat, TableCellPropertiesContent tableCellPropertiesContent, SlideContextHolder context) {
        if (fillFormat == null)
            throw new ArgumentNullException("fillFormat");

        if (tableCellPropertiesContent == null)
            throw new ArgumentNullException("tableCellPropertiesContent");

        // A background colour takes precedence over a background image. The cell path passes no
        // opacity, so cell colours stay opaque. When neither is present, the fill is not touched.
        if (CssValueParser.hasText(tableCellPropertiesContent.getBackgroundColor()))
            applySolidFill(fillFormat, tableCellPropertiesContent.getBackgroundColor(), null);
        else if (tableCellPropertiesContent.getBackgroundImage() != null && CssValueParser.hasText(tableCellPropertiesContent.getBackgroundImage().getHref())) {
            fillFormat.setFillType((byte)4);
            fillFormat.setRotateWithShape((byte)0);
            PictureFillFormatSerializer.deserializePictureFill((PictureFillFormat)fillFormat.getPictureFillFormat(), tableCellPropertiesContent.getBackgroundImage(), context);
        }
    }

    /**
     * The fill type is set before the colour, so the colour always lands on a solid fill.
     */
    private static void applySolidFill(IFillFormat fillFormat, String solidFillColorContent, String colorAlphaValue) {
        fillFormat.setFillType((byte)1);
        ((ColorFormat)fillFormat.getSolidFillColor()).setColorValue(CssValueParser.parseOpaqueColor(solidFillColorContent).toColorValue());
        if (CssValueParser.hasText(colorAlphaValue)) {
            // Opacity is read as a whole-number percentage. Only values from 0 to 99 add a
            // transform, scaled to a fraction, so "40" adds 0.4. A value of 100 or anything out of
            // range adds nothing.
            int alpha = CssValueParser.parseInt(colorAlphaValue);
            if (alpha < 100 && alpha >= 0)
                fillFormat.getSolidFillColor().getColorTransform().add(5, (float)alpha / 100.0F);
        }
    }
}
