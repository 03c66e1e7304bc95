/*
 * Lays out chart points as horizontally centred bars, one per category band, each with an optional
 * label. The constructor creates a PointLayout for every point and a PointLabelLayout only for
 * points that are not hidden and have a shown label, adding both as children. onApplyStyle sizes
 * each bar from its value relative to the largest value and from the category height.
 * onApplyLayout then positions the bars by index and centres each label on its bar.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class SeriesLayoutManager extends TrendLabelBase {
	public SeriesLayoutManager(ChartSeriesLayout chart, AxisBase parent) {
		// Throws ClassCastException unless parent is a CategoryAxisLayout.
		chartGroup = (CategoryAxisLayout) parent;
		this.chart = chart;

		// points
		for (ChartPoint point : chart.getPoints()) {
			PointLayout layout = new PointLayout(point);
			points.addItem(layout);
			addChild(layout);

			if (!(point.isHidden()) && point.getLabel() != null
					&& point.getLabel().isShown()) {
				PointLabelLayout labelLayout = new PointLabelLayout(layout);
				labels.addItem(labelLayout);
				addChild(labelLayout);
			}
		}
	}

	@Override
	protected void onApplyStyle(RenderContext availableSize) {
		// maxValue starts at 0, so when no value is positive every point is hidden below and the
		// division is never reached.
		double maxValue = 0;
		for (PointLayout point : points) {
			if (point.getPoint().getValue() > maxValue) {
				maxValue = point.getPoint().getValue();
			}
		}

		for (PointLayout point : points) {
			if (point.getPoint().getValue() <= 0) {
				point.setVisible(false);
				point.measure(new RenderContext(0, 0));
				continue;
			}

			// Width is proportional to value; for example, value 5 with maximum 20 on a width of
			// 400 gives 100. Height shrinks by half the markNeedsLayout fraction: category height
			// 40 with gap width 50 gives 40 - 40 * 0.5 / 2 = 30.
			float w = (float) (point.getPoint().getValue() / maxValue
					* availableSize.getWidth());
			float h = (float) (chartGroup.getCategoryHeight() - chartGroup
					.getCategoryHeight()
					* markNeedsLayout() / 2.0F);
			point.measure(new RenderContext(w, h));
		}

		for (DataLabelLayout dataLabel : labels) {
			dataLabel.measure(dataLabel.getDesiredSize());
		}
	}

	@Override
	protected void onApplyLayout(RenderContext finalSize) {
		int len = points.size();
		for (int i = 0; i < len; i++) {
			// Bar i is centred horizontally in the final width and vertically inside the i-th
			// category band.
			points.get_Item(i).setLeft(finalSize.getWidth() / 2.0f - points.get_Item(i).getWidth() / 2.0f);
			points.get_Item(i).setTop(i * chartGroup.getCategoryHeight() + chartGroup.getCategoryHeight() / 2.0f
					- points.get_Item(i).getHeight() / 2.0f);
			points.get_Item(i).arrange();
		}
		for (DataLabelLayout label : labels) {
			PointLabelLayout dataLabel = (PointLabelLayout) label;
			dataLabel.setLeft(finalSize.getWidth() / 2.0f - dataLabel.getWidth() / 2.0f);
			// The label is centred vertically on its own bar, so the bars must be positioned
			// first, as the earlier loop does.
			dataLabel.setTop(dataLabel.getPointLayout().getTop() + dataLabel.getPointLayout().getHeight() / 2.0f
					- dataLabel.getHeight() / 2.0f);
			if (dataLabel.getWidth() > dataLabel.getPointLayout().getWidth()) {
				// 宽度超过柱状图的宽度，不需要绘出leader
				dataLabel.setLeaderAllowed(false);
			}
			dataLabel.arrange();
		}
	}

	private float markNeedsLayout() {
		return chart.getSeries().getGapWidth() / 100.0F;
	}

	private ChartSeriesLayout chart;
	private CategoryAxisLayout chartGroup;
	private List<PointLayout> points = new List<PointLayout>();
	private List<DataLabelLayout> labels = new List<DataLabelLayout>();
}
