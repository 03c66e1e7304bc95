/*
 * Base for slides that show one range of a section: buildSlide sets the slide's title through
 * ThemeEntry, then applies the named-shape handler the subclass returns for the range given by
 * startIndex and count.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.IPresentation;
import com.aspose.slides.ISlide;

public abstract class SlideBuilder extends RangeEntry {
    private final SectionData section;
    private final int startIndex;
    private final int count;

    public SlideBuilder(IPresentation presentation, SectionData section, int startIndex, int count) {
        super(presentation, (byte) 15);
        this.section = section;
        this.startIndex = startIndex;
        this.count = count;
    }

    @Override
    protected void buildSlide(ISlide slide) {
        // The last argument is true for every slide whose range does not begin at index 0.
        new ThemeEntry(slide, "Title ", this.section.getTitle(), this.startIndex > 0).apply();
        this.createContent(slide, this.section, this.startIndex, this.count).applyToNamedShape();
    }

    protected abstract NamedShapeHandler createContent(ISlide slide, SectionData section, int startIndex, int count);
}
