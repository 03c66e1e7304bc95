/*
 * Models a document container record of type 4044 whose children are a VersionAtom, an
 * EnvironmentAtom, three NamedObjectAtoms named "Object" with instances 1, 2 and 3, and a
 * NotesList of type 4033. The no-argument constructor adds the first five children in that order,
 * while the other constructor adds none. The getters find children again by record type or, for
 * the named objects, by instance.
 */
package com.aspose.slides.internal.metafile4;

public class DocumentContainer2 extends ContainerRecord implements ContainerMarker {
    public DocumentContainer2() {
        getHeader().setType(4044);
        getRecords().addItem(new VersionAtom());
        getRecords().addItem(new EnvironmentAtom());
        getRecords().addItem(new NamedObjectAtom("Object", (short)1));
        getRecords().addItem(new NamedObjectAtom("Object", (short)2));
        getRecords().addItem(new NamedObjectAtom("Object", (short)3));
    }

    public final VersionAtom getDocumentInfo() {
        return (VersionAtom)findChild(4045);
    }

    @Override
    public final EnvironmentAtom getEnvironment() {
        return (EnvironmentAtom)findChild(4035);
    }

    @Override
    public final NamedObjectAtom getFirstObject() {
        return getChildByInstance((short)1);
    }

    @Override
    public final NamedObjectAtom getSecondObject() {
        return getChildByInstance((short)2);
    }

    @Override
    public final NamedObjectAtom getThirdObject() {
        return getChildByInstance((short)3);
    }

    public final NotesList getEndOfDocument() {
        return (NotesList)findChild(4033);
    }

    /**
     * Pairs of a child record type and a second value; the type 4026 entries carry 1, 2 and 3, the
     * same instances the three object getters pass to getChildByInstance.
     */
    private static final int[] childTypes = new int[] 
    {
        (int)4045,
        0x7fffffff,
        (int)4035,
        0x7fffffff,
        (int)4026,
        1,
        (int)4026,
        2,
        (int)4026,
        3,
        (int)4033,
        0x7fffffff
    };

    @Override
    protected int[] getChildTypes() {
        return childTypes;
    }

    // creates the container without its default child records
    public DocumentContainer2(int t) {
        getHeader().setType(4044);
    }
}
