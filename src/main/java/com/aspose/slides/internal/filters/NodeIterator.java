/*
 * Steps along the sibling chain that starts at root, returning the next or previous node whose
 * type is selected by whatToShow and which the optional filter accepts with 1. It never descends
 * into children. The position is held in current, and detach or dispose closes the iterator so
 * that later calls throw a DomException.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.dom.DomException;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.traversal.INodeFilter;
import com.aspose.slides.internal.traversal.INodeIterator;
import com.aspose.slides.ms.System.IDisposable;

public class NodeIterator implements INodeIterator, IDisposable {
    private Node root;
    private int whatToShow;
    private INodeFilter filter;
    private boolean expandEntityReferences;
    private Node current;
    private boolean disposed;

    public NodeIterator(Node root, int whatToShow, INodeFilter filter, boolean expandEntityReferences) {
        if (root == null) {
            throw new ArgumentNullException("root");
        }

        this.root = root;
        this.whatToShow = whatToShow;
        this.filter = filter;
        this.expandEntityReferences = expandEntityReferences;
    }

    @Override
    public final Node nextNode() {
        checkNotClosed();
        // The first call starts at root itself, so root is returned when it qualifies; later calls
        // move on from the last returned node.
        Node node = current == null ? this.root : current.getNextSibling();
        for (; node != null; node = node.getNextSibling()) {
            if (NodeTypeMatcher.matchesNodeType(node, whatToShow)) {
                if (filter == null) {
                    current = node;
                    break;
                }
                // Any result other than 1 passes over the node.
                if (filter.acceptNode(node) == 1) {
                    current = node;
                    break;
                }
            }
        }
        // When no node qualifies, null is returned and current keeps its old value, so the next
        // call resumes from the same place.
        return node;
    }

    @Override
    public final Node previousNode() {
        checkNotClosed();
        Node node = current == null ? this.root : current.getPreviousSibling();
        for (; node != null; node = node.getPreviousSibling()) {
            if (NodeTypeMatcher.matchesNodeType(node, whatToShow)) {
                if (filter == null) {
                    current = node;
                    break;
                }
                if (filter.acceptNode(node) == 1) {
                    current = node;
                    break;
                }
            }
        }
        return node;
    }

    public final void detach() {
        disposed = true;
        current = null;
    }

    private void checkNotClosed() {
        if (disposed) {
            throw new DomException((byte)11);
        }
    }

    @Override
    public final void dispose() {
        detach();
    }
}
