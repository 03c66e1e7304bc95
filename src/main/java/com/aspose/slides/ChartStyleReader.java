/*
 * Loads a chart's style part from XML, pushes each style entry into the matching format set of the
 * chart, and writes the style back out. readChartStyle scans the part for chartStyle nodes, builds
 * a ChartStyleDocument from the reader, stores it on the chart and then calls applyChartStyle.
 * applyChartStyle runs applyStyleEntry once per chart element kind. applyStyleEntry copies text,
 * shape, line, fill, effect and font settings in that order, using parseColorIndex to turn colour
 * text into integer indexes.
 */
package com.aspose.slides;

class ChartStyleReader extends ControlStreamBase {

	/**
	 * The two constructors differ only in the context type they hand to the base class.
	 */
	public ChartStyleReader(com.aspose.slides.internal.odf.XmlPart part, ChartContext context) {
		super(part, context);
	}
	public ChartStyleReader(com.aspose.slides.internal.odf.XmlPart part, DocumentContext context) {
		super(part, context);
	}

	final void readChartStyle(ChartElement2 chart) {
		// beginReading must run before getReader is used, and endReading runs once the loop has
		// consumed every node.
		beginReading();
		while (getReader().read())
		{
			// Only nodes with type code 1 and local name chartStyle are handled. If the part holds
			// several, each is parsed and applied in turn, and the last one stays on the chart.
			if (getReader().getNodeType() == 1 && "chartStyle".equals(getReader().getLocalName()))
			{
				chart.setChartStyle(new com.aspose.slides.internal.chartstyle.ChartStyleDocument(getReader()));
				// The style must be stored first, because applyChartStyle reads it back through
				// chart.getChartStyle().
				applyChartStyle(chart, getContext());
			}
		}
		endReading();
	}

	static void applyChartStyle(ChartElement2 chart, ChartContext context) {
		com.aspose.slides.internal.chartstyle.ChartStyleDocument chartStyle = chart.getChartStyle();

		applyStyleEntry(chart.getAxisTitleFormats(), chartStyle.getAxisTitle(), context);
		applyStyleEntry(chart.getDataPointFormats(), chartStyle.getDataPoint(), context);
		applyStyleEntry(chart.getCategoryAxisFormats(), chartStyle.getCategoryAxis(), context);
		applyStyleEntry(chart.getChartAreaFormats(), chartStyle.getChartArea(), context);
		applyStyleEntry(chart.getDataLabelFormats(), chartStyle.getDataLabel(), context);

		// dataLabelCallout is the only entry checked for null here; every other entry is passed on
		// exactly as the document returns it.
		if (chartStyle.getDataLabelCallout() != null) applyStyleEntry(chart.getDataLabelCalloutFormats(), chartStyle.getDataLabelCallout(), context);
		applyStyleEntry(chart.getDataPoint3DFormats(), chartStyle.getDataPoint3D(), context);
		applyStyleEntry(chart.getDataPointLineFormats(), chartStyle.getDataPointLine(), context);
		applyStyleEntry(chart.getDataPointMarkerFormats(), chartStyle.getDataPointMarker(), context);
		applyStyleEntry(chart.getDataPointWireframeFormats(), chartStyle.getDataPointWireframe(), context);
		applyStyleEntry(chart.getDataTableFormats(), chartStyle.getDataTable(), context);
		applyStyleEntry(chart.getDownBarFormats(), chartStyle.getDownBar(), context);
		applyStyleEntry(chart.getDropLineFormats(), chartStyle.getDropLine(), context);
		applyStyleEntry(chart.getErrorBarFormats(), chartStyle.getErrorBar(), context);
		applyStyleEntry(chart.getFloorFormats(), chartStyle.getFloor(), context);
		applyStyleEntry(chart.getGridlineMajorFormats(), chartStyle.getGridlineMajor(), context);
		applyStyleEntry(chart.getGridlineMinorFormats(), chartStyle.getGridlineMinor(), context);
		applyStyleEntry(chart.getHiLoLineFormats(), chartStyle.getHiLoLine(), context);
		applyStyleEntry(chart.getLeaderLineFormats(), chartStyle.getLeaderLine(), context);
		applyStyleEntry(chart.getLegendFormats(), chartStyle.getLegend(), context);
		applyStyleEntry(chart.getPlotAreaFormats(), chartStyle.getPlotArea(), context);
		applyStyleEntry(chart.getPlotArea3DFormats(), chartStyle.getPlotArea3D(), context);
		applyStyleEntry(chart.getSeriesAxisFormats(), chartStyle.getSeriesAxis(), context);
		applyStyleEntry(chart.getSeriesLineFormats(), chartStyle.getSeriesLine(), context);
		applyStyleEntry(chart.getTitleFormats(), chartStyle.getTitle(), context);
		applyStyleEntry(chart.getTrendlineFormats(), chartStyle.getTrendline(), context);
		applyStyleEntry(chart.getTrendlineLabelFormats(), chartStyle.getTrendlineLabel(), context);
		applyStyleEntry(chart.getUpBarFormats(), chartStyle.getUpBar(), context);
		applyStyleEntry(chart.getValueAxisFormats(), chartStyle.getValueAxis(), context);
		applyStyleEntry(chart.getWallFormats(), chartStyle.getWall(), context);
	}

