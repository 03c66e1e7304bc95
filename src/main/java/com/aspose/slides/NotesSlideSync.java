/*
 * Moves notes-slide state between the file-format records and the slide object model.
 * syncNotesSlide runs the general slide sync first, then copies title style, body style and
 * slide-show info from the notes container into the notes properties. syncBackground fills the
 * notes atom's background and theme fields from a background child record before syncing the
 * record itself.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;

class NotesSlideSync {
    public static void syncNotesSlide(SlideContext2 context) {
        NotesSlide domSlide = com.aspose.slides.internal.runtime.Operators.tryCast(context.getNotesSlide(), NotesSlide.class);
        // The context must hold a NotesSlide; anything else, including null, raises
        // NullReferenceException before any syncing starts.
        if (domSlide == null) {
            throw new NullReferenceException("Can't create target DOM Slide!");
        }

        com.aspose.slides.internal.metafile4.NotesContainer sourceNotes = (com.aspose.slides.internal.metafile4.NotesContainer) context.getDocumentStyle();
        SlideSyncHelper.syncSlide(context);
        copyNotesState(domSlide.getNotesProperties(), sourceNotes);
    }

    static void copyNotesState(NotesProperties notesProperties, com.aspose.slides.internal.metafile4.NotesContainer sourceNotes) {
        notesProperties.setTitleStyle(sourceNotes.getTitleStyle());
        notesProperties.setBodyStyle(sourceNotes.getBodyStyle());
        notesProperties.setSlideShowInfo(sourceNotes.getSlideShowInfo());
    }

    static void syncBackground(SlideRecord notesSlideRecord) {
        com.aspose.slides.internal.metafile4.NotesContainer docStyle = (com.aspose.slides.internal.metafile4.NotesContainer) notesSlideRecord.getDomSlide();
        com.aspose.slides.NotesSlide notesSlide = (NotesSlide) notesSlideRecord.getSlide();
        com.aspose.slides.internal.metafile4.SlidePersistAtom slideRef = notesSlideRecord.getSlideRef();
        com.aspose.slides.internal.metafile4.NotesAtom notesInfo = notesSlideRecord.getNotesInfo();
        IOverrideThemeManager themeManager = notesSlide.getThemeManager();

        com.aspose.slides.internal.metafile4.SlideContainerRecord background = null;
        // The background comes from child record 4. When that child is missing, or its DOM slide
        // is not a SlideContainerRecord, every background field in the atom is reset below.
        SlideRecord childSlideRecord = notesSlideRecord.getChildSlide(4);
        if (childSlideRecord != null) {
            background = com.aspose.slides.internal.runtime.Operators.tryCast(childSlideRecord.getDomSlide(), com.aspose.slides.internal.metafile4.SlideContainerRecord.class);
        }

        if (background != null) {
            // The background record takes its persist id from the notes slide's SlidePersistAtom.
            background.getPersistInfo().setPersistId(slideRef.getPersistId());
        }

        if (background != null) {
            notesInfo.setBackgroundId(background.getBackgroundId());
            // Background fill is flagged only when the slide background's type is -1, and
            // theme-followed is the inverse of the theme manager's override flag.
            notesInfo.setUseBackgroundFill(notesSlide.getBackground().getType() == -1);
            notesInfo.setOverrideTheme(true);
            notesInfo.setThemeFollowed(!themeManager.isOverrideThemeEnabled());
        } else {
            notesInfo.setBackgroundId(0L);
            notesInfo.setUseBackgroundFill(false);
            notesInfo.setOverrideTheme(false);
            notesInfo.setThemeFollowed(false);
        }

        // Runs last, so the record is synced after the atom holds its final background and theme
        // values.
        SlideSyncHelper.syncRecord(notesSlideRecord);
    }
}
