/*
 * Named section of a presentation with a generated id and an optional starting slide. Its slide
 * list is built on demand from the presentation's slide order: it runs from its starting slide up
 * to the starting slide of the next later section that has one, or to the last slide.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Guid;

import java.util.UUID;

public class Section extends DomObject<SectionCollection> implements ISection {
	private String name;
	private Guid idHolder = new Guid();
	private ISlide startedFromSlide;

	Section(String name, SectionCollection parentCollection, ISlide startedFromSlide) {
		super(parentCollection);
		this.name = name;
		this.startedFromSlide = startedFromSlide;
		// Each new section receives a fresh GUID, copied into idHolder.
		Guid.newGuid().copyTo(idHolder);
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final void setName(String value) {
		name = value;
	}

	@Override
	public final UUID getSectionId() {
		return Guid.toUUID(getIdHolder());
	}

	Guid getIdHolder() {
		return idHolder;
	}

	/**
	 * Copies the argument's value into this section's id, replacing it.
	 */
	final void copyIdTo(Guid l) {
		l.copyTo(idHolder);
	}

	@Override
	public final ISlide getStartedFromSlide() {
		return startedFromSlide;
	}

	final void setStartedFromSlide(ISlide slide) {
		this.startedFromSlide = slide;
	}

	@Override
	public final ISectionSlideCollection getSlidesListOfSection() {
		// A new collection is built on every call; a section without a starting slide yields an
		// empty one.
		SectionSlideCollection slidesOfSection = new SectionSlideCollection(this);

		if (getStartedFromSlide() == null)
			return slidesOfSection;

		ISlide endOfSection = null;
		Presentation pres = TypeHelper.as(
				TypeHelper.as(this.parent, ChartGroupParent.class).getParent_Immediate(),
				Presentation.class);
		SectionCollection sections = TypeHelper.as(this.parent, SectionCollection.class);
		int indexOfStarting = pres.getSlides().indexOf(this.getStartedFromSlide());
		int indexOfSection = sections.indexOf(this);
		// Later sections without a starting slide are skipped. With A starting at slide index 2, B
		// having none and C starting at index 5, A gets indices 2, 3 and 4.
		if (sections.indexOf(this) != sections.size() - 1) {
			for (int i = indexOfSection + 1; i < sections.size(); i++) {
				if (sections.get_Item(i).getStartedFromSlide() != null) {
					endOfSection = sections.get_Item(i).getStartedFromSlide();
					break;
				}
			}
		}

		if (endOfSection != null) {
			for (int i = indexOfStarting; i < pres.getSlides().indexOf(endOfSection); i++)
				slidesOfSection.addInternal(pres.getSlides().get_Item(i));
		} else {
			// With no later starting slide, the section runs to the last slide.
			for (int i = indexOfStarting; i < pres.getSlides().size(); i++)
				slidesOfSection.addInternal(pres.getSlides().get_Item(i));
		}

		return slidesOfSection;
	}
}
