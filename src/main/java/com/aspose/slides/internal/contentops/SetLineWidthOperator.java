/*
 * Records a numeric operand on a copy of the state's matrix through setGreen, and makes a further
 * copy of that matrix the state's transform.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdfcontent.Matrix;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;

public class SetLineWidthOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetLineWidthOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // The list must not be null. A missing or non-numeric first operand leaves the state
        // unchanged, and later operands are ignored.
        if (operands.size() > 0 && TypeHelper.isInstance(operands.get_Item(0), CosNumber.class))
        {
            CosNumber number = TypeHelper.as(operands.get_Item(0), CosNumber.class);
            GraphicsState gs = this.state.getState();
            Matrix newMat = gs.getMatrix().copy();
            // Only the copy is edited; the state's matrix changes only through setTransform on the
            // next line.
            newMat.setGreen(number.getValue());
            gs.setTransform(newMat.copy());
            this.state.setState(gs);
        }
    }
}
