/*
 * Stores one laid-out run of text with its geometry, its formatting references and its links to
 * neighbouring portions, and spaces its characters across its width. The main constructor fills
 * every field and derives the origin and baseZ from the TextParam and a CharExtentInfo; the second
 * keeps only a MathItem and bounds. measure spreads the characters from curPos over the bounds
 * width, using widths from measureCharLengths. measureCharLengths caches single-character widths
 * per TextParam in a static cache that all portions share until clearCache empties it.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.caching.LimitedCache;
import com.aspose.slides.internal.chars.CharClassifier;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.Nullable;

final class TextPortion
{
	private TextParam textParam;
	private Hyperlink hyperlink;
	private final ShapedPortion layoutList = new ShapedPortion();
	private boolean firstFlag;
	private boolean lastFlag;
	private TextLineLayout lineLayout;
	private PageBackground background;
	private byte tag;
	private LineBreak lineBreak;
	private ILineFormatEffectiveData lineFormat;
	private PointF positionCopy = new PointF();
	private IFillFormatEffectiveData fillFormat;
	private byte styleFlag;
	private byte markFlag;
	private DefaultPortionFormat portionFormat;
	private float spaceAfter;
	private MathItem paragraph;
	private String name;
	private Bounds bounds = new Bounds();
	private float curPos;
	private float baseX;
	private float spaceBefore;
	private final String text;
	private CharExtentInfo helper;
	public PortionText portionText;
	public TextPortion2 previous;
	public TextPortion2 next;
	public TextPortion2 first;
	private float baseY;
	private float baseZ;
	public TextPortion2 owner;
	/**
	 * Static, so all portions share it; it is created on the first measureCharLengths call with a
	 * limit of 1024, keyed by TextParam and a one-character string.
	 */
	private static LimitedCache<KeyValuePair<TextParam, String>, Float> measureCache;

	public TextPortion(PortionText portionText, Bounds bounds, 
			Hyperlink hyperlink, TextParam textParam, ShapedPortion layoutList, TextPortion2 previous, 
			TextPortion2 next, boolean firstFlag, boolean lastFlag, TextPortion2 first, TextLineLayout lineLayout, PageBackground background, byte tag, LineBreak lineBreak, 
			ILineFormatEffectiveData lineFormat, PointF position, IFillFormatEffectiveData fillFormat, 
			byte markFlag, DefaultPortionFormat portionFormat, TextPortion2 owner,int charIndex,
			float extentX, String name, float xCoord, float yCoord, byte format, float extentY, String text)
	{
		this.portionText = portionText;
		// bounds, layoutList and position are written into the portion's own instances through
		// copyTo, so these fields do not hold the caller's objects.
		bounds.copyTo(this.bounds);
		this.textParam = textParam;
		this.hyperlink = hyperlink;
		layoutList.copyTo(this.layoutList);
		this.owner = owner;
		this.previous = previous;
		this.next = next;
		this.firstFlag = firstFlag;
		this.lastFlag = lastFlag;
		this.first = first;
		this.lineLayout = lineLayout;
		this.background = background;
		this.tag = tag;
		this.lineBreak = lineBreak;
		this.lineFormat = lineFormat;
		position.copyTo(this.positionCopy);
		this.fillFormat = fillFormat;
		this.markFlag = markFlag;
		this.portionFormat = portionFormat;
		this.name = name;
		this.baseX = xCoord;
		this.spaceBefore = yCoord;
		this.styleFlag = format;
		this.spaceAfter = extentY;
		this.text = text;
		// Null or empty text gets a CharExtentInfo built from a count of 1 and the portion text's
		// extent; otherwise the helper is built from this portion, charIndex and extentX.
		this.helper = com.aspose.slides.ms.System.StringExtensions.isNullOrEmpty(this.text) ? new CharExtentInfo(1, portionText.portionText.getExtent()) : new CharExtentInfo(this, charIndex, extentX);
		// Runs after the bounds are copied, so the TextParam origin replaces whatever location the
		// supplied bounds had.
		this.setOrigin(textParam.getOrigin());
		// baseZ is the helper's total divided by its count, an average, so the helper must already
		// be assigned.
		this.setBaseZ(this.getHelper().getTotal() / this.getHelper().getCount());
	}
	public TextPortion(MathItem paragraph, Bounds bounds)
	{
		// textParam, helper and the formatting fields stay null and the text is empty, so measure
		// returns at once for such a portion.
		this.text = com.aspose.slides.ms.System.StringExtensions.EMPTY;
		this.paragraph = paragraph;
		bounds.copyTo(this.bounds);
	}

	@Override public String toString()
	{
		CharBuffer h = new CharBuffer();

		h.appendFormat("Text: {0}, CurPos: {1}, Rect: {2}", new Object[] {text, curPos, bounds.toRectangle()});

		// Appends ", first" only when flagsB has a value and it is true, and ", last" likewise for
		// flagsA.
		if (Nullable.areNotEqual(getTextParam().getFlagsB(), null) && Nullable.areEqual(getTextParam().getFlagsB(), new Nullable(true)))
		{
			h.append(", first");
		}

		if (Nullable.areNotEqual(getTextParam().getFlagsA(), null) && Nullable.areEqual(getTextParam().getFlagsA(), new Nullable(true)))
		{
			h.append(", last");
		}

		return h.toString();
	}

	public final MathItem getParagraph()
	{
		return paragraph;
	}

	public final Bounds getBounds()
	{
		return bounds;
	}

	public final TextParam getTextParam()
	{
		return textParam;
	}

	public final Hyperlink getHyperlink()
	{
		return hyperlink;
	}

	public final ShapedPortion getLayoutList()
	{
		return layoutList;
	}

	public final boolean isFirstFlag()
	{
		return firstFlag;
	}

	public final boolean isLastFlag()
	{
		return lastFlag;
	}

	public final TextLineLayout getLineLayout()
	{
		return lineLayout;
	}

	public final PageBackground getBackground()
	{
		return background;
	}

	public final byte getTag()
	{
		return tag;
	}

	public final LineBreak getLineBreak()
	{
		return lineBreak;
	}

	public final ILineFormatEffectiveData getLineFormat()
	{
		return lineFormat;
	}


	public final PointF getPosition()
	{
		return positionCopy;
	}

	public final IFillFormatEffectiveData getFillFormat()
	{
		return fillFormat;
	}

	public final byte getMarkFlag()
	{
		return markFlag;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	public final float getCurPos()
	{

		return curPos;
	}

	public final float getBaseX()
	{
		return baseX;
	}

	public final float getBaseY()
	{
		return baseY;
	}
	public final void setBaseY(float value)
	{
		baseY = value;
	}

	public final float getBaseZ()
	{
		return baseZ;
	}
	public final void setBaseZ(float value)
	{
		baseZ = value;
	}

	public final float getSpaceBefore()
	{
		return spaceBefore;
	}

	public final byte getStyleFlag()
	{
		return styleFlag;
	}

	public final float getSpaceAfter()
	{
		return spaceAfter;
	}

	public final CharExtentInfo getHelper()
	{
		return helper;
	}

	public final void setOrigin(PointF value)
	{
		bounds.setLocation(new com.aspose.slides.internal.geometry.FloatPoint(value.x, value.y));
	}

	public final void setCurPos(float value)
	{
		curPos = value;
	}

	public final void setBaseX(float value)
	{
		baseX = value;
	}

	public final String getText()
	{
		return text;
	}

	public final boolean isBlank()
	{
		// True for empty text and for text made only of characters that trim removes.
		return com.aspose.slides.ms.System.StringExtensions.areEqual(com.aspose.slides.ms.System.StringExtensions.trim(text), com.aspose.slides.ms.System.StringExtensions.EMPTY);
	}

	public final boolean isSingleChar()
	{
		// Requires exactly one character, classified as special; a single ordinary letter gives
		// false.
		return text.length() == 1 && CharClassifier.isSpecialChar(text.charAt(0));
	}

	public final void scale(float ratio)
	{
		// Scales only horizontally: curPos, width and x are multiplied, while y and height stay.
		// Example: a ratio of 0.5 turns x 40 and width 100 into x 20 and width 50.
		this.curPos *= ratio;

		this.bounds.setWidth(this.bounds.getWidth() * ratio);
		this.bounds.setLocation(new com.aspose.slides.internal.geometry.FloatPoint(this.bounds.getLocation().getX() * ratio, this.bounds.getLocation().getY()));
	}

	public final void setExtent(float value)
	{
		bounds.setWidth(value);
	}


	public static void clearCache()
	{
		// Does nothing until measureCharLengths has created the cache.
		if (measureCache != null)
		{
			measureCache.clear();
		}
	}

	public final void measure(TextLayoutEngine2 iLayoutEngine)
	{
		if (com.aspose.slides.ms.System.StringExtensions.isNullOrEmpty(getText()))
		{
			return;
		}

		int strCount = getText().length();
		// A single character needs no spacing, and the division by strCount - 1 below would divide
		// by zero.
		if (strCount == 1)
		{
			return;
		}

		float[] offsets = new float[strCount];
		float[] charWidths = measureCharLengths(iLayoutEngine);
		float[] realTotal = new float[] { 0 };
		for (int i = 0; i < charWidths.length; i++)
		{
			realTotal[0] += charWidths[i];
		}

		// The width left after the measured characters goes into the strCount - 1 gaps, since
		// ensave / strCount equals remainWidth / (strCount - 1). Example: width 100 and three
		// characters of 20 leave 40, a gap of 20, and offsets curPos, curPos + 40 and curPos + 80,
		// so the last character ends at curPos + 100. A negative remainder pulls the characters
		// closer together.
		float remainWidth = bounds.getWidth() - realTotal[0];
		float ensave = remainWidth + remainWidth / (strCount - 1);
		float ensaveInChar = ensave / strCount;
		float pre = curPos;

		for (int i = 0; i < offsets.length; i++)
		{
			offsets[i] = pre;
			pre += ensaveInChar + charWidths[i];
		}

		// The array holds start positions, not widths, even though it goes to setCharWidths.
		textParam.setCharWidths(offsets);
	}

	private float[] measureCharLengths(TextLayoutEngine2 engine2)
	{
		if (com.aspose.slides.ms.System.StringExtensions.isNullOrEmpty(getText()))
		{
			throw new com.aspose.slides.exceptions.InvalidOperationException("It's not allowed to call GetCharLengths for an empty string");
		}

		if (measureCache == null)
		{
			measureCache = new LimitedCache<KeyValuePair<TextParam, String>, Float>(KeyValuePair.class, Float.class, 1024, new MeasureKeyComparer());
		}

		int strCount = getText().length();
		float[] measureResult = new float[strCount];
		for (int i = 0; i < strCount; i++)
		{
			char charContent = getText().charAt(i);
			// Each character is looked up on its own under its TextParam, so repeated letters with
			// an equal TextParam reuse one measurement.
			KeyValuePair<TextParam, String> key = new KeyValuePair<TextParam, String>(textParam, com.aspose.slides.ms.System.CharExtensions.toString(charContent));
			Float[] outResult = new Float[]
			{ 0.0f };
			boolean result = measureCache.tryGetValue(key.Clone(), outResult);
			float offset = outResult[0];
			if (result)
			{
				measureResult[i] = offset;
			}
			else
			{
				// On a miss the engine measures the lone character, so spacing between
				// neighbouring characters is not part of the result.
				float charWidth = engine2.measureStyledText(com.aspose.slides.ms.System.CharExtensions.toString(charContent), textParam).getSize().getWidth();
				measureResult[i] = charWidth;
				measureCache.add(key.Clone(), charWidth);
				if (measureCache.getCount() == 1024)
				{
				}
			}
		}
		return measureResult;
	}
}
