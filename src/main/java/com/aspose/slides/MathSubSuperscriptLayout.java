/*
 * Lays out a base box with a subscript and a superscript, either before the base (left element) or
 * after it (right element). The constructor builds the three child boxes, giving each script a
 * state one level deeper with a scaled font size. layout picks the variant from the element type.
 * Both variants take minimum shifts from computeOffsets, combine the rects through
 * MathMath.placeScripts, position the children and return a state holding the combined rect and
 * width.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.runtime.TypeHelper;

final class MathSubSuperscriptLayout extends MathBox2
{
	private final FontInfo fontMetrics;
	private final MathBox2 baseBox;
	private final MathBox2 subscriptBox;
	private final MathBox2 superscriptBox;

	public MathSubSuperscriptLayout(BaseScript script, MathContext context, ScriptState state)
	{
		super(script, context);

		// These font metrics supply the script space and the shift limits used during layout.
		this.fontMetrics = this.getMathContext().getFontMetrics(state.fontSize);

		this.baseBox = this.createBox(script.getBase(), state.cloneValue());

		ScriptState superscriptState = state.cloneValue();
		superscriptState.level++;
		// The script font size is the parent size times scaleForLevel for the step from the
		// current level to the next.
		superscriptState.fontSize = MathScriptBox.scaleForLevel(state.level, superscriptState.level, this.fontMetrics) * state.fontSize;

		this.superscriptBox = this.createBox(this.getSubscript2(), superscriptState.cloneValue());
		// Each script box gets its own clone of the deeper state.
		this.subscriptBox = this.createBox(this.getSuperscript2(), superscriptState.cloneValue());
	}

	public final IMathElement getSuperscript2()
	{

		// Only left and right sub-superscript elements are handled; any other element type throws
		// NotImplementedException, and getSubscript2 behaves the same way.
		if (TypeHelper.isInstanceOf(element, MathRightSubSuperscriptElement.class))
		{
			return ((MathRightSubSuperscriptElement)element).getSuperscript();
		}
		// not rightSubSuperscript
		else
		{
			if (TypeHelper.isInstanceOf(element, MathLeftSubSuperscriptElement.class))
			{
				return ((MathLeftSubSuperscriptElement)element).getSuperscript();
			}
		}
		throw new NotImplementedException();

	}

	public final IMathElement getSubscript2()
	{
		if (TypeHelper.isInstanceOf(element, MathRightSubSuperscriptElement.class))
		{
			return ((MathRightSubSuperscriptElement)element).getSubscript();
		}
		// not rightSubSuperscript
		else
		{
			if (TypeHelper.isInstanceOf(element, MathLeftSubSuperscriptElement.class))
			{
				return ((MathLeftSubSuperscriptElement)element).getSubscript();
			}
		}
		throw new NotImplementedException();
	}

	@Override
	protected MathState layout(ColorSpaceUtil origin)
	{
		// Any element that is not a left sub-superscript element is laid out as the right-hand
		// variant.
		if (TypeHelper.isInstanceOf(element, MathLeftSubSuperscriptElement.class))
		{
			return layoutLeftSubSuperscript();
		}

		//else this MathRightSubSuperscriptElement
		return layoutRightSubSuperscript();
	}

	private MathState layoutLeftSubSuperscript()
	{
		MathState baseState = this.baseBox.getMathState().cloneValue();
		MathState superscriptState = this.superscriptBox.getMathState().cloneValue();
		MathState subscriptState = this.subscriptBox.getMathState().cloneValue();

		// set minimum subscript and superscript shifts

		float subscriptY0 = 0;
		float superscriptY0 = 0;

		float[] subscriptY0_ref = new float[] { subscriptY0 };
		float[] superscriptY0_ref = new float[] { superscriptY0 };

		// The one-element arrays act as out parameters that computeOffsets fills.
		this.computeOffsets(subscriptY0_ref, superscriptY0_ref);

		subscriptY0 = subscriptY0_ref[0];
		superscriptY0 = superscriptY0_ref[0];

		// compute actual subscript and superscript shifts
		BoxRect shiftedRect = MathMath.placeScripts(baseState.rect.cloneValue(),
			superscriptState.rect.cloneValue(), subscriptState.rect.cloneValue(), superscriptY0, subscriptY0).cloneValue();

		// compute y-baseline coordinates using actual subscript and superscript shifts
		float subscriptY = baseState.rect.ascent - subscriptState.rect.ascent - subscriptY0;
		float superscriptY = baseState.rect.ascent - superscriptState.rect.ascent + superscriptY0;

		// yBase moves all three boxes by the difference between the combined rect's ascent and the
		// base's ascent, so the base baseline matches the combined box.
		float yBase = shiftedRect.ascent - baseState.rect.ascent;

		// Scripts start one script space in, and the base follows the wider script plus another
		// script space. With script space 1 and widths 4 and 6, the base starts at 8.
		float subscriptX0 = fontMetrics.getScriptSpace();
		this.subscriptBox.setPosition(subscriptX0, subscriptY + yBase);
		this.superscriptBox.setPosition(subscriptX0, superscriptY + yBase);

		// The opacity field carries each box's horizontal width in these calculations.
		float subWidth = subscriptState.opacity;
		float superWidth = superscriptState.opacity;
		float subSuperWidth = com.aspose.slides.ms.System.MathHelper.max(subWidth, superWidth);

		float baseX0 = subscriptX0 + subSuperWidth + fontMetrics.getScriptSpace();
		this.baseBox.setPosition(baseX0, yBase);

		// result state of Left-Sub-superscript
		MathState resultState = new MathState();

		// Total width is the base's start plus its own width; a base of width 10 at x 8 gives 18.
		resultState.opacity = baseX0 + baseState.opacity;
		shiftedRect.copyTo(resultState.rect);
		return resultState;
	}

	private MathState layoutRightSubSuperscript()
	{
		MathState baseState = this.baseBox.getMathState().cloneValue();
		MathState superscriptState = this.superscriptBox.getMathState().cloneValue();
		MathState subscriptState = this.subscriptBox.getMathState().cloneValue();

		// set minimum subscript and superscript shifts

		float subscriptY0 = 0;
		float superscriptY0 = 0;

		float[] subscriptY0_ref = new float[] { subscriptY0 };
		float[] superscriptY0_ref = new float[] { superscriptY0 };

		this.computeOffsets(subscriptY0_ref, superscriptY0_ref);

		subscriptY0 = subscriptY0_ref[0];
		superscriptY0 = superscriptY0_ref[0];

		// compute actual subscript and superscript shifts
		BoxRect shiftedRect = MathMath.placeScripts(baseState.rect.cloneValue(),
			superscriptState.rect.cloneValue(), subscriptState.rect.cloneValue(), superscriptY0, subscriptY0).cloneValue();

		// setup subscript and superscript x-shift
		float xScript = baseState.opacity + fontMetrics.getScriptSpace();

		// compute y-baseline coordinates using actual subscript and superscript shifts
		float subscriptY = baseState.rect.ascent - subscriptState.rect.ascent - subscriptY0;
		float superscriptY = baseState.rect.ascent - superscriptState.rect.ascent + superscriptY0;

		float yBase = shiftedRect.ascent - baseState.rect.ascent;

		this.subscriptBox.setPosition(xScript, subscriptY + yBase);
		this.superscriptBox.setPosition(xScript, superscriptY + yBase);
		// The base sits at the left edge, and the scripts follow at xScript.
		this.baseBox.setPosition(0, yBase);

		// result state of Right-Sub-superscript
		MathState resultState = new MathState();

		shiftedRect.copyTo(resultState.rect);

		// With base width 10, script space 1 and script widths 4 and 6, xScript is 11 and the
		// total width is 17.
		float superScriptX0 = com.aspose.slides.ms.System.MathHelper.max(subscriptState.opacity, superscriptState.opacity);
		resultState.opacity = xScript + superScriptX0;

		return resultState;
	}

	private void computeOffsets(float[] baseLineShiftOfSubscript, float[] baseLineShiftOfSuperscript)
	{
		MathState baseState = this.baseBox.getMathState().cloneValue();
		MathState superscriptState = this.superscriptBox.getMathState().cloneValue();
		MathState subscriptState = this.subscriptBox.getMathState().cloneValue();

		// compute minimum subscript shift

		MathSpacing upperLimits = new MathSpacing();
		// The subscript minimum shift comes from the upper-limit metrics applied to the base and
		// subscript rects, and is enlarged by 10% through the 1.1 factor.
		upperLimits.shift = fontMetrics.getUpperShift();
		upperLimits.gap = fontMetrics.getUpperGap();
		upperLimits.drop = fontMetrics.getUpperDrop();
		baseLineShiftOfSubscript[0] = MathMath.computeUpperShift(baseState.rect.cloneValue(),
			subscriptState.rect.cloneValue(), upperLimits.cloneValue()) * 1.1F;

		// The superscript minimum shift uses the lower-limit metrics with a zero first argument,
		// also scaled by 1.1.
		BoxSpacing lowerLimits = new BoxSpacing();
		lowerLimits.shift = fontMetrics.getLowerShift();
		lowerLimits.gap = fontMetrics.getLowerGap();
		lowerLimits.drop = fontMetrics.getLowerDrop();
		// compute minimum superscript shift
		baseLineShiftOfSuperscript[0] = MathMath.computeLowerShift(0, superscriptState.rect.cloneValue(),
			lowerLimits.cloneValue()) * 1.1F;
	}
}
