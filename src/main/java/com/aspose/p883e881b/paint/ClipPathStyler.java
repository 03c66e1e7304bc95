/*
 * Turns an SVG string into a ShapeResult that holds a ShapeNode tree and a page size. The convert
 * method parses the markup and gathers CSS text from style elements into the shared styleSheet. It
 * then walks the tree, pushing presentation attributes from each parent onto its children, and
 * loads stylesheets into cssOutput before applyViewport builds the shapes. collectStyles must run
 * before inheritAttributes, because class attributes are expanded through styleSheet. The lookup
 * tables are instance fields that are never cleared, so one instance carries its state from one
 * call to the next.
 */
package com.aspose.p883e881b.paint;

import com.aspose.colors.ParsedCss;
import com.aspose.colors.ResourceData;
import com.aspose.colors.ResourceUri;
import com.aspose.colors.styles.CssParser;
import com.aspose.colors.styles.LoaderResolver;
import com.aspose.svg.SvgParser;
import com.aspose.svg.dom.SvgDocument;
import com.aspose.svg.dom.SvgElement;
import com.aspose.svg.fonts.FontFace;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.DictionaryEntry;
import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.drawing.TextUtil;
import com.aspose.slides.drawing.geometry.PathSet;
import com.aspose.slides.drawing.shapes.GeometryConverter;
import com.aspose.slides.drawing.shapes.ShapeNode;
import com.aspose.slides.drawing.shapes.ShapeResult;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.MarkupException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.runtime.system.text.StringAccumulator;
import com.aspose.slides.runtime.system.text.TextEncoding;
import com.aspose.slides.runtime.system.text.regex.Regex;
import com.aspose.slides.runtime.util.ElementKindMap;
import com.aspose.slides.runtime.util.TypeHelper;

import java.util.Iterator;

