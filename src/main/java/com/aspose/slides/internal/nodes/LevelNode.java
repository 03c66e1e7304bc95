/*
 * A tree-backed node that records a depth and an optional source tree node. The three-argument
 * constructor first resolves the given node's child for the level and parent. Its builder only
 * forwards the key.
 */
package com.aspose.slides.internal.nodes;

import com.aspose.slides.internal.tree.NodeKey;
import com.aspose.slides.internal.tree.TreeNode;

public abstract class LevelNode
    extends Node2
{
    private int depth = 0;

    private TreeNode source;

    protected LevelNode(TreeNode node)
    {
        this(node, null);
    }

    protected LevelNode(TreeNode node, int level, int parent)
    {
        this((TreeNode)node.getChild(level, parent));
    }

    protected LevelNode(TreeNode node, TreeNode source)
    {
        super(node);
        this.source = source;
    }

    protected final void setDepth(int value)
    {
        depth = value;
    }

    public abstract static class LevelNodeBuilder
        extends NodeBuilder
    {
        protected LevelNodeBuilder(NodeKey key)
        {
            super(key);
        }
    }
}
