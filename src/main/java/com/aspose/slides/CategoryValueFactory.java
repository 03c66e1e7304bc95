/*
 * Turns a chart category value into display text according to a spreadsheet-style number format
 * string. formatValue dispatches on the runtime type of the value. Booleans become TRUE or FALSE
 * and strings pass through unchanged. Doubles and integers go to formatNumber, and dates go to
 * formatDateSections. A number format is split on ';' into sections, and one section is chosen by
 * a leading bracketed condition or by the sign of the value. That section is translated to a
 * .NET-style pattern by translateDatePattern, scaled for trailing thousands separators, and then
 * formatted as a number, a fraction or a date serial. The formatting methods are static and share
 * only the lookup tables built once in the static initializer.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Has no instance fields, so every instance is interchangeable. A copy is a fresh empty instance,
 * and any two instances compare equal.
 */
class CategoryValueFactory extends com.aspose.slides.internal.runtime.Struct {
    /**
     * Used as the regular-expression pattern that decides whether a number pattern is formatted as
     * a date serial.
     */
    static final String emptyText = com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
    /**
     * Format names treated as General. An exact match in formatNumber sends the value to default
     * formatting. normalizeTimeTokens returns an empty pattern when its result is one of these
     * names.
     */
    static final List<String> generalFormatNames;

    /**
     * Maps each operator text to its position in the constructor arguments. compareWithOperator
     * switches on that position, so the order here must stay in step with its cases 0 to 5.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap comparisonOperators;

    public CategoryValueFactory() {
    }

    static {
        generalFormatNames = new List<String>();
        generalFormatNames.addItem("General");
        generalFormatNames.addItem("Yleinen");
        generalFormatNames.addItem("Standard");
        // Gives position 0 to "=", 1 to "<", 2 to ">", 3 to "<=", 4 to ">=" and 5 to "<>".
        comparisonOperators = new com.aspose.slides.internal.runtime.StringSwitchMap("=", "<", ">", "<=", ">=", "<>");
    }

    /**
     * Returns null for a null value. A Boolean is tested before a String, and an Integer is
     * widened to double before number formatting. A DateTime is formatted through
     * formatDateSections, where isDateAndTime chooses formatting with the default DateFormatInfo.
     * Any other type falls back to value.toString().
     */
    static String formatValue(Object value, String format,
                              boolean isDateAndTime) {
        if (value == null) {
            return null;
        }

        if (com.aspose.slides.internal.runtime.TypeHelper.isType(value, Boolean.class)) {
            return com.aspose.slides.internal.runtime.TypeHelper.unbox(value, boolean.class).booleanValue() ? "TRUE" : "FALSE";
        }

        if (com.aspose.slides.internal.runtime.TypeHelper.isType(value, String.class)) {
            return (String) value;
        }
        // Any runtime exception from the number or date branches is handed to
        // MathUtil.handleException. If that call returns instead of rethrowing, control falls
        // through to the toString fallback below.
        try {
            if (com.aspose.slides.internal.runtime.TypeHelper.isType(value, Double.class)) {
                return formatNumber(format, com.aspose.slides.internal.runtime.TypeHelper.unbox(value, double.class).doubleValue());
            }

            if (com.aspose.slides.internal.runtime.TypeHelper.isType(value, Integer.class)) {
                return formatNumber(format, (double) ((Integer) value).intValue());
            }

            if (com.aspose.slides.internal.runtime.TypeHelper.isType(value, com.aspose.slides.ms.System.DateTime.class)) {
                return
                        formatDateSections(format,
                                com.aspose.slides.internal.runtime.TypeHelper.unbox(value, com.aspose.slides.ms.System.DateTime.class).copy(), isDateAndTime);
            }
        } catch (RuntimeException ex) {
            com.aspose.slides.internal.colorparser.MathUtil.handleException(ex);
        }

        return value.toString();
    }

    /*
     * 'm' stays a minute when the previous or following symbol is a part of
     * a time pattern (h, s, :), otherwise it becomes a month 'M'.
     */
    private static String normalizeTimeTokens(String text) {
        // Callers pass lowercased text, so every 'm' seen here is lowercase.
        int count;
        int start, end;

        count = text.length();

        CharBuffer buffer = new CharBuffer(count);
        // Example: for "h:mm" the run at index 2 follows ':' and stays "mm", giving "H:mm". For
        // "mm/dd" neither neighbour of the run is a time symbol, giving "MM/dd".
        for (start = 0; start < count; start++) {
            if (text.charAt(start) == 'm') {
                // Leaves end at the index just past the last 'm' of the run, so end - start is the
                // run length.
                for (end = start + 1; end < count && text.charAt(end) == 'm'; end++) {
                }

                buffer.appendRepeated((start > 0 && isTimeSymbol(text.charAt(start - 1)))
                        || (end < count && isTimeSymbol(text.charAt(end)))
                        ? 'm' : 'M', end - start);

                // the loop increment moves on to the first symbol after the run
                start = end - 1;
                continue;
            }

            // An underscore and the symbol after it are both skipped. An underscore that is the
            // last symbol is skipped alone.
            if (text.charAt(start) == '_') {
                if (start != count - 1) {
                    start++;
                }

                continue;
            }

            // Only the asterisk itself is dropped; the symbol after it is handled by the next pass
            // like any other.
            if (text.charAt(start) == '*') {
                continue;
            }

            // Every 'h' is written as 'H', the 24-hour symbol of .NET-style patterns. The minute
            // checks above still look at the lowercase input text, not at this output.
            if (text.charAt(start) == 'h') {
                buffer.appendChar('H');
                continue;
            }

            buffer.appendChar(text.charAt(start));
        }

        // A result equal to a General name means the format carries no date pattern, so the caller
        // receives an empty pattern.
        if (generalFormatNames.containsItem(buffer.toString())) {
            return "";
        }

        return buffer.toString();
    }

    /**
     * Only lowercase 'h', 's' and ':' count. normalizeTimeTokens applies this to lowercased text,
     * while translateDatePattern applies it to the pattern as given.
     */
    private static boolean isTimeSymbol(char c) {
        return (c == 'h') || (c == 's') || (c == ':');
    }

    /**
     * Only the first ';'-separated section is used for dates. For "yyyy;@" the date is formatted
     * with "yyyy". A format without ';' is passed on whole.
     */
    private static String formatDateSections(String sourceFormat, com.aspose.slides.ms.System.DateTime value,
                                             boolean isDateAndTime) {
        String[] sections;
        sections = com.aspose.slides.ms.System.StringExtensions.split(sourceFormat, ';');
        if (sections.length == 1) {
            return formatDateSection(sourceFormat, value.copy(),
                    isDateAndTime);
        }

        sourceFormat = sections[0];

        return formatDateSection(sourceFormat, value.copy(),
                isDateAndTime);
    }

