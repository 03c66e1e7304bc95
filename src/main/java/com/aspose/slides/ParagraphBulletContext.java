/*
 * Works out the inherited bullet and paragraph formatting for one text frame during export, and
 * records bullet entries for its paragraphs. setStyleIndex resolves the text type and builds two
 * level lists, one from the master and one from a parent or child slide. applyParagraphIndex then
 * picks one format per outline level from those lists and from the frame's own style chain.
 * writeTextProperties and writeParagraphProperties merge those picks into output properties.
 * applyBulletFormat turns each paragraph's bullet into an entry in the solver's bullet table,
 * carrying numbering state from one paragraph to the next through numberingEnabled.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Collects bullet and paragraph formatting state for the current paragraph.
 */
class ParagraphBulletContext {

    /**
     * Level format taken from the master's level list (currentLevels); set only when bullets are
     * disabled or the export options mode is 1.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormat previousFormat;
    /**
     * Level format taken from the cumulative parentLevels list; set only when bullets are enabled.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormat currentFormat;
    /**
     * Level format taken from levelDefaults, which is built from the frame's own text style and
     * its placeholder chain.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormat nextFormat;
    /**
     * Numbering state carried between successive applyBulletFormat calls; it decides whether a
     * plain type 0 bullet must reset the bullet id.
     */
    private boolean numberingEnabled;
    private boolean usesLayoutStyle;
    private ShapeExportContext slideContext;
    private TextFrame textFrame;
    /**
     * Created lazily by getBulletFormat; flushPending adds it to the timeline node only if
     * something requested it.
     */
    private com.aspose.slides.internal.metafile4.EscherTertiaryOptRecord bulletFormat;
    private int styleIndex;
    /**
     * Master level list for the current style index, chosen in applyStyleIndex.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormatSet currentLevels;
    /**
     * Per-level formats copied from a slide's slot, each level also merged with the one built
     * before it; null when no source slide is found.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormatSet parentLevels;
    /**
     * Cleared for every paragraph and rebuilt on the next getLevelDefaults call.
     */
    private com.aspose.slides.internal.metafile4.TextLevelFormatSet levelDefaults;
    private com.aspose.slides.internal.metafile4.TextStyleData cachedStyle = null;
    private boolean numbered = false;
    private boolean isRightToLeft = false;
    /**
     * Starts true so flushPending runs its work exactly once per context.
     */
    private boolean pendingFlush = true;

    /**
     * RTL is read only when a frame is given; the other methods still read textFrame without a
     * null check.
     */
    ParagraphBulletContext(TextFrame textFrame, ShapeExportContext slideContext) {
        this.textFrame = textFrame;
        this.slideContext = slideContext;
        if (textFrame != null)
            this.isRightToLeft = textFrame.textData.getTextDirection() == 1;
    }

    public final int getStyleIndex() { return this.styleIndex;}
    /**
     * Assigning the index does more than store it: it resolves the real text type and rebuilds the
     * level lists and the numbered flag.
     */
    public final void setStyleIndex(int value) {
        applyStyleIndex(value);
    }


