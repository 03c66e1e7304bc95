/*
 * An element whose content is an ordered list of layout nodes: rendering visits each child in list
 * order, and measuring threads one width value through the base element and then every child.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.markup.RenderContext;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ElementGroup extends Element {
    private final IGenericList<LayoutNode> children;

    public ElementGroup(IGenericList<LayoutNode> children) {
        this(children, "div");
    }

    public ElementGroup(IGenericList<LayoutNode> children, String tag) {
        super(tag);
        this.children = children;
    }

    @Override
    protected void renderChildren(RenderContext context) {
        Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutNode) iterator.next()).render(context);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this finally block
            // runs even if a child's render throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected int measure(String layout, int width) {
        // Each step receives the width returned by the previous one; with no children the result
        // is just the base element's measure.
        width = super.measure(layout, width);
        Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                width = ((LayoutNode) iterator.next()).measure(layout, width);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return width;
    }
}
