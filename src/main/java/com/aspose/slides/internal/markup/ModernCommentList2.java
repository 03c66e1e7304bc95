/*
 * A ChartPartHost that holds ChartPart items in the order they appear or are added. The reading
 * constructor walks the child nodes itself. Non-element nodes are passed over, elements matching
 * index 0 of childNames become ChartPart items, and all other elements are skipped whole.
 * createItem appends a new empty ChartPart, getItems exposes the items as an array, and
 * newInstance gives an empty list of the same type. writeTo writes every item inside one element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ModernCommentList2 extends ChartPartHost
{
	public ModernCommentList2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initItems();
		// An empty element has no children, so the list stays empty.
		if (reader.isEmptyElement())
			return;
		String endName = reader.getLocalName();
		boolean skip = false;
		// While skip is true the reader already sits on the next node after a parsed or skipped
		// element, so read() is not called again. Calling it would jump over a sibling.
		while ((skip && !reader.isEndOfFile() || reader.read()) && (reader.getNodeType() != 15 || !com.aspose.slides.ms.System.StringHelper.areEqual(reader.getLocalName(), endName)))
		{
			skip = false;

			if (reader.getNodeType() != 1) { continue; }

			switch (childNames.indexOf(reader.getLocalName()))
			{
				case 0:
					ChartPart comment = new ChartPart(reader);
					items.addItem(comment);
					// The ChartPart constructor has consumed the element, so skip stops the next
					// loop test from advancing the reader a second time.
					skip = true;
					break;


				default:
					reader.skip();
					skip = true;
					break;
			}
		}
	}


	public ModernCommentList2()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<ChartPart>();
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		Iterator<ChartPart> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartPart ChartPart = iterator.next();
				ChartPart.writeTo("", writer, "");
			}
		}
		finally
		{
			if (com.aspose.slides.internal.helpers.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}

	private List<ChartPart> items;
	private static final com.aspose.slides.internal.helpers.NameIndex childNames = new com.aspose.slides.internal.helpers.NameIndex("");

	@Override
	protected ChartPartHost newInstance()
	{
		return new ModernCommentList2();
	}

	@Override
	public ExtensionItem createItem()
	{
		// Items created here are appended after any that were read, so writeTo emits them last.
		ChartPart comment = new ChartPart();
		items.addItem(comment);
		return comment;
	}
	@Override
	public ExtensionItem[] getItems()
	{
		return items.toArray(new ChartPart[0]);
	}
}
