/*
 * Reads and writes a chart workbook's worksheet XML part, moving data between a WorksheetElement
 * markup tree and a ChartDataWorksheet. readWorksheet fills the worksheet's cell store and tables,
 * then parks the other sheet sub-elements on its WorksheetXmlData. writeWorksheet emits table
 * parts, rebuilds sheet rows from the cell store and copies those same sub-elements back, so
 * content the chart model does not edit is carried from load to save. Each method brackets its
 * work with the base class start and finish calls. The save constructor prepares the part with
 * workbook and sheet settings before any writing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.markup.ColumnCollectionElement;
import com.aspose.slides.internal.markup.ConditionalFormattingElement;
import com.aspose.slides.internal.markup.RowElement;
import com.aspose.slides.internal.markup.TablePartElement;
import com.aspose.slides.internal.markup.TablePartsElement;
import com.aspose.slides.internal.markup.WorksheetElement;
import com.aspose.slides.internal.odf.OdfPackageBase;
import com.aspose.slides.internal.odf.PackageEntry;
import com.aspose.slides.internal.odf.PartCreateOptions;
import com.aspose.slides.internal.odf.StyleSnapshot;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartWorksheetSerializer extends XmlPartSerializer {

	final void readWorksheet(ChartDataWorksheet worksheet) {
		startReading(new String[0]);

		// Scans the whole part; only a node of type 1 whose local name is worksheet is parsed, and
		// every other node is passed over.
		while (getReader().read()) {
			if (getReader().getNodeType() == 1) {
				if ("worksheet".equals(getReader().getLocalName())) {
					final WorksheetElement element = new WorksheetElement(
							getReader());
					// The relationships snapshot resolves each table part's relationship id to the
					// part that TablePartSerializer then loads into the worksheet.
					StyleSnapshot styleSnapshot = getLoadContext().getRelationships();
					SheetDataReader.read(worksheet.getCellStore(), element, getLoadContext());

					if (element.getTablePartsElement() != null) {
						for (TablePartElement e : element
								.getTablePartsElement().getTableParts()) {
							TablePartSerializer ser = new TablePartSerializer(styleSnapshot.getEntry(e.getRelationshipId()).getPart(), getLoadContext());
							ser.loadInto(worksheet);
						}
					}

					// Each sub-element below is stored as read so that writeWorksheet can set the
					// same property back on the element it writes.
					WorksheetXmlData sheet = worksheet.getXmlData();

					sheet.setAutoFilter(element.getAutoFilter());
					sheet.setCellWatches(element.getCellWatches());
					sheet.setColBreaks(element.getColBreaks());
					sheet.setCols(element.getCols());
					sheet.setConditionalFormattings(element.getConditionalFormattings());
					sheet.setControls(element.getControls());
					sheet.setCustomProperties(element.getCustomProperties());
					sheet.setCustomSheetViews(element.getCustomSheetViews());
					sheet.setDataConsolidate(element.getDataConsolidate());
					sheet.setDataValidations(element.getDataValidations());
					sheet.setDimension(element.getDimension());
					sheet.setDrawing(element.getDrawing());
					sheet.setExtLst(element.getExtLst());
					sheet.setHeaderFooter(element.getHeaderFooter());
					sheet.setHyperlinks(element.getHyperlinks());
					sheet.setIgnoredErrors(element.getIgnoredErrors());
					sheet.setLegacyDrawing(element.getLegacyDrawing());
					sheet.setLegacyDrawingHF(element.getLegacyDrawingHF());
					sheet.setMergeCells(element.getMergeCells());
					sheet.setOleObjects(element.getOleObjects());
					sheet.setPageMargins(element.getPageMargins());
					sheet.setPageSetup(element.getPageSetup());
					sheet.setPhoneticPr(element.getPhoneticPr());
					sheet.setPicture(element.getPicture());
					sheet.setPrintOptions(element.getPrintOptions());
					sheet.setProtectedRanges(element.getProtectedRanges());
					sheet.setRowBreaks(element.getRowBreaks());
					sheet.setScenarios(element.getScenarios());
					sheet.setSheetCalcPr(element.getSheetCalcPr());
					sheet.setSheetFormatPr(element.getSheetFormatPr());
					sheet.setSheetPr(element.getSheetPr());
					sheet.setSheetProtection(element.getSheetProtection());
					sheet.setSheetViews(element.getSheetViews());
					sheet.setSmartTags(element.getSmartTags());
					sheet.setSortState(element.getSortState());
					sheet.setWebPublishItems(element.getWebPublishItems());
				}
			}
		}
		finishReading();
	}

	// True when every header cell after the first column has value type 3.
	private boolean isSingleColumnRange(SheetResolver table) {
		// A range of one column has no column after the first, so the loop's only pass is skipped
		// and the result is true, e.g. first and last column both 2.
		for (int c = table.getFirstColumn(); c <= table.getLastColumn(); c++) {
			if (c == table.getFirstColumn())
				continue;

			if (table.getWorksheet().getCellStore()
					.getCell(table.getHeaderRow(), c).getValueType() != 3)
				return false;
		}
		return true;
	}

	final void writeWorksheet(ChartDataWorksheet worksheet) {

		startWriting();
		WorksheetElement element = new WorksheetElement();
		WorksheetXmlData sheet = worksheet.getXmlData();

		// With an empty cell store no tableParts element is created, so no table part is written
		// even if the worksheet has tables.
		if (worksheet.getCellStore().getCount() > 0) {
			TablePartsElement rows = element.createTablePartsElement();

			Iterator iterator = worksheet.getTables().iterator();
			try {
				while (iterator.hasNext()) {
					SheetResolver resolver = (SheetResolver) iterator.next();
					if (isSingleColumnRange(resolver)) {

						// Each table that passes the check gets a new part whose name pattern
						// takes the next table file number from the save context.
						XmlPart part = getSaveContext().getPackage()
								.createPart("/xl/tables/table{0}.xml", new OdfPackageBase.FileNumberProvider() {
									@Override
									public String getDelegateId() {
										// The delegate id includes the save context's identity
										// hash, so providers built for different save contexts get
										// different ids.
										return System.identityHashCode(ChartWorksheetSerializer.this.getSaveContext()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextTableFileNumber()";
									}

									@Override
									public int invoke() {
										return ChartWorksheetSerializer.this.getSaveContext().getNextTableFileNumber();
									}
								}, new PartCreateOptions());
						TablePartSerializer ser2 = new TablePartSerializer(part, getSaveContext());
						ser2.save(resolver);

						// The relationship from this worksheet part to the new table part supplies
						// the id recorded in the tableParts element.
						PackageEntry pt = getPart().getRelationships().addEntry(part);

						rows.addTablePart().setRelationshipId(pt.getEntryName());
					}
				}
			} finally {
				// An iterator is disposed only when it implements IDisposable; the same pattern
				// guards every loop below.
				if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		// Regroups cells by row, then by column; SortedList keeps both keys ascending, so rows and
		// the cells inside them are written in order.
		SortedList<Integer, SortedList<Integer, ChartDataCell>> sheetTable = new SortedList<Integer, SortedList<Integer, ChartDataCell>>();

		// The cell store nests sorted lists three levels deep above the cells, and all three
		// levels are walked to reach each cell.
		Iterator columnIterator = worksheet.getCellStore().cells.getValues().iterator();
		try {
			while (columnIterator.hasNext()) {
				Iterator rowIterator = ((SortedList) columnIterator.next()).getValues().iterator();
				try {
					while (rowIterator.hasNext()) {
						Iterator cellIterator = ((SortedList) rowIterator.next()).getValues().iterator();
						try {
							while (cellIterator.hasNext()) {
								ChartDataCell cell = (ChartDataCell) cellIterator.next();
								// Rows are keyed one-based: a cell at row 0, column 2 lands in
								// sheetTable[1][2]; the containsKey check creates each row's list
								// only once.
								if (!sheetTable.containsKey(cell.getRow() + 1))
									sheetTable.addItem(Integer.valueOf(cell.getRow() + 1),
											new SortedList<Integer, ChartDataCell>());

								sheetTable.get_Item(cell.getRow() + 1).addItem(
										Integer.valueOf(cell.getColumn()), cell);
							}
						} finally {
							if (TypeHelper.implementsInterface(cellIterator, IDisposable.class)) {
								((IDisposable) cellIterator).dispose();
							}
						}
					}
				} finally {
					if (TypeHelper.implementsInterface(rowIterator, IDisposable.class)) {
						((IDisposable) rowIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeHelper.implementsInterface(columnIterator, IDisposable.class)) {
				((IDisposable) columnIterator).dispose();
			}
		}

		Iterator keyIterator = sheetTable.getKeys().iterator();
		try {
			while (keyIterator.hasNext()) {
				int i = TypeHelper.unbox(keyIterator.next(), int.class).intValue();
				RowElement row = element.getSheetData().addRow();

				// The one-based key is masked to an unsigned 32-bit value for the row index.
				row.setIndex(i & 0xFFFFFFFFL);

				if (sheetTable.get_Item(i).size() > 0) {
					// The row's hidden flag follows its first cell, the one with the lowest
					// column; later cells do not affect it.
					if (sheetTable.get_Item(i).getValues().get_Item(0).isHidden()) {
						row.setHidden(true);
					}
				}

				Iterator cellIterator = sheetTable.get_Item(i).getValues().iterator();
				try {
					while (cellIterator.hasNext()) {
						ChartDataCellSerializer.saveCell((ChartDataCell) cellIterator.next(),
								row.getCells(),
								getSaveContext());
					}
				} finally {
					if (TypeHelper.implementsInterface(cellIterator, IDisposable.class)) {
						((IDisposable) cellIterator).dispose();
					}
				}
			}
		} finally {
			if (TypeHelper.implementsInterface(keyIterator, IDisposable.class)) {
				((IDisposable) keyIterator).dispose();
			}
		}

		element.setAutoFilter(sheet.getAutoFilter());
		element.setCellWatches(sheet.getCellWatches());
		element.setColBreaks(sheet.getColBreaks());

		// Column collections and conditional formattings are added one by one, and a null
		// collection adds nothing.
		if (sheet.getCols() != null) {
			for (ColumnCollectionElement c : sheet.getCols()) {
				element.addCols(c);
			}
		}

		if (sheet.getConditionalFormattings() != null) {
			for (ConditionalFormattingElement md : sheet
					.getConditionalFormattings()) {
				element.addConditionalFormatting(md);
			}
		}

		element.setControls(sheet.getControls());
		element.setCustomProperties(sheet.getCustomProperties());
		element.setCustomSheetViews(sheet.getCustomSheetViews());
		element.setDataConsolidate(sheet.getDataConsolidate());
		element.setDataValidations(sheet.getDataValidations());
		element.setDimension(sheet.getDimension());
		element.setDrawing(sheet.getDrawing());
		element.setExtLst(sheet.getExtLst());
		element.setHeaderFooter(sheet.getHeaderFooter());
		element.setHyperlinks(sheet.getHyperlinks());
		element.setIgnoredErrors(sheet.getIgnoredErrors());
		element.setLegacyDrawing(sheet.getLegacyDrawing());
		element.setLegacyDrawingHF(sheet.getLegacyDrawingHF());
		element.setMergeCells(sheet.getMergeCells());
		element.setOleObjects(sheet.getOleObjects());
		element.setPageMargins(sheet.getPageMargins());
		element.setPageSetup(sheet.getPageSetup());
		element.setPhoneticPr(sheet.getPhoneticPr());
		element.setPicture(sheet.getPicture());
		element.setPrintOptions(sheet.getPrintOptions());
		element.setProtectedRanges(sheet.getProtectedRanges());
		element.setRowBreaks(sheet.getRowBreaks());
		element.setScenarios(sheet.getScenarios());
		element.setSheetCalcPr(sheet.getSheetCalcPr());
		element.setSheetFormatPr(sheet.getSheetFormatPr());
		element.setSheetPr(sheet.getSheetPr());
		element.setSheetProtection(sheet.getSheetProtection());
		element.setSheetViews(sheet.getSheetViews());
		element.setSmartTags(sheet.getSmartTags());
		element.setSortState(sheet.getSortState());
		element.setWebPublishItems(sheet.getWebPublishItems());

		// The root is written under the name worksheet before finishWriting completes the part.
		element.writeTo(null, getWriter(), "worksheet");
		finishWriting();
	}

	/**
	 * The load constructor only binds the part and load context; parsing happens in readWorksheet.
	 */
	public ChartWorksheetSerializer(XmlPart part,
			ChartLoadContext context) {

		super(part, context);
	}

	/**
	 * The save constructor prepares the part from the workbook's chart data settings and this
	 * sheet's settings, so this must run before writeWorksheet.
	 */
	public ChartWorksheetSerializer(XmlPart part,
			ChartSaveContext context, ChartDataWorksheet worksheet) {

		super(part, context);
		WorksheetPartSetup.prepare(part, worksheet.getWorkbook()
				.getChartData().getSettings(), worksheet.getXmlData().getSheetSettings());
	}
}
