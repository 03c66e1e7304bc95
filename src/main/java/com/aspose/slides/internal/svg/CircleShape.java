/*
 * Models an SVG circle element whose centre and radius are read from attributes as SvgLength
 * values, each with a zero length as fallback. getBoundingBox resolves those lengths through the
 * supplied LengthResolver and turns them into an axis-aligned box. getPathSegments writes path
 * text from the raw numbers and hands it, with the resolver, to PathParser. Each getter parses its
 * attribute again on every call, so nothing parsed is kept between calls.
 */
package com.aspose.slides.internal.svg;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.svgutil.PathSegment;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.PathParser;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.globalization.FormatCulture;
import com.aspose.slides.internal.svgdom.GraphicsElement;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgpath.PathProvider;
import com.aspose.slides.internal.svgtypes.SvgLength;

public class CircleShape extends SvgElement implements GraphicsElement, PathProvider
{
	public CircleShape()
	{
		elementName = "circle";
	}

	public final SvgLength getCx()
	{
		// Parses the attribute on each call and passes a zero length to SvgLength.parse as the
		// fallback.
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getCy()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getRadius()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	@Override
	public final Bounds getBoundingBox(LengthResolver resolver, PointF2 pointF)
	{
		float cx = resolver.resolve(getCx(), "", this, pointF.copy());
		float cy = resolver.resolve(getCy(), "", this, pointF.copy());
		float radius = resolver.resolve(getRadius(), "", this, pointF.copy());

		// A zero or negative resolved radius gives an empty Bounds. Otherwise the box is centred
		// on (cx, cy) with side 2r: for example, cx 50, cy 40 and r 10 give x 40, y 30, width 20
		// and height 20.
		if (radius <= 0)
		{
			return new Bounds();
		}
		else
		{
			return new Bounds(cx - radius, cy - radius, radius*2, radius*2);
		}
	}

	@Override
	public final List<PathSegment> getPathSegments(LengthResolver resolver, PointF2 pointF)
	{
		CharBuffer buffer = new CharBuffer();
		// Uses the unresolved getValue numbers, not the resolver's results. The path starts at the
		// centre, offsets by minus the radius, then adds two arcs of radius r whose x offsets are
		// +2r and -2r, so it crosses the diameter and comes back.
		buffer.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getCx().getValue(), getCy().getValue() });
		buffer.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ -getRadius().getValue() });
		buffer.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getRadius().getValue(), getRadius().getValue() });
		buffer.appendFormat(FormatCulture.getInvariant(), "0 1 0 {0} ", new Object[]{ 2*getRadius().getValue() });
		buffer.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getRadius().getValue(), getRadius().getValue() });
		buffer.appendFormat(FormatCulture.getInvariant(), "0 1 0 {0} 0 ", new Object[]{ -2*getRadius().getValue() });
		return PathParser.parse(buffer.toString(), resolver);
	}
}
