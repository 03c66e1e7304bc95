/*
 * Holds the resolved text-run formatting that layout and drawing read: font arguments, fill and
 * line formats, escapement, caps, strikethrough, spacing, shadow, glow and reflection effects, and
 * the font face built from them. One constructor builds it from a presentation with a given dpi.
 * The other builds it from a portion's effective format at a dpi of 72, setting the fill and line
 * formats, the effects and the geometry frame. getFont creates the font face on first use and
 * caches it. setName and withHeight clear that cache when the name or height changes. copyDeep
 * copies the mutable formats and keeps the cached face shared.
 */
package com.aspose.slides;

import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.drawing.InstalledFont;
import com.aspose.slides.internal.errors.ExceptionHandler;
import com.aspose.slides.internal.hashing.HashCode;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.Floats;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringUtils;

final class TextParam implements IGenericCloneable, Cloneable  {

    /**
     * Value-style bundle of the font properties that pick a face. TextParam keeps its own copy
     * through CloneTo, so changes to the caller's instance do not reach it.
     */
    public static class FontArgs extends Struct<FontArgs> {

        public String Name;

        public float Height;

        public boolean Bold;

        public boolean Italic;

        public boolean Underline;

        /**
         * Height is taken from the portion format only while it is still NaN, so a height already
         * set is kept. Bold and Italic are always overwritten when a format is given.
         */
        public final void set(DefaultPortionFormat portionFormat, String defaultFontName) {
            if (portionFormat != null) {
                if (Floats.isNaN(this.Height)) {
                    this.Height = portionFormat.getFontHeight();
                }

                this.Bold = portionFormat.getFontBold();
                this.Italic = portionFormat.getFontItalic();
            }

            // Arial Black is not marked bold when no default font name is given.
            if (defaultFontName == null && "arial black".equals(StringUtils.toLower(Name))) {
                Bold = false;
            }
        }

        @Override
        public void CloneTo(FontArgs clone) {
            clone.Name = this.Name;
            clone.Height = this.Height;
            clone.Bold = this.Bold;
            clone.Italic = this.Italic;
            clone.Underline = this.Underline;
        }

        @Override
        public FontArgs Clone() {
            FontArgs clone = new FontArgs();
            CloneTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return Clone();
        }

        /**
         * Height is compared with ==, so a NaN Height never matches another instance. A NaN Height
         * only compares equal when both sides are the same reference, through the check in equals.
         */
        private boolean matches(FontArgs value) {
            return ObjectHelper.areEqual(value.Name, this.Name) &&
                    value.Height == this.Height &&
                    value.Bold == this.Bold &&
                    value.Italic == this.Italic &&
                    value.Underline == this.Underline;
        }

        @Override
        public int hashCode() {
            return HashCode.combine(this.Name, this.Height, this.Bold, this.Italic, this.Underline);
        }

        /**
         * Returns false for null or for a non-FontArgs object, returns true for the same
         * reference, and otherwise compares all five fields through matches.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals((Object) null, obj))
                return false;
            if (ObjectHelper.referenceEquals(this, obj))
                return true;

            FontArgs value = (FontArgs)((obj instanceof FontArgs) ? obj : null);
            if (value == (FontArgs) null)
                return false;

            return matches(value);
        }

        /**
         * The call is made through value1, so value1 must not be null, while value2 may be null
         * and then gives false.
         */
        public static boolean equals(FontArgs value1, FontArgs value2) {
            return value1.equals(value2);
        }
    }

    /**
     * This form leaves portion, slide, the line format, the effects and the charset data unset.
     * Methods that walk them, such as usesMinorFont and hasFontScaleAutofit, need the other
     * constructor.
     */
    public TextParam(Presentation presentation, float dpi, FontArgs fontArgs) {
        fontArgs.CloneTo(this.font);
        this.hasShadow = false;
        this.escapement = 0;
        this.fillFormatEffective = new ShapeFill(com.aspose.slides.internal.drawing.ArgbColor.defaultColor().copy());
        this.fontProvider = presentation.getFontProvider();
        this.defaultFontName = presentation.getLoadOptions().getDefaultRegularFont();
        this.originalName = fontArgs.Name;
        this.dpi = dpi;
        com.aspose.slides.internal.drawing.ArgbColor.initialColor().copyTo(this.matrix);
    }

