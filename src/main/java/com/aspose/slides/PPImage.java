/*
 * Keeps a reference to the image's owner, set once at construction and typed only as Object.
 */
package com.aspose.slides;

/**
 * An image of a presentation, kept by its owner.
 */
class PPImage {
    private final Object parent;

    /**
     * The parent is stored as given, with no null check.
     */
    PPImage(Object parent) {
        this.parent = parent;
    }

    /**
     * The owner of the image, under which its shapes are found.
     */
    final Object getParent() {
        return parent;
    }
}