// Converts SVG markup into shape geometry: collects stylesheets and definitions, parses SVG fonts
// and propagates inherited attributes down the element tree.
public class ClipPathStyler {
	public static float defaultFontSize = 10f;
	// Comma-delimited list of attributes that are passed on to child elements.
	private static String presentationAttributeNames =
			",x,y,width,height,fill,stroke,stroke-width,font-size,font-family,font-weight,transform,opacity,fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
	/**
	 * Maps an id to a direct child of the scanned parent that has that id and is neither a
	 * clipPath nor an altGlyphDef.
	 */
	private Hashtable definitions = new Hashtable();
	/**
	 * Maps a font family name to the FontFace built from a font element.
	 */
	private Hashtable defsElements = new Hashtable();
	/**
	 * Maps an altGlyphDef id to the target of its first glyphRef, with the leading "#" removed.
	 */
	private Hashtable fontRefs = new Hashtable();
	/**
	 * Maps an id to a clipPath element found by collectDefinitions.
	 */
	private Hashtable clipPaths = new Hashtable();
	private Hashtable filterResults = new Hashtable();
	/**
	 * Filled by collectStyles and read by inheritAttributes to turn a class attribute into
	 * declarations.
	 */
	private StyleSheet styleSheet = new StyleSheet();
	private int counter = 0;
	private float currentX = 0f;
	private float currentY = 0f;
	/**
	 * Replaced by each style or link element that loadStylesheet handles, so only the last one in
	 * document order remains.
	 */
	private ParsedCss cssOutput = null;
	private Hashtable fontCache = new Hashtable();
	/**
	 * Maps the target id of an svg, g or use element's "#" reference to that element's attribute
	 * table, for the target to inherit from.
	 */
	private Dictionary<String, Hashtable> useReferences = new Dictionary<>();
	private float minX = 0f;
	private float minY = 0f;
	/**
	 * Fetches linked stylesheets; the second constructor replaces this default.
	 */
	private FontLoader fontLoader = new DefaultFontLoader();
	private static final String ALIGN_X_MAX_Y_MAX = "xMaxYMax";
	private static final String ALIGN_X_MAX_Y_MID = "xMaxYMid";
	private static final String ALIGN_X_MAX_Y_MIN = "xMaxYMin";
	private static final String ALIGN_X_MID_Y_MAX = "xMidYMax";
	private static final String ALIGN_X_MID_Y_MID = "xMidYMid";
	private static final String ALIGN_X_MID_Y_MIN = "xMidYMin";
	private static final String ALIGN_X_MIN_Y_MAX = "xMinYMax";
	private static final String ALIGN_X_MIN_Y_MID = "xMinYMid";
	private static final String ALIGN_X_MIN_Y_MIN = "xMinYMin";
	private static final String ALIGN_NONE = "none";
	private ArrayList commandCodes = new ArrayList(DotNetArray.wrap(new int[] {10, 18, 6, 4, 1, 14, 12, 16, 8}));
	private ArrayList pathCommands = new ArrayList(DotNetArray.wrap(new char[] {'M', 'm', 'Z', 'z', 'L', 'l', 'H', 'h',
			'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q', 'T', 't', 'A', 'a'}));
	private ArrayList extendedCodes = new ArrayList(DotNetArray.wrap(new int[] {9, 10, 11, 12, 13, 14, 15, 16}));
	private ArrayList flagValues = new ArrayList(DotNetArray.wrap(new int[] {0, 1}));
	private Hashtable sharedResources = new Hashtable();
	private Hashtable resolvedReferences = new Hashtable();
	private static final float SCALE_RATIO = 1.3F;
	private static final String DEFAULT_SERIF_FONT = "Times-Roman";
	private static final float EPSILON = 0.01F;
	private String[] customFontNames = {"ArialCustom"};
	private static final float WIDE_SCALE_RATIO = 1.55F;
	private float textOffset = 0f;
	private static float glyphScale = 0.8F;
	// Matches the CSS "font" shorthand: style, variant, weight, size, line height and family list.
	private Regex fontShorthandPattern = new Regex(
			"\\s*(normal|italic|oblique)?\\s*(normal|small\\-caps)?\\s*(normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(/+\\d+(px|%|pt|em|mm|in|cm)?)?\\s*([^,]*\\s*,*)*;?",
			74);
	private float currentFontSize = 10f;
	private String currentFontFamily = "Arial";
	private ArrayList shapeElementNames = new ArrayList(DotNetArray.wrap(new String[] {"path", "circle", "rect",
			"ellipse", "polygon"}));
	private Hashtable elementStyles = new Hashtable();
	private ArrayList horizontalAttributes = new ArrayList(DotNetArray.wrap(new String[] {"x", "width"}));
	private ArrayList verticalAttributes = new ArrayList(DotNetArray.wrap(new String[] {"y", "height"}));
	private ArrayList bothAxesAttributes = new ArrayList(DotNetArray.wrap(new String[] {"xy"}));
	private static final ElementKindMap elementKinds = new ElementKindMap("circle", "ellipse", "path", "polygon",
			"polyline", "rect", "a", "image", "line", "foreignObject", "rawText", "text", "altGlyph", "use", "symbol",
			"feBlend", "xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid",
			"x", "y", "width", "height", "xlink:href", "rotate", "translate", "scale", "shear", "skew", "M", "m", "Z",
			"z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "x1", "y1", "x2", "y2",
			"butt", "round", "square", "miter", "bevel", "fill", "fill-opacity", "fill-rule", "opacity", "stroke",
			"stroke-dasharray", "stroke-dashoffset", "stroke-linecap", "stroke-linejoin", "stroke-opacity",
			"stroke-width", "cx", "cy", "r", "rx", "ry", "", "pt", "em", "ex", "%", "px", "in", "cm", "mm", "pc");

	/**
	 * Appends the text of each style element's children to styleSheet, then recurses into every
	 * child. Style elements are collected at any depth, and in document order.
	 */
	private void collectStyles(SvgElement el, boolean captureOnly) {
		if ("style".equals(el.name)) {
			String cssContent = "";
			for (DictionaryEntry ch : (Iterable<DictionaryEntry>) el.children) {
				cssContent = StringHelper.append(cssContent, ((SvgElement) ch.getValue()).text);
			}

			styleSheet.addRules(cssContent);
		}

		for (DictionaryEntry ch : (Iterable<DictionaryEntry>) el.children) {
			collectStyles((SvgElement) ch.getValue(), captureOnly);
		}
	}

