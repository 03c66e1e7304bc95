/*
 * Turns a parsed SVG document into presentation shapes appended to a target group shape.
 * convertSvg parses the text, collecting ids, references, class styles and style sheets. It then
 * finds the first svg element, builds the user-unit-to-group transform from its viewBox, and walks
 * the descendants depth first through convertElement. Basic shapes and paths become
 * custom-geometry autoshapes whose stroke, fill and markers are read through lookupStyleProperty;
 * images become picture frames; text goes to a ShapeGraphicsRenderer that calls back into
 * createTextShape and appendTextPortion. The transform, viewport and viewportSize fields set up by
 * applyViewBox are read by every later conversion step, so they must be set before any element is
 * converted.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.Region;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.fontengine.LoadedFont;
import com.aspose.slides.internal.fonts.TextFont;
import com.aspose.slides.internal.fonts.TextFontInfo;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.imaging.Bitmap;
import com.aspose.slides.internal.imaging.Graphics;
import com.aspose.slides.internal.imaging.TextureBrush;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.stylesheets.StyleSheetEntry;
import com.aspose.slides.internal.svg.DefaultSvgResourceLoader;
import com.aspose.slides.internal.svg.SvgClassStyles;
import com.aspose.slides.internal.svg.SvgHelper;
import com.aspose.slides.internal.svg.SvgLengthConverter;
import com.aspose.slides.internal.svg.SvgReferenceResolver;
import com.aspose.slides.internal.svg.SvgResourceLoader;
import com.aspose.slides.internal.svg.SvgStyleSheets;
import com.aspose.slides.internal.svg.SvgTransformParser;
import com.aspose.slides.internal.svgdom.SvgAttributes;
import com.aspose.slides.internal.svgdom.SvgDocument;
import com.aspose.slides.internal.svgdom.SvgNode;
import com.aspose.slides.internal.svgdom.SvgStyledNode;
import com.aspose.slides.internal.svgpaint.SvgGradientElement;
import com.aspose.slides.internal.svgpaint.SvgGradientStop;
import com.aspose.slides.internal.svgpaint.SvgLinearGradientElement;
import com.aspose.slides.internal.svgpaint.SvgMarkerElement;
import com.aspose.slides.internal.svgpaint.SvgPatternElement;
import com.aspose.slides.internal.svgparser.SvgParser;
import com.aspose.slides.internal.svgpattern.SvgPatternRenderer;
import com.aspose.slides.internal.svgrender.PathFactory;
import com.aspose.slides.internal.svgrender.SvgRenderContext;
import com.aspose.slides.internal.svgshapes.SvgShapeElement;
import com.aspose.slides.internal.svgstructure.SvgImageElement;
import com.aspose.slides.internal.svgstructure.SvgRootElement;
import com.aspose.slides.internal.svgtext.SvgTextContent;
import com.aspose.slides.internal.svg3.SvgTextElement;
import com.aspose.slides.internal.svgtypes.SvgColor;
import com.aspose.slides.internal.svgtypes.SvgLength;
import com.aspose.slides.internal.svgtypes.SvgViewBox;
import com.aspose.slides.ms.System.ConvertExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

/**
* 
* Converts an SVG document to Aspose.Slides Group Shape objects.
* 
*/
class SvgConverter
{
	
	/**
	 * Receives every shape created during a convertSvg call; replaced at the start of each call.
	 */
	private IGroupShape targetGroup;
	/**
	 * Maps SVG user units to group coordinates. It is identity until applyViewBox replaces it;
	 * conversion methods clone it and multiply in the element's own transform, so the field itself
	 * never accumulates element transforms.
	 */
	private Matrix transform;
	/**
	 * Turns transform attributes into matrices; it shares lengthContext, so viewport lengths set
	 * from the viewBox also affect how transforms are resolved.
	 */
	private SvgTransformParser lengthResolver;
	/**
	 * Converts SVG lengths to pixels. applyViewBox sets its viewport width and height, and
	 * createPatternImage temporarily switches its bounding-box-units flag.
	 */
	private SvgLengthConverter lengthContext;
	/**
	 * Maps url(#id) and href references to nodes; it is filled while parsing, so resolution works
	 * only after parseSvgDocument has run.
	 */
	private SvgReferenceResolver referenceResolver;
	private SvgResourceLoader resourceProvider;
	/**
	 * Holds the document's style sheets; their entries are copied into classStyles during parsing,
	 * and the sheets are also passed to the pattern render context.
	 */
	private SvgStyleSheets styleSheet;
	/**
	 * Collects text for the most recent text element; tspan and raw-text nodes add to it, so it
	 * must be created by a text element first.
	 */
	private ShapeGraphicsRenderer textRenderer;
	/**
	 * Class selector rules, collected from the document and extended with every style sheet entry;
	 * consulted by lookupStyleProperty.
	 */
	private SvgClassStyles classStyles;
	/**
	 * Target rectangle in group coordinates, copied from the caller's bounds. When it is empty,
	 * applyViewBox replaces it with the SVG size placed at the origin, and its origin offsets
	 * every created shape.
	 */
	private RectangleF viewport = new RectangleF();
	/**
	 * SVG viewport size in user units; it is the reference size for element bounds, transforms and
	 * shape-to-path conversion.
	 */
	private SizeF viewportSize = new SizeF();
	/**
	 * Passed to SvgHelper.applyStyles while parsing; this class never reads it back.
	 */
	private Dictionary<String, IGenericDictionary<String, String>> styleMap = new Dictionary<String, IGenericDictionary<String, String>>();
	/**
	 * Read by applyStrokeStyle (markers) and applyGradientFill (linear gradients). It defaults to
	 * false, so arrowheads are skipped and gradients fall back to the first stop's solid color.
	 */
	private boolean gradientsEnabled;

    public final SvgReferenceResolver getReferenceResolver()
    {
        return referenceResolver;
    }


    public final SvgLengthConverter getLengthContext()
    {
        return lengthContext;
    }


    public final SvgStyleSheets getStyleSheet()
    {
        return styleSheet;
    }


    public final SvgResourceLoader getResourceProvider()
    {
        return resourceProvider;
    }

    /**
     * Uses the default loader as the resource provider for parsing, image data and pattern
     * rendering.
     */
    public SvgConverter()
    {
        this(new DefaultSvgResourceLoader());
    }

