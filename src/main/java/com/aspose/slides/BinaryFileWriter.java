/*
 * Writes a byte array to a file at a given path, creating the parent directory first when one is
 * named and does not exist. Bad arguments and any runtime failure during the write surface as
 * BinaryConversionException.
 */
package com.aspose.slides;

/**
 Provides methods for binary data saving to the external file.
*/
class BinaryFileWriter implements IXamlOutputSaver
{
    /**
     Saves binary data to the external file.
     
     @param path File path as a string.
     @param binaryData The target output binary data.
    */
    @Override
    public final void save(String path, byte[] binaryData)
    {
        // An empty path is rejected the same way as null, before any file system access.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(path))
        {
            throw new BinaryConversionException(com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"XamlOutputSaver", "path"}));
        }
        if (binaryData == null)
        {
            throw new BinaryConversionException(com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"XamlOutputSaver", "binaryData"}));
        }
        try
        {
            String directoryName = com.aspose.slides.internal.io.PathUtils.getDirectoryName(path);
            // A path with no directory part skips directory creation entirely.
            if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(directoryName) && !com.aspose.slides.internal.io.Directory.exists(directoryName))
            {
                com.aspose.slides.internal.io.Directory.createDirectory(directoryName);
            }
            com.aspose.slides.internal.io.FileStream writer = new com.aspose.slides.internal.io.FileStream(path, 2, 2);
            try
            {
                writer.write(binaryData, 0, binaryData.length);
            }
            finally
            {
                // Disposed in finally so the stream is released even when write throws.
                writer.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            // Runtime failures, including those from directory creation, are wrapped with the
            // cause's message, and the cause is kept as the inner exception.
            throw new BinaryConversionException(
                    com.aspose.slides.ms.System.StringHelper.format("Error in writing a binary data to a file stream. Exception details: {0}",
                            new Object[]{ex.getMessage()}), ex);
        }
    }
}