    /**
     * Must run before applyParagraphIndex, which reads currentLevels and parentLevels.
     */
    private void applyStyleIndex(int styleIndex) {
        this.styleIndex = resolveStyleIndex(styleIndex);
        final com.aspose.slides.internal.metafile4.TextLevelFormatSet[] levels = slideContext.getExportSettings().getContext().getMasterLevelFormats();
        // The index is read as unsigned before being used to index the master level array.
        final long index = this.styleIndex & 0xffffffffL;
        this.currentLevels = levels[(int)index];
        this.parentLevels = null;

        ExportSettings lk = null;
        // Slide types below 3 that are not loaded supply their own slots; otherwise the first
        // child slide supplies them, and a null child leaves parentLevels null.
        if ((slideContext.getExportSettings().getSlideType() < 3) && !(slideContext.getExportSettings().isLoaded()))
            lk = slideContext.getExportSettings();
        else
            lk = slideContext.getExportSettings().getChildSlide(0);
        if (lk != null) {
            final com.aspose.slides.internal.metafile4.TextLevelFormatSet sourceLevels = lk.getSlots()[(int)(this.styleIndex & 0xffffffffL)].getLevelFormats();
            parentLevels = new com.aspose.slides.internal.metafile4.TextLevelFormatSet();
            parentLevels.setTextType(sourceLevels.getTextType());

            // Each new level first takes the slot's own level i, then merges the already-built
            // level i-1. Formatting therefore accumulates down the list, so level 2 carries values
            // from levels 0 and 1 as well.
            for (int i = 0; i < sourceLevels.getLevels().size(); i++) {
                final com.aspose.slides.internal.metafile4.TextLevelFormat levelFormat = new com.aspose.slides.internal.metafile4.TextLevelFormat();
                parentLevels.getLevels().addItem(levelFormat);
                levelFormat.mergeFrom((com.aspose.slides.internal.metafile4.TextLevelFormat) sourceLevels.getLevels().get_Item(i));
                if (i > 0)
                    levelFormat.mergeFrom((com.aspose.slides.internal.metafile4.TextLevelFormat) parentLevels.getLevels().get_Item(i - 1));
            }
        }

        // Example: style index 2 on slide type 5 fails this test because 5 > 3, but the next line
        // sets numbered to true. Style index 4 on slide type 5 stays false.
        this.numbered = (this.styleIndex != 4) && (slideContext.getExportSettings().getSlideType() <= 3);
        this.numbered |= (this.styleIndex == 2) && (slideContext.getExportSettings().getSlideType() == 5);
    }

    /**
     * A text type stored on the frame's text style wins. Otherwise the one on the placeholder
     * style is used. Otherwise any index other than 4 becomes 4 unless the placeholder index is 0.
     * Example: input 1, nothing stored, placeholder index 2, result 4.
     */
    private int resolveStyleIndex(int styleIndex) {
        int styleIndex2 = styleIndex;
        Nullable<Integer> styleIndexResolved = new Nullable<>();
        TextStyle textStyle = (textFrame.textData.getTextStyle());
        if (textStyle != null)
            textFrame.textData.getTextStyle().getStyleInfo().readTextType(styleIndexResolved);
        if (!styleIndexResolved.hasValue()) {
            textFrame.textData.getBodyProperties().getPlaceholderStyle().readTextType(styleIndexResolved);
        }
        if (styleIndexResolved.hasValue())
            styleIndex2 = styleIndexResolved.getValue();
        else if ((styleIndex2 != 4) && !isLeadingParagraph())
            styleIndex2 = 4;

        // The resolved type is written back so the frame's style reports the same text type later.
        if (textFrame.textData.getTextStyle() != null)
            textFrame.textData.getTextStyle().setTextType(new Nullable( styleIndex2));

        // isBulletEnabled and getParentLevels here still see the previous styleIndex, numbered
        // flag and parentLevels, because applyStyleIndex assigns them only after this returns.
        if ((textStyle != null) && isBulletEnabled()) {
            PresentationContext context = slideContext.getExportSettings().getContext();
            LegacyFormatMapper.refreshTextStyle(getParentLevels(), textStyle, context);
        }
        return styleIndex2;
    }

