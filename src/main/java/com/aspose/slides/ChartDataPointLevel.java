/*
 * Represents one grouping level of a chart data point and gives that level a format and a label.
 * Level 0 delegates to the data point itself. Higher levels own a format and label only at the
 * point that starts a category group at that level; other points borrow them from the level object
 * at their group's first point. resolveFill and resolveEffect climb to the next higher level while
 * the fill type is -1, and at the top they fall back to a style-derived format that ensureFormat
 * builds once and caches.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;

public class ChartDataPointLevel extends DomObject <ChartDataPointLevelsManager> implements IChartDataPointLevel 
{
    private boolean inheritFormat = true;
    private int pointIndex;
    private int level = 0;
    /**
     * format and label are created lazily, and only on a level object whose point starts a group
     * at this level. chartFormat caches the fallback built by ensureFormat.
     */
    private Format format;
    private DataLabel label;
    private IFormat chartFormat;

    @Override
    public final IFormat getFormat()
    {
        // A non-starting point returns the format of the level object at the start of its group,
        // so every point in a group shares one format.
        if (level == 0)
        {
            return getDataPoint().getFormat();
        }
        if (startsCategory())
        {
            if (format == null)
                format = new Format(this); 
            return format;
        }
        return getLevelForCategory().getFormat();
    }



    @Override
    public final IDataLabel getLabel()
    {
        // Uses the same routing as getFormat, but for the label.
        if (level == 0)
        {
                return getDataPoint().getLabel();
        }
        if (startsCategory())
        {
            if (label == null)
            {
                label = new DataLabel(this);
            }
            return label;
        }
        return getLevelForCategory().getLabel();
    }

    final IChartDataPointLevel getLevelForCategory() {
        // Keys in the list are compared with point indexes. The loop keeps the last key not above
        // this point's index and stops at the first larger one. Example: keys 0, 3, 5 and point
        // index 4 give 3, so point 3's level object at the same level is returned. If no key is at
        // or below the index, 0 is used.
        int categoryIndex = getDataPoint().getParentCollection().indexOf(getDataPoint());
        List<KeyValuePair<Integer, String>> list = ((ChartCategoryCollection)getDataPoint().getParentCollection().getParentSeries().getChart().getChartData().getCategories()).getCategoriesAtLevel(level);
        int categoryIndexInLevelCat = 0;
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get_Item(i).getKey() > categoryIndex)
                break;
            categoryIndexInLevelCat = list.get_Item(i).getKey(); 
        }
        return getDataPoint().getParentCollection().get_Item(categoryIndexInLevelCat).getDataPointLevels().get_Item(level);
    }

    final boolean startsCategory() {
        int categoryIndex = getDataPoint().getParentCollection().indexOf(getDataPoint());
        // Point 0 always starts a group, and a point beyond the category count never does.
        // Otherwise a point starts a group when some key at this level equals its index.
        if (categoryIndex == 0)
            return true;
        ChartCategoryCollection categories = (ChartCategoryCollection) getDataPoint().getParentCollection().getParentSeries().getChart().getChartData().getCategories();
        if ( categories.size() < categoryIndex + 1)
            return false;
        List<KeyValuePair<Integer, String>> list = categories.getCategoriesAtLevel(level);
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get_Item(i).getKey() == categoryIndex)
                return true;
        }
        return false;
    }

    ChartDataPointLevel(ChartDataPointLevelsManager dataPointsLevels, int level)
    {
        super(dataPointsLevels);
        this.level = level;
    }

    final FillFormat resolveFill() {
        // While the fill type is -1 and a higher level exists (count > level + 1), the next level
        // is asked. The top level with fill type -1 falls back to ensureFormat.
        if (getFormat().getFill().getFillType() == -1 && parent.getCount() > level + 1)
        {
            return com.aspose.slides.internal.types.TypeOps.as(parent.get_Item(level + 1), ChartDataPointLevel.class).resolveFill();
        }
        else if (getFormat().getFill().getFillType() == -1)
            return (FillFormat) ensureFormat().getFill();
        else
            return (FillFormat) getFormat().getFill();
    }



    /**
     * Performs the same climb as resolveFill, also decided by the fill type, but returns the
     * effect format.
     */
    final IEffectFormat resolveEffect() {
        if (getFormat().getFill().getFillType() == -1 && parent.getCount() > level + 1)
        {
            return com.aspose.slides.internal.types.TypeOps.as(parent.get_Item(level + 1), ChartDataPointLevel.class).resolveEffect();
        }
        else if (getFormat().getFill().getFillType() == -1)
            return ensureFormat().getEffect();
        else
            return getFormat().getEffect();
    }

    final IFormat ensureFormat() { // format taken from the chart, used when the level's own fill is not defined
        // Built once and cached. Without categories, the format is created from the point's index
        // and the number of points in the collection.
        if (chartFormat == null)
        {
            int dataPointsCount = 0, categoryId = 0;
            Chart chart = (Chart)getDataPoint().getParentCollection().getParentSeries().getChart();
            ChartData chartData = (ChartData)chart.getChartData();
            ChartCategoryCollection cc = (ChartCategoryCollection)chartData.getCategories();
            int categoryIndex = getDataPoint().getParentCollection().indexOf(getDataPoint());
            if (cc.size() == 0)
            {
                chartFormat = chart.getStyleManager().getDataPointFormats().createFormat((IChartDataPointLevel) this, categoryIndex, getDataPoint().getParentCollection().size());
                return chartFormat;
            }
            else
            {
                // Otherwise the deepest level's list is used. Its depth comes from the first
                // category's grouping levels, unless the settings mode is 2, in which case it
                // comes from the collection. categoryId ends as the position of the last entry
                // whose key does not exceed the point index, and the count is the number of
                // entries. Example: keys 0, 2, 4 and index 3 give categoryId 1 and count 3.
                List<KeyValuePair<Integer, String>> list = cc.getCategoriesAtLevel(chartData.getSettings().getMode() != 2 ? ((ChartCategory)cc.get_Item(0)).getGroupingLevels().getLevelCount() - 1 : cc.getGroupingLevelCount() - 1);
                for (int i = 0; i < list.size(); i++)
                    if (categoryIndex >= list.get_Item(i).getKey())
                        categoryId = i;
                dataPointsCount = list.size();
            }
            chartFormat = chart.getStyleManager().getDataPointFormats().createFormat((IChartDataPointLevel)this, categoryId, dataPointsCount);
        }
        return chartFormat;
    }

    final String getCategoryName() {
        
        // Runs the same search at this object's level, but keeps the entry's position instead of
        // its key and returns that entry's string value. Example: keys 0, 3, 5 and index 4 select
        // position 1.
        int categoryIndex = this.getDataPoint().getParentCollection().indexOf(this.getDataPoint());
        List<KeyValuePair<Integer, String>> list = ((ChartCategoryCollection)((ChartData)this.getDataPoint().getParentCollection().getParentSeries().getChart().getChartData()).getCategories()).getCategoriesAtLevel(level);
        int categoryIndexInLevelCat = 0;
        for (int i = 0; i < list.size(); i++)
        {
            if (categoryIndex >= list.get_Item(i).getKey())
                categoryIndexInLevelCat = i;
            else
                break;

        }

       return list.get_Item(categoryIndexInLevelCat).getValue();
    }

    final ChartDataPoint getDataPoint()
    {
         // The parent is the levels manager, and the data point is that manager's immediate parent
         // node.
         return (ChartDataPoint) com.aspose.slides.internal.types.TypeOps.as(parent, PresentationNode.class).getParent_Immediate();
    }
    
    final void setInheritFormat(boolean value)
    {
        inheritFormat = value;
    }
    
    final int getPointIndex()
    {
        return pointIndex;
    }
    
    final void setPointIndex(int value)
    {
        pointIndex = value;
    }
}
