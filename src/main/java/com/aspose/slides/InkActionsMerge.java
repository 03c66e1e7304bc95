/*
 * Renders an ink action as one merged ink. The merged ink is a copy of the base ink that carries
 * the action's stroke and raw frame, plus points gathered from every ink in the action's groups.
 * It is then drawn with the same render, layout and interruption arguments.
 */
package com.aspose.slides;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class InkActionsMerge extends ShapeRenderer2 {

    public InkActionsMerge(InkActions ia) {
        super(ia);
    }

    public final InkActions getInkActions() {
        return (InkActions) super.getTarget();
    }

    @Override
    void mergeInk(RenderContext2 context, LayoutContext layoutContext, InterruptionToken interruptionToken) {
        Ink ink = new Ink(getInkActions().getBaseInk());
        ink.getStrokes().addItem(getInkActions().getStroke());
        ink.setRawFrame(getInkActions().getRawFrame());
        Iterator groupIterator = getInkActions().getGroups().iterator();
        try {
            while (groupIterator.hasNext()) {
                Iterator entryIterator = ((InkGroup) groupIterator.next()).getEntries().iterator();
                try {
                    while (entryIterator.hasNext()) {
                        // Only the first x and first y value of each ink are appended, and each
                        // list is checked on its own. An ink with y values but no x values adds to
                        // y alone, so the two lists can end up with different lengths.
                        Iterator inkIterator = ((InkEntry) entryIterator.next()).getInks().iterator();
                        try {
                            while (inkIterator.hasNext()) {
                                Ink entryInk = (Ink) inkIterator.next();
                                if (entryInk.getXValues().size() > 0)
                                    ink.getXValues().addItem(entryInk.getXValues().get_Item(0));
                                if (entryInk.getYValues().size() > 0)
                                    ink.getYValues().addItem(entryInk.getYValues().get_Item(0));
                            }
                        } finally {
                            // Each iterator is disposed in a finally block when it implements
                            // IDisposable, even if the loop body throws.
                            if (TypeHelper.isInstanceOf(inkIterator, IDisposable.class))
                                ((IDisposable) inkIterator).dispose();
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(entryIterator, IDisposable.class))
                        ((IDisposable) entryIterator).dispose();
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(groupIterator, IDisposable.class))
                ((IDisposable) groupIterator).dispose();
        }

        ink.getRenderer().render(context, layoutContext, interruptionToken);
    }
}
