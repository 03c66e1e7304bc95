/*
 * Moves table style definitions between a markup style sheet and a list of child components, in
 * either direction. applyParagraphs adds to the list each sheet style whose id is missing, writing
 * its borders, and then copies the sheet's default style id. collectParagraphs does the reverse:
 * it copies the default id into the sheet and writes every component's table style elements into
 * the sheet's list.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ParagraphSyncHelper {

    public static void applyParagraphs(ChildComponentList newBatch,
                                       com.aspose.slides.internal.markup.MarkupStyleSheet sheet,
                                       ChartContext context) {
        for (com.aspose.slides.internal.markup.TableStyleDefinition td : sheet.getTableStyleDefinitions()) {
            // Ids already in the list are skipped, so existing styles are not rewritten.
            if (!newBatch.containsStyle(td.getStyleId().getValue())) {
                TableStyleWriter.writeStyleBorders(newBatch.addStyle(td.getStyleId().getValue(), td.getName()), td,
                        context);
            }
        }
        newBatch.getDefaultStyleReference().setId(sheet.getDefaultStyleId().getValue());
    }

    public static void collectParagraphs(ChildComponentList childComponentList,
                                         com.aspose.slides.internal.markup.MarkupStyleSheet sheet,
                                         DocumentContext context) {
        sheet.setDefaultStyleId(childComponentList.getDefaultStyleReference().getId().getValue());
        Iterator iterator = childComponentList.iterator();
        try {
            while (iterator.hasNext()) {
                TableStyleWriter.writeTableStyleElements((PresentationChildComponent) iterator.next(),
                        sheet.getTableStyleList(), context);
            }
        } finally {
            if (com.aspose.slides.internal.casting.TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
