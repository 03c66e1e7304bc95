/*
 * Reads a CFF font block up to its charstrings. The constructor skips the header bytes, skips the
 * name index, takes the next index as the font set and builds a private dictionary from its data,
 * which supplies the charstring bytes. Writing is refused, so instances are only read from and
 * queried.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.fontio.BinaryStreamReader;
import com.aspose.slides.internal.util2.BinaryStreamWriter;

public class CffFont extends FontTable {
    private CffIndexReader reader;
    private final CffSubset fontSet;
    private final CffCharStrings charStrings;

    public CffFont(BinaryStreamReader reader) {
        this.reader = new CffIndexReader(reader);
        // The header has to be consumed first, because the index reads that follow start wherever
        // the reader was left.
        readPrologue();
        this.reader.readIndex(); // Name index is not used for anything

        fontSet = this.reader.readIndex();
        CffPrivateDict privateDict = new CffPrivateDict(fontSet.getData());
        charStrings = new CffCharStrings(privateDict.getCharStringsData());
    }

    public final boolean hasCharStrings() {
        // Returns false when the charstring data yielded no charstrings.
        return charStrings.getCharStrings() != null;
    }

    private void readPrologue() {
        // Skip the header fields
        reader.readCard8();
        reader.readCard8();
        reader.readCard8();
        reader.readOffSize();
    }

    @Override
    public void write(BinaryStreamWriter writer) {
        // Always throws, so a table of this type cannot be written back out.
        throw new NotImplementedException("Not supposed to write CFF yet because no subsetting for CFF is implemented.");
    }
}
