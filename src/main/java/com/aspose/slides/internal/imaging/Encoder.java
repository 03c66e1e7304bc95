/*
 * Offers each setting as one shared instance with no public constructor. equals is not overridden,
 * so comparisons are by identity.
 */
package com.aspose.slides.internal.imaging;

/**
 * Names a setting that an image encoder takes, as the .NET Encoder.
 */
public final class Encoder
{
	/** The compression quality, 0 to 100, that the JPEG encoder takes. */
	public static final Encoder QUALITY = new Encoder("Quality");

	private final String name;

	private Encoder(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
