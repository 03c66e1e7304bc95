/*
 * Turns text records into text runs and rectangle contours on a scene canvas, on top of the
 * text-record handling it inherits. begin swaps the state's surface for a new layer added to the
 * canvas, and end puts the canvas back, so drawing done between them with that state goes into the
 * layer. pushTransform keeps one matrix, and both glyph methods multiply it into the state
 * transform before adding their own placement matrix. Measuring goes through a text measurer or
 * the cached typeface, not through the canvas.
 */
package com.aspose.slides.internal.draw;

import com.aspose.slides.internal.drawingconversion.GraphicsConverter;
import com.aspose.slides.internal.drawingconversion.TransformHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.DeviceContext;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.PathData;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.StringFormat;
import com.aspose.slides.internal.fonts.FontCache;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.geometry.StateSnapshot;
import com.aspose.slides.internal.measure.TextMeasurer;
import com.aspose.slides.internal.metafile.MetafileContext;
import com.aspose.slides.internal.emfrenderers.TextRenderer;
import com.aspose.slides.internal.render.ArrangeResult;
import com.aspose.slides.internal.render.Paint;
import com.aspose.slides.internal.render.RenderingOption;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.scene.Canvas;
import com.aspose.slides.internal.scene.CanvasLayer;
import com.aspose.slides.internal.scene.Contour;
import com.aspose.slides.internal.text.TextRun;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.structure.RecordHeader;
import com.aspose.slides.internal.text.RenderingModes;
import com.aspose.slides.internal.text.Typeface;

public abstract class BaseRenderer extends TextRenderer
{
    /**
     * Surface taken from the initial state in begin and handed back to the state in end, so begin
     * has to run before end.
     */
    private Canvas canvas;
    /**
     * Most recent matrix given to pushTransform, or null when none is held. Each push replaces the
     * previous one instead of stacking, and end drops it so it does not reach the next record.
     */
    private Matrix savedState;

    protected BaseRenderer(MetafileContext metafile)
    {
        super(metafile);
    }

    @Override
    protected void begin(RecordHeader recordHeader, GraphicsState initialState)
    {
        // The base class runs first, while the state still holds the original surface; the swap
        // below comes after it.
        super.begin(recordHeader, initialState);
        canvas = (Canvas)initialState.getSurface();
        // A fresh layer is made on every begin call, registered with the canvas and then set as
        // the state's surface, so later drawing through this state goes into it.
        CanvasLayer surface = new CanvasLayer();
        canvas.addLayer(surface);
        initialState.setSurface(surface);
    }

    @Override
    protected void end(RecordHeader recordHeader, GraphicsState state)
    {
        // Undoes the layer swap from begin by giving the state the saved canvas again.
        state.setSurface(canvas);

        if (this.savedState != null)
        {
            this.savedState = null;
        }
    }

    @Override
    protected void drawGlyphs(
        String text, Font font, Brush brush, Bounds bounds,
        StringFormat flags, byte glyphOptions, long lfWidth,
        GraphicsState state, boolean isFirstGroup)
    {
        // The typeface comes from the shared font cache, keyed by name, size and style;
        // measureGlyph looks it up by size in points instead.
        Typeface typeface =
            FontCache.getInstance()
                  .getTypeface(
                      font.getName(),
                      font.getSize(), font.getStyle());
        Paint paint = GraphicsConverter.convertPaint(brush);
        // The run starts at the top-left of the bounds with the size of the bounds; its transform
        // and size are set again below.
        TextRun textRun = new TextRun(typeface, paint, null, bounds.getLocation().copy(), text, bounds.getSize().toPointF2(), 0);

        // Works on copy() of the built transform, so the multiply and concat below go to that
        // object.
        Matrix state_BT = state.buildTransform().copy();

        if (this.savedState != null)
        {
            // Apply the pushed transform first.
            state_BT.multiply(this.savedState, 0);
        }

        // The placement inside the bounds comes from computeFillTransform. It is given the
        // location passed through Operators.cast and back to PointF, the size of the bounds, the
        // typeface and the state's alpha mask as an int.
        ArrangeResult arrangeResult = TransformHelper.computeFillTransform(Point.toPointF(new Point(Operators.cast(Float.valueOf(bounds.getLocation().getX()), 13),
                                                                                         Operators.cast(Float.valueOf(bounds.getLocation().getY()), 13))).copy(), new ArrangeResult(), bounds.getSize().toPointF2(),
                                                                              typeface, (int)state.getAlphaMask(), 0);
        // The placement matrix is concatenated onto the combined state and pushed transform, and
        // the result becomes the run's transform.
        state_BT.concat(GraphicsConverter.toMatrixData(arrangeResult));
        textRun.setTransform(GraphicsConverter.fromMatrixData(state_BT));
        textRun.setSize(bounds.getSize().toPointF2());
        // Every run from this method gets the STANDARD rendering mode.
        textRun.setRenderingOption(new RenderingOption(RenderingModes.STANDARD));

        ((Canvas)state.getSurface()).addTextRun(textRun);
    }

