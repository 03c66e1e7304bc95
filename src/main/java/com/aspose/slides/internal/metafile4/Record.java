/*
 * Abstract base for length-prefixed binary records. Each record has a RecordHeader (type, version,
 * instance, length), and subclasses supply readBody, writeBody and getBodySize. readRecord takes a
 * header, lets the subclass read its body, then reconciles the bytes consumed with the header
 * length. writeRecord writes the body after an 8-byte gap, back-fills the header with the measured
 * length and checks it against getBodySize.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;
import com.aspose.slides.internal.primitives.Unsigned;
import com.aspose.slides.ms.System.MsConvert;
import com.aspose.slides.ms.System.MsInt32;
import com.aspose.slides.ms.System.MsInt64;
import com.aspose.slides.ms.System.MsString;
import com.aspose.slides.ms.System.MsType;

public abstract class Record {
    private boolean loaded;
    private Record parent;

    protected RecordHeader header = new RecordHeader();

    public final RecordHeader getHeader() {
        return header;
    }

    /**
     * Returns the header's record type masked to 16 bits.
     */
    public final int getRecordInstance() {
        return Unsigned.toUInt16(header.getRecordType());
    }

    /**
     * Returns the header version; no stream is touched.
     */
    public final byte readByte() {
        return header.getVersion();
    }

    public final short readShort() {
        return header.getInstance();
    }

    public final void writeShort(short value) {
        header.setInstance(value);
    }

    public final int getHeaderLength() {
        return header.getLength();
    }

    Record() {
    }

    Record(int recordType, byte version) {
        header.setRecordType(recordType);
        header.setVersion(version);
    }

    public final void readRecord(BinaryReader reader) {
        // Reads the header from the stream first, so the reader must sit at the start of a record.
        readRecord(reader, new RecordHeader(reader));
    }

    public final void readRecord(BinaryReader reader, RecordHeader recordHeader) {
        header = recordHeader;

        // Position just after the header; bytesRead is measured from here.
        int start = (int)reader.getBaseStream().getPosition();
        readBody(reader);
        int bytesRead = (int)reader.getBaseStream().getPosition() - start;
        if (bytesRead < header.getLength()) {
            // if we haven't used all the data then skip the remaining bytes.
            int bytesNotRead = header.getLength() - bytesRead;
            // When the header claims more bytes than the stream holds, the remainder is not
            // skipped and the position stays where readBody stopped. For example, BinaryDataRecord
            // reads 40 of 100 bytes at the stream end and the method returns here.
            if (reader.getBaseStream().getPosition() + bytesNotRead > reader.getBaseStream().getLength()) {
                MsString.concat(MsString.concat(MsString.concatAll(new String[]{"Can't read a record data (", MsInt64.toText(bytesNotRead + reader.getBaseStream().getPosition() - reader.getBaseStream().getLength()), " byte(s) missing"}), MsString.concatAll(new String[]{"\nRecord: ", toString()})), MsString.concatAll(new String[]{"\nOffset: 0x", MsInt32.toFormattedText(start, "X4")}));

                return;
            }
            reader.readBytes(bytesNotRead);
        } else if (bytesRead > header.getLength()) {
            MsString.concat(MsString.concat(MsString.concat(MsString.concatAll(new String[]{"Read wrong number of bytes [ 0x", MsInt32.toFormattedText(bytesRead, "X2"), " greater than hdr.Length=0x", MsInt32.toFormattedText(header.getLength(), "X2"), " ] from record! "}), MsString.concatAll(new String[]{"\nRecord: ", toString()})), MsString.concatAll(new String[]{"\nOffset: 0x", MsInt32.toFormattedText(start, "X4")})), MsString.concatAll(new String[]{" / From: 0x", MsInt64.toFormattedText(reader.getBaseStream().getLength(), "X4")}));

            // start - 8 steps back over the 8-byte header to the record's first byte.
            skipRecordBody(reader, start - 8L, header.getLength() + 16);
        }
    }

    private void skipRecordBody(BinaryReader reader, long recordPos, int size) {
        long toContinue = reader.getBaseStream().getPosition();
        reader.getBaseStream().setPosition(recordPos);

        long length = reader.getBaseStream().getLength();
        if (recordPos + size > length) {
            size = (int)(length - recordPos);
        }

        byte[] data = new byte[0];

        if (size < 8) {
            if (size > 0) {
                data = reader.readBytes(size);
            }
            return;
        }

        int typeCode = reader.readUInt16();
        int version = reader.readUInt16();
        byte[] recLen = reader.readBytes(4);
        // Assembles the four length bytes little-endian, e.g. 10 00 00 00 gives 16; the mask keeps
        // the result unsigned.
        long recordLen = (recLen[0] & 0xFF) + ((recLen[1] & 0xFF) << 8) + ((recLen[2] & 0xFF) << 16) + ((recLen[3] & 0xFF) << 24) & 0xFFFFFFFFL;

        size -= 8;
        if (size < 1) {
            return;
        }

        data = reader.readBytes(size);

        // Restores the position held before the skip, so on this path the stream is left where
        // readBody stopped.
        reader.getBaseStream().setPosition(toContinue);
    }

    protected abstract void readBody(BinaryReader reader);

    public final int writeRecord(BinaryWriter writer) {
        int start = (int)writer.getBaseStream().getPosition();
        // Reserves 8 bytes for the header, which is written only once the body length is known.
        int dataStart = start + 8;
        writer.getBaseStream().seek(dataStart, 0);
        writeBody(writer);
        int end = MsConvert.toInt32(writer.getBaseStream().getPosition());

        // The header length comes from what writeBody actually wrote, e.g. start 100 and end 118
        // give 118 - 108 = 10 for a 10-byte body.
        getHeader().setLength(end - dataStart);
        writer.getBaseStream().seek(start, 0);
        getHeader().write(writer);
        // Moves back to the end so the next record follows this one.
        writer.getBaseStream().seek(end, 0);

        int writed = end - start;
        int should = getBodySize() + 8;
        // getBodySize must agree with writeBody; a mismatch throws after the bytes are already in
        // the stream.
        if (writed != should) {
            throw new com.aspose.slides.exceptions.Exception(MsString.concatAll(new String[] { "Writed number of bytes [0x", MsInt32.toFormattedText(writed, "X4"), "] not equal to record size [0x", MsInt32.toFormattedText(should, "X4") ,"] ", toString() }));
        }
        return writed;
    }

    public abstract void writeBody(BinaryWriter writer);

    public abstract int getBodySize();

    final boolean isLoaded() {
        return loaded;
    }

    public final Record markLoaded() {
        loaded = true;
        return this;
    }

    @Override
    public String toString() {
        return MsString.format("{0}, Header:{1}", new Object[] { MsType.of(this).getName(), header.toString() });
    }

    public final Record getParent() {
        return parent;
    }

    public final void setParent(Record value) {
        parent =  value;
    }
}
