package com.aspose.slides;

/**
 * Represents a tab stop, ordered by its position.
 */
public interface ITab extends Comparable {
    /**
     * Gets the tab stop position in points.
     */
    double getPosition();

    /**
     * Sets the tab stop position in points.
     */
    void setPosition(double value);

    /**
     * Gets the tab stop alignment.
     */
    int getAlignment();

    /**
     * Sets the tab stop alignment.
     */
    void setAlignment(int value);
}
