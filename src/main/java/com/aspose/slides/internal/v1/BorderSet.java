/*
 * Reads the border properties of a PropertyList into one BorderSet: overall color, line width,
 * style name, dash type and end caps, plus a BorderInfo and a measured length for each of four
 * sides. Side ordinals are 0 left, 1 top, 2 right, 3 bottom, as the width getters show. parse is
 * the entry point. It runs the private constructor, which reads the shared values, calls
 * readBorder once per side and then loads a shadow. parse then derives either a gradient fill
 * (parseFill, then LinearGradient) or a border effect from the style name. At render time callers
 * query widths per side, and LinearGradient.createBrush turns the parsed stops into a brush for
 * the given bounds.
 */
package com.aspose.slides.internal.v1;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.brushes.Brush;
import com.aspose.slides.internal.brushes.ColorStop;
import com.aspose.slides.internal.brushes.LinearGradientBrush;
import com.aspose.slides.internal.common.EqualityHelper;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.effects.BorderEffect;
import com.aspose.slides.internal.expressions.EvaluationContext;
import com.aspose.slides.internal.expressions.NumericExpression;
import com.aspose.slides.internal.expressions.ShapeIds;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.imaging.Color;
import com.aspose.slides.internal.properties.PropertyList;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.rendering.RenderSettings;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;

public class BorderSet
{
    /**
     * Cached hash; -1 means not yet computed. It is never cleared, so later changes to the public
     * fields are not reflected in hashCode.
     */
    private int hashCache = -1;

    /**
     * Overall border color. The constructor stores ArgbColor.EMPTY here when the source color has
     * zero alpha, so needsRendering treats such a color as absent.
     */
    public ArgbColor color = new ArgbColor();
    public int lineWidth;

    public String styleName;

    public int dashType;
    public NumericExpression startCap;
    public NumericExpression endCap;
    private BorderEffect effects;
    public boolean visible;


    private static final String[] gradientNames = new String[] { "LINEAR-GRADIENT" };

    /**
     * True once parse has attached a fill, which happens only when the style name matched the fill
     * pattern and named the gradient keyword.
     */
    public final boolean hasFill()
    {
        return fill != null;
    }

    private BrushBase fill;

    public final BrushBase getFill()
    {
        return fill;
    }

    /**
     * Returns null for a null name, a name the pattern rejects, a match without exactly three
     * groups (whole match plus two captures), or a type keyword whose index is not 4. Otherwise
     * group 1 is the keyword and group 2 the argument text handed to LinearGradient.
     */
    private static BrushBase parseFill(String fillName)
    {
        if (fillName != null)
        {
            RegexPattern re = new RegexPattern("", 66);

            if (re.isMatch(fillName))
            {
                RegexMatch m = re.match(fillName);

                if (m.getGroups().getCount() == 3)
                {
                    String name = m.getGroups().get(1).getValue();
                    String args = m.getGroups().get(2).getValue();

                    // The keyword is upper-cased before lookup, so the comparison ignores case;
                    // index 4 is the LINEAR-GRADIENT entry of fillTypeTable.
                    switch (fillTypeTable.indexOf(StringHelper.toUpper(name)))
                    {
                        case 4:
                            return new LinearGradient(args);

                    }
                }
            }
        }

        return null;
    }

    /**
     * Indices 0 to 3 are reused by LinearGradient for its direction keywords and index 4 selects
     * the gradient fill type, so entry order must not change.
     */
    private static final StringSwitchMap fillTypeTable = new StringSwitchMap(
        "", "",
        "", "",
        "LINEAR-GRADIENT");

    /**
     * Base of the parsed fills; subclasses store a type code and build a renderer brush for a
     * concrete area.
     */
    public static abstract class BrushBase
    {
        private int type;

        private void setType(int value)
        {
            type = value;
        }

        public BrushBase(int type)
        {
            setType(type);
        }

        public abstract Brush createBrush(Bounds renderArea);
    }

    /**
     * A linear gradient parsed from text: a leading angle or direction token, followed by one
     * token per color stop.
     */
    public static class LinearGradient extends BrushBase
    {
        private static class GradientStop
        {
            private Color color;

            public final Color getColor()
            {
                return color;
            }

            public final void setColor(Color value)
            {
                color = value;
            }

