/*
 * Reads one number, copies the state's matrix, sets that number as the copy's scale, and stores a
 * further copy as the state's text state. It then writes the state back to the context. A null or
 * empty operand list changes nothing.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.Matrix;
import com.aspose.slides.internal.rendering.RenderContext;

public class SetGraphicsParameterOperator implements DrawOperation {
    private final RenderContext context;

    public SetGraphicsParameterOperator(RenderContext context) {
        this.context = context;
    }

    @Override
    public void process(PdfOperator operator, List<CosObject> operands) {
        if (operands == null || operands.size() < 1)
            return;

        CosNumber flatness = (CosNumber) operands.get_Item(0);

        GraphicsState state = this.context.getState();

        // Copying leaves the object returned by getMatrix unchanged, so only the stored copy
        // carries the new scale.
        Matrix matrix = state.getMatrix().copy();
        matrix.setScale(flatness.getValue());
        state.setTextState(matrix.copy());

        this.context.setState(state);
    }
}
