/*
 * Keeps a font table as uninterpreted bytes. readContent seeks to the table's offset and reads
 * length bytes into data. getData calls ensureLoaded before returning them. writeSubset writes
 * those bytes back unchanged through writeFromStream when the table is loaded, and otherwise
 * defers to FontTable.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.internal.io.MemoryBuffer;

public class RawFontTable extends FontTable
{
    public byte[] data;

    public RawFontTable(final HighlightFormatter tag, final CellValueBinder callback)
    {
        super(tag, callback);
    }

    public RawFontTable(final FontDataSource reader, final long offset, final long length, final long checksum)
    {
        super(reader, offset, length, checksum);
    }

    public final byte[] getData()
    {
        ensureLoaded();
        return this.data;
    }

    @Override
    public void writeContent(final FontStreamReader bw)
    {
        super.writeContent(bw);
    }

    @Override
    public void readContent(final FontStreamReader reader)
    {
        super.readContent(reader);
        // The offset is treated as an unsigned 32-bit value.
        reader.seek(this.getOffset() & 0xffffffffL);
        this.data = reader.readBytes((int)this.getLength());
    }

    @Override
    public void writeSubset(final byte[][] table, final long[] offsets, final long[] length)
    {
        // A loaded table writes its bytes into a fresh buffer, and writeFromStream then fills
        // table, offsets and length. A null data array writes nothing before that call.
        if (this.isLoaded())
        {
            final MemoryBuffer memory = new MemoryBuffer();
            try
            {
                final ContentReader writer = new ContentReader(memory, true);
                try
                {
                    if (this.data != null)
                    {
                        writer.writeBytes(this.data);
                    }
                    this.writeFromStream(writer, memory, table, offsets, length);
                }
                finally
                {
                    if (writer != null)
                    {
                        writer.dispose();
                    }
                }
            }
            finally
            {
                if (memory != null)
                {
                    memory.dispose();
                }
            }
            return;
        }
        // Tables that are not loaded are left to the base implementation.
        super.writeSubset(table, offsets, length);
    }
}