            /**
             * Empty until a position is parsed or assigned. Both the getter and the setter copy
             * the Nullable, so callers never share the stored instance.
             */
            private Nullable<Float> position = new Nullable<Float>();

            public final Nullable<Float> getPosition()
            {
                return position.copy();
            }

            public final void setPosition(Nullable<Float> value)
            {
                position = value.copy();
            }

        }


        /**
         * 0 to 3 are direction modes whose angle depends on the bounds, and 4 means the numeric
         * angle in the angle field is used directly.
         */
        private int angleType;
        private float angle;

        private List<GradientStop> stops;

        /**
         * Tokens are split once on the separator set. The first token is the direction, and each
         * later token holds a color and an optional position.
         */
        public LinearGradient(String value)
        {
            super(0);
            String[] tokens = StringHelper.split(value, new char[] { }, (short) 1);

            if (tokens.length > 0)
            {
                float[] ref_fangle = new float[]{ angle};
                // isAngle is true when the token does NOT parse as a number. In that case it is
                // looked up as a direction keyword; otherwise the parsed value stays in angle.
                boolean isAngle = !SingleHelper.tryParse(StringHelper.trim(tokens[0]), ref_fangle);
                angle = ref_fangle[0];

                if (isAngle)
                {
                    // Indices 0 to 3 of the shared table map to the same angleType values. A token
                    // matching none of them leaves angleType at its field default of 0.
                    switch (fillTypeTable.indexOf(StringHelper.toUpper(StringHelper.trim(tokens[0]))))
                    {
                        case 0:
                            angleType = 0;
                            break;
                        case 1:
                            angleType = 1;
                            break;
                        case 2:
                            angleType = 2;
                            break;
                        case 3:
                            angleType = 3;
                            break;
                    }
                }
                else
                    angleType = 4; // raw

                // Capacity is the number of stop tokens. With only one token the list stays empty.
                stops = new List<GradientStop>(tokens.length - 1);
                for (int i = 1; i < tokens.length; i++)
                {
                    String stopValue = tokens[i];
                    String[] args = StringHelper.split(stopValue, new char[] { }, (short) 1) ;
                    // The stop pattern must capture four groups; each is read as a hexadecimal
                    // integer and passed in order as the four fromArgb arguments.
                    RegexMatch m = new RegexPattern("", 66).match(args[0]);

                    GradientStop stop = new GradientStop();
                    stop.setColor(Color.fromArgb(
                        Convert.toInt32(m.getGroups().get(1).getValue(), 16),
                        Convert.toInt32(m.getGroups().get(2).getValue(), 16),
                        Convert.toInt32(m.getGroups().get(3).getValue(), 16),
                        Convert.toInt32(m.getGroups().get(4).getValue(), 16)
                        ));

                    if (args.length > 1)
                    {
                        // The optional second part is the stop position, parsed with the invariant
                        // culture so the decimal separator does not depend on locale.
                        Float tempVar = SingleHelper.parse(args[1], CultureInfo.getInvariantCulture());
                        stop.setPosition(new Nullable<Float>(tempVar));
                    }

                    stops.addItem(stop);
                }
            }
        }

        /**
         * For mode 4 the result is angle minus 90, so a raw 180 gives 90. Otherwise bottomAngle is
         * the diagonal angle atan(height/width) in degrees. For bounds 200 wide and 100 high that
         * is about 26.57, giving -116.57, -63.43, 116.57 or 63.43 for modes 0 to 3.
         */
        private float computeAngle(Bounds bounds)
        {
            if (angleType == 4) // raw
                return angle - 90f;

            float bottomAngle = (float)(180.0 * MathHelper.atan(bounds.getHeight() / bounds.getWidth()) / Math.PI);

            switch (angleType)
            {
                case 0:
                    return -(bottomAngle + 90);
                case 1:
                    return -(90 - bottomAngle);
                case 2:
                    return bottomAngle + 90;
                case 3:
                    return 90 - bottomAngle;
                default:
                    return 0;
            }
        }

