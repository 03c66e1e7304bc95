/*
 * Turns slide drawing steps into a percentage for a client progress callback. reportSlides must
 * run first: it resets the counters, sums the drawing step counts of the chosen slides into
 * totalSteps, hooks each slide so every drawing step calls notifyProgress, and reports 0.
 * onSlideDrawn counts a step and reports 100.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;

/**
 * Relays the drawing progress of slides to the client's progress callback.
 */
class DrawingProgressNotifier implements ProgressNotifier {
    private final IProgressCallback progressCallback;
    private int completedSteps;
    private int totalSteps;

    /**
     * Initializes a new instance of the DrawingProgressNotifier class.
     */
    public DrawingProgressNotifier(IProgressCallback progressCallback) {
        if (progressCallback == null)
            throw new NullReferenceException("progressCallback");

        this.progressCallback = progressCallback;
    }

    @Override
    public final void reportSlides(IPresentation presentation, int[] slideIndices) {
        if (presentation == null)
            throw new NullReferenceException("presentation");
        if (slideIndices == null)
            throw new NullReferenceException("slideIndices");

        completedSteps = 0;

        // Initialize with 1 in order to avoid division by zero
        totalSteps = 1;

        for (int i : slideIndices) {
            // Indices are 1-based; any index outside 1 to the slide count is skipped without
            // error.
            if (i >= 1 && i <= presentation.getSlides().size()) {
                Slide slide = com.aspose.slides.internal.runtime.TypeHelper.castAs(
                        presentation.getSlides().get_Item(i - 1), Slide.class);
                // totalSteps starts at 1, so two slides with 4 and 5 steps give 10 and the ninth
                // step reports 90; only onSlideDrawn reports 100.
                totalSteps += slide.getDrawingStepCount();
                slide.addDrawingProgressHandler(new Slide.DrawingProgressHandler() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.Slides.Export.DrawingProgressNotifier.NotifyProgress()";
                    }

                    @Override
                    public void onDrawingProgress() {
                        notifyProgress();
                    }
                });
            }
        }

        progressCallback.reporting(0);
    }

    @Override
    public final void onSlideDrawn() {
        completedSteps++;
        progressCallback.reporting(100);
    }

    private void notifyProgress() {
        completedSteps++;
        // 100.0 makes the division floating point: 3 of 10 steps gives 30.0.
        double progressValue = (100.0 * completedSteps) / totalSteps;
        progressCallback.reporting(progressValue);
    }
}
