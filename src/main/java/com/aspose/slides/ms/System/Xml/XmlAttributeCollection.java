package com.aspose.slides.ms.System.Xml;

/**
 * The attributes of an element, as the .NET XmlAttributeCollection; namespace declarations count
 * as attributes.
 */
public class XmlAttributeCollection
{
	private final org.w3c.dom.NamedNodeMap attributes;

	XmlAttributeCollection(org.w3c.dom.NamedNodeMap attributes)
	{
		this.attributes = attributes;
	}

	public int getCount()
	{
		return attributes.getLength();
	}

	/**
	 * The attribute at the index, or null past the end.
	 */
	public XmlNode get_Item(int index)
	{
		return XmlNode.wrap(attributes.item(index));
	}

	/**
	 * The attribute with the qualified name, or null.
	 */
	public XmlNode getNamedItem(String name)
	{
		return XmlNode.wrap(attributes.getNamedItem(name));
	}
}
