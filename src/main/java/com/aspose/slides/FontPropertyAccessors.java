/*
 * Defines static final PropertyAccessor instances, each tying one property of a format object to a
 * getter wrapped in a Func and a setter wrapped in a ValueSetter, plus a first constructor value
 * of the property's type. To read a property, a caller passes the format object to the Func's
 * invoke, which casts it and calls the matching getter. To write one, the ValueSetter's set calls
 * the matching setter. Most accessors target AbstractPortionFormat; the last two target
 * HyperlinkPortionFormat. The anonymous getter and setter classes declare no fields, so each call
 * touches only the target passed in.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;

/**
 * Package-private holder with no instance members; everything it offers is reached through the
 * static fields.
 */
class FontPropertyAccessors
{

    /**
     * Binds the target's spacing through getSpacing and setSpacing, with Float.NaN passed first.
     * The four Float accessors all pass NaN there. NaN is unequal to itself under ==, although
     * Float.equals treats two NaN values as equal.
     */
    public static final PropertyAccessor<Float, AbstractPortionFormat> lineSpacing = new PropertyAccessor<Float, AbstractPortionFormat>(
        Float.NaN,
        new Func()
        {
            // Typed getter. The anonymous class's type has no name, so code outside this
            // initializer can reach it only through invoke.
            public Float get(AbstractPortionFormat target)
            {
                return target.getSpacing();
            }

            @Override
            public Object invoke(Object o)
            {
                // The cast makes any argument that is not an AbstractPortionFormat fail with
                // ClassCastException before a getter runs. A null argument passes the cast but
                // then throws NullPointerException when target.getSpacing() is called.
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Float, AbstractPortionFormat>()
        {
            @Override
            public void set(Float value, AbstractPortionFormat target)
            {
                // Hands the value straight to the target's setter with no check here, so any range
                // or null rule is whatever the setter itself enforces; the same holds for every
                // setter in this class.
                target.setSpacing(value);
            }
        });

    /**
     * Binds the kerning minimal size through getKerningMinimalSize and setKerningMinimalSize, with
     * Float.NaN passed first.
     */
    public static final PropertyAccessor<Float, AbstractPortionFormat> spaceBefore = new PropertyAccessor<Float, AbstractPortionFormat>(
        Float.NaN,
        new Func()
        {
            public Float get(AbstractPortionFormat target)
            {
                return target.getKerningMinimalSize();
            }

            @Override
            public Object invoke(Object o)
            {
                // Same cast as the other invoke methods: a non-AbstractPortionFormat argument
                // throws ClassCastException, and null fails when the getter is called.
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Float, AbstractPortionFormat>()
        {
            @Override
            public void set(Float value, AbstractPortionFormat target)
            {
                target.setKerningMinimalSize(value);
            }
        });
    /**
     * Binds the escapement value through getEscapement and setEscapement, with Float.NaN passed
     * first.
     */
    public static final PropertyAccessor<Float, AbstractPortionFormat> spaceAfter = new PropertyAccessor<Float, AbstractPortionFormat>(
        Float.NaN,
        new Func()
        {
            public Float get(AbstractPortionFormat target)
            {
                return target.getEscapement();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Float, AbstractPortionFormat>()
        {
            @Override
            public void set(Float value, AbstractPortionFormat target)
            {
                target.setEscapement(value);
            }
        });
    /**
     * Binds the font height through getFontHeight and setFontHeight, the last of the Float
     * accessors, with Float.NaN passed first.
     */
    public static final PropertyAccessor<Float, AbstractPortionFormat> firstLineIndent = new PropertyAccessor<Float, AbstractPortionFormat>(
        Float.NaN,
        new Func()
        {
            public Float get(AbstractPortionFormat target)
            {
                return target.getFontHeight();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Float, AbstractPortionFormat>()
        {
            @Override
            public void set(Float value, AbstractPortionFormat target)
            {
                target.setFontHeight(value);
            }
        });
    /**
     * Binds the alternative language id string, with null passed first. The String and IFontData
     * accessors that follow likewise pass null, so a null read back cannot be told apart from that
     * first value by comparison alone.
     */
    public static final PropertyAccessor<String, AbstractPortionFormat> fontName = new PropertyAccessor<String, AbstractPortionFormat>(
        null,
        new Func()
        {
            public String get(AbstractPortionFormat target)
            {
                return target.getAlternativeLanguageId();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<String, AbstractPortionFormat>()
        {
            @Override
            public void set(String value, AbstractPortionFormat target)
            {
                target.setAlternativeLanguageId(value);
            }
        });
    /**
     * Binds the language id string through getLanguageId and setLanguageId, with null passed
     * first.
     */
    public static final PropertyAccessor<String, AbstractPortionFormat> fontNameAlt = new PropertyAccessor<String, AbstractPortionFormat>(
        null,
        new Func()
        {
            public String get(AbstractPortionFormat target)
            {
                return target.getLanguageId();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<String, AbstractPortionFormat>()
        {
            @Override
            public void set(String value, AbstractPortionFormat target)
            {
                target.setLanguageId(value);
            }
        });
    /**
     * Binds the symbol font as an IFontData through getSymbolFont and setSymbolFont, with null
     * passed first.
     */
    public static final PropertyAccessor<IFontData, AbstractPortionFormat> fontData = new PropertyAccessor<IFontData, AbstractPortionFormat>(
        null,
        new Func()
        {
            public IFontData get(AbstractPortionFormat target)
            {
                return target.getSymbolFont();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<IFontData, AbstractPortionFormat>()
        {
            @Override
            public void set(IFontData value, AbstractPortionFormat target)
            {
                target.setSymbolFont(value);
            }
        });
    /**
     * Binds the complex script font as an IFontData, with null passed first.
     */
    public static final PropertyAccessor<IFontData, AbstractPortionFormat> fontDataAlt = new PropertyAccessor<IFontData, AbstractPortionFormat>(
        null,
        new Func()
        {
            public IFontData get(AbstractPortionFormat target)
            {
                return target.getComplexScriptFont();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<IFontData, AbstractPortionFormat>()
        {
            @Override
            public void set(IFontData value, AbstractPortionFormat target)
            {
                target.setComplexScriptFont(value);
            }
        });
    /**
     * Binds the east Asian font as an IFontData through getEastAsianFont and setEastAsianFont,
     * with null passed first.
     */
    public static final PropertyAccessor<IFontData, AbstractPortionFormat> asianFontData = new PropertyAccessor<IFontData, AbstractPortionFormat>(
        null,
        new Func()
        {
            public IFontData get(AbstractPortionFormat target)
            {
                return target.getEastAsianFont();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<IFontData, AbstractPortionFormat>()
        {
            @Override
            public void set(IFontData value, AbstractPortionFormat target)
            {
                target.setEastAsianFont(value);
            }
        });
    /**
     * Binds the Latin font as an IFontData through getLatinFont and setLatinFont, with null passed
     * first.
     */
    public static final PropertyAccessor<IFontData, AbstractPortionFormat> complexFontData = new PropertyAccessor<IFontData, AbstractPortionFormat>(
        null,
        new Func()
        {
            public IFontData get(AbstractPortionFormat target)
            {
                return target.getLatinFont();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<IFontData, AbstractPortionFormat>()
        {
            @Override
            public void set(IFontData value, AbstractPortionFormat target)
            {
                target.setLatinFont(value);
            }
        });
    /**
     * Binds the strikethrough type as a Byte, with (byte)-1 passed first. Every one of the ten
     * Byte accessors in this class passes -1 the same way.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> underlineStyle = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getStrikethroughType();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setStrikethroughType(value);
            }
        });
    /**
     * Binds the text cap type as a Byte through getTextCapType and setTextCapType.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> strikeStyle = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getTextCapType();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setTextCapType(value);
            }
        });
    /**
     * Binds the font underline value as a Byte through getFontUnderline and setFontUnderline.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> capStyle = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getFontUnderline();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setFontUnderline(value);
            }
        });
    /**
     * Binds the hard underline fill value through isHardUnderlineFill and setHardUnderlineFill.
     * Despite the is prefix, the getter's result is returned as a Byte, so it is handled like the
     * other Byte accessors.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> alignment = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.isHardUnderlineFill();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setHardUnderlineFill(value);
            }
        });
    /**
     * Binds the hard underline line value through isHardUnderlineLine and setHardUnderlineLine,
     * also read as a Byte.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> verticalAlign = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.isHardUnderlineLine();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setHardUnderlineLine(value);
            }
        });
    /**
     * Binds the proof disabled value as a Byte through getProofDisabled and setProofDisabled.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> highlightColorIndex = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getProofDisabled();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setProofDisabled(value);
            }
        });
    /**
     * Binds the normalise height value as a Byte through getNormaliseHeight and
     * setNormaliseHeight.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> kerning = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getNormaliseHeight();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setNormaliseHeight(value);
            }
        });
    /**
     * Binds the kumimoji value as a Byte through getKumimoji and setKumimoji.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> fontScript = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getKumimoji();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setKumimoji(value);
            }
        });
    /**
     * Binds the font italic value as a Byte through getFontItalic and setFontItalic.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> fontCharset = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getFontItalic();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setFontItalic(value);
            }
        });
    /**
     * Binds the font bold value as a Byte through getFontBold and setFontBold, the last of the
     * Byte accessors.
     */
    public static final PropertyAccessor<Byte, AbstractPortionFormat> fontFamilyClass = new PropertyAccessor<Byte, AbstractPortionFormat>(
        (byte)-1,
        new Func()
        {
            public Byte get(AbstractPortionFormat target)
            {
                return target.getFontBold();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Byte, AbstractPortionFormat>()
        {
            @Override
            public void set(Byte value, AbstractPortionFormat target)
            {
                target.setFontBold(value);
            }
        });
    /**
     * Binds the enabled flag as a Boolean through isEnabled and setEnabled, with false passed
     * first.
     */
    public static final PropertyAccessor<Boolean, AbstractPortionFormat> italic = new PropertyAccessor<Boolean, AbstractPortionFormat>(
        false,
        new Func()
        {
            public Boolean get(AbstractPortionFormat target)
            {
                return target.isEnabled();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((AbstractPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Boolean, AbstractPortionFormat>()
        {
            @Override
            public void set(Boolean value, AbstractPortionFormat target)
            {
                target.setEnabled(value);
            }
        });
    /**
     * Targets HyperlinkPortionFormat rather than AbstractPortionFormat and binds the bookmark id
     * string, with null passed first. Its invoke casts to HyperlinkPortionFormat, so a plain
     * AbstractPortionFormat passed in fails with ClassCastException.
     */
    public static final PropertyAccessor<String, HyperlinkPortionFormat> languageTag = new PropertyAccessor<String, HyperlinkPortionFormat>(
        null,
        new Func()
        {
            public String get(HyperlinkPortionFormat target)
            {
                return target.getBookmarkId();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((HyperlinkPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<String, HyperlinkPortionFormat>()
        {
            @Override
            public void set(String value, HyperlinkPortionFormat target)
            {
                target.setBookmarkId(value);
            }
        });
    /**
     * Binds the smart tag clean flag of a HyperlinkPortionFormat; it is the only accessor here
     * that passes true first.
     */
    public static final PropertyAccessor<Boolean, HyperlinkPortionFormat> autoFit = new PropertyAccessor<Boolean, HyperlinkPortionFormat>(
        true,
        new Func()
        {
            public Boolean get(HyperlinkPortionFormat target)
            {
                return target.isSmartTagClean();
            }

            @Override
            public Object invoke(Object o)
            {
                return get((HyperlinkPortionFormat) o);
            }
        },
        new PropertyAccessor.ValueSetter<Boolean, HyperlinkPortionFormat>()
        {
            @Override
            public void set(Boolean value, HyperlinkPortionFormat target)
            {
                target.setSmartTagClean(value);
            }
        });
}
