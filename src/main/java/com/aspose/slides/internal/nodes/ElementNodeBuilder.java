/*
 * Builds a node once and caches it: getNode creates it from the current source on first use, and
 * build returns that same instance after running onBuilt. reset drops the cache so the next call
 * rebuilds.
 */
package com.aspose.slides.internal.nodes;

import com.aspose.slides.internal.tree.NodeKey;

public abstract class ElementNodeBuilder
    extends InfoNode.InfoNodeBuilder
{
    private Node2 node;

    protected ElementNodeBuilder(LayoutInfo info, NodeKey key)
    {
        super(info, key);
    }

    protected final Node2 getNode()
    {
        if (node == null)
        {
            node = createNode(getSource());
        }

        return node;
    }

    @Override
    protected void reset()
    {
        node = null;
    }

    @Override
    public int getOrder()
    {
        return 0;
    }

    @Override
    public boolean isCloneable()
    {
        return true;
    }

    @Override
    public int compareKey(NodeKey key)
    {
        return 0;
    }

    @Override
    public Node2 build()
    {
        if (!isCloneable())
        {
            return null;
        }

        // Unlike the base build, the source is kept, so every call returns the same instance and
        // reruns onBuilt on it.
        Node2 node = getNode();
        onBuilt(node);

        return node;
    }
}
