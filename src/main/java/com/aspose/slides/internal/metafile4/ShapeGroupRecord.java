/*
 * Container record whose accessors pick typed children out of its child list. Three methods
 * collect every child of one class into an array, and the single-child getters look a child up by
 * record type and cast it.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.TypeHelper;

public class ShapeGroupRecord extends ContainerBase
{
    /**
     * Read in pairs, each record type is followed by Integer.MAX_VALUE except 61764, which is
     * followed by 0x0001.
     */
    private static final int[] recordIds = new int[] {4018, Integer.MAX_VALUE, 12000, Integer.MAX_VALUE, 12007, Integer.MAX_VALUE, 12006, Integer.MAX_VALUE, 12010, Integer.MAX_VALUE, 12011, Integer.MAX_VALUE, 11008, Integer.MAX_VALUE, 61764, 0x0001, 11010, Integer.MAX_VALUE};

    /**
     * Scans the children in order and keeps every ChildShape; with no match the result is an empty
     * array, not null.
     */
    public final ChildShape[] getChildShapes()
    {
        List<ChildShape> result = new List<ChildShape>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            ChildShape data = TypeHelper.asType(getChildren().get_Item(i), ChildShape.class);
            if (data != null)
                result.addItem(data);
        }

        return result.toArray(new ChildShape[0]);
    }

    /**
     * Uses the same filter as getChildShapes, applied to ChildText, so child order is kept.
     */
    public final ChildText[] getChildTexts()
    {
        List<ChildText> result = new List<ChildText>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            ChildText data = TypeHelper.asType(getChildren().get_Item(i), ChildText.class);
            if (data != null)
                result.addItem(data);
        }

        return result.toArray(new ChildText[0]);
    }

    /**
     * asType yields null when the child found for type 12007 is not a ShapeStyle, so callers must
     * handle null.
     */
    public final ShapeStyle getShapeStyle()
    {
        return TypeHelper.asType(findChild(12007), ShapeStyle.class);
    }

    public final ChildGroup[] getChildGroups()
    {
        List<ChildGroup> result = new List<ChildGroup>();
        for (int i = 0; i < getChildren().size(); i++)
        {
            ChildGroup data = TypeHelper.asType(getChildren().get_Item(i), ChildGroup.class);
            if (data != null)
                result.addItem(data);
        }

        return result.toArray(new ChildGroup[0]);
    }

    /**
     * These getters follow the same pattern as getShapeStyle, each with its own record type:
     * 12010, 12011, 11008, 61764 and 11010.
     */
    public final ConnectorInfo getConnectorInfo()
    {
        return TypeHelper.asType(findChild(12010), ConnectorInfo.class);
    }

    public final DateTimeRecord getDateTimeRecord()
    {
        return TypeHelper.asType(findChild(12011), DateTimeRecord.class);
    }

    public final ShapeLock getShapeLock()
    {
        return TypeHelper.asType(findChild(11008), ShapeLock.class);
    }

    public final GroupContainer getGroupContainer()
    {
        return TypeHelper.asType(findChild(61764), GroupContainer.class);
    }

    public final ItemContainer getItemContainer()
    {
        return TypeHelper.asType(findChild(11010), ItemContainer.class);
    }

    @Override
    protected int[] getRecordIds()
    {
        return recordIds;
    }
}
