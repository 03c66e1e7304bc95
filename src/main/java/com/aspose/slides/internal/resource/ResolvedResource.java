/*
 * Holds a found resource's bytes; getData returns the same array it was given, not a copy.
 */
package com.aspose.slides.internal.resource;

/**
 * The content of an external resource that a loader found.
 */
public class ResolvedResource
{
	private final byte[] data;

	public ResolvedResource(byte[] data)
	{
		this.data = data;
	}

	public final byte[] getData()
	{
		return data;
	}
}
