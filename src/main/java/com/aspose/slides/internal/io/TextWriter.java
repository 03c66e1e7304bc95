/*
 * Writes formatted lines to a PrintWriter, formatting each one through StringHelper.format.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.ms.System.StringHelper;

/**
 * A writer of text (.NET TextWriter) over a {@link java.io.PrintWriter}.
 */
public class TextWriter
{
	private final java.io.PrintWriter writer;

	public TextWriter(java.io.PrintWriter writer)
	{
		this.writer = writer;
	}

	/**
	 * Writes the composite-formatted text and a line break (.NET TextWriter.WriteLine(string, params object[])).
	 */
	public void writeLine(String format, Object... args)
	{
		// println ends the line with the platform line separator, not a fixed "\n".
		writer.println(StringHelper.format(format, args));
	}
}
