/*
 * Picks a Java charset for a .NET encoding name or Windows code page and wraps it in an immutable
 * Encoding that converts bytes to text and back. Names and pages that .NET reads differently from
 * Java are mapped by hand before any Charset lookup, and failed lookups become .NET exception
 * types. Only the default is shared; every other call returns a new instance.
 */
package com.aspose.slides.internal.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A character encoding, as the .NET Encoding, under the name some files use; backed by
 * {@link Charset}. Bytes that the encoding can't decode give U+FFFD, characters it can't encode give
 * '?'.
 */
public class Encoding
{
	private static final Encoding DEFAULT = new Encoding(StandardCharsets.UTF_8);

	private final Charset charset;

	private Encoding(Charset charset)
	{
		this.charset = charset;
	}

	/**
	 * The default encoding: UTF-8 without a byte order mark, as .NET's Encoding.Default.
	 */
	public static Encoding getEncoding()
	{
		return DEFAULT;
	}

	/**
	 * The encoding of the name (.NET Encoding.GetEncoding(string)); "utf-16" and "unicode" are
	 * little-endian, "unicodeFFFE" big-endian. An unknown name throws ArgumentException.
	 */
	public static Encoding forName(String name)
	{
		// Lower-casing with the root locale keeps "UNICODE" matching under any default locale; a
		// null name skips the checks below, and Charset.forName then rejects it with
		// IllegalArgumentException.
		String key = name == null ? "" : name.toLowerCase(java.util.Locale.ROOT);
		// Java's "UTF-16" and "UTF-32" read big-endian when there is no byte order mark, so the
		// .NET names are mapped to the little-endian charsets first.
		if (key.equals("utf-16") || key.equals("unicode"))
			return new Encoding(StandardCharsets.UTF_16LE);
		if (key.equals("unicodefffe"))
			return new Encoding(StandardCharsets.UTF_16BE);
		if (key.equals("utf-32"))
			return new Encoding(Charset.forName("UTF-32LE"));
		try
		{
			return new Encoding(Charset.forName(name));
		}
		catch (IllegalArgumentException e)
		{
			// Malformed names and names this runtime lacks both arrive here as
			// IllegalArgumentException subclasses.
			throw new ArgumentException("'" + name + "' is not a supported encoding name.", "name");
		}
	}

	/**
	 * The encoding of the Windows code page (.NET Encoding.GetEncoding(int)); 0 is the default
	 * encoding. A code page outside 0..65535 throws ArgumentOutOfRangeException, one without a Java
	 * charset NotSupportedException.
	 */
	public static Encoding forCodePage(int codePage)
	{
		if (codePage < 0 || codePage > 65535)
			throw new ArgumentOutOfRangeException("codepage", "Valid values are between 0 and 65535, inclusive.");
		String name;
		// Charsets from StandardCharsets always exist and are returned at once; the other cases
		// only set name, because their lookup below can fail.
		switch (codePage)
		{
			case 0:
				return DEFAULT;
			case 1200:
				return new Encoding(StandardCharsets.UTF_16LE);
			case 1201:
				return new Encoding(StandardCharsets.UTF_16BE);
			case 12000:
				name = "UTF-32LE";
				break;
			case 12001:
				name = "UTF-32BE";
				break;
			case 20127:
				return new Encoding(StandardCharsets.US_ASCII);
			case 28591:
				return new Encoding(StandardCharsets.ISO_8859_1);
			case 65001:
				return new Encoding(StandardCharsets.UTF_8);
			case 932:
				name = "windows-31j";
				break;
			case 936:
				name = "GBK";
				break;
			case 949:
				name = "x-windows-949";
				break;
			case 950:
				name = "x-windows-950";
				break;
			case 10000:
				name = "x-MacRoman";
				break;
			default:
				// Example: 1252 gives "windows-1252", 28592 "ISO-8859-2", 28605 "ISO-8859-15", and
				// 437 falls through to "cp437".
				if (codePage == 874 || codePage >= 1250 && codePage <= 1258)
					name = "windows-" + codePage;
				else if (codePage >= 28592 && codePage <= 28605)
					name = "ISO-8859-" + (codePage - 28590);
				else
					name = "cp" + codePage;
		}
		try
		{
			return new Encoding(Charset.forName(name));
		}
		catch (IllegalArgumentException e)
		{
			throw new NotSupportedException("No data is available for encoding " + codePage + ".");
		}
	}

	/**
	 * The string that the bytes encode (.NET GetString); a byte order mark is kept as U+FEFF.
	 */
	public String getString(byte[] bytes)
	{
		if (bytes == null)
			throw new ArgumentNullException("bytes");
		// Malformed input is replaced, never thrown; a leading byte order mark stays a character,
		// because the UTF charsets this class picks by hand have a fixed byte order.
		return new String(bytes, charset);
	}

	/**
	 * The characters that the bytes encode (.NET GetChars).
	 */
	public char[] getChars(byte[] bytes)
	{
		return getString(bytes).toCharArray();
	}

	/**
	 * The bytes that encode the string (.NET GetBytes).
	 */
	public byte[] getBytes(String s)
	{
		if (s == null)
			throw new ArgumentNullException("s");
		return s.getBytes(charset);
	}
}
