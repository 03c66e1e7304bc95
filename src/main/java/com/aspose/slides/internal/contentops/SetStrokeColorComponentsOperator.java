/*
 * Copies up to three numeric operands into the ColorValue returned by getTextBrush, and stores
 * that brush as the state's stroke brush before writing the state back.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorspaces.ColorValue;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;

public class SetStrokeColorComponentsOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetStrokeColorComponentsOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // A null list or more than three operands skips the update; fewer than three is accepted.
        if (operands != null && operands.size() <= 3)
        {
            GraphicsState gs = this.state.getState();
            ColorValue textbrush = gs.getTextBrush();
            // Always three slots, so missing operands stay 0; two operands 0.1 and 0.2 give {0.1,
            // 0.2, 0}.
            float[] components = new float[3];
            for (int i = 0; i < operands.size(); ++i)
            {
                // Each operand must be a CosNumber, or the cast fails.
                components[i] = ((CosNumber)operands.get_Item(i)).getValue();
            }
            textbrush.setComponents(components);
            gs.setStrokeBrush(textbrush);
            this.state.setState(gs);
        }
    }
}
