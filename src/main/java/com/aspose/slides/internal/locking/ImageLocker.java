/*
 * Exposes a region of a bitmap as a byte buffer. lockBits validates the region and lock settings,
 * then allocates stride*height bytes. Unless flushBack is set, it fills them either with a raw
 * copy, when the image and requested formats match, or by reading each pixel's RGB through the
 * color model, passing it to transformColor and encoding it with writePixel. Subclasses supply
 * copyDirect, writePixel and transformColor.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.imaging.LockedRegion;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

public abstract class ImageLocker extends LockedRegion implements BitmapLocker {

	protected ImageLocker(Bitmap bitmap, LockSettings settings) {
		super(bitmap, settings);
	}

	@Override
	public BitmapData lockBits(boolean flushBack) {
		// validate throws ArgumentException before any buffer is allocated.
		validate();

        // When flushBack is true, nothing is read from the image and the buffer is returned
        // zero-filled.
        byte[] bytes = new byte[stride * height];
        if (!flushBack) {
            // Equal format codes mean the raster bytes already have the requested layout, so no
            // per-pixel conversion is needed.
            if (getImageFormat() == getPixelFormat()) {
                copyDirect(bytes);
            } else {
                convertPixels(bytes);
            }
        }
        return new BitmapData(width, height, getPixelFormat(), stride, 0, bytes);
    }

    protected abstract void copyDirect(byte[] bytes);

	protected void convertPixels(byte[] bytes) {
		BufferedImage image = getImage();

		final ColorModel colorModel = image.getColorModel();
		final WritableRaster raster = image.getRaster();
		// A single pixel-data object is created here and reused for every getDataElements call, so
		// no array is allocated per pixel.
		final Object pixelData = createPixelData(raster);

		PixelIterator imageInfo = createPixelIterator(bytes);
		imageInfo.forEach(new PixelIterator.Visitor() {

			@Override
			public void visit(int byteOffset, int bytesPerRow, int x, int y, ByteCursor maskReader) {
				// getDataElements reads the raw pixel, and the image's color model turns it into a
				// packed RGB int.
				int rgb = colorModel.getRGB(raster.getDataElements(x, y, pixelData));
				rgb = transformColor(rgb);

				writePixel(rgb, maskReader);
			}
		});
	}

    protected abstract void writePixel(int i, ByteCursor maskReader);

	protected abstract int transformColor(int rgb);

	protected void validate() {
        // The region must start at non-negative coordinates, be at least 1x1 and fit in the
        // bitmap. For a 100x50 bitmap, x=90 with width 20 fails because 110 > 100.
        if (x < 0 ||
			y < 0 ||
			width < 1 ||
			height < 1 ||
			x + width > bitmap.getWidth() ||
			y + height > bitmap.getHeight()) {
			throwInvalidFormat();
		}

        int format = getPixelFormat();

        // Requesting this format with a write mode is rejected unless the image itself already has
        // that format.
        if (getImageFormat() != 0x101004 &&
                format == 0x101004 &&
                includesWrite(getLockMode())) {
            throwInvalidFormat();
        }

		// Lock mode 0x4 is rejected outright, and so is each pixel format code in the list below.
		if (getLockMode() == 0x4)
			throwInvalidFormat();

        if (format == 0x20000 || 
			format == 0x200000 || 
			format == 0x40000 || 
			format == 0 || 
			format == 0x100000 || 
			format == 0x10000 || 
			format == 0xf || 
			format == 0x80000)
        {
            throwInvalidFormat();
        }

	}

	/**
	 * Every validation failure throws the same message naming 'format', including failures caused
	 * by the region bounds.
	 */
	private void throwInvalidFormat() {
		throw new ArgumentException("Parameter 'format' is not valid");
	}

}
