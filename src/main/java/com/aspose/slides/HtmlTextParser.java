/*
 * Turns HTML-like character input into a flat series of callbacks for a subclass: start tags with
 * their attributes, end tags, plain text, and text routed to onPreservedText. parse runs three
 * steps in order. tokenize cuts the characters into text, start-tag and end-tag tokens, dropping
 * comments, declarations, bracketed sections and processing directives. repairNesting rewrites
 * that list so tags pair up and overlapping inline elements are split. emitTokens then walks the
 * result with a stack of per-element states that decide whether text is reported, how whitespace
 * is treated and whether entities are decoded. Input with no body start tag is wrapped in one and
 * parsed again.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.CaseInsensitiveComparer;
import com.aspose.slides.Collections.CaseInsensitiveHashCodeProvider;
import com.aspose.slides.Collections.Hashtable;
import com.aspose.slides.Collections.IDictionary;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.text.StringAccumulator;
import com.aspose.slides.internal.runtime.ElementKindMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import java.util.Locale;

/**
 * Subclasses implement the three abstract callbacks and may override onPreservedText. The static
 * tables below are filled once in the static block and only read afterwards.
 */
abstract class HtmlTextParser
{
    /**
     * Named references, stored without '&' and ';' and looked up by exact spelling first, then in
     * lower case.
     */
    private static final Hashtable entityMap;
    
    /**
     * Elements with no content. repairNesting gives each of their start tags an immediate end tag
     * and drops any explicit end tag for them. Lookups ignore case because the table comes from
     * newCaseInsensitiveTable.
     */
    private static final Hashtable voidTags;
    
    /**
     * Inline formatting elements. repairNesting closes and reopens them around content they
     * overlap, keeps them open across a non-inline end tag, and removes any that end up with no
     * content.
     */
    private static final Hashtable inlineTags;
    
    /**
     * Maps an element name to the integer kind that emitTokens switches on to set the child
     * state's flags.
     */
    private static final ElementKindMap preservedTags;
    
    /**
     * Elements whose content tokenize takes as one text token up to the matching end tag, without
     * looking for tags inside it.
     */
    private static final Hashtable rawTextTags;
    
    /**
     * Lets the raw-text scan match the closing name regardless of case, so "</SCRIPT>" ends a
     * "script" element.
     */
    private final CaseInsensitiveComparer caseComparer = CaseInsensitiveComparer.getDefaultInvariant();
    
    /**
     * True when the last character decodeEntities wrote in folding mode was a space. It lives on
     * the instance, so a whitespace run split across text tokens, as in "a <b> c", still folds to
     * one space. emitTokens clears it on entering some elements.
     */
    private boolean lastCharWasSpace;
    
    /**
     * Receives each non-empty decoded text run when the current state does not route text to
     * onPreservedText.
     */
    abstract void onText(final String text);
    
    /**
     * Called for each start tag not inside an element that hides its content. attributes maps
     * names as written to decoded values.
     */
    abstract void onStartTag(final String name, final IDictionary attributes);
    
    /**
     * Called for each end tag after repair, including end tags synthesized for void, self-closing
     * and unclosed elements.
     */
    abstract void onEndTag(final String name);
    
    /**
     * Receives text inside elements whose state sets emitText. The default discards it.
     */
    void onPreservedText(final String text) {
    }
    
    /**
     * Runs repairNesting and emitTokens only once tokenize has seen a body start tag. Otherwise
     * the original input is wrapped: "hi" becomes the 15-character "<body>hi</body>" (2 + 6 + 7),
     * and the loop tokenizes again. The wrap is built from chars each time, never from the
     * previous attempt.
     */
    void parse(final char[] chars) {
        char[] source = chars;
        while (true) {
            // One-element array used as an out parameter that tokenize sets.
            final boolean[] hasBody = { false };
            final ArrayList tokens = this.tokenize(source, 0, source.length, hasBody);
            if (hasBody[0]) {
                // Repair runs in place on the token list before any callback fires, so the
                // callbacks see paired tags.
                repairNesting(tokens, source);
                this.emitTokens(tokens, source);
                return;
            }
            // no <body> element found: wrap the input into one and parse again
            source = new char[chars.length + "<body>".length() + "</body>".length()];
            StringHelper.copyChars("<body>", 0, source, 0, "<body>".length());
            DotNetArray.wrap(chars).copyTo(DotNetArray.wrap(source), "<body>".length());
            StringHelper.copyChars("</body>", 0, source, "<body>".length() + chars.length, "</body>".length());
        }
    }
    
