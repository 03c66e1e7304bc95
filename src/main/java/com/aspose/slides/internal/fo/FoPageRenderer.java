/*
 * Turns laid-out formatting-object pages into an in-memory element tree of PageBox pages, nested
 * StyledArea containers, paths, text runs and images, rather than drawing pixels. AbstractRenderer
 * callbacks add their output to the StyledArea on top of stateStack, while beginElement/endElement
 * keep a parallel stack of TagElements whose names attachTag stamps on every emitted element.
 * renderPage must run once per page first: it builds the page, renders it, then turns the
 * hyperlink rectangles gathered for that page into link boxes. renderAllPages then rebuilds each
 * page with AreaCollector, sorts its top-level groups with ZOrderComparator, and optionally splits
 * pages and runs PageWriter.
 */
package com.aspose.slides.internal.fo;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Queue;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.area.Area;
import com.aspose.slides.internal.area.ElementNode;
import com.aspose.slides.internal.area.LinkTraits;
import com.aspose.slides.internal.area.Matrix;
import com.aspose.slides.internal.area.Page;
import com.aspose.slides.internal.borders.BorderProps;
import com.aspose.slides.internal.colors.TextFormatter;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.BitmapImage;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.fontmapping.ConfiguredFontMapper;
import com.aspose.slides.internal.fonts.FontInfo;
import com.aspose.slides.internal.fonts.FontMapper;
import com.aspose.slides.internal.fonts.FontMetrics;
import com.aspose.slides.internal.fonts.Typeface;
import com.aspose.slides.internal.gdi.RenderFont;
import com.aspose.slides.internal.gdi.StockBrushes;
import com.aspose.slides.internal.geom.AffineTransform;
import com.aspose.slides.internal.graphics.ArrangeResult;
import com.aspose.slides.internal.graphics.Brush;
import com.aspose.slides.internal.graphics.SolidBrush;
import com.aspose.slides.internal.graphics.StrokeStyle;
import com.aspose.slides.internal.inline.ForeignObject;
import com.aspose.slides.internal.inline.ImageArea;
import com.aspose.slides.internal.inline.InlineArea;
import com.aspose.slides.internal.inline.InlineContainer;
import com.aspose.slides.internal.inline.Leader;
import com.aspose.slides.internal.inline.SpaceArea;
import com.aspose.slides.internal.inline.TextArea;
import com.aspose.slides.internal.inline.WordArea;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.links.LinkAction;
import com.aspose.slides.internal.links.LinkArea;
import com.aspose.slides.internal.links.LinkCache;
import com.aspose.slides.internal.links.UriAction;
import com.aspose.slides.internal.meta.DocumentKey;
import com.aspose.slides.internal.model.BoxElement;
import com.aspose.slides.internal.model.ContainerBox;
import com.aspose.slides.internal.text.Decoration;
import com.aspose.slides.internal.model.ElementVisitor;
import com.aspose.slides.internal.model.FillStyle;
import com.aspose.slides.internal.model.FontEntry;
import com.aspose.slides.internal.model.ImageElement;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.internal.model.LeafBox;
import com.aspose.slides.internal.model.LinkElement;
import com.aspose.slides.internal.model.PageBox;
import com.aspose.slides.internal.model.ParameterElement;
import com.aspose.slides.internal.model.PathElement;
import com.aspose.slides.internal.model.PictureElement;
import com.aspose.slides.internal.model.TagElement;
import com.aspose.slides.internal.model.TextDecoration;
import com.aspose.slides.internal.text.TextElement;
import com.aspose.slides.internal.text.TextRun;
import com.aspose.slides.internal.model.ThemeEntry;
import com.aspose.slides.internal.pages.PageViewport;
import com.aspose.slides.internal.properties.CornerRadii;
import com.aspose.slides.internal.properties.EnumProperty;
import com.aspose.slides.internal.properties.PropertyConverter;
import com.aspose.slides.internal.render.AbstractRenderer;
import com.aspose.slides.internal.render.ImagePlacement;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.rendering.RenderingError;
import com.aspose.slides.internal.resources.Cursor;
import com.aspose.slides.internal.resources.ImageManager;
import com.aspose.slides.internal.resources.ImageResource;
import com.aspose.slides.internal.resources.ListCursor;
import com.aspose.slides.internal.resources.LoadContext;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.structure.StructureElement;
import com.aspose.slides.internal.markup2.XmlSourceLoader;
import com.aspose.slides.internal.transform.MatrixConverter;
import com.aspose.slides.internal.util.ColorAdjuster;
import com.aspose.slides.internal.util.GlyphUtil;
import com.aspose.slides.internal.values.PropertyValue;
import com.aspose.slides.internal.values.UriUtil;
import com.aspose.slides.ms.System.Chars;
import com.aspose.slides.ms.System.DecimalValue;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Integers;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Trace;

import java.util.Comparator;
import java.util.Iterator;

public class FoPageRenderer extends AbstractRenderer
{
	protected double scale = 1.0;
	protected int pageCount = 0;
	protected int nestingDepth = 0;
	protected List<PageViewport> elements = new List<PageViewport>();
	/**
	 * Counts pages finished by renderPage; pushNode uses it to choose the page that receives a
	 * StyledArea when the state stack is empty, and it stays 0 when renderPage never ran.
	 */
	private int pageIndex = 0;

	protected boolean visible = true;
	protected boolean enabled = true;
	protected boolean transparentBackground = false;

	/**
	 * Set at the end of renderAllPages.
	 */
	private boolean rendered;

	/**
	 * Receives one PageBox per rendered page; when the constructor is given a list, pages are
	 * appended to that caller-owned list and ownsPages becomes false.
	 */
	private List<PageBox> pages = new List<PageBox>();
	private boolean ownsPages = true;

	/**
	 * Builds the transform from the current state to page space: it copies the top state's own
	 * transform, multiplies in each StyledArea ancestor's transform, and then adds the vertical
	 * stacking offset for the page count. An empty state stack yields a fresh identity result.
	 * beginElement uses it to map tag bounds into that space.
	 */
	private ArrangeResult currentTransform()
	{
		if (stateStack.size() == 0)
			return new ArrangeResult();

		ArrangeResult e = currentState().getTransform() != null ? currentState().getTransform().copy() : new ArrangeResult();
		StyledArea a = Operators.as(currentState().getParent(), StyledArea.class);
		while (a != null)
		{
			if (a.getTransform() != null)
				e.multiply(a.getTransform().copy(), 1);
			a = Operators.as(a.getParent(), StyledArea.class);
		}
		// stacks the pages vertically
		float f = (pages.size() - 1) * pages.get_Item(0).getHeight();
		// On the first page f is 0, so nothing is added; with three pages each 800 high the offset
		// is (3 - 1) * 800 = 1600.
		if (f > 0.0f)
			e.multiply(new ArrangeResult(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, f), 1);
		return e;
	}


	/**
	 * Opens a tag scope that must be closed by endElement. The new TagElement becomes a child of
	 * the enclosing one and the top of elementStack, and its counter starts at 0 so attachTag can
	 * count what gets tagged inside it. A non-empty name is also pushed on tagStack. The rectangle
	 * is mapped through currentTransform and stored in the context's tagBounds under the tag name,
	 * but only when that map exists and the name is non-empty.
	 */
	protected final void beginElement(String s, RectF t)
	{
		TagElement c = new TagElement();
		c.setTag(s);
		if (c.getTagName().length() > 0)
			tagStack.push(s);
		if (context.tagBounds != null && s.length() > 0)
			context.tagBounds.set_Item(c.getTagName(), currentTransform().transformRect(t.copy()).copy());
		c.setCounter(Integer.valueOf(0));
		if (elementStack.size() > 0)
			elementStack.peek().addChild(c);
		elementStack.push(c);
	}

	/**
	 * Closes the scope opened by beginElement. tagStack is popped only for a non-empty name,
	 * matching the push, so both stacks stay aligned. A TagElement that neither tagged any drawing
	 * element nor received nested tags has counter plus child count 0, and it is then added to the
	 * current state as well.
	 */
	protected final TagElement endElement()
	{
		TagElement c = elementStack.pop();
		if (c.getTagName().length() > 0)
			tagStack.pop();
		if (c != null && 0 == Operators.unbox(c.getCounter(), int.class).intValue() + c.getChildCount())
		{
			currentState().addChild(c);
		}
		return c;
	}
	/**
	 * The StyledArea that receives drawing output; fillRect and fillRectWithBrush test the result
	 * for null before using it.
	 */
	public final StyledArea currentState()
	{
		return stateStack.peek();
	}
	
	/**
	 * Gives the node the renderer's current fill paint and an identity transform if it has none.
	 * It then attaches the node under the current state, or under the page at pageIndex when no
	 * state is open, and makes it current. popState only pops, so the node stays in the tree.
	 */
	private void pushNode(StyledArea node)
	{
		node.setFillPaint(currentFillPaint);
		if (node.getTransform() == null)
			node.setTransform(new ArrangeResult());
		if (stateStack.size() > 0)
			currentState().addChild(node);
		else
			pages.get_Item(pageIndex).addChild(node);
		stateStack.push(node);
	}

