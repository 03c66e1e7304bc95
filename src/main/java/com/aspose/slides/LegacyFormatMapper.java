/*
 * Converts text formatting in both directions between binary presentation records and the
 * in-memory paragraph, portion and bullet formats. The apply methods read paragraph, numbering,
 * portion, language and level records into ParagraphFormat and PortionFormat objects, resolving
 * font indexes through the document's font entity collection. The write methods fill records from
 * the format interfaces and add fonts to that same collection to obtain ids. Small converters
 * handle alignment codes, tab alignment, spacing units and the indent/margin pair, with IndentData
 * carrying values between record and point form. createTextStyle runs the write side once per
 * level, and refreshTextStyle uses it to rebuild records that are flagged for update.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.globalization.LocaleInfo;
import com.aspose.slides.internal.records.LanguageRecord;
import com.aspose.slides.internal.records.NumberingRecord;
import com.aspose.slides.internal.records.ParagraphRecord;
import com.aspose.slides.internal.records.PortionRecord;
import com.aspose.slides.internal.records.RecordTextAlignment;
import com.aspose.slides.internal.records.TabStopList;
import com.aspose.slides.internal.records.TabStopRecord;
import com.aspose.slides.internal.records.TextLevelRecord;
import com.aspose.slides.internal.records.TextStyleRecord;
import com.aspose.slides.internal.util.TypeExt;
import com.aspose.slides.ms.System.EnumExt;
import com.aspose.slides.ms.System.FloatExt;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathExt;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.ObjectExt;
import com.aspose.slides.ms.System.StringExt;

import java.util.Iterator;

/**
 * Holds only static helpers and one static lookup table, so calls share no mutable state beyond
 * the objects passed in.
 */
class LegacyFormatMapper {
	// language tags for identifiers that the locale lookup does not resolve
	private static final SortedList<Integer, String> languageByLcid = new SortedList<Integer, String>();

	static {
		// The table is used in both directions: key to tag in languageTagFromLcid, and tag back to
		// key in lcidFromLanguageTag, in each case only after LocaleInfo throws.
		languageByLcid.addItem(0x7804, "zh");
	}

