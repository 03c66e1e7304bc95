/*
 * Empty margins type: its only constructor takes no values and it holds no state.
 */
package com.aspose.slides.internal.layout;

/**
 * The margins of a page; the default page has none.
 */
public class PageMargins {

    public PageMargins() {
    }
}
