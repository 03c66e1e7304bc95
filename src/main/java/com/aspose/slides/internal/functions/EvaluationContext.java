/*
 * Carries the state that one expression evaluation needs: the property maker, the property list
 * being resolved, and the node taken from that list's parent when the context is built. Functions
 * are pushed as frames while their arguments are evaluated. resolveValue lets the innermost
 * frame's percent base override the maker's base for the list. Callers must pair pushFrame with
 * popFrame; the stack is created on the first push, so a pop before any push does nothing.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.Collections.Stack;
import com.aspose.slides.internal.apps.UserAgent;
import com.aspose.slides.internal.datatypes.Length;
import com.aspose.slides.internal.datatypes.PercentBase;
import com.aspose.slides.internal.properties.PropertyMaker;

/**
 * Context for the evaluation of an XSL-FO expression
 */
public class EvaluationContext
{
    private PropertyMaker document;
    private com.aspose.slides.internal.fo.PropertyList style;
    private com.aspose.slides.internal.fo.FoNode node;
    /**
     * Frames of the functions being evaluated; this stays null until the first pushFrame.
     */
    private Stack stack;

    public EvaluationContext(PropertyMaker document, com.aspose.slides.internal.fo.PropertyList style)
    {
        this.document = document;
        this.style = style;
        // node is fixed here from the parent node, while getContainerType reads style.getNode() on
        // each call, so the two can refer to different nodes.
        this.node = style.getParentNode();
    }

    public final PercentBase resolveValue()
    {
        // The innermost function's percent base takes precedence
        PercentBase value = peekFrameValue();
        // Falls back to the maker's percent base for this list when no frame is open or the top
        // frame reports no base.
        return (value == null) ? document.getPercentBase(style) : value;
    }

    public final Length getCurrentValue()
    {
        // Reads the inherited property with id 103 and returns whatever its getLength gives.
        return style.getInherited(103).getLength();
    }

    public final com.aspose.slides.internal.fo.FoNode getNode()
    {
        return node;
    }

    public final com.aspose.slides.internal.fo.PropertyList getStyle()
    {
        return style;
    }

    public final PropertyMaker getDocument()
    {
        return document;
    }

    public final void pushFrame(Function frame)
    {
        if (stack == null)
            stack = new Stack();

        stack.push(frame);
    }

    public final void popFrame()
    {
        if (stack != null)
            stack.pop();
    }

    public final UserAgent getContainerType()
    {
        // Returns null when the list has no node, and callers then pass that null user agent on to
        // ColorProperty.getInstance.
        return (style.getNode() != null) ? style.getNode().getUserAgent() : null;
    }

    private PercentBase peekFrameValue()
    {
        if (stack != null)
        {
            // Only the top frame is consulted; outer frames are not searched, even when the top
            // frame returns null.
            Function frame = (Function) stack.peek();
            if (frame != null)
                return frame.getPercentBase();
        }

        return null;
    }
}
