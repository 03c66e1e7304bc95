/*
 * Builds, measures and formats the text of one chart axis label from a cell value and the axis
 * that owns it. The rendering hooks decide its size and angle. getText picks the label string: a
 * string value is shown as is, a tick-calculator source that is not linked is formatted as a date
 * by formatNumber, and any other value is formatted with the code from getNumberFormat3. Value
 * axes are measured from formatValue instead, which scales the number by the owner's display unit.
 * applyPosition measures each line once and caches the widest width and tallest height in
 * sizeCache.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.globalization.Culture;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MatchPredicate;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class AxisLabelFormatter extends AutoShapeText {
	/**
	 * Value behind the label text; getText, formatNumber and formatValue read it through
	 * getSortedDescendants.
	 */
	private Object cellValue;
	/**
	 * Starts equal to cellValue and is read only by formatValue for sources that are not value
	 * axes.
	 */
	private Object rawValue;
	/**
	 * While false, a tick-calculator source formats its label through formatNumber instead of the
	 * general path.
	 */
	private boolean linked;
	/**
	 * NaN means no override, so getAngle uses the owner's rotation angle.
	 */
	private float fixedSize = Float.NaN;
    private int level;
    private AxisBase source;
    /**
     * Format codes that isSupportedFormat rejects; a matching code is swapped for the current
     * culture's short date pattern.
     */
    private String[] numberFormats = new String[] { "m/d/yyyy" };

    AxisLabelFormatter(Object rawValue, AxisBase source) {
    	this.source = source;
        setCellValue(rawValue);
        setRawValue(rawValue);
    }

    @Override
    protected void onApplyStyle(RenderContext renderContext) {
        PointF size;
        // An empty label with no size limits still reserves the auto shape's height but no width,
        // so layout keeps a row for it.
        if (StringHelper.isNullOrEmpty(this.getText()) && renderContext.getMaxWidth() == 0 && renderContext.getMaxHeight() == 0) {
            size = new PointF(0, autoShape != null ? autoShape.getHeight() : 0);
        } else {
            PointF result;
            // Value axes measure the number after display-unit scaling; every other axis measures
            // the text from getText.
            result = TypeHelper.is(source, ValueAxisBase.class) ? applyDimensions(renderContext) : prepareApply(renderContext);
            size = new PointF();
            result.copyTo(size);
        }

        copyBoundsTo(size.copy());
    }

    @Override
    protected void onApplySize(RenderContext renderContext) {
    }

    @Override
    protected Font markNeedsLayout() {
        return source.getOwner3().getFont();
    }

    @Override
    protected ArgbColor getTextStyle() {
        return LabelTextFormatter.applyNegativeColor(getSortedDescendants(), source.getOwner3().getAxis().getNumberFormat(), source.getOwner3().getTextColor().copy());
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    protected void onApplyLayout(RenderContext renderContext) {
    }

    @Override
    protected void onRefresh() {
        // Hidden labels skip the base refresh entirely.
        if (!isVisible2()) {
            return;
        }

        super.onRefresh();
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        level = value;
    }

    final float getFixedSize() {
        return fixedSize;
    }

    final void setFixedSize(float value) {
        fixedSize = value;
    }

    @Override
    protected float getAngle() {
        // Any non-NaN fixed size, including 0, overrides the axis rotation.
        if (!FloatHelper.isNaN(getFixedSize())) {
            return getFixedSize();
        }
        return source.getOwner3().getRotationAngle();
    }

    /**
     * Filled by applyPosition and returned as is while not empty; nothing in this class clears it.
     */
    private PointF2 sizeCache = new PointF2();

    // Formats listed in numberFormats are treated as unsupported
    private boolean isSupportedFormat(String format) {
        return !ArrayHelper.exists(numberFormats, new MatchPredicate() {
            @Override
            public boolean invoke(Object obj) {
                String item = (String) obj;
                return StringHelper.areEqual(item, format);
            }
        });
    }

    private String getNumberFormat3() {
        if (!TypeHelper.is(source, DateAxisSource.class)) {
            return source.getOwner3().getAxis().getNumberFormat();
        }

        // The category collection follows the first series: if it plots on the secondary axis, its
        // secondary categories supply the source format.
        ChartCategoryCollection categories = source.dataSeries.get_Item(0).getSeries().getPlotOnSecondAxis()
        		? (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getSecondaryCategories()
        				: (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getCategories();

        // A missing source format code counts as "General".
        String numberFormat = StringHelper.isNullOrEmpty(categories.getSourceFormat().getFormatCode()) ? "General" : categories.getSourceFormat().getFormatCode();

        // "m/d/yyyy" is in numberFormats, so a category format of "m/d/yyyy" becomes the culture's
        // short date pattern, while "General" passes through.
        return !isSupportedFormat(numberFormat) ? Culture.getCurrent().getDateFormat().getShortDatePattern() : numberFormat;
    }

    @Override
    protected void configureShape(AutoShape shape) {
        applyTextFormat(source.getOwner3().getAxis().getTextFormat());

        // -1 marks an unset vertical type, so the shape keeps its own value.
        if (source.getOwner3().getAxis().getTextFormat().getTextBlockFormat().getTextVerticalType() != -1) {
            shape.getTextFrame().getTextFrameFormat().setTextVerticalType(source.getOwner3().getAxis().getTextFormat().getTextBlockFormat().getTextVerticalType());
        }

		IParagraphFormat paragraphFormat;
        Iterator iterator = shape.getTextFrame().getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
            	paragraphFormat = ((IParagraph) iterator.next()).getParagraphFormat();

                // As with the vertical type, -1 means no alignment override and each paragraph
                // keeps its own.
                if (source.getOwner3().getAxis().getTextFormat().getParagraphFormat().getAlignment() != -1) {
                	paragraphFormat.setAlignment(source.getOwner3().getAxis().getTextFormat().getParagraphFormat().getAlignment());
                }
            }
        } finally {
            // The iterator is disposed even if setting an alignment throws.
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final Object getSortedDescendants() {
        return cellValue;
    }

    final void setCellValue(Object value) {
        cellValue = value;
    }

    final Object isEffectivelyVisible() {
        return rawValue;
    }

    final void setRawValue(Object value) {
        rawValue = value;
    }

    final boolean getEffectivePriority() {
        return linked;
    }

    final void setLinked(boolean value) {
        linked = value;
    }

    final PointF prepareApply(RenderContext renderContext) {
    	String s = this.getText();
        if (s == null) {
            return PointF.EMPTY;
        }

        return measureText(s, renderContext.getMaxWidth(), renderContext.getMaxHeight());
    }

    final PointF applyDimensions(RenderContext renderContext) {
    	return measureText(this.formatValue(), renderContext.getMaxWidth(), renderContext.getMaxHeight());
    }

    final String formatValue() {
        if (TypeHelper.is(source, ValueAxisBase.class)) {
            // The cell value must unbox to a double; for example 2500 with a display unit scale of
            // 0.001 is formatted as 2.5.
            return AxisLabelLayout.formatValueForAxis(Double.valueOf(TypeHelper.unbox(getSortedDescendants(), double.class).doubleValue() * source.getOwner3().getDisplayUnitScale()), source);
        }

        // Other axes format rawValue with the owner's settings rather than through the axis.
        return AxisLabelLayout.formatValueForOwner(isEffectivelyVisible(), source.getOwner3());
    }

    final PointF2 applyPosition(RenderContext renderContext) {
        // Once a size is cached, later calls return it without measuring again, even if the limits
        // in renderContext change.
        if (!sizeCache.isEmpty()) {
            return sizeCache;
        }

        String formattedText = getText();
        if (formattedText == null) {
            sizeCache = new PointF2(0, 0);
            return sizeCache;
        }

        if (TypeHelper.is(source, BarDirectionFlag.class) && ((BarDirectionFlag)source).isEnabled() && source.getOwner3().getChartType() == 1) {
            formattedText = StringHelper.replace(formattedText, "", "");
        }

        // Each resulting line is measured on its own against the same width and height limits.
        String[] lines = StringHelper.split(StringHelper.replace(StringHelper.replace(formattedText, "", ""), "", ""),
        		(new char[] {  }), (short)1);
        float maxWidth = 0;
        float totalHeight = 0;

        for (int i = 0; i < lines.length; i++) {
        	PointF textSize = measureText(lines[i], renderContext.getMaxWidth(), renderContext.getMaxHeight()).copy();
            if (textSize.x > maxWidth) {
                maxWidth = textSize.x;
            }

            if (textSize.y > totalHeight) {
            	totalHeight = textSize.y;
            }
        }

        sizeCache =  new PointF2(maxWidth, totalHeight);
        return sizeCache;
    }

    final String getText() {
        // Order matters: the linked flag is checked before the value type, so an unlinked
        // tick-calculator label is date-formatted even when its value is a string.
        if (TypeHelper.is(source, AxisTickCalculator.class) && !getEffectivePriority()) {
            return formatNumber();
        } else if (TypeHelper.is(getSortedDescendants(), String.class)) {
            return (String)getSortedDescendants();
        } else {
            return CategoryValueFactory.formatValue(getSortedDescendants(), getNumberFormat3(), false);
        }
    }

    private String formatNumber() {
        String format = source.getOwner3().getAxis().getNumberFormat();

        // When linked to source, the category source format wins, with an empty code read as
        // "General".
        if (source.getOwner3().getAxis().isNumberFormatLinkedToSource()) {
            ChartCategoryCollection categories = source.dataSeries.get_Item(0).getSeries().getPlotOnSecondAxis()
            		? (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getSecondaryCategories()
            		: (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getCategories();

            format = StringHelper.isNullOrEmpty(categories.getSourceFormat().getFormatCode()) ? "General" : categories.getSourceFormat().getFormatCode();
        } else if ("".equals(format) || "General".equals(format)) {
        	ChartCategoryCollection categories = source.dataSeries.get_Item(0).getSeries().getPlotOnSecondAxis()
            		? (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getSecondaryCategories()
            		: (ChartCategoryCollection)source.getOwner3().getChartInfo().getChart().getChartData().getCategories();
            if (!("".equals(categories.getSourceFormat().getFormatCode())) && !("General".equals(categories.getSourceFormat().getFormatCode()))) {
                format = categories.getSourceFormat().getFormatCode();
            }
        }

        // The conversion runs before any format check, so the value must convert to a double even
        // when the "0" or "General" path later prints it as is.
        DateTime dateValue = toDate(ConvertHelper.toDouble(getSortedDescendants()), false).getDate();

        // Format "0" prints the value's own string form, with no date conversion applied.
        if ("0".equals(format)) {
            return getSortedDescendants().toString();
        } else if (!("".equals(format))) {
            if (!isSupportedFormat(format)) {
                format = Culture.getCurrent().getDateFormat().getShortDatePattern();
            }

            try {
                // The formatted result is discarded; this call only tests whether the format can
                // format a date.
                dateValue.toString(format);
            } catch (RuntimeException innerException) {
        		MathUtil.suppress(innerException);
                // If the format fails, a fallback is picked by the base unit scale: 1 gives day
                // precision, 2 gives month and year, and any other value gives the year alone.
                if (source.getOwner3().getAxis().getBaseUnitScale() == 1) {
                    format = "m/d/yyyy";
                } else if (source.getOwner3().getAxis().getBaseUnitScale() == 2) {
                    format = "MMM-yy";
                } else {
                    format = "yyyy";
                }
            }
        } else {
            // An empty format (only possible when no category format replaced it) uses the same
            // unit-based fallback, with "M/d/yyyy" for days.
            if (source.getOwner3().getAxis().getBaseUnitScale() == 1) {
                format = "M/d/yyyy";
            } else if (source.getOwner3().getAxis().getBaseUnitScale() == 2) {
                format = "MMM-yy";
            } else {
                format = "yyyy";
            }
        }

        // Reached when the resolved format is still "General" (linked with no source code, or both
        // axis and category formats empty or "General"); the value is printed as is.
        if ("General".equals(format)) {
            return getSortedDescendants().toString();
        }

        return CategoryValueFactory.formatValue(dateValue.getDate(), format, false);
    }

    // Converts an OLE Automation date, optionally from the 1904 date system
    static DateTime toDate(double oaDate, boolean of1904) {
        // Values above this cap return DateTime.MAX_VALUE instead of being passed to fromOADate.
        if (oaDate > 2.95846599E06) {
            return DateTime.MAX_VALUE;
        }
        // The 1904 date system is 1462 days behind the 1900 system, so serial 0 becomes 1462.
        if (of1904) {
            oaDate += 1462;
        }
        // The 1900 system counts a non-existent 29 February 1900 as serial 60, so earlier serials
        // are one day behind OLE Automation dates; 59 is passed on as 60.
        if (oaDate < 60) {
            oaDate += 1;
        }
        return DateTime.fromOADate(oaDate);
    }
}
