/*
 * Adds placeholder shapes to a layout slide. Each public add method passes a name prefix, an
 * orientation (1 for the vertical variants, 0 otherwise) and a placeholder type code to
 * addPlaceholder. addPlaceholder checks the coordinates and creates an empty auto shape in the
 * layout's shape collection. It then names, positions, sizes and grouping-locks the shape, marks
 * it as a placeholder with an index from the layout's placeholder registry, and registers it
 * there. For type codes 8 and 1 it also fills five levels of sample text through fillMasterText
 * and createParagraph.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringHelper;

public class LayoutPlaceholderManager implements ILayoutPlaceholderManager
{
	private final LayoutSlide layoutSlide;

	@Override
	public final IAutoShape addContentPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Content Placeholder ", (byte) 0, (byte) 8);
	}

	@Override
	public final IAutoShape addVerticalContentPlaceholder(float x, float y, float width, float height)
	{
		// The vertical variants differ from their horizontal counterparts only in passing
		// orientation 1, which later also selects vertical text in fillMasterText.
		return addPlaceholder(x, y, width, height, "Vertical Content Placeholder ", (byte) 1, (byte) 8);
	}

	@Override
	public final IAutoShape addTextPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Text Placeholder ", (byte) 0, (byte) 1);
	}

	@Override
	public final IAutoShape addVerticalTextPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Vertical Text Placeholder ", (byte) 1, (byte) 1);
	}

	@Override
	public final IAutoShape addPicturePlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Picture Placeholder ", (byte) 0, (byte) 15);
	}

	@Override
	public final IAutoShape addChartPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Chart Placeholder ", (byte) 0, (byte) 9);
	}

	@Override
	public final IAutoShape addTablePlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Table Placeholder ", (byte) 0, (byte) 10);
	}

	@Override
	public final IAutoShape addSmartArtPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "SmartArt Placeholder ", (byte) 0, (byte) 12);
	}

	@Override
	public final IAutoShape addMediaPlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Media Placeholder ", (byte) 0, (byte) 13);
	}

	@Override
	public final IAutoShape addOnlineImagePlaceholder(float x, float y, float width, float height)
	{
		return addPlaceholder(x, y, width, height, "Online Image Placeholder ", (byte) 0,
				(byte) 11);
	}

	/**
	 * The four checks run in order x, y, width, height, so the first NaN argument decides which
	 * message is thrown; infinite values are not rejected here.
	 */
	private AutoShape addPlaceholder(float x, float y, float width, float height, String phName, byte orientation, byte placeholdeType)
	{
		if (FloatHelper.isNaN(x))
		{
			throw new ArgumentException("Value of x parameter must be defined (not a float.NaN).");
		}
		
		if (FloatHelper.isNaN(y))
		{
			throw new ArgumentException("Value of y parameter must be defined (not a float.NaN).");
		}
		
		if (FloatHelper.isNaN(width))
		{
			throw new ArgumentException("Value of width parameter must be defined (not a float.NaN).");
		}
		
		if (FloatHelper.isNaN(height))
		{
			throw new ArgumentException("Value of height parameter must be defined (not a float.NaN).");
		}
		
		// The shape is added before it is named, so the count read on the naming line already
		// includes it: a layout holding 3 shapes yields "Text Placeholder 4".
		AutoShape phShape = ((ShapeCollection)layoutSlide.getShapes()).addEmptyAutoShape();
		phShape.initialize();
		
		phShape.setName(StringHelper.concat(new String[] { phName, Integer.toString(layoutSlide.getShapes().size()) }));
		phShape.getLayoutData().setPosition(new Coordinate(x, y));
		phShape.setSize((double)width, (double)height);
		phShape.getAutoShapeLock().setGroupingLocked(true);
		// The index is taken from the registry here, but the shape is registered with it only at
		// the end, after any sample text has been filled in.
		phShape.setPlaceholder(orientation, (byte)2, placeholdeType, this.layoutSlide.placeholderRegistry.nextIndex(), false);

		TextFrame textFrame = phShape.getTextFrameInternal();
		// body and text placeholders get the default master text levels
		if (placeholdeType == (byte) 8 || placeholdeType == (byte) 1)
		{
			// The language comes first from the presentation's default language id, then from
			// level 0 of its default text style, and finally falls back to an empty string.
			String language = layoutSlide.getParentPresentation().getDefaultLanguageId();
			if (StringHelper.isNullOrEmpty(language))
			{
				IParagraphFormat level = layoutSlide.getParentPresentation().getDefaultTextStyle().getLevel(0);
				if (level != null)
				{
					language = level.getDefaultPortionFormat().getLanguageId();
				}
			}
						
			// Null is turned into "" so every portion created below receives a non-null language
			// id.
			fillMasterText(textFrame, language == null ? "" : language, orientation);
			// Text is refreshed only after all five paragraphs have been added.
			phShape.refreshText();
		}

		layoutSlide.placeholderRegistry.register(phShape);
		
		return phShape;
	}
	
	private void fillMasterText(TextFrame textFrame, String languageId, byte textDirection)
	{
		TextFrameFormat format = (TextFrameFormat) textFrame.getTextFrameFormat();
		format.setAutofitType((byte) 1);

		// The orientation from addPlaceholder is reused as the text direction; only the value 1
		// selects vertical type 1, and any other value gives 0.
		format.setTextVerticalType(textDirection == 1 ? (byte) 1 : (byte) 0);

		format.setInset(Measure.of(NotesMasterPlaceholders.unit, 12700.0).getValue());
		format.setMode((byte) 0);
		
		IParagraphCollection parCollection = textFrame.getParagraphs();
		// The five paragraphs use depths 0 through 4, one for each master text level, added in
		// that order.
		parCollection.add(createParagraph((short)0, languageId, "Click to edit Master text styles"));
		parCollection.add(createParagraph((short)1, languageId, "Second level"));
		parCollection.add(createParagraph((short)2, languageId, "Third level"));
		parCollection.add(createParagraph((short)3, languageId, "Fourth level"));
		parCollection.add(createParagraph((short)4, languageId, "Fifth level"));
	}

	private Paragraph createParagraph(short depth, String languageId, String text)
	{
		// Each paragraph holds two portions: the first carries the text with smart-tag cleaning
		// turned off, and the second is empty but shares the same language id.
		Paragraph paragraph = new Paragraph();
		
		paragraph.getParagraphFormat().setDepth(depth);
		Portion currentPortion = new Portion();
		currentPortion.getPortionFormat().setLanguageId(languageId);
		currentPortion.getPortionFormat().setSmartTagClean(false);
		currentPortion.setRawText(text);
		
		paragraph.getPortions().add(currentPortion);
		
		currentPortion = new Portion();
		currentPortion.getPortionFormat().setLanguageId(languageId);
		paragraph.getPortions().add(currentPortion);
		return paragraph;
	}

	/**
	 * All placeholders created by this manager go into this layout slide's shapes and registry.
	 */
	LayoutPlaceholderManager(LayoutSlide layoutSlide)
	{
		this.layoutSlide = layoutSlide;
	}
}
