/*
 * Base for DOM nodes, arranged in a tree where each node holds its parent, its first child and its
 * next sibling. The tail of each child list goes through getLastChild and setLastChild, which
 * subclasses may back with a field. Append, insert, replace, swap and remove keep these forward
 * links consistent, and a previous sibling is found by scanning from the parent's head.
 * Document-wide questions go up the parent chain to getDocument. Each node also holds lazily
 * created user data keyed by string, and a listener collection that getListeners and hasListener
 * read under a lock.
 */
package com.aspose.slides.internal.dom;

import com.aspose.slides.Collections.Generic.IGenericCollection;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.ObjectModel.Collection;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.domapi.Document;
import com.aspose.slides.internal.domapi.INamedNodeMap;
import com.aspose.slides.internal.domapi.INode;
import com.aspose.slides.internal.domapi.INodeList;
import com.aspose.slides.internal.domapi.IUserDataHandler;
import com.aspose.slides.internal.eventing.DomEvent;
import com.aspose.slides.internal.eventing.EventPath;
import com.aspose.slides.internal.eventing.ListenerEntry;
import com.aspose.slides.internal.events.IEvent;
import com.aspose.slides.internal.events.IEventListener;
import com.aspose.slides.internal.events.IEventTarget;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.SlideRenderOptions;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public abstract class Node
        implements IEventTarget,
        INode {
    /**
     * Stays null until getAttributeList first creates it for setUserData or getUserData.
     */
    private List<Attribute> attributes;
    /**
     * Set to the owner document by the constructor, to the new parent on attach and to null on
     * removal.
     */
    private Node parent;
    private Node firstChild;
    private Node nextSibling;
    private final Object attributesLock = new Object();
    private final Collection<ListenerEntry> listeners = new Collection();
    private final Object listenersLock = new Object();

    public Node() {
    }

    /**
     * A null owner is rejected. Storing the owner as parent is how getDocument finds the document
     * before the node is attached anywhere.
     */
    public Node(XmlDocument owner) {
        if (owner == null) {
            throw new ArgumentException();
        } else {
            this.parent = owner;
        }
    }

    @Override
    public abstract String getNodeName();

    @Override
    public String getNodeValue() {
        return null;
    }

    @Override
    public void setNodeValue(String v) {
    }

    @Override
    public abstract byte getNodeType();

    public final Node getParentNode() {
        return this.parent;
    }

    public final Node getLastChildNode() {
        return this.getLastChild();
    }

    // Walks the parent's child list to find the node just before this one.
    public final Node getPreviousSibling() {
        Node parent = this.getParentNode();
        if (parent == null) {
            return null;
        } else {
            Node node;
            Node next;
            // Linear in the number of earlier siblings, since links only point forward. Returns
            // null when this node is first or is not in the parent's chain.
            for (node = parent.getFirstChild(); node != null; node = next) {
                next = node.getNextSibling();
                if (next == this) {
                    return node;
                }
            }
            return null;
        }
    }

    public final Node getNextSibling() {
        return this.getParentNode() != null ? this.nextSibling : null;
    }

    @Override
    public INamedNodeMap getAttributeMap() {
        return null;
    }

    public XmlDocument getDocument() {
        // Asks the parent recursively, so every step up needs a parent until a node whose
        // getDocument answers directly; a null parent throws NullPointerException.
        return this.getParentNode().getDocument();
    }

    public final Node getFirstChild() {
        return this.firstChild;
    }

    @Override
    public final INodeList getChildNodes() {
        return new ChildNodeList(this);
    }

    @Override
    public Document getOwnerDocument() {
        return this.getDocument();
    }

    @Override
    public INode fetchNextSibling() {
        return this.getNextSibling();
    }

    @Override
    public INode fetchPreviousSibling() {
        return this.getPreviousSibling();
    }

    @Override
    public INode fetchLastChildNode() {
        return this.getLastChildNode();
    }

    @Override
    public INode fetchFirstChildNode() {
        return this.getFirstChild();
    }

    @Override
    public INode fetchParentNode() {
        return this.getParentNode();
    }

    @Override
    public final boolean hasChildNodes() {
        // Tests the tail rather than firstChild. The base getLastChild returns null, so only
        // subclasses that store a tail, such as HtmlElement, report children.
        return this.getLastChild() != null;
    }

    @Override
    public abstract INode cloneNode(boolean deep);

    @Override
    public void normalize() {
        throw new NotImplementedException();
    }

    @Override
    public final boolean isSupported(String feature, String version) {
        return this.getDocument().isSupported(feature, version);
    }

    @Override
    public String getNamespaceUri() {
        return null;
    }

    @Override
    public String getLocalName() {
        return null;
    }

    @Override
    public String getQualifiedName() {
        return null;
    }

    @Override
    public void setPrefix(String value) {
    }

    @Override
    public final boolean hasAttributes() {
        return this.getAttributeMap() != null && this.getAttributeMap().getLength() != 0;
    }

    @Override
    public String getBaseUri() {
        return this.getDocument().getBaseUri();
    }

    @Override
    public final short compareDocumentPosition(INode otherNode) {
        throw new NotImplementedException();
    }

    @Override
    public String getTextContent() {
        // Uses DOM type numbers. A comment (8) or processing instruction (7) returns its value,
        // and a document (9), doctype (10) or notation (12) returns null. For example, children
        // text "a", a comment and an element holding "b" give "ab", because only text (3), CDATA
        // (4) and element (1) children are joined.
        if (this.getNodeType() == 8 || this.getNodeType() == 7) {
            return this.getNodeValue();
        }
        if (this.getNodeType() == 9 || this.getNodeType() == 10 || this.getNodeType() == 12) {
            return null;
        }
        Node curChild = this.getFirstChild();
        // A node without children yields an empty string, not null.
        if (curChild == null) {
            return StringHelper.EMPTY;
        } else {
            TextBuilder result = new TextBuilder();

            while (curChild != null) {
                if (curChild.getNodeType() == 4 || curChild.getNodeType() == 3 || curChild.getNodeType() == 1) {
                    result.append(curChild.getTextContent());
                }

                curChild = curChild.getNextSibling();
            }

            return result.toString();
        }
    }

    @Override
    public void setTextContent(String v) {
        Node firstChildEl = this.getFirstChild();
        // A lone text child is updated in place. Anything else is cleared and replaced by one new
        // text node, so setting "x" on a node holding text plus an element leaves a single text
        // node "x".
        if (firstChildEl != null && firstChildEl.getNextSibling() == null && firstChildEl.getNodeType() == 3) {
            firstChildEl.setTextContent(v);
        } else {
            this.removeAllChildren();
            this.appendNode(this.getDocument().createTextNode(v));
        }
    }

    @Override
    public boolean isSameNode(INode other) {
        // isEqualNode reuses this test rather than comparing content.
        return SlideRenderOptions.areEqual(this, other);
    }

    @Override
    public final boolean isEqualNode(INode arg) {
        return this.isSameNode(arg);
    }

    @Override
    public final String lookupNamespaceUri(String prefix) {
        return this.getDocument().getNamespaceManager().lookupNamespace(prefix);
    }

    @Override
    public final boolean isDefaultNamespace(String namespaceUri) {
        return StringHelper.equals(this.getDocument().getNamespaceManager().getDefaultNamespace(), namespaceUri);
    }

    @Override
    public final String lookupPrefix(String namespaceUri) {
        return this.getDocument().getNamespaceManager().lookupPrefix(namespaceUri);
    }

    @Override
    public final Object getFeature(String feature, String version) {
        return this.getDocument().getFeature(feature, version);
    }

    @Override
    public final Object setUserData(String key, Object data, IUserDataHandler handler) {
        // Keys are compared with StringHelper.equals. An existing key gets a new Attribute and its
        // old value is returned, while a new key is appended with null returned. For example,
        // storing "k"→a returns null, then "k"→b returns a.
        int index = this.indexOfAttribute(key);
        if (index == -1) {
            this.getAttributeList().addItem(new Attribute(key, data, handler));
            return null;
        } else {
            Attribute oldAttribute = (Attribute) this.getAttributeList().get_Item(index);
            this.getAttributeList().set_Item(index, new Attribute(key, data, handler));
            return oldAttribute.getValue();
        }
    }

    @Override
    public final Object getUserData(String key) {
        int index = this.indexOfAttribute(key);
        // Null means either no such key or a key stored with a null value.
        return index != -1 ? ((Attribute) this.getAttributeList().get_Item(index)).getValue() : null;
    }

    /**
     * Base nodes keep no tail and ignore setLastChild, and subclasses that hold children override
     * both.
     */
    public Node getLastChild() {
        return null;
    }

    public void setLastChild(Node lastChild) {
    }

    @Override
    public final INode appendChild(INode node) {
        return this.appendChild(TypeHelper.as(node, Node.class));
    }

    public final Node appendNode(INode newChild) {
        return this.appendChild(TypeHelper.as(newChild, Node.class));
    }

    public final Node appendChild(Node newChild) {
        // Throws ArgumentException when newChild is this node or one of its ancestors, since
        // linking it would put a cycle in the tree.
        if (this != newChild && !this.isAncestorOf(newChild)) {
            // Detaching first keeps the node in one list. A node that still points at its owner
            // document from the constructor goes through that document's removeChild.
            if (newChild.getParentNode() != null) {
                newChild.getParentNode().removeChild(newChild);
            }

            // Only a newChild that is itself a document is checked, and one other than this node's
            // document is rejected.
            Document doc = TypeHelper.as(newChild, XmlDocument.class);
            XmlDocument thisDoc = this.getDocument();
            if (doc != null && doc != thisDoc) {
                throw new ArgumentException();
            } else {
                // With an empty list newChild becomes the head, otherwise it is linked after the
                // old tail. Either way its next link is cleared because it is now the tail.
                Node lastChild = this.getLastChild();
                if (lastChild == null) {
                    newChild.nextSibling = null;
                    this.firstChild = newChild;
                } else {
                    newChild.nextSibling = null;
                    lastChild.nextSibling = newChild;
                }

                this.setLastChild(newChild);
                newChild.setParentNode(this);
                return newChild;
            }
        } else {
            throw new ArgumentException();
        }
    }

    @Override
    public final INode insertBefore(INode newChild, INode refChild) {
        return this.insertBefore(TypeHelper.as(newChild, Node.class), TypeHelper.as(refChild, Node.class));
    }

    public final Node insertBefore(Node newChild, Node refChild) {
        if (this != newChild && !this.isAncestorOf(newChild)) {
            // A null reference appends. A reference under another parent throws, and inserting a
            // node before itself returns it unchanged.
            if (refChild == null) {
                return this.appendChild(newChild);
            } else if (refChild.getParentNode() != this) {
                throw new ArgumentException();
            } else if (newChild == refChild) {
                return newChild;
            } else {
                // newChild.getDocument() runs before newChild is detached, so newChild needs a
                // parent chain that reaches a document.
                XmlDocument doc = newChild.getDocument();
                XmlDocument thisDoc = this.getDocument();
                if (doc != null && doc != thisDoc) {
                    throw new ArgumentException();
                } else {
                    // Detaching before the head check and the predecessor scan handles moves
                    // within this list. For children a, b, c, insertBefore(a, c) first leaves b,
                    // c, then gives b, a, c; the tail never changes because refChild stays after
                    // newChild.
                    if (newChild.getParentNode() != null) {
                        newChild.getParentNode().removeChild(newChild);
                    }

                    if (refChild == this.getFirstChild()) {
                        this.firstChild = newChild;
                        newChild.nextSibling = refChild;
                        newChild.setParentNode(this);
                    } else {
                        Node prev = refChild.getPreviousSibling();
                        prev.nextSibling = newChild;
                        newChild.nextSibling = refChild;
                        newChild.setParentNode(this);
                    }

                    return newChild;
                }
            }
        } else {
            throw new ArgumentException();
        }
    }

    @Override
    public final INode replaceChild(INode newChild, INode oldChild) {
        return this.replaceChild(TypeHelper.as(newChild, Node.class), TypeHelper.as(oldChild, Node.class));
    }

    /**
     * With a null oldChild this appends. Otherwise it links newChild where oldChild was and detaches
     * oldChild.
     */
    public final Node replaceChild(Node newChild, Node oldChild) {
        if (this != newChild && !this.isAncestorOf(newChild)) {
            if (oldChild == null) {
                return this.appendChild(newChild);
            } else if (oldChild.getParentNode() != this) {
                throw new ArgumentException();
            } else if (newChild == oldChild) {
                return newChild;
            } else {
                XmlDocument doc = newChild.getDocument();
                XmlDocument thisDoc = this.getDocument();
                if (doc != null && doc != thisDoc) {
                    throw new ArgumentException();
                } else {
                    if (newChild.getParentNode() != null) {
                        newChild.getParentNode().removeChild(newChild);
                    }

                    // The head or the predecessor now points at newChild, which takes over
                    // oldChild's next link and becomes the tail if oldChild was last. For a, b, c,
                    // replaceChild(x, c) gives a, b, x with x as tail.
                    if (oldChild == this.getFirstChild()) {
                        this.firstChild = newChild;
                    } else {
                        oldChild.getPreviousSibling().nextSibling = newChild;
                    }

                    newChild.nextSibling = oldChild.nextSibling;
                    if (oldChild == this.getLastChild()) {
                        this.setLastChild(newChild);
                    }

                    newChild.setParentNode(this);
                    // oldChild is fully detached, with both its sibling link and its parent
                    // cleared.
                    oldChild.nextSibling = null;
                    oldChild.setParentNode((Node) null);

                    return newChild;
                }
            }
        } else {
            throw new ArgumentException();
        }
    }

    @Override
    public final INode swapChild(INode newChild, INode oldChild) {
        return this.swapChild(TypeHelper.as(newChild, Node.class), TypeHelper.as(oldChild, Node.class));
    }

    /**
     * Reads oldChild's next sibling before removal, then inserts there; a null next, when oldChild
     * was last, makes insertBefore append. Returns oldChild, not newChild.
     */
    public final Node swapChild(Node newChild, Node oldChild) {
        Node next = oldChild.getNextSibling();
        this.removeChild(oldChild);
        this.insertBefore(newChild, next);
        return oldChild;
    }

    @Override
    public final INode removeChild(INode oldChild) {
        return this.removeChild(TypeHelper.as(oldChild, Node.class));
    }

    public final Node removeChild(Node oldChild) {
        if (oldChild.getParentNode() != this) {
            throw new ArgumentException();
        } else {
            // There are four cases. An only child clears head and tail, a head moves the head
            // forward, a tail relinks and becomes its predecessor, and a middle node is skipped by
            // its predecessor.
            if (oldChild == this.getFirstChild()) {
                if (oldChild == this.getLastChild()) {
                    this.firstChild = null;
                    this.setLastChild((Node) null);
                } else {
                    this.firstChild = oldChild.nextSibling;
                }
            } else if (oldChild == this.getLastChild()) {
                Node prev = oldChild.getPreviousSibling();
                prev.nextSibling = null;
                this.setLastChild(prev);
            } else if (oldChild.getPreviousSibling() != null) {
                oldChild.getPreviousSibling().nextSibling = oldChild.nextSibling;
            }

            oldChild.nextSibling = null;
            oldChild.setParentNode((Node) null);
            return oldChild;
        }
    }

    // True when testNode is this node's parent or one of its further ancestors.
    public final boolean isAncestorOf(Node testNode) {
        for (Node ancestor = this.getParentNode(); ancestor != null; ancestor = ancestor.getParentNode()) {
            if (ancestor == testNode) {
                return true;
            }
        }

        return false;
    }

    public void setParentNode(Node parent) {
        this.parent = parent;
    }

    public final void removeAllChildren() {
        Node curChild;
        // The next sibling is read before removeChild clears it; reading it afterwards would end
        // the loop after the first child.
        for (Node nextChild = this.getFirstChild(); nextChild != null; nextChild = curChild) {
            curChild = nextChild.getNextSibling();
            this.removeChild(nextChild);
        }

    }

    protected final List<Attribute> getAttributeList() {
        if (this.attributes == null) {
            // Double-checked under attributesLock so that concurrent first calls end up with one
            // list.
            synchronized (this.attributesLock) {
                if (this.attributes == null) {
                    this.attributes = new List<>();
                }
            }
        }

        return this.attributes;
    }

    private int indexOfAttribute(final String name) {
        // findIndex gives -1 when nothing matches, which setUserData and getUserData treat as
        // absent.
        return this.getAttributeList().findIndex(new Predicate() {
            public boolean matches(Attribute a) {
                return StringHelper.equals(a.getName(), name);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((Attribute) o);
            }
        });
    }

    /**
     * Results go into slot 0 of each array, so both need at least one element. "svg:rect" gives
     * prefix "svg" and local name "rect". No colon, or a colon first or last, gives an empty
     * prefix and the whole string, so ":a" stays ":a".
     */
    public static void splitQualifiedName(String qualifiedName, String[] prefix, String[] localName) {
        int i = StringHelper.indexOf(qualifiedName, ':');
        if (-1 != i && 0 != i && qualifiedName.length() - 1 != i) {
            prefix[0] = StringHelper.substring(qualifiedName, 0, i);
            localName[0] = StringHelper.substringFrom(qualifiedName, i + 1);
        } else {
            prefix[0] = StringHelper.EMPTY;
            localName[0] = qualifiedName;
        }

    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, Value=\"{1}\"", new Object[]{this.getNodeName(), this.getNodeValue()});
    }

    /**
     * The event must be a DomEvent. The method returns false only when the path reports the event
     * canceled after dispatch.
     */
    public boolean dispatchEvent(IEvent evt) {
        EventPath eventPath = new EventPath(this, (DomEvent) evt, 2);
        eventPath.dispatch();
        return !eventPath.isCanceled();
    }

    public final IGenericCollection<IEventListener> getListeners(IEvent evt, int phase) {
        synchronized (this.listenersLock) {
            Collection<IEventListener> list = new Collection<>();
            Iterator iterator = this.listeners.iterator();

            try {
                while (iterator.hasNext()) {
                    ListenerEntry l = (ListenerEntry) iterator.next();
                    // Only listeners of the event's type are taken. Phase 2 takes every such
                    // listener, phase 1 only capture ones and phase 0 only non-capture ones, and
                    // the fresh collection stays usable after the lock is released.
                    if (StringHelper.equals(l.getType(), evt.getType()) && (phase == 2 || l.isCapture() && phase == 1 || !l.isCapture() && phase == 0)) {
                        list.addItem(l.getListener());
                    }
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            return list;
        }
    }

    /**
     * True as soon as any listener has the event's type, whatever its capture flag.
     */
    public final boolean hasListener(IEvent evt) {
        synchronized (this.listenersLock) {
            Iterator iterator = this.listeners.iterator();

            try {
                ListenerEntry l;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    l = (ListenerEntry) iterator.next();
                } while (!StringHelper.equals(l.getType(), evt.getType()));

                return true;
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }
    }

    // User data entry: key, stored object and its handler.
    protected static class Attribute {
        private final String name;
        private Object value;
        private IUserDataHandler handler;

        public Attribute(String name, Object value, IUserDataHandler handler) {
            this.name = name;
            this.value = value;
            this.handler = handler;
        }

        public final String getName() {
            return name;
        }

        public final Object getValue() {
            return value;
        }
    }
}
