package com.aspose.slides.internal.z5d;

import com.aspose.slides.exceptions.XmlException;
import com.aspose.slides.internal.i6t.b3;
import com.aspose.slides.internal.i6t.b9;
import com.aspose.slides.internal.i6t.m3;
import com.aspose.slides.internal.i6t.o8;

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
public final class s1
{
	private s1()
	{
	}

	public static o8 a3(String svgText)
	{
		Element root;
		try
		{
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			f.setFeature("http://xml.org/sax/features/external-general-entities", false);
			root = f.newDocumentBuilder().parse(new InputSource(new StringReader(svgText))).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new XmlException(e.getMessage(), e);
		}
		o8 document = new o8();
		document.h6 = new b3(root.getTagName(), attributes(root), null);
		children(root, document.h6, document.h6);
		return document;
	}

	private static b9 attributes(Element element)
	{
		b9 attributes = new b9();
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++)
			attributes.s1(map.item(i).getNodeName(), map.item(i).getNodeValue());
		return attributes;
	}

	private static void children(Element element, m3 node, m3 rootNode)
	{
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				m3 childNode = new m3(((Element) child).getTagName(), attributes((Element) child), rootNode);
				node.a3(childNode);
				children((Element) child, childNode, rootNode);
			}
			else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				node.a3(new com.aspose.slides.internal.y5t.a3(child.getNodeValue()));
			}
		}
	}
}
