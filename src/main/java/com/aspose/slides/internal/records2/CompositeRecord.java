/*
 * Reads and writes a fixed sequence of sub-records that together carry a text string under a
 * single code page. read consumes the header, an optional extra entry, settings, flags and the
 * code-page entry, then builds the text, name and value records with that code page before reading
 * them, followed by list, pointer, trailer and an optional tail. write emits the same order.
 * Optional entries are detected by peeking at the next 16-bit value without consuming it.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.text.Encoding;

public class CompositeRecord extends com.aspose.slides.internal.records2.DataBlock {
    private HeaderRecord header = new HeaderRecord();
    private ThemeEntry extraData;
    private SettingsRecord settings;
    private FlagsRecord flags;
    private FontEntry sizeInfo;
    private ShortStringRecord textRecord;
    private NameRecord nameRecord;
    private StringPairRecord valueRecord;
    private ListRecord listRecord;
    private PointerRecord pointerRecord;
    private TrailerRecord trailerRecord;
    private RangeEntry tailRecord;

    /**
     * Leaves the text, name and value records null; they are created only in read, so read must
     * come before write on an instance built here.
     */
    CompositeRecord() {
        settings = new SettingsRecord();
        flags = new FlagsRecord();
        sizeInfo = new FontEntry();
        listRecord = new ListRecord();
        pointerRecord = new PointerRecord();
        trailerRecord = new TrailerRecord();
    }

    /**
     * Builds a new record from scratch: header value 1, trailer value 8, the given text, and empty
     * name and value strings. The optional extra and tail entries stay null and are not written.
     */
    CompositeRecord(int codePage, String text) {
        header.setValue(1L);
        settings = new SettingsRecord();
        flags = new FlagsRecord();
        sizeInfo = new FontEntry();

        sizeInfo.setCodePage(codePage);
        // The code page is masked to its low 16 bits before it is handed to each string record.
        textRecord = new ShortStringRecord(sizeInfo.getCodePage() & 0xFFFF);
        textRecord.setValue(text);
        nameRecord = new NameRecord(sizeInfo.getCodePage() & 0xFFFF);
        nameRecord.setName("");
        nameRecord.setValue("");
        valueRecord = new StringPairRecord(sizeInfo.getCodePage() & 0xFFFF);
        valueRecord.setName("");
        valueRecord.setValue("");
        listRecord = new ListRecord();
        pointerRecord = new PointerRecord();
        trailerRecord = new TrailerRecord();
        trailerRecord.setValue(8L);
    }

    @Override
    void read(com.aspose.slides.internal.io.BinaryReader reader) {
        header.read(reader);
        // A following 16-bit value of 74 marks the optional extra entry; peekInt rewinds, so that
        // entry's own read still sees the value.
        if ((com.aspose.slides.internal.records2.RecordReaderUtil.peekInt(reader) & 0xFFFF) == 74) {
            extraData = new ThemeEntry();
            extraData.read(reader);
        }

        settings.read(reader);
        flags.read(reader);
        sizeInfo.read(reader);

        // fall back to the default code page when the stored one is not supported
        try {
            // The lookup result is discarded; the call only tests whether the code page can be
            // decoded, so that the string records below get a usable one.
            com.aspose.slides.internal.util2.CodePageEncodings.fromCodePage(sizeInfo.getCodePage() & 0xFFFF);
        } catch (final UnsupportedOperationException ignore) {
            sizeInfo.setCodePage(Encoding.getDefault().getCodePage() & 0xFFFF);
        } catch (ArgumentException ignore) {
            sizeInfo.setCodePage(Encoding.getDefault().getCodePage() & 0xFFFF);
        }

        // The string records take the code page at construction, so they can only be created after
        // sizeInfo has been read and checked.
        textRecord = new ShortStringRecord(sizeInfo.getCodePage() & 0xFFFF);
        textRecord.read(reader);
        nameRecord = new NameRecord(sizeInfo.getCodePage() & 0xFFFF);
        nameRecord.read(reader);
        valueRecord = new StringPairRecord(sizeInfo.getCodePage() & 0xFFFF);
        valueRecord.read(reader);
        listRecord.read(reader);
        pointerRecord.read(reader);
        trailerRecord.read(reader);
        // This uses the same peek test as above, with 12 marking the optional tail entry.
        if ((com.aspose.slides.internal.records2.RecordReaderUtil.peekInt(reader) & 0xFFFF) == 12) {
            tailRecord = new RangeEntry(sizeInfo.getCodePage() & 0xFFFF);
            tailRecord.read(reader);
        }
    }

    @Override
    void write(com.aspose.slides.internal.io.BinaryWriter writer) {
        header.write(writer);
        // Null optional entries are skipped, so a written record has the layout that read accepts.
        if (extraData != null) {
            extraData.write(writer);
        }
        settings.write(writer);
        flags.write(writer);
        sizeInfo.write(writer);
        textRecord.write(writer);
        nameRecord.write(writer);
        valueRecord.write(writer);
        listRecord.write(writer);
        pointerRecord.write(writer);
        trailerRecord.write(writer);
        if (tailRecord != null) {
            tailRecord.write(writer);
        }
    }

    final FontEntry getSizeInfo() {
        return sizeInfo;
    }

    public final ShortStringRecord getTextRecord() {
        return textRecord;
    }
}
