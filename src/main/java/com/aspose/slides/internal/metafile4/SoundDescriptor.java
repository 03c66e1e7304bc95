/*
 * Container of type 4101 holding a PlaybackSettings child and NamedObjectAtom strings keyed by a
 * short type, where type 0 is the default string.
 */
package com.aspose.slides.internal.metafile4;

public class SoundDescriptor extends ContainerRecord
{
    private static final int[] ids = new int[] { 4100, Integer.MAX_VALUE, 4026, 0 };

    public SoundDescriptor()
    {
        getHeader().setType(4101);

        getChildren().addItem(new PlaybackSettings());
        getChildren().addItem(new NamedObjectAtom("", (short)0));
    }

    public SoundDescriptor(int placeholder)
    {
        // Adds no children; the argument is not read.
        getHeader().setType(4101);
    }

    public final PlaybackSettings getDataRecord()
    {
        return (PlaybackSettings)findChildById(4100);
    }

    public final NamedObjectAtom getDefaultString()
    {
        return findChildByType((short)0);
    }

    public final void addString(NamedObjectAtom siblingAtom)
    {
        // An atom is appended only when no child has the type read from it; otherwise nothing is
        // added.
        if (findChildByType(siblingAtom.readShort()) != null)
        {
            NamedObjectAtom atom = siblingAtom;
        }
        else
        {
            getChildren().addItem(siblingAtom);
        }
    }

    @Override
    protected int[] getPropertyIds()
    {
        return ids;
    }
}
