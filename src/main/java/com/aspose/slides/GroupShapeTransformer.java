/*
 * Copies a group shape's transform between the markup transform element and the GroupShape model.
 * applyGroupTransform reads the element into the shape: ShapeTransformUtil handles the outer
 * transform, and this code then stores the child offset and extent. syncGroupTransform goes the
 * other way. It first checks whether the group carries any non-default transform or 3D value. Only
 * then does it ask the supplied function for a transform element and fill in the frame position,
 * size, rotation, flips and, when nonzero, the child offset and extent.
 */
package com.aspose.slides;

/**
 * This utility class for using while transforming shapes in group.
 */
class GroupShapeTransformer {
    public static void applyGroupTransform(GroupShape groupShape,
                                           com.aspose.slides.internal.markup.ShapeTreeWriter groupReader) {
        com.aspose.slides.internal.markup.TransformElement transform =
                groupReader.getGroupShapeProperties().getTransform();
        // Without a transform the group keeps whatever child offset and extent it already had.
        if (transform == null) {
            return;
        }

        ShapeTransformUtil.applyGroupTransform(groupShape, transform);

        // A missing child offset or extent defaults to zero on both axes; for example, no offset
        // and an extent of 100 by 50 store (0, 0) and (100, 50).
        float gx = 0, gy = 0, cx = 0, cy = 0;
        if (transform.getChildOffset() != null) {
            gx = (float)(transform.getChildOffset().getX());
            gy = (float)(transform.getChildOffset().getY());
        }
        if (transform.getChildExtent() != null) {
            cx = (float)(transform.getChildExtent().getWidth());
            cy = (float)(transform.getChildExtent().getHeight());
        }

        groupShape.setChildOffset(new Coordinate(gx, gy));
        groupShape.setChildExtent(new Coordinate(cx, cy));
    }

    public static void syncGroupTransform(GroupShape groupShape,
                                          com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.TransformElement> getTransform) {
        ThreeDFormatState threeDFormatSource =groupShape.getThreeDFormatState();

        Coordinate transformOffset = groupShape.getChildOffset().copy();
        Coordinate transformExtent = groupShape.getChildExtent().copy();
        // The 3D position, lighting direction, depth and the two alignment bytes only decide
        // whether anything is written; none of them goes into the transform. NaN and -1 mean
        // unset.
        Coordinate alwaysCameraZoom = threeDFormatSource.getPosition().copy();
        Coordinate lightingDirection = groupShape.getLightingDirection().copy();
        float materialDepth = threeDFormatSource.getDepth();
        byte materialExtrusionHeight = threeDFormatSource.getHorizontalAlign();
        byte materialContour = threeDFormatSource.getVerticalAlign();

        // The transform is written only when some value differs from its default
        if (!(com.aspose.slides.ms.System.DoubleHelper.isNaN(alwaysCameraZoom.x)
            && com.aspose.slides.ms.System.DoubleHelper.isNaN(alwaysCameraZoom.y)
            && com.aspose.slides.ms.System.DoubleHelper.isNaN(lightingDirection.x)
            && com.aspose.slides.ms.System.DoubleHelper.isNaN(lightingDirection.y)
            && com.aspose.slides.ms.System.SingleHelper.isNaN(materialDepth)
            && materialExtrusionHeight == (byte)-1
            && materialContour == (byte)-1
            && (com.aspose.slides.ms.System.DoubleHelper.isNaN(transformOffset.x)
            || transformOffset.x == 0.0)
            && (com.aspose.slides.ms.System.DoubleHelper.isNaN(transformOffset.y)
            || transformOffset.y == 0.0)
            && (com.aspose.slides.ms.System.DoubleHelper.isNaN(transformExtent.x)
            || transformExtent.x == 0.0)
            && (com.aspose.slides.ms.System.DoubleHelper.isNaN(transformExtent.y)
            || transformExtent.y == 0.0))) {
            // The supplier is invoked only inside this branch, so a group whose values are all
            // default never touches a transform element.
            com.aspose.slides.internal.markup.TransformElement xfrmReader =
                    getTransform.invoke();

            IShapeFrame fd = groupShape.getShapeFrameState().getFrame();
            com.aspose.slides.internal.markup.PosElement pos = xfrmReader.getOffset();

            // Frame values that are NaN are written as 0, so the element always receives a
            // concrete offset, size and rotation.
            pos.setX(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                    fd.getX()) ? 0.0 : fd.getX());
            pos.setY(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                    fd.getY()) ? 0.0 : fd.getY());

            com.aspose.slides.internal.markup.SizeElement ext =
                    xfrmReader.getExtent();
            ext.setWidth(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                    fd.getWidth()) ? 0.0 : fd.getWidth());
            ext.setHeight(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                    fd.getHeight()) ? 0.0 : fd.getHeight());

            xfrmReader.setRotation(com.aspose.slides.ms.System.SingleHelper.isNaN(fd.getRotation()) ? 0 : fd.getRotation());
            // A flip value of 1 sets the flag; any other value clears it.
            xfrmReader.setFlipH(fd.getFlipH() == 1);
            xfrmReader.setFlipV(fd.getFlipV() == 1);

            // NaN differs from 0.0, so an offset such as (NaN, 5) still enters this branch and is
            // written as (0, 5). Only an offset of exactly (0, 0) leaves the child offset out.
            if (transformOffset.x != 0.0 || transformOffset.y != 0.0) {
                pos = xfrmReader.obtainChildOffset();
                pos.setX(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                        transformOffset.x) ? 0.0 : transformOffset.x);
                pos.setY(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                        transformOffset.y) ? 0.0 : transformOffset.y);
            }

            // The child extent follows the same rule as the offset: it is written only when some
            // component is not exactly zero, and NaN components are written as 0.
            if (transformExtent.x != 0.0 || transformExtent.y != 0.0) {
                ext = xfrmReader.obtainChildExtent();
                ext.setWidth(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                        transformExtent.x) ? 0.0 : transformExtent.x);
                ext.setHeight(com.aspose.slides.ms.System.DoubleHelper.isNaN(
                        transformExtent.y) ? 0.0 : transformExtent.y);
            }
        }
    }
}