        /**
         * Fills in missing positions on copies of the stops, so the parsed list keeps its unset
         * positions and every call starts from the same input. At least one stop is required,
         * because items 0 and size-1 are read without a check.
         */
        private ColorStop[] buildStops()
        {
            List<ColorStop> gradientStops = new List<ColorStop>(stops.size());

            List<GradientStop> stopsCopy = new List<GradientStop>(stops.size());
            for (GradientStop t : stops)
            {
                GradientStop src = t;
                GradientStop dst = new GradientStop();
                dst.setColor(new Color(src.getColor().toArgb()));
                Nullable<Float> pos = src.getPosition().copy();
                dst.setPosition(pos);
                stopsCopy.addItem(dst);
            }

            // A first stop without a position is placed at 0, and a last stop without one at 1.
            // With a single stop, both checks hit the same item, which ends at 0.
            if (!stopsCopy.get_Item(0).getPosition().hasValue())
                stopsCopy.get_Item(0).setPosition(new Nullable<Float>(0.f));

            if (!stopsCopy.get_Item(stops.size() - 1).getPosition().hasValue())
                stopsCopy.get_Item(stops.size() - 1).setPosition(new Nullable<Float>(1.f));

            // spread stops without a position evenly between their positioned neighbours
            for (int i = 1; i < stops.size() - 1; i++)
            {
                if (!stopsCopy.get_Item(i).getPosition().hasValue())
                {
                    float beginPos = stopsCopy.get_Item(i - 1).getPosition().getValue();
                    float endPos = (float)0;
                    int width = 1;
                    for (int j = i + 1; j < stops.size(); j++)
                    {
                        if (stopsCopy.get_Item(j).getPosition().hasValue())
                        {
                            endPos = stopsCopy.get_Item(j).getPosition().getValue();
                            break;
                        }

                        width++;
                    }

                    float delta = (endPos - beginPos) / (float)(width + 1);

                    for (int j = i; j < i + width; j++)
                    {
                        stopsCopy.get_Item(j).setPosition(
                            new Nullable<Float>((float)(beginPos + delta * (j - i + 1))));
                    }
                }
            }

            // Padding stops with a fixed color are added at 0 and at 1 when the outer stops do not
            // reach the ends, so the brush always spans the full 0 to 1 range. For example, a
            // single stop at 0 gets a padding stop at 1.
            if (stopsCopy.get_Item(0).getPosition().getValue() != 0)
            {
                GradientStop stop = new GradientStop();
                stop.setColor(new Color(0, 255, 255, 255));
                stop.setPosition(new Nullable<Float>(0f));
                stopsCopy.insertItem(0, stop);
            }

            if (stopsCopy.get_Item(stopsCopy.size() - 1).getPosition().getValue() != 1)
            {
                GradientStop stop = new GradientStop();
                stop.setColor(new Color(0, 255, 255, 255));
                stop.setPosition(new Nullable<Float>(1f));
                stopsCopy.addItem(stop);
            }

            for (GradientStop sstop : stopsCopy)
                gradientStops.addItem(new ColorStop(sstop.getColor(), sstop.getPosition().getValue()));
            return gradientStops.toArray(new ColorStop[0]);
        }

        @Override
        public Brush createBrush(Bounds renderArea)
        {
            // Both the brush rectangle and the bounds-dependent angle use the normalized render
            // area.
            LinearGradientBrush brush =new LinearGradientBrush(renderArea.normalized(), computeAngle(renderArea.normalized()), true);
            brush.setColorStops(buildStops());
            return brush;
        }
    }

    /**
     * Style, color, width and optional shadow for one side of the border.
     */
    public static class BorderInfo
    {
        /**
         * Left null by readBorder. The BorderSet constructor sets it on every side when the loaded
         * shadow is visible.
         */
        public BorderShadow shadow = null;
        public int style;

        private ArgbColor color = new ArgbColor();

        public final int getStyle()
        {
            return style;
        }

        public final ArgbColor getColor()
        {
            return color;
        }

        public ConditionalLength length;

        public final ConditionalLength getLength()
        {
            return length;
        }

        /**
         * Styles 95 and 57 report zero width, whatever their length.
         */
        public final int getLineWidth()
        {
            return (style == 95 || style == 57) ? 0 : length.getSize();
        }

        private int hashCache = -1;

        /**
         * The color is copied into the instance's own field, so later changes to the caller's
         * color do not affect this record.
         */
        private BorderInfo(int style, ConditionalLength length, ArgbColor color)
        {
            this.style = style;
            this.length = length;
            color.copyTo(this.color);
        }

        public static BorderInfo create(int style, ConditionalLength length, ArgbColor color)
        {
            return new BorderInfo(style, length, color.copy());
        }

