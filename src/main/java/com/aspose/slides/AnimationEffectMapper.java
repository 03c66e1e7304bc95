/*
 * Copies property-animation values between an IPropertyEffect and an anim element, one direction
 * per method, with the points carried through a tav list that PointsMapper reads or writes.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ooxml.AnimElement;
import com.aspose.slides.internal.ooxml.CommonBehaviorElement;
import com.aspose.slides.internal.ooxml.TavListElement;
import com.aspose.slides.internal.ooxml.timing.ElementChoice;

class AnimationEffectMapper
{
	public static void fillEffect(IPropertyEffect value, AnimElement anim)
	{
		value.setFrom(anim.getFrom());
		value.setTo(anim.getTo());
		value.setBy(anim.getBy());
		value.setValueType(anim.getValueType());
		value.setCalcMode(anim.getCalcMode());

		PointsMapper.readPoints(value.getPoints(), anim.getTavList());
	}

	public static void writeEffect(IPropertyEffect effect, ElementChoice value, CommonBehaviorElement[] state)
	{
		AnimElement anim = (AnimElement)value.choose("anim").getElement();
		// state works as an out parameter: slot 0 receives the anim's common behavior for the
		// caller, so state needs at least one element.
		state[0] = anim.getCommonBehavior();
		anim.setFrom(effect.getFrom());
		anim.setTo(effect.getTo());
		anim.setBy(effect.getBy());
		anim.setValueType((byte)effect.getValueType());
		anim.setCalcMode((byte)effect.getCalcMode());

		// With zero points, no tav list element is added at all.
		if (effect.getPoints().getCount() != 0)
		{
			TavListElement m = anim.addTavList();
			PointsMapper.writePoints(effect.getPoints(), m);
		}
	}
}
