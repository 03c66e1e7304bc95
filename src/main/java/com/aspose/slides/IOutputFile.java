package com.aspose.slides;

/**
 * A file of the output part of a {@link WebDocument}.
 */
public interface IOutputFile
{
}
