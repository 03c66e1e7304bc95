package com.aspose.slides;

/**
 * How the shapes of one part of a slide (body, header, footer, notes, master, layout) are output.
 */
abstract class ShapeSaveStrategy
{
}
