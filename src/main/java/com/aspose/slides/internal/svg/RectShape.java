/*
 * Models an SVG rect element whose position, size and corner radii are held as attributes and read
 * as SvgLength values with a zero fallback. getBoundingBox resolves position and size through the
 * LengthResolver. getPathSegments starts from that box, normalizes it, scales it by
 * LengthResolver.getUnitScale(), and builds path text that PathParser turns into segments. The
 * corner radii choose between two outlines: one that ignores the radii and one with an arc at each
 * corner.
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
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class RectShape extends SvgElement implements GraphicsElement, PathProvider
{
	public RectShape()
	{
		elementName = "rect";
        // Registers two default attribute values of "0" after setting the element name.
        defaultAttributes.addItem("", "0");
        defaultAttributes.addItem("", "0");
    }

    public final SvgLength getX()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}
	public final void setX(SvgLength value)
	{
		attributes.setAttribute("", value.toString());
	}

	public final SvgLength getY()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final void setY(SvgLength value)
	{
		attributes.setAttribute("", value.toString());
	}

	public final SvgLength getRx()
	{
		// Both radius getters read through getFirstAttribute with two candidate names and fall
		// back to a zero length.
		return SvgLength.parse(attributes.getFirstAttribute(new String[] { "", ""}), SvgLength.fromValue(0f));
	}

	public final SvgLength getRy()
	{
		return SvgLength.parse(attributes.getFirstAttribute(new String[] { "", ""}), SvgLength.fromValue(0f));
	}

	public final SvgLength getWidth()
	{
		return SvgLength.parse(attributes.getAttribute("width"), SvgLength.fromValue(0f));
	}

	public final void setWidth(SvgLength value)
	{
		attributes.setAttribute("width", value.toString());
	}

	public final SvgLength getHeight()
	{
		return SvgLength.parse(attributes.getAttribute("height"), SvgLength.fromValue(0f));
	}

	public final void setHeight(SvgLength value)
	{
		attributes.setAttribute("height", value.toString());
	}

	@Override
	public final Bounds getBoundingBox(LengthResolver resolver, PointF2 pointF)
	{
		// Position and size are resolved as given, so a negative width or height reaches Bounds
		// unchanged; getPathSegments normalizes the result before using it.
		return new Bounds(resolver.resolve(getX(), "", this, pointF.copy()),
			resolver.resolve(getY(), "", this, pointF.copy()),
			resolver.resolve(getWidth(), "width", this, pointF.copy()),
			resolver.resolve(getHeight(), "height", this, pointF.copy()));
	}

	@Override
	public final List<PathSegment> getPathSegments(LengthResolver resolver, PointF2 pointF)
	{
		// normalized() is applied before scaling, and the emptiness test below runs on the scaled
		// size.
		Bounds bbox = getBoundingBox(resolver, pointF.copy()).normalized();
		float x = bbox.getX()*LengthResolver.getUnitScale();
		float y = bbox.getY()*LengthResolver.getUnitScale();
		float width = bbox.getWidth()*LengthResolver.getUnitScale();
		float height = bbox.getHeight()*LengthResolver.getUnitScale();

		// A zero or negative scaled width or height returns an empty list before the radii are
		// read.
		if (width <= 0 || height <= 0)
		{
			return new List<PathSegment>();
		}

	  String data = null;
	  // The test uses the raw radius numbers, not resolved ones. If either is within 0.001 of
	  // zero, the first branch is taken, and that branch formats no coordinates or radii at all.
	  if (MathHelper.abs(getRx().getValue()) < 0.001F || MathHelper.abs(getRy().getValue()) < 0.001F)
	  {
		data = StringHelper.format("", new Object[]{ });
	  }
	  else
	  {
		// The radii are resolved and scaled by the same factor as the box, so the clamping below
		// compares values in the same units.
		float rx = resolver.resolve(getRx(), "", this, pointF.copy())*LengthResolver.getUnitScale();
		float ry = resolver.resolve(getRy(), "", this, pointF.copy())*LengthResolver.getUnitScale();

		// corner radii may not exceed half of the rectangle's size
		if (rx > width/2)
		{
			rx = width/2;
		}
		// Each radius is clamped on its own: width 100, height 40 and rx and ry of 30 leave rx at
		// 30 and cut ry to 20.
		if (ry > height/2)
		{
			ry = height/2;
		}

		CharBuffer b = new CharBuffer();
		// Traces from (x+rx, y) along the top edge to x+width-rx, arcs to (x+width, y+ry), and
		// runs down the right edge to y+height-ry. It then arcs to (x+width-rx, y+height), runs
		// the bottom edge to x+rx, arcs to (x, y+height-ry), runs the left edge to y+ry, and
		// closes with an arc back to the start.
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ x+rx, y });
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ x+width-rx });
		b.appendFormat(FormatCulture.getInvariant(), "", rx, ry, x+width, y+ry);
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ y+height-ry });
		b.appendFormat(FormatCulture.getInvariant(), "", rx, ry, x+width-rx, y+height);
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ x+rx });
		b.appendFormat(FormatCulture.getInvariant(), "", rx, ry, x, y+height-ry);
		b.appendFormat(FormatCulture.getInvariant(), "", new Object[]{ y+ry });
		b.appendFormat(FormatCulture.getInvariant(), "", rx, ry, x+rx, y);
		b.appendFormat("", new Object[0]);

		// Every comma in the finished text becomes a dot before parsing, so the text PathParser
		// receives contains no commas.
		b.replace(',', '.');
		data = b.toString();
	  }
	  return PathParser.parse(data, resolver);
	}
}
