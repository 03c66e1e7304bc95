/*
 * Holds the mutable state of one animation frame: kind, index, fill, timing values, target shape,
 * repeat count, plus lists of effects, keyframes and paths. Every scalar field is read and written
 * through plain accessors with no checks, so any value a caller sets is kept as is. The effects
 * and paths lists are created with the object and handed out by reference, so callers fill them in
 * place. The constructor gives each instance its own BehaviorFactory.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ContentHolder;

class AnimationFrameState extends EffectBase {
	private byte kind;
	private int index;
	private ContentHolder fillFormat;
	/**
	 * Created once per instance and never replaced; getEffects returns this same list, so effects
	 * are added by mutating it rather than through a setter.
	 */
	private List<IEffect> effects = new List<IEffect>();
	private final List<ChildEntry> keyframes = new List<ChildEntry>();
	private float time;
	private float duration;
	private float speed;
	private ContentHolder effectFill;
	private IShape shape;
	private int repeatCount;
	private IBehaviorFactory behaviorFactory;
	private List<ChildEntry> paths = new List<ChildEntry>();

	public final byte getKind() {
		return kind;
	}

	public final void setKind(byte value) {
		kind = value;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final ContentHolder getFillFormat() {
		return fillFormat;
	}

	public final void setFillFormat(ContentHolder value) {
		fillFormat = value;
	}

	public final List<IEffect> getEffects() {
		return effects;
	}

	public final float getTime() {
		return time;
	}

	public final void setTime(float value) {
		time = value;
	}

	public final float getDuration() {
		return duration;
	}

	public final void setDuration(float value) {
		duration = value;
	}

	public final float getSpeed() {
		return speed;
	}

	public final void setSpeed(float value) {
		speed = value;
	}

	/**
	 * Only a setter exists for this fill, so the value stored here is not readable through this
	 * class's accessors.
	 */
	public final void setEffectFill(ContentHolder value) {
		effectFill = value;
	}

	public final IShape getShape() {
		return shape;
	}

	public final void setShape(IShape value) {
		shape = value;
	}

	public final int getRepeatCount() {
		return repeatCount;
	}

	public final void setRepeatCount(int value) {
		repeatCount = value;
	}

	public final IBehaviorFactory getBehaviorFactory() {
		return behaviorFactory;
	}

	/**
	 * The factory is built here and has no setter, so getBehaviorFactory never returns null and is
	 * not shared between instances.
	 */
	public AnimationFrameState() {
		this.behaviorFactory = new BehaviorFactory();
	}

	/**
	 * Returns the live list rather than a copy, so changes made by a caller are seen by every
	 * later reader of this object.
	 */
	public final List<ChildEntry> getPaths() {
		return this.paths;
	}
}
