package com.aspose.slides;

/**
 * Represents a shape on a slide.
 */
public interface IShape {
}
