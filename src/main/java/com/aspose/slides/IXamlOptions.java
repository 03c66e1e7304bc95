package com.aspose.slides;

/**
 * Options for XAML export.
 */
public interface IXamlOptions
{
    /**
     * Whether hidden slides are exported.
     */
    boolean getExportHiddenSlides();

    /**
     * Whether hidden slides are exported.
     */
    void setExportHiddenSlides(boolean value);

    /**
     * The saver that writes the output files.
     */
    IXamlOutputSaver getOutputSaver();

    /**
     * The saver that writes the output files.
     */
    void setOutputSaver(IXamlOutputSaver value);
}
