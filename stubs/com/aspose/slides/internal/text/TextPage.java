package com.aspose.slides.internal.text;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a page laid out by the XHTML layout engine (a renderer part that is not rebuilt):
 * its size and the runs of text placed on it.
 */
public class TextPage {

    /**
     * A run of text in one font and color, with the left end of its baseline at x, y.
     */
    public static final class Run {
        private final float x;
        private final float y;
        private final String text;
        private final Font font;
        private final String color;

        public Run(float x, float y, String text, Font font, String color) {
            this.x = x;
            this.y = y;
            this.text = text;
            this.font = font;
            this.color = color;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public String getText() {
            return text;
        }

        public Font getFont() {
            return font;
        }

        /**
         * The CSS color, or null for the default (black).
         */
        public String getColor() {
            return color;
        }
    }

    private final float width;
    private final float height;
    private final List<Run> runs = new ArrayList<Run>();

    public TextPage(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void addRun(Run run) {
        runs.add(run);
    }

    public List<Run> getRuns() {
        return Collections.unmodifiableList(runs);
    }
}