    /**
     * The fields are filled in a set order, and the font check comes last because getFont reads
     * name, charset, pitch family, escapement and cap type.
     */
    public TextParam(Portion portion, DefaultPortionFormat defPortionFormat, FontArgs fontArgs,
                     byte charset, byte pitchFamily, byte[] panose, String defaultFontName,
                     ColorSpaceUtil size, BaseSlide slide, LayoutContext layoutContext, byte textVerticalType)
    {
        fontArgs.CloneTo(this.font);
        this.hasShadow = false;
        this.escapement = 0;
        this.fillFormatEffective = new ShapeFill(com.aspose.slides.internal.drawing.ArgbColor.defaultColor().copy());
        this.portion = portion;
        this.fontProvider = slide.getParentPresentation().getFontProvider();
        this.dpi = 72.0f;
        this.originalName = fontArgs.Name;
        this.defaultFontName = defaultFontName;
        this.charset = charset;
        // Masking widens the signed byte to the range 0–255, so a pitch family byte of -128 is
        // stored as 128.
        this.pitchFamily = pitchFamily & (int)(255L);
        this.panose = panose;
        this.textVerticalType = textVerticalType;

        // insets keeps its own copy of size, and the same width and height size the frame below.
        size.copyTo(this.insets);
        this.portionFormatEffective = defPortionFormat;
        if (defPortionFormat != null)
        {
            this.spacing = defPortionFormat.getSpacing();
            this.capType = defPortionFormat.getTextCapType();
            // The value is nudged 0.001 away from zero before rounding, so a half value rounds
            // outward: 2.5 becomes 2.501 and gives 3, and -2.5 gives -3.
            this.escapement = Operators.toShort((Object)(double)MathUtils.round(defPortionFormat.getEscapement() +
                            (defPortionFormat.getEscapement() >= 0.0f ? 0.001f : -0.001f)), 14);
            // The fill and line contexts get a frame at the origin with the text size, and each
            // context gets its own cloneT copy.
            final ShapeFrame frame = new ShapeFrame(0, 0, size.width, size.height, (byte)0, (byte)0, 0);
            this.fillFormatEffective = ShapeFill.create(new FillContext(frame.cloneT(), null, null, slide, layoutContext), defPortionFormat.getFillFormat(), (byte)1, null);
            this.lineFormatEffective = new BorderFormat(new FillContext(frame.cloneT(), null, null, slide, layoutContext), defPortionFormat.getLineFormat(), 0);
            // Only a positive type replaces the default 0, so a zero or negative type from the
            // format leaves strikethrough at 0.
            if (defPortionFormat.getStrikethroughType() > 0) {
                this.strikethroughType = defPortionFormat.getStrikethroughType();
            }
            outerShadowEffect = defPortionFormat.getEffectFormat().getOuterShadowEffect();
            inheritedOuterShadowEffect = defPortionFormat.inheritedFormat.getOuterShadowEffect();
            reflectionEffect = defPortionFormat.getEffectFormat().getReflectionEffect();

            glowEffect = defPortionFormat.getEffectFormat().getGlowEffect();
            inheritedGlowEffect = defPortionFormat.inheritedFormat.getGlowEffect();
            innerShadowEffect = defPortionFormat.getEffectFormat().getInnerShadowEffect();

            // findParent reports its result through the one-element array, which stays null when
            // the portion has no GroupShape ancestor.
            GroupShape[] groupShapes = {null};
            ComponentLocator.findParent(GroupShape.class, portion, groupShapes);
            GroupShape gs = groupShapes[0];
            IEffectFormatEffectiveData gsEf = gs != null ? gs.getEffectFormat().getEffective() : null;

            // multipleShapes is set here only when the enclosing group also has an outer shadow
            // and holds more than one shape.
            if (outerShadowEffect != null || inheritedOuterShadowEffect != null) {
                hasShadow = outerShadowEffect != null || inheritedOuterShadowEffect != null;
                hasShadow = true;
                // If grouped shapes contains more than 1 shape
                if (gsEf != null && gsEf.getOuterShadowEffect() != null)
                    multipleShapes = gs.getShapes().size() > 1;
            }

            // Glow follows the same rule, and because it is checked second it can overwrite the
            // value the shadow check set.
            if ((glowEffect != null || inheritedGlowEffect != null) && gsEf != null && gsEf.getGlowEffect() != null)
                multipleShapes = gs.getShapes().size() > 1;

            // With geometry, reflection comes from the inherited format instead of the own one,
            // and the frame comes from the parent GeometryShape, which must exist because its
            // geometry is read without a null check.
            if (defPortionFormat.usesGeometry) {
                this.reflectionEffect = defPortionFormat.inheritedFormat.getReflectionEffect();

                GeometryShape[] geometryShapes = {null};
                ComponentLocator.findParent(GeometryShape.class, portion, geometryShapes);

                GeometryShape geometryShape = geometryShapes[0];
                this.shapeFrame = geometryShape.getGeometry().getFrame();
                this.hasGeometry = true;
            }
        }
        this.slide = slide;

        // Only a layout context checks whether the font needs a fallback.
        if (layoutContext != null && layoutContext.isLayoutMode()) {
            // Calling getFont here also fills the font cache. needsFallback is set only when the
            // face's source font is reported missing.
            final FormatInfo formatInfo = this.getFont();
            if (formatInfo != (FormatInfo)null && formatInfo.getFontMetrics().getSourceFont().isMissing()) {
                this.needsFallback = true;
            }
        }
    }

