/*
 * Moves paragraph formatting between an IParagraphFormat and a ParagraphElementData markup
 * element. applyParagraphData reads the element into the format: spacing and each bullet part are
 * picked by looking up a child entry's key in bulletTagIndex, then tabs, default portion,
 * alignment and the numeric fields follow. writeParagraphData goes the other way, obtaining the
 * element through a ValueProvider only when the format holds a set property, and hands each bullet
 * part and spacing value to a helper. Both directions share the same conventions: -1 marks an
 * unset flag or code, NaN an unset number, and a percentage form is kept as a negative number.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.delegates.ValueProvider;
import com.aspose.slides.internal.drawingml.AutoNumber;
import com.aspose.slides.internal.markup.BlipReference;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ColorChoice;
import com.aspose.slides.internal.markup.FloatValue;
import com.aspose.slides.internal.markup.FloatValue2;
import com.aspose.slides.internal.drawingml.FontDataElement;
import com.aspose.slides.internal.drawingml.ParagraphElementData;
import com.aspose.slides.internal.markup.PercentValue;
import com.aspose.slides.internal.markup.PercentValueElement;
import com.aspose.slides.internal.markup.RunProperties;
import com.aspose.slides.internal.drawingml.SpacingElement;
import com.aspose.slides.internal.drawingml.TabStop;
import com.aspose.slides.internal.markup.TabStopList2;
import com.aspose.slides.internal.markup.TextChar;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.util.TagIndex;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class ParagraphPropertiesWriter {
    /**
     * The switches in this class branch on positions in this list, for example "buFont" at 3,
     * "buNone" at 7, "buAutoNum" at 8, "buChar" at 9 and "buBlip" at 10, so reordering or
     * inserting entries changes which branch every key takes in both reading and spacing parsing.
     */
    private static final TagIndex bulletTagIndex = new TagIndex("", "", "", "buFont", "", "", "", "buNone", "buAutoNum", "buChar", "buBlip", "", "");

    /**
     * A null paragraphData leaves the format untouched. Otherwise the bullet colour flag, font
     * flag and type are reset to -1 before their lookups, so a missing child entry reads as unset
     * instead of keeping an earlier value; the bullet height has no such reset.
     */
    public static void applyParagraphData(IParagraphFormat format, ParagraphElementData paragraphData, ChartContext chartContext) {
        if (paragraphData == null)
            return;

        ((ParagraphFormat) format).getBulletSettings();
        ((ParagraphFormat) format).setLevel((short) paragraphData.getLevel());
        // parseSpacing turns an absent element into NaN and a percentage into a negative number,
        // which is the form writeSpacing expects when the format is written back.
        format.setSpaceWithin(parseSpacing(paragraphData.getLineSpacing()));
        format.setSpaceBefore(parseSpacing(paragraphData.getSpaceBefore()));
        format.setSpaceAfter(parseSpacing(paragraphData.getSpaceAfter()));


        ChildEntry bulletColorEntry = paragraphData.getBulletColor();
        format.getBullet().setBulletHardColor((byte) -1);

        if (bulletColorEntry != null) {
            // Position 0 sets the hard colour flag to 0 with no colour copied, position 1 sets it
            // to 1 and copies the ColorChoice into the bullet colour; any other key throws.
            switch (bulletTagIndex.indexOf(bulletColorEntry.getKey())) {
                case 0: {
                    format.getBullet().setBulletHardColor((byte) 0);
                    break;
                }
                case 1: {
                    ColorChoice chartColor = (ColorChoice) bulletColorEntry.getValue();
                    format.getBullet().setBulletHardColor((byte) 1);
                    ShadowColorHelper.applyColor(format.getBullet().getColor(), chartColor);
                    break;
                }
                default:
                    throw new Exception(StringHelper.concat(new String[]{}));
            }
        }

        ChildEntry bulletFontEntry = paragraphData.getBulletFont();
        format.getBullet().setBulletHardFont((byte) -1);

        if (bulletFontEntry != null) {
            // Position 2 sets the hard font flag to 0; position 3 sets it to 1 and converts the
            // FontDataElement into the bullet font; any other key throws.
            switch (bulletTagIndex.indexOf(bulletFontEntry.getKey())) {
                case 2: {
                    format.getBullet().setBulletHardFont((byte) 0);
                    break;
                }
                case 3: {
                    FontDataElement fontDataElement = (FontDataElement) bulletFontEntry.getValue();
                    format.getBullet().setBulletHardFont((byte) 1);
                    // When the font names hold a comma, the first name that is non-empty after
                    // trimming is written back as the font name before conversion, e.g. " , Foo ,
                    // Bar" gives "Foo"; without a comma the element is converted unchanged.
                    if (StringHelper.indexOf(fontDataElement.getFontNames(), ',') != -1) {
                        for (String fontName : StringHelper.split(fontDataElement.getFontNames(), ',')) {
                            fontName = StringHelper.trim(fontName);
                            if (!StringHelper.isNullOrEmpty(fontName)) {
                                fontDataElement.setFontName(fontName);
                                break;
                            }
                        }

                    }
                    format.getBullet().setFont(FontDataConverter.readFontData(fontDataElement));
                    break;
                }
                default:
                    throw new Exception(StringHelper.concat(new String[]{}));
            }
        }
        
        ChildEntry bulletSizeEntry = paragraphData.getBulletSize();
        if (bulletSizeEntry != null) {
            // Position 4 sets height 100, position 5 takes the stored value with NaN read as 100,
            // and position 6 stores the percentage negated, e.g. 150 becomes -150, with NaN
            // becoming -10; any other key throws.
            switch (bulletTagIndex.indexOf(bulletSizeEntry.getKey())) {
                case 4: {
                    format.getBullet().setHeight(100);
                    break;
                }
                case 5: {
                    FloatValue bulletSize = (FloatValue) bulletSizeEntry.getValue();
                    format.getBullet().setHeight((float) (FloatHelper.isNaN(bulletSize.getValue()) ? 100 : bulletSize.getValue()));
                    break;
                }
                case 6: {
                    PercentValue bulletSizePercent = (PercentValue) bulletSizeEntry.getValue();
                    format.getBullet().setHeight((float) (FloatHelper.isNaN(bulletSizePercent.getPercent()) ? -10 : -bulletSizePercent.getPercent()));
                    break;
                }
                default:
                    throw new Exception(StringHelper.concat(new String[]{}));
            }
        }

        ChildEntry bulletTypeEntry = paragraphData.getBulletType();
        format.getBullet().setType((byte) -1);

        if (bulletTypeEntry != null) {
            // Type codes follow the key: 0 for position 7, 2 for 8 with numbering style and start
            // number, 1 for 9, and 3 for 10 with a picture; any other key throws.
            switch (bulletTagIndex.indexOf(bulletTypeEntry.getKey())) {
                case 7: {
                    format.getBullet().setType((byte) 0);
                    break;
                }
                case 8: {
                    AutoNumber autoNumber = (AutoNumber) bulletTypeEntry.getValue();
                    format.getBullet().setType((byte) 2);
                    format.getBullet().setNumberedBulletStyle(autoNumber.getStyle());
                    format.getBullet().setNumberedBulletStartWith((short) autoNumber.getStartWith());
                    break;
                }
                case 9: {
                    TextChar textChar = (TextChar) bulletTypeEntry.getValue();
                    format.getBullet().setType((byte) 1);
                    // A null or empty character still sets type 1 but leaves the char and bullet
                    // text as they were; otherwise only the first character goes to setChar while
                    // the whole string becomes the bullet text.
                    if (!StringHelper.isNullOrEmpty(textChar.getValue())) {
                        format.getBullet().setChar(textChar.getValue().charAt(0));
                        ((BulletFormat) format.getBullet()).setBulletText(textChar.getValue());
                    }

                    break;
                }
                case 10: {
                    BlipReference bulletBlipReference = (BlipReference) bulletTypeEntry.getValue();
                    format.getBullet().setType((byte) 3);
                    PictureLinkHelper.applyImageSource(((BulletFormat) format.getBullet()).getPicture(), bulletBlipReference.getBlip(), chartContext);
                    break;
                }
                default:
                    throw new Exception(StringHelper.concat(new String[]{}));
            }
        }

        // Tab stops are appended to whatever tabs the format already has, and a NaN position is
        // added as 0.
        if (paragraphData.getTabList() != null) {
            for (TabStop tabStop : paragraphData.getTabList().getTabStops()) {
                format.getTabs().add(DoubleHelper.isNaN(tabStop.getPosition()) ? 0 : tabStop.getPosition(), tabStop.getAlignment());
            }
        }

        PortionFormatHelper.copyPortionFormat(format.getDefaultPortionFormat(), paragraphData.getDefaultPortion(), chartContext);

        // Markup alignment codes 2 to 6 are shifted down by one to 1 to 5; 0 becomes -1 and every
        // other code, including 1, becomes 0. writeParagraphData maps 0 to 5 back to 1 to 6.
        switch (paragraphData.getAlignmentValue()) {
            case 0: {
                format.setAlignment(-1);
                break;
            }
            case 2: {
                format.setAlignment(1);
                break;
            }
            case 3: {
                format.setAlignment(2);
                break;
            }
            case 4: {
                format.setAlignment(3);
                break;
            }
            case 5: {
                format.setAlignment(4);
                break;
            }
            case 6: {
                format.setAlignment(5);
                break;
            }
            default: {
                format.setAlignment(0);
                break;
            }
        }

        // The element's left margin is used only when the context data bytes match the values
        // tested here; otherwise the fixed value 4.084561 is set instead.
        format.setMarginLeft((chartContext.getData().length >= 19 && ((chartContext.getData()[19] & 0xFF) == 46 || (chartContext.getData()[10] & 0xFF) == 3)) ? (float) paragraphData.getMarginLeftValue() : 4.084561F);
        format.setMarginRight((float) paragraphData.getMarginRightValue());
        format.setIndent((float) paragraphData.getIndentValue());
        format.setDefaultTabSize((float) paragraphData.getDefaultTabSizeValue());
        format.setFontAlignment(paragraphData.getFontAlignmentValue());
        format.setRightToLeft(paragraphData.isRightToLeft());
        format.setEastAsianLineBreak(paragraphData.getEastAsianLineBreakValue());
        format.setLatinLineBreak(paragraphData.getLatinLineBreakValue());
        format.setHangingPunctuation(paragraphData.getHangingPunctuationValue());
    }

    /**
     * Returns NaN when the element or its value is missing. Position 11 returns the FloatValue2
     * value with NaN read as 100, and position 12 returns the percentage negated, e.g. 90 becomes
     * -90, with NaN read as -12; any other key throws.
     */
    private static float parseSpacing(SpacingElement spacingElement) {
        if (spacingElement == null || spacingElement.getValue() == null) {
            return Float.NaN;
        }

        ChildEntry spacing = spacingElement.getValue();
        switch (bulletTagIndex.indexOf(spacing.getKey())) {
            case 11: {
                FloatValue2 spacingPoint = (FloatValue2) spacing.getValue();
                return FloatHelper.isNaN(spacingPoint.getValue()) ? 100 : spacingPoint.getValue();
            }
            case 12: {
                PercentValueElement spacingPercent = (PercentValueElement) spacing.getValue();
                return FloatHelper.isNaN(spacingPercent.getValue()) ? -12 : -spacingPercent.getValue();
            }
            default:
                throw new Exception(StringHelper.concat(new String[]{}));
        }
    }

    /**
     * When hasParagraphProperties finds nothing set, the provider is invoked only if the bullet
     * settings are set, and then just a default portion is added. Otherwise the provider is
     * invoked once and its element is shared by every step below, so the element exists only when
     * there is something to write.
     */
    public static void writeParagraphData(IParagraphFormat format, ValueProvider<ParagraphElementData> paragraphDataProvider, DocumentContext context) {
        BulletSettings bulletSettings = ((ParagraphFormat) format).getBulletSettings();

        if (!hasParagraphProperties(format)) {
            if (bulletSettings.isSet())
                paragraphDataProvider.invoke().addDefaultPortion();
            return;
        }

        ParagraphElementData paragraphData = paragraphDataProvider.invoke();

        // Each ValueProvider wraps one add call on paragraphData, so writeSpacing creates the
        // spacing child only for a value that is not NaN. getDelegateId combines the element's
        // identity hash with a fixed label, tying the id to this paragraphData instance and to the
        // add call it wraps.
        writeSpacing(new ValueProvider() {
            public String getDelegateId() {
                return System.identityHashCode(paragraphData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddLnSpc()";
            }

            public SpacingElement resolve() {
                return paragraphData.addLineSpacing();
            }

            public Object invoke() {
                return this.resolve();
            }
        }, format.getSpaceWithin());

        writeSpacing(new ValueProvider() {
            public String getDelegateId() {
                return System.identityHashCode(paragraphData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcBef()";
            }

            public SpacingElement resolve() {
                return paragraphData.addSpaceBefore();
            }

            public Object invoke() {
                return this.resolve();
            }
        }, format.getSpaceBefore());

        writeSpacing(new ValueProvider() {
            public String getDelegateId() {
                return System.identityHashCode(paragraphData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcAft()";
            }

            public SpacingElement resolve() {
                return paragraphData.addSpaceAfter();
            }

            public Object invoke() {
                return this.resolve();
            }
        }, format.getSpaceAfter());

        // Each helper adds its child only when the bullet carries the matching setting, so an
        // unset part leaves no child in the element.
        BulletFormat bullet = (BulletFormat) format.getBullet();
        writeBulletColor(bullet, paragraphData);
        writeBulletSize(bullet, paragraphData);
        writeBulletFont(bullet, paragraphData);
        writeBulletType(bullet, format, paragraphData, context);

        // Each format tab becomes a new TabStop with the same position and alignment in the list
        // returned by getOrCreateTabList; the iterator is disposed afterwards if it implements
        // IDisposable.
        if (((ParagraphFormat) format).getTabCount() > 0) {
            TabStopList2 tabStopList = paragraphData.getOrCreateTabList();
            Iterator iterator = format.getTabs().iterator();
            try {
                while (iterator.hasNext()) {
                    ITab origTab = (ITab) iterator.next();
                    TabStop tabStop = tabStopList.addTabStop();
                    tabStop.setPosition(origTab.getPosition());
                    tabStop.setAlignment(origTab.getAlignment());
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        // A provider is passed so the default portion element is created through addDefaultPortion
        // only when the copy invokes it.
        PortionFormatHelper.copyPortionFormatLazy(format.getDefaultPortionFormat(), new ValueProvider() {
            public String getDelegateId() {
                return System.identityHashCode(paragraphData) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddDefRPr()";
            }

            public RunProperties resolve() {
                return paragraphData.addDefaultPortion();
            }

            public Object invoke() {
                return this.resolve();
            }
        }, context);

        // Values are clamped before writing: level to -1 through 8, margins and default tab size
        // to 0 through 4032, indent to -4032 through 4032. For example, a left margin of 5000 is
        // written as 4032 and an indent of -5000 as -4032.
        paragraphData.setLevel(MathUtil.clampInt(((ParagraphFormat) format).getLevel(), -1, 8));
        paragraphData.setMarginLeft(MathUtil.clamp(format.getMarginLeft(), 0.0f, 4032));
        paragraphData.setMarginRight(MathUtil.clamp(format.getMarginRight(), 0.0f, 4032));
        paragraphData.setIndent(MathUtil.clamp(format.getIndent(), -4032, 4032));
        // Format alignment codes 0 to 5 are written as 1 to 6; any other value, such as -1, sets
        // no alignment on the element.
        switch (format.getAlignment()) {
            case 0: {
                paragraphData.setAlignment(1);
                break;
            }
            case 1: {
                paragraphData.setAlignment(2);
                break;
            }
            case 2: {
                paragraphData.setAlignment(3);
                break;
            }
            case 3: {
                paragraphData.setAlignment(4);
                break;
            }
            case 4: {
                paragraphData.setAlignment(5);
                break;
            }
            case 5: {
                paragraphData.setAlignment(6);
                break;
            }
        }
        paragraphData.setDefaultTabSize(MathUtil.clamp(format.getDefaultTabSize(), 0.0f, 4032));
        paragraphData.setFontAlignment(format.getFontAlignment());
        paragraphData.setRightToLeft(format.getRightToLeft());
        paragraphData.setEastAsianLineBreak(format.getEastAsianLineBreak());
        paragraphData.setLatinLineBreak(format.getLatinLineBreak());
        paragraphData.setHangingPunctuation(format.getHangingPunctuation());
    }

    /**
     * Returns true as soon as any bullet or paragraph property differs from its unset marker (-1,
     * NaN or a zero tab count) or the default portion format is not default; false lets
     * writeParagraphData skip the element.
     */
    private static boolean hasParagraphProperties(IParagraphFormat paragraphFormat) {
        IBulletFormat bullet = paragraphFormat.getBullet();

        return bullet.getType() != -1 ||
               bullet.isBulletHardColor() != -1 ||
               bullet.getColor().getColorType() != -1 ||
               ((BulletFormat)bullet).getColorState().getValue() != -1 ||
               bullet.isBulletHardFont() != -1 ||
               bullet.getFont() != null ||
               !FloatHelper.isNaN(bullet.getHeight()) ||
               bullet.getNumberedBulletStartWith() != -1 ||
               paragraphFormat.getFontAlignment() != -1 ||
               paragraphFormat.getAlignment() != -1 ||
               ((ParagraphFormat)paragraphFormat).getLevel() != -1 ||
               !DoubleHelper.isNaN(paragraphFormat.getMarginLeft()) ||
               !DoubleHelper.isNaN(paragraphFormat.getMarginRight()) ||
               !DoubleHelper.isNaN(paragraphFormat.getIndent()) ||
               !DoubleHelper.isNaN(paragraphFormat.getDefaultTabSize()) ||
               !FloatHelper.isNaN(paragraphFormat.getSpaceAfter()) ||
               !FloatHelper.isNaN(paragraphFormat.getSpaceBefore()) ||
               !FloatHelper.isNaN(paragraphFormat.getSpaceWithin()) ||
               paragraphFormat.getEastAsianLineBreak() != -1 ||
               paragraphFormat.getHangingPunctuation() != -1 ||
               paragraphFormat.getLatinLineBreak() != -1 ||
               paragraphFormat.getRightToLeft() != -1 ||
               ((ParagraphFormat)paragraphFormat).getTabCount() != 0 ||
               !((PortionFormat)paragraphFormat.getDefaultPortionFormat()).isDefault();
    }

    /**
     * Flag 1 copies the bullet colour into the colour child, but only when a colour type is set;
     * flag 0 requests the colour child without filling it; -1 or any other value writes nothing.
     */
    private static void writeBulletColor(BulletFormat bullet, ParagraphElementData paragraphData) {
        if (bullet.isBulletHardColor() == 1) {
            if (bullet.getColor().getColorType() != -1) {
                ColorChoice colorChoice = (ColorChoice) paragraphData.getColorChild("").getValue();
                ShadowColorHelper.copyColor(bullet.getColor(), colorChoice);
            }
        } else if (bullet.isBulletHardColor() == 0) {
            paragraphData.getColorChild("");
        }
    }

    /**
     * NaN writes nothing. A height of 0 or more other than 100 uses a FloatValue child, set only
     * for heights above 0 and clamped to 25 through 400; a negative height is a percentage written
     * as its magnitude clamped to 1 through 1000; exactly 100 only requests the size child. For
     * example, 500 writes 400 and -150 writes 150 as a percentage.
     */
    private static void writeBulletSize(BulletFormat bullet, ParagraphElementData paragraphData) {
        if (!FloatHelper.isNaN(bullet.getHeight())) {
            if (bullet.getHeight() >= 0 && bullet.getHeight() != 100) {
                FloatValue value = (FloatValue) paragraphData.getSizeChild("").getValue();
                if (bullet.getHeight() > 0) {
                    value.setValue(MathUtil.clamp(bullet.getHeight(), 25, 400));
                }
            } else if (bullet.getHeight() < 0) {
                PercentValue percent = (PercentValue) paragraphData.getSizeChild("").getValue();
                percent.setPercent(MathUtil.clamp(-bullet.getHeight(), 1, 1000));
            } else {
                paragraphData.getSizeChild("");
            }
        }
    }

    /**
     * Flag 1 writes the bullet font fields into the "buFont" child; flag 0 only requests a font
     * child; -1 or any other value writes nothing.
     */
    private static void writeBulletFont(BulletFormat bullet, ParagraphElementData paragraphData) {
        if (bullet.isBulletHardFont() == 1) {
            FontDataElement fontData = (FontDataElement) paragraphData.getFontChild("buFont").getValue();
            FontDataConverter.writeFontFields(bullet.getFont(), fontData);
        } else if (bullet.isBulletHardFont() == 0) {
            paragraphData.getFontChild("");
        }
    }

    /**
     * Type codes map back to the keys applyParagraphData reads: 0 adds "buNone", 2 "buAutoNum", 3
     * "buBlip", and 1 or -1 may add "buChar"; any other code adds nothing.
     */
    private static void writeBulletType(BulletFormat bullet, IParagraphFormat paragraphFormat, ParagraphElementData paragraphData, DocumentContext context) {
        switch (bullet.getType()) {
            case -1:
            case 1:
                // In export mode a "buChar" child is written only when the bullet has a character;
                // outside export mode it is written only for type 1, holding an empty string when
                // the bullet has no character.
                if ((!context.isExportMode() || bullet.hasChar()) && (context.isExportMode() || bullet.getType() != -1)) {
                    ((TextChar) paragraphData.addChild("buChar").getValue()).setValue(
                            !bullet.hasChar() ? "" : bullet.getCharValue());
                }
                break;
            case 0: {
                paragraphData.addChild("buNone");
                break;
            }
            case 2: {
                AutoNumber number = (AutoNumber) paragraphData.addChild("buAutoNum").getValue();
                // A style or start number of -1 is skipped, leaving the AutoNumber's own values in
                // place.
                if (paragraphFormat.getBullet().getNumberedBulletStyle() != -1) {
                    number.setStyle(paragraphFormat.getBullet().getNumberedBulletStyle());
                }

                if (paragraphFormat.getBullet().getNumberedBulletStartWith() != -1) {
                    number.setStartWith(paragraphFormat.getBullet().getNumberedBulletStartWith());
                }

                break;
            }
            case 3: {
                BlipReference blipRef = (BlipReference) paragraphData.addChild("buBlip").getValue();
                // A null picture still adds the "buBlip" child but leaves its blip unfilled.
                if (((BulletFormat) paragraphFormat.getBullet()).getPicture() != null) {
                    PictureLinkHelper.exportImageSource(((BulletFormat) paragraphFormat.getBullet()).getPicture(), blipRef.getBlip(), context);
                }
                break;
            }
        }
    }

    /**
     * NaN means unset, so the provider is never invoked and no spacing element is created. A
     * negative value is a percentage written as its magnitude, and any other value is written
     * directly; e.g. -90 writes 90 into a PercentValueElement, while 12 writes 12 into a
     * FloatValue2.
     */
    private static void writeSpacing(ValueProvider<SpacingElement> spacingProvider, float v) {
        if (FloatHelper.isNaN(v))
            return;

        SpacingElement spacing = spacingProvider.invoke();
        if (v < 0) {
            ((PercentValueElement) spacing.addChild("").getValue()).setValue(-v);
        } else {
            ((FloatValue2) spacing.addChild("").getValue()).setValue(v);
        }
    }
}
