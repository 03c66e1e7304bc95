/*
 * Turns raw bytes, a file, a stream or an array of TextRange values into IImage wrappers, and
 * reads file and stream input fully into memory before wrapping it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.TextRange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Images {
	public static IImage fromData(byte[] imageData)
	{		
		return new ImageWrapper(imageData);
	}

	public static IImage fromFile(String filename)
	{
		return new ImageWrapper(readFileBytes(filename));
	}

	public static IImage fromStream(InputStream stream)
	{
		return new ImageWrapper(readStreamBytes(stream));
	}
	
	static IImage[] fromDataArray(TextRange[] data)
	{
		IImage[] result = new IImage[data.length];
		for (int i = 0; i < data.length; ++i) {
			result[i] = new ImageWrapper(data[i]);
		}
		
		return result;
	}
	
	/**
	 * Any IOException, not only a missing file, surfaces as a RuntimeException with the message
	 * File not found.
	 */
	private static byte[] readFileBytes(String fileName)	{
		try {
			return Files.readAllBytes(Paths.get(fileName));
		} catch (IOException e) {
			throw new RuntimeException("File not found.");
		}		
	}
	
	/**
	 * Copies the stream in 4096-byte chunks until read returns -1 and then closes the stream in
	 * every case, so the caller's stream can't be used afterwards; read errors become the same
	 * RuntimeException, and errors on close are ignored.
	 */
	private static byte[] readStreamBytes(InputStream is) {
		byte[] chunk = new byte[4096];
		int bytesRead;
		try {
			ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
			while ((bytesRead = is.read(chunk, 0, chunk.length)) != -1) {
				stream.write(chunk, 0, bytesRead);
			}
			return stream.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException("File not found.");
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
}
