package com.aspose.slides;

/**
 * Options for exporting a presentation as an animated GIF.
 */
public interface IGifOptions
{
    /**
     * Slide size for export to GIF format.
     */
    java.awt.Dimension getFrameSize();

    /**
     * Slide size for export to GIF format.
     */
    void setFrameSize(java.awt.Dimension value);

    /**
     * Whether hidden slides are exported.
     */
    boolean getExportHiddenSlides();

    /**
     * Whether hidden slides are exported.
     */
    void setExportHiddenSlides(boolean value);

    /**
     * Frames per second in transitions.
     */
    int getTransitionFps();

    /**
     * Frames per second in transitions.
     */
    void setTransitionFps(int value);

    /**
     * Default delay before a slide, in milliseconds.
     */
    int getDefaultDelay();

    /**
     * Default delay before a slide, in milliseconds.
     */
    void setDefaultDelay(int value);
}
