/*
 * Parses SVG text with the JDK DOM parser and copies the element tree into SvgNode objects in
 * document order. The root becomes an SvgRootElement, each descendant element becomes an SvgNode
 * that is given the root node, and text or CDATA becomes a text node. Any failure in parser setup
 * or parsing becomes an XmlException.
 */
package com.aspose.slides.internal.z5d;

import com.aspose.slides.exceptions.XmlException;
import com.aspose.slides.internal.i6t.SvgRootElement;
import com.aspose.slides.internal.i6t.SvgAttributes;
import com.aspose.slides.internal.i6t.SvgNode;
import com.aspose.slides.internal.i6t.SvgDocument;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads SVG text into an SVG document. Names stay as written (with their prefixes); text and
 * CDATA become text nodes, comments and processing instructions are dropped. No DTD or entity
 * is fetched.
 */
public final class SvgReader
{
	private SvgReader()
	{
	}

	public static SvgDocument read(String svgText)
	{
		Element root;
		try
		{
			// The factory is not namespace-aware, so tag and attribute names keep their prefixes
			// and xmlns declarations are copied as ordinary attributes.
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// These two features stop external DTDs and external entities from being loaded; a
			// parser that lacks either feature throws, which ends in XmlException.
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			root = f.newDocumentBuilder().parse(new InputSource(new StringReader(svgText))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new XmlException(e.getMessage(), e);
		}
		SvgDocument document = new SvgDocument();
		document.rootNode = new SvgRootElement(root.getTagName(), attributes(root), null);
		children(root, document.rootNode, document.rootNode);
		return document;
	}

	private static SvgAttributes attributes(Element element)
	{
		SvgAttributes attributes = new SvgAttributes();
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++)
			attributes.setAttribute(map.item(i).getNodeName(), map.item(i).getNodeValue());
		return attributes;
	}

	private static void children(Element element, SvgNode node, SvgNode rootNode)
	{
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			// Only elements, text and CDATA are copied. Comments, processing instructions and
			// other node types are dropped, and adjacent text and CDATA stay separate nodes, white
			// space between elements included.
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				SvgNode childNode = new SvgNode(((Element) child).getTagName(), attributes((Element) child), rootNode);
				node.appendChild(childNode);
				children((Element) child, childNode, rootNode);
			}
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				node.appendChild(new com.aspose.slides.internal.y5t.SvgTextNode(child.getNodeValue()));
			}
		}
	}
}
