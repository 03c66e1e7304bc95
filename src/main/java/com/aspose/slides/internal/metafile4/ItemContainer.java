/*
 * Container record of type 11010, version 0xf, whose children are all read back as ItemRecords.
 */
package com.aspose.slides.internal.metafile4;

public class ItemContainer extends ContainerRecord {
    public ItemContainer() {
        getHeader().setType(11010);
        getHeader().setVersion((byte)0xf);
    }

    public ItemRecord[] getChildren() {
        if (getRecords().size() > 0) {
            ItemRecord[] result = new ItemRecord[getRecords().size()];

            for (int i = 0; i < result.length; i++) {
                result[i] = (ItemRecord)getRecords().get(i);
            }

            return result;
        }

        // An empty container gives null rather than an empty array.
        return null;
    }


}