	/**
	 * Later steps can overwrite earlier ones. Shape properties go first, then the line, fill and
	 * effect references fill the style reference and colour slots. The font step then sets the
	 * portion fill after any text character properties were applied.
	 */
	private static void applyStyleEntry(ChartElementFormats formats, com.aspose.slides.internal.chartstyle.StyleEntry entry, ChartContext context) {
		if (entry.getTextCharacterProperties() != null)
			TextFormatWriter.applyPortionFormat(formats.getTextFormat().getPortionFormat(), entry.getTextCharacterProperties(), null);
		if (entry.getTextBodyProperties() != null)
			TextFormatWriter.applyTextFrameFormat(formats.getTextFormat().getTextBlockFormat(), entry.getTextBodyProperties());
		com.aspose.slides.internal.markup.ShapeProperties shapeProps = entry.getShapeProperties();

		if (shapeProps != null)
			ShapePropertiesWriter.applyShapeProperties(formats.getShapeFormat(), shapeProps, context);

		// Line properties
		ShadowColorHelper.applyColor(formats.getStyleReference().getLineColor(), entry.getLineReference().getColor());
		// Only the low 16 bits of the line index are kept, so an index of 0x10005 becomes 5.
		formats.getStyleReference().setLineStyleIndex((int)(entry.getLineReference().getIndex() & 0xFFFF));
		formats.getLineStyleColor().setColorIndex(parseColorIndex(entry.getLineReference().getStyleColor()));

		// Fill properties
		ShadowColorHelper.applyColor(formats.getStyleReference().getFillColor(), entry.getFillReference().getColor());
		// The fill index is narrowed to a short, so a value of 70000 wraps to 4464.
		formats.getStyleReference().setFillStyleIndex((short)entry.getFillReference().getIndex());
		formats.getFillStyleColor().setColorIndex(parseColorIndex(entry.getFillReference().getStyleColor()));

		// Effect properties
		ShadowColorHelper.applyColor(formats.getStyleReference().getEffectColor(), entry.getEffectReference().getColor());
		// The effect index is passed through without masking or narrowing.
		formats.getStyleReference().setEffectStyleIndex(entry.getEffectReference().getIndex());
		formats.getEffectStyleColor().setColorIndex(parseColorIndex(entry.getEffectReference().getStyleColor()));

		// Font ref
		if (entry.getFontReference().getColor() != null)
		{
			// solid fill
			formats.getTextFormat().getPortionFormat().getFillFormat().setFillType((byte)1);
			ShadowColorHelper.applyColor(
				formats.getTextFormat().getPortionFormat().getFillFormat().getSolidFillColor(),
				entry.getFontReference().getColor());

			formats.getStyleReference().setFontCollectionIndex(entry.getFontReference().getIndex());
			formats.getFontStyleColor().setColorIndex(parseColorIndex(entry.getFontReference().getStyleColor()));
		}
	}

	/**
	 * A null colour gives -2 and the text "auto" gives -1. Text that parses as an integer gives
	 * that integer, so "3" gives 3. Any other text also gives -1, so -1 cannot tell "auto" apart
	 * from unparseable text or a literal "-1".
	 */
	private static int parseColorIndex(com.aspose.slides.internal.chartstyle.StyleColor colorRef) {
		if (colorRef == null) return -2;
		if ("auto".equals(colorRef.getValue()))
			return -1;
		// tryParse reports success through its boolean result and writes the parsed number into
		// this one-element array.
		int[] result = new int[1];
		if (com.aspose.slides.ms.System.IntegerHelper.tryParse(colorRef.getValue(), result))
			return result[0];
		return -1;
	}

	final void writeChartStyle(ChartElement2 chart) {
		beginWriting();
		com.aspose.slides.internal.chartstyle.ChartStyleDocument style = chart.getChartStyle();
		// When the chart has no style, only beginWriting and endWriting run, and no chartStyle
		// element is written.
		if (style != null)
		{
			style.write(null, getWriter(), "chartStyle");
		}
		endWriting();
	}
}