    /**
     * Scans chars[start, start+length) once, left to right. It produces TextToken ranges into
     * chars plus StartTagToken and EndTagToken objects. Text is not decoded here; only attribute
     * values are. hasBody[0] becomes true at the first start tag named body.
     */
    private ArrayList tokenize(final char[] chars, final int start, final int length, final boolean[] hasBody) {
        final ArrayList tokens = new ArrayList();
        hasBody[0] = false;
        final int end = start + length;
        int pos = start;
    scan:
        while (pos < end) {
            final int textStart = pos;
            // A text run extends to the next '<' or to the end.
            for (; pos < end && chars[pos] != '<'; pos++) {
            }
            if (textStart < pos) {
                tokens.addItem(new TextToken(textStart, pos));
            }
            if (pos < end && chars[pos] == '<') {
                final int tagStart = pos;
                pos++;
                // Input ending in a bare '<' keeps the '<' as text.
                if (pos >= end) {
                    tokens.addItem(new TextToken(tagStart, pos));
                    break;
                }
                // current holds the character after '<'. previous seeds the two-character end
                // checks below.
                char current = chars[pos++];
                char previous = ' ';
                switch (current) {
                    case '!': {
                        final char next = chars[pos++];
                        if (next == '[') {
                            // skip a bracketed section up to its matching ']'
                            int depth = 1;
                            for (; pos < end && depth > 0; pos++) {
                                if (chars[pos] == '[') {
                                    depth++;
                                }
                                else if (chars[pos] == ']') {
                                    depth--;
                                }
                            }
                            // A '>' right after the closing bracket is consumed as well.
                            if (pos < end && chars[pos] == '>') {
                                pos++;
                            }
                            continue;
                        }
                        // "<!-" followed by anything other than '-' falls through to the
                        // declaration branch.
                        if (next == '-' && chars[pos] == '-') {
                            // skip a comment up to "--"
                            char commentChar = chars[pos++];
                            // Stops once the last two characters read are both '-'. "<!--a-->"
                            // stops with pos on '>'. previous starts as a space, so the opening
                            // dashes alone never end the comment, though "<!--->" does.
                            for (; pos < end && (commentChar != '-' || previous != '-'); previous = commentChar, commentChar = chars[pos++]) {
                            }
                            // Steps over the character after "--", which is the '>' in well-formed
                            // input.
                            if (pos < end) {
                                pos++;
                            }
                        }
                        else {
                            // skip a declaration such as a document type up to '>'
                            for (; pos < end && chars[pos] != '>'; pos++) {
                            }
                            if (pos < end) {
                                pos++;
                            }
                        }
                        continue;
                    }
                    case '/': {
                        // The end-tag name runs to whitespace or '>'.
                        final int nameStart = pos;
                        for (; pos < end && chars[pos] > ' ' && chars[pos] != '>'; pos++) {
                        }
                        final int nameEnd = pos;
                        // Only a name followed directly by '>' makes an end tag.
                        if (pos < end && chars[pos] == '>') {
                            pos++;
                            tokens.addItem(new EndTagToken(tagStart, pos, chars, nameStart, nameEnd));
                            continue;
                        }
                        // Otherwise "</name" stays as text and scanning resumes at the whitespace.
                        // So "</p >" comes out as the text "</p" followed by text beginning " >".
                        tokens.addItem(new TextToken(tagStart, pos));
                        continue;
                    }
                    case '?':
                        // skip a processing directive up to "?>" or "/>"
                        while (true) {
                            // Ends at the first "?>" or "/>". Since current is '?' on entry, "<?>"
                            // ends at its own '>'.
                            if (current == '>' && previous == '?' || current == '>' && previous == '/') {
                                continue scan;
                            }
                            previous = current;
                            // Reaching the end without a closer aborts the whole parse with
                            // PptxReadException.
                            if (pos >= end) {
                                throw new PptxReadException("EOF in processing directive.");
                            }
                            current = chars[pos++];
                        }
                    default: {
                        // Gives back the first name character, which was read into current.
                        pos--;
                        final int nameStart = pos;
                        // The tag name stops at whitespace, '/' or '>', so "<br/>" has the name
                        // "br".
                        for (; pos < end && chars[pos] > ' ' && chars[pos] != '/' && chars[pos] != '>'; pos++) {
                        }
                        final int nameEnd = pos;
                        boolean selfClosing = false;
                        for (; pos < end && chars[pos] <= ' '; pos++) {
                        }
                        final IDictionary attributes = new Hashtable();
                        // Each pass reads one name and, if '=' follows, one value. A name with no
                        // '=' is skipped without being stored, so in "<td nowrap class=x>" only
                        // class is kept.
                        while (pos < end && chars[pos] != '/' && chars[pos] != '>') {
                            final int attributeNameStart = pos;
                            // Attribute names stop at whitespace, '=' or '>', but not at '/'. So
                            // in "<a b/>" the name is "b/" and the tag is not self-closing.
                            for (; pos < end && chars[pos] > ' ' && chars[pos] != '=' && chars[pos] != '>'; pos++) {
                            }
                            final int attributeNameEnd = pos;
                            for (; pos < end && chars[pos] <= ' '; pos++) {
                            }
                            // A trailing valueless name before '>' or the end of input is dropped.
                            if (pos >= end || chars[pos] == '>') {
                                break;
                            }
                            if (chars[pos] == '=') {
                                pos++;
                                for (; pos < end && chars[pos] <= ' '; pos++) {
                                }
                                int valueStart;
                                int valueEnd;
                                // A quoted value runs to the same quote character, so a='x"y'
                                // gives x"y. An unclosed quote runs to the end of input.
                                if (pos < end && (chars[pos] == '\'' || chars[pos] == '"')) {
                                    final char quote = chars[pos++];
                                    valueStart = pos;
                                    for (; pos < end && chars[pos] != quote; pos++) {
                                    }
                                    valueEnd = pos;
                                    if (pos < end) {
                                        pos++;
                                    }
                                }
                                else {
                                    // An unquoted value stops only at whitespace or '>', so it
                                    // keeps a '/'. "<img src=a.png/>" stores "a.png/" and is not
                                    // self-closing.
                                    valueStart = pos;
                                    for (; pos < end && chars[pos] > ' ' && chars[pos] != '>'; pos++) {
                                    }
                                    valueEnd = pos;
                                }
                                // Values go through decodeText, so entities are decoded and
                                // whitespace is kept as written. Keys are the attribute names
                                // exactly as written.
                                attributes.set_Item(StringHelper.newString(chars, attributeNameStart, attributeNameEnd - attributeNameStart),
                                        this.decodeText(chars, valueStart, valueEnd - valueStart));
                            }
                            for (; pos < end && chars[pos] <= ' '; pos++) {
                            }
                        }
                        // A '/' before the closing character marks the tag as self-closing.
                        if (pos < end && chars[pos] == '/') {
                            pos++;
                            selfClosing = true;
                        }
                        // Steps over the closing character, which is the '>' in well-formed input.
                        if (pos < end) {
                            pos++;
                        }
                        final StartTagToken startTagToken = new StartTagToken(tagStart, pos, chars, nameStart, nameEnd, attributes, selfClosing);
                        tokens.addItem(startTagToken);
                        // Once set, hasBody stays true for the rest of the scan.
                        if (!hasBody[0]) {
                            hasBody[0] = StringHelper.equalsTag(startTagToken.name, "body", (short)4);
                        }
                        // Self-closing raw-text tags have no content to capture.
                        if (!startTagToken.selfClosing && HtmlTextParser.rawTextTags.contains(startTagToken.name)) {
                            // keep the element's content as plain text up to its end tag
                            final int contentStart = pos;
                            for (; pos + 1 < end; pos++) {
                                // A candidate close is "</" plus the element name in any case,
                                // with at least one character after the name. Only whitespace may
                                // then separate it from '>', so "</script >" also closes.
                                if (chars[pos] == '<' && chars[pos + 1] == '/' && pos + 2 + startTagToken.name.length() < end
                                        && this.caseComparer.compare(StringHelper.newString(chars, pos + 2,
                                        startTagToken.name.length()), startTagToken.name) == 0) {
                                    int closeEnd;
                                    for (closeEnd = pos + 2 + startTagToken.name.length(); closeEnd < end && chars[closeEnd] <= ' '; closeEnd++) {
                                    }
                                    if (chars[closeEnd] == '>') {
                                        if (contentStart < pos) {
                                            // The content becomes a single text token even if it
                                            // contains '<'. The end tag is a synthetic one
                                            // carrying the start tag's name.
                                            tokens.addItem(new TextToken(contentStart, pos));
                                        }
                                        tokens.addItem(new EndTagToken(startTagToken.name));
                                        pos = closeEnd + 1;
                                        break;
                                    }
                                }
                            }
                        }
                        continue;
                    }
                }
            }
        }
        return tokens;
    }
    
