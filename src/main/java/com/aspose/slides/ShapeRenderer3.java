/*
 * Draws a shape as a camera-projected 3D layer onto a page render target, and provides helpers for
 * grid meshes, shadow outlines and offscreen bitmaps of 2D paths. In renderPath,
 * buildTransformState turns the camera parameters into a transform state and reports a grid size.
 * The vertex list is then moved by the world transform, and every item is fed into a canvas layer
 * sized by computeScaledSize. That layer becomes a bitmap that drawBitmap places under a rotation.
 * renderShadowLayer repeats the projection inline but strokes triangle edges with a pen. The
 * needsLayout flag, cleared by the constructor, decides in each rotation step whether the parent
 * group's rotation and the frame position are used.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Base for 3D shape renderers; createBrush is the only instance method a subclass can override,
 * since every other instance method is final or private, so the rendering pipeline itself stays
 * fixed.
 */
abstract class ShapeRenderer3 {
    /**
     * When true, computeRotationTransform and renderShadowLayer rotate by the parent group's
     * rotation, and renderShapeBitmap takes its position from the shape frame and rotates by the
     * shape's rotation minus the group's; those branches call getParentGroup() without a null
     * check, so the flag must only be set for shapes inside a group.
     */
    private boolean needsLayout;

    /**
     * Multiplied by element 0 of the target's current graphics matrix to give pixel sizes; for
     * example scale 2 with a raster factor of 1.5 gives 3, so a 100 by 40 grid becomes a 300 by
     * 120 surface.
     */
    protected float scale;

    protected float baseWidth;

    /**
     * Clears the layout flag, so rotations use the shape's own rotation until setNeedsLayout(true)
     * is called.
     */
    protected ShapeRenderer3(float scale, float baseWidth) {
        this.scale = scale;
        this.baseWidth = baseWidth;
        setNeedsLayout(false);
    }

