/*
 * Base for readers that produce 16-bit samples. toSixteenBit widens one byte to a two-byte pair
 * through SampleScaler.expand, and transformColor is the identity.
 */
package com.aspose.slides.internal.locking;

import com.aspose.slides.internal.color.SampleScaler;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.imaging.LockSettings;

public abstract class SixteenBitLocker extends ReadLocker {

	protected SixteenBitLocker(Bitmap bitmap, LockSettings settings) {
		super(bitmap, settings);
	}

	protected byte[] toSixteenBit(byte l) {
		byte[] bytes = new byte[2];

		// The expanded value is stored low byte first. When it is 255 or less, the high byte is
		// zero.
		int s = SampleScaler.expand(l);

		if (s > 255) {
			bytes[0] = (byte)(s & 0xFF);
			bytes[1] = (byte)((s >> 8) & 0xFF);
		} else {
			bytes[0] = (byte)(s & 0xFF);
			bytes[1] = 0;
		}

		return bytes;
	}

	@Override
	protected int transformColor(int rgb) {
		return rgb;
	}

}
