/*
 * Holds the character-level formatting of a text run. Tri-state and small enumerated settings are
 * packed into one int bitfield in which 0 means undefined, numeric settings use NaN for unset, and
 * language ids and fonts use null. Fonts are kept as integer handles from a font registry looked
 * up through the parent in the constructor. Each change bumps a version counter, and
 * computeVersion adds that counter to the versions of the six owned sub-format objects. The merge
 * and copy methods move only defined values between this object, portion formats and effective
 * data, while isNonDefault caches part of its answer until a setter for one of its inputs clears
 * the cache.
 */
package com.aspose.slides;

abstract class AbstractPortionFormat {
    // Bit layout for flags (each field stores its value + 1, so 0 means undefined):
    //   bits  0-1:   font bold
    //   bits  2-3:   font italic
    //   bits  4-5:   kumimoji
    //   bits  6-7:   normalise height
    //   bits  8-9:   proof disabled
    //   bits 10-14:  font underline (5 bits)
    //   bits 15-16:  text cap type
    //   bits 17-18:  strikethrough type
    //   bit  19:     single flag bit, set by default
    //   bits 20-21:  hard underline line
    //   bits 22-23:  hard underline fill

    private int flags = (1 << 19);

    /**
     * Font handles returned by the font registry; the getters use only the low 16 bits of the
     * stored integer when looking the font up again.
     */
    private com.aspose.slides.ms.System.Nullable<Integer> latinFont = new com.aspose.slides.ms.System.Nullable<Integer>();
    private com.aspose.slides.ms.System.Nullable<Integer> eastAsianFont = new com.aspose.slides.ms.System.Nullable<Integer>();
    private com.aspose.slides.ms.System.Nullable<Integer> complexScriptFont = new com.aspose.slides.ms.System.Nullable<Integer>();
    private com.aspose.slides.ms.System.Nullable<Integer> symbolFont = new com.aspose.slides.ms.System.Nullable<Integer>();

    /**
     * NaN marks each of these four numeric settings as unset, and the merge and copy methods test
     * with isNaN to decide whether to carry a value over.
     */
    protected float fontHeight = (float)Float.NaN;
    protected float kerningMinimalSize = (float)Float.NaN;
    protected float escapement = (float)Float.NaN;
    protected float spacing = (float)Float.NaN;
    /**
     * Null marks an unset language id; the setters turn an empty string into null so that both
     * mean unset.
     */
    protected String languageId = null;
    protected String alternativeLanguageId = null;

    private boolean enabled;
    /**
     * Cached part of the isNonDefault answer; setters whose values feed that check replace it with
     * a freshly constructed Nullable so that the next call recomputes it.
     */
    protected com.aspose.slides.ms.System.Nullable<Boolean> nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();

    /**
     * The six owned sub-formats are final and the getters hand out these same instances, so
     * callers that change them change this format, and their versions are added in computeVersion.
     */
    private final LineFormat lineFormat;
    private final FillFormat fillFormat;
    private final EffectFormat effectFormat;
    private final ColorFormat highlightColor;
    private final LineFormat underlineLineFormat;
    private final FillFormat underlineFillFormat;
    /**
     * Registry that turns IFontData into stored handles and handles back into fonts; it is set
     * once in the constructor and used by every font getter and setter.
     */
    private final r6k fontRegistry;
    /**
     * Separate flag word kept beside flags; 0xFFFFFFFF in its low 32 bits is the value that reset
     * writes, that isDefault requires and that mergeFromFormat skips.
     */
    protected final y0s paragraphFlags;
    private final j1s parent;
    /**
     * Modification counter raised by one in touch on each recorded change.
     */
    private long version;

    /**
     * Stores the supplied sub-formats unchanged and obtains the font registry from the parent, so
     * a parent must be supplied before any font getter or setter is called.
     */
    protected AbstractPortionFormat(
            j1s parent,
            LineFormat lineFormat,
            FillFormat fillFormat,
            LineFormat underlineLineFormat,
            FillFormat underlineFillFormat,
            EffectFormat effectFormat,
            ColorFormat highlightColor,
            y0s paragraphFlags)
    {
        this.parent = parent;
        this.lineFormat = lineFormat;
        this.fillFormat = fillFormat;
        this.underlineLineFormat = underlineLineFormat;
        this.underlineFillFormat = underlineFillFormat;
        this.highlightColor = highlightColor;
        this.effectFormat = effectFormat;
        this.paragraphFlags = paragraphFlags;

        // One-element array used as an output slot for v0r.a3; its first element, null or filled,
        // is then passed to u1d.a3 to obtain the registry.
        IPresentationComponent[] component = new IPresentationComponent[]{null};
        v0r.a3(IPresentationComponent.class, this.parent, component);
        fontRegistry = u1d.a3(component[0]);
    }

    /**
     * These six getters return the live field objects, not copies.
     */
    public final ILineFormat getLineFormat()
    {
        return this.lineFormat;
    }

    public final IFillFormat getFillFormat()
    {
        return this.fillFormat;
    }

    public final IEffectFormat getEffectFormat()
    {
        return this.effectFormat;
    }

    public final IColorFormat getHighlightColor()
    {
        return this.highlightColor;
    }

    public final ILineFormat getUnderlineLineFormat()
    {
        return this.underlineLineFormat;
    }

    public final IFillFormat getUnderlineFillFormat()
    {
        return this.underlineFillFormat;
    }

    /**
     * Each tri-state getter reads a 2-bit field holding the value plus one, so it yields -1 when
     * unset; bold, for example, is stored as 2 in bits 0-1 when set to 1 and reads back as 1.
     */
    public final byte getFontBold()
    {
        return readTriState(0);
    }

    /**
     * The setters for these bitfields write and call touch only when the new value differs, so
     * setting the same value again leaves the version unchanged.
     */
    public final void setFontBold(byte value)
    {
        if (readTriState(0) != value)
        {
            writeTriState(0, value);
            touch();
        }
    }

    public final byte getFontItalic()
    {
        return readTriState(2);
    }

    public final void setFontItalic(byte value)
    {
        if (readTriState(2) != value)
        {
            writeTriState(2, value);
            touch();
        }
    }

    public final byte getKumimoji()
    {
        return readTriState(4);
    }

