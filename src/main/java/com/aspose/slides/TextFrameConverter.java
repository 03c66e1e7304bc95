/*
 * Turns a text frame into one string whose markup comes entirely from a ConversionOptions object.
 * Text flows from frame to paragraphs, portions, lines and finally trimmed portion text;
 * convertPortionText applies encoding, character substitution and formatting wrappers, then
 * restores the trimmed spaces and rewrites spaces by the space mode. convertPortions threads the
 * open hyperlink URL through convertHyperlink, so a run of portions sharing one URL gets a single
 * opening separator and a single escaped URL. The isEmpty flag turns on line, bullet and delimiter
 * processing for paragraphs and keeps whitespace-only output. Math portions yield only their
 * superscript and subscript elements.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidCastException;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class TextFrameConverter {
    /**
     * Uses isEmpty false and placeholder type 1, so paragraphs keep their plain portion text with
     * no bullet or delimiter handling.
     */
    public static String convertTextFrame(ITextFrame textFrame, ConversionOptions conversionOptions) {
        return convertTextFrameWithOptions(textFrame, conversionOptions, false, (byte) 1);
    }

    /**
     * Each paragraph is converted, and null or empty results are dropped. Every kept paragraph
     * except the last one in the frame is wrapped by paragraphBreak. For example, paragraphs "A",
     * "" and "B" give paragraphBreak("A") followed by "B".
     */
    public static String convertTextFrameWithOptions(ITextFrame textFrame, ConversionOptions conversionOptions,
            boolean isEmpty, byte placeholderType) {
        CharBuffer textBuilder = new CharBuffer();

        {
            for (int i = 0; i < textFrame.getParagraphs().getCount(); i++) {
                String paragraphText = convertParagraph(conversionOptions, textFrame.getParagraphs().get_Item(i),
                        isEmpty, placeholderType, i == textFrame.getParagraphs().getCount() - 1);

                if (!StringHelper.isNullOrEmpty(paragraphText)) {
                    textBuilder.append(i < textFrame.getParagraphs().getCount() - 1
                            ? conversionOptions.paragraphBreak(paragraphText)
                            : paragraphText);
                }
            }
        }

        return textBuilder.toString();
    }

    /**
     * Splits the paragraph text into lines. An empty line becomes a line break. Any other line
     * goes through convertText, which also reports through a one-element array whether wrapping is
     * needed.
     */
    private static String convertParagraphText(ConversionOptions conversionOptions, IParagraph paragraph,
            String paragraphText, byte placeholderType) {
        String result = paragraphText;
        CharBuffer textBuilder = new CharBuffer();

        {
            List<String> lines = new List<String>(splitLines(result));
            Iterator iterator = lines.iterator();

            try {
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringHelper.isNullOrEmpty(line)) {
                        textBuilder.append(conversionOptions.getLineBreak());
                    } else {
                        boolean[] isWrapNeeded = new boolean[] { false };
                        result = conversionOptions.convertText(line, placeholderType, isWrapNeeded);
                        boolean wrapNeeded = isWrapNeeded[0];

                        // Apply bullet content only if bullet formatting is specified.
                        if (paragraph.getParagraphFormat().getBullet() != null
                                && (paragraph.getParagraphFormat().getBullet().getType() != 0
                                        && paragraph.getParagraphFormat().getBullet().getType() != (byte) -1)) {
                            switch (paragraph.getParagraphFormat().getBullet().getType()) {
                                case 2:
                                    result = conversionOptions.numberedBullet(line,
                                            paragraph.getParagraphFormat().getDepth());
                                    break;
                                default:
                                    result = conversionOptions.bulletText(line,
                                            paragraph.getParagraphFormat().getDepth());
                                    break;
                            }
                        }

                        // Line breaks around a wrapped line are added only when the paragraph has
                        // more than one line, so a single-line paragraph is never padded.
                        if (wrapNeeded && lines.size() > 1) {
                            textBuilder.append(conversionOptions.getLineBreak());
                        }

                        textBuilder.append(result);

                        if (wrapNeeded && lines.size() > 1) {
                            textBuilder.append(conversionOptions.getLineBreak());
                        }
                    }
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return textBuilder.toString();
    }

    /**
     * previousHyperlink holds the URL of the link currently open across portions, with an empty
     * string meaning none. convertHyperlink writes opening and closing output before each
     * portion's text is appended.
     */
    private static String convertPortions(ConversionOptions conversionOptions, IPortionCollection portions,
            boolean isEmpty) {
        CharBuffer textBuilder = new CharBuffer();
        String previousHyperlink = StringHelper.EMPTY;

        {
            for (int i = 0; i < portions.getCount(); i++) {
                IPortion portion = portions.get_Item(i);
                previousHyperlink = convertHyperlink(conversionOptions, portion.getPortionFormat().getHyperlinkClick(),
                        previousHyperlink, textBuilder);

                textBuilder.append(convertPortion(conversionOptions, portion, isEmpty));

                // A link still open after the last portion is closed by appending its escaped URL
                // after that portion's text.
                if (i == portions.getCount() - 1
                        && !StringHelper.areEqual(previousHyperlink, StringHelper.EMPTY)) {
                    textBuilder.append(conversionOptions.escape(previousHyperlink));
                    previousHyperlink = null;
                }
            }
        }

        return textBuilder.toString();
    }

    /**
     * Walks every math block and its elements. Superscript elements produce output only when
     * option 4 is enabled and subscript elements only when option 8 is; every other element
     * contributes nothing.
     */
    private static String convertMathPortion(ConversionOptions conversionOptions, IMathPortion mathPortion,
            boolean isEmpty) {
        CharBuffer textBuilder = new CharBuffer();

        {
            Iterator blockIterator = mathPortion.getMathParagraph().iterator();

            try {
                while (blockIterator.hasNext()) {
                    Iterator elementIterator = ((IMathBlock) blockIterator.next()).iterator();

                    try {
                        while (elementIterator.hasNext()) {
                            IMathElement mathElement = (IMathElement) elementIterator.next();
                            String mathString = null;
                            MathSuperscriptElement mathSuperscriptElement = Operators.as(mathElement,
                                    MathSuperscriptElement.class);

                            if (mathSuperscriptElement != null && conversionOptions.isEnabled(4)) {
                                mathString = convertMathSuperscript(conversionOptions, mathSuperscriptElement,
                                        isEmpty);
                            }

                            MathSubscriptElement mathSubscriptElement = Operators.as(mathElement,
                                    MathSubscriptElement.class);

                            if (mathSubscriptElement != null && conversionOptions.isEnabled(8)) {
                                mathString = convertMathSubscript(conversionOptions, mathSubscriptElement, isEmpty);
                            }

                            if (!StringHelper.isNullOrEmpty(mathString)) {
                                textBuilder.append(mathString);
                            }
                        }
                    } finally {
                        if (Operators.is(elementIterator, IDisposable.class)) {
                            ((IDisposable) elementIterator).dispose();
                        }
                    }
                }
            } finally {
                if (Operators.is(blockIterator, IDisposable.class)) {
                    ((IDisposable) blockIterator).dispose();
                }
            }
        }

        return textBuilder.toString();
    }

    /**
     * Both parts must be MathematicalText, or an InvalidCastException is thrown. Each part is
     * converted with its own format and the results are passed to the options' subscript builder.
     */
    private static String convertMathSubscript(ConversionOptions conversionOptions, MathSubscriptElement subscript,
            boolean isEmpty) {
        MathematicalText basePart = Operators.as(subscript.getBase(), MathematicalText.class);
        MathematicalText subscriptPart = Operators.as(subscript.getSubscript(), MathematicalText.class);

        if (basePart == null) {
            throw new InvalidCastException("");
        }

        if (subscriptPart == null) {
            throw new InvalidCastException("");
        }

        return conversionOptions.subscript(
                convertPortionText(conversionOptions, basePart.getFormat(), basePart.getValue(), isEmpty),
                convertPortionText(conversionOptions, subscriptPart.getFormat(),
                        subscriptPart.getValue(), isEmpty));
    }

    /**
     * Same contract as convertMathSubscript: non-MathematicalText parts throw
     * InvalidCastException, and the converted base and superscript go to the options' superscript
     * builder.
     */
    private static String convertMathSuperscript(ConversionOptions conversionOptions,
            MathSuperscriptElement superscript, boolean isEmpty) {
        MathematicalText basePart = Operators.as(superscript.getBase(), MathematicalText.class);
        MathematicalText superscriptPart = Operators.as(superscript.getSuperscript(), MathematicalText.class);

        if (basePart == null) {
            throw new InvalidCastException("");
        }

        if (superscriptPart == null) {
            throw new InvalidCastException("");
        }

        return conversionOptions.superscript(
                convertPortionText(conversionOptions, basePart.getFormat(), basePart.getValue(), isEmpty),
                convertPortionText(conversionOptions, superscriptPart.getFormat(),
                        superscriptPart.getValue(), isEmpty));
    }

    /**
     * With isEmpty false, the joined portion text is returned as it is. With isEmpty true, a
     * non-empty paragraph goes through line and bullet processing and then replaceDelimiters, and
     * an empty one returns a formatted fixed pattern.
     */
    private static String convertParagraph(ConversionOptions conversionOptions, IParagraph paragraph, boolean isEmpty,
            byte placeholderType, boolean isLast) {
        String paragraphText = convertPortions(conversionOptions, paragraph.getPortions(), isEmpty);

        if (!isEmpty) {
            return paragraphText;
        }

        if (StringHelper.isNullOrEmpty(paragraphText)) {
            if (!isLast) {
                return StringHelper.format("", new Object[0]);
            } else {
                return StringHelper.format("", new Object[0]);
            }
        } else {
            return replaceDelimiters(convertParagraphText(conversionOptions, paragraph, paragraphText, placeholderType),
                    conversionOptions);
        }
    }

    /**
     * A math portion's text is replaced by its math conversion. Null or empty text is returned
     * unchanged, so the caller may receive null. Otherwise each line is converted with the
     * portion's format, and each empty line becomes a line break.
     */
    private static String convertPortion(ConversionOptions conversionOptions, IPortion portion, boolean isEmpty) {
        IMathPortion mathPortion = Operators.as(portion, IMathPortion.class);
        String portionText = portion.getText();
        String result = portionText;

        if (mathPortion != null) {
            result = convertMathPortion(conversionOptions, mathPortion, isEmpty);
        }

        if (StringHelper.isNullOrEmpty(result)) {
            return result;
        }

        CharBuffer textBuilder = new CharBuffer();

        {
            Iterator iterator = splitLines(result).iterator();

            try {
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringHelper.isNullOrEmpty(line)) {
                        textBuilder.append(conversionOptions.getLineBreak());
                    } else {
                        textBuilder.append(convertPortionText(conversionOptions, portion.getPortionFormat(), line,
                                isEmpty));
                    }
                }
            } finally {
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return textBuilder.toString();
    }

    /**
     * Counts the characters removed from each end, encodes and formats only the core, then puts
     * the spaces back. For "  hi " (length 5), trimStart leaves "hi " and gives leading 2, trimEnd
     * leaves "hi" and gives trailing 5 - 2 - 2 = 1. Subtracting leadingSpaces keeps an all-space
     * string from being counted twice: "   " gives leading 3 and trailing 0.
     */
    private static String convertPortionText(ConversionOptions conversionOptions, IPortionFormat portionFormat,
            String portionText, boolean isEmpty) {
        if (StringHelper.isNullOrEmpty(portionText)) {
            return StringHelper.EMPTY;
        }

        String trimmed = portionText;
        boolean startsWithSpace = StringHelper.startsWith(portionText, " ");
        boolean endsWithSpace = StringHelper.endsWith(portionText, " ");
        int trailingSpaces = 0;
        int leadingSpaces = 0;

        if (startsWithSpace) {
            trimmed = StringHelper.trimStart(trimmed, new char[0]);
            leadingSpaces = portionText.length() - trimmed.length();
        }

        if (endsWithSpace) {
            trimmed = StringHelper.trimEnd(trimmed);
            trailingSpaces = portionText.length() - trimmed.length() - leadingSpaces;
        }

        String encoded = conversionOptions.applyEncoding(trimmed);

        // When nothing survives encoding, isEmpty mode keeps the original text, including its
        // spaces, after space encoding; otherwise the portion yields nothing.
        if (StringHelper.isNullOrEmpty(encoded)) {
            return isEmpty ? encodeSpaces(portionText, conversionOptions) : StringHelper.EMPTY;
        }

        String result = substituteChars(encoded, conversionOptions);

        // Wrappers nest in this order: strikethrough (needs option 2) innermost, then italic, then
        // underline (needs option 16), then bold outermost. For example, bold italic "x" becomes
        // bold(italic("x")).
        if (portionFormat.getStrikethroughType() != 0 && portionFormat.getStrikethroughType() != (byte) -1
                && conversionOptions.isEnabled(2)) {
            result = conversionOptions.strikethrough(result);
        }

        if (portionFormat.getFontItalic() == 1) {
            result = conversionOptions.italic(result);
        }

        if (portionFormat.getFontUnderline() != 0
                && portionFormat.getFontUnderline() != (byte) -1
                && conversionOptions.isEnabled(16)) {
            result = conversionOptions.underline(result);
        }

        if (portionFormat.getFontBold() == 1) {
            result = conversionOptions.bold(result);
        }

        // Put back the spaces trimmed from both ends
        String padded = conversionOptions.restoreSpaces(result, trailingSpaces, leadingSpaces);

        // Outside isEmpty mode, a result that is only whitespace after padding is dropped.
        if (!isEmpty && isBlank(padded)) {
            return StringHelper.EMPTY;
        }

        return encodeSpaces(padded, conversionOptions);
    }

    private static boolean isBlank(String value) {
        // Counts as blank when null or when trimming leaves no characters.
        return value == null || StringHelper.trim(value).length() == 0;
    }

    /**
     * Returns the URL that stays open after this portion, with an empty string meaning none. For
     * portions linked to U, linked to U, then unlinked, the output is separator, text1, text2,
     * escape(U), text3: the second call sees the same URL and writes nothing, and the third closes
     * the link.
     */
    private static String convertHyperlink(ConversionOptions conversionOptions, IHyperlink hyperlink,
            String lastHyperlink, CharBuffer textBuilder) {
        if (hyperlink != null) {
            // When hyperlinks are disabled and this one is suppressed, nothing is written and the
            // tracked link becomes empty.
            if (conversionOptions.settings.isHyperlinkDisabled()
                    && ((Hyperlink) hyperlink).isSuppressed(false)) {
                return StringHelper.EMPTY;
            }

            if (StringHelper.isNullOrEmpty(lastHyperlink)) {
                textBuilder.append(conversionOptions.getLinkSeparator());
                lastHyperlink = hyperlink.getExternalUrl();
            } else {
                if (StringHelper.areEqual(lastHyperlink, hyperlink.getExternalUrl())) {
                    return lastHyperlink;
                }

                textBuilder.append(conversionOptions.escape(lastHyperlink));
                textBuilder.append(conversionOptions.getLinkSeparator());
                lastHyperlink = hyperlink.getExternalUrl();
            }
        } else {
            if (StringHelper.isNullOrEmpty(lastHyperlink)) {
                lastHyperlink = StringHelper.EMPTY;
            } else {
                textBuilder.append(conversionOptions.escape(lastHyperlink));
                lastHyperlink = StringHelper.EMPTY;
            }
        }

        return lastHyperlink;
    }

    /**
     * Rewrites spaces by the settings' space mode. Mode 1 alternates within a run: three spaces
     * give a space, the substitute string, then a space. Mode 2 writes the first space of a run as
     * a space and every later one as the substitute. Other modes keep every space. Any ordinary
     * character ends the run.
     */
    private static String encodeSpaces(String text, ConversionOptions conversionOptions) {
        if (StringHelper.isNullOrEmpty(text)) {
            return text;
        }

        int spaceMode = conversionOptions.settings.getSpaceMode();

        CharBuffer textBuilder = new CharBuffer();
        boolean previousSpace = false;
        boolean space = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (StringHelper.indexOf("", c) >= 0) {
                textBuilder.append("");
                previousSpace = false;
                space = false;
            } else if (StringHelper.indexOf("", c) >= 0) {
                textBuilder.append("");
                textBuilder.append("");
                previousSpace = false;
                space = false;
            } else if (c == ' ') {
                switch (spaceMode) {
                    case 1:
                        if (previousSpace) {
                            textBuilder.append("");
                        } else {
                            textBuilder.append(' ');
                        }

                        previousSpace = !previousSpace;
                        space = true;
                        break;
                    case 2:
                        if (space) {
                            textBuilder.append("");
                        } else {
                            textBuilder.append(' ');
                            space = true;
                        }
                        break;
                    default:
                        textBuilder.append(' ');
                        space = true;
                        break;
                }
            } else {
                textBuilder.append(c);
                previousSpace = space = false;
            }
        }

        return textBuilder.toString();
    }

    /**
     * The first replacement inserts the options' line break, and the second inserts spaceCount
     * (four) spaces.
     */
    private static String substituteChars(String text, ConversionOptions conversionOptions) {
        int spaceCount = 4;

        return StringHelper.replace(StringHelper.replace(text, "",
                conversionOptions.getLineBreak()), "",
                StringHelper.repeat(' ', spaceCount));
    }

    /**
     * Copies the text while watching for the options' line break. A break that directly follows
     * another break, or follows an already replaced one, is replaced by a formatted fixed string,
     * and prevDelim records that state. Any other character resets prevDelim to itself.
     */
    private static String replaceDelimiters(String text, ConversionOptions conversionOptions) {
        String lineBreak = conversionOptions.getLineBreak();
        String secondDelimiter = "";
        String prevDelim = StringHelper.EMPTY;
        CharBuffer sb = new CharBuffer();
        int len = lineBreak.length();
        String delim;

        for (int i = 0; i < text.length(); ++i) {
            // Positions where a full break would reach the final character are copied as they
            // stand, so a break ending exactly at the last character is never replaced.
            if (i + len > text.length() - 1) {
                sb.append(text.charAt(i));
            } else {
                delim = StringHelper.substring(text, i, len);
                if (StringHelper.areEqual(delim, lineBreak)) {
                    if (StringHelper.areEqual(prevDelim, lineBreak)) {
                        // Which formatted string is used depends on whether this break ends one
                        // character before the end of the text.
                        sb.append(i + len == text.length() - 1
                                ? StringHelper.format("", new Object[] {})
                                : StringHelper.format("", new Object[] {}));
                        prevDelim = secondDelimiter;
                        i += len - 1; // will be ++ in loop
                    } else if (StringHelper.areEqual(prevDelim, secondDelimiter)) {
                        sb.append(i + len == text.length() - 1
                                ? StringHelper.format("", new Object[] {})
                                : StringHelper.format("", new Object[] {}));
                        prevDelim = secondDelimiter;
                        i += len - 1; // will be ++ in loop
                    } else {
                        prevDelim = lineBreak;
                        sb.append(delim);
                        i += len - 1; // will be ++ in loop
                    }
                } else {
                    prevDelim = CharHelper.charToString(text.charAt(i));
                    sb.append(text.charAt(i));
                }
            }
        }

        return sb.toString();
    }

    /**
     * Splits on only one kind of separator, checked in order: LF, then CR, then vertical tab. For
     * example, "a\rb\nc" splits on LF into "a\rb" and "c". Text with no separator comes back as a
     * single item.
     */
    private static IGenericEnumerable<String> splitLines(String text) {
        String winLineBreak = Character.toString((char)13) + Character.toString((char)10);
        String macLineBreak = Character.toString((char)10) + Character.toString((char)13);

        // CRLF and LFCR pairs are rewritten before any split is chosen.
        if (StringHelper.contains(text, winLineBreak)) {
            text = StringHelper.replace(text, "", "");
        }

        if (StringHelper.contains(text, macLineBreak)) {
            text = StringHelper.replace(text, "", "");
        }

        // Break lines by "\n"
        if (StringHelper.contains(text, Character.toString((char)10))) {
            return ArrayHelper.toEnumerable(StringHelper.split(text,(char)10));
        }

        // Break lines by "\r"
        if (StringHelper.contains(text, Character.toString((char)13))) {
            return ArrayHelper.toEnumerable(StringHelper.split(text,(char)13));
        }

        // Break lines by "\v"
        if (StringHelper.contains(text, "")) {
            // Char 11 is the vertical tab.
            return ArrayHelper.toEnumerable(StringHelper.split(text,(char)11));
        }

        // Otherwise return text as a single line
        List<String> lineBreakItem = new List<String>();
        lineBreakItem.addItem(text);

        return lineBreakItem;
    }
}
