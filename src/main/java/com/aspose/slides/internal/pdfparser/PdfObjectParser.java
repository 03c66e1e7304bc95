/*
 * Reads PDF object and content-stream syntax from the lexer of a PdfTokenSource and hands out each
 * value or operator through the enumerator interface. hasNext does the parsing: it peeks one
 * character, picks a branch and stores the result, which next then returns. So hasNext must run
 * before every next, and each hasNext call consumes input. The branches cover numbers, names,
 * arrays, dictionaries, strings, booleans, null, the reference marker, inline images and keywords.
 * parseObject, parseArray and parseDictionary read the same lexer, and indirect references are
 * reused through the source's cache, keyed by object and generation number.
 */
package com.aspose.slides.internal.pdfparser;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.contentops.PdfOperator;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.cos.CosBoolean;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.cos.IndirectReference;
import com.aspose.slides.internal.pdf2.ObjectReference;
import com.aspose.slides.internal.diagnostics.Assert;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.pdf.PdfLexer;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.StringHelper;

public class PdfObjectParser implements IGenericEnumerator<Object> {
    /**
     * Result of the latest hasNext; next only returns it and never reads input.
     */
    private Object current;
    private final PdfTokenSource source;
    /**
     * Look-ahead space for isContentStreamData, reused by every call instead of being allocated
     * each time.
     */
    private final byte[] buffer = new byte[10];

    @Override
    public final Object next() {
        return current;
    }

    private void setCurrent(Object current) {
        this.current = current;
    }

