package com.aspose.slides;

import com.aspose.slides.internal.i6t.SvgNode;

/**
 * An action on an SVG node, as a .NET delegate.
 */
abstract class SvgNodeAction {
    /**
     * The name of the method the delegate stands for.
     */
    public abstract String getDelegateId();

    /**
     * Runs the action on the node.
     */
    public abstract void invoke(SvgNode node);
}
