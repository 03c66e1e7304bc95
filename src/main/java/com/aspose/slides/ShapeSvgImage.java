/*
 * Recolors an SVG picture to follow a shape's theme fill and stroke by reading theme-marked class
 * names and the values that the drawn shapes share. convert first analyses the picture: parseSvg
 * loads the markup and its style tables, readMsStyle decodes theme class names into fillStyle and
 * strokeStyle, and prepareNodes folds each visible shape's width, opacity, color and dash into one
 * shared value, or into a "mixed" marker when shapes differ. If a rebuild is needed, buildImage
 * parses the source text again, so nothing the analysis changed reaches the output. It prunes
 * attributes that repeat an ancestor's value, replaces the style element with generated rules, and
 * writes colors directly onto nodes whose class contains a generated selector. fillSelector and
 * strokeSelector carry those selectors from buildStyleSheet to applyMsColors.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.i6t.SvgRootElement;
import com.aspose.slides.internal.i6t.SvgNode;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.i6t.SvgDocument;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.w5a.Color;
import com.aspose.slides.internal.svgutil.SvgClassRules;
import com.aspose.slides.internal.svgutil.SvgStyles;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Enums;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IntParser;

import java.util.Iterator;

class ShapeSvgImage {

	private final SvgImage svgImage;
	/**
	 * Together with cssRules, classStyleMap and styleSheet, this is replaced with a new instance
	 * on every parseSvg call, so it always describes the most recently parsed document.
	 */
	private com.aspose.slides.internal.x5s.OfficeThemeStyles msStyles;
	private SvgClassRules cssRules;
	private Dictionary<String, IGenericDictionary<String, String>> classStyleMap;
	private com.aspose.slides.internal.x5s.LinkedStyleSheet styleSheet;
	/**
	 * Holds the generated fill class name without dots after buildStyleSheet runs. It stays empty
	 * when no fill rule is generated.
	 */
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

	/**
	 * The image is cast to SvgImage, so any other ISvgImage implementation fails with a
	 * ClassCastException here.
	 */
	public ShapeSvgImage(IShape node, ISvgImage img)
	{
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
		// Must run before the keepsSourceColors checks, because it fills in the fill and stroke
		// styles that those checks read.
		loadMsStyles();
		if (getStrokeStyle().keepsSourceColors() && getFillStyle().keepsSourceColors())
			return svgImage;
		else
			return buildImage();
	}

	private void loadMsStyles()
	{
		SvgNode rootNode = parseSvg(svgImage.getSvgText()).rootNode;

		// Rules from imported sheets are added to msStyles, so theme classes declared there are
		// decoded like inline ones.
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
				if (TypeHelper.is(iterator, IDisposable.class))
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

				// A key qualifies only if it contains both the theme marker and the part name.
				// Fill and Stroke are tested separately, so a key containing both updates both
				// styles.
				int msFtTag = StringHelper.indexOf(kvp.getKey(), ".MsftOfcThm");
				int fillTag = StringHelper.indexOf(kvp.getKey(), "Fill");

				if (msFtTag >= 0 && fillTag >= 0)
				{
					readMsStyle(getFillStyle(), kvp.getKey(), fillTag);
				}

				int strokeTag = StringHelper.indexOf(kvp.getKey(), "Stroke");

				if (msFtTag >= 0 && strokeTag >= 0)
				{
					readMsStyle(getStrokeStyle(), kvp.getKey(), strokeTag);
				}
			}
		}
		finally
		{
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// Runs on the document parsed above, which is used only for analysis and is never written
		// out.
		prepareNodes(rootNode);
	}

	/**
	 * Decodes a key such as ".MsftOfcThm_<name>_lumMod_75_Fill" with ind at "Fill": the prefix
	 * ".MsftOfcThm_<name>_lumMod_75" splits into name/value pairs, and the lumMod value becomes
	 * 0.75.
	 */
	private void readMsStyle(SvgThemeFill style, String svgPropertyName, int ind)
	{
		// Ending the prefix at ind - 1 drops the underscore in front of the part name, so the
		// split yields only complete name/value pairs.
		String[] split = StringHelper.split(StringHelper.substring(svgPropertyName, 0, ind - 1), new char[] { '_' }, (short)0);

		// An odd count means some name has no value, so the key is rejected with an exception
		// rather than read past the array end.
		if (split.length % 2 > 0)
		{
			throw new com.aspose.slides.internal.i6t.SvgException(0, "Invalid SvgMsStyle", svgPropertyName);
		}

		float[] val = { 0 };

		for (int i = 0; i < split.length; i += 2)
		{
			if (".MsftOfcThm".equals(split[i]))
			{
				String schemeStr = StringHelper.replace(split[i + 1], "Main", "");
				// After "Main" is removed, an empty name falls back to "NotDefined" before the
				// enum parse.
				if (StringHelper.isNullOrEmpty(schemeStr)) schemeStr = "NotDefined";

				long color = Enums.parse(SchemeColor.class, schemeStr);

				style.setSchemeColor((int)color);
			}
			else if ("lumMod".equals(split[i]))
			{
				// Values are stored as fractions, so 75 becomes 0.75. A value that fails to parse
				// leaves the setting untouched.
				if (FloatHelper.tryParse(split[i + 1], val))
					style.setLumMod(val[0] / 100);
			}
			else if ("lumOff".equals(split[i]))
			{
				if (FloatHelper.tryParse(split[i + 1], val))
					style.setLumOff(val[0] / 100);
			}
		}

		style.setState((byte)1);

		if (StringHelper.endsWith(svgPropertyName, "_v2"))
		{
			style.setV2(true);
		}
	}

	private void removeChildProps(SvgNode node)
	{
		removeMatchingProps(node, node.attributes);
	}

	/**
	 * Removes from every descendant of node any attribute whose value equals the one in attrs,
	 * since the descendant would inherit that value anyway. The same attrs are passed down through
	 * all levels, not each child's own attributes.
	 */
	private void removeMatchingProps(SvgNode node, IGenericDictionary<String, String> attrs)
	{
		for (int i = 0; i < node.getChildren().size(); i++)
		{
			SvgNode child = node.getChildren().get(i);

			// clipPath children and their whole subtrees are left unchanged.
			if ("clipPath".equals(child.tagName)) continue;

			Iterator iterator = attrs.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<String, String> attr = (KeyValuePair<String, String>)iterator.next();

					if (child.attributes.hasAttribute(attr.getKey()))
					{
						if (StringHelper.areEqual(child.attributes.getAttribute(attr.getKey()), attr.getValue()))
						{
							child.attributes.removeAttribute(attr.getKey());
						}
						else if ("transform".equals(attr.getKey()) &&
								StringHelper.startsWith(child.attributes.getAttribute("transform"), attrs.get_Item("transform")))
						{
							// A child transform that starts with the ancestor's transform keeps
							// only the remainder. For example, "translate(5) scale(2)" under
							// "translate(5)" becomes "scale(2)".
							String newTransformValue = StringHelper.trim
									(
											StringHelper.remove(child.attributes.getAttribute("transform"), 0, attrs.get_Item("transform").length())
											);

							if (StringHelper.isNullOrEmpty(newTransformValue))
							{
								child.attributes.removeAttribute("transform");
								// The decrement makes the outer loop process this same child again
								// on its next pass.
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
				if (TypeHelper.is(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}

			removeMatchingProps(child, attrs);
		}
	}

	public final ISvgImage buildImage()
	{
		String styleText = buildStyleSheet();

		// Parses the source again, which also rebuilds the four style tables, so the output starts
		// from unmodified markup rather than the analysed tree.
		SvgDocument doc = parseSvg(svgImage.getSvgText());

		SvgNode node = doc.rootNode;
		// Parents are handled before their children, so each duplicate is removed against the
		// nearest visible ancestor reached first.
		visitVisibleNodes(node, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.RemoveAllPropsFromChildren(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { removeChildProps(x); }});

		insertStyleElement(doc, styleText);

		// Direct attributes are written only when at least one selector was generated. Nodes are
		// matched by substring, and an empty selector is contained in any class string.
		if (fillSelector.length() > 0 || strokeSelector.length() > 0)
		{
			visitVisibleNodes(node, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.ApplyNewMsStyle(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { applyMsColors(x); }});
		}

		// The new image keeps the source's external resource resolver and base URI, so relative
		// references resolve as they did before.
		return new SvgImage(com.aspose.slides.internal.z5d.SvgDocumentWriter.write(doc), svgImage.getExternalResourceResolver(), svgImage.getBaseUri());
	}

	/**
	 * Produces text such as ".MsftOfcThm_<name>_lumMod_75_Fill {\n fill:<color>;\n}\n" for each
	 * part whose selector text is non-empty, and stores that selector for later class matching.
	 */
	private String buildStyleSheet()
	{
		StringBuilder sb = new StringBuilder();

		//Fill
		fillSelector = buildFillStyleText();
		if (fillSelector.length() > 0)
		{
			sb.append(fillSelector);
			sb.append(StringHelper.concat(new String[] { " {\n fill:", getFillStyle().getColorText(), ";\n}\n" }));

			// Dots are removed so the selector compares against raw class attribute values. The
			// numeric parts are integers, so only the leading dot is affected.
			fillSelector = StringHelper.replace(fillSelector, ".", StringHelper.EMPTY);
		}

		//Stroke
		strokeSelector = buildStrokeStyleText();
		if (strokeSelector.length() > 0)
		{
			sb.append(strokeSelector);
			sb.append(StringHelper.concat(new String[] { " {\n stroke:", getStrokeStyle().getColorText(), ";\n}\n" }));

			strokeSelector = StringHelper.replace(strokeSelector, ".", StringHelper.EMPTY);
		}

		return sb.toString();
	}

	private String buildFillStyleText()
	{
		StringBuilder sb = new StringBuilder();

		// Rebuilds the class name in the same form readMsStyle decodes, but only while the state
		// is still 1 and a scheme color is set. Fractions are scaled back up, so a lumMod of 0.75
		// gives "lumMod_75".
		if (getFillStyle().getState() == 1 && getFillStyle().getSchemeColor() != -1)
		{
			sb.append(StringHelper.concat(new String[] { ".MsftOfcThm", "_", Enums.getName(SchemeColor.class, getFillStyle().getSchemeColor()), "_" }));

			if (!FloatHelper.isNaN(getFillStyle().getLumMod()))
				sb.append(StringHelper.concat(new String[] { "lumMod", "_", Integer.toString(TypeHelper.castToInt(Double.valueOf(MathHelper.round(getFillStyle().getLumMod() * 100)), 14)), "_" }));
			if (!FloatHelper.isNaN(getFillStyle().getLumOff()))
				sb.append(StringHelper.concat(new String[] { "lumOff", "_", Integer.toString(TypeHelper.castToInt(Double.valueOf(MathHelper.round(getFillStyle().getLumOff() * 100)), 14)), "_" }));

			sb.append("Fill");
			if (getFillStyle().isV2()) sb.append("_v2");

			return sb.toString();
		}
		else
			return StringHelper.EMPTY;
	}

	/**
	 * Stroke counterpart of buildFillStyleText, ending in "Stroke" instead of "Fill".
	 */
	private String buildStrokeStyleText()
	{
		StringBuilder sb = new StringBuilder();

		if (getStrokeStyle().getState() == 1 && getStrokeStyle().getSchemeColor() != -1)
		{
			sb.append(StringHelper.concat(new String[] { ".MsftOfcThm", "_", Enums.getName(SchemeColor.class, getStrokeStyle().getSchemeColor()), "_" }));

			if (!FloatHelper.isNaN(getStrokeStyle().getLumMod()))
				sb.append(StringHelper.concat(new String[] { "lumMod", "_", Integer.toString(TypeHelper.castToInt(Double.valueOf(MathHelper.round(getStrokeStyle().getLumMod() * 100)), 14)), "_" }));
			if (!FloatHelper.isNaN(getStrokeStyle().getLumOff()))
				sb.append(StringHelper.concat(new String[] { "lumOff", "_", Integer.toString(TypeHelper.castToInt(Double.valueOf(MathHelper.round(getStrokeStyle().getLumOff() * 100)), 14)), "_" }));

			sb.append("Stroke");
			if (getStrokeStyle().isV2()) sb.append("_v2");

			return sb.toString();
		}
		else
			return StringHelper.EMPTY;
	}

	/**
	 * Removes only the first attribute-less style child of the root element. That removal happens
	 * even when style is empty, in which case no replacement is inserted.
	 */
	private void insertStyleElement(SvgDocument svgDoc, String style)
	{
		SvgRootElement svgNode = svgDoc.getRootElement();
		for (int i = 0; i < svgNode.getChildren().size(); i++)
		{
			SvgNode child = svgNode.getChildren().get(i);
			if ("style".equals(child.tagName) && child.attributes.size() == 0)
			{
				svgNode.getChildren().removeAt(i);
				break;
			}
		}

		if (!StringHelper.isNullOrEmpty(style))
		{
			SvgNode ePlaceholder = new SvgNode("style", new com.aspose.slides.internal.i6t.SvgAttributes(), svgDoc.rootNode);

			ePlaceholder.appendChild(new com.aspose.slides.internal.y5t.SvgTextNode(style));

			// Inserting at index 0 places the generated rules ahead of every other root child.
			svgNode.getChildren().insert(0, ePlaceholder);
		}
	}

	/**
	 * Depth-first walk that calls the action on a child before descending into it. A child
	 * rejected by SvgStyles.isDrawn, or hidden through visibility or display, is skipped together
	 * with its whole subtree.
	 */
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

			if (!(StringHelper.equals("hidden", visibility, (short)3)
					|| StringHelper.equals("collapse", visibility, (short)3)
					|| StringHelper.equals("none", child.attributes.getAttribute("display"), (short)3)))
			{
				visitAction.invoke(child);
				visitVisibleNodes(child, visitAction);
			}
		}
	}

	/**
	 * Writes fill and stroke values as direct attributes on nodes whose class contains the
	 * matching selector. The root svg element and nodes without a class attribute are skipped.
	 */
	private void applyMsColors(SvgNode node)
	{
		if (node == null) return;
		if ("svg".equals(node.tagName)) return;

		String[] classV = new String[] { null };
		if (!node.attributes.tryGetAttribute("class", classV)) return;
		String srcClass = classV[0];

		if (!getFillStyle().keepsSourceColors() && StringHelper.contains(srcClass, fillSelector))
		{
			node.attributes.setAttribute("fill", getFillStyle().getColorText());
			// Opacity is written only when prepareNodes did not reduce it to NaN, which is how it
			// marks values that differ between shapes.
			if (!FloatHelper.isNaN(getFillStyle().getOpacity()))
				node.attributes.setAttribute("fill-opacity", FloatHelper.toString(getFillStyle().getOpacity(), CultureInfo.getInvariantCulture()));
		}

		if (!getStrokeStyle().keepsSourceColors() && StringHelper.contains(srcClass, strokeSelector))
		{
			node.attributes.setAttribute("stroke", getStrokeStyle().getColorText());
			if (!FloatHelper.isNaN(getStrokeStyle().getOpacity()))
				node.attributes.setAttribute("stroke-opacity", FloatHelper.toString(getStrokeStyle().getOpacity(), CultureInfo.getInvariantCulture()));

			if (!DoubleHelper.isNaN(getStrokeStyle().getWidth()))
				node.attributes.setAttribute("stroke-width", DoubleHelper.toString(getStrokeStyle().getWidth(), CultureInfo.getInvariantCulture()));

			// Dash types -1 (mixed) and 0 (none found) leave the existing dash attributes as they
			// are.
			if (getStrokeStyle().getDashType() != -1 && getStrokeStyle().getDashType() != 0)
			{
				// The old linecap is removed first, so after the dash array is replaced only types
				// 1 and 2 end up with a cap set here.
				node.attributes.removeAttribute("stroke-linecap");
				node.attributes.setAttribute("stroke-dasharray", LineDashPatterns.getDashArray(getStrokeStyle().getDashType(), getStrokeStyle().getWidth()));

				if (getStrokeStyle().getDashType() == 1) node.attributes.setAttribute("stroke-linecap", "round");
				if (getStrokeStyle().getDashType() == 2) node.attributes.setAttribute("stroke-linecap", "square");
			}
		}
	}

	/**
	 * Callers depend on the four style tables being reset here, because each read adds entries to
	 * tables that would otherwise mix two parses.
	 */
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

	/**
	 * Resets the accumulators before the walk. -Float.MAX_VALUE marks a value as not yet seen, and
	 * dash type 0 marks no dash seen yet.
	 */
	private void prepareNodes(SvgNode rootNode)
	{
		applyStyleOverrides(rootNode);

		// Converting the float sentinel to double and back returns it exactly, so
		// resolveStrokeWidth still recognises it.
		getStrokeStyle().setWidth((double)-Float.MAX_VALUE);
		getFillStyle().setOpacity(-Float.MAX_VALUE);

		getStrokeStyle().setOpacity(-Float.MAX_VALUE);
		getFillStyle().setState((byte)1);
		getStrokeStyle().setState((byte)1);
		getStrokeStyle().setDashType((byte)0);

		visitVisibleNodes(rootNode, new SvgNodeAction() { public String getDelegateId() { return "Aspose.Slides.DOM.Util.SvgMsStyleConverter.CheckNode(Aspose.Svg.Model.SvgNode)";} public void invoke(SvgNode x) { checkNode(x); }});
	}

	/**
	 * Copies each class's style properties onto that class's rule node, then removes those values
	 * from the node's descendants where they only repeat it. Classes missing from classStyleMap
	 * are left alone.
	 */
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
						if (TypeHelper.is(styleIterator, IDisposable.class))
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
			if (TypeHelper.is(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// Use elements that SvgStyles.isDrawn rejects are removed from the analysis tree.
		removeUseElements(rootNode);
	}

	private void removeUseElements(SvgNode rootNode)
	{
		for (int i = 0; i < rootNode.getChildren().size(); i++)
		{
			SvgNode child = rootNode.getChildren().get(i);

			if (!SvgStyles.isDrawn(child) && "use".equals(child.tagName))
			{
				// The post-decrement keeps i pointing at the sibling that moved into the removed
				// slot.
				rootNode.getChildren().removeAt(i--);
			}

			removeUseElements(child);
		}
	}

	/**
	 * Only results 0 to 8, the shape and text tags listed in SHAPE_TAGS, reach updateNodeStyle.
	 * Any other result does nothing.
	 */
	private void checkNode(SvgNode node)
	{
		if (node == null) return;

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
		// Width and both opacities go through resolveStrokeWidth: the first shape sets the value,
		// and any later difference turns it into NaN, which stops further updates. For example,
		// widths 2 and 2 stay 2, while widths 2 and 3 become NaN.
		com.aspose.slides.internal.i6t.SvgAttributes curStyles = node.attributes;

		//Width
		if (!DoubleHelper.isNaN(getStrokeStyle().getWidth()))
			getStrokeStyle().setWidth((double)resolveStrokeWidth((float)getStrokeStyle().getWidth(), curStyles.getAttribute("stroke-width")));

		//Stroke opacity
		if (!FloatHelper.isNaN(getStrokeStyle().getOpacity()))
			getStrokeStyle().setOpacity(resolveStrokeWidth(getStrokeStyle().getOpacity(), curStyles.getAttribute("stroke-opacity")));

		//Fill opacity
		if (!FloatHelper.isNaN(getFillStyle().getOpacity()))
			getFillStyle().setOpacity(resolveStrokeWidth(getFillStyle().getOpacity(), curStyles.getAttribute("fill-opacity")));

		//Fill color
		if (!getFillStyle().keepsSourceColors() && getFillStyle().getState() == 1 && getFillStyle().getSchemeColor() == -1)
		{
			// The first node with a parsable color sets the style color. A later node with a
			// different color resets it to Color.EMPTY and marks it with -1.
			Nullable<Color> newStyleColor = parseColor(curStyles.getAttribute("fill"));

			if (Color.areEqual(getFillStyle().getColor(), Color.EMPTY) && !Nullable.areEqual(newStyleColor, null))
			{
				Nullable<Color> c = newStyleColor;
				if (!c.hasValue()) c = new Nullable<Color>(Color.EMPTY);

				getFillStyle().setColor(c.getValue());
			}
			else if (!Nullable.areEqual(new Nullable<Color>(getFillStyle().getColor()), newStyleColor))
			{
				getFillStyle().setColor(Color.EMPTY);
				getFillStyle().setState((byte)-1);
			}
		}

		//Line color
		if (!getStrokeStyle().keepsSourceColors() && getStrokeStyle().getState() == 1 && getStrokeStyle().getSchemeColor() == -1)
		{
			Nullable<Color> newStyleColor = parseColor(curStyles.getAttribute("stroke"));

			if (Color.areEqual(getStrokeStyle().getColor(), Color.EMPTY) && !Nullable.areEqual(newStyleColor, null))
			{
				Nullable<Color> c = newStyleColor;
				if (!c.hasValue()) c = new Nullable<Color>(Color.EMPTY);

				getStrokeStyle().setColor(c.getValue());
			}
			else if (!Nullable.areEqual(new Nullable<Color>(getStrokeStyle().getColor()), newStyleColor))
			{
				getStrokeStyle().setColor(Color.EMPTY);
				getStrokeStyle().setState((byte)-1);
			}
		}

		//DashType
		if (getStrokeStyle().getDashType() != -1)
		{
			// The first shape's result replaces 0, so a first shape without a dash array sets -1,
			// and -1 blocks any later update.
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

	private Nullable<Color> parseColor(String colorStr)
	{
		int[] color = { 0 };

		if (!StringHelper.isNullOrEmpty(colorStr))
		{
			int hex = 0;
			// Parsing starts after the first character of the value. Text the parser rejects
			// yields an empty Nullable.
			if
			(
					IntParser.tryParse
					(
							StringHelper.substring(colorStr, 1),
							515,
							CultureInfo.getInvariantCulture(),
							color
					)
			)
			{
				// The alpha is forced to 0xff, so any alpha in the parsed value is discarded.
				return new Nullable<Color>
						(
								Color.fromArgb(0xff, Color.fromArgb(color[0]))
						);
			}
		}

		return new Nullable<Color>();
	}

	/**
	 * Merges one node's value into a running value, also used for opacities: the sentinel is
	 * replaced by the node's value, an equal value is kept, and a different value gives NaN.
	 */
	private float resolveStrokeWidth(float currentWidth, String newWidthStr)
	{
		float newStyleWidth = parseFloatValue(newWidthStr);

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

	/**
	 * Commas become dots before the invariant-culture parse. Null, empty or unparsable text gives
	 * NaN.
	 */
	private float parseFloatValue(String value)
	{
		if (!StringHelper.isNullOrEmpty(value))
		{
			float[] newValue = { 0 };

			if
			(
					FloatHelper.tryParse
					(
							StringHelper.replace(value, ',', '.'),
							32,
							CultureInfo.getInvariantCulture(),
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

		if (!StringHelper.isNullOrEmpty(dashString))
		{
			// Splitting on both spaces and commas accepts either separator in the dash list.
			String[] chunks = StringHelper.split(dashString, new char[] { ' ', ',' }, (short)1);
			int[] dashLengths = new int[chunks.length];

			for (int i = 0; i < chunks.length; i++)
			{
				float[] temp = new float[] { 0 };

				FloatHelper.tryParse(chunks[i], 32, CultureInfo.getInvariantCulture(), temp);
				float dashPercent = temp[0];

				// Each dash length is divided by the stroke width and rounded. For example, "6 2"
				// at width 2 gives lengths 3 and 1, which LineDashPatterns.getDashType maps to a
				// dash type.
				dashLengths[i] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(dashPercent / (float)getStrokeStyle().getWidth())), 14);
			}

			dashType = LineDashPatterns.getDashType(dashLengths);
		}

		return dashType;
	}

	/**
	 * The order of these names matches the case labels 0 to 8 in checkNode.
	 */
	private static final com.aspose.slides.internal.i0v.h6 SHAPE_TAGS = new com.aspose.slides.internal.i0v.h6("text", "tspan", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path");
}
