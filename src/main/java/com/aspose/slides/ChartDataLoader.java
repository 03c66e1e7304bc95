/*
 * Moves chart series and category data in both directions between the markup model of a chart part
 * and the in-memory chart objects. The load methods read formula references and their cached
 * points from markup elements, grow the series' data points, the category collection or the label
 * collection to fit, and then copy each cached value onto the matching item by index. The save
 * methods do the reverse: they write a formula header, a sparse list of indexed points and a point
 * count. The integer valueType codes select which point value is read or written (X, Y, plain,
 * size or color), and the load and save paths pair each code with the same cache type number.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Holds static helpers only; the one piece of shared state is the lookup table below, which these
 * methods only query.
 */
class ChartDataLoader
{
    /**
     * Maps a markup element name to a position used by the switch statements: "strRef" is position
     * 0 and "numRef" is position 2, so the case numbers in loadSeriesSource and loadCategories are
     * positions in this list.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap dataRefKinds = new com.aspose.slides.internal.runtime.StringSwitchMap("strRef", "", "numRef", "");

    /**
     * Reads the series name from its text reference. A string reference stores its formula and
     * appends each cached string to the series' name cache, while the other recognised kind sets a
     * literal name. The series is cast to ChartSeries, so callers must pass that concrete type.
     */
    static void loadSeriesSource(IChartSeries series, com.aspose.slides.internal.markup.SeriesSource seriesSource)
    {
        com.aspose.slides.internal.markup.ValueRef valueRef = seriesSource.getTextRef();
        // A series without a text reference keeps its current name.
        if (valueRef != null)
        {
            switch (dataRefKinds.indexOf(valueRef.getContent().getElementName()))
            {
                case 0:
                    // Data source type 0 goes with the formula path here, and type 1 goes with the
                    // literal path below.
                    series.getName().setDataSourceType(0);
                    com.aspose.slides.internal.markup.StrRef strRef = (com.aspose.slides.internal.markup.StrRef)valueRef.getContent().getElement();
                    com.aspose.slides.internal.runtime.TypeOps.<ChartSeries>cast(series, ChartSeries.class).setNameFormula(strRef.getFormula());
                    // The cache is optional; without it only the formula is stored. Cached values
                    // are appended in array order rather than placed by their point index, and
                    // entries already in nameCacheValues are kept.
                    if(strRef.getCache() != null){
                        com.aspose.slides.internal.markup.StrPoint[] strPoints = strRef.getCache().getPoints();
                        if (strPoints != null){
                            for(com.aspose.slides.internal.markup.StrPoint strPoint : strPoints){
                                ((ChartSeries)series).nameCacheValues.addItem(strPoint.getValue());
                            }
                        }
                    }
                    break;

                case 1:
                    series.getName().setDataSourceType(1);
                    series.getName().setAsLiteralString((String)valueRef.getContent().getLiteralValue());
                    break;

                // Any element kind other than the two handled above aborts loading with an
                // exception.
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            }
        }
    }

    /**
     * Loads one kind of per-point value for a series from the child entries of a series element.
     * valueType picks both the cache type to search for and the point property to fill: 1 uses
     * cache type 3, 3 uses 1, 0 uses 2, 9 uses 6 and 8 uses 4. saveSeriesValues writes the same
     * pairs, so both tables must change together. A null list or an unlisted valueType leaves the
     * series unchanged.
     */
    static void loadSeriesValues(IChartSeries series, IGenericEnumerable<com.aspose.slides.internal.markup.ChildEntry> list, int valueType)
    {
        if (list == null)
            return;

        com.aspose.slides.internal.markup.DataCache dataCache = null;
        // The data points must be a ChartDataPointCollection, because the formula setters used
        // below exist only on that type.
        ChartDataPointCollection collection = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class);

