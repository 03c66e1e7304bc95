/*
 * Collects cross-reference sections keyed by their file offset and merges them into a single view.
 * A parser calls startSection for each section, then addOffset for its entries and setTrailer for
 * its trailer; both of those write only into the most recently started section. resolve then
 * chooses an order, either following Prev links back from a given section or using every section
 * by ascending offset, and feeds trailers and offsets into one merged set in that order.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.ObjectReference;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class XrefChain {
    private final Dictionary<Long, ObjectOffsets> sections = new Dictionary<Long, ObjectOffsets>();

    /**
     * The section that addOffset and setTrailer write into. Until startSection is first called it
     * is null, and both methods do nothing.
     */
    private ObjectOffsets currentSection;
    /**
     * Assigned by the first resolve call. Once it is non-null, later resolve calls return at once
     * and getTrailer returns its trailer.
     */
    private ObjectOffsets merged;

    public final CosDictionary getTrailer() {
        return merged != null ? merged.getTrailer() : null;
    }

    public final Dictionary<ObjectReference, Long> getOffsets() {
        // Returns the offsets of the current section, not the merged ones. Before any section is
        // started, it returns a new empty dictionary.
        return currentSection != null ? currentSection.getOffsets() : new Dictionary<ObjectReference, Long>();
    }

    public final void resolve(long firstSection) {
        // Only the first call has any effect, so sections started after it are never merged.
        if (merged != null) {
            return;
        }

        merged = new ObjectOffsets();
        merged.setTrailer(new CosDictionary());

        ObjectOffsets first = null;

        if( sections.containsKey(firstSection) ) {
            first = sections.get_Item(firstSection);
        }

        List<Long> updates = new List<Long>();

        // If the start offset has no recorded section, every section is merged in ascending offset
        // order.
        if (first == null) {
            updates.addRange(sections.getKeys());
            updates.sort();
        } else {
            updates = collectChain(firstSection, first);
        }

        Iterator<Long> iterator = updates.iterator();
        try {
            while (iterator.hasNext()) {
                long s = TypeHelper.unboxing(iterator.next(), long.class).longValue();
                if (sections.containsKey(s)) {
                    ObjectOffsets section = sections.get_Item(s);

                    if (section.getTrailer() != null) {
                        // Trailer entries from each section are added into the single merged
                        // trailer in chain order.
                        merged.getTrailer().addAll(section.getTrailer());
                    }

                    merged.mergeFrom(section);
                }
            }
        } finally {
            if (TypeHelper.instanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private List<Long> collectChain(long firstOffset, ObjectOffsets first) {
        List<Long> result = new List<Long>();
        ObjectOffsets current = first;
        long currentOffset = firstOffset;

        // The start offset is recorded first, and the list is reversed at the end so it runs from
        // the last section reached back to the start. For example, start 900 with Prev 500, and
        // 500 with Prev 100, gives [900, 500, 100], which becomes [100, 500, 900].
        result.addItem(currentOffset);

        while (current.getTrailer() != null) {
            CosObject prev = current.getTrailer().getEntry(CosName.PREV);

            long prevOffset = -1;

            // A Prev entry that is absent or not a number leaves prevOffset at -1, which ends the
            // walk.
            if (prev != null && TypeHelper.is(prev, CosNumber.class)) {
                prevOffset = TypeHelper.as(prev, CosNumber.class).integerValue();
            }

            // The walk also stops when Prev points to an offset with no recorded section.
            if (prevOffset == -1 || !sections.containsKey(prevOffset)) {
                break;
            }

            currentOffset = prevOffset;
            current = sections.get_Item(currentOffset);

            result.addItem(currentOffset);

            // This stops Prev loops once the list holds as many entries as there are sections.
            // With sections 100 and 500 pointing at each other and a start of 500, the walk stops
            // at [500, 100].
            if (result.size() >= sections.size()) {
                // Incorrect chain with cycle
                break;
            }
        }

        result.reverse();

        return result;
    }

    public final void setTrailer(CosDictionary dict) {
        if (currentSection != null) {
            currentSection.setTrailer(dict);
        }
    }

    public final void startSection(long offset) {
        currentSection = new ObjectOffsets();
        sections.addItem(offset, currentSection);
    }

    public final void addOffset(ObjectReference objRef, long offset) {
        if (currentSection != null) {
            currentSection.getOffsets().addItem(objRef, offset);
        }
    }

}
