/*
 * Writes a gradient brush as a bit-packed record: two 2-bit fields with fixed values, a 4-bit stop
 * count, then a byte position and a color for each stop. A brush with no stop array is written as
 * two stops, its start color at position 0 and its end color at 0xff.
 */
package com.aspose.slides.internal.swfwriter;

public class GradientWriter extends BaseWriter {
    // Constructor.

    public GradientWriter(ExportContext context) {
        super(context);
    }

    // Writes the gradient definition.

    public final void writeGradient(com.aspose.slides.internal.drawing.GradientBrush w) {
        getWriter().writeBits(2, 2, false);
        getWriter().writeBits(0, 2, false);

        if (w.getStops() == null) {
            getWriter().writeBits(2, 4, false);
            writeColorStop(w.getStartColor(), (byte) 0);
            writeColorStop(w.getEndColor(), (byte) 0xff);
        } else {
            // Only counts 0 to 15 fit in this 4-bit field; each stop's position is multiplied by
            // 255 before byte conversion, so a position of 0.5 gives 127.5.
            getWriter().writeBits(w.getStops().length, 4, false);

            // Write each color stop
            for (int i = 0; i < w.getStops().length; i++) {
                // Write the color stop.
                writeColorStop(w.getStops()[i].getColor(), com.aspose.slides.internal.runtime.TypeHelper.convertToByte(
                        w.getStops()[i].getPosition() * 255, 13));
            }
        }
    }

    // Writes the color stop.

    private void writeColorStop(com.aspose.slides.internal.graphics.Color color, byte index) {
        getWriter().writeByte(index & 0xff);
        getWriter().writeColor(color);
    }

}
