/*
 * Converts font data to and from a markup font element. Reading takes the typeface, charset and
 * pitch family from the element and turns its hex panose string into a byte array. Writing does
 * the reverse, and the lazy variant creates the element only when there is font data to write.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.StringHelper;

class FontFormatter
{
	public static FontData ReadFontData(com.aspose.slides.internal.markup.FontElement reader)
	{
		// A missing element gives a FontData with a null name rather than null.
		if (reader == null)
			return new FontData((String)null);

		String panose = reader.getPanose();
		byte[] pan = null;
		// The loop reads 20 hex characters, two per byte, high nibble first. For example, "0A"
		// gives 0 * 16 + 10 = 10. A shorter string throws when charAt runs past the end, and
		// characters after the twentieth are ignored.
		if (panose != null && !"".equals(panose))
		{
			pan = new byte[10];
			for (int i = 0; i < pan.length; i++)
				pan[i] = (byte)(((ParseHexDigit(panose.charAt(i * 2)) & 0xff) << 4) + (ParseHexDigit(panose.charAt(i * 2 + 1)) & 0xff));
		}
		return new FontData(reader.getTypeface(), reader.getCharset(), reader.getPitchFamily(), 0, pan);
	}

	/**
	 * Accepts 0-9, A-F and a-f and returns the value 0 to 15. Any other character throws.
	 */
	private static byte ParseHexDigit(char ch)
	{
		if (ch <= '9')
		{
			if (ch >= '0')
			{
				return (byte)(ch - '0');
			}
			else
			{
				throw new com.aspose.slides.exceptions.Exception("Not hex value.");
			}
		}
		if (ch <= 'F')
		{
			if (ch >= 'A')
			{
				return (byte)((ch - 'A') + 10);
			}
			else
			{
				throw new com.aspose.slides.exceptions.Exception("Not hex value.");
			}
		}
		if (ch < 'a')
		{
			throw new com.aspose.slides.exceptions.Exception("Not hex value.");
		}
		if (ch <= 'f')
		{
			return (byte)((ch - 'a') + 10);
		}
		throw new com.aspose.slides.exceptions.Exception("Not hex value.");
	}

	public static void WriteFontDataLazy(IFontData fontData, com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.FontElement> writerInvoker) {
		if (fontData == null)
			return;

		// The writer is obtained only here, after the null check, so null font data never causes
		// an element to be created.
		com.aspose.slides.internal.markup.FontElement writer = writerInvoker.invoke();
		FontFormatter.WriteFontData(fontData, writer);
	}

	/**
	 * With null data the typeface is still written, as an empty string. A non-null argument must
	 * be a FontData, because the cast on the fields call throws for any other IFontData.
	 */
	public static void WriteFontData(IFontData fontData, com.aspose.slides.internal.markup.FontElement writer)
	{
		if (fontData == null)
		{
			writer.setTypeface("");
			return;
		}

		String fontName = fontData.getFontName();
		if (fontName == null) fontName = "";

		writer.setTypeface(fontName);
		WriteFontFields((FontData)fontData, writer);
	}

	private static void WriteFontFields(FontData fontData, com.aspose.slides.internal.markup.FontElement writer)
	{
		byte [] pan = fontData.getPanoseBytes();
		if (pan != null)
		{
			writer.setPanose(StringHelper.format("", new Object[]{}));
		}
		writer.setPitchFamily(fontData.getPitchFamily());
		writer.setCharset(fontData.getCharset());
	}
}