    /**
     * Only the low 16 bits of the index select the outline level; for example 0x10002 selects
     * level 2. A level beyond a list's size leaves that format null.
     */
    final void applyParagraphIndex(int paragraphIndex) {
        setNextFormat(null);
        setPreviousFormat(null);
        setCurrentFormat(null);
        // Clearing the defaults forces the getLevelDefaults call below to rebuild them for the
        // current style index.
        this.levelDefaults = null; // will be initialized lazily

        if (getLevelDefaults() != null && ((paragraphIndex & 0xFFFF) < getLevelDefaults().getLevels().size()))
            setNextFormat((com.aspose.slides.internal.metafile4.TextLevelFormat) getLevelDefaults().getLevels().get_Item(paragraphIndex & 0xFFFF));
        if (this.isBulletEnabled() && (getParentLevels() != null) && ((paragraphIndex & 0xFFFF) < getParentLevels().getLevels().size()))
            setCurrentFormat((com.aspose.slides.internal.metafile4.TextLevelFormat) getParentLevels().getLevels().get_Item(paragraphIndex & 0xFFFF));

         // The master level is used when bullets are disabled, or when the export options mode is
         // 1 even if they are enabled.
         if ((!isBulletEnabled() ||
                 (slideContext.getExportSettings().getContext().getOptions().mode == 1))
                            && (getCurrentLevels() != null))
        {
            if ((paragraphIndex & 0xFFFF) < getCurrentLevels().getLevels().size())
                setPreviousFormat((com.aspose.slides.internal.metafile4.TextLevelFormat) getCurrentLevels().getLevels().get_Item(paragraphIndex & 0xFFFF));
        }
    }

    /**
     * The frame-style format is applied straight onto the target. The parent and master formats
     * are applied, in that order, to a scratch object that the target then inherits from.
     */
    public final void writeTextProperties(com.aspose.slides.internal.metafile4.CharacterProperties textProperties) {
        final com.aspose.slides.internal.metafile4.CharacterProperties levelTextProperties = new com.aspose.slides.internal.metafile4.CharacterProperties();

        // Must be called after applyParagraphIndex; with all three formats null the target only
        // inherits an empty set.
        if (getNextFormat() != null)
            textProperties.apply(getNextFormat().getCharacterProperties());
        if (getCurrentFormat() != null)
            levelTextProperties.apply(getCurrentFormat().getCharacterProperties());
        if (getPreviousFormat() != null)
            levelTextProperties.apply(getPreviousFormat().getCharacterProperties());

        textProperties.inherit(levelTextProperties);
    }

    /**
     * Uses the same layering as writeTextProperties, but for paragraph-level properties.
     */
    public final void writeParagraphProperties(com.aspose.slides.internal.metafile4.ParagraphProperties paragraphProperties) {
            final com.aspose.slides.internal.metafile4.ParagraphProperties levelParagraphProperties = new com.aspose.slides.internal.metafile4.ParagraphProperties();

            if (getNextFormat() != null)
                paragraphProperties.apply(getNextFormat().getParagraphProperties());
            if (getCurrentFormat() != null)
                levelParagraphProperties.apply(getCurrentFormat().getParagraphProperties());
            if (getPreviousFormat() != null)
                levelParagraphProperties.apply(getPreviousFormat().getParagraphProperties());

            paragraphProperties.inherit(((com.aspose.slides.internal.metafile4.TextPropertiesBase) levelParagraphProperties));
    }

