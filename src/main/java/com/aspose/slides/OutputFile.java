/*
 * Subclasses supply render. writeTo is the package-private entry point and simply delegates to it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.io.Stream;

/**
 * An output file that renders its content into a stream.
 */
abstract class OutputFile implements IOutputFile
{
	/**
	 * Writes the content of the file into the stream.
	 */
	public abstract void render(Stream stream);

	/**
	 * Writes the file into the stream.
	 */
	final void writeTo(Stream stream)
	{
		render(stream);
	}
}
