/*
 * Holds the resolved gradient settings of a fill, including its stops and two color transforms,
 * and turns the stops into a sorted position-to-color map for drawing. copyFrom fills an instance
 * in two steps: copyEffective takes every value from an already resolved source, then applyFormat
 * overlays only what the format sets. buildInterpolatedStops removes duplicate stops, pads the
 * ends, and adds blended stops to a plain two-stop or symmetric three-stop gradient.
 * isEquivalentTo compares two resolved instances.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.numerics.FloatComparer;
import com.aspose.slides.internal.typing.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class GradientFormatEffectiveDataImpl extends EffectiveDataBase<GradientFormat, GradientFormatEffectiveDataImpl> implements IGradientFormatEffectiveData
{
	int tileFlip;


	/**
	 * Starts at -1. applyFormat with a non-null format always overwrites it: with 4 when the
	 * format's shape is 2 and it gives no direction, and with 0 otherwise.
	 */
	int gradientDirection;


	float linearGradientAngle;


	boolean linearGradientScaled;


	byte gradientShape;


	private GradientStopCollectionEffectiveData gradientStops = new GradientStopCollectionEffectiveData();
	/**
	 * Gets a deep copy of the format's primary transform whenever one is present; the secondary
	 * one is taken only when the format sets a direction or has shape 2.
	 */
	private FillColorData primaryTransform;
	private FillColorData secondaryTransform;

	/**
	 * Positions, as fractions of a span, and alpha weights of synthetic blend stops; index i pairs
	 * with fineOffsets[i].
	 */
	private static final float[] coarseOffsets = new float[] { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f };
	/**
	 * Color weights in linear light for the same index of coarseOffsets; they lag the positions,
	 * so at 0.2 the color has moved only 0.096 of the way.
	 */
	private static final float[] fineOffsets = new float[] { 0.014f, 0.033f, 0.096f, 0.2f, 0.333f };
	private static final float[] sampleStops = new float[] { 0, 0.1f, 0.5f, 1 };


	GradientFormatEffectiveDataImpl()
	{
		gradientStops.clear();
		primaryTransform = new FillColorData();
		secondaryTransform = new FillColorData();
		gradientDirection = -1;
	}


	/**
	 * Returns every field to the state of a new instance; the two transforms are reset in place,
	 * so the getters keep returning the same objects.
	 */
	final void reset()
	{
		gradientStops.clear();
		primaryTransform.reset();
		secondaryTransform.reset();
		gradientDirection = -1;
		gradientShape = 0;
		tileFlip = 0;
		linearGradientAngle = 0;
		linearGradientScaled = false;
	}


	@Override
	public final int getTileFlip()
	{
		return tileFlip;
	}


	@Override
	public final int getGradientDirection()
	{
		return gradientDirection;
	}


	@Override
	public final float getLinearGradientAngle()
	{
		return linearGradientAngle;
	}


	@Override
	public final boolean getLinearGradientScaled()
	{
		return linearGradientScaled;
	}


	@Override
	public final byte getGradientShape()
	{
		return gradientShape;
	}


	@Override
	public final IGradientStopCollectionEffectiveData getGradientStops()
	{
		return gradientStops;
	}


	final FillColorData getPrimaryTransform()
	{
		return primaryTransform;
	}

	final FillColorData getSecondaryTransform()
	{
		return secondaryTransform;
	}


	private static float pow(float x, float y)
	{
		return (float)com.aspose.slides.ms.System.MathFunctions.pow(x, y);
	}

	private static float linearToGamma(float linear)
	{
		return pow(linear, 1 / 2.2f);
	}

	/**
	 * Raises a gamma-encoded 0..1 channel to 2.2, so 0.5 becomes about 0.218; linearToGamma maps
	 * it back.
	 */
	private static float gammaToLinear(float gamma)
	{
		return pow(gamma, 2.2f);
	}


	final SortedList<Float, ArgbColor> getInterpolatedStops()
	{
		return buildInterpolatedStops(0);
	}


	/**
	 * Zero stops give the default white-to-black pair, and exactly one stop gives null. flags
	 * equal to 1 picks the cubic-curve blend for the two-stop case; any other value picks the
	 * gamma blend.
	 */
	final SortedList<Float, ArgbColor> buildInterpolatedStops(int flags)
	{
		if (gradientStops.size() == 0)
		{
			return buildDefaultStops();
		}
		else if (gradientStops.size() < 2)
		{
			return null;
		}

		SortedList<Float, ArgbColor> stops = new SortedList<Float, ArgbColor>();

		// lastPos starts below any position, so the first stop is taken; ties go to the later
		// stop.
		float lastPos = -1;
		ArgbColor lastColor = ArgbColor.Empty.copy();
		Iterator stopIterator = gradientStops.iterator();
		try
		{
			while (stopIterator.hasNext())
			{
				GradientStopEffectiveData stop = (GradientStopEffectiveData)stopIterator.next();
				// For a repeated position near 0, the later color replaces the earlier one.
				// Elsewhere, except at exactly 1, a different color is nudged by 1e-7 to make a
				// hard edge: red and blue at 0.5 become 0.5 and 0.5000001. Any other repeat is
				// dropped.
				if (stops.containsKey(stop.getPosition()) == false)
					stops.addItem(stop.getPosition(), stop.getArgbColor().copy());
				else if (stop.getPosition() <= 1e-6f)
				{
					stops.set_Item(stop.getPosition(), stop.getArgbColor().copy());
				}
				else if (stop.getPosition() != 0 && stop.getPosition() != 1 && ArgbColor.notEquals(stops.get_Item(stop.getPosition()), stop.getArgbColor()))
				{
					stops.addItem(stop.getPosition() + 1e-7f, stop.getArgbColor().copy());
				}

				if (stop.getPosition() >= lastPos)
				{
					lastPos = stop.getPosition();
					stop.getArgbColor().copyTo(lastColor);
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable; every loop below does
			// the same.
			if (TypeHelper.isInstance(stopIterator, IDisposable.class))
				((IDisposable)stopIterator).dispose();
		}

		// Pads the end: with stops at 0 and 0.6, the color of the 0.6 stop is repeated at 1.
		if (stops.getKeys().get_Item(stops.size() - 1) < 1)
			stops.addItem(1f, lastColor.copy());

		// A single key is left only when it is at or above 1, for example two stops both at 1; its
		// color is copied to 0, giving a solid fill.
		if (stops.size() == 1)
			stops.addItem(0f, stops.getValues().get_Item(0).copy());

		// Only a two-stop gradient at exactly 0 and 1 gets blended stops; existing keys are kept,
		// and equal end colors add nothing.
		if (gradientStops.size() == 2 && stops.size() == 2 && stops.getKeys().get_Item(0) == 0 && stops.getKeys()
			.get_Item(1) == 1)
		{
			ArgbColor first = stops.getValues().get_Item(0).copy();
			ArgbColor last = stops.getValues().get_Item(1).copy();

			SortedList<Float, ArgbColor> intermediate = blendStops(flags, first.copy(), last.copy());

			stops.setCapacity(2 + intermediate.size());
			Iterator intermediateIterator = intermediate.iterator();
			try
			{
				while (intermediateIterator.hasNext())
				{
					KeyValuePair<Float, ArgbColor> intermediateStop = (KeyValuePair<Float, ArgbColor>)intermediateIterator.next();
					if (!stops.containsKey(intermediateStop.getKey()))
						stops.addItem(intermediateStop.getKey(), intermediateStop.getValue().copy());
				}
			}
			finally
			{
				if (TypeHelper.isInstance(intermediateIterator, IDisposable.class))
					((IDisposable)intermediateIterator).dispose();
			}
		}
		else if (gradientStops.size() == 3 && stops.size() == 3 && stops.getValues().get_Item(0).equals(stops.getValues()
			.get_Item(2).copy()) && stops.getKeys().get_Item(0) == 0 && stops.getKeys().get_Item(2) == 1)
		{
			ArgbColor first = stops.getValues().get_Item(0).copy();
			ArgbColor middle = stops.getValues().get_Item(1).copy();

			if (!middle.equals(first.copy()))
			{
				stops.setCapacity(2 + fineOffsets.length * 2);

				float middlePos = stops.getKeys().get_Item(1);

				float[] middleOffsets = TypeHelper.castAs(com.aspose.slides.ms.System.ArrayWrapper.wrap(fineOffsets).deepClone(), float[].class);
				float[] topOffsets = TypeHelper.castAs(com.aspose.slides.ms.System.ArrayWrapper.wrap(coarseOffsets).deepClone(), float[].class);

				float f = 2.2f;
				float invF = 1 / f;

				// A translucent middle drops the 2.2 exponent and uses coarseOffsets for color
				// weights too, so color and alpha move together.
				if ((middle.getA() & 0xFF) < 255)
				{
					f = 1;
					invF = 1;

					middleOffsets = TypeHelper.castAs(com.aspose.slides.ms.System.ArrayWrapper.wrap(coarseOffsets).deepClone(), float[].class);
					topOffsets = TypeHelper.castAs(com.aspose.slides.ms.System.ArrayWrapper.wrap(coarseOffsets).deepClone(), float[].class);
				}

				// With f = 2.2 the channels are moved into linear light; the pow(..., invF) calls
				// below move each blend back.
				float a1 = (first.getA() & 0xFF) / 255f;
				float r1 = raisePower((first.getR() & 0xFF) / 255f, f);
				float g1 = raisePower((first.getG() & 0xFF) / 255f, f);
				float b1 = raisePower((first.getB() & 0xFF) / 255f, f);

				float a2 = (middle.getA() & 0xFF) / 255f;
				float r2 = raisePower((middle.getR() & 0xFF) / 255f, f);
				float g2 = raisePower((middle.getG() & 0xFF) / 255f, f);
				float b2 = raisePower((middle.getB() & 0xFF) / 255f, f);

				// Each offset t adds two stops per half. The stop near an end is weighted t toward
				// the middle color, and the stop near the middle is weighted 1 - t; with middlePos
				// 0.5 and t 0.05 they land at 0.025, 0.475, 0.975 and 0.525.
				for (int i = 0; i < topOffsets.length; i++)
				{

					stops.addItem(middlePos * topOffsets[i], new ColorComponents(a1 + (a2 - a1) * topOffsets[i], pow(
						r1 + (r2 - r1) * middleOffsets[i], invF), pow(g1 + (g2 - g1) * middleOffsets[i], invF), pow(
							b1 + (b2 - b1) * middleOffsets[i], invF)).toArgbColor().copy());
					stops.addItem(middlePos * (1 - topOffsets[i]), new ColorComponents(a1 + (a2 - a1) * (1 - topOffsets[i]),
						pow(r1 + (r2 - r1) * (1 - middleOffsets[i]), invF), pow(g1 + (g2 - g1) * (1 - middleOffsets[i]),
							invF), pow(b1 + (b2 - b1) * (1 - middleOffsets[i]), invF)).toArgbColor().copy());

					stops.addItem(1 - (1 - middlePos) * topOffsets[i], new ColorComponents(a1 + (a2 - a1) * topOffsets[i],
						pow(r1 + (r2 - r1) * middleOffsets[i], invF), pow(g1 + (g2 - g1) * middleOffsets[i], invF), pow(
							b1 + (b2 - b1) * middleOffsets[i], invF)).toArgbColor().copy());
					stops.addItem(middlePos + (1 - middlePos) * topOffsets[i], new ColorComponents(a1 + (a2 - a1) * (1 -
						topOffsets[i]), pow(r1 + (r2 - r1) * (1 - middleOffsets[i]), invF), pow(
							g1 + (g2 - g1) * (1 - middleOffsets[i]), invF), pow(b1 + (b2 - b1) * (1 - middleOffsets[i]),
								invF)).toArgbColor().copy());
				}
			}
		}

		return stops;
	}


	/**
	 * Gives white at 0 and black at 1 when there are no stops; if any stops are present, the list
	 * comes back empty.
	 */
	final SortedList<Float, ArgbColor> buildDefaultStops()
	{
		SortedList<Float, ArgbColor> stops = new SortedList<Float, ArgbColor>();

		if (gradientStops.size() == 0)
		{
			stops.addItem(0f, ArgbColor.getWhite().copy());
			stops.addItem(1f, ArgbColor.getBlack().copy());
		}

		return stops;
	}

	
	/**
	 * A null source changes nothing, and any other source must be a
	 * GradientFormatEffectiveDataImpl. The transforms are deep-copied, and the stop list is
	 * rebuilt from the source's stops.
	 */
	final void copyEffective(CellFormatBase source)
	{
		if (source == null)
			return;

		GradientFormatEffectiveDataImpl from = (GradientFormatEffectiveDataImpl)source;

		tileFlip = from.tileFlip;
		gradientDirection = from.getGradientDirection();
		linearGradientAngle = from.linearGradientAngle;
		linearGradientScaled = from.linearGradientScaled;
		gradientShape = from.gradientShape;

		primaryTransform.setTransform(from.primaryTransform.getTransform().deepCopy());
		secondaryTransform.setTransform(from.secondaryTransform.getTransform().deepCopy());

		gradientStops.clear();
		Iterator stopIterator = from.gradientStops.iterator();
		try
		{
			while (stopIterator.hasNext())
			{
				GradientStopEffectiveData stop = (GradientStopEffectiveData)stopIterator.next();
				gradientStops.addStop(stop);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(stopIterator, IDisposable.class))
				((IDisposable)stopIterator).dispose();
		}
	}

	/**
	 * The resolved source sets every value first, then the format overrides only the values it
	 * sets.
	 */
	@Override
	void copyFrom(CellFormatBase source, GradientFormat format)
	{
		copyEffective(source);
		applyFormat(format);
	}


	/**
	 * A null format changes nothing. -1 marks an unset shape, direction, scaling or tile flip, and
	 * NaN an unset angle. A non-empty stop list replaces the stops, while a null or empty one
	 * keeps the copied stops.
	 */
	final void applyFormat(GradientFormat format)
	{
		if (format == null)
			return;

		if (format.getGradientShape() != -1)
			gradientShape = format.getGradientShape();

		if (format.getGradientDirection() != -1)
		{
			gradientDirection = format.getGradientDirection();
			secondaryTransform.setTransform(format.getSecondaryTransform().deepCopy());
		}
		else
		{
			// With no direction, the format's own shape decides: 2 gives direction 4 and takes the
			// secondary transform, and anything else gives 0 and keeps the current secondary
			// transform.
			if (format.getGradientShape() == 2)
			{
				gradientDirection = 4;
				secondaryTransform.setTransform(format.getSecondaryTransform().deepCopy());
			}
			else
			{
				gradientDirection = 0;
			}
		}

		if (!com.aspose.slides.ms.System.FloatingPoint.isNaN(format.getLinearGradientAngle()))
			linearGradientAngle = format.getLinearGradientAngle();

		// A value of 1 means true; any other value except -1 means false.
		if (format.getLinearGradientScaled() != -1)
			linearGradientScaled = format.getLinearGradientScaled() == 1;

		if (format.getTileFlip() != -1)
		{
			tileFlip = format.getTileFlip();
		}

		if (format.getPrimaryTransform() != null)
			primaryTransform.setTransform(format.getPrimaryTransform()
				.getTransform()
				.deepCopy());

		if (format.getGradientStops() != null && format.getGradientStops().size() > 0)
		{
			gradientStops.clear();
			Iterator stopIterator = format.getGradientStops().iterator();
			try
			{
				while (stopIterator.hasNext())
				{
					GradientStop stop = (GradientStop)stopIterator.next();
					gradientStops.addStop(stop.getPosition(), (ColorFormat)stop.getColor());
				}
			}
			finally
			{
				if (TypeHelper.isInstance(stopIterator, IDisposable.class))
					((IDisposable)stopIterator).dispose();
			}
		}
	}

	@Override
	void applyToSlide(IBaseSlide slide, ResolveContext context)
	{
		Iterator stopIterator = gradientStops.iterator();
		try
		{
			while (stopIterator.hasNext())
			{
				((GradientStopEffectiveData)stopIterator.next()).applyToSlide(slide, context);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(stopIterator, IDisposable.class))
				((IDisposable)stopIterator).dispose();
		}
	}

	/**
	 * Direction and shape must match. Shape 0 also compares the angle, with
	 * FloatComparer.areClose, and the scaling flag. Any shape outside 0 to 3 returns true right
	 * away. Otherwise the tile flip, the stop count and each stop, in order, must be equal.
	 */
	@Override
	boolean isEquivalentTo(GradientFormatEffectiveDataImpl format)
	{
		if (format == null)
			return false;

		if (gradientDirection != format.getGradientDirection())
			return false;

		if (gradientShape != format.getGradientShape())
			return false;

		switch (gradientShape)
		{
			case 0:
			{
				if (!FloatComparer.areClose(linearGradientAngle, format.linearGradientAngle) ||
					linearGradientScaled != format.linearGradientScaled)
				{
					return false;
				}
				break;
			}
			case 1:
			case 2:
			{
				if (gradientDirection != format.getGradientDirection())
					return false;
				break;
			}
			case 3:
				break;
			default:
				return true;
		}

		if (tileFlip != format.getTileFlip() || gradientStops.size() != format.getGradientStops().size())
			return false;

		for (int i = 0; i < gradientStops.size(); i++)
		{
			if (!gradientStops.get_Item(i).equals(format.getGradientStops().get_Item(i)))
				return false;
		}

		return true;
	}

	private SortedList<Float, ArgbColor> blendStops(int flags, ArgbColor start, ArgbColor end)
	{
		if (start.equals(end.copy()))
			return new SortedList<Float, ArgbColor>();

		return (flags == 1) ? blendStopsLinear(start.copy(), end.copy()) : blendStopsGamma(start.copy(), end.copy());
	}

	/**
	 * Always blends from the darker color to the brighter, mirroring positions to 1 - key
	 * afterwards when start is brighter. The weights come from toGammaMap: position 0.25 uses
	 * weight 0.418 on every channel.
	 */
	private SortedList<Float, ArgbColor> blendStopsLinear(ArgbColor start, ArgbColor end)
	{
		SortedList<Float, ArgbColor> stops = new SortedList<Float, ArgbColor>();

		boolean flipped = start.getBrightness() > end.getBrightness();

		ArgbColor first = flipped ? end.copy() : start.copy();
		ArgbColor last = flipped ? start.copy() : end.copy();

		float a1 = (first.getA() & 0xFF) / 255f;
		float r1 = (first.getR() & 0xFF) / 255f;
		float g1 = (first.getG() & 0xFF) / 255f;
		float b1 = (first.getB() & 0xFF) / 255f;

		float a2 = (last.getA() & 0xFF) / 255f;
		float r2 = (last.getR() & 0xFF) / 255f;
		float g2 = (last.getG() & 0xFF) / 255f;
		float b2 = (last.getB() & 0xFF) / 255f;

		SortedList<Float, Float> offset2gamma = toGammaMap(sampleStops);
		Iterator gammaIterator = offset2gamma.iterator();
		try
		{
			while (gammaIterator.hasNext())
			{
				KeyValuePair<Float, Float> g2l = (KeyValuePair<Float, Float>)gammaIterator.next();
				stops.addItem(g2l.getKey(), new ColorComponents(a1 + (a2 - a1) * g2l.getValue(), r1 + (r2 - r1) *
					g2l.getValue(), g1 + (g2 - g1) * g2l.getValue(), b1 + (b2 - b1) * g2l.getValue()).toArgbColor().copy());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(gammaIterator, IDisposable.class))
				((IDisposable)gammaIterator).dispose();
		}

		if (flipped)
		{
			SortedList<Float, ArgbColor> flippedStops = new SortedList<Float, ArgbColor>();
			for (int i = stops.size() - 1; i >= 0; i--)
			{
				flippedStops.addItem(1 - stops.getKeys().get_Item(i), stops.getValues().get_Item(i).copy());
			}

			stops = flippedStops;
		}

		return stops;
	}

	/**
	 * Adds ten stops, one at each coarse offset and one at its mirror. Alpha follows the position,
	 * while color follows fineOffsets in linear light: at 0.2, alpha is 20% of the way but linear
	 * color is only 9.6%.
	 */
	private SortedList<Float, ArgbColor> blendStopsGamma(ArgbColor start, ArgbColor end)
	{
		SortedList<Float, ArgbColor> stops = new SortedList<Float, ArgbColor>();

		float a1 = (start.getA() & 0xFF) / 255f;
		float r1 = gammaToLinear((start.getR() & 0xFF) / 255f);
		float g1 = gammaToLinear((start.getG() & 0xFF) / 255f);
		float b1 = gammaToLinear((start.getB() & 0xFF) / 255f);

		float a2 = (end.getA() & 0xFF) / 255f;
		float r2 = gammaToLinear((end.getR() & 0xFF) / 255f);
		float g2 = gammaToLinear((end.getG() & 0xFF) / 255f);
		float b2 = gammaToLinear((end.getB() & 0xFF) / 255f);

		for (int i = 0; i < fineOffsets.length; i++)
		{
			stops.addItem(coarseOffsets[i], new ColorComponents(a1 + (a2 - a1) * coarseOffsets[i], linearToGamma(r1 +
				(r2 - r1) * fineOffsets[i]), linearToGamma(g1 + (g2 - g1) * fineOffsets[i]), linearToGamma(b1 + (b2 -
					b1) * fineOffsets[i])).toArgbColor().copy());
			stops.addItem(1 - coarseOffsets[i], new ColorComponents(a1 + (a2 - a1) * (1 - coarseOffsets[i]),
				linearToGamma(r1 + (r2 - r1) * (1 - fineOffsets[i])), linearToGamma(g1 + (g2 - g1) * (1 - fineOffsets[i])),
				linearToGamma(b1 + (b2 - b1) * (1 - fineOffsets[i]))).toArgbColor().copy());
		}

		return stops;
	}

	private static float raisePower(float value, float power)
	{
		return (float)com.aspose.slides.ms.System.MathFunctions.pow(value, power);
	}

	private SortedList<Float, Float> toGammaMap(float[] stops)
	{
		SortedList<Float, Float> sendpoints = new SortedList<Float, Float>();

		List<Double> offsets = sampleOffsets(stops, 2 * stops.length);

		Iterator offsetIterator = offsets.iterator();
		try
		{
			while (offsetIterator.hasNext())
			{
				double offset = TypeHelper.unboxAs(offsetIterator.next(), double.class).doubleValue();
				float gammaOffset = (float)applyCurve(offset);
				// If two offsets round to the same float, the first weight is kept.
				if (!sendpoints.containsKey((float)offset))
					sendpoints.addItem((float)offset, gammaOffset);
			}
		}
		finally
		{
			if (TypeHelper.isInstance(offsetIterator, IDisposable.class))
				((IDisposable)offsetIterator).dispose();
		}

		return sendpoints;
	}

	/**
	 * The sample count halves per segment, with a floor of 2; for sampleStops and 8 samples that
	 * gives 8, 4 and 2 samples in 0-0.1, 0.1-0.5 and 0.5-1.
	 */
	private List<Double> sampleOffsets(float[] stops, int samples)
	{
		List<Double> offsets = new List<Double>();

		int s = samples;
		for (int i = 0; i < stops.length - 1; i++)
		{
			addSamples(offsets, stops[i], stops[i + 1], s);
			s = com.aspose.slides.ms.System.MathFunctions.max(s / 2, 2);
		}

		return offsets;
	}

	/**
	 * Takes the midpoints of equal sub-intervals, rounded to three places; 0.1 to 0.5 in 4 samples
	 * gives 0.15, 0.25, 0.35 and 0.45.
	 */
	private void addSamples(List<Double> offsets, double from, double to, int samples)
	{
		double step = (to - from) / samples;

		for (double offset = from + step / 2; offset <= to; offset = offset + step)
		{
			offsets.addItem(com.aspose.slides.ms.System.MathFunctions.round(offset, 3));
		}
	}

	// Cubic curve that maps a sample offset to a blend weight, rounded to three digits.
	private double applyCurve(double p)
	{

		double a = -0.0826;
		double b = -0.7808;
		double c = 1.8616;
		double d = 0.0022;
		double p2 = p * p;
		double p3 = p * p2;

		// For example, p = 0.25 gives -0.0013 - 0.0488 + 0.4654 + 0.0022, about 0.418; p = 1 gives
		// 1.0004, which rounds to 1.0.
		return com.aspose.slides.ms.System.MathFunctions.round(a * p3 + b * p2 + c * p + d, 3);
	}
}
