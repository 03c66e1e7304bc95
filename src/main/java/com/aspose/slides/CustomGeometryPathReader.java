/*
 * Parses a path string into a list of ShapeMetrics by walking regex matches from EmptyPatterns.
 * parse starts parseGroup with unit scale and zero size. parseGroup recurses into each nested
 * group with a scale and size read from that group's own match, and passes each path entry to
 * parsePath. parsePath builds one ShapeMetrics from the path's matches and appends it to the
 * shared list, so the list fills in match order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.regex.Group;
import com.aspose.slides.internal.regex.Match;

class CustomGeometryPathReader
{
	public static List<ShapeMetrics> parse(String path)
	{
		List<ShapeMetrics> metrics = new List<ShapeMetrics>();
		// Unit scale leaves coordinates unchanged, and zero width and height turn off the
		// negative-coordinate wrapping in parsePath.
		parseGroup(path, metrics, (long)1, (long)1, (long)0, (long)0);
		return metrics;
	}

	private static void parseGroup(String path, List<ShapeMetrics> metrics, long xScale, long yScale, long width, long height)
	{
		for (Match gMatch = EmptyPatterns.emptyBuffer.match(path); gMatch.success(); gMatch = gMatch.nextMatch())
		{
			if (gMatch.groups().get(2).success() && gMatch.groups().get(3).success())
			{
				long groupScaleX;
				long groupScaleY;
				// A nested group is entered only when its text matches emptyMarker; otherwise the
				// group and everything inside it is skipped.
				Match groupTransform = EmptyPatterns.emptyMarker.match(gMatch.groups().get(3).getValue());
				if (groupTransform.success())
				{
					if (groupTransform.groups().get(0).success())
					{
						long groupWidth = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(groupTransform.groups().get(2).getValue());
						long groupHeight = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(groupTransform.groups().get(3).getValue());

						groupScaleX = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(groupTransform.groups().get(4).getValue());
						groupScaleY = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(groupTransform.groups().get(5).getValue());

						// This is integer division: a group width of 2000 over a field of 500
						// gives scale 4, while 300 over 500 gives 0. A zero result, like a zero
						// field, is forced to 1.
						if (groupScaleX != 0)
						{
							groupScaleX = groupWidth/groupScaleX;
						}
						if (groupScaleX == 0)
						{
							groupScaleX = 1;
						}

						if (groupScaleY != 0)
						{
							groupScaleY = groupHeight/groupScaleY;
						}
						if (groupScaleY == 0)
						{
							groupScaleY = 1;
						}

						// The nested call gets this group's scale and size in place of the outer
						// ones, so scales are not multiplied across nesting levels.
						parseGroup(gMatch.groups().get(3).getValue(), metrics, groupScaleX, groupScaleY, groupWidth, groupHeight);
					}
				}
			}
			else if (gMatch.groups().get(4).success() && gMatch.groups().get(5).success())
				parsePath(gMatch.groups().get(5).getValue(), metrics, xScale, yScale, width, height);
			else if (gMatch.groups().get(6).success() && gMatch.groups().get(7).success())
				parsePath(gMatch.groups().get(7).getValue(), metrics, xScale, yScale, width, height);
		}
	}

	private static void parsePath(String path, List<ShapeMetrics> metrics, long xScale, long yScale, long width, long height)
	{
		Match pathMatch = EmptyPatterns.emptyHolder.match(path);
		// The shape's start is the index of the first match on the path.
		ShapeMetrics shape = new ShapeMetrics(pathMatch.getIndex());
		for (; pathMatch.success(); pathMatch = pathMatch.nextMatch())
		{
			long startY;
			long startX;
			if (pathMatch.groups().get(2).success())
			{
				startX = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(pathMatch.groups().get(3).getValue());
				startX *= xScale;

				shape.setX(startX);
				// When a size is known, negative coordinates count back from the far edge. With
				// width 1000, -200 becomes 800, while -1500 is still negative after wrapping and
				// clamps to 1000.
				if (shape.getX() < 0 && width > 0)
				{
					long testX = width + shape.getX();
					shape.setX((testX < 0) ? width : testX);
				}

				startY = com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(pathMatch.groups().get(4).getValue());
				startY *= yScale;
				shape.setY(startY);
				if (shape.getY() < 0 && height > 0)
				{
					long testY = height + shape.getY();
					shape.setY((testY < 0) ? height : testY);
				}

				// Width and height are stored unscaled, unlike the position above.
				shape.setWidth(com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(pathMatch.groups().get(5).getValue()));
				shape.setHeight(com.aspose.slides.ms.System.Xml.XmlValueConverter.toLong(pathMatch.groups().get(6).getValue()));
			}
			else if (pathMatch.groups().get(7).success())
			{
				// Groups 8, 11 and 13 are checked in turn, and each one that matched overwrites
				// the text coordinates, so the last one wins.
				if (pathMatch.groups().get(8).success())
				{
					Group gX = pathMatch.groups().get(9);
					Group gY = pathMatch.groups().get(10);

					shape.setXText(gX.success() ? gX.getValue() : null);
					shape.setYText(gY.success() ? gY.getValue() : null);
				}
				if (pathMatch.groups().get(11).success())
				{
					Group gX1 = pathMatch.groups().get(12);
					Group gY1 = pathMatch.groups().get(14);

					shape.setXText(gX1.success() ? gX1.getValue() : null);
					shape.setYText(gY1.success() ? gY1.getValue() : null);
				}
				if (pathMatch.groups().get(13).success())
				{
					Group gX2 = pathMatch.groups().get(12);
					Group gY2 = pathMatch.groups().get(14);

					shape.setXText(gX2.success() ? gX2.getValue() : null);
					shape.setYText(gY2.success() ? gY2.getValue() : null);
				}
			}
			else if (pathMatch.groups().get(1).success())
			{
				// A group 1 match records its span as a child and is then passed to appendMatch.
				shape.getChildren().addItem(new ObjectBase(pathMatch.getIndex(), pathMatch.getLength()));
				shape.appendMatch(pathMatch);
			}
		}

		// A shape is kept only when it has more than one line, or a single non-empty one;
		// otherwise it is dropped.
		if (shape.getLines().size() > 0 && (shape.getLines().size() > 1 || !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(shape.getLines().get_Item(0))))
		{
			try
			{
				shape.setLength(pathMatch.getIndex() - shape.getStart());
			}
			catch (IllegalStateException ex)
			{
				// the final, failed match has no index
				shape.setLength(-shape.getStart());
			}

			metrics.addItem(shape);
		}
	}
}
