/*
 * Serializes one slide into an ODF drawing page. writeSlide checks its inputs, then fills the page
 * attributes and a page style from the slide and its effective background. It then streams each
 * shape through ShapeSerializer with a delegate that appends children to the page element, and
 * last it may append a centred text frame. Every style is registered on the shared
 * OdpStyleCollector, whose context also supplies the interruption token polled before each shape.
 * writeShapes runs the same per-shape loop for any shape collection and caller-supplied delegate,
 * and the frame step builds its own graphic, paragraph and text styles and writes one paragraph
 * per line.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.colorparser.ColorIndexes;
import com.aspose.slides.internal.colorparser.ColorProfile;
import com.aspose.slides.internal.colorparser.DefaultColorIndices;
import com.aspose.slides.internal.colorparser.IndexProvider;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.colorparser.ProfileRegistry;
import com.aspose.slides.internal.geometry.PointF2;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.DrawingPageProperties;
import com.aspose.slides.internal.markup.FrameElement;
import com.aspose.slides.internal.markup.GraphicProperties;
import com.aspose.slides.internal.markup.MarkupElement;
import com.aspose.slides.internal.markup.PageElementData;
import com.aspose.slides.internal.markup.ParagraphProperties;
import com.aspose.slides.internal.markup.TextBoxElement;
import com.aspose.slides.internal.markup.TextProperties;
import com.aspose.slides.internal.markup.TextRun;
import com.aspose.slides.internal.markup.TextSpan;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NumberHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Arrays;
import java.util.Iterator;

class OdfSlidePageWriter {
    /**
     * Order matters: page properties are set before any shape child is appended, and the extra
     * frame is added last, so it follows every shape child. styles is not null-checked here; a
     * null value throws NullPointerException at the first addStyle call inside
     * writeSlideProperties.
     */
    public static void writeSlide(Slide slide, final PageElementData pageElementData, final OdpStyleCollector styles) {
        if (slide == null)
            throw new ArgumentNullException("slide");

        if (pageElementData == null)
            throw new ArgumentNullException("pageElementData");

        writeSlideProperties(slide, pageElementData, styles);

        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                // Checked before each shape, so a cancellation request stops the write between
                // shapes; children already appended stay on the page element.
                styles.getContext().getInterruptionToken().throwIfInterruptionRequested();

                // The anonymous delegate is bound to this page's pageElementData; each addShape
                // call appends a child with the given name and returns the entry the serializer
                // then fills.
                ShapeSerializer.writeShape(shape, new ChildEntry.AddShapeDelegate() {
                    @Override
                    public String getDelegateId() {
                        // The id joins the identity hash of pageElementData with a fixed suffix,
                        // so it depends on which page object the delegate wraps, and delegates
                        // made for the same page object share one id.
                        return System.identityHashCode(pageElementData)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_PageElementData.AddShape(System.String)";
                    }

                    @Override
                    public ChildEntry addShape(String name) {
                        return pageElementData.addChild(name);
                    }
                }, styles);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this runs even
            // when an interruption or a serializer error ends the loop early.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writeSlideNotes(slide, pageElementData, styles);
    }

    /**
     * Same loop as in writeSlide but with no page setup and no trailing frame; where each shape
     * lands is decided entirely by the caller's delegate.
     */
    public static void writeShapes(IShapeCollection shapeCollection, ChildEntry.AddShapeDelegate addShapeDelegate,
                                   OdpStyleCollector styles) {
        if (shapeCollection == null)
            throw new ArgumentNullException("shapeCollection");

        if (addShapeDelegate == null)
            throw new ArgumentNullException("addShapeDelegate");

        Iterator iterator = shapeCollection.iterator();
        try {
            while (iterator.hasNext()) {
                IShape shape = (IShape) iterator.next();
                styles.getContext().getInterruptionToken().throwIfInterruptionRequested();

                ShapeSerializer.writeShape(shape, addShapeDelegate, styles);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    private static void writeSlideProperties(Slide slide, PageElementData pageElementData,
                                             OdpStyleCollector styles) {
        // An unnamed slide is given a name and keeps it, because setName changes the slide object
        // itself; the name is "Slide_" followed by the formatted slide index.
        if (StringHelper.isNullOrEmpty(slide.getName()))
            slide.setName(StringHelper.concat(new String[]{"Slide_",
                    NumberHelper.format(slide.getIndexInfo().getIndex())}));

        pageElementData.setName(slide.getName());
        // With slide id 256 this yields "Slide-256".
        pageElementData.setId(StringHelper.format("Slide-{0}", new Object[]{Long.valueOf(slide.getSlideId())}));
        // Master and layout names are joined with a hyphen, so master "M" and layout "L" give
        // "M-L".
        pageElementData.setLayoutName(StringHelper.concat(new String[]{slide.getMasterSlideInternal().getName(), "-",
                slide.getLayoutSlideInternal().getName()}));

        // A new page style is registered for each slide; its drawing-page-properties child is cast
        // directly, so a style without that child fails here.
        MarkupElement pageStyle = styles.addStyle("gp", 11);

        pageElementData.setStyleName(pageStyle.getName());

        DrawingPageProperties drawingProps = (DrawingPageProperties) pageStyle
                .getChild("drawing-page-properties").getElement();
        drawingProps.setBorderLeft((byte) 0);
        drawingProps.setBorderRight((byte) 0);
        drawingProps.setBorderTop((byte) 0);
        drawingProps.setBorderBottom((byte) 0);

        drawingProps.setShowMasterShapes(StyleUtils.toByte(slide.getShowMasterShapes()));

        // Only hidden slides set visibility; for visible slides the property is left as the new
        // style created it.
        if (slide.getHidden())
            drawingProps.setVisibility(2);

        Background background = (Background) slide.getBackground();

        // Fall back to the layout and then the master background when none is defined
        if (background.getType() == -1 && slide.getLayoutSlide() != null) {
            // When the layout and the master also report type -1, that -1 background is kept and
            // reaches the else branch below.
            background = (Background) slide.getLayoutSlide().getBackground();

            if (background.getType() == -1 && slide.getLayoutSlide().getMasterSlide() != null)
                background = (Background) slide.getLayoutSlide().getMasterSlide().getBackground();
        }

        // Only type 1 combined with fill type 0 takes this branch, which sets the page format and
        // clears the background name instead of writing any fill.
        if (background.getType() == 1
                && background.getFillFormat().getFillType() == 0) {
            drawingProps.setPageFormat(3);
            drawingProps.setBackgroundName(StringHelper.EMPTY);

        } else {
            // getEffective supplies the resolved fill, and the picture writer targets
            // drawingProps, so picture fill data ends up on the page properties.
            FillFormatWriter.writeFill(background.getEffective().getFillFormat(),
                    new PictureFillFormatWriter(drawingProps), styles.getContext());
        }
    }

    private static void writeSlideNotes(Slide slide, PageElementData pageElementData, OdpStyleCollector styles) {
        String[] lines = null;
        Presentation presentation = (Presentation) slide.getPresentation();
        byte data[][] = new byte[][]{null};
        // readFlags returns the flags and hands back bytes through the one-element array, which
        // works as an out parameter read on the next line.
        int[] flags = Presentation.readFlags((PresentationSource) presentation.getSource(),
                data);
        byte[] textData = data[0];
        lines = ColorProfile.getDefaultLines();
        // The default lines are replaced only when the flags equal FLAGS_PRIMARY and the bytes are
        // non-empty; splitting on all four break forms turns "a\nb" into two lines.
        if (Arrays.equals(flags, FontFlags.FLAGS_PRIMARY) && textData != null && textData.length > 0)
            lines = StringHelper.split(Presentation.bytesToString(textData), (new String[]{"\r\n", "\n", "\r", "\n\r"}), 0);
        int[] currentIndices = DefaultColorIndices.DEFAULT;
        // currentIndices changes only when the provider already returns FALLBACK; if the second
        // call throws IllegalStateException, DEFAULT is restored and the exception is logged.
        if (IndexProvider.getCurrentIndices() == DefaultColorIndices.FALLBACK) {
            try {
                currentIndices = IndexProvider.getCurrentIndices();
            } catch (IllegalStateException ex) {
                currentIndices = DefaultColorIndices.DEFAULT;
                MathUtil.logException(ex);
            }
        }
        // Because && binds tighter than ||, the frame is skipped when any one of three cases
        // holds: identity indices together with an active ColorProfile, flags equal to
        // FLAGS_SECONDARY, or current indices equal to FALLBACK.
        if (Arrays.equals(ColorProfile.getIndices(), ColorIndexes.IDENTITY)
                && ProfileRegistry.getActiveProfile() != null
                && ProfileRegistry.getActiveProfile() instanceof ColorProfile
                || Arrays.equals(flags, FontFlags.FLAGS_SECONDARY)
                || Arrays.equals(currentIndices, DefaultColorIndices.FALLBACK))
            return;

        // Centre the text frame on the slide
        PointF2 pageSize = ((SlideSize) slide.getPresentation().getSlideSize()).getSizeData().getDimensions();
        // For a 720 by 540 page, x = (720 - 504.8) / 2 = 107.6 and y = (540 - 123.6) / 2 = 208.2.
        double x = (pageSize.getWidth() - 504.8f) / 2.0;
        double y = (pageSize.getHeight() - 123.6f) / 2.0;

        FrameElement frameElement = (FrameElement) pageElementData
                .addChild("frame").getElement();

        frameElement.setStyleName(createGraphicStyle(styles).getName());
        // Only the position comes from the page size; the width and height below are fixed inch
        // strings.
        frameElement.setX(StyleUtils.formatLength(x));
        frameElement.setY(StyleUtils.formatLength(y));
        frameElement.setWidth("7in");
        frameElement.setHeight("1.7in");

        // The text box is appended as the frame's only child here and receives all lines.
        writeTextParagraphs(lines,
                (TextBoxElement) frameElement.addChild("text-box").getElement(), styles);
    }

    /**
     * The paragraph and text styles are created once and shared by every line. An empty array
     * gives an empty text box, but both styles are still registered.
     */
    private static void writeTextParagraphs(String[] lines, TextBoxElement textBoxElement, OdpStyleCollector styles) {
        MarkupElement paragraphStyle = createParagraphStyle(styles);
        MarkupElement textStyle = createTextStyle(styles);

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];

            TextRun paragraph = (TextRun) textBoxElement.addChild("p").getElement();
            paragraph.setStyleName(paragraphStyle.getName());

            TextSpan span = (TextSpan) paragraph
                    .addChild(StringHelper.concat(new String[]{"text:", "span"})).getElement();
            span.setStyleName(textStyle.getName());

            // Each line goes into a "_TEXT" child of its span, one span per paragraph.
            span.addChild("_TEXT").setText(line);
        }
    }

    /**
     * Called once per frame, so each frame gets a new "gr" style whose name is read back from the
     * returned element.
     */
    private static MarkupElement createGraphicStyle(OdpStyleCollector styles) {
        MarkupElement graphicStyle = styles.addStyle("gr", 9);

        ParagraphProperties paragraphProps = (ParagraphProperties) graphicStyle
                .getChild("paragraph-properties").getElement();

        paragraphProps.setDirection((byte) 1);
        paragraphProps.setWrapMode(1);

        GraphicProperties graphicProps = (GraphicProperties) graphicStyle.getChild("graphic-properties")
                .getElement();

        graphicProps.setVisible(1);
        graphicProps.setInsetLeft("0.05in");
        graphicProps.setInsetRight("0.05in");
        graphicProps.setInsetTop("0.1in");
        graphicProps.setInsetBottom("0.1in");
        graphicProps.setTextFlow(2);
        graphicProps.setVerticalAnchor(2);
        graphicProps.setHorizontalAnchor(1);
        graphicProps.setRotation(1);
        graphicProps.setAutoGrow((byte) 1);
        graphicProps.setClip((byte) 1);
        graphicProps.setPositioning("position size");
        graphicProps.setLocked((byte) 0);

        return graphicStyle;
    }

    private static MarkupElement createParagraphStyle(OdpStyleCollector styles) {
        // Both this and createTextStyle use family "P" with different kinds; each call adds a new
        // style, and callers take the name from the returned element instead of assuming one.
        MarkupElement paragraphStyle = styles.addStyle("P", 2);

        ParagraphProperties paragraphProps = (ParagraphProperties) paragraphStyle
                .getChild("paragraph-properties").getElement();

        paragraphProps.setLineHeight("150%");
        paragraphProps.setLevel(5);
        paragraphProps.setMarginLeft("1in");
        paragraphProps.setPaddingRight("0in");
        paragraphProps.setPaddingRight("0in");
        paragraphProps.setMarginTop("0in");
        paragraphProps.setMarginBottom("0in");
        paragraphProps.setAlignment(2);
        paragraphProps.setLineBreak(4);
        paragraphProps.setWrapMode(1);

        return paragraphStyle;
    }

    private static MarkupElement createTextStyle(OdpStyleCollector styles) {
        // Every value set below is fixed, so the frame's text looks the same on every slide
        // regardless of the slide's theme or fonts.
        MarkupElement textStyle = styles.addStyle("P", 1);

        TextProperties textProps = (TextProperties) textStyle
                .getChild("text-properties").getElement();

        textProps.setFontStyle(1);
        textProps.setUnderline(1);
        textProps.setBackgroundColor("#ff9999");
        textProps.setStrikeThrough("none");
        textProps.setOutline(1);
        textProps.setCaps("auto");
        textProps.setFontColor("font-color");
        textProps.setTextPosition("0% 100");
        textProps.setFontFamily("Calibri");
        textProps.setFontSize("0.4in");
        textProps.setTextIndent("0in");
        textProps.setLanguage("en");
        textProps.setCountry("US");
        textProps.setScriptLevel(1);
        textProps.setTextShadow("0.04in 0in 0pc #000000");
        textProps.setWordWrap(1);
        textProps.setKerning(1);
        textProps.setFontFamilyType(2);
        textProps.setFontKind((byte) 1);

        return textStyle;
    }
}