    /**
     * Returns true only when a BulletInfo was produced and added to the bullet table. The bullet
     * table index is written into paragraphProperties only when it is greater than zero.
     */
    final boolean applyBulletFormat(IParagraphFormat paragraphFormat, com.aspose.slides.internal.metafile4.CharacterProperties textProperties, com.aspose.slides.internal.metafile4.ParagraphProperties paragraphProperties, IPortionFormat portionFormat, ParagraphBulletContext bulletContext) {
        final com.aspose.slides.internal.metafile4.EscherSolverContainerRecord solverContainer = slideContext.getTrailingEntry();
        final com.aspose.slides.internal.metafile4.SolverData solverData = solverContainer.getSolverData();
        // A BulletInfo is prepared up front only when the solver data already has bullet entries;
        // the direction checks below may replace it.
        com.aspose.slides.internal.metafile4.BulletInfo bulletInfo = (solverData == null || solverData.getBulletEntries() == null) ? null : new com.aspose.slides.internal.metafile4.BulletInfo();

        String languageId = portionFormat.getLanguageId();
        // A non-empty language id decides direction on its own. When it is empty, the paragraph or
        // text RTL flag is used, or for an inherited (-1) paragraph direction, the next format's
        // character RTL flag.
        if (!StringHelper.isNullOrEmpty(languageId)) {

            if (com.aspose.slides.internal.text.LanguageHelper.isRightToLeft(languageId)) {
                bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                bulletInfo.getDirection().setValue((byte) 1);
            }
        }
        else {
            // The fallback check reads the nextFormat of the bulletContext argument, not of this
            // instance.
            if ((paragraphFormat.getRightToLeft() == 1) ||
                    Nullable.areEqual(textProperties.getRightToLeft(), new Nullable( 1)) ||
                            ((paragraphFormat.getRightToLeft() == -1) && (bulletContext.getNextFormat() != null) &&
                    Nullable.areEqual(bulletContext.getNextFormat().getCharacterProperties().getRightToLeft(), new Nullable( 1)))) {
                bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                bulletInfo.getDirection().setValue((byte) 1);
            }
        }

        //Bullet format
        boolean bulletExists = (paragraphFormat.getBullet() != null);
        // rightToLeft is true only if a BulletInfo exists with a non-default direction, which the
        // branches above set to 1.
        boolean rightToLeft = ((bulletInfo != null) && (!bulletInfo.getDirection().isDefault()));
        // Paragraphs with no bullet and no RTL direction write nothing, even when a BulletInfo was
        // prepared from solver data.
        if (!rightToLeft && !bulletExists)
            return false;

        if (bulletExists) {
            IBulletFormat bullet = paragraphFormat.getBullet();
            switch (bullet.getType()) {
                case 0:
                     if (bullet.getNumberedBulletStyle() != -1) {
                         if (bulletInfo == null) bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                         bulletInfo.getBullet().setNumbered((byte)1);
                         this.setNumberingEnabled(true);
                         // Start value 1 with style 3 needs no explicit scheme; any other pair,
                         // such as (style 0, start 1), gets one.
                         if (!(bullet.getNumberedBulletStartWith() == 1 && bullet.getNumberedBulletStyle() == 3))
                             bulletInfo.getBullet().setAutoNumberScheme(
                                 new com.aspose.slides.internal.metafile4.AutoNumberScheme(bullet.getNumberedBulletStyle(),
                                         bullet.getNumberedBulletStartWith()));

                         break;
                     }
                     else {
                         // A plain bullet following numbered ones resets the bullet id to -1 and
                         // turns numbering off, so a later numbered bullet starts a fresh run.
                         if (this.getNumberingEnabled()) {
                             if (bulletInfo == null) bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                             bulletInfo.getBullet().setBulletId(new Nullable( (short)-1));
                             this.setNumberingEnabled(false);
                         }

                         break;
                     }

                case -1:
                     // rightToLeft being true guarantees bulletInfo is non-null here.
                     if ((bullet.getNumberedBulletStyle() == -1) && rightToLeft) {
                         if (this.getNumberingEnabled())
                             bulletInfo.getBullet().setBulletId(new Nullable( (short)-1));
                         else
                             this.setNumberingEnabled(true);
                     }

                    break;

                case 1:
                     if (bulletInfo == null) bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                     bulletInfo.getBullet().setBulletId(new Nullable<>((short)-1));
                     bulletInfo.getBullet().setNumbered((byte)0);
                     this.setNumberingEnabled(true);
                    break;

                case 2:
                     if (bulletInfo == null) bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                     bulletInfo.getBullet().setNumbered((byte)1);
                     this.setNumberingEnabled(true);

                     // Negative start values fall back to 1 and style -1 falls back to 3. Example:
                     // start -1, style -1 becomes (1, 3), so no scheme is written; start 5, style
                     // -1 becomes (3, 5), so a scheme is written.
                     short startFrom = bullet.getNumberedBulletStartWith();
                     if (startFrom < 0)
                         startFrom = 1;

                    byte numberingType = bullet.getNumberedBulletStyle();
                    if (numberingType == -1)
                        numberingType = 3;

                    if (!(startFrom == 1 && numberingType == 3))
                        bulletInfo.getBullet().setAutoNumberScheme(new com.aspose.slides.internal.metafile4.AutoNumberScheme(numberingType, startFrom));
                    break;

                case 3:
                     if (bulletInfo == null) bulletInfo = new com.aspose.slides.internal.metafile4.BulletInfo();
                     bulletInfo.getBullet().setNumbered((byte)0);
                     // The picture is added to the document's image collection and its index, cast
                     // to short, becomes the bullet id. Bullet types not handled by this switch
                     // leave bulletInfo as it was.
                     bulletInfo.getBullet().setBulletId(new Nullable( (short) slideContext.getDocumentContext().getResources().getImages().addImage(((BulletFormat)bullet).getPicture().getImage())
                        .getIndex() ));

                     this.setNumberingEnabled(true);
                     break;
            }
        }

        boolean bulletInfoSet = bulletInfo != null;
        if (bulletInfoSet) {
            // Solver data is created on demand so the bullet table below exists.
            if (solverData == null)
                solverContainer.setSolverData(new com.aspose.slides.internal.metafile4.SolverData());

            final com.aspose.slides.internal.metafile4.ShapeDataContainer shapeData = solverContainer.getSolverData().getShapeData();
            shapeData.setEnabled(true);
            int bulletIndex = shapeData.getBulletTable().add(bulletInfo);
            // The index is narrowed to a byte.
            if (bulletIndex > 0)
                paragraphProperties.setBulletIndex(new Nullable( (byte) bulletIndex));
        }

        return bulletInfoSet;
    }