    @Override
    protected void drawGlyphsAt(
        String text, Font font, Brush color, PointF position,
        StringFormat flags, byte glyphOptions, long lfWidth,
        GraphicsState state, boolean isFirstGroup)
    {
        // Same cache lookup as drawGlyphs: name, getSize and style.
        Typeface typeface
            = FontCache.getInstance().getTypeface(font.getName(), font.getSize(), font.getStyle());
        Paint paint = GraphicsConverter.convertPaint(color);
        // Anchored at the given position with an empty size, because this call has no bounds.
        TextRun textRun
            = new TextRun(typeface, paint, null, position.copy(), text, new PointF2(), 0);

        Matrix state_BT = state.buildTransform().copy();

        if (this.savedState != null)
        {
            // Apply the pushed transform first.
            state_BT.multiply(this.savedState, 0);
        }

        // No fill transform is used here. Only a vertical shift applies: the offset from getOffset
        // for this typeface and alpha mask goes into the y of a translation, and x stays 0. For
        // example, an offset of 12 moves the run 12 units along y before the combined transform.
        float baselineOffset = TransformHelper.getOffset(typeface, (int)state.getAlphaMask());
        ArrangeResult transform = new ArrangeResult();
        transform.translate(0, baselineOffset, 0);
        state_BT.concat(GraphicsConverter.toMatrixData(transform));
        textRun.setTransform(GraphicsConverter.fromMatrixData(state_BT));
        textRun.setSize(new PointF2());
        textRun.setRenderingOption(new RenderingOption(RenderingModes.STANDARD));

        ((Canvas)state.getSurface()).addTextRun(textRun);
    }

    @Override
    protected PointF measureText(
        PointF defaultSize, String text, Font font,
        int formatInfo, float letterSpacing, GraphicsState state)
    {
        // The measurer's result is copied into resultSize, which starts as defaultSize.copy(), so
        // it is never written into the caller's defaultSize object.
        PointF resultSize = defaultSize.copy();
        // A device context is opened from the state's soft-mask handle for the measurer. The
        // finally block disposes it even when measure throws, and it is skipped when null.
        DeviceContext remoteDevice = DeviceContext.fromHandle(state.getSoftMask());

        // The mask keeps the low 16 bits and then drops bits 3 and 4, so 0x1019 becomes 0x1001 and
        // 0x20018 becomes 0.
        try
        {
            // Bits 3 and 4 of the format flags are cleared before measuring.
            TextMeasurer.measure(
                    defaultSize.copy(), text, font, remoteDevice,
                    formatInfo & 0xffff & 0xffe7 & 0xffff, letterSpacing)
                .copyTo(resultSize);
        }
        finally
        {
            if (remoteDevice != null)
            {
                remoteDevice.dispose();
            }
        }

        return resultSize;
    }

    @Override
    protected void drawPathAt(Rectangle2 rectangle, int index, GraphicsState state)
    {
    }

    @Override
    protected void applyStyle(int textStyle, GraphicsState state)
    {
    }

    @Override
    protected void applyDecoration(int decoration, GraphicsState state)
    {
    }

    @Override
    protected void drawTextLine(PathData path, Bounds bounds, GraphicsState state)
    {
        // The line is drawn as the filled rectangle of the bounds, with the state transform and
        // the state's brush; unlike the glyph methods, the pushed matrix is not applied here.
        Contour contour = Contour.fromRectangle(bounds.toRect());
        contour.setTransform(GraphicsConverter.fromMatrixData(state.buildTransform()));
        contour.setPaint(GraphicsConverter.convertPaint(state.getBrush()));

        ((Canvas)state.getSurface()).addContour(contour);
    }

    @Override
    protected PointF2 measureGlyph(
        String text, Font font, PointF defaultSize,
        StringFormat textStyle, GraphicsState state)
    {
        // Looks the typeface up by size in points, not by getSize, and the result is just the
        // typeface's own measure of the text string.
        Typeface typeface
            = FontCache.getInstance().getTypeface(
                font.getName(), font.getSizeInPoints(),
                font.getStyle());
        PointF2 measuredSize = typeface.measureString(text);
        return measuredSize;
    }

    @Override
    protected void pushTransform(Matrix matrix, GraphicsState state)
    {
        // Keeps a copy, so later changes to the caller's matrix do not reach the glyph methods; a
        // second push overwrites the first.
        this.savedState = matrix.copy();
    }

    @Override
    protected void restoreState(StateSnapshot state, GraphicsState graphicsState)
    {
    }

    @Override
    protected StateSnapshot saveState(GraphicsState graphicsState)
    {
        return null;
    }
}