    /**
     * Lowercases and normalizes a non-empty format, then formats the date with it. isDateAndTime
     * selects formatWith and the default DateFormatInfo; otherwise format is used.
     */
    private static String formatDateSection(String sourceFormat,
                                            com.aspose.slides.ms.System.DateTime value, boolean isDateAndTime) {
        String text;
        int start, end;

        if (sourceFormat != null && !"".equals(sourceFormat)) {
            sourceFormat = normalizeTimeTokens(com.aspose.slides.ms.System.StringExtensions.toLower(sourceFormat));
            sourceFormat = com.aspose.slides.ms.System.StringExtensions.replace(sourceFormat, "", "");

            text = sourceFormat;
        } else {
            // A null or empty format gives default output: formatDefault with the default
            // DateFormatInfo when isDateAndTime is set, else toString.
            return (isDateAndTime)
                    ? value.formatDefault(com.aspose.slides.internal.globalization.DateFormatInfo.getDefault())
                    : value.toString();
        }

        // Only the first '[' and the first ']' are used to cut out one bracketed part. Any further
        // bracket pair stays in the pattern.
        start = com.aspose.slides.ms.System.StringExtensions.indexOf(text, "[");
        if (start == -1) {
            if (isDateAndTime) {
                return value.formatWith(text, com.aspose.slides.internal.globalization.DateFormatInfo.getDefault());
            }

            return value.format(text);
        }

        end = com.aspose.slides.ms.System.StringExtensions.indexOf(text, "]");
        // A '[' without any ']' cannot be cut out, so the date falls back to toString.
        if (end == -1) {
            return value.toString();
        }

        // Example: "[h]:mm" is normalized to "[H]:mm". The three characters from index 0 to index
        // 2 are removed, so ":mm" formats the date.
        text = com.aspose.slides.ms.System.StringExtensions.remove(text, start, end - start + 1);

        if (isDateAndTime) {
            return value.formatWith(text, com.aspose.slides.internal.globalization.DateFormatInfo.getDefault());
        }

        String formatted = value.format(text);

        // Applies only on the path without isDateAndTime, and only when the whole normalized
        // pattern is exactly five month symbols. The formatted text is then cut to its first
        // character.
        if ("MMMMM".equals(text)) {
            formatted = com.aspose.slides.ms.System.StringExtensions.substring(formatted, 0, 1);
        }
        return formatted;
    }

