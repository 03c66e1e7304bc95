/*
 * Wraps a tree node and defines the builder lifecycle that creates such wrappers. A builder holds
 * a key and an optional resolved tree node, and uses the resolved one as its source when present.
 * build turns that source into a node through createNode, then clears both. A later build
 * therefore finds no source and returns null, unless getKey first supplies a new key.
 */
package com.aspose.slides.internal.nodes;

import com.aspose.slides.internal.measurement.MeasureContext;
import com.aspose.slides.internal.tree.NodeKey;
import com.aspose.slides.internal.tree.TreeNode;

public abstract class Node2
{
    protected TreeNode node;

    public Node2(TreeNode node)
    {
        this.node = node;
    }

    public final TreeNode getNode()
    {
        return node;
    }

    public final int getSize()
    {
        return node.count();
    }

    public final int measure(MeasureContext context)
    {
        return node.measure(context);
    }

    public abstract static class NodeBuilder
    {
        private TreeNode resolved;
        private NodeKey source;
        /**
         * Read by isVisible and toggled by swapVisible. When set, build replaces the source with a
         * key made from getOrder.
         */
        private boolean dirty;
        private boolean locked;
        private boolean finished;

        protected NodeBuilder(NodeKey key)
        {
            source = key;
        }

        private void setSource(NodeKey key, boolean terminate)
        {
            source = key;
            // The resolved node is dropped whenever the key changes, so getSource falls back to
            // the new key.
            resolved = null;

            if (terminate)
            {
                finished = true;
                reset();
            }
        }

        protected abstract void reset();

        public abstract int getOrder();

        public Node2 build()
        {
            Node2 node = null;
            TreeNode key = getSource();
            if (dirty)
            {
                // A builder that is not cloneable produces nothing once the visible flag is set.
                if (!isCloneable())
                {
                    return null;
                }

                NodeKey order = NodeKey.of(getOrder());
                compareKey(order);
                key = order;
            }

            if (key != null)
            {
                node = createNode(key);
                onBuilt(node);
            }

            resolved = null;
            source = null;

            return node;
        }

        protected void onBuilt(Node2 node)
        {
        }

        public final boolean isReady()
        {
            return true;
        }

        public final boolean isDirty()
        {
            // True when finished, visible or flagged, which is the same test InfoNode's onBuilt
            // applies.
            return isFinished() || isPinned();
        }

        public abstract boolean isCloneable();

        public abstract int compareKey(NodeKey key);

        protected final TreeNode getSource()
        {
            if (resolved != null)
            {
                return resolved;
            }

            return source;
        }

        protected final NodeKey getKey()
        {
            if (source == null)
            {
                // An existing resolved node fixes the order from its count, so a count of 4 gives
                // NodeKey.of(4); with no resolved node the key is NodeKey.of(0). The resolved node
                // is bound to the key before setSource clears it.
                int order = (resolved == null) ? 0 : resolved.count();
                NodeKey key = NodeKey.of(order);
                if (resolved != null)
                {
                    resolved.bind(key);
                }

                setSource(key, false);
            }

            return source;
        }

        protected abstract Node2 createNode(TreeNode source);

        protected final boolean isFinished()
        {
            return finished;
        }

        protected final boolean isPinned()
        {
            return isVisible() || isFlagged();
        }

        protected final boolean isVisible()
        {
            return dirty;
        }

        protected final boolean isFlagged()
        {
            return locked;
        }

        protected final boolean swapVisible(boolean value)
        {
            boolean state = dirty;
            dirty = value;
            // Returns the previous flag so the caller can restore it.
            return state;
        }
    }
}
