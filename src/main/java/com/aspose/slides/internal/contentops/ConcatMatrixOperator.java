/*
 * Composes a six-number matrix operand list onto the current transform of the render context's
 * graphics state. The operands build a new matrix. That matrix is multiplied with the state's
 * existing transform and stored back as the state's transform, so repeated calls build on one
 * another.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.geometry.AffineMatrix;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.rendering.RenderContext;

public class ConcatMatrixOperator implements DrawOperation {

    private final RenderContext context;

    public ConcatMatrixOperator(RenderContext context) {
        this.context = context;
    }

    @Override
    public final void process(PdfOperator operator, List<CosObject> operands) {
        // A null list or fewer than six operands leaves the transform untouched, and operands
        // after the sixth are never read.
        if ((operands == null) || (operands.size() < 6))
            return;


        AffineMatrix cur = new AffineMatrix(
                ((CosNumber) operands.get_Item(0)).getValue(),
                ((CosNumber) operands.get_Item(1)).getValue(),
                ((CosNumber) operands.get_Item(2)).getValue(),
                ((CosNumber) operands.get_Item(3)).getValue(),
                ((CosNumber) operands.get_Item(4)).getValue(),
                ((CosNumber) operands.get_Item(5)).getValue());

        GraphicsState state = this.context.getState();

        cur.multiply(state.getTransform(), 1);
        state.setTransform(cur);
    }
}
