/*
 * Plays a blinds animation over a shape or a paragraph by scaling each pixel's alpha with a value
 * from a repeating row of curve samples. The two static factories pair a change source with a
 * frame listener. The constructor sizes the sampler to the width or height of the bounds.
 * setProgress refills the samples for the current progress and notifies the listener. draw then
 * runs getFadePixel over every pixel in the bounds area.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Function2;
import com.aspose.slides.internal.foundation.ArgbColor;
import com.aspose.slides.internal.foundation.Vector2dInt32;
import com.aspose.slides.internal.imaging.PixelProcessor;
import com.aspose.slides.internal.runtime.TypeHelper;

final class BlindsPlayer extends BasePixelPlayer implements AnimationPlayer, IColorValueReceiver {
    private final AnimationFrameListener updater;
    private final CurveSampler slats;
    private final boolean vertical;        

    static IColorValueReceiver create(Shape shape, ShapeRenderer renderer, FilterEffect effect) {
        ShapeHandle src = renderer.getShapeHandle(shape);
        ShapeRectProvider updater = new ShapeRectProvider(shape, renderer);
        return new BlindsPlayer(src, updater, effect, renderer);
    }

    static IColorValueReceiver createForParagraph(Paragraph paragraph, Shape shape, ShapeRenderer renderer, FilterEffect effect) {
        ShapeLine src = new ShapeLine(paragraph, shape);
        ParagraphFrameProvider updater = new ParagraphFrameProvider(paragraph, renderer);
        return new BlindsPlayer(src, updater, effect, renderer);
    }

    private BlindsPlayer(ChangeNotifier src, AnimationFrameListener updater, FilterEffect effect, ShapeRenderer renderer) {
        super(src, effect.getReveal() == 1);
        this.updater = updater;

        // When the subtype is 9, the samples are indexed by pixel column (x). For every other
        // subtype they are indexed by row (y).
        vertical = effect.getSubtype() == 9;
        // There is one sample per column or per row of the bounds, so the slat pattern spans the
        // full extent along the chosen axis.
        int slatsCount = vertical ? bounds.getWidth() : bounds.getHeight();
        slats = new CurveSampler(slatsCount, 6, -0.25f, 1);
    }

    @Override
    public final void setProgress(float value) {
        // When flipped is set, the progress is used as given. Otherwise it is inverted, so a
        // progress of 0.25 fills the samples for 0.75.
        slats.fillSamples(flipped ? value : (1 - value));
        updater.onFrameChanged(this);
    }

    @Override
    public final void updateBounds() {
        // Updating the bounds resamples at progress 1, which is the finished state.
        setProgress(1);
    }

    @Override
    public final void draw(TransformedRenderer renderer) {
        PixelProcessor.process(renderer.getPixels(), bounds.getArea(), new Function2<Vector2dInt32, Integer, Integer>() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.BlindsPlayer.GetFadePixel(Aspose.Foundation.Drawing.Vector2dInt32,int)";
            }

            @Override
            public Integer invoke(Vector2dInt32 p, Integer c) {
                return getFadePixel(p, c);
            }
        });
    }

    private int getFadePixel(Vector2dInt32 point, int argb) {
        // The modulo wraps the pixel coordinate into the sample array. With 100 samples, a pixel
        // at x = 130 reads sample 30, so positions beyond the array repeat the pattern.
        float alpha = slats.getValues()[
                vertical ? point.x % slats.getValues().length
                        : point.y % slats.getValues().length];

        ArgbColor px = ArgbColor.fromArgb(argb)
                .copy();
        // The sample scales the pixel's existing 8-bit alpha. A sample of 0.5 on alpha 200 gives
        // 100.0, which TypeHelper then converts back to the alpha field's type.
        px.alpha = TypeHelper.convert(Float.valueOf(alpha * (px.alpha & 0xff)), 13);
        return px.toArgb();
    }
}
