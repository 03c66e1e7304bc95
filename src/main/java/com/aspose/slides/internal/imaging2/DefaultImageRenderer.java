/*
 * Renders a StretchBltRecord by gathering its source and destination rectangles, raster operation,
 * background color and source transform, and handing them to drawStretched in the base class,
 * which does the drawing.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.StretchBltRecord;
import com.aspose.slides.internal.rendering.DefaultImageRendererBase;
import com.aspose.slides.internal.rendering.ReferenceParser;

public class DefaultImageRenderer extends DefaultImageRendererBase {

    public DefaultImageRenderer(ReferenceParser parser) {
        super(parser);
    }

    @Override
    protected void render(StretchBltRecord image, GraphicsState graphicsState) {
        Rectangle2 srcRect = new Rectangle2(image.getXSrc(), image.getYSrc(), image.getCxSrc(),
                image.getCySrc());
        Rectangle2 destRect = new Rectangle2(image.getXDest(), image.getYDest(), image.getCxDest(),
                image.getCyDest());
        long options = image.getRasterOperation();
        ArgbColor backColor = image.getBackgroundColor().getValue().toColor();
        Matrix matrix = image.getSourceTransform().toMatrix();
        // A record with no bitmap passes null to drawStretched and leaves that case to the base
        // class. Otherwise the bitmap is decoded with the current palette, and the background
        // color is passed as a packed ARGB int.
        drawStretched(options, image.getBitmap() != null ? image.getBitmap().toBitmap(graphicsState.getPalette()) : null,
                srcRect.copy(), destRect.copy(), backColor.toArgb(), matrix, graphicsState);
    }

}
