/*
 * Lays out the text of a shape's text frame and derives geometry from the result. layoutShapeText
 * first resolves the shape placement and text rectangle, taking them from the serialized transform
 * when there is one and flattening them when the format keeps text flat. It then subtracts margins
 * and lays the text out through applyFrameSize, and may grow the placement height when autofit
 * type 2 applies. layoutFrameBounds, layoutFrame and updateFrameBounds wrap that call into a
 * ShapeFrame, and computeTextTransform passes its output to computeRotatedTransform to build the
 * text matrix. getParagraphRects and getTextHeight read the line data held by the FrameLayoutInfo,
 * and single-element arrays act as out parameters throughout.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.RectF;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SingleHelper;

import java.util.Iterator;

class TextLayoutHelper {
    /**
     * The available size here excludes margins, as computed by layoutShapeText; the layout result
     * is kept in layoutInfo rather than returned.
     */
    public static void applyFrameSize(FrameLayoutInfo layoutInfo, float width, float height, LayoutContext context) {
        TextFrame frame = layoutInfo.getTextFrame();
        ColorSpaceUtil size = new ColorSpaceUtil(width, height);
        // vertical text types are laid out with width and height exchanged
        if (frame.textFrameFormat.getVerticalTypeValue() == 1 || frame.textFrameFormat.getVerticalTypeValue() == 2 || frame.textFrameFormat.getVerticalTypeValue() == 4 || frame.textFrameFormat.getVerticalTypeValue() == 5 || frame.textFrameFormat.getVerticalTypeValue() == 3 || frame.textFrameFormat.getVerticalTypeValue() == 6) {
            size.swap();
        }

        layoutInfo.layout(size.copy(), context);
    }

    /**
     * Returns one rectangle per entry of getLines, treating each line origin as its bottom-left
     * corner: origin (10, 40) with size (100, 12) gives a rectangle at (10, 28) that is 100 by 12.
     * A null line array yields an empty array.
     */
    public static RectF[] getParagraphRects(FrameLayoutInfo layoutInfo) {
        ThreeDParams[] lines = layoutInfo.getLines();
        if (lines == null) {
            return (RectF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(RectF.class), 0));
        } else {
            RectF[] rects = (RectF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(RectF.class), lines.length));

            for (int i = 0; i < rects.length; ++i) {
                ThreeDParams line = lines[i].copy();
                rects[i] = new RectF(line.origin.x, line.origin.y - line.size.y, line.size.x, line.size.y);
            }

            return rects;
        }
    }

    /**
     * Returns false at the first math portion whose math paragraph MathLayoutChecker rejects;
     * frames with no paragraphs or no math portions give true.
     */
    static boolean isAllMath(TextFrame frame) {
        Iterator paragraphs = frame.getParagraphs().iterator();

        try {
            while (true) {
                Iterator portions;
                if (!paragraphs.hasNext()) {
                    return true;
                }

                IParagraph paragraph = (IParagraph) paragraphs.next();
                portions = paragraph.getPortions().iterator();

                try {
                    while (portions.hasNext()) {
                        IPortion portion = (IPortion) portions.next();
                        MathPortion mathPortion = TypeHelper.as(portion, MathPortion.class);
                        if (mathPortion != null && !MathLayoutChecker.isSupported(mathPortion.getMathParagraph())) {
                            return false;
                        }
                    }
                } finally {
                    // Disposal sits in finally blocks so the iterators are released on the early
                    // return false as well.
                    if (TypeHelper.isInstance(portions, IDisposable.class)) {
                        ((IDisposable) portions).dispose();
                    }

                }
            }
        } finally {
            if (TypeHelper.isInstance(paragraphs, IDisposable.class)) {
                ((IDisposable) paragraphs).dispose();
            }

        }
    }

    /**
     * Runs the full shape text layout, so calling this also re-lays out the text. The center is
     * the placement location plus half its size: location (100, 50) and size (200, 80) give a
     * center of (200, 90).
     */
    public static Matrix computeTextTransform(FrameLayoutInfo layoutInfo, LayoutContext context) {
        ShapePlacement placement = new ShapePlacement();
        RectF textRect = new RectF();
        ShapePlacement[] placements = new ShapePlacement[] { placement };
        RectF[] textRects = new RectF[] { textRect };
        layoutShapeText(layoutInfo, placements, textRects, context);
        placements[0].copyTo(placement);
        textRects[0].copyTo(textRect);
        TextFrame frame = layoutInfo.getTextFrame();
        TextFrameFormat format = frame.textFrameFormat;
        TextTransformInfo transformInfo = new TextTransformInfo();
        ColorSpaceUtil.add(placement.location, ColorSpaceUtil.divide(placement.size, 2)).copyTo(transformInfo.center);
        transformInfo.flipH = placement.transform.flipH;
        transformInfo.flipV = placement.transform.flipV;
        // Shape rotation is copied only when a non-null context asks for it.
        if (context != null && context.includeShapeRotation()) {
            transformInfo.rotation = placement.transform.rotation;
        }

        Offset2 margins = frame.getFormatData().getMargins();
        return computeRotatedTransform(transformInfo.copy(), textRect.copy(), margins.copy(), format.getVerticalTypeValue(), format.getRotationAngle(), format.getWrapText(), format.getVerticalTextMode());
    }

    /**
     * The applied rotation is the shape rotation (NaN read as 0) plus the frame's rotationAngle
     * when that is not NaN. The text rectangle is mirrored through the center as the angle and
     * flips require, and margin-adjusted offsets from the center become the translation.
     */
    public static Matrix computeRotatedTransform(TextTransformInfo transformInfo, RectF textRect, Offset2 margins, byte verticalType, float rotationAngle, byte wrapText, byte verticalTextMode) {
        float rotation = transformInfo.rotation;
        if (FloatHelper.isNaN(rotation)) {
            rotation = 0.0F;
        }

        if (!FloatHelper.isNaN(rotationAngle)) {
            rotation += rotationAngle;
        }

        ColorSpaceUtil center = transformInfo.center.copy();
        // Normalizing affects only the range check below, because rotation already holds the raw
        // angle. For example, -170 becomes 190, which falls in 135 to 225, so the rectangle is
        // mirrored on both axes; a NaN angle stays NaN and fails the check.
        rotationAngle %= 360.0F;
        if (rotationAngle < 0.0F) {
            rotationAngle += 360.0F;
        }

        if (rotationAngle >= 135.0F && rotationAngle < 225.0F) {
            // Mirroring reflects the rectangle through the center, so x becomes 2*cx - x - w. With
            // center.x 200, x 150 and width 60 the shift is 40, moving the span 150–210 to
            // 190–250.
            textRect.offset((center.x - textRect.getX()) * 2.0F - textRect.getWidth(), (center.y - textRect.getY()) * 2.0F - textRect.getHeight());
        }

        float offsetX;
        float offsetY;
        // Vertical types 1, 3, 4, 5 and 6 take the final branch, type 2 has its own branch, and
        // every other value is treated as horizontal.
        if (verticalType != 1 && verticalType != 4 && verticalType != 5 && verticalType != 3 && verticalType != 6) {
            if (verticalType == 2) {
                rotation -= 90.0F;
                // The rectangle is mirrored horizontally only when exactly one of flipH and flipV
                // is set.
                if (!transformInfo.flipH) {
                    textRect.offset(transformInfo.flipV ? (center.x - textRect.getX()) * 2.0F - textRect.getWidth() : 0.0F, 0.0F);
                } else if (!transformInfo.flipV) {
                    textRect.offset((center.x - textRect.getX()) * 2.0F - textRect.getWidth(), 0.0F);
                }

                // After the -90 degree turn, the distance from the bottom edge to the center
                // becomes the x offset and the left edge becomes the y offset, each with its
                // matching margin.
                offsetX = center.y - textRect.getBottom() + margins.bottom;
                offsetY = textRect.getX() - center.x + margins.left;
            } else {
                if (!transformInfo.flipV && transformInfo.flipH || transformInfo.flipV && !transformInfo.flipH) {
                    textRect.offset((center.x - textRect.getX()) * 2.0F - textRect.getWidth(), 0.0F);
                }

                offsetX = textRect.getX() - center.x + margins.left;
                offsetY = textRect.getY() - center.y + margins.top;
            }
        } else {
            // These vertical types turn by +90 degrees unless wrapText is 0 and verticalTextMode
            // is 1, in which case no extra turn is added.
            if (wrapText != 0 || verticalTextMode != 1) {
                rotation += 90.0F;
            }

            if (!transformInfo.flipH) {
                textRect.offset(transformInfo.flipV ? (center.x - textRect.getX()) * 2.0F - textRect.getWidth() : 0.0F, 0.0F);
            } else if (!transformInfo.flipV) {
                textRect.offset((center.x - textRect.getX()) * 2.0F - textRect.getWidth(), 0.0F);
            }

            // Under the +90 turn, the top edge supplies the x offset and the right edge, measured
            // back from the center, supplies the y offset.
            offsetX = textRect.getY() - center.y + margins.top;
            offsetY = center.x - textRect.getRight() + margins.right;
        }

        Matrix matrix = new Matrix();
        // A vertical flip is expressed as an extra 180 degrees about the center, which is why the
        // branches above compensate horizontally when only one flip is set.
        matrix.rotateAt(transformInfo.flipV ? rotation + 180.0F : rotation, new PointF(center.x, center.y), 0);
        matrix.translate(center.x + offsetX, center.y + offsetY, 0);
        return matrix;
    }

    /**
     * Lays the text out with a null context, so shape rotation is never added; only the layout
     * held in layoutInfo remains, and the frame and rectangle are not returned.
     */
    public static void updateFrameBounds(FrameLayoutInfo layoutInfo) {
        ShapeFrame frame = null;
        RectF textRect = new RectF();
        ShapeFrame[] frames = new ShapeFrame[] { frame };
        RectF[] textRects = new RectF[] { textRect };
        layoutFrameBounds(layoutInfo, frames, textRects, (LayoutContext) null);
        frame = frames[0];
        textRects[0].copyTo(textRect);
    }

    /**
     * frames[0] receives the laid-out frame; the result is false only when the height was grown to
     * fit the text.
     */
    public static boolean layoutFrame(FrameLayoutInfo layoutInfo, ShapeFrame[] frames, LayoutContext context) {
        RectF textRect = new RectF();
        RectF[] textRects = new RectF[] { textRect };
        boolean result = layoutFrameBounds(layoutInfo, frames, textRects, context);
        textRects[0].copyTo(textRect);
        return result;
    }

    public static boolean layoutFrameBounds(FrameLayoutInfo layoutInfo, ShapeFrame[] frames, RectF[] textRects, LayoutContext context) {
        ShapePlacement placement = new ShapePlacement();
        ShapePlacement[] placements = new ShapePlacement[] { placement };
        boolean result = layoutShapeText(layoutInfo, placements, textRects, context);
        placements[0].copyTo(placement);
        // Flip flags are stored as bytes, 1 for set and 0 for clear.
        frames[0] = new ShapeFrame(placement.location.x, placement.location.y, placement.size.x, placement.size.y, (byte) (placement.transform.flipH ? 1 : 0), (byte) (placement.transform.flipV ? 1 : 0), placement.transform.rotation);
        return result;
    }

    // Returns false when the shape height was adjusted to fit the laid out text.
    public static boolean layoutShapeText(FrameLayoutInfo layoutInfo, ShapePlacement[] placements, RectF[] textRects, LayoutContext context) {
        float maxHeightRatio = 1.25F;
        TextFrame frame = layoutInfo.getTextFrame();
        GeometryShape shape = (GeometryShape) frame.getParent_Immediate();
        shape.getFrameData().getPlacement().copyTo(placements[0]);
        // This is the starting point: the placement comes from the frame data and the text
        // rectangle from the shape's text rectangle calculator.
        shape.getTextRectCalculator().getTextRect(placements[0].location.copy(), placements[0].size.copy()).copyTo(textRects[0]);
        SerializedShape source = TypeHelper.as(shape.getSourceElement(), SerializedShape.class);
        // When a serialized transform exists, the placement is rebuilt from it and the text
        // rectangle becomes the whole resolved shape bounds instead of the calculator's rectangle.
        if (source != null && source.getTransformElement() != null) {
            Coordinate location = Coordinate.EMPTY.copy();
            Coordinate size = Coordinate.EMPTY.copy();
            Offset transform = Offset.DEFAULT.copy();
            if (source.getTransformElement() != null) {
                Coordinate[] locations = new Coordinate[] { location };
                Coordinate[] sizes = new Coordinate[] { size };
                Offset[] transforms = new Offset[] { transform };
                TransformReader.read(source.getTransformElement(), locations, sizes, transforms);
                locations[0].copyTo(location);
                sizes[0].copyTo(size);
                transforms[0].copyTo(transform);
            }

            // A defined shape rotation angle is added to the transform rotation, with a NaN
            // transform rotation counted as 0.
            if (!SingleHelper.isUndefined(shape.getRotationData().getAngle())) {
                transform.rotation = (FloatHelper.isNaN(transform.rotation) ? 0.0F : transform.rotation) + shape.getRotationData().getAngle();
            }

            ShapePlacement placement = new ShapePlacement();
            location.toPoint().copyTo(placement.location);
            size.toPoint().copyTo(placement.size);
            transform.copyTo(placement.transform);
            shape.getFrameData().resolvePlacement(placement).copyTo(placements[0]);
            textRects[0] = new RectF(placements[0].location.x, placements[0].location.y, placements[0].size.x, placements[0].size.y);
        }

        // For flat text the rectangle becomes the rotated text bounds, and rotation and vertical
        // flip are cleared so the text is placed upright; flipH is kept.
        if (frame.textFrameFormat.keepsTextFlat()) {
            computeShapeTextBounds(shape, placements[0].copy()).copyTo(textRects[0]);
            placements[0].transform.rotation = 0.0F;
            placements[0].transform.flipV = false;
        }

        Offset2 margins = frame.getFormatDataFor(shape).getMargins();
        // Margins are removed before layout: a 300 by 100 rectangle with 10 on each side gives 280
        // by 80.
        applyFrameSize(layoutInfo, textRects[0].getWidth() - margins.left - margins.right, textRects[0].getHeight() - margins.top - margins.bottom, context);
        float textHeight = layoutInfo.getTextSize().y;
        float heightRatio = textHeight / (textRects[0].getHeight() - margins.top - margins.bottom);
        // Text heights within 0.8 to 1.25 times the available height are accepted as is: 90 in 80
        // (1.125) returns true, while 120 in 80 (1.5) continues. A NaN ratio, such as 0 over 0,
        // fails both comparisons and also returns true.
        if (!(heightRatio > 1.25F) && !(heightRatio < 0.8F)) {
            return true;
        } else {
            EffectiveTextFormat effective = frame.textFrameFormat.getEffective();
            boolean matches;
            // Growth applies only to autofit type 2 with text vertical type 0 and shape options
            // type 0.
            if (effective.getAutofitType() == 2) {
                checkShape: {
                    if (effective.getTextVerticalType() == 0) {
                        if (effective.getShapeOptions().getType() == 0) {
                            matches = true;
                            break checkShape;
                        }
                    }

                    matches = false;
                }
            } else {
                matches = false;
            }

            boolean growToFit = matches;
            if (!growToFit) {
                return true;
            } else {
                // For shapes owned by a chart component, the location is made relative to the
                // container's coordinate origin.
                if (TypeHelper.isAssignable(shape.getContainerInfo().getOwner(), IChartComponent.class)) {
                    CoordinateTransform coordinateTransform = shape.getContainerInfo().getCoordinateTransform();
                    Coordinate.subtract(placements[0].location.toCoordinate(), coordinateTransform.getOrigin()).toPoint().copyTo(placements[0].location);
                }

                // The new height is the text height plus the vertical margins, for example 120 +
                // 10 + 10 = 140.
                placements[0].size.y = textHeight + margins.top + margins.bottom;
                return false;
            }
        }
    }

    /**
     * Builds an axis-aligned box around the flat text rectangle's center after rotating that
     * center about the shape center. The rotation is normalized to 0–360, with NaN read as 0, so
     * the near-vertical checks below work for negative angles.
     */
    private static RectF computeShapeTextBounds(GeometryShape shape, ShapePlacement placement) {
        float rotation = placement.transform.rotation;
        if (FloatHelper.isNaN(rotation)) {
            rotation = 0.0F;
        }

        rotation %= 360.0F;
        if (rotation < 0.0F) {
            rotation += 360.0F;
        }

        RectF textRect = shape.getFlatTextRectCalculator().getTextRect(ColorSpaceUtil.EMPTY.copy(), placement.size.copy()).copy();
        ColorSpaceUtil center = ColorSpaceUtil.add(placement.location, ColorSpaceUtil.divide(placement.size, 2)).copy();
        Matrix matrix = new Matrix();
        matrix.rotateAround(rotation, new PointF(center.x, center.y));
        // A vertical flip moves the text to the opposite edge: with shape height 80 and text
        // height 20, the center drops by 60.
        float flipOffset = placement.transform.flipV ? placement.size.y - textRect.getHeight() : 0.0F;
        PointF rotatedCenter = matrix.transformPoint(new PointF(placement.location.x + textRect.getX() + textRect.getWidth() / 2.0F, placement.location.y + textRect.getY() + textRect.getHeight() / 2.0F + flipOffset)).copy();
        float halfHeight = textRect.getHeight() / 2.0F;
        float halfWidth = textRect.getWidth() / 2.0F;
        // near-vertical rotations exchange the half extents
        if (rotation > 45.0F && rotation < 135.0F) {
            halfHeight = halfWidth;
            halfWidth = textRect.getHeight() / 2.0F;
        } else if (rotation > 225.0F && rotation < 315.0F) {
            halfHeight = halfWidth;
            halfWidth = textRect.getHeight() / 2.0F;
        }

        return new RectF(rotatedCenter.getX() - halfWidth, rotatedCenter.getY() - halfHeight, halfWidth * 2.0F, halfHeight * 2.0F);
    }

    /**
     * Gives the span from the top of the first paragraph's first line to the bottom of the last
     * counted line, taking the largest such span over the paragraphs. The result is 0 when there
     * are no paragraphs or every line is blank.
     */
    public static float getTextHeight(FrameLayoutInfo layoutInfo) {
        ThreeDParams[] lines = layoutInfo.getLines();
        float height = 0.0F;

        int lineCount;
        // trailing blank lines do not count towards the height
        for (lineCount = lines.length; lineCount > 0 && lines[lineCount - 1].copy().isBlank; --lineCount) {
        }

        ParagraphLineSpan[] paragraphs = layoutInfo.getParagraphSpans();

        for (int i = 0; i < paragraphs.length; ++i) {
            int firstLine = paragraphs[i].firstLineIndex;
            // endLine is exclusive; the last paragraph runs to the end of the line array and is
            // then clipped to the non-blank count.
            int endLine = i + 1 < paragraphs.length ? paragraphs[i + 1].firstLineIndex : lines.length;
            if (lineCount < endLine) {
                endLine = lineCount;
            }

            if (firstLine < endLine) {
                // The top always comes from the first paragraph's first line, not from paragraph
                // i.
                ThreeDParams first = lines[paragraphs[0].firstLineIndex].copy();
                ThreeDParams last = lines[endLine - 1].copy();
                // Ascent lies above the origin and descent below: a first origin.y of 20 with
                // ascent 15 gives a top of 5, and a last origin.y of 80 with descent 4 gives a
                // bottom of 84, so the height is 79.
                height = MathHelper.max(height, last.origin.y + last.descent - (first.origin.y - first.ascent));
            }
        }

        return height;
    }
}
