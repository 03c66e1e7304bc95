/*
 * Writes one shape definition record for a layout box: the box is transformed, its bounds are
 * checked against the 16-bit range, and the id, bounds, flag bits, fill, stroke and path are
 * written between RecordBlock.begin and end. Fill and stroke fall back to default colors when the
 * box lacks them.
 */
package com.aspose.slides.internal.swfwriter;

public class ShapeWriter extends BaseWriter {
    // Constructor.

    public ShapeWriter(ExportContext context) {
        super(context);
    }

    // Writes a shape definition.

    public final void writeShape(com.aspose.slides.internal.text.LayoutBox e
            , short s) {

        com.aspose.slides.internal.geometry.Bounds bounds
                = TransformUtil.transform(e).getBounds();

        // If any edge lies outside -32768..32767 nothing is written, not even the record start; a
        // right edge of 40000, for example, returns here.
        if (bounds.getLeft() < Short.MIN_VALUE || bounds.getLeft() > Short.MAX_VALUE
                || bounds.getRight() < Short.MIN_VALUE || bounds.getRight() > Short.MAX_VALUE
                || bounds.getTop() < Short.MIN_VALUE || bounds.getTop() > Short.MAX_VALUE
                || bounds.getBottom() < Short.MIN_VALUE || bounds.getBottom() > Short.MAX_VALUE) {
            return;
        }

        // begin comes before any content so that end can close the record around everything
        // written after it.
        RecordBlock block = new RecordBlock(getContext());
        block.begin();
        getWriter().writeShort(s);
        getWriter().writeRect(com.aspose.slides.internal.util2.Utils.toInt(bounds.getLeft()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getRight()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getTop()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getBottom()));
        // The same rectangle is written a second time.
        getWriter().writeRect(com.aspose.slides.internal.util2.Utils.toInt(bounds.getLeft()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getRight()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getTop()),
                com.aspose.slides.internal.util2.Utils.toInt(bounds.getBottom()));

        // Write the shape flags

        getWriter().writeBits(0, 5, false);
        // With the five zero bits above these make eight zero flag bits.
        getWriter().writeBits(0, 1, false);
        getWriter().writeBits(0, 1, false);
        getWriter().writeBits(0, 1, false);

        com.aspose.slides.internal.drawing.Brush fill;
        // The box's own fill is kept only when it has one and needsRasterization returns true,
        // which it always does for a closed box; otherwise a solid Color.FILL brush is used.
        if (e.getFill() != null && BoundsTracker.needsRasterization(e)) {
            fill = e.getFill();
        } else {
            fill = new com.aspose.slides.internal.drawing.SolidBrush(
                    com.aspose.slides.internal.graphics.Color.FILL); // Default fill-color
        }

        new ObjectWriter(getContext()).writeObject(fill);

        com.aspose.slides.internal.drawing.Pen stroke;
        // Write the stroke style.
        if (e.getStroke() != null) {
            stroke = e.getStroke();
        } else {
            // Without a stroke, a pen of Color.BASE with width 1 is used.
            stroke = new com.aspose.slides.internal.drawing.Pen(com.aspose.slides.internal.graphics.Color.BASE
                    , 1); // Default line-color
        }

        new DefineTextWriter(getContext()).writeDefineText(stroke);

        // Two 4-bit fields, each set to 1.
        getWriter().writeBits(1, 4, false);
        getWriter().writeBits(1, 4, false);

        GeometryWriter geometry = new GeometryWriter(getContext());
        // prepare and begin must precede the path and finish must follow it.
        geometry.prepare();
        geometry.begin();
        new PathWriter(getContext()).writePath(e);
        geometry.finish();

        // Closes the record started by begin with record code 0x53.
        block.end(0x53);
    }

}
