/*
 * Moves chart data-label settings between a series' label collection and the data-labels markup
 * element, in both directions. applyDataLabels reads an element into the collection's default
 * format and then updates or hides individual labels found by index. exportDataLabels writes the
 * default format back and then emits per-label elements and deleted indexes through
 * exportSeriesLabels, exportCategoryLabels and exportLabel. Both directions use one index layout
 * per series type, so findLabelByIndex and exportSeriesLabels must stay in step, and the two
 * position switches must remain inverses of each other.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.markup.DataLabelElement;
import com.aspose.slides.internal.markup.DataLabelsElement;
import com.aspose.slides.internal.markup.IndexElement2;
import com.aspose.slides.internal.markup.NumFormatElement;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.ShowFlagsElement;
import com.aspose.slides.internal.markup.TxBodyElement;

class DataLabelsWriter {
    public static void applyDataLabels(IDataLabelCollection ownerLabels, DataLabelsElement dataLabels, ChartContext ctx) {
        // With a null element nothing is read, and the default format keeps its current values.
        if (dataLabels == null) {
            return;
        }

        DataLabelOptions opts = ((DataLabelCollection)ownerLabels).getOptions();
        if (((DataLabelsElement) dataLabels).getShapeProperties() != null) {
            ShapePropertiesWriter.write(ownerLabels.getDefaultDataLabelFormat().getFormat(),
                    ((DataLabelsElement) dataLabels).getShapeProperties(), ctx);
        }
        if (((DataLabelsElement) dataLabels).getTextProperties() != null) {
            TextFormatWriter.write(ownerLabels.getDefaultDataLabelFormat().getTextFormat(),
                    ((DataLabelsElement) dataLabels).getTextProperties(), ctx);
        }

        // Markup position codes map to internal ones: 0 becomes -1, 1 stays 1, 2 becomes 0, and 3
        // through 9 become 2 through 8. Any other code leaves the position as it was.
        // exportDataLabels applies the inverse, so the two switches must change together.
        switch (((DataLabelsElement) dataLabels).getPosition()) {
            case 0:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(-1);
                break;
            case 1:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(1);
                break;
            case 2:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(0);
                break;
            case 3:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(2);
                break;
            case 4:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(3);
                break;
            case 5:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(4);
                break;
            case 6:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(5);
                break;
            case 7:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(6);
                break;
            case 8:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(7);
                break;
            case 9:
                ((DataLabelFormat) ownerLabels.getDefaultDataLabelFormat()).setPositionInternal(8);
                break;
        }

        // The number format and its source-linked flag are copied only when the element carries a
        // number format; a source-linked value of 1 means true and anything else false.
        if(((DataLabelsElement) dataLabels).getNumFormat() != null) {
            ownerLabels.getDefaultDataLabelFormat().setNumberFormat(((com.aspose.slides.internal.markup.DataLabelsElement) dataLabels).getNumFormat().getFormatCode());
            ownerLabels.getDefaultDataLabelFormat().setNumberFormatLinkedToSource(((com.aspose.slides.internal.markup.DataLabelsElement) dataLabels).getNumFormat().getSourceLinked() == 1);
        }

        if(((DataLabelsElement) dataLabels).getExtLst() != null)
            opts.apply(((DataLabelsElement) dataLabels).getExtLst());

        if (((DataLabelsElement) dataLabels).getSeparator() != null)
            ownerLabels.getDefaultDataLabelFormat().setSeparator(((DataLabelsElement) dataLabels).getSeparator());

        IDataLabelFormat emptyFormat = ownerLabels.getDefaultDataLabelFormat();

        // When show flags are present, all three are copied. Without them, only show-value is
        // switched on, and the category and series flags keep their previous values.
        if (((DataLabelsElement) dataLabels).getShowFlags() != null) {
            emptyFormat.setShowCategoryName(((DataLabelsElement) dataLabels).getShowFlags().getShowCategoryName() == 1);
            emptyFormat.setShowSeriesName(((DataLabelsElement) dataLabels).getShowFlags().getShowSeriesName() == 1);
            emptyFormat.setShowValue(((DataLabelsElement) dataLabels).getShowFlags().getShowValue() == 1);
        } else {
            emptyFormat.setShowValue(true);
        }

        // Per-label entries are applied after the defaults; an index that resolves to no label is
        // skipped without error.
        if (((DataLabelsElement) dataLabels).getDataLabels() != null) {
            for (DataLabelElement item : ((DataLabelsElement) dataLabels).getDataLabels()) {
                IDataLabel dLbl = findLabelByIndex(ownerLabels.getParentSeries(), item.getIndex());
                if (dLbl != null) {
                    DataLabelUpdater.update(dLbl, item, ctx);
                }
            }
        }

        // Deleted indexes hide their labels. exportLabel writes such indexes back for labels that
        // are hidden while the default shows something.
        if (        ((DataLabelsElement) dataLabels).getDeletedIndexes() != null) {
            for (IndexElement2 item : ((DataLabelsElement) dataLabels).getDeletedIndexes()) {
                IDataLabel dLbl = findLabelByIndex(ownerLabels.getParentSeries(), item.getIndex());
                if (dLbl != null) {
                    dLbl.hide();
                }
            }
        }

    }

    /**
     * Resolves a markup index to a label using the layout of the series type. The index is read as
     * an unsigned 32-bit value through the 0xffffffffL mask, so a value that is negative as an int
     * compares as large and misses instead of matching.
     */
    private static IDataLabel findLabelByIndex(IChartSeries series, long index) {
        // Type 76 has one label per category group, addressed by group position; positions at or
        // past the group count give null.
        if (series.getType() == 76) {
            if ((index & 0xffffffffL) >= ((ChartSeries) series).getCategoryGroups().getCount())
                return null;

            return ((ChartSeries) series).getCategoryGroups().get(((int) (index))).getLabel();
        }

        // Type 78 gives each group pointCount + 4 consecutive indexes. For a group of 3 points
        // starting at 0, the range is 0..6: 0 is the start label, 2 the last, 3 mid, 4 after-mid,
        // 5 second-after and 6 end, while 1 falls to the data point label, which is created if it
        // is missing. The next group starts at 7. With a single point, start and last share an
        // index and the start label is returned.
        if (series.getType() == 78) {
            int boundStartIdx = 0;
            for (int i = 0; i < ((ChartSeries) series).getCategoryGroups().getCount(); i++) {
                CategoryLabelGroup categoryGroup = ((ChartSeries) series).getCategoryGroups().get(i);
                int boundEndIdx = boundStartIdx + (((int) (categoryGroup.getPointCount()))) + 3;
                if (((index & 0xffffffffL)) >= boundStartIdx && (((index & 0xffffffffL)) <= boundEndIdx)) {
                    if ((index & 0xffffffffL) == boundStartIdx)
                        return categoryGroup.getStartLabel();
                    if ((index & 0xffffffffL) == boundStartIdx + (((int) (categoryGroup.getPointCount()))) - 1)
                        return categoryGroup.getLastLabel();
                    if ((index & 0xffffffffL) == boundStartIdx + (((int) (categoryGroup.getPointCount()))))
                        return categoryGroup.getMidLabel();
                    if ((index & 0xffffffffL) == boundStartIdx + (((int) (categoryGroup.getPointCount()))) + 1)
                        return categoryGroup.getAfterMidLabel();
                    if ((index & 0xffffffffL) == boundStartIdx + (((int) (categoryGroup.getPointCount()))) + 2)
                        return categoryGroup.getSecondAfterLabel();
                    if ((index & 0xffffffffL) == boundStartIdx + (((int) (categoryGroup.getPointCount()))) + 3)
                        return categoryGroup.getEndLabel();

                    return series.getDataPoints().getOrCreateDataPointByIdx(index).getLabel();
                }

                boundStartIdx = boundEndIdx + 1;
            }

        }

        // A type 78 index beyond every group passes this check and reaches the plain data point
        // lookup below. Types 74 and 75 resolve through data point levels by index, and a missing
        // level gives null.
        if (series.getType() == 74 || series.getType() == 75) {
            IChartDataPointLevel dataPointLevel = ((ChartDataPointCollection)series.getDataPoints()).getLevelByIndex((int) index);
            return dataPointLevel == null ? null : dataPointLevel.getLabel();
        }

        // Any index up to and including the last data point resolves here; others get null.
        return series.getDataPoints().size() - 1 >= (index & 0xffffffffL)
                ? series.getDataPoints().get_Item(((int) index)).getLabel()
                : null;
    }

    /**
     * Writes the collection into the element the getter supplies; the getter is invoked once, so
     * every later write goes to that same element. The shape and text writers receive factories
     * instead of ready elements, and each factory adds its child to dLbls only when invoked.
     */
    public static void exportDataLabels(final IDataLabelCollection dataLabels, Func<DataLabelsElement> dLblsGetter, DocumentContext ctx) {
        // An unsupported collection writes nothing, and the getter is never called.
        if (!ChartSupport.isSupported(dataLabels)) {
            return;
        }
        final DataLabelsElement dLbls = dLblsGetter.invoke();
        DataLabelOptions extOptions = ((DataLabelCollection)dataLabels).getOptions();
        ShapePropertiesWriter.write(dataLabels.getDefaultDataLabelFormat().getFormat(),
                new Func<ShapeProperties>() {
                    @Override
                    public String getDelegateId() {
                        // The delegate id joins the identity hash of dLbls with a fixed name,
                        // which ties the id to this element.
                        return System.identityHashCode(dLbls) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddSpPr()";
                    }

                    public ShapeProperties getShapeProperties() {
                        return dLbls.addShapeProperties();
                    }

                    @Override
                    public ShapeProperties invoke() {return getShapeProperties();}
                }, ctx, null, false);

        TextFormatWriter.write(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
                new Func<TxBodyElement>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(dLbls) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddTxPr()";
                    }

                    public TxBodyElement getTextProperties() {
                        return dLbls.addTextProperties();
                    }

                    @Override
                    public TxBodyElement invoke() {return getTextProperties();}
                }, ctx);

        IDataLabelFormat emptyFormat = dataLabels.getDefaultDataLabelFormat();
        // Position -1 writes no position, matching the -1 that applyDataLabels sets for markup
        // code 0. Internal 0 becomes 2, 1 stays 1, and 2 through 8 become 3 through 9; other
        // values write nothing.
        if (emptyFormat.getPosition() != -1) {
            switch (emptyFormat.getPosition()) {
                case 0:
                    dLbls.setPosition(2);
                    break;
                case 1:
                    dLbls.setPosition(1);
                    break;
                case 2:
                    dLbls.setPosition(3);
                    break;
                case 3:
                    dLbls.setPosition(4);
                    break;
                case 4:
                    dLbls.setPosition(5);
                    break;
                case 5:
                    dLbls.setPosition(6);
                    break;
                case 6:
                    dLbls.setPosition(7);
                    break;
                case 7:
                    dLbls.setPosition(8);
                    break;
                case 8:
                    dLbls.setPosition(9);
                    break;
            }
        }

        // numFmt is created only for a non-empty format string, with the source-linked flag
        // written as 1 or 0.
        if (!"".equals(emptyFormat.getNumberFormat())) {
            NumFormatElement numFmt = dLbls.getOrCreateNumFormat();

            numFmt.setFormatCode(emptyFormat.getNumberFormat());
            numFmt.setSourceLinked(emptyFormat.isNumberFormatLinkedToSource() ? ((byte) 1) : ((byte) 0));
        }

        // All three show flags are always written, unlike on import, where their absence turns
        // show-value on.
        ShowFlagsElement sFlags = dLbls.getOrCreateShowFlags();
        sFlags.setShowCategoryName(emptyFormat.getShowCategoryName() ? ((byte) 1) : ((byte) 0));
        sFlags.setShowSeriesName(emptyFormat.getShowSeriesName() ? ((byte) 1) : ((byte) 0));
        sFlags.setShowValue(emptyFormat.getShowValue() ? ((byte) 1) : ((byte) 0));

        if (!"".equals(emptyFormat.getSeparator())) {
            dLbls.setSeparator(emptyFormat.getSeparator());
        }

        // Per-label elements and deleted indexes come after the defaults, and the extension list
        // from the options goes last.
        exportSeriesLabels(dataLabels.getParentSeries(), dLbls, ctx);

        if (extOptions.getExtLst() != null) {
            dLbls.setExtLst(extOptions.getExtLst());
        }
    }

    /**
     * Emits label entries with the same index layout that findLabelByIndex reads. Type 78 writes
     * six labels per group: start at the group's first index, last at first + pointCount - 1, then
     * mid, after-mid, second-after and end at first + pointCount through first + pointCount + 3.
     * Data point labels inside the range are not written here. The masks keep the arithmetic
     * unsigned 32-bit. Two groups of 3 points give 0, 2, 3, 4, 5, 6, then 7, 9, 10, 11, 12, 13.
     */
    private static void exportSeriesLabels(IChartSeries ser, DataLabelsElement dLbls, DocumentContext ctx) {
        if (ser.getType() == 78) {
            int boundStartIdx = 0;
            for (int i = 0; i < ((ChartSeries) ser).getCategoryGroups().getCount(); i++) {
                CategoryLabelGroup categoryGroup = ((ChartSeries) ser).getCategoryGroups().get(i);
                exportLabel(dLbls, categoryGroup.getStartLabel(), boundStartIdx & 0xffffffffL,
                        ser.getLabels(), ctx);
                exportLabel(dLbls, categoryGroup.getLastLabel(), (((boundStartIdx & 0xffffffffL) + ((categoryGroup.getPointCount() & 0xffffffffL)) & 0xffffffffL) - 1) & 0xffffffffL,
                        ser.getLabels(), ctx);
                exportLabel(dLbls, categoryGroup.getMidLabel(), ((boundStartIdx & 0xffffffffL) + ((categoryGroup.getPointCount() & 0xffffffffL)) & 0xffffffffL),
                        ser.getLabels(), ctx);
                exportLabel(dLbls, categoryGroup.getAfterMidLabel(), (((boundStartIdx & 0xffffffffL) + ((categoryGroup.getPointCount() & 0xffffffffL)) & 0xffffffffL) + 1) & 0xffffffffL,
                        ser.getLabels(), ctx);
                exportLabel(dLbls, categoryGroup.getSecondAfterLabel(), (((boundStartIdx & 0xffffffffL) + ((categoryGroup.getPointCount() & 0xffffffffL)) & 0xffffffffL) + 2) & 0xffffffffL,
                        ser.getLabels(), ctx);
                exportLabel(dLbls, categoryGroup.getEndLabel(), (((boundStartIdx & 0xffffffffL) + ((categoryGroup.getPointCount() & 0xffffffffL)) & 0xffffffffL) + 3) & 0xffffffffL,
                        ser.getLabels(), ctx);
                // Advances by pointCount + 4, the same step findLabelByIndex takes with
                // boundEndIdx + 1.
                boundStartIdx = boundStartIdx + (int) categoryGroup.getPointCount() + 3 + 1;
            }
        }
        else if (ser.getType() == 76) {
            for (int i = 0; i < ((ChartSeries) ser).getCategoryGroups().getCount(); i++) {
                CategoryLabelGroup categoryGroup = ((ChartSeries) ser).getCategoryGroups().get(i);
                exportLabel(dLbls, categoryGroup.getLabel(), (i) & 0xffffffffL, ser.getLabels(), ctx);
            }
        }
        else if (ser.getType() == 74 || ser.getType() == 75) {
            exportCategoryLabels(ser, dLbls, ctx);
        }
        else {
            // Other types write each data point's label at its position in the point list.
            for (int i = 0; i < ser.getDataPoints().size(); i++) {
                exportLabel(dLbls, ser.getDataPoints().get_Item(i).getLabel(), (i) & 0xffffffffL, ser.getLabels(), ctx);
            }
        }
    }

    /**
     * Walks every category and, within it, the grouping levels from the highest index down to 0,
     * writing each level's label at the level's own point index.
     */
    private static void exportCategoryLabels(IChartSeries ser, DataLabelsElement dLbls, DocumentContext ctx){

        ChartCategoryCollection cats = (ChartCategoryCollection) ser.getChart().getChartData().getCategories();

        for (int c = 0; c < cats.size(); c++) {
            for (int lvl = cats.getGroupingLevelCount() - 1; lvl >= 0; lvl--) {
                // A category past the last data point has no point to read, so the level loop
                // stops there; the outer loop still visits the remaining categories, and each one
                // stops at once.
                if (c > ser.getDataPoints().size() - 1) {
                    break;
                }

                ChartDataPointLevel dPtLvl = TypeHelper.tryCast(ser.getDataPoints().get_Item(c).getDataPointLevels().get_Item(lvl), ChartDataPointLevel.class);
                // Levels whose point index is -1 are skipped and get no entry.
                if (dPtLvl.getPointIndex() == -1) {
                    continue;
                }

                exportLabel(dLbls, dPtLvl.getLabel(), (dPtLvl.getPointIndex()) & 0xffffffffL, ser.getLabels(), ctx);
            }
        }
    }

    /**
     * Writes one label. When DataLabelHelper.hasMatchingFormat accepts the label against the
     * collection default, a full label element is built through a factory that creates it in
     * dLbls. Otherwise the label gets a deleted-list entry only if it is hidden and the default
     * shows value, series name or category name; a hidden label under a default that shows none of
     * these gets no entry.
     */
    private static void exportLabel(final DataLabelsElement dLbls, IDataLabel dLbl, long index, IDataLabelCollection parentCollection, DocumentContext ctx) {
        if (DataLabelHelper.hasMatchingFormat(dLbl,parentCollection.getDefaultDataLabelFormat())) {
            DataLabelUpdater.update(dLbl, new Func<DataLabelElement>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(dLbls) +
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabel()";
                }

                public DataLabelElement createDataLabel() {
                    return dLbls.createDataLabel();
                }

                @Override
                public DataLabelElement invoke() {return createDataLabel();}
            }, index, parentCollection.getDefaultDataLabelFormat(), ctx);
        } else if ((parentCollection.getDefaultDataLabelFormat().getShowValue() || parentCollection.getDefaultDataLabelFormat().getShowSeriesName() || parentCollection.getDefaultDataLabelFormat().getShowCategoryName()) && !dLbl.isVisible()) {
            dLbls.getDeletedWriter().addIndex(index & 0xffffffffL);
        }
    }
}
