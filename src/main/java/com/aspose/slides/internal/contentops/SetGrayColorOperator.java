/*
 * Turns one gray operand into an ARGB fill color whose red, green and blue channels are equal. It
 * keeps the alpha of the value returned by getClipPath and writes the state back to the context.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.MathFunctions;

public class SetGrayColorOperator implements DrawOperation
{
	private final RenderContext context;

	public SetGrayColorOperator(RenderContext context)
	{
		this.context = context;
	}

	@Override
	public final void process(PdfOperator operator, List<CosObject> operands)
	{
		if ((operands == null) || (operands.size() < 1))
			return;

		GraphicsState state = this.context.getState();

		CosNumber color = (CosNumber)operands.get_Item(0);
		// Example: 0.4 × 255 = 102, so the fill becomes (102, 102, 102). The value is scaled and
		// rounded but not clamped to 0–255 here.
		int c = Operators.toInt(Double.valueOf(MathFunctions.round(color.getValue() * 255.0F)), 14);

		state.setFillColor(ArgbColor.of(state.getClipPath().getAlpha() & 255, c, c, c).toArgb());

		this.context.setState(state);
	}
}
