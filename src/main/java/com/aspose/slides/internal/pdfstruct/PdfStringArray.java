/*
 * Holds a growing list of strings and writes them as one PDF array object, with a space after each
 * item. add returns the new item's zero-based index, for example 0 for the first string and 2 for
 * the third.
 */
package com.aspose.slides.internal.pdfstruct;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdf.PdfObject;
import com.aspose.slides.internal.pdf.PdfWriter;

public class PdfStringArray extends PdfObject
{
	private List<String> items = new List<String>();

	public final int getCount()
	{
		return items.size();
	}

	public PdfStringArray(PdfDocument parent)
	{
		super(parent);
	}

	public final int add(String text)
	{
		items.addItem(text);
		return items.size() - 1;
	}

	@Override
	public void write(PdfWriter manager)
	{
		manager.beginObject(this);
		manager.write("[");
		for (int i = 0; i < items.size(); i++)
		{
			manager.write(items.get_Item(i));
			manager.writeSpace();
		}
		manager.write("]");
		manager.endObject();
	}
}
