/*
 * Holds a text frame's formatting as plain fields plus five holder objects, with -1 for unset byte
 * settings, NaN for unset numbers and 0 for an unset column count. Each setter writes its field
 * and bumps a local counter. getVersion folds that counter together with the text style,
 * alignment, effects and 3D holders' own versions, so one number changes when any of them changes.
 * copyFrom overwrites everything from a TextFrameFormat, copyFromInterface merges only the values
 * the source has set, and reset restores defaults by copying from a freshly built instance.
 * hasVisibleFormatting caches a derived flag, which the vertical-type, column-count and autofit
 * setters and the bulk copies clear.
 */
package com.aspose.slides;

import com.aspose.slides.internal.equality.Equality;

final class TextFrameFormatData
{
    /**
     * Starts as an Insets of its own; the first constructor then fills it from DEFAULT_MARGINS via
     * copyTo, and the second replaces it with a new NaN Insets.
     */
    private Insets margins = new Insets();
    /**
     * Byte settings from here on use -1 as the unset marker; copyFromInterface skips a source
     * value of -1 and isDefault tests for it.
     */
    private byte wrapText;
    private byte anchoringType;
    private byte centerText;
    private byte verticalType;
    private byte autofitType;
    /**
     * Zero marks an unset column count, so copyFromInterface only takes the source count when it
     * is non-zero.
     */
    private int column_count;
    /**
     * NaN marks an unset column spacing; rotation angle, line spacing and space after use
     * Float.NaN the same way.
     */
    private double columnSpacing;
    private byte textDirection;
    private float rotationAngle;
    private byte overflowMode;
    private float lineSpacing;
    private float spaceAfter;
    private byte textAlignment;
    private byte tabStop;
    private byte indentLevel;
    private byte language;
    /**
     * Unlike the byte settings this has no unset state; false is both the default and the value
     * copyFromInterface never copies.
     */
    private boolean rightToLeft;
    private byte kerning;
    // Lazily computed; cleared when the vertical type, column count or autofit type changes, or on reset.
    private com.aspose.slides.ms.System.Nullable<Boolean> visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    /**
     * These holders are final and keep their identity; reset, copyFrom and copyFromInterface write
     * into them with copyFrom or mergeFrom instead of replacing them.
     */
    private final ThreeDFormat threeDFormat;
    private final FillFormatHolder fillFormat;
    private final EffectListHolder effects;
    private final TextStyle textStyle;
    private final AlignmentHolder alignmentFormat;
    /**
     * Counts only this object's own setter calls; getVersion adds the holders' versions to it.
     */
    private long version;
    static final Insets DEFAULT_MARGINS = new Insets(Double.NaN);
    
    /**
     * Takes the holders from the caller, so they are shared with it, and starts every plain field
     * at its unset marker.
     */
    TextFrameFormatData(TextStyle textStyle, ThreeDFormat threeDFormat, AlignmentHolder alignmentFormat, FillFormatHolder fillFormat, EffectListHolder effectListHolder) {
        this.textStyle = textStyle;
        this.alignmentFormat = alignmentFormat;
        this.fillFormat = fillFormat;
        this.effects = effectListHolder;
        // DEFAULT_MARGINS is the source and this object's own Insets the target, so margins keeps
        // its own instance.
        DEFAULT_MARGINS.copyTo(this.margins);
        this.wrapText = -1;
        this.anchoringType = -1;
        this.centerText = -1;
        this.verticalType = -1;
        this.autofitType = -1;
        this.column_count = 0;
        this.columnSpacing = Double.NaN;
        this.textDirection = -1;
        this.rotationAngle = Float.NaN;
        this.overflowMode = -1;
        this.lineSpacing = Float.NaN;
        this.spaceAfter = Float.NaN;
        this.textAlignment = -1;
        this.tabStop = -1;
        this.indentLevel = -1;
        this.language = -1;
        this.rightToLeft = false;
        this.kerning = -1;
        this.threeDFormat = threeDFormat;
    }
    
