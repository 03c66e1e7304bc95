/*
 * Holds the state of a summary zoom frame shape: a layout code, a section collection bound to this
 * frame, and a picture fill. The package-private constructor builds all of these, plus a line
 * format and summary-zoom defaults, when the frame is created in a shape collection.
 */
package com.aspose.slides;

/**
 *Represents a Summary Zoom Frame object.
 */
public class SummaryZoomFrame extends GraphicalObject implements ISummaryZoomFrame {
    /**
     *Returns PictureFillFormat of object.
     */
    final  PictureFillFormat getPictureFillFormat() {
        return pictureFillFormat;
    }
    private  void setPictureFillFormat(PictureFillFormat value) {
        pictureFillFormat = value;
    }
    private PictureFillFormat pictureFillFormat;
    
    /**
     * Gets layout of Summary Zoom.
     */
    @Override
    public final int getLayout() {
        return layout;
    }
    
    final  void setLayout(int value) {
        layout = value;
    }
    /**
     * Layout stays 0 until package code calls setLayout.
     */
    private int layout = 0;
    
    /**
     * Returns collection of sections for summary zoom.
     */
    @Override
    public final ISummaryZoomSectionCollection getSummaryZoomCollection() {
        return summaryZoomCollection;
    }
    
    private ISummaryZoomSectionCollection summaryZoomCollection;
    SummaryZoomFrame(ShapeCollection parentImmediate) {
        super(parentImmediate);
        summaryZoomCollection = new SummaryZoomSectionCollection(this);
        setPictureFillFormat(new PictureFillFormat(this));
        // Pictures in a new frame stretch by default.
        getPictureFillFormat().setPictureFillMode(PictureFillMode.Stretch);
        lineFormat = new LineFormat(this);
        setDefaults(new SummaryZoomDefaults(this));
    }
}
