/*
 * Writes a PNG file as a series of chunks onto the output stream given to the constructor. Each
 * chunk is a big-endian length, a four-byte type, the payload, and a CRC-32 over type and payload
 * taken from a lookup table built once. The writer keeps no state to enforce order, so callers
 * must call writeHeader, then the optional profile and palette, then writeImageData and writeEnd.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.compression.DeflateStream;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;

public class PngWriter
{
    private static final byte[] emptyBytes;
    private static final byte[] emptyChunk;
    private static final byte[] textChunk;
    private static final byte[] paletteChunk;
    private static final byte[] dataChunk;
    private static final byte[] endChunk;

    /**
     * 256-entry table for byte-at-a-time CRC-32, indexed by the low byte of the running CRC.
     */
    private static final long[] crcTable;

    static
    {
        emptyBytes = new byte[0];
        emptyChunk = toAsciiBytes("");
        textChunk = toAsciiBytes("");
        paletteChunk = toAsciiBytes("PLTE");
        dataChunk = toAsciiBytes("IDAT");
        endChunk = toAsciiBytes("IEND");
        crcTable = createCrcTable();
    }

    private final Stream output;

    public PngWriter(Stream output)
    {
        this.output = output;
        this.output.write(emptyBytes, 0, emptyBytes.length);
    }

    /// <summary>
    /// Writes PNG file's header
    /// </summary>
    /// <param name="width">Image width</param>
    /// <param name="height">Image height</param>
    /// <param name="bits">Bit depth</param>
    /// <param name="colorType">PNG color type</param>
    public final void writeHeader(int width, int height, int bits, int colorType)
    {
        // The header payload is 13 bytes: width and height as four-byte big-endian values, then
        // one byte each for depth, colour type, compression, filter and interlace, the last three
        // fixed at 0.
        MemoryStream stream = new MemoryStream();
        try
        {
            PngWriter.writeBigEndianInt(width, stream);
            PngWriter.writeBigEndianInt(height, stream);
            stream.writeByte((byte)bits); // bit depth
            stream.writeByte((byte)colorType); // color type
            stream.writeByte((byte)0); // compression method
            stream.writeByte((byte)0); // filter method
            stream.writeByte((byte)0); // interlace method
            writeChunk(emptyChunk, stream.toArray());
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }

    /**
     * Keeps only each char's low byte, so just ASCII text comes through unchanged; null gives
     * null.
     */
    private static byte[] toAsciiBytes(String src)
    {
        if (src == null)
            return null;

        int len = src.length();
        byte[] dstBytes = new byte[len];

        for (int i = 0; i < len; ++i)
            dstBytes[i] = (byte)src.charAt(i);

        return dstBytes;
    }

    /**
     * Writes an ICC profile chunk in the PNG stream.
     * @param iccProfile profile bytes, stored deflated
     */
    public final void writeIccProfile(byte[] iccProfile)
    {
        MemoryStream stream = new MemoryStream();
        try
        {
            // The payload starts with the profile name, a zero terminator and a compression-method
            // byte of 0, followed by the deflated profile.
            stream.writeByte((byte)'I');
            stream.writeByte((byte)'C');
            stream.writeByte((byte)'C');
            stream.writeByte((byte)0);
            stream.writeByte((byte)0);
            DeflateStream deflateStream = new DeflateStream(stream, 0);
            try
            {
                deflateStream.write(iccProfile, 0, iccProfile.length);
            }
            finally
            {
                if (deflateStream != null) deflateStream.dispose();
            }
            // The deflater is disposed before stream.toArray, so the chunk is built only after
            // compression has finished.
            writeChunk(textChunk, stream.toArray());
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }

    /**
     * Writes a palette array
     * @param data palette bytes
     */
    public final void writePalette(byte[] data)
    {
        writeChunk(paletteChunk, data);
    }

    /**
     * Writes image data.
     * @param imageData raw samples
     * @param bytesPerRow length of one row in bytes
     */
    public final void writeImageData(byte[] imageData, int bytesPerRow)
    {
        MemoryStream stream = new MemoryStream();
        try
        {
            DeflateStream deflateStream = new DeflateStream(stream, 0);
            try
            {
                int offset = 0;
                // Each row gets a leading filter byte of 0. The loop stops one row early so that
                // the last row, full or partial, goes through the tail; e.g. 25 bytes at 10 per
                // row give rows at offsets 0 and 10 and then a 5-byte tail. Empty data writes no
                // rows.
                for (; offset < imageData.length - bytesPerRow; offset += bytesPerRow)
                {
                    deflateStream.writeByte((byte)0); //Line filter : none
                    deflateStream.write(imageData, offset, bytesPerRow);
                }

                int lastRow = imageData.length - offset;
                if (lastRow > 0)
                {
                    deflateStream.writeByte((byte)0); //Line filter : none
                    deflateStream.write(imageData, offset, lastRow);
                }
            }
            finally
            {
                if (deflateStream != null) deflateStream.dispose();
            }
            writeChunk(dataChunk, stream.toArray());
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
    }

    /**
     * Writes PNG tail
     */
    public final void writeEnd()
    {
        writeChunk(endChunk, new byte[0]);
    }

    public final void writeInt(int value)
    {
        writeBigEndianInt(value, output);
    }

    public static void writeBigEndianInt(int src, Stream output)
    {
        // Most significant byte first, e.g. 258 becomes 00 00 01 02.
        output.writeByte((byte)(src >> 24));
        output.writeByte((byte)(src >> 16));
        output.writeByte((byte)(src >> 8));
        output.writeByte((byte)(src));
    }

    public final void writeChunk(byte[] type, byte[] data)
    {
        // Only the first four bytes of type are written, so type must hold at least four.
        writeInt(data.length);
        output.write(type, 0, 4);
        output.write(data, 0, data.length);
        // The CRC starts at all ones and is complemented at the end; it is kept in a long and
        // masked to 32 bits.
        long crc = 0xFFFFFFFFL;
        crc = updateCrc(crc, type, 0, type.length);
        crc = updateCrc(crc, data, 0, data.length);
        writeInt((int)((crc ^ 0xFFFFFFFFL) & 0xFFFFFFFFL));
    }

    private static long updateCrc(long crc, byte[] buffer, int offset, int len)
    {
        crc &= 0xFFFFFFFFL;
        for (int i = 0; i < len; i++)
        {
            // Index the table by the low byte of crc XOR the input byte, then XOR with crc shifted
            // right eight bits.
            crc = (crcTable[(int)((crc ^ buffer[i + offset]) & 0xFF & 0xFF)] ^ (crc >> 8)) & 0xFFFFFFFFL;
        }
        return crc;
    }

    private static long[] createCrcTable()
    {
        final long[] result = new long[256];
        long crc;
        for (long i = 0; i < 256; i++)
        {
            crc = i;
            for (int j = 0; j < 8; j++)
            {
                // Each entry is its byte value put through eight rounds: shift right one bit and,
                // when the dropped bit was 1, XOR in the polynomial.
                crc = ((crc & 1 & 0xFFFFFFFFL) != 0) ? (0xEDB88320L ^ (crc >> 1)) & 0xFFFFFFFFL : (crc >> 1) & 0xFFFFFFFFL;
            }
            result[(int)i] = crc;
        }
        return result;
    }
}
