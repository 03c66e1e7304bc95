/*
 * Base for picture records that hold metafile data together with a UID, bounds, a size and a
 * compression method. The static loaders read a whole stream and pick PlaceableMetafile or
 * StandardMetafile. The chosen subclass parses the body from the data after any 22-byte header.
 * The loaders then overwrite the bounds from the shape frame, the size from the given values, and
 * the compression method with 0. readBody and writeBody serialize the record fields. buildHeader,
 * toBytes, writeTo and getData turn the stored data back into a metafile stream.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.codec.StreamCodec;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.imaging.DrawingContext;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.shapes.ShapeData;
import com.aspose.slides.internal.util.ByteUtils;
import com.aspose.slides.internal.util.MetafileDetector;

public abstract class MetafileRecord extends PictureRecord {

    /**
     * An unsigned 32-bit size kept in a long; the loaders set it to the full input length, skipped
     * header included.
     */
    protected long dataSize;
    int left;
    int top;
    int right;
    int bottom;
    int width;
    int height;
    /**
     * Only 0 (data passed through StreamCodec.decompress) and 254 (data used as stored) are
     * handled by writeTo and getData.
     */
    int compressionMethod;
    protected byte flags;

    MetafileRecord(int recordType, short version) {
        super(recordType, (byte)0);
        getHeader().setRecordType(recordType);
        getHeader().setOptions(version);
    }

    public static MetafileRecord loadFromContext(DrawingContext context, Stream stream)
    {
        final Rectangle2 bounds = context.getShape().getFrame().getBounds();
        // The frame width and height are multiplied by EmuPerPoint; a frame 100 wide gives fw =
        // 1,270,000.
        return loadFromContextSized(context, bounds.getWidth() * EmuPerPoint, bounds.getHeight() * EmuPerPoint, stream);
    }

    public static MetafileRecord loadFromStream(ShapeData context, Stream stream)
    {
        final Rectangle2 bounds = context.getFrame().getBounds();
        return loadFromStreamSized(context, bounds.getWidth() * EmuPerPoint, bounds.getHeight() * EmuPerPoint, stream);
    }

    public static MetafileRecord loadFromStreamSized(ShapeData context, int fw, int fh, Stream stream)
    {
        // The array is sized by the stream length and filled by a single read call from the
        // stream's current position.
        final byte[] data = new byte[(int)stream.getLength()];
        stream.read(data, 0, data.length);

        final int offset;
        final MetafileRecord mr;

        // Data recognised by MetafileDetector becomes a PlaceableMetafile parsed from the start;
        // anything else becomes a StandardMetafile.
        if (MetafileDetector.hasMetafileHeader(data))
        {
            mr = new PlaceableMetafile();
            offset = 0;
        }
        else
        {
            mr = new StandardMetafile();

            final int magic1 = ByteUtils.readUInt16(data, 0);
            final int magic2 = ByteUtils.readUInt16(data, 2);

            if (magic1 == 52695 && magic2 == 39622)
            {
                // skip the 22-byte header that starts with this key
                offset = 22;
            }
            else
            {
                // Without the key, the whole array is parsed as the body.
                offset = 0;
            }
        }

        // Wraps only the bytes after the skipped header, so the subclass readBody sees the body at
        // position 0.
        final MemoryStream ms = new MemoryStream(data, offset, data.length - offset, false);
        try
        {
            mr.readBody(StreamCodec.createReader(ms, 1));
        }
        finally
        {
            // The stream is disposed even when parsing throws.
            ms.dispose();
        }
        // dataSize and the UID computed below both cover the whole input, including any skipped
        // header.
        mr.dataSize = 0xFFFFFFFFL & data.length;

        // Values that readBody stored in these fields are replaced by the frame bounds and the
        // requested size.
        final Rectangle2 bounds = context.getFrame().getBounds();
        mr.left = bounds.getLeft();
        mr.top = bounds.getTop();
        mr.right = bounds.getRight();
        mr.bottom = bounds.getBottom();
        mr.width = fw;
        mr.height = fh;
        // Compression method 0 and flags -2 (0xFE) are set regardless of what readBody read.
        mr.compressionMethod = 0;
        mr.flags = (byte)-2;
        mr.computeUid(data);

        return mr;
    }

    /**
     * Follows the same steps as loadFromStreamSized, except that the frame comes from the drawing
     * context's shape.
     */
    public static MetafileRecord loadFromContextSized(DrawingContext context, int fw, int fh, Stream stream)
    {
        final byte[] data = new byte[(int)stream.getLength()];
        stream.read(data, 0, data.length);

        final int offset;
        final MetafileRecord mr;
        if (MetafileDetector.hasMetafileHeader(data))
        {
            mr = new PlaceableMetafile();
            offset = 0;
        }
        else
        {
            mr = new StandardMetafile();
            final int magic1 = ByteUtils.readUInt16(data, 0);
            final int magic2 = ByteUtils.readUInt16(data, 2);
            if (magic1 == 52695 && magic2 == 39622)
            {
                // skip the 22-byte header that starts with this key
                offset = 22;
            }
            else
            {
                offset = 0;
            }
        }

        final MemoryStream ms = new MemoryStream(data, offset, data.length - offset, false);
        try
        {
            mr.readBody(StreamCodec.createReader(ms, 1));
        }
        finally
        {
            ms.dispose();
        }
        mr.dataSize = 0xFFFFFFFFL & data.length;

        final Rectangle2 bounds = context.getShape().getFrame().getBounds();
        mr.left = bounds.getLeft();
        mr.top = bounds.getTop();
        mr.right = bounds.getRight();
        mr.bottom = bounds.getBottom();
        mr.width = fw;
        mr.height = fh;
        mr.compressionMethod = 0;
        mr.flags = (byte)-2;
        mr.computeUid(data);

        return mr;
    }

    /**
     * Factor applied to the frame width and height by the loaders that take no explicit size.
     */
    final static int EmuPerPoint = 12700;

    /**
     * Builds the 22-byte header that toBytes puts before the data. It holds the 32-bit constant at
     * offset 0, a zero word, and the low 16 bits of left, top, right and bottom. These are
     * followed by a value derived from the bounds and size at offset 14, two zero words, and the
     * check word at offset 20.
     */
    final byte[] buildHeader() {
        final byte[] acc = new byte[22];

        // the last word is the XOR of all preceding 16-bit words
        int ch = 0;

        ByteUtils.writeUInt32(acc, 0, 2596720087L);
        // Folds the two 16-bit halves of the constant written at offset 0 into the check word;
        // these are the same values the loaders compare against.
        ch = ((ch & 0xFFFF ^ 0xCDD7) & 0xFFFF ^ 0x9AC6) & 0xFFFF;

        int bh = 0;
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;
        ByteUtils.writeUInt16(acc, 4, bh);

        bh = left;
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;
        ByteUtils.writeUInt16(acc, 6, bh);

        bh = top;
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;
        ByteUtils.writeUInt16(acc, 8, bh);

        bh = right;
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;
        ByteUtils.writeUInt16(acc, 10, bh);

        bh = bottom;
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;
        ByteUtils.writeUInt16(acc, 12, bh);

        // Falls back to 96 when width or height is zero, which also avoids dividing by zero.
        bh = 96;
        if ((width != 0) && (height != 0))
        {
            // Width is treated as unsigned, and each quotient is halved with odd values rounded
            // up. Example: right - left = 100 and width = 1,270,000 give a = 144 and ta = 72. With
            // the same numbers vertically, bh = (72 + 72) >> 1 = 72.
            long a = TypeHelper.castToLong(right - left, 9) * TypeHelper.castToLong(1828800, 9) / (0xFFFFFFFFL & width);
            int ta = (int)(a + (a & 1)) >> 1;
            long b = TypeHelper.castToLong(bottom - top, 9) * TypeHelper.castToLong(1828800, 9) / (0xFFFFFFFFL & height);
            int tb = (int)(b + (b & 1)) >> 1;
            bh = ((ta + tb) >> 1) & 0xffff;

        }

        ByteUtils.writeUInt16(acc, 14, bh & 0xffff);
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;

        bh = 0;
        ByteUtils.writeUInt16(acc, 16, bh);
        ch = (ch & 0xFFFF ^ bh & 0xFFFF) & 0xFFFF;

        bh = 0;
        ByteUtils.writeUInt16(acc, 18, bh);

        // The word at offset 18 is zero and is not folded in above, so XORing it here leaves the
        // check word unchanged.
        ByteUtils.writeUInt16(acc, 20, (ch & 0xFFFF ^ bh) & 0xFFFF);

        return acc;
    }

    /**
     * Image type 2 is written without the generated header; every other type gets the 22 header
     * bytes first, then writeTo appends the data.
     */
    public final byte[] toBytes() {
        byte[] data = null;
        final MemoryStream ms = new MemoryStream();
        if(getImageType() != 2) {
            data = buildHeader();
            ms.write(data, 0, data.length);
        }
        writeTo(ms);

        data = ms.toArray();
        return data;
    }

    public void writeTo(Stream stream)
    {
        // Method 254 writes the stored bytes unchanged, method 0 writes them after
        // StreamCodec.decompress, and any other value throws.
        switch (compressionMethod)
        {
            case 254:
                stream.write(getRawData(), 0, getRawData().length);
                break;
            case 0:
                byte[] result = StreamCodec.decompress(getRawData(), 0, 1);
                stream.write(result, 0, result.length);
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception("Unknown metafile compression method.");
        }
    }

    @Override
    public byte[] getData() //override
    {
        byte[] buffer;
        // Unlike writeTo, an unknown compression method yields null instead of throwing.
        switch (compressionMethod)
        {
            case 0:
                // decompressing
                buffer = StreamCodec.decompress(getRawData(), 0, 1);
                break;
            case 254:
                buffer = getRawData();
                break;
            default:
                buffer = null;
                break;
        }

        return buffer;
    }

    @Override
    protected void readBody(BinaryReader aReader) //override
    {
        // The start position is kept so that the stream can be placed at the end of the record
        // afterwards.
        final int recStart = (int)aReader.getBaseStream().getPosition();

        // Clearing the bit keeps the options consistent with writeBody, which writes a single UID.
        if((getHeader().getOptions() & 1) > 0){
            // skip 16 bytes and clear the flag
            aReader.readBytes(16);
            getHeader().setOptions((short)(getHeader().getOptions() & ~1));
        }
        setUid(readUidHeader(aReader).getUid());
        dataSize = aReader.readUInt32();
        left = aReader.readInt32();
        top = aReader.readInt32();
        right = aReader.readInt32();
        bottom = aReader.readInt32();
        width = aReader.readInt32();
        height = aReader.readInt32();
        final int dataLength = aReader.readInt32();
        // Masked to 0..255 so that a stored 0xFE compares equal to 254 in writeTo and getData;
        // read as a signed byte, it would be -2.
        compressionMethod = aReader.readByte() & 0xff;
        flags = aReader.readByte();
        final long remaining = aReader.getBaseStream().getLength() - aReader.getBaseStream().getPosition();
        // The length is clamped to the bytes left in the stream and is never negative, so a
        // truncated stream yields a shorter array.
        setRawData(aReader.readBytes((int)Math.min((long)dataLength, Math.max(0L, remaining))));

        // Seeks to the record start plus the header length, so unread trailing bytes or a short
        // data block do not shift the next record.
        aReader.getBaseStream().setPosition((long)recStart + (long)getHeader().getLength());
    }

    @Override
    public void writeBody(BinaryWriter aWriter) //override
    {
        aWriter.writeBytes(getUid().getBytes());
        aWriter.writeUInt32(dataSize & 0xFFFFFFFFL);
        aWriter.writeInt32(left);
        aWriter.writeInt32(top);
        aWriter.writeInt32(right);
        aWriter.writeInt32(bottom);
        aWriter.writeInt32(width);
        aWriter.writeInt32(height);
        // Writes the current data length rather than the one read, so the length field always
        // matches the bytes that follow.
        aWriter.writeInt32(getRawData().length);
        aWriter.writeByte((byte)compressionMethod);
        aWriter.writeByte(flags);
        aWriter.writeBytes(getRawData());
    }

    @Override
    public int getBodySize() //override
    {
        // 32 bytes cover dataSize, the six bounds and size ints, and the length field, plus 2
        // bytes for the compression and flag bytes; this must match writeBody.
        return getUid().getBytes().length + 32 + 2 + getRawData().length;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

}
