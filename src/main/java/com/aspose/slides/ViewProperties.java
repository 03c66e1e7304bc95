package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.ms.System.Floats;

/**
 * <p>Represents a slide viewing properties.</p>
 * 
 */
public class ViewProperties implements IViewProperties, ChartGroupParent {
    /**
     * <p>Returns the identification of the last directly active view.</p>
     */
    @Override
    public final int getLastView() {
        return lastView;
    }

    /**
     * <p>Identification of the last direct active view.</p>
     */
    @Override
    public final void setLastView(int value) {
        lastView = value;
    }

    /**
     * <p>Specifies whether comments should be shown.</p>
     */
    @Override
    public final byte getShowComments() {
        return showComments;
    }

    /**
     * <p>Specifies whether comments should be shown.</p>
     */
    @Override
    public final void setShowComments(byte value) {
        showComments = value;
    }

    /**
     * <p>Returns the normal view settings</p>
     */
    @Override
    public final INormalViewProperties getNormalViewProperties() {
        return normalViewProperties;
    }

    /**
     * <p>Returns slide viewing properties</p>
     */
    @Override
    public final ICommonSlideViewProperties getSlideViewProperties() {
        return slideViewProperties;
    }

    /**
     * <p>Returns notes viewing properties</p>
     */
    @Override
    public final ICommonSlideViewProperties getNotesViewProperties() {
        return notesViewProperties;
    }

    /**
     * <p>Gets the spacing between grid points.</p>
     */
    @Override
    public final float getGridSpacing() {
        return getGridSpacingRaw();
    }

    /**
     * <p>Sets the spacing between grid points.</p>
     */
    @Override
    public final void setGridSpacing(float value) {
        // NaN and negative values are refused; zero is allowed.
        if (Floats.isNaN(value))
            throw new ArgumentException("The grid spacing value must be defined (not a float.NaN).");
        if (value < 0f)
            throw new ArgumentException("The grid spacing value must be a positive number.)");

        setGridSpacingRaw(value);
    }

    /**
     * Skips the checks of setGridSpacing, so internal callers can store any value.
     */
    final float getGridSpacingRaw() {
        return gridSpacing;
    }

    final void setGridSpacingRaw(float value) {
        gridSpacing = value;
    }

    /**
     * The slide view starts at scale 73 and the notes view at scale 1, with comments shown set to
     * -1.
     */
    ViewProperties(Presentation presentation) {
        parent = presentation;
        lastView = 0;
        showComments = -1;
        normalViewProperties = new NormalViewProperties();
        slideViewProperties = new CommonSlideViewProperties();
        slideViewProperties.setScale(73);
        notesViewProperties = new CommonSlideViewProperties();
        notesViewProperties.setScale(1);
    }

    /**
     * <p>Returns the immediate parent.</p>
     */
    @Override
    public final ChartGroupParent getParent_Immediate() {
        return parent;
    }

    private byte showComments;
    private int lastView;
    private ChartGroupParent parent;
    private final INormalViewProperties normalViewProperties;
    private final CommonSlideViewProperties slideViewProperties;
    private final CommonSlideViewProperties notesViewProperties;
    private float gridSpacing;
}
