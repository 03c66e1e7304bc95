/*
 * Draws text with 3-D effects. tryRenderTextEffects reads the camera and bevel settings, derives
 * preset values and a transform factory, and lays out the text lines. It then builds one
 * ShapeProperties mesh per non-empty line, plus one more when portions carry effects, and widens a
 * running extent matrix from each mesh's bounds. It finishes by calling renderPath and disposing
 * the built items. A false return means nothing was drawn. The static helpers report portion
 * effects, a top bevel, or the keep-text-flat flag for a text frame.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.ArrangeResult;
import com.aspose.slides.internal.raster.ColorMap;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

class ShapeTextEffectRenderer extends ShapeRenderer3 {
    /**
     * Bevels whose width or height is at most 1 are dropped.
     */
    private static final Vector2 unitSize = new Vector2(1.0f, 1.0f);
    /**
     * A shape smaller than 8 in both width and height loses both bevels.
     */
    private static final Vector2 maxSize  = new Vector2(8.0f, 8.0f);

    public ShapeTextEffectRenderer(float scale) {
        super(scale, 100.0f);
    }

    public final boolean tryRenderTextEffects(PageRenderTarget target, RenderContext3 ctx,
                                               GeometryShape ishapeData, TextFrame itextData) {
        // Without text nothing is drawn and the caller gets false.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(itextData.getRawText()))
            return false;

        Camera3D shapeCam = ThreeDPresetData.extractShapeCameraData(ishapeData);
        Camera3D textCam = ThreeDPresetData.extractTextFrameCameraData(itextData);
        // At least one camera is required; when both exist, the shape camera wins when computing
        // presets.
        if (textCam == null && shapeCam == null)
            return false;

        FillParams shapeFill = BevelFactory.fromShape(ishapeData);
        FillParams textFill = BevelFactory.fromTextFrame(itextData);
        boolean smallShape = true;

        if (textFill != null) {
            // bevels are dropped when the shape or the bevel itself is too small
            if (ishapeData.getWidth() < maxSize.getX() && ishapeData.getHeight() < maxSize.getY()) {
                textFill.setBevelTop((IShapeBevel) null);
                textFill.setBevelBottom((IShapeBevel) null);
            } else {
                if (textFill.getBevelTop() != null && (textFill.getBevelTop().getWidth() <= unitSize.getX() ||
                                                  textFill.getBevelTop().getHeight() <= unitSize.getY())) {
                    textFill.setBevelTop((IShapeBevel) null);
                }

                if (textFill.getBevelBottom() != null && (textFill.getBevelBottom().getWidth() <= unitSize.getX() ||
                                                  textFill.getBevelBottom().getHeight() <= unitSize.getY())) {
                    textFill.setBevelBottom((IShapeBevel) null);
                }
            }

            // smallShape stays true without a text fill or a surviving top bevel, and it changes
            // the preset values computed next.
            smallShape = textFill.getBevelTop() == null;
        }

        float[] presetValues;
        if (shapeCam != null)
            presetValues = ThreeDPresetData.computePresetValues(shapeCam.getCameraType(), shapeCam.getFieldOfView(), shapeCam.getZoom(), smallShape);
        else
            presetValues = ThreeDPresetData.computePresetValues(textCam.getCameraType(), textCam.getFieldOfView(), textCam.getZoom(), smallShape);

        // Without preset values there is no projection, so rendering is abandoned.
        if (presetValues == null)
            return false;

        float structureDepth = textFill != null ? textFill.getDepth() : 0.0f;
        // faceDepth is nonzero only when a shape fill and a shape camera both exist; extrusion
        // height 5 and depth 2 give 7.
        float faceDepth = shapeFill != null && shapeCam != null ? shapeFill.getExtrusionHeight() + structureDepth : 0.0f;

        Nullable fillStyle = (textFill != null ? textFill.getExtrusionColor() : new Nullable<>()).cloneValue();
        int styleFlags = getArrowType(textFill, false);
        boolean hasFill = Nullable.notEquals(fillStyle, null);
        // Image-based extrusion applies only when an extrusion color is set and the style flags
        // are 2 or 3.
        boolean useImageFill = hasFill && (styleFlags == 2 || styleFlags == 3);
        MatrixFactory matFactory = PathBuilder.fromValues(presetValues).toMatrixFactory();

        ShapeFrame refFrame = null;
        // The one-element arrays act as out parameters for the layout helpers and are copied back
        // right after each call.
        ShapeFrame[] layoutHolder = new ShapeFrame[]{refFrame};
        Bounds fi = new Bounds();
        Bounds[] boundsOut = new Bounds[]{fi};
        TextLayoutHelper.layoutFrameBounds(itextData.frameLayout, layoutHolder, boundsOut, null);
        boundsOut[0].copyTo(fi);
        ShapeFrame layoutInfo = layoutHolder[0];
        ArrangeResult infoGetter = TextLayoutHelper.computeTextTransform(itextData.frameLayout, ctx);
        Bounds bounds = new Bounds();
        List[] resultOut = new List[]{null};
        Bounds[] boundsOut2 = new Bounds[]{bounds};
        // Besides the lines, this fills a per-line parameter list, read below at the same index as
        // each line, and the text bounds.
        TextLine[] textLines = TextLayoutEngine.layoutLines(target, ctx, ishapeData, itextData,
            layoutInfo, infoGetter, resultOut, boundsOut2);
        List layoutParams = resultOut[0];
        boundsOut2[0].copyTo(bounds);

        if (textLines == null || textLines.length == 0) {
            return false;
        }

        Vector2 originVec = new Vector2();
        Bounds originBounds = new Bounds();

        // Without text bounds, the origin box is the frame area: shape position plus insets plus
        // layout offset, sized frame width by text height. The pivot is its center, or the shape
        // center when a shape camera is present.
        if (!itextData.useTextBounds()) {
            FrameLayoutInfo tfi = itextData.frameLayout;
            ColorSpaceUtil offset = tfi.getLayoutState().getOffset();
            Offset2 fo = itextData.getFormatData().getInsets();
            Vector2 geomOrigin = new Vector2(ishapeData.getX() + fo.left + offset.x,
                ishapeData.getY() + fo.top + offset.y);
            Vector2 geomSize = new Vector2(tfi.getSize().width, TextLayoutHelper.getTextHeight(tfi));
            Vector2 rotationCenter = shapeCam == null 
                ? new Vector2(geomOrigin.getX() + geomSize.getX() / 2.0f,
                        geomOrigin.getY() + geomSize.getY() / 2.0f)
                : new Vector2(ishapeData.getX() + ishapeData.getWidth() / 2.0f,
                        ishapeData.getY() + ishapeData.getHeight() / 2.0f);
            rotationCenter.copyTo(originVec);
            originBounds = new Bounds(geomOrigin.getX(), geomOrigin.getY(),
                geomSize.getX(), geomSize.getY());
        } else {
            Vector2 geomCenter = shapeCam == null 
                ? new Vector2(bounds.getX() + bounds.getWidth() / 2.0f, 
                        bounds.getY() + bounds.getHeight() / 2.0f)
                : new Vector2(ishapeData.getX() + ishapeData.getWidth() / 2.0f, 
                        ishapeData.getY() + ishapeData.getHeight() / 2.0f);
            geomCenter.copyTo(originVec);
            bounds.copyTo(originBounds);
        }

        // When a layout is needed, the parent group's frame center replaces the pivot chosen
        // above.
        if (getNeedsLayout()) {
            originVec = new Vector2(ishapeData.getParentGroup().getFrame().getCenterX(),
                ishapeData.getParentGroup().getFrame().getCenterY());
        }

        // The extent starts at half the text bounds and the structure depth, and only grows as
        // meshes are added.
        Matrix rotMatrix = new Matrix(bounds.getWidth()/2.0f, bounds.getHeight()/2.0f, structureDepth);
        Nullable bodyFillStyle = (textFill != null ? textFill.getContourColor() : new Nullable<>()).cloneValue();
        float bodyLineWidth = textFill != null ? textFill.getContourWidth() : 0.0f;
        // A contour stroke is used only when it has a color and a positive width.
        boolean hasBodyStroke = bodyFillStyle.hasValue() && bodyLineWidth > 0;

        List shapeList = new List();
        boolean usesShadowMap = false;
        for (int i = 0; i < textLines.length; ++i) {
            TextLine line = textLines[i];
            // Empty lines are skipped, but i still indexes layoutParams, so lines and parameters
            // stay aligned.
            if (line.getLength() == 0)
                continue;

            TextParam param = (TextParam)layoutParams.get_Item(i);
            ShapeProperties gs = new ShapeProperties();
            gs.setFlags(styleFlags);

            // Gradient fills of the text and its outline are gamma-encoded against the origin
            // bounds.
            if (TypeHelper.isInstanceOf(param.getFillFormatEffective(), GradientFillData.class))
                TypeHelper.castTo(param.getFillFormatEffective(),
                    GradientFillData.class).gammaEncode(originBounds.cloneValue());
            if (TypeHelper.isInstanceOf(param.getLineFormat().fill, GradientFillData.class))
                TypeHelper.castTo(param.getLineFormat().fill,
                    GradientFillData.class).gammaEncode(originBounds.cloneValue());

            ParamStyle paramStyle = new ParamStyle();
            paramStyle.setEnabled(false);
            paramStyle.setLineFormat(param.getLineFormat());
            paramStyle.setBorder(hasBodyStroke
                ? new BorderFormat(((ArgbColor) bodyFillStyle.getValue()).toArgb(), bodyLineWidth)
                : null);

            ShapeFill fill = param.getFillFormatEffective();
            if (fill != null && fill.isVisible()) {
                // Fill type 1 on a non-complex style becomes a solid-color bitmap; other fills are
                // rendered as images with effects.
                gs.setFill((fill.getFillType() == 1 && (paramStyle == null || !paramStyle.isComplex()))
                    ? createBlankBitmap(fill.getColor().toArgb())
                    : renderImageWithEffects(target, line, fill, paramStyle, null, scale));
            }

            BorderFormat stroke = paramStyle.getBorder();
            // The side bitmap comes from the extrusion color first, then a visible contour stroke,
            // then the text fill.
            if (hasFill)
                gs.setLine(createBlankBitmap(((ArgbColor) fillStyle.getValue()).toArgb()));
            else if (stroke != null && stroke.isVisible())
                gs.setLine(stroke.getFill().getFillType() != 1
                    ? renderImageWithEffects(target, line, stroke.getFill(), null, null, scale)
                    : createBlankBitmap(stroke.getColor().toArgb()));
            else if (fill != null)
                gs.setLine(fill.getFillType() != 1
                    ? renderImageWithEffects(target, line, fill, null, null, scale)
                    : createBlankBitmap(fill.getColor().toArgb()));

            // A line with no face fill reuses its side bitmap so the mesh still has a fill.
            if (gs.getFill() == null)
                gs.setFill(gs.getLine());

            if (gs.getFill() != null || gs.getLine() != null) {
                ColorMap bitmapData = null;
                // Lines with a scaled height of at least 40 get a color map from the text fill.
                // usesShadowMap is overwritten for each drawn line, so after the loop it reflects
                // the last one.
                if (((TextParam)layoutParams.get_Item(i)).getScaledHeight() >= 40)
                    bitmapData = ShapeFormatHelper.buildColorMap(textFill);
                usesShadowMap = bitmapData != null;
                gs.setIndex(6);
                gs.setCount(0);

                gs.setMesh(new ShapeMesh(line, faceDepth, structureDepth, gs.getIndex(),
                    gs.getCount(), bitmapData, useImageFill, false,
                    new Nullable<Vector2>(originVec.cloneValue())));
                shapeList.addItem(gs);

                Matrix affine = new Matrix();
                Matrix projective = new Matrix();
                Matrix[] outArgs = new Matrix[]{affine};
                Matrix[] invOutArgs = new Matrix[]{projective};
                // Each axis of the extent keeps the largest absolute value seen: an extent of 50
                // with affine -70 and projective 30 becomes 70.
                gs.getEffect().computeBounds(matFactory.getTransform(), outArgs, invOutArgs);
                outArgs[0].copyTo(affine);
                invOutArgs[0].copyTo(projective);
                rotMatrix.setX(GeometryUtils.max(rotMatrix.getX(),
                    new float[]{MathHelper.abs(affine.getX()), MathHelper.abs(projective.getX())}));
                rotMatrix.setY(GeometryUtils.max(rotMatrix.getY(),
                    new float[]{MathHelper.abs(affine.getY()), MathHelper.abs(projective.getY())}));
                rotMatrix.setZ(GeometryUtils.max(rotMatrix.getZ(),
                    new float[]{MathHelper.abs(affine.getZ()), MathHelper.abs(projective.getZ())}));
            }
        }

        // Portions with effects get one extra mesh built from the combined text fill. The engine
        // is disposed in finally even if building fails.
        if (hasPortionEffects(itextData)) {
            Bounds boundsOutOwner = new Bounds();
            TextLayoutEngine textEngine = new TextLayoutEngine(null);
            TextRange tr;
            try {
                Bounds[] iterations = new Bounds[]{boundsOutOwner};
                tr = textEngine.buildTextFill(ctx, ishapeData, itextData, iterations, true);
                iterations[0].copyTo(boundsOutOwner);
            } finally {
                if (textEngine != null)
                    textEngine.dispose();
            }
            
            Vector2 anchor = shapeCam == null 
                ? new Vector2(boundsOutOwner.getX() + boundsOutOwner.getWidth() / 2.0f, 
                        boundsOutOwner.getY() + boundsOutOwner.getHeight() / 2.0f)
                : new Vector2(ishapeData.getX() + ishapeData.getWidth() / 2.0f, 
                        ishapeData.getY() + ishapeData.getHeight() / 2.0f);
            anchor = anchor.cloneValue();
            ShapeProperties gs = new ShapeProperties();
            gs.setFlags(0);
            gs.setFill(tr);
            gs.setLine(tr);

            ArrangeResult ar = new ArrangeResult();
            // The effect sits behind the face: faceDepth 7, text depth 2 and top bevel height 1
            // give 4.
            float depthVal = faceDepth - (textFill != null ? textFill.getDepth() : 0.0f);
            if (textFill != null && textFill.getBevelTop() != null) {
                depthVal -= (float) (textFill.getBevelTop().getHeight());
            }
            gs.setMesh(createTextEffect(anchor.cloneValue(), depthVal, 
                boundsOutOwner.cloneValue(), false, scaleFactor, ar));

            Matrix affine = new Matrix();
            Matrix projective = new Matrix();
            Matrix[] outArgs = new Matrix[]{affine};
            Matrix[] invOutArgs = new Matrix[]{projective};
            gs.getEffect().computeBounds(matFactory.getTransform(), outArgs, invOutArgs);
            outArgs[0].copyTo(affine);
            invOutArgs[0].copyTo(projective);
            rotMatrix.setX(GeometryUtils.max(rotMatrix.getX(),
                new float[]{MathHelper.abs(affine.getX()), MathHelper.abs(projective.getX())}));
            rotMatrix.setY(GeometryUtils.max(rotMatrix.getY(),
                new float[]{MathHelper.abs(affine.getY()), MathHelper.abs(projective.getY())}));
            rotMatrix.setZ(GeometryUtils.max(rotMatrix.getZ(),
                new float[]{MathHelper.abs(affine.getZ()), MathHelper.abs(projective.getZ())}));
            shapeList.addItem(gs);
        }

        // If every line was empty and no portion had effects, the text counts as handled without
        // drawing.
        if (shapeList.size() == 0)
            return true;

        // Preset shapes come from the text fill when present, otherwise from the shape fill.
        List shapes = Shape3DPresets.selectShapes(textFill != null
            ? textFill : shapeFill, usesShadowMap);

        renderPath(target, ishapeData, shapeList, matFactory.getTransform(), originVec.cloneValue(),
            rotMatrix.cloneValue(), styleFlags, presetValues, shapes);

        // Items are disposed only after renderPath has used them.
        disposeItems(shapeList);
        return true;
    }

    public static boolean hasPortionEffects(TextFrame itextData) {
        // A null frame has no portion effects. Otherwise the first portion whose effective effect
        // format is not empty returns true, and the finally blocks still dispose both iterators.
        if (itextData == null) return false;
        Iterator paragraphs = itextData.getParagraphs().iterator();
        try {
            while (paragraphs.hasNext()) {
                Iterator portions = ((IParagraph) paragraphs.next()).getPortions().iterator();
                try {
                    while (portions.hasNext()) {
                        if (!((IPortion) portions.next()).getPortionFormat().getEffective().getEffectFormat().isNoEffects())
                            return true;
                    }
                } finally {
                    if (TypeHelper.canCastTo(portions, IDisposable.class))
                        ((IDisposable) portions).dispose();
                }
            }

            return false;
        } finally {
            if (TypeHelper.canCastTo(paragraphs, IDisposable.class))
                ((IDisposable) paragraphs).dispose();
        }
    }

    public static boolean hasBevel(TextFrame itextData) {
        FillParams textFill = BevelFactory.fromTextFrame(itextData);
        // Only the top bevel is checked.
        return textFill != null ? textFill.getBevelTop() != null : false;
    }

    public static boolean isKeepTextFlat(TextFrame itextData) {
        // The frame must not be null here.
        return itextData.getTextFrameFormatInternal().getKeepTextFlat();
    }
}
