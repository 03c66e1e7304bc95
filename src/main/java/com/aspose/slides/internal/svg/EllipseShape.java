/*
 * Models an SVG ellipse element whose centre and two radii are stored as attributes and read back
 * as SvgLength values with a zero fallback. Setters write a length's string form into the
 * attribute map, and getters parse it again on each read, so the attribute map is the only state.
 * getBoundingBox resolves the four lengths through the LengthResolver. getPathSegments builds path
 * text from the raw numbers and parses it with the same resolver.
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

public class EllipseShape extends SvgElement implements GraphicsElement, PathProvider
{
	public EllipseShape()
	{
		elementName = "ellipse";
	}

	public final SvgLength getCx()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final void setCx(SvgLength value)
	{
		// Stores value.toString(), so a later getCx parses that text back instead of handing out
		// the same object.
		attributes.setAttribute("", value.toString());
	}

	public final SvgLength getCy()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getRx()
	{
		// Each radius getter passes two attribute names to getFirstAttribute and parses the
		// result, with a zero length as the fallback.
		return SvgLength.parse(attributes.getFirstAttribute(new String[] { "", ""}), SvgLength.fromValue(0f));
	}

	public final void setCy(SvgLength value)
	{
		attributes.setAttribute("", value.toString());
	}

	public final SvgLength getRy()
	{
		return SvgLength.parse(attributes.getFirstAttribute(new String[] { "", ""}), SvgLength.fromValue(0f));
	}

	public final void setRx(SvgLength value)
	{
		attributes.setAttribute("", value.toString());
	}

	@Override
	public final Bounds getBoundingBox(LengthResolver resolver, PointF2 pointF)
	{
		float cx = resolver.resolve(getCx(), "", this, pointF.copy());
	float cy = resolver.resolve(getCy(), "", this, pointF.copy());
	float rx = resolver.resolve(getRx(), "", this,  pointF.copy());
	float ry = resolver.resolve(getRy(), "", this, pointF.copy());
	// If either radius is zero or negative, the result is an empty Bounds. Otherwise, for example,
	// cx 100, cy 50, rx 30 and ry 20 give x 70, y 30, width 60 and height 40.
	if (rx <= 0 || ry <= 0) return new Bounds();
	return new Bounds(cx-rx, cy-ry, 2*rx, 2*ry);
	}

	@Override
	public final List<PathSegment> getPathSegments(LengthResolver resolver, PointF2 pointF)
	{
		CharBuffer b = new CharBuffer();
		// Builds the outline from raw getValue numbers: a start at the centre, an x offset of
		// minus rx, then two arcs with radii rx and ry. The arcs have x offsets of +2rx and -2rx
		// and y offsets of 0, so the path crosses the horizontal diameter and returns.
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getCx().getValue(), getCy().getValue() });
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ -getRx().getValue() });
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getRx().getValue(), getRy().getValue() });
		b.appendFormat(FormatCulture.getInvariant(), "0 1 0 {0} 0 ", new Object[]{ 2*getRx().getValue() });
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ getRx().getValue(), getRy().getValue() });
		b.appendFormat(FormatCulture.getInvariant(), "0 1 0 {0} 0 ", new Object[]{ -2*getRx().getValue() });
		return PathParser.parse(b.toString(), resolver);
	}
}
