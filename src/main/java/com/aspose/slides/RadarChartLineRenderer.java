/*
 * Draws one axis line of a chart: a closed polygon for radar charts and a single straight line for
 * all others. onApplyStyle sizes the element, either to a square twice maxRadius or to a
 * full-length strip one unit thick. onRefresh then draws it through the axis owner's primary or
 * secondary line method, chosen by the secondary flag. Whether the chart is a radar chart is
 * decided by the type of the axis's first series.
 */
package com.aspose.slides;

class RadarChartLineRenderer extends TrendLabelBase {
    private AxisBase axis;
    private boolean secondary;
    /**
     * Half the side of the square that a radar axis occupies; markNeedsLayout returns it
     * unchanged.
     */
    private float maxRadius;

    public RadarChartLineRenderer(AxisBase chartAxis, boolean sec, float maxRadius) {
        this.axis = chartAxis;
        secondary = sec;
        this.maxRadius = maxRadius;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    public final float markNeedsLayout() {
        return maxRadius;
    }

    @Override
    protected void onApplyStyle(RenderContext styleApplier) {
        // A crossing value axis gets a full-width strip 1 unit tall, any other non-radar axis a
        // full-height strip 1 unit wide, and a radar axis a square with side 2 * maxRadius.
        if (!isRadar()) {
            if (axis.isCrossingValueAxis()) {
                setOffsetX(styleApplier.getWidth());
                setHeight(1.0F);
            } else {
                setOffsetX(1.0F);
                setHeight(styleApplier.getHeight());
            }
        } else {
            setOffsetX(markNeedsLayout() * 2.0F);
            setHeight(markNeedsLayout() * 2.0F);
        }
    }

    @Override
    protected void onApplySize(RenderContext fill) {
    }

    @Override
    protected void onRefresh() {
        if (!isRadar()) {
            drawStraightLine();
        } else {
            drawPolygon();
        }
    }

    private void drawPolygon() {
        // There is one vertex per cross-axis item, spaced 2π / n apart, starting at the top (π /
        // 2) and stepping clockwise on screen because y is subtracted. With 4 items the vertices
        // are top, right, bottom and left. With 0 items the loop never runs and nothing is drawn.
        double singleAngle = 2 * Math.PI / axis.getCrossAxis().items.size();
        double cx = getWidth2() / 2.0F;
        double cy = getHeight2() / 2.0F;
        double angle = Math.PI / 2;
        double radius = getWidth2() / 2.0F;
        com.aspose.slides.internal.drawing.PointF prevPt = com.aspose.slides.internal.drawing.PointF.EMPTY.clone();
        for (int i = 0; i < axis.getCrossAxis().items.size(); i++, angle -= singleAngle) {
            double x = cx + radius * com.aspose.slides.ms.System.MathUtils.cos(angle);
            double y = cy - radius * com.aspose.slides.ms.System.MathUtils.sin(angle);
            com.aspose.slides.internal.drawing.PointF curPt = new com.aspose.slides.internal.drawing.PointF((float) x, (float) y);
            // On the first pass prevPt is seeded with the vertex one step back, which is the last
            // vertex, so the first segment drawn closes the polygon.
            if (i == 0) {
                double x1 = cx + radius * com.aspose.slides.ms.System.MathUtils.cos(angle + singleAngle);
                double y1 = cy - radius * com.aspose.slides.ms.System.MathUtils.sin(angle + singleAngle);
                prevPt = new com.aspose.slides.internal.drawing.PointF((float) x1, (float) y1);
            }
            // A segment shorter than 1 unit in both x and y is skipped and prevPt keeps its old
            // value, so the next segment starts from the last point actually drawn.
            if (com.aspose.slides.ms.System.MathUtils.abs(curPt.getX() - prevPt.getX()) > 1.0F
                    || com.aspose.slides.ms.System.MathUtils.abs(curPt.getY() - prevPt.getY()) > 1.0F) {
                if (secondary) {
                    axis.getOwner3().drawSecondaryLine(getAbsoluteX() + (float) (x),
                            getAbsoluteY() + (float) (y), getAbsoluteX() + prevPt.getX(),
                            getAbsoluteY() + prevPt.getY());
                } else {
                    axis.getOwner3().drawPrimaryLine(getAbsoluteX() + (float) (x),
                            getAbsoluteY() + (float) (y), getAbsoluteX() + prevPt.getX(),
                            getAbsoluteY() + prevPt.getY());
                }
                curPt.copyTo(prevPt);
            }
        }
    }

    private void drawStraightLine() {
        // Both lines start at the element's absolute position: horizontal across its width for a
        // crossing value axis, vertical down its height otherwise.
        if (axis.isCrossingValueAxis()) {
            if (secondary) {
                axis.getOwner3().drawSecondaryLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX()
                        + getWidth2(), getAbsoluteY());
            } else {
                axis.getOwner3().drawPrimaryLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX()
                        + getWidth2(), getAbsoluteY());
            }
        } else {
            if (secondary) {
                axis.getOwner3().drawSecondaryLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX(),
                        getAbsoluteY() + getHeight2());
            } else {
                axis.getOwner3().drawPrimaryLine(getAbsoluteX(), getAbsoluteY(), getAbsoluteX(),
                        getAbsoluteY() + getHeight2());
            }
        }
    }

    private boolean isRadar() {
        // Reads only the first series of the axis, so the axis must have at least one series
        // before styling or drawing.
        return ChartTypeCharacterizer.isChartTypeRadar(axis.seriesList.get_Item(0).getSeries().getType());
    }

}
