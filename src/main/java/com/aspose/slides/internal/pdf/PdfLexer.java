/*
 * Tokenizes PDF syntax byte by byte over a seekable Stream, rewinding it at construction. Every
 * read moves the shared stream position, and the peek methods save and restore it, so lookahead
 * depends on the stream supporting seeks. It supplies whitespace and comment skipping, words,
 * names with #xx escapes, and literal and hex strings. It also returns raw stream data up to an
 * endstream or endobj keyword. Bytes map one to one onto chars, and disposing the lexer disposes
 * the stream.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosString;
import com.aspose.slides.internal.diagnostics.Assertions;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.ConvertHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringFormatter;

public class PdfLexer implements IDisposable {

    private final Stream stream;

    /**
     * Scratch space reused by readStreamData; its size must match the 2048 used there.
     */
    private final byte[] buffer = new byte[2048];
    /**
     * Both keywords begin with "end", which lets readStreamData switch from one to the other after
     * three matched bytes.
     */
    private static final byte[] endstreamMarker = {(byte) 'e', (byte) 'n', (byte) 'd', (byte) 's', (byte) 't',
            (byte) 'r', (byte) 'e', (byte) 'a', (byte) 'm'};
    private static final byte[] endobjMarker = {(byte) 'e', (byte) 'n', (byte) 'd', (byte) 'o', (byte) 'b',
            (byte) 'j'};

    public final long getPosition() {
        return stream.getPosition();
    }

    public final boolean isAtEnd() {
        // readByte yields -1 at the end, so any negative peek means no input is left.
        return peekByte() < 0;
    }

    public PdfLexer(Stream stream) {
        this.stream = stream;

        this.stream.seek(0, 0);
    }

    public final void setPosition(long position) {
        stream.setPosition(position);
    }

    public final void unreadByte() {
        setPosition(getPosition() - 1);
    }

    public final void unreadBytes(long count) {
        setPosition(getPosition() - count);
    }

    /**
     * Returns null at the end; otherwise returns the bytes before the first CR or LF, consuming
     * but not including it. A CRLF pair therefore yields an empty line next: "ab\r\ncd" reads as
     * "ab", "", "cd".
     */
    public final String readLine() {

        if (isAtEnd()) {
            return null;
        }

        TextBuilder h = new TextBuilder();

        int b;
        while ((b = readByte()) != -1) {
            if (!isNewline(b)) {
                h.append((char) b);
            } else {
                break;
            }
        }

        return h.toString();
    }

    public final int readByte() {
        return stream.readByte();
    }

    /**
     * The position is restored even when the read hit the end.
     */
    public final int peekByte() {
        long position = stream.getPosition();

        int value = stream.readByte();

        stream.setPosition(position);
        return value;
    }

    /**
     * At the end this yields (char) -1, the value the token loops compare against.
     */
    public final char peekChar() {
        long position = stream.getPosition();

        char c = (char) stream.readByte();

        stream.setPosition(position);
        return c;
    }

    public final String peekToken() {
        long position = getPosition();

        String token = readToken();

        setPosition(position);
        return token;
    }

    public final int readBytes(byte[] bs) {
        return stream.read(bs, 0, bs.length);
    }

    public final int readBytes(byte[] bs, int offset, int count) {
        return stream.read(bs, offset, count);
    }

    public final long readLong() {
        return readLongToken();
    }

    public final int readInt() {
        return readIntToken();
    }

    /**
     * A non-numeric or empty word gives 0 instead of an exception, so 0 is ambiguous. For "  12 0
     * R" the word is "12" and the reader stops before the following space.
     */
    public final long readLongToken() {
        skipWhitespace();
        String word = readWord();
        try {
            return ConvertHelper.toInt64(word);
        } catch (RuntimeException __) {
            return 0;
        }
    }

    public final int readIntToken() {
        skipWhitespace();
        String word = readWord();
        try {
            return ConvertHelper.toInt32(word);
        } catch (RuntimeException __) {
            return 0;
        }
    }

    /**
     * Leaves the position on the first byte that is neither whitespace nor part of a % comment.
     * The newline ending a comment is rechecked as whitespace, so "% x\n 5" stops at '5'.
     */
    public final void skipWhitespace() {
        int c = readByte();

        while (isWhitespace(c) || c == '%') {
            if (c == '%') {
                c = readByte();

                while (!isNewline(c) && c != -1) {
                    c = readByte();
                }
            } else {
                c = readByte();
            }
        }

        // At the end nothing was consumed, so there is nothing to step back over.
        if (c != -1) {
            unreadByte();
        }
    }

    /**
     * Stops before any delimiter or ']' without consuming it. A token starting at a delimiter is
     * empty, so "/Name" yields "".
     */
    public final String readToken() {
        skipWhitespace();
        TextBuilder h = new TextBuilder();

        char ch = peekChar();
        while (!isDelimiter(ch) && !isCloseBracket(ch) && ch != (char) -1) {
            h.append(ch);
            readByte();
            ch = peekChar();
        }

        return h.toString();
    }

    /**
     * Stops at whitespace, ']', '[', '<', '(', '/', the end, or after limit chars. Unlike
     * readToken, '>' and ')' do not stop it. With limit 3, "12345" gives "123" and leaves "45".
     */
    public final String readTokenUpTo(int limit) {
        skipWhitespace();

        char ch = peekChar();
        TextBuilder h = new TextBuilder(limit);

        while (
                !isWhitespace(ch)
                        && !isCloseBracket(ch)
                        && ch != (char) -1
                        && h.length() < limit
                        && (ch != '[' && ch != '<' && ch != '(' && ch != '/')
                ) {
            h.append((char) ch);
            readByte();
            ch = peekChar();
        }

        return h.toString();
    }

    /**
     * A #xx pair becomes one char, so "/A#20B" becomes "A B". For a bad pair like "/A#zq", the '#'
     * is kept, 'q' is pushed back and 'z' is processed next, giving "A#zq".
     */
    public final CosName readName() {
        Assertions.assertTrue(readByte() == '/', "CosName should start from /");
        TextBuilder h = new TextBuilder();

        int b = readByte();

        while (b != -1) {
            char c = (char) b;

            if (c == '#') {
                char c1 = (char) readByte();
                char c2 = (char) readByte();

                if (isHexDigit(c1) && isHexDigit(c2)) {
                    h.append((char) ConvertHelper.toInt32(StringFormatter.format("{0}{1}", c1, c2), 16));
                    b = readByte();
                } else {
                    unreadByte();
                    b = c1;
                    h.append(c);
                }
            } else if (isDelimiter(c)) {
                break;
            } else {
                h.append(c);

                b = readByte();
            }
        }

        // Pushes back the delimiter that ended the name so the next read sees it.
        if (b != -1) {
            unreadByte();
        }

        return CosName.create(h.toString());
    }

    /**
     * Stops before space, CR, LF, '<', '[', '(', NUL or the end, pushing that byte back. Tab, '/'
     * and ']' do not stop it.
     */
    public final String readWord() {
        TextBuilder h = new TextBuilder();
        int b;
        int count = 0;
        while (
                (b = readByte()) != ' '
                        && b != '\n'
                        && b != '\r'
                        && b != '<'
                        && b != '['
                        && b != '('
                        && b != 0
                        && b != -1
                ) {
            h.append((char) b);
        }

        if (b != -1) {
            unreadByte();
        }

        return h.toString();
    }

    public static boolean isNewline(int i) {
        return i == '\n' || i == '\r';
    }

    public static boolean isHexDigit(int i) {
        return (i >= '0' && i <= '9') || (i >= 'a' && i <= 'f') || (i >= 'A' && i <= 'F');
    }

    /**
     * The same six bytes the PDF format treats as white space: NUL, tab, LF, form feed (12), CR
     * and space.
     */
    public static boolean isWhitespace(int i) {
        return i == 0
                || i == '\t'
                || i == 12
                || i == '\n'
                || i == '\r'
                || i == ' ';
    }

    public static boolean isCloseBracket(int i) {
        return i == ']';
    }

    public static boolean isDelimiter(char c) {
        return c == ' '
                || c == '\r'
                || c == '\n'
                || c == '\t'
                || c == '>'
                || c == '<'
                || c == '['
                || c == '/'
                || c == ']'
                || c == ')'
                || c == '('
                || c == 0
                || c == 12
                || c == -1;
    }

    public static boolean isSpaceOrNewline(int i) {
        return i == '\n' || i == '\r' || i == ' ';
    }

    /**
     * Collects bytes until an endstream or endobj keyword and returns the data before it. The
     * stream is left at the keyword's first byte, so the caller reads the keyword next. A partial
     * keyword match at the end of a 2048-byte chunk is copied to the buffer's start, and the next
     * read fills in after it. Without any keyword, everything up to the end is returned.
     */
    public final List<Byte> readStreamData() {

        List<Byte> list = new List<Byte>();

        byte[] marker = endstreamMarker;

        int matched = 0;

        int count;
        while ((count = readBytes(buffer, matched, 2048 - matched)) > 0) {
            int end = matched + count;
            // Both keywords are at least six bytes long and use only letters from 'a' to 't'. Any
            // keyword starting between index and index+5 must therefore cover buffer[index+5],
            // which lets the skip below jump past it. Keeping jump below end2 keeps the lookahead
            // inside the bytes read.
            int identityLength = 5;
            int index = matched;
            int end2 = end - identityLength;

            while (index < end) {
                int jump = index + identityLength;

                // a byte outside 'a'..'t' further on rules out a marker passing through it
                if (matched == 0 && jump < end2 && ((buffer[jump] & 0xFF) > 't' || (buffer[jump] & 0xFF) < 'a')) {
                    index = jump + 1;
                    continue;
                }

                byte b = buffer[index];

                if (b == marker[matched]) { // possible start of endstream or endobj
                    matched++;

                    if (matched == marker.length) { // whole marker matched
                        index++;
                        break;
                    }
                } else if (matched == 3 && b == endobjMarker[matched]) {
                    // After "end", an 'o' switches matching over to endobj.
                    marker = endobjMarker;
                    matched++;
                } else {
                    // On a mismatch, an 'e' may start a new keyword. An 'n' after "endstre" (seven
                    // matched bytes) keeps "en" as a fresh two-byte match.
                    matched = b == 'e' ? 1 : b == 'n' && matched == 7 ? 2 : 0;
                    marker = endstreamMarker;
                }

                index++;
            }

            // Counts bytes before the current partial or full keyword. For a chunk "abc
            // endstream", index reaches 13 with 9 matched, so 4 bytes ("abc ") are data.
            int dataSize = MathHelper.max(0, index - matched);

            if (dataSize > 0) {
                byte[] bytes = new byte[dataSize];
                ArrayHelper.copy(ArrayHelper.box(buffer), 0, ArrayHelper.box(bytes), 0, dataSize);
                list.addRange(ArrayHelper.toEnumerable(ArrayHelper.box(bytes)));
            }

            if (matched == marker.length) { // marker found, data ends here
                // The stream sits at the end of the bytes just read. Stepping back end - dataSize
                // lands on the keyword's start, even when part of it was carried over from the
                // previous chunk.
                setPosition(getPosition() - (end - dataSize));

                return list;
            }

            // keep the partially matched marker at the start of the buffer
            ArrayHelper.copy(ArrayHelper.box(marker), 0, ArrayHelper.box(buffer), 0, matched);
        }

        return list;
    }

    /**
     * A '<' hands off to the hex reader; otherwise nested parentheses are balanced and backslash
     * escapes are decoded. The position ends right after the closing ')'.
     */
    public final CosString readLiteralString() {
        char c = (char) readByte();

        if (c == '<') {
            return readHexString();
        }

        Assertions.assertTrue(c == '(', StringFormatter.format("parseCOSString string should start with '(' or '<' and not '{0}'", c));

        char ch;
        TextBuilder h = new TextBuilder();

        // Starts at 1 for the '(' already consumed.
        int parenthesesDepth = 1;

        int b = readByte();
        while (parenthesesDepth > 0 && b != -1) {

            // -2 marks that no byte is held over; -1 cannot serve, because it means end of input.
            int pending = -2;

            ch = (char) b;

            if (ch == ')') {
                parenthesesDepth--;
                // Can force the depth to 0, so in "(a(b)\r/" the inner ')' ends the string as
                // "a(b".
                parenthesesDepth = adjustParenDepth(parenthesesDepth);

                if (parenthesesDepth != 0) {
                    h.append(ch);
                }
            } else if (ch == '(') {
                parenthesesDepth++;
                h.append(ch);
            } else if (ch == '\\') {
                char next = (char) readByte();

                switch (next) {
                    case 'n':
                        h.append('\n');
                        break;

                    case 'r':
                        h.append('\r');
                        break;

                    case 't':
                        h.append('\t');
                        break;
                    case 'b':
                        h.append('\b');
                        break;
                    case 'f':
                        h.append('\f');
                        break;

                    // A backslash before CR or LF is a line continuation. It drops every following
                    // CR and LF and holds the next byte for processing.
                    case '\n':
                    case '\r':

                        do {
                            b = readByte();
                        } while (b != -1 && isNewline(b));

                        pending = b;

                        break;
                    case '(':
                    case '\\':
                        h.append(next);
                        break;
                    case ')':

                        // If the lookahead forces the end here, the string ends with a backslash
                        // instead of ')'.
                        parenthesesDepth = adjustParenDepth(parenthesesDepth);

                        if (parenthesesDepth != 0) {
                            h.append(next);
                        } else {
                            h.append('\\');
                        }
                        break;
                    // Reads one to three octal digits, so "\101" is 1*64+0*8+1 = 65, which is 'A'.
                    // A non-octal byte after them is held over, so "\7x" yields char 7 and then
                    // 'x'.
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                        TextBuilder digits = new TextBuilder();

                        digits.append(next);

                        int next3;

                        b = readByte();

                        if ((char) b >= '0' && (char) b <= '7') {
                            digits.append((char) b);

                            next3 = readByte();

                            if ((char) next3 >= '0' && (char) next3 <= '7') {
                                digits.append((char) next3);
                            } else {
                                pending = next3;
                            }
                        } else {
                            pending = b;
                        }

                        h.append((char) ConvertHelper.toInt32(digits.toString(), 8));
                        break;

                    // An unknown escape drops the backslash and keeps the char.
                    default:
                        h.append(next);
                        break;
                }
            } else {
                h.append(ch);
            }

            if (pending != -2) {
                b = pending;
            } else {
                b = readByte();
            }
        }

        // Steps back over the byte read past the closing ')'.
        if (b != -1) {
            unreadByte();
        }

        return new CosString(h.toString());
    }

    /**
     * Collects hex digits up to '>' and skips the listed whitespace bytes. At the first other
     * byte, it drops a trailing odd digit and discards input up to '>'. Reaching the end before
     * '>' raises IOException.
     */
    private CosString readHexString() {

        TextBuilder h = new TextBuilder();

        for (; ; ) {
            char ch = (char) readByte();

            if (isHexDigit(ch)) {
                h.append(ch);
                continue;
            }

            if (ch == '>') {
                break;
            }

            // readByte returns -1 at the end of the stream
            if (ch == (char) -1) {
                throw new IOException("Missing closing bracket for hex string. Reached EOS");
            }

            // This set includes backspace (8) but not NUL, so it differs from isWhitespace.
            if (ch == ' ' || ch == 10 || ch == 9 || ch == 13 || ch == 8 || ch == 12) {
                continue;
            }

            if (h.length() % 2 != 0)
                h.remove(h.length() - 1, 1);

            do {
                ch = (char) readByte();
            } while (ch != '>' && ch != (char) -1);

            if (ch == (char) -1) {
                throw new IOException("Missing closing bracket for hex string. Reached EOS");
            }

            break;
        }

        return CosString.fromHex(h.toString());
    }

    // A closing parenthesis followed by "\r\n/" or "\r/" ends the string.
    private int adjustParenDepth(int depth) {

        // Looks three bytes ahead and restores the position; both patterns need all three bytes to
        // be present.
        long pos = getPosition();

        byte[] bytes = new byte[3];

        int bytesRead = readBytes(bytes);

        if (bytesRead == 3 &&
                ((bytes[0] & 0xFF) == '\r' && (bytes[1] & 0xFF) == '\n' && (bytes[2] & 0xFF) == '/' ||
                        (bytes[0] & 0xFF) == '\r' && (bytes[1] & 0xFF) == '/')) {

            depth = 0;
        }

        if (bytesRead > 0) {
            setPosition(pos);
        }

        return depth;
    }

    @Override
    public final void dispose() {
        if (stream == null) {
            return;
        }
        this.stream.dispose();
    }
}
