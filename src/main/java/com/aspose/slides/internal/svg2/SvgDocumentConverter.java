/*
 * Converts an SVG markup string into a Drawing tree of group, shape, text and image elements.
 * convert parses the markup and first fills shared registries with referenced elements, resolved
 * styles and loaded fonts. It then has renderChildren walk the node tree depth-first, applying
 * each svg element's viewBox mapping and handing every renderable child to renderElement, which
 * picks a drawing routine through SWITCH_MAP. Use elements become merged clones of their target
 * before drawing, and filter primitives with a result name are registered first and replayed later
 * as images. The writer, text renderer and transform parser built in the constructor all receive
 * the same registry, font map and length resolver, and each render method swallows runtime errors
 * only when SvgOptions.ignoreErrors is set.
 */
package com.aspose.slides.internal.svg2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.matrix.ArrangeResult;
import com.aspose.slides.internal.matrixconv.MatrixConverter;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.svgdom.SvgImageElement;
import com.aspose.slides.internal.svgdom.SvgSVGElement;
import com.aspose.slides.internal.svgdom.SvgUseElement;
import com.aspose.slides.internal.svgload.ResourceRequest;
import com.aspose.slides.internal.svgload.SvgOptions;
import com.aspose.slides.internal.svgload.SvgParser;
import com.aspose.slides.internal.svg3.SvgTextElement;
import com.aspose.slides.internal.svg3.TextData;
import com.aspose.slides.internal.svgutil.DefaultResourceLoader;
import com.aspose.slides.internal.svgutil.FontMap;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.ReferenceRegistry;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.internal.svgutil.SvgUtils;
import com.aspose.slides.internal.svgutil.TransformParser;
import com.aspose.slides.internal.text.BoundsCalculator;
import com.aspose.slides.internal.text.Drawing;
import com.aspose.slides.internal.text.DrawingElement;
import com.aspose.slides.internal.text.GroupElement;
import com.aspose.slides.internal.text.ImageElement;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

/**
 * Styles, references, fonts and filter results are stored on the instance while convert runs and
 * stay there after it returns.
 */
public class SvgDocumentConverter {
	// Element and attribute names dispatched by index in the switch statements below.
	private static final StringSwitchMap SWITCH_MAP = new StringSwitchMap("", "circle",
			"ellipse", "image", "line", "foreignObject", "path", "polygon", "polyline", "rect", "rawText", "text",
			"tspan", "use", "symbol", "feBlend", "", "", "width", "height", "transform", "xlink:href", "href");

	/**
	 * renderChildren stores the current viewBox width and height on this resolver, and the writer,
	 * the text renderer and the transform parser hold this same instance.
	 */
	private LengthResolver lengthResolver;
	private ReferenceParser referenceParser;
	private SvgWriter writer;
	private RenderElement textRenderer;
	/**
	 * Filled by SvgUtils.resolveStyles in convert and passed again when a use element is resolved,
	 * so merged clones see the same style map.
	 */
	private Dictionary<String, IGenericDictionary<String, String>> styles = new Dictionary<String, IGenericDictionary<String, String>>();
	/**
	 * Elements keyed by id, filled by collectReferences in convert; use, href and filter lookups
	 * read from it during rendering.
	 */
	private ReferenceRegistry references;
	private FontMap fontMap;
	private ResourceLoader resourceLoader;

	/**
	 * Uses DefaultResourceLoader for images, fonts and other external resources.
	 */
	public SvgDocumentConverter() {
		this(new DefaultResourceLoader());
	}

	/**
	 * Construction order matters: the transform parser needs the length resolver, the reference
	 * parser needs the transform parser, and the writer and text renderer need all of them, so
	 * each is created after what it depends on.
	 */
	public SvgDocumentConverter(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		references = new ReferenceRegistry();
		fontMap = new FontMap();
        lengthResolver = new LengthResolver();
        transformParser = new TransformParser(lengthResolver);
		referenceParser = new ReferenceParser(transformParser);
		writer = new SvgWriter(this, references, lengthResolver, fontMap, referenceParser);
		textRenderer = new RenderElement(writer, referenceParser, references, lengthResolver, fontMap, resourceLoader);
	}

