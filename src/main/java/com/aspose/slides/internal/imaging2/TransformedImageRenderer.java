/*
 * Draws a MaskBltRecord by first merging its source and mask bitmaps with
 * MaskedBlendOperation.blendImages, at the record's mask offset. The merged bitmap is then drawn
 * onto the surface under the state's transform and clip, inside a save/restore pair. The method
 * returns early when the record's bounds do not touch the host brush region, before either bitmap
 * is decoded.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Point2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.GraphicsSnapshot;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.imaging.ImageAttributes;
import com.aspose.slides.internal.layout.RectangleFitter;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.MaskBltRecord;
import com.aspose.slides.internal.operations.MaskedBlendOperation;
import com.aspose.slides.internal.rendering.ReferenceParser;
import com.aspose.slides.internal.rendering.TransformedImageRendererBase;

public class TransformedImageRenderer extends TransformedImageRendererBase {

    public TransformedImageRenderer(ReferenceParser parser) {
        super(parser);
    }

    @Override
    protected void render(MaskBltRecord transformedImage,
            GraphicsState graphicsState) {

        Graphics graphics = (Graphics) graphicsState.getSurface();

        //Check whether bitmap lies inside clip region
        Rectangle2 clip = transformedImage.getBounds().toRectangle().copy();
        // A copy of the host brush region is intersected with the record's bounds. An empty result
        // means nothing would be visible, so the record is skipped.
        Region hostBrushContext = graphicsState.getHostBrushContext().copy();
        hostBrushContext.intersect(clip.copy());
        if (hostBrushContext.isEmpty(graphics)) {
            return;
        }
        // Built from the Src origin and the Dest size, then replaced by the bounding box of its
        // source-transformed shape.
        Rectangle2 destRect = new Rectangle2(
                transformedImage.getXSrc(), transformedImage.getYSrc(),
                transformedImage.getCxDest(), transformedImage.getCyDest());
        Rectangle2 srcRect = new Rectangle2(
                transformedImage.getXDest(), transformedImage.getYDest(),
                transformedImage.getCxDest(), transformedImage.getCyDest());

        // XMask and YMask give the mask's position relative to the source bitmap during the merge.
        TextRange bitmap = MaskedBlendOperation.blendImages(
                transformedImage.getSourceBitmap().toBitmap(graphicsState.getPalette()),
                transformedImage.getMaskBitmap().toBitmap(graphicsState.getPalette()),
                new Point2(transformedImage.getXMask(), transformedImage.getYMask()));

        transformedImage.getRasterOperation();
        Matrix matrix = transformedImage.getSourceTransform().toMatrix();

        transformedImage.getBackgroundColor().getValue().toColor();

        Region transform = new Region(destRect.copy());
        transform.transform(matrix);

        Bounds bounds = transform.getBounds(graphics).copy();
        Rectangle2.fromBounds(bounds).copyTo(destRect);

        // Save graphics state.
        GraphicsSnapshot surfacePath = graphics.save();

        // Apply graphics state.
        Matrix tmpTransfrom = graphicsState.buildTransform();
        // The state's transform and the host brush clip are applied on top of the saved surface
        // state, and both are undone by restore at the end.
        graphics.multiplyTransformWithOrder(tmpTransfrom, 0);
        Region tmpBrush = graphicsState.getHostBrushContext();
        graphics.combineClip(tmpBrush, 0);

        // Correct destination rectangle size according image scaling.
        Rectangle2 imageRectangle = new Rectangle2(0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        
        // fit adjusts the destination box against the merged bitmap's pixel size, and its result
        // replaces destRect.
        RectangleFitter.fit(destRect.copy(), imageRectangle)
                .copyTo(destRect);

        ImageAttributes bitmapAttributes = null;

		// Created inside try so the finally block disposes the attributes even if drawImage
		// throws.
		try {
			// Image attributes.
			bitmapAttributes = new ImageAttributes();
			bitmapAttributes.setWrapMode(3);

			// Configure compositing.
			graphics.setCompositingQuality(2);
			graphics.setInterpolationMode(7);

			// Render image.
			graphics.drawImage(bitmap, srcRect.copy(),
			    destRect.getX(), destRect.getY(),
			    destRect.getWidth(), destRect.getHeight(),
			    2,
			    bitmapAttributes);
		} finally {
			if (bitmapAttributes != null)
				bitmapAttributes.dispose();
		}

        // Restore graphics state.
        graphics.restore(surfacePath);
    }
}
