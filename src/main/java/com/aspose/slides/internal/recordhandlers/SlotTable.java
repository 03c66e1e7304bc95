package com.aspose.slides.internal.recordhandlers;

import com.aspose.slides.internal.colorspaces.ColorSpaceWObject;
import com.aspose.slides.internal.diagnostics.ErrorReporter;
import com.aspose.slides.internal.extendedobjects.ColorSpaceObject;
import com.aspose.slides.internal.extendedobjects.PatternBrushObject;
import com.aspose.slides.internal.gdi.GdiObject;
import com.aspose.slides.internal.gdiobjects.BrushObject;
import com.aspose.slides.internal.gdiobjects.ExtPenObject;
import com.aspose.slides.internal.gdiobjects.FontObject;
import com.aspose.slides.internal.gdiobjects.PaletteObject;
import com.aspose.slides.internal.gdiobjects.PenObject;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 Object table indexed by ID; marks the objects currently referenced by a file set.
 */
public class SlotTable
{

	public static class Slot
	{

		/**
		 Constructor

		 param value Value
		*/
		public Slot(GdiObject value)
		{
			this.value = value;
		}

		/**
		 Current value
		*/
		private GdiObject value;

		private boolean marked = false;

		/**
		 Create a new copy of this


		 return Copy
		*/
		public final Slot copy()
		{
			try
			{
				Slot clone = new Slot(value.deepClone());
				clone.setMarked(this.isMarked());
				return clone;
			}
			catch (CloneNotSupportedException e)
			{
				ErrorReporter.report(e.getMessage());
				return null;
			}
		}

		/**
		 Marked
		*/

		public final boolean isMarked()
		{
			return marked;
		}

		public final void setMarked(boolean value)
		{
			this.marked = value;
		}

		/**
		 Value

		 Returns The value
		*/
		public final GdiObject getValue()
		{
			return value;
		}
	}

	private final Slot[] slots;

	/**
	 Constructor

	 param Count Highest slot ID
	*/
	public SlotTable(int Count)
	{
		slots = new Slot[Count + 1];
	}

	private SlotTable(Slot[] s)
	{
		slots = s;
	}

	/**
	 Add a new value

	 param id Reference ID
	 param value Value
	*/
	public final void put(long id, GdiObject value)
	{
		if ((id & 0xFFFFFFFFL) < slots.length)
		{
			this.slots[(int) id] = new Slot(value);
		}
		else
		{
			ErrorReporter.report(StringHelper.concat(new String[]{}));
		}
	}

	/**
	 Unmark the given slot ID

	 param slotId The slot ID
	*/
	private void unmark(long slotId)
	{
		if ((slotId & 0xFFFFFFFFL) != 0 && ((slotId & 0xFFFFFFFFL) < slots.length) && this.slots[(int) slotId] != null)
		{
			this.slots[(int) slotId].setMarked(false);
		}
	}

	/**
	 Visit

	 param id The ID of value to check
	 param fileSet The file set to operate on
	*/
	public final void visit(long id, FileSet fileSet)
	{
		if (((id & 0xFFFFFFFFL) < slots.length) && ((id & 0xFFFFFFFFL) > 0) && this.slots[(int) id] != null)
		{
			this.slots[(int) id].setMarked(true);
			GdiObject refer = this.slots[(int) id].getValue();

			// assign reference ID to special slot

			if (TypeHelper.isInstanceOf(refer, BrushObject.class) || TypeHelper.isInstanceOf(refer, PatternBrushObject.class))
			{

				this.unmark(fileSet.getBrushId());
				fileSet.setBrushId(id);

			}
			else if (TypeHelper.isInstanceOf(refer, ColorSpaceObject.class) || TypeHelper.isInstanceOf(refer, ColorSpaceWObject.class))
			{

				this.unmark(fileSet.getColorSpaceId());
				fileSet.setColorSpaceId(id);

			}
			else if (TypeHelper.isInstanceOf(refer, PaletteObject.class))
			{

				this.unmark(fileSet.getPaletteId());
				fileSet.setPaletteId(id);

			}
			else if (TypeHelper.isInstanceOf(refer, PenObject.class) || TypeHelper.isInstanceOf(refer, ExtPenObject.class))
			{

				this.unmark(fileSet.getPenId());
				fileSet.setPenId(id);

			}
			else if (TypeHelper.isInstanceOf(refer, FontObject.class))
			{

				this.unmark(fileSet.getFontId());
				fileSet.setFontId(id);
			}
		}
		else
		{
			ErrorReporter.report(StringHelper.concat(new String[]{}));
		}
	}

	/**
	 Handle reference IDs

	 param id ID
	 param fileSet Fileset
	*/
	public final void handleType(long id, FileSet fileSet)
	{

		// assign reference ID to special slot; these IDs have the high bit set

		switch ((int) id)
		{

			case -2147483648:
			case -2147483647:
			case -2147483646:
			case -2147483645:
			case -2147483644:
			case -2147483643:
				this.unmark(fileSet.getBrushId());
				fileSet.setBrushId(id & 0xFFFFFFFFL);
				break;

			case -2147483642:
			case -2147483641:
			case -2147483640:
				this.unmark(fileSet.getPenId());
				fileSet.setPenId(id & 0xFFFFFFFFL);
				break;

			case -2147483638:
			case -2147483637:
			case -2147483636:
			case -2147483635:
			case -2147483634:
			case -2147483632:
			case -2147483631:
				this.unmark(fileSet.getFontId());
				fileSet.setFontId(id & 0xFFFFFFFFL);
				break;

			case -2147483633:
				this.unmark(fileSet.getPaletteId());
				fileSet.setPaletteId(id & 0xFFFFFFFFL);
				break;
		}
	}

	/**
	 Remove reference with given ID

	 param id The ID
	 param fileSet File set
	*/
	public final void remove(long id, FileSet fileSet)
	{
		if (((id & 0xFFFFFFFFL) < slots.length) && ((id & 0xFFFFFFFFL) > 0))
		{

			if (this.slots[(int) id] != null && this.slots[(int) id].isMarked())
			{
				// handle special IDs

				if (id == fileSet.getPenId())
				{
					fileSet.setPenId(0L);

				}
				else if (id == fileSet.getBrushId())
				{
					fileSet.setBrushId(0L);

				}
				else if (id == fileSet.getFontId())
				{
					fileSet.setFontId(0L);

				}
				else if (id == fileSet.getPaletteId())
				{
					fileSet.setPaletteId(0L);

				}
				else if (id == fileSet.getColorSpaceId())
				{
					fileSet.setColorSpaceId(0L);
				}
			}

			this.slots[(int) id] = null;
		}
		else
		{
			ErrorReporter.report(StringHelper.concat(new String[]{}));
		}
	}

	/**
	 Get an entry

	 param id The ID
	 return Entry
	*/
	public final GdiObject get(long id)
	{
		if (((id & 0xFFFFFFFFL) < slots.length) && this.slots[(int) id] != null)
		{
			return this.slots[(int) id].getValue();
		}

		return null;
	}

	/**
	 Clone a slot table


	 return Clone
	*/
	public final SlotTable copy()
	{
		Slot[] s = new Slot[this.slots.length];

		for (int i = 0; i < this.slots.length; i++)
		{
			if (this.slots[i] != null)
			{
				s[i] = this.slots[i].copy();
			}
		}

		return new SlotTable(s);
	}
}
