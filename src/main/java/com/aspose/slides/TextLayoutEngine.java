/*
 * Turns a presentation text frame into outline paths and draws them with their fill, stroke and
 * effects. writeTextFrame first copies the effective paragraph and portion formatting into the
 * PathWriter of a PathLayout built on the shape's geometry. The frame's textRenderer then renders
 * into a PathRecorder, which collects one TextParam per drawn run along with a text measurer and a
 * font resolver. Those sources are passed to the writer, which builds the GraphicsPath array that
 * drawTextParams paints. The three entry points share this order: write the frame, render, set
 * sources, build paths. They draw to a page target, draw to a transparent bitmap, or return the
 * paths and params without drawing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.geometry.BrushData;
import com.aspose.slides.internal.geometry.BulletText;
import com.aspose.slides.internal.geometry.ColorF;
import com.aspose.slides.internal.geometry.ColorStop;
import com.aspose.slides.internal.geometry.DashStyleValue;
import com.aspose.slides.internal.geometry.FontNameData;
import com.aspose.slides.internal.geometry.GradientBrush;
import com.aspose.slides.internal.geometry.LengthValue;
import com.aspose.slides.internal.geometry.LinearGradient;
import com.aspose.slides.internal.geometry.ListStyle;
import com.aspose.slides.internal.geometry.NoFill;
import com.aspose.slides.internal.geometry.ParagraphProperties;
import com.aspose.slides.internal.geometry.ParagraphRecord;
import com.aspose.slides.internal.geometry.PathBuilder;
import com.aspose.slides.internal.geometry.PathContext;
import com.aspose.slides.internal.geometry.PathGeometry;
import com.aspose.slides.internal.geometry.PathGradient;
import com.aspose.slides.internal.geometry.PathLayout;
import com.aspose.slides.internal.geometry.PathPoint;
import com.aspose.slides.internal.geometry.PathResource;
import com.aspose.slides.internal.geometry.PathWriter;
import com.aspose.slides.internal.geometry.PlainDash;
import com.aspose.slides.internal.geometry.PointD;
import com.aspose.slides.internal.geometry.PortionData;
import com.aspose.slides.internal.geometry.PortionEntry;
import com.aspose.slides.internal.geometry.PresetGeometry;
import com.aspose.slides.internal.geometry.ShapeTransform;
import com.aspose.slides.internal.geometry.SizeD;
import com.aspose.slides.internal.geometry.SolidBrush;
import com.aspose.slides.internal.geometry.StrokeStyle;
import com.aspose.slides.internal.paths.GraphicsPath;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.GarbageCollector;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Owns the PathResource given to the constructor; dispose releases it once, and the layout methods
 * build their own contexts on every call.
 */
class TextLayoutEngine implements IDisposable {
    private PathResource resource;

    /**
     * Set by release so that a second dispose does nothing.
     */
    private boolean disposed;

    public TextLayoutEngine(PathResource resource) {
        this.resource = resource;
    }

