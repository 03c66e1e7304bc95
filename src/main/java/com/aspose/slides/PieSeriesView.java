/*
 * Lays out a pie series with three children: a pie layout, a data-labels layout and, only when the
 * series has series lines and the labels are not empty, a series-lines layout. Both layout passes
 * call computePieSlices to split the bounding box into a square box for the pie and a second box
 * beside it for the labels. layoutPoints applies those boxes as sizes. layoutLabels sets each
 * child's offset from the bounding box and marks it for update, then joins the pie's connector
 * points to the left edge of the labels box with the series lines.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.MathHelper;

class PieSeriesView extends ChartSeriesView {
    private final PieSeriesLayout pieLayout;
    private final DataLabelsLayout labelsLayout;
    private SeriesLinesLayout seriesLines;

    /**
     * Makes the first pie point visible and changes nothing when there are no points. Series lines
     * are added before the pie and labels, so the children keep that order.
     */
    public PieSeriesView(ChartSeries series) {
        super(series);
        series.getSeries().getType();
        pieLayout = new PieSeriesLayout(getChartContext(), series.getSeries(), getPoints());
        if (pieLayout.getPoints().length > 0) {
            pieLayout.getPoints()[0].setVisible(true);
        }

        labelsLayout = new DataLabelsLayout(getFormatContext());
        labelsLayout.setOptions(getLabelOptions());

        if (series.getSeries().hasSeriesLines() && !labelsLayout.isEmpty()) {
            seriesLines = new SeriesLinesLayout(series);
            addChild(seriesLines);
        }

        addChild(pieLayout);
        addChild(labelsLayout);
    }

    /**
     * The single-element arrays act as out parameters for computePieSlices.
     */
    @Override
    protected void layoutPoints(RenderContext context) {
        LabelSize labelSize = ((LabelSize) context);
        LabelSize piePlotSize = null;
        LabelSize dataLabelsSize = null;

        LabelSize[] tempVar = new LabelSize[] { piePlotSize };
        LabelSize[] dummy = new LabelSize[] { dataLabelsSize };

        computePieSlices(labelSize, tempVar, dummy);

        piePlotSize = tempVar[0];
        dataLabelsSize = dummy[0];

        pieLayout.apply(piePlotSize);
        labelsLayout.apply(dataLabelsSize);
        // Series lines get the whole bounding box, not either computed box.
        if (seriesLines != null) {
            seriesLines.apply(labelSize);
        }
    }

    @Override
    protected void layoutLabels(RenderContext context) {
        LabelSize labelSize = ((LabelSize)context);
        LabelSize piePlotSize = null;
        LabelSize dataLabelsSize = null;

        LabelSize[] tempVar = new LabelSize[]{piePlotSize};
        LabelSize[] tempVar2 = new LabelSize[]{dataLabelsSize};

        computePieSlices(labelSize , tempVar, tempVar2);

        piePlotSize = tempVar[0];
        dataLabelsSize = tempVar2[0];

        // Offsets are relative to the bounding box: a pie box at x 181.25 inside a box at x 100
        // gives an offset of 81.25.
        pieLayout.setOffsetX(piePlotSize.getX() - labelSize.getX());
        pieLayout.setOffsetY(piePlotSize.getY() - labelSize.getY());
        pieLayout.markForUpdate();

        labelsLayout.setOffsetX(dataLabelsSize.getX() - labelSize.getX());
        labelsLayout.setOffsetY(dataLabelsSize.getY() - labelSize.getY());
        labelsLayout.markForUpdate();

        if (seriesLines != null && !labelsLayout.isEmpty()) {
            PointF piePlotTopLeft = new PointF();
            PointF piePlotBottomRight = new PointF();

            PointF[] tempVar3 = new PointF[]{piePlotTopLeft};
            PointF[] tempVar4 = new PointF[]{piePlotBottomRight};

            // Connector points come from the first pie point, which the constructor made visible.
            getConnectorPoints(pieLayout.getPoints()[0], tempVar3, tempVar4);

            tempVar3[0].copyTo(piePlotTopLeft);
            tempVar4[0].copyTo(piePlotBottomRight);

            // Both end points lie on the labels box's left edge, one at its top and one at its
            // bottom.
            PointF leftArrowEndPt = new PointF(labelsLayout.getLeft(), labelsLayout.getTop());
            PointF rightArrowEndPt = new PointF(labelsLayout.getLeft(), labelsLayout.getTop() + labelsLayout.getHeight());
            seriesLines.copyRectangles(piePlotTopLeft.copy(), piePlotBottomRight.copy(), leftArrowEndPt.copy(), rightArrowEndPt.copy());
            seriesLines.markForUpdate();
        }
    }

    /**
     * Splits boundingBox across its width in the ratio 1 : gapWidth/400 : secondPieSize/200 into a
     * square first box, a margin and a second box twice as tall as it is wide. Each box is centred
     * vertically, and the whole row is centred horizontally.
     */
    private void computePieSlices(LabelSize boundingBox, LabelSize[] outerSlice, LabelSize[] innerSlice) {
        float innerMargin = getChartGroup().getOptions().getGapWidth() / 400.0F;
        // Only the low 16 bits of the second pie size count.
        float innerSizePercent = ((float) (getChartGroup().getOptions().getSecondPieSize() & 0xFFFF)) / 200.0F;
        float innerHoleMargin = 1.0F;

        float divisor = innerHoleMargin + innerMargin + innerSizePercent;

        // Example: gap width 100 and second pie size 75 give 0.25 and 0.375 and a divisor of
        // 1.625; a width of 650 gives scale 400, a 400 square and a 150 by 300 second box.
        float scale = boundingBox.getWidth() / divisor;
        float outerSide = innerHoleMargin * scale;
        float innerSide = innerSizePercent * scale;
        float innerHeight = innerSide * 2.0F;
        float height = boundingBox.getHeight();

        // shrink both pies when the taller one does not fit the height
        if (height < MathHelper.max(outerSide, innerHeight)) {
            // With height 300 the scale drops to 300, giving a 300 square, a margin of 75 and a
            // 112.5 by 225 second box. The first box then sits at x + 81.25 and the second at y +
            // 37.5.
            scale *= height / MathHelper.max(outerSide, innerHeight);
            outerSide = innerHoleMargin * scale;
            innerSide = innerSizePercent * scale;
            innerHeight = innerSide * 2.0F;
        }

        float outerMargin = innerMargin * scale;
        float xPos = boundingBox.getX() + (boundingBox.getWidth() - outerSide - outerMargin - innerSide) / 2.0F;
        float yPos = boundingBox.getY() + (boundingBox.getHeight() - outerSide) / 2.0F;
        outerSlice[0] = new LabelSize(outerSide, outerSide, xPos, yPos);

        yPos = boundingBox.getY() + (boundingBox.getHeight() - innerHeight) / 2.0F;
        xPos = xPos + outerSlice[0].getWidth() + outerMargin;

        innerSlice[0] = new LabelSize(innerSide, innerHeight, xPos, yPos);
    }
}
