/*
 * Reads and writes a block made of one flag byte followed by a run of DataSection entries. read
 * stores the flag and, only when it is 0x01, parses sections back to back into the references
 * list; any other flag raises InvalidOperationException. write emits 0x01 and then every stored
 * section in list order. The list returned by getReferences is the state that both directions
 * share.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class BlockList extends DataBlock {
    private byte flags;

    private final List<DataSection> references = new List<DataSection>();

    @Override
    void read(BinaryReader reader) {
        flags = reader.readByte();
        readReferences(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        // Always 0x01, the only flag readReferences accepts, whatever setFlags stored.
        writer.writeByte((byte)0x01);
        writeReferences(writer);
    }

    private void readReferences(BinaryReader reader) {
        // The mask makes the signed byte compare as 0..255.
        switch (flags & 0xff) {
            case 0x01:
                DataSection dataSection;
                // A do-while, so at least one section is read even when the stream is already at
                // its end.
                do {
                    dataSection = new DataSection();
                    dataSection.read(reader);
                    references.addItem(dataSection);
                }
                while (hasMoreReferences(reader, dataSection));

                break;

            default:
                throw new InvalidOperationException();
        }
    }

    private boolean hasMoreReferences(BinaryReader reader, DataSection block) {
        // True while bytes remain after the section just read; the header-size test adds a case
        // where a section of size 0x0FFF continues whenever position differs from length.
        return (block.getHeader().getSize() & 0xffffffffL) == 0x0FFFL &&
               reader.getBaseStream().getPosition() != reader.getBaseStream().getLength() ||
               reader.getBaseStream().getPosition() < reader.getBaseStream().getLength();
    }

    private void writeReferences(BinaryWriter writer) {
        Iterator iterator = references.iterator();
        try {
            while (iterator.hasNext()) {
                ((DataSection) iterator.next()).write(writer);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

	public final void setFlags(byte value) {
        flags = value;
    }

    public final List<DataSection> getReferences() {
        return references;
    }
}
