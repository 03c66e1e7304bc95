/*
 * Container with lazily resolved accessors for three child records, looked up by type (61448,
 * 61443, 61444). Each getter returns its cached field if set; otherwise it finds the child through
 * getRecord. If the child is absent and isCreateAllowed() holds, the getter creates the child,
 * appends it with addRecord and caches it; otherwise it returns null.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.casting.Cast;

public class OfficeArtContainer extends ContainerRecord {
    private OptionsRecord options;
    private EscherContainerRecord clientData;
    private ShapePropsRecord shapeProps;
    private static final int[] recordTypes = new int[] { 61448, Integer.MAX_VALUE, 61720, Integer.MAX_VALUE, 61443, Integer.MAX_VALUE, 61444, Integer.MAX_VALUE, 61445, Integer.MAX_VALUE };

    public OfficeArtContainer() {
        super(61442);
    }

    public final OptionsRecord getOptions() {
        if (options != null) {
            return options;
        }
        options = Cast.tryCast(getRecord(61448), OptionsRecord.class);
        // Unlike the other two getters, this one does not call setCreateAllowed(true) on the new
        // record.
        if (options == null && isCreateAllowed()) {
            options = new OptionsRecord();
            addRecord(options);
        }

        return options;
    }


    public final ShapePropsRecord getShapeProps() {
        if (shapeProps != null) {
            return shapeProps;
        }
        shapeProps = Cast.tryCast(getRecord(61443), ShapePropsRecord.class);
        if (shapeProps == null && isCreateAllowed()) {
            shapeProps = new ShapePropsRecord();
            shapeProps.setCreateAllowed(true);
            addRecord(shapeProps);
        }
        return shapeProps;
    }

    public final EscherContainerRecord getClientData() {
        if (clientData != null) {
            return clientData;
        }
        clientData = Cast.tryCast(getRecord(61444), EscherContainerRecord.class);
        if (clientData == null && isCreateAllowed()) {
            clientData = new EscherContainerRecord();
            clientData.setCreateAllowed(true);
            addRecord(clientData);
        }
        return clientData;
    }

    @Override
    protected int[] getRecordTypes() {
        // Type table handed to the container base class; each listed type is paired with
        // Integer.MAX_VALUE.
        return recordTypes;
    }
}