    public PdfObjectParser(PdfTokenSource source) {
        this.source = source;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean hasNext() {
        // At end of input current becomes null and the enumeration stops.
        source.lexer().skipWhitespace();
        if (source.lexer().isAtEnd()) {
            setCurrent(null);
            return false;
        }
        char nextChar = source.lexer().peekChar();
        switch (nextChar) {
            // The empty blocks fall through, so every sign, dot and digit reaches parseNumber.
            case '+':
            {
            }
            case '-':
            {
            }
            case '.':
            {
            }
            case '0':
            {
            }
            case '1':
            {
            }
            case '2':
            {
            }
            case '3':
            {
            }
            case '4':
            {
            }
            case '5':
            {
            }
            case '6':
            {
            }
            case '7':
            {
            }
            case '8':
            {
            }
            case '9':
            {
                setCurrent(parseNumber(nextChar));
            }
            break;

            case '/':
            {
                setCurrent(source.lexer().readName());
            }
            break;

            case '[':
            {
                setCurrent(parseArray());
            }
            break;

            // A stray ']' outside any array is consumed and reported as the null object, so
            // enumeration goes on past it.
            case ']':
            {
                source.lexer().readByte(); // skip ']'
                setCurrent(CosObject.nullObject());
            }
            break;

            case '<':
            {
                // Only the second byte tells a dictionary from a string; both parseDictionary and
                // readLiteralString then start reading at the first '<'.
                source.lexer().readByte(); // skip '<'
                nextChar = source.lexer().peekChar();
                source.lexer().unreadByte(); // restore '<'
                if (nextChar == '<') {
                    setCurrent(parseDictionary());
                } else {
                    setCurrent(source.lexer().readLiteralString());
                }
            }
            break;

            case 't':
            {
                // The token is compared with true; any other token read here is interned as an
                // operator.
                String token = source.lexer().readTokenUpTo(4); // "true".length()
                if ("true".equals(token)) {
                    setCurrent(CosBoolean.trueValue());
                } else {
                    setCurrent(PdfOperator.intern(token));
                }
            }
            break;

            case 'f':
            {
                // For example a lone f is not false and so becomes the operator f.
                String token = source.lexer().readTokenUpTo(5); // "false".length()
                if ("false".equals(token)) {
                    setCurrent(CosBoolean.falseValue());
                } else {
                    setCurrent(PdfOperator.intern(token));
                }
            }
            break;

            case 'n':
            {
                // Reads the whole token, so null becomes the null object and anything else, such
                // as n, an operator.
                String token = source.lexer().readToken();
                if ("null".equals(token)) {
                    setCurrent(CosObject.nullObject());
                } else {
                    setCurrent(PdfOperator.intern(token));
                }
            }
            break;

            case '(':
            {
                setCurrent(source.lexer().readLiteralString());
            }
            break;

            case 'R':
            {
                // Here a bare R becomes an IndirectReference built with null and is not combined
                // with earlier numbers; other R tokens become operators.
                String r = source.lexer().readToken();
                if ("R".equals(r)) {
                    setCurrent(new IndirectReference(null));
                }
                else {
                    setCurrent(PdfOperator.intern(r));
                }
            }
            break;

            // Every token starting with B goes to parseInlineImage, which handles BI specially and
            // interns others, such as BT, as operators.
            case 'B':
                setCurrent(parseInlineImage());
                break;

            case 'I':
                setCurrent(parseImageData());
                break;

            default:
            {
                // A blank or empty keyword, e.g. when readKeyword stops on its first byte, becomes
                // the null object rather than ending the enumeration.
                String token = readKeyword();
                if (StringHelper.trim(token).length() > 0) {
                    setCurrent(PdfOperator.intern(token));
                } else {
                    setCurrent(CosObject.nullObject());
                }
            }
            break;
        }

        // False is returned whenever a branch yields null, not only at end of input.
        if (next() == null) {
            return false;
        }
        return true;
    }

    private Object parseNumber(char nextChar) {
        CharBuffer text = new CharBuffer();
        text.append(nextChar);
        source.lexer().readByte(); // consume start symbol
        // A doubled minus is collapsed: "--5" is read as "-5".
        if (nextChar == '-' && source.lexer().peekChar() == nextChar) {
            source.lexer().readByte(); // skip next '-'
        }

        // dot allows one decimal point after the first character; a leading '.' has already used
        // it.
        boolean dot = nextChar != '.';
        while (true) {
            char tmp = source.lexer().peekChar();
            // Minus signs inside the number are consumed but not kept, so "12-3" gives "123". A
            // second '.' ends the number: "1.2.3" yields 1.2 and leaves ".3" for the next call.
            if (CharHelper.isDigit(tmp) || (dot && tmp == '.') || tmp == '-') {
                if (tmp != '-') {
                    text.append(tmp);
                }
                source.lexer().readByte();
                if (dot && tmp == '.') {
                    dot = false;
                }
                continue;
            }
            break;
        }
        // Unlike parseNumeric, no exponent is read: an 'e' ends the loop.
        return CosNumber.parse(text.toString());
    }

    private Object parseInlineImage() {
        // hasNext only peeked the first byte, so the whole token, e.g. BI or BT, is read here.
        String key = source.lexer().readToken();
        PdfOperator str = PdfOperator.intern(key);
        if ("BI".equals(key)) {
            CosDictionary d = new CosDictionary();
            str.setOperandTypes(d);
            Object name = null;
            // Reads key/value pairs by calling hasNext recursively until something other than a
            // name appears. For a complete image that is the ID operator from parseImageData,
            // which carries the raw bytes. Each value is cast to CosObject.
            while (TypeHelper.isInstance((name = hasNext() ? next() : null), CosName.class)) {
                Object obj = hasNext() ? next() : null;
                d.set((CosName) name, (CosObject) obj);
            }
            // The image bytes move from the ID operator to the BI operator, so the caller gets
            // dictionary and data in one result.
            if (TypeHelper.isInstance(name, PdfOperator.class)) {
                PdfOperator op = (PdfOperator) name;
                str.setData(op.getData());
            }
        }
        return str;
    }

    private Object parseImageData() {
        // Reads two raw bytes, the first of which hasNext only peeked.
        String key = StringHelper.concat(new Object[]{CharHelper.toString((char) source.lexer().readByte()),
            Character.valueOf((char) source.lexer().readByte())});
        if ("ID".equals(key)) {
            MemoryStream memoryStream = new MemoryStream();
            // One whitespace byte after ID separates the operator from the data and is not stored.
            if (PdfLexer.isWhitespace(source.lexer().peekChar())) {
                source.lexer().readByte();
            }

            // Sliding window: prev2 and prev1 are the last two bytes read and next is the peeked
            // one. Only prev2 is written each step, so when the loop stops on EI followed by a
            // space or newline, those two letters are consumed but not stored.
            int prev2 = source.lexer().readByte();
            int prev1 = source.lexer().readByte();
            char next = source.lexer().peekChar();
            for (;;) {
                if (prev2 == 'E' && prev1 == 'I' && PdfLexer.isSpaceOrNewline(next)) {
                    // EI inside the data counts as the end only when the bytes after it pass the
                    // content-stream test.
                    if (isContentStreamData(source.lexer())) {
                        break;
                    }
                }
                if (source.lexer().isAtEnd()) {
                    break;
                }
                memoryStream.writeByte((byte) prev2);
                prev2 = prev1;
                prev1 = source.lexer().readByte();
                next = source.lexer().peekChar();
            }
            // The interned ID operator receives the collected bytes through setData.
            PdfOperator id = PdfOperator.intern("ID");
            id.setData(memoryStream.toArray());
            return id;
        } else {
            throw new IOException(
                StringHelper.format("Expected operator is 'ID', but actual='{0}' at stream position {1}",
                    new Object[]{key, Long.valueOf(source.lexer().getPosition())}));
        }
    }

    private String readKeyword() {
        source.lexer().skipWhitespace();
        CharBuffer buf = new CharBuffer(4);
        int code = source.lexer().peekByte();
        // Stops at end of input, whitespace, a delimiter that opens another object, or a digit, so
        // an operator is split from a number that follows it.
        while (code != -1 && !PdfLexer.isWhitespace(code) &&
            !PdfLexer.isCloseBracket(code) && code != '[' && code != '<' &&
            code != '(' && code != '/' && !(code >= '0' && code <= '9')) {
            char c = (char) source.lexer().readByte();
            code = source.lexer().peekByte();
            buf.append(c);

            // Keeps d0 and d1 whole although they contain a digit. The byte after the digit is
            // read with readByte, not peeked, so for "d0 " the space is consumed and then ends the
            // loop.
            if ((c == 'd') && (code == '0' || code == '1')) {
                buf.append((char) source.lexer().readByte());
                code = source.lexer().readByte();
            }
        }
        return buf.toString();
    }

    private boolean isContentStreamData(PdfLexer lexer) {
        // Reads up to ten bytes after EI, starting at the space or newline that followed it.
        int length = lexer.readBytes(buffer);
        boolean result = true;
        int firstNotNull = -1;
        int spaceAfterFirst = -1;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                byte c = buffer[i];
                // Every byte must be NUL, tab, LF, CR or 32 and above; any other control byte
                // makes the result false and stops the scan.
                if ((c & 0xFF) == 0 || (c & 0xFF) == 9 || (c & 0xFF) == 10 ||
                    (c & 0xFF) == 13 || (c & 0xFF) >= 32) {
                    // firstNotNull marks the first byte that is not NUL, tab, space, LF or CR, and
                    // spaceAfterFirst marks the first such whitespace after it, bounding the first
                    // word.
                    if (firstNotNull == -1 && c != 0 && c != 9 && c != 32 && c != 10 && c != 13) {
                        firstNotNull = i;
                    } else if (firstNotNull != -1 && spaceAfterFirst == -1 && (c == 0 || c == 9 || c == 32 || c == 10 || c == 13)) {
                        spaceAfterFirst = i;
                    }
                } else {
                    result = false;
                    break;
                }
            }

            if (spaceAfterFirst != -1 && firstNotNull != -1) {
                String operator = StringHelper.substring(CharsetInfo.getInstance().getString(buffer), firstNotNull,
                    spaceAfterFirst - firstNotNull);
                // The first word must be Q, EMC or S. E.g. " Q\nBT" gives firstNotNull 1 and
                // spaceAfterFirst 2, so the word is Q and the result stays true.
                if (!"Q".equals(operator) && !"EMC".equals(operator) && !"S".equals(operator)) {
                    result = false;
                }
            }

            // With a full buffer and no whitespace after the word, the word runs to the buffer's
            // end and may be at most three bytes long; with fewer than ten bytes such a word is
            // not checked.
            if(length == 10) {
                if(firstNotNull != -1 && spaceAfterFirst == -1) {
                    spaceAfterFirst = 10;
                }

                if(spaceAfterFirst != -1 && firstNotNull != -1 && spaceAfterFirst - firstNotNull > 3) {
                    result = false;
                }
            }

            //restore stream
            lexer.unreadBytes(length);
        }
        // When nothing could be read, the result is true.
        return result;
    }

    private CosDictionary parseDictionary() {
        Assert.require((char) source.lexer().readByte() == '<', "Dictionary should start from <<");
        Assert.require((char) source.lexer().readByte() == '<', "Dictionary should start from <<");
        source.lexer().skipWhitespace();
        CosDictionary obj = new CosDictionary();
        boolean dictionaryEnded = false;
        while (!dictionaryEnded) {
            source.lexer().skipWhitespace();
            char ch = source.lexer().peekChar();
            // '>' ends the loop without being consumed; both '>' bytes are checked after it.
            if (ch == '>') {
                dictionaryEnded = true;
                continue;
            }
            if (ch == '/') {
                parseDictionaryEntry(obj);
                continue;
            }
            // Any other byte starts a scan for endstream or endobj; reaching one of them or end of
            // input returns the dictionary without reading '>>'.
            if (isDictionaryEnd()) {
                return obj;
            }
        }
        Assert.require((char) source.lexer().readByte() == '>');
        Assert.require((char) source.lexer().readByte() == '>');
        return obj;
    }

    private boolean isDictionaryEnd() {
        int c = source.lexer().readByte();
        // Skips bytes until '/', '>' or end of input, looking for end followed by stream or obj.
        while (c != -1 && c != '/' && c != '>') {
            if (c != 'e') {
                c = source.lexer().readByte();
                continue;
            }

            c = source.lexer().readByte();
            if (c != 'n') {
                c = source.lexer().readByte();
                continue;
            }

            c = source.lexer().readByte();
            if (c != 'd') {
                c = source.lexer().readByte();
                continue;
            }

            c = source.lexer().readByte();
            // afterEnd keeps the byte after end, because the stream test below overwrites c while
            // it matches.
            final int afterEnd = c;
            //check for stream
            boolean stream = c == 's'
                && (c = source.lexer().readByte()) == 't'
                && (c = source.lexer().readByte()) == 'r'
                && (c = source.lexer().readByte()) == 'e'
                && (c = source.lexer().readByte()) == 'a'
                && (c = source.lexer().readByte()) == 'm'
            ;

            //check for object end. obj instead of stream
            boolean obj = stream == false
                && afterEnd == 'o'
                && (c = source.lexer().readByte()) == 'b'
                && (c = source.lexer().readByte()) == 'j'
            ;

            if (stream || obj) {
                return true;
            }
            c = source.lexer().readByte();
        }

        // End of input also counts as the end of the dictionary.
        if (c == -1) {
            return true;
        }

        // Pushes back the '/' or '>' that stopped the scan so parseDictionary sees it next.
        source.lexer().unreadByte();
        return false;
    }

    private void parseDictionaryEntry(CosDictionary result) {
        CosName name = source.lexer().readName();
        CosObject value = parseObjectOrReference();
        source.lexer().skipWhitespace();
        // Accepts a def keyword after the value; any other token starting with d is undone by
        // moving the position back by its length.
        if (source.lexer().peekChar() == 'd') {
            String maybeDef = source.lexer().readToken();
            if (maybeDef == null || "def".equals(maybeDef)) {
                source.lexer().skipWhitespace();
            } else {
                source.lexer().setPosition(source.lexer().getPosition() - maybeDef.length());
            }
        }
        // A null value, e.g. from an unknown keyword that parseObject consumed, is not stored, so
        // that key is left out.
        if (value != null) {
            result.put(name, value);
        }
    }

    private CosObject parseObjectOrReference() {
        CosObject objectOrRef = parseObject();
        source.lexer().skipWhitespace();
        char ch = source.lexer().peekChar();
        // A digit after the first value means an indirect reference. "12 0 R" reads 12 and 0,
        // requires R and returns the cached reference for object 12, generation 0; both values are
        // cast to CosNumber.
        if (ch >= '0' && ch <= '9') {
            CosObject generationNumber = parseObject();
            source.lexer().skipWhitespace();
            Assert.require((char) source.lexer().readByte() == 'R');
            return getIndirectReference(((CosNumber) objectOrRef).value(),
                ((CosNumber) generationNumber).value());
        } else {
            return objectOrRef;
        }
    }

    private CosObject parseObject() {
        CosObject obj = null;
        source.lexer().skipWhitespace();
        char ch = source.lexer().peekChar();
        if (ch == -1) {
            return null;
        }
        switch (ch) {
            case '/': {
                obj = source.lexer().readName();
                break;
            }

            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '-':
            case '+':
            case '.': {
                obj = parseNumeric();
                break;
            }

            case '[': {
                obj = parseArray();
                break;
            }

            // Only the exact keyword passes; anything else fails the assertion, and the true case
            // below works the same way.
            case 'f': {
                String text = source.lexer().readTokenUpTo(5);
                if ("false".equals(text)) {
                    obj = CosBoolean.falseValue();
                }
                Assert.require("false".equals(text));
                break;
            }

            case 't': {
                String text = source.lexer().readTokenUpTo(4);
                if ("true".equals(text)) {
                    obj = CosBoolean.trueValue();
                }
                Assert.require("true".equals(text));
                break;
            }

            case 'n': {
                Assert.require("null".equals(source.lexer().readToken()), "'nul' string is expected");
                obj = CosObject.nullObject();
                break;
            }

            // Consumes the R and returns a reference without numbers; parseArray replaces it using
            // the two numbers before it.
            case 'R': {
                source.lexer().readByte();
                obj = new IndirectReference(null);
                break;
            }

            case '(': {
                obj = source.lexer().readLiteralString();
                break;
            }

            // Reads the first '<', peeks the second and pushes the first back, so both branches
            // start at the first '<'.
            case '<':
                ch = (char) source.lexer().readByte();
                ch = source.lexer().peekChar();
                source.lexer().unreadByte();

                if (ch == '<') {
                    obj = parseDictionary();
                    source.lexer().skipWhitespace();
                } else {
                    obj = source.lexer().readLiteralString();
                }
                break;

            // Returns null without consuming input.
            case '\uffff': {
                return null;
            }

            default: {
                if (CharHelper.isDigit(ch) || ch == '-' || ch == '+' || ch == '.') {
                    obj = parseNumeric();
                } else {
                    // An unknown keyword is consumed and yields null. endobj and endstream are put
                    // back by restoring the position, so parseArray can see them with peekToken
                    // and stop.
                    long position = source.lexer().getPosition();
                    String tempString = source.lexer().readToken();
                    Assert.require(!StringHelper.isNullOrEmpty(tempString), "Unknown dir object ");
                    if ("endobj".equals(tempString) || "endstream".equals(tempString)) {
                        source.lexer().setPosition(position);
                    }
                }
                break;
            }
        }
        return obj;
    }

    private CosArray parseArray() {
        char ch = (char) source.lexer().readByte();
        Assert.require(ch == '[', StringHelper.format("expected='[' actual='{0}'", new Object[]{Character.valueOf(ch)}));

        CosArray startArray = new CosArray();
        source.lexer().skipWhitespace();
        // Loops until ']' or a NUL char.
        while ((ch = source.lexer().peekChar()) > 0 && ch != ']') {
            CosObject obj = parseObject();
            // R takes the two numbers before it: "[5 0 R 7]" adds 5 and 0, then R removes 0 as
            // generation and 5 as object number, adds the reference for 5 0, then adds 7.
            if (TypeHelper.isInstance(obj, IndirectReference.class)) {
                CosObject lastObj = startArray.size() > 0 ? startArray.get(startArray.size() - 1) : null;
                if (TypeHelper.isInstance(lastObj, CosNumber.class)) {
                    CosNumber genNum = TypeHelper.asType(lastObj, CosNumber.class);
                    startArray.removeAt(startArray.size() - 1);
                    CosObject prevLast = startArray.size() > 0 ? startArray.get(startArray.size() - 1) : null;
                    if (TypeHelper.isInstance(prevLast, CosNumber.class)) {
                        CosNumber objNum = TypeHelper.asType(prevLast, CosNumber.class);
                        startArray.removeAt(startArray.size() - 1);
                        obj = getIndirectReference(objNum.value(), genNum.value());
                    } else {
                        // With fewer than two numbers before R, e.g. "[0 R]", any number taken off
                        // is not put back and nothing is added, so that array ends up empty.
                        obj = null;
                    }
                } else {
                    obj = null;
                }
            }
            if (obj != null) {
                startArray.add(obj);
            } else {
                // A null element is dropped. The array is returned early, without its ']', at end
                // of input or when endobj or endstream comes next.
                if (source.lexer().isAtEnd()) {
                    return startArray;
                }
                String str = source.lexer().peekToken();
                if ("endobj".equals(str) || "endstream".equals(str)) {
                    return startArray;
                }
            }
            source.lexer().skipWhitespace();
        }

        source.lexer().readByte(); // skip ']'
        source.lexer().skipWhitespace();
        return startArray;
    }

    private IndirectReference getIndirectReference(long objectNumber, int generationNumber) {
        ObjectReference key = new ObjectReference(objectNumber, generationNumber);
        // Looks the pair up in source.cache() and stores a new reference on a miss, so later
        // lookups of the same pair return that instance.
        if (source.cache().containsKey(key)) {
            return (IndirectReference) source.cache().get_Item(key);
        }

        IndirectReference result = new IndirectReference(objectNumber,
            generationNumber);
        source.cache().addItem(key, result);
        return result;
    }

    private CosNumber parseNumeric() {
        CharBuffer strBuf = new CharBuffer();
        char ch = (char) source.lexer().readByte();
        // Accepts digits, signs, '.', 'E' and 'e', so "1.5e3" and "-2" are read whole.
        while (CharHelper.isDigit(ch) || ch == '-' || ch == '+' || ch == '.' || ch == 'E' || ch == 'e') {
            strBuf.append(ch);
            ch = (char) source.lexer().readByte();
        }

        // The byte that ended the number is pushed back so the next parse starts on it.
        if (ch != -1) {
            source.lexer().unreadByte();
        }
        return CosNumber.parse(strBuf.toString());
    }

    @Override
    public final void reset() {
        // Rewinding is not supported; parsing only moves forward through the lexer.
        throw new NotSupportedException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
