/*
 * Parses time strings into floats: the parseSeconds methods read a number with an optional
 * trailing s, and the parseTime methods read an XML float or the word indefinite, with NaN as
 * their default.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureHelper;
import com.aspose.slides.ms.System.FloatUtils;
import com.aspose.slides.ms.System.StringUtils;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

class TimeValueParser {

    public static float parseSeconds(String text) {
        return parseSecondsOrDefault(text, 1);
    }

    /**
     * Without the s suffix, the parsed number, or the default when parsing fails, is multiplied by
     * 1000: "2" gives 2000, while "2s" gives 2.
     */
    public static float parseSecondsOrDefault(String text, float defaultValue) {
        if (!StyleUtils.hasText(text))
            return defaultValue;

        if (!StringUtils.endsWith(text, "s"))
            return parseFloatOrDefault(text, defaultValue) * 1000;

        return parseFloatOrDefault(
                StringUtils.substring(text, 0, text.length() - 1),
                defaultValue);
    }

    static float parseTime(String text) {
        return parseTimeOrDefault(text, Float.NaN);
    }

    static float parseTimeOrDefault(String text, float defaultValue) {
        if (!StyleUtils.hasText(text))
            return defaultValue;

        // Matched case-sensitively; any other text goes to XmlValueConverter.
        if ("indefinite".equals(text))
            return Float.POSITIVE_INFINITY;

        return XmlValueConverter.toFloat(text);
    }

    /**
     * tryParse writes its result through a one-element array; on failure the default is returned
     * instead of whatever was written.
     */
    private static float parseFloatOrDefault(String text, float defaultValue) {
        float result = 0;
        float[] outFloat = {result};
        boolean parsingFailed = !FloatUtils.tryParse(text, 111, CultureHelper.getInvariantCulture(), outFloat);
        result = outFloat[0];
        return parsingFailed ? defaultValue : result;
    }
}
