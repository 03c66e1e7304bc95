/*
 * Maps two per-series chart extension settings between a ChartSeries and a SeriesExtensionElement:
 * whether connector lines are shown, and which data points are marked as totals, stored as a list
 * of point indexes. Reading applies what the element holds, and writing builds a fresh element and
 * hands it to the writer in one call.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ConnectorLinesElement;
import com.aspose.slides.internal.markup.IndexListElement;
import com.aspose.slides.internal.markup.SeriesExtensionElement;
import com.aspose.slides.internal.markup.SeriesExtensionWriter;

/**
 * Reads the connector line and total data point settings of a
 * {@link ChartSeries} from its Chartex XML representation and writes them
 * back.
 */
class ChartSeriesConnectorSerializer extends ChartSeriesSerializer
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.aspose.slides.ChartSeriesSerializer#readSeriesExtension(com.aspose
	 * .slides.ChartSeries,
	 * com.aspose.slides.internal.markup.SeriesExtensionElement)
	 */
	@Override
	void readSeriesExtension(ChartSeries series, SeriesExtensionElement extension)
	{
		// The setting changes only when the element is present; a value of 1 turns lines on and
		// any other value turns them off.
		if (extension.getConnectorLines() != null)
			series.setShowConnectorLines(extension.getConnectorLines().getValue() == 1);
		if (extension.getDataPointIndexes() != null)
		{
			for (int i = 0; i < extension.getDataPointIndexes().getIndexes().length; i++)
			{
				long dpIdx = (long) extension.getDataPointIndexes().getIndexes()[i];
				// The index is compared as an unsigned 32-bit value, and entries at or past the
				// point count are skipped.
				if ((dpIdx & 0xffffffffL) < series.getDataPoints().size())
					com.aspose.slides.internal.runtime.Extensions.as(series.getDataPoints().get_Item((int)dpIdx), ChartDataPoint.class).setSetAsTotal(true);
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.aspose.slides.ChartSeriesSerializer#writeSeriesExtension(com.aspose
	 * .slides.ChartSeries,
	 * com.aspose.slides.internal.markup.SeriesExtensionWriter)
	 */
	@Override
	void writeSeriesExtension(ChartSeries series, SeriesExtensionWriter writer)
	{
		SeriesExtensionElement extension = new SeriesExtensionElement();

		// Only the off state is written, as 0; when lines are shown the element is omitted.
		if (!series.getShowConnectorLines())
		{
			ConnectorLinesElement el = new ConnectorLinesElement();
			el.setValue((byte) 0);
			extension.setConnectorLines(el);
		}

		IndexListElement totalList = new IndexListElement();
		for (int i = 0; i < series.getDataPoints().size(); i++)
		{
			if (com.aspose.slides.internal.runtime.Extensions.as(series.getDataPoints().get_Item(i), ChartDataPoint.class).getSetAsTotal())
				totalList.addIndex(i & 0xffffffffL);
		}
		// An empty list is left out, so a series without totals writes no index element.
		if (totalList.getIndexes().length > 0)
			extension.setDataPointIndexes(totalList);

		writer.write(extension);
	}

}
