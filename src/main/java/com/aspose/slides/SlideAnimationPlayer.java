/*
 * Plays one slide's animation: its frame clock is added as a child of the root clock, seeking
 * clears the shape renderer and moves the timeline, and each frame renders the slide at the frame
 * clock's current time.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.AnimationClock;

class SlideAnimationPlayer extends AnimationPlayerBase implements IPresentationAnimationPlayer
{
	private final AnimationClock frameClock;
	private final IPlayer timeline;
	private final ShapeRenderer context;

	SlideAnimationPlayer(AnimationClock rootClock, ShapeRenderer context, IPlayer timeline)
	{
		// The player's duration is fixed at construction from the timeline.
		super(timeline.getDuration());
		frameClock = new AnimationClock();
		rootClock.addChild(this.frameClock);

		this.context = context;
		this.timeline = timeline;
	}

	public final ISlide getSlide()
	{
		return (ISlide)this.context.getSlide();
	}

	@Override
	public final void setTimePosition(double value)
	{
		// The renderer is cleared before the timeline is moved to the new position.
		this.context.clearAll();
		this.timeline.seek(value);
	}

	@Override
	public final IImage getFrame()
	{
		return new ImageWrapper(((Slide)getSlide()).getRenderer().render(this.frameClock.getTime(), context));
	}
}
