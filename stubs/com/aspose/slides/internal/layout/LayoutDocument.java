package com.aspose.slides.internal.layout;

import com.aspose.slides.internal.text.TextPage;

/**
 * Stand-in for the XHTML layout engine's result (a renderer part that is not rebuilt): the pages
 * that the content was laid out on.
 */
public class LayoutDocument {

    private final TextPage[] pages;

    public LayoutDocument(TextPage[] pages) {
        this.pages = pages;
    }

    public final TextPage[] getPages() {
        return pages;
    }
}
