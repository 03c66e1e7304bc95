/*
 * Dispatches mask records to a subclass and supplies a helper that clears an image's pixels
 * wherever a tiled one-bit mask has a zero bit. The helper first brings the image to one pixel
 * format. It then copies both locked buffers into Java arrays, edits the pixel array and writes it
 * back before unlocking.
 */
package com.aspose.slides.internal.operations;

import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.DrawAttributes;
import com.aspose.slides.internal.imaging.PixelData;
import com.aspose.slides.internal.interop.Marshaller;
import com.aspose.slides.internal.playback.RecordHandler;
import com.aspose.slides.internal.records.MaskRecord;
import com.aspose.slides.internal.records.RecordHeader;
import com.aspose.slides.internal.rendering.RenderState;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NativePointer;

public abstract class MaskedBlendOperation extends RecordHandler {
    protected abstract void applyOperation(MaskRecord record, RenderState state);

    protected MaskedBlendOperation(OperationContext context) {
        super(context);
    }

    /**
     * Casts the header to MaskRecord, so a header of any other type fails with a
     * ClassCastException.
     */
    @Override
    public void handle(RecordHeader recordHeader, RenderState state) {
        applyOperation((MaskRecord) recordHeader, state);
    }

    // Clears every pixel whose bit in the tiled monochrome mask is not set.
    public static TextRange blendImages(TextRange image, TextRange mask, Point offset) {
        // When the image already has the target format it is edited in place and returned;
        // otherwise a converted copy is drawn and the input stays untouched.
        TextRange result = image;
        if (result.getPixelFormat() != 2498570) {
            result = new TextRange(image.getWidth(), image.getHeight(), 2498570);
            Canvas canvas = Canvas.fromImage(result);
            try {
                DrawAttributes attributes = new DrawAttributes();
                try {
                    attributes.setWrapMode(3);
                    canvas.setCompositingMode(2);
                    canvas.setInterpolationMode(7);
                    // Draws the whole source into the full bounds of the new image, which has the
                    // same size.
                    canvas.drawImage(image, new Rectangle2(0, 0, result.getWidth(), result.getHeight()), 0, 0, image.getWidth(), image.getHeight(), 2, attributes);
                } finally {
                    if (attributes != null) {
                        attributes.dispose();
                    }
                }
            } finally {
                if (canvas != null) {
                    canvas.dispose();
                }
            }
        }
        PixelData sourceData = result.lockBits(new Rectangle2(0, 0, result.getWidth(), result.getHeight()), 3, result.getPixelFormat());
        PixelData maskData = mask.lockBits(new Rectangle2(0, 0, mask.getWidth(), mask.getHeight()), 3, 196865);
        NativePointer sourcePointer = sourceData.getPointer();
        NativePointer maskPointer = maskData.getPointer();
        // Reads width times height ints from the start of the locked buffer, treating rows as
        // packed without padding.
        int[] pixels = new int[sourceData.getWidth() * sourceData.getHeight()];
        // The mask copy includes each row's stride padding; the absolute value is used because a
        // stride can be negative.
        byte[] maskBits = new byte[MathHelper.abs(maskData.getStride()) * maskData.getHeight()];
        Marshaller.copy(sourcePointer, pixels, 0, pixels.length);
        Marshaller.copy(maskPointer, maskBits, 0, maskBits.length);
        for (int i = 0; i < sourceData.getHeight(); i++) {
            for (int i2 = 0; i2 < sourceData.getWidth(); i2++) {
                int pixelIndex = (i * sourceData.getWidth()) + i2;
                // Tiles the mask: with mask width 8 and offset x 3, pixel column 6 reads mask
                // column (6 + 3) % 8 = 1.
                int maskX = (i2 + offset.getX()) % mask.getWidth();
                int maskIndex = (((i + offset.getY()) % mask.getHeight()) * maskData.getStride()) + (maskX >> 3);
                // Eight pixels share a mask byte, most significant bit first: column 1 tests 128
                // >> 1 = 64 in byte 0 of its row.
                byte b = (byte) (128 >> (maskX & 7));
                if ((b & (maskBits[maskIndex] & 255)) != (b & 255)) {
                    // Clears all four bytes of the pixel, alpha included.
                    pixels[pixelIndex] = 0;
                }
            }
        }
        // Writes the edited array back to the locked buffer, before unlockBits, so the change
        // reaches the image.
        Marshaller.copy(pixels, 0, sourcePointer, pixels.length);
        result.unlockBits(sourceData);
        mask.unlockBits(maskData);
        return result;
    }
}
