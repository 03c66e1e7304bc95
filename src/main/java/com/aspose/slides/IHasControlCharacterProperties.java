package com.aspose.slides;

/**
 * The owner of control character properties, under the name that fractions, delimiters and boxes
 * use.
 */
interface IHasControlCharacterProperties extends ControlCharacterPropertiesOwner
{
}
