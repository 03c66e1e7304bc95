package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.delegates.Converter;
import com.aspose.slides.internal.delegates.SelectEnumerable;
import com.aspose.slides.internal.embed.DefaultLinkEmbedController;
import com.aspose.slides.ms.System.ArrayUtil;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.Int32;
import com.aspose.slides.ms.System.NumberFormatter;
import com.aspose.slides.ms.System.Strings;

class ClipboardHtmlWriter {
    private List<String> tagStack = new List<String>();
    private com.aspose.slides.internal.text.TextBuilder output;
    private boolean inTag;
    private int lineLength = 0;
    private TextToHtmlConversionOptions options;

    static String convertToHtml(Paragraph[] paragraphs, TextToHtmlConversionOptions options, BaseSlide slide, ColorComponents colorContext) {
        ILinkEmbedController linkEmbedController = options.getLinkEmbedController();
        SvgResourceStream svgResourceStream = new SvgResourceStream();
        if (linkEmbedController == null) {
            linkEmbedController = DefaultLinkEmbedController.INSTANCE;
        }
        String[] numberedBulletTexts = NumberedBulletText.buildParagraphTexts(new SelectEnumerable(ArrayUtil.toEnumerable(paragraphs), new Converter() {
            public NumberingSource toParagraphItem(Paragraph paragraph) {
                return new ParagraphNumberingSource(paragraph);
            }

            @Override
            public Object invoke(Object o) {
                return toParagraphItem((Paragraph) o);
            }
        }), paragraphs.length, false);

        com.aspose.slides.internal.text.TextBuilder buf = new com.aspose.slides.internal.text.TextBuilder();
        int start = 0;
        int startFragment = 0;
        int endFragment = 0;
        int end = 0;
        if (options.getAddClipboardFragmentHeader()) {
            buf.append("Version:1.0\r\n"
                            + "StartHTML:!HTMLSTART\r\n"
                            + "EndHTML:!HTMLEND!!\r\n"
                            + "StartFragment:!FRAGSTART\r\n"
                            + "EndFragment:!FRAGEND!!\r\n"
                            + "\r\n"
            );
        }

        ClipboardHtmlWriter htmlXmlTextWriter = new ClipboardHtmlWriter(buf, options);
        start = htmlXmlTextWriter.output.getLength();


        htmlXmlTextWriter.openTag("html");

        htmlXmlTextWriter.openTag("head");
        htmlXmlTextWriter.writeMetaHttpEquiv("Content-Type", (options.getEncodingName() != null && !"".equals(options.getEncodingName()))
                ? Strings.format("text/html; charset={0}", new Object[]{options.getEncodingName()}) : "text/html");

        htmlXmlTextWriter.writeMeta("ProgId", "PowerPoint.Slide");
        htmlXmlTextWriter.writeMeta("Generator", "Aspose.Slides");
        htmlXmlTextWriter.closeTag();

        htmlXmlTextWriter.openTag("body");
        if (options.getAddClipboardFragmentHeader()) {
            htmlXmlTextWriter.writeComment("StartFragment");
            htmlXmlTextWriter.output.append("\r\n\r\n");
            htmlXmlTextWriter.lineLength = 0;
        }

        startFragment = htmlXmlTextWriter.output.getLength();

        for (int i = 0; i < paragraphs.length; i++) {
            Paragraph paragraph = paragraphs[i];
            IParagraphFormat paragraphFormat = paragraph.getParagraphFormat();

            boolean isBullet = paragraphFormat.getBullet().getType() != -1
                    && paragraphFormat.getBullet().getType() != 0
                    && paragraph.getPlainText().length() > 0;

            if (isBullet) {
                htmlXmlTextWriter.openTag("div");
            } else {
                htmlXmlTextWriter.openTag("p");
            }

            htmlXmlTextWriter.writeAttribute("style", CssFormatConverter.buildParagraphCss(paragraphFormat));
            if (paragraphFormat.getDepth() > 0) {
                htmlXmlTextWriter.writeAttribute("class", Strings.concat(new String[]{
                        "O"
                        , Int32.toString(paragraphFormat.getDepth())}));
            }

            if (isBullet) {
                if (paragraphFormat.getBullet().getType() == 3) {
                    String bulletImage = null;
                    if (((BulletFormat) paragraphFormat.getBullet()).getPicture().getImage() != null) {
                        IPPImage image = ((BulletFormat) paragraphFormat.getBullet()).getPicture().getImage();
                        int linkIndex = 0;
                        byte[] imageData = image.getBinaryData();
                        int linkType = 0;
                        int[] selectedLinkType = new int[]{linkType};
                        linkIndex = svgResourceStream.embedResource(linkEmbedController, image, imageData, "pictureBullet", image.getContentType(), "image", selectedLinkType);
                        linkType = selectedLinkType[0];

                        // 2 skips the image, 0 links it by url, anything else embeds it
                        if (linkType == 2) {
                            bulletImage = null;
                        } else if (linkType == 0) {
                            bulletImage = linkEmbedController.getUrl(linkIndex, 0);
                        } else {
                            bulletImage = Strings.format("data:{0};base64,{1}", new Object[]{image.getContentType(), Convert.toBase64String(imageData)});
                        }
                    } else {
                        bulletImage = ((BulletFormat) paragraphFormat.getBullet()).getPicture().getLinkPathLong();
                    }

                    if (bulletImage != null) {
                        if (htmlXmlTextWriter.useSpans) {
                            htmlXmlTextWriter.openTag("span");
                            htmlXmlTextWriter.writeAttribute("style", "mso-special-format: bullet");
                        }
                        htmlXmlTextWriter.openTag("img");
                        htmlXmlTextWriter.writeAttribute("src", bulletImage);
                        htmlXmlTextWriter.writeAttribute("alt", "*");
                        htmlXmlTextWriter.closeTag();
                        if (htmlXmlTextWriter.useSpans) {
                            htmlXmlTextWriter.closeTag();
                        }
                    }
                } else {
                    htmlXmlTextWriter.openTag("span");
                    htmlXmlTextWriter.writeAttribute("style", CssFormatConverter.buildBulletCss(paragraph, htmlXmlTextWriter.useSpans, slide, colorContext));
                    htmlXmlTextWriter.writeText(numberedBulletTexts[i]);
                    htmlXmlTextWriter.closeTag();
                }
            } else {
                String text = paragraph.getPlainText();
                if ("".equals(text) || (text.length() == 1 && text.charAt(0) <= ' ' && text.charAt(0) != '\t' && text.charAt(0) != '\u000b' && text.charAt(0) != '\n' && text.charAt(0) != '\r')) {
                    htmlXmlTextWriter.writeText("\u00A0");
                }
            }

            for (int j = 0; j < paragraph.getPortions().getCount(); j++) {
                Portion portion = (Portion) paragraph.getPortions().get_Item(j);
                htmlXmlTextWriter.openTag("span");
                htmlXmlTextWriter.writeAttribute("style", CssFormatConverter.buildPortionCss(portion.getPortionFormat(), htmlXmlTextWriter.useSpans, slide, colorContext));
                int openedTags = 0;
                if ((portion.getPortionFormat().getStrikethroughType() != -1) && (portion.getPortionFormat().getStrikethroughType() != 0)) {
                    htmlXmlTextWriter.openTag("s");
                    ++openedTags;
                }

                if (portion.getPortionFormat().getFontUnderline() != -1 && portion.getPortionFormat().getFontUnderline() != 0) {
                    htmlXmlTextWriter.openTag("u");
                    ++openedTags;
                }

                if (portion.getPortionFormat().getHyperlinkClick() != null && portion.getPortionFormat().getHyperlinkClick().getExternalUrl() != null) {
                    htmlXmlTextWriter.openTag("a");
                    htmlXmlTextWriter.writeAttribute("href", portion.getPortionFormat().getHyperlinkClick().getExternalUrl());
                    ++openedTags;
                }

                htmlXmlTextWriter.writeText(portion.getPlainText());
                while (openedTags-- > 0) {
                    htmlXmlTextWriter.closeTag();
                }

                htmlXmlTextWriter.closeTag();
            }

            htmlXmlTextWriter.closeTag();
        }

        endFragment = htmlXmlTextWriter.output.getLength();

        if (options.getAddClipboardFragmentHeader()) {
            htmlXmlTextWriter.output.append("\r\n\r\n");
            htmlXmlTextWriter.writeComment("EndFragment");
        }
        htmlXmlTextWriter.closeTag();
        htmlXmlTextWriter.closeTag();

        end = htmlXmlTextWriter.output.getLength();
        if (options.getAddClipboardFragmentHeader()) {
            // Replace the header placeholders with the actual offsets
            writeDigits(buf, 23, start);
            writeDigits(buf, 43, end);
            writeDigits(buf, 69, startFragment);
            writeDigits(buf, 93, endFragment);
        }

        return buf.toString();
    }

