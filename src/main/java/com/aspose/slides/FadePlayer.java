/*
 * Fades a shape or a paragraph in an animation frame by scaling the alpha of each pixel inside its
 * bounds. Each factory method pairs a rect or paragraph-frame provider, which is told of every new
 * frame, with a change notifier handed to the base player. setProgress stores the opacity and
 * notifies the provider, and applyToRenderer then rewrites the bitmap pixels.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colors.ColorStruct;
import com.aspose.slides.internal.delegates.DelegateFunction;
import com.aspose.slides.internal.pixels.PixelProcessor;
import com.aspose.slides.internal.runtime.TypeHelper;

final class FadePlayer extends BasePixelPlayer implements AnimationPlayer, IColorValueReceiver {
    private final AnimationFrameListener listener;
    private float opacity = 0.0f;

    public static FadePlayer createForShape(Shape shape, ShapeRenderer renderer, boolean isFadeout) {
        ShapeRectProvider shapeProvider = new ShapeRectProvider(shape, renderer);
        ShapeTransformScope notifier = renderer.getShapeHandle(shape);
        return new FadePlayer(isFadeout, notifier, shapeProvider);
    }

    public static FadePlayer createForParagraph(Paragraph paragraph, Shape shape, ShapeRenderer renderer, boolean isFadeout) {
        ParagraphFrameProvider shapeProvider = new ParagraphFrameProvider(paragraph, renderer);
        ShapeLine notifier = new ShapeLine(paragraph, shape);
        return new FadePlayer(isFadeout, notifier, shapeProvider);
    }

    private FadePlayer(boolean flipped, ChangeNotifier changeNotifier, AnimationFrameListener listener) {
        super(changeNotifier, flipped);
        this.listener = listener;
    }

    /**
     * When flipped, the opacity follows progress; otherwise it runs the other way. For example,
     * progress 0.25 gives 0.25 when flipped and 0.75 when not.
     */
    @Override
    public final void setProgress(float progress) {
        this.opacity = flipped ? progress : (1 - progress);
        listener.onFrameChanged(this);
    }

    @Override
    public final void updateBounds() {
    }

    @Override
    public final void applyToRenderer(GraphicsRenderer graphicsRenderer) {
        // The delegate hands the packed ARGB value of each pixel in the bounds region to
        // getFadePixel.
        PixelProcessor.transform(graphicsRenderer.getBitmap(), bounds.getRegion(), new DelegateFunction() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.FadePlayer.GetFadePixel(int)";
            }

            public Integer applyFade(Integer color) {
                return FadePlayer.this.getFadePixel(color.intValue());
            }

            @Override
            public Object invoke(Object o) {
                return applyFade((Integer) o);
            }
        });
    }

    // Scales the alpha channel of the pixel by the current opacity.
    private int getFadePixel(int color) {
        ColorStruct clr = ColorStruct.fromArgb(color).copy();
        // Alpha is read as an unsigned byte; with alpha 200 and opacity 0.5, it becomes 100.
        clr.alpha = TypeHelper.convert(Float.valueOf(this.opacity * (clr.alpha & 0xff)), 13);
        return clr.toArgb();
    }
}
