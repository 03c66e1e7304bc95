/*
 * Animates a shape or paragraph by fading pixel alpha along one axis. A factory method picks the
 * item handle and the frame listener, and the constructor builds a FadeLookupTable on an
 * accelerating or decelerating curve. setProgress updates that table and notifies the listener.
 * render then scales each pixel's alpha by the table entry for its column, or for its row when
 * reverse is set.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Vector2dInt32;

final class RandomBarPlayer extends BasePixelPlayer implements AnimationPlayer, IColorValueReceiver
{
    private final AnimationFrameListener frameSink;
    private final FadeLookupTable fadeCurve;
    private final boolean reverse;

    public static RandomBarPlayer createFromShape(Shape shape, ShapeRenderer renderer, boolean reverse, boolean isOutEffect)
    {
        ShapeTransformScope itemHandle = renderer.getShapeHandle(shape);
        ShapeRectProvider frameSink = new ShapeRectProvider(shape, renderer);
        return new RandomBarPlayer(itemHandle, reverse, frameSink, isOutEffect, renderer);
    }

    public static RandomBarPlayer createFromParagraph(Paragraph paragraph, Shape shape, ShapeRenderer renderer, boolean reverse, boolean isOutEffect)
    {
        ShapeLine itemHandle = new ShapeLine(paragraph, shape);
        ParagraphFrameProvider frameSink = new ParagraphFrameProvider(paragraph, renderer);
        return new RandomBarPlayer(itemHandle, reverse, frameSink, isOutEffect, renderer);
    }

    private RandomBarPlayer(ChangeNotifier itemHandle, boolean reverse, AnimationFrameListener frameSink, boolean isOutEffect, ShapeRenderer renderer)
    {
        super(itemHandle, isOutEffect);
        this.frameSink = frameSink;
        this.reverse = reverse;
        // reverse picks both the easing curve here and, in getFadePixel, lookup by row instead of
        // by column.
        int itemIndex = reverse ? QuadraticEaseInOut.getDecelerate() : QuadraticEaseInOut.getAccelerate();
        this.fadeCurve = new FadeLookupTable(itemIndex, renderer.getChangeCounter());
    }

    @Override
    public final void setProgress(float state)
    {
        // The table is updated before the listener is notified, so a render triggered by the
        // notification reads the new values. When flipped is false the progress is inverted, so a
        // state of 0 feeds 1 to the table.
        this.fadeCurve.update(this.flipped ? state : (1f - state));
        this.frameSink.notifyChanged(this);
    }

    @Override
    public final void updateBounds()
    {
        // Bounds are refreshed at full progress, 1.
        this.setProgress(1f);
    }

    @Override
    public final void render(GraphicsRenderer graphicsRenderer)
    {
        com.aspose.slides.internal.pixels.PixelProcessor.apply(graphicsRenderer.getBitmap(), QuadraticEaseInOut.getProcessingMode(), new com.aspose.slides.internal.delegates.Func2<Vector2dInt32, Integer, Integer>()
                {

					@Override
					public String getDelegateId() {
						return "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.RandomBarPlayer.GetFadePixel(Aspose.Foundation.Drawing.Vector2dInt32,int)";
					}

					@Override
					public Integer invoke(Vector2dInt32 t1, Integer t2)
					{
						return getFadePixel(t1, t2);
					}

                });
    }

    private int getFadePixel(Vector2dInt32 position, int pixel)
    {
        float[] lut = this.fadeCurve.getValues();
        // position.y, or position.x when not reversed, must be a valid index into the lookup
        // values.
        float alpha = this.reverse ? (lut[position.y]) : (lut[position.x]);
        com.aspose.slides.internal.drawing.ArgbColor clr = com.aspose.slides.internal.drawing.ArgbColor.fromArgb(pixel).copy();

        // The & 255 reads the alpha byte as 0 to 255 before scaling; for example, a table value of
        // 0.5 and an alpha of 200 give 100.
        clr.alpha = TypeHelper.toByte(Float.valueOf(alpha * ((int)clr.alpha & 255)), 13);

        return clr.toArgb();
    }
}
