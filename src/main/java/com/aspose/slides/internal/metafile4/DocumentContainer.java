/*
 * Models a container record whose getters find typed children by record type through
 * getChildRecord, with the three named objects told apart by instance number. The public
 * constructor builds a default child set of one DocumentAtom, one EnvironmentAtom and three
 * NamedObjectAtoms with instances 1, 2 and 3. The package constructor only sets the record type
 * and adds no children.
 */
package com.aspose.slides.internal.metafile4;

public class DocumentContainer extends ContainerRecord
        implements ContainerMarker {
    public final DocumentAtom getDocumentAtom() {
        return (DocumentAtom) getChildRecord(4091);
    }

    @Override
    public final EnvironmentAtom getEnvironmentAtom() {
        return (EnvironmentAtom) getChildRecord(4035);
    }

    public DocumentContainer() {
        getHeader().setRecordType(0xFEE); //Document Container record type

        getChildren().addItem(new DocumentAtom());
        getChildren().addItem(new EnvironmentAtom());
        getChildren().addItem(new NamedObjectAtom("Object", (short) 1));
        getChildren().addItem(new NamedObjectAtom("Object", (short) 2));
        getChildren().addItem(new NamedObjectAtom("Object", (short) 3));
    }

    DocumentContainer(int dummy) {
        getHeader().setRecordType(0xFEE); //Document Container record type
    }

    // Pairs of record type and instance.
    private static final int[] recordTypes = new int[]{
            4091, Integer.MAX_VALUE,
            4035, Integer.MAX_VALUE,
            4026, 1,
            4026, 2,
            4026, 3,
            4033, Integer.MAX_VALUE
    };

    /**
     * The table is read as pairs of record type then instance; type 4026 appears three times, once
     * for each instance the named-object getters ask for, and 4033, used by getNotesList, is not
     * created by the default constructor.
     */
    @Override
    protected int[] getRecordTypes() {
        return recordTypes;
    }

    @Override
    public final NamedObjectAtom getFirstObject() {
        return getNamedObject((short) 1);
    }

    @Override
    public final NamedObjectAtom getSecondObject() {
        return getNamedObject((short) 2);
    }

    @Override
    public final NamedObjectAtom getThirdObject() {
        return getNamedObject((short) 3);
    }

    public final NotesList getNotesList() {
        return (NotesList) getChildRecord(4033);
    }
}
