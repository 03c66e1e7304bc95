/*
 * Lays out and formats an axis title as a rotated text shape. Layout builds a gradient sized to
 * 80% of the title area, while measure and arrange do nothing. The rotation is resolved in layers:
 * the axis position gives a default, then the text vertical type, then an explicit rotation angle,
 * then the same two settings on an overriding text frame, each later layer winning. applyRotation
 * copies the vertical type and left and right margins onto the shape copy, and updateFormat
 * applies the title's line, fill and effect before the base formatting.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.ColorValue;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;

class ChartTitleRotation extends TextLayoutBase
{
	private AxisTitleData titleContext;
	private AxisFormatter chartTitle;

	ChartTitleRotation(AxisFormatter chart) 
	{
		// The title data is captured once, at construction, from the formatter's axis title.
		titleContext = chart.getAxisTitle();
		this.chartTitle = chart;
	}

	@Override 
	protected void layout(LabelOptions options) 
	{
		ChartContext2 context = titleContext.getContext();
		ColorSpaceUtil value = new ColorSpaceUtil(context.getWidth(), context.getHeight()); 
		// shrink to 80% of the available size
		ColorSpaceUtil.multiply(value, 0.8f).copyTo(value); 
		applyGradient(createGradient(titleContext.getTextValue(), value.width, value.height).getInner().getInner());
	}

	final int getTitlePosition() 
	{
		return chartTitle.getAxis().getPosition();
	}

	@Override 
	protected void measure(LabelOptions options)
	{
	}

	@Override
	protected void arrange(LabelOptions options) 
	{
	}

	@Override 
	protected ColorValue getColorValue()
	{
		// An override color takes precedence; the default color is used only when no override is
		// set.
		ColorValue r = titleContext.getOverrideColorValue();
		if (r == null)
		{
			r = titleContext.getDefaultColorValue();
		}
		return r;
	}

	@Override
	protected Color getColor() 
	{
		return titleContext.getColor();
	}

	@Override
	protected float getRotation() 
	{
		// Axis positions 1 and 2 default to 90 degrees, and every other position defaults to 0. A
		// vertical type outside 0 through 5, such as -1, leaves this default in place.
		float retVal = chartTitle.getAxis().getPosition() == 1 || chartTitle.getAxis().getPosition() == 2 ? 90 : 0f;
		// 0 is horizontal text, 1 to 5 are the vertical text types
		switch (chartTitle.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType())
		{
			case 0:
				{
					retVal = 0f;
					break;
				}
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				{
					retVal = 90f;
					break;
				}
		}

		// A set rotation angle replaces the value derived from the vertical type and is negated,
		// so an angle of 30 yields -30. NaN means no angle is set.
		if (!FloatHelper.isNaN(chartTitle.getAxis().getTitle().getTextFormat().getTextBlockFormat().getRotationAngle()))
		{
			retVal = chartTitle.getAxis().getTitle().getTextFormat().getTextBlockFormat().getRotationAngle() * -1f;
		}
		// The overriding text frame repeats the same two checks last, so its settings win over the
		// title's own text format.
		if (chartTitle.getAxis().getTitle().getTextFrameForOverriding() != null)
		{
			switch (chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType())
			{
				case 0:
					{
						retVal = 0f;
						break;
					}
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					{
						retVal = 90f;
						break;
					}
			}

			if (!FloatHelper.isNaN(chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle()))
			{
				retVal = chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle() * -1f;
			}
		}
		return retVal;
	}

	@Override
	protected void applyRotation(AutoShape copy)
	{
		applyTextFormat(chartTitle.getAxis().getTitle().getTextFormat());
		// A vertical type of -1 means unset, so the copy keeps its existing type. The overriding
		// frame is checked afterwards, so its type wins when both are set.
		if (chartTitle.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1)
		{
			copy.getTextFrame().getTextFrameFormat().setTextVerticalType(chartTitle.getAxis().getTitle().getTextFormat().getTextBlockFormat().getTextVerticalType());
		}
		if (chartTitle.getAxis().getTitle().getTextFrameForOverriding() != null && chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType() != -1)
		{
			copy.getTextFrame().getTextFrameFormat().setTextVerticalType(chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType());
		}
		applyTextMargins(copy);
	}

	private void applyTextMargins(AutoShape copy)
	{
		// The left and right margins fall back to 3 when there is no overriding frame or its value
		// is NaN. The top and bottom margins keep whatever the copy already has.
		float deafultMargin = 3;
		final TextFrameFormat format = (TextFrameFormat)copy.getTextFrame().getTextFrameFormat();
		ITextFrameFormat source = null;
		if (chartTitle.getAxis().getTitle().getTextFrameForOverriding() != null)
		{
			source = chartTitle.getAxis().getTitle().getTextFrameForOverriding().getTextFrameFormat();
		}

		TextMargins m = format.getMargins().copy();
		m.left = source != null && !DoubleHelper.isNaN(source.getMarginLeft()) ? source.getMarginLeft() : deafultMargin;
		m.right = source != null && !DoubleHelper.isNaN(source.getMarginRight()) ? source.getMarginRight() : deafultMargin;

		format.setMargins(m.copy());
	}

	@Override
	protected void updateFormat() 
	{
        // Both color arguments are passed as the empty color's ARGB value.
        ChartScale.applyFormat(Color.EMPTY.toArgb(), Color.EMPTY.toArgb(),
                chartTitle.getChartContext(), getRenderContext().getTargetShape(),
                (LineFormat)chartTitle.getAxis().getTitle().getFormat().getLine(),
                (FillFormat)chartTitle.getAxis().getTitle().getFormat().getFill(),
                chartTitle.getAxis().getTitle().getFormat().getEffect());
		super.updateFormat();
	}
}