    public final byte getVerticalType() {
        return textVerticalType;
    }

    public final short getEscapement() {
        return escapement;
    }

    public final ShapeFill getFillFormatEffective() {
        return fillFormatEffective;
    }

    public final void setFillFormatEffective(ShapeFill value) {
        fillFormatEffective = value;
    }

    public final BorderFormat getLineFormatEffective() {
        return lineFormatEffective;
    }

    public final com.aspose.slides.internal.drawing.ArgbColor getFillColor() {
        return fillFormatEffective.getForeColor();
    }

    /**
     * This replaces the whole fill with a new ShapeFill of a copy of the color, so any gradient or
     * pattern fill set before is dropped.
     */
    public final void setFillColor(com.aspose.slides.internal.drawing.ArgbColor value) {
        this.fillFormatEffective = new ShapeFill(value.copy());
    }

    /**
     * The portion's own outer shadow takes priority over the inherited one. With neither, a fresh
     * copy of the default color is returned.
     */
    public final com.aspose.slides.internal.drawing.ArgbColor getShadowColor() {
        com.aspose.slides.internal.drawing.ArgbColor shadowFillColor;

        if (this.outerShadowEffect != null)
            shadowFillColor = ((ShadowEffectSource) this.outerShadowEffect).getColor();
        else if (this.inheritedOuterShadowEffect != null)
            shadowFillColor = ((ShadowEffectSource) this.inheritedOuterShadowEffect).getColor();
        else
            shadowFillColor = com.aspose.slides.internal.drawing.ArgbColor.defaultColor().copy();

        return shadowFillColor;
    }

    public final com.aspose.slides.internal.drawing.ArgbColor getTextColor() {
        return getFillColor();
    }

    public final boolean isBold() {
        return font.Bold;
    }

    public final boolean isItalic() {
        return font.Italic;
    }

    public final boolean hasShadow() {
        return hasShadow;
    }

    private boolean flagged;

    final boolean isFlagged() {
        return flagged;
    }

    final void setFlagged(boolean value) {
        this.flagged = value;
    }

    public final boolean isUnderline() {
        return font.Underline;
    }

    public final byte getCapType() {
        return capType;
    }

    /**
     * Debug-asserts that the value is not -1. The constructors never store -1, but
     * setStrikethroughType accepts any value.
     */
    public final byte getStrikethroughType() {
        Debug.assertTrue(strikethroughType != -1);
        return strikethroughType;
    }

    public final void setStrikethroughType(byte value) {
        strikethroughType = value;
    }

    public final short getScaledHeight() {
        return Operators.toShort((float) font.Height, 13);
    }

    public final float getHeight() {
        return font.Height;
    }

    public final float getSpacing() {
        return spacing;
    }

    public final void setSpacing(float value) {
        spacing = value;
    }

    public final String getName() {
        return font.Name;
    }

    /**
     * The cached face is cleared only when the name actually changes, so setting the same name
     * keeps the cache.
     */
    public final void setName(String value) {
        if (!StringUtils.areEqual(font.Name, value)) {
            cachedFont = null;
        }

        font.Name = value;
    }

    public final byte getCharset() {
        return charset;
    }

    public final int getPitchFamily() {
        return pitchFamily;
    }

    public final byte[] getPanose() {
        return panose;
    }

    public final float[] getCharWidths() {
        return charWidths;
    }

    public final void setCharWidths(float[] value) {
        charWidths = value;
    }

    public final Nullable<Boolean> getFlagsA() {
        return flagsA;
    }

    /**
     * The value is copied into the existing flagsA holder, and the reference is not replaced.
     */
    public final void copyFlagsA(Nullable<Boolean> data) {
        data.copyTo(flagsA);
    }

    public final Nullable<Boolean> getFlagsB() {
        return flagsB;
    }

    public final void copyFlagsB(Nullable<Boolean> data) {
        data.copyTo(flagsB);
    }

