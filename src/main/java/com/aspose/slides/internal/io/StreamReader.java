/*
 * Decodes the whole stream in the constructor: it reads to the end in 4 KB chunks, picks a charset
 * from the first bytes and hands the resulting string to TextReader, which serves all later reads.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Reads the text of a stream from its current position, as the .NET StreamReader: UTF-8 unless a
 * byte-order mark names UTF-16; the mark itself is not part of the text.
 */
public class StreamReader extends TextReader
{
	public StreamReader(Stream stream)
	{
		super(decode(stream));
	}

	private static String decode(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		MemoryStream memory = new MemoryStream();
		byte[] chunk = new byte[4096];
		int n;
		// Stops at the first read that returns 0, which is the end under Stream's rule; the source
		// stream is left at its end.
		while ((n = stream.read(chunk, 0, chunk.length)) > 0)
			memory.write(chunk, 0, n);
		byte[] b = memory.toArray();
		// Byte-order mark checks: EF BB BF 41 decodes as "A" in UTF-8 with the mark dropped, and
		// FF FE 41 00 decodes as "A" in UTF-16LE; with no mark the whole array is read as UTF-8.
		if (b.length >= 3 && (b[0] & 0xFF) == 0xEF && (b[1] & 0xFF) == 0xBB && (b[2] & 0xFF) == 0xBF)
			return new String(b, 3, b.length - 3, java.nio.charset.StandardCharsets.UTF_8);
		if (b.length >= 2 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xFE)
			return new String(b, 2, b.length - 2, java.nio.charset.StandardCharsets.UTF_16LE);
		if (b.length >= 2 && (b[0] & 0xFF) == 0xFE && (b[1] & 0xFF) == 0xFF)
			return new String(b, 2, b.length - 2, java.nio.charset.StandardCharsets.UTF_16BE);
		return new String(b, java.nio.charset.StandardCharsets.UTF_8);
	}
}
