/*
 * Reads a chart from chart-part XML and writes a chart back out. readChart scans the reader for
 * chartSpace nodes, parses each one into a ChartSpaceElement, picks or creates the target chart
 * through resolveChart and lets ChartPartWriter fill it. writeChart builds a ChartSpaceElement
 * from the chart and serializes it. Each pass is bracketed by the base class begin and end calls.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ooxml.ChartSpaceElement;
import com.aspose.slides.internal.ooxml.GraphicFrameElement;
import com.aspose.slides.internal.xml.PartReader;
import com.aspose.slides.ms.System.StringHelper;

class ChartReader extends XmlPartProcessor
{

	final IChart readChart(IShapeCollection chartContainer, IChart chart,
			GraphicFrameElement graphicFrame, RenderContext2 pathCtx)
	{
		ChartReadContext chartxmlContext = new ChartReadContext(pathCtx);
		beginRead();
		IChart result = null;
		while (getReader().read())
		{
			if (getReader().getNodeType() == 1 && "chartSpace".equals(getReader().getLocalName()))
			{
				ChartSpaceElement chartnode = new ChartSpaceElement(getReader());
				// result is overwritten for each chartSpace node, so the returned chart is the one
				// resolved for the last such node.
				result = resolveChart((ShapeCollection)chartContainer, chart, chartnode);
				if (result != null)
					ChartPartWriter.readChartSpace(result, graphicFrame, chartnode, chartxmlContext);
			}
		}
		endRead();
		return result;
	}

	private IChart resolveChart(ShapeCollection chartContainer, IChart chart, ChartSpaceElement chartnode)
	{
		// exactly one of the container and the existing chart must be given
		if ((chartContainer != null && chart != null) || (chartContainer == null && chart == null))
			throw new com.aspose.slides.exceptions.Exception(StringHelper.concat(new String[]{}));

		IChart result;
		if (chart != null)
		{
			result = chart;
		}
		else
		{
			// With no plot in the plot area, no chart is created and null is returned, so
			// readChart skips reading this node; otherwise the chart type comes from the first
			// plot.
			if (chartnode.getChart().getPlotArea().getCharts().toArray().length == 0)
				return null;
			result = chartContainer.createChart(ChartPartWriter
					.getSeriesTypeCode(chartnode.getChart().getPlotArea(),
							chartnode.getChart().getPlotArea().getCharts().toArray()[0]));
		}
		return result;
	}

	final void writeChart(IChart chartObject, GraphicFrameElement graphicFrame,
			ControlStyleOptions styleOptions)
	{
		ChartWriteContext chartStyle = new ChartWriteContext(styleOptions);
		beginWrite();
		ChartSpaceElement chart = new ChartSpaceElement();
		ChartPartWriter.writeChartSpace(chartObject, chart, graphicFrame,
				chartStyle);
		chart.write(null, getWriter(), "chartSpace");
		endWrite();
	}

	public ChartReader(PartReader reader, DocumentContext context)
	{
		super(reader, context);
	}

	public ChartReader(PartReader reader, ChartContext chartContext)
	{
		super(reader, chartContext);
	}
}
