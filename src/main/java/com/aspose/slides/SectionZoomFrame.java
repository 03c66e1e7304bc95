/*
 * Zoom frame pointing at a presentation section. It keeps its own copy of the section id alongside
 * the section reference.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.Guid;

public class SectionZoomFrame extends ZoomObject implements ISectionZoomFrame {

	private ISection targetSection;
	private Guid sectionId = new Guid();

	/**
	 * Copies are made on read and on write, so callers never share the stored Guid.
	 */
	final Guid getIdHolder() {
		return sectionId.copy();
	}

	final void setIdHolder(Guid aValue) {
		sectionId = aValue.copy();
	}

	@Override
	public final ISection getTargetSection() {
		return targetSection;
	}

	@Override
	public final void setTargetSection(ISection value) {
		// A section without a starting slide is ignored silently; otherwise the target slide is
		// also set to that starting slide.
		if (value.getStartedFromSlide() != null) {
			targetSection = value;
			this.setIdHolder(((Section) targetSection).getIdHolder().copy());
			setTargetSlide(targetSection.getStartedFromSlide());
		}
	}

	/**
	 * Skips the starting-slide check and leaves the target slide unchanged.
	 */
	final void setTargetSectionInternal(ISection value) {
		targetSection = value;
		this.setIdHolder(((Section) targetSection).getIdHolder().copy());
	}

	SectionZoomFrame(ChartGroupParent parent) {
		super(parent);
	}

}