	private void popState()
	{
		stateStack.pop();
	}

	/**
	 * Returns trait 8 as a string, or an empty string when the area lacks it; renderBlock and
	 * renderInlineContainer use it as the element id.
	 */
	protected final String getStringProperty(Area element)
	{
		return element.hasTrait(8) ? (String)element.getTrait(8) : Strings.EMPTY;
	}
	
	/**
	 * Layout values are in thousandths of a point, so each is divided by 1e3; for example, a
	 * currentX of 72000 becomes 72. The block rectangle is shifted by the area's translation and
	 * its space-before to give layoutedBounds. Ids starting with "td_" or "th_" get tag bounds of
	 * the allocated size, moved left by the start offset. layoutedBounds is then replaced by its
	 * page-space version, and that rectangle is registered as the block's link area. endElement
	 * runs in finally so the tag stacks stay balanced even if rendering throws.
	 */
	@Override
	protected void renderBlock(ElementNode m)
	{
		String id = getStringProperty((Area)m);
		RectF srcBounds = new RectF(currentX / 1e3f, currentBlock.getValue() / 1e3f, m.getWidth() / 1e3f, m.getHeight() / 1e3f);

		ArrangeResult transform = new ArrangeResult();
		transform.translate(m.getTranslateX() / 1e3f, m.getTranslateY() / 1e3f);
		transform.translate(0.0f, m.getSpaceBefore() / 1e3f);

		RectF layoutedBounds = transform.transformRect(srcBounds.copy()).copy();
		RectF clipBounds = layoutedBounds.copy();
		if (Strings.startsWith(id, "td_") || Strings.startsWith(id, "th_"))
		{
			// For a cell whose start offset is 2000 and allocated width 50000, the tag rectangle
			// starts 2 points further left and is 50 points wide.
			clipBounds = new RectF(clipBounds.getX() - m.getStartOffset() / 1e3f, clipBounds.getY(), m.getAllocatedWidth() / 1e3f, m.getAllocatedHeight() / 1e3f);
		}
		beginElement(id, clipBounds.copy());
		getClipArea(layoutedBounds.copy()).copyTo(layoutedBounds);
		try
		{
			super.renderBlock(m);
			registerLink(m, layoutedBounds.copy());
		}
		finally
		{
			endElement();
		}		
	}

	/**
	 * Registers this renderer with the context before reading options. The
	 * "transparent-page-background" option is cast to Boolean, so it must hold a Boolean value
	 * when present.
	 */
	public FoPageRenderer(RenderContext context, List<PageBox> collectPages, boolean hasSubPages)
	{
		super(context);
		if (collectPages != null)
		{
			pages = collectPages;
			ownsPages = false;
		}
		this.hasSubPages = hasSubPages;
		context.setRenderer(this);
		if (context.getRendererOptions().containsKey("transparent-page-background"))
			transparentBackground = (Boolean)(context.getRendererOptions().get_Item("transparent-page-background"));
	}

	@Override
	public RenderContext getContext()
	{
		return context;
	}

	@Override
	public String getMimeType()
	{
		return "application/X-fop-aps";
	}
	
	/**
	 * Stores the font info first, because setup reads it back through getFontInfo. The font
	 * manager is then configured with a single ConfiguredFontMapper that is built on the manager's
	 * font cache and given the context's base URI.
	 */
	@Override
	public void setupFontInfo(FontInfo pRenderer)
	{
		fontInfo = pRenderer;
		ConfiguredFontMapper mapper = new ConfiguredFontMapper(context.getFactory().getFontManager().getFontCache());
		mapper.setBaseUri(context.getBaseUri());
		FontMapper[] mappers = { mapper };
		context.getFactory().getFontManager().setup(getFontInfo(), mappers);
	}

	@Override
	public void startRenderer(Stream writer)
	{
		// Keeps the output stream in currentHandler before the base class starts.
		currentHandler = writer;
		super.startRenderer(writer);
	}

