/*
 * Lays out and draws a fraction whose numerator and denominator are stacked. Child offsets come
 * from a transform built from layout values and adjusted by nesting depth, and one fraction type
 * also paints a horizontal bar. drawFraction reads the bar position and width stored by the last
 * computeLayout.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.runtime.Operators;

final class SubstitutableElement extends FractionNode {
	public VerticalShifts bounds = new VerticalShifts();
	private ColorSpaceUtil barRect = new ColorSpaceUtil();
	private float barPosition;
	@SuppressWarnings("unused")
	private float barGap;

	/**
	 * Only fraction types 1 and 4 are accepted; any other type throws ArgumentException.
	 */
	SubstitutableElement(MathFraction frac, MathContext mc, ScriptState ss) {
		super(frac, mc, ss.resolve());
		if (frac.getFractionType() != 1 && frac.getFractionType() != 4)
			throw new ArgumentException();
	}

	public final MathBox2 getNumerator() {
		return super.numerator;
	}

	public final MathBox2 getDenominator() {
		return super.denominator;
	}

	@Override
	protected FillState computeLayout(ColorSpaceUtil availableSize) {
		FillState finiNum = numerator.getRenderer().layout();
		FillState finiDeno = denominator.getRenderer().layout();
		FloatQuintuple transform = new FloatQuintuple();
		transform.offsetX = layout.getOffsetX();
		transform.offsetY = layout.getOffsetY();
		transform.scaleX = layout.getScaleX();
		transform.scaleY = layout.getScaleY();
		transform.rotation = layout.getRotation();
		// All fixed adjustments below are multiples of scale. Spacing 96 gives scale 1, so a
		// top-level fraction adds 14 to offsetY.
		float scale = spacing / 96f;
		if (super.state.depth == 0 && !Operators.isOfType(super.parent, SubstitutableElement.class)) {
			transform.offsetY += 14 * scale;
			transform.rotation += 14 * scale;
			transform.scaleY = 73 * scale;
			if (finiDeno.paint.x > spacing)
				transform.scaleX *= 2;
			// Replaces the earlier +14 rotation step, rather than adding to it, with the base
			// rotation plus 17 * scale.
			if (super.state.isDisplayStyle)
				transform.rotation = layout.getRotation() + 17 * scale;
		}
		if (Operators.isOfType(numerator, SubstitutableElement.class)) {
			// Assigns the value rather than scaling it, which discards any earlier offsetY
			// changes.
			transform.offsetY = 12 * scale;
		}
		if (super.state.depth > 0 && !Operators.isOfType(super.parent, SubstitutableElement.class)) {
			transform.offsetY *= 0.5f;
			transform.scaleX *= 0.8f;
			transform.rotation += 5 * scale;
			transform.scaleY += 2 * scale;
		}
		float barThickness = layout.getBarThickness();
		float centringOffset = barThickness / 2;
		LinePointCalculator.computeOffsets(finiNum.paint.toSize(), finiDeno.paint.toSize(), centringOffset, transform.copy()).copyInto(bounds);
		barGap = transform.offsetX;
		FillState layoutResult = new FillState();
		// The larger child opacity becomes the result's opacity, which barRect.x keeps as the bar
		// width used in drawFraction.
		layoutResult.opacity = com.aspose.slides.ms.System.MathHelper.max(finiNum.opacity, finiDeno.opacity);
		LinePointCalculator.computeEndPoints(finiNum.paint.toSize(), finiDeno.paint.toSize(), centringOffset, transform.copy(), bounds.copy()).copyTo(layoutResult.paint);
		barRect.y = barThickness;
		barRect.x = layoutResult.opacity;
		barPosition = layoutResult.paint.x - transform.offsetX;
		if (!getSettings().bar.isEnabled())
			barPosition -= barThickness;
		ColorSpaceUtil num = new ColorSpaceUtil();
		// Centres the numerator across that width: a result of 40 and a numerator of 30 give an x
		// offset of 5.
		num.x = (layoutResult.opacity - finiNum.opacity) / 2;
		num.y = layoutResult.paint.x - finiNum.paint.x - bounds.x;
		ColorSpaceUtil deno = new ColorSpaceUtil();
		deno.x = (layoutResult.opacity - finiDeno.opacity) / 2;
		deno.y = layoutResult.paint.x - finiDeno.paint.x + bounds.y;
		if (!getSettings().bar.isEnabled()) {
			deno = new ColorSpaceUtil();
			deno.x = (layoutResult.opacity - finiDeno.opacity) / 2;
			// Without a bar, the denominator moves up by centringOffset * 2, which is the full bar
			// thickness.
			deno.y = layoutResult.paint.x - finiDeno.paint.x + bounds.y - centringOffset * 2;
		}
		denominator.setOffset(deno.copy());
		numerator.setOffset(num.copy());
		return layoutResult;
	}

	@Override
	public void drawFraction(PaintKey paintKey) {
		if (getFraction().getFractionType() == 1) {
			float position = barPosition;
			float barThickness = layout.getBarThickness();
			Brush brush = getBrush(paintKey.styleKey);
			// The bar is centred on barPosition, so position 20 and thickness 2 fill from 19 to
			// 21. The brush cast throws ClassCastException if the brush is not a SolidBrush.
			paintKey.paintKey.fillRectangle(new Bounds(0, position - barThickness / 2, barRect.x, barThickness), null, new ShapeFill(((SolidBrush) brush).getColor().toArgb()));
		}
		super.drawFraction(paintKey.copy());
	}

	public final float getBarPosition() {
		return barPosition;
	}
}
