/*
 * Routes tokens that arrive after the head section. Whitespace is dropped, comments are inserted,
 * and an html start tag goes to inBody. A second head start tag is inserted, recorded through
 * setFormElement, and the state switches to inHead. Most other tokens go to processAnythingElse.
 * That method creates a head element, records it the same way, switches to inHead and hands the
 * token back to the builder, so the token is processed again under the new state.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class AfterHeadMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isCharacter() && t.asCharacter().isWhitespace()) {
            return true;
        }
        if (t.isComment()) {
            tb.insertComment(t.asComment());
        } else if (t.isDoctype()) {
            tb.reportUnexpectedToken(this);
            return false;
        } else if (t.isStartTag() && Strings.areEqual(t.asTag().getName(), "html")) {
            return inBody.processToken(t, tb);
        } else if (t.isStartTag() && Strings.areEqual(t.asTag().getName(), "head")) {
            tb.setFormElement(tb.insertStartTag(t.asStartTag()));
            tb.setState(inHead);
        } else if (t.isEndTag() && com.aspose.slides.internal.util.StringUtil.in(t.asTag().getName(), "head", "body", "html", "br")) {
            return processAnythingElse(t, tb);
        } else if (t.isEndTag()) {
            tb.reportUnexpectedToken(this);
            return false;
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        tb.setFormElement(tb.createElement("head"));
        tb.setState(inHead);
        return tb.processToken(t);
    }
}
