/*
 * Checks 64-bit pixel writes before passing them on. The start and end points must be the
 * rectangle's top-left and bottom-right corners, and the array must hold at least width times
 * height values. Accepted writes go to the first wrapped sink that is not itself a
 * ValidatedPixelSink. The int[] overload is unsupported.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.imagingapi.PixelBufferSink;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

public class ValidatedPixelSink extends DisposableBase implements PixelBufferSink {
    public ValidatedPixelSink(RasterImage context, PixelBufferSink inner) {
        this.inner = inner;
        this.context = context;
        initialize();
    }


    private final PixelBufferSink inner;
    private final RasterImage context;

    @Override
    public final void writeRegion(Rectangle2 rectangle, int[] argb32Pixels, Point startPoint,
                                  Point endPoint) {
        throw new NotSupportedException(StringHelper.concat(new String[]{}));
    }

    @Override
    public final void writeRegion(Rectangle2 rectangle, long[] argb64Pixels, Point startPoint,
                                  Point endPoint) {
        if (argb64Pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // Only whole-rectangle writes are accepted; ranges that cover part of the rectangle are
        // rejected.
        if (Point.differs(startPoint, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start",
                    "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point.differs(endPoint, new Point(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end",
                    "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // A 10 by 4 rectangle needs at least 40 longs. Longer arrays are accepted and passed on
        // whole.
        int pixelsLength = rectangle.getWidth() * rectangle.getHeight();
        if (argb64Pixels.length < pixelsLength) {
            throw new ArgumentOutOfRangeException("pixels",
                    StringHelper.concat(new String[]{}));
        }

        // skip nested validating wrappers and write straight to the innermost sink
        PixelBufferSink sink = this.inner;
        while (TypeHelper.isInstance(sink, ValidatedPixelSink.class)) {
            sink = TypeHelper.<ValidatedPixelSink>cast(sink, ValidatedPixelSink.class).inner;
        }

        sink.writeRegion(rectangle.copy(), argb64Pixels, startPoint.copy(), endPoint.copy());
    }

    @Override
    protected void disposeCore() {
        super.disposeCore();
    }

    private void initialize() {
    }
}
