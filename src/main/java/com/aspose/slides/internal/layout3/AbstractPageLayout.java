/*
 * Drives page creation for one page sequence. It numbers the pages, records which page area each
 * id lands on, resolves references against the current page and earlier pages, and pads with a
 * blank page to meet a page-count parity rule. initialize must run before the first makeNewPage,
 * because it sets pageNumber one below the sequence's initial number. makeNewPage finishes any
 * open page before asking the subclass's createPage for the next one. Finishing a page hands its
 * area to the id tracker and the page tracker. The id methods work on currentPage, so they assume
 * a page is open.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.grouping.PageGroup;
import com.aspose.slides.internal.nodes.PageSequenceNode;
import com.aspose.slides.internal.pages.IdHolder;
import com.aspose.slides.internal.pages.IdTracker;
import com.aspose.slides.internal.pages.LayoutState;
import com.aspose.slides.internal.pages.PageTracker;
import com.aspose.slides.internal.references.ReferenceInfo;
import com.aspose.slides.internal.references.ReferenceTarget;

public abstract class AbstractPageLayout extends LayoutBase implements LayoutItem
{
	protected LayoutState state;
	protected IdTracker idTracker;
	protected PageSequenceNode sequenceNode;
	protected Page currentPage;

	/**
	 * pageNumber is the number of the page most recently created; startNumber is the sequence's
	 * first number.
	 */
	protected int pageNumber = 0;
	protected int startNumber = 0;

	public AbstractPageLayout(LayoutState ctx, PageSequenceNode page)
	{
		super(page);

		state = ctx;
		idTracker = ctx.getIdTracker();
		sequenceNode = page;
	}

	public final PageMaster getPageMaster()
	{
		return state.getPageMaster();
	}

	@Override
	public Page getPage()
	{
		return currentPage;
	}

	public final void setPage(Page value)
	{
		currentPage = value;
	}

	public final int getPageNumber()
	{
		return pageNumber;
	}

	@Override
	public void initialize()
	{
		startNumber = sequenceNode.getInitialPageNumber();
		// For example, an initial number of 1 gives pageNumber 0, so the first makeNewPage
		// produces page 1.
		pageNumber = startNumber - 1;
	}

	public final PageEntry getFirstEntry(String target)
	{
		List<PageEntry> list = idTracker.getEntries(target);
		// Returns null both when the id is unknown to the tracker and when its entry list is
		// empty.
		return (list != null && list.size() > 0) ? list.get_Item(0) : null;
	}

	public final PageEntry getLastEntry(String target)
	{
		List<PageEntry> list = idTracker.getEntries(target);
		return (list != null && list.size() > 0) ? list.get_Item(list.size() - 1) : null;
	}

	public final void addIdToPage(String target)
	{
		// Null or empty ids are skipped, so nodes without an id attach nothing to the page.
		if (target == null || target.length() <= 0)
		{
			return;
		}
		idTracker.associate(target, currentPage.getArea());
	}

	// Returns true when the id was tracked already, otherwise starts tracking it
	public final boolean isAlreadyTracked(String target)
	{
		if (!idTracker.isTracked(target))
		{
			idTracker.track(target);
			return false;
		}
		return true;
	}

	public final void untrackId(String target)
	{
		idTracker.untrack(target);
	}

	public final void associateId(String target, IdHolder source)
	{
		// The id is recorded both on the page area and in the tracker, so currentPage must not be
		// null here.
		currentPage.getArea().addId(target, source);
		idTracker.associate(target, (IdHolder)currentPage.getArea());
	}

	/**
	 * First searches the current page area using the reference's name and index. Mode 104 stops
	 * the search there. Otherwise the pages already tracked are scanned backwards, looking up the
	 * name with 74 in place of the index. The first hit is stored on info, and the same info is
	 * returned; a miss returns null.
	 */
	public final ReferenceInfo resolveReference(ReferenceInfo info)
	{
		PageTracker s = state.getPageTracker();
		String medium = info.getName();
		int segment = info.getIndex();
		int sequence = info.getMode();
		ReferenceTarget object = getPageArea().findTarget(medium, segment);
		// Not on the current page: search the pages tracked so far, from the last one backwards
		if (object == null && sequence != 104)
		{
			// Only mode 34 lets the scan step back into earlier sequences, and it never goes below
			// sequence 1. For example, with 3 sequences where sequence 3 has no pages, the scan
			// starts at the last page of sequence 2.
			int s0 = (sequence == 34 ? 1 : 0);
			int rank = s.getSequenceCount();
			int segments = s.getPageCount(rank) - 1;
			while (segments < 0 && s0 != 0 && rank > 1)
				segments = s.getPageCount(--rank) - 1;

			while (segments >= 0)
			{
				object = s.getPageAt(rank, segments).findTarget(medium, 74);
				if (object != null) break;
				segments--;

				if (segments < 0 && s0 != 0 && rank > 1)
					segments = s.getPageCount(--rank) - 1;
			}
		}

		if (object == null) return null;
		info.setTarget(object);
		return info;
	}

	protected abstract Page createPage(int number, boolean blank);

	public Page makeNewPage(boolean blank)
	{
		if (currentPage != null) finishPage();

		pageNumber++;
		currentPage = createPage(pageNumber, blank);

		// Every new page receives the ids of the root node and of this sequence node.
		addIdToPage(sequenceNode.getRootNode().getId());
		addIdToPage(sequenceNode.getId());

		return currentPage;
	}

	protected void finishPage()
	{
		// currentPage is cleared so that the next makeNewPage or applyPageCountRule does not
		// finish the same page twice.
		idTracker.finishPage(currentPage.getArea());
		state.getPageTracker().addPage(currentPage.getArea());
		currentPage = null;
	}

	// Adds a blank page when the parity of the page count does not match the required mode
	@Override
	public final void applyPageCountRule(PageGroup group)
	{
		// Mode 9 with a group takes its rule from the group. Type 11 gives 40, type 10 gives 41,
		// and any other non-zero type gives 88, which no branch below acts on. For type 0 the
		// group number decides: even gives 41, and odd or 0 gives 40. For example, a number of 4
		// gives 41, so a blank page is added when pageNumber is even.
		int splitMode = sequenceNode.getPageCountMode();
		if (group != null && splitMode == 9)
		{
			if (group.getType() != 0)
			{
				int type = group.getType();
				if (type == 11) splitMode = 40;
				else if (type == 10) splitMode = 41;
				else splitMode = 88;
			}
			else
			{
				int size = group.getNumber();
				if ((size > 0 ? size : 1) % 2 == 0)
					splitMode = 41;
				else
					splitMode = 40;
			}
		}

		// Modes 43 and 99 test how many pages this sequence has produced. For example, start 1 and
		// pageNumber 3 give 3 pages, which is odd, so mode 43 adds a blank page. Modes 40 and 41
		// test the absolute page number instead.
		if (splitMode == 43)
		{
			if ((pageNumber - startNumber + 1) % 2 != 0)
				currentPage = makeNewPage(true);
		}
		else if (splitMode == 99)
		{
			if ((pageNumber - startNumber + 1) % 2 == 0)
				currentPage = makeNewPage(true);
		}
		else if (splitMode == 40)
		{
			if (pageNumber % 2 != 0)
				currentPage = makeNewPage(true);
		}
		else if (splitMode == 41)
		{
			if (pageNumber % 2 == 0)
				currentPage = makeNewPage(true);
		}

		// Whether or not a blank page was added, the open page is finished, which leaves
		// currentPage null.
		if (currentPage != null)
			finishPage();
	}

	@Override
	public void reset()
	{
		throw new InvalidOperationException();
	}
}
