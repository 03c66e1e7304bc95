package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public final class MasterNotesSlideHeaderFooterManager extends BaseHandoutNotesSlideHeaderFooterManager 
	implements IMasterNotesSlideHeaderFooterManager
{
	private final MasterNotesSlide notesSlide;
	@Override
	public final void setHeaderAndChildHeadersVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte) 7, isVisible);
	}

	/**
	 *Sets the textual content of the <see cref="PlaceholderType.Header"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param text The text content used to populate the placeholder.
	 */
	@Override
	public final void setHeaderAndChildHeadersText(String text)
	{
		setChildrenText((byte) 7, text, false);
	}

	/**
	 *Sets the visibility of the <see cref="PlaceholderType.Footer"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param isVisible
	 * <c>true</c> to make the <see cref="PlaceholderType.Footer"/> placeholder visible; <c>false</c> to hide it.
	 */
	@Override
	public final void setFooterAndChildFootersVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte) 6, isVisible);
	}

	/**
	 *Sets the visibility of the <see cref="PlaceholderType.SlideNumber"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param isVisible
	 * <c>true</c> to make the <see cref="PlaceholderType.SlideNumber"/> placeholder visible; <c>false</c> to hide it.
	 */
	@Override
	public final void setSlideNumberAndChildSlideNumbersVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte) 5, isVisible);
	}

	/**
	 *Sets the visibility of the <see cref="PlaceholderType.DateAndTime"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param isVisible
	 * <c>true</c> to make the <see cref="PlaceholderType.DateAndTime"/> placeholder visible; <c>false</c> to hide it.
	 */
	@Override
	public final void setDateTimeAndChildDateTimesVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte) 4, isVisible);
	}

	/**
	 *Sets the textual content of the <see cref="PlaceholderType.Footer"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param text The text content used to populate the placeholder.
	 */
	@Override
	public final void setFooterAndChildFootersText(String text)
	{
		setChildrenText((byte) 6, text, false);
	}

	/**
	 *Sets the textual content of the <see cref="PlaceholderType.DateAndTime"/> placeholder
	 * for all notes slides and this notes slide.
	 *
	 * @param text The text content used to populate the placeholder.
	 */
	@Override
	public final void setDateTimeAndChildDateTimesText(String text)
	{
		setChildrenText((byte) 4, text, true);
	}

	final void setChildrenVisibility(byte placeholderType, boolean isVisible)
	{
		setPlaceholderVisibility(placeholderType, isVisible);

		Iterator iterator = getPresentation().getSlides().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NotesSlide notesSlide = TypeHelper.as(((ISlide) iterator.next())
						.getNotesSlideManager().getNotesSlide(), NotesSlide.class);
				if (notesSlide != null)
				{
					((NotesSlideHeaderFooterManager)notesSlide.getHeaderFooterManager()).setPlaceholderVisibility(placeholderType, isVisible);
				}
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final void setChildrenText(byte placeholderType, String text, boolean isDateTime)
	{
		setPlaceholderText(placeholderType, text, isDateTime);
		
		Iterator iterator = getPresentation().getSlides().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NotesSlide notesSlide = TypeHelper.as(((ISlide) iterator.next())
						.getNotesSlideManager().getNotesSlide(), NotesSlide.class);
				if (notesSlide != null)
				{
					((NotesSlideHeaderFooterManager)notesSlide.getHeaderFooterManager()).setPlaceholderText(placeholderType, text, isDateTime);
				}
			}
		}
		finally
		{
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	MasterNotesSlideHeaderFooterManager(MasterNotesSlide notesSlide)
	{
		super(notesSlide);
		this.notesSlide = notesSlide;
	}

	@Override
	void ensurePlaceholder(byte placeholderType)
	{
		if (hasPlaceholder(placeholderType))
			return;
		
		switch (placeholderType)
		{
			case 7: // PlaceholderType.Header
				NotesMasterPlaceholders.createHeaderPlaceholder(notesSlide, "Header Placeholder 1");
				break;
			case 4: // PlaceholderType.DateAndTime
				NotesMasterPlaceholders.createDatePlaceholder(notesSlide, "Date Placeholder 2");
				break;
			case 6: // PlaceholderType.Footer
				NotesMasterPlaceholders.createFooterPlaceholder(notesSlide, "Footer Placeholder 5");
				break;
			case 5: // PlaceholderType.SlideNumber
				NotesMasterPlaceholders.createSlideNumberPlaceholder(notesSlide, "Slide Number Placeholder 6");
				break;
			default:
				throw new ArgumentOutOfRangeException("placeholderType");
		}
	}

	private Presentation getPresentation()
	{
		return notesSlide.getParentPresentation();
	}
}
