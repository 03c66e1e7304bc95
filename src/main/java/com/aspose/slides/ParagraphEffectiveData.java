/*
 * Holds the resolved paragraph formatting for one text level or one paragraph. It is built by
 * layering a paragraph's explicit ParagraphFormat values over inherited effective data. Every
 * scalar field starts at an unset sentinel from reset: -1 for integers and bytes, NaN for floats.
 * Constructors then copy an inherited instance with copyFrom and overlay a ParagraphFormat with
 * loadFrom, which only overwrites the fields that format actually sets. The bullet settings and
 * the default portion format are companion objects owned by this instance, and they are copied,
 * refreshed and compared alongside the scalar fields. Static factories supply a shared default, an
 * all-unset empty instance and fresh default copies, and resolveFromParent chooses the inherited
 * data by the parent component's type.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Iterator;

/** 
 <p>Represents effective paragraph format.</p> 
*/ 
final class ParagraphEffectiveData extends EffectiveFormatBase implements IParagraphFormatEffectiveData, IEffectiveFormatData {

    /**
     * Owned bullet settings. Every constructor binds a BulletSource to this instance, but
     * createDefault replaces it with BulletSource.createDefault().
     */
    BulletSource bulletFormat;
    /**
     * Fields below use -1 or NaN to mean unset; the byte flags hold 1 for on and 0 for off.
     */
    short depth;
    int alignment;
    float spaceWithin;
    float spaceBefore;
    float spaceAfter;
    byte eastAsianLineBreak;
    byte rightToLeft;
    byte latinLineBreak;
    byte hangingPunctuation;
    float marginLeft;
    float marginRight;
    float indent;
    float defaultTabSize;
    /**
     * Tab stops are keyed by their position, so getTabs returns them in ascending position order
     * and two tabs at the same position share one key.
     */
    SortedList<Double, TabEffectiveData> tabs;
    int fontAlignment;
    /**
     * This field is final, so each constructor assigns it exactly once; the copy constructors
     * build a new DefaultPortionFormat rather than sharing the source's.
     */
    final DefaultPortionFormat defaultPortionFormat;

    /**
     * Shared instance with concrete values, returned by resolveFromParent when a format has no
     * parent; every such caller receives this same object.
     */
    static final ParagraphEffectiveData defaultInstance = createDefault(DefaultPortionFormat
            .createDefault());

    /**
     * Instance whose scalar fields all stay at the unset sentinels; it has no owner and gets its
     * own DefaultPortionFormat from the constructor below.
     */
    private static final ParagraphEffectiveData emptyInstance =
            new ParagraphEffectiveData((ParagraphFormat) null, null);

    /**
     * Starts from the unset state. A null default portion format is replaced with a new one bound
     * to this instance, which is how emptyInstance gets its own.
     */
    ParagraphEffectiveData(ParagraphFormat owner, DefaultPortionFormat defaultPortionFormat) {
        super(owner);

        bulletFormat = new BulletSource(this);
        reset();

        if (defaultPortionFormat == null) {
            defaultPortionFormat = new DefaultPortionFormat(this);
        }

        this.defaultPortionFormat = defaultPortionFormat;
    }

    /**
     * reset must run before copyFrom, because copyFrom clears and refills the tab list that reset
     * creates. A null copy yields an all-unset instance with fresh bullet and portion objects.
     */
    ParagraphEffectiveData(ParagraphFormat owner, ParagraphEffectiveData copy, int dummy) {
        super(owner);

        reset();

        if (copy != null) {
            bulletFormat = new BulletSource(this, copy.bulletFormat);
            copyFrom(copy);
            defaultPortionFormat = new DefaultPortionFormat(this,
                    copy.defaultPortionFormat);
        } else {
            defaultPortionFormat = new DefaultPortionFormat(this);
            bulletFormat = new BulletSource(this);
        }
    }

