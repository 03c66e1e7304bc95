/*
 * Builds up to five layers of metrics from a page. For each page element it fits the element's
 * measured size into the page's content area, wraps it in a Context for kind 58 or a plain
 * LayoutBox otherwise, applies leading and trailing styles and a position, then files the metrics
 * in a slot chosen by the element's kind. Only kinds 56, 57, 58, 59 and 61 are stored, and a later
 * element of the same kind replaces an earlier one. isComplete reads the frame layer's context,
 * and accept walks the five layers in a fixed order.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.document.BlockElement;
import com.aspose.slides.internal.document.Element;
import com.aspose.slides.internal.document.Page;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.layout3.StyleApplier;
import com.aspose.slides.internal.pagesetup.PageMargins;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.units.Dimension;
import com.aspose.slides.internal.units.Size;
import com.aspose.slides.internal.visiting.Visitor;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class FrameLayout extends  LayoutGroup {
    private Metrics topLayer = null;
    private Metrics bottomLayer = null;
    private Metrics frameLayer = null;
    private Metrics borderLayer = null;
    private Metrics backgroundLayer = null;
    private IGenericDictionary<Object, Object> extras = null;
    /**
     * Set only by markFinished and read only by isComplete.
     */
    private boolean finished = false;

    public FrameLayout() {
    }

    public FrameLayout(Page page) {
        Size viewPort = new Size(page.getWidthSpec().getValue(), page.getHeightSpec().getValue());
        PageMargins margins = page.getMargins();
        // Horizontal margins are resolved against the page width and vertical margins against the
        // page height.
        Dimension _width = new Dimension(null,5,viewPort.width);
        Dimension _height = new Dimension(null,5,viewPort.height);
        // The content area starts at the left and top margins and spans the page size minus both
        // opposing margins. For example, a page width of 600 with left 50 and right 40 gives x 50
        // and width 510.
        Bounds content = new Bounds(margins.left.resolve(_width),
                                    margins.top.resolve(_height),
                                    viewPort.width - margins.left.resolve(_width) -
                                    margins.right.resolve(_width),
                                    viewPort.height - margins.top.resolve(_height) -
                                    margins.bottom.resolve(_height));
        // The same zero-size root is passed to every element's measurement and to the page-level
        // layout context.
        Size root = new Size(0, 0);
        LayoutContext ctx = LayoutContext.create(page.getDirection(), page.getAlignment(),
                                                 content.toBounds(), root);

        Iterator iterator = page.getElements().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Element e = (Element)iterator.next();
                Metrics metrics = createMetrics(e, root, ctx);
                LayoutBox box;

                // Only kind 58 gets a Context, and setLayer stores kind 58 in frameLayer, which is
                // why isComplete can cast the frame layer's box to Context.
                if (e.getKind()==58)
                    box = new Context((BlockElement)e, metrics);
                else
                    box = new LayoutBox(e, metrics);

                StyleApplier.applyLeading(box, e.getStyle(), false, false, false, false, null);
                StyleApplier.applyTrailing(box, e.getStyle(), false, false, false, false, null);
                applyPosition(box, e, metrics.getFrame().toBounds());
                // Linking the box into its metrics before storing them lets accept on a layer
                // reach the box.
                metrics.setLine(box);
                setLayer(e.getKind(), metrics);
            }
        } finally {
            // The iterator is disposed in the finally block, so this happens even when an
            // element's measurement or styling throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

    }

    public final void markFinished() {
        finished = true;
    }

    private static Metrics createMetrics(Element e, Size root, LayoutContext ctx) {
        Bounds preferred = e.measure(root).toBounds();
        Bounds limit = ctx.layoutIn(preferred.toBounds()).toBounds();

        Metrics metrics;
        try {
            metrics = new Metrics(limit.toBounds());
        } catch (RuntimeException ex) {
            throw ex;
        }
        metrics.setAvailableHeight(TypeHelper.unbox(Float.valueOf(preferred.getX()), 13));
        metrics.setAvailableWidth(TypeHelper.unbox(Float.valueOf(preferred.getY()), 13));
        StyleApplier.applyFrameStyle(metrics, e.getStyle(), null);
        // getBounds reports a real rectangle only for elements whose flags are 57 or 42; all other
        // elements yield an empty rectangle.
        metrics.setBoundsEnabled(e.getFlags() == 57 || e.getFlags() == 42);
        return metrics;
    }

    private static void applyPosition(LayoutBox box, Element e, Bounds container) {
        Size at = new Size(0, 0);
        box.setContext(LayoutContext.create(e.getDirection(), e.getAlignment(),
                                          container.toBounds(), at));
        box.setAvailableWidth(at.width - box.getInsetLeft() - box.getInsetRight());
        box.setAvailableHeight(at.height - box.getInsetTop() - box.getInsetBottom());
    }

    /**
     * Kinds other than the five listed are silently ignored here, while getLayer throws
     * ArgumentException for them.
     */
    public final void setLayer(int flags, Metrics metrics) {
        if (flags == 57) {
            topLayer = metrics;
        } else if (flags == 61) {
            bottomLayer = metrics;
        } else if (flags == 58) {
            frameLayer = metrics;
        } else if (flags == 59) {
            borderLayer = metrics;
        } else if (flags == 56) {
            backgroundLayer = metrics;
        }

    }

    public final Metrics getLayer(int flags) {
        switch (flags) {
        case 56:
            return backgroundLayer;
        case 57:
            return topLayer;
        case 58:
            return frameLayer;
        case 59:
            return borderLayer;
        case 61:
            return bottomLayer;
        default:
            throw new ArgumentException(Strings.concat(new String[]{}));
        }
    }

    public final boolean isComplete() {
        if (finished) {
            return false;
        } else if (frameLayer == null) {
            return true;
        } else {
            // The cast depends on the constructor having built a Context for every kind-58
            // element.
            Context ctx = (Context)frameLayer.getLine();
            return ctx.isFinished();
        }
    }

    @Override
    public final Object clone() {
        FrameLayout l = (FrameLayout)super.copyInto(new FrameLayout());
        if (topLayer != null) {
            l.topLayer = (Metrics)topLayer.clone();
        }

        if (bottomLayer != null) {
            l.bottomLayer = (Metrics)bottomLayer.clone();
        }

        if (frameLayer != null) {
            l.frameLayer = (Metrics)frameLayer.clone();
        }

        if (borderLayer != null) {
            l.borderLayer = (Metrics)borderLayer.clone();
        }

        if (backgroundLayer != null) {
            l.backgroundLayer = (Metrics)backgroundLayer.clone();
        }

        return l;
    }

    /**
     * Layers are visited in a fixed order: top, bottom, frame, border, then background. Absent
     * layers are skipped.
     */
    public final void accept(Visitor visitor) {
        if (topLayer != null) {
            topLayer.accept(visitor);
        }

        if (bottomLayer != null) {
            bottomLayer.accept(visitor);
        }

        if (frameLayer != null) {
            frameLayer.accept(visitor);
        }

        if (borderLayer != null) {
            borderLayer.accept(visitor);
        }

        if (backgroundLayer != null) {
            backgroundLayer.accept(visitor);
        }

    }
}