    public final TextParam duplicate() {
        return (TextParam)this.copyDeep();
    }

    /**
     * A different height gives a deep copy with the cache cleared so that getFont rebuilds at the
     * new size. An equal height gives a plain duplicate that keeps sharing the cached face.
     */
    public final TextParam withHeight(float height) {
        if (font.Height != height) {
            TextParam tp = (TextParam)this.copyDeep();
            tp.font.Height = height;
            tp.cachedFont = null;
            return tp;
        } else {
            return this.duplicate();
        }
    }

    public Portion portion;

    public DefaultPortionFormat portionFormatEffective;

    public ColorSpaceUtil insets = new ColorSpaceUtil();

    private FontArgs font = new FontArgs();

    private boolean hasShadow;

    private byte capType = (byte)(0);

    private FormatInfo cachedFont = (FormatInfo)null;
    private short escapement;
    private BorderFormat lineFormatEffective;
    private ShapeFill fillFormatEffective;
    private float spacing = 0;
    private byte strikethroughType = (byte)(0);
    final String defaultFontName;
    private byte charset;
    private byte textVerticalType;
    private float[] charWidths;
    public final com.aspose.slides.internal.drawing.ArgbColor matrix = new com.aspose.slides.internal.drawing.ArgbColor();
    private int pitchFamily;
    private byte[] panose;
    private Nullable<Boolean> flagsA = new Nullable<Boolean>();
    private Nullable<Boolean> flagsB = new Nullable<Boolean>();
    /**
     * NaN marks a length that has not yet been set through setCachedLength.
     */
    private float cachedLength = (float)(Float.NaN);
    private final FontProvider fontProvider;
    /**
     * Both constructors overwrite this default: the presentation constructor with its argument and
     * the portion constructor with 72.
     */
    private float dpi = 576.0f;
    private String originalName;
    private boolean hidden;

    final float getCachedLength() {
        return this.cachedLength;
    }

    final void setCachedLength(float value) {
        this.cachedLength = value;
    }

    final String getOriginalName() {
        return originalName;
    }

    /**
     * Returns false while originalName is null, so a TextParam without a recorded original never
     * reports a change.
     */
    final boolean hasNameChanged()
    {
        return originalName != null && !StringUtils.areEqual(originalName, font.Name);
    }

    /**
     * The current name is recorded before setName runs, so restoreOriginalName returns to the name
     * in use at the time of this call.
     */
    final void renameKeepingOriginal(String newName) {
        originalName = font.Name;
        setName(newName);
    }

    final void restoreOriginalName() {
        setName(originalName);
    }

    /**
     * The face is built once and reused until setName or withHeight clears it. The pixel size
     * comes from toPixels(dpi), and the style comes from FontStyleResolver applied to the style
     * flags.
     */
    final FormatInfo getFont() {
        if (cachedFont == (FormatInfo)null) {
            final float pixelSize = this.toPixels(dpi);
            // The underline argument comes from cap type 1, not from font.Underline, and the
            // Underline flag only enters through the style flags.
            final boolean underline = capType == 1;
            try {
                this.cachedFont = fontProvider.getFontFace(this.getName(), this.charset, this.pitchFamily, pixelSize, FontStyleResolver.resolveStyle(this.getName(), getStyleFlags()), underline);
            } catch (RuntimeException ex) {
                ExceptionHandler.handle(ex);
                // On a runtime failure the face is rebuilt as Arial with the unresolved style
                // flags. An exception from this second call is not caught.
                this.cachedFont = fontProvider.getFontFace("Arial", this.charset, this.pitchFamily, pixelSize, this.getStyleFlags(), underline);
            }
        }
        return this.cachedFont;
    }

    final boolean isHidden() {
        return hidden;
    }

    final void setHidden(boolean value) {
        this.hidden = value;
    }

    final boolean hasFont(String name) {
        return fontProvider.findFont(name) != null;
    }

    /**
     * Height in points is scaled by 1.2 to give a line and converted at 72 per inch. For example,
     * 18 pt at 72 dpi gives 21.6.
     */
    final float getLineHeight() {
        return this.getHeight() * 1.2f * dpi / 72.0f;
    }

    final float getPixelSize() {
        return toPixels(dpi);
    }

    /**
     * Text with a nonzero escapement (superscript or subscript) is scaled to 0.66 of its height,
     * and the result is converted at 96 per inch. For example, 18 at 576 dpi gives 108, or 71.28
     * with an escapement.
     */
    final float toPixels(float dpi) {
        float ratio = this.getEscapement() == 0 ? 1f : 0.66f;

        return this.getHeight() * ratio * dpi / 96.0f;
    }

