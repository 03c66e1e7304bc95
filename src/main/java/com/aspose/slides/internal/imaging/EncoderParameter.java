/*
 * Pairs an encoder setting with a long value, both fixed at construction. For QUALITY the value is
 * the 0 to 100 quality.
 */
package com.aspose.slides.internal.imaging;

/**
 * One setting handed to an image encoder: which setting, and its value.
 */
public final class EncoderParameter
{
	private final Encoder encoder;
	private final long value;

	public EncoderParameter(Encoder encoder, long value)
	{
		this.encoder = encoder;
		this.value = value;
	}

	public Encoder getEncoder()
	{
		return encoder;
	}

	public long getValue()
	{
		return value;
	}
}
