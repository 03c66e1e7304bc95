/*
 * Holds the run of ProjectInfoRecord entries that precedes a 0x000F record type. read keeps
 * parsing entries until the peeked 16-bit value is 0x000F and leaves the stream positioned on that
 * value; it neither consumes nor writes it. write replays the entries in list order. Every parsed
 * entry gets the code page given at construction.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ProjectRecordList extends DataBlock {
    private final int codePage;

    private List<ProjectInfoRecord> records = new List<ProjectInfoRecord>();

    ProjectRecordList(int codePage) {
        this.codePage = codePage;
    }

    @Override
    void read(BinaryReader reader) {
        // The check runs before each entry, so input that starts with 0x000F gives an empty list.
        while ((RecordReaderUtil.peekInt(reader) & 0xffff) != 0x000F) {
            ProjectInfoRecord infoRecord = new ProjectInfoRecord(codePage);
            infoRecord.read(reader);
            records.addItem(infoRecord);
        }
    }

    @Override
    void write(BinaryWriter outputStream) {
        Iterator iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                ((ProjectInfoRecord) iterator.next()).write(outputStream);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final List<ProjectInfoRecord> getRecords() {
        return records;
    }
}
