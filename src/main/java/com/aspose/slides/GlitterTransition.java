package com.aspose.slides;

import com.aspose.slides.internal.util.TypeHelper;

/**
 Represents transition that uses TransitionGlitterDirectionType and TransitionGlitterPatternPresetType.
 */
public class GlitterTransition extends TransitionValueBase implements IGlitterTransition {
	
	GlitterTransition(int typeValue) {
		super(typeValue);
	}	
	
	private int direction;
	
	/**
	 Gets TransitionGlitterDirectionType of current transition.
	 */
	@Override
	public final int getDirection() {
		return direction;
	}
	/**
	 Sets TransitionGlitterDirectionType of current transition.
	 */
	@Override
	public final void setDirection(int value) {
		direction = value;
	}
	
	private int pattern;
	
	/**
	 Gets TransitionGlitterPatternPresetType of current transition.
	 */
	@Override
	public final int getPattern() {
		return pattern;
	}
	/**
	 Sets TransitionGlitterPatternPresetType of current transition.
	 */
	@Override
	public final void setPattern(int value) {
		pattern = value;
	}
	
	@Override
	boolean equalsBase(ITransitionValueBase other) {
		if (TypeHelper.isType(other, GlitterTransition.class)) {
			return equalsGlitter((IGlitterTransition)other);
		}
		return false;
	}

	final boolean equalsGlitter(IGlitterTransition other) {

		if (other == null) {
			return false;
		}

		GlitterTransition that = (GlitterTransition)other;

		return (type == that.type) &&
			direction == that.direction && 
			pattern == that.pattern; 
	}
}
