/*
 * Sets the horizontal scale kept in the text matrix from the first operand, which must be numeric.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.internal.pdfcontent.Matrix;

public class SetHorizontalScaleOperator implements OperatorHandler
{
    private final GraphicsStateContext state;

    public SetHorizontalScaleOperator(GraphicsStateContext context)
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

        // A non-numeric first operand is ignored, just as an empty or null list is.
        if (!TypeHelper.isInstanceOf(operands.get_Item(0), CosNumber.class))
        {
            return;
        }

        final CosNumber cosScale = TypeHelper.castTo(operands.get_Item(0), CosNumber.class);
        // the operand is a percentage
        float scale = cosScale.getFloatValue() / 100f;
        GraphicsState gs = state.getState();
        Matrix m = gs.getMatrix().copy();
        m.setHorizontalScale(scale);
        // The changed copy is stored on the state, and the state is reassigned to the context.
        gs.setMatrix(m.copy());
        state.setState(gs);
    }
}
