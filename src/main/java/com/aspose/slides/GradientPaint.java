/*
 * Renders a frame by filling the whole graphics area with a seven-stop gradient that runs
 * outer-inner-outer, or inner-outer-inner when reversed. The stop positions live in one offsets
 * array. The constructor builds both blends from that array and creates a gradient brush over the
 * full size. Each render call recomputes the movable offsets from a miter value, sets the
 * secondary blend and then the primary blend, and fills the bounds. dispose releases the brush.
 */
package com.aspose.slides;

import com.aspose.slides.internal.brushes.GradientBrush;
import com.aspose.slides.internal.brushes.GradientStops;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.GraphicsContext;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size2;
import com.aspose.slides.internal.colorparser.MathUtil;

class GradientPaint implements FrameRenderer {

    private final float[] offsets;
    private final GradientStops primaryBlend;
    private final GradientStops secondaryBlend;
    private Rectangle2 bounds = new Rectangle2();
    private final GradientBrush gradientShader;
    public final boolean reversed;

    public GradientPaint(Size2 graphicsSize, boolean isReverse,
                         int fillShadeWeight, boolean clipFillColor) {
        reversed = isReverse;

        ArgbColor innerFillColor = ArgbColor.getDefaultInner().copy();
        ArgbColor outerFillColor = ArgbColor.getDefaultOuter().copy();

        if (clipFillColor) {
            ArgbColor[] inFillColorR = new ArgbColor[]{innerFillColor};
            ArgbColor[] outFillColorR = new ArgbColor[]{outerFillColor};

            // adjustColors works on one-element arrays so it can replace either color; the results
            // are copied back into the local colors used below.
            MathUtil.adjustColors(inFillColorR,outFillColorR);

            inFillColorR[0].copyTo(innerFillColor);
            outFillColorR[0].copyTo(outerFillColor);
        }

        ArgbColor[] gStopColors;
        if (reversed) {
            gStopColors = new ArgbColor[]{
                innerFillColor, innerFillColor, outerFillColor, outerFillColor,
                outerFillColor, innerFillColor, innerFillColor
            };
        } else {
            gStopColors = new ArgbColor[]{
                outerFillColor, outerFillColor, innerFillColor, innerFillColor,
                innerFillColor, outerFillColor, outerFillColor
            };
        }

        // Offsets 0, 3 and 6 stay fixed at 0, 0.5 and 1, while updateStops rewrites offsets 1, 2,
        // 4 and 5.
        offsets = new float[]{0, 0, 0, 0.5f, 1, 1, 1};
        updateStops(reversed, 0, offsets);

        primaryBlend = new GradientStops(4);
        primaryBlend.setColors(gStopColors);
        primaryBlend.setPositions(offsets);

        secondaryBlend = new GradientStops(4);
        secondaryBlend.setColors(gStopColors);
        secondaryBlend.setPositions(offsets);

        bounds = new Rectangle2(0, 0, graphicsSize.getWidth(), graphicsSize.getHeight());
        gradientShader = GradientBrush.create(bounds,
            innerFillColor,
            outerFillColor,
            fillShadeWeight);
    }

    @Override
    public final void dispose() {
        gradientShader.dispose();
    }

    @Override
    public final void render(float miter, GraphicsContext graphics) {
        updateStops(reversed, miter, offsets);
        gradientShader.setBlend(secondaryBlend);
        gradientShader.setBlend(primaryBlend);
        graphics.fillRectangle(gradientShader, bounds.copy());
    }

    private static void updateStops(boolean reversed, float miter, float[] offsets) {
        // Example: unreversed with miter 0.5 gives p=0.5, so the offsets become {0, 0.125, 0.25,
        // 0.5, 0.75, 0.875, 1}. p=1 spreads them to {0, 0, 0, 0.5, 1, 1, 1}, and p=0 gathers every
        // offset except the two ends at 0.5.
        float p = (reversed) ? miter : 1 - miter;
        float p2 = 0.5f * (1 - p);
        float p3 = 0.5f * (1 + p);

        float ph = p2 * (1 - p);
        float pj = p3 * (1 - p) + p;

        offsets[1] = ph;
        offsets[2] = p2;
        offsets[4] = p3;
        offsets[5] = pj;
    }
}
