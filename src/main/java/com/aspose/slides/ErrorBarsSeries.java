/*
 * Computes and draws the error bars of a single chart point. The point's value is its extent on
 * bar chart types and its position on others, and applyValues sends it to custom plus and minus
 * amounts or to base-class helpers, selected by the renderer's value-type code. The average and
 * standard deviation are taken over all points of the parent layout. updateErrorBarPoints converts
 * the centre and the horizontal and vertical ends into axis coordinates and stores them in fields,
 * which updateEndCaps then reads to draw segments and caps, so it must run first.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;

import java.util.Iterator;

/**
 * Class with logic of error bar series on plot area.
 */
class ErrorBarsSeries extends SeriesBase {

    ErrorBarsSeries(ChartElementBase2 element) {
        init(element);
    }

    @Override
    protected void applyPoint(ChartElementBase2 p) {
        // Same extent-or-position rule as computeAverage and computeStdDev, so every bound is
        // measured on one scale.
        final double value = isBarChart() ? getPoint().getExtent() : getPoint().getPosition();

        // The cast assumes the point data holds ErrorBarsCustomValues. Example: value 10, minus 2,
        // plus 3 gives a lower bound of 8 and an upper bound of 13.
        double minus = ((ErrorBarsCustomValues) p.getOwner4().getPointData().getErrorBarsCustomValues())
                .getMinusValue();
        double plus = ((ErrorBarsCustomValues) p.getOwner4().getPointData().getErrorBarsCustomValues()).getPlusValue();

        setLowerValue(value - minus);
        setUpperValue(value + plus);
    }

    @Override
    protected void applyValues() {
        final double value = isBarChart() ? getPoint().getExtent() : getPoint().getPosition();

        // The value-type codes select custom, fixed, percent, standard deviation or standard
        // error; any other code leaves the bounds unchanged.
        switch (getRenderer().getErrorBarsFormat().getValueType()) {
            case 0:
                // Passes this series' own point, so custom amounts are read from its point data.
                applyPoint(getPoint());
                break;
            case 1:
                setFixedValue(value);
                break;
            case 2:
                setPercentValue(value);
                break;
            case 3:
                setStdDevValue(value);
                break;
            case 4:
                setStdErrValue(value);
                break;
        }
    }

    @Override
    protected double computeAverage() {
        // Siblings come from the parent layout, which the cast requires to be a
        // ChartElementLayout.
        List<ChartElementBase2> pts = TypeHelper.<ChartElementLayout>cast(getPoint().getParent(), ChartElementLayout.class).points;
        double sum = 0.;

        Iterator<ChartElementBase2> iterator = pts.iterator();
        try {
            while (iterator.hasNext()) {
                ChartElementBase2 pt = iterator.next();
                sum += isBarChart() ? pt.getExtent() : pt.getPosition();
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isOfType(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Example: values 2, 4 and 9 give 15 / 3 = 5. An empty list yields 0.0 / 0, which is NaN
        // in double arithmetic rather than an exception.
        return sum / pts.size();
    }

    @Override
    protected double computeStdDev() {
        double sum = 0.;
        List<ChartElementBase2> pts = TypeHelper.<ChartElementLayout>cast(getPoint().getParent(), ChartElementLayout.class).points;
        double average;

        // Fewer than two points return 0 here, which also keeps the n - 1 divisor below from
        // reaching zero.
        if (pts.size() <= 1)
            return 0.;

        average = computeAverage();

        for (int i = 0; i < pts.size(); i++) {
            sum += MathUtils.pow((isBarChart() ? pts.get_Item(i).getExtent() : pts.get_Item(i).getPosition()) - average, 2.);
        }

        // Divides by n - 1 (sample deviation). Example: 2, 4, 9 with average 5 give squares 9 + 1
        // + 16 = 26, then 26 / 2 = 13, and sqrt(13) is about 3.606.
        return MathUtils.sqrt(sum / (pts.size() - 1));
    }


    final void updateErrorBarPoints() {
        // Axis that converts data values into drawing coordinates, taken from the owner of the
        // parent layout's template.
        AxisBase axis = TypeHelper.<ChartElementLayout>cast(getParent(), ChartElementLayout.class).getTemplate().owner;

        PointF position = getPoint().createView().getLocation();

        // Value-type code 3 moves the centre X to the average converted on the axis while keeping
        // the point's Y; every other code keeps the point's own location.
        if (this.getRenderer().getErrorBarsFormat().getValueType() == 3) {
            this.position.setX(axis.convert(computeAverage()));
            this.position.setY(position.getY());
        } else {
            this.position.setX(position.getX());
            this.position.setY(position.getY());
        }


        // Type code 1 or 0 sets the horizontal end, code 2 or 0 the vertical end, so code 0 sets
        // both.
        if ((this.getRenderer().getErrorBarsFormat().getType() == 1)
                || this.getRenderer().getErrorBarsFormat().getType() == 0) {
            // On BarDirectionFlag axes 0.5 is added before conversion; for example a coordinate of
            // 2 is converted as 2.5.
            horizontalEnd.setX(axis.convert(
                    TypeHelper.isInstance(axis, BarDirectionFlag.class) ? (getXCoordinate() + 0.5) : getXCoordinate()));
            horizontalEnd.setY(this.position.getCoordinate());
        }

        if ((this.getRenderer().getErrorBarsFormat().getType() == 2)
                || this.getRenderer().getErrorBarsFormat().getType() == 0) {
            verticalEnd.setX(axis.convert(
                    TypeHelper.isInstance(axis, BarDirectionFlag.class) ? (getYCoordinate() + 0.5) : getYCoordinate()));
            verticalEnd.setY(this.position.getCoordinate());
        }

        // All three points are flushed only after every coordinate above is written.
        this.position.flush();
        this.verticalEnd.flush();
        this.horizontalEnd.flush();
    }

    @Override
    protected void updateEndCaps() {
        if ((this.getRenderer().getErrorBarsFormat().getType() == 1)
                || this.getRenderer().getErrorBarsFormat().getType() == 0) {

            getRenderer().drawSegment(horizontalEnd.getCenter().getLocation(),
                    new PointF(position.getX(), position.getY()));
            // Cap is a 6-unit segment centred on the end point with X fixed; an end at (50, 20)
            // draws from (50, 17) to (50, 23).
            if (getRenderer().getErrorBarsFormat().hasEndCap())
                getRenderer().drawSegmentCoords(horizontalEnd.getX(), horizontalEnd.getY() - 3, horizontalEnd.getX(),
                        horizontalEnd.getY() + 3);
        }

        if ((this.getRenderer().getErrorBarsFormat().getType() == 2)
                || this.getRenderer().getErrorBarsFormat().getType() == 0) {

            getRenderer().drawSegment(verticalEnd.getCenter().getLocation(),
                    new PointF(position.getX(), position.getY()));
            // Same cap shape as the horizontal end: X fixed, Y from 3 below to 3 above.
            if (getRenderer().getErrorBarsFormat().hasEndCap())
                getRenderer().drawSegmentCoords(verticalEnd.getX(), verticalEnd.getY() - 3, verticalEnd.getX(),
                        verticalEnd.getY() + 3);
        }
    }

    /**
     * Chart type comes from the chart group of the point's owner.
     */
    private boolean isBarChart() {
        return ChartTypeCharacterizer.isChartTypeBar(getPoint().getOwner4().getChartGroup().getChartType().getType());
    }

    @Override
    protected ErrorBarsRenderer getRenderer() {
        // Looked up again on each call rather than cached, so it follows the point's current
        // owner.
        return getPoint().getOwner4().getErrorBars();
    }
}
