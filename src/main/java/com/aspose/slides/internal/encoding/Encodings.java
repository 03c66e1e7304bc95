package com.aspose.slides.internal.encoding;

import com.aspose.slides.internal.text.TextEncoding;

/**
 * Access to the shared encodings, as the static members of the .NET Encoding.
 */
public final class Encodings
{
	private Encodings()
	{
	}

	/**
	 * The default encoding (UTF-8, as on .NET).
	 */
	public static TextEncoding getDefault()
	{
		return TextEncoding.getDefault();
	}
}
