/*
 * Builds the transform that places a tiled image fill, taking account of mirrored axes, an anchor
 * chosen by flag bits, and a rotation. computeFillTransform first shifts the copied transform by
 * the size factor and the offset chosen by getSizeFactor and getOffset. It then removes negative
 * diagonal scales while keeping their signs in the tile size, and finally rotates about a point
 * derived from that size.
 */
package com.aspose.slides.internal.drawingconversion;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.graphicscore.TextMetrics;
import com.aspose.slides.internal.graphicsmodel.ArrangeResult;
import com.aspose.slides.ms.System.MathHelper;

public class TransformHelper
{
    public static ArrangeResult computeFillTransform(
        PointF imageSize, ArrangeResult transform,
        SizeF rotationCenterScale,
        TextMetrics fillRectScale,
        int tileFlipFlags, float rotateFigure)
    {
        // Deep-cloning first means the caller's transform is never modified.
        transform = transform.deepClone();
        transform.translate(
            -getSizeFactor(rotationCenterScale.Clone(), tileFlipFlags),
            MathHelper.sign(transform.getM22()) * getOffset(fillRectScale, tileFlipFlags), 0);

        float[] scale = transform.getElements();
        // The signs are taken from elements 0, 3, 4 and 5, which are M11, M22 and the two offsets.
        float[] m = new float[]{MathHelper.sign(scale[0]), MathHelper.sign(scale[3]), MathHelper.sign(scale[4]), MathHelper.sign(scale[5])};
        // An offset keeps its sign only when its axis is mirrored. Example: M11 = -2 and OffsetX =
        // -10 become 2 and 10, and the tile width becomes -imageSize.x.
        m[2] = m[0] < 0 ? m[2] : 1.0f;
        m[3] = m[1] < 0 ? m[3] : 1.0f;

        PointF tileSize = new PointF(imageSize.getX() * m[0],
            imageSize.getY() * m[1]);
        transform = new ArrangeResult(
            m[0] * scale[0], scale[1], scale[2],
            m[1] * scale[3], m[2] * scale[4], m[3] * scale[5]);
        // Negating by the sign of the tile height makes the rotation follow a mirrored vertical
        // axis.
        transform.rotateAt(-rotateFigure * MathHelper.sign(tileSize.getY()),
            new PointF(
                tileSize.getX(),
                tileSize.getY() - getOffset(fillRectScale, tileFlipFlags)), 0);
        return transform;
    }

    public static float getOffset(TextMetrics value, int tileFlipFlags)
    {
        // Bits 0x18 choose the offset: 0 gives the ascent, 8 gives the negated descent, and 0x10
        // or 0x18 give 0.
        switch (tileFlipFlags & 0x18)
        {
            case 0:
                return value.getAscent();
            case 8:
                return -value.getDescent();
            default:
                return 0f;
        }
    }

    public static float getSizeFactor(SizeF value, int tileFlipFlags)
    {
        // Bits 6 choose the factor: 2 gives the full width, 6 gives half the width (100 gives 50),
        // and 0 or 4 give 0.
        switch (tileFlipFlags & 6)
        {
            case 2:
                return value.getWidth();
            case 6:
                return value.getWidth() / 2;
            default:
                return 0f;
        }
    }
}
