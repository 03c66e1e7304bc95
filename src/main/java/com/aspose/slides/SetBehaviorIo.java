/*
 * Converts set behaviors between the XML-side SetBehavior model and binary SetBehaviorContainer
 * records. Reading copies timing through TimingWriter, then the transition code and the "to"
 * string from the flags atom. Writing appends a container to the anchor holding the flags atom, an
 * optional "to" string atom, an optional float value atom, and a BehaviorContainer filled by
 * ValueConverter. Transition codes are shifted between the two sides: binary 0 and 1 correspond to
 * model 1 and 2, and -1 means unset.
 */
package com.aspose.slides;

import com.aspose.slides.ooxml.FloatValue;
import com.aspose.slides.ooxml.SetBehavior;
import com.aspose.slides.ppt.BehaviorContainer;
import com.aspose.slides.ppt.ExtendedTimeNodeContainer;
import com.aspose.slides.ppt.FloatVariantAtom;
import com.aspose.slides.ppt.SetBehaviorAtom;
import com.aspose.slides.ppt.SetBehaviorContainer;
import com.aspose.slides.ppt.StringVariantAtom;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.runtime.arrays.InvalidOperationException;
import com.aspose.slides.runtime.arrays.StringHelper;
import com.aspose.slides.runtime.internal.TypeHelper;

class SetBehaviorIo
{
	/**
	 * Throws InvalidOperationException unless the anchor carries a set behavior record; timing is
	 * read before the transition and "to" value.
	 */
	public static void readSetBehavior(SetBehavior setEffectBehavior,
		ExtendedTimeNodeContainer clientAnchor, ReadContext context)
	{
		if (clientAnchor == null || clientAnchor.getSetBehavior() == null)
			throw new InvalidOperationException();

		TimingWriter.readTiming(setEffectBehavior.getCommonBehavior(), clientAnchor, clientAnchor.getSetBehavior()
			.getBehavior(), context);

		setEffectBehavior.setTransition(getBehaviorType(clientAnchor.getSetBehavior()));
		setEffectBehavior.setTo(getToValue(clientAnchor.getSetBehavior()));
	}

	/**
	 * Returns -1 when there is no flags atom, when the transition flag is off, or when the stored
	 * transition is neither 0 nor 1; for example, a stored 1 is read as 2.
	 */
	private static byte getBehaviorType(SetBehaviorContainer behavior)
	{
		if (behavior.getBehaviorAtom() != null)
		{
			SetBehaviorAtom animFlags = behavior.getBehaviorAtom();
			if (animFlags.isTransitionUsed())
			{
				switch ((int)animFlags.getTransition())
				{
					case 0:
						return 1;
					case 1:
						return 2;
					default:
						return -1;
				}
			}
		}
		return -1;
	}

	/**
	 * Model 1 is written as 0 and model 2 as 1.
	 */
	private static long behaviorToLong(byte behavior, ErrorReporter errorReporter)
	{
		switch (behavior)
		{
			case 1:
				return 0;
			case 2:
				return 1;
			default:
				// Unknown transitions are reported and written as 0.
				errorReporter.report(
					"Writing of the animation effect behavior transition failed.", 1);
				return 0;
		}
	}

	/**
	 * Returns null when there is no flags atom, when the "to" flag is off, or when the "to" atom
	 * is not a string variant.
	 */
	private static String getToValue(SetBehaviorContainer behavior)
	{
		if (behavior.getBehaviorAtom() != null)
		{
			SetBehaviorAtom animFlags = behavior.getBehaviorAtom();
			if (animFlags.isToUsed())
			{
				StringVariantAtom attrTo = TypeHelper.as(
					behavior.getToAtom(), StringVariantAtom.class);
				if (attrTo == null)
					return null;
				return attrTo.getValue();
			}
		}
		return null;
	}

	/**
	 * A null effect writes nothing, while a null anchor throws InvalidOperationException.
	 */
	public static void writeSetEffect(SetBehavior effect,
		ExtendedTimeNodeContainer clientAnchor, ErrorReporter errorReporter)
	{
		if (effect == null)
			return;
		if (clientAnchor == null)
			throw new InvalidOperationException();

		SetBehaviorContainer animation = new SetBehaviorContainer();
		clientAnchor.getChildren().addItem(animation);
		writeSetBehavior(effect, animation, errorReporter);
		if (!StringHelper.isNullOrEmpty(effect.getTo()))
		{
			StringVariantAtom attrTo = new StringVariantAtom(effect.getTo());
			// The "to" atom is marked with instance 1.
			attrTo.getHeader().setInstance((short)1);
			animation.getChildren().addItem(attrTo);
		}
		// Only a selected fltVal is written as a value atom, which matches the value-used flag set
		// in writeSetBehavior.
		if (effect.getValue() != null && effect.getValue().getSelected() != null
			&& "fltVal".equals(effect.getValue().getSelected().getName()))
		{
			FloatValue attrValue = (FloatValue)effect.getValue().getSelected()
				.getValue();
			FloatVariantAtom attr = new FloatVariantAtom(attrValue.getValue());
			animation.getChildren().addItem(attr);
		}

		BehaviorContainer tav = new BehaviorContainer();
		animation.getChildren().addItem(tav);

		ValueConverter.writeCommonBehavior(effect.getCommonBehavior(), tav, errorReporter);
	}

	private static void writeSetBehavior(SetBehavior setEffectBehavior,
		SetBehaviorContainer animation, ErrorReporter errorReporter)
	{
		if (setEffectBehavior == null)
			throw new ArgumentNullException();
		if (animation == null)
			throw new ArgumentNullException();

		SetBehaviorAtom flags = new SetBehaviorAtom();
		animation.getChildren().addItem(flags);

		// An unset transition (-1) clears the used flag and stores 0.
		if (setEffectBehavior.getTransition() != -1)
		{
			flags.setTransitionUsed(true);
			flags.setTransition(behaviorToLong(setEffectBehavior.getTransition(), errorReporter));
		}
		else
		{
			flags.setTransitionUsed(false);
			flags.setTransition(0L);
		}

		if (!StringHelper.isNullOrEmpty(setEffectBehavior.getTo()))
		{
			flags.setToUsed(true);
		}
		else
		{
			flags.setToUsed(false);
		}

		// The value-used flag is set only for a float selection; any other selection is reported
		// and leaves the flag off.
		if (setEffectBehavior.getValue() != null && setEffectBehavior.getValue().getSelected() != null)
		{
			if ("fltVal".equals(setEffectBehavior.getValue().getSelected().getName()))
			{
				flags.setValueUsed(true);
			}
			else
			{
				flags.setValueUsed(false);

				// Only float values are written.
				errorReporter.report(
					"Writing of the animation effect behavior failed.", 1);
			}
		}
		else
			flags.setValueUsed(false);
		// Accumulate is always written as false.
		flags.setAccumulate(false);
	}
}
