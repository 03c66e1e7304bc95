/*
 * Gathers child entries for a shape-tree writer. The reading constructor turns each child element
 * with the mapped name into an EmptyChild wrapped in a ChildEntry. The no-argument constructor
 * starts with an empty list and new format and text settings. createEntry appends a new entry for
 * the mapped name and throws for any other name. The parent is stored through setParentPart.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.internal.xmlio.ExtendedXmlWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public final class ChartEntryCollection extends ShapeTreeWriter
{
	private List<ChildEntry> entries;

	private ExtensionList formatSettings;

	private StyleInfo textSettings;
	private ParentNode parentPart;

	private static final StringSwitchMap tagNames = new StringSwitchMap("");

	/**
	 * This constructor leaves formatSettings and textSettings null. Only the no-argument
	 * constructor creates them.
	 */
	public ChartEntryCollection(XmlReaderBase xmlReader)
	{
		entries = new List<ChildEntry>();

		final XmlReaderBase reader = xmlReader;

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase q)
			{
				// Only a child with the mapped name becomes an entry. For any other child the
				// handler returns false and adds nothing.
				switch (tagNames.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							EmptyChild child = new EmptyChild(reader);
							entries.addItem(new ChildEntry("", child));
							return true;
						}
				}
				return false;
			}
		});

	}

	public ChartEntryCollection()
	{
		entries = new List<ChildEntry>();

		formatSettings = new ExtensionList();

		textSettings = new StyleInfo();
	}

	@Override
	public void writeElement(String idPrefix, ExtendedXmlWriter st, String localName) {}

	@Override
	public void setParentPart(ChartPartHost parentPart)
	{
		// The cast throws ClassCastException when the host is not a ParentNode.
		this.parentPart = (ParentNode)parentPart;
	}
	
	@Override
	public ChildEntry createEntry(String name)
	{
		// The entry is added to entries before it is returned, so the caller receives the same
		// object that the list holds.
		switch (tagNames.indexOf(name))
		{
			case 0:
			{
				ChildEntry entry = new ChildEntry("", new EmptyChild());
				entries.addItem(entry);
				return entry;
			}
			default:
			{
				throw new Exception(StringHelper.concat(new String[]{}));
			}
		}
	}

	@Override
	public ElementExt getFormatSettings()
	{
		return formatSettings;
	}
	
	@Override
	public StyleInfo getTextSettings()
	{
		return this.textSettings;
	}
	
	@Override
	public List<ChildEntry> getEntries()
	{
		return entries;
	}
	
	@Override
	public ChartPartHost getParentPart()
	{
		return parentPart;
	}
}
