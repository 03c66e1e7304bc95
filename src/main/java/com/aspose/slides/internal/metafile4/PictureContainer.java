/*
 * Container of type 1018 that starts with no children. populate fills it with a ShapeStyleRecord,
 * a PictureRecord2 and two OptionRecords, in that order, and getPictureRecord and getOptionRecords
 * look those children up again.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;

public class PictureContainer extends ContainerRecord
{
    private static final int[] ids = new int[]
            {
                    1022, Integer.MAX_VALUE, 1021, Integer.MAX_VALUE, 1019, 7
            };

    PictureContainer()
    {
        getHeader().setType(1018);
    }

    final void populate()
    {
        // populate appends without clearing first, so a second call adds a second set of the four
        // children.
        ShapeStyleRecord shapeStyleRec = new ShapeStyleRecord();
        shapeStyleRec.initialize();
        shapeStyleRec.getHeader().setVersion((byte)0);
        shapeStyleRec.getHeader().setInstance((short)0);
        getChildren().addItem(shapeStyleRec);

        PictureRecord2 pictureRec = new PictureRecord2();
        pictureRec.setIndex(0);
        pictureRec.getHeader().setVersion((byte)0);
        pictureRec.getHeader().setInstance((short)0);
        getChildren().addItem(pictureRec);

        OptionRecord optionRec = new OptionRecord();
        // Option ids 0 and 1 tell the two option records apart; both headers are set to version 0,
        // like the other children.
        optionRec.setOptionId(0);
        optionRec.getHeader().setVersion((byte)0);
        getChildren().addItem(optionRec);

        OptionRecord optionRec2 = new OptionRecord();
        optionRec2.setOptionId(1);
        optionRec2.getHeader().setVersion((byte)0);
        getChildren().addItem(optionRec2);
    }

    public final PictureRecord2 getPictureRecord()
    {
        return (PictureRecord2)findChildById(1021);
    }

    public final OptionRecord[] getOptionRecords()
    {
        // Keeps child order, and returns an empty array rather than null when there are no option
        // records.
        List list = new List();

        for (int i = 0; i < getChildren().size(); i++)
        {
            OptionRecord rec = com.aspose.slides.internal.casting.TypeHelper.as(getChildren().get_Item(i), OptionRecord.class);

            if (rec != null)
            {
                list.addItem(rec);
            }
        }

        return (OptionRecord[])list.toArray(new OptionRecord[0]);
    }

    @Override
    protected int[] getPropertyIds()
    {
        return ids;
    }
}
