package com.aspose.slides.internal.text;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A character encoding, as the .NET Encoding, backed by {@link Charset}.
 */
public class TextEncoding
{
	private static final TextEncoding DEFAULT = new TextEncoding(StandardCharsets.UTF_8);

	private final Charset charset;

	protected TextEncoding(Charset charset)
	{
		this.charset = charset;
	}

	/**
	 * The default encoding: UTF-8 without a byte order mark, as on .NET.
	 */
	public static TextEncoding getDefault()
	{
		return DEFAULT;
	}

	/**
	 * The string that the bytes encode (as GetString); a byte order mark is kept as U+FEFF.
	 */
	public String decode(byte[] bytes)
	{
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		return new String(bytes, charset);
	}

	/**
	 * The bytes that encode the string, as {@link #getBytes(String)}.
	 */
	public byte[] encode(String s)
	{
		return getBytes(s);
	}

	/**
	 * The bytes that encode the string.
	 */
	public byte[] getBytes(String s)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		return s.getBytes(charset);
	}
}
