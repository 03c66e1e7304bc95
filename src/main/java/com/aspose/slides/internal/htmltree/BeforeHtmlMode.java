/*
 * Handles tokens before the html element. Comments are attached directly to the document, and
 * doctypes, whitespace and html start tags are delegated to inBody. EOF stops the builder.
 * Anything else is reported, the state becomes inBody, and the builder processes the token again.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlConstants.TagNames;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;

public class BeforeHtmlMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isComment()) {
            tb.insertCommentInto(t.asComment(), tb.getDocument());
        } else {
            if (t.isDoctype() || (t.isCharacter() && t.asCharacter().isWhitespace()) || (t.isStartTag() && t.asTag().hasTag(TagNames.html))) {
                return inBody.processToken(t, tb);
            } else if (t.isEOF()) {
                tb.stopRunning();
            } else {
                return processAnythingElse(t, tb);
            }
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedToken(this);
        tb.setState(inBody);
        return tb.processToken(t);
    }
}
