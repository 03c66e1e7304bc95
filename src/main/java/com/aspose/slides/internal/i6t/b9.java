package com.aspose.slides.internal.i6t;

import com.aspose.slides.Collections.Generic.Dictionary;

/**
 * The attributes of an SVG node by qualified name, in document order.
 */
public class b9 extends Dictionary<String, String>
{
	/**
	 * Whether the attribute is there.
	 */
	public boolean a3(String name)
	{
		return containsKey(name);
	}

	/**
	 * The attribute's value, or null when it is not there.
	 */
	public String b9(String name)
	{
		return get(name);
	}

	/**
	 * Removes the attribute, if there.
	 */
	public void s1(String name)
	{
		remove(name);
	}

	/**
	 * Sets the attribute, adding it when it is not there.
	 */
	public void s1(String name, String value)
	{
		set_Item(name, value);
	}

	/**
	 * Adds an attribute that is not there yet.
	 */
	public void a3(String name, String value)
	{
		addItem(name, value);
	}

	/**
	 * Puts the attribute's value in value[0] (null when not there) and tells whether it is there.
	 */
	public boolean a3(String name, String[] value)
	{
		return tryGetValue(name, value);
	}
}
