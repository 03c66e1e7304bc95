/*
 * Sets the word spacing kept in the text matrix from the first operand.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.internal.pdfcontent.Matrix;

public class SetWordSpacingOperator implements OperatorHandler
{
    private final GraphicsStateContext state;

    public SetWordSpacingOperator(GraphicsStateContext context)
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

        final CosNumber cosSpacing = (CosNumber)operands.get_Item(0);
        // Reads getValue rather than getFloatValue and stores the result as a float; only the
        // operand count is checked, so the first operand must be a CosNumber.
        float spacing = cosSpacing.getValue();
        GraphicsState gs = state.getState();
        Matrix m = gs.getMatrix().copy();
        m.setWordSpacing(spacing);
        // The changed matrix copy goes back on the state, which is then reassigned to the context.
        gs.setMatrix(m.copy());
        state.setState(gs);
    }
}
