/*
 * Handles tokens in the mode after a head template. Whitespace and html start tags are delegated
 * to inBody, and comments go into the bottom element of the open-element stack. Doctypes are
 * reported and ignored, and EOF stops the builder.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlConstants.TagNames;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;

public class AfterHeadTemplateMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isCharacter() && t.asCharacter().isWhitespace()) {
            return inBody.processToken(t, tb);
        }
        if (t.isComment()) {
            // inserted into the bottom element of the open element stack
            tb.insertCommentInto(t.asComment(), tb.getStack().getBottom());
        } else if (t.isDoctype()) {
            tb.reportUnexpectedToken(this);
            return false;
        } else if (t.isStartTag() && TagNames.html.isSame(t.asTag().getTag())) {
            return inBody.processToken(t, tb);
        } else if (t.isEndTag() && TagNames.html.isSame(t.asTag().getTag())) {
            // During fragment parsing an </html> is reported and ignored; in full-document parsing
            // it only switches the state to afterHead and counts as handled.
            if (tb.isFragmentParsing()) {
                tb.reportUnexpectedToken(this);
                return false;
            } else {
                tb.setState(afterHead);
            }
        } else if (t.isEOF()) {
            tb.stopRunning();
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        // Any other token is reported, the state is set to inBody, and the token is handed back to
        // the builder under that state.
        tb.reportUnexpectedToken(this);
        tb.setState(inBody);
        return tb.processToken(t);
    }
}
