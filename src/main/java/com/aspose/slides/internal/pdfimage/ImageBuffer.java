/*
 * Holds one pair of byte buffers per thread. getInstance creates the pair on a thread's first call
 * only; later calls on that thread return the same instance and ignore the sizes they pass.
 */
package com.aspose.slides.internal.pdfimage;

import com.aspose.slides.internal.threading.ThreadStatic;

public class ImageBuffer {
	private final byte[] primaryBuffer;

	private int position;

	public final void setPosition(int value) {
		position = value;
	}

	private final byte[] secondaryBuffer;

	private ImageBuffer(int primarySize, int secondarySize) {
		primaryBuffer = new byte[primarySize];
		secondaryBuffer = new byte[secondarySize];
	}

	private static final ThreadStatic<ImageBuffer> instance = new ThreadStatic<ImageBuffer>(null);

	public static ImageBuffer getInstance(int primarySize, int secondarySize) {
		if (instance.get() == null) {
			instance.set(new ImageBuffer(primarySize, secondarySize));
		}
		return instance.get();
	}
}
