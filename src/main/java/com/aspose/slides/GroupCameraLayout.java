/*
 * Renders a group shape whose 3D scene has a camera as a single image. layoutGroup turns the
 * camera into preset projection values and gathers every geometry shape in the group, including
 * those in nested groups. It then builds 3D fill items for each shape, buckets the items by their
 * smallest projected depth, tags their meshes, attaches filters and paints the resulting bitmap
 * through a rotation-and-offset transform. Each check before painting can return false, and
 * nothing is drawn in those cases. readCamera, getGroupFormat and collectGeometry are helpers used
 * only by layoutGroup.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RenderBitmap;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.ImageData;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.MeshData;
import com.aspose.slides.internal.render3d.MeshNode;
import com.aspose.slides.internal.render3d.ShapeGeometry;
import com.aspose.slides.internal.raster.Tuple;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.transform.CoordinateTransform;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
*
    Renders the geometry shapes of a group that shares a 3D camera.
*/
class GroupCameraLayout extends ShapeFillRenderer
{
    public GroupCameraLayout(float k)
    {
        super(k);
        // Marks the renderer as needing layout once the base class has been set up.
        setNeedsLayout(true);
    }

    /**
 Renders the geometry shapes of the group through the group's camera.
 @param target Render target for paint operations.
@param an Context for the graphical 3D shape.
@param shape The group of PPT shapes.
 @return False when there is no camera, fill, enough geometry shapes or 3D items to render.
*/
    public final boolean layoutGroup(PageRenderTarget target, RenderContext3 an, GroupShape shape)
    {
        Camera3D camera3D = readCamera(shape);
        if (camera3D == null)
            return false;
        // A null result means there is no preset for this camera type, rotation and field-of-view
        // combination, so the group is not drawn.
        float[] presetValues = ThreeDPresetData.getPresetValues(camera3D.getCameraType(), camera3D.getRotation(), camera3D.getFieldOfViewAngle());
        if (presetValues == null)
            return false;
        // The group fill is reused later as a template: its opacity is overwritten for each item
        // before presets are built.
        FillParams fp = getGroupFormat(shape);
        if (fp == null)
            return false;
        List<GeometryShape> groupsOfShape = new List<GeometryShape>();
        // The one-element array works as an out parameter, so collectGeometry can append to the
        // list that is read back on the next line.
        List[] tempRef_groupsOfShape = new List[] { groupsOfShape };
        collectGeometry(shape, tempRef_groupsOfShape);
        groupsOfShape = tempRef_groupsOfShape[0];
        // A group with fewer than two geometry shapes, such as one holding a single rectangle, is
        // left to other renderers.
        if (groupsOfShape.size() < 2)
            return false;
        ShapeFrame frame = (ShapeFrame)shape.getFrame();
        // Starts at (0, 0, 0) and grows to the largest x, y and z of any shape's fill matrix.
        // Because it starts at zero, negative extents never lower it; for example (10, 5, 0) and
        // (8, 12, 3) give (10, 12, 3).
        Matrix boundsMeshes = new Matrix(0, 0, 0);
        // The group frame's center anchors both the final offset and the draw call.
        Vector2 center = new Vector2(frame.getCenterX(), frame.getCenterY());
        // One projection serves three purposes: item bounds, mesh node positions and group
        // geometry layout.
        MatrixFactory projMatrix = PathBuilder.fromValues(presetValues).toMatrix();
        // Buckets are keyed by minimum depth, so the later pass visits them in key order and
        // numbers them in that order.
        SortedList<Float, List<ShapeProperties>> effectsDepth = new SortedList<Float, List<ShapeProperties>>();
        // Becomes true once any item has flags 7, 2 or 3, and decides the mode of the image built
        // later.
        boolean useOpenGL = false;
        {
            Iterator<GeometryShape> tempVar = groupsOfShape.iterator();
            try
            {
                while (tempVar.hasNext())
                {
                    GeometryShape sh = tempVar.next();
                    {
                        boolean device2d = false;
                        boolean[] tempRef_device2d = new boolean[] { device2d };
                        FillParams fillParam = BevelFactory.createFill(sh, tempRef_device2d);
                        device2d = tempRef_device2d[0];
                        // Shapes with no fill are skipped entirely and never widen the bounds.
                        if (fillParam == null)
                            continue;
                        int extShapeID = getExtrusionShapeType(fillParam, false);
                        // Extrusion counts as supported only when the fill has no source geometry
                        // and the extrusion type passes isSupportedType.
                        boolean extrusionSupported = com.aspose.slides.ms.System.ObjectHelper.areEqual(fillParam.getSourceGeometry(), null) && isSupportedType(extShapeID);
                        Matrix fillParamsMatrix = new Matrix();
                        Vector2 size = new Vector2();
                        ShapeFrame shapeFrame = sh.getFrameSource().getFrame(true);
                        com.aspose.slides.ShapePathBuilder sx = sh.getPathBuilder();
                        // Elements are built from the shape's own frame, while the group frame is
                        // passed separately to buildFillItems.
                        ShapeElement[] tElements = sx.buildElements(sh, shapeFrame.getX(), shapeFrame.getY(), shapeFrame.getWidth(), shapeFrame.getHeight());
                        Matrix[] tempRef_fillParamsMatrix = new Matrix[] { fillParamsMatrix };
                        Vector2[] tempRef_size = new Vector2[] { size };
                        List<ShapeProperties> shapes3D = buildFillItems(sh, frame, tElements, sh.getFillFormat(), extShapeID, target, an, fillParam, projMatrix.getMatrix(), extrusionSupported, tempRef_fillParamsMatrix, tempRef_size);
                        tempRef_fillParamsMatrix[0].cloneTo(fillParamsMatrix);
                        tempRef_size[0].cloneTo(size);

                        // Shapes that yield no items are skipped before they can affect bounds,
                        // buckets or the OpenGL flag.
                        if (shapes3D.size() == 0)
                            continue;
                        boundsMeshes.setX(com.aspose.slides.ms.System.MathHelper.max(boundsMeshes.getX(), fillParamsMatrix.getX()));
                        boundsMeshes.setY(com.aspose.slides.ms.System.MathHelper.max(boundsMeshes.getY(), fillParamsMatrix.getY()));
                        boundsMeshes.setZ(com.aspose.slides.ms.System.MathHelper.max(boundsMeshes.getZ(), fillParamsMatrix.getZ()));
                        // Starts at Float.MAX_VALUE and drops to the smallest z of the min and max
                        // corners across this shape's items. Because the list is not empty here,
                        // at least one z replaces the start value.
                        float minZ = Float.MAX_VALUE;
                        {
                            Iterator<ShapeProperties> tempVar2 = shapes3D.iterator();
                            try
                            {
                                while (tempVar2.hasNext())
                                {
                                    ShapeProperties shapeProps = tempVar2.next();
                                    {
                                        Matrix xyMin = new Matrix();
                                        Matrix xyMax = new Matrix();
                                        Matrix[] tempRef_xyMin = new Matrix[] { xyMin };
                                        Matrix[] tempRef_xyMax = new Matrix[] { xyMax };
                                        shapeProps.getEffect().computeBounds(projMatrix.getMatrix(), tempRef_xyMin, tempRef_xyMax);
                                        tempRef_xyMin[0].cloneTo(xyMin);
                                        tempRef_xyMax[0].cloneTo(xyMax);
                                        minZ = com.aspose.slides.ms.System.MathHelper.min(xyMin.getZ(), com.aspose.slides.ms.System.MathHelper.min(minZ, xyMax.getZ()));
                                    }
                                }
                            }
                            finally
                            {
                                // Dispose is called only when the iterator also implements
                                // IDisposable, so ordinary Java iterators pass through unchanged.
                                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar2, IDisposable.class))
                                {
                                    ((IDisposable)tempVar2).dispose();
                                }
                            }
                        }
                        // Float keys are matched exactly. Two shapes whose minimum z is -4.0 share
                        // one bucket, with the second shape's items appended after the first's.
                        if (!effectsDepth.containsKey(minZ))
                        {
                            effectsDepth.addItem(minZ, shapes3D);
                        }
                        else
                            effectsDepth.get_Item(minZ).addRange(shapes3D);
                        // Once one item needs OpenGL, the items of later shapes are not scanned.
                        if (!useOpenGL)
                        {
                            Iterator<ShapeProperties> tempVar3 = shapes3D.iterator();
                            try
                            {
                                while (tempVar3.hasNext())
                                {
                                    ShapeProperties shape3DProps = tempVar3.next();
                                    {
                                        // Each item overwrites the flag, but the break stops the
                                        // scan at the first match, so a later non-matching item
                                        // cannot reset it.
                                        useOpenGL = shape3DProps.getFlags() == 7 || shape3DProps.getFlags() == 2 || shape3DProps.getFlags() == 3;
                                        if (useOpenGL)
                                            break;
                                    }
                                }
                            }
                            finally
                            {
                                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar3, IDisposable.class))
                                {
                                    ((IDisposable)tempVar3).dispose();
                                }
                            }
                        }

                    }
                }
            }
            finally
            {
                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar, IDisposable.class))
                {
                    ((IDisposable)tempVar).dispose();
                }
            }
        }
        // Even with two or more geometry shapes this can be empty, because every shape may have
        // been skipped for lacking a fill or items.
        if (effectsDepth.size() == 0)
            return false;
        GridSize gsize = new GridSize();
        GridSize[] tempRef_gsize = new GridSize[] { gsize };
        // The group geometry is laid out from the largest extents and the projection, and the grid
        // size comes back through the out array.
        ShapeGeometry gs = layoutGroupGeometry(target, presetValues, boundsMeshes.getVector(), projMatrix.getMatrix(), tempRef_gsize);
        tempRef_gsize[0].cloneTo(gsize);
        // The bitmap size is the grid rectangle mapped through the render target.
        SizeF fsize = createBounds(GridSize.toRectangle(gsize).getBounds(), target).toSize();
        // The offset combines the group center with half the grid size and goes to the transform
        // together with the group rotation.
        PointF offset = new PointF(com.aspose.slides.internal.runtime.TypeHelper.convertTo(Float.valueOf(center.getX() - gsize.getWidth() / 2.0f), 13) + gsize.getWidth() / 2.0f,
                com.aspose.slides.internal.runtime.TypeHelper.convertTo(Float.valueOf(center.getY() - gsize.getHeight() / 2.0f + gsize.getHeight() / 2.0f), 13));
        CoordinateTransform coord = new CoordinateTransform();
        coord.initialize(shape.getRotation(), offset);
        ImageData imaged3D = new ImageData(fsize.getWidth(), fsize.getHeight(), useOpenGL);
        // The scale is set to 0 before any tuples are added.
        imaged3D.setScale(0);
        // Counts buckets, so the first bucket has k = 1.
        int k = 0;
        {
            Iterator<KeyValuePair<Float, List<ShapeProperties>>> tempVar4 = effectsDepth.iterator();
            try
            {
                while (tempVar4.hasNext())
                {
                    KeyValuePair<Float, List<ShapeProperties>> item = tempVar4.next();
                    {
                        k++;
                        int i = 0;
                        List<ShapeProperties> groups = item.getValue();
                        for (; i < groups.size(); i++)
                        {
                            ShapeProperties gs1 = groups.get_Item(i);
                            {
                                {
                                    Iterator<MeshData> tempVar5 = gs1.getEffect().iterator();
                                    try
                                    {
                                        while (tempVar5.hasNext())
                                        {
                                            MeshData md = tempVar5.next();
                                            {
                                                // Codes encode bucket and item position. For the
                                                // first bucket (k = 1), first item (i = 0) and code
                                                // 5, the result is 2*1000 + 1*100 + 5 = 2105. The
                                                // short cast keeps only the low 16 bits, so a sum
                                                // above 32767 wraps to a negative value.
                                                md.setCode((short)((k + 1) * 1000 + (i + 1) * 100 + md.getCode()));
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar5, IDisposable.class))
                                        {
                                            ((IDisposable)tempVar5).dispose();
                                        }
                                    }
                                }
                                // The shared group fill is changed on every pass, so each item's
                                // preset nodes reflect that item's own opacity.
                                fp.setOpacity(gs1.getOpacity());
                                List<MeshNode> shapesNew = Shape3DPresets.getShapes(fp);
                                {
                                    Iterator<MeshNode> tempVar6 = shapesNew.iterator();
                                    try
                                    {
                                        while (tempVar6.hasNext())
                                        {
                                            MeshNode n = tempVar6.next();
                                            {
                                                // Each node's position is replaced in place by its
                                                // projection through the same matrix used for
                                                // bounds.
                                                n.setPosition(projMatrix.apply(n.getPosition().getVector()).getResult().getVector());
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar6, IDisposable.class))
                                        {
                                            ((IDisposable)tempVar6).dispose();
                                        }
                                    }
                                }

                                Tuple tuple1 = null;
                                Tuple tuple2 = null;
                                Tuple[] tempRef_tuple1 = new Tuple[] { tuple1 };
                                Tuple[] tempRef_tuple2 = new Tuple[] { tuple2 };
                                // Two filter tuples come back through out arrays and are stored
                                // together with the item's effect.
                                FilterFactory.createSingleFilters(gs1, gs, shapesNew, tempRef_tuple1, tempRef_tuple2);
                                tuple1 = tempRef_tuple1[0];
                                tuple2 = tempRef_tuple2[0];
                                imaged3D.addTuple(gs1.getEffect(), new Tuple[] { tuple1, tuple2 });
                            }
                        }
                    }
                }
            }
            finally
            {
                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar4, IDisposable.class))
                {
                    ((IDisposable)tempVar4).dispose();
                }
            }
        }

        // The bitmap is released in the finally block even if drawing throws.
        RenderBitmap p = createRenderBitmap(imaged3D);
        try
        {
            drawGroup(target, p, coord, center.toPoint(), gsize.toSize());
        }
        finally
        {
            if (p != null)
                p.dispose();
        }
        // True is returned only after the bitmap has been drawn.
        return true;
    }
    /**
     * Returns null when the group has no scene or its camera type is -1. Otherwise it builds a new
     * Camera3D holding the scene camera's rotation, field of view and type.
     */
    private Camera3D readCamera(GroupShape gs)
    {
        Scene3DData scene = gs.getShapeProperties().getScene3D();
        if (scene == null || scene.getCamera().getCameraType() == -1)
            return null;
        Camera3D camera = new Camera3D();
        camera.setRotation(scene.getCamera().getRotation());
        camera.setFieldOfViewAngle(scene.getCamera().getFieldOfViewAngle());
        camera.setCameraType(scene.getCamera().getCameraType());
        return camera;
    }

    private FillParams getGroupFormat(GroupShape shape)
    {
        // Whatever createFill returns is passed straight through, and null still signals that
        // there is no group fill.
        FillParams fill = BevelFactory.createFill(shape.getShapeProperties());
        if (fill != null)
            return fill;
        else
            return null;
    }
    /**
 Recursively collects the geometry shapes of a group.
 @param shape The group of PPT shapes.
 @param list Holds the list that receives the geometry shapes.
*/
    private void collectGeometry(IGroupShape shape, List[] list)
    {
        // Children are visited in collection order. A nested group's geometry is added at that
        // group's position before any later siblings, and an empty group adds nothing.
        if (shape.getShapes().size() > 0)
        {
            Iterator<IShape> tempVar = shape.getShapes().iterator();
            try
            {
                while (tempVar.hasNext())
                {
                    IShape itr = tempVar.next();
                    {
                        if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(itr, IGroupShape.class))
                            collectGeometry((IGroupShape) itr, list);
                        if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(itr, GeometryShape.class))
                            list[0].addItem((GeometryShape) itr);
                    }
                }
            }
            finally
            {
                if (com.aspose.slides.internal.runtime.TypeHelper.is(tempVar, IDisposable.class))
                {
                    ((IDisposable)tempVar).dispose();
                }
            }
        }
    }



}
