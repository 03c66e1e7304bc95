/*
 * Holds the device values a layout is computed for, set field by field.
 */
package com.aspose.slides.internal.common;

import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * The output device a layout is made for: a media mode, the screen area, the viewport size and
 * the orientation (1 landscape, 0 portrait).
 */
public class RenderingSettings {

    private int mode;
    /**
     * The rectangle and the size start empty rather than null.
     */
    private Rectangle area = new Rectangle();
    private Dimension size = new Dimension();
    private int orientation;

    public final void setMode(int value) {
        mode = value;
    }

    /**
     * Returns the stored rectangle itself, so changes to it change these settings.
     */
    public final Rectangle getArea() {
        return area;
    }

    public final void setArea(Rectangle value) {
        area = value;
    }

    public final void setSize(Dimension value) {
        size = value;
    }

    public final void setOrientation(int value) {
        orientation = value;
    }
}
