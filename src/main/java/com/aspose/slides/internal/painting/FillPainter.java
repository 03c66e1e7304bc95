/*
 * Base for painters, supplying a helper that picks a fill strategy from a fill specification and
 * applies it to a render target within the given bounds.
 */
package com.aspose.slides.internal.painting;

import com.aspose.slides.internal.shading.ShadingFillStrategy;
import com.aspose.slides.internal.rendering.Painter;
import com.aspose.slides.internal.imaging.RenderTarget;
import com.aspose.slides.internal.fills.FillStrategy;
import com.aspose.slides.internal.styles.FillSpec;
import com.aspose.slides.internal.drawing.Rectangle2;

public abstract class FillPainter implements Painter {

    public final void applyFill(FillSpec issuer, int[] origin, Rectangle2 bounds, RenderTarget target) {
        if (!(issuer == null || issuer.getPaint() == null)) {
            FillStrategy strategy = null;
            // Only fill type 5 with no shading gets a strategy, a ShadingFillStrategy; every other
            // case, like a null issuer or paint, leaves nothing drawn.
            if (issuer.getFillType() != 5 || issuer.getShading() != null) {
                if (issuer.getFillType() == 2) {
                }
            } else {
                strategy = new ShadingFillStrategy();
            }

            if (strategy != null)
                strategy.apply(origin, bounds.getRect(), issuer.getPaint(), target);
        }
    }
}
