/*
 * Arranges one LegendLayout row per chart series in a vertical stack and draws border lines
 * according to the chart's data table settings. The constructor builds the rows and reverses each
 * run of consecutive stacked column series. onApplyStyle measures the rows, onApplyLayout stacks
 * them top to bottom using those measured heights, and onRefresh draws under a clip.
 * markNeedsLayout reduces the rows' content statuses to a single value.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class StackedChartLayout extends TrendLabelBase {

	private List<LegendLayout> stackedItems;
	private ChartDataContext chartContext;

	/**
	 * Each row is registered both as a child and in stackedItems, in series order, so list
	 * position i matches series index i for the reversal below.
	 */
	StackedChartLayout(ChartDataContext chartContext) {
		stackedItems = new List<LegendLayout>();
		ChartContext2 renderCtx = chartContext.getChartElement();
		this.chartContext = chartContext;

		Iterator iterator = renderCtx.getSeriesItems().iterator();
		try {
			while (iterator.hasNext()) {
				SeriesInfo serie = (SeriesInfo) iterator.next();
				LegendLayout layout = new LegendLayout(serie);
				addChild(layout);
				stackedItems.addItem(layout);
			}
		} finally {
			if (Operators.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		
		// index marks the start of the current run and length its size. Example: the types stacked
		// column, percent-stacked column, line, stacked column, stacked column reverse positions
		// 0-1 when the line is reached and positions 3-4 at the last series. The two stacked kinds
		// share one run.
		int index = -1;
		int length = 0;

		// each run of stacked column series is listed in reverse order
		for (int i = 0; i < this.chartContext.getChartElement().getSeriesItems().size(); i++) {
			if (ChartTypeCharacterizer.isChartTypeColumn(((SeriesInfo) this.chartContext.getChartElement().getSeriesItems().get_Item(i))
					.getSeries().getType())
					&& (ChartTypeCharacterizer.isChartTypeStacked(((SeriesInfo) this.chartContext.getChartElement().getSeriesItems()
							.get_Item(i)).getSeries().getType())
							|| ChartTypeCharacterizer.isChartTypePercentsStacked(((SeriesInfo) this.chartContext.getChartElement()
									.getSeriesItems().get_Item(i)).getSeries().getType()))) {
				if (index == -1)
					index = i;

				length++;

				if (i == this.chartContext.getChartElement().getSeriesItems().size() - 1 && length > 1)
					stackedItems.reverse(index, length);

			} else if (index != -1) {
				stackedItems.reverse(index, length);
				length = 0;
				index = -1;
			}

		}

	}

	@Override
	protected void onApplyStyle(RenderContext context) {
		float height = 0;
		float width = 0;

		Iterator iterator = stackedItems.iterator();
		try {
			while (iterator.hasNext()) {
				LegendLayout layout = (LegendLayout) iterator.next();
				// Each row is measured with 35% of the available width and the full height. The
				// block's height is the sum of the row heights and its width is that of the widest
				// row, so rows 10x40 and 12x55 give 22 by 55.
				layout.measure(new RenderContext(context.getWidth() * 0.35f, context.getHeight()));
				height = height + layout.getRowHeight();
				if (layout.getRowWidth() > width)
					width = layout.getRowWidth();
			}
		} finally {
			if (Operators.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		setHeight(height);
		setWidth(width);
	}

	@Override
	protected void onApplyLayout(RenderContext context) {

		// Rows get increasing tops starting from 0, each equal to the sum of the heights before
		// it, using the heights from the measure in onApplyStyle.
		int count = 0;
		float blockHeight = 0;

		while (count < stackedItems.size()) {
			stackedItems.get_Item(count).setRowTop(blockHeight);
			blockHeight = blockHeight + stackedItems.get_Item(count).getRowHeight();
			stackedItems.get_Item(count).arrange();
			count++;
		}
	}

	@Override
	protected void onApplySize(RenderContext context) {

	}

	/**
	 * Returns 2 at the first row whose content status is 2, otherwise 1 if any status is 1,
	 * otherwise 0, including when there are no rows. Other status values are ignored.
	 */
	final int markNeedsLayout() {

		int result = 0;
		Iterator iterator = getSortedDescendants().iterator();
		try {
			while (iterator.hasNext()) {
				int status = ((LegendLayout) iterator.next()).getContent().getStatus();
				if (status == 2) {
					return 2;
				}
				if (status == 1 && result != 1) { result = 1; }
			}
			return result;
		} finally {
			if (Operators.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

	}

	@Override
	protected void onRefresh() {
		Bounds frame = new Bounds(getOwner().getLeft(), getOwner().getTop(),
				 getOwner().getWidth(), getOwner().getHeight());

		// The clip is set to the owner's bounds before drawing and is restored in finally, even if
		// drawing throws.
		ClipScope clip = new ClipScope(chartContext.getChartElement());

		clip.setClip(frame.toRectangle());

		try {
			super.onRefresh();
			ChartContext2 renderCtx = chartContext.getChartElement();
			DataTable chartDataTable = (DataTable) chartContext.getChartElement().getChart().getChartDataTable();

			// Draws three edges: top, left and bottom.
			if (chartDataTable.hasBorderOutline()) {

				// horizontal line one from upper left to upper right
				ChartScale.drawLine(new PointF(getAbsoluteX(), getAbsoluteY()),
						new PointF(getAbsoluteX() + getWidth2(),
								getAbsoluteY()),
								chartContext.getBorderColor().toColor(),
								(LineFormat) chartDataTable.getFormat().getLine(), renderCtx);
				//vertical line
				ChartScale.drawLine(new PointF(getAbsoluteX(), getAbsoluteY()),
						new PointF(getAbsoluteX(),
								getAbsoluteY() + getHeight2()),
								chartContext.getBorderColor().toColor(),
								(LineFormat) chartDataTable.getFormat().getLine(), renderCtx);
				//horizontal line two from bottom left to bottom right
				ChartScale.drawLine(
						new PointF(getAbsoluteX(),
								getAbsoluteY() + getHeight2()),
								new PointF(getAbsoluteX() + getWidth2(),
										getAbsoluteY() + getHeight2()),
										chartContext.getBorderColor().toColor(),
										(LineFormat) chartDataTable.getFormat().getLine(), renderCtx);

			}
			// For n rows this draws n - 1 separators at cumulative heights, so heights 10, 12 and
			// 8 put lines at 10 and 22 below the top.
			if (chartDataTable.hasBorderHorizontal()) {
				float height = 0;
				for (int i = 0; i < stackedItems.size() - 1; i++) {
					height = height + stackedItems.get_Item(i).getRowHeight();
					ChartScale.drawLine(
							new PointF(getAbsoluteX(), getAbsoluteY()
									+ height),
									new PointF(getAbsoluteX() + getWidth2(),
											getAbsoluteY() + height),
											chartContext.getBorderColor().toColor(),
											(LineFormat) chartDataTable.getFormat().getLine(), renderCtx);

				}
			}
		} finally {
			clip.restore();
		}
	}

	/**
	 * Returns the field itself, not a copy, so changes to the list change the layout.
	 */
	public final List<LegendLayout> getSortedDescendants() {
		return stackedItems;
	}
}
