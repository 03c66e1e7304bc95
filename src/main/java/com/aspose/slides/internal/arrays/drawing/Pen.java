package com.aspose.slides.internal.arrays.drawing;

import com.aspose.slides.internal.arrays.ArrayUtils;
import com.aspose.slides.pa5e0ff62.arrays.DeepCloneable;
import com.aspose.slides.pa5e0ff62.arrays.Disposable;
import com.aspose.slides.pa5e0ff62.arrays.NullValueException;
import com.aspose.slides.pa5e0ff62.arrays.PropertyNullException;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.CustomLineCap;
import com.aspose.slides.internal.arrays.drawing.drawing2d.LinearGradientBrush;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.PathGradientBrush;
import com.aspose.slides.internal.arrays.drawing.drawing2d.PatternBrush;
import com.aspose.slides.internal.drawing.Holder;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

/**
 * A pen that holds the brush, dash, cap, join and transform settings
 * used to stroke shapes.
 */
public final class Pen implements DeepCloneable,
        Disposable, Stroke, Cloneable {
    /**
     * The pattern values are in units that buildStroke multiplies by the effective scale. The
     * arrays are shared by every pen.
     */
    static float[] DOT_PATTERN = new float[] { 1, 1 };
    static float[] DASH_PATTERN = new float[] { 3, 1 };
    static float[] DASH_DOT_PATTERN = new float[] { 3, 1, 1, 1 };
    static float[] DASH_DOT_DOT_PATTERN = new float[] { 3, 1, 1, 1, 1, 1 };

    private float[] compoundArray = new float[0];
    /**
     * Whether this pen may be changed.
     **/
    boolean modifiable = true;
    ///
    /// Pen properties
    ///
    private Brush brush; /// brush property
    private int dashStyle;
    private int dashCap;
    private int startCap;
    private int endCap;
    CustomLineCap customStartCap;
    CustomLineCap customEndCap;
    private int lineJoin; /// linejoin property
    private int alignment;
    private Matrix transform; /// current transform
    private float scale;

    private float dashOffset;
    /**
     * This stays null until setDashStyle or setDashPattern runs. Until then getDashPattern throws,
     * even though the dash style already reads 0.
     */
    private Holder<float[]> dashPattern; /// dash pattern
    private float width; /// width of the pen

    private boolean disposed = false;


    /**
     * Initialize a new instance of the Pen object.
     *
     * @param brush the brush to use for filling out the pen's lines
     */
    public Pen(Brush brush) {
        this(brush, 1F);
    }

    public Pen(BrushSource brush) {
        this(brush.copy(), 1F);
    }

    public Pen(BrushSource brush, float width) {
        // The float argument becomes the pen scale, not the width. The wrapper built here is
        // converted by unwrapBrush in the main constructor.
        this(new BrushWrapper(brush.copy()), width);
    }

    /**
     * Initialize a new instance of the Pen object.
     *
     * @param brush the brush to use for filling out the pen's lines
     * @param scale the scale of the pen
     */
    public Pen(Brush brush, float scale) {
        if (brush == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException("Value of 'brush' cannot be null");
        }

        this.brush = unwrapBrush(brush);
        this.scale = scale;

        this.dashStyle = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.endCap = 0;
        this.alignment = 0;
        this.lineJoin = 0;
        // The width always starts at 10 whatever scale is passed in. The second constructor
        // argument sets only the scale.
        this.width = 10F;
        this.transform = new Matrix();
    }

    /**
     * The predefined cases return the shared static arrays themselves, not copies.
     */
    private static float[] dashPatternOf(int dashStyle) {
        switch (dashStyle) {
        case 0:
            return new float[0];
        case 1:
            return DASH_PATTERN;
        case 2:
            return DOT_PATTERN;
        case 3:
            return DASH_DOT_PATTERN;
        case 4:
            return DASH_DOT_DOT_PATTERN;
        case 5:
            return new float[0];
        default:
            throw new RuntimeException();
        }
    }

    private void applyDashStyle(int dashStyle) {
        switch (dashStyle) {
        case 0:
            this.dashPattern = new Holder<float[]>(new float[0]);
            break;
        case 1:
            this.dashPattern = new Holder<float[]>(DASH_PATTERN);
            break;
        case 2:
            this.dashPattern = new Holder<float[]>(DOT_PATTERN);
            break;
        case 3:
            this.dashPattern = new Holder<float[]>(DASH_DOT_PATTERN);
            break;
        case 4:
            this.dashPattern = new Holder<float[]>(DASH_DOT_DOT_PATTERN);
            break;
        case 5:
            break;
        default:
            throw new RuntimeException();
        }

        this.dashStyle = dashStyle;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        checkModifiable();

        // The modifiable check comes first, then the range 0 to 4, then the disposed state.
        // disposed is read only here.
        if (alignment < 0 || alignment > 4) {
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("alignment value");
        }

        if (this.disposed) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Pen is already disposed");
        }

        this.alignment = alignment;
    }

    /**
     * Gets a copy of the brush used to fill this pen.
     *
     * @return a copy of the brush used to fill this pen
     */
    public Brush getBrush() {
        // Every call returns a new deep clone, so changing the result does not affect the pen.
        return (Brush) brush.deepClone();
    }

    /**
     * Sets the brush used to fill this pen.
     *
     * @param brush the brush to use
     */
    public void setBrush(Brush brush) {
        checkModifiable();

        if (brush == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException("brush");
        }

        // Unlike the constructor, this stores the brush as given, neither unwrapped nor copied, so
        // changes the caller makes to that object are seen by this pen.
        this.brush = brush;
    }

    /**
     * A wrapper is converted through toBrush, and any other brush is deep-cloned, so the pen never
     * holds the caller's object.
     */
    private static Brush unwrapBrush(Brush brush) {
        if (brush instanceof BrushWrapper) {
            return ((BrushWrapper) brush).toBrush();
        }

        if (brush instanceof PatternBrush) {
            return (Brush) ((PatternBrush) brush).deepClone();
        }

        return (Brush) brush.deepClone();
    }

    private static BrushSource extractBrushSource(Brush brush) {
        if (brush instanceof BrushWrapper) {
            return ((BrushWrapper)brush).getSource();
        }

        if (brush instanceof PatternBrush) {
            return ((PatternBrush)brush).getPrimaryBrush();
        }

        // A brush that is neither a wrapper nor a pattern brush yields a fresh copy of the default
        // source, not anything derived from the brush.
        return BrushSource.DEFAULT.copy();
    }

    public BrushSource getBrushSource() {
        return extractBrushSource(this.brush);
    }

    public void setBrushSource(BrushSource brushSource) {
        checkModifiable();

        // The wrapper is kept as the brush. getBrushSource then returns its source, and getPenType
        // reports 0 for it.
        this.brush = new BrushWrapper(brushSource.copy());
    }

    public float[] getCompoundArray() {
        return this.compoundArray;
    }

    public void setCompoundArray(float[] compoundArray) {
        if (compoundArray == null) {
            throw new NullValueException();
        }

        // The array must be non-empty and of even length, and its values must be non-decreasing
        // within [0, 1]. {0, 0.25, 0.75, 1} is accepted; {0.5, 0.2} and {0, 0.5, 1} are rejected.
        if (compoundArray.length == 0 || (compoundArray.length % 2) == 1) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException();
        }

        float preceding = 0F;

        for (float next : compoundArray) {
            if (next < preceding || next > 1F) {
                throw new com.aspose.slides.pa5e0ff62.arrays.CultureException();
            }

            preceding = next;
        }

        // A copy is stored, so later changes to the caller's array do not reach this pen. The
        // getter, however, returns the stored array itself.
        this.compoundArray = new float[compoundArray.length];

        ArrayUtils.arraycopy(ArrayUtils.wrap(compoundArray), 0, ArrayUtils.wrap(this.compoundArray), 0, compoundArray.length);
    }

    private CustomLineCap cloneStartCap() {
        return (this.customStartCap != null ?
                (CustomLineCap) this.customStartCap.deepClone()
                : null);
    }

    private CustomLineCap cloneEndCap() {
        return (this.customEndCap != null ?
                (CustomLineCap) this.customEndCap.deepClone()
                : null);
    }

    public CustomLineCap getCustomEndCap() {
        // This throws when no custom cap is set, whereas getCustomCaps returns null in that slot.
        if (this.customEndCap == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("customEndCap member is null");
        }

        return cloneEndCap();
    }

    /**
     * Stores a copy of the given custom end cap and switches the end cap to custom.
     *
     * @param customEndCap The new end cap to use for this pen.
     */
    public void setCustomEndCap(CustomLineCap customEndCap) {
        if (customEndCap == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Parameter 'value' cannot be null");
        }

        if (!modifiable) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Pen object is immutable");
        }

        // setEndCap clears customEndCap, so it has to run before the copy is stored. With the two
        // lines swapped, the custom cap would end up null. 255 is the end cap value this class
        // pairs with a stored custom cap; cloneWithoutCaps tests for it as 0xFF.
        setEndCap(255);
        this.customEndCap = (CustomLineCap) customEndCap.deepClone();
    }

    public CustomLineCap getCustomStartCap() {
        if (this.customStartCap == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("customStartCap member is null");
        }

        return cloneStartCap();
    }

    /**
     * Stores a copy of the given custom start cap and switches the start cap to custom.
     *
     * @param customStartCap The new start cap to use for this pen.
     */
    public void setCustomStartCap(CustomLineCap customStartCap) {
        if (customStartCap == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Parameter 'value' cannot be null");
        }

        if (!modifiable) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Pen object is immutable");
        }

        // setStartCap clears customStartCap, so it has to run before the copy is stored. With the
        // two lines swapped, the custom cap would end up null. 255 is the start cap value this
        // class pairs with a stored custom cap.
        setStartCap(255);
        this.customStartCap = (CustomLineCap) customStartCap.deepClone();
    }

    public CustomLineCap[] getCustomCaps() {
        return new CustomLineCap[]{
                cloneStartCap(), cloneEndCap()
        };
    }

    /**
     * Gets the cap style this <code>Pen</code>
     * uses to draw the start and end of a dashed line.
     *
     * @return one of the dash cap values
     * @see #setDashCap
     */
    public int getDashCap() {
        return dashCap;
    }

    /**
     * Sets the cap style this <code>Pen</code>
     * uses to draw the start and end of a dashed line.
     *
     * @param dashCap one of the dash cap values
     * @see #getDashCap
     */
    public void setDashCap(int dashCap) {
        // The value is validated before the modifiable check, so an invalid value is reported even
        // on a read-only pen. Only 0, 2 and 3 are accepted.
        if (dashCap != 0 && dashCap != 2 && dashCap != 3) {
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("DashCap value");
        }

        checkModifiable();

        this.dashCap = dashCap;
    }

    /**
     * Gets the starting point of the dash line in a
     * custom dashed line.
     *
     * @return the starting distance in the dash pattern
     * @see #getDashPattern
     */
    public float getDashOffset() {
        return dashOffset;
    }

    /**
     * Sets the starting point of the dash line in a
     * custom dashed line.
     *
     * @param dashOffset the starting distance in the dash pattern
     * @see #setDashPattern
     */
    public void setDashOffset(float dashOffset) {
        checkModifiable();
        this.dashOffset = dashOffset;
    }

    /**
     * Get an array that contains the dash pattern
     * for this <code>Pen</code>.
     * This array represents a dash pattern made of an array of floats,
     * where one float is a dash and another float is a corresponding space.
     *
     * @return a copy of the dash pattern values
     */
    public float[] getDashPattern() {
        if (this.dashPattern == null) {
            throw new PropertyNullException("dashPattern");
        }

        // A copy is returned because predefined styles hold the shared static arrays directly.
        return this.dashPattern.value.clone();
    }

    /**
     * Sets the dash pattern to use in this <code>Pen</code>
     * and switches the dash style to custom.
     * This array represents a dash pattern made of an array of floats,
     * where one float is a dash and another float is a corresponding space.
     *
     * @param dashPattern the dash patterns to use
     */
    public void setDashPattern(float[] dashPattern) {
        checkModifiable();

        if (dashPattern == null || dashPattern.length == 0) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Argument 'value' is invalid");
        }

        for (float x : dashPattern) {
            // Every element must be strictly positive, so a zero-length dash or gap is rejected.
            if (x <= 0) {
                throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Parameter is invalid");
            }
        }

        this.dashStyle = 5;
        // The caller's array is held as given, not copied. getDashPattern and deepClone hand out
        // copies of it.
        this.dashPattern = new Holder<float[]>(dashPattern);
    }

    /**
     * Gets the dash style for this <code>Pen</code>.
     *
     * @return one of the dash style values
     * @see #setDashStyle
     */
    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * Sets the dash style for this <code>Pen</code>.
     *
     * @param dashStyle one of the dash style values
     * @see #getDashStyle
     */
    public void setDashStyle(int dashStyle) {
        if (dashStyle < 0 || dashStyle > 5) {
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("DashStyle value");
        }

        checkModifiable();

        // Style 5 keeps whatever pattern is already held. Switching from dash style 1 to 5
        // therefore leaves {3, 1} as the custom pattern.
        applyDashStyle(dashStyle);

        // A custom style needs at least a one-element pattern
        if (dashStyle == 5) {
            if (this.dashPattern == null || this.dashPattern.value == null || this.dashPattern.value.length == 0) {
                this.dashPattern = new Holder<float[]>(new float[] { 1F });
            }
        }
    }

    /**
     * Gets the cap style used at the beginning of lines drawn with
     * this <code>Pen</code>.
     *
     * @return one of the line cap values
     * @see #setStartCap
     */
    public int getStartCap() {
        return startCap;
    }

    /**
     * Sets the cap style used at the beginning of lines drawn with
     * this <code>Pen</code>.
     *
     * @param startCap one of the line cap values
     * @see #getStartCap
     */
    public void setStartCap(int startCap) {
        switch (startCap) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 240:
        case 255:
            break;

        default:
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("StartCap value");
        }

        checkModifiable();

        // Setting any start cap, even 255, drops a previously stored custom cap.
        this.customStartCap = null;
        this.startCap = startCap;
    }

    /**
     * Gets the cap style used at the end of lines drawn with
     * this <code>Pen</code>.
     *
     * @return one of the line cap values
     * @see #setEndCap
     */
    public int getEndCap() {
        return endCap;
    }

    /**
     * Sets the cap style used at the end of lines drawn with
     * this <code>Pen</code>.
     *
     * @param endCap one of the line cap values
     * @see #getEndCap
     */
    public void setEndCap(int endCap) {
        switch (endCap) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 240:
        case 255:
            break;

        default:
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("EndCap value");
        }

        checkModifiable();

        // Setting any end cap, even 255, drops a previously stored custom cap.
        this.customEndCap = null;
        this.endCap = endCap;
    }

    /**
     * Gets the join style for the ends of two consecutive
     * <b>lines</b> drawn with this <code>Pen</code>.
     *
     * @return one of the line join values
     * @see #setLineJoin
     */
    public int getLineJoin() {
        return lineJoin;
    }

    /**
     * Sets the join style for the ends of two consecutive
     * <b>lines</b> drawn with this <code>Pen</code>.
     *
     * @param lineJoin one of the line join values
     * @see #getLineJoin
     */
    public void setLineJoin(int lineJoin) {
        if (lineJoin < 0 || lineJoin > 3) {
            throw new com.aspose.slides.internal.arrays.arrays.InvalidEnumException("LineJoin");
        }

        checkModifiable();

        this.lineJoin = lineJoin;
    }

    /**
     * Gets the width of this <code>Pen</code>.
     *
     * @return the width of this <code>Pen</code>
     * @see #setWidth
     */
    public float getWidth() {
        return width;
    }

    /**
     * Sets the width of this <code>Pen</code>; values below 1 are raised to 1.
     *
     * @param width the width of this <code>Pen</code>
     * @see #getWidth
     */
    public void setWidth(float width) {
        checkModifiable();
        // Widths below 1, including 0 and negatives, are stored as 1. For example, 0.3 becomes 1.
        this.width = (width < 1F ? 1F : width);
    }

    public int getPenType() {
        // Every branch calls getBrush, which deep-clones the brush, so one call can make up to
        // four clones.
        if ((this.getBrush()) instanceof HatchBrush) {
            return 2;
        } else if ((this.getBrush()) instanceof PatternBrush) {
            return 1;
        } else if ((this.getBrush()) instanceof LinearGradientBrush) {
            return 4;
        } else if ((this.getBrush()) instanceof PathGradientBrush) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Gets a copy of the geometric transform of this <code>Pen</code>.
     *
     * @return a copy of the geometric transform of this <code>Pen</code>.
     */
    public Matrix getTransform() {
        return transform.copy();
    }

    public void setTransform(Matrix transform) {
        checkModifiable();

        if (transform == null) {
            throw new com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException("Value of 'value' cannot be null");
        }

        if (!transform.isInvertible()) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Matrix 'value' must be invertible");
        }

        // The values are copied into the existing matrix, so matrices returned earlier by
        // getTransform and the caller's matrix stay independent of this pen.
        transform.copyTo(this.transform);
    }

    public float getScale() {
        return scale;
    }


    /**
     * Gets the scale of a <code>Pen</code>, with negative values treated as 0.
     *
     * @return Effective scale of a <code>Pen</code>
     */
    public float getEffectiveScale() {
        // The predefined dash styles multiply by this value, so a negative scale gives zero-length
        // dashes and gaps.
        return this.scale < 0 ? 0 : this.scale;
    }

    public void setScale(float value) {
        checkModifiable();

        this.scale = value;
    }

    @Override
    public Object deepClone() {
        Pen res = (Pen)cloneChecked();

        if (res.transform != null) {
            res.transform = res.transform.copy();
        }
        if (res.dashPattern != null && res.dashPattern.value != null) {
            res.dashPattern.value = res.dashPattern.value.clone();
        }

        // The clone is always modifiable, even when this pen is not, and the disposed flag is
        // copied as it is.
        res.modifiable = true;
        return res;
    }

    public Pen cloneWithoutCaps() {
        // deepClone returns a modifiable pen, so the setEndCap and setStartCap calls below cannot
        // fail even when this pen is read-only. Each of those setters also clears the matching
        // custom cap.
        final Pen pen = (Pen)this.deepClone();

        if (pen.getEndCap() == 0xFF || pen.customEndCap != null) {
            pen.setEndCap(0);
            pen.customEndCap = null;
        }

        if (pen.getStartCap() == 0xFF || pen.customStartCap != null) {
            pen.setStartCap(0);
            pen.customStartCap = null;
        }

        return pen;
    }

    @Override
    public void dispose() {
        markDisposed(true);
    }

    private void markDisposed(boolean disposing) {
        // If someone tries to dispose us while no longer modifiable,
        // this is an error.
        if (!modifiable && disposing) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("You may not change this Pen because it does not belong to you.");
        }

        disposed = true;

        // When not disposing, the pen becomes modifiable again.
        if (!disposing) {
            modifiable = true;
        }
    }

    /// <summary>
    ///      Multiplies this Pen's geometrical transformation matrix by the
    ///      specified Matrix
    /// </summary>
    /// <param name="theTransform">
    ///      The Matrix by which to multiply the geometric transform
    ///      of this Pen
    /// </param>
    public void multiplyTransform(Matrix theTransform) {
        this.transform.multiply(theTransform);
    }

    /// <summary>
    ///      Multiplies this Pen's geometrical transformation matrix by the
    ///      specified Matrix in the specified order
    /// </summary>
    /// <param name="theTransform">
    ///      The Matrix by which to multiply the geometric transform
    ///      of this Pen
    /// </param>
    /// <param name="order">
    ///      The order of the multiplication; any non-zero value is treated as 1
    /// </param>
    public void applyTransformOrdered(Matrix theTransform, int order) {
        // Only 0 is passed on unchanged; every other order reaches the matrix as 1. The other
        // *Ordered methods pass order on as given.
        if (order != 0) {
            order = 1;
        }

        this.transform.multiplyOrdered(theTransform, order);
    }

    /// <summary>
    ///      Resets this Pen's geometrical transformation matrix to identity
    /// </summary>
    public void resetTransform() {
        this.transform.reset();
    }

    /// <summary>
    ///      Rotates this Pen's geometrical transformation matrix by
    ///      the specified amount
    /// </summary>
    /// <param name="angle">
    ///      The angle in degress by which to rotate the geometrical
    ///      transform of this Pen
    /// </param>
    public void rotate(float angle) {
        this.transform.rotate(angle);
    }


    /// <summary>
    ///      Rotates this Pen's geometrical transformation matrix by
    ///      the specified amount using the specified order
    /// </summary>
    /// <param name="angle">
    ///      The angle in degress by which to rotate the geometrical
    ///      transform of this Pen
    /// </param>
    /// <param name="order">
    ///      The order in which to perform the rotation
    /// </param>
    public void rotateOrdered(float angle, int order) {
        this.transform.rotateOrdered(angle, order);
    }

    /// <summary>
    ///      Scales this Pen's geometrical transformation matrix by
    ///      the specified amounts
    /// </summary>
    /// <param name="sx">
    ///      The amount by which to multiply the geometrical transform's x-axis scaling
    /// </param>
    /// <param name="sy">
    ///      The amount by which to multiply the geometrical transform's y-axis scaling
    /// </param>
    public void scaleBy(float sx, float sy) {
        this.transform.scale(sx, sy);
    }


    /// <summary>
    ///      Scales this Pen's geometrical transformation matrix by
    ///      the specified amounts using the specified order
    /// </summary>
    /// <param name="sx">
    ///      The amount by which to multiply the geometrical transform's x-axis scaling
    /// </param>
    /// <param name="sy">
    ///      The amount by which to multiply the geometrical transform's y-axis scaling
    /// </param>
    /// <param name="order">
    ///      The order in which to perform the scaling
    /// </param>
    public void scaleByOrdered(float sx, float sy, int order) {
        this.transform.scaleOrdered(sx, sy, order);
    }

    /// <summary>
    ///      Translates this Pen's geometrical transformation matrix by
    ///      the specified dimensions
    /// </summary>
    /// <param name="dx">
    ///      The value by which to translate this Pen's geometrical
    ///      transform in the x direction
    /// </param>
    /// <param name="dy">
    ///      The value by which to translate this Pen's geometrical
    ///      transform in the y direction
    /// </param>
    public void translate(float dx, float dy) {
        this.transform.translate(dx, dy);
    }

   /// <summary>
   ///      Translates this Pen's geometrical transformation matrix by
   ///      the specified dimensions in the specified order
   /// </summary>
   /// <params name="dx">
   ///      The value by which to translate this Pen's geometrical
   ///      transform in the x direction
   /// </params>
   /// <params name="dy">
   ///      The value by which to translate this Pen's geometrical
   ///      transform in the y direction
   /// </params>
   /// <params name="order">
   ///      The order (prepend or append) in which to apply the
   ///      translation
   /// </params>
    public void translateOrdered(float dx, float dy, int order) {
        this.transform.translateOrdered(dx, dy, order);
    }

    public void setCaps(int startCap, int endCap, int dashCap) {
        if (!this.modifiable) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Pen is not modifiable");
        }

        // Unlike setStartCap and setEndCap, these values are stored without range checks, and any
        // custom caps stay in place. A dash cap other than 2 or 3 becomes 0.
        this.startCap = startCap;
        this.endCap = endCap;

        switch (dashCap) {
        case 2:
        case 3:
            setDashCap(dashCap);
            break;

        default:
            setDashCap(0);
            break;
        }
    }

    private void checkModifiable() {
        if (!modifiable) {
            throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("You may not change this Pen because it does not belong to you.");
        }
    }

    /**
     * Compute a scale based on the given transform, the pen's own
     * transform and the pen scale.
     */
    double computeTransformScale(AffineTransform transform)
    {
        AffineTransform pen_t = this.transform.toAffineTransform();
        // These are the 2x2 linear parts, read as (scaleX, shearY, shearX, scaleY). Translation
        // does not enter the result.
        double u1 = pen_t.getScaleX();
        double u2 = pen_t.getShearY();
        double u3 = pen_t.getShearX();
        double u4 = pen_t.getScaleY();

        double x1 = transform.getScaleX();
        double x2 = transform.getShearY();
        double x3 = transform.getShearX();
        double x4 = transform.getScaleY();

        double s1 = u1*u4;
        double s2 = u2*u3;
        double s3 = x1*x4 - x2*x3;
        // s1*s3 - s2*s3 equals det(pen transform) * det(transform), and the result is multiplied
        // by scale squared. For example, an identity pen transform, a transform scaling by 2 on
        // both axes and scale 3 give 1 * 4 * 9 = 36.
        double scale2 = scale * scale * (s1 * s3 - s2 * s3);
        return Math.abs(scale2);
    }

    boolean hasIdentityTransform()
    {
        if (!transform.isIdentity()) {
            return false;
        }
        return true;
    }

    Stroke createStroke(AffineTransform patternTransform, int hints) {
        return buildStroke(null, patternTransform, hints, false, false, false, null);
    }

    Stroke createStrokeWithOptions(AffineTransform patternTransform, int hints, StrokeOptions strokeOptions) {
        return buildStroke(null, patternTransform, hints, false, false, true, strokeOptions);
    }

    Stroke createStrokeWithTransforms(AffineTransform shapeTransform, AffineTransform patternTransform, int hints, boolean shapeTransformIsPMatrix) {
        return buildStroke(shapeTransform, patternTransform, hints, shapeTransformIsPMatrix, false, true, null);
    }

    Stroke createStrokeTransformed(AffineTransform shapeTransform, AffineTransform patternTransform, int hints, boolean shapeTransformIsPMatrix) {
        return buildStroke(shapeTransform, patternTransform, hints, shapeTransformIsPMatrix, false, false, null);
    }

    Stroke buildStroke(
            AffineTransform shapeTransform, AffineTransform patternTransform,
            int hints, boolean shapeTransformIsPMatrix,
            boolean resultingInOutlineForm, boolean needScale, StrokeOptions strokeOptions) {
        float[] dashes = null;
        int dashCap = getDashCap();

        switch (getDashStyle()) {
        case 0:
            // A solid line ignores the pen's dash cap.
            dashCap = 0;
            break;
        case 1:
            dashes = new float[DASH_PATTERN.length];
            for (int i = 0; i < dashes.length; i++) {
                // Pattern units are multiplied by the effective scale. With scale 2, {3, 1}
                // becomes {6, 2}.
                dashes[i] = DASH_PATTERN[i] * getEffectiveScale();
            }
            break;
        case 2:
            dashes = new float[DOT_PATTERN.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = DOT_PATTERN[i] * getEffectiveScale();
            }
            break;
        case 3:
            dashes = new float[DASH_DOT_PATTERN.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = DASH_DOT_PATTERN[i] * getEffectiveScale();
            }
            break;
        case 4:
            dashes = new float[DASH_DOT_DOT_PATTERN.length];
            for (int i = 0; i < dashes.length; i++) {
                dashes[i] = DASH_DOT_DOT_PATTERN[i] * getEffectiveScale();
            }
            break;
        case 5:
            if (dashPattern != null) {
                // A one-element pattern, including the {1} that setDashStyle supplies, leaves
                // dashes null, so the line is drawn solid. If dashPattern is null, dashes also
                // stays null.
                if (dashPattern.value.length == 1) {
                    dashes = null;
                } else {
                    dashes = new float[dashPattern.value.length];
                }
                // Custom patterns use the scale raised to at least 1, while the predefined styles
                // use getEffectiveScale, which can go below 1. At scale 0.5, {2, 1} stays {2, 1},
                // but the dash style gives {1.5, 0.5}.
                float dashScale = getScale() < 1 ? 1 : getScale();

                if (dashes != null) {
                    for (int i = 0, j = 0; i < dashPattern.value.length; i++, j++) {
                        dashes[j] = dashPattern.value[i] * dashScale;
                    }
                }
            }
            break;
        }

        int lineJoin = (getLineJoin());
        AffineTransform newTransform = transform.toAffineTransform();
        if (shapeTransformIsPMatrix) {
            // Here the pen's own matrix, not shapeTransform, is passed to computeInverseTransform.
            newTransform = computeInverseTransform(transform).toAffineTransform();
        }
        // Combine the shape transform when the pen scale is below 1.
        if (shapeTransform != null && !shapeTransform.isIdentity() && getScale() < 1) {
            // Concatenation happens on a clone, so the object returned by toAffineTransform or
            // computeInverseTransform is left untouched.
            newTransform = (AffineTransform) newTransform.clone();
            newTransform.concatenate(shapeTransform);
        }
        if (resultingInOutlineForm) {
            // The outline form always uses a scale of at least 1.
            float scale = getScale() >= 1 ? getScale() : 1;
            return StrokeBuilder.createOutlineStroke(scale, getStartCap(), getEndCap(), lineJoin,
                    getWidth(), dashes, getDashOffset(), newTransform, patternTransform, hints);
        } else {
            // This reads as (scale >= 1) || (needScale && scale >= 0). A scale below 1 is kept
            // only when needScale is set and the scale is not negative; otherwise 1 is used. For
            // example, 0.5 stays 0.5 with needScale, becomes 1 without it, and -1 always becomes
            // 1.
            float scale = getScale() >= 1 || needScale && getScale() >= 0 ? getScale() : 1f;
            return StrokeBuilder.createStroke(scale, getStartCap(), getEndCap(), lineJoin,
                    getWidth(), dashes, getDashOffset(), dashCap, newTransform, patternTransform, hints, strokeOptions);
        }
    }


    /**
     * Returns a matrix built from the given one, with its two scale
     * factors swapped and small ones replaced relative to the pen scale.
     */
    public Matrix computeInverseTransform(Matrix transform) {
        float[] scaleDots = com.aspose.slides.internal.drawing2d.arrays.arrays.arrays.MatrixMath.getScaleFactors(transform);
        double scaleX = scaleDots[0];
        double scaleY = scaleDots[1];

        double absx = java.lang.Math.abs(scaleX);
        double absy = java.lang.Math.abs(scaleY);

        // Scale factors strictly between 0 and 1 in magnitude become
        // the reciprocal of the pen scale times the factor
        if (absx < 1d && absx > 0) {
            scaleX = 1d / (getScale() * scaleX);
        }

        if (absy < 1d && absy > 0) {
            scaleY = 1d / (getScale() * scaleY);
        }
        float[] vals = transform.getElements();
        // The two scale factors trade places: scaleY goes into element 0 and scaleX into element
        // 3. Elements 1, 2, 4 and 5 are copied from the source matrix unchanged.
        Matrix inverseTransform =
                new Matrix( (float) scaleY, vals[1], vals[2], (float) scaleX, vals[4], vals[5]
                );
        return inverseTransform;
    }

    /**
     * Returns the outline of the given shape stroked with this pen.
     */
    @Override
    public Shape createStrokedShape(Shape p) {
        // No pattern transform, hints 0 and needScale false are used, so a scale below 1 is
        // stroked as 1.
        return (createStroke(null, 0).createStrokedShape(p));
    }

    /**
     * @return a {@code Shape} that is the outline of applying this stroke to the given {@code shape}.
     */
    public Shape createStrokedShapeOutline(Shape shape)
    {
        // This takes the outline path of buildStroke, which passes no dash cap.
        return buildStroke(null, null, 0, false, true, false, null).createStrokedShape(shape);
    }

    /**
     * Shallow copy through {@link Object#clone()}.
     */
    protected Object cloneChecked() {
        // Pen implements Cloneable, so Object.clone cannot throw here.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Should not occur
            throw new IllegalStateException(e);
        }
    }
}
