package com.aspose.slides;

/**
 * The control character properties under the name that accents, bars and arrays use.
 */
class MathControlProperties extends ControlCharacterProperties
{
}
