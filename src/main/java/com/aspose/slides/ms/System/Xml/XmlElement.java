/*
 * Represents an XML element node: a name object that also serves as its schema info, a lazily
 * built attribute collection, and a single lastChild link that encodes both the children and the
 * empty state. Children form a circular singly linked list whose last node points back to the
 * first, so lastChild alone reaches every child. lastChild equal to the element itself marks an
 * empty element, and null marks one with no children that still writes a separate end tag. Loading
 * appends through appendChildForLoad, and writeTo serializes either iteratively through
 * writeNodeTree or, for subclasses, as start tag, content and end tag.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.schema.SchemaInfo;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectTypes;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class XmlElement extends XmlLinkedNode {
	/**
	 * Serves both as the element's qualified name and, through getSchemaInfo, as its schema info;
	 * setPrefix replaces it instead of changing it.
	 */
	private XmlName xmlName;
	private XmlAttributeCollection attributes;
	private XmlLinkedNode lastChild;

	public XmlElement(XmlName name, boolean empty, XmlDocument doc) {
		super(doc);
		this.parentNode = null;
		// Name checks are skipped while the document is loading, but an empty local name is
		// rejected in every case.
		if (!doc.isLoading()) {
			XmlDocument.checkName(name.getPrefix());
			XmlDocument.checkName(name.getLocalName());
		}

		if (name.getLocalName().length() == 0) {
			throw new ArgumentException(
					SR.getString("The local name for elements or attributes cannot be null or an empty string."));
		}

		xmlName = name;
		if (empty) {
			// Using the element itself as lastChild is the empty marker that isEmpty and
			// getLastNode read.
			lastChild = this;
		}
	}

	public XmlElement(String prefix, String localName, String namespaceURI, XmlDocument doc) {
		this(doc.addXmlName(prefix, localName, namespaceURI, null), true, doc);
	}

    public final XmlName getXmlName() {
       return xmlName;
    }

    public final void setXmlName(XmlName value) {
       xmlName = value;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        XmlDocument doc = getOwnerDocument();

        // createElement runs with the loading flag forced on, and whatever flag was set before is
        // put back right after.
        boolean oldIsLoading = doc.isLoading();
        doc.setLoading(true);

        XmlElement elem = doc.createElement(getPrefix(), getLocalName(), getNamespaceURI());

        doc.setLoading(oldIsLoading);
        // The copy's empty state is matched to this one before attributes and children are copied.
        if (elem.isEmpty() != isEmpty())
            elem.setEmpty(isEmpty());

        if (hasAttributes()) {
            Iterator iterator = getAttributes().iterator();
            try {
                while (iterator.hasNext()) {
                    XmlAttribute attr = (XmlAttribute) iterator.next();
                    XmlAttribute clonedAttr = (XmlAttribute)attr.cloneNode(true);
                    // A default attribute that was not specified keeps Specified false on its copy
                    // instead of appearing explicitly set.
                    if (TypeHelper.isInstance(attr, XmlDefaultAttribute.class) && !attr.isSpecified())
                        ((XmlDefaultAttribute)clonedAttr).setSpecified(false);

                    elem.getAttributes().add(clonedAttr);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        if (deep)
            elem.copyChildren(doc, this, deep);

        return elem;
    }

    @Override
    public String getName() {
       return xmlName.getName();
    }

    @Override
    public String getLocalName() {
       return xmlName.getLocalName();
    }

    @Override
    public String getNamespaceURI() {
       return xmlName.getNamespaceUri();
    }

    @Override
    public String getPrefix() {
       return xmlName.getPrefix();
    }

    @Override
    public void setPrefix(String value) {
        // The name object is replaced through the document's addXmlName, passing the current
        // schema info along so the renamed element keeps it.
        xmlName = xmlName.getOwnerDocument().addXmlName(value, getLocalName(), getNamespaceURI(), getSchemaInfo());
    }

    @Override
    public int getNodeType() {
       return 1;
    }

    @Override
    public XmlNode getParentNode() {
       return parentNode;
    }
    
    @Override
    public XmlDocument getOwnerDocument() {
        return xmlName.getOwnerDocument();
    }
    
    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public XmlNode appendChildForLoad(XmlNode newChild, XmlDocument doc) {
        XmlNodeChangedArgs args = doc.getInsertEventArgsForLoad(newChild, this);
        if (args != null)
            doc.beforeEvent(args);

        XmlLinkedNode newChildAsLinkedNode = (XmlLinkedNode)newChild;
        // With a real last child, the new node is spliced in after it, takes over its link back to
        // the first child and becomes the last child. With children A and B (B.next = A),
        // appending C sets C.next = A, B.next = C and lastChild = C.
        if (lastChild != null && lastChild != this) {
            XmlLinkedNode oldLastChild = lastChild;
            newChildAsLinkedNode.nextSibling = oldLastChild.nextSibling;
            oldLastChild.nextSibling = newChildAsLinkedNode;
            lastChild = newChildAsLinkedNode;

            // Two text nodes in a row are joined by nestTextNodes instead of the new one getting
            // this element as parent.
            if (oldLastChild.isText() && newChildAsLinkedNode.isText()) {
               nestTextNodes(oldLastChild, newChildAsLinkedNode);
            } else {
               newChildAsLinkedNode.setParentForLoad(this);
            }
        } else {
            // With no children, or with the element marked empty, the new node links to itself as
            // a one-item ring, which also clears the empty marker.
            newChildAsLinkedNode.nextSibling = newChildAsLinkedNode;
            lastChild = newChildAsLinkedNode;
            newChildAsLinkedNode.setParentForLoad(this);
        }

        if (args != null)
            doc.afterEvent(args);

        return newChildAsLinkedNode;
    }

    public final boolean isEmpty() {
        return lastChild == this;
    }

    /**
     * Turning empty on discards any children. Turning it off on an empty element leaves it with no
     * children, so it is written with a separate end tag instead of a self-closing one.
     */
    public final void setEmpty(boolean value) {
        if (value) {
            if (lastChild != this) {
                clearChildren();
                lastChild = this;
            }
        } else if (lastChild == this) {
            lastChild = null;
        }
    }

    @Override
    public XmlLinkedNode getLastNode() {
        // The empty marker is hidden, so callers see null both for an empty element and for one
        // without children.
        return lastChild == this ? null : lastChild;
    }

    @Override
    public void setLastNode(XmlLinkedNode value) {
        lastChild = value;
    }

    @Override
    public boolean isValidChildType(int type) {
       // Type 1 is what getNodeType returns for elements, so elements may nest; the other listed
       // types are also accepted as children, and all other types are refused.
       switch (type) {
           case 1:
           case 3:
           case 4:
           case 5:
           case 7:
           case 8:
           case 13:
           case 14:
              return true;
       }
       return false;
    }

   @Override
   public XmlAttributeCollection getAttributes() {
      // The collection is created on first use by double-checked locking on the owner document's
      // objLock; hasAttributes reads the field directly, so it never triggers creation.
      if (attributes == null) {
         synchronized (getOwnerDocument().objLock) {
            if (attributes == null) {
                attributes = new XmlAttributeCollection(this);
            }
         }
      }
      return attributes;
   }

   public boolean hasAttributes() {
      if (attributes == null)
         return false;
      return attributes.getCount() > 0;
   }

   public String getAttribute(String name) {
       XmlAttribute oldAttr = getAttributeNode(name);
       if (oldAttr != null)
           return oldAttr.getValue();
       return Strings.Empty;
   }

   public void setAttribute(String name, String value) {
       XmlAttribute oldAttr = getAttributeNode(name);
       if (oldAttr == null) {
           XmlAttribute newAttr = getOwnerDocument().createAttribute(name);
           newAttr.setValue(value);
           getAttributes().add(newAttr);
       }
       else {
           oldAttr.setValue(value);
       }
   }

   public XmlAttribute getAttributeNode(String name) {
       if (hasAttributes()) {
           return getAttributes().getNamedItem(name);
       }
       return null;
   }

   public XmlAttribute setAttributeNode(XmlAttribute newAttr) {
        if (newAttr.getOwnerElement() != null) {
           throw new InvalidOperationException(SR.getString("The 'Attribute' node cannot be " +
                 "inserted because it is already an attribute of another element."));
        }

        return (XmlAttribute)getAttributes().setNamedItem(newAttr);
   }

    public XmlNodeList getElementsByTagName(String name) {
        return new XmlElementList(this, name);
    }

   public String getAttributeNs(String localName, String namespaceURI) {
       XmlAttribute oldAttr = getAttributeNodeNs(localName, namespaceURI);
       if (oldAttr != null)
           return oldAttr.getValue();
       return Strings.Empty;
   }

   public String setAttributeNs(String localName, String namespaceURI, String value) {
       String prefix = Strings.Empty;

       XmlAttribute oldAttr = getAttributeNodeNs(localName, namespaceURI);
       if (oldAttr == null) {
           XmlAttribute newAttr = getOwnerDocument().createAttribute(prefix, localName, namespaceURI);
           newAttr.setValue(value);
           getAttributes().add(newAttr);
       }
       else {
           oldAttr.setValue(value);
       }
       return value;
   }

   public void removeAttributeNs(String localName, String namespaceURI) {
       removeAttributeNodeNs(localName, namespaceURI);
   }

   public XmlAttribute getAttributeNodeNs(String localName, String namespaceURI) {
       if (hasAttributes())
           return getAttributes().getNamedItemNs(localName, namespaceURI);
       return null;
   }

   public XmlAttribute removeAttributeNodeNs(String localName, String namespaceURI) {
       if (hasAttributes()) {
           XmlAttribute attr = getAttributeNodeNs(localName, namespaceURI);
           getAttributes().remove(attr);
           return attr;
       }
       return null;
   }

   public boolean hasAttribute(String name) {
      return getAttributeNode(name) != null;
   }

   public boolean hasAttributeNs(String localName, String namespaceURI) {
      return getAttributeNodeNs(localName, namespaceURI) != null;
   }

    @Override
    public void writeTo(XmlWriter w) {
        if (ObjectTypes.getType(this) == TypeHelper.typeOf(XmlElement.class)) {
            // exact XmlElement type: walk the subtree in a loop
            writeNodeTree(w, this);
        } else {
            // subclasses: start tag, content, end tag
            writeStartTag(w);
            // An empty element is closed with writeEmptyEnd; an element without children still
            // gets writeContentTo and a full end tag.
            if (isEmpty()) {
                w.writeEmptyEnd();
            } else {
                writeContentTo(w);
                w.writeEndElement();
            }
        }
    }

    /**
     * Writes the subtree depth first without recursion. An element of exactly this class that has
     * children is entered by moving n to its first child, while every other node, subclass
     * elements included, writes itself through writeTo. After each node the loop climbs while n is
     * its parent's last child, closing one element per step, and stops once back at elem. For
     * <a><b/>t</a>: a's start tag, n = b, empty end, n = t, t writes itself, t is last so n = a
     * and a is closed, loop ends.
     */
    private static void writeNodeTree(XmlWriter w, XmlElement elem) {
        XmlElement e = elem;
        XmlNode n = e;
        while (true) {
            e = TypeHelper.tryCast(n, XmlElement.class);
            if (e != null && ObjectTypes.getType(e) == TypeHelper.typeOf(XmlElement.class)) {
                e.writeStartTag(w);
                if (e.isEmpty())
                    w.writeEmptyEnd();
                else if (e.lastChild != null) {
                    // The element is left open here; its end tag comes from the climbing loop once
                    // its last child is done.
                    n = e.getFirstChild();
                    continue;
                }
                else {
                    // Reached when lastChild is null: no children yet not empty, so the full end
                    // tag follows at once.
                    w.writeEndElement();
                }
            }
            else {
                n.writeTo(w);
            }
            // close finished elements while climbing back up
            while (n != elem && n == n.getParentNode().getLastChild()) {
                n = n.getParentNode();
                w.writeEndElement();
            }
            if (n == elem)
                break;
            n = n.getNextSibling();
        }
    }

    private void writeStartTag(XmlWriter w) {
        w.writeStartElement(getPrefix(), getLocalName(), getNamespaceURI());
        if (hasAttributes()) {
            XmlAttributeCollection attributes = getAttributes();
            for (int i = 0; i < attributes.getCount(); i++) {
                XmlAttribute attr = attributes.item(i);
                attr.writeTo(w);
            }
        }
    }

    @Override
    public void writeContentTo(XmlWriter w) {
        for (XmlNode n = getFirstChild(); n != null; n = n.getNextSibling()) {
            n.writeTo(w);
        }
    }

    public void clearAttributes() {
        if (hasAttributes()) {
            attributes.clear();
        }
    }

   @Override
   public void removeAll() {
      super.removeAll();
      // removeAll also drops attributes, while clearChildren calls the base removeAll directly, so
      // attributes survive it.
      clearAttributes();
   }

    public final void clearChildren() {
      super.removeAll();
    }

    @Override
    public SchemaInfo getSchemaInfo() {
       // The name object itself is the schema info, so elements holding the same name object share
       // it.
       return xmlName;
    }

    @Override
    public String getInnerXml() {
        return super.getInnerXml();
    }

    @Override
    public void setInnerXml(String value) {
        // Old children are removed first, then the markup is parsed by XmlLoader into this
        // element.
        clearChildren();
        new XmlLoader().loadInnerXml(this, value);
    }

    @Override
    public String getInnerText() {
        return super.getInnerText();
    }

    @Override
    public void setInnerText(String value) {
        // optimize the case where we just have one text child
        XmlLinkedNode last = getLastNode();
        // A lone child's nextSibling points to itself in the ring, so this tests for exactly one
        // child of type 3, whose value is then overwritten in place.
        if (last != null && last.getNodeType() == 3 && last.nextSibling == last) {
           last.setValue(value);
        } else {
           this.clearChildren();
           appendChild(getOwnerDocument().createTextNode(value));
        }
    }

    @Override
    public XmlNode getNextSibling() {
        // The last child's nextSibling wraps round to the first child, so it must report no next
        // sibling; a node without a parent has none either.
        if (parentNode != null && parentNode.getLastNode() != this)
            return nextSibling;
        return null;
    }

    @Override
    public void setParent(XmlNode parent) {
        parentNode = parent;
    }

    @Override
    public int getXPNodeType() {
        return 1;
    }

    @Override
    public String getXPLocalName() {
        return getLocalName();
    }

    @Override
    public String getXPAttribute(String localName, String namespaceURI) {
        // Attributes in the document's reserved xmlns namespace are answered with null, while a
        // missing ordinary attribute yields an empty string.
        if (Strings.equals(namespaceURI, getOwnerDocument().strReservedXmlns))
            return null;
        XmlAttribute attr = getAttributeNodeNs(localName, namespaceURI);
        if (attr != null)
            return attr.getValue();
        return Strings.Empty;
    }
}
