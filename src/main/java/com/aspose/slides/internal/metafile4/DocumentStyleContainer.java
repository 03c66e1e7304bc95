/*
 * Style container record of type 1008 that reaches its drawing group through the inherited
 * getDrawingRecord and its slide-show settings as the child of type 1063.
 */
package com.aspose.slides.internal.metafile4;

public class DocumentStyleContainer extends ShapeContainer2 {
    public DocumentStyleContainer() {
        getHeader().setType(1008);
    }

    /**
     * Type and second-value pairs for the children this container takes; 1063, the type
     * getSlideShowInfo looks up, appears near the end.
     */
    private static final int[] childTypes = new int[] 
    {
        (int)1009,
        0x7fffffff,
        (int)1036,
        0x7fffffff,
        (int)2032,
        1,
        (int)4026,
        3,
        (int)5000,
        0x7fffffff,
        (int)1038,
        0x7fffffff,
        (int)1039,
        0x7fffffff,
        (int)1063,
        0x7fffffff
    };

    public final DrawingGroupRecord getDrawingGroup() {
        return (DrawingGroupRecord)getDrawingRecord(true);
    }

    public final SlideShowInfo getSlideShowInfo() {
        return (SlideShowInfo)findChild(1063);
    }

    boolean autoUpdate = true;

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }
}
