/*
 * Holds placeholder settings for a slide's shape and writes them into that slide's records when
 * apply runs. The constructor reads the placeholder and its size, starts with kind 0 and level -1,
 * and then registers the item in the context's deferred items. Callers may change kind, shape
 * type, level and size through the setters before apply. apply works at most once. By kind, it
 * fills either a placeholder info record or a placeholder type info record, creating the record if
 * the slide has none.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

class PlaceholderLayoutItem
{
	private int kind;

	private int shapeType;

	private int level;

	private int size;

	private boolean hasNext;

	private ShapeAnimationBase parentSlide;

	private ShapeAnimationBase slide;

	private Placeholder placeholder;

	/**
	 * Set at the start of apply, so any later call returns at once.
	 */
	private boolean finished = false;


	PlaceholderLayoutItem(ShapeAnimationBase slide)
	{
		this.slide = slide;
		setHasNext(false);
		setParentSlide(null);
		placeholder = (Placeholder)slide.getShape().getPlaceholder();
		setKind(0);
		setLevel(-1);
		setSize(placeholder.getSize());
        // Registration comes last, after every field has its starting value.
        register();
	}

	private void register()
	{
		slide.getContext().getDeferredItems().addItem(this);
	}

	final void apply()
	{
		if (finished)
			return;
		finished = true;
		ShapeTextUtil.prepare(this);
		switch (getKind())
		{
			case 0:

				com.aspose.slides.internal.records.PlaceholderInfo info = getSlide().getRecords().getPlaceholderInfo();
				if (info == null)
				{
					info = new com.aspose.slides.internal.records.PlaceholderInfo();
					getSlide().getRecords().setPlaceholderInfo(info);
				}

				info.setType(getShapeType());
				info.setLevel(getLevel());
				info.setSize(getSize());

				// In context version 4, shape type 26 is stored as type 19, and a separate
				// placeholder mark carries 26.
				if (slide.getContext().getVersion() == 4)
				{
					switch (getShapeType())
					{
						case 26:

							info.setType(19);
							com.aspose.slides.internal.records.PlaceholderMark mark = new com.aspose.slides.internal.records.PlaceholderMark();
							mark.setType(26);
							getSlide().getRecords().addPlaceholderMark(mark);
							break;

                        default:
                            break;
					}
				}

				break;

			case 1:

				// Kind 1 writes only the shape type, into the type info record, and leaves level
				// and size unused.
				com.aspose.slides.internal.records.PlaceholderTypeInfo tableStyle = getSlide().getRecords().getPlaceholderTypeInfo();
				if (tableStyle == null)
				{
					tableStyle = new com.aspose.slides.internal.records.PlaceholderTypeInfo();
					getSlide().getRecords().setPlaceholderTypeInfo(tableStyle);
				}

				tableStyle.setType(getShapeType());
				break;

			case 2:

				// finished and the prepare step have already run by now, so calling apply again
				// after this exception returns without doing anything.
				throw new NotImplementedException("No case for NewPlaceholder container type!");

            default:
                break;
		}
	}

	final ShapeAnimationBase getSlide()
	{
		return slide;
	}

	final Placeholder getPlaceholder2()
	{
		return placeholder;
	}

	final int getKind()
	{
		return kind;
	}

	final void setKind(int value)
	{
		kind = value;
	}

	final int getShapeType()
	{
		return shapeType;
	}

	final void setShapeType(int value)
	{
		shapeType = value;
	}

	final int getLevel()
	{
		return level;
	}

	final void setLevel(int value)
	{
		level = value;
	}

	final int getSize()
	{
		return size;
	}

	final void setSize(int value)
	{
		size = value;
	}

	final boolean hasNext()
	{
		return hasNext;
	}

	final void setHasNext(boolean value)
	{
		hasNext = value;
	}

	final ShapeAnimationBase getParentSlide()
	{
		return parentSlide;
	}

	final void setParentSlide(ShapeAnimationBase value)
	{
		parentSlide = value;
	}
}
