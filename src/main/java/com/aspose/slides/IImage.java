package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.awt.Dimension;
import java.io.OutputStream;

/**
 * A raster image that tells its size and saves itself in a chosen format.
 */
public interface IImage extends IDisposable
{
	/**
	 * Saves the image to a file in its own format.
	 */
	void save(String filename);

	/**
	 * Saves the image to a file in the format given, one of {@link ImageFormat}.
	 */
	void save(String filename, int format);

	/**
	 * Saves the image to a stream in the format given, one of {@link ImageFormat}.
	 */
	void save(OutputStream stream, int format);

	/**
	 * Saves the image to a file in the format given, with a quality from 0 to 100 for JPEG.
	 */
	void save(String filename, int format, int quality);

	/**
	 * Saves the image to a stream in the format given, with a quality from 0 to 100 for JPEG.
	 */
	void save(OutputStream stream, int format, int quality);

	/**
	 * Returns the size of the image in pixels.
	 */
	Dimension getSize();

	/**
	 * Returns the width of the image in pixels.
	 */
	int getWidth();

	/**
	 * Returns the height of the image in pixels.
	 */
	int getHeight();
}