	public final Drawing convert(String svg) {
		Node2 rootNode = SvgParser.parse(svg).root;
		// References, styles and fonts must be gathered before rendering, because use, filter and
		// text handling look them up during the traversal.
		SvgUtils.collectReferences(rootNode, references, resourceLoader);
		SvgUtils.resolveStyles(rootNode, false, styles);
		SvgUtils.loadFonts(rootNode, resourceLoader, fontMap);

		SizeF sz = new SizeF(0.0F, 0.0F);
		GroupElement stylesheet = new GroupElement();

		// One-element array used as an out parameter: renderChildren passes it down unchanged so
		// nested calls can update slot 0, and copyTo brings the final size back into sz.
		SizeF[] tempVar = new SizeF[] { sz };
		renderChildren(rootNode, stylesheet, tempVar);
		tempVar[0].copyTo(sz);

		// Only a zero axis is replaced: for example, an svg with width 200 and no height keeps
		// width 200 and takes its height from the measured bounds of the rendered content.
		if (sz.getWidth() == 0 || sz.getHeight() == 0) {
			Bounds b = new BoundsCalculator().measure((DrawingElement) stylesheet).normalize();
			if (sz.getWidth() == 0) {
				sz.setWidth(b.getWidth());
			}
			if (sz.getHeight() == 0) {
				sz.setHeight(b.getHeight());
			}
		}

		Drawing result = new Drawing(sz.getWidth(), sz.getHeight());

		// The root group is given an identity transform when no viewBox set one, so the result
		// never carries a null root transform.
		if (stylesheet.getTransform() == null) {
			stylesheet.setTransform(new ArrangeResult());
		}

		result.setRoot(stylesheet);

		return result;
	}

	/**
	 * Assigned in the constructor before the reference parser and writer are built.
	 */
	private TransformParser transformParser;

