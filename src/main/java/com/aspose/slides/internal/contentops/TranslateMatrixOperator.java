/*
 * Starts a new text line offset by (tx, ty). A translation matrix is multiplied with the target's
 * line matrix and stored as the new line matrix. A copy then becomes the text matrix, so both
 * matrices start at the same place.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.geometry.AffineMatrix;
import com.aspose.slides.internal.textlayout.TextBlockSource;

public class TranslateMatrixOperator implements DrawOperation
{

	private final TextBlockSource target;

	public TranslateMatrixOperator(TextBlockSource target)
	{
		this.target = target;
	}

	@Override
	public void process(PdfOperator operator, List<CosObject> operands)
	{
		// A null list or fewer than two operands leaves both matrices untouched.
		if ((operands == null) || (operands.size() < 2))
			return;

		CosNumber tx = (CosNumber)operands.get_Item(0);
		CosNumber ty = (CosNumber)operands.get_Item(1);

		AffineMatrix translate = new AffineMatrix(1.0F, 0.0F, 0.0F, 1.0F, tx.getValue(), ty.getValue());

		translate.multiply(this.target.getLineMatrix(), 1);

		this.target.setLineMatrix(translate);
		// A copy is stored so that advancing the text matrix later does not move the line matrix.
		this.target.setTextMatrix(this.target.getLineMatrix().copy());
	}
}
