package com.aspose.slides;

/**
 * The control character properties under the name that fractions, delimiters and boxes use.
 */
class MathControlCharacterProperties extends ControlCharacterProperties
{
}
