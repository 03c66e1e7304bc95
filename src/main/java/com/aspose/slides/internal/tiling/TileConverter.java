/*
 * Shared base for the tile converters: it holds the JPEG source, the row sink and the colour
 * settings, and turns decoded component buffers into output pixels. writeTiles reads bounds, the
 * buffer layout, and outputRect, the region to emit; JpegTileConverter sets both per strip. It
 * picks a TileEncoder from the pixel format's getBitsPerPixel value, encodes the buffers at the
 * aligned frame stride and reports the region to the writer. When a separate LoadOptions with
 * different bits per pixel is given, two of the formats switch to encoders that convert between
 * profile streams taken from ConversionSettings or from the defaults.
 */
package com.aspose.slides.internal.tiling;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.imaging.DefaultProfiles;
import com.aspose.slides.internal.imaging.ExportOptions;
import com.aspose.slides.internal.imaging.ColorProfile;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.encoding.ByteEncoder;
import com.aspose.slides.internal.encoding.ByteGrayEncoder;
import com.aspose.slides.internal.encoding.ColorStreamEncoder;
import com.aspose.slides.internal.encoding.BitmapEncoder;
import com.aspose.slides.internal.encoding.ShortEncoder;
import com.aspose.slides.internal.encoding.StreamBitmapEncoder;
import com.aspose.slides.internal.encoding.ThreeByteEncoder;
import com.aspose.slides.internal.encoding.TileEncoder;
import com.aspose.slides.internal.rendering.PixelRowSink;
import com.aspose.slides.internal.jpegcodec.ConversionSettings;
import com.aspose.slides.internal.jpeg.JpegSource;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.math.BitMath;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringFormatter;

import java.awt.image.BufferedImage;

public class TileConverter<T extends JpegSource> {
    /**
     * Layout of the current decode buffers in image coordinates. writeTiles uses its origin to
     * shift outputRect.
     */
    protected Rectangle2 bounds = new Rectangle2();
    protected final T source;
    protected final PixelRowSink writer;
    protected final ExportOptions options;

    /**
     * True only when a separate loadOptions was passed and its bits per pixel differ from the
     * source's. It selects the converting encoders and adds the conversion term to
     * JpegTileConverter's memory estimate.
     */
    protected final boolean colorSpaceDiffers;
    private final ConversionSettings imageData;

    private final BufferedImage bitmap;

    /**
     * The passed loadOptions, or the source's own when null is passed.
     */
    protected final LoadOptions sourceProfile;

    protected Rectangle2 outputRect = new Rectangle2();

    TileConverter(T source, PixelRowSink writer, LoadOptions loadOptions, ExportOptions options, ColorProfile profile,
                  ConversionSettings imageData, BufferedImage bitmap) {
        this.source = source;
        this.writer = writer;
        this.options = options;
        this.sourceProfile = loadOptions != null ? loadOptions : this.source.getLoadOptions();
        this.colorSpaceDiffers = loadOptions != null && (this.source.getLoadOptions().getPixelFormat().getBitsPerPixel() !=
                loadOptions.getPixelFormat().getBitsPerPixel());

        this.imageData = imageData;
        this.bitmap = bitmap;
    }

    protected void writeTiles(byte[][] buffer) {
        // Offsets the bounds of outputRect by minus the origin of bounds, e.g. a strip at y 64 in
        // buffers that start at y 64 gets y 0.
        outputRect.getBounds().offset(-bounds.getLeft(), -bounds.getY());

        final PixelFormat p = source.getLoadOptions().getPixelFormat();

        // Frame width aligned to 8 times the component count, the same row size JpegTileConverter
        // uses when allocating the buffers.
        int stride = BitMath.alignUp(TypeHelper.convert(source.getContext().getFrameHeader().getWidth(), 8),
                source.getContext().getFrameHeader().getComponentCount() * 8);

        // The encoder is sized to the output rectangle, not to the larger buffer.
        final TileEncoder byteEncoder = createEncoder(outputRect.getWidth(), outputRect.getHeight(), p);
        byteEncoder.writeTile(buffer, stride);
        // The writer receives the region, an empty byte array, a copy of its size and its
        // bottom-right corner.
        writer.writeRegion(outputRect.getBounds(), new byte[0], outputRect.getSize().copy(),
                new Point(outputRect.getRight(), outputRect.getBottom()));
    }

    /**
     * Each supported getBitsPerPixel value maps to one encoder type. Values 5 and 4 use
     * profile-converting encoders when colorSpaceDiffers, and any unlisted value throws
     * NotImplementedException naming the format.
     */
    private TileEncoder createEncoder(int width, int height, PixelFormat p) {
        TileEncoder byteEncoder;
        if (p.getBitsPerPixel() == 5) {
            if (colorSpaceDiffers) {
                byteEncoder = new ColorStreamEncoder(width, height,
                        new OffsetStream(resolveSourceProfile()),
                        new OffsetStream(resolveTargetProfile()),
                        bitmap);
            } else {
                byteEncoder = new BitmapEncoder(width, height, bitmap);
            }
        } else if (p.getBitsPerPixel() == 4) {
            if (colorSpaceDiffers) {
                byteEncoder = new StreamBitmapEncoder(width, height,
                        new OffsetStream(resolveSourceProfile()),
                        new OffsetStream(resolveTargetProfile()),
                        bitmap);
            } else {
                byteEncoder = new BitmapEncoder(width, height, bitmap);
            }
        } else if (p.getBitsPerPixel() == 1) {
            byteEncoder = new ByteEncoder(width, height, bitmap);
        } else if (p.getBitsPerPixel() == 2) {
            byteEncoder = new ShortEncoder(width, height, bitmap);
        } else if (p.getBitsPerPixel() == 0) {
            byteEncoder = new ByteGrayEncoder(width, height, bitmap);
        } else if (p.getBitsPerPixel() == 3) {
            byteEncoder = new ThreeByteEncoder(width, height, bitmap);
        } else {
            throw new NotImplementedException(StringFormatter.format("Cannot perform conversion for {0} format.", new Object[]{p}));
        }
        return byteEncoder;
    }

    private Stream resolveSourceProfile() {
        // The settings' source profile is used only when one is set and isEmbedded is false;
        // otherwise the default source profile stream is used.
        return imageData.getSourceProfile() != null && !imageData.isEmbedded() ?
                imageData.getSourceProfile().getStream() :
                DefaultProfiles.getSource().getStream();
    }

    private Stream resolveTargetProfile() {
        // Same choice for the target profile: the settings' one when present and not embedded,
        // else the default target.
        return imageData.getTargetProfile() != null && !imageData.isEmbedded() ?
                imageData.getTargetProfile().getStream() :
                DefaultProfiles.getTarget().getStream();
    }
}
