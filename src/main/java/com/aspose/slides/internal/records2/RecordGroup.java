/*
 * Reads and writes a group of records in a fixed order. Some are optional and are detected on read
 * by peeking at the next record id, and the group ends with a 0x2B id and a 32-bit value. One
 * constructor builds a new group from a name; the other prepares an empty group for read to fill.
 * Package code reaches the primary record and chunk list through accessors.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class RecordGroup extends DataBlock {

    private final int codePage;
    private ModuleNameRecord indexRecord;
    private EncodedStringRecord bitmapRecord;
    private TerminatedStringRecord primaryRecord;
    private PairRecord pairRecord;
    private ChunkList chunks = new ChunkList();
    private TableRecord tableRecord = new TableRecord();
    private MetricsRecord metricsRecord = new MetricsRecord();
    private ProjectCompatRecord options = new ProjectCompatRecord();
    private ExtraRecord extraRecord;
    private TrailerRecord trailerRecord;
    private int flags;

    /**
     * For a new group, the name is copied into the index, encoded-string and terminated-string
     * records, and compat is set to true. The extra and trailer records stay null, so write omits
     * them.
     */
    public RecordGroup(int codePage, String name) {
        this.codePage = codePage;
        indexRecord = new ModuleNameRecord(this.codePage);
        indexRecord.setName(name);
        bitmapRecord = new EncodedStringRecord(this.codePage);
        bitmapRecord.setValue(name);
        primaryRecord = new TerminatedStringRecord(this.codePage, name);
        primaryRecord.setName(name);
        pairRecord = new PairRecord(this.codePage, "");
        options.setCompat(true);
    }

    /**
     * Used before read: the optional records stay null until read finds their ids.
     */
    public RecordGroup(int codePage) {
        this.codePage = codePage;
        indexRecord = new ModuleNameRecord(this.codePage);
        primaryRecord = new TerminatedStringRecord(this.codePage);
        pairRecord = new PairRecord(this.codePage);
    }

    @Override
    void read(BinaryReader reader) {
        // Each peek compares only the low 16 bits of the next value with an id: 0x47 for the
        // encoded-string record, 0x25 for the extra record and 0x28 for the trailer. If the id is
        // absent, the field keeps its earlier value.
        indexRecord.read(reader);
        // optional records are recognised by peeking at the next record id
        if ((RecordReaderUtil.peekInt(reader) & 0xFFFF) == 0x47) {
            bitmapRecord = new EncodedStringRecord(codePage);
            bitmapRecord.read(reader);
        }
        primaryRecord.read(reader);
        pairRecord.read(reader);
        chunks.read(reader);
        tableRecord.read(reader);
        metricsRecord.read(reader);
        options.read(reader);
        if ((RecordReaderUtil.peekInt(reader) & 0xFFFF) == 0x25) {
            extraRecord = new ExtraRecord();
            extraRecord.read(reader);
        }
        if ((RecordReaderUtil.peekInt(reader) & 0xFFFF) == 0x28) {
            trailerRecord = new TrailerRecord();
            trailerRecord.read(reader);
        }
        // The terminator must be 0x2B, or InvalidOperationException is thrown; the 32-bit value
        // after it is read and discarded.
        flags = reader.readInt16();
        if ((flags & 0xFFFF) != 0x2B)
            throw new InvalidOperationException();
        reader.readUInt32();
    }

    @Override
    void write(BinaryWriter writer) {
        // The write order mirrors read exactly, and optional records are written only when
        // non-null, so a group read from a stream writes back the records it had. The trailing
        // value is always written as 0.
        indexRecord.write(writer);
        if (bitmapRecord != null)
            bitmapRecord.write(writer);
        primaryRecord.write(writer);
        pairRecord.write(writer);
        chunks.write(writer);
        tableRecord.write(writer);
        metricsRecord.write(writer);
        options.write(writer);
        if (extraRecord != null)
            extraRecord.write(writer);
        if (trailerRecord != null)
            trailerRecord.write(writer);
        writer.writeInt16(0x2B);
        writer.writeUInt32(0L);
    }

    final TerminatedStringRecord getPrimary() {
        return primaryRecord;
    }

    final ChunkList getChunks() {
        return chunks;
    }

    public final ProjectCompatRecord getOptions() {
        return options;
    }
}
