/*
 * Encodes a BufferedImage as JPEG into a Stream through the javax.imageio ImageWriter contract.
 * write builds a JpegImage from the image and any JpegMetadata, then fills it with converted bytes
 * or raw pixels. It copies the dpiX and dpiY image properties into the JFIF density and applies a
 * quality taken from the encoderParameters property. It then writes a header and hands everything
 * to JpegEncoder. The dpi property names match those set by JpegHelper.applyMetadata when reading,
 * so resolution can carry through a read followed by a write.
 */
package com.aspose.slides.internal.jpeg2;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.common.Disposer;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imageutils.PixelReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.jpegcodec.JpegBitmapImage;
import com.aspose.slides.internal.jpegcodec.JpegEncoder;
import com.aspose.slides.internal.jpegmodel.JfifInfo;
import com.aspose.slides.internal.jpegmodel.JpegImage;
import com.aspose.slides.internal.jpegmodel.JpegStreamWriter;
import com.aspose.slides.internal.jpegsettings.JpegOptions;
import com.aspose.slides.internal.rasterconversion.RasterConverter;
import com.aspose.slides.internal.rasterconversion.RasterConverters;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class JpegImageWriter extends ImageWriter {

    // key of the quality entry in the "encoderParameters" image property
    private final String encoderParamsGuid = "1d5be4b5-fa4a-452d-9cdd-5db35105e7eb";
    private Stream output;

    public JpegImageWriter(ImageWriterSpi spi) {
        super(spi);
    }

    @Override
    public void setOutput(Object output) {
        // Only a Stream is stored; any other type is ignored while no output is set and rejected
        // once one is.
        if (output instanceof Stream) {
            this.output = (Stream) output;
        } else if (this.output != null) {
            throw new IllegalArgumentException("Illegal output type!");
        }
    }

    /**
     * The output stream is not disposed here.
     */
    @Override
    public void dispose() {
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    /**
     * Default image metadata wraps fresh JpegOptions; passing it to write makes createBitmapInfo
     * use those options instead of inferring a color type.
     */
    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return new JpegMetadata(new JpegOptions());
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    /**
     * Metadata conversion is not supported and returns null.
     */
    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        if (output == null)
            throw new InvalidOperationException("output == null!");
        if (image == null)
            throw new IllegalArgumentException("image == null!");
        JpegImage imageData = null;
        JpegStreamWriter writer = null;
        // Image data is built and given its quality before the header is written. The finally
        // block disposes the writer and the image data even when encoding throws.
        try {
            imageData = createImageData(image);
            applyEncoderParameters(image.getRenderedImage(), imageData.getOptions());
            writer = new JpegStreamWriter(output);
            writer.writeHeader();
            JpegEncoder.encode(imageData, writer.getOutput(), imageData.getJfifInfo(), imageData.getExifInfo(), imageData.getApplicationData(), imageData.getOptions(), imageData.getExtraSegments());
        } finally {
            if (writer != null)
                Disposer.dispose(writer);
            if (imageData != null)
                imageData.dispose();
        }
    }

    private JpegImage createImageData(IIOImage image) {
        RenderedImage renderedImage = image.getRenderedImage();
        IIOMetadata metadata = image.getMetadata();
        // The rendered image must be a BufferedImage, or these casts throw ClassCastException.
        JpegBitmapImage bitmap = createBitmapInfo((BufferedImage) renderedImage, metadata);
        fillImageData((BufferedImage) renderedImage, bitmap);
        // Resolution is attached after the pixel data, so the JfifInfo reflects the image's dpi
        // properties.
        bitmap.setJfifInfo(createResolutionInfo(bitmap, renderedImage));
        return bitmap;
    }

    private JpegBitmapImage createBitmapInfo(BufferedImage image, IIOMetadata metadata) {
        int width = image.getWidth();
        int height = image.getHeight();
        // JpegMetadata supplies its own options as a whole, color type included; any other
        // metadata is ignored.
        if (metadata != null && metadata instanceof JpegMetadata) {
            JpegOptions colorInfo = ((JpegMetadata) metadata).getMetadata();
            return new JpegBitmapImage(colorInfo, width, height);
        } else {
            JpegOptions colorInfo = new JpegOptions();
            colorInfo.setColorType(getColorSpaceCode(image));
            return new JpegBitmapImage(colorInfo, width, height);
        }
    }

    /**
     * Maps the image type to a color code: 0 for the two gray types and 1 for every other type,
     * including binary and indexed.
     */
    private int getColorSpaceCode(BufferedImage image) {
        switch (image.getType()) {
            case BufferedImage.TYPE_INT_RGB:
            case BufferedImage.TYPE_INT_ARGB:
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_3BYTE_BGR:
            case BufferedImage.TYPE_4BYTE_ABGR:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_INT_BGR:
                return 1;
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
                return 0;
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_INDEXED:
            default:
                return 1;
        }
    }

    private void fillImageData(BufferedImage image, JpegBitmapImage bitmap) {
        int width = image.getWidth();
        int height = image.getHeight();
        // A converter matched to the image and options produces the bytes directly. Without one,
        // the pixels are read as ints covering the full width and height.
        byte[] bytes = encodeToBytes(image, bitmap.getOptions());
        if (bytes != null) {
            bitmap.setRawData(bytes);
        } else {
            int[] pixels = PixelReader.readPixels(image);
            bitmap.setPixels(new Rectangle2(0, 0, width, height), pixels);
        }
    }

    private byte[] encodeToBytes(BufferedImage image, JpegOptions options) {
        RasterConverter encoder = RasterConverters.find(image, options);
        return encoder != null ? encoder.toBytes(image) : null;
    }

    private void applyEncoderParameters(RenderedImage image, JpegOptions options) {
        // The property is expected to be an array of two-element arrays, each holding a key and
        // then an Integer quality. Only entries with the matching key are used, and a later match
        // overwrites an earlier one.
        Object property = image.getProperty("encoderParameters");
        if (!property.equals(BufferedImage.UndefinedProperty)) {
            for (Object entry : (Object[]) property) {
                Object[] parameter = (Object[]) entry;
                if (parameter[0].toString().equals(encoderParamsGuid)) {
                    options.setQuality((int) parameter[1]);
                }
            }
        }
    }

    private JfifInfo createResolutionInfo(JpegImage imageData, RenderedImage image) {
        JfifInfo resolution = imageData.getJfifInfo();

        if (resolution == null)
            resolution = new JfifInfo();

        // dpiX and dpiY are read as Float and truncated to short, so 96.9 becomes 96.
        Object propertyX = image.getProperty("dpiX");
        Object propertyY = image.getProperty("dpiY");
        if (propertyX != BufferedImage.UndefinedProperty)
            resolution.setHorizontalDensity(((Float)propertyX).shortValue());
        if (propertyY != BufferedImage.UndefinedProperty)
            resolution.setVerticalDensity(((Float)propertyY).shortValue());
        // Unit 1 is set when either axis came from the properties; if neither did, the existing
        // JfifInfo is returned unchanged.
        if ((propertyX != BufferedImage.UndefinedProperty) || (propertyY != BufferedImage.UndefinedProperty))
            resolution.setDensityUnit((byte) 1);

        return resolution;
    }
}
