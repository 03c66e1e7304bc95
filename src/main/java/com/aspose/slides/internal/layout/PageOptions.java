/*
 * Holds page layout choices: either one page definition for every page, or a pair for odd and even
 * pages, plus an optional first page and a default page size. Setting one form clears the other,
 * so after any setter at most one of anyPage and the odd/even pair is non-null.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.internal.validation.Guard;

public class PageOptions {

    private Page defaultPage;

    public final Page getDefaultPage() {
        return defaultPage;
    }

    private String name;

    public final String getName() {
        return name;
    }

    /**
     * Set only by addPageSize, not by setAnyPage. PageSetup exposes it, and DocumentConverter uses
     * it to decide whether shapes are wrapped by PageScaler.
     */
    private boolean hasAnyPage;

    public final boolean hasAnyPage() {
        return hasAnyPage;
    }

    private Length pageSize;

    public final Length getPageSize() {
        return pageSize;
    }

    private Page firstPage;

    public final Page getFirstPage() {
        return firstPage;
    }

    public final void setFirstPage(Page value) {
        firstPage = value;
    }

    private Page anyPage = Page.createDefault();

    public final Page getAnyPage() {
        return anyPage;
    }

    public final void setAnyPage(Page value) {
        Guard.notNull(value, "value");
        anyPage = value;
        oddPage = null;
        evenPage = null;
    }

    private Page oddPage;

    public final Page getOddPage() {
        return oddPage;
    }

    private Page evenPage;

    public final Page getEvenPage() {
        return evenPage;
    }

    public final void setOddEvenPages(Page oddPage, Page evenPage) {
        Guard.notNull(oddPage, "");
        Guard.notNull(evenPage, "evenPage");
        this.oddPage = oddPage;
        this.evenPage = evenPage;
        anyPage = null;
    }

    /**
     * Gives every page this size (keeping the margins); the layout then breaks its content into
     * pages of it.
     */
    public final void addPageSize(PageSize size) {
        Guard.notNull(size, "size");
        // After setOddEvenPages anyPage is null, so fresh PageMargins are used instead of the
        // previous margins.
        setAnyPage(new Page(size, anyPage != null ? anyPage.getMargins() : new PageMargins()));
        hasAnyPage = true;
    }

    PageOptions() {
        pageSize = new Length(13f, 0);
    }
}
