/*
 * Blends an AlphaBlendRecord's bitmap, pixel by pixel, into the graphics state's soft-mask bitmap
 * using nearest-neighbour resampling. render builds a forward matrix (a scale plus a translation)
 * from the record's rectangle to device bounds, and also its inverse. It then walks whichever of
 * the source or destination extents is larger, mapping each step through the matching matrix.
 * Pixels that fall outside the clip region or outside either buffer are skipped. The rest are
 * combined by blendPixel, and the updated pixel array is written back before the soft mask is
 * unlocked.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.AlphaBlendRecord;
import com.aspose.slides.internal.records.BlendFunction;
import com.aspose.slides.internal.operations.PixelBlendOperation;
import com.aspose.slides.internal.rendering.ReferenceParser;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Pointer;

public class BitmapResampleRenderer extends PixelBlendOperation {

    public BitmapResampleRenderer(ReferenceParser parser) {
        super(parser);
    }

    @Override
    protected void render(AlphaBlendRecord bitmap, GraphicsState graphicsState) {

        Graphics graphics = (Graphics) graphicsState.getSurface();
        bitmap.getBounds().toRectangle().copy();
        // Built from the record's Src fields, then replaced by the bounding box of its
        // source-transformed shape. The size of that box is what the forward matrix scales from.
        Rectangle2 destRect = new Rectangle2(bitmap.getXSrc(), bitmap.getYSrc(), bitmap.getCxSrc(),
                bitmap.getCySrc());
        Rectangle2 srcRect = new Rectangle2(bitmap.getXDest(), bitmap.getYDest(), bitmap.getCxDest(),
                bitmap.getCyDest());
        BlendFunction brush = bitmap.getBlendFunction();

        Matrix drawMatrix = bitmap.getSourceTransform().toMatrix();
        Region transform = new Region(destRect.copy());
        transform.transform(drawMatrix);
        // Transforming the rectangle as a Region and taking its bounds gives the axis-aligned box
        // of the transformed shape, which then overwrites destRect's values.
        Bounds bounds = transform.getBounds(graphics).copy();
        Rectangle2.fromBounds(bounds).copyTo(destRect);
        bitmap.getBackgroundColor().getValue().toColor();

        // Source pixels are expanded to 32-bit ARGB through the current palette, so they can be
        // indexed below as row * full width + column.
        int[] bitmapArgb32 = bitmap.getBitmap().toArgbPixels(graphicsState.getPalette());

        // The clip is moved into device space by the graphics transform and then by the RenderOps
        // matrix. In the visibility test below, only elements [0] and [3] of that matrix (its x
        // and y scales) are applied to the destination coordinates.
        Region clipRegion = graphics.getClip();
        clipRegion.transform(graphics.getTransform());
        Matrix clipTransform = RenderOps.newStateFor(clipRegion, graphics);
        clipRegion.transform(clipTransform);

        // Device-space box of the record's Dest rectangle, obtained from the handler's
        // getDeviceBounds.
        Bounds deviceBounds = handler.getDeviceBounds(srcRect.copy(), graphicsState).copy();

        // Intersecting with the soft mask's pixel area keeps the destination walk within rows and
        // columns that exist in the mask buffer.
        Bounds destBounds = Bounds.intersect(deviceBounds.copy(), new Bounds(0.0F, 0.0F,
                graphicsState.getSoftMask().getWidth(), graphicsState.getSoftMask().getHeight())).copy();

        // The whole soft mask is locked and copied into argb32. The blend therefore works on a
        // Java int array, which has to be written back with writeInts before unlockBits.
        BitmapData bits = graphicsState.getSoftMask().lockBits(
                new Rectangle2(0, 0, graphicsState.getSoftMask().getWidth(), graphicsState.getSoftMask().getHeight()),
                3, 2498570);
        Pointer bitsData = bits.getScan0();

        int[] argb32 = new int[bits.getWidth() * bits.getHeight()];

        PointerMarshal.readInts(bitsData, argb32, 0, argb32.length);

        // Maps source pixel space to device space: x scale = device width / destRect width, then
        // offset by the device origin. For example, a 100-pixel-wide rectangle drawn 200 device
        // pixels wide at x = 10 gives scale 2 and offset 10, so source column 5 maps to 20, and
        // the inverse maps device column 30 back to 10.
        Matrix forwardTransform = new Matrix(deviceBounds.getWidth() / destRect.getWidth(), 0.0F, 0.0F,
                deviceBounds.getHeight() / destRect.getHeight(),
                deviceBounds.getLocation().getX(), deviceBounds.getLocation().getY());

        Matrix inversedTransform = forwardTransform.copy();

        inversedTransform.invert();

        float[] forwardTransformElements = forwardTransform.getElements();
        float[] inversedTransformElements = inversedTransform.getElements();

        // Source area that maps onto the visible destination area.
        Region sourceRegion = new Region(destBounds.copy());
        // Inverse-mapping the visible destination box gives the source area that lands inside it.
        // Its top and left are the starting source coordinates when the image shrinks.
        sourceRegion.transform(inversedTransform);
        Bounds sourceBounds = sourceRegion.getBounds(graphics).copy();

        float destY = destBounds.getY();
        float destX = destBounds.getX();
        float sourceHeight = sourceBounds.getHeight();
        float sourceWidth = sourceBounds.getWidth();
        float sourceTop = sourceBounds.getTop();
        float sourceBottom = sourceBounds.getBottom();
        float sourceLeft = sourceBounds.getLeft();
        float sourceRight = sourceBounds.getRight();
        float destHeight = destBounds.getHeight();
        float destWidth = destBounds.getWidth();
        float destRight = destBounds.getRight();
        float destBottom = destBounds.getBottom();

        int softMaskHeight = graphicsState.getSoftMask().getHeight();
        int softMaskWidth = graphicsState.getSoftMask().getWidth();

        // The row stride of the source pixel array is the bitmap's full width, not the width of
        // the visible sub-area.
        int sourceFull = bitmap.getBitmap().getWidth();

        // Looping to the larger of the two heights visits every pixel on the bigger side once.
        // When expanding, destination rows drive the loop and the inverse matrix picks the nearest
        // source row. When shrinking, source rows drive the loop and the forward matrix picks the
        // destination row, so several source rows can land on the same destination row.
        for (int cy = 0; cy < MathHelper.max(destHeight, sourceHeight); cy++) {
            int destRow;
            int sourceRow;

            if (destHeight > sourceHeight) {
                // dest bitmap expanding
                if (cy >= softMaskHeight) {
                    continue;
                }
                // Rounding after the transform is what makes the sampling nearest-neighbour.
                destRow = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(cy + destY)), 14);
                sourceRow = TypeHelper.castToInt32(Double.valueOf(
                        MathHelper.round(transformPoint(0.0F, destRow, inversedTransformElements)[1])), 14);
            } else {
                // dest bitmap shrinking
                if (cy >= sourceHeight) {
                    continue;
                }
                sourceRow = cy + TypeHelper.castToInt32(Double.valueOf(MathHelper.round(sourceTop)), 14);
                destRow = TypeHelper.castToInt32(Double.valueOf(
                        MathHelper.round(transformPoint(0.0F, sourceRow, forwardTransformElements)[1])), 14);
            }
            for (int cx = 0; cx < MathHelper.max(destWidth, sourceWidth); cx++) {
                int destColumn;
                int sourceColumn;

                if (destWidth > sourceWidth) {
                    // dest bitmap expanding
                    if (cx >= softMaskWidth) {
                        continue;
                    }
                    destColumn = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(cx + destX)), 14);
                    sourceColumn = TypeHelper.castToInt32(Double.valueOf(
                            MathHelper.round(transformPoint(destColumn, 0.0F, inversedTransformElements)[0])), 14);
                } else {
                    // dest bitmap shrinking
                    if (cx >= sourceWidth) {
                        continue;
                    }
                    sourceColumn = cx + TypeHelper.castToInt32(Double.valueOf(MathHelper.round(sourceLeft)), 14);
                    destColumn = TypeHelper.castToInt32(Double.valueOf(
                            MathHelper.round(transformPoint(sourceColumn, 0.0F, forwardTransformElements)[0])), 14);
                }

                if (clipRegion.isVisible(destColumn * clipTransform.getElements()[0],
                        destRow * clipTransform.getElements()[3])) {
                    // Each coordinate is capped at one less than the right or bottom edge, so a
                    // value rounded up at the far edge stays inside. Values below the left or top
                    // edge are not capped here; the index checks below skip them instead.
                    int clampedSourceColumn = TypeHelper.castToInt32(
                            Float.valueOf(MathHelper.min(sourceColumn, sourceRight - 1.0F)), 13);
                    sourceRow = TypeHelper.castToInt32(Float.valueOf(MathHelper.min(sourceRow, sourceBottom - 1.0F)), 13);
                    int clampedDestColumn = TypeHelper.castToInt32(
                            Float.valueOf(MathHelper.min(destColumn, destRight - 1.0F)), 13);
                    destRow = TypeHelper.castToInt32(Float.valueOf(MathHelper.min(destRow, destBottom - 1.0F)), 13);

                    // Linear indexes into the two row-major buffers. An index out of range is
                    // skipped rather than allowed to throw.
                    int resultPixelData = sourceRow * sourceFull + clampedSourceColumn;
                    int destPixelData = destRow * softMaskWidth + clampedDestColumn;
                    if (resultPixelData < 0 || resultPixelData >= bitmapArgb32.length
                            || destPixelData < 0 || destPixelData >= argb32.length) {
                        continue;
                    }
                    long resultPixel = 0L;
                    long sourcePixel = bitmapArgb32[resultPixelData] & 0xFFFFFFFFL;
                    // Masking to an unsigned long keeps the ARGB value non-negative when the high
                    // bit of its alpha byte is set.
                    long destPixel = argb32[destPixelData] & 0xFFFFFFFFL & 0xFFFFFFFFL & 0xFFFFFFFFL;

                    // blendPixel from the base class combines the two pixels using the record's
                    // BlendFunction. The low 32 bits of its result are stored back into the mask
                    // array.
                    argb32[destPixelData] = (int) blendPixel(sourcePixel, destPixel, brush, true);
                }
            }
        }
        // Runs once, after both loops: the whole array is copied back to the locked mask memory,
        // and only then is the mask unlocked.
        PointerMarshal.writeInts(argb32, 0, bitsData, argb32.length);
        graphicsState.getSoftMask().unlockBits(bits);
    }
}
