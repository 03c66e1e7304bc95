/*
 * Draws the connecting line of a chart series, as Bézier curves when the series is smoothed and
 * has more than two items, otherwise as straight segments. Both paths walk the items in order and
 * collect segments into a TextLine. They hand the TextLine to the render context when the last
 * item is reached or when the effective line format changes before the next item, so one series
 * may be drawn as several runs. A point's effective format is its own defined line format,
 * otherwise the series line format.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.Converter;

class ChartLineRenderer extends ChartElementLayout {
    ChartLineRenderer(ChartLayoutContext context, ChartSeriesInfo series) {
        super(context, series);
    }

    protected final void renderLine(List<ChartElementBase2> items) {
        if (getRenderContext().getSeries().getSmooth() && items.size() > 2) {
            renderSmoothLine(items);
        } else {
            renderStraightLine(items);
        }
    }

    /**
     * Builds pointsToDraw from the items' points and pads it. When this run starts the series, the
     * series' first point goes in front. When it ends the series, the series' last point goes at
     * the end. This gives the control-point computation a neighbour on each side, so a whole
     * series p0,p1,p2 becomes [p0,p0,p1,p2,p2].
     */
    private void renderSmoothLine(List<ChartElementBase2> items) {

        boolean includeFirst = items.get_Item(0) == this.series.get_Item(0);
        boolean includeLast = items.get_Item(items.size() - 1) == this.series.get_Item(this.series.size() - 1);

        PointF firstPoint = new PointF();
        PointF lastPoint = new PointF();

        byte pointsCount = 0;

        if (includeFirst) {
            float firstPointX = this.series.get_Item(0).getPoint().getX();
            float firstPointY = this.series.get_Item(0).getPoint().getY();
            firstPoint = new PointF(firstPointX, firstPointY);
            pointsCount++;
        }

        if (includeLast) {
            float lastPointX = this.series.get_Item(this.series.size() - 1).getPoint().getX();
            float lastPointY = this.series.get_Item(this.series.size() - 1).getPoint().getY();
            lastPoint = new PointF(lastPointX, lastPointY);
            pointsCount++;
        }

        TextLine line = new TextLine();
        TextLine curveLine = new TextLine();

        List<PointF> points = items.convertAll(new Converter<ChartElementBase2, PointF>() {
            @Override
            public PointF invoke(ChartElementBase2 element) {
                return element.getPoint();
            }
        });

        PointF[] pointsUU = points.toArray(new PointF[] {});

        // the array is created through the runtime so that its elements are initialized
        PointF[] pointsToDraw = (PointF[]) Array.unbox(Array.createInstance(TypeHelper.typeOf(PointF.class),
                pointsUU.length + pointsCount));

        // Slots not reserved for padding are overwritten by the copy of item points below, so only
        // reserved slots keep these values.
        firstPoint.copyTo(pointsToDraw[0]);
        lastPoint.copyTo(pointsToDraw[pointsToDraw.length - 1]);

        Array.box(pointsUU).copyTo(Array.box(pointsToDraw), (includeFirst) ? 1 : 0);

        for (int i = 1; i < items.size(); i++) {
            line.addLine(pointsToDraw[i - 1].copy(), pointsToDraw[i].copy());

            if (pointsToDraw.length > 2) {
                // j is the index of the segment's start point in pointsToDraw: items[i-1] sits at
                // index i after front padding and at index i-1 without it.
                int j = (includeFirst) ? i : i - 1;

                // At the array start the start point stands in for the missing earlier neighbour;
                // in the example, i=1 gives j=1 and the points p0,p0,p1,p2.
                if (((includeFirst) && j == 1) || j == 0) {
                    curveLine.addBeziers(PointMath.computeControlPoints(pointsToDraw[j].copy(), pointsToDraw[j].copy(),
                            pointsToDraw[j + 1].copy(), pointsToDraw[j + 2].copy()));
                } else if (j == pointsToDraw.length - 2) {
                    // The last array point doubles as the missing next neighbour.
                    curveLine.addBeziers(
                            PointMath.computeControlPoints(pointsToDraw[j - 1].copy(), pointsToDraw[j].copy(), pointsToDraw[j + 1].copy(),
                                    pointsToDraw[j + 1].copy()));
                } else {

                    PointF[] t;

                    // Interior segments use the full window j-1..j+2; in the example, i=2 gives
                    // j=2 and the points p0,p1,p2,p2.
                    try {
                        t = PointMath.computeControlPoints(pointsToDraw[j - 1].copy(), pointsToDraw[j].copy(),
                                pointsToDraw[j + 1].copy(),
                                pointsToDraw[j + 2].copy());
                    } catch (RuntimeException e) {
                        throw new com.aspose.slides.exceptions.Exception();
                    }

                    curveLine.addBeziers(t);
                }
            }

            // The last-item test comes first so items[i+1] is read only when it exists; the
            // finished run is drawn with item i's format.
            if (i == items.size() - 1 || hasFormatChange(items.get_Item(i), items.get_Item(i + 1))) {

                getRenderContext().drawLine(items.get_Item(i).getPointInfo().getSeriesInfo().getDrawingKey(),
                        (pointsToDraw.length > 2) ? curveLine : line,
                        getPointLineFormat(items.get_Item(i)),
                        ChartScale.getDefaultLineWidth(getRenderContext().getSeries().getChart()));

                // Both paths are cleared so the next run starts from item i.
                line.reset();
                curveLine.reset();
            }
        }
    }

    /**
     * Uses the data point's line format only when the point already has a format whose line is
     * defined; otherwise returns the series line format.
     */
    private LineFormat getPointLineFormat(ChartElementBase2 element) {

        boolean isForcedFormat = (element.getPointInfo().getDataPoint().getFormatIfExists() != null)
                && (!element.getPointInfo().getDataPoint().getFormatIfExists().getLine().isFormatNotDefined());

        boolean haveToUsePointFormat = isForcedFormat;

        return (haveToUsePointFormat) ? (LineFormat) element.getPointInfo().getDataPoint().getFormat().getLine()
                : (LineFormat) getRenderContext().getSeries().getFormat().getLine();
    }

    /**
     * A difference under LineFormat.equals splits the line into separate drawing runs.
     */
    private boolean hasFormatChange(ChartElementBase2 currentElement, ChartElementBase2 nextElement) {
        LineFormat currentAltLineFormat = getPointLineFormat(currentElement);
        LineFormat nextAltLineFormat = getPointLineFormat(nextElement);

        return !currentAltLineFormat.equals(nextAltLineFormat);
    }

    private void renderStraightLine(List<ChartElementBase2> items) {

        TextLine skiaLine = new TextLine();

        this.getRenderContext().getChartRenderer().getGraphics().getState().getScale().set(10, 10);

        for (int i = 1; i < items.size(); i++) {
            PointF p1 = items.get_Item(i - 1).getPoint().copy();
            PointF p2 = items.get_Item(i).getPoint().copy();

            skiaLine.addLine(p1.copy(), p2.copy());

            // Runs follow the same rule as the smooth path; each run goes to drawLineEffects and
            // then to drawLine with the same path, format and width before the path is reset.
            if (i == items.size() - 1 || hasFormatChange(items.get_Item(i), items.get_Item(i + 1))) {

                this.getRenderContext().drawLineEffects(items.get_Item(i).getPointInfo().getSeriesInfo().getDrawingKey(),
                        skiaLine, getPointLineFormat(items.get_Item(i)), ChartScale.getDefaultLineWidth(getRenderContext().getSeries().getChart()));

                this.getRenderContext().drawLine(items.get_Item(i).getPointInfo().getSeriesInfo().getDrawingKey(),
                        skiaLine, getPointLineFormat(items.get_Item(i)), ChartScale.getDefaultLineWidth(getRenderContext().getSeries().getChart()));
                skiaLine.reset();
            }
        }

    }

    /**
     * Uses the bar or category width of the chart group's owner when the owner has one of the
     * checked types; otherwise splits the available width evenly over the series' items, e.g. 300
     * over 6 items gives 50.
     */
    protected final float getLineWidth() {
        if (TypeHelper.is(this.getChartGroup().owner, AxisTickCalculator.class)) {
            return TypeHelper.as(this.getChartGroup().owner, BarGroupProperties.class).getBarWidth();
        }
        if (TypeHelper.is(this.getChartGroup().owner, CategoryAxisLayouter.class)) {
            return TypeHelper.as(this.getChartGroup().owner, CategoryAxisLayouter.class).getCategoryWidth();
        }
        return this.getAvailableWidth() / this.series.size();
    }
}
