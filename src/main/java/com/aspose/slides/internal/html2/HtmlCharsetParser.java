/*
 * Scans HTML text for a meta tag that declares a character encoding and returns the matching
 * CharsetInfo, or null when none is found. findCharset walks the tokenizer, skips comments, and
 * recognises '<meta' followed by whitespace or '/'. It then pulls that tag's attributes one at a
 * time through readAttribute, which hands off to finishAttribute and readAttributeValue. All of
 * these advance the same tokenizer, so each call continues where the previous one stopped. A
 * charset given inside a content attribute is cut out by extractCharsetName, which runs a second
 * HtmlTokenizer over that value.
 */
package com.aspose.slides.internal.html2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.dom.XhtmlDocumentLoader;
import com.aspose.slides.internal.io.StreamReader;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.ms.System.Chars;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.Strings;

/**
 * Parses HTML charset from meta tags.
 */
public class HtmlCharsetParser {

    /**
     * The position in this tokenizer is consumed and never restored, so after findCharset returns
     * it sits wherever scanning stopped.
     */
    private HtmlTokenizer tokenizer;
    /**
     * Used only by extractCharsetName, as the source of the StreamReader that feeds the tokenizer
     * for a content value.
     */
    private XhtmlDocumentLoader encodings;

    public HtmlCharsetParser(HtmlTokenizer tokenizer, XhtmlDocumentLoader encodings) {
        this.tokenizer = tokenizer;
        this.encodings = encodings;
    }