        @Override
        public String toString()
        {
            CharBuffer sb = new CharBuffer("BorderInfo");
            sb.append(" {");
            sb.appendInt(style);
            sb.append(", ");
            sb.append(color.copy());
            sb.append(", ");
            sb.append(length);
            sb.append("}");
            return sb.toString();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;

            BorderInfo other = TypeHelper.safeCast(obj, BorderInfo.class);
            if (other == null)
                return false;

            // Equality covers color, style and length only; shadow takes no part, so hashCode
            // leaves it out too.
            return EqualityHelper.areEqual(color.copy(), other.color.copy())
                && style == other.style
                && EqualityHelper.areEqual(length, other.length);
        }

        @Override
        public int hashCode()
        {
            // Standard 17/37 combination, computed once. An empty color and a null length each
            // contribute 0.
            if (hashCache == -1)
            {
                hashCache = 17;
                hashCache = 37 * hashCache + (color.isEmpty() ? 0 : color.hashCode());
                hashCache = 37 * hashCache + style;
                hashCache = 37 * hashCache + (length == null ? 0 : length.hashCode());
            }

            return hashCache;
        }

    }

    /**
     * Shared instance returned for every side that has no BorderInfo of its own: style 95, empty
     * color, and a length that measures 0 and reports itself as discard.
     */
    private static final BorderInfo defaultBorder = BorderInfo.create(95, new DiscardLength(),
        ArgbColor.EMPTY.copy());

    public static BorderInfo getDefaultBorder()
    {
        return defaultBorder;
    }

    /**
     * Indexed by side ordinal. A null entry means the side's style read as 95, and the getters
     * then fall back to defaults.
     */
    private BorderInfo[] borders = new BorderInfo[4];

    /**
     * Per-side measured lengths, filled by readBorder for every side whatever its style. They are
     * kept separate from the widths held in each BorderInfo.
     */
    private ConditionalLength[] lengths = new ConditionalLength[4];

    /**
     * The argument numbers are property identifiers in the PropertyList. All sides must be read
     * before the shadow step, because that step fills the still-empty sides.
     */
    private BorderSet(PropertyList borders)
    {
        lineWidth = borders.getProperty(8).getInt();
        ArgbColor color1 = borders.getProperty(9)
            .getColor(borders.getOwner().getSettings())
            .copy();
        // Only the low 8 bits of the alpha value are tested. A zero alpha stores EMPTY, which
        // needsRendering treats as no color.
        if ((color1.getAlpha() & 255) == 0)
            ArgbColor.EMPTY.copyTo(color);
        else
            color1.copyTo(color);

        visible = borders.getProperty(297).getInt() == 149;

        String style = borders.getProperty(10).getString();
        // For a null style or "none", the dash type is -1 and the caps are null; styleName then
        // becomes EMPTY, which parse sees as an empty name and so attaches no effect.
        if (style != null && !StringHelper.equals(style, "none"))
        {
            styleName = style;
            dashType = borders.getProperty(14).getInt();
            startCap = borders.getProperty(12).getNumeric();
            endCap = borders.getProperty(13).getNumeric();
        }
        else
        {
            styleName = StringHelper.EMPTY;
            dashType = -1;
            startCap = null;
            endCap = null;
        }

        readBorder(borders, 0, 23, 25, 26, 172);
        readBorder(borders, 1, 19, 21, 22, 171);

        readBorder(borders, 2, 47, 49, 50, 177);
        readBorder(borders, 3, 33, 35, 36, 174);

        BorderShadow shadow = new BorderShadow();
        shadow.load(borders);
        // A visible shadow must reach all four sides. Any side still without a BorderInfo first
        // receives defaultBorder, and then each side's shadow field is set to the same
        // BorderShadow.
        if (shadow.isVisible())
        {
            if (this.borders[0] == null)
                this.borders[0] = defaultBorder;
            if (this.borders[1] == null)
                this.borders[1] = defaultBorder;
            if (this.borders[2] == null)
                this.borders[2] = defaultBorder;
            if (this.borders[3] == null)
                this.borders[3] = defaultBorder;

            this.borders[0].shadow = shadow;
            this.borders[1].shadow = shadow;
            this.borders[2].shadow = shadow;
            this.borders[3].shadow = shadow;
        }
    }

