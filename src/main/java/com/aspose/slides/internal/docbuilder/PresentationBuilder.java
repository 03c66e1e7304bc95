/*
 * Rebuilds a presentation from DocumentData: it deletes every existing slide, adds a title slide,
 * then builds slides for each section in order, choosing the builder by the section's type, and
 * returns the same presentation object.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.IPresentation;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class PresentationBuilder {
    public final IPresentation build(DocumentData documentData, IPresentation presentation) {
        // Removing index 0 until the count is zero clears all slides before anything is added.
        while (presentation.getSlides().size() > 0) {
            presentation.getSlides().removeAt(0);
        }

        new TitleSlideBuilder(presentation, documentData.getTitle(), documentData.getSubtitle()).build();

        if (documentData.getSections() != null) {
            Iterator iterator = documentData.getSections().iterator();
            try {
                while (iterator.hasNext()) {
                    SectionData sectionData = (SectionData) iterator.next();
                    // Type 3 selects the text builder; any other value, including the default 0,
                    // goes to the table builder.
                    if (sectionData.getType() == 3L) {
                        new TextSlideBuilder(presentation, sectionData).build();
                    } else {
                        new TableSlideBuilder(presentation, sectionData).build();
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return presentation;
    }
}
