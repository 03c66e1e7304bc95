package com.aspose.slides.internal.records;

/**
 * Represents a large record.
 */
public class LargeRecord extends Record {
    private short colorRed;
    private short colorGreen;
    private short colorBlue;
    private short colorAlpha;
    private short hueShift;
    private short saturation;
    private short brightness;
    private short contrast;

    /**
     * Initializes a new instance of the {@link LargeRecord} class.
     *
     * @param baseRecord The base record.
     */
    public LargeRecord(Record baseRecord) {
        // The colour and adjustment fields start at 0 and are stored as signed shorts with no
        // range check.
        super(baseRecord);
    }

    /**
     * Gets the red color component.
     */
    public final short getColorRed() {
        return colorRed;
    }

    /**
     * Sets the red color component.
     */
    public final void setColorRed(short value) {
        colorRed = value;
    }

    /**
     * Gets the green color component.
     */
    public final short getColorGreen() {
        return colorGreen;
    }

    /**
     * Sets the green color component.
     */
    public final void setColorGreen(short value) {
        colorGreen = value;
    }

    /**
     * Gets the blue color component.
     */
    public final short getColorBlue() {
        return colorBlue;
    }

    /**
     * Sets the blue color component.
     */
    public final void setColorBlue(short value) {
        colorBlue = value;
    }

    /**
     * Gets the alpha color component.
     */
    public final short getColorAlpha() {
        return colorAlpha;
    }

    /**
     * Sets the alpha color component.
     */
    public final void setColorAlpha(short value) {
        colorAlpha = value;
    }

    /**
     * Gets the hue shift of the color.
     */
    public final short getHueShift() {
        return hueShift;
    }

    /**
     * Sets the hue shift of the color.
     */
    public final void setHueShift(short value) {
        hueShift = value;
    }

    /**
     * Gets the saturation of the color.
     */
    public final short getSaturation() {
        return saturation;
    }

    /**
     * Sets the saturation of the color.
     */
    public final void setSaturation(short value) {
        saturation = value;
    }

    /**
     * Gets the brightness of the color.
     */
    public final short getBrightness() {
        return brightness;
    }

    /**
     * Sets the brightness of the color.
     */
    public final void setBrightness(short value) {
        brightness = value;
    }

    /**
     * Gets the contrast of the color.
     */
    public final short getContrast() {
        return contrast;
    }

    /**
     * Sets the contrast of the color.
     */
    public final void setContrast(short value) {
        contrast = value;
    }
}