    /**
     * Rewrites tokens in place so that each start tag is matched by a later end tag. openTags acts
     * as a stack of open elements, each holding its start tag's index in result. End tags with no
     * open match are dropped, as are end tags of void elements. Elements still open at the end are
     * closed, and an inline start directly followed by its own end is removed.
     */
    private static void repairNesting(final ArrayList tokens, final char[] chars) {
        final ArrayList openTags = new ArrayList();
        final ArrayList result = new ArrayList();
        final ArrayList reopened = new ArrayList();
        for (int i = 0; i < tokens.size(); i++) {
            if (tokens.get_Item(i) instanceof StartTagToken) {
                final StartTagToken startTagToken = (StartTagToken)tokens.get_Item(i);
                result.addItem(startTagToken);
                // Self-closing and void start tags get their end tag at once and are never pushed.
                if (!startTagToken.selfClosing && !HtmlTextParser.voidTags.contains(startTagToken.name)) {
                    openTags.addItem(new OpenTagEntry(startTagToken, result.size() - 1));
                }
                else {
                    result.addItem(new EndTagToken(startTagToken.name));
                }
            }
            else if (tokens.get_Item(i) instanceof EndTagToken) {
                final EndTagToken endTagToken = (EndTagToken)tokens.get_Item(i);
                if (!HtmlTextParser.voidTags.contains(endTagToken.name)) {
                    // The common case: the end tag closes the innermost open element.
                    if (openTags.size() > 0
                            && StringHelper.isSameTag(((OpenTagEntry)openTags.get_Item(openTags.size() - 1)).token.name, endTagToken.name)) {
                        openTags.removeAt(openTags.size() - 1);
                        result.addItem(endTagToken);
                    }
                    else if (HtmlTextParser.inlineTags.contains(endTagToken.name)) {
                        // An inline end tag that overlaps later-opened elements is split around
                        // them. For "<b><p>x</b>y</p>" the list becomes b /b p b x /b y /p. The
                        // empty b /b pair is removed later, leaving "<p><b>x</b>y</p>".
                        int match;
                        for (match = openTags.size() - 1; match >= 0
                                && !StringHelper.isSameTag(((OpenTagEntry)openTags.get_Item(match)).token.name, endTagToken.name); --match) {
                        }
                        // If no open element has that name, the inline end tag is dropped.
                        if (match >= 0) {
                            final StartTagToken token = ((OpenTagEntry)openTags.get_Item(match)).token;
                            // close the inline element around every element opened inside it and reopen it after
                            for (int inner = match + 1; inner < openTags.size(); inner++) {
                                final int index = ((OpenTagEntry)openTags.get_Item(inner)).index;
                                // The end tag goes just before the inner start tag. The inline
                                // start goes just after it, at index + 2, because the first insert
                                // shifted the inner start to index + 1. Both calls shift the
                                // recorded indexes of later-opened entries.
                                insertAndShift(result, index, endTagToken, openTags, inner);
                                insertAndShift(result, index + 2, token, openTags, inner + 1);
                            }
                            openTags.removeAt(match);
                            result.addItem(endTagToken);
                        }
                    }
                    else {
                        // A non-inline end tag closes every element opened inside its match, or is
                        // dropped if nothing open has its name.
                        int match;
                        for (match = openTags.size() - 1; match >= 0
                                && !StringHelper.isSameTag(((OpenTagEntry)openTags.get_Item(match)).token.name, endTagToken.name); --match) {
                        }
                        if (match >= 0) {
                            // close everything opened inside the element; inline elements are reopened afterwards
                            for (int inner = openTags.size() - 1; inner > match; inner--) {
                                final OpenTagEntry openTagEntry = (OpenTagEntry)openTags.get_Item(inner);
                                // Inline entries stay on openTags and are collected in opening
                                // order for reopening; the others are removed. For
                                // "<div><b>x</div>y" the output is div b x /b /div b y /b.
                                if (HtmlTextParser.inlineTags.contains(openTagEntry.token.name)) {
                                    reopened.insertItem(0, openTagEntry.token);
                                }
                                else {
                                    openTags.removeAt(inner);
                                }
                                result.addItem(new EndTagToken(openTagEntry.token.name));
                            }
                            openTags.removeAt(match);
                            result.addItem(endTagToken);
                            // The reopened start tags are the same token objects, added again
                            // after the end tag.
                            result.addRange(reopened);
                            reopened.clear();
                        }
                    }
                }
            }
            else if (tokens.get_Item(i) instanceof TextToken) {
                result.addItem(tokens.get_Item(i));
            }
        }
        // Elements left open are closed innermost first.
        for (int i = openTags.size() - 1; i >= 0; i--) {
            final OpenTagEntry openTagEntry = (OpenTagEntry)openTags.get_Item(i);
            result.addItem(new EndTagToken(openTagEntry.token.name));
        }
        // drop empty inline elements
        for (int i = 1; i < result.size(); i++) {
            if (result.get_Item(i) instanceof EndTagToken) {
                final EndTagToken endTagToken = (EndTagToken)result.get_Item(i);
                if (HtmlTextParser.inlineTags.contains(endTagToken.name) && result.get_Item(i - 1) instanceof StartTagToken
                        && StringHelper.isSameTag(((StartTagToken)result.get_Item(i - 1)).name, endTagToken.name)) {
                    result.removeAt(i - 1);
                    result.removeAt(i - 1);
                    // Stepping back re-checks the pair that the removal made adjacent, so
                    // "<b><i></i></b>" disappears entirely.
                    i -= 2;
                }
            }
        }
        // Copies the result back into the caller's list, which parse then hands to emitTokens.
        tokens.clear();
        tokens.setCapacity(result.size());
        tokens.addRange(result);
    }
    
