/*
 * Page size that forwards width and height to the Dimensions it wraps; if that Dimensions is null,
 * both getters throw NullPointerException.
 */
package com.aspose.slides.internal.layout;

/**
 * The size of a page.
 */
public class PageSize {

    private final Dimensions dimensions;

    public PageSize(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public final Length getWidth() {
        return dimensions.getWidth();
    }

    public final Length getHeight() {
        return dimensions.getHeight();
    }
}
