/*
 * Turns three numeric operands in 0..1 into an ARGB value and stores it as the state's stroke
 * brush, keeping the alpha of the current stroke color.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.MsMath;

public class SetFillRgbColorOperator implements Operator
{

    private final GraphicsStateHolder state;

    public SetFillRgbColorOperator(GraphicsStateHolder state)
    {
        this.state = state;
    }
    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        GraphicsState gs = this.state.getState();
        // There is no count check: the list must hold at least three CosNumber entries, or the
        // lookup or the cast fails. Each component is scaled to 0..255 before rounding; 0.5
        // becomes 127.5, which rounds to 128.
        float floatValue = ((com.aspose.slides.internal.pdf2.CosNumber)operands.get_Item((int)0)).getValue() * 255.0f;
        float floatValue2 = ((com.aspose.slides.internal.pdf2.CosNumber)operands.get_Item((int)1)).getValue() * 255.0f;
        float floatValue3 = ((com.aspose.slides.internal.pdf2.CosNumber)operands.get_Item((int)2)).getValue() * 255.0f;
        // The alpha is masked to 0..255 from a copy of the stroke color, so only red, green and
        // blue change; the rounded doubles are converted to int before the color is packed with
        // toArgb.
        gs.setStrokeBrush(ArgbColor.of(gs.getStrokeColorCopy().getAlpha() & 0xFF,
                TypeHelper.castToInt(Double.valueOf(MsMath.round(floatValue)), 14),
                TypeHelper.castToInt(Double.valueOf(MsMath.round(floatValue2)), 14),
                TypeHelper.castToInt(Double.valueOf(MsMath.round(floatValue3)), 14)).toArgb());
        this.state.setState(gs);
    }
}
