/*
 * Moves character formatting between IPortionFormat objects and parsed run-property markup, in
 * both directions. copyPortionFormat reads a TextCharacterProperties into a portion format.
 * copyPortionFormatLazy writes a portion format back into properties, and it hands each child
 * element to the line, fill, effect, font and hyperlink formatters as a delegate, so the child is
 * produced only when a formatter invokes it. The two CtrlPropertiesData methods apply these reads
 * and writes to control properties through PortionFormatReader. Underline line and fill are
 * resolved through one shared name lookup, and any unexpected name or state throws.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ColorChoice;
import com.aspose.slides.internal.markup.CtrlPr;
import com.aspose.slides.internal.markup.FillGroupWrapper;
import com.aspose.slides.internal.markup.FontProperties;
import com.aspose.slides.internal.markup.HyperlinkProperties;
import com.aspose.slides.internal.markup.LineProperties;
import com.aspose.slides.internal.markup.RunProperties;
import com.aspose.slides.internal.markup.TextCharacterProperties;

class PortionFormatHelper {
    /**
     * Guards only the null and skipped check at the start of copyPortionFormatLazy; the rest of
     * that method runs outside the lock.
     */
    private static final Object lock = new Object();
    /**
     * Maps an underline child name to an index. The underline-line switch accepts only 0 and 1,
     * and the underline-fill switch accepts only 2 and 3; any other index throws.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap underlineTypeLookup = new com.aspose.slides.internal.runtime.StringSwitchMap("", "", "", "uFill");

    /**
     * Returns at once for null properties and leaves the format untouched. Line properties and
     * fonts are applied only when present, so absent ones keep the target's current values. Fill,
     * effect and highlight are always handed to their formatters, null or not.
     */
    public static void copyPortionFormat(IPortionFormat portionFormat, TextCharacterProperties textCharacterProperties, ChartContext context) {
        if (textCharacterProperties == null) {
            return;
        }

        if (textCharacterProperties.getLineProperties() != null) {
            LineFormatter.apply(portionFormat.getLineFormat(), textCharacterProperties.getLineProperties());
        }

        FillFormatter.apply(portionFormat.getFillFormat(), textCharacterProperties.getFill(), context);
        // The effect format is passed through a provider, so portionFormat.getEffectFormat() is
        // called only if EffectFormatter asks for it.
        EffectFormatter.apply(new EffectFormatter.Provider() {
            @Override
            public IEffectFormat get() {
                return portionFormat.getEffectFormat();
            }
        }, textCharacterProperties.getEffect(), context);
        ShadowColorHelper.apply(portionFormat.getHighlightColor(), textCharacterProperties.getHighlightColor());
        if (textCharacterProperties.getUnderlineLine() != null) {
            // Index 0 stores underline-line state 0 without touching line data. Index 1 copies the
            // line properties into the underline line format and then stores state 1. Any other
            // name throws, and by then line, fill, effect and highlight have already been written.
            switch (underlineTypeLookup.indexOf(textCharacterProperties.getUnderlineLine().getName())) {
                case 0:
                    portionFormat.setHardUnderlineLine((byte) 0);
                    break;
                case 1:
                    LineProperties lineProperties = (LineProperties) textCharacterProperties.getUnderlineLine().getValue();
                    LineFormatter.apply(portionFormat.getUnderlineLineFormat(), lineProperties);
                    portionFormat.setHardUnderlineLine((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[] { }));
            }
        }

        if (textCharacterProperties.getUnderlineFill() != null) {
            // Uses the same pattern for the underline fill with lookup indices 2 and 3. State 1
            // takes its fill from the FillGroupWrapper held as the child value.
            switch (underlineTypeLookup.indexOf(textCharacterProperties.getUnderlineFill().getName())) {
                case 2:
                    portionFormat.setHardUnderlineFill((byte) 0);
                    break;
                case 3:
                    FillGroupWrapper underlineFillWrapper = (FillGroupWrapper) textCharacterProperties.getUnderlineFill().getValue();
                    FillFormatter.apply(portionFormat.getUnderlineFillFormat(), underlineFillWrapper.getFill(), context);
                    portionFormat.setHardUnderlineFill((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[] { }));
            }
        }

        // Scalar attributes are copied unconditionally, so the target always takes the source's
        // values for these fields.
        portionFormat.setKumimoji(textCharacterProperties.getKumimoji());
        portionFormat.setLanguageId(textCharacterProperties.getLanguageId());
        portionFormat.setAlternativeLanguageId(textCharacterProperties.getAlternativeLanguageId());
        portionFormat.setFontHeight(textCharacterProperties.getFontHeight());
        portionFormat.setFontBold(textCharacterProperties.getFontBold());
        portionFormat.setFontItalic(textCharacterProperties.getFontItalic());
        portionFormat.setFontUnderline(textCharacterProperties.getFontUnderline());
        portionFormat.setStrikethroughType(textCharacterProperties.getStrikethroughType());
        portionFormat.setKerningMinimalSize(textCharacterProperties.getKerningMinimalSize());
        portionFormat.setTextCapType(textCharacterProperties.getTextCapType());
        portionFormat.setSpacing(textCharacterProperties.getSpacing());
        portionFormat.setNormaliseHeight(textCharacterProperties.getNormaliseHeight());
        portionFormat.setEscapement(textCharacterProperties.getEscapement());
        portionFormat.setProofDisabled(textCharacterProperties.getProofDisabled());
        portionFormat.setSmartTagClean(textCharacterProperties.getSmartTagClean());
        // The extension list and flag set are written through a cast to PortionFormat, so any
        // other IPortionFormat implementation throws ClassCastException. Flags are copied only
        // when their low 32 bits are not all ones: for example, 5 is copied, but 0xFFFFFFFF leaves
        // the current flag set unchanged.
        portionFormat.setBookmarkId(textCharacterProperties.getBookmarkId());
        ((PortionFormat) portionFormat).setExtensionList(textCharacterProperties.getExtensionList());
        if ((textCharacterProperties.getFlags() & 4294967295L) != 4294967295L)
            ((PortionFormat) portionFormat).getFlagSet().setValue(textCharacterProperties.getFlags());

        // Each font slot is replaced by a new FontFormatter result only when the source has that
        // font; a null font leaves the target's font as it is.
        if (textCharacterProperties.getLatinFont() != null) {
            portionFormat.setLatinFont(FontFormatter.create(textCharacterProperties.getLatinFont()));
        }

        if (textCharacterProperties.getEastAsianFont() != null)
            portionFormat.setEastAsianFont(FontFormatter.create(textCharacterProperties.getEastAsianFont()));

        if (textCharacterProperties.getComplexScriptFont() != null) {
            portionFormat.setComplexScriptFont(FontFormatter.create(textCharacterProperties.getComplexScriptFont()));
        }

        if (textCharacterProperties.getSymbolFont() != null) {
            portionFormat.setSymbolFont(FontFormatter.create(textCharacterProperties.getSymbolFont()));
        }

        // Hyperlinks are applied last, with the click and mouse-over properties passed in one
        // call; either may be null.
        HyperlinkFormatter.apply(portionFormat, textCharacterProperties.getHlinkClickProperties(),
                textCharacterProperties.getHlinkMouseOverProperties(), context);
    }

    /**
     * Writes the portion format into the TextCharacterProperties supplied by input, the reverse of
     * copyPortionFormat. A null or skipped format returns before input is invoked, so no
     * properties are produced for it. Child elements are offered through delegates, while scalar
     * attributes are set directly.
     */
    public static void copyPortionFormatLazy(final IPortionFormat portionFormat,
            final com.aspose.slides.internal.delegates.Func<TextCharacterProperties> input, DocumentContext context) {
        // Casting before the null check is harmless because a null reference casts to null.
        PortionFormat target = (PortionFormat) portionFormat;
        synchronized (lock) {
            if (portionFormat == null || target.isSkipped()) {
                return;
            }
        }
        // Write from a standalone copy that carries the portion's default format
        if (context.shouldDetachFormat() && com.aspose.slides.internal.runtime.TypeCheck.isOfType(target.getParent_Immediate(), Portion.class)) {
            // The detached copy is made only when the presentation, the portion's parent, the
            // slide component and the presentation component are all set. If any of them is
            // missing, the live format is used as the source.
            if (target.getPresentation() != null && target.getParent_Immediate().getParent_Immediate() != null
                    && target.getParent_ISlideComponent() != null && target.getParent_IPresentationComponent() != null) {
                DefaultPortionFormat defaultFormat = target.getDefaultFormat();
                target = new PortionFormat();
                target.copyFrom((BasePortionFormat) (PortionFormat) portionFormat);
                target.setDefaultFormat(defaultFormat);
            }
        }
        
        final PortionFormat targetPortionFormat = target;
        // Properties are produced once and shared by every delegate below. Each delegate id joins
        // the identity hash of this properties object with a fixed name for the child it builds,
        // which ties the id to both the instance and the kind of child.
        final TextCharacterProperties properties = input.invoke();
        // The line child is obtained only if LineFormatter invokes the delegate.
        LineFormatter.applyLazy(targetPortionFormat.getLineFormat(), new com.aspose.slides.internal.delegates.Func() {
            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLn()";
            }

            public LineProperties getLineProperties() {
                return properties.getLine();
            }

            public Object invoke() {
                return getLineProperties();
            }
        });

        // Fill and effect delegates are factories keyed by kind: the formatter passes a kind
        // string, and the properties return the matching child.
        FillFormatter.applyLazy(targetPortionFormat.getFillFormat(), new ChildEntry.Factory() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillProperties(System.String)";
            }

            public ChildEntry create(String kind) {
                return properties.getFillChild(kind);
            }
        }, context);
        EffectFormatter.applyLazy(targetPortionFormat.getEffectFormat(), new ChildEntry.Factory() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectProperties(System.String)";
            }

            public ChildEntry create(String kind) {
                return properties.getEffectChild(kind);
            }
        }, context);
        // The highlight color follows the same single-child delegate pattern as the line.
        ShadowColorHelper.applyLazy(targetPortionFormat.getHighlightColor(), new com.aspose.slides.internal.delegates.Func() {
            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlight()";
            }

            public ColorChoice getColorChoice() {
                return properties.getHighlight();
            }

            public Object invoke() {
                return getColorChoice();
            }
        });
        // State -1 writes no underline-line child. State 0 only creates the child. State 1 creates
        // the child and writes the underline line format into its LineProperties. Any other value
        // throws.
        switch (targetPortionFormat.isHardUnderlineLine()) {
            case -1:
                break;
            case 0:
                properties.underlineLineChild("");
                break;
            case 1:
                LineProperties lineProperties = (LineProperties) properties.underlineLineChild("").getValue();
                LineFormatter.write(targetPortionFormat.getUnderlineLineFormat(), lineProperties);
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }

        // The underline fill uses the same states. State 1 creates the uFill child and hands its
        // wrapper to FillFormatter, and that delegate's id is keyed on the wrapper rather than on
        // the properties.
        switch (targetPortionFormat.isHardUnderlineFill()) {
            case -1:
                break;
            case 0:
                properties.underlineFillChild("");
                break;
            case 1:
                final FillGroupWrapper w = (FillGroupWrapper)properties.underlineFillChild("uFill").getValue();
                FillFormatter.applyLazyUnderline(targetPortionFormat.getUnderlineFillFormat(), new ChildEntry.Factory() {

                    public String getDelegateId() {
                        return System.identityHashCode(w)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillProperties(System.String)";
                    }

                    public ChildEntry create(String kind) {
                        return w.create(kind);
                    }
                }, true, context);
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }

        // Scalars are written unconditionally and overwrite whatever the properties held.
        properties.setKumimoji(targetPortionFormat.getKumimoji());
        properties.setLanguageId(targetPortionFormat.getLanguageId());
        properties.setAlternativeLanguageId(targetPortionFormat.getAlternativeLanguageId());
        properties.setFontHeight(targetPortionFormat.getFontHeight());

        properties.setFontBold(targetPortionFormat.getFontBold());
        properties.setFontItalic(targetPortionFormat.getFontItalic());
        properties.setFontUnderline(targetPortionFormat.getFontUnderline());
        properties.setStrikethroughType(targetPortionFormat.getStrikethroughType());
        properties.setKerningMinimalSize(targetPortionFormat.getKerningMinimalSize());
        properties.setTextCapType(targetPortionFormat.getTextCapType());
        properties.setSpacing(targetPortionFormat.getSpacing());
        properties.setNormaliseHeight(targetPortionFormat.getNormaliseHeight());
        properties.setEscapement(targetPortionFormat.getEscapement());
        properties.setProofDisabled(targetPortionFormat.getProofDisabled());
        properties.setSmartTagClean(targetPortionFormat.getSmartTagClean());

        // Follows the same flag rule as the read path: a value whose low 32 bits are all ones is
        // not written, so the properties keep their previous flags.
        if ((targetPortionFormat.getFlagSet().getValue() & 4294967295L) != 4294967295L)
            properties.setFlags(targetPortionFormat.getFlagSet().getValue());

        properties.setBookmarkId(targetPortionFormat.getBookmarkId());
        properties.setExtensionList(targetPortionFormat.getExtensionList());

        // Each font slot is written through a delegate that returns the matching font child, so
        // that child is reached only if FontFormatter invokes the delegate.
        FontFormatter.applyLazy(targetPortionFormat.getLatinFont(), new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatin()";
            }

            public FontProperties getLatin() {
                return properties.getLatin();
            }

            public Object invoke() {
                return getLatin();
            }
        });

        FontFormatter.applyLazy(targetPortionFormat.getEastAsianFont(), new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEa()";
            }

            public FontProperties getEastAsian() {
                return properties.getEastAsian();
            }

            public Object invoke() {
                return getEastAsian();
            }
        });
        FontFormatter.applyLazy(targetPortionFormat.getComplexScriptFont(), new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCs()";
            }

            public FontProperties getComplexScript() {
                return properties.getComplexScript();
            }

            public Object invoke() {
                return getComplexScript();
            }
        });
        FontFormatter.applyLazy(targetPortionFormat.getSymbolFont(), new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSym()";
            }

            public FontProperties getSymbol() {
                return properties.getSymbol();
            }

            public Object invoke() {
                return getSymbol();
            }
        });
        
        // Click and mouse-over hyperlinks are passed as one delegate each, together with the
        // context.
        HyperlinkFormatter.applyLazy(targetPortionFormat, new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkClick()";
            }

            public HyperlinkProperties getHlinkClick() {
                return properties.getHlinkClick();
            }

            public Object invoke() {
                return getHlinkClick();
            }
        }, new com.aspose.slides.internal.delegates.Func() {

            public String getDelegateId() {
                return System.identityHashCode(properties) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkMouseOver()";
            }

            public HyperlinkProperties getHlinkMouseOver() {
                return properties.getHlinkMouseOver();
            }

            public Object invoke() {
                return getHlinkMouseOver();
            }
        }, context);
    }

    /**
     * Reads control run properties into the portion. A null ctrlPr leaves the portion unchanged
     * and creates no format. Otherwise a missing PortionFormat is created first, so the reader
     * always has a target.
     */
    public static void applyPortionFormat(CtrlPropertiesData portion, CtrlPr ctrlPr,
                                          final com.aspose.slides.ChartContext context) {
        if (ctrlPr != null) {
            if (portion.getPortionFormat() == null) {
                portion.setPortionFormat(new PortionFormat());
            }
            PortionFormatReader.copyPortionFormat(portion.getPortionFormat(), ctrlPr.getRunProperties(), context);
        }
    }

    /**
     * Writes only when the portion already has a format. The CtrlPr is obtained eagerly, but its
     * run properties are added only when the delegate is invoked.
     */
    public static void applyPortionFormatLazy(CtrlPropertiesData portion,
                                         final Func<CtrlPr> ctrlPrFactory,
                                         DocumentLoadContext documentLoadContext) {
        if (portion.getPortionFormat() != null) {
            final CtrlPr ctrlPr = ctrlPrFactory.invoke();
            PortionFormatReader.copyPortionFormatLazy(portion.getPortionFormat(), new Func() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(ctrlPr) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CtrlPrElementData.AddRPr()";
                }

                public RunProperties toPortionFormat() {
                    return ctrlPr.addRunProperties();
                }

                @Override
                public Object invoke() {
                    return toPortionFormat();
                }
            }, documentLoadContext);
        }
    }
}
