/*
 * Holds an ordered list of GuideItem objects. The reading constructor adds one item for each child
 * named guide, and writeElement writes each item back as a guide element in insertion order.
 * addGuide appends to the same list, and getGuides returns its contents as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GuideList extends XmlElement
{
	private List<GuideItem> guides;

	private static final StringSwitchMap guideKey = new StringSwitchMap("guide");

	public GuideList(XmlReaderBase reader)
	{
		initGuides();
		parseChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (guideKey.indexOf(reader.getLocalName()))
				{
					case 0:
						GuideItem guide = new GuideItem(reader);
						guides.addItem(guide);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public GuideList()
	{
		initGuides();
	}

	private void initGuides()
	{
		// Both constructors call this before anything else, so addGuide, getGuides and
		// writeElement never see a null list.
		guides = new List<GuideItem>();
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator iterator = guides.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((GuideItem)iterator.next()).writeElement("", writer, "guide");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and the finally block
			// ensures this happens even if writing a guide throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final void addGuide(GuideItem guide)
	{
		guides.addItem(guide);
	}

	public final GuideItem[] getGuides()
	{
		return guides.toArray(new GuideItem[0]);
	}
}