    /**
     * Length returned by defaultBorder. Size and measure are 0 and isDiscard is true; every other
     * accessor throws NotSupportedException.
     */
    private static class DiscardLength extends ConditionalLength
    {
        @Override
        public ResultValue getSegment(int ordinal)
        {
            throw new NotSupportedException();
        }

        @Override
        public NumericExpression getValue()
        {
            throw new NotSupportedException();
        }

        @Override
        public int getSize()
        {
            return 0;
        }

        @Override
        public boolean isDiscard()
        {
            return true;
        }

        @Override
        public void setSegment(int ordinal, ResultValue res, boolean absolute)
        {
            throw new NotSupportedException();
        }

        @Override
        public int measure(EvaluationContext context)
        {
            return 0;
        }

        @Override
        public String toString()
        {
            return "CondLength[0mpt, discard]";
        }
    }

    /**
     * Builds the set and then decides its decoration: a fill when parseFill recognizes the style
     * name; otherwise, for a non-empty style name, an effect created from the shape id that
     * ShapeIds derives from that name.
     */
    public static BorderSet parse(PropertyList borders)
    {
        BorderSet set = new BorderSet(borders);

        BorderSet result = null;

        // This check calls getValue on each non-null length, so it expects lengths whose getValue
        // does not throw.
        if ((set.lengths[0] == null || set.lengths[0].getValue().isConstant())
            && (set.lengths[1] == null || set.lengths[1].getValue().isConstant())
            && (set.lengths[2] == null || set.lengths[2].getValue().isConstant())
            && (set.lengths[3] == null || set.lengths[3].getValue().isConstant())
            && (set.startCap == null || set.startCap.isConstant())
            && (set.endCap == null || set.endCap.isConstant()))
        {
            result = set;
        }

        set.fill = parseFill(set.styleName);

        if ((result == null || result == set) && set.fill == null && !StringHelper.isNullOrEmpty(set.styleName))
        {
            String shapeId = ShapeIds.fromStyleName(set.styleName);
            RenderSettings settings = borders.getOwner().getSettings();
            set.effects = settings.getFactory().getEffectFactory()
                .create(shapeId, settings.getScaleProvider());
        }

        return result != null ? result : set;
    }

    /**
     * color, style, width and length are property identifiers for one side. The length is always
     * stored; a BorderInfo is created only when the style value is not 95.
     */
    private void readBorder(PropertyList borders, int ordinal,
                                               int color, int style, int width, int length)
    {
        lengths[ordinal] = borders.getProperty(length).getLength();

        int bs = borders.getProperty(style).getInt();
        if (bs != 95)
        {
            RenderSettings settings = borders.getOwner().getSettings();
            setBorder(BorderInfo.create(bs,
                borders.getProperty(width).getLength(),
                borders.getProperty(color).getColor(settings).copy()),
                ordinal);
        }
    }

    private void setBorder(BorderInfo border, int ordinal)
    {
        borders[ordinal] = border;
    }

    /**
     * Never returns null: a side without a BorderInfo yields the shared default border.
     */
    public final BorderInfo getBorder(int ordinal)
    {
        if (borders[ordinal] == null)
            return getDefaultBorder();
        return borders[ordinal];
    }

    public final BorderEffect getEffects()
    {
        return effects;
    }

    public final int getRightWidth(boolean ignoreNil)
    {
        return getBorderWidth(2, ignoreNil);
    }

    public final int getBottomWidth(boolean ignoreNil)
    {
        return getBorderWidth(3, ignoreNil);
    }

    public final int getLeftWidth(boolean ignoreNil)
    {
        return getBorderWidth(0, ignoreNil);
    }

    public final int getTopWidth(boolean ignoreNil)
    {
        return getBorderWidth(1, ignoreNil);
    }

    public final int getRightWidth(boolean ignoreNil, EvaluationContext context)
    {
        return getLength(2, ignoreNil, context);
    }

    public final int getBottomWidth(boolean ignoreNil, EvaluationContext context)
    {
        return getLength(3, ignoreNil, context);
    }

    public final int getLeftWidth(boolean ignoreNil, EvaluationContext context)
    {
        return getLength(0, ignoreNil, context);
    }

    public final int getTopWidth(boolean ignoreNil, EvaluationContext context)
    {
        return getLength(1, ignoreNil, context);
    }