    /**
     * A non-empty format that is not exactly a General name goes to section handling. Otherwise
     * the value gets default formatting, shortened to about nine characters.
     */
    private static String formatNumber(String sourceFormat, double value) {
        String text = sourceFormat;

        if (!com.aspose.slides.ms.System.StringExtensions.isNullOrEmpty(text) && !generalFormatNames.containsItem(text)) {
            if (com.aspose.slides.ms.System.StringExtensions.startsWith(text, "General")) {
                String stripped = com.aspose.slides.ms.System.StringExtensions.replace(text, "", null);

                return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
            }

            return formatNumberSections(text, value, false);
        }

        // General format: a long result is rounded to fit about nine characters
        int maxLength = 9;
        text = com.aspose.slides.ms.System.DoubleExtensions.format(value,
                com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{}));
        // Only an overlong result is shortened, and only when the value has a non-zero integer
        // part whose text fits in nine characters. A value such as 0.000123456789 keeps its full
        // text.
        if (text.length() > maxLength) {
            double integerPart = com.aspose.slides.ms.System.MathExtensions.truncate(value);
            double fraction = value - integerPart;
            if (integerPart != 0.0 && com.aspose.slides.ms.System.DoubleExtensions.toText(integerPart).length() <= maxLength) {
                // Rounds to the digits left after the integer part and a decimal point. If the
                // integer text of 123.456789012 is "123" (length 3), the value is rounded to 9 -
                // (3 + 1) = 5 decimals, giving 123.45679.
                text = com.aspose.slides.ms.System.DoubleExtensions.toText(com.aspose.slides.ms.System.MathExtensions.round(value,
                        maxLength - (com.aspose.slides.ms.System.DoubleExtensions.toText(integerPart).length() + 1)));
            }
        }
        return text;
    }

    /**
     * Picks the section for the value. A leading bracketed condition selects the first section
     * when it holds, and otherwise the later sections are tried recursively. Without a usable
     * condition, a positive value uses section 0 and a negative value uses section 1 with its
     * magnitude. Zero uses section 2 when there are three or more sections, else section 0.
     */
    private static String formatNumberSections(String sourceFormat, double value, boolean isDateAndTime) {
        String[] sections = com.aspose.slides.ms.System.StringExtensions.split(sourceFormat, ';');
        if (sections.length == 1) {
            return formatNumberSection(sourceFormat, value, false);
        }

        // A section may start with a condition in square brackets, e.g. [<=100]
        if (sourceFormat.length() > 2 && sourceFormat.charAt(0) == '[') {
            String operator = null;

            // Only the operator symbols right after '[' are examined. Any other first character
            // leaves operator null, and the sign rules below apply.
            switch (sourceFormat.charAt(1)) {
                case '=':
                    operator = "";
                    break;
                case '<':
                    switch (sourceFormat.charAt(2)) {
                        case '=':
                            operator = "";
                            break;
                        case '>':
                            operator = "";
                            break;
                        default:
                            operator = "";
                            break;
                    }
                    break;
                case '>':
                    if (sourceFormat.charAt(2) == '=') {
                        operator = "";
                    } else {
                        operator = "";
                    }

                    break;
            }

            if (operator != null) {
                // The operand must pass isNumericText before it is parsed with the invariant
                // culture, so a malformed condition falls through to the sign rules.
                int pos = com.aspose.slides.ms.System.StringExtensions.indexOfChar(sourceFormat, ']');
                String s1 = com.aspose.slides.ms.System.StringExtensions.substring(sourceFormat, operator.length() + 1, pos - (operator.length() + 1));
                if (isNumericText(s1)) {
                    try {
                        double operand = com.aspose.slides.ms.System.Convert.toDouble(s1,
                                com.aspose.slides.internal.globalization.CultureInfo.getInvariant());
                        if (compareWithOperator(value, operand, operator)) {
                            return formatNumberSection(sections[0], value, false);
                        }

                        // If value doesn't fit the condition, take next section.
                        if (sections.length > 1) {
                            // The sections after the first are copied into a new array, rejoined
                            // and passed to this method again. A condition at the head of that
                            // remainder is therefore tested the same way.
                            String[] nextSections = new String[sections.length - 1];
                            System.arraycopy(sections, 1, nextSections, 0, nextSections.length);
                            return formatNumberSections(com.aspose.slides.ms.System.StringExtensions.join("", nextSections), value, false);
                        }
                        return com.aspose.slides.ms.System.StringExtensions.Empty;
                    } catch (RuntimeException ex) {
                        // If handleException returns instead of rethrowing, the sign rules below
                        // choose the section.
                        com.aspose.slides.internal.colorparser.MathUtil.handleException(ex);
                    }
                }
            }
        }

        if (value > 0.0) {
            return formatNumberSection(sections[0], value, false);
        }

        if (value < 0.0) {
            // Section 1 receives the magnitude, so any minus sign or parentheses in the output
            // must come from that section's own pattern. For -5 the section formats 5.
            return formatNumberSection(sections[1], com.aspose.slides.ms.System.MathExtensions.abs(value), false);
        }

        if (sections.length < 3) {
            return formatNumberSection(sections[0], value, false);
        }

        return formatNumberSection(sections[2], value, false);
    }

    /**
     * Formats the value with one section. An unbracketed pattern is translated and then
     * date-formatted, passed to the default formatter, or scaled by scaleNumberText. A pattern
     * with a bracket goes into the currency-tag branches or has its first bracket removed first.
     */
    private static String formatNumberSection(String sourceFormat,
                                              double value,
                                              boolean normalizeOrdinalNumbers) {
        if (sourceFormat == null || "".equals(sourceFormat))
            return "";

        com.aspose.slides.internal.regex.Match match = com.aspose.slides.internal.regex.RegexPattern.match(sourceFormat, "");
        if (match.isSuccess()) {
            if (match.getGroups().get(1).isSuccess()) {
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, "0");
            }
            return com.aspose.slides.ms.System.DoubleExtensions.format(value, sourceFormat);
        }

        // The untranslated format is kept so the month branch below can test its original prefix.
        String originalFormat = sourceFormat;
        // Mode 1 matches neither special mode of translateDatePattern, so 'g', 'a', 'J' and 'T'
        // are copied as they are.
        String text = translateDatePattern(com.aspose.slides.ms.System.StringExtensions.replace(
                com.aspose.slides.ms.System.StringExtensions.replace(sourceFormat, "", null), "", ""), 1);
        int start, end;

        start = com.aspose.slides.ms.System.StringExtensions.indexOf(text, "[");
        if (start == -1) {
            if (value == 0.0) {
                text = com.aspose.slides.ms.System.StringExtensions.replace(text, "", null);
            }

            // The date test runs on the pattern with quoted literals stripped. On a match, the
            // number is read as a date serial by toDateValue and formatted with the full pattern,
            // literals included.
            if (com.aspose.slides.internal.regex.RegexPattern.isMatch(stripQuotedText(text), emptyText, 66))
                return toDateValue(value, false).copy().format(text);

            // General in any letter case, or a lone '@', gives the plain text of the number.
            if ("GENERAL".equals(com.aspose.slides.ms.System.StringExtensions.toUpper(text))
                    || "@".equals(text))
                return com.aspose.slides.ms.System.DoubleExtensions.toText(value);

            // translateDatePattern writes this two-character sequence at the start of each
            // single-quoted literal. Such patterns go straight to the default formatter.
            if (com.aspose.slides.ms.System.StringExtensions.indexOf(text, "\"'") != -1) {
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, text);
            }

            if (com.aspose.slides.ms.System.StringExtensions.indexOf(text, "\"") != -1) {
                // Quoted literals are copied as they are, the parts between them are formatted
                CharBuffer buffer = new CharBuffer();
                int prevStart = 0;
                for (start = 0; start < text.length(); start++) {
                    if (text.charAt(start) == '"') {
                        // The unquoted part before this quote is scaled and formatted on its own.
                        if (prevStart < start) {
                            buffer.append(scaleNumberText(com.aspose.slides.ms.System.StringExtensions.substring(text,
                                    prevStart, start - prevStart), value));
                        }

                        // Copies the characters up to the closing quote, leaving the quotes out.
                        // An unclosed quote copies the rest of the text.
                        for (start++; start < text.length(); start++) {
                            if (text.charAt(start) == '"') {
                                prevStart = start + 1;
                                break;
                            }
                            buffer.appendChar(text.charAt(start));
                        }
                    }
                }
                // The trailing unquoted part is formatted last. For a negative value, a '-' is put
                // at the very front of the output and the magnitude formats this part, while
                // earlier parts used the signed value.
                if (prevStart < text.length()) {
                    if (value < 0) {
                        buffer.insertChar(0, '-');
                        buffer.append(scaleNumberText(com.aspose.slides.ms.System.StringExtensions.substringFrom(text, prevStart), -value));
                    } else {
                        buffer.append(scaleNumberText(com.aspose.slides.ms.System.StringExtensions.substringFrom(text, prevStart), value));
                    }
                }

                return buffer.toString();
            }

            // Handles plain numeric patterns, including trailing thousands separators and fraction
            // patterns.
            return scaleNumberText(text, value);
        }

        // A '[' with no closing ']' gives the plain text of the number.
        end = com.aspose.slides.ms.System.StringExtensions.indexOf(text, "]");
        if (end == -1)
            return com.aspose.slides.ms.System.DoubleExtensions.toText(value);

        // "[$" opens a currency tag. When the tag is at index 0, the prefix form handled right
        // below applies.
        if (text.charAt(start + 1) == '$') {
            if (start == 0) {
                // extracting currency format and local ID
                String currencyFormat = com.aspose.slides.ms.System.StringExtensions.substring(text, 2, end - 2);
                com.aspose.slides.ms.System.Nullable<Integer> localCulture = new com.aspose.slides.ms.System.Nullable<>();
                int dashIndex = com.aspose.slides.ms.System.StringExtensions.indexOf(currencyFormat, "-");
                if (dashIndex != -1) {
                    String localIdText = com.aspose.slides.ms.System.StringExtensions.substring(currencyFormat, dashIndex + 1,
                            currencyFormat.length() - dashIndex - 1);
                    int[] localId = {0};
                    // A locale id that fails to parse leaves localCulture without a value, so
                    // toCultureInfo later yields null.
                    boolean parsed = com.aspose.slides.ms.System.Int32Extensions.tryParse(localIdText, 515, null, localId);
                    if (parsed) {
                        localCulture = new com.aspose.slides.ms.System.Nullable<>(Integer.valueOf(localId[0]));
                    }
                    currencyFormat = com.aspose.slides.ms.System.StringExtensions.substring(currencyFormat, 0, dashIndex);
                }

                // The text after ']' is the number part. "general" in any letter case gives the
                // plain text of the number.
                String newPattern = com.aspose.slides.ms.System.StringExtensions.substringFrom(text, end + 1);
                if ("general".equals(com.aspose.slides.ms.System.StringExtensions.toLower(newPattern)))
                    return com.aspose.slides.ms.System.DoubleExtensions.toText(value);

                newPattern = com.aspose.slides.ms.System.StringExtensions.replace(translateDatePattern(newPattern, 0), "", "");

                // Trailing thousands separators scale the value. For "#,##0," getThousandsScale
                // returns 1000, so the value is divided by 1000 before formatting.
                int thousandsCount = getThousandsScale(newPattern, ',');
                if (thousandsCount > 1)
                    value = value / thousandsCount;

                int negative = 0;
                String formatted;
                // A date-like pattern formats the value as a date serial with the culture of the
                // parsed locale id. Otherwise the magnitude is formatted, and the sign is recorded
                // in negative.
                if (com.aspose.slides.internal.regex.RegexPattern.isMatch(newPattern, emptyText, 66)) {
                    formatted = toDateValue(value, false).formatWith(newPattern, toCultureInfo(localCulture.cloneValue()));
                } else {
                    negative = com.aspose.slides.ms.System.MathExtensions.sign(value) < 0 ? 1 : 0;
                    formatted = com.aspose.slides.ms.System.DoubleExtensions.format(com.aspose.slides.ms.System.MathExtensions.abs(value), newPattern);
                }
                return com.aspose.slides.ms.System.StringExtensions.format("", new Object[]{});
            }

            // A pattern wrapped in parentheses is split into regex groups, and each group is
            // copied or formatted in turn into accumulatingFormat.
            if (text.charAt(0) == '(' && text.charAt(text.length() - 1) == ')') {
                com.aspose.slides.internal.regex.GroupCollection group = new com.aspose.slides.internal.regex.RegexPattern("",
                        66).find(text).getGroups();

                if (group.getCount() == 1)
                    return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});

                String accumulatingFormat = "";
                for (int i = 1; i < group.getCount(); i++) {
                    String tmpText = group.get(i).getValue();

                    // In the first group, a '$' at index 1 contributes only the character at index
                    // 2, and only when a '-' sits at index 3. For "[$€-407]" that character is
                    // '€'.
                    if (i == 1 && tmpText.charAt(1) == '$') {
                        if (tmpText.length() > 3 && tmpText.charAt(3) == '-')
                            accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concatChar(accumulatingFormat, tmpText.charAt(2));
                    } else if ("".equals(com.aspose.slides.ms.System.StringExtensions.replace(tmpText, "", null))) {
                        accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concat(accumulatingFormat, tmpText);
                    } else {
                        // Any other group is treated as a number pattern and formatted with the
                        // value.
                        accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concat
                                (accumulatingFormat, com.aspose.slides.ms.System.DoubleExtensions.format(value, tmpText));
                    }
                }
                return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
            }

            // Otherwise each matched tag inside the pattern is replaced by its symbol, the text
            // around it is kept, and the rebuilt pattern formats the value.
            CharBuffer buffer = new CharBuffer();
            int prevEnd = 0;
            Iterator iterator = com.aspose.slides.internal.regex.RegexPattern.matches(text, "", 66).iterator();
            try {
                while (iterator.hasNext()) {
                    com.aspose.slides.internal.regex.Match aMatch = (com.aspose.slides.internal.regex.Match) iterator.next();
                    if (aMatch.isSuccess()) {
                        start = aMatch.getIndex();
                        end = aMatch.getLength() + start;

                        buffer.append(com.aspose.slides.ms.System.StringExtensions.substring(text, prevEnd, start));

                        // copy the currency symbol up to the locale id
                        for (int i = start + 2; i < end && text.charAt(i) != '-'; i++) {
                            buffer.appendChar(text.charAt(i));
                        }
                        prevEnd = end;
                    }
                }
            } finally {
                // The match iterator is disposed when it supports IDisposable, even if the loop
                // throws.
                if (com.aspose.slides.internal.runtime.TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // After the last tag, a '*' right after it is skipped, and a trailing "_-" is left out
            // of the copied rest.
            if (prevEnd != 0) {
                if (prevEnd < text.length() - 1 && text.charAt(prevEnd) == '*')
                    prevEnd += 1;

                int remaining = text.length() - prevEnd;
                if (com.aspose.slides.ms.System.StringExtensions.endsWith(text, "_-"))
                    remaining -= 2;
                buffer.append(com.aspose.slides.ms.System.StringExtensions.substring(text, prevEnd, remaining));
            }

            if (buffer.getLength() != 0) {
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, buffer.toString());
            }

            return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
        }

        // The first bracket is not a currency tag. It is removed, and the trimmed rest is checked
        // again for a currency tag at its start.
        String newPattern = com.aspose.slides.ms.System.StringExtensions.trim(com.aspose.slides.ms.System.StringExtensions.remove(text, start,
                end - start + 1));

        start = com.aspose.slides.ms.System.StringExtensions.indexOf(newPattern, "[");
        end = com.aspose.slides.ms.System.StringExtensions.indexOf(newPattern, "]");
        if (start != -1 && newPattern.charAt(start + 1) == '$') {
            if (start == 0) {
                String currencyFormat = com.aspose.slides.ms.System.StringExtensions.substring(newPattern, 2, end - 2);
                int dashIndex = com.aspose.slides.ms.System.StringExtensions.indexOf(currencyFormat, "-");
                if (dashIndex != -1)
                    currencyFormat = com.aspose.slides.ms.System.StringExtensions.substring(currencyFormat, 0, dashIndex);

                String numberPattern = com.aspose.slides.ms.System.StringExtensions.substringFrom(newPattern, end + 1);
                // A leading '*' fill marker is removed together with the spaces after it, and then
                // a trailing '_' is removed.
                if (numberPattern.charAt(0) == '*') {
                    numberPattern = com.aspose.slides.ms.System.StringExtensions.trim(
                            com.aspose.slides.ms.System.StringExtensions.substringFrom(numberPattern, 1));
                }

                if (com.aspose.slides.ms.System.StringExtensions.endsWith(numberPattern, "_"))
                    numberPattern = com.aspose.slides.ms.System.StringExtensions.substring(numberPattern, 0, numberPattern.length() - 1);

                if (com.aspose.slides.ms.System.StringExtensions.compare("", numberPattern, true) == 0) {
                    // The value is read as a date serial and its month is taken. With a "[DBNum1]"
                    // prefix, each month from 1 to 12 returns from the switch; otherwise the month
                    // number is returned as text.
                    int month = toDateValue(value, false).getMonth();
                    if (com.aspose.slides.ms.System.StringExtensions.startsWith(originalFormat, "[DBNum1]")) {
                        switch (month) {
                            case 1:
                                return "";
                            case 2:
                                return "";
                            case 3:
                                return "";
                            case 4:
                                return "";
                            case 5:
                                return "";
                            case 6:
                                return "";
                            case 7:
                                return "";
                            case 8:
                                return "";
                            case 9:
                                return "";
                            case 10:
                                return "";
                            case 11:
                                return "";
                            case 12:
                                return "";
                            default:
                                break;
                        }
                    }
                    return com.aspose.slides.ms.System.Int32Extensions.toText(month);
                }

                // The number part formats the value, and a trailing "_)" in the result is cut off.
                String formatted = com.aspose.slides.ms.System.DoubleExtensions.format(value, numberPattern);
                if (com.aspose.slides.ms.System.StringExtensions.endsWith(formatted, "_)"))
                    formatted = com.aspose.slides.ms.System.StringExtensions.substring(formatted, 0, formatted.length() - 2);

                return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
            }

            // This is the parenthesized variant for a pattern whose currency tag comes after the
            // removed bracket.
            if (newPattern.charAt(0) == '(' && newPattern.charAt(newPattern.length() - 1) == ')') {
                com.aspose.slides.internal.regex.GroupCollection group = new com.aspose.slides.internal.regex.RegexPattern("",
                        66).find(newPattern).getGroups();

                if (group.getCount() == 1)
                    return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});

                String accumulatingFormat = "";
                for (int i = 1; i < group.getCount(); i++) {
                    String tmpText = group.get(i).getValue();

                    // A group containing '$' adds its character at index 2 only when the group is
                    // not three characters long and that character is not '-'.
                    if (com.aspose.slides.ms.System.StringExtensions.indexOf(tmpText, "$") != -1) {
                        if (tmpText.length() != 3 && tmpText.charAt(2) != '-') {
                            accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concatChar(accumulatingFormat, tmpText.charAt(2));
                        } else {
                            accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concat(accumulatingFormat, "");
                        }
                    } else if ("".equals(com.aspose.slides.ms.System.StringExtensions.replace(tmpText, "", null))) {
                        accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concat(accumulatingFormat, tmpText);
                    } else {
                        accumulatingFormat = com.aspose.slides.ms.System.StringExtensions.concat
                                (accumulatingFormat, com.aspose.slides.ms.System.DoubleExtensions.format(value, tmpText));
                    }
                }
                return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
            }

            return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
        }

        // With no currency tag after the removed bracket, trailing thousands separators scale the
        // value and the remaining pattern formats it. For "0.0,," getThousandsScale gives 1000000.
        int thousandsCount = getThousandsScale(newPattern, ',');
        if (thousandsCount > 1)
            value = value / thousandsCount;
        return com.aspose.slides.ms.System.DoubleExtensions.format(value, newPattern);
    }

    /**
     * Removes every double-quoted literal together with its quotes. An unclosed quote removes
     * everything after it. For example, "0 \"kg\"" becomes "0 ".
     */
    private static String stripQuotedText(String s) {
        int len = s.length();
        CharBuffer buf = new CharBuffer(len);

        int pos = 0;
        while(pos < len) {
            char c = s.charAt(pos);
            switch(c) {
                case '"':
                    for (pos++; pos < len; pos++) {
                        c = s.charAt(pos);
                        if (c == '"')
                            break;
                    }
                    break;
                default:
                    buf.appendChar(s.charAt(pos));
                    break;
            }
            pos++;
        }

        return buf.toString();
    }

    // Each thousands separator directly before the end of the number part divides the value by 1000
    private static int getThousandsScale(String pattern, char thSep) {
        int scale = 1;
        int length = pattern.length();

        int start;
        // Scans from the end. A digit placeholder reached before any separator ends the scan with
        // 1, so "#,##0" has no scale.
        for (start = length - 1; start >= 0; start--) {
            char key = pattern.charAt(start);

            if (key == '"') {
                start--;

                // separators inside quoted text are ignored
                while (start >= 0 && pattern.charAt(start) != '"')
                    start--;
            } else if (key == '0' || key == '#') {
                return 1;
            } else if (key == thSep) {
                scale = 1000;
                for (start--; start >= 0; start--) {
                    key = pattern.charAt(start);
                    if (key == '0' || key == '#')
                        return scale;

                    if (key == thSep) {
                        scale = scale * 1000;
                        continue;
                    }

                    // Any other character before the run cancels it. The scale goes back to 1, and
                    // the outer loop's decrement resumes the scan at that same character.
                    start++;
                    scale = 1;
                    break;
                }
            }
        }

        // Reached when the scan passes the start of the pattern. A separator run at the very start
        // keeps its scale, so ",," gives 1000000.
        return scale;
    }

    /**
     * The method translates Excel number format patterns to .NET patterns.
     *
     * @param pattern The Excel pattern string.
     * @param delimeter Mode value; 39 and 49 change how some symbols are translated.
     * @return The .NET pattern.
     */
    private static String translateDatePattern(String pattern, int delimeter) {
        int start;
        int end, length, count;

        char ch;
        CharBuffer buffer;

        length = pattern.length();
        buffer = new CharBuffer(length);

        // The label lets the single-quote handling hand a character back to the main scan.
        outer:
        for (start = 0; start < length; start++) {
            ch = pattern.charAt(start);
            switch (ch) {
                case '\\':
                    // The escape is dropped before ' ', '\'', '-' and '/' and kept before anything else
                    if (start + 1 < length) {
                        // The escaped character is not consumed here; the next pass handles it
                        // like any other symbol. A backslash at the end of the pattern is dropped.
                        switch (pattern.charAt(start + 1)) {
                            case ' ':
                            case '\'':
                            case '-':
                            case '/':
                                break;
                            default:
                                buffer.appendChar(pattern.charAt(start));
                                break;
                        }
                    }
                    continue;
                // An underscore and the symbol after it are both skipped. An underscore that is
                // the last symbol is skipped alone.
                case '_':
                    if (start != length - 1)
                        start++;

                    continue;
                case '*':
                    continue;
                //
                //  Process quotes
                //
                case '"':
                    buffer.appendChar(pattern.charAt(start));
                    // Double-quoted text is copied unchanged with both quotes. An unclosed quote
                    // copies the rest of the pattern.
                    while (++start < length) {
                        buffer.appendChar(pattern.charAt(start));
                        if (pattern.charAt(start) == '"')
                            break;
                    }
                    continue;
                // A single-quoted literal is rewritten as a double-quoted one opened by this
                // sequence. Each further quote is kept, and a backslash copies the character after
                // it. The first other character closes the literal with '"' and is rescanned by
                // the outer loop.
                case '\'':
                    buffer.append("\"'");
                    while (++start < length) {
                        if (pattern.charAt(start) == '\'') {
                            buffer.appendChar('\'');
                            continue;
                        }

                        if (pattern.charAt(start) == '\\') {
                            buffer.appendChar(pattern.charAt(start + 1));
                            start++;
                            continue;
                        }

                        buffer.appendChar('\"');
                        start--;
                        continue outer;
                    }
                    // A closing '"' is still written when the pattern ends inside the literal.
                    buffer.appendChar('\"');
                    continue;
                case 'm':
                case 'M':
                    // An uppercase 'M' can start a run, but only lowercase 'm' symbols extend it.
                    // The whole run is written in one case.
                    end = start + 1;

                    while (end < length && pattern.charAt(end) == 'm')
                        end++;

                    //  If the previous or next symbol is a part of a time sequence
                    // then the run stays a minute, otherwise it becomes a month
                    buffer.appendRepeated((start > 0 && isTimeSymbol(pattern.charAt(start - 1))) ||
                                    (end < length && isTimeSymbol(pattern.charAt(end)))
                                    ? 'm' : 'M',
                            end - start);
                    // the loop increment moves on to the first symbol after the run
                    start = end - 1;
                    continue;
                // Mode 39 turns 'g' into 'd'; other modes copy it.
                case 'g':
                case 'G':
                    switch (delimeter) {
                        case 39:
                            buffer.appendChar('d');
                            break;
                        default:
                            buffer.appendChar(pattern.charAt(start));
                            break;
                    }
                    continue;
                case 'Y':
                case 'y':
                    buffer.appendChar('y');
                    continue;
                case 'D':
                case 'd':
                    buffer.appendChar('d');
                    continue;
                case 'H':
                case 'h':
                    //  Check the possible sequences   hh:, h:, HH:, H:
                    if (start != 0 && pattern.charAt(start - 1) == 'h')
                        if (!(start < pattern.length() - 1 && pattern.charAt(start + 1) == ':'))
                            continue;

                    buffer.appendChar('H');
                    continue;
                // Mode 49 turns 'J' into 'y'; other modes copy it.
                case 'J':
                    switch (delimeter) {
                        case 49:
                            buffer.appendChar('y');
                            continue;
                    }
                    buffer.appendChar('J');
                    continue;
                case 'A':
                case 'a':
                    // three or more 'a' symbols become a day name
                    if (pattern.length() - start >= 3) {
                        // The count includes every lowercase 'a' after this one, adjacent or not,
                        // and the scan then skips count - 1 characters. Three give "ddd"; four or
                        // more give "dddd".
                        count = 1;
                        for (int i = start + 1; i < pattern.length(); i++) {
                            if (pattern.charAt(i) == 'a')
                                count++;
                        }
                        if (count >= 3) {
                            if (count == 3)
                                buffer.append("ddd");
                            else
                                buffer.append("dddd");
                            start += count - 1;
                            continue;
                        }
                    }
                    //
                    //  Process AM/PM symbols
                    //
                    if (pattern.length() > start + 4
                            && pattern.charAt(start + 1) == 'M'
                            && pattern.charAt(start + 2) == '/'
                            && pattern.charAt(start + 3) == 'P'
                            && pattern.charAt(start + 4) == 'M') {
                        switch (delimeter) {
                            case 49:
                                if (!com.aspose.slides.ms.System.StringExtensions.startsWith(pattern, "")) {
                                    buffer.append("tt");
                                    buffer.appendRepeated('H', 'h');
                                }
                                break;
                            default:
                                buffer.append("tt");
                                buffer.appendRepeated('H', 'h');
                                break;
                        }

                        // Adding four here, plus the loop increment, moves past all five symbols.
                        start = start + 4;
                        continue;
                    }

                    // Any other 'a' becomes 'y' in mode 39 and is copied in other modes.
                    switch (delimeter) {
                        case 39:
                            buffer.appendChar('y');
                            break;
                        default:
                            buffer.appendChar(pattern.charAt(start));
                            break;
                    }

                    continue;
                // Mode 49 turns 'T' into 'd'; other modes copy it.
                case 'T':
                    switch (delimeter) {
                        case 49:
                            buffer.appendChar('d');
                            continue;
                        default:
                            buffer.appendChar('T');
                            continue;
                    }
            }
            // Every symbol without a case above is copied as it is.
            buffer.appendChar(pattern.charAt(start));
        }

        pattern = buffer.toString();

        switch (delimeter) {
            case 49:
                if (com.aspose.slides.ms.System.StringExtensions.startsWith(pattern, "")) {
                    pattern = com.aspose.slides.ms.System.StringExtensions.replace(pattern, "", "");
                }

                break;
        }

        return pattern;
    }

    /**
     * Accepts a plain decimal number in the current culture. It may contain digits, at most one
     * decimal separator ('.' is also accepted) and a sign only at the start. An 'E' must be
     * followed by '+' or '-' and at least one more character. Group separators are allowed only
     * before the decimal point, must be at least four positions apart, and must have three or more
     * characters after them. At least one digit is required.
     */
    private static boolean isNumericText(String s) {
        int start;
        int exponentCount;
        boolean isNeumeric;
        char decimalSeparator;
        int prevPos;

        if (s == null || "".equals(s))
            return false;

        s = com.aspose.slides.ms.System.StringExtensions.trim(s);
        if (s.length() == 0)
            return false;

        start = exponentCount = 0;
        isNeumeric = false;
        decimalSeparator =
                com.aspose.slides.internal.threading.ThreadContext.current().
                        getCulture().getNumberFormat().getDecimalSeparator().charAt(0);
        prevPos = -1;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                isNeumeric = true;
            } else if (c == decimalSeparator || c == '.') {
                // A second decimal separator, or a separator that makes up the whole text, rejects
                // the text.
                if (++start > 1 || s.length() == 1)
                    return false;
            } else {
                switch (c) {
                    case '+':
                    case '-':
                        if (!(i == 0 && s.length() != 1))
                            return false;
                        break;
                    case 'E':
                        // The exponent sign is skipped together with the 'E'. A lowercase 'e'
                        // reaches the default case, where it is rejected because it is not a group
                        // separator.
                        if (s.length() != 1 && i != 0 && i <= s.length() - 3) {
                            if (!(s.charAt(i + 1) == '+' || s.charAt(i + 1) == '-'))
                                return false;

                            if (++exponentCount > 1)
                                return false;
                            i++;
                        } else
                            return false;
                        break;
                    default:
                        // only group separators before the decimal separator are allowed
                        if (start != 0)
                            return false;

                        // The group separator comes from CultureInfo.getCurrent, while the decimal
                        // separator above comes from the thread context culture.
                        if (c != com.aspose.slides.internal.globalization.CultureInfo.getCurrent().getNumberFormat().getNumberGroupSeparator().charAt(0))
                            return false;

                        // Example: "1,000,000" has separators at 1 and 5, which are four apart, so
                        // it is accepted. "1,00,000" is rejected.
                        if (prevPos != -1 && i - prevPos <= 3)
                            return false;

                        prevPos = i;
                        if (i + 3 >= s.length())
                            return false;
                        break;
                }
            }
        }

        return isNeumeric;
    }

    /**
     * Any index outside 0 to 5 gives false. '=' uses valuesEqual or a 1e-16 tolerance, and '<' and
     * '>' first exclude values that valuesEqual treats as equal. '<=' and '>=' accept a difference
     * within 1e-16. '<>' is true unless the difference is at most Double.MIN_VALUE.
     */
    private static boolean compareWithOperator(double left, double right, String operator) {
        switch (comparisonOperators.getIndex(operator)) {
            case 0:
                if (valuesEqual(left, right))
                    return true;

                if (com.aspose.slides.ms.System.MathExtensions.abs(left - right) <= 1.0E-16)
                    return true;

                return false;
            case 1:
                if (valuesEqual(left, right))
                    return false;

                if (left < right)
                    return true;

                return false;
            case 2:
                if (valuesEqual(left, right))
                    return false;

                if (left > right)
                    return true;

                return false;
            case 3:
                if (left < right
                        || com.aspose.slides.ms.System.MathExtensions.abs(left - right)
                        <= 1.0E-16)
                    return true;
                return false;
            case 4:
                if (left > right
                        || com.aspose.slides.ms.System.MathExtensions.abs(left - right)
                        <= 1.0E-16)
                    return true;

                return false;
            case 5:
                if (com.aspose.slides.ms.System.MathExtensions.abs(left - right)
                        <= (Double.MIN_VALUE))
                    return false;

                return true;
        }

        return false;
    }

    /**
     * A difference below Double.MIN_VALUE counts as equal. A difference below 0.0001, with a left
     * value under the largest decimal, is decided by comparing both numbers as decimals. Any other
     * case needs exact equality.
     */
    private static boolean valuesEqual(double leftNumber, double rightNumber) {
        double temp = com.aspose.slides.ms.System.MathExtensions.abs(leftNumber - rightNumber);

        // values are almost equal
        if (temp < Double.MIN_VALUE)
            return true;
        else if (temp < 0.0001
                && com.aspose.slides.ms.System.MathExtensions.abs(leftNumber) <
                com.aspose.slides.internal.runtime.TypeHelper.castToDouble(com.aspose.slides.ms.System.Decimal.MaxValue, 15)) {
            return com.aspose.slides.ms.System.Decimal.areEqual
                    (com.aspose.slides.internal.runtime.TypeHelper.castToDecimal(Double.valueOf(leftNumber), 14),
                            com.aspose.slides.internal.runtime.TypeHelper.castToDecimal(Double.valueOf(rightNumber), 14));
        }
        return leftNumber == rightNumber;
    }

    /**
     * Converts a spreadsheet date serial to a DateTime through fromOADate. A serial above
     * 2958465.99 gives DateTime.MaxValue, and normalizeOrdinalNumbers adds 1462 first. A serial
     * below 60 gets one added, so 59 becomes 60, while 60 and above pass unchanged.
     */
    private static com.aspose.slides.ms.System.DateTime toDateValue(double serial, boolean normalizeOrdinalNumbers) {
        if (serial > 2958465.99)
            return com.aspose.slides.ms.System.DateTime.MaxValue;

        if (normalizeOrdinalNumbers)
            serial += 1462;
        if (serial < 60.0) {
            serial += 1.0;
        }

        return com.aspose.slides.ms.System.DateTime.fromOADate(serial);
    }

    /**
     * Removes trailing thousands separators, dividing the value by 1000 for each, then formats it.
     * A pattern containing "/?" or "?/" becomes a fraction; others go to DoubleExtensions.format.
     */
    private static String scaleNumberText(String text, double value) {
        int initPos, finalPos;

        // When the pattern does not end in ',' or ",)", the commas after the last digit, '#' or
        // '.' are counted. Example: for "0,%" one comma is counted, the value is divided by 1000,
        // and the pattern becomes "0%".
        if (!com.aspose.slides.ms.System.StringExtensions.endsWith(text, ",") &&
                !com.aspose.slides.ms.System.StringExtensions.endsWith(text, ",)")) {
            // Commas after the last digit placeholder divide the value by 1000 each
            initPos = 0;
            for (finalPos = text.length() - 1; finalPos >= 0; finalPos--) {
                char key = text.charAt(finalPos);
                if (com.aspose.slides.ms.System.CharExtensions.isDigit(key) ||
                        key == '#' || key == '.')
                    break;
                if (key == ',')
                    initPos++;
            }
            if (initPos > 0) {
                value = value / com.aspose.slides.ms.System.MathExtensions.pow(1000.0, initPos);

                // With no digit, '#' or '.' in the pattern, initPos characters are cut from the
                // front instead.
                if (finalPos < 0) {
                    text = com.aspose.slides.ms.System.StringExtensions.substringFrom(text, initPos);
                } else {
                    text = com.aspose.slides.ms.System.StringExtensions.remove(text, finalPos + 1, initPos);
                }
            }
        } else {
            // For a pattern ending in ',' or ",)", the commas just before the end or before the
            // ')' are counted and removed. For "0,," the value 2500000 becomes 2.5, and the
            // pattern becomes "0".
            initPos = 0;
            finalPos = text.length() - 1;
            if (text.charAt(finalPos) == ')')
                finalPos--;

            for (int i = finalPos; i >= 0 && text.charAt(i) == ','; i--) {
                initPos++;
            }
            value = value / com.aspose.slides.ms.System.MathExtensions.pow(1000.0, initPos);
            text = com.aspose.slides.ms.System.StringExtensions.remove(text, finalPos - initPos + 1, initPos);
        }

        if (com.aspose.slides.ms.System.StringExtensions.indexOf(text, "/?") == -1
                && com.aspose.slides.ms.System.StringExtensions.indexOf(text, "?/") == -1) {
            // Patterns with a quote or an exponent symbol are formatted directly, without the
            // checks below.
            if (com.aspose.slides.ms.System.StringExtensions.indexOfChar(text, '\"') != -1)
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, text);

            if (com.aspose.slides.ms.System.StringExtensions.indexOfChar(text, 'E') != -1
                    || com.aspose.slides.ms.System.StringExtensions.indexOfChar(text, 'e') != -1)
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, text);

            if (com.aspose.slides.ms.System.StringExtensions.startsWith(text, "\\"))
                text = com.aspose.slides.ms.System.StringExtensions.replace(text, "", null);

            {
                com.aspose.slides.internal.regex.RegexPattern regex = new com.aspose.slides.internal.regex.RegexPattern("");
                com.aspose.slides.internal.regex.Match match = (regex).find(text);

                if (match.isSuccess())
                    return com.aspose.slides.ms.System.StringExtensions.concatAll(new String[]{});
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, text);
            }
        }
        //  Formatting value matching it to the fraction pattern.
        return formatFraction(text, value);
    }

    /*
     * Converts the value to a fraction. An optional integer part format is
     * separated from the fraction by a space; a fixed denominator is used as is,
     * a '?' denominator is searched for among the numbers below 10^digits.
     */
    private static String formatFraction(String pattern, double value) {
        String ipartFormat = null;
        double ipart = 0, fpart = 0;
        // Starts at 2, the lowest denominator the search tries. It is kept if no trial beats the
        // starting error of 1.
        int denominator = 2;

        int index = com.aspose.slides.ms.System.StringExtensions.indexOfChar(pattern, ' ');
        // Uses floor rather than truncation, so for -1.25 the integer part is -2 and the fraction
        // is 0.75.
        ipart = com.aspose.slides.ms.System.MathExtensions.floor(value);
        fpart = value - ipart;
        if (index != -1) {
            ipartFormat = com.aspose.slides.ms.System.StringExtensions.substring(pattern, 0, index);
            pattern = com.aspose.slides.ms.System.StringExtensions.substringFrom(pattern, index + 1);
        }

        int start;
        double tmp, min = 1.0, delta = min, offset;
        CharBuffer buffer = new CharBuffer();

        // A whole number is formatted with the integer format, or with "0" when the pattern has no
        // space.
        if (ipart == value) {
            if (ipartFormat != null)
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, ipartFormat);
            else
                return com.aspose.slides.ms.System.DoubleExtensions.format(value, "0");
        }

        // With an integer format, the integer part is written first and value keeps only the
        // fraction. Without one, value stays whole and the numerator includes the integer part, so
        // 1.5 with "?/?" gives "3/2".
        if (ipartFormat != null) {
            buffer.append(com.aspose.slides.ms.System.DoubleExtensions.format(ipart, ipartFormat));
            buffer.appendChar(' ');
            value -= ipart;
        }

        String[] fractions = com.aspose.slides.ms.System.StringExtensions.split(pattern, '/');
        // A pattern without '/' yields only the integer text, or an empty result when there is no
        // integer format.
        if (fractions.length == 1)
            return buffer.toString();

        if (com.aspose.slides.ms.System.StringExtensions.indexOfChar(fractions[1], '?') == -1) {
            // Handles a fixed denominator. For 2.3 with "0 ?/8" the fraction 0.3 gives int(0.3 * 8
            // + 0.5) = 2, so the result is "2 2/8".
            denominator = com.aspose.slides.ms.System.Int32Extensions.parse(fractions[1]);

            index = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(value * denominator + 0.5), 14);
            // A fraction that rounds up to the whole denominator is formatted as the next integer.
            // One that rounds to 0 leaves only the integer text.
            if (index == denominator)
                return com.aspose.slides.ms.System.DoubleExtensions.format(ipart + 1.0, ipartFormat);
            else if (index == 0)
                return buffer.toString();

            buffer.appendInt(index);
            buffer.append("/");
            buffer.append(fractions[1]);

            return buffer.toString();
        }

        // Tries every denominator from 2 up to, but not including, 10 raised to the length of the
        // denominator pattern, so "??" tries 2 to 99. It keeps the one whose multiple of the
        // fraction is closest to a whole number, and ties keep the smaller denominator.
        index = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(com.aspose.slides.ms.System.MathExtensions.pow(10.0,
                fractions[1].length())), 14);
        for (start = 2; start < index; start++) {
            tmp = fpart * start;
            offset = tmp - com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(tmp), 14);
            if (offset < 0.5) {
                if (offset < min) {
                    min = offset;
                    denominator = start;
                }
            } else {
                tmp = (1 - offset);
                if (tmp < min) {
                    min = tmp;
                    denominator = start;
                }
            }
        }

        // A numerator of 0 returns the integer text, or "0" when there is no integer format.
        int nominator = com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(value * denominator + 0.5), 14);
        if (nominator == 0)
            return ipartFormat != null ? buffer.toString() : "0";

        buffer.appendInt(nominator);
        buffer.append("/");
        buffer.appendInt(denominator);

        return buffer.toString();
    }

    /**
     * Returns null when no locale id was parsed or when the CultureInfo constructor throws. The
     * currency branch then passes a null culture to formatWith.
     */
    private static com.aspose.slides.internal.globalization.CultureInfo toCultureInfo(com.aspose.slides.ms.System.Nullable<Integer> lcid) {
        if (!lcid.hasValue())
            return null;
        try {
            return new com.aspose.slides.internal.globalization.CultureInfo(lcid.getValue().intValue());
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Copies nothing, because the struct has no instance fields.
     */
    public void copyInto(CategoryValueFactory instance) {
    }

    /**
     * Returns a new empty instance, which equals the original because there are no fields.
     */
    public CategoryValueFactory createCopy() {
        CategoryValueFactory instance = new CategoryValueFactory();
        this.copyInto(instance);
        return instance;
    }

    @Override
    public Object clone() {
        return this.createCopy();
    }

    /**
     * Always true, since there are no fields to compare, so equals only checks for null, identity
     * and type.
     */
    private boolean equalsCore(CategoryValueFactory instance) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals(null, obj)) return false;
        if (com.aspose.slides.ms.System.ObjectExtensions.referenceEquals(this, obj)) return true;
        if (!(obj instanceof CategoryValueFactory)) return false;
        return this.equalsCore((CategoryValueFactory) obj);
    }

    /**
     * Both clone and Clone delegate to createCopy, so they give equal results.
     */
    @Override
    public Object Clone() {
        return this.createCopy();
    }

    /**
     * The target must be a CategoryValueFactory; any other non-null object fails the cast with a
     * ClassCastException.
     */
    @Override
    public void CloneTo(Object copyTo) {
        this.copyInto((CategoryValueFactory) copyTo);
    }
}
