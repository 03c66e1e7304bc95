/*
 * Sets a named pattern as the fill pattern of the current graphics state. The name comes from the
 * last operand and is looked up in the pattern table of the resources on top of the shared stack,
 * so the stack must not be empty when execute runs.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.brushes.Brush;
import com.aspose.slides.internal.graphics.GraphicsContext;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.model.Resources;
import com.aspose.slides.internal.patterns.Pattern;
import com.aspose.slides.internal.pdfobjects.PdfArray;
import com.aspose.slides.internal.pdfobjects.PdfName;
import com.aspose.slides.internal.pdfobjects.PdfObject;

public class ResourceApplier implements DrawOperation {
	private final GraphicsContext context;
	private final Stack<Resources> stateStack;

	public ResourceApplier(GraphicsContext context, Stack<Resources> stateStack) {
		this.context = context;
		this.stateStack = stateStack;
	}

	@Override
	public void execute(PdfOperator operator, List<PdfObject> operands) {
		PdfName name;
		int size = operands.size();
		if (size == 1) {
			name = (PdfName)operands.get_Item(0);
		} else {
			// Leading operands are gathered but not used; the pattern name is the last operand.
			PdfArray components = new PdfArray();
			int i = 0;
			while (i < size - 1) {
				components.add(operands.get_Item(i));
				i++;
			}
			// With zero operands this reads index -1, so at least one operand is required.
			name = (PdfName)operands.get_Item(size - 1);
		}
		Pattern pattern = (Pattern)stateStack.peek().getPatterns().get_Item(name.getValue());
		GraphicsState state = context.current();
		Brush brush = state.getFillBrush();
		brush.setPattern(pattern);
		state.setFillBrush(brush);
		// The changed state is written back so later operators see the new fill brush.
		context.setCurrent(state);
	}
}
