package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.common.StringToken;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Tokenizer for the SVG transform attribute.
 */
class SvgTransformParser {
    /**
     * Token stream source. reader is wrapped once more when a byte order mark is found at the
     * start.
     */
    CharStream reader;
    private Token currentToken;
    /**
     * Holds a char code, or 65536 once the input is exhausted. 65536 lies above the char range, so
     * it cannot clash with real text.
     */
    private int currentChar;
    private int currentPosition;
    private int columnOffset;
    private int column;
    private int line;
    /**
     * Number of '\n' characters that advance() hands back before it reads from the stream again.
     */
    private int pendingNewlines;
    /**
     * Maps a token's first character to a branch in readToken(). Only digits, '-', 'r', 's', 't',
     * '(', ')', ',' and the end marker are listed. Any other first character falls to class 0 and
     * becomes a one-character token of kind 10.
     */
    private static final Dictionary<Integer, Integer> charClassMap = new Dictionary<Integer, Integer>(128);
    private Token headToken;
    private Token tailToken;
    /**
     * Starts at 128 chars and doubles in appendChar(), so a token of any length fits.
     */
    private char[] textBuffer = new char[128];
    private int textLength;

    /**
     * Initializes a new instance of the {@link SvgTransformParser} class.
     *
     * @param text The text to tokenize.
     */
    public SvgTransformParser(String text) {
        reader = new CharStream(new com.aspose.slides.internal.io.MemoryStream(CharsetInfo.getDefault().getBytes(text)), false);
        initialize();
    }

    /// Initializes the input string.

    private void initialize() {
        // Counters start one before the first character, so the advance() below lands on column 1,
        // offset 0.
        currentPosition = -1;
        line = 1;
        column = 0;
        columnOffset = -1;
        pendingNewlines = 0;
        advance();

        // A leading 0xEF must begin the sequence EF BB BF. Any other two following values throw a
        // ParseException that shows both in hex.
        if (currentChar == 0xEF) {
            advance();
            int byte1 = currentChar;
            advance();
            int byte2 = currentChar;

            if (byte1 != 0xBB || byte2 != 0xBF) {
                throw new ParseException(StringHelper.format("illegal byte order mark: EF {0,2:X} {1,2:X}",
                        new Object[]{Integer.valueOf(byte1), Integer.valueOf(byte2)}));
            }

            // The column counters are reset so that the first character after the mark is again
            // column 1, offset 0.
            reader = new BomSkippingStream(reader);
            column = 0;
            columnOffset = -1;
            advance();
        }

        // headToken starts as an empty sentinel, and tailToken starts on the same object.
        // nextToken() returns tokens linked after it before it scans new ones.
        headToken = new Token();
        tailToken = headToken;
    }

    /// Advances to the next character.

    private void advance() {
        // Take a pending newline or read the next character
        if (pendingNewlines > 0) {
            // Replays a newline counted earlier without touching the stream, so position, column
            // and offset keep their values.
            currentChar = '\n';
            pendingNewlines--;
        } else {
            currentPosition = reader.getPosition();
            currentChar = reader.read();
            column++;
            columnOffset++;

            // A lone '\r' is read as '\n'. In "\r\n" the '\r' is kept and only the following '\n'
            // bumps the line, so the pair counts as one line break.
            if (currentChar == '\r' && reader.peek() != '\n') {
                currentChar = '\n';
            }

            if (currentChar == '\n') {
                line++;
                column = 0;
            }
        }
    }

    /// Appends the symbol to the buffer.

    private void appendChar() {
        // Grow the buffer if necessary
        if (textLength >= textBuffer.length) {
            // Doubling keeps appends cheap on average: 128 becomes 256, then 512.
            char[] temp = new char[2 * textBuffer.length];
            System.arraycopy(textBuffer, 0, temp, 0, textBuffer.length);
            textBuffer = temp;
        }

        // 65536 marks the end of the input
        if (currentChar != 65536) {
            // Append the character to the buffer and do lookahead
            textBuffer[textLength++] = (char) currentChar;
            // After this call currentChar already holds the next character, and every scan step
            // tests that lookahead. At the end marker nothing is appended and nothing is read, so
            // later calls keep seeing 65536.
            advance();
        }
    }

