/*
 * Builds a chart shape from an embedded chart object kept in a package archive as an object folder
 * with styles.xml and content.xml entries. importChart reads and checks the content document and
 * resolves the plot-area style and the first series' style. From those it picks a numeric chart
 * type code and adds a chart of that type to the shape collection. It then writes the object's
 * table into the chart's first worksheet and applies title, legend, series, axes and plot-area
 * layout in that order. All lookups share one StyleContext, and applyStyle is the common step that
 * resolves a style name and copies its text, fill and line properties onto whatever formats it is
 * handed.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.core.NameIndex;
import com.aspose.slides.internal.core.TypeHelper;
import com.aspose.slides.internal.packaging.PackageEntry;
import com.aspose.slides.internal.markup.ChartContainer;
import com.aspose.slides.internal.markup.ChartElement;
import com.aspose.slides.internal.markup.ChartProperties;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CellRangeAddress;
import com.aspose.slides.internal.markup.CellRangeAddressElement;
import com.aspose.slides.internal.markup.CellValue;
import com.aspose.slides.internal.markup.ContentDocument;
import com.aspose.slides.internal.markup.ElementNode;
import com.aspose.slides.internal.markup.FloorElement;
import com.aspose.slides.internal.markup.GraphicProperties;
import com.aspose.slides.internal.markup.GridLineElement;
import com.aspose.slides.internal.markup.LayoutElement;
import com.aspose.slides.internal.markup.LegendElement;
import com.aspose.slides.internal.markup.ManualLayout;
import com.aspose.slides.internal.markup.ObjectElement;
import com.aspose.slides.internal.markup.PlotAreaElement;
import com.aspose.slides.internal.markup.PointElement;
import com.aspose.slides.internal.markup.RowWrapper;
import com.aspose.slides.internal.markup.ShapeElement;
import com.aspose.slides.internal.markup.SizeStyleElement;
import com.aspose.slides.internal.markup.StyleDefinition;
import com.aspose.slides.internal.markup.StyleNameNode;
import com.aspose.slides.internal.markup.ChartStyleRef;
import com.aspose.slides.internal.markup.SeriesElement;
import com.aspose.slides.internal.markup.AxisElement;
import com.aspose.slides.internal.markup.SubtitleElement;
import com.aspose.slides.internal.markup.TableBody;
import com.aspose.slides.internal.markup.TableElement;
import com.aspose.slides.internal.markup.TableRow;
import com.aspose.slides.internal.markup.TableSection;
import com.aspose.slides.internal.markup.TextRun;
import com.aspose.slides.internal.markup.TitleElement;
import com.aspose.slides.internal.io.PathHelper;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.Doubles;
import com.aspose.slides.ms.System.Floats;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

class ChartImporter {
    /**
     * Positions in this list are the case labels of the switch in chartTypeCode: 0 and 1 share one
     * branch, and 2 through 10 each have their own. Reordering or inserting names would silently
     * shift which branch a type name reaches.
     */
    private static final NameIndex chartTypeNames = new NameIndex("chart:bar",
            "chart:column",
            "chart:circle",
            "chart:ring",
            "chart:area",
            "chart:line",
            "chart:scatter",
            "chart:bubble",
            "chart:radar",
            "chart:filled-radar",
            "chart:stock"
    );

    /**
     * Returns the new chart, or null without adding anything when the href is missing or lacks
     * "Object", when content.xml is absent or fails to parse, when the root is not named "chart",
     * or when the root holds no ChartContainer or chart element. Once the chart has been added,
     * later steps are not guarded by a try block, so their exceptions propagate.
     */
    public static Chart importChart(ShapeCollection shapes, ShapeElement shapeElement, ObjectElement objectElement, PackageArchive packageArchive) {
        if (shapes == null) {
            throw new ArgumentNullException("shapes");
        }
        if (objectElement == null) {
            throw new ArgumentNullException("objectElement");
        }

        String href;
        String objectPath;
        PackageEntry stylesXmlEntry;
        PackageEntry contentEntry;
        ContentReader contentReader;
        ContentDocument content;
        ElementNode root;
        StyleContext styleContext;
        ChartContainer chartContainer;
        ChartElement chartElement;
        Chart chart;
        PlotAreaElement plotAreaElement;
        ChartProperties paChart;
        ChartProperties pas;
        // The shape's offset and extent are parsed once up front; they only become the chart frame
        // after every early return has been passed.
        Bounds bounds = StyleUtils.parseBox(shapeElement.getOffsetX(), shapeElement.getOffsetY(), shapeElement.getExtentWidth(), shapeElement.getExtentHeight()).toBounds();

        chart = null;

        href = objectElement.getHref();
        // An href such as "./Object 1" passes this check, while any href without the text "Object"
        // leaves chart null and returns it.
        if (!StyleUtils.hasText(href) || !Strings.contains(href, "Object")) {
            return chart;
        }

        // Strips every "./", so "./Object 1" becomes "Object 1", which is then used as the folder
        // prefix for both entries.
        objectPath = Strings.replace(href, "./", "");

        // styles.xml is read before content.xml whenever it exists; its absence is not treated as
        // an error.
        stylesXmlEntry = packageArchive.getEntry(Strings.concat(new String[]{objectPath, "/styles.xml"}));
        if (stylesXmlEntry != null) {
            new StylesReader(stylesXmlEntry, packageArchive).read();
        }

        // Backslashes in the combined path are turned into forward slashes, so the entry is looked
        // up as "Object 1/content.xml" whatever separator the combine step produced.
        contentEntry = packageArchive.getEntry(Strings.replace(PathHelper.combine(objectPath, "content.xml"), "\\", "/"));
        if (contentEntry == null) {
            return null;
        }

        contentReader = new ContentReader(contentEntry, packageArchive);
        // Any runtime exception while reading the document makes the whole import return null
        // instead of propagating.
        try {
            content = contentReader.readDocumentContent();
        } catch (RuntimeException ignored) {
            return null;
        }

        if (content == null) {
            return null;
        }

        root = content.getRoot();

        if (root == null || !"chart".equals(root.getName().getLocalName())) {
            return null;
        }

        // This single context, built from the document's own styles, is passed to every later
        // apply step.
        styleContext = new StyleContext(packageArchive, content.getStyles());

        chartContainer = TypeHelper.as(root.getName().getValue(), ChartContainer.class);
        if (chartContainer == null) {
            return null;
        }

        chartElement = chartContainer.getChart();
        if (chartElement == null) {
            return null;
        }

        plotAreaElement = chartElement.getPlotArea();

        // paChart comes from the plot area's style and drives the type choice, smoothing, pie
        // slice angle and whether the plot-area layout is applied.
        StyleDefinition paStyle = StyleResolver.resolve(plotAreaElement.getType(), styleContext);
        paChart = null;
        if (paStyle != null) {
            paChart = StyleUtils.findNamedObject(ChartProperties.class, "chart-properties", paStyle.getProperties());
        }

        pas = null;
        // pas is taken from the first series' style only; the circle and ring branches of
        // chartTypeCode and the explosion step in applySeries read it.
        if (plotAreaElement.getSeries().length > 0) {
            StyleDefinition sStyle = StyleResolver.resolve(plotAreaElement.getSeries()[0].getStyleName(), styleContext);
            if (sStyle != null) {
                pas = StyleUtils.findNamedObject(ChartProperties.class, "chart-properties", sStyle.getProperties());
            }
        }

        // The type code has to be known before the chart exists, because addChartOfType takes it
        // as its argument.
        int chartType = chartTypeCode(chartElement.getChartType(), plotAreaElement, paChart, pas);
        chart = shapes.addChartOfType(chartType);

        ShapeFrame frame = new ShapeFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), (byte) 0, (byte) 0, 0.0F);

        chart.setFrame(frame);

        // The table is written before the series are styled: applySeries reads the series already
        // present in the chart data and resolves name and value ranges against these worksheet
        // cells.
        fillChartData(chart.getChartData(), chartElement.getTable(), chart.getType());

        applyStyle(chart.getFillFormat(), chart.getLineFormat(), chart.getTextFormat(), chartElement.getStyleName(), styleContext);

        // The title is switched on only when a title element exists; a subtitle without a title is
        // ignored.
        if (chartElement.getTitle() != null) {
            chart.setTitle(true);
            applyTitle(chart.getChartTitle(), chartElement.getTitle(), chartElement.getSubtitle(), styleContext);
        }

        applyLegend(chart, chartElement.getLegend(), styleContext);
        applySeries(chart, plotAreaElement, paChart, pas, styleContext);

        // The manual plot-area layout is applied only when the plot area's chart properties exist
        // and report a row or column span other than 1.
        if (paChart != null && (paChart.getRowSpan() != 1 || paChart.getColumnSpan() != 1)) {
            applyPlotArea(TypeHelper.as(chart.getPlotArea(), ChartPlotArea.class), plotAreaElement, chartElement);
        }

        return chart;
    }

    /**
     * Writes every table row into worksheet 0, renamed to the table's name or "local-table", then
     * sets the chart data range to cover the written cells. Stock and bubble charts stop after the
     * cells are written because applyStockSeries and the bubble path in applySeries create their
     * series from explicit ranges.
     */
    private static void fillChartData(IChartData chartData, TableElement table, int chartType) {
        ChartDataWorksheet worksheet = (ChartDataWorksheet) chartData.getChartDataWorkbook().getWorksheets().get_Item(0);
        String tableName = table.getName();
        if (tableName == null) {
            tableName = "local-table";
        }
        worksheet.setName(tableName);
        // The row counter lives in a one-element array so that recursive calls into nested bodies
        // and sections advance the same counter.
        int row = 0;
        int[] rowRef = {row};

        writeCellRows(worksheet, table.getRows(), rowRef);
        row = rowRef[0];

        ICellGrid cells = worksheet.getCells();
        // An empty table leaves the range unset, and no series are created from it.
        if (cells.getColumnCount() <= 0 || cells.getRowCount() <= 0) {
            return;
        }


        if (ChartTypeCharacterizer.isChartTypeStock(chartType)) {
            return;
        }
        if (ChartTypeCharacterizer.isChartTypeBubble(chartType)) {
            return;
        }

        // With 4 written rows and 3 written columns the range runs from the address of cell (0, 0)
        // to that of cell (3, 2), prefixed by the sheet name and "!".
        TextBuilder dataRange = new TextBuilder(worksheet.getName());
        dataRange.append("!");
        dataRange.append(cells.getCell(0, 0).getAddress());
        dataRange.append(":");
        // The end cell is taken at (rowCount - 1, columnCount - 1), the last written index in
        // each direction.
        dataRange.append(cells.getCell(cells.getRowCount() - 1, cells.getColumnCount() - 1).getAddress());
        chartData.setRange(dataRange.toString());

        // Move every series into the first series group.
        if (chartData.getSeriesGroups().size() > 1) {
            // The loop starts at index 1, so series 0 stays where it is and each later series is
            // detached from its group and appended to the first group's series.
            ChartSeriesGroupStore sgs = (ChartSeriesGroupStore) chartData.getSeriesGroups();
            GroupSeriesCollection sg0s = (GroupSeriesCollection) sgs.get_Item(0).getSeries();
            for (int i = 1; i < chartData.getSeries().size(); i++) {
                ChartSeries series = (ChartSeries) chartData.getSeries().get_Item(i);
                sgs.removeSeries(series);
                sg0s.add(series);
            }
        }
    }

    /**
     * Entries are matched as TableRow, then RowWrapper, then TableBody, then TableSection. Rows
     * are written at the current counter, which is then incremented. Bodies and sections recurse
     * with the same counter, so nested rows continue the numbering, for example rows 0 to 2 for a
     * header row followed by a body of two rows.
     */
    private static void writeCellRows(ChartDataWorksheet worksheet, List<ChildEntry> rows, int[] row) {
        Iterator<ChildEntry> rowsIt = rows.iterator();
        try {
            while (rowsIt.hasNext()) {
                ChildEntry entry = rowsIt.next();

                TableRow tableRow = null;
                tableRow = TypeHelper.as(entry.getValue(), TableRow.class);

                if (tableRow == null) {
                    RowWrapper rowWrapper = null;
                    rowWrapper = TypeHelper.as(entry.getValue(), RowWrapper.class);

                    if (rowWrapper != null) {
                        tableRow = rowWrapper.getRow();
                    } else {
                        TableBody tableBody = null;
                        tableBody = TypeHelper.as(entry.getValue(), TableBody.class);

                        if (tableBody != null) {
                            writeCellRows(worksheet, tableBody.getRows(), row);
                        }
                    }
                }

                if (tableRow != null) {
                    writeTable(worksheet, row[0], tableRow);
                    row[0]++;
                } else {
                    TableSection tableSection = null;
                    tableSection = TypeHelper.as(entry.getValue(), TableSection.class);
                    if (tableSection != null) {
                        writeCellRows(worksheet, tableSection.getRows(), row);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally whenever it implements IDisposable, even if
            // writing a row throws.
            if (TypeHelper.isInstance(rowsIt, IDisposable.class)) {
                ((IDisposable) rowsIt).dispose();
            }
        }
    }

    /**
     * Title text and optional subtitle text each become their own paragraph in the title's
     * override text frame. The style then sets only fill and line, with no text format passed to
     * applyStyle.
     */
    private static void applyTitle(IChartTitle title, TitleElement titleElement, SubtitleElement subtitleElement,
                                   StyleContext styleContext) {
        title.setOverlay(false);

        FontResolver fontResolver = FontResolver.of(titleElement.getStyleName(), 12);

        // A new override frame is created with empty text and its paragraphs are cleared at once,
        // so only the paragraphs appended below remain.
        if (title.getTextFrameForOverriding() == null) {
            title.addTextFrameForOverriding("");
            title.getTextFrameForOverriding().getParagraphs().clear();
        }

        applyTextFrame((TextFrame) title.getTextFrameForOverriding(), titleElement.getText(), styleContext, fontResolver);

        if (subtitleElement != null) {
            applyTextFrame((TextFrame) title.getTextFrameForOverriding(), subtitleElement.getText(), styleContext, fontResolver);
        }

        applyStyle(title.getFormat().getFill(), title.getFormat().getLine(), null, titleElement.getStyleName(), styleContext);
    }

    /**
     * A missing legend element turns the legend off. Otherwise the position code is mapped: 1, 2
     * and 3 keep their value, 4 becomes 0, 5 and 7 become 4, and anything else becomes 2. Overlay
     * is on only for the value 1.
     */
    private static void applyLegend(Chart chart, LegendElement legend, StyleContext styleContext) {
        if (legend == null) {
            chart.setLegend(false);
            return;
        }

        Legend l = TypeHelper.as(chart.getLegend(), Legend.class);
        switch (legend.getPosition()) {
            case 1:
                l.setPosition(1);
                break;
            case 2:
                l.setPosition(2);
                break;
            case 3:
                l.setPosition(3);
                break;
            case 4:
                l.setPosition(0);
                break;
            case 5:
            case 7:
                l.setPosition(4);
                break;
            default:
                l.setPosition(2);
                break;
        }

        l.setOverlay(legend.getOverlay() == 1);

        applyStyle(l.getFormat().getFill(), l.getFormat().getLine(), l.getTextFormat(), legend.getStyleName(), styleContext);
    }

    /**
     * Applies per-series settings to the chart already sized from the table, or, for bubble
     * charts, to a series created per element. It also styles the walls, floor and plot area, sets
     * the axes, and applies the pie, doughnut and 3D defaults. Stock charts leave early through
     * applyStockSeries.
     */
    private static void applySeries(Chart chart, PlotAreaElement plotAreaElement, ChartProperties paStyle, ChartProperties chartProperties, StyleContext styleContext) {
        int iSeries;
        ChartDataWorkbook workbook = (ChartDataWorkbook) chart.getChartData().getChartDataWorkbook();

        ChartPlotArea plotArea = TypeHelper.as(chart.getPlotArea(), ChartPlotArea.class);
        int seriesChartType = chart.getType();
        boolean isPie = ChartTypeCharacterizer.isChartTypePie(seriesChartType);
        boolean isDoughnut = ChartTypeCharacterizer.isChartTypeDoughnut(seriesChartType);
        boolean isPieOrDoughnut = isPie || isDoughnut;

        if (isPieOrDoughnut || ChartTypeCharacterizer.isChartTypeRadar(seriesChartType)) {
            long explosion;
            // chartProperties is the first series' chart properties; when it is absent no
            // explosion is applied.
            explosion = chartProperties != null ? chartProperties.getExplosion() : 0;
            // Only the low 32 bits are tested, as an unsigned value. A pie takes the explosion
            // value as it is, while doughnut and radar charts get a fixed 15, and the explosion
            // lands only on series 0.
            if ((explosion & 0xffffffffL) > 0) {
                chart.getChartData().getSeries().get_Item(0).setExplosion(isPie ? (int) explosion : 15);
            }
        } else {
            SizeStyleElement plotStyle = plotAreaElement.getPlotStyle();
            if (plotStyle != null) {
                // For 3D types the plot style paints the back wall instead of the plot area.
                IFormat paFormat = ChartTypeCharacterizer.is3DChart(seriesChartType) ? chart.getBackWall().getFormat() : plotArea.getFormat();
                applyStyle(paFormat.getFill(), paFormat.getLine(), null, plotStyle.getStyleName(), styleContext);
            }
        }

        if (ChartTypeCharacterizer.is3DChart(seriesChartType)) {
            // The side wall copies the back wall after the back wall has been styled above, so
            // both walls match; moving this copy earlier would copy unstyled values.
            Format s = (Format) chart.getSideWall().getFormat();
            s.copyFrom(chart.getBackWall().getFormat());

            FloorElement floor = plotAreaElement.getFloor();
            if (floor != null) {
                IFormat ff = chart.getFloor().getFormat();
                applyStyle(ff.getFill(), ff.getLine(), null, floor.getStyleName(), styleContext);
            }
        }

        if (ChartTypeCharacterizer.isChartTypeStock(seriesChartType)) {
            applyStockSeries(chart, workbook, plotAreaElement, styleContext);
            return;
        }

        boolean isBubbleChart = ChartTypeCharacterizer.isChartTypeBubble(seriesChartType);

        String xRange = "";
        String yRange = "";

        // xRange and yRange are declared outside the loop and keep their values, so a bubble
        // series with fewer non-empty point refs reuses the ranges of the previous series.
        iSeries = 0;
        ChartSeriesGroup sg = null;
        ChartSeriesGroup sgSecondary = null;
        for (SeriesElement seriesElement : plotAreaElement.getSeries()) {
            IChartSeries series = null;

            if (isBubbleChart) {
                series = chart.getChartData().getSeries().add(seriesChartType);
                int rangeIndex = 0;
                CellRangeAddressElement[] pointRefs = seriesElement.getPointRefs();
                // The first non-empty point ref becomes the Y range, and each later one overwrites
                // the X range, so with three refs the third one wins for X.
                for (CellRangeAddressElement range : pointRefs) {
                    String addr = range.getCellRangeAddress();
                    if (!Strings.isNullOrEmpty(addr)) {
                        if (rangeIndex == 0) {
                            yRange = normalizeRange(addr);
                        } else {
                            xRange = normalizeRange(addr);
                        }
                        rangeIndex++;
                    }
                }
                bindSeriesData(series, xRange, yRange, workbook, seriesElement);
            } else {
                // Elements beyond the series count are skipped without incrementing iSeries, so
                // every later element is skipped as well.
                if (iSeries >= chart.getChartData().getSeries().size()) {
                    continue;
                }
                series = chart.getChartData().getSeries().get_Item(iSeries);
            }

            // sg is captured from group 0 on the first handled series; the secondary-axis step and
            // applyAxes read it afterwards.
            if (iSeries == 0) {

                sg = (ChartSeriesGroup) chart.getChartData().getSeriesGroups().get_Item(0);
            }

            // A series element marked "chart:line" has its series type set to 19 unless the series
            // already counts as a line type, which is how a line series is mixed into another
            // chart type.
            if ("chart:line".equals(seriesElement.getType())) {
                if (!ChartTypeCharacterizer.isChartTypeLine(series.getType())) {
                    series.setType(19);
                }
            }

            String axisName = seriesElement.getAxisName();
            // A "secondary-" axis name moves the series to the second axis and copies the gap
            // width and overlap of the first group onto its new parent group.
            if (!Strings.isNullOrEmpty(axisName) && Strings.startsWith(axisName, "secondary-")) {
                series.setPlotOnSecondAxis(true);
                sgSecondary = (ChartSeriesGroup) series.getParentSeriesGroup();
                sgSecondary.setGapWidth(sg.getGapWidth());
                sgSecondary.setOverlap(sg.getOverlap());
            }

            series.setInvertIfNegative(true);
            // The smoothing level is read from the plot area's properties, not from the series'
            // own style, so it applies to every series alike.
            if (paStyle != null && paStyle.getSmoothLevel() > 1) {
                series.setSmooth(true);
            }

            String ref = seriesElement.getNameRange();
            ref = normalizeRange(ref);
            if (!Strings.isNullOrEmpty(ref)) {
                // Only the first cell of the name range is used as the series name.
                IChartCellCollection cells = workbook.getCellCollection(ref, true);
                if (cells.getCount() > 0) {
                    series.getName().setFromOneCell(cells.get_Item(0));
                }
            }

            series.getRelatedLegendEntry().setHide(seriesElement.getLegendHidden() == 1);

            applyStyle(series.getFormat().getFill(), series.getFormat().getLine(), null, seriesElement.getStyleName(), styleContext);
            applyMarker(series.getMarker(), seriesElement.getStyleName(), styleContext);
            applyDataPoints(series, isPieOrDoughnut, seriesElement, styleContext);
            iSeries++;
        }

        applyAxes(chart, plotAreaElement, sg, sgSecondary, styleContext);

        // The series order is reversed only for type code 47 or a doughnut chart, after the axes
        // are set.
        if (seriesChartType == 47 || isDoughnut) {
            reverseSeriesOrder(chart.getChartData());
        }

        if (isPie || isDoughnut) {
            sg = (ChartSeriesGroup) chart.getChartData().getSeriesGroups().get_Item(0);
            if (isDoughnut) {
                sg.setDoughnutHoleSize((byte) 30);
            }

            // A raw value of all ones in the low 32 bits means no angle. Otherwise the angle is
            // (360 - raw) + 90, kept to 16 bits: raw 90 gives 360, raw 0 gives 450, and raw 400
            // wraps to -40 and gives 50.
            long firstSliceAngleRaw = paStyle.getFirstSliceAngleRaw();
            if ((firstSliceAngleRaw & 0xffffffffL) != 4294967295L) {
                int angle = (int) (360L - (firstSliceAngleRaw & 0xffffffffL) & 0xffffffffL) + 90;
                sg.setFirstSliceAngle(angle & 0xffff);
            }
        }

        // 3D charts get a fixed gap depth, perspective and depth; pies use rotation 30 and 0, and
        // every other 3D type uses 11 and 25.
        if (ChartTypeCharacterizer.is3DChart(seriesChartType)) {
            sg.setGapDepth(100);
            IRotation3D rotation = chart.getRotation3D();
            rotation.setPerspective((byte) 30);
            rotation.setDepthPercents(100);
            rotation.setRightAngleAxes(true);

            if (isPie) {
                rotation.setRotationX((byte) 30);
                rotation.setRotationY(0);
            } else {
                rotation.setRotationX((byte) 11);
                rotation.setRotationY(25);
            }
        }
    }

    /**
     * Builds the stock series explicitly. Categories come from the first axis that carries a
     * category address, with one category per row of that range's column. Series elements are then
     * assigned to the volume, open, high, low and close roles and added with matching type codes.
     */
    private static void applyStockSeries(Chart chart, ChartDataWorkbook workbook, PlotAreaElement plotAreaElement, StyleContext styleContext) {
        IChartData chartData = chart.getChartData();
        CellRangeAddress cellRangeAddress = null;
        for (AxisElement axisElement : plotAreaElement.getAxes()) {
            cellRangeAddress = axisElement.getCategoryAddress();
            if (cellRangeAddress != null) {
                break;
            }
        }

        if (cellRangeAddress != null) {
            String ref = cellRangeAddress.getCellRangeAddress();
            ref = normalizeRange(ref);
            if (!Strings.isNullOrEmpty(ref)) {
                List<CellRange> cells = workbook.findRanges(ref);
                if (cells.size() == 0) {
                    return;
                }
                CellRange range = cells.get_Item(0);
                // Rows are walked inclusively from first to last in the range's single column; an
                // empty result from findRanges returns before any series are created.
                for (int r = range.getFirstRow(); r <= range.getLastRow(); r++) {
                    IChartDataCell cellValue = workbook.getCell(range.getSheetName(), r, range.getColumn());
                    chartData.getCategories().add(cellValue);
                }
            }
        }

        SeriesElement sOpen = null;
        SeriesElement sHigh = null;
        SeriesElement sLow = null;
        SeriesElement sClose = null;
        SeriesElement sVolume = null;

        int seriesCount = plotAreaElement.getSeries().length;

        // Bar series carry the volume; the rest come in document order,
        // with the open series first only when four of them are present.
        int index = 0;
        // Bar elements become the volume series and are removed from the count. With four
        // remaining elements the order is open, low, high, close; otherwise it is low, high,
        // close, and any fourth or later element overwrites close.
        for (SeriesElement s : plotAreaElement.getSeries()) {
            if ("chart:bar".equals(s.getType())) {
                seriesCount--;
                sVolume = s;
                continue;
            }

            if (index == 0) {
                if (seriesCount == 4) {
                    sOpen = s;
                } else {
                    sLow = s;
                }
            } else if (index == 1) {
                if (seriesCount == 4) {
                    sLow = s;
                } else {
                    sHigh = s;
                }
            } else if (index == 2) {
                if (seriesCount == 4) {
                    sHigh = s;
                } else {
                    sClose = s;
                }
            } else {
                sClose = s;
            }
            index++;
        }

        boolean hasVolume = false;
        boolean initialAdded = false;

        // Volume is added first with type 0, so it sits at index 0, and its presence makes every
        // later series go to the second axis.
        if (sVolume != null) {
            hasVolume = true;
            addSeries(chartData, workbook, 0, hasVolume, false, sVolume, styleContext);
        }

        IChartSeries closeSeries = null;
        if (sOpen != null) {
            initialAdded = true;
            addSeries(chartData, workbook, 59, hasVolume, false, sOpen, styleContext);
        }

        if (sHigh != null) {
            // High, low and close use 59 when an open series was added and 58 when it was not.
            addSeries(chartData, workbook, initialAdded ? 59 : 58, hasVolume, false, sHigh, styleContext);
        }

        ChartSeriesGroup lowGroup = null;
        if (sLow != null) {
            IChartSeries series = addSeries(chartData, workbook, initialAdded ? 59 : 58, hasVolume, false, sLow, styleContext);
            // A low element is accepted only together with a close element and a non-empty value
            // range; otherwise a NullPointerException is thrown after the low series step.
            if (sClose == null) {
                throw new NullPointerException("Close Series Element can't be null.");
            }

            if (series == null) {
                throw new NullPointerException("Series can't be null.");
            }

            // When the close element sits on a secondary axis, the low series' parent group is
            // used for the up/down bars and hi-low lines instead of group 0.
            String axisName = sClose.getAxisName();
            if (!Strings.isNullOrEmpty(axisName) && Strings.startsWith(axisName, "secondary-")) {
                lowGroup = (ChartSeriesGroup) series.getParentSeriesGroup();
            }
        }

        if (sClose != null) {
            closeSeries = addSeries(chartData, workbook, initialAdded ? 59 : 58, hasVolume, true, sClose, styleContext);
        }

        // Up/down bars are enabled only when an open series exists, with gap width 100.
        if (initialAdded) {
            IUpDownBarsManager udBars = lowGroup != null ? lowGroup.getUpDownBars() : chartData.getSeriesGroups().get_Item(0).getUpDownBars();
            udBars.setGapWidth(100);
            udBars.setUpDownBars(true);

            StyleNameNode upBar = plotAreaElement.getUpBarStyle();
            if (upBar != null) {
                StyleDefinition ub = applyStyle(udBars.getUpBarsFormat().getFill(), udBars.getUpBarsFormat().getLine(), null, upBar.getStyleName(), styleContext);
                if (ub == null) {
                    throw new NullPointerException("Style Graphic can't be null.");
                }
                GraphicProperties g = StyleUtils.findNamedObject(GraphicProperties.class, "graphic-properties", ub.getProperties());

                // g is the same properties object that applyStyle may just have changed; fill type
                // 0 survives there only when no fill color is set, and in that case the up-bar
                // outline gets a solid fill with the empty ARGB value.
                if (g != null && g.getFillType() == 0 && Strings.isNullOrEmpty(g.getFillColor())) {
                    (udBars.getUpBarsFormat().getLine()).getFillFormat().setFillType((byte) 1);
                    ((ColorFormat) (udBars.getUpBarsFormat().getLine()).getFillFormat().getSolidFillColor()).setArgb(ArgbColor.getEmpty().getValue());
                }
            }

            ChartStyleRef downBar = plotAreaElement.getDownBarStyle();
            if (downBar != null) {
                applyStyle(udBars.getDownBarsFormat().getFill(), udBars.getDownBarsFormat().getLine(), null, downBar.getStyleName(), styleContext);
            }
        }

        if (plotAreaElement.getHiLowStyle() != null) {
            ILineFormat line = lowGroup != null ? lowGroup.getHiLowLinesFormat().getLine() :
                    chartData.getSeriesGroups().get_Item(0).getHiLowLinesFormat().getLine();
            applyStyle(null, line, null, plotAreaElement.getHiLowStyle().getStyleName(), styleContext);

            // Without an open series, the close series gets marker symbol 1 at size 10, with its
            // outline fill type set to 0 and its solid fill colored like the hi-low line.
            if (!initialAdded && closeSeries != null) {
                IMarker marker = closeSeries.getMarker();
                marker.setSymbol(1);
                marker.setSize(10);
                marker.getFormat().getLine().getFillFormat().setFillType((byte) 0);
                marker.getFormat().getFill().setFillType((byte) 1);
                ((ColorFormat) marker.getFormat().getFill().getSolidFillColor()).setArgb(((ColorFormat) line.getFillFormat().getSolidFillColor()).getColor().getValue());
            }
        }

        applyAxes(chart, plotAreaElement, (ChartSeriesGroup) chartData.getSeriesGroups().get_Item(0), lowGroup, styleContext);
    }

    /**
     * Returns null and adds nothing when the value range is empty. Otherwise it adds a series of
     * the given type, names it from the first cell of its name range, and binds each value cell to
     * a data point. Every series except type 0 then gets line fill type 0, smoothing and symbol 4.
     * It is hidden from the legend unless it is the close series, and goes to the second axis when
     * a volume series exists.
     */
    private static IChartSeries addSeries(IChartData chartData, ChartDataWorkbook workbook, int type, boolean hasVolume, boolean isSecondary, SeriesElement seriesElement, StyleContext styleContext) {
        String ref = normalizeRange(seriesElement.getValueRange());
        if (Strings.isNullOrEmpty(ref)) {
            return null;
        }

        IChartSeries series = chartData.getSeries().add(type);

        ref = seriesElement.getNameRange();
        ref = normalizeRange(ref);
        if (!Strings.isNullOrEmpty(ref)) {
            IChartCellCollection cells = workbook.getCellCollection(ref, true);
            if (cells.getCount() > 0) {
                series.getName().setFromOneCell(cells.get_Item(0));
            }
        }

        ref = seriesElement.getValueRange();
        ref = normalizeRange(ref);

        bindValues(workbook, series, ref, new CellValueBinder.CellPointFiller() {
            @Override
            public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
                point.getValue().setAsCell(cell);
            }
        });

        applyStyle(series.getFormat().getFill(), series.getFormat().getLine(), null, seriesElement.getStyleName(), styleContext);

        if (type != 0) {
            series.getFormat().getLine().getFillFormat().setFillType((byte) 0);
            series.setSmooth(true);
            series.getMarker().setSymbol(4);

            if (!isSecondary) {
                series.getRelatedLegendEntry().setHide(true);
            }

            if (hasVolume) {
                series.setPlotOnSecondAxis(true);
            }
        }
        return series;
    }

    /**
     * Binds Y values from yRange and, when given, X values from xRange, with bubble sizes taken
     * from the element's value range. When xRange is empty the X source type is set to 2 and each
     * Y binding writes a literal X of index + 1, so points 0, 1 and 2 get X values 1, 2 and 3.
     */
    private static void bindSeriesData(IChartSeries series, String xRange, String yRange, ChartDataWorkbook workbook, SeriesElement element) {
        if (Strings.isNullOrEmpty(xRange)) {
            series.getDataPoints().setDataSourceTypeForXValues(2);
        }

        series.getDataPoints().setDataSourceTypeForYValues(0);
        series.getDataPoints().setDataSourceTypeForBubbleSizes(0);

        bindValues(workbook, series, yRange, new CellValueBinder.CellPointFiller() {
            @Override
            public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
                point.getYValue().setAsCell(cell);
                if (point.getXValue().getDataSourceType() == 2) {
                    point.getXValue().setAsLiteralDouble((point.getIndex() & 0xffffffffL) + 1L & 0xffffffffL);
                }
            }
        });

        bindValues(workbook, series, xRange, new CellValueBinder.CellPointFiller() {
            @Override
            public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
                point.getXValue().setAsCell(cell);
            }
        });

        yRange = normalizeRange(element.getValueRange());
        bindValues(workbook, series, yRange, new CellValueBinder.CellPointFiller() {
            @Override
            public void fillPoint(IChartDataCell cell, IChartDataPoint point) {
                point.getBubbleSize().setAsCell(cell);
            }
        });
    }

    /**
     * The n-th point element styles the data point with index n, reusing a point that already
     * exists or adding one. The index is kept in an array so the anonymous predicate can read the
     * current value.
     */
    private static void applyDataPoints(IChartSeries series, boolean explosionAllowed, SeriesElement seriesElement, StyleContext styleContext) {
        final int[] index = {0};
        ChartDataPointCollection points = (ChartDataPointCollection) series.getDataPoints();

        for (PointElement point : seriesElement.getPoints()) {
            ChartDataPoint dp = TypeHelper.as(points.findFirst(new Predicate() {
                public boolean test(IChartDataPoint pt) {
                    return (pt.getIndex() & 0xffffffffL) == index[0];
                }

                @Override
                public boolean invoke(Object x) {
                    return test((IChartDataPoint) x);
                }
            }), ChartDataPoint.class);
            if (dp == null) {
                dp = (ChartDataPoint) points.addNew();
                dp.setIndex(index[0] & 0xffffffffL);
            }

            StyleDefinition style = applyStyle(dp.getFormat().getFill(), dp.getFormat().getLine(), null, point.getStyleName(), styleContext);
            // Explosion per point is honored only when the caller allows it, which applySeries
            // does for pie and doughnut charts, and only for values greater than 0 in the low 32
            // bits.
            if (style != null && explosionAllowed) {
                ChartProperties properties = StyleUtils.findNamedObject(ChartProperties.class, "chart-properties", style.getProperties());
                if (properties != null) {
                    long explosion = properties.getExplosion();
                    if ((explosion & 0xffffffffL) > 0)
                        dp.setExplosion((int) explosion);
                }
            }
            index[0]++;
        }
    }

    /**
     * The style is first applied to a Format built from the marker, not to the marker itself. That
     * copy reaches the marker only when a marker type other than 0 or 1 is found, so types 0 and 1
     * leave the marker's fill and line untouched.
     */
    private static void applyMarker(IMarker marker, String styleName, StyleContext styleContext) {
        Marker m = (Marker) marker;

        Format copy = new Format(m);
        StyleDefinition style = applyStyle(copy.getFill(), copy.getLine(), null, styleName, styleContext);
        if (style == null) {
            return;
        }

        ChartProperties chartProperties = StyleUtils.findNamedObject(ChartProperties.class, "chart-properties", style.getProperties());
        if (chartProperties == null || chartProperties.getMarkerType() == 0) {
            return;
        }

        switch (chartProperties.getMarkerType()) {
            case 1:
                marker.setSymbol(4);
                return;
            case 3:
                // Legacy symbol numbers are translated by mapLegacyType; any number it does not
                // list gives -1, the same as an unhandled marker type.
                marker.setSymbol(mapLegacyType(chartProperties.getMarkerSymbol()));
                break;
            default:
                marker.setSymbol(-1);
                break;
        }

        // The size text is tried first and the fallback text second; a parsed 7.6 is rounded to 8,
        // and 14 is passed as the default to toIntOrDefault.
        double size = StyleUtils.parseDouble(chartProperties.getSizeText());
        if (Doubles.isNaN(size)) {
            size = StyleUtils.parseDouble(chartProperties.getFallbackSizeText());
        }
        if (!Doubles.isNaN(size)) {
            marker.setSize(TypeHelper.toIntOrDefault(Double.valueOf(MathHelper.round(size)), 14));
        }

        ((Format) marker.getFormat()).copyFrom(copy);

        FillFormat fill = (FillFormat) marker.getFormat().getFill();
        LineFormat line = (LineFormat) marker.getFormat().getLine();

        // For symbols 10, 6 and 8 with fill type 1, the fill color moves to a 1.5-wide outline and
        // the fill is turned off, so these symbols are drawn as colored outlines.
        if (fill.getFillType() == 1 && (marker.getSymbol() == 10 || marker.getSymbol() == 6 || marker.getSymbol() == 8)) {
            line.setWidth(1.5);
            line.getFillFormat().setFillType((byte) 1);
            line.getFillFormat().getSolidFillColor().copyFrom(fill.getSolidFillColor());
            fill.setFillType((byte) 0);
        }
    }

    /**
     * Dispatches each axis element by type: 1 goes to the horizontal pair, 2 to the vertical pair,
     * and 3 to the series axis when present. The series axis is then crossed with the horizontal
     * axis' id. If secondary axes were named in only one direction, the secondary axis of the
     * other direction is hidden.
     */
    private static void applyAxes(Chart chart, PlotAreaElement plotAreaElement, ChartSeriesGroup sg, ChartSeriesGroup sgSecondary, StyleContext styleContext) {
        IAxesManager axes = chart.getAxes();
        boolean xSecondary = false;
        boolean ySecondary = false;

        for (AxisElement axisElement : plotAreaElement.getAxes()) {
            switch (axisElement.getAxisType()) {
                case 1:
                    applyAxisPair(axes.getHorizontalAxis(), axes.getSecondaryHorizontalAxis(), sg, sgSecondary, axisElement, styleContext);
                    if (Strings.startsWith(axisElement.getAxisName(), "secondary-")) {
                        xSecondary = true;
                    }
                    break;
                case 2:
                    applyAxisPair(axes.getVerticalAxis(), axes.getSecondaryVerticalAxis(), sg, sgSecondary, axisElement, styleContext);
                    if (Strings.startsWith(axisElement.getAxisName(), "secondary-")) {
                        ySecondary = true;
                    }
                    break;
                case 3:
                    IAxis ax = axes.getSeriesAxis();
                    if (ax != null) {
                        applyAxisPair(ax, null, sg, sgSecondary, axisElement, styleContext);
                        ((Axis) ax).getAxisFormat().setCrossId(((Axis) axes.getHorizontalAxis()).getAxisFormat().getId());
                    }
                    break;
                default:
                    break;
            }
        }

        if (xSecondary && !ySecondary && axes.getSecondaryVerticalAxis() != null) {
            axes.getSecondaryVerticalAxis().setVisible(false);
        }
        if (ySecondary && !xSecondary && axes.getSecondaryHorizontalAxis() != null) {
            axes.getSecondaryHorizontalAxis().setVisible(false);
        }
    }

    /**
     * A "primary-" axis element styles the primary axis with the primary group, and also the
     * secondary axis with the secondary group when that axis exists. A "secondary-" element styles
     * only the secondary axis. Names with neither prefix are ignored.
     */
    private static void applyAxisPair(IAxis primaryAxis, IAxis secondaryAxis, ChartSeriesGroup primaryGroup, ChartSeriesGroup secondaryGroup, AxisElement axisElement, StyleContext styleContext) {
        boolean vertical = axisElement.getAxisType() == 2;

        if (Strings.startsWith(axisElement.getAxisName(), "primary-")) {
            if (primaryAxis != null) {
                applyAxis(primaryAxis, vertical, false, primaryGroup, axisElement, styleContext);
            }
            if (secondaryAxis != null) {
                applyAxis(secondaryAxis, vertical, true, secondaryGroup, axisElement, styleContext);
            }
        } else if (Strings.startsWith(axisElement.getAxisName(), "secondary-") && secondaryAxis != null) {
            applyAxis(secondaryAxis, vertical, true, secondaryGroup, axisElement, styleContext);
        }
    }

    /**
     * Copies one axis element's gridlines, title and style onto an axis, then reads the style's
     * chart properties for gap width, overlap, scale, units, tick marks, label position and
     * rotation. Crossing settings go to the bar counterpart a, and only when a exists.
     */
    private static void applyAxis(IAxis ax, boolean vertical, boolean secondary, ChartSeriesGroup sg, AxisElement axis, StyleContext styleContext) {
        int chartType = sg.getChart().getType();
        Axis a = ((Axis) ax).getBarCounterpart();
        // For bar types the gridlines go to the axis returned by getBarCounterpart when there is
        // one; otherwise they go to the given axis.
        applyGridLines(a != null && ChartTypeCharacterizer.isChartTypeBar(chartType) ? a : ax, axis.getGridLines(), styleContext);

        TitleElement tele = axis.getTitle();
        if (tele != null) {
            ax.setTitle(true);
            applyTitle(ax.getTitle(), tele, null, styleContext);
        }

        StyleDefinition style = applyStyle(ax.getFormat().getFill(), ax.getFormat().getLine(), ax.getTextFormat(), axis.getStyleName(), styleContext);
        if (style == null) {
            return;
        }

        ChartProperties chartProperties = StyleUtils.findNamedObject(ChartProperties.class, "chart-properties", style.getProperties());
        if (chartProperties == null) {
            return;
        }

        // A gap width of 0 or less becomes 100, and the result is kept to 16 bits.
        sg.setGapWidth((chartProperties.getGapWidth() > 0 ? chartProperties.getGapWidth() : 100) & 0xffff);

        int seriesType = sg.getSeries().get_Item(0).getType();
        if (ChartTypeCharacterizer.isChartTypeStacked(seriesType) || ChartTypeCharacterizer.isChartTypePercentsStacked(seriesType)) {
            // Stacked and percent-stacked types default the overlap to 100 when none is given;
            // other types change it only for a non-zero value.
            sg.setOverlap((byte) (chartProperties.getOverlap() > 0 ? chartProperties.getOverlap() : 100));
        } else if (chartProperties.getOverlap() != 0) {
            sg.setOverlap((byte) chartProperties.getOverlap());
        }

        // Only the horizontal axis of scatter or bubble charts counts here, and it falls back to a
        // fixed minimum and major unit of 0.5 when none is given.
        boolean isScatter = !vertical && (ChartTypeCharacterizer.isChartTypeScatter(chartType) || ChartTypeCharacterizer.isChartTypeBubble(chartType));

        // NaN marks an unset minimum, maximum or major unit, and any of these left NaN stays
        // automatic.
        double min = chartProperties.getMinValue();
        if (!Doubles.isNaN(min)) {
            ax.setAutomaticMinValue(false);
            ax.setMinValue(min);
        } else if (isScatter) {
            ax.setAutomaticMinValue(false);
            ax.setMinValue(0.5);
        }

        double max = chartProperties.getMaxValue();
        if (!Doubles.isNaN(max)) {
            ax.setAutomaticMaxValue(false);
            ax.setMaxValue(max);
        }

        double majorUnit = chartProperties.getMajorUnit();
        if (!Doubles.isNaN(majorUnit)) {
            ax.setAutomaticMajorUnit(false);
            ax.setMajorUnit(majorUnit);
        } else if (isScatter) {
            ax.setAutomaticMajorUnit(false);
            ax.setMajorUnit(0.5);
        }

        long minorUnitRaw = chartProperties.getMinorUnitRaw();
        // All ones in the low 32 bits marks an unset minor unit, the same convention used for the
        // rotation and the first slice angle.
        if ((minorUnitRaw & 0xffffffffL) != 4294967295L) {
            ax.setAutomaticMinorUnit(false);
            ax.setMinorUnit(minorUnitRaw & 0xffffffffL);
        }

        ax.setLogarithmic(chartProperties.getScale() == 1);
        ax.setPlotOrderReversed(chartProperties.isReversed());
        ax.setVisible(chartProperties.getVisibility() != 0);

        // A tick label kind of 0 forces position code 3. Otherwise 3 becomes 0, 4 becomes 1, and
        // any other value becomes 2.
        if (chartProperties.getTickLabelKind() == 0) {
            ax.setTickLabelPosition(3);
        } else {
            switch (chartProperties.getTickLabelPosition()) {
                case 3:
                    ax.setTickLabelPosition(0);
                    break;
                case 4:
                    ax.setTickLabelPosition(1);
                    break;
                default:
                    ax.setTickLabelPosition(2);
                    break;
            }
        }

        // The stored rotation is turned into 360 minus the raw value, kept to 32 bits, so raw 90
        // becomes 270 and raw 0 becomes 360.
        if ((chartProperties.getRotationRaw() & 0xffffffffL) != 4294967295L) {
            ax.getTextFormat().getTextBlockFormat().setRotationAngle(360L - (chartProperties.getRotationRaw() & 0xffffffffL) & 0xffffffffL);
        }

        // -1 means no tick mark kind was given. Then the current mark is changed to 2 only when it
        // is 0; a kind of 1 stays 1, and any other kind becomes 3.
        if (chartProperties.getMajorTickMarkKind() != -1) {
            ax.setMajorTickMark(chartProperties.getMajorTickMarkKind() == 1 ? 1 : 3);
        } else if (ax.getMajorTickMark() == 0) {
            ax.setMajorTickMark(2);
        }

        if (chartProperties.getMinorTickMarkKind() != -1) {
            ax.setMinorTickMark(chartProperties.getMinorTickMarkKind() == 1 ? 1 : 3);
        } else if (ax.getMinorTickMark() == 0) {
            ax.setMinorTickMark(2);
        }

        if (a == null) {
            return;
        }

        float offset = 0;
        float[] valueRef = {offset};
        // The cross mode text is also tried as a number. "end" and "start" are matched as text, a
        // parsed 0 acts like "start", any other parsed number crosses at that value, and text that
        // is neither leaves the crossing unchanged.
        boolean hasOffset = Floats.tryParse(chartProperties.getCrossMode(), valueRef);
        offset = valueRef[0];

        if ("end".equals(chartProperties.getCrossMode())) {
            a.setCrossType(1);
            // With "end", the position of the axis itself depends on whether this is a secondary
            // axis whose counterpart is drawn in reverse order.
            if (secondary && a.isPlotOrderReversed()) {
                ax.setPosition(vertical ? 1 : 0);
            } else {
                ax.setPosition(vertical ? 2 : 3);
            }
        } else if ("start".equals(chartProperties.getCrossMode()) || (hasOffset && offset == 0)) {
            a.setCrossType(0);
        } else if (hasOffset) {
            a.setCrossType(2);
            a.setCrossAt(offset);
        }

        // On horizontal axes, a cross fraction of exactly 0.5 selects crossing 1 for types that
        // are neither area nor line, and 0 for area and line; any other fraction swaps the two.
        if (!vertical) {
            boolean t = !ChartTypeCharacterizer.isChartTypeArea(chartType) && !ChartTypeCharacterizer.isChartTypeLine(chartType);
            if (chartProperties.getCrossFraction() == 0.5) {
                a.getAxisFormat().setCrossing(t ? 1 : 0);
            } else {
                a.getAxisFormat().setCrossing(t ? 0 : 1);
            }
        }
    }

    /**
     * Kind 1 styles the major gridlines and kind 2 the minor ones, each setting tick mark 3 on the
     * axis. A kind with no gridline element has its line fill set to type 0.
     */
    private static void applyGridLines(IAxis ax, GridLineElement[] gridLines, StyleContext styleContext) {
        IChartLinesFormat major = ax.getMajorGridLinesFormat();
        IChartLinesFormat minor = ax.getMinorGridLinesFormat();

        boolean majorEnabled = false;
        boolean minorEnabled = false;

        for (GridLineElement gridLine : gridLines) {
            if (gridLine.getKind() == 1) {
                majorEnabled = true;
                applyStyle(null, major.getLine(), null, gridLine.getStyleName(), styleContext);
                ax.setMajorTickMark(3);
            } else if (gridLine.getKind() == 2) {
                minorEnabled = true;
                applyStyle(null, minor.getLine(), null, gridLine.getStyleName(), styleContext);
                ax.setMinorTickMark(3);
            }
        }

        if (!majorEnabled) {
            (major.getLine()).getFillFormat().setFillType((byte) 0);
        }
        if (!minorEnabled) {
            (minor.getLine()).getFillFormat().setFillType((byte) 0);
        }
    }

    /**
     * Converts the plot-area layout box into fractions of the chart's plot size and switches the
     * plot area to a manual layout. Nothing changes when the layout is missing, either size fails
     * to parse, or the box is empty or has a NaN width or height.
     */
    private static void applyPlotArea(ChartPlotArea plotArea, PlotAreaElement plotAreaElement, ChartElement parent) {
        LayoutElement layout = plotAreaElement.getLayout();
        if (layout == null) {
            return;
        }

        float chartWidth = (float) StyleUtils.parseDouble(parent.getPlotWidthText());
        float chartHeight = (float) StyleUtils.parseDouble(parent.getPlotHeightText());
        if (Floats.isNaN(chartWidth) || Floats.isNaN(chartHeight)) {
            return;
        }

        Bounds layoutBounds = StyleUtils.parseBox(layout.getX(), layout.getY(), layout.getWidth(), layout.getHeight()).toBounds();
        if (layoutBounds.isEmpty() || Floats.isNaN(layoutBounds.getWidth()) || Floats.isNaN(layoutBounds.getHeight())) {
            return;
        }

        // Layout values are stored relative to the chart size.
        plotArea.setX(layoutBounds.getX() / chartWidth);
        // With a plot width of 10 and a layout x of 1, x becomes 0.1; height-based values divide
        // by the plot height in the same way.
        plotArea.setY(layoutBounds.getY() / chartHeight);
        plotArea.setWidth(layoutBounds.getWidth() / chartWidth);
        plotArea.setHeight(layoutBounds.getHeight() / chartHeight);

        PlotAreaSettings settings = plotArea.getLayoutSettings();
        settings.setLayoutSettings(new ManualLayout());
        // The layout target is set to 1 and then assigned back to the settings, so the new target
        // is stored.
        settings.getLayoutTarget().setValue(1);
        settings.setTarget(settings.getLayoutTarget());
    }

    /**
     * Writes one table row into worksheet row `row`, with column c taken from the c-th cell entry,
     * whose value is cast to CellValue. Kinds 1 to 6 set the value directly, some with a preset
     * number format, and any other kind falls back to text.
     */
    private static void writeTable(ChartDataWorksheet workbook, int row, TableRow tableRow) {
        if (tableRow == null) {
            return;
        }

        for (int c = 0; c < tableRow.getCells().size(); c++) {
            ChartDataCell cell = workbook.getCells().getCell(row, c);
            CellValue value = (CellValue) ((ChildEntry) tableRow.getCells().get_Item(c)).getValue();

            switch (value.getKind()) {
                case 1:
                    cell.setValue(value.getStringValue());
                    break;
                case 2:
                    cell.setValue(value.getStringValue());
                    cell.setPresetNumberFormat((byte) 10);
                    break;
                case 3:
                    // The string value is passed through Doubles.toString and the suffix is
                    // appended to the result.
                    cell.setValue(Strings.concat(new String[]{Doubles.toString(value.getStringValue()), value.getSuffix()}));
                    break;
                case 4:
                    cell.setValue(value.getNumberValue().getDoubleValue());
                    cell.setPresetNumberFormat((byte) 15);
                    break;
                case 5:
                    // Dates are stored as their tick count with preset format 21.
                    cell.setValue(value.getDateValue().getTicks());
                    cell.setPresetNumberFormat((byte) 21);
                    break;
                case 6:
                    cell.setValue(value.getBoolValue());
                    break;
                default:
                    // The initial text is used when non-empty; otherwise the trimmed text of every
                    // TextRun entry is concatenated. A cell whose text is still empty is left
                    // unset.
                    TextBuilder text = new TextBuilder(value.getInitialText());
                    if (text.length() == 0) {
                        Iterator<ChildEntry> entries = value.getRuns().iterator();
                        try {
                            while (entries.hasNext()) {
                                TextRun run = null;
                                run = TypeHelper.as(entries.next().getValue(), TextRun.class);

                                if (run != null) {
                                    text.appendString(extractText(run));
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(entries, IDisposable.class)) {
                                ((IDisposable) entries).dispose();
                            }
                        }
                    }
                    if (text.length() > 0) {
                        cell.setValue(Strings.trim(text.toString(), new char[0]));
                    }
                    break;
            }
        }
    }

    /**
     * Appends one new paragraph per call, so a title and a subtitle become two paragraphs. After
     * the text is applied, any portion whose bold value is -1 is set to 0.
     */
    private static void applyTextFrame(TextFrame textFrame, TextRun textRun, StyleContext styleContext, FontResolver fontResolver) {
        Iterator<IPortion> portionsIt;

        if (textRun == null) {
            return;
        }

        Paragraph paragraph = new Paragraph();
        textFrame.getParagraphs().add(paragraph);

        TextFrameApplier.applyText(paragraph, textFrame, textRun, styleContext, fontResolver);

        portionsIt = paragraph.getPortions().iterator();
        try {
            while (portionsIt.hasNext()) {
                IPortion portion;
                portion = portionsIt.next();
                if (portion.getPortionFormat().getFontBold() == -1) {
                    portion.getPortionFormat().setFontBold((byte) 0);
                }
            }
        } finally {
            if (TypeHelper.isInstance(portionsIt, IDisposable.class)) {
                ((IDisposable) portionsIt).dispose();
            }
        }
    }

    /**
     * Resolves the style name and returns the resolved style, or null when none exists. Callers
     * use that result to read further properties such as chart-properties. Text, fill and line
     * targets are each optional, and a null target is skipped.
     */
    private static StyleDefinition applyStyle(IFillFormat fill, ILineFormat line, IChartTextFormat text, String styleName, StyleContext styleContext) {
        StyleDefinition style = StyleResolver.resolve(styleName, styleContext);
        if (style == null) {
            return null;
        }

        if (text != null) {
            BasePortionFormat paTextFormat;

            ParagraphFormat paPf;
            paPf = (ParagraphFormat) text.getParagraphFormat();
            if (paPf != null) {
                ShapeStyleApplier.applyParagraphStyle(paPf, null, style, styleContext);
            }

            paTextFormat = (BasePortionFormat) text.getPortionFormat();
            if (paTextFormat != null) {
                PortionStyleApplier.applyPortionStyle(paTextFormat, style, styleContext);
            }
        }

        GraphicProperties graphicProperties = StyleUtils.findNamedObject(GraphicProperties.class, "graphic-properties", style.getProperties());
        if (graphicProperties != null) {
            // A fill type of 0 with a fill color present becomes 3. This change is made on the
            // shared properties object, so every later reader of the same style sees 3.
            if (graphicProperties.getFillType() == 0 && StyleUtils.hasText(graphicProperties.getFillColor())) {
                graphicProperties.setFillType(3);
            }

            if (fill != null) {
                FillFormatApplier.applyFill(fill, graphicProperties, styleContext);
            }
            if (line != null) {
                LineFormatApplier.applyLine(line, graphicProperties, styleContext);
            }
        }
        return style;
    }

    /**
     * Leaves zero or one series alone. Otherwise each series, in original order, is removed from
     * the group store, inserted at position 0 of the series collection and given an order counting
     * down. With A, B and C, A gets 2, B 1 and C 0, and C ends up first. All series are then added
     * back to the group store in the new order.
     */
    private static void reverseSeriesOrder(IChartData chartData) {
        ChartSeriesCollection sc = (ChartSeriesCollection) chartData.getSeries();
        int i = sc.size() - 1;
        if (i <= 0) {
            return;
        }

        List<IChartSeries> series = new List<IChartSeries>();
        Iterator<IChartSeries> it = sc.iterator();
        try {
            while (it.hasNext()) {
                series.addItem(it.next());
            }
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        ChartSeriesGroupStore groupStore = (ChartSeriesGroupStore) chartData.getSeriesGroups();
        Iterator<IChartSeries> it2 = series.iterator();
        try {
            while (it2.hasNext()) {
                ChartSeries s = (ChartSeries) it2.next();
                groupStore.removeSeries(s);
                sc.insert(0, s);
                s.setOrder(i--);
            }
        } finally {
            if (TypeHelper.isInstance(it2, IDisposable.class)) {
                ((IDisposable) it2).dispose();
            }
        }

        Iterator<IChartSeries> it3 = sc.iterator();
        try {
            while (it3.hasNext()) {
                ChartSeries s2 = (ChartSeries) it3.next();
                ((ChartSeriesGroupStore) chartData.getSeriesGroups()).addSeries(s2);
            }
        } finally {
            if (TypeHelper.isInstance(it3, IDisposable.class)) {
                ((IDisposable) it3).dispose();
            }
        }
    }

    /**
     * Binds nothing when the range text is empty, no range is found, or the first range found has
     * a last row of 0. Only that first range is passed on, and the filler decides which value of
     * each point receives the cell.
     */
    private static void bindValues(ChartDataWorkbook workbook, IChartSeries series, String ref, CellValueBinder.CellPointFiller filler) {
        if (Strings.isNullOrEmpty(ref)) {
            return;
        }

        List<CellRange> cells = workbook.findRanges(ref);
        if (cells.size() == 0) {
            return;
        }
        CellRange range = cells.get_Item(0);
        if (range.getLastRow() == 0) {
            return;
        }
        CellValueBinder.fillSeriesPoints(workbook, series, range, filler);
    }

    /**
     * Maps the trimmed type name and the plot-area and first-series properties to a numeric type
     * code, with 34 kept when the name matches no case. The variant value 1 selects the classic
     * alternatives, and stock codes depend on the series count and whether the first series is a
     * bar.
     */
    private static int chartTypeCode(String refChartType, PlotAreaElement plotAreaElement, ChartProperties chartProperties, ChartProperties pas) {
        boolean classic = chartProperties != null && chartProperties.getVariant() == 1;
        int chartType = 34;

        switch (chartTypeNames.indexOf(Strings.trim(refChartType))) {
            case 0:
            case 1:
                // In classic mode bar and column types are resolved through the type table instead
                // of the stacked and horizontal flags below.
                if (classic) {
                    chartType = chartTypeFromStyle(chartProperties);
                } else if (chartProperties == null) {
                    chartType = 0;
                } else if (chartProperties.isHorizontal()) {
                    chartType = chartProperties.isStacked() ? 35 : chartProperties.isPercentStacked() ? 32 : 34;
                } else {
                    chartType = chartProperties.isStacked() ? 1 : chartProperties.isPercentStacked() ? 2 : 0;
                }
                break;
            case 2:
                if (pas != null && (pas.getExplosion() & 0xffffffffL) > 0) {
                    chartType = classic ? 30 : 29;
                } else {
                    chartType = classic ? 27 : 26;
                }
                break;
            case 3:
                if (pas != null && (pas.getExplosion() & 0xffffffffL) > 0) {
                    chartType = 67;
                } else {
                    chartType = 66;
                }
                break;
            case 4:
                if (chartProperties == null) {
                    chartType = 47;
                } else if (chartProperties.isStacked()) {
                    chartType = classic ? 51 : 48;
                } else if (chartProperties.isPercentStacked()) {
                    chartType = (classic) ? 52 : 49;
                } else {
                    chartType = classic ? 50 : 47;
                }
                break;
            case 5:
                if (classic) {
                    chartType = 25;
                } else if (chartProperties == null) {
                    chartType = 19;
                } else {
                    boolean markers = chartProperties.getMarkerType() > 0;
                    if (chartProperties.isStacked()) {
                        chartType = markers ? 23 : 20;
                    } else if (chartProperties.isPercentStacked()) {
                        chartType = markers ? 24 : 21;
                    } else {
                        chartType = markers ? 22 : 19;
                    }
                }
                break;
            case 6:
                if (chartProperties == null) {
                    chartType = 57;
                } else {
                    boolean smooth = chartProperties.getSmoothLevel() > 1;
                    if (chartProperties.getMarkerType() > 0) {
                        chartType = smooth ? 54 : 53;
                    } else {
                        chartType = smooth ? 55 : 57;
                    }
                }
                break;
            case 7:
                chartType = 68;
                break;
            case 8:
                if (chartProperties == null) {
                    chartType = 70;
                } else {
                    chartType = chartProperties.getMarkerType() > 0 ? 71 : 70;
                }
                break;
            case 9:
                chartType = 72;
                break;
            case 10:
                chartType = 58;
                // Stock starts at 58. With a bar first series, 4 series give 60 and 5 give 61;
                // without one, 4 series give 59.
                int seriesCount = plotAreaElement.getSeries().length;
                if (seriesCount > 0) {
                    if ("chart:bar".equals(plotAreaElement.getSeries()[0].getType())) {
                        if (seriesCount == 4) {
                            chartType = 60;
                        } else if (seriesCount == 5) {
                            chartType = 61;
                        }
                    } else if (seriesCount == 4) {
                        chartType = 59;
                    }
                }
                break;
        }
        return chartType;
    }

    /**
     * Turns the properties into a category index, a direction (1 horizontal, 2 otherwise) and a
     * label kind (4 stacked, 1 percent-stacked, 2 otherwise). It returns the key of the first
     * table entry whose direction and label kind equal these and which matches the index, or 33 or
     * 3 when none does.
     */
    private static int chartTypeFromStyle(ChartProperties properties) {
        int i;
        switch (properties.getChartCategory()) {
            case 2:
                i = 3;
                break;
            case 3:
                i = 1;
                break;
            case 4:
                i = 4;
                break;
            default:
                i = 0;
                break;
        }

        int direction = properties.isHorizontal() ? 1 : 2;
        int labelKind = 2;

        if (properties.isStacked()) {
            labelKind = 4;
        } else if (properties.isPercentStacked()) {
            labelKind = 1;
        }

        Iterator<KeyValuePair<Integer, ChartTypeTable.ChartTypeEntry>> it = ChartTypeTable.getEntries().iterator();
        try {
            while (it.hasNext()) {
                KeyValuePair<Integer, ChartTypeTable.ChartTypeEntry> p = it.next();
                if (direction == p.getValue().getDirection() && labelKind == p.getValue().getLabelKind()) {
                    if (p.getValue().matches(i)) {
                        return p.getKey();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }

        if (properties.isHorizontal()) {
            return 33;
        } else {
            return 3;
        }
    }

    /**
     * Listed legacy numbers map to symbol codes, with several sharing one result, such as 3 to 6
     * all giving 9; any number not listed gives -1.
     */
    private static int mapLegacyType(int legacyType) {
        switch (legacyType) {
            case 1:
            case 15:
                return 7;
            case 2:
                return 2;
            case 3:
            case 4:
            case 5:
            case 6:
                return 9;
            case 9:
                return 0;
            case 11:
                return 10;
            case 12:
                return 6;
            case 13:
                return 8;
            case 14:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Null or empty input gives null. Otherwise every dot is removed and "!" is inserted after
     * each "local-table", so "local-table.$B$2:.$B$5" becomes "local-table!$B$2:$B$5", matching
     * the default sheet name set in fillChartData.
     */
    private static String normalizeRange(String range) {
        if (Strings.isNullOrEmpty(range)) {
            return null;
        }
        return Strings.replace(Strings.replace(range, ".", ""), "local-table", Strings.concat(new String[]{"local-table", "!"}));
    }

    /**
     * Only entries named "_TEXT" contribute, concatenated in order, and the result is trimmed.
     */
    private static String extractText(TextRun run) {
        TextBuilder b = new TextBuilder();
        Iterator<ChildEntry> it = run.getEntries().iterator();
        try {
            while (it.hasNext()) {
                ChildEntry entry = it.next();
                if ("_TEXT".equals(entry.getName())) {
                    b.appendString(entry.getText().toString());
                }
            }
        } finally {
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        return Strings.trim(b.toString(), new char[0]);
    }
}
