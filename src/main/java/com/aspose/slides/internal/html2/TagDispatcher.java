/*
 * Routes a tag name to one of 52 letter-specific handlers by its first character and reports
 * whether that handler produced a result. dispatchTag wraps the tag in a CharReader, consumes the
 * first character itself, and passes the same reader on, so each handler continues from the second
 * character. The result travels through a one-element char[][] out-parameter that dispatchTag
 * clears before dispatch and tests afterwards.
 */
package com.aspose.slides.internal.html2;

/**
 * Dispatches a tag name to a handler chosen by its first character (A-Z, a-z).
 */
public final class TagDispatcher {

    // --- Internal char reader returning int (-1 = end) ---
    public static class CharReader {
        /**
         * Characters of the tag, read once front to back with no way to rewind.
         */
        private char[] chars;
        /**
         * Index of the next character to return; only read advances it.
         */
        private int position;
        /**
         * Cached array length, 0 when toCharArray yields null, which keeps read from indexing a
         * null array.
         */
        private int length;

        public CharReader(String tag) {
            this.chars = com.aspose.slides.ms.System.Strings.toCharArray(tag);
            this.position = 0;
            this.length = chars != null ? chars.length : 0;
        }

        /**
         * Returns the next character as a non-negative int, or -1 once all characters are
         * consumed, and -1 on every later call. -1 lies outside the char range 0..65535, so it
         * cannot be mistaken for a real character.
         */
        public final int read() {
            if (position >= length) return -1;
            char c = chars[position];
            position++;
            return (int) c;
        }
    }

