/*
 * Converts one gray operand in 0..1 into an ARGB value with equal red, green and blue, and stores
 * it as the state's stroke brush, keeping the alpha of the current stroke color.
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

public class SetGrayFillColorOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetGrayFillColorOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        GraphicsState gs = this.state.getState();
        // There is no null or count check, and the first operand must be a CosNumber; any further
        // operands are ignored. For example, 0.2 × 255 = 51 gives the color (alpha, 51, 51, 51).
        int intValue = TypeHelper.castToInt(Double.valueOf(MsMath.round((((CosNumber)operands.get_Item((int)0)).getValue() * 255.0f))), 14);
        gs.setStrokeBrush(ArgbColor.of(gs.getStrokeColorCopy().getAlpha() & 0xFF, (int)intValue, (int)intValue, (int)intValue).toArgb());
        this.state.setState(gs);
    }
}
