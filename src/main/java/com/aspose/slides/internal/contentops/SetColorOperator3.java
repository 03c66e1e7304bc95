/*
 * Sets the text brush color from operands read in a color space found in the current page
 * resources. The color space is looked up in the resources on top of the resource stack, keyed by
 * the state's stroke color value. The first operand is converted to a component array that feeds
 * the brush, and arrays of one or three components also set the state's RGB color.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.colorspace.ColorBrush;
import com.aspose.slides.internal.colorspaces.ColorSpace2;
import com.aspose.slides.internal.colorspace.ComponentColorSpace;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.ms.System.MathHelper;

public class SetColorOperator3 implements OperatorHandler
{
    private final GraphicsStateContext state;
    /**
     * peek is called on every apply that has operands, so the stack must not be empty at that
     * point.
     */
    private final Stack<PageResources> resourceStack;

    public SetColorOperator3(GraphicsStateContext context, Stack<PageResources> resourceStack)
    {
        state = context;
        this.resourceStack = resourceStack;
    }

    @Override
    public final void apply(PdfOperator opc, List<CosObject> operands)
    {
        if (operands == null || operands.size() < 1)
        {
            return;
        }

        GraphicsState gs = state.getState();
        ColorSpace2 selColorSpace = (ColorSpace2)resourceStack.peek().getColorSpaces().get_Item(gs.getStrokeColor());
        ColorBrush brush = gs.getTextBrush();

        // If the resources hold no color space under that key, the state is left unchanged.
        if (selColorSpace != null)
        {
            ComponentColorSpace colorSpaceClass = (ComponentColorSpace)selColorSpace;
            colorSpaceClass.getComponentCount();
            // Only the first operand is passed on; how it becomes an array is decided by the color
            // space.
            CosArray colArray = colorSpaceClass.toColorArray(operands.get_Item(0));

            brush.setComponents(colArray.toFloatArray());

            // One component is treated as gray and copied to red, green and blue, for example 0.4
            // gives 102, 102, 102.
            if (colArray.getCount() == 1)
            {
                CosNumber col1 = ((CosNumber)(colArray.get(0)));
                int r = TypeHelper.castToInt32(Double.valueOf(MathHelper.round((col1).getFloatValue() * 255)), 14);
                gs.setColor(ArgbColor.fromArgb(gs.getClipPath().getAlpha() & 0xFF, r, r, r).toRgba());
            }
            else if (colArray.getCount() == 3)
            {

                // Three components are read as red, green and blue; any other count updates only
                // the brush components and leaves the state color as it was.
                CosNumber col1 = ((CosNumber)(colArray.get(0)));
                int r = TypeHelper.castToInt32(Double.valueOf(MathHelper.round((col1).getFloatValue() * 255)), 14);
                CosNumber col2 = ((CosNumber)(colArray.get(1)));
                int g = TypeHelper.castToInt32(Double.valueOf(MathHelper.round((col2).getFloatValue() * 255)), 14);
                CosNumber col3 = ((CosNumber)(colArray.get(2)));
                int b = TypeHelper.castToInt32(Double.valueOf(MathHelper.round((col3).getFloatValue() * 255)), 14);
                gs.setColor(ArgbColor.fromArgb(gs.getClipPath().getAlpha() & 0xFF, r, g, b).toRgba());
            }

            // Brush and state are written back for every component count.
            gs.setTextBrush(brush);
            state.setState(gs);
        }
    }
}
