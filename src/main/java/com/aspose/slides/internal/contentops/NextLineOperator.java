/*
 * Moves to the next line by reusing the Td handler from the shared handler dictionary instead of
 * changing the state itself.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdf2.CosReal;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.internal.pdfcontent.Matrix;

public class NextLineOperator implements OperatorHandler
{
    private Dictionary<String, OperatorHandler> handlers;
    private final GraphicsStateContext state;

    public NextLineOperator(Dictionary<String, OperatorHandler> handlers, GraphicsStateContext state)
    {
        this.handlers = handlers;
        this.state = state;
    }

    @Override
    public void apply(PdfOperator opc, List<CosObject> operands)
    {
        // delegates to the Td handler with synthesized operands
        List<CosObject> dummy = new List<CosObject>();
        dummy.addItem(new CosReal(0f));
        // The matrix is copied only to read its scale; the second operand is its negation, so a
        // scale of 12 produces operands (0, -12).
        Matrix m = state.getState().getMatrix().copy();
        dummy.addItem(new CosReal(-1 * m.getScale()));

        // If no Td handler is registered at call time the operator does nothing, so its whole
        // effect depends on that handler.
        if (handlers.containsKey("Td"))
        {
            PdfOperator td = new PdfOperator("Td");
            OperatorHandler operatorT = handlers.get_Item("Td");
            operatorT.apply(td, dummy);
        }
    }
}
