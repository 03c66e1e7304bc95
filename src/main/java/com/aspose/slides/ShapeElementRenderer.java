/*
 * Renders a shape's elements as one path seen through the shape's 3D camera, provided the shape
 * has camera data with known preset values. renderElements resolves each element's fill and
 * border, and from them gathers the widest stroke, a shadow-to-reflection shift and the union
 * bounds of the visible elements. It then draws a bitmap with renderShapeBitmap and passes one
 * ShapeProperties item, carrying a flip-aware transform, to renderPath. isInvisible is a separate
 * test on a shape's fill parameters, and transformPointByFrame maps a point through a frame's
 * flips and rotation for line shapes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArrangeResult;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.ShadowTransform;
import com.aspose.slides.internal.geometry.TextRange;
import com.aspose.slides.internal.paths.TextLine;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.PathData;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.ms.System.FloatUtils;
import com.aspose.slides.ms.System.MathUtils;

class ShapeElementRenderer extends ShapeRenderer3 {
    public ShapeElementRenderer(float scale) {
        super(scale, 100.0F);
    }

    /**
     * Returns false without drawing when there are no elements, no camera, no preset values, a
     * supported shape type with no visible fill, or no counted visible stroked element; otherwise
     * it draws and returns true. Before any element is resolved, the layout context's bounds are
     * set to run from 0,0 to the shape's width and height.
     */
    public final boolean renderElements(RenderContext2 renderContext, LayoutContext layoutContext, GeometryShape shape, ShapeElement[] elements, ShapeFrame shapeFrame, IFillParamSource fillParams) {
        if (elements.length == 0) {
            return false;
        } else {
            Camera3D camera = ThreeDPresetData.extractShapeCameraData(shape);
            if (camera == null) {
                return false;
            } else {
                float[] presetValues = ThreeDPresetData.getPresetValues(camera.getPresetType(), camera.getRotation(), camera.getFieldOfView());
                if (presetValues == null) {
                    return false;
                } else if (ShapeFillRenderer.isSupportedType(shape.getShapeType()) && !ShapeFillRenderer.hasVisibleFill((Shape)shape)) {
                    return false;
                } else {
                    FillParams shapeFillParams = BevelFactory.getFillParams(shape);
                    float fillWidth = shapeFillParams != null ? shapeFillParams.getWidth() : 0.0F;
                    int arrowType = this.getArrowType(shapeFillParams, true);
                    PathData pathData = PathBuilder.create(presetValues).build();
                    Bounds shapeBounds = new Bounds(0.0F, 0.0F, shape.getWidth(), shape.getHeight());
                    layoutContext.setBounds(shapeBounds);
                    // Starts at 1, so the bitmap pass gets a width of at least 1 even when every
                    // border is thinner or absent.
                    float maxStrokeWidth = 1.0F;
                    Vector2 shadowShift = new Vector2(0.0F);
                    int strokedCount = 0;
                    Bounds elementBounds = Bounds.EMPTY.copy();
                    // One six-slot scratch array is handed to every resolveFill call, so it is
                    // shared across all elements of this pass.
                    ShapeFill[] fills = new ShapeFill[6];
                    ShapeElement[] elementArray = elements;
                    int count = elements.length;

                    for(int index = 0; index < count; ++index) {
                        ShapeElement element = elementArray[index];
                        int visible = 0;
                        // Elements whose line has no points are skipped completely: they add no
                        // stroke width, no count and no bounds.
                        if (element.line.getCount() != 0) {
                            if (element.getFillSource() != 0) {
                                ShapeFill fill = shape.getFillResolver().resolveFill(renderContext, shapeFrame, element.line, fills, element.getFillSource(), fillParams, layoutContext);
                                // Fill kinds 0 and -1 both count as no fill.
                                visible = fill != null && fill.getFillKind() != 0 && fill.getFillKind() != -1 ? 1 : 0;
                            }

                            if (element.getStrokeSource() != 0) {
                                BorderFormat border = shape.getFillResolver().resolveBorder(shapeFrame, renderContext.getCanvas(), element.line, layoutContext);
                                if (border != null && border.isVisible() && border.getFill() != null && border.getFill().getFillKind() != 0 && border.getFill().getFillKind() != -1) {
                                    maxStrokeWidth = MathUtils.max(maxStrokeWidth, (float)border.getWidth());
                                    // The shift is recorded only for elements without a visible
                                    // fill; each such element overwrites shadowShift, so with
                                    // several the last one wins.
                                    if (visible == 0 && (border.getShadowSize() > 0 || border.getReflectionSize() > 0)) {
                                        ShadowTransform shadowTransform = border.getShadowTransform();
                                        TextLine clonedLine = (TextLine)element.line.deepClone();
                                        RenderOps.applyTransform(clonedLine, shadowTransform);
                                        Bounds clonedBounds = clonedLine.getBounds().copy();
                                        // The smaller side of the transformed bounds can widen the
                                        // stroke; for example, clone bounds of 12 by 4 raise
                                        // maxStrokeWidth from 1 to 4.
                                        maxStrokeWidth = MathUtils.max(maxStrokeWidth, MathUtils.min(clonedBounds.getWidth(), clonedBounds.getHeight()));
                                        Vector2 frameSize = new Vector2(shapeFrame.getWidth(), shapeFrame.getHeight());
                                        Vector2 shadowOffset = computeShadowOffset(border.getShadowOffset(), border.getShadowSize(), frameSize.copy()).copy();
                                        Vector2 reflectionOffset = computeShadowOffset(border.getReflectionOffset(), border.getReflectionSize(), frameSize.copy()).copy();
                                        // shadowShift becomes reflection offset minus shadow
                                        // offset; for example, a reflection of (5,2) and a shadow
                                        // of (2,3) give (3,-1).
                                        Vector2.subtract(reflectionOffset, shadowOffset).copyTo(shadowShift);
                                    }

                                    // A thin stroke on an unscaled path does not count as visible on its own
                                    if (visible == 0 && !ShapeFillRenderer.isSupportedType(shape.getShapeType()) && border.getWidth() <= 1.0 && MathUtils.abs(pathData.getValue() - 1.0F) < 0.0001) {
                                        visible = 0;
                                    } else {
                                        visible = 1;
                                    }
                                }

                                int increment;
                                if (visible != 0) {
                                    increment = 1;
                                } else {
                                    increment = 0;
                                }

                                // Only elements with a stroke source reach this count, so a set of
                                // elements that only have visible fills leaves strokedCount at 0
                                // and the method returns false below.
                                strokedCount += increment;
                            }

                            // The first visible element copies its bounds and later ones are
                            // unioned in; invisible elements leave elementBounds unchanged.
                            if (Bounds.areEqual(elementBounds, Bounds.EMPTY) && visible != 0) {
                                element.line.getBounds().copyTo(elementBounds);
                            } else if (visible != 0) {
                                Bounds.union(elementBounds.copy(), element.line.getBounds().copy()).copyTo(elementBounds);
                            }
                        }
                    }

                    if (strokedCount == 0) {
                        return false;
                    } else {
                        Bounds renderBounds = new Bounds();
                        ShapeFrame renderFrame = shapeFrame;
                        // When layout is needed, the bitmap is drawn against a freshly fetched
                        // frame, but the center, size and flips below still come from the passed
                        // shapeFrame.
                        if (this.getNeedsLayout()) {
                            renderFrame = shape.getFrameSource().getFrame(true);
                        }

                        // The single-slot array serves as an out parameter, and its slot is copied
                        // back into renderBounds after the call.
                        Bounds[] boundsOut = new Bounds[]{renderBounds};
                        TextRange rendered = renderShapeBitmap(renderContext, layoutContext, shape, elements, renderFrame, maxStrokeWidth, (byte)7, boundsOut);
                        boundsOut[0].copyTo(renderBounds);
                        float centerX = shapeFrame.getCenterX();
                        float centerY = shapeFrame.getCenterY();
                        float halfWidth = shapeFrame.getSize().getWidth() / 2.0F;
                        float halfHeight = shapeFrame.getSize().getHeight() / 2.0F;
                        // Line shapes center on the union of visible element bounds instead of the
                        // frame; for example, bounds at x 10, y 20, width 40 and height 0 give
                        // center (30,20) and half sizes (20,0).
                        if (isLineShape(shape)) {
                            centerX = elementBounds.getX() + elementBounds.getWidth() / 2.0F;
                            centerY = elementBounds.getY() + elementBounds.getHeight() / 2.0F;
                            halfWidth = elementBounds.getWidth() / 2.0F;
                            halfHeight = elementBounds.getHeight() / 2.0F;
                        }

                        Matrix extent = new Matrix(halfWidth, halfHeight, 0.0F);
                        Vector2 center = new Vector2(centerX, centerY);
                        // The shadow shift only applies when a single element is stroked
                        if (strokedCount == 1) {
                            if (shapeFrame.getFlipH() == 1 && !isLineShape(shape)) {
                                shadowShift.setX(-shadowShift.getX());
                            }

                            if (shapeFrame.getFlipV() == 1 && !isLineShape(shape)) {
                                shadowShift.setY(-shadowShift.getY());
                            }

                            // For a line shape the center moves by minus twice the shift; for
                            // example, a shift of (3,-1) moves it by (-6,2). Other shapes move by
                            // the shift itself, after it has been negated on each flipped axis.
                            Vector2.add(center, isLineShape(shape) ? Vector2.scale(-2.0F, shadowShift) : shadowShift).copyTo(center);
                        } else {
                            // Here several stroked elements exist, and resetting the shift means
                            // the flip transform below adds no translation.
                            shadowShift = new Vector2(0.0F);
                        }

                        ShapeProperties properties = new ShapeProperties();
                        properties.setFlags(arrowType);
                        properties.setFill(rendered);
                        properties.setLine(rendered);
                        // Mirror for flipped frames and compensate the shadow shift
                        ArrangeResult flipTransform = new ArrangeResult(shapeFrame.getFlipH() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, shapeFrame.getFlipV() == 1 ? -1.0F : 1.0F, !isLineShape(shape) && shapeFrame.getFlipH() == 1 ? -shadowShift.getX() * 2.0F : 0.0F, !isLineShape(shape) && shapeFrame.getFlipV() == 1 ? shadowShift.getY() * 2.0F : 0.0F);
                        properties.setTransform(buildMeshWithTransform(center.copy(), fillWidth, renderBounds.copy(), true, this.baseWidth, flipTransform));
                        Matrix effectMin = new Matrix();
                        Matrix effectMax = new Matrix();
                        Matrix[] minHolder = new Matrix[]{effectMin};
                        Matrix[] maxHolder = new Matrix[]{effectMax};
                        // The effect reports the path's extreme points through single-slot
                        // holders, which are copied back into effectMin and effectMax.
                        properties.getEffect().transform(pathData.build(), minHolder, maxHolder);
                        minHolder[0].copyTo(effectMin);
                        maxHolder[0].copyTo(effectMax);
                        // Each half-size is clamped to the smaller of itself and the effect's
                        // absolute extremes; for example, a half width of 50 with effect x from
                        // -30 to 40 gives an extent x of 30.
                        extent.setX(GeometryUtils.minOf(extent.getX(), new float[]{MathUtils.abs(effectMin.getX()), MathUtils.abs(effectMax.getX())}));
                        extent.setY(GeometryUtils.minOf(extent.getY(), new float[]{MathUtils.abs(effectMin.getY()), MathUtils.abs(effectMax.getY())}));
                        List propertiesList = new List();
                        propertiesList.addItem(properties);
                        Vector2 origin;
                        // Only line shapes map the origin through the frame's flips and rotation;
                        // other shapes use the shifted center as it is.
                        if (isLineShape(shape)) {
                            origin = this.transformPointByFrame(center.copy(), shapeFrame);
                        } else {
                            origin = center.copy();
                        }

                        List presets = new List();
                        presets.addItem(Shape3DPresets.createDefaultShape());
                        this.renderPath(renderContext, shape, propertiesList, pathData.build(), origin.copy(), extent.toMatrix(), arrowType, presetValues, presets);
                        // The property items are disposed once renderPath has used them.
                        disposeItems(propertiesList);
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Returns true when the shape has no fill parameters or is a supported type; otherwise it
     * returns true only when there is no head end, no tail end and a zero offset.
     */
    public static boolean isInvisible(GeometryShape shape) {
        FillParams shapeFillParams = BevelFactory.getFillParams(shape);
        if (shapeFillParams == null) {
            return true;
        } else {
            if (ShapeFillRenderer.isSupportedType(shape.getShapeType())) {
                return true;
            } else {
                // Because Float.MIN_VALUE is the smallest positive float, the absolute value
                // passes this test only when the offset is exactly zero.
                return shapeFillParams.getHeadEnd() == null && shapeFillParams.getTailEnd() == null && MathUtils.abs(shapeFillParams.getOffset()) < Float.MIN_VALUE;
            }
        }
    }

    private Vector2 transformPointByFrame(Vector2 point, IShapeFrame shapeFrame) {
        float centerX = shapeFrame.getCenterX();
        float centerY = shapeFrame.getCenterY();
        // A flip mirrors about the frame center: x becomes -x + 2*centerX, so with centerX 50 a
        // point at x 20 maps to 80, and y is handled the same way.
        ArrangeResult result = new ArrangeResult(shapeFrame.getFlipH() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, shapeFrame.getFlipV() == 1 ? -1.0F : 1.0F, shapeFrame.getFlipH() == 1 ? 2.0F * centerX : 0.0F, shapeFrame.getFlipV() == 1 ? 2.0F * centerY : 0.0F);
        if (!FloatUtils.isZero(shapeFrame.getRotation())) {
            boolean flipHorizontal;
            if (shapeFrame.getFlipH() != 1) {
                flipHorizontal = false;
            } else {
                flipHorizontal = true;
            }

            // A frame mirrored along exactly one axis rotates the opposite way
            result.rotate(flipHorizontal ^ shapeFrame.getFlipV() == 1 ? -shapeFrame.getRotation() : shapeFrame.getRotation(), new PointF(centerX, centerY), 0);
        }

        // The mirrored and rotated point is returned as a new Vector2; the point passed in is not
        // modified.
        PointF transformedPoint = result.transform(new PointF(point.getX(), point.getY())).getPoint();
        return new Vector2(transformedPoint.getX(), transformedPoint.getY());
    }
}
