/*
 * Handles tokens inside a colgroup. Whitespace and comments are inserted, col start tags are
 * inserted and followed by a tokeniser flush, and html, template and EOF tokens are delegated to
 * inBody or inHead. A </colgroup> is accepted only when the top of the stack is a colgroup, after
 * which the state returns to inTable. Other tokens reach processAnythingElse, which makes the same
 * colgroup check and then hands the token back to the builder under inTable.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlConstants.TagNames;
import com.aspose.slides.internal.dom.TagName;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.StartTagToken;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class InColumnGroupMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // Whitespace is tested before the type switch, so case 2 below only ever sees
        // non-whitespace characters.
        if (t.isCharacter() && t.asCharacter().isWhitespace()) {
            tb.insertCharacter(t.asCharacter());
            return true;
        }
        switch (t.getType()) {
            case 4: // doctype
                tb.reportUnexpectedToken(this);
                break;
            case 0: // start tag
                StartTagToken start = t.asStartTag();
                final String name = start.getName();
                if (Strings.areEqual(name, "html")) {
                    return inBody.processToken(t, tb);
                } else if (Strings.areEqual(name, "col")) {
                    // The col branch returns directly, calling currentElement and flushTokeniser
                    // right after the insert, the same pair insertForeignElement uses for
                    // self-closing tags.
                    tb.insertStartTag(start);
                    tb.currentElement();
                    tb.flushTokeniser();
                    return true;
                } else if (Strings.areEqual(name, TagNames.template.getName())) {
                    return inHead.processToken(t, tb);
                } else {
                    return processAnythingElse(t, tb);
                }
            case 1: // end tag
                String endTag = t.asEndTag().getName();
                if (Strings.areEqual(endTag, "colgroup")) {
                    if (!Strings.areEqual(tb.peekStack().getTag().getName(), endTag)) { // ignore </colgroup> when the current element is not <colgroup>
                        tb.reportUnexpectedToken(this);
                        return false;
                    }
                    tb.currentElement();
                    tb.setState(inTable);
                } else if (Strings.areEqual(endTag, "col")) {
                    tb.reportUnexpectedToken(this); // ignore </col>
                    return false;
                } else if (Strings.areEqual(endTag, TagNames.template.getName())) {
                    return inHead.processToken(t, tb);
                } else {
                    return processAnythingElse(t, tb);
                }
                // Reached only from the </colgroup> branch, since every other end-tag branch
                // returns.
                break;
            case 3: // comment
                tb.insertComment(t.asComment());
                break;
            case 5: // end of file
                return inBody.processToken(t, tb);
            case 2: // character
            // Non-whitespace characters and unrecognised token types share the fallback.
            default:
                return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        // Example: with a tr on top of the stack instead of a colgroup, the token is reported and
        // dropped with false, and the state stays inColumnGroup because setState is never reached.
        if (!tb.peekStack().getTag().isSame(TagName.valueOf("colgroup"))) {
            tb.reportUnexpectedToken(this);
            return false;
        }
        tb.currentElement(); // pop <colgroup>
        tb.setState(inTable);
        return tb.processToken(t);
    }
}
