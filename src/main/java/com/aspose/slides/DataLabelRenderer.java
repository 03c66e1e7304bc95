/*
 * Builds, measures and draws the text of a chart data label for one point of one series.
 * measureLabel and renderLabelAt each read the point's label settings and choose the category or
 * value list by the chart info mode. They then format a series value, a scaled Y value and a
 * secondary value, and join the enabled parts with a separator. measureLabel returns the size of
 * that text, while renderLabelAt sets the label bounds, draws an optional legend key and passes
 * the text to drawText. formatValue, isDateFormat and serialToDate turn raw values into strings,
 * and isNegativeRed turns the brush red for negative numbers under a [red] format.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.diagnostics.ExceptionLog;
import com.aspose.slides.internal.arrays.DateTimeValue;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.internal.arrays.MathHelper;
import com.aspose.slides.internal.arrays.ObjectUtil;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.TimeSpanHelper;
import com.aspose.slides.pa5e0ff62.arrays.TypeInfo;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.BrushWrapper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.Rect;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.drawing.TextFormat;
import com.aspose.slides.internal.arrays.drawing.TextMetrics;
import com.aspose.slides.internal.arrays.drawing.TextStyle;

/**
 * Has no instance fields, and every rendering method is static; instances exist only for the copy
 * and equality contract of the base type.
 */
class DataLabelRenderer extends com.aspose.slides.internal.drawing.ValueObject 
{
	/**
	 * Padding added around the label text when renderLabelAt sets the layout bounds; it is a
	 * mutable static, so a change affects every label drawn afterwards.
	 */
	static int margin = 3;

	public DataLabelRenderer()
	{
	}

