/*
 * Keeps the TextRun children of an element as an ordered list and writes them back in the same
 * order as "text" elements inside one element. Both constructors create the list first, so items
 * is never null when writeTo runs. An element without children yields an empty list and an empty
 * element on write.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class CommentTextList extends XmlElement
{
	public CommentTextList(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initItems();
		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(com.aspose.slides.ms.System.Xml.XmlReaderBase nested)
			{
				// The lookup uses the outer reader's local name, not nested. Only index 0 of
				// childNames creates a TextRun. Returning false reports any other child as
				// unhandled.
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:
						TextRun text = new TextRun(reader);
						items.addItem(text);
						return true;
				}
				return false;
			}
		});
	}

	public CommentTextList()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<TextRun>();
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		Iterator<TextRun> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TextRun text = iterator.next();
				text.writeTo("text", writer, "");
			}
		}
		finally
		{
			// The finally block disposes the iterator when it implements IDisposable, even if a
			// child's writeTo throws.
			if (com.aspose.slides.internal.helpers.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	private List<TextRun> items;
	private static final com.aspose.slides.internal.helpers.NameIndex childNames = new com.aspose.slides.internal.helpers.NameIndex("");
}
