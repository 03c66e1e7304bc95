/*
 * Copies animation behavior data between markup elements and the behavior model in both
 * directions, choosing a per-kind converter from the runtime type of the behavior. applyBehavior
 * reads one markup element into the behavior and then turns the element's attribute-name list into
 * behavior properties. applyBehaviorWithTargets hands the behavior, a child-entry builder and an
 * array of target behavior data to the matching converter. It then appends the behavior's property
 * names to the first target. Both methods test the same eight behavior interfaces in the same
 * order and reject any other kind with an exception.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.StringListElement;
import com.aspose.slides.internal.markup.XmlElement;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class BehaviorEffectApplier {
	/**
	 * The first interface in the chain that output implements decides the branch, so a behavior
	 * implementing several of them is handled only as the earliest match. The input must be the
	 * markup element type paired with that kind, because the cast result is used straight away to
	 * fetch the common behavior data for the attribute step below.
	 */
	public static void applyBehavior(IBehavior output, XmlElement input, SlideLoadContext context) {
		com.aspose.slides.internal.markup.BehaviorData clientData = null;

		if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IColorEffect.class)) {
			com.aspose.slides.internal.markup.ColorBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.ColorBehaviorElement.class);
			clientData = data.getCommonBehavior();

			ColorEffectConverter.readColorEffect((IColorEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, ICommandEffect.class)) {
			com.aspose.slides.internal.markup.CommandBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.CommandBehaviorElement.class);
			clientData = data.getCommonBehavior();

			CommandEffectConverter.readCommandEffect((ICommandEffect) output, data, context);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IFilterEffect.class)) {
			com.aspose.slides.internal.markup.FilterBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.FilterBehaviorElement.class);
			clientData = data.getCommonBehavior();

			FilterEffectConverter.readFilterEffect((IFilterEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IMotionEffect.class)) {
			com.aspose.slides.internal.markup.MotionBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.MotionBehaviorElement.class);
			clientData = data.getCommonBehavior();

			MotionEffectConverter.readMotionEffect((IMotionEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IPropertyEffect.class)) {
			com.aspose.slides.internal.markup.PropertyBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.PropertyBehaviorElement.class);
			clientData = data.getCommonBehavior();

			AnimationEffectMapper.fillEffect((IPropertyEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IRotationEffect.class)) {
			com.aspose.slides.internal.markup.RotationBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.RotationBehaviorElement.class);
			clientData = data.getCommonBehavior();

			RotationEffectConverter.readRotationEffect((IRotationEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IScaleEffect.class)) {
			com.aspose.slides.internal.markup.ScaleBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.ScaleBehaviorElement.class);
			clientData = data.getCommonBehavior();

			ScaleEffectHelper.writeScaleEffect((IScaleEffect) output, data);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, ISetEffect.class)) {
			com.aspose.slides.internal.markup.SetBehaviorElement data = com.aspose.slides.internal.types.TypeHelper.tryCast(input, com.aspose.slides.internal.markup.SetBehaviorElement.class);
			clientData = data.getCommonBehavior();

			SetEffectConverter.readSetEffect((ISetEffect) output, data);
		} else {
			// Reaching this throw means output is none of the eight supported kinds, so clientData
			// is only used after one branch has assigned it.
			throw new com.aspose.slides.exceptions.Exception();
		}

		// Attribute names are processed only when the list exists and holds at least one item.
		// Each name is mapped to a BehaviorProperty through getOrCreateByValue and added in list
		// order, so names "a" then "b" add two properties in that order.
		if (clientData.getAttributeNames() != null && clientData.getAttributeNames().getItems().length > 0) {
			String[] properties = clientData.getAttributeNames().getItems();
			for (String propertyName : properties) {
				BehaviorProperty property = BehaviorProperty.getOrCreateByValue(propertyName);
				output.getProperties().addItem(property);
			}
		}
	}

	/**
	 * This is the counterpart of applyBehavior. It uses the same dispatch order, but each
	 * converter receives the builder and the targets array instead of a single element. Property
	 * names are copied only after the converter has run.
	 */
	public static void applyBehaviorWithTargets(IBehavior output, com.aspose.slides.internal.markup.ChildEntry.Builder input, com.aspose.slides.internal.markup.BehaviorData[] targets) {
		if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IColorEffect.class)) {
			ColorEffectConverter.writeColorEffect((IColorEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, ICommandEffect.class)) {
			CommandEffectConverter.writeCommandEffect((ICommandEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IFilterEffect.class)) {
			FilterEffectConverter.writeFilterEffect((IFilterEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IMotionEffect.class)) {
			MotionEffectConverter.writeMotionEffect((IMotionEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IPropertyEffect.class)) {
			AnimationEffectMapper.writeEffect((IPropertyEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IRotationEffect.class)) {
			RotationEffectConverter.writeRotationEffect((IRotationEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, IScaleEffect.class)) {
			ScaleEffectHelper.readScaleEffect((IScaleEffect) output, input, targets);
		} else if (com.aspose.slides.internal.types.TypeHelper.isInstanceOf(output, ISetEffect.class)) {
			SetEffectConverter.writeSetEffect((ISetEffect) output, input, targets);
		} else {
			throw new com.aspose.slides.exceptions.Exception();
		}

		// The behavior's properties are written after the kind-specific data, into the
		// attribute-name list of targets[0].
		copyPropertyValues(output, targets);
	}

	/**
	 * Does nothing when the behavior has no properties. Otherwise targets must hold at least one
	 * element, because only targets[0] is used and its attribute-name list is fetched or created
	 * on demand. Each property's getValue string is appended in iteration order, which mirrors how
	 * applyBehavior builds properties from those names.
	 */
	private static void copyPropertyValues(IBehavior output, com.aspose.slides.internal.markup.BehaviorData[] targets) {
		if (output.getProperties().size() > 0) {
			StringListElement propNames = targets[0].getOrCreateAttributeNames();

			Iterator propertyIterator = output.getProperties().iterator();
			try {
				while (propertyIterator.hasNext()) {
					propNames.addItem(((BehaviorProperty) propertyIterator.next()).getValue());
				}
			} finally {
				// The finally block disposes the iterator when it supports IDisposable, including
				// when addItem throws part way through.
				if (com.aspose.slides.internal.types.TypeHelper.canCast(propertyIterator, IDisposable.class)) {
					((IDisposable) propertyIterator).dispose();
				}
			}
		}
	}
}
