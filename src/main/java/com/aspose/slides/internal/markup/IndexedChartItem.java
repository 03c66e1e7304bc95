/*
 * Models an element with an "idx" attribute and two optional children: shape properties and an
 * entry list. The reading constructor takes idx from the attributes, then matches child element
 * names against positions 1 and 2 of the same attrNames map. writeElement writes idx and then
 * whichever children are present, shape properties first.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.internal.xmlio.ExtendedXmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class IndexedChartItem extends XmlElement
{
	/**
	 * Parsed with parseLong and written back through XmlValueConverter. It stays 0 when the
	 * attribute is missing and setIndex is never called.
	 */
	private long index;
	private ShapeProperties shapeProps;
	private EntryList childData;

	private static final StringSwitchMap attrNames = new StringSwitchMap
		(
			"idx", // [0]
			"",// [1]
			""// [2]
		);

	public IndexedChartItem(XmlReaderBase xmlTextReader)
	{
		readAttributes(xmlTextReader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0:
						index = XmlElement.parseLong(value);
						return true;
				}
				return false;
			}
		});

		final XmlReaderBase reader = xmlTextReader;

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase q)
			{
				// Child names are looked up in attrNames. A name at position 0 falls to the
				// default branch and is rejected like an unknown name. A repeated child replaces
				// the earlier one.
				switch (attrNames.indexOf(reader.getLocalName()))
				{
					case 1:
						shapeProps = new ShapeProperties(reader);
						break;
					case 2:
						childData = new EntryList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public IndexedChartItem()
	{
	}

	@Override
	public void writeElement(String idPrefix, ExtendedXmlWriter writer, String localname)
	{
		writer.writeStartElement(idPrefix, localname, null);
		// idx is always written, as 0 when it was never read or set.
		writer.writeAttribute("idx", XmlValueConverter.toText(index));

		if (shapeProps != null)
			shapeProps.writeElement("", writer, "");

		if (childData != null)
			childData.writeElement("", writer, "");

		writer.writeEndElement();
	}

	/**
	 * Throws when shape properties already exist, whether they were read from XML or created by an
	 * earlier call. This keeps a single spPr child.
	 */
	public final ShapeProperties createShapeProps()
	{
		if (shapeProps != null)
			throw new Exception("Only one <spPr> element can be added.");

		shapeProps = new ShapeProperties();
		return shapeProps;
	}

	public final void setChildData(EntryList value)
	{
		childData = value;
	}

	public final long getIndex()
	{
		return index;
	}

	public final void setIndex(long value)
	{
		index = value;
	}
	
	public final ShapeProperties getShapeProps()
	{
		return shapeProps;
	}
	
	public final EntryList getChildData()
	{
		return childData;
	}
}
