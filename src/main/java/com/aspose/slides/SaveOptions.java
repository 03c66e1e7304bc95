package com.aspose.slides;

/**
 * Base of the options that a presentation is exported with.
 */
public abstract class SaveOptions
{
}
