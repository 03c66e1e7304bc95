package com.aspose.slides;

/**
 Provides options for generating transition presentations in GIF file format.
 */
public class GifOptions extends SaveOptions implements IGifOptions {
    /**
     Slide size for export to GIF format.
     */
    @Override
    public final java.awt.Dimension getFrameSize() {
        return com.aspose.slides.internal.drawing.Size.toDimension(getFrameSizeValue());
    }
	
    com.aspose.slides.internal.drawing.Size getFrameSizeValue() {
		return frameSizeValue.copy();
	}	
	
    private com.aspose.slides.internal.drawing.Size frameSizeValue = new com.aspose.slides.internal.drawing.Size();
    
    /**
     Slide size for export to GIF format.
     */
    @Override
    public final void setFrameSize(java.awt.Dimension value) {
        setFrameSizeValue(com.aspose.slides.internal.drawing.Size.fromDimension(value));
    }

    void setFrameSizeValue(com.aspose.slides.internal.drawing.Size value) {
        frameSizeValue = value.copy();
    }
    
    private boolean exportHiddenSlides;
    
    /**
     Indicates whether hidden slides will be exported to GIF format.
     */
    @Override
    public final boolean getExportHiddenSlides() {
        return exportHiddenSlides;
    }

    /**
     Indicates whether hidden slides will be exported to GIF format.
     */
    @Override
    public final void setExportHiddenSlides(boolean value) {
        exportHiddenSlides = value;
    }
    private int transitionFps;
    
    /**
     FPS (number of frames per second) used in transition slides.
     */
    @Override
    public final int getTransitionFps() {
        return transitionFps;
    }

    /**
     FPS (number of frames per second) used in transition slides.
     */
    @Override
    public final void setTransitionFps(int value) {
        transitionFps = value;
    }
    private int defaultDelay;
    
    /**
     Default delay before a slide.
     */
    @Override
    public final int getDefaultDelay() {
        return defaultDelay;
    }

    /**
     Default delay before a slide.
     */
    @Override
    public final void setDefaultDelay(int value) {
        defaultDelay = value;
    }

    public GifOptions() {
        setTransitionFps(25);
        setFrameSizeValue(com.aspose.slides.internal.drawing.Size.DEFAULT.copy());
        setDefaultDelay(1000);
    }    
}
