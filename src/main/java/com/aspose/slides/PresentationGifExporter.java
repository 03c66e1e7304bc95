/*
 * Renders a presentation's slide animations into an animated GIF. export picks the frame size,
 * configures a PresentationAnimationsGenerator and a GifWriter, and disposes both afterwards.
 * exportSlides registers a callback, so that the generator hands each animation player to
 * exportPlayer while it runs. Still players become one frame lasting their whole duration, and
 * other players are sampled at the transition frame rate. Every frame goes through writeFrame,
 * which also reports progress per exported slide using progressStep and lastReportedSlides, which
 * are set up before the run.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.numeric.RoundingHelper;
import com.aspose.slides.internal.types.TypeHelper;

/**
 Exporter of presentation GIF.
 */
class PresentationGifExporter {
    private final PresentationAnimationsGenerator generator;
    private final GifOptions options;
    private final com.aspose.slides.internal.gif.GifWriter gifWriter;
    private double progressStep = 0;
    private int lastReportedSlides;
    
    private PresentationGifExporter(PresentationAnimationsGenerator generator, GifOptions options, com.aspose.slides.internal.gif.GifWriter gifWriter) {
        this.generator = generator;
        this.options = options;
        this.gifWriter = gifWriter;
    }
    
    public static void export(Presentation presentation, com.aspose.slides.internal.io.Stream gifOutput, IGenericList<Integer> slides, GifOptions options) {
        if (presentation == null)
            throw new ArgumentNullException("presentation");
        if (gifOutput == null)
            throw new ArgumentNullException("gifOutput");
        
        com.aspose.slides.internal.drawing.Size imageSize = new com.aspose.slides.internal.drawing.Size();
        // An empty or absent frame size in options falls back to the presentation's slide size.
        if (options != null && !options.getFrameSizeInternal().isEmpty())
            options.getFrameSizeInternal().copyTo(imageSize);
        else
            ((SlideSize) presentation.getSlideSize()).getSizeInternal().toSize().copyTo(imageSize);
        
        PresentationAnimationsGenerator generator = new PresentationAnimationsGenerator(imageSize.toDimension());
        if (options != null) {
            generator.setIncludeHiddenSlides(options.getExportHiddenSlides());
            generator.setDefaultDelay(options.getDefaultDelay());
        }
        // Nested finally blocks dispose the writer before the generator, even when export fails.
        try {
            com.aspose.slides.internal.gif.GifWriter gifWriter = new com.aspose.slides.internal.gif.GifWriter(gifOutput, generator.frameSize.toSize());
            try {
                new PresentationGifExporter(generator, options, gifWriter).exportSlides(presentation, slides);
            }
            finally {
                gifWriter.dispose();
            }
        }
        finally {
            generator.dispose();
        }
    }
    
    private void exportSlides(Presentation presentation, IGenericList<Integer> slides) {
        IGenericEnumerable<ISlide> slideEnumerator;
        int slidesCount = 0;
        // A null list exports every slide; otherwise entries are 1-based slide numbers, so 1
        // selects the first slide.
        if (slides == null) {
            slideEnumerator = presentation.getSlides();
            slidesCount = presentation.getSlides().size();
        }
        else {
            ISlide[] slidesArray = new ISlide[slides.size()];
            for (int i = 0; i < slides.size(); i++) {
                int slideIndex = slides.get_Item(i) - 1;
                slidesArray[i] = presentation.getSlides().get_Item(slideIndex);
            }
            slideEnumerator = com.aspose.slides.ms.System.ArrayHelper.toEnumerable(slidesArray);
            slidesCount = slides.size();
        }
        
        // Each slide is worth an equal share of progress, e.g. 4 slides give a step of 0.25; an
        // empty selection gives 0.
        progressStep = slidesCount > 0 ? 1.0 / slidesCount : 0;
        // Starting at -1 makes the first written frame report progress even when zero slides are
        // exported yet.
        lastReportedSlides = -1;
        
        generator.setNewAnimation(new PresentationAnimationsGenerator.NewAnimation() {
            @Override
            public void invoke(IPresentationAnimationPlayer args) {
                PresentationGifExporter.this.exportPlayer(args);
            }
        });

        if (options != null)
            generator.applyGradientStyle(options.getGradientStyle());
        try {
            generator.run(slideEnumerator);
        }
        finally {
            // The callback is cleared even on failure so the generator no longer refers to this
            // exporter.
            generator.setNewAnimation(null);
        }
    }
    
