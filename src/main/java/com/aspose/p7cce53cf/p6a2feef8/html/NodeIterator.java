/*
 * Steps over the direct children of one root while the caller moves those children elsewhere.
 * hasNext advances and reports whether a node is available, while getCurrent and next only return
 * it, so hasNext must come before each read. The last child that stayed under root is remembered
 * so the walk resumes after a detached node.
 */
package com.aspose.p7cce53cf.p6a2feef8.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.markup.core.nodes.Node2;

class NodeIterator implements IGenericEnumerator {
    private Node2 root;
    private Node2 previous;
    private Node2 current;
    private boolean started;

    public NodeIterator(Node2 root) {
        this.root = root;
    }

    @Override
    public void dispose() {
        root = null;
        previous = null;
        current = null;
    }

    @Override
    public boolean hasNext() {
        // The first call only positions on root's first child; later calls advance.
        if (!started) {
            current = root.getFirstChild();
            started = true;
            return current != null;
        } else {
            // The current node may have been moved away from root; resume after the previous one.
            if (current.getParentNode() != root) {
                if (previous == null) {
                    current = root.getFirstChild();
                } else {
                    // Example: root [A, B, C] with B moved away after A was visited: previous is
                    // A, so current becomes C.
                    current = previous.getNextSibling();
                }
            } else {
                previous = current;
                current = current.getNextSibling();
            }

            return current != null;
        }
    }

    @Override
    public void reset() {
        // The next hasNext starts again at root's first child.
        current = null;
        started = false;
        previous = null;
    }

    public Node2 getCurrent() {
        return current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }
}
