/*
 * Holds one chart color's settings around a ColorFormat: a color type, luminance modulation,
 * luminance offset and alpha. Most setters notify registered listeners right away. A color type of
 * -1 means unset, and NaN marks a transform value that is not set. toPaintFormat rebuilds the
 * color transform list from the non-NaN values on each call and returns the resulting color.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.runtime.MulticastEvent;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringHelper;

class ColorState
{
	private ColorChangeListener onChange;

	/**
	 * The anonymous subclass's initializer runs while this field is being initialized, before the
	 * constructor body. It assigns the outer onChange to a listener that calls every registered
	 * handler in turn.
	 */
	final MulticastEvent<ColorChangeListener> listeners = new MulticastEvent<ColorChangeListener>()
	{
		{
			onChange = new ColorChangeListener()
			{
				@Override
				public void invoke()
				{
					for (ColorChangeListener listener : handlers)
					{
						listener.invoke();
					}
				}
			};
		}
	};

	private ColorFormat colorFormat;

	private float lumMod = Float.NaN;
	private float lumOff = Float.NaN;
	private float alpha = Float.NaN;
	private byte colorType = -1;
	private boolean hidden;

	ColorState(IShape holder)
	{
		// The holder must be a ChartGroupParent, otherwise the cast throws. The setColorType call
		// notifies, but no listener can be registered yet, so nothing fires.
		colorFormat = new ColorFormat((ChartGroupParent)holder);
		setColorType((byte) -1);
	}

	public final boolean isUnset()
	{
		return getColorType() == -1;
	}

	public final byte getColorType()
	{
		return this.colorType;
	}

	public final void setColorType(byte value)
	{
		this.colorType = value;
		notifyChanged();
	}

	public final Color toPaintFormat()
	{
		// The transform list is cleared first so that repeated calls do not pile up duplicate
		// entries. Only values that are not NaN are added.
		this.colorFormat.getColorTransform().clear();

		if (!FloatHelper.isNaN(this.lumMod))
		{
			this.colorFormat.getColorTransform().add(16, this.lumMod);
		}
		if (!FloatHelper.isNaN(this.lumOff))
		{
			this.colorFormat.getColorTransform().add(15, this.lumOff);
		}
		if (!FloatHelper.isNaN(this.alpha))
		{
			this.colorFormat.getColorTransform().add(5, this.alpha);
		}

		return colorFormat.toColor();
	}

	public final void setColorValue(Color value)
	{
		this.colorFormat.setArgb(value.toArgb());
		notifyChanged();
	}

	final String getDescription()
	{
		if (getColorType() == 1)
		{
			return StringHelper.concat(new String[]{});
		}
		else
		{
			return "none";
		}
	}

	public final int getSchemeColor()
	{
		return colorFormat.getSchemeColor();
	}

	public final void setSchemeColor(int value)
	{
		colorFormat.setSchemeColor(value);
		notifyChanged();
	}

	public final float getLumMod()
	{
		return this.lumMod;
	}

	public final void setLumMod(float value)
	{
		this.lumMod = value;
		notifyChanged();
	}

	public final float getLumOff()
	{
		return this.lumOff;
	}

	public final void setLumOff(float value)
	{
		this.lumOff = value;
		notifyChanged();
	}

	public final float getAlpha()
	{
		return this.alpha;
	}

	public final void setAlpha(float value)
	{
		this.alpha = value;
		notifyChanged();
	}

	final boolean isHidden()
	{
		return this.hidden;
	}

	final void setHidden(boolean value)
	{
		// Unlike the other setters, changing the hidden flag notifies no listener.
		this.hidden = value;
	}

	final void notifyChanged()
	{
		// Listeners are invoked only when at least one handler is registered.
		if (onChange != null && !this.listeners.isEmpty())
		{
			this.onChange.invoke();
		}
	}
}