        switch (valueType)
        {
            case 1:
                dataCache = ChartDataCacheHelper.findDataCache(list, 3);
                // The formula comes from the cache header and is stored even when the cache holds
                // no values.
                if ((dataCache != null) && (dataCache.getHeader() != null))
                    collection.setYValuesFormula(dataCache.getHeader().getFormula());
                break;
            case 3:
                dataCache = ChartDataCacheHelper.findDataCache(list, 1);
                if ((dataCache != null) && (dataCache.getHeader() != null))
                    collection.setValuesFormula(dataCache.getHeader().getFormula());
                break;
            case 0:
                dataCache = ChartDataCacheHelper.findDataCache(list, 2);
                if ((dataCache != null) && (dataCache.getHeader() != null))
                    collection.setXValuesFormula(dataCache.getHeader().getFormula());
                break;
            case 9:
                dataCache = ChartDataCacheHelper.findDataCache(list, 6);
                if ((dataCache != null) && (dataCache.getHeader() != null))
                    collection.setColorValuesFormula(dataCache.getHeader().getFormula());
                break;
            case 8:
                dataCache = ChartDataCacheHelper.findDataCache(list, 4);
                if ((dataCache != null) && (dataCache.getHeader() != null))
                    collection.setSizeValuesFormula(dataCache.getHeader().getFormula());
                break;
        }

        if (dataCache == null)
            return;

        // Only the first value cache is read; if there is none, loading stops after the formula
        // has been set.
        if (dataCache.getValueCaches().length == 0)
            return;

        // The first value cache's format code becomes the series number format for the chosen
        // kind; a missing code leaves the existing format. The color and size setters need the
        // concrete ChartSeries type.
        if (dataCache.getValueCaches()[0].getFormatCode() != null)
        {
            switch(valueType)
            {
                case 1:
                    series.setNumberFormatOfYValues(dataCache.getValueCaches()[0].getFormatCode());
                    break;
                case 3:
                    series.setNumberFormatOfValues(dataCache.getValueCaches()[0].getFormatCode());
                    break;
                case 0:
                    series.setNumberFormatOfXValues(dataCache.getValueCaches()[0].getFormatCode());
                    break;
                case 9:
                    com.aspose.slides.internal.runtime.TypeOps.cast(series, ChartSeries.class).setNumberFormatOfColorValues(dataCache.getValueCaches()[0].getFormatCode());
                    break;
                case 8:
                    com.aspose.slides.internal.runtime.TypeOps.cast(series, ChartSeries.class).setNumberFormatOfSizeValues(dataCache.getValueCaches()[0].getFormatCode());
                    break;
            }
        }

        // Grows the data point list up to the cached point count, read as an unsigned 32-bit
        // number; existing points are never removed. For example, with 3 points and a count of 5,
        // two points are added, while a count of 2 adds nothing.
        for (int i = series.getDataPoints().size(); i < (dataCache.getValueCaches()[0].getPointCount() & 0xffffffffL); i++)
            (((ChartDataPointCollection)series.getDataPoints())).addDataPoint();

