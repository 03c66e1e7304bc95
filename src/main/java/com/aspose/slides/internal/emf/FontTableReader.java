/*
 * Parses an EMF+ font table record from a stream: an object header, four header fields, then as
 * many index tables as the count field gives, each read by an IndexTableReader anchored at the
 * record start. The result is a FontTableObject built from the incoming object, and it replaces
 * that object in the caller's one-element array.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.p5.IndexTableReader;
import com.aspose.slides.internal.emfobjects.EmfObject;
import com.aspose.slides.internal.emfobjects.FontTableObject;
import com.aspose.slides.internal.emfreaders.ObjectHeaderReader;
import com.aspose.slides.internal.emftables.IndexTable;
import com.aspose.slides.internal.emftypes.ObjectHeader;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

import java.util.ArrayList;
import java.util.List;

public class FontTableReader {
    /**
     * Read EMF+ 'FontTable' object.
     *
     * @param emfObject The EMF+ object data containing a 'FontTable' object.
     * @param data The stream containing the EMF+ object data.
     * @return always {@code true}; the read object replaces {@code emfObject[0]}.
     */
    public static boolean readTables(EmfObject[] emfObject, Stream data) {
        // The record start lies 8 bytes before the current position, so the caller must already
        // have consumed those 8 bytes; every index table reader receives this offset as its base.
        long startPos = data.getPosition() - 8;

        BinaryReader emfReader = new BinaryReader(data);

        FontTableObject etable = new FontTableObject(emfObject[0]);
        etable.setHeader((ObjectHeader) new ObjectHeaderReader().read(emfReader));

        etable.setTableCount(emfReader.readUInt32() & 0xffffffffL);
        etable.setTableSize(emfReader.readInt32());
        etable.setCacheInfo(emfReader.readInt32());
        etable.setCacheInfo(emfReader.readUInt32());
        // Masking keeps the count as an unsigned 32-bit value, so a stored 0xFFFFFFFF means
        // 4294967295 iterations rather than a negative count.
        long tablesCount = etable.getTableCount() & 0xffffffffL;

        List<IndexTable> tableList = new ArrayList<IndexTable>();
        // Tables are read back to back in stream order; a zero count gives an empty array, not
        // null.
        for (long i = 0; i < tablesCount; i++) {
            tableList.add((IndexTable) new IndexTableReader(
                    startPos, true).read(emfReader));
        }
        IndexTable[] tables = tableList.toArray(new IndexTable[0]);
        etable.setTables(tables);

        emfObject[0] = etable;
        return true;
    }
}
