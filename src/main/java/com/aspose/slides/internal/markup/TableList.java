/*
 * Collects TableRow children into a list and writes each row back, in list order and with the
 * table prefix, inside the caller-named element. Both constructors call reset, so the list exists
 * before the readChildren callback appends rows. Each row is built from the reader by TableRow's
 * constructor. During writing, the iterator is disposed in a finally block when it supports
 * IDisposable.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.Operators;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TableList extends XmlElement
{
	/**
	 * Never null after either constructor. Rows keep the order in which the handler appended them.
	 */
	private List<TableRow> rows;

	private final static StringSwitchMap keys = new StringSwitchMap("");

    public TableList(final XmlReaderBase reader)
	{
		// Must precede readChildren, because the handler adds to rows.
		reset();

		readChildren(reader, new ChildHandler()
		{
            @Override
			public boolean handle(XmlReaderBase current)
			{
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 0:
						final TableRow row = new TableRow(reader);
						rows.addItem(row);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public TableList()
	{
		reset();
	}

	private void reset()
	{
		rows = new List<TableRow>();
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Rows are written one by one, each passing the table prefix to TableRow.writeTo.
		Iterator iterator = rows.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((TableRow)iterator.next()).writeTo("table", writer, "");
			}
		}
		finally
		{
			// Because this is a finally block, disposal happens even when a row's writeTo throws.
			// Iterators that do not implement IDisposable are left alone.
			if (Operators.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}
}
