/*
 * Holds the resolved bullet settings of a paragraph format: type, character code and text, font,
 * height, color, picture, numbering start and style, and two hard-font and hard-color flags. Each
 * value has an unset sentinel: -1 as a byte or short, NaN for height, or no font. Values come in
 * through the setters, applyFormat, mergeFrom, loadFromBullet and fillDefaultsFrom, and go out
 * through applyTo, matches and equals. Most mutators raise a private counter, which computeVersion
 * adds to the color, picture, first-portion and paragraph bullet-state versions. applyIndent uses
 * measureIndent and the ratio tables to turn the bullet size into a hanging indent on the owning
 * paragraph.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.util.EqualityHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringHelper;

final class EffectiveBulletFormat {
    /**
     * Unset is (byte) 0xff, which reads back as -1, so the checks against -1 elsewhere in this
     * class test the same sentinel.
     */
    private byte type;
    private byte bulletHardFont;
    private byte bulletHardColor;
    /**
     * Index into fontList of the bullet font; with no value no font is set and getFont returns
     * null.
     */
    private com.aspose.slides.ms.System.Nullable<Integer> fontHolder = new com.aspose.slides.ms.System.Nullable<Integer>();
    private float height;
    private short numberedStartWith;
    private byte numberedStyle;
    private Picture picture;
    private boolean portionLoaded;
    /**
     * First portion of cachedParagraph, refreshed by getPortion when it leaves that paragraph;
     * portionLoaded records that a lookup has already run.
     */
    private Portion cachedPortion;
    private Paragraph cachedParagraph;
    private final ColorFormat color;
    private final BulletFormatBytes fontInfo;
    private final CharData charData;
    private FontList fontList;
    private ChartGroupParent context;
    private IPresentationComponent component;
    private ParagraphFormat paragraphFormat;
    /**
     * Own change counter raised by incrementVersion; only its low 32 bits count in computeVersion.
     */
    private long version;

    EffectiveBulletFormat(ChartGroupParent context, ColorFormat color, Picture picture, BulletFormatBytes fontInfo,
                                 CharData charData) {
        this.context = context;
        this.color = color;
        // asType yields null when the context is not a ParagraphFormat, and applyIndent needs this
        // to be non-null.
        this.paragraphFormat = TypeHelper.asType(context, ParagraphFormat.class);
        this.picture = picture;
        this.fontInfo = fontInfo;
        this.charData = charData;
        // Every field starts at its unset sentinel so that fillDefaultsFrom, applyTo and mergeFrom
        // can tell untouched values from explicit ones.
        this.bulletHardFont = (byte) 0xff;
        this.bulletHardColor = (byte) 0xff;
        this.height = (float) Float.NaN;
        this.type = (byte) 0xff;
        this.numberedStartWith = (short) 0xffff;
        this.numberedStyle = (byte) 0xff;
        // Must run after context is assigned, because getComponent looks the component up from
        // context.
        this.fontList = FontsManagerHolder.getFontsManager(getComponent());
    }

    public final byte getType2() {
        return this.type;
    }

    /**
     * The version is raised only on an actual change, so setting the same value again leaves
     * computeVersion unchanged.
     */
    public final void setType(byte value) {
        if (this.type != value) {
            this.type = value;
            incrementVersion();
        }
    }

    public final char getChar() {
        return (char) getCharData().getCharCode();
    }

    public final void setChar(char value) {
        // The char is compared and stored as a short, which keeps all 16 bits; setting (char)
        // 0xffff stores -1, which hasChar reads as no character.
        if (getCharData().getCharCode() != (short) value) {
            getCharData().setCharCode((short) value);
            incrementVersion();
        }
    }

    public final String getFontName() {
        return getCharData().getText();
    }

    public final void setFontName(String value) {
        // StringHelper.areEqual compares text, so a new but equal string does not raise the
        // version.
        if (!StringHelper.areEqual(getCharData().getText(), value)) {
            getCharData().setText(value);
            incrementVersion();
        }
    }

    public final IFontData getFont() {
        if (!fontHolder.hasValue())
            return null;
        // The stored index is masked to its low 16 bits before the lookup, so an index of 65537
        // would read entry 1.
        return fontList.getEntry(fontHolder.getValue() & 0xFFFF).getFontData();
    }

    /**
     * Unlike the other setters, this raises the version even when the same font is set again, and
     * it registers the font in fontList under a key made from its name.
     */
    public final void setFont(IFontData value) {
        if (value != null) {
            fontHolder = new Nullable<Integer>(fontList.add(FontList.createKey(value.getFontName()), value));
        } else {
            fontHolder = new Nullable<Integer>();
        }

        incrementVersion();
    }

    public final float getHeight() {
        return height;
    }

    public final void setHeight(float value) {
        // When both values are NaN, != is true, so setting NaN again still raises the version.
        if (this.height != value) {
            this.height = value;
            incrementVersion();
        }
    }

    public final IColorFormat getColor() {
        return color;
    }

    public final short getNumberedBulletStartWith() {
        return numberedStartWith;
    }

    public final void setNumberedBulletStartWith(short value) {
        if (this.numberedStartWith != value) {
            this.numberedStartWith = value;
            incrementVersion();
        }
    }

    public final byte getNumberedBulletStyle() {
        return numberedStyle;
    }

    public final void setNumberedBulletStyle(byte value) {
        if (this.numberedStyle != value) {
            this.numberedStyle = value;
            incrementVersion();
        }
    }

    public final byte getBulletHardColor() {
        return bulletHardColor;
    }

    public final void setBulletHardColor(byte value) {
        if (this.bulletHardColor != value) {
            this.bulletHardColor = value;
            incrementVersion();
        }
    }

    public final byte getBulletHardFont() {
        return bulletHardFont;
    }

    public final void setBulletHardFont(byte value) {
        if (this.bulletHardFont != value) {
            this.bulletHardFont = value;
            incrementVersion();
        }
    }

    /**
     * Throws InvalidOperationException unless the immediate parent of the format is a Paragraph
     * that already sits in a paragraphs collection.
     */
    public final void applyIndent() {
        Paragraph paragraph = TypeHelper.asType(paragraphFormat.getParent_Immediate(), Paragraph.class);
        if (paragraph == null)
            throw new InvalidOperationException("Parent formatted object is not a paragraph.");

        if (paragraph.getParentCollection() == null)
            throw new InvalidOperationException(
                    "Paragraph wasn't added to any ITextFrame.Paragraphs collection (add it first).");

        float indentPt = measureIndent(paragraph);

        // No bullet, or a bullet type without a ratio table, gives 0, and both values are cleared
        // to NaN.
        if (indentPt == 0) {
            paragraphFormat.setIndent(Float.NaN);
            paragraphFormat.setMarginLeft(Float.NaN);
        } else {

            // Picks the list-style level for the paragraph depth; depth 0 or below uses level 0.
            IParagraphFormat bulletProviderParaFmt = paragraph.getParentCollection().getListStyle().getLevelFormats()[paragraph
                    .getParagraphFormat().getDepth() > 0 ? paragraph.getParagraphFormat().getDepth() : (short) 0];

            // The level has no bullet, so the bullet hangs indentPt past the level margin: margin
            // 18 and indentPt 36 give indent -36 and margin 54.
            if (bulletProviderParaFmt.getBullet().getType() == -1) {
                paragraphFormat.setIndent(-indentPt);
                paragraphFormat.setMarginLeft(bulletProviderParaFmt.getMarginLeft() + indentPt);
            } else if (isCompatibleType(bulletProviderParaFmt.getBullet().getType(), paragraphFormat.getBullet().getType())) {
                paragraphFormat.setIndent(Float.NaN);
                paragraphFormat.setMarginLeft(Float.NaN);
            } else if (bulletProviderParaFmt.getIndent() <= 0) {
                paragraphFormat.setIndent(-indentPt);
                paragraphFormat.setMarginLeft(bulletProviderParaFmt.getMarginLeft() + bulletProviderParaFmt.getIndent() + indentPt);
            } else {
                // The level has a positive first-line indent, which the margin leaves out.
                paragraphFormat.setIndent(-indentPt);
                paragraphFormat.setMarginLeft(bulletProviderParaFmt.getMarginLeft() + indentPt);
            }
        }
    }

    final BulletFormatBytes getFontInfo() {
        return fontInfo;
    }

    final CharData getCharData() {
        return charData;
    }

    /**
     * Type 0 and the unset -1 both count as no bullet.
     */
    public final boolean isBulleted() {
        if ((getType2() == 0) || (getType2() == -1))
            return false;

        return true;
    }

    final boolean hasChar() {
        return getCharData().getCharCode() != -1;
    }

    /**
     * Looked up lazily through ComponentLocator; a failed lookup leaves component null, so the
     * next call tries again.
     */
    public IPresentationComponent getComponent() {
        if (component == null) {
            IPresentationComponent[] temp = new IPresentationComponent[]{component};
            ComponentLocator.tryGet(IPresentationComponent.class, context, temp);
            component = temp[0];
        }

        return component;
    }

    /**
     * Copies every value from the source as it is, sentinels included, so a field unset there
     * becomes unset here; the font goes through setFont, which may add it to fontList.
     */
    final void applyFormat(BulletFormat value) {
        this.bulletHardColor = value.isBulletHardColor();
        this.bulletHardFont = value.isBulletHardFont();
        this.getCharData().setCharCode(value.getCharData().getCharCode());
        this.getCharData().setText(value.getCharData().getText());
        this.color.copyFrom((ColorFormat) value.getColor());
        this.setFont((FontData) value.getFont());
        this.height = value.getHeight();
        this.picture.copyFrom((Picture) value.getPicture());
        this.type = (byte) value.getType();
        this.numberedStartWith = value.getNumberedBulletStartWith();
        this.numberedStyle = (byte) value.getNumberedBulletStyle();

        incrementVersion();
    }

    /**
     * Overlays only the values that merging has set and keeps the rest; a null font and an empty
     * color are skipped.
     */
    final void mergeFrom(BulletFormat merging) {
        // Type
        if (merging.getType() != -1)
            this.type = (byte) merging.getType();

        // Font
        if (merging.getFont() != null)
            this.setFont(merging.getFont());

        // Color
        if (((ColorFormat) merging.getColor()).isEmpty() == false)
            this.color.copyFrom((ColorFormat) merging.getColor());

        // Height
        if (EqualityHelper.areEqual(merging.getHeight(), Float.NaN) == false)
            this.height = merging.getHeight();

        // BulletHardColor
        if (EqualityHelper.areEqual(merging.isBulletHardColor(), -1.0F) == false)
            this.bulletHardColor = (byte) merging.isBulletHardColor();

        // BulletHardFont
        if (EqualityHelper.areEqual(merging.isBulletHardFont(), -1.0F) == false)
            this.bulletHardFont = (byte) merging.isBulletHardFont();

        // NumberedBulletStartWith
        if (EqualityHelper.areEqual(merging.getNumberedBulletStartWith(), -1.0F) == false)
            this.numberedStartWith = merging.getNumberedBulletStartWith();

        // NumberedBulletStyle
        if (EqualityHelper.areEqual(merging.getNumberedBulletStyle(), -1.0F) == false)
            this.numberedStyle = (byte) merging.getNumberedBulletStyle();

        // Picture
        this.picture.copyFrom((Picture) merging.getPicture());

        // BulletChar
        if (EqualityHelper.areEqual(merging.getCharData().getCharCode(), -1.0F) == false)
            this.getCharData().setCharCode(merging.getCharData().getCharCode());

        // The text is taken only when it differs from StringHelper.EMPTY, while the picture above
        // is copied unconditionally.
        if (EqualityHelper.areEqual(merging.getCharData().getText(), StringHelper.EMPTY) == false)
            this.getCharData().setText(merging.getCharData().getText());

        // Raised once more here even when setFont has already raised it.
        incrementVersion();
    }

    /**
     * Color is taken only for fill type 1, read as a SolidFillFormat, and the picture only for
     * fill type 4. The hard flags come from booleans, so after loading they are always 0 or 1 and
     * never unset.
     */
    final void loadFromBullet(BulletSource value) {
        // Color (solid fill)
        if (value.getFillFormat().getFillType() == 1)
            this.color.setColorValue(((SolidFillFormat) value.getFillFormat()).getColorData().getColorValue());

        // Picture
        if (value.getFillFormat().getFillType() == 4)
            this.picture.copyFrom(value.getFillFormat().getPictureFillFormat().getPicture());

        // BulletHardColor
        this.bulletHardColor = value.isBulletHardColor() ? (byte) 1 : (byte) 0;

        // BulletHardFont
        this.bulletHardFont = value.isBulletHardFont() ? (byte) 1 : (byte) 0;

        // BulletChar
        this.getCharData().setCharCode((short) value.getChar());
        // The char code and text are overwritten whatever the source holds, so a source value of
        // -1 unsets the character here too.
        this.getCharData().setText(value.getCharString());

        // Font
        this.setFont((FontData) value.getFont());

        // Height
        this.height = value.height;

        // Type
        this.type = value.type;

        // NumberedBulletStartWith
        this.numberedStartWith = value.getNumberedBulletStartWith();

        // NumberedBulletStyle
        this.numberedStyle = (byte) value.getNumberedBulletStyle();

        incrementVersion();
    }

    /**
     * Compares field by field with a bullet that must be a BulletFormat because of the casts. The
     * picture is not compared, and fonts or colors match when both are null or both are equal.
     */
    final boolean matches(IBulletFormat bullet) {
        if ((type == bullet.getType())
                && (bulletHardFont == bullet.isBulletHardFont())
                && (bulletHardColor == bullet.isBulletHardColor())
                && getCharData().getCharCode() == ((BulletFormat) bullet).getCharData().getCharCode()
                && StringHelper.areEqual(getCharData().getText(),
                ((BulletFormat) bullet).getCharData().getText())
                && ((getFont() != null && getFont().equals(bullet.getFont()))
                || (getFont() == null && bullet.getFont() == null))
                && EqualityHelper.areEqual(height, bullet.getHeight())
                && ((color != null && color.equals(bullet.getColor()))
                || (color == null && bullet.getColor() == null))
                && numberedStartWith == bullet.getNumberedBulletStartWith()
                && numberedStyle == bullet.getNumberedBulletStyle()) {
            return true;
        }

        return false;
    }

    /**
     * Writes into bullet only the values set here, so its other values survive. Color counts as
     * set when its type is not -1, and the picture when it holds an image.
     */
    final void applyTo(IBulletFormat bullet) {
        if (type != -1)
            bullet.setType((byte) type);

        if (bulletHardFont != (byte) -1)
            bullet.setBulletHardFont(bulletHardFont);

        if (bulletHardColor != (byte) -1)
            bullet.setBulletHardColor(bulletHardColor);

        if (getCharData().getCharCode() != -1)
            ((BulletFormat) bullet).getCharData().setCharCode(getCharData().getCharCode());

        if (!StringHelper.isNullOrEmpty(getCharData().getText()))
            ((BulletFormat) bullet).getCharData().setText(getCharData().getText());

        if (getFont() != null)
            bullet.setFont(getFont());

        if (FloatHelper.isNaN(this.height) == false)
            bullet.setHeight(this.height);

        if (color.getColorType() != -1)
            ((ColorFormat) bullet.getColor()).copyFrom(this.color);

        if ((short) this.numberedStartWith != (short) -1)
            bullet.setNumberedBulletStartWith(this.numberedStartWith);

        if ((byte) this.numberedStyle != (byte) -1)
            bullet.setNumberedBulletStyle((byte) this.numberedStyle);

        if (picture.getImage() != null)
            ((BulletFormat) bullet).getPictureData().copyFrom(picture);
    }

    /**
     * Fills only the fields still at their unset sentinel from bullet and does not raise the
     * version itself; setFont, reached only when no font is held, does raise it.
     */
    final void fillDefaultsFrom(IBulletFormat bullet) {
        // Type
        if (type == (byte) 0xff)
            this.type = (byte) bullet.getType();

        // Bullet Hard Font
        if (bulletHardFont == (byte) 0xff)
            this.bulletHardFont = (byte) bullet.isBulletHardFont();

        // Bullet Hard Color
        if (bulletHardColor == (byte) 0xff)
            this.bulletHardColor = (byte) bullet.isBulletHardColor();

        // BulletChar
        String bulletChar = getCharData().getText();
        // The text was read into bulletChar before this step, so the emptiness check below sees
        // the text held on entry.
        if (getCharData().getCharCode() == -1) {
            getCharData().setCharCode(((BulletFormat) bullet).getCharData().getCharCode());
        }

        if (StringHelper.isNullOrEmpty(bulletChar)) {
            this.getCharData().setText(((BulletFormat) bullet).getCharData().getText());
        }

        // Font 
        if (getFont() == null)
            this.setFont((FontData) bullet.getFont());

        // Height
        if (FloatHelper.isNaN(this.height))
            this.height = bullet.getHeight();

        // Color 
        if (color.getColorType() == -1)
            color.copyFrom((ColorFormat) bullet.getColor());

        // NumberedBulletStartWith
        if (this.numberedStartWith == (short) 0xffff)
            this.numberedStartWith = (short) bullet.getNumberedBulletStartWith();

        // NumberedBulletStyle
        if (this.numberedStyle == (byte) 0xff)
            this.numberedStyle = (byte) bullet.getNumberedBulletStyle();

        // Picture
        if (picture.getImage() == null) {
            // The picture is copied only when none is held yet.
            this.picture.copyFrom((Picture) ((BulletFormat) bullet).getPicture());
        }
    }

    /**
     * Reloads when no lookup has run yet, or when the cached portion's parent paragraph is null or
     * is no longer cachedParagraph. Otherwise it returns the cached portion, which may be null.
     */
    final Portion getPortion() {
        if (!portionLoaded
                || (cachedPortion != null
                && (!(cachedPortion.getParentParagraph() != null)
                || !cachedPortion.getParentParagraph().equals(cachedParagraph)))) {
            boolean baseHasValue;

            Paragraph[] paragraphPtr = new Paragraph[]{cachedParagraph};
            // The portion count is read only when tryGet found a paragraph, and cachedParagraph
            // takes whatever the lookup left in the holder.
            baseHasValue = (ComponentLocator.tryGet(Paragraph.class, this.context, paragraphPtr))
                    && (paragraphPtr[0].getPortions().getCount() > 0);
            cachedParagraph = paragraphPtr[0];
            if (baseHasValue)
                cachedPortion = (Portion) cachedParagraph.getPortions().get_Item(0);

            // Set even when no portion was found, so later calls then return null without another
            // lookup.
            this.portionLoaded = true;
        }
        return cachedPortion;
    }

    // Sum of the versions involved, computed as unsigned 32-bit arithmetic.
    public final long computeVersion() {
        // Each term and partial sum is masked with 0xffffffffL, so an own version of 0xffffffff
        // plus a color version of 1 gives 0. The portion and bullet-state terms add 0 when there
        // is no first portion or it has no parent paragraph.
        return (((version & 0xffffffffL) + (color.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (picture.getVersion() & 0xffffffffL) & 0xffffffffL)
                + ((getPortion() != null
                ? (getPortion().getFormatInternal().getVersion() & 0xffffffffL)
                + ((getPortion() != null && getPortion().getParentParagraph() != null
                ? getPortion().getParentParagraph().getInternalFormat().getBulletState()
                .getVersion()
                : 0L) & 0xffffffffL) & 0xffffffffL
                : 0L) & 0xffffffffL) & 0xffffffffL;
    }

    private void incrementVersion() {
        version++;
    }

    /**
     * Type 2 matches only 2, and types 1 and 3 match each other; every other pair, even two equal
     * types such as 0 and 0, counts as incompatible.
     */
    private boolean isCompatibleType(byte a, byte b) {
        if (a == 2 && b == 2) {
            return true;
        }

        if ((a == 1 || a == 3)
                && (b == 1 || b == 3)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the indent in points as ratio * 360000 / 12700: a ratio of 1.27 gives 36, and 0.95
     * gives about 26.93.
     */
    private float measureIndent(Paragraph bulletOwnerPara) {
        if ((getType2() == 0 || getType2() == -1))
            return 0;

        double fontSize;

        // The font size comes from the effective format of the first portion, or from the
        // paragraph's default portion format when it has no portions.
        if (bulletOwnerPara.getPortions().getCount() > 0)
            fontSize = ((Portion) bulletOwnerPara.getPortions().get_Item(0)).getFormatInternal().getEffectiveInternal().getFontHeightValue();
        else
            fontSize = ((DefaultPortionFormat) bulletOwnerPara.getParagraphFormat().getEffective().getDefaultPortionFormat()).getFontHeightValue();

        double fontSizeRatio = 0;

        if (getType2() == 2) {
            fontSizeRatio = getBulletSizeRatio(fontSize);
        } else if ((getType2() == 1) || (getType2() == 3)) {
            fontSizeRatio = getSymbolSizeRatio(fontSize);
        }

        float indentPt = (float) (fontSizeRatio * 360000 / 12700);

        return indentPt;
    }

    private double getBulletSizeRatio(double fontSize) {
        // ratio table chosen by numbered bullet style, then by font size
        if (getNumberedBulletStyle() == -1)
            return 0.00;

        double sizeRatio = 0.00;

        // Styles 0, 1, 2, 3 and 9 use the smaller table; each band includes its upper bound, so
        // size 18 gives 0.95 and 18.5 gives 1.27.
        if (getNumberedBulletStyle() == 3 || getNumberedBulletStyle() == 2
                || getNumberedBulletStyle() == 1 || getNumberedBulletStyle() == 9 || getNumberedBulletStyle() == 0) {
            if (fontSize <= 12) {
                sizeRatio = 0.64;
            } else if (fontSize > 12 && fontSize <= 18) {
                sizeRatio = 0.95;
            } else if (fontSize > 18 && fontSize <= 25) {
                sizeRatio = 1.27;
            } else if (fontSize > 25 && fontSize <= 35) {
                sizeRatio = 1.43;
            } else if (fontSize > 35 && fontSize <= 44) {
                sizeRatio = 2.06;
            } else if (fontSize > 44 && fontSize <= 56) {
                sizeRatio = 2.54;
            } else if (fontSize > 56 && fontSize <= 72) {
                sizeRatio = 3.18;
            } else if (fontSize > 72) {
                sizeRatio = 3.81;
            }
        } else if (getNumberedBulletStyle() == 7 || getNumberedBulletStyle() == 6) {
            if (fontSize <= 12) {
                sizeRatio = 0.79;
            } else if (fontSize > 12 && fontSize <= 18) {
                sizeRatio = 1.11;
            } else if (fontSize > 18 && fontSize <= 25) {
                sizeRatio = 1.43;
            } else if (fontSize > 25 && fontSize <= 35) {
                sizeRatio = 1.59;
            } else if (fontSize > 35 && fontSize <= 44) {
                sizeRatio = 2.38;
            } else if (fontSize > 44 && fontSize <= 56) {
                sizeRatio = 2.86;
            } else if (fontSize > 56 && fontSize <= 72) {
                sizeRatio = 3.18;
            } else if (fontSize > 72) {
                sizeRatio = 3.81;
            }
        } else {
            // Styles 8, 10, 11, 12 and 13 repeat the smaller table, and every other style falls
            // through to the larger one.
            if (getNumberedBulletStyle() == 12 || getNumberedBulletStyle() == 13
                    || getNumberedBulletStyle() == 8 || getNumberedBulletStyle() == 10 || getNumberedBulletStyle() == 11) {
                if (fontSize <= 12) {
                    sizeRatio = 0.64;
                } else if (fontSize > 12 && fontSize <= 18) {
                    sizeRatio = 0.95;
                } else if (fontSize > 18 && fontSize <= 25) {
                    sizeRatio = 1.27;
                } else if (fontSize > 25 && fontSize <= 35) {
                    sizeRatio = 1.43;
                } else if (fontSize > 35 && fontSize <= 44) {
                    sizeRatio = 2.06;
                } else if (fontSize > 44 && fontSize <= 56) {
                    sizeRatio = 2.54;
                } else if (fontSize > 56 && fontSize <= 72) {
                    sizeRatio = 3.18;
                } else if (fontSize > 72) {
                    sizeRatio = 3.81;
                }
            } else {
                if (fontSize <= 12) {
                    sizeRatio = 0.79;
                } else if (fontSize > 12 && fontSize <= 18) {
                    sizeRatio = 1.11;
                } else if (fontSize > 18 && fontSize <= 25) {
                    sizeRatio = 1.43;
                } else if (fontSize > 25 && fontSize <= 35) {
                    sizeRatio = 1.59;
                } else if (fontSize > 35 && fontSize <= 44) {
                    sizeRatio = 2.38;
                } else if (fontSize > 44 && fontSize <= 56) {
                    sizeRatio = 2.86;
                } else if (fontSize > 56 && fontSize <= 72) {
                    sizeRatio = 3.18;
                } else if (fontSize > 72) {
                    sizeRatio = 3.81;
                }
            }
        }

        return sizeRatio;
    }

    private double getSymbolSizeRatio(double fontSize) {
        // Reached only for type 1 or 3 through measureIndent; a size of 20 falls in the band above
        // 18 up to 25 and yields 0.95.
        Debug.assertTrue(getType2() == 1 || getType2() == 3);
        double sizeRatio = 0.00;
        if (fontSize <= 12) {
            sizeRatio = 0.48;
        } else if (fontSize > 12 && fontSize <= 18) {
            sizeRatio = 0.79;
        } else if (fontSize > 18 && fontSize <= 25) {
            sizeRatio = 0.95;
        } else if (fontSize > 25 && fontSize <= 35) {
            sizeRatio = 1.27;
        } else if (fontSize > 35 && fontSize <= 44) {
            sizeRatio = 1.59;
        } else if (fontSize > 44 && fontSize <= 56) {
            sizeRatio = 1.91;
        } else if (fontSize > 56 && fontSize <= 72) {
            sizeRatio = 2.38;
        } else if (fontSize > 72) {
            sizeRatio = 3.18;
        }
        return sizeRatio;
    }

    /**
     * Returns a string that represents the current object.
     *
     * @return A string that represents the current object.
     */
    @Override
    public String toString() {
        return StringHelper.concat(new String[]{});
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     * @return Returns true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        // Only a BulletFormat argument can compare equal; any other argument returns false.
        BulletFormat other = TypeHelper.asType(obj, BulletFormat.class);

        if (other == null)
            return false;

        if (Nullable.notEquals(getFontInfo().getValue(), other.getFontInfo().getValue())
                || getCharData().getCharCode() != other.getCharData().getCharCode()
                || Nullable.notEquals(getFontInfo().getValue(), other.getFontInfo().getValue())
                || !StringHelper.areEqual(getCharData().getText(),
                other.getCharData().getText()))
            return false;

        // Numeric fields are widened to float before comparison, and the picture and cached
        // portion take no part.
        return (EqualityHelper.areEqual((float) getType2(), (float) other.getType())
                && EqualityHelper.areEqual((float) getBulletHardColor(), (float) other.isBulletHardColor())
                && EqualityHelper.areEqual((float) getBulletHardFont(), (float) other.isBulletHardFont())
                && EqualityHelper.areEqual(getHeight(), other.getHeight())
                && EqualityHelper.areEqual((float) getNumberedBulletStartWith(), (float) other.getNumberedBulletStartWith())
                && EqualityHelper.areEqual((float) getNumberedBulletStyle(), (float) other.getNumberedBulletStyle())
                && EqualityHelper.areEqual(getFont(), other.getFont())
                && EqualityHelper.areEqual(getColor(), other.getColor()));
    }

    /**
     * Internal. Serves as a hash function for a particular type.
     *
     * @return A hash code for the current object.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
