/*
 * Accepts a node that carries an ID-type attribute whose value equals the given name, returning 1,
 * and otherwise returns 2.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.internal.dom.Attr;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.traversal.INodeFilter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class NameMatcher implements INodeFilter {
    private String name;

    public NameMatcher(String name) {
        this.name = name;
    }
    
    @Override
    public final short acceptNode(Node node) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                Attr attr = (Attr)iterator.next();
                // Only attributes flagged by isId count; an ordinary attribute with the same value
                // does not match.
                if (attr.isId() && StringHelper.areEqual(attr.getValue(), name)) {
                    return 1;
                }
            }
        }
        finally {
            // Disposal runs even after the early return.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        return 2;
    }
}
