/*
 * Marks a character position in a FontContext's text as a portion index plus an offset within that
 * portion, and steps through it one character at a time. The constructor wraps every portion in a
 * TextPortionInfo, and normalize carries offsets that run past either end of a portion into its
 * neighbours. For math portions the offset indexes items and the length is the item count. Copies
 * share one portions list, so splitting a math portion through one iterator changes what all its
 * copies see. Positions compare only between iterators on the same sequence.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.StructBase;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.util.CharHelper;
import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Iterator;

class PortionIterator extends StructBase implements Comparable
{
	public PortionIterator()
	{
		textFrame = null;
		sequence = null;
	}

	public PortionIterator(FontContext sequence, int portionIndex, int charOffset)
	{
		this.sequence = sequence;
		this.portionIndex = portionIndex;
		this.charOffset = charOffset;
		textFrame = sequence.owner.getPresentation().getTextFrame();
		portions = new List<TextPortionInfo>();

		Iterator iterator = sequence.getPortions().iterator();
		try
		{
			while (iterator.hasNext())
			{
				PortionText item = (PortionText)iterator.next();
				TextPortionInfo portion = new TextPortionInfo(textFrame, sequence, item);
				portions.addItem(portion);
			}
		}
		finally
		{
			if (TypeHelper.canCastTo(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		// Leading empty portions are skipped, but never past the last portion.
		while (this.portionIndex < portions.size() - 1 && portions.get_Item(this.portionIndex).getLength() == 0)
			++this.portionIndex;

		normalize();
	}

	private int portionIndex;
	private int charOffset;
	private TextFrame textFrame;
	private List<TextPortionInfo> portions;
	public FontContext sequence;

	public final PortionText getPortion()
	{
		return portions.get_Item(portionIndex).getPortion();
	}

	public final char getChar()
	{
		// Text is read only inside the portion's bounds; a math portion yields one fixed marker
		// character, and any other position, including the end of the text, yields '\0'.
		if (charOffset >= 0 && getPortion() != null && TypeHelper.isOfType(getPortion().content, Portion.class) &&
			charOffset < getPortion().text.length())
		{
			return getPortion().text.charAt(charOffset);
		}
		else if (TypeHelper.isOfType(getPortion().content, MathPortion.class))
		{
			return '\uE002';
		}
		else
		{
			return '\0';
		}
	}

	public final MathItem getMathItem()
	{
		if (charOffset >= 0 && getPortion() != null && TypeHelper.isOfType(getPortion().content, MathPortion.class) &&
			charOffset < portions.get_Item(portionIndex).getLength())
		{
			return (MathItem)portions.get_Item(portionIndex).getItems().get_Item(getCharOffset());
		}
		else
		{
			return null;
		}
	}

	public final void splitMathPortion()
	{
		if (charOffset >= 0 && getPortion() != null && TypeHelper.isOfType(getPortion().content, MathPortion.class) &&
			charOffset < portions.get_Item(portionIndex).getLength())
		{
			List<MathItem> items = portions.get_Item(portionIndex).getItems();
			// The current item is split using the paragraph's wrap setting; nothing changes when
			// it yields a single piece.
			List<MathItem> splittedItems =
				MathPortionRenderer.splitLines(items.get_Item(getCharOffset()),
					textFrame.getFormatContext().getParagraphFormat().getWrapText(), new char[] { });
			if (splittedItems.size() > 1)
			{
				items.removeAt(getCharOffset());
				Iterator iterator = items.iterator();
				try
				{
					while (iterator.hasNext())
					{
						((MathItem)iterator.next()).setText(splittedItems.get_Item(0).getText());
					}
				}
				finally
				{
					if (TypeHelper.canCastTo(iterator, IDisposable.class))
						((IDisposable)iterator).dispose();
				}
				// The pieces replace the original item at the same offset, and the length is reset
				// to the item count so later offsets keep addressing items.
				items.insertRange(getCharOffset(), splittedItems);
				portions.get_Item(portionIndex).setItems(items);
				portions.get_Item(portionIndex).setLength(items.size());
			}
		}
	}

	public final int getCharOffset()
	{
		return charOffset;
	}

	public final int getTextIndex()
	{
		// A surrogate half is combined with its partner to give the full code point; other
		// characters are returned as their own value.
		if (CharHelper.isSurrogate(getChar()))
		{
			return CharHelper.getCodePoint(getPortion().text, charOffset);
		}
		else
		{
			return getChar();
		}
	}

	public final byte getCharType()
	{
		return CharHelper.getCategory(getTextIndex());
	}

	private void normalize()
	{
		List<PortionText> sequencePortions = sequence.getPortions();

		// A negative offset borrows lengths from earlier portions; before the first portion it is
		// pinned at -1.
		while (charOffset < 0)
		{
			if (portionIndex > 0)
			{
				--portionIndex;
				charOffset += portions.get_Item(portionIndex).getLength();
			}
			else
			{
				charOffset = -1;
				break;
			}
		}

		// Offsets past a portion's length carry into the next portion. With lengths 3, 0 and 5,
		// portion 0 offset 4 becomes portion 1 offset 1, then portion 2 offset 1.
		while (portionIndex + 1 < portions.size() && charOffset >= portions.get_Item(portionIndex).getLength())
		{
			charOffset -= portions.get_Item(portionIndex).getLength();
			++portionIndex;
		}

		// Past the last portion the position is clamped to its end, so the offset there equals
		// that portion's length.
		if (portionIndex >= portions.size() - 1 && charOffset >= portions.get_Item(portionIndex).getLength())
		{
			portionIndex = sequencePortions.size() - 1;
			charOffset = portions.get_Item(portionIndex).getLength();
		}
	}

	public final int compareToPosition(PortionIterator other)
	{
		// Iterators over different sequences cannot be ordered and raise an exception; otherwise
		// the portion index decides and the offset breaks ties.
		if (sequence != other.sequence)
		{
			throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
		}
		else if (portionIndex == other.portionIndex)
		{
			if (charOffset == other.charOffset)
				return 0;
			else if (charOffset < other.charOffset)
				return -1;
			else
				return 1;
		}
		else if (portionIndex < other.portionIndex)
		{
			return -1;
		}
		else
		{
			return 1;
		}
	}

	public final boolean isSameAs(PortionIterator other)
	{
		if (sequence != other.sequence)
		{
			throw new com.aspose.slides.exceptions.Exception("iterators mismatch");
		}
		return portionIndex == other.portionIndex && charOffset == other.charOffset;
	}

	public final void moveNext()
	{
		++charOffset;
		normalize();
	}

	public final void movePrevious()
	{
		--charOffset;
		normalize();
	}

	public final PortionIterator next()
	{
		// next and previous move a copy and leave this iterator unchanged.
		PortionIterator result = copy();

		result.moveNext();
		return result;
	}

	public final PortionIterator previous()
	{
		PortionIterator result = copy();

		result.movePrevious();
		return result;
	}

	public static boolean equalPositions(PortionIterator first, PortionIterator second)
	{
		// The second iterator is copied before comparing, so neither argument is moved.
		return first.isSameAs(second.copy());
	}

	public static boolean isBefore(PortionIterator first, PortionIterator second)
	{
		return first.compareToPosition(second.copy()) < 0;
	}

	static PortionIterator create(FontContext frame)
	{
		return new PortionIterator(frame, 0, 0);
	}

	final PortionIterator getLast()
	{
		PortionIterator result = this.copy();

		TextPortionInfo lastPortion = portions.get_Item(portions.size() - 1);
		result.seek(portions.size() - 1, lastPortion.getLength());
		return result;
	}

	// The offset argument is not used; the position moves to the end of the given portion.
	final void seek(int portionIndex, int charOffset)
	{
		this.portionIndex = portionIndex;
		this.charOffset = portions.get_Item(this.portionIndex).getLength();
		normalize();
	}

	final PortionIterator getFirst()
	{
		PortionIterator result = this.copy();

		TextPortionInfo lastPortion = portions.get_Item(portions.size() - 1);
		result.seek(portionIndex, lastPortion.getLength());
		return result;
	}

	public final int getPortionIndex()
	{
		return portionIndex;
	}

	public void copyTo(PortionIterator target)
	{
		target.portionIndex = portionIndex;
		target.charOffset = charOffset;
		target.textFrame = textFrame;
		// The portions list is assigned by reference, so the copy and the source see the same
		// list.
		target.portions = portions;
		target.sequence = sequence;
	}

	public PortionIterator copy()
	{
		PortionIterator memberwiseClone = new PortionIterator();

		copyTo(memberwiseClone);
		return memberwiseClone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public int hashCode()
	{
		// The hash uses only the index, offset and sequence, all of which equals also compares, so
		// equal iterators hash alike.
		return HashHelper.combine(portionIndex, charOffset, sequence);
	}

	private boolean equalsState(PortionIterator other)
	{
		return (other.portionIndex == portionIndex) &&
			(other.charOffset == charOffset) &&
			ObjectHelper.areEqual(other.textFrame, textFrame) &&
			ObjectHelper.areEqual(other.portions, portions) &&
			ObjectHelper.areEqual(other.sequence, sequence);
	}

	@Override
	public boolean equals(Object other)
	{
		if (ObjectHelper.referenceEquals(null, other))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, other))
		{
			return true;
		}

		if (other instanceof PortionIterator)
		{
			return equalsState((PortionIterator)other);
		}

		return false;
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		this.copyTo((PortionIterator)target);
	}

	@Override
	public int compareTo(Object other)
	{
		// An argument that is not a PortionIterator raises ClassCastException from the cast.
		return this.compareToPosition((PortionIterator)other);
	}
}