    /**
     * Each converter owns fresh resolver, style and length state. lengthResolver is built on the
     * same lengthContext instance, and the transform starts as identity.
     */
    public SvgConverter(SvgResourceLoader resourceProvider)
    {
        this.resourceProvider = resourceProvider;
        this.classStyles = new SvgClassStyles();
        this.referenceResolver = new SvgReferenceResolver();
        this.styleSheet = new SvgStyleSheets();
        this.lengthContext = new SvgLengthConverter();
        this.lengthResolver = new SvgTransformParser(this.lengthContext);
        this.transform = new Matrix();
    }

    /**
    * 
    * Converts SVG to Aspose.Slides objects and appends them to specified groupping shape.
    * 
    * @param group Grouping shape to append converted objects to.
    * @param svgText SVG document.
    * @param bounds Material bounds.
    * 
    */
    public final void convertSvg( IGroupShape group, String svgText, RectangleF bounds)
    {
        // A null group or empty text returns before any state is changed.
        if (group == null || StringExtensions.isNullOrEmpty(svgText))
            return;
    
        targetGroup = group;
        // Copies the caller's rectangle into the existing viewport field; applyViewBox may later
        // replace the field when the rectangle is empty.
        bounds.CloneTo(viewport);
    
        SvgDocument doc = parseSvgDocument(svgText);
        SvgNode node = doc.documentElement;
        if (node == null)
            return;
    
        // Follows first children only, until an svg element or a leaf is reached. If no svg is
        // found, the viewBox is not applied and the children of the last node are converted with
        // the identity transform.
        while (!"svg".equals(node.nodeName) && node.getChildNodes().getCount() > 0)
            node = node.getChildNodes().getAt(0);
    
        // applyViewBox casts the node to SvgRootElement, so it runs only for an svg element.
        if ("svg".equals(node.nodeName))
            applyViewBox(node);
    
        // The root element is not converted itself; only its descendants are.
        convertChildren(node);
    }

    final boolean getGradientsEnabled()
    {
        return gradientsEnabled;
    }

    final void setGradientsEnabled(boolean value)
    {
        gradientsEnabled = value;
    }

    /**
    * 
    * Converts SVG to Aspose.Slides objects and appends them to specified groupping shape.
    * 
    * @param node Document node.
    * 
    */
    private void convertChildren( SvgNode node)
    {
        // Pre-order recursion: a child is converted before its own children, which lets a text
        // element create textRenderer before its tspan and raw-text children use it. A
        // non-renderable child is skipped together with its whole subtree.
        for (int i = 0; i < node.getChildNodes().getCount(); i++)
        {
            SvgNode child = node.getChildNodes().getAt(i);
            if (SvgHelper.isRenderable(child))
            {
                convertElement(child);
                convertChildren(child);
            }
        }
    }

    /**
     * Indices 0 to 10 select the handler in convertElement. Indices 11 to 13 are reused by
     * applyStrokeStyle to match the linecap and linejoin keywords square, round and bevel.
     */
    private static final StringSwitchMap elementNames = new StringSwitchMap("text", "tspan", "rawText", "image", "rect", "circle", "ellipse", "line", "polyline", "polygon", "path", "square", "round", "bevel");

    /**
    * 
    * Converts specified document element to Aspose.Slides Shape object.
    * 
    * @param node Document element to convert.
    * 
    */
    private void convertElement( SvgNode node)
    {
        // A hidden, collapsed or display-none element is not converted, but convertChildren still
        // recurses into its children, so visible descendants are still converted.
        String visibility = node.attributes.getValue("visibility");
        if (StringExtensions.equalsWithComparison("hidden", visibility, (short) 3) || StringExtensions.equalsWithComparison("collapse", visibility, (short) 3))
            return;
        
        String display = node.attributes.getValue("display");
        if (StringExtensions.equalsWithComparison("none", display, (short) 3))
            return;
        
        switch (elementNames.indexOf(node.nodeName))
        {
        // A text element starts a fresh renderer. Later tspan and raw-text nodes add to whichever
        // renderer was created last.
        case 0:
            textRenderer = new ShapeGraphicsRenderer(this);
            textRenderer.addText((SvgTextElement)node, viewportSize.Clone());
            break;
        case 1:
            textRenderer.addText((SvgTextElement)node, viewportSize.Clone());
            break;
        // Raw text counts only when its direct parent is text or tspan; raw text anywhere else is
        // ignored.
        case 2:
            if ("text".equals(node.parentNode.nodeName) || "tspan".equals(node.parentNode.nodeName))
                textRenderer.addTextContent((SvgTextContent)node, viewportSize.Clone());
            
            break;
        case 3:
            convertImage(node);
            break;
        // All seven basic shape kinds and path share the same path-based conversion.
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            convertPath(node);
            break;
        }
    }

    /**
     * Transforms the caller's array in place, shifts each point so the bounds' top-left becomes
     * the origin, then scales it by 12700 into a long. The list holds x and y alternately, two
     * entries per point. Example: a transformed point (15, 25) with bounds at (10, 20) becomes (5,
     * 5) and is stored as 63500, 63500.
     */
    private List<Long> buildPathCoordinates( PointF[] path, RectangleF bounds, Matrix t)
    {
        List<Long> points = new List<Long>();
        t.transformPoints(path);
        for (int i = 0; i < path.length; i++)
        {
            path[i].setX(path[i].getX() - bounds.getX());
            path[i].setY(path[i].getY() - bounds.getY());
            points.addItem(Operators.castToInt64(path[i].getX() * 12700f, 13));
            points.addItem(Operators.castToInt64(path[i].getY() * 12700f, 13));
        }
    
        return points;
    }

