/*
 * Walks an SVG node tree and draws each element onto a Graphics context. renderChildren hands each
 * child to renderElement, which applies the element's transform, clip path and mask and then
 * either draws it through renderShape or, for a masked graphic element, goes through applyFilter.
 * renderShape drops hidden or undisplayed nodes, builds a GraphicsPath or calls the text and image
 * renderers according to the element name, and then recurses into the children. All of these share
 * one transform stack, so every pushTransform must be matched by a popTransform. When a clip
 * region is passed down, shapes are added to that region instead of being painted.
 */
package com.aspose.slides.internal.svg4;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.buffers.MatrixBuffer;
import com.aspose.slides.internal.converters.FillRuleConverter;
import com.aspose.slides.internal.css.CssStyle;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.graphics.Graphics;
import com.aspose.slides.internal.rendering.BoundsProvider;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.svgdom.Node2;
import com.aspose.slides.internal.svgdom.SvgDomException;
import com.aspose.slides.internal.svgelements.UseElement;
import com.aspose.slides.internal.svgelements.SvgMask;
import com.aspose.slides.internal.svgrendering.ImageRenderer;
import com.aspose.slides.internal.svgtext.TextRenderer;
import com.aspose.slides.internal.svgutil.CssWriter;
import com.aspose.slides.internal.svgutil.FontMap;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.internal.svgutil.SvgUtils;
import com.aspose.slides.internal.svgutil.TransformParser;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

public class SvgRenderer {
    public final Graphics getContext() { return context; }
    private Graphics context;
    public final ResourceLoader getStyles() { return styles; }
    private final ResourceLoader styles;
    public final CssContext getCssContext() { return cssContext; }
    private final CssContext cssContext;
    public final FontMap getFilterContext() { return filterContext; }
    private final FontMap filterContext;
    public final LengthResolver getDefinitions() { return definitions; }
    private final LengthResolver definitions;
    public final CssWriter getMeasurer() { return measurer; }
    private final CssWriter measurer;
    public final TransformParser getTransformParser() { return transformParser; }
    private final TransformParser transformParser;
    /**
     * Created by the text case of renderShape and reused for the tspan and raw text descendants
     * that renderChildren reaches afterwards.
     */
    private TextRenderer textRenderer;
    public final MatrixBuffer getMatrixBuffer() { return matrixBuffer; }
    private final MatrixBuffer matrixBuffer = new MatrixBuffer();
    /**
     * Holds the context transforms saved by pushTransform, restored in LIFO order by popTransform.
     */
    private final Stack<Matrix> transformStack = new Stack<Matrix>();
    /**
     * An all-zero affine matrix maps every point to the origin, so renderElement skips any element
     * whose parsed transform equals this one.
     */
    private final Matrix zeroTransform = new Matrix(0, 0, 0, 0, 0, 0);

    public SvgRenderer(Graphics context, CssContext cssContext, FontMap filterContext, LengthResolver definitions, CssWriter measurer, TransformParser transformParser, ResourceLoader styles) {
        this.context = context;
        this.cssContext = cssContext;
        this.filterContext = filterContext;
        this.definitions = definitions;
        this.styles = styles;
        this.measurer = measurer;
        this.transformParser = transformParser;
    }

    /**
     * Each child gets its own copy of the viewport so a callee cannot change the caller's SizeF.
     * The catch sits outside the loop, so with suppressErrors set, a failing child also skips the
     * siblings after it.
     */
    public final void renderChildren(Node2 node, SizeF viewport, Region clip) {
        try {
            for (int i = 0; i < node.getChildNodes().getCount(); i++) {
                Node2 child = node.getChildNodes().get(i);
                // A "rawText" node is rendered only when its parent element is a TextBlock or its
                // parent node is a TextSpan; every other node type is always passed on.
                if (!"rawText".equals(child.nodeName) || com.aspose.slides.internal.runtime.TypeHelper.is(child.getParentElement(), com.aspose.slides.internal.svg3.TextBlock.class) || com.aspose.slides.internal.runtime.TypeHelper.is(child.parentNode, com.aspose.slides.internal.svg3.TextSpan.class)) {
                    renderElement(child, viewport.copy(), clip);
                }
            }
        } catch (RuntimeException e) {
            // Runtime errors are rethrown unless RenderingOptions.suppressErrors is set, in which
            // case they are dropped silently.
            if (!com.aspose.slides.internal.settings.RenderingOptions.suppressErrors) {
                throw e;
            }
            // Ignored
        }
    }

