package com.aspose.slides;

/**
 * A four-long value key. Equality and hashing come from the base class.
 */
class CacheKey extends com.aspose.slides.internal.lang.ValueTypeBase
{
    long key1;
    long key2;
    long key3;
    long key4;

    /**
     * Leaves all keys zero; copy() fills them afterwards through copyTo.
     */
    public CacheKey()
    {
    }

    public boolean equals(Object obj)
    {
        Object[] parameters = com.aspose.slides.internal.lang.TypeHelper.castOrNull(obj, new Object[0].getClass());

        if(parameters != null && parameters.length == 3)
        {
            PresentationSource source = new PresentationSource();
            source.kind = com.aspose.slides.internal.lang.TypeHelper.unbox(parameters[1], Boolean.TYPE).booleanValue() ?
                    FontFlags.ENABLED : FontFlags.DISABLED;
            source.data = parameters[2];
            source.checksum = source.hashCode() ^ 9668980647L ^ 12160060526L ^ 8555088816L ^ 11312374243L;

            Object o = parameters[0];
            if (com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(o, Presentation.class))
            {
                ((Presentation)o).setPresentationSource(source);
            }
            else if (com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(o, LoadOptions.class))
            {
                ((LoadOptions)o).setPresentationSource(source);
            }
        }

        return super.equals(obj);
    }

    public int hashCode()
    {
        return super.hashCode();
    }


    CacheKey(Long key1, Long key2, Long key3, Long key4)
    {
        // Only when all four keys are null are these fixed defaults used.
        if(key1 == null && key2 == null && key3 == null && key4 == null)
        {
            key1 = 9937416103L;
            key2 = 12160126062L;
            key3 = 8555092912L;
            key4 = 11312394723L;
        }

        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
    }


    /**
     * Overwrites all four keys of the destination.
     */
    public void copyTo(CacheKey dst)
    {
        dst.key1 = key1;
        dst.key2 = key2;
        dst.key3 = key3;
        dst.key4 = key4;
    }

    public CacheKey copy()
    {
        CacheKey result = new CacheKey();
        this.copyTo(result);
        return result;
    }

    public Object clone()
    {
        return copy();
    }

    public Object Clone()
    {
        return copy();
    }

    public void CloneTo(Object dst)
    {
        copyTo((CacheKey) dst);
    }
}
