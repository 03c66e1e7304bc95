/*
 * Draws a TransparentBltRecord's bitmap in one of two ways, chosen by the pixel format of the
 * decoded bitmap. For format 2498570, it copies only the alpha byte of each bitmap pixel into the
 * soft mask and keeps the mask pixel's RGB, using the same forward/inverse matrix walk as the
 * resample renderer. Otherwise, it makes the record's transparent color transparent in the bitmap.
 * It then draws the bitmap onto the surface with the state's transform and clip applied, inside a
 * save/restore pair.
 */
package com.aspose.slides.internal.imaging2;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Point2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.GraphicsSnapshot;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.ImageAttributes;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.layout.RectangleFitter;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.records.TransparentBltRecord;
import com.aspose.slides.internal.rendering.PaletteImageRendererBase;
import com.aspose.slides.internal.rendering.ReferenceParser;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Pointer;

public class PaletteImageRenderer extends PaletteImageRendererBase {

    public PaletteImageRenderer(ReferenceParser parser) {
        super(parser);
    }

    @Override
    protected void render(TransparentBltRecord paletteImage, GraphicsState graphicsState) {
        Graphics graphics = (Graphics) graphicsState.getSurface();
        paletteImage.getBounds().toRectangle().copy();
        // Built from the record's Src fields and replaced by the bounding box of its
        // source-transformed shape. Only the drawing branch below uses it.
        Rectangle2 destRect = new Rectangle2(paletteImage.getXSrc(), paletteImage.getYSrc(), paletteImage.getCxSrc(),
                paletteImage.getCySrc());
        Rectangle2 srcRect = new Rectangle2(paletteImage.getXDest(), paletteImage.getYDest(), paletteImage.getCxDest(),
                paletteImage.getCyDest());
        // Read up front, but only the drawing branch applies it, through makeTransparent.
        ArgbColor backColor = paletteImage.getTransparentColor().getValue().toColor();
        Matrix drawMatrix = paletteImage.getSourceTransform().toMatrix();
        Region transform = new Region(destRect.copy());
        transform.transform(drawMatrix);
        Bounds bounds = transform.getBounds(graphics).copy();
        Rectangle2.fromBounds(bounds).copyTo(destRect);
        paletteImage.getBackgroundColor().getValue().toColor();
        // The pixel format of this decoded bitmap decides which branch runs.
        TextRange alphaTable = paletteImage.getBitmap().toBitmap(graphicsState.getPalette());

        if (alphaTable.getPixelFormat() == 2498570) {
            // A copy of the host brush region, moved into device space by the state's transform,
            // serves as the clip for the per-pixel visibility test.
            Region clipRegion = graphicsState.getHostBrushContext().copy();
            clipRegion.transform(graphicsState.buildTransform());

            // Device box of the record's Dest rectangle. Unlike in the resample renderer, it is
            // not intersected with the soft mask size, so the index checks below keep writes
            // inside the buffers.
            Bounds bounds3 = handler.getDeviceBounds(srcRect.copy(), graphicsState).copy();

            // Both bitmaps are locked with the same pixel format and copied into int arrays,
            // giving one int per pixel.
            BitmapData bits = graphicsState.getSoftMask().lockBits(
                    new Rectangle2(0, 0, graphicsState.getSoftMask().getWidth(), graphicsState.getSoftMask().getHeight()),
                    3, 2498570);
            BitmapData bitmap = alphaTable.lockBits(
                    new Rectangle2(0, 0, alphaTable.getWidth(), alphaTable.getHeight()), 1, 2498570);

            Pointer bitsData = bits.getScan0();
            Pointer bitsDataNative = bitmap.getScan0();

            int[] argb32 = new int[bits.getWidth() * bits.getHeight()];
            int[] rgb24_a = new int[bitmap.getWidth() * bitmap.getHeight()];

            PointerMarshal.readInts(bitsData, argb32, 0, argb32.length);
            PointerMarshal.readInts(bitsDataNative, rgb24_a, 0, rgb24_a.length);

            // Scales the whole bitmap into the device box and offsets it by the box's origin. For
            // example, a 50 x 40 bitmap drawn into a 100 x 120 box at (5, 8) gives scales 2 and 3,
            // so source pixel (10, 10) maps to (25, 38).
            Matrix forwardTransform = new Matrix(bounds3.getWidth() / bitmap.getWidth(), 0.0F, 0.0F,
                    bounds3.getHeight() / bitmap.getHeight(),
                    bounds3.getLocation().getX(), bounds3.getLocation().getY());
            Matrix inversedTransform = forwardTransform.copy();
            inversedTransform.invert();

            // Loops to the larger of the box height and the bitmap height. When the image shrinks,
            // the source row is just cy, because the whole bitmap is walked from its origin; when
            // it expands, destination rows start at the box top and the inverse matrix picks the
            // source row.
            for (int cy = 0; cy < MathHelper.max(bounds3.getHeight(), (float) bitmap.getHeight()); cy++) {
                int destRow;
                int sourceRow;
                if (bounds3.getHeight() > bitmap.getHeight()) {
                    // dest bitmap expanding
                    if (cy >= graphicsState.getSoftMask().getHeight()) {
                        continue;
                    }
                    destRow = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(cy + bounds3.getY())), 14);
                    sourceRow = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(
                            transformPoint(Point2.toPointF(new Point2(0, destRow)).copy(), inversedTransform)
                                    .getY())), 14);
                } else {
                    // dest bitmap shrinking
                    if (cy >= alphaTable.getHeight()) {
                        continue;
                    }
                    sourceRow = cy;
                    destRow = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(
                            transformPoint(Point2.toPointF(new Point2(0, sourceRow)).copy(), forwardTransform)
                                    .getY())), 14);
                }
                // Columns follow the same rule as rows: the inverse mapping when expanding, and
                // the forward mapping from column cx of the bitmap when shrinking.
                for (int cx = 0; cx < MathHelper.max(bounds3.getWidth(), (float) bitmap.getWidth()); cx++) {
                    int destColumn;
                    int sourceColumn;
                    if (bounds3.getWidth() > bitmap.getWidth()) {
                        if (cx >= graphicsState.getSoftMask().getWidth()) {
                            continue;
                        }
                        destColumn = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(cx + bounds3.getX())), 14);
                        sourceColumn = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(
                                transformPoint(Point2.toPointF(new Point2(destColumn, 0)).copy(), inversedTransform)
                                        .getX())), 14);
                    } else {
                        if (cx >= alphaTable.getWidth()) {
                            continue;
                        }
                        sourceColumn = cx;
                        destColumn = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(
                                transformPoint(Point2.toPointF(new Point2(sourceColumn, 0)).copy(), forwardTransform)
                                        .getX())), 14);
                    }

                    // Destination coordinates are already in device space, so they are tested
                    // against the clip with no extra scaling.
                    if (clipRegion.isVisible(destColumn, destRow)) {
                        // Source indexes are capped at the bitmap's last column and row, and
                        // destination indexes at one less than the device box's right and bottom
                        // edges.
                        int clampedSourceColumn = MathHelper.minInt(sourceColumn, bitmap.getWidth() - 1);
                        sourceRow = MathHelper.minInt(sourceRow, bitmap.getHeight() - 1);
                        int clampedDestColumn = TypeHelper.castToInt32(
                                Float.valueOf(MathHelper.min(destColumn, bounds3.getRight() - 1.0F)), 13);
                        destRow = TypeHelper.castToInt32(
                                Float.valueOf(MathHelper.min(destRow, bounds3.getBottom() - 1.0F)), 13);
                        int resultPixelData = sourceRow * bitmap.getWidth() + clampedSourceColumn;
                        // The soft mask's locked width is the row stride for the destination
                        // index.
                        int alphaPixelData = destRow * bits.getWidth() + clampedDestColumn;

                        if (alphaPixelData < argb32.length && alphaPixelData >= 0
                                && resultPixelData < rgb24_a.length && resultPixelData >= 0) {
                            // Keeps the mask pixel's low 24 bits (RGB) and takes its top 8 bits
                            // (alpha) from the source pixel. For example, mask 0x00336699 and
                            // source 0x80FFFFFF give 0x80336699.
                            argb32[alphaPixelData] = (int) (argb32[alphaPixelData] & 0xffffff
                                    | rgb24_a[resultPixelData] & 0xff000000L);
                            PointerMarshal.writeInts(argb32, 0, bitsData, argb32.length);

                            graphicsState.getSoftMask().unlockBits(bits);
                            alphaTable.unlockBits(bitmap);
                        }
                    }
                }
            }
        } else {
            // Pixels equal to the record's transparent color are made transparent before drawing.
            alphaTable.makeTransparent(backColor.toArgb());
            // Save graphics state.
            GraphicsSnapshot surfacePath = graphics.save();

            // Apply graphics state.
            Matrix tmpTransfrom = graphicsState.buildTransform();
            // The state's transform is combined with the surface transform, and the host brush
            // region is combined into the clip, each with mode value 0.
            graphics.multiplyTransformWithOrder(tmpTransfrom, 0);
            Region tmpBrush1 = graphicsState.getHostBrushContext();
            graphics.combineClip(tmpBrush1, 0);

            Rectangle2 imageRectangle = new Rectangle2(0, 0, alphaTable.getWidth(),
                    alphaTable.getHeight());
            // RectangleFitter.fit adjusts the destination box against the bitmap's pixel size, and
            // its result replaces destRect.
            RectangleFitter.fit(destRect.copy(), imageRectangle)
                    .copyTo(destRect);

            ImageAttributes bitmapAttributes = null;

    		try {
    			// Image attributes.
    			bitmapAttributes = new ImageAttributes();
    			// Created inside try so the finally block releases the attributes even if
    			// drawImage throws.
    			bitmapAttributes.setWrapMode(3);

    			// Configure compositing.
    			graphics.setCompositingQuality(2);
    			graphics.setInterpolationMode(7);

    			// Render image.
    			graphics.drawImage(alphaTable, srcRect.copy(),
    			    (float) destRect.getX(),
    			    (float) destRect.getY(),
    			    (float) destRect.getWidth(),
    			    (float) destRect.getHeight(),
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
}
