/*
 * Builds a two-circle gradient from a colour function. The constructor samples the function at 21
 * points over its domain, or 0 to 1 when none is given, and keeps the colours with their offsets
 * along with both centres and radii. applyTransform moves the two centres only.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.functions.ColorFunction;

public class RadialGradient {
    private PointF startCenter = new PointF();
    public final PointF getStartCenter() {
        return startCenter.copy();
    }

    private void setStartCenter(PointF value) {
        startCenter = value.copy();
    }

    /**
     * The start radius is stored without a getter; only the end radius can be read back.
     */
    private float startRadius;
    private void setStartRadius(float value) {
        this.startRadius = value;
    }

    private PointF endCenter = new PointF();
    public final PointF getEndCenter() {
        return endCenter.copy();
    }

    private void setEndCenter(PointF value) {
        endCenter = value.copy();
    }

    private float endRadius;
    public final float getEndRadius() {
        return endRadius;
    }

    private void setEndRadius(float value) {
        this.endRadius = value;
    }

    private ArgbColor[] colors;
    /**
     * Colours and offsets are returned as the stored arrays, not copies.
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

    public RadialGradient(PointF startCenter, float startRadius, PointF endCenter, float endRadius, ColorFunction f, CosArray domain) {
        float t0 = 0f;
        float t1 = 1f;

        if (domain != null) {
            float[] domainValues = domain.getValues();
            t0 = domainValues[0];
            t1 = domainValues[1];
        }

        // With the default domain the step is 0.05, so the offsets go from 0 to 1 in steps of
        // 0.05.
        float step = (t1 - t0) / (float) 20;

        float[] offsets = new float[21];
        float[] samples = new float[21];
        for (int i = 0; i < offsets.length; i++) {
            // Offsets start at 0, while the color function is sampled from t0, so a domain such
            // as 0.5 to 1 yields offsets 0 to 0.5 and samples 0.5 to 1.
            offsets[i] = i * step;
            samples[i] = t0 + offsets[i];
        }

        // One colour is produced per sample, so colours and offsets both hold 21 entries.
        List<ArgbColor> colorStops = ShadingFactory.createColorStops(samples, f);

        setStartCenter(startCenter.copy());
        setStartRadius(startRadius);
        setEndCenter(endCenter.copy());
        setEndRadius(endRadius);
        setColors(colorStops.toArray(new ArgbColor[0]));
        setOffsets(offsets);
    }

    public final void applyTransform(Matrix t) {
        PointF[] startEndPoints = {getStartCenter(), getEndCenter()};
        // The radii are left as they are, so a scaling matrix moves the centres without resizing
        // the circles.
        t.transform(startEndPoints);
        setStartCenter(startEndPoints[0].copy());
        setEndCenter(startEndPoints[1].copy());
    }
}