	/**
	 * Recursive depth-first walk that draws each renderable child into group and then descends
	 * into it with the same parentSz array.
	 */
	private void renderChildren(Node2 current, GroupElement group, SizeF[] parentSz)
	{
		try
		{
			if ("svg".equals(current.tagName))
			{
				String[] viewBox = null;
                if (current.attributes.has("viewBox"))
				{
                    viewBox = StringUtils.split(current.attributes.get("viewBox"), new String[] { }, 1);
				}
				// Writes this svg element's resolved size into parentSz, and the viewBox mapping
				// below fits into that size.
				SvgUtils.resolveSize(current, lengthResolver, parentSz, ((SvgSVGElement) current).getViewport());
                if (current.attributes.has("viewBox"))
				{
					// Alignment used when preserveAspectRatio is absent.
					String par = "xMidYMid";
                    if (current.attributes.has("preserveAspectRatio"))
					{
                        par = current.attributes.get("preserveAspectRatio");
					}
					// A viewBox that does not split into exactly four parts adds no transform.
					if (viewBox.length == 4)
					{
						// The x and y offsets are resolved with an empty direction; width and
						// height are resolved as viewBox lengths and stored on the shared
						// resolver.
						float viewBoxX = Operators.unboxFloat(Float.valueOf(lengthResolver.resolve(viewBox[0], StringUtils.EMPTY, current)), 13);
						float viewBoxY = Operators.unboxFloat(Float.valueOf(lengthResolver.resolve(viewBox[1], StringUtils.EMPTY, current)), 13);
						lengthResolver.setViewBoxWidth(lengthResolver.resolve(viewBox[2], "viewBox", current));
						lengthResolver.setViewBoxHeight(lengthResolver.resolve(viewBox[3], "viewBox", current));
						float[] tf = new float[] { viewBoxX, viewBoxY, lengthResolver.getViewBoxWidth(), lengthResolver.getViewBoxHeight() };
                        ArrangeResult rectAr = transformParser.createViewBoxTransform(tf, parentSz[0].getWidth(), parentSz[0].getHeight(), par);
						if (group.getTransform() == null)
						{
							group.setTransform(new ArrangeResult());
						}
						// Multiplied into any transform the group already has instead of replacing
						// it.
						group.getTransform().multiply(rectAr, 1);
					}
				}
			}

			for (int i = 0; i < current.getChildren().size(); i++)
			{
                Node2 element = current.getChildren().get(i);
                if (SvgUtils.isRenderable(element))
				{
					// The use node is replaced by the merged clone of its referenced element, and
					// that clone is what gets drawn and recursed into.
					if (Operators.isInstance(element, SvgUseElement.class))
					{
                        element = resolveUseElement(current, element, parentSz[0].copy(), references, lengthResolver, styles, true);
					}
					// Remembers the incoming group so that a clipped container replaces it only
					// for this child and its descendants.
					GroupElement container = group;
                    if (element.attributes.has("clip-path"))
					{
						if ("".equals(element.tagName))
						{
                            GroupElement newContainer = new GroupElement();
                            // The clip is built from a copy of the parent size, and the element's
                            // transform is applied to it only when a clip was actually produced.
                            newContainer.setClip(writer.createClip(parentSz[0].copy(), element));
							group.add(newContainer);

							if (newContainer.getClip() != null)
							{
                                if (element.attributes.has("transform"))
								{
                                    String transformValue = element.attributes.get("transform").toString();
                                    ArrangeResult m = MatrixConverter.toMatrix(transformParser.parse(transformValue, parentSz[0].copy()));
									newContainer.getClip().transform(m);
								}
							}
							// Children are rendered into the clipped container
							group = newContainer;
						}
					}

                    // The element is drawn before its children, so children paint above it;
                    // renderElement gets a copy of the size, not the array.
                    renderElement(element, group, parentSz[0].copy(), true);
					// The array itself is passed rather than a copy, so any size a nested svg
					// writes into slot 0 is still there after the call returns.
					renderChildren(element, group, parentSz);
					// Recover container
					group = container;
				}
			}
		}
		catch (RuntimeException e1)
		{
			// With ignoreErrors set, a failure abandons only the remaining children of this node,
			// and the caller's loop carries on with the next sibling.
			if (SvgOptions.ignoreErrors) {
				return;
			}

			throw e1;
		}
	}

