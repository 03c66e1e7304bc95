/*
 * Gathers, once in the constructor, the nearest ancestors of an entry that matter for layout: the
 * layout info, owner, sequence, content holder and any layout cache. It then decides which list of
 * cached items the entry should lay out. findLayoutInfo and findOwner test the entry itself before
 * its parents, while the other searches start at the parent. resolveItems tries the sources in a
 * fixed order and records which one answered in source.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cache.CacheRegistry;
import com.aspose.slides.internal.cache.CachedItem;
import com.aspose.slides.internal.breaking.LayoutCache;
import com.aspose.slides.internal.info.LayoutInfo;
import com.aspose.slides.internal.owners.Owner;
import com.aspose.slides.internal.runtime.Operators;

/// Contains information needed to create layout for the entry
public class LayoutContext
{
	private ThemeEntry root;
	private List<CachedItem> items = null;
	private Owner owner = null;
	private LayoutInfo layoutInfo = null;
	private SequenceLayout sequence = null;
	private ContentHolder contentHolder;
	private boolean hasLayout = false;
	/**
	 * Code of the source chosen by the last resolveItems call: 0 none, 1 explicit items, 3
	 * registry, 4 sequence, 2 content holder.
	 */
	private int source = 0;
	
	public final ThemeEntry getRoot() {
		return root;
	}
	
	/// Optional list of items (if different from content or sequence)
	public final List<CachedItem> getItems() {
		return items;
	}
	
	public final void setItems(List<CachedItem>value) {
		items = value;
	}
	
	/// Nearest owner of the entry (if applicable)
	public final Owner getOwner() {
		return owner;
	}
	
	/// Nearest layout info (if applicable)
	public final LayoutInfo getLayoutInfo() {
		return layoutInfo;
	}
	
	/// Returns nearest sequence content (if applicable)
	public final SequenceLayout getSequence() {
		return sequence;
	}
	
	/// Gets a boolean flag indicating if a layout cache exists among the ancestors of the entry.
	public final boolean isLayoutPresent() {
		return hasLayout;
	}
	
	public LayoutContext(ThemeEntry entry) {
		root = entry;
		layoutInfo = findLayoutInfo(root);
		owner = findOwner(root);
		sequence = findSequence(root);
		contentHolder = findContentHolder(root);
		// Only the presence of a cache is kept, not the cache itself.
		hasLayout = findCache(root)!=null;
	}

	public final int getLevel()
	{
		// Reads the viewport width of the page area reached through the root entry's page
		// sequence.
		return ((ThemeEntry)root).getPageSequence().getPageArea().getViewport().getWidth();
	}

	private LayoutInfo findLayoutInfo(ThemeEntry entry)
	{
		if (entry == null) return null;

		LayoutInfo layoutInfo = Operators.as(entry, LayoutInfo.class);
		if (layoutInfo != null) return layoutInfo;

		return findLayoutInfo(entry.getParent());
	}

	public static Owner findOwner(ThemeEntry entry)
	{
		if (entry == null) return null;

		Owner ownerNode = Operators.as(entry, Owner.class);
		if (ownerNode != null) return ownerNode;

		return findOwner(entry.getParent());
	}

	private SequenceLayout findSequence(ThemeEntry entry)
	{
		ThemeEntry parent = entry.getParent();
		// Meeting a content holder first ends the search with null, so a sequence above a content
		// holder is never found.
		if (parent == null || Operators.is(parent, ContentHolder.class)) return null;

		if (Operators.is(parent, SequenceLayout.class))
		{
			return Operators.as(parent, SequenceLayout.class);
		}
		return findSequence(parent);
	}

	private LayoutCache findCache(ThemeEntry entry)
	{
		ThemeEntry parent = entry.getParent();
		if (parent == null) return null;

		if (Operators.is(parent, LayoutCache.class))
		{
			return Operators.as(parent, LayoutCache.class);
		}
		return findCache(parent);
	}

	public final List<CachedItem> getSequenceItems()
	{
		if (sequence == null) return null;
		return sequence.getItems();
	}

	/**
	 * Fallback items leave out an alternate content holder, because forAlter is false.
	 */
	public final List<CachedItem> getFallbackItems()
	{
		return getContentItems(false);
	}

	private ContentHolder findContentHolder(ThemeEntry entry)
	{
		ThemeEntry parent = entry.getParent();
		if (parent == null) return null;

		if (Operators.is(parent, ContentHolder.class))
		{
			return Operators.as(parent, ContentHolder.class);
		}
		return findContentHolder(parent);
	}

	public final List<CachedItem> getContentItems(boolean forAlter)
	{
		if (contentHolder != null)
		{
			// Unless forAlter is set, an alternate holder yields null rather than its items.
			if (!forAlter && contentHolder.isAlternate())
			{
				return null;
			}
			return contentHolder.getItems();
		}
		return null;
	}

	public final List<CachedItem> resolveItems()
	{
		List<CachedItem> items = null;
		source = 0;

		// Explicit items win even if the list is empty, because only null passes on to the later
		// sources.
		if (this.items != null)
		{
			source = 1;
			items = this.items;
		}
        else if (layoutInfo != null && ! CacheRegistry.getInstance().isDisabled())
		{
			// The registry is asked only when layout info was found and the registry is enabled; a
			// null answer falls through to the sequence and then the content holder.
			items = CacheRegistry.getInstance().getItems(layoutInfo);
			if (items != null)
			{
				source = 3;				
			}
		}
		
		if (items == null)
		{
			items = getSequenceItems();
			if (items != null)
			{
				source = 4;
			}
			else
			{
				items = getFallbackItems();
				if (items != null)
				{
					source = 2;
				}
			}
		}
		return items;
	}
}
