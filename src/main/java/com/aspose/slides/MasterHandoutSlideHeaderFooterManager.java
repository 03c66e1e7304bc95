/*
 * Creates missing header, date, footer and slide-number placeholders on a handout master slide on
 * demand.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class MasterHandoutSlideHeaderFooterManager extends BaseHandoutNotesSlideHeaderFooterManager implements IMasterHandoutSlideHeaderFooterManager
{
	private final MasterHandoutSlide handoutSlide;

	MasterHandoutSlideHeaderFooterManager(MasterHandoutSlide handoutSlide)
	{
		super(handoutSlide);
		this.handoutSlide = handoutSlide;
	}

	/**
	 * Does nothing when the placeholder already exists. Otherwise it creates one with a fixed name
	 * numbered 1 to 4 for header, date, footer and slide number. Any other type code throws
	 * ArgumentOutOfRangeException, and nothing is created.
	 */
	@Override
	void ensurePlaceholder(byte placeholderType)
	{
		if (hasPlaceholder(placeholderType))
			return;
		
		switch (placeholderType)
		{
			case 7: // PlaceholderType.Header
				HandoutPlaceholders.createHeaderPlaceholder(handoutSlide, "Header Placeholder 1");
				break;
			case 4: // PlaceholderType.DateAndTime
				HandoutPlaceholders.createDatePlaceholder(handoutSlide, "Date Placeholder 2");
				break;
			case 6: // PlaceholderType.Footer
				HandoutPlaceholders.createFooterPlaceholder(handoutSlide, "Footer Placeholder 3");
				break;
			case 5: // PlaceholderType.SlideNumber
				HandoutPlaceholders.createSlideNumberPlaceholder(handoutSlide, "Slide Number Placeholder 4");
				break;
			default:
				throw new ArgumentOutOfRangeException("placeholderType");
		}
	}

}
