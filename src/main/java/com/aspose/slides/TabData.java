package com.aspose.slides;

/**
 * A tab stop with a position and an alignment. A version counter increases with every change, and
 * after attachment each change is reported to the owning collection.
 */
final class TabData implements ITab {
    private double position;
    private int alignment;
    /**
     * Null until attachToCollection is called. While it is null, changes only increase the
     * version.
     */
    private TabCollection owner;
    /**
     * Starts at 0, because the constructor does not call touch. Each setter call and each
     * attachment adds 1.
     */
    private long version;

    TabData(double position, int alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    @Override
    public final double getPosition() {
        return position;
    }

    @Override
    public final void setPosition(double value) {
        position = value;
        touch();
    }

    @Override
    public final int getAlignment() {
        return alignment;
    }

    @Override
    public final void setAlignment(int value) {
        alignment = value;
        touch();
    }

    /**
     * Orders tabs by position only, so two tabs with equal positions compare as 0 whatever their
     * alignment.
     */
    @Override
    public final int compareTo(Object obj) {
        return com.aspose.slides.ms.System.DoubleHelper.compare(getPosition(), ((Tab) (obj)).getPosition());
    }

    /**
     * Attaching counts as a change: it increases the version and notifies the new owner at once.
     */
    final void attachToCollection(TabCollection collection) {
        owner = collection;
        touch();
    }

    public final long getVersion() {
        return version;
    }

    /**
     * The version is increased before the owner is notified, so onTabChanged already sees the new
     * value.
     */
    private void touch() {
        version++;
        if (owner != null) {
            owner.onTabChanged();
        }
    }
}
