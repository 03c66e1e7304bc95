/*
 * Keeps the settings of a gradient fill (tile flip, linear angle and scaled flag, shape, preset
 * direction, stops, focus offset rectangle and a shared tile transform) together with a change
 * counter. Setters and the two loaders write these fields. A preset direction index drives the
 * offset and tile transform through a fixed table, while copyOffset works the other way and
 * recognizes a preset from the offset. buildColorStops turns the stops into a sorted
 * position-to-color list, adding interpolated stops for simple two- and three-stop gradients.
 * getVersionHash folds the counter, the stop collection's version and the tile transform's hash
 * into one value that changes whenever any of them does.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.drawing.DrawingColor;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class GradientFormatState {
    private int tileFlip;
    private float linearGradientAngle;
    private byte linearGradientScaled;
    private byte gradientShape;
    private int gradientDirection;
    /**
     * Not final: setGradientStops can swap the collection, and getVersionHash and buildColorStops
     * read whichever collection is current.
     */
    private GradientStopCollection gradientStops;
    /**
     * This object can be replaced by a new FocusRect when a preset direction is applied, so a
     * reference taken from getOffset earlier may stop reflecting the state.
     */
    private FocusRect offset = new FocusRect();
    /**
     * Final and only written through set(), so every holder of the same TileTransform sees the
     * values written here.
     */
    private final TileTransform tileTransform;
    /**
     * Raised by each mutator except setGradientStops; only its low 32 bits feed getVersionHash.
     */
    private long version;

    GradientFormatState(GradientStopCollection gradientStops, TileTransform tileTransform) {
        this.gradientStops = gradientStops;
        this.tileTransform = tileTransform;

        offset = new FocusRect(PointF.EMPTY.copy(), PointF.ONE.copy());
        // -1 for the int and byte fields and NaN for the angle mark a value as not set.
        tileFlip = -1;
        linearGradientAngle = Float.NaN;
        linearGradientScaled = -1;
        gradientShape = -1;
        gradientDirection = -1;
    }

    /**
     * Returns the live rectangle, not a copy, so writing to it changes this state without raising
     * the version.
     */
    final FocusRect getOffset() {
        return offset;
    }

    final void copyOffset(FocusRect value) {
        // Writes into the existing offset object; updateDirection then re-derives the direction
        // and raises the version itself, so one call raises it by two.
        value.copyTo(this.offset);
        updateDirection();
        incrementVersion();
    }

    public final int getTileFlip() {
        return tileFlip;
    }

    public final void setTileFlip(int value) {
        tileFlip = value;
        incrementVersion();
    }

    public final int getGradientDirection() {
        return gradientDirection;
    }

    public final void setGradientDirection(int value) {
        // Setting the current value again returns early and leaves the version unchanged.
        if (gradientDirection == value)
            return;
        gradientDirection = value;
        // The value must be -1 or 0 to 4, the rows of gradientDirections; -1 leaves the offset and
        // tile transform as they were.
        if (gradientDirection != -1) {
            // For example, direction 1 gives an offset with top-left (1, 0) and zero bottom-right,
            // and a tile transform of (0, -1, 2, 2).
            offset = new FocusRect(
                    gradientDirections[gradientDirection][0],
                    gradientDirections[gradientDirection][1],
                    0,
                    0);
            tileTransform.set(new FocusRect(
                    gradientDirections[gradientDirection][2],
                    gradientDirections[gradientDirection][3],
                    gradientDirections[gradientDirection][4],
                    gradientDirections[gradientDirection][5]));
        }
        incrementVersion();
    }

    public final float getLinearGradientAngle() {
        return linearGradientAngle;
    }

    public final void setLinearGradientAngle(float value) {
        // Java's float remainder keeps the sign of the dividend, so -90 becomes -90 and then 270,
        // 450 becomes 90, and 360 becomes 0; NaN stays NaN because NaN < 0 is false.
        value = value % 360;
        if (value < 0)
            value += 360;
        linearGradientAngle = value;
        incrementVersion();
    }

    public final byte getLinearGradientScaled() {
        return linearGradientScaled;
    }

    public final void setLinearGradientScaled(byte value) {
        linearGradientScaled = value;
        incrementVersion();
    }

    public final byte getGradientShape() {
        return gradientShape;
    }

    public final void setGradientShape(byte value) {
        gradientShape = value;
        incrementVersion();
    }

    final void setGradientStops(IGradientStopCollection value) {
        // The cast requires a GradientStopCollection; the version is not raised here, but the new
        // collection's own version feeds getVersionHash.
        gradientStops = (GradientStopCollection)value;
    }

    final void assign(GradientFormat value) {
        // loadFormat copies without touching the version; assign adds the version bump.
        loadFormat(value);
        incrementVersion();
    }

    final void loadFormat(GradientFormat value) {
        tileFlip = value.getTileFlip();
        linearGradientAngle = value.getLinearGradientAngle();
        linearGradientScaled = value.getLinearGradientScaled();
        gradientShape = value.getGradientShape();
        // The direction is copied as it stands; the offset and tile transform are taken from the
        // source below rather than derived from the preset table.
        gradientDirection = value.getGradientDirection();
        tileTransform.set(value.getTileTransform());
        value.getOffset().copyTo(this.offset);

        // The stops are emptied and refilled one by one in the source's iteration order, each new
        // stop copying an existing one.
        gradientStops.clearInternal();
        Iterator iterator = value.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                GradientStop item = (GradientStop) iterator.next();
                ((GradientStop)gradientStops.addEmptyStop()).copyFrom(item);
            }
        } finally {
            // The iterator is disposed in finally so it is released even if a copy throws.
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void loadEffectiveData(IGradientFormatEffectiveData srcEffectiveFormat) {
        this.tileFlip = srcEffectiveFormat.getTileFlip();
        this.linearGradientAngle = srcEffectiveFormat.getLinearGradientAngle();
        // The effective data gives a boolean, stored as 1 or 0, so the -1 unset marker never comes
        // from this path.
        this.linearGradientScaled = srcEffectiveFormat.getLinearGradientScaled() ? (byte) 1 : (byte) 0;
        this.gradientShape = srcEffectiveFormat.getGradientShape();
        this.gradientStops.clear();
        Iterator iterator = srcEffectiveFormat.getGradientStops().iterator();
        try {
            while (iterator.hasNext()) {
                IGradientStopEffectiveData gradientStop = (IGradientStopEffectiveData) iterator.next();
                ((GradientStop)this.gradientStops.addNewStop())
                        .loadFrom(gradientStop);
            }
        } finally {
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Unlike loadFormat, the offset and tile transform here come from the preset table; when
        // the direction is -1 they keep their previous values.
        gradientDirection = srcEffectiveFormat.getGradientDirection();
        if (gradientDirection != -1) {
            offset = new FocusRect(
                    gradientDirections[gradientDirection][0],
                    gradientDirections[gradientDirection][1],
                    0,
                    0);
            tileTransform.set(new FocusRect(
                    gradientDirections[gradientDirection][2],
                    gradientDirections[gradientDirection][3],
                    gradientDirections[gradientDirection][4],
                    gradientDirections[gradientDirection][5]));
        }
        incrementVersion();
    }

    // Maps stop positions to colors; plain two-stop and symmetric three-stop gradients
    // get extra intermediate stops interpolated in gamma-decoded space.
    final SortedList<Float, DrawingColor> buildColorStops(IBaseSlide slide) {
        // Fewer than two stops yield null rather than a list.
        if (gradientStops.size() < 2)
            return null;

        SortedList<Float, ColorComponents> dic = new SortedList<Float, ColorComponents>();
        float maxPos = -1;
        ColorFormat fColor = null;

        Iterator iterator = gradientStops.iterator();
        try {
            while (iterator.hasNext()) {
                GradientStop gradStop = (GradientStop) iterator.next();
                // Stops sharing a position keep the first one's color in the list.
                if (!dic.containsKey(gradStop.getPosition()))
                    dic.addItem(gradStop.getPosition(), ((ColorFormat)gradStop.getColor()).toArgbColor(slide));
                // Because of >=, the last of several stops at the greatest position supplies
                // fColor.
                if (gradStop.getPosition() >= maxPos) {
                    maxPos = gradStop.getPosition();
                    fColor = (ColorFormat) gradStop.getColor();
                }
            }
        } finally {
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // If the last position is below 1, the color of the furthest stop is repeated at 1; stops
        // at 0 and 0.8 become three entries, which then matches neither special case below.
        if (dic.getKeys().get_Item(dic.size() - 1) < 1)
            dic.addItem(1f, fColor.toArgbColor(slide));
        // One entry is left only when every stop shares one position of 1 or more; its color is
        // copied to position 0.
        if (dic.size() == 1)
            dic.addItem(0f, dic.getValues().get_Item(0));

        // Applies only when there are exactly two stops lying at exactly 0 and 1, with different
        // colors.
        if ((gradientStops.size() == 2) && (dic.size() == 2) && (dic.getKeys().get_Item(0) == 0) && (dic.getKeys().get_Item(1) == 1)) {
            ColorComponents c11 = dic.getValues().get_Item(0);
            ColorComponents c12 = dic.getValues().get_Item(1);
            if (!c12.matches(c11)) {
                // Channels are decoded with exponent 2.2 so blending happens in that space and is
                // encoded back afterwards.
                float r1 = toGammaDecoded(c11.r);
                float g1 = toGammaDecoded(c11.g);
                float b1 = toGammaDecoded(c11.b);
                float a1 = toGammaDecoded(c11.a);

                float r2 = toGammaDecoded(c12.r);
                float g2 = toGammaDecoded(c12.g);
                float b2 = toGammaDecoded(c12.b);
                float a2 = toGammaDecoded(c12.a);

                dic.setCapacity(2 + stopWeights.length * 2);
                // Each step adds a stop at offsetSteps[i] from each end; for i = 0 the stop at
                // 0.05 lies 1.4% of the way to the second color and the one at 0.95 lies 98.6%. A
                // channel going from 0 to 1 at weight 0.2 encodes to about 0.481.
                for (int i = 0; i < stopWeights.length; i++) {
                    float p = offsetSteps[i];
                    float p1 = 1f - p;

                    float weight = stopWeights[i];
                    float weight1 = 1f - weight;

                    dic.addItem(p, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight),
                            toGammaEncoded(g1 + (g2 - g1) * weight),
                            toGammaEncoded(b1 + (b2 - b1) * weight),
                            toGammaEncoded(a1 + (a2 - a1) * weight)));

                    dic.addItem(p1, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight1),
                            toGammaEncoded(g1 + (g2 - g1) * weight1),
                            toGammaEncoded(b1 + (b2 - b1) * weight1),
                            toGammaEncoded(a1 + (a2 - a1) * weight1)));
                }
            }
        } else if ((gradientStops.size() == 3) && (dic.size() == 3) && dic.getValues().get_Item(0).matches(dic.getValues().get_Item(2))
                && (dic.getKeys().get_Item(0) == 0) && (dic.getKeys().get_Item(2) == 1)) {
            // Applies when the three stops run first color, middle color, first color, with the
            // ends at exactly 0 and 1; both halves are blended the same way toward the middle
            // stop.
            ColorComponents c11 = dic.getValues().get_Item(0);
            ColorComponents c12 = dic.getValues().get_Item(1);
            if (!c12.matches(c11)) {
                float r1 = toGammaDecoded(c11.r);
                float g1 = toGammaDecoded(c11.g);
                float b1 = toGammaDecoded(c11.b);
                float a1 = toGammaDecoded(c11.a);

                float r2 = toGammaDecoded(c12.r);
                float g2 = toGammaDecoded(c12.g);
                float b2 = toGammaDecoded(c12.b);
                float a2 = toGammaDecoded(c12.a);

                dic.setCapacity(2 + stopWeights.length * 2);
                // The middle stop's position splits the range into the two halves that the steps
                // scale into.
                float gradLen = dic.getKeys().get_Item(1);
                for (int i = 0; i < stopWeights.length; i++) {
                    // With the middle at 0.5 and i = 0, the positions are 0.025, 0.475, 0.975 and
                    // 0.525, carrying weights 0.014, 0.986, 0.014 and 0.986 toward the middle
                    // color.
                    float p = gradLen * offsetSteps[i];
                    float p1 = gradLen * (1f - offsetSteps[i]);
                    float p2 = 1f - (1f - gradLen) * offsetSteps[i];
                    float p3 = gradLen + (1f - gradLen) * offsetSteps[i];

                    float weight = stopWeights[i];
                    float weight1 = 1f - weight;

                    dic.addItem(p, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight),
                            toGammaEncoded(g1 + (g2 - g1) * weight),
                            toGammaEncoded(b1 + (b2 - b1) * weight),
                            toGammaEncoded(a1 + (a2 - a1) * weight)));
                    dic.addItem(p1, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight1),
                            toGammaEncoded(g1 + (g2 - g1) * weight1),
                            toGammaEncoded(b1 + (b2 - b1) * weight1),
                            toGammaEncoded(a1 + (a2 - a1) * weight1)));
                    dic.addItem(p2, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight),
                            toGammaEncoded(g1 + (g2 - g1) * weight),
                            toGammaEncoded(b1 + (b2 - b1) * weight),
                            toGammaEncoded(a1 + (a2 - a1) * weight)));
                    dic.addItem(p3, new ColorComponents(
                            toGammaEncoded(r1 + (r2 - r1) * weight1),
                            toGammaEncoded(g1 + (g2 - g1) * weight1),
                            toGammaEncoded(b1 + (b2 - b1) * weight1),
                            toGammaEncoded(a1 + (a2 - a1) * weight1)));
                }
            }
        }

        // The list is sorted by position, so the result keeps ascending order while each color is
        // converted.
        SortedList<Float, DrawingColor> result = new SortedList<Float, DrawingColor>();
        for (int i = 0; i < dic.size(); i++)
            result.addItem(dic.getKeys().get_Item(i), dic.getValues().get_Item(i).getColor().toDrawingColor());
        return result;
    }

    final long getVersionHash() {
        // Each part is masked to 32 bits and the sum is wrapped modulo 2^32; for example, a
        // version of 0xFFFFFFFF plus a stop version of 1 gives 0 before the tile hash is added.
        return ((((version & 0xFFFFFFFFL) + (gradientStops.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (tileTransform.getHash() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    private void incrementVersion() {
        version++;
    }

    // Recognizes the preset directions (corners and center) from the offset rectangle.
    private void updateDirection() {
        // Inverse of the table's first two columns: with a zero bottom-right, top-left (0,0),
        // (1,0), (0,1), (1,1) and (0.5,0.5) map to directions 0 to 4, and any other rectangle
        // gives -1. The tile transform is not changed.
        PointF topLeft = offset.topLeft.copy();
        if ((offset.bottomRight.x == 0) && (offset.bottomRight.y == 0)) {
            if (topLeft.x == 0) {
                if (topLeft.y == 0) {
                    gradientDirection = 0;
                } else if (topLeft.y == 1) {
                    gradientDirection = 2;
                } else {
                    gradientDirection = -1;
                }
            } else if (topLeft.x == 1) {
                if (topLeft.y == 0) {
                    gradientDirection = 1;
                } else if (topLeft.y == 1) {
                    gradientDirection = 3;
                } else {
                    gradientDirection = -1;
                }
            } else if ((topLeft.x == .5f) && (topLeft.y == .5f)) {
                gradientDirection = 4;
            } else {
                gradientDirection = -1;
            }
        } else {
            gradientDirection = -1;
        }
        incrementVersion();
    }

    private static float toGammaEncoded(float value) {
        // The two gamma helpers are inverses for non-negative input, since the exponents 1/2.2 and
        // 2.2 cancel.
        return (float)com.aspose.slides.ms.System.Math.pow(value, 1f / 2.2f);
    }

    private static float toGammaDecoded(float value) {
        return (float)com.aspose.slides.ms.System.Math.pow(value, 2.2f);
    }

    @Override
    public boolean equals(Object obj) {
        IGradientFormat cf = Operators.tryCast(obj, IGradientFormat.class);
        // An object that is not an IGradientFormat falls back to the inherited equality.
        if (cf == null) return super.equals(obj);
        if (getGradientDirection() != cf.getGradientDirection()) return false;
        if (gradientShape != cf.getGradientShape()) return false;
        // Shape 0 also compares angle, scaled flag, tile flip and the stops pair by pair in order;
        // for shapes 1 and 2, and any other shape value, only direction and shape decide.
        switch (gradientShape) {
            case 0:
                if ((linearGradientAngle != cf.getLinearGradientAngle())
                        || (linearGradientScaled != cf.getLinearGradientScaled())
                        || (tileFlip != cf.getTileFlip())
                        || (gradientStops.size() != cf.getGradientStops().size()))
                    return false;
                for (int i = 0; i < gradientStops.size(); i++)
                    if (!gradientStops.get_Item(i).equals(cf.getGradientStops().get_Item(i)))
                        return false;
                break;
            case 1:
            case 2:
                return getGradientDirection() == cf.getGradientDirection();
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, so hashCode agrees with equals for any pair.
        return 23456;
    }

    // Positions of the extra stops, measured from each end of the gradient.
    private static final float[] offsetSteps = new float[] {.05f, .1f, .2f, .3f, .4f};

    // Interpolation weights for the extra stops at the matching offsetSteps positions.
    private static final float[] stopWeights = new float[] {.014f, .033f, .096f, .2f, .333f};

    // Per direction: offset x, offset y, then the tile transform rectangle.
    private static final float[][] gradientDirections = new float[][] {
            new float[] {0f, 0f, -1f, -1f, 2f, 2f},
            new float[] {1f, 0f, 0f, -1f, 2f, 2f},
            new float[] {0f, 1f, -1f, 0f, 2f, 2f},
            new float[] {1f, 1f, 0f, 0f, 2f, 2f},
            new float[] {.5f, .5f, 0f, 0f, 1f, 1f}
    };
}
