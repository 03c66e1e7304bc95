/*
 * A scene visitor that draws normally until it meets a target path or frame, then drops every
 * later drawing call, so a bitmap rendered through it keeps only what was painted before that
 * target. rasterizeShape and rasterizeFrame use this to bake that backdrop into new image data.
 * The target shape's translucent color fill, its image fill, or the frame's image is then drawn
 * over the backdrop. Each one walks from the target up to the root Shape and renders the root onto
 * a bitmap of the root's pixel size. The target field (currentShape or sourceFrame) must be set
 * before that render, because beginShape and renderFrame compare against it to switch suppression
 * on. The shared fields suppressed, currentShape, sourceFrame and dirty carry this state between
 * the rasterize methods and the render overrides.
 */
package com.aspose.slides.internal.scene.raster;

import com.aspose.slides.platform.arrays.MathHelper;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.HatchBrush;

/**
 * Visitor that stops rendering once a given shape or frame has been reached,
 * so that only what lies under it gets drawn.
 */
public class SuppressingRenderer extends com.aspose.slides.internal.scene.visitors.ShapeVisitor {
    /**
     * Target frame compared by reference in renderFrame; only rasterizeFrame sets it, and nothing
     * here clears it.
     */
    private com.aspose.slides.internal.scene.Frame sourceFrame;
    /**
     * Target path compared by reference in beginShape; it is non-null only while renderRasterized
     * or renderAsImage renders the root, and both null it straight after.
     */
    private com.aspose.slides.internal.scene.Path currentShape;
    /**
     * Once set, every render call below returns without drawing. Only renderAsImage and
     * renderRasterized clear it.
     */
    private boolean suppressed;

    // Set when a shape begins and cleared when it ends; lets the matching endShape through
    // after rendering has been suppressed.
    public boolean dirty;

    /**
     * Each render override below has the same shape: a suppressed visitor returns before
     * delegating, so the base visitor never sees the call.
     */
    @Override
    public void renderBlock(com.aspose.slides.internal.scene.Block block) {
        if (suppressed)
            return;
        super.renderBlock(block);
    }

    @Override
    public void renderText(com.aspose.slides.internal.scene.ShapeNode node) {
        if (suppressed)
            return;
        super.renderText(node);
    }

    @Override
    public void renderPath(com.aspose.slides.internal.scene.ShapeNode node) {
        if (suppressed)
            return;
        super.renderPath(node);
    }

    @Override
    public void renderImage(com.aspose.slides.internal.scene.Image geometry) {
        if (suppressed)
            return;
        super.renderImage(geometry);
    }

    @Override
    public void renderGroup(com.aspose.slides.internal.scene.Group geometry) {
        if (suppressed)
            return;
        super.renderGroup(geometry);
    }

    @Override
    public void renderTable(com.aspose.slides.internal.scene.Table geometry) {
        if (suppressed)
            return;
        super.renderTable(geometry);
    }

    @Override
    public void renderFill(com.aspose.slides.internal.scene.Fill fill) {
        if (suppressed)
            return;
        super.renderFill(fill);
    }

    @Override
    public void renderLine(com.aspose.slides.internal.scene.Line line) {
        if (suppressed)
            return;
        super.renderLine(line);
    }

    @Override
    public void renderShape(com.aspose.slides.internal.scene.Shape geometry) {
        if (suppressed)
            return;
        super.renderShape(geometry);
    }

    @Override
    public void renderConnector(com.aspose.slides.internal.scene.Shape geometry) {
        if (suppressed)
            return;
        super.renderConnector(geometry);
    }

    /**
     * Lets the target's own end through so the base visitor gets a begin/end pair for it. Trace:
     * beginShape(target) sets suppressed and dirty, renderPath calls are dropped, then endShape
     * sees dirty and forwards, clearing dirty. A later endShape finds suppressed with dirty false
     * and is dropped.
     */
    @Override
    public void endShape(com.aspose.slides.internal.scene.Path path) {
        if (suppressed && !dirty)
            return;
        dirty = false;
        super.endShape(path);
    }

