/*
 * Escapes characters that markdown would read as markup, by prefixing them with a caller-given
 * escape string. convertMarkdown walks the text once and, at each position, tries in order an
 * inline link or image, an angle-bracket link, a numbered-list marker and an underscore run. Each
 * helper reports, through one-element out arrays, the text to append and the index of the last
 * character it consumed. When no helper matches, the single character is escaped or copied.
 */
package com.aspose.slides;

import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

/// Escapes markdown control sequences in plain text.
class MarkdownConverter {

    public static String convertMarkdown(String markdown, String escapeChar) {
        // Null or empty input returns StringHelper.Empty at once.
        if (StringHelper.isNullOrEmpty(markdown)) return StringHelper.Empty;

        CharBuffer sb = new CharBuffer();
        for (int i = 0; i < markdown.length(); i++) {
            char c = markdown.charAt(i);
            boolean isFirst = (i == 0);
            String replacement = null;
            int advance = 0;
            String[] outStr = new String[]{null};
            int[] outInt = new int[]{0};

            if (tryInlineLink(i, markdown, escapeChar, outStr, outInt)) {
                sb.append(outStr[0]);
                // Setting i to the last consumed index lets the loop's i++ move to the first
                // character after the match.
                i = outInt[0];
                continue;
            }
            replacement = outStr[0];
            advance = outInt[0];

            if (tryAngleLink(i, markdown, escapeChar, outStr, outInt)) {
                sb.append(outStr[0]);
                i = outInt[0];
                continue;
            }
            replacement = outStr[0];
            advance = outInt[0];

            if (tryLetterDot(i, markdown, escapeChar, isFirst, outStr, outInt)) {
                sb.append(outStr[0]);
                i = outInt[0];
                continue;
            }
            replacement = outStr[0];
            advance = outInt[0];

            if (tryUnderscoreRun(i, markdown, escapeChar, outStr, outInt)) {
                sb.append(outStr[0]);
                i = outInt[0];
                continue;
            }
            replacement = outStr[0];
            advance = outInt[0];

            // Backslash, backtick, asterisk and pipe get the prefix anywhere; #, +, - and > only
            // at index 0, the sole position treated as a line start.
            if (isEscapeChar(c)) {
                sb.append(escapeChar).appendChar(c);
            } else if (isAutoLinkStart(c, isFirst, markdown, i)) {
                sb.append(escapeChar).appendChar(c);
            } else {
                sb.appendChar(c);
            }
        }

        return sb.toString();
    }

    private static boolean isEscapeChar(char c) {
        return c == '\\' || c == '`' || c == '*' || c == '|';
    }

    /**
     * Applies at index 0 only: #, + or - needs a whitespace character right after it, while > is
     * escaped on its own.
     */
    private static boolean isAutoLinkStart(char c, boolean isFirst, String str, int pos) {
        if (!isFirst) return false;
        if ((c == '#' || c == '+' || c == '-') &&
            pos + 1 < str.length() && CharHelper.isWhiteSpace(str.charAt(pos + 1)))
            return true;
        if (c == '>') return true;
        return false;
    }

    /**
     * Matches <text> where text is non-empty and has no space and no digit, and escapes both
     * brackets: with a backslash escape, <abc> becomes \<abc\> and the returned index is that of
     * the >. Otherwise it fails with outInt left at i.
     */
    private static boolean tryAngleLink(int i, String str, String escapeChar, String[] outStr, int[] outInt) {
        outStr[0] = null;
        outInt[0] = i;
        if (str.charAt(i) != '<') return false;
        int endIdx = StringHelper.indexOfFrom(str, '>', i + 1);
        if (endIdx > i + 1) {
            String url = StringHelper.substring(str, i + 1, endIdx - i - 1);
            if (!StringHelper.isNullOrEmpty(url) && StringHelper.indexOf(url, ' ') == -1) {
                String rebuiltLink = StringHelper.concat(new String[]{escapeChar, "<", url, escapeChar, ">"});
                for (int j = 0; j < url.length(); j++)
                    if (CharHelper.isDigit(url.charAt(j)))
                        return false;
                outStr[0] = rebuiltLink;
                outInt[0] = endIdx;
                return true;
            }
        }
        return false;
    }

