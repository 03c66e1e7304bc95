/*
 * Holds two flags, customized and enabled, which start false and true; isDefault reports the
 * inverse of customized, and nothing here changes either flag.
 */
package com.aspose.slides;

/**
 * The properties of a math object's control character. A new instance keeps the defaults: no
 * formatting set, and enabled.
 */
class ControlCharacterProperties
{
	private boolean customized;
	private boolean enabled = true;

	/**
	 * True while nothing has been set on these properties.
	 */
	final boolean isDefault()
	{
		return !customized;
	}

	/**
	 * True when the control character is drawn.
	 */
	final boolean isEnabled()
	{
		return enabled;
	}
}
