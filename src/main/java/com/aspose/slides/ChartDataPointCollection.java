package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

/**
 The class which handles data points of chart data series.  */

class ChartDataPointCollection implements IGenericEnumerable<ChartDataPointEntry>
{
	
	/**
	 The collection of all points in this series.  */
	private List<ChartDataPointEntry> points;
	
	/**
	 The workbook this collection belongs to.  */
	private ChartDataWorkbook workbook;
	
/**
 Gets the number of points in this series.
 <returns>The number of elements in the collection</returns>*/
	public final int getCount()
	{
		return points.size();
	}
	
	
/**
 Accesses a data point using the point index.
 <param name="index">The index of the point.</param>
 <returns>The data point for series.</returns>*/
	public final ChartDataPointEntry getPoint(int index)
	{
		return points.get_Item(index);
	}
	
	@Override 
	public final IGenericEnumerator<ChartDataPointEntry> iterator()
	{
		return points.iterator();
	}
	
	
/**
 Adds a point to the collection.
 <param name="point">Point to add to the collection.</param>
 <returns>Index of the added point in the collection.</returns>*/
	final int addPoint(ChartDataPointEntry point)
	{
		points.addItem(point);
		return points.indexOf(point);
	}
	
	
/**
 Initializes the collection.
 <param name="workbook">Reference to value holder for this collection.</param>*/
	ChartDataPointCollection(ChartDataWorkbook workbook)
	{
		points = new List<>();
		this.workbook = workbook;
	}
}
