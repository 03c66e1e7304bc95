/*
 * Holds the editable settings of a picture fill: a focus rectangle, tile settings, offset, texture
 * scale, brightness and transparency. Each effective change bumps a version counter, invalidates
 * the owning picture format when it is a PVIObject, and fires the registered listeners. Setters
 * copy incoming values into the existing field objects, so most objects returned by the getters
 * keep tracking later changes. getVersion combines this counter with the tile settings' own
 * version.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.MulticastEvent;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util.ValueComparer;

class PictureFillState extends EffectBase
{
	private ChangeListener onChange;

	/**
	 * The initializer wires onChange to a broadcaster that skips null handlers while calling the
	 * rest.
	 */
	final MulticastEvent<ChangeListener> listeners = new MulticastEvent<ChangeListener>()
	{
		{
			onChange = new ChangeListener()
			{
				@Override
				public void invoke()
				{
					for (ChangeListener item : handlers)
					{
						if (item != null)
						{
							item.invoke();
						}
					}
				}
			};
		}
	};

	/**
	 * A shared static default. The color field starts as a copy of it, and resets copy it into the
	 * field, so editing color never changes the default itself.
	 */
	private static final FocusRect DEFAULT_STATE = new FocusRect(ColorSpaceUtil.EMPTY.copy(), ColorSpaceUtil.UNIT.copy());
	private final FillColorData tileSettings = new FillColorData();
	private FocusRect color = DEFAULT_STATE.copy();
	private Coordinate offset = new Coordinate();
	private ColorSpaceUtil texture = ColorSpaceUtil.UNIT.copy();
	private int brightness = 0;
	private byte transparency = 0;
	private long version;
	private final IPictureFillFormat pictureFormat;

	/**
	 * The picture format is fixed at construction and is the object invalidated on every change.
	 */
	public PictureFillState(IPictureFillFormat pictureFormat)
	{
		this.pictureFormat = pictureFormat;
	}

	public final FocusRect getColor()
	{
		return this.color;
	}

	/**
	 * Unlike the other setters, setColor does not compare values first, so it notifies even when
	 * the value is unchanged.
	 */
	public final void setColor(FocusRect value)
	{
		value.copyTo(this.color);
		notifyChanged();
	}

	public final FillColorData getTileSettings()
	{
		return this.tileSettings;
	}

	public final Coordinate getOffset()
	{
		return this.offset;
	}

	public final void setOffset(Coordinate value)
	{
		if (Coordinate.notEquals(this.offset, value))
		{
			value.copyTo(this.offset);
			notifyChanged();
		}
	}

	public final ColorSpaceUtil getTexture()
	{
		return this.texture;
	}

	public final void setTexture(ColorSpaceUtil value)
	{
		if (ColorSpaceUtil.notEquals(this.texture, value))
		{
			value.copyTo(this.texture);
			notifyChanged();
		}
	}

	public final int getBrightness()
	{
		return this.brightness;
	}

	public final void setBrightness(int value)
	{
		if (!ValueComparer.areEqual(this.brightness, value))
		{
			this.brightness = value;
			notifyChanged();
		}
	}

	public final byte getTransparency()
	{
		return this.transparency;
	}

	public final void setTransparency(byte value)
	{
		if (!ValueComparer.areEqual(this.transparency, value))
		{
			this.transparency = value;
			notifyChanged();
		}
	}

	/**
	 * Notifies only when at least one field differs from its default. The offset is replaced with
	 * a new object rather than overwritten, so an offset obtained earlier from getOffset no longer
	 * reflects this state.
	 */
	final void resetToDefaults()
	{
		// Reset values
		if (FocusRect.notEquals(this.color, DEFAULT_STATE) || !ValueComparer.areEqual(this.tileSettings.getSettings().copy(), FillColorData.DEFAULT.copy())
			|| !ValueComparer.areEqual(this.offset.x, 0) || !ValueComparer.areEqual(this.offset.y, 0)
			|| !ValueComparer.areEqual(this.texture.width, 1) || !ValueComparer.areEqual(this.texture.height, 1)
			|| !ValueComparer.areEqual(this.brightness, 0) || !ValueComparer.areEqual(this.transparency, 0))
		{
			DEFAULT_STATE.copyTo(this.color);
			this.tileSettings.reset();
			this.offset = new Coordinate();
			ColorSpaceUtil.UNIT.copyTo(this.texture);
			this.brightness = 0;
			this.transparency = 0;

			notifyChanged();
		}
	}

	public final void copyFrom(PictureFillState state)
	{
		// Compares every field with state and copies all of them, with one notification, only when
		// something differs. Identical state causes no version bump.
		if (FocusRect.notEquals(this.color, state.color) || !ValueComparer.areEqual(this.tileSettings, state.tileSettings)
			|| !ValueComparer.areEqual(this.offset.x, state.offset.x) || !ValueComparer.areEqual(this.offset.y, state.offset.y)
			|| !ValueComparer.areEqual(this.texture.width, state.texture.width) || !ValueComparer.areEqual(this.texture.height, state.texture.height)
			|| !ValueComparer.areEqual(this.brightness, state.brightness) || !ValueComparer.areEqual(this.transparency, state.transparency))
		{
			// Just copy values from "state"
			state.color.copyTo(this.color);
			this.tileSettings.setSettings(state.tileSettings.getSettings().copy());
			state.offset.copyTo(this.offset);
			state.texture.copyTo(this.texture);
			this.brightness = state.brightness;
			this.transparency = state.transparency;

			notifyChanged();
		}
	}

	private void notifyChanged()
	{
		// The version is bumped before invalidation and listeners, so code run by a listener
		// already sees the new version.
		version = version + 1;
		if (TypeHelper.isInstanceOf(pictureFormat, PVIObject.class))
		{
			((PVIObject)pictureFormat).invalidate();
		}
		if (onChange != null && !this.listeners.isEmpty())
		{
			this.onChange.invoke();
		}
	}

	final long getVersion()
	{
		// Both counters are added as unsigned 32-bit values and the sum wraps at 32 bits. For
		// example, an own version of 0xFFFFFFFF plus a tile version of 1 gives 0.
		return (version & 0xffffffffL) + (tileSettings.getVersion() & 0xffffffffL) & 0xffffffffL;
	}
}
