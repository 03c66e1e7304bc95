/*
 * Maps each public ImageFormat int constant one to one onto the matching internal imaging format
 * object. Any other value throws ArgumentOutOfRangeException naming format. The private
 * constructor means the class is never instantiated and is used only through its static method.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**
 * Turns an {@link ImageFormat} value of the public API into the internal image format.
 */
final class FormatConverter
{
	private FormatConverter()
	{
	}

	static com.aspose.slides.internal.imaging.ImageFormat toImageFormat(int format)
	{
		// The case labels require the ImageFormat values to be compile-time int constants.
		switch (format)
		{
			case ImageFormat.MemoryBmp:
				return com.aspose.slides.internal.imaging.ImageFormat.getMemoryBmp();
			case ImageFormat.Bmp:
				return com.aspose.slides.internal.imaging.ImageFormat.getBmp();
			case ImageFormat.Emf:
				return com.aspose.slides.internal.imaging.ImageFormat.getEmf();
			case ImageFormat.Wmf:
				return com.aspose.slides.internal.imaging.ImageFormat.getWmf();
			case ImageFormat.Gif:
				return com.aspose.slides.internal.imaging.ImageFormat.getGif();
			case ImageFormat.Jpeg:
				return com.aspose.slides.internal.imaging.ImageFormat.getJpeg();
			case ImageFormat.Png:
				return com.aspose.slides.internal.imaging.ImageFormat.getPng();
			case ImageFormat.Tiff:
				return com.aspose.slides.internal.imaging.ImageFormat.getTiff();
			case ImageFormat.Exif:
				return com.aspose.slides.internal.imaging.ImageFormat.getExif();
			case ImageFormat.Icon:
				return com.aspose.slides.internal.imaging.ImageFormat.getIcon();
			// Any int that matches none of the ten cases ends here, so a new ImageFormat constant
			// needs its own case or converting it throws.
			default:
				throw new ArgumentOutOfRangeException("format");
		}
	}
}
