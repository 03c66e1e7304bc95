/*
 * Immutable page description that pairs a PageSize with PageMargins, both held as passed.
 */
package com.aspose.slides.internal.layout;

/**
 * A page's size and margins.
 */
public class Page {

    private final PageSize size;
    private final PageMargins margins;

    public Page(PageSize size, PageMargins margins) {
        this.size = size;
        this.margins = margins;
    }

    /**
     * A page with no set size (null) and no margins: the content's own size is used.
     */
    public static Page createDefault() {
        // getSize then returns null, so callers must test it before reading a width or height.
        return new Page(null, new PageMargins());
    }

    public final PageSize getSize() {
        return size;
    }

    public final PageMargins getMargins() {
        return margins;
    }
}
