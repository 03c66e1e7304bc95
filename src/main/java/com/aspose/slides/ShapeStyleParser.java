/*
 * Reads and writes a CSS-like "name:value;..." style string that describes a shape frame.
 * parseStyle splits the string into entries with lowercase names. parseFrame reads left, top,
 * width, height, rotation and flip from those entries into a ShapeFrame, which the apply methods
 * set on a shape or a control. writeStyle goes the other way, building a "position:absolute;..."
 * string with point values and storing it on a markup element.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;

class ShapeStyleParser
{
	public static void applyShapeStyle(IShape shape, String styleValue)
	{
		shape.setRawFrame(parseFrame(styleValue));
	}

	public static void applyControlStyle(IControl control, String styleValue)
	{
		control.setFrame(parseFrame(styleValue));
	}

	public static ShapeFrame parseFrame(String styleValue)
	{
		// NOTE: This code does not take into account messed styles, like "width:30pt;width:31pt".

		Dictionary<String, String> d = parseStyle(styleValue);

		// A missing key yields 0, not NaN, so an absent position or size is read as zero.
		float x = getStyleNumber(d, "left");
		float y = getStyleNumber(d, "top");
		float cx = getStyleNumber(d, "width");
		float cy = getStyleNumber(d, "height");
		float rot = getStyleRotation(d, "rotation");

		// Each flip stays -1 unless the flip value holds an "x" or "y" token, which sets that axis
		// to 1.
		byte flipH = -1;
		byte flipV = -1;
		String[] flipValue = new String[1];
		if (d.tryGetValue("flip", flipValue))
		{
			String value = flipValue[0];
			com.aspose.slides.internal.style.StyleValueReader reader = new com.aspose.slides
				.internal.style.StyleValueReader(value);
			String item;
			// Tokens are read until the reader returns an empty token, and any token other than
			// "x" or "y" is ignored.
			while (!"".equals(item = reader.nextToken()))
			{
				if ("x".equals(item))
				{
					flipH = 1;
				}
				else if ("y".equals(item))
				{
					flipV = 1;
				}
			}
		}

		return new ShapeFrame(x, y, cx, cy, flipH, flipV, rot);
	}

	public static void writeStyle(com.aspose.slides.internal.markup.ElementBase element,
		IShapeFrame frame)
	{
		com.aspose.slides.internal.text.TextBuilder builder = new com.aspose.slides.internal.text.TextBuilder(
			"position:absolute");

		// NaN members are left out, so a frame with unknown values writes only the known ones.
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getX()))
		{
			builder.appendFormat(";left:{0}pt",
				new Object[]{com.aspose.slides.ms.System.Xml.XmlConvertHelper.toText(frame.getX())});
		}
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getY()))
		{
			builder.appendFormat(";top:{0}pt",
				new Object[]{com.aspose.slides.ms.System.Xml.XmlConvertHelper.toText(frame.getY())});
		}
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getWidth()))
		{
			builder.appendFormat(";width:{0}pt",
				new Object[]{com.aspose.slides.ms.System.Xml.XmlConvertHelper.toText(frame.getWidth())});
		}
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getHeight()))
		{
			builder.appendFormat(";height:{0}pt",
				new Object[]{com.aspose.slides.ms.System.Xml.XmlConvertHelper.toText(frame.getHeight())});
		}
		// Zero rotation is omitted because parseFrame reads a missing rotation as 0 anyway. Unlike
		// the lengths, rotation carries no "pt" suffix.
		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getRotation()) && frame.getRotation() != 0)
		{
			builder.appendFormat(";rotation:{0}",
				new Object[]{com.aspose.slides.ms.System.Xml.XmlConvertHelper.toText(frame.getRotation())});
		}
		// With both flips set, the written text is ";flip: x y".
		if ((frame.getFlipH() == 1) || (frame.getFlipV() == 1))
		{
			builder.append(";flip:");
			if (frame.getFlipH() == 1)
			{
				builder.append(" x");
			}
			if (frame.getFlipV() == 1)
			{
				builder.append(" y");
			}
		}

		element.setDataStyleName(builder.toString());
	}

	/**
	 * Whitespace means any char at or below ' ', control chars included. Example: " Left : 10pt ;
	 * width:20pt;;top:" gives {"left":"10pt","width":"20pt"}. The empty item is skipped, and "top"
	 * has an empty value, so it is not stored. A repeated name is overwritten by its last value.
	 */
	public static Dictionary<String, String> parseStyle(String styleValue)
	{
		Dictionary<String, String> d = new Dictionary<String, String>();

		int idx = 0;
		while (idx < styleValue.length())
		{
			// Skip whitespaces.
			while (idx < styleValue.length() && (int)styleValue.charAt(idx) <= (int)' ')
			{
				idx++;
			}

			// Get item name.
			int nameB = idx;
			while (idx < styleValue.length() && (styleValue.charAt(idx) != ':' &&
				styleValue.charAt(idx) != ';'))
			{
				idx++;
			}
			// A name ended by ';' has no colon, so the item is dropped. A trailing name with no
			// colon is dropped too, because its value range comes out empty.
			if (idx < styleValue.length() && styleValue.charAt(idx) == ';')
			{
				idx++;
				continue;
			}

			// Trim whitespaces.
			int nameE = idx;
			while (nameB < nameE && (int)styleValue.charAt(nameE - 1) <= (int)' ')
			{
				nameE--;
			}
			// Steps over the ':' separator. At end of string this moves idx past the length, which
			// ends the outer loop.
			idx++;

			// Skip whitespaces.
			while (idx < styleValue.length() && (int)styleValue.charAt(idx) <= (int)' ')
			{
				idx++;
			}

			// Get item value.
			int valueB = idx;
			while (idx < styleValue.length() && styleValue.charAt(idx) != ';')
			{
				idx++;
			}

			// Trim whitespaces.
			int valueE = idx;
			while (valueB < valueE && (int)styleValue.charAt(valueE - 1) <= (int)' ')
			{
				valueE--;
			}

			// Store item.
			if (nameB < nameE && valueB < valueE)
			{
				// Names are lowercased so lookups like "left" match "LEFT". Values keep their
				// case.
				d.set_Item(com.aspose.slides.ms.System.StringHelper.toLower(
					com.aspose.slides.ms.System.StringHelper.substring(styleValue, nameB, nameE - nameB)),
					com.aspose.slides.ms.System.StringHelper.substring(styleValue, valueB, valueE - valueB));
			}
		}

		return d;
	}

	private static float getStyleNumber(Dictionary<String, String> d, String name)
	{
		if (d.containsKey(name))
		{
			return new com.aspose.slides.internal.style.StyleValueReader(d.get_Item(name)).readLength();
		}
		return 0;
	}

	private static float getStyleRotation(Dictionary<String, String> d, String name)
	{
		if (d.containsKey(name))
		{
			return new com.aspose.slides.internal.style.StyleValueReader(d.get_Item(name)).readRotation();
		}
		return 0;
	}
}
