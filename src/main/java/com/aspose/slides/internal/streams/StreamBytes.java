/*
 * Copies a Stream's remaining bytes into an array through a MemoryStream.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

/**
 * Byte-array helpers for streams.
 */
public final class StreamBytes
{
	private StreamBytes()
	{
	}

	/**
	 * Reads the stream from its current position to its end and returns the bytes read.
	 */
	public static byte[] toByteArray(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		MemoryStream memory = new MemoryStream();
		byte[] chunk = new byte[32768];
		int n;
		// Reads 32 KB at a time until read returns 0; the stream is left at its end and is neither
		// rewound nor closed.
		while ((n = stream.read(chunk, 0, chunk.length)) > 0)
			memory.write(chunk, 0, n);
		return memory.toArray();
	}
}
