package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.i6t.SvgRootElement;
import com.aspose.slides.internal.i6t.SvgNode;
import com.aspose.slides.internal.i6t.SvgDocument;
import com.aspose.slides.internal.w5a.e2;
import com.aspose.slides.internal.svgutil.SvgClassRules;
import com.aspose.slides.internal.svgutil.SvgStyles;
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
	private com.aspose.slides.internal.x5s.OfficeThemeStyles msStyles;
	private SvgClassRules cssRules;
	private Dictionary<String, IGenericDictionary<String, String>> classStyleMap;
	private com.aspose.slides.internal.x5s.LinkedStyleSheet styleSheet;
	private String fillSelector;
	private String strokeSelector;

	private SvgThemeFill fillStyle;
	final SvgThemeFill getFillStyle()
	{
		return fillStyle;
	}
	private void setFillStyle(SvgThemeFill value)
	{
		fillStyle = value;
	}

	private SvgThemeStroke strokeStyle;
	final SvgThemeStroke getStrokeStyle()
	{
		return strokeStyle;
	}
	private void setStrokeStyle(SvgThemeStroke value)
	{
		strokeStyle = value;
	}

	public ShapeSvgImage(IShape node, ISvgImage img)
	{
		// Both style objects read their initial state from the shape; the selectors stay empty
		// until buildStyleSheet fills them.
		svgImage = (SvgImage)img;
		setFillStyle(new SvgThemeFill(node));
		setStrokeStyle(new SvgThemeStroke(node));
		strokeSelector = fillSelector = "";
	}

	/**
	 * When both styles keep their source colors the source image is returned as is, without a
	 * rebuild.
	 */
	final ISvgImage convert()
	{
		loadMsStyles();
		if (getStrokeStyle().keepsSourceColors() && getFillStyle().keepsSourceColors())
			return svgImage;
		else
			return buildImage();
	}

	private void loadMsStyles()
	{
		// parseSvg resets msStyles, cssRules, classStyleMap and styleSheet, so it must run before
		// they are read here.
		SvgNode rootNode = parseSvg(svgImage.getSvgText()).rootNode;

		if (styleSheet.getSheet() != null)
		{
			Iterator iterator = styleSheet.getSheet().getRules().iterator();
			try
			{
				while (iterator.hasNext())
				{
					com.aspose.slides.internal.b9.CssRule styleRule = (com.aspose.slides.internal.b9.CssRule)iterator.next();
					msStyles.addRules(styleRule.getCssText());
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

		Iterator iterator = msStyles.getRules().iterator();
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

	private void readMsStyle(SvgThemeFill style, String svgPropertyName, int ind)
	{
		// The name is cut just before the underscore that precedes the tag, then split into
		// name/value pairs. For example ".MsftOfcThm_Accent1_lumMod_75_Fill" gives [".MsftOfcThm",
		// "Accent1", "lumMod", "75"].
		String[] split = g4.a3(g4.s1(svgPropertyName, 0, ind - 1), new char[] { '_' }, (short)0);

		// An odd part count means a name without a value, so the class name is rejected.
		if (split.length % 2 > 0)
		{
			throw new com.aspose.slides.internal.i6t.SvgException(0, "Invalid SvgMsStyle", svgPropertyName);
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

				style.setSchemeColor((int)color);
			}
			else if ("lumMod".equals(split[i]))
			{
				// Percent values become fractions: lumMod 75 is stored as 0.75. Values that fail
				// to parse are skipped and leave the style unchanged.
				if (b5.a3(split[i + 1], val))
					style.setLumMod(val[0] / 100);
			}
			else if ("lumOff".equals(split[i]))
			{
				if (b5.a3(split[i + 1], val))
					style.setLumOff(val[0] / 100);
			}
		}

		style.setState((byte)1);

		if (g4.b9(svgPropertyName, "_v2"))
		{
			style.setV2(true);
		}
	}

	private void removeChildProps(SvgNode node)
	{
		removeMatchingProps(node, node.attributes);
	}

	private void removeMatchingProps(SvgNode node, IGenericDictionary<String, String> attrs)
	{
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			SvgNode child = node.getChildren().get(i);

			// clipPath children are never stripped, and their subtrees are not visited.
			if ("clipPath".equals(child.tagName)) continue;

			Iterator iterator = attrs.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<String, String> attr = (KeyValuePair<String, String>)iterator.next();

					if (child.attributes.hasAttribute(attr.getKey()))
					{
						// A child value equal to the inherited one is redundant and is removed.
						if (g4.b3(child.attributes.getAttribute(attr.getKey()), attr.getValue()))
						{
							child.attributes.removeAttribute(attr.getKey());
						}
						else if ("transform".equals(attr.getKey()) &&
								g4.s1(child.attributes.getAttribute("transform"), attrs.get_Item("transform")))
						{
							// When the child transform starts with the parent transform, only the
							// remaining suffix is kept.
							String newTransformValue = g4.s1
									(
											g4.a3(child.attributes.getAttribute("transform"), 0, attrs.get_Item("transform").length())
											);

							if (g4.a3(newTransformValue))
							{
								child.attributes.removeAttribute("transform");
								i--;
							}
							else
							{
								child.attributes.setAttribute("transform", newTransformValue);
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
		SvgDocument doc = parseSvg(svgImage.getSvgText());

		SvgNode node = doc.rootNode;
		visitVisibleNodes(node, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.RemoveAllPropsFromChildren(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { removeChildProps(x); }});

		insertStyleElement(doc, styleText);

		if (fillSelector.length() > 0 || strokeSelector.length() > 0)
		{
			visitVisibleNodes(node, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.ApplyNewMsStyle(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { applyMsColors(x); }});
		}

		return new SvgImage(com.aspose.slides.internal.z5d.SvgDocumentWriter.write(doc), svgImage.getExternalResourceResolver(), svgImage.getBaseUri());
	}

	private String buildStyleSheet()
	{
		StringBuilder sb = new StringBuilder();

		//Fill
		fillSelector = buildFillStyleText();
		if (fillSelector.length() > 0)
		{
			sb.append(fillSelector);
			sb.append(g4.a3(new String[] { " {\n fill:", getFillStyle().getColorText(), ";\n}\n" }));

			// Dots are removed so that the selector can be compared with class attribute values in
			// applyMsColors.
			fillSelector = g4.a3(fillSelector, ".", g4.a3);
		}

		//Stroke
		strokeSelector = buildStrokeStyleText();
		if (strokeSelector.length() > 0)
		{
			sb.append(strokeSelector);
			sb.append(g4.a3(new String[] { " {\n stroke:", getStrokeStyle().getColorText(), ";\n}\n" }));

			strokeSelector = g4.a3(strokeSelector, ".", g4.a3);
		}

		return sb.toString();
	}

	private String buildFillStyleText()
	{
		StringBuilder sb = new StringBuilder();

		if (getFillStyle().getState() == 1 && getFillStyle().getSchemeColor() != -1)
		{
			// This produces the same format that readMsStyle parses. Fractions are scaled back to
			// whole percents, so 0.75 is written as "lumMod_75_".
			sb.append(g4.a3(new String[] { ".MsftOfcThm", "_", a0.a3(SchemeColor.class, getFillStyle().getSchemeColor()), "_" }));

			if (!b5.b9(getFillStyle().getLumMod()))
				sb.append(g4.a3(new String[] { "lumMod", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getFillStyle().getLumMod() * 100)), 14)), "_" }));
			if (!b5.b9(getFillStyle().getLumOff()))
				sb.append(g4.a3(new String[] { "lumOff", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getFillStyle().getLumOff() * 100)), 14)), "_" }));

			sb.append("Fill");
			if (getFillStyle().isV2()) sb.append("_v2");

			return sb.toString();
		}
		else
			return g4.a3;
	}

	private String buildStrokeStyleText()
	{
		StringBuilder sb = new StringBuilder();

		if (getStrokeStyle().getState() == 1 && getStrokeStyle().getSchemeColor() != -1)
		{
			sb.append(g4.a3(new String[] { ".MsftOfcThm", "_", a0.a3(SchemeColor.class, getStrokeStyle().getSchemeColor()), "_" }));

			if (!b5.b9(getStrokeStyle().getLumMod()))
				sb.append(g4.a3(new String[] { "lumMod", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getStrokeStyle().getLumMod() * 100)), 14)), "_" }));
			if (!b5.b9(getStrokeStyle().getLumOff()))
				sb.append(g4.a3(new String[] { "lumOff", "_", z5.s1(com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(getStrokeStyle().getLumOff() * 100)), 14)), "_" }));

			sb.append("Stroke");
			if (getStrokeStyle().isV2()) sb.append("_v2");

			return sb.toString();
		}
		else
			return g4.a3;
	}

	private void insertStyleElement(SvgDocument svgDoc, String style)
	{
		SvgRootElement svgNode = svgDoc.getRootElement();
		// Only the first attribute-less style element directly under the root is removed.
		for (int i = 0; i < svgNode.getChildren().size(); i++)
		{
			SvgNode child = svgNode.getChildren().get(i);
			if ("style".equals(child.tagName) && child.attributes.size() == 0)
			{
				svgNode.getChildren().removeAt(i);
				break;
			}
		}

		if (!g4.a3(style))
		{
			SvgNode ePlaceholder = new SvgNode("style", new com.aspose.slides.internal.i6t.SvgAttributes(), svgDoc.rootNode);

			ePlaceholder.appendChild(new com.aspose.slides.internal.y5t.SvgTextNode(style));

			// The new style element goes first, so its rules precede the rest of the content.
			svgNode.getChildren().insert(0, ePlaceholder);
		}
	}

	private void visitVisibleNodes(SvgNode node, SvgNodeAction visitAction)
	{
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			SvgNode child = node.getChildren().get(i);

			if (!SvgStyles.isDrawn(child))
			{
				continue;
			}

			String visibility = child.attributes.getAttribute("visibility");

			// A hidden, collapsed or display:none element is skipped together with its whole
			// subtree.
			if (!(g4.w7("hidden", visibility, (short)3)
					|| g4.w7("collapse", visibility, (short)3)
					|| g4.w7("none", child.attributes.getAttribute("display"), (short)3)))
			{
				visitAction.invoke(child);
				visitVisibleNodes(child, visitAction);
			}
		}
	}

	private void applyMsColors(SvgNode node)
	{
		if (node == null) return;
		// The root svg element never receives fill or stroke attributes.
		if ("svg".equals(node.tagName)) return;

		String[] classV = new String[] { null };
		if (!node.attributes.tryGetAttribute("class", classV)) return;
		String srcClass = classV[0];

		if (!getFillStyle().keepsSourceColors() && g4.m3(srcClass, fillSelector))
		{
			node.attributes.setAttribute("fill", getFillStyle().getColorText());
			if (!b5.b9(getFillStyle().getOpacity()))
				node.attributes.setAttribute("fill-opacity", b5.a3(getFillStyle().getOpacity(), com.aspose.slides.internal.u6t.s1.b9()));
		}

		if (!getStrokeStyle().keepsSourceColors() && g4.m3(srcClass, strokeSelector))
		{
			node.attributes.setAttribute("stroke", getStrokeStyle().getColorText());
			if (!b5.b9(getStrokeStyle().getOpacity()))
				node.attributes.setAttribute("stroke-opacity", b5.a3(getStrokeStyle().getOpacity(), com.aspose.slides.internal.u6t.s1.b9()));

			if (!w3.b9(getStrokeStyle().getWidth()))
				node.attributes.setAttribute("stroke-width", w3.a3(getStrokeStyle().getWidth(), com.aspose.slides.internal.u6t.s1.b9()));

			if (getStrokeStyle().getDashType() != -1 && getStrokeStyle().getDashType() != 0)
			{
				// Any existing linecap is dropped first, so dash types other than 1 and 2 end up
				// with none.
				node.attributes.removeAttribute("stroke-linecap");
				node.attributes.setAttribute("stroke-dasharray", LineDashPatterns.getDashArray(getStrokeStyle().getDashType(), getStrokeStyle().getWidth()));

				if (getStrokeStyle().getDashType() == 1) node.attributes.setAttribute("stroke-linecap", "round");
				if (getStrokeStyle().getDashType() == 2) node.attributes.setAttribute("stroke-linecap", "square");
			}
		}
	}

	private SvgDocument parseSvg(String svgText)
	{
		msStyles = new com.aspose.slides.internal.x5s.OfficeThemeStyles();
		cssRules = new SvgClassRules();
		classStyleMap = new Dictionary<String, IGenericDictionary<String, String>>();
		styleSheet = new com.aspose.slides.internal.x5s.LinkedStyleSheet();

		SvgDocument document = com.aspose.slides.internal.z5d.SvgReader.read(svgText);
		SvgNode rootNode = document.rootNode;

		SvgStyles.readOfficeThemeStyles(rootNode, msStyles, false);
		SvgStyles.readClassRules(rootNode, cssRules, svgImage.getResourceContext());
		SvgStyles.readClassStyles(rootNode, false, classStyleMap);
		SvgStyles.readImportedSheets(rootNode, svgImage.getResourceContext(), styleSheet);

		return document;
	}

	private void prepareNodes(SvgNode rootNode)
	{
		applyStyleOverrides(rootNode);

		// -Float.MAX_VALUE marks a value as unset, so resolveStrokeWidth takes the first node's
		// value as it is.
		getStrokeStyle().setWidth((double)-Float.MAX_VALUE);
		getFillStyle().setOpacity(-Float.MAX_VALUE);

		getStrokeStyle().setOpacity(-Float.MAX_VALUE);
		getFillStyle().setState((byte)1);
		getStrokeStyle().setState((byte)1);
		getStrokeStyle().setDashType((byte)0);

		visitVisibleNodes(rootNode, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.CheckNode(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { checkNode(x); }});
	}

	private void applyStyleOverrides(SvgNode rootNode)
	{
		Iterator iterator = cssRules.getPairs().iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<String, SvgNode> rule = (KeyValuePair<String, SvgNode>)iterator.next();

				if (classStyleMap.containsKey(rule.getKey()))
				{
					IGenericDictionary<String, String> classStyle = classStyleMap.get_Item(rule.getKey());

					Iterator styleIterator = classStyle.iterator();
					try
					{
						while (styleIterator.hasNext())
						{
							KeyValuePair<String, String> style = (KeyValuePair<String, String>)styleIterator.next();

							if (rule.getValue().attributes.hasAttribute(style.getKey()))
							{
								rule.getValue().attributes.setAttribute(style.getKey(), style.getValue());
							}
							else
							{
								rule.getValue().attributes.addAttribute(style.getKey(), style.getValue());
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

	private void removeUseElements(SvgNode rootNode)
	{
		for (int i = 0; i < rootNode.getChildren().size(); i++)
		{
			SvgNode child = rootNode.getChildren().get(i);

			if (!SvgStyles.isDrawn(child) && "use".equals(child.tagName))
			{
				// The index is decremented so that the element moved into this slot is not
				// skipped.
				rootNode.getChildren().removeAt(i--);
			}

			removeUseElements(child);
		}
	}

	private void checkNode(SvgNode node)
	{
		if (node == null) return;

		// The switch cases rely on the index order of SHAPE_TAGS.
		switch (SHAPE_TAGS.a3(node.tagName))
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

	private void updateNodeStyle(SvgNode node)
	{
		com.aspose.slides.internal.i6t.SvgAttributes curStyles = node.attributes;

		//Width
		if (!w3.b9(getStrokeStyle().getWidth()))
			getStrokeStyle().setWidth((double)resolveStrokeWidth((float)getStrokeStyle().getWidth(), curStyles.getAttribute("stroke-width")));

		//Stroke opacity
		if (!b5.b9(getStrokeStyle().getOpacity()))
			getStrokeStyle().setOpacity(resolveStrokeWidth(getStrokeStyle().getOpacity(), curStyles.getAttribute("stroke-opacity")));

		//Fill opacity
		if (!b5.b9(getFillStyle().getOpacity()))
			getFillStyle().setOpacity(resolveStrokeWidth(getFillStyle().getOpacity(), curStyles.getAttribute("fill-opacity")));

		//Fill color
		if (!getFillStyle().keepsSourceColors() && getFillStyle().getState() == 1 && getFillStyle().getSchemeColor() == -1)
		{
			// The first node with a parsable color sets the style color. A later node with a
			// different color resets it to e2.w7 and marks it with -1.
			u4<e2> newStyleColor = parseColor(curStyles.getAttribute("fill")).b9();

			if (e2.a3(getFillStyle().getColor(), e2.w7) && u4.s1(newStyleColor, null))
			{
				u4<e2> c = newStyleColor.b9();
				if (!c.s1()) c = new u4<e2>(e2.w7.b8());

				getFillStyle().setColor(((e2)c.a3()).b8());
			}
			else if (u4.s1(new u4<e2>(getFillStyle().getColor().b8()), newStyleColor))
			{
				getFillStyle().setColor(e2.w7.b8());
				getFillStyle().setState((byte)-1);
			}
		}

		//Line color
		if (!getStrokeStyle().keepsSourceColors() && getStrokeStyle().getState() == 1 && getStrokeStyle().getSchemeColor() == -1)
		{
			u4<e2> newStyleColor = parseColor(curStyles.getAttribute("stroke")).b9();

			if (e2.a3(getStrokeStyle().getColor(), e2.w7) && u4.s1(newStyleColor, null))
			{
				u4<e2> c = newStyleColor.b9();
				if (!c.s1()) c = new u4<e2>(e2.w7.b8());

				getStrokeStyle().setColor(((e2)c.a3()).b8());
			}
			else if (u4.s1(new u4<e2>(getStrokeStyle().getColor().b8()), newStyleColor))
			{
				getStrokeStyle().setColor(e2.w7.b8());
				getStrokeStyle().setState((byte)-1);
			}
		}

		//DashType
		if (getStrokeStyle().getDashType() != -1)
		{
			// A dash value of 0 means none has been seen yet. A different dash type on a later
			// node sets -1, and dash detection stops.
			byte dashType = parseDashType(node);

			if (getStrokeStyle().getDashType() == 0)
			{
				getStrokeStyle().setDashType(dashType);
			}
			else if (getStrokeStyle().getDashType() != dashType)
			{
				getStrokeStyle().setDashType((byte)-1);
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

	private byte parseDashType(SvgNode node)
	{
		byte dashType = -1;
		com.aspose.slides.internal.i6t.SvgAttributes currentStyles = node.attributes;

		String dashString = currentStyles.getAttribute("stroke-dasharray");
		String lineCap = currentStyles.getAttribute("stroke-linecap");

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
				dashLengths[i] = com.aspose.slides.internal.i0v.b9.w7(Double.valueOf(d2.w7(dashPercent / (float)getStrokeStyle().getWidth())), 14);
			}

			dashType = LineDashPatterns.getDashType(dashLengths);
		}

		return dashType;
	}

	/**
	 * The order must match the case numbers in checkNode.
	 */
	private static final com.aspose.slides.internal.i0v.h6 SHAPE_TAGS = new com.aspose.slides.internal.i0v.h6("text", "tspan", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path");
}
