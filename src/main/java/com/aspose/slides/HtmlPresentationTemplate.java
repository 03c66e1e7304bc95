/*
 * Writes the CSS style sheet for an HTML export of a presentation, reading its options from the
 * template context's global map. It first emits an @font-face rule per embedded font, then reads
 * the animation, navigation, margin, notes, comments and handout options, falling back to defaults
 * where an optional key is absent. Style fragments for the slide frame, slide box and slide number
 * come from SlideStyleHelper. The fixed rules for page, slide, comments, notes, navigation and
 * thumbnails are then written in one pass, with fragments switched on or off by those options.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.templates.GuidGenerator;

/**
 * Typed on Presentation, so getContext().getObject() gives the presentation whose fonts and slide
 * size are read.
 */
class HtmlPresentationTemplate extends HtmlTemplateBase<Presentation> {

    public HtmlPresentationTemplate(TemplateContext<Presentation> templateContext, GuidGenerator guidGenerator) {
        super(templateContext, guidGenerator);
    }

    /**
     * Output is produced only by the ordered writeLiteral and write calls, so their order is the
     * order of the CSS text.
     */
    @Override
    public void writeHtml() {
        writeLiteral("\r\n");
        {

            // One rule per embedded font, naming the font and taking its URL from
            // EmbeddedFontHelper with a second argument of 0.
            for (IFontData data : getContext().getObject().getFontsManager().getEmbeddedFonts()) {
                writeLiteral("@font-face\r\n        {\r\n            font-family: \"");
                write(data.getFontName());
                writeLiteral("\";\r\n            src: url(\"");
                write(EmbeddedFontHelper.getFontUrl(data, 0));
                writeLiteral("");
            }

        }
        {

            // Animations count as on when either transitions or navigation is enabled. Both keys,
            // and slideMargin below, are read without a containsKey check, unlike the optional
            // keys that follow, so callers are expected to supply them.
            boolean animations = ((boolean) getContext().getGlobal().get("animateTransitions"))
                    || ((boolean) getContext().getGlobal().get("navigationEnabled"));
            int slideMargin = (int) getContext().getGlobal().get("slideMargin");
            // An absent notesPosition leaves notesToPrint null, which later counts the same as
            // "None".
            String notesToPrint = getContext().getGlobal().containsKey("notesPosition")
                    ? (String) getContext().getGlobal().get("notesPosition")
                    : null;

            boolean withNotes = notesToPrint != null && !"None".equals(notesToPrint);

            String commentsToPrint = getContext().getGlobal().containsKey("commentsPosition")
                    ? (String) getContext().getGlobal().get("commentsPosition")
                    : null;

            boolean withComments = commentsToPrint != null && !"None".equals(commentsToPrint);

            // Width of the comments area, 170 when no commentsAreaWidth is given; it is added to
            // the slide width when comments sit on the right.
            int commentsWidthSaved = getContext().getGlobal().containsKey("commentsAreaWidth")
                    ? (int) getContext().getGlobal().get("commentsAreaWidth")
                    : 170;

            // Uses the caller's comments color if one is given, otherwise RGB 135, 205, 235.
            ArgbColor commentsColor = (getContext().getGlobal().containsKey("commentsAreaColor")
                    ? (ArgbColor) getContext().getGlobal().get("commentsAreaColor")
                    : ArgbColor.fromRgb(135, 205, 235)).copy();

            ArgbColor borderColor = ArgbColor.fromRgb(47, 82, 143).copy();

            String commentsColorFormatted = ColorFormatter.toHtml(commentsColor.copy());
            String borderColorFormatted = ColorFormatter.toHtml(borderColor.copy());

            // slideMargin / 2 is integer division done before the float addition: a margin of 15
            // adds 7, not 7.5.
            float slideWidth = ((SlideSize) getContext().getObject().getSlideSize()).getSizeF().getWidth()
                    + slideMargin / 2;
            float slideHeight = ((SlideSize) getContext().getObject().getSlideSize()).getSizeF().getHeight()
                    + slideMargin / 2;

            // Without a handout key, handoutsType is 0 and the frame is printed; with one,
            // printFrameSlide is read directly, so it is expected alongside it.
            boolean hasHandout = getContext().getGlobal().containsKey("handout");

            int handoutsType = hasHandout ? (int) getContext().getGlobal().get("handout") : 0;
            boolean printFrameSlide = hasHandout ? (boolean) getContext().getGlobal().get("printFrameSlide") : true;

            String styleSlideImage = "";
            String styleSlideIsRelative = "";
            String styleSlideInfo = "";

            // The styles are returned through single-element arrays
            String[] slideImageRef = {styleSlideImage};
            String[] slideIsRelativeRef = {styleSlideIsRelative};
            String[] slideInfoRef = {styleSlideInfo};

            // The helper returns its three results through index 0 of each array; they are read
            // back right after the call.
            SlideStyleHelper.getSlideStyles(getContext(), slideImageRef, slideIsRelativeRef, slideInfoRef);

            String inlineSlideImage = slideImageRef[0];
            String inlineSlideIsRelative = slideIsRelativeRef[0];
            String inlineSlideInfo = slideInfoRef[0];

            // Widen the slide if the comments are displayed on the right
            if ("Right".equals(commentsToPrint)) {
                // With the default width of 170, a 720-wide slide with a margin of 10 grows from
                // 725 to 895.
                slideWidth += commentsWidthSaved;
            }
            writeLiteral("\r\nbody, html {\r\n    height: 100%;\r\n}\r\n\r\nbody {\r\n    margin: 0 !important;\r\n    padding: 0 !important;\r\n    background-color: #e6e6e6;\r\n}\r\n\r\n.bg {\r\n        ");
            write(animations
                    ? com.aspose.slides.ms.System.StringExtensions.concat(new String[]{})
                    : "");
            writeLiteral("");
            write(animations
                    ? com.aspose.slides.ms.System.StringExtensions.concat(new String[]{})
                    : "");
            writeLiteral("");
            // With animations on, .bg clips overflow and stays fixed; otherwise these properties
            // are left out.
            write(animations ? "overflow: hidden;" : "");
            writeLiteral("");
            write(animations ? "position: fixed;" : "");
            writeLiteral("\r\n}\r\n.date{\r\n    position: absolute;\r\n    left: 7.5in;\r\n    margin: 0.3em -5.5em;\r\n    font-family: sans-serif;\r\n    z-index: 1;\r\n}\r\n.slidenumber {\r\n    position: absolute;\r\n    font-family: sans-serif;\r\n    top: ");
            // The slide number's top offset comes from SlideStyleHelper and is written in pixels.
            write(inlineSlideInfo);
            writeLiteral("px;\r\n    margin-top: 0.3em;\r\n}\r\n.slideframe \r\n{\r\n    position: relative;\r\n    box-shadow: black 0px 0px 1px 1px;\r\n");
            // The slide frame gets a 2px black border unless a handout turns printFrameSlide off.
            if (printFrameSlide) {
                writeLiteral("\r\n            border: 2px solid black;\r\n        ");
            }
            writeLiteral("    ");
            write(inlineSlideImage);
            writeLiteral("\r\n}\r\n.slide {\r\n    width: ");
            write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
            writeLiteral(";\r\n    height: ");
            write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
            writeLiteral(";\r\n    outline: 1px solid #c6c6c6;\r\n    overflow: hidden;\r\n    margin: ");
            write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
            writeLiteral(";\r\n    position: relative;\r\n    ");
            // Written after position: relative in the same rule, so with animations the absolute
            // value wins.
            write(animations ? "position: absolute;" : "");
            writeLiteral("");
            write(inlineSlideIsRelative);
            writeLiteral("\r\n}\r\n\r\n.page {\r\n    width: 7.5in;\r\n    height: 10in;\r\n    position: relative;\r\n    display: flex;\r\n    border: 1px solid gray;\r\n    background: white;\r\n    margin: 10px;\r\n    flex-wrap: wrap;\r\n    align-content: flex-start;\r\n    justify-content: flex-start;\r\n    align-items: center;\r\n");
            // Handout types 3, 5 and 7 lay the page's items out in rows; every other type, and no
            // handout at all, uses a column.
            if (hasHandout
                    && (handoutsType == 3 || handoutsType == 5 || handoutsType == 7)) {

                writeLiteral("\r\n            flex-direction: row;\r\n        ");
            } else {

                writeLiteral("\r\n            flex-direction: column;\r\n        ");
            }
            writeLiteral("}\r\n\r\n.comments {\r\n    /*padding: 2em;*/\r\n    font-family: sans-serif;\r\n");
            // The sized, colored comments panel is styled only when comments are shown on the
            // right; in other positions .comments keeps just the font family.
            if (withComments && "Right".equals(commentsToPrint)) {

                writeLiteral("\r\n            display: block;\r\n            position: relative;\r\n            left: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral(";\r\n            width: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral(";\r\n            height: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral(";\r\n            font-size: 0.7em;\r\n            background: ");
                write(commentsColorFormatted);
                writeLiteral(";\r\n            border: 2px solid ");
                write(borderColorFormatted);
                writeLiteral("");
            }
            writeLiteral("}\r\n.comments-header {\r\n    border-bottom: 1px solid black;\r\n    margin: 1em;\r\n    font-size: 1.5em;\r\n    padding: 0.3em;\r\n");
            // With comments on the right the header is hidden; a "Right" value also implies
            // withComments is true.
            if ("Right".equals(commentsToPrint)) {

                writeLiteral("\r\n            display: none;\r\n        ");
            }

            writeLiteral("}\r\n.comment {\r\n    display: flex;\r\n    flex-direction: row;\r\n    margin: 0.5em;\r\n}\r\n.comment-child {\r\n");
            // Replies are indented by 3em except in the right-hand panel.
            if (!"Right".equals(commentsToPrint)) {

                writeLiteral("\r\n            margin-left: 3em;\r\n        ");
            }

            writeLiteral("}\r\n.comment-avatar {\r\n    margin-left: 5px;\r\n    width: 3em;\r\n    height: 3em;\r\n    text-align: center;\r\n    font-size: 1.1em;\r\n    font-weight: bold;\r\n}\r\n.comment-content {\r\n    margin-left: 5px;\r\n}\r\n.comment-text {\r\n}\r\n.comment-origin {\r\n    color: gray;\r\n    font-size: 0.9em;\r\n}\r\n.comment-mark {\r\n    font-size: 1em;\r\n    position: absolute;\r\n    font-family: sans-serif;\r\n    border: 1px solid black;\r\n    display: inline;\r\n    background-color: aliceblue;\r\n    padding: 2px;\r\n}\r\n\r\n");
            // The .notes rule is written only when notes are printed, so with withNotes false the
            // class gets no rule here.
            if (withNotes) {

                writeLiteral("\r\n    .notes {\r\n        width: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral(";\r\n        height: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral(";\r\n        outline: 1px solid #c6c6c6;\r\n        overflow: hidden;\r\n        margin: ");
                write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
                writeLiteral("");
                write(animations ? "position: absolute;" : "");
                writeLiteral("");
            }
            // Navigation pane, shape, table and picture rules are fixed text; only the thumbnail
            // margins are written as values.
            writeLiteral("\r\n.navigationArea {\r\n    float: left; \r\n    width: 240px; \r\n    height: 100%; \r\n    overflow-y: auto;\r\n}\r\n\r\n.navigationAreaBorder {\r\n    border-right: solid #777777 1px;\r\n}\r\n\r\n.navigationSelected {\r\n    background: #d24726;\r\n}\r\n\r\n.slideThumb {\r\n    margin: 10px; \r\n    margin-bottom: 5px;\r\n    padding: 5px;\r\n    padding-bottom: 1px;\r\n    cursor: pointer;\r\n}\r\n\r\n.slide-content {\r\n    \r\n}\r\n\r\n.shape {\r\n    position: absolute;\r\n}\r\n\r\n.table {\r\n    position: absolute;\r\n    border-collapse: collapse;\r\n}\r\n\r\n.paragraph {\r\n    position: absolute;\r\n}\r\n\r\n.pictureframe {\r\n    position: absolute;\r\n}\r\n\r\n.thumbnail {\r\n    margin: ");
            write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
            writeLiteral(";\r\n    margin-top: ");
            write(com.aspose.slides.ms.System.StringExtensions.concat(new String[]{}));
            writeLiteral(";\r\n}\r\n  \r\n.navigationButton {\r\n    position: absolute;\r\n    width: 100px;\r\n    height: 50px;\r\n    border: solid black 1px;\r\n    text-align: center;\r\n    vertical-align: middle;\r\n    line-height: 50px;\r\n    display: none;\r\n    cursor: pointer;\r\n}\r\n\r\n#svgdiv, #svgdivpaths {\r\n    position: absolute;\r\n    top: 10px;\r\n    left: 10px;\r\n    z-index: -100;\r\n}");
        }

    }
}