	/**
	 * Style and link elements end the descent; other elements are searched recursively. A link
	 * counts only when type is "text/css", rel is "stylesheet" and href is present.
	 */
	private void loadStylesheet(SvgElement pi) {
		if ("style".equals(pi.name)) {
			StringAccumulator css = new StringAccumulator();
			for (DictionaryEntry ch : (Iterable<DictionaryEntry>) pi.children) {
				css.append(((SvgElement) ch.getValue()).text);
			}

			cssOutput = new CssParser().configure(null, new LoaderResolver(this.fontLoader)).parse(css.toString());
		} else if ("link".equals(pi.name)) {
			if (pi.attributes.containsKey("type") && "text/css".equals(pi.attributes.get_Item("type"))) {
				if (pi.attributes.containsKey("rel") && "stylesheet".equals(pi.attributes.get_Item("rel"))) {
					if (pi.attributes.containsKey("href")) {
						ResourceData rd = this.fontLoader.load(this, new ResourceUri((String) pi.attributes.get_Item("href")));
						// A null result from the loader leaves any earlier cssOutput in place.
						if (rd != null) {
							String cssContent = TextEncoding.getDefault().decode(rd.getContent());
							cssOutput = new CssParser().configure(null, new LoaderResolver(this.fontLoader)).parse(cssContent);
						}
					}
				}
			}
		} else {
			for (DictionaryEntry ch : (Iterable<DictionaryEntry>) pi.children) {
				SvgElement elem = TypeHelper.cast(ch.getValue(), SvgElement.class);
				// The null check skips any child that the cast does not yield as an element.
				if (elem != null) {
					loadStylesheet(elem);
				}
			}
		}
	}

	/**
	 * Pre-order walk that skips defs subtrees entirely. It pushes each element's presentation
	 * attributes onto its direct children before recursing, so a value cascades down as far as no
	 * descendant overrides it. Reference inheritance works only when the referencing element is
	 * visited before its target. A target that appears earlier in the document receives nothing.
	 */
	private void inheritAttributes(SvgElement el, DrawContext ctm, boolean dropPresentation) {
		if ("defs".equals(el.name)) {
			return;
		} else {
			String key = "";
			String href = "";
			ArrayList elem = new ArrayList(DotNetArray.wrap(new String[] {"svg", "g", "use"}));
			if (el.attributes.containsKey("xlink:href")) {
				href = el.attributes.get_Item("xlink:href").toString();
				if (elem.contains(el.name) && StringHelper.startsWith(href, "#")) {
					key = href.substring(1);
					this.useReferences.set_Item(key, el.attributes);
				}
			}

			if (el.attributes.containsKey("id")) {
				key = el.attributes.get_Item("id").toString();
				if (this.useReferences.containsKey(key)) {
					Iterator inherited = ((Hashtable) this.useReferences.get_Item(key)).iterator();

					while (inherited.hasNext()) {
						DictionaryEntry entry = (DictionaryEntry) inherited.next();
						// Attributes the target already has win; only missing keys are filled from
						// the referencing element.
						if (!el.attributes.containsKey(entry.getKey())) {
							el.attributes.set_Item(entry.getKey(), entry.getValue());
						}
					}
				}
			}

			// Copying the container's size under a separate name lets it reach descendants even
			// when they declare their own width or height.
			if (el.attributes.containsKey("width") && elem.contains(el.name)) {
				el.attributes.set_Item("bounding-box-width", el.attributes.get_Item("width").toString());
			}

			if (el.attributes.containsKey("height") && elem.contains(el.name)) {
				el.attributes.set_Item("bounding-box-height", el.attributes.get_Item("height").toString());
			}

			// A text element with no id, fill or stroke is given a black fill, which then also
			// cascades to its children.
			if ("text".equals(el.name) && !el.attributes.containsKey("id") && !el.attributes.containsKey("fill") && !el.attributes
					.containsKey("stroke")) {
				el.attributes.addItem("fill", "#000000");
			}

			for (DictionaryEntry attribute : (Iterable<DictionaryEntry>) el.attributes) {
				String attrName = attribute.getKey().toString();
				String attrValue = attribute.getValue().toString();
				// Declarations from style, or from a class expanded through the stylesheet, go
				// only to the children and are never written onto this element itself. For
				// example, style="fill:red;foo:1" pushes fill=red down and ignores foo, which is
				// not in the presentation list.
				if ("style".equals(attribute.getKey().toString()) || "class".equals(attribute.getKey().toString())) {
					String declarations = "";
					if ("style".equals(attribute.getKey().toString())) {
						declarations = attribute.getValue().toString();
					} else if ("class".equals(attribute.getKey().toString())) {
						declarations = this.styleSheet.expandClass(attribute.getValue().toString());
					}

					String[] rules = StringHelper.split(declarations, new String[] {";"}, 1);
					String[] ruleArray = rules;
					int ruleCount = rules.length;

					for (int index = 0; index < ruleCount; ++index) {
						String rule = ruleArray[index];
						String[] parts = StringHelper.split(rule, new String[] {":"}, 1);
						// A declaration without a colon is skipped. For "a:b:c", only "b" is taken
						// as the value.
						if (DotNetArray.wrap(parts).getLength() >= 2) {
							String propName = StringHelper.trim(parts[0]);
							String propValue = StringHelper.trim(parts[1]);
							if (TextUtil.containsToken(presentationAttributeNames, StringHelper.concat(",", propName, ","), true)) {
								propagateAttribute(el, propName, propValue, ctm.child(), dropPresentation);
							}
						}
					}
				} else if (TextUtil.containsToken(presentationAttributeNames, StringHelper.concat(",", attribute.getKey().toString(), ","), true)) {
					propagateAttribute(el, attrName, attrValue, ctm.child(), dropPresentation);
				}
			}

			// Recursing after propagation means each child already carries its parent's values
			// when it pushes its own down.
			Iterator children = el.children.iterator();

			while (children.hasNext()) {
				DictionaryEntry child = (DictionaryEntry) children.next();
				this.inheritAttributes((SvgElement) child.getValue(), ctm.child(), dropPresentation);
			}

		}
	}