    /**
     * Sets up the transform, clip and mask for one node, renders it, and undoes the setup in the
     * finally block even when rendering fails.
     */
    public final void renderElement(Node2 node, SizeF viewport, Region clip) {
        if (!SvgUtils.shouldRender(node)) {
            return;
        }
        // A use element is handed to renderUse before any transform or clip handling here, so its
        // own transform attribute is not read by this method.
        UseElement use = com.aspose.slides.internal.runtime.TypeHelper.as(node, UseElement.class);
        if (use != null) {
            renderUse(use, viewport.copy(), clip);
            return;
        }
        boolean hasTransform = node.attributes.contains("transform");
        if (hasTransform) {
            // The transform is parsed against a copy of the viewport.
            Matrix matrix = transformParser.parse(node.attributes.get("transform"), viewport.copy());
            if (matrix.equals(zeroTransform)) {
                // Returning here, before pushTransform, means no popTransform is owed.
                return;
            }
            pushTransform(matrix);
        }

        Region savedClip = null;
        Region nestedClip = null;
        // With no outer clip region being built, the clip path is set on the context and the old
        // clip saved for the finally block. Inside a clip definition it is kept and merged into
        // the caller's region afterwards.
        if (com.aspose.slides.internal.runtime.TypeHelper.is(node, com.aspose.slides.internal.svgdom.GraphicElement.class)) {
            Region clipPath = com.aspose.slides.internal.svgrendering.SvgStyleHelper.createClipRegion(this, (com.aspose.slides.internal.svgdom.GraphicElement) node, viewport.copy(), node);
            if (clipPath != null) {
                if (clip == null) {
                    savedClip = getContext().getClip();
                    getContext().setClip(clipPath, 1);
                } else {
                    nestedClip = clipPath;
                }
            }
        }
        SvgMask mask = com.aspose.slides.internal.svgrendering.SvgStyleHelper.getMask(this, node);
        try {
            if (mask != null && com.aspose.slides.internal.runtime.TypeHelper.is(node, com.aspose.slides.internal.svgdom.GraphicElement.class)) {
                // The clip is saved only if the clip-path step has not already saved it, so
                // finally restores the state from before this element.
                if (savedClip == null) {
                    savedClip = getContext().getClip();
                }

                // The context clip is narrowed to the element's bounds before the masked rendering
                // is composited.
                Bounds rect = ((com.aspose.slides.internal.svgdom.GraphicElement)node).getBounds(getDefinitions(), viewport.copy()).copy();
                getContext().setClip(rect.copy(), 1);
                applyFilter(mask, node, viewport.copy());
            }
            else {
                renderShape(node, viewport.copy(), clip);
            }
        } catch (RuntimeException e) {
            if (!com.aspose.slides.internal.settings.RenderingOptions.suppressErrors) {
                throw e;
            }
            // Ignored
        } finally {
            // Restores the clip, merges the nested clip into the caller's region and pops the
            // transform, keeping the stack balanced whether the render succeeded, was suppressed
            // or threw.
            if (savedClip != null) {
                getContext().setClip(savedClip, 0);
            }
            if (nestedClip != null) {
                clip.combineWith(nestedClip);
            }
            if (hasTransform) {
                popTransform();
            }
        }
    }

