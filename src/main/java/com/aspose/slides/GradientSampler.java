/*
 * Samples a stepped color gradient through the ColorSampler interface. The constructor cuts the
 * span between start and range into numStops - 1 half-open stops with one color each. getPixel
 * maps the vertical parameter v into the rs..re range and returns the color of the stop holding
 * that value. The render-cycle callbacks do nothing, so no state changes after construction.
 * createSchemeColors builds a fifteen-entry palette from a chart's theme colors, or an empty array
 * when the chart has none.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.raster.Color2;
import com.aspose.slides.internal.shading.ColorSampler;
import com.aspose.slides.ms.System.ArrayHelper;

class GradientSampler implements ColorSampler
{
	/// <summary>
	/// Implements sampling gradient.
	/// </summary>
	/// <param name="u">Horizontal parametrization parameter.</param>
	/// <param name="v">Vertical parametrization parameter.</param>
	/// <param name="color">Color to store sampled color.</param>
	@Override
	public final void getPixel(float u, float v, Color2[] color)
	{
		// Only color[0] is written, so the array needs at least one element, and u plays no part
		// in the lookup.
		findStop(u, v).getRgbColor().copyTo(color[0]);
	}

	/// <summary>
	/// Not implemented.
	/// </summary>
	@Override
	public final void updateCurrentLevel(float approximateSize)
	{
	}

	/// <summary>
	/// Not implemented.
	/// </summary>
	@Override
	public final void beginRender()
	{
	}

	/// <summary>
	/// Not implemented.
	/// </summary>
	@Override
	public final void endRender()
	{
	}

	/**
	 * Entries 0–5 are theme colors 4–9 as they are. Entries 6–11 are scheme colors 4–9 read
	 * through a ColorFormat after transform 16 at 0.6 is added. Entries 12–14 are scheme colors
	 * 4–6 after transform 15 at 0.2 is added to the same transform list, without clearing it
	 * first.
	 */
	public static ArgbColor[] createSchemeColors(Chart chart)
	{
		if (chart == null)
			throw new ArgumentNullException("chart");
		if (!ChartHelper.hasThemeColors(chart))
			return (ArgbColor[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(ArgbColor.class), 0));
		ArgbColor[] colors= (ArgbColor[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(ArgbColor.class), 15));
		chart.getThemeColor( (byte) 4).copyTo(colors[0]);
		chart.getThemeColor( (byte) 5).copyTo(colors[1]);
		chart.getThemeColor( (byte) 6).copyTo(colors[2]);
		chart.getThemeColor( (byte) 7).copyTo(colors[3]);
		chart.getThemeColor( (byte) 8).copyTo(colors[4]);
		chart.getThemeColor( (byte) 9).copyTo(colors[5]);
		ColorFormat cf = new ColorFormat(chart, 4, true);
		cf.getColorTransform().add(16, 0.6f);
		cf.getArgbColor().copyTo(colors[6]);
		cf.setSchemeColor(5);
		cf.getArgbColor().copyTo(colors[7]);
		cf.setSchemeColor(6);
		cf.getArgbColor().copyTo(colors[8]);
		cf.setSchemeColor(7);
		cf.getArgbColor().copyTo(colors[9]);
		cf.setSchemeColor(8);
		cf.getArgbColor().copyTo(colors[10]);
		cf.setSchemeColor(9);
		cf.getArgbColor().copyTo(colors[11]);
		cf.getColorTransform().add(15, 0.2f);
		cf.setSchemeColor(4);
		cf.getArgbColor().copyTo(colors[12]);
		cf.setSchemeColor(5);
		cf.getArgbColor().copyTo(colors[13]);
        cf.setSchemeColor(6);
        cf.getArgbColor().copyTo(colors[14]);

		return colors;
	}

	/**
	 * rs and re set the range that v is mapped onto in findStop. start, range and numStops only
	 * shape the stops, and colors needs at least numStops - 1 entries.
	 */
	public GradientSampler(float start, float range, int numStops, float re, float rs, ArgbColor[] colors)
	{
		stops = createStops(start, range, numStops, colors);
		rangeEnd = re;
		rangeStart = rs;
	}

	private GradientStop findStop(float u, float v)
	{
		// A linear map of v into the rs..re range: with rs = 0, re = 2 and v = 0.25, the lookup
		// value is 0.5.
		float value = rangeStart + v * (rangeEnd - rangeStart);
		for (GradientStop stop : stops)
		{
			if (stop.contains(value))
			{
				return stop;
			}
		}
		// Falls back to the first stop when no stop holds the value, such as a value at or past
		// the last stop's end, since each end is exclusive. With no stops at all, this index
		// throws.
		return stops[0];
	}

	private GradientStop[] createStops(float start, float range, int numStops, ArgbColor[] colors)
	{
		// Stop i runs from (range + i·delta)/(start - range) to (range + (i+1)·delta)/(start -
		// range), where delta = (start - range)/(numStops - 1). For start = 10, range = 2 and
		// numStops = 3, delta = 4, giving stops [0.25, 0.75) and [0.75, 1.25). With numStops = 1
		// the loop makes no stops.
		int numDeltas = numStops - 1;
		float offsetDelta = (start - range) / numDeltas;
		List<GradientStop> stops = new List<GradientStop>();
		for (int i = 0; i < numDeltas; ++i)
		{
			ArgbColor color = colors[i].copy();
			stops.addItem(new GradientStop(
				(range + i * offsetDelta) / (start - range), (range + (i + 1) * offsetDelta) / (start - range), color.copy()));
		}
		return (GradientStop[]) stops.toArray(new GradientStop[0]);
	}

	private final GradientStop[] stops;
	private final float rangeEnd;
	private final float rangeStart;

	/**
	 * One half-open interval [start, end) with its color, kept both as ArgbColor and as a Color2
	 * whose channels are scaled to 0..1.
	 */
	private static final class GradientStop
	{
		public GradientStop(float start, float end, ArgbColor color)
		{
			setStart(start);
			setEnd(end);
			setColor(color.copy());
			// Masking with 0xFF reads each channel as an unsigned 0..255 value before dividing, so
			// 255 becomes 1.0 and 128 becomes about 0.502.
			setRgbColor(new Color2((color.getR() & 0xFF) / 255.0f, (color.getG() & 0xFF) / 255.0f, (color.getB() & 0xFF) / 255.0f,
				(color.getA() & 0xFF) / 255.0f));
		}

		public final boolean contains(float x)
		{
			return ((x >= getStart()) && (x < getEnd()));
		}

		private float start;

		private float getStart()
		{
			return start;
		}

		private void setStart(float value)
		{
			start = value;
		}
		private float end;

		private float getEnd()
		{
			return end;
		}

		private void setEnd(float value)
		{
			end = value;
		}
		private ArgbColor color = new ArgbColor();

		private void setColor(ArgbColor value)
		{
			color = value.copy();
		}

		private Color2 rgbColor = new Color2();

		public final Color2 getRgbColor()
		{
			return rgbColor.copy();
		}

		private void setRgbColor(Color2 value)
		{
			rgbColor = value.copy();
		}
	}
}
