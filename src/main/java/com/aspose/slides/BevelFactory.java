/*
 * Builds FillParams for 3D rendering (extrusion, contour, bevels and lighting) from a 3D format.
 * fromThreeDFormat uses the format's own settings when present, falls back to effective data when
 * a camera type is set, and otherwise returns null. fromShape layers a SmartArt style scene's
 * light rig on top. fromShapeChecked then drops bevels too small for the shape and reports the
 * outcome through a one-element flag array.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawingml.Scene3DElement;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.NullableValue;

class BevelFactory {
    public static FillParams fromShape(GeometryShape shape) {
        FillParams fill = fromThreeDFormat(shape.getOwnThreeDFormat());
        if (fill == null) return null;
        // The fill is returned as is unless the shape is SmartArt and its 3D format has light type
        // -1. The fill comes from the own format, while this check reads getThreeDFormat.
        if (!TypeHelper.isType(shape, SmartArtShape.class) || shape.getThreeDFormat().getLightRig().getLightType() != -1)
            return fill;

        // Light rig of the SmartArt style scene is used when the shape itself has none
        Scene3DElement scene = TypeHelper.asType(shape, SmartArtShape.class)
                .getParentNode().getDiagram().getDiagramData().getSmartArt().getStyleDefinition().getStyleScene()
                .getScene3D();
        fill.setLightType(scene.getLightRig().getType());
        fill.setLightDirection(scene.getLightRig().getDirection());
        // Type and direction always come from the scene, but rotation is replaced only when the
        // scene defines one; otherwise the rotation from the shape's format stays.
        if (scene.getLightRig().getRotation() != null) {
            fill.setLightRotation(new float[]{scene.getLightRig().getRotation().getLatitude(),
                    scene.getLightRig().getRotation().getLongitude(), scene.getLightRig().getRotation().getRevolution()});
        }
        return fill;
    }

    public static FillParams fromTextFrame(TextFrame textFrame) {
        return fromThreeDFormat(textFrame.getTextFrameFormatInternal().getThreeDFormat());
    }

    public static FillParams fromThreeDFormat(IThreeDFormat threeDFormat) {
        FillParams fill;
        // The argument must be a ThreeDFormat instance, otherwise the cast throws
        // ClassCastException.
        if (((ThreeDFormat) threeDFormat).getOwnSettings() != null) {
            fill = new FillParams();
            fill.setExtrusionHeight((float) threeDFormat.getExtrusionHeight());
            fill.setDepth((float) threeDFormat.getDepth());
            fill.setMaterial(threeDFormat.getMaterial());
            fill.setContourWidth((float) threeDFormat.getContourWidth());

            if (threeDFormat.getExtrusionColor().getColorType() != -1) {
                fill.setExtrusionColor(new NullableValue<ArgbColor>(((ColorFormat) threeDFormat.getExtrusionColor()).getColorValue().toArgbColor()));
            }
            // An explicit contour color wins. Failing that, a positive contour width pulls the
            // effective contour color so the drawn contour gets one, while a zero width leaves it
            // unset.
            if (threeDFormat.getContourColor().getColorType() != -1) {
                fill.setContourColor(new NullableValue<ArgbColor>(((ColorFormat) threeDFormat.getContourColor()).getColorValue().toArgbColor()));
            } else if (fill.getContourWidth() > 0f) {
                fill.setContourColor(new NullableValue<ArgbColor>(((ThreeDEffectiveData) threeDFormat.getEffective()).getContourColorValue().toArgbColor()));
            }
            // A bevel is kept only when present, its type is not -1 and its height exceeds
            // Double.MIN_VALUE, the smallest positive double, so a zero height drops it. This
            // branch stores the format's own bevel objects.
            fill.setBevelTop(threeDFormat.getBevelTop() != null && threeDFormat.getBevelTop().getBevelType() != -1
                    && threeDFormat.getBevelTop().getHeight() > Double.MIN_VALUE ? threeDFormat.getBevelTop() : null);
            fill.setBevelBottom(threeDFormat.getBevelBottom() != null && threeDFormat.getBevelBottom().getBevelType() != -1
                    && threeDFormat.getBevelBottom().getHeight() > Double.MIN_VALUE
                    ? threeDFormat.getBevelBottom()
                    : null);
            fill.setLightDirection(threeDFormat.getLightRig().getDirection());
            fill.setLightType(threeDFormat.getLightRig().getLightType());
            fill.setLightRotation(threeDFormat.getLightRig().getRotation());
            return fill;
        }

        // Without own settings, effective data is used only when its camera type is not -1. Colors
        // then always come from effective data, and bevels are copied into new ShapeBevel objects
        // through initFrom.
        IThreeDFormatEffectiveData threeDFormatEffectiveData = threeDFormat.getEffective();
        if (threeDFormatEffectiveData.getCamera().getCameraType() != -1) {
            fill = new FillParams();
            fill.setExtrusionHeight((float) threeDFormatEffectiveData.getExtrusionHeight());
            fill.setDepth((float) threeDFormatEffectiveData.getDepth());
            fill.setMaterial(threeDFormatEffectiveData.getMaterial());
            fill.setExtrusionColor(new NullableValue<ArgbColor>(((ThreeDEffectiveData) threeDFormatEffectiveData).getExtrusionColorValue().toArgbColor()));
            fill.setContourWidth((float) threeDFormatEffectiveData.getContourWidth());
            fill.setContourColor(new NullableValue<ArgbColor>(((ThreeDEffectiveData) threeDFormatEffectiveData).getContourColorValue().toArgbColor()));
            IShapeBevelEffectiveData effectiveData =
                    threeDFormatEffectiveData.getBevelTop() != null && threeDFormatEffectiveData.getBevelTop().getBevelType() != -1
                            && threeDFormatEffectiveData.getBevelTop().getHeight() > Double.MIN_VALUE ?
                            threeDFormatEffectiveData.getBevelTop() : null;
            if (effectiveData != null) {
                ShapeBevel bevel = new ShapeBevel(true);
                bevel.initFrom(effectiveData);
                fill.setBevelTop(bevel);
            }
            effectiveData =
                    threeDFormatEffectiveData.getBevelBottom() != null && threeDFormatEffectiveData.getBevelBottom().getBevelType() != -1
                            && threeDFormatEffectiveData.getBevelBottom().getHeight() > Double.MIN_VALUE ?
                            threeDFormatEffectiveData.getBevelBottom() : null;
            if (effectiveData != null) {
                ShapeBevel bevel = new ShapeBevel(false);
                bevel.initFrom(effectiveData);
                fill.setBevelBottom(bevel);
            }
            fill.setLightDirection(threeDFormatEffectiveData.getLightRig().getDirection());
            fill.setLightType(threeDFormatEffectiveData.getLightRig().getLightType());
            fill.setLightRotation(threeDFormatEffectiveData.getLightRig().getRotation());
            return fill;
        }

        return null;
    }

    public static FillParams fromShapeChecked(GeometryShape shape, boolean[] hasBevel) {
        FillParams bevel = fromShape(shape);
        // hasBevel must have at least one element. It is set to true before the null check, so a
        // shape with no 3D fill still reports true.
        hasBevel[0] = true;
        if (bevel == null) return null;

        if (supportsBevel(shape)) {
            // Both dimensions must be below the default bevel size to strip both bevels; a narrow
            // but tall shape goes through the per-bevel checks instead. There the top bevel is
            // dropped only when narrow with positive height, and the bottom one when either narrow
            // or short.
            if (shape.getWidth() < ShapeFormatHelper.DEFAULT_BEVEL_SIZE.getWidth()
                    && shape.getHeight() < ShapeFormatHelper.DEFAULT_BEVEL_SIZE.getHeight()) {
                bevel.setBevelTop((IShapeBevel) null);
                bevel.setBevelBottom((IShapeBevel) null);
            } else {
                if (bevel.getBevelTop() != null) {
                    if (bevel.getBevelTop().getWidth() < ShapeFormatHelper.MIN_BEVEL_SIZE.getWidth()
                            && 0D < bevel.getBevelTop().getHeight()) {
                        bevel.setBevelTop((IShapeBevel) null);
                    }
                }
                if (bevel.getBevelBottom() != null) {
                    if (bevel.getBevelBottom().getWidth() < ShapeFormatHelper.MIN_BEVEL_SIZE.getWidth()
                            || bevel.getBevelBottom().getHeight() < ShapeFormatHelper.MIN_BEVEL_SIZE.getHeight()) {
                        bevel.setBevelBottom((IShapeBevel) null);
                    }
                }
            }
            // The flag ends up true exactly when no top bevel remains, whether it was never set or
            // was removed above.
            hasBevel[0] = bevel.getBevelTop() == null;
        }
        return bevel;
    }

    /**
     * SmartArt with layout 113 and shape type 5 is excluded outright. Other shapes qualify when
     * ShapeFillRenderer does not report their type as supported.
     */
    private static boolean supportsBevel(GeometryShape shape) {
        if (TypeHelper.isType(shape, SmartArtShape.class)) {
            SmartArtShape smartArtShape = TypeHelper.asType(shape, SmartArtShape.class);
            if (smartArtShape.getParentNode().getDiagram().getDiagramData().getSmartArt().getLayout() == 113
                    && smartArtShape.getShapeType() == 5) {
                return false;
            }
        }
        return !ShapeFillRenderer.isSupportedType((shape).getShapeType());
    }
}
