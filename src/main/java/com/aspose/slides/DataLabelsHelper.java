/*
 * Converts a series' data label settings between the chart markup model and the object model, in
 * both directions. applyDataLabelModel reads a parsed element into the collection's default
 * format, leader lines, callout and individual point labels, and it stores the raw extension nodes
 * on the collection. extractDataLabelModel writes these settings back and emits the stored nodes
 * again in the extension list. hasAnyLabelContent decides whether anything is exported. Work on
 * individual labels goes to DataLabelHelper, and shape, text, line and callout formatting go to
 * their own writer helpers.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.BoolValElement;
import com.aspose.slides.internal.markup.ChartDataLabels;
import com.aspose.slides.internal.markup.ChartPart;
import com.aspose.slides.internal.markup.DataLabelElement;
import com.aspose.slides.internal.markup.DataLabelsElement;
import com.aspose.slides.internal.markup.LineProperties;
import com.aspose.slides.internal.markup.NumberFormatElement3;
import com.aspose.slides.internal.markup.ShapeProperties;
import com.aspose.slides.internal.markup.TxBodyElement;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class DataLabelsHelper
{
    /**
     * Steps run in order, so values read later win: a leader-lines flag from the extension's
     * series labels overrides the plain flag, and a delete element hides the collection after its
     * format has been filled in. A null model leaves the collection untouched.
     */
    public static void applyDataLabelModel(IDataLabelCollection dataLabels, DataLabelsElement model,
            ChartContext context)
    {
        if (model == null)
        {
            return;
        }
        // The cast assumes the collection is a DataLabelCollection; the holder is filled near the
        // end of this method from the extension list.
        ExtensionNodeHolder seriesLabelsHolder = ((DataLabelCollection) dataLabels).getExtensionData();

        if (model.getNumberFormat() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setNumberFormat(model.getNumberFormat().getFormatCode());
            // The linked flag is true only when sourceLinked is exactly 1.
            dataLabels.getDefaultDataLabelFormat()
                    .setNumberFormatLinkedToSource(model.getNumberFormat().getSourceLinked() == 1);
        }

        if (model.getShapeProperties() != null)
        {
            ShapePropertiesWriter.readFormat(dataLabels.getDefaultDataLabelFormat().getFormat(),
                    model.getShapeProperties(), context);
        }
        if (model.getTextProperties() != null)
        {
            TextFormatWriter.applyTextFormat(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
                    model.getTextProperties(), context);
        }
        if (model.getLabelPosition() != null)
        {
            ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).setPositionValue(
                    model.getLabelPosition().getValue());
        }
        // When one of these four show flags is absent, it falls back to false or true depending on
        // the document setting. Percentage, bubble size and leader lines below change only when
        // their element is present.
        if (((DocumentProperties) context.getPresentation().getDocumentProperties()).labelFlagsDefaultToFalse())
        {
            dataLabels.getDefaultDataLabelFormat().setShowLegendKey(
                    model.getShowLegendKey() != null ? model.getShowLegendKey().getValue() : false);
            dataLabels.getDefaultDataLabelFormat().setShowValue(
                    model.getShowValue() != null ? model.getShowValue().getValue() : false);
            dataLabels.getDefaultDataLabelFormat().setShowCategoryName(
                    model.getShowCategoryName() != null ? model.getShowCategoryName().getValue() : false);
            dataLabels.getDefaultDataLabelFormat().setShowSeriesName(
                    model.getShowSeriesName() != null ? model.getShowSeriesName().getValue() : false);
        }
        else
        {
            dataLabels.getDefaultDataLabelFormat().setShowLegendKey(
                    model.getShowLegendKey() != null ? model.getShowLegendKey().getValue() : true);
            dataLabels.getDefaultDataLabelFormat().setShowValue(
                    model.getShowValue() != null ? model.getShowValue().getValue() : true);
            dataLabels.getDefaultDataLabelFormat().setShowCategoryName(
                    model.getShowCategoryName() != null ? model.getShowCategoryName().getValue() : true);
            dataLabels.getDefaultDataLabelFormat().setShowSeriesName(
                    model.getShowSeriesName() != null ? model.getShowSeriesName().getValue() : true);
        }
        if (model.getShowPercentage() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setShowPercentage(model.getShowPercentage().getValue());
        }

        if (model.getShowBubbleSize() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setShowBubbleSize(model.getShowBubbleSize().getValue());
        }
        if (model.getShowLeaderLines() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setShowLeaderLines(model.getShowLeaderLines().getValue());
        }
        if (model.getLeaderLines() != null)
        {
            LeaderLinesFormatWriter.readLeaderLines(((DataLabelCollection) dataLabels).getLeaderLinesFormat(),
                    model.getLeaderLines(), context);
        }

        if (model.getSeparator() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setSeparator(model.getSeparator());
        }
        // The delete value is read only when the element exists; a false value leaves visibility
        // as it is.
        if (model.getDelete() != null && ((BoolValElement) model.getDelete().getElement()).getValue())
        {
            dataLabels.hide();
        }

        // Extension nodes are kept as they are so that extractDataLabelModel can write them back
        // through writeFormatLabel.
        ChartDataLabels chartDataLabels = new ChartDataLabels(model.getExtensionList());
        seriesLabelsHolder.setExtensionNodes(chartDataLabels.getExtensionNodes().toArray(new ChartPart[0]));

        if (chartDataLabels.getLabelTextProps() != null)
        {
            // Label text properties in the extension are enough on their own to turn on callout
            // display, and this happens before the callout format is read.
            dataLabels.getDefaultDataLabelFormat().setShowLabelAsDataCallout(true);
            CalloutWriter.readCallout(((DataLabelCollection) dataLabels).getCalloutFormat(),
                    chartDataLabels.getLabelTextProps(), context);
        }
        if (chartDataLabels.getSeriesLabels() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setShowLeaderLines(
                    chartDataLabels.getSeriesLabels().getValue());
        }
        if (chartDataLabels.getLabelSettings() != null)
        {
            LineFormatter.readLine(((DataLabelCollection) dataLabels).getLeaderLinesFormat().getLine(),
                    chartDataLabels.getLabelSettings().getLine());
        }
        if (chartDataLabels.getLabelsFallback() != null)
        {
            dataLabels.getDefaultDataLabelFormat().setShowLabelValueFromCell(
                    chartDataLabels.getLabelsFallback().getValue());
        }

        if (model.getDataLabels() != null)
        {
            // Indexes are compared as unsigned 32-bit values, so a negative int index becomes a
            // huge number and is skipped. With 3 data points the limit is 2: index 2 is applied
            // and index 5 is skipped. With no data points the limit is -1, so every label is
            // skipped.
            for (DataLabelElement dataLabelModel : model.getDataLabels())
            {
                // Skip labels whose index lies beyond the existing data points
                if ((dataLabelModel.getIndex().getValue() & 0xFFFFFFFFL) <= (dataLabels.getParentSeries()
                        .getDataPoints().size() - 1))
                {
                    DataLabelHelper.applyDataLabelElement(
                            dataLabels.getParentSeries().getDataPoints()
                                    .get_Item((int) dataLabelModel.getIndex().getValue()).getLabel(),
                        dataLabelModel, context);
                }
            }
        }
    }

    /**
     * Does nothing, and never calls the supplier, when the supplier is null or hasAnyLabelContent
     * returns false, so in that case no element is created.
     */
    public static void extractDataLabelModel(IDataLabelCollection dataLabels,
            final Func<DataLabelsElement> modelSupplier,
            final ExportContext context)
    {
        if (modelSupplier != null && hasAnyLabelContent(dataLabels))
        {
            final DataLabelsElement model = modelSupplier.invoke();
            IDataLabelFormat labelFormat = dataLabels.getDefaultDataLabelFormat();

            // All seven show flags are written every time, even when they are false.
            model.addShowLegendKey().setValue(labelFormat.getShowLegendKey());
            model.addShowValue().setValue(labelFormat.getShowValue());
            model.addShowCategoryName().setValue(labelFormat.getShowCategoryName());
            model.addShowSeriesName().setValue(labelFormat.getShowSeriesName());
            model.addShowPercentage().setValue(labelFormat.getShowPercentage());
            model.addShowBubbleSize().setValue(labelFormat.getShowBubbleSize());
            model.addShowLeaderLines().setValue(labelFormat.getShowLeaderLines());

            // Leader line formatting goes into the standard element only for pie series; for other
            // types it is carried in the extension further below.
            if (ChartTypeCharacterizer.isChartTypePie(
                    ((DataLabelCollection) dataLabels).getParentSeries().getType()))
            {
                LeaderLinesFormatWriter.writeLeaderLines(((DataLabelCollection) dataLabels).getLeaderLinesFormat(),
                        model.addLeaderLines(), context);
            }
            // An empty separator, an empty number format and a position of -1 each mean unset, so
            // no element is added for them.
            if (!"".equals(labelFormat.getSeparator()))
            {
                model.setSeparator(labelFormat.getSeparator());
            }
            if (labelFormat.getPosition() != -1)
            {
                model.addLabelPosition().setValue(labelFormat.getPosition());
            }

            DataLabelFormat labelTextFormat = (DataLabelFormat) dataLabels.getDefaultDataLabelFormat();
            // The supplier creates the child element only when it is invoked, so the writer
            // decides whether to add properties to the model. The delegate id joins the model's
            // identity hash with fixed text, which binds it to this model instance.
            ShapePropertiesWriter.writeFormat(labelTextFormat.getFormat(), new Func<ShapeProperties>()
            {
                @Override
                public ShapeProperties invoke()
                {
                    return model.addShapeProperties();
                }

                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(model)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddSpPr()";
                }
            }, context, null, false);

            TextFormatWriter.applyTextFormatWithStyle(labelTextFormat.getTextFormatInternal(),
                    new Func<TxBodyElement>()
                        {
                            public TxBodyElement invoke()
                            {
                                return model.addTextProperties();
                            }

                            public String getDelegateId()
                            {
                                return System.identityHashCode(model)
                                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddTxPr()";
                            }
                        },
                        context);

            if (!"".equals(labelFormat.getNumberFormat()))
            {
                NumberFormatElement3 numberFormat = model.addNumberFormat();
                numberFormat.setFormatCode(labelFormat.getNumberFormat());
                numberFormat.setSourceLinked(
                        (byte) (labelFormat.isNumberFormatLinkedToSource() ? 1 : 0));
            }
            // When only flags were written and the collection is hidden, the element shrinks to a
            // delete marker. The legend key, value, category name and series name flags are
            // removed, while the percentage, bubble size and leader line flags stay.
            if (model.getSeparator() == null && model.getLabelPosition() == null && model.getShapeProperties() == null
                    && model.getTextProperties() == null && model.getNumberFormat() == null
                    && !dataLabels.isVisible())
            {
                ((BoolValElement) model.addElement("delete").getElement()).setValue(true);

                model.setShowCategoryName((BoolValElement) null);
                model.setShowSeriesName((BoolValElement) null);
                model.setShapeProperties(null);
                model.setTextProperties(null);
                model.setLabelPosition(null);
                model.setShowLegendKey(null);
                model.setShowValue(null);
            }

            // Each label receives its index as an unsigned long plus the default format, and it
            // adds its own element through the supplier only when that supplier is invoked.
            for (int i = 0; i < dataLabels.getCount(); i++)
            {
                DataLabelHelper.applyDataLabelTemplate(dataLabels.get_Item(i),
                        new Func<DataLabelElement>()
                {
                    public DataLabelElement getLabelModel()
                    {
                        return model.addDataLabel();
                    }

                    public String getDelegateId()
                    {
                        return System.identityHashCode(model)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLbl()";
                    }

                    @Override
                    public DataLabelElement invoke()
                    {
                        return getLabelModel();
                    }
                }, i & 0xFFFFFFFFL, dataLabels.getDefaultDataLabelFormat(),
                        context);

            }
            ChartDataLabels chartDataLabels = new ChartDataLabels(null);

            boolean shouldAddLaderLinesFormat = false;
            // For non-pie series that show leader lines, the leader line settings travel in the
            // extension. An empty ShapeProperties is created even when the line format is
            // undefined, and the line is written into it only when it is defined.
            if (!ChartTypeCharacterizer.isChartTypePie(
                    ((DataLabelCollection) dataLabels).getParentSeries().getType())
                    && dataLabels.getDefaultDataLabelFormat().getShowLeaderLines())
            {

                if (dataLabels.getDefaultDataLabelFormat().getShowLeaderLines())
                {
                    shouldAddLaderLinesFormat = true;
                }
                chartDataLabels.setLabelSettings(new ShapeProperties());

                if (!((DataLabelCollection) dataLabels).getLeaderLinesFormat().getLine().isFormatNotDefined())
                {
                    LineFormatter.writeLine(((DataLabelCollection) dataLabels).getLeaderLinesFormat()
                            .getLine(), new Func<LineProperties>()
                    {
                        @Override
                        public LineProperties invoke()
                        {
                            return chartDataLabels.getLabelSettings().addLine();
                        }

                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(chartDataLabels.getLabelSettings())
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                        }
                    });
                }
            }

            ShapeProperties labelSettings = null;
            // Callout settings are built only when labels show as data callouts; otherwise null is
            // passed.
            if (dataLabels.getDefaultDataLabelFormat().getShowLabelAsDataCallout())
            {
                labelSettings = new ShapeProperties();
                CalloutWriter.writeCallout(((DataLabelCollection) dataLabels).getCalloutFormat(), labelSettings,
                        context);
            }
            // Everything is written into a newly added extension list, together with the extension
            // nodes kept during reading.
            chartDataLabels.writeFormatLabel(dataLabels.getDefaultDataLabelFormat(),
                    labelSettings, shouldAddLaderLinesFormat,
                    ((DataLabelCollection) dataLabels).getExtensionData().getExtensionNodes(),
                    model.addExtensionList());


        }
    }

    /**
     * Returns true when any single label passes hasMatchingFormat against the default format. It
     * also returns true when the default format shows any of eight parts: bubble size, category
     * name, legend key, percentage, series name, value, leader lines or value from cell. The loop
     * stops at the first matching label.
     */
    static boolean hasAnyLabelContent(IDataLabelCollection dataLabels)
    {
        boolean foundDataLabelSpecificLabel = false;
        Iterator<IDataLabel> iterator = dataLabels.iterator();
        try
        {
            while (iterator.hasNext())
            {
                IDataLabel dataLabel = iterator.next();
                if (DataLabelHelper.hasMatchingFormat(dataLabel,
                        dataLabels.getDefaultDataLabelFormat()))
                {
                    foundDataLabelSpecificLabel = true;
                    break;
                }
            }
        }
        finally
        {
            // If the iterator implements IDisposable, it is disposed even when the loop throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        IDataLabelFormat labelFormat = dataLabels.getDefaultDataLabelFormat();
        return foundDataLabelSpecificLabel || labelFormat.getShowBubbleSize()
                || labelFormat.getShowCategoryName() || labelFormat.getShowLegendKey()
                || labelFormat.getShowPercentage() || labelFormat.getShowSeriesName()
                || labelFormat.getShowValue() || labelFormat.getShowLeaderLines()
                || labelFormat.getShowLabelValueFromCell();
    }
}
