/*
 * Container of type 2020, instance 5, that holds a SoundDataItem and sound records. findSoundById
 * looks up a record by its parsed code value and calls markLoaded on it. getSounds lists only the
 * records whose isLoaded is false.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;

public class SoundCollection extends ContainerRecord
{
    private static final int[] ids = new int[] { 2021, Integer.MAX_VALUE, 2022, Integer.MAX_VALUE };

    public SoundCollection()
    {
        getHeader().setType(2020);
        getHeader().setInstance((short)5);

        getChildren().addItem(new SoundDataItem());
    }

    /**
     * Sets the same header as the default constructor but adds no children; the argument is not
     * read.
     */
    public SoundCollection(int placeholder)
    {
        getHeader().setType(2020);
        getHeader().setInstance((short)5);
    }

    public final SoundDataItem getSoundItem()
    {
        return (SoundDataItem)findChildById(2021);
    }

    public final SoundRecord findSoundById(int codeValue)
    {
        for (int i = 0; i < getChildren().size(); i++)
        {
            // A linear scan that returns the first match. getCodeValue yields 0 for a missing or
            // unparsable code, so asking for 0 also matches such records.
            if (com.aspose.slides.internal.casting.TypeHelper.is(getChildren().get_Item(i), SoundRecord.class) && (
                ((SoundRecord)getChildren().get_Item(i)).getCodeValue() == codeValue))
            {
                return (SoundRecord)((Record)getChildren().get_Item(i)).markLoaded();
            }
        }

        return null;
    }

    public final SoundRecord[] getSounds()
    {
        List list = new List();

        for (int i = 0; i < getChildren().size(); i++)
        {
            SoundRecord sound = com.aspose.slides.internal.casting.TypeHelper.as(getChildren().get_Item(i), SoundRecord.class);

            if (sound != null)
            {
                if (!sound.isLoaded())
                {
                    list.addItem(sound);
                }
            }
        }

        // Returns null rather than an empty array when no record qualifies, so callers must check
        // for null.
        return list.size() == 0 ? null : (SoundRecord[])list.toArray(new SoundRecord[0]);
    }

    @Override
    protected int[] getPropertyIds()
    {
        return ids;
    }
}
