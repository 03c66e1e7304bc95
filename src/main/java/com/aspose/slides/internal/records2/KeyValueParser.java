package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Parses a single "key=value" line from a text reader into a pair of strings.
 */
class KeyValueParser {
    public static KeyValuePair<String, String> parsePair(com.aspose.slides.internal.io.TextReader reader) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }

        String input = reader.readLine();
        // Only leading and trailing newline, carriage return and space characters are removed;
        // spaces around '=' stay in the key and the value.
        input = StringHelper.trim(input, '\n', '\r', ' ');
        // A blank line yields a pair of two empty strings rather than an error.
        if (StringHelper.isNullOrEmpty(input)) {
            return new KeyValuePair<String, String>(StringHelper.EMPTY, StringHelper.EMPTY);
        }
        String[] array = StringHelper.split(input, new char[]{'='});
        // More than one '=' gives more than two parts and throws, as for "a=b=c"; so does a line
        // with no '='.
        if (array.length != 2) {
            throw new InvalidOperationException();
        }

        return new KeyValuePair<String, String>(array[0], array[1]);
    }
}
