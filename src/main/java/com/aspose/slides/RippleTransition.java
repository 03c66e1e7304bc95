/*
 * Ripple slide-transition value that holds a direction code on top of the transition type kept by
 * its base. Two values are equal only when both are ripple transitions with the same type and the
 * same direction.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeHelper;

public class RippleTransition extends TransitionValueBase implements IRippleTransition
{
	private int direction;

	@Override
	public final int getDirection()
	{
		return direction;
	}
	@Override
	public final void setDirection(int value)
	{
		direction = value;
	}
	RippleTransition(int Type)
	{
		super(Type);
	}

	@Override
	boolean isEqualTo(ITransitionValueBase other)
	{
		// Any value that is not a RippleTransition is never equal, so it never reaches the cast
		// below.
		if (TypeHelper.isOfType(other, RippleTransition.class))
			return isEqualTo((IRippleTransition) other);
		return false;
	}

	final boolean isEqualTo(IRippleTransition other)
	{
		if (other == null)
			return false;
		// Both the inherited type and the direction must match; a null argument was already
		// rejected above.
		return (this.type == ((RippleTransition)other).type && direction == ((RippleTransition)other).direction) ? true : false;
	}
}
