/*
 * Holds one text-master style record: a list of per-level style entries whose text type is the
 * instance field of the record header, and moves that list to and from a record stream. The list
 * comes either from read, which loads a 16-bit count and that many levels, or from applyDefaults,
 * which rebuilds it from fixed tables for a given text type; the built flag tells which of the two
 * ran last. write and getRecordSize walk the same list with the same header instance, so the byte
 * count one reports has to match what the other emits. remapIds and updateFrom change the existing
 * levels in place, and toString prints the list.
 */
package com.aspose.slides.escher;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.SortedList;

/**
 * Extends EscherRecord for its header. The header instance doubles as the text type, and every
 * per-level read, write and size call below is passed that instance.
 */
public class TextMasterStyleAtom extends EscherRecord
{
	/**
	 * Record type that the constructor stores in the header; applyDefaults leaves it alone and
	 * changes only the instance.
	 */
	static final int DEFAULT_TYPE = 4003;
	/**
	 * True after construction and after applyDefaults, false after read. Within this class only
	 * isBuilt reads it, so it records which path last filled the levels and has no effect on
	 * serialization.
	 */
	boolean built = true;
	/**
	 * Count taken from the stream by read. The starting value 0xFFFF marks "no count read", and
	 * getLevelCount then falls back to the list size. Only read assigns this field, so
	 * applyDefaults and updateFrom leave it unchanged.
	 */
	private int levelCount = 0xFFFF;
	/**
	 * Final and owned by this atom: getLevels hands out this same object, and callers change the
	 * levels through it, so the list is cleared and refilled but never replaced.
	 */
	private final List<TextMasterLevel> levels = new List<TextMasterLevel>();

	public int getLevelCount()
	{
		// The mask keeps the low 16 bits, so the marker test works however the count was stored.
		// Example: after applyDefaults(4, true) on a fresh atom, levelCount is still 0xFFFF and
		// the method returns 5, the list size. After a read that saw 3, it returns 3 even if
		// levels are later added.
		return ((levelCount & 0xFFFF) == 0xFFFF) ? getLevelList().size() : levelCount;
	}

	public boolean isBuilt()
	{
		return built;
	}
	/**
	 * Lets a caller override the flag without touching the levels.
	 */
	public void setBuilt(boolean value)
	{
		built = value;
	}

	public List<TextMasterLevel> getLevels()
	{
		// Returns the live field rather than a copy, so additions made through it are what write,
		// getRecordSize and toString see.
		return levels;
	}
	
	/**
	 * Adapts the levels to a java.util.List for code that needs the standard interface;
	 * getLevelCount takes its size from here.
	 */
	public java.util.List<TextMasterLevel> getLevelList()
	{
		return List.toJava(getLevels());
	}
	/**
	 * A new atom has an empty level list and instance 4. Until applyDefaults or read fills it,
	 * write emits only a zero count and getRecordSize returns 2.
	 */
	public TextMasterStyleAtom()
	{
		this.getHeader().setRecordType(DEFAULT_TYPE);
		this.getHeader().setVersion((byte)0);
		// Instance 4 is one of the text types applyDefaults builds levels for, and one of the
		// three that updateFrom accepts.
		this.getHeader().setInstance((short)4);
	}

