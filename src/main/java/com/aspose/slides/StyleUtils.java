/*
 * Static helpers that turn style attribute strings into numbers, colors, boxes, integer lists and
 * time spans, and some of those values back into strings. Numeric parsing uses the invariant
 * culture, so '.' is the decimal separator whatever the machine locale. Values with unit suffixes
 * are scaled by fixed factors. Several parsers come in pairs: an OrDefault form handles null or
 * empty input, and a short form supplies a fixed fallback such as NaN, 100, -1 or {0}. A last
 * group scans ChildEntry sequences by name to find, collect or register child XmlElement objects.
 * The class holds no state, so its methods can be called in any order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Colors;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.XmlElement;
import com.aspose.slides.internal.operators.Operators;
import com.aspose.slides.internal.regex.Match;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Delegate;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Int32Extensions;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.TimeSpan;

import java.util.Iterator;

class StyleUtils {
    public static float parseAngle(String value, float defaultVal) {
        // Null or empty input returns defaultVal unchanged, with no unit check and no parse.
        if (StringExtensions.isNullOrEmpty(value)) {
            return defaultVal;
        }

        float mult = 1;
        // Each branch sets a scale factor and the branches are tried in order, so at most one
        // factor applies; text that matches neither branch is returned unscaled, with mult staying
        // 1.
        if (StringExtensions.indexOfCompared(value, "", (short) 4) > 0) {
            mult = 57.29578F;
        } else if (StringExtensions.indexOfCompared(value, "grad", (short) 4) > 0) {
            // When this branch is taken, "200grad" gives 200 × 0.9 = 180.
            mult = 0.9f;
        }
        // The regex removes everything except digits, '.' and '-', so the unit letters never reach
        // the float parser; for example "-12.5grad" is parsed as "-12.5" before scaling.
        return FloatExtensions.parse(Regex.replace((value), "[^0-9.-]", ""), CultureInfo.getInvariantCulture()) * mult;
    }

    public static String formatLength(double length) {
        return StringExtensions.format("", new Object[]{});
    }

    public static Bounds parseBox(String x, String y, String width, String height) {
        // Each edge goes through parseDouble, so empty or missing input becomes NaN rather than 0.
        Bounds result = new Bounds(
                (float) parseDouble(x),
                (float) parseDouble(y),
                (float) parseDouble(width),
                (float) parseDouble(height));
        // Only width and height are reset from NaN to 0; a missing x or y stays NaN in the
        // returned Bounds.
        if (FloatExtensions.isNaN(result.getWidth())) {
            result.setWidth(0);
        }
        if (FloatExtensions.isNaN(result.getHeight())) {
            result.setHeight(0);
        }
        return result;
    }

    public static ArgbColor parseOpaqueColor(String colorCode) {
        // Delegates to parseColor with a fixed fallback color, which is returned only when
        // colorCode is null or empty.
        return parseColor(colorCode, Colors.fromValue(255).copy());
    }

    public static String formatFixed(double val) {
        return StringExtensions.format("", new Object[]{});
    }

    public static int parseInt(String value) {
        // A value that is not a percentage, or whose number does not parse, yields 100.
        return parseIntOrDefault(value, 100);
    }

    public static String formatPoints(double points) {
        return StringExtensions.format("", new Object[]{});
    }

    public static byte parseByte(String value) {
        // Null or empty input yields -1, a third state besides the 0 and 1 that parseByteOrDefault
        // returns for real text.
        return parseByteOrDefault(value, (byte) -1);
    }

    public static String formatPercent(double val) {
        String returnVal = DoubleExtensions.format(val, CultureInfo.getInvariantCulture());
        return StringExtensions.concatStrings(new String[]{});
    }

    public static byte parseByteOrDefault(String value, byte defaultVal) {
        if (hasText(value)) {
            // Any non-empty text maps to 1 except "false" and "0", which map to 0; for example
            // "true", "1" and "yes" all give 1.
            return (byte) (!"false".equals(value) && !"0".equals(value) && !"".equals(value) ? 1 : 0);
        }

        return defaultVal;
    }

    public static String formatNumber(double val) {
        // Invariant culture keeps '.' as the decimal separator in the output, matching what the
        // parsers here expect.
        return DoubleExtensions.format(val, CultureInfo.getInvariantCulture());
    }

    public static byte toByte(boolean value) {
        // Produces the same 1/0 encoding that parseByteOrDefault reads back.
        return (byte) (value ? 1 : 0);
    }

    public static double parseDouble(String str) {
        // NaN is the fallback, so callers such as parseBox can tell "absent" apart from a real
        // zero.
        return parseDoubleOrDefault(str, Double.NaN);
    }


    public static String formatPercentage(double value) {
        // A NaN value is written as 100, not as the culture's NaN text.
        String returnVal =
                DoubleExtensions.format(DoubleExtensions.isNaN(value) ? 100.0 : value,
                        CultureInfo.getInvariantCulture());
        return StringExtensions.concatStrings(new String[]{});
    }

    public static double parseDoubleOrDefault(String str, double defaultVal) {
        // Two unit checks run in order before the fallback, so text that matches neither is parsed
        // by parseCentimeters.
        if (!StyleUtils.hasText(str)) {
            return defaultVal;
        }

        if (StringExtensions.indexOfCompared(str, "", (short) 4) > 0) {
            return parseInches(str);
        }

        if (StringExtensions.indexOfCompared(str, "", (short) 4) > 0) {
            return parsePoints(str);
        }

        return parseCentimeters(str);
    }

    public static String formatSmartNumber(double value) {
        // Only strictly positive values take the integer path; zero and negative values are
        // negated and passed to formatLength.
        return value > 0
                ? StyleUtils.formatInt(Operators.castToInt32(Double.valueOf(value), 14))
                : StyleUtils.formatLength((value * -1));
    }

    public static double parseMeasure(String str) {
        return parseMeasureOrDefault(str, Double.NaN);
    }

    public static void formatShapeBounds(IShape shape, String[] x, String[] y, String[] cx, String[] cy) {
        // Each out parameter is a one-element array; only index 0 is written, and each array must
        // have at least one slot.
        x[0] = StyleUtils.formatLength(shape.getX());
        y[0] = StyleUtils.formatLength(shape.getY());
        cx[0] = StyleUtils.formatLength(shape.getWidth());
        cy[0] = StyleUtils.formatLength(shape.getHeight());
    }

    public static double parseMeasureOrDefault(String str, double defaultVal) {
        if (!hasText(str)) {
            return defaultVal;
        }

        // Percent text goes to parseInt, so it comes back as a whole number, with 100 when the
        // number cannot be parsed.
        if (isPercentage(str)) {
            return parseInt(str);
        }

        // Non-percent text is parsed as a length and then negated; for example a value that
        // parseDouble reads as 5 is returned as -5, and a missing value stays NaN.
        return -1 * parseDouble(str);
    }

    public static int parseIntOrDefault(String value, int defaultVal) {
        // Only non-empty text containing '%' is parsed; anything else returns defaultVal without
        // any parse attempt.
        if (hasText(value) && isPercentage(value)) {
            String number = StringExtensions.replace((value), "", "");
            double result = 0.0;

            double[] resultRef = new double[]{0};
            // 511 allows any number style
            boolean parsed = DoubleExtensions.tryParse(
                    number,
                    511,
                    CultureInfo.getInvariantCulture(),
                    resultRef);
            result = resultRef[0];
            // The double is converted to int only when tryParse succeeded; a failed parse returns
            // defaultVal rather than the 0 left in resultRef.
            return parsed ? Operators.castToInt32(Double.valueOf(result), 14) : defaultVal;
        }

        return defaultVal;
    }

    public static double parseInches(String str) {
        if (StringExtensions.indexOf(str, "") > 0) {
            str = StringExtensions.replace(str, "", "");
        }
        // The parsed number is scaled by a fixed factor; for example 2 becomes 2 ×
        // 72.02813067150636 ≈ 144.06.
        return 72.02813067150636 * DoubleExtensions.parse(str, CultureInfo.getInvariantCulture());
    }

    public static double parseCentimeters(String str) {
        if (StringExtensions.indexOf(str, "") > 0) {
            str = StringExtensions.replace(str, "", "");
        }
        // Same scheme with another factor: 2 becomes 2 × 28.348214285714285 ≈ 56.70.
        // parseUnitValue uses this factor for its first suffix and one tenth of it for "mm".
        return 28.348214285714285 * DoubleExtensions.parse(str, CultureInfo.getInvariantCulture());
    }

    public static double parsePoints(String str) {
        if (StringExtensions.indexOf(str, "") > 0) {
            str = StringExtensions.replace(str, "", "");
        }
        // No scaling; the number is returned as parsed once the suffix is removed.
        return DoubleExtensions.parse(str, CultureInfo.getInvariantCulture());
    }

    public static boolean isPercentage(String str) {
        if (StringExtensions.isNullOrEmpty((str))) {
            return false;
        }

        // A '%' anywhere in the text counts, including at index 0.
        return StringExtensions.indexOf(str, "%") > -1;
    }

    public static boolean hasText(String data) {
        return !StringExtensions.isNullOrEmpty((data));
    }

    public static double parseFontSize(String str) {
        double multiplier = 1.0D;
        if (StringExtensions.indexOf(str, "") > 0) {
            multiplier = 72.0D;
        }

        // Three replacements strip text before parsing, and the result is multiplied by 72 only
        // when the check above matched; otherwise the plain number is returned.
        return DoubleExtensions.parse(
                StringExtensions.replace(StringExtensions.replace(
                        StringExtensions.replace(str, "", ""), "", ""), "", ""),
                CultureInfo.getInvariantCulture()) * multiplier;
    }

    public static boolean isNotNone(NamedIndex index) {
        // Compared by reference, so only the exact instance returned by NamedIndex.empty() counts
        // as none.
        return index != NamedIndex.empty();
    }

    public static double parseUnitValue(String str) {
        double multiplier = 1;
        // The suffix checks run in this order and the first match sets the multiplier, so later
        // suffixes are only tested when earlier ones fail. Text with no known suffix keeps
        // multiplier 1.
        if (StringExtensions.indexOfCompared(str, "", (short) 4) > 0) {
            multiplier = 28.348214285714285;
        } else if (StringExtensions.indexOfCompared(str, "mm", (short) 4) > 0) {
            // One tenth of the first factor; when this branch is taken, "5mm" becomes 5 ×
            // 2.8348214285714284 ≈ 14.17.
            multiplier = 2.8348214285714284;
        } else if (StringExtensions.indexOfCompared(str, "", (short) 4) > 0) {
            multiplier = 72.02813067150636;
        } else if (StringExtensions.indexOfCompared(str, "", (short) 4) > 0) {
            multiplier = 803.3883971827371;
        }

        // As in parseAngle, every character except digits, '.' and '-' is removed before parsing,
        // so the suffix itself does not break the parse.
        return multiplier * DoubleExtensions.parse(Regex.replace(
                (str), "[^0-9.-]", ""), CultureInfo.getInvariantCulture());
    }

    public static ArgbColor parseColor(String code, ArgbColor defaultVal) {
        // defaultVal is used only for null or empty input; other text that does not parse as a
        // color falls through to the branches below.
        if (StringExtensions.isNullOrEmpty(code)) {
            return defaultVal;
        }

        if (StringExtensions.indexOfChar(code, '#') != -1) {
            code = StringExtensions.replace(code, "", "");
        } else if (StringExtensions.areEqual(StringExtensions.toLower((code)), "transparent")) {
            return ArgbColor.TRANSPARENT;
        }

        // 512 parses the parts as hexadecimal
        int r = 0, g = 0, b = 0;
        // Six characters are read as three two-digit hex pairs at offsets 0, 2 and 4; for example
        // "ff8000" gives r=255, g=128, b=0.
        if (code.length() == 6) {
            r = Int32Extensions.parseWithStyles(StringExtensions.substring(code, 0, 2), 512);
            g = Int32Extensions.parseWithStyles((StringExtensions.substring(code, 2, 2)), 512);
            b = Int32Extensions.parseWithStyles((StringExtensions.substring(code, 4, 2)), 512);
        } else if (code.length() == 3) {
            r = Int32Extensions.parseWithStyles(StringExtensions.concatObjects(new Object[]{}), 512);
            g = Int32Extensions.parseWithStyles(StringExtensions.concatObjects(new Object[]{}), 512);
            b = Int32Extensions.parseWithStyles(StringExtensions.concatObjects(new Object[]{}), 512);
        }

        // A length other than 6 or 3 leaves r, g and b at 0, giving black rather than defaultVal.
        return ArgbColor.fromRgb(r, g, b);
    }

    public static String formatColor(ArgbColor color) {
        // Transparent is written as the same keyword parseColor recognises, so it survives a round
        // trip.
        if (ArgbColor.areEqual(color, ArgbColor.TRANSPARENT)) {
            return "transparent";
        }

        // Masking with 0xff keeps each channel in 0..255 even if the getters return a signed byte
        // value.
        int r = color.getR() & 0xff;
        int g = color.getG() & 0xff;
        int b = color.getB() & 0xff;
        // Base-16 conversion of a value below 16 gives a single digit, for example 10 gives "a",
        // which is why each channel is length-checked below.
        String red = Convert.toStringInBase(r, 16);
        String green = Convert.toStringInBase(g, 16);
        String blue = Convert.toStringInBase(b, 16);
        if (red.length() == 1) {
            red = StringExtensions.concatStrings(new String[]{});
        }
        if (green.length() == 1) {
            green = StringExtensions.concatStrings(new String[]{});
        }
        if (blue.length() == 1) {
            blue = StringExtensions.concatStrings(new String[]{});
        }
        return StringExtensions.concatStrings(new String[]{});
    }


    public static ArgbColor applyOpacity(ArgbColor color, int opacity) {

        // Opacity is a percentage scaled to 0..255 and rounded; for example 50 gives 0.5 × 255 =
        // 127.5, which rounds to 128.
        int alpha = (Operators.castToByte(Double.valueOf(MathExtensions.round(((float) opacity / 100F) * (float) 255)), 14) & 0xFF);
        // Only the alpha changes; the color's channels come from a copy, so the argument itself is
        // not modified.
        return ArgbColor.fromArgb(alpha, (color.copy()));
    }

    public static int[] parseIntArray(String str) {
        // A new {0} array is built on every call, so callers may change the fallback without
        // affecting later calls.
        return parseIntArrayOrDefault(str, new int[]{0});
    }

    public static int[] parseIntArrayOrDefault(String str, int[] defaultVal) {
        if (!hasText(str)) {
            return defaultVal;
        }

        // Tokens are split on whitespace, and each is read as a double with the invariant culture
        // and then rounded to an int, so "1.4 2.6" gives [1, 3].
        String[] strValues = StringExtensions.splitOnWhitespace(str);
        int[] values = new int[strValues.length];
        for (int i = 0; i < strValues.length; i++) {
            values[i] = Operators.castToInt32(Double.valueOf(MathExtensions.round(Convert.toDouble(strValues[i],
                    CultureInfo.getInvariantCulture()))), 14);
        }
        return values;
    }

    public static TimeSpan parseDateTime(String dtString) {
        String year = "";
        String month = "";
        String day = "0";
        String hour = "0";
        String min = "0";
        String sec = "0";

        // The position of 'T' splits the text into a date part and a time part for the minute and
        // month lookups below.
        int tIndex = StringExtensions.indexOfChar(dtString, 'T');
        Match m = new Regex("").match(dtString);
        if (m.isSuccess()) {
            sec = m.getValue();
        }

        m = new Regex("").match(dtString);
        if (m.isSuccess()) {
            hour = m.getValue();
        }

        m = new Regex("").match(dtString);
        if (m.isSuccess()) {
            day = m.getValue();
        }

        m = new Regex("").match(dtString);
        if (m.isSuccess()) {
            year = m.getValue();
        }

        // minutes are looked up after the time separator, months before it
        Regex r = new Regex("");
        // Because minutes and months are told apart only by which side of 'T' they are found on,
        // text without a 'T' is searched for the month alone and minutes stay "0".
        if (tIndex >= 0 && tIndex < dtString.length()) {
            m = r.matchFrom(dtString, tIndex);
            if (m.isSuccess()) {
                min = m.getValue();
            }

            if (tIndex > 0) {
                m = r.matchRange(dtString, 0, tIndex);
                if (m.isSuccess()) {
                    month = m.getValue();
                }
            }
        } else {
            m = r.match(dtString);
            if (m.isSuccess()) {
                month = m.getValue();
            }
        }

        // Year, month and day are shifted by one because DateTime starts at year 1, month 1, day
        // 1. Subtracting MIN_VALUE then turns field counts into a duration: a day count of "3"
        // becomes day 4, which is 3 days after MIN_VALUE.
        TimeSpan dateTime = DateTime.subtract(new DateTime(
                        Int32Extensions.parse(year) + 1,
                        Int32Extensions.parse(month) + 1,
                        Int32Extensions.parse(day) + 1,
                        Int32Extensions.parse(hour),
                        Int32Extensions.parse(min),
                        Int32Extensions.parse(sec)),
                DateTime.MIN_VALUE).copy();
        // The sign applies only to a leading '-'; the duration is negated in place through copyTo
        // on the same instance.
        if (StringExtensions.indexOfChar(dtString, '-') == 0) {
            dateTime.negate().copyTo(dateTime);
        }

        return dateTime;
    }

    public static String formatDateTime(TimeSpan dateTime) {
        // The absolute duration is turned back into a DateTime, so year, month and day are offset
        // by one, mirroring parseDateTime; a span of 3 days becomes day 4.
        DateTime dt = new DateTime(dateTime.duration().getTicks());
        String returnVal = TimeSpan.lessThan(dateTime, TimeSpan.ZERO)
                ? ""
                : "";
        // Each date part is written only when non-zero after removing the offset of one, so a span
        // of exactly 3 days emits only the day part.
        if (dt.getYear() - 1 > 0) {
            returnVal = StringExtensions.concat(
                    returnVal,
                    StringExtensions.concatStrings(new String[]{}));
        }

        if (dt.getMonth() - 1 > 0) {
            returnVal = StringExtensions.concat(
                    returnVal,
                    StringExtensions.concatStrings(new String[]{}));
        }

        if (dt.getDay() - 1 > 0) {
            returnVal = StringExtensions.concat(
                    returnVal,
                    StringExtensions.concatStrings(new String[]{}));
        }

        // The time section is added only when some time field is non-zero, and within it each
        // field is again skipped when zero.
        if (dt.getHour() > 0 || dt.getMinute() > 0 || dt.getSecond() > 0) {
            returnVal = StringExtensions.concat(returnVal, "");
            if (dt.getHour() > 0) {
                returnVal = StringExtensions.concat(
                        returnVal,
                        StringExtensions.concatStrings(new String[]{}));
            }

            if (dt.getMinute() > 0) {
                returnVal = StringExtensions.concat(
                        returnVal,
                        StringExtensions.concatStrings(new String[]{}));
            }

            if (dt.getSecond() > 0) {
                returnVal = StringExtensions.concat(
                        returnVal,
                        StringExtensions.concatStrings(new String[]{}));
            }
        }

        return returnVal;
    }

    public static String trimValue(String str) {
        return StringExtensions.replace(
                StringExtensions.replace((str), "", ""), "", "");
    }

    public static String getStringValue(ChildEntry entry) {
        // Operators.as gives null when the entry's value is not a String, rather than throwing.
        return Operators.as(entry.getValue(), String.class);

    }

    public static boolean isBlankValue(String value) {
        // After trimValue removes its substrings, whitespace-only text also counts as blank.
        return StringExtensions.isNullOrEmpty(StringExtensions.trim(trimValue(value)));
    }

    public static void parseIntQuad(String value, int[] a, int[] b, int[] c, int[] d) {
        // All four outputs are zeroed first, so null or empty input leaves each at 0.
        a[0] = (b[0] = (c[0] = (d[0] = 0)));
        if (StringExtensions.isNullOrEmpty(value)) {
            return;
        }

        // Precondition: at least four tokens separated by single spaces; fewer tokens index past
        // the end of values.
        String[] values = StringExtensions.split(value, ' ');
        a[0] = Convert.toInt32(values[0]);
        b[0] = Convert.toInt32(values[1]);
        c[0] = Convert.toInt32(values[2]);
        d[0] = Convert.toInt32(values[3]);
    }

    public static String formatInt(int val) {
        return StringExtensions.concatStrings(new String[]{});
    }

    public static void parseIntPair(String value, int[] left, int[] right) {
        // Both outputs start at 0, so null or empty input returns 0 and 0.
        left[0] = (right[0] = 0);
        if (StringExtensions.isNullOrEmpty(value)) {
            return;
        }

        // Precondition: at least two space-separated tokens. Each side is parsed separately with
        // tryParse, so bad text does not throw.
        String[] values = StringExtensions.split(value, ' ');
        Int32Extensions.tryParse(values[0], left);
        Int32Extensions.tryParse(values[1], right);
    }

    public static List<int[]> parseIntPairs(String value) {
        List<int[]> result = new List<int[]>();
        if (StringExtensions.isNullOrEmpty(value)) {
            return result;
        }

        // Space and comma both separate tokens, which are taken two at a time: "1,2 3,4" gives
        // [1,2] and [3,4]. An odd token count reaches past the end on its last pair.
        String[] values = StringExtensions.splitAny(value, ' ', ',');
        for (int i = 0; i < values.length; i += 2) {
            int[] pair = new int[2];
            pair[0] = Convert.toInt32(values[i]);
            pair[1] = Convert.toInt32(values[i + 1]);
            result.addItem(pair);
        }

        return result;
    }

    public static float parseBaselineShift(String shift) {
        // Null or empty shift means no shift and returns 0.
        if (StringExtensions.isNullOrEmpty((shift))) {
            return 0;
        }

        String percent = shift;
        int pidx = StringExtensions.indexOfChar(percent, '%');
        // Everything from the first '%' on is dropped, but only when it is not the first
        // character; "30%" becomes "30".
        if (pidx > 0) {
            percent = StringExtensions.substring(percent, 0, pidx);
        }

        // The keyword prefix is removed and the rest trimmed, so "super 30%" ends up parsed as 30.
        if (StringExtensions.startsWith(percent, "super")) {
            percent = StringExtensions.trim(StringExtensions.substringFrom(percent, 5));
        } else if (StringExtensions.startsWith(percent, "sub")) {
            percent = StringExtensions.trim(StringExtensions.substringFrom(percent, 3));
            // Precondition: text must follow "sub", since charAt(0) on an empty remainder throws.
            if (percent.charAt(0) != '-') {
                percent = StringExtensions.concatObjects(new Object[]{});
            }
        }
        // The invariant number format fixes '.' as the decimal separator for the final parse.
        return FloatExtensions.parseWithFormat((percent), CultureInfo.getInvariantCulture().getNumberFormat());
    }

    public static <T extends XmlElement> T findNamedObject(Class<T> clazz, String name, IGenericEnumerable<ChildEntry> namedObjects) {
        if (StringExtensions.isNullOrEmpty((name))) {
            throw new ArgumentNullException("name");
        }

        if (namedObjects == null) {
            throw new ArgumentNullException("namedObjects");
        }

        // A linear scan in sequence order; the first entry whose name equals name wins, and later
        // duplicates are ignored.
        Iterator<ChildEntry> iterator = namedObjects.iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry p = iterator.next();
                if (StringExtensions.areEqual(p.getName(), name)) {
                    // The cast is unchecked, so an object of the wrong type surfaces only where
                    // the caller assigns the result.
                    return (T) p.getObject();
                }
            }
        } finally {
            // The finally block disposes the iterator on every exit, including the early return on
            // a match.
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // With no match the default for clazz is returned, which is null for reference types.
        return (T) Operators.defaultValue(clazz);
    }

    public static <T extends XmlElement> T findOrCreateNamedObject(Class<T> clazz, String name, IGenericEnumerable<ChildEntry> namedObjects, ChildEntry.Resolver resolver) {
        XmlElement found = findNamedObject(clazz, name, namedObjects);
        if (found == null) {
            // The resolver is consulted only when no entry of that name exists, and its result is
            // returned even if it is null.
            found = resolver.resolve(name).getObject();
        }
        return (T) found;
    }

    public static <T> void addNamedObjectToDictionary(Class<T> itemClass, IGenericDictionary<String, T> dictionary, String name, ChildEntry item, KeySelector<T> selector) {
        // Items whose name differs are ignored silently; only a matching item of the wrong type
        // throws.
        if (StringExtensions.areEqual(item.getName(), name)) {
            T obj = Operators.as(item.getObject(), itemClass);
            if (obj == null) {
                throw new InvalidOperationException();
            }
            // The first item stored under a key is kept and later duplicates are skipped. The
            // selector runs twice, so it must give the same key both times.
            if (!dictionary.containsKey(selector.select(obj))) {
                dictionary.addItem(selector.select(obj), obj);
            }
        }
    }

    public static <T> void addNamedObjectToList(Class<T> itemClass, IGenericList<T> list, String name, ChildEntry item, KeySelector<T> selector) {
        if (StringExtensions.areEqual(item.getName(), name)) {
            T obj = Operators.as(item.getObject(), itemClass);
            if (obj == null) {
                throw new InvalidOperationException();
            }
            // Unlike the dictionary variant, no duplicate check is made, so repeated items are all
            // appended in arrival order.
            list.addItem(obj);
        }
    }

    public static <T extends XmlElement> Object[] findAllNamedObjects(String name, IGenericEnumerable<ChildEntry> namedObjects) {
        if (StringExtensions.isNullOrEmpty((name))) {
            throw new ArgumentNullException("name");
        }

        if (namedObjects == null) {
            throw new ArgumentNullException("namedObjects");
        }

        List<Object> result = new List<Object>();
        Iterator<ChildEntry> iterator = namedObjects.iterator();
        try {
            // Every matching entry is collected in sequence order; with no match the result is an
            // empty array, not null.
            while (iterator.hasNext()) {
                ChildEntry p = iterator.next();
                if (StringExtensions.areEqual(p.getName(), name)) {
                    result.addItem(p.getObject());
                }
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Object[] items = new Object[0];
        // toArray receives a zero-length array, so the result is a fresh Object[] sized to the
        // number of matches.
        return result.toArray(items);
    }

    /**
     * Selects the dictionary key of an item.
     */
    abstract static class KeySelector<T> extends Delegate {
        /**
         * Its return value is used as the dictionary key in addNamedObjectToDictionary and is
         * called twice for each added item.
         */
        public abstract String select(T sender);
    }
}
