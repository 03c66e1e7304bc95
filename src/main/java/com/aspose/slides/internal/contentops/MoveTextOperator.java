/*
 * Moves the path's current position: the two operands are mapped through the current transform, y
 * is mirrored against the page height, and the point goes to the sink's moveTo.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.pdfcontent.GraphicsStateContext;
import com.aspose.slides.internal.pdfcontent.MatrixUtils;
import com.aspose.slides.internal.pdfcontent.PageGeometry;
import com.aspose.slides.internal.textlayout.PathSource;

public class MoveTextOperator implements OperatorHandler
{
    private final GraphicsStateContext state;
    private final PathSource sink;
    private final PageGeometry transform;

    public MoveTextOperator(GraphicsStateContext state, PathSource sink, PageGeometry transform)
    {
        this.state = state;
        this.sink = sink;
        this.transform = transform;
    }

    @Override
    public final void apply(PdfOperator opc, List<CosObject> operands)
    {

        // There is no operand check here, so callers must pass at least two CosNumber operands.
        final CosNumber x = (CosNumber)operands.get_Item(0);
        final CosNumber y = (CosNumber)operands.get_Item(1);
        PointF point = MatrixUtils.transformPoint(x.getFloatValue(), y.getFloatValue(), state.getState().getTransform()).toPointF();
        point.setY(transform.getHeight() - point.getY());
        sink.moveTo(point.toPoint());
    }
}