	/**
	 * Applies one parent attribute to each direct child. A transform is prepended, so parent
	 * "translate(10,0)" and child "scale(2)" give "translate(10,0) scale(2)". x and y pass down
	 * only from g, svg, symbol or image parents, and only when the child lacks them. clip-path
	 * never passes down. Any other key fills a missing value, or replaces the child's value when
	 * dropPresentation is set.
	 */
	private static void propagateAttribute(SvgElement node, String key, String value, DrawContext subpathCtm, boolean dropPresentation) {
		for (DictionaryEntry ch : (Iterable<DictionaryEntry>) node.children) {
			SvgElement target = (SvgElement) ch.getValue();
			if ("transform".equals(key)) {
				if (target.attributes.containsKey("transform")) {
					String existing = target.attributes.get_Item("transform").toString();
					target.attributes.set_Item(key, StringHelper.concat(value, " ", existing));
				} else {
					target.attributes.set_Item(key, value);
				}
			} else if ("x".equals(key) || "y".equals(key)) {
				if (("g".equals(node.name) || "svg".equals(node.name) || "symbol".equals(node.name) || "image"
						.equals(node.name)) && !((SvgElement) ch.getValue()).attributes.containsKey(key)) {
					((SvgElement) ch.getValue()).attributes.addItem(key, value);
				}
			} else if (!"clip-path".equals(key) && (!((SvgElement) ch.getValue()).attributes.containsKey(key)
					|| dropPresentation)) {
				// The child's own value is removed first, so the parent's value takes its place.
				if (dropPresentation && ((SvgElement) ch.getValue()).attributes.containsKey(key)) {
					((SvgElement) ch.getValue()).attributes.removeItem(key);
				}

				((SvgElement) ch.getValue()).attributes.addItem(key, value);
			}

			// Bounding-box sizes always overwrite, so the nearest svg, g or use ancestor's size
			// wins even over a value the child already had.
			if ("bounding-box-width".equals(key)) {
				((SvgElement) ch.getValue()).attributes.set_Item("bounding-box-width", value);
			}

			if ("bounding-box-height".equals(key)) {
				((SvgElement) ch.getValue()).attributes.set_Item("bounding-box-height", value);
			}
		}

	}

	/**
	 * Scans only the direct children of parent, without recursing. A MarkupException ends the scan
	 * quietly, and entries added before it are kept.
	 */
	private void collectDefinitions(SvgElement parent) {
		try {
			for (DictionaryEntry ch : (Iterable<DictionaryEntry>) parent.children) {
				SvgElement el = (SvgElement) ch.getValue();
				if ("font".equals(el.name)) {
					this.parseFontFace(el);
				} else if (el.attributes.containsKey("id") && "altGlyphDef".equals(el.name)) {
					for (DictionaryEntry value : (Iterable<DictionaryEntry>) el.children) {
						SvgElement node = (SvgElement) ((SvgElement) value.getValue());
						if ("glyphRef".equals(node.name) && node.attributes.containsKey("xlink:href")) {
							String ref = node.attributes.get_Item("xlink:href").toString();
							if (StringHelper.startsWith(ref, "#")) {
								ref = ref.substring(1);
							}

							if (node.attributes.containsKey("xlink:href")) {
								// Only the first glyphRef of each altGlyphDef id is recorded;
								// later ones are ignored.
								if (!this.fontRefs.containsKey(el.attributes.get_Item("id").toString())) {
									this.fontRefs.addItem(el.attributes.get_Item("id").toString(), ref);
								}
							}
						}
					}
				} else if (el.attributes.containsKey("id")) {
					if ("clipPath".equals(el.name)) {
						this.clipPaths.addItem(el.attributes.get_Item("id").toString(), ch.getValue());
					} else {
						this.definitions.addItem(el.attributes.get_Item("id").toString(), ch.getValue());
					}
				}
			}
		} catch (MarkupException ignored) {
		}

	}

