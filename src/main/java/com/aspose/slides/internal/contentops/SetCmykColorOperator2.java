/*
 * Switches the text brush to the device CMYK color space with the operand components, and also
 * records an RGB equivalent as the state's color.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorspace.ColorBrush;
import com.aspose.slides.internal.colorspaces.DeviceCmykColorSpace;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.ms.System.MathHelper;

public class SetCmykColorOperator2 implements OperatorHandler
{
    private final GraphicsStateContext state;

    public SetCmykColorOperator2(GraphicsStateContext context)
    {
        state = context;
    }

    @Override
    public void apply(PdfOperator opc, List<CosObject> operands)
    {
        // Exactly four operands are required, one per CMYK component; any other count is ignored,
        // and each must be a CosNumber.
        if (operands == null || operands.size() != 4)
        {
            return;
        }

        DeviceCmykColorSpace colorSpace = DeviceCmykColorSpace.INSTANCE;
        GraphicsState gs = this.state.getState();
        ColorBrush brush = gs.getTextBrush();
        brush.setColorSpace(colorSpace);

        float[] cmyk = new float[4];

        for (int i = 0; i < operands.size(); i++)
        {
            cmyk[i] = ((CosNumber)operands.get_Item(i)).getFloatValue();
        }

        brush.setComponents(cmyk);
        float[] rgb = DeviceCmykColorSpace.INSTANCE.toRgb(cmyk);
        // Each RGB component in the 0 to 1 range is scaled to 0 to 255 and rounded, for example
        // 0.2 gives 51.
        int r = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(rgb[0] * 255)), 14);
        int g = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(rgb[1] * 255)), 14);
        int b = TypeHelper.castToInt32(Double.valueOf(MathHelper.round(rgb[2] * 255)), 14);
        // The alpha comes from the state's clip path, masked to one byte.
        gs.setColor(ArgbColor.fromArgb(gs.getClipPath().getAlpha() & 0xFF, r, g, b).toRgba());
        gs.setTextBrush(brush);
        state.setState(gs);
    }
}
