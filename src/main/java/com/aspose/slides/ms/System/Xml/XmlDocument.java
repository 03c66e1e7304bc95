/*
 * Loads, queries and saves XML through the JDK DOM while copying .NET XmlDocument behaviour. load
 * parses the text twice: once into a DOM, and once with SAX to record each element's attribute
 * order. It then strips white-space-only text, moves the parsed nodes into the document's own node
 * and attaches each order to its element as user data for XmlAttributeCollection. Both parsers are
 * set up the same way, so with no resolver they skip external DTDs and entities alike. selectNodes
 * runs XPath over the current node, and save serializes it as UTF-8 behind a byte order mark.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.XmlException;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.io.TextReader;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An XML document, as the .NET XmlDocument, backed by the JDK's namespace-aware DOM. As with
 * .NET's default (PreserveWhitespace false), white-space-only text is dropped when loading, except
 * under xml:space="preserve".
 */
public class XmlDocument extends XmlNode
{
	/**
	 * Each document owns one name table, which callers pass to XmlNamespaceManager.
	 */
	private final XmlNameTable nameTable = new XmlNameTable();
	/**
	 * Read on every load, so a resolver set after a load only affects later loads.
	 */
	private EntityResolver xmlResolver;

	public XmlDocument()
	{
		// The empty document is built by a builder without a resolver, since no text is parsed at
		// this point.
		super(newBuilder(null).newDocument());
	}

	private org.w3c.dom.Document document()
	{
		return (org.w3c.dom.Document) node;
	}

	/**
	 * The resolver for external entities and DTDs; with null (as with a null .NET XmlResolver)
	 * nothing outside the document is fetched.
	 */
	public void setXmlResolver(EntityResolver resolver)
	{
		xmlResolver = resolver;
	}

	public XmlNameTable getNameTable()
	{
		return nameTable;
	}

