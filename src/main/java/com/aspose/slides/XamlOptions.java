package com.aspose.slides;

import com.aspose.slides.internal.drawing.ResourceOptions;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Defines various options for XAML docuement generation.
 */
public class XamlOptions extends SaveOptions implements IXamlOptions
{
    /**
     * Indicates whether hidden slides should be exported or not. By default hidden slides are not exported.
     * @return the exportHiddenSlides
     */
    @Override
    public final boolean getExportHiddenSlides()
    {
        return exportHiddenSlides;
    }
    /**
     * Indicates whether hidden slides should be exported or not. By default hidden slides are not exported.
     * @param value the exportHiddenSlides to set
     */
    @Override
    public final void setExportHiddenSlides(boolean value)
    {
        exportHiddenSlides = value;
    }

    /**
     * Custom save operation for presentation file.
     * @return the outputSaver
     */
    @Override
    public final IXamlOutputSaver getOutputSaver()
    {
        return outputSaver;
    }
    /**
     * Custom save operation for presentation file.
     *
     * @param value the OuputSaver to set
     */
    @Override
    public final void setOutputSaver(IXamlOutputSaver value)
    {
        outputSaver = value;
    }
    /**
     * Indicates if folder with document contents is set.
     */
    final boolean hasCustomFolder()
    {
        return customFolderSet;
    }
    /**
     * Returns a copy of the resource options.
     */
    final ResourceOptions getResourceOptions()
    {
        // A copy is returned and stored, so callers never share the options object with this
        // instance.
        return resourceOptions.copy();
    }
    /**
     * Stores a copy of the given resource options.
     */
    final void setResourceOptions(ResourceOptions value)
    {
        resourceOptions = value.copy();
    }
    /**
     * Returns the custom folder name if it is set, otherwise the default folder.
     */
    final String getFolderPath()
    {
        // An empty custom folder name counts as not set and gives the default folder.
        if (!StringHelper.isNullOrEmpty(customFolderName)) return customFolderName;
        return getDefaultFolder();
    }

    /**
     * Image quality for image resources.
     */
    final int getImageQuality()
    {
        return imageQuality;
    }
    /**
     * Image quality for image resources.
     */
    final void setImageQuality(int value)
    {
        imageQuality = value;
    }
    /**
     * A string that represents the default slide title format.
     */
    final String getTitleFormat()
    {
        return titleFormat;
    }


    /**
     * Default folder with xaml file.
     */
    final String getDefaultFolder()
    {
        return defaultFolder;
    }

    /**
     * A string that represents the default slide file name.
     */
    final String getSlideName()
    {
        return slideName;
    }
    /**
     * A string that represents the default slide file name.
     */
    final void setSlideName(String value)
    {
        slideName = value;
    }
    /**
     * Indicates if the system fonts should be embedded in generated xaml wrapping Canvas element or not.
     */
    final boolean isEmbedFonts()
    {
        return embedFonts;
    }
    /**
     * Mode of generating layout of shapes.
     */
    final int getLayoutMode()
    {
        return layoutMode;
    }
    /**
     * Mode of generating layout of shapes.
     * @param value the layoutMode to set
     */
    final void setLayoutMode(int value)
    {
        layoutMode = value;
    }

    /**
     * Ouput strategy for shapes belonging to slide
     * @return the bodyShape
     */
    final ShapeSaveStrategy getBodyShape()
    {
        return bodyShape;
    }

    /**
     * Ouput strategy for shapes belonging to slide
     * @param value the bodyShape to set
     */
    final void setBodyShape(ShapeSaveStrategy value)
    {
        bodyShape = value;
    }
    /**
     * Ouput strategy for shapes belonging to header
     * @return the headerSaver
     */
    final ShapeSaveStrategy getHeaderSaver()
    {
        return headerSaver;
    }
    /**
     * Ouput strategy for shapes belonging to header
     * @param value the headerSaver to set
     */
    final void setHeaderSaver(ShapeSaveStrategy value)
    {
        headerSaver = value;
    }

    /**
     * Ouput strategy for shapes belonging to footer
     * @return the footerSaver
     */
    final ShapeSaveStrategy getFooterSaver()
    {
        return footerSaver;
    }

    /**
     * Ouput strategy for shapes belonging to footer
     * @param value the footerSaver to set
     */
    final void setFooterSaver(ShapeSaveStrategy value)
    {
        footerSaver = value;
    }

    /**
     * Ouput strategy for shapes belonging to notes
     * @return the notesSaver
     */
    final ShapeSaveStrategy getNotesSaver()
    {
        return notesSaver;
    }
    /**
     * Ouput strategy for shapes belonging to notes
     * @param value the notesSaver to set
     */
    final void setNotesSaver(ShapeSaveStrategy value)
    {
        notesSaver = value;
    }

    /**
     * Ouput strategy for shapes belonging to master
     * @return the masterSaver
     */
    final ShapeSaveStrategy getMasterSaver()
    {
        return masterSaver;
    }
    /**
     * Ouput strategy for shapes belonging to master
     * @param value the masterSaver to set
     */
    final void setMasterSaver(ShapeSaveStrategy value)
    {
        masterSaver = value;
    }

    /**
     * Ouput strategy for shapes belonging to layout
     * @return the layoutSaver
     */
    final ShapeSaveStrategy getLayoutSaver()
    {
        return layoutSaver;
    }

    /**
     * Ouput strategy for shapes belonging to layout
     * @param value the layoutSaver to set
     */
    final void setLayoutSaver(ShapeSaveStrategy value)
    {
        layoutSaver = value;
    }

    /**
     * Gets the style name.
     */
    final String getStyleName()
    {
        return styleName;
    }
    /**
     * Sets the style name.
     */
    final void setStyleName(String value)
    {
        this.styleName = value;
    }

    /**
     * Default constructor.
     */
    public XamlOptions()
    {
        // Layout mode and image quality both start at 1.
        setLayoutMode(1);
        setImageQuality(1);

        // Each part gets its own saver object; body, footer and master use the primary saver and
        // header, notes and layout the secondary one.
        setOutputSaver(new BinaryFileWriter());
        setBodyShape(new PrimaryShapeSaver());
        setHeaderSaver(new SecondaryShapeSaver());
        setFooterSaver(new PrimaryShapeSaver());
        setNotesSaver(new SecondaryShapeSaver());
        setMasterSaver(new PrimaryShapeSaver());
        setLayoutSaver(new SecondaryShapeSaver());
    }

    /* Custom save operations. */
    private IXamlOutputSaver outputSaver;

    /* File system options */
    private ResourceOptions resourceOptions = new ResourceOptions();

    private String customFolderName;
    private String styleName = "";
    private boolean customFolderSet;

    private int imageQuality;
    private String titleFormat;
    private String defaultFolder;
    private boolean embedFonts;
    private String slideName = "Slide";
    private int layoutMode;
    private boolean exportHiddenSlides;

    private ShapeSaveStrategy bodyShape;
    private ShapeSaveStrategy headerSaver;
    private ShapeSaveStrategy notesSaver;
    private ShapeSaveStrategy masterSaver;
    private ShapeSaveStrategy layoutSaver;
    private ShapeSaveStrategy footerSaver;
}
