/*
 * Lays out a base box with one attached superscript or subscript box. The constructors build both
 * child boxes from copies of the caller's script state, giving the script a state one level deeper
 * with a smaller font. layout reads each child's fill state and does one of two things: it hands
 * tall bases to placeScript, or it computes shifts from font metrics. Either way it moves the
 * children with offset and returns a combined fill state. The metrics captured at construction,
 * taken from the outer font size, drive all later spacing.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeCheck;
import com.aspose.slides.ms.System.MathUtils;

final class MathScriptBox extends MathBox2 {
    /**
     * State for the script child only; the base child gets its own copy of the incoming state, so
     * changes here never reach it.
     */
    private ScriptState scriptState = new ScriptState();
    private final MathBox2 baseBox;
    private final MathBox2 scriptBox;
    private final FontInfo metrics;

    /**
     * Each constructor passes a copy, so the caller's state object is left unchanged.
     */
    MathScriptBox(MathSuperscriptElement suElem, MathContext context, ScriptState scriptState) {
        this(suElem, suElem.getSuperscript(), context, scriptState.copy());
    }

    MathScriptBox(MathSubscriptElement suElem, MathContext context, ScriptState scriptState) {
        this(suElem, suElem.getSubscript(), context, scriptState.copy());
    }

    private MathScriptBox(BaseScript element, IMathElement script, MathContext context, ScriptState scriptState0) {
        super(element, context);
        // The base is built before the level is raised, so it keeps the caller's level and font
        // size.
        baseBox = createBox(element.getBase(), scriptState0.copy());
        scriptState0.copyTo(this.scriptState);
        this.scriptState.level++;
        // Metrics come from the outer font size, not the reduced script size.
        this.metrics = getContext().getMetrics(scriptState0.fontSize);
        // The level always rises by exactly one here, so this yields the script scale at level 1,
        // the script-script scale at level 2, and 1 deeper; a scale of 70 gives 0.7, turning a
        // 20-point font into 14.
        float levelRatio = scaleForLevel(scriptState0.level, this.scriptState.level, metrics);
        if (TypeCheck.isInstance(parent, FractionElement.class))
            levelRatio = 0.76F;
        this.scriptState.fontSize = levelRatio * scriptState0.fontSize;
        // Display style overrides both earlier choices with three quarters of the outer size.
        if (scriptState0.displayStyle)
            this.scriptState.fontSize = scriptState0.fontSize * 3.0F / 4.0F;
        this.scriptState.ratio = 1.1F;
        this.scriptBox = createBox(script, this.scriptState.copy());
    }

    // Scale factor when going exactly one script level deeper; 1 otherwise.
    public static float scaleForLevel(int level0, int level1, FontInfo metrics) {
        // Metric scales are percentages, hence the 0.01 factors; any other level step, such as a
        // jump of two, keeps the size unchanged.
        float scaleDown = 0.01F * metrics.getScriptScriptScale();
        float scaleSub = 0.01F * metrics.getScriptScale();
        if (level1 == level0 + 1) {
            if (level1 == 1) return scaleSub;
            if (level1 == 2) return scaleDown;
        }
        return 1F;
    }

    @Override
    protected FillState layout(ColorSpaceUtil cs) {
        FillState baseState = baseBox.getBox().copy();
        FillState scriptState = scriptBox.getBox().copy();
        // This sum is passed as the first argument to offset, the slot placeScript names xOffset,
        // so it acts as the script's horizontal offset.
        float script1Baseline = baseState.opacity + metrics.getAscent() * 1.3F;
        // A text base whose first child is taller than the base size goes straight to placeScript,
        // as does any base taller than the base size plus 0.1 and taller than the script.
        if (TypeCheck.isInstance(baseBox, MathTextElement2.class)) {
            FillState subState = baseBox.children.get_Item(0).getBox();
            if (subState.paint.getHeight() > getContext().baseSize) {
                return placeScript(baseState.copy(), scriptState.copy(), script1Baseline);
            }
        }
        if (baseState.paint.getHeight() > getContext().baseSize + 0.1F && baseState.paint.getHeight() > scriptState.paint.getHeight()) {
            return placeScript(baseState.copy(), scriptState.copy(), script1Baseline);
        }
        FillState newState = new FillState();
        BoxRect boundingRect = new BoxRect();
        if (TypeCheck.isInstance(element, MathSuperscriptElement.class)) {
            MathSpacing spacing = new MathSpacing();
            spacing.gap = metrics.getSuperscriptShift();
            spacing.shift = metrics.getSubscriptShift();
            spacing.subShift = metrics.getGap();
            // Nested or inline, non-italic scripts with a positive level get all three distances
            // cut to 80 percent.
            if ((this.scriptState.nestedLevel > 0 || this.scriptState.inlineStyle) && !this.scriptState.italic && this.scriptState.level > 0) {
                spacing.gap = 0.8F * spacing.gap;
                spacing.shift = 0.8F * spacing.shift;
                spacing.subShift = 0.8F * spacing.subShift;
            }
            // For a tall text base the gap becomes 55/96 of its width, so a width of 96 gives 55.
            if (TypeCheck.isInstance(baseBox, MathTextElement2.class) && baseState.paint.getHeight() > getContext().baseSize)
                spacing.gap = ((MathTextElement2) baseBox).getWidth() / 96F * 55F;
            // With gap 4, script descent 2 and subShift 3, shift0 is 5; then base ascent 10 and
            // script ascent 6 give shift1 = -1, so the base is offset by 1.
            float shift0 = MathUtils.max(spacing.gap, scriptState.paint.descent + spacing.subShift);
            float shift1 = baseState.paint.ascent - scriptState.paint.ascent - shift0;
            MathMath.place(baseState.paint.getBounds(), scriptState.paint.getBounds(), shift0).store(boundingRect);
            float yOffsetAdj = 0F;
            // When this holds and the base would move by more than half its height plus the
            // descent, both children move by minus half the descent and the bounding ascent
            // changes by the same amount.
            if (TypeCheck.isInstance(scriptBox, SubstitutableElement.class) && this.scriptState.styleIndex == 0 && this.scriptState.fontSize - ((SubstitutableElement) scriptBox).getItalicCorrection() - metrics.getDescent() < 0F) {
                float scriptScale = scriptBox.getBox().paint.ascent / this.scriptState.fontSize;
                if (scriptScale < 2F) {
                    if (-shift1 > baseState.paint.getHeight() / 2F + metrics.getDescent()) {
                        yOffsetAdj = -metrics.getDescent() / 2F;
                        boundingRect.ascent = boundingRect.ascent + yOffsetAdj;
                    }
                }
            }
            baseBox.offset(0F, -shift1 + yOffsetAdj);
            scriptBox.offset(script1Baseline, yOffsetAdj);
            // The result's opacity is the larger of the base's and the script's plus the
            // horizontal offset.
            newState.opacity = MathUtils.max(baseState.opacity, scriptState.opacity + script1Baseline);
            boundingRect.copyTo(newState.paint);
            return newState;
        }
        // The subscript path moves only the script, vertically by the ascent difference plus the
        // bottom spacing; the base stays put.
        BoxSpacing spacing = new BoxSpacing();
        spacing.top = metrics.getTopSpacing();
        spacing.bottom = metrics.getBottomSpacing();
        spacing.left = metrics.getLeftSpacing();
        BoxRect baseRect2 = baseState.paint.getBounds();
        float shift = spacing.bottom;
        MathMath.calculate(baseRect2.getBounds(), scriptState.paint.getBounds(), shift).store(boundingRect);
        float yOffset = baseState.paint.ascent - scriptState.paint.ascent;
        yOffset = yOffset + shift;
        scriptBox.offset(script1Baseline, yOffset);
        newState.opacity = MathUtils.max(baseState.opacity, scriptState.opacity + script1Baseline);
        boundingRect.copyTo(newState.paint);
        return newState;
    }

    /**
     * Places the script beside the base without metric spacing: the base moves vertically, the
     * script only horizontally.
     */
    final FillState placeScript(FillState baseState, FillState script, float xOffset) {
        FillState newState = new FillState();
        new BoxRect();
        float yOffset = script.paint.ascent / 2F;
        // A run portion whose ascent is under 60 percent of its font size cuts the move to 80
        // percent, so ascent 10 gives 5, then 4.
        if (TypeCheck.isInstance(scriptBox, MathRunPortion.class) && script.paint.ascent < ((MathRunPortion) scriptBox).fontSize * 0.6F) {
            yOffset = 0.8F * yOffset;
        }
        BoxRect boundingRect = new BoxRect();
        // The ascent grows by exactly the base's move, while the descent stays the base's.
        boundingRect.ascent = baseState.paint.ascent + yOffset;
        boundingRect.descent = baseState.paint.descent;
        baseBox.offset(0F, yOffset);
        scriptBox.offset(xOffset, 0F);
        newState.opacity = MathUtils.max(baseState.opacity, script.opacity + xOffset);
        boundingRect.copyTo(newState.paint);
        return newState;
    }
}
