/*
 * Lets math elements expose their ControlCharacterProperties through one shared accessor.
 */
package com.aspose.slides;

/**
 * A math object that has control character properties.
 */
interface ControlCharacterPropertiesOwner
{
	ControlCharacterProperties getControlCharacterProperties();
}
