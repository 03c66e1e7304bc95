/*
 * Finds the fonts used by the text of chosen slides by acting as a render target: collectFonts
 * prepares and renders each text frame body against this object, and the renderer reports each
 * text run through recordFont. Every drawing callback does nothing and every metric returns a
 * default, so only the font records matter. Fonts are stored by the name actually used, and
 * substitutions are stored by the requested name when it differs. Both dictionaries are never
 * cleared, so results from repeated getFonts or getSubstitutions calls include fonts found by
 * earlier calls.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.DrawSurface;
import com.aspose.slides.internal.drawing.GraphicsContext;

class PresentationFontCollector extends RenderContext2 {

    /**
     * One snapshot per rendered font name; the first run seen with a name fixes its snapshot.
     */
    private final IGenericDictionary<String, SlideSnapshot> fontsByName = new Dictionary<String, SlideSnapshot>();

    /**
     * Keyed by the font name the text asked for, holding the substitute that was actually used.
     */
    private final IGenericDictionary<String, FontSubstitutionInfo> substitutionsByName = new Dictionary<String, FontSubstitutionInfo>();

    private Presentation presentation;
    private ArrangeResult collector;

    public PresentationFontCollector(Presentation presentation)
    {
        // No graphics context is passed because nothing is drawn; text is only laid out and
        // rendered far enough to report fonts.
        super((GraphicsContext) null);

        if (presentation == null)
        {
            throw new ArgumentNullException("presentation");
        }
        this.presentation = presentation;
        setCollector(new ArrangeResult());

    }

    public final SlideSnapshot[] getFonts(int[] slideIndexes)
    {
        collectFonts(slideIndexes);
        // Arrays are sized from the dictionaries after collection, so their length matches the
        // number of distinct names found.
        SlideSnapshot[] result = new SlideSnapshot[fontsByName.size()];
        fontsByName.getValues().copyToTArray(result, 0);

        return result;
    }

    public final FontSubstitutionInfo[] getSubstitutions(int[] slideIndexes)
    {
        collectFonts(slideIndexes);
        FontSubstitutionInfo[] result = new FontSubstitutionInfo[substitutionsByName.size()];
        substitutionsByName.getValues().copyToTArray(result, 0);

        return result;
    }

    private void collectFonts(int[] slideIndexes)
    {
        // Frames come from the given slide indexes through SlideUtil, which is passed true as
        // well.
        ITextFrame[] textFrames = SlideUtil.collectFrames(presentation, slideIndexes, true);

        for (ITextFrame frame : textFrames)
        {
            TextFrame textFrame = (TextFrame) frame;
            // Frames whose shape is a table cell are skipped entirely.
            if (!(textFrame.getShape()instanceof Cell))
            {
                // skip SmartArt text and placeholder text on layout and master slides
                if ((textFrame.getShape()instanceof AutoShape)
                        && ((((AutoShape) textFrame.getShape()).getSmartArtContainer())instanceof SmartArt
                        || ((AutoShape) textFrame.getShape()).isTextHolder()
                        && ((((AutoShape) textFrame.getShape()).getSlide())instanceof LayoutSlide
                        || (((AutoShape) textFrame.getShape()).getSlide())instanceof MasterSlide)))
                {
                    continue;
                }
                // Layout is prepared before render, and render calls back into recordFont on this
                // object for each run.
                TextLayoutHelper.prepare(textFrame.body, null);
                textFrame.body.render(this, null);
            }
        }
    }

    @Override
    protected ArrangeResult getCollector()
    {
        return collector;
    }

    @Override
    protected void setCollector(ArrangeResult value)
    {
        collector = value;
    }

    @Override
    public float getAscent() {
        return (Float)TypeHelper.getDefault(float.class);
    }

    @Override
    public float getDescent() {
        return (Float)TypeHelper.getDefault(float.class);
    }

    @Override
    public int getFontIndex() {
        return (Integer)TypeHelper.getDefault(int.class);
    }

    @Override
    public int getFontCount() {
        return (Integer)TypeHelper.getDefault(int.class);
    }

    @Override
    public void onDrawShape(TextLine line, BorderFormat borderDraw, ShapeFill fillDraw)
    {
    }

    @Override
    public void onDrawLine(DrawSurface drawSurface, int leftLineX, int lineY)
    {
    }

    @Override
    public void onDrawRectangle(DrawSurface drawSurface, int rectX, int rectY, int rectWidth, int rectHeight)
    {
    }

    @Override
    public void onDrawBounds(DrawSurface drawSurface, float x, float y, float width, float height)
    {
    }

    @Override
    public void recordFont(String text, Bounds measuredSize, TextParam textParam)
    {
        // Hidden text is ignored, so a font used only in hidden runs is not reported.
        if (textParam.isHidden())
        {
            return;
        }

        if (fontsByName.containsKey(textParam.getName()) == false)
        {
            FormatInfo font = textParam.getFont();
            SlideSnapshot slideSnapshot = new SlideSnapshot(font.getFontKey(), textParam.getOriginalName(), textParam.getName());
            fontsByName.addItem(textParam.getName(), slideSnapshot);
        }

        // A substitution is recorded only when the requested and used names differ, and only once
        // per requested name. Text asking for A and rendered with B gives a font entry under B and
        // a substitution from A to B.
        if (substitutionsByName.containsKey(textParam.getOriginalName()) == false)
        {
            if (com.aspose.slides.ms.System.StringHelper.areEqual(textParam.getOriginalName(), textParam.getName()) == false)
            {
                FontSubstitutionInfo substitution = new FontSubstitutionInfo(textParam.getOriginalName(), textParam.getName());
                substitutionsByName.addItem(textParam.getOriginalName(), substitution);
            }
        }


    }

    @Override
    public void recordImage(IPPImage img, Bounds bounds, Bounds imgBounds, ImageOptions dimsOptions)
    {
    }

    @Override
    Bounds getDefaultStyle() {
        return (Bounds)TypeHelper.getDefault(Bounds.class);
    }

    @Override
    void setDefaultStyle(Bounds value) {
    }
}
