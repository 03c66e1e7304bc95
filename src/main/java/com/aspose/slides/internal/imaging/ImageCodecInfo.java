/*
 * Ties an ImageFormat to the javax.imageio format name used to find a writer. Both are fixed at
 * construction and returned unchanged.
 */
package com.aspose.slides.internal.imaging;

/**
 * An image encoder: the format it writes and the javax.imageio format name that writes it.
 */
public final class ImageCodecInfo
{
	private final ImageFormat format;
	private final String formatName;

	public ImageCodecInfo(ImageFormat format, String formatName)
	{
		this.format = format;
		this.formatName = formatName;
	}

	public ImageFormat getFormat()
	{
		return format;
	}

	/** Returns the javax.imageio format name of the writer. */
	public String getFormatName()
	{
		return formatName;
	}
}
