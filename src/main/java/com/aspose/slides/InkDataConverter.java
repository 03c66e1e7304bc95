/*
 * Moves ink between the InkData model and the markup InkElement in both directions. Import copies
 * the properties and turns each markup stroke, both top-level and in the optional stroke group,
 * into a new InkStroke through InkStrokeConverter. Export does the reverse and writes the group
 * strokes into a new InkStrokeGroup.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.InkStrokeElement;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class InkDataConverter {

    public static void importInkData(Ink owner, InkData ink, com.aspose.slides.internal.markup.InkElement inkSource) {
        // A null source leaves ink unchanged, properties included.
        if (null == inkSource)
            return;
        ink.setProperties(inkSource.getProperties());
        // ink's lists are not cleared first, so a second import into the same InkData adds the
        // strokes again.
        for (InkStrokeElement inkStrok : inkSource.getStrokes()) {
            InkStroke stroke = new InkStroke();
            InkStrokeConverter.importStroke(owner, stroke, inkStrok);
            ink.getStrokes().addItem(stroke);
        }
        // Group strokes go into the separate group list, so the two sets stay apart.
        if (null != inkSource.getStrokeGroup()) {
            for (InkStrokeElement inkStrok : inkSource.getStrokeGroup().getStrokes()) {
                InkStroke stroke = new InkStroke();
                InkStrokeConverter.importStroke(owner, stroke, inkStrok);
                ink.getGroupStrokes().addItem(stroke);
            }
        }
    }

    public static void exportInkData(InkData ink, com.aspose.slides.internal.markup.InkElement inkDestination) {
        inkDestination.setProperties(ink.getProperties());
        // A null or empty stroke list writes no stroke elements.
        if (ink.getStrokes() != null && ink.getStrokes().size() > 0) {
            Iterator iterator = ink.getStrokes().iterator();
            try {
                while (iterator.hasNext()) {
                    InkStroke stroke = (InkStroke) iterator.next();
                    InkStrokeElement inkStroke = new InkStrokeElement();
                    InkStrokeConverter.exportStroke(stroke, inkStroke);
                    inkDestination.addStroke(inkStroke);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // The group element is created and attached only when there are group strokes, so an empty
        // group list leaves the destination without a stroke group.
        if (ink.getGroupStrokes() != null && ink.getGroupStrokes().size() > 0) {
            com.aspose.slides.internal.markup.InkStrokeGroup strokes = new com.aspose.slides.internal.markup.InkStrokeGroup();
            Iterator iterator = ink.getGroupStrokes().iterator();
            try {
                while (iterator.hasNext()) {
                    InkStroke stroke = (InkStroke) iterator.next();
                    InkStrokeElement inkStroke = new InkStrokeElement();
                    InkStrokeConverter.exportStroke(stroke, inkStroke);
                    strokes.addStroke(inkStroke);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            inkDestination.setStrokeGroup(strokes);
        }
    }
}
