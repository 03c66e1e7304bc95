package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public final class MasterSlideHeaderFooterManager extends BaseSlideHeaderFooterManager implements IMasterSlideHeaderFooterManager 
{
	private final MasterSlide masterSlide;
	/**
	 * Sets the visibility of the <see cref="PlaceholderType.Footer"/> placeholder
	 * for all layout slides and this master slide.
	 *
	 * @param isVisible
	 *            {@code true} to make the <see cref="PlaceholderType.Footer"/> placeholder visible; {@code false} to hide it.
	 */
	@Override
	public final void setFooterAndChildFootersVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte)6, isVisible);
	}

	/**
	 * Sets the visibility of the <see cref="PlaceholderType.SlideNumber"/> placeholder
	 * for all layout slides and this master slide.
	 *
	 * @param isVisible
	 *            {@code true} to make the <see cref="PlaceholderType.SlideNumber"/> placeholder visible; {@code false} to hide it.
	 */
	@Override
	public final void setSlideNumberAndChildSlideNumbersVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte)5, isVisible);
	}

	/**
	 * Sets the visibility of the <see cref="PlaceholderType.DateAndTime"/> placeholder
	 * for all layout slides and this master slide.
	 *
	 * @param isVisible
	 *            {@code true} to make the <see cref="PlaceholderType.DateAndTime"/> placeholder visible; {@code false} to hide it.
	 */
	@Override
	public final void setDateTimeAndChildDateTimesVisibility(boolean isVisible)
	{
		setChildrenVisibility((byte)4, isVisible);
	}

	/**
	 * Sets the textual content of the <see cref="PlaceholderType.Footer"/> placeholder
	 * for all layout slides and this master slide.
	 *
	 * @param text
	 *            The text content used to populate the placeholder.
	 */
	@Override
	public final void setFooterAndChildFootersText(String text)
	{
		setChildrenText((byte)6, text, false);
	}

	/**
	 *Sets the textual content of the <see cref="PlaceholderType.DateAndTime"/> placeholder
	 * for all layout slides and this master slide.
	 *
	 * @param text
	 *            The text content used to populate the placeholder.
	 */
	@Override
	public final void setDateTimeAndChildDateTimesText(String text)
	{
		setChildrenText((byte)4, text, true);
	}

	MasterSlideHeaderFooterManager(MasterSlide masterSlide)
	{
		super(masterSlide);
		this.masterSlide = masterSlide;
	}

	@Override
	void ensurePlaceholder(byte placeholderType)
	{
		if (hasPlaceholder(placeholderType))
			return;
		
		switch (placeholderType)
		{
			case 4: // PlaceholderType.DateAndTime
				addDatePlaceholder();
				break;
			case 5: // PlaceholderType.SlideNumber
				addSlideNumberPlaceholder();
				break;
			case 6: // PlaceholderType.Footer
				addFooterPlaceholder();
				break;
			default:
				throw new ArgumentOutOfRangeException("placeholderType");
		}
	}

	final void setChildrenVisibility(byte placeholderType, boolean isVisible)
	{
		setPlaceholderVisibility(placeholderType, isVisible);

		Iterator iterator = masterSlide.getLayoutSlides().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((LayoutSlideHeaderFooterManager)((ILayoutSlide) iterator.next()).getHeaderFooterManager()).setVisibilityWithChildren(placeholderType, isVisible);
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
		
		Iterator iterator = masterSlide.getLayoutSlides().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((LayoutSlideHeaderFooterManager)((ILayoutSlide) iterator.next()).getHeaderFooterManager()).setTextWithChildren(placeholderType, text, isDateTime);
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

	private void addFooterPlaceholder()
	{
		AutoShape autoShape = MasterPlaceholders.createFooterPlaceholder(masterSlide, "Footer Placeholder");
		com.aspose.slides.internal.geometry.SizeValue slideSize =
				((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInfo().getSize();
		double width = 4 * 57d;
		// footer is centered horizontally on the slide
		double x = (slideSize.getWidth() - width) / 2;
		double y = 500.5;
		autoShape.getLayoutData().setPosition(new Coordinate(x, y));
		autoShape.setSize(width, 28.75);
	}

	private void addDatePlaceholder()
	{
		AutoShape autoShape = MasterPlaceholders.createDatePlaceholder(masterSlide, "Date Placeholder");
		double width = 3d * 56;
		double x = 2d * 33;
		double y = 500.5;
		autoShape.getLayoutData().setPosition(new Coordinate(x, y));
		autoShape.setSize(width, 28.75);
	}

	private void addSlideNumberPlaceholder()
	{
		AutoShape autoShape = MasterPlaceholders.createSlideNumberPlaceholder(masterSlide, "Slide Number Placeholder");
		com.aspose.slides.internal.geometry.SizeValue slideSize =
			((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInfo().getSize();
		double width = 3d * 56;
		// slide number is inset 66 from the right border of the slide
		double x = slideSize.getWidth() - width - (2d * 33d);
		double y = 500.5;
		autoShape.getLayoutData().setPosition(new Coordinate(x, y));
		autoShape.setSize(width, 28.75);
	}
}
