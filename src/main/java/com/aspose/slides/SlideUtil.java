/*
 * Walks an object tree by way of Iterable and gathers every node of one type.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * Searches of slide content.
 */
final class SlideUtil {
    private SlideUtil() {
    }

    /**
     * The objects of the type found in the parent: the parent itself when it is one, and, when it
     * is a collection, what is found in each of its items, depth first in their order.
     */
    static <T> List<T> findByType(Class<T> type, Object parent) {
        List<T> found = new List<T>();
        collect(type, parent, found);
        return found;
    }

    /**
     * A node that is both a match and Iterable is added and then searched too; null nodes, null
     * items included, are skipped. For a parent [a, [b]] with a and b of the type, the result is
     * [a, b].
     */
    private static <T> void collect(Class<T> type, Object node, List<T> found) {
        if (node == null) {
            return;
        }
        if (type.isInstance(node)) {
            found.addItem(type.cast(node));
        }
        if (node instanceof Iterable) {
            for (Object child : (Iterable<?>) node) {
                collect(type, child, found);
            }
        }
    }
}
