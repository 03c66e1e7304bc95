/*
 * Lays out a doughnut chart as concentric rings, one PieChartLayout2 per series layout, from the
 * innermost to the outermost. The first series supplies the start angle and hole size, and only
 * the last ring gets the explosion value. applyLayout splits the radius between the hole and
 * equal-width rings, shrunk to leave room for explosion. performLayout centres each ring, and
 * onRefresh renders all children.
 */
package com.aspose.slides;

class DoughnutLayout extends TrendLabelBase {
    // Fields
    private int holeSize;
    private int explosion;
    private final PieChartLayout2[] rings;

    // Properties and Indexers
    public final int getHoleSize() {
        return holeSize;
    }

    // Methods
    public DoughnutLayout(ChartSeriesLayout[] seriesLayouts) {
        if (seriesLayouts.length > 0) {
            ChartSeries series = seriesLayouts[0].getSeries();
            // The angle is masked to 16 bits and the hole size to 8 bits.
            int angle = (int) (series.getFirstSliceAngle()) & 65535;
            holeSize = (int) (series.getDoughnutHoleSize()) & 255;

            rings = new PieChartLayout2[seriesLayouts.length];

            for (int i = 0; i < seriesLayouts.length; i++) {
                PieChartLayout2 ring;
                ChartSeriesLayout seriesLayout = seriesLayouts[i];

                // если кольцо является последним, то Explode() применяется к
                // нему, иначе - нет
                if (i == seriesLayouts.length - 1) {
                    explosion = seriesLayout.getSeries().getExplosion();
                    ring = new PieChartLayout2(angle, explosion,
                            seriesLayouts[i].getPoints().toArray(new ChartPoint[0]));
                } else {
                    // -1 is passed as the explosion for every ring except the last one.
                    ring = new PieChartLayout2(angle, -1,
                            seriesLayouts[i].getPoints().toArray(new ChartPoint[0]));
                }
                rings[i] = ring;
                addChild(ring);
            }
        } else {
            // With no series, rings is empty, and explosion and holeSize stay 0.
            rings = new PieChartLayout2[0];
        }
    }

    @Override
    protected void applyLayout(LabelOptions o) {
        LabelSize size = ((LabelSize) o).copy();
        // For example, width 200 gives radius 100. Hole 50 gives ratio 0.5, and explosion 25 gives
        // scale 0.8. The inner radius is then 40, and two rings get width 100 × 0.5 × 0.8 / 2 = 20
        // each. The rings span 40–60 and 60–80, leaving 20 for explosion.
        float radius = size.getWidth() / 2.f;
        float holeRatio = holeSize / 100.f;
        float ringsRatio = 1.f - holeRatio;
        float scale = 1.f / (1.f + explosion / 100.f);
        float scaledHoleRatio = holeRatio * scale;
        float scaledRingsRatio = ringsRatio * scale;
        float innerRadius = radius * scaledHoleRatio;
        float ringWidth = radius * scaledRingsRatio / rings.length;

        // Each ring starts where the previous one ended.
        for (PieChartLayout2 ring : rings) {
            ring.measure(createRingBounds(innerRadius, size, ringWidth));
            innerRadius += ringWidth;
        }
    }

    @Override
    protected void performLayout(LabelOptions o) {
        for (PieChartLayout2 ring : rings) {
            // Centres the ring inside o, using the size the ring got in applyLayout.
            float freeWidth = o.getWidth() - ring.getWidth();
            float freeHeight = o.getHeight() - ring.getHeight();
            ring.setPositionValue(freeWidth / 2.f);
            ring.setVerticalPosition(freeHeight / 2.f);
            ring.arrange();
        }
    }

    @Override
    protected void onRefresh() {
        TrendLabelBase[] children = getChildren();
        for(TrendLabelBase child : children)
            child.render();
    }

    /**
     * Builds a square bounds of side 2 × outer radius, taking position from size.withSize, with
     * the inner radius carried along.
     */
    private static ShapeRingBounds createRingBounds(float innerRadius, LabelSize size,
            float ringWidth) {
        float outerRadius = innerRadius + ringWidth;
        LabelSize ringSize = size.withSize(outerRadius * 2.0f, outerRadius * 2.0f);
        return new ShapeRingBounds(innerRadius, ringSize.getWidth(), ringSize.getHeight(), ringSize.getX(),
                ringSize.getY());
    }
}