    /**
     * Maps the referenced content into the use element's box. The box size is rounded up (10.2 x
     * 4.7 becomes 11 x 5). The transform shifts by the negative target origin, scales by the
     * aligned box size over the target size, and moves to the aligned box's origin.
     */
    private void renderUse(UseElement use, SizeF viewport, Region clip) {
        Bounds rc = use.getBounds(this.definitions, viewport.copy()).copy();
        SizeF size = new SizeF((float) MathUtils.ceiling(rc.getWidth()), (float) MathUtils.ceiling(rc.getHeight()));
        Region oldClip = getContext().getClip();
        try {
            if (use.clipsToBounds()) {
                // Only when clipsToBounds is true is drawing limited to the rounded box at the use
                // element's position.
                getContext().setClip(new Region(new Bounds(new PointF(rc.getX(), rc.getY()), size.copy())));
            }
            Matrix scale = new Matrix();
            com.aspose.slides.internal.svgrefs.ReferencedElement target = use.getReferencedElement();
            // Without a referenced element, the rounded box size itself serves as the content
            // size.
            SizeF targetSize = (target != null ? target.getBounds(getDefinitions()).getSize() : size).copy();
            Bounds r = SvgUtils.alignViewBox(use.getPreserveAspectRatio(), new Bounds(PointF.EMPTY.copy(), targetSize.copy()), rc.copy()).copy();
            if(target != null) {
               scale.translate(-target.getBounds(getDefinitions()).getX(), -target.getBounds(getDefinitions()).getY(), 1);
            }
            // For a 20 x 10 target aligned into a 40 x 20 box, both scale factors are 2.
            scale.scale(r.getWidth() / targetSize.getWidth(), r.getHeight() / targetSize.getHeight(), 1);
            scale.translate(r.getX(), r.getY(), 1);
            pushTransform(scale);
            // The children are laid out against the target's size rather than the outer viewport.
            renderChildren(use, targetSize.copy(), clip);
        } finally {
            // Undoes pushTransform and puts back the clip saved on entry.
            popTransform();
            getContext().setClip(oldClip);
        }
    }

