/*
 * Converts the first operand into color components through the pattern color space that the top
 * resources map to the state's stroke color. The resulting array becomes the values of the fill
 * brush components. A one-component or three-component result also rewrites the stroke color as
 * gray or RGB while keeping its alpha. The state is written back only when a color space was
 * found.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.colorspaces.ColorComponents;
import com.aspose.slides.internal.colorspaces.PatternColorSpace;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.MathFunctions;

public class SetColorOperator implements DrawOperation
{

	private final RenderContext context;
	private final Stack<PageResources> graphicsStates;

	public SetColorOperator(RenderContext context, Stack<PageResources> graphicsStates)
	{
		this.context = context;
		this.graphicsStates = graphicsStates;
	}

	@Override
	public void process(PdfOperator operator, List<CosObject> operands)
	{
		if ((operands == null) || (operands.size() < 1))
			return;

		GraphicsState state = this.context.getState();

		// The entry must be a PatternColorSpace or null, because any other type fails the cast.
		PatternColorSpace colorSpace = (PatternColorSpace)this.graphicsStates.peek().getColorSpaces().get_Item(state.getStrokeColor());
		ColorComponents components = state.getFillBrush();

		if (colorSpace != null)
		{
			colorSpace.reset();
			CosArray array = colorSpace.getComponents(operands.get_Item(0));

			components.setValues(array.getValues());
			// Example: a single component of 0.2 gives 255 × 0.2 = 51, so the stroke becomes (51,
			// 51, 51). Other array sizes, such as four, update only the brush components and leave
			// the stroke color alone.
			if (array.size() == 1)
			{
				int r = Operators.toInt(Double.valueOf(MathFunctions.round(255.0F * ((CosNumber)array.get(0)).getValue())), 14);
				// Alpha comes from a copy of the current stroke color, masked to the 0–255 range.
				state.setStrokeColor(ArgbColor.of(state.getStrokeColorCopy().getAlpha() & 255, r, r, r).toArgb());
			} else if (array.size() == 3)
			{
				int r = Operators.toInt(Double.valueOf(MathFunctions.round(255.0F * ((CosNumber)array.get(0)).getValue())), 14);
				int g = Operators.toInt(Double.valueOf(MathFunctions.round(255.0F * ((CosNumber)array.get(1)).getValue())), 14);
				int b = Operators.toInt(Double.valueOf(MathFunctions.round(255.0F * ((CosNumber)array.get(2)).getValue())), 14);
				state.setStrokeColor(ArgbColor.of(state.getStrokeColorCopy().getAlpha() & 255, r, g, b).toArgb());
			}

			state.setFillBrush(components);

			this.context.setState(state);
		}
	}
}