    /**
     * Inserts token at index. It then adds one to the recorded result index of each openTags
     * entry, from position from onward, that pointed at or after index, so that later inserts
     * still land next to the right start tags.
     */
    private static void insertAndShift(final ArrayList list, final int index, final Token token, final ArrayList openTags, final int from) {
        list.insertItem(index, token);
        for (int i = from; i < openTags.size(); i++) {
            final OpenTagEntry openTagEntry = (OpenTagEntry)openTags.get_Item(i);
            if (openTagEntry.index >= index) {
                ++openTagEntry.index;
            }
        }
    }
    
    /**
     * Walks the repaired tokens with a stack of ParseState objects. A start tag pushes the current
     * state and builds a child state whose flags depend on the element's kind. An end tag restores
     * the state saved at its start. A tag's callbacks depend on the enclosing state, so an element
     * that hides its content still reports its own start and end tags.
     */
    private void emitTokens(final ArrayList tokens, final char[] chars) {
        final ArrayList stateStack = new ArrayList();
        ParseState parseState = new ParseState();
        for (final Object token : tokens) {
            final StartTagToken startTagToken = TypeHelper.cast(token, StartTagToken.class);
            if (startTagToken != null) {
                if (!parseState.skipText) {
                    this.onStartTag(startTagToken.name, startTagToken.attributes);
                }
                stateStack.addItem(parseState);
                parseState = new ParseState(parseState);
                // The kind picks the flags. collapseWhitespace is passed to decodeEntities as
                // keepWhitespace, so setting it keeps whitespace characters as written instead of
                // folding them. keepEntities leaves '&' sequences undecoded, emitText sends text
                // to onPreservedText, and skipText suppresses text and nested tag callbacks.
                switch (HtmlTextParser.preservedTags.getKind(startTagToken.name)) {
                    case 0: {
                        parseState.collapseWhitespace = true;
                        break;
                    }
                    // Everything inside is hidden, because skipText stops both text and nested tag
                    // callbacks.
                    case 4: {
                        parseState.skipText = true;
                        parseState.emitText = true;
                        break;
                    }
                    case 3: {
                        parseState.collapseWhitespace = true;
                        parseState.keepEntities = true;
                        break;
                    }
                    case 1:
                    case 2: {
                        parseState.collapseWhitespace = true;
                        parseState.keepEntities = true;
                        parseState.emitText = true;
                        break;
                    }
                    // emitText is cleared, so text inside this element goes to onText.
                    case 5: {
                        parseState.emitText = false;
                        break;
                    }
                    // Any other kind changes no flag on the child state.
                    default: {
                        break;
                    }
                }
                // Clears the pending-space flag, so text that follows is not affected by a space
                // written before this element.
                if (parseState.skipText || parseState.collapseWhitespace) {
                    this.lastCharWasSpace = false;
                }
            }
            else {
                final EndTagToken endTagToken = TypeHelper.cast(token, EndTagToken.class);
                if (endTagToken != null) {
                    // Relies on repairNesting pairing every end tag with an earlier start tag,
                    // since each end tag pops one state.
                    parseState = (ParseState)stateStack.get_Item(stateStack.size() - 1);
                    if (!parseState.skipText) {
                        this.onEndTag(endTagToken.name);
                    }
                    stateStack.removeAt(stateStack.size() - 1);
                }
                else {
                    final TextToken textToken = TypeHelper.cast(token, TextToken.class);
                    if (textToken == null || parseState.skipText) {
                        continue;
                    }
                    // Text is decoded only here, at emit time, so the handling of a raw range
                    // depends on the element enclosing it.
                    final String text = this.decodeEntities(chars, textToken.start, textToken.end - textToken.start, parseState.collapseWhitespace, parseState.keepEntities);
                    // A run that folds or decodes to nothing produces no callback, for example a
                    // lone space after a space that was already written.
                    if (text.length() <= 0) {
                        continue;
                    }
                    if (parseState.emitText) {
                        this.onPreservedText(text);
                    }
                    else {
                        this.onText(text);
                    }
                }
            }
        }
    }
    
