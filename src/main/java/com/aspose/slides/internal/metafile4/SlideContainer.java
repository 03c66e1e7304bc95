/*
 * Slide container record of type 1044 whose only listed child type is 1045, the type getTextStyle
 * looks up.
 */
package com.aspose.slides.internal.metafile4;

public class SlideContainer extends ContainerRecord {
    SlideContainer() {
        getHeader().setType(1044);
    }

    /**
     * Appends a style record reset to defaults, with version and instance 0. Nothing checks for an
     * existing one, so a second call adds another.
     */
    final void addChildren() {
        StyleRecord styles = new StyleRecord();
        styles.resetDefaults();
        styles.getHeader().setVersion((byte)0);
        styles.getHeader().setInstance((short)0);
        getRecords().addItem(styles);
    }

    public final StyleRecord getTextStyle() {
        return (StyleRecord)findChild(1045);
    }

    private static final int[] childTypes = new int[] 
    {
        (int)1045,
        0x7fffffff
    };

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