	/**
	 * Returns the size the label for this series index and point would need, or a zero size when
	 * the label is hidden or its text is empty. The text is measured against the given width and
	 * half the series bounds height. When a legend key is shown, the key's width is added to the
	 * text width, while the height stays the text height.
	 */
	static DrawContext measureLabel(Graphics g, SeriesCollection seriesCollection, int index, int point, int width, ChartModel model, ChartInfo info)
	{
		Series series = seriesCollection.getSeries(index);
		SeriesData master = series.getSeriesData();
		DataPoint pt = series.getPoints().getPoint(point);
		DataLabelInfo label = pt.getLabel();
		if (!label.isShown())
			return new DrawContext(0, 0);

		List<DataItem> cats;
		List<DataItem> values = null;
		boolean byCat = false;

		// Mode 0 reads the category list and its by-category flag. Any other mode reads the value
		// list and its by-value flag, and shows the labels list instead when that flag is set and
		// the chart title is missing or hidden.
		if (info.getMode() == 0)
		{
			byCat = master.getOptions().byCategory;
			cats = master.getOptions().getCategories();
			values = cats;
		}
		else
		{
			byCat = master.getOptions().byValue;
			cats = master.getOptions().getValues();
			values = cats;
			if ((model.getChart().getTitle() == null || !model.getChart().getTitle().isVisible())
				&& byCat)
				values = master.getOptions().getLabels();
		}

		String formatCode = label.getFormatCode();
		boolean sourceLinked = label.isQuoted();
		boolean useCustomFormat = label.hasCustomFormat();

		String seriesName = series.getName();
		String seriesValue = null;

		// For the series types isSpecialType accepts, the point's own value is formatted; with a
		// custom format, the point's number format and separator flag replace the label's.
		if (isSpecialType(series.getType()))
		{
			Object value = pt.getValue();
			seriesValue = formatValue(value, formatCode, sourceLinked);
			if (useCustomFormat)
				seriesValue = formatValue(value, pt.getNumberFormat(), pt.isUseSeparator());
		}
		else if (byCat)
		{
			// A point past the end of the list gets an empty format and no link flag, and its
			// value string is left empty below.
			String itemFormat = point < cats.size() ? values.get_Item(point).getText() : "";
			boolean itemLinked = point < cats.size() ? values.get_Item(point).isFlag() : false;
			if (useCustomFormat)
			{
				formatCode = itemFormat;
				sourceLinked = itemLinked;
			}
			if (point < cats.size())
			{
				// The value is shown as an empty string when the category value is not found in
				// the series value list.
				int found = ItemLookup.indexOf(cats.get_Item(point).getValue(), master.getValueList());
				Object value = values.get_Item(point).getValue();
				seriesValue = found == -1 ? "" : formatValue(value, formatCode, sourceLinked);
			}
			else
			{
				seriesValue = "";
			}
		}
		else
		{
			// Otherwise the value comes from the chart info list by point index, and is blank past
			// the end of that list.
			seriesValue = point >= info.values.size() ? "" : formatValue(info.values.get_Item(point), formatCode, sourceLinked);
		}

		ChartInfo info2 = LayoutHelper.computeInfo(model, info);
		double value2 = pt.getYValue();
		double value3 = info2.getAxis().isLogarithmic() ? info2.toLogScale(value2) : value2;
		// On a linear axis the Y value is scaled by ten to the power of the display unit, so 2.5
		// with a display unit of 2 gives 250; on a logarithmic axis the log-scaled value is used
		// as is.
		double pcent = info2.getAxis().isLogarithmic() ? value3 : value3 * MathHelper.pow(10.0, info2.getAxis().getDisplayUnit());
		String number = formatValue(pcent, formatCode, sourceLinked);
		if (useCustomFormat)
			number = formatValue(pcent, pt.getPercentFormat(), pt.isPercentSeparator());
		String cat2 = formatValue(pt.getSecondaryValue(), formatCode, sourceLinked);
		if (useCustomFormat)
			cat2 = formatValue(pt.getSecondaryValue(), pt.getSecondaryFormat(), pt.isSecondarySeparator());

		// getSeparator does not depend on which parts are shown, unlike getSeparatorFor.
		String separator = getSeparator(label.getSeparatorType());

		TextStyle textStyle = label.getLayout().getFont();
		int angle = label.getAngle();
		int hAlign = label.getHAlign();
		int vAlign = label.getVAlign();

		DrawContext legendKeySize = new DrawContext(0, 0);
		if (label.isShowLegendKey())
		{
			// Only the key's size is needed here; it is copied into legendKeySize for the width
			// added at the end.
			ShapeRenderer.getRenderer(g, model).copyTo(legendKeySize);
		}

		String text = "";

		// Enabled parts are joined in a fixed order: series name, value, percent, category. A
		// separator goes in only after non-empty text, so a name Sales and a value 12 with
		// separator type 0 give "Sales, 12". Custom text replaces all of them.
		if (label.getCustomText() == null)
		{
			if (label.isShowSeriesName())
				text = StringHelper.concat(text, seriesName);
			if (label.isShowValue())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, seriesValue);
			}
			if (label.isShowPercent())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, number);
			}
			if (label.isShowCategory())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, cat2);
			}
		}
		else
		{
			text = label.getCustomText();
		}

		TextMetrics metrics = TextLayout.measure(g, text, angle, textStyle, new DrawContext(width, master.getBounds().getHeight() * 0.5f).toSize(), hAlign, vAlign).getMetrics();
		if ("".equals(text))
			return new DrawContext(0, 0);
		return label.isShowLegendKey() ? new DrawContext(metrics.getWidth() + legendKeySize.getWidth(), metrics.getHeight()) : new DrawContext(metrics.getWidth(), metrics.getHeight());
	}

	/**
	 * Converts the integer rectangle to float coordinates and draws the label there.
	 */
	static void renderLabel(Graphics g, SeriesCollection seriesCollection, int index, int point, Rect rect, ChartModel model, ChartInfo info)
	{
		RectF rectF = new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
		renderLabelAt(g, seriesCollection, index, point, rectF.copy(), model, info);
	}

	/**
	 * Draws one point's label in the given rectangle. It skips the label when it is hidden, or
	 * when a bounded layout axis puts the rectangle outside the chart width or height. The
	 * rectangle is passed through the series transform before any text is built, so all later
	 * positions are in transformed coordinates.
	 */
	static void renderLabelAt(Graphics g, SeriesCollection seriesCollection, int index, int point, RectF rectF, ChartModel model, ChartInfo info)
	{
		Series series = seriesCollection.getSeries(index);
		SeriesData master = series.getSeriesData();
		DataPoint pt = series.getPoints().getPoint(point);
		DataLabelInfo label = pt.getLabel();
		if (!label.isShown())
			return;
		if (label.getLayout().isHorizontalBounded() && (rectF.getX() < 0 || rectF.getRight() > master.getChartWidth()))
			return;
		if (label.getLayout().isVerticalBounded() && (rectF.getY() < 0 || rectF.getBottom() > master.getChartHeight()))
			return;
		// transform works on an array, so the rectangle is wrapped and the result copied back into
		// rectF.
		RectF[] rectFs = new RectF[] { rectF };
		master.transform(rectFs);
		rectFs[0].copyTo(rectF);
		List<DataItem> cats;
		List<DataItem> values = null;
		boolean byCat = false;

		if (info.getMode() == 0)
		{
			byCat = master.getOptions().byCategory;
			cats = master.getOptions().getCategories();
			values = cats;
		}
		else
		{
			byCat = master.getOptions().byValue;
			cats = master.getOptions().getValues();
			values = cats;
			if ((model.getChart().getTitle() == null || !model.getChart().getTitle().isVisible()) && byCat)
				values = master.getOptions().getLabels();
		}

		String formatCode = label.getFormatCode();
		boolean sourceLinked = label.isQuoted();
		boolean useCustomFormat = label.hasCustomFormat();

		String seriesName = series.getName();
		String seriesValue = null;
		// lessZero and lessZero2 record whether the value or the scaled Y value is negative under
		// a [red] custom format; either one turns the label brush red.
		boolean lessZero = false;
		if (isSpecialType(series.getType()))
		{
			Object value = pt.getValue();
			seriesValue = formatValue(value, formatCode, sourceLinked);
			if (useCustomFormat)
			{
				seriesValue = formatValue(value, pt.getNumberFormat(), pt.isUseSeparator());
				lessZero = isNegativeRed(value, pt.getNumberFormat());
			}
		}
		else if (byCat)
		{
			String itemFormat = point < cats.size() ? values.get_Item(point).getText() : "";
			boolean itemLinked = point < cats.size() ? values.get_Item(point).isFlag() : false;
			if (useCustomFormat)
			{
				formatCode = itemFormat;
				sourceLinked = itemLinked;
			}
			if (point < cats.size())
			{
				Object value = cats.get_Item(point).getValue();
				int found = ItemLookup.indexOf(value, master.getValueList());
				Object shownValue = values.get_Item(point).getValue();
				seriesValue = found == -1 ? "" : formatValue(shownValue, formatCode, sourceLinked);
				// The red check tests the category value rather than the shown value.
				if (useCustomFormat)
					lessZero = isNegativeRed(value, formatCode);
			}
			else
			{
				seriesValue = "";
			}
		}
		else
		{
			seriesValue = point >= info.values.size() ? "" : formatValue(info.values.get_Item(point), formatCode, sourceLinked);
			if (point < info.values.size() && useCustomFormat)
				lessZero = isNegativeRed(info.values.get_Item(point), formatCode);
		}

		ChartInfo info2 = LayoutHelper.computeInfo(model, info);
		double value2 = pt.getYValue();
		double value3 = info2.getAxis().isLogarithmic() ? info2.toLogScale(value2) : value2;
		double pcent = info2.getAxis().isLogarithmic() ? value3 : value3 * MathHelper.pow(10.0, info2.getAxis().getDisplayUnit());
		String number = formatValue(pcent, formatCode, sourceLinked);
		boolean lessZero2 = false;
		if (useCustomFormat)
		{
			number = formatValue(pcent, pt.getPercentFormat(), pt.isPercentSeparator());
			lessZero2 = isNegativeRed(pcent, pt.getPercentFormat());
		}
		String cat2 = formatValue(pt.getSecondaryValue(), formatCode, sourceLinked);
		if (useCustomFormat)
			cat2 = formatValue(pt.getSecondaryValue(), pt.getSecondaryFormat(), pt.isSecondarySeparator());

		String separator = getSeparator(label.getSeparatorType());

		TextStyle textStyle = label.getLayout().getFont();
		BrushSource brush = label.getLayout().getStyle().getBrush();
		int angle = label.getAngle();
		int hAlign = label.getHAlign();
		int vAlign = label.getVAlign();
		// The legend key size is fetched even when no key is shown, but it is only used when one
		// is.
		DrawContext legendKeySize = ShapeRenderer.getRenderer(g, model).toSize();

		int textX = (int)rectF.getX();
		int textY = (int)rectF.getY();
		int textW = (int)rectF.getWidth();
		int textH = (int)rectF.getHeight();

		// The label bounds get a margin on every side; the horizontal one only when a legend key is drawn
		int boundX = label.isShowLegendKey() ? textX - margin : textX;
		int boundY = textY - margin;
		// Example: text at x 10 and width 50 with a legend key gives bounds at x 7 with width 56.
		// Without a key, x and width stay 10 and 50, while y always moves up by 3 and height grows
		// by 6.
		int boundW = label.isShowLegendKey() ? textW + 2 * margin : textW;
		int boundH = textH + 2 * margin;

		label.getLayout().bounds = new Rect(boundX, boundY, boundW, boundH);
		label.getLayout().reset();

		if (label.isShowLegendKey())
		{
			// The key is drawn at the rectangle's top-left at its own size; the text area then
			// starts after it and narrows by the same width.
			ShapeRenderer.renderLegendKey(g, new RectF(rectF.getX(), rectF.getY(), legendKeySize.getWidth(), legendKeySize.getHeight()).copy(), series);
			textX += (int)legendKeySize.getWidth();
			textW -= (int)legendKeySize.getWidth();
		}

		String text = "";

		if (label.getCustomText() == null)
		{
			if (label.isShowSeriesName())
				text = StringHelper.concat(text, seriesName);
			if (label.isShowValue())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, seriesValue);
			}
			if (label.isShowPercent())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, number);
			}
			if (label.isShowCategory())
			{
				if (!"".equals(text))
					text = StringHelper.concat(text, separator);
				text = StringHelper.concat(text, cat2);
			}
		}
		else
		{
			text = label.getCustomText();
		}

		Rect rect = new Rect(textX, textY, textW, textH);
		if (lessZero || lessZero2)
			BrushSource.getRedBrush().assignTo(brush);

		// The series state flags are saved, set to 4 while text is drawn for a reversed primary
		// axis with default label axes, and restored afterwards, so later drawing sees the old
		// flags.
		int flags = master.getState().getFlags();
		if (master.getAxes().getPrimary().isReversed() && label.getLayout().getAxes().isDefault())
			master.getState().setFlags(4);
		drawText(g, label, rect.copy(), text, angle, textStyle, brush.getHandle(), hAlign, vAlign);
		if (master.getAxes().getPrimary().isReversed() && label.getLayout().getAxes().isDefault())
			master.getState().setFlags(flags);
	}

	/**
	 * Maps a separator type to its text. Types 0 and 2 both give a comma and a space, and any type
	 * outside 0 to 5 gives an empty string, which runs the parts together.
	 */
	static String getSeparator(int type)
	{
		String sep = "";
		switch (type)
		{
			case 0:
				sep = ", ";
				break;
			case 1:
				sep = " ";
				break;
			case 2:
				sep = ", ";
				break;
			case 3:
				sep = "; ";
				break;
			case 4:
				sep = ". ";
				break;
			case 5:
				sep = "\n";
				break;
		}
		return sep;
	}

	/**
	 * Like getSeparator, except that type 0 becomes a line break when only the value is shown in
	 * legend style, with neither series name nor percent.
	 */
	static String getSeparatorFor(DataLabelInfo label)
	{
		int type = label.getSeparatorType();
		String sep = "";
		switch (type)
		{
			case 0:
				if (label.isShowValue() && label.isLegendStyle() && !label.isShowSeriesName() && !label.isShowPercent())
					sep = "\n";
				else
					sep = ", ";
				break;
			case 1:
				sep = " ";
				break;
			case 2:
				sep = ", ";
				break;
			case 3:
				sep = "; ";
				break;
			case 4:
				sep = ". ";
				break;
			case 5:
				sep = "\n";
				break;
		}
		return sep;
	}

	/**
	 * Turns a value into label text: null gives an empty string, and a null format gives toString.
	 * A number under a date-like format is read as a serial day count and formatted as a date with
	 * the source-linked flag; anything else goes to NumberFormatter with the flag false. If
	 * formatting throws MarkupException, the error is logged and toString is used.
	 */
	static String formatValue(Object value, String formatCode, boolean sourceLinked)
	{
		if (value == null)
			return "";
		if (formatCode == null && value != null)
			return value.toString();

		String seriesValue = "";

		int tc = TypeInfo.getTypeCodeOf(ObjectUtil.typeOf(value));

		try
		{
			// Numbers shown with a date format are taken as serial dates
			if (isDateFormat(formatCode) && (tc == 14 || tc == 9))
			{
				DateTimeValue date = new DateTimeValue();
				switch (tc)
				{
					// The casts match the two type codes admitted by the check above, so no other
					// value type reaches them.
					case 9:
						serialToDate((Integer)value).copyInto(date);
						return NumberFormatter.format(date.normalized(), formatCode, sourceLinked);
					case 14:
						serialToDate((Double)value).copyInto(date);
						return NumberFormatter.format(date.normalized(), formatCode, sourceLinked);
				}
			}
			seriesValue = NumberFormatter.format(value, formatCode, false);
		}
		catch (MarkupException e)
		{
			ExceptionLog.record(e);
			// Fallback
			seriesValue = value.toString();
		}

		return seriesValue;
	}

	/**
	 * Returns the red brush for a negative number whose lower-cased format contains [red] after
	 * its first character. It returns the given brush otherwise, including for empty formats and
	 * other type codes.
	 */
	static BrushSource pickValueColor(Object value, String formatCode, BrushSource brush)
	{
		if (formatCode == null || "".equals(formatCode))
			return brush;

		int tc = TypeInfo.getTypeCodeOf(ObjectUtil.typeOf(value));
		if (tc != 14 && tc != 9)
			return brush;
		if (StringHelper.indexOf(StringHelper.toLower(formatCode), "[red]") <= 0)
			return brush;
		return ((Number)value).doubleValue() < 0 ? BrushSource.getRedBrush() : brush;
	}

	/**
	 * Same test as pickValueColor, returned as a boolean. For example, -5 with format 0;[Red]-0
	 * finds [red] at position 2 and gives true, while 5, or any format that starts with [Red],
	 * gives false.
	 */
	static boolean isNegativeRed(Object value, String formatCode)
	{
		if (formatCode == null || "".equals(formatCode))
			return false;

		int tc = TypeInfo.getTypeCodeOf(ObjectUtil.typeOf(value));
		if (tc != 14 && tc != 9)
			return false;
		if (StringHelper.indexOf(StringHelper.toLower(formatCode), "[red]") <= 0)
			return false;
		if (((Number)value).doubleValue() < 0)
			return true;
		return false;
	}

	/**
	 * Reports whether a format looks like a date or time by searching it, both as given and
	 * upper-cased, for any of a fixed set of fragments. For instance, d-mmm matches MMM once
	 * upper-cased. Because MM is in the set, any format containing mm in either case counts as a
	 * date format.
	 */
	private static boolean isDateFormat(String customFormat)
	{
		String[] formats = new String[] { "MMM", "DD", "YYYY", "M/", "/M", "/D", "D/", "/Y", "Y/", "-M", "M-", "-D", "D-", "-Y", "Y-", "MM/DD", "DD/MM", "M/D", "D/M", "MM-DD", "DD-MM", "M-D", "D-M", "H:MM", "MM:SS", "\u0414\u043a", "\u0424\u0412", "\u0418\u0425", "\u041a\u00b1", "\u00b7\u0426", "\u0413\u043b", "MM" };
		for (int i = 0; i < formats.length; i++)
		{
			if (StringHelper.indexOf(customFormat, formats[i]) != -1 || StringHelper.indexOf(StringHelper.toUpper(customFormat), formats[i]) != -1)
				return true;
		}
		return false;
	}

	/**
	 * Converts a serial day count to a date counted from the base date. Negative serials return
	 * the base date, and serials above the upper limit clamp to the last second of year 9999.
	 * Serials below 60 move forward by one day, so 59 is taken as 60 days past the base, while 60
	 * and above are used unchanged.
	 */
	private static DateTimeValue serialToDate(double serial)
	{
		DateTimeValue baseDate = new DateTimeValue(1899, 12, 30, 0, 0, 1);
		if (serial < 0)
			return baseDate;
		if (serial > 2958465.99)
			return new DateTimeValue(9999, 12, 31, 23, 59, 59);

		if (serial < 60)
			serial += 1;

		return DateTimeValue.addTicks(baseDate, TimeSpanHelper.fromSerial(serial)).normalized();
	}

	/**
	 * True only for type codes 53 and 68, which measureLabel and renderLabelAt use to format the
	 * point's own value instead of category or chart info values.
	 */
	static boolean isSpecialType(int type)
	{
		switch (type)
		{
			case 53:
			case 68:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Returns a factor of 6, 2, 7 or 1 for each series type code. Codes not listed, such as 58,
	 * fall back to 2, the same as the explicit group.
	 */
	static int getFontFactor(int type)
	{
		switch (type)
		{
			case 0:
			case 3:
			case 6:
			case 7:
			case 10:
			case 11:
			case 14:
			case 15:
			case 18:
			case 33:
			case 34:
			case 38:
			case 41:
			case 44:
				return 6;
			case 1:
			case 2:
			case 4:
			case 5:
			case 8:
			case 9:
			case 12:
			case 13:
			case 16:
			case 17:
			case 32:
			case 35:
			case 36:
			case 37:
			case 39:
			case 40:
			case 42:
			case 43:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 66:
			case 67:
				return 2;
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
			case 68:
			case 69:
				return 7;
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
				return 1;
			default:
				return 2;
		}
	}

	/**
	 * Draws text in the bounds with the label's alignment, rotated by angle. When the label's
	 * format axes have a reversed primary axis and its layout axes are default, the text mode is
	 * set to 4 for the draw and then restored.
	 */
	public static void drawText(Graphics g, DataLabelInfo label, Rect bounds, String text, int angle, TextStyle style, BrushSource brush, int hAlign, int vAlign)
	{
		boolean reverse = false;
		int textModes = g.getTextMode();
		if (label.getLayout().getFormatOptions().getAxes().getPrimary().isReversed() && label.getLayout().getAxes().isDefault())
		{
			reverse = true;
			g.setTextMode(4);
		}

		TextFormat format = new TextFormat(TextFormat.getDefault());
		format.setAlignH(TextLayout.toAlignment(hAlign));
		format.setAlignV(TextLayout.toAlignment(vAlign));

		// toRightAngle picks the path. A result of 0 draws straight into the bounds, 90 rotates
		// about the centre with width and height swapped, and any other result measures the text
		// and rotates it freely.
		switch (MathHelper.toRightAngle(angle))
		{
			case 0:
				g.drawString(text, style, new BrushWrapper(brush.getHandle()), bounds.copy(), format);
				break;
			case 90:
				g.translate(bounds.getLeft() + bounds.getWidth() / 2, bounds.getTop() + bounds.getHeight() / 2);
				g.rotate(-angle);
				// Example: bounds 100 wide and 20 high give a rotated box at -10, -50 of size 20
				// by 100, centred on the origin set by translate.
				Rect textBounds = new Rect(-bounds.getHeight() / 2, -bounds.getWidth() / 2, bounds.getHeight(), bounds.getWidth());
				g.drawString(text, style, new BrushWrapper(brush.getHandle()), textBounds.copy(), format);
				g.restore();
				break;
			default:
				// Measure the unwrapped text against the diagonal of the bounds, then draw it rotated about their centre
				double hypot = MathHelper.sqrt(MathHelper.pow(bounds.getWidth(), 2.0) + MathHelper.pow(bounds.getHeight(), 2.0));
				format.setWrap(4096);
				DrawContext size = g.measureString(text, style, (int)hypot, format).toSize();

				g.translate(bounds.getLeft() + bounds.getWidth() / 2, bounds.getTop() + bounds.getHeight() / 2);
				g.rotate(-angle);
				RectF textBounds2 = new RectF(-size.getWidth() / 2.0F, -size.getHeight() / 2.0F, size.getWidth(), size.getHeight());
				g.drawStringAt(text, style, new BrushWrapper(brush.getHandle()), textBounds2.copy(), format);
				g.restore();
				break;
		}

		if (reverse)
			g.setTextMode(textModes);
	}

	/**
	 * Nothing to copy, because the class has no fields; createCopy therefore returns a fresh empty
	 * instance.
	 */
	public void copyTo(DataLabelRenderer d)
	{
	}

	public DataLabelRenderer createCopy()
	{
		DataLabelRenderer dst = new DataLabelRenderer();
		copyTo(dst);
		return dst;
	}

	@Override
	public Object clone()
	{
		return createCopy();
	}

	/**
	 * Always true, so any two instances compare equal.
	 */
	private boolean isEqualTo(DataLabelRenderer obj)
	{
		return true;
	}

	/**
	 * With assertions enabled, a null argument fails the assert before the null check runs.
	 * Otherwise it rejects null and other types, and treats every other instance as equal.
	 */
	@Override
	public boolean equals(Object p1)
	{
		assert(p1 != null);
		if (ObjectUtil.referenceEquals(null, p1))
			return false;
		if (ObjectUtil.referenceEquals(this, p1))
			return true;
		if (!(p1 instanceof DataLabelRenderer))
			return false;
		return isEqualTo((DataLabelRenderer)p1);
	}

	/**
	 * Delegates to p1.equals, so p1 must not be null.
	 */
	static public boolean equal(DataLabelRenderer p1, DataLabelRenderer p2)
	{
		return p1.equals(p2);
	}

	/**
	 * Same as clone, returning a new instance from createCopy.
	 */
	@Override
	public Object Clone()
	{
		return this.createCopy();
	}

	@Override
	public void CloneTo(Object p1)
	{
		this.copyTo((DataLabelRenderer)p1);
	}
}
