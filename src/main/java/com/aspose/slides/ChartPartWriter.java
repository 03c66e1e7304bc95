/*
 * Moves chart state between an IChart object model and its chart-space markup element through two
 * fixed pipelines of serializer calls. writeChart handles one direction: it begins by copying the
 * chart-space properties into the chart's model, then passes title, legend, plot area, axes, data,
 * style, theme and extension elements to their serializers with the chart context taken from the
 * control flags. writeChartSpace runs the opposite direction. It first copies the model's
 * properties into the chart-space element and registers the chart data as an embedded spreadsheet
 * part or an external target. It then adds title, legend and shape-property children only when the
 * chart defines them. getSeriesTypeCode maps a chart type code to a fixed byte constant.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.workbook.CompactSpreadsheetEncoder;
import com.aspose.slides.internal.workbook.DefaultSpreadsheetEncoder;
import com.aspose.slides.internal.workbook.ExtendedSpreadsheetEncoder;
import com.aspose.slides.internal.workbook.PartReference;
import com.aspose.slides.internal.workbook.SpreadsheetEncoder;
import com.aspose.slides.internal.workbook.SpreadsheetPart;
import com.aspose.slides.ms.System.StringHelper;

class ChartPartWriter 
{
	/**
	 * Returns without doing anything when chartSpace is null. Otherwise options must be non-null,
	 * because every step reads options.getControlFlags(). The settings step runs first and casts
	 * chart to Chart, so any other IChart implementation fails with a ClassCastException before
	 * any serializer runs.
	 */
	public static void writeChart(IChart chart, com.aspose.slides.internal.markup.GraphicFrame graphic, com.aspose.slides.internal.markup.ChartSpaceElement chartSpace, ChartOptions options) {
		if (chartSpace == null) {
			return;
		}
		writeChartSettings(chart, chartSpace);
		ChartTypeTable.apply(chart, graphic, options.getControlFlags());
		writeTheme(chart, chartSpace, options.getControlFlags());
		writeTitles(chart, chartSpace, options);
		writePlotAndAxes(chart, chartSpace, options);
		writeChartExtras(chart, chartSpace, options);
	}
	
	/**
	 * The style and the theme override share the single ChartContext held by the control flags,
	 * and the style is processed before the theme override.
	 */
	private static void writeTheme(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ControlFlags options) {
		ChartContext context = options.getChartContext();
		ChartStyleSerializer.process(chart, cs.getStyle(), context);
		ThemeOverrideSerializer.process(chart.getThemeManager(), context);
	}
	
	private static void writeChartSettings(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs) {
		((Chart) chart).getChartModel().setProperties(cs.getProperties());
		ChartSpaceOptionsSerializer.process((Chart) chart, cs.getOptions());
	}
	
	private static void writeChartExtras(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartOptions options) {
        // When the chart space has no extension list, the chart's extension data is never touched.
        if (cs.getExtensionList() == null) return;
		ChartExtensionData data = ((Chart) chart).getExtensionData();
		ChartContext chartContext = options.getControlFlags().getChartContext();
		ChartExtensionSerializer.process(data, cs.getExtensionList(), chartContext);
	}
	
	/**
	 * Assumes cs.getChart() is non-null. The title and legend elements are handed over
	 * unconditionally here, unlike writeLegendAndTitle, which adds them only when the chart has
	 * them.
	 */
	private static void writeTitles(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartOptions options) {
		com.aspose.slides.internal.markup.ChartElement title = cs.getChart();
		ChartContext chartContext = options.getControlFlags().getChartContext();
		ChartTitleSerializer.process(chart.getChartTitle(), title.getTitle(), chartContext);
		LegendSerializer.process(chart, title.getLegend(), chartContext);
	}
	
	private static void writePlotAndAxes(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartOptions options) {
		com.aspose.slides.internal.markup.PlotAreaElement plotArea = cs.getChart().getPlotArea();
		PlotAreaSerializer.process(chart.getPlotArea(), plotArea, options.getControlFlags().getChartContext());
		// The null third argument means the content serializer gets no extra element; it works
		// from the chart and the whole chart-space element.
		ChartContentSerializer.process(chart, options.getControlFlags().getChartContext(), null, cs);
		ChartDataSerializer.process(chart.getChartData(), cs, options);
		// The axes receive the same plot area element that was fetched above, so both calls work
		// on one markup node.
		AxesSerializer.process(chart.getAxes(), plotArea, options);
	}
	
	public static void writeChartSpace(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement chartSpace, com.aspose.slides.internal.markup.GraphicFrame graphic, ChartFormatOptions options) {
		// The data step runs first, so the chart-space properties and the external-data reference
		// exist before any formatting or plot content is written.
		writeChartData(chart, chartSpace, options.getSettings().getDocumentContext());
		ChartTypeTable.apply(chart, graphic, options.getSettings());
		writeFormatting(chart, chartSpace, options);
		writeLegendAndTitle(chart, chartSpace, options);
		writePlotArea(chart, chartSpace, options);
		writeChartStyle(chart, chartSpace, options);
	}
	
	private static void writeLegendAndTitle(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartFormatOptions options) {
		com.aspose.slides.internal.markup.ChartElement title = cs.getChart();
		DocumentContext documentContext = options.getSettings().getDocumentContext();
		// Child elements are created only on demand, so a chart without a title or legend leaves
		// no empty title or legend element in the markup.
		if (chart.hasTitle()) {
			ChartTitleSerializer.process(chart.getChartTitle(), title.addTitle(), documentContext);
		}
		if (chart.hasLegend()) {
			LegendSerializer.process(chart, title.addLegend(), documentContext);
		}
	}

	private static void writeFormatting(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartFormatOptions options) {
        final DocumentContext documentContext = options.getSettings().getDocumentContext();
		// A shape-properties element is added only when at least one format is defined: a fill
		// type other than -1, a defined line format, any effect, or a defined 3D format. If none
		// of these holds, no shape-properties child is written.
		if (chart.getFillFormat().getFillType() != -1 ||
		    !chart.getLineFormat().isFormatNotDefined() ||
		    !chart.getEffectFormat().isNoEffects() ||
		    ThreeDFormatSerializer.isDefined(chart.getThreeDFormat(), true)) {
			final com.aspose.slides.internal.markup.ShapeProperties shapeProperties = cs.addShapeProperties();
			// Each factory creates its child lazily on the same shapeProperties element. Its
			// delegate id prefixes the fixed method name with the identity hash of that element,
			// so factories built for different elements report different ids.
			FillFormatter.process(chart.getFillFormat(), new com.aspose.slides.internal.markup.ChildEntry.Factory() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(shapeProperties)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
				}

				@Override
				public com.aspose.slides.internal.markup.ChildEntry create(String name) {
					return shapeProperties.addFillProperties(name);
				}
			}, documentContext);
			LineFormatter.process(chart.getLineFormat(), new Func() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(shapeProperties)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
				}

				public com.aspose.slides.internal.markup.LineElement create() {
					return shapeProperties.addLine();
				}

				@Override
				public Object invoke() {
					return create();
				}
			});
			EffectFormatter.process(chart.getEffectFormat(), new com.aspose.slides.internal.markup.ChildEntry.Factory() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(shapeProperties)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
				}

				@Override
				public com.aspose.slides.internal.markup.ChildEntry create(String name) {
					return shapeProperties.addEffectProperties(name);
				}
			}, documentContext);
			// Two separate factories are passed: one creates the scene-3D child and the other the
			// shape-3D child of the same shape properties.
			ThreeDFormatSerializer.process(chart.getThreeDFormat(), new Func() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(shapeProperties)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
				}

				public com.aspose.slides.internal.markup.Scene3DElement create() {
					return shapeProperties.addScene3d();
				}

				@Override
				public Object invoke() {
					return create();
				}
			}, new Func() {
				@Override
				public String getDelegateId() {
					return System.identityHashCode(shapeProperties)
							+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
				}

				public com.aspose.slides.internal.markup.Shape3DElement create() {
					return shapeProperties.addSp3d();
				}

				@Override
				public Object invoke() {
					return create();
				}
			}, null);
		}
		// The theme override is written even when no shape properties were added, and it uses the
		// document context's relationships.
		ThemeOverrideSerializer.process(chart.getThemeManager(), documentContext.getRelationships(), documentContext);
	}
	
	private static void writePlotArea(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartFormatOptions options) {
		PlotAreaSerializer.process(chart.getPlotArea(), cs, options);
		ChartDataSerializer.process(chart, cs, options);
		// The axes read cs.getChart().getPlotArea(), so the chart element and its plot area must
		// already exist in the chart space.
		AxesSerializer.process(chart, cs.getChart().getPlotArea(), options.getSettings().getDocumentContext());
	}
	
	private static void writeChartStyle(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, ChartFormatOptions options) {
        ChartExtensionData data = ((Chart) chart).getExtensionData();
		DocumentContext documentContext = options.getSettings().getDocumentContext();
		ChartExtensionSerializer.process(data, cs, documentContext);
	}
	
	/**
	 * Copies the model properties into the chart space and picks a spreadsheet encoder from the
	 * data format. It then either creates an embedded spreadsheet part or registers an external
	 * target. Finally it appends an external-data element that points at the resulting
	 * relationship id.
	 */
	private static void writeChartData(IChart chart, com.aspose.slides.internal.markup.ChartSpaceElement cs, DocumentContext documentContext) {

		final ChartModel chartModel = ((Chart)chart).getChartModel();
		
		cs.setProperties(chartModel.getProperties());

        final ChartData chartData = (ChartData) chart.getChartData();

		SpreadsheetEncoder externalCache;

        ChartDataWorkbook workbook = null;
        // A workbook exists only when the data source type is 2, and only then is it fetched. In
        // every other case workbook stays null, which the checks below guard against.
        boolean hasWorkbook = chartData.getDataSource().getSourceType() == 2;
        if (hasWorkbook) {
            workbook = (ChartDataWorkbook) chartData.getDataSource().getWorkbook();
        }

		// The format-1 test runs before the format-4 test, so it wins when both apply. For
		// example, a workbook of format 4 with a data source of format 1 still gets the compact
		// encoder. Any other format combination falls through to the default encoder.
		if (workbook != null && workbook.getFormat() == 1 ||
				chartData.getDataSource().getFormat() == 1) {
			externalCache = new CompactSpreadsheetEncoder();
		}
		else if (workbook != null && workbook.getFormat() == 4 || 
				chartData.getDataSource().getFormat() == 4) {
			externalCache = new ExtendedSpreadsheetEncoder();
		}
		else {
			externalCache = new DefaultSpreadsheetEncoder();
		}

		PartReference chartPartRef;

        // A data source type other than 1 embeds the data as a new spreadsheet part. Type 1 links
        // to the model's external target instead, and no part is created.
        if (chartModel.getDataSourceType() != 1) {
			String type;
			if (hasWorkbook) {
				type = workbook.getPartName();
			}
			else {
				switch (chartData.getDataSource().getFormat()) {
				case 1:
					type = "";
					break;
				case 4:
					type = "";
					break;
				default:
					type = "";
					break;
				}
			}

			SpreadsheetPart chartPart = documentContext.getPartFactory().createPart(StringHelper.concat(new String[]{}), null, externalCache);

            // With a workbook, the cells come from the chart data's own cell list; without one,
            // they come from the data source's cells.
            if (hasWorkbook) {
				chartPart.setContent(((ChartData) chart.getChartData()).getCellList().toArray());
			}
			else {
				chartPart.setContent(chartData.getDataSource().getCells().toArray());
			}
			
			// Adding the part to the relationships yields the reference whose id the external-data
			// element below points to.
			chartPartRef = documentContext.getRelationships().addPart(chartPart);
		}
		else {
			chartPartRef = documentContext.getRelationships().addExternal(chartModel.getExternalTarget(), chartModel.getExternalTargetMode(), (byte) 1);
		}

		com.aspose.slides.internal.markup.ExternalDataElement externalDataRef = new com.aspose.slides.internal.markup.ExternalDataElement();
		externalDataRef.setId(chartPartRef.getId());
		// The element is already in the list when its update flag is set to 0. Because the list
		// holds this same object, the flag is still part of what gets written.
		cs.getExternalDataList().add(externalDataRef);
		externalDataRef.setUpdateFlag((byte)0x0);
	}
	
	/**
	 * The series argument is never read; only chartType's code decides the result. Codes 1 through
	 * 8 map to fixed constants, and any other code throws. Every constant is below 0x80, so the
	 * byte cast keeps it positive when it is widened to int.
	 */
	static int getSeriesTypeCode(com.aspose.slides.internal.markup.PlotAreaElement series, com.aspose.slides.internal.markup.ChartTypeElement chartType) {
		int seriesType;
		switch (chartType.getTypeCode()) {
		case 1:
			 seriesType = (byte)0x4e;
			 break;
		case 2:
			 seriesType = (byte)0x4c;
			 break;
		case 3:
			 seriesType = (byte)0x50;
			 break;
		case 4:
			 seriesType = (byte)0x4d;
			 break;
		case 5:
			 seriesType = (byte)0x51;
			 break;
		case 6:
			 seriesType = (byte)0x4b;
			 break;
		case 7:
			 seriesType = (byte)0x4a;
			 break;
		case 8:
			 seriesType = (byte)0x4f;
			 break;
		default:
			 throw new com.aspose.slides.exceptions.Exception("Unknown series type");
		}
		return seriesType;
	}
}
