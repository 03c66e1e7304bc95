/*
 * Decodes one EMF text record into an EmrText: fixed fields are read in order from the current
 * position, then the reader seeks to the string bytes and to the spacing array, each found by an
 * offset relative to the record start passed to the constructor.
 */
package com.aspose.slides.internal.emfreaders;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ListConverter;
import com.aspose.slides.internal.emfio.EmfBinaryReader;
import com.aspose.slides.internal.emfobjects.EmfObject;
import com.aspose.slides.internal.emfobjects.EmrText;
import com.aspose.slides.internal.streams.StreamAlignment;
import com.aspose.slides.internal.structreaders.PointReader;
import com.aspose.slides.internal.structreaders.RectangleReader;
import com.aspose.slides.internal.structs.PointL;
import com.aspose.slides.internal.structs.RectL;
import com.aspose.slides.ms.System.ByteConverter;

public class EmrTextReader extends ObjectReader {
    /**
     * Stream position of the record start; every stored offset is added to it before seeking.
     */
    private final long offset;
    /**
     * When true, characters are two bytes each and the code page read from the stream is replaced
     * with 1200.
     */
    private boolean unicode = false;

    public EmrTextReader(long offset, boolean unicode) {
        this.offset = offset;
        this.unicode = unicode;
    }

    @Override
    public EmfObject read(EmfBinaryReader stream) {
        EmrText fontAttribute = new EmrText();

        PointReader pointReader = new PointReader();
        fontAttribute.setReference((PointL) pointReader.read(stream));
        fontAttribute.setCodePage(stream.readUInt32());

        // The alignment unit follows the character width: 2 for UTF-16 text, 1 otherwise.
        StreamAlignment.align(stream.getBaseStream(), unicode ? 2 : 1);
        fontAttribute.setCharCount(stream.readUInt32());
        // Masking keeps the unsigned 32-bit offset non-negative as a long.
        fontAttribute.setStringOffset(stream.readUInt32() & 0xffffffffL);
        RectangleReader rectangleReader = new RectangleReader();
        fontAttribute.setRectangle((RectL) rectangleReader.read(stream));

        StreamAlignment.align(stream.getBaseStream(), 4);
        fontAttribute.setOptions(stream.readUInt32());
        // Seek origin 0 makes the target absolute: record start plus string offset.
        stream.getBaseStream().seek(offset + (fontAttribute.getStringOffset() & 0xffffffffL), 0);
        // The byte count is the character count times the width, so 5 UTF-16 characters read 10
        // bytes.
        fontAttribute.setStringData(stream.readBytes((int)fontAttribute.getCharCount() * (unicode ? 2 : 1)));
        if (unicode) {
            fontAttribute.setCodePage(1200);
        }

        stream.getBaseStream().seek(offset + (fontAttribute.getDxOffset() & 0xffffffffL), 0);
        int fontCount = (int) (fontAttribute.getCharCount());
        // 0x2000: each character has a horizontal and a vertical spacing value
        boolean isFamily = ((fontAttribute.getOptions() & 0x2000) == 8192);
        if (isFamily) {
            fontCount <<= 1;
        }

        List offsets = new List<>(fontCount);

        // Each spacing value is a 4-byte integer, so 3 characters with the 0x2000 flag set give a
        // fontCount of 6 and 24 bytes are read.
        byte[] buffer = stream.readBytes(fontCount << 2);

        int bufferIndex = 0;
        int i = 0;
        // One iteration per character, taking one value, or two when the flag doubled the count,
        // so the loop consumes exactly the buffer read above.
        while (i < (fontAttribute.getCharCount() & 0xffffffffL)) {
            i++;
            offsets.addItem(ByteConverter.toInt32(buffer, bufferIndex));
            bufferIndex += 4;

            if (isFamily) {
                offsets.addItem(ByteConverter.toInt32(buffer, bufferIndex));
                bufferIndex += 4;
            }
        }
        fontAttribute.setDx(ListConverter.toArray(offsets));

        return fontAttribute;
    }
}
