/*
 * Wraps a JDK DOM node behind an XmlNode-shaped API. Every getter delegates straight to the
 * wrapped node, and child or result nodes come back freshly wrapped through wrap. Two wrappers of
 * one DOM node are therefore distinct objects, yet they compare equal by the identity of that
 * node. Markup comes from toXml, which writes text nodes by hand and every other node through an
 * identity Transformer.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.XmlException;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * A node of an XML document, as the .NET XmlNode, backed by a JDK DOM node.
 */
public class XmlNode
{
	/**
	 * The wrapped DOM node. It is final, so a wrapper never switches to another node, and equals
	 * and hashCode rest on it.
	 */
	final org.w3c.dom.Node node;

	XmlNode(org.w3c.dom.Node node)
	{
		this.node = node;
	}

	/**
	 * A null DOM node maps to null rather than to a wrapper around null, so getters on a returned
	 * wrapper never meet a null node.
	 */
	static XmlNode wrap(org.w3c.dom.Node node)
	{
		return node == null ? null : new XmlNode(node);
	}

	/**
	 * The qualified name of the node ("#text" and the like for nodes without a name).
	 */
	public String getName()
	{
		return node.getNodeName();
	}

	/**
	 * The value of an attribute, text or comment node; null for elements and documents.
	 */
	public String getValue()
	{
		return node.getNodeValue();
	}

	/**
	 * The concatenated text of the node and its descendants.
	 */
	public String getInnerText()
	{
		return node.getTextContent();
	}

	/**
	 * The markup of the node's children.
	 */
	public String getInnerXml()
	{
		StringBuilder sb = new StringBuilder();
		// Walks the children by next-sibling links and joins each child's markup, so the node's
		// own tag is left out; an element with no children gives "".
		for (org.w3c.dom.Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			sb.append(toXml(child));
		return sb.toString();
	}

	public XmlNodeList getChildNodes()
	{
		return new XmlNodeList(node.getChildNodes());
	}

	/**
	 * The attributes of an element; null for other nodes.
	 */
	public XmlAttributeCollection getAttributes()
	{
		org.w3c.dom.NamedNodeMap attributes = node.getAttributes();
		// Passes along whatever String[] is stored on the node under XmlAttributeCollection.ORDER,
		// which is null when nothing was stored.
		return attributes == null ? null : new XmlAttributeCollection(attributes, (String[]) node.getUserData(XmlAttributeCollection.ORDER));
	}

	public XmlNode appendChild(XmlNode newChild)
	{
		if (newChild == null)
			throw new ArgumentNullException("newChild");
		// The DOM returns the appended node, which is wrapped again here.
		return wrap(node.appendChild(newChild.node));
	}

	public XmlNode removeChild(XmlNode oldChild)
	{
		if (oldChild == null)
			throw new ArgumentNullException("oldChild");
		return wrap(node.removeChild(oldChild.node));
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality means reference identity of the DOM node, not equal content, which matches
		// identityHashCode below.
		return obj instanceof XmlNode && ((XmlNode) obj).node == node;
	}

	@Override
	public int hashCode()
	{
		return System.identityHashCode(node);
	}

	static String toXml(org.w3c.dom.Node n)
	{
		// Text nodes skip the Transformer and only have &, < and > escaped; for example the value
		// "a<b" becomes "a&lt;b".
		if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
			return escape(n.getNodeValue());
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			// Without this setting each fragment would start with an XML declaration, repeated for
			// every child in getInnerXml.
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(n), new StreamResult(w));
			return w.toString();
		}
		catch (TransformerException e)
		{
			// Transformer failures surface as XmlException, with the original exception kept as
			// the cause.
			throw new XmlException(e.getMessage(), e);
		}
	}

	private static String escape(String s)
	{
		// The ampersand is replaced first; done last, it would turn the "&lt;" just produced into
		// "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
