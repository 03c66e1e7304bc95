/*
 * Gathers the per-slide values that HTML templates need: a visible slide number, transition
 * direction and option names, a map from each animated shape to the timing and values of its first
 * effect, a CSS background style, comments ordered with their replies, and handout margin, size
 * and scale styles. Each public method reads the slide or presentation and returns a string or
 * collection, or fills caller-supplied one-element arrays. getSlideAnimations runs
 * collectAnimations over the master, layout and slide sequences, and collectAnimations may call
 * getEffectiveRgb. buildHandoutStyles combines the private scale, grid-size, offset and page-size
 * helpers.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.FloatSize;
import com.aspose.slides.internal.operators.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.ByteHelper;
import com.aspose.slides.ms.System.ComparisonCallback;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntHelper;
import com.aspose.slides.ms.System.LongHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Helper for slide-to-HTML conversion: numbering, transitions, animations,
 * comments, and handout layout from Presentation globals.
 */
class SlideHtmlHelper
{
    private static int hiddenSlideCount = 0;
    private static int handoutColumns = 2;

    /** Display slide number excluding hidden slides. */
    public static int getVisibleSlideNumber(ISlide slide)
    {
        // Counts the hidden flags over collection indices 0 through slideNumber-1 and subtracts
        // that count. For example, slide number 5 with the slides at indices 1 and 3 hidden yields
        // 3.
        int hidden = 0;
        for (int i = 0; i < slide.getSlideNumber(); i++)
            if (slide.getPresentation().getSlides().get_Item(i).getHidden())
                hidden++;
        return slide.getSlideNumber() - hidden;
    }