    public final void setKumimoji(byte value)
    {
        if (readTriState(4) != value)
        {
            writeTriState(4, value);
            touch();
        }
    }

    public final byte getNormaliseHeight()
    {
        return (readTriState(6));
    }

    /**
     * Normalise height feeds isNonDefault, so this setter also clears the cached answer after a
     * real change.
     */
    public final void setNormaliseHeight(byte value)
    {
        if (readTriState(6) != value)
        {
            writeTriState(6, value);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    public final byte getProofDisabled()
    {
        return (readTriState(8));
    }

    /**
     * The cache reset below runs on every call, whether or not the value changed.
     */
    public final void setProofDisabled(byte value)
    {
        if (readTriState(8) != value)
        {
            writeTriState(8, value);
            touch();
        }

        this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }

    /**
     * The underline code sits in a 5-bit field at bits 10-14, which holds values from -1 to 30
     * once the plus-one encoding is applied.
     */
    public final byte getFontUnderline()
    {
        return read5BitField(10);
    }

    /**
     * A real change also clears the isNonDefault cache, because an underline code above 2 makes a
     * format count as non-default.
     */
    public final void setFontUnderline(byte value)
    {
        if (read5BitField(10) != value)
        {
            write5BitField(10, value);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    /**
     * Cap type and strikethrough use the same plus-one 2-bit encoding, at bits 15-16 and 17-18;
     * isNonDefault treats any value above 0 as non-default.
     */
    public final byte getTextCapType()
    {
        return readTriStateField(15);
    }

    public final void setTextCapType(byte value)
    {
        if (readTriStateField(15) != value)
        {
            writeTriStateField(15, value);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    public final byte getStrikethroughType()
    {
        return readTriStateField(17);
    }

    public final void setStrikethroughType(byte value)
    {
        if (readTriStateField(17) != value)
        {
            writeTriStateField(17, value);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    /**
     * Despite the is prefix this returns the stored tri-state byte, -1 when unset.
     */
    public final byte isHardUnderlineLine()
    {
        return readTriState(20);
    }

    /**
     * Turning the hard underline line on also gives its underline line format's fill a fill type
     * of 0 if that fill type was still -1; turning it off leaves that fill alone.
     */
    public final void setHardUnderlineLine(byte value)
    {
        if (readTriState(20) != value)
        {
            writeTriState(20, value);
            if ((value == 1) && (this.underlineLineFormat.getFillFormat().getFillType() == -1))
            {
                this.underlineLineFormat.getFillFormat().setFillType((byte) 0);
            }
            touch();
        }
    }

    public final byte isHardUnderlineFill()
    {
        return readTriState(22);
    }

    /**
     * Same rule as setHardUnderlineLine, applied directly to the underline fill format.
     */
    public final void setHardUnderlineFill(byte value)
    {
        if (readTriState(22) != value)
        {
            writeTriState(22, value);
            if ((value == 1) && (this.underlineFillFormat.getFillType() == -1))
            {
                this.underlineFillFormat.setFillType((byte) 0);
            }
            touch();
        }
    }

    /**
     * <p>Gets the height of the font in points.</p>
     * 
     * <p>Default equals <seealso cref="float.NaN"/></p>
     * <p>Slides file format range is [1..4000]</p>
     */
    public final float getFontHeight()
    {
        return fontHeight;
    }
    
/**
 * <p>Sets the height of the font in points.</p>
 * 
 * <p>Default equals <seealso cref="float.NaN"/></p>
 * <p>Slides file format range is [1..4000]</p>
 * 
 * @param value 
 */
    public final void setFontHeight(float value)
    {
        // The old height is kept so that the stored result, not the raw argument, decides whether
        // anything changed.
        float previousFontHeight = fontHeight;
        // The stored height is whatever w0.a3 returns for the value with the bounds 1 and 4000,
        // matching the documented range.
        fontHeight = com.aspose.slides.internal.p8p.w0.a3(value, 1f, 4000f);
        // With NaN stored both before and after, the values never compare equal in Java, so
        // setting NaN over NaN still counts as a change and runs the block.
        if (fontHeight != previousFontHeight)
        {
            touch();
            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();

            // When v0r.a3 reports a TextFrame for the parent, that frame's TextFrameFormat gets a0
            // called after a height change.
            TextFrame[] textFrame = new TextFrame[]{null};
            boolean hasTextFrame = v0r.a3(TextFrame.class, this.parent, textFrame);
            TextFrame textFrm = textFrame[0];
            if (hasTextFrame)
            {
                ((TextFrameFormat)textFrm.getTextFrameFormat()).a0();
            }
        }
    }

    /**
     * <p>Gets the Latin font.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final IFontData getLatinFont()
    {
        // Returns null while latinFont.s1() is false; otherwise the handle is resolved through the
        // registry.
        if (!latinFont.s1())
            return null;

        // Only the low 16 bits form the handle: a stored 0x00010003 resolves handle 3.
        int latinFontHandle = ((int)latinFont.a3()) & 0xFFFF;
        return getFontRegistry().a3(latinFontHandle).s1();
    }

    /**
     * <p>Sets the Latin font.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final void setLatinFont(IFontData value)
    {
        // The registry is called with 0 for Latin, 1 for East Asian and 2 for complex script, and
        // the symbol setter passes r6k.a3 of the font name instead; null clears the handle.
        if (value != null)
            latinFont = new com.aspose.slides.ms.System.Nullable<Integer>((int)getFontRegistry().a3(0, value));
        else
            latinFont = new com.aspose.slides.ms.System.Nullable<Integer>();

        // The font setters call touch even when the same font is set again, because the new handle
        // is not compared with the old one.
        touch();
    }

    /**
     * <p>Gets the East Asian font.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final IFontData getEastAsianFont()
    {
        if (!eastAsianFont.s1())
            return null;

        int eastAsianFontHandle = ((int)eastAsianFont.a3()) & 0xFFFF;
        return getFontRegistry().a3(eastAsianFontHandle).s1();
    }

/**
 * <p>Sets the East Asian font.</p>
 * 
 * <p>Default equals <see langword="null"/></p>
 * 
 * @param value 
 */
    public final void setEastAsianFont(IFontData value)
    {
        // Clearing or setting the East Asian font does not touch the isNonDefault cache, since
        // that check reads only the complex script handle.
        if (value != null)
            eastAsianFont = new com.aspose.slides.ms.System.Nullable<Integer>((int)getFontRegistry().a3(1, value));
        else
            eastAsianFont = new com.aspose.slides.ms.System.Nullable<Integer>();

        touch();
    }

    /**
     * <p>Gets the Complex script font.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final IFontData getComplexScriptFont()
    {
        if (!complexScriptFont.s1())
            return null;

        int complexScriptFontHandle = ((int)complexScriptFont.a3()) & 0xFFFF;
        return getFontRegistry().a3(complexScriptFontHandle).s1();
    }

/**
 * <p>Sets the Complex script font.</p>
 * 
 * <p>Default equals <see langword="null"/></p>
 * 
 * @param value 
 */
    public final void setComplexScriptFont(IFontData value)
    {
        // The handle returned here is what isNonDefault tests through getComplexScriptFontHolder.
        if (value != null)
            complexScriptFont = new com.aspose.slides.ms.System.Nullable<Integer>((int)getFontRegistry().a3(2, value));
        else
            complexScriptFont = new com.aspose.slides.ms.System.Nullable<Integer>();

        touch();

        // The complex script font feeds into isNonDefault(), so the cached answer is dropped.
        this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }

    /**
     * <p>Gets the Symbol font.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final IFontData getSymbolFont()
    {
        if (!symbolFont.s1())
            return null;

        int symboltFontHandle = ((int)symbolFont.a3()) & 0xFFFF;
        return getFontRegistry().a3(symboltFontHandle).s1();
    }

/**
 * <p>Sets the Symbol font.</p>
 * 
 * <p>Default equals <see langword="null"/></p>
 * 
 * @param value 
 */
    public final void setSymbolFont(IFontData value)
    {
        // The registry slot for a symbol font comes from its name through r6k.a3 rather than from
        // a fixed number.
        if (value != null)
            symbolFont = new com.aspose.slides.ms.System.Nullable<Integer>((int)getFontRegistry().a3(
                            r6k.a3(value.getFontName()), value));
        else
            symbolFont = new com.aspose.slides.ms.System.Nullable<Integer>();

        touch();
    }

    /**
     * <p> Specifies to:
     * superscript or subscript; at the normal amount or by a specific percentage; the height of the text.</p>
     * 
     * <p>Default equals <seealso cref="float.NaN"/></p>
     */
    public final float getEscapement() {
        return escapement;
    }

/**
 * <p> Specifies to:
 * superscript or subscript; at the normal amount or by a specific percentage; the height of the text.</p>
 * 
 * <p>Default equals <seealso cref="float.NaN"/></p>
 * 
 * @param value 
 */
    public final void setEscapement(float value) {
        // No range is applied to escapement; because NaN never equals NaN, setting NaN while NaN
        // is stored still calls touch.
        if (escapement != value) {
            escapement = value;
            touch();
        }
    }

    /**
     * <p> Gets the minimum font size at which character kerning occurs for this text run.</p>
     * 
     * <p>Default equals <seealso cref="float.NaN"/></p>
     * <p>File format range is [0..4000]</p>
     */
    public final float getKerningMinimalSize() {
        return kerningMinimalSize;
    }

/**
 * <p> Sets the minimum font size at which character kerning occurs for this text run.</p>
 * 
 * <p>Default equals <seealso cref="float.NaN"/></p>
 * <p>File format range is [0..4000]</p>
 * 
 * @param value 
 */
    public final void setKerningMinimalSize(float value) {
        // Change detection compares the raw argument with the stored value, which may be the
        // bounded result of an earlier call: 5000 stored as 4000 and then set to 5000 again counts
        // as a change.
        if (kerningMinimalSize != value) {
            kerningMinimalSize = com.aspose.slides.internal.p8p.w0.a3(value, 0f, 4000f);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    /**
     * <p> Gets the language ID of the run.</p>
     * 
     * <p> An empty value is stored as <see langword="null"/>.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final String getLanguageId() {
        return languageId;
    }

/**
 * <p> Sets the language ID of the run.</p>
 * 
 * <p> An empty value is stored as <see langword="null"/>.</p>
 * 
 * <p>Default equals <see langword="null"/></p>
 * 
 * @param value 
 */
    public final void setLanguageId(String value) {
        // Normalising empty to null makes "" and null equal, so replacing null with "" is not a
        // change.
        if (value != null && value.length() == 0) {
            value = null;
		}

        // The value is stored and the version bumped only when StringHelper.b3 returns false for
        // the old and new ids.
        if (!com.aspose.slides.ms.System.StringHelper.b3(languageId, value)) {
            languageId = value;
            touch();
        }
    }

    /**
     * <p> Gets the alternative language ID of the run.</p>
     * 
     * <p>Default equals <see langword="null"/></p>
     */
    public final String getAlternativeLanguageId() {
        return alternativeLanguageId;
    }

/**
 * <p> Sets the alternative language ID of the run.</p>
 * 
 * <p>Default equals <see langword="null"/></p>
 * 
 * @param value 
 */
    public final void setAlternativeLanguageId(String value) {
        // Same empty-to-null rule as setLanguageId, so mergeFromFormat and copyToFormat never see
        // an empty alternative id.
        if (value != null && value.length() == 0) {
            value = null;
		}

        if (!com.aspose.slides.ms.System.StringHelper.b3(alternativeLanguageId, value)) {
            alternativeLanguageId = value;
            touch();
        }
    }

    /**
     * <p> Gets the spacing between characters, as a positive or negative measurement in points.</p>
     * 
     * <p>Default equals <seealso cref="float.NaN"/></p>
     * <p>Slides file format range is [-1000..1000]</p>
     */
    public final float getSpacing() {
        return spacing;
    }

    
/**
 * <p> Sets the spacing between characters, as a positive or negative measurement in points.</p>
 * 
 * <p>Default equals <seealso cref="float.NaN"/></p>
 * <p>Slides file format range is [-1000..1000]</p>
 * 
 * @param value 
 */
    public final void setSpacing(float value) {
        // The stored spacing is w0.a3 of the value with the bounds -1000 and 1000, and change
        // detection works as in setKerningMinimalSize.
        if (spacing != value) {
            spacing = com.aspose.slides.internal.p8p.w0.a3(value, -1000f, 1000f);
            touch();

            this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
        }
    }

    /**
     * getFlags and setFlags expose the raw bitfield; setFlags writes without calling touch or
     * clearing the isNonDefault cache.
     */
    final int getFlags() {
        return flags;
    }

    final void setFlags(int value) {
        flags = value;
    }

    final r6k getFontRegistry() {
        return fontRegistry;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * The first three checks run on every call and are never cached; the remaining conditions are
     * computed once and kept in nonDefaultCache.
     */
    final boolean isNonDefault() {
        if (this.fillFormat.w7()) {
            return true;
        }

        if (this.lineFormat.w7()) {
            return true;
        }

        if (!this.effectFormat.isNoEffects()) {
            return true;
        }

        if (!nonDefaultCache.s1()) {
            // The cached answer starts false and each condition below ORs into it, so a single
            // true condition makes the result true.
            nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>(false);

            // A fractional height counts as non-default: 12.5 % 1 gives 0.5 and yields true, while
            // 12.0 leaves the result as it was.
            if (!com.aspose.slides.ms.System.FloatHelper.isNaN(getFontHeight())) {
                (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>(nonDefaultCache.a3(boolean.class) || getFontHeight() % 1f != 0f) : new com.aspose.slides.ms.System.Nullable<Boolean>())
                .a3(nonDefaultCache);
            }

            // Any defined spacing other than 0 makes the format non-default; the later conditions
            // cover a defined kerning size, strikethrough or cap type above 0, underline above 2,
            // normalise height equal to 1, a highlight color type other than -1, and a complex
            // script handle whose low 16 bits are not 0xFFFF.
            if (!com.aspose.slides.ms.System.FloatHelper.isNaN(getSpacing())) {
                (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getSpacing() != 0) : new com.aspose.slides.ms.System.Nullable<Boolean>())
                .a3(nonDefaultCache);
            }

            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || !com.aspose.slides.ms.System.FloatHelper.isNaN(getKerningMinimalSize())) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getStrikethroughType() > 0) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getTextCapType() > 0) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getFontUnderline() > 2) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getNormaliseHeight() == 1) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) || getHighlightColor().getColorType() != -1) : new com.aspose.slides.ms.System.Nullable<Boolean>())
            .a3(nonDefaultCache);
            
            (nonDefaultCache.s1() ? new  com.aspose.slides.ms.System.Nullable<Boolean>( nonDefaultCache.a3(boolean.class) ||
            getComplexScriptFontHolder().s1() && (((Integer)getComplexScriptFontHolder().a3()).intValue() & 0xFFFF) != 0xFFFF) : new com.aspose.slides.ms.System.Nullable<Boolean>())
             .a3(nonDefaultCache);
        }

        // Returns the cached answer, which the block above has just filled in if it was missing.
        return nonDefaultCache.a3().booleanValue();
    }

    /**
     * Applies all values of the given data to this.
     */
    void applyData(f4r format) {
        // Overwrites every sub-format, bitfield, font and scalar from the f4r data, whether or not
        // each source value is defined.
        lineFormat.a3(format.b9_4);
        fillFormat.a3(format.w7);
        effectFormat.a3(format.h6);
        highlightColor.s1(format.h6().b8());
        underlineLineFormat.a3(format.e2_4);
        underlineFillFormat.a3(format.m3);
        paragraphFlags.a3(format.m3());

        // Bitfields are written straight through the helpers, with no change checks and no touch
        // per field.
        writeTriState(0, format.o8);
        writeTriState(2, format.p1);
        writeTriState(4, format.l3);
        writeTriState(6, format.x8);
        writeTriState(8, format.z3);

        write5BitField(10, format.f7);

        writeTriStateField(15, format.z0);
        writeTriStateField(17, format.j3);
        // Bit 19 is set only when format.i2 equals 1 and cleared otherwise.
        writeFlagBit(19, format.i2 == 1);
        writeTriState(20, format.c4);
        writeTriState(22, format.t8);

        fontHeight = format.b0;
        // The fonts go through their setters so that the registry issues handles; those setters
        // also call touch.
        setLatinFont(format.b1);
        setEastAsianFont(format.u1);
        setComplexScriptFont(format.r2);
        setSymbolFont(format.l1);
        // The scalars are assigned directly, skipping the range handling and change checks in
        // their setters.
        escapement = format.d4;
        kerningMinimalSize = format.w3;
        languageId = format.y1;
        alternativeLanguageId = format.a0;
        spacing = format.q4;
        // A single touch and a cache reset follow, because the direct assignments above do
        // neither.
        touch();
        this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }

    /**
     * Like applyData but leaves the six sub-formats, the highlight color and the four fonts as
     * they are.
     */
    void applyDataPartial(f4r format) {
        paragraphFlags.a3(format.m3());

        writeTriState(0, format.o8);
        writeTriState(2, format.p1);
        writeTriState(4, format.l3);
        writeTriState(6, format.x8);
        writeTriState(8, format.z3);

        write5BitField(10, format.f7);

        writeTriStateField(15, format.z0);
        writeTriStateField(17, format.j3);
        writeFlagBit(19, format.i2 == 1);
        writeTriState(20, format.c4);
        writeTriState(22, format.t8);

        fontHeight = format.b0;
        escapement = format.d4;
        kerningMinimalSize = format.w3;
        languageId = format.y1;
        alternativeLanguageId = format.a0;
        spacing = format.q4;
        touch();
        this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }

    /**
     * Returns every setting to its initial state, as checked by isDefault.
     */
    void reset()
    {
        this.setFlags(1 << 19);
        // 0xFFFFFFFF is the all-set paragraph flag value that isDefault requires.
        paragraphFlags.a3(0xFFFFFFFFL);
        this.setLatinFont((IFontData)null);
        this.setEastAsianFont((IFontData)null);
        // Apart from touch, this setter call is the only step in reset that clears the
        // isNonDefault cache.
        this.setComplexScriptFont((IFontData)null);
        this.setSymbolFont((IFontData)null);
        this.lineFormat.w1();
        this.underlineLineFormat.w1();
        this.effectFormat.h6();
        this.fillFormat.w1();
        this.underlineFillFormat.w1();
        this.highlightColor.h6();

        // The scalars are restored directly, so only the final touch records the float and
        // language changes.
        this.fontHeight = (float)Float.NaN;
        this.kerningMinimalSize = (float)Float.NaN;
        this.escapement = (float)Float.NaN;
        this.spacing = (float)Float.NaN;
        this.languageId = null;
        this.alternativeLanguageId = null;
        touch();
    }

    /**
     * Copies every value from the source, including unset ones, so unset source values overwrite
     * this object's values.
     */
    void copyFromFormat(BasePortionFormat format) {
        // Raw flags and paragraph flags are copied only from a PortionFormat; for any other source
        // the current bitfields remain.
        if(com.aspose.slides.internal.runtime.TypeHelper.s1(format, PortionFormat.class))
        {
            this.setFlags(((PortionFormat)format).o8());
            paragraphFlags.a3(((PortionFormat)format).x8().a3());

            // When this object is also an f6b, the values of the source's i2() are passed to
            // p9().a3 as well.
            if (com.aspose.slides.internal.runtime.TypeHelper.s1(this, f6b.class))
            {
                ((f6b)this).p9().a3(((PortionFormat)format).i2().a3());
                ((f6b)this).p9().a3(((PortionFormat)format).i2().s1());
            }
        }

        // Font setters register fonts in this object's own registry; setting the complex script
        // font here also clears the isNonDefault cache.
        this.setLatinFont(format.getLatinFont());
        this.setEastAsianFont(format.getEastAsianFont());
        this.setComplexScriptFont(format.getComplexScriptFont());
        this.setSymbolFont(format.getSymbolFont());
        this.lineFormat.a3(format.getLineFormat());
        this.underlineLineFormat.a3(format.getUnderlineLineFormat());
        this.fillFormat.a3(format.getFillFormat());
        this.effectFormat.a3(format.getEffectFormat());
        this.underlineFillFormat.a3(format.getUnderlineFillFormat());
        this.highlightColor.a3((ColorFormat)format.getHighlightColor());
        
        // Assigned directly, so the setters' range handling is skipped and the source values are
        // taken as they are.
        this.fontHeight = format.getFontHeight();
        this.kerningMinimalSize = format.getKerningMinimalSize();
        this.escapement = format.getEscapement();
        this.spacing = format.getSpacing();
        this.languageId = format.getLanguageId();
        this.alternativeLanguageId = format.getAlternativeLanguageId();
        touch();
    }

    /**
     * Overlays only the defined values of the source onto this object, leaving this object's value
     * wherever the source is unset.
     */
    void mergeFromFormat(BasePortionFormat format) {
        if (format.getLatinFont() != null)
            this.setLatinFont(format.getLatinFont());

        if (format.getEastAsianFont() != null)
            this.setEastAsianFont(format.getEastAsianFont());

        if (format.getComplexScriptFont() != null)
            this.setComplexScriptFont(format.getComplexScriptFont());

        if (format.getSymbolFont() != null)
            this.setSymbolFont(format.getSymbolFont());

        // Each sub-format counts as defined in its own way: line formats through
        // isFormatNotDefined, fills through a fill type other than -1, effects through
        // isNoEffects.
        if (!format.getLineFormat().isFormatNotDefined())
            this.lineFormat.a3(format.getLineFormat());

        if (!format.getUnderlineLineFormat().isFormatNotDefined())
            this.underlineLineFormat.a3(format.getUnderlineLineFormat());

        if (format.getFillFormat().getFillType() != -1)
            this.fillFormat.a3(format.getFillFormat());

        if (format.getUnderlineFillFormat().getFillType() != -1)
            this.underlineFillFormat.a3(format.getUnderlineFillFormat());

        if (!format.getEffectFormat().isNoEffects())
            this.effectFormat.a3(format.getEffectFormat());

        // The highlight color is taken when the source color is null or its l3() is false.
        ColorFormat formatHighlightColor = (ColorFormat)format.getHighlightColor();
        if (formatHighlightColor == null || !formatHighlightColor.l3())
            this.highlightColor.a3(formatHighlightColor);

        // Scalars are copied only when not NaN and language ids only when not null, assigned
        // directly without the setters.
        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(format.getFontHeight()))
            this.fontHeight = format.getFontHeight();

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(format.getKerningMinimalSize()))
            this.kerningMinimalSize = format.getKerningMinimalSize();

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(format.getEscapement()))
            this.escapement = format.getEscapement();

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(format.getSpacing()))
            this.spacing = format.getSpacing();

        if (format.getLanguageId() != null)
            this.languageId = format.getLanguageId();

        if (format.getAlternativeLanguageId() != null)
            this.alternativeLanguageId = format.getAlternativeLanguageId();

        // Bitfield settings are copied only when defined (not -1), through the setters so that
        // each real change is recorded.
        if (format.getFontBold() != -1)
        this.setFontBold( format.getFontBold());

        if (format.getFontItalic() != -1)
        this.setFontItalic( format.getFontItalic());

        if (format.getKumimoji() != -1)
            this.setKumimoji(format.getKumimoji());

        if (format.getNormaliseHeight() != -1)
            this.setNormaliseHeight( format.getNormaliseHeight());

        if (format.getProofDisabled() != -1)
        this.setProofDisabled( format.getProofDisabled());

        if (format.getFontUnderline() != -1)
            this.setFontUnderline( format.getFontUnderline());

        if (format.getTextCapType() != -1)
            this.setTextCapType( format.getTextCapType());

        if (format.getStrikethroughType() != -1)
        this.setStrikethroughType( format.getStrikethroughType());

        if (format.isHardUnderlineLine() != -1)
        this.setHardUnderlineLine( format.isHardUnderlineLine());

        if (format.isHardUnderlineFill() != -1)
        this.setHardUnderlineFill( format.isHardUnderlineFill());

        // Paragraph flags are taken unless all 32 bits are set; the cast means the source must be
        // a PortionFormat at run time or a ClassCastException is thrown.
        if ((((PortionFormat)format).x8().a3() & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            paragraphFlags.a3(((PortionFormat)format).x8().a3());

        // The cache reset is needed because the scalar and language assignments above bypass the
        // setters.
        touch();
        this.nonDefaultCache = new com.aspose.slides.ms.System.Nullable<Boolean>();
    }

    /**
     * Pushes this object's defined values into the target through the target's public setters, so
     * the target applies its own change checks and ranges; this object is not changed.
     */
    void copyToFormat(PortionFormat format)
    {
        if (this.getLatinFont() != null)
            format.setLatinFont(this.getLatinFont());

        if (this.getEastAsianFont() != null)
            format.setEastAsianFont(this.getEastAsianFont());

        if (this.getComplexScriptFont() != null)
            format.setComplexScriptFont(this.getComplexScriptFont());

        if (this.getSymbolFont() != null)
            format.setSymbolFont(this.getSymbolFont());

        // Sub-formats are copied only when defined here, by the same tests as in mergeFromFormat.
        if (!this.lineFormat.isFormatNotDefined())
            ((LineFormat)format.getLineFormat()).a3(this.lineFormat);

        if (!this.underlineLineFormat.isFormatNotDefined())
            ((LineFormat)format.getUnderlineLineFormat()).a3(this.underlineLineFormat);

        if (this.fillFormat.getFillType() != -1)
            ((FillFormat)format.getFillFormat()).a3(this.fillFormat);

        if (this.underlineFillFormat.getFillType() != -1)
            ((FillFormat)format.getUnderlineFillFormat()).a3(this.underlineFillFormat);

        // The effect format is copied whenever the field is non-null, without the isNoEffects
        // check used elsewhere.
        if (this.effectFormat != null)
            ((EffectFormat)format.getEffectFormat()).a3((IEffectFormat)this.effectFormat);

        if (this.highlightColor.getColorType() != -1)
        ((ColorFormat)format.getHighlightColor()).a3(this.highlightColor);

        // Unset scalars and languages are skipped, so the target keeps its own values for them.
        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(this.fontHeight))
            format.setFontHeight(this.fontHeight);

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(this.kerningMinimalSize))
            format.setKerningMinimalSize(this.kerningMinimalSize);

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(this.escapement))
            format.setEscapement(this.escapement);

        if (!com.aspose.slides.ms.System.FloatHelper.isNaN(this.spacing))
            format.setSpacing(this.spacing);

        if (this.languageId != null)
            format.setLanguageId(this.languageId);

        if (this.alternativeLanguageId != null)
            format.setAlternativeLanguageId(this.alternativeLanguageId);

        // Bitfield values of -1 are skipped, so a target setting is never cleared by this copy.
        if (this.getFontBold() != -1)
        format.setFontBold(this.getFontBold());

        if (this.getFontItalic() != -1)
        format.setFontItalic(this.getFontItalic());

        if (this.getKumimoji() != -1)
            format.setKumimoji(this.getKumimoji());

        if (this.getNormaliseHeight() != -1)
            format.setNormaliseHeight(this.getNormaliseHeight());

        if (this.getProofDisabled() != -1)
        format.setProofDisabled(this.getProofDisabled());

        if (this.getFontUnderline() != -1)
        format.setFontUnderline(this.getFontUnderline());

        if (this.getTextCapType() != -1)
            format.setTextCapType(this.getTextCapType());

        if (this.getStrikethroughType() != -1)
        format.setStrikethroughType(this.getStrikethroughType());

        if (this.isHardUnderlineLine() != -1)
        format.setHardUnderlineLine(this.isHardUnderlineLine());

        if (this.isHardUnderlineFill() != -1)
        format.setHardUnderlineFill(this.isHardUnderlineFill());
    }

    /**
     * Fills only this object's unset values from the given format; values already defined here
     * win.
     */
    void mergeToFormat(PortionFormat format) {
        // Fonts are taken as a group only when all four are unset here, so a format with any font
        // already set keeps all four as they are.
        if (this.getLatinFont() == null && this.getEastAsianFont() == null && this.getComplexScriptFont() == null &&
            this.getSymbolFont() == null) {
            this.setLatinFont(format.getLatinFont());
            this.setEastAsianFont(format.getEastAsianFont());
            this.setComplexScriptFont(format.getComplexScriptFont());
            this.setSymbolFont(format.getSymbolFont());
        }

        // Each sub-format is copied only when it is still undefined here.
        if (this.lineFormat.isFormatNotDefined())
            this.lineFormat.a3(format.getLineFormat());

        if (this.underlineLineFormat.isFormatNotDefined())
            this.underlineLineFormat.a3(format.getUnderlineLineFormat());

        if (this.fillFormat.getFillType() == -1)
            this.fillFormat.a3(format.getFillFormat());

        if (this.effectFormat.isNoEffects())
            this.effectFormat.a3(format.getEffectFormat());

        if (this.underlineFillFormat.getFillType() == -1)
            this.underlineFillFormat.a3(format.getUnderlineFillFormat());

        if (this.highlightColor.getColorType() == -1)
        this.highlightColor.a3((ColorFormat)format.getHighlightColor());

        // Missing scalars and languages are filled directly from the source, even when the source
        // value is itself unset.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.fontHeight))
            this.fontHeight = format.getFontHeight();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.kerningMinimalSize))
            this.kerningMinimalSize = format.getKerningMinimalSize();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.escapement))
            this.escapement = format.getEscapement();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.spacing))
            this.spacing = format.getSpacing();

        if (this.languageId == null)
            this.languageId = format.getLanguageId();

        if (this.alternativeLanguageId == null)
            this.alternativeLanguageId = format.getAlternativeLanguageId();

        // A -1 bitfield here takes the source value, which may also be -1.
        if (this.getFontBold() == -1)
        this.setFontBold( format.getFontBold());

        if (this.getFontItalic() == -1)
        this.setFontItalic( format.getFontItalic());

        if (this.getKumimoji() == -1)
            this.setKumimoji(format.getKumimoji());

        if (this.getNormaliseHeight() == -1)
            this.setNormaliseHeight( format.getNormaliseHeight());

        if (this.getProofDisabled() == -1)
        this.setProofDisabled( format.getProofDisabled());

        if (this.getFontUnderline() == -1)
            this.setFontUnderline( format.getFontUnderline());

        if (this.getTextCapType() == -1)
            this.setTextCapType( format.getTextCapType());

        if (this.getStrikethroughType() == -1)
        this.setStrikethroughType( format.getStrikethroughType());

        if (this.isHardUnderlineLine() == -1)
        this.setHardUnderlineLine( format.isHardUnderlineLine());

        if (this.isHardUnderlineFill() == -1)
        this.setHardUnderlineFill( format.isHardUnderlineFill());
    }

    /**
     * Fills this object's unset values from resolved effective data, which carries booleans rather
     * than tri-state bytes.
     */
    final void mergeFromEffectiveData(IPortionFormatEffectiveData portionData) {
        // As in mergeToFormat, all four fonts are taken together only when none is set here.
        if (this.getLatinFont() == null && this.getEastAsianFont() == null && this.getComplexScriptFont() == null && this.getSymbolFont() == null) {
            this.setLatinFont(portionData.getLatinFont());
            this.setEastAsianFont(portionData.getEastAsianFont());
            this.setComplexScriptFont(portionData.getComplexScriptFont());
            this.setSymbolFont(portionData.getSymbolFont());
        }

        if (this.lineFormat.isFormatNotDefined())
            this.lineFormat.a3(portionData.getLineFormat());

        if (this.underlineLineFormat.isFormatNotDefined())
            this.underlineLineFormat.a3(portionData.getUnderlineLineFormat());

        // Fills are taken only when the effective data has a defined fill type, so an unset
        // effective fill never replaces an unset fill here.
        if (this.fillFormat.getFillType() == -1 && portionData.getFillFormat().getFillType() != -1)
            this.fillFormat.a3(portionData.getFillFormat());

        if (this.underlineFillFormat.getFillType() == -1 && portionData.getUnderlineFillFormat().getFillType() != -1)
            this.underlineFillFormat.a3(portionData.getUnderlineFillFormat());

        // The cast requires portionData to be an f4r at run time; the highlight color and the font
        // height below both read it that way.
        if (this.highlightColor.getColorType() == -1)
        this.highlightColor.s1(((f4r) portionData).h6().b8());

        // The height comes from f4r.w1() rather than from a getter of the effective-data
        // interface.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.fontHeight))
            this.fontHeight = ((f4r) portionData).w1();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.kerningMinimalSize))
            this.kerningMinimalSize = portionData.getKerningMinimalSize();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.escapement))
            this.escapement = portionData.getEscapement();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(this.spacing))
            this.spacing = portionData.getSpacing();

        if (this.languageId == null)
            this.languageId = portionData.getLanguageId();

        if (this.alternativeLanguageId == null)
            this.alternativeLanguageId = portionData.getAlternativeLanguageId();

        // Effective booleans become 1 for true and 0 for false, so once filled these fields are
        // never -1.
        if (this.getFontBold() == -1)
        this.setFontBold( (byte) (portionData.getFontBold() ? 1 : 0));

        if (this.getFontItalic() == -1)
        this.setFontItalic( (byte) (portionData.getFontItalic() ? 1 : 0));

        if (this.getKumimoji() == -1)
            this.setKumimoji((byte) (portionData.getKumimoji() ? 1 : 0));

        if (this.getNormaliseHeight() == -1)
            this.setNormaliseHeight((byte) (portionData.getNormaliseHeight() ? 1 : 0));

        if (this.getProofDisabled() == -1)
        this.setProofDisabled( (byte) (portionData.getProofDisabled() ? 1 : 0));

        if (this.getFontUnderline() == -1)
            this.setFontUnderline( portionData.getFontUnderline());

        if (this.getTextCapType() == -1)
            this.setTextCapType( portionData.getTextCapType());

        if (this.getStrikethroughType() == -1)
        this.setStrikethroughType( portionData.getStrikethroughType());

        if (this.isHardUnderlineLine() == -1)
        this.setHardUnderlineLine( (byte) (portionData.isHardUnderlineLine() ? 1 : 0));

        if (this.isHardUnderlineFill() == -1)
        this.setHardUnderlineFill( (byte) (portionData.isHardUnderlineFill() ? 1 : 0));
    }

    // Sum of all versions, computed as an unsigned 32-bit value
    final long computeVersion()
    {
        // Worked example: a version of 0xFFFFFFFF plus a line format version of 1 gives
        // 0x100000000, which the mask wraps to 0.
        long v = version & 0xFFFFFFFFL;
        v = (v + (lineFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        v = (v + (fillFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        v = (v + (effectFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        v = (v + (highlightColor.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        v = (v + (underlineLineFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        v = (v + (underlineFillFormat.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

        return v;
    }

    /**
     * Every recorded change goes through here; the counter is a long, but computeVersion reads
     * only its low 32 bits.
     */
    protected final void touch() {
        ++version;
    }

    /**
     * Returns the stored handle holder itself rather than a resolved font; isNonDefault uses it to
     * test the handle bits.
     */
    final com.aspose.slides.ms.System.Nullable<Integer> getComplexScriptFontHolder() {
        return this.complexScriptFont;
    }

// ── Bitfield helpers ──────────────────────────────────────────────

    // 2-bit field storing value + 1, so that an undefined value (-1) is stored as 0
    protected final byte readTriState(int bit) {
        // The mask covers the two bits at the given position: for bit 22 it is 0xC00000.
        long mask = (3 << bit) & 0xFFFFFFFFL;
        // Stored 0 reads as -1 (unset), stored 1 as 0 and stored 2 as 1; the subtraction turns the
        // stored value back into the setting.
        return (byte)((((flags & mask) & 0xFFFFFFFFL) >> bit) - 1);
    }

    /**
     * Callers must keep the value between -1 and 2: writing 3 at bit 0 stores 4, which sets bit 2
     * and changes the italic field.
     */
    protected final void writeTriState(int bit, byte value) {
        // Clearing the two bits first keeps the old value from merging into the new one by OR.
        flags &= ~(3 << bit);
        // -1 becomes 0, which leaves the field cleared and so marks it unset.
        flags |= (value + 1) << bit;
    }

    // 1-bit boolean flag
    protected final boolean readFlagBit(int bit) {
        // Reads a single bit with no offset, so a set bit reads true; bit 19 is the one written
        // this way in applyData.
        return (flags & (1 << bit)) != 0;
    }

    /**
     * Sets or clears exactly one bit and leaves the rest of the word unchanged.
     */
    protected final void writeFlagBit(int bit, boolean value) {
        if (value) flags |= (1 << bit);
        else flags &= ~(1 << bit);
    }

    // 2-bit field storing value + 1; used for the text cap and strikethrough types
    protected final byte readTriStateField(int bit) {
        // Same encoding and arithmetic as readTriState.
        long mask = (3 << bit) & 0xFFFFFFFFL;
        return (byte)((((flags & mask) & 0xFFFFFFFFL) >> bit) - 1);
    }

    /**
     * Same as writeTriState, with the same range of -1 to 2 for the value.
     */
    protected final void writeTriStateField(int bit, byte value) {
        flags &= ~(3 << bit);
        flags |= (value + 1) << bit;
    }

    // 5-bit field storing value + 1; used for the underline type
    protected final byte read5BitField(int bit) {
        // Five bits allow stored values 0 to 31, which read back as -1 to 30.
        long mask = (31 << bit) & 0xFFFFFFFFL;
        return (byte)((((flags & mask) & 0xFFFFFFFFL) >> bit) - 1);
    }

    /**
     * Values above 30 would carry into bit 15 and change the cap type field.
     */
    protected final void write5BitField(int bit, byte value) {
        flags &= ~(31 << bit);
        flags |= (value + 1) << bit;
    }

    /**
	 * <p> Returns true if this object contains default data; otherwise false.</p>
	 * 
	 * <p>Default equals <see langword="true"/></p>
	 */
    public final boolean isDefault() {
        // The bitfield must equal exactly its initial value 1 << 19, and the paragraph flags must
        // be all set in their low 32 bits.
        if (this.getFlags() != 1 << 19 || (paragraphFlags.a3() & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            return false;

        // Each remaining property must be in its reset state: sub-formats undefined, fonts null,
        // scalars NaN through w0.a3, and language ids null.
        if (this.lineFormat.isFormatNotDefined() &&
                this.fillFormat.m3() &&
                EffectFormat.a3(this.effectFormat) &&
                ((ColorFormat)this.getHighlightColor()).l3() &&
                this.getUnderlineLineFormat().isFormatNotDefined() &&
                this.underlineFillFormat.m3() &&
                com.aspose.slides.internal.p8p.w0.a3(this.getFontHeight(), (float) Float.NaN) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getLatinFont(), null) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getEastAsianFont(), null) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getComplexScriptFont(), null) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getSymbolFont(), null) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getEscapement(), (float) Float.NaN) &&
                com.aspose.slides.internal.p8p.w0.a3(this.getKerningMinimalSize(), (float) Float.NaN) &&
                this.getLanguageId() == null &&
                this.getAlternativeLanguageId() == null &&
                com.aspose.slides.internal.p8p.w0.a3(this.getSpacing(), (float) Float.NaN))
            return true;

        return false;
    }

    /**
     * Compares a format with another portion format by value.
     */
    static boolean isEquivalent(AbstractPortionFormat left, IBasePortionFormat right)
    {
        // A null right side is never equivalent.
        if (right == null)
            return false;

        // Both values start from the left side, so a right object of none of the three types below
        // passes the flag comparison and is judged by its property values alone.
        int rightFlags = left.getFlags();
        long rightParaFlags0 = left.paragraphFlags.a3();

        // The flags are read from whichever of the three known types the right object is.
        if (com.aspose.slides.internal.runtime.TypeHelper.s1(right, AbstractPortionFormat.class))
        {
            rightFlags = ((AbstractPortionFormat)right).getFlags();
            rightParaFlags0 = ((AbstractPortionFormat)right).paragraphFlags.a3();
        }
        else if (com.aspose.slides.internal.runtime.TypeHelper.s1(right, PortionFormat.class))
        {
            rightFlags = ((PortionFormat)right).o8();
            rightParaFlags0 = ((PortionFormat)right).x8().a3();
        }
        else if (com.aspose.slides.internal.runtime.TypeHelper.s1(right, ChartPortionFormat.class))
        {
            rightFlags = ((ChartPortionFormat)right).o8();
            rightParaFlags0 = ((ChartPortionFormat)right).x8().a3();
        }

        // Raw bitfields and the low 32 bits of the paragraph flags must match before any property
        // is compared.
        if (left.getFlags() == rightFlags &&
                (left.paragraphFlags.a3() & 0xFFFFFFFFL) ==
                        (rightParaFlags0 & 0xFFFFFFFFL))
        {
            // Every sub-format, font, scalar and language id must then match, compared through
            // w0.a3 and StringHelper.b3.
            if (com.aspose.slides.internal.p8p.w0.a3(left.getLineFormat(), right.getLineFormat()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getFillFormat(), right.getFillFormat()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getEffectFormat(), right.getEffectFormat()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getHighlightColor(), right.getHighlightColor()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getUnderlineLineFormat(), right.getUnderlineLineFormat()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getUnderlineFillFormat(), right.getUnderlineFillFormat()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getFontHeight(), right.getFontHeight()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getLatinFont(), right.getLatinFont()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getEastAsianFont(), right.getEastAsianFont()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getComplexScriptFont(), right.getComplexScriptFont()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getSymbolFont(), right.getSymbolFont()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getEscapement(), right.getEscapement()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getKerningMinimalSize(), right.getKerningMinimalSize()) &&
                    com.aspose.slides.ms.System.StringHelper.b3(left.getLanguageId(), right.getLanguageId()) &&
                    com.aspose.slides.ms.System.StringHelper.b3(left.getAlternativeLanguageId(), right.getAlternativeLanguageId()) &&
                    com.aspose.slides.internal.p8p.w0.a3(left.getSpacing(), right.getSpacing()))
                return true;

            return false;
        }

        return false;
    }

    /**
     * Any IBasePortionFormat is compared through isEquivalent; other objects, including null, are
     * unequal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (com.aspose.slides.internal.runtime.TypeHelper.s1(obj, IBasePortionFormat.class))
        {
            return isEquivalent(this, (IBasePortionFormat)obj);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Returns Object's identity-based hash, which is not computed from the values that equals
        // compares.
        return super.hashCode();
    }
}
