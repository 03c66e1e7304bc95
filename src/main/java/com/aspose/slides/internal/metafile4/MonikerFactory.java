/*
 * Maps a class id to a new MonikerBase instance and, through readMoniker, fills that instance from
 * a RecordReader. createMoniker throws NotImplementedException for any id that matches none of the
 * five constants, so callers can test isSupported first.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.streams.RecordReader;
import com.aspose.slides.ms.System.GuidValue;

public final class MonikerFactory
{
    public static final GuidValue pointerMoniker = new GuidValue(new byte[] { });
    public static final GuidValue itemMoniker = new GuidValue(new byte[] { });
    public static final GuidValue fileMoniker = new GuidValue(new byte[] { });
    public static final GuidValue compositeMoniker = new GuidValue(new byte[] { });
    public static final GuidValue antiMoniker = new GuidValue(new byte[] { });

    public static boolean isSupported(GuidValue clsid)
    {
        return GuidValue.areEqual(clsid, pointerMoniker) || GuidValue.areEqual(clsid, itemMoniker) || GuidValue.areEqual(clsid, fileMoniker) ||
                GuidValue.areEqual(clsid, compositeMoniker) || GuidValue.areEqual(clsid, antiMoniker);
    }

    public static MonikerBase createMoniker(GuidValue clsid)
    {
        // The tests run in a fixed order (item, file, anti, composite, pointer), and the first
        // constant that compares equal decides the returned type.
        if (GuidValue.areEqual(clsid, itemMoniker))
        {
            return new ItemMoniker();
        }
        else if (GuidValue.areEqual(clsid, fileMoniker))
        {
            return new FontCollectionRecord();
        }
        else if (GuidValue.areEqual(clsid, antiMoniker))
        {
            return new AntiMoniker();
        }
        else if (GuidValue.areEqual(clsid, compositeMoniker))
        {
            return new CompositeMoniker();
        }
        else if (GuidValue.areEqual(clsid, pointerMoniker))
        {
            return new PointerMoniker();
        }

        throw new NotImplementedException("Unsupported moniker type.");
    }

    public static MonikerBase readMoniker(GuidValue clsid, RecordReader reader)
    {
        // A copy of clsid is passed in, and the new moniker reads its data from reader before it
        // is returned.
        MonikerBase moniker = createMoniker(clsid.copy());
        moniker.read(reader);

        return moniker;
    }
}