    /**
     * Runs at most once: it converts the shape, then adds the bullet record if getBulletFormat
     * created one before this call.
     */
    final void flushPending() {
        if (pendingFlush) {
            TextBodyConverter.convertShape(slideContext);
            if (bulletFormat != null)
                slideContext.getTimelineNode().addRecord(bulletFormat);
            pendingFlush = false;
        }
    }

    private void ensureBulletFormat() {
        if (bulletFormat == null) {
            bulletFormat = new com.aspose.slides.internal.metafile4.EscherTertiaryOptRecord();
            bulletFormat.setEnabled(true);
        }
    }

    /**
     * The frame's own style, when its level 0 exists, replaces the empty level list. Each base
     * placeholder up the chain is then merged in with the flag set to true.
     */
    private void initLevelDefaults() {
        this.levelDefaults = new com.aspose.slides.internal.metafile4.TextLevelFormatSet();
        this.levelDefaults.setTextType((short)getStyleIndex());

        TextStyle textStyle = getTextStyle();
        if ((textStyle != null) && (textStyle.getLevel(0) != null)) {
            com.aspose.slides.internal.metafile4.TextLevelFormatSet levelDefaultsT = LegacyFormatMapper.createTextStyle(textStyle, this.slideContext.getExportSettings().getContext());
            levelDefaults.getLevels().clear();
            levelDefaults.getLevels().addRange(levelDefaultsT.getLevels());
        }

        // Without a shape only the frame's own style is used.
        Shape shape = slideContext.getShape();
        if (shape == null)
            return;

        AutoShape autoShape = com.aspose.slides.internal.util.TypeHelper.safeCast((shape.getBasePlaceholder()), AutoShape.class);

        // The walk stops at the first base that is not an AutoShape or has no text frame.
        while (autoShape != null) {
            if (autoShape.getTextFrame() == null)
                break;

            final TextStyle baseTextStyle = ((TextFrame) autoShape.getTextFrame()).textData.getTextStyle();

            if (baseTextStyle != null && baseTextStyle.getLevel(0) != null){
                final com.aspose.slides.internal.metafile4.TextLevelFormatSet baseTextStyleInfo = LegacyFormatMapper.createTextStyle(baseTextStyle, slideContext.getExportSettings().getContext());
                this.levelDefaults.merge(baseTextStyleInfo, true);
            }

            autoShape = com.aspose.slides.internal.util.TypeHelper.safeCast((autoShape.getBasePlaceholder()), AutoShape.class);
        }
    }

