/*
 * Sets both the text matrix and the line matrix of a text block target from six numeric operands.
 * When the target already has a non-identity text matrix on nearly the same baseline, the
 * horizontal offset is raised to at least the previous one.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.geometry.AffineMatrix;
import com.aspose.slides.internal.textlayout.TextBlockSource;
import com.aspose.slides.ms.System.MathFunctions;

public class SetMatrixBoundsOperator implements DrawOperation
{

	private final TextBlockSource target;

	public SetMatrixBoundsOperator(TextBlockSource target)
	{
		this.target = target;
	}

	@Override
	public final void process(PdfOperator operator, List<CosObject> operands)
	{
		// A null list or fewer than six operands leaves both matrices untouched.
		if ((operands == null) || (operands.size() < 6))
			return;

		float a = ((CosNumber)operands.get_Item(0)).getValue();
		float b = ((CosNumber)operands.get_Item(1)).getValue();
		float c = ((CosNumber)operands.get_Item(2)).getValue();
		float d = ((CosNumber)operands.get_Item(3)).getValue();
		float e = ((CosNumber)operands.get_Item(4)).getValue();
		float f = ((CosNumber)operands.get_Item(5)).getValue();

		if (this.target.hasTextMatrix()) {
			AffineMatrix current = this.target.getTextMatrix();
			// On the same line, never move the horizontal position backwards.
			if ((!current.isIdentity()) && (MathFunctions.abs(current.getTy() - f) < 0.05F)) {
				// Example: a previous ty of 700.02 and tx of 120, with a new f of 700 and e of
				// 100, differ by 0.02 < 0.05, so e becomes 120.
				e = MathFunctions.max(e, current.getTx());
			}
		}


		// Two separate instances are built so that later changes to the text matrix do not alter
		// the line matrix.
		this.target.setTextMatrix(new AffineMatrix(a, b, c, d, e, f));
		this.target.setLineMatrix(new AffineMatrix(a, b, c, d, e, f));
	}
}