    @Override
    public void renderPlaceholder(com.aspose.slides.internal.scene.Placeholder placeholder) {
        if (suppressed)
            return;
        super.renderPlaceholder(placeholder);
    }

    @Override
    public void renderPlaceholderEnd(com.aspose.slides.internal.scene.Placeholder placeholder) {
        if (suppressed)
            return;
        super.renderPlaceholderEnd(placeholder);
    }

    /**
     * The suppressed test comes before the target test, so once the target is met no later shape
     * can set dirty again.
     */
    @Override
    public void beginShape(com.aspose.slides.internal.scene.Path path) {
        if (suppressed)
            return;
        // The target's beginShape still reaches the base visitor below; only the calls after it
        // are dropped.
        if (path == currentShape)
            suppressed = true;
        dirty = true;
        super.beginShape(path);
    }

    @Override
    public void renderEffect(com.aspose.slides.internal.scene.Effect effect) {
        if (suppressed) {
            return;
        }
        super.renderEffect(effect);
    }

    @Override
    public void renderPicture(com.aspose.slides.internal.scene.Picture picture) {
        if (suppressed) {
            return;
        }
        super.renderPicture(picture);
    }

    /**
     * Unlike beginShape, the frame is drawn first and suppression starts after it, so the target
     * frame itself is part of the rendered bitmap.
     */
    @Override
    public void renderFrame(com.aspose.slides.internal.scene.Frame frame) {
        if (suppressed) {
            return;
        }
        super.renderFrame(frame);

        if (frame == sourceFrame) {
            suppressed = true;
        }
    }

    /* Replaces the fill of the shape with a rendered image, for color fills (kind 0)
     * and image fills (kind 2) that canRasterize accepts.
     */
    public void rasterizeShape(com.aspose.slides.internal.scene.Path shape) {
        // Null shapes, shapes without a resource and resources canRasterize rejects leave the
        // shape unchanged.
        if (shape == null)
            return;
        if (shape.getResource() == null)
            return;
        if (!canRasterize(shape.getResource()))
            return;
        if (shape.getResource().getKind() == 0)
            renderAsImage(shape);
        else if (shape.getResource().getKind() == 2)
            renderRasterized(shape);
    }

