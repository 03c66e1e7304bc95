/*
 * Immutable pair of Length values for a width and a height, held as given, with no null check.
 */
package com.aspose.slides.internal.layout;

/**
 * A width and a height.
 */
public class Dimensions {

    private final Length width;
    private final Length height;

    public Dimensions(Length width, Length height) {
        this.width = width;
        this.height = height;
    }

    public final Length getWidth() {
        return width;
    }

    public final Length getHeight() {
        return height;
    }
}