    // --- nested class ---
    private static class Attribute {
        public String name;
        public String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Returns the CharsetInfo of the first meta tag, in input order, whose declared charset is
     * non-empty and known to CodePageEncodings; unknown names make the scan move on to later tags.
     * Returns null for empty input, when input runs out, or when it ends in the middle of '<',
     * '<!', '<!-' or '<meta'.
     */
    public final CharsetInfo findCharset() {
        CharsetInfo result = null;

        if (tokenizer.getLength() == 0) {
            return null;
        }

        // Positions the tokenizer before the loop starts; successive readChar calls then yield
        // successive characters.
        tokenizer.advance();

        while (tokenizer.isAtEnd() == false) {
            switch (tokenizer.readChar()) {
                // Only '<' can start a match, and other characters are passed over. Characters
                // read while testing for '<!--' or '<meta' are not re-examined, so a mismatch
                // resumes scanning after them.
                case '<':
                    if (tokenizer.isAtEnd()) return null;
                    switch (tokenizer.readChar()) {
                        case '!':
                            if (tokenizer.isAtEnd()) return null;
                            switch (tokenizer.readChar()) {
                                case '-':
                                    if (tokenizer.isAtEnd()) return null;
                                    switch (tokenizer.readChar()) {
                                        case '-':
                                            // The comment body is skipped, so meta-like text
                                            // inside '<!-- ... -->' is never treated as a tag.
                                            tokenizer.skipUntil("-->");
                                            break;
                                    }
                                    break;
                            }
                            break;

                        // The letters of 'meta' are compared case-insensitively one at a time, and
                        // a delimiter must follow. For example, '<META ' and '<Meta/' qualify,
                        // while '<metadata' fails at the fifth character.
                        case 'M':
                        case 'm':
                            // Check for 'meta'
                            if (tokenizer.isAtEnd()) return null;
                            switch (tokenizer.readChar()) {
                                case 'E':
                                case 'e':
                                    if (tokenizer.isAtEnd()) return null;
                                    switch (tokenizer.readChar()) {
                                        case 'T':
                                        case 't':
                                            if (tokenizer.isAtEnd()) return null;
                                            switch (tokenizer.readChar()) {
                                                case 'A':
                                                case 'a':
                                                    if (tokenizer.isAtEnd()) return null;
                                                    switch (tokenizer.readChar()) {
                                                        case '\t':
                                                        case '\n':
                                                        case '\f':
                                                        case '\r':
                                                        case ' ':
                                                        case '/':
                                                            // This is a meta tag, process attributes
                                                            if (true) {
                                                                // Keeps the first value seen for each attribute
                                                                // name.
                                                                Dictionary<String, String> attributes = new Dictionary<String, String>();
                                                                boolean httpEquivFound = false;
                                                                // Empty means no charset was declared, true means it
                                                                // came from content, and false means it came from a
                                                                // charset attribute. When both appear, whichever
                                                                // comes later in the tag sets charsetSource and
                                                                // charsetValue.
                                                                Nullable<Boolean> charsetSource = new Nullable<Boolean>();
                                                                String charsetValue = null;

                                                                Attribute attr;
                                                                while ((attr = readAttribute()) != null) {
                                                                    // A repeated name is dropped before any tracking
                                                                    // below, so a second charset or content attribute
                                                                    // cannot change the result.
                                                                    if (attributes.containsKey(attr.name)) {
                                                                        continue; // duplicate
                                                                    }

                                                                    attributes.addItem(attr.name, attr.value);

                                                                    // Track http-equiv
                                                                    if (Strings.areEqual("http-equiv", attr.name)) {
                                                                        httpEquivFound = true;
                                                                    }

                                                                    // Track content (from http-equiv meta)
                                                                    if (Strings.areEqual("content", attr.name)) {
                                                                        // Example: content="text/html; charset=ISO-8859-1"
                                                                        // arrives lowercased and yields "iso-8859-1". A
                                                                        // content value without a usable charset yields
                                                                        // null.
                                                                        charsetValue = extractCharsetName(attr.value);
                                                                        charsetSource = new Nullable<Boolean>(true);
                                                                    }

                                                                    // Track charset attribute (from charset meta)
                                                                    if (Strings.areEqual("charset", attr.name)) {
                                                                        charsetSource = new Nullable<Boolean>(false);
                                                                        charsetValue = attr.value;
                                                                    }
                                                                }

                                                                // Only process if we have a charset source
                                                                if (!Nullable.areEqual(charsetSource, null)) {
                                                                    // A charset taken from content counts only together with http-equiv
                                                                    if (!Nullable.areEqual(new Nullable<Boolean>(true), charsetSource) || httpEquivFound) {
                                                                        // The http-equiv check runs only after all
                                                                        // attributes are read, so http-equiv may appear
                                                                        // before or after content. Only its presence is
                                                                        // tested, not its value.
                                                                        if (Strings.equalsWithComparison("UTF-16", charsetValue, (short)5)) {
                                                                            charsetValue = "UTF-8";
                                                                        }

                                                                        // fromName reports an unknown name with
                                                                        // ArgumentException, which is swallowed so scanning
                                                                        // resumes after this tag. A null or empty value
                                                                        // skips the lookup in the same way.
                                                                        try {
                                                                            if (!Strings.isNullOrEmpty(charsetValue)) {
                                                                                return CodePageEncodings.fromName(charsetValue);
                                                                            }
                                                                        } catch (ArgumentException ee) {
                                                                            // Invalid charset, continue looking
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                    }
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }

        // Reached when the input ends without an accepted charset; result still holds its initial
        // null.
        return result;
    }

    /**
     * Reads the next attribute of the current meta tag, or returns null to end the attribute loop.
     * That happens at end of input, at '>', or when '/' or '>' is met while reading a name. A name
     * ends at whitespace, after which finishAttribute looks past it for '=', or at '=', after
     * which the value is read directly. Uppercase ASCII letters are lowercased, so 'HTTP-Equiv'
     * becomes 'http-equiv'.
     */
    private Attribute readAttribute() {
        skipWhitespace();

        if (tokenizer.isAtEnd()) return null;

        // Check for end of meta tag
        if ('>' == tokenizer.peekChar()) return null;

        CharBuffer nameBuffer = new CharBuffer();
        CharBuffer valueBuffer = new CharBuffer();

        while (tokenizer.isAtEnd() == false) {
            switch (tokenizer.peekChar()) {
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    return finishAttribute(nameBuffer, valueBuffer);

                case '/':
                case '>':
                    // Any name read so far is discarded. For example, in '<meta a/ charset=x>' the
                    // charset attribute is never reached.
                    return null; // End of tag

                case '=':
                    tokenizer.advance();
                    return readAttributeValue(nameBuffer, valueBuffer);

                default:
                    char ch = tokenizer.peekChar();
                    if (ch >= 'A' && ch <= 'Z') {
                        nameBuffer.append(Chars.toLower(ch));
                    } else {
                        nameBuffer.append(ch);
                    }
                    tokenizer.advance();
                    break;
            }
        }

        // Input ended mid-name, and finishAttribute then returns the name with an empty value.
        return finishAttribute(nameBuffer, valueBuffer);
    }

    /**
     * Called after a name ended at whitespace or end of input; it looks past whitespace for '=',
     * so 'charset = utf-8' is read as one attribute. Without '=', the name stands alone with an
     * empty value, and the next character is left for the following readAttribute call.
     */
    private Attribute finishAttribute(CharBuffer nameBuffer, CharBuffer valueBuffer) {
        skipWhitespace();
        if (!tokenizer.isAtEnd() && tokenizer.peekChar() == '=') {
            tokenizer.advance();
            return readAttributeValue(nameBuffer, valueBuffer);
        } else {
            return new Attribute(nameBuffer.toString(), Strings.EMPTY);
        }
    }

    /**
     * Reads the value after '=' and pairs it with the name, starting from an empty valueBuffer.
     * Returns null if input ends right after '=', which ends the attribute loop. Returns an empty
     * value if '>' follows, and otherwise a quoted or unquoted value with A-Z lowercased.
     */
    private Attribute readAttributeValue(CharBuffer nameBuffer, CharBuffer valueBuffer) {
        skipWhitespace();

        if (tokenizer.isAtEnd()) return null;

        switch (tokenizer.peekChar()) {
            case '>':
                // The '>' is not consumed, so the next readAttribute call sees it and returns
                // null.
                return new Attribute(nameBuffer.toString(), Strings.EMPTY);

            case '"':
            case '\'':
                if (true) {
                    // Reads until the same quote character, so the other kind may appear inside,
                    // as in "a'b". The closing quote is left as the current character, so the next
                    // readAttribute call starts from it. If input ends first, whatever was
                    // collected is returned.
                    char quote = tokenizer.peekChar();

                    while (tokenizer.isAtEnd() == false) {
                        tokenizer.advance();
                        if (tokenizer.peekChar() == quote) {
                            return new Attribute(nameBuffer.toString(), valueBuffer.toString());
                        } else {
                            char ch = tokenizer.peekChar();
                            if (ch >= 'A' && ch <= 'Z') {
                                valueBuffer.append(Chars.toLower(ch));
                            } else {
                                valueBuffer.append(ch);
                            }
                        }
                    }
                    // End of input
                }
                return new Attribute(nameBuffer.toString(), valueBuffer.toString());

            default:
                // Unquoted attribute value
                if (tokenizer.peekChar() >= 'A' && tokenizer.peekChar() <= 'Z') {
                    valueBuffer.append(Chars.toLower(tokenizer.peekChar()));
                } else {
                    valueBuffer.append(tokenizer.peekChar());
                }
                tokenizer.advance();

                // Continue reading until whitespace or >
                while (tokenizer.isAtEnd() == false) {
                    switch (tokenizer.peekChar()) {
                        case '\t':
                        case '\n':
                        case '\f':
                        case '\r':
                        case ' ':
                        case '>':
                            return new Attribute(nameBuffer.toString(), valueBuffer.toString());

                        default:
                            if (tokenizer.peekChar() >= 'A' && tokenizer.peekChar() <= 'Z') {
                                valueBuffer.append(Chars.toLower(tokenizer.peekChar()));
                            } else {
                                valueBuffer.append(tokenizer.peekChar());
                            }
                            tokenizer.advance();
                            break;
                    }
                }
                return new Attribute(nameBuffer.toString(), valueBuffer.toString());
        }
    }

    /**
     * Skips tab, LF, CR, FF and space, stopping at end of input; callers still check isAtEnd
     * afterwards.
     */
    private void skipWhitespace() {
        while (!tokenizer.isAtEnd() &&
               ('\t' == tokenizer.peekChar() || '\n' == tokenizer.peekChar() || '\r' == tokenizer.peekChar() || '\f' == tokenizer.peekChar() || ' ' == tokenizer.peekChar())) {
            tokenizer.advance();
        }
    }

    /**
     * Finds the charset name in a content value, or returns null. It searches for 'charset', skips
     * whitespace, requires '=' and skips whitespace again, then reads a quoted or unquoted name.
     * If 'charset' is followed by anything other than '=', the search repeats from that point, so
     * 'charsetx; charset=utf-8' still yields 'utf-8'.
     */
    private String extractCharsetName(String contentValue) {
        HtmlTokenizer contentTokenizer = null;
        // The reader and the tokenizer built on it are both disposed in the finally block, so
        // every exit path releases them, including exceptions.
        StreamReader reader = encodings.getLayoutService().getCoreFactory();

        try {
            reader.setSource(contentValue);
            contentTokenizer = new HtmlTokenizer(reader);
            contentTokenizer.advance();

            while (true) {
                String charsetValue = contentTokenizer.findSequence("charset", false);

                if (null == charsetValue) {
                    return null;
                }

                // Skip past the word "charset"
                contentTokenizer.setPosition(contentTokenizer.getPosition() + 7);

                contentTokenizer.skipChars('\t', '\n', '\r', '\f', ' ');

                if (contentTokenizer.isAtEnd()) {
                    return null;
                }

                switch (contentTokenizer.peekChar()) {
                    case '=':
                        contentTokenizer.advance();
                        contentTokenizer.skipChars('\t', '\n', '\r', '\f', ' ');

                        if (contentTokenizer.isAtEnd()) {
                            return null;
                        }

                        switch (contentTokenizer.peekChar()) {
                            case '"':
                            case '\'':
                                if (true) {
                                    String quote = Chars.asString(contentTokenizer.peekChar());
                                    contentTokenizer.advance();
                                    // The opening quote is consumed first, and the result of
                                    // searching for the matching quote is returned as the name,
                                    // which is null when no closing quote exists.
                                    return contentTokenizer.findSequence(quote, false);
                                }

                            default:
                                // An unquoted name is read up to ';' or a space, so
                                // 'charset=utf-8; x' gives 'utf-8'.
                                return contentTokenizer.readUntil(';', ' ');
                        }
                }
            }

        } finally {
            if (contentTokenizer != null) contentTokenizer.dispose();
            if (reader != null) reader.dispose();
        }
    }
}
