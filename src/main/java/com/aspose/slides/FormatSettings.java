package com.aspose.slides;

import com.aspose.slides.ms.System.ObjectHelper;

/**
 * Formatting flags compared by value. A new instance holds the defaults, alignment 1 and scale 3,
 * which isDefault compares against.
 */
class FormatSettings implements com.aspose.slides.ms.System.IEquatable<FormatSettings>
{
	private boolean hidden;

	/// <summary> Gets and sets the hidden formatting condition.</summary>
	public final boolean getHidden()
	{
		return this.hidden;
	}

	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	private boolean locked;

	/// <summary> Gets and sets the locked formatting condition.</summary>
	public final boolean getLocked()
	{
		return this.locked;
	}

	public final void setLocked(boolean value)
	{
		locked = value;
	}

	private int alignment;

	/// <summary> Gets and sets the alignment formatting condition.</summary>
	public final int getAlignment()
	{
		return this.alignment;
	}

	public final void setAlignment(int value)
	{
		alignment = value;
	}

	private int scale;

	/// <summary> Gets and sets the scale formatting condition.</summary>
	public final int getScale()
	{
		return this.scale;
	}

	public final void setScale(int value)
	{
		scale = value;
	}

	/**
	 * The data box is copied on both get and set, so callers never share it with this object.
	 */
	private com.aspose.slides.ms.System.ValueBox<Byte> data = new com.aspose.slides.ms.System.ValueBox<Byte>();

	/// <summary> Gets and sets a copy of the format data.</summary>
	public final com.aspose.slides.ms.System.ValueBox<Byte> getData()
	{
		return data.copy();
	}

	public final void setData(com.aspose.slides.ms.System.ValueBox<Byte> value)
	{
		data = value.copy();
	}

	private boolean wrap;

	/// <summary> Gets and sets the wrap formatting condition.</summary>
	public final boolean getWrap()
	{
		return this.wrap;
	}

	public final void setWrap(boolean value)
	{
		wrap = value;
	}

	final boolean isDefault()
	{
		// Any change to the constructor defaults changes which settings count as default.
		return ObjectHelper.areEqual(new FormatSettings(), this);
	}

	public FormatSettings()
	{
		// init default settings
		setAlignment(1);
		setScale(3);
	}

	public FormatSettings(FormatSettings src)
	{
		setHidden(src.getHidden());
		setLocked(src.getLocked());
		setAlignment(src.getAlignment());
		setScale(src.getScale());
		// getData already returns a copy and setData copies again, so this copy is redundant
		// though harmless.
		setData(src.getData().copy());
		setWrap(src.getWrap());
	}

	public final boolean isEqualTo(FormatSettings other)
	{
		if (other == null)
		{
			return false;
		}
		return getHidden() == other.getHidden() && getLocked() == other.getLocked() && getAlignment() == other.getAlignment() && getScale() == other.getScale() && com.aspose.slides.ms.System.ValueBox.areEqual(getData(), other.getData()) && getWrap() == other.getWrap();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}
		return com.aspose.slides.ms.System.ObjectHelper.getType(obj) == com.aspose.slides.ms.System.ObjectHelper.getType(this) && isEqualTo((FormatSettings)obj);
	}

	@Override
	public int hashCode()
	{
		// Uses identity hashing while equals compares by value, so equal instances can hash
		// differently in hash-based collections.
		return super.hashCode();
	}
}
