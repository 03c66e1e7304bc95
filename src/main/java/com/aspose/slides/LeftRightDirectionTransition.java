/*
 * Holds a transition's left/right direction value next to the transition type kept by the base
 * class. Two transitions count as equal only when both the type and the direction match.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeHelper;

public class LeftRightDirectionTransition extends TransitionValueBase implements ILeftRightDirectionTransition
{
	/**
	 * Defines the direction of the left/right transition.
	 */
	private int direction;

	/**
	 * Returns the direction of the left/right transition.
	 */
	@Override
	public final int getDirection()
	{
		return direction;
	}

	/**
	 * Sets the direction of the left/right transition.
	 */
	@Override
	public final void setDirection(int value)
	{
		direction = value;
	}

	LeftRightDirectionTransition(int transitionType)
	{
		super(transitionType);
	}

	@Override
	boolean isEqualTransition(ITransitionValueBase other)
	{
		// A value of any other concrete class is never equal, even when it shares the transition
		// type.
		if (!TypeHelper.is(other, LeftRightDirectionTransition.class))
		{
			return false;
		}
		return isEqualLeftRight(((ILeftRightDirectionTransition) other));
	}

	final boolean isEqualLeftRight(ILeftRightDirectionTransition other)
	{
		if (other == null)
		{
			return false;
		}
		// Callers must pass a LeftRightDirectionTransition, because the argument is cast to the
		// concrete class before its fields are compared.
		LeftRightDirectionTransition otherTransition = (LeftRightDirectionTransition) other;
		return transitionType == otherTransition.transitionType && direction == otherTransition.direction;
	}
}
