/*
 * Holds mutable hyperlink settings: target frame, tooltip, history and highlight flags, a click
 * sound with its stop flag, a colour source, an address and an external flag. By default the
 * strings are null, history is on and the other flags are off. equals tests this data against a
 * Hyperlink object rather than another HyperlinkData, and getRevision always reports 1.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

final class HyperlinkData {
    private String targetFrame = null;
    private String tooltip = null;
    private boolean history = true;
    private boolean highlightClick = false;
    private boolean stopSoundOnClick = false;
    private IAudio sound;

    private int colorSource = 0;
    private String address = null;
    private boolean external = false;


    public HyperlinkData() {
    }

    public final String getTargetFrame() {
        return targetFrame;
    }

    public final void setTargetFrame(String target_frame) {
        targetFrame = target_frame;
    }

    public final String getTooltip() {
        return tooltip;
    }

    public final void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public final boolean isHistory() {
        return history;
    }

    public final void setHistory(boolean history) {
        this.history = history;
    }

    public final boolean isHighlightClick() {
        return highlightClick;
    }

    public final void setHighlightClick(boolean highlight_click) {
        highlightClick = highlight_click;
    }

    public final boolean isStopSoundOnClick() {
        return stopSoundOnClick;
    }

    public final void setStopSoundOnClick(boolean stop_sound_on_click) {
        stopSoundOnClick = stop_sound_on_click;
    }

    public final IAudio getSound() {
        return sound;
    }

    public final void setSound(IAudio sound) {
        this.sound = sound;
    }

    public final int getColorSource() {
        return colorSource;
    }

    public final void setColorSource(int value) {
        colorSource = value;
    }

    public final boolean isExternal() {
        return external;
    }

    public final void setExternal(boolean value) {
        external = value;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String value) {
        address = value;
    }

    final long getRevision() {
        return 1;
    }


    /**
     * Only an argument that TypeHelper.as can view as a Hyperlink can be equal; anything else,
     * null included, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        Hyperlink hyperlink = TypeHelper.as(obj, Hyperlink.class);
        return hyperlink != null && matches(hyperlink);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Compares the strings through StringHelper.areEqual, the flags and colour source by value,
     * and the sound by reference. Address and the external flag take no part, so links with
     * different addresses can still match.
     */
    private boolean matches(Hyperlink hl) {
        return StringHelper.areEqual(this.getTargetFrame(), hl.getTargetFrame())
                && StringHelper.areEqual(this.getTooltip(), hl.getTooltip())
                && this.isHistory() == hl.getHistory()
                && this.isHighlightClick() == hl.getHighlightClick()
                && this.isStopSoundOnClick() == hl.getStopSoundOnClick()
                && this.getColorSource() == hl.getColorSource() && this.getSound() == hl.getSound();
    }

}