    private void convertImage( SvgNode node)
    {
        // Non-image nodes and empty images produce nothing.
        SvgImageElement image = Operators.as(node, SvgImageElement.class);
        if (image == null || image.isEmpty())
            return;
    
        // Works on a clone so the element's transform does not leak into the shared field.
        Matrix t = transform.Clone();
        if (node.getTransform() != null)
            t.multiply(lengthResolver.toMatrix(node.getTransform(), viewportSize.Clone()));
        
        try
        {
            byte[] imageData = image.loadData(resourceProvider);
            if (imageData == null)
            {
                // no data - nothing to do
                return;
            }
    
            PPImage im = new PPImage(targetGroup.getPresentation(), imageData);
    
            RectangleF bounds = image.getBounds(lengthContext, viewportSize.Clone()).Clone();
    
            // A single-slot array serves as the out parameter and is reused for both lookups.
            String[] boundaryString = { null };
            if (image.attributes.tryGetValue("bounding-box-width", boundaryString))
            {
                float boundaryValue = lengthContext.toPixels(SvgLength.parse(boundaryString[0], SvgLength.fromValue(0f)), "", image, viewportSize.Clone());
                if (boundaryValue < bounds.getWidth())
                {
                    bounds.setWidth(boundaryValue);
                }
            }
    
            if (image.attributes.tryGetValue("bounding-box-height", boundaryString))
            {
                float boundaryValue = lengthContext.toPixels(SvgLength.parse(boundaryString[0], SvgLength.fromValue(0f)), "", image, viewportSize.Clone());
                if (boundaryValue < bounds.getHeight())
                {
                    bounds.setHeight(boundaryValue);
                }
            }
    
            // Only the diagonal scale entries and the offset of t are used, so the frame stays
            // axis-aligned. Example: viewport x 100, bounds x 10, scale 2, offset 5 gives x = 100
            // + 20 + 5 = 125.
            targetGroup.getShapes().addPictureFrame(5, viewport.getX() + bounds.getX() * t.getElements()[0] + t.getOffsetX()
                , viewport.getY() + bounds.getY() * t.getElements()[3] + t.getOffsetY()
                , bounds.getWidth() * t.getElements()[0]
                , bounds.getHeight() * t.getElements()[3]
                , im);
        }
        catch (RuntimeException e)
        {
        }
    }

    private void convertPath( SvgNode node)
    {
        if (node == null)
        {
            return;
        }
    
        // getPathData fills this slot with the combined document and element transform.
        Matrix[] outTransform = { null };
        GraphicsPath pathData = getPathData(node, outTransform);
        Matrix pathTransform = outTransform[0];
        // Non-shape elements return null, and empty paths have no points; neither produces a
        // shape.
        if (pathData == null || pathData.getPointCount() == 0)
            return;
    
        // The bounds of the transformed path give the shape's position and size, and the same
        // bounds become the origin of the path coordinates.
        RectangleF bounds = pathData.getBounds(pathTransform).Clone();
        List<Byte> commands = new List<Byte>();
        // Transforms the path's points in place and returns them as alternating x, y longs.
        List<Long> points = buildPathCoordinates(pathData.getPathPoints(), bounds.Clone(), pathTransform);
        // The low three bits of each GraphicsPath point type select the command: start gives 1,
        // line gives 2, and a Bezier gives 5. Other point types add no command.
        for (int i = 0; i < pathData.getPathTypes().length; i++)
        {
            int command = pathData.getPathTypes()[i] & 0xff & 0x07;
            if (command == 0)
                commands.addItem((byte)1);
    
            if (command == 1)
                commands.addItem((byte)2);
    
            if (command == 3)
            {
                // Cubic Bezier
                commands.addItem((byte)5);
                // Skips the two following Bezier points, so three points yield a single command.
                // The close-flag check below then reads the third of them. Example: types 0, 3, 3,
                // 3|0x80 give commands 1, 5, 0.
                i += 2;
            }
    
            //Close
            if ((pathData.getPathTypes()[i] & 0xff & 0x80) != 0)
                commands.addItem((byte)0);
        }
    
        // The horizontal scale of the transform is used to scale stroke widths and miter limits.
        IAutoShape autoShape = createPathShape(bounds.Clone(), node, pathTransform.getElements()[0]);
    
        GeometryData pathFill = ((GeometryShape)autoShape).getShapeGeometry();
        pathFill.setType(0);
    
        GeometryPathSegment path = new GeometryPathSegment(commands, points);
        // The path's own width and height use the same 12700 scale as the points, so path
        // coordinates span the shape's frame exactly.
        path.setHeight(Operators.castToInt64(Float.valueOf(autoShape.getHeight() * 12700f), 13));
        path.setWidth(Operators.castToInt64(Float.valueOf(autoShape.getWidth() * 12700f), 13));
    
        pathFill.setPaths(new GeometryPathSegment[] { path });
    }

    private IAutoShape createPathShape( RectangleF bounds, SvgNode node, float scale)
    {
        // The shape is placed at the viewport origin plus the transformed bounds, which are
        // already in group units.
        IAutoShape autoShape = targetGroup.getShapes().addAutoShape(5, viewport.getX() + bounds.getX(), viewport.getY() + bounds.getY(), bounds.getWidth(), bounds.getHeight());
        ((AutoShape)autoShape).removeDefaultStyle();
    
        // The width is NaN when no stroke-width is found in the attribute, the style or a class
        // rule.
        autoShape.getLineFormat().setWidth(resolveStrokeWidth(node, scale));
        applyStrokeStyle(autoShape.getLineFormat(), node, scale);
        applyStrokeFill(autoShape.getLineFormat().getFillFormat(), node);
        applyFill(autoShape.getFillFormat(), autoShape, node);
    
        // Fill and stroke opacities from the styled node are added as color transforms on the
        // solid colors, whatever fill type was chosen above; the cast requires a styled node.
        autoShape.getFillFormat().getSolidFillColor().getColorTransform().add(5
            , ((SvgStyledNode)node).getFillOpacity());
    
        autoShape.getLineFormat().getFillFormat().getSolidFillColor().getColorTransform().add(5
            , ((SvgStyledNode)node).getStrokeOpacity());
        return autoShape;
    }