    private ClipboardHtmlWriter(com.aspose.slides.internal.text.TextBuilder buff, TextToHtmlConversionOptions options) {
        this.output = buff;
        this.options = options;
    }

    private void writeMeta(String name, String value) {
        openTag("meta");
        writeAttribute("name", name);
        writeAttribute("content", value);
        closeTag();
    }

    private void writeMetaHttpEquiv(String httpEquiv, String value) {
        openTag("meta");
        writeAttribute("http-equiv", httpEquiv);
        writeAttribute("content", value);
        closeTag();
    }

    private static void writeDigits(com.aspose.slides.internal.text.TextBuilder buf, int offset, int number) {
        String str = NumberFormatter.format(number, "d10");
        for (int i = 0; i < str.length(); i++) {
            buf.setCharAt(offset + i, str.charAt(i));
        }
    }

    private boolean useSpans = true;

    private void openTag(String tagName) {
        if (inTag) {
            closeStartTag();
        }

        output.appendFormat("<{0}", new Object[]{tagName});
        inTag = true;
        tagStack.addItem(tagName);
    }

    private void closeStartTag() {
        inTag = false;
        writeString(">", false, false);
    }

    // Escapes markup characters and turns line breaks, tabs and runs of spaces into their HTML forms
    private void writeText(String text) {
        if (inTag) {
            closeStartTag();
        }

        char c;
        int start = 0;
        int pos = 0;
        while (pos < text.length()) {
            c = text.charAt(pos);
            if (c == ('<')) {
                if (start < pos) {
                    writeStringRange(text, start, pos - start, false, false);
                }

                writeString("&lt;", false, false);
                start = ++pos;
                continue;
            } else if (c == ('>')) {
                if (start < pos) {
                    writeStringRange(text, start, pos - start, false, false);
                }

                writeString("&gt;", false, false);
                start = ++pos;
                continue;
            } else if (c == ('&')) {
                if (start < pos) {
                    writeStringRange(text, start, pos - start, false, false);
                }

                writeString("&amp;", false, false);
                start = ++pos;
                continue;
            } else if (c <= ' ') {
                if (start < pos) {
                    writeStringRange(text, start, pos - start, false, false);
                }

                if (c == '\n' || c == '\r' || c == '\u000b') {
                    openTag("br");
                    closeTag();
                    start = ++pos;
                    continue;
                } else if (c == '\t') {
                    int tabEndPos = pos + 1;
                    while (tabEndPos < text.length() && text.charAt(tabEndPos) == '\t') {
                        tabEndPos++;
                    }

                    if (useSpans) {
                        openTag("span");
                        writeAttribute("style", Strings.format("mso-tab-count:{0}", new Object[]{Integer.valueOf(tabEndPos - pos)}));
                        closeStartTag();
                    }
                    while (pos < tabEndPos) {
                        pos++;
                        writeString("\u00A0 ", true, true);
                    }

                    if (useSpans) {
                        closeTag();
                    }
                    start = pos;
                    continue;
                } else {
                    int spaceEndPos = pos + 1;
                    while (spaceEndPos < text.length() && text.charAt(spaceEndPos) <= ' '
                            && text.charAt(spaceEndPos) != '\t'
                            && text.charAt(spaceEndPos) != '\n'
                            && text.charAt(spaceEndPos) != '\r'
                            && text.charAt(spaceEndPos) != '\u000b') {
                        spaceEndPos++;
                    }

                    boolean useSpan = useSpans && (pos + 1 < spaceEndPos);
                    if (useSpan) {
                        openTag("span");
                        writeAttribute("style", "mso-spacerun:yes");
                        closeStartTag();
                    }
                    while (pos < (spaceEndPos - 1)) {
                        pos++;
                        writeChar('\u00A0', false, false);
                    }
                    if (useSpan) {
                        closeTag();
                    }
                    writeSpace();

                    start = ++pos;
                    continue;
                }
            }
            pos++;
        }
        if (start < pos) {
            writeStringRange(text, start, pos - start, false, false);
        }
    }

