/*
 * Chooses, for each character, a text parameter whose loaded font can render it, starting from a
 * base parameter. The constructor fills slot 3 of the candidate lists once, in this order:
 * font-table names for the pitch, then the default regular font, then lookup fallbacks. For each
 * character, findParam refills the other four slots and tries all five lists in order. If no list
 * yields a font, it scans the lazy, system and cached font sources by panose. Every parameter it
 * returns comes from getOrAddParam, which keeps one duplicate of the base per name, so paramList
 * holds them in creation order with the base first.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.SystemFontFile;
import com.aspose.slides.internal.fonts.FontFace;
import com.aspose.slides.internal.font2.FontSourceCache;
import com.aspose.slides.internal.fonts.FontSourceEntry;
import com.aspose.slides.internal.util.FontLoadingSettings;
import com.aspose.slides.internal.util.NonPrintingChars;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Comparator;

final class FontFallbackResolver
{
	private final Presentation presentation;

	private TextParam baseParam = null;
	private byte[] scriptBytes;

	/**
	 * Five candidate name lists that findParam tries in index order: 0 holds per-character
	 * fallbacks for the base name, 1 the manager's default font, 2 fallback fonts for the
	 * character, 3 the fixed constructor list and 4 cached names for the character.
	 */
	private String[][] fontNameLists = null;
	/**
	 * Maps a name to its index in paramList; the constructor puts the base parameter at index 0.
	 */
	private Dictionary<String, Integer> paramIndexMap = null;
	private List<TextParam> paramList = null;
	/**
	 * True when the base font is loaded; findParam copies it into the hidden flag of every
	 * parameter it tries.
	 */
	private boolean hasSubstitute = false;

	public FontFallbackResolver(Presentation presentation, TextParam baseParam)
	{
		this.presentation = presentation;

		paramIndexMap = new Dictionary<String, Integer>();
		paramList = new List<TextParam>();

		fontNameLists = new String[][] { new String[] {}, new String[] {}, new String[] {}, new String[] {}, new String[] {} };

		this.baseParam = baseParam;
		paramIndexMap.addItem(this.baseParam.getName(), 0);
		paramList.addItem(this.baseParam);

		FormatInfo param_f = this.baseParam.getFont();
		byte fontFamily = param_f.getFontFamily();
		byte[] panose = this.baseParam.getPanose();

		// When the base font is loaded, the family and panose come from the loaded face rather
		// than the declared values, and that panose becomes scriptBytes for the per-character
		// lookups.
		hasSubstitute = param_f.isLoaded();
		if (hasSubstitute)
		{
			fontFamily = param_f.getSubstitute().getFamily();
			panose = param_f.getLoadedFont().getFace().getPanose();
		}
		scriptBytes = panose;

		int pitchFamily = this.baseParam.getPitchFamily();

		FontTable fontsTable = this.presentation.getInternalFontsManager().getFontTable();

		String[] fallbackNames = FontFallbackLookup.lookup(fontFamily, pitchFamily, panose, this.baseParam.portionFormatEffective
				.getLanguageId());
		String[] fontTableNames = fontsTable.getNamesByPitch(pitchFamily);
		// The array is sized exactly: fallbackNames may be null, and the default regular font
		// takes a slot only when it is set. Example: 3 table names, a default font and 2 fallbacks
		// give 6 slots, filled at 0-2, 3 and 4-5.
		int fontNamesLength = 0;
		if (fallbackNames != null)
			fontNamesLength = fallbackNames.length;
		fontNamesLength += fontTableNames.length;

		if (!StringHelper.isNullOrEmpty(presentation.getFontOptions().getDefaultRegularFont()))
			fontNamesLength++;

		fontNameLists[3] = new String[fontNamesLength];

		int iPos = 0;
		if (fontTableNames.length > 0)
		{
			ArrayHelper.fromJava((Object) fontTableNames).copyTo(ArrayHelper.fromJava((Object) fontNameLists[3]), iPos);
			iPos += fontTableNames.length;
		}

		if (!StringHelper.isNullOrEmpty(presentation.getFontOptions().getDefaultRegularFont()))
			fontNameLists[3][iPos++] = presentation.getFontOptions().getDefaultRegularFont();

		if (fallbackNames != null)
			ArrayHelper.fromJava((Object) fallbackNames).copyTo(ArrayHelper.fromJava((Object) fontNameLists[3]), iPos);
	}

	public final TextParam findParam(int chr)
	{
		InternalFontsManager fm = presentation.getInternalFontsManager();
		// Slots 0, 1, 2 and 4 depend on the character, so they are rebuilt on every call; slot 3
		// keeps its constructor contents.
		fontNameLists[0] = fm.getFallbackNames(chr, baseParam.getName(), scriptBytes);
		fontNameLists[1] = !StringHelper.isNullOrEmpty(fm.getDefaultFontName()) ? new String[] { fm.getDefaultFontName() } : new String[] { };
		fontNameLists[2] = fm.getFallbackFonts(chr, scriptBytes, baseParam.usesMinorFont());

		fontNameLists[4] = FallbackFontCache.getCachedNames(chr);

		// Null lookups become empty arrays so the loop below can iterate every slot.
		if (fontNameLists[0] == null)
			fontNameLists[0] = new String[] {};
		if (fontNameLists[4] == null)
			fontNameLists[4] = new String[] {};
		if (fontNameLists[2] == null)
			fontNameLists[2] = new String[] {};

		// Try the candidate lists in order and return the first loaded font that can show the character.
		TextParam resultParam = null;
		for (int i = 0; i <= 4; ++i)
		{
			String[] compareNames = fontNameLists[i % 5];
			for (String name : compareNames)
			{
				resultParam = getOrAddParam(name);
				resultParam.setHidden(hasSubstitute);
				FormatInfo param_f = resultParam.getFont();
				// A non-printing character is accepted from the first loaded font even without a
				// glyph; any other character needs a glyph in the face's char map.
				if (param_f.isLoaded())
				{
					boolean isAvailable = param_f.getLoadedFont().getFace().getCharMap().getGlyph(chr) != null;
					if (NonPrintingChars.SET.containsItem((char) chr))
						return resultParam;

					if (isAvailable)
						return resultParam;
				}
			}
		}

		// Keyed by panose, so only the first source found for each panose is kept; the scans below
		// set names on a separate scan parameter copied from the base parameter.
		Dictionary<byte[], String> candidateSources = new Dictionary<byte[], String>();
		TextParam scanParam = baseParam.duplicate();
		scanParam.setHidden(hasSubstitute);
		// After the loop, resultParam holds the last parameter tried, or null when every list was
		// empty; null falls back to the base parameter.
		if (resultParam == null)
			resultParam = baseParam;

		// Only mode 1 scans the font-source cache before the system fonts. The cache is scanned
		// again below in every mode, but keys already recorded are skipped.
		if (FontLoadingSettings.getMode() == 1)
			for (FontSourceEntry lazySource : FontSourceCache.getInstance().getSources())
			{
				scanParam.setName(lazySource.getName());
				FormatInfo param_f = scanParam.getFont();
				if (param_f.isLoaded() && param_f.getLoadedFont().getFace().getCharMap().getGlyph(chr) != null
					&& param_f.getLoadedFont().getFace().getPanose() != null
					&& !candidateSources.containsKey(param_f.getLoadedFont().getFace().getPanose()))
					candidateSources.addItem(param_f.getLoadedFont().getFace().getPanose(), lazySource.getName());
			}

		String originalName = scanParam.getOriginalName();
		for (SystemFontFile filesystemFont : SystemFontFile.getAll())
		{
			scanParam.setName(filesystemFont.getFamilyName());
			// For Segoe UI Emoji, only system families whose upper-cased name contains EMOJI are
			// considered.
			if ("Segoe UI Emoji".equals(originalName) && !filesystemFont.getFamilyName().toUpperCase().contains("EMOJI"))
				continue;

			FormatInfo param_f = scanParam.getFont();
			if (!param_f.isLoaded())
				continue;

			FontFace source = param_f.getLoadedFont().getFace();
			if (source.getCharMap().getGlyph(chr) != null && source.getPanose() != null && !candidateSources
				.containsKey(source.getPanose()))
				candidateSources.addItem(source.getPanose(), filesystemFont.getFamilyName());
		}

		for (FontSourceEntry eagerSource : FontSourceCache.getInstance().getSources())
		{
			scanParam.setName(eagerSource.getName());
			FormatInfo param_f = scanParam.getFont();
			if (param_f.isLoaded() && param_f.getLoadedFont().getFace().getCharMap().getGlyph(chr) != null
				&& param_f.getLoadedFont().getFace().getPanose() != null
				&& !candidateSources.containsKey(param_f.getLoadedFont().getFace().getPanose()))
				candidateSources.addItem(param_f.getLoadedFont().getFace().getPanose(), eagerSource.getName());
		}

		if (candidateSources.size() > 0)
		{
			if (FontLoadingSettings.getMode() == 1)
			{
				// In mode 1 the candidates are re-added in ascending font-name order
				// (String.compareTo) before the selector sees them.
				KeyValuePair<byte[], String>[] sorted = new KeyValuePair[candidateSources.getValues().size()];
				candidateSources.copyToTArray(sorted, 0);
				ArrayHelper.sort(sorted, new Comparator<KeyValuePair<byte[], String>>()
				{
					public int compareByValue(KeyValuePair<byte[], String> x, KeyValuePair<byte[], String> y)
					{
						return x.getValue().compareTo(y.getValue());
					}

					public final int compare(KeyValuePair<byte[], String> o, KeyValuePair<byte[], String> o2)
					{
						return compareByValue(o, o2);
					}
				});
				candidateSources.clear();
				for (KeyValuePair<byte[], String> entry : sorted)
					candidateSources.addItem(entry);
			}

			// A non-empty pick replaces resultParam with the parameter registered under that name.
			// When the character has no cache entry, pickFallbackFont returns null and the earlier
			// result stands.
			String bestSourceName = pickFallbackFont(candidateSources, chr);

			if (!StringHelper.isNullOrEmpty(bestSourceName))
			{
				scanParam.setName(bestSourceName);
				scanParam.getFont();
				resultParam = getOrAddParam(bestSourceName);
			}
		}

		return resultParam;
	}

	private String pickFallbackFont(Dictionary<byte[], String> candidateSources, int chr)
	{
		// With no cache entry for the character, nothing is selected. Otherwise a selector seeded
		// with the base panose chooses among the candidates, and the chosen name is appended to
		// that entry's name list.
		FallbackFontCache.FallbackEntry entry = FallbackFontCache.getEntry(chr);
		if (entry == null)
			return null;

		FallbackFontSelector fallbackSelector = new FallbackFontSelector(baseParam.getPanose());
		String font = fallbackSelector.select(candidateSources);
		if (!StringHelper.isNullOrEmpty(font))
			entry.getNames().addItem(font);

		return font;
	}

	/**
	 * Walks the parameters in creation order, base first, and returns the first loaded format
	 * through fontFormat[0]. The array needs at least one slot; it receives null when no format is
	 * loaded.
	 */
	public final boolean tryGetFirstFormat(FormatInfo[] fontFormat)
	{
		for (int i = 0; i < paramList.size(); i++)
		{
			FormatInfo param_f = paramList.get_Item(i).getFont();
			if (param_f.isLoaded())
			{
				fontFormat[0] = param_f;
				return true;
			}
		}
		fontFormat[0] = null;
		return false;
	}

	/**
	 * Returns the stored parameter for a name, or registers a duplicate of the base under that
	 * name; a null or empty name yields null and registers nothing.
	 */
	private TextParam getOrAddParam(String name)
	{
		if (StringHelper.isNullOrEmpty(name))
			return null;

		Integer[] index = { 0 };
		boolean hasItem = paramIndexMap.tryGetValue(name, index);
		int intValue = index[0];

		if (hasItem)
		{
			return paramList.get_Item(intValue);
		}

		TextParam newParam = baseParam.duplicate();
		newParam.setName(name);
		// The key is the name the new parameter reports after setName. The index is read before
		// the add, so it equals the item's position in paramList.
		paramIndexMap.addItem(newParam.getName(), paramList.size());
		paramList.addItem(newParam);

		return newParam;
	}

	/**
	 * Returns the constructor-built list; findParam never replaces slot 3.
	 */
	final String[] getFontNames()
	{
		return fontNameLists[3];
	}
}
