/*
 * Builds the default shape tree of a notes slide. It resets the group shape's offset and extents
 * to empty and clears its name and alternative text. It then appends three placeholders in order:
 * slide image, notes text and slide number. Each placeholder is added to the tree, initialized,
 * named, given placeholder codes and locks, and finally refreshed.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.Guid;

class NotesSlidePlaceholders {
    static void addPlaceholders(NotesSlide notesSlide) {
        GroupShape groupShape = notesSlide.shapeTree;

        groupShape.getFrame().setOffset(Coordinate.EMPTY.copy());
        groupShape.setExtents(Coordinate.EMPTY.copy());
        groupShape.setChildOffset(Coordinate.EMPTY.copy());
        groupShape.setChildExtents(Coordinate.EMPTY.copy());
        // The effect format is bound to the same shape tree it is set on.
        groupShape.setEffectFormat(new EffectFormat(notesSlide.shapeTree));
        groupShape.setAlternativeText("");
        groupShape.setName("");
        // The numeric suffixes in the names follow the order in which the shapes are appended.
        createSlideImagePlaceholder(notesSlide, "Slide Image Placeholder 1");
        createNotesPlaceholder(notesSlide, "Notes Placeholder 2");
        createSlideNumberPlaceholder(notesSlide, "Slide Number Placeholder 3");
    }

    static AutoShape createSlideImagePlaceholder(NotesSlide notesSlide, String name) {
        AutoShape autoShape = ((ShapeCollection) notesSlide.shapeTree.getShapes()).addAutoShape();

        autoShape.initialize();
        autoShape.setAlternativeText("");
        autoShape.setName(name);
        autoShape.setPlaceholder((byte) 0, (byte) 0, (byte) 14, 0L, false);
        // Grouping, rotation and aspect-ratio changes are all locked on the slide image
        // placeholder.
        autoShape.getAutoShapeLock().setGroupingLocked(true);
        autoShape.getAutoShapeLock().setRotateLocked(true);
        autoShape.getAutoShapeLock().setAspectRatioLocked(true);
        autoShape.refresh();

        return autoShape;
    }

    static AutoShape createNotesPlaceholder(NotesSlide notesSlide, String name) {
        AutoShape autoShape = ((ShapeCollection) notesSlide.shapeTree.getShapes()).addAutoShape();

        autoShape.initialize();
        autoShape.setAlternativeText("");
        autoShape.setName(name);
        autoShape.setPlaceholder((byte) 0, (byte) 0, (byte) 1, 1L, false);
        autoShape.getAutoShapeLock().setGroupingLocked(true);
        // The notes placeholder receives an empty text frame with autofit type 1.
        autoShape.addTextFrame("");
        autoShape.getTextFrame().getTextFrameFormat().setAutofitType((byte) 1);
        autoShape.refresh();

        return autoShape;
    }

    static AutoShape createSlideNumberPlaceholder(NotesSlide notesSlide, String name) {
        AutoShape autoShape = ((ShapeCollection) notesSlide.shapeTree.getShapes()).addAutoShape();

        autoShape.initialize();
        autoShape.setAlternativeText("");
        autoShape.setName(name);
        autoShape.setPlaceholder((byte) 0, (byte) 2, (byte) 5, 10L, false);
        autoShape.getAutoShapeLock().setGroupingLocked(true);
        // Starts from an empty text frame so that the single paragraph built below is its only
        // content.
        autoShape.addEmptyTextFrame();

        Paragraph paragraph = new Paragraph();

        Portion portion = new Portion();
        // The first portion holds a slidenum field with a fixed id and the text "1"; the second,
        // empty portion is also set to en-US.
        portion.addField("slidenum");
        ((Field) portion.getField()).setId(new Guid("6101C5E1-D8E9-464D-A93E-CE21651935A7"));
        portion.getPortionFormat().setLanguageId("en-US");
        portion.getPortionFormat().setSmartTagClean(false);
        portion.setTextInternal("1");

        paragraph.getPortions().add(portion);

        Portion portion1 = new Portion();
        portion1.getPortionFormat().setLanguageId("en-US");
        paragraph.getPortions().add(portion1);

        autoShape.getTextFrame().getParagraphs().add(paragraph);
        autoShape.refresh();

        return autoShape;
    }
}
