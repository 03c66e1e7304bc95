/*
 * Draws one chart data marker at a point. Symbol, size, line, fill and effects come from the
 * marker, falling back to the owning series' marker or to automatic choices when they are
 * undefined. drawMarker resolves a symbol code and a size, then its switch builds the geometry for
 * that code. It hands that geometry to ChartScale drawing helpers along with the render context
 * and series styles. resolveSymbol and resolveMarkerSize supply the automatic symbol and size.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.Array;

class MarkerView {
    private IMarker marker;
    private ChartRenderContext renderContext;
    private SeriesRenderContext seriesContext;
    private boolean enabled = true;
    private PointF offset = new PointF();

    MarkerView(ChartRenderContext renderContext, IMarker marker, SeriesRenderContext seriesContext)
    {
        this.marker = marker;
        this.renderContext = renderContext;
        this.seriesContext = seriesContext;
    }

    public final IMarker getMarker2()
    {
        return marker;
    }

    final void drawMarker(float x, float y, float markerSize)
    {
        // A size of 0 means unset, so it is replaced by the chart-style default. s2 is then half
        // the size, the distance from the centre to each edge.
        if (markerSize == 0)
        {
            markerSize = resolveMarkerSize();
        }
        int s2 = (int) LayoutMath.round(markerSize / 2.0f);
        TextLine shape = new TextLine();
        int markerShape = marker.getSymbol();

        // A data-point marker with symbol -1 first inherits the series marker's symbol. If that is
        // also -1, or the marker's parent is not a data point, the automatic symbol is used.
        if (marker.getSymbol() == -1 && TypeHelper.is(TypeHelper.as(marker, ChartGroupParent.class).getParent_Immediate(), ChartDataPoint.class))
        {
            markerShape = seriesContext.getMarker().getMarkerInfo().getSymbol();
        }
        if (markerShape == -1)
        {
            markerShape = resolveSymbol();
        }
        // Line, fill and effects each fall back to the series marker independently (NotDefined
        // fill type, or no effects), so a point can override one and inherit the others.
        LineFormat ef = (LineFormat)marker.getFormat().getLine();
        if (ef.getFillFormat().getFillType() == FillType.NotDefined)
        {
            ef = (LineFormat)seriesContext.getSeries().getMarker().getFormat().getLine();
        }
        FillFormat fill = (FillFormat)marker.getFormat().getFill();
        if (fill.getFillType() == FillType.NotDefined)
        {
            fill = (FillFormat)seriesContext.getSeries().getMarker().getFormat().getFill();
        }
        IEffectFormat effect = marker.getFormat().getEffect();
        if (effect.isNoEffects())
            effect = seriesContext.getSeries().getMarker().getFormat().getEffect();
        ChartSeries series = seriesContext.getSeries();
        // Codes with no case here, including 4 from resolveSymbol, reach default and draw nothing.
        switch (markerShape)
        {
            case 0:
            {
                // A square of side 2*s2 centred on (x, y); markerSize 10 gives s2 5 and a square
                // from x-5 to x+5.
                shape.setRect(x - s2, y - s2, s2 * 2.0f, s2 * 2.0f);
                ChartScale.drawTargetWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, shape, ef, fill, effect);
                break;
            }
            case 1:
            {

                // A flat bar as wide as the marker and a quarter as tall, centred on the point:
                // markerSize 8 gives bounds (x-4, y-1, 8, 2).
                int w = (int) LayoutMath.round(markerSize);
                int h = (int) LayoutMath.round(markerSize / 4.0f);

                ChartScale.drawShapeWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, new Bounds((float)(x - w / 2.0), (float)(y - h / 2.0), w, h), ef, fill, effect);
                break;
            }
            case 2:
            {
                PointF[] poly = (PointF[])Array.toJavaArray(Array.createInstance(TypeHelper.typeOf(PointF.class), 4));

                // Four vertices, s2 away from the centre to the left, top, right and bottom,
                // forming a rhombus.
                poly[0].setX(x - s2);
                poly[0].setY(y);
                poly[1].setX(x);
                poly[1].setY(y - s2);
                poly[2].setX(x + s2);
                poly[2].setY(y);
                poly[3].setX(x);
                poly[3].setY(y + s2);
                shape.setPoints(poly);
                ChartScale.drawTargetWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, shape, ef, fill, effect);
                break;
            }
            case 3:
            {
                // Half the marker wide and a quarter tall, with its left edge at x rather than
                // centred horizontally.
                int w = (int) LayoutMath.round(markerSize / 2.0f);
                int h = (int) LayoutMath.round(markerSize / 4.0f);
                float top;
                // When the height rounds below 2 the top shifts down by half a unit. markerSize 4
                // gives h 1 and top y - 0.5 + 0.5 = y, while markerSize 8 gives h 2 and top y - 1.
                if (h < 2)
                {
                    top = TypeHelper.toFloat(Double.valueOf(y - h / 2.0 + 0.5), 14);
                }
                else
                {
                    top = (float)(y - h / 2.0);
                }
                ChartScale.drawShapeWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, new Bounds(x, top, w, h), ef, fill, effect);
                break;
            }
            case 7:
            {

                // The same centred square as case 0, but set through setBounds rather than
                // setRect.
                shape.setBounds(new Bounds(x - s2, y - s2, 2.0f * s2, 2.0f * s2));
                ChartScale.drawTargetWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, shape, ef, fill, effect);
                break;
            }
            case 8:
            {

                float x0 = x - s2;
                float y0 = y - s2;
                // The square is filled with empty colours and the marker's own format. Three
                // strokes in the resolved line format then cross it: both diagonals and a vertical
                // through the centre.
                ChartScale.drawFormattedShape(ArgbColor.Empty.copy(), ArgbColor.Empty.copy(), renderContext, new Bounds(x0, y0, s2 * 2.0f, s2 * 2.0f), (com.aspose.slides.Format)marker.getFormat());
                ChartScale.drawLine(new PointF(x0, y0), new PointF(x0 + s2 * 2, y0 + s2 * 2), seriesContext.getSeriesStyle().copy(), ef, renderContext);
                ChartScale.drawLine(new PointF(x0, y0 + s2 * 2), new PointF(x0 + s2 * 2, y0), seriesContext.getSeriesStyle().copy(), ef, renderContext);
                ChartScale.drawLine(new PointF(x0 + s2, y0), new PointF(x0 + s2, y0 + s2 * 2), seriesContext.getSeriesStyle().copy(), ef, renderContext);
                break;
            }
            case 9:
            {
                PointF[] poly = (PointF[])Array.toJavaArray(Array.createInstance(TypeHelper.typeOf(PointF.class), 3));

                // A triangle with its apex s2 above the centre and its base s2 below, spanning
                // x-s2 to x+s2.
                poly[0].setX(x - s2);
                poly[0].setY(y + s2);
                poly[1].setX(x);
                poly[1].setY(y - s2);
                poly[2].setX(x + s2);
                poly[2].setY(y + s2);
                shape.setPoints(poly);
                ChartScale.drawTargetWithEffects(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, shape, ef, fill, effect);
                break;
            }
            case 10:
            {
                float x0 = x - s2;
                float y0 = y - s2;
                // Like case 8, but the square uses the series styles and only the two diagonals
                // are stroked over it.
                ChartScale.drawFormattedShape(seriesContext.getSeriesStyle().copy(), series.getSeriesStyle().copy(), renderContext, new Bounds(x0, y0, s2 * 2.0f, s2 * 2.0f), (com.aspose.slides.Format)marker.getFormat());
                ChartScale.drawLine(new PointF(x0, y0), new PointF(x0 + s2 * 2, y0 + s2 * 2), seriesContext.getSeriesStyle().copy(), ef, renderContext);
                ChartScale.drawLine(new PointF(x0, y0 + s2 * 2), new PointF(x0 + s2 * 2, y0), seriesContext.getSeriesStyle().copy(), ef, renderContext);
                break;
            }
            default:
            {
                break;
            }
        }
    }

    final int resolveSymbol()
    {
        ChartSeries data = seriesContext.getSeries();
        // An index of -1 always gets code 7, and series of type 68 always get code 0, before the
        // cycle applies.
        int index = (int)data.getIndexInfo().getValue();
        if (index == -1)
        {
            return 7;
        }
        if (data.getType() == 68)
        {
            return 0;
        }
        // The automatic symbol cycles with the series index.
        switch ((index % 9) + 2)
        {
            // For non-negative indices the switch value lies in 2..10: index 0 gives code 2, index
            // 8 gives code 1, and index 9 wraps back to 2. Negative indices not divisible by 9
            // leave a remainder that matches no case, so they return 4.
            case 2: return 2;
            case 3: return 7;
            case 4: return 9;
            case 5: return 10;
            case 6: return 8;
            case 7: return 0;
            case 8: return 10;
            case 9: return 3;
            case 10: return 1;
        }
        return 4;
    }

    private int resolveMarkerSize()
    {
        // The chart style is shifted up by one before the comparisons: style 7 becomes 8 and gets
        // 5, style 10 becomes 11 and gets 7, and any shifted value above 32 also gets 7.
        int style = renderContext.getChart().getStyle() + 1;
        if (style <= 8) return 5;
        if (style <= 24) return 7;
        if (style <= 32) return 11;
        return 7;
    }

}
