/*
 * Models one paragraph tab stop whose position and alignment live in a TabData built by the public
 * constructor, so lazy creation is refused. Reads fall back to 0, or to version 1, when the data
 * is not initialized. Tabs order by position, and a tab held by a TabCollection reports position
 * changes to it.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

/**
 *Represents individual tab stop in a paragraph.
 */
public final class Tab extends PVIObject implements ITab {
    public Tab(double position, int align) {
        super(null);
        initialize();
        setData(new TabData(position, align));
    }
    
    @Override
    Object createLazyInstance() {
        throw new NotImplementedException(
                "Can not create Tab object with lazy initialization, use instant constructor instead.");
    }
    
    final TabData getTabData() {
        return (TabData) getData();
    }
    @Override
    public long getVersion()
    {
		if (!isInitialized())
		    return 1L;

		return getTabData().getVersion();
    }
    
    /**
     *Gets the tab stop position in the points units.
     */
    @Override
    public final double getPosition() {
        if (isInitialized())
            return getTabData().getPosition();
        else
            return 0;
    }
    
    /**
     *Sets the tab stop position in the points units.
     */
    @Override
    public final void setPosition(double value) {
        // recordChange runs before the equality check, so it runs even when the value is
        // unchanged.
        recordChange((double) 0, value);

        if (isInitialized()) {
            if (getTabData().getPosition() == value)
                return;
		    // The collection's updatePosition is called before the stored value changes, and
		    // add(this) is called after it.
		    TabCollection parentCollection = (TabCollection)getParent_Immediate();
		    if (parentCollection != null)
		        parentCollection.updatePosition(value);

		    getTabData().setPosition(value);

		    if (parentCollection != null)
		        parentCollection.add(this);
        }
    }
    
    /**
     *Gets the tab stop alignment.
     */
    @Override
    public final int getAlignment() {
        if (isInitialized())
            return getTabData().getAlignment();
        else
            return 0;
    }
    
    /**
     *Sets the tab stop alignment.
     */
    @Override
    public final void setAlignment(int value) {
        recordChange(0, value);

        if (isInitialized())
		    getTabData().setAlignment(value);
    }
    
    @Override
    public final int compareTo(Object obj) {
        // Compares positions with DoubleHelper.compare; the argument must be a Tab or the cast
        // throws.
        return com.aspose.slides.ms.System.DoubleHelper.compare(this.getPosition(), ((Tab) obj).getPosition());
    }
    
    final void attachToCollection(TabCollection collection){
		ensureInitialized();
		getTabData().attachToCollection(collection);
    }
}
