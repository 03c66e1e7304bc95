package com.aspose.slides;

/**
 * Fly-through transition with a direction and a bounce option.
 */
public class FlyThroughTransition extends TransitionValueBase
    implements IFlyThroughTransition
{
    private int direction;
    private boolean bounce;

    FlyThroughTransition(int transitionId)
    {
        super(transitionId);
    }

    /**
     * Get fly through transition direction.
     */    
     @Override
     public final int getDirection()
    {
        return direction;
    }
    
    /**
     * Set fly through transition direction.
     */    
    @Override
    public final void setDirection(int value)
    {
        direction = value;
    }
    
    /**
     * The newly revealed slide is flown on screen by using a bouncing motion.
     */    
    @Override
    public final boolean hasBounce()
    {
        return bounce;
    }
    
    /**
     * The newly revealed slide is flown on screen by using a bouncing motion.
     */    
    @Override
    public final void setBounce(boolean value)
    {
        bounce = value;
    }
    
    /**
     * Determines whether the specified object is equal to the current object.
     * @param obj The object to compare with the current object. 
     * @return true if obj is equal to the current object; otherwise, false.
     */
    @Override
    boolean equalsTransition(ITransitionValueBase obj)
    {
        // Only another FlyThroughTransition can be equal; other transition types return false.
        if(com.aspose.slides.internal.types.TypeHelper.isOfType(obj, FlyThroughTransition.class))
        {
            return matchesTransition((IFlyThroughTransition)obj);
        }
        return false;
    }
    
    /**
     * Determines whether the specified object is equal to the current object.
     * @param transition The object to compare with the current object. 
     * @return true if obj is equal to the current object; otherwise, false.
     */
    final boolean matchesTransition(IFlyThroughTransition transition)
    {
        if (transition == null)
        {
            return false;
        }
        FlyThroughTransition flyThroughTransition = (FlyThroughTransition)transition;
        // Equal when the transition type, direction and bounce all match.
        return (transitionType == flyThroughTransition.transitionType) && 
                (direction == flyThroughTransition.direction) && 
                (bounce == flyThroughTransition.bounce);
    }
}
