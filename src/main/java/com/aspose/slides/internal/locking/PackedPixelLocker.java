/*
 * Base for lockers whose buffer holds eight bytes per pixel, two bytes per channel with the low
 * byte first. Its converter rebuilds four 16-bit values per pixel and writes them to the image.
 * toEightBit scales a low/high byte pair down to a single byte.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.internal.color.SampleScaler;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imagedata.BitmapData;
import com.aspose.slides.internal.imaging.LockSettings;
import com.aspose.slides.internal.pixels.ByteCursor;
import com.aspose.slides.internal.pixels.PixelConverter;
import com.aspose.slides.internal.pixels.PixelWriter;

public abstract class PackedPixelLocker extends ConvertingLocker {

    protected PackedPixelLocker(Bitmap bitmap, LockSettings settings, BitmapData bitmapData) {
        super(bitmap, settings, bitmapData);
    }

	@Override
	protected PixelConverter.Handler createConverter() {
		return new PixelConverter.Handler() {

			@Override
			public void convert(PixelWriter data, ByteCursor inputData) {
				// Bytes arrive in pairs, low byte first, in the channel order a, r, g, b.
				int a0 = inputData.read() & 0xFF;
				int a1 = inputData.read() & 0xFF;
				int r0 = inputData.read() & 0xFF;
				int r1 = inputData.read() & 0xFF;
				int g0 = inputData.read() & 0xFF;
				int g1 = inputData.read() & 0xff;
				int b0 = inputData.read() & 0xFF;
				int b1 = inputData.read() & 0xff;

				// With a0=0x34 and a1=0x12, a is 0x1234.
				int a = (a1 << 8) | a0;
				int r = (r1 << 8) | r0;
				int g = (g1 << 8) | g0;
				int b = (b1 << 8) | b0;

				// The values are written out in the order g, r, a, b.
				data.write(g);
				data.write(r);
				data.write(a);
				data.write(b);
			}
		};
	}

	protected int toEightBit(int l, int h) {
		// The high byte is weighted by 255, not 256. For l=10 and h=20, value is 5110, and 5110 >>
		// 5 is 159, which is returned directly.
		int value = h * 255 + l;

		// Only when value >> 5 exceeds 255, that is when value is at least 8192, does
		// SampleScaler.narrow produce the result instead.
		if (value >> 5 > 255) {
			return SampleScaler.narrow(value) & 0xFF;
		}

		return (value >> 5) & 0xFF;
	}

}
