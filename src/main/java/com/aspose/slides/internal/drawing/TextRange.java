/*
 * Wraps a newly allocated in-memory ARGB raster of the given size as a NativeImage tagged with the
 * MemoryBMP format.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.internal.imaging.ImageFormat;

import java.awt.image.BufferedImage;

/**
 * A raster image held in memory, as the .NET Bitmap.
 */
public class TextRange extends NativeImage
{
	/**
	 * Makes a transparent 32-bit ARGB bitmap of the size given.
	 */
	public TextRange(int width, int height)
	{
		super(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), ImageFormat.getMemoryBmp());
	}
}
