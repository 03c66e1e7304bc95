/*
 * Models an SVG line element whose two endpoints come from four SvgLength attributes with a zero
 * fallback. getPathSegments resolves the endpoints through the LengthResolver, scales them by
 * LengthResolver.getUnitScale(), and returns segments parsed by PathParser. getBoundingBox derives
 * its box from those same segments through PathGeometry.
 */
package com.aspose.slides.internal.svg;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.svgutil.PathSegment;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.PathParser;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.pathgeometry.PathGeometry;
import com.aspose.slides.internal.svgdom.GraphicsElement;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgpath.PathProvider;
import com.aspose.slides.internal.svgtypes.SvgLength;
import com.aspose.slides.ms.System.StringHelper;

public class LineShape extends SvgElement implements GraphicsElement, PathProvider
{
	public LineShape()
	{
		elementName = "line";
	}

	public final SvgLength getX1()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getY1()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getX2()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	public final SvgLength getY2()
	{
		return SvgLength.parse(attributes.getAttribute(""), SvgLength.fromValue(0f));
	}

	@Override
	public final Bounds getBoundingBox(LengthResolver resolver, PointF2 pointF)
	{
		// Unlike the circle and the ellipse, the bounds come from the parsed path, so they carry
		// whatever scaling getPathSegments applies.
		return PathGeometry.fromSegments(getPathSegments(resolver, pointF.copy())).getBounds();
	}

	@Override
	public final List<PathSegment> getPathSegments(LengthResolver resolver, PointF2 pointF)
	{
		// Each coordinate is resolved and then multiplied by the same unit scale factor; with a
		// factor of 2, an x1 that resolves to 5 becomes 10.
		float x1 = resolver.resolve(getX1(), "", this, pointF.copy())*LengthResolver.getUnitScale();
		float y1 = resolver.resolve(getY1(), "", this, pointF.copy())*LengthResolver.getUnitScale();
		float x2 = resolver.resolve(getX2(), "", this, pointF.copy())*LengthResolver.getUnitScale();
		float y2 = resolver.resolve(getY2(), "", this, pointF.copy())*LengthResolver.getUnitScale();

		return PathParser.parse(StringHelper.format("", new Object[]{  }), resolver);
	}
}