    /**
    * 
    * Parses the SVG document and collects some useful data.
    * 
    * @param svgText SVG document.
    * @return XML document.
    * 
    */
    private SvgDocument parseSvgDocument( String svgText)
    {
        // Order matters here: ids must be collected before references are resolved, and the style
        // sheet rules are appended to classStyles after the class styles are collected.
        SvgDocument doc = SvgParser.parse(svgText);
    
        // retrieve ID references
        SvgNode node = doc.documentElement;
        SvgHelper.collectIds(node, referenceResolver, resourceProvider);
        SvgHelper.resolveReferences(node, referenceResolver);
    
        // parse class styles
        SvgHelper.collectClassStyles(node, classStyles, false);
    
        // parse styles
        SvgHelper.collectStyleSheets(node, resourceProvider, styleSheet);

        // A document without any style sheet skips the copy of its entries.
        if (styleSheet.getStyleSheet() != null)
        {
            Iterator iterator = styleSheet.getStyleSheet().getEntries().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    StyleSheetEntry entry = (StyleSheetEntry) iterator.next();
                    classStyles.addRules(entry.getCssText());
                }
            }
            finally
            {
                // Disposes the iterator when it supports disposal, even if a rule fails to parse.
                if (Operators.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        SvgHelper.applyStyles(node, false, styleMap);
    
        return doc;
    }

    private void applyViewBox( SvgNode node)
    {
        // Stays 0 by 0 when the root has no parsed viewBox.
        SizeF viewportDef = new SizeF(0, 0);
        String[] viewboxArray = null;
        if (node.attributes.contains("viewBox"))
        {
            // The tokens are used only to check for four viewBox values and to read the width and
            // height.
            viewboxArray = StringExtensions.split(node.attributes.getValue("viewBox"), new String[] {}, 1);
        }
    
        // With a viewBox, the helper computes the viewport size. Without one, the size is taken
        // from the root's own bounds, measured against an empty reference size.
        if (((SvgRootElement)node).getViewBox() != null)
        {
            SizeF[] viewportSizeOut = new SizeF[] { viewportDef };
            SvgHelper.computeViewportSize(node, lengthContext, viewportSizeOut, ((SvgRootElement)node).getViewBox());
            viewportSizeOut[0].CloneTo(viewportDef);
            viewportDef.CloneTo(viewportSize);
        }
        else
        {
            RectangleF v = ((SvgRootElement)node).getBounds(lengthContext, new SizeF());
            v.getSize().CloneTo(viewportSize);
        }
    
        // An empty caller rectangle makes the group area equal to the SVG size, so the base scale
        // below becomes 1.
        if (viewport.isEmpty())
            viewport = new RectangleF(0, 0, viewportSize.getWidth(), viewportSize.getHeight());
    
        // The base scale maps viewport units to the group area. Example: a 400 by 300 viewport
        // with a 200 by 150 SVG size gives scale 2, 2. A zero SVG size yields an infinite or NaN
        // scale.
        transform = new Matrix(viewport.getWidth() / viewportSize.getWidth()
            , 0, 0, viewport.getHeight() / viewportSize.getHeight(), 0, 0);
    
        if (node.attributes.contains("viewBox"))
        {
            String viewBoxStr = "";
            // Only a four-value viewBox adds the viewBox mapping; any other form keeps just the
            // base scale.
            if (viewboxArray.length == 4)
            {
                // Percent lengths are then resolved against the viewBox width and height.
                lengthContext.setViewportWidth(lengthContext.parseLength(viewboxArray[2], "viewBox", node));
                lengthContext.setViewportHeight(lengthContext.parseLength(viewboxArray[3], "viewBox", node));
    
                Matrix viewBoxTransform = new Matrix();
    
                SvgViewBox viewBoxRectangle = ((SvgRootElement)node).getViewBox();
    
                // The floored size is used only when the root has no parsed viewBox.
                SizeF viewportSizeSvg = new SizeF((float)MathExtensions.floor((double)viewportDef.getWidth()), (float)MathExtensions.floor((double)viewportDef.getHeight()));
    
                RectangleF outbounds = ((SvgRootElement)node).getBounds(lengthContext, viewportDef.Clone()).Clone();
    
                SizeF viewBoxSize = (viewBoxRectangle != null ? viewBoxRectangle.toRectangle(lengthContext).getSize() : viewportSizeSvg).Clone();
    
                // Fits the viewBox rectangle into the root's bounds according to
                // preserveAspectRatio, giving the target position and size.
                RectangleF bounds = SvgHelper.fitViewBox(((SvgRootElement)node).getPreserveAspectRatio(), new RectangleF(PointF.Empty.Clone(), viewBoxSize.Clone()), outbounds.Clone()).Clone();
    
                // The viewBox mapping shifts by the viewBox origin, scales to the fitted size,
                // then moves to the fitted origin. Example: viewBox 0 0 100 50 fitted into 200 by
                // 100 at (0, 0) gives scale 2 with no offset.
                if (viewBoxRectangle != null)
                    viewBoxTransform.translate(-viewBoxRectangle.toRectangle(lengthContext).getX()
                        , -viewBoxRectangle.toRectangle(lengthContext).getY()
                        , 1);
    
                viewBoxTransform.scale(bounds.getWidth() / viewBoxSize.getWidth()
                    , bounds.getHeight() / viewBoxSize.getHeight()
                    , 1);
    
                viewBoxTransform.translate(bounds.getX(), bounds.getY(), 1);
    
                // Combines the viewBox mapping with the base scale to form the shared transform.
                transform.multiply(viewBoxTransform, 1);
            }
        }
    }

    /**
    * 
    * Gets path data.
    * 
    * @param node Node to obtain path for.
    * @param outTransform Resulting path transform.
    * @return Path data.
    * 
    */
    private GraphicsPath getPathData( SvgNode node, Matrix[] outTransform)
    {
        // Clones the shared transform and multiplies in the element's own transform, so siblings
        // never see each other's transforms.
        Matrix pathTransform = transform.Clone();
        if (node.getTransform() != null)
        {
            pathTransform.multiply(lengthResolver.toMatrix(node.getTransform(), viewportSize.Clone()));
        }
    
        // The out transform is set even when no path is returned, which is why the text methods
        // call this only for the transform.
        outTransform[0] = pathTransform.Clone();
    
        // Only shape elements have geometry; every other node returns null.
        if (Operators.is(node, SvgShapeElement.class))
        {
            return PathFactory.createPath(((SvgShapeElement)node).toPath(lengthContext, viewportSize.Clone()));
        }
    
        return null;
    }

    final AutoShape createTextShape( ShapeGraphicsRenderer collector, SvgNode node, String text
        , TextFontInfo fontInfo, TextFont font)
    {
        // Only the combined transform is used; the returned path is discarded.
        Matrix[] outTransform = new Matrix[1];
        getPathData(node, outTransform);
        Matrix pathTransform = outTransform[0];
    
        // The rotation angle in degrees comes from matrix entries 2 and 0. Example: a 90 degree
        // rotation has entries 0, 1, -1, 0; atan2(-1, 0) is -90 degrees, so the angle is 90.
        float angle = -(float)(180 * MathExtensions.atan2(pathTransform.getElements()[2], pathTransform.getElements()[0]) / Math.PI);
    
        // Subtracting the font ascent moves the baseline point up to the top of the text; the cast
        // requires a LoadedFont.
        PointF[] position = { new PointF(collector.getX(), collector.getY() - ((LoadedFont)font).getMetrics().getAscent()) };
        pathTransform.transformPoints(position);
    
        // The shape starts at 1 by 1 and is offset from the viewport origin like the other shapes.
        IAutoShape autoShape = targetGroup.getShapes().addAutoShape(5, viewport.getX() + position[0].getX(), viewport.getY() + position[0].getY(), 1, 1);
        // Shifts the shape left and up by the effective text margins so the text itself, rather
        // than the frame edge, lands on the computed point.
        autoShape.setX(autoShape.getX() - (float)autoShape.getTextFrame().getTextFrameFormat().getEffective().getMarginLeft());
        autoShape.setY(autoShape.getY() - (float)autoShape.getTextFrame().getTextFrameFormat().getEffective().getMarginTop());
        ((AutoShape)autoShape).removeDefaultStyle();
        autoShape.setRotation(angle);
        autoShape.getTextFrame().getTextFrameFormat().setAnchoringType((byte)0);
        autoShape.getTextFrame().getTextFrameFormat().setAutofitType((byte)2);
        autoShape.getTextFrame().getTextFrameFormat().setWrapText((byte)0);
        autoShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(0);
        // Clears the default portions so the first appended portion is the only content.
        autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions().clear();
        appendTextPortion((IAutoShape) autoShape, collector, node, text, fontInfo, font);
        
        return (AutoShape) autoShape;
    }

    final void appendTextPortion( IAutoShape autoShape, ShapeGraphicsRenderer collector, SvgNode node, String text
        , TextFontInfo fontInfo, TextFont font)
    {
        Matrix[] outTransform = new Matrix[1];
        getPathData(node, outTransform);
        Matrix pathTransform = outTransform[0];
    
        Portion portion = new Portion();
        IPortionFormat portionFormat = portion.getPortionFormat();
        portionFormat.setLatinFont(new FontData(fontInfo.fontFamily));
        // The same angle formula as createTextShape, kept in radians for the position shift below.
        double angleRadians = MathExtensions.atan2(pathTransform.getElements()[2], pathTransform.getElements()[0]);
        float angle = -(float)(180 * angleRadians / Math.PI);
        // The font height is normally the font size times the horizontal scale.
        float portionHeight = fontInfo.fontSize;
        float scale = pathTransform.getElements()[0];
        // For a transformed node, the scale is taken as matrix entry 1 divided by the sine from a
        // pure rotation, which removes the rotation's cosine factor. Example: rotation 30 with
        // uniform scale 2 gives entry 1 = 1 and sine 0.5, so the scale is 2 instead of entry 0's
        // 1.73. A sine that rounds to 0 keeps entry 0.
        if (node.getTransform() != null)
        {
            /* Find relation between vertical and horizontal scale. */
            Matrix rotate = new Matrix();
            rotate.rotate(angle);
            if(MathExtensions.round((double)rotate.getElements()[1], 2) != 0.0){
                scale = (float)MathExtensions.round((double)(pathTransform.getElements()[1] / rotate.getElements()[1]), 2);
            }
        }
    
        portionFormat.setFontHeight(portionHeight * scale);
        applyFontStyle((PortionFormat)portionFormat, node, fontInfo, pathTransform.getElements()[0]);
        portion.setText(text);
    
        // Records the size before adding the portion so its growth can be measured.
        float w = autoShape.getWidth();
        float h = autoShape.getHeight();
        autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions().add(portion);
    
        // For rotated text, the shape moves by half its growth along the rotation: x by dx times
        // sin and y by minus dy times cos. At angle 0 the position is left unchanged.
        if (angle != 0)
        {
            float w1 = autoShape.getWidth();
            float h1 = autoShape.getHeight();
            float dx = (w1 - w) / 2;
            float dy = (h1 - h) / 2;
            autoShape.setX(autoShape.getX() + dx * (float)MathExtensions.sin(angleRadians));
            autoShape.setY(autoShape.getY() - dy * (float)MathExtensions.cos(angleRadians));
        }
    }

    /**
     * Applies stroke and fill as well as font flags to a text portion.
     */
    private void applyFontStyle( PortionFormat format, SvgNode node, TextFontInfo fontInfo
        , float scale)
    {
        format.getLineFormat().setWidth(resolveStrokeWidth(node, scale));
        applyStrokeFill(format.getLineFormat().getFillFormat(), node);
        // A null shape makes applyFill skip pattern fills and the default black fill for text.
        applyFill(format.getFillFormat(), null, node);
    
        // Only a style of exactly 1, 2, 4 or 8 matches a case; the separate underline and
        // strikethrough flags below are applied independently of the switch.
        switch (fontInfo.getStyle())
        {
        case 1:
            format.setFontBold((byte)1);
            break;
        case 2:
            format.setFontItalic((byte)1);
            break;
        case 4:
            format.setFontUnderline((byte)2);
            break;
        case 8:
            format.setStrikethroughType((byte)1);
            break;
        }
    
        if (fontInfo.underline)
            format.setFontUnderline((byte)2);
        
        if (fontInfo.strikethrough)
            format.setStrikethroughType((byte)1);
        
        format.setSpacing(fontInfo.spacing);
    }

    private double resolveStrokeWidth( SvgNode node, float scale)
    {
        // Returns NaN when no stroke-width is found. Example: "2" with scale 1.5 gives 3, or 2
        // under non-scaling-stroke.
        double width = Double.NaN;
    
        String[] widthString = { null };
        if (lookupStyleProperty(node.attributes, "stroke-width", widthString))
        {
            width = lengthContext.parseLength(widthString[0], "", node) * resolveStrokeScale(node, scale);
        }
    
        return width;
    }

    private float resolveStrokeScale( SvgNode node, float scale)
    {
        // Only the exact value non-scaling-stroke forces the scale to 1; any other vector-effect
        // keeps the given scale.
        boolean nonScalingStroke = false;
    
        String[] vectorEffectDefinition = { null };
        if (lookupStyleProperty(node.attributes, "vector-effect", vectorEffectDefinition))
        {
            nonScalingStroke = "non-scaling-stroke".equals(vectorEffectDefinition[0]);
        }
    
        if (nonScalingStroke)
            scale = 1;
        
        return scale;
    }

    private void applyStrokeStyle( ILineFormat lineFormat, SvgNode node, float scale)
    {
        String[] portionString = { null };
        if (lookupStyleProperty(node.attributes, "stroke-linecap", portionString))
        {
            // Linecap square maps to 1, round to 0, and anything else, including unknown keywords,
            // to 2.
            switch (elementNames.indexOf(portionString[0]))
            {
            case 11:
                lineFormat.setCapStyle((byte)1);
                break;
            case 12:
                lineFormat.setCapStyle((byte)0);
                break;
            default:
                lineFormat.setCapStyle((byte)2);
                break;
            }
        }
    
        String[] joinStyleDefinition = { null };
        if (lookupStyleProperty(node.attributes, "stroke-linejoin", joinStyleDefinition))
        {
            // Linejoin round maps to 0, bevel to 1, and anything else to 2.
            switch (elementNames.indexOf(joinStyleDefinition[0]))
            {
            case 12:
                lineFormat.setJoinStyle((byte)0);
                break;
            case 13:
                lineFormat.setJoinStyle((byte)1);
                break;
            default:
                lineFormat.setJoinStyle((byte)2);
                break;
            }
        }
    
        String[] miterString = { null };
        if (lookupStyleProperty(node.attributes, "stroke-miterlimit", miterString))
        {
            // The miter limit is parsed as a length and scaled like the stroke width.
            float miterLimit = lengthContext.parseLength(miterString[0], "", node);
            miterLimit *= resolveStrokeScale(node, scale);
    
            lineFormat.setMiterLimit(miterLimit);
    
            // Sets join style 2 only when no join style was set and the limit is at least the line
            // width.
            if (lineFormat.getMiterLimit() >= lineFormat.getWidth())
            {
                if (lineFormat.getJoinStyle() == -1)
                {
                    lineFormat.setJoinStyle((byte)2);
                }
            }
        }
    
        // Markers are converted only when the flag is enabled.
        if (!getGradientsEnabled())
            return;
        
        byte width = 0;
        byte length = 0;
    
        String[] endArrowheadInfo = { null };
        if (lookupStyleProperty(node.attributes, "marker-end", endArrowheadInfo)
            && StringExtensions.startsWith(endArrowheadInfo[0], "url"))
        {
            // Only url references that resolve to a marker element set an arrowhead; other targets
            // leave the line end unchanged.
            SvgMarkerElement markerNode = Operators.as(referenceResolver.resolve(endArrowheadInfo[0]), SvgMarkerElement.class);
            if (markerNode != null)
            {
                byte[] outWidth = new byte[] { width };
                byte[] outLength = new byte[] { length };
                lineFormat.setEndArrowheadStyle(resolveArrowheadStyle(markerNode, outWidth, outLength));
                width = outWidth[0];
                length = outLength[0];
                lineFormat.setEndArrowheadWidth(width);
                lineFormat.setEndArrowheadLength(length);
            }
        }
    
        String[] startArrowheadInfo = { null };
        if (lookupStyleProperty(node.attributes, "marker-start", startArrowheadInfo)
            && StringExtensions.startsWith(startArrowheadInfo[0], "url"))
        {
            SvgMarkerElement markerNode = Operators.as(referenceResolver.resolve(startArrowheadInfo[0]), SvgMarkerElement.class);
            if (markerNode != null)
            {
                byte[] outWidth = new byte[] { width };
                byte[] outLength = new byte[] { length };
                lineFormat.setBeginArrowheadStyle(resolveArrowheadStyle(markerNode, outWidth, outLength));
                width = outWidth[0];
                length = outLength[0];
                lineFormat.setBeginArrowheadWidth(width);
                lineFormat.setBeginArrowheadLength(length);
            }
        }
    }

    private byte resolveArrowheadStyle( SvgNode markerNode, byte[] outWidth, byte[] outLength)
    {
        // Both sizes start at -1 and stay so when the marker has no usable child or no path
        // geometry.
        outWidth[0] = (byte)(-1);
        outLength[0] = (byte)(-1);
    
        if (markerNode.getChildNodes().getCount() == 0)
            return (byte)(-1);
    
        SvgNode node = null;
        // Takes the first child that is not raw text, so whitespace between tags is skipped;
        // children are read as key-value pairs.
        Iterator iterator = markerNode.getChildNodes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                if (!"rawText".equals(((SvgNode) pair.getValue()).nodeName))
                {
                    node = (SvgNode) pair.getValue();
                    break;
                }
            }
        }
        finally
        {
            if (Operators.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    
    
        if (node == null)
            return (byte)(-1);
        
    
        // The default style is 1, and 4 is used for ellipse and circle children. The path point
        // count can then override either.
        byte arrowheadStyle = 1;
        if ("ellipse".equals(node.nodeName) || "circle".equals(node.nodeName))
        {
            arrowheadStyle = 4;
        }
    
        Matrix[] outTransform = new Matrix[1];
        GraphicsPath pathData = getPathData(node, outTransform);
        Matrix transform = outTransform[0];
    
        if (pathData != null)
        {
            int count = pathData.getPointCount();
            // Four points not ending with a closing line point (0x81) give style 5. Five points
            // give style 2 when the third point is the origin, and 3 otherwise.
            if (count == 4)
            {
                if ((pathData.getPathTypes()[count - 1] & 0xff) != 0x81)
                    arrowheadStyle = 5;
            }
            else if (count == 5)
            {
                if (PointF.areEqual(pathData.getPathPoints()[2], PointF.Empty))
                {
                    arrowheadStyle = 2;
                }
                else
                {
                    arrowheadStyle = 3;
                }
            }
    
            // Both sizes come from 10 divided by the marker's transformed extent: under 2.99 gives
            // 0, under 3.99 gives 1, otherwise 2. Example: widths 5, 3 and 2 give ratios 2, 3.33
            // and 5, so sizes 0, 1 and 2.
            RectangleF bounds = pathData.getBounds(transform).Clone();
            if (!bounds.isEmpty())
            {
                float widthRatio = 10.0f / bounds.getWidth();
                float lengthRatio = 10.0f / bounds.getHeight();
    
                if (widthRatio < 3.99f - 1)
                {
                    outWidth[0] = (byte)(0);
                }
                else if (widthRatio < 3.99f)
                {
                    outWidth[0] = (byte)(1);
                }
                else
                {
                    outWidth[0] = (byte)(2);
                }
    
                if (lengthRatio < 3.99f - 1)
                {
                    outLength[0] = (byte)(0);
                }
                else if (lengthRatio < 3.99f)
                {
                    outLength[0] = (byte)(1);
                }
                else
                {
                    outLength[0] = (byte)(2);
                }
            }
            else
            {
                // Empty bounds, such as a zero-width line, fall back to the middle size 1 for
                // both.
                outWidth[0] = (byte)(1);
                outLength[0] = (byte)(1);
            }
        }
    
        return arrowheadStyle;
    }

    private void applyStrokeFill( ILineFillFormat fillFormat, SvgNode node)
    {
        String[] stroke = { null };
        // A missing stroke or the value none leaves the line fill format untouched.
        if (lookupStyleProperty(node.attributes, "stroke", stroke) && !"none".equals(stroke[0]))
        {
            if (!StringExtensions.startsWith(stroke[0], "url"))
            {
                fillFormat.setFillType((byte)1);
                ((ColorFormat)fillFormat.getSolidFillColor()).setColorInternal(SvgColor.parse(stroke[0]).toColor().Clone());
            }
            else
            {
                // Follows xlink:href chains to the last referenced element. A gradient becomes a
                // solid color from its first stop; patterns and other targets set nothing.
                SvgNode fillNode = referenceResolver.resolve(stroke[0]);
                while (fillNode.attributes.contains("xlink:href"))
                    fillNode = referenceResolver.resolve(fillNode.attributes.getValue("xlink:href"));
    
                if (Operators.is(fillNode, SvgGradientElement.class))
                {
                    fillFormat.setFillType((byte)1);
                    ((ColorFormat)fillFormat.getSolidFillColor()).setColorInternal(((SvgGradientStop) ((SvgGradientElement)fillNode).getStops().get_Item(0)).getStopColor().toColor().Clone());
                }
            }
        }
    }

    private void applyFill( IFillFormat fillFormat, IShape autoShape, SvgNode node)
    {
        String[] fill = { null };
        // A present fill property, even none, takes this branch; only an absent fill reaches the
        // default below.
        if (lookupStyleProperty(node.attributes, "fill", fill))
        {
            if (!"none".equals(fill[0]))
            {
                if (!StringExtensions.startsWith(fill[0], "url"))
                {
                    fillFormat.setFillType((byte)1);
    
                    ((ColorFormat)fillFormat.getSolidFillColor()).setColorInternal(SvgColor.parse(fill[0]).toColor().Clone());
                }
                else
                {
                    // Follows the href chain as for strokes. Gradients go to applyGradientFill
                    // with the node's fill opacity, and patterns are rasterized.
                    SvgNode fillNode = referenceResolver.resolve(fill[0]);
                    while (fillNode.attributes.contains("xlink:href"))
                        fillNode = referenceResolver.resolve(fillNode.attributes.getValue("xlink:href"));
    
                    if (Operators.is(fillNode, SvgGradientElement.class))
                    {
                        applyGradientFill(fillFormat, (SvgGradientElement)fillNode, ((SvgStyledNode)node).getFillOpacity());
                    }
                    else if (Operators.is(fillNode, SvgPatternElement.class))
                    {
                        // Pattern fills need the shape's frame as the target size, so text
                        // portions, which pass no shape, get no pattern fill.
                        if (autoShape != null)
                        {
                            Image image = createPatternImage((SvgPatternElement)fillNode, ((ShapeFrame)autoShape.getFrame()).toRectangle().Clone());
                            if (image != null)
                            {
                                IPPImage im = ((ImageCollection)autoShape.getPresentation().getImages()).addImageInternal(image);
    
                                fillFormat.setFillType((byte)4);
                                fillFormat.getPictureFillFormat().getPicture().setImage(im);
                                fillFormat.getPictureFillFormat().setPictureFillMode(1);
                            }
                        }
                    }
    
                }
            }
    
            // fill-opacity is read only when a fill property exists and is parsed with the
            // invariant culture, for example "0.5".
            String[] fillOpacity = { null };
            if (lookupStyleProperty(node.attributes, "fill-opacity", fillOpacity))
            {
                fillFormat.getSolidFillColor().getColorTransform().add(5
                    , (float)ConvertExtensions.toDouble(fillOpacity[0], CultureInfo.getInvariantCulture()));
            }
        }
        else if (autoShape != null)
        {
            // With no fill anywhere, a shape gets solid black, the SVG default fill.
            autoShape.getFillFormat().setFillType((byte)1);

            ((ColorFormat)autoShape.getFillFormat().getSolidFillColor()).setColorInternal(Color.getBlack().Clone());
        }
    }

    private void applyGradientFill( IFillFormat fillFormat, SvgGradientElement element, float opacity)
    {
        SvgLinearGradientElement gradient = Operators.as(element, SvgLinearGradientElement.class);
        // Only linear gradients with the flag enabled become gradient fills; radial gradients or a
        // disabled flag fall back to the first stop's solid color.
        if (gradient != null && getGradientsEnabled())
        {
            fillFormat.setFillType((byte)2);
            fillFormat.getGradientFormat().setGradientShape((byte)0);
            Iterator iterator = gradient.getStops().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    SvgGradientStop stop = (SvgGradientStop) iterator.next();
                    // Alpha is the fill opacity times the stop opacity times 255. Example: 0.5
                    // times 0.8 times 255 gives 102.
                    Color fillColor = Color.fromArgb(Operators.castToInt32(Float.valueOf(opacity * stop.getOpacity() * 255.0F), 13), stop.getStopColor().toColor().Clone()).Clone();
    
                    ((GradientStopCollection)fillFormat.getGradientFormat().getGradientStops()).addInternal(stop.getOffset(), fillColor.Clone());
                }
            }
            finally
            {
                if (Operators.isInstanceOf(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
    
            // The angle is computed from the raw x1, y1, x2 and y2 values, without unit
            // conversion.
            fillFormat.getGradientFormat().setLinearGradientAngle(SvgLinearGradientElement.computeAngle(gradient.getX1().getValue(), gradient.getY1().getValue(), gradient.getX2().getValue(), gradient.getY2().getValue()));
        }
        else
        {
            fillFormat.setFillType((byte)1);
            ((ColorFormat)fillFormat.getSolidFillColor()).setColorInternal(((SvgGradientStop) element.getStops().get_Item(0)).getStopColor().toColor().Clone());
        }
    }

    private Image createPatternImage( SvgPatternElement patternElement, RectangleF targetRect)
    {
        // Resolves the href first so attributes inherited from a referenced pattern are available.
        patternElement.resolveHref(referenceResolver);
    
        // Bounding-box units are switched on only while the tile width and height are measured,
        // then restored.
        boolean useBounds = patternElement.getPatternContentUnits() == 1;
    
        boolean oldUseTargetSize = lengthContext.useBoundingBoxUnits;
        lengthContext.useBoundingBoxUnits = useBounds;
    
        float width = lengthContext.toPixels(patternElement.getWidth(), "width", patternElement, targetRect.getSize().Clone());
        float height = lengthContext.toPixels(patternElement.getHeight(), "height", patternElement, targetRect.getSize().Clone());
    
        lengthContext.useBoundingBoxUnits = oldUseTargetSize;
    
        // Returns null when both tile dimensions are below 0.001, and applyFill then sets no
        // picture fill.
        if (MathExtensions.abs(width) < 0.001 && MathExtensions.abs(height) < 0.001)
            return null;
    
        SvgViewBox viewBoxRect = patternElement.getViewBox();
    
        boolean useViewBox = viewBoxRect != null;
    
        RectangleF viewBox = (useViewBox ? viewBoxRect.toRectangle(lengthContext) : targetRect).Clone();
    
        Matrix transform = new Matrix();
    
        try
        {
            boolean useUserSpace = patternElement.getPatternUnits() == 1;
    
            // With a viewBox, the viewBox is scaled onto the tile. With user-space units, the tile
            // is scaled by the target size. Otherwise it is scaled by viewBox size over tile size,
            // and the tile grows by 1.3333334.
            if (useViewBox)
            {
                transform.scale(width / viewBox.getWidth(), height / viewBox.getHeight());
                transform.translate(-viewBox.getX(), -viewBox.getY());
            }
            else if (useUserSpace)
            {
                transform.scale(targetRect.getWidth(), targetRect.getHeight());
            }
            else
            {
                transform.scale(viewBox.getWidth() / width, viewBox.getHeight() / height);
    
                width *= 1.3333334F;
                height *= 1.3333334F;
            }
    
            // The tile bitmap size is the ceiling of the tile size. Example: 10.2 by 7 gives 11 by
            // 7 pixels.
            Bitmap bitmap = new Bitmap(new Size(Operators.castToInt32(Double.valueOf(MathExtensions.ceiling(width)), 14), Operators.castToInt32(Double.valueOf(MathExtensions.ceiling(height)), 14)));
            Graphics collector = Graphics.fromImage(bitmap);
            try
            {
                collector.setTransform(transform);
                collector.setInterpolationMode(2);
                collector.setSmoothingMode(2);
                if (useViewBox)
                    collector.setClip(new Region(viewBox.Clone()));
                
                // Renders the pattern's content into the tile; the viewBox clip, if any, limits
                // drawing to the viewBox.
                SvgPatternRenderer.render(new SvgRenderContext(collector, null, referenceResolver, lengthContext, styleSheet, lengthResolver, resourceProvider), patternElement, targetRect.getSize().Clone());
            }
            finally
            {
                if (collector != null)
                    collector.dispose();
            }
            
    
            // The tile is repeated through a texture brush over a bitmap the size of the target
            // rectangle, and that bitmap is returned.
            TextureBrush fillImage = new TextureBrush(bitmap);
    
            bitmap = new Bitmap(new Size(Operators.castToInt32(Double.valueOf(MathExtensions.ceiling(targetRect.getWidth())), 14), Operators.castToInt32(Double.valueOf(MathExtensions.ceiling(targetRect.getHeight())), 14)));
            collector = Graphics.fromImage(bitmap);
            try
            {
                collector.fillRectangle(fillImage, new RectangleF(new PointF(), targetRect.getSize().Clone()));
            }
            finally
            {
                if (collector != null)
                    collector.dispose();
            }
            
            return bitmap.getImage();
        }
        finally
        {
            // Disposes the matrix on every path out of the method.
            if (transform != null)
                transform.dispose();
        }
    }

    private boolean lookupStyleProperty( SvgAttributes attributes, String propertyName, String[] propertyValue)
    {
        // An attribute named like the property wins over any style text.
        if (attributes.tryGetValue(propertyName, propertyValue))
            return true;
    
        // Clears the slot that the failed attribute lookup may have touched.
        propertyValue[0] = null;
    
        String[] style = { null };
        // Class rules are consulted only when the element has no style attribute.
        if (!attributes.tryGetValue("style", style))
        {
            String[] className = { null };
            if (attributes.tryGetValue("class", className))
                classStyles.getStyles().tryGetValue(StringExtensions.concat(new String[] {}), style);
        }
    
        if (!StringExtensions.isNullOrEmpty(style[0]))
        {
            try
            {
                // Returns the first rule whose name matches. Example: style "fill:red;stroke:blue"
                // looked up for stroke gives "blue".
                for (StyleRule rule : StyleRuleParser.parse(style[0]).getRules())
                {
                    if (StringExtensions.areEqual(rule.getName(), propertyName))
                    {
                        propertyValue[0] = rule.getValue();
                        return true;
                    }
                }
                return false;
            }
            catch (RuntimeException e)
            {
                // Style text that fails to parse counts as not found.
                return false;
            }
        }
    
        return false;
    }

}