    /**
     * Builds a text style level straight from one explicit format: values the format does not set
     * stay at their sentinels.
     */
    ParagraphEffectiveData(EffectiveTextStyle owner, ParagraphFormat format) {
        super(owner);

        bulletFormat = new BulletSource(this);
        reset();

        defaultPortionFormat = new DefaultPortionFormat(this, format.getPortionFormat());
        loadFrom(format);
    }

    /**
     * Copies like the ParagraphFormat overload, except that copy must be non-null because its
     * bullet format is read without a check.
     */
    ParagraphEffectiveData(EffectiveTextStyle owner, ParagraphEffectiveData copy, int dummy) {
        super(owner);

        reset();
        bulletFormat = new BulletSource(this, copy.bulletFormat);
        copyFrom(copy);
        defaultPortionFormat = new DefaultPortionFormat(this,
                copy.defaultPortionFormat);
    }

    /**
     * Inherits everything first and then overlays container's explicit values, so a value set in
     * container wins and an unset one keeps the inherited value. The default portion format is
     * layered the same way from both sources.
     */
    ParagraphEffectiveData(EffectiveTextStyle owner,
                           ParagraphEffectiveData inherits, ParagraphFormat container) {
        super(owner);

        reset();
        bulletFormat = new BulletSource(this, inherits.bulletFormat);
        copyFrom(inherits);
        defaultPortionFormat = new DefaultPortionFormat(this,
                inherits.defaultPortionFormat, container.getPortionFormat());
        loadFrom(container);
    }

    /**
     * Puts every scalar field back to its unset sentinel and installs an empty tab list;
     * bulletFormat and defaultPortionFormat are left alone.
     */
    final void reset() {
        depth = -1;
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
        tabs = new SortedList<Double, TabEffectiveData>();
        fontAlignment = -1;
    }

    /**
     Returns bullet format.
    */
    @Override
    public final IBulletSource getBulletFormat() {
        return bulletFormat;
    }

    /**
     Returns the depth as set on the text, or -1 if it is not set.
    */
    @Override
    public final short getRawDepth() {
        return depth;
    }

    /**
     <p>Bullet settings for paragraph.</p> 
    */
    @Override
    public final IBulletFormatEffectiveData getBullet() {
        return bulletFormat;
    }

    /**
     <p>Depth of the text in the list.</p> 
    */
    @Override
    public final short getDepth() {
        return depth;
    }

    /**
     <p>Alignment of the paragraph.</p> 
    */
    @Override
    public final int getAlignment() {
        return alignment;
    }

    /**
    Returns raw spacing between lines inside paragraph
    without processing first.
    */
    final float getRawSpaceWithin() {
        return spaceWithin;
    }

    /**
     <p>Spacing between lines inside paragraph.</p> 
    */
    @Override
    public final float getSpaceWithin() {
        // Data owned by a text style rather than a paragraph format has no frame to inspect, so
        // the stored value is returned unchanged.
        if (!(getOwner() instanceof ParagraphFormat)) {
            return spaceWithin;
        }

        Paragraph paragraph = (com.aspose.slides.internal.casting.TypeHelper
                .as(((ParagraphFormat) getOwner()).getParent_ISlideComponent(),
                        Paragraph.class));
        // The >= 0 test also skips NaN (unset) and negative values, which are returned unscaled.
        // Example: spaceWithin 90 with font scale 0.1 gives 90 - 10 = 80; with font scale 1.0 it
        // gives -10, which is clamped to 0.
        if (paragraph != null && spaceWithin >= 0) {
            TextBodyProperties bodyProps = paragraph.getParentCollection().getParentFrame().getFrameFormat()
                    .getBodyProperties();
            // Autofit reduces line spacing by the font scale
            if (bodyProps.getAutofitType() == 1) {
                float fontScale = bodyProps.getFontScale();
                return com.aspose.slides.internal.math.MathHelper.clamp(spaceWithin - fontScale * 100, 0,
                        Float.POSITIVE_INFINITY);
            }
        }

        return spaceWithin;
    }

