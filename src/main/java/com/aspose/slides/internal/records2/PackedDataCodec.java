/*
 * Compresses byte arrays into a block list of sections and expands such lists back into plain
 * bytes. compress splits the input into chunks of up to 4096 bytes, turns each chunk into a
 * section of token groups by a longest-match search, and serializes the block list. reencode
 * parses a serialized block list and writes out every section's expanded bytes in order. Each
 * section is expanded into its own stream, so back references only reach within their own section,
 * matching how compress searches each chunk on its own.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayWrapper;
import com.aspose.slides.ms.System.Buffers;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class PackedDataCodec {
    /**
     * Parses data as a block list and returns the concatenated expanded contents of its sections,
     * not a new compressed form.
     */
    public static byte[] reencode(byte[] data) {
        if (data == null) {
            throw new ArgumentNullException();
        }
        return serializeBlocks(parseBlocks(data));
    }

    public static byte[] compress(byte[] data) {
        // Empty input is rejected with the same exception as null.
        if (data == null || data.length == 0) {
            throw new ArgumentNullException();
        }
        BlockList blocks = new BlockList();
        // Every block list built here gets signature 1.
        blocks.setSignature((byte) 1);
        Iterator iterator = splitChunks(data).iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.records2.DataSection block = buildSection((com.aspose.slides.internal.records2.InputChunk) iterator.next());
                blocks.getSections().addItem(block);
            }
        } finally {
            if (iterator instanceof IDisposable) {
                ((IDisposable) iterator).dispose();
            }
        }
        com.aspose.slides.internal.io.MemoryStream stream = null;
        com.aspose.slides.internal.io.BinaryWriter writer = null;
        try {
            stream = new com.aspose.slides.internal.io.MemoryStream();
            writer = new com.aspose.slides.internal.io.BinaryWriter(stream);
            blocks.write(writer);
            return stream.toArray();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Encodes one chunk as token groups of up to eight tokens, each group led by a flag byte whose
     * bit n is set when token n is a back reference. processed counts the encoded bytes: one per
     * flag byte, one per token and one more per back reference, since those take two bytes.
     */
    private static com.aspose.slides.internal.records2.DataSection buildSection(com.aspose.slides.internal.records2.InputChunk chunk) {
        List<com.aspose.slides.internal.records2.TokenGroup> groups = new List<com.aspose.slides.internal.records2.TokenGroup>();
        int processed = 0;
        int index = 0;
        while (index < chunk.getData().length) {
            com.aspose.slides.internal.records2.TokenGroup group = new com.aspose.slides.internal.records2.TokenGroup();
            // Counts the group's flag byte.
            processed++;
            for (int bit = 0; bit < 8 && index < chunk.getData().length; bit++) {
                // A one-element array lets findToken hand back the advanced index.
                int[] pointer = new int[]{index};
                com.aspose.slides.internal.records2.Token token = findToken(chunk.getData(), pointer);
                index = pointer[0];
                processed++;
                // back references are flagged in the group's flag byte and take two bytes
                if (TypeHelper.is(token, com.aspose.slides.internal.records2.BackReferenceToken.class)) {
                    group.setFlags((byte) (TypeHelper.castToInt32(group.getFlags(), 6) | (TypeHelper.castToInt32((byte) (1 << bit), 6))));
                    processed++;
                }
                group.getTokens().addItem(token);
            }
            groups.addItem(group);
        }
        com.aspose.slides.internal.records2.DataSection section = new com.aspose.slides.internal.records2.DataSection();
        com.aspose.slides.internal.records2.FlagWordRecord flag = new com.aspose.slides.internal.records2.FlagWordRecord();
        section.setHeader(flag);
        // The header marks the section as compressed (high bit 1, which serializeBlocks checks),
        // with type 3 and the encoded size minus one. Example: "abcabcabc" becomes three literals
        // and one back reference in one group with flag byte 0x08, so processed is 1+3+2 = 6 and
        // the stored value is 5.
        flag.setHighBit((byte) 1);
        flag.setTypeBits((byte) 3);
        flag.setValueBits(TypeHelper.castToUInt32(processed - 1, 9));
        // The container is built from groups rather than read, so its raw data stays null.
        com.aspose.slides.internal.records2.CompressedBlockContainer container = new com.aspose.slides.internal.records2.CompressedBlockContainer(flag.getValueBits(), true);
        section.setContainer(container);
        container.setBlocks(groups);
        return section;
    }

    /**
     * Returns a back reference for the longest earlier match of at least three bytes at index[0],
     * or else a literal of the single byte there, and advances index[0] past the bytes the token
     * covers.
     */
    private static com.aspose.slides.internal.records2.Token findToken(byte[] data, int[] index) {
        int offset = 0;
        int matchLen = 0;
        // search all earlier positions for the longest match
        for (int i = index[0] - 1; i >= 0; i--) {
            // k may run into the bytes being encoded, which lets a match overlap itself: for
            // "abcabcabc" at index 3 the match from position 0 has length 6 and distance 3.
            int j = index[0];
            int len = 0;
            int k = i;
            while (j < data.length && TypeHelper.castToInt32(data[j], 6) == TypeHelper.castToInt32(data[k], 6)) {
                len++;
                j++;
                k++;
            }
            // Only a strictly longer match replaces the best one, and the scan runs from nearest
            // to farthest, so among equal lengths the smallest distance wins.
            if (len > matchLen) {
                matchLen = len;
                offset = i;
            }
        }
        // A back reference takes two bytes, so shorter matches are emitted as a one-byte literal
        // instead.
        if (matchLen < 3) {
            com.aspose.slides.internal.records2.LiteralToken lit = new com.aspose.slides.internal.records2.LiteralToken();
            lit.setValue(data[index[0]]);
            index[0]++;
            return lit;
        } else {
            com.aspose.slides.internal.records2.BackReferenceToken ref = new com.aspose.slides.internal.records2.BackReferenceToken();
            // encode may clamp the length, so the index advances by its return value rather than
            // by matchLen.
            int n = ref.encode(matchLen, index[0] - offset, index[0]);
            index[0] += n;
            return ref;
        }
    }

    private static List<com.aspose.slides.internal.records2.InputChunk> splitChunks(byte[] data) {
        int offset = 0;
        List<com.aspose.slides.internal.records2.InputChunk> list = new List<com.aspose.slides.internal.records2.InputChunk>();
        // the input is split into chunks of at most 4096 bytes
        while (offset < data.length) {
            int size = 4096;
            // Example: 10000 bytes give chunks of 4096, 4096 and 1808, and exactly 4096 bytes give
            // one chunk.
            if (offset + 4096 >= data.length) {
                size = data.length - offset;
            }
            byte[] buffer = new byte[size];
            Buffers.blockCopy(ArrayWrapper.wrap(data), offset, ArrayWrapper.wrap(buffer), 0, size);
            list.addItem(new com.aspose.slides.internal.records2.InputChunk(buffer));
            offset += size;
        }
        return list;
    }

    /**
     * Expands every section and concatenates the results; a list with no sections throws
     * InvalidOperationException.
     */
    private static byte[] serializeBlocks(com.aspose.slides.internal.records2.BlockList blocks) {
        if (blocks.getSections().size() == 0) {
            throw new InvalidOperationException();
        }
        com.aspose.slides.internal.io.MemoryStream output = null;
        try {
            output = new com.aspose.slides.internal.io.MemoryStream();
            Iterator iterator = blocks.getSections().iterator();
            try {
                while (iterator.hasNext()) {
                    com.aspose.slides.internal.records2.DataSection section = (com.aspose.slides.internal.records2.DataSection) iterator.next();
                    com.aspose.slides.internal.io.MemoryStream sectionOutput = null;
                    try {
                        // A fresh stream per section makes each back reference resolve against
                        // positions counted from the start of its own section, which
                        // writeDecompressed relies on when it reads the stream position.
                        sectionOutput = new com.aspose.slides.internal.io.MemoryStream();
                        com.aspose.slides.internal.io.BinaryWriter writer = null;
                        try {
                            writer = new com.aspose.slides.internal.io.BinaryWriter(sectionOutput);
                            // A high bit of 1 means a compressed section, expanded token by token;
                            // any other value means the container's raw bytes are copied
                            // unchanged.
                            if (TypeHelper.castToInt32(section.getHeader().getHighBit(), 6) == 1) {
                                // A compressed section with no groups throws.
                                if (section.getContainer().getBlocks().size() == 0) {
                                    throw new InvalidOperationException();
                                }
                                Iterator groupIterator = section.getContainer().getBlocks().iterator();
                                try {
                                    while (groupIterator.hasNext()) {
                                        Iterator tokenIterator = ((com.aspose.slides.internal.records2.TokenGroup) groupIterator.next()).getTokens().iterator();
                                        try {
                                            while (tokenIterator.hasNext()) {
                                                ((com.aspose.slides.internal.records2.Token) tokenIterator.next()).writeDecompressed(writer);
                                            }
                                        } finally {
                                            if (tokenIterator instanceof IDisposable) {
                                                ((IDisposable) tokenIterator).dispose();
                                            }
                                        }
                                    }
                                } finally {
                                    if (groupIterator instanceof IDisposable) {
                                        ((IDisposable) groupIterator).dispose();
                                    }
                                }
                            } else {
                                writer.write(section.getContainer().getData());
                            }
                        } finally {
                            if (writer != null) {
                                writer.dispose();
                            }
                        }

                        byte[] decompressed = sectionOutput.toArray();
                        output.write(decompressed, 0, decompressed.length);
                    } finally {
                        if (sectionOutput != null) {
                            sectionOutput.dispose();
                        }
                    }
                }
            } finally {
                if (iterator instanceof IDisposable) {
                    ((IDisposable) iterator).dispose();
                }
            }
            return output.toArray();
        } finally {
            if (output != null) {
                output.dispose();
            }
        }
    }

    /**
     * Reads a whole block list from the byte array through a temporary in-memory reader that is
     * disposed afterwards.
     */
    private static com.aspose.slides.internal.records2.BlockList parseBlocks(byte[] data) {
        com.aspose.slides.internal.io.MemoryStream stream = null;
        com.aspose.slides.internal.io.BinaryReader reader = null;
        try {
            stream = new com.aspose.slides.internal.io.MemoryStream(data);
            reader = new com.aspose.slides.internal.io.BinaryReader(stream);
            com.aspose.slides.internal.records2.BlockList blocks = new com.aspose.slides.internal.records2.BlockList();
            blocks.read(reader);
            return blocks;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
            if (stream != null) {
                stream.dispose();
            }
        }
    }
}
