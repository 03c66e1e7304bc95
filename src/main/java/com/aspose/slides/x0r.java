package com.aspose.slides;

import com.aspose.slides.internal.i6t.m3;

/**
 * An action on an SVG node, as a .NET delegate.
 */
abstract class x0r {
    /**
     * The name of the method the delegate stands for.
     */
    public abstract String getDelegateId();

    /**
     * Runs the action on the node.
     */
    public abstract void a3(m3 node);
}
