/*
 * Turns an image's stored bytes into a cached bitmap and a matching PNG byte array that draw
 * writes out. loadBitmap passes data in the listed filters straight to the bitmap decoder. Other
 * data is rebuilt as PNG from width, height, bit depth, decode array and colour space:
 * readColorInfo sets the PNG colour type, row stride, palette and ICC profile in shared fields,
 * then PngWriter emits the chunks. Stencil spaces and one grey-space path instead build their
 * bitmap from bits in createBitmap. Each path that returns a bitmap also stores its PNG encoding
 * in imageBytes, so draw depends on a successful loadBitmap.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.colorspace.ArrayColorSpace;
import com.aspose.slides.internal.colorspace.ColorSpace2;
import com.aspose.slides.internal.colorspace.GrayColorSpace;
import com.aspose.slides.internal.colorspace.RgbColorSpace;
import com.aspose.slides.internal.colorspace.SeparationColorSpace;
import com.aspose.slides.internal.colorspace.StencilColorSpace;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.cos.CosString;
import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.functions.Function;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util.StreamUtils;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

public class DecodedImage extends RasterImage
{
    private int width;
    private int height;
    private int bitsPerComponent;
    /**
     * Stays -1 when readColorInfo finds no PNG colour type for the colour space, which sends
     * loadBitmap down its own per-space paths.
     */
    private int pngColorType = -1;
    /**
     * Bytes per PNG row as set by readColorInfo, e.g. 30 for a 10-pixel 8-bit RGB row; the
     * fallback path uses 4*width.
     */
    private int rowStride;
    /**
     * Palette bytes, set only for an Indexed space whose base resolves to RGB.
     */
    private byte[] palette;
    /**
     * Profile bytes from an ICCBased space with 1 or 3 components, written as a profile chunk
     * ahead of the image data.
     */
    private byte[] iccProfile;
    private TextRange image;
    /**
     * Holds the raw stream bytes during loading and afterwards the PNG encoding that draw writes.
     */
    private byte[] imageBytes;

    public DecodedImage(ContentStream context, PageResources resources)
    {
        super(context, resources);
    }

    @Override
    public TextRange loadBitmap()
    {
        // A cached bitmap is returned as is; the fields below are rebuilt only while image is
        // null.
        if (image != null)
            return image;
        try
        {
            ContentStream context = getContext();
            imageBytes = context.getBytes();
            // Empty data gives null without caching anything.
            if (imageBytes.length == 0)
                return null;
            CosStream properties = context.getLexer();
            String filterName = properties.getImageOptions().getHeader().getString(CosName.filter);
            // Data in one of the listed filters is loaded as an image directly; anything else is re-encoded as PNG first.
            if (Strings.isNullOrEmpty(filterName)
                    || !Strings.areEqual(filterName, CosName.dctDecode.getValue())
                    && !Strings.areEqual(filterName, CosName.flate.getValue())
                    && !Strings.areEqual(filterName, CosName.rle.getValue()))
            {
                CosArray decode = getDecodeArray();

                pngColorType = -1;
                // Width comes from getFrameCount and height from getFrameIndex, as those getters
                // stand.
                width = getFrameCount();
                height = getFrameIndex();
                bitsPerComponent = getDepth();

                // Without a decode array the default spans the full sample range, e.g. 8 bits
                // gives [0, 255] and 1 bit gives [0, 1].
                if (decode == null)
                {
                    decode = new CosArray();
                    float maxValue = (float)MathHelper.pow(2.0, bitsPerComponent);
                    decode.addFloats(new float[] { 0, (float)(maxValue - 1) });
                }

                ColorSpace2 colorSpace = getColorMap();
                if (colorSpace == null)
                    return null;
                // readColorInfo assigns these only for colour spaces it recognises, so they are
                // cleared first; otherwise values left by an earlier failed attempt would carry
                // into this encoding.
                palette = null;
                iccProfile = null;
                rowStride = 0;
                readColorInfo(colorSpace, true);
                MemoryStream output = new MemoryStream();
                if (pngColorType < 0)
                {
                    // The fallback assumes four bytes per pixel.
                    rowStride = 4*width;

                    // Expands the bits with createBitmap, then draws the whole source into the
                    // top-left quarter-size rectangle of a new 32-bit bitmap of the same size,
                    // e.g. a 400x200 source lands in a 100x50 area. The result is cached and its
                    // PNG encoding becomes imageBytes.
                    if (TypeHelper.isInstance(colorSpace, GrayColorSpace.class))
                    {
                        int matteColor = 139273;
                        TextRange image2 = createBitmap(properties, decode, width, height, false, matteColor);
                        int pixelFormat = 2498570;  // Gdi32.Format32bppArgb;
                        int newWidth = width;
                        int newHeight = height;
                        TextRange bitmap0 = new TextRange(newWidth, newHeight, pixelFormat);
                        Graphics graphics0 = Graphics.fromImage(bitmap0);
                        int nInterpolationMode = 2;
                        graphics0.setInterpolationMode(nInterpolationMode);
                        int nTextRenderingHint = 7;
                        graphics0.setTextRenderingHint(nTextRenderingHint);
                        int smoothingMode = 2;
                        graphics0.setSmoothingMode(smoothingMode);

                        int Left1 = 0;
                        int Top1 = 0;
                        int nWidth = image2.getWidth();
                        int nHeight = image2.getHeight();
                        int Left2 = 0;
                        int Top2 = 0;
                        int destWidth = image2.getWidth() / 4;
                        int destHeight = image2.getHeight() / 4;
                        int scaling_smooth = 2;
                        graphics0.drawImage(image2, new Rectangle2(Left1, Top1, nWidth, nHeight), new Rectangle2(Left2, Top2, destWidth, destHeight), scaling_smooth);

                        image = bitmap0;
                        image.save(output, ImageFormat.getPng());
                        imageBytes = output.toArray();
                        output.close();

                        return image;
                    }
                    else if (TypeHelper.isInstance(colorSpace, StencilColorSpace.class))
                    {
                        // With monochrome set, createBitmap maps a set bit to 0xFF and a clear bit
                        // to 0 whatever the decode array says; the colour space then maps that
                        // result.
                        StencilColorSpace indexedCS = TypeHelper.cast(colorSpace, StencilColorSpace.class);
                        image = createBitmap(properties, decode, width, height, true, 196865);
                        image = indexedCS.apply(image);
                        // additional operation over result image (some sort of mask)
                        RasterImage rimg = getNestedImage();
                        // A nested image's decode values drive the blend, and this path returns
                        // before the general background blend further down.
                        if (rimg != null)
                        {
                            float[] decodeValues = getDecodeValues(rimg);
                            image = blendWithBackground(image, true, decodeValues);
                        }
                        image.save(output, ImageFormat.getPng());
                        imageBytes = output.toArray();
                        output.close();
                        return image;
                    }
                    else if (TypeHelper.isInstance(colorSpace, SeparationColorSpace.class))
                    {
                        SeparationColorSpace indexedCS = TypeHelper.cast(colorSpace, SeparationColorSpace.class);
                        // Each output pixel gets one byte per component of the alternate space.
                        int clrSize = indexedCS.getAlternateSpace().getComponentCount();
                        Function func = indexedCS.getTintTransform();

                        boolean inverse = false;
                        // A decode array whose first entry is 1 selects the inverted tint input.
                        if (decode != null)
                            inverse = decode.getInt(0) == 1;

                        // Largest sample value, e.g. 255 for 8 bits; it scales the tint input and
                        // scales the tint outputs back to byte values.
                        int depthColor = TypeHelper.toInt32(Double.valueOf(MathHelper.pow(2.0, bitsPerComponent)), 14) - 1;

                        // Every pixel reads one sample, so the image must hold at least width*height bytes.
                        long pixelCount = (long)width*height;
                        // Sizes are computed in long, so a large width*height*components cannot
                        // wrap before the int limit check.
                        long bitmapSize = pixelCount*clrSize;
                        if (pixelCount > imageBytes.length || bitmapSize > Integer.MAX_VALUE)
                            return null;
                        byte[] bitmap = new byte[(int)bitmapSize];
                        int scanline = width*clrSize;
                        float[] input = new float[1];
                        for (int y = 0; y < height; ++y)
                        {
                            int rowPos = y*scanline;
                            for (int x = 0; x < width; ++x)
                            {
                                // One source byte per pixel, read row by row whatever
                                // bitsPerComponent is.
                                int ind = y*width + x;
                                byte clr = imageBytes[ind];
                                // Turns the signed byte into 0..255, e.g. byte -1 gives 255.
                                int indxx = (256 + clr)  % 256;
                                // normalize index (in color table)
                                if (inverse)
                                    input[0] = 1 - indxx/depthColor;
                                else
                                    input[0] = indxx/depthColor;

                                float[] output1 = func.evaluate(input);
                                int xOfs = x*clrSize;
                                for (int k = 0; k < clrSize; ++k)
                                {
                                    // Each tint output is multiplied by depthColor before
                                    // conversion to a byte.
                                    float value = output1[k]*depthColor;
                                    bitmap[rowPos + xOfs + k] =
                                        TypeHelper.toByte(Float.valueOf(value), 13);
                                }
                            }
                        }
                        // The separated samples replace the raw data and go on to the PNG writer
                        // below with the fallback stride of 4*width.
                        imageBytes = bitmap;
                    }
                }

                PngWriter png = new PngWriter(output);
                // An inverted decode array flips 1-bit samples.
                if (decode != null && bitsPerComponent == 1)
                {
                    int decodeLow = decode.getInt(0);
                    int decodeHigh = decode.getInt(1);

                    if (decodeLow == 1 && decodeHigh == 0)
                    {
                        for (int i = 0; i < imageBytes.length; ++i)
                        {
                            byte comp = imageBytes[i];
                            // One XOR flips all eight samples packed in a byte, e.g. 0x0F becomes
                            // 0xF0.
                            imageBytes[i] = (byte)(((int)comp & 0xFF) ^ 0xFF);
                        }
                    }
                }
                // Chunks go out in the order header, optional profile, optional palette, image
                // data, end; PNG requires the profile and the palette ahead of the image data.
                png.writeHeader(width, height, bitsPerComponent, pngColorType);
                if (iccProfile != null)
                    png.writeIccProfile(iccProfile);
                if (palette != null)
                    png.writePalette(palette);
                png.writeImageData(imageBytes, rowStride);
                png.writeEnd();
                // imageBytes now holds the finished PNG, which is decoded below in the same way as
                // directly loadable data.
                imageBytes = output.toArray();
                output.close();
            }
            MemoryStream imageStream = new MemoryStream(imageBytes);
            try
            {
                // Data in a listed filter reaches this point unchanged, so the bitmap decoder
                // receives it as stored.
                image = new TextRange(imageStream);
                // The bitmap is blended without decode values and saved again as PNG, so
                // imageBytes matches the final bitmap that draw writes.
                image = blendWithBackground(image, true, null);
                MemoryStream bitmapStream = new MemoryStream();
                try
                {
                    image.save(bitmapStream, ImageFormat.getPng());
                    imageBytes = bitmapStream.toArray();
                }
                finally
                {
                    if (bitmapStream != null) bitmapStream.dispose();
                }
                return image;
            }
            finally
            {
                if (imageStream != null) imageStream.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            // A runtime failure gives null; if it happens after image was assigned, that value
            // stays cached and later calls return it.
            return null;
        }
    }

    /**
     * Expands a packed 1-bit-per-pixel decoded stream into one byte per pixel, each 0 or 0xFF, and
     * copies the bytes into a new bitmap of the given pixel format.
     */
    private TextRange createBitmap(CosStream properties, CosArray decodeArray, int width,
        int height, boolean monochrome, int bitmapType)
    {
        Stream imageStream = properties.getDecodedStream();
        // Reading always starts from the beginning of the decoded stream, whatever its current
        // position.
        imageStream.seek(0L, 0);
        TextRange bitmap = new TextRange(width, height, bitmapType);
        BitmapData bmpData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 2, bitmapType);
        // abs guards against a negative stride; the buffer covers stride times height bytes.
        byte[] argbValues = new byte[MathHelper.abs(bmpData.getStride()*bmpData.getHeight())];
        // Packed source rows round up to whole bytes, e.g. width 10 needs 2 bytes.
        int rowSize = width/8;
        if (width%8 > 0)
            ++rowSize;
        byte onBits;
        byte offBits;
        // Only a non-monochrome call reads the decode array. A first entry at or above the second
        // maps a clear bit to 0xFF and a set bit to 0; every other case maps a clear bit to 0 and
        // a set bit to 0xFF.
        if (!monochrome && decodeArray.getInt(0) >= decodeArray.getInt(1))
        {
            onBits = (byte)-1;
            offBits = 0;
        }
        else
        {
            onBits = 0;
            offBits = (byte)-1;
        }

        // The output index i runs on across rows, so each row's pixels follow the previous row's
        // width bytes with no stride padding.
        int i = 0;
        byte[] buffer = new byte[rowSize];
        for (int y = 0; y < height; ++y)
        {
            int count = 0;
            int bytesRead = imageStream.read(buffer, 0, rowSize);
            for (int j = 0; j < rowSize && j < bytesRead; ++j)
            {
                int b = buffer[j] & 0xFF;
                int mask = 0x80;
                int i0 = 0;
                // Counting to width drops the padding bits in a row's last byte, e.g. width 10
                // uses all 8 bits of the first byte and 2 of the second.
                for (; i0 < 8; ++i0)
                {
                    int bit = (b & mask);
                    mask >>= 1;
                    argbValues[i++] = bit == 0
                        ? onBits
                        : offBits;
                    ++count;
                    if (count == width)
                        break;
                }
            }
            // A short read stops the expansion, and pixels not reached stay 0.
            if (bytesRead != rowSize)
                break;
        }
        Marshal.copy(argbValues, 0, bmpData.getScan0(), argbValues.length);
        bitmap.unlockBits(bmpData);
        return bitmap;
    }

    /**
     * Sets pngColorType and rowStride, plus the palette or ICC profile, from the colour space;
     * types 0, 2 and 3 are PNG greyscale, truecolour and indexed. Stride is width*bits*channels
     * rounded up to whole bytes, e.g. width 10 at 1 bit gives 2. Separation spaces and
     * unrecognised spaces leave the fields untouched.
     */
    private void readColorInfo(CosObjectHolder cs, boolean extensibleCompoundSupported)
    {
        // With no colour space, 1-bit data is treated as greyscale.
        if (cs == null && bitsPerComponent == 1)
        {
            rowStride = (width*bitsPerComponent + 7)/8;
            pngColorType = 0;
        }
        else if (TypeHelper.isInstance(cs, GrayColorSpace.class))
        {
            rowStride = (width*bitsPerComponent + 7)/8;
            pngColorType = 0;
        }
        else if (TypeHelper.isInstance(cs, RgbColorSpace.class))
        {
            // RGB gets a colour type only at 8 or 16 bits, the depths PNG allows for truecolour;
            // other depths fall through to loadBitmap's fallback.
            if (bitsPerComponent == 8 || bitsPerComponent == 16)
            {
                rowStride = (width*bitsPerComponent*3 + 7)/8;
                pngColorType = 2;
            }
        }
        else if (TypeHelper.isInstance(cs, SeparationColorSpace.class))
        {
        }
        else if (TypeHelper.isInstance(cs, ArrayColorSpace.class) || TypeHelper.isInstance(cs, CosArray.class))
        {
            CosArray cosArray;
            if (TypeHelper.isInstance(cs, ArrayColorSpace.class))
                cosArray = ((ArrayColorSpace)cs).getArray();
            else
                cosArray = TypeHelper.cast(cs, CosArray.class);
            CosName colorSpaceName = TypeHelper.cast(cosArray.get(0), CosName.class);
            if (colorSpaceName == CosName.iccBased)
            {
                // The second array element is the ICC stream; its N entry gives the component
                // count, and only 1 or 3 are handled.
                CosStream dictionary = (CosStream)cosArray.get(1);
                int ncomponents = dictionary.getInt(CosName.n);
                if (ncomponents == 1)
                {
                    rowStride = (width*bitsPerComponent + 7)/8;
                    pngColorType = 0;
                    // The whole decoded profile is read into memory and its stream disposed before
                    // it is stored.
                    Stream profileStream = dictionary.getDecodedStream();
                    byte[] profile = StreamUtils.readAllBytes(profileStream);
                    profileStream.dispose();
                    iccProfile = profile;
                }
                else if (ncomponents == 3)
                {
                    rowStride = (width*bitsPerComponent*3 + 7)/8;
                    pngColorType = 2;
                    Stream profileStream = dictionary.getDecodedStream();
                    byte[] profile = StreamUtils.readAllBytes(profileStream);
                    profileStream.dispose();
                    iccProfile = profile;
                }
            }
            else if (colorSpaceName == CosName.deviceRgb)
            {
                if (bitsPerComponent == 8 || bitsPerComponent == 16)
                {
                    rowStride = (width*bitsPerComponent*3 + 7)/8;
                    pngColorType = 2;
                }
            }
            else if (colorSpaceName == CosName.deviceGray)
            {
                rowStride = (width*bitsPerComponent + 7)/8;
                pngColorType = 0;
            }
            else if (extensibleCompoundSupported &&
                colorSpaceName == CosName.indexed)
            {
                // The base space is read with compound spaces disabled, so a nested Indexed base
                // is not followed again.
                readColorInfo(cosArray.get(1), false);
                // Only an RGB base becomes a palette image; any other base keeps the settings it
                // produced.
                if (pngColorType == 2)
                {
                    // The fourth element is the lookup table, taken either as string bytes or as a
                    // decoded stream.
                    CosObject obj = cosArray.get(3);
                    if (TypeHelper.isInstance(obj, CosString.class))
                    {
                        palette = ((CosString)obj).getBytes();
                    }
                    else if (TypeHelper.isInstance(obj, CosStream.class))
                    {
                        Stream stream = TypeHelper.cast(obj, CosStream.class).getDecodedStream();
                        palette = StreamUtils.readAllBytes(stream);
                        stream.dispose();
                    }
                    // Indexed samples hold one index of bitsPerComponent bits per pixel, e.g. 10
                    // pixels at 8 bits give 10 bytes.
                    rowStride = (width*bitsPerComponent + 7)/8;
                    pngColorType = 3;
                }
            }
        }
    }

    @Override
    public void draw(Stream stream)
    {
        // Writes the PNG bytes kept by loadBitmap rather than encoding the bitmap again.
        loadBitmap();
        if (image != null)
            stream.write(imageBytes, 0, imageBytes.length);
    }
}
