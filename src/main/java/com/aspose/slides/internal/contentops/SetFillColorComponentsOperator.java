/*
 * Copies up to three numeric operands into the fill brush's components, then stores the brush on
 * the state and the state on the holder.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorspaces.ColorValue;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;

public class SetFillColorComponentsOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetFillColorComponentsOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public void execute(PdfOperator op, List<CosObject> operands)
    {
        // A null list or more than three operands skips the update entirely; fewer than three is
        // accepted.
        if (operands != null && operands.size() <= 3)
        {
            GraphicsState gs = this.state.getState();
            ColorValue fillbrush = gs.getFillBrush();
            // Always three slots, so missing operands stay 0; one operand of 0.5 gives {0.5, 0,
            // 0}, and an empty list gives {0, 0, 0}.
            float[] components = new float[3];
            for (int i = 0; i < operands.size(); ++i)
            {
                // Each operand must be a CosNumber, or the cast fails.
                components[i] = ((CosNumber)operands.get_Item(i)).getValue();
            }
            fillbrush.setComponents(components);
            gs.setFillBrush(fillbrush);
            this.state.setState(gs);
        }
    }
}
