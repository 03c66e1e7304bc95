/*
 * Models a background fill as a fore color and a back color, each with a presence flag, and a fill
 * kind, plus an owner, effect parameters and an image transform for subtypes. The static factories
 * read the fill type of a source (fill formats, effective fill data, line fills or effect data)
 * and return either a plain instance or a k4d, y4h or j5u subtype built from the pattern, gradient
 * or picture part. Missing, not-defined or unmatched sources usually become an owner-only instance
 * with fillKind -1, NoFill becomes fillKind 0, and Solid sets a fore color with fillKind 1. Helper
 * methods tint colors by a target-background code, pad gradient stops, round bounds and shift
 * angles, and the duplicate methods produce field-by-field clones.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotSupportedException;

class PageBackground implements IGenericCloneable, Cloneable {
    /**
     * Returned by getForeColor only while hasForeColor is set; otherwise the getter returns
     * Color.u2().b8() and this object is left alone.
     */
    private com.aspose.slides.internal.w5a.Color foreColor = new com.aspose.slides.internal.w5a.Color();
    private com.aspose.slides.internal.w5a.Color backColor = new com.aspose.slides.internal.w5a.Color();
    /**
     * Both flags start false and are set only by the solid-fill constructors and the setters;
     * nothing here clears them again.
     */
    private boolean hasForeColor = false;
    private boolean hasBackColor = false;

    // -1 when not defined, 0 for no fill, 1 for a visible fill
    protected byte fillKind = -1;
    /**
     * This class never assigns these three fields, so their getters return null unless a subtype
     * or same-package code stores a value.
     */
    protected com.aspose.slides.internal.t1.e2 effectParams;
    protected IImageTransformOCollectionEffectiveData imageTransform;
    protected p2k owner;

    /**
     * Chains to the private String constructor, so owner stays null; the color source is handed to
     * a3 along with this instance's foreColor object, and the fill is marked visible.
     */
    public PageBackground(com.aspose.slides.internal.w5a.Color colorSource) {
        this("_default");
        hasForeColor = true;
        colorSource.a3(foreColor);
        fillKind = 1;
    }

    /**
     * Same as the public color constructor, but it reaches the String constructor through
     * PageBackground(p2k), so the owner is recorded as well.
     */
    private PageBackground(com.aspose.slides.internal.w5a.Color colorSource, p2k owner) {
        this(owner);
        hasForeColor = true;
        colorSource.a3(foreColor);
        fillKind = 1;
    }

    /**
     * Goes through the solid constructor with Color.EMPTY.b8(), which sets hasForeColor and
     * fillKind 1, then drops fillKind to 0 so isFilled reports false.
     */
    public PageBackground() {
        this(com.aspose.slides.internal.w5a.Color.EMPTY.b8());
        fillKind = 0;
    }

    /**
     * Leaves fillKind at -1 and both color flags false, so both color getters fall back to
     * Color.u2().b8().
     */
    public PageBackground(p2k owner) {
        this("_default");
        this.owner = owner;
    }

    /**
     * Dispatches on the runtime type of the source: a p7a is unwrapped through its a3 field, a
     * null source yields an owner-only background, and any other type throws
     * NotSupportedException.
     */
    public static PageBackground fromSource(p2k owner, IFillParamSource sourceFd) {
        if (com.aspose.slides.internal.runtime.TypeHelper.s1(sourceFd, FillFormat.class)) {
            return fromFillFormat(owner, (FillFormat) sourceFd);
        } else if (com.aspose.slides.internal.runtime.TypeHelper.s1(sourceFd, p7a.class)) {
            return fromFillFormat(owner, ((p7a) sourceFd).a3);
        } else if (sourceFd == null) {
            return new PageBackground(owner);
        }
        throw new NotSupportedException();
    }

    /**
     * The rotate flag passed to the subtypes is the negation of getRotateWithShape. A gradient or
     * picture case with a null format falls back to an owner-only background, and NoFill yields
     * fillKind 0.
     */
    public static PageBackground fromFillData(p2k owner, k8t fd) {
        PageBackground data;
        if (fd == null) {
            data = new PageBackground(owner);
        } else {
            switch (fd.getFillType()) {
                case FillType.NoFill:
                    data = createDefault(owner);
                    break;
                case FillType.Solid:
                    data = new PageBackground(fd.w1().b8(), owner);
                    break;
                case FillType.Gradient: {
                    q1c src_gpf = ((q1c) fd.getGradientFormat());
                    if (src_gpf == null) {
                        data = new PageBackground(owner);
                    } else {
                        data = new y4h(owner, src_gpf, !fd.getRotateWithShape());
                    }
                    break;
                }
                case FillType.Pattern: {
                    IPatternFormatEffectiveData ptf = fd.getPatternFormat();
                    data = new k4d(owner, ((g2i) ptf).s1().b8(),
                            ((g2i) ptf).b9().b8(),
                            ptf.getPatternStyle(), !fd.getRotateWithShape());
                    break;
                }
                case FillType.Picture: {
                    g1g pfd = ((g1g) fd.getPictureFillFormat());
                    if (pfd == null) {
                        data = new PageBackground(owner);
                    } else {
                        data = new j5u(owner, pfd, !fd.getRotateWithShape());
                    }
                    break;
                }
                default:
                    data = new PageBackground(owner);
                    break;
            }
        }
        return data;
    }

    /**
     * Both colors are resolved through s1(owner.b3), so owner must be non-null here or the field
     * access throws NullPointerException.
     */
    private static k4d fromPattern(p2k owner, IPatternFormat ptf, boolean rotateWithShape) {
        return new k4d(owner,
                ((ColorFormat) ptf.getForeColor()).s1(owner.b3).a3().b8(),
                ((ColorFormat) ptf.getBackColor()).s1(owner.b3).a3().b8(),
                ptf.getPatternStyle(),
                rotateWithShape);
    }

    /**
     * Picture has no case here, so a picture line fill takes the default branch and becomes
     * owner-only. Pattern always passes rotateWithShape false.
     */
    public static PageBackground fromLineFormat(p2k owner, LineFillFormat fd) {
        PageBackground data;
        if (fd == null) {
            data = new PageBackground(owner);
        } else {
            switch (fd.getFillType()) {
                case FillType.NotDefined:
                    data = new PageBackground(owner);
                    break;
                case FillType.NoFill:
                    data = createDefault(owner);
                    break;
                case FillType.Solid: {
                    com.aspose.slides.internal.w5a.Color color =
                            ((ColorFormat) fd.getSolidFillColor()).s1(owner.b3).a3().b8();
                    data = new PageBackground(color.b8(), owner);
                    break;
                }
                case FillType.Gradient: {
                    IGradientFormat vgpf = fd.getGradientFormat();
                    // With fewer than two stops, for example a single stop, no gradient is built
                    // and the line's solid fill color from w7() is used instead.
                    if (vgpf.getGradientStops().size() < 2) {
                        data = new PageBackground(((ColorFormat) fd.getSolidFillColor()).w7().b8(), owner);
                    } else {
                        data = new y4h(owner, vgpf);
                    }
                    break;
                }
                case FillType.Pattern:
                    data = fromPattern(owner, fd.getPatternFormat(), false);
                    break;
                default:
                    data = new PageBackground(owner);
                    break;
            }
        }
        return data;
    }

    /**
     * getRotateWithShape is compared with 0, so a stored value of 0 passes true to the subtype and
     * any non-zero value passes false. Solid and Pattern resolve colors through owner.b3, so they
     * need a non-null owner.
     */
    public static PageBackground fromFillFormat(p2k owner, FillFormat fd) {
        PageBackground data;
        if (fd == null) {
            data = new PageBackground(owner);
        } else {
            switch (fd.getFillType()) {
                case FillType.NotDefined:
                    data = new PageBackground(owner);
                    break;
                case FillType.NoFill:
                    data = createDefault(owner);
                    break;
                case FillType.Solid: {
                    com.aspose.slides.internal.w5a.Color color =
                            ((ColorFormat) fd.getSolidFillColor()).s1(owner.b3).a3().b8();
                    data = new PageBackground(color.b8(), owner);
                    break;
                }
                case FillType.Gradient: {
                    GradientFormat ggpf = (GradientFormat) fd.getGradientFormat();
                    if (ggpf == null) {
                        data = new PageBackground(owner);
                    } else {
                        data = new y4h(owner, ggpf, (0 == fd.getRotateWithShape()));
                    }
                    break;
                }
                case FillType.Pattern:
                    data = fromPattern(owner, fd.getPatternFormat(), (0 == fd.getRotateWithShape()));
                    break;
                case FillType.Picture: {
                    PictureFillFormat pgpf = (PictureFillFormat) fd.getPictureFillFormat();
                    data = new j5u(owner, pgpf, (0 == fd.getRotateWithShape()));
                    break;
                }
                default:
                    data = new PageBackground(owner);
                    break;
            }
        }
        return data;
    }

    /**
     * Only NotDefined is treated differently from fromFillFormat: it becomes a visible solid fill
     * from Color.u2() instead of an owner-only background with fillKind -1.
     */
    public static PageBackground fromFillFormatOrDefault(p2k owner, FillFormat fd) {
        PageBackground data;
        if (fd == null) {
            data = new PageBackground(owner);
        } else {
            switch (fd.getFillType()) {
                case FillType.NotDefined:
                    data = new PageBackground(com.aspose.slides.internal.w5a.Color.u2().b8(), owner);
                    break;
                default:
                    data = fromFillFormat(owner, fd);
                    break;
            }
        }
        return data;
    }

    /**
     * The body is empty, so the field initializers alone decide the state: no colors, fillKind -1
     * and a null owner.
     */
    private PageBackground(String layer) {
    }

    /**
     * A targetBackground of 0 throws ArgumentException before fd is read. Tinting applies only to
     * the Solid and Pattern colors, and only for codes accepted by needsTint; the Gradient and
     * Picture cases pass the code on to y4h and j5u instead.
     */
    public static PageBackground fromEffect(p2k owner, IFillFormatEffectiveData fd, byte targetBackground,
                                            EffectFormat effectProperties) {
        PageBackground data;
        if (targetBackground == 0) {
            throw new ArgumentException();
        }
        switch (fd.getFillType()) {
            case FillType.NotDefined:
                data = new PageBackground(owner);
                break;
            case FillType.NoFill:
                data = createDefault(owner);
                break;
            case FillType.Solid: {
                com.aspose.slides.internal.w5a.Color color = ((k8t) fd).w1().b8();
                if (needsTint(targetBackground)) {
                    com.aspose.slides.internal.w5a.Color tinted = applyTint(color.b8(), targetBackground);
                    tinted.a3(color);
                }
                data = new PageBackground(color.b8(), owner);
                break;
            }
            case FillType.Gradient: {
                q1c gpf = (q1c) fd.getGradientFormat();
                // Here the code is passed as its own argument next to the negated rotate flag,
                // which selects a different y4h constructor than the other factories use.
                data = new y4h(owner, gpf, targetBackground, !fd.getRotateWithShape());
                break;
            }
            case FillType.Pattern: {
                IPatternFormatEffectiveData ptf = fd.getPatternFormat();
                com.aspose.slides.internal.w5a.Color fc = ((g2i) ptf).s1().b8();
                com.aspose.slides.internal.w5a.Color bc = ((g2i) ptf).b9().b8();
                if (needsTint(targetBackground)) {
                    com.aspose.slides.internal.w5a.Color tinted = applyTint(fc.b8(), targetBackground);
                    tinted.a3(fc);
                    tinted = applyTint(bc.b8(), targetBackground);
                    tinted.a3(bc);
                }
                data = new k4d(owner, fc.b8(), bc.b8(), ptf.getPatternStyle(), !fd.getRotateWithShape());
                break;
            }
            case FillType.Picture: {
                g1g pfd = (g1g) fd.getPictureFillFormat();
                data = new j5u(owner, pfd, targetBackground, effectProperties, !fd.getRotateWithShape());
                break;
            }
            default:
                data = new PageBackground(owner);
                break;
        }
        return data;
    }

    /**
     * The only difference from the owner-only constructor is fillKind 0 instead of -1. getFillKind
     * and isFilled report the two alike, but duplicateVisible and subtypes see the raw field.
     */
    private static PageBackground createDefault(p2k owner) {
        PageBackground ret = new PageBackground(owner);
        ret.fillKind = 0;
        return ret;
    }

    /**
     * fd is not null-checked here. A gradient with exactly one stop becomes a solid fill of that
     * stop's color, and any other stop count, including zero, goes to y4h with code 0.
     */
    public static PageBackground fromLineData(p2k owner, e5l fd) {
        PageBackground data;
        switch (fd.getFillType()) {
            case FillType.NotDefined:
                data = new PageBackground(owner);
                break;
            case FillType.NoFill:
                data = createDefault(owner);
                break;
            case FillType.Solid:
                data = new PageBackground(fd.w7().b8(), owner);
                break;
            case FillType.Gradient: {
                q1c gpf = (q1c) fd.getGradientFormat();
                if (gpf.getGradientStops().size() == 1) {
                    data = new PageBackground(
                            ((GradientStopEffectiveData) gpf.getGradientStops().get_Item(0)).a3().b8(), owner);
                } else {
                    data = new y4h(owner, gpf, (byte) 0);
                }
                break;
            }
            case FillType.Pattern: {
                IPatternFormatEffectiveData ptf = fd.getPatternFormat();
                data = new k4d(owner, ((g2i) ptf).s1().b8(),
                        ((g2i) ptf).b9().b8(),
                        ptf.getPatternStyle(), false);
                break;
            }
            default:
                data = new PageBackground(owner);
                break;
        }
        return data;
    }

    /**
     * Mirrors fromLineData, except that it also handles Picture, which builds j5u from the picture
     * data alone with no rotate flag.
     */
    public static PageBackground fromFillDataOrDefault(p2k owner, k8t fd) {
        PageBackground data;
        switch (fd.getFillType()) {
            case FillType.NotDefined:
                data = new PageBackground(owner);
                break;
            case FillType.NoFill:
                data = createDefault(owner);
                break;
            case FillType.Solid: {
                data = new PageBackground(fd.w1().b8(), owner);
                break;
            }
            case FillType.Gradient: {
                q1c src_gpf = (q1c) fd.getGradientFormat();
                if (src_gpf.getGradientStops().size() == 1) {
                    data = new PageBackground(
                            ((GradientStopEffectiveData) src_gpf.getGradientStops().get_Item(0)).a3().b8(), owner);
                } else {
                    data = new y4h(owner, src_gpf);
                }
                break;
            }
            case FillType.Pattern: {
                IPatternFormatEffectiveData ptf = fd.getPatternFormat();
                data = new k4d(owner, ((g2i) ptf).s1().b8(),
                        ((g2i) ptf).b9().b8(),
                        ptf.getPatternStyle(), false);
                break;
            }
            case FillType.Picture: {
                g1g pfd = (g1g) fd.getPictureFillFormat();
                data = new j5u(owner, pfd);
                break;
            }
            default:
                data = new PageBackground(owner);
                break;
        }
        return data;
    }

    /**
     * Adds 90 degrees, converts the sum through TypeHelper.s1 to a short, and wraps a negative
     * result once by 360. For example, -135 becomes -45 and then 315. Results of 360 or more, such
     * as 300 + 90 = 390, are not reduced.
     */
    public final short toRotationAngle(float angle) {
        short rotAngle = com.aspose.slides.internal.runtime.TypeHelper.s1(Float.valueOf(angle + 90.0F), 13);
        if (rotAngle < 0) {
            rotAngle += 360;
        }
        return rotAngle;
    }

    /**
     * The values taken as x and y go through MathHelper.b9, and the far edges go through
     * MathHelper.s1, before the int cast. Width and height are then recomputed from the rounded
     * edges rather than rounded on their own, so the result spans from integer start to integer
     * end.
     */
    public static com.aspose.slides.internal.w5a.l1 roundBounds(com.aspose.slides.internal.w5a.l1 bounds) {
        int x = com.aspose.slides.internal.runtime.TypeHelper.castToInt(
                Double.valueOf(com.aspose.slides.ms.System.MathHelper.b9(bounds.b3())),
                14);

        int y = com.aspose.slides.internal.runtime.TypeHelper.castToInt(
                Double.valueOf(com.aspose.slides.ms.System.MathHelper.b9(bounds.m3())),
                14);

        int right = com.aspose.slides.internal.runtime.TypeHelper.castToInt(
                Double.valueOf(com.aspose.slides.ms.System.MathHelper.s1(((double) bounds.w1()))),
                14);

        int bottom = com.aspose.slides.internal.runtime.TypeHelper.castToInt(
                Double.valueOf(com.aspose.slides.ms.System.MathHelper.s1(((double) bounds.s1()))),
                14);

        return new com.aspose.slides.internal.w5a.l1(x, y, (float) right - x, (float) bottom - y);
    }

    /**
     * The frame argument is not read; the result is the same as duplicate().
     */
    public final PageBackground withFrame(IShapeFrame frame) {
        return duplicate();
    }

    /**
     * When set, the internal color object itself is returned, so changes a caller makes to it also
     * change this background.
     */
    public final com.aspose.slides.internal.w5a.Color getForeColor() {
        if (hasForeColor)
            return foreColor;
        else
            return com.aspose.slides.internal.w5a.Color.u2().b8();
    }

    public final void setForeColor(com.aspose.slides.internal.w5a.Color foreColor) {
        hasForeColor = true;
        // The argument is not stored. Its a3 is called with this instance's own foreColor object,
        // which keeps the object identity that getForeColor hands out.
        foreColor.a3(this.foreColor);
    }

    public final com.aspose.slides.internal.w5a.Color getBackColor() {
        if (hasBackColor)
            return backColor;
        else
            return com.aspose.slides.internal.w5a.Color.u2().b8();
    }

    public final void setBackColor(com.aspose.slides.internal.w5a.Color backColor) {
        hasBackColor = true;
        backColor.a3(this.backColor);
    }

    public final IImageTransformOCollectionEffectiveData getImageTransform() {
        return imageTransform;
    }

    /**
     * Folds the undefined state -1 into 0, so callers see 0 for both no-fill and not-defined.
     */
    public final byte getFillKind() {
        return fillKind != -1 ? fillKind : 0;
    }

    /**
     * True for any kind other than 0 and -1, for example the 1 set by the solid constructors.
     */
    public final boolean isFilled() {
        return fillKind != 0 && fillKind != -1;
    }

    final com.aspose.slides.internal.t1.e2 getEffectParams() {
        return effectParams;
    }

    /**
     * Accepts only the codes 2 to 5. fromEffect has already rejected code 0, and code 1 or any
     * other value leaves colors untouched.
     */
    static boolean needsTint(byte targetBackground) {
        return targetBackground == 4 ||
                targetBackground == 5 ||
                targetBackground == 2 ||
                targetBackground == 3;
    }

    // 2 and 3 move the color towards white, 4 and 5 towards black
    static com.aspose.slides.internal.w5a.Color applyTint(com.aspose.slides.internal.w5a.Color color,
                                                       byte targetBackground) {
        // The first channel passes through unchanged, and the other three are masked to 0..255 and
        // scaled with integer division. For example, a channel of 100 becomes 255 - 155*60/100 =
        // 162 for code 2, and 100*60/100 = 60 for code 4. An unmatched code returns the same
        // object it was given.
        com.aspose.slides.internal.w5a.Color tinted;
        switch (targetBackground) {
            case 2:
                tinted = com.aspose.slides.internal.w5a.Color.a3(
                        color.o8() & 0xFF,
                        255 - ((255 - (color.p1() & 0xFF)) * 60 / 100),
                        255 - ((255 - (color.l3() & 0xFF)) * 60 / 100),
                        255 - ((255 - (color.x8() & 0xFF)) * 60 / 100));
                break;
            case 3:
                tinted = com.aspose.slides.internal.w5a.Color.a3(
                        color.o8() & 0xFF,
                        255 - ((255 - (color.p1() & 0xFF)) * 80 / 100),
                        255 - ((255 - (color.l3() & 0xFF)) * 80 / 100),
                        255 - ((255 - (color.x8() & 0xFF)) * 80 / 100));
                break;
            case 4:
                tinted = com.aspose.slides.internal.w5a.Color.a3(
                        color.o8() & 0xFF,
                        (color.p1() & 0xFF) * 60 / 100,
                        (color.l3() & 0xFF) * 60 / 100,
                        (color.x8() & 0xFF) * 60 / 100);
                break;
            case 5:
                tinted = com.aspose.slides.internal.w5a.Color.a3(
                        color.o8() & 0xFF,
                        (color.p1() & 0xFF) * 80 / 100,
                        (color.l3() & 0xFF) * 80 / 100,
                        (color.x8() & 0xFF) * 80 / 100);
                break;
            default:
                tinted = color;
                break;
        }
        return tinted;
    }

    // Pads the stops with the first and last colors so that they cover the range 0..1
    static com.aspose.slides.internal.b5i.b3 toGradientStops(
            SortedList<Float, com.aspose.slides.internal.w5a.Color> inputStops) {
        // The keys of a SortedList come in ascending order, so index 0 holds the smallest key and
        // the last index the largest. For keys {0.25, 0.75}, count becomes 4 and pos starts at 1,
        // giving stops at 0.0, 0.25, 0.75 and 1.0 with the first and last colors repeated.
        if (inputStops == null)
            return null;

        com.aspose.slides.internal.b5i.b3 stops;
        int count = inputStops.size();
        int pos = 0;
        if ((Float) inputStops.getKeys().get_Item(0) > 0.0f) {
            pos += 1;
            count += 1;
        }
        if ((Float) inputStops.getKeys().get_Item(inputStops.size() - 1) < 1.0f) {
            count += 1;
        }
        stops = new com.aspose.slides.internal.b5i.b3(count);
        if (pos > 0) {
            stops.s1()[0] = 0.0f;
            ((com.aspose.slides.internal.w5a.Color) inputStops.getValues().get_Item(0)).a3(
                    stops.a3()[0]);
        }
        // pos starts at 1 when a leading pad was reserved, so the input stops are shifted up by
        // one slot.
        for (int i = 0; i < inputStops.size(); ++i, ++pos) {
            stops.s1()[pos] = (Float) inputStops.getKeys().get_Item(i);
            ((com.aspose.slides.internal.w5a.Color) inputStops.getValues().get_Item(i)).a3(
                    stops.a3()[pos]);
        }
        // pos is below count only when a trailing pad was reserved, because the loop has filled
        // exactly the leading pad plus the input stops.
        if (pos < count) {
            stops.s1()[pos] = 1.0f;
            ((com.aspose.slides.internal.w5a.Color) inputStops.getValues().get_Item(inputStops.size() - 1))
                    .a3(stops.a3()[pos]);
        }

        return stops;
    }

    /**
     * Null for instances made by the public color constructors or the no-argument constructor,
     * which never set the owner.
     */
    public final p2k getOwner() {
        return owner;
    }

    @Override
    public Object cloneT() {
        return duplicate();
    }

    /**
     * Exists so callers get a typed result instead of the Object returned by cloneT.
     */
    public final PageBackground duplicate() {
        return (PageBackground) cloneDeep();
    }

    /**
     * Forces fillKind to 1 on the copy, so it reports isFilled true even when the source was 0 or
     * -1.
     */
    public final PageBackground duplicateVisible() {
        PageBackground cl = (PageBackground) cloneDeep();
        cl.fillKind = 1;
        return cl;
    }

    /**
     * super.clone copies every field as is, so owner, effectParams and imageTransform remain
     * shared with the original, while the two color fields are replaced by the results of b8().
     * Because the class implements Cloneable, Object.clone does not throw here; the catch only
     * wraps the checked exception.
     */
    protected Object cloneDeep() {
        try {
            PageBackground clone = (PageBackground) super.clone();
            if (foreColor != null)
                clone.foreColor = foreColor.b8();
            if (backColor != null)
                clone.backColor = backColor.b8();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

}