	/**
	 Resolve use element
	 
	 @param elem
	 Element.
	 @param use
	 Use element.
	 @param boundingBox
	 Bounding box.
	 @param registry
	 Registry of referenced elements.
	 @param lp
	 Length parser.
	 @param parentStyles
	 Parent styles.
	 @param resolveStyles
	 Style resolution flag.
	 @return Resolved use element.
	*/
	public static Node2 resolveUseElement(Node2 elem, Node2 use, SizeF boundingBox, ReferenceRegistry registry, LengthResolver lp, Dictionary<String, IGenericDictionary<String, String>> parentStyles, boolean resolveStyles)
	{
		// Returns null when the href names no registered element, and in that case the use node is
		// left unchanged.
		Node2 rtv = registry.getElement(((SvgUseElement) use)
				.getHref());
		if (rtv != null)
		{
			// The clone is edited below so that the registered node, which other use elements may
			// share, is not altered.
			rtv = rtv.cloneNode();
            if ("rect".equals(rtv.tagName) && !rtv.attributes.has(""))
			{
                rtv.attributes.set("", "0");
			}

            if ("rect".equals(rtv.tagName) && !rtv.attributes.has(""))
			{
                rtv.attributes.set("", "0");
			}
			// The clone is appended as the use node's last child.
			use.getChildren().insert(use.getChildren().size(), rtv);

            // The use element's width and height are recorded as bounding-box values unless those
            // are already present, so a second resolution keeps the first values.
            if (use.attributes.has("width") && !use.attributes.has("bounding-box-width"))
			{
                use.attributes.set("bounding-box-width", use.attributes.get("width"));
			}
            if (use.attributes.has("height") && !use.attributes.has("bounding-box-height"))
			{
                use.attributes.set("bounding-box-height", use.attributes.get("height"));
			}

			float usex = 0;
			float usey = 0;
            if (use.attributes.has(""))
			{
                lp.resolve(use.attributes.get(""), StringUtils.EMPTY, elem);
			}
            if (use.attributes.has(""))
			{
                lp.resolve(use.attributes.get(""), StringUtils.EMPTY, elem);
			}

			// Attributes of the use element are copied to the referenced element;
			// its fill and stroke replace those of the referenced element.
			Iterator iterator = use.attributes.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair pair = (KeyValuePair) iterator.next();
                    if (!"".equals(pair.getKey()) &&
                            !"".equals(pair.getKey()))
					{
                        if ("fill".equals(pair.getKey()) && rtv.attributes.has((String) pair.getKey()))
						{
							rtv.attributes.remove((String) pair.getKey());
						}
                        if ("stroke".equals(pair.getKey()) && rtv.attributes.has((String) pair.getKey()))
						{
							rtv.attributes.remove((String) pair.getKey());
						}

						if (!rtv.attributes.has((String) pair.getKey()))
						{
							rtv.attributes.set((String) pair.getKey(), (String) pair.getValue());
						}
					}
				}
			}
			finally
			{
				// The iterator is disposed even if copying throws.
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			// Styles are resolved on the clone after the merge so that the copied presentation
			// attributes take part.
			SvgUtils.resolveStyles(rtv, true, parentStyles);

			return rtv;
		}

