/*
 * Collects what is needed to render outlined text from binary presentation records: the anchor
 * bounds, the text itself and an optional layout record. The read methods fill the shared bounds,
 * outlinedText and textLayout fields through one BinaryReader, and computeCharWidth and getSize
 * read those fields afterwards. The read methods therefore must run first; until readFillRecord
 * handles a matching record, bounds stays empty with zero width.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IndexOutOfRangeException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.metafile4.EscherClientTextboxRecord;
import com.aspose.slides.internal.metafile4.EscherTextboxRecord;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.ppt.RecordHeader;
import com.aspose.slides.internal.metafile4.TextBytesRecord;
import com.aspose.slides.internal.ppt.TextCharsRecord;
import com.aspose.slides.internal.ppt.TextLayoutRecord;
import com.aspose.slides.internal.ppt.TextRefRecord;
import com.aspose.slides.internal.util.StringHelper;
import com.aspose.slides.ms.System.Strings;

class OutlinedTextReader
{
	private DocumentReadContext context;
	private BinaryReader reader;
	private Rectangle2 bounds = new Rectangle2(0, 0, 0, 0);
	private String outlinedText = null;
	private TextLayoutRecord textLayout;

	OutlinedTextReader(DocumentReadContext documentContext, BinaryReader reader)
	{
		context = documentContext;
		this.reader = reader;
	}

	final void readFillRecord(RecordHeader record)
	{
		switch (record.getType())
		{
			case 61455:
				EscherTextboxRecord tr = new EscherTextboxRecord();
				tr.readRecord(reader, record);
				// Only this anchor's origin goes through the context transform; the client textbox
				// case below uses the origin exactly as read.
				this.bounds = new Rectangle2(context.transform(tr.getAnchor().getOrigin().toPoint()).toPoint(), tr.getAnchor().getExtent().toSize());
				break;
			case 61456:
				EscherClientTextboxRecord r = new EscherClientTextboxRecord();
				r.readRecord(reader, record);
				this.bounds = new Rectangle2(r.getAnchor().getOrigin().toPoint(), r.getAnchor().getExtent().toSize());
				break;
		}
	}

	final void readHeader(RecordHeader record)
	{
		RecordEnumerator escherEnum = new RecordEnumerator(record, reader);
		try
		{
			// Only the first child of this type is read. Without one, textLayout stays null and
			// hasGlyphs returns false.
			RecordHeader tmp = escherEnum.find(TypeHelper.convert(Integer.valueOf(3011), 9));
			if (tmp != null)
			{
				this.textLayout = new TextLayoutRecord();
				this.textLayout.readRecord(reader, tmp);
			}
		}
		finally { if (escherEnum != null) escherEnum.dispose(); }
	}

	final void readOutlinedText(RecordHeader record, List<Record> groups)
	{
		RecordEnumerator escherEnum = new RecordEnumerator(record, reader);
		try
		{
			// The first text-bearing child ends the scan and later ones are ignored. If none is
			// found, outlinedText keeps its previous value.
			for (RecordHeader r = escherEnum.next(); r != null; r = escherEnum.next())
			{
				switch (r.getType())
				{
					case 4008:
						TextBytesRecord textBytes = new TextBytesRecord(null);
						textBytes.readRecord(reader, r);
						outlinedText = textBytes.getText();
						return;
					case 4000:
						TextCharsRecord defaultTextStyle = new TextCharsRecord(null);
						defaultTextStyle.readRecord(reader, r);
						outlinedText = defaultTextStyle.getText();
						return;
					case 3998:
						TextRefRecord textFontRef = new TextRefRecord(null);
						textFontRef.readRecord(reader, r);
						// A reference points into groups by index. The referenced record is read
						// as a TextCharsRecord when its instance converts to 4000, and as a
						// TextBytesRecord otherwise. An index at or past the list size throws
						// IndexOutOfRangeException.
						if (textFontRef.getIndex() < groups.size())
						{
							Record rec = groups.get_Item(textFontRef.getIndex());
							if (TypeHelper.convert(Integer.valueOf(rec.getRecordInstance()), 8) == 4000)
								outlinedText = ((TextCharsRecord)rec).getText();
							else
								outlinedText = ((TextBytesRecord)rec).getText();
						}
						else
							throw new IndexOutOfRangeException("No outlined text!");
						return;
				}
			}
		}
		finally { if (escherEnum != null) escherEnum.dispose(); }
	}

	final int computeCharWidth(boolean trim)
	{
		// Trimming replaces the stored text, so later getOutlinedText calls see the trimmed value.
		if (trim)
			outlinedText = StringHelper.trim(outlinedText);

		int maxLength = 0;
		int charWidth = -1;
		int width = bounds.getWidth();

		String[] strings = Strings.split(getOutlinedText(), new char[]{}, (short) 1);
		if (strings.length == 0)
			return -1;

		for (String s : strings)
			if (maxLength < s.length())
				maxLength = s.length();

		// Integer division of the bounds width by the longest piece: a width of 600 with a longest
		// piece of 12 characters gives 50. The result stays -1 when there are no pieces or all of
		// them are empty.
		if (maxLength > 0)
			charWidth = (int)(width / maxLength);

		return charWidth;
	}

	final String getOutlinedText()
	{
		return outlinedText;
	}

	final Point getSize()
	{
		return bounds.getSize();
	}

	final boolean hasGlyphs()
	{
		return textLayout != null && textLayout.getValue() >= 0;
	}
}
