/*
 * Reads and writes the XML part of a notes slide. readNotes scans the part for a notes root, or
 * for one wrapped in an AlternateContent Choice, and passes it to applyNotes. applyNotes reads the
 * theme override, links the theme manager to the theme source, loads the shapes, and then copies
 * the show-master-shapes flag and the stored extra data and options. writeNotes mirrors this: it
 * registers the slide with its part, fills a new notes element from the slide and writes it under
 * the name notes. Reading and writing are each bracketed by the base class start and finish calls.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class NotesSlideSerializer extends SlidePartSerializer {
    final void readNotes(INotesSlide notesSlide) {
        startReading(new String[0]);
        while (getReader().read()) {
            // element node
            if (getReader().getNodeType() == 1) {
                if ("notes".equals(getReader().getLocalName())) {
                    applyNotes(new com.aspose.slides.internal.markup.NotesElement(getReader()), notesSlide);
                } else if ("AlternateContent".equals(getReader().getLocalName())) {
                    // Inside AlternateContent the reader moves forward to each Choice; the first
                    // notes entry found in any Choice is applied and the method returns at once.
                    while (getReader().read()) {
                        if ("Choice".equals(getReader().getLocalName())) {
                            com.aspose.slides.internal.markup.ChoiceElement choice = new com.aspose.slides.internal.markup.ChoiceElement(getReader());
                            Iterator iterator = choice.getEntries().iterator();
                            try {
                                while (iterator.hasNext()) {
                                    ChildEntry notes = (ChildEntry) iterator.next();
                                    if ("notes".equals(notes.getName())) {
                                        applyNotes((com.aspose.slides.internal.markup.NotesElement) notes.getElement(), notesSlide);
                                        return;
                                    }
                                }
                            } finally {
                                // The iterator is disposed only when it implements IDisposable,
                                // whether or not a notes entry was found.
                                if (TypeHelper.implementsType(iterator, IDisposable.class))
                                    ((IDisposable) iterator).dispose();
                            }
                        }
                    }
                }
            }
        }

        finishReading();
    }

    private void applyNotes(com.aspose.slides.internal.markup.NotesElement notes, INotesSlide notesSlide) {
        ThemeOverrideSerializer.read(notesSlide.getThemeManager(), notes.getThemeOverride());
        ThemeManagerLinker.link(notesSlide.getThemeManager(), getThemeSource());

        // Shape and common slide data are loaded only after the theme override is read and the
        // theme manager is linked.
        SlideContentLoader.loadSlideData(notesSlide, notes.getCommonSlideData(), getReadContext());

        onNotesLoaded();

        notesSlide.setShowMasterShapes(notes.getShowMasterShapes());

        readNotesProperties(notesSlide, notes);
    }

    private void onNotesLoaded() {
        // nothing to apply for notes
    }

    private void readNotesProperties(INotesSlide notesSlide, com.aspose.slides.internal.markup.NotesElement notes) {
        // Extra data and options are stored on the NotesSlide properties object so
        // writeNotesProperties can put them back on save; the cast needs a NotesSlide.
        NotesSlideProperties notesProps = ((NotesSlide) notesSlide).getNotesSlideProperties();
        notesProps.setExtraData(notes.getExtraData());
        notesProps.setOptions(notes.getOptions());
    }

    final void writeNotes(INotesSlide notesSlide) {
        startWriting();

        // # Notes
        com.aspose.slides.internal.markup.NotesElement notes = new com.aspose.slides.internal.markup.NotesElement();

        // .. Rel
        getDocumentContext().getSlideParts().addItem(notesSlide, getPart());

        // .. CSld
        SlideContentLoader.parseSlideData(notesSlide, notes.getCommonSlideData(), getWriteContext());

        // .. Theme Override
        ThemeOverrideSerializer.write(((BaseThemeManager) notesSlide.getThemeManager()).getOverrideTheme(), notes.createThemeOverride());

        // .. ShowMasterShapes
        notes.setShowMasterShapes(notesSlide.getShowMasterShapes());

        // .. Notes properties
        writeNotesProperties(notesSlide, notes);

        // The element is fully filled before it is written out under the name notes.
        notes.write(null, getWriter(), "notes");

        finishWriting();
    }

    private void writeNotesProperties(INotesSlide notesSlide, com.aspose.slides.internal.markup.NotesElement notes) {
        // Reverses readNotesProperties, copying the stored extra data and options back onto the
        // element.
        NotesSlideProperties notesProperties = ((NotesSlide) notesSlide).getNotesSlideProperties();
        notes.setExtraData(notesProperties.getExtraData());
        notes.setOptions(notesProperties.getOptions());
    }

    /**
     * The two constructors take either a ChartContext or a DocumentContext with the slide, and
     * pass them unchanged to the base serializer.
     */
    public NotesSlideSerializer(com.aspose.slides.internal.packaging.PackagePart part, ChartContext chartContext) {
        super(part, chartContext);
    }

    public NotesSlideSerializer(com.aspose.slides.internal.packaging.PackagePart part, DocumentContext documentContext, IBaseSlide slide) {
        super(part, documentContext, slide);
    }
}