		return null;
	}

	/**
	 * Draws a single node into group without descending into its children, except for case 14,
	 * whose children are drawn directly through this method.
	 */
	public final void renderElement(Node2 node, GroupElement group, SizeF boundingBox, boolean fillElement)
	{
		String visibility = node.attributes.get("visibility");

		// Element is invisible
        if (StringUtils.areEqual("hidden", visibility, (short) 3) || StringUtils.areEqual("collapse", visibility, (short) 3))
		{
			return;
		}
        if (StringUtils.areEqual("none", node.attributes.get("display"), (short) 3))
		{
			return;
		}
		// Feature disabled
		if (!SvgUtils.isFeatureSwitchEnabled(node))
		{
			return;
		}

		// The text renderer is given the target group before dispatch, because the text cases draw
		// through it instead of receiving group as an argument.
		textRenderer.setContainer(group);
		try
		{
            // Tags that have no matching case fall to default and draw nothing.
            int order = SWITCH_MAP.indexOf(node.tagName);
			switch (order)
			{
                case 0:
                    ignoreElement(node);
                    break;
                case 1:
                    writer.drawCircle(node, group, boundingBox.copy());
					break;
                case 2:
                    writer.drawEllipse(node, group, boundingBox.copy());
					break;
                case 3:
                    renderImage(node, group, boundingBox.copy());
					break;
				case 4:
                    node.prepare();
                    writer.drawLine(node, group, boundingBox.copy());
                    break;
                case 5:
                    checkRequiredExtensions(node);
                    break;
                case 6:
                    writer.drawPath(node, group, boundingBox.copy());
					break;
                case 7:
                    // drawPolygon receives true for polygon and false for polyline.
                    writer.drawPolygon(node, group, boundingBox.copy(), true);
					break;
                case 8:
                    writer.drawPolygon(node, group, boundingBox.copy(), false);
					break;
                case 9:
					if (node.styles.containsKey("stroke-width")) {
						// A stroke width of -1 is replaced by 1
						if ("-1".equals(node.styles.get_Item("stroke-width"))) {
							node.styles.removeItemByKey("stroke-width");
							node.styles.addItem("stroke-width", "1");
						}
					}
                    writer.drawRect(node, group, boundingBox.copy(), fillElement);
					break;
				case 10:
                    // Raw text is drawn only when its parent is text, altGlyph or tspan, and is
                    // ignored anywhere else.
                    if ("text".equals(node.parent.tagName) ||
                            "altGlyph".equals(node.parent.tagName) ||
                            "tspan".equals(node.parent.tagName))
					{
						textRenderer.renderRawText((TextData) node, boundingBox.copy());
					}
					break;
                case 11:
					// The scale is reset to 0 for each text element, while tspan (case 12) keeps
					// whatever scale its enclosing text left.
					textRenderer.setScale(0.0F);
                    textRenderer.renderText((SvgTextElement) node, boundingBox.copy());
					break;
                case 12:
                    textRenderer.renderText((SvgTextElement) node, boundingBox.copy());
					break;
                case 13:
                    applyReferences(node, group, boundingBox.copy(), true);
					break;
				case 14:
				{
					Iterator iterator = node.getChildren().iterator();
					try
					{
						while (iterator.hasNext())
						{
                            // The values in the child collection are nodes; each is drawn into the
                            // same group with fillElement passed through.
                            renderElement((Node2) ((KeyValuePair) iterator.next()).getValue(), group, boundingBox.copy(), fillElement);
						}
					}
					finally
					{
						if (Operators.is(iterator, IDisposable.class))
						{
							((IDisposable) iterator).dispose();
						}
					}
					break;
				}
				default:
					break;
			}
		}
		catch (RuntimeException e2)
		{
			if (SvgOptions.ignoreErrors) {
				return;
			}

			throw e2;
		}
	}


	/**
	 * Incremented for each filter input drawn by applyFilterInput; the second input branch also
	 * stamps the current count on the target's order.
	 */
	private int filterOrder = 0;
    /**
     * Filter primitives that declare a result, keyed by result name; the map is kept across
     * filters, so a later primitive with the same name replaces an earlier entry.
     */
    private Dictionary<String, Node2> filterResults = new Dictionary<String, Node2>();

	/**
	 * Copies only the attributes the target lacks, so when both nodes have one of the fields, the
	 * target's own value is kept.
	 */
	private void copyAttributes(Node2 elem, Node2 target, String[] fields)
	{
		for (String f : fields)
		{
			if (elem.attributes.has(f))
			{
				if (!target.attributes.has(f))
				{
					target.attributes.set(f, elem.attributes.get(f));
				}
			}
		}
	}


	// Process Filter Primitives
	private void processFilterPrimitives(Node2 filter, GroupElement group, SizeF parentSz)
	{
		// register primitives that produce a named result
		for (int i = 0; i < filter.getChildren().size(); i++)
		{
			Node2 primitive = filter.getChildren().get(i);
            if (primitive.attributes.has("result"))
			{
                if ("feImage".equals(primitive.tagName))
				{
                    copyAttributes(filter, primitive, new String[] { "", "", "", "" });
				}

                // The primitive is registered under its result name before any primitive is drawn.
                filterResults.set_Item(primitive.attributes.get("result"), primitive);
			}
		}

		// The second pass runs only after every result is registered, so a primitive can use a
		// result defined later in the same filter.
		for (int i = 0; i < filter.getChildren().size(); i++)
		{
			Node2 primitive = filter.getChildren().get(i);
            int order = SWITCH_MAP.indexOf(primitive.tagName);
			// so far only the following primitives are supported;
			switch (order)
			{
                // Only feBlend draws anything; every other primitive is only registered.
                case 15:
					applyFilterInput(primitive, group, parentSz.copy());
					break;
				default:
					break;
			}
		}
	}

	// Renders the registered results referenced as inputs of a filter primitive.
	private void applyFilterInput(Node2 filterPrimitive, GroupElement group, SizeF boundingBox)
	{
        if (filterPrimitive.attributes.has(""))
		{
            if (filterResults.containsKey(filterPrimitive.attributes.get("")))
			{
                Node2 target = filterResults.get_Item(filterPrimitive.attributes.get("").toString());
				
                if (filterPrimitive.attributes.has("mode"))
				{
                	target.attributes.set("mode", filterPrimitive.attributes.get("mode").toString());
				}

				this.filterOrder = this.filterOrder + 1;
				
				// The registered primitive is drawn as an image from its own attributes, with the
				// blend mode copied onto it first.
				renderImage(target, group, boundingBox.copy());
			}
		}

        if (filterPrimitive.attributes.has(""))
		{
            if (filterResults.containsKey(filterPrimitive.attributes.get("")))
			{
                Node2 target = filterResults.get_Item(filterPrimitive.attributes.get("").toString());
                if (filterPrimitive.attributes.has("mode"))
				{
                	target.attributes.set("mode", filterPrimitive.attributes.get("mode").toString());
				}
				// This branch records the counter on the target before incrementing it, whereas
				// the first branch only increments.
				target.order = this.filterOrder;
				this.filterOrder = this.filterOrder + 1;
				renderImage(target, group, boundingBox.copy());
			}
		}
	}

	/**
	 * Draws the element named by xlink:href, then applies the filter named by the filter
	 * attribute, if there is one.
	 */
	public final void applyReferences(Node2 elem, GroupElement group, SizeF boundingBox, boolean fillElement)
	{
		try
		{
			String href = StringUtils.EMPTY;
            if (elem.attributes.has("xlink:href"))
			{
                href = StringUtils.replace(elem.attributes.get("xlink:href").toString(), "", StringUtils.EMPTY);
		   	}

			// An href that is not registered is skipped without error, and the filter step still
			// runs.
			if (references.getElements().containsKey(href))
			{
                Node2 h = (Node2) references.getElements().get_Item(href);
                renderElement(h, group, boundingBox.copy(), true);
			}

            if (elem.attributes.has("filter"))
			{
                // The filter value is reduced to an id by extractUrlId before the registry lookup.
                String filterID = SvgUtils.extractUrlId(elem.attributes.get("filter").toString());
                Node2 effect = (Node2) references.getElements().get_Item(filterID);
				processFilterPrimitives(effect, group, boundingBox.copy());
			}

		}
		catch (RuntimeException e)
		{
			if (SvgOptions.ignoreErrors) {
				return;
			}

			throw e;
		}
	}

	/**
	 * Tags matched at index 0 end here and add nothing to the drawing.
	 */
	public final void ignoreElement(Node2 node)
	{
	}

	/**
	 * Reads position, size, transform and image bytes from the attributes, then fits the image's
	 * own pixel size into a box whose size per axis is the larger of the declared size and the
	 * parent size.
	 */
	public final void renderImage(Node2 image, GroupElement group, SizeF parentSz)
	{
		try
		{
			float x = 0;
			float y = 0;
            float width = 0;
            float height = 0;
			byte[] buffer = new byte[] { };
			
			// parse properties
			ArrangeResult imageMatrix = new ArrangeResult();
			Iterator iterator = image.attributes.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair s = (KeyValuePair) iterator.next();
					// Each attribute is matched by name; both xlink:href and href assign buffer,
					// so whichever is iterated last decides the image data.
					switch (SWITCH_MAP.indexOf((String) s.getKey()))
					{
						case 16:
	                        x = lengthResolver.resolve(image.attributes.get("").toString(), "", image);
	                        break;
						case 17:
	                        y = lengthResolver.resolve(image.attributes.get("").toString(), "", image);
	                        break;
						case 18:
	                        width = lengthResolver.resolve(image.attributes.get("width").toString(), "width", image);
	                        break;
						case 19:
	                        height = lengthResolver.resolve(image.attributes.get("height").toString(), "height", image);
							break;
						case 20:
	                        imageMatrix = MatrixConverter.toMatrix(transformParser.parse(image.attributes.get("transform"), parentSz.copy()));
							break;
						case 21:
	                        String href = image.attributes.get("xlink:href").toString();
							ResourceRequest request = new ResourceRequest(href);
	                        buffer = resourceLoader.load(this, request).getData();
							break;
						case 22:
							buffer = ((SvgImageElement) image).getImageData(resourceLoader);
							break;
						default:
							break;
					}
				}
			}
			finally
			{
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			// Nothing is added when no bytes were loaded, for example when neither href attribute
			// is present.
			if ((buffer.length) > (0))
			{
                GroupElement creator = new GroupElement();
                creator.setTransform(new ArrangeResult());

                float deviceWidth = 0.0f;
				float deviceHeight = 0.0f;
				
				float[] vw = new float[]{0};
				float[] vh = new float[]{0};
				// The one-element arrays receive the pixel width and height read from the image
				// bytes.
				readImageSize(buffer, vw, vh);
				deviceWidth = vw[0];
				deviceHeight = vh[0];

				// the image is laid out using its own pixel dimensions
                SizeF imageSize = new SizeF(deviceWidth, deviceHeight);
				float[] rect = new float[] { 0, 0, deviceWidth, deviceHeight };

                // For example, width 50 inside a 300-wide parent gives 300, while width 400 gives
                // 400.
                float effectiveWidth = MathUtils.max(width, parentSz.getWidth());
				float effectiveHeight = MathUtils.max(height, parentSz.getHeight());

                String par = "xMidYMid";
                if (image.attributes.has("preserveAspectRatio"))
				{
                    par = image.attributes.get("preserveAspectRatio");
				}
				
				// Maps the image's own pixel rectangle into that box, using the element's
				// preserveAspectRatio or xMidYMid by default.
				ArrangeResult viewBoxTransform = transformParser.createViewBoxTransform(rect, effectiveWidth, effectiveHeight, par);

				// bounds to preserve ar.
                Bounds nBnds = viewBoxTransform.transform(new Bounds(new PointF(0, 0), imageSize.copy())).normalize();

				imageMatrix.transform(new Bounds(new PointF(x + nBnds.getX(), y + nBnds.getY()), nBnds.getSize().copy())).include(nBnds);

				// The image is placed at nBnds inside its own group with an identity transform,
				// carrying the raw bytes unchanged.
				creator.add(new ImageElement(new PointF(nBnds.getX(), nBnds.getY()), nBnds.getSize().copy(), buffer));
				group.add(creator);
			}
		}
		catch (RuntimeException e)
		{
			if (SvgOptions.ignoreErrors) {
				return;
			}

			throw e;
		}
	}

	/**
	 Reads image source bounds.
	 
	 @param buffer
	 Buffer.
	 @param width
	 Width.
	 @param height
	 Height.
	*/
	private static void readImageSize(byte[] buffer, float[] width, float[] height)
	{
		// TextRange reads the dimensions from the in-memory stream and is disposed in finally,
		// even when reading throws.
		MemoryStream ms = new MemoryStream(buffer);
		TextRange tr = new TextRange(ms);
		try
		{
            width[0] = tr.getWidth();
            height[0] = tr.getHeight();
		}
		finally
		{
            if (null != tr) tr.dispose();
		}
	}

	/**
	 * Called for foreignObject; it adds nothing to the group whatever the extensions value is, and
	 * renderChildren still visits the element's children.
	 */
	public final void checkRequiredExtensions(Node2 element)
	{
		try
		{
             String extensions = StringUtils.EMPTY;
             if (element.attributes.has("requiredExtensions"))
                extensions = element.attributes.get("requiredExtensions").toString();

             // required extensions are not evaluated yet
             switch (SWITCH_MAP.indexOf(extensions))
             {
                default:
                    break;
             }
		}
		catch (RuntimeException e)
		{
			if (SvgOptions.ignoreErrors) {
				return;
			}

			throw e;
		}
	}
}
