/*
 * Reads a region of an image whose color space is a YcckColorSpace into a caller's buffer of four
 * bytes per pixel. Only the raw copy in copyDirect is supported: convertPixels and transformColor
 * throw, so lockBits fails whenever the requested format differs from the image's and flushBack is
 * false. writePixel converts an RGB int to four bytes through the color space.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.color.YcckColorSpace;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckLocker extends ReadLocker {

	/**
	 * Taken from the image's color model in the constructor. The cast throws if the image's color
	 * space is of another kind.
	 */
	private YcckColorSpace colorSpace;

    public YcckLocker(Bitmap bitmap, LockSettings settings) {
		super(bitmap, settings);
		this.colorSpace = (YcckColorSpace)bitmap.getImage().getColorModel().getColorSpace();
	}

	@Override
	protected void copyDirect(byte[] outputImageData) {
		byte[] f = ((DataBufferByte) getDataBuffer()).getData();
        BufferedImage image = getImage();

		// A whole-image region with no row padding is copied in one arraycopy of the full raster.
		if (x == 0 && y == 0 && width == image.getWidth() && height == image.getHeight()
				&& rowPadding == 0) {
            System.arraycopy(f, 0, outputImageData, 0, f.length);
		} else {
            int inputLineStride = image.getWidth() * 4;
            int validByteCount = width * 4;
            // In an image 30 pixels wide, a region at x=2, y=4 is read starting at 2*4 + 4*120 =
            // 488.
            int inputOffset = x * 4 + y * inputLineStride;
            int outputOffset = 0;

            for (int i = 0; i < height; i++) {
                System.arraycopy(f, inputOffset, outputImageData, outputOffset, validByteCount);

                inputOffset += inputLineStride;
                outputOffset += rowPadding + validByteCount;
            }
		}
	}

	@Override
	protected PixelConverter.Handler createConverter() {
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
	protected void convertPixels(byte[] bytes) {
		throw new InvalidOperationException("Ycck locker can process only YCCK image");
	}

	@Override
    protected void writePixel(int rgb, ByteCursor maskReader) {
		// Each channel is scaled to the range 0 to 1 before fromRGB, so 0x80FF00 gives about
		// 0.502, 1.0 and 0.0.
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;

		float[] ycck = colorSpace.fromRGB(new float[] { r, g, b });

		// Each component is multiplied by 255 and cast to a byte, so the fractional part is
		// dropped.
		maskReader.write((byte)(ycck[0] * 255));
		maskReader.write((byte)(ycck[1] * 255));
		maskReader.write((byte)(ycck[2] * 255));
		maskReader.write((byte)(ycck[3] * 255));
	}

	@Override
	protected int transformColor(int rgb) {
		throw new InvalidOperationException("Ycck locker can process only YCCK image");
	}
}
