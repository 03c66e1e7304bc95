/*
 * Transfers a master notes slide between the object model and its binary record containers. On
 * load, the shared slide loader runs first, and then the notes properties are filled from the
 * style container. On export, the container's follow-master flags, master id and title font are
 * set before the shared save helper runs, so those values are in place when it writes.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;

class MasterNotesSlideWriter {

    public static void write(SlideContext2 context) {
        // The context's target must be a MasterNotesSlide. A null target stops the load with
        // NullReferenceException.
        MasterNotesSlide notesSlide = (MasterNotesSlide)context.getTarget();
        if (notesSlide == null)
            throw new NullReferenceException("Can't create target DOM MasterNotesSlide!");

        com.aspose.slides.internal.metafile4.DocumentStyleContainer container =
                (com.aspose.slides.internal.metafile4.DocumentStyleContainer)context.getSource();

        // The shared load runs before applyProperties, which then reads from the same container.
        SlideSerializationHelper.load(context);
        applyProperties(notesSlide, container);
    }


    /**
     * Loads the slide atom, color scheme and drawing into the notes properties, in that order,
     * from the same container.
     */
    static void applyProperties(MasterNotesSlide notesSlide, com.aspose.slides.internal.metafile4.DocumentStyleContainer container) {
        MasterNotesProperties properties = notesSlide.getNotesProperties();
        properties.load(container.getSlideAtom());
        properties.load(container.getColorScheme());
        properties.load(container.getDrawing());
    }

    static void exportMasterNotes(ExportSettings exportSettings) {
        // Null settings export nothing.
        if (exportSettings == null)
            return;

        MasterNotesSlide notesSlide = (MasterNotesSlide)exportSettings.getSlide();
        com.aspose.slides.internal.metafile4.MasterNotesContainer container = exportSettings.getContainer();
        IMasterThemeManager themeManager = notesSlide.getThemeManager();

        com.aspose.slides.internal.metafile4.DocumentRecordLink slideAtomLink = null;
        ExportSettings slideSettings = exportSettings.getChild(0);

        if (slideSettings != null) {
            // The result is null when the child record is not a DocumentRecordLink, and that
            // selects the else branch below.
            slideAtomLink = com.aspose.slides.internal.runtime.Operators.as(
                    slideSettings.getRecord(), com.aspose.slides.internal.metafile4.DocumentRecordLink.class);
        }

        // The master scheme is followed only when the theme override is disabled. Master objects
        // are never followed.
        container.setFollowMasterScheme(!themeManager.isOverrideThemeEnabled());
        container.setFollowMasterObjects(false);

        if (slideAtomLink != null) {
            container.setMasterId(slideAtomLink.getMasterId());
            // The background follows the master only when its type equals -1.
            container.setFollowMasterBackground(notesSlide.getBackground().getType() == -1);

            // Style entry 2's container must hold a TextHeaderAtom as its first child. The major
            // Latin font of the override theme is added to the font list, and the atom's font
            // index is set to that font's id.
            StyleEntry textHeader = slideSettings.getStyleEntries()[2];
            IFontData data = exportSettings.getContext().getFontData(themeManager.getOverrideTheme().getFontScheme().getMajor().getLatinFont(), null);
            FontList fontList = exportSettings.getContext().getOwner().getFontsManager().getFontList();
            int index = fontList.addFont(0, data);

            com.aspose.slides.internal.metafile4.TextHeaderAtom atom = (com.aspose.slides.internal.metafile4.TextHeaderAtom)textHeader.getContainer().getChildren().get_Item(0);
            atom.getProperties().setFontIndex(new com.aspose.slides.ms.System.Nullable<Integer>(fontList.getFontId(index)));
        }
        else {
            // With no link, master id 0 is written and the master background is not followed.
            container.setMasterId(0L);
            container.setFollowMasterBackground(false);
        }

        SlideSerializationHelper.save(exportSettings);
    }

}
