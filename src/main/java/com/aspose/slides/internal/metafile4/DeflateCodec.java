/*
 * Checks a DIB info header read from the start of a byte array and fills in a missing image size
 * and palette count. It then returns a new array that holds a 14-byte file header followed by the
 * info header, palette and pixel bytes. DibInfoHeader parses the input and BmpFileHeader
 * serializes the prefix. Each invalid or oversized input that the code checks for gives null
 * instead of an exception.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.util.ByteUtils;
import com.aspose.slides.internal.util.CommonHelper;


/**
 Builds a BMP file from a DIB by prepending a file header.
 */
class DeflateCodec
{
    static byte[] convertToBmp(byte[] data)
    {
        try
        {
            // Fewer than 40 bytes cannot hold the eleven fields DibInfoHeader reads at fixed
            // offsets up to 36.
            if (data == null || data.length < 40)
            {
                return null;
            }

            DibInfoHeader header = new DibInfoHeader(data, 0);

            if (header.size < 0 || header.imageSize < 0 || header.colorsUsed < 0 || header.bitCount < 0)
            {
                return null;
            }

            // Determine SizeImage (include padding)
            if (header.imageSize == 0)
            {
                // Rows are padded to 32-bit boundaries. For example, width 10 at 24 bits is 240
                // bits, rounded up to 256, which is 32 bytes per row; height -5 counts as 5 rows,
                // giving 160 bytes.
                long stride = ((((long)header.width * header.bitCount) + 31) & ~31L) >> 3;
                long imageSize = stride * Math.abs((long)header.height);
                if (stride < 0 || imageSize < 0 || imageSize > data.length)
                {
                    return null;
                }
                header.imageSize = (int)imageSize;
            }

            // A zero colour count at fewer than 16 bits means a full palette; for example, 8 bits
            // gives 256 entries of 4 bytes each.
            if (header.colorsUsed == 0 && header.bitCount < 16)
            {
                header.colorsUsed = 1 << header.bitCount;
            }

            // Build BMP header
            BmpFileHeader bmp = new BmpFileHeader();
            int headerSize = 14;
            // The sum is computed in long so large counts cannot wrap. It must fit inside the
            // input and leave room for the 14-byte prefix within an int-sized array.
            long totalSizeLong = (long)header.size + ((long)header.colorsUsed * 4) + header.imageSize;
            if (totalSizeLong > data.length || totalSizeLong > Integer.MAX_VALUE - headerSize)
            {
                return null;
            }
            int totalSize = (int)totalSizeLong;

            bmp.signature = new char[] { 'B', 'M' };
            bmp.fileSize = headerSize + totalSize;
            // Pixels start after the prefix, the info header and the palette.
            bmp.dataOffset = headerSize + header.size + (header.colorsUsed * 4);

            // Copy to output
            byte[] result = new byte[bmp.fileSize];
            bmp.writeTo(result, 0);
            // Only totalSize bytes are copied, so any input bytes after the pixel data are
            // dropped.
            System.arraycopy(data, 0, result, headerSize, totalSize);

            return result;
        }
        catch (com.aspose.slides.exceptions.Exception ex)
        {
            // Library exceptions raised during parsing are reported, and the method then returns
            // null.
            CommonHelper.handleException(ex);
        }

        return null;
    }

    /**
     * Reads the eleven info-header fields at fixed offsets from index; convertToBmp uses only
     * size, width, height, bitCount, imageSize and colorsUsed.
     */
    private static class DibInfoHeader
    {
        DibInfoHeader(byte[] data, int index)
        {
            size = ByteUtils.readInt32(data, index);
            width = ByteUtils.readInt32(data, index + 4);
            height = ByteUtils.readInt32(data, index + 8);
            planes = ByteUtils.readInt16(data, index + 12);
            bitCount = ByteUtils.readInt16(data, index + 14);
            compression = ByteUtils.readInt32(data, index + 16);
            imageSize = ByteUtils.readInt32(data, index + 20);
            xPixelsPerMeter = ByteUtils.readInt32(data, index + 24);
            yPixelsPerMeter = ByteUtils.readInt32(data, index + 28);
            colorsUsed = ByteUtils.readInt32(data, index + 32);
            colorsImportant = ByteUtils.readInt32(data, index + 36);
        }

        int size = 0;
        int width = 0;
        int height = 0;
        short planes = 0;
        short bitCount = 0;
        int compression = 0;
        int imageSize = 0;
        int xPixelsPerMeter = 0;
        int yPixelsPerMeter = 0;
        int colorsUsed = 0;
        int colorsImportant = 0;
    }

    private static class BmpFileHeader
    {
        char[] signature;
        int fileSize = 0;
        short reserved1 = 0;
        short reserved2 = 0;
        int dataOffset = 0;

        /**
         * Two signature characters plus 12 bytes of fields give the 14-byte prefix.
         */
        int getSize()
        {
            return (signature == null ? 0 : signature.length) + 12;
        }

        void writeTo(byte[] buffer, int offset)
        {
            // When the buffer is too small, nothing is written and no error is raised.
            if (buffer.length >= offset + getSize())
            {
                int index = offset;
                for (int i = 0; i < this.signature.length; i++)
                {
                    buffer[index++] = (byte)this.signature[i];
                }

                // The fields follow the signature at offsets 2, 6, 8 and 10 from offset.
                ByteUtils.writeInt32(buffer, index, fileSize);
                ByteUtils.writeInt16(buffer, index + 4, reserved1);
                ByteUtils.writeInt16(buffer, index + 6, reserved2);
                ByteUtils.writeInt32(buffer, index + 8, dataOffset);
            }
        }
    }
}
