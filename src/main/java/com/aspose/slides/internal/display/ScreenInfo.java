/*
 * Gives the usable area of the main screen, or an empty area when there is no display.
 */
package com.aspose.slides.internal.display;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * The screen that layouts are made for.
 */
public class ScreenInfo {

    private final Rectangle area;

    private ScreenInfo(Rectangle area) {
        this.area = area;
    }

    /**
     * The primary screen; without a display (headless) its area is empty.
     */
    public static ScreenInfo getDefault() {
        // Checked first because asking a headless environment for window bounds throws
        // HeadlessException.
        if (GraphicsEnvironment.isHeadless()) {
            return new ScreenInfo(new Rectangle());
        }
        // The maximum window bounds leave out areas such as task bars.
        return new ScreenInfo(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
    }

    public final Rectangle getArea() {
        return area;
    }
}
