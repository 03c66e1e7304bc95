/*
 * Walks an area tree through the inherited traversal hooks and builds, for each page, an in-memory
 * tree of drawing nodes: PageNode groups, paths made of subpaths, text runs and images, with
 * incoming coordinates divided by 1000. A stack of nested PageNode groups holds the current
 * drawing target. A parallel pair of block and id stacks stamps each new element with the
 * innermost open id. Paths are built step by step by the move, line, close and fill hooks, and
 * decorated borders that have a corner-size source are held back and drawn later by do__44 with
 * curved corners. Links gathered while a page renders become rectangle paths when that page
 * finishes, and else_ post-processes every page and, when the renderer owns its page list, writes
 * the result to the stream set by do__4.
 */
package com.aspose.p6a2feef8.pd8700cbd.render;

import com.aspose.p6a2feef8.p2cbca448.cz;
import com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.ak;
import com.aspose.p6a2feef8.p883e881b.o;
import com.aspose.p6a2feef8.p883e881b.s;
import com.aspose.p6a2feef8.p883e881b.x;
import com.aspose.p6a2feef8.pa2137a2a.ad;
import com.aspose.p6a2feef8.pa2137a2a.al;
import com.aspose.p6a2feef8.pd8700cbd.t;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.p6a2feef8.p;
import com.aspose.slides.p6a2feef8.p390e9825.ab;
import com.aspose.slides.p6a2feef8.p390e9825.ae;
import com.aspose.slides.p6a2feef8.p390e9825.ah;
import com.aspose.slides.p6a2feef8.p390e9825.aj;
import com.aspose.slides.p6a2feef8.p390e9825.am;
import com.aspose.slides.p6a2feef8.p390e9825.an;
import com.aspose.slides.p6a2feef8.p390e9825.p43baa676.q;
import com.aspose.slides.p6a2feef8.p390e9825.y;
import com.aspose.slides.p6a2feef8.pa2137a2a.l;
import com.aspose.slides.p6a2feef8.pa2137a2a.n;
import com.aspose.slides.p6a2feef8.pa2137a2a.r;
import com.aspose.slides.pa5e0ff62.p6a2feef8.e;
import com.aspose.slides.pa5e0ff62.arrays.au;
import com.aspose.slides.pa5e0ff62.arrays.ax;
import com.aspose.slides.pa5e0ff62.arrays.bp;
import com.aspose.slides.pa5e0ff62.arrays.bw;
import com.aspose.slides.pa5e0ff62.arrays.dk;
import com.aspose.slides.pa5e0ff62.arrays.do_;
import com.aspose.slides.pa5e0ff62.arrays.ed;
import com.aspose.slides.pa5e0ff62.arrays.fd;
import com.aspose.slides.pa5e0ff62.arrays.gx;
import com.aspose.slides.internal.arrays.drawing.bb;
import com.aspose.slides.internal.arrays.drawing.bd;
import com.aspose.slides.internal.arrays.drawing.bm;
import com.aspose.slides.internal.arrays.drawing.h;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.ao;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p7cce53cf.ag;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p7cce53cf.ap;

import java.util.Iterator;

/**
 * Overrides the base renderer's hooks; the base class drives traversal and keeps the current
 * position in int__2 (x) and for__2.do__2() (y), both in thousandths.
 */
public class AreaTreeRenderer extends com.aspose.p6a2feef8.pd8700cbd.c
{
	/**
	 * Key read from the context's option map in the constructor; when its value, after fd.byte__2,
	 * equals "true", shortOutput is set.
	 */
	public static String transparentPageBackgroundKey = "transparent-page-background";
	public static String mimeType = "application/X-fop-aps";
	/**
	 * In this class zoom is only stored by setZoom and returned by getZoom.
	 */
	protected double zoom = 1.0;
	protected int elementIndex = 0;
	protected int elementDepth = 0;
	/**
	 * Filled only through addPage and read by getPage and getPageListSize; it is separate from
	 * pageList, which holds the built page geometry.
	 */
	protected ArrayList pages = new ArrayList();
	/**
	 * Incremented once at the end of each page in if__2, so while a page renders it equals that
	 * page's index in pageList when the list started empty; pushPage relies on this to attach the
	 * page's root group.
	 */
	private int pageCount = 0;
	protected boolean clipEnabled = true;
	protected boolean fillEnabled = true;
	protected boolean shortOutput = false;
	private boolean rendered;
	/**
	 * Path under construction by the move and line hooks; null between paths, and reset to null by
	 * try_ once the path is handed to the page.
	 */
	private am currentPath = null;
	private bb currentPoint = bb.do__2.int__3();
	/**
	 * One aj geometry object per rendered page; a caller may supply this list, and else_ replaces
	 * each entry with its flattened form.
	 */
	private ArrayList pageList = new ArrayList();
	/**
	 * True only when the constructor received no page list; in that case else_ writes the finished
	 * document to outputStream.
	 */
	private boolean autoPages = true;
	private ap outputStream;
	/**
	 * Nested PageNode groups for the page being rendered; the top is currentPage(), and the stack
	 * is cleared at the start of every page.
	 */
	private Stack pageStack = new Stack();
	/**
	 * Holds the ids of open blocks whose id is non-empty; attachLinkTarget stamps the top id on
	 * each new element.
	 */
	protected Stack idStack = new Stack();
	/**
	 * Set from the content rectangle of a page while it still tests int__3() true, and used by
	 * else_ as the grouping bounds.
	 */
	private bd currentBox = bd.do__2.this_();
	private boolean groupingEnabled = false;
	/**
	 * Tree of y blocks: a "root" block is pushed on the first page and beginBlock adds each new
	 * block as a child of the top one.
	 */
	private Stack blockStack = new Stack();
	/**
	 * Link records collected by registerLinkAnnotation during a page and drained into link paths
	 * when that page ends.
	 */
	private ArrayList deferredLinks = new ArrayList();

	/**
	 * Used only by registerLinkAnnotation, which passes a file/destination record to if__2 to
	 * obtain a link object.
	 */
	private com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.b fontCache = new com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.b();
	/**
	 * Set once any page produced link paths; it makes else_ run a PathMeasurer pass over every
	 * page.
	 */
	private boolean hasLinks = false;
	/**
	 * Images drawn as blocks, keyed by their image node; handed to RenderContext when grouping is
	 * enabled.
	 */
	private Dictionary<ah, Boolean> imageRects = new Dictionary<>();

	/**
	 * Builds the transform from the current group to document space: the current group's matrix
	 * combined with each PageNode ancestor's matrix (order argument 1), then shifted down by the
	 * page gap. With no open page it is the identity.
	 */
	private l currentMatrix()
	{
		if (pageStack.size() == 0)
		{
			return new l();
		}
		l matrix = currentPage().int__2() != null ? currentPage().int__2().int__2() : new l();
		for (PageNode pageNode = e.do__2(currentPage().throw_(), PageNode.class); pageNode != null;
				pageNode = e.do__2(pageNode.throw_(), PageNode.class))
		{
			if (pageNode.int__2() != null)
			{
				matrix.do__12(pageNode.int__2().int__2(), 1);
			}
		}
		// pages are stacked vertically, so later pages are shifted down
		float gap = (pageList.size() - 1) * ((aj)pageList.get_Item(0)).for__3();
		if (gap > 0.0F)
		{
			matrix.do__12(new l(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, gap), 1);
		}
		return matrix;
	}

	/**
	 * Opens a block for id; must be paired with endBlock, which callers do in a finally block so
	 * the block and id stacks stay balanced.
	 */
	protected void beginBlock(String id, bd bounds)
	{
		y block = new y();
		block.int__3(id);
		if (block.super_().length() > 0)
		{
			idStack.push(id);
		}
		// When the context has an id map, records the block's rectangle in document space under
		// its id, mapped through currentMatrix so later pages include their vertical gap.
		if (if__2.else_ != null && id.length() > 0)
		{
			if__2.else_.set_Item(block.super_(), e.do__4(currentMatrix().do__9(bounds.this_())));
		}
		// Element counter starts at zero; attachLinkTarget raises it for every element created
		// while this block is on top.
		block.do__8(e.do__4(0));
		// Nested blocks form a tree: the new block becomes a child of the block currently open.
		if (blockStack.size() > 0)
		{
			((y)blockStack.peek()).do__4(block);
		}
		blockStack.push(block);
	}

