/*
 * Base for lockers that write a locked buffer back through a per-pixel converter. writeBack wraps
 * the image region in a PixelWriter and the buffer in a ByteCursor, then runs a PixelConverter
 * with the handler the subclass returns from createConverter. convertColor passes colors through
 * unchanged.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;
import com.aspose.slides.internal.pixels.PixelWriter;

public abstract class ConvertingLocker extends WriteLocker {

    protected ConvertingLocker(Bitmap bitmap, LockSettings settings, BitmapData bitmapData) {
        super(bitmap, settings, bitmapData);
    }

	@Override
	protected void writeBack() {
		PixelWriter dest = new PixelWriter(x, y, width, height, getImage());
		ByteCursor source = createCursor(getBuffer());

		new PixelConverter(x, y, width, height, dest, source).run(createConverter());
	}

	/**
	 * ArgbCopyLocker and Rgb24ToArgbLocker replace writeBack with direct copies and implement this
	 * by throwing.
	 */
	protected abstract PixelConverter.Handler createConverter();

	@Override
	protected int convertColor(int rgb) {
		return rgb;
	}

}
