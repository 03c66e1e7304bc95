/*
 * Moniker record that holds a count and an array of MonikerEntry items, each of which reads,
 * writes and sizes itself. The count is stored apart from the array, so a caller who sets one must
 * keep the other in step for writeBody and getSize to match what readBody expects.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.text.CharBuffer;
import java.util.ArrayList;

public final class FontCollectionRecord extends MonikerBase {
    private long entryCount;
    public final long getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(long value) {
        entryCount = value;
    }

    private MonikerEntry[] entries;
    public final MonikerEntry[] getEntries() {
        return entries;
    }

    public final void setEntries(MonikerEntry[] value) {
        entries = value;
    }

    @Override
    public com.aspose.slides.ms.System.Guid getClassId() {
        return MonikerFactory.fileMoniker;
    }

    @Override
    public long getSize() {
        // With a zero count the size is just the four-byte count, and entries is never touched, so
        // it may be null.
        if ((entryCount & 0xffffffffL) == 0) return 4;

        long size = 4;

        for (MonikerEntry font : entries) {
            // The running total is kept to 32 bits unsigned by masking after each addition.
            size = (size & 0xffffffffL) + (font.getSize() & 0xffffffffL);
            size = size & 0xffffffffL;
        }

        return size;
    }

    @Override
    public void readBody(ReferenceParser reader) {
        entryCount = reader.readUInt32();
        ArrayList<MonikerEntry> readEntries = new ArrayList<MonikerEntry>();

        for (long i = 0; i < (entryCount & 0xffffffffL); i++) {
            readEntries.add(new MonikerEntry(reader));
        }
        entries = readEntries.toArray(new MonikerEntry[0]);
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.write(getEntryCount());
        if (getEntries() != null) {
            for (MonikerEntry entry : getEntries()) {
                entry.write(writer);
            }
        }
    }

    @Override
    public String getEntryNames() {
        // Display names are joined with no separator, and a null or empty array gives an empty
        // string.
        if (entries == null || entries.length == 0) {
            return "";
        }

        CharBuffer sb = new CharBuffer();

        for (MonikerEntry entry : entries) {
            sb.append(entry.getMoniker()
                .getDisplayName());
        }

        return sb.toString();
    }
}
