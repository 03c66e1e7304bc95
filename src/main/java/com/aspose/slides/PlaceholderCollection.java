/*
 * Tracks the placeholder shapes of one slide: it finds them by index or type, collects their
 * indexes and hands out new indexes above the largest seen. loadShapes passes every shape of the
 * slide through updateShape, which raises maxIndex and removes paragraph-change handlers from
 * AutoShape text styles, while attachShape adds those handlers. Both ignore shapes that are not
 * placeholders or whose slide's placeholder collection is another one.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PlaceholderCollection extends DomObject<BaseSlide>
{
	private ParagraphFormat.ChangeHandler ownFormat;
	final com.aspose.slides.internal.runtime.Event<ParagraphFormat.ChangeHandler> ownFormatHandler = new com.aspose.slides.internal.runtime.Event<ParagraphFormat.ChangeHandler>()
	{
		{
			ownFormat = new ParagraphFormat.ChangeHandler()
			{

			};
		}
	};

	private ParagraphFormat.ChangeHandler parentFormat;
	final com.aspose.slides.internal.runtime.Event<ParagraphFormat.ChangeHandler> parentFormatHandler = new com.aspose.slides.internal.runtime.Event<ParagraphFormat.ChangeHandler>()
	{
		{
			parentFormat = new ParagraphFormat.ChangeHandler()
			{

			};
		}
	};

	/**
	 * Largest placeholder index seen, starting at 12 so nextIndex returns at least 13; compared as
	 * an unsigned 32-bit value.
	 */
	private long maxIndex = 12L;

	PlaceholderCollection(BaseSlide slide)
	{
		super(slide);
	}

	final Shape findByIndex(Placeholder placeholder)
	{
		return slide.findPlaceholderShapeByIndex(placeholder.getIndex());
	}

	final Shape findByType(Placeholder placeholder)
	{
		return slide.findPlaceholderShapeByType(placeholder.getType());
	}

	/**
	 * Maps the requested type to the type searched on the slide: 0 and 2 search 0; 1, 3, 8 to 13
	 * and 15 search 1; any other type searches itself, e.g. 9 searches 1 and 14 searches 14.
	 */
	final Shape getShapeForType(IPlaceholder findPlaceholder, Placeholder masterPlaceholder)
	{
		byte type = 0;

		switch (findPlaceholder.getType())
		{
			case 0:
			case 2:
				type = 0;
				break;

			case 3:
			case 1:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:

			case 13:
			case 15:
				type = 1;
				break;

			default:
				type = findPlaceholder.getType();
				break;
		}

		return slide.findPlaceholderShapeByType(type);
	}

	final void loadShapes(BaseSlide slide)
	{
		Iterator iterator = slide.getShapesList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				updateShape((Shape) iterator.next());
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final void attachShape(IShape shape)
	{
		// Only placeholder shapes on a slide that uses this collection are handled.
		if (shape.getPlaceholder() == null || ((BaseSlide) shape.getSlide()).placeholders != this)
		{
			return;
		}

		if (com.aspose.slides.internal.runtime.TypeHelper.is(shape, AutoShape.class))
		{
			TextFrame textFrame = (TextFrame) ((AutoShape) shape).getTextFrame();
			if (textFrame != null)
			{
				TextStyle style = (TextStyle) textFrame.getTextFrameFormat().getTextStyle();
				// Registers a paragraph-change handler on the text style and one on
				// parentFormatHandler whose id includes the identity hash of the frame format,
				// giving each text frame its own id.
				style.paragraphChanged.add(new ParagraphFormat.ChangeHandler()
				{
					@Override
					public String getDelegateId()
					{
						return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
					}
				});

				parentFormatHandler
					.add(new ParagraphFormat.ChangeHandler()
					{
						@Override
						public String getDelegateId()
						{
							return System.identityHashCode(textFrame.frameFormat)
								+ "Aspose.Slides.TextFrameFormat.OnParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";

						}

					});
			}
		}
	}

	final void updateShape(IShape shape)
	{
		Placeholder placeholder = com.aspose.slides.internal.runtime.TypeHelper.as(shape.getPlaceholder(), Placeholder.class);

		if (placeholder == null || ((BaseSlide) shape.getSlide()).placeholders != this)
		{
			return;
		}

		// Indexes compare as unsigned 32-bit values and 0xFFFFFFFF is excluded, so e.g. 20 raises
		// maxIndex from 12 to 20 while 0xFFFFFFFF leaves it unchanged.
		if ((placeholder.getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL
			&& (placeholder.getIndex() & 0xFFFFFFFFL) > (maxIndex & 0xFFFFFFFFL))
		{
			maxIndex = placeholder.getIndex();
		}

		AutoShape autoShape = com.aspose.slides.internal.runtime.TypeHelper.as(shape, AutoShape.class);
		if (autoShape != null)
		{
			TextFrame textFrame = (TextFrame) autoShape.getTextFrame();
			if (textFrame != null)
			{
				TextStyle style = (TextStyle) textFrame.getTextFrameFormat().getTextStyle();
				// Uses the same handler ids that attachShape registers.
				style.paragraphChanged.remove(new ParagraphFormat.ChangeHandler()
				{
					@Override
					public String getDelegateId()
					{
						return "Aspose.Slides.PlaceholderCollection.ParagraphChanged(Aspose.Slides.ParagraphFormat)";
					}
				});

				parentFormatHandler.remove(new ParagraphFormat.ChangeHandler()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(textFrame.frameFormat)
							+ "Aspose.Slides.TextFrameFormat.OnParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";

					}

				});
			}
		}
	}

	/**
	 * Collects the placeholder indexes of the slide's shapes in list order; duplicates are kept
	 * and no index value is filtered.
	 */
	final List<Long> getIndexes()
	{
		List<Long> indexes = new List<Long>();

		Iterator iterator = slide.getShapesList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				Shape child = (Shape) iterator.next();
				if (child.getPlaceholder() != null)
				{
					indexes.addItem(child.getPlaceholder().getIndex());
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return indexes;
	}

	/**
	 * Synchronized so concurrent nextIndex calls get distinct values; increments before returning,
	 * e.g. 12 gives 13.
	 */
	final long nextIndex()
	{
		synchronized (this)
		{
			return ++maxIndex;
		}
	}
}