	/**
	 * Copies each set field of a paragraph record onto the format. A null record or format returns
	 * at once, but presentationContext is dereferenced on the next line, so it must be non-null.
	 * Bullet fields are set before numbering so that the numbering block can overwrite the bullet
	 * type.
	 */
	static void applyParagraphRecord(ParagraphRecord pr, NumberingRecord numberingRecord, ParagraphFormat pf, PptReadContext presentationContext) {
		if (pr == null || pf == null)
			return;

		FontEntityCollection fontList = presentationContext.getDocument().getEnvironment().getFontEntities();

		BulletFormat bf = pf.getBulletFormatInternal();

		// bullet type
		byte prBulletType = pr.getBulletType();
		// The value -1 means unset and is kept as is; record type 1 stays 1, and any other value
		// becomes 0.
		if (prBulletType == -1)
			bf.setType((byte) -1);
		else
			bf.setType((byte) ((prBulletType == 1) ? 1 : 0));

		bf.setBulletHardColor(pr.getBulletHardColor());
		bf.setBulletHardFont(pr.getBulletHardFont());

		// bullet character
		if (pr.getBulletChar().hasValue()) {
			// A stored character code of 0 is replaced by 32, the space character, so a zero code
			// never reaches the bullet.
			if (pr.getBulletChar().getValue() == 0)
				bf.getBulletCharHolder().setValue((short) 32);
			else
				bf.getBulletCharHolder().setValue(pr.getBulletChar().getValue());
		}

		// font
		if (pr.getBulletFontIndex().hasValue() && (pr.getBulletFontIndex().getValue().intValue() & 0xffff) != 65535)
			bf.setFont((FontData) fontList.getFontEntity(pr.getBulletFontIndex().getValue() & 0xffff).getFontData());

		// size/height
		if (pr.getBulletHeightFlag() == 0) {
			// no size specified default:100%
			bf.setHeight(100);
		}
		else {
			// With the height flag set, only values from 25 to 400 are taken; a value such as 20
			// or 500 leaves the bullet's current height unchanged.
			if (pr.getBulletHeight().hasValue() && pr.getBulletHeight().getValue().shortValue() > 24 && pr.getBulletHeight().getValue() < 401)
				bf.setHeight(pr.getBulletHeight().getValue());
		}

		// color
		if (pr.getBulletColor() != null)
			LegacyColorConverter.applyColor(bf.getColor(), pr.getBulletColor());

		// numbering
		if (numberingRecord != null) {
			// Numbering type 1 selects a numbered bullet with style 3 starting at 1. An
			// auto-number entry, checked next, then overrides the style and start value with its
			// own.
			if (numberingRecord.getNumberingType() == 1) {
				pf.getBulletFormatInternal().setType((byte) 2);
				pf.getBulletFormatInternal().setNumberedBulletStyle((byte) 3);
				pf.getBulletFormatInternal().setNumberedBulletStartWith((short) 1);
			}

			if (numberingRecord.getAutoNumber() != null) {
				pf.getBulletFormatInternal().setNumberedBulletStyle((byte) numberingRecord.getAutoNumber().getScheme());
				pf.getBulletFormatInternal().setNumberedBulletStartWith(numberingRecord.getAutoNumber().getStartAt());
				pf.getBulletFormatInternal().setType((byte) 2);
			}

			// A picture bullet needs numbering type 0 and a picture index whose low 16 bits are
			// not 0xFFFF. The index is looked up in the read context's picture list, so it has to
			// be within that list's range.
			if (numberingRecord.getNumberingType() == 0 && numberingRecord.getPictureIndex().hasValue()
					&& (numberingRecord.getPictureIndex().getValue() & 0xffff) != 0xFFFF) {

				pf.getBulletFormatInternal().setType((byte) 3);
				IPPImage pimage = ((PictureEntry) presentationContext.getPictures()
						.get_Item(numberingRecord.getPictureIndex().getValue().intValue())).getImage();
				pf.getBulletFormatInternal().getPicture().setImage(pimage);
			}
		}

		// paragraph alignment
		if (pr.getAlignment().hasValue())
			pf.setAlignment(toParagraphAlignment(pr.getAlignment().getValue()));
		else
			pf.setAlignment((byte) - 1);

		// space within
		if (pr.getSpaceWithin().hasValue())
			pf.setSpaceWithin(spacingToPoints(pr.getSpaceWithin().getValue()));

		// space before
		if (pr.getSpaceBefore().hasValue())
			pf.setSpaceBefore(spacingToPoints(pr.getSpaceBefore().getValue()));

		// space after
		if (pr.getSpaceAfter().hasValue())
			pf.setSpaceAfter(spacingToPoints(pr.getSpaceAfter().getValue()));

		// decode indents
		if (pr.getMargin().hasValue() || pr.getIndent().hasValue()) {
			// The raw records, in eighths of a point, are copied into IndentData; a record without
			// a value is copied as unset.
			IndentData d = new IndentData();
			pr.getIndent().copyTo(d.indentRecord);
			pr.getMargin().copyTo(d.marginRecord);

			resolveIndents(d);

			// The guard ensures that at least one record is set, so resolveIndents never yields
			// its NaN pair here.
			pf.setMarginLeft(d.marginLeft);
			pf.setIndent(d.indent);
		}

		// default tab size
		if (pr.getDefaultTabSize().hasValue())
			pf.setDefaultTabSize(eighthsToPoints(pr.getDefaultTabSize().getValue()));

		// tab stops
		pf.getTabs().clear();
		// Tabs were cleared just above, so a record without a stop list leaves the paragraph with
		// no tabs. Positions are in eighths of a point: a stored 96 becomes a tab at 12.0 points.
		if (pr.getTabStops() != null) {
			Iterator iterator = pr.getTabStops().iterator();
			try {
				while (iterator.hasNext()) {
					TabStopRecord ts = (TabStopRecord) iterator.next();
					double pos = ts.getPosition() / (double) 8;
					// Alignments above 3, and negative values, are mapped to 0.
					int align = toTabAlignment(ts.getAlignment());
					pf.getTabs().add(pos, align);
				}
			}
			finally {
				// The iterator is disposed only when it implements IDisposable, and the finally
				// block runs even if adding a tab throws.
				if (TypeExt.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}

		// font alignment
		if (pr.getFontAlignment().hasValue())
			pf.setFontAlignment(fromLegacyAlignment(pr.getFontAlignment().getValue()));

		// rtl
		if (pr.getRightToLeft().hasValue())
			pf.setRightToLeft((byte) ((pr.getRightToLeft().getValue() == 1) ? 1 : 0));

		pf.setEastAsianLineBreak(pr.getEastAsianLineBreak());

		pf.setHangingPunctuation(pr.getHangingPunctuation());

		// The value -1 means absent, giving hasValue false and flag false. A value of 1 sets the
		// flag, and any other value, such as 0, stores false with hasValue true.
		pf.getOptionFlag().setHasValue(pr.getOptionFlag() != -1);
		pf.getOptionFlag().setFlag(pr.getOptionFlag() == 1);
	}

	/**
	 * Reverse of applyParagraphRecord. Each NaN or -1 field is written as an explicit unset value,
	 * so the record ends up unset for those fields. The casts to ParagraphFormat for the tab count
	 * and option flag require that class behind the interface.
	 */
	static void writeParagraphRecord(IParagraphFormat from, ParagraphRecord to, PptWriteContext presentationContext) {
		if (from == null)
			return;

		IBulletFormat bF = from.getBullet();
		// Only type 0 is written as 0. Every other set type, including the numbered (2) and
		// picture (3) types produced on read, is written as 1.
		if (bF.getType() != -1)
			to.setBulletType((byte) ((bF.getType() == 0) ? 0 : 1));
		else
			to.setBulletType((byte) -1);

		to.setBulletHardFont(from.getBullet().isBulletHardFont());
		to.setBulletHardColor(from.getBullet().isBulletHardColor());

		// The cast to short truncates, so a height of 99.7 is written as 99.
		if (!ObjectExt.isNaN(from.getBullet().getHeight())) {
			to.setBulletHeightFlag((byte) 1);
			to.setBulletHeight(new Nullable<Short>((short) from.getBullet().getHeight()));
		}
		else {
			to.setBulletHeightFlag((byte) -1);
			to.setBulletHeight(new Nullable<Short>());
		}

		// A character of -1 means no bullet character and is written as unset.
		if ((short) from.getBullet().getChar() != -1)
			to.setBulletChar(new Nullable<Short>((short) from.getBullet().getChar()));
		else
			to.setBulletChar(new Nullable<Short>());

		FontEntityCollection ppFontList = presentationContext.getDocument().getEnvironment().getFontEntities();
		// A bullet font is added to the document's font entities, and the returned index is turned
		// into a font id for the record. With no font and the hard-font flag at 0, 0xffff is
		// written, which applyParagraphRecord reads as no font.
		if (from.getBullet().getFont() != null) {
			int index = ppFontList.addFont(0, presentationContext.createFontEntity(from.getBullet().getFont(), null));
			to.setBulletFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}
		else {
			if (from.getBullet().isBulletHardFont() == 0)
				to.setBulletFontIndex(new Nullable<Integer>((int) 0xffff));
		}

		// The bullet color is written only when the hard-color flag is exactly 1.
		if (from.getBullet().isBulletHardColor() == 1)
			to.setBulletColor(LegacyColorConverter.toColorRecord(from.getBullet().getColor()));

		// fromParagraphAlignment throws for any code outside -1 to 5.
		if (from.getAlignment() != -1)
			to.setAlignment(new Nullable<Integer>(fromParagraphAlignment(from.getAlignment())));
		else
			to.setAlignment(new Nullable<Integer>());

		// pointsToSpacing multiplies only negative values by 8. For example, -12 points becomes
		// -96, while 80 stays 80.
		if (!ObjectExt.isNaN(from.getSpaceWithin()))
			to.setSpaceWithin(new Nullable<Short>(pointsToSpacing(from.getSpaceWithin())));
		else
			to.setSpaceWithin(new Nullable<Short>());

		if (!ObjectExt.isNaN(from.getSpaceBefore()))
			to.setSpaceBefore(new Nullable<Short>(pointsToSpacing(from.getSpaceBefore())));
		else
			to.setSpaceBefore(new Nullable<Short>());

		if (!ObjectExt.isNaN(from.getSpaceAfter()))
			to.setSpaceAfter(new Nullable<Short>(pointsToSpacing(from.getSpaceAfter())));
		else
			to.setSpaceAfter(new Nullable<Short>());

		// encodeIndents fills both records from the point values. The records are copied so that
		// the paragraph record does not share the IndentData instances.
		IndentData id = new IndentData();
		id.marginLeft = from.getMarginLeft();
		id.indent = from.getIndent();
		encodeIndents(id);

		to.setIndent(id.indentRecord.copy());
		to.setMargin(id.marginRecord.copy());

		if (!FloatExt.isNaN(from.getDefaultTabSize()))
			to.setDefaultTabSize(new Nullable<Short>(pointsToEighths(from.getDefaultTabSize())));
		else
			to.setDefaultTabSize(new Nullable<Short>());

		// Each tab position is stored in eighths of a point, so 12.5 points becomes 100. With no
		// tabs, the stop list is set to null rather than emptied.
		if (((ParagraphFormat) from).getTabCount() > 0) {
			to.setTabStops(new TabStopList());
			Iterator iterator = from.getTabs().iterator();
			try {
				while (iterator.hasNext()) {
					ITab tab = (ITab) iterator.next();
					short position = TypeExt.toShort((Double) (tab.getPosition() * 8), 14);
					int alignment = fromTabAlignment(tab.getAlignment());
					to.getTabStops().add(new TabStopRecord(position, alignment));
				}
			}
			finally {
				if (TypeExt.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
		}
		else
			to.setTabStops((TabStopList) null);

		// toLegacyAlignment also maps -1 to 0, so the alignment is always written whenever it is
		// not -1.
		if (from.getFontAlignment() != -1)
			to.setFontAlignment(new Nullable<Integer>(toLegacyAlignment(from.getFontAlignment())));
		else
			to.setFontAlignment(new Nullable<Integer>());

		if (from.getRightToLeft() != -1)
			to.setRightToLeft(new Nullable<Integer>((from.getRightToLeft() == 1) ? 1 : 0));
		else
			to.setRightToLeft(new Nullable<Integer>());

		to.setEastAsianLineBreak(from.getEastAsianLineBreak());

		to.setHangingPunctuation(from.getHangingPunctuation());
		// When the option flag has no value, the record's option flag is left as it was.
		if (((ParagraphFormat) from).getOptionFlag().hasValue())
			to.setOptionFlag((byte) ((((ParagraphFormat) from).getOptionFlag().getFlag()) ? 1 : 0));
	}

	/**
	 * Copies a portion record onto a portion format. There is no null guard, so from, to and
	 * fontList must be non-null; textFrame may be null, which only affects the shadow color
	 * choice.
	 */
	static void applyPortionRecord(PortionRecord from, PortionFormat to, FontEntityCollection fontList, TextFrameHolder textFrame) {
		// bold
		to.setFontBold(from.getBold());

		// italic
		to.setFontItalic(from.getItalic());

		// underlined
		if (from.getUnderline() != -1)
			to.setFontUnderline((byte) ((from.getUnderline() == 1) ? 2 : 0));
		else
			to.setFontUnderline((byte) -1);

		// kumimoji
		to.setKumimoji(from.getKumimoji());

		// latin font
		if (from.getLatinFontIndex().hasValue() && Nullable.areNotEqual(from.getLatinFontIndex(), new Nullable<Integer>((int) 0xffff))) {
			// Only the Latin font index is checked against the collection size; the other font
			// indexes below are used directly.
			if (fontList.getCount() > (from.getLatinFontIndex().getValue() & 0xffff)) {
				to.setLatinFont(fontList.getFontEntity(from.getLatinFontIndex().getValue() & 0xffff).getFontData());
			}
		}

		if (from.getFontReference().hasValue())
			to.getPortionState().getFontReferences().getFontIndexHolder().assign(from.getFontReference().copy());

		// east asian font
		if (from.getEastAsianFontIndex().hasValue() && Nullable.areNotEqual(from.getEastAsianFontIndex(), new Nullable<Integer>((int) 0xffff)))
			to.setEastAsianFont(fontList.getFontEntity(from.getEastAsianFontIndex().getValue() & 0xffff).getFontData());

		// secondary font
		if (from.getSecondaryFontIndex().hasValue() && Nullable.areNotEqual(from.getSecondaryFontIndex(), new Nullable<Integer>((int) 0xffff)))
			to.getSecondaryFont().setFont(fontList.getFontEntity(from.getSecondaryFontIndex().getValue() & 0xffff).getFontData());

		// symbol font
		if (from.getSymbolFontIndex().hasValue() && Nullable.areNotEqual(from.getSymbolFontIndex(), new Nullable<Integer>((int) 0xffff)))
			to.setSymbolFont(fontList.getFontEntity(from.getSymbolFontIndex().getValue() & 0xffff).getFontData());

		// font height
		if (from.getFontHeight().hasValue() && from.getFontHeight().getValue() != 0)
			to.setFontHeight(from.getFontHeight().getValue());

		// text color
		if (from.getColor() != null && from.getColor().getIndex() != 255) {
			// Color index 255 is skipped. Otherwise the text gets solid fill type 1 before the
			// color is applied, and the shadow logic below relies on that fill type.
			to.getFillFormat().setFillType((byte) 1);
			LegacyColorConverter.applyColor(to.getFillFormat().getSolidFillColor(), from.getColor());
		}

		// escapement
		if (from.getEscapement().hasValue())
			to.setEscapement(from.getEscapement().getValue());

		// shadow
		boolean shadowVisible = from.getShadowVisibleState() == 1;
		// A shadow is built when the shadow state or the visible state is 1, using a fixed
		// distance of 3, blur of 3 and direction of 45. A state of 0 without the visible flag
		// marks effects as explicitly none; other states, such as -1, leave the effects untouched.
		if (from.getShadowState() == 1 || shadowVisible) {
			if (shadowVisible) {
				to.getShadowFillFormat().getSolidFillColor().setSchemeColor(ViewBarStateConverter.toSchemeColor(0));
			}

			OuterShadow os = new OuterShadow(null);
			os.setDistance(3.0);
			os.setBlurRadius(3.0);
			os.setDirection((float) 45.0);
			os.setRectangleAlign((byte) 0);
			((ColorFormat) os.getShadowColor()).setSchemeColor(ViewBarStateConverter.toSchemeColor(2));

			// When visibility is not forced and the text has a solid fill, the shadow color
			// depends on text brightness rounded to two decimals. Brightness of 0.5 or more picks
			// the light-text shadow, and anything lower picks black with alpha 110. Shapes of kind
			// 5 keep the scheme color.
			if (!shadowVisible &&
				to.getFillFormat().getFillType() == 1) {
				if (textFrame == null || textFrame.getShape() == null ||
					textFrame.getShape().getShapeKind() != 5) {
					if (MathExt.round(((ColorFormat) to.getFillFormat().getSolidFillColor()).getColorValue().getBrightness(), 2) >= 0.5) {
						((ColorFormat) os.getShadowColor()).setColorValue(ArgbColor.shadowForLightText().toArgb());
					}
					else {
						((ColorFormat) os.getShadowColor()).setColorValue(ArgbColor.fromArgb(110, 0, 0, 0).toArgb());
					}
				}
			}
			// The shadow object is attached only after its color is final.
			to.getEffectFormat().setOuterShadowEffect(os);
		}
		else if (from.getShadowState() == 0) {
			((EffectFormat) to.getEffectFormat()).markNoEffects();
		}
	}

	/**
	 * Adjusts a portion after its records have been applied; textFrame must be non-null.
	 */
	public static void fixPortionFonts(PortionFormat to, TextFrameHolder textFrame) {
		// vertical text moves the east asian font to the complex script font
		if (textFrame.isVerticalText() && to.getEastAsianFont() != null) {
			to.setComplexScriptFont(to.getEastAsianFont());
			to.setEastAsianFont(null);
		}

		// a dark solid text fill gets a fixed shadow color
		if (textFrame.getShape() != null) {
			// Applies only to shapes whose auto-shape index is zero or more. Because this test
			// uses 0.5 or less, text with brightness exactly 0.5 first gets the light-text shadow
			// in applyPortionRecord and then the dark-text shadow here.
			if (textFrame.getShape().getAutoShapeIndex() >= 0 && to.getEffectFormat() != null) {
				if (to.getEffectFormat().getOuterShadowEffect() != null &&
					to.getFillFormat().getFillType() == 1 &&
					(MathExt.round(
						((ColorFormat) to.getFillFormat()
							.getSolidFillColor()).getColorValue().getBrightness(),
						2) <= 0.5)) {
					((ColorFormat) to.getEffectFormat()
						.getOuterShadowEffect().getShadowColor())
						.setColorValue(ArgbColor.shadowForDarkText().toArgb());
				}
			}
		}
	}

	/**
	 * Reverse of applyPortionRecord for character formatting. Each font in use is added to the
	 * shared font entities, and its id is stored in the record.
	 */
	static void writePortionRecord(IPortionFormat from, PortionRecord to, PptWriteContext presentationContext) {
		if (from == null)
			return;

		to.setBold(from.getFontBold());
		to.setItalic(from.getFontItalic());

		if (from.getFontUnderline() != -1)
			to.setUnderline((byte) ((from.getFontUnderline() != 0) ? 1 : 0));
		else
			to.setUnderline((byte) -1);

		// The shadow state is 0 when no-effects is both marked and true. Otherwise it is -1 if
		// there is no inner, outer or preset shadow, and 1 if there is. An outer shadow whose
		// color type is -1 then forces the state back to 0.
		if (((EffectFormat) from.getEffectFormat()).isNoEffectsMarked() &&
			from.getEffectFormat().isNoEffects()) {
			to.setShadowState((byte) 0);
		}
		else {
			to.setShadowState((byte) ((from.getEffectFormat().getInnerShadowEffect() == null) &&
			(from.getEffectFormat().getOuterShadowEffect() == null) &&
			(from.getEffectFormat().getPresetShadowEffect() == null) ? -1 : 1));

			if (from.getEffectFormat().getOuterShadowEffect() != null &&
				from.getEffectFormat().getOuterShadowEffect().getShadowColor()
					.getColorType() == -1) {
				to.setShadowState((byte) 0);
			}
		}

		to.setKumimoji(from.getKumimoji());

		FontEntityCollection ppFontList = presentationContext.getDocument().getEnvironment().getFontEntities();
		if (from.getLatinFont() != null) {
			int index = ppFontList.addFont(0, presentationContext.createFontEntity(from.getLatinFont(), null));
			to.setLatinFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}

		if (from.getEastAsianFont() != null) {
			// The East Asian font is added with first argument 1 and carries the portion's
			// language id; the other fonts use 0 and no language.
			int index = ppFontList.addFont(1, presentationContext.createFontEntity(from.getEastAsianFont(), from.getLanguageId()));
			to.setEastAsianFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}

		if (from.getSymbolFont() != null) {
			int index = ppFontList.addFont(0, presentationContext.createFontEntity(from.getSymbolFont(), null));
			to.setSymbolFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}

		// Without its own secondary font, the portion writes its Latin font into the secondary
		// index as well.
		if (((PortionFormat) from).getSecondaryFont().getFont() != null) {
			int index = ppFontList.addFont(0, presentationContext.createFontEntity(((PortionFormat) from).getSecondaryFont().getFont(), null));
			to.setSecondaryFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}
		else if (from.getLatinFont() != null) {
			int index = ppFontList.addFont(0, presentationContext.createFontEntity(from.getLatinFont(), null));
			to.setSecondaryFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}

		// The font height is truncated to short. Escapement below has no else branch, so an unset
		// escapement leaves the record's value unchanged.
		if (!ObjectExt.isNaN(from.getFontHeight()))
			to.setFontHeight(new Nullable<Short>((short) from.getFontHeight()));
		else
			to.setFontHeight(new Nullable<Short>());

		// Only a solid fill (type 1) produces a record color.
		if (from.getFillFormat().getFillType() == 1)
			to.setColor(LegacyColorConverter.toColorRecord(from.getFillFormat().getSolidFillColor()));

		if (!ObjectExt.isNaN(from.getEscapement()))
			to.setEscapement(new Nullable<Short>((short) from.getEscapement()));
	}

	/**
	 * Stores the complex script font in the East Asian index, but only while that index is still
	 * unset. It therefore has to run after writePortionRecord, which otherwise takes the slot for
	 * an East Asian font. This is the reverse of the vertical-text move in fixPortionFonts.
	 */
	public static void writeComplexScriptFont(IPortionFormat from, PortionRecord to, PptWriteContext presentationContext) {
		FontEntityCollection ppFontList = presentationContext.getDocument().getEnvironment().getFontEntities();
		if (from.getComplexScriptFont() != null &&
			Nullable.areEqual(to.getEastAsianFontIndex(), null)) {
			int index = ppFontList.addFont(2, presentationContext.createFontEntity(from.getComplexScriptFont(), from.getLanguageId()));
			to.setEastAsianFontIndex(new Nullable<Integer>(ppFontList.getFontId(index)));
		}
	}

	/**
	 * Only the portion format receives language values; a null portion format changes nothing.
	 */
	static void applyLanguageRecord(LanguageRecord pr, ParagraphFormat pf, PortionFormat portionFormat) {
		if (portionFormat != null) {
			if (pr.getLanguageId().hasValue())
				portionFormat.setLanguageId(languageTagFromLcid(pr.getLanguageId().getValue()));

			if (pr.getAlternativeLanguageId().hasValue())
				portionFormat.setAlternativeLanguageId(languageTagFromLcid(pr.getAlternativeLanguageId().getValue()));
		}
	}

	/**
	 * An empty tag leaves the record field as it was. A null tag passes the check, and
	 * lcidFromLanguageTag turns it into an unset value.
	 */
	static void writeLanguageRecord(LanguageRecord to, IParagraphFormat from, IPortionFormat portionFormat) {
		if (!"".equals(portionFormat.getLanguageId()))
			to.setLanguageId(lcidFromLanguageTag(portionFormat.getLanguageId()).copy());

		if (!"".equals(portionFormat.getAlternativeLanguageId()))
			to.setAlternativeLanguageId(lcidFromLanguageTag(portionFormat.getAlternativeLanguageId()).copy());
	}

	/**
	 * Resolves the low 16 bits through LocaleInfo and returns "en-US" when those bits are zero. If
	 * LocaleInfo throws, the full identifier is looked up in the fallback table, and "en-US" is
	 * kept when it is not there.
	 */
	static String languageTagFromLcid(int lcid) {
		String result = "en-US";

		if ((lcid & 0xffff) == 0)
			return result;

		try {
			result = new LocaleInfo(lcid & 0xffff).getName();
		}
		catch (RuntimeException ignore) {
			if (languageByLcid.containsKey(lcid))
				result = languageByLcid.get_Item(lcid);
		}

		return result;
	}

	/**
	 * Returns unset for a null tag. If LocaleInfo cannot parse the tag, the fallback table is
	 * searched by value and the matching key is returned. A resolved identifier below 1024 is also
	 * returned as unset.
	 */
	static Nullable<Integer> lcidFromLanguageTag(String languageTag) {
		if (languageTag == null)
			return new Nullable<Integer>();

		LocaleInfo ci;
		try {
			ci = new LocaleInfo(languageTag);
		}
		catch (RuntimeException ignore) {
			if (languageByLcid.containsValue(languageTag))
				return new Nullable<Integer>(languageByLcid.getKeys()
						.get_Item(languageByLcid.indexOfValue(languageTag)));

			return new Nullable<Integer>();
		}

		if (ci.getLcid() < 1024)
			return new Nullable<Integer>();

		return new Nullable<Integer>(ci.getLcid());
	}

	/**
	 * Builds a style record with up to five levels, stopping at the first null level. Each level
	 * writes its paragraph record and then its default portion record. Returns null when level 0
	 * is missing, so callers must handle null.
	 */
	static TextStyleRecord createTextStyle(ITextStyle from, PptWriteContext presentationContext) {
		if (from == null)
			return null;

		TextStyleRecord to = new TextStyleRecord();

		if (((TextStyle) from).getStyleId().hasValue()) {
			to.getStyleId().setValue((short) ((int) ((TextStyle) from).getStyleId().getValue()));
		}

		// levels
		for (int i = 0; i < 5; i++) {
			IParagraphFormat pf = from.getLevel(i);
			if (pf == null)
				break;

			TextLevelRecord lr = new TextLevelRecord(i & 0xffff);
			to.getLevels().addItem(lr);
			writeParagraphRecord(pf, lr.getParagraphRecord(), presentationContext);
			writePortionRecord(pf.getDefaultPortionFormat(), lr.getPortionRecord(), presentationContext);
		}

		if (to.getLevels().size() < 1)
			return null;

		return to;
	}

	static void checkTextStyle(TextStyleRecord r) {
		if (r == null)
			return;
	}

	/**
	 * Does nothing unless the record is flagged for update. The levels are replaced and the flag
	 * cleared only when the rebuild yields a style, so a null rebuild keeps the old levels and the
	 * flag. With fewer than five levels present, level 0's portion record gets the first-level
	 * marker.
	 */
	static void refreshTextStyle(TextStyleRecord destinationRecord, ITextStyle sourceStyle,
			PptWriteContext presentationContext) {
		if (destinationRecord == null)
			return;

		if (!destinationRecord.needsUpdate())
			return;

		TextStyleRecord upToDateStyle = createTextStyle(sourceStyle, presentationContext);
		if (upToDateStyle != null) {
			destinationRecord.getLevels().clear();
			destinationRecord.getLevels().addRange(upToDateStyle.getLevels());
			destinationRecord.setNeedsUpdate(false);
		}

		if (destinationRecord.getLevels().size() > 0 && destinationRecord.getLevelCount() < 5)
			destinationRecord.getLevels().get_Item(0).getPortionRecord().setFirstLevelMarker(true);
	}

	/**
	 * Builds a fresh format from the records. The portion record is applied with a null text
	 * frame, so any shadow color follows the brightness rule alone.
	 */
	static ParagraphFormat createParagraphFormat(TextStyle rootStyle, ParagraphRecord pr, NumberingRecord pr2, PortionRecord portionRecord,
			PptReadContext presentationContext) {
		ParagraphFormat pf = new ParagraphFormat(rootStyle);
		PortionFormat portionFormat = (PortionFormat) pf.getDefaultPortionFormat();
		applyParagraphRecord(pr, pr2, pf, presentationContext);
		applyPortionRecord(portionRecord, portionFormat, presentationContext.getDocument().getEnvironment().getFontEntities(), null);

		return pf;
	}

	/**
	 * From the level record, only a shadow state of 0 is used: it disables the outer shadow on the
	 * preferred portion format. A missing preferred format ends the call.
	 */
	static void applyLevelFormat(TextLevelRecord lr, ParagraphFormat pf) {
		if (lr == null)
			return;

		if (pf == null)
			return;

		lr.getParagraphRecord();
		PortionFormat preferredPF = pf.getPreferredPortionFormat();
		if (preferredPF == null)
			return;

		if (lr.getPortionRecord().getShadowState() == 0)
			preferredPF.getEffectFormat().disableOuterShadowEffect();
	}

	/**
	 * Legacy code 0 maps to 4, codes 1 to 3 keep their value, and any other code gives 0.
	 */
	static int fromLegacyAlignment(int legacyAlignment) {
		switch (legacyAlignment) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 0:
				return 4;
		}

		return 0;
	}

	/**
	 * Maps -1, 0 and 4 to 0, keeps 1 to 3, and throws for any other value. Legacy 0 therefore
	 * round-trips as 0 → 4 → 0.
	 */
	static int toLegacyAlignment(int internalAlignment) {
		switch (internalAlignment) {
			case -1:
				return 0;
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 0;
		}

		throw new ArgumentOutOfRangeException();
	}

	static int toTabAlignment(int alignment) {
		// The value is compared as unsigned, so -1 is treated as a large number and mapped to 0
		// like any value above 3.
		if (((long) alignment & 0xffffffffL) > 3L)
			return 0;

		return alignment;
	}

	static int fromTabAlignment(int alignment) {
		if (((long) alignment & 0xffffffffL) > 3L)
			return 0;

		return alignment;
	}

	/**
	 * Negative record values are eighths of a point and are divided by 8, so -96 becomes -12.0.
	 * Non-negative values are returned unchanged, so 80 stays 80.
	 */
	static float spacingToPoints(short spacing) {
		return (spacing < 0) ? spacing / 8.0F : spacing;
	}

	/**
	 * Reverse of spacingToPoints: -12.0 becomes -96, and 80 stays 80.
	 */
	static short pointsToSpacing(float spacing) {
		float intermediate = (spacing < 0.0F) ? spacing * 8.0F : spacing;
		return TypeExt.toShort((Float) intermediate, 13);
	}

	static float eighthsToPoints(short spacingInEighthPoints) {
		return spacingInEighthPoints / 8.0F;
	}

	static short pointsToEighths(float spacingInPoints) {
		return TypeExt.toShort((Float) (spacingInPoints * 8.0F), 13);
	}

	/**
	 * Both records present: indent record 144 and margin 288 give marginLeft 18 and indent 36 - 18
	 * = 18. Only indent 144 gives 18 and -18. Only margin 288 gives 0 and 36. Neither gives NaN
	 * for both.
	 */
	static void resolveIndents(IndentData data) {
		boolean hasIndentRecord = data.indentRecord.hasValue();
		boolean hasMarginRecord = data.marginRecord.hasValue();

		if (hasIndentRecord) {
			if (hasMarginRecord) {
				data.marginLeft = eighthsToPoints(data.indentRecord.getValue());
				data.indent = eighthsToPoints(data.marginRecord.getValue()) - data.marginLeft;
			}
			else {
				data.marginLeft = eighthsToPoints(data.indentRecord.getValue());
				data.indent = -data.marginLeft;
			}
		}
		else {
			if (hasMarginRecord) {
				data.marginLeft = (float) 0.0;
				data.indent = eighthsToPoints(data.marginRecord.getValue());
			}
			else {
				data.marginLeft = Float.NaN;
				data.indent = Float.NaN;
			}
		}
	}

	/**
	 * Reverse of resolveIndents. marginLeft 18 with indent 18 gives indent record 144 and margin
	 * 144 + 144 = 288. marginLeft alone writes the same value to both records. Indent alone stores
	 * its absolute value in eighths as the margin, with an indent record of 0.
	 */
	static void encodeIndents(IndentData indentData) {
		boolean hasMarginLeft = !ObjectExt.isNaN(indentData.marginLeft);
		boolean hasIndent = !ObjectExt.isNaN(indentData.indent);

		if (hasMarginLeft) {
			if (hasIndent) {
				indentData.indentRecord = new Nullable<Short>(pointsToEighths(indentData.marginLeft));
				indentData.marginRecord = new Nullable<Short>((short) (indentData.indentRecord.getValue() + pointsToEighths(indentData.indent)));
			}
			else {
				indentData.indentRecord = new Nullable<Short>(pointsToEighths(indentData.marginLeft));
				// copyTo writes into the existing marginRecord instance instead of replacing it.
				indentData.indentRecord.copyTo(indentData.marginRecord);
			}
		}
		else {
			if (hasIndent) {
				if (indentData.indent < 0)
					indentData.marginRecord = new Nullable<Short>(pointsToEighths(-indentData.indent));
				else
					indentData.marginRecord = new Nullable<Short>(pointsToEighths(indentData.indent));
				indentData.indentRecord = new Nullable<Short>((short) 0);
			}
			else {
				indentData.indentRecord = new Nullable<Short>();
				indentData.marginRecord = new Nullable<Short>();
			}
		}
	}

	/**
	 * Record codes 3 and 5 both map to 3, so a stored 5 is written back as 3. Code 4 maps to 5,
	 * code 6 maps to 4, and any other code throws with the enum name in the message.
	 */
	private static int toParagraphAlignment(int recordAlignment) {
		switch (recordAlignment) {
			case -1:
				return -1;
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 5:
				return 3;
			case 4:
				return 5;
			case 6:
				return 4;
			default:
				throw new ArgumentOutOfRangeException(
						StringExt.format("alignment: {0}", EnumExt.getName(RecordTextAlignment.class, recordAlignment)));
		}
	}

	/**
	 * Reverse of toParagraphAlignment: 4 becomes 6 and 5 becomes 4; any value outside -1 to 5
	 * throws.
	 */
	private static int fromParagraphAlignment(int paragraphAlignment) {
		switch (paragraphAlignment) {
			case -1:
				return -1;
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 6;
			case 5:
				return 4;
			default:
				throw new ArgumentOutOfRangeException(
						StringExt.format("alignment: {0}", EnumExt.getName(TextAlignment.class, paragraphAlignment)));
		}
	}

	// record values are in eighths of a point, margin and indent in points
	static class IndentData {
		/**
		 * Both records start unset; the two float fields start at 0 until resolveIndents or the
		 * caller sets them.
		 */
		Nullable<Short> indentRecord = new Nullable<Short>();
		Nullable<Short> marginRecord = new Nullable<Short>();
		float marginLeft;
		float indent;
	}
}
