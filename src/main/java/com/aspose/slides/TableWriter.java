/*
 * Converts tables between graphic frame markup and the Table model. createTable builds a Table
 * from a parsed frame: it sizes rows and columns, applies frame format, fill, effects, flags and
 * style, copies extension data, loads every cell, and finishes with completeLoading. writeTable
 * goes the other way: it adds a table element to a frame and writes the properties, the style
 * reference or inline style, grid widths, rows and cells, and runs TableFormatWriter.writeTable
 * last. Style presets join the two paths: -1 marks a custom style, 0 writes no style entry, and
 * any other preset is written as its Guid.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.GraphicFrameElement;
import com.aspose.slides.internal.markup.GridColumn;
import com.aspose.slides.internal.markup.GridColumns;
import com.aspose.slides.internal.markup.TableCellElement;
import com.aspose.slides.internal.markup.TableElement;
import com.aspose.slides.internal.markup.TablePropertiesElement;
import com.aspose.slides.internal.markup.TableRowElement;
import com.aspose.slides.internal.markup.TableStyleDefinition;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeCasts;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class TableWriter {
	/**
	 * Index 0 and index 1 of this map are the only two style element names the switch in
	 * createTable accepts.
	 */
	private static final StringSwitchMap tableStyleAttributes = new StringSwitchMap("tableStyle", "tableStyleId");

	/**
	 * Returns null, and adds nothing to shapes, when the frame is null or when the grid has no
	 * columns or the table has no rows. For example, 3 grid columns with 0 rows returns null
	 * before any shape is created.
	 */
	public static ITable createTable(ShapeCollection shapes, GraphicFrameElement graphicFrame, RenderContext2 renderContext) {
		if (graphicFrame == null) {
			return null;
		}

		TableElement table = graphicFrame.getGraphic().getGraphicData().getTable();

		final int columnsCount = table.getGrid().getCols().length;
		int rowsCount = table.getRows().length;

		double[] columnsWidths = new double[columnsCount];
		double[] rowsHeights = new double[rowsCount];

		for (int i = 0; i < columnsCount; i++) {
			columnsWidths[i] = table.getGrid().getCols()[i].getWidth();
		}

		for (int i = 0; i < rowsCount; i++) {
			rowsHeights[i] = table.getRows()[i].getHeight();
		}

		if (columnsWidths.length == 0 || rowsHeights.length == 0)
			return null;

		// The table is held in a one-element array so that the anonymous effect format provider
		// below can reach it from inside its method.
		final Table[] outputTable = {shapes.createTable(columnsWidths, rowsHeights)};
		TableOptions options = outputTable[0].getTableOptions();

		TableFormatWriter.writeTableFormat(outputTable[0], graphicFrame, renderContext);
		TablePropertiesElement properties = table.getTableProperties();
		if (properties != null) {
			FillFormatter.read(outputTable[0].getTableFormat().getFillFormat(), properties.getFill(), renderContext.getChartContext());
			EffectFormatter.read(new EffectFormatter.EffectFormatProvider() {
                @Override
                public IEffectFormat getEffectFormat() {
                    return outputTable[0].getEffectFormat();
                }
            }, properties.getEffect(), renderContext.getChartContext());

			outputTable[0].setRightToLeft(properties.isRightToLeft());
			outputTable[0].setFirstRow(properties.isFirstRow());
			outputTable[0].setFirstCol(properties.isFirstCol());
			outputTable[0].setLastRow(properties.isLastRow());
			outputTable[0].setLastCol(properties.isLastCol());
			outputTable[0].setHorizontalBanding(properties.isHorizontalBanding());
			outputTable[0].setVerticalBanding(properties.isVerticalBanding());

			// The chosen case sets the preset: -1 for an inline style, whose definition is read
			// straight into the custom style, or the index found for a referenced Guid.
			if (properties.getTableStyle() != null) {
				// 0: inline "tableStyle" element, 1: "tableStyleId" reference
				switch (tableStyleAttributes.indexOf(properties.getTableStyle().getName())) {
					case 0:
						TableStyleDefinition style = (TableStyleDefinition)properties.getTableStyle().getElement();
						outputTable[0].setStylePreset(-1);
						TableStyleWriter.writeStyleBorders(outputTable[0].getCustomStyle(), style, renderContext.getChartContext());

						break;
					case 1:
						Guid styleGuid = TypeCasts.unbox(properties.getTableStyle().getValue(), Guid.class).copy();

						// A result of -1 means the Guid is not a built-in preset, so the style is
						// then looked up among the document's table styles by the same Guid and
						// attached as the custom style.
						int stylePreset =
								((Presentation)outputTable[0].getPresentation()).getDocumentData().getTableStyles().getPresetIndex(styleGuid.copy());
						outputTable[0].setStylePreset(stylePreset);
						if (stylePreset == -1) {
							outputTable[0].setCustomStyle(((Presentation)outputTable[0].getPresentation()).getDocumentData()
									.getTableStyles()
									.findStyle(styleGuid.copy()));
						}

						break;
					default:
						// Any other element name is rejected by throwing.
						throw new com.aspose.slides.exceptions.Exception(StringHelper.concat(new String[]{}));
				}
			} else {
				// Properties without a style element give preset 0.
				outputTable[0].setStylePreset(0);
			}

			options.setTableDescription(properties.getTableDescription());
		}

		// If no custom style is attached at this point, the preset is forced to 0. For example, a
		// tableStyleId that yields -1 and for which findStyle finds nothing ends up at 0 rather
		// than -1.
		if (outputTable[0].getCustomStyle() == null) {
			outputTable[0].setStylePreset(0);
		}

		// The Table was created with these same column and row counts, so grid column i and row
		// element i line up with model column i and row i.
		GridColumn[] columns = table.getGrid().getCols();
		for (int i = 0; i < columns.length; i++) {
			outputTable[0].columns.getColumnAt(i).getExtensionData().setValue(columns[i].getExtension());
		}

		TableRowElement[] rows = table.getRows();
		for (int i = 0; i < rows.length; i++) {
			outputTable[0].rows.getRowAt(i).getExtensionData().setValue(rows[i].getExtension());
		}

		int rowsCout = outputTable[0].getRows().size();
		int columnsCout = outputTable[0].getColumns().size();

		// Cells are visited from the last row and last column back to the first. The code expects
		// each row element to have at least as many cells as the grid has columns, or r[colIndex]
		// goes out of range.
		for (int rowIndex = rowsCout; rowIndex > 0; ) {
			--rowIndex;
			Row row = outputTable[0].rows.getRowAt(rowIndex);
			TableCellElement[] r = rows[rowIndex].getCells();
			for (int colIndex = columnsCout; colIndex > 0; ) {
				--colIndex;
				Cell cell = row.getCellAt(colIndex);
				// CellWriter.read receives both the cell's position and the table totals, so it
				// can tell edge cells from inner ones.
				CellWriter.read(cell, r[colIndex], rowIndex, rowsCout,
						colIndex, columnsCout, renderContext.getChartContext());

				cell.contents = r[colIndex].getContents();
				cell.style = r[colIndex].getStyle();
				cell.merged = null;

				// Any pending update flag left over from loading a cell is cleared, so the freshly
				// loaded cell is not marked as changed.
				if (cell.needsUpdate()) {
					cell.setNeedsUpdate(false);
				}
			}
		}

		// completeLoading runs only after every cell has been filled.
		outputTable[0].completeLoading();

		return outputTable[0];
	}

	/**
	 * Assumes a non-null table and frame. The table element and its properties are added to the
	 * frame first, and everything below writes into them.
	 */
	public static void writeTable(Table table, GraphicFrameElement graphicFrame, ExportContext context) {
		TableOptions tableOptions = table.getTableOptions();

		TableElement tbl = graphicFrame.getGraphic().getGraphicData().addTable();
		TablePropertiesElement properties = tbl.addTableProperties();
		properties.setTableDescription(tableOptions.getTableDescription());

		final TablePropertiesElement p = properties;
		FillFormatter.write(table.getTableFormat().getFillFormat(), new ChildEntry.Factory() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(p) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddFillProperties(System.String)";
			}

			@Override
			public ChildEntry create(String prefix) {
				return p.addFillProperties(prefix);
			}
		}, context);

		final TablePropertiesElement p1 = properties;
		EffectFormatter.write(table.getEffectFormat(), new ChildEntry.Factory() {
			@Override
			public String getDelegateId() {
				return System.identityHashCode(p1) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TablePropertiesElementData.AddEffectProperties(System.String)";
			}

			@Override
			public ChildEntry create(String prefix) {
				return p1.addEffectProperties(prefix);
			}
		}, context);

		// A custom style already known to the document's table styles is written as a tableStyleId
		// reference. Otherwise the whole definition is written inline under the name "tableStyle".
		if (table.getStylePreset() == -1) {
			if (((Presentation) table.getPresentation()).getDocumentData()
					.getTableStyles()
					.findStyle(table.getCustomStyle().getAttributes().getStyleId()
							.copy()) != null) {
				Guid guid = table.getCustomStyle().getAttributes().getStyleId()
						.copy();
				properties.setTableStyleId(new ChildEntry("tableStyleId", guid.copy()));
			} else {
				final TableStyleDefinition style = (TableStyleDefinition)properties.createTableStyle("tableStyle").getElement();
				TableStyleWriter.writeTableStyleElements(table.getCustomStyle(), style, context);
			}
		} else if (table.getStylePreset() != 0) {
			Guid guid = ((Presentation) table.getPresentation()).getDocumentData()
					.getTableStyles()
					.getPresetStyleId(table.getStylePreset())
					.copy();
			properties.setTableStyleId(new ChildEntry("tableStyleId", guid.copy()));
		}

		properties.setRightToLeft(table.getRightToLeft());
		properties.setFirstRow(table.getFirstRow());
		properties.setFirstCol(table.getFirstCol());
		properties.setLastRow(table.getLastRow());
		properties.setLastCol(table.getLastCol());
		properties.setHorizontalBanding(table.getHorizontalBanding());
		properties.setVerticalBanding(table.getVerticalBanding());

		int columnsCout = table.getColumns().size();
		int rowsCout = table.getRows().size();

		GridColumns grid = tbl.getGrid();

		for (int i = 0; i < columnsCout; ++i) {
			final GridColumn gridColumn = grid.createCol();
			Column column = table.columns.getColumnAt(i);
			// smallest width that still holds the cell margins of this column
			double width = 0;
			for (int j = 0; j < rowsCout; ++j) {
				// getCell takes the column index first and the row index second.
				Cell cell = table.getCell(i, j);
				// A plain cell spanning one column needs both margins plus 2. For example, margins
				// of 7.2 and 7.2 need 16.4.
				if (!cell.isMergedCell() && cell.getColSpan() == 1) {
					double t = cell.getMarginLeft() + cell.getMarginRight() + 2;
					if (width < t) {
						width = t;
					}
				} else if (!cell.isMergedCell()) {
					// A cell spanning several columns counts only its left margin in its own first
					// column.
					double t = cell.getMarginLeft() + 2;
					if (width < t) {
						width = t;
					}
				} else {
					// For a cell covered by a merge, the master's right margin counts only in the
					// last column of its span. For example, a master spanning 2 columns from
					// column 1 qualifies at i = 2, since 2 - 2 + 1 = 1.
					Cell mergedCell = cell.getMasterCell();
					if (mergedCell.getColSpan() <= i + 1 && mergedCell.getFirstColumn() == table.getColumns().get_Item(i
							- mergedCell.getColSpan()
							+ 1)) {
						double t = mergedCell.getMarginRight() + 2;
						if (width < t) {
							width = t;
						}
					}
				}
			}

			// The written width is the larger of the model width and the margin minimum. For
			// example, a column width of 10 with a minimum of 16.4 is written as 16.4.
			gridColumn.setWidth(MathHelper.max(column.getWidth(), width));
			gridColumn.setExtension(column.getExtensionData().getValue());
		}

		for (int i = 0; i < rowsCout; ++i) {
			final TableRowElement tr = tbl.createRow();
			Row row = table.rows.getRowAt(i);
			tr.setHeight(row.getMinimalHeight());
			for (int j = 0; j < columnsCout; j++) {
				ICell cell = row.getCellAt(j);
				// A row whose minimal height cannot hold a cell's vertical margins plus 2 is
				// written with height 0. For example, height 10 with margins 5 and 5 needs 12, so
				// 0 is written.
				if (row.getMinimalHeight() < cell.getMarginTop() + cell.getMarginBottom() + 2)
					tr.setHeight(0);

				final TableRowElement p2 = tr;
				// Each cell element is created lazily through the row's createCell when
				// CellWriter.write invokes the Func.
				CellWriter.write(cell, new Func<TableCellElement>() {
					@Override
					public TableCellElement invoke() {
						return get();
					}

					@Override
					public String getDelegateId() {
						return System.identityHashCode(p2) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableRowElementData.AddTc()";
					}

					public TableCellElement get() {
						return p2.createCell();
					};
				}, context);
			}
			tr.setExtension(row.getExtensionData().getValue());
		}

		// Frame-level table format is written last, after the grid and every row already exist in
		// the markup.
		TableFormatWriter.writeTable(table, graphicFrame, context);
	}
}
