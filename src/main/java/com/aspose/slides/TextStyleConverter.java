/*
 * Moves paragraph style settings between legacy binary text-style records and a TextStyle, whose
 * levels array uses index 0 for tab settings and indexes 1 to 5 for the five record levels.
 * applyParagraphStyles writes tab stops and the default tab size into level 0. It then resolves
 * margin and indent for each of the other levels, filling gaps from the level's current values and
 * level 0's tabs. applyTextStyles rebuilds levels 1 to 5 from style atoms and the text master for
 * the text type, and copyBackLevels writes those levels back into the atoms.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.CharFormatRecord;
import com.aspose.slides.internal.metafile4.Escher;
import com.aspose.slides.internal.metafile4.LevelStyleRecord;
import com.aspose.slides.internal.metafile4.ParagraphFormatRecord;
import com.aspose.slides.internal.metafile4.ParagraphHeaderRecord;
import com.aspose.slides.internal.metafile4.ParagraphStyleRecord;
import com.aspose.slides.internal.metafile4.TabStopRecord;
import com.aspose.slides.internal.metafile4.TextMasterLevel;
import com.aspose.slides.internal.metafile4.TextMasterRecord;
import com.aspose.slides.internal.metafile4.TextStyleAtom;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

class TextStyleConverter {
    static void applyParagraphStyles(TextStyle textStyle, ParagraphStyleRecord paragraphStyleRecord) {
        if (paragraphStyleRecord == null)
            return;

        if (paragraphStyleRecord.getTabStops() != null) {
            Iterator iterator = paragraphStyleRecord.getTabStops().iterator();
            try {
                while (iterator.hasNext()) {
                    TabStopRecord tabStopRecord = (TabStopRecord) iterator.next();
                    // Record positions are divided by 8, so a stored 576 becomes a tab at 72;
                    // every tab goes to level 0.
                    double position = ((double) tabStopRecord.getPosition()) / 8;
                    int alignment = LegacyFormatMapper.toTabAlignment(tabStopRecord.getAlignment());
                    ITabCollection collection = textStyle.getLevels()[0].getTabs();
                    collection.add(position, alignment);
                }
            } finally {
                // The iterator is disposed, if it implements IDisposable, even when adding a tab
                // throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // A missing default tab size is stored as NaN instead of keeping the previous value.
        if (Nullable.notEqual(paragraphStyleRecord.getDefaultTabSize(), null)) {
            textStyle.getLevels()[0].setDefaultTabSize
                    (LegacyFormatMapper.eighthsToPoints(((Short) paragraphStyleRecord.getDefaultTabSize().getValue()).shortValue()));
        } else {
            textStyle.getLevels()[0]
                    .setDefaultTabSize(Float.NaN);
        }

        for (int i = 0; i < 5; i++) {
            LevelStyleRecord levelStyle = paragraphStyleRecord.getLevel(i);

            // The level is created when absent so the writes below have a target.
            if (textStyle.getLevels()[i + 1] == null) {
                textStyle.createLevel(i + 1);
            }

            LegacyFormatMapper.IndentData originalData = new LegacyFormatMapper.IndentData();
            levelStyle.getIndentRecord().copyTo(originalData.indentRecord);
            levelStyle.getMarginRecord().copyTo(originalData.marginRecord);

            // When the record gives only one of indent and margin, the level's current margin and
            // indent are encoded into record form and fill the missing one, so the unspecified
            // part keeps its old value. When both records are empty, this merge is skipped.
            if (textStyle.getLevels()[i + 1] != null && !(originalData.indentRecord.isEmpty() && originalData.marginRecord.isEmpty())) {
                LegacyFormatMapper.IndentData parentsData = new LegacyFormatMapper.IndentData();
                parentsData.marginLeft = textStyle.getLevels()[i + 1].getMarginLeft();
                parentsData.indent = textStyle.getLevels()[i + 1].getIndent();
                LegacyFormatMapper.encodeIndents(parentsData);

                if (levelStyle.getIndentRecord().isEmpty())
                    parentsData.indentRecord.copyTo(originalData.indentRecord);

                if (levelStyle.getMarginRecord().isEmpty())
                    parentsData.marginRecord.copyTo(originalData.marginRecord);
            }

            // resolveIndents turns the merged records into marginLeft and indent, which replace
            // the level's values.
            LegacyFormatMapper.resolveIndents(originalData);

            textStyle.getLevels()[i + 1].setMarginLeft(originalData.marginLeft);
            textStyle.getLevels()[i + 1].setIndent(originalData.indent);

            // A level lacking either record also takes level 0's tab stops and default tab size.
            if (levelStyle.getIndentRecord().isEmpty() || levelStyle.getMarginRecord().isEmpty()) {
                textStyle.getLevels()[i + 1].getTabStorage().copyFrom((TabCollection) textStyle.getLevels()[0].getTabs());
                textStyle.getLevels()[i + 1].setDefaultTabSize(textStyle.getLevels()[0].getDefaultTabSize());
            }
        }
    }

    static void applyLevelStyle(int i,
                                ParagraphHeaderRecord paraHeader,
                                ParagraphFormatRecord paragraphFormatRecord,
                                CharFormatRecord charFormatRecord,
                                ParagraphStyleInfo info) {
        // Replaces level i outright with a format built from the header, the character format and
        // the text master's paragraph format, which may be null.
        info.getTextStyle().getLevels()[i] =
                LegacyFormatMapper.createParagraphFormat(info.getTextStyle(), paraHeader, paragraphFormatRecord, charFormatRecord, info.getContext());
    }

    static void applyTextStyles(ParagraphStyleInfo info) {
        TextStyle textStyle = info.getTextStyle();
        TextStyleAtom[] textStyles = info.getStyleAtoms();
        if (textStyles.length < 1 || textStyle == null)
            return;

        textStyle.setTextType(new Nullable<Integer>(Integer.valueOf(info.getTextType())));

        Escher escher = (Escher) ((info.getContainer() != null) ? TypeHelper.as(info.getContainer().getRecord(), Escher.class) : null);
        // Without an Escher container record there is no text master, and each level is built with
        // a null paragraph format.
        TextMasterRecord textMaster = (escher != null) ? escher.getTextMaster(info.getTextType()) : null;
        for (int i = 0; i < 5; i++) {
            TextStyleAtom textStyleAtom = textStyles[i];

            ParagraphFormatRecord paragraphFormatRecord = null;

            if (textMaster != null && textMaster.getLevels().size() > i) {
                paragraphFormatRecord = ((TextMasterLevel) textMaster.getLevels().get_Item(i)).getParagraphFormat();
            }

            // The first null atom ends the loop, leaving that level and all later ones unchanged.
            if (textStyleAtom == null)
                break;

            applyLevelStyle(i + 1, textStyleAtom.getParagraphHeader(), paragraphFormatRecord, textStyleAtom.getCharFormat(), info);
        }
    }

    static void copyBackLevels(ParagraphStyleInfo info) {
        TextStyle textStyle = info.getTextStyle();
        TextStyleAtom[] textStyles = info.getStyleAtoms();

        // Reverses applyTextStyles: each of the five atoms receives the format of level i+1.
        for (int i = 0; i < 5; i++) {
            TextStyleAtom oldTextStyle = textStyles[i];
            ParagraphFormat level = textStyle.getLevels()[i + 1];
            LegacyFormatMapper.applyLevelFormat(oldTextStyle, level);
        }
    }
}
