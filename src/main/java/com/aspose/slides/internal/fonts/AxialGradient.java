/*
 * Builds a linear gradient from a colour function. The constructor samples the function at 21
 * evenly spaced points across its domain, or 0 to 1 when no domain is given, and keeps the
 * resulting colours with matching offsets along with the two end points. applyTransform later
 * moves only the end points; the colours and offsets stay fixed.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.functions.ColorFunction;

public class AxialGradient  {
    private PointF startPoint = new PointF();
    /**
     * Points are copied on read and on write, so a caller cannot change the stored end points
     * through a returned value.
     */
    public final PointF getStartPoint() {
        return startPoint.copy();
    }

    private void setStartPoint(PointF value) {
        startPoint = value.copy();
    }

    private PointF endPoint = new PointF();
    public final PointF getEndPoint() {
        return endPoint.copy();
    }

    private void setEndPoint(PointF value) {
        endPoint = value.copy();
    }

    private ArgbColor[] colors;
    /**
     * The colour and offset arrays are returned without copying, so changes made by a caller show
     * up in this gradient.
     */
    public final ArgbColor[] getColors() {
        return colors;
    }

    private void setColors(ArgbColor[] value) {
        colors = value;
    }

    private float[] offsets;
    public final float[] getOffsets() {
        return offsets;
    }

    private void setOffsets(float[] value) {
        offsets = value;
    }
    public AxialGradient(PointF startPoint, PointF endPoint, ColorFunction f, CosArray domain) {
        float t0 = 0f;
        float t1 = 1f;

        if (domain != null) {
            float[] domainValues = domain.getValues();
            t0 = domainValues[0];
            t1 = domainValues[1];
        }

        // Twenty intervals give 21 samples. For a domain of 2 to 4 the step is 0.1, the offsets
        // run 0 to 2 and the samples run 2 to 4.
        float step = (t1 - t0) / (float) 20;

        float[] offsets = new float[21];
        float[] samples = new float[21];
        for (int i = 0; i < offsets.length; i++) {
            // Offsets begin at 0 and span the domain width; the colour function is sampled from
            // the domain start.
            offsets[i] = i * step;
            samples[i] = t0 + offsets[i];
        }

        List<ArgbColor>  colorStops = ShadingFactory.createColorStops(samples, f);

        setStartPoint(startPoint.copy());
        setEndPoint(endPoint.copy());
        setColors(colorStops.toArray(new ArgbColor[0]));
        setOffsets(offsets);
    }


    public final void applyTransform(Matrix t) {
        PointF[] startEndPoints = {getStartPoint(), getEndPoint()};
        // Both points are transformed inside the temporary array and then copied back.
        t.transform(startEndPoints);
        setStartPoint(startEndPoints[0].copy());
        setEndPoint(startEndPoints[1].copy());
    }
}
