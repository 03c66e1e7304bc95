/*
 * Parses and writes one group of up to eight tokens headed by a flag byte. Each flag bit, lowest
 * first, decides whether the matching token is read as a BackReferenceToken or a LiteralToken.
 * Reading stops early at the end of the stream, so a final group may hold fewer than eight tokens.
 * write emits the stored flags and then the entries as held, so a caller editing entries must keep
 * each bit in step with the token at that position.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class TokenGroup extends DataBlock {
    private byte flags;

    private final List<Token> entries = new List<Token>();

    @Override
    void read(BinaryReader reader) {
        flags = reader.readByte();
        readEntries(reader);
    }

    @Override
    void write(BinaryWriter writer) {
        writer.writeByte(flags);
        writeEntries(writer);
    }

    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte value) {
        flags = value;
    }

    public final List<Token> getEntries()
    {
        return entries;
    }

    private void readEntries(BinaryReader reader) {
        // Each flag bit tells whether the matching token is a back reference (1) or a literal (0)
        for (int i = 0; i < 8; i++) {
            // Checked before each token, so a group read at the end of the stream keeps its flags
            // but has fewer entries, or none.
            if (reader.getBaseStream().getPosition() == reader.getBaseStream().getLength()) {
                break;
            }

            // Bit i selects token i: flags 0x05 sets bits 0 and 2, making tokens 0 and 2 back
            // references and tokens 1 and 3 to 7 literals.
            if (((flags & 0xFF) >> i & 1) != 0) {
                BackReferenceToken backReference = new BackReferenceToken();
                backReference.read(reader);
                entries.addItem(backReference);
            }
            else {
                LiteralToken literalToken = new LiteralToken();
                literalToken.read(reader);
                entries.addItem(literalToken);
            }
        }
    }

    private void writeEntries(BinaryWriter writer) {
        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                ((Token) iterator.next()).write(writer);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
