/*
 * Handles a curve operator that carries only two points: both are mapped through the current
 * transform and mirrored against the page height, then the first goes to the sink as a point and
 * the second as separate coordinates together with the page height.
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

public class CurveToVOperator implements OperatorHandler
{
    private final GraphicsStateContext state;
    private final PathSource sink;
    private final PageGeometry transform;

    public CurveToVOperator(GraphicsStateContext state, PathSource sink, PageGeometry transform)
    {
        this.state = state;
        this.sink = sink;
        this.transform = transform;
    }

    @Override
    public final void apply(PdfOperator opc, List<CosObject> operands)
    {
        // With fewer than four operands nothing is appended; extra operands are ignored and the
        // four used must be CosNumber values.
        if (operands == null || operands.size() < 4)
        {
            return;
        }

        final CosNumber x1 = (CosNumber)operands.get_Item(0);
        final CosNumber y1 = (CosNumber)operands.get_Item(1);
        final CosNumber x2 = (CosNumber)operands.get_Item(2);
        final CosNumber y2 = (CosNumber)operands.get_Item(3);
        PointF point1 = MatrixUtils.transformPoint(x1.getFloatValue(), y1.getFloatValue(), state.getState().getTransform()).toPointF();
        point1.setY(transform.getHeight() - point1.getY());
        // the second point is given in absolute coordinates
        PointF point2 = MatrixUtils.transformPoint(x2.getFloatValue(), y2.getFloatValue(), state.getState().getTransform()).toPointF();
        point2.setY(transform.getHeight() - point2.getY());
        // curveToV receives coordinates that are already flipped, plus the page height as its last
        // argument.
        sink.curveToV(point1.toPoint(), point2.getX(), point2.getY(), transform.getHeight());
    }
}
