/*
 * Sets the graphics state's color space from the first operand, using either a name's string or an
 * array's first element, then writes the state back to the holder.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.typeutils.TypeHelper;

public class SetColorOperator4 implements Operator
{
    private final GraphicsStateHolder state;


    public SetColorOperator4(GraphicsStateHolder state)
    {
        this.state = state;
    }

    @Override
    public void execute(PdfOperator op, List<CosObject> operands)
    {
        // A null or empty list leaves the state untouched; operands after the first are ignored.
        if (operands == null || operands.size() < 1) {
            return;
        }


        GraphicsState gs = state.getState();

        CosObject arg = operands.get_Item(0);
        // A name sets the color space to its string; an array sets it from element 0; any other
        // type leaves the color space as it was, but the state is still written back.
        if (TypeHelper.isInstance(arg, CosName.class)) {
            CosName csName = TypeHelper.as(arg, CosName.class);
            gs.setColorSpace(csName.getName());
        }

        if (TypeHelper.isInstance(arg, CosArray.class))
        {
            CosArray arr = TypeHelper.as(arg, CosArray.class);
            gs.setColorSpace(arr.get(0));
        }

        state.setState(gs);
    }
}
