/*
 * Maps an ARGB color to the index of a close palette entry. The constructor rejects a null or
 * empty entry array, then ColorTree files every entry, keyed by its palette index, into a tree of
 * up to eight levels whose nodes each have eight child slots chosen by childIndex. A lookup walks
 * the path the query color would take and keeps the entry set of the deepest node that exists. It
 * then picks the entry in that set with the smallest RGB distance; alpha is ignored throughout.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class PaletteMapper
{
	private final ColorTree tree;

	public PaletteMapper(int[] paletteEntries)
	{
		if (paletteEntries == null)
		{
			throw new ArgumentNullException("entries");
		}
		else if (paletteEntries.length == 0)
		{
			throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
		}

		this.tree = new ColorTree();
		this.tree.addEntries(paletteEntries);
	}

	public final int findNearestIndex(int argb)
	{
		return this.tree.findNearestIndex(argb);
	}

	private static class ColorTree
	{
		private final ColorTreeNode root;

		public ColorTree()
		{
			this.root = new ColorTreeNode();
		}

		/**
		 * Entries are added in array order, so each palette index is one key even when two entries
		 * share a color.
		 */
		public final void addEntries(int[] paletteEntries)
		{
			for (int i = 0; i < paletteEntries.length; i++)
			{
				this.root.add(paletteEntries[i], i, 0);
			}
		}

		public final int findNearestIndex(int argb)
		{
			int r = (argb >> 16) & 255;
			int g = (argb >> 8) & 255;
			int b = argb & 255;
			// The root holds every entry, and a node exists only after add stored an entry in it,
			// so once construction succeeds this set is not empty.
			Dictionary<Integer, Integer> candidates = this.root.collectCandidates(argb, 0);
			// The channel distance is at most 3 * 255 = 765, so the first candidate always beats
			// 1024 and -1 only comes back for an empty set.
			int minDistance = 1024;
			int paletteIndex = -1;
			Iterator<KeyValuePair<Integer, Integer>> iterator = candidates.iterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<Integer, Integer> candidate = iterator.next();
					// Sum of absolute red, green and blue differences; for example query 0x102030
					// against entry 0x112233 gives 1 + 2 + 3 = 6.
					int distance = MathHelper.abs(r - ((candidate.getValue() >> 16) & 255)) + MathHelper.abs(g - ((candidate.getValue() >> 8) & 255)) + MathHelper.abs(b - (candidate.getValue() & 255));
					// The strict comparison means that among equal distances the first candidate
					// the iterator yields is kept.
					if (distance < minDistance)
					{
						minDistance = distance;
						paletteIndex = candidate.getKey();
					}
				}
			}
			finally
			{
				if (TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
			return paletteIndex;
		}

		private static class ColorTreeNode
		{
			private static final byte[] bitMasks = new byte[]
			{
			};

			private final Dictionary<Integer, Integer> entries;

			private final ColorTreeNode[] children;

			public ColorTreeNode()
			{
				this.children = new ColorTreeNode[8];
				this.entries = new Dictionary<Integer, Integer>();
			}

			public final void add(int argb, int paletteIndex, int level)
			{
				// Every node on the path stores the entry, so a node's entries include those of
				// all its descendants.
				this.entries.addItem(paletteIndex, argb);
				if (level < 8)
				{
					int childIndex = childIndex(argb, level);
					if (this.children[childIndex] == null)
					{
						this.children[childIndex] = new ColorTreeNode();
					}
					this.children[childIndex].add(argb, paletteIndex, level + 1);
				}
			}

			public final Dictionary<Integer, Integer> collectCandidates(int argb, int level)
			{
				// Starts from this node's own entries and replaces them only when the child on the
				// query's path exists, so the deepest existing node on that path supplies the
				// result.
				Dictionary<Integer, Integer> result = this.entries;
				if (level < 8)
				{
					int childIndex = childIndex(argb, level);
					if (this.children[childIndex] != null)
					{
						result = this.children[childIndex].collectCandidates(argb, level + 1);
					}
				}
				return result;
			}

			// Builds the child slot from the level's mask bit of red (4), green (2) and blue (1).
			private static int childIndex(int argb, int level)
			{
				return (((argb >> 16) & (bitMasks[level] & 255)) == (bitMasks[level] & 255) ? 4 : 0) | (((argb >> 8) & (bitMasks[level] & 255)) == (bitMasks[level] & 255) ? 2 : 0) | ((argb & (bitMasks[level] & 255)) == (bitMasks[level] & 255) ? 1 : 0);
			}
		}
	}
}
