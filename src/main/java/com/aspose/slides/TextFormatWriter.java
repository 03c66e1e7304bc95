/*
 * Copies chart text formatting between a parsed text style and a chart's text format objects, in
 * both directions. Reading goes from applyTextFormat through applyTextFrameFormat,
 * applyParagraphFormat and applyPortionFormat, which copy the body properties, the first
 * paragraph's properties and that paragraph's run properties into the block, paragraph and portion
 * formats. Writing goes from the four public apply* entry points into applyTextFormatWithStyle,
 * which calls writeTextFrameFormat, writeParagraphFormat and applyPortionFormatFromRun in that
 * order. The is*Set predicates gate writing so that a format with nothing set produces no output.
 * Both directions share the autofitTypes name table and the same sign rule for spacing, so a read
 * followed by a write gives back the same encoding.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class TextFormatWriter {
    /**
     * Shared name table whose positions line up with the case numbers in every switch below: 0 to
     * 2 are the autofit kinds, 8 is the underline-fill wrapper, and the blank slots hold the
     * positions the spacing and underline switches use (3 to 7).
     */
    private static final com.aspose.slides.internal.i0v.h6 autofitTypes = new com.aspose.slides.internal.i0v.h6(
            "noAutofit",
            "normAutofit",
            "spAutoFit",
            "",
            "",
            "",
            "",
            "",
            "uFill"
    );
    
    /**
     * Read direction. A null source leaves the target untouched; otherwise body, paragraph and
     * portion settings are copied in that order.
     */
    public static void applyTextFormat(IChartTextFormat targetFormat, com.aspose.slides.internal.s6w.q8s source, c5p ctx) {
        if (source == null)
            return;

        applyTextFrameFormat(targetFormat.getTextBlockFormat(), source.b9());

        // Only the first paragraph of the source is consulted; its properties feed both the
        // paragraph format and, through its run, the portion format.
        com.aspose.slides.internal.s6w.p1e aParagraph = source.b3()[0];
        applyParagraphFormat(targetFormat.getParagraphFormat(), aParagraph);
            
        // Without a run on the first paragraph the portion format keeps its current values.
        if (aParagraph.b9() != null) {
            applyPortionFormat(targetFormat.getPortionFormat(),
                    aParagraph.b9().u1(),
                    ctx);
        }
    }

    /**
     * The cast assumes the block format is the concrete TextFrameFormat, since the setters used
     * here are not on the interface.
     */
    static void applyTextFrameFormat(IChartTextBlockFormat targetFormat, com.aspose.slides.internal.s6w.s1d source) {
        TextFrameFormat tf = ((TextFrameFormat) (targetFormat));

        tf.setTextVerticalType(source.h6());
        tf.setAnchoringType(source.z0());
        tf.setCenterText(source.j3());

        // The four inset values are packed into one o5p; writeTextFrameFormat unpacks the same
        // object through w7() in the write direction.
        tf.a3(new o5p(source.e2(), source.m3(), source.o8(), source.p1()));

        // A stored 0 leaves wrapping unchanged. 2 becomes wrap 1, and any other nonzero value
        // becomes wrap 0. writeTextFrameFormat writes the inverse, so wrap 1 goes back as 2 and
        // wrap 0 as 1.
        if (source.w1() != 0) {
            tf.setWrapText(source.w1() == 2 ? (byte) 1 : (byte) 0);
        }

        tf.setRotationAngle(source.s1());

        tf.b9(source.b3());

        tf.w7(source.b9());

        tf.b3(source.w7());

        tf.w1(source.i2());

        tf.e2(source.t8());

        // Only the first three table names are accepted here; cases 0, 1 and 2 pass the same
        // number on to the autofit setter.
        if (source.t6() != null) {
            switch (autofitTypes.a3(source.t6().a3())) {
                case 0:
                    tf.a3((byte) 0);
                    break;
                case 1:
                    tf.a3((byte) 1);
                    break;
                case 2:
                    tf.a3((byte) 2);
                    break;
                // Any other element name aborts the whole read with an exception instead of being
                // ignored.
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            }
        }

        tf.h6().a3(source
                .u1());
    }

    private static void applyParagraphFormat(IChartParagraphFormat targetFormat, com.aspose.slides.internal.s6w.p1e srcParagraph) {
        com.aspose.slides.internal.s6w.z0o pPr = srcParagraph.b9();
        // Both a missing paragraph and a paragraph without properties leave the target paragraph
        // format unchanged.
        if (srcParagraph == null || pPr == null)
            return;

        // Each spacing is converted through convertSpacingValue, so absent spacing arrives as NaN
        // and writeParagraphFormat later skips it.
        targetFormat.setSpaceWithin(convertSpacingValue(pPr.j3()));
        targetFormat.setSpaceBefore(convertSpacingValue(pPr.i2()));
        targetFormat.setSpaceAfter(convertSpacingValue(pPr.c4()));

        // Tabs are appended to the existing tab list, not replacing it. A NaN tab position is
        // stored as 0.0.
        if (pPr.k2() != null) {
            for (com.aspose.slides.internal.s6w.d3n tab : pPr.k2().s1()) {
                targetFormat.getTabs().add(com.aspose.slides.ms.System.DoubleHelper.isNaN(tab.a3())
                            ? 0.0
                            : tab.a3(),
                        tab.s1());
            }
        }

        // Stored alignment codes are shifted down by one, with 0 mapped to -1. For example, 4
        // becomes 3, and 1 or any unlisted code becomes 0. writeParagraphFormat applies the
        // inverse, so 3 is written back as 4.
        switch (pPr.o8()) {
            case 0:
                targetFormat.setAlignment(-1);
                break;
            case 2:
                targetFormat.setAlignment(1);
                break;
            case 3:
                targetFormat.setAlignment(2);
                break;
            case 4:
                targetFormat.setAlignment(3);
                break;
            case 5:
                targetFormat.setAlignment(4);
                break;
            case 6:
                targetFormat.setAlignment(5);
                break;
            default:
                targetFormat.setAlignment(0);
                break;
        }

        targetFormat.setMarginLeft((float) pPr.h6());
        targetFormat.setMarginRight((float) pPr.w1());
        targetFormat.setIndent((float) pPr.m3());
        targetFormat.setDefaultTabSize((float) pPr.p1());

        targetFormat.setFontAlignment(pPr.z3());
        targetFormat.setRightToLeft(pPr.l3());

        targetFormat.setEastAsianLineBreak(pPr.x8());
        targetFormat.setLatinLineBreak(pPr.f7());
        targetFormat.setHangingPunctuation(pPr.z0());

        ((ParagraphFormat) (targetFormat)).m3().a3(srcParagraph
                .b3());
    }

    // Percent spacing is returned as a positive value, spacing in points as a negative one.
    private static float convertSpacingValue(com.aspose.slides.internal.s6w.g5e spacing) {
        // Returns NaN when there is no spacing element, which applySpacing treats as "not set".
        if (spacing == null || spacing.a3() == null)
            return Float.NaN;

        com.aspose.slides.internal.s6w.d1 aSpacing = spacing.a3();
        // Case 3 is percent spacing, and a NaN percent defaults to 100. Case 4 is point spacing,
        // negated so that 6 points becomes -6.0f, and a NaN value defaults to -12. Any other name
        // throws.
        switch (autofitTypes.a3(aSpacing.a3())) {
            case 3:
                com.aspose.slides.internal.s6w.z0t spcPct = ((com.aspose.slides.internal.s6w.z0t) (aSpacing
                        .s1()));
                return (com.aspose.slides.ms.System.FloatHelper.isNaN(spcPct.a3())) ? 100.0F : (spcPct.a3());
            case 4:
                com.aspose.slides.internal.s6w.d8d spcPts = ((com.aspose.slides.internal.s6w.d8d) (aSpacing
                        .s1()));
                return (com.aspose.slides.ms.System.FloatHelper.isNaN(spcPts.a3())) ? -12.0F : -(spcPts.a3());
            default:
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        }

    }

    /**
     * Copies one run's character properties into the portion format; a null run leaves it
     * unchanged.
     */
    static void applyPortionFormat(IChartPortionFormat targetFormat, com.aspose.slides.internal.s6w.i4h run, c5p ctx) {
        if (run == null)
            return;

        // The line, fill, effect and highlight sub-formats are filled first, each from its own run
        // element; fill and effect also receive ctx.
        w4r.a3(targetFormat.getLineFormat(), run.r2());

        q7z.a3(targetFormat
                .getFillFormat(), run.u3(), ctx);

        p9m.a3(targetFormat.getEffectFormat(), run.l1(), ctx);

        c8m.a3(targetFormat.getHighlightColor(), run.d4());

        // The underline line state starts at -1, which means absent. Case 5 sets 0, and case 6
        // copies the line properties and sets 1. isHardUnderlineLine in applyPortionFormatFromRun
        // branches on these same three values.
        targetFormat.setHardUnderlineLine((byte) -1);
        if (run.w3() != null) {
            switch (autofitTypes.a3(run.w3().a3())) {
                case 5:
                    targetFormat.setHardUnderlineLine((byte) 0);
                    break;
                case 6:
                    com.aspose.slides.internal.s6w.n8l lineProperties = ((com.aspose.slides.internal.s6w.n8l) (run
                            .w3().s1()));
                    w4r.a3(targetFormat.getUnderlineLineFormat(), lineProperties);
                    targetFormat.setHardUnderlineLine((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            }
        }

        // The underline fill follows the same -1/0/1 scheme. Case 7 sets 0, and case 8 unwraps the
        // fill from its wrapper and sets 1.
        targetFormat.setHardUnderlineFill((byte) -1);
        if (run.y1() != null) {
            switch (autofitTypes.a3(run.y1().a3())) {
                case 7:
                    targetFormat.setHardUnderlineFill((byte) 0);
                    break;
                case 8:
                    com.aspose.slides.internal.s6w.c8m fillWrapper = ((com.aspose.slides.internal.s6w.c8m) (run
                            .y1().s1()));
                    q7z.a3(targetFormat
                            .getUnderlineFillFormat(), fillWrapper
                            .a3(), ctx);
                    targetFormat.setHardUnderlineFill((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            }
        }

        targetFormat.setKumimoji(run.m3());
        targetFormat.setLanguageId(run.o8());
        targetFormat.setAlternativeLanguageId(run.p1());
        targetFormat.setFontHeight(run.l3());
        targetFormat.setFontBold(run.x8());
        targetFormat.setFontItalic(run.z3());
        targetFormat.setFontUnderline(run.f7());
        targetFormat.setStrikethroughType(run.z0());
        targetFormat.setKerningMinimalSize(run.j3());
        targetFormat.setTextCapType(run.i2());
        targetFormat.setSpacing(run.c4());
        targetFormat.setNormaliseHeight(run.t8());
        targetFormat.setEscapement(run.b0());
        targetFormat.setProofDisabled(run.t6());

        // The value is compared as an unsigned 32-bit number, so only a nonzero u1() is copied
        // into x8(). A zero leaves the existing value alone.
        if ((run.u1() & 0xffffffffL) != 0) {
            ((ChartPortionFormat) (targetFormat)).x8().a3(run
                    .u1());
        }

        // Each of the four font slots is copied only when the run carries that font, so missing
        // fonts keep the target's current values.
        if (run.a0() != null)
            targetFormat.setLatinFont(v9s.a3(run.a0()));

        if (run.g1() != null)
            targetFormat.setEastAsianFont(v9s.a3(run.g1()));

        if (run.q4() != null)
            targetFormat.setComplexScriptFont(v9s.a3(run.q4()));

        if (run.k3() != null)
            targetFormat.setSymbolFont(v9s.a3(run.k3()));
    }

    /**
     * Writes only when some part of the format is set; otherwise elementFactory is never called.
     * The element it returns for tag is cast to the text style type.
     */
    public static void applyTextFormatByKey(IChartTextFormat format, com.aspose.slides.internal.s6w.d1.a3 elementFactory, String tag, z1f ctx) {
        if (!isTextFormatSet(format))
            return;
        
        applyTextFormatWithStyle(format, (com.aspose.slides.internal.s6w.q8s) (elementFactory.a3(tag).s1()), ctx);
    }
    
    /**
     * Returns when other is null, or when neither its overriding text frame nor its text format is
     * set. Only after that check is aFactory invoked. The style is filled from other's text
     * format.
     */
    public static void applyOverridableTextFormat(IChartTextFormat format, com.aspose.slides.internal.l4.b9<com.aspose.slides.internal.s6w.q8s> aFactory, z1f ctx, IOverridableText other) {
        if (other == null || (!isOverridableTextSet(other) && !isTextFormatSet(other.getTextFormat())))
            return;

        com.aspose.slides.internal.s6w.q8s textStyle = aFactory.invoke();
        applyTextFormatWithStyle(other.getTextFormat(), textStyle, ctx);
    }
 
    /**
     * Same gate as applyTextFormatByKey, but the style comes from a factory that is invoked only
     * when something is set.
     */
    public static void applyLazyTextFormat(IChartTextFormat oldTextFormat, com.aspose.slides.internal.l4.b9<com.aspose.slides.internal.s6w.q8s> factory,
                                           z1f ctx) {
        if (!isTextFormatSet(oldTextFormat))
            return;

        applyDeferredTextFormat(oldTextFormat, factory, ctx);
    }


    /**
     * Invokes the factory unconditionally. Callers that must avoid producing an empty style use
     * applyLazyTextFormat instead.
     */
    public static void applyDeferredTextFormat(IChartTextFormat format, com.aspose.slides.internal.l4.b9<com.aspose.slides.internal.s6w.q8s> factory, z1f ctx) {
        com.aspose.slides.internal.s6w.q8s xmlTextStyle = factory.invoke();
        applyTextFormatWithStyle(format, xmlTextStyle, ctx);
    }
    
    /**
     * Fills the style in a fixed order: body properties, then paragraph properties from s1(), then
     * run properties through the first paragraph.
     */
    private static void applyTextFormatWithStyle(IChartTextFormat format, com.aspose.slides.internal.s6w.q8s xmlTextStyle, z1f ctx) {
        writeTextFrameFormat(format.getTextBlockFormat(), xmlTextStyle.b9());

        writeParagraphFormat(format
                .getParagraphFormat(), xmlTextStyle
                .s1());

        applyPortionFormatFromRun(format.getPortionFormat(), xmlTextStyle, ctx);
    }
    
	/**
	 * Write counterpart of applyTextFrameFormat. It copies every frame setting onto bodyPr without
	 * checking whether each one is set.
	 */
	private static void writeTextFrameFormat(IChartTextBlockFormat format, com.aspose.slides.internal.s6w.s1d bodyPr) {
	    TextFrameFormat tf = (TextFrameFormat)format;
    	bodyPr.w7(tf.getTextVerticalType());
    	bodyPr.w1(tf.getAnchoringType());
    	bodyPr.e2(tf.getCenterText());
    	bodyPr.a3(tf.getRotationAngle());
    	bodyPr.b9(tf.o8());
    	bodyPr.a3(tf.x8());
    	bodyPr.s1(tf.z3());
    	bodyPr.m3(tf.z0());
    	bodyPr.o8(tf.i2());

    	// A wrap value of -1 means unset and is skipped. Wrap 1 is written as 2, and any other
    	// value as 1, matching the decoding in applyTextFrameFormat.
    	if (tf.getWrapText() != -1) {
			bodyPr.a3(tf.getWrapText() == 1 ? 2 : 1);
    	}

    	// Autofit types 0 to 2 are written with their matching table names. Any other value writes
    	// no autofit element.
    	switch (tf.getAutofitType()) {
	         case 0:
	         	bodyPr.a3("noAutofit");
	             break;
	        case 1:
	        	com.aspose.slides.internal.s6w.t3o normAutofit =
	    				(com.aspose.slides.internal.s6w.t3o)bodyPr.a3("normAutofit").s1();
	        	 break;
	        case 2:
	        	bodyPr.a3("spAutoFit");
	            break;
    	}
    	
    	bodyPr.w7(tf.getTextVerticalType());
    	// The insets stored by applyTextFrameFormat are unpacked field by field back onto bodyPr.
    	o5p insets = tf.w7().s1();
    	bodyPr.a3(insets.s1);
    	bodyPr.s1(insets.b9);
    	bodyPr.b9(insets.w7);
    	bodyPr.w7(insets.b3);

    	bodyPr.a3(((TextFrameFormat)(format))
				.h6().a3());
	}

    /**
     * Bullet data goes out even when the rest of the paragraph format is unset. The paragraph
     * properties element is requested from p only after the second gate passes.
     */
    private static void writeParagraphFormat(IChartParagraphFormat paragraphFormat, com.aspose.slides.internal.s6w.p1e p) {
    	b1s bullets = ((ParagraphFormat)(paragraphFormat)).m3();
    	if (!isParagraphFormatSet(paragraphFormat)
                && bullets.s1() == null) {
    		return;
    	}

    	p.a3(bullets.s1());
    	if (!isParagraphFormatSet(paragraphFormat))
    		return;
    	
		com.aspose.slides.internal.s6w.z0o pPr = p.a3();

        // Each spacing factory is invoked by applySpacing only for a non-NaN value, so unset
        // spacings create no element. The delegate id joins the identity hash of pPr with a fixed
        // text, giving different ids for different paragraphs.
        applySpacing(paragraphFormat.getSpaceWithin(), new com.aspose.slides.internal.l4.b9() {
	        @Override
	        public String getDelegateId() {
	        	return System.identityHashCode(pPr)
	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddLnSpc()";
	        }

	        public com.aspose.slides.internal.s6w.g5e addLineSpacing() {
	        	return pPr.a3();
	        }

	        @Override
	        public Object invoke() {
	        	return addLineSpacing();
	        }
		});
        applySpacing(paragraphFormat.getSpaceBefore(), new com.aspose.slides.internal.l4.b9() {
	        @Override
	        public String getDelegateId() {
	        	return System.identityHashCode(pPr)
	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcBef()";
	        }

	        public com.aspose.slides.internal.s6w.g5e addSpaceBefore() {
	        	return pPr.s1();
	        }

	        @Override
	        public Object invoke() {
	        	return addSpaceBefore();
	        }
		});
        applySpacing(paragraphFormat.getSpaceAfter(), new com.aspose.slides.internal.l4.b9() {
	        @Override
	        public String getDelegateId() {
	        	return System.identityHashCode(pPr)
	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextParagraphPropertiesElementData.AddSpcAft()";
	        }

	        public com.aspose.slides.internal.s6w.g5e addSpaceAfter() {
	        	return pPr.b9();
	        }

	        @Override
	        public Object invoke() {
	        	return addSpaceAfter();
	        }
		});

        // Tabs are written only when p1() is positive. Each tab adds a new entry to tabLst with
        // its alignment and position.
        if (((ParagraphFormat)(paragraphFormat)).p1() > 0) {
        	com.aspose.slides.internal.s6w.m5e tabLst =  pPr.w7();
        	Iterator iterator = paragraphFormat.getTabs().iterator();
        	try {
        		while (iterator.hasNext()) {
        			ITab tab = (ITab) iterator.next();
        			com.aspose.slides.internal.s6w.d3n aTab = tabLst.a3();
        			aTab.a3(tab.getAlignment());
        			aTab.a3(tab.getPosition());
        		}
        	} finally {
        		// The iterator is disposed in finally when it implements IDisposable, so it is
        		// released even if writing a tab throws.
        		if (com.aspose.slides.internal.runtime.TypeHelper.is(iterator, IDisposable.class)) {
        			((IDisposable) iterator).dispose();
        		}
        	}
        }

        // Inverse of the read mapping: -1 goes to 0, 1 to 5 go up by one, and 0 or any other value
        // goes to 1.
        switch (paragraphFormat.getAlignment()) {
            case -1:
                pPr.s1(0);
                break;
            case 1:
                pPr.s1(2);
                break;
            case 2:
                pPr.s1(3);
                break;
            case 3:
                pPr.s1(4);
                break;
            case 4:
                pPr.s1(5);
                break;
            case 5:
                pPr.s1(6);
                break;
            default:
                pPr.s1(1);
                break;
        }

        pPr.a3(paragraphFormat.getMarginLeft());
        pPr.s1(paragraphFormat.getMarginRight());
        pPr.b9(paragraphFormat.getIndent());
        pPr.w7(paragraphFormat.getDefaultTabSize());

        pPr.b9(paragraphFormat.getFontAlignment());
        pPr.a3(paragraphFormat.getRightToLeft());

        pPr.s1(paragraphFormat.getEastAsianLineBreak());
        pPr.b9(paragraphFormat.getLatinLineBreak());
        pPr.w7(paragraphFormat.getHangingPunctuation());

    }
    
    // Negative spacing is written as points, other values as percent.
    private static void applySpacing(float spacing, com.aspose.slides.internal.l4.b9<com.aspose.slides.internal.s6w.g5e> factory) {
        // NaN means unset, and the factory is not invoked. A negative value is written as points
        // with its sign removed, so -6 becomes 6. Zero and positive values go into the percent
        // branch.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(spacing))
            return;

        com.aspose.slides.internal.s6w.g5e spacingPr = factory.invoke();
        if (spacing < 0) {
            ((com.aspose.slides.internal.s6w.d8d) (spacingPr.
                    a3("").s1())).a3(-spacing);
        } else {
            ((com.aspose.slides.internal.s6w.z0t) (spacingPr.
                    a3("").s1())).a3(spacing);
        }
    }
    
    /**
     * Write counterpart of applyPortionFormat. Before the portion gate it makes sure the style has
     * a first paragraph with b9() present, then takes runProps from it.
     */
    private static void applyPortionFormatFromRun(IChartPortionFormat font, com.aspose.slides.internal.s6w.q8s xElement, final z1f ctx) {
        y0s flags = ((ChartPortionFormat) font).x8();

        // An empty paragraph array gets one paragraph added first; without it the [0] accesses
        // below would fail.
        if (xElement.b3().length == 0)
        	xElement.s1();

        if (xElement.b3()[0].b9() == null)
        	xElement.b3()[0].a3();
        
        final com.aspose.slides.internal.s6w.i4h runProps = xElement.b3()[0].b9().b3();

        // This check comes after the paragraph and runProps are obtained, so an unset portion
        // format still leaves that structure in place.
        if (!isPortionFormatSet(font)) return;

        // Each delegate passed to a helper creates its child of runProps only when invoked. Ids
        // combine the identity hash of runProps with a fixed text.
        w4r.a3(font.getLineFormat(), new com.aspose.slides.internal.l4.b9() {
    	        @Override
    	        public String getDelegateId() {
    	        	return System.identityHashCode(runProps)
    	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLn()";
    	        }

    	        public com.aspose.slides.internal.s6w.n8l addLine() {
    	        	return runProps.a3();
    	        }
    	        
		        @Override
		        public Object invoke() {
		        	return addLine();
		        }
		});

        q7z.a3(font.getFillFormat(), new com.aspose.slides.internal.s6w.d1.a3() {
    	        @Override
    	        public String getDelegateId() {
    	        	return System.identityHashCode(runProps)
    	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillProperties(System.String)";
    	        }

    	        @Override
    	        public com.aspose.slides.internal.s6w.d1 a3(String name) {
    	        	return runProps.s1(name);
    	        }
        }, ctx);

        p9m.a3(font.getEffectFormat(), new com.aspose.slides.internal.s6w.d1.a3() {
    	        @Override
    	        public String getDelegateId() {
    	        	return System.identityHashCode(runProps)
    	        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectProperties(System.String)";
    	        }

    	        @Override
    	        public com.aspose.slides.internal.s6w.d1 a3(String name) {
    	        	return runProps.a3(name);
    	        }
		}, ctx);

        c8m.a3(font.getHighlightColor(), new com.aspose.slides.internal.l4.b9() {
		        @Override
		        public String getDelegateId() {
		        	return System.identityHashCode(runProps)
		        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlight()";
		        }

		        public com.aspose.slides.internal.s6w.p7 addHighlight() {
		        	return runProps.s1();
		        }

		        @Override
		        public Object invoke() {
		        	return addHighlight();
		        }
		});

        // -1 writes nothing. 1 writes the underline line properties, and any other value (0) takes
        // the else branch, which writes no line properties.
        if (font.isHardUnderlineLine() != -1) {
            if (font.isHardUnderlineLine() == 1) {
            	com.aspose.slides.internal.s6w.n8l lineProperties = (com.aspose.slides.internal.s6w.n8l) (runProps.w7("")
                        .s1());
                w4r.s1(font.getUnderlineLineFormat(), lineProperties);
            } else
                runProps.w7("");
        }

        // Same three-way rule for the underline fill. State 1 creates the "uFill" wrapper and
        // fills it through a delegate on that wrapper, so fill children go under the wrapper
        // rather than under runProps.
        if (font.isHardUnderlineFill() != -1) {
            if (font.isHardUnderlineFill() == 1) {
            	final com.aspose.slides.internal.s6w.c8m underlineFill = (com.aspose.slides.internal.s6w.c8m) (runProps.b9("uFill")
                        .s1());
                q7z.a3(font.getUnderlineFillFormat(), new com.aspose.slides.internal.s6w.d1.a3() {
        			    @Override
        			    public String getDelegateId() {
        			    	return System.identityHashCode(underlineFill)
        			    			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextUnderlineFillGroupWrapperElementData.AddFillProperties(System.String)";
        			    }

        			    @Override
        			    public com.aspose.slides.internal.s6w.d1 a3(String name) {
        			    	return underlineFill.a3(name);
        			    }
        		}, ctx);
            } else
                runProps.b9("");
        }

        // The remaining character settings are copied directly, without per-value checks.
        runProps.a3(font.getKumimoji());
        runProps.b3(font.getLanguageId());
        runProps.h6(font.getAlternativeLanguageId());
        runProps.a3(font.getFontHeight());
        runProps.s1(font.getFontBold());
        runProps.b9(font.getFontItalic());
        runProps.w7(font.getFontUnderline());
        runProps.b3(font.getStrikethroughType());

        runProps.s1(font.getKerningMinimalSize());
        runProps.h6(font.getTextCapType());
        runProps.b9(font.getSpacing());
        runProps.w1(font.getNormaliseHeight());
        runProps.w7(font.getEscapement());

        runProps.e2(font.getProofDisabled());

        // Writes the x8() value back; applyPortionFormat fills it only from a nonzero source.
        runProps.a3(flags.a3());

        // Each font slot gets a delegate that creates its element on demand, so v9s.a3 decides per
        // slot whether anything is written.
        v9s.a3(font.getLatinFont(),
        		new com.aspose.slides.internal.l4.b9() {
		        @Override
		        public String getDelegateId() {
		        	return System.identityHashCode(runProps)
		        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatin()";
		        }

		        public com.aspose.slides.internal.s6w.d6g addLatinFont() {
		        	return runProps.b9();
		        }

		        @Override
		        public Object invoke() {
		        	return addLatinFont();
		        }
		});
        v9s.a3(font.getEastAsianFont(),
				new com.aspose.slides.internal.l4.b9() {
		        @Override
		        public String getDelegateId() {
		        	return System.identityHashCode(runProps)
		        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEa()";
		        }

		        public com.aspose.slides.internal.s6w.d6g addEastAsianFont() {
		        	return runProps.w7();
		        }

		        @Override
		        public Object invoke() {
		        	return addEastAsianFont();
		        }
		});
        v9s.a3(font.getComplexScriptFont(),
        		new com.aspose.slides.internal.l4.b9() {
		        @Override
		        public String getDelegateId() {
		        	return System.identityHashCode(runProps)
		        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCs()";
		        }

		        public com.aspose.slides.internal.s6w.d6g addComplexScriptFont() {
		        	return runProps.b3();
		        }

		        @Override
		        public Object invoke() {
		        	return addComplexScriptFont();
		        }
		});
        v9s.a3(font.getSymbolFont(),
        		new com.aspose.slides.internal.l4.b9() {
		        @Override
		        public String getDelegateId() {
		        	return System.identityHashCode(runProps)
		        			+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSym()";
		        }

		        public com.aspose.slides.internal.s6w.d6g addSymbolFont() {
		        	return runProps.h6();
		        }

		        @Override
		        public Object invoke() {
		        	return addSymbolFont();
		        }
		});

        // Attaches runProps to the first paragraph when its b3() slot is still empty.
        if (xElement.b3()[0].b3() == null)
        	xElement.b3()[0].a3(runProps);
    }
    
    /**
     * Counts as set only when there is an overriding text frame whose vertical type is not -1.
     */
    static boolean isOverridableTextSet(IOverridableText other) {
        return other != null
                && other.getTextFrameForOverriding() != null
                && other.getTextFrameForOverriding().getTextFrameFormat().getTextVerticalType() != -1;
    }
    
    /**
     * Null counts as not set. Otherwise any set block, paragraph or portion format, or non-null
     * bullet data, is enough to make the whole text format count as set.
     */
    static boolean isTextFormatSet(IChartTextFormat textFormat) {
        if (textFormat == null)
            return false;

        return isTextBlockFormatSet(textFormat.getTextBlockFormat())
                || isParagraphFormatSet(textFormat.getParagraphFormat())
                || isPortionFormatSet(textFormat.getPortionFormat())
                || ((ParagraphFormat)(textFormat.getParagraphFormat())).m3().s1() != null;
    }

    /**
     * Returns the negation of u1() on the concrete frame format, so the cast requires a
     * TextFrameFormat.
     */
    static boolean isTextBlockFormatSet(IChartTextBlockFormat textBlockFormat) {
        return !((TextFrameFormat)(textBlockFormat)).u1();
    }

    /**
     * Returns the negation of o8(); writeParagraphFormat relies on this check twice.
     */
    static boolean isParagraphFormatSet(IChartParagraphFormat pFormat) {
        return !((ParagraphFormat)(pFormat)).o8();
    }

    /**
     * Returns the negation of i2(); applyPortionFormatFromRun consults it only after preparing the
     * run properties.
     */
    static boolean isPortionFormatSet(IChartPortionFormat format) {
        return !((ChartPortionFormat)(format)).i2();
    }
}