    /**
     * Builds a standalone instance whose holders are created with a null argument; reset uses one
     * as its template of default values.
     */
    TextFrameFormatData() {
        this.margins = new Insets(Double.NaN);
        this.wrapText = -1;
        this.anchoringType = -1;
        this.centerText = -1;
        this.verticalType = -1;
        this.autofitType = -1;
        this.column_count = 0;
        this.columnSpacing = Double.NaN;
        this.textDirection = -1;
        this.rotationAngle = Float.NaN;
        this.overflowMode = -1;
        this.lineSpacing = Float.NaN;
        this.spaceAfter = Float.NaN;
        this.textAlignment = -1;
        this.tabStop = -1;
        this.indentLevel = -1;
        this.language = -1;
        this.rightToLeft = false;
        this.kerning = -1;
        // Preset to false rather than left empty, which matches what hasVisibleFormatting would
        // compute from the unset fields here.
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>(false);
        this.textStyle = new TextStyle(null);
        this.alignmentFormat = new AlignmentHolder(null);
        this.threeDFormat = new ThreeDFormat(null);
        this.fillFormat = new FillFormatHolder(null);
        this.effects = new EffectListHolder(null);
    }
    
    /**
     * Reads the visibility through the 3D holder; any change there shows up in getVersion through
     * the holder's version, not through this object's counter.
     */
    public final boolean isThreeDVisible() {
        return this.threeDFormat.getVisibility().getValue();
    }
    
    public final void setThreeDVisible(final boolean b) {
        this.threeDFormat.getVisibility().setValue(b);
    }
    
    public final IThreeDFormat getThreeDFormat() {
        return this.threeDFormat;
    }
    
    /**
     * Returns the held Insets instance itself; only setMargins increments the version for margin
     * changes.
     */
    public final Insets getMargins() {
        return this.margins;
    }
    
    /**
     * Copies the given sides into the held Insets rather than keeping the caller's object.
     */
    public final void setMargins(final Insets margins) {
        margins.copyTo(this.margins);
        this.incrementVersion();
    }
    
    public final double getMarginLeft() {
        return this.margins.left;
    }
    
    public final double getMarginRight() {
        return this.margins.right;
    }
    
    public final double getMarginTop() {
        return this.margins.top;
    }
    
    public final double getMarginBottom() {
        return this.margins.bottom;
    }
    
    public final byte getWrapText() {
        return this.wrapText;
    }
    
    public final void setWrapText(final byte wrapText) {
        this.wrapText = wrapText;
        this.incrementVersion();
    }
    
    public final byte getAnchoringType() {
        return this.anchoringType;
    }
    
    public final void setAnchoringType(final byte anchoringType) {
        this.anchoringType = anchoringType;
        this.incrementVersion();
    }
    
    public final byte getAlignment() {
        return this.alignmentFormat.getValue();
    }
    
    /**
     * Bumps this object's counter as well as whatever the alignment holder records, so getVersion
     * moves by at least one.
     */
    public final void setAlignment(final byte b) {
        this.alignmentFormat.setValue(b);
        this.incrementVersion();
    }
    
    public final byte getCenterText() {
        return this.centerText;
    }
    
    public final void setCenterText(final byte centerText) {
        this.centerText = centerText;
        this.incrementVersion();
    }
    
    public final byte getVerticalType() {
        return this.verticalType;
    }
    
