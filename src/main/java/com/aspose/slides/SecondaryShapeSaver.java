package com.aspose.slides;

/**
 * The output strategy of the secondary parts of a slide: header, notes and layout.
 */
class SecondaryShapeSaver extends ShapeSaveStrategy
{
}
