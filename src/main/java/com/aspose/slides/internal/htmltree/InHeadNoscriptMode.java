/*
 * Handles tokens inside a head noscript. </noscript> calls currentElement and switches back to
 * inHead. Whitespace, comments and head-level start tags such as link or style are delegated to
 * inHead. Other end tags except br, and nested head or noscript start tags, are reported and
 * ignored. Everything else, including </br>, goes to processAnythingElse, which reports it, calls
 * currentElement, switches to inHead and hands the token back to the builder.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class InHeadNoscriptMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isDoctype()) {
            tb.reportUnexpectedToken(this);
        } else if (t.isStartTag() && Strings.areEqual(t.asStartTag().getName(), "html")) {
            return inBody.processToken(t, tb);
        } else if (t.isEndTag() && Strings.areEqual(t.asEndTag().getName(), "noscript")) {
            tb.currentElement();
            tb.setState(inHead);
        } else if (t.isCharacter() && t.asCharacter().isWhitespace() || t.isComment() ||
                (t.isStartTag() && com.aspose.slides.internal.util.StringUtil.in(t.asTag().getName(), "basefont", "bgsound", "link", "meta", "noframes", "style"))) {
            return inHead.processToken(t, tb);
        } else if (t.isEndTag() && Strings.areEqual(t.asTag().getName(), "br")) {
            return processAnythingElse(t, tb);
        } else if ((t.isStartTag() && com.aspose.slides.internal.util.StringUtil.in(t.asTag().getName(), "head", "noscript")) || t.isEndTag()) {
            tb.reportUnexpectedToken(this);
            return false;
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedToken(this);
        tb.currentElement();
        tb.setState(inHead);
        return tb.processToken(t);
    }
}
