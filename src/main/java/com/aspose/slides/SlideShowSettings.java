/*
 * Slide show options for a presentation. Loop, narration, animation and use-timings read and write
 * the underlying markup properties, while show type, slide range and media-control visibility are
 * held only in this object. The pen color is a fixed ColorFormat bound to the presentation.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

public class SlideShowSettings {
    private final IColorFormat penColor;
    /**
     * Null until set; the setter rejects null, so once set it cannot be cleared.
     */
    private SlideShowType slideShowType =null;
    /**
     * Backing markup properties for the loop, narration, animation and timing flags.
     */
    final com.aspose.slides.internal.markup.SlideShowProperties data;
    /**
     * Held here only; not written to data.
     */
    private SlidesRange slides;
    private boolean showMediaControls;

    SlideShowSettings(Presentation pres, com.aspose.slides.internal.markup.SlideShowProperties data) {
        // Without given properties, a fresh set is created with narration switched on.
        if (data == null) {
            this.data = new com.aspose.slides.internal.markup.SlideShowProperties();
            this.data.setShowNarration(true);
        } else {
            this.data = data;
        }
        // Created once per instance with no setter; callers change the color through the returned
        // format.
        penColor = new ColorFormat(pres);
    }

    public final SlideShowType getSlideShowType() {
        return slideShowType;
    }

    public final void setSlideShowType(SlideShowType value) {

        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        slideShowType = value;
    }

    public final boolean getLoop() {
        return data.getLoop();
    }

    public final void setLoop(boolean value) {
        data.setLoop(value);
    }

    public final boolean getShowNarration() {
        return data.getShowNarration();
    }

    public final void setShowNarration(boolean value) {
        data.setShowNarration(value);
    }

    public final boolean getShowAnimation() {
        return data.getShowAnimation();
    }

    public final void setShowAnimation(boolean value) {
        data.setShowAnimation(value);
    }

    public final IColorFormat getPenColor() {
        return penColor;
    }

    public final SlidesRange getSlides() {
        return slides;

    }

    public final void setSlides(SlidesRange value) {
        slides = value;
    }

    public final boolean getUseTimings() {

        return data.getUseTimings();
    }

    public final void setUseTimings(boolean value) {
        data.setUseTimings(value);
    }

    public final boolean getShowMediaControls() {
        return showMediaControls;
    }

    public final void setShowMediaControls(boolean value) {
        showMediaControls = value;
    }
}