	/**
	 * Rebuilds the level list from hard-coded tables for textType, storing that type in the header
	 * instance first. fullDefaults picks one of two tables, which differ per type both in how many
	 * levels they create and in which properties they set. A type not listed in either switch,
	 * such as 3 or any negative value or value above 8, falls to default and leaves the list
	 * empty. The instance is still changed in that case, and built still becomes true.
	 */
	public void applyDefaults(int textType, boolean fullDefaults)
	{
		// The instance is set before any level is added, so the header agrees with the new
		// contents even when the switch adds nothing.
		this.getHeader().setInstance((short)textType);
		// Clearing first means a second call with the same arguments yields the same levels
		// instead of appending a second set.
		this.getLevels().clear();

		// In the full table every listed type defines a complete first level. Only types 4 and 7
		// add four more partial levels, so a full build yields 1 level for types 0, 1, 2, 5, 6 and
		// 8 and 5 levels for types 4 and 7.
		if (fullDefaults)
		{
			switch (textType)
			{
				// Type 0 gets one unbulleted level with alignment 1 and font size 44. Unlike type
				// 2, it makes no setFontRef call, so that reference keeps the value a new level
				// starts with.
				case 0:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					// The bullet details are filled in even though the bullet flag is 0, so every
					// property of this first level has an explicit value.
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					// Every first level in either table that sets a bullet color uses this same
					// value.
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(1);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)0);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					// Every first level that sets a tab size uses 576, except the non-full type 2
					// entry, which uses 288.
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					// The three extra font references are filled with 0xFFFF here. remapIds later
					// replaces any of these values that appear as keys in its table.
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)44);
					// Types 0, 5 and 6 use this paragraph color value; every other first level
					// that sets a color uses a second value.
					level1.getParagraphStyle().setColor(new ColorRef(50331648L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 1 gets a single bulleted level with left margin 216, space before 20 and
				// size 32. It sets none of the four paragraph font references, whereas the
				// non-full type 1 entry sets them and also builds four deeper levels.
				case 1:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)1);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)20);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)216);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontSize((short)32);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 2 gets one bulleted level of size 12 with space before 30, and it sets the
				// paragraph font reference to 0 along with the other three references.
				case 2:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)1);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)30);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)12);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 4 gets a full first level of size 18, then four levels that set only margin
				// and indent, with both equal at each level. Level k (counting from 2) uses 288
				// times (k minus 1), giving 288, 576, 864 and 1152.
				case 4:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)0);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)18);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);

					// Deeper levels set only the properties shown here; every other property keeps
					// whatever a newly constructed TextMasterLevel holds.
					TextMasterLevel level2 = new TextMasterLevel();
					level2.getCharacterStyle().setLeftMargin((short)288);
					level2.getCharacterStyle().setIndent((short)288);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setLeftMargin((short)576);
					level3.getCharacterStyle().setIndent((short)576);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setLeftMargin((short)864);
					level4.getCharacterStyle().setIndent((short)864);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setLeftMargin((short)1152);
					level5.getCharacterStyle().setIndent((short)1152);
					this.getLevels().addItem(level5);
					break;
				}
				// Type 5 has the only bold first level in the full table, with alignment 1, size
				// 32 and space before 20.
				case 5:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(1);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)20);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)1);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)32);
					level1.getParagraphStyle().setColor(new ColorRef(50331648L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 6 repeats the type 0 values exactly, including size 44, alignment 1 and the
				// absence of a setFontRef call.
				case 6:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(1);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)0);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)44);
					level1.getParagraphStyle().setColor(new ColorRef(50331648L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 7 builds its first level like type 1 but sets all four font references and
				// uses size 28. It then adds four levels that each set a bullet character, margin,
				// indent and font size. Indents step by 288 (288, 576, 864, 1152) while margins
				// run 468, 720, 1008, 1296, so from level 3 on each margin is 144 more than its
				// indent; font sizes fall 24, 20, 18, 18.
				case 7:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)1);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)20);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)216);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)28);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					// Levels 2 and 4 share one bullet value, level 3 reuses the first level's
					// value, and level 5 takes a third.
					level2.getCharacterStyle().setBulletChar((short)8211);
					level2.getCharacterStyle().setLeftMargin((short)468);
					level2.getCharacterStyle().setIndent((short)288);
					level2.getParagraphStyle().setFontSize((short)24);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setBulletChar((short)8226);
					level3.getCharacterStyle().setLeftMargin((short)720);
					level3.getCharacterStyle().setIndent((short)576);
					level3.getParagraphStyle().setFontSize((short)20);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setBulletChar((short)8211);
					level4.getCharacterStyle().setLeftMargin((short)1008);
					level4.getCharacterStyle().setIndent((short)864);
					level4.getParagraphStyle().setFontSize((short)18);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setBulletChar((short)187);
					level5.getCharacterStyle().setLeftMargin((short)1296);
					level5.getCharacterStyle().setIndent((short)1152);
					level5.getParagraphStyle().setFontSize((short)18);
					this.getLevels().addItem(level5);
					break;
				}
				// Type 8 matches the first level of type 7 except for font size 24, and it builds
				// no deeper levels.
				case 8:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)1);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)20);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)216);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)24);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 3 and any unlisted value add nothing, so the list stays empty after the
				// clear above.
				default:
					break;
			}
		}
		else
		{
			// In the lighter table, types 1, 2, 4, 5, 7 and 8 each produce 5 levels and types 0
			// and 6 produce 1. For most types, the way each level is filled differs from the full
			// table.
			switch (textType)
			{
				// Type 0 here is identical, property for property, to its full-table entry.
				case 0:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(1);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)0);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)44);
					level1.getParagraphStyle().setColor(new ColorRef(50331648L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);
					break;
				}
				// Type 1 takes the full-table type 1 level and adds the four font references. It
				// then appends the same bullets, margins and indents as full type 7 for levels 2
				// to 5, but with sizes 28, 24 and 20 and no size set on level 5.
				case 1:
				{
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)1);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)20);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)216);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)32);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getCharacterStyle().setBulletChar((short)8211);
					level2.getCharacterStyle().setLeftMargin((short)468);
					level2.getCharacterStyle().setIndent((short)288);
					level2.getParagraphStyle().setFontSize((short)28);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setBulletChar((short)8226);
					level3.getCharacterStyle().setLeftMargin((short)720);
					level3.getCharacterStyle().setIndent((short)576);
					level3.getParagraphStyle().setFontSize((short)24);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setBulletChar((short)8211);
					level4.getCharacterStyle().setLeftMargin((short)1008);
					level4.getCharacterStyle().setIndent((short)864);
					level4.getParagraphStyle().setFontSize((short)20);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setBulletChar((short)187);
					level5.getCharacterStyle().setLeftMargin((short)1296);
					level5.getCharacterStyle().setIndent((short)1152);
					this.getLevels().addItem(level5);
					break;
				}
				case 2:
				{
					// Type 2 differs from its full entry in several ways: the bullet and its font,
					// color and size flags are cleared, the tab size is halved to 288, and char
					// wrap and overflow are off. It then adds the same four margin-and-indent
					// levels as type 4.
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)0);
					level1.getCharacterStyle().setBulletHasColor((byte)0);
					level1.getCharacterStyle().setBulletHasSize((byte)0);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)30);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)288);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)0);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)0);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)12);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getCharacterStyle().setLeftMargin((short)288);
					level2.getCharacterStyle().setIndent((short)288);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setLeftMargin((short)576);
					level3.getCharacterStyle().setIndent((short)576);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setLeftMargin((short)864);
					level4.getCharacterStyle().setIndent((short)864);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setLeftMargin((short)1152);
					level5.getCharacterStyle().setIndent((short)1152);
					this.getLevels().addItem(level5);
					break;
				}
				case 4:
				{
					// Same as full type 4, except that the paragraph font reference is 0xFFFF
					// instead of 0.
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)1);
					level1.getCharacterStyle().setBulletHasColor((byte)1);
					level1.getCharacterStyle().setBulletHasSize((byte)1);
					level1.getCharacterStyle().setBulletChar((short)8226);
					level1.getCharacterStyle().setBulletFontRef(0);
					level1.getCharacterStyle().setBulletSize((short)100);
					level1.getCharacterStyle().setBulletColor(new ColorRef(4278190080L));
					level1.getCharacterStyle().setAlignment(0);
					level1.getCharacterStyle().setLineSpacing((short)100);
					level1.getCharacterStyle().setSpaceBefore((short)0);
					level1.getCharacterStyle().setSpaceAfter((short)0);
					level1.getCharacterStyle().setLeftMargin((short)0);
					level1.getCharacterStyle().setIndent((short)0);
					level1.getCharacterStyle().setDefaultTabSize((short)576);
					level1.getCharacterStyle().setBulletStyle(new BulletStyle());
					level1.getCharacterStyle().setFontAlignment(0);
					level1.getCharacterStyle().setCharWrap((byte)1);
					level1.getCharacterStyle().setWordWrap((byte)1);
					level1.getCharacterStyle().setOverflow((byte)1);
					level1.getCharacterStyle().setTextDirection(0);
					level1.getParagraphStyle().setBold((byte)0);
					level1.getParagraphStyle().setItalic((byte)0);
					level1.getParagraphStyle().setUnderline((byte)0);
					level1.getParagraphStyle().setShadow((byte)0);
					level1.getParagraphStyle().setAsianHint((byte)0);
					level1.getParagraphStyle().setKumi((byte)0);
					level1.getParagraphStyle().setEmboss((byte)0);
					level1.getParagraphStyle().setFontRef(0xFFFF);
					level1.getParagraphStyle().setAsianFontRef(0xFFFF);
					level1.getParagraphStyle().setAnsiFontRef(0xFFFF);
					level1.getParagraphStyle().setSymbolFontRef(0xFFFF);
					level1.getParagraphStyle().setFontSize((short)18);
					level1.getParagraphStyle().setColor(new ColorRef(16777216L));
					level1.getParagraphStyle().setPosition((short)0);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getCharacterStyle().setLeftMargin((short)288);
					level2.getCharacterStyle().setIndent((short)288);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setLeftMargin((short)576);
					level3.getCharacterStyle().setIndent((short)576);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setLeftMargin((short)864);
					level4.getCharacterStyle().setIndent((short)864);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setLeftMargin((short)1152);
					level5.getCharacterStyle().setIndent((short)1152);
					this.getLevels().addItem(level5);
					break;
				}
				case 5:
				{
					// Type 5 builds five partial levels, each with alignment 1 and a left margin
					// of 288 times (k minus 1) for level k. Every level except the second also
					// clears the bullet and its three flags, so level 2 keeps the bullet settings
					// a new level starts with.
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getCharacterStyle().setHasBullet((byte)0);
					level1.getCharacterStyle().setBulletHasFont((byte)0);
					level1.getCharacterStyle().setBulletHasColor((byte)0);
					level1.getCharacterStyle().setBulletHasSize((byte)0);
					level1.getCharacterStyle().setAlignment(1);
					level1.getCharacterStyle().setLeftMargin((short)0);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getCharacterStyle().setAlignment(1);
					level2.getCharacterStyle().setLeftMargin((short)288);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getCharacterStyle().setHasBullet((byte)0);
					level3.getCharacterStyle().setBulletHasFont((byte)0);
					level3.getCharacterStyle().setBulletHasColor((byte)0);
					level3.getCharacterStyle().setBulletHasSize((byte)0);
					level3.getCharacterStyle().setAlignment(1);
					level3.getCharacterStyle().setLeftMargin((short)576);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getCharacterStyle().setHasBullet((byte)0);
					level4.getCharacterStyle().setBulletHasFont((byte)0);
					level4.getCharacterStyle().setBulletHasColor((byte)0);
					level4.getCharacterStyle().setBulletHasSize((byte)0);
					level4.getCharacterStyle().setAlignment(1);
					level4.getCharacterStyle().setLeftMargin((short)864);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getCharacterStyle().setHasBullet((byte)0);
					level5.getCharacterStyle().setBulletHasFont((byte)0);
					level5.getCharacterStyle().setBulletHasColor((byte)0);
					level5.getCharacterStyle().setBulletHasSize((byte)0);
					level5.getCharacterStyle().setAlignment(1);
					level5.getCharacterStyle().setLeftMargin((short)1152);
					this.getLevels().addItem(level5);
					break;
				}
				case 6:
				{
					// Type 6 adds one level and sets none of its properties.
					TextMasterLevel level1 = new TextMasterLevel();
					this.getLevels().addItem(level1);
					break;
				}
				case 7:
				{
					// Types 7 and 8 set only font sizes: 28, 24, 20, 18, 18 for type 7.
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getParagraphStyle().setFontSize((short)28);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getParagraphStyle().setFontSize((short)24);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getParagraphStyle().setFontSize((short)20);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getParagraphStyle().setFontSize((short)18);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getParagraphStyle().setFontSize((short)18);
					this.getLevels().addItem(level5);
					break;
				}
				case 8:
				{
					// Type 8 sizes are 24, 20, 18, 16, 16. That is 4 below type 7 for the first
					// two levels and 2 below it for the last three.
					TextMasterLevel level1 = new TextMasterLevel();
					level1.getParagraphStyle().setFontSize((short)24);
					this.getLevels().addItem(level1);

					TextMasterLevel level2 = new TextMasterLevel();
					level2.getParagraphStyle().setFontSize((short)20);
					this.getLevels().addItem(level2);

					TextMasterLevel level3 = new TextMasterLevel();
					level3.getParagraphStyle().setFontSize((short)18);
					this.getLevels().addItem(level3);

					TextMasterLevel level4 = new TextMasterLevel();
					level4.getParagraphStyle().setFontSize((short)16);
					this.getLevels().addItem(level4);

					TextMasterLevel level5 = new TextMasterLevel();
					level5.getParagraphStyle().setFontSize((short)16);
					this.getLevels().addItem(level5);
					break;
				}
				// As in the full table, type 3 and unlisted values leave no levels, and the index
				// loop below then does nothing.
				default:
					break;
			}
		}
		// Assign each level its index
		for (int levelIndex = 0; levelIndex < this.getLevels().size(); levelIndex++)
		{
			((TextMasterLevel)this.getLevels().get_Item(levelIndex)).setLevelIndex(com.aspose.slides.internal.util.TypeHelper.convert(levelIndex, 9));
		}
		// Set even when the switch added no levels, so a true flag does not imply a non-empty
		// list.
		built = true;
	}

	/**
	 * Expects the reader to sit at the count field of this record's body. It reads an unsigned
	 * 16-bit count and then that many levels in stream order.
	 */
	@Override
	protected void read(com.aspose.slides.internal.arrays.escher.RecordReader reader)
	{
		// Kept in the field so that getLevelCount reports the stored count, which may later drift
		// from the list size if levels are added or removed.
		levelCount = reader.readUInt16();

		getLevelList().clear();
		// Masking treats the count as 0 to 65535. A count of 0 leaves the list empty; a count of 2
		// reads two levels, so list position matches stream position.
		for (int i = 0; i < (levelCount & 0xFFFF); i++)
		{
			TextMasterLevel level = new TextMasterLevel();
			// Each level receives the header instance, so the header must already hold the right
			// text type when read runs.
			level.read(reader, this.getHeader().getInstance());
			getLevels().addItem(level);
		}
		// Marks the levels as loaded from a stream rather than generated by applyDefaults.
		built = false;
	}

	/**
	 * Writes the list size, not the stored levelCount, followed by every level. A size above 65535
	 * loses its high bits in the short cast; for example, 65536 levels would be written with a
	 * count of 0.
	 */
	@Override
	public void write(com.aspose.slides.internal.arrays.escher.RecordWriter writer)
	{
		int levelsCount = getLevels().size();
		writer.writeInt16((short)levelsCount);
		// Each level is given its list position i and the header instance, so stream order equals
		// list order.
		for(int i = 0; i < levelsCount; i++)
		{
			((TextMasterLevel)getLevels().get_Item(i)).write(writer, i, this.getHeader().getInstance());
		}
	}

	/**
	 * Must equal the bytes write emits: 2 for the count plus each level's size under the current
	 * instance. Example: an empty list gives 2, and changing the instance can change the total
	 * without any level changing.
	 */
	@Override
	public int getRecordSize()
	{
		int size = 0;
		size += 2;
		int levelsCount = getLevels().size();
		for (int i = 0; i < levelsCount; i++)
		{
			size += ((TextMasterLevel)getLevels().get_Item(i)).getSize(this.getHeader().getInstance());
		}
		return size;
	}

	/**
	 * Rewrites font references in every level through a table that maps old ids to new ones. It
	 * covers the character style's bullet font and the paragraph style's main, Asian, ANSI and
	 * symbol fonts. A reference that is null or absent from the table is left as it is. Each
	 * mapped value must be an Integer, because it is cast before conversion. Example: with the
	 * table {3 to 7}, a reference of 3 becomes 7, while 0xFFFF stays unless it is itself a key.
	 */
	public void remapIds(SortedList idRemappingTable)
	{
		// These locals are reloaded from level i on every pass, so no value leaks from one level
		// to the next.
		TextMasterLevel level;
		CharacterStyle characters;
		ParagraphStyle paragraph;
		for (int i = 0; i < this.getLevels().size(); i++)
		{
			level = (TextMasterLevel)this.getLevels().get_Item(i);
			characters = level.getCharacterStyle();
			// The five lookups are independent of each other, so one level can have several
			// references remapped in a single pass.
			paragraph = level.getParagraphStyle();
			// Replace each referenced id that has an entry in the table
			if (characters.getBulletFontRef() != null && idRemappingTable.containsKey(characters.getBulletFontRef()))
			{
				characters.setBulletFontRef(com.aspose.slides.convert.NumberConverter.toInt((Integer)idRemappingTable.get_Item(characters.getBulletFontRef())));
			}
			if (paragraph.getFontRef() != null && idRemappingTable.containsKey(paragraph.getFontRef()))
			{
				paragraph.setFontRef(com.aspose.slides.convert.NumberConverter.toInt((Integer)idRemappingTable.get_Item(paragraph.getFontRef())));
			}
			if (paragraph.getAsianFontRef() != null && idRemappingTable.containsKey(paragraph.getAsianFontRef()))
			{
				paragraph.setAsianFontRef(com.aspose.slides.convert.NumberConverter.toInt((Integer)idRemappingTable.get_Item(paragraph.getAsianFontRef())));
			}
			if (paragraph.getAnsiFontRef() != null && idRemappingTable.containsKey(paragraph.getAnsiFontRef()))
			{
				paragraph.setAnsiFontRef(com.aspose.slides.convert.NumberConverter.toInt((Integer)idRemappingTable.get_Item(paragraph.getAnsiFontRef())));
			}
			if (paragraph.getSymbolFontRef() != null && idRemappingTable.containsKey(paragraph.getSymbolFontRef()))
			{
				paragraph.setSymbolFontRef(com.aspose.slides.convert.NumberConverter.toInt((Integer)idRemappingTable.get_Item(paragraph.getSymbolFontRef())));
			}
		}
	}

	/**
	 * Merges another atom of the same text type into this one, level by level. Existing levels are
	 * updated in place and missing ones are appended, while any levels this atom has beyond the
	 * source's count stay untouched. Example: this atom has 1 level and the source reports 5, so
	 * level 0 is updated and four new levels are appended, ending with 5.
	 */
	public void updateFrom(TextMasterStyleAtom textMasterAtom)
	{
		// A null source is a no-op rather than an error.
		if (textMasterAtom == null)
		{
			return;
		}
		// The instance comparison runs before the type filter, so differing types raise this
		// exception even when one of them is unsupported.
		if (this.getHeader().getInstance() != textMasterAtom.getHeader().getInstance())
		{
			throw new com.aspose.slides.pa5e0ff62.arrays.CultureException("Current and specified TextMasterStyle atoms have different text types.");
		}
		// Only instances 0, 1 and 4 pass; any other type throws even when both atoms share it.
		if (this.getHeader().getInstance() != 0 && this.getHeader().getInstance() != 1 && this.getHeader().getInstance() != 4)
		{
			throw new com.aspose.slides.internal.arrays.NotSupportedException("Only Title, Body and Other text tipes can be updated.");
		}
		// The bound is the source's getLevelCount. That is its stored count if the source came
		// from read, and its list size otherwise.
		for (int i = 0; i < (textMasterAtom.getLevelCount() & 0xFFFF); i++)
		{
			// Updating an existing position rather than appending keeps index i here aligned with
			// index i in the source.
			if (this.getLevels().size() > i)
			{
				((TextMasterLevel)this.getLevels().get_Item(i)).updateFrom((TextMasterLevel)textMasterAtom.getLevels().get_Item(i));
			}
			else
			{
				// Appended levels start from the constructor taking 0 and then copy the source
				// level's values.
				TextMasterLevel presetLevel = new TextMasterLevel(0);
				presetLevel.updateFrom((TextMasterLevel)textMasterAtom.getLevels().get_Item(i));
				this.getLevels().addItem(presetLevel);
			}
		}
	}

	/**
	 * Produces a header line with the instance and the list size, followed by one line per level
	 * giving its index and the level's own text.
	 */
	@Override
	public String toString()
	{
		com.aspose.slides.internal.arrays.text.StringAccumulator accumulator = new com.aspose.slides.internal.arrays.text.StringAccumulator();
		// Write header
		accumulator.append(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("TextMasterStyleAtom: Header.Instance: {0}; Levels count: {1}", this.getHeader().getInstance(), this.getLevels().size()));
		for (int i = 0; i < this.getLevels().size(); i++)
		{
			accumulator.appendLine();
			accumulator.append(com.aspose.slides.pa5e0ff62.arrays.StringHelper.format("{0}: {1}", i, this.getLevels().get_Item(i)));
		}
		// Replacing every newline with a newline plus two spaces indents all lines after the
		// first, including any extra lines inside a level's text. Example: two single-line levels
		// give three lines, the last two starting with two spaces.
		return com.aspose.slides.pa5e0ff62.arrays.StringHelper.replace(accumulator.toString(), "\n", "\n  ");
	}
}
