/*
 * Models an element node that combines a name record (info), a TagName, an AttributeMap and a tail
 * pointer that Node's child-list code keeps current through setLastChild. Attribute methods look
 * up map entries either by qualified name or by namespace and local name. Setters update an entry
 * that already exists, or else create a node through the owner document and add it to the map.
 * Tree queries are handed to node iterators, tree walkers, ElementQueries and the LS serializer,
 * all reached through the owner document.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.internal.domapi.IAttr;
import com.aspose.slides.internal.domapi.IElement;
import com.aspose.slides.internal.domapi.IHtmlCollection;
import com.aspose.slides.internal.domapi.INamedNodeMap;
import com.aspose.slides.internal.domapi.INode;
import com.aspose.slides.internal.domapi.INodeList;
import com.aspose.slides.internal.ls.LsImplementation;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.search.IdFilter;
import com.aspose.slides.internal.filters.NodeIterator;
import com.aspose.slides.internal.traversal.NodeTraverser;
import com.aspose.slides.internal.traversal.TreeWalker;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SlideRenderOptions;

import java.util.Iterator;

public class HtmlElement extends Node implements IElement {
    /**
     * Supplies the namespace URI, local name and qualified name, and setPrefix writes into it.
     */
    public XmlExternalId info;
    /**
     * Created in the constructor with this element as owner and never reassigned, so getAttributes
     * and getAttributeMap always return the same map.
     */
    private AttributeMap attributes2;

    /**
     * Node keeps only the head of the child list. This is the tail, read and written by
     * Node.appendChild, replaceChild and removeChild, and it lets hasChildNodes answer for
     * elements.
     */
    private Node lastChild;
    private TagName tag;

    /**
     * owner must not be null, because Node's constructor throws ArgumentException for null. The
     * owner also serves as parent until the element is attached somewhere.
     */
    public HtmlElement(XmlExternalId info, XmlDocument owner) {
        super(owner);
        this.info = info;
        this.tag = TagName.of(info.getNamespaceUri());
        attributes2 = new AttributeMap(this);
    }

    @Override
    public String getNamespaceUri() {
        return info.getNamespaceUri();
    }

    @Override
    public String getLocalName() {
        return info.getLocalName();
    }

    @Override
    public String getQualifiedName() {
        return info.getQualifiedName();
    }

    @Override
    public void setPrefix(String prefix) {
        info.setQualifiedName(getDocument().getNameTable().add(prefix));
    }

    public final TagName getTag() {
        return tag;
    }

    @Override
    public final String getTagName() {
        return tag.getName();
    }

    /**
     * Returns null, not an empty string, when no entry has this name or when the entry found is
     * not a ReferenceParser.
     */
    @Override
    public final String getAttribute(String attributeName) {
        IAttr attr = findAttribute(attributeName);
        if (attr != null) {
            return attr.getValue();
        } else {
            return null;
        }
    }

    @Override
    public final void setAttribute(String qualifiedName, String value) {
        // Changes the value in place when the attribute exists. Otherwise it asks the owner
        // document for a new node, sets its value and adds it to the map.
        IAttr attr = findAttribute(qualifiedName);
        if (attr != null) {
            attr.setValue(value);
        } else {
            IAttr newAttr = getDocument().createProcessingInstruction(qualifiedName);
            newAttr.setValue(value);
            setAttributeNode(newAttr);
        }
    }

    public final void removeAttribute(String qualifiedName) {
        attributes2.removeNamedItem(qualifiedName);
    }

    /**
     * TypeHelper.as turns an entry of any other type into null, so it looks the same as a missing
     * entry.
     */
    public final ReferenceParser findAttribute(String qualifiedName) {
        return TypeHelper.as(attributes2.getNamedItem(qualifiedName), ReferenceParser.class);
    }

    public final AttributeMap getAttributes() {
        return attributes2;
    }

    @Override
    public INamedNodeMap getAttributeMap() {
        return attributes2;
    }

    public final IAttr setAttributeNode(IAttr node) {
        return attributes2.setNamedItem((ReferenceParser) node);
    }

    public final IAttr insertAttributeNode(IAttr node) {
        return attributes2.setNamedItemNs(node);
    }

    public final IAttr removeAttributeNode(IAttr node) {
        return attributes2.removeNode(node);
    }

    @Override
    public final String getAttributeNs(String namespaceUri, String localName) {
        IAttr attr = attributes2.getNamedItemNs(namespaceUri, localName);
        if (attr != null) {
            return attr.getValue();
        } else {
            return null;
        }
    }

    /**
     * The lookup uses qualifiedName as the local name. On a miss, a node from createQualifiedNode
     * is added through setAttributeNode, not insertAttributeNode.
     */
    public final void setAttributeNs(String namespaceUri, String qualifiedName, String value) {
        IAttr attr = attributes2.getNamedItemNs(namespaceUri, qualifiedName);
        if (attr != null) {
            attr.setValue(value);
        } else {
            IAttr newAttr = getDocument().createQualifiedNode(namespaceUri, qualifiedName);
            newAttr.setValue(value);
            setAttributeNode(newAttr);
        }
    }

    public final void removeAttributeNs(String namespaceUri, String localName) {
        attributes2.removeNamedItemNs(namespaceUri, localName);
    }

    public final IAttr getAttributeNodeNs(String namespaceUri, String localName) {
        return attributes2.getNamedItemNs(namespaceUri, localName);
    }

    /**
     * Only changes an attribute that already exists; when none matches, nothing is created.
     */
    public final void setBooleanAttribute(String qualifiedName, boolean value) {
        ReferenceParser attr = findAttribute(qualifiedName);
        if (attr != null) {
            attr.setBooleanValue(value);
        }
    }

    public final void setBooleanAttributeNs(String namespaceUri, String localName, boolean value) {
        IAttr attr = getAttributeNodeNs(namespaceUri, localName);
        if (attr != null) {
            ((ReferenceParser) attr).setBooleanValue(value);
        }
    }

    /**
     * Looks up by refattr's name on this element, so the entry changed here can be a different
     * node from refattr.
     */
    public final void setBooleanAttributeNode(IAttr refattr, boolean value) {
        ReferenceParser attr = findAttribute(refattr.getName());
        if (attr != null) {
            attr.setBooleanValue(value);
        }
    }

    /**
     * A null argument gives false even when this element's own tag is null.
     */
    public final boolean isSameTag(TagName tag) {
        if (SlideRenderOptions.areEqual(null, tag)) {
            return false;
        }
        return SlideRenderOptions.areEqual(this.tag, tag);
    }

    @Override
    public final boolean hasAttributeNs(String namespaceUri, String localName) {
        return attributes2.getNamedItemNs(namespaceUri, localName) != null;
    }

    @Override
    public final boolean hasAttribute(String qualifiedName) {
        return (getAttributes().findByName(qualifiedName) != null);
    }

    /**
     * A new ElementChildren view is built on every call.
     */
    public final IHtmlCollection getChildren() {
        return new ElementChildren(this);
    }

    /**
     * Returns null at once when there are no children. Otherwise it starts a NodeIterator at the
     * first child with an IdFilter for id and returns its first result, or null if that result is
     * not an HtmlElement.
     */
    public final HtmlElement getElementById(String id) {
        if (getFirstChild() == null) {
            return null;
        }
        return TypeHelper.as(new NodeIterator(getFirstChild(), 1, new IdFilter(id), false).nextNode(), HtmlElement.class);
    }

    public final INodeList getElementsByTagName(String qualifiedName) {
        return ElementQueries.byTagName(this, qualifiedName);
    }

    public final INodeList getElementsByTagNameNs(String namespaceUri, String localName) {
        return ElementQueries.byTagNameNs(this, namespaceUri, localName);
    }

    /**
     * Gets the "LS" feature from the document's implementation, casts it to LsImplementation and
     * serializes this element with a new serializer.
     */
    public final String getOuterHtml() {
        return ((LsImplementation) getDocument().getImplementation().getFeature("LS", null)).createSerializer().writeToString(this);
    }

    @Override
    public String getNodeName() {
        return getTagName();
    }

    /**
     * 1 is the DOM element type, which Node.getTextContent counts when joining child text.
     */
    @Override
    public byte getNodeType() {
        return 1;
    }

    @Override
    public INode cloneNode(boolean deep) {
        // The copy is made by the owner document with the same qualified name, namespace and local
        // name, and is not linked into any tree.
        HtmlElement newNode = (HtmlElement) getDocument().createElementNs(getQualifiedName(), getNamespaceUri(), getLocalName());
        // Attributes are copied even for a shallow clone, and each one is cloned deeply, so the
        // copy shares no attribute nodes with this element.
        if (hasAttributes()) {
            Iterator iterator = attributes2.iterator();
            try {
                while (iterator.hasNext()) {
                    ReferenceParser attr = (ReferenceParser) ((ReferenceParser) iterator.next()).cloneNode(true);
                    newNode.getAttributes().append(attr);
                }
            } finally {
                // Disposing in finally, and only when the iterator implements IDisposable,
                // releases it even if a clone throws.
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // Children are cloned with the same flag, so a deep clone copies the whole subtree
        // recursively and in order.
        if (deep) {
            for (Node curChild = getFirstChild(); curChild != null; curChild = curChild.getNextSibling()) {
                newNode.appendNode(curChild.cloneNode(deep));
            }
        }

        return newNode;
    }

    public final IElement fetchFirstChild() {
        // The walker is rooted at this element. Its firstChild result is cast to HtmlElement,
        // giving null for other types, and the walker is disposed in finally.
        TreeWalker treeWalker = getDocument().createTreeWalker(this, 1, null, false);

        IElement result;
        try {
            result = TypeHelper.as(treeWalker.firstChild(), HtmlElement.class);
        } finally {
            if (treeWalker != null) {
                treeWalker.dispose();
            }

        }

        return result;
    }

    public final IElement fetchLastChild() {
        // Works like fetchFirstChild but takes the walker's lastChild.
        TreeWalker treeWalker = getDocument().createTreeWalker(this, 1, null, false);

        IElement result;
        try {
            result = TypeHelper.as(treeWalker.lastChild(), HtmlElement.class);
        } finally {
            if (treeWalker != null) {
                treeWalker.dispose();
            }

        }

        return result;
    }

    @Override
    public final IElement fetchPreviousElementSibling() {
        Node node = this.getPreviousSibling();
        if (node == null) {
            return null;
        }
        // With no previous sibling the method has already returned null. Here the iterator starts
        // at that sibling, previousNode is cast to HtmlElement, and the iterator is disposed even
        // if the call throws.
        NodeTraverser nodeIterator = getDocument().createNodeIterator(node, 1, null, false);

        IElement result;
        try {
            result = TypeHelper.as(nodeIterator.previousNode(), HtmlElement.class);
        } finally {
            if (nodeIterator != null) {
                nodeIterator.dispose();
            }

        }

        return result;
    }

    @Override
    public final IElement fetchNextElementSibling() {
        if (this.getNextSibling() == null) {
            return null;
        }
        // Mirrors fetchPreviousElementSibling: it starts at the next sibling and takes nextNode.
        NodeTraverser nodeIterator = getDocument().createNodeIterator(this.getNextSibling(), 1, null, false);

        IElement result;
        try {
            result = TypeHelper.as(nodeIterator.nextNode(), HtmlElement.class);
        } finally {
            if (nodeIterator != null) {
                nodeIterator.dispose();
            }

        }

        return result;
    }

    public final long getNodeIndex() {
        return ElementQueries.positionOf(this).getValue();
    }

    @Override
    public Node getLastChild() {
        return lastChild;
    }

    @Override
    public void setLastChild(Node lastChild) {
        this.lastChild = lastChild;
    }
}