    final TextFrame getTextFrame() { return textFrame; }

    /**
     * Reading the format creates it, which makes flushPending emit the record.
     */
    final com.aspose.slides.internal.metafile4.EscherTertiaryOptRecord getBulletFormat() {
        if (bulletFormat == null)
            ensureBulletFormat();
        return bulletFormat;
    }

    final com.aspose.slides.internal.metafile4.TextStyleData getCachedStyle() {
        // Computed once per context; later calls return the same object even if the flags change.
        if (cachedStyle == null) {
            if (getUsesLayoutStyle())
                cachedStyle = slideContext.getExportSettings().getContext().getDocument().getTextStyles().getDefaultStyle();
            else
                cachedStyle = getBulletFormat().getProperties().getTextStyleData();
        }

        return cachedStyle;
    }

    /**
     * Checks the placeholder index rather than a paragraph position: true only when a placeholder
     * helper exists and its index is 0.
     */
    final boolean isLeadingParagraph() {
        return ((slideContext.getPlaceholderHelper() != null) && (slideContext.getPlaceholderHelper().getIndex() == 0));
    }

    /**
     * Slide types up to 3 follow the numbered flag. For other slide types, placeholder index 0
     * defers to the placeholder type. Anything else is enabled only for style indexes 0, 1, 2, 5,
     * 6 and 7.
     */
    final boolean isBulletEnabled() {
        if (slideContext.getExportSettings().getSlideType() <= 3) {
            return isNumbered();
        }
        else if (isLeadingParagraph()) {
            return !ShapeTextUtil.suppressesBullets(
                    this.slideContext.getPlaceholderHelper().getPlaceholderType());
        }
        else
            switch (styleIndex) {
                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                    return true;
                default:
                    return false;
            }
    }

    final boolean isNumbered() {
        return numbered;
    }

    final com.aspose.slides.internal.metafile4.TextLevelFormatSet getCurrentLevels() { return currentLevels; }

    final com.aspose.slides.internal.metafile4.TextLevelFormatSet getParentLevels() { return parentLevels; }

    /**
     * Built on first use after each applyParagraphIndex reset, from the current style index.
     */
    final com.aspose.slides.internal.metafile4.TextLevelFormatSet getLevelDefaults() {
        if (levelDefaults == null)
            initLevelDefaults();
        return levelDefaults;
    }

    /**
     * Reads through textFrame, so it needs a non-null frame.
     */
    final TextStyle getTextStyle() { return textFrame.textData.getTextStyle(); }

    final com.aspose.slides.internal.metafile4.TextLevelFormat getPreviousFormat() {
        return previousFormat;
    }

    final void setPreviousFormat(com.aspose.slides.internal.metafile4.TextLevelFormat value) {
        previousFormat = value;
    }

    final com.aspose.slides.internal.metafile4.TextLevelFormat getCurrentFormat() {
        return currentFormat;
    }

    final void setCurrentFormat(com.aspose.slides.internal.metafile4.TextLevelFormat value) {
        currentFormat = value;
    }

    final com.aspose.slides.internal.metafile4.TextLevelFormat getNextFormat() {
        return nextFormat;
    }

    final void setNextFormat(com.aspose.slides.internal.metafile4.TextLevelFormat value) {
        nextFormat = value;
    }

    /**
     * Set and cleared only by applyBulletFormat in the shown code.
     */
    final boolean getNumberingEnabled() { return numberingEnabled; }

    final void setNumberingEnabled(boolean value) {
        numberingEnabled = value;
    }

    /**
     * When true, getCachedStyle takes the document's default text style instead of the bullet
     * record's style data.
     */
    final boolean getUsesLayoutStyle() {
        return usesLayoutStyle;
    }
}
