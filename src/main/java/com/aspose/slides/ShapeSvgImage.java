package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.i6t.b3;
import com.aspose.slides.internal.i6t.m3;
import com.aspose.slides.internal.i6t.o8;
import com.aspose.slides.internal.s8v.h3;
import com.aspose.slides.internal.w5a.e2;
import com.aspose.slides.internal.svgutil.p1;
import com.aspose.slides.internal.svgutil.x8;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.a0;
import com.aspose.slides.ms.System.b5;
import com.aspose.slides.ms.System.d2;
import com.aspose.slides.ms.System.g4;
import com.aspose.slides.ms.System.u4;
import com.aspose.slides.ms.System.w3;
import com.aspose.slides.ms.System.y1;
import com.aspose.slides.ms.System.z5;

import java.util.Iterator;

class ShapeSvgImage {

	private final SvgImage svgImage;
	private com.aspose.slides.internal.x5s.w1 msStyles;
	private p1 cssRules;
	private Dictionary<String, IGenericDictionary<String, String>> classStyleMap;
	private com.aspose.slides.internal.x5s.h6 styleSheet;
	private String fillSelector;
	private String strokeSelector;

	private h0q fillStyle;
	final h0q getFillStyle()
	{
		return fillStyle;
	}
	private void setFillStyle(h0q value)
	{
		fillStyle = value;
	}

	private w9b strokeStyle;
	final w9b getStrokeStyle()
	{
		return strokeStyle;
	}
	private void setStrokeStyle(w9b value)
	{
		strokeStyle = value;
	}

	public ShapeSvgImage(IShape node, ISvgImage img)
	{
		// Both style objects read their initial state from the shape; the selectors stay empty
		// until buildStyleSheet fills them.
		svgImage = (SvgImage)img;
		setFillStyle(new h0q(node));
		setStrokeStyle(new w9b(node));
		strokeSelector = fillSelector = "";
	}

	/**
	 * When both styles report a3() as true the source image is returned as is, without a rebuild.
	 */
	final ISvgImage convert()
	{
		loadMsStyles();
		if (getStrokeStyle().a3() && getFillStyle().a3())
			return svgImage;
		else
			return buildImage();
	}

