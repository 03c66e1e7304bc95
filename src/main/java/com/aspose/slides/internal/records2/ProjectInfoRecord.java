/*
 * Parses one project entry: an optional name record, then a body whose class is chosen by peeking
 * at the next record type. read throws InvalidOperationException for any type it does not know.
 * write replays the optional name and then the body in the same order.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class ProjectInfoRecord extends DataBlock {

    private final int codePage;
    private NameRecord nameRecord;
    private DataBlock body;

    ProjectInfoRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    void read(BinaryReader reader) {
        if ((RecordReaderUtil.peekInt(reader) & 0xffff) == 0x0016) {
            nameRecord = new NameRecord(codePage);
            nameRecord.read(reader);
        }

        // 0x000D maps to ModuleNameRecord2, 0x000E to VersionRecord, and 0x002F or 0x0033 to
        // ProjectModuleRecord, which itself consumes an optional 0x0033 record before its 0x002F
        // one.
        switch (RecordReaderUtil.peekInt(reader)) {
            case 0x000D:
                body = new ModuleNameRecord2(codePage);
                break;

            case 0x000E:
                body = new VersionRecord();
                break;

            case 0x002F:
            case 0x0033:
                body = new ProjectModuleRecord(codePage);
                break;

            default:
                throw new InvalidOperationException();
        }

        // Peeking left the stream unmoved, so the chosen body reads from the start of its own
        // record.
        body.read(reader);
    }

    @Override
    void write(BinaryWriter outputStream) {
        if (nameRecord != null) {
            nameRecord.write(outputStream);
        }

        // body must be set, by read or setBody, before write; nameRecord may be null and is then
        // skipped.
        body.write(outputStream);
    }

    public final NameRecord getNameRecord() {
        return nameRecord;
    }

    public final void setNameRecord(NameRecord value) {
        nameRecord = value;
    }

    public final DataBlock getBody() {
        return body;
    }

    public final void setBody(DataBlock value) {
        body = value;
    }
}