    private void writeAttribute(String name, String value) {
        if (!inTag) {
            throw new InvalidOperationException("Trying to write element without element tag opening");
        }
        if (name == null || value == null) {
            return;
        }
        writeSpace();

        writeString(name, true, false);
        writeString("=\"", true, false);

        writeString(escapeAttribute(value), false, false);
        writeChar('"', false, false);
    }

    private String escapeAttribute(String text) {
        com.aspose.slides.internal.text.TextBuilder val = new com.aspose.slides.internal.text.TextBuilder(text.length() + text.length() / 8);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '&') {
                val.append("&amp;");
            } else if (text.charAt(i) == '"') {
                val.append("&quot;");
            } else {
                val.append(text.charAt(i));
            }
        }

        return val.toString();
    }

    private void closeTag() {
        if (inTag) {
            writeString("/>", false, false);
        } else {
            writeString(Strings.format("</{0}>", new Object[]{tagStack.get_Item(tagStack.size() - 1)}), false, false);
        }
        tagStack.removeAt(tagStack.size() - 1);

        inTag = false;
    }

    private void writeComment(String text) {
        if (inTag) {
            closeStartTag();
        }

        if (Strings.indexOf(text, "--") >= 0) {
            text = Strings.replace(text, "--", "-- -->\r\n<!-- ");
        }

        output.append("\r\n<!-- ");
        output.append(text);
        output.append("-->\r\n");
        lineLength = 0;
    }

    private void writeString(String text, boolean makeBreakBefore, boolean makeBreakAfter) {
        writeStringRange(text, 0, text.length(), makeBreakBefore, makeBreakAfter);
    }

    private void writeStringRange(String text, int offset, int length, boolean makeBreakBefore, boolean makeBreakAfter) {
        if (makeBreakBefore && (lineLength >= 80 || lineLength + length >= 80)) {
            output.append("\r\n");
            lineLength = 0;
        }

        output.append(text, offset, length);
        lineLength += length;

        if (makeBreakAfter && lineLength >= 80) {
            output.append("\r\n");
            lineLength = 0;
        }
    }

    private void writeChar(char c, boolean makeBreakBefore, boolean makeBreakAfter) {
        if (makeBreakBefore && lineLength >= 80) {
            output.append("\r\n");
            lineLength = 0;
        }

        output.append(c);
        lineLength++;

        if (makeBreakAfter && lineLength >= 80) {
            output.append("\r\n");
            lineLength = 0;
        }
    }

    private void writeSpace() {
        if (lineLength >= 80) {
            output.append("\r\n");
            lineLength = 0;
        } else {
            output.append(' ');
            lineLength++;
        }
    }
}
