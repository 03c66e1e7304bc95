/*
 * Adapts a ChartDataWorkbook to the ChartDataSource interface. The data flag, name and worksheet
 * count are forwarded to the workbook each time they are asked for. The worksheet source and cell
 * source are built once in the constructor and returned as they are. findCell scans the worksheets
 * in order and stops at the first sheet whose range map resolves the cell name.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartDataWorkbookAdapter implements ChartDataSource
{
	private ChartDataWorkbook workbook;
	private final WorksheetSource worksheets;
	private final CellSource cellSource;
	
	@Override
	public final boolean hasData() 
	{
		return workbook.hasData(); 
	}
	
	public final String getName() 
	{ 
		return workbook.getWorkbookName(); 
	}
	
	@Override
	public final WorksheetSource getWorksheets() 
	{ 
		return worksheets; 
	}
	
	@Override
	public final CellSource getCellSource() 
	{ 
		return cellSource; 
	}
	
	@Override
	public final void setHasData(boolean value) 
	{ 
		workbook.setHasData(value); 
	}
	
	public final int getWorksheetCount() 
	{
		return workbook.getWorksheets().size(); 
	}
	
	public ChartDataWorkbookAdapter(ChartDataWorkbook workbook)
	{
		this.workbook = workbook;
		this.worksheets = new WorkbookWorksheetSource(workbook);
		// The cell source is given this adapter itself rather than the workbook, so it sees the
		// workbook only through the adapter's methods.
		this.cellSource = new AdapterCellSource(this);
	}
	
	@Override
	public final FormulaContext getWorksheet(String name) 
	{
		// The cast requires the worksheet collection to be a ChartDataWorksheetCollection; any
		// other collection type throws ClassCastException.
		return ((ChartDataWorksheetCollection)workbook.getWorksheets()).getWorksheetByName(name).getFormulaContext();
	}
	
	/**
	 * sheetName works as a one-element out parameter. It is reset to null first, so when no sheet
	 * resolves cellName both the returned cell and sheetName[0] are null.
	 */
	public final SheetResolver findCell(String cellName, String[] sheetName)
	{
		sheetName[0] = null;
		SheetResolver cell = null;

		Iterator<IChartDataWorksheet> enumerator = workbook.getWorksheets().iterator();
		try
		{
			while (enumerator.hasNext())
			{
				ChartDataWorksheet worksheet = (ChartDataWorksheet)enumerator.next();
	
				cell = worksheet.getRangeMap().find(cellName);
				if (cell != null)
				{
					sheetName[0] = worksheet.getName();
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements IDisposable, so it is
			// released after the early break and when an exception is thrown.
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(enumerator, com.aspose.slides.ms.System.IDisposable.class))
				((IDisposable)enumerator).dispose();
		}
		
		return cell;
	}
}
