/*
 * Uri is a Value that holds either a parsed SystemUri or, when none is parsed, the raw text kept
 * by Value; its string value, hash and equality use both. UriFactory turns style property text
 * into Uri values. It keeps data: URIs as plain text. Otherwise it extracts the URL and resolves
 * it against the Uri found for property 275 on the node, keeping the original text via setText.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.functions.FunctionException;
import com.aspose.slides.internal.lang.TypeCheck;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.internal.text.UrlHelper;
import com.aspose.slides.internal.util.ObjectHelper;
import com.aspose.slides.internal.values.Value;
import com.aspose.slides.internal.values.ValueFactory;
import com.aspose.slides.ms.System.Xml.XmlUrlResolver;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.SystemUri;

public class Uri extends Value {
    private SystemUri uri;

    /**
     * Stores the parsed uri only and sets no text.
     */
    protected Uri(SystemUri uri) {
        this.uri = uri;
    }

    /**
     * With decode true and non-empty text, the text is parsed into uri and not stored; otherwise
     * it is stored raw and uri stays null.
     */
    private Uri(String text, boolean decode) {
        if (decode && !StringExtensions.isNullOrEmpty(text)) {
            uri = new SystemUri(text);
        } else {
            setText(text);
        }
    }

    @Override
    public String getStringValue() {
        // Text-only instances, such as data: URIs, return their raw text.
        if (uri == null) {
            return getText();
        }
        return uri.toString();
    }

    @Override
    public String toString() {
        return getStringValue();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Both fields feed the hash, as in equals, so equal uris with different original text are
        // different values.
        result =  prime * result + ObjectHelper.hashCodeOf(getText());
        result =  prime * result + ObjectHelper.hashCodeOf(uri);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!TypeCheck.isInstanceOf(obj, Uri.class)) {
            return false;
        }

        Uri other = (Uri) obj;
        if (!ObjectHelper.areEqual(getText(), other.getText()) || !ObjectHelper.areEqual(uri, other.uri)) {
            return false;
        }

        return true;
    }

    public static class UriFactory extends ValueFactory implements Cloneable {
        public UriFactory(int lookupType) {
            super(lookupType);
        }

        @Override
        public Value create(StyleNode n, String value, ParseOptions options) {
            Object result = null;

            // data: URIs are kept as plain text instead of being parsed
            if (Regex.match(value, "(?s)^(url\\(('|\")?)?data:.*$").isSuccess()) {
                result = new Uri(value, false);
            }else {
                try {
                    String decoded = UrlHelper.extractUrl(value);
                    // base URI to resolve relative references against
                    Uri uri = (Uri) n.getPropertyValue(275, true, false);
                    // With no Uri for property 275, only property 275 itself is parsed as a URI;
                    // other properties keep their raw text.
                    if (uri == null) {
                        if (propertyId == 275) {
                            result = new Uri(new SystemUri(decoded));
                            ((Uri) result).setText(value);
                        }else {
                            result = new Uri(value, false);
                        }
                    } else {
                        XmlUrlResolver u = new XmlUrlResolver();
                        result = new Uri(u.resolveUri(uri.uri, decoded));
                        ((Uri) result).setText(value);
                    }
                } catch (RuntimeException invalidUri) {
                    // Failures from extracting, parsing or resolving all surface as this one
                    // FunctionException, without the original cause.
                    throw new FunctionException("Invalid URI specified");
                }
            }
            return (Value) result;
        }
    }
}
