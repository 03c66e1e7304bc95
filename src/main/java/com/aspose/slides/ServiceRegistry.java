/*
 * Builds a choose-style branch node. For each if element it keeps a condition evaluator and, at
 * the same index, the list of child nodes created from that branch; the else element supplies a
 * default list. At dispatch time, the first branch whose evaluator accepts the node and context
 * supplies the nodes to dispatch to, falling back to the default list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ChooseElement;
import com.aspose.slides.internal.markup.IfElement;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ServiceRegistry extends ConnectionBase {
    private List<SmartArtConditionEvaluator> childList;
    private List<ConnectionList> childGroups;
    private ConnectionList defaultGroup;

    @Override
    public String getTextValue() {
        // getSource must return a ChooseElement, or the cast fails.
        return ((ChooseElement)getSource()).getName();
    }

    public ServiceRegistry(LayoutContext context, ChooseElement varyShape) {
        this.childList = new List<>();
        this.childGroups = new List<>();

        // childList and childGroups grow together, one entry each per if element, so index i in
        // one pairs with index i in the other. findMatchingGroup relies on this pairing.
        for (IfElement childVaryFor : varyShape.getIfElements()) {
            childList.addItem(new SmartArtConditionEvaluator(childVaryFor, this));
            ConnectionList connections = new ConnectionList();
            Iterator iterator = childVaryFor.getChildren().iterator();
            try {
                while (iterator.hasNext()) {
                    ConnectionBase node = createNode(context, ((ChildEntry) iterator.next()).getElement(), this);
                    // Elements for which createNode yields null are skipped, so a branch may end
                    // up with an empty list.
                    if (node == null) {
                        continue;
                    }
                    connections.addNode(node);
                }
            } finally {
                // Iterators that implement IDisposable are disposed even when node creation
                // throws.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            childGroups.addItem(connections);
        }

        defaultGroup = new ConnectionList();
        Iterator iterator = varyShape.getElseElement().getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ConnectionBase node = createNode(context, ((ChildEntry) iterator.next()).getElement(), this);
                if (node == null) {
                    continue;
                }
                defaultGroup.addNode(node);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public void dispatchToChildren(NodeContext nodeContext, SmartArtNode parent) {
        ConnectionList selected = findMatchingGroup(parent, nodeContext);
        if (selected == null) {
            return;
        }
        Iterator iterator = selected.iterator();
        try {
            while (iterator.hasNext()) {
                ((ConnectionBase) iterator.next()).dispatchToChildren(nodeContext, parent);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    public ConnectionList findMatchingGroup(SmartArtNode node, NodeContext nodeContext) {
        // Branches are tested in declaration order and the first match wins. With no if elements,
        // or no match, the else list is returned.
        for (int i = 0; i < childGroups.size(); i++) {
            if (childList.get_Item(i).evaluate(node, nodeContext)) {
                return childGroups.get_Item(i);
            }
        }

        return defaultGroup;
    }

    @Override
    protected boolean isLeaf() {
        return true;
    }
};
