/*
 * Holds the settings of a chart data label, namely visibility, number format, position, separator
 * and a set of show flags, together with a Format and a ChartTextFormat supplied by the creator.
 * Each public setter increments a private change counter. getRevision folds that counter with the
 * version counters of the format and the text format into one 32-bit value, so a change made
 * through any of the three moves the revision. copyFrom pulls values from a DataLabelFormat
 * without touching the counter.
 */
package com.aspose.slides;

final class DataLabelOptions {

    /**
     * Its setter does not call markDirty, so toggling this flag leaves getRevision unchanged.
     */
    private boolean numberFormatLinked;

    private String numberFormat;

    private boolean visible;

    /**
     * Starts at -1 in the constructor, and copyFrom overwrites it with the source's position.
     */
    private int position;

    private boolean showLegendKey;

    private boolean showValue;

    private boolean showCategoryName;

    private boolean showSeriesName;

    private boolean showPercentage;

    private boolean showBubbleSize;

    private boolean showLeaderLines;

    private String separator;

    private boolean showRange;

    private boolean showCustomText;

    private final Format format;

    private final ChartTextFormat textFormat;

    private final ChartGroupParent label;

    /**
     * Grows by one per setter call, and only its low 32 bits reach getRevision.
     */
    private long changeCount;


    /**
     * The three objects are stored as given and kept for the life of this instance; copyFrom
     * updates their contents rather than replacing them.
     */
    DataLabelOptions(ChartGroupParent label, Format format, ChartTextFormat textFormat) {
        this.label = label;
        this.format = format;
        this.textFormat = textFormat;

        this.numberFormatLinked = false;
        this.numberFormat = "";
        this.visible = true;
        this.position = -1;
        this.showLegendKey = false;
        this.showValue = false;
        this.showCategoryName = false;
        this.showSeriesName = false;
        this.showPercentage = false;
        this.showBubbleSize = false;
        this.showLeaderLines = false;
        this.separator = "";
        this.showRange = false;
        this.showCustomText = false;
    }

    /**
     * Fields are assigned directly, so they do not bump changeCount. Visibility,
     * showLeaderLines, showRange and showCustomText keep their current values.
     */
    final void copyFrom(DataLabelFormat dataLabel) {
        // assign fills the existing Format in place, so anything else holding that same Format
        // sees the new values.
        this.format.assign(dataLabel.getFormat());

        this.numberFormatLinked = dataLabel.isNumberFormatLinkedToSource();
        this.numberFormat = dataLabel.getNumberFormat();

        this.position = dataLabel.getPosition();

        this.separator = dataLabel.getSeparator();

        this.showBubbleSize = dataLabel.getShowBubbleSize();
        this.showCategoryName = dataLabel.getShowCategoryName();
        this.showLegendKey = dataLabel.getShowLegendKey();
        this.showPercentage = dataLabel.getShowPercentage();
        this.showSeriesName = dataLabel.getShowSeriesName();
        this.showValue = dataLabel.getShowValue();

        // The text format travels through a temporary TextFrame built for the label: the source
        // copies into the frame, then textFormat copies from the frame. The cast throws
        // ClassCastException if label is not a DataLabel.
        TextFrame textFrame = new TextFrame((DataLabel) this.label);
        dataLabel.getTextFormat().copyTo(textFrame);
        this.textFormat.copyFrom(textFrame);
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
        markDirty();
    }

    public final String getNumberFormat() {
        return this.numberFormat;
    }

    public final void setNumberFormat(String value) {
        this.numberFormat = value;
        markDirty();
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int value) {
        this.position = value;
        markDirty();
    }

    public final boolean isShowLegendKey () {
        return this.showLegendKey;
    }

    public final void setShowLegendKey(boolean value) {
        this.showLegendKey = value;
        markDirty();
    }

    public final boolean isShowValue() {
        return this.showValue;
    }

    public final void setShowValue(boolean value) {
        this.showValue = value;
        markDirty();
    }

    public final boolean isShowCategoryName() {
        return this.showCategoryName;
    }

    public final void setShowCategoryName(boolean value) {
        this.showCategoryName = value;
        markDirty();
    }

    public final boolean isShowSeriesName() {
        return this.showSeriesName;
    }

    public final void setShowSeriesName(boolean value) {
        this.showSeriesName = value;
        markDirty();
    }

    public final boolean isShowPercentage() {
        return this.showPercentage;
    }

    public final void setShowPercentage(boolean value) {
        this.showPercentage = value;
        markDirty();
    }

    public final boolean isShowBubbleSize() {
        return this.showBubbleSize;
    }

    public final void setShowBubbleSize(boolean value) {
        this.showBubbleSize = value;
        markDirty();
    }

    public final boolean isShowLeaderLines() {
        return this.showLeaderLines;
    }

    public final void setShowLeaderLines(boolean value) {
        this.showLeaderLines = value;
        markDirty();
    }

    public final String getSeparator() {
        return this.separator;
    }

    public final void setSeparator(String value) {
        this.separator = value;
        markDirty();
    }

    public final boolean isShowRange() {
        return this.showRange;
    }

    public final void setShowRange(boolean value) {
        this.showRange = value;
        markDirty();
    }

    public final boolean isShowCustomText() {
        return this.showCustomText;
    }

    public final void setShowCustomText(boolean value) {
        this.showCustomText = value;
        markDirty();
    }

    final boolean isNumberFormatLinked() {
        return this.numberFormatLinked;
    }

    final void setNumberFormatLinked(boolean value) {
        this.numberFormatLinked = value;
    }

    /**
     * Adds the three counters modulo 2^32. Example: changeCount 0xFFFFFFFF, format version 1 and
     * text version 5 give (0xFFFFFFFF + 1) & mask = 0, then 0 + 5 = 5.
     */
    final long getRevision() {
        return  ((this.changeCount & 0x00000000FFFFFFFFL)
                + (this.format.getVersion() & 0x00000000FFFFFFFFL)
                & 0x00000000FFFFFFFFL)
                + (this.textFormat.getChangeVersion() & 0x00000000FFFFFFFFL)
                & 0x00000000FFFFFFFFL;
    }

    /**
     * With the other two versions unchanged, each call shifts the revision by exactly one, modulo
     * 2^32.
     */
    private void markDirty() {
        this.changeCount++;
    }
}
