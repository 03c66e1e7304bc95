/*
 * Holds a fixed-size ramp of samples and fills it with a linear function of the index, clamped to
 * [0, 1].
 */
package com.aspose.slides;

final class CurveSampler
{
    private final float values[];
    private float step;
    private float offset;

    public CurveSampler(int width, int count, float step, float offset)
    {
        // Integer division sets the sample count, e.g. 100 / 3 gives 33 samples; a count of 0
        // throws ArithmeticException.
        int length = width / count;
        this.step = step;
        this.offset = offset;
        values = new float[length];
    }

    public final float[] getValues()
    {
        return values;
    }

    public final void fillSamples(float multiplier)
    {
        // Index where the ramp equals offset before clamping, e.g. 10 samples times 0.5 gives 5.
        int halfWidth = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Float.valueOf(values.length * multiplier), 13);
        for (int x = 0; x < values.length; x++)
        {
            values[x] = (float)com.aspose.slides.ms.System.MathHelper.clamp((x - halfWidth) * step + offset, 0.0, 1.0);
        }
    }
}
