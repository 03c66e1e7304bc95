/*
 * Maps an image format to its encoder through a fixed table of the five formats that have one.
 */
package com.aspose.slides.internal.codecs;

import com.aspose.slides.internal.imaging.ImageCodecInfo;
import com.aspose.slides.internal.imaging.ImageFormat;

/**
 * Looks up the image encoders, backed by the javax.imageio writers of the JDK.
 */
public final class ImageCodecs
{
	private static final ImageCodecInfo[] ENCODERS = {
		new ImageCodecInfo(ImageFormat.getBmp(), "bmp"),
		new ImageCodecInfo(ImageFormat.getJpeg(), "jpeg"),
		new ImageCodecInfo(ImageFormat.getGif(), "gif"),
		new ImageCodecInfo(ImageFormat.getTiff(), "tiff"),
		new ImageCodecInfo(ImageFormat.getPng(), "png"),
	};

	private ImageCodecs()
	{
	}

	/**
	 * Returns the encoder that writes the format, or null when no encoder does.
	 */
	public static ImageCodecInfo findEncoder(ImageFormat format)
	{
		for (ImageCodecInfo codec : ENCODERS)
		{
			// Compares by reference, so a format matches only when it is the same object the table
			// holds; any other, such as a memory bitmap, gives null.
			if (codec.getFormat() == format)
				return codec;
		}
		return null;
	}
}
