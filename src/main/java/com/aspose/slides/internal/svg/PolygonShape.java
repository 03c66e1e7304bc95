/*
 * Models an SVG polygon element whose points attribute PointListParser turns into a flat list of
 * alternating x and y numbers. getPathSegments writes those numbers as path text, formatted
 * through SvgNumber with the invariant culture, and parses it with PathParser. getBoundingBox
 * takes the bounds of that path through PathGeometry.
 */
package com.aspose.slides.internal.svg;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.svgutil.PathSegment;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.PathParser;
import com.aspose.slides.internal.svgutil.PointListParser;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.globalization.FormatCulture;
import com.aspose.slides.internal.pathgeometry.PathGeometry;
import com.aspose.slides.internal.svgdom.GraphicsElement;
import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgpath.PathProvider;
import com.aspose.slides.internal.svgtypes.SvgNumber;

public class PolygonShape extends SvgElement implements GraphicsElement, PathProvider
{
	public PolygonShape()
	{
		elementName = "polygon";
	}

	public final String getPoints()
	{
		return attributes.getAttribute("points");
	}

	@Override
	public final List<PathSegment> getPathSegments(LengthResolver resolver, PointF2 pointF)
	{
		List   points = PointListParser.parse(getPoints());
		// An empty point list returns an empty segment list before any index is read, and the
		// bounding box is then built from that empty list.
		if (points.size() == 0)
		{
			return new List<PathSegment>();
		}

		CharBuffer data = new CharBuffer();
		data.appendFormat(FormatCulture.getInvariant(), "", new Object[]{
				SvgNumber.format(((Float) points.get_Item(0)).floatValue()), SvgNumber.format(((Float) points.get_Item(1)).floatValue()) });
		// Pairs after the first are read as indices (n-1, n) for n = 3, 5 and so on. With five
		// numbers only indices 0 to 3 are used, so an odd trailing number is dropped.
		for (int n = 3; n < points.size(); n += 2)
		{
			data.appendFormat(FormatCulture.getInvariant(), "", new Object[] {
					SvgNumber.format(((Float) points.get_Item((n-1))).floatValue()), SvgNumber.format(((Float) points.get_Item(n)).floatValue())});
		}
		data.append("");
		return PathParser.parse(data.toString(), resolver);
	}

	@Override
	public final Bounds getBoundingBox(LengthResolver resolver, PointF2 pointF)
	{
		return PathGeometry.fromSegments(getPathSegments(resolver, pointF.copy())).getBounds();
	}
}
