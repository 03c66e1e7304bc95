/*
 * Reads a region of an image with three bytes per pixel into a caller's buffer. copyDirect copies
 * raw raster bytes: in a single arraycopy when the region is the whole image with no row padding,
 * and row by row otherwise. writePixel stores a converted RGB int as three bytes, transformColor
 * leaves colors unchanged, and createConverter throws if called.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Locker extends ReadLocker {

    public Rgb24Locker(Bitmap bitmap, LockSettings settings) {
        super(bitmap, settings);
    }

    @Override
    protected void copyDirect(byte[] outputImageData) {
        byte[] f = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

		// The single copy needs rowPadding to be zero, because only then does the buffer share the
		// raster's layout.
		if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight()
				&& rowPadding == 0) {
            System.arraycopy(f, 0, outputImageData, 0, f.length);
		} else {
            int lineStride = image.getWidth() * 3;
            int validByteCount = width * 3;
            // In an image 200 pixels wide, a region at x=5, y=2 starts at 5*3 + 2*600 = 615.
            int inputOffset = x * 3 + y * lineStride;
            int outputOffset = 0;

            for (int i = 0; i < height; i++) {
                System.arraycopy(f, inputOffset, outputImageData, outputOffset, validByteCount);

                inputOffset += lineStride;
                // Each buffer row is validByteCount + rowPadding bytes long, while the raster side
                // advances by one full image row.
                outputOffset += rowPadding + validByteCount;
            }
		}
	}

	@Override
	protected PixelConverter.Handler createConverter() {
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
    protected void writePixel(int i, ByteCursor maskReader) {
        byte r = (byte) ((i >> 16) & 0xFF);
        byte g = (byte) ((i >> 8) & 0xFF);
        byte b = (byte) (i & 0xFF);

        // Bytes are written blue first, so 0x112233 becomes 0x33, 0x22, 0x11.
        maskReader.write(b);
        maskReader.write(g);
        maskReader.write(r);
    }

	@Override
	protected int transformColor(int rgb) {
		return rgb;
	}

}
