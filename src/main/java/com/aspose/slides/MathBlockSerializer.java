/*
 * Converts math content in both directions between a math block and its MathBlockData element
 * list. fillMathBlock clears the block and appends one converted element per child entry of the
 * data, while collectMathElements turns each IMathElement of a block into a node appended to the
 * data. Both reject a null block or null data with ArgumentNullException, and both dispose the
 * iterator when it implements IDisposable, even if a conversion throws.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.drawingml.MathBlockData;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathBlockSerializer {

    public static void fillMathBlock(MathBlock mathBlock, MathBlockData mathBlockElementData,
                                     ChartContext chartContext, MathPortion parentPortion) {

        if (mathBlock == null)
            throw new ArgumentNullException("mathBlock");

        if (mathBlockElementData == null)
            throw new ArgumentNullException("mathBlockElementData");

        // Clearing first makes the block hold only the data's entries, so filling the same block
        // twice does not duplicate elements.
        mathBlock.clear();

        Iterator iterator = mathBlockElementData.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                MathElementFactory.addConvertedElement((ChildEntry) iterator.next(), mathBlock, chartContext, parentPortion);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public static void collectMathElements(IMathBlock mathBlock, MathBlockData mathBlockElementData, DocumentContext documentContext) {
        if (mathBlock == null)
            throw new ArgumentNullException("mathBlock");

        if (mathBlockElementData == null)
            throw new ArgumentNullException("mathBlockElementData");

        Iterator iterator = mathBlock.iterator();
        try {
            while (iterator.hasNext()) {
                // Unlike fillMathBlock, this method does not clear the data first, so nodes follow
                // whatever the data already holds, in block iteration order.
                mathBlockElementData.addElement(MathElementFactory.toMathNode((IMathElement) iterator.next(), documentContext));
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