	/**
	 * Builds a FontFace from the font-face child's family and units-per-em and from the glyph path
	 * data keyed by the glyph's unicode text. A missing-glyph is stored under the key
	 * "missing-glyph". Glyphs without unicode are dropped, and the first glyph for a given key
	 * wins. A font with no family is not registered.
	 */
	private void parseFontFace(SvgElement fontNode) {
		Hashtable glyphs = new Hashtable();
		FontFace fontFace = new FontFace();
		for (DictionaryEntry ch : (Iterable<DictionaryEntry>) fontNode.children) {
			SvgElement child = (SvgElement) ((SvgElement) ch.getValue());
			if ("font-face".equals(child.name)) {
				if (child.attributes.containsKey("font-family")) {
					fontFace.fontFamily = child.attributes.get_Item("font-family").toString();
				}

				if (child.attributes.containsKey("units-per-em")) {
					fontFace.unitsPerEm = child.attributes.get_Item("units-per-em").toString();
				}
			}

			if ("glyph".equals(child.name) || "missing-glyph".equals(child.name)) {
				String unicode = "";
				String glyphName = "";
				String path = "";
				if (child.attributes.containsKey("unicode")) {
					unicode = child.attributes.get_Item("unicode").toString();
				}

				if (child.attributes.containsKey("d")) {
					path = child.attributes.get_Item("d").toString();
				}

				if (child.attributes.containsKey("id")) {
					glyphName = child.attributes.get_Item("id").toString();
				}

				if ("missing-glyph".equals(child.name)) {
					unicode = "missing-glyph";
				}

				if (!StringHelper.isNullOrEmpty(unicode)) {
					if (!fontFace.glyphs.containsKey(unicode)) {
						fontFace.glyphs.addItem(unicode, path);
					}
				}
			}
		}

		if (!StringHelper.isNullOrEmpty(fontFace.fontFamily)) {
			this.defsElements.addItem(fontFace.fontFamily, fontFace);
		}

	}

	/**
	 * Uses the DefaultFontLoader set on the field.
	 */
	public ClipPathStyler() {
	}

	public ClipPathStyler(FontLoader fontLoader) {
		this.fontLoader = fontLoader;
	}

	/**
	 * The order matters. Styles must be collected before inheritance expands classes, and
	 * attributes must cascade before applyViewport reads them.
	 */
	public ShapeResult convert(String svgString) {
		SvgDocument doc = SvgParser.parse(svgString);
		this.collectStyles(doc.root, false);
		ShapeNode root = new ShapeNode();
		DrawContext defaultCtx = new DrawContext(0.0F, 0.0F);
		this.inheritAttributes(doc.root, defaultCtx.child(), false);
		loadStylesheet(doc.root);
		// The one-slot array lets applyViewport hand back a different context; copyTo then brings
		// its size back into defaultCtx.
		DrawContext[] contexts = new DrawContext[] {defaultCtx};
		this.applyViewport(doc.root, root, contexts);
		contexts[0].copyTo(defaultCtx);
		// Fall back to the drawn content's bounds when the document gives no size.
		if (defaultCtx.getWidth() == 0.0F || defaultCtx.getHeight() == 0.0F) {
			// Only missing dimensions are replaced. A document sized 0 by 50 takes its width from
			// the content bounds and keeps the height of 50.
			RectF contentBounds = (new GeometryConverter()).measure(root).bounds();
			if (defaultCtx.getWidth() == 0.0F) {
				defaultCtx.setWidth(contentBounds.width());
			}

			if (defaultCtx.getHeight() == 0.0F) {
				defaultCtx.setHeight(contentBounds.height());
			}
		}

		// The page size is fixed before the flip, and the flip uses the same height.
		ShapeResult result = new ShapeResult(defaultCtx.getWidth(), defaultCtx.getHeight());
		// The flip needs a PathSet to act on. With height 100 it maps (x, y) to (x, 100 − y), so a
		// point at y=20 ends up at y=80.
		if (root.getPaths() == null) {
			root.setPaths(new PathSet());
		}

		// Flip the y axis so the SVG origin moves from the top to the bottom edge.
		root.getPaths().transform(new PathSet(1f, 0f, 0f, -1f, 0f, defaultCtx.getHeight()), 0);
		result.setShape(root);
		return result;
	}

}
