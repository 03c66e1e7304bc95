/*
 * Lays out a math portion of a paragraph as one or more MathLine objects for rendering. The
 * constructor seeds a font cache with the presentation's math font, and resolveFont adds further
 * fonts to it through registerFont. The font resolver built in createMathLayout reads that same
 * cache. createLines builds a MathLayout with a starting font size, colour and font resolvers and
 * a font provider, then hands it to splitLines. When text wrapping is on, splitLines breaks a
 * single-row equation at '=' into separate lines. splitAtSymbols first cuts text runs around the
 * delimiter, changing the layout rows in place.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.font.FontCollectionParser;
import com.aspose.slides.internal.font.FontFileReader;
import com.aspose.slides.internal.font.FontInfo;
import com.aspose.slides.internal.font.FontLoader;
import com.aspose.slides.internal.font.LoadedFont;
import com.aspose.slides.internal.fontdata.FontDescriptor;
import com.aspose.slides.internal.io.StreamHelper;
import com.aspose.slides.internal.operators.TypeHelper;
import com.aspose.slides.ms.System.EnumerableHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class MathPortionRenderer
{
    public final TextFrame textFrame;
    private final TextParamFactory textParamFactory;
    private final ParagraphLayout paragraphContext;
    private final PortionText portionRef;

    public final boolean wrapText;
    /**
     * Passed as the scale when text parameters are created. This class never reassigns it.
     */
    private float fontScale = 1.0F;
    /**
     * Maps a font name to a loaded font. It is filled by the constructor and by registerFont, and
     * read by the font resolver in createMathLayout.
     */
    private Dictionary<String, LoadedFont> fontCache;

    final Dictionary<String, LoadedFont> getFontCache()
    {
        return fontCache;
    }
    private MathPortion mathPortion;

    public MathPortionRenderer(ParagraphLayout paragraphContext, TextParamFactory textParamFactory,
        TextFrame textFrame, PortionText portionRef)
    {
        this.paragraphContext = paragraphContext;
        this.portionRef = portionRef;
        // The portion must be a MathPortion, or this cast throws.
        mathPortion = (MathPortion)portionRef.portion;

        fontCache = new Dictionary<String, LoadedFont>();
        Font fallbackFont = MathFontDefaults.getDefaultFont();
        // The cache was just created, so this check passes. The presentation's math font is stored
        // under the default math font's name whenever it exists.
        if (!getFontCache().containsKey(fallbackFont.getName()))
        {
            LoadedFont mathFont = ((Presentation)portionRef.portion.getParentComponent().getPresentation()).getMathFont();
            if (mathFont != null)
                getFontCache().addItem(fallbackFont.getName(), mathFont);
        }
        this.textParamFactory = textParamFactory;
        this.textFrame = textFrame;
        // Decides whether splitLines may break the formula at '=' into several lines.
        wrapText = textFrame.getFrameFormat().getEffectiveData().getWrapText();
    }

    public final List<MathLine> createLines()
    {
        MathLayout layoutBox = createMathLayout(mathPortion, portionRef, paragraphContext.effectiveData);
        final MathLine line = new MathLine(layoutBox);
        // The break-before flag decides whether '=' starts the next line or ends the current one
        // when splitting.
        line.setBreakBefore(((MathParagraph)mathPortion.getMathParagraph()).isBreakBefore());
        return splitLines(line, wrapText, new char[]{ '=' });
    }

    final MathLayout createMathLayout(MathPortion mathPortion, PortionText portionRef, ParagraphEffectiveData paraEffectiveData)
    {
        final ScriptState initialState = new ScriptState();
        // NaN marks "no size found yet" for the search below.
        initialState.fontSize = Float.NaN;
        initialState.scriptScale = 1.0F;
        initialState.lineScale = 1.0F;
        final MathParagraph mathPara = (MathParagraph)mathPortion.getMathParagraph();
        List mathElemList = new List<>();
        Iterator iterator = mathPara.iterator();
        try
        {
            while (iterator.hasNext())
                mathElemList.addItem((IMathBlock)iterator.next());
        }
        finally
        {
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // Walks the element tree breadth-first until a text element gives a usable font height.
        int i = 0;
        while (i < mathElemList.size())
        {
            IMathElement mathElement = (IMathElement)mathElemList.get_Item(i);
            if (TypeHelper.is(mathElement, MathematicalText.class))
            {
                MathematicalText mathText = (MathematicalText)mathElement;
                // The font height is multiplied by the text frame scale. For example, height 20 at
                // scale 0.9 gives 18. A NaN height stays NaN and the search goes on.
                initialState.fontSize = (mathText.getFormat().getFontHeight()) * getTextFrameScale();
                if (!FloatHelper.isNaN(initialState.fontSize))
                    break;
            }

            // Children are appended to the list being walked, so the walk visits elements level by
            // level, including children of text elements that had no height.
            mathElemList.addRange(EnumerableHelper.asEnumerable(mathElement.getChildren()));
            ++i;
        }

        // This fallback takes the portion's effective height without the text frame scale; 18 is
        // used only when that is NaN too.
        if (FloatHelper.isNaN(initialState.fontSize))
            initialState.fontSize = ((EffectivePortionFormat)mathPortion.getPortionFormat().getEffective()).getFontHeight();

        if (FloatHelper.isNaN(initialState.fontSize))
            initialState.fontSize = 18.0F;

        // The portion's fill must be solid, or this cast throws. Its colour becomes the default
        // brush.
        ArgbColor mathColor = ((SolidFillFormat)portionRef.format.getFillFormat()).getColorInfo().getColor();
        final SolidBrush brush = new SolidBrush(mathColor.toArgb());
        Func colorResolver = new Func()
        {
            // A null format gives the default brush. If the element's fill type is -1, a solid
            // (type 1) portion fill gives that colour, and a portion fill type of -1 gives the
            // default brush. In every other case a throwaway one-paragraph shape is laid out with
            // the element's format, and the colour that layout resolves is used.
            public Brush resolveColor(PortionFormat portionFormat)
            {
                if (portionFormat != null)
                {
                    if (portionFormat.getFillFormat().getFillType() == -1)
                    {
                        if (mathPortion.getPortionFormat().getFillFormat().getFillType() == 1)
                        {
                            ArgbColor argbColor = ((ColorFormat)mathPortion.getPortionFormat().getFillFormat().getSolidFillColor()).getColorInfo().getColor();
                            return new SolidBrush(argbColor.toArgb());
                        }

                        if (mathPortion.getPortionFormat().getFillFormat().getFillType() == -1)
                            return brush;
                    }

                    AutoShape autoShape = new AutoShape(mathPara);
                    autoShape.setShapeType(5);
                    // A new GUID gives the throwaway text frame a unique name.
                    autoShape.addTextFrame(StringHelper.concat("Text", StringHelper.valueOf(Guid.newGuid())));
                    autoShape.getTextFrameInternal().copyFrom(textFrame);
                    // Wrapping is turned off and a bullet type of -1 is replaced by 0 before the
                    // paragraph is laid out.
                    autoShape.getTextFrameInternal().getTextFrameFormat().setWrapText((byte)0);
                    Paragraph paragraph = (Paragraph)((TextFrame)autoShape.getTextFrame()).getParagraphs().get_Item(0);
                    IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();
                    if (paragraphFormat.getBullet().getType() == -1)
                        paragraphFormat.getBullet().setType((byte)0);

                    ((PortionFormat)paragraphFormat.getDefaultPortionFormat()).copyFrom((BasePortionFormat)portionFormat);
                    // Takes the computed colour of the first portion of the first laid-out line.
                    // It assumes that portion's fill is solid.
                    ArgbColor argbColor = ((SolidFillFormat)((PortionText)((ParagraphLayout)ParagraphLayout.layout(paragraph, 0).get_Item(0)).getPortions().get_Item(0)).format.getFillFormat()).getColorInfo().getColor();
                    return new SolidBrush(argbColor.toArgb());
                }
                else
                    return brush;
            }

            @Override
            public Object invoke(Object value)
            {
                return resolveColor((PortionFormat)value);
            }
        };
        Func fontResolver = new Func()
        {
            public LoadedFont resolveFontByName(String fontName)
            {
                // A font name missing from the cache falls back to the entry stored under a fixed
                // default name.
                return getFontCache().containsKey(fontName) ? (LoadedFont)getFontCache().get_Item(fontName) : (LoadedFont)getFontCache().get_Item("Cambria Math");
            }

            @Override
            public Object invoke(Object value)
            {
                return resolveFontByName((String)value);
            }
        };
        boolean hasBullet = ((BulletSource)paraEffectiveData.getBullet()).hasBullet();
        // The instance is captured so the font provider below can call the private resolveFont.
        MathPortionRenderer self = this;
        MathRenderContext rootBox = new MathRenderContext(mathPara, initialState.fontSize, fontResolver, colorResolver, new MathRenderContext.FontProvider()
        {
            @Override
            public Font getFont(MathematicalText mathText, byte suggestedType, float suggestedSize)
            {
                return self.resolveFont(mathText, suggestedType, suggestedSize, portionRef.portion);
            }
        }, hasBullet);
        rootBox.setFontScale(TextFrame.getFontScale(textFrame));
        rootBox.presentation = (Presentation)mathPortion.getParentComponent().getPresentation();
        // The layout gets its own copy of the starting state, so later changes to it stay local.
        MathLayout mathLayout = new MathLayout(mathPara, paraEffectiveData, rootBox, initialState.copy());
        return mathLayout;
    }

    private float getTextFrameScale()
    {
        TextFrameFormat tff = (TextFrameFormat)paragraphContext.frameLayout.getContainer().getTextFrame().getTextFrameFormat();
        float scaleFactor = tff.getScale();
        // A NaN scale counts as no scaling.
        return FloatHelper.isNaN(scaleFactor) ? 1.0F : scaleFactor;
    }

    /**
     * Type 3 uses the symbol font, or the Latin font when there is none. It returns a styled font
     * with its style reset to 0, and returns before the resize step at the end. Otherwise the
     * Latin font is used when present and the type is not 1. Any other case gets the default math
     * font. Those branches end with a font of the resolved family at the suggested size and style
     * 0.
     */
    private Font resolveFont(MathematicalText mathText, byte suggestedFontType, float suggestedSize, Portion portion)
    {
        IPortionFormat fmt = mathText.getFormat();
        Font resolvedFont;
        if (suggestedFontType == 3)
        {
            FontData symbolFontData = (FontData)fmt.getSymbolFont();
            if (symbolFontData == null)
                symbolFontData = (FontData)fmt.getLatinFont();

            EffectivePortionFormat mainProps = (EffectivePortionFormat)fmt.getEffective();
            TextParam symbolTextParam = textParamFactory.createSymbolParamFor(null, portion, mainProps, symbolFontData, fontScale);
            resolvedFont = symbolTextParam.getFont().getResolvedFont();
            // Fonts are registered by resolved name, so each name is parsed and loaded at most
            // once.
            if (!getFontCache().containsKey(resolvedFont.getName()))
                registerFont(symbolTextParam.getFont().getSource().getDescriptor());

            if (resolvedFont.hasStyle())
                resolvedFont = new Font(resolvedFont, 0);

            return resolvedFont;
        }
        else if (fmt.getLatinFont() != null && suggestedFontType != 1)
        {
            EffectivePortionFormat mainProps = (EffectivePortionFormat)fmt.getEffective();
            TextParam latinTextParam = textParamFactory.buildParam(null, portion, mainProps, (FontData)fmt.getLatinFont(), fontScale);
            resolvedFont = latinTextParam.getFont().getResolvedFont();
            if (!getFontCache().containsKey(resolvedFont.getName()))
                registerFont(latinTextParam.getFont().getSource().getDescriptor());

            // If the text asks for italic but the resolved font has no style, the default math
            // font is used instead.
            if (latinTextParam.isItalic() && !resolvedFont.hasStyle())
                resolvedFont = MathFontDefaults.getDefaultFont();
        }
        else
            resolvedFont = MathFontDefaults.getDefaultFont();

        resolvedFont = Font.create(resolvedFont.getFamily(), suggestedSize, 0);
        return resolvedFont;
    }

    private void registerFont(FontDescriptor font)
    {
        // The font data is parsed as a collection, which may hold several faces.
        FontFileReader fontStream = new FontFileReader(StreamHelper.wrap(font.getFontSource().getData()));
        FontCollectionParser fontInfoParser = new FontCollectionParser(fontStream);
        FontInfo[] fontInfos = fontInfoParser.parse();

        for(int i = 0; i < fontInfos.length; ++i)
        {
            // Registers the first face in the font data whose family equals the descriptor's name;
            // later matching faces are skipped because the key is then already present.
            if (StringHelper.equals(fontInfos[i].getFamilyName(), font.getName()) && !getFontCache().containsKey(font.getName()))
            {
                FontLoader factory = new FontLoader();
                getFontCache().addItem(font.getName(), (LoadedFont)factory.load(fontInfos[i]));
            }
        }

    }

    /**
     * A null line gives an empty list. Splitting happens only with splitByLines set, at most one
     * row, and a delimiter found. Otherwise the line is returned alone after arranging. For a = b
     * = c without break-before, the lines are "a =", "b =" and "c". With break-before they are
     * "a", "= b" and "= c", because the split element is carried to the start of the next line.
     */
    static List<MathLine> splitLines(MathLine line, boolean splitByLines, char[] splitSymbols)
    {
        float maxLineWidth = 0.0F;
        float lineShiftX = 0.0F;
        float minOffset = Float.MAX_VALUE;
        List<MathLine> lines = new List<MathLine>();
        boolean[] outHasSplit = new boolean[]{ false };
        MathLine splitedLine = splitAtSymbols(line, splitSymbols, outHasSplit);
        boolean hasSymbol = outHasSplit[0];
        if (splitedLine == null)
            return lines;

        MathLine lineFractRoot;
        MathBox2 rowElement;
        List<MathBox2> fractElements;
        if (splitByLines && splitedLine.layout.rows.length <= 1 && hasSymbol)
        {
            lineFractRoot = splitedLine;
            fractElements = new List<MathBox2>();
            MathBox2[] rows = lineFractRoot.layout.rows;

            for(int rowIndex = 0; rowIndex < rows.length; ++rowIndex)
            {
                MathBox2 fractionParentElement = rows[rowIndex];
                MathBlock fForm = new MathBlock();
                fractElements.clear();

                for(int j = 0; j < fractionParentElement.elements.size(); ++j)
                {
                    rowElement = fractionParentElement.elements.get_Item(j);
                    // Each element is measured before its split flag is read.
                    rowElement.measure(new ColorSpaceUtil());
                    if (rowElement.isSplitPoint() || j == fractionParentElement.elements.size() - 1)
                    {
                        // Without break-before the split element closes the current line. The
                        // row's last element is always added so the tail is not lost.
                        if (!splitedLine.isBreakBefore() || j == fractionParentElement.elements.size() - 1)
                            fractElements.addItem(rowElement);

                        Iterator iterator = fractElements.iterator();

                        try
                        {
                            while(iterator.hasNext())
                            {
                                MathBox2 fractEl = (MathBox2)iterator.next();
                                fForm.join(new MathBlock(fractEl.mathElement, true));
                            }
                        }
                        finally
                        {
                            if (TypeHelper.as(iterator, IDisposable.class))
                                ((IDisposable)iterator).dispose();
                        }

                        MathParagraph linePara = new MathParagraph(fForm);
                        linePara.setBreakBefore(splitedLine.isBreakBefore());
                        linePara.setJustification(splitedLine.layout.paragraph.getJustification());
                        // Each piece gets a new layout that shares the original paragraph data and
                        // render context, with its own copy of the state.
                        MathLayout lineLayout = rebuildLayout(new MathPortion(linePara), splitedLine.layout);
                        final MathLine tLine = new MathLine(lineLayout, linePara.getJustification());
                        // Every piece takes the original line's bounds before it is arranged and
                        // sized.
                        tLine.setBounds(line.getBounds());
                        tLine.arrange(new ColorSpaceUtil(), false, 0.0F);
                        tLine.setSize(tLine.layout.measure().size);
                        if (minOffset > tLine.layout.rows[0].getPosition().x)
                            minOffset = tLine.layout.rows[0].getPosition().x;

                        maxLineWidth = MathHelper.max(maxLineWidth, tLine.getWidth());
                        lines.addItem(tLine);
                        fForm = new MathBlock();
                        fractElements = new List<MathBox2>();
                        if (splitedLine.isBreakBefore())
                            fractElements.addItem(rowElement);
                    }
                    else
                        fractElements.addItem(rowElement);
                }
            }

            // Pieces are marked multiline only when the split produced more than one line.
            if (lines.size() > 1)
            {
                Iterator iterator = lines.iterator();

                try
                {
                    while(iterator.hasNext())
                    {
                        MathLine l = (MathLine)iterator.next();
                        l.setMultiline(true);
                        // With justification 4 and break-before, all pieces get the widest piece's
                        // width.
                        if (line.layout.paragraph.getJustification() == 4 && line.isBreakBefore())
                            l.setWidth(maxLineWidth);
                    }
                }
                finally
                {
                    if (TypeHelper.as(iterator, IDisposable.class))
                        ((IDisposable)iterator).dispose();
                }
            }
        }
        else
        {
            splitedLine.arrange(new ColorSpaceUtil(), false, 0.0F);
            splitedLine.setSize(splitedLine.layout.measure().size);
            lines.addItem(splitedLine);
        }

        return lines;
    }

    // Splits text runs around the first delimiter character and marks the delimiter runs.
    static MathLine splitAtSymbols(MathLine line, char[] delims, boolean[] outPutIsDelimSplited)
    {
        outPutIsDelimSplited[0] = false;
        // A null line returns null, with the flag left false.
        if (line == null)
            return line;

        MathBox2[] rows = line.layout.rows;

        for(int rowIndex = 0; rowIndex < rows.length; ++rowIndex)
        {
            MathBox2 row = rows[rowIndex];

            for(int i = 0; i < row.elements.size(); ++i)
            {
                MathRunPortion mathRun = TypeHelper.as(row.elements.get_Item(i), MathRunPortion.class);
                if (mathRun == null)
                    continue;

                String text = mathRun.linearText;
                int symbolIndex = StringHelper.indexOfAny(text, delims);
                // A run that begins with a delimiter is marked as a placeholder and sets the flag,
                // even when it is not cut.
                if (symbolIndex == 0)
                {
                    outPutIsDelimSplited[0] = true;
                    mathRun.setSpacePlaceholder(true);
                }

                // A one-character run is never cut. For "a=b=c", runs "a", "=" and "b=c" are
                // inserted at i, i+1 and i+2, and the original moves to i+3, where it is removed.
                // The loop then reaches "b=c" and cuts it again, so every delimiter is handled in
                // the end.
                if (symbolIndex >= 0 && text.length() > 1)
                {
                    int indexOffset = 0;
                    String leftString = StringHelper.substring(text, 0, symbolIndex);
                    String sepString = StringHelper.substring(text, symbolIndex, 1);
                    String rightString = StringHelper.substringFrom(text, symbolIndex + 1);
                    if (!StringHelper.isNullOrEmpty(leftString))
                    {
                        MathematicalText leftMathText = new MathematicalText(leftString, mathRun.getMathText().getFormat());
                        // Each new run gets its own copy of the layout context and keeps the
                        // original run's level and format.
                        MathRunPortion leftRun = new MathRunPortion(leftMathText, mathRun.getLevel(), mathRun.layoutContext.copy(), leftString);
                        row.elementList.insertItem(i + indexOffset++, leftRun);
                    }

                    if (!StringHelper.isNullOrEmpty(sepString))
                    {
                        MathematicalText sepMathText = new MathematicalText(sepString, mathRun.getMathText().getFormat());
                        MathRunPortion sepRun = new MathRunPortion(sepMathText, mathRun.getLevel(), mathRun.layoutContext.copy(), sepString);
                        outPutIsDelimSplited[0] = true;
                        sepRun.setSpacePlaceholder(true);
                        row.elementList.insertItem(i + indexOffset++, sepRun);
                    }

                    if (!StringHelper.isNullOrEmpty(rightString))
                    {
                        MathematicalText rightMathText = new MathematicalText(rightString, mathRun.getMathText().getFormat());
                        MathRunPortion rightRun = new MathRunPortion(rightMathText, mathRun.getLevel(), mathRun.layoutContext.copy(), rightString);
                        row.elementList.insertItem(i + indexOffset++, rightRun);
                    }

                    if (indexOffset > 0)
                        row.elementList.removeAt(i + indexOffset);
                }
            }
        }

        return line;
    }

    /**
     * Builds a layout for a new math portion that reuses the parent's paragraph data and render
     * context, with a copy of the parent's state.
     */
    static MathLayout rebuildLayout(MathPortion tPortion, MathLayout parentLayout)
    {
        MathParagraph mathPara = (MathParagraph)tPortion.getMathParagraph();
        return new MathLayout(mathPara, parentLayout.getParagraphData(), parentLayout.context, parentLayout.state.copy());
    }
}
