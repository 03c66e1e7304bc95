/*
 * Reads the first operand as an integer code and turns it into a blend mode with
 * BlendModes.fromCode. The result is stored in the graphics state, which is then written back, and
 * a null or empty operand list changes nothing.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.brushes.BlendModes;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.rendering.RenderContext;

public class SetStateValueOperator implements DrawOperation
{
	private final RenderContext context;

	public SetStateValueOperator(RenderContext context)
	{
		this.context = context;
	}

	@Override
	public final void process(PdfOperator operator, List<CosObject> operands)
	{
		if ((operands == null) || (operands.size() < 1))
			return;

		GraphicsState state = this.context.getState();

		// The operand must be a CosNumber, because any other COS type fails the cast.
		state.setBlendMode(BlendModes.fromCode(((CosNumber)operands.get_Item(0)).getIntValue()));

		this.context.setState(state);
	}
}