    /**
     * Uses the width held in BorderInfo. It returns 0 for a missing side, for styles 95 and 57,
     * and, when ignoreNil is set, for a discard length.
     */
    public final int getBorderWidth(int ordinal, boolean ignoreNil)
    {
        return borders[ordinal] != null && borders[ordinal].style != 95
            && borders[ordinal].style != 57
            && (!ignoreNil || !borders[ordinal].length.isDiscard())
            ? borders[ordinal].length.getSize()
            : 0;
    }

    public final ArgbColor getBorderColor(int ordinal)
    {
        return borders[ordinal] != null
            ? borders[ordinal].getColor()
            : ArgbColor.EMPTY;
    }

    public final int getBorderStyle(int ordinal)
    {
        return borders[ordinal] != null
            ? borders[ordinal].style
            : 95;
    }

    public final BorderShadow getBorderShadow(int ordinal)
    {
        return borders[ordinal] != null
            ? borders[ordinal].shadow
            : null;
    }

    /**
     * Uses the separate per-side length and measures it in the given context. With ignoreNil set,
     * a discard length counts as 0.
     */
    public final int getLength(int ordinal, boolean ignoreNil,
                               EvaluationContext context)
    {
        return lengths[ordinal] != null && (!ignoreNil || !lengths[ordinal].isDiscard())
            ? lengths[ordinal].measure(context)
            : 0;
    }

    public final ConditionalLength getLengthObject(int ordinal)
    {
        return lengths[ordinal];
    }

    /**
     * Sums both measures for the right and bottom sides. For example, measured right 4 and bottom
     * 0 plus border widths 2 and 3 gives 9. getLeadingSize does the same for left and top.
     */
    public final int getTrailingSize(boolean ignoreNil, EvaluationContext context)
    {
        return getRightWidth(ignoreNil, context) + getBottomWidth(ignoreNil, context)
            + getRightWidth(ignoreNil) + getBottomWidth(ignoreNil);
    }

    public final int getLeadingSize(boolean ignoreNil, EvaluationContext context)
    {
        return getLeftWidth(ignoreNil, context) + getTopWidth(ignoreNil, context)
            + getLeftWidth(ignoreNil) + getTopWidth(ignoreNil);
    }

    @Override
    public String toString()
    {
        return StringHelper.concat(new Object[] { });
    }

    /**
     * True when there is a non-empty color, an effect or a fill. Widths are not considered here;
     * hasWidth covers those.
     */
    public final boolean needsRendering()
    {
        return !color.isEmpty()
            || getEffects() != null || hasFill();
    }

    /**
     * Only the measured lengths count, and discard lengths are included because ignoreNil is
     * false.
     */
    public final boolean hasWidth(EvaluationContext context)
    {
        return getLeftWidth(false, context) + getTopWidth(false, context) + getRightWidth(false, context)
            + getBottomWidth(false, context) > 0;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        BorderSet other = TypeHelper.safeCast(obj, BorderSet.class);

        if (other == null)
            return false;

        // visible, effects and fill take no part in equality, and hashCode combines only fields
        // compared here.
        return lineWidth == other.lineWidth
            && EqualityHelper.areEqual(color.copy(), other.color.copy())
            && EqualityHelper.areEqual(styleName, other.styleName)
            && EqualityHelper.areEqual(startCap, other.startCap)
            && EqualityHelper.areEqual(endCap, other.endCap)
            && (dashType == other.dashType)
            && ArrayHelper.equals(borders, other.borders)
            && ArrayHelper.equals(lengths, other.lengths);
    }

    @Override
    public int hashCode()
    {
        // Same -1 sentinel as in BorderInfo. The cache is never reset, so changing public fields
        // afterwards leaves the old hash in place.
        if (hashCache == -1)
        {
            hashCache = combineHash(color.copy(), styleName, startCap, endCap,
                borders[0], borders[1], borders[2], borders[3],
                lengths[0], lengths[1], lengths[2], lengths[3]);
            hashCache = 37 * hashCache + lineWidth;
            hashCache = 37 * hashCache + dashType;
        }

        return hashCache;
    }


    /**
     * Folds the values in order as hash = 37*hash + element hash, starting at 17. A null element
     * contributes 0, so the order of the arguments changes the result.
     */
    private static int combineHash(Object... objs)
    {
        int hash = 17;

        for (Object obj : objs)
            hash = 37 * hash + (obj == null ? 0 : obj.hashCode());

        return hash;
    }
}