    /** Transition direction name from the appropriate Direction property. */
    public static String getTransitionDirection(ISlide slide)
    {
        String dir = "";
        // Each case casts the transition value to the interface that carries its direction and
        // returns the name of that enum constant. The cast relies on the value object matching its
        // type code, and any type not listed returns the empty string.
        switch (slide.getSlideShowTransition().getType())
        {
            case 4:  dir = EnumHelper.getName(Orientation.class, ((IOrientationTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 5:  case 12: dir = EnumHelper.getName(TransitionEightDirectionType.class, ((IEightDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 13: case 20: case 27: case 28: case 29: case 30: case 36:
                dir = EnumHelper.getName(TransitionSideDirectionType.class, ((ISideDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 15: dir = EnumHelper.getName(Orientation.class, ((IOrientationTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 16: dir = EnumHelper.getName(TransitionInOutDirectionType.class, ((ISplitTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 21: case 38: dir = EnumHelper.getName(TransitionInOutDirectionType.class, ((IInOutTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 23: case 24: case 33: case 34: case 35:
                dir = EnumHelper.getName(TransitionLeftRightDirectionType.class, ((ILeftRightDirectionTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 39: dir = EnumHelper.getName(TransitionInOutDirectionType.class, ((IFlyThroughTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
            case 42: dir = EnumHelper.getName(TransitionLeftRightDirectionType.class, ((IRevealTransition)slide.getSlideShowTransition().getValue()).getDirection()); break;
        }
        return dir;
    }

    /** Transition option flags (bounce, throughBlack, orientation). */
    public static String getTransitionOption(ISlide slide)
    {
        String option = "";
        // Only types 39, 42 and 16 produce an option, read through the same interfaces that
        // getTransitionDirection casts those types to. Every other type, and a false flag, returns
        // the empty string.
        if (slide.getSlideShowTransition().getType() == 39)
        {
            IFlyThroughTransition value = (IFlyThroughTransition)slide.getSlideShowTransition().getValue();
            option = value.hasBounce() ? "HasBounce" : "";
        }
        else if (slide.getSlideShowTransition().getType() == 42)
        {
            IRevealTransition value = (IRevealTransition)slide.getSlideShowTransition().getValue();
            option = value.getThroughBlack() ? "ThroughBlack" : "";
        }
        else if (slide.getSlideShowTransition().getType() == 16)
        {
            ISplitTransition value = (ISplitTransition)slide.getSlideShowTransition().getValue();
            option = EnumHelper.getName(Orientation.class, value.getOrientation());
        }
        return option;
    }

    /** Map of shape to animation data from master, layout, and slide timelines. */
    public static Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> getSlideAnimations(ISlide slide)
    {
        Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> slideAnimationList = new Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>>();
        int numberOfAnimations = 0;
        // The main sequences are read master first, then layout, then slide, and the counter is
        // passed through so group numbers keep rising across them. Because collectAnimations keeps
        // only the first entry per shape, an earlier timeline wins when the same shape appears
        // again later.
        numberOfAnimations = collectAnimations(slide.getLayoutSlide().getMasterSlide().getTimeline().getMainSequence(), slideAnimationList, numberOfAnimations);
        numberOfAnimations = collectAnimations(slide.getLayoutSlide().getTimeline().getMainSequence(), slideAnimationList, numberOfAnimations);
        numberOfAnimations = collectAnimations(slide.getTimeline().getMainSequence(), slideAnimationList, numberOfAnimations);
        // Each interactive sequence starts its own count at -1, so its first new group is numbered
        // 0, and the returned count is discarded. These sequences only add shapes that are not
        // already in the map.
        Iterator masterSequences = slide.getLayoutSlide().getMasterSlide().getTimeline().getInteractiveSequences().iterator();
        try
        {
            while (masterSequences.hasNext())
            {
                collectAnimations((ISequence)masterSequences.next(), slideAnimationList, -1);
            }
        }
        finally
        {
            // Enumerators are disposed only when they implement IDisposable; every enumeration
            // loop in this class closes the same way.
            if (TypeHelper.isInstanceOf(masterSequences, IDisposable.class))
                ((IDisposable)masterSequences).dispose();
        }
        Iterator layoutSequences = slide.getLayoutSlide().getTimeline().getInteractiveSequences().iterator();
        try
        {
            while (layoutSequences.hasNext())
            {
                collectAnimations((ISequence)layoutSequences.next(), slideAnimationList, -1);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(layoutSequences, IDisposable.class))
                ((IDisposable)layoutSequences).dispose();
        }
        Iterator slideSequences = slide.getTimeline().getInteractiveSequences().iterator();
        try
        {
            while (slideSequences.hasNext())
            {
                collectAnimations((ISequence)slideSequences.next(), slideAnimationList, -1);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(slideSequences, IDisposable.class))
                ((IDisposable)slideSequences).dispose();
        }
        return slideAnimationList;
    }

    /**
     * Walks one sequence in order while tracking a running start time and the span of the current
     * chain of effects. Returns the group counter after the last effect so the caller can continue
     * numbering from it.
     */
    private static int collectAnimations(ISequence sequence, Dictionary<IShape, Tuple7<String, String, Float, Float, String, String, Integer>> slideAnimationList, int numberOfAnimations)
    {
        float previousAnimationStartTime = 0;
        float previousAnimationDuration = 0;
        Iterator effects = sequence.iterator();
        try
        {
            while (effects.hasNext())
            {
                IEffect animation = (IEffect)effects.next();
                IShape shape = animation.getTargetShape();
                int effectSequenceType = animation.getPresetClassType();
                int effectType = animation.getType();
                int effectSubtype = animation.getSubtype();
                int triggerEvent = animation.getTiming().getTriggerType();
                float triggerDelay = animation.getTiming().getTriggerDelayTime();
                String trigger = "";
                IColorFormat color = null;
                String effectValue = null;
                float duration = 0.0f;
                // Scans the behaviors for a color, a type-specific value and a duration. Behavior
                // classes are compared by exact runtime type, so subclasses never match any of
                // these checks.
                Iterator behaviors = animation.getBehaviors().iterator();
                try
                {
                    while (behaviors.hasNext())
                    {
                        IBehavior behavior = (IBehavior)behaviors.next();
                        if (ObjectHelper.getType(behavior) == TypeHelper.typeOf(ColorEffect.class))
                            color = ((ColorEffect)behavior).getTo();

                        // A SetEffect whose target value is a color supplies both the color and
                        // the duration and ends the scan, so later behaviors are never read.
                        if (ObjectHelper.getType(behavior) == TypeHelper.typeOf(SetEffect.class) && TypeHelper.canCast(((SetEffect)behavior).getTo(), IColorFormat.class))
                        {
                            color = (IColorFormat)((SetEffect)behavior).getTo();
                            duration = behavior.getTiming().getDuration();
                            break;
                        }

                        // Each of these four checks fills effectValue only for its matching effect
                        // type. They run before the duration check below, so a behavior that ends
                        // the scan there has already recorded its value.
                        if (effectType == 145 && ObjectHelper.getType(behavior) == TypeHelper.typeOf(MotionEffect.class))
                            effectValue = ((MotionEffect)behavior).getPathData().toString();

                        if (effectType == 142 && ObjectHelper.getType(behavior) == TypeHelper.typeOf(SetEffect.class))
                            effectValue = ((SetEffect)behavior).getTo().toString();

                        if (effectType == 131 && ObjectHelper.getType(behavior) == TypeHelper.typeOf(RotationEffect.class))
                            effectValue = FloatHelper.toText(((RotationEffect)behavior).getBy());

                        if (effectType == 51 && ObjectHelper.getType(behavior) == TypeHelper.typeOf(ScaleEffect.class))
                            effectValue = ((ScaleEffect)behavior).getScaleValue().toString();

                        if (ObjectHelper.getType(behavior) == TypeHelper.typeOf(PropertyEffect.class)
                            || ObjectHelper.getType(behavior) == TypeHelper.typeOf(FilterEffect.class)
                            || ObjectHelper.getType(behavior) == TypeHelper.typeOf(RotationEffect.class)
                            || ObjectHelper.getType(behavior) == TypeHelper.typeOf(ScaleEffect.class)
                            || ObjectHelper.getType(behavior) == TypeHelper.typeOf(ColorEffect.class))
                        {
                            // For most effect types, the first timed behavior gives the duration
                            // and stops the scan. For types 13, 9, 140, 44 and 145, the durations
                            // of every such behavior are summed instead.
                            if (effectType != 13 && effectType != 9 && effectType != 140 && effectType != 44 && effectType != 145)
                            {
                                duration = behavior.getTiming().getDuration();
                                break;
                            }
                            else
                                duration += behavior.getTiming().getDuration();
                        }
                    }
                }
                finally
                {
                    if (TypeHelper.isInstanceOf(behaviors, IDisposable.class))
                        ((IDisposable)behaviors).dispose();
                }
                // A NaN duration falls back to 0.5, and types 13 and 9 then halve whatever total
                // was found.
                if (FloatHelper.isNaN(duration))
                    duration = 0.5f;
                if (effectType == 13 || effectType == 9)
                    duration /= 2;
                // Trigger 0 chains the effect after the previous span. Trigger 2 runs it alongside
                // and widens the span to whichever ends later. Any other trigger opens a new group
                // at time 0. Example: a new group with duration 1, then trigger 0 with delay 0.5
                // and duration 2 starting at 1.5, then trigger 2 with duration 3 starting at 1 and
                // widening the span to 3.
                if (triggerEvent == 0)
                {
                    previousAnimationStartTime += previousAnimationDuration;
                    previousAnimationDuration = triggerDelay + duration;
                }
                else if (triggerEvent == 2)
                {
                    previousAnimationDuration = MathHelper.max(previousAnimationDuration, triggerDelay + duration);
                }
                else
                {
                    numberOfAnimations++;
                    previousAnimationStartTime = 0;
                    previousAnimationDuration = triggerDelay + duration;
                }
                // The trigger string names the trigger shape of the sequence: slide id 256 and
                // unique id 7 give slide-256-shape-7. A sequence without a trigger shape gives
                // slide.
                if (sequence.getTriggerShape() != null)
                    trigger = StringHelper.concatAll(new String[] { "slide-", LongHelper.toText(sequence.getTriggerShape().getSlide().getSlideId()), "-shape-", LongHelper.toText(sequence.getTriggerShape().getUniqueId()) });
                else
                    trigger = "slide";
                float animationStart = triggerDelay + previousAnimationStartTime;
                // A found color whose color type is not -1 replaces any type-specific value with
                // its resolved rgb() string.
                if (color != null && color.getColorType() != -1)
                    effectValue = getEffectiveRgb(shape, color);
                // Only the first effect on a shape is stored; later effects on the same shape
                // still move the timing and the counter forward but are otherwise dropped. The
                // first tuple item joins the preset class name and the effect type name with no
                // separator.
                if (!slideAnimationList.containsKey(shape))
                    slideAnimationList.addItem(shape, new Tuple7<String, String, Float, Float, String, String, Integer>(
                        StringHelper.concatAll(new String[] { EnumHelper.getName(EffectPresetClassType.class, effectSequenceType), EnumHelper.getName(EffectType.class, effectType) }),
                        EnumHelper.getName(EffectSubtype.class, effectSubtype),
                        duration,
                        animationStart,
                        trigger,
                        effectValue,
                        numberOfAnimations
                    ));
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(effects, IDisposable.class))
                ((IDisposable)effects).dispose();
        }
        return numberOfAnimations;
    }

    /** Resolves the color as a CSS rgb() value by applying it to a temporary clone of the shape. */
    private static String getEffectiveRgb(IShape shape, IColorFormat color)
    {
        // The color is applied as a solid fill to a clone added to the same slide, so the
        // effective fill is computed for a copy while the original shape keeps its fill. The clone
        // is removed before the result is built, for example rgb(255,0,0).
        IShape clonedShape = shape.getSlide().getShapes().addClone(shape);
        clonedShape.getFillFormat().setFillType((byte)1); // Solid
        clonedShape.getFillFormat().getSolidFillColor().copyFrom(color);
        ArgbColor col = ((EffectiveFillData)clonedShape.getFillFormat().getEffective()).getSolidColorData().toArgbColor();
        shape.getSlide().getShapes().remove(clonedShape);
        return StringHelper.concatAll(new String[] { "rgb(", ByteHelper.toText(col.getRed()), ",", ByteHelper.toText(col.getGreen()), ",", ByteHelper.toText(col.getBlue()), ")" });
    }

    /** CSS background style from the slide's effective background fill. */
    public static String getBackgroundStyle(TemplateContext<Slide> context)
    {
        IFillFormatEffectiveData fillFormat = context.getObject().getBackground().getEffective().getFillFormat();
        // For fill type 4 with picture fill mode 1, background-size: cover is appended to the CSS
        // produced by FillStyleHelper. Any other fill returns that CSS unchanged.
        String style = FillStyleHelper.getCss(fillFormat, context);
        if (fillFormat.getFillType() == 4
            && fillFormat.getPictureFillFormat().getPictureFillMode() == 1)
            style = StringHelper.concat(style, " background-size: cover;");
        return style;
    }

    /** Comments in order: top-level comments sorted by time, each followed by its replies. */
    public static IGenericEnumerable<IComment> getOrderedComments(Slide slide)
    {
        List<IComment> all = new List<IComment>(ArrayHelper.toEnumerable(slide.getSlideComments(null)));
        List<IComment> ordered = new List<IComment>();
        // Sorts every comment by creation time, oldest first.
        all.sort(
                new ComparisonCallback<IComment>() {

                    @Override
                    public int compare(IComment o1, IComment o2) {
                        // Only the sign of the tick difference is returned.
                        long diff = ((Comment)o1).getCreatedTimeInternal().subtract(((Comment)o2).getCreatedTimeInternal().copy()).getTicks();
                        // Reducing the long tick difference to -1, 0 or 1 keeps a large gap from
                        // overflowing when narrowed to the int result.
                        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
                    }
                }
        );
        Iterator allComments = all.iterator();
        try
        {
            while (allComments.hasNext())
            {
                IComment c = (IComment)allComments.next();
                // Top-level comments are those with no parent, and they stay in sorted time order.
                if (c.getParentComment() == null)
                    ordered.addItem(c);
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(allComments, IDisposable.class))
                ((IDisposable)allComments).dispose();
        }
        // The direct replies of each top-level comment are inserted right after it in time order.
        // i moves past each insertion, so the loop next lands on the following top-level comment;
        // for example, A at t1, B at t3 and a reply R to A at t2 give A, R, B. Replies to replies
        // are never added, and parents are matched by reference.
        for (int i = 0; i < ordered.size(); i++)
        {
            IComment topLevel = ordered.get_Item(i);
            Iterator replies = all.iterator();
            try
            {
                while (replies.hasNext())
                {
                    IComment c = (IComment)replies.next();
                    if (c.getParentComment() == topLevel)
                    {
                        ++i;
                        ordered.insertItem(i, c);
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstanceOf(replies, IDisposable.class))
                    ((IDisposable)replies).dispose();
            }
        }
        return ordered;
    }

    /**
     * Returns the slide scale for a handout type: 0.55 for types 0 and 1, 0.25 for types 2 through
     * 6, 0.15 for types 7 and 8, and 1 for any other value.
     */
    private static float getHandoutScale(int handoutType) {
        switch (handoutType) {
        case 0: return 0.55F;
        case 1: return 0.55F;
        case 2: return 0.25F;
        case 3: return 0.25F;
        case 4: return 0.25F;
        case 5: return 0.25F;
        case 6: return 0.25F;
        case 7: return 0.15F;
        case 8: return 0.15F;
        default: return 1.0F;
        }
    }

    /**
     * Scales the slide size and adds 2 to each side; a 960 by 540 slide at scale 0.25 gives 242 by
     * 137.
     */
    private static void computeScaledPageSize(TemplateContext<Presentation> context, float scale, int[] outWidth, int[] outHeight) {
        FloatSize slideSize = ((SlideSize) context.getObject().getSlideSize()).getInternalSize().copy();
        FloatSize scale2 = new FloatSize(slideSize.getWidth() * scale + 2.0F, slideSize.getHeight() * scale + 2.0F);
        outWidth[0] = TypeHelper.convertToInt(Float.valueOf(scale2.getWidth()), 13);
        outHeight[0] = TypeHelper.convertToInt(Float.valueOf(scale2.getHeight()), 13);
    }

    private static void computeHandoutOffset(TemplateContext<Presentation> context, float scale, int columnsPerRow, FloatSize handoutLayoutSize, int[] outOffsetX, int[] outOffsetY) {
        FloatSize slideSize = ((SlideSize) context.getObject().getSlideSize()).getInternalSize().copy();
        FloatSize scaleSize = new FloatSize(slideSize.getWidth() * scale + 2.0F, slideSize.getHeight() * scale + 2.0F);
        // The available area is columnsPerRow times 7.5 wide by columnsPerRow times 10 high, which
        // is 720 by 960 for the 96 passed in. Each offset is half of the space left after placing
        // the grid, taken per cell and floored.
        FloatSize available = new FloatSize((float)columnsPerRow * 7.5F, (float)columnsPerRow * 10.0F);
        // Example: 242 by 137 cells in a 2 by 2 grid give floor((720 - 484) / 4) = 59 across and
        // floor((960 - 274) / 4) = 171 down.
        FloatSize offset = new FloatSize(
            (float)MathHelper.floor((double)((available.getWidth() - scaleSize.getWidth() * handoutLayoutSize.getWidth()) / (2.0F * handoutLayoutSize.getWidth()))),
            (float)MathHelper.floor((double)((available.getHeight() - scaleSize.getHeight() * handoutLayoutSize.getHeight()) / (2.0F * handoutLayoutSize.getHeight())))
        );
        // The width-derived offset goes to outOffsetY and the height-derived one to outOffsetX,
        // each reduced by 4, so the example gives Y 55 and X 167. buildHandoutStyles prints X
        // first, as the vertical margin.
        outOffsetY[0] = TypeHelper.convertToInt(Float.valueOf(offset.getWidth()), 13) - 4;
        outOffsetX[0] = TypeHelper.convertToInt(Float.valueOf(offset.getHeight()), 13) - 4;
        // For the 1 by 3 grid, the horizontal offset is replaced by the vertical one.
        if (handoutLayoutSize.getWidth() == 1.0F && handoutLayoutSize.getHeight() == 3.0F)
            outOffsetY[0] = outOffsetX[0];
    }

    /**
     * Returns the grid size for a handout type. The width divides the available width and the
     * height divides the available height in computeHandoutOffset, and unknown types fall back to
     * 1 by 1.
     */
    private static FloatSize getHandoutLayoutSize(int handoutType) {
        switch (handoutType) {
        case 0: return new FloatSize(1.0F, 1.0F);
        case 1: return new FloatSize(1.0F, 2.0F);
        case 2: return new FloatSize(1.0F, 3.0F);
        case 3: return new FloatSize(2.0F, 2.0F);
        case 4: return new FloatSize(2.0F, 2.0F);
        case 5: return new FloatSize(2.0F, 3.0F);
        case 6: return new FloatSize(2.0F, 3.0F);
        case 7: return new FloatSize(3.0F, 3.0F);
        case 8: return new FloatSize(3.0F, 3.0F);
        default: return new FloatSize(1.0F, 1.0F);
        }
    }

    /** Builds layout, transform and height styles for handout printing. Returns via output parameters. */
    public static void buildHandoutStyles(TemplateContext<Presentation> context,
                                          String[] layoutStyle, String[] transformStyle, String[] heightStyle) {
        // Passing 96 makes computeHandoutOffset use an available area of 720 by 960.
        int columnsPerRow = 96;
        // When present, the handout global must hold an Integer. Without it, type 0 is used, which
        // gives scale 0.55 and a 1 by 1 grid.
        boolean hasScriptTag = context.getGlobal().containsKey("handout");
        int handoutType = hasScriptTag ? ((Integer) context.getGlobal().get("handout")).intValue() : 0;
        float handoutScale = getHandoutScale(handoutType);
        FloatSize handoutLayoutSize = getHandoutLayoutSize(handoutType).copy();

        // The helpers return their results through single-element arrays, and this method returns
        // its three styles the same way, so callers must pass arrays with at least one element.
        int[] offsetX = new int[] {0};
        int[] offsetY = new int[] {0};
        computeHandoutOffset(context, handoutScale, columnsPerRow, handoutLayoutSize.copy(), offsetX, offsetY);
        int handoutOffsetX = offsetX[0];
        int handoutOffsetY = offsetY[0];
        int[] sizeW = new int[] {0};
        int[] sizeH = new int[] {0};
        computeScaledPageSize(context, handoutScale, sizeW, sizeH);
        int scaledPageWidth = sizeW[0];
        int scaledPageHeight = sizeH[0];

        // With type 3 on a 960 by 540 slide this yields margin: 167px 55px; width: 242px; height:
        // 137px;, and heightStyle becomes 137.
        layoutStyle[0] = StringHelper.format("margin: {0}px {1}px; width: {2}px; height: {3}px;",
                new Object[] { Integer.valueOf(handoutOffsetX), Integer.valueOf(handoutOffsetY), Integer.valueOf(scaledPageWidth), Integer.valueOf(scaledPageHeight) });
        transformStyle[0] = StringHelper.format("transform: scale({0}); transform-origin: top left; margin: 0;",
                new Object[] { FloatFormatter.format(handoutScale, 2) });
        heightStyle[0] = IntHelper.toText(scaledPageHeight);

        // Without the handout global the scale transform is dropped, but the margin, size and
        // height styles are still built at scale 0.55.
        if (!hasScriptTag) {
            transformStyle[0] = "";
        }
    }
}
