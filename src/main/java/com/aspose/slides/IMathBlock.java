package com.aspose.slides;

/**
 * A sequence of mathematical elements written one after another.
 */
public interface IMathBlock extends IMathElement, IMathElementCollection
{
}