    /**
     * Renders one 3D layer: build the transform state, rewrite every vertex in place, size a
     * canvas from the reported grid size, let each item draw into it, then draw it rotated and
     * centred on center. The vertices are rewritten before the item loop because the same list is
     * handed to b5s.a3 for each item, and the caller's list keeps the changed positions
     * afterwards.
     */
    protected final void renderPath(v8 pageRenderTarget, GeometryShape geometryShape, List<d1g> list,
            com.aspose.slides.internal.y8.e7 worldTransform, com.aspose.slides.internal.y8.t4 center,
            com.aspose.slides.internal.y8.o6 viewPoint, int style, float[] cameraParams,
            List<com.aspose.slides.internal.y8.u1> vertices) {
        com.aspose.slides.internal.y8.m6 gridSize = new com.aspose.slides.internal.y8.m6();
        // One-element array used as an out parameter: buildTransformState forwards it to b3i.a3,
        // which may store a different object in the slot.
        com.aspose.slides.internal.y8.m6[] gridSizeArr = {gridSize};
        com.aspose.slides.internal.y8.m8 transformState = buildTransformState(pageRenderTarget, cameraParams,
                viewPoint.w1(), worldTransform.e2(), gridSizeArr);
        // Relates the object that came back through the holder to the local gridSize, which
        // layerSize and every later sizing step read.
        gridSizeArr[0].s1(gridSize);
        // Each vertex's b9 value is replaced by worldTransform applied to it, so the list elements
        // are changed rather than copied.
        Iterator it = vertices.iterator();
        try {
            while (it.hasNext()) {
                com.aspose.slides.internal.y8.u1 vertex = (com.aspose.slides.internal.y8.u1) it.next();
                vertex.b9(worldTransform.s1(vertex.b9().w1()).h6().w1());
            }
        } finally {
            // Mirrors a using block: the iterator is disposed only when it implements IDisposable,
            // and the finally runs even if a vertex update throws; every loop in this class
            // follows the same pattern.
            if (com.aspose.slides.internal.runtime.TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        com.aspose.slides.internal.y8.m6 layerSize = new com.aspose.slides.internal.y8.m6(gridSize.a3(), gridSize.s1());
        // The rotation is computed before the layer is filled; its pivot depends only on center
        // and layerSize, not on the items.
        com.aspose.slides.internal.c6.e2 rotationTransform = computeRotationTransform(geometryShape, center.b3(),
                layerSize.w7());
        // The canvas is built from layerSize, so its pixel size follows scale and the target's
        // raster factor, and style only selects the flag given by isInnerStyle.
        com.aspose.slides.internal.y8.v4 canvasLayer = createCanvasLayer(pageRenderTarget,
                com.aspose.slides.internal.y8.m6.a3(layerSize).b3(), style);
        // The pair carries over between items: each b5s.a3 call receives the previous item's pair
        // and may replace it, so the first item starts with two nulls.
        com.aspose.slides.internal.y8.f2 first = null;
        com.aspose.slides.internal.y8.f2 second = null;
        Iterator it2 = list.iterator();
        try {
            while (it2.hasNext()) {
                d1g item = (d1g) it2.next();
                // Fresh holder arrays per item let b5s.a3 return new values for first and second,
                // which are read back right after the call.
                com.aspose.slides.internal.y8.f2[] firstArr = {first};
                com.aspose.slides.internal.y8.f2[] secondArr = {second};
                b5s.a3(item, transformState, vertices, firstArr, secondArr);
                first = firstArr[0];
                second = secondArr[0];
                // The item's w1 value is added to the layer together with the current pair, so the
                // layer holds every item's contribution before drawLayer runs.
                canvasLayer.a3(item.w1(), new com.aspose.slides.internal.y8.f2[]{first, second});
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.is(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }
        // Drawing happens once, after all items, so the bitmap conversion sees the finished layer.
        drawLayer(pageRenderTarget, canvasLayer, rotationTransform, center.b3(), layerSize.w7());
    }

    /**
     * Hook that createCanvasLayer calls once per new layer and stores on it; a subclass supplies
     * the layer's brush here, and the base returns null.
     */
    protected com.aspose.slides.internal.y8.a0 createBrush() {
        return null;
    }

    /**
     * The pixel size comes from computeScaledSize, e.g. a 100 by 50 size with scale 1 and raster
     * factor 2 gives a 200 by 100 layer; the layer's a3 setters are then called with 0L and with
     * createBrush's result.
     */
    protected final com.aspose.slides.internal.y8.v4 createCanvasLayer(v8 pageRenderTarget,
            com.aspose.slides.internal.y8.t4 size, int style) {
        com.aspose.slides.internal.w5a.g1 scaledSize = computeScaledSize(size.b3(), pageRenderTarget).w7();
        com.aspose.slides.internal.y8.v4 imageData = new com.aspose.slides.internal.y8.v4(scaledSize.s1(),
                scaledSize.b9(), isInnerStyle(style));
        imageData.a3(0L);
        imageData.a3(createBrush());
        return imageData;
    }

    /**
     * Converts the layer and draws it, disposing the temporary bitmap in finally, so neither the
     * caller nor the target has to release it, even when drawing throws.
     */
    protected final void drawLayer(v8 pageRenderTarget, com.aspose.slides.internal.y8.v4 imageData,
            com.aspose.slides.internal.c6.e2 rotationTransform, com.aspose.slides.internal.y8.t4 center,
            com.aspose.slides.internal.y8.m6 gridSize) {
        com.aspose.slides.internal.w5a.j3 bitmap = toBitmap(imageData);
        try {
            drawBitmap(pageRenderTarget, bitmap, rotationTransform, center.b3(), gridSize.w7());
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Creates a bitmap with the image data's dimensions, obtains a data object for its full
     * rectangle from bitmap.a3, copies the image buffer into it, and passes the data object back
     * to the bitmap before returning; the caller owns and must dispose the result.
     */
    protected final com.aspose.slides.internal.w5a.j3 toBitmap(com.aspose.slides.internal.y8.v4 imageData) {
        com.aspose.slides.internal.w5a.s1 bitmap = new com.aspose.slides.internal.w5a.s1(imageData.s1().a3(),
                imageData.s1().s1());
        com.aspose.slides.internal.t5h.a3 bitmapData = bitmap.a3(new com.aspose.slides.internal.w5a.u3(0, 0,
                bitmap.z3(), bitmap.w1()), 2, 2498570);
        // Copies the whole pixel buffer (stride * height) into the locked bitmap
        com.aspose.slides.internal.l5r.a3.a3(imageData.a3(), 0, bitmapData.w7(),
                com.aspose.slides.ms.System.MathHelper.a3(bitmapData.b3()) * bitmap.w1());
        bitmap.a3(bitmapData);
        return bitmap;
    }

    /**
     * The rotation is given to the target before drawing, and i2 is called afterwards under the
     * same non-null check, so the two calls stay paired.
     */
    protected final void drawBitmap(v8 pageRenderTarget, com.aspose.slides.internal.w5a.j3 bitmap,
            com.aspose.slides.internal.c6.e2 rotationTransform, com.aspose.slides.internal.y8.t4 center,
            com.aspose.slides.internal.y8.m6 gridSize) {
        if (rotationTransform != null) {
            pageRenderTarget.b9(rotationTransform);
        }
        // The top-left corner is center minus half the grid size, so the bitmap is centred on
        // center, e.g. center (200, 150) with grid 100 by 60 gives (150, 120); it is drawn at grid
        // size, so a higher-resolution bitmap from computeScaledSize is scaled back to layout
        // units.
        pageRenderTarget.a3(bitmap, com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.a3()), 13) - (gridSize.a3() / 2.0f), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.s1() - (gridSize.s1() / 2.0f)), 13), gridSize.a3(), gridSize.s1());
        if (rotationTransform != null) {
            pageRenderTarget.i2();
        }
    }

    /**
     * Disposes both objects held by each item; the list and the items themselves stay usable as
     * containers after the call.
     */
    protected final void disposeItems(List<d1g> list) {
        Iterator it = list.iterator();
        try {
            while (it.hasNext()) {
                d1g item = (d1g) it.next();
                // Reference comparison taken before any dispose: when both getters return the same
                // object, the second dispose is skipped so no object is disposed twice; when both
                // are null nothing is disposed.
                boolean shared = item.b3() == item.h6();
                if (item.b3() != null) {
                    item.b3().dispose();
                }
                if (item.h6() != null && !shared) {
                    item.h6().dispose();
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
    }

    /**
     * Styles 2 through 6 give true; every other value, including 0, 1 and negatives, gives false,
     * and the result becomes the third constructor argument of each canvas layer.
     */
    static boolean isInnerStyle(int style) {
        switch (style) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * The raster factor is element 0 of the current graphics matrix, or 1 when the target has no
     * graphics, and it scales both axes; e.g. size 80 by 30 with scale 1.5 and factor 2 gives a
     * total of 3, so 240 by 90 before conversion to int.
     */
    protected final com.aspose.slides.internal.w5a.g1 computeScaledSize(com.aspose.slides.internal.y8.t4 size,
            v8 pageRenderTarget) {
        float rasterScale = pageRenderTarget.r2() != null ? pageRenderTarget.r2().t8().a3()[0] : 1.0f;
        float totalScale = this.scale * rasterScale;
        int width = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(size.a3() * totalScale), 13);
        int height = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(size.s1() * totalScale), 13);
        return new com.aspose.slides.internal.w5a.g1(width, height);
    }

    /**
     * Builds the rotation used when the layer is drawn, choosing rotation angle and pivot by case.
     */
    private com.aspose.slides.internal.c6.e2 computeRotationTransform(GeometryShape geometryShape,
            com.aspose.slides.internal.y8.t4 center, com.aspose.slides.internal.y8.m6 gridSize) {
        com.aspose.slides.internal.c6.e2 rotationTransform = new com.aspose.slides.internal.c6.e2();
        // Inside a group, the group's rotation is applied around a pivot derived from center and
        // the grid size, the same values drawBitmap uses to place the bitmap.
        if (getNeedsLayout()) {
            rotationTransform.a3(geometryShape.getParentGroup().getRotation(), new com.aspose.slides.internal.w5a.u1(com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.a3() - (gridSize.a3() / 2.0f)), 13) + (gridSize.a3() / 2.0f), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.s1() - (gridSize.s1() / 2.0f) + (gridSize.s1() / 2.0f)), 13)));
        } else if (isLineShape(geometryShape)) {
            rotationTransform.a3(geometryShape.getRotation(), new com.aspose.slides.internal.w5a.u1(com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.a3() - (gridSize.a3() / 2.0f)), 13) + (gridSize.a3() / 2.0f), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.s1() - (gridSize.s1() / 2.0f) + (gridSize.s1() / 2.0f)), 13)));
        } else {
            // All other shapes pivot on the centre of their own box, e.g. x 10, y 20, width 100,
            // height 50 gives the pivot (60, 45).
            rotationTransform.a3(geometryShape.getRotation(), new com.aspose.slides.internal.w5a.u1(geometryShape.getX() + (geometryShape.getWidth() / 2.0f), geometryShape.getY() + (geometryShape.getHeight() / 2.0f)));
        }
        return rotationTransform;
    }

    /**
     * Produces the three matrices of the transform state from camera parameters: a rotation, a
     * projection that also depends on the viewpoint and the target's m3 and o8 sizes, and a view
     * built from the points (0, 0, distance), the origin and (0, 1, 0).
     */
    protected final com.aspose.slides.internal.y8.m8 buildTransformState(v8 pageRenderTarget, float[] cameraParams,
            com.aspose.slides.internal.y8.o6 viewPoint, com.aspose.slides.internal.y8.e7 worldTransform,
            com.aspose.slides.internal.y8.m6[] gridSizeArr) {
        float[] distance = {0.0f};
        com.aspose.slides.internal.y8.e7 rotation = b3i.a3(cameraParams).e2();
        float[] distanceOut = {0.0f};
        // b3i.a3 reports a distance through distanceOut and a grid size through gridSizeArr, so
        // both are only valid after this call.
        com.aspose.slides.internal.y8.e7 projection = b3i.a3(cameraParams, rotation.e2(), viewPoint.w1(), new com.aspose.slides.internal.y8.m6(pageRenderTarget.m3(), pageRenderTarget.o8()), distanceOut, gridSizeArr).e2();
        // The distance must be read back here because the view matrix below is built from it.
        distance[0] = distanceOut[0];
        com.aspose.slides.internal.y8.e7 view = com.aspose.slides.internal.y8.e7.a3(new com.aspose.slides.internal.y8.o6(0.0f, 0.0f, distance[0]), new com.aspose.slides.internal.y8.o6(0.0f), new com.aspose.slides.internal.y8.o6(0.0f, 1.0f, 0.0f)).e2();
        com.aspose.slides.internal.y8.m8 transformState = new com.aspose.slides.internal.y8.m8();
        transformState.b9(worldTransform.e2());
        // Rotation and view are combined into one matrix stored with a3, the world transform is
        // stored with b9 and the projection with s1.
        transformState.a3(com.aspose.slides.internal.y8.e7.a3(rotation, view).e2());
        transformState.s1(projection.e2());
        transformState.a3(1);
        return transformState;
    }

    /**
     * Draws a wire outline of the flagged meshes as a separate bitmap: the same projection as
     * buildTransformState is computed inline, all matrices are folded into one, and the resulting
     * bitmap is drawn rotated and centred on center.
     */
    protected final void renderShadowLayer(v8 pageRenderTarget, GeometryShape geometryShape, List<d1g> list,
            com.aspose.slides.internal.y8.e7 worldTransform, com.aspose.slides.internal.y8.t4 center,
            com.aspose.slides.internal.y8.o6 viewPoint, float[] cameraParams) {
        float[] distance = {0.0f};
        com.aspose.slides.internal.y8.m6 gridSize = new com.aspose.slides.internal.y8.m6();
        com.aspose.slides.internal.y8.e7 rotation = b3i.a3(cameraParams).e2();
        float[] distanceOut = {0.0f};
        com.aspose.slides.internal.y8.m6[] gridSizeArr = {gridSize};
        com.aspose.slides.internal.y8.e7 projection = b3i.a3(cameraParams, rotation.e2(), viewPoint.w1(), new com.aspose.slides.internal.y8.m6(pageRenderTarget.m3(), pageRenderTarget.o8()), distanceOut, gridSizeArr).e2();
        distance[0] = distanceOut[0];
        // As in renderPath, the grid size returned through the holder is related back to the local
        // that sizes the bitmap and its placement.
        gridSizeArr[0].s1(gridSize);
        // Composition order is world, then rotation combined with view, then projection, so each
        // triangle corner needs a single b9 call on fullTransform.
        com.aspose.slides.internal.y8.e7 fullTransform = com.aspose.slides.internal.y8.e7.a3(com.aspose.slides.internal.y8.e7.a3(worldTransform, com.aspose.slides.internal.y8.e7.a3(rotation, com.aspose.slides.internal.y8.e7.a3(new com.aspose.slides.internal.y8.o6(0.0f, 0.0f, distance[0]), new com.aspose.slides.internal.y8.o6(0.0f), new com.aspose.slides.internal.y8.o6(0.0f, 1.0f, 0.0f)).e2())), projection).e2();
        // Default pen is Color.t6 at width 1; the line format replaces it only when it exists, has
        // non-zero w7 width and its b3().s1() check passes.
        com.aspose.slides.internal.w5a.t6 pen = new com.aspose.slides.internal.w5a.t6(com.aspose.slides.internal.w5a.Color.t6().b8(), 1.0f);
        b2w lineFormat = f1t.a3(geometryShape);
        if (lineFormat != null && lineFormat.w7() != 0.0f && lineFormat.b3().s1()) {
            pen = new com.aspose.slides.internal.w5a.t6(((com.aspose.slides.internal.w5a.Color) lineFormat.b3().a3()).b8(), lineFormat.w7());
        }
        // Same sizing as computeScaledSize, so the outline bitmap has the resolution a canvas
        // layer of this grid size would have.
        float rasterScale = pageRenderTarget.r2() != null ? pageRenderTarget.r2().t8().a3()[0] : 1.0f;
        float size = this.scale * rasterScale;
        int width = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(gridSize.a3() * size), 13);
        int height = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(gridSize.s1() * size), 13);
        com.aspose.slides.internal.w5a.s1 bitmap = new com.aspose.slides.internal.w5a.s1(width, height);
        com.aspose.slides.internal.w5a.z0 graphics = com.aspose.slides.internal.w5a.z0.a3(bitmap);
        graphics.a3(com.aspose.slides.internal.w5a.Color.a3(0).b8());
        Iterator it = list.iterator();
        try {
            while (it.hasNext()) {
                Iterator it2 = ((d1g) it.next()).w1().iterator();
                try {
                    while (it2.hasNext()) {
                        com.aspose.slides.internal.y8.r2 mesh = (com.aspose.slides.internal.y8.r2) it2.next();
                        // Only meshes whose w7 flags include the bit with value 4 are drawn, e.g.
                        // flags 6 pass and flags 3 are skipped.
                        if ((mesh.w7() & 4) != 0) {
                            Iterator it3 = mesh.iterator();
                            try {
                                while (it3.hasNext()) {
                                    com.aspose.slides.internal.y8.f2.a3 triangle = (com.aspose.slides.internal.y8.f2.a3) it3.next();
                                    com.aspose.slides.internal.y8.d1 vertex1 = fullTransform.b9(triangle.a3.a3.w1()).h6();
                                    com.aspose.slides.internal.y8.d1 vertex2 = fullTransform.b9(triangle.s1.a3.w1()).h6();
                                    com.aspose.slides.internal.y8.d1 vertex3 = fullTransform.b9(triangle.b9.a3.w1()).h6();
                                    // Triangles with any vertex having a negative b9 component are skipped
                                    if (!(vertex1.b9() < 0.0f) && !(vertex2.b9() < 0.0f) && !(vertex3.b9() < 0.0f)) {
                                        // Each corner is combined with its own w7 component
                                        // through d1.s1 and mapped by v0.a3 onto the width by
                                        // height bitmap, giving pixel coordinates for the pen.
                                        com.aspose.slides.internal.y8.m6 screen1 = com.aspose.slides.internal.y8.v0.a3(com.aspose.slides.internal.y8.d1.s1(vertex1, vertex1.w7()).h6(), width, height).w7();
                                        com.aspose.slides.internal.y8.m6 screen2 = com.aspose.slides.internal.y8.v0.a3(com.aspose.slides.internal.y8.d1.s1(vertex2, vertex2.w7()).h6(), width, height).w7();
                                        com.aspose.slides.internal.y8.m6 screen3 = com.aspose.slides.internal.y8.v0.a3(com.aspose.slides.internal.y8.d1.s1(vertex3, vertex3.w7()).h6(), width, height).w7();
                                        // The path holds two segments, corner 1 to corner 2 and
                                        // corner 1 to corner 3; it is stroked and disposed once
                                        // per triangle.
                                        com.aspose.slides.internal.b5i.o8 edges = new com.aspose.slides.internal.b5i.o8();
                                        try {
                                            edges.s1(screen1.a3(), screen1.s1(), screen2.a3(), screen2.s1());
                                            edges.s1(screen1.a3(), screen1.s1(), screen3.a3(), screen3.s1());
                                            graphics.a3(pen, edges);
                                        } finally {
                                            if (edges != null) {
                                                edges.dispose();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (com.aspose.slides.internal.runtime.TypeHelper.is(it3, IDisposable.class)) {
                                    ((IDisposable) it3).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.is(it2, IDisposable.class)) {
                        ((IDisposable) it2).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.is(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // Same pivot choice as computeRotationTransform but without the type 89 case, so every
        // non-grouped shape pivots on its box centre.
        com.aspose.slides.internal.c6.e2 rotationTransform = new com.aspose.slides.internal.c6.e2();
        if (getNeedsLayout()) {
            rotationTransform.a3(geometryShape.getParentGroup().getRotation(), new com.aspose.slides.internal.w5a.u1(com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.a3() - (gridSize.a3() / 2.0f)), 13) + (gridSize.a3() / 2.0f), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.s1() - (gridSize.s1() / 2.0f) + (gridSize.s1() / 2.0f)), 13)));
        } else {
            rotationTransform.a3(geometryShape.getRotation(), new com.aspose.slides.internal.w5a.u1(geometryShape.getX() + (geometryShape.getWidth() / 2.0f), geometryShape.getY() + (geometryShape.getHeight() / 2.0f)));
        }
        // The rotation is applied unconditionally here and undone by i2 after the single draw
        // call.
        pageRenderTarget.b9(rotationTransform);
        // Placed at center minus half the grid size and drawn at grid size, matching the placement
        // of the canvas layer in drawBitmap.
        pageRenderTarget.a3(bitmap, com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.a3() - (gridSize.a3() / 2.0f)), 13), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(center.s1() - (gridSize.s1() / 2.0f)), 13), gridSize.a3(), gridSize.s1());
        pageRenderTarget.i2();
        graphics.dispose();
        bitmap.dispose();
    }

    /**
     * Consulted only by computeRotationTransform, and only when needsLayout is false.
     */
    protected final boolean isLineShape(GeometryShape geometryShape) {
        return geometryShape.getShapeType() == 89;
    }

    /**
     * Rasterizes the shape's 2D rendering into a new bitmap with a margin around it, returning the
     * covered area through boundsOut[0]; the caller owns the bitmap.
     */
    protected final com.aspose.slides.internal.w5a.s1 renderShapeBitmap(v8 pageRenderTarget, x4h renderContext,
            GeometryShape geometryShape, ShapeElement[] shapeElements, ShapeFrame shapeFrame, float minMargin,
            byte renderMode, com.aspose.slides.internal.w5a.l1[] boundsOut) {
        float scaleX;
        float scaleY;
        float x = geometryShape.getX();
        float y = geometryShape.getY();
        com.aspose.slides.internal.c6.e2 rotationTransform = new com.aspose.slides.internal.c6.e2();
        // Inside a group the frame's position is used and the rotation is relative to the group,
        // e.g. shape 45 and group 30 give 15 about the frame centre; otherwise the rotation object
        // is left as constructed.
        if (getNeedsLayout()) {
            x = shapeFrame.getX();
            y = shapeFrame.getY();
            rotationTransform.a3(geometryShape.getRotation() - geometryShape.getParentGroup().getRotation(), new com.aspose.slides.internal.w5a.u1(shapeFrame.getCenterX(), shapeFrame.getCenterY()));
        }
        float margin = com.aspose.slides.ms.System.MathHelper.a3(minMargin, com.aspose.slides.ms.System.MathHelper.s1(geometryShape.getWidth(), geometryShape.getHeight()));
        // The bounds grow by the margin on every side, e.g. x 50, y 30, width 100, height 40 with
        // margin 10 give (40, 20, 120, 60).
        boundsOut[0] = new com.aspose.slides.internal.w5a.l1(x - margin, y - margin, geometryShape.getWidth() + (margin * 2.0f), geometryShape.getHeight() + (margin * 2.0f));
        // Elements 0 and 3 of the current graphics matrix are used as horizontal and vertical
        // scale, or 1 for both when the target has no graphics.
        com.aspose.slides.internal.w5a.z0 currentGraphics = pageRenderTarget.r2();
        if (currentGraphics != null) {
            float[] elements = currentGraphics.t8().a3();
            scaleX = elements[0];
            scaleY = elements[3];
        } else {
            scaleX = 1.0f;
            scaleY = 1.0f;
        }
        // Pixel size is the bounds size times the scale plus 0.5 before conversion, e.g. 120 by 2
        // gives 240.5.
        int width = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf((boundsOut[0].o8() * scaleX) + 0.5f), 13);
        int height = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf((boundsOut[0].b9() * scaleY) + 0.5f), 13);
        com.aspose.slides.internal.w5a.s1 bitmap = new com.aspose.slides.internal.w5a.s1(width, height, 2498570);
        bitmap.a3(96.0f, 96.0f);
        com.aspose.slides.internal.w5a.z0 graphics = com.aspose.slides.internal.w5a.z0.a3(bitmap);
        // This graphics object only clears the bitmap to Color.z3 and is disposed at once; the
        // shape is drawn through the x4p renderer, which works in the bounds' layout size.
        try {
            graphics.a3(com.aspose.slides.internal.w5a.Color.z3().b8());
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        x4p renderer = new x4p(bitmap, boundsOut[0].o8(), boundsOut[0].b9());
        try {
            // The offset moves the bounds origin to the renderer's origin, e.g. origin (40, 20)
            // maps the shape point (50, 30) to (10, 10); the rotation is then combined into it
            // with order mode 0.
            com.aspose.slides.internal.c6.e2 offset = new com.aspose.slides.internal.c6.e2(1.0f, 0.0f, 0.0f, 1.0f, -boundsOut[0].p1(), -boundsOut[0].l3());
            offset.a3(rotationTransform, 0);
            renderer.s1(offset);
            geometryShape.f7().a3(renderer, renderContext, shapeElements, shapeFrame, geometryShape.l1().getEffective(), renderMode);
        } finally {
            if (renderer != null) {
                renderer.dispose();
            }
        }
        return bitmap;
    }

    /**
     * Same as the full overload with no extra 2D transform on the grid points.
     */
    protected final com.aspose.slides.internal.y8.u3 buildMesh(com.aspose.slides.internal.y8.t4 center, float depth,
            com.aspose.slides.internal.w5a.l1 bounds, boolean doubleSided, float cellSize) {
        return buildMesh(center, depth, bounds, doubleSided, cellSize, null);
    }

    /**
     * Builds a flat grid at z equal to depth covering bounds, with two triangles per cell, front
     * normals and texture coordinates; with doubleSided it adds a second sub-mesh facing the other
     * way. For 3 columns and 2 rows there are 12 vertices and 36 indices.
     */
    protected final com.aspose.slides.internal.y8.u3 buildMesh(com.aspose.slides.internal.y8.t4 center, float depth,
            com.aspose.slides.internal.w5a.l1 bounds, boolean doubleSided, float cellSize,
            com.aspose.slides.internal.c6.e2 transform) {
        com.aspose.slides.internal.y8.o6 frontNormal = new com.aspose.slides.internal.y8.o6(0.0f, 0.0f, 1.0f);
        com.aspose.slides.internal.y8.o6 backNormal = new com.aspose.slides.internal.y8.o6(0.0f, 0.0f, -1.0f);
        // Coordinates are taken relative to center with the vertical axis flipped, so top lies
        // above bottom in mesh space.
        float left = bounds.p1() - center.a3();
        float top = center.s1() - bounds.l3();
        float right = left + bounds.o8();
        float bottom = top - bounds.b9();
        int columns = com.aspose.slides.ms.System.MathHelper.a3(1, com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf((bounds.o8() / cellSize) + 0.5f), 13));
        int rows = com.aspose.slides.ms.System.MathHelper.a3(1, com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf((bounds.b9() / cellSize) + 0.5f), 13));
        com.aspose.slides.internal.y8.o6[] positions = (com.aspose.slides.internal.y8.o6[]) com.aspose.slides.ms.System.w7.a3(com.aspose.slides.ms.System.w7.a3(com.aspose.slides.internal.runtime.TypeHelper.a3(com.aspose.slides.internal.y8.o6.class), (columns + 1) * (rows + 1)));
        com.aspose.slides.internal.y8.o6[] frontNormals = (com.aspose.slides.internal.y8.o6[]) com.aspose.slides.ms.System.w7.a3(com.aspose.slides.ms.System.w7.a3(com.aspose.slides.internal.runtime.TypeHelper.a3(com.aspose.slides.internal.y8.o6.class), (columns + 1) * (rows + 1)));
        com.aspose.slides.internal.y8.o6[] backNormals = (com.aspose.slides.internal.y8.o6[]) com.aspose.slides.ms.System.w7.a3(com.aspose.slides.ms.System.w7.a3(com.aspose.slides.internal.runtime.TypeHelper.a3(com.aspose.slides.internal.y8.o6.class), (columns + 1) * (rows + 1)));
        com.aspose.slides.internal.y8.t4[] texCoords = (com.aspose.slides.internal.y8.t4[]) com.aspose.slides.ms.System.w7.a3(com.aspose.slides.ms.System.w7.a3(com.aspose.slides.internal.runtime.TypeHelper.a3(com.aspose.slides.internal.y8.t4.class), (columns + 1) * (rows + 1)));
        int indexCount = columns * rows * 6;
        int vertexIndex = 0;
        com.aspose.slides.internal.w5a.u1 point = new com.aspose.slides.internal.w5a.u1();
        // Vertices are stored row by row, so vertex (row, column) sits at row times (columns + 1)
        // plus column, the layout the index loop below relies on; u and v run from 0 to 1 across
        // the grid.
        for (int row = 0; row < rows + 1; row++) {
            float v = (float) row / rows;
            point.s1(top + ((bottom - top) * v));
            for (int column = 0; column < columns + 1; column++) {
                float u = (float) column / columns;
                point.a3(left + ((right - left) * u));
                // The optional 2D transform moves each grid point before depth is attached, so the
                // grid can be skewed or rotated while staying in one plane.
                if (transform != null) {
                    com.aspose.slides.internal.w5a.u1 transformed = transform.a3(point.w7()).w7();
                    positions[vertexIndex] = new com.aspose.slides.internal.y8.o6(transformed.s1(), transformed.b9(), depth);
                } else {
                    positions[vertexIndex] = new com.aspose.slides.internal.y8.o6(point.s1(), point.b9(), depth);
                }
                texCoords[vertexIndex] = new com.aspose.slides.internal.y8.t4(u, v);
                frontNormal.s1(frontNormals[vertexIndex]);
                backNormal.s1(backNormals[vertexIndex]);
                vertexIndex = vertexIndex + 1;
            }
        }
        com.aspose.slides.internal.y8.u3 shapeMesh = new com.aspose.slides.internal.y8.u3();
        // Two triangles per grid cell
        int[] indices = new int[indexCount];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Top-left vertex of the cell; e.g. with 3 columns, row 1 and column 2 give corner
                // 6 and the triangles (6, 10, 11) and (11, 7, 6).
                int corner = column + (row * (columns + 1));
                indices[index + 0] = corner;
                indices[index + 1] = corner + (columns + 1);
                indices[index + 2] = corner + (columns + 1) + 1;
                indices[index + 3] = corner + (columns + 1) + 1;
                indices[index + 4] = corner + 1;
                indices[index + 5] = corner;
                index += 6;
            }
        }
        com.aspose.slides.internal.y8.r2 meshData = new com.aspose.slides.internal.y8.r2(2);
        meshData.a3(positions);
        meshData.s1(frontNormals);
        meshData.a3(texCoords);
        meshData.a3(indices);
        // The front sub-mesh is added first and the back one second, so sub-mesh order matches
        // face order.
        shapeMesh.a3(meshData);
        if (doubleSided) {
            // Back side uses the same triangles with reversed winding
            int[] reversedIndices = new int[indexCount];
            // Reverses each group of six, e.g. (6, 10, 11, 11, 7, 6) becomes (6, 7, 11, 11, 10,
            // 6); positions and texture coordinates are shared with the front sub-mesh, only
            // normals and indices differ.
            for (int i = 0; i < indexCount; i += 6) {
                reversedIndices[i + 5] = indices[i + 0];
                reversedIndices[i + 4] = indices[i + 1];
                reversedIndices[i + 3] = indices[i + 2];
                reversedIndices[i + 2] = indices[i + 3];
                reversedIndices[i + 1] = indices[i + 4];
                reversedIndices[i + 0] = indices[i + 5];
            }
            com.aspose.slides.internal.y8.r2 meshData2 = new com.aspose.slides.internal.y8.r2(2);
            meshData2.a3(positions);
            meshData2.s1(backNormals);
            meshData2.a3(texCoords);
            meshData2.a3(reversedIndices);
            shapeMesh.a3(meshData2);
        }
        return shapeMesh;
    }

    /**
     * Returns a default offset when path is null; otherwise the style picks a fraction of the
     * path's bounds, the same value is used on both axes, and styles not listed keep the default
     * value before the final step.
     */
    protected static com.aspose.slides.internal.y8.t4 computeShadowOffset(com.aspose.slides.internal.b5i.o8 path,
            byte style, com.aspose.slides.internal.y8.t4 maxOffset) {
        com.aspose.slides.internal.y8.t4 offset = new com.aspose.slides.internal.y8.t4();
        if (path == null) {
            return offset;
        }
        com.aspose.slides.internal.w5a.l1 bounds = path.o8().x8();
        if (style == 3 || style == 4) {
            offset.a3(com.aspose.slides.ms.System.MathHelper.a3(bounds.o8(), bounds.b9()) * 0.25f);
            offset.s1(com.aspose.slides.ms.System.MathHelper.a3(bounds.o8(), bounds.b9()) * 0.25f);
        } else if (style == 5) {
            offset.a3(bounds.b9() * 0.5f);
            offset.s1(bounds.b9() * 0.5f);
        } else if (style == 1 || style == 2) {
            offset.a3((bounds.b9() * 0.4f) + (bounds.o8() * 0.1f));
            offset.s1((bounds.b9() * 0.4f) + (bounds.o8() * 0.1f));
        }
        // Each axis is passed through MathHelper.s1 with the matching maxOffset component.
        offset.a3(com.aspose.slides.ms.System.MathHelper.s1(offset.a3(), maxOffset.a3()));
        offset.s1(com.aspose.slides.ms.System.MathHelper.s1(offset.s1(), maxOffset.s1()));
        return offset;
    }

    /**
     * Mapping: null format gives 0 or 1 by variant; o8 equal to 2 with h6 equal to 13 gives 6
     * whatever the variant; h6 0 gives 2 or 4, h6 13 gives 3 or 5, and any other h6 falls back to
     * 0 or 1.
     */
    static int getArrowType(b2w lineFormat, boolean variant) {
        if (lineFormat != null) {
            if (lineFormat.o8() == 2 && lineFormat.h6() == 13) {
                return 6;
            }
            switch (lineFormat.h6()) {
                case 0:
                    return variant ? 4 : 2;
                case 13:
                    return variant ? 5 : 3;
            }
        }
        return variant ? 1 : 0;
    }

    /**
     * The value grows as the path's bounds shrink, since 32 is divided by a bounds dimension; a
     * zero-size bound gives a float infinity, not an exception.
     */
    static float computeBlurRadius(com.aspose.slides.internal.b5i.o8 path) {
        com.aspose.slides.internal.w5a.l1 bounds = path.o8().x8();
        float minSize = 32.0f;
        return (float) com.aspose.slides.ms.System.MathHelper.s1((double) com.aspose.slides.ms.System.MathHelper.a3(minSize / bounds.o8(), minSize / bounds.o8()));
    }

    /**
     * Plain fill with no outline, no transform and a minimum scale of 1.
     */
    static com.aspose.slides.internal.w5a.s1 renderImage(v8 pageRenderTarget, com.aspose.slides.internal.b5i.o8 path,
            r6i fillSource) {
        return renderImageWithEffects(pageRenderTarget, path, fillSource, null, null, 1.0f);
    }

    /**
     * Draws a filled and optionally outlined path into a new bitmap. Small paths with certain
     * fills or outlines are first enlarged by scaleFactor; the transformed path's bounds size the
     * bitmap, and the graphics scale and offset map those bounds into it.
     */
    static com.aspose.slides.internal.w5a.s1 renderImageWithEffects(v8 pageRenderTarget,
            com.aspose.slides.internal.b5i.o8 path, r6i fillSource, a1w outline,
            com.aspose.slides.internal.b5i.t8 transform, float minScale) {
        float scaleFactor = com.aspose.slides.ms.System.MathHelper.a3(minScale, computeBlurRadius(path));
        com.aspose.slides.internal.b5i.t8 matrix = new com.aspose.slides.internal.b5i.t8();
        // The matrix is built from the path's bounds origin and scaleFactor and applied to the
        // path; when the condition fails it stays as constructed and scaleFactor becomes 1, so the
        // brush and pen steps below see no enlargement.
        if (scaleFactor > 1.0f && (fillSource.w7() == 4 || fillSource.w7() == 3 || outline != null && outline.w7())) {
            path = (com.aspose.slides.internal.b5i.o8) path.deepClone();
            com.aspose.slides.internal.w5a.l1 pathBounds = path.o8().x8();
            matrix.b9(pathBounds.p1(), pathBounds.l3());
            matrix.a3(scaleFactor, scaleFactor);
            matrix.b9(-pathBounds.p1(), -pathBounds.l3());
            path.s1(matrix);
        } else {
            scaleFactor = 1.0f;
        }
        // The transformed copy is only measured; drawing uses the untransformed path with the
        // transform set on the graphics, so the transform is never applied twice.
        com.aspose.slides.internal.b5i.o8 transformedPath = (com.aspose.slides.internal.b5i.o8) path.deepClone();
        if (transform != null) {
            transformedPath.s1(transform);
        }
        transformedPath.x8();
        com.aspose.slides.internal.w5a.l1 bounds = transformedPath.o8().x8();
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        com.aspose.slides.internal.w5a.z0 currentGraphics = pageRenderTarget.r2();
        if (currentGraphics != null) {
            float[] elements = currentGraphics.t8().a3();
            scaleX = elements[0];
            scaleY = elements[3];
        }
        float outlineWidth = 0.0f;
        if (outline != null) {
            outlineWidth = outline.a3(scaleFactor);
        }
        // Outline width is added to each dimension before scaling, e.g. 100 plus 4 at scale 2
        // gives 208.5 before conversion.
        int width = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(((bounds.o8() + outlineWidth) * scaleX) + 0.5f), 13);
        int height = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(((bounds.b9() + outlineWidth) * scaleY) + 0.5f), 13);
        com.aspose.slides.internal.w5a.s1 bitmap = new com.aspose.slides.internal.w5a.s1(com.aspose.slides.ms.System.MathHelper.a3(width, 1), com.aspose.slides.ms.System.MathHelper.a3(height, 1), 2498570);
        bitmap.a3(96.0f, 96.0f);
        com.aspose.slides.internal.w5a.z0 graphics = com.aspose.slides.internal.w5a.z0.a3(bitmap);
        try {
            graphics.s1(new com.aspose.slides.internal.b5i.t8(scaleX, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
            // Shifting by half the outline width keeps the stroke, which reaches half its width
            // beyond the path, inside the bitmap widened by the full outline width.
            graphics.s1((-bounds.p1()) + (outlineWidth * 0.5f), (-bounds.l3()) + (outlineWidth * 0.5f));
            if (transform != null) {
                graphics.a3(transform, 0);
            }
            com.aspose.slides.internal.w5a.w7 brush = t1.b9(fillSource);
            if (com.aspose.slides.internal.runtime.TypeHelper.s1(brush, com.aspose.slides.internal.w5a.v7.class)) {
                // A fill of type 3 must be a k4d, or this cast throws.
                if (fillSource.w7() == 3 && ((k4d) fillSource).p1() != -1) {
                    ((com.aspose.slides.internal.w5a.v7) brush).b9(scaleFactor / scaleX, scaleFactor / scaleY);
                }
                if (fillSource.w7() == 4) {
                    ((com.aspose.slides.internal.w5a.v7) brush).s1(matrix, 1);
                }
            } else if (com.aspose.slides.internal.runtime.TypeHelper.s1(brush, com.aspose.slides.internal.b5i.c4.class)) {
                // Brushes of these types receive the same matrix as the path, so the fill follows
                // the enlarged geometry.
                brush.s1(matrix);
            }
            if (com.aspose.slides.internal.runtime.TypeHelper.s1(brush, com.aspose.slides.internal.b5i.t6.class)) {
                ((com.aspose.slides.internal.b5i.t6) brush).s1(matrix, 1);
            }
            // The fill is drawn before the pens so outlines lie on top of it; either pen is
            // skipped when outline returns null for it.
            graphics.a3(brush, path);
            if (outline != null) {
                com.aspose.slides.internal.w5a.t6 firstPen = outline.s1(scaleFactor);
                if (firstPen != null) {
                    graphics.a3(firstPen, path);
                }
                com.aspose.slides.internal.w5a.t6 secondPen = outline.b9(scaleFactor);
                if (secondPen != null) {
                    graphics.a3(secondPen, path);
                }
            }
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
        com.aspose.slides.internal.d5u.b9.a3(bitmap, 4);
        return bitmap;
    }

    /**
     * Returns a 1 by 1 bitmap whose single pixel is set from color; the caller owns it.
     */
    static com.aspose.slides.internal.w5a.s1 createBlankBitmap(com.aspose.slides.internal.w5a.Color color) {
        com.aspose.slides.internal.w5a.s1 bitmap = new com.aspose.slides.internal.w5a.s1(1, 1, 2498570);
        bitmap.a3(0, 0, color.b8());
        return bitmap;
    }

    public final boolean getNeedsLayout() {
        return this.needsLayout;
    }

    /**
     * Affects only later calls to computeRotationTransform, renderShadowLayer and
     * renderShapeBitmap; nothing already drawn is recomputed.
     */
    public final void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }
}