    private void exportPlayer(IPresentationAnimationPlayer player) {
        if (TypeHelper.is(player, StillFramePlayer.class))
            writeFrame(((StillFramePlayer) player).frame, TypeHelper.unbox(player.getDuration(), 14));
        else
            exportFrames(player);
    }
    
    private void exportFrames(IPresentationAnimationPlayer player) {
        int fps = 25;
        if (options != null)
            fps = options.getTransitionFps();
        // Frame spacing in milliseconds: the default 25 fps gives 40.
        double frameDelay = 1.0 / fps * 1000;
        double exportedDuration = 0;
        
        int i = 0;
        while (true) {
            player.setTimePosition(exportedDuration);
            com.aspose.slides.internal.drawing.Bitmap frame;
            if (TypeHelper.is(player, CachedFramePlayer.class))
                frame = TypeHelper.as(player, CachedFramePlayer.class).frame;
            else
                frame = (com.aspose.slides.internal.drawing.Bitmap) ((PlayerFrameImage) player.getFrame()).getBitmap();
            try {
                ++i;
                // Each step targets the ideal time of the next frame and writes the rounded gap,
                // carrying rounding error forward; at 30 fps the first gap is 33 and the second 34
                // (66.67 - 33 rounds to 34), so the total stays on track.
                double nextFrameDuration = frameDelay * i;
                // When the next frame would pass the end, the rest of the duration becomes the
                // last frame's delay; e.g. a 100 ms player at 25 fps yields delays 40, 40 and 20.
                if (player.getDuration() < nextFrameDuration) {
                    double fullDelay = player.getDuration() - exportedDuration;
                    double[] delay = new double[]{fullDelay};
                    int gs = roundDelay(delay);
                    fullDelay = delay[0];
                    writeFrame(frame, gs);
                    break;
                }
                double[] delay = new double[]{nextFrameDuration - exportedDuration};
                int gs = roundDelay(delay);
                double fullDelay = delay[0];
                
                // If the gap rounds to zero, the position still moves to the ideal time so the
                // loop cannot stall.
                if (gs > 0)
                    exportedDuration += fullDelay;
                else
                    exportedDuration = nextFrameDuration;
                writeFrame(frame, gs);
            }
            finally {
                // frames of cached players are owned by the player
                if (!TypeHelper.is(player, CachedFramePlayer.class))
                    frame.dispose();
            }
        }
    }
    
    private void writeFrame(com.aspose.slides.internal.drawing.Bitmap frame, int delay) {
        gifWriter.writeFrame(frame, delay);
        
        if (options != null && options.getProgressCallback() != null) {
            // Progress is reported only when the generator's exported-slide count changes, as that
            // count times the step; e.g. 2 of 4 slides gives 0.5.
            int slides = generator.getExportedSlides();
            if (slides != lastReportedSlides) {
                double progress = progressStep * slides;
                lastReportedSlides = slides;
                options.getProgressCallback().reporting(progress);
            }
        }
    }
    
    private static int roundDelay(double[] delay) {
        // Rounds the delay in place to a whole number and also returns it as an int, so callers
        // see the rounded value either way.
        delay[0] = RoundingHelper.toInt32(RoundingHelper.round(TypeHelper.unbox(delay[0], 14)));
        return (int) delay[0];
    }
}
