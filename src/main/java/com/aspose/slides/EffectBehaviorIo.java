/*
 * Converts animate behaviors between the XML-side animation model and binary timing records, and
 * writes the binary animation atom for a color effect. Reading fills an AnimateBehavior from an
 * anchor's AnimateBehaviorContainer: timing through TimingWriter, then keyframes, then the
 * by/from/to strings and the calc-mode and value-type codes. Writing appends one
 * AnimateBehaviorContainer to the anchor and fills it in a fixed order: flags atom, keyframe list,
 * by/from/to string atoms, and finally a BehaviorContainer with timing and motion target. On the
 * model side a code of -1 means unset, and only codes 0 to 2 survive a round trip unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.ooxml.AnimateBehavior;
import com.aspose.slides.ooxml.AnimationValue;
import com.aspose.slides.ooxml.BooleanValue;
import com.aspose.slides.ooxml.ColorAnimation;
import com.aspose.slides.ooxml.CommonBehavior;
import com.aspose.slides.ooxml.CommonTimeNode;
import com.aspose.slides.ooxml.FloatValue;
import com.aspose.slides.ooxml.IntegerValue;
import com.aspose.slides.ooxml.NamedElement;
import com.aspose.slides.ooxml.RgbColor;
import com.aspose.slides.ooxml.StringValue;
import com.aspose.slides.ooxml.TimeAnimateValue;
import com.aspose.slides.ooxml.TimeAnimateValueList;
import com.aspose.slides.ooxml.TimeAnimateValueListElement;
import com.aspose.slides.ooxml.TimeNode;
import com.aspose.slides.ppt.AnimateBehaviorAtom;
import com.aspose.slides.ppt.AnimateBehaviorContainer;
import com.aspose.slides.ppt.AnimationAtom;
import com.aspose.slides.ppt.AnimationContainer;
import com.aspose.slides.ppt.BehaviorContainer;
import com.aspose.slides.ppt.BooleanVariantAtom;
import com.aspose.slides.escher.ColorRef;
import com.aspose.slides.ppt.ExtendedTimeNodeContainer;
import com.aspose.slides.ppt.FloatVariantAtom;
import com.aspose.slides.ppt.IntegerVariantAtom;
import com.aspose.slides.ppt.StringVariantAtom;
import com.aspose.slides.ppt.TimeAnimationValue;
import com.aspose.slides.ppt.TimeAnimationValueAtom;
import com.aspose.slides.ppt.TimeAnimationValueListContainer;
import com.aspose.slides.ppt.TimeNodeContainer;
import com.aspose.slides.ppt.VariantAtom;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.runtime.arrays.ArgumentOutOfRangeException;
import com.aspose.slides.runtime.arrays.InvalidOperationException;
import com.aspose.slides.runtime.arrays.NumberConverter;
import com.aspose.slides.runtime.arrays.StringHelper;
import com.aspose.slides.runtime.arrays.internal.brushSource;
import com.aspose.slides.runtime.internal.ElementKindMap;
import com.aspose.slides.runtime.internal.TypeHelper;

class EffectBehaviorIo
{
	// Element names of animation values; the index is the binary value type.
	private static final ElementKindMap valueTypeNames
		= new ElementKindMap(
			"boolVal",
			"intVal",
			"fltVal",
			"strVal",
			"clrVal");


	/**
	 * Requires an anchor that carries an animate behavior record and throws
	 * InvalidOperationException otherwise; a by, from or to atom that is absent becomes null on
	 * the model.
	 */
	public static void readBehavior(AnimateBehavior effectBehavior, ExtendedTimeNodeContainer clientAnchor, ReadContext context)
	{
		if (clientAnchor == null || clientAnchor.getAnimateBehavior() == null)
			throw new InvalidOperationException();

		AnimateBehaviorContainer animationEffectInfoEscher = clientAnchor.getAnimateBehavior();
		TimingWriter.readTiming(effectBehavior.getCommonBehavior(), clientAnchor, animationEffectInfoEscher.getBehavior(),
			context);

		// The model gets a keyframe list only when the binary list exists and has at least one
		// entry.
		addKeyframes(effectBehavior.timeAnimateValueList, animationEffectInfoEscher);

		effectBehavior.setBy(animationEffectInfoEscher.getBy() == null
			? null
			: animationEffectInfoEscher.getBy().getValue());
		effectBehavior.setFrom(
			animationEffectInfoEscher.getFrom() == null
				? null : animationEffectInfoEscher.getFrom().getValue());
		effectBehavior.setTo(
			animationEffectInfoEscher.getTo() == null
				? null : animationEffectInfoEscher.getTo().getValue());
		// Binary calc modes 0, 1 and 2 pass through unchanged, and any other value becomes -1
		// (unset); for example, a stored 5 is read as -1.
		effectBehavior.setCalcMode(longToCode(animationEffectInfoEscher.getBehaviorAtom().getCalcMode()));
		effectBehavior.setValueType(intToByte(animationEffectInfoEscher.getBehaviorAtom().getValueType()));
	}


	/**
	 * Returns before calling create() when the binary list is null or empty, so no empty list
	 * element is added; otherwise one model keyframe is added per binary entry, in the same order.
	 */
	private static void addKeyframes(TimeAnimateValueListElement animationsTimeList,
		AnimateBehaviorContainer animationEffectInfoEscher)
	{
		if (animationEffectInfoEscher.getValueList() == null)
			return;
		if (animationEffectInfoEscher.getValueList().getItems().size() == 0)
			return;

		TimeAnimateValueList animationValueList = animationsTimeList.create();
		for (TimeAnimationValue escherKeyframe : animationEffectInfoEscher.getValueList()
			.getItems())
		{
			TimeAnimateValue keyframe = animationValueList.values.addNew();

			// The binary time is scaled by 100 before the integer conversion; for example, a
			// stored time of 1 becomes 100.
			keyframe.setTime(NumberConverter.toInt32(
				escherKeyframe.getTimeAtom().getTime() * 100));
			applyKeyframeValue(escherKeyframe, keyframe, keyframe.animationValue.create());
		}
	}

	/**
	 * Selects the choice element from the binary variant type: 0 boolean, 1 integer, 2 float, 3
	 * string. Any other type leaves the value with nothing selected. The formula is copied only
	 * when its atom exists and its text is non-empty.
	 */
	private static void applyKeyframeValue(TimeAnimationValue escherKeyframe,
		TimeAnimateValue keyframe, AnimationValue value)
	{
		VariantAtom escherValue = escherKeyframe.getValue();
		switch (escherValue.getValueType())
		{
			case 0:
				BooleanVariantAtom b = TypeHelper.as(escherValue, BooleanVariantAtom.class);
				((BooleanValue)value.choice.select("boolVal").getValue()).setValue(
					b.getValue());
				break;
			case 1:
				IntegerVariantAtom i = TypeHelper.as(escherValue, IntegerVariantAtom.class);
				((IntegerValue)value.choice.select("intVal").getValue()).setValue(
					i.getValue());
				break;
			case 2:
				FloatVariantAtom f = TypeHelper.as(escherValue, FloatVariantAtom.class);
				((FloatValue)value.choice.select("fltVal").getValue()).setValue(f.getValue());
				break;
			case 3:
				StringVariantAtom s = TypeHelper.as(escherValue, StringVariantAtom.class);
				((StringValue)value.choice.select("strVal").getValue()).setValue(s.getValue());
				break;
		}

		if (escherKeyframe.getFormula() != null)
		{
			String formula = escherKeyframe.getFormula().getValue();
			if (!StringHelper.isNullOrEmpty(formula))
				keyframe.setFormula(formula);
		}
	}

	/**
	 * The long is cast to int before the switch, so only its low 32 bits decide the case; anything
	 * outside 0 to 2 maps to -1.
	 */
	private static byte longToCode(long l)
	{
		switch ((int)l)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Inverse of longToCode for the writer. It throws ArgumentOutOfRangeException for any code
	 * outside 0 to 2, so callers must handle -1 before calling it.
	 */
	private static long codeToLong(byte code)
	{
		switch (code)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Same mapping as longToCode, applied to the value type: 0 to 2 are kept and every other value
	 * becomes -1.
	 */
	private static byte intToByte(int i)
	{
		switch (i)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return -1;
		}
	}

	/**
	 * Inverse of intToByte; it throws for any code outside 0 to 2, so -1 must be filtered out
	 * first, as writeBehaviorFlags does.
	 */
	private static int byteToInt(byte code)
	{
		switch (code)
		{
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * A null behavior writes nothing. Children are appended in a fixed sequence (flags atom,
	 * keyframe list, by, from, to, then the timing container), so a reader can expect the flags
	 * atom first.
	 */
	public static void writeBehavior(AnimateBehavior behavior, ExtendedTimeNodeContainer clientAnchor,
		ErrorReporter errorReporter)
	{
		if (behavior == null)
			return;

		AnimateBehaviorContainer animation = new AnimateBehaviorContainer();
		clientAnchor.getChildren().addItem(animation);
		writeBehaviorFlags(behavior, animation);
		writeTargets(behavior, animation, errorReporter);
		// Each of the by, from and to atoms is written only when its string is non-empty, which is
		// the same test writeBehaviorFlags uses to set the matching used flag.
		if (!StringHelper.isNullOrEmpty(behavior.getBy()))
		{
			StringVariantAtom attrY = new StringVariantAtom(behavior.getBy());
			animation.getChildren().addItem(attrY);
		}
		if (!StringHelper.isNullOrEmpty(behavior.getFrom()))
		{
			StringVariantAtom attrX = new StringVariantAtom(behavior.getFrom());
			animation.getChildren().addItem(attrX);
		}
		if (!StringHelper.isNullOrEmpty(behavior.getTo()))
		{
			StringVariantAtom attr = new StringVariantAtom(behavior.getTo());
			animation.getChildren().addItem(attr);
		}
		// The timing container is appended after every value atom.
		writeTiming(behavior.getCommonBehavior(), animation, errorReporter);
	}

	private static void writeBehaviorFlags(AnimateBehavior behavior,
		AnimateBehaviorContainer animation)
	{
		if (behavior == null)
			throw new ArgumentNullException();
		if (animation == null)
			throw new ArgumentNullException();

		// The flags atom is appended before any other child of the container.
		AnimateBehaviorAtom info = new AnimateBehaviorAtom();
		animation.getChildren().addItem(info);

		// For -1 (unset), the used flag is cleared and calc mode 0 is stored in place of a value.
		if (behavior.getCalcMode() != -1)
		{
			info.setCalcModeUsed(true);
			info.setCalcMode(codeToLong(behavior.getCalcMode()));
		}
		else
		{
			info.setCalcModeUsed(false);
			info.setCalcMode(0L);
		}

		if (!StringHelper.isNullOrEmpty(behavior.getBy()))
		{
			info.setByUsed(true);
		}
		else
		{
			info.setByUsed(false);
		}

		if (!StringHelper.isNullOrEmpty(behavior.getFrom()))
		{
			info.setFromUsed(true);
		}
		else
		{
			info.setFromUsed(false);
		}

		if (!StringHelper.isNullOrEmpty(behavior.getTo()))
		{
			info.setToUsed(true);
		}
		else
		{
			info.setToUsed(false);
		}

		// Values are marked used only when the list is non-null and non-empty, the same condition
		// under which writeTargets writes the keyframe list.
		if (behavior.getTimeAnimateValueList() != null && behavior.getTimeAnimateValueList().toArray().length > 0)
		{
			info.setValuesUsed(true);
		}
		else
		{
			info.setValuesUsed(false);
		}

		// For an unset value type, the used flag is cleared and 1 is stored as the value type.
		if (behavior.getValueType() != -1)
		{
			info.setValueTypeUsed(true);
			info.setValueType(byteToInt(behavior.getValueType()));
		}
		else
		{
			info.setValueTypeUsed(false);
			info.setValueType(1);
		}
	}

	private static void writeTargets(AnimateBehavior behavior,
		AnimateBehaviorContainer animation, ErrorReporter errorReporter)
	{
		if (behavior == null)
			throw new ArgumentNullException();
		if (animation == null)
			throw new ArgumentNullException();

		// No list container is written when there are no keyframes.
		if (behavior.getTimeAnimateValueList() == null || behavior.getTimeAnimateValueList().toArray().length == 0)
			return;

		TimeAnimationValueListContainer keyframes = new TimeAnimationValueListContainer();
		animation.getChildren().addItem(keyframes);

		for (TimeAnimateValue keyframe : behavior.getTimeAnimateValueList().toArray())
		{
			writeKeyframe(keyframe, keyframes, errorReporter);
		}
	}

	/**
	 * A keyframe with no animation value is skipped. A value with nothing selected, or a missing
	 * or empty time string, throws InvalidOperationException. For each keyframe written, the time
	 * atom goes first, then the value atom, then the optional formula atom.
	 */
	private static void writeKeyframe(TimeAnimateValue keyframe,
		TimeAnimationValueListContainer keyframes, ErrorReporter errorReporter)
	{
		if (keyframe == null)
			throw new ArgumentNullException();
		if (keyframes == null)
			throw new ArgumentNullException();

		if (keyframe.getAnimationValue() == null)
			return;
		if (keyframe.getAnimationValue().getSelected() == null)
			throw new InvalidOperationException();

		TimeAnimationValueAtom escherKeyframe = null;
		if (!StringHelper.isNullOrEmpty(keyframe.getTime()))
		{
			escherKeyframe = new TimeAnimationValueAtom();
			// The time string is parsed by ValueParser, then converted to the binary time by
			// ValueConverter.toTime.
			escherKeyframe.setTime(ValueConverter.toTime(
				ValueParser.parse(keyframe.getTime())));
		}

		if (escherKeyframe == null)
			throw new InvalidOperationException();
		keyframes.getChildren().addItem(escherKeyframe);

		VariantAtom escherValue = null;
		NamedElement value = keyframe.getAnimationValue().getSelected();
		// The index of the selected element's name in valueTypeNames picks the variant: boolVal 0,
		// intVal 1, fltVal 2, strVal 3, clrVal 4; any other index throws.
		switch (valueTypeNames.indexOf(value.getName()))
		{
			case 0:
				BooleanValue b = (BooleanValue)value.getValue();
				escherValue = new BooleanVariantAtom(b.getValue());
				break;
			case 1:
				IntegerValue i = (IntegerValue)value.getValue();
				escherValue = new IntegerVariantAtom(i.getValue());
				break;
			case 2:
				FloatValue f = (FloatValue)value.getValue();
				escherValue = new FloatVariantAtom(f.getValue());
				break;
			case 3:
				StringValue s = (StringValue)value.getValue();
				escherValue = new StringVariantAtom(s.getValue());
				break;
			case 4:
				// Color values are reported and not written.
				errorReporter.report("Writing of the animation value list failed.", 1);
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
		// The value atom gets instance 0 and the formula atom gets instance 1, so the two string
		// variant atoms in the list can be told apart.
		if (escherValue != null)
		{
			escherValue.getHeader().setInstance((short)0);
			keyframes.getChildren().addItem(escherValue);
		}
		Object formula = null;
		if (!StringHelper.isNullOrEmpty(keyframe.getFormula()))
		{
			StringVariantAtom attr = new StringVariantAtom(keyframe.getFormula());
			attr.getHeader().setInstance((short)1);
			keyframes.getChildren().addItem(attr);
		}
	}

	/**
	 * Adds the BehaviorContainer to the animation first, then fills it: behavior atom, then
	 * properties, then the motion target, whose write problems go to the error reporter.
	 */
	private static void writeTiming(CommonBehavior timing,
		AnimateBehaviorContainer animation, ErrorReporter errorReporter)
	{
		if (timing == null)
			throw new ArgumentNullException();
		if (animation == null)
			throw new ArgumentNullException();

		BehaviorContainer tav = new BehaviorContainer();
		animation.getChildren().addItem(tav);

		TimingWriter.writeBehaviorAtom(timing, tav);
		TimingWriter.writeProperties(timing, tav);
		MotionWriter.write(timing.getTarget(), tav, errorReporter);
	}

	/**
	 * Appends an AnimationContainer holding one AnimationAtom. The atom starts with the default
	 * brush color as its dim color and after-effect 0. Each animClr child whose target color is
	 * srgbClr replaces that color and sets after-effect 1, so the last matching child wins. The
	 * remaining fields are set to fixed values, and the order id comes from the node's group id.
	 */
	static void writeColorAnimation(TimeNode effect,
		TimeNodeContainer anim)
	{
		if (effect == null)
			throw new ArgumentNullException();
		if (anim == null)
			throw new ArgumentNullException();

		AnimationContainer animContainer = new AnimationContainer();
		anim.getChildren().addItem(animContainer);

		AnimationAtom animAtom = new AnimationAtom();
		animContainer.getChildren().addItem(animAtom);

		animAtom.setDimColor(new ColorRef(6L,
			brushSource.getDefault().toArgb()));
		animAtom.setAfterEffect((byte)0);

		// When the time node has no children list, the default dim color and after-effect 0 are
		// kept.
		if (effect.getCommonTimeNode().getChildren() != null)
		{
			for (NamedElement subEffect : effect.getCommonTimeNode().getChildren()
				.getItems())
			{
				if ("animClr".equals(subEffect.getName()))
				{
					ColorAnimation animColor = (ColorAnimation)subEffect.getValue();
					if (animColor.getToColor() != null
						&& animColor.getToColor().getSelected() != null
						&& "srgbClr".equals(animColor.getToColor().getSelected()
							.getName()))
					{
						RgbColor color = (RgbColor)animColor.getToColor().getSelected()
							.getValue();
						animAtom.setDimColor(new ColorRef(color.getValue()));
						animAtom.setAfterEffect((byte)1);
					}
				}
			}
		}

		animAtom.setFlags(17408);
		animAtom.setTextBuildSubEffect((byte)0);
		animAtom.setOleVerb((byte)0);
		animAtom.setSlideCount(1);
		animAtom.setBuildType((byte)1);
		animAtom.setDelayTime(0L);
		animAtom.setOrderId(TypeHelper.toInt(effect.getCommonTimeNode().getGroupId(), 10));

		// Effect and direction are set last; this call throws unless the preset class is 0.
		applyPresetId(effect, animAtom);
	}

	// Maps the preset id and subtype of the time node to the binary effect and direction.
	private static void applyPresetId(TimeNode effect, AnimationAtom atom)
	{
		// Only preset class 0 is accepted; any other class throws InvalidOperationException.
		if (effect.getCommonTimeNode().getPresetClass() != 0)
			throw new InvalidOperationException();

		CommonTimeNode commonTime = effect.getCommonTimeNode();

		// Effect and direction start at 0, so an unmatched preset id or subtype keeps 0; for
		// example, preset id 3 with subtype 7 gives effect 2 and direction 0.
		atom.setEffect((byte)0);
		atom.setEffectDirection((byte)0);

		// The preset ids are tested in sequence and the first matching branch sets the values.
		if (commonTime.getPresetId() == 1)
		{
			atom.setEffect((byte)0);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 3)
		{
			atom.setEffect((byte)2);
			if (commonTime.getPresetSubtype() == 5)
			{
				atom.setEffectDirection((byte)0);
			}
			else if (commonTime.getPresetSubtype() == 10)
			{
				atom.setEffectDirection((byte)1);
			}
		}
		else if (commonTime.getPresetId() == 5)
		{
			atom.setEffect((byte)3);
			if (commonTime.getPresetSubtype() == 5)
			{
				atom.setEffectDirection((byte)1);
			}
			else if (commonTime.getPresetSubtype() == 10)
			{
				atom.setEffectDirection((byte)0);
			}
		}
		else if (commonTime.getPresetId() == 12)
		{
			atom.setEffect((byte)4);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 9)
		{
			atom.setEffect((byte)5);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 10)
		{
			atom.setEffect((byte)6);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 14)
		{
			atom.setEffect((byte)8);
			if (commonTime.getPresetSubtype() == 5)
			{
				atom.setEffectDirection((byte)1);
			}
			else if (commonTime.getPresetSubtype() == 10)
			{
				atom.setEffectDirection((byte)0);
			}
		}
		else if (commonTime.getPresetId() == 18)
		{
			atom.setEffect((byte)9);
			if (commonTime.getPresetSubtype() == 3)
			{
				atom.setEffectDirection((byte)1);
			}
			else if (commonTime.getPresetSubtype() == 6)
			{
				atom.setEffectDirection((byte)2);
			}
			else if (commonTime.getPresetSubtype() == 9)
			{
				atom.setEffectDirection((byte)0);
			}
			else if (commonTime.getPresetSubtype() == 12)
			{
				atom.setEffectDirection((byte)3);
			}
		}
		else if (commonTime.getPresetId() == 22)
		{
			atom.setEffect((byte)10);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 53)
		{
			atom.setEffect((byte)11);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 2)
		{
			atom.setEffect((byte)12);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 16)
		{
			atom.setEffect((byte)13);
			if (commonTime.getPresetSubtype() == 26)
			{
				atom.setEffectDirection((byte)0);
			}
			else if (commonTime.getPresetSubtype() == 42)
			{
				atom.setEffectDirection((byte)1);
			}
			else if (commonTime.getPresetSubtype() == 21)
			{
				atom.setEffectDirection((byte)3);
			}
			else if (commonTime.getPresetSubtype() == 37)
			{
				atom.setEffectDirection((byte)3);
			}
		}
		else if (commonTime.getPresetId() == 12)
		{
			atom.setEffect((byte)14);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 8)
		{
			atom.setEffect((byte)17);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 13)
		{
			atom.setEffect((byte)18);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 20)
		{
			atom.setEffect((byte)19);
			atom.setEffectDirection((byte)0);
		}
		else if (commonTime.getPresetId() == 21)
		{
			atom.setEffect((byte)26);
			atom.setEffectDirection((byte)1);
		}
		else if (commonTime.getPresetId() == 21)
		{
			atom.setEffect((byte)27);
			atom.setEffectDirection((byte)1);
		}
	}
}
