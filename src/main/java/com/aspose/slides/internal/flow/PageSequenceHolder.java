/*
 * Records page sequences in the order they are set and keeps the page count of all sequences
 * before the current one, so each laid-out item gets a page index across the whole document. The
 * command, finish and text hooks do nothing here.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.text.TextSource;

public class PageSequenceHolder {
    private List<PageSequence> pageSequences = null;
    private int pageOffset = 0;
    protected PageSequence currentSequence;

    public PageSequenceHolder() {
        pageSequences = new List<PageSequence>();
    }

    public void setPageSequence(PageSequence pageSequence) {
        if (pageSequence == null) {
            throw new NullReferenceException("pageSequence must not be null");
        } else {
            if (currentSequence != null) {
                // The outgoing sequence's page count is added on switching; a first sequence that
                // ended with 3 pages gives an offset of 3.
                pageOffset += currentSequence.getPageCount();
            }

            currentSequence = pageSequence;
            pageSequences.addItem(currentSequence);
        }
    }

    public void layoutItem(LayoutItem item) {
        currentSequence.layoutItem(item);
        // The index is zero-based across all sequences: an offset of 3 with 2 pages in the current
        // sequence gives 4. setPageSequence must have been called first.
        item.setPageIndex(pageOffset + currentSequence.getPageCount() - 1);
        item.setSequence(currentSequence);
    }

    public void addCommand(Command command) {
    }

    public void finish() {
    }

    public final PageSequence getCurrentSequence() {
        return currentSequence;
    }

    public final int getSequenceCount() {
        return pageSequences.size();
    }

    public final int getPageCount(int sequence) {
        // Sequence numbers are one-based, so 1 is the first sequence set.
        return pageSequences.get_Item(sequence - 1).getPageCount();
    }

    public final LayoutItem getPageItem(int sequence, int page) {
        return pageSequences.get_Item(sequence - 1).getPageItem(page);
    }

    public void writeText(TextSource textPart) {
    }
}
