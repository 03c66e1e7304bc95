/*
 * Handles tokens inside a select that sits within a table. Table-structure start tags, and
 * matching end tags in table scope, are reported. Then stackContainsTag("select") and
 * updateInsertionMode are called, and the token is handed back to the builder. Every other token
 * is delegated to inSelectFallback.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;

public class InSelectInTableMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // Both branches test the same eight names; only end tags need the scope check. Example: a
        // <td> start tag is always replayed, while a </td> with no td in table scope returns
        // false.
        if (t.isStartTag() && com.aspose.slides.internal.util.StringUtil.in(t.asTag().getName(), "caption", "table", "tbody", "tfoot", "thead", "tr", "td", "th")) {
            tb.reportUnexpectedToken(this);
            tb.stackContainsTag("select");
            tb.updateInsertionMode(false);
            return tb.processToken(t);
        } else if (t.isEndTag() && com.aspose.slides.internal.util.StringUtil.in(t.asTag().getName(), "caption", "table", "tbody", "tfoot", "thead", "tr", "td", "th")) {
            tb.reportUnexpectedToken(this);
            // An end tag closes the select only if a tag of the same name is in table scope.
            // Otherwise it is ignored, and false is returned.
            if (!tb.isInTableScope(t.asTag().getName())) {
                return false;
            }
            tb.stackContainsTag("select");
            tb.updateInsertionMode(false);
            return tb.processToken(t);
        } else {
            return processAnythingElse(t, tb);
        }
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        return inSelectFallback.processToken(t, tb);
    }
}
