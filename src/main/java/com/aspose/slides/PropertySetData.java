/*
 * Holds a mutable set of scalar properties (level, enabled, visible, weight, timestamp) together
 * with an extensions holder. It can be filled through setters or copied from another
 * PropertySetData seen as a PropertyBag. Equality and hashing use all six values.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class PropertySetData implements PropertyBag, com.aspose.slides.ms.System.IEquatable<PropertySetData>
{
	
	private int level;

	
	@Override
	public final int getLevel()
	{
		return level;
	}

	
	public final void setLevel(int value)
	{
		level = value;
	}

	private boolean enabled;

	
	@Override
	public final boolean isEnabled()
	{
		return enabled;
	}

	
	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	private boolean visible;

	
	@Override
	public final boolean isVisible()
	{
		return visible;
	}

	
	public final void setVisible(boolean value)
	{
		visible = value;
	}

	private int weight;

	
	@Override
	public final int getWeight()
	{
		return weight;
	}

	
	public final void setWeight(int value)
	{
		weight = value;
	}

	private long timestamp;

	
	@Override
	public final long getTimestamp()
	{
		return timestamp;
	}

	
	public final void setTimestamp(long value)
	{
		timestamp = value;
	}

	/**
	 * The field is final, and the copy constructor assigns the source's holder itself, so a copy
	 * and its source share the same extensions object.
	 */
	private final PortionFormatHolder extensions;

	
	final PortionFormatHolder getExtensions()
	{
		return extensions;
	}

	
	/**
	 * Compares this instance with a newly constructed default one using DeepComparer.
	 */
	final boolean isDeepEqual()
	{
		return DeepComparer.areEqual(new PropertySetData(),
			this);
	}

	
	public PropertySetData()
	{
		extensions = new PortionFormatHolder();
	}

	
	/**
	 * The argument must be non-null and must really be a PropertySetData, because the extensions
	 * are read through a cast.
	 */
	public PropertySetData(PropertyBag properties)
	{
		if (properties == null)
			throw new ArgumentNullException("properties");

		setLevel(properties.getLevel());
		setEnabled(properties.isEnabled());
		setVisible(properties.isVisible());
		setWeight(properties.getWeight());
		setTimestamp(properties.getTimestamp());
		extensions = ((PropertySetData)properties).getExtensions();
	}

	
	@Override
	public int hashCode()
	{
		return com.aspose.slides.internal.util2.HashUtil.combine(level,
			enabled, visible, weight, timestamp, extensions);
	}

	
	@Override
	public final boolean equals(Object obj)
	{
		if (obj == null)
			return false;

		// An exact class match is required, so an instance of a subclass never equals a
		// PropertySetData.
		if (getClass() != obj.getClass())
			return false;

		final PropertySetData y = (PropertySetData)obj;
		// The extensions are compared with isEqualTo, while the scalar fields are compared
		// directly by value.
		return getLevel() == y.getLevel()
			&& isEnabled() == y.isEnabled()
			&& isVisible() == y.isVisible()
			&& getWeight() == y.getWeight()
			&& getTimestamp() == y.getTimestamp()
			&& getExtensions().isEqualTo(y.getExtensions())
			;
	}
}
