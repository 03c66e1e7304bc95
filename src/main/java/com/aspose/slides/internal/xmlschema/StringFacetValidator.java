/*
 * Validates string-typed schema values in two stages. First validateBuiltIn checks the lexical
 * form that the type code demands, such as NCName, Name, URI, NMTOKEN, normalized string, token or
 * language tag. Then the restriction's flag bits enforce exact, minimum and maximum length and
 * enumeration. Object values are first formatted to text by the context's value converter, so both
 * entry points end in validateFacets. A failure comes back as an exception object; null means the
 * value passed.
 */
package com.aspose.slides.internal.xmlschema;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.exceptions.XmlSchemaException;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Uri;
import com.aspose.slides.ms.System.Xml.XmlConvert;

import java.util.concurrent.atomic.AtomicReference;

public class StringFacetValidator extends FacetValidatorBase {
    /**
     * The language pattern is built lazily and kept in an AtomicReference. Two threads may both
     * build it on first use; the last set wins, and both results hold the same pattern.
     */
    private static AtomicReference<RegexPattern> languagePatternCache = new AtomicReference<RegexPattern>();

    private static RegexPattern getLanguagePattern() {
        if (languagePatternCache.get() == null) {
            RegexPattern pattern;
            // Matches a primary subtag of 1 to 8 letters followed by any number of hyphen-led
            // subtags of 1 to 8 letters or digits. "en-US" matches, while "en-" (empty subtag) and
            // a 10-letter first subtag do not.
            pattern = new RegexPattern("^([a-zA-Z]{1,8})(-[a-zA-Z0-9]{1,8})*$", 0);

            languagePatternCache.set(pattern);
        }
        return languagePatternCache.get();
    }

    @Override
    public RuntimeException validateStringValue(String value, ValidationContext context) {
        return validateText(value, context);
    }

    @Override
    public RuntimeException validateObjectValue(Object value, ValidationContext context) {
        return validateObject(value, context);
    }

    public com.aspose.slides.exceptions.Exception validateObject(Object value, ValidationContext context) {
        return validateFacets(context.getValueConverter().formatValue(value), context, true);
    }

    public com.aspose.slides.exceptions.Exception validateText(String s, ValidationContext context) {
        return validateFacets(s, context, true);
    }

    public final com.aspose.slides.exceptions.Exception validateFacets(String s, ValidationContext context,
            boolean verifyUri) {
        int typeCode = context.getTypeCode();
        // Length counts UTF-16 code units, so a supplementary character adds 2 toward the length
        // facets.
        int length = s.length();

        FacetRestrictions res = context.getRestriction();
        // With no restriction the flags are 0, and only the built-in lexical check runs.
        int fs = res != null ? res.flags : 0;

        com.aspose.slides.exceptions.Exception ex = null;

        ex = validateBuiltIn(s, typeCode, verifyUri);
        if (ex != null) {
            return ex;
        }

        // Bit 1 checks exact length, 2 minimum, 4 maximum and 0x10 enumeration, in that order, and
        // the first failure is returned. For example, with maxLength 5, "abcdef" has length 6 and
        // fails the bit-4 check.
        if (fs != 0) {
            if ((fs & 1) != 0) {
                if (res.length != length) {
                    return new XmlSchemaException("The actual length is not equal to the specified length.",
                            Strings.EMPTY);
                }
            }

            if ((fs & 2) != 0) {
                if (length < res.minLength) {
                    return new XmlSchemaException("The actual length is less than the MinLength value.",
                            Strings.EMPTY);
                }
            }

            if ((fs & 4) != 0) {
                if (res.maxLength < length) {
                    return new XmlSchemaException("The actual length is greater than the MaxLength value.",
                            Strings.EMPTY);
                }
            }

            if ((fs & 0x10) != 0) {
                if (!matchesEnumeration(s, res.enumeration, context)) {
                    return new XmlSchemaException("The Enumeration constraint failed.", Strings.EMPTY);
                }
            }
        }

        return null;
    }

    @Override
    public boolean validateListValue(Object value, ArrayList enumeration, ValidationContext context) {
        return matchesEnumeration(context.getValueConverter().formatValue(value), enumeration, context);
    }

    private boolean matchesEnumeration(String valStr, ArrayList enumeration, ValidationContext context) {
        int tc = context.getTypeCode();
        int sz = enumeration.size();

        // For type code 28 the enumeration holds Uri objects compared by their original string;
        // for every other code it holds plain strings.
        if (tc == 28) {
            for (int i = 0; i < sz; i++) {
                if (Strings.areEqual(valStr, ((Uri) enumeration.get_Item(i)).getOriginalString())) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < sz; i++) {
                if (Strings.areEqual(valStr, (String) enumeration.get_Item(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private com.aspose.slides.exceptions.Exception validateBuiltIn(String s, int typeCode,
            boolean verifyUri) {

        com.aspose.slides.exceptions.Exception exception = null;

        switch (typeCode) {

        // These four type codes share the NCName check.
        case 36:
        case 38:
        case 39:
        case 37:
            exception = XmlConvert.tryVerifyNCName(s);
            break;

        case 35:
            exception = XmlConvert.tryVerifyName(s);
            break;
        case 28:

            // When verifyUri is false, type-code-28 text skips the built-in check entirely;
            // otherwise only the exception from tryToUri is kept.
            if (verifyUri) {
                Uri[] uriValue = new Uri[1];
                exception = XmlConvert.tryToUri(s, uriValue);
                Uri uri0 = uriValue[0];
            }

            break;
        case 34:
            exception = XmlConvert.tryVerifyNmToken(s);
            break;
        case 31:
            exception = XmlConvert.tryVerifyNormalizedString(s);
            break;

        case 32:
            exception = XmlConvert.tryVerifyToken(s);
            break;

        case 33:
            // An empty or null language value is rejected before the regex is consulted.
            if (s == null || s.length() == 0) {
                return new XmlSchemaException("The attribute value cannot be empty.", Strings.EMPTY);
            }
            if (!getLanguagePattern().isMatch(s)) {
                return new XmlSchemaException("'{0}' is an invalid language identifier.", Strings.EMPTY);
            }

            break;
        }

        return exception;
    }
}
