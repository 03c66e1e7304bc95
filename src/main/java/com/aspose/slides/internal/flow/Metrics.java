/*
 * A node that wraps a frame rectangle copied at construction, a link to its layout box, and a flag
 * deciding whether getBounds reports the layout size or an empty rectangle. Visiting is handed on
 * to the linked box.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.visiting.Visitor;

public class Metrics extends Node2 {
    private LayoutBox line;
    private Bounds frame;
    private boolean boundsEnabled;

    public Metrics(Bounds bounds) {
        frame = new Bounds();
        boundsEnabled = false;
        // Copying the frame means later changes to the caller's bounds do not affect this object.
        bounds.copyTo(frame);
        setAttribute(32, Boolean.valueOf(true));
    }

    public final void setLine(LayoutBox item) {
        line = item;
    }

    public final LayoutBox getLine() {
        return line;
    }

    public final void setBoundsEnabled(boolean flag) {
        boundsEnabled = flag;
    }

    public final Bounds getBounds() {
        // When enabled, the rectangle sits at the origin and has the layout width and height.
        return boundsEnabled ? new Bounds(0.0F, 0.0F, getLayoutWidth(), getLayoutHeight()) : Bounds.EMPTY;
    }

    public final Bounds getFrame() {
        return frame;
    }

    @Override
    public final Object clone() {
        throw new NotSupportedException();
    }

    @Override
    public void accept(Visitor visitor) {
        if (line != null) {
            line.accept(visitor);
        }

    }
}
