/*
 * Resolves a font by name in the top resource scope, falling back to a default font, and records
 * it together with the size on a copy of the state's matrix, which then becomes the state's
 * transform. Data flows from the name and size operands, through the PageResources at the top of
 * the shared stack, into the matrix and back to the holder.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.pdffont.FontLoader;
import com.aspose.slides.internal.pdffont.FontProgram;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.graphicsstate.GraphicsStateHolder;
import com.aspose.slides.internal.pdfcontent.Matrix;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;

public class SetFontOperator implements Operator
{

    private final GraphicsStateHolder state;

    private final Stack<PageResources> stateStack;

    public SetFontOperator(GraphicsStateHolder state, Stack<PageResources> stateStack)
    {
        this.state = state;
        this.stateStack = stateStack;
    }

    @Override
    public final void execute(PdfOperator op, List<CosObject> operands)
    {
        // A null list or fewer than two operands leaves the state unchanged; extra operands are
        // ignored. The first operand must be a CosName and the second a CosNumber, or the casts
        // fail.
        if (operands != null && operands.size() >= 2)
        {
            CosName fontName = (CosName)operands.get_Item(0);
            float fontSize = ((CosNumber)operands.get_Item(1)).getValue();
            GraphicsState gs = this.state.getState();
            Matrix newMat = gs.getMatrix().copy();
            // The font size is recorded on the copied matrix through setAlpha.
            newMat.setAlpha(fontSize);

            final FontProgram font;
            PageResources pageResources = this.stateStack.peek();
            String name = fontName.getName();
            // Only the top scope is searched, not the scopes below it on the stack; a name missing
            // there gets FontLoader.createDefault() instead of raising an error.
            if (pageResources.getFonts().containsKey(name))
            {
                font = (FontProgram)pageResources.getFonts().get_Item(name);
            }
            else
            {
                font = FontLoader.createDefault();
            }
            newMat.setFont(font);

            // setTransform receives a further copy of the edited matrix.
            gs.setTransform(newMat.copy());
            this.state.setState(gs);
        }
    }
}
