/*
 * Reads the first operand as a number and stores it, widened to double, as the graphics state's
 * line width. It then writes the state back to the context, and a null or empty operand list
 * changes nothing.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.rendering.RenderContext;

public class SetNumericStateOperator implements DrawOperation
{
	private final RenderContext context;

	public SetNumericStateOperator(RenderContext context)
	{
		this.context = context;
	}

	@Override
	public void process(PdfOperator operator, List<CosObject> operands)
	{
		if ((operands == null) || (operands.size() < 1))
			return;

		CosNumber lineWidth = (CosNumber)operands.get_Item(0);

		GraphicsState state = this.context.getState();

		state.setLineWidth((double) lineWidth.getValue());

		this.context.setState(state);
	}
}