    /**
     <p>Additional spacing before paragraph.</p> 
    */
    @Override
    public final float getSpaceBefore() {
        return spaceBefore;
    }

    /**
     <p>Additional spacing after paragraph.</p> 
    */
    @Override
    public final float getSpaceAfter() {
        return spaceAfter;
    }

    /**
     <p>Whether East Asian line break rules are enabled for this paragraph.</p> 
    */
    @Override
    public final boolean getEastAsianLineBreak() {
        // The byte flags are tri-state, so an unset value of -1 reads as false, just like 0.
        return eastAsianLineBreak == 1;
    }

    /**
     <p>Whether direction of the paragraph text is right-to-left.</p> 
    */
    @Override
    public final boolean getRightToLeft() {
        return rightToLeft == 1;
    }

    /**
     <p>Whether Latin line break rules are enabled for the paragraph.</p> 
    */
    @Override
    public final boolean getLatinLineBreak() {
        return latinLineBreak == 1;
    }

    /**
     <p>Whether punctuation is allowed to hang outside the text box margins.</p> 
    */
    @Override
    public final boolean getHangingPunctuation() {
        return hangingPunctuation == 1;
    }

    /**
     <p>Margin from left of the shape.</p> 
    */
    @Override
    public final float getMarginLeft() {
        return marginLeft;
    }

    /**
     <p>Margin from right of the shape.</p> 
    */
    @Override
    public final float getMarginRight() {
        return marginRight;
    }

    /**
     <p>Indentation from left margin.</p> 
    */
    @Override
    public final float getIndent() {
        return indent;
    }

    /**
     <p>Default tab size.</p> 
    */
    @Override
    public final float getDefaultTabSize() {
        return defaultTabSize;
    }

    /**
     <p>Tabs stops.</p> 
    */
    @Override
    public final ITabEffectiveData[] getTabs() {
        // Values are copied into a new array in key order, so changing the array does not change
        // the stored tabs.
        ITabEffectiveData[] list = new ITabEffectiveData[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            list[i] = tabs.getValues().get_Item(i);
        }
        return list;
    }

    /**
     Alignment of the text along vertical axis.
    */
    @Override
    public final int getFontAlignment() {
        return fontAlignment;
    }

    /**
     <p>Default portion format.</p> 
    */
    @Override
    public final IPortionFormatEffectiveData getDefaultPortionFormat() {
        return defaultPortionFormat;
    }

    /**
     * Chooses the inherited data by the parent's type. No parent gives the shared defaultInstance,
     * and a paragraph gives its frame's effective text style level for its depth. A field gives
     * its containing paragraph's effective data, and a formatted text container gives its own
     * paragraph format's effective data. Any other parent throws NotImplementedException.
     */
    static ParagraphEffectiveData resolveFromParent(ParagraphFormat portionFormat) {
        IPresentationComponent e = portionFormat.getParent_IPresentationComponent();
        if (e == null) {
            return defaultInstance;
        }

        if (com.aspose.slides.internal.casting.TypeHelper.isInstanceOf(e, Paragraph.class)) {
            Paragraph ap = (Paragraph) e;
            // A depth of 0 or below, including the unset -1, selects level 0.
            return (ParagraphEffectiveData) ((TextStyle) ap.getParentCollection().getParentFrame().getTextFrameFormat()
                    .getTextStyle()).getEffective().getLevel(ap.getParagraphFormat().getDepth() > 0
                    ? ap.getParagraphFormat().getDepth() : 0);
        }
        if (com.aspose.slides.internal.casting.TypeHelper.isInstanceOf(e, Field.class)) {
            return ((Field) e).getParentPortion().getParentParagraph().getParagraphFormatInternal().getEffectiveInternal();
        }
        if (com.aspose.slides.internal.casting.TypeHelper.isInstanceOf(e, IFormattedTextContainer.class)) {
            return ((ParagraphFormat) ((IFormattedTextContainer) e)
                    .getTextFormat().getParagraphFormat()).getEffectiveInternal();
        }

        throw new NotImplementedException();
    }

