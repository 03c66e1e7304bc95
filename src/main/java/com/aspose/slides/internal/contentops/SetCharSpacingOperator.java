/*
 * Sets the character spacing kept in the text matrix of the current graphics state from a numeric
 * operand.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.internal.pdfcontent.Matrix;

public class SetCharSpacingOperator implements OperatorHandler
{
    private final GraphicsStateContext state;

    public SetCharSpacingOperator(GraphicsStateContext context)
    {
        state = context;
    }

    @Override
    public final void apply(PdfOperator opc, List<CosObject> operands)
    {
        if (operands == null || !(operands.size() > 0))
        {
            return;
        }

        // Takes the last operand rather than the first; an empty list or a non-numeric last
        // operand leaves the state unchanged.
        CosObject spacingObj = operands.get_Item(operands.size() - 1);

        if (!TypeHelper.isInstanceOf(spacingObj, CosNumber.class))
        {
            return;
        }

        final CosNumber cosSpacing = TypeHelper.castTo(spacingObj, CosNumber.class);
        float spacing = cosSpacing.getFloatValue();
        GraphicsState gs = state.getState();
        // The spacing is set on a copy of the matrix, that copy is stored on the state, and the
        // state is assigned back to the context so the change shows through it.
        Matrix m = gs.getMatrix().copy();
        m.setCharSpacing(spacing);
        gs.setMatrix(m.copy());
        state.setState(gs);
    }
}
