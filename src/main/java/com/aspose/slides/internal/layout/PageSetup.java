/*
 * Bundles page options, an auto-size flag that starts true, and rendering settings built from the
 * default screen area. The any-page accessors delegate to PageOptions and throw
 * InvalidOperationException once PageOptions.setOddEvenPages has cleared its single page
 * definition.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.common.RenderingSettings;
import com.aspose.slides.internal.display.ScreenInfo;

/**
 * Page information.
 */
public class PageSetup {
    public PageSetup() {
        pages = new PageOptions();
        settings = createDefaultSettings();
    }

    @Deprecated
    public final PageSize getAnyPageSize() {
        if (pages.getAnyPage() == null) {
            throw new InvalidOperationException("PageSetup.AnyPage is not defined.");
        }
        return pages.getAnyPage().getSize();
    }

    @Deprecated
    public final PageMargins getAnyPageMargins() {
        if (pages.getAnyPage() == null) {
            throw new InvalidOperationException("PageSetup.AnyPage is not defined.");
        }
        return pages.getAnyPage().getMargins();
    }

    private boolean autoSize = true;

    /**
     * DocumentConverter passes this to RenderContext.setAutoSize, and nothing here ever sets it to
     * false.
     */
    public final boolean isAutoSize() {
        return autoSize;
    }

    public final Length getPageSize() {
        return pages.getPageSize();
    }

    public final boolean hasAnyPage() {
        return pages.hasAnyPage();
    }

    private String name;

    public final String getName() {
        return name;
    }

    private PageOptions pages;

    public final PageOptions getPages() {
        return pages;
    }

    private RenderingSettings settings;

    public final RenderingSettings getSettings() {
        return settings;
    }

    private static RenderingSettings createDefaultSettings() {
        RenderingSettings settings = new RenderingSettings();
        settings.setMode(7);
        settings.setArea(ScreenInfo.getDefault().getArea());
        settings.setSize(settings.getArea().getSize());
        // Orientation is 1 when the area is at least as wide as it is tall, for example 1920 ×
        // 1080 or a square, and 0 otherwise.
        settings.setOrientation(settings.getArea().getWidth() >= settings.getArea().getHeight() ? 1 : 0);
        return settings;
    }
}
