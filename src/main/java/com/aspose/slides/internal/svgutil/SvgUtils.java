/*
 * Static helpers that walk and rewrite a tree of Node2 elements while an SVG document is prepared.
 * They gather text from style elements and linked CSS, collect fonts and register element ids in a
 * FontMap, and swap resolvable placeholders using that same FontMap. They also cascade
 * presentation attributes from parents to children, size the root viewport, and fit a source
 * rectangle into a destination. No state is kept between calls: every method reads or mutates only
 * the nodes, maps and writers passed to it, and most recurse depth-first over getChildren().
 */
package com.aspose.slides.internal.svgutil;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.css.CssParserBuilder;
import com.aspose.slides.internal.css.CssResourceResolver;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.geometry.Dimension;
import com.aspose.slides.internal.resources.Resource;
import com.aspose.slides.internal.resources.ResourceUri;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.strings.StringSearch;
import com.aspose.slides.internal.svg3.TextData;
import com.aspose.slides.internal.svgdoc.SvgLoader;
import com.aspose.slides.internal.svgdom.Node2;
import com.aspose.slides.internal.svgfonts.FontElement;
import com.aspose.slides.internal.svgfonts.FontFaceElement;
import com.aspose.slides.internal.svgrefs.ResolvableNode;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class SvgUtils
{
	/**
	 * True only for a non-null string that still has characters after trimming and whose trimmed
	 * form is not the word none under the comparison mode passed to equalsWithComparison.
	 */
	public static boolean hasContent(String s)
	{
		return s != null && !StringHelper.isNullOrEmpty(StringHelper.trim(s)) && !StringHelper.equalsWithComparison("none", StringHelper.trim(s), (short)3);
	}

	/**
	 * Removes only spaces, carriage returns, line feeds and tabs, including those inside the text;
	 * other whitespace characters are kept.
	 */
	public static String stripWhitespace(String s)
	{
		return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(s, " ", StringHelper.EMPTY), "\r", StringHelper.EMPTY), "\n", StringHelper.EMPTY), "\t", StringHelper.EMPTY);		
	}

	/**
	 * Feeds the concatenated text of every style element to the output, then keeps descending into
	 * all children, so nested style elements are found too.
	 */
	public static void writeStyles(Node2 node, ClassStyleWriter output, boolean attachIdToFirst)
	{
		if ("style".equals(node.tagName))
		{
			TextBuilder sb = new TextBuilder();

			for(KeyValuePair<String, Node2> child : node.getChildren())
			{
				// Each child of a style element is cast to TextData; a child of another type makes
				// the cast throw.
				sb.append(((TextData)child.getValue()).text);
			}

			output.addStyles(sb.toString());
		}

		for(KeyValuePair<String, Node2> child : node.getChildren())
		{
			writeStyles(child.getValue(), output, attachIdToFirst);
		}
	}

	/**
	 * Font-face and font elements are handled and not descended into. Any other node recurses into
	 * each child and then registers that child's id, so a child's descendants are registered
	 * before the child itself. The node passed at the top is never registered.
	 */
	public static void collectFonts(Node2 node, FontMap fontMap, ResourceLoader loader)
	{
		if (TypeHelper.isInstance(node, FontFaceElement.class))
		{
			loadFontFaces((FontFaceElement) node, fontMap, loader);
			return;
		}

		if (TypeHelper.isInstance(node, FontElement.class))
		{
			fontMap.addFont((FontElement) node);
			return;
		}

		for(KeyValuePair<String, Node2> child : node.getChildren())
		{
			collectFonts(child.getValue(), fontMap, loader);
			// First registration wins: a later element with an id already in the map is ignored.
			if (!StringHelper.isNullOrEmpty(child.getValue().getId())
			    && !fontMap.getIdMap().containsKey(child.getValue().getId()))
			{
				fontMap.getIdMap().addItem(child.getValue().getId(), child.getValue());
			}
		}
	}

	/**
	 * Replacement is post-order: a child's own subtree is resolved before the child is swapped for
	 * the node its resolve call returns. The swap is made in place by index, so sibling order is
	 * kept.
	 */
	public static void resolveNodes(Node2 node, FontMap fontMap)
	{
		for (int i = 0; i < node.getChildren().getCount(); i++)
		{
			Node2 child = node.getChildren().get(i);
			resolveNodes(child, fontMap);

			ResolvableNode placeholder = (ResolvableNode)((child) instanceof ResolvableNode ? (child) : null);
			if (placeholder != null) node.getChildren().set(i, placeholder.resolve(fontMap));
		}
	}

	/**
	 * Pushes presentation attributes down the tree top-down: each node's attributes are finalised
	 * and copied into its children before recursing, so values cascade from the root to the
	 * leaves. Whole defs subtrees are skipped, so nothing inside them is rewritten.
	 */
	public static void applyReferences(Node2 node, boolean svg2, Dictionary<String, IGenericDictionary<String, String>> idMap)
	{
		if ("defs".equals(node.tagName))
		{
			return;
		}

		// Whitelist wrapped in commas so a lookup of ",name," matches only whole attribute names.
		// For example, ",x," matches while ",x-offset," does not.
		String attr =
			",x,y,width,height,fill,fill-rule,fill-opacity,stroke,stroke-width,stroke-opacity,font-size,font-family,font-weight,font-variant,opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,color,visibility,display,transform,";

		String link = StringHelper.EMPTY;
		String id = StringHelper.EMPTY;

		List<String> linkNodes = new List(ArrayHelper.asList(new String[] { "svg", "g", "use" }));

		// An svg, g or use node with href "#a" stores its own attribute map under id "a". A node
		// with id "a" visited later in document order then copies any of those attributes it
		// lacks.
		if (node.attributes.containsKey("xlink:href"))
		{
			link = node.attributes.get("xlink:href").toString();

			if (linkNodes.containsItem(node.tagName) && StringHelper.startsWith(link, "#"))
			{
				idMap.set_Item(StringHelper.remove(link, 0, 1), node.attributes);
			}
		}

		if (node.attributes.containsKey("id"))
		{
			id = node.attributes.get("id").toString();

			if (idMap.containsKey(id))
			{
				for(KeyValuePair<String, String> entry : idMap.get_Item(id))
				{
					if (!(node.attributes.containsKey(entry.getKey())))
					{
						node.attributes.set(entry.getKey(), entry.getValue());
					}
				}
			}
		}

		// The declared width and height of svg, g and use nodes are also kept as bounding-box
		// values. These are whitelisted, so they reach all descendants.
		if (node.attributes.containsKey("width") && linkNodes.containsItem(node.tagName))
			node.attributes.set("bounding-box-width", node.attributes.get("width").toString());

		if (node.attributes.containsKey("height") && linkNodes.containsItem(node.tagName))
			node.attributes.set("bounding-box-height", node.attributes.get("height").toString());

		// The parent is read directly, so an inherited color resolves to the parent's
		// already-processed color or falls back to black.
		if (node.attributes.containsKey("color") && StringHelper.equals("inherit", node.attributes.get("color")))
			node.attributes.set("color", (node.getParent().attributes.containsKey("color")) ? node.getParent().attributes.get("color") : "black");

		// A text node with neither fill nor stroke gets a black fill. The fill is then cascaded
		// like any other whitelisted attribute.
		if ("text".equals(node.tagName) && !(node.attributes.containsKey("fill")) && !(node.attributes.containsKey("stroke")))
			node.attributes.add("fill", "#000000");

		// This runs after color inheritance, so currentColor takes the node's resolved color, or
		// black when there is none.
		String[] inherit = new String[] { "fill", "stroke", "stop-color", "flood-color", "lighting-color" };
		for (String key : inherit)
		{
			if (node.attributes.containsKey(key) && "currentColor".equals(node.attributes.get(key)))
			{
				node.attributes.set(key, (node.attributes.containsKey("color")) ? node.attributes.get("color") : "black");
			}
		}

		// Plain whitelisted attributes are propagated directly. style and class values are split
		// into name:value declarations, and each whitelisted declaration is propagated the same
		// way.
		for(KeyValuePair<String, String> child : node.attributes)
		{
			String key = child.getKey().toString();
			String value = child.getValue().toString();
			if (!"style".equals(child.getKey().toString()) && !"class".equals(child.getKey().toString()))
			{
				if (StringSearch.contains(attr, StringHelper.concat(new String[] { ",", child.getKey().toString(), "," }), true))
				{
					propagateAttribute(node, key, value, svg2);
				}
				continue;
			}

			String style = StringHelper.EMPTY;
			if ("style".equals(child.getKey().toString()))
			{
				style = child.getValue().toString();
			}
			else if ("class".equals(child.getKey().toString()))
			{
				// Class styles come from a freshly created ClassStyleWriter, not from the writer
				// filled by writeStyles.
				style = new ClassStyleWriter().getClassStyle(child.getValue().toString());
			}

			String[] items = StringHelper.split(style, new String[] { ";" }, 1);

			for (String item : items)
			{
				// Only the text before the first and second colon is used. A declaration without a
				// colon is dropped.
				String[] halfs = StringHelper.split(item, new String[] { ":" }, 1);
				if (halfs.length < 2) continue;

				String attrib = StringHelper.trim(halfs[0]);
				String value2 = StringHelper.trim(halfs[1]);

				if (StringSearch.contains(attr, StringHelper.concat(new String[] { ",", attrib, "," }), true))
				{
					propagateAttribute(node, attrib, value2, svg2);
				}
			}
		}

		for(KeyValuePair<String, Node2> child : node.getChildren())
		{
			applyReferences(child.getValue(), svg2, idMap);
		}
	}

	/**
	 * Copies one attribute from a node into each direct child. How the copy is merged depends on
	 * the key, and svg2 mode lets the parent's value replace the child's own.
	 */
	public static void propagateAttribute(Node2 node, String key, String value, boolean svg2)
	{
		for(KeyValuePair<String, Node2> child : node.getChildren())
		{
			// The parent transform is placed before the child's own. For example, parent
			// "scale(2)" and child "translate(5)" give "scale(2) translate(5)".
			if ("transform".equals(key))
			{
				if ((child.getValue()).attributes.containsKey("transform"))
				{
					String existing = (child.getValue()).attributes.get("transform")
					    .toString();

					(child.getValue()).attributes.set(key, StringHelper.concat(new String[] { value, " ", existing }));
				}
				else
				{
					(child.getValue()).attributes.set(key, value);
				}
			}
			else if ("x".equals(key) || "y".equals(key))
			{
				// x and y pass only from g, svg, symbol or image parents, and never overwrite a
				// child's own value.
				if (("g".equals(node.tagName) || "svg".equals(node.tagName) || "symbol".equals(node.tagName)
				        || "image".equals(node.tagName))
				    && !(child.getValue()).attributes.containsKey(key))
				{
					(child.getValue()).attributes.add(key, value);
				}
			}
			else if ("clip-path".equals(key))
			{
				// clip-path is not passed on to the children
			}
			else
			{
				// Without svg2 a child keeps its own value. With svg2 the old value is removed and
				// the parent's added, so the parent wins.
				if (!(child.getValue()).attributes.containsKey(key) || svg2)
				{
					if (svg2 && (child.getValue()).attributes.containsKey(key))
					{
						(child.getValue()).attributes.remove(key);
					}

					(child.getValue()).attributes.add(key, value);
				}
			}

			// This runs after the branch above and always overwrites. A parent bounding-box-width
			// of 100 replaces a child's 50 even when svg2 is false.
			if ("bounding-box-width".equals(key))
				(child.getValue()).attributes.set("bounding-box-width", value);

			if ("bounding-box-height".equals(key))
				(child.getValue()).attributes.set("bounding-box-height", value);
		}
	}

	/**
	 * Parses CSS from inline style elements and from linked stylesheets, adding each result to the
	 * writer. Neither element type is descended into, and null children are skipped.
	 */
	public static void writeStyleSheets(Node2 node, ResourceLoader resolver, CssWriter writer)
	{
		if ("style".equals(node.tagName))
		{
			TextBuilder sb = new TextBuilder();

			for(KeyValuePair<String, Node2> child : node.getChildren())
			{
				sb.append(((TextData)child.getValue()).text);
			}

			// The resource loader is wrapped so that references inside the CSS are loaded through
			// it.
			writer.addStyleSheet(new CssParserBuilder().build(null, new CssResourceResolver(resolver)).parse(sb.toString()));

			return;
		}

		if ("link".equals(node.tagName))
		{
			if (node.attributes.containsKey("type") && "text/css".equals(node.attributes.get("type")) && node.attributes.containsKey("rel") && "stylesheet".equals(node.attributes.get("rel")) && node.attributes.containsKey("href"))
			{
				Resource resource = resolver.load(node, new ResourceUri(node.attributes.get("href")));

				// The linked stylesheet is decoded with the default text encoding, and a resource
				// that cannot be loaded is skipped.
				if (resource != null)
				{
					String styleText = TextEncoding.getDefault().getString(resource.getData());
					writer.addStyleSheet(new CssParserBuilder().build(null, new CssResourceResolver(resolver)).parse(styleText));
				}
			}

			// A link element is never descended into, whether or not it matched the stylesheet
			// test.
			return;
		}

		for(KeyValuePair<String, Node2> box2 : node.getChildren())
		{
			if ((box2.getValue()) != null)
			{
				writeStyleSheets(box2.getValue(), resolver, writer);
			}
		}
	}

	/**
	 * Widens the first Dimension in bounds in place. A declared size only replaces the current
	 * value when it is larger. For example, current width 0 and width "200" give 200, while
	 * current width 300 and width "200" keep 300.
	 */
	public static void adjustSize(Node2 svg, LengthResolver resolver, Dimension[] bounds, com.aspose.slides.internal.layout.ViewportModel model)
	{
		// When the resolved attribute is not larger and the current width is zero or negative, a
		// default is used instead. That default is the configured width, or, when it is -1, the
		// model's viewport width or 500 without a model.
		if (svg.attributes.containsKey("width")
		    && resolver.resolve(svg.attributes.get("width"), "width", svg) > bounds[0].getWidth())
			bounds[0].setWidth(resolver.resolve(svg.attributes.get("width"), "width", svg));
		else if (bounds[0].getWidth() <= 0)
		{
			if (com.aspose.slides.internal.svgdom.ViewportDefaults.width == -1)
			{
				bounds[0].setWidth(model != null ? model.getViewport(resolver).getWidth() : 500);
			}
			else
			{
				bounds[0].setWidth(com.aspose.slides.internal.svgdom.ViewportDefaults.width);
			}
		}

		if (svg.attributes.containsKey("height")
		    && resolver.resolve(svg.attributes.get("height"), "height", svg) > bounds[0].getHeight())
			bounds[0].setHeight(resolver.resolve(svg.attributes.get("height"), "height", svg));
		else if (bounds[0].getHeight() <= 0)
		{
			if (com.aspose.slides.internal.svgdom.ViewportDefaults.height == -1)
			{
				bounds[0].setHeight(model != null ? model.getViewport(resolver).getHeight() : 500);
			}
			else
			{
				bounds[0].setHeight(com.aspose.slides.internal.svgdom.ViewportDefaults.height);
			}
		}
	}

	/**
	 * For each font-face-uri under font-face-src, the href is read as "file#id". The file is
	 * loaded through the resolver and parsed as SVG, and the font with that id is added to the
	 * map.
	 */
	private static void loadFontFaces(FontFaceElement fontFaceSet, FontMap fontMap, ResourceLoader resolver)
	{
		for(KeyValuePair<String, Node2> child : fontFaceSet.getChildren())
		{
			if ("font-face-src".equals(child.getValue().tagName))
			{
				for(KeyValuePair<String, Node2> child2 : child.getValue().getChildren())
				{
					if ("font-face-uri".equals(child2.getValue().tagName) && child2.getValue().attributes.containsKey("xlink:href"))
					{
						// Expects "file#id"; an href with no '#' is skipped.
						String[] values = StringHelper.splitByChar(child2.getValue().attributes.get("xlink:href"), '#');
						// Only the first two parts are used, so any text after a second '#' is
						// ignored.
						if (values.length < 2) continue;

						// Without a resolver, external fonts are skipped silently; a resource that
						// fails to load or holds no matching font is also skipped.
						if (resolver != null)
						{
							Resource resource = resolver.load(child2.getValue(),
							    new ResourceUri(values[0]));

							if (resource != null)
							{
								FontElement fontById = findFont(SvgLoader.load(resource.getReader().read(resource.getData())).root,
							    values[1]);

								if (fontById != null)
								{
									fontMap.addFont(fontById);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Pre-order depth-first search that returns the first font element whose id attribute equals
	 * the requested id, or null when none matches.
	 */
	private static FontElement findFont(Node2 source, String id)
	{
		if ("font".equals(source.tagName) && StringHelper.equals(source.attributes.get("id"), id))
			return (FontElement) source;

		if (source.hasChildNodes())
		{
			for(KeyValuePair<String, Node2> child : source.getChildren())
			{
				FontElement font = findFont(child.getValue(), id);

				if (font != null)
					return font;
			}
		}

		return null;
	}

	/**
	 * Style, definition, reference and container elements such as pattern, symbol, marker,
	 * clipPath and mask are reported as not drawn directly; every other tag counts as renderable.
	 */
	public static boolean isRenderable(Node2 node)
	{
		if ("style".equals(node.tagName) || "defs".equals(node.tagName)) return false;
		if ("tref".equals(node.tagName) || "altGlyph".equals(node.tagName)) return false;
		if ("pattern".equals(node.tagName) || "symbol".equals(node.tagName) || "marker".equals(node.tagName))
			return false;
		if ("clipPath".equals(node.tagName) || "mask".equals(node.tagName)) return false;

		return true;
	}

	/**
	 * A node passes unless its style attribute has a media declaration whose value does not match
	 * all, print or screen. A style without a media declaration passes.
	 */
	public static boolean matchesMedia(Node2 def)
	{
		if (!def.attributes.containsKey("style"))
			return true;

		String[] sections = StringHelper.split(def.attributes.get("style").toString(), new String[] { ";" }, 1);

		for (String section : sections)
		{
			String[] halfs = StringHelper.split(section, new String[] { ":" }, 1);
			String key = StringHelper.trim(halfs[0]);
			String value = StringHelper.EMPTY;

			if (halfs.length > 1) value = StringHelper.trim(halfs[1]);

			if ("media".equals(key) && (!StringHelper.matchesText(value, "all") && !StringHelper.matchesText(value, "print") && !StringHelper.matchesText(value, "screen")))
				return false;
		}

		return true;
	}

	/**
	 * For example, "url(#grad1)" becomes "#grad1)", then "grad1)" after dropping the leading '#',
	 * and finally "grad1" after cutting at the first ')'.
	 */
	public static String extractUrl(String value)
	{
		String url = StringHelper.EMPTY;
		url = StringHelper.replace(value, "url(", StringHelper.EMPTY);

		if (url.charAt(0) == '#') url = StringHelper.remove(url, 0, 1);
		int index = StringHelper.indexOf(url, ')');
		// The cut is made only when the ')' is past the first character.
		if (index > 0) url = StringHelper.substring(url, 0, index);
		return url;
	}

	/**
	 * Maps source onto destination. Align 0 scales each axis independently to fill it. Any other
	 * align uses one uniform zoom: the smaller of the two ratios, or the larger when slicing.
	 * Offsets start at the destination origin, which acts as left or top alignment.
	 */
	public static Bounds fitRectangle(com.aspose.slides.internal.layout.AspectRatio advisory,
		                                    Bounds source, Bounds destination)
	{
		float deltaX = destination.getX();
		float deltaY = destination.getY();

		float zoomX = 1;
		float zoomY = 1;

		int fit = advisory.getAlign();

		if (source.isEmpty() == false)
		{
			zoomX = destination.getWidth() / source.getWidth();
			zoomY = destination.getHeight() / source.getHeight();

			// Worked case: source (0,0,100,50), destination (0,0,200,200), align 5, no slice.
			// zoomX is 2 and zoomY is 4, so the zoom is 2. deltaX is 100 − 50×2 = 0 and deltaY is
			// 100 − 25×2 = 50, giving (0,50,200,100).
			if (fit != 0)
			{
				if (advisory.isSlice() == false)
					zoomY = zoomX = MathHelper.min(zoomX, zoomY);
				else
					zoomY = zoomX = MathHelper.max(zoomX, zoomY);

				// alignments 2, 5 and 8 centre horizontally, 3, 6 and 9 align to the right
				if (fit == 8 || fit == 5 ||
				    fit == 2)
					deltaX = (destination.getWidth() / 2 +
					          destination
					              .getX()) -
					         (source.getWidth() / 2 +
					          source.getX()) *
					         zoomX;
				else if (fit == 9 ||
				         fit == 6 || fit == 3)
					deltaX = destination.getX() + destination.getWidth() - source.getWidth() * zoomX;

				// alignments 4, 5 and 6 centre vertically, 7, 8 and 9 align to the bottom
				if (fit == 6 || fit == 5 ||
				    fit == 4)
					deltaY = (destination.getHeight() / 2 +
					          destination
					              .getY()) -
					         (source.getHeight() / 2 +
					          source.getY()) *
					         zoomY;
				else if (fit == 9 ||
				         fit == 8 || fit == 7)
					deltaY = destination.getY() + destination.getHeight() - source.getHeight() * zoomY;
			}
		}

		// An empty source keeps zoom 1, so it is only shifted by the destination origin.
		return new Bounds(
		    source.getX() +
		        deltaX,
		    source.getY() +
		        deltaY,
		    source.getWidth() *
		        zoomX,
		    source.getHeight() *
		        zoomY);
	}

}