	/**
	 * Post-processing that needs every page from renderPage. Each page is rebuilt by AreaCollector
	 * and sorted by z-order. When sub-pages are enabled, pages are split by the body-region
	 * bounds, or by the full size of the first page when no body region was recorded. When any
	 * page had links, PageWriter then visits all pages.
	 */
	@Override
	public void renderAllPages()
	{
		for (int i = 0; i < pages.size(); i++)
		{
			// Each page gets its own collector, because AreaCollector accumulates state into the
			// PageBox it returns.
			AreaCollector c = new AreaCollector();
			c.traverse((TextElement)pages.get_Item(i));
			sortPageElements(c.getPageArea());
			pages.set_Item(i, c.getPageArea());
		}

		if (hasSubPages)
		{
			PageSplitter m = new PageSplitter(imageCache);

			RectF t = pageBounds;
			if (t.isEmpty())
			{
				t = new RectF(0.0f, 0.0f, pages.get_Item(0).getWidth(), pages.get_Item(0).getHeight());
			}
			t = t.copy();

			m.split(pages, t.copy());
		}

		if (collectingAreas)
		{
			PageWriter pWriter = new PageWriter();
			Iterator iterator = pages.iterator();
			try
			{
				while (iterator.hasNext())
				{
					pWriter.traverse((TextElement)(PageBox)iterator.next());
				}
			}
			finally
			{
				if (Operators.isAssignable(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}
		}

		// Reached even when no page was rendered; the RenderingError below is only constructed.
		rendered = true;

		if (pageIndex == 0)
			new RenderingError("No page could be rendered");
	}

	/**
	 * The first page that has a body region fixes pageBounds in points; for example, a view area
	 * 595000 wide gives 595. Each call appends a PageBox sized from the viewport, clears the state
	 * stack and pushes a fresh root StyledArea, so no state carries over from the previous page.
	 * After the base class renders the content, the page's pending links are turned into link
	 * boxes.
	 */
	@Override
	public void renderPage(PageViewport obj)
	{
		if (pageBounds.isEmpty())
		{
			Page c = obj.getPage();
			if (c != null)
			{
				RectF t = c.getBodyRegion().getViewArea().copy();
				pageBounds = new RectF(t.getX() / 1e3f, t.getY() / 1e3f, t.getWidth() / 1e3f, t.getHeight() / 1e3f);
			}
		}
		SizeF size = new SizeF(obj.getViewArea().getWidth() / 1e3f, obj.getViewArea().getHeight() / 1e3f);
		PageBox page = new PageBox(size.getWidth(), size.getHeight());
		pages.addItem(page);

		// The "root" TagElement is pushed only for the first page and is never popped here, so
		// tags from every page nest under it.
		if (pages.size() == 1)
		{
			TagElement t = new TagElement();
			t.setCounter(Integer.valueOf(0));
			t.setTag("root");
			elementStack.push(t);
		}
		
		stateStack.clear();

		StyledArea napkin = new StyledArea();
		pushNode(napkin);
		super.renderPage(obj);

		StyledArea linkArea = new StyledArea();
		linkArea.setFillPaint(PropertyConverter.toPropertyValue(EnumProperty.of(9, "AUTO")));
		// A page with links also sets collectingAreas, which makes renderAllPages run PageWriter
		// later.
		if (pendingLinks.size() > 0)
		{
			collectingAreas = true;
			// RectOrderComparator places a link rectangle that lies inside another after the
			// enclosing one.
			pendingLinks.sort(new RectOrderComparator());
			Iterator iterator = pendingLinks.iterator();
			try
			{
				while (iterator.hasNext())
				{
					LinkArea t = (LinkArea)iterator.next();
					UriAction action = Operators.as(t.getAction(), UriAction.class);
					// Only URI actions produce output: a LayoutBox whose Decoration carries the
					// URI and new-window flag, plus a closed rectangle figure covering the link
					// area.
					if (action != null)
					{
						LayoutBox b = new LayoutBox(new StrokeStyle(StockBrushes.DEFAULT_BRUSH));
						b.setDecoration(new Decoration(t.getRect().copy(), action.getUri(), action.isNewWindow()));
						FontEntry e = new FontEntry();
						e.setRectangle(t.getRect().copy());
						e.setClosed(true);
						b.addFigure(e);
						linkArea.addChild((TextElement)b);
					}
				}
			}
			finally
			{
				if (Operators.isAssignable(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			pendingLinks.clear();

			// linkArea is added straight to the page rather than to the state stack, and only when
			// it received at least one link box.
			if (linkArea.getChildCount() > 0)
				page.addChild(linkArea);
		}

		pageIndex++;
	}

	/**
	 * Sorts a page's direct children by z-order while keeping document order for ties. Each child
	 * is wrapped with its original index, the list is sorted, and the page's children are replaced
	 * in the new order. A null page is ignored.
	 */
	private static void sortPageElements(PageBox page)
	{
		if (page == null) return;
		List<IndexedItem> items = new List<IndexedItem>();
		for (int i = 0; i < page.getChildCount(); i++)
		{
			items.addItem(new IndexedItem(page.getChild(i), i));
		}

		items.sort(new ZOrderComparator());

		page.clearChildren();
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
				page.addChild(((IndexedItem)iterator.next()).getItem());
		}
		finally
		{
			if (Operators.isAssignable(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
	}

	/**
	 * beginPageState and endPageState must be paired, since each push here adds a StyledArea that
	 * later drawing calls fill.
	 */
	@Override
	protected void beginPageState()
	{
		pushNode(new StyledArea());
	}

	@Override
	protected void endPageState()
	{
		popState();
	}

	@Override
	protected void concatenateTransform(AffineTransform t)
	{
		// The matrix is appended to the current node's own transform, so it affects that node's
		// content.
		StyledArea node = currentState();
		node.getTransform().append(MatrixConverter.fromAffine(t));
	}


	/**
	 * Copies the six matrix entries. The linear part is kept as is, and the translation is divided
	 * by 1000 to convert thousandths of a point to points; for example, [1,0,0,1,5000,2000]
	 * becomes a pure translation by (5, 2). A null matrix raises NullReferenceException.
	 */
	public static AffineTransform toAffine(Matrix z)
	{
		if (null == z) throw new NullReferenceException("Matrix must not be null");
		double[] m = z.toArray();
		return new AffineTransform((float)m[0], (float)m[1], (float)m[2], (float)m[3], (float)m[4] / 1000f, (float)m[5] / 1000f);
	}
	
	/**
	 * Opens a new state for a viewport area, which endDocumentState closes again through
	 * endPageState. A non-empty clip rectangle is converted to points and added as a clip box
	 * before the viewport matrix is appended to the state's transform.
	 */
	@Override
	protected void startVParea(Matrix change, RectF clipRect)
	{
		beginPageState();
		if (!clipRect.isEmpty())
			clipRect(clipRect.getX() / 1000f, clipRect.getY() / 1000f, clipRect.getWidth() / 1000f, clipRect.getHeight() / 1000f);

		StyledArea state = currentState();

		state.getTransform().append(MatrixConverter.fromAffine(toAffine(change)));
	}

	@Override
	protected void endDocumentState()
	{
		endPageState();
	}

	@Override
	protected List<Object> breakOutOfStateStack()
	{
		return new List<Object>();
	}
	@Override
	protected void restoreStateStack(List<Object> data)
	{
	}
	@Override
	protected void updateColor(ArgbColor color, boolean isFillColor)
	{
		// The fill color is stored as the state's strokeColor and becomes fillRect's brush; the
		// other color is stored as outlineColor and becomes the pen in the rectangle fills.
		if (isFillColor)
			currentState().setStrokeColor(color.copy());
		else
			currentState().setOutlineColor(color.copy());
	}
	/**
	 * Path being built by moveTo and lineTo; fillCurrentPath hands it to the current state and
	 * resets it to null, so the next moveTo starts a new path.
	 */
	private LayoutBox currentPath = null;
	@Override
	protected void fillCurrentPath()
	{
		// Filling without a preceding moveTo or lineTo raises InvalidOperationException.
		if (currentPath == null)
			throw new InvalidOperationException("No current path available!");

		currentState().addChild(currentPath);
		currentPath = null;
	}
	@Override
	protected void closePath()
	{
		// Needs a path in progress. Only a last figure that already has segments is marked closed;
		// an empty figure is left unchanged.
		if (currentPath.getFigureCount() != 0 && ((FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1)).getSegmentCount() != 0)
			((FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1)).setClosed(true);
	}

	private PointF currentPoint = PointF.EMPTY.copy();

	/**
	 * Creates the path on the first call but adds no figure; lineTo creates the first figure. A
	 * new figure is added only when the last one already has segments, so repeated moveTo calls
	 * reuse one empty figure and only move currentPoint.
	 */
	@Override
	protected void moveTo(float x, float y)
	{
		if (currentPath == null)
		{
			currentPath = new LayoutBox();
			attachTag(currentPath);
		}

		currentPoint = new PointF(x, y);
		if (currentPath.getFigureCount() != 0 && ((FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1)).getSegmentCount() != 0)
		{
			FontEntry item = new FontEntry();
			attachTag(item);
			currentPath.addFigure(item);
		}
	}

	@Override
	protected void lineTo(float x, float y)
	{
		if (currentPath == null)
		{
			currentPath = new LayoutBox();
			attachTag(currentPath);
		}

		// The previous point becomes the start of a new segment; for example, moveTo(0,0),
		// lineTo(10,0), lineTo(10,5) gives one segment from (0,0) to (10,0), and then (10,5) is
		// appended to that segment's point list.
		PointF oldPoint = currentPoint.copy();
		currentPoint = new PointF(x, y);
		// The first lineTo of a figure makes the figure if needed and a segment from the previous
		// point; later calls add points to that segment, which must be a ThemeEntry.
		if (currentPath.getFigureCount() == 0 || ((FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1)).getSegmentCount() == 0)
		{
			if (currentPath.getFigureCount() == 0)
			{
				FontEntry figure = new FontEntry();
				attachTag(figure);
				currentPath.addFigure(figure);
			}
			ThemeEntry shape = new ThemeEntry(oldPoint.copy(), currentPoint.copy());
			attachTag(shape);

			((FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1)).addSegment(shape);
		}
		else
		{
			FontEntry path = (FontEntry)currentPath.getFigure(currentPath.getFigureCount() - 1);
			Operators.as(path.getSegment(path.getSegmentCount() - 1), ThemeEntry.class).getPoints().addItem(currentPoint.copy());
		}
	}

	/**
	 * Clips are expressed as a closed, tagged rectangle inside a LayoutBox added to the current
	 * state, so the clip becomes part of the tree.
	 */
	@Override
	protected void clipRect(float x, float y, float width, float height)
	{
		FontEntry path = new FontEntry();
		attachTag(path);
		LayoutBox box = new LayoutBox();
		attachTag(box);
		path.setRectangle(new RectF(x, y, width, height));
		path.setClosed(true);
		box.addFigure(path);
		currentState().addChild(box);
	}

	@Override
	protected void fillRect(float x, float y, float width, float height, BorderProps left, BorderProps top, BorderProps right, BorderProps bottom)
	{
		// A brush is made only when the state's fill color is set; otherwise the rectangle gets no
		// brush and at most an outline pen.
		if (currentState() == null) return;
		fillRectWithBrush(x, y, width, height, left, top, right, bottom, ArgbColor.notEquals(currentState().getStrokeColor(), ArgbColor.EMPTY) 
			? new SolidBrush(TextFormatter.toBrush(currentState().getStrokeColor().copy())) : null);
	}

	/**
	 * When all four border properties carry corner radii, a single closed rounded outline is built
	 * from four edge pieces appended clockwise: top, right, bottom, left. Each piece's corner
	 * points come from a different argument: top from left.radii, right from bottom.radii, bottom
	 * from top.radii, left from right.radii. Any missing radii give a plain closed rectangle
	 * instead. In both cases the pen comes from the outline color when set, and the brush from the
	 * argument when it is non-null.
	 */
	@Override
	protected void fillRectWithBrush(float x, float y, float width, float height, BorderProps left, BorderProps top, BorderProps right, BorderProps bottom, Brush fill)
	{
		if (currentState() == null) return;

		if (left != null && left.radii != null && top != null && top.radii != null && right != null && right.radii != null && bottom != null && bottom.radii != null)
		{
			LayoutBox box = new LayoutBox();
			if (ArgbColor.notEquals(currentState().getOutlineColor(), ArgbColor.EMPTY))
				box.setPen(new StrokeStyle(TextFormatter.toBrush(currentState().getOutlineColor().copy())));
			if (fill != null) box.setBrush(fill);
			RectF rect = new RectF(x, y, width, height);
			FontEntry path = new FontEntry();
			FontEntry leftBorder = ReferenceParser.topEdge(rect.copy(), new PointF(left.radii.topLeftX, left.radii.topLeftY), new PointF(left.radii.topRightX, left.radii.topRightY));
			for (int i = 0; i < leftBorder.getSegmentCount(); i++)
				path.addSegment(leftBorder.getSegment(i));
			FontEntry bottomBorder = ReferenceParser.rightEdge(rect.copy(), new PointF(bottom.radii.topRightX, bottom.radii.topRightY), new PointF(bottom.radii.bottomRightX, bottom.radii.bottomRightY));
			for (int i = 0; i < bottomBorder.getSegmentCount(); i++)
				path.addSegment(bottomBorder.getSegment(i));
			FontEntry rightBorder = ReferenceParser.bottomEdge(rect.copy(), new PointF(top.radii.bottomRightX, top.radii.bottomRightY), new PointF(top.radii.bottomLeftX, top.radii.bottomLeftY));
			for (int i = 0; i < rightBorder.getSegmentCount(); i++)
				path.addSegment(rightBorder.getSegment(i));
			FontEntry topBorder = ReferenceParser.leftEdge(rect.copy(), new PointF(right.radii.bottomLeftX, right.radii.bottomLeftY), new PointF(right.radii.topLeftX, right.radii.topLeftY));
			for (int i = 0; i < topBorder.getSegmentCount(); i++)
				path.addSegment(topBorder.getSegment(i));
			path.setClosed(true);
			box.addFigure(path);
			box.setFillMode(1);
			currentState().addChild((TextElement)box);
		}
		else
		{
			LayoutBox box = new LayoutBox();
			attachTag(box);
			if (ArgbColor.notEquals(currentState().getOutlineColor(), ArgbColor.EMPTY))
				box.setPen(new StrokeStyle(TextFormatter.toBrush(currentState().getOutlineColor().copy())));
			if (fill != null) box.setBrush(fill);
			FontEntry path = new FontEntry();
			attachTag(path);
			path.setRectangle(new RectF(x, y, width, height));
			path.setClosed(true);
			box.addFigure(path);
			box.setFillMode(0);
			currentState().addChild((TextElement)box);
		}
	}

	/**
	 * The first non-null radii, checked in the order left, top, right, bottom, become borderBox.
	 * When none is found, borderBox keeps its previous value until drawBorders clears it.
	 */
	@Override
	protected void setBorderRadii(BorderProps left, BorderProps top, BorderProps right, BorderProps bottom)
	{
		if (left != null && left.radii != null)
		{
			borderBox = left.radii;
		}
		else if (top != null && top.radii != null)
		{
			borderBox = top.radii;
		}
		else if (right != null && right.radii != null)
		{
			borderBox = right.radii;
		}
		else if (bottom != null && bottom.radii != null)
		{
			borderBox = bottom.radii;
		}
	}

	/**
	 * Wraps a closed polygon in its own LayoutBox and nests it in box; drawBorders uses it to add
	 * each side's wedge between the outer and inner corners.
	 */
	private static void addPathShape(LayoutBox box, PointF[] points)
	{
		LayoutBox shapeBox = new LayoutBox();
		FontEntry path = new FontEntry();
		path.setPoints(points);
		path.setClosed(true);
		shapeBox.addFigure(path);
		box.addChild(shapeBox);
	}


	/**
	 * Acts only when borderBox holds radii, using the strokes kept in borderImages by
	 * drawBorderLine. Each side with a stroke moves the edges of bounds inward and of innerBounds
	 * outward by half its width; bounds is changed in place. Each side is then drawn as a
	 * ReferenceParser edge with the borderBox radii plus a wedge polygon. Both fields are reset at
	 * the end, so the next block starts without stored strokes.
	 */
	@Override
	protected void drawBorders(RectF bounds)
	{
		RectF innerBounds = bounds.copy();

		if (borderBox != null)
		{
			if (borderImages[0] != null)
			{
				// For a top stroke 4 wide, aw is 2: bounds.Y grows by 2 and its height shrinks by
				// 2, while innerBounds moves up by 2 and grows by 2.
				float aw = borderImages[0][0].getWidth();
				aw /= 2.0f;
				bounds.setY(bounds.getY() + aw);
				bounds.setHeight(bounds.getHeight() - aw);

				innerBounds.setY(innerBounds.getY() - aw);
				innerBounds.setHeight(innerBounds.getHeight() + aw);
			}
			if (borderImages[1] != null)
			{
				float aw = borderImages[1][0].getWidth();
				aw /= 2.0f;
				bounds.setWidth(bounds.getWidth() - aw);
				innerBounds.setWidth(innerBounds.getWidth() + aw);
			}
			if (borderImages[2] != null)
			{
				float aw = borderImages[2][0].getWidth();
				aw /= 2.0f;
				bounds.setHeight(bounds.getHeight() - aw);
				innerBounds.setHeight(innerBounds.getHeight() + aw);
			}
			if (borderImages[3] != null)
			{
				float aw = borderImages[3][0].getWidth();
				aw /= 2.0f;
				bounds.setX(bounds.getX() + aw);
				bounds.setWidth(bounds.getWidth() - aw);

				innerBounds.setX(innerBounds.getX() - aw);
				innerBounds.setWidth(innerBounds.getWidth() + aw);
			}
			// Both points sit at half the height below the top and half the height in from each
			// side; bounds (0,0,100,20) give (10,10) and (90,10).
			PointF leftTop = new PointF(bounds.getX() + bounds.getHeight() / 2, bounds.getY() + bounds.getHeight() / 2);
			PointF rightTop = new PointF(bounds.getRight() - bounds.getHeight() / 2, bounds.getY() + bounds.getHeight() / 2);
			if (borderImages[0] != null)
			{
				LayoutBox layoutBox = new LayoutBox(borderImages[0][0]);
				layoutBox.addFigure(ReferenceParser.topEdge(bounds.copy(), new PointF(borderBox.topLeftX, borderBox.topLeftY), new PointF(borderBox.topRightX, borderBox.topRightY)));
				addPathShape(layoutBox, new PointF[] {leftTop, new PointF(innerBounds.getLeft(), innerBounds.getTop()), new PointF(innerBounds.getRight(), innerBounds.getTop()), rightTop });
				currentState().addChild((TextElement)layoutBox);
			}
			if (borderImages[1] != null)
			{
				LayoutBox layoutBox = new LayoutBox(borderImages[1][0]);
				layoutBox.addFigure(ReferenceParser.rightEdge(bounds.copy(), new PointF(borderBox.topRightX, borderBox.topRightY), new PointF(borderBox.bottomRightX, borderBox.bottomRightY)));
				addPathShape(layoutBox, new PointF[] {rightTop, new PointF(innerBounds.getRight(), innerBounds.getTop()), new PointF(innerBounds.getRight(), innerBounds.getBottom()) });
				currentState().addChild((TextElement)layoutBox);
			}
			if (borderImages[2] != null)
			{
				LayoutBox layoutBox = new LayoutBox(borderImages[2][0]);
				layoutBox.addFigure(ReferenceParser.bottomEdge(bounds.copy(), new PointF(borderBox.bottomRightX, borderBox.bottomRightY), new PointF(borderBox.bottomLeftX, borderBox.bottomLeftY)));
				addPathShape(layoutBox, new PointF[] {rightTop, new PointF(innerBounds.getRight(), innerBounds.getBottom()), new PointF(innerBounds.getLeft(), innerBounds.getBottom()), leftTop });
				currentState().addChild((TextElement)layoutBox);
			}
			if (borderImages[3] != null)
			{
				LayoutBox layoutBox = new LayoutBox(borderImages[3][0]);
				layoutBox.addFigure(ReferenceParser.leftEdge(bounds.copy(), new PointF(borderBox.bottomLeftX, borderBox.bottomLeftY), new PointF(borderBox.topLeftX, borderBox.topLeftY)));
				addPathShape(layoutBox, new PointF[] {leftTop, new PointF(innerBounds.getLeft(), innerBounds.getBottom()), new PointF(innerBounds.getLeft(), innerBounds.getTop()) });
				currentState().addChild((TextElement)layoutBox);
			}

			borderImages = new StrokeStyle[4][];
			borderBox = null;
		}
	}

	/**
	 * Stroke sets per side, indexed by borderID; drawBorders reads index 0 as top, 1 as right, 2
	 * as bottom and 3 as left.
	 */
	private StrokeStyle[][] borderImages = new StrokeStyle[4][];

	@Override
	protected void drawBorderLine(float leftWidth, float topWidth, float rightWidth, float bottomWidth, boolean leftBlend, boolean rightBlend, int borderStyle, ArgbColor color, int borderID)
	{
		// The four widths form an LTRB rectangle for the line. buildDecoration always runs and
		// draws the line itself when no radii are active; with radii, the returned strokes are
		// kept for drawBorders.
		StrokeStyle[] factory = buildDecoration(RectF.fromLTRB(leftWidth, topWidth, rightWidth, bottomWidth).copy(), leftBlend, rightBlend, borderStyle, color.copy());
		if (borderBox != null) 
			borderImages[borderID] = factory;
	}
	/**
	 * Gives the dash cap for a stroke: style 2 yields 2 and every other value yields 0.
	 */
	public static int dashPhase(int borderStyle)
	{
		switch(borderStyle)
		{
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * Sets the stroke as the box's pen and adds one tagged straight-line figure between the two
	 * points.
	 */
	private void addBorderSegment(LayoutBox b, StrokeStyle stroke, PointF from, PointF to)
	{
		b.setPen(stroke);
		FontEntry path = new FontEntry();
		attachTag(path);
		path.addLine(from.copy(), to.copy());
		b.addFigure(path);
	}

	/**
	 * The dashStyle argument sets both line caps and the endCap argument sets the line join. A
	 * dash pattern and dash cap are applied only when a pattern is given.
	 */
	private static StrokeStyle createStroke(ArgbColor color, float width, int dashStyle, int endCap, float miterLimit, float[] pattern)
	{
		StrokeStyle pen = new StrokeStyle(TextFormatter.toBrush(color.copy()));
		pen.setWidth(width);
		pen.setStartCap(dashStyle);
		pen.setEndCap(dashStyle);
		pen.setLineJoin(endCap);
		pen.setMiterLimit(miterLimit);
		if (pattern != null)
		{
			pen.setDashPattern(pattern);
			pen.setDashCap(dashPhase(dashStyle));
		}
		return pen;
	}

	/**
	 * Draws a border line into rect: skip true means a horizontal line along the width at the
	 * vertical center, false a vertical line along the height. Negative width or height returns an
	 * empty array and adds nothing. Single-stroke styles return their stroke and draw it only
	 * while borderBox is null, deferring to drawBorders otherwise. Styles 37, 55, 119 and 57
	 * return an empty array. The box is added to the current state for every style, even when
	 * empty.
	 */
	public final StrokeStyle[] buildDecoration(RectF rect, boolean skip, boolean isUp, int style, ArgbColor color)
	{
		float x = rect.getX();
		float y = rect.getY();
		float right = x + rect.getWidth();
		float bottom = y + rect.getHeight();
		float aw = rect.getWidth();
		float ah = rect.getHeight();
		StrokeStyle[] normalResult = new StrokeStyle[0];

		if (aw < 0 || ah < 0)
			return normalResult;

		LayoutBox b = new LayoutBox();
		attachTag(b);
		switch (style)
		{
		case 31:
		{
			// dashed line
			if (skip)
			{
				// The count is forced odd; an even count of 12 becomes 13.
				int segments = Operators.toInt32(Float.valueOf(aw / MathUtils.abs(2.0f * ah)), 13);
				if (segments % 2 == 0)
				{
					segments++;
				}
				float step = aw / segments;
				// A pen as thick as the rectangle, centered on its middle, covers it exactly; y 10
				// and height 4 give a line at 12 covering 10 to 14.
				float addY = y + ah / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), ah, 0, 0, 10.0f, new float[] { 3.0f, 2.0f }) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(x, addY), new PointF(right, addY));
			}
			else
			{
				int segments = Operators.toInt32(Float.valueOf(ah / MathUtils.abs(2.0f * aw)), 13);
				if (segments % 2 == 0)
				{
					segments++;
				}
				float step = ah / segments;
				float addX = x + aw / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), aw, 0, 0, 10.0f, new float[] { 3.0f, 2.0f }) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(addX, y), new PointF(addX, bottom));
			}
		}
		break;
		case 36:
		{
			// dotted line
			if (skip)
			{
				int segments = Operators.toInt32(Float.valueOf(aw / MathUtils.abs(2.0f * ah)), 13);
				if (segments % 2 == 0)
				{
					segments++;
				}
				float step = aw / segments;
				float addY = y + ah / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), ah, 2, 0, 10.0f, new float[] { 0.0f, 2.0f }) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(x, addY), new PointF(right, addY));
			}
			else
			{
				int segments = Operators.toInt32(Float.valueOf(ah / MathUtils.abs(2.0f * aw)), 13);
				if (segments % 2 == 0)
				{
					segments++;
				}
				float step = ah / segments;
				float addX = x + aw / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), aw, 2, 0, 10.0f, new float[] { 0.0f, 2.0f }) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(addX, y), new PointF(addX, bottom));
			}
		}
		break;
		case 37:
		{
			// two parallel lines
			if (skip)
			{
				// The height is split into thirds, and each line is a third thick and centered in
				// the first and third thirds; with y 0 and height 9, the lines sit at 1.5 and 7.5,
				// leaving the middle third empty.
				float step = ah / 3.0f;
				float addY = y + step / 2.0f;
				float addY2 = addY + step + step;
				StrokeStyle[] strokes = { createStroke(color.copy(), step, 1, 0, 10.0f, null) };
				addBorderSegment(b, strokes[0], new PointF(x, addY), new PointF(right, addY));
				addBorderSegment(b, strokes[0], new PointF(x, addY2), new PointF(right, addY2));
			}
			else
			{
				float step = aw / 3.0f;
				float addX = x + step / 2.0f;
				float addX2 = addX + step + step;
				StrokeStyle[] strokes = { createStroke(color.copy(), step, 1, 0, 10.0f, null) };
				addBorderSegment(b, strokes[0], new PointF(addX, y), new PointF(addX, bottom));
				addBorderSegment(b, strokes[0], new PointF(addX2, y), new PointF(addX2, bottom));
			}
		}
		break;
		case 55:
		case 119:
		{
			// three lines, the outer ones shaded in opposite directions
			float angleFactor = style == 55 ? 0.4f : -0.4f;
			if (skip)
			{
				ArgbColor color2 = ColorAdjuster.adjust(color.copy(), -angleFactor).copy();
				ArgbColor color3 = ColorAdjuster.adjust(color.copy(), angleFactor).copy();
				float step = ah / 3.0f;
				float addY = y + step / 2.0f;
				StrokeStyle[] strokes = { createStroke(color2.copy(), step, 1, 0, 10.0f, null), createStroke(color.copy(), step, 1, 0, 10.0f, null),
						createStroke(color3.copy(), step, 1, 0, 10.0f, null) };
				addBorderSegment(b, strokes[0], new PointF(x, addY), new PointF(right, addY));
				addBorderSegment(b, strokes[1], new PointF(x, addY + step), new PointF(right, addY + step));
				addBorderSegment(b, strokes[2], new PointF(x, addY + step + step), new PointF(right, addY + step + step));
			}
			else
			{
				ArgbColor color2 = ColorAdjuster.adjust(color.copy(), -angleFactor).copy();
				ArgbColor color3 = ColorAdjuster.adjust(color.copy(), angleFactor).copy();
				float step = aw / 3.0f;
				float addX = x + step / 2.0f;
				StrokeStyle[] strokes = { createStroke(color2.copy(), step, 1, 0, 10.0f, null), createStroke(color.copy(), step, 1, 0, 10.0f, null),
						createStroke(color3.copy(), step, 1, 0, 10.0f, null) };
				addBorderSegment(b, strokes[0], new PointF(addX, y), new PointF(addX, bottom));
				addBorderSegment(b, strokes[1], new PointF(addX + step, y), new PointF(addX + step, bottom));
				addBorderSegment(b, strokes[2], new PointF(addX + step + step, y), new PointF(addX + step + step, bottom));
			}
		}
		break;
		case 57:
			break;
		case 67:
		case 101:
		{
			// single line, shaded depending on the side
			float angleFactor = style == 101 ? 0.4f : -0.4f;
			if (skip)
			{
				// The color argument itself is overwritten with the adjusted color. For style 101,
				// isUp true adjusts by +0.4 and false by -0.4; style 67 reverses these signs.
				ColorAdjuster.adjust(color.copy(), (isUp ? 1 : -1) * angleFactor).copyTo(color);
				float addY = y + ah / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), ah, 1, 0, 10.0f, null) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(x, addY), new PointF(right, addY));
			}
			else
			{
				ColorAdjuster.adjust(color.copy(), (isUp ? 1 : -1) * angleFactor).copyTo(color);
				float addX = x + aw / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), aw, 1, 0, 10.0f, null) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(addX, y), new PointF(addX, bottom));
			}
		}
		break;
		default:
		{
			if (skip)
			{
				float addY = y + ah / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), ah, 1, 0, 10.0f, null) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(x, addY), new PointF(right, addY));
			}
			else
			{
				float addX = x + aw / 2.0f;
				normalResult = new StrokeStyle[] { createStroke(color.copy(), aw, 1, 0, 10.0f, null) };
				if (borderBox == null)
					addBorderSegment(b, normalResult[0], new PointF(addX, y), new PointF(addX, bottom));
			}
		}
		break;
		}
		currentState().addChild((TextElement)b);
		return normalResult;
	}
	
	/**
	 * currentX is restored to its starting value plus the allocated width, so the inline advance
	 * does not depend on what rendering moved, and hidden text still takes its space. Visible text
	 * gets its background, then glyphs inside a state translated to the start offset and baseline
	 * in points, then decorations using the area's boolean trait 4.
	 */
	@Override
	protected void renderText(TextArea n)
	{
		int prevLeft = currentX;

		if (isDisplayed(n))
		{
			renderInlineAreaBackground((InlineArea)n);
			int left = currentX + n.getStartOffset();
			int top = currentBlock.getValue() + n.getBlockOffset() + n.getBaselineOffset();
			FontMetrics textMetrics = getFontMetrics((Area)n);

			beginPageState();
			ArrangeResult e = new ArrangeResult();
			e.translate(left / 1e3f, top / 1e3f);
			layoutText(n, e, textMetrics);
			endPageState();

			renderTextDecoration((Typeface)fontInfo.getFonts().get_Item(textMetrics.getFontKey()), n.getBooleanTrait(4), n, top, left);
		}
		currentX = prevLeft + n.getAllocatedWidth();
	}

	/**
	 * Walks from the area up through its parents; the first non-zero display value decides, where
	 * 57 means hidden and any other non-zero value means shown. When all are zero the area counts
	 * as shown.
	 */
	private static boolean isDisplayed(Area node)
	{
		do
		{
			if (node.getDisplay() != 0)
				return node.getDisplay() != 57;
			node = node.getParent();
		} while (node != null);

		return true;
	}
	/**
	 * Increments the counter of the innermost open TagElement, which lets endElement tell that
	 * something was tagged, and gives the entry the innermost tag name when one is open. It does
	 * nothing while elementStack is empty.
	 */
	protected final void attachTag(TextElement entry)
	{
		if (elementStack.size() > 0)
		{
			TagElement c = Operators.as(elementStack.peek(), TagElement.class);
			if (c != null)
			{
				c.setCounter(Integer.valueOf(Operators.unbox(c.getCounter(), int.class).intValue() + 1));
				if (tagStack.size() > 0)
					entry.setTag(tagStack.peek());
			}
		}
	}

	/**
	 * Uses the color for both brushes and measures the text for the run height. The transform
	 * object is stored as given, which is why small-caps glyphs are drawn with a scaled copy
	 * rather than the shared matrix.
	 */
	protected void drawGlyphRun(RenderFont font, ArgbColor color, PointF offset, String text, ArrangeResult e)
	{
		TextRun t = new TextRun(font, TextFormatter.toBrush(color.copy()),
			TextFormatter.toBrush(color.copy()), offset.copy(),
			text, font.measure(text).getHeight(), 0.0f);
		t.setTransform(e);
		currentState().addChild(t);
		attachTag(t);
	}

	/**
	 * Places the words and spaces of one text area along a horizontal pen position, relOffset,
	 * kept in points as a decimal. Words are drawn glyph by glyph for small caps or letter spacing
	 * and otherwise as one run. After each word, the offset advances by its measured width plus
	 * any letter-spacing total, rounded to thousandths. Any child other than a word or space
	 * raises InvalidOperationException.
	 */
	public final void layoutText(TextArea n, ArrangeResult e, FontMetrics fm)
	{
		ArgbColor color = Operators.unbox(n.getTrait(7), ArgbColor.class).copy();
		RenderFont font = fm.getFont();
		DecimalValue relOffset = Operators.toDecimal(0, 9).copy();

		Cursor en = new ListCursor<>(n.getChildren());
		while (en.moveNext())
		{
			InlineArea childNode = (InlineArea)en.getCurrent();
			if (Operators.is(childNode, WordArea.class))
			{
				WordArea ftn = (WordArea)childNode;
				String text = ftn.getWord();
				int[] gAdvances = ftn.getLetterAdjustments();
				float currentAdvance = 0.0f;
				if (gAdvances != null || n.getLetterSpacing() != 0 || n.getWordSpacing() != 0)
				{
					int[] advances = measureGlyphs(text, fm, n, gAdvances);
					float glyphAdvance = 0.0f;
					for (int i = 0; i < advances.length; i++)
					{
						glyphAdvance += advances[i] / 1000f;
					}
				}

				// small caps: lowercase letters are drawn as scaled uppercase glyphs
				if (fm.getFontVariant() == 131)
				{
					float capHeight = font.getFamily().toEmUnits((float)font.getFamily().getCapHeight(), font.getSize());
					float xHeight = font.getFamily().toEmUnits((float)font.getFamily().getXHeight(), font.getSize());
					double leftEdge = Operators.toDouble(relOffset, 15);
					for (int i = 0; i < text.length(); i++)
					{
						char g = text.charAt(i);
						float fullW = fm.getCharWidth(g);
						if (Chars.isLower(g))
						{
							char smallG = Chars.toUpper(g);
							float smallW = fm.getCharWidth(smallG);
							ArrangeResult mat = e.copy();
							// The uppercase glyph is stretched to the lowercase character's width
							// and shrunk to x-height; with fullW 500 and smallW 600, x scales by
							// about 0.833.
							mat.scale(fullW / smallW, xHeight / capHeight);
							// The x position is pre-divided by the same width ratio, so after
							// scaling the glyph still starts at leftEdge; 10 * 600/500 = 12 scales
							// back to 10. The result is rounded to thousandths.
							double glyphX = Operators.toInt32(Double.valueOf(smallW / fullW * (leftEdge * 1000.0)), 14) / 1000.0;
							drawGlyphRun(font, color.copy(), new PointF((float)glyphX, 0.0f), Strings.repeat(smallG, 1), mat);
						}
						else
						{
							drawGlyphRun(font, color.copy(), new PointF((float)leftEdge, 0.0f), Strings.repeat(g, 1), e);
						}

						// Character widths are in thousandths of the font size, hence the division
						// by 1000.
						leftEdge += (double)(fullW / 1000.0f);
					}

				}
				else
				{
					if (n.getLetterSpacing() != 0)
					{
						double offset = Operators.toDouble(relOffset, 15);
						// Makes the word's final advance include the spacing after every
						// character; "abc" with spacing 200 adds 0.6.
						currentAdvance += n.getLetterSpacing() * text.length() / 1000.0f;
						for (int i = 0; i < text.length(); i++)
						{
							char g = text.charAt(i);
							float advance = fm.getCharWidth(g);
							drawGlyphRun(font, color.copy(), new PointF((float)offset, 0.0f), Strings.repeat(g, 1), e);
							offset += (double)((advance + n.getLetterSpacing()) / 1000.0f);
						}
					}
					else
					{
						drawGlyphRun(font, color.copy(), new PointF(Operators.toSingle(relOffset, 15), 0.0f), text, e);
					}
				}

				DecimalValue.add(relOffset, Operators.toDecimal(Float.valueOf(Operators.toInt32(Float.valueOf((font.measure(text).getWidth() + currentAdvance) * 1000.0f), 13) / 1000.0f), 13)).copyTo(relOffset);
			}
			else if (Operators.is(childNode, SpaceArea.class))
			{
				SpaceArea tp = (SpaceArea)childNode;
				String capText = tp.getSpace();
				// The advance uses the width of the first space character. Adjustable spaces add
				// word and letter spacing; with a width of 250, word spacing 100 and letter
				// spacing 50, the advance is 0.4, and otherwise 0.25.
				char g = capText.charAt(0);
				int nextChar = tp.isAdjustable() ? (n.getWordSpacing() + n.getLetterSpacing()) : 0;
				drawGlyphRun(font, color.copy(), new PointF(Operators.toSingle(relOffset, 15), 0.0f), capText, e);
				DecimalValue.add(relOffset, Operators.toDecimal(Float.valueOf((fm.getCharWidth(g) + nextChar) / 1000.0f), 13)).copyTo(relOffset);
			}
			else
			{
				throw new InvalidOperationException("Unsupported child element: " + childNode);
			}
		}
	}

	/**
	 * Computes per-character advances in thousandths: glyph width, plus the next character's
	 * letter adjustment and the letter spacing for every character but the last, plus word spacing
	 * for space glyphs. For width 500, next adjustment -20 and spacing 30 the result is 510. A
	 * surrogate pair is measured as one code point and stored at the low surrogate's index, so the
	 * high surrogate's slot stays 0.
	 */
	private static int[] measureGlyphs(String text, FontMetrics fonfm, TextArea n, int[] gAdvances)
	{
		int textLen = text.length();
		int[] advances = new int[textLen];
		for (int i = 0; i < textLen; i++)
		{
			int g = text.charAt(i);
			if (Chars.isHighSurrogate(text.charAt(i)))
			{
				g = Chars.toCodePoint(text.charAt(i), text.charAt(i + 1));
				i++;
			}
			int spaceWidth = fonfm.mapChar(g);
			int ls;
			if (GlyphUtil.isSpace(spaceWidth))
			{
				ls = n.getWordSpacing();
			}
			else
			{
				ls = 0;
			}
			advances[i] = fonfm.getGlyphWidth(spaceWidth) + (gAdvances != null && i < textLen - 1 ? gAdvances[i + 1] : 0) + (i < textLen - 1 ? n.getLetterSpacing() : 0) + ls;

		}

		return advances;
	}

	@Override
	protected void renderLeader(Leader n)
	{
		renderInlineAreaBackground((InlineArea)n);

		// The rule thickness is converted to points and used as the stroke width of one horizontal
		// line spanning the leader's width from its start offset; the base class then runs its own
		// leader handling.
		float height = n.getRuleThickness() / 1e3f;
		float left = (currentX + n.getStartOffset()) / 1e3f;
		float top = (currentBlock.getValue() + n.getBlockOffset() + height / 2.0f) / 1e3f;
		float right = (currentX + n.getStartOffset() + n.getWidth()) / 1e3f;
		ArgbColor ll = Operators.unbox(n.getTrait(7), ArgbColor.class).copy();
		PointF from = new PointF(left, top);
		PointF to = new PointF(right, top);
		LayoutBox b = new LayoutBox();
		addBorderSegment(b, createStroke(ll.copy(), height, 1, 0, 10.0f, null), from.copy(), to.copy());
		currentState().addChild((TextElement)b);

		super.renderLeader(n);
	}

	@Override
	public void renderInlineContainer(InlineContainer n, RectF clip)
	{
		// The clip rectangle is relative to the current position and in thousandths of a point; it
		// is shifted and converted to points first.
		RectF clipRect = new RectF((currentX + clip.getX()) / 1e3f, (currentBlock.getValue() + clip.getY()) / 1e3f, clip.getWidth() / 1e3f, clip.getHeight() / 1e3f);
		String id = getStringProperty(n);
		// A tag scope is opened only for a non-empty id, and finally closes it under the same test
		// so the stacks stay balanced.
		if (id.length() > 0)
			beginElement(id, clipRect.copy());
		try
		{
			renderInlineContent(n.getContent(), clip.copy(), false);
			registerLink((Area)n, getClipArea(clipRect.copy()).copy());
		}
		finally
		{
			if (id.length() > 0)
				endElement();
		}
	}

	private Stream currentHandler;
	/**
	 * Open StyledArea containers; the top receives drawing output, and renderPage clears the stack
	 * at the start of each page.
	 */
	private Stack<StyledArea> stateStack = new Stack<StyledArea>();
	/**
	 * Names of open non-empty tags; attachTag stamps the top one on each new element.
	 */
	protected Stack<String> tagStack = new Stack<String>();
	/**
	 * Empty until renderPage records the first body region in points; renderAllPages splits pages
	 * by it.
	 */
	private RectF pageBounds = RectF.EMPTY.copy();
	private boolean hasSubPages = false;
	/**
	 * Open TagElements, with the "root" element from the first page at the bottom.
	 */
	private Stack<TagElement> elementStack = new Stack<TagElement>();

	/**
	 * Link rectangles found while rendering one page; renderPage turns them into link boxes and
	 * empties the list.
	 */
	private List<LinkArea> pendingLinks = new List<LinkArea>();
	private LinkCache linkCache = new LinkCache();
	private boolean collectingAreas = false;


	@Override
	protected void drawImage(String path, RectF bounds, IGenericDictionary<DocumentKey, String> documentObject, boolean resource)
	{
		String fileName = UriUtil.normalize(path);
		ImageManager ds = getContext().getFactory().getImageManager();
		Object s = null;
		try
		{
			LoadContext metadata = getContext().getLoadContext();

			// A missing resource returns quietly without drawing anything.
			ImageResource res = ds.findResource(fileName, metadata);
			if (res == null)
				return;
			BitmapImage img = ds.loadImage(res, metadata);
			MemoryStream stream = new MemoryStream();
			// The decoded image is written back in its own raw format and embedded as bytes in the
			// element.
			img.save(stream, img.getRawFormat());

			beginPageState();
			// verticalOffset is added only to images that start above the block, meaning a
			// negative y.
			if (verticalOffset != 0 && bounds.getY() < 0.0f)
				bounds.setY(bounds.getY() + verticalOffset);
			ImageElement image = new ImageElement(new PointF((currentX + bounds.getX()) / 1e3f,
				(currentBlock.getValue() + bounds.getY()) / 1e3f),
				new SizeF(bounds.getWidth() / 1e3f, bounds.getHeight() / 1e3f),
				stream.toArray());
			// Recorded in imageCache, which renderAllPages hands to PageSplitter.
			imageCache.addItem(image, Boolean.valueOf(true));
			ContainerBox box = new ContainerBox();
			box.addChild(image);
			currentState().addChild(box);
			attachTag(image);
			endPageState();
		}
		catch (IOException ex)
		{
			// A load failure is only traced, and no element is added.
			Trace.getDefault().writeLine("Error: Image loading");
		}
	}

	@Override
	protected ImagePlacement placeImage(int imageIndex, int imageCount,
			   int outerWidth, int outerHeight,
			   Dictionary<DocumentKey, String> documentProperties)
	{
		return super.placeImage(imageIndex, imageCount, outerWidth, outerHeight, documentProperties);
	}

	@Override
	protected void beginPage()
	{
	}

	/**
	 * Only content loaded by XmlSourceLoader is drawn: its document's elements are added under a
	 * new StyledArea translated to the current position in points. Other foreign content adds
	 * nothing.
	 */
	@Override
	public void renderForeignObject(ForeignObject page, RectF clip)
	{

		beginPage();

		XmlSourceLoader xmlPage = Operators.as(page.content, XmlSourceLoader.class);
		if (xmlPage != null)
		{
			int x = currentX;
			int y = currentBlock.getValue();
			ArrangeResult e = new ArrangeResult();
			e.translate(x / 1e3f, y / 1e3f);
			StyledArea napkin = new StyledArea();
			napkin.setTransform(e);
			napkin.setFillPaint(currentFillPaint);
			for (int i = 0; i < xmlPage.document.getCount(); i++)
				napkin.addChild(xmlPage.document.getElement(i));
			currentState().addChild(napkin);
		}
	}

	/**
	 * Maps a rectangle from the current state to page space. It collects transforms from the
	 * current state up through every ContainerBox parent (innermost first), reverses the list, and
	 * appends the transforms outermost first before transforming the rectangle. Unlike
	 * currentTransform, it follows ContainerBox parents rather than only StyledArea ones, and it
	 * adds no page stacking offset.
	 */
	protected final RectF getClipArea(RectF originalClip)
	{
		RectF clipArea = originalClip;
		ContainerBox ps = currentState();
		List<ArrangeResult> clips = new List<ArrangeResult>();
		do
		{			
			if (ps.getTransform() != null)
				clips.addItem(ps.getTransform());
			ps = Operators.as(ps.getParent(), ContainerBox.class);
		} while (ps != null);

		ArrangeResult e = new ArrangeResult();
		clips.reverse();
		Iterator iterator = clips.iterator();
		try
		{
			while (iterator.hasNext())
				e.append((ArrangeResult)iterator.next());
		}
		finally
		{
			if (Operators.isAssignable(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		return e.transformRect(clipArea.copy());
	}


	/**
	 * Queues a link rectangle for the current page. Trait 1 is read as an internal link and, when
	 * present, ends processing without queuing anything. Otherwise trait 2 is read as an external
	 * link, and only a non-empty URI produces a UriAction from linkCache. That action gets the
	 * structure element from trait 37 before a LinkArea is added to pendingLinks.
	 */
	protected final void registerLink(Area element, RectF rect)
	{
		LinkAction linkInfo = null;
		boolean isInternal = false;
		LinkTraits.InternalLink link = (LinkTraits.InternalLink)element.getTrait(1);
		if (link != null)
		{
			isInternal = true;
			String file = link.getFile();
			String pageAddr = link.getPage();
			boolean isExternal = (file != null && file.length() > 0);
			boolean isInternalPage = (pageAddr != null && pageAddr.length() > 0);
		}
		if (!isInternal)
		{
			LinkTraits.ExternalLink slink = (LinkTraits.ExternalLink)element.getTrait(2);
			if (slink != null)
			{
				String uri = slink.getUri();
				if (uri != null && uri.length() > 0)
				{
					isInternal = true;
					UriAction l = new UriAction(uri, slink.isNewWindow());
					linkInfo = linkCache.getOrCreate(l);
				}
			}
		}

		if (isInternal && linkInfo != null)
		{
			linkInfo.setStructureElement((StructureElement)element.getTrait(37));
			LinkArea e = new LinkArea(linkInfo, rect.copy());
			pendingLinks.addItem(e);
		}
	}
	
	@Override
	protected void renderImageArea(ImageArea image)
	{
		// The page-space rectangle is taken before the base class renders the image, from the same
		// state, and is then registered as the image's link area.
		RectF rect = new RectF(currentX / 1e3f, currentBlock.getValue() / 1e3f + image.getBlockOffset() / 1e3f, image.getWidth() / 1e3f, image.getHeight() / 1e3f);

		getClipArea(rect.copy()).copyTo(rect);
		super.renderImageArea(image);

		registerLink(image, rect.copy());
	}

	/**
	 * Corner radii of the current block's border, set by setBorderRadii and cleared by
	 * drawBorders; while non-null, buildDecoration leaves single-stroke lines to drawBorders.
	 */
	private CornerRadii borderBox = null;
	private Dictionary<TextElement, Boolean> imageCache = new Dictionary<TextElement, Boolean>();

	/**
	 * Rebuilds a page: visitPage starts an empty PageBox of the same size. Each container entered
	 * gets a StyledArea chain that repeats the clips and transforms of all open containers, and
	 * leaf elements go into the innermost node of the current chain. When the outermost container
	 * is left, every queued chain root with children is appended to the new page in entry order.
	 */
	public static class AreaCollector extends ElementVisitor
	{
		private PageBox origin;

		/**
		 * collectorStack holds the open source containers, styleStack the innermost built node for
		 * each, and pendingQueue the chain roots waiting to be placed on the page.
		 */
		private Stack<ContainerBox> collectorStack = new Stack<ContainerBox>();
		private Stack<ContainerBox> styleStack = new Stack<ContainerBox>();
		private Queue<ContainerBox> pendingQueue = new Queue<ContainerBox>();

		public final PageBox getPageArea()
		{
			return origin;
		}

		private LeafBox peekCollector()
		{
			return styleStack.peek();
		}

		@Override
		public void visitPage(PageBox page)
		{
			origin = new PageBox(page.getWidth(), page.getHeight());
		}

		/**
		 * Walks the open containers from the last array entry to the first. The last decoration
		 * found and the last fill paint whose type isn't 9 win. Transforms of unclipped containers
		 * are multiplied into e. A clipped container starts a new StyledArea with its clip and
		 * transform, preceded by a transform-only node when e is not identity, and e then
		 * restarts. The innermost node is returned, and a remaining non-identity e becomes one
		 * more child node.
		 */
		private StyledArea buildStyledArea()
		{
			ArrangeResult e = new ArrangeResult();
			PropertyValue fillPaint = FoPageRenderer.DEFAULT_FILL_PAINT;
			StyledArea napkin = null;
			ContainerBox[] es = collectorStack.toArray(new ContainerBox[0]);

			Decoration decoration = null;

			for (int i = es.length - 1; i >= 0; i--)
			{
				ContainerBox ss = Operators.as(es[i], StyledArea.class);
				if (ss != null && ss.getDecoration() != null)
					decoration = ss.getDecoration();
				if (ss != null && ((StyledArea)ss).getFillPaint().getType() != 9)
					fillPaint = ((StyledArea)ss).getFillPaint();
				else if (ss == null)
					ss = Operators.as(es[i], ContainerBox.class);
				if (ss.getClip() != null)
				{
					StyledArea napkin_a = new StyledArea();
					if (ss.getClip() != null)
						napkin_a.setClip(ss.getClip().copy());
					if (ss.getTransform() != null)
						napkin_a.setTransform(ss.getTransform().copy());
					if (!e.isIdentity())
					{
						StyledArea clipNode = new StyledArea();
						clipNode.setTransform(e);
						e = new ArrangeResult();
						clipNode.addChild(napkin_a);
						if (napkin != null)
							napkin.addChild(clipNode);
					}
					else
					{
						if (napkin != null)
							napkin.addChild(napkin_a);
					}
					napkin = napkin_a;
				}
				else
				{
					if (ss.getTransform() != null)
					{
						e.multiply(ss.getTransform().copy(), 0);
					}
				}
			}

			if (napkin == null)
			{
				napkin = new StyledArea();
				napkin.setTransform(e);
			}
			else
			{
				if (!e.isIdentity())
				{
					StyledArea clipNode = new StyledArea();
					clipNode.setTransform(e);
					napkin.addChild(clipNode);
					napkin = clipNode;
				}
			}
			napkin.setFillPaint(fillPaint);
			if (decoration != null)
				napkin.setDecoration(decoration);
			return napkin;
		}

		/**
		 * The innermost node receives the leaf elements, and the chain root is queued. The root
		 * takes the innermost node's fill paint, the value ZOrderComparator later sorts the page's
		 * top-level groups by.
		 */
		@Override
		public void enterArea(ContainerBox cbox)
		{
			collectorStack.push(cbox);
			StyledArea napkin = buildStyledArea();
			styleStack.push(napkin);
			if (napkin.getParent() != null)
			{
				PropertyValue fillPaint = napkin.getFillPaint();
				napkin = findRoot(napkin.getParent());
				napkin.setFillPaint(fillPaint);
			}
			pendingQueue.enqueue(napkin);
		}

		/**
		 * Follows parent links to the top; the cast holds because buildStyledArea builds chains
		 * only from StyledArea nodes.
		 */
		private StyledArea findRoot(TextElement textElement)
		{
			if (textElement.getParent() == null)
				return (StyledArea)textElement;

			return findRoot(textElement.getParent());
		}

		@Override
		public void leaveArea(ContainerBox cbox)
		{
			collectorStack.pop();
			styleStack.pop();
			// Flushing waits until the outermost container closes; roots that never received
			// children are dropped.
			if (collectorStack.size() == 0)
			{
				while (pendingQueue.size() != 0)
				{
					StyledArea newArea = (StyledArea)pendingQueue.dequeue();
					if (newArea.getChildCount() > 0)
					{
						origin.addChild(newArea);
					}
				}
			}
		}

		/**
		 * Every leaf visit below follows one rule: the element goes into the node built for the
		 * innermost open container.
		 */
		@Override
		public void visitTextRun(TextRun node)
		{
			peekCollector().addChild(node);
		}

		@Override
		public void visitLayoutBox(LayoutBox box)
		{
			peekCollector().addChild(box);
		}

		@Override
		public void visitImage(ImageElement img)
		{
			peekCollector().addChild(img);
		}

		@Override
		public void visitFillStyle(FillStyle fillStyle)
		{
			peekCollector().addChild(fillStyle);
		}

		@Override
		public void visitPath(PathElement path)
		{
			peekCollector().addChild(path);
		}

		@Override
		public void visitTextDecoration(TextDecoration decoration)
		{
			peekCollector().addChild(decoration);
		}

		@Override
		public void visitLink(LinkElement link)
		{
			peekCollector().addChild(link);
		}

		@Override
		public void visitPicture(PictureElement image)
		{
			peekCollector().addChild(image);
		}

		@Override
		public void visitBox(BoxElement box)
		{
			peekCollector().addChild(box);
		}

		@Override
		public void visitParameter(ParameterElement params)
		{
			peekCollector().addChild(params);
		}

		@Override
		public boolean visitTag(TagElement container)
		{
			peekCollector().addChild(container);
			return true;
		}
	}

	public static class ZOrderComparator implements Comparator
	{
		/**
		 * When both items are StyledAreas, their fill paint values, converted to int, are
		 * compared; otherwise both sides use their original indices. Equal values fall back to the
		 * indices, so values 2 and 1 put the second item first, while values 0 and 0 keep document
		 * order.
		 */
		public final int compareItems(IndexedItem x, IndexedItem y)
		{
			StyledArea xStyle = Operators.as(x.getItem(), StyledArea.class);
			StyledArea yStyle = Operators.as(y.getItem(), StyledArea.class);

			int xZ = xStyle != null && yStyle != null ? Operators.toInt32(Double.valueOf(xStyle.getFillPaint().getValue()), 14) : x.getIndex();
			int yZ = xStyle != null && yStyle != null ? Operators.toInt32(Double.valueOf(yStyle.getFillPaint().getValue()), 14) : y.getIndex();

			if (xZ == yZ)
			{
				xZ = x.getIndex();
				yZ = y.getIndex();
			}
			return Integers.compare(xZ, yZ);
		}

		@Override
		public int compare(Object x, Object y)
		{
			return compareItems((IndexedItem)x, (IndexedItem)y);
		}
	}

	/**
	 * Pairs a page child with its original position, so sorting can keep document order for ties.
	 */
	public static class IndexedItem
	{
		private TextElement item;
		private int index;

		public final int getIndex()
		{
			return index;
		}

		public IndexedItem(TextElement item, int index)
		{
			this.item = item;
			this.index = index;
		}

		public final TextElement getItem()
		{
			return item;
		}
	}

	private static class RectOrderComparator implements Comparator
	{
		/**
		 * Disjoint or partly overlapping rectangles compare as equal. A rectangle lying wholly
		 * inside the other sorts after it, so an enclosing link comes before the links it
		 * contains.
		 */
		public final int compareRects(LinkArea a, LinkArea b)
		{
			RectF c = RectF.intersect(a.getRect().copy(), b.getRect().copy()).copy();
			if (c.isEmpty())
				return 0;

			if (RectF.areEqual(c, a.getRect()))
				return 1;

			if (RectF.areEqual(c, b.getRect()))
				return -1;

			return 0;
		}

		@Override
		public int compare(Object x0, Object a0)
		{
			return compareRects((LinkArea)x0, (LinkArea)a0);
		}
	}

	/**
	 * Container for one drawing state: the fill color (held as strokeColor), the outline color,
	 * and the fill paint that AreaCollector carries to chain roots. The color setters copy into
	 * the existing fields, so a caller's color object is never shared.
	 */
	public static class StyledArea extends ContainerBox
	{
		private ArgbColor strokeColor = ArgbColor.EMPTY.copy();
		private ArgbColor outlineColor = ArgbColor.EMPTY.copy();
		private PropertyValue fillPaint;
		public final PropertyValue getFillPaint()
		{
			return fillPaint;
		}
		public final void setFillPaint(PropertyValue value)
		{
			fillPaint = value;
		}
		public final ArgbColor getStrokeColor()
		{
			return strokeColor;
		}
		public final void setStrokeColor(ArgbColor value)
		{
			value.copyTo(strokeColor);
		}
		public final ArgbColor getOutlineColor()
		{
			return outlineColor;
		}
		public final void setOutlineColor(ArgbColor value)
		{
			value.copyTo(outlineColor);
		}
	}
}
