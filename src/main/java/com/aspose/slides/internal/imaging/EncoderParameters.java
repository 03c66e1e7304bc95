/*
 * Allocates an array of count empty slots. getParameters returns that same array, so callers fill
 * the slots in place.
 */
package com.aspose.slides.internal.imaging;

/**
 * The settings handed to an image encoder, in an array of the size given.
 */
public final class EncoderParameters
{
	private final EncoderParameter[] parameters;

	public EncoderParameters(int count)
	{
		parameters = new EncoderParameter[count];
	}

	public EncoderParameter[] getParameters()
	{
		return parameters;
	}
}
