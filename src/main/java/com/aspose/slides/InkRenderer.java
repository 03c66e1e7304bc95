/*
 * Draws an ink shape onto a render context. render gathers every trace, first from nested groups
 * (depth first) and then from the shape's own trace list, and measures their combined bounds. It
 * then builds a transform from the shape frame's flips, rotation and position, plus a scale that
 * maps those bounds onto the frame size, and pushes it around renderTraces. renderTraces sets up
 * one pen and one fill and, for each trace, picks a colour or a tiled effect picture, turns the
 * samples into points relative to the ink bounds, and draws either a polyline or rectangle-tip
 * polygons. Mask traces not read as opacity are drawn into a separate bitmap, which blendMasks
 * combines pixel by pixel with the slide bitmap before it is drawn back.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextRange2;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.paths.TextLine;
import com.aspose.slides.internal.transforms.ArrangeResult;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NativePointer;
import com.aspose.slides.ms.System.SingleExtensions;

import java.util.Iterator;

/**
 * Renders Ink shapes; the shape given to the constructor is read back as Ink through getInk.
 */
final class InkRenderer extends ShapeRenderer2 {
    public InkRenderer(Ink ink) {
        super(ink);
    }

    /**
     * The cast holds because the constructor only receives an Ink.
     */
    public final Ink getInk() {
        return (Ink) super.getShape();
    }

    @Override
    void render(RenderContext2 context, LayoutContext layoutContext, InterruptionToken interruptionToken) {
        // The slide bitmap made for mask traces is rendered with HideInk set, so this check also
        // keeps ink out of that background image.
        if (!getShape().getHidden() && !layoutContext.getInkOptions().getHideInk()) {
            // The interruption check runs once per shape, before any trace is collected or drawn.
            interruptionToken.throwIfInterruptionRequested();
            ShapeFrame bounds = getShapeFrame();
            float x = bounds.getX();
            float y = bounds.getY();
            float w = bounds.getWidth();
            float h = bounds.getHeight();
            // Any NaN coordinate skips drawing, as does a frame with both width and height zero; a
            // frame with only one zero dimension, such as a straight line, is still drawn.
            if (!SingleExtensions.isNaN(x) && !SingleExtensions.isNaN(y) && !SingleExtensions.isNaN(w) && !SingleExtensions.isNaN(h) && (bounds.getWidth() != 0.0f || bounds.getHeight() != 0.0f)) {
                List<InkTrace> traces = new List<>();
                // Traces in groups are collected before the top-level trace list, and this
                // collection order is also the drawing order.
                if (getInk().getTraceParts().size() > 0) {
                    Iterator<InkGroup> it = getInk().getTraceParts().iterator();
                    try {
                        while (it.hasNext()) {
                            collectTraces(it.next(), traces);
                        }
                    } finally {
                        // Each iterator is disposed when it implements IDisposable, even if the
                        // loop throws.
                        if (Operators.is(it, IDisposable.class)) {
                            ((IDisposable) it).dispose();
                        }
                    }
                }
                Iterator<InkTrace> it2 = getInk().getTraceList().iterator();
                try {
                    while (it2.hasNext()) {
                        traces.addItem(it2.next());
                    }
                } finally {
                    if (Operators.is(it2, IDisposable.class)) {
                        ((IDisposable) it2).dispose();
                    }
                }
                // This path only serves to measure the combined bounds of all traces; it is never
                // drawn.
                TextLine path = new TextLine();
                Iterator<InkTrace> it3 = traces.iterator();
                try {
                    while (it3.hasNext()) {
                        // Each trace adds its points as one polyline, using an offset built from a
                        // 0 by 0 size.
                        path.addLines(it3.next().getPoints(TextRange2.fromSize(new TextRange2(0, 0)).toOffset()).toArray(new PointF[0]));
                    }
                } finally {
                    if (Operators.is(it3, IDisposable.class)) {
                        ((IDisposable) it3).dispose();
                    }
                }
                Bounds inkBounds = path.getBounds().cloneBounds();
                // A horizontal flip uses scale -1 with offset 2*centerX, so x maps to 2*centerX -
                // x; with centerX 150, x 100 maps to 200. A vertical flip does the same on y.
                ArrangeResult shapeTransformation = new ArrangeResult(bounds.getFlipH() == 1 ? -1.0f : 1.0f, 0.0f, 0.0f, bounds.getFlipV() == 1 ? -1.0f : 1.0f, bounds.getFlipH() == 1 ? bounds.getCenterX() * 2.0f : 0.0f, bounds.getFlipV() == 1 ? bounds.getCenterY() * 2.0f : 0.0f);
                if (!SingleExtensions.isNaN(bounds.getRotation())) {
                    // When exactly one axis is flipped the angle is negated, because mirroring
                    // reverses the direction of turning; with both or neither flipped it is used
                    // unchanged. The pivot is the frame centre.
                    shapeTransformation.rotateAt(bounds.getFlipH() == 1 ^ (bounds.getFlipV() == 1) ? -bounds.getRotation() : bounds.getRotation(), new PointF(bounds.getCenterX(), bounds.getCenterY()), 0);
                }
                shapeTransformation.translate(x, y);
                // Scaling is skipped when the ink bounds have zero width or height, which avoids a
                // division by zero.
                if (!(inkBounds.getWidth() == 0.0f || inkBounds.getHeight() == 0.0f)) {
                    // The x scale maps ink width to frame width, e.g. ink 2000 wide in a 200-wide
                    // frame gives 0.1. The y scale stays 1 when the ink is shorter than the first
                    // trace's brush width (e.g. 3 tall with a 5-wide brush), so a flat stroke is
                    // not stretched to the frame height.
                    shapeTransformation.scale(w / inkBounds.getWidth(), inkBounds.getHeight() < ((InkBrush) traces.get_Item(0).getBrush()).getBrushSize().getWidth() ? 1.0f : h / inkBounds.getHeight());
                }
                // Every trace is drawn under this transform; the matching pop restores the context
                // for whatever is drawn next.
                context.pushTransform(shapeTransformation);
                renderTraces(context, traces, layoutContext, inkBounds.cloneBounds());
                context.popTransform();
            }
        }
    }

