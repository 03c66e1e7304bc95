/*
 * Handles a color-setting operator by looking things up in the page resources on top of the shared
 * resource stack. When the state's stroke color equals "Pattern", a name given as the last operand
 * selects a resource pattern, which becomes the state's fill brush. Then, if the stroke color also
 * keys an entry in the resource color spaces, the same operator and operands are passed on to a
 * color operator chosen by that color space's type. The state is written back to the context here
 * only in the pattern branch.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.fonts.ShadingFactory;
import com.aspose.slides.internal.colorspaces.CalRgbColorSpace;
import com.aspose.slides.internal.colorspaces.CmykColorSpace;
import com.aspose.slides.internal.colorspaces.ColorSpace2;
import com.aspose.slides.internal.colorspaces.DeviceGrayColorSpace;
import com.aspose.slides.internal.colorspaces.DeviceNColorSpace;
import com.aspose.slides.internal.colorspaces.IccColorSpace;
import com.aspose.slides.internal.colorspaces.IndexedColorSpace;
import com.aspose.slides.internal.colorspaces.LabColorSpace;
import com.aspose.slides.internal.colorspaces.NullColorSpace;
import com.aspose.slides.internal.colorspaces.PatternColorSpace;
import com.aspose.slides.internal.colorspaces.SeparationColorSpace;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.geometry.AffineMatrix;
import com.aspose.slides.internal.patterns.Pattern;
import com.aspose.slides.internal.patterns.PatternReference;
import com.aspose.slides.internal.patterns.ShadingPattern;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.internal.rendering.PageInfo;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.runtime.Operators;

public class PatternResourceOperator implements DrawOperation
{

	private final RenderContext context;
	/**
	 * Shared with the caller and only peeked here, never pushed or popped, so its top entry must
	 * already hold the resources of the content being drawn.
	 */
	private final Stack<PageResources> graphicsStates;
	private final PageInfo pageInfo;

	public PatternResourceOperator(RenderContext context, Stack<PageResources> graphicsStates, PageInfo pageInfo)
	{
		this.context = context;
		this.graphicsStates = graphicsStates;
		this.pageInfo = pageInfo;
	}

	@Override
	public final void process(PdfOperator pdfOperator, List<CosObject> operands)
	{
		GraphicsState state = this.context.getState();
		PageResources resources = this.graphicsStates.peek();
		// The stroke color value is compared with the name "Pattern", and the same value is used
		// below as the color-space key.
		if ("Pattern".equals(state.getStrokeColor()))
		{
			// No size check comes before this line, so the operand list must hold at least one
			// item. Only a name in the last position selects a pattern, and any earlier operands
			// are left to the forwarded operator.
			if (Operators.isInstance(operands.get_Item(operands.size() - 1), CosName.class))
			{
				String name = ((CosName)operands.get_Item(operands.size() - 1)).getName();
				Pattern pattern = (Pattern)resources.getPatterns().get_Item(name);
				// Shading patterns become gradient brushes through applyPattern, and pattern
				// references are resolved by ShadingFactory.findPattern. Any other pattern type
				// leaves the fill brush as it was.
				if (Operators.isInstance(pattern, ShadingPattern.class))
					applyPattern(state, Operators.tryCast(pattern, ShadingPattern.class));
				else if (Operators.isInstance(pattern, PatternReference.class))
					state.setFillBrush(ShadingFactory.findPattern(Operators.tryCast(pattern, PatternReference.class)));
			}
			this.context.setState(state);
		}

		// The containsKey guard means the dictionary is only indexed with a key it holds.
		if ((resources.getColorSpaces() != null) && resources.getColorSpaces().containsKey(state.getStrokeColor()))
		{
			ColorSpace2 colorSpace = (ColorSpace2)resources.getColorSpaces().get_Item(state.getStrokeColor());
			if (colorSpace != null)
			{

				DrawOperation operator = null;
				// NullColorSpace, Lab, Separation, DeviceN, ICC and Indexed spaces all leave
				// operator null, so for them nothing is forwarded.
				if (!Operators.isInstance(colorSpace, NullColorSpace.class))
				{
					if (Operators.isInstance(colorSpace, CalRgbColorSpace.class))
					{
						operator = new SetCalRgbColorOperator(this.context);
					}
					else if (Operators.isInstance(colorSpace, DeviceGrayColorSpace.class))
					{
						operator = new SetGrayColorOperator(this.context);
					}
					else if ((Operators.isInstance(colorSpace, LabColorSpace.class)) || (Operators.isInstance(colorSpace, SeparationColorSpace.class)))
					{
						;
					}
					else if (Operators.isInstance(colorSpace, CmykColorSpace.class))
					{
						operator = new SetCmykColorOperator(this.context);
					}
					else if (Operators.isInstance(colorSpace, PatternColorSpace.class))
					{
						operator = new SetPatternColorOperator(this.context, this.graphicsStates);
					}
					else if ((Operators.isInstance(colorSpace, DeviceNColorSpace.class)) || (Operators.isInstance(colorSpace, IccColorSpace.class)) || (Operators.isInstance(colorSpace, IndexedColorSpace.class)))
					{
						;
					}
				}

				// The forwarded operator gets the original operator and the full operand list
				// unchanged.
				if (operator != null)
					operator.process(pdfOperator, operands);
			}
		}
	}

	private void applyPattern(GraphicsState state, ShadingPattern pattern)
	{
		// Works on a copy so the multiplication does not change the state's own transform. The
		// copy is then combined with the flipY matrix built from the page height.
		AffineMatrix m = state.getTransform().copy();
		m.multiply(MatrixUtils.flipY(this.pageInfo.getHeight()), 1);

		// Both gradients are built from the same pattern and matrix. The second setFillBrush
		// replaces the first, so the axial gradient is the brush the state keeps.
		state.setFillBrush(ShadingFactory.createRadialGradient(pattern, m));

		state.setFillBrush(ShadingFactory.createAxialGradient(pattern, m));
	}
}
