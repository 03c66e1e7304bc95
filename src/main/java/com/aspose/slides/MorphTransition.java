package com.aspose.slides;

import com.aspose.slides.internal.helpers.TypeHelper;

/**
 *  Represents current transition value of the slide is set to Morph Transition.
 * 
 */
public class MorphTransition extends TransitionValueBase implements IMorphTransition {
	/**
	 * Gets transition morph type
	 * 
	 * @return type of the morph transition
	 */    
	private int morphType;
    @Override
    public final int getMorphType()
    {
        return morphType;
    }
    @Override
    public final void setMorphType(int value)
    {
        morphType = value;
    }

    MorphTransition(int type)
    {
        super(type);
    }

    @Override
    boolean isEqualTo(ITransitionValueBase obj)
    {
        // Only other MorphTransition instances can compare equal.
        if (TypeHelper.isInstanceOf(obj, MorphTransition.class))
            return isEqualToMorph((IMorphTransition) obj);
        return false;
    }

    final boolean isEqualToMorph(IMorphTransition obj)
    {
        if (obj == null)
            return false;
        MorphTransition that = (MorphTransition) obj;
        // Equal only when both the transition type and the morph type match.
        return type == that.type &&
                this.morphType == that.morphType;
    }
}