	/**
	 * Pops the innermost block and, when it has an id, the matching idStack entry pushed by
	 * beginBlock.
	 */
	protected y endBlock()
	{
		y block = e.do__2(blockStack.pop(), y.class);
		if (block.super_().length() > 0)
		{
			idStack.pop();
		}
		if (block != null)
		{
			// a block without any attached element is kept as an empty marker
			if (0 == e.int__3(block.do__7(), int.class).intValue() + block.else_())
			{
				currentPage().do__4(block);
			}
		}
		return block;
	}

	public PageNode currentPage()
	{
		return (PageNode)pageStack.peek();
	}

	/**
	 * Attaches page as a child of the current group, or, when no group is open, as the root of the
	 * page at pageList[pageCount], then makes it current.
	 */
	private void pushPage(PageNode page)
	{
		page.do__11(byte_);

		// Every group gets a matrix so that do__47 and do__37 can apply transforms to
		// currentPage().int__2() without a null check.
		if (page.int__2() == null)
		{
			page.do__7(new l());
		}

		if (pageStack.size() > 0)
		{
			currentPage().do__4(page);
		}
		else
		{
			((aj)pageList.get_Item(pageCount)).do__4(page);
		}
		pageStack.push(page);
	}

	private void popPage()
	{
		pageStack.pop();
	}

