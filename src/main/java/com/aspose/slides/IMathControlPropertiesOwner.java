package com.aspose.slides;

/**
 * The owner of control character properties, under the name that accents and bars use.
 */
interface IMathControlPropertiesOwner extends ControlCharacterPropertiesOwner
{
}
