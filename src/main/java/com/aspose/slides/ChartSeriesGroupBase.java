/*
 * Base layout for a group of series elements that owns connector lines between series and drives
 * the group's update pass. buildSeriesLines pairs each visible child with the next visible child
 * and registers every pair as a child layout, and resetSeriesLines marks those pairs for layout
 * again. updateAll refreshes data labels, leader lines, series lines and trendlines before the
 * group's own layout. updateSeriesVisibility routes label leader lines from labelLeaderLines,
 * whose indices line up with dataLabels. The two ratio getters turn the parent group's percentages
 * into fractions.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

abstract class ChartSeriesGroupBase extends ChartElementLayout
{
    /**
     * Holds one updater for each pair of adjacent visible children linked by buildSeriesLines.
     */
    protected List<PairedLayoutUpdater> seriesLines = new List<PairedLayoutUpdater>();
    // Leader line of each entry in dataLabels, or null where the label has none.
    protected List<ChartLayoutInfo2> labelLeaderLines = new List<ChartLayoutInfo2>();

    protected ChartSeriesGroupBase(ChartLayoutContext layoutContext, SeriesRenderInfo series)
    {
        super(layoutContext, series);
    }

    /**
     * The iterator is disposed in finally only when it implements IDisposable, and updateAll
     * repeats this pattern for each of its loops.
     */
    protected final void resetSeriesLines()
    {
        Iterator iterator = seriesLines.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((PairedLayoutUpdater)iterator.next()).markNeedsLayout();
            }
        }
        finally
        {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Nothing is built when there are no children or the parent group has no series lines.
     * Example: for children A, B (hidden) and C, i=0 pairs A with C and the break stops the
     * search, i=1 skips B, and the result is a single line. n visible children therefore give n-1
     * lines. The list is not cleared, so a second call adds duplicate pairs.
     */
    protected final void buildSeriesLines()
    {
        if (childElements.size() > 0 && getSeries().getParentSeriesGroup().hasSeriesLines())
        {
            for (int i = 0; i < childElements.size() - 1; i++)
            {
                if (childElements.get_Item(i).getSeries().isHidden()) continue;

                // Connect each visible element with the next visible one
                for (int j = i + 1; j < childElements.size(); j++)
                {
                    if (childElements.get_Item(j).getSeries().isHidden()) continue;

                    PairedLayoutUpdater serieslineattr = new PairedLayoutUpdater((ChartElementBase)childElements.get_Item(i), (ChartElementBase)childElements.get_Item(j));
                    seriesLines.addItem(serieslineattr);
                    addChildLayout(serieslineattr);
                    break;
                }
            }
        }
    }

    /**
     * Labels are updated from their own series, while leader lines, series lines and trendlines
     * use context. updateLayout runs last, after all of these have been updated.
     */
    protected final void updateAll(RenderContext context)
    {
        Iterator iterator = dataLabels.iterator();
        try
        {
            while (iterator.hasNext())
            {
                DataLabelLayout layout = (DataLabelLayout)iterator.next();
                layout.update(layout.getSeries());
            }
        }
        finally
        {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        Iterator iterator1 = leaderLines.iterator();
        try
        {
            while (iterator1.hasNext())
            {
                ((ChartLayoutInfo2)iterator1.next()).update(context);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator1, IDisposable.class))
            {
                ((IDisposable)iterator1).dispose();
            }
        }

        Iterator iterator2 = seriesLines.iterator();
        try
        {
            while (iterator2.hasNext())
            {
                ((PairedLayoutUpdater)iterator2.next()).update(context);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator2, IDisposable.class))
            {
                ((IDisposable)iterator2).dispose();
            }
        }

        Iterator iterator3 = trendlines.iterator();
        try
        {
            while (iterator3.hasNext())
            {
                ((TrendlineLayout)iterator3.next()).update(context);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator3, IDisposable.class))
            {
                ((IDisposable)iterator3).dispose();
            }
        }

        updateLayout(context);
    }

    /**
     * Index i must be valid in labelLeaderLines for every data label, and labels with a null
     * leader line are skipped. Outside anchors are used when the anchor's Y lies outside
     * rangeStart to rangeStart+rangeLength. For example, with start 10, length 20 and Y 35, 35 >
     * 30 selects the outside anchors.
     */
    protected final void updateSeriesVisibility()
    {
        for (int i = 0; i < dataLabels.size(); i++)
        {
            com.aspose.slides.internal.drawing.PointF[] anchors;
            ChartLayoutInfo2 label = labelLeaderLines.get_Item(i);
            if (label == null) continue;
            LabelLeaderLineAnchor parent = (LabelLeaderLineAnchor)dataLabels.get_Item(i);
            ChartElementBase pr = (ChartElementBase)parent.getParentElement();
            com.aspose.slides.internal.drawing.PointF prAngle = pr.getLabelAnchor(parent).getPoint();

            if (parent.getRangeStart() > prAngle.getY()
                || (parent.getRangeStart() + parent.getRangeLength()) < prAngle.getY())
            {
                anchors = parent.getOutsideAnchors();
            }
            else
            {
                anchors = parent.getInsideAnchors();
            }

            // routeLine is evaluated first, so it runs for every label. The line is closed only
            // when routing succeeds, the label does not intersect its parent's rectangle, and the
            // label has a nonzero offset. finishLayout runs in both branches.
            if (label.routeLine(parent.getLayout().getRectangle(),
                new com.aspose.slides.internal.drawing.PointF[]{prAngle}, anchors)
                && !(parent.getLayout().intersectsWith(pr.getLayout().getRectangle()))
                && (parent.getOffsetX() != 0 || parent.getOffsetY() != 0))
            {
                label.setClosed(true);
            }
            else
            {
                label.setClosed(false);
            }

            label.finishLayout();
        }
    }

    /**
     * Dividing by 100.0f gives a float fraction, so a gap width of 150 becomes 1.5.
     */
    protected final float getGapWidthRatio()
    {
        return getSeries().getParentSeriesGroup().getGapWidth() / 100.0f;
    }

    /**
     * An overlap of -25 becomes -0.25, so the sign is kept.
     */
    protected final float getOverlapRatio()
    {
        return getSeries().getParentSeriesGroup().getOverlap() / 100.0f;
    }
}
