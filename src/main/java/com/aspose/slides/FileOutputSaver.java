/*
 * Writes an output file to a path, creating the parent directory first when the path has one.
 */
package com.aspose.slides;

public class FileOutputSaver implements IOutputSaver
{
	@Override
	public final void save(String path, IOutputFile file)
	{
		String dir = com.aspose.slides.internal.io.PathUtils.getDirectoryName(path);
		if (!"".equals(dir))
		{
			if (!com.aspose.slides.internal.io.Directory.exists(dir))
			{
				com.aspose.slides.internal.io.Directory.createDirectory(dir);
			}
		}

		// A path starting with '?' is not opened as a file; the output goes to the writer of the
		// file viewed as a TemplateOutput instead.
		if (!com.aspose.slides.ms.System.StringHelper.startsWith(path, Character.toString('?')))
		{
			final com.aspose.slides.internal.io.FileStream stream = new com.aspose.slides.internal.io.FileStream(path, 2);
			try
			{
				((OutputFile) file).writeTo(stream);
			}
			finally
			{
				// Disposing in finally closes the stream even when writeTo throws.
				if (stream != null)
					stream.dispose();
			}
		}
		else
		{
			((OutputFile) file).writeTo(com.aspose.slides.internal.runtime.TypeHelper.asType(file, TemplateOutput.class)
					.getWriter());
		}
	}
}
