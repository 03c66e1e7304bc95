package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.dom.HtmlConstants.TagNames;
import com.aspose.slides.internal.dom.HtmlElement;
import com.aspose.slides.internal.dom.TagName;
import com.aspose.slides.internal.html2.CharacterToken;
import com.aspose.slides.internal.html2.EndTagToken;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.internal.nodes.Element;
import com.aspose.slides.ms.System.Operators;
import com.aspose.slides.ms.System.Strings;

public class ForeignContentMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        switch (t.getType()) {
            case 2: { // character
                final CharacterToken c = t.asCharacter();
                if (c.isChar('\u0000')) {
                    tb.reportUnexpectedToken(this);
                    tb.insertCharacter(new CharacterToken('\uFFFD'));
                } else if (c.isWhitespace()) {
                    tb.insertCharacter(c);
                } else {
                    tb.insertCharacter(c);
                    tb.setFramesetOk(false);
                }
                break;
            }
            case 3: { // comment
                tb.insertComment(t.asComment());
                break;
            }
            case 4: { // doctype
                tb.reportUnexpectedToken(this);
                break;
            }
            case 0: // start tag
                if (!com.aspose.slides.internal.util.StringUtil.in(t.asStartTag().getName(), com.aspose.slides.internal.treeconstants.Constants.TagLists.inForeignToHtml) &&
                        !(TagNames.font.isSame(t.asStartTag().getTag()) && t.asStartTag().getAttributes().hasAnyKey("color", "face", "size"))) {

                    return insertForeignElement(t, tb);
                }

                tb.reportUnexpectedToken(this);
                if (tb.isFragmentParsing()) {
                    return insertForeignElement(t, tb);
                }

                tb.popUntilHtml();
                return tb.processToken(t);

            case 1: { // end tag
                tb.reportUnexpectedToken(this);
                final EndTagToken endTag = t.asEndTag();

                if (TagNames.script.isSame(endTag.getTag()) && TagNames.script.isTagOf(tb.peekStack()) && Operators.stringEquals("http://www.w3.org/2000/svg", tb.peekStack().getNamespaceUri())) {
                    return acknowledgeSelfClosing(t, tb);
                }

                return processEndTag(t, tb);
            }
            case 5: // end of file
                tb.stopRunning();
                break;
            default: {
                break;
            }
        }
        return true;
    }

    @Override
    public boolean insertForeignElement(Token t, HtmlTreeBuilder tb) {
        final HtmlElement adjustedCurrentElement = tb.getAdjustedCurrentElement();

        if (Operators.stringEquals(adjustedCurrentElement.getNamespaceUri(), "http://www.w3.org/1998/Math/MathML")) {
            t = tb.keepToken(t);
        }

        if (Operators.stringEquals(adjustedCurrentElement.getNamespaceUri(), "http://www.w3.org/2000/svg")) {
            t = tb.normalizeAttributeNames(tb.normalizeTagName(t));
        }

        t = tb.keepTokenUnchanged(t);

        tb.insertStartTagWithName(t.asStartTag(), adjustedCurrentElement.getNamespaceUri());

        final String startTagName = t.asStartTag().getName();

        if (t.asTag().isSelfClosing()) {
            // Self-closing tag
            if (Strings.areEqual(startTagName, "script")) {
                tb.flushTokeniser();
                return acknowledgeSelfClosing(t, tb);
            }
            tb.currentElement();
            tb.flushTokeniser();
        }

        return true;
    }

    @Override
    public boolean processEndTag(Token t, HtmlTreeBuilder tb) {
        HtmlElement node = tb.peekStack();
        final TagName tagName = t.asTag().getTag();

        if (!node.getTag().isSame(tagName)) {
            tb.reportUnexpectedToken(this);
        }

        while (tb.getStack().getBottom() != node) {
            if (node.getTag().isSame(tagName)) {
                tb.insertNode((Element) node);
                return true;
            }

            node = tb.getStack().getBelow(node);

            if (Operators.stringEquals("http://www.w3.org/1999/xhtml", node.getNamespaceUri())) {
                // Hand to normal state for end tag processing
                return tb.getState().processToken(t, tb);
            }
        }

        return true;
    }

    private boolean acknowledgeSelfClosing(Token t, HtmlTreeBuilder tb) {
        tb.currentElement();
        return true;
    }
}