    /// Skips the single-line comment.

    /**
     * @return A value indicating whether it was really a comment.
     */
    private boolean skipLineComment() {
        int nestLevel = 1;
        int tempPosition = currentPosition;
        int tempLine = line;
        int tempColumn = column;
        int tempOffset = columnOffset;
        advance();

        // The first '\n' ends the comment. If the input ends first, false is returned and
        // readToken() goes on with the end marker, so "; note" with no line break yields a kind 0
        // token.
        while (true) {
            if (currentChar == '\n') {
                nestLevel--;

                if (nestLevel == 0) {
                    break;
                }

                advance();
            } else if (currentChar == 65536) {
                return false;
            } else {
                advance();
            }
        }

        // The loop stops at the first line break, so this is 1. advance() then takes that pending
        // '\n', which leaves currentChar on '\n' without reading the stream.
        pendingNewlines = line - tempLine;
        advance();
        return true;
    }

    /// Reads the next token from the input stream.

    private Token readToken() {
        // Skip the whitespace
        while (currentChar == 0x20 || ((currentChar >= '\t') && (currentChar <= '\n')) || (currentChar == '\r')) {
            advance();
        }

        // Check the single-line comment
        if (currentChar == ';') {
            // ';' starts a comment that runs to the end of the line. Scanning restarts after it,
            // so a comment and its surrounding whitespace never produce a token.
            if (skipLineComment()) {
                return readToken();
            }
        }

        // Create a new token instance
        int lexicalState = 10;
        // The token records the state before its first character is consumed. Its position, line,
        // column and offset therefore point at its start, not at the lookahead.
        int tokenPosition = currentPosition;
        currentToken = new Token();
        currentToken.position = currentPosition;
        currentToken.column = column;
        currentToken.line = line;
        currentToken.offset = columnOffset;

        // Look up the class of the first character
        int charClass;
        if (charClassMap.containsKey(currentChar)) {
            charClass = charClassMap.get_Item(currentChar).intValue();
        } else {
            charClass = 0;
        }

        // The first character is consumed before dispatch, so each branch starts on the second
        // character. For "rotate", class 7 first expects 'o'. At the end marker nothing is
        // appended, and the text stays empty.
        textLength = 0;
        appendChar();

        // Resulting kinds: 0 end of input, 1 number or name, 2 rotate, 3 scale, 4 skewX, 5 skewY,
        // 6 translate, 7 '(', 8 ')', 9 ',', 10 anything else.
        switch (charClass) {
            // The stream does not move at the end, so every later call returns kind 0 again.
            case -1:
                currentToken.kind = 0;
                break;
            case 0:
                finishToken(lexicalState, tokenPosition, currentToken);
                break;
            case 1:
                scanName(lexicalState, tokenPosition, currentToken);
                break;
            case 2:
                scanSign(lexicalState, tokenPosition, currentToken);
                break;
            case 3:
                scanIntegerDigits(lexicalState, tokenPosition, currentToken);
                break;
            case 4:
                scanAfterDot(lexicalState, tokenPosition, currentToken);
                break;
            case 5:
                scanNumber(lexicalState, tokenPosition, currentToken);
                break;
            case 6:
                scanFractionDigits(lexicalState, tokenPosition, currentToken);
                break;
            case 7:
                // A keyword token ends right after its last letter. "rotatex" yields "rotate" of
                // kind 2 and then "x" of kind 10.
                matchRotateO(lexicalState, tokenPosition, currentToken);
                break;
            case 8:
                matchRotateT(lexicalState, tokenPosition, currentToken);
                break;
            case 9:
                matchRotateA(lexicalState, tokenPosition, currentToken);
                break;
            case 10:
                matchRotateT2(lexicalState, tokenPosition, currentToken);
                break;
            case 11:
                matchRotateE(lexicalState, tokenPosition, currentToken);
                break;
            case 12:
                finishRotate(lexicalState, tokenPosition, currentToken);
                break;
            case 13:
                matchScaleA(lexicalState, tokenPosition, currentToken);
                break;
            case 14:
                matchScaleL(lexicalState, tokenPosition, currentToken);
                break;
            case 15:
                matchScaleE(lexicalState, tokenPosition, currentToken);
                break;
            case 16:
                finishScale(lexicalState, tokenPosition, currentToken);
                break;
            case 17:
                finishSkewX(lexicalState, tokenPosition, currentToken);
                break;
            case 18:
                finishSkewY(lexicalState, tokenPosition, currentToken);
                break;
            case 19:
                matchTranslateR(lexicalState, tokenPosition, currentToken);
                break;
            case 20:
                matchTranslateA(lexicalState, tokenPosition, currentToken);
                break;
            case 21:
                matchTranslateN(lexicalState, tokenPosition, currentToken);
                break;
            case 22:
                matchTranslateS(lexicalState, tokenPosition, currentToken);
                break;
            case 23:
                matchTranslateL(lexicalState, tokenPosition, currentToken);
                break;
            case 24:
                matchTranslateA2(lexicalState, tokenPosition, currentToken);
                break;
            case 25:
                matchTranslateT(lexicalState, tokenPosition, currentToken);
                break;
            case 26:
                matchTranslateE(lexicalState, tokenPosition, currentToken);
                break;
            case 27:
                finishTranslate(lexicalState, tokenPosition, currentToken);
                break;
            case 28:
                finishLeftParen(lexicalState, tokenPosition, currentToken);
                break;
            case 29:
                finishRightParen(lexicalState, tokenPosition, currentToken);
                break;
            case 30:
                finishComma(lexicalState, tokenPosition, currentToken);
                break;
            case 31:
                scanSkewOrScale(lexicalState, tokenPosition, currentToken);
                break;
            case 32:
                matchSkewE(lexicalState, tokenPosition, currentToken);
                break;
            case 33:
                matchSkewW(lexicalState, tokenPosition, currentToken);
                break;
            case 34:
                matchSkewAxis(lexicalState, tokenPosition, currentToken);
                break;
            default:
                break;
        }

        // Store the string value of the token
        currentToken.text = StringHelper.fromChars(textBuffer, 0, textLength);
        return currentToken;
    }

