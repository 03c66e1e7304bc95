/*
 * Container record of type 61739, version 0xF, whose getters locate specific children. Most
 * getters search by record id alone, while the three client-data getters search by id 61762 plus
 * instance 1, 2 or 3. getPropertyIds hands the same ids to ContainerRecord.
 */
package com.aspose.slides.internal.metafile4;

public class EscherContainerRecord2 extends ContainerRecord
{
    /**
     * Pairs of record id and instance. The 61762 entries carry the instances the client-data
     * getters ask for; the other entries hold Integer.MAX_VALUE.
     */
    private static final int[] ids = new int[]
            {
                    61748, Integer.MAX_VALUE, 61759, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE,
            };

    public EscherContainerRecord2()
    {
        getHeader().setType(61739);
        getHeader().setVersion((byte)0xF);
    }

    /**
     Gets the Drawing Group record.
     */
    public final LongFlagRecord getDrawingGroup()
    {
        // This direct cast, like those in getShapeGroup and getOptions, throws ClassCastException
        // if the child found has another type. The client-data getters instead convert through
        // TypeHelper.as.
        return (LongFlagRecord)findChildById(61748);
    }

    /**
     Gets the shape group container.
     */
    public final EscherShapeGroup getShapeGroup()
    {
        return (EscherShapeGroup)findChildById(61759);
    }

    /**
     Gets the first client data.
     */
    public final StringBlock getFirstClientData()
    {
        return com.aspose.slides.internal.casting.TypeHelper.as((InstanceRecord)findChildByIdAndInstance(61762, (short)1), StringBlock.class);
    }

    /**
     Gets the second client data.
     */
    public final StringBlock getSecondClientData()
    {
        return com.aspose.slides.internal.casting.TypeHelper.as((InstanceRecord)findChildByIdAndInstance(61762, (short)2), StringBlock.class);
    }

    /**
     Gets the third client data.
     */
    public final StringBlock getThirdClientData()
    {
        return com.aspose.slides.internal.casting.TypeHelper.as((InstanceRecord)findChildByIdAndInstance(61762, (short)3), StringBlock.class);
    }

    /**
     Gets the escher options record.
     */
    public final EscherOptionsRecord getOptions()
    {
        return (EscherOptionsRecord)findChildById(61738);
    }

    @Override
    protected int[] getPropertyIds()
    {
        return ids;
    }
}