	/**
	 * Replaces the content with the document that the reader gives.
	 */
	public void load(TextReader reader)
	{
		// The reported parameter name is the .NET one, not this method's.
		if (reader == null)
			throw new ArgumentNullException("txtReader");
		org.w3c.dom.Document parsed;
		java.util.List<String[]> orders;
		try
		{
			// The whole input is read into memory because it is parsed twice.
			String text = reader.readToEnd();
			parsed = newBuilder(xmlResolver).parse(new InputSource(new StringReader(text)));
			// The second, SAX parse is needed because the DOM map keeps attributes sorted and
			// loses their document order.
			orders = attributeOrders(text, xmlResolver);
		}
		catch (org.xml.sax.SAXException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
		catch (java.io.IOException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
		// Removing text nodes never removes elements, so the element sequence still lines up with
		// the recorded orders.
		dropWhitespace(parsed.getDocumentElement(), false);
		org.w3c.dom.Document doc = document();
		// The old content is cleared only after both parses have succeeded, so a parse error
		// leaves the document as it was.
		while (doc.getFirstChild() != null)
			doc.removeChild(doc.getFirstChild());
		for (org.w3c.dom.Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() != org.w3c.dom.Node.DOCUMENT_TYPE_NODE)
				doc.appendChild(doc.importNode(child, true));
		// getElementsByTagName("*") lists elements in document preorder, the same order in which
		// SAX reported startElement, so index i matches orders.get(i).
		org.w3c.dom.NodeList elements = doc.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++)
			elements.item(i).setUserData(XmlAttributeCollection.ORDER, orders.get(i), null);
	}

	public XmlNode getDocumentElement()
	{
		return wrap(document().getDocumentElement());
	}

	/**
	 * Copies a node of another document into this one; it has no parent until it is added.
	 */
	public XmlNode importNode(XmlNode node, boolean deep)
	{
		if (node == null)
			throw new ArgumentNullException("node");
		// The node is copied into this document; the source document keeps its own node.
		return wrap(document().importNode(node.node, deep));
	}

	/**
	 * The nodes that the XPath expression selects, with prefixes bound by the manager.
	 */
	public XmlNodeList selectNodes(String xpath, XmlNamespaceManager nsmgr)
	{
		// A new XPath object is made on every call, so no query state carries over between calls.
		XPath query = XPathFactory.newInstance().newXPath();
		// Without a manager, a prefixed name in the expression cannot be resolved and evaluation
		// fails.
		if (nsmgr != null)
			query.setNamespaceContext(nsmgr);
		try
		{
			// The list is a snapshot of the selection made at call time.
			return new XmlNodeList((org.w3c.dom.NodeList) query.evaluate(xpath, document(), XPathConstants.NODESET));
		}
		catch (XPathExpressionException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	/**
	 * Writes the document to the stream as UTF-8 (with its byte order mark, as .NET does).
	 */
	public void save(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The byte order mark is written into the buffer before any transformer output, so it
			// always comes first.
			out.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
			t.transform(new DOMSource(document()), new StreamResult(out));
			byte[] bytes = out.toByteArray();
			// Output is buffered and written in one call, so nothing reaches the stream if the
			// transform fails.
			stream.write(bytes, 0, bytes.length);
		}
		catch (javax.xml.transform.TransformerException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
		catch (java.io.IOException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	private static DocumentBuilder newBuilder(EntityResolver resolver)
	{
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for namespace lookups such as the xml:space check and
			// for XPath with prefixes.
			f.setNamespaceAware(true);
			// Without a resolver, external DTDs and external entities are never loaded, matching
			// the load-time behaviour described on setXmlResolver.
			if (resolver == null)
			{
				f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				f.setFeature("http://xml.org/sax/features/external-general-entities", false);
				f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			DocumentBuilder b = f.newDocumentBuilder();
			if (resolver != null)
				b.setEntityResolver(resolver);
			// Any custom error handler is cleared, so errors come back as SAXException and load
			// turns them into XmlException.
			b.setErrorHandler(null);
			return b;
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	/**
	 * The qualified names of each element's attributes (namespace declarations among them) in
	 * document order, element by element in document order, read as newBuilder's parser reads them:
	 * the DOM keeps attributes sorted by name.
	 */
	private static java.util.List<String[]> attributeOrders(String text, EntityResolver resolver) throws org.xml.sax.SAXException, java.io.IOException
	{
		final java.util.List<String[]> orders = new java.util.ArrayList<String[]>();
		try
		{
			SAXParserFactory f = SAXParserFactory.newInstance();
			f.setNamespaceAware(true);
			// The namespace-prefixes feature makes SAX report xmlns declarations as attributes, so
			// they appear in the order just as they do in the DOM map.
			f.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			if (resolver == null)
			{
				f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				f.setFeature("http://xml.org/sax/features/external-general-entities", false);
				f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			XMLReader r = f.newSAXParser().getXMLReader();
			// A null resolver is allowed here; the features above already keep external content
			// from loading.
			r.setEntityResolver(resolver);
			r.setContentHandler(new DefaultHandler()
			{
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
				{
					// getQName gives names such as "xmlns:a" or "r:id", which is the key that
					// getNamedItem uses later.
					String[] names = new String[attributes.getLength()];
					for (int i = 0; i < names.length; i++)
						names[i] = attributes.getQName(i);
					orders.add(names);
				}
			});
			r.parse(new InputSource(new StringReader(text)));
			return orders;
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			throw new XmlException(e.getMessage(), e);
		}
	}

	private static void dropWhitespace(org.w3c.dom.Element element, boolean preserve)
	{
		// xml:space is read in the XML namespace; an element without it keeps the setting
		// inherited from its parent.
		String space = element.getAttributeNS("http://www.w3.org/XML/1998/namespace", "space");
		if ("preserve".equals(space))
			preserve = true;
		else if ("default".equals(space))
			preserve = false;
		org.w3c.dom.Node child = element.getFirstChild();
		while (child != null)
		{
			// The next sibling is taken before any removal, because a removed node no longer has
			// one.
			org.w3c.dom.Node next = child.getNextSibling();
			// Java trim counts only characters at or below U+0020, so a text node holding a
			// no-break space is kept.
			if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE && !preserve && child.getNodeValue().trim().isEmpty())
				element.removeChild(child);
			else if (child.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
				dropWhitespace((org.w3c.dom.Element) child, preserve);
			child = next;
		}
	}
}
