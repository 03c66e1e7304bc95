package com.aspose.slides;

/**
 * Writes the output files of a XAML export.
 */
public interface IXamlOutputSaver
{
    /**
     * Saves the data at the path.
     */
    void save(String path, byte[] data);
}
