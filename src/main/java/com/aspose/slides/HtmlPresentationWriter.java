/*
 * Renders a presentation as one HTML page, mixing literal markup with per-slide partials rendered
 * from a template. Options come from the context's global map: transition animation, comments
 * position, an optional array of slide numbers and handout settings. The slide list is either
 * taken from that array or from every slide, then hidden slides are dropped. Visible slides are
 * then laid out either as handout pages holding a fixed number of slides each, or one after
 * another with an optional comments partial. The body ends with SVG clip paths and effect paths
 * sized to the slide and two navigation buttons placed from the slide size. Attribute values are
 * written as a beginAttribute call, one writeAttribute per part, then writeTagEnd, and that order
 * must be kept.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ListConverter;
import com.aspose.slides.internal.templating.Template;
import com.aspose.slides.internal.types.TypeCheck;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32;

import java.util.Iterator;

class HtmlPresentationWriter extends TemplateWriterBase<Presentation> {
    public HtmlPresentationWriter(TemplateContext<Presentation> context, Template template) {
        super(context, template);
    }

    /**
     * Writes the whole document in a single pass. Output order is exactly the order of the
     * writeRaw and attribute calls below.
     */
    @Override
    public void writeBody() {
        writeRaw("\r\n");
        final Presentation presentation = (Presentation) getContext().getObject();
        // The cast unboxes directly, so the global map must hold a Boolean under
        // animateTransitions.
        final boolean bAnimateSlideTransitions = (Boolean)getContext().getGlobal().get("animateTransitions");
        // Turning transitions off also sets animateShapes to false in the shared global map, so
        // the change stays in that map after this method returns.
        if (!bAnimateSlideTransitions) {
            getContext().getGlobal().put("animateShapes", false);
        }
        final float slideWidth = ((SlideSize) presentation.getSlideSize()).getSizeInternal().getWidth();
        final float slideHeight = ((SlideSize) presentation.getSlideSize()).getSizeInternal().getHeight();
        // When the key is absent the position is null, which the comments test further down treats
        // like any value other than Right.
        final String commentsPosition = getContext().getGlobal().containsKey("commentsPosition")
                ? (String) (getContext().getGlobal().get("commentsPosition")) : null;
        final boolean isCommetnsVisible = commentsPosition != null && !"None".equals(commentsPosition);
        final int commentsAreaWidth = getContext().getGlobal().containsKey("commentsAreaWidth")
                ? (Integer)(getContext().getGlobal().get("commentsAreaWidth")) : 170;

        // The key is looked up as spelled. When present it must hold an int array of 1-based slide
        // numbers; that same array is decremented in place below, so afterwards the map holds
        // 0-based values.
        int[] slideIndices = getContext().getGlobal().containsKey("slideIndicies")
                ? ((int[]) getContext().getGlobal().get("slideIndicies")) : null;
        // Handout mode depends only on whether the key exists. Its Integer value selects the
        // layout, and the three print flags are read from the map only in this mode, defaulting
        // otherwise to false, true and true.
        final boolean isHandout = getContext().getGlobal().containsKey("handout");
        final int handoutType = isHandout ? (Integer)getContext().getGlobal().get("handout") : 0;
        final boolean printComments = isHandout ? (Boolean)getContext().getGlobal().get("printComments") : false;
        final boolean printSlideNumbers = isHandout ? (Boolean)getContext().getGlobal().get("printSlideNumbers") : true;
        final boolean printFrameSlide = isHandout ? (Boolean)getContext().getGlobal().get("printFrameSlide") : true;
        writeRaw("\r\n<!DOCTYPE html>\r\n\r\n<html\r\n    xmlns=\"http://www.w3.org/1999/xhtml\"\r\n    xmlns:svg=\"http://www.w3.org/2000/svg\"\r\n    xmlns:xlink=\"http://www.w3.org/1999/xlink\">\r\n<head>\r\n    <meta charset=\"utf-8\" />\r\n    <title>");
        writeEscaped(presentation.getDocumentProperties().getTitle());
        writeRaw("</title>\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"pres.css\" />\r\n    <link rel=\"stylesheet\" type=\"text/css\" href=\"master.css\" />\r\n    <script src=\"https://code.jquery.com/jquery-3.6.0.min.js\">\r\n    </script>\r\n    <script src=\"https://cdnjs.cloudflare.com/ajax/libs/animejs/3.2.1/anime.min.js\">\r\n    </script>\r\n    <script src=\"animation.js\"></script>\r\n    <script src=\"effects.js\"></script>\r\n    <script src=\"navigation.js\"></script>\r\n</head>\r\n<body>\r\n    <div class=\"bg\">\r\n        <div id=\"flash\" class=\"slide\" style=\"background-color: #FFFFFF; outline: 0; display: none;\">\r\n        </div>\r\n        <div id=\"blackboard\" class=\"slide\" style=\"background-color: #000000; outline: 0; display: none;\">\r\n        </div>\r\n");

        // With no explicit numbers, every slide is taken in collection order and its slide number
        // minus one is used as its index. Three slides give {0, 1, 2}.
        if (slideIndices == null) {
            int idx = 0;
            slideIndices = new int[presentation.getSlides().size()];
            Iterator iterator = presentation.getSlides().iterator();

            try {
                while (iterator.hasNext()) {
                    Slide slide = (Slide) iterator.next();
                    slideIndices[idx++] = slide.getSlideNumber() - 1;
                }
            } finally {
                // The iterator is disposed in finally even when reading a slide number throws.
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } else {
            // given slide numbers are 1-based; turn them into 0-based indices
            for (int idx = 0; idx < slideIndices.length; ++idx) {
                slideIndices[idx]--;
            }
        }

        // Hidden slides are filtered out here, so both layouts below work only on visible indices,
        // in the order given.
        List visibleIndexList = new List<>();

        for (int idx : slideIndices) {
            if (!presentation.getSlides().get_Item(idx).getHidden()) {
                visibleIndexList.addItem(idx);
            }
        }

        int[] visibleSlidesIndices = ListConverter.toIntArray(visibleIndexList);
        writeRaw("\r\n");

        if (isHandout) {
            int totalSlides = visibleSlidesIndices.length;
            int slidesOnSingleLogicalPage = 0;
            // Maps the handout type to slides per page: 0 to 1, 1 to 2, 2 to 3, 3 and 4 to 4, 5
            // and 6 to 6, 7 and 8 to 9. Any other value leaves 0, and the integer division below
            // then throws ArithmeticException.
            switch (handoutType) {
                case 0:
                    slidesOnSingleLogicalPage = 1;
                    break;
                case 1:
                    slidesOnSingleLogicalPage = 2;
                    break;
                case 2:
                    slidesOnSingleLogicalPage = 3;
                    break;
                case 3:
                    slidesOnSingleLogicalPage = 4;
                    break;
                case 4:
                    slidesOnSingleLogicalPage = 4;
                    break;
                case 5:
                    slidesOnSingleLogicalPage = 6;
                    break;
                case 6:
                    slidesOnSingleLogicalPage = 6;
                    break;
                case 7:
                    slidesOnSingleLogicalPage = 9;
                    break;
                case 8:
                    slidesOnSingleLogicalPage = 9;
            }

            // round up so that a partly filled last page is written too
            int pagesCount = totalSlides / slidesOnSingleLogicalPage;
            // Example: 7 visible slides at 3 per page give 7 / 3 = 2, and 2 * 3 = 6 < 7 raises
            // this to 3 pages. With no visible slides the count is 0 and no page is written.
            if (pagesCount * slidesOnSingleLogicalPage < totalSlides) {
                ++pagesCount;
            }

            // Shared across pages and advanced only when a slide is written, so each page
            // continues where the previous one stopped.
            int globalSlideIndex = 0;

            for (int pageIndex = 0; pageIndex < pagesCount; ++pageIndex) {
                writeRaw("                <div class=\"date\">");
                // Each page carries the current date, formatted day.month.four-digit year.
                writeEscaped(DateTime.getNow().toString("dd.MM.yyyy"));
                writeRaw("</div>\r\n                <div class=\"page\"");
                // The id value is built from two parts, the literal page and the 1-based page
                // number, giving page1, page2 and so on.
                beginAttribute("id", " id=\"", 4496, "\"", 4529, 2);
                writeAttribute("", 4501, "page", 4501, 4, true);
                writeAttribute("", 4505, Int32.toString(pageIndex + 1), 4505, 24, false);
                writeTagEnd();
                writeRaw(">\r\n");

                // Stops at the page's capacity or when the visible slides run out, so the last
                // page may hold fewer frames. Example: 7 slides at 3 per page give 3, 3 and 1.
                for (int pagePartIndex = 0; pagePartIndex < slidesOnSingleLogicalPage && globalSlideIndex < totalSlides; ++pagePartIndex) {
                    int slideIdx = visibleSlidesIndices[globalSlideIndex];
                    Slide slide = (Slide) presentation.getSlides().get_Item(slideIdx);
                    if (!slide.getHidden()) {
                        ++globalSlideIndex;
                        writeRaw("                    <div class=\"slideframe\">\r\n                    ");
                        // Renders the slide partial of the template against a sub-model of the
                        // context that wraps this slide, inside a slide frame.
                        writeEscaped(PartialRenderer.render(Slide.class, template, "slide", getContext().subModel(slide)));
                        writeRaw("\r\n");
                        if (printSlideNumbers) {
                            writeRaw("                        <div class=\"slidenumber\">");
                            // Prints slideIdx + 1, the slide's number in the presentation rather
                            // than its place in the handout. If slide 2 is hidden, the second
                            // frame shows 3.
                            writeEscaped(Int32.toString(slideIdx + 1));
                            writeRaw("</div>\r\n");
                        }

                        writeRaw("                    </div>\r\n");
                    }
                }

                writeRaw("                </div>\r\n");
            }
        } else {
            // Outside handout mode every visible slide is written in sequence, and the per-page
            // date, frame and slide number markup is not used.
            for (int idx : visibleSlidesIndices) {
                Slide slide = (Slide) presentation.getSlides().get_Item(idx);
                if (!slide.getHidden()) {
                    writeEscaped(PartialRenderer.render(Slide.class, template, "slide", getContext().subModel(slide)));
                    // The comments partial follows the slide inline only when the slide has at
                    // least one comment and the position is anything but Right; an absent position
                    // and None both pass this test.
                    if (slide.getSlideComments(null) != null && slide.getSlideComments(null).length > 0 && !"Right".equals(commentsPosition)) {
                        writeEscaped(PartialRenderer.render(Slide.class, template, "comments", getContext().subModel(slide)));
                    }
                }
            }
        }

        // Nine clip paths follow, effectsclip and effectsclip1 through effectsclip8. Each has the
        // same four-part viewbox.
        writeRaw("\r\n        <div id=\"svgdiv\">\r\n            <svg width=\"0\" height=\"0\" xmlns=\"http://www.w3.org/2000/svg\" style=\"width: 100%; height: auto;\">\r\n                <defs>\r\n                    <clipPath id=\"effectsclip\"");
        // The four parts are 0, 0, the formatted slide width and the formatted slide height. The
        // width and height are each prefixed with a space, giving 0 0 followed by width and
        // height.
        beginAttribute("viewbox", "  viewbox=\"", 6058, "\"", 6199, 4);
        writeAttribute("", 6069, "0", 6069, 1, true);
        writeAttribute(" ", 6070, "0", 6071, 2, true);
        writeAttribute(" ", 6072, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 6073, 62, false);
        writeAttribute(" ", 6135, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 6136, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip1\"");
        beginAttribute("viewbox", " viewbox=\"", 6261, "\"", 6401, 4);
        writeAttribute("", 6271, "0", 6271, 1, true);
        writeAttribute(" ", 6272, "0", 6273, 2, true);
        writeAttribute(" ", 6274, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 6275, 62, false);
        writeAttribute(" ", 6337, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 6338, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip2\"");
        beginAttribute("viewbox", " viewbox=\"", 6463, "\"", 6603, 4);
        writeAttribute("", 6473, "0", 6473, 1, true);
        writeAttribute(" ", 6474, "0", 6475, 2, true);
        writeAttribute(" ", 6476, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 6477, 62, false);
        writeAttribute(" ", 6539, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 6540, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip3\"");
        beginAttribute("viewbox", " viewbox=\"", 6665, "\"", 6805, 4);
        writeAttribute("", 6675, "0", 6675, 1, true);
        writeAttribute(" ", 6676, "0", 6677, 2, true);
        writeAttribute(" ", 6678, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 6679, 62, false);
        writeAttribute(" ", 6741, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 6742, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip4\"");
        beginAttribute("viewbox", " viewbox=\"", 6867, "\"", 7007, 4);
        writeAttribute("", 6877, "0", 6877, 1, true);
        writeAttribute(" ", 6878, "0", 6879, 2, true);
        writeAttribute(" ", 6880, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 6881, 62, false);
        writeAttribute(" ", 6943, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 6944, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip5\"");
        beginAttribute("viewbox", " viewbox=\"", 7069, "\"", 7209, 4);
        writeAttribute("", 7079, "0", 7079, 1, true);
        writeAttribute(" ", 7080, "0", 7081, 2, true);
        writeAttribute(" ", 7082, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 7083, 62, false);
        writeAttribute(" ", 7145, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 7146, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip6\"");
        beginAttribute("viewbox", " viewbox=\"", 7271, "\"", 7411, 4);
        writeAttribute("", 7281, "0", 7281, 1, true);
        writeAttribute(" ", 7282, "0", 7283, 2, true);
        writeAttribute(" ", 7284, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 7285, 62, false);
        writeAttribute(" ", 7347, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 7348, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip7\"");
        beginAttribute("viewbox", " viewbox=\"", 7473, "\"", 7613, 4);
        writeAttribute("", 7483, "0", 7483, 1, true);
        writeAttribute(" ", 7484, "0", 7485, 2, true);
        writeAttribute(" ", 7486, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 7487, 62, false);
        writeAttribute(" ", 7549, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 7550, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                    <clipPath id=\"effectsclip8\"");
        beginAttribute("viewbox", " viewbox=\"", 7675, "\"", 7815, 4);
        writeAttribute("", 7685, "0", 7685, 1, true);
        writeAttribute(" ", 7686, "0", 7687, 2, true);
        writeAttribute(" ", 7688, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth()), 7689, 62, false);
        writeAttribute(" ", 7751, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight()), 7752, 63, false);
        writeTagEnd();
        writeRaw("></clipPath>\r\n                </defs>\r\n            </svg>\r\n        </div>\r\n        <div id=\"svgdivpaths\">\r\n            <svg id=\"patheffects\"");
        // The path-effects SVG takes its width, height and viewBox from the slide size read at the
        // start, so its coordinate space matches one slide.
        beginAttribute("width", " width=\"", 7956, "\"", 8001, 1);
        writeAttribute("", 7964, FloatFormatter.formatFloat(slideWidth), 7964, 37, false);
        writeTagEnd();
        beginAttribute("height", " height=\"", 8002, "\"", 8049, 1);
        writeAttribute("", 8011, FloatFormatter.formatFloat(slideHeight), 8011, 38, false);
        writeTagEnd();
        beginAttribute("viewBox", " viewBox=\"", 8050, "\"", 8140, 4);
        writeAttribute("", 8060, "0", 8060, 1, true);
        writeAttribute(" ", 8061, "0", 8062, 2, true);
        writeAttribute(" ", 8063, FloatFormatter.formatFloat(slideWidth), 8064, 37, false);
        writeAttribute(" ", 8101, FloatFormatter.formatFloat(slideHeight), 8102, 38, false);
        writeTagEnd();
        // The effect paths use fixed literal coordinates in the viewBox units set above. They do
        // not change with slide size.
        writeRaw(">\r\n                <path id=\"entranceBouncePath\" d=\"M -310 -150 Q -200 -330 -110 -20 Q -80 -80 -60 -10 Q -40 -50 -20 0 Q -10 -30 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitBouncePath\" d=\"M 0 0 Q 110 -180 200 130 Q 230 70 250 140 Q 270 100 290 150 Q 300 120 310 150\" fill=\"none\"></path>\r\n                <path id=\"entranceSpiralPath\" d=\"M -430 -210 C -310 -380 90 -380 200 -300 C 400 -200 350 60 110 130 C -130 150 -200 -70 20 -80 C 140 -70 70 50 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitSpiralPath\" d=\"M 0 0 C -50 -10 0 -90 70 -40 C 150 40 -20 150 -110 30 C -160 -50 -70 -200 160 -150 C 370 -100 430 380 -350 400\" fill=\"none\"></path>\r\n                <path id=\"entranceCenterRevolvePath\" d=\"M 0 230 A 40 40 0 0 0 0 0\" fill=\"none\"></path>\r\n                <path id=\"exitCenterRevolvePath\" d=\"M 0 0 A 40 40 0 1 1 0 230\" fill=\"none\"></path>\r\n                <path id=\"entranceCurveUpDownPath\" d=\"M -70 240 C 40 260 140 180 140 70 C 140 -20 30 -70 0 0\" fill=\"none\"></path>\r\n                <path id=\"");
        // The markup continues straight from the previous writeRaw call, so the two strings form
        // one continuous path element.
        writeRaw("exitCurveUpDownPath\" d=\"M 0 0 C 10 -40 120 -40 130 70 C 120 160 90 220 -70 240\" fill=\"none\"></path>\r\n            </svg>\r\n        </div>\r\n    </div>\r\n\r\n    <button class=\"navigationButton\" id=\"PrevSlide\"");
        // Seven style parts: left:, the left value, px;, top:, the top value, px; and a trailing
        // empty part. Left is width / 2 - 100 - 5 and top is height + 40. A 720 by 540 slide gives
        // left 255 and top 580.
        beginAttribute("style", " style=\"", 9367, "\"", 9538, 7);
        writeAttribute("", 9375, "left:", 9375, 5, true);
        writeAttribute(" ", 9380, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth() / 2.0F - 100.0F - 5.0F), 9381, 76, false);
        writeAttribute("", 9457, "px;", 9457, 3, true);
        writeAttribute(" ", 9460, "top:", 9461, 5, true);
        writeAttribute(" ", 9465, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight() + 40.0F), 9466, 68, false);
        writeAttribute("", 9534, "px;", 9534, 3, true);
        writeAttribute(" ", 9537, "", 9538, 1, true);
        writeTagEnd();
        writeRaw(">Prev Slide</button>\r\n    <button class=\"navigationButton\" id=\"NextSlide\"");
        // Same seven parts as Prev, but left is width / 2 + 5, which is 365 for a 720-wide slide.
        // Prev starts 105 left of the centre and Next 5 right of it, both at the same top.
        beginAttribute("style", " style=\"", 9612, "\"", 9777, 7);
        writeAttribute("", 9620, "left:", 9620, 5, true);
        writeAttribute(" ", 9625, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getWidth() / 2.0F + 5.0F), 9626, 70, false);
        writeAttribute("", 9696, "px;", 9696, 3, true);
        writeAttribute(" ", 9699, "top:", 9700, 5, true);
        writeAttribute(" ", 9704, FloatFormatter.formatFloat(((SlideSize) ((Presentation) getContext().getObject()).getSlideSize()).getSizeInternal().getHeight() + 40.0F), 9705, 68, false);
        writeAttribute("", 9773, "px;", 9773, 3, true);
        writeAttribute(" ", 9776, "", 9777, 1, true);
        writeTagEnd();
        writeRaw(">Next Slide</button>\r\n</body>\r\n</html>");
    }
}
