/*
 * Represents a project stream as three parts, read and written in fixed order: a CompositeRecord,
 * a ProjectRecordList and a ModulesRecord, followed by a 0x0010 value and a 32-bit zero. The
 * stream constructor unpacks the stored data with PackedDataCodec and parses it; write serializes
 * the parts into memory and packs them into the given stream. The code page held by the
 * CompositeRecord is passed to the other two parts, and the module helpers edit the modules part
 * in place.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.storage.StorageStream;

public class VbaProject2 {

    private CompositeRecord info;

    private ProjectRecordList records;

    private ModulesRecord references;

    VbaProject2(int codePage, String hostExtenderProjectName) {
        info = new CompositeRecord(codePage, hostExtenderProjectName);
        records = new ProjectRecordList(codePage);
        references = new ModulesRecord(codePage);
    }

    /**
     * In this constructor, records and references are created only inside read, after info,
     * because both need the code page parsed into info.
     */
    VbaProject2(StorageStream projectStream) {
        if (projectStream == null) {
            throw new ArgumentNullException();
        }

        info = new CompositeRecord();

        // The stored bytes are unpacked before parsing; write performs the matching packing.
        MemoryStream stream = new MemoryStream(PackedDataCodec.reencode(projectStream.getData()));
        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                read(reader);
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

	void write(StorageStream projectStream) {
        MemoryStream stream = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(stream);
            try {
                write(writer);
                // Packing runs on the whole serialized buffer, which is taken before the writer
                // and stream are disposed.
                projectStream.setData(PackedDataCodec.compress(stream.toArray()));
            } finally {
                if (writer != null) {
                    writer.dispose();
                }
            }
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    RecordGroup addModule(String name) {
        // The new group gets the project's code page, is appended to the modules part and is
        // returned so the caller can fill it.
        RecordGroup moduleDataRecord = new RecordGroup(info.getSizeInfo().getCodePage(), name);
        references.getModules().addItem(moduleDataRecord);
        return moduleDataRecord;
    }

    void addRecord(ProjectInfoRecord record) {
        records.getRecords().addItem(record);
    }

    void addReference(String name) {
        // Removes the named entry from the modules part through removeModule.
        references.removeModule(name);
    }

    private void read(BinaryReader reader) {
        info.read(reader);
        // Created after info.read so that the code page comes from the parsed data.
        records = new ProjectRecordList(info.getSizeInfo().getCodePage());
        records.read(reader);
        references = new ModulesRecord(info.getSizeInfo().getCodePage());
        references.read(reader);

        // A 0x0010 value and then a zero 32-bit value must follow the modules part; anything else
        // is FormatException2.
        if ((reader.readUInt16() & 0xffff) != 0x0010) {
            throw new FormatException2();
        }
        if (reader.readUInt32() != 0) {
            throw new FormatException2();
        }
    }

    private void write(BinaryWriter writer) {
        info.write(writer);
        records.write(writer);
        references.write(writer);

        // Writes the same trailer that read requires.
        writer.writeUInt16(0x0010);
        writer.writeUInt32(0L);
    }

    public CompositeRecord getInfo() {
        return info;
    }

    public ProjectRecordList getRecords() {
        return records;
    }

    public ModulesRecord getReferences() {
        return references;
    }
}