        // Cached points are sparse and located by their own index, so a point with no cached entry
        // keeps whatever value it already held.
        for (com.aspose.slides.internal.markup.DataPoint dataPoint : dataCache.getValueCaches()[0].getPoints())
        {
            int index = (int)dataPoint.getIndex();
            // Indices outside the current point list are skipped rather than growing the list
            // further.
            if ((index < 0) || (index >= series.getDataPoints().size()))
                continue;
            ChartDataPoint point = (ChartDataPoint)series.getDataPoints().get_Item(index);
            double d = 0;
            double[] dArray = { 0 };
            // A value that parses as a double is stored as a number and anything else is stored as
            // the raw text. For example, "2.5" becomes 2.5 while "n/a" stays a string. Either way
            // the format string is reset to empty.
            boolean parsed = DoubleParser.tryParse(dataPoint.getValue(), dArray);
            d = dArray[0];
            if (parsed)
                setPointValue(valueType, point, d, com.aspose.slides.ms.System.StringHelper.empty);
            else
                setPointValue(valueType, point, dataPoint.getValue(), com.aspose.slides.ms.System.StringHelper.empty);
        }
    }

    /**
     * Picks the point's value slot for valueType through ChartPointValueSelector and overwrites
     * both its value and its format string.
     */
    static void setPointValue(int valueType, ChartDataPoint point, Object value, String formatString)
    {
        ChartPointValue pointValue = ChartPointValueSelector.select(point, valueType);
        pointValue.setValue(value);
        pointValue.setFormatString(formatString);
    }

    /**
     * Reads the data label range from the series extension list. When the range carries a formula,
     * the formula is stored on the label collection and cached texts are copied onto existing
     * labels by index. A range without a formula is ignored even if it has a cache.
     */
    static void loadDataLabels(IChartSeries series, com.aspose.slides.internal.markup.SeriesSource seriesSource)
    {
        com.aspose.slides.internal.markup.DataLabelRange dataLabelRange = com.aspose.slides.internal.markup.DataLabelRangeExtension.readDataLabelRange(seriesSource.getExtensionList());

        if (dataLabelRange == null)
            return;

        if (dataLabelRange.getFormula() != null)
        {
            // The series labels must be a DataLabelCollection for this cast.
            com.aspose.slides.internal.runtime.TypeOps.cast(series.getLabels(), DataLabelCollection.class).setFormula(dataLabelRange.getFormula());

            if (dataLabelRange.getCache() != null)
            {
                for (com.aspose.slides.internal.markup.StrPoint strPoint : dataLabelRange.getCache().getPoints())
                {
                    // The index is treated as unsigned, and a point applies only when index + 1 is
                    // within the label count. For example, with 4 labels, indices 0 to 3 are
                    // applied and index 4 is skipped. No labels are created here.
                    if (((strPoint.getIndex() & 0xffffffffL) + 1 & 0xffffffffL) <= series.getLabels().getCount()) {
                        com.aspose.slides.internal.runtime.TypeOps.cast(series.getLabels().get_Item((int) strPoint.getIndex()), DataLabel.class).setCachedText(strPoint.getValue());
                    }
                }
            }
        }
    }

    /**
     * Loads categories from a string or numeric reference while keeping the categories already
     * present. count is the size before loading, and cached points with an index below it are
     * ignored, so only newly appended categories receive values. The kind at position 3 of the
     * lookup table throws, and any unrecognised kind leaves the categories unchanged. When toEnd
     * is set, the collection is sized from the last cached point instead of the declared count.
     */
    static void loadCategories(IChartCategoryCollection categories, com.aspose.slides.internal.markup.ChildEntry e, boolean toEnd)
    {
        int count = categories.size();

        switch (dataRefKinds.indexOf(e.getElementName()))
        {
            case 0:
                com.aspose.slides.internal.markup.StrRef strRef = (com.aspose.slides.internal.markup.StrRef)e.getElement();

                // A null element stops here, before any formula is set.
                if (strRef == null)
                    return;

                // The formula is stored even when no cache follows.
                com.aspose.slides.internal.runtime.TypeOps.cast(categories, ChartCategoryCollection.class).setFormula(strRef.getFormula());

                if (strRef.getCache() == null)
                    return;

                if (strRef.getCache().getPoints() == null)
                    return;

                // The declared count is only the target size; when count already reaches it, the
                // loop below adds nothing.
                int ptCount = (int)strRef.getCache().getPointCount().getValue();
                com.aspose.slides.internal.markup.StrPoint[] strPoints = strRef.getCache().getPoints();

                // With toEnd, the last cached point decides the size. A declared count of 5 whose
                // last point has index 2 gives 3 categories, and a last index of 7 gives 8. Only
                // the last array element is read for this.
                if (toEnd && (strPoints.length > 0))
                    ptCount = (int)strPoints[strPoints.length - 1].getIndex() + 1;

                // Appends empty categories up to ptCount. For example, count 2 and ptCount 4 add
                // categories 2 and 3, which the loop below then fills.
                for (int i = count; i < ptCount; i++)
                    com.aspose.slides.internal.runtime.TypeOps.cast(categories, ChartCategoryCollection.class).addCategory(null);

                for (com.aspose.slides.internal.markup.StrPoint strPoint : strPoints)
                {
                    int index = (int)strPoint.getIndex();
                    // Points for categories that existed before this call are skipped, so their
                    // values are not overwritten.
                    if (index < count)
                        continue;

                    if (index >= categories.size())
                        continue;

                    // A null cached string leaves the new category's value null.
                    if (strPoint.getValue() != null)
                        ((ChartCategory)categories.get_Item(index)).setValue(com.aspose.slides.ms.System.StringHelper.replace(strPoint.getValue(), "",""));
                }
                break;

            case 2:
                com.aspose.slides.internal.markup.NumRef numRef = (com.aspose.slides.internal.markup.NumRef)e.getElement();
                if (numRef == null)
                    return;

                com.aspose.slides.internal.runtime.TypeOps.cast(categories, ChartCategoryCollection.class).setFormula(numRef.getFormula());

                if (numRef.getCache() == null)
                    return;

                if (numRef.getCache().getPoints() == null)
                    return;

                // The same sizing rules as the string branch apply to numeric points.
                int ptCount2 = (int)numRef.getCache().getPointCount().getValue();
                com.aspose.slides.internal.markup.NumPoint[] numPoints = numRef.getCache().getPoints();

                if (toEnd && (numPoints.length > 0))
                    ptCount2 = (int)numPoints[numPoints.length - 1].getIndex() + 1;

                for (int i = count; i < ptCount2; i++)
                    com.aspose.slides.internal.runtime.TypeOps.cast(categories, ChartCategoryCollection.class).addCategory(null);

                for (com.aspose.slides.internal.markup.NumPoint numPoint : numPoints)
                {
                    int index = (int)numPoint.getIndex();

                    if (index < count)
                        continue;

                    if (index >= categories.size())
                        continue;

                    // Values at or below CategoryValueBounds.lowerBound are skipped and the
                    // category keeps a null value. Other values are converted to a Double with the
                    // default format provider.
                    if (com.aspose.slides.ms.System.Comparer.compare(CategoryValueBounds.lowerBound, numPoint.getValue()) >= 0)
                        continue;

                    ((ChartCategory)categories.get_Item(index)).setValue(Double.valueOf(com.aspose.slides.ms.System.ValueConverter.convertToDouble(numPoint.getValue(), com.aspose.slides.internal.globalization.FormatProviders.getDefault())));
                }
                break;

            case 3:
                throw new InvalidOperationException("strLit values can't be loaded into categories cache");
        }
    }

    /**
     * Fills an empty category collection from a multi-level string reference. The category count
     * comes from the cache, or from the rows covered by the formula's workbook ranges when the
     * cache declares none and a formula is set. All categories are created first, and then each
     * level's cached strings are written by index, dropping points whose index falls outside the
     * collection.
     */
    public static void loadMultiLevelCategories(ChartCategoryCollection cacheParent, com.aspose.slides.internal.markup.MultiLevelStrRef mlstrRef)
    {
        //have to check if we already have something inside cache
        if (cacheParent.size() > 0)
            return;
        if (mlstrRef == null)
            return;
        // A reference with neither cache nor formula produces nothing.
        if ((mlstrRef.getCache() == null) && (mlstrRef.getFormula() == null))
            return;
        cacheParent.clear();
        int count = 0;
        int levelsCount = 0;
        //load formula (optional)
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(mlstrRef.getFormula()))
            cacheParent.setFormula(mlstrRef.getFormula());
        //load number of points and levels count
        if (mlstrRef.getCache() != null)
        {
            // count stays 0 when the cache declares no point count; with a formula present, that
            // triggers the workbook lookup below.
            if (mlstrRef.getCache().getPointCount() != null)
                count = (int)mlstrRef.getCache().getPointCount().getValue();
            if (mlstrRef.getCache().getLevels() != null)
                levelsCount = mlstrRef.getCache().getLevels().length;
        }
        //if there are no categories in the cache - must get categories count from linked data column
        if ((count == 0) && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(cacheParent.getFormula()))
        {
            // Walks two parents up from the collection to reach the ChartData whose workbook
            // resolves the formula, so the collection must sit two levels below a ChartData node.
            ChartData parent = com.aspose.slides.internal.runtime.TypeOps.cast(com.aspose.slides.internal.runtime.TypeOps.cast(cacheParent, ChartDataNode.class).getParent_Immediate().getParent_Immediate(), ChartData.class);
            ChartDataWorkbook wbk = new ChartDataWorkbook(parent);
            List refs = wbk.getCellRanges(cacheParent.getFormula());
            // A formula that resolves to no ranges leaves the collection empty.
            if (refs.size() == 0)
                return;
            int minStartRow = ((WorkbookCellRange)refs.get_Item(0)).getStartRow();
            int minEndRow = ((WorkbookCellRange)refs.get_Item(0)).getEndRow();

            for (int i = 1; i < refs.size(); i++)
            {
                if (((WorkbookCellRange)refs.get_Item(i)).getStartRow() < minStartRow)
                    minStartRow = ((WorkbookCellRange)refs.get_Item(i)).getStartRow();
                if (((WorkbookCellRange)refs.get_Item(i)).getEndRow() < minEndRow)
                    minEndRow = ((WorkbookCellRange)refs.get_Item(i)).getEndRow();
            }
            // count is the smallest end row minus the smallest start row plus one, taken over all
            // ranges. For example, ranges covering rows 2 to 6 and 3 to 8 give minStartRow 2,
            // minEndRow 6 and count 5.
            count = minEndRow - minStartRow + 1;
        }
        //prearrange categories
        for (int i = 0; i < count; i++)
        {
            ChartCategory category = cacheParent.addCategory(null);
            // Levels from 1 upward are preset to null so each category gets a slot per level;
            // level 0 is set only by the loop below.
            for (int ii = 1; ii < levelsCount; ii++)
                category.getLevels().setLevelValue(ii, null);
        }
        //load labels data
        for (int i = 0; i < levelsCount; i++)
        {
            // This loop runs only when levelsCount was read from a non-null cache, so getCache()
            // cannot be null here.
            for (com.aspose.slides.internal.markup.StrPoint strPoint : mlstrRef.getCache().getLevels()[i].getPoints())
            {
                int index = (int)strPoint.getIndex();
                if ((index < 0) || (index >= cacheParent.size()))
                    continue;
                ChartCategory category = (ChartCategory)cacheParent.get_Item(index);
                // A later point with the same index overwrites an earlier one at that level.
                category.getLevels().setLevelValue(i, strPoint.getValue());
            }
        }
    }

    /**
     * Writes one kind of per-point value into a data cache taken from extLst. Nothing is written
     * when the series type does not support valueType. The cache type and the formula header
     * follow the same pairs that loadSeriesValues reads, and a non-blank number format for that
     * kind is copied to the value cache.
     */
    static void saveSeriesValues(ChartSeries series, int valueType, com.aspose.slides.internal.markup.ElementCollection extLst)
    {
        if (!ChartDataCacheHelper.isValueTypeSupported(series.getType(), valueType))
            return;

        // The header is always a new object, set on the cache after the switch, while the value
        // cache comes from getOrCreateValueCache.
        com.aspose.slides.internal.markup.DataCache dataCache = (com.aspose.slides.internal.markup.DataCache)extLst.getOrAdd("").getElement();
        com.aspose.slides.internal.markup.CacheHeader hdr = new com.aspose.slides.internal.markup.CacheHeader();
        com.aspose.slides.internal.markup.ValueCache vc = dataCache.getOrCreateValueCache();

        switch (valueType)
        {
            case 0:
                dataCache.setType(2);
                hdr.setFormula(com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class).getXValuesFormula());
                //set xValues NumberFormat
                if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(series.getNumberFormatOfXValues())))
                    vc.setFormatCode(series.getNumberFormatOfXValues());
                break;

            case 1:
                dataCache.setType(3);
                hdr.setFormula(com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class).getYValuesFormula());
                //set YValues NumberFormat
                if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(series.getNumberFormatOfYValues())))
                    vc.setFormatCode(series.getNumberFormatOfYValues());
                break;

            case 3:
                dataCache.setType(1);
                hdr.setFormula(com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class).getValuesFormula());
                //set Values NumberFormat
                if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(series.getNumberFormatOfValues())))
                    vc.setFormatCode(series.getNumberFormatOfValues());
                break;

            case 9:
                dataCache.setType(6);
                hdr.setFormula(com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class).getColorValuesFormula());
                //set color values NumberFormat
                if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(series.getNumberFormatOfColorValues())))
                    vc.setFormatCode(series.getNumberFormatOfColorValues());
                break;

            case 8:
                dataCache.setType(4);
                hdr.setFormula(com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints(), ChartDataPointCollection.class).getSizeValuesFormula());
                //set size values NumberFormat
                if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(series.getNumberFormatOfSizeValues())))
                    vc.setFormatCode(series.getNumberFormatOfSizeValues());
                break;
        }

        // An unlisted valueType still reaches this line and gets a header with no formula.
        dataCache.setHeader(hdr);

        Object dataPoint = null;
        // The point count starts at the number of data points, read as unsigned, so it covers
        // trailing points even when their values are null.
        long ptCount = series.getDataPoints().size() & 0xffffffffL;
        for (int i = 0; i < (ptCount & 0xffffffffL); i++)
        {
            switch (valueType)
            {
                case 0:
                    dataPoint = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints().get_Item(i), ChartDataPoint.class).getXValueData().getValue();
                    break;
                case 1:
                    dataPoint = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints().get_Item(i), ChartDataPoint.class).getYValueData().getValue();
                    break;
                case 3:
                    dataPoint = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints().get_Item(i), ChartDataPoint.class).getValueData().getValue();
                    break;
                case 8:
                    dataPoint = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints().get_Item(i), ChartDataPoint.class).getSizeValueData().getValue();
                    break;
                case 9:
                    dataPoint = com.aspose.slides.internal.runtime.TypeOps.cast(series.getDataPoints().get_Item(i), ChartDataPoint.class).getColorValueData().getValue();
                    break;
            }

            // Null values are omitted, which makes the cache sparse. For example, with 4 points
            // where the second is null, indices 0, 2 and 3 are written and the count stays 4. With
            // an unlisted valueType, dataPoint stays null and nothing is written.
            if (dataPoint == null)
                continue;

            com.aspose.slides.internal.markup.DataPoint pt = vc.addPoint();

            pt.setIndex(i & 0xffffffffL);

            // Keeps the point count at least one past the highest written index.
            if (((pt.getIndex() & 0xffffffffL) + 1L & 0xffffffffL) > (ptCount & 0xffffffffL))
                ptCount = (pt.getIndex() & 0xffffffffL) + 1L & 0xffffffffL;

            // Every value is written as text through the default format provider, whatever its
            // type.
            pt.setValue(com.aspose.slides.ms.System.ValueConverter.convertToString(dataPoint, com.aspose.slides.internal.globalization.FormatProviders.getDefault()));
        }

        vc.setPointCount(ptCount);
    }

    /**
     * Writes category references into refs in one of three shapes. A numeric reference is used
     * when every non-null value is a Double, and a string reference is used otherwise. A
     * multi-level string reference is used when the first category has levels. The first category
     * decides the level count, so the collection must not be empty, and each shape stores the
     * collection's formula and a sparse list of indexed points.
     */
    static void saveCategoryRefs(ChartCategoryCollection categories, com.aspose.slides.internal.markup.RefContainer refs)
    {
        String dataRef = categories.getFormula();
        int levelsCount = ((ChartCategory)categories.get_Item(0)).getLevels().getCount();

        if (levelsCount == 0)
        {
            boolean isNumeric = true;

            String[] strParts = new String[categories.size()];

            for (int i = 0; i < categories.size(); i++)
            {
                Object item = com.aspose.slides.internal.runtime.TypeOps.cast(categories.get_Item(i), ChartCategory.class).getValue();
                strParts[i] = item != null ? com.aspose.slides.ms.System.ValueConverter.convertToString(item, com.aspose.slides.internal.globalization.FormatProviders.getDefault()) : null;
                // isNumeric stays true only while each value is null or a Double. For example,
                // 1.0, null, 3.0 is numeric, while "A", 2.0 is not, and an all-null collection
                // counts as numeric.
                isNumeric &= !((item != null) && !com.aspose.slides.internal.runtime.TypeOps.isInstance(item, Double.class));
            }

            long numPtCount = categories.size() & 0xffffffffL;

            if (isNumeric)
            {
                com.aspose.slides.internal.markup.NumRef numRef = (com.aspose.slides.internal.markup.NumRef)refs.getOrAdd("numRef").getElement();
                numRef.setFormula(dataRef);
                com.aspose.slides.internal.markup.NumValues numValues = numRef.getOrCreateCache();
                // The numeric cache takes the category collection's number format code.
                numValues.setFormatCode(categories.getNumberFormat().getFormatCode());

                for (int i = 0; i < categories.size(); i++)
                {
                    // Null entries are skipped, so a collection of size 3 with a null in the
                    // middle writes indices 0 and 2 with a point count of 3.
                    if (strParts[i] != null)
                    {
                        com.aspose.slides.internal.markup.NumPoint numPoint = numValues.addPoint();
                        numPoint.setIndex(i & 0xffffffffL);
                        numPoint.setValue(strParts[i]);

                        if (((numPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL) > (numPtCount & 0xffffffffL))
                            numPtCount = (numPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL;
                    }
                }

                // The point count is the collection size unless a written index goes beyond it.
                numValues.getOrCreatePointCount().setValue(numPtCount);
                return;
            }
            com.aspose.slides.internal.markup.StrRef strRef = (com.aspose.slides.internal.markup.StrRef)refs.getOrAdd("strRef").getElement();
            strRef.setFormula(dataRef);
            com.aspose.slides.internal.markup.StrValues strValues = strRef.getOrCreateCache();
            for (int i = 0; i < categories.size(); i++)
            {
                // In the string cache, empty strings are skipped as well as nulls, unlike the
                // numeric branch.
                if ((strParts[i] == null) || (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(strParts[i])))
                    continue;
                com.aspose.slides.internal.markup.StrPoint strPoint = strValues.addPoint();
                strPoint.setIndex(i & 0xffffffffL);
                strPoint.setValue(strParts[i]);

                if (((strPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL) > (numPtCount & 0xffffffffL))
                    numPtCount = (strPoint.getIndex() & 0xffffffffL) + 1L & 0xffffffffL;
            }
            strValues.getOrCreatePointCount().setValue(numPtCount);
            return;
        }

        com.aspose.slides.internal.markup.MultiLevelStrRef mlRef = (com.aspose.slides.internal.markup.MultiLevelStrRef)refs.getOrAdd("multiLvlStrRef").getElement();
        mlRef.setFormula(dataRef);
        com.aspose.slides.internal.markup.MultiLevelValues mlValues = mlRef.getOrCreateCache();
        // The multi-level cache records the total category count once, for all levels.
        mlValues.getOrCreatePointCount().setValue(categories.size() & 0xffffffffL);
        for (int level = 0; level < levelsCount; level++)
        {
            // One level element is added per level, in order, and each holds only the categories
            // whose value at that level is not null.
            com.aspose.slides.internal.markup.LevelPoints lvlPts = mlValues.addLevel();
            for (int i = 0; i < categories.size(); i++)
            {
                Object item = ((ChartCategory)categories.get_Item(i)).getLevels().getLevelValue(level);
                if (item == null)
                    continue;
                com.aspose.slides.internal.markup.StrPoint pt = lvlPts.addPoint();
                pt.setIndex(i & 0xffffffffL);
                pt.setValue(com.aspose.slides.ms.System.ValueConverter.convertToString(item, com.aspose.slides.internal.globalization.FormatProviders.getDefault()));
            }
        }
    }

    /**
     * Saves categories into a level-based cache element taken from extLst by delegating to
     * saveCategoryLevels.
     */
    static void saveCategories(ChartCategoryCollection categories, com.aspose.slides.internal.markup.ElementCollection extLst)
    {
        saveCategoryLevels(categories, (com.aspose.slides.internal.markup.CategoryLevels)(extLst.getOrAdd("").getElement()));
    }

    /**
     * Writes categories as a level cache of type 1 with a header carrying the category formula. A
     * collection without levels becomes a single level of plain values; otherwise one level list
     * is written per level. Each level records the full category count while null values are left
     * out, so indices can have gaps. The first category decides the level count, so the collection
     * must not be empty.
     */
    static void saveCategoryLevels(ChartCategoryCollection categories, com.aspose.slides.internal.markup.CategoryLevels levels)
    {
        levels.setType(1);
        com.aspose.slides.internal.markup.CacheHeader hdr = new com.aspose.slides.internal.markup.CacheHeader();
        hdr.setFormula(categories.getFormula());
        levels.setHeader(hdr);
        int levelsCount = ((ChartCategory)categories.get_Item(0)).getLevels().getCount();

        if (levelsCount == 0)
        {
            com.aspose.slides.internal.markup.LevelPointList lvlPts = levels.addLevel();
            // The point count is the category count, even when trailing values are null and
            // produce no points.
            lvlPts.setPointCount(categories.size() & 0xffffffffL);
            for (int i = 0; i < categories.size(); i++)
            {
                Object item = ((ChartCategory)categories.get_Item(i)).getValue();
                if (item == null)
                    continue;
                com.aspose.slides.internal.markup.LevelPoint levelPt = lvlPts.addPoint();
                levelPt.setIndex(i & 0xffffffffL);
                levelPt.setValue(com.aspose.slides.ms.System.ValueConverter.convertToString(item, com.aspose.slides.internal.globalization.FormatProviders.getDefault()));
            }
            return;
        }

        for (int level = 0; level < levelsCount; level++)
        {
            com.aspose.slides.internal.markup.LevelPointList lvlPts = levels.addLevel();
            lvlPts.setPointCount(categories.size() & 0xffffffffL);
            for (int i = 0; i < categories.size(); i++)
            {
                Object item = ((ChartCategory)categories.get_Item(i)).getLevels().getLevelValue(level);
                if (item == null)
                    continue;
                com.aspose.slides.internal.markup.LevelPoint levelPt = lvlPts.addPoint();
                levelPt.setIndex(i & 0xffffffffL);
                levelPt.setValue(com.aspose.slides.ms.System.ValueConverter.convertToString(item, com.aspose.slides.internal.globalization.FormatProviders.getDefault()));
            }
        }
    }
}
