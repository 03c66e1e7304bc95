/*
 * Holds the resolved character formatting of a text portion: a flag word, a bookmark id and click
 * and mouse-over hyperlinks, on top of the text data kept by the base class. Instances are built
 * in layers. Fields are reset, a base effective instance is copied with copyFromEffective, and
 * then copyFromFormat overlays only the values a PortionFormat actually sets. forPortionFormat
 * chooses the base to inherit from by going from the format to its portion or paragraph. A portion
 * at the same paragraph and portion index in a linked text frame takes precedence. mergeEffects
 * also takes glow, outer shadow and reflection from an ancestor geometry shape, and resolveFonts
 * picks a theme latin font from an ancestor table cell or chart before calling updateFonts.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.types.TypeHelper;

/**
 * <p>Effective {@link com.aspose.slides.PortionFormat} data, including bookmark and hyperlink settings.</p>
 */
final class DefaultPortionFormat extends TextEffectiveDataBase<PortionFormat, DefaultPortionFormat>
    implements IPortionFormatEffectiveData {

    /**
     * Cell found by the last resolveFonts lookup; it seeds the lookup holder and is then replaced
     * by the holder's content.
     */
    private Cell cell;
    /**
     * Set from getContainer in resolveFonts and used as the starting point for both the cell and
     * the chart ancestor searches.
     */
    private ChartGroupParent container;
    /**
     * Chart found by the last resolveFonts lookup, seeded and replaced in the same way as cell.
     */
    private Chart chart;
    /**
     * One monitor shared by all instances; copyFromFormat holds it only while it tests whether a
     * format is empty.
     */
    private static final Object lock = new Object();
    /**
     * Single shared instance from createDefault, returned as-is by forPortionFormat for a detached
     * portion or a parentless format, so callers get the same object.
     */
    private static final DefaultPortionFormat defaultFormat = createDefault();

    /**
     * Puts this class's own fields into the unset state: all 32 low flag bits set and no bookmark
     * or hyperlinks. That all-ones value is the same one copyFromFormat treats as "font base not
     * given".
     */
    private void resetFields() {
        flags = 0xFFFFFFFFL;
        bookmarkId = null;
        hyperlinkClick = null;
        hyperlinkMouseOver = null;
    }

    /**
     * Used by the create* factories, which overwrite the reset values with concrete defaults.
     */
    private DefaultPortionFormat() {
        resetFields();
    }

    /**
     * Only baseFormat's values are copied here; f goes to the base constructor, and its own
     * settings are not overlaid by this constructor.
     */
    DefaultPortionFormat(PortionFormat f, DefaultPortionFormat baseFormat) {
        super(f);
        resetFields();
        copyFromEffective(baseFormat);
    }

    /**
     * This class's fields stay in the reset state until a later copy.
     */
    DefaultPortionFormat(ParagraphEffectiveData paragraphData) {
        super(paragraphData);
        resetFields();
    }

    DefaultPortionFormat(ParagraphEffectiveData paragraphData, PortionFormat f) {
        super(paragraphData);
        resetFields();
        copyFromFormat(f);
    }

    DefaultPortionFormat(ParagraphEffectiveData paragraphData, DefaultPortionFormat baseFormat) {
        super(paragraphData);
        resetFields();
        copyFromEffective(baseFormat);
    }

    /**
     * Order matters: the base values are copied first, so any value that f sets then replaces the
     * inherited one.
     */
    DefaultPortionFormat(ParagraphEffectiveData paragraphData, DefaultPortionFormat baseFormat, PortionFormat f) {
        super(paragraphData);
        resetFields();
        copyFromEffective(baseFormat);
        copyFromFormat(f);
    }

    @Override
    public final String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public final IHyperlink getHyperlinkClick() {
        return hyperlinkClick;
    }

    @Override
    public final IHyperlink getHyperlinkMouseOver() {
        return hyperlinkMouseOver;
    }

    /**
     * All ones right after a reset, 0 in every create* default, otherwise the value copied from a
     * base or a format.
     */
    final long getFlags() {
        return flags;
    }

    /**
     * Package-visible so the factories and the copy methods can write these fields directly.
     */
    String bookmarkId;
    Hyperlink hyperlinkClick;
    Hyperlink hyperlinkMouseOver;
    long flags;

    /**
     * Picks the effective data that a portion format inherits from. Example: a format on the
     * second portion of the third paragraph whose owner has a linked text frame returns the
     * effective data of that frame's third paragraph's second portion if both exist. Otherwise it
     * returns the default portion format of the paragraph's effective data. A Paragraph parent
     * gives that paragraph's default, a null parent gives the shared default, and any other parent
     * type throws NotImplementedException.
     */
    static DefaultPortionFormat forPortionFormat(PortionFormat portionFmt) {

        IPresentationComponent fmtParent = portionFmt.getParent_IPresentationComponent();

        // If this is a part of a portion
        if (TypeHelper.isInstanceOf(fmtParent , Portion.class)) {
            Portion portion = (Portion) fmtParent;

            // A portion not yet placed in a paragraph has nothing to inherit from.
            if (portion.getParent_Immediate() == null) {
                return defaultFormat;
            }

            Paragraph paragraph = portion.getParentParagraph();
            TextFrame textFrame = paragraph.getParentCollection().getOwner().getLinkedTextFrame();
            if (textFrame != null) {
                // Use the effective data of the portion at the same position in the linked text frame
                IParagraph tfParagraph = null;
                // The range checks let a linked frame with fewer paragraphs or portions fall
                // through to the paragraph's own default instead of failing.
                int indpara = paragraph.getParentCollection().indexOf(paragraph);
                if (indpara >= 0 && indpara < textFrame.getParagraphs().getCount())
                    tfParagraph = textFrame.getParagraphs().get_Item(indpara);

                if (tfParagraph != null) {
                    int indport = paragraph.getPortions().indexOf(portion);
                    IPortionCollection tfPortions = tfParagraph.getPortions();
                    if (indport >= 0 && indport < tfPortions.getCount())
                        return ((Portion)tfPortions.get_Item(indport)).getFormatInternal().getEffectivePortionData();
                }
            }

            return paragraph.getParagraphFormatInternal().getEffectiveParagraphData().defaultPortionFormat;
        }

        // If this is part of a paragraph
        if (TypeHelper.isInstanceOf(fmtParent , Paragraph.class))
            return ((Paragraph) fmtParent).getParagraphFormatInternal().getEffectiveParagraphData().defaultPortionFormat;

        // No effective property data yet
        if (fmtParent == null)
            return defaultFormat;

        throw new NotImplementedException();
    }

    /**
     * Default with font height 18, kerning minimum 12, solid fill and underline fill, and all
     * flags cleared; it also initializes the shared defaultFormat.
     */
    static DefaultPortionFormat createDefault() {

        DefaultPortionFormat defaultPortionFormat = new DefaultPortionFormat();

        defaultPortionFormat.fillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.underlineFillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.fontHeight = 18;
        defaultPortionFormat.kerningMinimalSize = 12;
        defaultPortionFormat.flags = 0;
        defaultPortionFormat.bookmarkId = null;
        defaultPortionFormat.hyperlinkClick = null;
        defaultPortionFormat.hyperlinkMouseOver = null;

        return defaultPortionFormat;
    }

    /**
     * Like createDefault but with font height 11 and kerning minimum 10; bookmarkId keeps the null
     * left by the constructor's reset.
     */
    static DefaultPortionFormat createSmallDefault() {
        DefaultPortionFormat defaultPortionFormat = new DefaultPortionFormat();

        defaultPortionFormat.fillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.underlineFillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.fontHeight = 11;
        defaultPortionFormat.kerningMinimalSize = 10;
        defaultPortionFormat.flags = 0;
        defaultPortionFormat.hyperlinkClick = null;
        defaultPortionFormat.hyperlinkMouseOver = null;

        return defaultPortionFormat;
    }

    /**
     * Like createDefault but with font height 12 and a latin font named "+mn-lt".
     */
    static DefaultPortionFormat createDefaultText() {
        DefaultPortionFormat defaultPortionFormat = new DefaultPortionFormat();

        defaultPortionFormat.fillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.underlineFillFormat = com.aspose.slides.SolidFillFormat.createSolidDefault();
        defaultPortionFormat.fontHeight = 12;
        defaultPortionFormat.latinFont = new FontData("+mn-lt");
        defaultPortionFormat.kerningMinimalSize = 12;
        defaultPortionFormat.flags = 0;
        defaultPortionFormat.hyperlinkClick = null;
        defaultPortionFormat.hyperlinkMouseOver = null;

        return defaultPortionFormat;
    }

    /**
     * Copies all inherited values from another effective instance, and a null argument leaves this
     * instance unchanged. The argument has to be a DefaultPortionFormat or the cast throws
     * ClassCastException. Hyperlinks are assigned by reference, so both instances then share the
     * same objects.
     */
    final void copyFromEffective(BaseEffectiveData f) {

        if (f == null) return;

        super.copyEffective(f);

        DefaultPortionFormat fd = (DefaultPortionFormat) f;
        flags = fd.flags;
        bookmarkId = fd.bookmarkId;
        hyperlinkClick = fd.hyperlinkClick;
        hyperlinkMouseOver = fd.hyperlinkMouseOver;
    }

    /**
     * Layers base data and the format, then borrows effects from the nearest GeometryShape
     * ancestor of f. Glow is taken only when the shape is grouped. Outer shadow requires the
     * shape's effective fill type 0 and a shadow that is neither hidden nor inherited. Reflection
     * is taken only when this portion's own effectFormat has none. SmartArt shapes skip the shadow
     * and reflection steps.
     */
    @Override
    void mergeEffects(BaseEffectiveData fEd, PortionFormat f) {
        copyFromEffective(fEd);
        copyFromFormat(f);
        // One-element array serving as the out parameter of findAncestor; null in it means no such
        // ancestor.
        GeometryShape[] ret = new GeometryShape[]{null};
        ComponentLocator.findAncestor(GeometryShape.class, f, ret);
        GeometryShape shape = ret[0];

        if (shape != null && shape.isGrouped()) {
            EffectiveEffectFormat ef = shape.getEffectFormatInternal().getEffectiveEffects();

            if (!ef.isNoEffects()) {
                if (ef.getGlowEffect() != null) {
                    effectOptions.glow = ef.glow;
                    hasGlow = true;
                }
            }
        }

        // Outer shadow
        if (shape != null && !TypeHelper.isInstanceOf(shape, SmartArtShape.class)) {
            EffectiveEffectFormat ef = shape.getEffectFormatInternal().getEffectiveEffects();

            if ((ef != null && !ef.isNoEffects() && ef.getOuterShadowEffect() != null)
                && shape.getFillFormat().getEffective().getFillType() == 0 && ef.getOuterShadowEffect() != null
                && !((ShadowEffectSource)ef.getOuterShadowEffect()).isHidden() && !((ShadowEffectSource)ef.getOuterShadowEffect()).isInherited()) {
                effectOptions.outerShadow = ef.outerShadow;
                hasOuterShadow = true;
            }

            // Reflection
            if (effectFormat.getReflectionEffect() == null
                && ef != null && !ef.isNoEffects()) {
                if (ef.getReflectionEffect() != null) {
                    effectOptions.reflection = ef.reflection;
                    hasReflection = true;
                }
            }
        }
    }

    /**
     * Overlays only what the format sets, and an empty format changes nothing. Example: a format
     * whose font base is 0xFFFFFFFF, with no bookmark and only a click hyperlink, keeps the
     * inherited flags and bookmark and replaces hyperlinkClick alone. Values handled by
     * applyFormat in the base class are applied first.
     */
    final void copyFromFormat(PortionFormat format) {

        // Only the emptiness test runs under the shared lock; the copying that follows is outside
        // it.
        synchronized (lock) {
            if (format.isEmpty()) return;
        }

        super.applyFormat(format);

        // All ones in the font base is treated as "not given", so the inherited flags are kept.
        if ((format.getFontBase().getValue() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            flags = format.getFontBase().getValue();
        }

        if (format.getBookmarkId() != null)
            bookmarkId = format.getBookmarkId();

        if (format.getHyperlinkClick() != null)
            hyperlinkClick = TypeHelper.asType(format.getHyperlinkClick(), Hyperlink.class);

        if (format.getHyperlinkMouseOver() != null)
            hyperlinkMouseOver = TypeHelper.asType(format.getHyperlinkMouseOver(), Hyperlink.class);
    }

    /**
     * Either argument may be null to skip its part. Font data replaces only the fonts it supplies.
     * In the table style section, -1 for bold, italic or colour type is treated as not set. The
     * colour is copied into the existing solid fill colour, so fillFormat must already hold a
     * fill.
     */
    final void applyFonts(IFontsEffectiveData fed, TableStyleSection tsec) {
        if (fed != null) {
            if (fed.getLatinFont() != null)
                latinFont = TypeHelper.asType(fed.getLatinFont(), FontData.class);

            if (fed.getEastAsianFont() != null)
                eastAsianFont = TypeHelper.asType(fed.getEastAsianFont(), FontData.class);

            if (fed.getComplexScriptFont() != null)
                complexScriptFont = TypeHelper.asType(fed.getComplexScriptFont(), FontData.class);
        }

        if (tsec != null) {
            if (tsec.getBold() != -1)
                fontBold = tsec.getBold();

            if (tsec.getItalic() != -1)
                fontItalic = tsec.getItalic();

            if (tsec.getColor().getColorType() != -1) {
                fillFormat.getSolidFillColor().copyFrom((ColorFormat) tsec.getColor());
            }
        }
    }

    /**
     * Decides the major font passed to updateFonts. With no slide it is null; otherwise it is this
     * portion's latin font. When lookupContainerFont is set, a table cell ancestor swaps in the
     * theme's major latin font if the cell's font reference has collection index 2, or the minor
     * latin font otherwise. A chart ancestor then overrides that with the chart theme's minor
     * latin font.
     */
    @Override
    void resolveFonts(IBaseSlide slide) {

        IFontData majorFont = null;

        if (slide != null) {
            IFontSchemeEffectiveData fontScheme = slide.createThemeEffective().getFontScheme();

            majorFont = latinFont;

            if (lookupContainerFont) {
                container = getContainer();
                // The previously found cell goes in as the holder's start value, and whatever the
                // holder contains after the search becomes the cached cell.
                Cell[] outCell = new Cell[]{cell};
                ComponentLocator.findAncestor(Cell.class, container, outCell);
                cell = outCell[0];
                if (cell != null) {
                    if (cell.getTextStyleData().getFontReference() != null
                        && cell.getTextStyleData().getFontReference().getFontCollectionIndex() == 2) {
                        majorFont = fontScheme.getMajor().getLatinFont();
                    } else {
                        majorFont = fontScheme.getMinor().getLatinFont();
                    }
                }

                Chart[] outChart = new Chart[]{chart};
                ComponentLocator.findAncestor(Chart.class, container, outChart);
                chart = outChart[0];
                if (chart != null) {
                    fontScheme = chart.createThemeEffective().getFontScheme();
                    majorFont = fontScheme.getMinor().getLatinFont();
                }
            }

        }

        updateFonts(slide, majorFont);
    }

    /**
     * Equal only when the base data matches and flags, bookmark id and both hyperlinks match.
     * Hyperlinks compare with equals, and null matches only null.
     */
    @Override
    boolean equalsFormat(DefaultPortionFormat other) {
        if (!super.equalsFormat(other))
            return false;

        if (flags == other.flags
            && com.aspose.slides.ms.System.StringHelper.areEqual(bookmarkId, other.bookmarkId)
            && (hyperlinkClick == null ? other.hyperlinkClick == null : hyperlinkClick.equals(other.hyperlinkClick))
            && (hyperlinkMouseOver == null ? other.hyperlinkMouseOver == null : hyperlinkMouseOver.equals(other.hyperlinkMouseOver))) {
            return true;
        }

        return false;
    }

    static DefaultPortionFormat create(PortionFormat f, DefaultPortionFormat baseData) {
        return new DefaultPortionFormat(f, baseData);
    }
}
