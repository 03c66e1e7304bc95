package com.aspose.slides.internal.fonts;

import com.aspose.slides.internal.contentops.FontState;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.fontdata.FontProgram;
import com.aspose.slides.internal.fontdata.FontProperties;
import com.aspose.slides.internal.regex.RegexHelper;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Represents a group of font state pieces.
 */
public class FontSet
{
	/**
	 * Concatenated names of the font state pieces.
	 */
	private String name;

	/**
	 * Gets the concatenated font name.
	 *
	 * @return the font name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Sets the concatenated font name.
	 *
	 * @param value the new font name
	 */
	private void setName(String value)
	{
		name = value;
	}

	/**
	 * Font state pieces forming this set.
	 */
	private final FontState[] runs;

	/**
	 * Gets primary font program for this set.
	 */
	public final FontProgram getPrimaryFont()
	{
		if (runs != null)
			return runs.length > 0 ? runs[0].getFont() : null;
		return null;
	}

	/**
	 * Gets fill color of the font used for rendering.
	 *
	 * @return the fill color of the font
	 */
	public final ArgbColor getFillColor()
	{
		if (runs != null)
		{
			ArgbColor color = (runs.length > 0) ? runs[0].getColor() : ArgbColor.getEmpty();
			return color.copy();
		}
		else
			return ArgbColor.getEmpty();
	}

	public final String getFontFamily()
	{
		if (runs != null)
			return runs.length > 0 ? runs[0].getFont().getName() : null;
		return null;
	}

	/**
	 * Gets resolved font family name.
	 *
	 * @return the resolved font name
	 */
	public final String resolveFontName()
	{
		return extractFamily(getFontFamily());
	}

	public final String resolveFontStyleName()
	{
		String format = "";
		FontProperties fontDescriptor = getPrimaryFont().getProperties();
		if (fontDescriptor != null)
		{
			format = stripTrailingSeparator(fontDescriptor.getFontName());
			if (format == null)
				format = resolveFontName();
		}
		else
		{
			format = resolveFontName();
		}
		return format;
	}

	public final boolean hasLetterSpacing()
	{
		FontProperties fontDescriptor = getPrimaryFont().getProperties();
		return fontDescriptor != null && MathHelper.abs(fontDescriptor.getLetterSpacing()) > 0.01f;
	}

	public final boolean hasHeavyWeight()
	{
		FontProperties fontDescriptor = getPrimaryFont().getProperties();
		return fontDescriptor != null && fontDescriptor.getWeight() > 699;
	}

	/**
	 * Determines whether text is underlined.
	 *
	 * @return {@code true} if underlined; otherwise,  {@code false}.
	 */
	private boolean underlined;

	public final boolean isUnderlined()
	{
		return underlined;
	}

	/**
	 * Determines whether text is crossed out.
	 *
	 * @return {@code true} if crossed out; otherwise,  {@code false}.
	 */
	private boolean crossedOut;

	public final boolean isCrossedOut()
	{
		return crossedOut;
	}

	/**
	 * Font size.
	 */
	public final float getSize()
	{
		if (runs != null)
			return runs.length > 0 ? runs[0].getWidth() : 0f;
		return 0f;
	}

	/**
	 * Gets accumulated bounds for font set.
	 *
	 * @return an accumulator value
	 */
	private Bounds accumulator = new Bounds();

	public final Bounds getAccumulator()
	{
		return accumulator.copy();
	}

	private void setAccumulator(Bounds value)
	{
		accumulator = value.copy();
	}

	/**
	 * Initializes new instance with given font state pieces.
	 * Font parameters are derived from first font state.
	 *
	 * @param runs Font states.
	 */
	public FontSet(FontState[] runs)
	{
		this.runs = runs;
		TextBuilder nameBuilder = new TextBuilder();
		Bounds accumulator = Bounds.EMPTY.copy();
		for (FontState fsr : runs)
		{
			Bounds lb = new Bounds(fsr.getLeft(), fsr.getTop(), fsr.getBottom(), fsr.getRight());
			(Bounds.areEqual(accumulator, Bounds.EMPTY) ? lb : Bounds.union(accumulator.copy(), lb.copy())).copyTo(accumulator);

			nameBuilder.append(fsr.getName());
		}
		setAccumulator(accumulator.copy());
		setName(nameBuilder.toString());
	}


	private static String extractFamily(String name)
	{
		// A '+' marks an embedded font subset prefix; keep the part after it.
		String resolved = name;
		if (resolved == null)
			return null;

		if (StringHelper.contains(resolved, "+"))
		{
			final char SUBSET_PREFIX_DELIM = '+';
			resolved = StringHelper.split(resolved, SUBSET_PREFIX_DELIM)[1]; // Final font name, after subset identifier
		}

		resolved = stripTrailingSeparator(StringHelper.replace(resolved, "", ""));
		return resolved;
	}


	private static String stripTrailingSeparator(String name)
	{
		if (name == null)
			return null;

		String result = StringHelper.EMPTY;
		Iterator iterator = RegexHelper.matches(name, "").iterator();
		try
		{
			while (iterator.hasNext())
			{
				RegexMatch match = (RegexMatch) iterator.next();
				result = StringHelper.concat(result, StringHelper.concatAll(new String[]{}));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		//remove trailer of separator
		if (result.length() > 0)
			result = StringHelper.remove(result, result.length() - 1, 1);
		return result;
	}
}
