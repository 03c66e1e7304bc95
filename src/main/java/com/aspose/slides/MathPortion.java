/*
 * Wraps one math paragraph in a text portion and keeps the two linked both ways. The public
 * constructor makes a fresh paragraph. The package constructor adopts an existing paragraph only
 * when it has no parent yet. The copy constructor rebuilds the paragraph block by block from
 * another portion, along with its format, justification and creation flag. updateParagraphState
 * walks up from this portion to the enclosing text frame and marks that frame as changed.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 *  Represents a portion containing math entities.
 * 
 */
public final class MathPortion extends Portion implements IMathPortion {

    /**
     *  Gets the math paragraph holding the math entities.
     * 
     * @return The math paragraph.
     */
    private final MathParagraph paragraph;
    @Override
    public final IMathParagraph getMathParagraph() {
        return paragraph;
    }

    public MathPortion() {
        paragraph = new MathParagraph(this);
        paragraph.setCreatedWithPortion(true);
    }

    MathPortion(MathParagraph paragraph) {
        // A paragraph that already has a parent is rejected, so one paragraph never backs two
        // portions.
        if (paragraph.getParent_Immediate() != null) {
            throw new PptxEditException("Can't set already used math paragraph");
        }

        paragraph.setParentPortion(this);
        this.paragraph = paragraph;
    }

    MathPortion(MathPortion equation) {
        (((PortionFormat) getPortionFormat())).copyFrom(equation.getPortionFormatInternal());

        MathParagraph clonedParagraph = new MathParagraph(this);
        clonedParagraph.setCreatedWithPortion(equation.paragraph.isCreatedWithPortion());
        clonedParagraph.setJustification(equation.paragraph.getJustification());

        Iterator blockIterator = equation.paragraph.iterator();
        try {
            while (blockIterator.hasNext()) {
                IMathBlock mathBlock = (IMathBlock) blockIterator.next();

                IMathElement[] elements = new IMathElement[mathBlock.getCount()];
                mathBlock.copyTo(elements, 0);
                MathBlock clonedBlock = new MathBlock();
                // Each element's parent is reset before the element is added to the new block.
                for (IMathElement element : elements) {
                    ((MathElementBase) element).resetParent();
                    clonedBlock.add(element);
                }

                clonedParagraph.add(clonedBlock);
            }
        } finally {
            if (TypeHelper.is(blockIterator, IDisposable.class)) {
                ((IDisposable) blockIterator).dispose();
            }
        }
        // The field is assigned last, so the portion keeps no paragraph if copying throws.
        this.paragraph = clonedParagraph;
    }

    final void updateParagraphState() {
        // If any link up the chain is missing or of another type, the method does nothing and does
        // not throw.
        PortionCollection portions = TypeHelper.as(getParent_Immediate(), PortionCollection.class);
        if (portions != null && portions.getParentParagraph() != null) {
            ParagraphCollection paragraphCollection = TypeHelper.as(portions.getParentParagraph().getParent_Immediate(), ParagraphCollection.class);
            if (paragraphCollection != null && paragraphCollection.getParentTextFrame() != null) {
                paragraphCollection.getParentTextFrame().setChanged(true);
            }
        }
    }
}
