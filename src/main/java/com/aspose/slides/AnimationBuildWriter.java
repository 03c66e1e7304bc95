/*
 * Routes animation build entries either to an entry writer or into the writer context's relations,
 * choosing the action from a one-byte kind, and collects change text for a path from regex
 * matches. writeEntry is the entry point: atomic entries go through writeListEntry, which also
 * parses the path into segments, while other entries are first pulled from the shared
 * TextExtractor by findEntry and then dispatched by writeEntryData. getChanges maps a kind to one
 * of four collectors, each of which walks the matches of two tree patterns and joins the converted
 * values.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.textutil.TextConverter;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.StringHelper;

class AnimationBuildWriter
{
	/**
	 * The four tree patterns are built only when the loader reports that a compatibility check is
	 * needed; collectChanges reads removeTree and addTree, and collectAltChanges reads the two
	 * alternate ones.
	 */
	private RegexPattern addTree;
	private RegexPattern removeTree;
	private RegexPattern addAltTree;
	private RegexPattern removeAltTree;
	private final PresentationLoader options;
	/**
	 * One extractor is shared by every writeEntry call; its insert-spaces flag is reset on each
	 * call, so it reflects the last entry written.
	 */
	private final TextExtractor actionQueue = new TextExtractor();

	public AnimationBuildWriter(PresentationLoader options)
	{
		// A null loader is rejected at once, before needsCompatibilityCheck is called on it.
		if (options == null)
			throw new ArgumentNullException();

		this.options = options;

		if (options.needsCompatibilityCheck())
		{
			addTree = new RegexPattern(StringHelper.format("", new Object[] {}));
			removeTree = new RegexPattern(StringHelper.format("", new Object[] {}));
			addAltTree = new RegexPattern(StringHelper.format("", new Object[] {}));
			removeAltTree = new RegexPattern(StringHelper.format("", new Object[] {}));
		}
	}

	public final void writeEntry(byte type, String path, EntryWriter target, WriterContext context, boolean isAtomic)
	{
		// Spaces are inserted only for non-atomic entries; the flag is set before either branch so
		// the extractor state matches this entry.
		actionQueue.setInsertSpaces(!isAtomic);

		if (isAtomic)
		{
			writeListEntry(type, path, target, context);
			return;
		}

		// Non-atomic entries are looked up with bAny set; when nothing is extracted, the entry is
		// skipped without error.
		ExtractedText entry = findEntry(type, path, true);
		if (entry != null)
			writeEntryData(type, entry, target, context);
	}

	private ExtractedText findEntry(byte type, String path, boolean bAny)
	{
		ExtractedText entry;

		// Kind 0 is never a valid entry, here or in getChanges, so it fails before any extraction.
		if (type == (byte)0)
			throw new InvalidOperationException();

		if (bAny)
		{
			switch (type)
			{
				// Kinds 3 and 4 use the three-argument extractor call; every other kind uses the
				// plain lookup.
				case (byte)3:
				case (byte)4:
					entry = actionQueue.extractText(type, path, true);
					break;
				default:
					entry = actionQueue.extractText(type, path);
					break;
			}

			return entry;
		}

		entry = actionQueue.extractText(type, path);
		return entry;
	}

	private void writeListEntry(byte type, String path, EntryWriter target, WriterContext context)
	{
		// An empty entry is dispatched first, so a kind that writeEntryData rejects throws before
		// the path is parsed; for kind 2, for example, only this empty value is added and the
		// switch below does nothing.
		writeEntryData(type, new ExtractedText(), target, context);

		switch (type)
		{
			case (byte)3:
			case (byte)4:
			case (byte)1:
				// Only kinds 1, 3 and 4 parse the path; the segment list goes to the relations for
				// 3 and 4 and to the writer for 1.
				List segments = CustomGeometryPathReader.parse(path);

				switch (type)
				{
					case (byte)3:
						context.getRelations().add(context.getPath(), segments);
						break;
					case (byte)4:
						context.getRelations().remove(context.getPath(), segments);
						break;
					case (byte)1:
						target.writeList(context.getPath(), segments);
						break;
				}
		}
		return;
	}

        /**
         * Writes entry data to appropriate destination.
         *
         * @param kind   Kind of entry.
         * @param entry  Text entry to write.
         * @param output Entry writer.
         * @param ctx    Writer context.
         */
	public final void writeEntryData(byte kind, ExtractedText entry, EntryWriter output, WriterContext ctx)
	{
		// Kind 1 is the only case that reaches the output writer; every other accepted kind
		// changes the context's relations for the current path, with 8 and 9 sharing the alternate
		// setter. Kinds 0, 7 and anything above 9 throw with the PartKind name.
		switch (kind)
		{
			case (byte)1:
				output.write(ctx.getPath(), kind, entry);
				break;
			case (byte)2:
				ctx.getRelations().add(ctx.getPath(), entry.getValue());
				break;
			case (byte)3:
				ctx.getRelations().remove(ctx.getPath(), new EntryWrapper(entry));
				break;
			case (byte)4:
				ctx.getRelations().add(ctx.getPath(), new EntryWrapper(entry));
				break;
			case (byte)5:
				ctx.getRelations().set(ctx.getPath(), entry.getValue());
				break;
			case (byte)6:
				ctx.getRelations().remove(ctx.getPath(), entry.getValue());
				break;
			case (byte)8:
			case (byte)9:
				ctx.getRelations().setAlt(ctx.getPath(), entry.getValue());
				break;
			default:
				throw new ArgumentOutOfRangeException("", EnumHelper.getName(PartKind.class, kind));
		}
	}

	public final CharBuffer getChanges(byte type, String path)
	{
		// Kinds 1 to 5 all read added changes, so they return the same text for the same path; 7
		// and values above 9 fall out of the switch and reach the range exception below.
		switch (type)
		{
			case (byte)0:
				throw new InvalidOperationException();
			case (byte)1:
			case (byte)2:
			case (byte)3:
			case (byte)4:
			case (byte)5:
				return getAddedChanges(path);
			case (byte)6:
				return getRemovedChanges(path);
			case (byte)8:
				return getAltAddedChanges(path);
			case (byte)9:
				return getAltRemovedChanges(path);
		}

		throw new ArgumentOutOfRangeException("", EnumHelper.getName(PartKind.class, type), null);
	}

	private CharBuffer getAddedChanges(String key)
	{
		return collectChanges(EmptyPatterns.emptyLabel, key);
	}

	private CharBuffer getRemovedChanges(String key)
	{
		return collectChanges(EmptyPatterns.indexedEmpty, key);
	}

	private CharBuffer getAltAddedChanges(String key)
	{
		return collectAltChanges(EmptyPatterns.compiledEmptyPattern, key);
	}

	private CharBuffer getAltRemovedChanges(String key)
	{
		return collectAltChanges(EmptyPatterns.compiledEmptyPatternAlt, key);
	}

	private CharBuffer collectChanges(RegexPattern type, String label)
	{
		CharBuffer buffer = new CharBuffer();

		RegexMatch remove = removeTree.match(label);
		RegexMatch add = addTree.match(label);

		// Because the remove branch continues the loop, every remove match is consumed before the
		// first add match, so removed values come first in the buffer.
		while (remove.isSuccess() || add.isSuccess())
		{
			if (remove.isSuccess())
			{
				buffer.append(collectValue(type, remove.getGroups().get(1).getValue()));
				remove = remove.nextMatch();
				continue;
			}

			if (add.isSuccess())
			{
				buffer.append(collectValue(type, add.getGroups().get(1).getValue()));
				add = add.nextMatch();
				continue;
			}

			throw new InvalidOperationException();
		}

		// An empty result is reported as null rather than as an empty buffer.
		if (buffer.length() == 0)
			return null;

		return buffer;
	}

	private CharBuffer collectAltChanges(RegexPattern type, String label)
	{
		CharBuffer buffer = new CharBuffer();

		RegexMatch removeAlt = addAltTree.match(label);
		RegexMatch addAlt = removeAltTree.match(label);

		// Same ordering as collectChanges: all matches of the first pattern are appended before
		// any of the second.
		while (removeAlt.isSuccess() || addAlt.isSuccess())
		{
			if (removeAlt.isSuccess())
			{
				buffer.append(collectValue(type, removeAlt.getGroups().get(1).getValue()));
				removeAlt = removeAlt.nextMatch();
				continue;
			}

			if (addAlt.isSuccess())
			{
				buffer.append(collectValue(type, addAlt.getGroups().get(1).getValue()));
				addAlt = addAlt.nextMatch();
				continue;
			}

			throw new InvalidOperationException();
		}

		if (buffer.length() == 0)
			return null;

		return buffer;
	}

	private String collectValue(RegexPattern type, String label)
	{
		// The pattern's first group is gathered across all its matches and converted once; a label
		// with no match yields null.
		RegexMatch notation = type.match(label);
		if (!notation.isSuccess())
			return null;

		CharBuffer charBuffer = new CharBuffer();

		while (notation.isSuccess())
		{
			charBuffer.append(notation.getGroups().get(1).getValue());
			notation = notation.nextMatch();
		}

		return TextConverter.convert(charBuffer.toString());
	}
}
