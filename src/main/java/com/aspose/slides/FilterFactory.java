/*
 * Chooses, from a shape's flag value, the raster filter pair that draws its fill and its line, and
 * returns them through the first slot of two arrays the caller supplies. Both methods run the same
 * table of cases and differ only in taking a list of drawing areas or a single one. Each branch
 * wraps the fill in a FillSource tagged 2 and the line in one tagged 4, then picks the filter
 * class and two blend parameters. Callers must pass arrays with at least one element, and every
 * branch overwrites slot 0 of both arrays.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class FilterFactory
{
	/**
	 * fillFilter and alternateFilter act as out parameters: slot 0 receives the fill filter and
	 * the line filter. Flag values 2, 3 and 6 pick LinearBlendFilter, and 4 and 5 pick
	 * CurveBlendFilter, each with a fixed parameter pair. For example, flag 2 gives
	 * LinearBlendFilter with 0.9 and 0.1 for both the fill and the line.
	 */
	public static void createListFilters(ShapeProperties shapeProps, com.aspose.slides.internal.raster.RasterSettings rs, List<com.aspose.slides.internal.raster.DrawingArea> da, com.aspose.slides.internal.raster.Tuple[] fillFilter, com.aspose.slides.internal.raster.Tuple[] alternateFilter)
	{
		switch (shapeProps.getFlags())
		{
				case 2:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.9f, 0.1f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.9f, 0.1f);
					break;

				// Cases 5 and 3 share the pair 0.05 and 0.5 and differ only in curve versus linear
				// blending. Cases 4 and 2 likewise share 0.9 and 0.1.
				case 5:
					fillFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.05f, 0.5f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.05f, 0.5f);
					break;

				case 4:
					fillFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.9f, 0.1f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.9f, 0.1f);
					break;

				case 3:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.05f, 0.5f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.05f, 0.5f);
					break;

				case 6:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.1f, 0.7f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.1f, 0.7f);
					break;

				case 1:
					// only the fill gets a filter here
					fillFilter[0] = new com.aspose.slides.internal.raster.SingleFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2, 0), rs, da, 2);
					// The line slot is set to null, so callers must handle a missing line filter
					// when the flag is 1.
					alternateFilter[0] = null;
					break;

				case 7:
					// Case 7 derives both blend parameters from the shape's transform effect
					// value. ColorComponents is built from that value and its intensity is passed
					// twice, so the two parameters are equal rather than fixed constants.
					ColorComponents colorComponents = new ColorComponents(shapeProps.getTransform().getEffect().getValue());
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, colorComponents.intensity, colorComponents.intensity);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, colorComponents.intensity, colorComponents.intensity);
					break;

				// Any flag outside 1 to 7 falls back to PlainFillFilter for both fill and line,
				// with no blend parameters.
				default:
					fillFilter[0] = new com.aspose.slides.internal.raster.PlainFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2);
					alternateFilter[0] = new com.aspose.slides.internal.raster.PlainFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4);
					break;
		}
	}

	/**
	 * Same case table as createListFilters, but every filter is bound to one DrawingArea instead
	 * of a list. A change to either table must be repeated in the other to keep both paths drawing
	 * alike.
	 */
	public static void createSingleFilters(ShapeProperties shapeProps, com.aspose.slides.internal.raster.RasterSettings rs, com.aspose.slides.internal.raster.DrawingArea da, com.aspose.slides.internal.raster.Tuple[] fillFilter, com.aspose.slides.internal.raster.Tuple[] alternateFilter)
	{
		switch (shapeProps.getFlags())
		{
				case 2:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.9f, 0.1f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.9f, 0.1f);
					break;

				case 5:
					fillFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.05f, 0.5f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.05f, 0.5f);
					break;

				case 4:
					fillFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.9f, 0.1f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.CurveBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.9f, 0.1f);
					break;

				case 3:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.05f, 0.5f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.05f, 0.5f);
					break;

				case 6:
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, 0.1f, 0.7f);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, 0.1f, 0.7f);
					break;

				case 1:
					// only the fill gets a filter here
					fillFilter[0] = new com.aspose.slides.internal.raster.SingleFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2, 0), rs, da, 2);
					// Null is written explicitly so slot 0 never keeps a value from before the
					// call.
					alternateFilter[0] = null;
					break;

				case 7:
					// Intensity is read from the transform effect on each call, so the same shape
					// yields different parameters if its effect value changes.
					ColorComponents colorComponents = new ColorComponents(shapeProps.getTransform().getEffect().getValue());
					fillFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2, colorComponents.intensity, colorComponents.intensity);
					alternateFilter[0] = new com.aspose.slides.internal.raster.LinearBlendFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4, colorComponents.intensity, colorComponents.intensity);
					break;

				default:
					fillFilter[0] = new com.aspose.slides.internal.raster.PlainFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getFill(), 2), rs, da, 2);
					alternateFilter[0] = new com.aspose.slides.internal.raster.PlainFillFilter(new com.aspose.slides.internal.raster.FillSource(shapeProps.getLine(), 2), rs, da, 4);
					break;
		}
	}
}