    /**
     * Starts from an all-unset instance and gives every scalar field a concrete value, such as
     * spaceWithin 100 and defaultTabSize 72, so no getter on the result returns a sentinel. The
     * tab list stays empty.
     */
    private static ParagraphEffectiveData createDefault(DefaultPortionFormat defaultPortionFormat) {
        ParagraphEffectiveData result = new ParagraphEffectiveData(null,
                defaultPortionFormat);
        result.bulletFormat = BulletSource.createDefault();
        result.depth = 0;
        result.alignment = 0;
        result.spaceWithin = 100;
        result.spaceBefore = 0;
        result.spaceAfter = 0;
        result.eastAsianLineBreak = 0;
        result.rightToLeft = 0;
        result.latinLineBreak = 0;
        result.hangingPunctuation = 0;
        result.marginLeft = 0;
        result.marginRight = 0;
        result.indent = 0;
        result.defaultTabSize = 72f;
        result.fontAlignment = 0;
        return result;
    }


    static ParagraphEffectiveData empty() {
        return emptyInstance;
    }


    /**
     * Unlike defaultInstance, this and defaultStyle each return a new instance; the two differ
     * only in the default portion format passed to createDefault.
     */
    static ParagraphEffectiveData defaultFormat() {
        return createDefault(DefaultPortionFormat.createDefaultFormat());
    }


    static ParagraphEffectiveData defaultStyle() {
        return createDefault(DefaultPortionFormat.createDefaultStyle());
    }

