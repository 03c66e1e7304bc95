/*
 * Holds the payload that follows a section header, either as raw bytes or, when compressed, as a
 * list of token groups parsed from those bytes. read always keeps the raw bytes and parses them
 * only in the compressed case. write emits the groups when compressed and the raw bytes otherwise,
 * so for a compressed container the groups given through setBlocks are what gets written.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class CompressedBlockContainer extends com.aspose.slides.internal.records2.DataBlock {
    /**
     * Size given by the caller; read takes two bytes fewer than this.
     */
    private final long length;
    private final boolean compressed;
    private byte[] data;
    private List<com.aspose.slides.internal.records2.TokenGroup> blocks = new List<com.aspose.slides.internal.records2.TokenGroup>();

    public CompressedBlockContainer(long length, boolean compressed) {
        this.length = length;
        this.compressed = compressed;
    }

    @Override
    void read(com.aspose.slides.internal.io.BinaryReader reader) {
        // Example: a length of 10 reads 8 bytes.
        data = reader.readBytes((int) length - 2);
        if (compressed) {
            parseBlocks();
        }
    }

    @Override
    void write(com.aspose.slides.internal.io.BinaryWriter writer) {
        if (compressed) {
            Iterator iterator = blocks.iterator();
            try {
                while (iterator.hasNext()) {
                    ((com.aspose.slides.internal.records2.TokenGroup) iterator.next()).write(writer);
                }
            } finally {
                if (iterator instanceof IDisposable) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            writer.write(data);
        }
    }

    /**
     * Stays null until read is called, as for containers built directly by the compressor.
     */
    public final byte[] getData() {
        return data;
    }

    public final List<TokenGroup> getBlocks() {
        // Token groups exist only for compressed payloads; asking for them on a raw one throws
        // InvalidOperationException, and so does setting them.
        if (!compressed) {
            throw new InvalidOperationException();
        }
        return blocks;
    }

    public final void setBlocks(List<TokenGroup> value) {
        if (!compressed) {
            throw new InvalidOperationException();
        }
        blocks = value;
    }

    private void parseBlocks() {
        com.aspose.slides.internal.io.MemoryStream ms = null;
        com.aspose.slides.internal.io.BinaryReader reader = null;
        try {
            ms = new com.aspose.slides.internal.io.MemoryStream(data);
            reader = new com.aspose.slides.internal.io.BinaryReader(ms);
            // Reads group after group until the whole byte copy is consumed; each group's read
            // decides how many bytes it takes.
            while (reader.getBaseStream().getPosition() != reader.getBaseStream().getLength()) {
                com.aspose.slides.internal.records2.TokenGroup block = new com.aspose.slides.internal.records2.TokenGroup();
                block.read(reader);
                blocks.addItem(block);
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
            if (ms != null) {
                ms.dispose();
            }
        }
    }
}
