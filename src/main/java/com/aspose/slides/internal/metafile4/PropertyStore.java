/*
 * Container record, header type 4057, that keeps string properties as NamedObjectAtom children
 * keyed by their header instance number, plus an optional ExtendedInfo child. Lookups scan the
 * child list in order, and writes update the first matching atom or append a new one.
 * getExtendedInfo caches the child it finds or creates, and equals compares the extended-info
 * flags and the three string properties.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

public class PropertyStore extends ContainerRecord
{
    public PropertyStore()
    {
        getHeader().setRecordType(4057);
    }

    /**
     * Filled by getExtendedInfo; it stays null while no child exists and none can be created, so
     * each such call searches again.
     */
    private ExtendedInfo extendedInfo;
    /**
     * Returns the text of the first NamedObjectAtom whose instance equals propertyId; when none
     * matches, including on an empty child list, it returns StringHelper.EMPTY rather than null.
     */
    public final String getStringByKey(short propertyId)
    {
        for (int i = 0; i < getChildren().size(); i++)
        {
            if (TypeHelper.isInstance(getChildren().get_Item(i), NamedObjectAtom.class) && ((NamedObjectAtom)getChildren().get_Item(i)).getHeader().getInstance() == propertyId)
                return ((NamedObjectAtom)getChildren().get_Item(i)).getText();
        }

        return StringHelper.EMPTY;
    }
    /**
     * Only the first matching atom is updated, so any duplicate keys keep their old text; with no
     * match, a new atom is appended at the end.
     */
    public final void setStringByKey(short propertyId, String value)
    {
        boolean found = false;
        for (int i = 0; i < getChildren().size(); i++)
        {
            if (TypeHelper.isInstance(getChildren().get_Item(i), NamedObjectAtom.class) && ((NamedObjectAtom)getChildren().get_Item(i)).getHeader().getInstance() == propertyId)
            {
                ((NamedObjectAtom)getChildren().get_Item(i)).setText(value);
                found = true;
                break;
            }
        }

        if (!found)
            addChild(new NamedObjectAtom(value, propertyId));
    }
    /**
     * Laid out in pairs: 4058 with Integer.MAX_VALUE, then 4026 with 0x0000, 0x0001 and 0x0002,
     * the same keys the string accessors use.
     */
    private static final int[] recordIds = new int[] {4058, Integer.MAX_VALUE, 4026, 0x0000, 4026, 0x0001, 4026, 0x0002};
    @Override
    protected int[] getRecordIds()
    {
        return recordIds;
    }

    /**
     * After a lookup by type 4058, a missing child is created and added only when
     * canCreateChildren allows it, so this getter can change the child list.
     */
    public final ExtendedInfo getExtendedInfo()
    {
        if (extendedInfo != null)
            return extendedInfo;

        extendedInfo = (ExtendedInfo)findChild(4058);
        if (extendedInfo == null && canCreateChildren())
        {
            extendedInfo = new ExtendedInfo();
            addChild(extendedInfo);
        }

        return extendedInfo;
    }
    public final String getString0()
    {
        return getStringByKey((short)0x0000);
    }
    public final void setString0(String value)
    {
        setStringByKey((short)0x0000, value);
    }
    public final String getString1()
    {
        return getStringByKey((short)0x0001);
    }
    public final void setString1(String value)
    {
        setStringByKey((short)0x0001, value);
    }
    public final String getString2()
    {
        return getStringByKey((short)0x0002);
    }
    public final void setString2(String value)
    {
        setStringByKey((short)0x0002, value);
    }

    /**
     * Because it calls getExtendedInfo, comparing two stores can add an ExtendedInfo child to
     * either of them.
     */
    @Override
    public boolean equals(Object obj)
    {
        PropertyStore other = TypeHelper.asType(obj,PropertyStore.class);
        if (other == null)
            return super.equals(obj);
        if ((getExtendedInfo() == null) != (other.getExtendedInfo() == null))
            return false;
        // When neither side has extended info, only the three strings decide equality.
        if (getExtendedInfo() == null)
            return StringHelper.areEqual(getString2(), other.getString2()) && StringHelper.areEqual(getString1(), other.getString1()) && StringHelper.areEqual(getString0(), other.getString0());
        if (getExtendedInfo().hasDate() != other.getExtendedInfo().hasDate())
            return false;
        if (getExtendedInfo().hasTodayDate() != other.getExtendedInfo().hasTodayDate())
            return false;
        if (getExtendedInfo().hasFooter() != other.getExtendedInfo().hasFooter())
            return false;
        if (getExtendedInfo().hasUserDate() != other.getExtendedInfo().hasUserDate())
            return false;
        if (getExtendedInfo().hasSlideNumber() != other.getExtendedInfo().hasSlideNumber())
            return false;
        if (getExtendedInfo().hasHeader() != other.getExtendedInfo().hasHeader())
            return false;
        if (!StringHelper.areEqual(getString2(), other.getString2()))
            return false;
        if (!StringHelper.areEqual(getString1(), other.getString1()))
            return false;
        if (!StringHelper.areEqual(getString0(), other.getString0()))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps equal stores hashing alike, at the cost of every store landing in
        // the same bucket.
        return 23454;
    }
}
