/*
 * Holds a raster quality level with an on/off flag and maps the level to a resolution in dots per
 * inch; createDefault gives level 4, which is 72, enabled.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class RasterQualityLevel {
    private int level;
    private boolean enabled;

    public RasterQualityLevel(int level, boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Levels 0 to 5 map to falling values, and level 5 gives 0. The setter accepts any int, so an
     * out-of-range level only surfaces here as an ArgumentOutOfRangeException.
     */
    public final int getDpi() {
        switch (getLevel()) {
            case 0:
                return 330;

            case 1:
                return 220;

            case 2:
                return 150;

            case 3:
                return 96;

            case 4:
                return 72;

            case 5:
                return 0;
        }

        throw new ArgumentOutOfRangeException();
    }

    public static RasterQualityLevel createDefault() {
        return new RasterQualityLevel(4, true);
    }
}
