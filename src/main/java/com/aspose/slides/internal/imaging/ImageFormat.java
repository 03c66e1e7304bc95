/*
 * Offers each known image format as one static instance created at class load, reachable only
 * through its getter because the constructor is private. No equals is defined, so formats compare
 * by identity; this works because each getter always returns the same instance.
 */
package com.aspose.slides.internal.imaging;

/**
 * The file format of an image, as the .NET ImageFormat: one shared instance per format.
 */
public final class ImageFormat
{
	/**
	 * Marks an image held only in memory, as for the bitmaps that TextRange creates.
	 */
	private static final ImageFormat MEMORY_BMP = new ImageFormat("MemoryBMP");
	private static final ImageFormat BMP = new ImageFormat("Bmp");
	private static final ImageFormat EMF = new ImageFormat("Emf");
	private static final ImageFormat WMF = new ImageFormat("Wmf");
	private static final ImageFormat GIF = new ImageFormat("Gif");
	private static final ImageFormat JPEG = new ImageFormat("Jpeg");
	private static final ImageFormat PNG = new ImageFormat("Png");
	private static final ImageFormat TIFF = new ImageFormat("Tiff");
	private static final ImageFormat EXIF = new ImageFormat("Exif");
	private static final ImageFormat ICON = new ImageFormat("Icon");

	private final String name;

	private ImageFormat(String name)
	{
		this.name = name;
	}

	public static ImageFormat getMemoryBmp()
	{
		return MEMORY_BMP;
	}

	public static ImageFormat getBmp()
	{
		return BMP;
	}

	public static ImageFormat getEmf()
	{
		return EMF;
	}

	public static ImageFormat getWmf()
	{
		return WMF;
	}

	public static ImageFormat getGif()
	{
		return GIF;
	}

	public static ImageFormat getJpeg()
	{
		return JPEG;
	}

	public static ImageFormat getPng()
	{
		return PNG;
	}

	public static ImageFormat getTiff()
	{
		return TIFF;
	}

	public static ImageFormat getExif()
	{
		return EXIF;
	}

	public static ImageFormat getIcon()
	{
		return ICON;
	}

	/**
	 * Returns the short name fixed at construction, such as "Png".
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
