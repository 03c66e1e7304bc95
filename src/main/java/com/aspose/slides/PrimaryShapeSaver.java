package com.aspose.slides;

/**
 * The output strategy of the main parts of a slide: body, footer and master.
 */
class PrimaryShapeSaver extends ShapeSaveStrategy
{
}
