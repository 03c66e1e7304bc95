/*
 * Exposes an element's DOM attributes by position and by qualified name. For an element loaded by
 * XmlDocument, positions follow the attribute order recorded at load time, because the DOM map on
 * its own keeps attributes sorted by name.
 */
package com.aspose.slides.ms.System.Xml;

/**
 * The attributes of an element, as the .NET XmlAttributeCollection; namespace declarations count
 * as attributes.
 */
public class XmlAttributeCollection
{
	/**
	 * The user-data key under which a loaded element keeps its attributes' names in document order.
	 */
	static final String ORDER = "XmlAttributeCollection.order";

	private final org.w3c.dom.NamedNodeMap attributes;
	/**
	 * Holds the qualified names in document order, or null when the element has no recorded order,
	 * in which case the map's own order is used.
	 */
	private final String[] order;

	XmlAttributeCollection(org.w3c.dom.NamedNodeMap attributes, String[] order)
	{
		this.attributes = attributes;
		this.order = order;
	}

	public int getCount()
	{
		// The count comes from the map even when an order array is present; the two agree for a
		// loaded element, as both list the same attributes.
		return attributes.getLength();
	}

	/**
	 * The attribute at the index, in document order for a loaded element, or null past the end.
	 */
	public XmlNode get_Item(int index)
	{
		// With an order, the index picks a name and the attribute is then looked up by that name;
		// an index past the order's end yields wrap(null).
		return XmlNode.wrap(order == null ? attributes.item(index) : index < order.length ? attributes.getNamedItem(order[index]) : null);
	}

	/**
	 * The attribute with the qualified name, or null.
	 */
	public XmlNode getNamedItem(String name)
	{
		return XmlNode.wrap(attributes.getNamedItem(name));
	}
}
