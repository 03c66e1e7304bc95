/*
 * Converts VML shape markup into slide geometry in two ways. parseVmlPaths reads a path command
 * string into TextLine contours made of lines and cubic Bezier curves, mapping each coordinate
 * from the element's origin and coordinate size into a target width and height. applyGeometry sets
 * a preset shape type and its adjustments on a GeometryShape. When the resulting type is -1 or 0,
 * applyPathList builds a GeometryDefinition from the element's adjust list, formulas and path text
 * and copies it into the shape's custom geometry. Both ways use formulaKeywords to choose switch
 * branches, and parseLongList to read comma-separated number lists.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.internal.markup.ElementBase;
import com.aspose.slides.internal.markup.ItemListElement;
import com.aspose.slides.internal.markup.ValueElement;
import com.aspose.slides.internal.markup.ShapeElement;
import com.aspose.slides.internal.markup.PathElement;
import com.aspose.slides.internal.markup.StrokeElement;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class VmlGeometryParser
{
	/**
	 * Maps a token to its position in this list. The switches in parseVmlPaths, parsePathSegments,
	 * VmlPathData.encode and createFormula all branch on these positions, so inserting, removing
	 * or reordering entries changes the branch every one of them takes for a token.
	 */
	private static final com.aspose.slides.internal.util.StringSwitchMap formulaKeywords = new com.aspose.slides.internal.util.StringSwitchMap(
			"", "", "", "", "", "", "val", "sum", "prod", "product", "mid",
			"abs", "min", "max", "", "mod", "atan", "sin", "cos", "cosatan2",
			"sinatan2", "sqrt", "tan", "", "", "");

	/**
	 * Returns an empty array when getAlias() is null or empty. A contour is added to the result
	 * only when the closing branch runs, so a contour still open when the text ends is not
	 * returned.
	 */
	public static com.aspose.slides.internal.graphics.TextLine[] parseVmlPaths(
			ElementBase element, float width, float height)
	{
		String pathText = element.getAlias();
		if (pathText == null || pathText.length() <= 0)
			return new com.aspose.slides.internal.graphics.TextLine[0];

		// Origin subtracted from every coordinate; stays 0 unless getContent() holds an "x,y"
		// pair.
		long xOffset = 0;
		long yOffset = 0;

		String path = element.getContent();
		if (path != null && path.length() > 0)
		{
			String[] parts = com.aspose.slides.ms.System.StringHelper.split(
					com.aspose.slides.ms.System.StringHelper.replace(path, "", ""), ',');

			// Needs at least two comma-separated entries; the first is the x origin and the second
			// the y origin.
			xOffset = com.aspose.slides.ms.System.Xml.XmlConverter.toLong(parts[0]);
			yOffset = com.aspose.slides.ms.System.Xml.XmlConverter.toLong(parts[1]);
		}

		// Size of the source coordinate space, 1000 by 1000 unless getDataStyleName() gives "w,h".
		// With the defaults, a width of 200 and a zero origin, a path x of 500 maps to 500 * 200 /
		// 1000 = 100.
		long xScale = 1000;
		long yScale = 1000;

		String coordSize = element.getDataStyleName();
		if (coordSize != null && coordSize.length() > 0)
		{
			String[] parts = com.aspose.slides.ms.System.StringHelper.split(
					com.aspose.slides.ms.System.StringHelper.replace(coordSize, "", ""), ',');
			xScale = com.aspose.slides.ms.System.Xml.XmlConverter.toLong(parts[0]);
			yScale = com.aspose.slides.ms.System.Xml.XmlConverter.toLong(parts[1]);
		}

		// parse path in string
		pathText = com.aspose.slides.ms.System.StringHelper.toLower(pathText);

		// One-element array used as a shared cursor, so nextToken and nextNumbers each advance it
		// for the other.
		int[] index = { 0 };
		String currentCmd = nextToken(pathText, index);
		String[] currentParams = nextNumbers(pathText, index);
		// Saved cursor after the parameter list; the next command is read from here.
		int nextIndex = index[0];

		// Pen position in unscaled path units; scaling is applied only when a segment's points are
		// handed to the contour.
		float currentX = 0;
		float currentY = 0;

		TextLine contour = null;
		List contours = new List();

		while (currentCmd.length() > 0)
		{
			// Read position within currentParams, restarted for each command so one command can
			// carry several segments.
			int ni = 0;
			switch (formulaKeywords.indexOf(currentCmd))
			{
			// Starts a new contour and moves the pen without drawing. A contour that was not
			// closed first is replaced and never added.
			case 0:
				// [x, y]: переместить в точку (x, y), начать новый контур
				contour = new TextLine();
				currentX = com.aspose.slides.ms.System.FloatHelper
						.parse((currentParams[ni++]));
				currentY = com.aspose.slides.ms.System.FloatHelper
						.parse((currentParams[ni++]));
				break;

			// Absolute curves: each group of six parameters is one curve from the pen through two
			// control points to an end point, which becomes the new pen. Pen (0,0) with
			// 10,0,20,10,30,30 gives controls (10,0) and (20,10) and end (30,30).
			case 1:
				// x1, y1, x2, y2, x3, y3 (draw Bezier curve to (x3, y3) using
				// (x1, y1)
				// (x2, y2) as the Bezier control points)
				while (ni < currentParams.length)
				{
					float startX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float startY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					float x2 = VmlGeometryParser.scaleCoordinate(
							com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])), xOffset, xScale,
							width);
					float y2 = VmlGeometryParser.scaleCoordinate(
							com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])), yOffset, yScale,
							height);
					float x3 = VmlGeometryParser.scaleCoordinate(
							com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])), xOffset, xScale,
							width);
					float y3 = VmlGeometryParser.scaleCoordinate(
							com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])), yOffset, yScale,
							height);

					currentX = com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));
					currentY = com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));

					float endX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float endY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					contour.addBezier(startX, startY, x2, y2, x3, y3, endX,
							endY);
				}
				break;

			// Relative curves: the control points and end point are offsets from the pen as it
			// stood before this curve, and the pen moves only afterward. Pen (100,100) with
			// 10,0,20,10,30,30 gives controls (110,100) and (120,110) and end (130,130).
			case 2:
				// Кривая Безье с координатами относительно текущего положения пера.
				// (x1, y1, x2, y2, x3, y3)
				while (ni < currentParams.length)
				{
					float startX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float startY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					float x2 = VmlGeometryParser.scaleCoordinate(
							(com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])) + currentX),
							xOffset, xScale, width);
					float y2 = VmlGeometryParser.scaleCoordinate(
							(com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])) + currentY),
							yOffset, yScale, height);
					float x3 = VmlGeometryParser.scaleCoordinate(
							(com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])) + currentX),
							xOffset, xScale, width);
					float y3 = VmlGeometryParser.scaleCoordinate(
							(com.aspose.slides.ms.System.FloatHelper
									.parse((currentParams[ni++])) + currentY),
							yOffset, yScale, height);

					currentX += com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));
					currentY += com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));

					float endX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float endY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					contour.addBezier(startX, startY, x2, y2, x3, y3, endX,
							endY);
				}
				break;

			// Absolute lines: each pair of parameters is an end point, so 0,0,10,0,10,10 draws a
			// chain of connected segments, each starting where the last ended.
			case 3: // выполняет линейное соединение с текущим положением пера как
					// «начало», а (x, y) в качестве «конечной точки».
				while (ni < currentParams.length)
				{
					float startX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float startY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					currentX = com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));
					currentY = com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));

					float endX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float endY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					contour.addLine(startX, startY, endX,
							endY);
				}
				break;

			case 4: // relative lineTo (dx, dy)
				// Each pair is added to the pen. Pen (5,5) with 10,0,0,10 draws to (15,5) and then
				// to (15,15).
				while (ni < currentParams.length)
				{
					float startX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float startY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					currentX += com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));
					currentY += com.aspose.slides.ms.System.FloatHelper
							.parse((currentParams[ni++]));

					float endX = VmlGeometryParser.scaleCoordinate(currentX,
							xOffset, xScale, width);
					float endY = VmlGeometryParser.scaleCoordinate(currentY,
							yOffset, yScale, height);

					contour.addLine(startX, startY, endX,
							endY);
				}
				break;

			case 5: // закончить контур
				// Moves the finished contour into the result; drawing commands that follow need a
				// new contour from the starting branch.
				contours.addItem(contour);
				contour = null;
				break;
			}

			// Continue reading from the end of the last parameter list.
			index[0] = nextIndex;
			currentCmd = nextToken(pathText, index);
			currentParams = nextNumbers(pathText, index);
			nextIndex = index[0];
		}

		TextLine[] ret = new TextLine[contours.size()];
		for (int i = 0; i < contours.size(); i++)
		{
			ret[i] = ((TextLine) contours.get_Item(i));
		}

		return ret;
	}

	/**
	 * Maps one path coordinate into the target size. The multiplication happens before the
	 * division, in float: value 750, offset 250, scale 1000 and size 400 give 500 * 400 / 1000 =
	 * 200.
	 */
	private static float scaleCoordinate(float value, float offset,
			long scale, float to)
	{
		return (value - offset) * to / scale;
	}

	/**
	 * Returns the next command token, or an empty string at the end of the text. Spaces, then
	 * commas, then spaces are skipped first, so separators between a parameter list and the next
	 * command are ignored.
	 */
	private static String nextToken(String value, int[] index)
	{
		if (index[0] < 0 || index[0] >= value.length())
			return com.aspose.slides.ms.System.StringHelper.EMPTY;

		// read command
		char c;
		while (index[0] < value.length() && value.charAt(index[0]) == ' ')
		{
			index[0]++;
		}
		while (index[0] < value.length() && value.charAt(index[0]) == ',')
		{
			index[0]++;
		}
		while (index[0] < value.length() && value.charAt(index[0]) == ' ')
		{
			index[0]++;
		}

		if (index[0] >= value.length())
			return com.aspose.slides.ms.System.StringHelper.EMPTY;

		int startIndex = index[0];
		c = value.charAt(index[0]);

		// Both branches consume exactly one character and return it, whatever the character is.
		if (c == 'n' || c == 'a' || c == 'q' || c == 'w')
		{
			index[0]++;
			return com.aspose.slides.ms.System.StringHelper.substring(value, startIndex, (index[0] - startIndex));
		}

		index[0]++;
		return com.aspose.slides.ms.System.CharHelper.asString(c);
	}

	/**
	 * Reads the parameter list that follows a command and returns its comma-separated pieces. It
	 * returns null when the cursor is at the end or only spaces remain. The scan takes a run of
	 * digits, minus signs, commas and spaces, and stops on any other character, such as the next
	 * command letter, leaving the cursor there. "10,,20l" yields "10", "0" and "20".
	 */
	private static String[] nextNumbers(String value, int[] index)
	{
		if (index[0] < 0 || index[0] >= value.length())
			return null;

		// skip to next digit or minus
		char c;
		while (index[0] < value.length() && value.charAt(index[0]) == ' ')
		{
			index[0]++;
		}
		if (index[0] >= value.length())
			return null;

		int startIndex = index[0];

		while (index[0] < value.length() && value.charAt(index[0]) == ',')
		{
			index[0]++;
		}
		while (index[0] < value.length() && value.charAt(index[0]) == ' ')
		{
			index[0]++;
		}

		// read numbers
		c = value.charAt(index[0]);
		// A decimal point is not part of the accepted set, so it ends the run.
		while (c >= '0' && c <= '9' || c == '-' || c == ','
				|| c == ' ')
		{
			index[0]++;
			if (index[0] >= value.length())
				break;

			c = value.charAt(index[0]);
		}

		String[] parts = com.aspose.slides.ms.System.StringHelper.split(
				com.aspose.slides.ms.System.StringHelper
						.replace(com.aspose.slides.ms.System.StringHelper.substring(value, startIndex, (index[0] - startIndex)),
								"", ""), ',');
		for (int i = 0; i < parts.length; i++)
		{
			// An empty piece, as between two adjacent commas, becomes "0" so FloatHelper.parse
			// always gets a number.
			if (parts[i].length() == 0)
				parts[i] = "0";
		}

		return parts;
	}

	/**
	 * Adjust values come from getSubtitle(), and an entry that does not parse becomes 10000. With
	 * a preset, the shape type and the preset's adjustments are set first; the custom-path branch
	 * runs afterward only if the resulting type is -1 or 0.
	 */
	public static void applyGeometry(GeometryShape slShape, ElementBase vmlShape,
			ShapeElement preset)
	{
		long[] shapeAdjVals = parseLongList(vmlShape.getSubtitle(), 10000);

		if (preset != null)
		{
			slShape.setShapeType(ViewBarStateConverter.toShapeType((com.aspose.slides.internal.util.TypeHelper
					.convertTo((preset.getShapeTypeValue()), 13))));
			// For shape type 41 the second adjust value is halved with integer division before it
			// is applied, so 8001 becomes 4000.
			if (slShape.getShapeType() == 41)
				if (shapeAdjVals.length > 1)
					shapeAdjVals[1] = shapeAdjVals[1] / 2;

			int[] versionValues = new int[shapeAdjVals.length];
			// The narrowing cast keeps only the low 32 bits of each value.
			for (int i = 0; i < shapeAdjVals.length; i++) versionValues[i] = (int)shapeAdjVals[i];

			ViewBarStateConverter.applyAdjustments(slShape.getGeometryHolder().getPresetGeometry(), slShape.getShapeType(),
					versionValues, slShape.getRawFrame().getWidth(), slShape.getRawFrame()
							.getHeight());
		}

		if (slShape.getShapeType() == -1 || slShape.getShapeType() == 0)
		{
			// Receives the preset element, so with no preset applyPathList returns at once and
			// only the raw adjust values are set.
			applyPathList(slShape, preset);
			// Bounded by both counts, so extra parsed values or extra existing adjustments are
			// left alone.
			for (int i = 0; i < shapeAdjVals.length
					&& i < slShape.getAdjustments().size(); i++)
			{
				slShape.getAdjustments().get_Item(i)
						.setRawValue(shapeAdjVals[i]);
			}
		}
	}

	/**
	 * Replaces the shape's custom geometry with one built from the VML element. Any
	 * RuntimeException while building sets shape type 5 instead. The type set on custGeom before
	 * building stays set, because the handler changes only the shape.
	 */
	private static void applyPathList(GeometryShape slShape, ShapeElement vmlShape)
	{
		if (vmlShape == null || slShape == null)
			return;

		try
		{
			GeometryDefinition custGeom =
				slShape.getGeometryHolder().getCustomGeometry();
			// Set before buildGeometry runs, so it applies even when building throws.
			custGeom.setType(0);

			GeometryDefinition converted = VmlGeometryParser.buildGeometry(vmlShape);
			custGeom.setAdjustValues(converted.getAdjustValues());
			custGeom.setGuides(converted.getGuides());
			custGeom.setPathSegments(converted.getPathSegments());
		}
		catch (RuntimeException ex)
		{
			slShape.setShapeType(5);
		}
	}

	/**
	 * Builds in order: frame bounds, adjust values, formula guides, path segments, and then the
	 * definition. The frame becomes two connection sites, (x0, y0) and (x0 + w, y0 + h).
	 * Coordinate size "21600,21600" and origin "0,0" give (0,0) and (21600,21600); with neither
	 * attribute the frame is 10000 by 10000 at 0,0.
	 */
	private static GeometryDefinition buildGeometry(ElementBase vmlElement)
	{
		long x0 = 0;
		long y0 = 0;
		long w = 0;
		long h = 0;
		// One-element arrays serve as out parameters for readFrameBounds.
		long[] _x0 = { 0 };
		long[] _y0 = { 0 };
		long[] _w = { 0 };
		long[] _h = { 0 };
		//Step 1: read frame bounds
		VmlGeometryParser.readFrameBounds(vmlElement, _x0, _y0, _w, _h);
		x0 = _x0[0];
		y0 = _y0[0];
		w = _w[0];
		h = _h[0];

		//Step 2: parse adjustments
		AdjustValue[] _adjustments = VmlGeometryParser.parseAdjustments(vmlElement);

		//Step 3: parse formulas
		GeometryGuide[] guides = VmlGeometryParser.parseFormulas(vmlElement);

		//Step 4: parse path segments
		GeometryPathSegment[] segments =
				VmlGeometryParser.parsePathSegments(vmlElement);

		//Step 5: build the geometry within the frame bounds
		ConnectionSite topLeft = new ConnectionSite(x0, y0);
		ConnectionSite bottomRight = new ConnectionSite(x0 + w, y0 + h);
		GeometryDefinition definition = new GeometryDefinition(_adjustments, guides,
				null, null, segments, topLeft, bottomRight);

		return definition;
	}

	/**
	 * One AdjustValue per comma-separated entry of getSubtitle(), in order. An empty or
	 * unparseable entry becomes 10000, and an empty attribute gives no adjust values.
	 */
	private static AdjustValue[] parseAdjustments(ElementBase vmlElement)
	{
		long[] vals = VmlGeometryParser.parseLongList(vmlElement.getSubtitle(), 10000);
		AdjustValue[] adjustments = new AdjustValue[vals.length];

		for (int i = 0; i < adjustments.length; i++)
		{
			adjustments[i] =
				new AdjustValue(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}), vals[i]);
		}

		return adjustments;
	}

	/**
	 * Each item of the "formulas" child becomes one guide at the same position, which keeps the
	 * positions that references resolve against. With no such child, no guides are produced.
	 */
	private static GeometryGuide[] parseFormulas(ElementBase vmlElement)
	{
		ItemListElement f = (ItemListElement)vmlElement.findChild("formulas");
		if (f != null)
		{
			// Built once and shared by all formulas of the element; it is only read while the
			// guides are created.
			Dictionary<String, Long> values =
				VmlGeometryParser.buildFormulaVariables(vmlElement);

			ValueElement[] formulas = f.getItems();
			GeometryGuide[] guides = new GeometryGuide[formulas.length];

			for (int i = 0; i < formulas.length; i++)
			{
				// The item text is trimmed and split on single spaces into a keyword followed by
				// its operands.
				guides[i] = VmlGeometryParser.createFormula(i, com.aspose.slides.ms.System.StringHelper
						.split(
								com.aspose.slides.ms.System.StringHelper.trim((formulas[i]
										.getValue())), ' '), values);
			}

			return guides;
		}

		return new GeometryGuide[0];
	}

	/**
	 * Builds the named values that formula operands may refer to. It takes size and origin from
	 * the same attributes and with the same defaults as readFrameBounds. Coordinate size
	 * "21600,21600" at origin "0,0" gives xcenter 10800 and pixelwidth 21600 * 72 / 96 = 16200.
	 */
	private static Dictionary<String, Long> buildFormulaVariables(
			ElementBase vmlElement)
	{
		Dictionary<java.lang.String, Long> values =
			new Dictionary<String, Long>();
		long[] xy = VmlGeometryParser.parseLongList(vmlElement.getDataStyleName(), 10000);
		// Only an exact pair is used; one value or three values fall back to 10000 for both.
		long w = xy.length == 2 ? xy[0] : 10000;
		long h = xy.length == 2 ? xy[1] : 10000;

		long[] _xy = VmlGeometryParser.parseLongList(vmlElement.getContent(), 0);
		long x = _xy.length == 2 ? _xy[0] : 0;
		long y = _xy.length == 2 ? _xy[1] : 0;

		values.addItem("width", Long.valueOf(w));
		values.addItem("height", Long.valueOf(h));
		values.addItem("xcenter", Long.valueOf(x + w / 2));
		values.addItem("ycenter", Long.valueOf(y + h / 2));
		values.addItem("pixellinewidth", Long.valueOf(0));
		// Integer arithmetic, with the multiplication before the division to keep precision; 100
		// gives 75.
		values.addItem("pixelwidth", Long.valueOf(w * 72 / 96));
		values.addItem("pixelheight", Long.valueOf(h * 72 / 96));
		values.addItem("", Long.valueOf((w / 12700)));
		values.addItem("", Long.valueOf((h / 12700)));
		values.addItem("", Long.valueOf((w / 2 / 12700)));
		values.addItem("", Long.valueOf((h / 2 / 12700)));

		PathElement path = (PathElement)vmlElement.findChild("path");
		if (path != null)
		{
			// xlimo and ylimo exist only when the path child's getLimo() gives exactly two
			// numbers.
			long[] listPoints = VmlGeometryParser.parseLongList(path.getLimo(), 0);

			if (listPoints.length == 2)
			{
				values.addItem("xlimo", Long.valueOf(listPoints[0]));
				values.addItem("ylimo", Long.valueOf(listPoints[1]));
			}
		}

		StrokeElement stroke = (StrokeElement)vmlElement.findChild("stroke");
		if (stroke != null)
		{
			// linedrawn and hasstroke both come from the same stroke flag, resolved with true as
			// the default. Without a stroke child, both are 0.
			values.addItem("linedrawn", Long.valueOf(ElementBase
					.resolveFlag(stroke.getOn(), true) ? 1 : 0));
			values
					.addItem("hasstroke", Long.valueOf(ElementBase
							.resolveFlag(stroke.getOn(), true) ? 1 : 0));
		}
		else
		{
			values.addItem("linedrawn", Long.valueOf(0));
			values.addItem("hasstroke", Long.valueOf(0));
		}

		com.aspose.slides.internal.markup.FillElement fill =
			(com.aspose.slides.internal.markup.FillElement)vmlElement.findChild("fill");
		if (fill != null)
		{
			// Resolved with true as the default; without a fill child hasfill is 0.
			values.addItem("hasfill", Long.valueOf(ElementBase
					.resolveFlag(fill.getOn(), true) ? 1 : 0));
		}
		else
		{
			values.addItem("hasfill", Long.valueOf(0));
		}

		return values;
	}

	/**
	 * Turns a split formula into a GeometryGuide. formula[0] picks the operation code, and each
	 * operand is resolved through resolveFormulaValue. Forms with fewer than three operands pass
	 * fixed constants in the remaining slots. An unknown keyword throws PptxException, which makes
	 * the whole custom geometry fall back in applyPathList.
	 */
	private static GeometryGuide createFormula(int index,
			String[] formula, Dictionary<String, Long> values)
	{
		switch (formulaKeywords.indexOf(formula[0]))
		{
		case 6:// val
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 11,
					0, resolveFormulaValue(formula[1], values),
					50000);
		case 7:// sum
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 1,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		// Both spellings fall through to the same guide.
		case 9:// product
		case 8: // prod
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 0,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		case 10:// mid
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 2,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 2);
		case 11:// abs
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 4,
					resolveFormulaValue(formula[1], values), 0, 0);
		case 12:// min
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 9,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		case 13:// max
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 8,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		case 14:
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 3,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		case 15:// mod
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 10,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		case 16:// atan
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 5,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		case 17:// sin
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 13,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		case 18:// cos
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 7,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		case 19:// cosatan2
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 6,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		case 20:// sinatan2
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 12,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values),
					resolveFormulaValue(formula[3], values));
		case 21:// sqrt
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 14,
					resolveFormulaValue(formula[1], values), 0, 0);
		case 22:// tan
			return new GeometryGuide(com.aspose.slides.ms.System.StringHelper.concat(
					new String[]{}), (byte) 15,
					resolveFormulaValue(formula[1], values),
					resolveFormulaValue(formula[2], values), 0);
		default:
			throw new PptxException("Can't read Vml geometry formula");
		}
	}

	private static long resolveFormulaValue(String value,
			Dictionary<String, Long> visited)
	{
		// Lower-casing makes lookups match the lower-case dictionary keys whatever the case in the
		// markup.
		value = com.aspose.slides.ms.System.StringHelper.toLower(value);
		if (visited.containsKey(value))
			return (visited.get_Item((value))).longValue();

		if (value.charAt(0) == '#')
		{
			return 27273042316901L
					+ com.aspose.slides.ms.System.Xml.XmlConverter
							.toLong(com.aspose.slides.ms.System.StringHelper.substringFrom(value, 1));
		}

		if (value.charAt(0) == '@')
		{
			// This base must stay equal to the one in VmlPathData.parseValue, so '@' references in
			// formulas and in path arguments encode the same way.
			return -27273042329612L
					- com.aspose.slides.ms.System.Xml.XmlConverter
							.toLong(com.aspose.slides.ms.System.StringHelper.substringFrom(value, 1));
		}

		return com.aspose.slides.ms.System.Xml.XmlConverter.toLong(value);
	}

	/**
	 * Works in two passes. First it splits getAlias() into commands, each with its argument text.
	 * Then it folds those into GeometryPathSegments, closing a segment at each finish command.
	 * "m0,0l10,10x" yields m with "0,0", l with "10,10", and x.
	 */
	private static GeometryPathSegment[] parsePathSegments(
			ElementBase vmlElement)
	{
		List segments = new List();
		String path = vmlElement.getAlias();
		if (path == null)
			path = "";

		String command = null;
		int start = 0;
		int i = 0;
		while (i < path.length())
		{
			char c = path.charAt(i);
			// Only a-z start a command; digits, '@', commas, spaces and upper-case letters stay in
			// the argument text.
			if (VmlPathData.isLowerCaseLetter(c))
			{
				// encode previous command
				if (command != null)
				{
					// Length of the argument text between the end of the previous command and this
					// letter.
					int argv = i - start;
					String text = argv == 0 ? ""
							: com.aspose.slides.ms.System.StringHelper.substring(path,
									start, argv);
					segments.addItem(new VmlPathData(command, text));
					command = null;
				}

				if (VmlPathData.isPathCommandLetter(c))
				{
					// single-letter command
					command = com.aspose.slides.ms.System.CharHelper.asString(c);
					start = i + 1;
				}
				else
				{
					// two-letter command
					command = com.aspose.slides.ms.System.StringHelper.substring(path,
							i, 2);
					i++;
					start = i + 1;
				}
			}

			i++;
		}

		// encode previous command
		if (command != null)
		{
			segments.addItem(new VmlPathData(command, ""));
		}

		List geoSegments =
			new List();

		long x0 = 0;
		long y0 = 0;
		long w = 0;
		long h = 0;
		long[] _x0 = { 0 };
		long[] _y0 = { 0 };
		long[] _w = { 0 };
		long[] _h = { 0 };

		VmlGeometryParser.readFrameBounds(vmlElement, _x0, _y0, _w, _h);
		x0 = _x0[0];
		y0 = _y0[0];
		w = _w[0];
		h = _h[0];


		// Fill and stroke apply to the segment being collected; both reset to true after each
		// finish.
		boolean stroke = true;
		boolean fill = true;
		// Point type codes and their coordinates, collected in step until a finish command flushes
		// them.
		List bytesPoints = new List();
		List pointsValues = new List();
		Iterator iterator = segments.iterator();
		try
		{
			while (iterator.hasNext())
			{
				VmlPathData s = (VmlPathData) iterator.next();
				switch (formulaKeywords.indexOf(s.getCommand()))
				{
				case 23: // disable fill
					fill = false;
					break;
				case 24: // disable stroke
					stroke = false;
					break;
				case 5: // finish the segment
					// Each segment gets the collected point types and coordinates, the frame width
					// and height, the fill flag as a byte and the stroke flag. The buffers are
					// then cleared for the next segment.
					geoSegments.addItem(new GeometryPathSegment(com.aspose.slides.internal.collections.ListConverter.toByteArray(bytesPoints), com.aspose.slides.internal.collections.ListConverter.toLongArray(pointsValues), w, h, fill ? (byte)1 : (byte)0,
							stroke, true));

					bytesPoints.clear();
					pointsValues.clear();

					stroke = true;
					fill = true;
					break;
				default:
					// Any other command adds its own point types and coordinates to the shared
					// buffers.
					s.encode(bytesPoints, pointsValues);
					break;
				}
			}
		}
		finally
		{
			// Runs in finally so the iterator is disposed even when encoding throws.
			if (com.aspose.slides.internal.util.TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return (GeometryPathSegment[]) geoSegments.toArray(new GeometryPathSegment[0]);
	}

	/**
	 * Fills the out arrays with the coordinate size, which defaults to 10000 by 10000 unless
	 * getDataStyleName() gives an exact pair, and with the origin, which defaults to 0,0 unless
	 * getContent() gives an exact pair.
	 */
	private static void readFrameBounds(ElementBase e,
			long[] x0, long[] y0, long[] w, long[] h)
	{
		long[] size = VmlGeometryParser.parseLongList(e.getDataStyleName(), 10000);
		w[0] = size.length == 2 ? size[0] : 10000;
		h[0] = size.length == 2 ? size[1] : 10000;

		long[] offset = VmlGeometryParser.parseLongList(e.getContent(), 0);
		x0[0] = offset.length == 2 ? offset[0] : 0;
		y0[0] = offset.length == 2 ? offset[1] : 0;
	}

	/**
	 * Splits a comma-separated list into longs. A null or empty input returns an empty array,
	 * which callers check by length. Each empty or unparseable piece becomes defaultValue, so
	 * "100,,abc" with 10000 gives 100, 10000, 10000.
	 */
	static long[] parseLongList(String value, long defaultValue)
	{
		if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(value))
			return new long[0];

		String[] stringList = com.aspose.slides.ms.System.StringHelper
				.split(com.aspose.slides.ms.System.StringHelper.replace(
						value, "", ""), ',');

		long[] ret = new long[stringList.length];
		for (int i = 0; i < ret.length; i++)
		{
			long lng = 0;
			long[] tempVar = { 0 };
			boolean success = !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(stringList[i]) && com.aspose.slides.ms.System.LongHelper
					.tryParse(stringList[i], tempVar);
			lng = tempVar[0];
			if (success)
			{
				ret[i] = lng;
			}
			else
			{
				ret[i] = defaultValue;
			}
		}

		return ret;
	}

	/**
	 * One path command with its raw argument text. encode turns it into point type codes and
	 * coordinates in the lists that parsePathSegments shares across commands.
	 */
	private static class VmlPathData
	{
		private final String text;
		private final String command;

		public final String getCommand()
		{
			return command;
		}

		public VmlPathData(String cmd, String text)
		{
			// Lower-cased so the keyword lookup in encode matches.
			this.command = com.aspose.slides.ms.System.StringHelper.toLower(cmd);
			this.text = text;
		}

		public static boolean isPathCommandLetter(char c)
		{
			// Letters that form a one-letter command on their own.
			return c == 'm' || c == 'l' || c == 'c' || c == 'x' || c == 'e'
					|| c == 't' || c == 'r' || c == 'v';
		}

		public static boolean isLowerCaseLetter(char c)
		{
			return c >= 'a' && c <= 'z';
		}

		/**
		 * Adds one type code per point and its coordinates to the two lists. Six-value groups add
		 * code 5 and six coordinates each, pairs add code 2 and two coordinates each, and the
		 * single-point branch adds code 1 and two coordinates. One branch adds code 0 with no
		 * coordinates, and any other command adds nothing.
		 */
		public final void encode(List<Byte> _pointsTypes,
				List<Long> _pointsCoordinates)
		{
			long[] singleValues = parseValues();
			switch (VmlGeometryParser.formulaKeywords.indexOf(command))
			{
			case 0: // one point
				_pointsTypes.addItem((byte) 1);
				_pointsCoordinates.addItem(singleValues[0]);
				_pointsCoordinates.addItem(singleValues[1]);
				break;
			case 1: // six coordinates per point
				for (int i = 0; i < singleValues.length; i += 6)
				{
					_pointsTypes.addItem((byte) 5);
					_pointsCoordinates.addItem(singleValues[i]);
					_pointsCoordinates.addItem(singleValues[i + 1]);
					_pointsCoordinates.addItem(singleValues[i + 2]);
					_pointsCoordinates.addItem(singleValues[i + 3]);
					_pointsCoordinates.addItem(singleValues[i + 4]);
					_pointsCoordinates.addItem(singleValues[i + 5]);
				}
				break;
			case 3: // two coordinates per point
				for (int i = 0; i < singleValues.length; i += 2)
				{
					_pointsTypes.addItem((byte) 2);
					_pointsCoordinates.addItem(singleValues[i]);
					_pointsCoordinates.addItem(singleValues[i + 1]);
				}
				break;
			case 25: // no coordinates
				_pointsTypes.addItem((byte) 0);
				break;
			default:
				break;
			}
		}

		private long[] parseValues()
		{
			List singleValues = new List();
			int offset = 0;
			boolean prefix = false;

			for (int i = 0; i < text.length(); i++)
			{
				char c = text.charAt(i);
				if ((c == '@'))
				{
					// A '@' at the very start has nothing before it, so no empty value is added.
					if (i > 0)
						singleValues.addItem(parseValue(offset, i, prefix));

					prefix = true;
					offset = i + 1;
				}
				else if ((c == ',') || (c == ' '))
				{
					// An empty piece, as in two adjacent separators, becomes 0 through parseValue.
					singleValues.addItem(parseValue(offset, i, prefix));
					prefix = false;
					offset = i + 1;
				}
			}

			singleValues.addItem(parseValue(offset, text.length(), prefix));
			return com.aspose.slides.internal.collections.ListConverter.toLongArray(singleValues);
		}

		/**
		 * Parses text[i, j). An empty range is 0, and a value after '@' is subtracted from the
		 * same base that resolveFormulaValue uses for '@' operands.
		 */
		private long parseValue(int i, int j, boolean prefix)
		{
			if ((j - i) == 0)
				return 0;

			long value = com.aspose.slides.ms.System.Xml.XmlConverter.toLong(com.aspose.slides.ms.System.StringHelper
					.substring(text, i, j - i));

			return prefix
					? -27273042329612L
							- value
					: value;
		}
	}
}
