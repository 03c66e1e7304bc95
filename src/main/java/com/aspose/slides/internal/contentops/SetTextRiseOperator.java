/*
 * Stores the text rise from the first operand directly on the graphics state rather than in the
 * text matrix.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;

public class SetTextRiseOperator implements OperatorHandler
{
    private final GraphicsStateContext state;

    public SetTextRiseOperator(GraphicsStateContext context)
    {
        state = context;
    }

    @Override
    public void apply(PdfOperator opc, List<CosObject> operands)
    {
        if (operands == null || !(operands.size() >= 1))
        {
            return;
        }

        // Only the list is checked; the first operand must be a CosNumber or the cast fails, and
        // further operands are ignored.
        CosNumber cosRise = (CosNumber)operands.get_Item(0);
        float rise = cosRise.getFloatValue();
        GraphicsState gs = state.getState();
        gs.setTextRise(rise);
        state.setState(gs);
    }
}
