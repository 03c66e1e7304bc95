/*
 * Reads bounds, two counts and a mode, then a palette of entryCount entries, then per-item data
 * whose shape depends on the mode. Everything is gathered into one PaletteData that is stored on
 * the record. Each element is read by a new reader object in sequence, so the stream advances one
 * entry at a time.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfobjectreaders.BitmapEntryReader;
import com.aspose.slides.internal.emfobjectreaders.ColorEntryReader;
import com.aspose.slides.internal.emfobjectreaders.PaletteEntryReader;
import com.aspose.slides.internal.emfobjects.BitmapEntry;
import com.aspose.slides.internal.emfobjects.ColorEntry;
import com.aspose.slides.internal.emfobjects.PaletteEntry;
import com.aspose.slides.internal.emfrecords.PaletteData;
import com.aspose.slides.internal.emfrecords.PolyBezierRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.RectReader;

public class EmfPolyBezierReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {

        ReferenceParser reader = new ReferenceParser(recordDataStream);
        PolyBezierRecord record = new PolyBezierRecord(recordOut[0]);
        record.setBounds((Rect)new RectReader().read(reader));
        record.setEntryCount(reader.readUInt32());
        record.setItemCount(reader.readUInt32());
        record.setMode(reader.readUInt32() & 0xFFFFFFFFL);
        PaletteData data = new PaletteData();
        // An entry count of zero gives an empty array and reads nothing from the stream.
        PaletteEntry[] entries = new PaletteEntry[(int)record.getEntryCount()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = (PaletteEntry)new PaletteEntryReader().read(reader);
        }
        data.setPaletteEntries(entries);
        // Modes 0 and 1 read itemCount color entries followed by a block of itemCount * 4 bytes.
        // For an itemCount of 3, that is three entries and then 12 bytes.
        if (record.getMode() == 0 || record.getMode() == 1) {
            ColorEntry[] colorEntries = new ColorEntry[(int)record.getItemCount()];
            for (int i = 0; i < colorEntries.length; i++) {
                colorEntries[i] = (ColorEntry)new ColorEntryReader().read(reader);
            }
            data.setColorEntries(colorEntries);
            data.setExtraData(reader.readBytes((int)record.getItemCount() * 4));
        } else if (record.getMode() == 2) {
            BitmapEntry[] bitmapEntries = new BitmapEntry[(int)record.getItemCount()];
            for (int i = 0; i < bitmapEntries.length; i++) {
                bitmapEntries[i] = (BitmapEntry)new BitmapEntryReader().read(reader);
            }
            data.setBitmapEntries(bitmapEntries);
        }
        // The PaletteData is attached whatever the mode, and it always carries at least the
        // palette array.
        record.setPaletteData(data);
        recordOut[0] = record;
        return true;
    }
}