    /**
     * Decodes attribute values: entities are decoded and whitespace is kept as written. It still
     * clears lastCharWasSpace whenever it writes a non-space character.
     */
    private String decodeText(final char[] chars, final int start, final int length) {
        return this.decodeEntities(chars, start, length, true, false);
    }
    
    /**
     * Decodes numeric and named references unless keepEntities is set. Each character at or below
     * ' ' is then either kept as is or folded into a single space using lastCharWasSpace. A
     * malformed or unknown reference is not an error: pos returns to just after the '&', which is
     * written as itself, and the following characters are read again as plain text. So "&foo;"
     * stays "&foo;".
     */
    private String decodeEntities(final char[] chars, final int start, final int length, final boolean keepWhitespace, final boolean keepEntities) {
        final StringAccumulator stringAccumulator = new StringAccumulator(length);
        int pos = start;
        final int end = pos + length;
        while (pos < end) {
            char c = chars[pos++];
            if (!keepEntities && c == '&') {
                final int entityStart = pos;
                if (pos < end && chars[pos] == '#') {
                    int code = 0;
                    // In hex, "&#x41;" gives 4 * 16 + 1 = 65, which is 'A'. Upper- and lower-case
                    // hex digits are accepted. The decimal form "&#65;" gives the same value.
                    if (++pos < end && (chars[pos] == 'x' || chars[pos] == 'X')) {
                        pos++;
                        for (; pos < end; pos++) {
                            if (chars[pos] >= '0' && chars[pos] <= '9') {
                                code = code * 16 + (chars[pos] - '0');
                            }
                            else if (chars[pos] >= 'A' && chars[pos] <= 'F') {
                                code = code * 16 + (chars[pos] - 'A' + 10);
                            }
                            else {
                                if (chars[pos] < 'a' || chars[pos] > 'f') {
                                    break;
                                }
                                code = code * 16 + (chars[pos] - 'a' + 10);
                            }
                        }
                    }
                    else {
                        for (; pos < end && chars[pos] >= '0' && chars[pos] <= '9'; pos++) {
                            code = code * 10 + (chars[pos] - '0');
                        }
                    }
                    // The ';' is required, so "&#65 " is left as written. code is an int and the
                    // cast keeps only its low 16 bits: "&#65601;" gives 65601 - 65536 = 65, the
                    // same as "&#65;". No surrogate pair is built.
                    if (pos < end && chars[pos] == ';') {
                        c = (char)code;
                        pos++;
                    }
                    else {
                        pos = entityStart;
                    }
                }
                else {
                    // A named reference needs a ';' right after a name made of non-space
                    // characters other than '&'. In "&&amp;" the first '&' is written as itself,
                    // and the second then decodes normally.
                    for (; pos < end && chars[pos] > ' ' && chars[pos] != '&' && chars[pos] != ';'; pos++) {
                    }
                    if (pos < end && chars[pos] == ';') {
                        pos++;
                        // The key excludes the ';', so "&amp;" looks up "amp". An exact match is
                        // tried first, then the lower-case spelling.
                        final String entityName = StringHelper.newString(chars, entityStart, pos - entityStart - 1);
                        Object item = HtmlTextParser.entityMap.get_Item(entityName);
                        if (item == null) {
                            // So "&AMP;" decodes like "&amp;", while "&Eacute;" and "&eacute;"
                            // stay distinct because each has its own entry.
                            item = HtmlTextParser.entityMap.get_Item(entityName.toLowerCase(Locale.ROOT));
                        }
                        if (item != null) {
                            c = (Character)item;
                        }
                        else {
                            pos = entityStart;
                        }
                    }
                    else {
                        pos = entityStart;
                    }
                }
            }
            // This check comes after decoding, so "&#32;" joins a whitespace run. A decoded
            // no-break space is above ' ', so it is kept and ends a run.
            if (c <= ' ') {
                // In keep mode the character is copied, tabs and newlines included, and
                // lastCharWasSpace is left unchanged.
                if (keepWhitespace) {
                    stringAccumulator.append(c);
                    continue;
                }
                // runs of whitespace become a single space
                if (!this.lastCharWasSpace) {
                    stringAccumulator.append(' ');
                    this.lastCharWasSpace = true;
                }
                continue;
            }
            stringAccumulator.append(c);
            this.lastCharWasSpace = false;
        }
        return stringAccumulator.toString();
    }
    
