/*
 * Holds a brush as a style code, a color and a thickness, fills them from packed byte records in a
 * compact or a full layout, and builds a drawing brush from them on demand. Equality and the hash
 * both cover all three fields.
 */
package com.aspose.slides.internal.graphics2;

import com.aspose.slides.internal.brushes.Brush;
import com.aspose.slides.internal.brushes.HatchBrush;
import com.aspose.slides.internal.brushes.SolidBrush;
import com.aspose.slides.internal.io.ByteReader;

import java.awt.Color;

public class BrushStyle
{
	public static final BrushStyle DEFAULT;

	static
	{
		// The shared default has style 1, so createBrush on it gives a SolidBrush built with null,
		// not with its black color.
		DEFAULT = new BrushStyle();
		DEFAULT.style = 1;
		DEFAULT.color = Color.black;
		DEFAULT.thickness = 0;
	}

	int style;
	Color color;
	int thickness;

	public BrushStyle()
	{
	}

	public BrushStyle(int thickness, Color color, int style)
	{
		this.thickness = thickness;
		this.color = color;
		this.style = style;
	}

	/**
	 * Style 0 gives a solid brush in the stored color, style 1 a solid brush given null, and any
	 * other style a hatch brush from thickness and color.
	 */
	public Brush createBrush()
	{
		if (this.style == 0)
			return new SolidBrush(this.color);
		else if (this.style == 1)
			return new SolidBrush(null);
		else
			return new HatchBrush(this.thickness, this.color);
	}

	@Override
	public boolean equals(Object obj)
	{
		if ((obj == null) || !(obj instanceof BrushStyle))
			return false;

		BrushStyle o = (BrushStyle)obj;

		if (style != o.style)
			return false;

		if (color != o.color)
			return false;

		if ((color == null) || !color.equals(o.color))
			return false;

		if (thickness != o.thickness)
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		int result = style;
		result = result * 31 + (color != null ? color.hashCode() : 0);
		result = result * 13 + thickness;
		return result;
	}

	public BrushStyle(Color color)
	{
		this.color = color;
		this.style = 0;
		this.thickness = 0;
	}

	/**
	 * Compact layout is a 16-bit style, a 4-byte color and a 16-bit thickness, 2 + 4 + 2 = 8
	 * bytes, which is returned so the caller can advance its offset.
	 */
	public int readCompact(byte[] buf, int pos)
	{
		style = ByteReader.readInt16(buf, pos); pos += 2;
		color = ByteReader.readColor(buf, pos); pos += 4;
		thickness = ByteReader.readInt16(buf, pos); pos += 2;
		return 8;
	}

	/**
	 * Full layout widens style and thickness to 32 bits, 4 + 4 + 4 = 12 bytes.
	 */
	public int readFull(byte[] buf, int pos)
	{
		style = ByteReader.readInt32(buf, pos); pos += 4;
		color = ByteReader.readColor(buf, pos); pos += 4;
		thickness = ByteReader.readInt32(buf, pos); pos += 4;
		return 12;
	}

	public Color getColor()
	{
		return this.color;
	}

	public int getStyle()
	{
		return this.style;
	}
}
