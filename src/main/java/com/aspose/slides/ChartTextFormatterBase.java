/*
 * Wraps a chart data point for data-label text formatting. The constructor hands the point's owner
 * to the ChartDataLabelView base and keeps the point itself, which subclasses read back through
 * getSource, or as its format string through getSortedDescendants. limitPrecision is a stateless
 * numeric helper.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.TypeHelper;

abstract class ChartTextFormatterBase extends ChartDataLabelView
{
	private DataPoint source;

	/** 
	 Initializes a new instance of the &lt;see cref=&quot;ChartTextFormatterBase&quot;&gt;ChartTextFormatterBase&lt;/see&gt; class.
	 
	 @param dataPoint The data point.
	*/
	protected ChartTextFormatterBase(DataPoint dataPoint)
	{
		super(dataPoint.getOwner());
		this.source = dataPoint;
	}

	protected final String getSortedDescendants()
	{
		return this.source.getFormat().getFormatString();
	}

	protected final DataPoint getSource()
	{
		return this.source;
	}

	/**
	 * Trims only when |value| prints longer than 11 characters and has a fractional part, keeping
	 * digitsAfterDot - (size - 11) decimals, capped at 15. Example: a 14-character text with a
	 * 6-digit fraction rounds to 3 decimals; with a 2-digit fraction, fewer than the 3 excess
	 * characters, it rounds to a whole number.
	 */
	protected static double limitPrecision(double value)
	{
		if (com.aspose.slides.ms.System.DoubleExtensions.toString(com.aspose.slides.ms.System.MathExtensions.abs(value)).length() > 11)
		{
			int size = com.aspose.slides.ms.System.DoubleExtensions.toString(com.aspose.slides.ms.System.MathExtensions.abs(value)).length();
			// The minus 2 drops the leading "0." from the printed fraction.
			double digitsAfterDot = com.aspose.slides.ms.System.MathExtensions.abs(value % 1) > 0 ? com.aspose.slides.ms.System.DoubleExtensions.toString(com.aspose.slides.ms.System.MathExtensions.abs(value % 1)).length() - 2 : 0;
			if (digitsAfterDot > 0)
			{
				if (size - 11 <= digitsAfterDot)
				{
					double tempVar = digitsAfterDot - (size - 11);
					int decimals = TypeHelper.toInt32(Double.valueOf(tempVar), 14);
					if (decimals > 15)
					{
						decimals = 15;
					}
					value = com.aspose.slides.ms.System.MathExtensions.round(value, decimals);
				}
				else
				{
					value = com.aspose.slides.ms.System.MathExtensions.round(value, 0);
				}
			}
		}
		return value;
	}
}