    /**
     * Copies every scalar field and rebuilds the tab list, creating a new TabEffectiveData for
     * each tab so the two instances never share tab objects. Bullet and default portion formats
     * are not touched, so callers must copy them separately.
     */
    final void copyFrom(ParagraphEffectiveData data) {
        depth = data.depth;
        alignment = data.alignment;
        spaceWithin = data.spaceWithin;
        spaceBefore = data.spaceBefore;
        spaceAfter = data.spaceAfter;
        eastAsianLineBreak = data.eastAsianLineBreak;
        rightToLeft = data.rightToLeft;
        latinLineBreak = data.latinLineBreak;
        hangingPunctuation = data.hangingPunctuation;
        marginLeft = data.marginLeft;
        marginRight = data.marginRight;
        indent = data.indent;
        defaultTabSize = data.defaultTabSize;

        tabs.clear();
        Iterator iterator = data.tabs.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair tab = (KeyValuePair) iterator.next();
                TabEffectiveData tabData = new TabEffectiveData();
                tabData.assignFrom((CellFormatBase) tab.getValue());
                // Each copied tab is keyed by its own position.
                tabs.addItem(Double.valueOf(tabData.getPosition()), tabData);
            }
        } finally {
            // Disposes the iterator if it implements IDisposable, whether or not the loop
            // completed.
            if (com.aspose.slides.internal.casting.TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        fontAlignment = data.fontAlignment;
    }

    /**
     * Reports whether a theme or table style supplies the paragraph's font, using the same tests
     * as resolveFonts. A shape style counts only when the text style has no format at the
     * paragraph's depth and the style's font collection index is 1 or 2. A table cell counts
     * whenever its style context has a style section.
     */
    static boolean hasInheritedFont(ParagraphFormat paragraphFormat) {
        Paragraph paragraph = com.aspose.slides.internal.casting.TypeHelper.as(paragraphFormat.getParent_IPresentationComponent(), Paragraph.class);
        GeometryShape shape = paragraph == null ? null : com.aspose.slides.internal.casting.TypeHelper
                .as(paragraph.getParentCollection().getParentFrame()
                .getParent_Immediate(), GeometryShape.class);
        TextFrame textFrame = paragraph == null ? null : paragraph.getParentCollection().getParentFrame();
        IParagraphFormat textStyleLevel =
            textFrame == null ? null : textFrame.getTextFrameFormat().getTextStyle()
                .getLevel(paragraph.getParagraphFormat().getDepth());

        IFontsEffectiveData font = null;

        if (shape != null) {
            if (shape.getShapeStyle() != null && textStyleLevel == null) {
                IShapeStyle textShapeStyle = shape.getShapeStyle();
                IThemeEffectiveData themeEffective = paragraphFormat.getSlide().createThemeEffective();

                switch (textShapeStyle.getFontCollectionIndex()) {
                    case 1:
                        font = themeEffective.getFontScheme().getMinor();
                        break;
                    case 2:
                        font = themeEffective.getFontScheme().getMajor();
                        break;
                }

                if (font != null) {
                    return true;
                }
            }
        }

        if (paragraphFormat.getParentCell() != null) {
            Cell tableCell = paragraphFormat.getParentCell();
            if (tableCell != null && tableCell.getTableStyleContext() != null && tableCell.getTableStyleContext()
                    .getStyleSection() != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns two results through single-element arrays. font[0] receives the theme's minor font
     * for index 1, the major font for index 2 and null otherwise; formatTableStyle[0] receives the
     * cell's table style section or null.
     */
    private void resolveFonts(IFontsEffectiveData[] font, TableStyleSection[] formatTableStyle) {
        Paragraph paragraph = com.aspose.slides.internal.casting.TypeHelper.as(((ParagraphFormat) getOwner()).getParent_IPresentationComponent()
                , Paragraph.class);
        GeometryShape shape = paragraph == null ? null : com.aspose.slides.internal.casting.TypeHelper
                .as(paragraph.getParentCollection().getParentFrame()
                .getParent_Immediate(), GeometryShape.class);
        TextFrame textFrame = paragraph == null ? null : paragraph.getParentCollection().getParentFrame();
        IParagraphFormat textStyleLevel =
            textFrame == null ? null : textFrame.getTextFrameFormat().getTextStyle()
                .getLevel(paragraph.getParagraphFormat().getDepth());

        byte fontIndex = 0;

        if (shape != null) {
            if (shape.getShapeStyle() != null && textStyleLevel == null) {
                IShapeStyle textShapeStyle = shape.getShapeStyle();
                fontIndex = textShapeStyle.getFontCollectionIndex();
            }
        }

        Cell tableCell = ((ParagraphFormat) getOwner()).getParentCell();

        // A table style section overrides the shape style font index
        formatTableStyle[0] = null;
        if (tableCell != null) {
            if (tableCell.getTableStyleContext() != null) {
                formatTableStyle[0] = tableCell.getTableStyleContext().getStyleSection();
                // A section's index replaces the shape's index even when it is 0. Example: a shape
                // style index of 2 with a section whose index is 0 ends with no theme font.
                if (formatTableStyle[0] != null) {
                    fontIndex = formatTableStyle[0].getFontIndex();
                }
            }
        }

        font[0] = null;
        // The theme is created only when some index is set; indexes other than 1 and 2 leave
        // font[0] null.
        if (fontIndex != 0) {
            IThemeEffectiveData themeEffective = ((ParagraphFormat) getOwner()).getSlide().createThemeEffective();
            switch (fontIndex) {
                case 1:
                    font[0] = themeEffective.getFontScheme().getMinor();
                    break;
                case 2:
                    font[0] = themeEffective.getFontScheme().getMajor();
                    break;
            }
        }
    }

    /**
     * Rebuilds this instance for owner in layers. It copies all of format's effective data,
     * applies the resolved theme fonts to the default portion format, then loads owner's explicit
     * portion and paragraph values, and finally resolves the bullet against owner's bullet format.
     * Because the explicit values load after the theme fonts, a font set on the paragraph wins.
     * format must be a ParagraphEffectiveData, or the cast throws.
     */
    void copyFormat(CellFormatBase format, ParagraphFormat owner) {
        ParagraphEffectiveData paragraph = (ParagraphEffectiveData) format;
        bulletFormat.assignFrom((CellFormatBase) paragraph.bulletFormat);
        copyFrom(paragraph);
        defaultPortionFormat.copyValues(paragraph.defaultPortionFormat);
        {

            IFontsEffectiveData font = null;
            TableStyleSection formatTableStyle = null;
            // These single-element arrays serve as out parameters for resolveFonts.
            IFontsEffectiveData[] fontArray = new IFontsEffectiveData[1];
            fontArray[0] = font;
            IFontsEffectiveData[] fontRef = fontArray;
            TableStyleSection[] styleArray = new TableStyleSection[1];
            styleArray[0] = formatTableStyle;
            TableStyleSection[] styleRef = styleArray;
            resolveFonts(fontRef, styleRef);
            font = fontRef[0];
            formatTableStyle = styleRef[0];

            defaultPortionFormat.applyThemeFonts(font, formatTableStyle);

        }
        defaultPortionFormat.loadFrom(owner.getPortionFormat());
        loadFrom(owner);
        bulletFormat.resolveFrom(owner.getBulletFormat());
    }

    /**
     * Overlays one explicit format: each field changes only when the format's value is not the
     * unset sentinel, so applying layers in order lets later formats win.
     */
    final void loadFrom(ParagraphFormat portionFormat) {
        bulletFormat.loadFrom(portionFormat.getBulletFormat());

        if (portionFormat.getRawDepth() != -1) {
            depth = portionFormat.getRawDepth();
        }

        if (portionFormat.getAlignment() != -1) {
            alignment = portionFormat.getAlignment();
        }

        // The NaN test goes through ObjectHelper.areEqual because a plain == comparison with NaN
        // is always false in Java.
        if (!ObjectHelper.areEqual(portionFormat.getSpaceWithin(), Float.NaN)) {
            spaceWithin = portionFormat.getSpaceWithin();
        }

        if (!ObjectHelper.areEqual(portionFormat.getSpaceBefore(), Float.NaN)) {
            spaceBefore = portionFormat.getSpaceBefore();
        }

        if (!ObjectHelper.areEqual(portionFormat.getSpaceAfter(), Float.NaN)) {
            spaceAfter = portionFormat.getSpaceAfter();
        }

        if (portionFormat.getEastAsianLineBreak() != -1) {
            eastAsianLineBreak = portionFormat.getEastAsianLineBreak();
        }

        if (portionFormat.getRightToLeft() != -1) {
            rightToLeft = portionFormat.getRightToLeft();
        }

        if (portionFormat.getLatinLineBreak() != -1) {
            latinLineBreak = portionFormat.getLatinLineBreak();
        }

        if (portionFormat.getHangingPunctuation() != -1) {
            hangingPunctuation = portionFormat.getHangingPunctuation();
        }

        if (!ObjectHelper.areEqual(portionFormat.getMarginLeft(), Float.NaN)) {
            marginLeft = portionFormat.getMarginLeft();
        }

        if (!ObjectHelper.areEqual(portionFormat.getMarginRight(), Float.NaN)) {
            marginRight = portionFormat.getMarginRight();
        }

        if (!ObjectHelper.areEqual(portionFormat.getIndent(), Float.NaN)) {
            indent = portionFormat.getIndent();
        }

        if (!ObjectHelper.areEqual(portionFormat.getDefaultTabSize(), Float.NaN)) {
            defaultTabSize = portionFormat.getDefaultTabSize();
        }

        // Tabs are replaced as a whole, not merged: a format with any tab stops discards every
        // inherited tab, while a format with none keeps them.
        if (portionFormat.getTabCount() > 0) {
            tabs.clear();
            for (int i = 0; i < portionFormat.getTabCount(); i++) {
                TabEffectiveData tab = new TabEffectiveData((Tab) portionFormat.getTabs()
                        .get_Item(i));
                tabs.addItem(Double.valueOf(tab.getPosition()), tab);
            }
        }

        if (portionFormat.getFontAlignment() != -1) {
            fontAlignment = portionFormat.getFontAlignment();
        }
    }

    /**
     * Passes the level refresh to the bullet, to each tab stop and to the default portion format.
     */
    @Override
    void refreshLevels(IBaseSlide slide, LevelRefreshOptions info) {
        bulletFormat.refreshLevels(slide, info);

        Iterator iterator = tabs.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((TabEffectiveData) iterator.next()).refreshLevels(slide, info);
            }
        } finally {
            if (com.aspose.slides.internal.casting.TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        defaultPortionFormat.refreshLevels(slide, info);
    }

    /**
     * Unlike refreshLevels, this does not visit the tab stops.
     */
    @Override
    void refresh(IBaseSlide slide) {
        bulletFormat.refresh(slide);
        defaultPortionFormat.refresh(slide);
    }

    /**
     * Compares tab stops by position in both directions, then every scalar field together with the
     * bullet and default portion formats. Identical references are equal before any field is read.
     */
    boolean equalsEffective(ParagraphEffectiveData other) {
        if (other == null) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        if (tabs.size() != other.tabs.size()) {
            return false;
        }

        Iterator iterator = tabs.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                double position = com.aspose.slides.internal.casting.TypeHelper.unbox(iterator.next(), double.class).doubleValue();
                if (!other.tabs.containsKey(position) || !tabs.get_Item(position)
                        .isEqualTo(other.tabs.get_Item(Double.valueOf(position)))) {
                    return false;
                }
            }
        } finally {
            if (com.aspose.slides.internal.casting.TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator otherIterator = other.tabs.getKeys().iterator();
        try {
            while (otherIterator.hasNext()) {
                double position = com.aspose.slides.internal.casting.TypeHelper.unbox(otherIterator.next(), double.class).doubleValue();
                if (!tabs.containsKey(position) || !other.tabs.get_Item(position)
                        .isEqualTo(tabs.get_Item(Double.valueOf(position)))) {
                    return false;
                }
            }
        } finally {
            if (com.aspose.slides.internal.casting.TypeHelper.isOfType(otherIterator, IDisposable.class)) {
                ((IDisposable) otherIterator).dispose();
            }
        }

        // Float fields use ==, so an unset NaN field makes two distinct instances unequal even
        // when both leave it unset.
        return bulletFormat.isEqualTo(other.bulletFormat) && depth == other.depth && alignment == other.alignment
                && spaceWithin == other.spaceWithin && spaceBefore == other.spaceBefore
                && spaceAfter == other.spaceAfter && eastAsianLineBreak == other.eastAsianLineBreak &&
                rightToLeft == other.rightToLeft && latinLineBreak == other.latinLineBreak &&
                hangingPunctuation == other.hangingPunctuation && marginLeft == other.marginLeft &&
                marginRight == other.marginRight && indent == other.indent && defaultTabSize == other.defaultTabSize
                && fontAlignment == other.fontAlignment
                && defaultPortionFormat.isEqualTo(other.defaultPortionFormat);
    }

    /**
     * Builds a new instance owned by owner with copy's data; a null copy gives an all-unset
     * instance.
     */
    static ParagraphEffectiveData create(ParagraphFormat owner, ParagraphEffectiveData copy) {
        return new ParagraphEffectiveData(owner, copy, 0);
    }

    @Override
    boolean isEqualTo(EffectiveDataBase format) {
        // Throws ClassCastException when format is not a ParagraphEffectiveData.
        return equalsEffective((ParagraphEffectiveData) format);
    }

    @Override
    void copyFormat(CellFormatBase format, Object owner) {
        copyFormat(format, (ParagraphFormat) owner);
    }
}