    private static boolean tryInlineLink(int i, String str, String escapeChar, String[] outStr, int[] outInt) {
        outStr[0] = null;
        outInt[0] = i;

        // Also handles images, where ! comes right before the bracket; the ! then gets the prefix
        // too.
        if (str.charAt(i) == '[' || (str.charAt(i) == '!' && i + 1 < str.length() && str.charAt(i + 1) == '[')) {
            int start = (str.charAt(i) == '!') ? i + 1 : i;
            int endIdx = StringHelper.indexOfFrom(str, ']', start);
            // The first ] after the bracket must be followed at once by (, and the closing ) must
            // leave at least one character between them, so [a]() is not taken as a link. Trace
            // for [a](b): endIdx 2, paren 5, output \[a\]\(b\), returned index 5.
            if (endIdx > start && endIdx + 1 < str.length() && str.charAt(endIdx + 1) == '(') {
                int paren = StringHelper.indexOfFrom(str, ')', endIdx + 2);
                if (paren > endIdx + 2) {
                    CharBuffer result = new CharBuffer();
                    if (str.charAt(i) == '!') result.append(escapeChar).append("!");
                    result.append(escapeChar).append("[");
                    result.append(StringHelper.substring(str, start + 1, endIdx - start - 1));
                    result.append(escapeChar).append("]");
                    result.append(escapeChar).append("(");
                    result.append(StringHelper.substring(str, endIdx + 2, paren - endIdx - 2));
                    result.append(escapeChar).append(")");
                    outStr[0] = result.toString();
                    outInt[0] = paren;
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean tryLetterDot(int i, String str, String escapeChar, boolean isFirst, String[] outStr, int[] outInt) {
        outStr[0] = null;
        outInt[0] = i;
        // Applies at index 0 only: a digit, a dot and whitespace, as in "1. item", become 1\. with
        // returned index i + 1, the dot, so the space is copied by the next iteration.
        if (isFirst && CharHelper.isDigit(str.charAt(i)) &&
                i + 1 < str.length() && str.charAt(i + 1) == '.' &&
                i + 2 < str.length() && CharHelper.isWhiteSpace(str.charAt(i + 2))) {
            outStr[0] = StringHelper.concatParts(Character.valueOf(str.charAt(i)), escapeChar, ".");
            outInt[0] = i + 1;
            return true;
        }
        return false;
    }

    private static boolean tryUnderscoreRun(int i, String str, String escapeChar, String[] outStr, int[] outInt) {
        outStr[0] = null;
        outInt[0] = i;
        if (str.charAt(i) != '_') return false;
        // A run only opens at the start of the text or right after a plain space.
        if (i > 0 && str.charAt(i - 1) != ' ') return false;
        int count = 1;
        while (i + count < str.length() && str.charAt(i + count) == '_') count++;
        String endRun = StringHelper.repeat('_', count);
        int endIdx = StringHelper.findFrom(str, endRun, i + count);
        // Trace for _a_: count 1, endIdx 2, middle a, output \_a\_, returned index 2 + 1 - 1 = 2,
        // the last closing underscore. A middle that is blank after trimming leaves the
        // underscores to be copied one by one.
        if (endIdx > i + count) {
            String middle = StringHelper.substring(str, i + count, endIdx - (i + count));
            if (StringHelper.trim(middle).length() > 0) {
                CharBuffer result = new CharBuffer();
                for (int j = 0; j < count; j++) result.append(escapeChar).append("_");
                result.append(middle);
                for (int j = 0; j < count; j++) result.append(escapeChar).append("_");
                outStr[0] = result.toString();
                outInt[0] = endIdx + count - 1;
                return true;
            }
        }
        return false;
    }

}
