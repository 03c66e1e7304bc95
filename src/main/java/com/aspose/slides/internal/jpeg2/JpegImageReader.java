/*
 * Adapts the JPEG loader and decoder to the javax.imageio ImageReader contract for a single image.
 * setInput wraps the source in an OffsetStream. Every query and read then goes through
 * ensureImageLoaded, which parses the header once and caches the JpegImage. read picks a
 * destination from getImageTypes, decodes into it, and passes the result through
 * JpegHelper.applyMetadata so that resolution and pixel-format properties travel with it.
 */
package com.aspose.slides.internal.jpeg2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.common.Disposer;
import com.aspose.slides.internal.imageloading.JpegLoader;
import com.aspose.slides.internal.imagetypes.ImageTypeSpecifiers;
import com.aspose.slides.internal.imaging.ColorProfiles;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.imagingsupport.ImageIOSupport;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.jpegcodec.JpegDecoder;
import com.aspose.slides.internal.jpegmodel.JpegImage;
import com.aspose.slides.ms.System.StringFormatting;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

public class JpegImageReader extends ImageReader {
    private Stream input = null;
    private OffsetStream imageStream = null;
    private JpegImage imageData = null;
    /**
     * True once the header has been loaded, so loading happens only once per input; setInput
     * clears it.
     */
    private boolean headerRead = false;

    public JpegImageReader(ImageReaderSpi spi) {
        super(spi);
    }

    @Override
    public void setInput(Object input) {
        // Only Stream and ImageInputStream are accepted; a failed conversion sets input to null
        // and leads to the IllegalArgumentException below.
        if (input instanceof Stream)
            this.input = (Stream) input;
        else if (input instanceof ImageInputStream)
            try {
                this.input = ImageIOSupport.toStream((ImageInputStream) input);
            } catch (IOException e) {
                this.input = null;
            }
        if (this.input == null)
            throw new IllegalArgumentException("Incorrect input type!");
        // A new input clears the cached header flag, so the next query loads from this stream.
        imageStream = new OffsetStream(this.input);
        headerRead = false;
    }

    @Override
    public void dispose() {
        // Fields are set to null after disposal, so a second dispose call does nothing more.
        if (imageStream != null) {
            Disposer.dispose(imageStream);
            imageStream = null;
        }
        if (imageData != null) {
            imageData.dispose();
            imageData = null;
        }
    }

    private void ensureImageLoaded() throws IOException {
        if (!headerRead) {
            if (input == null)
                throw new IllegalArgumentException("input object was not set");
            imageData = (JpegImage) new JpegLoader().load(imageStream, null);
            // A null result from the loader becomes an IOException here instead of a failure later
            // in a getter.
            if (imageData == null)
                throw new IOException("Unable to read jpeg Image");
            // Quality is set to 100 on the loaded options, and getImageMetadata later exposes
            // these options through JpegMetadata.
            imageData.getOptions().setQuality(100);
            // For compression type 2, default source and target color profiles fill any gap,
            // because getImageTypes reads both color spaces when it builds a CMYK type.
            if (imageData.getOptions().getCompressionType() == 2) {
                if (imageData.getSourceProfile() == null) {
                    imageData.setSourceProfile(ColorProfiles.getDefaultSourceProfile());
                }
                if (imageData.getTargetProfile() == null) {
                    imageData.setTargetProfile(ColorProfiles.getDefaultTargetProfile());
                }
            }
            // Compression type 3 images are marked inverted before any decoding.
            if (imageData.getOptions().getCompressionType() == 3) {
                imageData.setInverted(true);
            }
            // Set only after every step succeeds, so an exception leaves the flag false and the
            // next call tries loading again.
            headerRead = true;
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureImageLoaded();
        // Exactly one image is reported per input.
        return 1;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureImageLoaded();
        return imageData.getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureImageLoaded();
        return imageData.getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureImageLoaded();
        ArrayList<ImageTypeSpecifier> list = new ArrayList<ImageTypeSpecifier>(1);
        // One type is offered: type 0 gives 8-bit grayscale, and types 1 and 4 give 3-byte BGR.
        // Types 2 and 3 give CMYK or YCCK only when color management is enabled, otherwise BGR.
        // Any other code throws.
        switch (imageData.getOptions().getCompressionType()) {
            case 0:
                list.add(ImageTypeSpecifiers.createGrayscale(8));
                break;
            case 1:
            case 4:
                list.add(ImageTypeSpecifier.createFromBufferedImageType((BufferedImage.TYPE_3BYTE_BGR)));
                break;
            case 2:
                if (JpegHelper.isCmykCompression(imageData.getOptions().getCompressionType())) {
                    list.add(ImageTypeSpecifiers.createCmyk(imageData.getSourceProfile().getColorSpace(), imageData.getTargetProfile().getColorSpace()));
                } else {
                    list.add(ImageTypeSpecifier.createFromBufferedImageType((BufferedImage.TYPE_3BYTE_BGR)));
                }
                break;
            case 3:
                if (JpegHelper.isYcckCompression(imageData.getOptions().getCompressionType())) {
                    list.add(ImageTypeSpecifiers.createYcck());
                } else {
                    list.add(ImageTypeSpecifier.createFromBufferedImageType((BufferedImage.TYPE_3BYTE_BGR)));
                }
                break;
            default:
                throw new ArgumentException(StringFormatting.format("Jpeg Compression {0} is not supported",
                        new Object[]{Integer.valueOf(imageData.getOptions().getCompressionType())}));
        }
        return list.iterator();
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        // No stream-level metadata is provided.
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureImageLoaded();
        return new JpegMetadata(imageData.getOptions());
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkImageIndex(imageIndex);
        ensureImageLoaded();
        // The destination comes from the ImageReadParam when one is given, otherwise from the
        // first type in getImageTypes, sized to the image.
        BufferedImage destination = getDestination(param, getImageTypes(imageIndex), getWidth(imageIndex), getHeight(imageIndex));
        PixelFormat pixelFormat = imageData.getPixelFormat();
        // Unless the image is CMYK or YCCK with color management enabled, decoding uses 24-bit RGB
        // whatever the stored pixel format is.
        if (!JpegHelper.isCmykCompression(imageData.getOptions().getCompressionType()) && !JpegHelper.isYcckCompression(imageData.getOptions().getCompressionType())) {
            pixelFormat = PixelFormat.getRGB24();
        }
        ((JpegDecoder)imageData.getCodec().getDecoder()).decode(
            pixelFormat, imageData, destination);
        // Extra segments are applied after decoding and before the metadata properties are
        // attached.
        imageData.applyExtraSegments(imageData.getExtraSegments());
        // The returned image may be a new object sharing the decoded raster, if any properties
        // were added.
        return JpegHelper.applyMetadata(destination, imageData);
    }

    /**
     * Only negative indexes are rejected; every non-negative index reads the single image.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }
}
