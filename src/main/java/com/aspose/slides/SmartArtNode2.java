/*
 * Holds one paragraph's formatting values, using -1 and NaN to mean "not set". It can copy them
 * from a ParagraphFormat, from an IParagraphFormat or from ParagraphEffectiveData, write them onto
 * a ParagraphFormat, or fill only the unset ones from a ParagraphFormat. The bullet format,
 * portion format, tab collection, flags and bullet settings come from the constructor and are
 * changed in place, never replaced. Setters and the bulk assigns bump a private counter.
 * getVersion2 adds that counter to the versions of those parts and of the located cell's owner, so
 * callers can tell whether anything changed.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Nullable;

final class SmartArtNode2
{
	/**
	 * Raw paragraph level, where -1 means unset. setLevel keeps it in 0..9, but setRawLevel and
	 * the bulk copies can store any short, -1 included.
	 */
	private short level;
	
	/**
	 * -1 means unset here and in fontAlignment. applyTo and mergeFrom look for that value.
	 */
	private int alignment;
	
	/**
	 * NaN means unset for this and the other float spacing, margin, indent and tab-size fields.
	 */
	private float spaceWithin;
	
	private float spaceBefore;
	
	private float spaceAfter;
	
	/**
	 * Each byte setting in this group uses -1 as its unset marker.
	 */
	private byte eastAsianLineBreak;
	
	private byte rightToLeft;
	
	private byte latinLineBreak;
	
	private byte hangingPunctuation;
	
	private float marginLeft;
	
	private float marginRight;
	
	private float indent;
	
	private float defaultTabSize;
	
	private int fontAlignment;

	/**
	 * Records that getCell has already asked ComponentLocator, so a null result is also cached and
	 * the lookup runs once.
	 */
	private boolean cellLoaded;

	private Cell cell;
	/**
	 * Result cache for isFlagSet. The shown code only ever stores false or leaves it with no
	 * value.
	 */
	private com.aspose.slides.ms.System.Nullable<Boolean> flagHolder =
		new com.aspose.slides.ms.System.Nullable<Boolean>();
	/**
	 *  Gets the bullet format for the current paragraph. 
	 */
	public final IBulletFormat getBulletFormat()
	{
		return this.bulletFormat;
	}

	/**
	 *  Gets the level of paragraph. Negative values are reported as 0. 
	 */
	public final short getLevel()
	{
		// The unset level (-1) is reported as 0, so this getter cannot tell an unset level from
		// level 0. getRawLevel returns the stored value unchanged.
		return this.level < 0 ? 0 : this.level;
	}

	/**
	 *  Sets the level of paragraph. Values are clamped to 0-9. 
	 */
	public final void setLevel(short value)
	{
		// For example, 12 is stored as 9 and -3 as 0. This setter can therefore never put the
		// level back to the unset value -1.
		if (value < 0) value = 0;
		else if (value > 9) value = 9;
		if (this.level != value)
		{
			this.level = value;
			// The version bumps only on a real change, so setting the current level again leaves
			// getVersion2 unchanged.
			incrementVersion();
		}
	}

	/**
	 *  Gets the alignment of paragraph. 
	 */
	public final int getAlignment4()
	{
		return this.alignment;
	}

	/**
	 *  Sets the alignment of paragraph. 
	 */
	public final void setAlignment(int value)
	{
		if (this.alignment != value)
		{
			this.alignment = value;

			incrementVersion();
			// Clears the cached flag result. The next isFlagSet call recomputes it, which in the
			// shown code means false unless the portion format reports its flag set.
			flagHolder = new Nullable<Boolean>();
		}
	}

	/**
	 *  Gets the space within paragraph.
	 */
	public final float getSpaceWithin()
	{
		return this.spaceWithin;
	}

	/**
	 *  Sets the space within paragraph.
	 */
	public final void setSpaceWithin(float value)
	{
		// Under Java float rules NaN != NaN is true. Setting NaN while the field already holds NaN
		// therefore still counts as a change and bumps the version.
		if (this.spaceWithin != value)
		{
			this.spaceWithin = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the space before text in paragraph. 
	 */
	public final float getSpaceBefore()
	{
		return this.spaceBefore;
	}

	/**
	 *  Sets the space before text in paragraph. 
	 */
	public final void setSpaceBefore(float value)
	{
		if (this.spaceBefore != value)
		{
			this.spaceBefore = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the space after text in paragraph. 
	 */
	public final float getSpaceAfter()
	{
		return this.spaceAfter;
	}

	/**
	 *  Sets the space after text in paragraph. 
	 */
	public final void setSpaceAfter(float value)
	{
		if (this.spaceAfter != value)
		{
			this.spaceAfter = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets value defining whether or not lines may be broken within East Asian scripts on character basis instead of word basis. 
	 */
	public final byte getEastAsianLineBreak()
	{
		return this.eastAsianLineBreak;
	}

	/**
	 *  Sets value defining whether or not lines may be broken within East Asian scripts on character basis instead of word basis. 
	 */
	public final void setEastAsianLineBreak(byte value)
	{
		if (this.eastAsianLineBreak != value)
		{
			this.eastAsianLineBreak = value;
			incrementVersion();
		}
	}

	/**
	 *  Represents paragraphs writing direction. 
	 */
	public final byte getRightToLeft()
	{
		return this.rightToLeft;
	}

	/**
	 *  Represents paragraphs writing direction. 
	 */
	public final void setRightToLeft(byte value)
	{
		if (this.rightToLeft != value)
		{
			this.rightToLeft = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the Latin line break setting of the paragraph. 
	 */
	public final byte getLatinLineBreak()
	{
		return this.latinLineBreak;
	}

	/**
	 *  Sets the Latin line break setting of the paragraph. 
	 */
	public final void setLatinLineBreak(byte value)
	{
		if (this.latinLineBreak != value)
		{
			this.latinLineBreak = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the hanging punctuation setting of the paragraph.
	 */
	public final byte getHangingPunctuation()
	{
		return this.hangingPunctuation;
	}

	/**
	 *  Sets the hanging punctuation setting of the paragraph.
	 */
	public final void setHangingPunctuation(byte value)
	{
		if (this.hangingPunctuation != value)
		{
			this.hangingPunctuation = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the left margin of the paragraph. 
	 */
	public final float getMarginLeft()
	{
		return this.marginLeft;
	}

	/**
	 *  Sets the left margin of the paragraph. 
	 */
	public final void setMarginLeft(float value)
	{
		if (this.marginLeft != value)
		{
			this.marginLeft = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the right margin of the paragraph. 
	 */
	public final float getMarginRight()
	{
		return this.marginRight;
	}

	/**
	 *  Sets the right margin of the paragraph. 
	 */
	public final void setMarginRight(float value)
	{
		if (this.marginRight != value)
		{
			this.marginRight = value;
			incrementVersion();
		}
	}

	/**
	 *  Gets the indent of the paragraph. 
	 */
	public final float getIndent()
	{
		return this.indent;
	}

	/**
	 *  Sets the indent of the paragraph. 
	 */
	public final void setIndent(float value)
	{
		if (this.indent != value)
		{
			this.indent = value;
			incrementVersion();
		}
	}

	/**
	 *  Returns the default size of tab.
	 */
	public final float getDefaultTabSize()
	{
		return this.defaultTabSize;
	}

	/**
	 *  Sets the default tabs size.
	 */
	public final void setDefaultTabSize(float value)
	{
		if (this.defaultTabSize != value)
		{
			this.defaultTabSize = value;
			incrementVersion();
		}
	}

	/**
	 *  Returns the collection of custom tab stops.
	 */
	public final ITabCollection getTabs()
	{
		return this.tabs;
	}

	/**
	 *  Returns the text's vertical alignment. 
	 */
	public final int getFontAlignment()
	{
		return this.fontAlignment;
	}

	/**
	 *  Sets the text's vertical alignment. 
	 */
	public final void setFontAlignment(int value)
	{
		if (this.fontAlignment != value)
		{
			this.fontAlignment = value;
			incrementVersion();
		}
	}

	public final IPortionFormat getPortionFormat()
	{
		return this.portionFormat;
	}

	private ChartGroupParent renderContext;

	private BulletFormat bulletFormat;


	private PortionFormat portionFormat;


	private TabCollection tabs;

	private ParagraphFlags flags;

	private BulletSettings bulletSettings;
	


	/**
	 * Starts every value in its unset state and primes the flag cache with false. The collaborator
	 * objects are stored as given, and the other methods call into them without null checks.
	 */
	SmartArtNode2(ChartGroupParent renderContext, BulletFormat bulletFormat, PortionFormat portionFormat, TabCollection tabs, ParagraphFlags flags, BulletSettings bulletSettings)
	{
		// -1 and NaN mark values that are not set
		level = -1;
		alignment = -1;
		spaceWithin = Float.NaN;
		spaceBefore = Float.NaN;
		spaceAfter = Float.NaN;
		eastAsianLineBreak = -1;
		rightToLeft = -1;
		latinLineBreak = -1;
		hangingPunctuation = -1;
		marginLeft = Float.NaN;
		marginRight = Float.NaN;
		indent = Float.NaN;
		defaultTabSize = Float.NaN;
		fontAlignment = -1;

		this.renderContext = renderContext;
		this.bulletFormat = bulletFormat;
		this.portionFormat = portionFormat;
		this.flagHolder = new Nullable<Boolean>(false);
		this.tabs = tabs;
		this.flags = flags;
		this.bulletSettings = bulletSettings;
	}
	SmartArtNode2(ParagraphFormat format, ChartGroupParent renderContext, BulletFormat bulletFormat, PortionFormat portionFormat, TabCollection tabs, ParagraphFlags flags, BulletSettings bulletSettings)
	{
		// The delegated constructor sets the sentinels first. assignFrom then overwrites every
		// value with the source's, including sources that are themselves unset.
		this(renderContext, bulletFormat, portionFormat, tabs, flags, bulletSettings);

		assignFrom(format);
	}
	final TabCollection getTabCollection()
	{
		return tabs;
	}

	final PortionFormat getPortionFormatInternal()
	{
		return this.portionFormat;
	}

	final short getRawLevel()
	{
		return this.level;
	}
	/**
	 * Writes the level directly. This skips the 0..9 clamp and the version bump that setLevel
	 * applies.
	 */
	final void setRawLevel(short value)
	{
		this.level = value;
	}	

	final Cell getCell()
	{
		// The locator is given a one-element array that starts with the current cell. Whatever it
		// leaves in slot 0 becomes the cached cell.
		if (!this.cellLoaded)
		{
			Cell[] locatedComponent = new Cell[1];
			locatedComponent[0] = this.cell;
			ComponentLocator.locate(Cell.class, this.renderContext, locatedComponent);
			this.cell = locatedComponent[0];

			// Set even when no cell was found, so later calls return the cached null without
			// another lookup.
			this.cellLoaded = true;
		}
		return this.cell;
	}
	
	final boolean isFlagSet()
	{			
		// A set flag on the portion format wins outright. Only otherwise is the locally cached
		// value used.
		if (getPortionFormatInternal().isFlagSet())
		{
			return true;
		}

		// An empty cache, left by the field initialiser or by setAlignment, is filled with false
		// before it is read.
		if (!flagHolder.hasValue())
		{
			flagHolder = new Nullable<Boolean>(false);
		}
		return  flagHolder.getValue();
	}

	final void assignFrom(ParagraphFormat srcFormat)
	{
		// Full overwrite. Every value is copied as is, so an unset -1 or NaN in the source also
		// clears the value here.
		this.bulletFormat.copyFrom(srcFormat.getBulletInternal());
		this.level = srcFormat.getLevelInternal();
		this.alignment = srcFormat.getAlignment();
		this.spaceWithin = srcFormat.getSpaceWithin();
		this.spaceBefore = srcFormat.getSpaceBefore();
		this.spaceAfter = srcFormat.getSpaceAfter();
		this.eastAsianLineBreak = srcFormat.getEastAsianLineBreak();
		this.rightToLeft = srcFormat.getRightToLeft();
		this.latinLineBreak = srcFormat.getLatinLineBreak();
		this.hangingPunctuation = srcFormat.getHangingPunctuation();
		this.marginLeft = srcFormat.getMarginLeft();
		this.marginRight = srcFormat.getMarginRight();
		this.indent = srcFormat.getIndent();
		this.defaultTabSize = srcFormat.getDefaultTabSize();
		// The source's tabs are cast to TabCollection, so an IParagraphFormat whose tabs are
		// another implementation would throw ClassCastException.
		this.tabs.copyFrom((TabCollection)srcFormat.getTabs());
		this.fontAlignment = srcFormat.getFontAlignment();

		this.portionFormat.copyFrom((BasePortionFormat)srcFormat.getDefaultPortionFormatInternal());
		// Bullet settings and both paragraph flags are copied too, unlike in assignFromData.
		this.bulletSettings.setFlag(srcFormat.getBulletSettings().hasFlag());
		this.bulletSettings.setValue(srcFormat.getBulletSettings().getValue());

		this.flags.setPrimaryFlag(srcFormat.getParagraphFlags().isPrimaryFlag());
		this.flags.setSecondaryFlag(srcFormat.getParagraphFlags().isSecondaryFlag());

		// One version bump covers the whole copy, whatever changed.
		incrementVersion();
	}

	final void assignFromIParagraph(IParagraphFormat srcFormat)
	{
		// Override merge: only values the source has set replace values here. The later casts mean
		// srcFormat must really be a ParagraphFormat, or a ClassCastException is thrown.
		this.bulletFormat.applyOverrides((BulletFormat)srcFormat.getBullet());
		this.portionFormat.applyOverrides((BasePortionFormat)(PortionFormat)srcFormat.getDefaultPortionFormat());

		// Here a level of -1 counts as unset, so a source level of -1 never overrides the
		// current level.
		if (((ParagraphFormat)srcFormat).getLevelInternal() != -1)
		{
			this.level = ((ParagraphFormat)srcFormat).getLevelInternal();
		}

		if (srcFormat.getAlignment() != -1)
		{
			this.alignment = srcFormat.getAlignment();
		}

		if (srcFormat.getFontAlignment() != -1)
		{
			this.fontAlignment = srcFormat.getFontAlignment();
		}

		// A source value that MathUtil.floatsEqual reports equal to NaN is treated as unset and
		// leaves the current value in place.
		if (!MathUtil.floatsEqual(srcFormat.getSpaceWithin(), Float.NaN))
		{
			this.spaceWithin = srcFormat.getSpaceWithin();
		}

		if (!MathUtil.floatsEqual(srcFormat.getSpaceBefore(), Float.NaN))
		{
			this.spaceBefore = srcFormat.getSpaceBefore();
		}

		if (!MathUtil.floatsEqual(srcFormat.getSpaceAfter(), Float.NaN))
		{
			this.spaceAfter = srcFormat.getSpaceAfter();
		}

		if (srcFormat.getEastAsianLineBreak() != -1)
		{
			this.eastAsianLineBreak = srcFormat.getEastAsianLineBreak();
		}

		if (srcFormat.getRightToLeft() != -1)
		{
			this.rightToLeft = srcFormat.getRightToLeft();
		}

		if (srcFormat.getLatinLineBreak() != -1)
		{
			this.latinLineBreak = srcFormat.getLatinLineBreak();
		}

		if (srcFormat.getHangingPunctuation() != -1)
		{
			this.hangingPunctuation = srcFormat.getHangingPunctuation();
		}

		if (!MathUtil.floatsEqual(srcFormat.getMarginLeft(), Float.NaN))
		{
			this.marginLeft = srcFormat.getMarginLeft();
		}

		if (!MathUtil.floatsEqual(srcFormat.getMarginRight(), Float.NaN))
		{
			this.marginRight = srcFormat.getMarginRight();
		}

		if (!MathUtil.floatsEqual(srcFormat.getIndent(), Float.NaN))
		{
			this.indent = srcFormat.getIndent();
		}

		if (!MathUtil.floatsEqual(srcFormat.getDefaultTabSize(), Float.NaN))
		{
			this.defaultTabSize = srcFormat.getDefaultTabSize();
		}

		// A non-empty source tab list replaces the current tabs through copyFrom. An empty one
		// leaves them as they are.
		if (((TabCollection)srcFormat.getTabs()).size() != 0)
		{
			this.tabs.copyFrom((TabCollection)srcFormat.getTabs());
		}

		// The bullet flag is copied only when the source's is true, so this merge can turn it on
		// but never off. The paragraph flags below follow the same rule.
		if (((ParagraphFormat)srcFormat).getBulletSettings().hasFlag())
		{
			this.bulletSettings.setFlag(((ParagraphFormat)srcFormat).getBulletSettings().hasFlag());
		}
		// A null bullet value counts as unset and keeps the current value.
		if (((ParagraphFormat)srcFormat).getBulletSettings().getValue() != null)
		{
			this.bulletSettings.setValue(((ParagraphFormat)srcFormat).getBulletSettings().getValue());
		}
		if (((ParagraphFormat)srcFormat).getParagraphFlags().isPrimaryFlag())
		{
			this.flags.setPrimaryFlag(((ParagraphFormat)srcFormat).getParagraphFlags().isPrimaryFlag());
		}
		if (((ParagraphFormat)srcFormat).getParagraphFlags().isSecondaryFlag())
		{
			this.flags.setSecondaryFlag(((ParagraphFormat)srcFormat).getParagraphFlags().isSecondaryFlag());
		}

		incrementVersion();
	}

	final void assignFromData(ParagraphEffectiveData srcData)
	{
		// Copies from resolved effective data. The level comes from getDepth, and bullet settings
		// and paragraph flags are left untouched.
		this.bulletFormat.copyFromData(srcData.bulletFormat);
		this.level = srcData.getDepth();
		this.alignment = srcData.alignment;
		this.spaceWithin = srcData.spaceWithin;
		this.spaceBefore = srcData.spaceBefore;
		this.spaceAfter = srcData.spaceAfter;
		this.eastAsianLineBreak = srcData.eastAsianLineBreak;
		this.rightToLeft = srcData.rightToLeft;
		this.latinLineBreak = srcData.latinLineBreak;
		this.hangingPunctuation = srcData.hangingPunctuation;
		this.marginLeft = srcData.marginLeft;
		this.marginRight = srcData.marginRight;
		this.indent = srcData.indent;
		this.defaultTabSize = srcData.defaultTabSize;

		// Tabs are rebuilt rather than merged. For example, data with two stops at 10 and 40
		// leaves exactly two Tab entries here, whatever was present before.
		this.tabs.clear();
		int length = srcData.tabs.size();

		for (int i = 0; i < length; i++)
		{
			// Each stored tab value is cast to TabStopData, and a new Tab is built from its
			// position and alignment.
			TabStopData seTab = (TabStopData)srcData.tabs.getValues().get_Item(i);
			this.tabs.add(new Tab(seTab.getPosition(), seTab.getAlignment()));
		}

		this.fontAlignment = srcData.fontAlignment;
		this.portionFormat.copyFromData(srcData.defaultPortionFormat);

		incrementVersion();
	}

	final boolean matchesFormat(IParagraphFormat format)
	{
		// Compares the raw level, the whole tab collection via equals, and every other value, with
		// floats compared through MathUtil.floatsEqual. The cast on the level means format must be
		// a ParagraphFormat.
		return (this.bulletFormat.isEqualTo(format.getBullet()) &&
			this.level == ((ParagraphFormat)format).getLevelInternal() &&
			this.alignment == format.getAlignment() &&
			MathUtil.floatsEqual(this.spaceWithin, format.getSpaceWithin()) &&
			MathUtil.floatsEqual(this.spaceBefore, format.getSpaceBefore()) &&
			MathUtil.floatsEqual(this.spaceAfter, format.getSpaceAfter()) &&
			this.eastAsianLineBreak == format.getEastAsianLineBreak() &&
			this.rightToLeft == format.getRightToLeft() &&
			this.latinLineBreak == format.getLatinLineBreak() &&
			this.hangingPunctuation == format.getHangingPunctuation() &&
			MathUtil.floatsEqual(this.marginLeft, format.getMarginLeft()) &&
			MathUtil.floatsEqual(this.marginRight, format.getMarginRight()) &&
			MathUtil.floatsEqual(this.indent, format.getIndent()) &&
			MathUtil.floatsEqual(this.defaultTabSize, format.getDefaultTabSize()) &&
			this.tabs.equals(format.getTabs()) &&
			this.fontAlignment == format.getFontAlignment() &&
			this.portionFormat.equals(format.getDefaultPortionFormat()));
	}

	final boolean isDefault()
	{
		// True when every alignment, spacing, line-break, margin, indent, tab-size and tab value
		// is unset. The level, bullet format and portion format do not take part in this test.
		return (this.alignment == -1 && MathUtil.floatsEqual(this.spaceWithin, Float.NaN) && MathUtil.floatsEqual(this.spaceBefore, Float.NaN)
			&& MathUtil.floatsEqual(this.spaceAfter, Float.NaN) && this.eastAsianLineBreak == -1
			&& this.rightToLeft == -1 && this.latinLineBreak == -1 && this.hangingPunctuation == -1
			&& MathUtil.floatsEqual(this.marginLeft, Float.NaN) && MathUtil.floatsEqual(this.marginRight, Float.NaN) && MathUtil.floatsEqual(this.indent, Float.NaN)
			&& MathUtil.floatsEqual(this.defaultTabSize, Float.NaN) && this.tabs.size() == 0 && this.fontAlignment == -1);
	}

	final void applyTo(ParagraphFormat format)
	{
		// Writes only the values set here onto format, so the target's own values survive wherever
		// this object holds -1 or NaN.
		this.bulletFormat.applyTo((IBulletFormat)format.getBulletInternal());
		// -1 is skipped, but any other stored level, including one set through setRawLevel, is
		// passed to setLevelInternal.
		if (this.level != -1)
		{
			format.setLevelInternal(this.level);
		}
		if (this.alignment != -1)
		{
			format.setAlignment(this.alignment);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.spaceWithin))
		{
			format.setSpaceWithin(this.spaceWithin);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.spaceBefore))
		{
			format.setSpaceBefore(this.spaceBefore);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.spaceAfter))
		{
			format.setSpaceAfter(this.spaceAfter);
		}
		if (this.eastAsianLineBreak != -1)
		{
			format.setEastAsianLineBreak(this.eastAsianLineBreak);
		}
		if (this.rightToLeft != -1)
		{
			format.setRightToLeft(this.rightToLeft);
		}
		if (this.latinLineBreak != -1)
		{
			format.setLatinLineBreak(this.latinLineBreak);
		}
		if (this.hangingPunctuation != -1)
		{
			format.setHangingPunctuation(this.hangingPunctuation);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.marginLeft))
		{
			format.setMarginLeft(this.marginLeft);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.marginRight))
		{
			format.setMarginRight(this.marginRight);
		}
		if (!com.aspose.slides.ms.System.Single.isNaN(this.indent))
		{
			format.setIndent(this.indent);
		}

		if (!com.aspose.slides.ms.System.Single.isNaN(this.defaultTabSize))
		{
			format.setDefaultTabSize(this.defaultTabSize);
		}

		// Tabs are appended to the target's collection without clearing it. A target that already
		// has one tab ends up with that tab plus all of these.
		for (int i = 0; i < this.tabs.size(); i++)
		{
			format.getTabs().add(new Tab(this.tabs.get_Item(i).getPosition(), this.tabs.get_Item(i).getAlignment()));
		}

		if (this.fontAlignment != -1)
		{
			format.setFontAlignment(this.fontAlignment);
		}

		// The default portion format is handed to the portion format's own applyTo, which decides
		// what it copies.
		this.portionFormat.applyTo(format.getDefaultPortionFormatInternal());
	}

	final void mergeFrom(ParagraphFormat srcFormat)
	{
		// Fill-in merge: each unset value here takes the source's value, while values already set
		// are kept.
		this.bulletFormat.fillMissingFrom(srcFormat.getBulletInternal());

		if (this.level == -1)
		{
			this.level = srcFormat.getLevelInternal();
		}

		if (this.alignment == -1)
		{
			this.alignment = srcFormat.getAlignment();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.spaceWithin))
		{
			this.spaceWithin = srcFormat.getSpaceWithin();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.spaceBefore))
		{
			this.spaceBefore = srcFormat.getSpaceBefore();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.spaceAfter))
		{
			this.spaceAfter = srcFormat.getSpaceAfter();
		}

		if (this.eastAsianLineBreak == -1)
		{
			this.eastAsianLineBreak = srcFormat.getEastAsianLineBreak();
		}

		if (this.rightToLeft == -1)
		{
			this.rightToLeft = srcFormat.getRightToLeft();
		}

		if (this.latinLineBreak == -1)
		{
			this.latinLineBreak = srcFormat.getLatinLineBreak();
		}

		if (this.hangingPunctuation == -1)
		{
			this.hangingPunctuation = srcFormat.getHangingPunctuation();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.marginLeft))
		{
			this.marginLeft = srcFormat.getMarginLeft();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.marginRight))
		{
			this.marginRight = srcFormat.getMarginRight();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.indent))
		{
			this.indent = srcFormat.getIndent();
		}

		if (com.aspose.slides.ms.System.Single.isNaN(this.defaultTabSize))
		{
			this.defaultTabSize = srcFormat.getDefaultTabSize();
		}

		// All source tabs are appended, whatever this collection already holds. Two existing tabs
		// plus three source tabs make five.
		for (int i = 0; i < srcFormat.getTabCount(); i++)
		{
			this.tabs.add(new Tab(srcFormat.getTabs().get_Item(i).getPosition(), srcFormat.getTabs().get_Item(i).getAlignment()));
		}

		if (this.fontAlignment == -1)
		{
			this.fontAlignment = srcFormat.getFontAlignment();
		}

		this.portionFormat.fillMissingFrom(srcFormat.getDefaultPortionFormatInternal());
		// Unlike the scalar fields, bullet settings and both paragraph flags are overwritten from
		// the source without checking.
		this.bulletSettings.setFlag(srcFormat.getBulletSettings().hasFlag());
		this.bulletSettings.setValue(srcFormat.getBulletSettings().getValue());
		this.flags.setPrimaryFlag(srcFormat.getParagraphFlags().isPrimaryFlag());
		this.flags.setSecondaryFlag(srcFormat.getParagraphFlags().isSecondaryFlag());		
	}

	final long getVersion2()
	{
		// versions are summed as unsigned 32-bit values
		long ver = version & 0xffffffffL;
		// Each term is masked to 32 bits and the sum is wrapped to 32 bits. For example,
		// 0xFFFFFFFF plus a tab state version of 2 gives (0x100000001 & 0xFFFFFFFF) = 1.
		ver = (ver + (tabs.getStateVersion() & 0xffffffffL)) & 0xffffffffL;
		ver = (ver + (portionFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
		ver = (ver + (bulletFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
		ver = (ver + (bulletSettings.getStateVersion() & 0xffffffffL)) & 0xffffffffL;
		// The located cell's owner state version is included when a cell exists, otherwise 0. This
		// calls getCell and so may trigger the one-time lookup.
		ver = (ver + ((getCell() != null ? getCell().getOwner().getTrackedState().getVersion() : 0L) & 0xffffffffL)) & 0xffffffffL;
		return ver;
	}

	/**
	 * Local change counter, bumped by the setters and the bulk assign methods. It is read only
	 * through getVersion2.
	 */
	private long version;

	private void incrementVersion()
	{
		// The version is never reset. Callers can compare getVersion2 results for inequality only,
		// since the 32-bit sum can wrap.
		version++;
	}
	@Override
	public boolean equals(Object obj)
	{
		// Only a ParagraphFormat can compare equal. When castOrNull yields null the result is
		// false.
		ParagraphFormat paragraphFormat = TypeHelper.castOrNull(
			obj, ParagraphFormat.class);
		if (paragraphFormat == null)
			return false;

		// The primary and secondary paragraph flags must match before any value is compared.
		if (!(this.flags.isPrimaryFlag() == paragraphFormat.getParagraphFlags().isPrimaryFlag() && this.flags.isSecondaryFlag() == paragraphFormat.getParagraphFlags().isSecondaryFlag()))
			return false;

		if (!(this.bulletSettings.hasFlag() == paragraphFormat.getBulletSettings().hasFlag()))
			return false;

		// Integer and byte values are cast to float and compared with floatsEqual. The level side
		// here uses getLevel, which reports -1 as 0, while the other side uses the raw
		// getLevelInternal. Tabs are compared only by count, so two lists of equal length with
		// different stops still match.
		if (MathUtil
				.floatsEqual((float)this.getLevel(), (float)paragraphFormat.getLevelInternal())
				&& MathUtil
						.floatsEqual((float)this.getAlignment4(), (float)paragraphFormat.getAlignment())
				&& MathUtil.floatsEqual(this.getSpaceAfter(), paragraphFormat.getSpaceAfter())
				&& MathUtil.floatsEqual(this.getSpaceBefore(), paragraphFormat.getSpaceBefore())
				&& MathUtil.floatsEqual(this.getSpaceWithin(), paragraphFormat.getSpaceWithin())
				&& MathUtil
						.floatsEqual((float)this.getEastAsianLineBreak(),
								(float)paragraphFormat.getEastAsianLineBreak())
				&& MathUtil
						.floatsEqual((float)this.getRightToLeft(), (float)paragraphFormat.getRightToLeft())
				&& MathUtil
						.floatsEqual((float)this.getLatinLineBreak(), (float)paragraphFormat.getLatinLineBreak())
				&& MathUtil.floatsEqual((float)this.getHangingPunctuation(),
							(float)paragraphFormat.getHangingPunctuation())
				&& MathUtil.floatsEqual(this.getMarginLeft(), paragraphFormat.getMarginLeft())
				&& MathUtil.floatsEqual(this.getMarginRight(), paragraphFormat.getMarginRight())
				&& MathUtil.floatsEqual(this.getIndent(), paragraphFormat.getIndent())
				&& MathUtil.floatsEqual(this.getDefaultTabSize(), paragraphFormat.getDefaultTabSize())
				&& MathUtil
						.floatsEqual((float)this.getFontAlignment(), (float)paragraphFormat.getFontAlignment())
				&& MathUtil.floatsEqual((float)this.getTabs().size(),
							(float)paragraphFormat.getTabs().size())
				&& MathUtil.objectsEqual(this.getBulletFormat(), paragraphFormat.getBulletInternal())
				&& MathUtil.objectsEqual(this.getPortionFormat(), paragraphFormat.getDefaultPortionFormatInternal()))
		{
			return true;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Returns the identity-based hash that Object provides.
		return super.hashCode();
	}
}
