/*
 * Text run holding a plain string, whose metrics and color come from a chart data context.
 */
package com.aspose.slides;

class StringBackedTextRun extends TextRun
{
	private String text;
	private final ChartDataContext source;

	StringBackedTextRun(Object tag, ChartDataContext source)
	{
		this.source = source;
		// The tag must be a String or null; any other type throws ClassCastException.
		setText((String)tag);
	}

	@Override
	protected void applyRun(LabelOptions info)
	{
		// Replaces the stored text with the result of laying it out in the label's width and
		// height, so later reads return the laid-out text.
		setText(layoutText(getText(), info.getWidth(), info.getHeight()).getText());
	}

	final String getText()
	{
		return text;
	}

	final void setText(String value)
	{
		text = value;
	}

	@Override
	protected com.aspose.slides.internal.drawing.TextMetrics getMetrics()
	{
		return source.getTextMetrics();
	}

	@Override
	protected com.aspose.slides.internal.drawing.ArgbColor getFormatter()
	{
		return source.getColor();
	}

	final com.aspose.slides.internal.drawing.TextMetrics getLayoutMetrics()
	{
		return getMetrics();
	}

	@Override
	protected void onShape(AutoShape shape)
	{

	}

	@Override
	protected void onBeginRun(LabelOptions info)
	{

	}

	@Override
	protected float getDefaultSpacing()
	{
		return 0;
	}
}