    /**
     * Builds a table whose keys hash and compare without regard to case, so "IMG" and "img" reach
     * the same entry.
     */
    private static Hashtable newCaseInsensitiveTable() {
        return new Hashtable(CaseInsensitiveHashCodeProvider.getDefaultInvariant(), com.aspose.slides.Collections.CaseInsensitiveComparer.getDefaultInvariant());
    }
    
    static {
        // Fills the lookup tables once when the class loads. entityMap is not built with
        // newCaseInsensitiveTable, which is why decodeEntities adds the lower-case retry itself.
        entityMap = new Hashtable();
        entityMap.set_Item("quot", '"');
        entityMap.set_Item("amp", '&');
        entityMap.set_Item("apos", '\'');
        entityMap.set_Item("lt", '<');
        entityMap.set_Item("gt", '>');
        entityMap.set_Item("nbsp", '\u00a0');
        entityMap.set_Item("iexcl", '\u00a1');
        entityMap.set_Item("cent", '\u00a2');
        entityMap.set_Item("pound", '\u00a3');
        entityMap.set_Item("curren", '\u00a4');
        entityMap.set_Item("yen", '\u00a5');
        entityMap.set_Item("brvbar", '\u00a6');
        entityMap.set_Item("sect", '\u00a7');
        entityMap.set_Item("uml", '\u00a8');
        entityMap.set_Item("copy", '\u00a9');
        entityMap.set_Item("ordf", '\u00aa');
        entityMap.set_Item("laquo", '\u00ab');
        entityMap.set_Item("not", '\u00ac');
        entityMap.set_Item("shy", '\u00ad');
        entityMap.set_Item("reg", '\u00ae');
        entityMap.set_Item("macr", '\u00af');
        entityMap.set_Item("deg", '\u00b0');
        entityMap.set_Item("plusmn", '\u00b1');
        entityMap.set_Item("sup2", '\u00b2');
        entityMap.set_Item("sup3", '\u00b3');
        entityMap.set_Item("acute", '\u00b4');
        entityMap.set_Item("micro", '\u00b5');
        entityMap.set_Item("para", '\u00b6');
        entityMap.set_Item("middot", '\u00b7');
        entityMap.set_Item("cedil", '\u00b8');
        entityMap.set_Item("sup1", '\u00b9');
        entityMap.set_Item("ordm", '\u00ba');
        entityMap.set_Item("raquo", '\u00bb');
        entityMap.set_Item("frac14", '\u00bc');
        entityMap.set_Item("frac12", '\u00bd');
        entityMap.set_Item("frac34", '\u00be');
        entityMap.set_Item("iquest", '\u00bf');
        entityMap.set_Item("Agrave", '\u00c0');
        entityMap.set_Item("Aacute", '\u00c1');
        entityMap.set_Item("Acirc", '\u00c2');
        entityMap.set_Item("Atilde", '\u00c3');
        entityMap.set_Item("Auml", '\u00c4');
        entityMap.set_Item("Aring", '\u00c5');
        entityMap.set_Item("AElig", '\u00c6');
        entityMap.set_Item("Ccedil", '\u00c7');
        entityMap.set_Item("Egrave", '\u00c8');
        entityMap.set_Item("Eacute", '\u00c9');
        entityMap.set_Item("Ecirc", '\u00ca');
        entityMap.set_Item("Euml", '\u00cb');
        entityMap.set_Item("Igrave", '\u00cc');
        entityMap.set_Item("Iacute", '\u00cd');
        entityMap.set_Item("Icirc", '\u00ce');
        entityMap.set_Item("Iuml", '\u00cf');
        entityMap.set_Item("ETH", '\u00d0');
        entityMap.set_Item("Ntilde", '\u00d1');
        entityMap.set_Item("Ograve", '\u00d2');
        entityMap.set_Item("Oacute", '\u00d3');
        entityMap.set_Item("Ocirc", '\u00d4');
        entityMap.set_Item("Otilde", '\u00d5');
        entityMap.set_Item("Ouml", '\u00d6');
        entityMap.set_Item("times", '\u00d7');
        entityMap.set_Item("Oslash", '\u00d8');
        entityMap.set_Item("Ugrave", '\u00d9');
        entityMap.set_Item("Uacute", '\u00da');
        entityMap.set_Item("Ucirc", '\u00db');
        entityMap.set_Item("Uuml", '\u00dc');
        entityMap.set_Item("Yacute", '\u00dd');
        entityMap.set_Item("THORN", '\u00de');
        entityMap.set_Item("szlig", '\u00df');
        entityMap.set_Item("agrave", '\u00e0');
        entityMap.set_Item("aacute", '\u00e1');
        entityMap.set_Item("acirc", '\u00e2');
        entityMap.set_Item("atilde", '\u00e3');
        entityMap.set_Item("auml", '\u00e4');
        entityMap.set_Item("aring", '\u00e5');
        entityMap.set_Item("aelig", '\u00e6');
        entityMap.set_Item("ccedil", '\u00e7');
        entityMap.set_Item("egrave", '\u00e8');
        entityMap.set_Item("eacute", '\u00e9');
        entityMap.set_Item("ecirc", '\u00ea');
        entityMap.set_Item("euml", '\u00eb');
        entityMap.set_Item("igrave", '\u00ec');
        entityMap.set_Item("iacute", '\u00ed');
        entityMap.set_Item("icirc", '\u00ee');
        entityMap.set_Item("iuml", '\u00ef');
        entityMap.set_Item("eth", '\u00f0');
        entityMap.set_Item("ntilde", '\u00f1');
        entityMap.set_Item("ograve", '\u00f2');
        entityMap.set_Item("oacute", '\u00f3');
        entityMap.set_Item("ocirc", '\u00f4');
        entityMap.set_Item("otilde", '\u00f5');
        entityMap.set_Item("ouml", '\u00f6');
        entityMap.set_Item("divide", '\u00f7');
        entityMap.set_Item("oslash", '\u00f8');
        entityMap.set_Item("ugrave", '\u00f9');
        entityMap.set_Item("uacute", '\u00fa');
        entityMap.set_Item("ucirc", '\u00fb');
        entityMap.set_Item("uuml", '\u00fc');
        entityMap.set_Item("yacute", '\u00fd');
        entityMap.set_Item("thorn", '\u00fe');
        entityMap.set_Item("yuml", '\u00ff');
        entityMap.set_Item("OElig", '\u0152');
        entityMap.set_Item("oelig", '\u0153');
        entityMap.set_Item("Scaron", '\u0160');
        entityMap.set_Item("scaron", '\u0161');
        entityMap.set_Item("Yuml", '\u0178');
        entityMap.set_Item("fnof", '\u0192');
        entityMap.set_Item("circ", '\u02c6');
        entityMap.set_Item("tilde", '\u02dc');
        entityMap.set_Item("Alpha", '\u0391');
        entityMap.set_Item("Beta", '\u0392');
        entityMap.set_Item("Gamma", '\u0393');
        entityMap.set_Item("Delta", '\u0394');
        entityMap.set_Item("Epsilon", '\u0395');
        entityMap.set_Item("Zeta", '\u0396');
        entityMap.set_Item("Eta", '\u0397');
        entityMap.set_Item("Theta", '\u0398');
        entityMap.set_Item("Iota", '\u0399');
        entityMap.set_Item("Kappa", '\u039a');
        entityMap.set_Item("Lambda", '\u039b');
        entityMap.set_Item("Mu", '\u039c');
        entityMap.set_Item("Nu", '\u039d');
        entityMap.set_Item("Xi", '\u039e');
        entityMap.set_Item("Omicron", '\u039f');
        entityMap.set_Item("Pi", '\u03a0');
        entityMap.set_Item("Rho", '\u03a1');
        entityMap.set_Item("Sigma", '\u03a3');
        entityMap.set_Item("Tau", '\u03a4');
        entityMap.set_Item("Upsilon", '\u03a5');
        entityMap.set_Item("Phi", '\u03a6');
        entityMap.set_Item("Chi", '\u03a7');
        entityMap.set_Item("Psi", '\u03a8');
        entityMap.set_Item("Omega", '\u03a9');
        entityMap.set_Item("alpha", '\u03b1');
        entityMap.set_Item("beta", '\u03b2');
        entityMap.set_Item("gamma", '\u03b3');
        entityMap.set_Item("delta", '\u03b4');
        entityMap.set_Item("epsilon", '\u03b5');
        entityMap.set_Item("zeta", '\u03b6');
        entityMap.set_Item("eta", '\u03b7');
        entityMap.set_Item("theta", '\u03b8');
        entityMap.set_Item("iota", '\u03b9');
        entityMap.set_Item("kappa", '\u03ba');
        entityMap.set_Item("lambda", '\u03bb');
        entityMap.set_Item("mu", '\u03bc');
        entityMap.set_Item("nu", '\u03bd');
        entityMap.set_Item("xi", '\u03be');
        entityMap.set_Item("omicron", '\u03bf');
        entityMap.set_Item("pi", '\u03c0');
        entityMap.set_Item("rho", '\u03c1');
        entityMap.set_Item("sigmaf", '\u03c2');
        entityMap.set_Item("sigma", '\u03c3');
        entityMap.set_Item("tau", '\u03c4');
        entityMap.set_Item("upsilon", '\u03c5');
        entityMap.set_Item("phi", '\u03c6');
        entityMap.set_Item("chi", '\u03c7');
        entityMap.set_Item("psi", '\u03c8');
        entityMap.set_Item("omega", '\u03c9');
        entityMap.set_Item("thetasym", '\u03d1');
        entityMap.set_Item("upsih", '\u03d2');
        entityMap.set_Item("piv", '\u03d6');
        entityMap.set_Item("ensp", '\u2002');
        entityMap.set_Item("emsp", '\u2003');
        entityMap.set_Item("thinsp", '\u2009');
        entityMap.set_Item("zwnj", '\u200c');
        entityMap.set_Item("zwj", '\u200d');
        entityMap.set_Item("lrm", '\u200e');
        entityMap.set_Item("rlm", '\u200f');
        entityMap.set_Item("ndash", '\u2013');
        entityMap.set_Item("mdash", '\u2014');
        entityMap.set_Item("lsquo", '\u2018');
        entityMap.set_Item("rsquo", '\u2019');
        entityMap.set_Item("sbquo", '\u201a');
        entityMap.set_Item("ldquo", '\u201c');
        entityMap.set_Item("rdquo", '\u201d');
        entityMap.set_Item("bdquo", '\u201e');
        entityMap.set_Item("dagger", '\u2020');
        entityMap.set_Item("Dagger", '\u2021');
        entityMap.set_Item("bull", '\u2022');
        entityMap.set_Item("hellip", '\u2026');
        entityMap.set_Item("permil", '\u2030');
        entityMap.set_Item("prime", '\u2032');
        entityMap.set_Item("Prime", '\u2033');
        entityMap.set_Item("lsaquo", '\u2039');
        entityMap.set_Item("rsaquo", '\u203a');
        entityMap.set_Item("oline", '\u203e');
        entityMap.set_Item("frasl", '\u2044');
        entityMap.set_Item("euro", '\u20ac');
        entityMap.set_Item("image", '\u2111');
        entityMap.set_Item("weierp", '\u2118');
        entityMap.set_Item("real", '\u211c');
        entityMap.set_Item("trade", '\u2122');
        entityMap.set_Item("alefsym", '\u2135');
        entityMap.set_Item("larr", '\u2190');
        entityMap.set_Item("uarr", '\u2191');
        entityMap.set_Item("rarr", '\u2192');
        entityMap.set_Item("darr", '\u2193');
        entityMap.set_Item("harr", '\u2194');
        entityMap.set_Item("crarr", '\u21b5');
        entityMap.set_Item("lArr", '\u21d0');
        entityMap.set_Item("uArr", '\u21d1');
        entityMap.set_Item("rArr", '\u21d2');
        entityMap.set_Item("dArr", '\u21d3');
        entityMap.set_Item("hArr", '\u21d4');
        entityMap.set_Item("forall", '\u2200');
        entityMap.set_Item("part", '\u2202');
        entityMap.set_Item("exist", '\u2203');
        entityMap.set_Item("empty", '\u2205');
        entityMap.set_Item("nabla", '\u2207');
        entityMap.set_Item("isin", '\u2208');
        entityMap.set_Item("notin", '\u2209');
        entityMap.set_Item("ni", '\u220b');
        entityMap.set_Item("prod", '\u220f');
        entityMap.set_Item("sum", '\u2211');
        entityMap.set_Item("minus", '\u2212');
        entityMap.set_Item("lowast", '\u2217');
        entityMap.set_Item("radic", '\u221a');
        entityMap.set_Item("prop", '\u221d');
        entityMap.set_Item("infin", '\u221e');
        entityMap.set_Item("ang", '\u2220');
        entityMap.set_Item("and", '\u2227');
        entityMap.set_Item("or", '\u2228');
        entityMap.set_Item("cap", '\u2229');
        entityMap.set_Item("cup", '\u222a');
        entityMap.set_Item("int", '\u222b');
        entityMap.set_Item("there4", '\u2234');
        entityMap.set_Item("sim", '\u223c');
        entityMap.set_Item("cong", '\u2245');
        entityMap.set_Item("asymp", '\u2248');
        entityMap.set_Item("ne", '\u2260');
        entityMap.set_Item("equiv", '\u2261');
        entityMap.set_Item("le", '\u2264');
        entityMap.set_Item("ge", '\u2265');
        entityMap.set_Item("sub", '\u2282');
        entityMap.set_Item("sup", '\u2283');
        entityMap.set_Item("nsub", '\u2284');
        entityMap.set_Item("sube", '\u2286');
        entityMap.set_Item("supe", '\u2287');
        entityMap.set_Item("oplus", '\u2295');
        entityMap.set_Item("otimes", '\u2297');
        entityMap.set_Item("perp", '\u22a5');
        entityMap.set_Item("sdot", '\u22c5');
        entityMap.set_Item("lceil", '\u2308');
        entityMap.set_Item("rceil", '\u2309');
        entityMap.set_Item("lfloor", '\u230a');
        entityMap.set_Item("rfloor", '\u230b');
        entityMap.set_Item("lang", '\u2329');
        entityMap.set_Item("rang", '\u232a');
        entityMap.set_Item("loz", '\u25ca');
        entityMap.set_Item("spades", '\u2660');
        entityMap.set_Item("clubs", '\u2663');
        entityMap.set_Item("hearts", '\u2665');
        entityMap.set_Item("diams", '\u2666');
        // Only meta and img are void here. So "<br>" without a slash stays open until an enclosing
        // end tag or the end of input closes it.
        voidTags = newCaseInsensitiveTable();
        voidTags.set_Item("meta", true);
        voidTags.set_Item("img", true);
        inlineTags = newCaseInsensitiveTable();
        inlineTags.set_Item("i", true);
        inlineTags.set_Item("b", true);
        inlineTags.set_Item("em", true);
        inlineTags.set_Item("strong", true);
        inlineTags.set_Item("strike", true);
        inlineTags.set_Item("dfn", true);
        inlineTags.set_Item("code", true);
        inlineTags.set_Item("samp", true);
        inlineTags.set_Item("kbd", true);
        inlineTags.set_Item("var", true);
        inlineTags.set_Item("cite", true);
        inlineTags.set_Item("abbr", true);
        inlineTags.set_Item("acronym", true);
        inlineTags.set_Item("u", true);
        inlineTags.set_Item("s", true);
        inlineTags.set_Item("font", true);
        inlineTags.set_Item("sub", true);
        inlineTags.set_Item("sup", true);
        // Only plaintext and script take raw text. style does not, so tags written inside a style
        // element are parsed as tags.
        rawTextTags = newCaseInsensitiveTable();
        rawTextTags.set_Item("plaintext", true);
        rawTextTags.set_Item("script", true);
        // img is both void and listed here, so its start tag pushes a child state in emitTokens
        // and its synthetic end tag pops that state right away.
        preservedTags = new ElementKindMap("pre", "script", "style", "plaintext", "img", "body");
    }
}
