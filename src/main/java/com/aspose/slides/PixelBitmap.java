/*
 * Holds a copy of a bitmap's raw pixel bytes together with its size, pixel format and stride, so
 * pixels can be read and written as plain bytes. readFrom and create fill the copy from a locked
 * bitmap. getGray and setPixel find a byte at y times stride plus an x offset that depends on the
 * format. toStream copies the array back into a new bitmap of the same size and format.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class PixelBitmap {
    /**
     * Holds stride times height bytes in the layout the locked bitmap reported, including any row
     * padding counted in the stride.
     */
    private byte[] pixels;
    private int pixelFormat;
    private int stride;
    private com.aspose.slides.internal.imaging.Size dimensions = new com.aspose.slides.internal.imaging.Size();

    public final int getWidth()
    {
        return dimensions.getWidth();
    }

    public final int getHeight()
    {
        return dimensions.getHeight();
    }

    public final int getPixelFormat()
    {
        return pixelFormat;
    }

    public final int getStride()
    {
        return stride;
    }

    public final com.aspose.slides.internal.imaging.Size getDimensions()
    {
        return dimensions;
    }

    static PixelBitmap readFrom(com.aspose.slides.internal.imaging.TextRange bitmap)
    {
        PixelBitmap result = new PixelBitmap();
        result.dimensions = new com.aspose.slides.internal.imaging.Size(bitmap.getWidth(), bitmap.getHeight());
        result.pixelFormat = bitmap.getPixelFormat();
        com.aspose.slides.internal.bitmaps.BitmapData data = bitmap.lockBits(
                (new com.aspose.slides.internal.imaging.Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight())), 1,
                bitmap.getPixelFormat());
        result.stride = data.getStride();
        // Only stride times height bytes are copied, so the array matches the locked row layout
        // exactly.
        result.pixels = new byte[result.getStride() * result.getHeight()];
        System.arraycopy(data.getScan0().getBuffer().getArray(), 0, result.pixels, 0, result.getStride() * result.getHeight());
        bitmap.unlockBits(data);
        return result;
    }

    final com.aspose.slides.internal.imaging.TextRange toStream()
    {
        com.aspose.slides.internal.imaging.TextRange bmp =
                (new com.aspose.slides.internal.imaging.TextRange(getWidth(), getHeight(), getPixelFormat()));
        com.aspose.slides.internal.bitmaps.BitmapData data = bmp.lockBits(
                (new com.aspose.slides.internal.imaging.Rectangle2(0, 0, bmp.getWidth(), bmp.getHeight())), 2,
                getPixelFormat());

        // The whole array is copied as one block, so rows line up only if the new bitmap's stride
        // equals the stride recorded here.
        System.arraycopy(pixels, 0, data.getScan0().getBuffer().getArray(), 0, pixels.length);

        bmp.unlockBits(data);

        return bmp;
    }

    final byte getGray(int x, int y)
    {
        // 32 bpp RGB
        if (getPixelFormat() == 139273)
        {
            // Each pixel takes 4 bytes, and the first three are weighted by 0.299, 0.587 and 0.114
            // and summed. For example, bytes 100, 100 and 100 give 29.9 + 58.7 + 11.4 = 100. Any
            // other format throws NotImplementedException.
            int p = y * getStride() + x * 4;
            return (byte) com.aspose.slides.internal.types.TypeHelper.convertNumber(Double.valueOf(
                    (pixels[p] & 0xff) * 0.299 + (pixels[p + 1] & 0xff) * 0.587 + (pixels[p + 2] & 0xff) * 0.114), 14);
        }

        throw new NotImplementedException();
    }

    static PixelBitmap create(int width, int height, int pixelFormat)
    {
        com.aspose.slides.internal.imaging.TextRange bitmap = new com.aspose.slides.internal.imaging.TextRange(width, height, pixelFormat);
        // The PixelBitmap keeps its own copy of the pixels, so the temporary bitmap is disposed
        // whether or not reading succeeds.
        try
        {
            return PixelBitmap.readFrom(bitmap);
        }
        finally
        {
            if (bitmap != null)
                bitmap.dispose();
        }
    }

    final void setPixel(int x, int y, byte color)
    {
        // 32 bpp RGB
        if (getPixelFormat() == 139273)
        {
            // The same byte is written to the first three bytes of the pixel, and the fourth byte
            // is left as it was.
            int p = y * getStride() + x * 4;
            byte[] bits = pixels;
            bits[p] = color;
            bits[p + 1] = color;
            bits[p + 2] = color;
        }
        // 1 bpp indexed
        else if (getPixelFormat() == 196865)
        {
            // Eight pixels share one byte with the leftmost in the high bit, and only the top bit
            // of color decides. For x = 10 on row y = 2 with stride 4, p = 2 * 4 + 1 = 9 and the
            // mask is 0x80 >> 2 = 0x20. A color of 128 or more sets that bit; anything lower
            // clears it.
            int p = y * getStride() + x / 8;
            switch (((color & 0xff) >> 7))
            {
                case 1:
                {
                    pixels[p] = (byte)((pixels[p] & 0xff) | ((byte)(0x80 >> (x % 8)) & 0xff));
                    break;
                }
                default:
                {
                    pixels[p] = (byte)((pixels[p] & 0xff) & ((byte)~(0x80 >> (x % 8)) & 0xff));
                    break;
                }

            }

        }
        else
            throw new NotImplementedException();
    }

    static PixelBitmap createFromSize(com.aspose.slides.internal.imaging.Size size, int pixelFormat)
    {
        return PixelBitmap.create(size.getWidth(), size.getHeight(), pixelFormat);
    }
}