	private void loadMsStyles()
	{
		// parseSvg resets msStyles, cssRules, classStyleMap and styleSheet, so it must run before
		// they are read here.
		m3 rootNode = parseSvg(svgImage.getSvgText()).h6;

		if (styleSheet.a3() != null)
		{
			Iterator iterator = styleSheet.a3().s1().iterator();
			try
			{
				while (iterator.hasNext())
				{
					com.aspose.slides.internal.b9.i2 styleRule = (com.aspose.slides.internal.b9.i2)iterator.next();
					msStyles.a3(styleRule.s1());
				}
			}
			finally
			{
				if (com.aspose.slides.internal.i0v.b9.a3(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		Iterator iterator = msStyles.a3().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, String> kvp = (KeyValuePair<String, String>)iterator.next();

				// A single class name can carry both "Fill" and "Stroke", in which case it feeds
				// both styles.
				int msFtTag = g4.e2(kvp.getKey(), ".MsftOfcThm");
				int fillTag = g4.e2(kvp.getKey(), "Fill");

				if (msFtTag >= 0 && fillTag >= 0)
				{
					readMsStyle(getFillStyle(), kvp.getKey(), fillTag);
				}

				int strokeTag = g4.e2(kvp.getKey(), "Stroke");

				if (msFtTag >= 0 && strokeTag >= 0)
				{
					readMsStyle(getStrokeStyle(), kvp.getKey(), strokeTag);
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.i0v.b9.a3(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		prepareNodes(rootNode);
	}

	private void readMsStyle(h0q style, String svgPropertyName, int ind)
	{
		// The name is cut just before the underscore that precedes the tag, then split into
		// name/value pairs. For example ".MsftOfcThm_Accent1_lumMod_75_Fill" gives [".MsftOfcThm",
		// "Accent1", "lumMod", "75"].
		String[] split = g4.a3(g4.s1(svgPropertyName, 0, ind - 1), new char[] { '_' }, (short)0);

		// An odd part count means a name without a value, so the class name is rejected.
		if (split.length % 2 > 0)
		{
			throw new com.aspose.slides.internal.i6t.w1(0, "Invalid SvgMsStyle", svgPropertyName);
		}

		float[] val = { 0 };

		for (int i = 0; i < split.length; i += 2)
		{
			if (".MsftOfcThm".equals(split[i]))
			{
				String schemeStr = g4.a3(split[i + 1], "Main", "");
				// A scheme name that ends up empty falls back to NotDefined.
				if (g4.a3(schemeStr)) schemeStr = "NotDefined";

				long color = y1.parse(com.aspose.slides.internal.i0v.b9.a3(SchemeColor.class), schemeStr);

				style.a3((int)color);
			}
			else if ("lumMod".equals(split[i]))
			{
				// Percent values become fractions: lumMod 75 is stored as 0.75. Values that fail
				// to parse are skipped and leave the style unchanged.
				if (b5.a3(split[i + 1], val))
					style.s1(val[0] / 100);
			}
			else if ("lumOff".equals(split[i]))
			{
				if (b5.a3(split[i + 1], val))
					style.b9(val[0] / 100);
			}
		}

		style.a3((byte)1);

		if (g4.b9(svgPropertyName, "_v2"))
		{
			style.a3(true);
		}
	}

	private void removeChildProps(m3 node)
	{
		removeMatchingProps(node, node.s1_3);
	}

	private void removeMatchingProps(m3 node, IGenericDictionary<String, String> attrs)
	{
		for (int i = 0; i < node.k2().a3(); i++)
		{
			m3 child = node.k2().s1(i);

			// clipPath children are never stripped, and their subtrees are not visited.
			if ("clipPath".equals(child.h6_2)) continue;

			Iterator iterator = attrs.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<String, String> attr = (KeyValuePair<String, String>)iterator.next();

					if (child.s1_3.a3(attr.getKey()))
					{
						// A child value equal to the inherited one is redundant and is removed.
						if (g4.b3(child.s1_3.b9(attr.getKey()), attr.getValue()))
						{
							child.s1_3.s1(attr.getKey());
						}
						else if ("transform".equals(attr.getKey()) &&
								g4.s1(child.s1_3.b9("transform"), attrs.get_Item("transform")))
						{
							// When the child transform starts with the parent transform, only the
							// remaining suffix is kept.
							String newTransformValue = g4.s1
									(
											g4.a3(child.s1_3.b9("transform"), 0, attrs.get_Item("transform").length())
											);

							if (g4.a3(newTransformValue))
							{
								child.s1_3.s1("transform");
								i--;
							}
							else
							{
								child.s1_3.s1("transform", newTransformValue);
							}
						}
					}
				}
			}
			finally
			{
				if (com.aspose.slides.internal.i0v.b9.a3(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			removeMatchingProps(child, attrs);
		}
	}

	public final ISvgImage buildImage()
	{
		// This must run first: it sets fillSelector and strokeSelector, which decide whether the
		// color pass below runs.
		String styleText = buildStyleSheet();

		// The source is parsed again, so this pass works on a fresh document and not on the tree
		// used for analysis.
		o8 doc = parseSvg(svgImage.getSvgText());

		m3 node = doc.h6;
		visitVisibleNodes(node, new x0r() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.RemoveAllPropsFromChildren(Aspose.Svg.Model.SvgNode)";} public void a3(m3 x) { removeChildProps(x); }});

		insertStyleElement(doc, styleText);

		if (fillSelector.length() > 0 || strokeSelector.length() > 0)
		{
			visitVisibleNodes(node, new x0r() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.ApplyNewMsStyle(Aspose.Svg.Model.SvgNode)";} public void a3(m3 x) { applyMsColors(x); }});
		}

		return new SvgImage(com.aspose.slides.internal.z5d.w7.a3(doc), svgImage.getExternalResourceResolver(), svgImage.getBaseUri());
	}

	private String buildStyleSheet()
	{
		h3 sb = new h3();

		//Fill
		fillSelector = buildFillStyleText();
		if (fillSelector.length() > 0)
		{
			sb.a3(fillSelector);
			sb.a3(g4.a3(new String[] { " {\n fill:", getFillStyle().w7(), ";\n}\n" }));

			// Dots are removed so that the selector can be compared with class attribute values in
			// applyMsColors.
			fillSelector = g4.a3(fillSelector, ".", g4.a3);
		}

		//Stroke
		strokeSelector = buildStrokeStyleText();
		if (strokeSelector.length() > 0)
		{
			sb.a3(strokeSelector);
			sb.a3(g4.a3(new String[] { " {\n stroke:", getStrokeStyle().w7(), ";\n}\n" }));

			strokeSelector = g4.a3(strokeSelector, ".", g4.a3);
		}

		return sb.toString();
	}

	private String buildFillStyleText()
	{
		h3 sb = new h3();

		if (getFillStyle().s1() == 1 && getFillStyle().b3() != -1)
		{
			// This produces the same format that readMsStyle parses. Fractions are scaled back to
			// whole percents, so 0.75 is written as "lumMod_75_".
			sb.a3(g4.a3(new String[] { ".MsftOfcThm", "_", a0.a3(SchemeColor.class, getFillStyle().b3()), "_" }));

			if (!b5.b9(getFillStyle().w1()))
				sb.a3(g4.a3(new String[] { "lumMod", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getFillStyle().w1() * 100)), 14)), "_" }));
			if (!b5.b9(getFillStyle().e2()))
				sb.a3(g4.a3(new String[] { "lumOff", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getFillStyle().e2() * 100)), 14)), "_" }));

			sb.a3("Fill");
			if (getFillStyle().m3()) sb.a3("_v2");

			return sb.toString();
		}
		else
			return g4.a3;
	}

	private String buildStrokeStyleText()
	{
		h3 sb = new h3();

		if (getStrokeStyle().s1() == 1 && getStrokeStyle().b3() != -1)
		{
			sb.a3(g4.a3(new String[] { ".MsftOfcThm", "_", a0.a3(SchemeColor.class, getStrokeStyle().b3()), "_" }));

			if (!b5.b9(getStrokeStyle().w1()))
				sb.a3(g4.a3(new String[] { "lumMod", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getStrokeStyle().w1() * 100)), 14)), "_" }));
			if (!b5.b9(getStrokeStyle().e2()))
				sb.a3(g4.a3(new String[] { "lumOff", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getStrokeStyle().e2() * 100)), 14)), "_" }));

			sb.a3("Stroke");
			if (getStrokeStyle().m3()) sb.a3("_v2");

			return sb.toString();
		}
		else
			return g4.a3;
	}

	private void insertStyleElement(o8 svgDoc, String style)
	{
		b3 svgNode = svgDoc.a3();
		// Only the first attribute-less style element directly under the root is removed.
		for (int i = 0; i < svgNode.k2().a3(); i++)
		{
			m3 child = svgNode.k2().s1(i);
			if ("style".equals(child.h6_2) && child.s1_3.size() == 0)
			{
				svgNode.k2().a3(i);
				break;
			}
		}

		if (!g4.a3(style))
		{
			m3 ePlaceholder = new m3("style", new com.aspose.slides.internal.i6t.b9(), svgDoc.h6);

			ePlaceholder.a3(new com.aspose.slides.internal.y5t.a3(style));

			// The new style element goes first, so its rules precede the rest of the content.
			svgNode.k2().s1(0, ePlaceholder);
		}
	}

	private void visitVisibleNodes(m3 node, x0r visitAction)
	{
		for (int i = 0; i < node.k2().a3(); i++)
		{
			m3 child = node.k2().s1(i);

			if (!x8.a3(child))
			{
				continue;
			}

			String visibility = child.s1_3.b9("visibility");

			// A hidden, collapsed or display:none element is skipped together with its whole
			// subtree.
			if (!(g4.w7("hidden", visibility, (short)3)
					|| g4.w7("collapse", visibility, (short)3)
					|| g4.w7("none", child.s1_3.b9("display"), (short)3)))
			{
				visitAction.a3(child);
				visitVisibleNodes(child, visitAction);
			}
		}
	}

	private void applyMsColors(m3 node)
	{
		if (node == null) return;
		// The root svg element never receives fill or stroke attributes.
		if ("svg".equals(node.h6_2)) return;

		String[] classV = new String[] { null };
		if (!node.s1_3.a3("class", classV)) return;
		String srcClass = classV[0];

		if (!getFillStyle().a3() && g4.m3(srcClass, fillSelector))
		{
			node.s1_3.s1("fill", getFillStyle().w7());
			if (!b5.b9(getFillStyle().h6()))
				node.s1_3.s1("fill-opacity", b5.a3(getFillStyle().h6(), com.aspose.slides.internal.u6t.s1.b9()));
		}

		if (!getStrokeStyle().a3() && g4.m3(srcClass, strokeSelector))
		{
			node.s1_3.s1("stroke", getStrokeStyle().w7());
			if (!b5.b9(getStrokeStyle().h6()))
				node.s1_3.s1("stroke-opacity", b5.a3(getStrokeStyle().h6(), com.aspose.slides.internal.u6t.s1.b9()));

			if (!w3.b9(getStrokeStyle().p1()))
				node.s1_3.s1("stroke-width", w3.a3(getStrokeStyle().p1(), com.aspose.slides.internal.u6t.s1.b9()));

			if (getStrokeStyle().l3() != -1 && getStrokeStyle().l3() != 0)
			{
				// Any existing linecap is dropped first, so dash types other than 1 and 2 end up
				// with none.
				node.s1_3.s1("stroke-linecap");
				node.s1_3.s1("stroke-dasharray", t0a.a3(getStrokeStyle().l3(), getStrokeStyle().p1()));

				if (getStrokeStyle().l3() == 1) node.s1_3.s1("stroke-linecap", "round");
				if (getStrokeStyle().l3() == 2) node.s1_3.s1("stroke-linecap", "square");
			}
		}
	}

	private o8 parseSvg(String svgText)
	{
		msStyles = new com.aspose.slides.internal.x5s.w1();
		cssRules = new p1();
		classStyleMap = new Dictionary<String, IGenericDictionary<String, String>>();
		styleSheet = new com.aspose.slides.internal.x5s.h6();

		o8 document = com.aspose.slides.internal.z5d.s1.a3(svgText);
		m3 rootNode = document.h6;

		x8.a3(rootNode, msStyles, false);
		x8.a3(rootNode, cssRules, svgImage.getResourceContext());
		x8.a3(rootNode, false, classStyleMap);
		x8.a3(rootNode, svgImage.getResourceContext(), styleSheet);

		return document;
	}

	private void prepareNodes(m3 rootNode)
	{
		applyStyleOverrides(rootNode);

		// -Float.MAX_VALUE marks a value as unset, so resolveStrokeWidth takes the first node's
		// value as it is.
		getStrokeStyle().a3((double)-Float.MAX_VALUE);
		getFillStyle().a3(-Float.MAX_VALUE);

		getStrokeStyle().a3(-Float.MAX_VALUE);
		getFillStyle().a3((byte)1);
		getStrokeStyle().a3((byte)1);
		getStrokeStyle().s1((byte)0);

		visitVisibleNodes(rootNode, new x0r() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.CheckNode(Aspose.Svg.Model.SvgNode)";} public void a3(m3 x) { checkNode(x); }});
	}

	private void applyStyleOverrides(m3 rootNode)
	{
		Iterator iterator = cssRules.s1().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, m3> rule = (KeyValuePair<String, m3>)iterator.next();

				if (classStyleMap.containsKey(rule.getKey()))
				{
					IGenericDictionary<String, String> classStyle = classStyleMap.get_Item(rule.getKey());

					Iterator styleIterator = classStyle.iterator();
					try
					{
						while (styleIterator.hasNext())
						{
							KeyValuePair<String, String> style = (KeyValuePair<String, String>)styleIterator.next();

							if (rule.getValue().s1_3.a3(style.getKey()))
							{
								rule.getValue().s1_3.s1(style.getKey(), style.getValue());
							}
							else
							{
								rule.getValue().s1_3.a3(style.getKey(), style.getValue());
							}
						}
					}
					finally
					{
						if (com.aspose.slides.internal.i0v.b9.a3(styleIterator, IDisposable.class))
						{
							((IDisposable)styleIterator).dispose();
						}
					}

					removeMatchingProps(rule.getValue(), classStyle);
				}
			}
		}
		finally
		{
			if (com.aspose.slides.internal.i0v.b9.a3(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		removeUseElements(rootNode);
	}

	private void removeUseElements(m3 rootNode)
	{
		for (int i = 0; i < rootNode.k2().a3(); i++)
		{
			m3 child = rootNode.k2().s1(i);

			if (!x8.a3(child) && "use".equals(child.h6_2))
			{
				// The index is decremented so that the element moved into this slot is not
				// skipped.
				rootNode.k2().a3(i--);
			}

			removeUseElements(child);
		}
	}

	private void checkNode(m3 node)
	{
		if (node == null) return;

		// The switch cases rely on the index order of SHAPE_TAGS.
		switch (SHAPE_TAGS.a3(node.h6_2))
		{
			case 0: //text
			case 1: //tspan
			case 2: //rect
			case 3: //circle
			case 4: //ellipse
			case 5: //line
			case 6: //polyline
			case 7: //polygon
			case 8: //path
				updateNodeStyle(node);
				break;
		}
	}

	private void updateNodeStyle(m3 node)
	{
		com.aspose.slides.internal.i6t.b9 curStyles = node.s1_3;

		//Width
		if (!w3.b9(getStrokeStyle().p1()))
			getStrokeStyle().a3((double)resolveStrokeWidth((float)getStrokeStyle().p1(), curStyles.b9("stroke-width")));

		//Stroke opacity
		if (!b5.b9(getStrokeStyle().h6()))
			getStrokeStyle().a3(resolveStrokeWidth(getStrokeStyle().h6(), curStyles.b9("stroke-opacity")));

		//Fill opacity
		if (!b5.b9(getFillStyle().h6()))
			getFillStyle().a3(resolveStrokeWidth(getFillStyle().h6(), curStyles.b9("fill-opacity")));

		//Fill color
		if (!getFillStyle().a3() && getFillStyle().s1() == 1 && getFillStyle().b3() == -1)
		{
			// The first node with a parsable color sets the style color. A later node with a
			// different color resets it to e2.w7 and marks it with -1.
			u4<e2> newStyleColor = parseColor(curStyles.b9("fill")).b9();

			if (e2.a3(getFillStyle().b9(), e2.w7) && u4.s1(newStyleColor, null))
			{
				u4<e2> c = newStyleColor.b9();
				if (!c.s1()) c = new u4<e2>(e2.w7.b8());

				getFillStyle().a3(((e2)c.a3()).b8());
			}
			else if (u4.s1(new u4<e2>(getFillStyle().b9().b8()), newStyleColor))
			{
				getFillStyle().a3(e2.w7.b8());
				getFillStyle().a3((byte)-1);
			}
		}

		//Line color
		if (!getStrokeStyle().a3() && getStrokeStyle().s1() == 1 && getStrokeStyle().b3() == -1)
		{
			u4<e2> newStyleColor = parseColor(curStyles.b9("stroke")).b9();

			if (e2.a3(getStrokeStyle().b9(), e2.w7) && u4.s1(newStyleColor, null))
			{
				u4<e2> c = newStyleColor.b9();
				if (!c.s1()) c = new u4<e2>(e2.w7.b8());

				getStrokeStyle().a3(((e2)c.a3()).b8());
			}
			else if (u4.s1(new u4<e2>(getStrokeStyle().b9().b8()), newStyleColor))
			{
				getStrokeStyle().a3(e2.w7.b8());
				getStrokeStyle().a3((byte)-1);
			}
		}

		//DashType
		if (getStrokeStyle().l3() != -1)
		{
			// A dash value of 0 means none has been seen yet. A different dash type on a later
			// node sets -1, and dash detection stops.
			byte dashType = parseDashType(node);

			if (getStrokeStyle().l3() == 0)
			{
				getStrokeStyle().s1(dashType);
			}
			else if (getStrokeStyle().l3() != dashType)
			{
				getStrokeStyle().s1((byte)-1);
			}
		}
	}

	private u4<e2> parseColor(String colorStr)
	{
		int[] color = { 0 };

		if (!g4.a3(colorStr))
		{
			int hex = 0;
			if
			(
					z5.a3
					(
							g4.b9(colorStr, 1),
							515,
							com.aspose.slides.internal.u6t.s1.b9(),
							color
					)
			)
			{
				return new u4<e2>
						(
								e2.a3(0xff, e2.a3(color[0]).b8()).b8()
						);
			}
		}

		return new u4<e2>();
	}

	private float resolveStrokeWidth(float currentWidth, String newWidthStr)
	{
		float newStyleWidth = parseFloatValue(newWidthStr);

		// With no earlier value the new one is taken. Matching values are kept, and a mismatch
		// gives NaN. For example widths 2 then 2 give 2, while 2 then 3 give NaN. A missing value
		// also gives NaN.
		if (currentWidth == -Float.MAX_VALUE)
		{
			return newStyleWidth;
		}
		else
		{
			if (currentWidth != newStyleWidth)
			{
				return Float.NaN;
			}
			else
			{
				return currentWidth;
			}
		}
	}

	private float parseFloatValue(String value)
	{
		if (!g4.a3(value))
		{
			float[] newValue = { 0 };

			if
			(
					b5.a3
					(
							g4.a3(value, ',', '.'),
							32,
							com.aspose.slides.internal.u6t.s1.b9(),
							newValue
					)
			)
			{
				return newValue[0];
			}
		}

		return Float.NaN;
	}

	private byte parseDashType(m3 node)
	{
		byte dashType = -1;
		com.aspose.slides.internal.i6t.b9 currentStyles = node.s1_3;

		String dashString = currentStyles.b9("stroke-dasharray");
		String lineCap = currentStyles.b9("stroke-linecap");

		if (!g4.a3(dashString))
		{
			String[] chunks = g4.a3(dashString, new char[] { ' ', ',' }, (short)1);
			int[] dashLengths = new int[chunks.length];

			for (int i = 0; i < chunks.length; i++)
			{
				float[] temp = new float[] { 0 };

				b5.a3(chunks[i], 32, com.aspose.slides.internal.u6t.s1.b9(), temp);
				float dashPercent = temp[0];

				// Each dash length is divided by the stroke width and rounded. For example "6 2"
				// at width 2 gives [3, 1].
				dashLengths[i] = com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(dashPercent / (float)getStrokeStyle().p1())), 14);
			}

			dashType = t0a.a3(dashLengths);
		}

		return dashType;
	}

	/**
	 * The order must match the case numbers in checkNode.
	 */
	private static final com.aspose.slides.internal.i0v.h6 SHAPE_TAGS = new com.aspose.slides.internal.i0v.h6("text", "tspan", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path");
}
