/*
 * Wraps one NativeImage behind the IImage interface. The image either comes ready-made or is
 * decoded from raw bytes, with metafile data detected and converted to an image first. All saving,
 * sizing and disposal delegate to the wrapped image, after the public format code is converted by
 * FormatConverter. Saves that take a quality reject values outside 0 to 100, and apply the quality
 * only to JPEG, through a single-parameter encoder setup. Saves to a java OutputStream go through
 * StreamAdapter, which calls back into the package-level methods that work on the internal Stream
 * type.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import java.awt.Dimension;
import java.io.OutputStream;

class ImageWrapper  implements IImage
{
    /**
     * Assigned once by a constructor, and never replaced, so every method works on the same image.
     */
    private final com.aspose.slides.internal.drawing.NativeImage nativeImage;

    /**
     * Null is rejected before any decoding is tried. Decoding failures come from decodeImage.
     */
    public ImageWrapper(byte[] imageData)
    {
        if (imageData == null)
            throw new ArgumentNullException("imageData");


        nativeImage = decodeImage(imageData);
    }


    /**
     * Stores the given reference as is, with no decoding, so the caller and this wrapper share one
     * image.
     */
    public ImageWrapper(com.aspose.slides.internal.drawing.NativeImage image)
    {
        if (image == null)
            throw new ArgumentNullException("image");

        nativeImage = image;
    }

    public final com.aspose.slides.internal.drawing.NativeImage getNativeImage()
    {
        return nativeImage;
    }

    @Override
    public final void save(String filename)
    {
        nativeImage.save(filename);
    }

    @Override
    public final void save(String filename, int format)
    {
        nativeImage.save(filename, FormatConverter.toImageFormat(format));
    }

    @Override
    public final void save(final OutputStream stream, final int format)
    {
        // The anonymous StreamAction is built over the caller's OutputStream. Its execute receives
        // an internal Stream, which is then passed to saveToStream.
        com.aspose.slides.internal.streams.StreamAdapter.run(new com.aspose.slides.internal.streams.StreamAction(stream) {
            @Override
            public void execute(com.aspose.slides.internal.io.Stream stream) {
                ImageWrapper.this.saveToStream(stream, format);
            }
        });
    }

    void saveToStream(com.aspose.slides.internal.io.Stream stream, int format)
    {
        nativeImage.save(stream, FormatConverter.toImageFormat(format));
    }

    @Override
    public final void save(String filename, int format, int quality)
    {
        // The range is checked before the format, so an out-of-range value throws even for formats
        // that ignore quality. For example, a PNG save with quality 150 throws.
        if(quality < 0 || quality > 100)
            throw new ArgumentOutOfRangeException("quality", "Quality value must be between 0 and 100.");

        // Only JPEG uses the quality. Any other format with a valid quality takes the plain save
        // below.
        if(format == ImageFormat.Jpeg)
        {
            com.aspose.slides.internal.imaging.EncoderParameters jpegEncoderParams = new com.aspose.slides.internal.imaging.EncoderParameters(1);
            // The quality is passed as a long under the QUALITY key, and fills the one slot
            // allocated just above.
            jpegEncoderParams.getParameters()[0] = new com.aspose.slides.internal.imaging.EncoderParameter(com.aspose.slides.internal.imaging.Encoder.QUALITY, (long) quality);
            nativeImage.save(filename, com.aspose.slides.internal.codecs.ImageCodecs.findEncoder(FormatConverter.toImageFormat(format)), jpegEncoderParams);
            // Returning here keeps the plain save below from writing the file a second time.
            return;
        }

        nativeImage.save(filename, FormatConverter.toImageFormat(format));
    }

    @Override
    public final void save(final OutputStream stream, final int format, final int quality)
    {
        // The same bridging as the two-argument stream save, but it ends in the quality-aware
        // method.
        com.aspose.slides.internal.streams.StreamAdapter.run(new com.aspose.slides.internal.streams.StreamAction(stream) {
            @Override
            public void execute(com.aspose.slides.internal.io.Stream stream) {
                ImageWrapper.this.saveToStreamWithQuality(stream, format, quality);
            }
        });
    }

    void saveToStreamWithQuality(final com.aspose.slides.internal.io.Stream stream, final int format, int quality)
    {
        // The check is repeated here because package code can call this method directly, without
        // going through the public overload.
        if(quality < 0 || quality > 100)
            throw new ArgumentOutOfRangeException("quality", "Quality value must be between 0 and 100.");

        if(format == ImageFormat.Jpeg)
        {
            com.aspose.slides.internal.imaging.EncoderParameters jpegEncoderParams = new com.aspose.slides.internal.imaging.EncoderParameters(1);
            jpegEncoderParams.getParameters()[0] = new com.aspose.slides.internal.imaging.EncoderParameter(com.aspose.slides.internal.imaging.Encoder.QUALITY, (long) quality);
            nativeImage.save(stream, com.aspose.slides.internal.codecs.ImageCodecs.findEncoder(FormatConverter.toImageFormat(format)), jpegEncoderParams);
            return;
        }

        nativeImage.save(stream, FormatConverter.toImageFormat(format));
    }

    @Override
    public final Dimension getSize()
    {
        // The width and height are read into an internal Size, which is then converted to
        // java.awt.Dimension.
        return com.aspose.slides.internal.drawing.Size.toDimension(toSizeInternal());
    }

    com.aspose.slides.internal.drawing.Size toSizeInternal()
    {
        return new com.aspose.slides.internal.drawing.Size(getWidth(), getHeight());
    }

    @Override
    public final int getWidth()
    {
        return nativeImage.getWidth();
    }

    @Override
    public final int getHeight()
    {
        return nativeImage.getHeight();
    }

    @Override
    public final void dispose()
    {
        if (nativeImage != null) nativeImage.dispose();
    }

    /**
     * The metafile test looks at the toArray copy of the bytes. The same stream then goes to
     * whichever loader applies. A metafile is loaded and converted with toImage, and anything else
     * goes to NativeImage.fromStream.
     */
    private com.aspose.slides.internal.drawing.NativeImage decodeImage(byte[] imageData)
    {
        final com.aspose.slides.internal.io.MemoryStream imageStream = new com.aspose.slides.internal.io.MemoryStream(imageData);
        if (com.aspose.slides.internal.metafile.MetafileReader.isMetafile(imageStream.toArray()))
        {
            return com.aspose.slides.internal.metafile.MetafileReader.load(imageStream).toImage();
        }
        return com.aspose.slides.internal.drawing.NativeImage.fromStream(imageStream);
    }
}
