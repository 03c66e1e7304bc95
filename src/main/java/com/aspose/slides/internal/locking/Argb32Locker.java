/*
 * Converts a locked region stored as four bytes per pixel into packed ints, both when writing back
 * to the image and when reading single pixels. createConverter supplies the per-pixel handler that
 * ConvertingLocker.writeBack runs, and readPixel decodes one pixel the same way.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;
import com.aspose.slides.internal.pixels.PixelWriter;

public class Argb32Locker extends ConvertingLocker {

	public Argb32Locker(Bitmap bitmap, LockSettings settings, BitmapData bitmapData) {
		super(bitmap, settings, bitmapData);
	}

	@Override
	protected PixelConverter.Handler createConverter() {
		return new PixelConverter.Handler() {

			@Override
			public void convert(PixelWriter data, ByteCursor inputData) {
				// Bytes are read in the order a, b, g, r. Each is masked with 0xFF so sign
				// extension of a Java byte cannot spill into the other channels.
				int a = inputData.read() & 0xFF;
				int b = inputData.read() & 0xFF;
				int g = inputData.read() & 0xFF;
				int r = inputData.read() & 0xff;

				// The fourth byte read fills the top eight bits and the first byte read fills the
				// low eight. Bytes 10, 20, 30, 40 give 0x281E140A.
				int argb = (r << 24) | (g << 16) | (b << 8) | a;
				data.write(argb);
			}
		};
	}

	@Override
	protected int readPixel(ByteCursor maskReader) {
		int a = maskReader.read() & 0xFF;
		int b = maskReader.read() & 0xFF;
		int g = maskReader.read() & 0xFF;
		int r = maskReader.read() & 0xff;

		// For this one pixel format code, the top byte is forced to 0xFF whatever the fourth byte
		// held.
		if (getPixelFormat() == 0x22009) {
			r = 0xff;
		}

		int argb = (r << 24) | (g << 16) | (b << 8) | a;

		return argb;
	}

}
