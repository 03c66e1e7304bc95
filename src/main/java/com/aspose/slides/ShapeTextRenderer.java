/*
 * Renders a shape's text as a flat bitmap and places it in a 3D scene through the ShapeRenderer3
 * base. layoutShapeText takes camera data from the shape, else from the text frame, and builds a
 * transform from the camera preset values. It lays out the frame, gets a text bitmap from
 * renderTextBitmap or from a TextLayoutEngine, and wraps it in one ShapeProperties with a rotation
 * transform and clamped half-extents for renderShapeBitmap. renderTextBitmap sizes a transparent
 * bitmap to the padded text box times the canvas scale and draws the frame into it, shifted so the
 * box starts at the bitmap's origin.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.convert.Converter;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.geometry.Vector3;
import com.aspose.slides.internal.geometry.VectorMath;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

final class ShapeTextRenderer extends ShapeRenderer3 {
    public ShapeTextRenderer(float kf) {
        super(kf, 100.0f);
    }

    /**
     * Returns false without drawing when the raw text is null or empty, when neither the shape nor
     * the frame has camera data, or when no preset values result; returns true after the bitmap
     * was handed on.
     */
    public final boolean layoutShapeText(PageRenderTarget pageRenderTarget, RenderContext3 renderContext3, GeometryShape shape, TextFrame textFrame) {
        if (StringHelper.isNullOrEmpty(textFrame.getRawText()))
            return false;

        Camera3D shapeCamera = ThreeDPresetData.extractShapeCameraData(shape);
        Camera3D textCamera = ThreeDPresetData.extractTextFrameCameraData(textFrame);

        if (textCamera == null && shapeCamera == null) {
            return false;
        }

        float[] presetValues;
        // Shape camera data wins over the text frame's whenever both exist.
        if (shapeCamera != null) {
            presetValues = ThreeDPresetData.getPresetValues(
                    shapeCamera.getPresetType(),
                    shapeCamera.getValues(),
                    shapeCamera.getFieldOfView()
            );
        } else {
            presetValues = ThreeDPresetData.getPresetValues(
                    textCamera.getPresetType(),
                    textCamera.getValues(),
                    textCamera.getFieldOfView()
            );
        }

        if (presetValues == null) {
            return false;
        }

        FillParams bevelParams = BevelFactory.getBevel(shape);
        // Extrusion height is used only with both a bevel and a shape camera; a text-only camera
        // always gives 0.
        float extrusionHeight = bevelParams != null && shapeCamera != null ? bevelParams.getHeight() : 0.0f;
        // The same mode value goes to the ShapeProperties and to renderShapeBitmap.
        int mode = 1;

        MatrixFactory largeTransformMatrix = PathBuilder.fromValues(presetValues).build();

        TextLayoutState textLayoutState = new TextLayoutState();
        RectangleF textBounds = new RectangleF();
        // The one-element arrays act as out parameters; copyTo then moves the results back into
        // the locals read below.
        TextLayoutState[] stateArray = new TextLayoutState[]{textLayoutState};
        RectangleF[] boundsArray = new RectangleF[]{textBounds};
        TextLayoutHelper.layoutFrameBounds(textFrame.layoutInfo, stateArray, boundsArray, renderContext3);
        stateArray[0].copyTo(textLayoutState);
        boundsArray[0].copyTo(textBounds);

        // The context's bounds become the shape's own size at the origin before either bitmap path
        // runs.
        renderContext3.setBounds(new RectangleF(0.0f, 0.0f, shape.getWidth(), shape.getHeight()));

        RectangleF finalBounds = new RectangleF();
        Vector2 finalCenter = new Vector2();
        Bitmap renderTarget;

        // A frame that is not empty gets its bitmap from renderTextBitmap; the centre it reports
        // is replaced by the shape's centre when the shape has a camera.
        if (!textFrame.isEmpty()) {
            RectangleF[] finalBoundsArray = new RectangleF[]{finalBounds};
            Vector2[] finalCenterArray = new Vector2[]{finalCenter};
            renderTarget = renderTextBitmap(pageRenderTarget, renderContext3, textLayoutState.getShape(),
                    textFrame, textBounds, finalBoundsArray, finalCenterArray);
            finalBoundsArray[0].copyTo(finalBounds);
            finalCenterArray[0].copyTo(finalCenter);

            if (shapeCamera != null) {
                finalCenter = new Vector2(shape.getX() + shape.getWidth() / 2.0f,
                        shape.getY() + shape.getHeight() / 2.0f);
            }
        } else {
            TextLayoutEngine layoutEngine = new TextLayoutEngine(null);
            // The finally block disposes the layout engine even when layout throws.
            try {
                RectangleF[] finalBoundsArray = new RectangleF[]{finalBounds};
                renderTarget = layoutEngine.layoutShapeText(renderContext3, shape, textFrame, finalBoundsArray);
                finalBoundsArray[0].copyTo(finalBounds);
            } finally {
                if (layoutEngine != null) {
                    layoutEngine.dispose();
                }
            }

            // Without a shape camera the centre is the middle of the final bounds: bounds at (10,
            // 20) sized 100 by 40 give (60, 40).
            if (shapeCamera == null) {
                finalCenter = new Vector2(finalBounds.getX() + finalBounds.getWidth() / 2.0f,
                        finalBounds.getY() + finalBounds.getHeight() / 2.0f);
            } else {
                finalCenter = new Vector2(shape.getX() + shape.getWidth() / 2.0f,
                        shape.getY() + shape.getHeight() / 2.0f);
            }
        }

        ShapeProperties shapeProps = new ShapeProperties();
        shapeProps.setMode(mode);
        shapeProps.setIndex(renderTarget);
        shapeProps.setFill(renderTarget);

        // Line shapes use the parent group's frame centre, overriding both centres chosen above.
        if (isLineShape()) {
            finalCenter = new Vector2(
                    shape.getParentGroup().getFrame().getCenterX(),
                    shape.getParentGroup().getFrame().getCenterY()
            );
        }

        shapeProps.setTransform(computeRotationTransform(finalCenter.toPoint(), extrusionHeight, finalBounds.getSize(), true, transformSettings));

        // Half-extents of the text box, e.g. 100 by 40 gives (50, 20, 0), before the clamps below.
        Vector3 bounds = new Vector3(
                finalBounds.getWidth() / 2.0f,
                finalBounds.getHeight() / 2.0f,
                0.0f
        );
        Vector3[] corner1Array = new Vector3[]{new Vector3()};
        Vector3[] corner2Array = new Vector3[]{new Vector3()};
        // Fills both corner arrays from the preset transform; only their absolute x and y feed the
        // clamps.
        shapeProps.getLine().applyCorners(largeTransformMatrix.build(), corner1Array, corner2Array);
        Vector3 corner1 = corner1Array[0];
        Vector3 corner2 = corner2Array[0];

        bounds.setX(VectorMath.clampVector(
                bounds.getX(),
                new float[]{
                        MathHelper.abs(corner1.getX()),
                        MathHelper.abs(corner2.getX())
                }
        ));

        bounds.setY(VectorMath.clampVector(
                bounds.getY(),
                new float[]{
                        MathHelper.abs(corner1.getY()),
                        MathHelper.abs(corner2.getY())
                }
        ));

        // Exactly one ShapeProperties is rendered, with the default 3D shape as its only preset.
        List<ShapeProperties> shapePropertiesList = new List<ShapeProperties>();
        shapePropertiesList.addItem(shapeProps);
        List presetList = new List<>();
        presetList.addItem(Shape3DPresets.createDefaultShape());

        renderShapeBitmap(pageRenderTarget, shape, shapePropertiesList, largeTransformMatrix.build(),
                finalCenter.toPoint(), bounds.getXY(), mode,
                presetValues, presetList);

        // The bitmap-bearing properties are released only after renderShapeBitmap has used them.
        disposeItems(shapePropertiesList);

        return true;
    }

    /**
     * Returns the text bitmap and writes the padded logical bounds and the text centre into the
     * out arrays.
     */
    private Bitmap renderTextBitmap(PageRenderTarget pageRenderTarget, RenderContext3 renderContext3,
                                 TextLayoutState textLayoutState, TextFrame textFrame,
                                 RectangleF textBounds, RectangleF[] outputBounds, Vector2[] outputCenter) {
        FrameLayoutInfo frameLayoutInfo = textFrame.layoutInfo;
        TextFrameFormat textFrameFormat = textFrame.getFormat();

        ColorSpaceUtil shadowInfo = frameLayoutInfo.getFirst().getShadow();
        ColorSpaceUtil shadowInfo2 = frameLayoutInfo.getSecond().getShadow();

        Offset2 translationOffset = textFrame.getFrameInfo().getOffset();
        byte anchor = textFrameFormat.getAlignment();

        Vector2 textSize = new Vector2();
        Vector2 textOrigin = new Vector2();

        // For alignments 1 and 2, width and height swap: the text height becomes the x size, and
        // the shadow size and spacing trade axes in the origin.
        if (anchor == 1 || anchor == 2) {
            textSize = new Vector2(
                    TextLayoutHelper.getTextHeight(frameLayoutInfo),
                    shadowInfo2.size
            );
            textOrigin = new Vector2(
                    textBounds.getX() + translationOffset.x + shadowInfo.spacing,
                    textBounds.getY() + translationOffset.y + shadowInfo.size
            );
        } else {
            textSize = new Vector2(
                    shadowInfo2.size,
                    TextLayoutHelper.getTextHeight(frameLayoutInfo)
            );
            textOrigin = new Vector2(
                    textBounds.getX() + translationOffset.x + shadowInfo.size,
                    textBounds.getY() + translationOffset.y + shadowInfo.spacing
            );
        }

        // Padding goes on all four sides: text 100 by 40 at (10, 20) with padding 5 gives bounds
        // at (5, 15) sized 110 by 50, while the centre stays at (60, 40).
        float renderPadding = MathHelper.max(shadowInfo2.size, shadowInfo2.spacing);
        outputBounds[0] = new RectangleF(
                textOrigin.getX() - renderPadding,
                textOrigin.getY() - renderPadding,
                textSize.getX() + renderPadding * 2.0f,
                textSize.getY() + renderPadding * 2.0f
        );
        outputCenter[0] = new Vector2(
                textOrigin.getX() + textSize.getX() / 2.0f,
                textOrigin.getY() + textSize.getY() / 2.0f
        );

        Graphics renderGraphics = pageRenderTarget.getCanvas();
        // Matrix elements 0 and 3 are the canvas's x and y scale; without a canvas the bitmap uses
        // logical units.
        float scaleX = renderGraphics != null ? renderGraphics.getMatrix().getElements()[0] : 1.0f;
        float scaleY = renderGraphics != null ? renderGraphics.getMatrix().getElements()[3] : 1.0f;

        // Pixel size is the padded box times the canvas scale, with 0.5 added before conversion.
        int renderWidth = Converter.toInt32(outputBounds[0].getWidth() * scaleX + 0.5f, 13);
        int renderHeight = Converter.toInt32(outputBounds[0].getHeight() * scaleY + 0.5f, 13);
        Bitmap renderBitmap = new Bitmap(renderWidth, renderHeight, 2498570);
        renderBitmap.setResolution(96.0f, 96.0f);

        // The bitmap is cleared to transparent and its Graphics disposed before the renderer draws
        // into it.
        Graphics bitmapGraphics = Graphics.fromImage(renderBitmap);
        try {
            bitmapGraphics.clear(ArgbColor.getTransparent().copy());
        } finally {
            if (bitmapGraphics != null) {
                bitmapGraphics.dispose();
            }
        }

        LayoutTransform layoutTransform = textLayoutState.getMatrixState().getMatrix();
        // The baseline is zeroed before the rotated transform is built from this matrix.
        layoutTransform.baseline = 0.0f;
        Matrix textTransform = TextLayoutHelper.computeRotatedTransform(
                layoutTransform.getMatrix(),
                textBounds.getSize(),
                translationOffset.getMargins(),
                anchor,
                textFrameFormat.getRotationAngle(),
                textFrameFormat.getWrapText(),
                textFrameFormat.getAnchor()
        );

        // Moving by minus the padded box origin puts that box's top-left corner at bitmap (0, 0);
        // the text transform is then combined with it.
        Matrix renderTransform = new Matrix(1.0f, 0.0f, 0.0f, 1.0f, -outputBounds[0].getX(), -outputBounds[0].getY());
        renderTransform.multiply(textTransform, 0);

        // The renderer gets the logical box size, not the pixel size, and is disposed in finally
        // even if rendering throws.
        GraphicsRenderer graphicsRenderer = new GraphicsRenderer(renderBitmap, outputBounds[0].getWidth(), outputBounds[0].getHeight());
        try {
            graphicsRenderer.applyLayout(renderTransform);
            frameLayoutInfo.render(graphicsRenderer, renderContext3);
        } finally {
            if (graphicsRenderer != null) {
                graphicsRenderer.dispose();
            }
        }

        return renderBitmap;
    }

    public static boolean isEmptyText(TextFrame textFrame) {
        // Float.MIN_VALUE is the smallest positive float, so the width test holds only for a zero
        // width; with no bevel the width is 0 and the result is always true.
        FillParams bevelParams = BevelFactory.getBevel(textFrame);
        float width = bevelParams != null ? bevelParams.getWidth() : 0.0f;

        if (bevelParams != null) {
            return MathHelper.abs(width) < Float.MIN_VALUE && bevelParams.getFill() == null;
        } else {
            return MathHelper.abs(width) < Float.MIN_VALUE;
        }
    }
}
