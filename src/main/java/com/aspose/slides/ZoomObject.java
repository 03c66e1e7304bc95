package com.aspose.slides;

/**
 * Represents a Zoom object that shows a target slide or a picture.
 */
public class ZoomObject extends GraphicalObject implements IZoomObject
{
    private ISlide targetSlide;
    private boolean showBackground;
    private int imageType;
    /** 
     Transform state of the zoom image.
    */
    private com.aspose.slides.ms.System.TransformState transformState = new com.aspose.slides.ms.System.TransformState();

    final com.aspose.slides.ms.System.TransformState getTransformState()
    {
        return transformState.cloneValue();
    }

    final void setTransformState(com.aspose.slides.ms.System.TransformState value)
    {
        transformState = value.cloneValue();
    }

    /** 
     Copy of the target slide offset, taken when the target slide is set.
    */
    private long slideOffset;

    final long getSlideOffset()
    {
        return slideOffset;
    }

    final void setSlideOffset(long value)
    {
        slideOffset = value;
    }

    /** 
     Copy of the target slide id, taken when the target slide is set.
    */
    private long slideId;

    final long getSlideId()
    {
        return slideId;
    }

    final void setSlideId(long value)
    {
        slideId = value;
    }

    /** 
     <p>Gets the type of the image representing the target slide inside the Zoom object.</p> 
     
     @value Represents the type of the image.
    */
    @Override
    public final int getImageType()
    {
        return imageType;
    }

    @Override
    public final void setImageType(int value)
    {
        if (imageType != value)
        {
            updatePictureFromSlide(targetSlide);
        }

        imageType = value;
    }

    private boolean returnToParent;

    /** 
     Gets whether Zoom will return to parent and will not create a stack.
     <p>Value is true, when the return to parent is needed; otherwise, false</p> 
    */
    @Override
    public final boolean getReturnToParent()
    {
        return returnToParent;
    }

    @Override
    public final void setReturnToParent(boolean value)
    {
        returnToParent = value;
    }

    /** 
     <p>Gets or sets the target slide the zoom object is linked to.</p> 
     
     @value The slide reference.
    */
    ISlide getTargetSlide()
    {
        return targetSlide;
    }

    void setTargetSlide(ISlide value)
    {
        boolean hasUpdate = targetSlide != value;

        targetSlide = value;

        setSlideId(targetSlide.getSlideId());
        setSlideOffset(((Slide)targetSlide).getSlideOffset());

        if (hasUpdate)
        {
            updatePictureFromSlide(targetSlide);
        }
    }

    /** 
     <p>Gets whether target slide background is displayed when using an image of the slide.</p> 
     
     @value Set to true to display the target slide background.
    */
    @Override
    public final boolean getShowBackground()
    {
        return showBackground;
    }

    @Override
    public final void setShowBackground(boolean value)
    {
        boolean hasUpdate = showBackground != value && getImageType() == 1;
        showBackground = value;
        if (hasUpdate)
        {
            updatePictureFromSlide(targetSlide);
        }
    }

    /** 
     <p>Gets or sets the image to explicitly set for a Zoom object.</p> 
     
     @value Returns the image.
    */
    @Override
    public final IPPImage getZoomImage()
    {
        return getPictureFormat().getPicture().getImage();
    }

    @Override
    public final void setZoomImage(IPPImage value)
    {
        if (getPictureFormat().getPicture().getImage() != null)
        {
            getPictureFormat().getPicture().getImage().replaceImage(value);
        }
        else
        {
            getPictureFormat().getPicture().setImage(value);
        }

        assignImageType(2);
    }

    private float transitionDuration;

    /** 
     Gets the transition duration.
    */
    @Override
    public final float getTransitionDuration()
    {
        return transitionDuration;
    }

    @Override
    public final void setTransitionDuration(float value)
    {
        transitionDuration = value;
    }

    private PictureFillFormat pictureFormat;

    final PictureFillFormat getPictureFormat()
    {
        return pictureFormat;
    }

    private void setPictureFormat(PictureFillFormat value)
    {
        pictureFormat = value;
    }

    ZoomObject(ChartGroupParent parent)
    {
        super(parent);
        setTransformState(com.aspose.slides.ms.System.TransformState.getDefault().cloneValue());
        showBackground = true;
        imageType = 1;
        setReturnToParent(false);
        setTransitionDuration(1.0F);
        setPictureFormat(new PictureFillFormat(this));
        this.getPictureFormat().setPictureFillMode(1);
        lineFormat = new LineFormat(this);
        setRenderer(new ZoomRenderer(this));
    }

    final void updatePictureFromSlide(ISlide slide)
    {
        // An explicitly assigned picture is not replaced by a slide image
        if (getImageType() == 2) return;
        IPPImage p = ((Slide)slide).getImageProvider().createImage(showBackground);

        if (getPictureFormat().getPicture().getImage() != null && getPictureFormat().getPicture().getImage() != p)
        {
            getPictureFormat().getPicture().getImage().replaceImage(p);
        }
        else
        {
            getPictureFormat().getPicture().setImage(p);
        }
    }

    final ISlide getSlideRef()
    {
        return targetSlide;
    }

    final void setSlideRef(ISlide value)
    {
        targetSlide = value;
    }

    final boolean getShowBackgroundValue()
    {
        return showBackground;
    }

    final void setShowBackgroundValue(boolean value)
    {
        showBackground = value;
    }

    final int getImageTypeValue()
    {
        return imageType;
    }

    final void assignImageType(int value)
    {
        imageType = value;
    }
}
