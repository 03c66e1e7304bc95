/*
 * Loads the parallel timing nodes of one markup sequence element into a Sequence. It rejects null
 * arguments, an element whose kind is not 6, and any child with an unexpected name. Each valid
 * child is handed to ParNodeReader in document order.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ParNodeProcessor {
    public static void loadParNodes(Sequence sequence, com.aspose.slides.internal.markup.SequenceElement seqElement, TimingReadContext context) {
        if (sequence == null)
            throw new ArgumentNullException("sequence");
        if (seqElement == null)
            throw new ArgumentNullException("seqElement");

        if (seqElement.getKind() != 6)
            throw new InvalidOperationException();

        Iterator iterator = seqElement.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.ChildEntry c = (com.aspose.slides.internal.markup.ChildEntry) iterator.next();
                // The first child with another name stops loading, but children before it have
                // already been read into the sequence.
                if (!"".equals(c.getName()))
                    throw new InvalidOperationException("par node container expected");

                ParNodeReader.read(sequence, (com.aspose.slides.internal.markup.ParElement) c.getValue(), context);
            }
        } finally {
            // Disposal runs in finally, so it also happens when a child is rejected or reading
            // throws.
            if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
