/*
 * A chart element that draws the marker of one chart point through a MarkerDrawer. The constructor
 * picks the data point's own marker and falls back to the series marker when the point has none.
 * The style pass sizes the element from the drawer, except for series type 72, where the element
 * is zero-sized and the drawer hidden. The layout pass only marks the drawer for update.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Extent;

class MarkerShapeHolder extends ChartElementBase2 {
    private MarkerDrawer drawer;

    final MarkerDrawer getDrawer() {
        return drawer;
    }

    final void setDrawer(MarkerDrawer value) {
        drawer = value;
    }

    public MarkerShapeHolder(ChartPoint point) {
        super(point);
        // A null point marker falls back to the series marker, so the drawer always receives the
        // most specific marker available.
        IMarker marker = point.getDataPoint().getMarker();
        if (marker == null) {
            marker = point.getSeriesInfo().getSeries().getMarker();
        }
        setDrawer(new MarkerDrawer(marker, point.getSeriesInfo()));
        // The same drawer instance is registered as the element's shape, so the size and
        // visibility changes made later apply to what is drawn.
        setShape(getDrawer());
    }

    @Override
    Extent createView() {
        // Both view methods return the current layout size; the layout argument of createViewFor
        // is not used.
        return new Extent(getLayoutSize().getWidth(), getLayoutSize().getHeight());
    }

    @Override
    Extent createViewFor(DataLabelLayout layout) {
        return new Extent(getLayoutSize().getWidth(), getLayoutSize().getHeight());
    }

    @Override
    protected void onApplyStyle(RenderContext renderingData) {
        // Formatting always uses a fresh RenderContext of 100 by 100 rather than the context
        // passed in.
        getDrawer().applyFormat(new RenderContext(100.0f, 100.0f));
        // For series type 72 the marker takes no space and is hidden; for every other type the
        // element copies the drawer's width and height.
        if (getPoint().getSeriesInfo().getSeries().getType() == 72) {
            setWidth(0.0F);
            setHeight(0.0F);
            getDrawer().setVisible(false);
        } else {
            setWidth(getDrawer().getWidth());
            setHeight(getDrawer().getHeight());
        }
    }

    @Override
    protected void onApplySize(RenderContext renderingData) {
    }

    @Override
    protected void onApplyLayout(RenderContext renderingData) {
        // Only flags the drawer for refresh; no size or position is computed here.
        getDrawer().markForUpdate();
    }
}