    /**
     * Decides per resource kind; any kind other than 0 or 2 yields false.
     */
    private static boolean canRasterize(com.aspose.slides.internal.resources.Resource resource) {
        boolean result;
        switch (resource.getKind()) {
            case 0:
                com.aspose.slides.internal.resources.ColorResource colorResource = (com.aspose.slides.internal.resources.ColorResource) resource;
                // A fully opaque color (alpha 255) is rejected; any alpha below 255, for example
                // 128, is accepted.
                if (colorResource.getColor().getAlpha() == 0xff)
                    result = false;
                else
                    result = true;
                break;

            case 2:
                com.aspose.slides.internal.imaging.ImageBuffer b = null;
                try {
                    com.aspose.slides.internal.resources.ImageResource imgResource = (com.aspose.slides.internal.resources.ImageResource) resource;
                    // Builds a temporary buffer from the raw image data only to inspect it; the
                    // finally below disposes it on every path, including when a call throws.
                    b = new com.aspose.slides.internal.imaging.ImageBuffer(imgResource.getData());
                    // An unsupported raw format short-circuits to false before analyze is called.
                    if (!com.aspose.slides.platform.arrays.drawing.DrawingImage.isSupportedFormat(b.getImage().getRawFormat())) {
                        result = false;
                    } else {
                        result = b.analyze(false, false).isRasterizable();
                    }
                }
                finally {
                    if (b != null) b.dispose();
                }
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    // Renders the image fill of the shape into a new image and sets it as the shape's fill.
    private void renderRasterized(com.aspose.slides.internal.scene.Path shape) {
        // The cast holds because rasterizeShape calls this only for kind 2, which canRasterize
        // treats as an ImageResource.
        com.aspose.slides.internal.resources.ImageResource pictureResource = (com.aspose.slides.internal.resources.ImageResource) shape.getResource();
        com.aspose.slides.internal.imaging.ImageBuffer b = null;
        try {
            b = new com.aspose.slides.internal.imaging.ImageBuffer(pictureResource);
            // Repeats the format and analysis checks on a buffer built from the resource itself,
            // returning without any change when either fails.
            if (!com.aspose.slides.platform.arrays.drawing.DrawingImage.isSupportedFormat(b.getImage().getRawFormat()))
                return;
            if (!b.analyze(false, false).isRasterizable())
                return;

            // Must be set before renderInto so that beginShape can recognise the target during the
            // root render.
            currentShape = shape;
            com.aspose.slides.internal.scene.Geometry g = shape;
            // Climbs the parent chain to the topmost geometry, which is rendered whole so the
            // backdrop includes every sibling drawn before the target.
            while (g.getParent() != null)
                g = g.getParent();

            com.aspose.slides.internal.scene.Shape pgr = com.aspose.slides.platform.lang.Operators.as(g, com.aspose.slides.internal.scene.Shape.class);

            // The backdrop bitmap has the root's pixel size, so root-space drawing lands in the
            // same pixel grid.
            com.aspose.slides.internal.arrays.drawing.Bitmap currShapeBmp = new com.aspose.slides.internal.arrays.drawing.Bitmap(pgr.getPixelWidth(), pgr.getPixelHeight());
            try {
                com.aspose.slides.internal.arrays.drawing.StrokeOptions gr = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(currShapeBmp);
                try {
                    renderInto(pgr, gr);
                    // Resetting both fields re-arms the visitor, so later renders through it draw
                    // normally.
                    suppressed = false;
                    currentShape = null;

                    gr.resetTransform();
                    gr.setSmoothingMode(3);
                    gr.setPageScale(1.0f);

                    // The image's own transform and the shape's transform are read here and
                    // inverted below. Their inverses map shape-space geometry back into the
                    // image's coordinate space.
                    com.aspose.slides.internal.resources.Transform m = pictureResource.getTransform();

                    com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix currPathMatrix = com.aspose.slides.internal.imaging.MatrixConverter.toMatrix(shape.getTransform());

                    com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix bmpMatrix = com.aspose.slides.internal.imaging.MatrixConverter.toMatrix(m);

                    currPathMatrix.invert();
                    bmpMatrix.invert();

                    // The outline and brush are shrunk by 0.75 here, and the bounds are grown by
                    // 4/3 further down. A bound point at x=30 becomes 22.5 and then returns to 30.
                    final float scaleFactor = (float) 3 / 4;
                    com.aspose.slides.internal.scene.visitors.PathBuilder pb =
                            new com.aspose.slides.internal.scene.visitors.PathBuilder();
                    // PathBuilder visits the shape to produce its outline as a drawable path.
                    shape.accept(pb);
                    com.aspose.slides.platform.arrays.drawing.glyphs.GraphicsPath outline = pb.getPath();
                    // Maps the outline through the inverse image transform first, then applies the
                    // 0.75 scale.
                    outline.transform(bmpMatrix);
                    outline.transform(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix(scaleFactor, 0.0f, 0.0f, scaleFactor, 0.0f, 0.0f));

                    // The brush gets the same inverse image transform and 0.75 scale, so its
                    // pattern stays aligned with the outline it will fill.
                    HatchBrush b1 = (HatchBrush)
                            com.aspose.slides.internal.imaging.BrushFactory.createBrush(shape.getResource());
                    b1.multiplyTransform(bmpMatrix);
                    b1.scale(scaleFactor, scaleFactor);

                    // If the outline has no points, all four bounds stay 0 and the target image
                    // below has zero width and height.
                    float xmin = 0;
                    float xmax = 0;
                    float ymin = 0;
                    float ymax = 0;

                    // Seeding from the first point rather than from 0 keeps negative-only or
                    // positive-only outlines from being clamped to the origin.
                    if (outline.getPointCount() > 0) {
                        xmin = outline.getPathPoints()[0].getX();
                        ymin = outline.getPathPoints()[0].getY();
                        xmax = xmin;
                        ymax = ymin;
                    }
                    for (int i = 0; i < outline.getPointCount(); i++) {
                        final com.aspose.slides.internal.arrays.drawing.PointF pt = outline.getPathPoints()[i].copy();
                        if (xmin > pt.getX())
                            xmin = pt.getX();
                        if (ymin > pt.getY())
                            ymin = pt.getY();
                        if (xmax < pt.getX())
                            xmax = pt.getX();
                        if (ymax < pt.getY())
                            ymax = pt.getY();
                    }
                    xmin = xmin * 4 / 3f;
                    xmax = xmax * 4 / 3f;
                    ymin = ymin * 4 / 3f;
                    ymax = ymax * 4 / 3f;

                    // Only the diagonal entries of the two inverse matrices are used, times 0.75,
                    // as an axis scale. A factor below 1 becomes its reciprocal, so small images
                    // are enlarged; 1 or more, or exactly 0, becomes 1. Example: 0.5 × 1 × 0.75 =
                    // 0.375, which becomes about 2.667.
                    float scaleFactorX = MathHelper.abs(bmpMatrix.getElements()[0] * currPathMatrix.getElements()[0] * 0.75f);
                    float scaleFactorY = MathHelper.abs(bmpMatrix.getElements()[3] * currPathMatrix.getElements()[3] * 0.75f);

                    if (scaleFactorX != 0) {
                        if (scaleFactorX < 1)
                            scaleFactorX = 1 / scaleFactorX;
                        else
                            scaleFactorX = 1;
                    } else
                        scaleFactorX = 1;

                    if (scaleFactorY != 0) {
                        if (scaleFactorY < 1)
                            scaleFactorY = 1 / scaleFactorY;
                        else
                            scaleFactorY = 1;
                    } else
                        scaleFactorY = 1;

                    // Pixel size is the scaled outline extent, truncated: an extent of 120 with
                    // factor 2.667 gives 320.
                    com.aspose.slides.internal.imaging.ImageBuffer b2 = new com.aspose.slides.internal.imaging.ImageBuffer((int) ((xmax - xmin) * scaleFactorX), (int) ((ymax - ymin) * scaleFactorY * 1));
                    try {
                        com.aspose.slides.internal.arrays.drawing.StrokeOptions gr1 = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(b2.getImage());
                        try {
                            gr1.setSmoothingMode(3);
                            gr1.setPageScale(1.0f);
                            // The backdrop transform is built up as the shift, both inverse
                            // matrices, the 0.75 scale and then the enlargement factors. The
                            // backdrop therefore lands in the same space as the outline.
                            gr1.translateTransform(-1, 0);

                            gr1.multiplyTransform(bmpMatrix);
                            gr1.multiplyTransform(currPathMatrix);

                            gr1.scaleTransform(0.75f, 0.75f, 1);
                            gr1.scaleTransform(scaleFactorX, scaleFactorY, 1);

                            // The transform is reset after the backdrop is drawn because the
                            // outline and brush are scaled directly instead of through the
                            // surface.
                            gr1.drawImage(currShapeBmp, 0, 0);
                            gr1.resetTransform();

                            // The enlargement factors are applied to the outline and brush so they
                            // match the enlarged backdrop.
                            outline.transform(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix(scaleFactorX, 0, 0, scaleFactorY, 0, 0));
                            b1.scaleTransform(scaleFactorX, scaleFactorY, 1);
                            // The image fill is painted over the backdrop inside the outline,
                            // giving a composite of the backdrop and the image.
                            gr1.fillPath(b1, outline);

                            com.aspose.slides.platform.arrays.io.MemoryStream memstream = new com.aspose.slides.platform.arrays.io.MemoryStream();
                            try {
                                // The composite keeps the encoding format of the original image
                                // buffer.
                                b2.save(memstream, b.getFormat());
                                com.aspose.slides.internal.resources.ImageResource res = new com.aspose.slides.internal.resources.ImageResource(com.aspose.slides.internal.StreamUtils.toByteArray(memstream));
                                res.setMode(pictureResource.getMode());
                                // The original resource's transform is shrunk by the enlargement
                                // factors, so the larger pixel grid covers the same area. The new
                                // resource then takes that same transform object, so the original
                                // resource's transform is changed in place too.
                                pictureResource.getTransform().scale((float) 1 / scaleFactorX, (float) 1 / scaleFactorY, 0);

                                res.setTransform(pictureResource.getTransform());
                                res.setLayout(pictureResource.getLayout());

                                // The shape now carries the composite; the nested finally blocks
                                // dispose the surfaces and bitmaps in reverse creation order.
                                shape.setResource(res);
                            }
                            finally {
                                if (memstream != null) { memstream.dispose(); };
                            }
                        }
                        finally {
                            if (gr1 != null) { gr1.dispose(); };
                        }
                    }
                    finally {
                        if (b2 != null) { b2.dispose(); };
                    }
                }
                finally {
                    if (gr != null) { gr.dispose(); };
                }
            }
            finally {
                if (currShapeBmp != null) { currShapeBmp.dispose(); };
            }
        }
        finally {
            if (b != null) { b.dispose(); };
        }
    }

    /**
     * Produces an image of the shape's bounds that contains the backdrop with the shape's
     * translucent color fill drawn over it, and sets it as the shape's resource.
     */
    private void renderAsImage(com.aspose.slides.internal.scene.Path shape) {
        com.aspose.slides.internal.scene.GeometryConverter converter = new com.aspose.slides.internal.scene.GeometryConverter();

        // The shape's bounds in shape units fix both the crop region and the placement of the
        // resulting image.
        RectF rec = converter.getBounds(shape).toRectF();

        // Shape dimensions.
        com.aspose.slides.internal.scene.Geometry g = shape;
        while (g.getParent() != null)
            g = g.getParent();

        com.aspose.slides.internal.scene.Shape pgr = com.aspose.slides.platform.lang.Operators.as(g, com.aspose.slides.internal.scene.Shape.class);
        com.aspose.slides.internal.arrays.drawing.Bitmap fullShapeBitmap = new com.aspose.slides.internal.arrays.drawing.Bitmap(pgr.getPixelWidth(), pgr.getPixelHeight());
        try {
            com.aspose.slides.internal.arrays.drawing.StrokeOptions gr = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(fullShapeBitmap);
            try {
                // The bitmap starts filled with the background brush, so pixels the root render
                // leaves untouched still hold a defined color.
                gr.fillRectangle(com.aspose.slides.platform.arrays.drawing.Brushes.background(), new com.aspose.slides.platform.arrays.drawing.Rectangle(
                        com.aspose.slides.platform.arrays.drawing.Point.EMPTY.copy(), fullShapeBitmap.getSize().copy()));

                // The first render, with the target set, draws only the backdrop under the shape.
                currentShape = shape;
                renderInto(pgr, gr);
                suppressed = false;
                currentShape = null;
                // With suppression cleared, the shape itself is drawn over that backdrop on the
                // same surface.
                renderInto(shape, gr);
                com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix matrix = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix();
                matrix.scale(4 / 3f, 4 / 3f);

                // Scale the size of the shape by 4/3 to get the bitmap size.
                com.aspose.slides.internal.arrays.drawing.PointF[] points = new com.aspose.slides.internal.arrays.drawing.PointF[] { rec.getSize().toPointF() };

                matrix.transformPoints(points);

                // Ceiling keeps the crop from cutting off a partial pixel: a width of 90.2 scales
                // to about 120.27 and becomes 121.
                int wdt = (int) MathHelper.ceiling(points[0].getX());
                int hgt = (int) MathHelper.ceiling(points[0].getY());

                // Relative difference between the scaled size and the bitmap size rounded up from it.
                float dX = (points[0].getX() - wdt) / points[0].getX();
                float dY = (points[0].getY() - hgt) / points[0].getY();

                com.aspose.slides.internal.arrays.drawing.Bitmap b1 = new com.aspose.slides.internal.arrays.drawing.Bitmap(wdt, hgt);
                try {
                    com.aspose.slides.internal.arrays.drawing.StrokeOptions gr1 = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(b1);
                    try {
                        com.aspose.slides.platform.arrays.io.MemoryStream memSt = new com.aspose.slides.platform.arrays.io.MemoryStream();
                        try {
                            com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix m = gr1.getTransform();
                            // The bounds' top-left is scaled by 4/3, and the surface is shifted by
                            // its negative. The crop region of the full bitmap then lands at the
                            // origin of the smaller bitmap; a left of 30 becomes a 40 pixel shift.
                            points = new com.aspose.slides.internal.arrays.drawing.PointF[] { rec.getLocation() };
                            matrix.transformPoints(points);

                            m.translate(-points[0].getX(), -points[0].getY());
                            gr1.setTransform(m);

                            gr1.drawImage(fullShapeBitmap, 0, 0);

                            com.aspose.slides.internal.io.ImageWriter.save(b1, memSt, 100);
                            com.aspose.slides.internal.resources.ImageResource res = new com.aspose.slides.internal.resources.ImageResource(memSt.toArray());
                            // The image is placed at the bounds' top-left in shape units.
                            res.getTransform().translate(rec.getLeft(), rec.getTop());

                            m = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix();
                            // Scaling by 0.75 × (1 + dX) maps the rounded-up pixel width back to
                            // the bounds. For a width of 90.2, dX is about −0.0061 and 121 ×
                            // 0.7454 ≈ 90.2.
                            m.scale((3 + 3 * dX) / 4, (3 + 3 * dY) / 4);
                            res.getTransform().multiply(com.aspose.slides.internal.imaging.MatrixConverter.toTransform(m));


                            shape.setResource(res);
                        }
                        finally {
                            if (memSt != null) { memSt.dispose(); };
                        }
                    }
                    finally {
                        if (gr1 != null) { gr1.dispose(); };
                    }
                }
                finally {
                    if (b1 != null) { b1.dispose(); };
                }
            }
            finally {
                if (gr != null) { gr.dispose(); };
            }
        }
        finally {
            if (fullShapeBitmap != null) { fullShapeBitmap.dispose(); };
        }
    }

    /**
     * Returns a new frame whose image is the part of the rendered scene inside the frame's image
     * view rectangle, sized to the frame image's natural pixel size. The frame passed in is left
     * as it was.
     */
    public com.aspose.slides.internal.scene.Frame rasterizeFrame(com.aspose.slides.internal.scene.Frame f) {
        // Set first so that renderFrame recognises this frame during the root render below.
        sourceFrame = f;

        // First, how big is the shape?
        com.aspose.slides.internal.scene.Geometry g = f;
        while (g.getParent() != null)
            g = g.getParent();

        com.aspose.slides.internal.scene.Shape pgr = com.aspose.slides.platform.lang.Operators.as(g, com.aspose.slides.internal.scene.Shape.class);

        // Second, how big is the image inside?
        RectF rec;
        {
            new RectF();

            // Decodes the frame's image data only to read its pixel size; the stream and image are
            // disposed straight after.
            final com.aspose.slides.platform.arrays.io.MemoryStream str = new com.aspose.slides.platform.arrays.io.MemoryStream(f.getImageData());
            try {
                final com.aspose.slides.platform.arrays.drawing.DrawingImage bmp = com.aspose.slides.platform.arrays.drawing.DrawingImage.fromStream(str);
                try {
                    rec = new RectF(0, 0, bmp.getSize().getWidth(), bmp.getSize().getHeight());
                }
                finally {
                    if (bmp != null) { bmp.dispose(); };
                }
            }
            finally {
                if (str != null) { str.dispose(); };
            }
        }

        // Third, get the image view rect.
        RectF imgRect = f.getImageBounds().toRectF();

        // Fourth, render the shape into a bitmap.
        com.aspose.slides.internal.arrays.drawing.Bitmap bmp = new com.aspose.slides.internal.arrays.drawing.Bitmap(pgr.getPixelWidth(), pgr.getPixelHeight());
        try {
            com.aspose.slides.internal.arrays.drawing.StrokeOptions gr = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(bmp);
            try {
                // The root is rendered with frame suppression armed, so the bitmap holds the frame
                // and what lies under it, but nothing drawn after it.
                renderInto(pgr, gr);

                // Fifth, cut out the image rect.
                int wdt = com.aspose.slides.internal.Conversions.toInt(MathHelper.min(f.getSize().getWidth(), pgr.getWidth()));
                int hgt = com.aspose.slides.internal.Conversions.toInt(MathHelper.min(f.getSize().getHeight(), pgr.getHeight()));

                // The crop size is the smaller of the frame size and the root size in each axis,
                // converted by Conversions.toInt.
                com.aspose.slides.internal.arrays.drawing.Bitmap bmp1 = new com.aspose.slides.internal.arrays.drawing.Bitmap(wdt, hgt);
                try {
                    com.aspose.slides.internal.arrays.drawing.StrokeOptions gr1 = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(bmp1);
                    try {
                        gr1.setSmoothingMode(3);
                        gr1.setPageScale(1.0f);
                        // Shifting by the negative view-rect origin and then applying the inverse
                        // of the surface transform left by the root render puts the view rectangle
                        // at the crop's origin.
                        gr1.translateTransform(-imgRect.getLocation().getX(), -imgRect.getLocation().getY());
                        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix m = gr.getTransform();
                        m.invert();
                        gr1.multiplyTransform(m);
                        gr1.drawImageAt(bmp, com.aspose.slides.internal.arrays.drawing.PointF.EMPTY.copy());
                    }
                    finally {
                        if (gr1 != null) { gr1.dispose(); };
                    }

                    //Sixth, scale the image to the size of the image inside the frame.
                    com.aspose.slides.internal.arrays.drawing.Bitmap bmp2 = new com.aspose.slides.internal.arrays.drawing.Bitmap((int) rec.getWidth(), (int) rec.getHeight());
                    try {
                        com.aspose.slides.internal.arrays.drawing.StrokeOptions gr2 = com.aspose.slides.internal.arrays.drawing.StrokeOptions.fromImage(bmp2);
                        try {
                            gr2.setSmoothingMode(3);
                            gr2.setPageScale(1.0f);
                            // The scale maps the view rectangle, converted by Conversions at 96.0,
                            // onto the natural image size. If the view is half the image's width,
                            // the crop is drawn at twice its width.
                            gr2.scale(rec.getWidth() / com.aspose.slides.internal.Conversions.convertWidth(imgRect.getWidth(), 96.0),
                                    rec.getHeight() / com.aspose.slides.internal.Conversions.convertHeight(imgRect.getHeight(), 96.0));
                            // The canvas is cleared to the background color so areas the crop does
                            // not cover are not left empty.
                            gr2.clear(com.aspose.slides.platform.arrays.drawing.Color.background().copy());
                            gr2.drawImageAt(bmp1, com.aspose.slides.internal.arrays.drawing.PointF.EMPTY.copy());
                        }
                        finally {
                            if (gr2 != null) { gr2.dispose(); };
                        }

                        // Finally, return the image in a new frame.
                        com.aspose.slides.platform.arrays.io.MemoryStream ms = new com.aspose.slides.platform.arrays.io.MemoryStream();
                        try {
                            // The scaled image is encoded in the default format and becomes the
                            // new frame's image data.
                            bmp2.save(ms, com.aspose.slides.platform.arrays.drawing.imaging.ImageFormat.defaultFormat());
                            ms.seek(0L, 0);
                            // The new frame copies the source frame's position and size, and
                            // reuses its options, flags and index, so only the image data differs.
                            com.aspose.slides.internal.scene.Frame result = new com.aspose.slides.internal.scene.Frame(f.getPosition().copy(), f.getSize().copy(), ms.toArray(), f.getOptions(), f.getFlags());
                            result.setIndex(f.getIndex());
                            return result;
                        }
                        finally {
                            if (ms != null) { ms.dispose(); };
                        }
                    }
                    finally {
                        if (bmp2 != null) { bmp2.dispose(); };
                    }
                }
                finally {
                    if (bmp1 != null) { bmp1.dispose(); };
                }
            }
            finally {
                if (gr != null) { gr.dispose(); };
            }
        }
        finally {
            if (bmp != null) { bmp.dispose(); };
        }
    }
}
