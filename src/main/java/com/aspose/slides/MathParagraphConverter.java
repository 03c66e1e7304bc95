/*
 * Converts a math paragraph between the object model and its markup element data. fillParagraph
 * resets the paragraph and reads justification when the properties hold it. It then creates one
 * MathBlock per block element, adds it and fills it through MathBlockSerializer, and finally marks
 * the paragraph initialized. exportParagraph always writes justification into a new properties
 * holder and then appends the elements of each block, in iteration order, to the element data's
 * block list. Both methods throw ArgumentNullException for a null paragraph or element data.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.markup.MathBlockElementData;
import com.aspose.slides.internal.markup.MathParagraphElementData;
import com.aspose.slides.internal.markup.MathVal;
import com.aspose.slides.internal.markup.NestedElementHolder;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MathParagraphConverter {

    public static void fillParagraph(
            MathParagraph mathParagraph,
            MathParagraphElementData mathParagraphElementData,
            ChartContext context,
            MathPortion portion) {

        if (mathParagraph == null)
            throw new ArgumentNullException("mathParagraph");

        if (mathParagraphElementData == null) {
            throw new ArgumentNullException("mathParagraphElementData");
        }

        mathParagraph.resetContent();

        // Missing properties or content leave the paragraph's current justification untouched.
        if (mathParagraphElementData.getProperties() != null
                && mathParagraphElementData.getProperties().getContent() != null) {
            mathParagraph.setJustification(
                    MathValueConverter.toJustification(mathParagraphElementData.getProperties().getContent().getValue()));
        }

        for (MathBlockElementData mathBlockData : mathParagraphElementData.getMathBlocks()) {

            MathBlock mathBlock = new MathBlock();
            mathParagraph.add(mathBlock);

            MathBlockSerializer.fillMathBlock(mathBlock, mathBlockData, context, portion);
        }

        // Set only after every block is filled, so an exception from a block leaves the flag
        // unset.
        mathParagraph.setInitialized(true);
    }

    public static void exportParagraph(
            MathParagraph mathParagraph,
            MathParagraphElementData mathParagraphElementData,
            DocumentContext context) {

        if (mathParagraph == null)
            throw new ArgumentNullException("mathParagraph");

        if (mathParagraphElementData == null) {
            throw new ArgumentNullException("mathParagraphElementData");
        }

        // Justification is written even when it was never changed, so exported data always carries
        // a properties holder.
        MathVal mathVal = new MathVal();
        mathVal.setValue(MathValueConverter.toMarkupValue(mathParagraph.getJustification()));

        NestedElementHolder mathPropertiesHolder = new NestedElementHolder();
        mathPropertiesHolder.setContent(mathVal);

        mathParagraphElementData.setProperties(mathPropertiesHolder);

        // Blocks are appended to the shared list in the paragraph's iteration order, which becomes
        // their order in the markup.
        Iterator iterator = mathParagraph.iterator();
        try {
            while (iterator.hasNext()) {
                MathBlockSerializer.collectMathElements((IMathBlock) iterator.next(),
                        mathParagraphElementData.getMathBlockList(), context);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