    /**
     * Returns early for visibility hidden or collapse, for display none, for nodes SvgUtils
     * rejects, and when any CSS class rule matching the node's class attribute sets one of these
     * values. Otherwise it draws or clips the node's own geometry and then renders its children.
     */
    public final void renderShape(Node2 node, SizeF viewport, Region clip) {
        String visibility = node.attributes.get("visibility");
        if (StringUtils.equals("hidden", visibility, (short) 3) || StringUtils.equals("collapse", visibility, (short) 3)) {
            return;
        }
        if (StringUtils.equals("none", node.attributes.get("display"), (short) 3)) {
            return;
        }
        if (!SvgUtils.isDisplayed(node)) {
            return;
        }
        if (com.aspose.slides.internal.runtime.TypeHelper.is(node, com.aspose.slides.internal.svgelements.ClassStyledElement.class)) {
            Iterator iterator = com.aspose.slides.internal.svgrendering.SvgStyleHelper.getClassStyles(getMeasurer().getStyleSheet(), node.attributes.get("class"), null).iterator();
            try {
                while (iterator.hasNext()) {
                    CssStyle item = (CssStyle) iterator.next();
                    if (StringUtils.equals("hidden", item.getVisibility(), (short) 3) || StringUtils.equals("collapse", item.getVisibility(), (short) 3)) {
                        return;
                    }
                    if (StringUtils.equals("none", item.getDisplay(), (short) 3)) {
                        return;
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (com.aspose.slides.internal.runtime.TypeHelper.isAssignable(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        try {

            // When a clip region is being built, the clip-rule decides the fill mode; for normal
            // painting the fill-rule does.
            int fillMode = FillRuleConverter.toFillMode(clip != null
                    ? node.getClipRule()
                    : node.getFillRule());

            // The case index is the name's position in svgElementNames. Names not listed match no
            // case, so only their children are rendered.
            switch (svgElementNames.indexOf(node.nodeName)) {
                case 0 /*circle*/:
                    // A circle is drawn as the ellipse inscribed in its computed bounds.
                    com.aspose.slides.internal.svg.CircleShape c = (com.aspose.slides.internal.svg.CircleShape)node;
                    GraphicsPath path = new GraphicsPath(fillMode);
                    path.addEllipse(c.getBounds(this.definitions, viewport.copy()).copy());
                    // With a clip region present, the path is added to it instead of being
                    // painted.
                    if (clip != null) {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.addToClip(clip, path, this, node, viewport.copy());
                    }
                    else {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.drawPath(this, path, node, viewport.copy());
                    }
                    break;
                case 1 /*ellipse*/:
                    com.aspose.slides.internal.svg.EllipseShape e = (com.aspose.slides.internal.svg.EllipseShape)node;
                    GraphicsPath path2 = new GraphicsPath(fillMode);
                    path2.addEllipse(e.getBounds(getDefinitions(), viewport.copy()).copy());
                    if (clip != null) {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.addToClip(clip, path2, this, node, viewport.copy());
                    }
                    else {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.drawPath(this, path2, node, viewport.copy());
                    }
                    break;
                case 2 /*line*/:
                case 3 /*rect*/:
                case 4 /*polyline*/:
                case 5 /*polygon*/:
                case 6 /*path*/:
                    // All five element types are cast to PathShape and turned into a GraphicsPath
                    // from their path data.
                    GraphicsPath path3 = ReferenceParser.toGraphicsPath(((com.aspose.slides.internal.svgshapes.PathShape)node).getPathData(this.definitions, viewport.copy()));
                    path3.setFillMode(fillMode);
                    if (clip != null) {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.addToClip(clip, path3, this, node, viewport.copy());
                    }
                    else {
                        com.aspose.slides.internal.svgrendering.SvgStyleHelper.drawPath(this, path3, node, viewport.copy());
                    }
                    break;
                case 7 /*text*/:
                    // A new TextRenderer is bound to this renderer and the current clip, then kept
                    // in the field for the tspan and raw text children that follow.
                    textRenderer = new TextRenderer(this, clip);
                    textRenderer.renderText((com.aspose.slides.internal.svg3.SvgTextElement)node, viewport.copy());
                    break;
                case 8 /*tspan*/:
                    textRenderer.renderText((com.aspose.slides.internal.svg3.SvgTextElement)node, viewport.copy());
                    break;
                case 9 /*rawText*/:
                    // Raw text is drawn only directly under text or tspan.
                    if ("text".equals(node.parentNode.nodeName) || "tspan".equals(node.parentNode.nodeName)) {
                        textRenderer.renderRawText((com.aspose.slides.internal.svg3.TextData)node, viewport.copy());
                    }
                    break;
                case 10 /*image*/:
                    // An image that fails with SvgDomException is left out, but its children are
                    // still rendered below.
                    try {
                        ImageRenderer.renderImage(this, (com.aspose.slides.internal.svgelements.ImageElement)node, viewport.copy());
                    } catch (SvgDomException ex) {
                        // Not rendered.
                    }
                    break;
            }

            // Children are rendered after the node itself, so they paint over it.
            renderChildren(node, viewport.copy(), clip);
        } catch (RuntimeException e) {
            if (!com.aspose.slides.internal.settings.RenderingOptions.suppressErrors) {
                throw e;
            }
            // Ignored
        }
    }

    /**
     * Saves the current context transform, then installs a copy of it combined with the given
     * matrix through multiply with order argument 0.
     */
    public final void pushTransform(Matrix matrix) {
        transformStack.push(this.context.getTransform());

        Matrix newMatrix = this.context.getTransform().copy();
        newMatrix.multiply(matrix, 0);

        this.context.setTransform(newMatrix);
    }

    /**
     * Restores the transform saved by the latest pushTransform; an extra pop empties the stack.
     */
    public final void popTransform() {
        this.context.setTransform(transformStack.pop());
    }

    /**
     * The order of these names fixes the case numbers used in renderShape.
     */
    private static final StringSwitchMap svgElementNames = new StringSwitchMap(
            "circle",
            "ellipse",
            "line",
            "rect",
            "polyline",
            "polygon",
            "path",
            "text",
            "tspan",
            "rawText",
            "image");

    /**
     * Renders one node into a new bitmap whose size is the viewport rounded up (99.1 x 50 gives
     * 100 x 50). A separate renderer shares this one's resources but has its own context and an
     * empty transform stack, and it gets a null clip region so the node is painted. The caller
     * disposes the returned bitmap.
     */
    private Bitmap renderToImage(Node2 node, SizeF viewport) {
        Bitmap area = new Bitmap(com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(MathUtils.ceiling(viewport.getWidth())), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(MathUtils.ceiling(viewport.getHeight())), 14));
        Graphics graphics = Graphics.fromImage(new com.aspose.slides.internal.graphics.RasterImage(area));
        try {
            graphics.setSmoothingMode(2);
            graphics.setCompositingMode(2);
            // The offscreen context starts with the same clip as this renderer's context.
            graphics.setClip(getContext().getClip());

            SvgRenderer renderer = new SvgRenderer(graphics, getCssContext(), getFilterContext(), getDefinitions(), getMeasurer(), getTransformParser(), getStyles());
            renderer.renderShape(node, viewport.copy(), null);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        return area;
    }

    /**
     * Renders the node offscreen, masks it with applyFilterToImage and draws the result back into
     * the current clip rectangle. The mask area is the viewport size when maskContentUnits is 0
     * and the element's bounds size otherwise.
     */
    private void applyFilter(SvgMask mask, Node2 node, SizeF viewport) {
        Bitmap layoutArea = renderToImage(node, viewport.copy());
        try {
            Region clip = getContext().getClip().copy();
            SizeF size = new SizeF();
            if (mask.getMaskContentUnits() == 0) {
                viewport.copyTo(size);
            }
            else {
                ((com.aspose.slides.internal.svgdom.GraphicElement)node).getBounds(getDefinitions(), viewport.copy()).copy().getSize().copyTo(size);
            }
            // The clip is limited to the mask area, starting at the origin.
            clip.intersect(new Bounds(0, 0, size.getWidth(), size.getHeight()));

            com.aspose.slides.internal.graphics.RasterImage output = applyFilterToImage(mask, layoutArea, size.copy(), clip);
            try {
                Bounds imageRect = new Bounds(0, 0, output.getWidth(), output.getHeight());

                Region savedRegion = getContext().getClip();
                int savedCompositingMode = getContext().getCompositingMode();
                int savedInterpolationMode = getContext().getInterpolationMode();
                try {
                    // Compositing mode 3 and interpolation mode 0 apply only to this drawImage,
                    // and the finally block puts back the saved clip and modes.
                    getContext().setCompositingMode(3);
                    getContext().setInterpolationMode(0);

                    getContext().setClip(clip, 1);

                    Rectangle2 clipRect = getClipRegion(clip).copy();
                    // The whole output image is drawn into the integer bounds of the clip.
                    getContext().drawImage(output, clipRect.copy(), 0, 0, imageRect.getWidth(), imageRect.getHeight(), 2);
                }
                finally {
                    getContext().setCompositingMode(savedCompositingMode);
                    getContext().setClip(savedRegion, 0);
                    getContext().setInterpolationMode(savedInterpolationMode);
                }
            }
            finally {
                if (output != null) {
                    output.dispose();
                }
            }
        }
        finally {
            if (layoutArea != null) {
                layoutArea.dispose();
            }
        }
    }

    /**
     * Renders the mask children into a bitmap of the given size and builds an image covering only
     * the clip bounds within that size. Those bounds must lie inside the source bitmap.
     */
    private com.aspose.slides.internal.graphics.RasterImage applyFilterToImage(SvgMask mask, Bitmap originalLayout, SizeF size, Region clip) {
        Region textRenderRegion = clip.copy();
        try {
            textRenderRegion.intersect(new Bounds(0, 0, size.getWidth(), size.getHeight()));

            // The mask bitmap covers the mask area, rounded up to whole pixels.
            Bitmap area = new Bitmap(com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(MathUtils.ceiling(size.getWidth())), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(MathUtils.ceiling(size.getHeight())), 14));
            com.aspose.slides.internal.graphics.RasterImage alphaMask = new com.aspose.slides.internal.graphics.RasterImage(area);
            try {
                Graphics alphaMaskContext = Graphics.fromImage(alphaMask);
                try {
                    alphaMaskContext.setSmoothingMode(2);
                    alphaMaskContext.setCompositingMode(2);
                    alphaMaskContext.setClip(clip);

                    SvgRenderer renderer = new SvgRenderer(alphaMaskContext, getCssContext(), getFilterContext(), getDefinitions(), getMeasurer(), getTransformParser(), getStyles());
                    // A separate renderer paints the mask's children into the mask bitmap with the
                    // mask area as viewport and a null clip region, so they are painted.
                    renderer.renderChildren(mask, size.copy(), null);
                } finally {
                    if (alphaMaskContext != null) {
                        alphaMaskContext.dispose();
                    }
                }

                // The loops read pixels in source coordinates within this rectangle and write them
                // to result shifted to start at the origin.
                Rectangle2 regionRect = getClipRegion(textRenderRegion).copy();

                Bitmap result = new Bitmap(regionRect.getWidth(), regionRect.getHeight());

                for (int x = regionRect.getLeft(); x < regionRect.getRight(); x++) {
                    for (int y = regionRect.getTop(); y < regionRect.getBottom(); y++) {
                        ArgbColor alphaColor = area.getPixel(x, y).copy();
                        ArgbColor sourceColor = originalLayout.getPixel(x, y).copy();
                        // The mask pixel's luminance, weighted by its alpha, becomes the alpha of visible pixels.
                        float gray = (alphaColor.getRed() & 0xFF) * 0.2125f + (alphaColor.getGreen() & 0xFF) * 0.7154f + (alphaColor.getBlue() & 0xFF) * 0.0721f;

                        ArgbColor resultColor = sourceColor;

                        // Fully transparent source pixels are copied unchanged. Otherwise the
                        // source alpha is replaced by maskAlpha * gray / 255, converted by
                        // castToInt. An opaque white mask pixel gives gray 255 and alpha 255. An
                        // opaque mid-gray pixel with channels of 128 gives alpha 128. A white
                        // pixel with alpha 128 also gives 128.
                        if ((sourceColor.getAlpha() & 0xFF) != 0) {
                            resultColor = ArgbColor.fromArgb(
                                    com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(((alphaColor.getAlpha() & 0xFF) * gray) / 255f), 13),
                                    sourceColor.getRed() & 0xFF, sourceColor.getGreen() & 0xFF, sourceColor.getBlue() & 0xFF
                            );
                        }
                        result.setPixel(x - regionRect.getLeft(), y - regionRect.getTop(), resultColor.copy());
                    }
                }
                // The caller owns and disposes the returned image.
                return new com.aspose.slides.internal.graphics.RasterImage(result);
            } finally {
                if (alphaMask != null) {
                    alphaMask.dispose();
                }
            }
        } finally {
            if (textRenderRegion != null) {
                textRenderRegion.dispose();
            }
        }
    }

    /**
     * Converts a region to integer pixel bounds, using the context's BoundsProvider view of that
     * region. A null region throws ArgumentNullException, and the context must implement
     * BoundsProvider or the cast fails.
     */
    private Rectangle2 getClipRegion(Region clip) {
        if (clip == null) {
            throw new com.aspose.slides.exceptions.ArgumentNullException("region");
        }

        Bounds bounds = ((BoundsProvider) getContext()).getRegionBounds(clip).copy();
        return new Rectangle2(Point.fromPointF(bounds.getLocation().copy()).copy(), Size.fromSizeF(bounds.getSize().copy()).copy());
    }
}
