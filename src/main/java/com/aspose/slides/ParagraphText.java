/*
 * Breaks a paragraph's portions into one buffer per character, each remembering its source
 * portion, so text can be searched and replaced across portion boundaries. fromParagraph builds
 * the list and blanks the text of the source portions. replaceText finds the first match in the
 * joined text and swaps the matched characters for buffers of a new portion. applyTo joins runs of
 * neighbouring buffers that share a portion into portions and appends them to a paragraph. All of
 * these share the chars list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class ParagraphText
{
	/**
	 * replaceText uses offsets in getText directly as indexes into this list, which relies on each
	 * entry standing for one character. mergePortions joins entries in place, so after applyTo
	 * that no longer holds.
	 */
	private final List<CharPortionBuffer> chars = new List<CharPortionBuffer>();
	
	public final String getText()
	{
		// Result is the text of every buffer, concatenated in list order.
		final com.aspose.slides.internal.text.CharBuffer buffer = new com.aspose.slides.internal.text.CharBuffer();

		Iterator iterator = chars.iterator();
		try
		{
			while (iterator.hasNext())
			{
				buffer.append(((CharPortionBuffer) iterator.next()).getText());
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable. The same pattern
			// closes each loop below.
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return buffer.toString();
	}

	public static ParagraphText fromParagraph(IParagraph paragraph)
	{
		if (paragraph == null)
		{
			throw (new ArgumentNullException("paragraph"));
		}

		ParagraphText result = new ParagraphText();
		Iterator iterator = paragraph.getPortions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Characters keep their order: portion by portion, then character by character.
				result.appendRange(fromPortion((IPortion) iterator.next()));
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return result;
	}

	private void appendRange(ParagraphText other)
	{
		chars.addRange(other.chars);
	}

	private static ParagraphText fromPortion(IPortion portion)
	{
		ParagraphText result = new ParagraphText();

		// Each character of the portion gets its own buffer tied to that same portion object. An
		// empty portion yields no buffers.
		for (int i = 0; i < portion.getText().length(); i++)
		{
			char c = portion.getText().charAt(i);
			result.addChar(new CharPortionBuffer(portion, c));
		}
		// This runs after every character has been captured. It sets each source portion's text to
		// "", so the paragraph read by fromParagraph is left with empty portions. A portion whose
		// text was already empty has no buffers and is not touched.
		result.clearText();
		return result;
	}

	private void clearText()
	{
		Iterator iterator = chars.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((CharPortionBuffer) iterator.next()).getPortion().setText("");
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	private void addChar(CharPortionBuffer charBuffer)
	{
		chars.addItem(charBuffer);
	}

	private void insertRange(int index, ParagraphText other)
	{
		chars.insertRange(index, other.chars);
	}

	private void removeRange(int index, int count)
	{
		chars.removeRange(index, count);
	}

	private List<Portion> mergePortions()
	{
		List<Portion> list = new List<Portion>();
		// Neighbours are compared by portion reference. After a merge the index steps back, so the
		// same slot is checked against its new neighbour. For example, buffers a, b, c from
		// portion P and d from Q end as two entries: abc and d.
		for (int i = 1; i < chars.size(); i++)
		{
			if (chars.get_Item(i - 1).getPortion() == chars.get_Item(i).getPortion())
			{
				chars.get_Item(i - 1).append(chars.get_Item(i));
				chars.removeAt(i);
				i--;
			}
		}

		Iterator iterator = chars.iterator();
		try
		{
			while (iterator.hasNext())
			{
				list.addItem(((CharPortionBuffer) iterator.next()).toPortion());
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return list;
	}

	public final boolean replaceText(String find, String replace, PortionFormat format_rep)
	{
		PortionFormat format_rep1 = format_rep;
		// find must be non-empty, replace must be non-null, and the two must differ. Any breach
		// throws instead of returning false.
		if (StringHelper.isNullOrEmpty(find))
		{
			throw (new ArgumentException("String to find can not be null or empty", "find"));
		}
		if (replace == null)
		{
			throw (new ArgumentNullException("replace"));
		}
		if (StringHelper.areEqual(replace, find))
		{
			throw (new ArgumentException("String to find can not be equal to string to replace"));
		}

		// Only the first occurrence is replaced. If find is absent, nothing changes and the method
		// returns false.
		int index = StringHelper.indexOf(this.getText(), find);
		if (index < 0)
		{
			return false;
		}

		if (format_rep1 == null)
		{
			// With no format given, the replacement takes the format of the first matched
			// character's portion.
			format_rep1 = this.getFormatAt(index);
		}
		Portion p = new Portion(replace);
		((PortionFormat)p.getPortionFormat()).assign((BasePortionFormat)TypeHelper.as(format_rep1, PortionFormat.class));

		// The removal and insertion use the same index. For example, "abcd" with find "bc" and
		// replace "XYZ" gives index 1. Removing two entries leaves a, d, and inserting three
		// buffers gives a, X, Y, Z, d.
		removeRange(index, find.length());
		insertRange(index, fromPortion(p));
		return true;
	}

	private PortionFormat getFormatAt(int index)
	{
		return TypeHelper.as(chars.get_Item(index).getPortion().getPortionFormat(), PortionFormat.class);
	}

	public final void applyTo(IParagraph paragraph)
	{
		if (paragraph == null)
		{
			throw (new ArgumentNullException("paragraph"));
		}

		// mergePortions changes chars in place. Resulting portions are added after whatever the
		// paragraph already holds, and nothing is removed.
		Iterator iterator = this.mergePortions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Portion p = (Portion) iterator.next();
				paragraph.getPortions().add(p);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}
}