	/**
	 * Returns the area's aj.try_ trait as a string, or "" when the area lacks it; callers treat ""
	 * as "no id" and open no block.
	 */
	protected String getStringProperty(com.aspose.p6a2feef8.pa2137a2a.b source)
	{
		if (source.try__2(com.aspose.p6a2feef8.pa2137a2a.aj.try_))
		{
			return (String)source.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.try_);
		}
		else
		{
			return "";
		}
	}

	@Override
	protected void for__5(com.aspose.p6a2feef8.pa2137a2a.h area)
	{
		String id = getStringProperty(area);
		// Current position and area size arrive in thousandths, so an x of 72000 becomes 72.0.
		bd bounds = new bd((int__2 / 1000.0F), (for__2.do__2() / 1000.0F),
				(area.for__2() / 1000.0F), (area.int__2() / 1000.0F));
		l transform = new l();
		// The area's own offsets and its this_() value are applied as translations before the box
		// is used for the block and the link.
		transform.if__4((area.extends_() / 1000.0F), (area.private_() / 1000.0F));
		transform.if__4(0.0F, (area.this_() / 1000.0F));
		bd box = transform.do__9(bounds.this_()).this_();
		beginBlock(id, box.this_());
		getAccumulatedTransform(box.this_()).new__4(box);
		// endBlock runs in finally so a failure in child rendering cannot leave the block and id
		// stacks unbalanced.
		try
		{
			super.for__5(area);
			registerLinkAnnotation(area, box.this_());
		}
		finally
		{
			endBlock();
		}
	}

	/**
	 * A non-null pageList means the caller owns the pages and else_ will not write output; the
	 * renderer registers itself with the context before reading options.
	 */
	public AreaTreeRenderer(com.aspose.p6a2feef8.pf4dd765c.c context, ArrayList pageList, boolean groupingEnabled)
	{
		super(context);
		if (pageList != null)
		{
			this.pageList = pageList;
			autoPages = false;
		}
		this.groupingEnabled = groupingEnabled;
		context.do__6(this);
		String transparent = (String)context.catch_().get_Item(transparentPageBackgroundKey);
		if (transparent != null)
		{
			shortOutput = "true".equals(fd.byte__2(transparent));
		}
	}

	@Override
	public com.aspose.p6a2feef8.pf4dd765c.c case_()
	{
		return if__2;
	}

	@Override
	public String char_()
	{
		return mimeType;
	}

	@Override
	public void do__3(com.aspose.p6a2feef8.p883e881b.j fontResources)
	{
		this.else_ = fontResources;
		com.aspose.p6a2feef8.p883e881b.pbdb106a0.b fontLoader = new com.aspose.p6a2feef8.p883e881b.pbdb106a0.b(if__2.new__2().return_().if__2());
		fontLoader.do__3(if__2.do__2());
		s[] loaders = {fontLoader};
		if__2.new__2().return_().do__7(class_(), loaders);
	}

	public void setZoom(double zoom)
	{
		this.zoom = zoom;
	}

	public double getZoom()
	{
		return zoom;
	}

	@Override
	public void do__4(ap outputStream)
	{
		this.outputStream = outputStream;
		super.do__4(outputStream);
	}

	@Override
	public void else_()
	{
		for (int i = 0; i < pageList.size(); i++)
		{
			// Each page is flattened by visiting it with a new PathFlattener, then its children
			// are reordered and the flattened result replaces the page entry.
			PathFlattener flattener = new PathFlattener();
			((aj)pageList.get_Item(i)).do__3(flattener);
			sortPathSegments(flattener.do__17());
			pageList.set_Item(i, flattener.do__17());
		}
		if (groupingEnabled)
		{
			RenderContext context = new RenderContext(imageRects);
			// Uses currentBox unless it tests int__3() true, in which case the full first page
			// from (0,0) is used, so this path needs at least one page.
			bd bounds = !currentBox.int__3() ? currentBox : new bd(0.0F, 0.0F,
				((aj)pageList.get_Item(0)).if__3(),
				((aj)pageList.get_Item(0)).for__3()).this_();

			context.do__17(pageList, bounds.this_());
		}
		if (hasLinks)
		{
			PathMeasurer measurer = new PathMeasurer();
			Iterator iterator = pageList.iterator();
			while (iterator.hasNext())
			{
				((aj)iterator.next()).do__3(measurer);
			}
		}
		if (autoPages)
		{
			com.aspose.slides.p6a2feef8.n documentInfo;
			q settings;
			com.aspose.slides.p6a2feef8.p390e9825.p43baa676.y writer;

			documentInfo = new com.aspose.slides.p6a2feef8.n();
			documentInfo.for__3("Aspose.Float2Fixed");
			documentInfo.new__3("Aspose.Float2Fixed");
			documentInfo.int__3("test");
			documentInfo.if__3("test");

			documentInfo.if__4(bp.break_().default_());
			settings = new q();
			writer = new com.aspose.slides.p6a2feef8.p390e9825.p43baa676.y(documentInfo, settings);

			// Each page is passed to the writer in list order; do__18 must run before the writer's
			// result is written to the stream.
			Iterator iterator = pageList.iterator();
			while (iterator.hasNext())
			{
				writer.do__17((aj)iterator.next());
			}
			writer.do__18();
			writer.if__7().do__7(outputStream);
		}

		rendered = true;

		if (pageCount == 0)
		{
			new com.aspose.p6a2feef8.pf4dd765c.a("No page could be rendered");
		}
	}

	public boolean isRendered()
	{
		return rendered;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	/**
	 * Counts the pages list filled by addPage, not the built geometry in pageList.
	 */
	public int getPageListSize()
	{
		return pages.size();
	}

	/**
	 * Resets only pages and pageCount; pageList and the block and page stacks are left as they
	 * are.
	 */
	public void clearPages()
	{
		pages.clear();
		setPageCount(0);
	}

	@Override
	public void if__2(ad node)
	{
		// Only the first page that has a content rectangle while currentBox still tests int__3()
		// true sets currentBox, converted from thousandths.
		if (currentBox.int__3())
		{
			com.aspose.p6a2feef8.pa2137a2a.k contents = node.void_();

			if (contents != null)
			{
				bd bounds = contents.throws_().double_().this_();
				currentBox = new bd(
					(bounds.goto_() / 1000.0F),
					(bounds.long_() / 1000.0F),
					(bounds.else_() / 1000.0F),
					(bounds.for__3() / 1000.0F));
			}
		}
		bm size = new bm((node.if__3().else_() / 1000.0F), (node.if__3().for__3() / 1000.0F));
		aj page = new aj(size.if__3(), size.for__3());

		pageList.addItem(page);

		// The root block is created once, on the first page, and stays at the bottom of blockStack
		// for the whole document.
		if (pageList.size() == 1)
		{
			y block = new y();
			block.do__8(e.do__4(0));
			block.int__3("root");
			blockStack.push(block);
		}
		// Leftover groups from the previous page are dropped so pushPage attaches the new root
		// group to pageList[pageCount].
		pageStack.clear();
		pushPage(new PageNode());
		super.if__2(node);
		PageNode links = new PageNode();
		links.do__11(com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.aj.do__6(ak.do__2(9, "AUTO")));
		if (deferredLinks.size() > 0)
		{
			hasLinks = true;
			// Links are ordered by the DeferredLink comparer before their paths are created, and
			// records whose do__2() is not a j are skipped.
			deferredLinks.sort(new DeferredLink());
			for (com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.h linkg : (Iterable<com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.h>)deferredLinks)
			{
				com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.j brd = e.do__2(linkg.do__2(),
						com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.j.class);
				if (brd != null)
				{
					// Each link becomes a closed rectangular path over its destination rectangle,
					// carrying an ab object built from that rectangle and the link target.
					am path = new am(new n(com.aspose.slides.p6a2feef8.pa2137a2a.e.an));
					ab matrix = new ab(linkg.if__2().this_(), brd.try_());
					path.do__12(matrix);
					an spth = new an();
					spth.if__5(linkg.if__2().this_());
					spth.do__8(true);
					path.do__4(spth);
					links.do__4(path);
				}
			}
			deferredLinks.clear();
			// The links group is added only when it holds at least one path, so pages without
			// usable links get no extra node.
			if (links.else_() > 0)
			{
				page.do__4(links);
			}
		}
		pageCount++;
	}

	protected void addPage(ad node)
	{
		pages.addItem(node);
	}

	/**
	 * Accepts 0 to pages.size() - 1; with three pages, number 3 throws the out-of-range error
	 * naming 3 and the count 3.
	 */
	public ad getPage(int number)
	{
		if (number >= 0 && number < pages.size())
		{
			return (ad)pages.get_Item(number);
		}
		else
		{
			throw new com.aspose.p6a2feef8.pf4dd765c.a(
				fd.do__53("Requested page number is out of range: ", dk.if__4(number), "; only ",
					dk.if__4(pages.size()), " page(s) available."));
		}
	}

	/**
	 * Reorders the children of geometry: each child is wrapped with its original index, the list
	 * is sorted by IndexedPathComparer, geometry is emptied with char_() and the children are
	 * re-added in sorted order. A null geometry is ignored.
	 */
	private static void sortPathSegments(aj geometry)
	{
		if (geometry == null)
		{
			return;
		}
		ArrayList segments = new ArrayList();
		for (int i = 0; i < geometry.else_(); i++)
		{
			segments.addItem(new IndexedPath(geometry.do__6(i), i));
		}
		segments.sort(new IndexedPathComparer());
		geometry.char_();

		Iterator iterator = segments.iterator();
		while (iterator.hasNext())
		{
			geometry.do__4(((IndexedPath)iterator.next()).if__2());
		}
	}

	@Override
	protected void if__9()
	{
		pushPage(new PageNode());
	}

	@Override
	protected void for__6()
	{
		popPage();
	}

	@Override
	protected void do__47(ao matrix)
	{
		currentPage().int__2().if__5(com.aspose.slides.p6a2feef8.p883e881b.m.do__3(matrix));
	}

	/**
	 * Converts an area-tree matrix to an ao matrix; the six elements are taken in order and a null
	 * input throws.
	 */
	public static ao toPdfMatrix(com.aspose.p6a2feef8.pa2137a2a.m input)
	{
		if (null == input)
		{
			throw new ed("Matrix must not be null");
		}
		double[] elements = input.do__7();
		// translation is converted from millipoints to points
		ao matrix = new ao(
				e.char_(Double.valueOf(elements[0]), 14),
				e.char_(Double.valueOf(elements[1]), 14),
				e.char_(Double.valueOf(elements[2]), 14),
				e.char_(Double.valueOf(elements[3]), 14),
				e.char_(Double.valueOf(elements[4]), 14) / 1000.0F,
				e.char_(Double.valueOf(elements[5]), 14) / 1000.0F);
		return matrix;
	}

	@Override
	protected void do__37(com.aspose.p6a2feef8.pa2137a2a.m mat, bd r)
	{
		if__9();

		// The clip rectangle is converted from thousandths, so r = (10000, 20000, 50000, 30000)
		// clips to (10, 20, 50, 30).
		if (!r.int__3())
		{
			do__51((r.goto_() / 1000.0F), (r.long_() / 1000.0F),
					(r.else_() / 1000.0F),
					(r.for__3() / 1000.0F));
		}
		currentPage().int__2().if__5(com.aspose.slides.p6a2feef8.p883e881b.m.do__3(toPdfMatrix(mat)));
	}

	@Override
	protected void this_()
	{
		for__6();
	}

	@Override
	protected ArrayList do__49()
	{
		return new ArrayList();
	}

	@Override
	protected void do__48(ArrayList paintBrushStack)
	{
	}

	@Override
	protected void do__53(h brush, boolean stroke)
	{
		if (stroke)
		{
			currentPage().do__12(brush.bf());
		}
		else
		{
			currentPage().if__4(brush.bf());
		}
	}

	@Override
	protected void try_()
	{
		if (currentPath == null)
		{
			throw new do_("No current path available!");
		}
		currentPage().do__8(currentPath);
		currentPath = null;
	}

	@Override
	protected void byte_()
	{
		if (currentPath.else_() != 0 && ((an)currentPath.do__6(currentPath.else_() - 1)).else_() != 0)
		{
			((an)currentPath.do__6(currentPath.else_() - 1)).do__8(true);
		}
	}

	@Override
	protected void do__52(float x, float y)
	{
		an subpath;

		if (currentPath == null)
		{
			currentPath = new am();
			attachLinkTarget(currentPath);
		}
		currentPoint = new bb(x, y);

		if (currentPath.else_() != 0 && ((an)currentPath.do__6(currentPath.else_() - 1)).else_() != 0)
		{
			subpath = new an();

			attachLinkTarget(subpath);
			currentPath.do__4(subpath);
		}
	}

	@Override
	protected void if__10(float x, float y)
	{
		an subpath;

		if (currentPath == null)
		{
			currentPath = new am();
			attachLinkTarget(currentPath);
		}
		// The start is read before currentPoint is overwritten; moving this line after the
		// assignment would make every first segment zero-length.
		bb start = currentPoint.int__3();

		currentPoint = new bb(x, y);

		if (currentPath.else_() == 0)
		{
			attachLinkTarget(new an());
			currentPath.do__4(new an());
			com.aspose.slides.p6a2feef8.p390e9825.ao line = new com.aspose.slides.p6a2feef8.p390e9825.ao(start.int__3(), currentPoint.int__3());
			attachLinkTarget(line);
			((an)currentPath.do__6(currentPath.else_() - 1)).do__4(line);
		}
		else
		{
			subpath = (an)currentPath.do__6(currentPath.else_() - 1);

			com.aspose.slides.p6a2feef8.p390e9825.ao line = e.do__2(subpath.do__6(subpath.else_() - 1), com.aspose.slides.p6a2feef8.p390e9825.ao.class);
			line.do__4().addItem(currentPoint.int__3());
		}
	}

	@Override
	protected void do__51(float x, float y, float w, float h)
	{
		an subpath = new an();
		attachLinkTarget(subpath);
		am path = new am();
		attachLinkTarget(path);
		subpath.if__5(new bd(x, y, w, h));
		subpath.do__8(true);
		path.do__4(subpath);
		currentPage().do__8(path);
	}

	@Override
	protected void if__11(float x, float y, float w, float h)
	{
		if (currentPage() != null)
		{
			if (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.if__5(currentPage().if__3(), com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.int__2) ||
					com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.if__5(currentPage().for__3(), com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.int__2))
			{
				am path = new am();

				attachLinkTarget(path);

				if (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.if__5(currentPage().for__3(), com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.int__2))
				{
					path.do__8(new n(com.aspose.slides.p6a2feef8.p883e881b.e.do__3(currentPage().for__3().bf())));
				}
				if (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.if__5(currentPage().if__3(), com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.int__2))
				{
					path.do__9(new r(com.aspose.slides.p6a2feef8.p883e881b.e.do__3(currentPage().if__3().bf())));
				}
				an subpath = new an();
				attachLinkTarget(subpath);
				subpath.if__5(new bd(x, y, w, h));
				subpath.do__8(true);
				path.do__4(subpath);
				// Passes 0 to path.if__4 and adds the path with do__4.
				path.if__4(0);
				currentPage().do__4(path);
			}
		}
	}

	protected void applyBorderPaths(double[][] corners, int[] cornerTypes)
	{

	}

	// segment kinds used by buildBorderPath: move, line and cubic curve
	private static final int CORNER_TYPE_0 = 0;
	private static final int CORNER_TYPE_1 = 1;
	private static final int CORNER_TYPE_3 = 3;
	/**
	 * Used in the corner tables as a fraction of the corner size for the inner control points of
	 * each curve.
	 */
	private static final double kappa = 0.5 - (2.0 / 3f) * (gx.final_(2.0) - 1.0);

	/**
	 * One entry per table row: move, curve, line, curve; a move or line row holds one point (four
	 * values) and a curve row three points (twelve values).
	 */
	private int[] cornerTypes =
	{
		CORNER_TYPE_0,
		CORNER_TYPE_3,
		CORNER_TYPE_1,
		CORNER_TYPE_3,
	};

	// each group of four values is: x factor of width, x factor of corner width, y factor of height, y factor of corner height
	private static double[][] roundedCornerPaths = new double[4][];

	/**
	 * Table for the first border side. Row 0, {0, 0, 0, 0.5}, starts at the box's left edge, half
	 * a corner height down; with r = (0, 0, 100, 50) and corner height 10 that is (0, 5).
	 */
	static
	{
		roundedCornerPaths[0] = new double[]
		{
			0.0, 0.0,
			0.0, 0.5,
		};
		roundedCornerPaths[1] = new double[]
		{
			0.0, 0.0,
			0.0, kappa,
			0.0, kappa,
			0.0, 0.0,
			0.0, 0.5,
			0.0, 0.0,
		};
		roundedCornerPaths[2] = new double[]
		{
			1.0, -0.5,
			0.0, 0.0,
		};
		roundedCornerPaths[3] = new double[]
		{
			1.0, -kappa,
			0.0, 0.0,
			1.0, 0.0,
			0.0, kappa,
			1.0, 0.0,
			0.0, 0.5,
		};
	}

	/**
	 * Used for borderSegments[1], with the second and third corner-size pairs of borderSource.
	 */
	private static double[][] roundedCornerPathsTop =
	{
		new double[]
		{
			1.0, -0.5,
			0.0, 0.0,
		},
		new double[]
		{
			1.0, -kappa,
			0.0, 0.0,
			1.0, 0.0,
			0.0, kappa,
			1.0, 0.0,
			0.0, 0.5,
		},
		new double[]
		{
			1.0, 0.0,
			1.0, -0.5,
		},
		new double[]
		{
			1.0, 0.0,
			1.0, -kappa,
			1.0, -kappa,
			1.0, 0.0,
			1.0, -0.5,
			1.0, 0.0,
		},
	};

	/**
	 * Used for borderSegments[2], with the third and fourth corner-size pairs of borderSource.
	 */
	private static double[][] roundedCornerPathsRight =
	{
		new double[]
		{
			1.0, 0.0,
			1.0, -0.5,
		},
		new double[]
		{
			1.0, 0.0,
			1.0, -kappa,
			1.0, -kappa,
			1.0, 0.0,
			1.0, -0.5,
			1.0, 0.0,
		},
		new double[]
		{
			0.0, 0.5,
			1.0, 0.0,
		},
		new double[]
		{
			0.0, kappa,
			1.0, 0.0,
			0.0, 0.0,
			1.0, -kappa,
			0.0, 0.0,
			1.0, -0.5,
		},
	};

	/**
	 * Used for borderSegments[3], with the fourth and first corner-size pairs of borderSource.
	 */
	private static double[][] roundedCornerPathsBottom =
	{
		new double[]
		{
			0.0, 0.5,
			1.0, 0.0,
		},
		new double[]
		{
			0.0, kappa,
			1.0, 0.0,
			0.0, 0.0,
			1.0, -kappa,
			0.0, 0.0,
			1.0, -0.5,
		},
		new double[]
		{
			0.0, 0.0,
			0.0, 0.5,
		},
		new double[]
		{
			0.0, 0.0,
			0.0, kappa,
			0.0, kappa,
			0.0, 0.0,
			0.0, 0.5,
			0.0, 0.0,
		},
	};

	/**
	 * Corner-size source of the border being drawn; while non-null, decoration strokes are stored
	 * instead of drawn, and do__44 consumes and clears it.
	 */
	private com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.f borderSource = null;
	/**
	 * Pens per border side, indexed by the pos argument of do__56; only the first pen of each side
	 * is used.
	 */
	private n[][] borderSegments = new n[4][];

	@Override
	protected void do__43(com.aspose.p6a2feef8.p08fe2621.a top, com.aspose.p6a2feef8.p08fe2621.a right,
		com.aspose.p6a2feef8.p08fe2621.a bottom, com.aspose.p6a2feef8.p08fe2621.a left)
	{
		if (top != null && top.case_ != null)
		{
			borderSource = top.case_;
		}
		else if (right != null && right.case_ != null)
		{
			borderSource = right.case_;
		}
		else if (bottom != null && bottom.case_ != null)
		{
			borderSource = bottom.case_;
		}
		else if (left != null && left.case_ != null)
		{
			borderSource = left.case_;
		}
	}

	/**
	 * Builds a closed subpath through the given points, wraps it in a separate path and hands that
	 * to path via do__10.
	 */
	private static void setPathPoints(am path, bb[] path2)
	{
		am path3 = new am();
		an ss = new an();
		ss.if__3(path2);
		ss.do__8(true);
		path3.do__4(ss);
		path.do__10(path3);
	}

	@Override
	protected void do__44(bd r)
	{
		bd ro = r.this_();

		if (this.borderSource != null)
		{
			// Each stored side moves r inward and ro outward by half its pen width; a top pen of
			// width 2 gives w = 1, so r.y rises by 1 and r.height shrinks by 1, while ro grows by
			// the same amount.
			if (this.borderSegments[0] != null)
			{
				float w = this.borderSegments[0][0].for__2() / 2.0F;

				r.int__4(r.long_() + w);
				r.do__10(r.for__3() - w);
				ro.int__4(ro.long_() - w);
				ro.do__10(ro.for__3() + w);
			}
			if (this.borderSegments[1] != null)
			{
				float w = this.borderSegments[1][0].for__2() / 2.0F;

				r.if__5(r.else_() - w);
				ro.if__5(ro.else_() + w);
			}
			if (this.borderSegments[2] != null)
			{
				float w = this.borderSegments[2][0].for__2() / 2.0F;

				r.do__10(r.for__3() - w);
				ro.do__10(ro.for__3() + w);
			}
			if (this.borderSegments[3] != null)
			{
				float w = this.borderSegments[3][0].for__2() / 2.0F;

				r.for__4(r.goto_() + w);
				r.if__5(r.else_() - w);
				ro.for__4(ro.goto_() - w);
				ro.if__5(ro.else_() + w);
			}

			// Both points lie half a box height inside the left and right ends, at half a height
			// below the top; they are shared corners of the side polygons.
			bb ctr0 = new bb(r.goto_() + r.for__3() / 2.0F, r.long_() + r.for__3() / 2.0F);
			bb ctr1 = new bb(r.byte_() - r.for__3() / 2.0F, r.long_() + r.for__3() / 2.0F);

			if (this.borderSegments[0] != null)
			{
				am path = new am(this.borderSegments[0][0]);

				path.do__4(buildBorderPath(AreaTreeRenderer.roundedCornerPaths, this.cornerTypes, r.this_(),
					new bb(this.borderSource.do__2, this.borderSource.if__2),
					new bb(this.borderSource.for__2, this.borderSource.int__2)));

				// The polygon from the inner points to the outer corners of ro is attached to the
				// path with setPathPoints after the curved outline.
				bb[] path2 = new bb[]
				{
					ctr0,
					new bb(ro.new__2(), ro.char_()),
					new bb(ro.byte_(), ro.char_()),
					ctr1,
				};
				setPathPoints(path, path2);

				currentPage().do__4(path);
			}
			if (this.borderSegments[1] != null)
			{
				am path = new am(this.borderSegments[1][0]);

				path.do__4(buildBorderPath(AreaTreeRenderer.roundedCornerPathsTop, this.cornerTypes,
					r.this_(), new bb(this.borderSource.for__2, this.borderSource.int__2),
					new bb(this.borderSource.new__2, this.borderSource.try_)));

				bb[] path2;
				path2 = new bb[]
				{
					ctr1,
					new bb(ro.byte_(), ro.char_()),
					new bb(ro.byte_(), ro.if__3()),
				};

				setPathPoints(path, path2);
				currentPage().do__4(path);
			}
			if (this.borderSegments[2] != null)
			{
				am path = new am(this.borderSegments[2][0]);

				path.do__4(buildBorderPath(AreaTreeRenderer.roundedCornerPathsRight, this.cornerTypes,
					r.this_(), new bb(this.borderSource.new__2, this.borderSource.try_),
					new bb(this.borderSource.byte_, this.borderSource.case_)));

				bb[] path2 = new bb[]
				{
					ctr1,
					new bb(ro.byte_(), ro.if__3()),
					new bb(ro.new__2(), ro.if__3()),
					ctr0,
				};

				setPathPoints(path, path2);
				currentPage().do__4(path);
			}
			if (this.borderSegments[3] != null)
			{
				am path = new am(this.borderSegments[3][0]);

				path.do__4(buildBorderPath(AreaTreeRenderer.roundedCornerPathsBottom, this.cornerTypes,
					r.this_(), new bb(this.borderSource.byte_, this.borderSource.case_),
					new bb(this.borderSource.do__2, this.borderSource.if__2)));

				bb[] path2 = new bb[]
				{
					ctr0,
					new bb(ro.new__2(), ro.if__3()),
					new bb(ro.new__2(), ro.char_()),
				};

				setPathPoints(path, path2);
				currentPage().do__4(path);
			}
			this.borderSegments = new n[4][];
			this.borderSource = null;
		}
	}

	/**
	 * Builds one subpath from a corner table. Each row's values give points as x = left + a*width
	 * + b*cornerWidth and y = top + c*height + d*cornerHeight, and the row's type decides whether
	 * it moves, draws a line or a curve.
	 */
	private static an buildBorderPath(double[][] points, int[] pathtypes,
		bd r, bb dims1, bb dims2)
	{
		bb endPoint = bb.do__2.int__3();
		an spath = new an();
		int points_used = 0;

		for (int i = 0; i <= points.length; i++)
		{
			float[] path = new float[6];

			if (i == points.length)
			{
				break;
			}

			int rptr = 0;
			double[] pi = points[i];
			// the first two segments use the first corner size, the others the second one
			float cornerWidth = gx.if__9(r.else_(), (i <= 1) ? dims1.if__4() : dims2.if__4());
			float cornerHeight = gx.if__9(r.for__3(), (i <= 1) ? dims1.for__2() : dims2.for__2());
			for (int j = 0; j < pi.length; j += 4)
			{
				// Example: row {1, -0.5, 0, 0} with r = (0, 0, 100, 50) and corner width 10 gives
				// x = 0 + 100 - 5 = 95 and y = 0.
				path[rptr++] = e.char_(r.goto_() + pi[j + 0] * r.else_() + pi[j + 1] * cornerWidth, 14);
				path[rptr++] = e.char_(r.long_() + pi[j + 2] * r.for__3() + pi[j + 3] * cornerHeight, 14);
			}

			switch (pathtypes[i])
			{
				case CORNER_TYPE_0:
					endPoint = new bb(path[0], path[1]);
					break;
				case CORNER_TYPE_1:
				{
					bb pairPoint = new bb(path[0], path[1]);

					spath.if__4(endPoint.int__3(), pairPoint.int__3());
					pairPoint.do__7(endPoint);
					break;
				}
				// A curve runs from the current end point through the first two computed points as
				// control points to the third point.
				case CORNER_TYPE_3:
				{
					bb pairPoint = new bb(path[4], path[5]);

					com.aspose.slides.p6a2feef8.p390e9825.g arc = new com.aspose.slides.p6a2feef8.p390e9825.g(endPoint.int__3(),
						new bb(path[0], path[1]), new bb(path[2], path[3]), pairPoint.int__3());

					pairPoint.do__7(endPoint);
					spath.do__4(arc);
					points_used++;
					break;
				}
				default:
					break;
			}
		}

		return spath;
	}

	@Override
	protected void do__56(float x, float y, float thickness, float length, boolean vertical, boolean over, int decoration, h bs, int pos)
	{
		n[] ndl = this.buildDecorationStrokes(bd.do__3(x, y, thickness, length).this_(),
			vertical, over, decoration, bs.bf());

		if (this.borderSource != null && ndl.length > 0)
		{
			this.borderSegments[pos] = ndl;
		}
	}

	/**
	 * Maps the stroke value passed as prop: 2 stays 2 and every other value gives 0.
	 */
	public static int dashStyleFor(int decoration)
	{
		switch (decoration)
		{
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * Gives ds to path via do__8 and appends a two-point line subpath from c1 to c2, tagged with
	 * the current id.
	 */
	private void addDashedLine(am path, n ds, bb c1, bb c2)
	{
		path.do__8(ds);

		an spath = new an();
		attachLinkTarget(spath);
		spath.if__4(c1.int__3(), c2.int__3());
		path.do__4(spath);
	}

	/**
	 * Builds a pen from the brush colour with width size; prop feeds both for__3 and if__3, and a
	 * dash array, when given, also selects the dash style through dashStyleFor(prop).
	 */
	private static n createDashedStroke(h bs, float size, int prop,
		int endcap, float miter, float[] dashpairs)
	{
		n ds = new n(com.aspose.slides.p6a2feef8.p883e881b.e.do__3(bs.bf()));
		ds.do__4(size);
		ds.for__3(prop);
		ds.if__3(prop);
		ds.int__3(endcap);
		ds.if__4(miter);

		if (dashpairs != null)
		{
			ds.do__6(dashpairs);
			ds.new__3(dashStyleFor(prop));
		}
		return ds;
	}

	/**
	 * Draws a decoration into a fresh path that is always added to the current group, and returns
	 * the pen that do__44 may reuse. Only cases 31, 36, 67, 101 and the default return a pen;
	 * cases 37, 55, 119 and 57 return an empty array.
	 */
	public n[] buildDecorationStrokes(bd boxAbovePolicy,
		boolean vertical, boolean over, int decoration, h bs)
	{
		float x1 = boxAbovePolicy.goto_();
		float y1 = boxAbovePolicy.long_();
		float x2 = x1 + boxAbovePolicy.else_();
		float y2 = y1 + boxAbovePolicy.for__3();
		float width = boxAbovePolicy.else_();
		float height = boxAbovePolicy.for__3();
		n[] ds = new n[0];

		// A negative width or height returns at once with no pen and no path added.
		if (width < 0.0F || height < 0.0F)
		{
			return ds;
		}
		am path = new am();

		attachLinkTarget(path);

		switch (decoration)
		{
			case 31:
				if (vertical)
				{
					int segs = e.new__3(width / gx.do__4(2.0F * height), 13);
					if (segs % 2 == 0)
					{
						segs++;
					}
					float off = width / segs;
					float y3 = y1 + height / 2.0F;
					// Cases 31 and 36 differ only in dash array and prop: {3, 2} with prop 0 here,
					// {0, 2} with prop 2 in case 36.
					ds = new n[] { createDashedStroke(bs.bf(), height, 0, 0, 10.0F, new float[] { 3.0F, 2.0F }) };

					// With a pending border source the line is not drawn here; do__44 draws it
					// with curved corners using the returned pen.
					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x1, y3), new bb(x2, y3));
					}
				}
				else
				{
					int segs = e.new__3(height / gx.do__4(2.0F * width), 13);
					if (segs % 2 == 0)
					{
						segs++;
					}
					float off = height / segs;
					float x3 = x1 + width / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), width, 0, 0, 10.0F, new float[] { 3.0F, 2.0F }) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x3, y1), new bb(x3, y2));
					}
				}
				break;
			case 36:
				if (vertical)
				{
					int segs = e.new__3(width / gx.do__4(2.0F * height), 13);
					if (segs % 2 == 0)
					{
						segs++;
					}
					float off = width / segs;
					float y3 = y1 + height / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), height, 2, 0, 10.0F, new float[] { 0.0F, 2.0F }) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x1, y3), new bb(x2, y3));
					}
				}
				else
				{
					int segs = e.new__3(height / gx.do__4(2.0F * width), 13);
					if (segs % 2 == 0)
					{
						segs++;
					}
					float off = height / segs;
					float x3 = x1 + width / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), width, 2, 0, 10.0F, new float[] { 0.0F, 2.0F }) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x3, y1), new bb(x3, y2));
					}
				}
				break;
			case 37:
				// two parallel lines, each a third of the thickness
				if (vertical)
				{
					// Example: height 3 gives off = 1, y3 = y1 + 0.5 and y4 = y1 + 2.5, the
					// centres of the first and third thirds.
					float off = height / 3.0F;
					float y3 = y1 + off / 2.0F;
					float y4 = y3 + off + off;
					n[] lines = { createDashedStroke(bs.bf(), off, 1, 0, 10.0F, null) };
					addDashedLine(path, lines[0], new bb(x1, y3), new bb(x2, y3));
					addDashedLine(path, lines[0], new bb(x1, y4), new bb(x2, y4));
				}
				else
				{
					float off = width / 3.0F;
					float x3 = x1 + off / 2.0F;
					float x4 = x3 + off + off;
					n[] lines = { createDashedStroke(bs.bf(), off, 1, 0, 10.0F, null) };
					addDashedLine(path, lines[0], new bb(x3, y1), new bb(x3, y2));
					addDashedLine(path, lines[0], new bb(x4, y1), new bb(x4, y2));
				}
				break;
			case 55:
			case 119:
			{
				// three lines: darker, original and lighter shade
				float off = (decoration == 55) ? 0.4F : -0.4F;
				if (vertical)
				{
					// dimA and dimB come from c.do__9 with opposite factors, and the factor's sign
					// flips between 55 and 119.
					h dimA = com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), -off).bf();
					h dimB = com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), off).bf();

					// The three lines are one third of the thickness each: height 6 gives off2 = 2
					// and centres at y1 + 1, y1 + 3 and y1 + 5.
					float off2 = height / 3.0F;
					float y3 = y1 + off2 / 2.0F;
					n[] lines =
					{
						createDashedStroke(dimA.bf(), off2, 1, 0, 10.0F, null),
						createDashedStroke(bs.bf(), off2, 1, 0, 10.0F, null),
						createDashedStroke(dimB.bf(), off2, 1, 0, 10.0F, null),
					};

					addDashedLine(path, lines[0], new bb(x1, y3), new bb(x2, y3));
					addDashedLine(path, lines[1], new bb(x1, y3 + off2), new bb(x2, y3 + off2));
					addDashedLine(path, lines[2], new bb(x1, y3 + off2 + off2), new bb(x2, y3 + off2 + off2));
				}
				else
				{
					h dimA = com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), -off).bf();
					h dimB = com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), off).bf();

					float off2 = width / 3.0F;
					float x3 = x1 + off2 / 2.0F;
					n[] lines =
					{
						createDashedStroke(dimA.bf(), off2, 1, 0, 10.0F, null),
						createDashedStroke(bs.bf(), off2, 1, 0, 10.0F, null),
						createDashedStroke(dimB.bf(), off2, 1, 0, 10.0F, null),
					};

					addDashedLine(path, lines[0], new bb(x3, y1), new bb(x3, y2));
					addDashedLine(path, lines[1], new bb(x3 + off2, y1), new bb(x3 + off2, y2));
					addDashedLine(path, lines[2], new bb(x3 + off2 + off2, y1), new bb(x3 + off2 + off2, y2));
				}
				break;
			}
			case 57:
				break;
			case 67:
			case 101:
			{
				float off = (decoration == 101) ? 0.4F : -0.4F;
				if (vertical)
				{
					// The brush adjusted by c.do__9 is passed to do__12 with bs before the pen is
					// built from bs; the factor's sign depends on both decoration and over, so 101
					// with over false uses -0.4.
					com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), (over ? 1 : -1) * off).do__12(bs);
					float y3 = y1 + height / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), height, 1, 0, 10.0F, null) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x1, y3), new bb(x2, y3));
					}
				}
				else
				{
					com.aspose.p6a2feef8.p995e1fda.c.do__9(bs.bf(), (over ? 1 : -1) * off).do__12(bs);
					float x3 = x1 + width / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), width, 1, 0, 10.0F, null) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x3, y1), new bb(x3, y2));
					}
				}
				break;
			}
			default:
				if (vertical)
				{
					// Default: one solid line through the middle of the box, its width equal to
					// the box's thickness.
					float y3 = y1 + height / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), height, 1, 0, 10.0F, null) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x1, y3), new bb(x2, y3));
					}
				}
				else
				{
					float x3 = x1 + width / 2.0F;
					ds = new n[] { createDashedStroke(bs.bf(), width, 1, 0, 10.0F, null) };

					if (this.borderSource == null)
					{
						addDashedLine(path, ds[0], new bb(x3, y1), new bb(x3, y2));
					}
				}
				break;
		}

		this.currentPage().do__4(path);

		return ds;
	}

	@Override
	protected void do__26(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.q word)
	{
		int savedCurrentX = this.int__2;

		if (hasContent(word))
		{
			do__23(word);

			int boxX = this.int__2 + word.goto_();
			int boxY = for__2.do__2() + word.static_() + word.import_();

			com.aspose.p6a2feef8.p883e881b.f fsI = do__9(word);
			if__9();
			l matrix = new l();
			matrix.if__4(boxX / 1000.0F, boxY / 1000.0F);

			renderTextChildren(word, matrix, fsI);
			for__6();

			// The font for decorations comes from the font resources, looked up by fsI.byte_().
			do__50((x)this.else_.if__5().get_Item(fsI.byte_()),
				word.case__2(com.aspose.p6a2feef8.pa2137a2a.aj.int__2), word,
				boxY, boxX);
		}
		this.int__2 = savedCurrentX + word.new__2();
	}

	/**
	 * Walks from area up through const_() parents; with a zero value on the area and 57 on its
	 * parent the result is false. When no area has a non-zero value the result is true; 57 is also
	 * the decoration case that draws nothing.
	 */
	static boolean hasContent(com.aspose.p6a2feef8.pa2137a2a.b area)
	{
		com.aspose.p6a2feef8.pa2137a2a.b tmpArea = area;

		// the nearest area with a non-zero value decides; 57 suppresses output
		do
		{
			if (tmpArea.class_() != 0)
			{
				return tmpArea.class_() != 57;
			}
			tmpArea = tmpArea.const_();
		}
		while (tmpArea != null);
		return true;
	}

	/**
	 * Counts d against the innermost open block so endBlock sees the block as used, and stamps d
	 * with the innermost non-empty id. With no open block nothing happens.
	 */
	protected void attachLinkTarget(ah d)
	{
		if (blockStack.size() > 0)
		{
			y block = e.do__2(blockStack.peek(), y.class);
			if (block != null)
			{
				block.do__8(e.do__4(e.int__3(block.do__7(), int.class).intValue() + 1));
				if (idStack.size() > 0)
				{
					d.int__3((String)idStack.peek());
				}
			}
		}
	}

	/**
	 * Adds a text run using the brush colour for both of its colours and the width measured by fs
	 * for text, then tags it with the current id.
	 */
	protected void addTextRun(com.aspose.slides.p6a2feef8.pa2137a2a.f fs,
		h bs, bb point, String text, l matrix)
	{
		com.aspose.slides.p6a2feef8.p390e9825.q txRun = new com.aspose.slides.p6a2feef8.p390e9825.q(fs,
			com.aspose.slides.p6a2feef8.p883e881b.e.do__3(bs.bf()), com.aspose.slides.p6a2feef8.p883e881b.e.do__3(bs.bf()),
			point.int__3(), text, fs.if__3(text).try__2(), 0.0F);

		txRun.do__7(matrix);

		currentPage().do__4(txRun);
		attachLinkTarget(txRun);
	}

	/**
	 * Builds the font for a word. An "italic" face name sets style bit 2 and a weight of 700 or
	 * more sets bit 1, so an italic face at weight 700 gives 3. A registered font is used when
	 * found; otherwise the font spec is resolved by name.
	 */
	protected com.aspose.slides.p6a2feef8.pa2137a2a.f resolveFont(com.aspose.p6a2feef8.p883e881b.f fsI)
	{
		o fi = fsI.case_();
		byte fsP = 0;
		int weight = fi.for__2();
		String faceName = fi.if__2();

		if ("italic".equals(faceName))
		{
			fsP = (byte)(e.new__3(fsP, 6) | e.new__3((byte)2, 6));
		}
		if (weight >= 700)
		{
			fsP = (byte)(e.new__3(fsP, 6) | e.new__3((byte)1, 6));
		}

		String fontSpec = fsI.for__2().if__4();
		com.aspose.slides.p6a2feef8.p9f36407e.ab registered = com.aspose.p6a2feef8.s.do__2().do__10(fontSpec, faceName, weight);

		if (registered != null)
		{
			// Size is in thousandths: fsI.char_() of 12000 gives 12.
			return new com.aspose.slides.p6a2feef8.pa2137a2a.f(fsI.char_() / 1000.0F,
				e.new__3(Byte.valueOf(fsP), 6), registered);
		}
		else
		{
			// bold variants of the standard fonts fall back to their base face
			if ("Helvetica-Bold".equals(fontSpec) || "Helvetica-BoldOblique".equals(fontSpec))
				fontSpec = "Helvetica";
			else if ("Courier-Bold".equals(fontSpec) || "Courier-BoldOblique".equals(fontSpec))
				fontSpec = "Courier";

			return com.aspose.slides.p6a2feef8.p9f36407e.i.new__2()
				.do__5(fontSpec, fsI.char_() / 1000.0F,
					e.new__3(fsP, 6), p.if__2(fontSpec));
		}
	}

	/**
	 * Draws a word's children left to right, keeping the running x offset in wx. Text children are
	 * adjusted to the spacing the layout asked for, and space children only move the offset. Any
	 * other child type throws do_.
	 */
	public void renderTextChildren(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.q word, l matrix, com.aspose.p6a2feef8.p883e881b.f fsI)
	{
		h charBrush = e.int__3(word.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.new__2), h.class).bf();
		com.aspose.slides.p6a2feef8.pa2137a2a.f fs = resolveFont(fsI);

		bw wx = e.goto_(0, 9).for__7();

		com.aspose.p6a2feef8.n children = new com.aspose.p6a2feef8.a(word.double_());
		while (children.if__2())
		{
			com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.i child = (com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.i)children.for__2();

			if (e.if__3(child, com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.s.class))
			{
				com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.s tc = (com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.s)child;

				String text = tc.while_();
				int[] offsets = tc.double_();
				float tj = 0.0F;

				// tj is how far the laid-out width, with offsets and spacing, differs from the
				// width fs measures; adding it when advancing wx keeps later children at their
				// layout positions.
				if (offsets != null || word.e_() != 0 || word.while_() != 0)
				{
					int[] charWidths = computeCharWidths(text, fsI, word, offsets);
					float totalWidth = 0.0F;

					for (int cw = 0; cw < charWidths.length; cw++)
					{
						totalWidth += charWidths[cw] / 1000.0F;
					}
					tj = totalWidth - fs.if__3(text).if__3();
				}
				// small caps: lowercase letters are drawn as scaled uppercase glyphs
				if (fsI.else_() == 131)
				{
					float w1 = fs.do__3().do__10(fs.do__3().throw_(), fs.case_());
					float w2 = fs.do__3().do__10(fs.do__3().while_(), fs.case_());
					double rtl_wx = e.else_(wx, 15);

					for (int charInd = 0; charInd < text.length(); charInd++)
					{
						char ch = text.charAt(charInd);
						float charWidth = fsI.for__3(ch);

						// A lowercase character is drawn as its uppercase form, scaled
						// horizontally by charWidth/uWidth; its x is divided by that scale first,
						// so rtl_wx 10, charWidth 500 and uWidth 700 give 14, which the scale
						// brings back to 10.
						if (au.char_(ch))
						{
							char uChar = au.short_(ch);
							float uWidth = fsI.for__3(uChar);
							l smallCapsMatrix = matrix.int__2();

							smallCapsMatrix.do__11(charWidth / uWidth, w2 / w1);
							double translationX = e.new__3(uWidth / charWidth * (rtl_wx * 1000.0), 14) / 1000.0;

							addTextRun(fs, charBrush.bf(), new bb(e.char_(Double.valueOf(translationX), 14), 0.0F),
								fd.do__9(uChar, 1), smallCapsMatrix);
						}
						else
						{
							addTextRun(fs, charBrush.bf(), new bb(e.char_(Double.valueOf(rtl_wx), 14), 0.0F),
								fd.do__9(ch, 1), matrix);
						}
						// The advance uses the original character's width, not the uppercase one,
						// so spacing matches the laid-out text.
						rtl_wx += (double)(charWidth / 1000.0F);
					}
				}
				else
				{
					addTextRun(fs, charBrush.bf(), new bb(e.char_(wx, 15), 0.0F), text, matrix);
				}
				// Advances wx by the measured text width plus tj, passed through thousandths with
				// e.new__3.
				bw.for__5(wx, e.goto_(e.new__3(
					(fs.if__3(text).if__3() + tj) * 1000.0F, 13) / 1000.0F, 13)).package_(wx);
			}
			else if (e.if__3(child, com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.p.class))
			{
				com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.p space = (com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.p)child;
				char c = space.while_().charAt(0);
				int spaceIncrement;

				// Adjustable spaces add word spacing plus twice the letter spacing: while_ 200 and
				// e_ 50 give 300 on top of the glyph width.
				if (space.double_())
				{
					spaceIncrement = word.while_() + 2 * word.e_();
				}
				else
				{
					spaceIncrement = 0;
				}
				bw.for__5(wx, e.goto_((fsI.for__3(c) + spaceIncrement) / 1000.0F, 13)).package_(wx);
			}
			else
			{
				throw new do_("Unsupported child element: " + child);
			}
		}
	}

	/**
	 * Returns one width per character in thousandths: glyph width, plus the offset of the next
	 * character from tj, plus letter spacing except after the last character, plus word spacing
	 * for glyphs that pass b.try_. Example: "ab" with widths 500 and 600, e_ 20 and tj [0, 30]
	 * gives 550 and 600.
	 */
	private static int[] computeCharWidths(String text, com.aspose.p6a2feef8.p883e881b.f fsI, com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.q word, int[] tj)
	{
		int totalLen = text.length();
		int[] cw = new int[totalLen];

		for (int i = 0; i < totalLen; i++)
		{
			char glyphIndex = fsI.do__9(text.charAt(i));
			int textOffset;
			// tj is read one ahead, so when given it must hold at least text.length() entries.
			int jitter = (tj != null && i < totalLen - 1) ? tj[i + 1] : 0;
			int extraOffset;

			if (com.aspose.p6a2feef8.p995e1fda.b.try_(glyphIndex))
			{
				textOffset = word.while_();
			}
			else
			{
				textOffset = 0;
			}
			extraOffset = (i < totalLen - 1) ? word.e_() : 0;
			cw[i] = fsI.do__8(glyphIndex) + jitter + extraOffset + textOffset;
		}
		return cw;
	}

	@Override
	protected void do__25(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.n leaf)
	{
		do__23(leaf);
		float thickness = (leaf.import_() / 1000.0F);
		float ruleLeft = ((int__2 + leaf.goto_()) / 1000.0F);
		float ruleCenterPoint = ((for__2.do__2() + leaf.static_()) / 1000.0F + thickness / 2.0F);
		float ruleRight = ((int__2 + leaf.goto_() + leaf.for__2()) / 1000.0F);
		h bs = e.int__3(leaf.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.new__2), h.class).bf();
		bb ruleStart = new bb(ruleLeft, ruleCenterPoint);
		bb ruleEnd = new bb(ruleRight, ruleCenterPoint);
		am mb5 = new am();

		addDashedLine(mb5, createDashedStroke(bs.bf(), thickness, 1, 0, 10.0F, null),
			ruleStart.int__3(), ruleEnd.int__3());

		currentPage().do__4(mb5);
		super.do__25(leaf);
	}

	@Override
	public void do__32(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.h area, bd bounds)
	{
		bd minifiedRegion = getAccumulatedTransform(new bd((int__2 + bounds.goto_()) / 1000.0F,
			(for__2.do__2() + bounds.long_()) / 1000.0F, bounds.else_() / 1000.0F,
			bounds.for__3() / 1000.0F)).this_();
		String id = getStringProperty(area);

		if (id.length() > 0)
		{
			beginBlock(id, minifiedRegion.this_());
		}
		try
		{
			do__55(area.while_(), bounds.this_(), false);
			registerLinkAnnotation(area, minifiedRegion.this_());
		}
		finally
		{
			if (id.length() > 0)
			{
				this.endBlock();
			}
		}
	}

	@Override
	protected void do__54(String uri, bd r, Hashtable foreign, boolean block)
	{
		String rawUri = com.aspose.p6a2feef8.pa5e0ff62.j.do__2(uri);
		com.aspose.p6a2feef8.j registry = case_().new__2().char_();
		Object image = null;

		try
		{
			com.aspose.p6a2feef8.k ic = case_().super_();

			com.aspose.p6a2feef8.i ii = registry.do__2(rawUri, ic);
			if (ii == null)
			{
				return;
			}
			com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.ap source = registry.do__3(ii, ic);
			ag ms = new ag();
			source.do__17(ms, source.catch_());
			if__9();
			ae img = new ae(
				new bb((int__2 + r.goto_()) / 1000.0F, (for__2.do__2() + r.long_()) / 1000.0F),
				new bm(r.else_() / 1000.0F, r.for__3() / 1000.0F), ms.int__2());

			// Only block images are recorded for grouping in else_.
			if (block)
			{
				imageRects.addItem(img, Boolean.valueOf(true));
			}
			com.aspose.slides.p6a2feef8.p390e9825.k mb5 = new com.aspose.slides.p6a2feef8.p390e9825.k();
			mb5.do__4(img);
			this.currentPage().do__4(mb5);
			attachLinkTarget(img);
			for__6();
		}
		catch (com.aspose.slides.pa5e0ff62.pbdb106a0.p7cce53cf.ae xie)
		{
			ax.getOut().if__10("Error: Image loading");
		}
	}

	@Override
	protected t do__11(int xoffset, int border_start, int border_before,
		int border_end, Hashtable foreign)
	{
		return super.do__11(xoffset, border_start, border_before, border_end, foreign);
	}

	@Override
	protected void int__4()
	{
	}

	@Override
	protected void new__2()
	{
	}

	public void setShortOutput(boolean shortOutput)
	{
		this.shortOutput = shortOutput;
	}

	@Override
	public void do__34(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.g path, bd bounds)
	{
		new__2();

		cz cy = e.do__2(path.const__2, cz.class);

		if (cy != null)
		{
			int px = this.int__2;
			int py = for__2.do__2();

			l matrix = new l();
			matrix.if__4((px / 1000.0F), (py / 1000.0F));

			PageNode page = new PageNode();
			page.do__7(matrix);
			page.do__11(byte_);
			for (int i = 0; i < cy.try__2.else_(); i++)
			{
				page.do__4(cy.try__2.do__6(i));
			}
			currentPage().do__4(page);
		}
	}

	// maps the bounds through the transforms of all enclosing nodes
	protected bd getAccumulatedTransform(bd bounds)
	{
		// Unlike currentMatrix, walks every k ancestor, not only PageNode ones, and adds no page
		// gap.
		com.aspose.slides.p6a2feef8.p390e9825.k node = currentPage();
		List nodesToTransform = new List<>();

		for (;;)
		{
			if (node.int__2() != null)
			{
				nodesToTransform.addItem(node.int__2());
			}
			node = e.do__2(node.throw_(), com.aspose.slides.p6a2feef8.p390e9825.k.class);
			if (node == null)
			{
				break;
			}
		}

		l matrix = new l();

		// Matrices were collected innermost first, so reversing makes the outermost transform
		// combine first.
		nodesToTransform.reverse();

		Iterator iterator = nodesToTransform.iterator();
		while (iterator.hasNext())
		{
			matrix.if__5((l)iterator.next());
		}
		return matrix.do__9(bounds.this_());
	}

	/**
	 * Queues a link for dest when the area has an aj.if__2 trait with a non-empty file; the link
	 * gets the area's aj.switch_ trait and becomes a path when the page ends. When an aj.do__2
	 * trait is present, the aj.if__2 trait is not consulted and nothing is queued.
	 */
	protected void registerLinkAnnotation(com.aspose.p6a2feef8.pa2137a2a.b img, bd dest)
	{
		com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.a linkA = null;
		boolean hasYY = false;

		com.aspose.p6a2feef8.pa2137a2a.am act = (com.aspose.p6a2feef8.pa2137a2a.am)img.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.do__2);

		if (act != null)
		{
			hasYY = true;
			String file = act.do__3();
			String page = act.if__3();
			boolean bfile = file != null && file.length() > 0;
			boolean bpage = page != null && page.length() > 0;
		}
		if (!hasYY)
		{
			al lyb = (al)img.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.if__2);

			if (lyb != null)
			{
				String file = lyb.do__3();
				if (file != null && file.length() > 0)
				{
					hasYY = true;
					com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.j r2 = new com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.j(file, lyb.if__2());
					linkA = fontCache.if__2(r2);
				}
			}
		}
		if (hasYY && linkA != null)
		{
			linkA.do__5((com.aspose.p6a2feef8.pbdb106a0.b)img.new__3(com.aspose.p6a2feef8.pa2137a2a.aj.switch_));
			com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.h linkg = new com.aspose.p6a2feef8.pd8700cbd.pa2137a2a.pbdb106a0.h(linkA, dest.this_());

			deferredLinks.addItem(linkg);
		}
	}

	@Override
	protected void do__29(com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.l area)
	{
		bd bounds = new bd(int__2 / 1000.0F, for__2.do__2() / 1000.0F + area.static_() / 1000.0F, area.for__2() / 1000.0F, area.int__2() / 1000.0F);

		getAccumulatedTransform(bounds.this_()).new__4(bounds);
		super.do__29(area);
		registerLinkAnnotation(area, bounds.this_());
	}
}
