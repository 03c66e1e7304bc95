/*
 * Turns one of several gradient descriptions (a GradientFormat, an effective-data object with or
 * without a composite style, or an IGradientFormat) into the values a renderer reads: gradient
 * kind, shape, linear angle and scaling, focus rectangle, colour stops and spread mode. Every
 * constructor first puts the fields at sentinel defaults, then fills them from its source, and
 * finally sets spreadMode to 3. The getters turn sentinels left in place into fallbacks, so
 * callers get 0 or 2 instead of -1 for the kind, angle and spread mode. buildStopList feeds the
 * stored stops, or a two-colour pair when none were stored and ordering is requested, through
 * interpolateStops and normalizeStops to produce the list that is drawn. scaleAngle and
 * mapToShapeBounds adapt the angle and the matrix to the bounds held in scale and to the attached
 * shape.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing2d.BrushState;
import com.aspose.slides.internal.drawing2d.GradientMatrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.ms.System.FloatUtils;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;

import java.util.Iterator;

final class GradientFillData extends RotatedShapeBase {
    /**
     * -1 until a constructor picks a kind, and getGradientKind reads any negative value as 0. Kind
     * 1 is what isSolidFill tests for, kinds 2 to 5 come from gradient directions 0 to 3, and kind
     * 6 comes from direction 4 or from a path shape that copies a focus rectangle.
     */
    private short gradientKind;

    /**
     * -1 only during construction: every constructor ends by setting 3, and getSpreadMode reads a
     * negative value as 2.
     */
    private short spreadMode;

    private byte gradientShape;

    /**
     * Set once per constructor. Some sources give it as a number, where any positive value means
     * true, and others as a boolean. When true, scaleAngle corrects the angle for the aspect of
     * scale.
     */
    private final boolean linearScaled;

    /**
     * Normalised angle from the source, or -1 when the source angle is NaN; getLinearAngle reads
     * -1 as 0.
     */
    private short linearAngle;

    private final short noValue;

    /**
     * -101 is below the -100 floor that getRotation2 accepts, so it would read as 0. Every
     * constructor overwrites it with 0, which interpolateStops divides by 100 to get the flip
     * interval.
     */
    private short rotation2;

    /**
     * Defaults to a zero-sized rectangle at the centre (0.5, 0.5). Only the path shapes in the
     * overlay-capable constructors copy a focus area from their source, and negative sizes are
     * clamped right after that copy.
     */
    private FocusRect focusRect;

    /**
     * Maps position to colour. It stays null in the GradientFormat constructor when the source has
     * no stops, which makes buildStopList fall back to the first and second colours.
     */
    private SortedList<Float, ArgbColor> gradientStops;

    private FillColorData fillColor;

    /**
     * Exchanged through copy() in both directions by its getter and setter; a null passed to the
     * setter becomes a fresh BrushState.
     */
    private BrushState brushState;

    private IShape shape;

    /**
     * Shape -1 or 0 gives kind 1, and shapes 1 to 3 give kind 6 with the focus area copied; shape
     * 3 also takes its style from the fill context. The shape value itself is stored only when it
     * is not -1, so -1 leaves the default 0.
     */
    GradientFillData(FillContext fillContext, GradientFormat src, boolean forOverlay) {
        super(fillContext, forOverlay);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        this.fillKind = 2;
        if (src.getGradientShape() != -1)
            this.gradientShape = src.getGradientShape();

        switch (src.getGradientShape()) {
        case -1:
        case 0:
            this.gradientKind = 1;
            this.fillColor = src.getFillColorData();
            break;


        case 1:
        case 2:
            this.gradientKind = 6;
            this.fillColor = src.getFillColorData();
            src.getFocusArea().copyTo(this.focusRect);
            break;

        case 3:
            style = fillContext.style;
            this.gradientKind = 6;
            this.fillColor = src.getFillColorData();
            src.getFocusArea().copyTo(this.focusRect);
            break;

        }

        // Clamps a negative width or height from the copied focus area by taking
        // ColorSpaceUtil.max of the size and the zero size, keeping the location.
        if (this.focusRect.size.width < 0 || this.focusRect.size.height < 0)
            this.focusRect = new FocusRect(this.focusRect.location.copy(), ColorSpaceUtil.max(this.focusRect.size.copy(), ColorSpaceUtil.ZERO.copy()).copy());

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(src.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(src.getLinearGradientAngle());
        this.linearScaled = src.getLinearGradientScaled() > 0;
        // Stops are fetched only for a non-empty source list and are resolved against the
        // context's colour context; otherwise gradientStops stays null.
        if (src.getGradientStops().size() != 0)
            this.gradientStops = src.getStops(fillContext.colorContext);
        this.spreadMode = 3;
    }

    /**
     * Uses the same shape-to-kind mapping as the GradientFormat constructor, but reads colours and
     * the focus area from the primary and secondary transforms. A null source throws before any
     * field is taken from it. For shapes -1 and 0 a new FillColorData is built from the primary
     * transform; the other shapes store the transform as returned.
     */
    GradientFillData(FillContext fillContext, GradientFormatEffectiveDataImpl gradientFormatEffectiveData, boolean isForOverlay) {
        super(fillContext, isForOverlay);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        if (gradientFormatEffectiveData == null)
            throw new ArgumentNullException("fillprops");

        this.fillKind = 2;
        if (gradientFormatEffectiveData.getGradientShape() != -1)
            this.gradientShape = gradientFormatEffectiveData.getGradientShape();

        switch (gradientFormatEffectiveData.getGradientShape()) {
        case -1:
        case 0:
            this.gradientKind = 1;
            this.fillColor = new FillColorData(gradientFormatEffectiveData.getPrimaryTransform());
            break;


        case 1:
        case 2:
            this.gradientKind = 6;
            this.fillColor = gradientFormatEffectiveData.getPrimaryTransform();
            gradientFormatEffectiveData.getSecondaryTransform().getFocusArea().copyTo(this.focusRect);
            break;

        case 3:
            style = fillContext.style;
            this.gradientKind = 6;
            this.fillColor = gradientFormatEffectiveData.getPrimaryTransform();
            gradientFormatEffectiveData.getSecondaryTransform().getFocusArea().copyTo(this.focusRect);
            break;

        }

        if (this.focusRect.size.width < 0 || this.focusRect.size.height < 0)
            this.focusRect = new FocusRect(this.focusRect.location.copy(), ColorSpaceUtil.max(this.focusRect.size.copy(), ColorSpaceUtil.ZERO.copy()).copy());

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(gradientFormatEffectiveData.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(gradientFormatEffectiveData.getLinearGradientAngle());
        this.linearScaled = gradientFormatEffectiveData.getLinearGradientScaled();
        // With a parent context the stops are resolved through its colour context; without one the
        // source's interpolated stops are used.
        if (fillContext.parentContext != null)
            this.gradientStops = gradientFormatEffectiveData.getStops(fillContext.parentContext.getColorContext());
        else
            this.gradientStops = gradientFormatEffectiveData.getInterpolatedStops();

        this.spreadMode = 3;
    }

    /**
     * Unlike the overlay constructors, shapes 1 and 2 choose the kind from the gradient direction
     * (directions 0 to 4 give kinds 2 to 6), and no focus area is copied. Shape 3, or a direction
     * outside 0 to 4, leaves the kind at -1, which reads as 0.
     */
    GradientFillData(FillContext fillContext, GradientFormatEffectiveDataImpl effectiveData) {
        super(fillContext);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        this.fillKind = 2;
        this.style = fillContext.style;
        Debug.assertTrue(effectiveData.getGradientShape() != -1);
        switch (effectiveData.getGradientShape()) {
        case -1:
            Debug.fail("Must be defined");
            break;
        case 0:
            this.gradientKind = 1;
            this.fillColor = new FillColorData(effectiveData.getPrimaryTransform());
            break;
        case 1:
        case 2:
            this.fillColor = effectiveData.getPrimaryTransform();
            switch (effectiveData.getGradientDirection()) {
            case 0:
                this.gradientKind = 2;
                break;


            case 1:
                this.gradientKind = 3;
                break;


            case 2:
                this.gradientKind = 4;
                break;


            case 3:
                this.gradientKind = 5;
                break;


            case 4:
                this.gradientKind = 6;
                break;

            }
            break;

        case 3:
            this.fillColor = effectiveData.getPrimaryTransform();
            this.style = fillContext.style;
            break;

        }

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(effectiveData.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(effectiveData.getLinearGradientAngle());
        this.linearScaled = effectiveData.getLinearGradientScaled();
        // Stored as given, whereas the first two constructors keep 0 in place of -1.
        this.gradientShape = effectiveData.getGradientShape();
        // Starts from the source's default stops and then adds each effective stop whose position
        // is not already present, so a default stop wins over a source stop at the same position.
        this.gradientStops = effectiveData.buildDefaultStops();
        Iterator iterator = effectiveData.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStopEffectiveData stop = (IGradientStopEffectiveData) iterator.next();
                if (!gradientStops.containsKey(stop.getPosition()))
                    gradientStops.addItem(stop.getPosition(), ((GradientStopEffectiveData) stop).getArgbColor().copy());
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, even if a
            // stop cast throws.
            if (iterator instanceof IDisposable)
                ((IDisposable) iterator).dispose();
        }

        this.spreadMode = 3;
    }

    /**
     * Uses the same kind and colour mapping as the previous constructor. Stops come from the
     * parent colour context, or from the interpolated list when there is no parent, as in the
     * second constructor.
     */
    GradientFillData(FillContext fillContext, GradientFormatEffectiveDataImpl effectiveData, int compositeStyle) {
        super(fillContext);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        this.fillKind = 2;
        this.style = fillContext.style;
        switch (effectiveData.getGradientShape()) {
        case -1:
            Debug.fail("Must be defined");
            break;
        case 0:
            this.gradientKind = 1;
            this.fillColor = new FillColorData(effectiveData.getPrimaryTransform());
            break;
        case 1:
        case 2:
            this.fillColor = effectiveData.getPrimaryTransform();
            switch (effectiveData.getGradientDirection()) {
            case 0:
                this.gradientKind = 2;
                break;


            case 1:
                this.gradientKind = 3;
                break;


            case 2:
                this.gradientKind = 4;
                break;


            case 3:
                this.gradientKind = 5;
                break;


            case 4:
                this.gradientKind = 6;
                break;

            }
            break;

        case 3:
            style = fillContext.style;
            this.fillColor = effectiveData.getPrimaryTransform();
            break;

        }

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(effectiveData.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(effectiveData.getLinearGradientAngle());
        this.linearScaled = effectiveData.getLinearGradientScaled();
        gradientShape = effectiveData.getGradientShape();
        if (fillContext.parentContext != null) {
            this.gradientStops = effectiveData
                    .getStops(fillContext.parentContext.getColorContext());
        } else {
            this.gradientStops = effectiveData.getInterpolatedStops();
        }
        spreadMode = 3;
    }

    /**
     * Maps shapes like the first two constructors: kind 1 for shape 0, and kind 6 with the focus
     * area for shapes 1 to 3. Each defined shape wraps the primary transform in a new
     * FillColorData. The stops are then post-processed with compositeStyle.
     */
    GradientFillData(FillContext fillContext, GradientFormatEffectiveDataImpl effectiveData, byte compositeStyle, boolean forOverlay) {
        super(fillContext, forOverlay);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        this.fillKind = 2;
        Debug.assertTrue(effectiveData.getGradientShape() != -1);
        this.gradientShape = effectiveData.getGradientShape();

        switch (effectiveData.getGradientShape()) {
        case -1:
            Debug.fail("Must be defined");
            break;
        case 0:
            this.gradientKind = 1;
            this.fillColor = new FillColorData(effectiveData.getPrimaryTransform());
            break;
        case 1:
        case 2:
            this.gradientKind = 6;
            this.fillColor = new FillColorData(effectiveData.getPrimaryTransform());
            effectiveData.getSecondaryTransform().getFocusArea().copyTo(this.focusRect);
            break;
        case 3:
            style = fillContext.style;
            this.gradientKind = 6;
            this.fillColor = new FillColorData(effectiveData.getPrimaryTransform());
            effectiveData.getSecondaryTransform().getFocusArea().copyTo(this.focusRect);
            break;
        }

        if (this.focusRect.size.width < 0 || this.focusRect.size.height < 0)
            this.focusRect = new FocusRect(
                    this.focusRect.location.copy(),
                    ColorSpaceUtil.max(this.focusRect.size.copy(), ColorSpaceUtil.ZERO.copy())
                            .copy());

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(effectiveData.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(effectiveData.getLinearGradientAngle());
        this.linearScaled = effectiveData.getLinearGradientScaled();
        if (fillContext.parentContext != null)
            this.gradientStops = effectiveData.getStops(fillContext.parentContext.getColorContext());
        else
            this.gradientStops = effectiveData.getInterpolatedStops();
        if (gradientStops != null && gradientStops.size() > 0) {
            // When isStyleApplicable accepts compositeStyle, each colour is replaced by
            // applyStyle's result under its existing key, so the number of stops stays the same.
            if (isStyleApplicable(compositeStyle)) {
                for (int i = 0; i < gradientStops.size(); ++i)
                    gradientStops.set_Item(gradientStops.getKeys().get_Item(i), applyStyle(
                            gradientStops.getValues().get_Item(i).copy(), compositeStyle).copy());
            }
            // a single stop is duplicated at position 0 (or at 1 when it already sits at 0) so
            // that the gradient has two ends
            if (gradientStops.size() == 1)
                gradientStops.addItem(gradientStops.getKeys().get_Item(0) == 0F ? 1F : 0F, gradientStops.getValues().get_Item(0).copy());
        }

        this.spreadMode = 3;
    }

    /**
     * Follows the same shape and direction rules as the effective-data constructors, but fillColor
     * and focusRect keep their defaults and gradientShape stays 0. Each stop's colour is resolved
     * to ARGB through the fill context's colour context.
     */
    GradientFillData(FillContext fillContext, IGradientFormat format) {
        super(fillContext);
        this.gradientKind = -1;
        this.spreadMode = -1;
        this.gradientShape = 0;
        this.linearAngle = -1;
        this.noValue = -1;
        this.rotation2 = -101;
        this.focusRect = new FocusRect(0.5f, 0.5f, 0, 0);
        this.gradientStops = null;
        this.fillColor = new FillColorData();
        this.brushState = new BrushState();
        this.fillKind = 2;
        this.style = fillContext.style;
        switch (format.getGradientShape()) {
            case -1:
            case 0:
                this.gradientKind = 1;
                break;
            case 1:
            case 2:
                switch (format.getGradientDirection()) {
                    case 0:
                        this.gradientKind = 2;
                        break;


                    case 1:
                        this.gradientKind = 3;
                        break;


                    case 2:
                        this.gradientKind = 4;
                        break;


                    case 3:
                        this.gradientKind = 5;
                        break;


                    case 4:
                        this.gradientKind = 6;
                        break;

                    default:
                        break;
                    }
                break;
            case 3:
                this.style = fillContext.style;
                break;

        }

        this.rotation2 = 0;
        if (!FloatUtils.isNaN(format.getLinearGradientAngle()))
            this.linearAngle = normalizeAngle(format.getLinearGradientAngle());
        this.linearScaled = format.getLinearGradientScaled() > 0;
        this.gradientStops = new SortedList<Float, ArgbColor>();
        Iterator iterator = format.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStop stop = (IGradientStop) iterator.next();
                // A stop at a position already present is skipped, so the first stop at each
                // position is kept.
                if (!this.gradientStops.containsKey(stop.getPosition()))
                    this.gradientStops.addItem(stop.getPosition(), ((ColorFormat) stop.getColor()).getEffectiveColor(fillContext.colorContext).getArgbColor().copy());
            }
        } finally {
            if (iterator instanceof IDisposable)
                ((IDisposable) iterator).dispose();
        }

        this.spreadMode = 3;
    }

    /**
     * Returns 3 for any constructed instance, since every constructor ends by setting it; 2 is
     * only the fallback for the -1 sentinel.
     */
    public final int getSpreadMode() {
        return this.spreadMode >= 0 ? this.spreadMode : 2;
    }

    public final int getGradientKind() {
        return this.gradientKind >= 0 ? this.gradientKind : 0;
    }

    public final void setGradientKind(int value) {
        this.gradientKind = (short) value;
    }

    /**
     * Unlike the other getters, this one puts no fallback in place of -1: the value is checked
     * with Debug.assertTrue and returned as is.
     */
    public final byte getGradientShape() {
        Debug.assertTrue(this.gradientShape != -1);
        return this.gradientShape;
    }

    /**
     * Always 0. buildStopList passes it to interpolateStops as flipMode.
     */
    public final int getFlipMode() {
        return 0;
    }


    /**
     * Returns a new SortedList built from the stored stops, or null when none were set;
     * interpolateStops treats null as a request for the two-colour default.
     */
    public final SortedList<Float, ArgbColor> getGradientStops() {
        return this.gradientStops != null ? new SortedList<Float, ArgbColor>(this.gradientStops) : null;
    }

    public final int getLinearAngle() {
        return this.linearAngle >= 0 ? this.linearAngle : 0;
    }

    /**
     * Values of -100 and above pass through; the -101 sentinel reads as 0.
     */
    public final int getRotation2() {
        return this.rotation2 >= -100 ? this.rotation2 : 0;
    }

    public final FocusRect getFocusRect() {
        return this.focusRect;
    }

    public final FillColorData getFillColor() {
        return this.fillColor;
    }

    /**
     * Returns the style taken from the fill context. The constructors without an overlay flag set
     * it for every shape; the overlay constructors set it only for shape 3.
     */
    public final TextLine getFillSource() {
        return this.style;
    }


    public final BrushState getBrushState() {
        return (BrushState) brushState.copy();
    }

    public final void setBrushState(BrushState value) {
        if (value == null)
            brushState = new BrushState();
        else
            brushState = (BrushState) value.copy();
    }

    public final IShape getShape() {
        return this.shape;
    }

    public final void setShape(IShape value) {
        this.shape = value;
    }

    /**
     * Reads getLinearAngle, so an unset angle becomes 0 and comes out as 90 when linearScaled is
     * false.
     */
    public final float getEffectiveAngle() {
        return scaleAngle(getLinearAngle());
    }

    /**
     * Adds 90 degrees and, when linearScaled is set, skews the direction by the aspect of scale.
     * The cosine is weighted by the height and the sine by the width, and atan2 turns the vector
     * back into degrees. Example: angle 45 gives 135; with width 200 and height 100 the vector is
     * (-70.7, 141.4), so the result is about 116.6.
     */
    public final float scaleAngle(int angle) {
        float angleOffset = angle + 90.0f;
        if (!this.linearScaled)
            return angleOffset;
        double rad = angleOffset / 180.0f * Math.PI;
        double offsetWidth = MathUtils.cos(rad) * scale.getHeight();
        double offsetHeight = MathUtils.sin(rad) * scale.getWidth();
        float angleWithOffsets = (float) (MathUtils.atan2(offsetHeight,
                offsetWidth) * 180.0f / Math.PI);
        // atan2 returns values from -180 to 180, so a negative result is moved up by a full turn
        // to land in 0 to 360.
        if (angleWithOffsets < 0)
            angleWithOffsets += 360.0f;
        return angleWithOffsets;
    }

    /**
     * Moves the matrix origin to the shape's centre plus the old origin-to-centre offset, scaled
     * by the shape size over the larger of the shape's offset from scale and the size difference.
     * It then sets the matrix scale to the shape size over the size of scale. Example: a shape 100
     * wide in a scale 200 wide gets an x scale of 0.5.
     */
    public final void mapToShapeBounds(GradientMatrix matrix) {
        float centerX = getShape().getX() + getShape().getWidth() / 2.0f;
        float centerY = getShape().getY() + getShape().getHeight() / 2.0f;
        PointF centerOrigin = new PointF(centerX, centerY);
        float wDeviation = MathUtils.max(getShape().getX() - scale.getX(),
                scale.getWidth() - getShape().getWidth());
        float hDeviation = MathUtils.max(getShape().getY() - scale.getY(),
                scale.getHeight() - getShape().getHeight());
        float rotatedCenterX = centerX - matrix.getOrigin().getX();
        float rotatedCenterY = centerY - matrix.getOrigin().getY();
        float resizeX = getShape().getWidth() / wDeviation;
        float resizeY = getShape().getHeight() / hDeviation;
        rotatedCenterX *= resizeX;
        rotatedCenterY *= resizeY;
        matrix.setOrigin(PointF.offset(centerOrigin.copy(),
                new SizeF(rotatedCenterX, rotatedCenterY)).copy());
        matrix.setScale(new PointF(getShape().getWidth() / scale.getWidth(),
                getShape().getHeight() / scale.getHeight()));
    }

    /**
     * Passes the current state to interpolateStops. Because rotation is 0, the flip interval is 0
     * for any kind of 1 or more, so stop positions come back reversed; kind 0 gives an interval of
     * 1, which keeps them as they are.
     */
    public final SortedList<Float, ArgbColor> buildStopList(boolean shouldBeOrdered) {
        return interpolateStops(shouldBeOrdered,
                getGradientStops(),
                getFirstColor().copy(),
                getSecondColor().copy(),
                getSpreadMode(),
                getFlipMode(),
                getGradientKind(),
                getRotation2());
    }

    /**
     * True for kind 1, which the constructors assign to shape 0, and to -1 where -1 is accepted.
     */
    public final boolean isSolidFill() {
        return getGradientKind() == 1;
    }

    /**
     * Returns null when there are no stops and ordering is not requested. Otherwise it builds the
     * stop list, applies the flip interval derived from rotation and gradientType, and hands the
     * result to normalizeStops. The caller's list is only read.
     */
    private static SortedList<Float, ArgbColor> interpolateStops(
            boolean shouldBeOrdered,
            SortedList<Float, ArgbColor> stops,
            ArgbColor first,
            ArgbColor second,
            int spreadMode,
            int flipMode,
            int gradientType,
            int rotation) {

        SortedList<Float, ArgbColor> interpolatedStops = stops;
        if (interpolatedStops == null) {
            if (!shouldBeOrdered)
                return null;
            ArgbColor firstCopy = first.copy();
            ArgbColor secondCopy = second.copy();
            // Only spreadMode 1 derives the second colour. flipMode then acts as a level, integer
            // division truncates, and the alpha comes from the original second colour. Example:
            // red 200 at level 5 gives 200 * 5 / 9 = 111; at level 14 it gives 200 + 55 * 5 / 10 =
            // 227.
            if (spreadMode == 1) {
                // derive the second colour from the first one: darker below 10, lighter above
                int blendR;
                int blendG;
                int blendB;
                if (flipMode < 10) {
                    blendR = (firstCopy.getR() & 0xFF) * (flipMode) / 9;
                    blendG = (firstCopy.getG() & 0xFF) * (flipMode) / 9;
                    blendB = (firstCopy.getB() & 0xFF) * (flipMode) / 9;
                } else {
                    blendR = (firstCopy.getR() & 0xFF) + (255 - (firstCopy.getR() & 0xFF)) * (flipMode - 9) / 10;
                    blendG = (firstCopy.getG() & 0xFF) + (255 - (firstCopy.getG() & 0xFF)) * (flipMode - 9) / 10;
                    blendB = (firstCopy.getB() & 0xFF) + (255 - (firstCopy.getB() & 0xFF)) * (flipMode - 9) / 10;
                }

                ArgbColor.fromArgb(secondCopy.getA() & 0xFF, blendR, blendG, blendB).copyTo(secondCopy);
            }

            // Fallback pair: the first colour at 0 and the second colour, possibly derived above,
            // at 1.
            interpolatedStops = new SortedList<Float, ArgbColor>(2);
            interpolatedStops.set_Item(0F, firstCopy.copy());
            interpolatedStops.set_Item(1F, secondCopy.copy());
        }
        SortedList<Float, ArgbColor> responseStops = interpolatedStops;

        // Rotation is in hundredths. For gradientType 0 the interval is measured from the other
        // end, so rotation 0 becomes 1 and leaves the stops untouched.
        float flipInterval = (float) rotation / 100F;
        if (gradientType < 1) {
            flipInterval = 1.0f - flipInterval;
        }

        if (flipInterval != 1.0f) {
            int oldCount = interpolatedStops.size();
            // A whole interval (0, 2, -1 and so on) mirrors every position, so 0.3 becomes 0.7.
            if (flipInterval % 1.0f == 0.0f) {
                responseStops = new SortedList<Float, ArgbColor>(oldCount);
                for (int i = 0; i < oldCount; i++) {
                    responseStops.set_Item(
                            1.0f - interpolatedStops.getKeys().get_Item(i),
                            interpolatedStops.getValues().get_Item(i).copy());
                }
            } else {
                // mirror the stops around the fractional part of the interval
                responseStops = new SortedList<Float, ArgbColor>(oldCount * 2);
                // Java's % keeps the sign, so a negative interval yields a negative fraction and
                // takes the second branch. Example: with 0.5, stops 0 and 1 go to 0 and 0.5, then
                // mirror to 1 and 0.5; the later write at the shared key 0.5 replaces the earlier
                // one.
                float valToUse = flipInterval % 1.0f;
                if (valToUse > 0.0f) {
                    for (int i = 0; i < oldCount; i++) {
                        responseStops.set_Item(
                                valToUse * interpolatedStops.getKeys().get_Item(i),
                                interpolatedStops.getValues().get_Item(i).copy());
                        responseStops.set_Item(
                                valToUse + (1.0f - valToUse) * (1.0f - interpolatedStops.getKeys().get_Item(i)),
                                interpolatedStops.getValues().get_Item(i).copy());
                    }
                } else {
                    // Example: an interval of -0.25 gives 0.75. Stop 0 lands at 0.75 in both
                    // copies and stop 1 at 0 and 1, so the reversed copy spans 0 to 0.75 and the
                    // forward copy spans 0.75 to 1.
                    float valToUse2 = 1.0f + valToUse;
                    for (int i = 0; i < oldCount; i++) {
                        responseStops.set_Item(
                                valToUse2 * (1.0f - interpolatedStops.getKeys().get_Item(i)),
                                interpolatedStops.getValues().get_Item(i).copy());
                        responseStops.set_Item(
                                valToUse2 + (1.0f - valToUse2) * interpolatedStops.getKeys().get_Item(i),
                                interpolatedStops.getValues().get_Item(i).copy());
                    }
                }
            }
        }

        return normalizeStops(responseStops);
    }

    // weights and positions of the extra stops inserted between two gamma-corrected colours
    private static final float[] blendWeights = {0.014F, 0.033F, 0.096F, 0.200F, 0.333F};
    /**
     * Paired by index with blendWeights; each offset is also placed at 1 minus itself, with 1
     * minus the weight.
     */
    private static final float[] blendOffsets = {0.05F, 0.10F, 0.20F, 0.30F, 0.40F};

    /**
     * Returns null for fewer than two stops. Otherwise it copies the stops and, when the last key
     * is below 1, appends a stop at 1 with the colour of the largest position. For a plain
     * two-stop 0-to-1 gradient with distinct colours it inserts ten blended stops, so the colour
     * changes slowly near both ends and faster in the middle.
     */
    private static SortedList<Float, ArgbColor> normalizeStops(SortedList<Float, ArgbColor> stops) {
        if (stops.size() < 2)
            return null;

        SortedList<Float, ArgbColor> normalizedStops = new SortedList<Float, ArgbColor>();
        float maxStop = -1;
        ArgbColor takenColor = ArgbColor.EMPTY.copy();
        Iterator<Float> iterator = stops.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                float position = iterator.next();
                if (!normalizedStops.containsKey(position))
                    normalizedStops.addItem(position, stops.get_Item(position).copy());

                // The >= test lets a later entry at an equal position win, so takenColor ends as
                // the colour at the largest key whatever the iteration order.
                if (position >= maxStop) {
                    maxStop = position;
                    stops.get_Item(position).copyTo(takenColor);
                }
            }
        } finally {
            if (iterator instanceof IDisposable)
                ((IDisposable) iterator).dispose();
        }
        // Only the upper end is padded; a list that starts above 0 is left as is. Example: stops
        // at 0 and 0.6 gain a third stop at 1 with the 0.6 colour, which also rules out the blend
        // below.
        if (normalizedStops.getKeys().get_Item(normalizedStops.size() - 1) < 1.0f)
            normalizedStops.addItem(1.0f, takenColor.copy());

        // Both sizes must be 2, so a list padded above has three entries and gets no blend.
        if (stops.size() == 2 && normalizedStops.size() == 2) {
            if ((normalizedStops.getKeys().get_Item(0) == 0) && (normalizedStops.getKeys().get_Item(1) == 1)) {
                ColorComponents colorComponents1 = new ColorComponents(normalizedStops.getValues().get_Item(0).copy());
                ColorComponents colorComponents2 = new ColorComponents(normalizedStops.getValues().get_Item(1).copy());

                if (!colorComponents2.isSameAs(colorComponents1))
                {
                    // Interpolation works on values raised to 2.2, alpha included, and each result
                    // is raised to 1/2.2. Example: the stop at offset 0.40 uses weight 0.333, and
                    // its mirror at 0.60 uses 0.667.
                    float r1 = gammaDecode(colorComponents1.red);
                    float g1 = gammaDecode(colorComponents1.green);
                    float b1 = gammaDecode(colorComponents1.blue);
                    float a1 = gammaDecode(colorComponents1.alpha);

                    float r2 = gammaDecode(colorComponents2.red);
                    float g2 = gammaDecode(colorComponents2.green);
                    float b2 = gammaDecode(colorComponents2.blue);
                    float a2 = gammaDecode(colorComponents2.alpha);

                    // Makes room for the two ends plus one stop on each side per weight, 12 in
                    // all.
                    normalizedStops.setCapacity(2 + blendWeights.length * 2);
                    for (int i = 0; i < blendWeights.length; i++) {
                        normalizedStops.addItem(blendOffsets[i],
                                new ColorComponents(
                                        gammaEncode(r1 + (r2 - r1) * blendWeights[i]),
                                        gammaEncode(g1 + (g2 - g1) * blendWeights[i]),
                                        gammaEncode(b1 + (b2 - b1) * blendWeights[i]),
                                        gammaEncode(a1 + (a2 - a1) * blendWeights[i])).toArgbColor().copy());
                        normalizedStops.addItem(1.0f - blendOffsets[i],
                                new ColorComponents(
                                        gammaEncode(r1 + (r2 - r1) * (1.0f - blendWeights[i])),
                                        gammaEncode(g1 + (g2 - g1) * (1.0f - blendWeights[i])),
                                        gammaEncode(b1 + (b2 - b1) * (1.0f - blendWeights[i])),
                                        gammaEncode(a1 + (a2 - a1) * (1.0f - blendWeights[i]))).toArgbColor().copy());
                    }
                }
            }
        }

        return normalizedStops;
    }

    /**
     * gammaEncode applies the exponent 1/2.2, so a value decoded and then encoded comes back
     * unchanged up to float rounding.
     */
    private static float gammaDecode(float value) {
        return (float) MathUtils.pow(value, 2.2f);
    }

    private static float gammaEncode(float value) {
        return (float) MathUtils.pow(value, 1.0f / 2.2f);
    }

}
