/*
 * Copies a DOM NodeList into an ArrayList when constructed, so nodes later added to or removed
 * from the DOM are not seen, and hands out wrapped nodes by index.
 */
package com.aspose.slides.ms.System.Xml;

import java.util.ArrayList;

/**
 * An ordered list of nodes, as the .NET XmlNodeList.
 */
public class XmlNodeList
{
	private final ArrayList<org.w3c.dom.Node> nodes = new ArrayList<org.w3c.dom.Node>();

	XmlNodeList(org.w3c.dom.NodeList list)
	{
		for (int i = 0; i < list.getLength(); i++)
			nodes.add(list.item(i));
	}

	public int getCount()
	{
		return nodes.size();
	}

	/**
	 * The node at the index, or null past the end.
	 */
	public XmlNode get_Item(int index)
	{
		// A negative index or one past the end gives null instead of throwing.
		return index >= 0 && index < nodes.size() ? XmlNode.wrap(nodes.get(index)) : null;
	}
}
