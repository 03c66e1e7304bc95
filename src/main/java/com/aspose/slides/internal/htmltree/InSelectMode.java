package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlConstants.TagNames;
import com.aspose.slides.internal.html2.CharacterToken;
import com.aspose.slides.internal.html2.CommentToken;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.StartTagToken;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.ms.System.Strings;

public class InSelectMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        switch (t.getType()) {
            case 4: // doctype
                tb.reportUnexpectedToken(this);
                return false;
            case 3: // comment
                tb.insertComment(t.asComment());
                break;
            case 2: // character
                final CharacterToken c = t.asCharacter();
                if (c.isChar('\u0000')) {
                    tb.reportUnexpectedToken(this);
                    return false;
                } else {
                    tb.insertCharacter(c);
                }
                break;
            case 5: // end of file
                return inBody.processToken(t, tb);
            case 0: // start tag
                StartTagToken start = t.asStartTag();
                final String name = start.getName();
                if (Strings.areEqual(name, "html")) {
                    return inBody.processToken(t, tb);
                } else if (Strings.areEqual(name, "option")) {
                    if (Strings.areEqual(tb.peekStack().getTag().getName(), "option")) {
                        tb.currentElement();
                    }
                    tb.insertStartTag(start);
                } else if (Strings.areEqual(name, "optgroup")) {
                    if (tb.peekStack().getTag().isSame(TagNames.option)) {
                        tb.currentElement();
                    }
                    if (tb.peekStack().getTag().isSame(TagNames.optgroup)) {
                        tb.currentElement();
                    }
                    tb.insertStartTag(start);
                } else if (Strings.areEqual(name, "select")) {
                    tb.reportUnexpectedToken(this);
                    tb.stackContainsTag(name);
                    tb.updateInsertionMode(false);
                } else if (com.aspose.slides.internal.util.StringUtil.in(name, "input", "keygen", "textarea")) {
                    tb.reportUnexpectedToken(this);
                    if (!tb.isSelectInScope()) {
                        return false;
                    }
                    tb.stackContainsTag("select");
                    tb.updateInsertionMode(false);
                    return tb.processToken(t);
                } else if (Strings.areEqual(name, "script")) {
                    return inHead.processToken(t, tb);
                } else if (Strings.areEqual(name, TagNames.template.getName())) {
                    return inHead.processToken(t, tb);
                } else {
                    return processAnythingElse(t, tb);
                }
                break;
            case 1: // end tag
                String name2 = t.asEndTag().getName();
                if (Strings.areEqual(name2, "optgroup")) {
                    if (tb.peekStack().getTag().isSame(TagNames.option)
                            && tb.getStack().getBelow(tb.peekStack()).getTag().isSame(TagNames.optgroup)) {
                        tb.currentElement();
                    }
                    if (tb.peekStack().getTag().isSame(TagNames.optgroup)) {
                        tb.currentElement();
                    } else {
                        tb.reportUnexpectedToken(this);
                    }
                } else if (Strings.areEqual(name2, "option")) {
                    if (Strings.areEqual(tb.peekStack().getTag().getName(), "option")) {
                        tb.currentElement();
                    } else {
                        tb.reportUnexpectedToken(this);
                    }
                } else if (Strings.areEqual(name2, "select")) {
                    if (!tb.isSelectInScope()) {
                        tb.reportUnexpectedToken(this);
                        return false;
                    }
                    tb.stackContainsTag(name2);
                    tb.updateInsertionMode(false);
                } else if (Strings.areEqual(name2, TagNames.template.getName())) {
                    return inHead.processToken(t, tb);
                } else {
                    return processAnythingElse(t, tb);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedToken(this);
        return true;
    }
}
