/*
 * Decodes a whole rectangular region of a JPEG bitmap source at once and passes the source's
 * buffers to the base class's writeTiles. When a positive memory limit is set, the region's
 * estimated size is checked first and an OutOfMemoryException is thrown if it is too large. The
 * shared input stream is then rewound and the source is given the region's bounds before writing.
 */
package com.aspose.slides.internal.tiling;

import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.imaging.MemoryLimit;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.ExportOptions;
import com.aspose.slides.internal.imaging.ColorProfile;
import com.aspose.slides.internal.rendering.PixelRowSink;
import com.aspose.slides.internal.rendering.RegionProcessor;
import com.aspose.slides.internal.jpegcodec.ConversionSettings;
import com.aspose.slides.internal.jpeg.JpegBitmapSource;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.runtime.TypeHelper;

import java.awt.image.BufferedImage;

public class StreamTileConverter extends TileConverter<JpegBitmapSource> implements RegionProcessor {
    public StreamTileConverter(JpegBitmapSource source, PixelRowSink writer, LoadOptions loadOptions, ExportOptions options,
                               ColorProfile profile, ConversionSettings imageData, BufferedImage bitmap) {
        super(source, writer, loadOptions, options, profile, imageData, bitmap);
    }

    @Override
    public final void processRegion(Rectangle2 region) {
        if (MemoryLimit.getLimit() > 0) {
            // Width times height times a per-element size, computed in long because of the cast,
            // so large regions do not overflow int.
            final long required = (long) region.getWidth() * region.getHeight() * TypeHelper.getSize(9);

            if (required > MemoryLimit.getLimit())
                throw new OutOfMemoryException();
        }
        // Rewinding the shared stream lets this region's decode start from the beginning, whatever
        // earlier calls read.
        source.getContext().getInputStream().reset();
        source.setInput(source.getContext().getInputStream(), region.getBounds());
        writeTiles(source.getBuffers());
    }
}
