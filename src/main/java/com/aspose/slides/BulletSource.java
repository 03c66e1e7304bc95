/*
 * Holds the resolved bullet settings of one paragraph level: type, symbol, font, size, numbering,
 * colour, picture and fill. A source is built from a shared default or from another source through
 * copyFrom, then inheritFrom applies the level's own BulletFormat overrides and derives the bullet
 * fill. The slide-dependent calls, updateForSlide and updateFont, then resolve colours and the
 * effective font against a slide's theme. getActualBulletValue lazily computes the numbered-bullet
 * text through the enclosing text frame and caches it until applyFormat runs again.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringHelper;

final class BulletSource extends EffectiveDataBase<BulletFormat, BulletSource> implements IBulletFormatEffectiveData, BulletEffectiveData
{
	/**
	 * Built by the no-argument constructor, which does not call initialize, so creating it never
	 * reads this field while it is still null; every other constructor seeds its fill from it.
	 */
	private static final BulletSource defaultInstance = createDefault();
	byte bulletType;
	short bulletChar;
	String bulletString;
	FontData fontData;
	private FontData effectiveFont;
	/**
	 * Only the default constructor sets a size; other instances keep NaN until copyFrom copies one
	 * in.
	 */
	float height = Float.NaN;
	short numberedStartWith;
	byte numberedStyle;
	final ColorResolver color = new ColorResolver();
	PictureEffectiveDataImpl pictureFormat;
	private SolidFillFormat fillFormat;
	boolean hardColor;
	boolean hardFont;
	// guards applyFill against re-entrant calls
	private int applyDepth = 0;
		
	/**
	 * Null means not yet computed; applyFormat clears it because the type or numbering may have
	 * changed.
	 */
	private String cachedActualValue = null;
	private ParagraphEffectiveData parentContext;

	@Override
	public final byte getType(){	return bulletType; }

	@Override
	public final char getChar(){	return (char)bulletChar; }

	@Override
	public final String getBulletString(){	return bulletString; }

	@Override
	public final String getActualBulletValue()
	{
		// For picture bullets no text is computed and the field is returned as it stands.
		if (bulletType != BulletType.Picture && cachedActualValue == null)
		{
			cachedActualValue = computeBulletValue();
		}
		return cachedActualValue;
	}
		
	@Override
	public final IFontData getFont(){	return effectiveFont; }

	@Override
	public final float getHeight(){	return height; }

	@Override
	public final short getNumberedBulletStartWith(){	return numberedStartWith; }

	@Override
	public final byte getNumberedBulletStyle(){	return numberedStyle; }

	@Override
	public final IPictureEffectiveData getPicture(){	return pictureFormat; }

	@Override
	public final IFillFormatEffectiveData getFillFormat(){	return fillFormat; }
		

	@Override
	public final boolean isBulletHardColor() {	return hardColor; }

	@Override
	public final boolean isBulletHardFont() {	return hardFont; }

	@Override
	public final boolean hasBullet()
	{
		if (getType() == BulletType.None) return false; else return true;
	}

	/**
	 * Sets every property to a fixed default and uses the same code point for bulletChar and the
	 * one-character bulletString, so both describe one symbol.
	 */
	BulletSource()
	{
		super((BulletFormat)null);
		this.color.setColor(ArgbColor.getDefaultColor().toColor());
		this.pictureFormat = new PictureEffectiveDataImpl();
		bulletType = BulletType.None;
		bulletChar = (short)8226;
		bulletString = StringHelper.repeat(
				(char)8226,
				1
		);
		this.fontData = FontList.defaultFont;
		this.height = 100;
		this.numberedStartWith = 1;
		this.numberedStyle = 3;
		this.hardColor = false;
		this.hardFont = false;
		this.fillFormat = SolidFillFormat.createSolidDefault();
	}
	BulletSource(BulletFormat bulletFormat)
	{
		this(bulletFormat, false);
	}
	BulletSource(BulletFormat bulletFormat, boolean forParagraphFormat)
	{
		super(bulletFormat);
		initialize(forParagraphFormat);
	}
	/**
	 * initialize runs first so that the picture and fill objects exist before copyFrom copies
	 * values into them.
	 */
	BulletSource(BulletFormat bulletFormat, BulletSource defaults)
	{
		super(bulletFormat);
		initialize(false);
		copyFrom(defaults);
	}
	/**
	 * Only the constructors taking a parent context set it, so only they can produce numbered
	 * text; the others get an empty string from getActualBulletValue.
	 */
	BulletSource(ParagraphEffectiveData parentContext)
	{
		super(parentContext);
		initialize(false);
		this.parentContext = parentContext;
	}
	BulletSource(ParagraphEffectiveData parentContext, BulletSource defaults)
	{
		super(parentContext);
		initialize(false);
		this.parentContext = parentContext;
		copyFrom(defaults);
	}
	/**
	 * With forParagraphFormat true, the new fill is not seeded from the shared default and stays
	 * as SolidFillFormat builds it.
	 */
	private void initialize(boolean forParagraphFormat)
	{
		pictureFormat = new PictureEffectiveDataImpl();
		fillFormat = new SolidFillFormat(this);
		if (!forParagraphFormat)
		{
			fillFormat.applyEffective((SolidFillFormat) defaultInstance.getFillFormat());
			if (fillFormat.getFillType() == FillType.Picture)
			{
				fillFormat.getPictureFillData().copyFromSource((PictureFillData) defaultInstance.getFillFormat().getPictureFillFormat());
			}
		}
	}		

	/**
	 * A component without a parent gets the shared default. A Paragraph gets the bullet of its
	 * text style level, with a depth of 0 or less mapped to level 0. A Field gets its paragraph's
	 * effective bullet, and any other parent type throws NotImplementedException.
	 */
	static BulletSource resolve(BulletFormat bulletFormat)
	{
		IPresentationComponent parent = bulletFormat.getParent_IPresentationComponent();
		if (parent == null) return defaultInstance;

		if (com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(parent, Paragraph.class))
		{
			Paragraph p = (Paragraph)parent;
			return (BulletSource)(((TextStyle) p.getParentCollection().getParentTextFrame().getTextFrameFormat().getTextStyle()).getEffective().
				getLevel(p.getParagraphFormat().getDepth() > 0 ? p.getParagraphFormat().getDepth() : 0)).getBullet();
		}
		else if (com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(parent, Field.class))
		{
			return (BulletSource)((Field) parent).getParentPortion().getParentParagraph().getEffectiveData().getParagraphFormat().getBullet();
		}
		else
			throw new NotImplementedException();
	}

	static BulletSource createDefault() {
		return new BulletSource();
	}

	/**
	 * The argument must be a BulletSource or the cast throws. fontData is shared by reference,
	 * while picture, colour and fill are copied into this instance's own objects; effectiveFont,
	 * parentContext and the cached text are not touched.
	 */
	final void copyFrom(CellFormatBase bulletFormat)
	{
		BulletSource src = (BulletSource)bulletFormat;
		this.bulletType = src.bulletType;
		this.bulletChar = src.bulletChar;
		this.bulletString = src.bulletString;
		this.fontData = src.fontData;
		this.height = src.height;
		this.numberedStartWith = src.numberedStartWith;
		this.numberedStyle = src.numberedStyle;
		this.color.inheritFrom(src.color);
		this.pictureFormat.copyFromSource(src.pictureFormat);
		this.hardColor = src.hardColor;
		this.hardFont = src.hardFont;
		this.fillFormat.applyEffective(src.fillFormat);
	}


	@Override
	void inheritFrom(CellFormatBase bulletFormat, BulletFormat thisFormat)
	{
		copyFrom(bulletFormat);

		// Overrides are applied before the fill because applyFill reads bulletType, hardColor and
		// pictureFormat as applyFormat leaves them.
		applyFormat(thisFormat);
		applyFill(thisFormat);
	}

	final void applyFormat(BulletFormat thisFormat)
	{
		// On a master slide an implicit type falls back to None, though the next step still
		// applies any type the format actually sets.
		if (com.aspose.slides.internal.lang.TypeHelper.isInstanceOf(thisFormat.getParent_IPresentationComponent(), MasterSlide.class) && 
			!thisFormat.isTypeExplicit())
			this.bulletType = BulletType.None;

		// -1 marks an unset value in the format, and so do NaN for height and null or empty for
		// font and text; only set values override the inherited ones.
		if (thisFormat.getType() != -1) this.bulletType = thisFormat.getType();
		if (thisFormat.getSymbolData().getCharCode() != -1) this.bulletChar = thisFormat.getSymbolData().getCharCode();
		if (!StringHelper.isNullOrEmpty(thisFormat.getSymbolData().getText())) this.bulletString = thisFormat.getSymbolData().getText();
		if ( thisFormat.getFont() != null) this.fontData = (FontData) thisFormat.getFont();
		if (!FloatHelper.isNaN(thisFormat.getHeight())) this.height = thisFormat.getHeight();
		if (thisFormat.getNumberedBulletStartWith() != -1) this.numberedStartWith = thisFormat.getNumberedBulletStartWith();
		if (thisFormat.getNumberedBulletStyle() != -1) this.numberedStyle = thisFormat.getNumberedBulletStyle();
		if (thisFormat.getColor().getColorType() != -1) this.color.applyTo((ColorFormat)thisFormat.getColor());
		if (thisFormat.getPicture().getImage() != null) this.pictureFormat.loadFromPicture(thisFormat.getPictureInternal());
		// These flags are three-state: -1 unset, 1 true, any other value false.
		if (thisFormat.isBulletHardColor() != -1) this.hardColor = thisFormat.isBulletHardColor() == 1;
		if (thisFormat.isBulletHardFont() != -1) this.hardFont = thisFormat.isBulletHardFont() == 1;

		this.cachedActualValue = null;
	}

	final void applyFill(BulletFormat thisFormat)
	{
		// Depth starts at 0, so the first call and one nested call run the body; a third nested
		// call sees 2 and does nothing.
		if (applyDepth < 2)
		{
			try
			{
				applyDepth++;
				// The bullet follows its portion's fill. With NoFill the fill is forced to Solid
				// and the colour is the default colour; with a non-solid fill such as a gradient,
				// the fill type is kept, its solid data gets the default colour and the bullet
				// colour takes the fallback colour.
				if (this.bulletType != BulletType.Picture&& !this.hardColor && thisFormat.getPortion() != null)
				{
					SolidFillFormat fill = ((FillFormat)thisFormat.getPortion().getPortionFormat().getFillFormat()).getEffectiveInternal();
					this.fillFormat.reset();
					this.fillFormat.applyEffective(fill);
					if (fill.getFillType() != FillType.Solid)
                    {
                        this.fillFormat.getSolidFillData().applyColor(new ColorFormat(thisFormat.getPortion(),
                            ArgbColor.getDefaultColor().toColor()));
                    }
                    if (fill.getFillType() == FillType.NoFill)
					    this.fillFormat.fillType = FillType.Solid;
					if (fill.getFillType() == FillType.Solid)
					{
						this.color.applySolidFill(fill.getSolidFillData());
					}
					else if (fill.getFillType() == FillType.NoFill)
					{
						this.color.applyTo(new ColorFormat(thisFormat.getPortion(), ArgbColor.getDefaultColor().toColor()));
                    }
                    else
                    {
						this.color.applyTo(new ColorFormat(thisFormat.getPortion(), ArgbColor.fallback.toColor()));
                    }
				}
				else if (this.bulletType == BulletType.Picture&& this.pictureFormat.getImage() != null)
				{
					this.fillFormat.reset();
					this.fillFormat.fillType = FillType.Picture;
					this.fillFormat.getPictureFillData().getSolidFillData().copyFrom((CellFormatBase) this.pictureFormat);
				}
				else
				{
					this.fillFormat.reset();
					this.fillFormat.fillType = FillType.Solid;
					this.fillFormat.getSolidFillData().applyResolvedColor(this.color);
				}
			}
			finally
			{
				applyDepth--;
			}
		}
	}
	

	@Override
	void updateForSlide(IBaseSlide slide, ColorKey ck)
	{
		// A hard colour resolves against an empty key instead of the caller's, while the picture
		// effects still use the caller's key.
		ColorKey bck = this.hardColor ? new ColorKey(null, null) : ck;
		this.color.resolve(slide, bck);
		this.pictureFormat.applyEffects(slide, ck);
        this.fillFormat.applyToSlide(slide, bck);
        // For non-solid fills, the solid data inside the fill is resolved as well, since applyFill
        // may have set a colour there.
        if (this.fillFormat.getFillType() != FillType.Solid)
        {
            this.fillFormat.getSolidFillData().resolveColors(slide, bck);
        }
	}

	@Override
	void updateFont(IBaseSlide slide)
	{
		// Without a slide or a font, a default font is used, so getFont returns null only until
		// this method has run.
		if (slide != null && this.fontData != null)
		{
			IThemeEffectiveData ted = slide.createThemeEffective();
			this.effectiveFont = this.fontData.resolve(ted);
		}
		else
        {
            this.effectiveFont = FontData.createDefault();
        }
	}
	/**
	 * The effective font is compared instead of fontData, so both sources should have run
	 * updateFont; heights are compared approximately.
	 */
	@Override
	boolean isEqualTo(BulletSource other)
	{
		if (other == null) return false;
		if (this.bulletType == other.bulletType &&
			this.bulletChar == other.bulletChar &&
			StringHelper.areEqual(this.bulletString, other.bulletString) &&
			(this.effectiveFont != null ? this.effectiveFont.isEqualTo(other.effectiveFont, true) : other.effectiveFont == null) &&
			MathUtil.approximatelyEquals(this.height, other.height) &&
			this.numberedStartWith == other.numberedStartWith &&
			this.numberedStyle == other.numberedStyle &&
			this.color.isEqualTo(other.color) &&
			this.pictureFormat.isEqualTo(other.pictureFormat) &&
			this.hardColor == other.hardColor &&
			this.hardFont == other.hardFont &&
			this.fillFormat.equals(other.getFillFormat())
			)
			return true;
		return false;
	}

	static BulletSource create(BulletFormat bulletFormat, BulletSource defaults)
	{
		return defaults != null
				? new BulletSource(bulletFormat, defaults)
				: new BulletSource(bulletFormat);
	}


	/**
	 * Returns an empty string without a parent context, without an owning Paragraph or when no
	 * enclosing TextFrame is found. Otherwise the paragraph's numbered index selects one entry
	 * from the bullet texts computed for the whole frame, and index -1 means the paragraph is not
	 * numbered.
	 */
	private String computeBulletValue()
	{
		String result = "";
		if (this.parentContext == null) return result;
		ParagraphFormat paragraphFormat = (ParagraphFormat)this.parentContext.getSourceFormat();
		Paragraph p = com.aspose.slides.internal.lang.TypeHelper.as(paragraphFormat.getParent_IPresentationComponent(), Paragraph.class);
		TextFrame tf[] = new TextFrame[1];
		boolean found = (p != null) && com.aspose.slides.ComponentLocator.tryFind(TextFrame.class, paragraphFormat, tf);
		TextFrame textFrame = tf[0];
		if (found) {
			int index = p.getNumberedIndex();
			if (index != -1)
            {
                result = BulletNumberCalculator.calculate(textFrame, 0)[index].getText();
            }
		}
		return result;
	}
}