    /**
     * Lays out the frame in the shape's slide position and draws it onto renderTarget. The
     * caller's matrix is copied before it is changed, and the recorder is always disposed, even
     * when rendering throws.
     */
    public final void drawTextFrame(PageRenderTarget renderTarget, RenderContext3 renderContext,
                                    GeometryShape shape,
                                    TextFrame frame, Matrix matrix) {
        // Fonts are prepared from the presentation's font settings before anything is measured, so
        // that the recorder and the writer resolve the same fonts.
        Presentation.prepareFonts(((FontsManager) shape.getPresentation().getFontsManager()).getFontSettings(), false);
        PathContext pathContext = new PathContext();
        // Location and size are multiplied by 12700 and rotation by 60000; a NaN in any frame
        // value gives a default transform instead.
        ShapeTransform t = getShapeBounds(shape.getTransformInfo().getFrame());
        PathLayout layout = new PathLayout(pathContext, null, createShapeGeometry(shape, t));
        // The writer must hold the paragraphs before rendering, because buildPaths later lays out
        // these records.
        writeTextFrame(frame, layout.getWriter());
        // The recorder matches the target's pixel size but uses an eighth of its DPI, so a 96 dpi
        // target gives a recorder at 12 dpi.
        PathRecorder recorder = new PathRecorder(renderTarget.getWidth(), renderTarget.getHeight(),
                renderTarget.getDpiX() / 8, renderTarget.getDpiY() / 8);

        try {
            Matrix transform = matrix.copy();
            // This undoes the 60000 factor from getShapeBounds and flips the sign: a frame
            // rotation of 30 is stored as 1,800,000 and becomes an angle of -30 here.
            float angle = (float) -t.getRotation() / 60000;
            // Upside-down text is turned a further 180 degrees. The pivot is the shape centre
            // divided back by 12700, so location (1270000, 0) with size (2540000, 1270000) pivots
            // at (150, 50).
            transform.rotateAt(layout.getTextBody().getTextProperties().isUpsideDown() ? angle + 180f : angle,
                    new PointF((float) (t.getLocation().getX() + t.getSize().getWidth() / 2d) / 12700,
                            (float) (t.getLocation().getY() + t.getSize().getHeight() / 2d) / 12700), 1);

            // The recorder receives the full rotated transform, while the target receives a copy
            // of the caller's matrix moved back by that transform's offset.
            matrix = matrix.copy();
            matrix.translate(-transform.getOffsetX(), -transform.getOffsetY());
            recorder.setTransform(transform);
            renderTarget.setTransform(matrix);
            // Rendering fills the recorder with the text params and the measuring sources that the
            // next call needs, so it has to come first.
            frame.textRenderer.render(recorder, renderContext);
            layout.getWriter().setSources(recorder.getTextMeasurer(), recorder.getFontResolver());
            RectangleF bounds = new RectangleF();
            // The one-element array acts as an out parameter: buildPaths writes the text bounds
            // into element 0, and that value is copied back into bounds.
            RectangleF[] foundBounds = {bounds};
            GraphicsPath[] p = layout.getWriter().buildPaths(foundBounds);
            foundBounds[0].cloneTo(bounds);
            drawTextParams(renderTarget, recorder, p, bounds.copy());
            // The target is finished before the recorder; both steps are skipped if drawing
            // throws, but the recorder is still disposed in the finally block.
            renderTarget.finish();
            recorder.finish();
        } finally {
            if (recorder != null) recorder.dispose();
        }
    }

    /**
     * Draws the text bodies as well as their effects, because makeClone is false.
     */
    public final Bitmap renderFrameToImage(RenderContext3 renderContext,
                                          GeometryShape shape, TextFrame frame,
                                          RectangleF[] bounds) {
        return renderFrameToImage(renderContext, shape, frame, bounds, false);
    }

