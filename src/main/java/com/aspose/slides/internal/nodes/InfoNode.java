/*
 * Pairs a tree node with its layout info and supplies the builder that picks a concrete node
 * builder from a layout level. create maps the level code in the info to a kind-specific builder
 * and falls back to the generic one. The builder keeps the info it was made with. After a build,
 * onBuilt may replace the built node's info with a fresh one sized from the node.
 */
package com.aspose.slides.internal.nodes;

import com.aspose.slides.internal.codes.LevelCodes;
import com.aspose.slides.internal.corekinds.AmberNode;
import com.aspose.slides.internal.corekinds.BasaltNode;
import com.aspose.slides.internal.corekinds.CoralNode;
import com.aspose.slides.internal.corekinds.FlintNode;
import com.aspose.slides.internal.corekinds.GarnetNode;
import com.aspose.slides.internal.corekinds.JadeNode;
import com.aspose.slides.internal.corekinds.MarbleNode;
import com.aspose.slides.internal.corekinds.OnyxNode;
import com.aspose.slides.internal.corekinds.PearlNode;
import com.aspose.slides.internal.extrakinds.QuartzNode;
import com.aspose.slides.internal.extrakinds.RubyNode;
import com.aspose.slides.internal.extrakinds.SlateNode;
import com.aspose.slides.internal.extrakinds.TopazNode;
import com.aspose.slides.internal.tree.NodeKey;
import com.aspose.slides.internal.tree.TreeNode;
import com.aspose.slides.ms.System.StringHelper;

public class InfoNode
    extends Node2
{
    /**
     * InfoNodeBuilder.onBuilt may reassign this after a build, so it can differ from the info the
     * builder still holds.
     */
    protected LayoutInfo info;

    public InfoNode(LayoutInfo info, TreeNode node)
    {
        super(node);
        this.info = info;
    }

    public final long getPosition()
    {
        // Read from the wrapped tree node on each call rather than stored here.
        return node.getPosition();
    }

    public final LayoutInfo getInfo()
    {
        return info;
    }

    public abstract static class InfoNodeBuilder
        extends NodeBuilder
    {
        private LayoutInfo info;

        protected InfoNodeBuilder(LayoutInfo info, NodeKey key)
        {
            super(key);
            this.info = info;
        }

        @Override
        public final String toString()
        {
            return StringHelper.concat(new String[]{});
        }

        public final LayoutInfo getLayout()
        {
            return info;
        }

        @Override
        protected void onBuilt(Node2 node)
        {
            // Runs only for builders that are finished or pinned (visible or flagged), and the
            // built node must be an InfoNode or the cast throws. The new info keeps the builder's
            // level, takes the node's size as height, and leaves length and offset absent at zero.
            // For example, level L on a node of size 5 becomes LayoutInfo(L, 5).
            if (isPinned() || isFinished())
            {
                ((InfoNode)node).info = new LayoutInfo(getLayout().getLevel(), node.getSize());
            }
        }

        public static InfoNodeBuilder create(LayoutInfo info, NodeKey key)
        {
            int level = info.getLevel();

            // Codes are tested in sequence and the first match returns, so a level equal to more
            // than one constant takes the earliest branch.
            if (level == LevelCodes.AMBER)
            {
                return AmberNode.Builder.create(info, key);
            }
            if (level == LevelCodes.BASALT)
            {
                return BasaltNode.Builder.create(info, key);
            }
            if (level == LevelCodes.CORAL)
            {
                return CoralNode.Builder.create(info, key);
            }
            if (level == LevelCodes.FLINT)
            {
                return FlintNode.Builder.create(info, key);
            }
            if (level == LevelCodes.GARNET)
            {
                return GarnetNode.Builder.create(info, key);
            }
            if (level == LevelCodes.JADE)
            {
                return JadeNode.Builder.create(info, key);
            }
            if (level == LevelCodes.MARBLE)
            {
                return MarbleNode.Builder.create(info, key);
            }
            if (level == LevelCodes.ONYX)
            {
                return OnyxNode.Builder.create(info, key);
            }
            if (level == LevelCodes.QUARTZ)
            {
                return QuartzNode.Builder.create(info, key);
            }
            if (level == LevelCodes.RUBY)
            {
                return RubyNode.Builder.create(info, key);
            }
            if (level == LevelCodes.SLATE)
            {
                return SlateNode.Builder.create(info, key);
            }
            if (level == LevelCodes.TOPAZ)
            {
                return TopazNode.Builder.create(info, key);
            }

            // the codes with empty branches use the generic builder
            if (level == LevelCodes.AGATE)
            {
            }
            else if (level == LevelCodes.JASPER)
            {
            }
            else if (level == LevelCodes.OPAL)
            {
            }
            else if (level == LevelCodes.PEARL)
            {
                return PearlNode.Builder.create(info, key);
            }
            else if (level == LevelCodes.OBSIDIAN)
            {
                // OBSIDIAN shares the BASALT builder rather than having one of its own.
                return BasaltNode.Builder.create(info, key);
            }
            else if (level == LevelCodes.ZIRCON)
            {
            }
            else if (level == LevelCodes.BERYL)
            {
            }

            // Also reached by any level code that matches none of the tests above.
            return GenericNode.createBuilder(info, key);
        }
    }
}