    /**
     * result must be non-null with at least one slot, or the first line throws. result[0] is
     * cleared first, so a value left from an earlier call cannot make this return true. Returns
     * true only when the chosen handler stored a non-null array in result[0].
     */
    public static boolean dispatchTag(String tag, char[][] result) {
        result[0] = null;
        CharReader reader = new CharReader(tag);
        // The first character is consumed here rather than by the handler. An empty or
        // null-converted tag gives -1 and falls to default.
        int ch = reader.read();

        // Case values are UTF-16 codes: 65-90 are 'A'-'Z' and 97-122 are 'a'-'z'. Matching is
        // therefore case-sensitive, so 'Div' and 'div' go to different handlers. For example, a
        // tag starting with 'b' (98) goes to CharCaseHandlerLowerB.
        switch (ch) {
            case 65: com.aspose.slides.internal.html2.CharCaseHandlerA.handle(reader, result); break;
            case 66: com.aspose.slides.internal.html2.CharCaseHandlerB.handle(reader, result); break;
            case 67: com.aspose.slides.internal.html2.CharCaseHandlerC.handle(reader, result); break;
            case 68: com.aspose.slides.internal.html2.CharCaseHandlerD.handle(reader, result); break;
            case 69: com.aspose.slides.internal.html2.CharCaseHandlerE.handle(reader, result); break;
            case 70: com.aspose.slides.internal.html2.CharCaseHandlerF.handle(reader, result); break;
            case 71: com.aspose.slides.internal.html2.CharCaseHandlerG.handle(reader, result); break;
            case 72: com.aspose.slides.internal.html2.CharCaseHandlerH.handle(reader, result); break;
            case 73: com.aspose.slides.internal.html2.CharCaseHandlerI.handle(reader, result); break;
            case 74: com.aspose.slides.internal.html2.CharCaseHandlerJ.handle(reader, result); break;
            case 75: com.aspose.slides.internal.html2.CharCaseHandlerK.handle(reader, result); break;
            case 76: com.aspose.slides.internal.html2.CharCaseHandlerL.handle(reader, result); break;
            case 77: com.aspose.slides.internal.html2.CharCaseHandlerM.handle(reader, result); break;
            case 78: com.aspose.slides.internal.html2.CharCaseHandlerN.handle(reader, result); break;
            case 79: com.aspose.slides.internal.html2.CharCaseHandlerO.handle(reader, result); break;
            case 80: com.aspose.slides.internal.html2.CharCaseHandlerP.handle(reader, result); break;
            case 81: com.aspose.slides.internal.html2.CharCaseHandlerQ.handle(reader, result); break;
            case 82: com.aspose.slides.internal.html2.CharCaseHandlerR.handle(reader, result); break;
            case 83: com.aspose.slides.internal.html2.CharCaseHandlerS.handle(reader, result); break;
            case 84: com.aspose.slides.internal.html2.CharCaseHandlerT.handle(reader, result); break;
            case 85: com.aspose.slides.internal.html2.CharCaseHandlerU.handle(reader, result); break;
            case 86: com.aspose.slides.internal.html2.CharCaseHandlerV.handle(reader, result); break;
            case 87: com.aspose.slides.internal.html2.CharCaseHandlerW.handle(reader, result); break;
            case 88: com.aspose.slides.internal.html2.CharCaseHandlerX.handle(reader, result); break;
            case 89: com.aspose.slides.internal.html2.CharCaseHandlerY.handle(reader, result); break;
            case 90: com.aspose.slides.internal.html2.CharCaseHandlerZ.handle(reader, result); break;
            case 97: com.aspose.slides.internal.html2.CharCaseHandlerLowerA.handle(reader, result); break;
            case 98: com.aspose.slides.internal.html2.CharCaseHandlerLowerB.handle(reader, result); break;
            case 99: com.aspose.slides.internal.html2.CharCaseHandlerLowerC.handle(reader, result); break;
            case 100: com.aspose.slides.internal.html2.CharCaseHandlerLowerD.handle(reader, result); break;
            case 101: com.aspose.slides.internal.html2.CharCaseHandlerLowerE.handle(reader, result); break;
            case 102: com.aspose.slides.internal.html2.CharCaseHandlerLowerF.handle(reader, result); break;
            case 103: com.aspose.slides.internal.html2.CharCaseHandlerLowerG.handle(reader, result); break;
            case 104: com.aspose.slides.internal.html2.CharCaseHandlerLowerH.handle(reader, result); break;
            case 105: com.aspose.slides.internal.html2.CharCaseHandlerLowerI.handle(reader, result); break;
            case 106: com.aspose.slides.internal.html2.CharCaseHandlerLowerJ.handle(reader, result); break;
            case 107: com.aspose.slides.internal.html2.CharCaseHandlerLowerK.handle(reader, result); break;
            case 108: com.aspose.slides.internal.html2.CharCaseHandlerLowerL.handle(reader, result); break;
            case 109: com.aspose.slides.internal.html2.CharCaseHandlerLowerM.handle(reader, result); break;
            case 110: com.aspose.slides.internal.html2.CharCaseHandlerLowerN.handle(reader, result); break;
            case 111: com.aspose.slides.internal.html2.CharCaseHandlerLowerO.handle(reader, result); break;
            case 112: com.aspose.slides.internal.html2.CharCaseHandlerLowerP.handle(reader, result); break;
            case 113: com.aspose.slides.internal.html2.CharCaseHandlerLowerQ.handle(reader, result); break;
            case 114: com.aspose.slides.internal.html2.CharCaseHandlerLowerR.handle(reader, result); break;
            case 115: com.aspose.slides.internal.html2.CharCaseHandlerLowerS.handle(reader, result); break;
            case 116: com.aspose.slides.internal.html2.CharCaseHandlerLowerT.handle(reader, result); break;
            case 117: com.aspose.slides.internal.html2.CharCaseHandlerLowerU.handle(reader, result); break;
            case 118: com.aspose.slides.internal.html2.CharCaseHandlerLowerV.handle(reader, result); break;
            case 119: com.aspose.slides.internal.html2.CharCaseHandlerLowerW.handle(reader, result); break;
            case 120: com.aspose.slides.internal.html2.CharCaseHandlerLowerX.handle(reader, result); break;
            case 121: com.aspose.slides.internal.html2.CharCaseHandlerLowerY.handle(reader, result); break;
            case 122: com.aspose.slides.internal.html2.CharCaseHandlerLowerZ.handle(reader, result); break;
            // Digits, symbols, non-ASCII letters and end of input all land here; result[0] stays
            // null, so the method returns false.
            default:
                break;
        }

        return result[0] != null;
    }
}
