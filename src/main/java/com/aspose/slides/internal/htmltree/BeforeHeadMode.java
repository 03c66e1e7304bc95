/*
 * Handles tokens before a head element. Whitespace characters and comments are inserted directly,
 * and html start tags go to inBody. Body and frameset start tags are inserted with the matching
 * state switch. Head-only start tags such as meta or script are processed by inHead while the
 * element from getFormElement sits on the open-element stack. Anything else goes to
 * processAnythingElse, which creates a body element, switches to inBody and hands the token back
 * to the builder.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlElement;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.StartTagToken;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class BeforeHeadMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isCharacter() && t.asCharacter().isWhitespace()) {
            tb.insertCharacter(t.asCharacter());
        } else if (t.isComment()) {
            tb.insertComment(t.asComment());
        } else if (t.isDoctype()) {
            tb.reportUnexpectedToken(this);
        } else if (t.isStartTag()) {
            StartTagToken startTag = t.asStartTag();
            String name = startTag.getName();
            if (Strings.areEqual(name, "html")) {
                return inBody.processToken(t, tb);
            } else if (Strings.areEqual(name, "body")) {
                tb.insertStartTag(startTag);
                // An explicit body start tag clears the frameset-ok flag before the state moves to
                // inBody.
                tb.setFramesetOk(false);
                tb.setState(inBody);
            } else if (Strings.areEqual(name, "frameset")) {
                tb.insertStartTag(startTag);
                tb.setState(inFrameset);
            } else if (com.aspose.slides.internal.util.StringUtil.in(name, "base", "basefont", "bgsound", "link", "meta", "noframes", "script", "style", "template", "title")) {
                tb.reportUnexpectedToken(this);
                // The head element is pushed only for the duration of the inHead call and removed
                // by identity afterwards, so the stack is left as it was; the inHead result is
                // discarded and the token counts as handled.
                HtmlElement head = tb.getFormElement();
                tb.pushStack(head);
                inHead.processToken(t, tb);
                tb.getStack().remove(head);
            } else if (Strings.areEqual(name, "head")) {
                tb.reportUnexpectedToken(this);
                return false;
            } else {
                processAnythingElse(t, tb);
            }
        } else if (t.isEndTag()) {
            String name = t.asTag().getName();
            // An </template> is handed to inHead before the name check below, so it is never
            // reported here.
            if (Strings.areEqual(name, "template")) {
                return inHead.processToken(t, tb);
            }
            if (com.aspose.slides.internal.util.StringUtil.in(name, "body", "html", "br")) {
                processAnythingElse(t, tb);
            } else {
                tb.reportUnexpectedToken(this);
                return false;
            }
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        tb.createElement("body");
        tb.setState(inBody);
        return tb.processToken(t);
    }
}