    /// Finishes the formation of the token.
    private void finishToken(int lexicalState, int startPosition, Token token) {
        if (lexicalState != 10) {
            textLength = startPosition - token.position;
            restoreState();
        }

        // Reached when a keyword match fails or the first character is unlisted. From readToken()
        // the state is 10, so "sca1" yields "sca" of kind 10 and then "1" of kind 1.
        token.kind = lexicalState;
    }

    /// Scans the Name non-terminal.
    private void scanName(int lexicalState, int startPosition, Token token) {
        // After the first character this accepts letters, digits and '-'. An exponent therefore
        // stays in one token: "1e-5" and "10px" are each a single kind 1 token.
        int partialPosition = currentPosition;
        if ((currentChar >= '0' && currentChar <= '9') || (currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z') || (currentChar == '-')) {
            appendChar();
            scanName(1, partialPosition, token);
        } else {
            token.kind = 1;
        }
    }

    /// Scans an integer literal that may have a sign.
    private void scanSign(int lexicalState, int startPosition, Token token) {
        if ((currentChar >= '0' && currentChar <= '9')) {
            appendChar();
            scanIntegerDigits(lexicalState, startPosition, token);
        } else if (currentChar == '-') {
            appendChar();
            scanSign(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Scans the integer part of a numeric literal.
    private void scanIntegerDigits(int lexicalState, int startPosition, Token token) {
        if ((currentChar >= '0' && currentChar <= '9')) {
            appendChar();
            scanIntegerDigits(lexicalState, startPosition, token);
        } else if (currentChar == '.') {
            appendChar();
            scanAfterDot(lexicalState, startPosition, token);
        } else {
            token.kind = 1;
        }
    }

    /// Scans the token after the decimal point.
    private void scanAfterDot(int lexicalState, int startPosition, Token token) {
        // Reached after a '.' in a number. A letter switches to name scanning and a digit to the
        // fraction. Anything else ends the token, so "1." is a complete kind 1 token.
        int partialPosition = currentPosition;
        if ((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z')) {
            appendChar();
            scanName(1, partialPosition, token);
        } else if ((currentChar >= '0' && currentChar <= '9')) {
            appendChar();
            scanFractionDigits(1, partialPosition, token);
        } else {
            token.kind = 1;
        }
    }

    /// Scans the Number non-terminal.
    private void scanNumber(int lexicalState, int startPosition, Token token) {
        // Digits continue the number, and '-' ends it. "10-5" yields "10", and the next token
        // starts at '-'. Only one '.' is taken, so "1.2.3" yields "1.2", then "." of kind 10, then
        // "3".
        int partialPosition = currentPosition;
        if ((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z')) {
            appendChar();
            scanName(1, partialPosition, token);
        } else if ((currentChar >= '0' && currentChar <= '9')) {
            appendChar();
            scanNumber(1, partialPosition, token);
        } else if (currentChar == '.') {
            appendChar();
            scanAfterDot(1, partialPosition, token);
        } else {
            token.kind = 1;
        }
    }

    /// Scans the fraction part of a numeric literal.
    private void scanFractionDigits(int lexicalState, int startPosition, Token token) {
        int partialPosition = currentPosition;
        if ((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z')) {
            appendChar();
            scanName(1, partialPosition, token);
        } else if ((currentChar >= '0' && currentChar <= '9')) {
            appendChar();
            scanFractionDigits(1, partialPosition, token);
        } else {
            token.kind = 1;
        }
    }

    /// Matches partially the next name to the "rotate" pattern at position 2.
    private void matchRotateO(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'o') {
            appendChar();
            matchRotateT(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "rotate" pattern at position 3.
    private void matchRotateT(int lexicalState, int startPosition, Token token) {
        if (currentChar == 't') {
            appendChar();
            matchRotateA(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "rotate" pattern at position 4.
    private void matchRotateA(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'a') {
            appendChar();
            matchRotateT2(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "rotate" pattern at position 5.
    private void matchRotateT2(int lexicalState, int startPosition, Token token) {
        if (currentChar == 't') {
            appendChar();
            matchRotateE(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "rotate" pattern at position 6.
    private void matchRotateE(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'e') {
            appendChar();
            finishRotate(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Finishes a Rotate token.
    private void finishRotate(int lexicalState, int startPosition, Token token) {
        token.kind = 2;
    }

    /// Matches partially the next name to the "scale" pattern at position 3.
    private void matchScaleA(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'a') {
            appendChar();
            matchScaleL(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "scale" pattern at position 4.
    private void matchScaleL(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'l') {
            appendChar();
            matchScaleE(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "scale" pattern at position 5.
    private void matchScaleE(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'e') {
            appendChar();
            finishScale(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Finishes a Scale token.
    private void finishScale(int lexicalState, int startPosition, Token token) {
        token.kind = 3;
    }

    /// Finishes a SkewX token.
    private void finishSkewX(int lexicalState, int startPosition, Token token) {
        token.kind = 4;
    }

    /// Finishes a SkewY token.
    private void finishSkewY(int lexicalState, int startPosition, Token token) {
        token.kind = 5;
    }

    /// Matches partially the next name to the "translate" pattern at position 2.
    private void matchTranslateR(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'r') {
            appendChar();
            matchTranslateA(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 3.
    private void matchTranslateA(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'a') {
            appendChar();
            matchTranslateN(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 4.
    private void matchTranslateN(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'n') {
            appendChar();
            matchTranslateS(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 5.
    private void matchTranslateS(int lexicalState, int startPosition, Token token) {
        if (currentChar == 's') {
            appendChar();
            matchTranslateL(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 6.
    private void matchTranslateL(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'l') {
            appendChar();
            matchTranslateA2(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 7.
    private void matchTranslateA2(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'a') {
            appendChar();
            matchTranslateT(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 8.
    private void matchTranslateT(int lexicalState, int startPosition, Token token) {
        if (currentChar == 't') {
            appendChar();
            matchTranslateE(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "translate" pattern at position 9.
    private void matchTranslateE(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'e') {
            appendChar();
            finishTranslate(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Finishes a Translate token.
    private void finishTranslate(int lexicalState, int startPosition, Token token) {
        token.kind = 6;
    }

    /// Finishes a LeftParen token.
    private void finishLeftParen(int lexicalState, int startPosition, Token token) {
        token.kind = 7;
    }

    /// Finishes a RightParen token.
    private void finishRightParen(int lexicalState, int startPosition, Token token) {
        token.kind = 8;
    }

    /// Finishes a Comma token.
    private void finishComma(int lexicalState, int startPosition, Token token) {
        token.kind = 9;
    }

    /// Disambiguates between "skew" and "scale".
    private void scanSkewOrScale(int lexicalState, int startPosition, Token token) {
        // 's' starts both "scale" and "skew", and the second letter picks the branch. "scale"
        // joins its matcher at the third letter.
        if (currentChar == 'c') {
            appendChar();
            matchScaleA(lexicalState, startPosition, token);
        } else if (currentChar == 'k') {
            appendChar();
            matchSkewE(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "skew" pattern at position 3.
    private void matchSkewE(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'e') {
            appendChar();
            matchSkewW(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches partially the next name to the "skew" pattern at position 4.
    private void matchSkewW(int lexicalState, int startPosition, Token token) {
        if (currentChar == 'w') {
            appendChar();
            matchSkewAxis(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Matches the axis part of the skew transformation.
    private void matchSkewAxis(int lexicalState, int startPosition, Token token) {
        // Only uppercase 'X' or 'Y' completes the keyword. "skewx" stops at "skew", which gets
        // kind 10.
        if (currentChar == 'X') {
            appendChar();
            finishSkewX(lexicalState, startPosition, token);
        } else if (currentChar == 'Y') {
            appendChar();
            finishSkewY(lexicalState, startPosition, token);
        } else {
            finishToken(lexicalState, startPosition, token);
        }
    }

    /// Restores the saved state.
    private void restoreState() {
        reader.seek(currentToken.position);
        advance();
        line = currentToken.line;
        column = currentToken.column;
        columnOffset = currentToken.offset;

        for (int i = 0; i < textLength; i++) {
            advance();
        }
    }

    /// Returns the next token in the stream.

    /**
     * @return The next token in the transform attribute value.
     */
    public final Token nextToken() {
        // Each call first returns a token linked after the head, if there is one. Otherwise it
        // scans a fresh token from the input. tailToken follows the head once a queued token is
        // taken.
        if (headToken.next == null) {
            return readToken();
        }

        headToken = headToken.next;
        tailToken = headToken;
        return headToken;
    }

    static {
        for (int c = '0'; c <= '9'; c++) {
            charClassMap.set_Item(c, 5);
        }

        for (int c = '-'; c <= '-'; c++) {
            charClassMap.set_Item(c, 2);
        }

        // Keyword starts are lowercase only. "Rotate" begins with an unlisted 'R' and yields kind
        // 10 tokens.
        charClassMap.set_Item((int) 'r', 7);
        charClassMap.set_Item((int) 's', 31);
        charClassMap.set_Item((int) 't', 19);
        charClassMap.set_Item((int) '(', 28);
        charClassMap.set_Item((int) ')', 29);
        charClassMap.set_Item((int) ',', 30);
        // The end marker maps to -1, which readToken() reports as kind 0.
        charClassMap.set_Item(65536, -1);
    }

    private static final StringToken emptyToken = new StringToken("");
}
