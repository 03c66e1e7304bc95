/*
 * Holds one layout area's contents: a list of child areas, a list of symbol items, and two
 * optional lists of node groups, plus an area kind and an index. The first constructor starts with
 * both lists empty. The second copies the given lists, sets the kind to DEFAULT and sets the index
 * to 0. Callers fill the group lists through addPrimaryGroup and addSecondaryGroup and read them
 * back through the getters.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.kinds.AreaKind;
import com.aspose.slides.internal.sequences.SequenceNode;

public class Container extends LayoutArea
{

    /**
     * Starts with empty children and items lists; only the area kind and index come from the
     * caller.
     */
    public Container(int kind, AreaKind type, int index, SlideRenderOptions options, boolean flag)
    {
        super(kind, options, flag);
        this.type = type;
        this.index = index;
        children = new List<ChildArea>();
        items = new List<SymbolItem>();
    }

    /**
     * Builds new lists from the given children and items, so later changes to the caller's lists
     * are not seen here, although the elements themselves are shared.
     */
    public Container(int kind, List<ChildArea> children, List<SymbolItem> items, SlideRenderOptions options, boolean flag)
    {
        super(kind, options, flag);
        type = AreaKind.DEFAULT;
        index = 0;
        this.children = new List<ChildArea>(children);
        this.items = new List<SymbolItem>(items);
    }

    /**
     * Returns the stored list itself, so callers that add to it change this container's contents
     * directly.
     */
    public final List<ChildArea> getChildren()
    {
        return children;
    }

    public final List<SymbolItem> getItems()
    {
        return items;
    }

    public final boolean hasChildren()
    {
        return children.size() > 0;
    }

    public final boolean hasItems()
    {
        return items.size() > 0;
    }

    /**
     * The group list is created on the first add; groups keep the order in which they were added.
     */
    public final void addPrimaryGroup(List<SequenceNode> group)
    {
        if (primaryGroups == null)
        {
            primaryGroups = new List<List<SequenceNode>>();
        }

        primaryGroups.addItem(group);
    }

    /**
     * Returns null, not an empty list, until addPrimaryGroup has been called at least once; the
     * same holds for the secondary groups.
     */
    public final List<List<SequenceNode>> getPrimaryGroups()
    {
        return primaryGroups;
    }

    public final void addSecondaryGroup(List<SequenceNode> group)
    {
        if (secondaryGroups == null)
        {
            secondaryGroups = new List<List<SequenceNode>>();
        }

        secondaryGroups.addItem(group);
    }

    public final List<List<SequenceNode>> getSecondaryGroups()
    {
        return secondaryGroups;
    }

    public final AreaKind getType()
    {
        return type;
    }

    public final void setType(AreaKind value)
    {
        type = value;
    }

    public final int getIndex()
    {
        return index;
    }

    private AreaKind type;
    private int index;
    private List<ChildArea> children;
    private List<SymbolItem> items;
    private List<List<SequenceNode>> primaryGroups = null;
    private List<List<SequenceNode>> secondaryGroups = null;
}
