/*
 * Moves chart series data between the chart model and markup series elements, in both directions.
 * writeSeries fills a series from an element: shape format, name, values from a matching category
 * column, per-point overrides, a type-specific layout serializer, then the SeriesWriter fields and
 * data labels. writeSeriesElement goes the other way: it fills the element from the series and
 * appends a new category column to the data source. It saves categories and dimension values from
 * the workbook when its type is 2, or through ChartDataLoader otherwise, then writes data points,
 * layout and labels. Both directions use createLayoutParser, and assignCategoryLevels must run
 * before writeDataPointLevels reads the point indices.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartSeriesSerializer2
{
    /**
     * Fills the series from seriesElem. Values are loaded and the series prepared before overrides
     * are applied, so every override lands on the loaded data. The layout serializer runs only
     * when the element has a layout.
     */
    public static void writeSeries(IChartSeries series, com.aspose.slides.internal.markup.SeriesElementData seriesElem, com.aspose.slides.internal.markup.DataSource2 source, SeriesContext context) {
        // The SeriesWriter keeps raw element fields (value, formula, category, index, flag) so
        // that writeSeriesElement can put them back onto an element later.
        SeriesWriter writer = ((ChartSeries)series).getSeriesWriter();
        DocumentContext chartContext = context.getDocumentContext().getChartContext();

        ShapePropertiesWriter.write(series.getFormat(), seriesElem.getSpPr(), chartContext);
        writeSeriesName(series, seriesElem);
        writer.setValue(seriesElem.getTx());

        // findCategoryData returns null when the element carries no category id, and that null is
        // passed unchanged to every loadSeriesValues call.
        List<com.aspose.slides.internal.markup.ChildEntry> categoryTable = findCategoryData(seriesElem, source.getCategoryTable());
        // All five dimension codes are read from the same column; writeSeriesElement saves the
        // same five codes (8, 3, 0, 1, 9), in a different order.
        ChartDataLoader.loadSeriesValues(series, categoryTable, 0);
        ChartDataLoader.loadSeriesValues(series, categoryTable, 1);
        ChartDataLoader.loadSeriesValues(series, categoryTable, 8);
        ChartDataLoader.loadSeriesValues(series, categoryTable, 3);
        ChartDataLoader.loadSeriesValues(series, categoryTable, 9);

        // Preparation runs only for the types ChartTypeCharacterizer flags, and only after all
        // values are loaded.
        if (ChartTypeCharacterizer.needsSeriesPreparation(series.getType())) {
            ((ChartSeries)series).prepareSeries();
        }

        // Each override is routed by series type in applyDataPointOverride.
        if (seriesElem.getDataPointOverrides() != null) {
            for (com.aspose.slides.internal.markup.IndexedChartItem dataPt : seriesElem.getDataPointOverrides()) {
                applyDataPointOverride(((ChartSeries)series), dataPt, chartContext);
            }
        }

        // The layout is optional. When it is present, the series type must be one of the eight
        // codes createLayoutParser maps, or a NullReferenceException is thrown.
        if (seriesElem.getLayout() != null) {
            ChartSeriesSerializer parser = createLayoutParser(series.getType());
            if (parser == null) {
                throw new NullReferenceException("LayoutParser cannot be null.");
            }

            parser.write(((ChartSeries)series), seriesElem.getLayout());
        }

        writer.setFormula(seriesElem.getCategoryRef());
        // When the element has no plot reference, setCategory is not called and the writer keeps
        // its current category.
        if (seriesElem.getPlotRef() != null)
            writer.setCategory(seriesElem.getPlotRef());
        writer.setIndex(seriesElem.getOrder());
        writer.setFlag(seriesElem.getGapWidth());

        DataLabelsWriter.applyDataLabels(series.getLabels(), seriesElem.getDataLabels(), chartContext);
    }

    /**
     * Types 74 and 75 address a data point level by index and take only its shape properties; a
     * missing level is skipped. Type 76 indexes the series' SeriesData list and applies shape
     * properties only to an entry within range. Every other type uses getOrCreateDataPointByIdx,
     * so the point always exists, and the full DataPointWriter runs.
     */
    private static void applyDataPointOverride(ChartSeries series, com.aspose.slides.internal.markup.IndexedChartItem dataPt, DocumentContext chartContext) {
        long targetIndex = dataPt.getIndex();
        if (series.getType() == 74 || series.getType() == 75) {
            IChartDataPointLevel dp = ((ChartDataPointCollection)series.getDataPoints()).getLevelByIndex((int)targetIndex);
            if (dp != null) {
                ShapePropertiesWriter.write(dp.getFormat(), dataPt.getShapeProps(), chartContext);
            }
        } else if (series.getType() == 76) {
            SeriesData seriesData = null;
            // The index is compared as an unsigned 32-bit value against the last valid position.
            // With 3 entries, index 2 is accepted; index 3, or 0xFFFFFFFF read as 4294967295, is
            // skipped.
            if ((series.getSeriesData().getCount() - 1) >= (targetIndex & 0xFFFFFFFFL))
                seriesData = series.getSeriesData().get((int)targetIndex);

            if (seriesData != null) {
                ShapePropertiesWriter.write(seriesData.getFormat(), dataPt.getShapeProps(), chartContext);
            }
        } else {

            IChartDataPoint dp = series.getDataPoints().getOrCreateDataPointByIdx(targetIndex);
            DataPointWriter.write(dp, dataPt, chartContext);
        }
    }

    /**
     * Maps the eight series type codes 74 to 81 to their layout serializers; getSeriesTypeCode
     * covers the same codes. Any other type yields null, and both callers turn that into a
     * NullReferenceException.
     */
    private static ChartSeriesSerializer createLayoutParser(int SeriesType) {
        switch (SeriesType) {
            case 74:
                return new AreaSeriesSerializer();
            case 75:
                return new BarSeriesSerializer();
            case 78:
                return new BoxWhiskerSeriesAdapter();
            case 76:
                return new BubbleSeriesSerializer();
            case 80:
                return new SurfaceSeriesSerializer();
            case 79:
                return new ChartSeriesConnectorSerializer();
            case 81:
                return new RadarSeriesSerializer();
            case 77:
                return new PieSeriesSerializer();
            default:
                return null;
        }
    }

    /**
     * Returns the entries of the first column whose id equals the element's category id. It
     * returns null when the element has no id, and throws when an id is set but no column matches
     * it, for example id 2 against columns 0 and 1.
     */
    static List<com.aspose.slides.internal.markup.ChildEntry> findCategoryData(com.aspose.slides.internal.markup.SeriesElementData seriesElem, com.aspose.slides.internal.markup.CategoryTable table) {
        if (seriesElem.getCategoryId() == null)
            return null;

        long id = seriesElem.getCategoryId().getValue();
        for (com.aspose.slides.internal.markup.CategoryColumn cat : table.getCategories()) {
            if (cat.getId() != id)
                continue;

            return cat.getEntries();
        }

        throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[] { }));
    }

    /**
     * Walks the entries and returns the first NumberingDefinition whose type equals idx. Entries
     * of other kinds are skipped, and null is returned when nothing matches. The iterator is
     * disposed in the finally block whenever it is IDisposable.
     */
    static com.aspose.slides.internal.markup.NumberingDefinition findItemByIndex(IGenericEnumerable<com.aspose.slides.internal.markup.ChildEntry> defs, int idx) {
        Iterator<com.aspose.slides.internal.markup.ChildEntry> iterator = defs.iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.ChildEntry entry = iterator.next();

                com.aspose.slides.internal.markup.NumberingDefinition format = com.aspose.slides.internal.operators.Operators.as(entry.getElement(), com.aspose.slides.internal.markup.NumberingDefinition.class);
                if (format == null)
                    continue;

                if (format.getType() == idx) {
                    return format;
                }
            }
            return null;
        } finally {
            if (com.aspose.slides.internal.operators.Operators.is(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    /**
     * With no text data the name is left untouched, and a child that is not a TextDataElement
     * throws. With a reference, the name becomes the reference text. Without a reference, an
     * absent cache also leaves the name untouched, while a present cache makes the name the empty
     * string. In every case that sets a name, the cache (possibly null) is appended to the series
     * extension.
     */
    private static void writeSeriesName(IChartSeries series, com.aspose.slides.internal.markup.SeriesElementData seriesElem) {
        com.aspose.slides.internal.markup.SeriesTextContainer textData = seriesElem.getTextData();
        if (textData == null)
            return;

        String textValue = "";
        com.aspose.slides.internal.markup.TextDataElement itemTextData = com.aspose.slides.internal.operators.Operators.as(textData.getRef().getChild(), com.aspose.slides.internal.markup.TextDataElement.class);
        if (itemTextData != null) {
            if (itemTextData.getRef() != null) {
                textValue = itemTextData.getRef().getText();
            } else if (itemTextData.getCache() == null) {
                return;
            }

            series.getName().setDataSourceType(0);
            com.aspose.slides.internal.operators.Operators.as(series, ChartSeries.class).setName(textValue);
            ((ChartSeries)series).extension.addItem(itemTextData.getCache());
        } else {
            throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[] { }));
        }
    }

    /**
     * Reverse of writeSeries: it fills seriesElement from the series. Preparation runs first, so
     * everything below sees the prepared data. Type 77 stops right after its index, flag and count
     * are set, so it gets no category column, values, data points, layout or labels.
     */
    public static void writeSeriesElement(IChartSeries series, final com.aspose.slides.internal.markup.SeriesElementData seriesElement, com.aspose.slides.internal.markup.DataSource2 source, StyleContext styleContext) {
        if (ChartTypeCharacterizer.needsSeriesPreparation(series.getType())) {
            ((ChartSeries)series).prepareSeries();
        }

        SeriesWriter seriesWriter = ((ChartSeries)series).getSeriesWriter();
        // ShapePropertiesWriter gets the target by invoking the delegate, which returns the
        // element's shape properties. The delegate id joins the element's identity hash with a
        // fixed name, tying the delegate to this element instance.
        ShapePropertiesWriter.write(series.getFormat(), new com.aspose.slides.internal.delegates.Func() {
            public String getDelegateId() {
                return System.identityHashCode(seriesElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddSpPr()";
            }

            public com.aspose.slides.internal.markup.ShapeProperties getProperties() {
                return seriesElement.getShapeProps();
            }

            public Object invoke() {
                return getProperties();
            }
        }, styleContext.getDocumentContext().getChartContext(), null, false);

        seriesElement.setValue(seriesWriter.getValue());
        writeSeriesTextRef(series, seriesElement);
        seriesElement.writeElement(com.aspose.slides.ms.System.StringHelper.concat(new Object[] { }));
        // getSeriesTypeCode throws for any type outside its eight codes, so such a series fails
        // here, before a category column is added to the data source.
        seriesElement.setChildData(getSeriesTypeCode(series));

        // 0xFFFFFFFF marks an unset index
        if ((seriesWriter.getIndex() & 0xFFFFFFFFL) != 4294967295L)
            seriesElement.setIndex(seriesWriter.getIndex());
        // Type 77 takes the flag from the writer and returns before the category table is touched.
        if (series.getType() == 77) {
            seriesElement.setFlag(seriesWriter.getFlag());
            seriesElement.setCount(2L);
            return;
        }

        com.aspose.slides.internal.markup.CategoryColumn categories = source.getCategoryTable().addCategory();
        // The id is computed after addCategory, so it is the new column count minus one. With two
        // columns already present, the new column gets id 2. The masks keep the subtraction in
        // unsigned 32-bit range.
        categories.setId((source.getCategoryTable().getCategories().length & 0xFFFFFFFFL) - 1 & 0xFFFFFFFFL);
        com.aspose.slides.internal.markup.LongAttribute idAttribute = new com.aspose.slides.internal.markup.LongAttribute();
        idAttribute.setValue(categories.getId());
        seriesElement.setCategoryId(idAttribute);

        ChartData cd = (ChartData)series.getChart().getChartData();
        // Categories are saved only when the chart has at least one. Workbook type 2 goes through
        // MultiLevelCategorySaver; any other type goes through ChartDataLoader.
        if (series.getChart().getChartData().getCategories().size() > 0) {
            if (cd.getWorkbookInfo().getType() == 2)
				MultiLevelCategorySaver.saveCategories((ChartCategoryCollection)series.getChart().getChartData().getCategories(), categories);
            else {
                ChartDataLoader.saveCategories((ChartCategoryCollection)series.getChart().getChartData().getCategories(), categories);
            }
        }

        // writeDimensionValues returns early for any dimension isDimensionApplicable rejects. That
        // check is false for 0 and 1, so on this branch only dimensions 8, 3 and 9 can produce
        // caches.
        if (cd.getWorkbookInfo().getType() == 2) {
            writeDimensionValues(series, 8, categories, series.getChart().getChartData().getChartDataWorkbook());
            writeDimensionValues(series, 3, categories, series.getChart().getChartData().getChartDataWorkbook());
            writeDimensionValues(series, 0, categories, series.getChart().getChartData().getChartDataWorkbook());
            writeDimensionValues(series, 1, categories, series.getChart().getChartData().getChartDataWorkbook());
            writeDimensionValues(series, 9, categories, series.getChart().getChartData().getChartDataWorkbook());
        } else {
            ChartDataLoader.saveSeriesValues((ChartSeries)series, 8, categories);
            ChartDataLoader.saveSeriesValues((ChartSeries)series, 3, categories);
            ChartDataLoader.saveSeriesValues((ChartSeries)series, 0, categories);
            ChartDataLoader.saveSeriesValues((ChartSeries)series, 1, categories);
            ChartDataLoader.saveSeriesValues((ChartSeries)series, 9, categories);
        }

        // Data points are written after the values, so the category column is already filled when
        // point indices are emitted.
        writeDataPoints(series, seriesElement, styleContext.getDocumentContext().getChartContext());

        // getSeriesTypeCode has already rejected unmapped types and both switches list the same
        // codes, so this check can fail only if the two switches diverge.
        ChartSeriesSerializer parser = createLayoutParser(series.getType());
        if (parser == null) {
            throw new NullReferenceException("LayoutParser cannot be null.");
        }

        parser.write(((ChartSeries)series), seriesElement);
        seriesElement.setGapWidth(seriesWriter.getFormula());
        seriesElement.setPlotRef(seriesWriter.getCategory());

        // Labels are exported last, through a delegate that returns the element's data labels
        // element, in the same way as the shape properties.
        DataLabelsWriter.exportDataLabels(series.getLabels(), new com.aspose.slides.internal.delegates.Func() {
            public String getDelegateId() {
                return System.identityHashCode(seriesElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataLabels()";
            }

            public com.aspose.slides.internal.markup.DataLabelsElement getLabels() {
                return seriesElement.getDataLabelsElement();
            }

            public Object invoke() {
                return getLabels();
            }
        }, styleContext.getDocumentContext().getChartContext());
    }

    /**
     * Gives the element code for each of the eight supported series types and throws for any other
     * type.
     */
    private static int getSeriesTypeCode(IChartSeries series) {
        switch (series.getType()) {
            case 74:
                return 7;
            case 75:
                return 6;
            case 78:
                return 1;
            case 76:
                return 2;
            case 80:
                return 3;
            case 79:
                return 8;
            case 81:
                return 5;
            case 77:
                return 4;
            default:
                throw new com.aspose.slides.exceptions.Exception("Unknown series type");
        }
    }

    /**
     * Types 74 and 75 write one point per category level through writeDataPointLevels. Type 76
     * writes one point per SeriesData entry, indexed by its position. Every other type writes each
     * existing data point under its own index. Each delegate hands DataPointWriter the element's
     * child data.
     */
    private static void writeDataPoints(IChartSeries series, final com.aspose.slides.internal.markup.SeriesElementData seriesElement, ExportContext docCtx) {
        if (series.getType() == 75 || series.getType() == 74) {
            writeDataPointLevels(series, seriesElement, docCtx);
        } else if (series.getType() == 76) {
            ChartSeries serie = (ChartSeries)series;
            // The loop position is widened to an unsigned long index for DataPointWriter.
            for (int i = 0; i < serie.getSeriesData().getCount(); i++) {
                DataPointWriter.write(serie.getSeriesData().get(i), new com.aspose.slides.internal.delegates.Func() {
                    public String getDelegateId() {
                        return System.identityHashCode(seriesElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                    }

                    public com.aspose.slides.internal.markup.IndexedChartItem getItem() {
                        return seriesElement.getChildData();
                    }

                    public Object invoke() {
                        return getItem();
                    }
                }, i & 0xFFFFFFFFL, docCtx);
            }
        } else {
            Iterator<IChartDataPoint> iterator = series.getDataPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    final IChartDataPoint dp = iterator.next();
                    DataPointWriter.write(dp, new com.aspose.slides.internal.delegates.Func() {
                        public String getDelegateId() {
                            return System.identityHashCode(seriesElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                        }

                        public com.aspose.slides.internal.markup.IndexedChartItem getItem() {
                            return seriesElement.getChildData();
                        }

                        public Object invoke() {
                            return getItem();
                        }
                    }, dp.getIndex(), docCtx);
                }
            } finally {
                if (com.aspose.slides.internal.operators.Operators.is(iterator, IDisposable.class))
                    ((IDisposable)iterator).dispose();
            }
        }
    }

    /**
     * Visits categories in order and, inside each category, levels from highest to 0, sharing one
     * counter across all of them. A level gets the next index when its value starts a new run on
     * that level, and -1 when its value repeats the last one, is empty or is null. For example,
     * with level1 values A, A, B and level0 values x, y, z, the results are A=0, x=1, -1, y=2,
     * B=3, z=4. With one grouping level, every level gets consecutive numbers.
     */
    static void assignCategoryLevels(IChartSeries series) {
        ChartCategoryCollection categories = (ChartCategoryCollection)series.getChart().getChartData().getCategories();
        int resultCounter = -1;
        String[] leveledCatIdx = new String[categories.getGroupingLevelCount()];

        for (int i = 0; i < categories.size(); i++) {
            for (int levelIdx = categories.getGroupingLevelCount() - 1; levelIdx >= 0; levelIdx--) {
                // Categories beyond the last data point are skipped, so their levels are never
                // assigned.
                if (i > series.getDataPoints().size() - 1)
                    continue;

                ChartDataPointLevel level = com.aspose.slides.internal.operators.Operators.as(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(levelIdx), ChartDataPointLevel.class);
                if (categories.getGroupingLevelCount() == 1) {
                    level.setPointIndex(++resultCounter);
                    continue;
                }

                Object levelValue = ((ChartCategory)categories.get_Item(i)).getLevelValue(levelIdx);
                if (levelValue == null) {
                    level.setPointIndex(-1);
                    continue;
                }

                String catString = levelValue.toString();
                if (i == 0) {
                    leveledCatIdx[levelIdx] = catString;
                    level.setPointIndex(++resultCounter);
                } else if (com.aspose.slides.ms.System.StringHelper.areEqual(catString, leveledCatIdx[levelIdx]) || com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(catString)) {
                    level.setPointIndex(-1);
                } else {
                    leveledCatIdx[levelIdx] = catString ;
                    level.setPointIndex(++resultCounter);
                }
            }
        }
    }

    /**
     * Relies on assignCategoryLevels having just run. It uses the same traversal order and writes
     * only levels whose index is not -1, so the emitted indices rise strictly.
     */
    private static void writeDataPointLevels(IChartSeries series, final com.aspose.slides.internal.markup.SeriesElementData seriesElement, final ExportContext docCtx) {
        assignCategoryLevels(series);

        ChartCategoryCollection categories = (ChartCategoryCollection)series.getChart().getChartData().getCategories();
        for (int i = 0; i < categories.size(); i++) {
            for (int levelIdx = categories.getGroupingLevelCount() - 1; levelIdx >= 0; levelIdx--) {
                ChartDataPointLevel level = com.aspose.slides.internal.operators.Operators.as(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(levelIdx), ChartDataPointLevel.class);
                if (level.getPointIndex() != -1) {
                    DataPointWriter.write(level, new com.aspose.slides.internal.delegates.Func() {
                        public String getDelegateId() {
                            return System.identityHashCode(seriesElement) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPt()";
                        }

                        public com.aspose.slides.internal.markup.IndexedChartItem getItem() {
                            return seriesElement.getChildData();
                        }

                        public Object invoke() {
                            return getItem();
                        }
                    }, docCtx);
                }
            }
        }
    }

    /**
     * Gathers, for one dimension, the worksheet cells behind each data point, skipping values
     * without a cell. It then writes them as a numeric cache into the category column. Dimensions
     * that isDimensionApplicable rejects are left out entirely.
     */
    private static void writeDimensionValues(IChartSeries series, int dimension, com.aspose.slides.internal.markup.CategoryColumn categories, IChartDataWorkbook chartData) {
        if (!isDimensionApplicable(series.getType(), dimension))
            return;

        IChartCellCollection cells = chartData.getCellCollection("", true);
        Iterator<IChartDataPoint> iterator = series.getDataPoints().iterator();
        try {
            while (iterator.hasNext()) {
                IChartDataPoint dp = iterator.next();
                ISingleCellChartValue value = DataPointValueFactory.createValue(dp, dimension);
                if (value.getAsCell() != null) {
                    cells.add(value.getAsCell());
                }
            }
        } finally {
            if (com.aspose.slides.internal.operators.Operators.is(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        writeNumericCache(cells, categories, dimension);
    }

    /**
     * Sets the formula to the cells' address and the numbering type from the dimension (0→2, 1→3,
     * 3→1, 8→4, 9→6); other dimensions keep the existing type. It then adds one level with one
     * point per cell whose value is non-null.
     */
    private static void writeNumericCache(IChartCellCollection cells, com.aspose.slides.internal.markup.CategoryColumn categories, int dimension) {
        com.aspose.slides.internal.markup.NumberingDefinition numberingDef = (com.aspose.slides.internal.markup.NumberingDefinition)categories.findNumbering("").getElement();
        com.aspose.slides.internal.markup.FormulaElement formula = new com.aspose.slides.internal.markup.FormulaElement();
        formula.setText(cells.getCellsAddress());
        numberingDef.setFormula(formula);

        switch (dimension) {
            case 0:
                numberingDef.setType(2);
                break;
            case 1:
                numberingDef.setType(3);
                break;
            case 3:
                numberingDef.setType(1);
                break;
            case 8:
                numberingDef.setType(4);
                break;
            case 9:
                numberingDef.setType(6);
                break;
        }

        com.aspose.slides.internal.markup.LevelElement level = numberingDef.addLevel();

        // ptCount starts at the cell count, and i+1 never exceeds it, so it stays the cell count.
        // For example, 5 cells with the third null give points 0, 1, 3 and 4 and a ptCount of 5.
        long maxIndex = cells.getCount() & 0xFFFFFFFFL;
        for (int i = 0; i < cells.getCount(); i++) {
            ChartDataCell cell = (ChartDataCell)cells.get_Item(i);
            if (cell.getValue() == null)
                continue;

            com.aspose.slides.internal.markup.IndexedTarget point = level.addPoint();
            point.setIndex(i & 0xFFFFFFFFL);

            if (((point.getIndex() & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL) > (maxIndex & 0xFFFFFFFFL)) {
                maxIndex = (point.getIndex() & 0xFFFFFFFFL) + 1L & 0xFFFFFFFFL;
            }

            double newVal = 0;
            // The cell value is turned into text with the default culture. Text that parses as a
            // double is stored as the point value as is; anything else, such as "n/a", is stored
            // as "0".
            String wasdouble = com.aspose.slides.ms.System.ConvertHelper.convertToString(cell.getWorksheetCell().getCellValue().value, com.aspose.slides.internal.globalization.CultureProvider.getDefault());
            double[] out = new double[]{0.0};
            boolean result = DataPointValueFactory.tryParseDouble(wasdouble, out);
            newVal = out[0];
            if (result)
                point.parseLong(wasdouble);
            else
                point.parseLong("0");
        }

        level.setPtCount(maxIndex);
        if (cells.getCount() > 0) {
            // Only the first cell's custom number format is used, and only when it is not blank
            // after trimming.
            if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(cells.get_Item(0).getCustomNumberFormat()))) {
                level.setFormatCode(formatNumberFormat(cells.get_Item(0).getCustomNumberFormat()));
            }
        }
    }

    /**
     * Adapts a number format to the current locale culture. The first occurrence of the culture's
     * secondary separator is swapped for its primary separator; a format without that separator is
     * returned as it is.
     */
    private static String formatNumberFormat(String format) {
        String before = com.aspose.slides.internal.locale.LocaleSettings.getInstance().getCulture().getNumberFormat().getPrimarySeparator();
        String after = com.aspose.slides.internal.locale.LocaleSettings.getInstance().getCulture().getNumberFormat().getSecondarySeparator();
        format = com.aspose.slides.ms.System.StringHelper.replace(com.aspose.slides.ms.System.StringHelper.replace(format, "", after), "", after);
        int idx = com.aspose.slides.ms.System.StringHelper.indexOf(format, after);
        if (idx == -1)
            return format;


        else
            return com.aspose.slides.ms.System.StringHelper.insert(com.aspose.slides.ms.System.StringHelper.remove(format, idx, after.length()), idx, before);
    }

    /**
     * Dimension 8 applies to type group 0 except type 81. Dimension 3 applies to type groups 7 and
     * 1, and dimension 9 only to type 81. Every other dimension, including 0 and 1, returns false.
     */
    static boolean isDimensionApplicable(int seriesType, int dimension) {
        switch (dimension) {
            case 8:
                return ChartTypeCharacterizer.getTypeGroup(seriesType) == 0 && seriesType != 81;
            case 3:
                return ChartTypeCharacterizer.getTypeGroup(seriesType) == 7 || ChartTypeCharacterizer.getTypeGroup(seriesType) == 1;
            case 9:
                return seriesType == 81;
        }

        return false;
    }

    /**
     * When the workbook type is not 2, the reference is the series data formula and the cache is
     * its cached name, and nothing is written if that name is null or empty. When the type is 2,
     * the reference is the name cells' workbook address, and nothing is written if there are no
     * name cells.
     */
    private static void writeSeriesTextRef(IChartSeries series, com.aspose.slides.internal.markup.SeriesElementData seriesElement) {
        boolean isExternalWorkbook = ((ChartData)series.getChart().getChartData()).getWorkbookInfo().getType() != 2;
        if (isExternalWorkbook)
        {
            if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(((ChartSeries)series).getCachedName()))
                return;
        }
        else
        {
            if (series.getName().getAsCells().getCount() == 0)
                return;
        }

        // The element's children must already hold a txData element; its result is cast without a
        // check.
        com.aspose.slides.internal.markup.TextDataElement textData = (com.aspose.slides.internal.markup.TextDataElement)seriesElement.getChildren().findElement("txData").getElement();
        com.aspose.slides.internal.markup.FormulaElement formula = new com.aspose.slides.internal.markup.FormulaElement();
        if (isExternalWorkbook)
        {
            formula.setText(((ChartSeries)series).getDataFormula());
            textData.setRef(formula);

            textData.setCache(((ChartSeries)series).getCachedName());
        }
        else
        {
            IChartCellCollection cells = series.getName().getAsCells();

            formula.setText(series.getName().getCellsAddressInWorkbook());
            textData.setRef(formula);

            // The cache is the first name cell's value, turned into text with the default culture.
            textData.setCache(com.aspose.slides.ms.System.ConvertHelper.convertToString(cells.get_Item(0).getValue(), com.aspose.slides.internal.globalization.CultureProvider.getDefault()));

        }
    }
}