    /**
     * Clears the cached visible-formatting flag because a vertical type above 0 is one of its
     * inputs.
     */
    public final void setVerticalType(final byte verticalType) {
        this.verticalType = verticalType;
        this.incrementVersion();
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    public final byte getAutofitType() {
        return this.autofitType;
    }
    
    /**
     * Clears the cached flag because an autofit type of 1 is one of its inputs.
     */
    public final void setAutofitType(final byte autofitType) {
        this.autofitType = autofitType;
        this.incrementVersion();
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    public final int getColumnCount2() {
        return this.column_count;
    }
    
    /**
     * Clears the cached flag because a count above 1 is one of its inputs.
     */
    public final void setColumnCount(final int column_count) {
        this.column_count = column_count;
        this.incrementVersion();
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    public final double getColumnSpacing2() {
        return this.columnSpacing;
    }
    
    public final void setColumnSpacing(final double columnSpacing) {
        this.columnSpacing = columnSpacing;
        this.incrementVersion();
    }
    
    public final float getRotationAngle() {
        return this.rotationAngle;
    }
    
    public final void setRotationAngle(final float rotationAngle) {
        this.rotationAngle = rotationAngle;
        this.incrementVersion();
    }
    
    final FillFormatHolder getFillFormat() {
        return this.fillFormat;
    }
    
    final EffectListHolder getEffects() {
        return this.effects;
    }
    
    final TextStyle getTextStyle() {
        return this.textStyle;
    }
    
    /**
     * Same effect as setAutofitType, including clearing the cached flag.
     */
    final void setAutofitTypeInternal(final byte autofitType) {
        this.autofitType = autofitType;
        this.incrementVersion();
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    final byte getTextDirection() {
        return this.textDirection;
    }
    
    final void setTextDirection(final byte textDirection) {
        this.textDirection = textDirection;
        this.incrementVersion();
    }
    
    final byte getOverflowMode() {
        return this.overflowMode;
    }
    
    final void setOverflowMode(final byte overflowMode) {
        this.overflowMode = overflowMode;
        this.incrementVersion();
    }
    
    final AlignmentHolder getAlignmentFormat() {
        return this.alignmentFormat;
    }
    
    final float getLineSpacing() {
        return this.lineSpacing;
    }
    
    final void setLineSpacing(final float lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.incrementVersion();
    }
    
    final float getSpaceAfter() {
        return this.spaceAfter;
    }
    
    final void setSpaceAfter(final float spaceAfter) {
        this.spaceAfter = spaceAfter;
        this.incrementVersion();
    }
    
    final byte getTextAlignment() {
        return this.textAlignment;
    }
    
    final void setTextAlignment(final byte textAlignment) {
        this.textAlignment = textAlignment;
        this.incrementVersion();
    }
    
    final byte getTabStop() {
        return this.tabStop;
    }
    
    final void setTabStop(final byte tabStop) {
        this.tabStop = tabStop;
        this.incrementVersion();
    }
    
    final byte getIndentLevel() {
        return this.indentLevel;
    }
    
    final void setIndentLevel(final byte indentLevel) {
        this.indentLevel = indentLevel;
        this.incrementVersion();
    }
    
    final byte getLanguage() {
        return this.language;
    }
    
    final void setLanguage(final byte language) {
        this.language = language;
        this.incrementVersion();
    }
    
    final boolean isRightToLeft() {
        return this.rightToLeft;
    }
    
    final void setRightToLeft(final boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
        this.incrementVersion();
    }
    
    final byte getKerning() {
        return this.kerning;
    }
    
    final void setKerning(final byte kerning) {
        this.kerning = kerning;
        this.incrementVersion();
    }
    
    /**
     * Computes the flag only when the cache is empty: it starts at false and ORs in verticalType >
     * 0, column count > 1 and autofitType == 1. For example, verticalType -1, column count 2 and
     * autofitType -1 give true; all three unset give false.
     */
    final boolean hasVisibleFormatting() {
        if (!this.visibleFormatting.hasValue()) {
            // Seeding with false gives each following step a value, so each step takes its OR
            // branch and never the empty one.
            this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>(false);
            (this.visibleFormatting.hasValue() ? new com.aspose.slides.ms.System.Nullable<Boolean>(this.visibleFormatting.getValueOrDefault(boolean.class) || this.getVerticalType() > 0) : new com.aspose.slides.ms.System.Nullable<Boolean>()).copyTo(this.visibleFormatting);
            (this.visibleFormatting.hasValue() ? new com.aspose.slides.ms.System.Nullable<Boolean>(this.visibleFormatting.getValueOrDefault(boolean.class) || this.getColumnCount2() > 1) : new com.aspose.slides.ms.System.Nullable<Boolean>()).copyTo(this.visibleFormatting);
            (this.visibleFormatting.hasValue() ? new com.aspose.slides.ms.System.Nullable<Boolean>(this.visibleFormatting.getValueOrDefault(boolean.class) || this.getAutofitType() == 1) : new com.aspose.slides.ms.System.Nullable<Boolean>()).copyTo(this.visibleFormatting);
        }
        // getValue is safe here because the branch above leaves the cache holding a value whenever
        // it was empty.
        return this.visibleFormatting.getValue();
    }
    
    /**
     * Restores defaults by building a fresh instance with the no-argument constructor and copying
     * its values in, so the unset markers are defined in one place.
     */
    final void reset() {
        final TextFrameFormatData textFrameFormatData = new TextFrameFormatData();
        // The holders are refilled with copyFrom, so objects that share them see the reset too.
        this.threeDFormat.copyFrom(textFrameFormatData.getThreeDFormat());
        this.textStyle.copyFrom(textFrameFormatData.getTextStyle());
        // A new Insets replaces the old one, so a reference obtained earlier from getMargins no
        // longer reflects this object.
        this.margins = new Insets(Double.NaN);
        this.wrapText = textFrameFormatData.getWrapText();
        this.anchoringType = textFrameFormatData.getAnchoringType();
        this.centerText = textFrameFormatData.getCenterText();
        this.verticalType = textFrameFormatData.getVerticalType();
        this.autofitType = textFrameFormatData.getAutofitType();
        this.rotationAngle = textFrameFormatData.getRotationAngle();
        this.alignmentFormat.copyFrom(textFrameFormatData.getAlignmentFormat());
        this.column_count = textFrameFormatData.getColumnCount2();
        this.columnSpacing = textFrameFormatData.getColumnSpacing2();
        this.textDirection = textFrameFormatData.getTextDirection();
        this.lineSpacing = textFrameFormatData.getLineSpacing();
        this.spaceAfter = textFrameFormatData.getSpaceAfter();
        this.textAlignment = textFrameFormatData.getTextAlignment();
        this.overflowMode = textFrameFormatData.getOverflowMode();
        this.tabStop = textFrameFormatData.getTabStop();
        this.indentLevel = textFrameFormatData.getIndentLevel();
        this.language = textFrameFormatData.getLanguage();
        this.rightToLeft = textFrameFormatData.isRightToLeft();
        this.kerning = textFrameFormatData.getKerning();
        this.getEffects().copyFrom(textFrameFormatData.getEffects());
        // Left empty rather than copied from the template, so the next hasVisibleFormatting call
        // recomputes it.
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
        // The bump comes after every field is written, so a reader that sees the new version sees
        // the reset values.
        this.incrementVersion();
    }
    
    /**
     * Full overwrite from a TextFrameFormat: unset markers in the source replace values set here,
     * unlike copyFromInterface, which merges.
     */
    final void copyFrom(final TextFrameFormat textFrameFormat) {
        this.threeDFormat.copyFrom(textFrameFormat.getThreeDFormat());
        this.textStyle.copyFrom(textFrameFormat.getTextStyleData());
        // The static getInsets call supplies the source margins, and copyTo writes them into this
        // object's own Insets.
        Insets sourceMargins = TextFrameFormat.getInsets((ITextFrameFormat)textFrameFormat);
        sourceMargins.copyTo(this.margins);
        this.wrapText = textFrameFormat.getWrapText();
        this.anchoringType = textFrameFormat.getAnchoringType();
        this.centerText = textFrameFormat.getCenterText();
        this.verticalType = textFrameFormat.getTextVerticalType();
        this.autofitType = textFrameFormat.getAutofitType();
        this.rotationAngle = textFrameFormat.getRotationAngle();
        this.alignmentFormat.copyFrom(textFrameFormat.getAlignmentHolder());
        this.column_count = textFrameFormat.getColumnCount();
        this.columnSpacing = textFrameFormat.getColumnSpacing();
        this.textDirection = textFrameFormat.getTextDirection();
        this.lineSpacing = textFrameFormat.getLineSpacing();
        this.spaceAfter = textFrameFormat.getSpaceAfter();
        this.textAlignment = textFrameFormat.getTextAlignment();
        this.overflowMode = textFrameFormat.getOverflowMode();
        this.tabStop = textFrameFormat.getTabStop();
        this.indentLevel = textFrameFormat.getIndentLevel();
        this.language = textFrameFormat.getLanguage();
        this.rightToLeft = textFrameFormat.isRightToLeft();
        this.kerning = textFrameFormat.getKerning();
        this.getEffects().copyFrom(textFrameFormat.getEffectListHolder());
        this.incrementVersion();
        // Cleared after the copy because verticalType, column count and autofitType may all have
        // changed.
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    /**
     * Merges rather than overwrites: each setting is taken only when the source has it set, so a
     * source wrapText of -1 leaves a local value of 1 in place. The argument is cast to
     * TextFrameFormat and its text style to TextStyle, so any other ITextFrameFormat
     * implementation throws ClassCastException.
     */
    final void copyFromInterface(final ITextFrameFormat textFrameFormat) {
        this.threeDFormat.copyFrom(textFrameFormat.getThreeDFormat());
        // mergeFrom instead of the copyFrom used for the 3D holder, so style values set only here
        // can survive.
        this.textStyle.mergeFrom((TextStyle)textFrameFormat.getTextStyle());
        // Each margin side is handled alone; a side is copied only when its comparison with NaN,
        // the unset marker, fails.
        if (!Equality.doublesEqual(textFrameFormat.getMarginLeft(), Double.NaN)) {
            this.margins.left = textFrameFormat.getMarginLeft();
        }
        if (!Equality.doublesEqual(textFrameFormat.getMarginRight(), Double.NaN)) {
            this.margins.right = textFrameFormat.getMarginRight();
        }
        if (!Equality.doublesEqual(textFrameFormat.getMarginTop(), Double.NaN)) {
            this.margins.top = textFrameFormat.getMarginTop();
        }
        if (!Equality.doublesEqual(textFrameFormat.getMarginBottom(), Double.NaN)) {
            this.margins.bottom = textFrameFormat.getMarginBottom();
        }
        if (textFrameFormat.getWrapText() != -1) {
            this.wrapText = textFrameFormat.getWrapText();
        }
        if (textFrameFormat.getAnchoringType() != -1) {
            this.anchoringType = textFrameFormat.getAnchoringType();
        }
        if (textFrameFormat.getCenterText() != -1) {
            this.centerText = textFrameFormat.getCenterText();
        }
        if (textFrameFormat.getTextVerticalType() != -1) {
            this.verticalType = textFrameFormat.getTextVerticalType();
        }
        if (textFrameFormat.getAutofitType() != -1) {
            this.autofitType = textFrameFormat.getAutofitType();
        }
        if (!Equality.floatsEqual(textFrameFormat.getRotationAngle(), Float.NaN)) {
            this.rotationAngle = textFrameFormat.getRotationAngle();
        }
        // The alignment holder is copied whole, but only when its value is not the -1 unset
        // marker.
        if (((TextFrameFormat)textFrameFormat).getAlignmentHolder().getValue() != -1) {
            this.alignmentFormat.copyFrom(((TextFrameFormat)textFrameFormat).getAlignmentHolder());
        }
        // Zero is the unset marker for the column count, so a source with 0 never clears a count
        // set here.
        if (((TextFrameFormat)textFrameFormat).getColumnCount() != 0) {
            this.column_count = ((TextFrameFormat)textFrameFormat).getColumnCount();
        }
        if (!Equality.doublesEqual(((TextFrameFormat)textFrameFormat).getColumnSpacing(), Double.NaN)) {
            this.columnSpacing = ((TextFrameFormat)textFrameFormat).getColumnSpacing();
        }
        if (((TextFrameFormat)textFrameFormat).getTextDirection() != -1) {
            this.textDirection = ((TextFrameFormat)textFrameFormat).getTextDirection();
        }
        if (!Equality.floatsEqual(((TextFrameFormat)textFrameFormat).getLineSpacing(), Float.NaN)) {
            this.lineSpacing = ((TextFrameFormat)textFrameFormat).getLineSpacing();
        }
        if (!Equality.floatsEqual(((TextFrameFormat)textFrameFormat).getSpaceAfter(), Float.NaN)) {
            this.spaceAfter = ((TextFrameFormat)textFrameFormat).getSpaceAfter();
        }
        if (((TextFrameFormat)textFrameFormat).getTextAlignment() != -1) {
            this.textAlignment = ((TextFrameFormat)textFrameFormat).getTextAlignment();
        }
        if (((TextFrameFormat)textFrameFormat).getOverflowMode() != -1) {
            this.overflowMode = ((TextFrameFormat)textFrameFormat).getOverflowMode();
        }
        if (((TextFrameFormat)textFrameFormat).getTabStop() != -1) {
            this.tabStop = ((TextFrameFormat)textFrameFormat).getTabStop();
        }
        if (((TextFrameFormat)textFrameFormat).getIndentLevel() != -1) {
            this.indentLevel = ((TextFrameFormat)textFrameFormat).getIndentLevel();
        }
        if (((TextFrameFormat)textFrameFormat).getLanguage() != -1) {
            this.language = ((TextFrameFormat)textFrameFormat).getLanguage();
        }
        // Only true is copied, so a source with false never clears a true set here.
        if (((TextFrameFormat)textFrameFormat).isRightToLeft()) {
            this.rightToLeft = ((TextFrameFormat)textFrameFormat).isRightToLeft();
        }
        if (((TextFrameFormat)textFrameFormat).getKerning() != -1) {
            this.kerning = ((TextFrameFormat)textFrameFormat).getKerning();
        }
        // Effects are copied only when the source holder has a value.
        if (((TextFrameFormat)textFrameFormat).getEffectListHolder().getValue() != null) {
            this.getEffects().copyFrom(((TextFrameFormat)textFrameFormat).getEffectListHolder().getValue());
        }
        this.incrementVersion();
        // Cleared because the merge may have changed any of the three inputs of the cached flag.
        this.visibleFormatting = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }
    
    /**
     * True when the listed byte settings are -1, rotation and all four margins are NaN, and the
     * effects list is empty. Column count, column spacing, line spacing, space after, indent
     * level, right-to-left, text style, alignment and 3D are not checked, so a column count of 3
     * with everything else unset still counts as default.
     */
    final boolean isDefault() {
        if (this.anchoringType == -1 && this.centerText == -1 && this.verticalType == -1 && com.aspose.slides.ms.System.SingleUtils.isNaN(this.rotationAngle) && this.overflowMode == -1 && this.textAlignment == -1 && this.tabStop == -1 && this.language == -1 && this.kerning == -1 && this.wrapText == -1 && this.autofitType == -1 && com.aspose.slides.ms.System.DoubleUtils.isNaN(this.margins.top) && com.aspose.slides.ms.System.DoubleUtils.isNaN(this.margins.right) && com.aspose.slides.ms.System.DoubleUtils.isNaN(this.margins.bottom) && com.aspose.slides.ms.System.DoubleUtils.isNaN(this.margins.left) && this.getEffects().isEmpty()) {
            return true;
        }
        return false;
    }
    
    /**
     * Adds the local counter to the text style, alignment, effects and 3D versions, masking each
     * term and partial sum to 32 bits so the total wraps. For example, a local counter of
     * 0xFFFFFFFF plus a text style version of 2, with the rest 0, gives 1.
     */
    final long getVersion() {
        return ((((this.version & 0xFFFFFFFFL) + (this.textStyle.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.alignmentFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.effects.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (this.threeDFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }
    
    /**
     * Increments the long counter; getVersion uses only its low 32 bits.
     */
    final void incrementVersion() {
        ++this.version;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Compares against a TextFrameFormat, not another TextFrameFormatData; a
        // non-TextFrameFormat argument returns false when tryCast yields null.
        final TextFrameFormat textFrameFormat = com.aspose.slides.internal.types.TypeHelper.tryCast(o, TextFrameFormat.class);
        if (textFrameFormat == null) {
            return false;
        }
        // The 3D holder and the fill value are compared by reference, and the byte settings are
        // widened to float so one floatsEqual helper serves them.
        if (com.aspose.slides.ms.System.Nullable.notEquals(this.getFillFormat().getState(), textFrameFormat.getFillFormatHolder().getState()) || this.threeDFormat != textFrameFormat.getThreeDFormat() || this.getFillFormat().getValue() != textFrameFormat.getFillFormatHolder().getValue() || !Equality.floatsEqual((float)this.getOverflowMode(), textFrameFormat.getOverflowMode()) || !Equality.floatsEqual((float)this.getTabStop(), textFrameFormat.getTabStop()) || !Equality.floatsEqual(this.getLineSpacing(), textFrameFormat.getLineSpacing()) || !Equality.floatsEqual(this.getSpaceAfter(), textFrameFormat.getSpaceAfter()) || !Equality.floatsEqual((float)this.getTextAlignment(), textFrameFormat.getTextAlignment()) || !Equality.floatsEqual((float)this.getIndentLevel(), textFrameFormat.getIndentLevel()) || !Equality.floatsEqual((float)this.getLanguage(), textFrameFormat.getLanguage()) || !Equality.objectsEqual(this.isRightToLeft(), textFrameFormat.isRightToLeft()) || !Equality.floatsEqual((float)this.getKerning(), textFrameFormat.getKerning()) || !Equality.objectsEqual(this.getTextStyle(), textFrameFormat.getTextStyleData()) || !Equality.objectsEqual(this.getAlignmentFormat(), textFrameFormat.getAlignmentHolder())) {
            return false;
        }
        // Margins, column spacing and rotation go through the double and float equality helpers,
        // so their handling of NaN decides whether two unset values match.
        if (!Equality.doublesEqual(this.getMarginLeft(), textFrameFormat.getMarginLeft()) || !Equality.doublesEqual(this.getMarginTop(), textFrameFormat.getMarginTop()) || !Equality.doublesEqual(this.getMarginRight(), textFrameFormat.getMarginRight()) || !Equality.doublesEqual(this.getMarginBottom(), textFrameFormat.getMarginBottom()) || !Equality.floatsEqual((float)this.getWrapText(), textFrameFormat.getWrapText()) || !Equality.floatsEqual((float)this.getAnchoringType(), textFrameFormat.getAnchoringType()) || !Equality.floatsEqual((float)this.getCenterText(), textFrameFormat.getCenterText()) || !Equality.floatsEqual((float)this.getVerticalType(), textFrameFormat.getTextVerticalType()) || !Equality.floatsEqual((float)this.getAutofitType(), textFrameFormat.getAutofitType()) || !Equality.floatsEqual((float)this.getColumnCount2(), textFrameFormat.getColumnCount()) || !Equality.doublesEqual(this.getColumnSpacing2(), textFrameFormat.getColumnSpacing()) || !Equality.floatsEqual(this.getRotationAngle(), textFrameFormat.getRotationAngle())) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Uses Object's identity-based hash.
        return super.hashCode();
    }
}
