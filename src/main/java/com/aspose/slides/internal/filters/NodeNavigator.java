/*
 * Walks the subtree under root: firstChild and lastChild move to a qualifying direct child, and
 * nextNode moves to the next qualifying node in document order without leaving root. A node
 * qualifies when its type is selected by whatToShow and the optional filter returns 1. Each move
 * updates current only on success, and dispose closes the walker so that later calls throw a
 * DomException.
 */
package com.aspose.slides.internal.filters;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.dom.DomException;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.traversal.INodeFilter;
import com.aspose.slides.internal.traversal.ITreeWalker;
import com.aspose.slides.ms.System.IDisposable;

public class NodeNavigator implements ITreeWalker, IDisposable {
    private Node root;
    private int whatToShow;
    private INodeFilter filter;
    private boolean expandEntityReferences;
    private Node current;
    private boolean disposed;

    public NodeNavigator(Node root, int whatToShow, INodeFilter filter, boolean expandEntityReferences) {
        if (root == null) {
            throw new ArgumentNullException("root");
        }

        this.root = root;
        this.whatToShow = whatToShow;
        this.filter = filter;
        this.expandEntityReferences = expandEntityReferences;
        current = root;
    }

    @Override
    public final Node getRoot() {
        return root;
    }

    private boolean isMatch(Node node) {
        if (!NodeTypeMatcher.matchesNodeType(node, whatToShow)) {
            return false;
        }
        if (filter != null) {
            return filter.acceptNode(node) == 1;
        }
        return true;
    }

    @Override
    public final Node getCurrentNode() {
        checkNotClosed();
        return current;
    }
    
    @Override
    public final void setCurrentNode(Node node) {
        checkNotClosed();
        // A null node, or one that fails isMatch, is refused with a DomException and current stays
        // as it was.
        if (node == null || !isMatch(node)) {
            throw new DomException((byte)9);
        }
        current = node;
    }

    @Override
    public final Node firstChild() {
        Node node;
        checkNotClosed();
        // Only direct children are scanned; the children of a non-matching child are not searched.
        for (node = current.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (isMatch(node)) {
                break;
            }
        }
        if (node != null) {
            current = node;
        }
        return node;
    }
    
    @Override
    public final Node lastChild() {
        Node node;
        checkNotClosed();
        for (node = current.getLastChild(); node != null; node = node.getPreviousSibling()) {
            if (isMatch(node)) {
                break;
            }
        }
        if (node != null) {
            current = node;
        }
        return node;
    }

    @Override
    public final Node nextNode() {
        checkNotClosed();

        Node node = current;
        // The order is depth first: child, then sibling, then the nearest ancestor's sibling. A
        // node that fails isMatch is passed over, but the walk still enters its children.
        while (node != null) {
            if (node.getFirstChild() != null) {
                node = node.getFirstChild();
            } else if (node != root && node.getNextSibling() != null) {
                node = node.getNextSibling();
            } else {
                while (true) {
                    // Climbing stops with null once the parent is root or missing. Example: root R
                    // has children A (with child A1) and B; from A1 the climb reaches A's sibling
                    // B, and from B it ends because B's parent is R.
                    if (node == null || node == root || node.getParentNode() == root || node.getParentNode() == null) {
                        node = null;
                        break;
                    }
                    if (node.getParentNode().getNextSibling() != null) {
                        node = node.getParentNode().getNextSibling();
                        break;
                    }
                    node = node.getParentNode();
                }
            }
            if (node != null && isMatch(node)) {
                break;
            }
        }
        if (node != null) {
            current = node;
        }
        return node;
    }

    

    private void checkNotClosed() {
        if (disposed) {
            throw new DomException((byte)11);
        }
    }


    @Override
    public final void dispose() {
        disposed = true;
        current = null;
    }

}
