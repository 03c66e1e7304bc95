/*
 * Rebuilds a flat sequence of layout nodes into a new tree of cloned containers and sections that
 * mirrors each node's ancestors. For every input node it collects the container ancestors (nearest
 * first) and the nearest section, closes the open section or containers when the new node no
 * longer belongs to them, opens clones for ancestors not yet open and adds the node. Two parallel
 * stacks hold the open source containers and their clones; a closed clone is attached to the clone
 * below it, or to the output when none is left. Sections gather their nodes into a cloned section
 * that is flushed the same way. finish() closes whatever is still open, so build() must run over
 * all input before its output is complete.
 */
package com.aspose.slides.internal.textlayout2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.internal.dom.Node;
import com.aspose.slides.internal.flow.TextStyle;
import com.aspose.slides.internal.enumerators.Enumerator;
import com.aspose.slides.internal.enumerators.ListEnumerator;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.layoutnodes.BlockNode;
import com.aspose.slides.internal.layoutnodes.ContainerNode;
import com.aspose.slides.internal.layoutnodes.LayoutNode;
import com.aspose.slides.internal.layoutnodes.LineBreakNode;
import com.aspose.slides.internal.layoutnodes.ParagraphMarker;
import com.aspose.slides.internal.layoutnodes.SectionNode;
import com.aspose.slides.internal.layoutnodes.SpanNode;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class TreeBuilder {
    private List<LayoutNode> input;
    private List<LayoutNode> output;
    /**
     * Group index of the last node appended; -1 means none yet, which disables the group-change
     * test in shouldCloseSection.
     */
    private int lastGroupIndex;
    /**
     * Source section of the last appended node, compared with the next node's section to decide
     * whether the open section must be flushed.
     */
    private SectionNode lastSection;
    /**
     * Section currently collecting children: either a clone from cloneSection or a ParagraphMarker
     * stored as is; null when no section is open.
     */
    private SectionNode currentSection;
    /**
     * Source containers whose clones are open, innermost on top; it is pushed and popped in step
     * with clonedContainers, so both always have the same size.
     */
    private Stack sourceContainers;
    private Stack clonedContainers;
    /**
     * How many times each source container has been opened; getNestingType compares this with the
     * container's part count.
     */
    private Dictionary<ContainerNode, Integer> containerCounts = new Dictionary<>();

    public TreeBuilder(List<LayoutNode> input) {
        this.input = input;
        this.output = new List<>();
        this.lastGroupIndex = -1;
        this.sourceContainers = new Stack();
        this.clonedContainers = new Stack();
    }

    /**
     * A null input still runs finish(), which then has nothing to close, so an empty list is
     * returned.
     */
    public final List<LayoutNode> build() {
        if (this.input != null) {
            Iterator iterator = this.input.iterator();
            try {
                while (iterator.hasNext()) {
                    LayoutNode inItem = (LayoutNode) iterator.next();
                    processNode(inItem);
                }
            } finally {
                if(TypeHelper.isAssignable(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
        finish();
        return this.output;
    }

    private void processNode(LayoutNode layoutNode) {
        List<ContainerNode> ancestors = collectContainers(layoutNode);
        SectionNode section = findSection(layoutNode);
        handleNode(ancestors, section, layoutNode);
    }

    private void handleNode(List<ContainerNode> newContainers, SectionNode section, LayoutNode layoutNode) {
        // A node is skipped when its section is the very object held as currentSection, which
        // happens after addToSection stored a ParagraphMarker directly; a cloned section is a new
        // object and never matches a source section.
        if (this.currentSection == null || section != this.currentSection) {
            closeSectionIfNeeded(section, layoutNode);
            closeContainersIfNeeded(newContainers, section);
            appendNode(newContainers, section, layoutNode);
        }
    }

    private boolean shouldCloseSection(SectionNode section, LayoutNode layoutNode) {
        // The section is closed when the node moves to a different section or to a different group
        // index than the last appended node.
        if (this.lastSection != null && section != this.lastSection)
            return true;
        if (this.lastGroupIndex != -1 && layoutNode.getGroupIndex() != this.lastGroupIndex)
            return true;
        return false;
    }

    private void closeCurrentSection() {
        flushSection((SectionNode) null);
    }

    /**
     * The argument is not read; the open section gets its height adjusted and is attached to the
     * innermost open clone, or to the output when no container is open.
     */
    private void flushSection(SectionNode section) {
        if (this.currentSection != null) {
            adjustSectionHeight(this.currentSection);
            if (this.clonedContainers.size() != 0)
                ((ContainerNode) this.clonedContainers.peek()).addChild((Node) this.currentSection);
            else
                this.output.addItem(this.currentSection);
        }
        this.currentSection = null;
    }

    private void closeSectionIfNeeded(SectionNode section, LayoutNode layoutNode) {
        if (shouldCloseSection(section, layoutNode))
            flushSection(section);
    }

    private boolean shouldCloseContainers(List<ContainerNode> newContainers, SectionNode section) {
        // A node without containers closes every open container.
        if (newContainers == null || newContainers.size() == 0)
            return this.sourceContainers.size() != 0;
        if (this.sourceContainers.size() != 0) {
            ContainerNode newItem = newContainers.get_Item(0);
            ContainerNode peekItem = (ContainerNode) this.sourceContainers.peek();
            // Containers stay open when the node's nearest container is the open top or a direct
            // child of it, since openContainers can then just push the missing levels.
            return newItem != peekItem && !isChildOf(newItem, peekItem);
        }
        return false;
    }

    private static boolean isChildOf(ContainerNode containerNode, ContainerNode otherContainerNode) {
        return containerNode.getParent() == otherContainerNode;
    }

    private void closeAllContainers() {
        closeContainers(null, null);
    }

    /**
     * With no list, every open container is popped and attached to its enclosing clone. With a
     * list, the open stack is unwound until its top is one of the node's containers. For example,
     * with A,B,C open (C on top) and a node whose containers are D then A, the pass for D pops C
     * into B, and the pass for A pops B into A and stops with A on top.
     */
    private void closeContainers(List<ContainerNode> newContainers, SectionNode section) {
        if (newContainers == null || newContainers.size() == 0) {
            while (this.clonedContainers.size() != 0) {
                this.sourceContainers.pop();
                ContainerNode peek = (ContainerNode) this.clonedContainers.pop();
                if (this.clonedContainers.size() == 0)
                    this.output.addItem(peek);
                else
                    ((ContainerNode) this.clonedContainers.peek()).addChild((Node) peek);
            }
            return;
        }
        Enumerator enumerator = new ListEnumerator<>(newContainers);
        while (enumerator.moveNext()) {
            ContainerNode inItem = (ContainerNode) enumerator.getCurrent();
            ContainerNode top = this.sourceContainers.size() == 0 ? null : (ContainerNode) this.sourceContainers.peek();
            // An empty stack leaves nothing to pop, so the remaining entries are passed over.
            if (top == null)
                continue;
            if (inItem == top)
                break;

            this.sourceContainers.pop();
            ContainerNode getItem = (ContainerNode) this.clonedContainers.pop();
            if (this.clonedContainers.size() == 0)
                this.output.addItem(getItem);
            else
                ((ContainerNode) this.clonedContainers.peek()).addChild((Node) getItem);

            // Stops as soon as the newly exposed top is the container being examined, so shared
            // outer containers stay open.
            if (this.sourceContainers.size() != 0 && this.sourceContainers.peek() == inItem)
                break;
        }
    }

    private void closeContainersIfNeeded(List<ContainerNode> newContainers, SectionNode section) {
        if (shouldCloseContainers(newContainers, section))
            closeContainers(newContainers, section);
    }

    private void finish() {
        closeCurrentSection();
        closeAllContainers();
    }

    private void appendNode(List<ContainerNode> newContainers, SectionNode section, LayoutNode layoutNode) {
        // Only top-level output entries are compared; a repeated node is not added again and only
        // ends the open section.
        if (isAlreadyAdded(layoutNode)) {
            if (this.currentSection != null) {
                closeCurrentSection();
                this.lastSection = null;
            } else {
                this.lastSection = null;
            }
        } else {
            // Containers are opened before the node is added, so addToParent and flushSection find
            // the right innermost clone.
            if (newContainers != null && newContainers.size() != 0)
                openContainers(newContainers);

            if (section != null) {
                addToSection(section, layoutNode);
            } else {
                addToParent(layoutNode);
            }

            this.lastGroupIndex = layoutNode.getGroupIndex();
            this.lastSection = section;
        }
    }

    private boolean isAlreadyAdded(LayoutNode layoutNode) {
        Iterator iterator = this.output.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode getItem = (LayoutNode) iterator.next();
                if (layoutNode.isSameAs(getItem))
                    return true;
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        return false;
    }

    /**
     * parentNodes is nearest-first; the walk stops at the first ancestor already open, since
     * everything beyond it is open too.
     */
    private void openContainers(List<ContainerNode> parentNodes) {
        List<ContainerNode> containerNodes = new List<>();
        Iterator<ContainerNode> iterator = parentNodes.iterator();
        try {
            while (iterator.hasNext()) {
                ContainerNode inItem = iterator.next();
                if (!this.sourceContainers.contains(inItem)) {
                    // Inserting at index 0 reverses the order to outermost first, so the pushes
                    // below leave the nearest container on top; for ancestors [S, B] with neither
                    // open, B is pushed before S.
                    containerNodes.insertItem(0, inItem);
                    if (this.containerCounts.containsKey(inItem))
                        this.containerCounts.set_Item(inItem, Integer.valueOf(this.containerCounts.get_Item(inItem).intValue() + 1));
                    else
                        this.containerCounts.addItem(inItem, Integer.valueOf(1));
                } else {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        
        Iterator<ContainerNode> pIterator = containerNodes.iterator();
        try {
            while (pIterator.hasNext()) {
                ContainerNode pushedItem = pIterator.next();
                this.sourceContainers.push(pushedItem);
                this.clonedContainers.push(cloneContainer(pushedItem, getNestingType(pushedItem)));
            }
        } finally {
            if (TypeHelper.isAssignable(pIterator, IDisposable.class))
                ((IDisposable) pIterator).dispose();
        }
    }

    // 3: single part, 0: first occurrence, 1: last occurrence, 2: in between
    private int getNestingType(ContainerNode containerNode) {
        // For a container with 3 parts, the first opening gives 0, the second 2 and the third 1; a
        // single-part container always gives 3, whatever its count.
        if (containerNode.parts.size() == 1)
            return 3;

        int repeatCount = this.containerCounts.get_Item(containerNode).intValue();
        if (repeatCount == 1)
            return 0;
        if (repeatCount == containerNode.parts.size())
            return 1;

        return 2;
    }

    /**
     * A ParagraphMarker becomes the open section itself and is not given the node as a child; any
     * other section is cloned once when it opens and then collects each node as a child.
     */
    private void addToSection(SectionNode sectionNode, LayoutNode layoutNode) {
        if (TypeHelper.isInstance(sectionNode, ParagraphMarker.class)) {
            this.currentSection = sectionNode;
        } else {
            if (this.currentSection == null) {
                this.currentSection = cloneSection(sectionNode);
            }

            this.currentSection.addChild((Node) layoutNode);
        }
    }

    private void addToParent(LayoutNode layoutNode) {
        if (this.clonedContainers.size() == 0)
            this.output.addItem(layoutNode);
        else
            ((ContainerNode) this.clonedContainers.peek()).addChild((Node) layoutNode);
    }

    /**
     * Chooses the clone by runtime type, testing BlockNode and SpanNode in turn and falling back
     * to a plain ContainerNode.
     */
    private static ContainerNode cloneContainer(ContainerNode containerNode, int nestingType) {
        if (TypeHelper.isInstance(containerNode, BlockNode.class)) {
            return cloneBlock((BlockNode) containerNode, nestingType);
        }
        if (TypeHelper.isInstance(containerNode, SpanNode.class)) {
            return cloneSpan((SpanNode) containerNode, nestingType);
        }
        return cloneGenericContainer(containerNode, nestingType);
    }

    private static BlockNode cloneBlock(BlockNode blockNode, int nestingType) {
        BlockNode clonedNode = new BlockNode();
        if (blockNode != null) {
            copyContainerProperties(clonedNode, blockNode, nestingType);
            copyBlockStyle(clonedNode, blockNode);
        }
        return clonedNode;
    }

    /**
     * Only the first style name is carried over; a new style bound to the clone is created and
     * linked from the original, and an empty name list leaves the clone without a text style.
     */
    private static void copyBlockStyle(BlockNode clonedNode, BlockNode originalNode) {
        TextStyle attribute = originalNode.getTextStyle();
        if (attribute != null) {
            String[] styleNames = attribute.getNames();
            if (styleNames.length > 0) {
                String styleName = styleNames[0];
                TextStyle clonedAttribute = new TextStyle(styleName, clonedNode);
                clonedNode.setTextStyle(clonedAttribute);
                attribute.link(clonedAttribute);
            }
        }
    }

    private static SpanNode cloneSpan(SpanNode spanNode, int nestingType) {
        SpanNode clonedNode = new SpanNode();
        if (spanNode != null) {
            copyContainerProperties(clonedNode, spanNode, nestingType);
            copySpanProperties(clonedNode, spanNode);
        }
        return clonedNode;
    }

    private static void copySpanProperties(SpanNode clonedNode, SpanNode originalNode) {
        clonedNode.setHeight(originalNode.getHeight());
        clonedNode.setLineHeight(originalNode.getLineHeight());
    }

    private static ContainerNode cloneGenericContainer(ContainerNode containerNode, int nestingType) {
        ContainerNode clonedNode = new ContainerNode();
        if (containerNode != null) {
            copyContainerProperties(clonedNode, containerNode, nestingType);
        }
        return clonedNode;
    }

    /**
     * Style is copied before the nesting-type properties are cleared; format and attributes are
     * copied after.
     */
    private static void copyContainerProperties(ContainerNode clonedNode, ContainerNode originalNode, int nestingType) {
        clonedNode.setStyle(originalNode.getStyle());
        // Type 3 (single part) clears nothing; 0 and 1 each clear three properties and 2 clears
        // all six of them.
        switch (nestingType) {
            case 0:
                clonedNode.setProperty(16, null);
                clonedNode.setProperty(20, null);
                clonedNode.setProperty(28, null);
                break;
            case 1:
                clonedNode.setProperty(15, null);
                clonedNode.setProperty(19, null);
                clonedNode.setProperty(27, null);
                break;
            case 2:
                clonedNode.setProperty(20, null);
                clonedNode.setProperty(19, null);
                clonedNode.setProperty(16, null);
                clonedNode.setProperty(15, null);
                clonedNode.setProperty(28, null);
                clonedNode.setProperty(27, null);
                break;
        }
        clonedNode.setFormat(originalNode.getFormat());
        clonedNode.setAttributes(originalNode.getAttributes());
    }

    /**
     * Creates a new empty section and copies style, format, attributes, margin, line height and
     * padding, but not the children.
     */
    private static SectionNode cloneSection(SectionNode sectionNode) {
        SectionNode clonedNode = new SectionNode();
        if (sectionNode != null) {
            clonedNode.setStyle(sectionNode.getStyle());
            clonedNode.setFormat(sectionNode.getFormat());
            clonedNode.setAttributes(sectionNode.getAttributes());
            clonedNode.setMargin(sectionNode.getMargin());
            clonedNode.setLineHeight(sectionNode.getLineHeight());
            clonedNode.setPadding(sectionNode.getPadding());
        }
        return clonedNode;
    }

    /**
     * Only direct children that are hard line breaks count; each adds one line height, e.g. 2 hard
     * breaks at line height 12 add 24 to the height.
     */
    private static void adjustSectionHeight(SectionNode sectionNode) {
        int lineBreakCount = 0;
        Iterator iterator = sectionNode.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode inItem = (LayoutNode) iterator.next();
                if (TypeHelper.isInstance(inItem, LineBreakNode.class)) {
                    if (((LineBreakNode) inItem).isHardBreak()) {
                        lineBreakCount++;
                    }
                }
            }
        } finally {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        
        if (lineBreakCount > 0) {
            int additionalHeight = lineBreakCount * sectionNode.getLineHeight();
            sectionNode.setHeight(sectionNode.getHeight() + additionalHeight);
        }
    }

    /**
     * Returns the node itself if it is a section, otherwise the nearest section among its
     * layout-node ancestors, or null once the chain reaches a parent that is not a layout node.
     */
    private static SectionNode findSection(LayoutNode layoutNode) {
        SectionNode target = null;
        while (target == null) {
            if (TypeHelper.isInstance(layoutNode, SectionNode.class)) {
                target = (SectionNode) layoutNode;
            } else {
                Node node = layoutNode.getParent();
                if (TypeHelper.isInstance(node, LayoutNode.class))
                    layoutNode = (LayoutNode) node;
                else
                    break;
            }
        }
        return target;
    }

    /**
     * Starts from the parent, so the node itself is never included; results run nearest first,
     * sections are left out, and the walk ends at the first parent that is not a layout node.
     */
    private static List<ContainerNode> collectContainers(LayoutNode layoutNode) {
        List<ContainerNode> result = new List<>();
        Node node = layoutNode.getParent();
        while (node != null) {
            if (TypeHelper.isInstance(node, LayoutNode.class)) {
                if (TypeHelper.isInstance(node, ContainerNode.class) && !TypeHelper.isInstance(node, SectionNode.class))
                    result.addItem((ContainerNode) node);
                node = ((LayoutNode) node).getParent();
            } else {
                node = null;
            }
        }
        return result;
    }
}
