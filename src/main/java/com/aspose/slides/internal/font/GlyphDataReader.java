/*
 * Reads a counted block of variable-length entries from the FontHeader stream into a
 * GlyphIndexState: a 16-bit count, an offset size, count + 1 offsets, and then the data bytes. The
 * start position and the total number of bytes consumed are also recorded, so a caller can locate
 * or skip the whole block.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.interop.TypeHelper;

class GlyphDataReader
{
    private FontHeader source;

    public GlyphDataReader(FontHeader source)
    {
        this.source = source;
    }

    final void read(GlyphIndexState glyphInfo)
    {
        glyphInfo.setPosition(source.getPosition());
        glyphInfo.setCount(TypeHelper.toInt32(source.readUInt16(), 8));
        // With a count of zero, only the two-byte count is consumed; the offsets and bytes are
        // left as they were.
        if (glyphInfo.getCount() > 0)
        {
            glyphInfo.setFlag(source.readOffsetSize());
            glyphInfo.setOffsets(new int[glyphInfo.getCount() + 1]);
            for (int i = 0; i <= glyphInfo.getCount(); i++)
            {
                glyphInfo.getOffsets()[i] = source.readOffset(TypeHelper.toInt32(glyphInfo.getFlag(), 6));
            }
            // Offsets are one-based, so the last offset minus one is the data length. Example:
            // offsets 1, 4, 9 give 8 bytes.
            int dataLength = glyphInfo.getOffsets()[glyphInfo.getOffsets().length - 1] - 1;
            if (dataLength < 0)
            {
                throw new ArgumentException();
            }
            // Initial capacity is capped at 65536, so a large declared length does not preallocate
            // all of it at once.
            java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream(Math.min(dataLength, 65536));
            for (int j = 0; j < dataLength; j++)
            {
                data.write(source.readByte());
            }
            glyphInfo.setBytes(data.toByteArray());
        }
        glyphInfo.setLength(source.getPosition() - glyphInfo.getPosition());
    }
}
