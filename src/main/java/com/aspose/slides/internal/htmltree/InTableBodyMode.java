/*
 * Handles tokens inside tbody, thead or tfoot. A tr start tag opens a row and switches to inRow,
 * and a stray td or th first gets a tr element created. Caption, column and section start tags,
 * and </table>, need a section in table scope, then switch to inTable and replay the token.
 * Section end tags in scope call currentElement and return to inTable. Other listed end tags are
 * ignored, and remaining tokens go to inTable. Each accepted path calls enterInTableBody before
 * acting.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.EndTagToken;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.StartTagToken;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class InTableBodyMode extends HtmlTreeBuilderState {

    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // Switch on the token's type
        switch (t.getType()) {
            case 0: // start tag
                StartTagToken startTag = t.asStartTag();
                String name = startTag.getName();

                if (Strings.areEqual(name, "tr")) {
                    tb.enterInTableBody();
                    tb.insertStartTag(startTag);
                    tb.setState(inRow);
                } else if (com.aspose.slides.internal.util.StringUtil.in(name, "th", "td")) {
                    // Example: <tbody><td> is reported, a tr element is created, the state becomes
                    // inRow, and the same start tag is processed again under that state.
                    tb.reportUnexpectedToken(this);
                    tb.enterInTableBody();
                    tb.createElement("tr");
                    tb.setState(inRow);
                    return tb.processToken(startTag);
                } else if (com.aspose.slides.internal.util.StringUtil.in(name, "caption", "col", "colgroup", "tbody", "tfoot", "thead")) {
                    // With no tbody, thead or tfoot in table scope, the tag is ignored and false
                    // returned, leaving the state unchanged.
                    if (!tb.isInTableScope("tbody", "thead", "tfoot")) {
                        tb.reportUnexpectedToken(this);
                        return false;
                    }
                    tb.enterInTableBody();
                    tb.setState(inTable);
                    return tb.processToken(startTag);
                } else {
                    return processAnythingElse(t, tb);
                }
                break;

            case 1: { // end tag
                final EndTagToken endTag = t.asEndTag();
                final String endTagName = endTag.getName();
                if (com.aspose.slides.internal.util.StringUtil.in(endTagName, "tbody", "tfoot", "thead")) {
                    // A section end tag whose name is not in table scope is reported and ignored.
                    if (!tb.isInTableScope(endTagName)) {
                        tb.reportUnexpectedToken(this);
                        return false;
                    }
                    tb.enterInTableBody();
                    tb.currentElement();
                    tb.setState(inTable);
                } else if (Strings.areEqual(endTagName, "table")) {
                    if (!tb.isInTableScope("tbody", "thead", "tfoot")) {
                        tb.reportUnexpectedToken(this);
                        return false;
                    }
                    tb.enterInTableBody();
                    tb.setState(inTable);
                    return tb.processToken(endTag);
                } else if (com.aspose.slides.internal.util.StringUtil.in(endTagName, "body", "caption", "col", "colgroup", "html", "td", "th", "tr")) {
                    tb.reportUnexpectedToken(this);
                    return false;
                } else {
                    return processAnythingElse(t, tb);
                }
                break;
            }
            default: {
                return processAnythingElse(t, tb);
            }
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        return inTable.processToken(t, tb);
    }
}
