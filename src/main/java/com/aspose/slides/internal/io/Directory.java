/*
 * Wraps java.io.File and java.nio Files calls in the library's names and exceptions. A checked
 * java.io.IOException becomes the library's unchecked IOException.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IOException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Directory members with the names the library calls, as the .NET Directory.
 */
public final class Directory
{
	private Directory()
	{
	}

	/**
	 * Whether the path names an existing directory (false for null or empty).
	 */
	public static boolean exists(String path)
	{
		// Never throws: null and empty paths give false before any file system call.
		return path != null && !path.isEmpty() && new File(path).isDirectory();
	}

	/**
	 * Creates the directory with all its missing parents; an existing directory is left as it is.
	 */
	public static void createDirectory(String path)
	{
		if (path == null)
			throw new ArgumentNullException("path");
		if (path.trim().isEmpty())
			throw new ArgumentException("Path cannot be the empty string or all whitespace.", "path");
		try
		{
			// Files.createDirectories also fails when the path, or one of its parents, exists as a
			// regular file.
			Files.createDirectories(Paths.get(path));
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
