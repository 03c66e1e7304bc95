/*
 * Writes a locked buffer of three-byte pixels back into an image's byte raster with plain array
 * copies. When the region covers the whole image with no row padding it uses a single copy, and
 * otherwise it copies row by row. readPixel decodes three bytes into a packed int with opaque
 * alpha, and createConverter throws because this writeBack never uses a converter.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24ToArgbLocker extends ConvertingLocker {

    public Rgb24ToArgbLocker(Bitmap bitmap, LockSettings settings, BitmapData bitmapData) {
        super(bitmap, settings, bitmapData);
    }

	@Override
	protected void writeBack() {
        byte[] f = getBuffer();
        // The cast requires the raster to be a DataBufferByte and throws ClassCastException
        // otherwise.
        byte[] r = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

        if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight() && rowPadding == 0) {
            // The copy moves r.length bytes, the size of the whole raster, which is why it needs a
            // full-image region with no padding.
            System.arraycopy(f, 0, r, 0, r.length);
        } else {
            int lineStride = image.getWidth() * 3;
            int validByteCount = width * 3;
            // In an image 50 pixels wide, a region at x=4, y=1 is written starting at 4*3 + 1*150
            // = 162.
            int outputOffset = x * 3 + y * lineStride;
            int inputOffset = 0;

            for (int i = 0; i < height; i++) {
                System.arraycopy(f, inputOffset, r, outputOffset, validByteCount);

                outputOffset += lineStride;
                // The buffer side skips rowPadding after each row, while the raster side advances
                // by one whole image row.
                inputOffset += rowPadding + validByteCount;
            }
        }
	}

	@Override
	protected PixelConverter.Handler createConverter() {
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
	protected int readPixel(ByteCursor maskReader) {
		int r = maskReader.read() & 0xFF;
		int g = maskReader.read() & 0xFF;
		int b = maskReader.read() & 0xff;
		int alpha = 0xff;

		// The first byte read goes into the lowest eight bits and alpha is fixed at 0xFF, so bytes
		// 1, 2, 3 give 0xFF030201.
		int argb = (alpha << 24) | (b << 16) | (g << 8) | r;

		return argb;
	}

}
