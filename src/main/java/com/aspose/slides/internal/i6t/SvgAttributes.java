/*
 * Gives SVG-style attribute names to the Dictionary operations it extends, so nodes read and
 * change attributes through one map keyed by qualified name.
 */
package com.aspose.slides.internal.i6t;

import com.aspose.slides.Collections.Generic.Dictionary;

/**
 * The attributes of an SVG node by qualified name, in document order.
 */
public class SvgAttributes extends Dictionary<String, String>
{
	/**
	 * Whether the attribute is there.
	 */
	public boolean hasAttribute(String name)
	{
		return containsKey(name);
	}

	/**
	 * The attribute's value, or null when it is not there.
	 */
	public String getAttribute(String name)
	{
		return get(name);
	}

	/**
	 * Removes the attribute, if there.
	 */
	public void removeAttribute(String name)
	{
		remove(name);
	}

	/**
	 * Sets the attribute, adding it when it is not there.
	 */
	public void setAttribute(String name, String value)
	{
		// Uses the indexer setter, so an existing value is replaced.
		set_Item(name, value);
	}

	/**
	 * Adds an attribute that is not there yet.
	 */
	public void addAttribute(String name, String value)
	{
		addItem(name, value);
	}

	/**
	 * Puts the attribute's value in value[0] (null when not there) and tells whether it is there.
	 */
	public boolean tryGetAttribute(String name, String[] value)
	{
		// value must have at least one element, because value[0] serves as the out parameter.
		return tryGetValue(name, value);
	}
}
