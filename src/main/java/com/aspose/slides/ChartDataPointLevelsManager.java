/*
 * Holds the per-level objects of one chart data point and hands them out by level index. There is
 * a single level 0 when the chart has no categories, and otherwise one level per grouping level of
 * the category collection.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ChartDataPointLevelsManager extends DomObject <ChartDataPoint> implements IChartDataPointLevelsManager
{
    private final List<ChartDataPointLevel> levels;

    @Override
    public final IChartDataPointLevel get_Item(final int level)
    {
        // A negative level throws, while a level at or beyond the count returns null. A null slot
        // is filled with a new level object on first access.
        if (level < 0)
            throw new ArgumentOutOfRangeException("level must be >= 0");
        else if (level >= levels.size())
            return null;

        if (levels.get_Item(level) == null)
            levels.set_Item(level, new ChartDataPointLevel(this, level));

        return levels.get_Item(level);
    }

    @Override
    public final int getCount()
    {
        return levels.size();   
    }

    ChartDataPointLevelsManager(ChartDataPoint dataPoint)
    {
        super(dataPoint);
        // The level count is fixed here from the chart's category collection when the data point
        // is attached.
        ChartCategoryCollection cc = (ChartCategoryCollection)dataPoint.getParentCollection().getParentSeries().getChart().getChartData().getCategories();
        levels = new List<ChartDataPointLevel>();
        if (cc.size() == 0)
        {
            levels.addItem(new ChartDataPointLevel(this, 0));
        }
        else
        {
            for (int i = 0; i < cc.getGroupingLevelCount(); i++)
                levels.addItem(new ChartDataPointLevel(this, i));
        }
    }
}