    /**
     * One pen and one fill are shared by all traces and reconfigured per trace; inkBounds gives
     * the origin that sample coordinates are shifted by.
     */
    private void renderTraces(RenderContext2 context, List<InkTrace> traces, LayoutContext layoutContext, Bounds inkBounds) {
        // These are bitmap resolution over context DPI, e.g. 192 over 96 gives 2; they only size
        // the background bitmap rendered for vector and metafile contexts.
        float scaleX = context.getBitmap().getHorizontalResolution() / context.getDpiX();
        float scaleY = context.getBitmap().getVerticalResolution() / context.getDpiY();
        TextLine fillPath = new TextLine();
        fillPath.addRectangle(new Bounds(0.0f, 0.0f, 100.0f, 50.0f));
        // The fill context captures the current transform, which already includes the ink
        // transform pushed by render, and is shared by the pen and every fill created below.
        FillContext fillContext = new FillContext(getShapeFrame().cloneT(), context.getTransform(), fillPath, getBaseSlide(), layoutContext);
        BorderFormat pen = new BorderFormat(fillContext, getShape().getOutlineData());
        pen.setAntialiasing(true);
        pen.setLineStyle((byte) 0);
        ShapeFill brush = ShapeFill.create(fillContext, getShape().fillData);
        Iterator<InkTrace> it = traces.iterator();
        try {
            while (it.hasNext()) {
                InkTrace trace = it.next();
                InkBrush inkBrush = (InkBrush) trace.getBrush();
                RenderContext2 target = context;
                TextRange bitmap = context.getBitmap();
                List<PointF> points = new List<>();
                List<Float> pressures = new List<>();
                SizeF tipSize = inkBrush.getBrushSize().toSizeF();
                // The pen width starts at the tip width; rectangle tips later reset it to 1.
                pen.setWidth((double) tipSize.getWidth());
                // A trace uses an effect when its effect id has an entry in the static effect
                // image map.
                if (Ink.getInkEffectImages().containsKey(inkBrush.getInkEffect())) {
                    // Ink effects are drawn with a tiled picture fill
                    LineFillFormat format = new LineFillFormat(getInk());
                    format.preparePictureFill();
                    format.getPictureFill().setPictureFillMode(0);
                    // Each effect trace passes its effect image through the presentation's image
                    // collection before setting it on the picture fill.
                    IPPImage image = getPresentation().getImages()
                            .addImage((IImage) Ink.getInkEffectImages().get_Item(Integer.valueOf(inkBrush.getInkEffect())));
                    format.getPictureFill().getPicture().setImage(image);
                    float resolutionX = (float) trace.getTraceFormat().getChannel("X").getResolution();
                    float resolutionY = (float) trace.getTraceFormat().getChannel("Y").getResolution();
                    // The offset is multiplied by 72/2.54, divided by the channel resolution, then
                    // made relative to the frame origin; e.g. 254 at resolution 1000 gives
                    // 254*72/2.54/1000 = 7.2, minus the frame x.
                    float offsetX = inkBrush.getEffectOffset().getX() * 72.0f / 2.54f / resolutionX - fillContext.shapeFrame.getX();
                    float offsetY = inkBrush.getEffectOffset().getY() * 72.0f / 2.54f / resolutionY - fillContext.shapeFrame.getY();
                    format.getPictureFill().setTileOffsetX(offsetX);
                    format.getPictureFill().setTileOffsetY(offsetY);
                    format.getPictureFill().setTileScaleX(inkBrush.getEffectScale());
                    format.getPictureFill().setTileScaleY(inkBrush.getEffectScale());
                    ShapeFill effectFill = new PictureFillData2(fillContext, (PictureFillFormat) format.getPictureFill());
                    // The effect fill replaces both the shape fill and the pen's brush, so
                    // outlines and tip polygons share the tiled picture.
                    brush = effectFill;
                    pen.brush = effectFill;
                } else {
                    // Without an effect, the trace colour drives the pen and both fill colours.
                    pen.setColor(trace.getTraceColor().toColor());
                    brush.setForeColor(pen.getColor().toColor());
                    brush.setBackColor(pen.getColor().toColor());
                }
                // Raster operation 2 is drawn half-transparent or through a mask bitmap, depending
                // on InterpretMaskOpAsOpacity.
                if (inkBrush.getRasterOperation() == 2) {
                    if (layoutContext.getInkOptions().getInterpretMaskOpAsOpacity()) {
                        // Alpha 128 of 255 gives about half opacity; because alpha is below 255,
                        // the tip polygons below are drawn with no pen, only filled.
                        pen.setColor(ArgbColor.fromArgb(128, trace.getTraceColor().toColor()).toColor());
                        brush.setForeColor(pen.getColor().toColor());
                        brush.setBackColor(pen.getColor().toColor());
                    } else {
                        // Mask traces are drawn into a separate bitmap and combined with the slide image afterwards
                        if (Operators.isInstanceOf(context, VectorRenderContext.class)
                                || Operators.isInstanceOf(context, MetafileRenderContext.class)) {
                            RenderingOptions options = new RenderingOptions();
                            options.getInkOptions().setHideInk(true);
                            bitmap = ((Slide) getBaseSlide()).renderBitmap(options,
                                    new TextRange2(Operators.convertPrimitive(Float.valueOf(context.getWidth() * scaleX), 13),
                                            Operators.convertPrimitive(Float.valueOf(context.getHeight() * scaleY), 13)));
                        }
                        // The mask matches the background bitmap's size and pixel format, starts
                        // cleared, and gets the context's transform so traces land on the same
                        // pixels.
                        TextRange maskBitmap = new TextRange(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelFormat());
                        maskBitmap.clear();
                        target = new TransformedRenderer(maskBitmap, context.getWidth(), context.getHeight());
                        target.pushTransform(context.getTransform());
                    }
                }
                // Each sample holds values aligned by index with the trace format's channels: X
                // and Y become coordinates relative to the ink bounds' top-left, F becomes
                // pressure, and other channels are ignored. A missing X, Y or F leaves 0.
                for (int i = 0; i < trace.getSamples().size(); i++) {
                    PointF point = new PointF();
                    float pressure = 0.0f;
                    List sample = (List) trace.getSamples().get_Item(i);
                    for (int j = 0; j < sample.size(); j++) {
                        if ("X".equals(((InkParameter) trace.getTraceFormat().getChannels().get_Item(j)).getName())) {
                            point.setX(((Float) sample.get_Item(j)).floatValue() - inkBounds.getX());
                        }
                        if ("Y".equals(((InkParameter) trace.getTraceFormat().getChannels().get_Item(j)).getName())) {
                            point.setY(((Float) sample.get_Item(j)).floatValue() - inkBounds.getY());
                        }
                        if ("F".equals(((InkParameter) trace.getTraceFormat().getChannels().get_Item(j)).getName())) {
                            pressure = (Float) sample.get_Item(j);
                        }
                    }
                    points.addItem(point.copy());
                    pressures.addItem(pressure);
                }
                if (inkBrush.getTipShape() == 1) {
                    // Rectangular tip: fill the tip outline at each point and the area swept between neighbouring points
                    pen.setWidth(1.0);
                    new List<>();
                    if (points.size() > 0) {
                        int i = 0;
                        TextLine tipPath = new TextLine();
                        List<PointF> tipOutline = new List<>();
                        // The first point gets a full tip rectangle; y grows downward here, so the
                        // bottom corners have the larger y.
                        PointF current = points.get_Item(i).copy();
                        PointF leftBottom = new PointF(current.getX() - tipSize.getWidth() / 2.0f, current.getY() + tipSize.getHeight() / 2.0f);
                        tipOutline.addItem(leftBottom.copy());
                        PointF rightBottom = new PointF(current.getX() + tipSize.getWidth() / 2.0f, current.getY() + tipSize.getHeight() / 2.0f);
                        tipOutline.addItem(rightBottom.copy());
                        PointF rightTop = new PointF(current.getX() + tipSize.getWidth() / 2.0f, current.getY() - tipSize.getHeight() / 2.0f);
                        tipOutline.addItem(rightTop.copy());
                        PointF leftTop = new PointF(current.getX() - tipSize.getWidth() / 2.0f, current.getY() - tipSize.getHeight() / 2.0f);
                        tipOutline.addItem(leftTop.copy());
                        tipOutline.addItem(leftBottom.copy());
                        tipPath.addPolygon((PointF[]) tipOutline.toArray(new PointF[0]));
                        target.drawPath(tipPath, (pen.getColor().getAlpha() & 0xff) < 255 ? null : pen, brush);
                        // Each consecutive pair is joined by a polygon that hulls both tip
                        // rectangles, chosen by direction of travel: diagonal moves use six
                        // corners, axis-aligned moves four. Coincident points match no case and
                        // add nothing.
                        for (; i < points.size() - 1; i++) {
                            List<PointF> segmentOutline = new List<>();
                            PointF next = points.get_Item(i + 1).copy();
                            PointF nextLeftBottom = new PointF(next.getX() - tipSize.getWidth() / 2.0f, next.getY() + tipSize.getHeight() / 2.0f);
                            PointF nextRightBottom = new PointF(next.getX() + tipSize.getWidth() / 2.0f, next.getY() + tipSize.getHeight() / 2.0f);
                            PointF nextRightTop = new PointF(next.getX() + tipSize.getWidth() / 2.0f, next.getY() - tipSize.getHeight() / 2.0f);
                            PointF nextLeftTop = new PointF(next.getX() - tipSize.getWidth() / 2.0f, next.getY() - tipSize.getHeight() / 2.0f);
                            // Moving up-right, e.g. (0,0) to (10,-10) with a 4x2 tip, gives
                            // (-2,-1), (8,-11), (12,-11), (12,-9), (2,1), (2,-1), closing at
                            // (-2,-1).
                            if (current.getX() < next.getX() && current.getY() > next.getY()) {
                                segmentOutline.addItem(leftTop.copy());
                                segmentOutline.addItem(nextLeftTop.copy());
                                segmentOutline.addItem(nextRightTop.copy());
                                segmentOutline.addItem(nextRightBottom.copy());
                                segmentOutline.addItem(rightBottom.copy());
                                segmentOutline.addItem(rightTop.copy());
                                segmentOutline.addItem(leftTop.copy());
                            }
                            if (current.getX() == next.getX() && current.getY() > next.getY()) {
                                segmentOutline.addItem(leftTop.copy());
                                segmentOutline.addItem(nextLeftTop.copy());
                                segmentOutline.addItem(nextRightTop.copy());
                                segmentOutline.addItem(rightTop.copy());
                                segmentOutline.addItem(leftTop.copy());
                            }
                            if (current.getX() > next.getX() && current.getY() > next.getY()) {
                                segmentOutline.addItem(leftBottom.copy());
                                segmentOutline.addItem(nextLeftBottom.copy());
                                segmentOutline.addItem(nextLeftTop.copy());
                                segmentOutline.addItem(nextRightTop.copy());
                                segmentOutline.addItem(rightTop.copy());
                                segmentOutline.addItem(leftTop.copy());
                                segmentOutline.addItem(leftBottom.copy());
                            }
                            if (current.getX() < next.getX() && current.getY() == next.getY()) {
                                segmentOutline.addItem(rightTop.copy());
                                segmentOutline.addItem(nextRightTop.copy());
                                segmentOutline.addItem(nextRightBottom.copy());
                                segmentOutline.addItem(rightBottom.copy());
                                segmentOutline.addItem(rightTop.copy());
                            }
                            if (current.getX() > next.getX() && current.getY() == next.getY()) {
                                segmentOutline.addItem(leftTop.copy());
                                segmentOutline.addItem(nextLeftTop.copy());
                                segmentOutline.addItem(nextLeftBottom.copy());
                                segmentOutline.addItem(leftBottom.copy());
                                segmentOutline.addItem(leftTop.copy());
                            }
                            if (current.getX() < next.getX() && current.getY() < next.getY()) {
                                segmentOutline.addItem(leftBottom.copy());
                                segmentOutline.addItem(nextLeftBottom.copy());
                                segmentOutline.addItem(nextRightBottom.copy());
                                segmentOutline.addItem(nextRightTop.copy());
                                segmentOutline.addItem(rightTop.copy());
                                segmentOutline.addItem(rightBottom.copy());
                                segmentOutline.addItem(leftBottom.copy());
                            }
                            if (current.getX() == next.getX() && current.getY() < next.getY()) {
                                segmentOutline.addItem(leftBottom.copy());
                                segmentOutline.addItem(rightBottom.copy());
                                segmentOutline.addItem(nextRightBottom.copy());
                                segmentOutline.addItem(nextLeftBottom.copy());
                                segmentOutline.addItem(leftBottom.copy());
                            }
                            if (current.getX() > next.getX() && current.getY() < next.getY()) {
                                segmentOutline.addItem(leftTop.copy());
                                segmentOutline.addItem(nextLeftTop.copy());
                                segmentOutline.addItem(nextLeftBottom.copy());
                                segmentOutline.addItem(nextRightBottom.copy());
                                segmentOutline.addItem(rightBottom.copy());
                                segmentOutline.addItem(leftBottom.copy());
                                segmentOutline.addItem(leftTop.copy());
                            }
                            // An empty outline, from repeated points, draws nothing; the same path
                            // object is reset and reused for each segment.
                            if (segmentOutline.size() > 0) {
                                tipPath.reset();
                                tipPath.addPolygon((PointF[]) segmentOutline.toArray(new PointF[0]));
                                target.drawPath(tipPath, (pen.getColor().getAlpha() & 0xff) < 255 ? null : pen, brush);
                            }
                            // The next point becomes the current one, and its corners are
                            // recomputed for the following pair.
                            next.copyTo(current);
                            leftBottom = new PointF(current.getX() - tipSize.getWidth() / 2.0f, current.getY() + tipSize.getHeight() / 2.0f);
                            rightBottom = new PointF(current.getX() + tipSize.getWidth() / 2.0f, current.getY() + tipSize.getHeight() / 2.0f);
                            rightTop = new PointF(current.getX() + tipSize.getWidth() / 2.0f, current.getY() - tipSize.getHeight() / 2.0f);
                            leftTop = new PointF(current.getX() - tipSize.getWidth() / 2.0f, current.getY() - tipSize.getHeight() / 2.0f);
                        }
                    }
                } else {
                    // Other tip shapes draw one polyline through all points with a constant pen
                    // width equal to the tip width.
                    target.drawLines(pen, (PointF[]) points.toArray(new PointF[0]));
                }
                if (inkBrush.getRasterOperation() == 2 && !layoutContext.getInkOptions().getInterpretMaskOpAsOpacity()) {
                    // The mask is merged into the background pixels, and the whole bitmap is drawn
                    // back; the current offset is negated so the image lands at the context's
                    // origin.
                    blendMasks(bitmap, target.getBitmap());
                    context.drawImage(bitmap, -context.getTransform().getOffsetX(), -context.getTransform().getOffsetY(), context.getWidth(), context.getHeight());
                    // For raster contexts the bitmap belongs to the context, so the loop moves on
                    // without disposing it.
                    if (!Operators.isInstanceOf(context, VectorRenderContext.class)
                            && !Operators.isInstanceOf(context, MetafileRenderContext.class)) {
                        continue;
                    }
                    bitmap.dispose();
                    target.dispose();
                }
            }
        } finally {
            if (Operators.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Depth first: each subgroup's traces are added before the group's own, so the recursion depth
     * equals the nesting depth.
     */
    private void collectTraces(InkGroup group, List<InkTrace> tracesList) {
        Iterator<InkGroup> it = group.getGroups().iterator();
        try {
            while (it.hasNext()) {
                collectTraces(it.next(), tracesList);
            }
        } finally {
            if (Operators.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        Iterator<InkTrace> it2 = group.getTraces().iterator();
        try {
            while (it2.hasNext()) {
                tracesList.addItem(it2.next());
            }
        } finally {
            if (Operators.is(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
    }

    /**
     * Both bitmaps are locked in full and read as width*height ints, with the width and height
     * taken from target; only target is written back, and source is left unchanged.
     */
    private void blendMasks(TextRange target, TextRange source) {
        int width = target.getWidth();
        int height = target.getHeight();
        BitmapData sourceData = source.lockBits(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), 1, 2498570);
        BitmapData targetData = target.lockBits(new Rectangle2(0, 0, target.getWidth(), target.getHeight()), 3, 2498570);
        NativePointer sourcePtr = sourceData.getPointer();
        NativePointer targetPtr = targetData.getPointer();
        int[] sourcePixels = new int[(width * height)];
        int[] targetPixels = new int[(width * height)];
        PointerMarshal.readInts(sourcePtr, sourcePixels, 0, width * height);
        PointerMarshal.readInts(targetPtr, targetPixels, 0, width * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = (y * width) + x;
                // Pixels are paired by the same index in both arrays, which relies on the mask
                // having the target's dimensions, as it is created above.
                targetPixels[index] = xorPixel(sourcePixels[index], targetPixels[index]);
            }
        }
        // Results are written before unlocking, so the changes reach the target bitmap.
        PointerMarshal.writeInts(targetPixels, 0, targetPtr, width * height);
        source.unlockBits(sourceData);
        target.unlockBits(targetData);
    }

    // Where the source pixel has any alpha, the destination is ANDed with it; otherwise it stays unchanged
    static int xorPixel(int src, int dest) {
        // The mask with 0xFFFFFFFF and narrowing back keep all 32 bits. Example: src 0x80FF0000
        // and dest 0xFF00FF00 give 0x80000000; src with alpha 0 returns dest unchanged.
        long finalAlpha = ((long) dest) & 4294967295L;
        if (((src >> 24) & 255) != 0) {
            finalAlpha = ((long) (src & dest)) & 4294967295L;
        }
        return (int) finalAlpha;
    }
}
