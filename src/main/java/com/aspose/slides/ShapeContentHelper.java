/*
 * Converts an auto shape to output content: non-empty text wins and is converted with the
 * placeholder type (1 when the shape is not a placeholder), keeping empty lines unless the options
 * remove them. Otherwise a picture fill becomes an image unless the export type is 1; anything
 * else yields null.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.StringHelper;

class ShapeContentHelper {
    public static String extractContent(IAutoShape autoShape, PresentationContext2 context2) {
        if (autoShape.getTextFrame() != null && !StringHelper.isNullOrEmpty(autoShape.getTextFrame().getText())) {
            final byte shapeType = autoShape.getPlaceholder() != null ? autoShape.getPlaceholder().getType() : 1;
            final boolean useEmptyLines =
                    (!context2.options.getRemoveEmptyLines());
            return TextFrameContentHelper.convertTextFrameWithOptions(autoShape.getTextFrame(), context2.output, useEmptyLines, shapeType);
        }

        if (autoShape.getFillFormat() != null && autoShape.getFillFormat().getFillType() == FillType.Picture &&
                context2.options.getExportType() != 1) {
            IPPImage ppImage = ImageContentHelper
                    .getImage(autoShape.getFillFormat().getPictureFillFormat());
            // A picture fill without an image falls through to null.
            if (ppImage != null) {
                return ImageContentHelper
                        .convertImage(ppImage, context2.images, context2.output, autoShape.getAlternativeText());
            }
        }

        return null;
    }
}
