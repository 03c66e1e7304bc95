/*
 * Wraps a Rule as a node and exposes its level, name, index and width. It also exposes a value
 * that is converted by CoordinateTransform.convertAngle when finite. getChildren asks the parent
 * context for the children that match the rule's level, name and filter. For rules whose level is
 * not 1 and whose index is a layout type, getDescendants keeps the children with a
 * ShapeAutoFitLayout. It then gathers every SmartArt node nested under their nodes, looks each one
 * up by id in the parent context, and adds each match with a ShapeAutoFitLayout not already in the
 * list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.markup.Rule;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SeriesNode extends ConnectionBase {
	public final int getLevel() {
		return getData().getLevel();
	}

    public final String getName() {
        return getData().getName();
    }

    public final int getIndex() {
        return getData().getIndex();
    }

    public final double getWidth() {
        return getData().getWidth();
    }

    /**
     * Set once in the constructor; NaN and infinite values are stored unconverted.
     */
    private double angle;
    public final double getValue() {
        return angle;
    }

    public SeriesNode(Rule data) {
        angle = data.getValue();

        // Finite values are converted unless the rule index is 23 or 0.
        if (!DoubleHelper.isNaN(angle) && !DoubleHelper.isInfinity(angle)) {
            if (data.getIndex() != 23 && data.getIndex() != 0)
                angle = CoordinateTransform.convertAngle(angle);
        }
    }

    public final List<NodeContext> getChildren(NodeContext prent) {
        return prent.getChildren(getData().getLevel(), getData().getName(), getData().getFilter());
    }

    /**
     * Always returns a new list and never null; it is empty when the level is 1 or the index is
     * not a layout type.
     */
    public final List<NodeContext> getDescendants(NodeContext prent) {
        List<NodeContext> result = new List<NodeContext>();

        if (getLevel() != 1) {
            if (CoordinateTransform.isLayoutType(getIndex())) {
                Iterator<NodeContext> children = getChildren(prent).iterator();
                try {
                    while (children.hasNext()) {
                        NodeContext child = children.next();
                        if (TypeHelper.isInstanceOf(child.getLayout(), ShapeAutoFitLayout.class))
                            result.addItem(child);
                    }
                } finally {
                    // Every iterator is disposed in finally when it is IDisposable, even if the
                    // loop throws.
                    if (TypeHelper.canCast(children, IDisposable.class))
                        ((IDisposable) children).dispose();
                }

                // Collect descendants of the matched nodes
                List<SmartArtNode> ids = new List<SmartArtNode>();

                Iterator<NodeContext> matched = result.iterator();
                try {
                    while (matched.hasNext()) {
                        Iterator<SmartArtNode> nodes = matched.next().getNodes().iterator();
                        try {
                            while (nodes.hasNext()) {
                                SmartArtNode node = nodes.next();
                                // Each node's list holds only its nested children, not the node
                                // itself.
                                List<SmartArtNode> descendants = new List<SmartArtNode>();
                                collectChildren(descendants, node.getChildren());

                                Iterator<SmartArtNode> found = descendants.iterator();
                                try {
                                    while (found.hasNext()) {
                                        SmartArtNode descendant = found.next();
                                        // The check keeps the ids free of duplicates and keeps
                                        // them in first-seen order when several matched nodes
                                        // share descendants.
                                        if (!ids.containsItem(descendant))
                                            ids.addItem(descendant);
                                    }
                                } finally {
                                    if (TypeHelper.canCast(found, IDisposable.class))
                                        ((IDisposable) found).dispose();
                                }
                            }
                        } finally {
                            if (TypeHelper.canCast(nodes, IDisposable.class))
                                ((IDisposable) nodes).dispose();
                        }
                    }
                } finally {
                    if (TypeHelper.canCast(matched, IDisposable.class))
                        ((IDisposable) matched).dispose();
                }

                Iterator<SmartArtNode> idIterator = ids.iterator();
                try {
                    while (idIterator.hasNext()) {
                        // An id with no matching context gives null, which the check below skips.
                        NodeContext context = prent.findById(idIterator.next().getId());
                        // The containsItem check stops a context already matched as a direct child
                        // from being added twice.
                        if (context != null && TypeHelper.isInstanceOf(context.getLayout(), ShapeAutoFitLayout.class)
                                && !result.containsItem(context))
                            result.addItem(context);
                    }
                } finally {
                    if (TypeHelper.canCast(idIterator, IDisposable.class))
                        ((IDisposable) idIterator).dispose();
                }
            }
        }

        return result;
    }

	/**
	 * Appends nodes in preorder, each node before its subtree; for example, A with children B
	 * (holding C) and D gives A, B, C, D.
	 */
	private void collectChildren(List<SmartArtNode> target, List<SmartArtNode> source)
	{
		Iterator<SmartArtNode> iterator = source.iterator();
		try {
			while (iterator.hasNext()) {
				SmartArtNode node = iterator.next();
				target.addItem(node);
				collectChildren(target, node.getChildren());
			}
		} finally {
			if (TypeHelper.canCast(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

    /**
     * A source that is not a Rule throws ClassCastException here, which affects every getter.
     */
    private Rule getData() {
        return (Rule)(getSource());
    }
}
