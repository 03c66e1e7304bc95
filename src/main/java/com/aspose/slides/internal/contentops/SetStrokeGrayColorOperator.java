/*
 * Sets the state's fill color from either one gray operand or three RGB operands in 0..1, each
 * scaled to 0..255. The alpha is taken from the value returned by getClipPath, masked to 0..255.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.MsMath;

public class SetStrokeGrayColorOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetStrokeGrayColorOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }

    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // There is no null check, so the list must not be null.
        GraphicsState gs = this.state.getState();
        if (operands.size() == 1)
        {
            // With one operand, that value fills all three channels; 1.0 × 255 = 255 gives (alpha,
            // 255, 255, 255).
            int intValue = TypeHelper.castToInt(Double.valueOf(MsMath.round((((CosNumber)operands.get_Item((int)0)).getValue() * 255.0f))), 14);
            gs.setFillColor(ArgbColor.of(gs.getClipPath().getAlpha() & 0xFF, (int)intValue, (int)intValue, (int)intValue).toArgb());

        }
        else if (operands.size() == 3)
        {
            // With three operands, each channel is scaled and rounded on its own; (1, 0.5, 0)
            // gives 255, 127.5 rounded to 128, and 0.
            int red = TypeHelper.castToInt(Double.valueOf(MsMath.round((((CosNumber)operands.get_Item((int)0)).getValue() * 255.0f))), 14);
            int green = TypeHelper.castToInt(Double.valueOf(MsMath.round((((CosNumber)operands.get_Item((int)1)).getValue() * 255.0f))), 14);
            int blue = TypeHelper.castToInt(Double.valueOf(MsMath.round((((CosNumber)operands.get_Item((int)2)).getValue() * 255.0f))), 14);
            gs.setFillColor(ArgbColor.of(gs.getClipPath().getAlpha() & 0xFF, red, green, blue).toArgb());
        }

        // This runs for any operand count, so a list of 0, 2, or 4 or more operands still writes
        // back the unchanged state.
        this.state.setState(gs);
    }
}