    /**
     * Renders the frame in the shape's own space into a new transparent 96 dpi bitmap. bounds[0]
     * receives the padded area the image covers, moved by the shape's position. When makeClone is
     * true, only the shadows, glow and inner shadows are painted, not the text body.
     */
    public final Bitmap renderFrameToImage(RenderContext3 renderContext,
                                          GeometryShape shape, TextFrame frame,
                                          RectangleF[] bounds, boolean makeClone) {
        Presentation.prepareFonts(((FontsManager) shape.getPresentation().getFontsManager()).getFontSettings(), false);
        PathContext pathContext = new PathContext();
        // The shape is placed at the origin with no rotation or flip, so the paths are local to
        // the shape and its position is applied only at the end.
        ShapeTransform t = new ShapeTransform(
                new PointD(0, 0),
                new SizeD(shape.getWidth() * 12700, shape.getHeight() * 12700),
                0, false, false);
        PathLayout layout = new PathLayout(pathContext, null, createShapeGeometry(shape, t));
        writeTextFrame(frame, layout.getWriter());
        // A fixed 65536 by 65536 canvas at 96 dpi, since there is no target here to take a size
        // from.
        PathRecorder recorder = new PathRecorder(65536, 65536, 96f, 96f);

        Bitmap image;
        try {
            frame.textRenderer.render(recorder, renderContext);

            layout.getWriter().setSources(recorder.getTextMeasurer(), recorder.getFontResolver());
            RectangleF b2 = new RectangleF();
            RectangleF[] foundBounds = {b2};
            GraphicsPath[] p = layout.getWriter().buildPaths(foundBounds);
            foundBounds[0].cloneTo(b2);
            // Each side is padded by the larger of the text width and height, which leaves room
            // for effects drawn outside the glyphs. Text bounds (10, 5, 100, 20) become (-90, -95,
            // 300, 220).
            float strokingOffset = MathHelper.max(b2.getWidth(), b2.getHeight());
            bounds[0] = new RectangleF(
                    b2.getX() - strokingOffset, b2.getY() - strokingOffset,
                    b2.getWidth() + strokingOffset * 2, b2.getHeight() + strokingOffset * 2);
            // The size is scaled by 96/72 and rounded by adding 0.5 before the cast: a width of
            // 300 gives 400.5, which becomes 400, and a height of 220 gives about 293.8, which
            // becomes 294.
            int width = Operators.castToInt32(Float.valueOf(bounds[0].getWidth() * 96 / 72 + 0.5f), 13);
            int height = Operators.castToInt32(Double.valueOf(bounds[0].getHeight() * 96 / 72 + 0.5), 14);

            image = new Bitmap(width, height, 2498570);
            image.setResolution(96f, 96f);

            // The bitmap is cleared to transparent so that pixels without text stay see-through;
            // this Graphics is used only for the clear and is disposed at once.
            Graphics gr = Graphics.fromImage(image);

            try {
                gr.clear(Color.getTransparent().copy());
            } finally {
                if (gr != null)
                    gr.dispose();
            }

            GraphicsRenderer renderer =
                    new GraphicsRenderer(image, bounds[0].getWidth(), bounds[0].getHeight());

            try {
                // The base transform moves the padded box's top-left corner to the image origin,
                // so negative coordinates from the padding still land inside the bitmap.
                renderer.setBaseTransform(new Matrix(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY()));
                // The unpadded text bounds are passed, so gradients and shadow offsets are
                // relative to the text itself and not to the padding.
                drawTextParams(renderer, recorder, p, b2.copy(), makeClone);
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
        } finally {
            if (recorder != null) {
                recorder.dispose();
            }
        }

        // The offset is applied only after a successful render. The caller gets the image's place
        // in slide coordinates, while the content stays drawn in local space.
        bounds[0].offset(shape.getX(), shape.getY());
        return image;
    }

    /**
     * Performs the same layout as drawTextFrame but for an explicit ShapeFrame, and draws nothing.
     * renderTarget supplies only the size and DPI. The built paths are returned, foundBounds[0]
     * receives their bounds, and tpList[0] receives the recorded text params, which match the
     * paths by index.
     */
    public static GraphicsPath[] layoutParagraphs(
            PageRenderTarget renderTarget, RenderContext3 renderContext, GeometryShape shape, TextFrame frame,
            ShapeFrame shapeFrame, Matrix matrix, List<TextParam>[] tpList,
            RectangleF[] foundBounds) {
        GraphicsPath[] result = null;
        Presentation.prepareFonts(((FontsManager) shape.getPresentation().getFontsManager()).getFontSettings(), false);
        PathContext pathContext = new PathContext();
        ShapeTransform t = getShapeBounds(shapeFrame);
        PathLayout layout = new PathLayout(pathContext, null, createShapeGeometry(shape, t));
        writeTextFrame(frame, layout.getWriter());
        PathRecorder recorder = new PathRecorder(renderTarget.getWidth(), renderTarget.getHeight(),
                renderTarget.getDpiX() / 8, renderTarget.getDpiY() / 8);

        try {
            Matrix transform = matrix.copy();
            float angle = (float) -t.getRotation() / 60000;
            transform.rotateAt(layout.getTextBody().getTextProperties().isUpsideDown() ? angle + 180f : angle,
                    new PointF((float) (t.getLocation().getX() + t.getSize().getWidth() / 2d) / 12700,
                            (float) (t.getLocation().getY() + t.getSize().getHeight() / 2d) / 12700), 1);

            matrix = matrix.copy();
            matrix.translate(-transform.getOffsetX(), -transform.getOffsetY());
            recorder.setTransform(transform);

            frame.textRenderer.render(recorder, renderContext);
            layout.getWriter().setSources(recorder.getTextMeasurer(), recorder.getFontResolver());
            result = layout.getWriter().buildPaths(foundBounds);
            // The params are read before the recorder is finished and disposed; the list is the
            // one that drawTextParams pairs with paths by position.
            tpList[0] = recorder.getTextParams();
            recorder.finish();
        } finally {
            if (recorder != null) recorder.dispose();
        }

        return result;
    }

    /**
     * Draws one outer shadow of a text path. A null effect draws nothing, which lets callers pass
     * the optional second shadow without checking it.
     */
    private void applyOuterShadow(IOuterShadowEffectiveData eff, GraphicsPath path,
                                     TextParam param, RectangleF bounds,
                                     PageRenderTarget renderTarget) {
        if (eff == null) {
            return;
        }

        // A blur radius above 1 together with both scales at or below 110 uses the blur renderer
        // on the original path. For example, blur 4 at 100/100 is blurred, while blur 4 at scale
        // 120, or blur 0, takes the tinted copy branch.
        if (eff.getBlurRadius() > 1 &&
                eff.getScaleHorizontal() <= 110 && eff.getScaleVertical() <= 110) {
            // Blurred shadow
            ShadowBlurRenderer r = new ShadowBlurRenderer(eff);
            GraphicsPath outerShadowPath =
                    (GraphicsPath) Operators.as(path.deepClone(), GraphicsPath.class);
            IDisposable disposable = outerShadowPath;
            try {
                r.render(renderTarget, path, param);
            } finally {
                if (disposable != null)
                    disposable.dispose();
            }
        }
        else {
            // Shadow drawn as a transformed, tinted copy of the path.
            ShadowBlurRenderer r = new ShadowBlurRenderer(eff);
            GraphicsPath outerShadowPath = Operators.as(path.deepClone(),
                    GraphicsPath.class);
            IDisposable disposable = outerShadowPath;
            try {
                // The copy is moved by the shadow renderer's transform for this param and bounds;
                // the original path is left unchanged for the text drawn later.
                outerShadowPath
                        .transform(r.computeTransform(param, bounds.copy(),
                                Float.NaN, false));

                // The shadow alpha is scaled by the text fill's alpha. A fill alpha of 128 with a
                // shadow alpha of 255 gives 255 × 128/255 = 128.
                float alphaMultiplier = (param.getFill().getColor().getA() & 0xFF) / 255f;
                // eff must be a ShadowEffectSource here, otherwise the cast throws.
                Color sourceColor = Color.fromArgb(
                        Operators.castToInt32(Float.valueOf((((ShadowEffectSource) eff).getShadowColor().getA() & 0xFF) * alphaMultiplier), 13),
                        ((ShadowEffectSource) eff).getShadowColor().copy()).copy();
                // The shadow is drawn as a fill only, with no stroke.
                renderTarget.drawPath(outerShadowPath, null, new ShapeFill(sourceColor.copy()));
            } finally {
                if (disposable != null)
                    disposable.dispose();
            }
        }
    }

    /**
     * Releases the owned resource and skips finalization; calls after the first do nothing more.
     */
    @Override
    public final void dispose() {
        release(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * The resource is disposed only when disposing is true, but the object is marked disposed in
     * both cases.
     */
    private void release(boolean disposing) {
        if (!disposed) {
            if (disposing) {
                if (resource != null) {
                    resource.dispose();
                }
            }

            disposed = true;
        }
    }

    /**
     * Draws the text bodies as well, because makeClone is false.
     */
    private void drawTextParams(
            PageRenderTarget renderTarget, PathRecorder recorder, GraphicsPath[] pathResult,
            RectangleF bounds) {
        drawTextParams(renderTarget, recorder, pathResult, bounds.copy(), false);
    }

    /**
     * Works in two passes over every path. The first draws the effects that sit behind the text
     * (outer shadows, glow, shadow effect), and the second draws the fill and stroke and then the
     * inner shadow. Because of this order, no path's back effect covers text drawn earlier. Params
     * are fetched by path index, so the recorder must hold at least as many params as there are
     * paths. Paths with fewer than two points are skipped in both passes.
     */
    private void drawTextParams(
            PageRenderTarget renderTarget, PathRecorder recorder, GraphicsPath[] pathResult,
            RectangleF bounds, boolean makeClone) {
        for (int i = 0; i < pathResult.length; i++) {
            GraphicsPath p = pathResult[i];
            TextParam param = recorder.getTextParams().get_Item(i);

            if (p.getPointCount() > 1) {
                // Build outer shadows
                if (param.hasOuterShadow()) {
                    // Both outer shadows are applied; the second may be null, which
                    // applyOuterShadow ignores.
                    applyOuterShadow(param.outerShadow, p, param, bounds.copy(), renderTarget);

                    applyOuterShadow(param.secondOuterShadow, p, param, bounds.copy(), renderTarget);
                }

                if (p.getPointCount() > 1 && param.hasGlow()) {
                    GlowRenderer glow = new GlowRenderer(param.glow);
                    glow.render(renderTarget, p, param.getFill(), param.getStroke());
                }

                if (p.getPointCount() > 1 && param.hasShadowEffect()) {
                    ShadowEffectRenderer2 textShadow =
                            new ShadowEffectRenderer2(param.shadowEffect);
                    // The shadow effect is offset relative to the left and top of the text bounds.
                    textShadow.renderShadow(renderTarget, p, param, new PointF(bounds.getX(), bounds.getTop()));
                }
            }
        }

        for (int i = 0; i < pathResult.length; i++) {
            GraphicsPath p = pathResult[i];
            if (p.getPointCount() > 1) {
                TextParam param = recorder.getTextParams().get_Item(i);

                // Gradient fills and strokes are gamma-encoded against the text bounds before
                // drawing; this changes the fill objects held by the param.
                if (Operators.is(param.getFill(), GradientFillData.class)) {
                    Operators.as(param.getFill(), GradientFillData.class).gammaEncode(bounds.copy());
                }

                if (Operators.is(param.getStroke().fill, GradientFillData.class)) {
                    Operators.as(param.getStroke().fill, GradientFillData.class).gammaEncode(bounds.copy());
                }

                // With makeClone set, the body is skipped but the inner shadow below is still
                // drawn.
                if (!makeClone) {
                    renderTarget.drawPath(p, param.getStroke(), param.getFill());
                }

                // The inner shadow is drawn after the body so that it lies on top of the fill.
                if (p.getPointCount() > 1 && param.hasInnerShadow()) {
                    InnerShadowRenderer innerShadowRenderer = new InnerShadowRenderer(param.innerShadow);
                    innerShadowRenderer.renderInnerShadow(renderTarget, p, param);
                }
            }
        }
    }

    /**
     * Copies the effective formatting of every paragraph and portion into writer records, in
     * paragraph order. A null frame writes nothing. Bullet texts are computed for all paragraphs
     * up front and matched to paragraphs by a running index, so both loops must visit the
     * paragraphs in the same order.
     */
    private static void writeTextFrame(TextFrame frame, PathWriter writer) {
        if (frame != null) {
            boolean numbered = ((TextFrameFormat) frame.getTextFrameFormat()).getNumberingInfo().isNumbered();
            String[] paragraphTexts = null;
            int idx = 0;

            if (numbered) {
                IParagraphCollection parsCol = frame.getParagraphs();
                TextParagraph[] paragraphs = new TextParagraph[parsCol.getCount()];

                for (int i = 0; i < parsCol.getCount(); i++) {
                    // Each paragraph is wrapped so that the bullet builder can number the whole
                    // collection.
                    paragraphs[i] = new ParagraphWrapper((Paragraph) parsCol.get_Item(i));
                }

                paragraphTexts = NumberedBulletText.buildParagraphTexts(ArrayHelper.asList(paragraphs), parsCol.getCount(), false);
            }

            Iterator pars = frame.getParagraphs().iterator();
            try {
                while (pars.hasNext()) {
                    Paragraph par = (Paragraph) pars.next();
                    ParagraphRecord pr = new ParagraphRecord();
                    IParagraphFormatEffectiveData pf = par.getParagraphFormat().getEffective();

                    ParagraphProperties props = pr.getProperties();

                    props.setAlignment(pf.getAlignment());
                    props.setDefaultTabSize(pf.getDefaultTabSize());
                    props.setFontAlignment(pf.getFontAlignment());
                    // Margins are multiplied by 12700, so a left margin of 18 becomes 228600. The
                    // indent is then set equal to the left margin.
                    props.setMarginLeft(new LengthValue(pf.getMarginLeft() * 12700));
                    props.setMarginRight(new LengthValue(pf.getMarginRight() * 12700));
                    props.setIndent(props.getMarginLeft());

                    // A null or empty bullet text leaves the paragraph without a bullet.
                    if (numbered && !StringHelper.isNullOrEmpty(paragraphTexts[idx])) {
                        props.setBulletText(new BulletText(paragraphTexts[idx]));
                    }

                    // The index advances for every paragraph, including those without a bullet, so
                    // that it stays aligned with paragraphTexts.
                    idx++;

                    // The record is added first and then filled with portions.
                    writer.addParagraph(pr);
                    Iterator portions = par.getPortions().iterator();
                    try {
                        while (portions.hasNext()) {
                            Portion portion = (Portion) portions.next();
                            IPortionFormatEffectiveData pfd = portion.getPortionFormat().getEffective();

                            PortionData pd = new PortionData();

                            pd.setAlternativeLanguageId(pfd.getAlternativeLanguageId());
                            pd.setFontBold(pfd.getFontBold());
                            pd.setTextCapType(pfd.getTextCapType());

                            // The complex-script font is dropped only when its name is null. The
                            // east Asian, Latin and symbol fonts are dropped only when the name
                            // equals the empty string.
                            pd.setComplexScriptFont(pfd.getComplexScriptFont().getFontName() != null ? new FontNameData(pfd.getComplexScriptFont().getFontName()) : null);
                            pd.setEastAsianFont(!StringHelper.areEqual(pfd.getEastAsianFont().getFontName(), StringHelper.EMPTY) ? new FontNameData(pfd.getEastAsianFont().getFontName()) : null);
                            pd.setFill(convertFill(pfd.getFillFormat()));
                            // The ratio is stored as a percentage, so 0.5 becomes 50.
                            pd.setRatioPercent(((DefaultPortionFormat) pfd).getRatio()*100);

                            pd.setFontItalic(pfd.getFontItalic());
                            pd.setKumimoji(pfd.getKumimoji());
                            pd.setLanguageId(pfd.getLanguageId());
                            pd.setLatinFont(!StringHelper.areEqual(pfd.getLatinFont().getFontName(), StringHelper.EMPTY) ? new FontNameData(pfd.getLatinFont().getFontName()) : null);
                            pd.setLineFill(convertLineFill(pfd.getLineFormat().getFillFormat()));
                            // A new stroke style is attached, and copyLineFormat then fills it
                            // from the portion's line format.
                            pd.setStrokeStyle(new StrokeStyle());
                            copyLineFormat(pfd.getLineFormat(), pd.getStrokeStyle());
                            pd.setNormaliseHeight(pfd.getNormaliseHeight());
                            pd.setStrikethroughType(pfd.getStrikethroughType());
                            pd.setSymbolFont(!StringHelper.areEqual(pfd.getSymbolFont().getFontName(), StringHelper.EMPTY) ? new FontNameData(pfd.getSymbolFont().getFontName()) : null);
                            pd.setFontUnderline(pfd.getFontUnderline());

                            PortionEntry pe = new PortionEntry(portion.getRawText());
                            pe.setData(pd);
                            pr.addPortion(pe);
                        }
                    } finally {
                        // Iterators are disposed only if they implement IDisposable; the same
                        // pattern is used for every loop in this class.
                        if (Operators.isInstanceOf(portions, IDisposable.class)) ((IDisposable)portions).dispose();
                    }
                }
            } finally {
                if (Operators.isInstanceOf(pars, IDisposable.class)) ((IDisposable)pars).dispose();
            }

            AlignmentHolder ah = frame.bodyFormat.getAlignmentHolder();

            // Only a frame with an alignment preset whose id is not -1 gets a list style.
            if (frame.hasAlignmentPreset() && ah.getPresetId() != -1) {
                ListStyle listStyle = ListStyle.fromPreset(ah.getPresetId());
                if (ah.values != null) {
                    Iterator valuesToPoints = ah.valueIndexes.iterator();
                    try {
                        while (valuesToPoints.hasNext()) {
                            KeyValuePair pair = (KeyValuePair) valuesToPoints.next();
                            // valueIndexes maps each key to a 1-based position in values, so a
                            // pair ("adj", 2) reads values[1].
                            double pointValue = ah.values[((Integer) pair.getValue()).intValue() - 1].getValue();

                            listStyle.getValues().put((String) pair.getKey(), pointValue);
                        }
                    } finally {
                        if (Operators.isInstanceOf(valuesToPoints, IDisposable.class)) ((IDisposable)valuesToPoints).dispose();
                    }
                }

                writer.getBodyProperties().setListStyle(listStyle);
            }
        }
    }

    /**
     * Copies the line format into the stroke style. Miter limit and width are multiplied by 12700,
     * so a width of 2 becomes 25400.
     */
    private static void copyLineFormat(ILineFormatEffectiveData props,
                                      StrokeStyle style) {
        style.setJoinStyle(props.getJoinStyle());

        // A dash style of -1 leaves the dash unset; 11 becomes a PlainDash, and any other code is
        // passed through as a DashStyleValue.
        if (props.getDashStyle() != -1) {
            if (props.getDashStyle() == 11) {
                style.setDash(new PlainDash());
            } else {
                style.setDash(new DashStyleValue(props.getDashStyle()));
            }
        }

        style.setMiterLimit(props.getMiterLimit() * 12700);
        style.setWidth(props.getWidth() * ((double)12700));
        style.setAlignment(props.getAlignment());
        style.setCapStyle(props.getCapStyle());
        style.setStyle(props.getStyle());
        // The begin arrowhead settings go to the head end and the end arrowhead settings go to the
        // tail end.
        style.getHeadEnd().setType(props.getBeginArrowheadStyle());
        style.getHeadEnd().setLength(props.getBeginArrowheadLength());
        style.getHeadEnd().setWidth(props.getBeginArrowheadWidth());
        style.getTailEnd().setType(props.getEndArrowheadStyle());
        style.getTailEnd().setLength(props.getEndArrowheadLength());
        style.getTailEnd().setWidth(props.getEndArrowheadWidth());
    }

    /**
     * Replays a GraphicsPath into a PathBuilder, scaling each point by 12700 through toPoint. The
     * types are tested bit by bit: 0 starts a figure, low bits 3 mark a Bezier that uses this
     * point and the next two, low bit 1 draws a line, and bit 0x80 closes the figure after the
     * segment. For example, types [0, 3, 3, 0x83] give a move, one Bezier over points 1 to 3, and
     * then a close.
     */
    private static void buildPath(GraphicsPath path, PathBuilder builder) {
        PointF[] pts = path.getPathPoints();
        byte[] ptt = path.getPathTypes();
        int count = path.getPointCount();

        for (int i = 0; i < count; i++) {
            byte pt = ptt[i];

            if (pt == 0) {
                PathPoint point = toPoint(pts[i].copy()).copy();
                builder.moveTo(point.getX(), point.getY());
            }

            if ((pt & 0xFF & 3) == 3) {
                // Bezier segment: 3 points
                PathPoint point = toPoint(pts[i].copy()).copy();
                PathPoint b1p1 = new PathPoint(point.getX(), point.getY());
                // The loop index moves past the two extra Bezier points, so the path must contain
                // them.
                i++;
                toPoint(pts[i].copy()).cloneTo(point);
                PathPoint b1p2 = new PathPoint(point.getX(), point.getY());
                i++;
                toPoint(pts[i].copy()).cloneTo(point);
                // The close flag is taken from the last Bezier point's type, not from the first.
                pt = ptt[i];
                PathPoint b1p3 = new PathPoint(point.getX(), point.getY());
                builder.bezierTo(b1p1.copy(), b1p2.copy(), b1p3.copy());
            } else if ((pt & 0xFF & 1) == 1) {
                PathPoint point = toPoint(pts[i].copy()).copy();
                builder.lineTo(point.getX(), point.getY());
            }

            if ((pt & 0xFF & 0x80) == 128) {
                builder.closeFigure();
            }
        }
    }

    /**
     * Shape types 0 and -1 are built from the shape's geometry provider; every other type uses the
     * preset geometry for that type, with the shape's adjust values copied by name.
     */
    private static PathGeometry createShapeGeometry(
            GeometryShape shape, ShapeTransform transform) {
        if (shape.getShapeType() == 0 ||
                shape.getShapeType() == -1)
        {
            transform.getLocation().getX();
            transform.getLocation().getY();
            double width = transform.getSize().getWidth();
            double height = transform.getSize().getHeight();
            PathBuilder builder =
                    new PathBuilder(transform);

            // The size is divided back by 12700 so that elements come out in the shape's own
            // units; buildPath then scales them up again.
            ShapeElement[] elements = shape.getGeometryProvider().createElements(shape, 0, 0, (float)width / 12700, (float)height / 12700);

            for (ShapeElement e : elements) {
                // Only elements of type 0 become paths, and each one starts a new path with the
                // full shape size and its own fill.
                if (e.getElementType() == 0) {
                    builder.beginPath(transform.getSize().getWidth(), transform.getSize().getHeight(), convertFill(e.getFillSource()), false, true);
                    buildPath(e.getPath(), builder);
                }
            }

            return builder;
        }

        PresetGeometry result =
                PresetGeometry.create(shape.getShapeType(), transform);
        AdjustValueCollection adjustValues = (AdjustValueCollection) shape.getAdjustments();

        for (int i = 0; i < adjustValues.size(); i++) {
            AdjustValueData adjValue = adjustValues.getData(i);

            result.getAdjustValues().set(adjValue.getName(), adjValue.getValue());
        }

        return result;
    }

    /**
     * The solid colour is read only for fill type 1 and the gradient only for type 2; for other
     * types an empty colour or null is passed. fillData must be an EffectiveLineFillData when the
     * type is 1.
     */
    private static BrushData convertLineFill(ILineFillFormatEffectiveData fillData) {
        return convertFillType(fillData.getFillType(),
                (fillData.getFillType() == 1 ?
                        ((EffectiveLineFillData) fillData).getSolidColor() : Color.EMPTY).copy(),
                fillData.getFillType() == 2 ? fillData.getGradientFormat() : null,
                fillData.getRotateWithShape());
    }

    /**
     * Works like convertLineFill, but for a type-1 fill the data must be a SolidFillFormat.
     */
    private static BrushData convertFill(IFillFormatEffectiveData fillData) {
        return convertFillType(fillData.getFillType(),
                (fillData.getFillType() == 1 ?
                        ((SolidFillFormat)fillData).getSolidFillColorData() : Color.EMPTY).copy(),
                fillData.getFillType() == 2 ? fillData.getGradientFormat() : null,
                fillData.getRotateWithShape());
    }

    /**
     * Maps a fill type code to a brush: -1 and 0 give no fill, 1 gives a solid brush, and 2 gives
     * a gradient. Any type not listed returns null.
     */
    private static BrushData convertFillType(
            byte type, Color solidColor, IGradientFormatEffectiveData gradientProperties,
            boolean rotateWithShape) {
        BrushData result = null;

        switch (type) {
            case -1:
            case 0:
                result = new NoFill();
                break;
            case 1:
                result = new SolidBrush(toColor(solidColor.copy()));
                break;
            case 2:
                result = convertGradient(gradientProperties, rotateWithShape);
                break;
            case 3:
            case 4:
                // Pattern and picture fills are drawn as solid black.
                result = new SolidBrush(ColorF.fromRgb( 0, 0, 0));
                break;
        }

        return result;
    }

    /**
     * Each byte is masked to 0–255 and divided by 255, so ARGB (255, 255, 128, 0) becomes alpha 1,
     * red 1, green about 0.502 and blue 0.
     */
    private static ColorF toColor(Color color) {
        return new ColorF(
                (float) (color.getR() & 0xFF) / 255,
                (float) (color.getG() & 0xFF) / 255,
                (float) (color.getB() & 0xFF) / 255,
                (float) (color.getA() & 0xFF) / 255);
    }

    /**
     * Gradient shape 0 gives a linear gradient whose angle is multiplied by 60000; any other shape
     * code gives a path gradient using that code. Stop positions are multiplied by 100, so 0.25
     * becomes 25. Both kinds then receive the tile flip and the rotate-with-shape flag.
     */
    private static GradientBrush convertGradient(
            IGradientFormatEffectiveData gradient, boolean rotateWithShape) {
        GradientBrush result;

        if (gradient.getGradientShape() == 0) {
            LinearGradient lr = new LinearGradient(gradient.getLinearGradientAngle() * 60000,
                    gradient.getLinearGradientScaled());
            Iterator gstIterator = gradient.getGradientStops().iterator();
            try {
                while (gstIterator.hasNext()) {
                    GradientStopEffectiveData stop = (GradientStopEffectiveData) gstIterator.next();
                    lr.getStops().add(
                            new ColorStop(toColor((stop).getColorValue().copy()),
                                    stop.getPosition() * 100));
                }
            } finally {
                if (Operators.isInstanceOf(gstIterator, IDisposable.class)) {
                    ((IDisposable) gstIterator).dispose();
                }
            }
            result = lr;
        } else {
            PathGradient pr = new PathGradient();

            pr.setPathShape(gradient.getGradientShape());
            Iterator gstIterator = gradient.getGradientStops().iterator();
            try {
                while (gstIterator.hasNext()) {
                    GradientStopEffectiveData stop = (GradientStopEffectiveData) gstIterator.next();
                    pr.getStops().add(
                            new ColorStop(toColor((stop).getColorValue().copy()),
                                    stop.getPosition() * 100));
                }
            } finally {
                if (Operators.isInstanceOf(gstIterator, IDisposable.class)) {
                    ((IDisposable) gstIterator).dispose();
                }
            }
            result = pr;
        }

        result.setTileFlip(gradient.getTileFlip());
        result.setRotateWithShape(rotateWithShape);

        return result;
    }

    /**
     * Multiplies both coordinates by 12700, so (1.5, 2) becomes (19050, 25400).
     */
    private static PathPoint toPoint(PointF point) {
        return new PathPoint(
            point.getX() * 12700,
            point.getY() * 12700);
    }

    /**
     * Builds the layout transform from a frame: position and size are multiplied by 12700 and
     * rotation by 60000, and a flip is set only when its value equals 1. A NaN in any of the four
     * frame values gives a default ShapeTransform.
     */
    private static ShapeTransform getShapeBounds(ShapeFrame srcShape) {
        float x = srcShape.getX();
        float y = srcShape.getY();
        float width = srcShape.getWidth();
        float height = srcShape.getHeight();

        if (FloatHelper.isNaN(x) || FloatHelper.isNaN(y) ||
                FloatHelper.isNaN(width) ||
                FloatHelper.isNaN(height)) {
            return new ShapeTransform();
        } else {
            return new ShapeTransform(
                    new PointD(x * 12700, y * 12700),
                    new SizeD(width * 12700, height * 12700),
                    srcShape.getRotation() * 60000,
                    srcShape.getFlipH() == 1, srcShape.getFlipV() == 1);
        }
    }

    /**
     * Maps alignment codes 0, 2, 3, 4 and 5 to 5, 3, 4, 1 and 2; every other value, including 1,
     * maps to 0.
     */
    private static int toLegacyCode(byte align) {
        switch (align) {
            case 0: {
                return 5;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 1;
            }
            case 5: {
                return 2;
            }
        }

        return 0;
    }
}
