/*
 * Converts three operands into an ARGB fill color. Each operand is scaled by 255 and rounded, and
 * the alpha of the value returned by getClipPath is kept before the state is written back.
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

public class SetRgbColorOperator implements DrawOperation
{
	private final RenderContext context;

	public SetRgbColorOperator(RenderContext context)
	{
		this.context = context;
	}

	@Override
	public final void process(PdfOperator operator, List<CosObject> operands)
	{
		// There is no count check, so at least three numeric operands are needed. Example: (1,
		// 0.2, 0) gives (255, 51, 0).
		GraphicsState state = this.context.getState();

		float rgbR = 255.0F * ((CosNumber)operands.get_Item(0)).getValue();
		float rgbG = 255.0F * ((CosNumber)operands.get_Item(1)).getValue();
		float rgbB = 255.0F * ((CosNumber)operands.get_Item(2)).getValue();

		state.setFillColor(ArgbColor.of(state.getClipPath().getAlpha() & 255,
			Operators.toInt(Double.valueOf(MathFunctions.round(rgbR)), 14),
			Operators.toInt(Double.valueOf(MathFunctions.round(rgbG)), 14),
			Operators.toInt(Double.valueOf(MathFunctions.round(rgbB)), 14)).toArgb());

		this.context.setState(state);
	}
}
