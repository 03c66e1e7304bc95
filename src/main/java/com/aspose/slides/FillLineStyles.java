/*
 * Converts between a markup style element, with optional "fill" and "stroke" children, and the
 * fill and line format objects, in both directions. When reading, applyStyleWithOverrides first
 * merges a base style with an override, with the base's values taking precedence.
 * applyStyleWithFlags then sets the fill type and line properties and resolves four color slots
 * (fill, fillback, line, lineback) whose strings may refer to each other by name. When writing,
 * writeStyleWithResources picks a writer by fill type; each writer fills the style's "fill" child
 * and hands any image either to the options' image registry or to the resource list's pending
 * images. The only static fields are read-only lookup tables.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.globalization.TextCulture;
import com.aspose.slides.internal.markup.ElementBase;
import com.aspose.slides.internal.markup.FillElement;
import com.aspose.slides.internal.markup.MergedElement;
import com.aspose.slides.internal.markup.OverrideElement;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.StrokeElement;
import com.aspose.slides.internal.parsing.DashPatternUtil;
import com.aspose.slides.internal.parsing.NameLookup;
import com.aspose.slides.internal.parsing.ValueParser;
import com.aspose.slides.internal.resources.ImageResource;
import com.aspose.slides.internal.resources.ResourceStore;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NumberHelper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.Convert;

import java.util.Iterator;

class FillLineStyles
{
	/**
	 * A name's position in this list becomes the line's dash style byte in applyLineDash, so
	 * "solid" gives 0 and "dash" gives 2; the order must not change.
	 */
	final private static NameLookup dashStyleLookup = new NameLookup(new String[] { "solid", "dot", "dash", "longdash", "dashdot", "longdashdot", "longdashdotdot", "shortdash", "shortdot", "shortdashdot", "shortdashdotdot" });

	/**
	 * Order matches the colorFormats indices in applyStyleWithFlags: 0 fill, 1 fillback, 2 line, 3
	 * lineback. A color string containing one of these names depends on that slot. Because "fill"
	 * is a substring of "fillback", a string naming fillback also waits on slot 0.
	 */
	final private static String[] colorSlotNames = new String[] { "fill", "fillback", "line", "lineback" };

	public static void applyStyleWithOverrides(IFillFormat fillFormat, ILineFormat lineFormat,
			ElementBase style, OverrideElement styleOverride, ChartContext chartContext)
	{
		// Either argument may be null; mergeStyles then returns the other one unchanged.
		ElementBase mergedStyle = mergeStyles(style, styleOverride);
		applyStyle(fillFormat, lineFormat, mergedStyle, chartContext);
	}

	/// <summary>
	/// Applies style to fillFormat and lineFormat, with fill and stroke enabled by default.
	/// </summary>
	public static void applyStyle(IFillFormat fillFormat, ILineFormat lineFormat,
			ElementBase style, ChartContext chartContext)
	{
		applyStyleWithFlags(fillFormat, lineFormat, style, true, true, chartContext);
	}

	/// <summary>
	/// Applies style to fillFormat and lineFormat.
	/// </summary>
	/// <param name="fillEnabled">Value used to resolve the fill flag of the style.</param>
	/// <param name="strokeEnabled">Value used to resolve the stroke flag of the style.</param>
	public static void applyStyleWithFlags(IFillFormat fillFormat, ILineFormat lineFormat,
			ElementBase style, boolean fillEnabled, boolean strokeEnabled, ChartContext chartContext)
	{
		boolean applyLine;
		String stroke;

		// Both formats are required; if either is null, neither is touched. style is dereferenced
		// below without a check, so it must be non-null.
		if (fillFormat == null || lineFormat == null)
			return;

		String fillColor = null;
		String fillBack = null;
		// An opacity of 1 means no opacity transform is added later, because only values below 1
		// add one.
		float fillOpacity = 1;
		float fillBackOpacity = 1;
		String gradientStops = null;

		FillElement fillElement = (FillElement) style.findChild("fill");
		// The style's own ref value is the fill color fallback; a color name on the fill child
		// replaces it.
		fillColor = style.getRef();
		// The enabled flag is resolved in layers: the style's count against the caller's default,
		// then the fill child's flags against that result.
		boolean enabled = ElementBase.resolveFlag(style.getCount(), fillEnabled);
		if (fillElement != null) {
			if (fillElement.getColorName() != null) {
				fillColor = fillElement.getColorName();
			}

			enabled = ElementBase.resolveFlag(fillElement.getFlags(), enabled);
			fillOpacity = parseFloatOrDefault(fillElement.getOpacity(), "1");

			if (enabled) {
				// Type codes not listed here leave the fill type as it was.
				switch (fillElement.getType()) {
					case 0:  // "none":
					case 1:  // "solid":
						fillFormat.setFillType((byte) 1);      // FillType.Solid
						break;

					case 6: //fixed
						// applyPictureFill switches to picture fill before the mode is set. Mode 1
						// is fixed and mode 0 is tile; writePictureFill maps mode 0 back to type 4
						// and any other mode to type 6.
						applyPictureFill(fillElement, fillFormat, chartContext);
						fillFormat.getPictureFillFormat().setPictureFillMode(1);
						break;

					case 4: //tile
						applyPictureFill(fillElement, fillFormat, chartContext);
						fillFormat.getPictureFillFormat().setPictureFillMode(0);
						break;

					case 5:  // "pattern":
						fillFormat.setFillType((byte) 3);      // FillType.Pattern
						// For pattern and gradient fills, the back color and its opacity feed
						// color slot 1.
						fillBackOpacity = parseFloatOrDefault(fillElement.getBackOpacity(), "1");
						fillBack = fillElement.getFillBack();
						break;

					case 2:  // "gradient":
						fillFormat.setFillType((byte) 2);      // FillType.Gradient
						fillFormat.getGradientFormat().setGradientShape((byte) 0);         // linear
						fillFormat.getGradientFormat().setLinearGradientAngle(parseFloatOrDefault(fillElement.getLinearAngle(), "0"));
						fillFormat.getGradientFormat().setLinearGradientScaled((byte) 1);  // scaled=t

						fillBackOpacity = parseFloatOrDefault(fillElement.getBackOpacity(), "1");
						fillBack = fillElement.getFillBack();
						gradientStops = fillElement.getGradientStops();
						break;

					// A path fill becomes a radial gradient whose focus is a zero-size rectangle
					// at the center point.
					case 3: { // path
						fillFormat.setFillType((byte) 2);      // FillType.Gradient
						fillFormat.getGradientFormat().setGradientShape((byte) 1);  // radial

						fillBackOpacity = parseFloatOrDefault(fillElement.getBackOpacity(), "1");
						fillBack = fillElement.getFillBack();
						gradientStops = fillElement.getGradientStops();

						String center = fillElement.getCenter();
						if (center == null) {
							center = "0.5,0.5";
						}

						// For example, "0.3,0.7" gives x 0.3 and y 0.7, while "0.3" alone gives
						// (0.3, 0). Any coordinate that does not parse falls back to 0.
						final ValueParser parser = new ValueParser(center);
						float x = parser.nextFloat();
						if (NumberHelper.isNaN(x))
							x = 0.0f;

						float y = 0.0f;
						parser.skipSeparator();
						if (parser.remaining() > 0) {
							parser.skipDelimiter();
							y = parser.nextFloat();
						}
						if (NumberHelper.isNaN(y))
							y = 0.0f;

						((GradientFormat) fillFormat.getGradientFormat()).setFocusRectangle(x, y, 0, 0);

						break;
					}
				}
			}
		} else if (enabled) {
			// With no fill child but the fill enabled, the fill becomes solid, colored from the
			// style's ref value.
			fillFormat.setFillType((byte) 1);
		}
		// Covers both branches: a disabled style with or without a fill child ends up as NoFill
		// (0), because the switch above only runs when the fill is enabled.
		if (!enabled)
			fillFormat.setFillType((byte) 0);

		StrokeElement strokeElement = (StrokeElement) style.findChild("stroke");
		// A null stroke color becomes "", which the slot loop marks finished without parsing, so
		// the line color is left as it is.
		String strokeColor = style.getStrokeColor();
		if (strokeColor == null)
			strokeColor = "";
		String strokeBack = null;
		float strokeOpacity = 1;
		enabled = ElementBase.resolveFlag(style.getFlags(), strokeEnabled);
		// The note value holds the stroke width; it defaults to "1" and the stroke child's width
		// replaces it.
		stroke = style.getNote();
		if (stroke == null)
			stroke = "1";

		if (strokeElement != null) {
			if (strokeElement.getWidth() != null) {
				stroke = strokeElement.getWidth();
			}
			if (strokeElement.getColorName() != null) {
				strokeColor = strokeElement.getColorName();
			}

			enabled = ElementBase.resolveFlag(strokeElement.getFlag(), enabled);
			if (enabled) {
				strokeOpacity = parseFloatOrDefault(strokeElement.getOpacity(), "1");
				// The dash ref string becomes the color string for slot 3 (lineback).
				strokeBack = strokeElement.getDashRef();

				// A value of -1 means unset. The defaults are style 0, join 0 and cap 2.
				lineFormat.setStyle(((strokeElement.getStyle() != -1)
						? strokeElement.getStyle()
						: (byte) 0));
				lineFormat.setJoinStyle(((strokeElement.getJoinStyle() != -1)
						? strokeElement.getJoinStyle()
						: (byte) 0));
				// The miter limit only matters for a miter join; it defaults to 8.
				if (lineFormat.getJoinStyle() == 2)      // miter
				{
					lineFormat.setMiterLimit(parseFloatOrDefault(strokeElement.getMiterLimit(), "8"));
				}
				lineFormat.setCapStyle(((strokeElement.getCapStyle() != -1)
						? strokeElement.getCapStyle()
						: (byte) 2));

				applyLineDash(strokeElement, lineFormat);
			}
		}

		// Without a stroke child, the style flags alone decide this, so a plain enabled style
		// still gets a solid line of width "1" parsed as a length.
		applyLine = enabled;
		if (applyLine) {
			lineFormat.getFillFormat().setFillType((byte) 1);
			lineFormat.setWidth(new ValueParser(stroke).nextLength());
		}

		// now set colors into respective color formats

		// array of color for lookup
		IColorFormat[] colorFormats = new IColorFormat[4];
		// Slots stay null when the format has no matching color object, for example a picture
		// fill, NoFill, or a line that is not solid. A null slot is skipped when parsing.
		colorFormats[0] = null;
		colorFormats[1] = null;
		colorFormats[2] = null;
		colorFormats[3] = null;

		// The fill type is read back after being set above, so a NoFill leaves slots 0 and 1 null.
		switch (fillFormat.getFillType()) {
			case 1:  // FillType.Solid:
				colorFormats[0] = fillFormat.getSolidFillColor();
				colorFormats[1] = fillFormat.getPatternFormat().getBackColor();
				break;
			case 2:  // FillType.Gradient:
				// put two initial stops and substitute these later on
				fillFormat.getGradientFormat().getGradientStops().addPresetColor(0, 7);
				fillFormat.getGradientFormat().getGradientStops().addPresetColor(1, 136);

				colorFormats[0] = fillFormat.getGradientFormat().getGradientStops().get_Item(0).getColor();
				colorFormats[1] = fillFormat.getGradientFormat().getGradientStops().get_Item(1).getColor();
				break;
			case 3:  // FillType.Pattern:
				colorFormats[0] = fillFormat.getPatternFormat().getForeColor();
				colorFormats[1] = fillFormat.getPatternFormat().getBackColor();
				break;
			case 4:  // FillType.Picture:
				// nothing to substitute here
				break;
		}

		if (lineFormat.getFillFormat().getFillType() == 1)   // FillType.Solid:
		{
			colorFormats[2] = lineFormat.getFillFormat().getSolidFillColor();
			colorFormats[3] = lineFormat.getFillFormat().getPatternFormat().getBackColor();
		}

		// color values in slot order; they may refer to the other slots by name
		String[] colorNames = new String[]{fillColor, fillBack, strokeColor, strokeBack};

		// The loop runs passes until a fixed point. Each pass parses every slot whose string names
		// no unfinished slot, and it stops when a pass finishes nothing new. Example: if slot 0's
		// string contains "line" and slot 2 holds a plain color, the first pass finishes slot 2
		// (and any null or empty slots), and the second pass finishes slot 0. References are
		// resolved against the four slot objects.
		boolean[] colorFormatFinished = new boolean[4];
		boolean[] finishedSnapshot = new boolean[4];

		for (; ; ) {
			// make a copy of finished states
			for (int i = 0; i < colorFormats.length; i++)
				finishedSnapshot[i] = colorFormatFinished[i];

			for (int i = 0; i < colorFormats.length; i++) {
				if (!finishedSnapshot[i])
				{
					// a color can be parsed once it refers to no unfinished slot
					boolean allFinished = true;

					if (colorNames[i] != null) {
						if ("".equals(colorNames[i]))
							colorFormatFinished[i] = true;
						else {
							// try to parse
							for (int j = 0; j < colorFormats.length; j++) {
								if (!colorFormatFinished[j]) {
									if (StringHelper.indexOf(colorNames[i], colorSlotNames[j]) >= 0) {
										allFinished = false; // refers to an unfinished slot
										break;
									}
								}
							}

							if (allFinished) {
								if (colorFormats[i] != null)
									new ValueParser(colorNames[i]).parseColorWithReferences(
											colorFormats[i],
											colorFormats[0], colorFormats[1],
											colorFormats[2], colorFormats[3]
									);
								colorFormatFinished[i] = true;
							}
						}
					} else {
						colorFormatFinished[i] = true;
					}
				}
			}

			// break if there are no new finished values

			boolean breakNow = true;
			// Each pass either finishes at least one more slot or ends the loop, so four slots
			// need at most five passes.
			for (int i = 0; i < colorFormatFinished.length; i++) {
				if (colorFormatFinished[i] != finishedSnapshot[i]) {
					breakNow = false;
					break;
				}
			}
			if (breakNow)
				break;
		}

		// Slots still unfinished are those in a reference cycle or referring to themselves. They
		// are parsed as plain colors without references.
		for (int i = 0; i < colorFormats.length; i++) {
			if (!colorFormatFinished[i]) {
				new ValueParser(colorNames[i]).parseColor(colorFormats[i]);
				colorFormatFinished[i] = true;
			}
		}

		// Opacity is added as transform operation 5 only after the colors are parsed. Fill
		// opacities apply only when there is a fill, and the stroke opacity is below 1 only when
		// an enabled stroke child supplied it.
		if (fillFormat.getFillType() != 0)   // Not FillType.NoFill
		{
			if (fillOpacity < 1 && colorFormats[0] != null)
				colorFormats[0].getColorTransform().add(5, fillOpacity);  // ColorOperationType.OpacityOperation
			if (fillBackOpacity < 1)
				colorFormats[1].getColorTransform().add(5, fillBackOpacity);
		}
		if (strokeOpacity < 1)
			colorFormats[2].getColorTransform().add(5, strokeOpacity);

		// The stops string has the form "<pos> <color>; <pos> <color> ...", as writeGradientFill
		// writes it. For example, "0 c1; 0.5 c2; 1 c3" adds stops at 0, 0.5 and 1. Each stop color
		// may refer to the four slots, and parsing ends at the first position that is not a
		// number.
		if (fillFormat.getFillType() == (byte) 2 &&
				gradientStops != null && !"".equals(gradientStops)) {
			fillFormat.getGradientFormat().getGradientStops().clear();

			ValueParser parser = new ValueParser(gradientStops);
			parser.skipSeparator();
			while (parser.remaining() > 0) {
				float pos = parser.nextFloat();
				if (NumberHelper.isNaN(pos)) {
					break;
				}

				fillFormat.getGradientFormat().getGradientStops().addPresetColor(pos, -1);
				parser.parseColorWithReferences(
						fillFormat.getGradientFormat().getGradientStops().get_Item(
								fillFormat.getGradientFormat().getGradientStops().size() - 1).getColor(),
						colorFormats[0], colorFormats[1],
						colorFormats[2], colorFormats[3]);

				parser.skipSeparator();
				if (parser.remaining() > 0) {
					parser.skipDelimiter();
				}
				parser.skipSeparator();
			}
		}
	}

	/**
	 * A value starting with a digit is a custom pattern that keeps only positive segments, so "4 2
	 * 0 1" gives [4, 2, 1] with dash style 11. Any other value is looked up by name after
	 * lower-casing with the invariant culture.
	 */
	private static void applyLineDash(StrokeElement strokeElement, ILineFormat lineFormat) {
		String dash = strokeElement.getDashValue();
		if (dash == null)
			dash = "";

		dash = StringHelper.toLower(dash, TextCulture.getInvariant());

		ValueParser parser = new ValueParser(dash);

		parser.skipSeparator();
		if (parser.peek() >= '0' && parser.peek() <= '9') {
			List<Float> pattern = new List<Float>();
			float dashSeg;
			while (!NumberHelper.isNaN(dashSeg = parser.nextFloat())) {
				if (dashSeg > 0)
					pattern.addItem(dashSeg);
			}
			lineFormat.setDashStyle((byte) 11);
			lineFormat.setCustomDashPattern(DashPatternUtil.toFloatArray(pattern));
		} else {
			lineFormat.setDashStyle((byte) dashStyleLookup.indexOf(dash));
		}
	}

	/**
	 * The picture fill type is set even without a picture ref. With a ref, chartContext must be
	 * non-null: the ref is looked up in its resource store, and the image data is registered
	 * through addImage.
	 */
	private static void applyPictureFill(FillElement fillElement, IFillFormat fillFormat, ChartContext chartContext) {
		fillFormat.setFillType((byte) 4);      // FillType.Picture

		String ref = fillElement.getPictureRef();
		if (ref != null) {
			ResourceStore resourcesStore = chartContext.getResourceStore();
			ImageResource sdImage = resourcesStore.getByKey(ref);

			fillFormat.getPictureFillFormat().getPicture().setImage(chartContext.addImage(sdImage.getData()));
		}
	}

	/**
	 * s1 wins and s2 fills gaps: strings count as unset when null, ints when zero, and the stroke
	 * style bytes when -1. A child element present on only one side is added to the merged element
	 * as is, not copied.
	 */
	private static ElementBase mergeStyles(ElementBase s1, OverrideElement s2) {
		if (s1 == null || s2 == null) {
			if (s1 != null) return s1;
			else if (s2 != null) return s2;
			else return null;
		}

		MergedElement merged = new MergedElement();

		merged.setFlagsValue(firstNonNullString(s1.getRef(), s2.getRef()));
		merged.setDepth(firstNonZero(s1.getCount(), s2.getCount()));

		// fill
		FillElement fe1 = (FillElement) s1.findChild("fill");
		FillElement fe2 = (FillElement) s2.findChild("fill");
		if (fe1 != null && fe2 != null) {
			FillElement mergedFillElement = new FillElement();
			merged.addChild(new ChildEntry("fill", mergedFillElement));

			// Because type 0 counts as unset, an s1 fill of type 0 takes s2's type.
			mergedFillElement.setType(firstNonZeroValue(fe1.getType(), fe2.getType()));
			mergedFillElement.setLinearAngle(firstNonNullString(fe1.getLinearAngle(), fe2.getLinearAngle()));
			mergedFillElement.setColorName(firstNonNullString(fe1.getColorName(), fe2.getColorName()));
			mergedFillElement.setFillBack(firstNonNullString(fe1.getFillBack(), fe2.getFillBack()));
			mergedFillElement.setGradientStops(firstNonNullString(fe1.getGradientStops(), fe2.getGradientStops()));
			mergedFillElement.setFlagsValue(firstNonZero(fe1.getFlags(), fe2.getFlags()));
			mergedFillElement.setOpacity(firstNonNullString(fe1.getOpacity(), fe2.getOpacity()));
			mergedFillElement.setBackOpacity(firstNonNullString(fe1.getBackOpacity(), fe2.getBackOpacity()));
			mergedFillElement.setCenter(firstNonNullString(fe1.getCenter(), fe2.getCenter()));
			mergedFillElement.setPictureRef(firstNonNullString(fe1.getPictureRef(), fe2.getPictureRef()));
		} else if (fe1 != null) {
			merged.addChild(new ChildEntry("fill", fe1));
		} else if (fe2 != null) {
			merged.addChild(new ChildEntry("fill", fe2));
		}

		// stroke
		merged.setFlagsValue(firstNonZero(s1.getFlags(), s2.getFlags()));
		merged.setDescription(firstNonNullString(s1.getStrokeColor(), s2.getStrokeColor()));
		merged.setRef(firstNonNullString(s1.getNote(), s2.getNote()));

		StrokeElement se1 = (StrokeElement) s1.findChild("stroke");
		StrokeElement se2 = (StrokeElement) s2.findChild("stroke");
		if (se1 != null && se2 != null) {
			StrokeElement mergedStrokeElement = new StrokeElement();
			merged.addChild(new ChildEntry("stroke", mergedStrokeElement));

			mergedStrokeElement.setFlags(firstNonZeroValue(se1.getFlags(), se2.getFlags()));
			mergedStrokeElement.setWidth(firstNonNullString(se1.getWidth(), se2.getWidth()));
			mergedStrokeElement.setColorName(firstNonNullString(se1.getColorName(), se2.getColorName()));
			mergedStrokeElement.setDashRef(firstNonNullString(se1.getDashRef(), se2.getDashRef()));
			mergedStrokeElement.setDashValue(firstNonNullString(se1.getDashValue(), se2.getDashValue()));
			mergedStrokeElement.setJoinStyle((se1.getJoinStyle() != -1)
					? se1.getJoinStyle()
					: se2.getJoinStyle());
			mergedStrokeElement.setStyle((se1.getStyle() != -1)
					? se1.getStyle()
					: se2.getStyle());
			mergedStrokeElement.setCapStyle((se1.getCapStyle() != -1)
					? se1.getCapStyle()
					: se2.getCapStyle());
			mergedStrokeElement.setMiterLimit(firstNonNullString(se1.getMiterLimit(), se2.getMiterLimit()));
			mergedStrokeElement.setFlag(firstNonZero(se1.getFlag(), se2.getFlag()));
		} else if (se1 != null) {
			merged.addChild(new ChildEntry("stroke", se1));
		} else if (se2 != null) {
			merged.addChild(new ChildEntry("stroke", se2));
		}

		return merged;
	}

	private static String firstNonNullString(String str1, String str2) {
		return (str1 != null) ? str1 : str2;
	}

	private static int firstNonZero(int val1, int val2) {
		return (val1 != 0) ? val1 : val2;
	}

	private static int firstNonZeroValue(int val1, int val2) {
		return (val1 != 0) ? val1 : val2;
	}

	/// <summary>
	/// Writes the fill and line properties of fillFormat and lineFormat to the style element.
	/// </summary>
	public static void writeStyle(ElementBase styleElement, IFillFormat fillFormat, ILineFormat lineFormat, ControlStyleOptions options) {
		writeStyleWithResources(styleElement, fillFormat, lineFormat, null, options);
	}

	/**
	 * Fill types outside 1 to 4, such as NoFill, only set depth 2 on the style. A null resList
	 * together with no registry in options means generated images are not kept.
	 */
	public static void writeStyleWithResources(ElementBase styleElement, IFillFormat fillFormat, ILineFormat lineFormat, ResourceList resList, ControlStyleOptions options) {
		switch (fillFormat.getFillType()) {
			default:
			{
				styleElement.setDepth(2);
				break;
			}
			case 1:  // FillType.Solid:
			{
				writeSolidFill(styleElement, fillFormat);
				break;
			}
			case 2:  // FillType.Gradient:
			{
				writeGradientFill(styleElement, fillFormat);
				break;
			}
			case 3:  // FillType.Pattern:
			{
				writePatternFill(styleElement, fillFormat, resList, options);
				break;
			}
			case 4:  // FillType.Picture:
			{
				writePictureFill(styleElement, fillFormat.getPictureFillFormat(), resList, options);
				break;
			}
		}

		// A line with no fill (0) or an unset fill type (-1) is written as flags value 2.
		// Otherwise the flags are 1 and only the line's solid fill color is written.
		if (lineFormat.getFillFormat().getFillType() == 0 || lineFormat.getFillFormat().getFillType() == -1)
		{
			styleElement.setFlagsValue(2);
		} else {
			float lineWidth = lineFormat.getWidth();
			if (!SingleHelper.isNaN(lineWidth)) {
				styleElement.setRef(StringHelper.format("", new Object[]{}));
			}
			styleElement.setFlagsValue(1);
			styleElement.setDescription(lineFormat.getFillFormat().getSolidFillColor().toString(0));
		}
	}

	private static void writeSolidFill(ElementBase styleElement, IFillFormat fillFormat) {
		// The alpha byte is masked to the range 0 to 255. A translucent color needs the fill
		// child, which carries the opacity; an opaque color is written directly on the style with
		// depth 1.
		if ((firstNonNullArgb(fillFormat.getSolidFillColor(),
				ArgbColor.getDefaultForeColor().copy()).getA() & 0xff) < 255) {
			FillElement fillElement = getFillElement(styleElement);
			fillElement.setFlagsValue(1);
			fillElement.setType(1); // solid
			writeColorValues(fillElement, fillFormat.getSolidFillColor());
		} else {
			// opaque
			styleElement.setDepth(1);
			styleElement.setFlagsValue(fillFormat.getSolidFillColor().toString(0));
		}
	}

	/**
	 * A linear or unset shape is written as type 2 with the rotate flag and angle; any other shape
	 * is written as type 3 (path). The first and last stop colors become the fore and back colors.
	 */
	private static void writeGradientFill(ElementBase styleElement, IFillFormat fillFormat) {
		FillElement fillElement = getFillElement(styleElement);

		fillElement.setFlagsValue(1);

		GradientFormat gradientFormat = (GradientFormat) fillFormat.getGradientFormat();

		byte fillType = gradientFormat.getGradientShape();
		if (fillType == (byte) 0 /*linear*/ || fillType == (byte) -1 /*not set*/) {
			fillElement.setType(2);        // gradient
			fillElement.setRotateWithShape(toFillFlag(fillFormat.getRotateWithShape()));
			fillElement.setLinearAngle(Convert.toText(gradientFormat.getLinearGradientAngle()));
		} else {
			fillElement.setType(3);        // path
			FocusRectangle focusRect = gradientFormat.getFocusData().getRectangle();

			fillElement.setCenter(StringHelper.format("", new Object[]{}));
			fillElement.setPathType(StringHelper.format("", new Object[]{}));
		}
		fillElement.setFocus("100%");

		if (gradientFormat.getGradientStops().size() > 0) {
			// With more than two stops, each one is written as "<pos> <color>". For example, stops
			// at 0, 0.4 and 1 give "0 c0; 0.4 c1; 1 c2". With one or two stops spanning exactly 0
			// to 1, only the gradient shape 5 is set.
			if (gradientFormat.getGradientStops().size() > 2) {
				// "<pos> <color1>; <pos> <color2> ..."
				TextBuilder sb = new TextBuilder();
				if (gradientFormat.getGradientStops().size() > 0) {
					sb.append(Convert.toText(gradientFormat.getGradientStops().get_Item(0).getPosition()));
					sb.append(' ');
					sb.append(gradientFormat.getGradientStops().get_Item(0).getColor().toString(0));
				}
				for (int i = 1; i < gradientFormat.getGradientStops().size(); ++i) {
					sb.append("; ");
					sb.append(Convert.toText(gradientFormat.getGradientStops().get_Item(i).getPosition()));
					sb.append(' ');
					sb.append(gradientFormat.getGradientStops().get_Item(i).getColor().toString(0));
				}
				fillElement.setGradientStops(sb.toString());
			} else {
				if (gradientFormat.getGradientStops().get_Item(0).getPosition() == 0 &&
						gradientFormat.getGradientStops().get_Item(gradientFormat.getGradientStops().size() - 1).getPosition() == 1) {
					fillElement.setGradientShape(5);
				}
			}

			writeColorValues(fillElement, gradientFormat.getGradientStops().get_Item(0).getColor());
			writeBackColorValues(fillElement, gradientFormat.getGradientStops().get_Item(gradientFormat.getGradientStops().size() - 1).getColor());
		}
	}

	/**
	 * The pattern is rendered with the default fore and back colors into a temporary stream, which
	 * the finally block disposes even if image creation throws. The registry takes precedence over
	 * the pending list.
	 */
	private static void writePatternFill(ElementBase styleElement, IFillFormat fillFormat, ResourceList resList, ControlStyleOptions options) {
		FillElement fillElement = getFillElement(styleElement);

		fillElement.setFlagsValue(1);
		fillElement.setType(5);           // pattern
		fillElement.setRotateWithShape(toFillFlag(fillFormat.getRotateWithShape()));

		PatternFormat patternFormat = (PatternFormat) fillFormat.getPatternFormat();
		TextRange patternStream = patternFormat.renderPattern(
				ArgbColor.getDefaultForeColor().copy(), ArgbColor.getDefaultBackColor().copy());

		try
		{
			ImageResource patternImage = options.getImageFactory().createFromPattern(patternStream);
			if (options.getImageRegistry() != null) {
				String hash = options.getImageRegistry().getIndex().add(patternImage).getHash();
				fillElement.setPictureRef(hash);
			}
			else if (resList != null) {
				resList.getPendingImages().addItem(fillElement, patternImage);
			}
		}
		finally
		{
			if (patternStream != null)
				patternStream.dispose();
		}

		writeColorValues(fillElement, fillFormat.getPatternFormat().getForeColor());
		writeBackColorValues(fillElement, fillFormat.getPatternFormat().getBackColor());
	}

	/**
	 * An image is created only when the picture has one. As with patterns, the registry's hash is
	 * stored on the element; otherwise the image is queued against the element in resList.
	 */
	private static void writePictureFill(ElementBase styleElement, IPictureFillFormat pictureFillFormat, ResourceList resList, ControlStyleOptions options) {
		FillElement fillElement = getFillElement(styleElement);

		fillElement.setFlagsValue(1);
		fillElement.setType((pictureFillFormat.getPictureFillMode() == 0)
				? 4  // FillType.Tile:
				: 6  // FillType.Fixed:
		);
		if (pictureFillFormat.getPicture().getImage() != null) {
			ImageResource picture = options.getImageFactory().createFromImage(pictureFillFormat.getPicture().getImage());

			if (options.getImageRegistry() != null) {
				String hash = options.getImageRegistry().getIndex().add(picture).getHash();
				fillElement.setPictureRef(hash);
			}
			else if (resList != null) {
				resList.getPendingImages().addItem(fillElement, picture);
			}
		}
	}

	/**
	 * styleElement must already have a "fill" child; this only looks it up and casts its value.
	 */
	private static FillElement getFillElement(ElementBase styleElement) {
		return (FillElement) (styleElement.getChildByName("fill").getValue());
	}

	/**
	 * The one-element arrays act as out parameters for extractColorStrings.
	 */
	private static void writeColorValues(FillElement fillElement, IColorFormat colorFormat) {
		String a = null;
		String b = null;
		String[] val = new String[] { a };
		String[] trans = new String[] { b };

		extractColorStrings(colorFormat, val, trans);
		a = val[0];
		b = trans[0];

		fillElement.setColorName(a);
		fillElement.setOpacity(b);
	}

	private static void writeBackColorValues(FillElement fillElement, IColorFormat colorFormat) {
		String a = null;
		String b = null;
		String[] val = new String[] { a };
		String[] trans = new String[] { b };

		extractColorStrings(colorFormat, val, trans);
		a = val[0];
		b = trans[0];

		fillElement.setFillBack(a);
		fillElement.setBackOpacity(b);
	}

	/**
	 * The color string comes from toString(0). The opacity stays null when the transform has no
	 * operation of type 5, so the element's opacity is then written as null. A disposable iterator
	 * is always disposed.
	 */
	private static void extractColorStrings(IColorFormat colorFormat, String[] value, String[] opacity) {
		value[0] = colorFormat.toString(0);
		opacity[0] = null;

		Iterator iterator = colorFormat.getColorTransform().iterator();
		try {
			while (iterator.hasNext()) {
				IColorOperation colorOperation = (IColorOperation) iterator.next();
				switch (colorOperation.getOperationType())
				{
					case 5:  // ColorOperationType.OpacityOperation:
					{
						int a = TypeHelper.convert(Float.valueOf(colorOperation.getParameter() * 65536.0f), 13);
						opacity[0] = StringHelper.concat(new String[]{});
						break;
					}
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Returns the color of the format; scheme color 12 is resolved with the default back color's RGB values.
	/// </summary>
	private static ArgbColor firstNonNullArgb(IColorFormat a, ArgbColor b) {
		// For scheme color 12, the default back RGB is written into the format and the resulting
		// color copied. The type and scheme index are then set back, so the caller's format is
		// still scheme color 12 afterwards.
		if (a.getColorType() == 3) // ColorType.Scheme:
		{
			if (a.getSchemeColor() == 12) {
				a.setR(ArgbColor.getDefaultBackColor().getR());
				a.setG(ArgbColor.getDefaultBackColor().getG());
				a.setB(ArgbColor.getDefaultBackColor().getB());
				ArgbColor spec = ((ColorFormat) a).getArgbColor().copy();
				a.setColorType(3);    // return values to what they were before
				a.setSchemeColor(12);

				return spec;
			} else {
				return ((ColorFormat) a).getArgbColor();
			}
		} else {
			return ((ColorFormat) a).getArgbColor();
		}
	}

	/**
	 * A null value parses the default instead; for example, null with "1" gives 1.
	 */
	private static float parseFloatOrDefault(String strValue, String defaultValue) {
		String part = (strValue != null) ? strValue : defaultValue;
		ValueParser parser = new ValueParser(part);
		return parser.nextFloat();
	}

	/**
	 * Maps 1 to fill flag 1 and any other value to 2.
	 */
	private static int toFillFlag(byte boolValue) {
		return (boolValue == 1) ? (int) 1 : (int) 2;
	}

}
