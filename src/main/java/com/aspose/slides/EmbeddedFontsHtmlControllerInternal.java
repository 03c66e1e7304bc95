package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 
 Controls writing embedded fonts into html.
 
*/
class EmbeddedFontsHtmlControllerInternal {

    /**
     * All constructors route the embedded-fonts output through this controller, so document, slide
     * and shape start/end markup is written by it rather than by this class.
     */
    private final IHtmlFormattingController formattingController;

    private final WriteFontHandler writeFontHandler;

    private final po fontDataProvider;

    static final String[] emptyNames = new String[0];

    // fonts from this list will not be embedded
    private final String[] fontNameExcludeList;

    // returns list of fonts that will not be embedded
    public final String[] do__4() {
        return fontNameExcludeList;
    }

    /**
     
     Initializes a new instance of the EmbeddedFontsHtmlControllerInternal class.
     
    */
    public EmbeddedFontsHtmlControllerInternal(po fontDataProvider, String[] fontNameExcludeList) {
        // The first and third constructors bind writeFontHandler to do__8, so fonts are written
        // inline as base64 @font-face rules; only the second constructor lets a caller replace
        // that step.
        this.fontDataProvider = fontDataProvider;
        this.fontNameExcludeList = fontNameExcludeList;
        this.formattingController = HtmlFormatter.do__4(null, true);
        this.writeFontHandler = new WriteFontHandler() {
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }
            public void invoke(IHtmlGenerator generator, IFontData font, IFontData fontFallback, String encoding, String format, byte[] fontBytes) {EmbeddedFontsHtmlControllerInternal.this.do__8(generator, font, fontFallback, encoding, format, fontBytes); }
        };
    }
    /**
     
     Initializes a new instance of the EmbeddedFontsHtmlControllerInternal class.
     
     @param writeFontHandler Handler that write fonts.
    */
    public EmbeddedFontsHtmlControllerInternal(po fontDataProvider, String[] fontNameExcludeList, 
        WriteFontHandler writeFontHandler) {
        this.fontDataProvider = fontDataProvider;
        this.formattingController = HtmlFormatter.do__4(null, true);
        this.writeFontHandler = writeFontHandler;
        this.fontNameExcludeList = fontNameExcludeList;
    }

    /**
     
     Initializes a new instance of the EmbeddedFontsHtmlControllerInternal class.
     
     @param formattingController Formatting controller that is used to write html. 
     */
    public EmbeddedFontsHtmlControllerInternal(IHtmlFormattingController formattingController, String[] fontNameExcludeList,
        po fontDataProvider) {
        this.formattingController = formattingController;
        this.fontDataProvider = fontDataProvider;
        this.fontNameExcludeList = fontNameExcludeList;

        writeFontHandler = new WriteFontHandler() {
            public String getDelegateId() {
                return "Aspose.Slides.Export.EmbeddedFontsHtmlControllerInternal.WriteAsBase64(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
            }
            public void invoke(IHtmlGenerator generator, IFontData font, IFontData fontFallback, String encoding, String format, byte[] fontBytes) {
                EmbeddedFontsHtmlControllerInternal.this.do__8(generator, font, fontFallback, encoding, format, fontBytes);
            }
        };
    }

    /**

     Controls writing html document start.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param presentation Instance of the <see cref="Presentation"/> class.

    */
     public final void do__5(IHtmlGenerator generator, IPresentation presentation) {
        formattingController.writeDocumentStart(generator, presentation);
    }

    /**

     Controls writing embedded fonts.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param presentation Instance of the <see cref="Presentation"/> class.

    */
    public final void if__3(IHtmlGenerator generator, IPresentation presentation) {
        Presentation pres = (Presentation)presentation;
        FontsManager fontsManager = (FontsManager)pres.getFontsManager();
        // A presentation without font data yields null here, and then no @font-face rule is
        // written; writeFontMap itself rejects null.
        mt presFonts = fontsManager.if__3().do__4();
        if (presFonts != null) {
            writeFontMap(generator, presFonts);
        }
    }

    /**

     Controls writing font faces.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param presentation Instance of the <see cref="Presentation"/> class.

    */

    public final void for__3(IHtmlGenerator generator1, IPresentation presentation) {
        final HtmlGenerator generator = (HtmlGenerator)generator1;
        final Presentation pres = (Presentation)presentation;
        aj0 fontDataHolder = new aj0(pres);
        final aj9[] fontDataArray;
        // The holder is disposed even if collecting the font data throws, and the array is used
        // only after disposal, so its elements must not depend on the holder staying open.
        try {
            fontDataArray = fontDataHolder.do__17(generator.new__3());
        } finally {
            fontDataHolder.dispose();
        }

        for (final aj9 fontData : fontDataArray) {
            // skip fonts from the exclude list
            int idx = com.aspose.slides.internal.of.throws_.do__18(this.fontNameExcludeList, new com.aspose.slides.ms.System.l() {
                public boolean matchesName(String name) {
                    return com.aspose.slides.ms.System.s.new__5(name, fontData.int__2());
                }

                @Override
                public boolean invoke(Object o) {
                    return matchesName((String) o);
                }
            });
            if (idx != -1) {
                continue;
            }

            // The one-element arrays act as out parameters for mapFontStyle; their initial null
            // contents are overwritten before they are read.
            String encoding = null; 
            String weight = null;
            String[] res1 = new String[] {encoding};
            String[] res2 = new String[] {weight};
            // Styles other than 0, 1, 2 and 3 have no CSS mapping, so such fonts are skipped rather
            // than written with a guessed style.
            if(!mapFontStyle(fontData.do__4().if__3(), res1, res2))
            {
                continue;
            }
            encoding = res1[0];
            weight = res2[0];

            byte[] fontBytes;
            // The whole font stream is copied into memory because the header check and base64
            // encoding below both need a byte array; both streams are disposed even when the copy
            // fails.
            com.aspose.slides.internal.fw.class_ stream = fontData.do__4().do__4().throw__2().if__3();
            try
            {
                com.aspose.slides.internal.fw.void_ ms = new com.aspose.slides.internal.fw.void_();
                try
                {
                    com.aspose.slides.internal.de.do_.do__7(stream, ms);
                    fontBytes = ms.toArray();
                }
                finally
                {
                    if(ms != null) 
                    {
                        ms.dispose();
                    }
                }
            }
            finally
            {
                if(stream != null) 
                {
                    stream.dispose();
                }
            }

            // a font collection: only its first font is written
            String fontHeader = com.aspose.slides.internal.gf.while_.final__2().if__8(fontBytes, 0, 4);
            if ("ttcf".equals(fontHeader))
            {
                com.aspose.slides.internal.m.super_ collectionStream = new com.aspose.slides.internal.m.super_(fontBytes);
                com.aspose.slides.internal.m.ff collection =  new com.aspose.slides.internal.m.ff(collectionStream);

                com.aspose.slides.internal.m.bp font = com.aspose.slides.internal.m.bp.do__8(collection.do__4()[0]);
                com.aspose.slides.internal.fw.void_ ms = new com.aspose.slides.internal.fw.void_();
                try 
                {
                    font.do__5(ms);
                    fontBytes = ms.toArray();
                }
                finally
                {
                    if(ms != null) 
                    {
                        ms.dispose();
                    }
                }
            }

            // The font bytes pass through the fonts manager together with the generator's value
            // before being handed to the write handler.
            invokeWriteFont(generator, ((FontsManager)pres.getFontsManager()).do__8(fontBytes, generator.new__3()),
               fontData.if__3(), fontData.for__3(), encoding, weight);
        }
    }

    /**

     Controls writing html document end.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param presentation Instance of the <see cref="Presentation"/> class.

    */

    public final void int__2(IHtmlGenerator generator, IPresentation presentation) {
        formattingController.writeDocumentEnd(generator, presentation);
    }

    /**

     Controls writing slide start

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param slide Instance of the <see cref="ISlide"/> class.

    */

    public final void do__6(IHtmlGenerator generator, ISlide slide) {
        formattingController.writeSlideStart(generator, slide);
    }

    /**

     Controls writing slide end.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param slide Instance of the <see cref="ISlide"/> class.

    */

    public final void if__4(IHtmlGenerator generator, ISlide slide) {
        formattingController.writeSlideEnd(generator, slide);
    }

    /**

     Controls writing shape start.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param shape Instance of the <see cref="IShape"/> class.

    */

    public final void do__7(IHtmlGenerator generator, IShape shape) {
        formattingController.writeShapeStart(generator, shape);
    }

    /**

     Controls writing shape end.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param shape Instance of the <see cref="IShape"/> class.

    */

    public final void if__5(IHtmlGenerator generator, IShape shape) {
        formattingController.writeShapeEnd(generator, shape);
    }

    /**

     Controls writing font face.

     @param generator Instance of the <see cref="HtmlGenerator"/> class.
     @param data The font descriptor.
     @param fallbackFont The fallback font descriptor.
     @param fontStyle Style of the <see cref="T:Aspose.Slides.IFont"/>.
     @param fontWeight Weight of the <see cref="T:Aspose.Slides.IFont"/>.
     @param fontBytes Binary font data.

    */

    public final void do__8(IHtmlGenerator generator, IFontData data, 
        IFontData fallbackFont, String fontStyle, String fontWeight, byte[] fontBytes) {

            // Each font gets its own style element holding one @font-face rule, so the output
            // grows by one block per written font and style.
            writeLine(generator, "<style>");
            writeLine(generator, "@font-face {");

            // With a fallback present, the face is declared under the fallback's name, so the CSS
            // family name is the one text rendered with the fallback will ask for.
            String fontFamily = fallbackFont == null ? data.getFontName() : fallbackFont.getFontName();
            fontFamily = com.aspose.slides.internal.of.throws_.new__4(fontFamily);
            writeFontProperties(generator, fontFamily, fontStyle, fontWeight);

            // The whole font is inlined; base64 makes the html about four thirds the size of the
            // font bytes, for example 300000 bytes become 400000 characters.
            String base64Font = com.aspose.slides.ms.System.const_.do__34(fontBytes, 0, fontBytes.length);
            writeLine(generator, com.aspose.slides.ms.System.s.do__13("src: url('data:{0};base64,{1}');", fontDataProvider.do__4(), base64Font));
            writeLine(generator, "}");
            writeLine(generator, "</style>");
    }

    private void writeFontMap(IHtmlGenerator generator, mt fonts) {
        if (fonts == null) {
            throw new ArgumentNullException("fonts");
        }

        String encoding = null;
        String weight = null; 

        Iterator fontIterator = fonts.iterator();
        try {
            while (fontIterator.hasNext()) {
                KeyValuePair font = (KeyValuePair) fontIterator.next();
                // Each font name maps to a set of style entries keyed by an integer style code
                // with the font bytes as value; one rule is written per supported style.
                Iterator styleIterator = ((mr) font.getValue()).try__2().iterator();
                try {
                    while (styleIterator.hasNext()) {
                        KeyValuePair fontStyle = (KeyValuePair) styleIterator.next();
                        String[] res1 = new String[] {encoding};
                        String[] res2 = new String[] {weight};
                        if(!mapFontStyle(((Integer) fontStyle.getKey()).intValue(), res1, res2)) {
                            continue;
                        }
                        encoding = res1[0];
                        weight = res2[0];

                        invokeWriteFont(generator, (byte[])fontStyle.getValue(), (String) font.getKey(), null, encoding, weight);
                    }
                } finally {
                    // Iterators are disposed only when they implement IDisposable, and this
                    // happens even if writing a font throws.
                    if (com.aspose.slides.internal.ob.for_.do__5(styleIterator, IDisposable.class)) {
                        ((IDisposable) styleIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.ob.for_.do__5(fontIterator, IDisposable.class)) {
                ((IDisposable) fontIterator).dispose();
            }
        }
    }
    private void invokeWriteFont(IHtmlGenerator generator, byte[] fontBytes, String fontName, String fallbackFontName, String fontStyle, String fontWeight) {
        // The names are wrapped in FontData so the handler sees the same signature for both
        // callers; no fallback object is made when the name is null.
        writeFontHandler.invoke(generator, new FontData(fontName), fallbackFontName == null ? null : new FontData(fallbackFontName), fontStyle, fontWeight, fontBytes);
    }
    private static void writeFontProperties(IHtmlGenerator generator, String fontFamily, String fontStyle, String fontWeight) {
        writeLine(generator, com.aspose.slides.ms.System.s.do__13("font-family: '{0}';", fontFamily));
        // The parameter called encoding in callers carries the CSS font-style value, and format
        // carries the font-weight.
        writeLine(generator, com.aspose.slides.ms.System.s.do__13("font-style: '{0}';", fontStyle));
        writeLine(generator, com.aspose.slides.ms.System.s.do__13("font-weight: '{0}';", fontWeight));
    }

    private static boolean mapFontStyle(int fontStyle, String[] encoding, String[] weight) {
        // Both outputs are reset first so that, on a false return, callers never see values left
        // from a previous style.
        encoding[0] = null;
        weight[0] = null;
        switch (fontStyle) {
            // 0 maps to normal/normal, 1 to bold weight, 2 to italic style, 3 to bold weight with
            // italic style; other codes fall to default and are not written.
            case 0:
                weight[0] = "normal";
                encoding[0] = "normal";
                break;

            case 1:
                weight[0] = "bold";
                encoding[0] = "normal";
                break;

            case 2:
                weight[0] = "normal";
                encoding[0] = "italic";
                break;

            case 3:
                weight[0] = "bold";
                encoding[0] = "italic";
                break;

            default:
                return false;
        }
        return true;
    }

    private static void writeLine(IHtmlGenerator generator, String value) {
        generator.addHtml(value);
        // Every line ends with the same line terminator, so the emitted CSS keeps one declaration
        // per line.
        generator.addHtml(com.aspose.slides.ms.System.boolean_.for__3());
    }

    /**
     
     This delegate is used when font is ready to be written.
     
    */
    public static abstract class WriteFontHandler extends com.aspose.slides.ms.System.d {
        public abstract void invoke(IHtmlGenerator generator, IFontData font, IFontData fontFallback, String encoding, String format, byte[] fontBytes);
        /**
         * The asynchronous form just queues a call to invoke with the same arguments; endInvoke
         * waits for that call through the same helper.
         */
        public final com.aspose.slides.ms.System.abstract_ beginInvoke(final IHtmlGenerator generator, final IFontData font, final IFontData fontFallback, final String encoding, final String format, final byte[] fontBytes, com.aspose.slides.ms.System.try_ callback, Object object) {
            return com.aspose.slides.internal.l1.do_.do__4(new com.aspose.slides.internal.l1.if_(this, callback, object) { public void beginInvoke() {WriteFontHandler.this.invoke(generator, font, fontFallback, encoding, format, fontBytes); } });
        }
        public final void endInvoke(com.aspose.slides.ms.System.abstract_ async) {com.aspose.slides.internal.l1.do_.do__6(this, async); }
    }
}
