/*
 * Writes a caller's buffer of four-byte pixels straight into the image's byte raster, reordering
 * the bytes within each pixel instead of using a per-pixel converter. writeBack copies in one pass
 * when the region covers the whole image, and row by row otherwise. Because writeBack is
 * overridden and never calls createConverter, that method is made to throw.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.PixelConverter;

import java.awt.image.DataBufferByte;

public class ArgbCopyLocker extends Argb32Locker {

	public ArgbCopyLocker(Bitmap bitmap, LockSettings settings, BitmapData bitmapData) {
        super(bitmap, settings, bitmapData);
    }

    @Override
    protected void writeBack() {
		// f is the locked buffer the caller filled. r is the image's backing byte array, and the
		// cast requires the raster to be a DataBufferByte.
		byte[] f = getBuffer();

        byte[] r = ((DataBufferByte) getDataBuffer()).getData();

        // When the region covers the whole image, the rows of the raster are contiguous, so a
        // single call handles width*height pixels.
        if (x == 0 && y == 0 && width == getImage().getWidth() && height == getImage().getHeight()) {
            copyPixels(f, r, 0, 0, width * height);
        } else {
            // An image row holds four bytes per pixel. In an image 100 pixels wide, a region at
            // x=2, y=3 starts at 2*4 + 3*400 = 1208.
            int outputLineStride = getImage().getWidth() * 4;
            int validByteCount = width * 4;
            int outputOffset = x * 4 + y * outputLineStride;
            int inputOffset = 0;

            for (int i = 0; i < height; i++) {
                copyPixels(f, r, inputOffset, outputOffset, width);

                outputOffset += outputLineStride;
                // The buffer side advances by the region's pixel bytes plus rowPadding, while the
                // image side advances by one full image row.
                inputOffset += rowPadding + validByteCount;
            }
        }
	}

	// Moves the last byte of each 4-byte pixel to the front
	private void copyPixels(byte[] f, byte[] r, int inputOffset, int outputOffset, int pixelCount) {
		for (int i = 0; i < pixelCount; i++) {
			r[outputOffset] = f[inputOffset + 3];
			r[outputOffset + 1] = f[inputOffset];
			r[outputOffset + 2] = f[inputOffset + 1];
			r[outputOffset + 3] = f[inputOffset + 2];

			inputOffset += 4;
			outputOffset += 4;
		}
	}

	@Override
	protected PixelConverter.Handler createConverter() {
		throw new InvalidOperationException("This method must not be called!");
	}

}