    /**
     * Returns half of the line height scaled by ascent over em height. When both the named font
     * and Arial fail to load, it falls back to half the cached face's metric height.
     */
    final float getBaselineOffset() {
        InstalledFont installedFont;

        try {
            installedFont = new InstalledFont(getName());
        } catch (RuntimeException e) {
            ExceptionHandler.handle(e);
            try {
                installedFont = new InstalledFont("Arial");
            } catch (RuntimeException e2) {
                ExceptionHandler.handle(e2);
                return getFont().getFontMetrics().getHeight() / 2.0f;
            }
        }

        int style = getStyleFlags();
        float result = this.getLineHeight() * installedFont.getAscent(style) /
                installedFont.getEmHeight(style);
        installedFont.dispose();

        return result / 2.0f;
    }

    /**
     * Builds a bit set with bold as 1, italic as 2 and underline as 4, so bold plus underline
     * gives 5.
     */
    final int getStyleFlags() {
        int style = 0;

        if (this.isBold()) {
            style |= 0x1;
        }

        if (this.isItalic()) {
            style |= 0x2;
        }

        if (this.isUnderline()) {
            style |= 0x4;
        }

        return style;
    }

    final boolean hasReflection() {
        return reflectionEffect != null;
    }

    final boolean hasGlow() {
        return glowEffect != null || inheritedGlowEffect != null;
    }

    final boolean hasInnerShadow() {
        return innerShadowEffect != null;
    }

    final boolean hasOuterShadow() {
        return inheritedOuterShadowEffect != null;
    }

    final boolean hasMultipleShapes() {
        return multipleShapes;
    }

    /**
     * This method reads slide, so it needs the portion constructor.
     */
    final boolean usesMinorFont() {
        return ((Fonts)slide.getPresentation().getMasterTheme().getFontScheme().getMinor()).isDefined();
    }

    private boolean needsFallback;
    final boolean isFallbackNeeded() {
        return needsFallback;
    }

    /**
     * True only for autofit type 1 with a font scale that differs from 1 by more than 1e-6. It
     * reads portion's parent chain, so portion must be set.
     */
    final boolean hasFontScaleAutofit() {
        final float oneOverHundred = 1e-06f;
        final TextFrameFormatData prop = portion.getParentParagraph().getParentCollection().getParentTextFrame().getTextFrameFormatInternal().getEffectiveData();
        return prop.getAutofitType() == 1 && MathUtils.abs(prop.getFontScale() - 1.0f) > oneOverHundred;
    }

    /**
     * super.clone copies the fields shallowly. The line and fill formats, font arguments, both
     * flag holders and the insets are then replaced with copies. portion, slide, the effect
     * references and the charWidths array stay shared with the original.
     */
    protected Object copyDeep() {
        try {
            TextParam clone = (TextParam)super.clone();
            if (lineFormatEffective != null)
                clone.lineFormatEffective = this.lineFormatEffective.duplicate();
            if (this.fillFormatEffective != null)
                clone.fillFormatEffective = this.fillFormatEffective.duplicate();
            if (font != null)
                clone.font = this.font.Clone();
            // The cached face is shared on purpose, because the copy has the same name and height
            // until one of the cache-clearing setters changes them.
            if (cachedFont != null)
                clone.cachedFont = cachedFont;
            // A null originalName is copied as null.
            clone.originalName = originalName;
            if (flagsA != null)
                clone.flagsA = flagsA.copy();
            if (flagsB != null)
                clone.flagsB = flagsB.copy();
            if (insets != null)
                clone.insets = insets.duplicate();

            return clone;
        } catch (CloneNotSupportedException e) {
            // TextParam implements Cloneable, so this path is only a guard that wraps the checked
            // exception.
            throw new IllegalStateException((Throwable)e);
        }
    }

    @Override
    public Object cloneT() {
        return duplicate();
    }

    ShapeFrame shapeFrame;
    IReflectionEffectiveData reflectionEffect;

    IGlowEffectiveData glowEffect;
    IOuterShadowEffectiveData outerShadowEffect;
    IOuterShadowEffectiveData inheritedOuterShadowEffect;
    IGlowEffectiveData inheritedGlowEffect;
    IInnerShadowEffectiveData innerShadowEffect;
    /**
     * Set only in the portion constructor, from the group shape checks for shadow and glow.
     */
    private boolean multipleShapes;

    boolean hasGeometry;
    IBaseSlide slide;
}
