/*
 * Reads an extended pen definition field by field: style, width, brush style, colour, hatch and a
 * style-entry count, followed by that many 32-bit style entries.
 */
package com.aspose.slides.internal.emfreaders;

import com.aspose.slides.internal.emfio.EmfBinaryReader;
import com.aspose.slides.internal.emfobjects.EmfObject;
import com.aspose.slides.internal.emfobjects.LogPenEx;
import com.aspose.slides.internal.structreaders.ColorRefReader;
import com.aspose.slides.internal.structs.ColorRef;
import java.util.ArrayList;

public class LogPenExReader extends ObjectReader {
    @Override
    public EmfObject read(EmfBinaryReader stream) {
        LogPenEx fontAttribute = new LogPenEx();

        fontAttribute.setPenStyle(stream.readUInt32() & 0xffffffffL);
        fontAttribute.setWidth(stream.readUInt32());
        // Only the low 16 bits of the 32-bit brush style value are kept.
        fontAttribute.setBrushStyle((int)(stream.readUInt32() & 0xffffL));
        ColorRefReader colorReader = new ColorRefReader();
        fontAttribute.setColor((ColorRef)colorReader.read(stream));
        fontAttribute.setHatch(stream.readUInt32());
        fontAttribute.setStyleEntryCount(stream.readUInt32());

        // With a zero count no entries are read and the style entries are left unset on the
        // result.
        if ((fontAttribute.getStyleEntryCount() & 0xffffffffL) > 0) {
            ArrayList<Long> entries = new ArrayList<Long>();
            // The count is compared as unsigned, so a value with the top bit set is not taken as
            // negative.
            for (long k = 0; k < (fontAttribute.getStyleEntryCount() & 0xffffffffl); k++) {
                long entry = stream.readUInt32();
                entries.add(entry);
            }
            // Entries are gathered as boxed Longs and then copied into a primitive array in read
            // order.
            long[] styleEntries = new long[entries.size()];
            for (int k = 0; k < styleEntries.length; k++) {
                styleEntries[k] = entries.get(k);
            }
            fontAttribute.setStyleEntries(styleEntries);
        }

        return fontAttribute;
    }
}
