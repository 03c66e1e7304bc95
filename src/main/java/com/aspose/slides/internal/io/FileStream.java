/*
 * Opens a file for writing through a RandomAccessFile. It applies the FileMode by checking
 * existence first, then truncating or seeking to the end. Writes and closing turn
 * java.io.IOException into the library's unchecked IOException.
 */
package com.aspose.slides.internal.io;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.IOException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * A stream on a file, backed by {@link RandomAccessFile}.
 */
public class FileStream extends Stream
{
	private final RandomAccessFile file;

	/**
	 * Opens the file in the .NET FileMode given: 1 CreateNew, 2 Create, 3 Open, 4 OpenOrCreate,
	 * 5 Truncate, 6 Append.
	 */
	public FileStream(String path, int mode)
	{
		if (path == null)
			throw new ArgumentNullException("path");
		if (mode < 1 || mode > 6)
			throw new ArgumentOutOfRangeException("mode");
		File f = new File(path);
		if (mode == 1 && f.exists())
			throw new IOException("The file '" + path + "' already exists.");
		if ((mode == 3 || mode == 5) && !f.isFile())
			throw new IOException("Could not find file '" + path + "'.");
		try
		{
			// Mode "rw" creates a missing file, which gives OpenOrCreate, Create and Append their
			// create behaviour. CreateNew relies on the existence check above.
			file = new RandomAccessFile(f, "rw");
			// Create and Truncate drop old content, so a 10-byte file opened in mode 2 starts at
			// length 0. Append instead seeks to the end, so writes extend the file.
			if (mode == 2 || mode == 5)
				file.setLength(0);
			else if (mode == 6)
				file.seek(file.length());
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Opens the file in the FileMode given, for the .NET FileAccess given (2 Write, 3 ReadWrite);
	 * the stream writes either way.
	 */
	public FileStream(String path, int mode, int access)
	{
		this(path, mode);
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		try
		{
			file.write(buffer, offset, count);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	@Override
	protected void dispose(boolean disposing)
	{
		try
		{
			file.close();
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
