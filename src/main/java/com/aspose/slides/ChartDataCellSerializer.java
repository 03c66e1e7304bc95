/*
 * Reads one chart worksheet cell from its markup element into a ChartDataCell and writes it back:
 * the value, its type code, the style and number format, and any formula. Loading decodes the
 * stored value by its type code, then parses the formula so that its cell references reach the
 * workbook dependency list. Saving writes the value, adding strings to the shared string table,
 * and then rebuilds the formula element. Shared formulas are linked through their master cell. On
 * load, a slave whose master has not been registered yet in the load context stops loading. On
 * save, slaves take their index from the master already registered in the save state.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NotImplementedException;

class ChartDataCellSerializer
{
	/**
	 * Returns at once for a null element, so the cell keeps its state and loaded stays false. The
	 * value keeps the type code read from markup, except that a parsed date is stored as a number
	 * with type 1. Values that cannot be parsed become null and send a warning.
	 */
	public static void loadCell(ChartDataCell cell, com.aspose.slides.internal.markup.CellElement cellElem, ChartLoadContext loadContext)
	{
		if (cellElem == null)
		{
			return;
		}

		// saving a reference to the markup cell
		cell.setMarkupReference(cellElem.getReference());

		cell.getCellState().getFormulaData().valueType = cellElem.getValueType();
		// The style index is a long in markup and is narrowed to int to pick the cell format from
		// the workbook's format list.
		cell.setCellFormat(cell.getWorkbookData().cellFormats.get((int)cellElem.getStyleIndex()));

		// The mask reads the number format id as an unsigned 32-bit value, so an int of -1 counts
		// as 4294967295 and passes the check. Only ids of 164 or more, with the apply flag
		// nonzero, look up a custom format. If none is found, the custom format string stays as it
		// was.
		if ((cell.getCellFormat().getNumberFormatId() & 0xffffffffL) >= 164L && cell.getCellFormat().getApplyNumberFormat() != 0)
		{
			CustomNumberFormat numberFormat = cell.getCustomFormat();
			if (numberFormat != null)
				cell.setCustomNumberFormat(numberFormat.getFormatCode());
		}

		if (cellElem.getValue() == null)
		{
			cell.getCellState().getFormulaData().value = null;
		}
		else
		{
			switch (cellElem.getValueType())
			{
				case 3: //Shared String
				{
					try
					{
						// The markup value is an index into the shared string table, so "2"
						// selects the third entry. Only NotImplementedException is caught here;
						// any other exception leaves loadCell.
						cell.getCellState().getFormulaData().value = cell.getWorkbookData().sharedStrings.get(com.aspose.slides.ms.System.ValueConverter.toInt32(cellElem.getValue()));
					}
					catch (NotImplementedException exception)
					{
						//Unknown shared string type. Cannot load the value.
						cell.getCellState().getFormulaData().value = null;
						loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"SharedString ",cellElem.getValue()," has unknown type and is not loaded"}), 1);
					}

					break;
				}
				case 1: //Number
				{
					// parseNumber wraps its result, and a null value means the text was not
					// accepted as a number.
					Double value = (Double)ExcelDateConverter.parseNumber(cellElem.getValue()).getValue();
					if (value != null)
					{
						cell.getCellState().getFormulaData().value = value;
					}
					else
					{
						cell.getCellState().getFormulaData().value = null;
						loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Number value ",cellElem.getValue()," has unknown format and is not loaded."}), 1);
					}
					break;
				}
				case 0: //Boolean
				{
					Integer value = (Integer)ExcelDateConverter.parseBoolean(cellElem.getValue()).getValue();
					if (value != null)
					{
						// Any parsed value other than 1, such as 0, is stored as false.
						cell.getCellState().getFormulaData().value = (value == 1);
					}
					else
					{
						cell.getCellState().getFormulaData().value = null;
						loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Boolean value ",cellElem.getValue()," has unknown format and is not loaded."}), 1);
					}
					break;
				}
				case 6: //Date
				{
					Double value = (Double)ExcelDateConverter.parseDate(cellElem.getValue(), 0).getValue();
					if (value != null)
					{
						cell.getCellState().getFormulaData().value = value;
						// The type is rewritten to 1, so the date is afterwards handled as a plain
						// number and saved as one. On a failed parse the type stays 6.
						cell.getCellState().getFormulaData().valueType = 1;
					}
					else
					{
						cell.getCellState().getFormulaData().value = null;
						loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Date value ",cellElem.getValue()," has unknown format and is not loaded."}), 1);
					}
					break;
				}

				default: //Inline string
				{
					// Every type code not handled above keeps the raw markup text as its value,
					// not just inline strings.
					cell.getCellState().getFormulaData().value = cellElem.getValue();
					break;
				}
			}
		}

		// Parsing formula.
		loadFormula(cell, cellElem, loadContext);

		// Set only after the formula has loaded, so an InvalidDataException from loadFormula
		// leaves the cell marked as not loaded.
		cell.loaded = true;
	}

	/**
	 * The type code is copied from the cell unchanged, so a date loaded earlier as type 1 is
	 * written as a number.
	 */
	public static void saveCell(ChartDataCell cell, com.aspose.slides.internal.markup.CellElement cellElem, ChartDataContext2 saveContext)
	{
		cellElem.setReference(cell.getCellReference());
		cellElem.setValueType(cell.getCellState().getFormulaData().valueType);

		// A non-blank custom format string makes sure a matching custom format exists and points
		// the cell format at its id. A blank one leaves the format id untouched.
		if (!"".equals(com.aspose.slides.ms.System.StringHelper.trim(cell.getCustomNumberFormat())))
		{
			CustomNumberFormat format = cell.getOrCreateCustomFormat();
			cell.getCellFormat().setNumberFormatId(format.getId());
		}

		cellElem.setStyleIndex(cell.getStyleIndex() & 0xffffffffL);

		if (cell.getCellState().getFormulaData().value == null)
		{
			// A null value clears the markup value whatever the type code, so a shared string cell
			// without a value adds nothing to the table.
			cellElem.setValue(null);
		}
		else
		{
			if (cell.getCellState().getFormulaData().valueType == 3)
			{
				//Shared string.
				SharedStringTable table = cell.getWorkbookData().sharedStrings;

				int index = -1;

				// Linear search of the whole table for an equal string, so each shared string cell
				// costs time in proportion to the table size. An entry that throws sends a
				// warning, and the search goes on with the next entry.
				for (int m = 0; m < table.getCount(); m++)
				{
					try
					{
						if (com.aspose.slides.ms.System.StringHelper.areEqual(table.get(m),(String) cell.getValue()))
						{
							index = m;
							break;
						}
					}
					catch (RuntimeException exception)
					{
						//Unknown shared string type. Cannot read the value.
						saveContext.sendWarning2(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"SharedString ",cellElem.getValue()," has unknown type and is not read"}), 1);
					}
				}

				if (index == -1)
				{
					//If no such value exists, adding it to the shared strings collection.
					index = table.add((String)cell.getValue());
					table.uniqueCount += 1;
				}

				// The index is formatted with the invariant culture, so it is written as plain
				// digits such as "5" whatever the default locale is.
				cellElem.setValue(com.aspose.slides.ms.System.ValueConverter.formatObject(index, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()));
				// count grows for every shared string cell written, while uniqueCount grows only
				// for newly added strings. Two cells both holding "Q1" give count 2 and
				// uniqueCount 1.
				table.count += 1;
			}
			else
			{
				//Other value.
				//Boolean

				if (cell.getCellState().getFormulaData().valueType == 0)
				{
					// With no boolean value, a warning is sent and the markup value keeps whatever
					// it held before. All other non-shared types are formatted with the invariant
					// culture.
					if (cell.getCellState().getBooleanValue() != null)
						cellElem.setValue(com.aspose.slides.ms.System.ValueConverter.formatObject(cell.getCellState().getBooleanValue(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()));
					else
						saveContext.sendWarning2(com.aspose.slides.ms.System.StringHelper.concat(new String[]{"Boolean value is lost for cell ",cell.getCellReference(),"."}), 1);
				}
				else
					cellElem.setValue(com.aspose.slides.ms.System.ValueConverter.formatValue(cell.getCellState().getFormulaData().value, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()));
			}
		}

		// Saving the cell formula.
		saveFormula(cell, cellElem, saveContext);
	}

	/**
	 * Does nothing when the element or its formula is null. Types 0 and 1 keep their formula text
	 * even when parsing fails. Any other non-shared type only sends a warning and keeps no text.
	 * calculateAlways is copied for every formula found, including unsupported ones.
	 */
	private static void loadFormula(ChartDataCell cell, com.aspose.slides.internal.markup.CellElement cellElem, ChartLoadContext loadContext)
	{
		if (cellElem != null && cellElem.getFormula() != null)
		{
			switch (cellElem.getFormula().getType())
			{
				case 1:
				case 0:
				{
					//Parsing the formula
					if (!parseFormula(cell, cellElem.getFormula().getText()))
						loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.format("Formula {0} (type: {1}) is not supported.", new Object[]{cellElem.getFormula().getText(), com.aspose.slides.ms.System.ObjectHelper.toText(cellElem.getFormula())}), 1);

					// Stored after the possible warning, so a formula that failed to parse still
					// keeps its text and state 0.
					cell.getCellState().getFormulaData().formulaText = cellElem.getFormula().getText();
					cell.getCellState().getFormulaData().setFormulaState(0);

					break;
				}

				case 3: //Shared
				{
					// Loading master formula.
					if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(cellElem.getFormula().getRef()))
					{
						// Parsing the formula
						if (parseFormula(cell, cellElem.getFormula().getText()))
						{
							// A master's text is stored only when parsing succeeds, unlike types 0
							// and 1. The master is registered either way, so its slaves can still
							// link to it.
							cell.getCellState().getFormulaData().formulaText = cellElem.getFormula().getText();
							cell.getCellState().getFormulaData().setFormulaState(0);
						}
						else
							loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.format("Formula {0} (type: {1}) is not supported.", new Object[]{cellElem.getFormula().getText(), com.aspose.slides.ms.System.ObjectHelper.toText(cellElem.getFormula())}), 1);

						// Registers the master under its shared index and range so that later
						// findMaster calls from slave cells can find it.
						loadContext.getSharedFormulas().registerMaster(cell, cellElem.getFormula().getSharedIndex(), cellElem.getFormula().getRef());
					}
					else
					{
						//Linking a slave formula to the master formula.
						ChartDataCell masterCell = loadContext.getSharedFormulas().findMaster(cell, cellElem.getFormula().getSharedIndex());
						// A slave seen before its master, or one with an unknown shared index,
						// stops loading with InvalidDataException.
						if (masterCell == null)
							throw new InvalidDataException(com.aspose.slides.ms.System.StringHelper.format("A master formula cell is not found for the cell {0}.", new Object[]{cellElem.getReference()}));

						// The slave points at its master's formula data rather than keeping its
						// own text. The master's slaves list is created on first use.
						cell.getCellState().getFormulaData().master = masterCell.getCellState().getFormulaData();
						if (masterCell.getCellState().getFormulaData().slaves == null)
							masterCell.getCellState().getFormulaData().slaves = new List<>();
						masterCell.getCellState().getFormulaData().slaves.addItem(cell.getCellState().getFormulaData());
					}
					break;
				}

				default:
				{
					loadContext.sendWarning(com.aspose.slides.ms.System.StringHelper.format("Formula {0} (type: {1}) is not supported.", new Object[]{cellElem.getFormula().getText(), com.aspose.slides.ms.System.ObjectHelper.toText(cellElem.getFormula())}), 1);
					break;
				}
			}

			cell.getCellState().getFormulaData().calculateAlways = cellElem.getFormula().isCalculateAlways();
		}
	}

	/**
	 * An external formula takes priority and is written unchanged. Otherwise the cell state picks
	 * the master, slave or single form. Masters get a fresh index and are registered, and slaves
	 * read the index of their registered master.
	 */
	private static void saveFormula(ChartDataCell cell, com.aspose.slides.internal.markup.CellElement cellElem, ChartDataContext2 saveContext)
	{
		com.aspose.slides.internal.markup.FormulaElement extFormula = cell.getCellState().getFormulaData().externalFormula;

		//Saving an external formula.
		if (extFormula != null)
		{
			cellElem.setFormula(extFormula);

			// Only shared formulas that carry a range, the master form, are registered, so later
			// slave cells can find their index.
			if (isSharedFormulaRef(extFormula))
				saveContext.getSharedState().registerMaster(cell, extFormula.getSharedIndex(), extFormula.getRef());
		}
		else
		{
			//Saving the master formula.
			if (cell.getCellState().isSharedMaster())
			{
				com.aspose.slides.internal.markup.FormulaElement formulaRefElem = new com.aspose.slides.internal.markup.FormulaElement();
				formulaRefElem.setText(cell.getFormula());
				formulaRefElem.setType(3);
				// A new shared index is allocated per worksheet, keyed by the worksheet index, and
				// masked to an unsigned 32-bit value.
				formulaRefElem.setSharedIndex(saveContext.getSharedState().allocateSharedIndex(cell.getChartDataWorksheet().getIndex()) & 0xffffffffL);
				formulaRefElem.setRef(cell.getCellState().getSharedRange());
				formulaRefElem.setCalculateAlways(cell.getCellState().getFormulaData().calculateAlways);

				cellElem.setFormula(formulaRefElem);

				saveContext.getSharedState().registerMaster(cell, formulaRefElem.getSharedIndex(), formulaRefElem.getRef());
			}
			else
			{
				//Saving slave formula.
				if (cell.getCellState().isSharedSlave())
				{

					com.aspose.slides.internal.markup.FormulaElement formulaRefElem = new com.aspose.slides.internal.markup.FormulaElement();
					formulaRefElem.setType(3);
					// A slave element carries only its type, shared index and calculation flag; it
					// has no text or range of its own.
					formulaRefElem.setSharedIndex(saveContext.getSharedState().getSharedIndex(cell));
					formulaRefElem.setCalculateAlways(cell.getCellState().getFormulaData().calculateAlways);

					cellElem.setFormula(formulaRefElem);
				}
					//Saving single formula.
				else
				{
					// A null or empty formula removes any formula element from the markup.
					if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(cell.getFormula()))
						cellElem.setFormula((com.aspose.slides.internal.markup.FormulaElement)null);
					else
					{
						com.aspose.slides.internal.markup.FormulaElement formulaRefElem = new com.aspose.slides.internal.markup.FormulaElement();
						formulaRefElem.setText(cell.getFormula());
						formulaRefElem.setType(0);
						formulaRefElem.setCalculateAlways(cell.getCellState().getFormulaData().calculateAlways);
						cellElem.setFormula(formulaRefElem);
					}
				}
			}
		}
	}

	/**
	 * Returns false when the parser yields null, leaving dependencies unchanged. The cell's
	 * zero-based row and column are passed one-based, so the cell at row 0, column 2 is parsed as
	 * row 1, column 3. On success, any references found are added to the workbook dependency list
	 * under the source worksheet id and cell.
	 */
	private static boolean parseFormula(ChartDataCell cell, String formula)
	{
		List tokenPatterns = new List<>();
		// The pattern groups are added in function, reference, operator order, which is the order
		// in which the tokenizer receives them.
		tokenPatterns.addRange(FormulaTokenPatterns.getFunctionPatterns());
		tokenPatterns.addRange(FormulaTokenPatterns.getReferencePatterns());
		tokenPatterns.addRange(FormulaTokenPatterns.getOperatorPatterns());

		FormulaTokenizer tokenizer = new FormulaTokenizer(tokenPatterns, formula);
		FormulaParser parser = new FormulaParser(tokenizer, cell.getRow() + 1, cell.getColumn() + 1, 0);

		//Parsing the formula.
		if (parser.parse() == null)
			return false;

		if (parser.getReferences().size() > 0)
		{
			CellData srcCell = cell.getCellState().getCellData();
			cell.getCellState().getWorksheetState().getWorkbookState().getDependencies().addReferences(srcCell.getWorksheetId(), srcCell, parser.getReferences());
		}

		return true;
	}

	private static boolean isSharedFormulaRef(com.aspose.slides.internal.markup.FormulaElement formulaRef)
	{
		// True only for a shared formula with a non-empty range, the form a master has; a slave
		// carries no range.
		return formulaRef.getType() == 3 && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(formulaRef.getRef());
	}
}
